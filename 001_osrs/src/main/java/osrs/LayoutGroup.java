/*
 * Holds a batch of typed updates read from a buffer, together with a timestamp and an update
 * number, and replays them onto a target. The constructor reads the whole batch. Each entry starts
 * with a type byte that picks the update class, which then decodes its own fields and is queued in
 * order until a zero byte ends the list. applyUpdates and applyUpdateTo run the queue only when
 * the target's timestamp and counter match, and afterwards they advance that counter, so batches
 * must be applied in sequence. The static helpers parse an alignment keyword and work on shared
 * queues and caches.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("fv")
public class LayoutGroup {

	@ObfuscatedName("ah")
	@ObfuscatedGetter(
		intValue = 246819445
	)
	public int updateNumber = -1;

	@ObfuscatedName("ay")
	@ObfuscatedGetter(
		longValue = 8826564680902898909L
	)
	long timestamp;

	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "Lps;"
	)
	NodeRing updates = new NodeRing();

	@ObfuscatedSignature(
		signature = "(Lvy;)V"
	)
	public LayoutGroup(RSBuffer buffer) {
		this.read(buffer, (byte) 69);
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(Lgq;B)V"
	)
	public void applyUpdates(MapLookup target, byte dummy) {
		// A timestamp or update-number mismatch falls through to the RuntimeException, while a
		// non-negative dummy returns without applying anything.
		if (target.timestamp == this.timestamp) {
			if (dummy >= 0) {
				return;
			}

			if (this.updateNumber == target.topSlot * -1582777821) {
				// Pulls updates with takeNext, whereas applyUpdateTo walks the ring with firstNode
				// and nextNode.
				for (ChatMessenger update = (ChatMessenger) this.updates.takeNext(); update != null; update = (ChatMessenger) this.updates.takeNext()) {
					if (dummy >= 0) {
						return;
					}

					update.apply(target, (byte) 0);
				}

				// After the whole batch, capacity is set from memberCount plus one, and
				// applyUpdateTo compares that field with the next group's number.
				target.capacity = target.memberCount * 841628989 + 1;
				return;
			}
		}

		throw new RuntimeException("");
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Lvy;B)V",
		garbageValue = "69"
	)
	void read(RSBuffer buffer, byte dummy) {
		// The header is the timestamp and then the update number, and both are read before any
		// entry.
		this.timestamp = buffer.readLong(1406312431);
		this.updateNumber = buffer.getInt((short) -24667);

		// A zero type byte ends the list. Types 1 to 15 each map to one update class, and any
		// other value throws partway through the read; for example, bytes 11, its fields, then 0
		// queue one UpdateEntryInts.
		for (int type = RSBuffer.getUnsignedByte(buffer, (byte) -121); type != 0; type = RSBuffer.getUnsignedByte(buffer, (byte) -84)) {
			ChatMessenger update;
			if (type == 3) {
				update = new MathUtil(this);
			} else if (type == 1) {
				update = new StringLocals(this);
			} else if (type == 13) {
				update = new NamedEffect(this);
			} else if (type == 4) {
				update = new GroupCount(this);
			} else if (type == 6) {
				update = new UpdateEntryType6(this);
			} else if (type == 5) {
				update = new FileRequest(this);
			} else if (type == 2) {
				update = new UpdateEntryType2(this);
			} else if (type == 7) {
				update = new UpdateEntryType7(this);
			} else if (type == 14) {
				update = new ConfigRegistry(this);
			} else if (type == 8) {
				update = new UpdateEntryType8(this);
			} else if (type == 9) {
				update = new SpriteBounds(this);
			} else if (type == 10) {
				update = new UpdateEntryType10(this);
			} else if (type == 11) {
				update = new UpdateEntryInts(this);
			} else if (type == 12) {
				update = new CameraController(this);
			} else {
				if (type != 15) {
					throw new RuntimeException("");
				}

				update = new MinimapOffset(this);
			}

			// Each entry decodes its payload right after its type byte, so a class that reads the
			// wrong number of bytes shifts every later entry.
			update.decode(buffer, -1355269794);
			this.updates.addLast(update);
		}

	}

	@ObfuscatedName("as")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;I)I",
		garbageValue = "-1352185577"
	)
	static int parseAlignment(String alignment, int dummy) {
		// Gives 1 for "centre", 2 for "bottom" or "right" and 0 for anything else, including other
		// casings, since equals is case-sensitive; a null string throws.
		if (alignment.equals("centre")) {
			return 1;
		} else {
			return !alignment.equals("bottom") && !alignment.equals("right") ? 0 : 2;
		}
	}

	@ObfuscatedName("at")
	@ObfuscatedSignature(
		signature = "(B)V",
		garbageValue = "-102"
	)
	public static void clearPending(byte dummy) {
		ArchiveRegistry.archiveQueue.clear();
	}

	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "(I)Z",
		garbageValue = "-2007114223"
	)
	public static boolean hasPending(int dummy) {
		// True while archiveQueue holds any entry; clearPending empties the same queue.
		return !ArchiveRegistry.archiveQueue.isEmpty();
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "-1157377129"
	)
	public static void flushPendingWork(int dummy) {
		ObjectCache.cache.reset();
	}

	@ObfuscatedName("gr")
	@ObfuscatedSignature(
		signature = "(Lfv;Lgq;B)V"
	)
	public static void applyUpdateTo(LayoutGroup group, MapLookup target, byte dummy) {
		if (group == null) {
			group.applyUpdates(target, dummy);
			return;
		}

		if (target.timestamp == group.timestamp) {
			if (dummy >= 0) {
				return;
			}

			// Here the update number is compared with capacity directly and the ring is only
			// walked, so capacity rises by one per batch: a target at 7 accepts only group 7 and
			// then expects 8.
			if (group.updateNumber == target.capacity) {
				for (ChatMessenger update = (ChatMessenger) group.updates.firstNode(); update != null; update = (ChatMessenger) group.updates.nextNode()) {
					if (dummy >= 0) {
						return;
					}

					update.apply(target, (byte) 0);
				}

				++target.capacity;
				return;
			}
		}

		throw new RuntimeException("");
	}
}

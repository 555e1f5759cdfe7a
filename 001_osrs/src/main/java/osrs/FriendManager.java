/*
 * Keeps the local player's friend and ignore lists, both built over the same LookupTable context,
 * and turns edits on them into outbound packets plus a refresh of loaded entities and interface
 * scripts. Most edits follow one path: post a RemovedFriend event for a matching entry, build a
 * Loader from the name, go on only if it has a normalized name, change the list, send a packet
 * only if the list reported a change, then refresh. The state field reads 0 after construction or
 * reset, 1 after markLoading and 2 after a friend update, and isLoaded tests for 2. The class also
 * holds static helpers that take the manager as an argument, a map-region packet reader, minimap
 * tile drawing and a fixed-point rotation step.
 */
package osrs;

import java.util.Iterator;

import net.runelite.api.Friend;
import net.runelite.api.Ignore;
import net.runelite.api.events.RemovedFriend;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("cd")
public class FriendManager {

	@ObfuscatedName("ku")
	@ObfuscatedSignature(
		signature = "[Lvi;"
	)
	static SyncStateType[] cachedSprites;
	@ObfuscatedName("uc")
	@ObfuscatedGetter(
		intValue = -721230967
	)
	static int counter;
	/**
	 * Filled from the server by readFriendUpdate or applyFriendUpdate, and edited locally by
	 * addFriend and deleteFriend.
	 */
	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "Lsi;"
	)
	public final FriendList friends;
	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "Lru;"
	)
	public final IgnoreList ignores;
	/**
	 * Passed to both lists and to every Loader built from a typed name, so lookups and list
	 * entries read names in the same context.
	 */
	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "Luo;"
	)
	final LookupTable worldContext;
	/**
	 * 0 after construction, resetState or reset; 1 after markLoading; 2 after a friend update has
	 * been read.
	 */
	@ObfuscatedName("ae")
	@ObfuscatedGetter(
		intValue = 1560136083
	)
	int state;

	/**
	 * Both lists get the same context that is stored in worldContext, so they read names the same
	 * way as the Loaders built later.
	 */
	@ObfuscatedSignature(
		signature = "(Luo;)V"
	)
	FriendManager(LookupTable context) {
		this.state = 0;
		this.worldContext = context;
		this.friends = new FriendList(this.worldContext);
		this.ignores = new IgnoreList(this.worldContext);
	}

	/**
	 * Puts state back to 0 and empties both lists; the static reset repeats the same three steps
	 * inline.
	 */
	@ObfuscatedName("ad")
	final void resetState(byte garbage) {
		this.state = 0;
		this.friends.clear(1394017379);
		this.ignores.clear(300651944);
	}

	/**
	 * A null name gives false without touching the ignore list.
	 */
	@ObfuscatedName("ae")
	@ObfuscatedSignature(
		signature = "(Lwb;I)Z",
		garbageValue = "-1462398022"
	)
	final boolean isIgnored(Loader username, int garbage) {
		return username == null ? false : this.ignores.contains(username, (byte) -71);
	}

	/**
	 * Before any check, posts a RemovedFriend event for an existing friend entry found by this
	 * name. A packet goes out only when friends.add reports a change, but the entity and interface
	 * refresh still runs for any name that has a normalized form.
	 */
	@ObfuscatedName("af")
	final void addFriend(String name, int garbage) {
		this.notifyFriendRemoved(name);
		if (name != null) {
			Loader username = new Loader(name, this.worldContext);
			if (Loader.hasNormalizedName(username, (short) -19591)) {
				if (this.friends.add(username, -2073961097)) {
					ChatSettings.clearInput((byte) -59);
					PacketBufferNode packet = ScriptContext.createPacket(
						PacketType.friendAdd, client.packetWriter.outboundBuffer, (byte) 18);
					// The encoded name goes out as a little-endian long, followed by the raw
					// string; the ignore packets use big-endian writeLong instead.
					packet.packetBuffer.writeLongLE(
						CacheVersionChecker.encodeName(name, 1910573257), (short) -20366);
					packet.packetBuffer.writeString(name, (byte) -28);
					client.packetWriter.sendPacket(packet, 1436203988);
				}

				// Walks every NpcTable and refreshes the npcsA entries at the indices syncState
				// marks as active; null slots are skipped.
				Iterator iterator = client.npcTables.entryIterator();

				while (iterator.hasNext()) {
					NpcTable table = (NpcTable) iterator.next();

					for (int i = 0; i < client.syncState.activeCount; ++i) {
						EntityModel entity = table.npcsA[client.syncState.activeIndices[i]];
						if (entity != null) {
							// An unexpected garbage argument ends the whole update here
							if (garbage != 866716320) {
								return;
							}

							EntityModel.refresh(entity, (byte) 108);
						}
					}
				}

				// Runs after the entity refresh; the shared table is refreshed only when one
				// exists.
				IntStack.queueInterfaceScriptsImmediate(-112141464);
				if (IntMapHolder.sharedTable != null) {
					SharedTable.refresh(IntMapHolder.sharedTable, (byte) 40);
				}
			}
		}

	}

	/**
	 * Mirrors addFriend with friends.remove and the friendDelete packet. Its refresh reads npcsB
	 * at syncState.removedIndices, bounded by removedCount times a constant, and it queues
	 * interface scripts without the Immediate variant.
	 */
	@ObfuscatedName("ag")
	final void deleteFriend(String name, int garbage) {
		this.notifyFriendRemoved(name);
		if (name != null) {
			Loader username = new Loader(name, this.worldContext);
			if (Loader.hasNormalizedName(username, (short) -19591)) {
				if (this.friends.remove(username, -2073961097)) {
					ChatSettings.clearInput((byte) -59);
					PacketBufferNode packet = ScriptContext.createPacket(
						PacketType.friendDelete, client.packetWriter.outboundBuffer, (byte) 18);
					packet.packetBuffer.writeLongLE(
						CacheVersionChecker.encodeName(name, 1910573257), (short) -20366);
					packet.packetBuffer.writeString(name, (byte) -28);
					client.packetWriter.sendPacket(packet, 1436203988);
				}

				Iterator iterator = client.npcTables.entryIterator();

				while (iterator.hasNext()) {
					NpcTable table = (NpcTable) iterator.next();

					for (int i = 0; i < client.syncState.removedCount * -141109869; ++i) {
						EntityModel entity = table.npcsB[client.syncState.removedIndices[i]];
						if (entity != null) {
							// An unexpected garbage argument ends the whole update here
							if (garbage != 866716320) {
								return;
							}

							EntityModel.refresh(entity, (byte) 108);
						}
					}
				}

				IntStack.queueInterfaceScripts(-112141464);
				if (IntMapHolder.sharedTable != null) {
					SharedTable.refresh(IntMapHolder.sharedTable, (byte) 40);
				}
			}
		}

	}

	/**
	 * An entry is stale when lastSeen, in seconds, is more than 5 below the current time; with
	 * Clock.millis at 1,000,000 the cutoff is 995, so lastSeen 990 counts. A positive world gives
	 * a logged-in message, world 0 a logged-out message and a negative world no message, but each
	 * stale entry is unlinked. When garbage equals the constant, the walk stops at the first stale
	 * entry.
	 */
	@ObfuscatedName("ah")
	void sendLoginNotifications(int garbage) {
		FriendEntry2 entry = (FriendEntry2) this.friends.entries.head();

		while (entry != null) {
			if (entry.lastSeen < Clock.millis(-373546867) / 1000L - 5L) {
				if (garbage == -596920653) {
					return;
				}

				if (entry.world > 0) {
					IntStack.sendChatMessage(5, "", entry.name + " has logged in.", -1931393022);
				}

				if (entry.world == 0) {
					IntStack.sendChatMessage(5, "", entry.name + " has logged out.", -1351874930);
				}

				DualLinkNode.unlinkNode(entry);
			}

			entry = (FriendEntry2) FriendIterator.next(this.friends.entries);
		}

	}

	/**
	 * Null gives false, and the local player's own name always counts as a friend; any other name
	 * goes to the friend list together with flag.
	 */
	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(Lwb;ZB)Z",
		garbageValue = "0"
	)
	final boolean isFriend(Loader username, boolean flag, byte garbage) {
		if (username == null) {
			return false;
		} else if (username.equals(GameEngineHolder.engine.localPlayerName)) {
			return true;
		} else {
			return this.friends.hasFriend(username, flag, -1389788629);
		}
	}

	/**
	 * The only place in this class that sets state to 1.
	 */
	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "1621276437"
	)
	final void markLoading(int garbage) {
		this.state = 1;
	}

	/**
	 * && binds tighter than ||, so the list is full if ListFullCheck says so, or if it holds 100
	 * or more entries while the scaled playerTypeIgnore is not 1. At 100 entries with scaled type
	 * 0 it is full; with type 1 only ListFullCheck decides.
	 */
	@ObfuscatedName("aq")
	final boolean ignoreListFull(int garbage) {
		return ListFullCheck.isFull(this.ignores, 653055413)
			|| this.ignores.size(-1657712133) >= 100 && client.playerTypeIgnore * -578705747 != 1;
	}

	/**
	 * A name that find does not know gives null and therefore false.
	 */
	@ObfuscatedName("ar")
	@ObfuscatedSignature(
		signature = "(Lwb;I)Z"
	)
	final boolean isFriendOnline(Loader username, int garbage) {
		FriendStatus status = (FriendStatus) this.friends.find(username, (byte) 1);
		return status != null && status.isOnline((byte) 11);
	}

	/**
	 * Same rule as ignoreListFull with a limit of 200, checked against the scaled
	 * playerTypeFriend.
	 */
	@ObfuscatedName("av")
	final boolean friendListFull(int garbage) {
		return ListFullCheck.isFull(this.friends, 653055413)
			|| this.friends.size(-1657712133) >= 200 && client.playerTypeFriend * -810494161 != 1;
	}

	/**
	 * Begins with removeIgnore, which only posts an event for an existing ignore entry. The
	 * ignoreAdd packet goes out only when the list reports a change and notifyServer is true.
	 * AudioSettings.refreshState runs for every normalized name, whatever add returned.
	 */
	@ObfuscatedName("aw")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;ZB)V",
		garbageValue = "-90"
	)
	public final void addIgnore(String name, boolean notifyServer, byte garbage) {
		this.removeIgnore(name, notifyServer);
		if (name != null) {
			Loader username = new Loader(name, this.worldContext);
			if (Loader.hasNormalizedName(username, (short) -24479)) {
				if (this.ignores.add(username, -605591244)) {
					ChatSettings.clearInput((byte) -63);
					if (notifyServer) {
						PacketBufferNode packet = ScriptContext.createPacket(
							PacketType.ignoreAdd, client.packetWriter.outboundBuffer, (byte) 18);
						packet.packetBuffer.writeLong(
							CacheVersionChecker.encodeName(name, -24096883), (short) -23182);
						packet.packetBuffer.writeString(name, (byte) -123);
						client.packetWriter.sendPacket(packet, 1107519430);
					}
				}

				AudioSettings.refreshState((short) -12210);
			}
		}

	}

	/**
	 * Checks run in a fixed order: a full list, then the player's own name, then an existing
	 * friend, then an ignored name. Only a name that passes all four sends the friendAddChecked
	 * packet. The local list is not changed here, so adding yourself while the list is full still
	 * shows the full-list message.
	 */
	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;B)V",
		garbageValue = "-85"
	)
	final void tryAddFriend(String name, byte garbage) {
		if (name != null) {
			Loader username = new Loader(name, this.worldContext);
			if (Loader.hasNormalizedName(username, (short) -20694)) {
				if (isFriendListFull(this, -752792445)) {
					TextSpan.sendFriendListFullMessage(244777010);
				} else if (GameEngineHolder.engine.localPlayerName.equals(username)) {
					FriendNotifier.sendSelfAddMessage(1908195796);
				} else if (this.isFriend(username, false, (byte) 0)) {
					EnvelopeData.sendAlreadyFriendMessage(name, (byte) -84);
				} else if (this.isIgnored(username, -2028396118)) {
					GroundObjectData.sendRemoveIgnoreFirst(name, (byte) -118);
				} else {
					PacketBufferNode packet = ScriptContext.createPacket(
						PacketType.friendAddChecked, client.packetWriter.outboundBuffer, (byte) 18);
					packet.packetBuffer.writeLong(
						CacheVersionChecker.encodeName(name, -988168828), (short) -1870);
					packet.packetBuffer.writeString(name, (byte) -128);
					client.packetWriter.sendPacket(packet, 1182360943);
				}
			}
		}
	}

	/**
	 * Same rule as ignoreListFull, but tested against playerTypeLegacy.
	 */
	@ObfuscatedName("ay")
	boolean ignoreListFullLegacy(int garbage) {
		return ListFullCheck.isFull(this.ignores, 653055413)
			|| this.ignores.size(-1657712133) >= 100 && client.playerTypeLegacy * -975807295 != 1;
	}

	/**
	 * After the list reads size bytes' worth of update, state becomes 2 so isLoaded turns true.
	 * The refresh then walks npcTables.iterator() over npcsA at the active indices.
	 */
	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "(Lvy;II)V"
	)
	final void readFriendUpdate(RSBuffer buffer, int size, int garbage) {
		this.friends.readUpdate(buffer, size, (short) 4608);
		this.state = 2;
		Iterator iterator = client.npcTables.iterator();

		while (iterator.hasNext()) {
			NpcTable table = (NpcTable) iterator.next();

			for (int i = 0; i < client.syncState.activeCount; ++i) {
				EntityModel entity = table.npcsA[client.syncState.activeIndices[i]];
				if (entity != null) {
					EntityModel.refresh(entity, (byte) 92);
				}
			}
		}

		IntStack.queueInterfaceScripts(-171463991);
		if (IntMapHolder.sharedTable != null) {
			SharedTable.refresh(IntMapHolder.sharedTable, (byte) 95);
		}

	}

	/**
	 * Only posts the event through the client callbacks and leaves the friend list unchanged.
	 */
	@ObfuscatedName("dr")
	public void notifyFriendRemoved(String name) {
		Friend friend = this.getFriends().findByName(name);
		if (friend != null) {
			client.clientApi.getCallbacks().post(new RemovedFriend(friend));
		}
	}

	/**
	 * removeIgnore reads the list through this accessor and notifyFriendRemoved through
	 * getFriends, not through the fields.
	 */
	@ObfuscatedName("fs")
	@ObfuscatedSignature(
		signature = "()Lru;"
	)
	public IgnoreList getIgnores() {
		return this.ignores;
	}

	@ObfuscatedName("qt")
	@ObfuscatedSignature(
		signature = "()Lsi;"
	)
	public FriendList getFriends() {
		return this.friends;
	}

	/**
	 * Looks the name up in the ignore list and posts a RemovedFriend event carrying the matching
	 * Ignore; the list itself stays unchanged.
	 */
	@ObfuscatedName("ty")
	public void removeIgnore(String name, boolean notifyServer) {
		Ignore ignore = (Ignore) this.getIgnores().findByName(name);
		if (ignore != null) {
			client.clientApi.getCallbacks().post(new RemovedFriend(ignore));
		}

	}

	/**
	 * Public entry to isFriend with the fixed byte argument 0.
	 */
	@ObfuscatedName("vg")
	@ObfuscatedSignature(
		signature = "(Lwb;Z)Z"
	)
	public boolean isFriendPublic(Loader username, boolean flag) {
		return this.isFriend(username, flag, (byte) 0);
	}

	/**
	 * For a non-null manager this performs the same steps as resetState, written inline.
	 */
	@ObfuscatedName("zi")
	@ObfuscatedSignature(
		signature = "(Lcd;B)V"
	)
	public static void reset(FriendManager manager, byte garbage) {
		if (manager == null) {
			manager.resetState(garbage);
		} else {
			manager.state = 0;
			manager.friends.clear(1394017379);
			manager.ignores.clear(300651944);
		}
	}

	/**
	 * Static counterpart of sendLoginNotifications with the same 5-second cutoff and messages,
	 * except that the walk starts from entries.first() instead of head().
	 */
	@ObfuscatedName("af")
	@ObfuscatedSignature(
		signature = "(Lcd;I)V"
	)
	public static void notifyLoginChanges(FriendManager manager, int garbage) {
		if (manager == null) {
			manager.sendLoginNotifications(garbage);
		} else {
			FriendEntry2 entry = (FriendEntry2) manager.friends.entries.first();

			while (entry != null) {
				if (entry.lastSeen < Clock.millis(-373546867) / 1000L - 5L) {
					if (garbage == -596920653) {
						return;
					}

					if (entry.world > 0) {
						IntStack.sendChatMessage(5, "", entry.name + " has logged in.", -1931393022);
					}

					if (entry.world == 0) {
						IntStack.sendChatMessage(5, "", entry.name + " has logged out.", -1351874930);
					}

					DualLinkNode.unlinkNode(entry);
				}

				entry = (FriendEntry2) FriendIterator.next(manager.friends.entries);
			}
		}

	}

	/**
	 * Computes (x*cos + y*sin) >> 16 for values in 16.16 fixed point. The arithmetic shift rounds
	 * toward negative infinity: x=3, cos=32768, y=0 gives 98304>>16 = 1, while x=-1 gives
	 * -32768>>16 = -1. The products are 32-bit ints, so they wrap once x*cos or y*sin passes 2^31.
	 */
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(IIIII)I",
		garbageValue = "584905582"
	)
	static final int transformCoordinate(int x, int y, int cos, int sin, int garbage) {
		return sin * y + x * cos >> 16;
	}

	/**
	 * Checks run in order: a full ignore list, then the player's own name (chat type 30), then an
	 * already ignored name, then an existing friend. Only a name that passes all of them reaches
	 * AddIgnoreMessenger. An already ignored name goes to RemoveIgnoreMessenger, and only when
	 * garbage is above the constant.
	 */
	@ObfuscatedName("cy")
	@ObfuscatedSignature(
		signature = "(Lcd;Ljava/lang/String;I)V"
	)
	public static void addIgnoreWithChecks(FriendManager manager, String name, int garbage) {
		String message;
		if (manager == null) {
			manager.addFriend(name, garbage);
		} else {
			if (name != null) {
				Loader username = new Loader(name, manager.worldContext);
				if (Loader.hasNormalizedName(username, (short) -9105)) {
					if (isIgnoreListFull(manager, 78734807)) {
						ParamStore.showIgnoreListFull(116531498);
					} else if (GameEngineHolder.engine.localPlayerName.equals(username)) {
						message = "You can't add yourself to your own ignore list";
						IntStack.sendChatMessage(30, "", message, -677662218);
					} else if (manager.isIgnored(username, 150909458)) {
						if (garbage > -1245008550) {
							RemoveIgnoreMessenger.send(name, -1071217045);
						}
					} else if (manager.isFriend(username, false, (byte) 0)) {
						message = (new StringBuilder()).append("Please remove ").append(name).append(" from your friend list first").toString();
						IntStack.sendChatMessage(30, "", message, -543474074);
					} else {
						AddIgnoreMessenger.send(name, 175783721);
					}
				}
			}

		}
	}

	/**
	 * Same 100-entry rule as ignoreListFull, but it compares playerTypeAlt directly, without
	 * scaling.
	 */
	@ObfuscatedName("ek")
	@ObfuscatedSignature(
		signature = "(Lcd;I)Z"
	)
	public static boolean isIgnoreListFull(FriendManager manager, int garbage) {
		return manager == null ? manager.ignoreListFull(garbage) : (ListFullCheck.isFull(manager.ignores, 653055413) ? true : (manager.ignores.size(-1657712133) >= 100 && client.playerTypeAlt != 1 ? true : false));
	}

	/**
	 * client.setRegionMode runs first and client.finishRegionLoad runs last, for both map kinds.
	 * Each branch reads 4 ints of key data per region and sizes the five region arrays to that
	 * count. mapData and landscapeData start with null rows.
	 */
	@ObfuscatedName("jp")
	@ObfuscatedSignature(
		signature = "(ZLvv;I)V",
		garbageValue = "1634524342"
	)
	static final void loadRegions(boolean instanced, PacketBuffer buffer, int garbage) {
		client.setRegionMode(instanced, buffer);
		client.loadingRegions = instanced;
		int sceneX;
		if (!client.loadingRegions) {
			// Regular map: collect the regions surrounding the given chunk
			int chunkY = buffer.readIntSpecial((byte) -4);
			int chunkX = buffer.getUnsignedShort((byte) 104);
			buffer.skip((byte) 37);
			int regionCount = buffer.getUnsignedShort((byte) 61);
			XteaKeys.xteaKeys = new int[regionCount][4];

			int i;
			int j;
			// Each region's key is read as exactly 4 ints, in the same order as the region ids
			// collected below.
			for (i = 0; i < regionCount; ++i) {
				for (j = 0; j < 4; ++j) {
					XteaKeys.xteaKeys[i][j] = buffer.getInt((short) -1790);
				}
			}

			ArchiveTextureProvider.palette = new int[regionCount];
			RegionMapFiles.mapFileIds = new int[regionCount];
			SpriteDecoder.landscapeFileIds = new int[regionCount];
			CacheCleaner.mapData = new byte[regionCount][];
			WorldMapArchiveIndex.landscapeData = new byte[regionCount][];
			i = 0;

			// Collects every region within 6 chunks of the centre. For chunk 400,400, j and k run
			// from 49 to 50, which gives 4 regions; j=50, k=49 gives id 12800+49 = 12849 and the
			// files m50_49 and l50_49. Integer division truncates toward zero, so chunkX=3 gives
			// (3-6)/8 = 0, not -1. The region count read earlier must be at least the number of
			// pairs, because i indexes arrays of that length.
			for (j = (chunkX - 6) / 8; j <= (chunkX + 6) / 8; ++j) {
				for (int k = (chunkY - 6) / 8; k <= (chunkY + 6) / 8; ++k) {
					int regionId = k + (j << 8);
					ArchiveTextureProvider.palette[i] = regionId;
					RegionMapFiles.mapFileIds[i] = RSAbstractArchive.getFileIndex(LoadStage.mapsJS5, "m" + j + "_" + k, (byte) -41);
					SpriteDecoder.landscapeFileIds[i] = RSAbstractArchive.getFileIndex(LoadStage.mapsJS5, "l" + j + "_" + k, (byte) -107);
					++i;
				}
			}

			sceneX = chunkX;
			j = chunkY;
			MatrixProjection.loadMapRegion(sceneX, j, true, -947724231);
		} else {
			// Instanced map: read the 4 x 13 x 13 tile table, then collect each distinct region once
			int instanceChunkX = buffer.readIntSpecial((byte) -85);
			int instanceChunkY = buffer.getUnsignedShort((byte) 110);
			boolean instanceFlag = (buffer.readUnsignedByte(2143280892) == 1);
			int keyCount = buffer.getUnsignedShort((byte) 66);
			// The bit-packed tile table follows this header, and finishBitAccess closes it before
			// the keys are read as whole ints.
			PacketBuffer.readMapHeader(buffer, (byte) 92);

			int i;
			int j;
			int k;
			// 4 planes of 13 by 13 chunks, 676 cells in all. Each cell is one flag bit, plus a
			// 26-bit value when the flag is 1; an unset cell stores -1.
			for (i = 0; i < 4; ++i) {
				for (j = 0; j < 13; ++j) {
					for (k = 0; k < 13; ++k) {
						int bit = buffer.readBits(1, (byte) 7);
						if (bit == 1) {
							client.instanceTiles[i][j][k] = buffer.readBits(26, (byte) 7);
						} else {
							client.instanceTiles[i][j][k] = -1;
						}
					}
				}
			}

			buffer.finishBitAccess(-905653401);
			XteaKeys.xteaKeys = new int[keyCount][4];

			for (i = 0; i < keyCount; ++i) {
				for (j = 0; j < 4; ++j) {
					XteaKeys.xteaKeys[i][j] = buffer.getInt((short) -19440);
				}
			}

			ArchiveTextureProvider.palette = new int[keyCount];
			RegionMapFiles.mapFileIds = new int[keyCount];
			SpriteDecoder.landscapeFileIds = new int[keyCount];
			CacheCleaner.mapData = new byte[keyCount][];
			WorldMapArchiveIndex.landscapeData = new byte[keyCount][];
			i = 0;

			for (j = 0; j < 4; ++j) {
				for (k = 0; k < 13; ++k) {
					for (int m = 0; m < 13; ++m) {
						int tileData = client.instanceTiles[j][k][m];
						if (tileData != -1) {
							// The 10 bits from bit 14 up give tileX and the 11 bits from bit 3 up
							// give tileY. tileX 400 and tileY 401 give region (50<<8)+50 = 12850.
							int tileX = tileData >> 14 & 1023;
							int tileY = tileData >> 3 & 2047;
							int regionId = ((tileX / 8 << 8) + tileY / 8);

							int n;
							// Linear search over the ids collected so far, so each distinct region
							// is stored once and keyCount must cover the distinct regions.
							for (n = 0; n < i; ++n) {
								if (ArchiveTextureProvider.palette[n] == regionId) {
									regionId = -1;
									break;
								}
							}

							if (regionId != -1) {
								ArchiveTextureProvider.palette[i] = regionId;
								// Splits the id back into its high and low bytes to build the m
								// and l file names, for example 50 and 50 from 12850.
								n = regionId >> 8 & 255;
								int regionY = regionId & 255;
								RegionMapFiles.mapFileIds[i] = RSAbstractArchive.getFileIndex(LoadStage.mapsJS5, "m" + n + "_" + regionY, (byte) -111);
								SpriteDecoder.landscapeFileIds[i] = RSAbstractArchive.getFileIndex(LoadStage.mapsJS5, "l" + n + "_" + regionY, (byte) -24);
								++i;
							}
						}
					}
				}
			}

			sceneX = instanceChunkX;
			j = instanceChunkY;
			// The instanced flag is inverted here, while the regular-map branch passes true.
			MatrixProjection.loadMapRegion(sceneX, j, !instanceFlag, 301765734);
		}

		client.finishRegionLoad(instanced, buffer);
	}

	@ObfuscatedName("jz")
	@ObfuscatedSignature(
		signature = "(IIIIIB)V",
		garbageValue = "10"
	)
	static final void drawTileDecorations(int plane, int x, int y, int wallColor, int altWallColor, byte garbage) {
		// Draws one tile as a 4 by 4 pixel block in a back buffer 512 pixels wide. 24624 equals
		// 48*512 + 48, so tiles start at pixel (48,48), the same margin the sprite calls add. y is
		// flipped: tile y=103 lands on row 48, and x=1, y=0 gives offset 235572, which is row 460,
		// column 52.
		CollisionMap scene = CollisionFlags.inputState.collisionMap;
		long tag = CollisionMap.getWallFlags(scene, plane, x, y);
		if (0L != tag) {
			int meta = scene.getMeta(plane, x, y, tag);
			// Bits 6 and 7 of meta hold the rotation and the low 5 bits hold the shape.
			int rotation = meta >> 6 & 3;
			int shape = meta & 31;
			int color = wallColor;
			// tag is non-zero inside this block, so the alternate colour is chosen exactly when
			// bit 16 of tag is clear.
			boolean useAlt = (0L != tag);
			if (useAlt) {
				boolean bitSet = ((int) (tag >>> 16 & 1L) == 1);
				useAlt = !bitSet;
			}

			if (useAlt) {
				color = altWallColor;
			}

			int[] pixels = SpriteBounds.backBuffer.pixels;
			int offset = x * 4 + (103 - y) * 2048 + 24624;
			int objectId = ObjectHashKey.getObjectId(tag);
			ObjectDefinition definition = ObjectDefinitionLoader.get(objectId, 1251669781);
			// An object with a map scene sprite draws that sprite centred in its footprint instead
			// of lines; for sizeX=2 and a sprite 6 wide, offsetX = (8-6)/2 = 1. A null sprite
			// draws nothing.
			if (definition.mapSceneId != -1) {
				SyncStateType sprite = UpdateEntryInts.entryPool[definition.mapSceneId];
				if (sprite != null) {
					int offsetX = (definition.sizeX * 4 - sprite.width) / 2;
					int offsetY = (definition.sizeY * 4 - sprite.height) / 2;
					sprite.draw(x * 4 + offsetX + 48, (104 - y - definition.sizeY) * 4 + offsetY + 48);
				}
			} else {
				// Shapes 0 and 2 draw one 4-pixel edge chosen by rotation: 0 the left column, 1
				// the top row, 2 the right column, 3 the bottom row.
				if (shape == 0 || shape == 2) {
					if (rotation == 0) {
						pixels[offset] = color;
						pixels[offset + 512] = color;
						pixels[offset + 1024] = color;
						pixels[offset + 1536] = color;
					} else if (rotation == 1) {
						pixels[offset] = color;
						pixels[offset + 1] = color;
						pixels[offset + 2] = color;
						pixels[offset + 3] = color;
					} else if (rotation == 2) {
						pixels[offset + 3] = color;
						pixels[offset + 512 + 3] = color;
						pixels[offset + 1024 + 3] = color;
						pixels[offset + 1536 + 3] = color;
					} else if (rotation == 3) {
						pixels[offset + 1536] = color;
						pixels[offset + 1536 + 1] = color;
						pixels[offset + 1536 + 2] = color;
						pixels[offset + 1536 + 3] = color;
					}
				}

				// Shape 3 marks only one corner pixel, turning clockwise from top-left as rotation
				// rises.
				if (shape == 3) {
					if (rotation == 0) {
						pixels[offset] = color;
					} else if (rotation == 1) {
						pixels[offset + 3] = color;
					} else if (rotation == 2) {
						pixels[offset + 1536 + 3] = color;
					} else if (rotation == 3) {
						pixels[offset + 1536] = color;
					}
				}

				// Shape 2 also draws the edge one rotation step on, so rotation 0 gives the left
				// column plus the top row, an L at the top-left corner.
				if (shape == 2) {
					if (rotation == 3) {
						pixels[offset] = color;
						pixels[offset + 512] = color;
						pixels[offset + 1024] = color;
						pixels[offset + 1536] = color;
					} else if (rotation == 0) {
						pixels[offset] = color;
						pixels[offset + 1] = color;
						pixels[offset + 2] = color;
						pixels[offset + 3] = color;
					} else if (rotation == 1) {
						pixels[offset + 3] = color;
						pixels[offset + 512 + 3] = color;
						pixels[offset + 1024 + 3] = color;
						pixels[offset + 1536 + 3] = color;
					} else if (rotation == 2) {
						pixels[offset + 1536] = color;
						pixels[offset + 1536 + 1] = color;
						pixels[offset + 1536 + 2] = color;
						pixels[offset + 1536 + 3] = color;
					}
				}
			}
		}

		// Decorations get the same sprite placement. Shape 9 draws a 4-pixel diagonal in one of
		// two fixed colours, chosen by bit 16 of tag in the same way as the wall colour.
		tag = CollisionMap.getDecorationFlags(scene, plane, x, y);
		if (0L != tag) {
			int meta = scene.getMeta(plane, x, y, tag);
			int rotation = meta >> 6 & 3;
			int shape = meta & 31;
			int objectId = ObjectHashKey.getObjectId(tag);
			ObjectDefinition definition = ObjectDefinitionLoader.get(objectId, 927509273);
			if (definition.mapSceneId != -1) {
				SyncStateType sprite = UpdateEntryInts.entryPool[definition.mapSceneId];
				if (sprite != null) {
					int offsetX = (definition.sizeX * 4 - sprite.width) / 2;
					int offsetY = (definition.sizeY * 4 - sprite.height) / 2;
					sprite.draw(x * 4 + offsetX + 48, offsetY + (104 - y - definition.sizeY) * 4 + 48);
				}
			} else if (shape == 9) {
				int color = 15658734;
				boolean useAlt = (0L != tag);
				if (useAlt) {
					boolean bitSet = ((int) (tag >>> 16 & 1L) == 1);
					useAlt = !bitSet;
				}

				if (useAlt) {
					color = 15597568;
				}

				int[] pixels = SpriteBounds.backBuffer.pixels;
				int offset = x * 4 + (103 - y) * 2048 + 24624;
				// Rotations 0 and 2 run from the bottom-left to the top-right pixel; 1 and 3 run
				// from the top-left to the bottom-right.
				if (rotation == 0 || rotation == 2) {
					pixels[offset + 1536] = color;
					pixels[offset + 1 + 1024] = color;
					pixels[offset + 512 + 2] = color;
					pixels[offset + 3] = color;
				} else {
					pixels[offset] = color;
					pixels[offset + 1 + 512] = color;
					pixels[offset + 1024 + 2] = color;
					pixels[offset + 1536 + 3] = color;
				}
			}
		}

		// Floor objects draw only their map scene sprite. The sprite's top edge is (104 - y -
		// sizeY)*4 + 48 because the footprint extends sizeY tiles upward from y; y=10 and sizeY=2
		// give 416 before offsetY.
		tag = CollisionMap.getFloorFlags(scene, plane, x, y);
		if (0L != tag) {
			int objectId = ObjectHashKey.getObjectId(tag);
			ObjectDefinition definition = ObjectDefinitionLoader.get(objectId, 1853115130);
			if (definition.mapSceneId != -1) {
				SyncStateType sprite = UpdateEntryInts.entryPool[definition.mapSceneId];
				if (sprite != null) {
					int offsetX = (definition.sizeX * 4 - sprite.width) / 2;
					int offsetY = (definition.sizeY * 4 - sprite.height) / 2;
					sprite.draw(x * 4 + offsetX + 48, (104 - y - definition.sizeY) * 4 + offsetY + 48);
				}
			}
		}

	}

	/**
	 * For a non-null manager this does what readFriendUpdate does, but it refreshes npcsB at the
	 * active indices and then calls notifyAllListeners.
	 */
	@ObfuscatedName("kh")
	@ObfuscatedSignature(
		signature = "(Lcd;Lvy;II)V",
		garbageValue = "1207581411"
	)
	public static void applyFriendUpdate(FriendManager manager, RSBuffer buffer, int size, int garbage) {
		if (manager == null) {
			manager.readFriendUpdate(buffer, size, size);
		}

		manager.friends.readUpdate(buffer, size, (short) 4608);
		manager.state = 2;
		Iterator iterator = client.npcTables.iterator();

		while (iterator.hasNext()) {
			NpcTable table = (NpcTable) iterator.next();

			for (int i = 0; i < client.syncState.activeCount; ++i) {
				EntityModel entity = table.npcsB[client.syncState.activeIndices[i]];
				if (entity != null) {
					EntityModel.refresh(entity, (byte) 92);
				}
			}
		}

		IntStack.notifyAllListeners(-171463991);
		if (IntMapHolder.sharedTable != null) {
			SharedTable.refresh(IntMapHolder.sharedTable, (byte) 95);
		}

	}

	/**
	 * Same 200-entry rule as friendListFull, comparing playerTypeAlt without scaling.
	 */
	@ObfuscatedName("kt")
	@ObfuscatedSignature(
		signature = "(Lcd;I)Z"
	)
	public static boolean isFriendListFull(FriendManager manager, int garbage) {
		return manager == null ? manager.friendListFull(garbage) : (ListFullCheck.isFull(manager.friends, 653055413) ? true : (manager.friends.size(-1657712133) >= 200 && client.playerTypeAlt != 1 ? true : false));
	}

	/**
	 * True only after a friend update has been read; markLoading, resetState and reset all make it
	 * false.
	 */
	@ObfuscatedName("nt")
	@ObfuscatedSignature(
		signature = "(Lcd;I)Z"
	)
	public static boolean isLoaded(FriendManager manager, int garbage) {
		return manager == null ? manager.ignoreListFullLegacy(garbage) : manager.state == 2;
	}

	/**
	 * First posts a RemovedFriend event for a friend entry with this name, then removes the name
	 * from the ignore list. The ignoreDelete packet, with a big-endian long, is sent only when
	 * remove reports a change; the refresh reads npcsB at the active indices and ends with
	 * notifyAllListeners.
	 */
	@ObfuscatedName("ol")
	@ObfuscatedSignature(
		signature = "(Lcd;Ljava/lang/String;I)V"
	)
	public static void deleteIgnore(FriendManager manager, String name, int garbage) {
		if (manager == null) {
			manager.deleteFriend(name, garbage);
		} else {
			manager.notifyFriendRemoved(name);
			if (name != null) {
				Loader username = new Loader(name, manager.worldContext);
				if (Loader.hasNormalizedName(username, (short) -19591)) {
					if (manager.ignores.remove(username, -2073961097)) {
						ChatSettings.clearInput((byte) -59);
						PacketBufferNode packet = ScriptContext.createPacket(
							PacketType.ignoreDelete, client.packetWriter.outboundBuffer, (byte) 18);
						packet.packetBuffer.writeLong(
							CacheVersionChecker.encodeName(name, 1910573257), (short) -20366);
						packet.packetBuffer.writeString(name, (byte) -28);
						client.packetWriter.sendPacket(packet, 1436203988);
					}

					Iterator iterator = client.npcTables.iterator();

					while (iterator.hasNext()) {
						NpcTable table = (NpcTable) iterator.next();

						for (int i = 0; i < client.syncState.activeCount; ++i) {
							EntityModel entity = table.npcsB[client.syncState.activeIndices[i]];
							if (entity != null) {
								// An unexpected garbage argument ends the whole update here
								if (garbage != 866716320) {
									return;
								}

								EntityModel.refresh(entity, (byte) 108);
							}
						}
					}

					IntStack.notifyAllListeners(-112141464);
					if (IntMapHolder.sharedTable != null) {
						SharedTable.refresh(IntMapHolder.sharedTable, (byte) 40);
					}
				}
			}
		}

	}

	/**
	 * Same lookup as isFriendOnline: a name the friend list does not know gives false.
	 */
	@ObfuscatedName("vj")
	@ObfuscatedSignature(
		signature = "(Lcd;Lwb;I)Z"
	)
	public static boolean isOnlineFriend(FriendManager manager, Loader username, int garbage) {
		if (manager == null) {
			manager.isFriendOnline(username, garbage);
		}

		FriendStatus status = (FriendStatus) manager.friends.find(username, (byte) 1);
		return status != null && status.isOnline((byte) 11);
	}
}

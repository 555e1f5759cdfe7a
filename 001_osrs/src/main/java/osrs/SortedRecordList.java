/*
 * Reads a counted list of SortableEntry records from an RSBuffer and sorts it ascending or
 * reversed with one of the shared static comparators. processPendingTransition is meant for
 * repeated calls. The first call starts a LoadingTask, and later calls wait until it reports
 * loaded, then finish it and clear the loading flags.
 */
package osrs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("pl")
public class SortedRecordList {

	@ObfuscatedName("ad")
	public static Comparator sortKeyOrder;

	@ObfuscatedName("ah")
	public static Comparator defaultOrder;

	@ObfuscatedName("ao")
	public static Comparator levelOrder;

	@ObfuscatedName("az")
	public static Comparator idOrder;

	@ObfuscatedName("ay")
	public final List entries;

	static {
		defaultOrder = new SortKeyComparator();
		new KeyComparator();
		idOrder = new IdComparator();
		levelOrder = new SpriteDecoder();
		sortKeyOrder = new WidgetLayoutUtils();
	}

	@ObfuscatedSignature(signature = "(Lvy;Z)V", garbageValue = "1")
	public SortedRecordList(RSBuffer buffer, boolean unused) {
		// The header order is fixed: an unsigned short type, one unsigned byte where only 1 sets
		// the flag, then an unsigned short count. All entries follow directly, and each receives
		// the flag and the type.
		int entryType = buffer.getUnsignedShort((byte) 96);
		boolean flagged = RSBuffer.getUnsignedByte(buffer, (byte)-89) == 1;
		int count = buffer.getUnsignedShort((byte) 95);
		this.entries = new ArrayList(count);

		for (int i = 0; i < count; ++i)
			this.entries.add(new SortableEntry(buffer, (byte) (flagged ? 1 : 0), entryType));

	}

	@ObfuscatedName("ay")
	public void sort(Comparator comparator, boolean ascending, int dummy) {
		// Collections.sort is stable, so entries that compare equal keep their list order in both
		// directions.
		if(ascending)
			Collections.sort(this.entries, comparator);
		else
			Collections.sort(this.entries, Collections.reverseOrder(comparator));

	}

	@ObfuscatedName("jt")
	@ObfuscatedSignature(signature = "(Ldz;I)V", garbageValue = "1500148000")
	static void processPendingTransition(NpcTable target, int dummy) {
		int state = client.gameState;
		if(!client.$assertionsDisabled && state != 25 && state != 30) {
			throw new AssertionError();
		} else if(!client.$assertionsDisabled && !client.loadingRequested) {
			throw new AssertionError();
		} else {
			LoadingTask task;
			// While a task exists, each call returns early until it has loaded. The start branch
			// asserts that CacheInit.npcTable and CollisionFlags.inputState are the same object,
			// so the stage saved from one is restored into the other.
			if(client.currentLoadingTask != null) {
				if(!client.currentLoadingTask.isLoaded()) {
					return;
				}

				task = client.currentLoadingTask;
				client.currentLoadingTask = null;
				client.loadingInProgress = false;
				CollisionFlags.inputState.stage = task.loadStage;
				client.completeLoadingTask(task);
				client.loadingRequested = false;
				ConfigRegistry.pendingList = null;
			} else {
				// With no task yet, the call builds one for target and copies its map base onto
				// target. It then stores the task before calling startLoading, so the next call
				// takes the waiting branch.
				task = new LoadingTask(client.loaderContext, 0, target, ClientLoading.createOptions(false));
				target.baseX = task.mapData.baseX;
				target.baseY = task.mapData.baseY;
				target.baseZ = task.mapData.baseZ;
				if(!client.$assertionsDisabled && CacheInit.npcTable != CollisionFlags.inputState) {
					throw new AssertionError();
				}

				// remember the current stage so it can be restored once the task completes
				task.loadStage = CacheInit.npcTable.stage;
				CacheInit.npcTable.stage = ScriptOpHandler.stageProvider.nextStage();
				if(!client.$assertionsDisabled && ConfigRegistry.pendingList != target) {
					throw new AssertionError();
				}

				if(!client.$assertionsDisabled && client.loadingInProgress) {
					throw new AssertionError();
				}

				client.loadingInProgress = true;
				if(!client.$assertionsDisabled && client.currentLoadingTask != null) {
					throw new AssertionError();
				}

				client.currentLoadingTask = task;
				task.startLoading();
			}


		}
	}

	@ObfuscatedName("rk")
	@ObfuscatedSignature(signature = "(Lpl;Ljava/util/Comparator;ZI)V")
	public static void sortEntries(SortedRecordList list, Comparator comparator, boolean ascending, int dummy) {
		if(list == null) {
			list.sort(comparator, ascending, dummy);
		}

		if(ascending)
			Collections.sort(list.entries, comparator);
		else
			Collections.sort(list.entries, Collections.reverseOrder(comparator));

	}
}

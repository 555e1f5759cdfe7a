/*
 * Holds per-script-call fields plus static helpers, the largest of which wipes the client's
 * session-wide state. resetClientState clears timers, packet-writer state, menus, queues,
 * interface trees, variable values, slot and offer arrays, then sends a state-reset packet if a
 * cipher exists before dropping shared tables. Where the client exposes a change callback, it is
 * invoked right after the value it covers, so listeners observe the reset.
 */
package osrs;

import java.util.Arrays;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("cf")
public class ScriptFrame {
	@ObfuscatedName("at")
	@ObfuscatedGetter(
		intValue = 688799447
	)
	static int resetStateCode;
	@ObfuscatedName("cy")
	@ObfuscatedSignature(
		signature = "Lph;"
	)
	static GroupFileSource cachedSession;
	@ObfuscatedName("ah")
	@ObfuscatedGetter(
		intValue = 1296451257
	)
	int cacheSlot = -1;
	@ObfuscatedName("ao")
	String[] names;
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "Ldm;"
	)
	Script cacheEntry;
	@ObfuscatedName("az")
	int[] values;

	ScriptFrame() {
	}

	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/CharSequence;II)I",
		garbageValue = "-404819722"
	)
	public static int findCharIndex(CharSequence text, int index, int garbage) {
		// Forwards with the boolean argument fixed to true.
		return EntryKeys.findCharIndex(text, index, true, (byte)0);
	}

	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "(IB)Z",
		garbageValue = "104"
	)
	static final boolean isInteractiveType(int type, byte garbage) {
		return type == 2 || type == 8 || type == 25 || type == 17 || type == 25;
	}

	@ObfuscatedName("gh")
	@ObfuscatedSignature(
		signature = "(B)V",
		garbageValue = "15"
	)
	static void resetClientState(byte garbage) {
		client.sessionTimestamp = 1L;
		if (WorldSession.current != null) {
			WorldSession.current.counter = 0;
		}

		InputFlag.enabled = true;
		client.needsRefresh = true;
		client.lastActionTime = -1L;
		MiscUtils.sharedInstance = new NodeRing();
		// Clears the writer's buffer, then zeroes its size, offset, packet history and pending
		// count so the next packet starts from an empty writer.
		client.packetWriter.clearBuffer(1104387847);
		client.packetWriter.bufferSize = 0;
		client.packetWriter.buffer.offset = 0;
		client.packetWriter.serverPacket = null;
		client.packetWriter.lastPacket = null;
		client.packetWriter.previousPacket = null;
		client.packetWriter.olderPacket = null;
		client.packetWriter.packetLength = 0;
		client.packetWriter.pendingWrites = 0;
		client.connectionTimer = 0;
		client.pingTimer = 0;
		client.packetCount = 0;
		// The menu is closed here and again after the interfaces are unloaded below.
		MatrixProjection.closeMenu(544538834);
		ClientSettings.MouseHandler_idleCycles = 0;
		client.onIdleCyclesChanged(-1);
		StateCleaner.clear(281856499);
		client.cycleCount = 0;
		client.isDragging = false;
		client.selectedCount = 0;
		client.onSelectedCountChanged(-1);
		client.clickState = 0;
		client.clickColor = 0;
		MinimapSession.frameCache = null;
		client.targetIndex = 0;
		client.targetId = -1;
		client.targetX = 0;
		client.targetY = 0;
		client.primaryLoadMode = LoadMode.THREE;
		client.secondaryLoadMode = LoadMode.THREE;
		client.pendingQueue.clear((byte)2);
		client.taskQueue.clear(-2040127946);
		FriendManager.reset(HttpRequest.sharedState, (byte)18);
		if (CameraTargetHolder.count > 5000) {
		}

		// A full reset delegates to EnumUtils.resetAll; otherwise only indices whose definition
		// loads non-null get their client and server values zeroed, each followed by onVarReset.
		if (client.fullReset) {
			EnumUtils.resetAll((byte)52);
		} else {
			for (int index = 0; index < CameraTargetHolder.count; ++index) {
				CameraTargetHolder def = LoadProgress.loadDef(index, (byte)-41);
				if (def != null) {
					VarStore.values[index] = 0;
					VarStore.serverValues[index] = 0;
					client.onVarReset(index);
				}
			}
		}

		if (ParamStore.paramSetter != null) {
			ParamStore.paramSetter.reset(-811823227);
		}

		client.activeWidgetId = -1;
		// -1 means no root interface is loaded, so there is nothing to unload.
		if (client.rootInterface != -1) {
			InterfaceManager.interfaces.unload(client.rootInterface, -59723310);
		}

		// Each open sub-interface is refreshed before the map is replaced with a new LruCache4 of
		// size 8.
		for (ModalWidgetNode node = (ModalWidgetNode)client.subInterfaces.first(); node != null; node = (ModalWidgetNode)client.subInterfaces.next()) {
			NpcDefinition.refreshInterfaces(node, true, (byte)0);
		}

		client.rootInterface = -1;
		client.subInterfaces = new LruCache4(8);
		client.focusedWidget = null;
		MatrixProjection.closeMenu(544538834);
		client.appearanceModel.update((int[])null, (int[])null, new int[]{0, 0, 0, 0, 0}, 0, -1, (byte)-1);

		int slot;
		// For each of the eight slots the object is cleared and its callback fired before the slot
		// flag is cleared.
		for (slot = 0; slot < 8; ++slot) {
			client.slotObjects[slot] = null;
			client.onSlotChanged(slot);
			client.slotFlags[slot] = false;
		}

		ErrorDialog.dismiss(-232898322);
		client.redrawAll = true;

		// All 100 redraw flags are set along with redrawAll.
		for (slot = 0; slot < 100; ++slot) {
			client.redrawFlags[slot] = true;
		}

		// The reset packet is sent only when the writer has a cipher; it carries the display scale
		// followed by two current values.
		if (client.packetWriter != null && client.packetWriter.cipher != null) {
			PacketBufferNode packet = ScriptContext.createPacket(PacketType.STATE_RESET, client.packetWriter.cipher, (byte)18);
			packet.packetBuffer.writeScale(RegionKeys.getDisplayScale(1878248100), (short)-4476);
			packet.packetBuffer.writeValue(CacheFolderNames.current, 1680087208);
			packet.packetBuffer.writeValue(SceneCallback.current, 1680087208);
			client.packetWriter.send(packet, 1777893310);
		}

		IntMapHolder.sharedTable = null;
		client.onTableCleared(-1);
		ArchiveHolder.archive = null;
		Arrays.fill(client.primaryEntries, null);
		ClientFlags.flags = null;
		client.onEntriesCleared(-1);
		Arrays.fill(client.secondaryEntries, null);

		for (slot = 0; slot < 8; ++slot) {
			// Each of the eight offers is replaced with a fresh GrandExchangeOfferData and its
			// callback fired.
			client.offers[slot] = new GrandExchangeOfferData();
			client.onOfferReset(slot);
		}

		AudioSettings.current = null;
		// Head, tail, size and limit all return to zero, emptying the queue.
		client.queueHead = 0;
		client.queueTail = 0;
		client.queueSize = 0;
		client.queueLimit = 0;
	}

	@ObfuscatedName("os")
	@ObfuscatedSignature(
		signature = "(ZI)V",
		garbageValue = "-1288710563"
	)
	static void setClientFlag(boolean value, int garbage) {
		client.clientFlag = value;
	}
}

/*
 * Represents a compiled script as instruction and operand arrays plus its argument and local
 * counts, exposed through getters. The class also holds static helpers. One stores a chat line in
 * the per-type buffers and caches, then posts a chat event built from the client's chat line map.
 * Another runs client-side commands, acting locally on every branch that matches and then
 * forwarding the full command text to the server in a packet.
 */
package osrs;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;
import net.runelite.api.events.ChatMessage;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("dm")
public class Script extends RSDualNode implements net.runelite.api.Script {
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "Lmi;"
	)
    static LruCache chatLineCache;
	@ObfuscatedName("dl")
	@ObfuscatedSignature(
		signature = "[Lvi;"
	)
	static SyncStateType[] cachedScripts;

	static {
		// Built once when the class is loaded, with the argument 128.
		chatLineCache = new LruCache(128);
	}

	@ObfuscatedName("ac")
	@ObfuscatedSignature(
		signature = "[Lue;"
	)
    LruCache2[] frames;
	@ObfuscatedName("ad")
    String[] stringOperands;
	@ObfuscatedName("ae")
	@ObfuscatedGetter(
		intValue = -970822451
	)
    int intArgCount;
	@ObfuscatedName("ah")
    String scriptName;
	@ObfuscatedName("an")
	@ObfuscatedGetter(
		intValue = 1831460751
	)
    int stringArgCount;
	@ObfuscatedName("ao")
    int[] intOperands;
	@ObfuscatedName("at")
	@ObfuscatedGetter(
		intValue = -914529041
	)
    int intLocalCount;
	@ObfuscatedName("ax")
	@ObfuscatedGetter(
		intValue = 386041121
	)
    int stringLocalCount;
	@ObfuscatedName("az")
    int[] instructions;

	Script() {
	}

	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "(II)[Lue;",
		garbageValue = "-1004050298"
	)
	LruCache2[] newFrameArray(int size, int dummy) {
		// Only allocates the array; every slot starts null.
		return new LruCache2[size];
	}

    @Override
    public int[] getIntOperands() {
        return this.intOperands;
    }

    @Override
    public int[] getInstructions() {
        return this.instructions;
    }

	@ObfuscatedName("rq")
	public int getIntLocalCount() {
		return this.intLocalCount;
	}

	@ObfuscatedName("uw")
	public int getStringLocalCount() {
		return this.stringLocalCount;
	}

	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "(I)Ljava/util/Date;",
		garbageValue = "-1522771239"
	)
	static Date getBaseDate(int dummy) {
		Calendar calendar = Calendar.getInstance();
		// Calendar fields 2, 5 and 1 are MONTH, DAY_OF_MONTH and YEAR, and month 0 is the first
		// month; hour, minute, second and millisecond keep their current values.
		calendar.set(2, 0);
		calendar.set(5, 1);
		calendar.set(1, 1900);
		Date date = calendar.getTime();
		return date;
	}

	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V",
		garbageValue = "310846203"
	)
	static void addChatMessage(int type, String name, String message, String sender, int dummy) {
		// A buffer is created and registered on the first message of a type, so later messages of
		// that type share it.
		ChatMessageBuffer buffer = (ChatMessageBuffer)ObjectRegistry.registry.get(type);
		if(buffer == null) {
			buffer = new ChatMessageBuffer();
			ObjectRegistry.registry.put(type, buffer);
		}

		ChatLine chatLine = ChatMessageBuffer.insertLineInto(buffer, type, name, message, sender, -373552992);
		// The new line is filed in the object cache under its timestamp and appended to the pool,
		// and chatCycle records the cycle on which the latest message arrived.
		ObjectRegistry.objectCache.insertNodeAtBucket(chatLine, chatLine.timestamp);
		ObjectRegistry.pool.addLast(chatLine);
		client.chatCycle = client.cycle;
		Map chatLineMap = client.instance.getChatLineMap();
		ChatMessageBuffer lineBuffer = (ChatMessageBuffer) chatLineMap.get(type);

		// The event is built from the node at index 0 of this type's buffer in the client's chat
		// line map, and takes that node's timestamp.
		MessageNode messageNode = lineBuffer.getLines()[0];
		ChatMessageType messageType = ChatMessageType.of(type);
		// A leading '|' selects the group variant of clan chat and clan messages; for example,
		// CLAN_CHAT with "|hi" becomes CLAN_GIM_CHAT with "hi", and the stripped text is what gets
		// logged and posted.
		if (messageType == ChatMessageType.CLAN_CHAT && message != null && message.startsWith("|")) {
			messageType = ChatMessageType.CLAN_GIM_CHAT;
			message = message.substring(1);
		}

		if (messageType == ChatMessageType.CLAN_MESSAGE && message != null && message.startsWith("|")) {
			messageType = ChatMessageType.CLAN_GIM_MESSAGE;
			message = message.substring(1);
		}

		if (client.logger.isDebugEnabled()) {
			// Types without a named enum constant are logged by their number.
			String typeName = messageType == ChatMessageType.UNKNOWN ? String.valueOf(type) : messageType.name();
			client.logger.debug("Chat message type {}: {}", typeName, message);
		}

		ChatMessage chatMessageEvent = new ChatMessage(messageNode, messageType, name, message, sender, messageNode.getTimestamp());
		client.instance.getCallbacks().post(chatMessageEvent);
	}

	@ObfuscatedName("hd")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;I)V",
		garbageValue = "1144422908"
	)
	static final void handleDebugCommand(String command, int dummy) {
		// Exact commands are compared ignoring case, while the prefix checks such as zbuf and
		// setdrawdistance are case-sensitive; the checks are separate ifs, so every one that
		// matches runs.
		if(command.equalsIgnoreCase("toggleroof")) {
			ClientPreferences.setRoofsHiddenOf(OsInfo.defaultSource, !ClientPreferences.isRoofsHiddenOf(OsInfo.defaultSource, 1601001228), (byte)-10);
			if (ClientPreferences.isRoofsHiddenOf(OsInfo.defaultSource, 2014247876)) {
				IntStack.sendChatMessage(99, "", "Roofs are now all hidden", -257869763);
			} else {
				IntStack.sendChatMessage(99, "", "Roofs will only be removed selectively", -675990134);
			}
		}

		if(command.startsWith("zbuf") && command.length() > 5) {
			// Everything after the first five characters is trimmed and parsed, so "zbuf 1"
			// enables the z-buffer and any other parsed result disables it; a bare "zbuf" is too
			// short and is ignored.
			boolean zbufEnabled = AreaComparator.parseNumber(command.substring(5).trim(), (short) 6364) == 1;
			client.instance.setZBuffer(zbufEnabled, (byte) 45);
			TrigTable.setZBuffer(zbufEnabled);
		}

		if(command.equalsIgnoreCase("z")) {
			client.zToggled = !client.zToggled;
		}

		if(command.equalsIgnoreCase("displayfps")) {
			ClientPreferences.toggleMutedOf(OsInfo.defaultSource, (byte) -87);
		}

		if(command.equalsIgnoreCase("renderself")) {
			client.renderSelf = !client.renderSelf;
		}

		if(command.equalsIgnoreCase("mouseovertext")) {
			client.showMouseOverText = !client.showMouseOverText;
		}

		// The value is the second space-separated token. A missing or non-numeric value is answered
		// with a chat error.
		if(command.startsWith("setdrawdistance")) {
			// For "setdrawdistance 25" the split gives ["setdrawdistance", "25"] and 25 becomes
			// the limit; two spaces give an empty second token, which fails to parse and is
			// reported.
			String[] drawParam = command.split(" ");

			try {
				int drawDistance = Integer.parseInt(drawParam[1]);
				OsInfo.defaultSource.setHistoryLimit(drawDistance, -945334987);
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
				IntStack.sendChatMessage(99, "", String.format("Error setting draw distance. setdrawdistance should be in the format \"::setdrawdistance X\" where X is a valid number. Value provided: %s", drawParam.length > 1 ? drawParam[1] : ""), -431317409);
			}
		}

		if(command.startsWith("settilerendermode")) {
			String[] tileRenderModeParam = command.split(" ");

			try {
				int tileRenderMode = Integer.parseInt(tileRenderModeParam[1]);
				// The number indexes the modes array, so a value past its end raises
				// ArrayIndexOutOfBoundsException and gets the same error message as a non-number.
				CollisionFlags.inputState.tileRenderMode.set(RenderModes.getModes()[tileRenderMode]);
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
				IntStack.sendChatMessage(99, "", String.format("Error setting tile render mode. settilerendermode should be in the format \"::settilerendermode X\" where X is a valid number from 0-1. 0=camera 1=target Value provided: %s", tileRenderModeParam.length > 1 ? tileRenderModeParam[1] : ""), 149971472);
			}
		}

		if(command.equalsIgnoreCase("getdrawdistance")) {
			IntStack.sendChatMessage(99, "", String.format("%d", OsInfo.defaultSource.getHistoryLimit(1470723063)), -460537736);
		}

		// developer commands need staff level 2 or higher
		if(client.staffModLevel >= 2) {
			if(command.equalsIgnoreCase("errortest")) {
				// Thrown before the packet is built, so this command is never forwarded to the
				// server.
				throw new RuntimeException();
			}

			if(command.equalsIgnoreCase("showcoord")) {
				DebugOverlay.instance.showCoordinates = !DebugOverlay.instance.showCoordinates;
			}

			if(command.equalsIgnoreCase("fpson")) {
				OsInfo.defaultSource.setAmbientMuted(true, -2015196543);
			}

			if(command.equalsIgnoreCase("fpsoff")) {
				OsInfo.defaultSource.setAmbientMuted(false, -886192002);
			}

			if(command.equalsIgnoreCase("gc")) {
				System.gc();
			}

			if(command.equalsIgnoreCase("clientdrop")) {
				ScrollbarState.clientDrop(-1579800350);
			}

			if(command.equalsIgnoreCase("clientreload")) {
				ClientReloader.reload(1813862894);
			}
		}

		// Every command reaches this point, recognised or not, unless errortest threw, and is sent
		// as a client command packet: a size byte holding the length plus one, followed by the
		// string.
		PacketBufferNode packetNode = PacketBufferNodeFactory.getPacketBufferNode(PacketType.clientCommand, client.packetWriter.cipher, (byte) 18);
		packetNode.packetBuffer.writeByte(command.length() + 1, (short) -13680);
		packetNode.packetBuffer.writeString(command, (byte) -65);
		client.packetWriter.addNode(packetNode, 1443122012);
	}
}

/*
 * Builds fixed-point sine and cosine tables when the class loads. It also wraps throwables with
 * accumulating context text and sends a channel member action packet.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("td")
public class TrigTables {

	@ObfuscatedName("ae")
	static final int[] cosTable;

	@ObfuscatedName("an")
	static final int[] sinTable;

	// Fixed-point (scaled by 16384) sine and cosine for a full turn split into 16384 steps.
	static {
		cosTable = new int[16384];
		sinTable = new int[16384];
		double step = 3.834951969714103E-4D;

		for(int i = 0; i < 16384; ++i) {
			// The int cast truncates toward zero, so for example index 0 stores sine 0 and cosine
			// 16384.
			sinTable[i] = (int)(16384.0D * Math.sin((double)i * step));
			cosTable[i] = (int)(16384.0D * Math.cos((double)i * step));
		}

	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/Throwable;Ljava/lang/String;)Lwg;"
	)
	public static WrappedException wrapWithContext(Throwable cause, String context) {
		WrappedException wrapped;
		// An existing WrappedException is reused, so context from nested calls accumulates in one
		// message.
		if(cause instanceof WrappedException) {
			wrapped = (WrappedException)cause;
		} else {
			wrapped = new WrappedException(cause, "");
		}

		// Context ending in "()" is ignored. Otherwise it is appended, with a space before it only
		// when the message is already non-empty. Example: "" plus "a" gives "a", and then "b"
		// gives "a b".
		if(!context.endsWith("()")) {
			if(wrapped.message.length() != 0) {
				wrapped.message += " ";
			}

			wrapped.message += context;
		}

		return wrapped;
	}

	@ObfuscatedName("nj")
	@ObfuscatedSignature(
		signature = "(III)V",
		garbageValue = "399679247"
	)
	static final void sendMenuAction(int listIndex, int entryIndex, int dummy) {
		// Skips silently when the channel slot is empty or entryIndex is outside the member count.
		if(client.channels[listIndex] != null && entryIndex >= 0 && entryIndex < client.channels[listIndex].getMemberCount(234984052)) {
			TextUtils entry = (TextUtils)client.channels[listIndex].members.get(entryIndex);
			// Only members whose rankId is -1 get a packet; any other rank sends nothing.
			if(entry.rankId == -1) {
				PacketBufferNode packet = ScriptContext.createPacket(PacketType.memberAction, client.packetWriter.cipher, (byte)18);
				// Payload size: two single bytes plus the encoded name.
				packet.packetBuffer.writeByte(3 + CacheVersionChecker.stringSize(Loader.toDisplayString(entry.nameData, -393438538), -573301181), (short)-11835);
				packet.packetBuffer.writeByte(listIndex, (short)-14603);
				packet.packetBuffer.writeByteTransformed(entryIndex, 1680087208);
				packet.packetBuffer.writeString(Loader.toDisplayString(entry.nameData, -1256908114), (byte)-77);
				// The packet is queued on the shared writer rather than sent at once.
				client.packetWriter.addNode(packet, 1202690329);
			}
		}

	}
}

/*
 * Holds fixed user-facing message strings and writes a report packet. The packet is built as a
 * sequence of id values written into a packet node's buffer.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ox")
public class SupportPacketWriter {
	@ObfuscatedName("fc")
	public static String supportPageMessage;
	@ObfuscatedName("kg")
	public static String emptyText;
	@ObfuscatedName("ki")
	public static String browserOpenedMessage;
	@ObfuscatedName("ln")
	public static String blankText;

	static {
		supportPageMessage = "Please visit the support page for assistance.";
		emptyText = "";
		browserOpenedMessage = "Page has opened in the browser.";
		blankText = "";
	}

	@ObfuscatedName("gx")
	@ObfuscatedSignature(
		signature = "(Lmb;B)V",
		garbageValue = "71"
	)
	static void writeReportPacket(PacketBufferNode node, byte garbageValue) {
		// Writes the opcode id first, then six index ids in a fixed order. Each field uses its own
		// write method, so reordering them or swapping methods changes the bytes that are sent.
		RSBuffer.appendValue(node.packetBuffer, ReportOpcode.opcode.id, (byte) -41);
		RSBuffer.appendValue(node.packetBuffer, ArchiveEntry.archiveIndex.indexId, (byte) -42);
		node.packetBuffer.writeValue(OsInfo.configIndex.indexId, -2070308259);
		node.packetBuffer.putValue(MapLookup.cacheIndex.indexId, -950490889);
		RSBuffer.appendValue(node.packetBuffer, PcmStream.cacheIndex.indexId, (byte) 92);
		RSBuffer.appendValue(node.packetBuffer, StateEffect.cacheIndex.indexId, (byte) 7);
		node.packetBuffer.storeValue(WorldEntry.cacheIndex.indexId, 249542183);
	}
}

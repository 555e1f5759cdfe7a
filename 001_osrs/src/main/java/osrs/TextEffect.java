/*
 * Effect that sets or clears the manager's text. decode reads a string and, only if one is
 * present, skips a byte and reads horizontal and vertical alignment bytes. apply always copies the
 * text, but copies the alignments only when the text is non-null.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("gz")
public class TextEffect extends StateEffect {

    @ObfuscatedName("gc")
    @ObfuscatedGetter(intValue = -188441259)
    static int counter;

    @ObfuscatedSignature(signature = "Lgv;")
    final EffectBlock owner;

    @ObfuscatedName("ah")
    byte verticalAlign;

    @ObfuscatedName("ay")
    String text;

    @ObfuscatedName("az")
    byte horizontalAlign;

    @ObfuscatedSignature(signature = "(Lgv;)V")
    TextEffect(EffectBlock owner) {
        this.owner = owner;
    }

    @Override
    @ObfuscatedName("ah")
    @ObfuscatedSignature(signature = "(Lgk;I)V", garbageValue = "-1263140647")
    void apply(InterfaceManager interfaceManager, int unused) {
        interfaceManager.text = this.text;
        // With null text the manager keeps its earlier alignments.
        if (this.text != null) {
            interfaceManager.horizontalAlign = this.horizontalAlign;
            interfaceManager.verticalAlign = this.verticalAlign;
        }
    }

    @Override
    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(Lvy;I)V", garbageValue = "1969161379")
    void decode(RSBuffer buffer, int i) {
        this.text = buffer.readString((byte) 1);
        if (this.text != null) {
            // This byte is read and discarded so the two alignment bytes that follow are read from
            // the right position.
            RSBuffer.getUnsignedByte(buffer, (byte) -61);
            this.horizontalAlign = buffer.readByte(-1092655709);
            this.verticalAlign = buffer.readByte(-826775913);
        }
    }
}

/*
 * Decoded entry that adds a named member to a MapLookup, plus unrelated static helpers. decode
 * reads an optional 8-byte key, a string and an unsigned short, and apply passes all three to
 * MapLookup.addMember. executeInterfaceProperty handles script opcodes 1700–1709 by pushing
 * properties of the active or fallback interface component onto the int stack.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("gy")
public class NamedEffect extends ChatMessenger {

    @ObfuscatedName("gt")
    static String defaultName;

    @ObfuscatedSignature(signature = "Lfv;")
    final LayoutGroup owner;

    @ObfuscatedName("ah")
    String name;

    @ObfuscatedName("ay")
    @ObfuscatedGetter(longValue = -2094426101884963605L)
    long keyHash;

    @ObfuscatedName("az")
    @ObfuscatedGetter(intValue = -1010564325)
    int sortIndex;

    @ObfuscatedSignature(signature = "(Lfv;)V")
    NamedEffect(LayoutGroup owner) {
        this.owner = owner;
        // -1 stays as the key when decode finds the 255 marker instead of a key.
        this.keyHash = -1L;
        this.name = null;
        this.sortIndex = 0;
    }

    @Override
    @ObfuscatedName("ah")
    @ObfuscatedSignature(signature = "(Lgq;B)V", garbageValue = "0")
    void apply(MapLookup mapLookup, byte unused) {
        mapLookup.addMember(this.keyHash, this.name, this.sortIndex, 1208001042);
    }

    @Override
    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(Lvy;I)V", garbageValue = "-1355269794")
    void decode(RSBuffer buffer, int i) {
        // A first byte of 255 means no key; any other value is the first byte of the 8-byte key,
        // so the offset steps back one before the long is read.
        if (RSBuffer.getUnsignedByte(buffer, (byte) -17) != 255) {
            --buffer.offset;
            this.keyHash = buffer.readLong(1311449913);
        }

        this.name = buffer.readString((byte) 1);
        // Read as unsigned, giving a range of 0–65535.
        this.sortIndex = buffer.getUnsignedShort((byte) 42);
    }

    @ObfuscatedName("ad")
    @ObfuscatedSignature(signature = "(I)V", garbageValue = "-1951312105")
    public static void clearCache(int unused) {
        ArchiveHolder.holder.clear();
    }

    @ObfuscatedName("ak")
    @ObfuscatedSignature(signature = "(ILdm;ZI)I", garbageValue = "1147545767")
    static int executeInterfaceProperty(int opcode, Script script, boolean active, int unused) {
        // active selects the currently active component; otherwise the fallback component is used.
        RSInterface component = active ? ActiveInterface.activeInterface : ColorUtils.fallbackInterface;
        if (opcode == 1700) {
            // Each push bumps the stack pointer first and writes at the slot just below it, i.e.
            // the previous top.
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = component.scriptId;
            return 1;
        } else if (opcode == 1701) {
            // With no script attached (-1) the argument is pushed as 0 rather than its stored
            // value.
            if (component.scriptId != -1) {
                IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = component.scriptArg;
            } else {
                IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
            }

            return 1;
        } else if (opcode == 1702) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = component.componentId;
            return 1;
        } else if (opcode == 1707) {
            // Visibility is pushed as 1 or 0.
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = component.isVisible(-1771840635) ? 1 : 0;
            return 1;
        } else if (opcode == 1708) {
            return HttpRequest.executeInterfaceOp(component, (byte) -36);
        } else {
            // Returns 1 when an opcode is handled here; 2 for any other opcode, including
            // 1703–1706.
            return opcode == 1709 ? WorldMapArchiveIndex.getInterfaceValue(component, (byte) 8) : 2;
        }
    }
}

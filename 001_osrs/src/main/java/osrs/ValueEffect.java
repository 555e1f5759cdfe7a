/*
 * Effect that passes a decoded unsigned short to InterfaceManager.setValue, plus a loader that
 * fetches, parses and caches Script objects by index from the archive in EffectBlock.cacheIndex.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("gw")
public class ValueEffect extends StateEffect {

    @ObfuscatedSignature(signature = "Lgv;")
    final EffectBlock owner;

    @ObfuscatedName("ay")
    @ObfuscatedGetter(intValue = 965396529)
    int value;

    @ObfuscatedSignature(signature = "(Lgv;)V")
    ValueEffect(EffectBlock owner) {
        this.owner = owner;
        // -1 until decode replaces it with a value in 0–65535.
        this.value = -1;
    }

    @Override
    @ObfuscatedName("ah")
    @ObfuscatedSignature(signature = "(Lgk;I)V", garbageValue = "-1263140647")
    void apply(InterfaceManager interfaceManager, int i) {
        interfaceManager.setValue(this.value, -561369554);
    }

    @Override
    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(Lvy;I)V", garbageValue = "1969161379")
    void decode(RSBuffer buffer, int i) {
        this.value = buffer.getUnsignedShort((byte) 46);
        // One byte is skipped, then an optional long is read and discarded: 255 means absent,
        // otherwise the offset steps back one and 8 bytes are read, so the buffer ends where the
        // next opcode starts.
        RSBuffer.getUnsignedByte(buffer, (byte) -120);
        if (RSBuffer.getUnsignedByte(buffer, (byte) 3) != 255) {
            --buffer.offset;
            buffer.readLong(1678720051);
        }

    }

    @ObfuscatedName("az")
    @ObfuscatedSignature(signature = "(III)Ldm;", garbageValue = "642980328")
    static Script loadScript(int index, int unused1, int unused2) {
        // The cache key is the index shifted left by 16, e.g. index 3 gives 196608; the same key
        // is used when storing.
        Object script = (Script) Script.chatLineCache.get(index << 16);
        if (script != null) {
            return (Script) script;
        } else {
            String name = String.valueOf(index);
            // The group is found by the decimal text of the index; -1 means no such group and null
            // is returned.
            int groupId = RSAbstractArchive.findIndexByName(EffectBlock.cacheIndex, name, (byte) -124);
            if (groupId == -1) {
                return null;
            } else {
                byte[] data = RSAbstractArchive.getArchiveData(EffectBlock.cacheIndex, groupId, -2146048718);
                if (data != null) {
                    // Data of one byte or less yields null and is not cached, so a later call
                    // reads the archive again.
                    if (data.length <= 1) {
                        return null;
                    } else {
                        script = SortKeyComparator.parseDefinition(data, (byte) 13);
                        if (script != null) {
                            // Only scripts that parse successfully are cached; a null parse result
                            // is retried on every call.
                            Script.chatLineCache.put((DualNode) script, index << 16);
                            return (Script) script;
                        } else {
                            return null;
                        }
                    }
                } else {
                    return null;
                }
            }
        }
    }
}

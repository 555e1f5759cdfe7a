/*
 * Decodes a versioned batch of state effects from a buffer and replays it onto an
 * InterfaceManager. The constructor reads a timestamp and a version, then opcode-tagged effects up
 * to a zero opcode, building a StateEffect subclass for each and queuing it in order. apply runs
 * only when the manager's hash and revision equal the block's timestamp and version. It applies
 * every effect in decode order and then increments the revision, so blocks have to be applied one
 * after another in sequence.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("gv")
public class EffectBlock {

    @ObfuscatedName("fm")
    @ObfuscatedSignature(signature = "Lok;")
    static RSCacheIndex cacheIndex;

    /**
     * Starts at -1 until decode fills it; it must equal the target manager's revision for apply to
     * run.
     */
    @ObfuscatedName("ah")
    @ObfuscatedGetter(longValue = 1230870611193710827L)
    public long version;

    /**
     * Compared with the manager's hash before any effect is applied.
     */
    @ObfuscatedName("ay")
    @ObfuscatedGetter(longValue = 5893049423313328319L)
    long timestamp;

    /**
     * Holds effects in decode order, which is also the order apply runs them.
     */
    @ObfuscatedName("az")
    @ObfuscatedSignature(signature = "Lps;")
    NodeRing effects;

    @ObfuscatedSignature(signature = "(Lvy;)V")
    public EffectBlock(RSBuffer buffer) {
        this.version = -1L;
        this.effects = new NodeRing();
        decode(buffer, 1996451817);
    }

    @ObfuscatedName("ac")
    @ObfuscatedSignature(signature = "(CI)Z", garbageValue = "1127457793")
    public static boolean isAsciiLetter(char ch, int i) {
        // Only ASCII A–Z and a–z return true; other Unicode letters return false.
        return ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z';
    }

    @ObfuscatedName("ah")
    @ObfuscatedSignature(signature = "(Lgk;B)V", garbageValue = "-15")
    public void apply(InterfaceManager interfaceManager, byte unused) {
        // Blocks applied out of sequence throw: for example, a block with version 5 against a
        // manager at revision 4 is rejected before any effect runs.
        if (this.timestamp != interfaceManager.hash || interfaceManager.revision != this.version) {
            throw new RuntimeException("");
        } else {
            for (StateEffect stateEffect = (StateEffect) this.effects.firstNode(); stateEffect != null; stateEffect = (StateEffect) this.effects.nextNode()) {
                stateEffect.apply(interfaceManager, -1263140647);
            }

            // The revision moves on by one after all effects succeed, so the next block must carry
            // the new revision as its version.
            interfaceManager.revision++;
        }
    }

    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(Lvy;I)V", garbageValue = "1996451817")
    void decode(RSBuffer buffer, int i) {
        this.timestamp = buffer.readLong(-597462850);
        this.version = buffer.readLong(-1051221110);
        // An opcode byte of 0 ends the list; each non-zero opcode picks an effect type whose
        // decode reads its payload straight after the opcode.
        for (int opcode = RSBuffer.getUnsignedByte(buffer, (byte) -53); opcode != 0; opcode = RSBuffer.getUnsignedByte(buffer, (byte) -123)) {
            StateEffect effect;
            if (opcode == 1) {
                effect = new OpcodeOneEffect(this);
            } else if (opcode == 4) {
                effect = new TextEffect(this);
            } else if (opcode == 3) {
                effect = new ValueEffect(this);
            } else if (opcode == 2) {
                effect = new OpcodeTwoEffect(this);
            } else {
                if (opcode != 5) {
                    // Any opcode other than 1–5 aborts decoding with a RuntimeException.
                    throw new RuntimeException("");
                }

                effect = new ClanMemberUpdate(this);
            }

            effect.decode(buffer, 1969161379);
            this.effects.addLast(effect);
        }
    }

    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(Lpq;B)V", garbageValue = "53")
    public static void setCacheArchive(RSAbstractArchive archive, byte unused) {
        // Stores the archive in a static field on TitleTable, where it is shared with any code
        // that reads that field.
        TitleTable.archive = archive;
    }
}

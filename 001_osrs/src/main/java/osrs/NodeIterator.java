/*
 * Iterates over an ArchiveGroupCache's entries by id, from 0 up to the owner's size. next takes an
 * entry from the owner's entryCache when present and otherwise asks the owner to load it. Removal
 * is not supported. The static getCurveWrap maps an index to a CurveWrap constant and falls back
 * to VALUE_1799.
 */
package osrs;

import java.util.Iterator;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("uw")
class NodeIterator implements Iterator {
    @ObfuscatedName("ao")
    @ObfuscatedSignature(
            signature = "[Lvi;"
    )
    static SyncStateType[] nodeCache;
    @ObfuscatedName("ay")
    @ObfuscatedGetter(
            intValue = -1212790791
    )
    int index;
    @ObfuscatedSignature(
            signature = "Luf;"
    )
    final ArchiveGroupCache owner;

    @ObfuscatedSignature(
            signature = "(Luf;)V"
    )
    NodeIterator(ArchiveGroupCache owner) {
        this.owner = owner;
    }

    public boolean hasNext() {
        // The size is read again on every call, so the bound follows the owner's current size.
        return this.index < this.owner.size(-1500806592);
    }

    public Object next() {
        // next does not check hasNext, so the caller must check first.
        int id = this.index++;
        PayloadHandler entry = (PayloadHandler)this.owner.entryCache.get(id);
        return entry != null?entry:this.owner.loadEntry(id, 280173339);
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    @ObfuscatedName("az")
    @ObfuscatedSignature(
            signature = "(II)Lfm;",
            garbageValue = "759007110"
    )
    static CurveWrap getCurveWrap(int id, int dummy) {
        // The array order sets the ids: for example, id 0 gives VALUE_1799 and id 3 gives
        // VALUE_1810.
        CurveWrap[] values = new CurveWrap[]{CurveWrap.VALUE_1799, CurveWrap.VALUE_1797, CurveWrap.VALUE_1798, CurveWrap.VALUE_1810, CurveWrap.VALUE_1808, CurveWrap.VALUE_1801, CurveWrap.VALUE_1816, CurveWrap.VALUE_1803, CurveWrap.VALUE_1804, CurveWrap.VALUE_1805, CurveWrap.VALUE_1806, CurveWrap.VALUE_1807, CurveWrap.VALUE_1802, CurveWrap.VALUE_1809, CurveWrap.VALUE_1796, CurveWrap.VALUE_1811, CurveWrap.VALUE_1812};
        CurveWrap wrap = (CurveWrap)ArrayUtils.get(values, id, -1910376765);
        // A null result from ArrayUtils.get falls back to the id-0 constant.
        if(wrap == null) {
            wrap = CurveWrap.VALUE_1799;
        }

        return wrap;
    }
}

/*
 * A Node ordered by its int order field. compareOrder, compareTo and compareSortKey all return
 * this.order minus other.order, which is negative when this node sorts first.
 */
package osrs;

import net.runelite.api.Ignore;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("sy")
public class OrderedNode extends Node implements Ignore {

    @ObfuscatedName("af")
    @ObfuscatedGetter(
        intValue = 1811218597
    )
    static int counter;

    @ObfuscatedName("ay")
    @ObfuscatedGetter(
        intValue = -1452578339
    )
    int order;

    OrderedNode() {
    }

    @Override
    @ObfuscatedName("ah")
    @ObfuscatedSignature(
        signature = "(Lso;I)I",
        garbageValue = "1212702091"
    )
    public int compareOrder(Node other, int dummy) {
        // Casts other to OrderedNode, so passing any other Node type throws ClassCastException.
        return this.compareSortKey((OrderedNode)other, -462265750);
    }

    @ObfuscatedName("ay")
    @ObfuscatedSignature(
        signature = "(Lsy;I)I",
        garbageValue = "-1005954819"
    )
    int compareSortKey(OrderedNode other, int dummy) {
        // The int subtraction wraps when the two orders differ by more than Integer.MAX_VALUE,
        // which flips the sign.
        return this.order - other.order;
    }

    public int compareTo(OrderedNode other) {
        return this.compareSortKey(other, -1005954819);
    }
}

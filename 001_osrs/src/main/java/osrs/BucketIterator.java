/*
 * Walks every node of an LruCache2 hash table, bucket by bucket. Each bucket is a circular list
 * whose head sentinel is buckets[i]; reaching it again marks the end of that bucket. nextNode is
 * the node to return next, and bucketIndex is one past the bucket currently being walked. next,
 * hasNext and first all move this shared cursor, and remove unlinks only the node that next last
 * returned.
 */
package osrs;

import java.util.Iterator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ux")
public class BucketIterator implements Iterator {
    @ObfuscatedName("ah")
    @ObfuscatedSignature(
            signature = "Ltf;"
    )
    DequeNode nextNode;
    @ObfuscatedName("ao")
    @ObfuscatedSignature(
            signature = "Ltf;"
    )
    DequeNode lastReturned = null;
    @ObfuscatedName("ay")
    @ObfuscatedSignature(
            signature = "Lue;"
    )
    LruCache2 table;
    @ObfuscatedName("az")
    int bucketIndex;

    @ObfuscatedSignature(
            signature = "(Lue;)V"
    )
    public BucketIterator(LruCache2 table) {
        this.table = table;
        this.reset();
    }

    @ObfuscatedName("ah")
    @ObfuscatedSignature(
            signature = "()Ltf;"
    )
    public DequeNode first() {
        this.reset();
        return (DequeNode)this.next();
    }

    @ObfuscatedName("ay")
    void reset() {
        // A bucketIndex of 1 makes bucket 0 current. If bucket 0 is empty, nextNode is its own
        // sentinel and the next call moves on.
        this.nextNode = this.table.buckets[0].next;
        this.bucketIndex = 1;
        this.lastReturned = null;
    }

    public Object next() {
        // The cursor has not yet wrapped back to the current sentinel, so it returns the cursor
        // node and steps along the same bucket.
        if(this.table.buckets[this.bucketIndex - 1] != this.nextNode) {
            DequeNode node = this.nextNode;
            this.nextNode = node.next;
            this.lastReturned = node;
            return node;
        } else {
            DequeNode node;
            do {
                if(this.bucketIndex >= this.table.bucketCount) {
                    return null;
                }

                // Skips empty buckets, whose next points back to themselves. When the table is
                // exhausted it returns null instead of throwing NoSuchElementException.
                node = this.table.buckets[this.bucketIndex++].next;
            } while(node == this.table.buckets[this.bucketIndex - 1]);

            this.nextNode = node.next;
            this.lastReturned = node;
            return node;
        }
    }

    public void remove() {
        // remove is allowed once per next. A second call, or a call before any next, throws.
        if(this.lastReturned == null) {
            throw new IllegalStateException();
        } else {
            DequeNode.unlinkNode(this.lastReturned);
            this.lastReturned = null;
        }
    }

    public boolean hasNext() {
        if(this.table.buckets[this.bucketIndex - 1] != this.nextNode) {
            return true;
        } else {
            // hasNext advances bucketIndex itself and parks nextNode on the sentinels of empty
            // buckets, so a following next resumes from the bucket it found. For example, with
            // buckets 1 and 2 empty and bucket 3 filled, it ends with bucketIndex 4 and nextNode
            // set to the first node of bucket 3.
            while(this.bucketIndex < this.table.bucketCount) {
                ++this.bucketIndex;
                if(this.table.buckets[this.bucketIndex - 1].next != this.table.buckets[this.bucketIndex - 1]) {
                    this.nextNode = this.table.buckets[this.bucketIndex - 1].next;
                    return true;
                }

                this.nextNode = this.table.buckets[this.bucketIndex - 1];
            }

            return false;
        }
    }
}

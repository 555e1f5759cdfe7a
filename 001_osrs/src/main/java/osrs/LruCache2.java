/*
 * Hash table of DequeNode chains. Each bucket holds a sentinel whose next and previous links form
 * a circular list, new nodes go just before the sentinel, and each node's hash field keeps its
 * full key. Lookups mask the key to pick a bucket and walk the ring until they return to the
 * sentinel. The iteration cursor lives in the table itself (iterIndex and iterNode), so
 * resetAndGetFirst starts a run of nextNodeInIteration calls and only one iteration can be in
 * progress.
 */
package osrs;

import java.util.Iterator;

import net.runelite.api.IterableHashTable;
import net.runelite.api.Node;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ue")
public final class LruCache2 implements Iterable, IterableHashTable
{
    /**
     * Number of buckets the iteration has entered so far; bucket iterIndex - 1 is the one iterNode
     * is walking.
     */
    @ObfuscatedName("ad")
    int iterIndex = 0;
    @ObfuscatedName("ah")
    @ObfuscatedSignature(
        signature = "[Ltf;"
    )
    DequeNode[] buckets;
    @ObfuscatedName("ao")
    @ObfuscatedSignature(
        signature = "Ltf;"
    )
    DequeNode iterNode;
    @ObfuscatedName("ay")
    int bucketCount;
    @ObfuscatedName("az")
    @ObfuscatedSignature(
        signature = "Ltf;"
    )
    DequeNode searchNode;

	public LruCache2(final int size) {
        // The bucket index is key & (size - 1), so size must be a power of two for every bucket to
        // be used. With 64, key 130 lands in bucket 2; with 6, only buckets 0, 1, 4 and 5 are
        // reachable.
        this.bucketCount = size;
        this.buckets = new DequeNode[size];
        for (int i = 0; i < size; ++i) {
            // Each sentinel starts linked to itself, which is how every method here recognises an
            // empty bucket.
            final DequeNode sentinel = this.buckets[i] = new DequeNode();
            sentinel.next = sentinel;
            sentinel.previous = sentinel;
        }
    }
	
	@ObfuscatedName("cb")
    public void putNodeKeyed(Node node, long key) {
        this.insertNodeAtBucket((DequeNode)node, key);
    }
	
	@Override
    public Node get(long key) {
        return getNode(this, key);
    }
	
	@Override
    public Iterator iterator() {
        return new BucketIterator(this);
    }
	
	@Override
    public void put(Node node, long key) {
        // Any node already stored under the key is unlinked first, so put replaces the entry
        // instead of adding a second node with the same key.
        Node existing = this.get(key);
        if (existing != null) {
            ((DequeNode) existing).unlink();
        }
        this.putNodeKeyed(node, key);
    }
	
	@ObfuscatedName("uw")
    public void clearCache() {
        NodeListUtil.clearTable(this);
    }

    @ObfuscatedName("ac")
    @ObfuscatedSignature(
        signature = "(Ltf;J)V"
    )
    public void insertNodeAtBucket(DequeNode node, long key) {
        // A node still linked into some ring is taken out first, so re-inserting moves it instead
        // of leaving it in two rings.
        if (node.previous != null) {
            DequeNode.unlinkNode(node);
        }
        final DequeNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
        // Splices the node in between the bucket's last node and the sentinel, at the tail. The
        // assignments must keep this order because the next two lines read node.previous and
        // node.next back.
        node.previous = bucket.previous;
        node.next = bucket;
        node.previous.next = node;
        node.next.previous = node;
        node.hash = key;
    }

    @ObfuscatedName("ad")
    @ObfuscatedSignature(
        signature = "()Ltf;"
    )
    public DequeNode resetAndGetFirst() {
        this.iterIndex = 0;
        return nextNodeInIteration(this);
    }

    @ObfuscatedName("ah")
    @ObfuscatedSignature(
        signature = "(Ltf;J)V"
    )
    public void insertNodeIntoBucket(DequeNode node, long key) {
        // Same steps as insertNodeAtBucket: unlink if linked, then append at the tail of the key's
        // bucket.
        if (node.previous != null) {
            DequeNode.unlinkNode(node);
        }
        final DequeNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
        node.previous = bucket.previous;
        node.next = bucket;
        node.previous.next = node;
        node.next.previous = node;
        node.hash = key;
    }

    @ObfuscatedName("ao")
    @ObfuscatedSignature(
        signature = "()Ltf;"
    )
    public DequeNode resetAndGetNext() {
        this.iterIndex = 0;
        return nextNodeInIteration(this);
    }

    @ObfuscatedName("at")
    @ObfuscatedSignature(
        signature = "(Ltf;J)V"
    )
    public void appendNodeToBucket(DequeNode node, long key) {
        // Same steps again; all three insert methods place the node at the bucket's tail.
        if (node.previous != null) {
            DequeNode.unlinkNode(node);
        }
        final DequeNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
        node.previous = bucket.previous;
        node.next = bucket;
        node.previous.next = node;
        node.next.previous = node;
        node.hash = key;
    }

    @ObfuscatedName("ay")
    @ObfuscatedSignature(
        signature = "(J)Ltf;"
    )
    public DequeNode findNodeByKey(final long key) {
        final DequeNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
        this.iterNode = bucket.next;
        // Reaching the sentinel again means the whole ring has been checked without a match.
        while (bucket != this.iterNode) {
            if (this.iterNode.hash == key) {
                final DequeNode found = this.iterNode;
                this.searchNode = this.iterNode.previous;
                return found;
            }
            this.iterNode = this.iterNode.next;
        }
        this.searchNode = null;
        return null;
    }

    @ObfuscatedName("az")
    public void clearAllBuckets() {
        int index = 0;
        while (index < this.bucketCount) {
            final DequeNode bucket = this.buckets[index];
            while (true) {
                // Unlinks from the tail until the sentinel's previous link points to itself, then
                // moves on to the next bucket.
                final DequeNode node = bucket.previous;
                if (node == bucket) {
                    ++index;
                    break;
                }
                DequeNode.unlinkNode(node);
            }
        }
        this.iterNode = null;
        this.iterNode = null;
    }

    @ObfuscatedName("ly")
    @ObfuscatedSignature(
        signature = "(Lue;J)Ltf;"
    )
    public static DequeNode getNode(final LruCache2 table, final long key) {
        if (table == null) {
            table.findNodeByKey(key);
        }
        // Scans from the bucket's first node and compares the full 64-bit key, so two keys that
        // share a bucket are still told apart.
        final DequeNode bucket = table.buckets[(int)(key & (long)(table.bucketCount - 1))];
        table.searchNode = bucket.next;
        while (bucket != table.searchNode) {
            if (table.searchNode.hash == key) {
                final DequeNode found = table.searchNode;
                table.searchNode = table.searchNode.next;
                return found;
            }
            table.searchNode = table.searchNode.next;
        }
        table.searchNode = null;
        return null;
    }

    @ObfuscatedName("vs")
    @ObfuscatedSignature(
        signature = "(Lue;)Ltf;"
    )
    public static DequeNode nextNodeInIteration(final LruCache2 table) {
        if (table == null) {
            table.resetAndGetFirst();
        }
        // While iterNode has not yet come back to the current bucket's sentinel, return it and
        // advance within the same ring.
        if (table.iterIndex > 0 && table.buckets[table.iterIndex - 1] != table.iterNode) {
            final DequeNode current = table.iterNode;
            table.iterNode = current.next;
            return current;
        }
        while (true) {
            if (table.iterIndex < table.bucketCount) {
                // Otherwise it moves to the next bucket and skips empty ones, whose first node is
                // the sentinel. The first real node is returned with iterNode set to its
                // successor; after the last bucket, null ends the iteration.
                final DequeNode first = table.buckets[table.iterIndex++].next;
                if (first == table.buckets[table.iterIndex - 1]) {
                    continue;
                }
                table.iterNode = first.next;
                return first;
            }
            return null;
        }
    }
}

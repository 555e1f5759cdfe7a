/*
 * Keeps DequeNode objects in a circular doubly linked list around a sentinel and exposes it both
 * as a java.util.Collection and through a stateful cursor. firstNode, getNext or nextFrom returns
 * a node and stores its successor in cursor. nextNode and takeNext then return the stored node and
 * advance, ending with null at the sentinel. Sizes and array copies come from walking the ring.
 * Lookup, removal by object and the bulk methods other than clear throw RuntimeException.
 */
package osrs;

import java.util.Collection;
import java.util.Iterator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ps")
public class NodeRing implements Iterable, Collection {
	/**
	 * Holds the node the next nextNode or takeNext call returns. It is null before a walk starts
	 * and once a walk has reached the sentinel.
	 */
	@ObfuscatedName("ah")
	@ObfuscatedSignature(signature = "Ltf;")
	DequeNode cursor;

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "Ltf;")
	DequeNode sentinel = new DequeNode();

	public NodeRing() {
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	@ObfuscatedName("ac")
	@ObfuscatedSignature(signature = "()[Ltf;")
	DequeNode[] toNodeArray() {
		// The array is sized by one walk and filled by a second, so the ring must not change
		// between the two.
		DequeNode[] nodes = new DequeNode[this.countNodes()];
		int index = 0;

		for(DequeNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
			nodes[index++] = node;
		}

		return nodes;
	}

	@ObfuscatedName("ad")
	@ObfuscatedSignature(signature = "()Ltf;")
	public DequeNode firstNode() {
		return nextFrom(this, (DequeNode)null);
	}

	@ObfuscatedName("ae")
	@ObfuscatedSignature(signature = "()Ltf;")
	public DequeNode nextNode() {
		// Needs a cursor set by firstNode, getNext or nextFrom. For a ring of A, B and C,
		// firstNode returns A, then successive calls return B, C and finally null, which also
		// clears cursor.
		DequeNode node = this.cursor;
		if(node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(signature = "(Ltf;)V")
	public void addLast(DequeNode node) {

		if(node.previous != null) {
			DequeNode.unlinkNode(node);
		}

		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "(Ltf;)Ltf;")
	DequeNode getNext(DequeNode start) {
		DequeNode node;
		if(start == null) {
			node = this.sentinel.next;
		} else {
			node = start;
		}

		// A null start begins at the head. On an empty ring the head is the sentinel, so the call
		// returns null at once.
		if(node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	@ObfuscatedName("at")
	public boolean isEmptyList() {
		return this.sentinel.next == this.sentinel;
	}

	@ObfuscatedName("au")
	@ObfuscatedSignature(signature = "(Ltf;)Z")
	boolean addNode(DequeNode node) {
		this.addFirst(node);
		return true;
	}

	@ObfuscatedName("ay")
	public void removeAllNodes() {
		// Always removes the current head. The loop ends only when unlinkNode has left the
		// sentinel pointing to itself.
		while(this.sentinel.next != this.sentinel) {
			DequeNode.unlinkNode(this.sentinel.next);
		}

	}

	@ObfuscatedName("az")
	@ObfuscatedSignature(signature = "(Ltf;)V")
	public void addFirst(DequeNode node) {
		if(node.previous != null) {
			DequeNode.unlinkNode(node);
		}

		node.previous = this.sentinel;
		node.next = this.sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	@ObfuscatedName("bd")
	int countNodes() {
		int count = 0;

		for(DequeNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
			++count;
		}

		return count;
	}

	@ObfuscatedName("bu")
	@ObfuscatedSignature(signature = "()Ltf;")
	public DequeNode takeNext() {
		DequeNode node = this.cursor;
		if(node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	@ObfuscatedName("pd")
	@ObfuscatedSignature(signature = "()Ltf;")
	public DequeNode peekHead() {
		return this.firstNode();
	}

	@Override
	public Iterator iterator() {
		return new RingIterator(this);
	}

	@Override
	public int size() {
		// Counts with a full walk on every call, so the cost grows with the ring's length.
		return this.countNodes();
	}

	@Override
	public boolean isEmpty() {
		return this.isEmptyList();
	}

	@Override
	public boolean contains(Object object) {
		throw new RuntimeException();
	}

	@Override
	public Object[] toArray() {
		return this.toNodeArray();
	}

	@Override
	public Object[] toArray(Object[] target) {
		// Writes nodes from index 0 without checking the length. A target that is too short throws
		// ArrayIndexOutOfBoundsException, and a longer one keeps its old elements after the last
		// node, with no null marker.
		int index = 0;

		for(DequeNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
			target[index++] = node;
		}

		return target;
	}

	@Override
	public boolean containsAll(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean removeAll(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public boolean retainAll(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public boolean add(Object object) {
		return AnimationLoader.insertNode(this, (DequeNode)object);
	}

	@Override
	public boolean equals(Object other) {
		return super.equals(other);
	}

	@Override
	public boolean addAll(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public boolean remove(Object object) {
		throw new RuntimeException();
	}

	@Override
	public void clear() {
		this.removeAllNodes();
	}

	@ObfuscatedName("wi")
	@ObfuscatedSignature(signature = "(Lps;Ltf;)Ltf;")
	public static DequeNode nextFrom(NodeRing ring, DequeNode node) {
		if (ring == null) ring.getNext(node);
		DequeNode current;
		if(node == null) {
			current = ring.sentinel.next;
		} else {
			current = node;
		}

		if(current == ring.sentinel) {
			ring.cursor = null;
			return null;
		} else {
			ring.cursor = current.next;
			return current;
		}
	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(signature = "(Ltf;Ltf;)V")
	public static void insertAfter(DequeNode node, DequeNode target) {
		if(node.previous != null) {
			DequeNode.unlinkNode(node);
		}

		// Target may be the sentinel, which makes this equal to addFirst. The node's links are set
		// before its neighbours' because those neighbours are reached through them.
		node.previous = target;
		node.next = target.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	@ObfuscatedName("av")
	@ObfuscatedSignature(signature = "(Ltf;Ltf;)V")
	public static void linkAfter(DequeNode node, DequeNode target) {
		if(node.previous != null) {
			DequeNode.unlinkNode(node);
		}

		node.previous = target;
		node.next = target.next;
		node.previous.next = node;
		node.next.previous = node;
	}
}

/*
 * Walks a NodeRing starting from the node after its sentinel. It holds the node to return next and
 * the one last returned, so remove can unlink that node through DequeNode.unlinkNode.
 */
package osrs;

import java.util.Iterator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("pr")
public class RingIterator implements Iterator {
	@ObfuscatedName("az")
	@ObfuscatedSignature(signature = "Ltf;")
	DequeNode lastReturned = null;

	@ObfuscatedName("ah")
	@ObfuscatedSignature(signature = "Ltf;")
	DequeNode nextNode;

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "Lps;")
	NodeRing ring;

	@ObfuscatedSignature(signature = "(Lps;)V")
	RingIterator(NodeRing ring) {
		this.attach(ring);
	}

	@ObfuscatedName("ah")
	void reset() {
		this.nextNode = this.ring != null ? this.ring.sentinel.next : null;
		this.lastReturned = null;
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "(Lps;)V")
	void attach(NodeRing ring) {
		this.ring = ring;
		this.reset();
	}

	@Override
	public void remove() {
		// remove works once per next call that returned a node. After a remove, or after next has
		// returned null, lastReturned is null and this throws IllegalStateException.
		if(this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			DequeNode.unlinkNode(this.lastReturned);
			this.lastReturned = null;
		}
	}

	@Override
	public boolean hasNext() {
		return this.ring.sentinel != this.nextNode && null != this.nextNode;
	}

	@Override
	public Object next() {
		DequeNode node = this.nextNode;
		// Reaching the sentinel yields null rather than the sentinel and clears nextNode, so
		// hasNext reports false from then on.
		if(node == this.ring.sentinel) {
			node = null;
			this.nextNode = null;
		} else {
			this.nextNode = node.next;
		}

		this.lastReturned = node;
		return node;
	}
}

/*
 * Keeps RSDualNode objects in a circular doubly linked list around a sentinel, so an empty list is
 * the sentinel pointing to itself. Nodes enter at either end, and a node that is already linked is
 * first passed to removeDual. The two read methods return the node after the sentinel, or null
 * when the list is empty.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("pn")
public final class DualNodeList {
	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "Ltm;")
	RSDualNode sentinel = new RSDualNode();

	public DualNodeList() {
		this.sentinel.nextDual = this.sentinel;
		this.sentinel.previousDual = this.sentinel;
	}

	@ObfuscatedName("ae")
	@ObfuscatedSignature(signature = "(Ltm;)V")
	public void addFirst(RSDualNode node) {
		if(node.previousDual != null) {
			node.removeDual();
		}

		// The node's own links are set first because the next two lines reach its neighbours
		// through them. On an empty list both neighbours are the sentinel, which then points to
		// the node in both directions.
		node.previousDual = this.sentinel;
		node.nextDual = this.sentinel.nextDual;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(signature = "(Ltm;)V")
	public void insertFirst(RSDualNode node) {
		if(node.previousDual != null) {
			node.removeDual();
		}

		node.previousDual = this.sentinel;
		node.nextDual = this.sentinel.nextDual;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	@ObfuscatedName("at")
	@ObfuscatedSignature(signature = "()Ltm;")
	public RSDualNode getFirst() {
		RSDualNode node = this.sentinel.nextDual;
		return node == this.sentinel ? null : node;
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "(Ltm;)V")
	public void addLast(RSDualNode node) {
		if(node.previousDual != null) {
			node.removeDual();
		}

		node.previousDual = this.sentinel.previousDual;
		node.nextDual = this.sentinel;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	@ObfuscatedName("az")
	@ObfuscatedSignature(signature = "()Ltm;")
	public RSDualNode peekFirst() {
		RSDualNode node = this.sentinel.nextDual;
		return node == this.sentinel ? null : node;
	}
}

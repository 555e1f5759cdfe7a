/*
 * Bare doubly linked node with previous and next links and two ways to detach. unlinkInner acts
 * only when next is set, while the static unlinkNode acts only when previous is set. Both rewire
 * the two neighbours to each other and then clear this node's links.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("tg")
public class DualLinkNode {

	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "Ltg;"
	)
	public DualLinkNode previous;

	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "Ltg;"
	)
	public DualLinkNode next;

	@ObfuscatedName("ay")
	public void unlinkInner() {
		// Requires previous to be non-null whenever next is, or the second assignment throws.
		if(this.next != null) {
			this.next.previous = this.previous;
			this.previous.next = this.next;
			this.next = null;
			this.previous = null;
		}

	}

	@ObfuscatedName("mu")
	public void unlink() {
		unlinkNode(this);
	}

	@ObfuscatedName("oa")
	@ObfuscatedSignature(
		signature = "()Ltg;"
	)
	public DualLinkNode getNext() {
		return this.next;
	}

	@ObfuscatedName("wj")
	@ObfuscatedSignature(
		signature = "()Ltg;"
	)
	public DualLinkNode getPrevious() {
		return this.previous;
	}

	@ObfuscatedName("kz")
	@ObfuscatedSignature(
		signature = "(Ltg;)V"
	)
	public static void unlinkNode(DualLinkNode node) {
		if(node == null) {
			node.unlinkInner();
		}

		// Splices the node out by joining its neighbours; a node with no previous link is left
		// unchanged.
		if(node.previous != null) {
			node.previous.next = node.next;
			node.next.previous = node.previous;
			node.next = null;
			node.previous = null;
		}

	}
}

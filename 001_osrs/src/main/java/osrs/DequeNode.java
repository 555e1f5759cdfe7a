/*
 * Doubly linked node with a long hash key that also serves the RuneLite Node interface. isLinked
 * treats a non-null next as membership. unlinkNode first calls notifyUnlink, whose default
 * onUnlinkNotify does nothing so subclasses can react, then splices the node out and clears both
 * links. getNext, getPrevious and getHash forward to the fields for the API.
 */
package osrs;

import net.runelite.api.Node;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("tf")
public class DequeNode implements Node {

	@ObfuscatedName("hb")
	@ObfuscatedSignature(
		signature = "Ltf;"
	)
	public DequeNode next;

	@ObfuscatedName("he")
	@ObfuscatedSignature(
		signature = "Ltf;"
	)
	public DequeNode previous;

	/**
	 * Key this node is stored under; nothing here sets it.
	 */
	@ObfuscatedName("hs")
	public long hash;

	@ObfuscatedName("zs")
	public void onUnlinkNotify() {
	}

	@ObfuscatedName("fa")
	public void notifyUnlink() {
		this.onUnlinkNotify();
	}

	@ObfuscatedName("kn")
	public boolean isLinked() {
		// Only next is checked, so a node counts as unlinked once unlinkNode has cleared both
		// links.
		return this.next != null;
	}

	@ObfuscatedName("ku")
	public void onNullUnlink() {
	}

	@ObfuscatedName("qc")
	@ObfuscatedSignature(
		signature = "()Ltf;"
	)
	public DequeNode getPrevious2() {
		return this.previous;
	}

	@Override
	public long getHash() {
		return this.hash;
	}

	@Override
	public DequeNode getPrevious() {
		return this.getPrevious2();
	}

	@ObfuscatedName("vg")
	public void unlink() {
		unlinkNode(this);
	}

	@ObfuscatedName("ws")
	@ObfuscatedSignature(
		signature = "()Ltf;"
	)
	public DequeNode getNext2() {
		return this.next;
	}

	@ObfuscatedName("vi")
	@ObfuscatedSignature(
		signature = "(Ltf;)V"
	)
	public static void unlinkNode(DequeNode node) {
		if(node == null) {
			node.onNullUnlink();
		} else {
			// The hook runs before the splice, so an override still sees the node's neighbours.
			node.notifyUnlink();
			// Precondition: next must be non-null whenever previous is, since the splice rewires
			// both neighbours. With a null previous the node is left as it is.
			if(node.previous != null) {
				node.previous.next = node.next;
				node.next.previous = node.previous;
				node.next = null;
				node.previous = null;
			}
		}

	}

	@Override
	public DequeNode getNext() {
		return this.getNext2();
	}
}

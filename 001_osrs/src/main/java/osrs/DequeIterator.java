/*
 * Walks a circular doubly linked deque whose sentinel node marks both ends, handing back each node
 * from the one after the sentinel until the cursor comes round to the sentinel again; the cursor
 * always holds the next node to return, so the node last returned is its predecessor, which remove
 * relies on.
 */
package osrs;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

class DequeIterator implements Iterator {

	@ObfuscatedSignature(signature = "Ltf;")
	@ObfuscatedName("di")
	public DequeNode cursor;

	@ObfuscatedSignature(signature = "Lpm;")
	@ObfuscatedName("dp")
	public final RSNodeDeque deque;

	@ObfuscatedSignature(signature = "(Lpm;)V")
	public DequeIterator(RSNodeDeque deque) {
		this.deque = deque;
		// iteration starts at the node after the sentinel
		this.cursor = this.deque.getSentinel().getNext();
	}

	@ObfuscatedName("ev")
	@ObfuscatedSignature(signature = "()Ltf;")
	public DequeNode nextNode() {
		if(this.cursor == this.deque.getSentinel()) {
			throw new NoSuchElementException();
		} else {
			DequeNode node = this.cursor;
			// Advancing before returning keeps the returned node directly behind the cursor, where
			// remove looks for it.
			this.cursor = this.cursor.getNext();
			return node;
		}
	}

	@Override
	public boolean hasNext() {
		return this.cursor != this.deque.getSentinel();
	}

	// unlinks the node returned last, which sits just before the cursor
	@Override
	public void remove() {
		DequeNode previous = this.cursor.getPrevious();
		if(previous == this.deque.getSentinel()) {
			throw new IllegalStateException();
		} else {
			previous.unlink();
		}
	}

	@Override
	public Object next() {
		return this.nextNode();
	}
}

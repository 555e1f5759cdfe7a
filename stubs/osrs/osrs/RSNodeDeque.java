// Stand-in for the game client's node deque (absent from the package): a ring of DequeNodes around
// a sentinel, walked from the head by firstNode then previous(); only the members the osrs files
// in the build use.
package osrs;

public class RSNodeDeque {
	public DequeNode sentinel = new DequeNode();
	DequeNode cursor;

	public RSNodeDeque() {
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	public DequeNode getSentinel() {
		return this.sentinel;
	}

	public void addNode(DequeNode node) {
		insertBefore(node, this.sentinel);
	}

	/** The node after the one firstNode or previous() last returned, or null at the end. */
	public DequeNode previous() {
		DequeNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		this.cursor = node.next;
		return node;
	}

	/** Takes the head node off the deque, or null when it is empty. */
	DequeNode pollNext() {
		DequeNode node = this.sentinel.next;
		if (node == this.sentinel) {
			return null;
		}
		DequeNode.unlinkNode(node);
		return node;
	}

	public static DequeNode firstNode(RSNodeDeque deque) {
		deque.cursor = deque.sentinel.next;
		return deque.previous();
	}

	public static void insertBefore(DequeNode node, DequeNode position) {
		if (node.previous != null) {
			DequeNode.unlinkNode(node);
		}
		node.previous = position.previous;
		node.next = position;
		node.previous.next = node;
		node.next.previous = node;
	}

	void addFirst(DequeNode node) {
		insertBefore(node, this.sentinel.next);
	}

	void addFirst(GroundItem arg0) {
	}

	int addLast(TextureEntry arg0) {
		return 0;
	}

	int append(ReadArchive arg0) {
		return 0;
	}

	int clear() {
		return 0;
	}

	int clear(byte arg0) {
		return 0;
	}

	int clear(int arg0) {
		return 0;
	}

	DequeNode first() {
		return firstNode(this);
	}

	static GroundItem first(RSNodeDeque arg0) {
		return null;
	}

	static GroundItem getLast(RSNodeDeque arg0) {
		return null;
	}

	/** Starts a walk over every node, which previous() goes on with. */
	static DequeNode last(RSNodeDeque deque) {
		return firstNode(deque);
	}

	DequeNode next() {
		return previous();
	}

	static AnimatedGraphicsObject peekLast(RSNodeDeque arg0) {
		return null;
	}


	TextureEntry removeFirst() {
		return null;
	}
}

// Stand-in for the game client's node pool (absent from the package): a ring of dual-linked nodes
// around its sentinel, newest first; only the members the osrs files use.
package osrs;

public class ObjectPool {
	final RSDualNode sentinel = new RSDualNode();
	RSDualNode cursor;

	public ObjectPool() {
		this.reset();
	}

	void reset() {
		this.sentinel.nextDual = this.sentinel;
		this.sentinel.previousDual = this.sentinel;
	}

	void add(RSDualNode node) {
		insertAfter(node, this.sentinel);
	}

	void addLast(RSDualNode node) {
		insertAfter(node, this.sentinel.previousDual);
	}

	RSDualNode first() {
		this.cursor = this.sentinel.nextDual;
		return this.next();
	}

	RSDualNode next() {
		RSDualNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		this.cursor = node.nextDual;
		return node;
	}

	static RSDualNode pollLast(ObjectPool pool) {
		RSDualNode node = pool.sentinel.previousDual;
		if (node == pool.sentinel) {
			return null;
		}
		node.removeDual();
		return node;
	}

	static void replace(RSDualNode node, RSDualNode old) {
		insertAfter(node, old.previousDual);
	}

	static void insertAfter(RSDualNode node, RSDualNode previous) {
		if (node.previousDual != null) {
			node.removeDual();
		}
		node.previousDual = previous;
		node.nextDual = previous.nextDual;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}
}

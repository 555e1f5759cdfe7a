// Stand-in for the game client's node pool (absent from the package): a ring of dual-linked nodes
// around its sentinel; only the members the osrs files in the build use.
package osrs;

public class ObjectPool {
	final RSDualNode sentinel = new RSDualNode();

	public ObjectPool() {
		this.reset();
	}

	void reset() {
		this.sentinel.nextDual = this.sentinel;
		this.sentinel.previousDual = this.sentinel;
	}
}

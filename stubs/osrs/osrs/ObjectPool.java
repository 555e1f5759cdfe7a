// Stand-in for the game client's node pool (absent from the package): a ring around its head linked
// through value; only the members the osrs files in the build use.
package osrs;

public class ObjectPool {
	final ChatLine sentinel = new ChatLine();
	ChatLine head = this.sentinel;

	public ObjectPool() {
		this.reset();
	}

	void reset() {
		this.sentinel.value = this.sentinel;
		this.head = this.sentinel;
	}
}

// Stand-in for the game client's keyed payload entry (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public abstract class CacheEntryBase {
	final int id;

	CacheEntryBase(int id) {
		this.id = id;
	}

	abstract void process(RSBuffer buffer, int length, byte dummy);
}

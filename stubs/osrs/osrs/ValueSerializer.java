// Stand-in for the game client's value codec type (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public interface ValueSerializer {
	Object decode(RSBuffer buffer, int dummy);

	void encode(Object value, RSBuffer buffer, int dummy);
}

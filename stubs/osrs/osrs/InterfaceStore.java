// Stand-in for the game client's InterfaceStore (absent from the package): only the members the
// osrs files use.
package osrs;

public class InterfaceStore {
	static TextureEntry interfaces;
}

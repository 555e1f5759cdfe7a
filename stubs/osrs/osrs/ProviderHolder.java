// Stand-in for the game client's ProviderHolder (absent from the package): only the members the
// osrs files use.
package osrs;

public class ProviderHolder {
	static DefaultProvider provider;
}

// Stand-in for the game client's DefaultProvider (absent from the package): only the members the
// osrs files use.
package osrs;

public class DefaultProvider {

}

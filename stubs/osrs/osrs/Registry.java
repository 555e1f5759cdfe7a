// Stand-in for the game client's Registry (absent from the package): only the members the osrs
// files use.
package osrs;

public class Registry {

}

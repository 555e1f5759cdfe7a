// Stand-in for the game client's LineElement (absent from the package): only the members the osrs
// files use.
package osrs;

public class LineElement implements LocationProvider {

}

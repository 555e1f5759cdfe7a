// Stand-in for the game client's LayoutData (absent from the package): only the members the osrs
// files use.
package osrs;

public class LayoutData {

}

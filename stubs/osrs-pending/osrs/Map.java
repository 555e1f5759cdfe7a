// Stand-in for the game client's Map (absent from the package): only the members the osrs files
// use.
package osrs;

public class Map extends java.util.Map {

}

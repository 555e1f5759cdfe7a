// Stand-in for the game client's TileData (absent from the package): the type only, as the osrs
// files use it (a map chunk's tile arrays).
package osrs;

public class TileData {
}

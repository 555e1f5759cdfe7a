// Stand-in for the game client's StringCodec (absent from the package): only the members the osrs
// files use.
package osrs;

public class StringCodec extends ValueSerializer {

}

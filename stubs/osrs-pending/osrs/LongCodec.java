// Stand-in for the game client's LongCodec (absent from the package): only the members the osrs
// files use.
package osrs;

public class LongCodec extends ValueSerializer {

}

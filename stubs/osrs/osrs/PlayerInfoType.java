// Stand-in for the game client's PlayerInfoType (absent from the package): only the members the
// osrs files use.
package osrs;

public class PlayerInfoType {

}

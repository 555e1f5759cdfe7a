// Stand-in for the game client's user home folder (absent from the package): the type only, as the osrs files in
// the build use it.
package osrs;

public class UserHome {

	static String userHomeDirectory;
}

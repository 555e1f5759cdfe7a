// Stand-in for the game client's definition archives (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public class Definition {
	static RSAbstractArchive primaryArchive;
	static RSAbstractArchive secondaryArchive;
}

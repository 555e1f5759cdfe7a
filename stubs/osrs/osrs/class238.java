// Stand-in for the game client's class238 (absent from the package): the archive and its group 16
// file count that class390.method8987 stores; only the members the osrs files use.
package osrs;

public class class238 {
	static RSAbstractArchive field2820;
	static int field2821;
}

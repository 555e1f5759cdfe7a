// Stand-in for the game client's SpanRenderer (absent from the package): only the members the osrs
// files use.
package osrs;

public class SpanRenderer {
	static int draw(ArchiveLoader arg0, TextSpan arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
		return 0;
	}
}

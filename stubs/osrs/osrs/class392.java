// Stand-in for the game client's class392 (absent from the package): only the members the osrs
// files use.
package osrs;

public class class392 extends RSDualNode {
	int field4909;
	RSCacheIndex field4910;
	int field4912;
	int field5512;

	int method11087() {
		return 0;
	}

	int method11090() {
		return 0;
	}

	int method11092() {
		return 0;
	}
}

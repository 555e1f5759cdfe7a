// Stand-in for the game client's class499 (absent from the package): only the member the osrs files
// use.
package osrs;

public class class499 {
	static void method11035(class392 request) {
	}
}

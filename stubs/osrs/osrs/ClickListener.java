// Stand-in for the game client's ClickListener (absent from the package): only the members the osrs
// files use.
package osrs;

public interface ClickListener {
	void onClick(int dummy);

}

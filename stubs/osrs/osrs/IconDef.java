// Stand-in for the game client's IconDef (absent from the package): only the members the osrs files
// use.
package osrs;

public class IconDef {
	WorldCoord destination;
	int elementId;
	WorldCoord origin;
}

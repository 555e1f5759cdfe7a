// Stand-in for the game client's ObjectSpawn (absent from the package): only the members the osrs
// files use.
package osrs;

public class ObjectSpawn {
	int objectId;
	int objectType;
	int orientation;
	int plane;
	int tileX;
	int tileY;
	int type;
}

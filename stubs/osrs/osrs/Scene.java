// Stand-in for the game client's Scene (absent from the package): only the members the osrs files
// use.
package osrs;

public class Scene extends CollisionMap {
	int addEntity(int arg0, int arg1, int arg2, int arg3, int arg4, RenderableBase arg5, int arg6, long arg7, boolean arg8) {
		return 0;
	}
}

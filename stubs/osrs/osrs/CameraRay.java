// Stand-in for the game client's CameraRay (absent from the package): only the members the osrs
// files use.
package osrs;

public class CameraRay {
	static Vec3f direction;
}

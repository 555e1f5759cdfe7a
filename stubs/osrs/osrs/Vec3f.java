// Stand-in for the game client's Vec3f (absent from the package): only the members the osrs files
// use.
package osrs;

public class Vec3f {
	static Vec3f normalAxis;
	static Vec3f[] pool;
	static int poolSize;
	static Vec3f referenceAxis;

	Vec3f(Vec3f arg0) {
	}

	static int add(Vec3f arg0, Vec3f arg1, int arg2) {
		return 0;
	}

	static int cross(Vec3f arg0, Vec3f arg1, int arg2) {
		return 0;
	}

	static int dot(Vec3f arg0, Vec3f arg1, int arg2) {
		return 0;
	}

	int release(byte arg0) {
		return 0;
	}

	static int scale(Vec3f arg0, float arg1, int arg2) {
		return 0;
	}

	int set(Vec3f arg0, byte arg1) {
		return 0;
	}
}

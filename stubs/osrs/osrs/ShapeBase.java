// Stand-in for the game client's timed shape (absent from the package): a point and a value moving
// over a cycle range; only the members the osrs files in the build use.
package osrs;

public abstract class ShapeBase extends RangeBase {
	ShapeBase(int startCycle, int endCycle) {
		super(startCycle, endCycle);
	}

	public abstract int getX(int dummy);

	public abstract int getY(int dummy);

	public abstract int getInterpolatedValue(byte dummy);
}

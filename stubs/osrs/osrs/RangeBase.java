// Stand-in for the game client's timed range (absent from the package): progress from 0 to 1 as the
// client's cycle runs from start to end; only the members the osrs files in the build use.
package osrs;

public abstract class RangeBase {
	final int start;
	final int end;

	RangeBase(int start, int end) {
		this.start = start;
		this.end = end;
	}

	double getProgress(int dummy) {
		if (client.cycle <= this.start || this.end <= this.start) {
			return client.cycle < this.end ? 0.0D : 1.0D;
		}
		return client.cycle >= this.end ? 1.0D : (double) (client.cycle - this.start) / (double) (this.end - this.start);
	}
}

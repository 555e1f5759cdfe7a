// Stand-in for the game client's TickerSource (absent from the package): the applet shell's pacer,
// which waits for the next game cycle and tells how many cycles are due; only the members the osrs
// files use.
package osrs;

public class TickerSource extends EnumUtil {
	static boolean ready;
	static int subTickOffset;
	static int timeOffset;

	/** The time the next cycle is due. */
	long nextCycle;

	/** Waits for the next cycle of period ms (at least minSleep ms); returns the cycles due. */
	@Override
	int tick(int period, int minSleep) {
		long now = System.currentTimeMillis();
		if(this.nextCycle == 0L) {
			this.nextCycle = now;
		}

		TimeUtil.sleep(Math.max(this.nextCycle - now, (long)minSleep));
		now = System.currentTimeMillis();
		int due = 0;
		while(this.nextCycle <= now && due < 10) {
			this.nextCycle += period;
			++due;
		}

		// Too far behind: the cycles past ten are dropped.
		if(this.nextCycle <= now) {
			this.nextCycle = now + period;
		}

		ready = due > 0;
		return due;
	}
}

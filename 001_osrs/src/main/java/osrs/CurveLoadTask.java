/*
 * Runs a contiguous slice of curve channel jobs as a Callable so that the slice can be handed to
 * an executor. A separate static check compares a date with a cutoff derived from the current
 * time.
 */
package osrs;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("fx")
class CurveLoadTask implements Callable {

	@ObfuscatedSignature(
		signature = "Lfl;"
	)
	final MayaAnimation animation;

	final int workEnd;

	final int workStart;

	@ObfuscatedSignature(
		signature = "[Lfg;"
	)
	final CurveChannel[] curveLoadJobs;

	@ObfuscatedSignature(
		signature = "(Lfl;II[Lfg;)V"
	)
	CurveLoadTask(MayaAnimation animation, int workEnd, int workStart, CurveChannel[] curveLoadJobs) {
		this.animation = animation;
		this.workEnd = workEnd;
		this.workStart = workStart;
		this.curveLoadJobs = curveLoadJobs;
	}

	@Override
	public Object call() {
		// workEnd is the inclusive start and workStart the exclusive end; with 2 and 5, jobs 2, 3
		// and 4 run, and equal bounds run nothing.
		for (int i = this.workEnd; i < this.workStart; ++i) {
			this.curveLoadJobs[i].call();
		}

		return null;
	}

	@ObfuscatedName("at")
	@ObfuscatedSignature(
		signature = "(Ljava/util/Date;I)Z",
		garbageValue = "-1573591192"
	)
	static boolean isBeforeCutoffDate(Date date, int dummy) {
		// Start of the day after the date 13 years ago
		Calendar calendar = Calendar.getInstance();
		// Fields 1, 5 and 11 to 14 are Calendar's YEAR, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND
		// and MILLISECOND; a lenient Calendar rolls a day past month end into the next month.
		calendar.set(1, calendar.get(1) - 13);
		calendar.set(5, calendar.get(5) + 1);
		calendar.set(11, 0);
		calendar.set(12, 0);
		calendar.set(13, 0);
		calendar.set(14, 0);
		Date cutoff = calendar.getTime();
		return date.before(cutoff);
	}
}

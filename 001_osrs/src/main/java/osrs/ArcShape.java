/*
 * Moves a point along the circular arc through three given points and interpolates an integer
 * value alongside it, both driven by the progress that ShapeBase reports for the cycle window
 * passed to the constructor. The constructor finds the circle's center and radius and the start
 * and end angles once. After that, getX, getY and getInterpolatedValue each read getProgress and
 * map it linearly: onto the angle for position, and onto the value range for the value.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ti")
public class ArcShape extends ShapeBase {

	@ObfuscatedName("ad")
	double radius = 0.0D;

	@ObfuscatedName("ae")
	double endAngle = 0.0D;

	/**
	 * Value reached at full progress; startValue is the value at zero progress.
	 */
	@ObfuscatedName("ah")
	@ObfuscatedGetter(
		intValue = -693478239
	)
	int endValue = 0;

	@ObfuscatedName("an")
	double startAngle = 0.0D;

	@ObfuscatedName("ao")
	double centerY = 0.0D;

	@ObfuscatedName("ay")
	@ObfuscatedGetter(
		intValue = 787504179
	)
	int startValue = 0;

	@ObfuscatedName("az")
	double centerX = 0.0D;

	/**
	 * The start, mid and end points fix the circle; the mid point only chooses which way round the
	 * arc runs and is never returned itself.
	 */
	public ArcShape(int startX, int startY, int startValue, int endX, int endY, int endValue, int midX, int midY, int startCycle, int endCycle) {
		super(startCycle, endCycle);
		this.startValue = startValue;
		this.endValue = endValue;
		// Collinear points have no circumscribed circle; fall back to the end point.
		if((endY - midY) * (midX - startX) == (endX - midX) * (midY - startY)) {
			// Radius and both angles stay 0 in this branch, so getX and getY always return the end
			// point whatever the progress.
			this.centerX = (double)endX;
			this.centerY = (double)endY;
		} else {
			// Each sum is cast to float before halving, so the midpoints carry float precision
			// even though they are stored as doubles.
			double firstMidX = (float)(midX + startX) / 2.0D;
			double firstMidY = (float)(midY + startY) / 2.0D;
			double secondMidX = (float)(endX + midX) / 2.0D;
			double secondMidY = (float)(endY + midY) / 2.0D;
			// Negative reciprocals of each chord's slope give the slopes of the perpendicular
			// bisectors; the center lies where those two lines cross.
			double firstSlope = (double)(midX - startX) * -1.0D / (double)(midY - startY);
			double secondSlope = (double)(endX - midX) * -1.0D / (double)(endY - midY);
			// A horizontal first chord makes firstSlope a division by zero, so its bisector is the
			// vertical line x = firstMidX and the center comes from the second bisector. Both
			// chords cannot be horizontal here, because that case is collinear and was handled
			// above.
			if(midY == startY) {
				this.centerX = firstMidX;
				this.centerY = secondMidY + secondSlope * (this.centerX - secondMidX);
			} else if(endY == midY) {
				this.centerX = secondMidX;
				this.centerY = firstMidY + firstSlope * (this.centerX - firstMidX);
			} else {
				// Solves firstMidY + firstSlope*(x - firstMidX) = secondMidY + secondSlope*(x -
				// secondMidX) for x.
				this.centerX = (secondMidY + (firstSlope * firstMidX - secondSlope * secondMidX) - firstMidY) / (firstSlope - secondSlope);
				this.centerY = firstMidY + firstSlope * (this.centerX - firstMidX);
			}
			// The radius is measured to the start point; the other two points lie on the same
			// circle by construction.
			this.radius = Math.sqrt(Math.pow(this.centerX - (double)startX, 2.0D) + Math.pow(this.centerY - (double)startY, 2.0D));
			// atan2 returns angles in (-pi, pi], so the plain start-to-end sweep may go the wrong
			// way round the circle.
			this.startAngle = Math.atan2((double)startY - this.centerY, (double)startX - this.centerX);
			double midAngle = Math.atan2((double)midY - this.centerY, (double)midX - this.centerX);
			this.endAngle = Math.atan2((double)endY - this.centerY, (double)endX - this.centerX);
			// If the mid angle is not between start and end, the arc must take the other way
			// round. Example: start 0, end pi/2, mid -pi/2. The mid angle is out of range, and
			// start - end < 0, so end becomes pi/2 - 2pi = -3pi/2. The sweep from 0 to -3pi/2 then
			// passes -pi/2.
			boolean midInRange = this.startAngle <= midAngle && midAngle <= this.endAngle || this.endAngle <= midAngle && midAngle <= this.startAngle;
			if(!midInRange) {
				this.endAngle += 3.141592653589793D * (this.startAngle - this.endAngle > 0.0D?2.0D:-2.0D);
			}

		}
	}

	@Override
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(I)I",
		garbageValue = "1800401881"
	)
	public int getY(int dummy) {
		double progress = this.getProgress(1203830536);
		// Angle is interpolated linearly between start and end; progress 0 gives the start point.
		double angle = this.startAngle + progress * (this.endAngle - this.startAngle);
		return (int)Math.round(this.centerY + this.radius * Math.sin(angle));
	}

	@Override
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(I)I",
		garbageValue = "634007463"
	)
	public int getX(int dummy) {
		double progress = this.getProgress(2145106480);
		double angle = this.startAngle + progress * (this.endAngle - this.startAngle);
		return (int)Math.round(this.centerX + this.radius * Math.cos(angle));
	}

	@Override
	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "(B)I",
		garbageValue = "7"
	)
	public int getInterpolatedValue(byte dummy) {
		double progress = this.getProgress(-531405954);
		// Rounded linear blend. Example: startValue 10, endValue 20, progress 0.25 gives 12.5,
		// which rounds to 13.
		return (int)Math.round(progress * (double)(this.endValue - this.startValue) + (double)this.startValue);
	}
}

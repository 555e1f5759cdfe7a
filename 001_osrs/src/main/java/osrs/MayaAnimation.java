/*
 * Loads one animation's keyframed curves from an archive and evaluates them over time to build
 * per-bone transforms. The constructor reads the header and the base-frame data right away, then
 * submits decodeData to a shared executor; isLoaded polls that future, plus any CurveLoadTask
 * futures queued by decodeHeader, before the arrays can be read. decodeData packs every curve's
 * keys into flat parallel arrays sliced by segmentRanges. evaluate reads those slices, keeping the
 * current key per curve in segmentCache and that segment's polynomial in coefficients and
 * tangentData. render composes rotation, scale and translation from the curves into a pooled
 * matrix and hands it to the frame.
 */
package osrs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("fl")
public class MayaAnimation extends RSDualNode {
	/**
	 * Smallest float step above 1.0, used as a margin when the handle ratios are pushed inside
	 * their allowed region.
	 */
	@ObfuscatedName("aw")
	public static final float EPSILON = Math.ulp(1.0F);

	/**
	 * Scratch polynomial for solveCubic, lowest order at index 0; static, so it is shared by every
	 * instance.
	 */
	@ObfuscatedName("cs")
	public static final float[] cubicCoefficients = new float[4];

	/**
	 * Root output for solveCubic, zeroed before each solve; shared by every instance like
	 * cubicCoefficients.
	 */
	@ObfuscatedName("jr")
	public static final float[] cubicRoots = new float[5];

	/**
	 * True when JVM assertions are off; it skips the AssertionError check in updateSegmentCache.
	 */
	@ObfuscatedName("pt")
	public static final boolean assertionsDisabled = !MayaAnimation.class.desiredAssertionStatus();

	/**
	 * Futures of the CurveLoadTask jobs queued by decodeHeader; isLoaded drops finished ones and
	 * sets the list to null once all are done.
	 */
	@ObfuscatedName("ac")
	List pendingTasks;

	@ObfuscatedName("ad")
	@ObfuscatedGetter(intValue = 1557858399)
	int mode;

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "[[Lff;"
	)
	public CurveSegment[][] otherCurves;

	/**
	 * Nine entries per skeleton frame: rotation x, y, z at 0-2, translation at 3-5 and scale at
	 * 6-8, each holding a curve index plus one, with 0 meaning no curve.
	 */
	@ObfuscatedName("ai")
	public int[] channelIndices;

	/**
	 * Set when any curve has kind 4 or type SPECIAL; the accessors below return it whatever index
	 * they are given.
	 */
	@ObfuscatedName("an")
	boolean hasSpecialCurveFlag;

	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "Lhu;"
	)
	public RSFramesBase frameBase;

	/**
	 * Future of the background decodeData call; isLoaded clears it once it is done.
	 */
	@ObfuscatedName("at")
	Future loadFuture;

	/**
	 * The high 16 bits select the archive group and the low 16 bits the file.
	 */
	@ObfuscatedName("ay")
	@ObfuscatedGetter(intValue = 1373393293)
	int fileId;

	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "[[Lff;"
	)
	CurveSegment[][] primaryCurves;

	/**
	 * Five floats per key: [0] value, [1] and [2] the time and value deltas of the incoming
	 * handle, [3] and [4] those of the outgoing handle.
	 */
	@ObfuscatedName("cr")
	public float[] curveValues;

	/**
	 * One entry per base-frame item, holding a curve index plus one for curves whose kind is not
	 * 1.
	 */
	@ObfuscatedName("cw")
	public int[] secondaryChannelIndices;

	/**
	 * Six floats per curve with tangents: [0..3] are the value cubic in the segment parameter
	 * (constant first), [4] the segment end time and [5] is 1 when the handles sit at exactly one
	 * and two thirds.
	 */
	@ObfuscatedName("cy")
	public float[] tangentData;

	/**
	 * Per curve, the start index of its six-float block in tangentData, or -1 when it uses the
	 * plain time cubic.
	 */
	@ObfuscatedName("fz")
	public int[] tangentSlots;

	/**
	 * Per curve, the start and end (exclusive) of its keys in keyTimes and in curveValues divided
	 * by five.
	 */
	@ObfuscatedName("io")
	public int[] segmentRanges;

	/**
	 * Per curve, two codes for times before the first key and after the last; evaluateExtrapolated
	 * interprets them.
	 */
	@ObfuscatedName("it")
	public byte[] segmentExtrapolation;

	@ObfuscatedName("lm")
	public short[] keyTimes;

	/**
	 * Per curve, the key index of the segment last evaluated, or -1 before the first lookup.
	 */
	@ObfuscatedName("nf")
	public int[] segmentCache;

	/**
	 * Five floats per curve caching the current segment: [4] is its start time and [0..3] are
	 * either the time-ratio cubic (tangent curves) or a cubic in time minus start time.
	 */
	@ObfuscatedName("pm")
	public float[] coefficients;

	@ObfuscatedSignature(
		signature = "(Lpq;Lpq;IZ)V"
	)
	MayaAnimation(RSAbstractArchive archive, RSAbstractArchive dataArchive, int fileId, boolean fromStart) {
		this.fileId = fileId;
		// The same buffer is handed on to decodeData, which first skips the bytes read here.
		RSBuffer buffer = new RSBuffer(archive.loadData(this.fileId >> 16 & 65535, this.fileId & 65535));
		buffer.readUnsignedByte();
		int frameBaseId = buffer.readUnsignedShort();
		byte[] frameBaseData;
		// fromStart picks whether the frame-base id selects the file within group 0 or the group
		// with file 0.
		if (fromStart) {
			frameBaseData = dataArchive.getFileData(0, frameBaseId);
		} else {
			frameBaseData = dataArchive.getFileData(frameBaseId, 0);
		}

		this.frameBase = new RSFramesBase(frameBaseId, frameBaseData);
		// the curve data is decoded in the background; see isLoaded
		this.loadFuture = MapFormat.executor.submit(() -> {
			this.decodeData(buffer);
		});
		this.pendingTasks = new ArrayList();
	}

	@ObfuscatedName("ys")
	public float evaluate(int channel, float time) {
		int start = this.segmentRanges[channel * 2];
		int end = this.segmentRanges[channel * 2 + 1];
		short firstKey = this.keyTimes[start];
		short lastKey = this.keyTimes[end - 1];
		if (time < (float)firstKey) {
			byte extrapolationType = this.segmentExtrapolation[channel * 2];
			return extrapolationType == 0 ? this.curveValues[start * 5 + 0] : this.evaluateExtrapolated(channel, time, true);
		} else if (time > (float)lastKey) {
			byte extrapolationType = this.segmentExtrapolation[channel * 2 + 1];
			return extrapolationType == 0 ? this.curveValues[(end - 1) * 5 + 0] : this.evaluateExtrapolated(channel, time, false);
		} else {
			// The lookup is given the time truncated to int, so fractional times search by their
			// whole part.
			boolean segmentChanged = this.updateSegmentCache(channel, (int)time, start, end);
			int seg = this.segmentCache[channel];
			int tangentSlot = this.tangentSlots[channel];
			int segCount = end - start;
			if (segCount <= 0) {
				return 0.0F;
			} else {
				float tanIn = this.curveValues[seg * 5 + 3];
				float tanOut = this.curveValues[seg * 5 + 4];
				boolean flatStart = false;
				boolean flatEnd = false;
				// Out-handle deltas both zero mean a stepped key that holds its value; both
				// Float.MAX_VALUE mean a step to the next key's value.
				if (0.0F == tanIn && 0.0F == tanOut) {
					flatStart = true;
				} else if (Float.MAX_VALUE == tanIn && Float.MAX_VALUE == tanOut) {
					flatEnd = true;
				} else if (seg + 1 < end) {
					// Coefficients are rebuilt only when the segment changed; otherwise the values
					// cached by an earlier call for this channel are reused.
					if (segmentChanged) {
						float t0 = this.keyTimes[seg];
						float v0 = this.curveValues[seg * 5 + 0];
						float x1 = t0 + 0.33333334F * tanIn;
						float y1 = tanOut * 0.33333334F + v0;
						float t1 = this.keyTimes[seg + 1];
						float v1 = this.curveValues[(seg + 1) * 5 + 0];
						// seg * 5 + 6 is the incoming time delta [1] of the next key, so x2 and y2
						// form the next key's incoming handle.
						float x2 = t1 - 0.33333334F * this.curveValues[seg * 5 + 6];
						float y2 = v1 - this.curveValues[(seg + 1) * 5 + 2] * 0.33333334F;
						float origU1;
						float origU2;
						float diffD;
						float diffA;
						float diffB;
						float diffC;
						// With tangents, the handle times become ratios of the segment span and
						// the value is found by solving the time cubic for the Bezier parameter.
						if (tangentSlot != -1) {
							diffC = t1 - t0;
							if (diffC != 0.0F) {
								diffB = x1 - t0;
								diffD = x2 - t0;
								origU1 = diffB / diffC;
								origU2 = diffD / diffC;
								// Exact one-third and two-thirds ratios mark handles that leave
								// time linear in the parameter.
								this.tangentData[tangentSlot + 5] = origU1 == 0.33333334F && origU2 == 0.6666667F ? 1.0F : 0.0F;
								float rawU1 = origU1;
								float rawU2 = origU2;
								if (origU1 < 0.0F) {
									origU1 = 0.0F;
								}

								if (origU2 > 1.0F) {
									origU2 = 1.0F;
								}

								float termB;
								float termC;
								// Out-of-range ratios are adjusted with the second ratio mirrored
								// as one minus itself; when the quadratic test is positive the
								// second ratio is moved just inside the nearer root of the
								// quadratic built from the first, or both ratios are pinned just
								// below 4/3 and 1/3.
								if (origU1 > 1.0F || origU2 < -1.0F) {
									origU2 = 1.0F - origU2;
									if (origU2 < 0.0F) {
										origU2 = 0.0F;
									}

									if (origU1 > 1.0F || origU2 > 1.0F) {
										float disc = 1.0F + origU1 * (origU1 - 2.0F + origU2) + (origU2 - 2.0F) * origU2;
										if (disc + EPSILON > 0.0F) {
											if (EPSILON + origU1 < 4.0F / 3.0F) {
												termB = origU1 - 2.0F;
												termC = origU1 - 1.0F;
												disc = (float)Math.sqrt((double)(termB * termB - termC * 4.0F * termC));
												diffD = 0.5F * (-termB + disc);
												if (origU2 + EPSILON > diffD) {
													origU2 = diffD - EPSILON;
												} else {
													diffD = 0.5F * (-termB - disc);
													if (origU2 < diffD + EPSILON) {
														origU2 = diffD + EPSILON;
													}
												}
											} else {
												origU1 = 4.0F / 3.0F - EPSILON;
												origU2 = 0.33333334F - EPSILON;
											}
										}
									}

									origU2 = 1.0F - origU2;
								}

								// When a time ratio was clamped, the value handle is scaled by the
								// same factor so its direction from the key is kept. A raw ratio
								// that would make a divisor zero is skipped.
								if (origU1 != rawU1 && rawU1 != 0.0F) {
									y1 = v0 + (y1 - v0) * origU1 / rawU1;
								}

								if (origU2 != rawU2 && rawU2 != 1.0F) {
									y2 = v1 - (v1 - y2) * (1.0F - origU2) / (1.0F - rawU2);
								}

								// Power form of a Bezier with time controls 0, a, b, 1:
								// coefficients 3a, 3(b - 2a), 1 - 3b + 3a; for a = 1/3, b = 2/3
								// this is 1, 0, 0, so time equals the parameter.
								this.coefficients[channel * 5 + 4] = t0;
								this.tangentData[tangentSlot + 4] = t1;
								diffA = origU1 - 0.0F;
								diffB = origU2 - origU1;
								diffC = 1.0F - origU2;
								diffD = diffB - diffA;
								origU1 = diffC - diffB - diffD;
								origU2 = diffD + diffD + diffD;
								termB = diffA + diffA + diffA;
								this.coefficients[channel * 5 + 3] = origU1;
								this.coefficients[channel * 5 + 2] = origU2;
								this.coefficients[channel * 5 + 1] = termB;
								this.coefficients[channel * 5 + 0] = 0.0F;
								// The value cubic uses the same power form with controls v0, y1,
								// y2, v1, constant first.
								diffD = y1 - v0;
								diffA = y2 - y1;
								diffB = v1 - y2;
								diffC = diffA - diffD;
								origU1 = diffB - diffA - diffC;
								origU2 = diffC + diffC + diffC;
								termB = diffD + diffD + diffD;
								termC = v0;
								this.tangentData[tangentSlot + 3] = origU1;
								this.tangentData[tangentSlot + 2] = origU2;
								this.tangentData[tangentSlot + 1] = termB;
								this.tangentData[tangentSlot + 0] = termC;
							}
						} else {
							// Without tangents, a Hermite cubic in time minus t0 is built from the
							// handle slopes, stored highest order first with v0 as constant.
							this.coefficients[channel * 5 + 4] = t0;
							diffC = t1 - t0;
							diffB = v1 - v0;
							diffD = x1 - t0;
							origU1 = 0.0F;
							origU2 = 0.0F;
							if (diffD != 0.0F) {
								origU1 = (y1 - v0) / diffD;
							}

							diffD = t1 - x2;
							if (diffD != 0.0F) {
								origU2 = (v1 - y2) / diffD;
							}

							float spanSquared = diffC * diffC;
							float invSpanSquared = 1.0F / spanSquared;
							float slopeIn = diffC * origU1;
							float slopeOut = diffC * origU2;
							float cubicTerm = slopeIn + slopeOut - diffB - diffB;
							float quadraticTerm = diffB + diffB + diffB - slopeIn - slopeIn - slopeOut;
							this.coefficients[channel * 5 + 0] = invSpanSquared * cubicTerm / diffC;
							this.coefficients[channel * 5 + 1] = invSpanSquared * quadraticTerm;
							this.coefficients[channel * 5 + 2] = origU1;
							this.coefficients[channel * 5 + 3] = v0;
						}
					}
				} else {
					flatStart = true;
				}

				if (flatStart) {
					return this.curveValues[seg * 5 + 0];
				} else if (!flatEnd) {
					float u;
					float value;
					// u is the normalized time in the segment; exact matches on the end times give
					// 0 or 1 without dividing.
					if (tangentSlot != -1) {
						if (this.coefficients[channel * 5 + 4] == time) {
							u = 0.0F;
						} else if (time == this.tangentData[tangentSlot + 4]) {
							u = 1.0F;
						} else {
							u = (time - this.coefficients[channel * 5 + 4]) / (this.tangentData[tangentSlot + 4] - this.coefficients[channel * 5 + 4]);
						}

						if (this.tangentData[tangentSlot + 5] != 0.0F) {
							value = u;
						} else {
							cubicCoefficients[3] = this.coefficients[channel * 5 + 3];
							cubicCoefficients[2] = this.coefficients[channel * 5 + 2];
							cubicCoefficients[1] = this.coefficients[channel * 5 + 1];
							cubicCoefficients[0] = this.coefficients[channel * 5 + 0] - u;
							Arrays.fill(cubicRoots, 0.0F);
							// The parameter is used only when exactly one root lies in [0, 1];
							// otherwise it falls back to 0.
							int rootCount = solveCubic(cubicCoefficients, 3, 0.0F, true, 1.0F, true, cubicRoots);
							float root;
							if (rootCount == 1) {
								root = cubicRoots[0];
							} else {
								root = 0.0F;
							}

							value = root * (this.tangentData[tangentSlot + 1] + (root * this.tangentData[tangentSlot + 3] + this.tangentData[tangentSlot + 2]) * root) + this.tangentData[tangentSlot + 0];
						}

						return value;
					} else {
						value = time - this.coefficients[channel * 5 + 4];
						// Horner evaluation of the cached cubic at time minus the segment start.
						return this.coefficients[channel * 5 + 3] + value * (this.coefficients[channel * 5 + 2] + (this.coefficients[channel * 5 + 1] + value * this.coefficients[channel * 5 + 0]) * value);
					}
				} else {
					// A stepped segment keeps the key's own value only at the key time and
					// switches to the next key's value after it.
					if (this.keyTimes[seg] != time && seg + 1 < end) {
						return this.curveValues[(seg + 1) * 5 + 0];
					}

					return this.curveValues[seg * 5 + 0];
				}
			}
		}
	}

	@ObfuscatedName("ad")
	public boolean hasSpecialCurves(int channel) {
		return this.hasSpecialCurveFlag;
	}

	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "(Lqe;ILfc;F)V"
	)
	public void applyScale(RSTransformationMatrix matrix, int channel, Frame2 frame, float time) {
		// Defaults come from the frame for this animation's mode; scale slots 6-8 override them
		// when they name a curve.
		float[] values = frame.getScale(this.mode);
		float sx = values[0];
		float sy = values[1];
		float sz = values[2];
		int xSlot = this.channelIndices[channel * 9 + 6];
		int ySlot = this.channelIndices[channel * 9 + 7];
		int zSlot = this.channelIndices[channel * 9 + 8];
		if (xSlot != 0) {
			sx = this.evaluateChannel(xSlot, time);
		}

		if (ySlot != 0) {
			sy = this.evaluateChannel(ySlot, time);
		}

		if (zSlot != 0) {
			sz = this.evaluateChannel(zSlot, time);
		}

		RSTransformationMatrix scaleMatrix = RSTransformationMatrix.obtain();
		scaleMatrix.setScaleFactors(sx, sy, sz);
		matrix.multiply(scaleMatrix);
		scaleMatrix.recycle();
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(Lvy;IS)V",
		garbageValue = "6837"
	)
	void decodeHeader(RSBuffer buffer, int segmentFlags, short extra) {
		// Decodes the header into CurveSegment arrays rather than the flat arrays, then queues
		// CurveLoadTask jobs over ranges of the decoded channels.
		buffer.getUnsignedShort((byte)112);
		buffer.getUnsignedShort((byte)83);
		this.mode = RSBuffer.getUnsignedByte(buffer, (byte)-75);
		int channelCount = buffer.getUnsignedShort((byte)94);
		this.primaryCurves = new CurveSegment[this.frameBase.getSkeleton((byte)11).countFrames(695864652)][];
		this.otherCurves = new CurveSegment[RSFramesBase.getCount(this.frameBase, 1958480408)][];
		CurveChannel[] channels = new CurveChannel[channelCount];

		int i;
		for (i = 0; i < channelCount; ++i) {
			CurveType curveType = ChatLine.lookupCurveType(RSBuffer.getUnsignedByte(buffer, (byte)-82), 1020129089);
			int frameIndex = RSBuffer.getSmart(buffer, 2010062227);
			CurveWrap curveWrap = NodeIterator.getCurveWrap(RSBuffer.getUnsignedByte(buffer, (byte)-101), 759007110);
			CurveSegment segment = new CurveSegment();
			CurveSegment.decode(segment, buffer, segmentFlags, -1723338220);
			channels[i] = new CurveChannel(this, segment, curveType, curveWrap, frameIndex);
			int componentCount = curveType.getComponentCount(-1125994409);
			CurveSegment[][] target;
			if (curveType == CurveType.PRIMARY) {
				target = this.primaryCurves;
			} else {
				target = this.otherCurves;
			}

			// A frame's component array is created on its first channel; later channels of that
			// frame share it.
			if (target[frameIndex] == null) {
				target[frameIndex] = new CurveSegment[componentCount];
			}

			if (curveType == CurveType.SPECIAL) {
				this.hasSpecialCurveFlag = true;
			}
		}

		// split the channels into near-equal ranges, one task per worker
		i = channelCount / ObjectDefinitionLoader.workerCount;
		int remainder = channelCount % ObjectDefinitionLoader.workerCount;
		int from = 0;

		for (int task = 0; task < ObjectDefinitionLoader.workerCount; ++task) {
			int begin = from;
			from += i;
			if (remainder > 0) {
				++from;
				--remainder;
			}

			if (begin == from) {
				break;
			}

			this.pendingTasks.add(MapFormat.executor.submit(new CurveLoadTask(this, begin, from, channels)));
		}

	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(ILfc;III)V",
		garbageValue = "-2052020098"
	)
	public void render(int timeMs, Frame2 frame, int channel, int extra1, int extra2) {
		// Time is shifted by the global offset before every curve lookup.
		float time = (float)timeMs + (float)TickerSource.timeOffset;
		RSTransformationMatrix matrix = RSTransformationMatrix.obtain();
		this.applyRotation(matrix, channel, frame, time);
		this.applyScale(matrix, channel, frame, time);
		// Translation comes last because it writes the matrix's translation fields directly
		// instead of multiplying.
		this.applyTranslation(matrix, channel, frame, time);
		frame.setTransform(matrix);
		matrix.recycle();
	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "(I)I",
		garbageValue = "-1662996219"
	)
	public int getMode(int index) {
		return this.mode;
	}

	@ObfuscatedName("az")
	public boolean hasSpecialCurvesFor(int index) {
		return this.hasSpecialCurveFlag;
	}

	@ObfuscatedName("bf")
	public float evaluateExtrapolated(int channel, float time, boolean atStart) {
		byte extrapStart = this.segmentExtrapolation[channel * 2];
		byte extrapEnd = this.segmentExtrapolation[channel * 2 + 1];
		int startIdx = this.segmentRanges[channel * 2];
		int endIdx = this.segmentRanges[channel * 2 + 1];
		float result = 0.0F;
		int count = endIdx - startIdx;
		// A curve with no keys evaluates to 0, and one whose keys share a single time returns the
		// first key's value.
		if (count == 0) {
			return result;
		} else {
			float t0 = this.keyTimes[startIdx];
			float t1 = this.keyTimes[endIdx - 1];
			float span = t1 - t0;
			if (0.0F == span) {
				return this.curveValues[startIdx * 5 + 0];
			} else {
				float ratio;
				if (time > t1) {
					ratio = (time - t1) / span;
				} else {
					ratio = (time - t0) / span;
				}

				float cycles = (float)((int)ratio);
				float frac = Math.abs(ratio - cycles);
				float offset = frac * span;
				cycles = Math.abs(cycles + 1.0F);
				float half = cycles / 2.0F;
				float halfInt = (float)((int)half);
				frac = half - halfInt;
				float slope;
				float curvature;
				if (atStart) {
					if (extrapStart == 4) {
						if (0.0F != frac) {
							offset += t0;
						} else {
							offset = t1 - offset;
						}
					} else if (extrapStart != 2 && extrapStart != 3) {
						if (extrapStart == 1) {
							// Linear extension before the start follows the first key's incoming
							// handle: value minus value delta times distance over time delta,
							// skipped when the time delta is 0.
							offset = t0 - time;
							slope = this.curveValues[startIdx * 5 + 1];
							curvature = this.curveValues[startIdx * 5 + 2];
							result = this.curveValues[startIdx * 5 + 0];
							if (0.0F != slope) {
								result -= curvature * offset / slope;
							}

							return result;
						}
					} else {
						offset = t1 - offset;
					}
				} else if (extrapEnd == 4) {
					if (frac != 0.0F) {
						offset = t1 - offset;
					} else {
						offset += t0;
					}
				} else if (extrapEnd != 2 && extrapEnd != 3) {
					if (extrapEnd == 1) {
						offset = time - t1;
						slope = this.curveValues[(endIdx - 1) * 5 + 3];
						curvature = this.curveValues[(endIdx - 1) * 5 + 4];
						result = this.curveValues[(endIdx - 1) * 5 + 0];
						if (0.0F != slope) {
							result += curvature * offset / slope;
						}

						return result;
					}
				} else {
					offset += t0;
				}

				// The mapped offset lies between the first and last key, so this call takes
				// evaluate's in-range path.
				result = this.evaluate(channel, offset);
				if (atStart && extrapStart == 3) {
					float delta = this.curveValues[(endIdx - 1) * 5 + 0] - this.curveValues[startIdx * 5 + 0];
					result -= cycles * delta;
				} else if (!atStart && extrapEnd == 3) {
					float delta = this.curveValues[(endIdx - 1) * 5 + 0] - this.curveValues[startIdx * 5 + 0];
					result += delta * cycles;
				}

				return result;
			}
		}
	}

	@ObfuscatedName("gk")
	public float evaluateChannel(int channel, float time) {
		// Slots store a curve index plus one, so the one is removed here.
		return this.evaluate(channel - 1, time);
	}

	@ObfuscatedName("hj")
	public boolean updateSegmentCache(int channel, int time, int start, int end) {
		int cached = this.segmentCache[channel];
		if (cached < 0 || this.keyTimes[cached] > time || cached + 1 < end && this.keyTimes[cached + 1] <= time) {
			int count = end - start;
			if (count > 0) {
				int lo = start;
				int hi = end - 1;

				do {
					int mid = hi + lo >> 1;
					if (time < this.keyTimes[mid]) {
						if (time > this.keyTimes[mid - 1]) {
							cached = mid - 1;
							break;
						}

						hi = mid - 1;
					} else {
						if (time <= this.keyTimes[mid]) {
							cached = mid;
							break;
						}

						if (time < this.keyTimes[mid + 1]) {
							cached = mid;
							break;
						}

						lo = mid + 1;
					}
				} while(lo <= hi);
			}

			if (!assertionsDisabled && cached == -1) {
				throw new AssertionError();
			}

			if (cached != this.segmentCache[channel]) {
				this.segmentCache[channel] = cached;
				return true;
			}
		}

		return false;
	}

	@ObfuscatedName("jc")
	@ObfuscatedSignature(
		signature = "(Lqe;ILfc;F)V"
	)
	public void applyTranslation(RSTransformationMatrix matrix, int channel, Frame2 frame, float time) {
		// Defaults come from the frame; slots 3-5 override them, and the result is written into
		// the matrix's translation fields.
		float[] values = frame.getTranslation(this.mode);
		float tx = values[0];
		float ty = values[1];
		float tz = values[2];
		int xSlot = this.channelIndices[channel * 9 + 3];
		int ySlot = this.channelIndices[channel * 9 + 4];
		int zSlot = this.channelIndices[channel * 9 + 5];
		if (xSlot != 0) {
			tx = this.evaluateChannel(xSlot, time);
		}

		if (ySlot != 0) {
			ty = this.evaluateChannel(ySlot, time);
		}

		if (zSlot != 0) {
			tz = this.evaluateChannel(zSlot, time);
		}

		matrix.m12 = tx;
		matrix.m13 = ty;
		matrix.m14 = tz;
	}

	@ObfuscatedName("pa")
	@ObfuscatedSignature(
		signature = "(Lvy;)V"
	)
	public void decodeData(RSBuffer buffer) {
		// Decodes in two passes: the first reads each curve's header and reserves its key range
		// and tangent slot, and the second returns to each saved offset to read the keys.
		try {
			buffer.readUnsignedShort();
			buffer.readUnsignedShort();
			this.mode = buffer.readUnsignedByte() * 1143034783 * 1557858399;
			this.channelIndices = new int[this.frameBase.skeleton.getFrameCount() * 9];
			this.secondaryChannelIndices = new int[this.frameBase.count * -1291891535 * 771980369 * 1];
			int curveCount = buffer.readUnsignedShort();
			int[] offsets = new int[curveCount];
			this.segmentRanges = new int[curveCount * 2];
			this.segmentCache = new int[curveCount];
			// -1 forces the first evaluate of every curve to search and build its coefficients.
			Arrays.fill(this.segmentCache, -1);
			this.tangentSlots = new int[curveCount];
			this.coefficients = new float[curveCount * 5];
			this.segmentExtrapolation = new byte[curveCount * 2];
			int keyTotal = 0;
			int tangentTotal = 0;

			int curve;
			int kind;
			int target;
			int component;
			int keyCount;
			byte stride;
			for (curve = 0; curve < curveCount; ++curve) {
				kind = buffer.readUnsignedByte();
				target = buffer.readIndex();
				component = buffer.readUnsignedByte();
				keyCount = buffer.readUnsignedShort();
				buffer.readUnsignedByte();
				this.segmentExtrapolation[curve * 2] = buffer.readByte();
				this.segmentExtrapolation[curve * 2 + 1] = buffer.readByte();
				boolean hasTangent = buffer.readUnsignedByte() != 0;
				// Tangent curves get consecutive six-float blocks, so the second such curve starts
				// at 6.
				this.tangentSlots[curve] = hasTangent ? 6 * tangentTotal++ : -1;
				offsets[curve] = buffer.getPosition();
				this.segmentRanges[curve * 2] = keyTotal;
				this.segmentRanges[curve * 2 + 1] = keyTotal + keyCount;
				keyTotal += keyCount;
				// skip the key data for now; it is read in the second pass
				buffer.setPosition(buffer.getPosition() + 22 * keyCount);
				int[] slots;
				if (kind == 1) {
					slots = this.channelIndices;
					stride = 9;
				} else {
					slots = this.secondaryChannelIndices;
					stride = 1;
				}

				// Component codes outside the stride, or with no index, leave the curve unlinked;
				// with stride 1 only index 0 links.
				int slot = toChannelIndex(component);
				if (slot >= 0 && slot < stride) {
					slots[target * stride + slot] = curve + 1;
				}

				if (kind == 4) {
					this.hasSpecialCurveFlag = true;
				}
			}

			this.tangentData = new float[6 * tangentTotal];
			this.keyTimes = new short[keyTotal];
			this.curveValues = new float[keyTotal * 5];

			for (curve = 0; curve < curveCount; ++curve) {
				buffer.setPosition(offsets[curve]);

				for (kind = this.segmentRanges[curve * 2]; kind < this.segmentRanges[curve * 2 + 1]; ++kind) {
					this.keyTimes[kind] = (short)buffer.readShort();

					for (target = 0; target < 5; ++target) {
						this.curveValues[kind * 5 + target] = buffer.readFloat();
					}
				}
			}
		} catch (Exception e) {
			// The error is logged and rethrown, so the background future completes with it.
			client.logger.error("AnimMaya{}", this.fileId * 693393733 * 1373393293, e);
			throw e;
		}
	}

	@ObfuscatedName("qj")
	@ObfuscatedSignature(
		signature = "(Lqe;ILfc;F)V"
	)
	public void applyRotation(RSTransformationMatrix matrix, int channel, Frame2 frame, float time) {
		// Defaults come from the frame; slots 0-2 override them.
		float[] values = frame.getRotation(this.mode);
		float rx = values[0];
		float ry = values[1];
		float rz = values[2];
		int xSlot = this.channelIndices[channel * 9 + 0];
		int ySlot = this.channelIndices[channel * 9 + 1];
		int zSlot = this.channelIndices[channel * 9 + 2];
		if (xSlot != 0) {
			rx = this.evaluateChannel(xSlot, time);
		}

		if (ySlot != 0) {
			ry = this.evaluateChannel(ySlot, time);
		}

		if (zSlot != 0) {
			rz = this.evaluateChannel(zSlot, time);
		}

		Quaternion combined = Quaternion.acquire();
		Quaternion step = Quaternion.acquire();
		// The quaternion is built from Z, then X, then Y axis rotations; changing the order
		// changes the resulting orientation.
		step.setRotation(0.0F, 0.0F, 1.0F, rz);
		combined.multiplyBy(step);
		step.setRotation(1.0F, 0.0F, 0.0F, rx);
		combined.multiplyBy(step);
		step.setRotation(0.0F, 1.0F, 0.0F, ry);
		combined.multiplyBy(step);
		RSTransformationMatrix rotMatrix = RSTransformationMatrix.obtain();
		rotMatrix.setRotation(combined);
		matrix.multiply(rotMatrix);
		rotMatrix.recycle();
		combined.recycle();
		step.recycle();
	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "(Lff;FFFFFFFFB)V",
		garbageValue = "-9"
	)
	static void setCurveSegment(CurveSegment segment, float startTime, float controlA, float controlB, float endTime, float v0, float v1, float v2, float v3, byte unused) {
		if (segment != null) {
			float span = endTime - startTime;
			if (span != 0.0F) {
				float ra = controlA - startTime;
				float rb = controlB - startTime;
				float[] ratios = new float[]{ra / span, rb / span};
				segment.defaultTangents = 0.33333334F == ratios[0] && 0.6666667F == ratios[1];
				float origA = ratios[0];
				float origB = ratios[1];
				if (ratios[0] < 0.0F) {
					ratios[0] = 0.0F;
				}

				if (ratios[1] > 1.0F) {
					ratios[1] = 1.0F;
				}

				if (ratios[0] > 1.0F || ratios[1] < -1.0F) {
					ColorUtils.constrainRatios(ratios, (byte)-97);
				}

				// A clamped ratio moves its time control and rescales the matching value control
				// by the same factor, so its direction from the key is kept.
				if (ratios[0] != origA) {
					controlA = ratios[0] * span + startTime;
					if (0.0F != origA) {
						v1 = (v1 - v0) * ratios[0] / origA + v0;
					}
				}

				if (origB != ratios[1]) {
					controlB = span * ratios[1] + startTime;
					if (origB != 1.0F) {
						v2 = v3 - (v3 - v2) * (1.0F - ratios[1]) / (1.0F - origB);
					}
				}

				segment.startTime = startTime;
				segment.endTime = endTime;
				MathUtil.computeTimeCoefficients(0.0F, ratios[0], ratios[1], 1.0F, segment, (byte)5);
				float d1 = v1 - v0;
				float d2 = v2 - v1;
				float d3 = v3 - v2;
				float d4 = d2 - d1;
				segment.cubicCoefficient = d3 - d2 - d4;
				segment.quadraticCoefficient = d4 + d4 + d4;
				segment.linearCoefficient = d1 + d1 + d1;
				segment.constantCoefficient = v0;
			}
		}
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Lfl;I)Z"
	)
	public static boolean isLoaded(MayaAnimation animation, int index) {
		if (animation == null) {
			return animation.hasSpecialCurvesFor(index);
		} else if (animation.loadFuture == null && animation.pendingTasks == null) {
			return true;
		} else {
			if (animation.loadFuture != null) {
				if (!animation.loadFuture.isDone()) {
					return false;
				}

				animation.loadFuture = null;
			}

			boolean allDone = true;

			for (int i = 0; i < animation.pendingTasks.size(); ++i) {
				if (!((Future)animation.pendingTasks.get(i)).isDone()) {
					allDone = false;
				} else {
					animation.pendingTasks.remove(i);
					--i;
				}
			}

			if (!allDone) {
				return false;
			} else {
				animation.pendingTasks = null;
				return true;
			}
		}
	}

	@ObfuscatedName("gk")
	public static int toChannelIndex(int value) {
		if (value >= 0 && value <= 9) {
			return value - 1;
		} else if (value >= 10 && value <= 15) {
			return value - 10;
		} else {
			return value == 16 ? 0 : -1;
		}
	}

	@ObfuscatedName("hv")
	@ObfuscatedSignature(
		signature = "(Lfl;I)Z"
	)
	public static boolean hasSpecialCurvesOf(MayaAnimation animation, int index) {
		if (animation == null) {
			animation.hasSpecialCurves(index);
		}

		// Returns the flag set during decoding.
		return animation.hasSpecialCurveFlag;
	}

	@ObfuscatedName("iq")
	public static int solveCubic(float[] coefficients, int offset, float lowerBound, boolean lowerInclusive, float upperBound, boolean upperInclusive, float[] roots) {
		return ErrorDialog.findRoots(coefficients, offset, lowerBound, lowerInclusive, upperBound, upperInclusive, roots, -113421688);
	}
}

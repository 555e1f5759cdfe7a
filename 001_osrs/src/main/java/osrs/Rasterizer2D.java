/*
 * Software 2D drawing onto a shared int pixel array, addressed row-major as x + y * width, with a
 * matching per-pixel float depth array and a clip rectangle. The clip's min edges are inclusive
 * and its max edges exclusive. bindTarget or bindTargetAlt must run first: they set the array,
 * size and depth array and then reset the clip, and every routine after that reads these statics.
 * Opaque routines write the colour with its top byte forced to 0xFF. Blended routines mix source
 * and destination per channel; some store the result directly and others pass it with its alpha to
 * client.drawPixelAlpha. A few routines take a separate path when client.renderer.isGpu() is true.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("vq")
public class Rasterizer2D extends RSDualNode {
	/**
	 * Row length of the bound pixel array, and the stride between rows in every index computation.
	 */
	@ObfuscatedName("ab")
	public static int width;
	/**
	 * Row count of the bound buffer; setClip and resetClip bound the clip by it.
	 */
	@ObfuscatedName("aj")
	public static int height;
	/**
	 * Bound colour buffer, one int per pixel, read and written directly by the drawing routines.
	 */
	@ObfuscatedName("ap")
	public static int[] pixels;
	/**
	 * Exclusive bottom clip edge: routines that honour the clip never draw at or below this row.
	 */
	@ObfuscatedName("bb")
	public static int clipMaxY = 0;
	/**
	 * Exclusive right clip edge.
	 */
	@ObfuscatedName("bd")
	public static int clipMaxX = 0;
	/**
	 * Per-pixel float depth values parallel to pixels; clearDepthBuffer zeroes them and shadeDepth
	 * treats values above zero as written.
	 */
	@ObfuscatedName("bu")
	public static float[] depthBuffer;
	/**
	 * Inclusive top clip edge.
	 */
	@ObfuscatedName("bw")
	public static int clipMinY = 0;
	/**
	 * Inclusive left clip edge.
	 */
	@ObfuscatedName("bx")
	public static int clipMinX = 0;

	/**
	 * Every member is static, so an instance carries no rasterizer state of its own.
	 */
	protected Rasterizer2D() {
	}

	@ObfuscatedName("ea")
	public static void fillRectGradientBlend(int x, int y, int w, int h, int colourA, int colourB, int alphaA, int alphaB) {
		// Snapshots of the shared state, used only by the GPU branch below.
		int cachedWidth = width;
		int cachedClipMinX = clipMinX;
		int cachedClipMinY = clipMinY;
		int cachedClipMaxX = clipMaxX;
		int cachedClipMaxY = clipMaxY;
		int[] cachedPixels = pixels;
		if (!client.renderer.isGpu()) {
			int alphaB2 = alphaB;
			int alphaA2 = alphaA;
			int colourB2 = colourB;
			int colourA2 = colourA;
			int h2 = h;
			int w2 = w;
			int y2 = y;
			int x2 = x;
			// Positive sizes are required first, which also keeps the division below from dividing
			// by zero.
			if (w2 > 0 && h2 > 0) {
				// vertical interpolation weight in 16.16 fixed point
				int gradientAcc = 0;
				// Per-row weight increment. For example, h2 = 4 gives 16384, so after the shift by
				// 8 the four rows weight colourB by 0, 64, 128 and 192 out of 256.
				int step = 65536 / h2;
				if (x < clipMinX) {
					w2 = w - (clipMinX - x);
					x2 = clipMinX;
				}

				if (y < clipMinY) {
					// Rows cut off at the top still advance the accumulator, so the visible rows
					// keep the colours they would have had unclipped.
					gradientAcc += step * (clipMinY - y);
					h2 = h - (clipMinY - y);
					y2 = clipMinY;
				}

				if (x2 + w2 > clipMaxX) {
					w2 = clipMaxX - x2;
				}

				if (y2 + h2 > clipMaxY) {
					h2 = clipMaxY - y2;
				}

				// rowSkip moves the index from the end of one span to the start of the next row;
				// the row counter runs from -h2 up to 0.
				int rowSkip = width - w2;
				int index = x2 + y2 * width;
				for (int row = -h2; row < 0; row++) {
					// Subtraction binds tighter than the shift, so weightA is (65536 -
					// gradientAcc) >> 8 and weightA + weightB stays near 256.
					int weightA = 65536 - gradientAcc >> 8;
					int weightB = gradientAcc >> 8;
					// The mask is applied to the weighted sum before the shift, giving an alpha in
					// 0..255. For example, alphaA 255 and alphaB 0 at weights 128/128 gives 32640
					// & 0xff00 = 32512, then 127.
					int alpha = (alphaA2 * weightA + alphaB2 * weightB & 0xff00) >>> 8;
					// A fully transparent row leaves its pixels untouched and jumps a whole row,
					// which equals w2 + rowSkip.
					if (alpha == 0) {
						index += width;
						gradientAcc += step;
					} else {
						// Red and blue are weighted together under mask 0xFF00FF and green
						// separately under 0xFF00. Each weight is at most 256, so the products
						// stay inside their byte lanes, and the masks keep the high byte of each
						// lane before the shift by 8.
						int blended = ((colourA2 & 16711935) * weightA + (colourB2 & 16711935) * weightB & -16711936) + (weightA * (colourA2 & 65280) + weightB * (colourB2 & 65280) & 16711680) >>> 8;
						int invAlpha = 255 - alpha;
						// The row colour is premultiplied by alpha once per row, since it is the
						// same across the whole span.
						int srcPart = ((blended & 16711935) * alpha >> 8 & 16711935) + (alpha * (blended & 65280) >> 8 & 65280);

						for (int col = -w2; col < 0; col++) {
							int dst = pixels[index];
							// A destination of exactly 0 takes the premultiplied source as is; any
							// other value is scaled by 255 - alpha and then added.
							if (dst == 0) {
								pixels[index++] = srcPart;
							} else {
								dst = ((dst & 16711935) * invAlpha >> 8 & 16711935) + (invAlpha * (dst & 65280) >> 8 & 65280);
								pixels[index++] = srcPart + dst;
							}
						}

						index += rowSkip;
						gradientAcc += step;
					}
				}
			}
		} else if (w > 0 && h > 0) {
			int gradientAcc = 0;
			int step = 65536 / h;
			if (x < cachedClipMinX) {
				w -= cachedClipMinX - x;
				x = cachedClipMinX;
			}

			if (y < cachedClipMinY) {
				gradientAcc += (cachedClipMinY - y) * step;
				h -= cachedClipMinY - y;
				y = cachedClipMinY;
			}

			if (x + w > cachedClipMaxX) {
				w = cachedClipMaxX - x;
			}

			if (h + y > cachedClipMaxY) {
				h = cachedClipMaxY - y;
			}

			int rowSkip = cachedWidth - w;
			int index = x + cachedWidth * y;
			for (int row = -h; row < 0; row++) {
				int weightA = 65536 - gradientAcc >> 8;
				int weightB = gradientAcc >> 8;
				int alpha = (weightA * alphaA + weightB * alphaB & 0xff00) >>> 8;
				if (alpha == 0) {
					index += cachedWidth;
					gradientAcc += step;
				} else {
					int blended = (weightA * (colourA & 65280) + weightB * (colourB & 65280) & 16711680) + (weightA * (colourA & 16711935) + weightB * (colourB & 16711935) & -16711936) >>> 8;
					int invAlpha = 255 - alpha;
					int srcPart = ((blended & 16711935) * alpha >> 8 & 16711935) + (alpha * (blended & 65280) >> 8 & 65280);

					for (int col = -w; col < 0; col++) {
						int dst = cachedPixels[index];
						dst = ((dst & 16711935) * invAlpha >> 8 & 16711935) + (invAlpha * (dst & 65280) >> 8 & 65280);
						client.drawPixelAlpha(cachedPixels, index++, srcPart + dst, alpha);
					}

					index += rowSkip;
					gradientAcc += step;
				}
			}
		}
	}

	@ObfuscatedName("eb")
	static void fillCircle(int x, int y, int radius, int colour) {
		if (radius == 0) {
			plotPixel(x, y, colour);
		} else {
			if (radius < 0) {
				radius = -radius;
			}

			int left = y - radius;
			if (left < clipMinY) {
				left = clipMinY;
			}

			// right is exclusive, so the last row drawn is y + radius.
			int right = radius + y + 1;
			if (right > clipMaxY) {
				right = clipMaxY;
			}

			int rowY = left;
			int radiusSq = radius * radius;
			int xExtent = 0;
			// dy is the distance from the current row up to the centre. Through the upper loop,
			// distSq equals dy*dy + xExtent*xExtent - xExtent and distStep equals dy*dy - dy +
			// xExtent*xExtent; these are two half-pixel tests against radiusSq.
			int dy = y - left;
			int distSq = dy * dy;
			int distStep = distSq - dy;
			// Capping y stops the upper loop at the clipped bottom edge when the centre lies below
			// it.
			if (y > right) {
				y = right;
			}

			// upper half: widen the span incrementally while it stays inside the circle
			while (rowY < y) {
				// Grows xExtent until both tests exceed radiusSq. With radius 2 on the top row (dy
				// 2), distSq/distStep go 4/2, 4/3, 6/6, so xExtent stops at 2 and the span covers
				// x - 1 to x + 1.
				for (; distStep <= radiusSq || distSq <= radiusSq; distSq = distSq + xExtent + xExtent, distStep += xExtent++ + xExtent) {
				}

				// Upper spans run from x - xExtent + 1 to x + xExtent exclusive, which is 2 *
				// xExtent - 1 pixels.
				int spanLeft = x - xExtent + 1;
				if (spanLeft < clipMinX) {
					spanLeft = clipMinX;
				}

				int spanRight = x + xExtent;
				if (spanRight > clipMaxX) {
					spanRight = clipMaxX;
				}

				int pixelIndex = spanLeft + rowY * width;
				for (int i = spanLeft; i < spanRight; i++) {
					pixels[pixelIndex++] = colour | -16777216;
				}

				++rowY;
				// Moving down a row lowers dy by 1. Subtracting 2*dy - 1 and then 2*(dy - 1) keeps
				// both invariants true for the new dy.
				distSq -= dy-- + dy;
				distStep -= dy + dy;
			}

			// The lower half restarts from the full radius with dy = rowY - y, the distance below
			// the centre, and rebuilds the same two invariants for xExtent = radius.
			xExtent = radius;
			dy = rowY - y;
			distStep = radiusSq + dy * dy;
			distSq = distStep - radius;
			distStep -= dy;

			// lower half: narrow the span until it fits inside the circle
			while (rowY < right) {
				// Shrinks xExtent while both tests exceed radiusSq, so it ends at the widest
				// extent where one test still fits.
				for (; distStep > radiusSq && distSq > radiusSq; distStep -= xExtent-- + xExtent, distSq -= xExtent + xExtent) {
				}

				// Lower spans are inclusive at both ends (2 * xExtent + 1 pixels), which is why
				// the right edge is clamped to clipMaxX - 1.
				int spanLeft = x - xExtent;
				if (spanLeft < clipMinX) {
					spanLeft = clipMinX;
				}

				int spanRight = x + xExtent;
				if (spanRight > clipMaxX - 1) {
					spanRight = clipMaxX - 1;
				}

				int pixelIndex = spanLeft + rowY * width;
				for (int i = spanLeft; i <= spanRight; i++) {
					pixels[pixelIndex++] = colour | -16777216;
				}

				++rowY;
				// dy grows by 1 per row here; adding 2*dy and then 2*dy + 1 updates the invariants
				// to the new dy.
				distStep = distStep + dy + dy;
				distSq += dy++ + dy;
			}
		}
	}

	@ObfuscatedName("ec")
	protected static void bindTarget(int[] pixelData, int bufferWidth, int bufferHeight, float[] depthData) {
		pixels = pixelData;
		width = bufferWidth;
		height = bufferHeight;
		depthBuffer = depthData;
		setClip(0, 0, bufferWidth, bufferHeight);
	}

	@ObfuscatedName("ed")
	static void drawHorizontalLineAlpha(int x, int y, int w, int colour, int alpha) {
		if (y >= clipMinY && y < clipMaxY) {
			if (x < clipMinX) {
				w -= clipMinX - x;
				x = clipMinX;
			}

			if (x + w > clipMaxX) {
				w = clipMaxX - x;
			}

			int invAlpha = 256 - alpha;
			// Source channel products depend only on colour and alpha, so they are computed once,
			// outside the loop.
			int redWeight = (colour >> 16 & 255) * alpha;
			int greenWeight = (colour >> 8 & 255) * alpha;
			int blueWeight = alpha * (colour & 255);
			int index = x + width * y;

			for (int i = 0; i < w; i++) {
				int dstRed = invAlpha * (pixels[index] >> 16 & 255);
				int dstGreen = (pixels[index] >> 8 & 255) * invAlpha;
				int dstBlue = invAlpha * (pixels[index] & 255);
				int blended = (blueWeight + dstBlue >> 8) + (redWeight + dstRed >> 8 << 16) + (greenWeight + dstGreen >> 8 << 8);
				client.drawPixelAlpha(pixels, index++, blended, alpha);
			}
		}
	}

	@ObfuscatedName("ee")
	public static void fillRectAlphaBlend(int x, int y, int w, int h, int colour, int alpha) {
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}

		if (y < clipMinY) {
			h -= clipMinY - y;
			y = clipMinY;
		}

		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}

		if (h + y > clipMaxY) {
			h = clipMaxY - y;
		}

		// colour is premultiplied once, using the same red/blue and green lane masks as the
		// per-pixel destination scaling.
		colour = (alpha * (colour & 16711935) >> 8 & 16711935) + (alpha * (colour & 65280) >> 8 & 65280);
		int invAlpha = 256 - alpha;
		int rowSkip = width - w;
		int index = x + width * y;

		for (int row = 0; row < h; row++) {
			for (int col = -w; col < 0; col++) {
				int dst = pixels[index];
				dst = ((dst & 16711935) * invAlpha >> 8 & 16711935) + (invAlpha * (dst & 65280) >> 8 & 65280);
				client.drawPixelAlpha(pixels, index++, dst + colour, alpha);
			}

			index += rowSkip;
		}
	}

	@ObfuscatedName("eh")
	public static void drawRectAlpha(int x, int y, int w, int h, int colour, int alpha) {
		drawHorizontalLineAlpha(x, y, w, colour, alpha);
		drawHorizontalLineAlpha(x, h + y - 1, w, colour, alpha);
		if (h >= 3) {
			drawVerticalLineAlpha(x, y + 1, h - 2, colour, alpha);
			drawVerticalLineAlpha(x + w - 1, y + 1, h - 2, colour, alpha);
		}
	}

	@ObfuscatedName("el")
	public static void fillRectGradientVertical(int x, int y, int w, int h, int colourA, int colourB) {
		if (w > 0 && h > 0) {
			int gradientAcc = 0;
			int step = 65536 / h;
			if (x < clipMinX) {
				w -= clipMinX - x;
				x = clipMinX;
			}

			if (y < clipMinY) {
				gradientAcc += (clipMinY - y) * step;
				h -= clipMinY - y;
				y = clipMinY;
			}

			if (x + w > clipMaxX) {
				w = clipMaxX - x;
			}

			if (h + y > clipMaxY) {
				h = clipMaxY - y;
			}

			int rowSkip = width - w;
			int index = x + width * y;

			for (int row = -h; row < 0; row++) {
				int weightA = 65536 - gradientAcc >> 8;
				int weightB = gradientAcc >> 8;
				int blended = (weightB * (colourB & 16711935) + weightA * (colourA & 16711935) & -16711936) + (weightB * (colourB & 65280) + weightA * (colourA & 65280) & 16711680) >>> 8;

				for (int col = -w; col < 0; col++) {
					pixels[index++] = blended | -16777216;
				}

				index += rowSkip;
				gradientAcc += step;
			}
		}
	}

	@ObfuscatedName("em")
	public static void resetClip() {
		clipMinX = 0;
		clipMinY = 0;
		clipMaxX = width;
		clipMaxY = height;
	}

	@ObfuscatedName("en")
	public static void drawCircleAlpha(int x, int y, int radius, int colour, int alpha) {
		if (alpha != 0) {
			if (alpha == 256) {
				fillCircle(x, y, radius, colour);
			} else {
				if (radius < 0) {
					radius = -radius;
				}

				int invAlpha = 256 - alpha;
				int redWeight = (colour >> 16 & 255) * alpha;
				int greenWeight = (colour >> 8 & 255) * alpha;
				int blueWeight = alpha * (colour & 255);
				int left = y - radius;
				if (left < clipMinY) {
					left = clipMinY;
				}

				int right = radius + y + 1;
				if (right > clipMaxY) {
					right = clipMaxY;
				}

				int rowY = left;
				int radiusSq = radius * radius;
				int xExtent = 0;
				int dy = y - left;
				int distSq = dy * dy;
				int distStep = distSq - dy;
				if (y > right) {
					y = right;
				}

				while (rowY < y) {
					for (; distStep <= radiusSq || distSq <= radiusSq; distSq = distSq + xExtent + xExtent, distStep += xExtent++ + xExtent) {
					}

					int spanLeft = x - xExtent + 1;
					if (spanLeft < clipMinX) {
						spanLeft = clipMinX;
					}

					int spanRight = x + xExtent;
					if (spanRight > clipMaxX) {
						spanRight = clipMaxX;
					}

					int pixelIndex = spanLeft + rowY * width;
					for (int i = spanLeft; i < spanRight; i++) {
						int dstRed = invAlpha * (pixels[pixelIndex] >> 16 & 255);
						int dstGreen = (pixels[pixelIndex] >> 8 & 255) * invAlpha;
						int dstBlue = invAlpha * (pixels[pixelIndex] & 255);
						int blended = (blueWeight + dstBlue >> 8) + (redWeight + dstRed >> 8 << 16) + (greenWeight + dstGreen >> 8 << 8);
						client.drawPixelAlpha(pixels, pixelIndex++, blended, alpha);
					}

					++rowY;
					distSq -= dy-- + dy;
					distStep -= dy + dy;
				}

				xExtent = radius;
				// Negating dy gives rowY - y, the distance below the centre that the lower-half
				// invariants start from.
				dy = -dy;
				distStep = radiusSq + dy * dy;
				distSq = distStep - radius;
				distStep -= dy;

				while (rowY < right) {
					for (; distStep > radiusSq && distSq > radiusSq; distStep -= xExtent-- + xExtent, distSq -= xExtent + xExtent) {
					}

					int spanLeft = x - xExtent;
					if (spanLeft < clipMinX) {
						spanLeft = clipMinX;
					}

					int spanRight = x + xExtent;
					if (spanRight > clipMaxX - 1) {
						spanRight = clipMaxX - 1;
					}

					int pixelIndex = spanLeft + rowY * width;
					for (int i = spanLeft; i <= spanRight; i++) {
						int dstRed = invAlpha * (pixels[pixelIndex] >> 16 & 255);
						int dstGreen = (pixels[pixelIndex] >> 8 & 255) * invAlpha;
						int dstBlue = invAlpha * (pixels[pixelIndex] & 255);
						int blended = (blueWeight + dstBlue >> 8) + (redWeight + dstRed >> 8 << 16) + (greenWeight + dstGreen >> 8 << 8);
						client.drawPixelAlpha(pixels, pixelIndex++, blended, alpha);
					}

					++rowY;
					distStep = distStep + dy + dy;
					distSq += dy++ + dy;
				}
			}
		}
	}

	@ObfuscatedName("eo")
	public static void Rasterizer2D_setClipArray(int[] clip) {
		clipMinX = clip[0];
		clipMinY = clip[1];
		clipMaxX = clip[2];
		clipMaxY = clip[3];
	}

	@ObfuscatedName("ep")
	public static void getClip(int[] clip) {
		clip[0] = clipMinX;
		clip[1] = clipMinY;
		clip[2] = clipMaxX;
		clip[3] = clipMaxY;
	}

	@ObfuscatedName("er")
	public static void restrictClip(int left, int top, int right, int bottom) {
		if (clipMinX < left) {
			clipMinX = left;
		}

		if (clipMinY < top) {
			clipMinY = top;
		}

		if (clipMaxX > right) {
			clipMaxX = right;
		}

		if (clipMaxY > bottom) {
			clipMaxY = bottom;
		}
	}

	@ObfuscatedName("es")
	public static void setClip(int left, int top, int right, int bottom) {
		if (left < 0) {
			left = 0;
		}

		if (top < 0) {
			top = 0;
		}

		if (right > width) {
			right = width;
		}

		if (bottom > height) {
			bottom = height;
		}

		clipMinX = left;
		clipMinY = top;
		clipMaxX = right;
		clipMaxY = bottom;
	}

	@ObfuscatedName("eu")
	@ObfuscatedSignature(
		signature = "(IIIIII[BIZ)V",
		garbageValue = "1"
	)
	public static void drawTiledMask(int x, int y, int w, int h, int colourA, int colourB, byte[] mask, int maskWidth, boolean flag) {
		int cachedWidth = width;
		int cachedHeight = height;
		int[] cachedPixels = pixels;
		if (!client.renderer.isGpu()) {
			int maskWidth2 = maskWidth;
			byte[] mask2 = mask;
			int colourB2 = colourB;
			int colourA2 = colourA;
			int h2 = h;
			int w2 = w;
			int y2 = y;
			int x2 = x;
			boolean blendEnabled = true;
			// Rectangles entirely off the buffer are skipped; offsetX and offsetY count the
			// columns and rows cut off on the left and top.
			if (x + w >= 0 && y + h >= 0 && x < width && y < height) {
				int offsetX = 0;
				int offsetY = 0;
				if (x < 0) {
					offsetX -= x;
					w2 = w + x;
				}

				if (y < 0) {
					offsetY -= y;
					h2 = h + y;
				}

				if (x + w2 > width) {
					w2 = width - x;
				}

				if (y + h2 > height) {
					h2 = height - y;
				}

				int maskHeight = mask.length / maskWidth;
				int rowSkip = width - w2;
				int alphaA = colourA >>> 24;
				int alphaB = colourB >>> 24;
				if (blendEnabled && (alphaA != 255 || alphaB != 255)) {
					int index = (y + offsetY) * width + x + offsetX;

					for (int row = y + offsetY; row < y2 + offsetY + h2; row++) {
						for (int col = x2 + offsetX; col < x2 + offsetX + w2; col++) {
							// Mask coordinates are measured from the rectangle origin, not from
							// the first visible pixel. For example, with maskWidth 4 and an 8-byte
							// mask (2 rows), the pixel 5 right and 3 down reads byte 1 + 1 * 4 =
							// 5.
							int maskY = (row - y2) % maskHeight;
							int maskX = (col - x2) % maskWidth2;
							int pixelColour = colourA2;
							if (mask2[maskX + maskY * maskWidth2] != 0) {
								pixelColour = colourB2;
							}

							int alpha = pixelColour >>> 24;
							int invAlpha = 255 - alpha;
							int dst = pixels[index];
							// Mixes with weights alpha and 255 - alpha in the same lane-masked
							// form used elsewhere, and stores the result directly.
							int blended = ((pixelColour & 16711935) * alpha + (dst & 16711935) * invAlpha & -16711936) + (alpha * (pixelColour & 65280) + invAlpha * (dst & 65280) & 16711680) >> 8;
							pixels[index++] = blended;
						}

						index += rowSkip;
					}
				} else {
					int index = (y + offsetY) * width + x + offsetX;

					for (int row = y + offsetY; row < y2 + offsetY + h2; row++) {
						for (int col = x2 + offsetX; col < x2 + offsetX + w2; col++) {
							int maskY = (row - y2) % maskHeight;
							int maskX = (col - x2) % maskWidth2;
							if (mask2[maskX + maskY * maskWidth2] != 0) {
								pixels[index++] = colourB2;
							} else {
								pixels[index++] = colourA2;
							}
						}

						index += rowSkip;
					}
				}
			}
		} else if (x + w >= 0 && h + y >= 0 && x < cachedWidth && y < cachedHeight) {
			int offsetX = 0;
			int offsetY = 0;
			if (x < 0) {
				offsetX -= x;
				w += x;
			}

			if (y < 0) {
				offsetY -= y;
				h += y;
			}

			if (x + w > cachedWidth) {
				w = cachedWidth - x;
			}

			if (h + y > cachedHeight) {
				h = cachedHeight - y;
			}

			int maskHeight = mask.length / maskWidth;
			int rowSkip = cachedWidth - w;
			int alphaA = colourA >>> 24;
			int alphaB = colourB >>> 24;
			if (alphaA == 255 && alphaB == 255) {
				int index = x + offsetX + cachedWidth * (offsetY + y);

				for (int row = offsetY + y; row < h + offsetY + y; row++) {
					for (int col = x + offsetX; col < x + offsetX + w; col++) {
						int maskY = (row - y) % maskHeight;
						int maskX = (col - x) % maskWidth;
						if (mask[maskX + maskY * maskWidth] != 0) {
							cachedPixels[index++] = colourB;
						} else {
							cachedPixels[index++] = colourA;
						}
					}

					index += rowSkip;
				}
			} else {
				int index = x + offsetX + cachedWidth * (offsetY + y);

				for (int row = offsetY + y; row < h + offsetY + y; row++) {
					for (int col = x + offsetX; col < x + offsetX + w; col++) {
						int maskY = (row - y) % maskHeight;
						int maskX = (col - x) % maskWidth;
						int pixelColour = colourA;
						if (mask[maskX + maskY * maskWidth] != 0) {
							pixelColour = colourB;
						}

						int alpha = pixelColour >>> 24;
						int invAlpha = 255 - alpha;
						int dst = cachedPixels[index];
						int blended = (alpha * (pixelColour & 65280) + invAlpha * (dst & 65280) & 16711680) + ((pixelColour & 16711935) * alpha + (dst & 16711935) * invAlpha & -16711936) >> 8;
						client.drawPixelAlpha(cachedPixels, index++, blended, alpha);
					}

					index += rowSkip;
				}
			}
		}
	}

	@ObfuscatedName("ev")
	public static void fillRect(int x, int y, int w, int h, int colour) {
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}

		if (y < clipMinY) {
			h -= clipMinY - y;
			y = clipMinY;
		}

		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}

		if (h + y > clipMaxY) {
			h = clipMaxY - y;
		}

		int rowSkip = width - w;
		int index = x + width * y;

		for (int row = -h; row < 0; row++) {
			for (int col = -w; col < 0; col++) {
				pixels[index++] = colour | -16777216;
			}

			index += rowSkip;
		}
	}

	@ObfuscatedName("ew")
	public static void drawHorizontalLine(int x, int y, int w, int colour) {
		if (y >= clipMinY && y < clipMaxY) {
			if (x < clipMinX) {
				w -= clipMinX - x;
				x = clipMinX;
			}

			if (x + w > clipMaxX) {
				w = clipMaxX - x;
			}

			int index = x + width * y;

			for (int i = 0; i < w; i++) {
				pixels[index + i] = colour | -16777216;
			}
		}
	}

	@ObfuscatedName("ey")
	public static void drawRectangle(int x, int y, int w, int h, int colour) {
		drawHorizontalLine(x, y, w, colour);
		drawHorizontalLine(x, h + y - 1, w, colour);
		drawVerticalLine(x, y, h, colour);
		drawVerticalLine(x + w - 1, y, h, colour);
	}

	@ObfuscatedName("ez")
	public static void clearPixels() {
		int index = 0;
		// Stopping seven short keeps each block of eight writes inside the array. For 20 pixels,
		// end is 13 and the blocks clear 0 to 15; the tail loop, with end restored to 20, clears
		// 16 to 19.
		int end = width * height - 7;

		while (index < end) {
			pixels[index++] = 0;
			pixels[index++] = 0;
			pixels[index++] = 0;
			pixels[index++] = 0;
			pixels[index++] = 0;
			pixels[index++] = 0;
			pixels[index++] = 0;
			pixels[index++] = 0;
		}

		for (end += 7; index < end; pixels[index++] = 0) {
		}

		clearDepthBuffer();
	}

	@ObfuscatedName("fb")
	public static void drawScanlines(int x, int y, int colour, int[] offsets, int[] lengths) {
		int rowStart = x + width * y;
		for (y = 0; y < offsets.length; y++) {
			int index = rowStart + offsets[y];
			for (x = -lengths[y]; x < 0; x++) {
				pixels[index++] = colour | -16777216;
			}

			rowStart += width;
		}
	}

	@ObfuscatedName("fc")
	static void plotPixel(int x, int y, int colour) {
		if (x >= clipMinX && y >= clipMinY && x < clipMaxX && y < clipMaxY) {
			pixels[x + width * y] = colour | -16777216;
		}
	}

	@ObfuscatedName("fd")
	public static void drawLine(int startX, int startY, int endX, int endY, int colour) {
		endX -= startX;
		endY -= startY;
		if (endY == 0) {
			if (endX >= 0) {
				drawHorizontalLine(startX, startY, endX + 1, colour);
			} else {
				drawHorizontalLine(startX + endX, startY, -endX + 1, colour);
			}
		} else if (endX == 0) {
			if (endY >= 0) {
				drawVerticalLine(startX, startY, endY + 1, colour);
			} else {
				drawVerticalLine(startX, endY + startY, -endY + 1, colour);
			}
		} else {
			// When dx + dy is negative, both deltas are negated and the start moves to the other
			// endpoint. After this, the delta on the stepping axis is always positive, so the
			// loops below only count upward.
			if (endY + endX < 0) {
				startX += endX;
				endX = -endX;
				startY += endY;
				endY = -endY;
			}

			int pixelX;
			int pixelY;
			if (endX > endY) {
				// Adding half a pixel (32768) makes the shift by 16 round. For example, from (0,0)
				// to (4,2) the step is 32768 and the drawn y values are 0, 1, 1, 2, 2.
				startY <<= 16;
				startY += 32768;
				endY <<= 16;
				int step = (int) Math.floor((double) endY / (double) endX + 0.5D);
				endX += startX;
				// Columns left of the clip are skipped in one move, advancing y by step for each
				// one. The end is cut to the last visible column, and rows are checked per pixel.
				if (startX < clipMinX) {
					startY += step * (clipMinX - startX);
					startX = clipMinX;
				}

				if (endX >= clipMaxX) {
					endX = clipMaxX - 1;
				}

				for (; startX <= endX; ++startX) {
					pixelY = startY >> 16;
					if (pixelY >= clipMinY && pixelY < clipMaxY) {
						pixels[startX + pixelY * width] = colour | -16777216;
					}

					startY += step;
				}
			} else {
				// Mirror of the branch above with x and y swapped: rows step one at a time and x
				// advances by the rounded slope.
				startX <<= 16;
				startX += 32768;
				endX <<= 16;
				int step = (int) Math.floor((double) endX / (double) endY + 0.5D);
				endY += startY;
				if (startY < clipMinY) {
					startX += (clipMinY - startY) * step;
					startY = clipMinY;
				}

				if (endY >= clipMaxY) {
					endY = clipMaxY - 1;
				}

				for (; startY <= endY; ++startY) {
					pixelX = startX >> 16;
					if (pixelX >= clipMinX && pixelX < clipMaxX) {
						pixels[pixelX + width * startY] = colour | -16777216;
					}

					startX += step;
				}
			}
		}
	}

	@ObfuscatedName("ff")
	public static void shadeDepth() {
		if (depthBuffer != null) {
			int length = depthBuffer.length;
			for (int i = 0; i < length; i++) {
				if (i % width < width / 2 && depthBuffer[i] > 0.0F) {
					float depth = depthBuffer[i];
					float minDepth = 75.0F;
					float maxDepth = 10000.0F;
					float scaled = 750000.0F / (10000.0F - 9925.0F * depth);
					float shade = (scaled - 75.0F) / 9925.0F;
					int level = (int) (255.0F * shade);
					pixels[i] = level << 16 | level << 8 | level;
				}
			}
		}
	}

	@ObfuscatedName("fg")
	public static void clearDepthBuffer() {
		if (!client.renderer.isGpu()) {
			if (depthBuffer != null) {
				if (clipMinX == 0 && clipMaxX == width && clipMinY == 0 && clipMaxY == height) {
					int length = depthBuffer.length;
					// Length rounded down to a multiple of eight, so the unrolled loop never
					// passes the end; the second loop clears the at most seven cells left over.
					int unrolledEnd = length - (length & 7);
					int index = 0;

					while (index < unrolledEnd) {
						depthBuffer[index++] = 0.0F;
						depthBuffer[index++] = 0.0F;
						depthBuffer[index++] = 0.0F;
						depthBuffer[index++] = 0.0F;
						depthBuffer[index++] = 0.0F;
						depthBuffer[index++] = 0.0F;
						depthBuffer[index++] = 0.0F;
						depthBuffer[index++] = 0.0F;
					}

					while (index < length) {
						depthBuffer[index++] = 0.0F;
					}
				} else {
					int clipWidth = clipMaxX - clipMinX;
					int clipHeight = clipMaxY - clipMinY;
					int rowSkip = width - clipWidth;
					int start = clipMinY * width + clipMinX;
					// Each clipped row is cleared as whole blocks of eight and then the remainder;
					// for example, clipWidth 19 gives 2 blocks and 3 singles. The do-while loops
					// always run at least once, hence the > 0 guards.
					int fullChunks = clipWidth >> 3;
					int remainder = clipWidth & 7;
					// index starts one cell before the row and is pre-incremented. After each row
					// it sits on the row's last cell, and adding rowSkip lands it just before the
					// next row's first cell.
					int index = start - 1;

					for (int row = -clipHeight; row < 0; row++) {
						if (fullChunks > 0) {
							int chunks = fullChunks;

							do {
								depthBuffer[++index] = 0.0F;
								depthBuffer[++index] = 0.0F;
								depthBuffer[++index] = 0.0F;
								depthBuffer[++index] = 0.0F;
								depthBuffer[++index] = 0.0F;
								depthBuffer[++index] = 0.0F;
								depthBuffer[++index] = 0.0F;
								depthBuffer[++index] = 0.0F;
							} while (--chunks > 0);
						}

						if (remainder > 0) {
							int rem = remainder;

							do {
								depthBuffer[++index] = 0.0F;
							} while (--rem > 0);
						}

						index += rowSkip;
					}
				}
			}
		}
	}

	@ObfuscatedName("fn")
	static void drawVerticalLineAlpha(int x, int y, int h, int colour, int alpha) {
		if (x >= clipMinX && x < clipMaxX) {
			if (y < clipMinY) {
				h -= clipMinY - y;
				y = clipMinY;
			}

			if (h + y > clipMaxY) {
				h = clipMaxY - y;
			}

			int invAlpha = 256 - alpha;
			int redWeight = (colour >> 16 & 255) * alpha;
			int greenWeight = (colour >> 8 & 255) * alpha;
			int blueWeight = alpha * (colour & 255);
			int index = x + width * y;

			for (int i = 0; i < h; i++) {
				int dstRed = invAlpha * (pixels[index] >> 16 & 255);
				int dstGreen = (pixels[index] >> 8 & 255) * invAlpha;
				int dstBlue = invAlpha * (pixels[index] & 255);
				int blended = (blueWeight + dstBlue >> 8) + (redWeight + dstRed >> 8 << 16) + (greenWeight + dstGreen >> 8 << 8);
				client.drawPixelAlpha(pixels, index, blended, alpha);
				index += width;
			}
		}
	}

	@ObfuscatedName("fq")
	public static void setClipChecked(int left, int top, int right, int bottom) {
		if (left < 0) {
			left = 0;
		}

		if (top < 0) {
			top = 0;
		}

		if (right > width) {
			right = width;
		}

		if (bottom > height) {
			bottom = height;
		}

		clipMinX = left;
		clipMinY = top;
		clipMaxX = right;
		clipMaxY = bottom;
	}

	@ObfuscatedName("fx")
	protected static void bindTargetAlt(int[] pixelData, int bufferWidth, int bufferHeight, float[] depthData) {
		pixels = pixelData;
		width = bufferWidth;
		height = bufferHeight;
		depthBuffer = depthData;
		setClip(0, 0, bufferWidth, bufferHeight);
	}

	@ObfuscatedName("fz")
	public static void drawVerticalLine(int x, int y, int h, int colour) {
		if (x >= clipMinX && x < clipMaxX) {
			if (y < clipMinY) {
				h -= clipMinY - y;
				y = clipMinY;
			}

			if (h + y > clipMaxY) {
				h = clipMaxY - y;
			}

			int index = x + width * y;

			for (int i = 0; i < h; i++) {
				pixels[index + i * width] = colour | -16777216;
			}
		}
	}

	@ObfuscatedName("gj")
	public static void drawVerticalLineSolid(int x, int y, int h, int colour) {
		if (x >= clipMinX && x < clipMaxX) {
			if (y < clipMinY) {
				h -= clipMinY - y;
				y = clipMinY;
			}

			if (h + y > clipMaxY) {
				h = clipMaxY - y;
			}

			int index = x + width * y;

			for (int i = 0; i < h; i++) {
				pixels[index + i * width] = colour;
			}
		}
	}
}

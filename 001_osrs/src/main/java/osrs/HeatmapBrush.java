/*
 * Draws a heatmap into an int pixel buffer. Callers add points with addPoint, then call
 * renderHeatmap. It stamps a cached Gaussian kernel at each point and converts the summed
 * intensities into colours from a palette the constructor writes into the static Palette.colors.
 * Kernels are keyed by radius and built on first use through getKernel and cacheKernel. Rendering
 * adds into the pixels already in the target, so the target's prior contents count toward the
 * totals. clearPoints only resets the count so a new batch can be collected.
 */
package osrs;

import java.util.HashMap;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("pw")
public class HeatmapBrush {
	/**
	 * Number of valid entries in pointX and pointY; addPoint never lets it pass the 2048-slot
	 * capacity.
	 */
	@ObfuscatedName("ad")
	@ObfuscatedGetter(intValue = -1399423945)
	int pointCount;
	/**
	 * Reused for every point as the unclipped kernel footprint before it is clipped to the target.
	 */
	@ObfuscatedName("ah")
	@ObfuscatedSignature(signature = "Lql;")
	Rectangle2 scratchRect;
	@ObfuscatedName("ao")
	int[] pointY;
	/**
	 * Maps an Integer radius to its kernel sprite; entries are added but never removed here.
	 */
	@ObfuscatedName("ay")
	final HashMap kernelCache;
	@ObfuscatedName("az")
	int[] pointX;

	public HeatmapBrush() {
		this.pointCount = 0;
		this.scratchRect = new Rectangle2(0, 0);
		this.pointY = new int[2048];
		this.kernelCache = new HashMap();
		this.pointX = new int[2048];
		// The palette is a static array, so every new brush rebuilds the colours that all brushes
		// read.
		Palette.colors = new int[2000];
		int index = 0;

		int hue;
		// The first 16 entries step hue from 240 down to 60 in steps of 12, while lightness rises
		// from 0.075 to 15*0.425/16+0.075, about 0.473, giving a dark-to-bright ramp.
		for (hue = 240; index < 16; hue -= 12) {
			int color = ColorUtils.hslToRgb((float) hue / 360.0F, 0.9998999834060669D, (float) index * 0.425F / 16.0F + 0.075F);
			Palette.colors[index++] = color;
		}

		hue = 48;
		// Step is 8 degrees, so the following runs use hues 48, 40, 32, 24, 16, 8 and 0.
		int step = hue / 6;

		// each further hue covers twice as many entries as the ones before it
		while (index < Palette.colors.length) {
			// Starting at index 16 the runs fill 16..31, 32..63, 64..127, 128..255, 256..511,
			// 512..1023, and finally 1024..1999, which the length check cuts short of 2047.
			int end = index * 2;
			int color = ColorUtils.hslToRgb((float) hue / 360.0F, 0.9998999834060669D, 0.5D);

			while (index < end && index < Palette.colors.length) {
				Palette.colors[index++] = color;
			}

			hue -= step;
		}

	}

	@ObfuscatedName("ad")
	@ObfuscatedSignature(signature = "(IILvf;FI)V", garbageValue = "203828085")
	public final void renderHeatmap(int originX, int originY, RSSpritePixels target, float scale, int dummy) {
		// The kernel radius scales with the view, e.g. scale 0.5 gives radius 9 and a 19x19
		// kernel.
		int radius = (int) (18.0F * scale);
		RSSpritePixels kernel = this.getKernel(radius, (byte) 1);
		int size = radius * 2 + 1;
		Rectangle2 targetRect = new Rectangle2(0, 0, target.width, target.height);
		Rectangle2 clipped = new Rectangle2(0, 0);
		this.scratchRect.setSize(size, size, -353425709);
		System.nanoTime();

		int i;
		int value;
		for (i = 0; i < this.pointCount; ++i) {
			value = this.pointX[i];
			// X is scaled from the origin; y is flipped so larger values sit higher in the image,
			// e.g. height 100, originY 0, y 10 and scale 2 give row 80, and subtracting the radius
			// then moves to the kernel's top-left corner.
			value = (int) (scale * (float) (value - originX));
			int y = this.pointY[i];
			y = (int) ((float) target.height - (float) (y - originY) * scale);
			value -= radius;
			y -= radius;
			Rectangle2.setPosition(this.scratchRect, value, y, (byte) 22);
			// Clipping keeps blendKernel inside the target; a point entirely off-image yields an
			// empty rectangle, which blendKernel skips.
			this.scratchRect.clip(targetRect, clipped, (byte) -33);
			this.blendKernel(kernel, target, clipped, (byte) 127);
		}

		System.nanoTime();
		System.nanoTime();

		// map accumulated intensities to palette colours
		for (i = 0; i < target.pixels.length; ++i) {
			// Pixels no point reached become opaque black.
			if (target.pixels[i] == 0) {
				target.pixels[i] = -16777216;
			} else {
				// Adding 63 before dividing by 256 means a sum must reach 193 to select the first
				// colour; a kernel centre alone contributes 256, giving (256+63)/256 = 1 and
				// palette entry 0.
				value = (target.pixels[i] + 64 - 1) / 256;
				if (value <= 0) {
					target.pixels[i] = -16777216;
				} else {
					// Sums past the palette length all take the last colour instead of indexing
					// out of range.
					if (value > Palette.colors.length) {
						value = Palette.colors.length;
					}

					value = Palette.colors[value - 1];
					// The OR sets the alpha byte, so every written pixel is opaque.
					target.pixels[i] = -16777216 | value;
				}
			}
		}

		System.nanoTime();
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(signature = "(IB)Lvf;", garbageValue = "1")
	RSSpritePixels getKernel(int radius, byte dummy) {
		// The first request for a radius builds and caches the kernel; later requests reuse it.
		if (!this.kernelCache.containsKey(radius)) {
			HeatmapBrush.cacheKernel(this, radius, 249957867);
		}

		return (RSSpritePixels) this.kernelCache.get(radius);
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "(Lvf;Lvf;Lql;B)V", garbageValue = "127")
	void blendKernel(RSSpritePixels kernel, RSSpritePixels target, Rectangle2 area, byte dummy) {
		if (area.width * -1966960069 != 0 && area.height != 0) {
			int sourceX = 0;
			int sourceY = 0;
			// When clipping cut the left or top, the clipped rectangle starts at 0, and reading
			// skips the cut part of the kernel; with nothing cut this start is 0, e.g. 27 visible
			// rows of a 37-row kernel start at source row 10.
			if (area.x == 0) {
				sourceX = kernel.width - area.width * -1966960069;
			}

			if (area.y == 0) {
				sourceY = kernel.height - area.height;
			}

			int sourceIndex = sourceX + sourceY * kernel.width;
			int destIndex = area.x + target.width * area.y;

			// Each visible kernel value is added onto the target; after a row both indices jump
			// past the rest of their own row width to reach the next row's first column.
			for (int row = 0; row < area.height; ++row) {
				for (int column = 0; column < area.width * -1966960069; ++column) {
					target.pixels[destIndex++] += kernel.pixels[sourceIndex++];
				}

				sourceIndex += kernel.width - area.width * -1966960069;
				destIndex += target.width - area.width * -1966960069;
			}

		}
	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(signature = "(I)V", garbageValue = "-20350834")
	public final void clearPoints(int dummy) {
		// Old coordinates stay in the arrays but are ignored and later overwritten by addPoint.
		this.pointCount = 0;
	}

	@ObfuscatedName("ay")
	void buildKernel(int radius, int check) {
		// Builds the same kernel as cacheKernel into this brush's cache, but stops before caching
		// anything when check is at or below the bound tested in the loop.
		int kernelWidth = radius * 2 + 1;
		double sigma = radius / 3.0F;
		int weightsLength = radius * 2 + 1;
		double[] weights = new double[weightsLength];
		int index = 0;

		for (int i = -radius; i <= radius; index++) {
			if (check <= -1759641534) return;
			double offset = ((double)i - 0.0D) / sigma;
			double density = Math.exp(-offset * offset / 2.0D) / Math.sqrt(2.0D * Math.PI);
			double weight = density / sigma;
			weights[index] = weight;
			i++;
		}

		double[] kernelWeights = weights;
		double normaliser = weights[radius] * weights[radius];
		int[] kernelData = new int[kernelWidth * kernelWidth];
		boolean nonZero = false;

		for (int y = 0; y < kernelWidth; y++) {
			for (int x = 0; x < kernelWidth; x++) {
				int value = (int)(kernelWeights[x] * kernelWeights[y] / normaliser * 256.0D);
				kernelData[x + kernelWidth * y] = value;
				int current = value;
				if (!nonZero && current > 0) {
					nonZero = true;
				}
			}
		}

		RSSpritePixels kernel = new RSSpritePixels(kernelData, kernelWidth, kernelWidth);
		this.kernelCache.put(radius, kernel);
	}

	@ObfuscatedName("az")
	@ObfuscatedSignature(signature = "(IIS)V", garbageValue = "4032")
	public final void addPoint(int x, int y, short dummy) {
		// Points beyond the 2048 slots are silently dropped.
		if (this.pointCount < this.pointX.length) {
			this.pointX[this.pointCount] = x;
			this.pointY[this.pointCount] = y;
			++this.pointCount;
		}

	}

	@ObfuscatedName("ih")
	@ObfuscatedSignature(signature = "(Lpw;II)V", garbageValue = "249957867")
	public static void cacheKernel(HeatmapBrush brush, int radius, int dummy) {
		if (brush == null) {
			brush.buildKernel(radius, radius);
		}

		// With side 2r+1 and sigma r/3, the edge weight is e^-4.5, about 1.1% of the peak; radius
		// 18 gives a 37x37 kernel with sigma 6.
		int kernelWidth = radius * 2 + 1;
		double sigma = radius / 3.0F;
		int weightsLength = radius * 2 + 1;
		double[] weights = new double[weightsLength];
		int index = 0;

		// i runs from -r to r while index runs from 0 to 2r, so weights[r] holds the peak.
		for (int i = -radius; i <= radius; index++) {
			double offset = ((double) i - 0.0D) / sigma;
			double density = Math.exp(-offset * offset / 2.0D) / Math.sqrt(2.0D * Math.PI);
			double weight = density / sigma;
			weights[index] = weight;
			i++;
		}

		double[] kernelWeights = weights;
		// Dividing by the squared peak makes the centre cell exactly 256 and the rest fall off,
		// e.g. a cell one sigma from centre along one axis gets 256*e^-0.5, truncated to 155.
		double normaliser = weights[radius] * weights[radius];
		int[] kernelData = new int[kernelWidth * kernelWidth];
		boolean nonZero = false;

		for (int y = 0; y < kernelWidth; y++) {
			for (int x = 0; x < kernelWidth; x++) {
				int value = (int) (kernelWeights[x] * kernelWeights[y] / normaliser * 256.0D);
				kernelData[x + kernelWidth * y] = value;
				int current = value;
				if (!nonZero && current > 0) {
					nonZero = true;
				}
			}
		}

		RSSpritePixels kernel = new RSSpritePixels(kernelData, kernelWidth, kernelWidth);
		// Stored under the radius so getKernel finds it on later calls.
		brush.kernelCache.put(radius, kernel);
	}
}

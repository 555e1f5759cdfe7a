/*
 * Base type for audio sample streams that subclasses implement with their own fill, mix, skip and
 * position operations. The shared entry point, mixIntoBuffer, checks the running flag once per
 * call. When the flag is set, the stream writes samples through fillBuffer. When it is cleared,
 * the stream calls skipSamples with the same length and writes nothing.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("bn")
public abstract class AudioSampleStream extends DequeNode {
	@ObfuscatedName("ag")
	volatile boolean running = true;
	@ObfuscatedName("ak")
	@ObfuscatedSignature(
		signature = "Lbn;"
	)
	AudioSampleStream next2;
	@ObfuscatedName("al")
	int pendingSamples;
	@ObfuscatedName("av")
	@ObfuscatedSignature(
		signature = "Lcq;"
	)
	AudioFilter filter;

	protected AudioSampleStream() {
	}

	@ObfuscatedName("ae")
	@ObfuscatedSignature(
		signature = "()Lbn;"
	)
	protected abstract AudioSampleStream firstStream();

	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "()Lbn;"
	)
	protected abstract AudioSampleStream nextStream();

	@ObfuscatedName("at")
	protected abstract void fillBuffer(int[] buffer, int offset, int length);

	@ObfuscatedName("au")
	protected abstract void setPosition(int position);

	@ObfuscatedName("ax")
	protected abstract int getSampleCount();

	@ObfuscatedName("bb")
	protected abstract void mixAdd(int[] buffer, int offset, int length);

	@ObfuscatedName("bd")
	protected abstract void mixReplace(int[] buffer, int offset, int length);

	@ObfuscatedName("bf")
	protected abstract void skipSamples(int length);

	@ObfuscatedName("bx")
	protected abstract void mixMultiply(int[] buffer, int offset, int length);

	@ObfuscatedName("cx")
	int getVolume() {
		return 255;
	}

	@ObfuscatedName("gd")
	final void mixIntoBuffer(int[] buffer, int offset, int length) {
		// The flag is read once, so clearing it partway through a buffer only takes effect on the
		// next call.
		if(this.running) {
			this.fillBuffer(buffer, offset, length);
		} else {
			this.skipSamples(length);
		}

	}
}

/*
 * Decodes a group of Frame2 entries from a buffer. One unsigned byte gives a type shared by every
 * frame, then size frames are read in sequence with that type, and each frame's parentIndex is
 * resolved into a direct parent reference. Rendering hands each frame, with its position and the
 * animation's mode, to a MayaAnimation, optionally filtered by a per-frame flag array.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("hn")
public class MinimapSession {

	@ObfuscatedName("az")
	@ObfuscatedGetter(intValue = -2110551047)
	int groupType;

	@ObfuscatedName("ah")
	@ObfuscatedSignature(signature = "[Lfc;")
	Frame2[] frames;

	@ObfuscatedName("wm")
	@ObfuscatedSignature(signature = "Lpw;")
	public static HeatmapBrush frameCache;

	/**
	 * The type byte must be read before any frame, because each Frame2 continues reading from the
	 * same buffer with it. Linking runs last so that a parent placed later in the array already
	 * exists.
	 */
	@ObfuscatedSignature(signature = "(Lvy;I)V")
	MinimapSession(RSBuffer buffer, int size) {
		this.frames = new Frame2[size];
		this.groupType = RSBuffer.getUnsignedByte(buffer, (byte) -28);

		for (int index = 0; index < this.frames.length; ++index) {
			Frame2 frame = new Frame2(this.groupType, buffer, false);
			this.frames[index] = frame;
		}

		this.linkFrames(-1788165079);
	}

	@ObfuscatedName("ad")
	@ObfuscatedSignature(signature = "(Lfl;IB)V", garbageValue = "1")
	void render(MayaAnimation animation, int rotation, byte unused) {
		this.renderFrames(animation, rotation, (boolean[]) null, false, -651875951);
	}

	@ObfuscatedName("af")
	public int getFrameCount() {
		return this.countFrames(695864652);
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(signature = "(I)I", garbageValue = "695864652")
	public int countFrames(int unused) {
		return this.frames.length;
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "(Lfl;I[ZZI)V", garbageValue = "528946643")
	void renderFrames(MayaAnimation currentAnimation, int rotation, boolean[] modelIsFlipped, boolean start, int unused) {
		int mode = currentAnimation.getMode(-535067039);
		int frameIndex = 0;
		Frame2[] allFrames = framesOf(this, (byte) -29);
		for (Frame2 frame : allFrames) {
			if (modelIsFlipped == null || start == modelIsFlipped[frameIndex]) {
				currentAnimation.render(rotation, frame, frameIndex, mode, -2052020098);
			}
			++frameIndex;
		}

	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(signature = "(B)[Lfc;")
	Frame2[] getFrames(byte unused) {
		return this.frames;
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "(I)V", garbageValue = "-1788165079")
	void linkFrames(int unused) {
		Frame2[] frames = this.frames;

		for (int index = 0; index < frames.length; ++index) {
			Frame2 frame = frames[index];
			if (frame.parentIndex >= 0) {
				frame.parent = this.frames[frame.parentIndex];
			}
		}

	}

	@ObfuscatedName("az")
	@ObfuscatedSignature(signature = "(II)Lfc;", garbageValue = "-2084598540")
	Frame2 getFrame(int id, int unused) {
		return id >= this.countFrames(722628059) ? null : this.frames[id];
	}

	@ObfuscatedName("hl")
	@ObfuscatedSignature(signature = "(Lhn;B)[Lfc;")
	public static Frame2[] framesOf(MinimapSession session, byte unused) {
		if (session == null) {
			session.getFrames(unused);
		}

		return session.frames;
	}

}

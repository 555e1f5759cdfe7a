// Stands in for the host client's API (net.runelite.api): an animation sequence of the game.
package net.runelite.api;

public interface Animation {
	boolean isMayaAnim();

	int getDuration();

	int getNumFrames();

	int[] getFrameLengths();

	int getId();

	int getFrameStep();

	void setRestartMode(int mode);

	int getRestartMode();
}

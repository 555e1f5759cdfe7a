// Stands in for the host client's API (net.runelite.api): the flat paint of one scene tile.
package net.runelite.api;

public interface SceneTilePaint {
	int getRBG();

	int getBufferLen();

	int getNeColor();

	int getSeColor();

	int getSwColor();

	void setBufferLen(int bufferLen);

	void setBufferOffset(int bufferOffset);

	void setUvBufferOffset(int uvBufferOffset);

	boolean isFlat();

	int getTexture();

	int getNwColor();

	int getUvBufferOffset();

	int getBufferOffset();
}

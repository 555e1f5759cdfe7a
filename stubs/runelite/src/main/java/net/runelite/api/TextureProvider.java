// Stands in for the host client's API (net.runelite.api): the client's texture loader.
package net.runelite.api;

public interface TextureProvider {
	int getDefaultColor(int textureId);

	void setBrightness(double brightness);

	int[] load(int textureId);

	double getBrightness();

	Texture[] getTextures();
}

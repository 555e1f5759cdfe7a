// Stand-in for the game client's AudioMixerTask (absent from the package): only the members the
// osrs files use.
package osrs;

public class AudioMixerTask implements Runnable {
	static RSSpritePixels[] markerSprites;
}

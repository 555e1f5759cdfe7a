// Stand-in for the game client's AudioMixerTask (absent from the package): the task the audio
// executor runs every few milliseconds to fill the open streams; only the members the osrs files use.
package osrs;

public class AudioMixerTask implements Runnable {
	static RSSpritePixels[] markerSprites;
	PcmStream[] streams = new PcmStream[2];

	@Override
	public void run() {
		for (PcmStream stream : this.streams) {
			if (stream != null) {
				stream.fill((byte) 0);
			}
		}
	}
}

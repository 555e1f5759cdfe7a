// Stand-in for the game client's music stream (absent from the package; MusicRequest.stream): only
// the members the osrs files use.
package osrs;

public class MusicStream {
	int count;
	int volume;
	boolean playing;

	void clear(byte arg0) {
		playing = false;
	}

	void stop(int arg0) {
		playing = false;
	}

	void setVolume(int volume, int arg1) {
		this.volume = volume;
	}
}

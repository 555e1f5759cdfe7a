// Stand-in for the game client's DefaultProvider (absent from the package): the provider of audio
// output streams that the applet shell installs; only the members the osrs files use.
package osrs;

public class DefaultProvider {
	PcmStream createStream(int arg0) {
		return new PcmStream();
	}
}

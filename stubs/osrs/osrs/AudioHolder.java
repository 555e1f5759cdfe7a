// Stand-in for the game client's AudioHolder (absent from the package): only the members the osrs
// files use.
package osrs;

public class AudioHolder {
	static ArchiveEntry archiveEntry;
	static AudioMixerTask mixerTask;
}

// Stand-in for the game client's Vorbis setup state (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public class VorbisSetup {
	static BitReader bitReader;
	static VorbisCodebook[] codebooks;
}

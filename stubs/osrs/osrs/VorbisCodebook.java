// Stand-in for the game client's Vorbis codebook (absent from the package): entries by code lengths
// (canonical Huffman) and their vectors; only the members the osrs files in the build use.
package osrs;

public class VorbisCodebook {
	int dimensions;
	int[] lengths;
	int[] codes;
	float[][] vectors;

	/** The entry whose code the next bits spell, the first bit read the most significant. */
	int decodeScalar(BitReader reader) {
		int code = 0;
		for (int length = 1; length <= 32; length++) {
			code = code << 1 | reader.readBit(0);
			for (int entry = 0; entry < this.lengths.length; entry++) {
				if (this.lengths[entry] == length && this.codes[entry] == code) {
					return entry;
				}
			}
		}
		throw new IllegalStateException();
	}

	float[] decodeVector(BitReader reader) {
		return this.vectors[this.decodeScalar(reader)];
	}
}

/*
 * Reads a Vorbis residue setup from the shared setup bit reader and decodes residue vectors from a
 * packet's bit reader. The constructor consumes header fields in a fixed order, and decode relies
 * on the codebooks already loaded in VorbisSetup. decode clears the vector first. Then, over eight
 * passes, it reads one classification value per group of partitions and adds codebook vectors into
 * each partition whose class has a book for that pass.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("bj")
public class VorbisResidue {
	@ObfuscatedName("ad")
	int classifications;
	@ObfuscatedName("ae")
	int[] residueBooks;
	@ObfuscatedName("ah")
	int begin;
	@ObfuscatedName("an")
	int classbook;
	@ObfuscatedName("ao")
	int partSize;
	@ObfuscatedName("ay")
	int type;
	@ObfuscatedName("az")
	int end;

	VorbisResidue() {
		BitReader reader = VorbisSetup.bitReader;
		this.type = reader.readBits(16, (byte)0);
		this.begin = reader.readBits(24, (byte)0);
		this.end = reader.readBits(24, (byte)0);
		// Partition size and classification count are stored as their read value plus 1, so
		// neither can be zero.
		this.partSize = reader.readBits(24, (byte)0) + 1;
		this.classifications = reader.readBits(6, (byte)0) + 1;
		this.classbook = reader.readBits(8, (byte)0);
		int[] cascade = new int[this.classifications];

		for (int i = 0; i < this.classifications; ++i) {
			int highBits = 0;
			int lowBits = reader.readBits(3, (byte)0);
			boolean hasHighBits = reader.readBit(-1273587442) != 0;
			if (hasHighBits) {
				highBits = reader.readBits(5, (byte)0);
			}

			// Three low bits plus an optional five high bits form an eight-bit mask with one bit
			// per pass.
			cascade[i] = highBits << 3 | lowBits;
		}

		this.residueBooks = new int[this.classifications * 8];

		for (int j = 0; j < this.classifications * 8; ++j) {
			// Books are indexed by class times 8 plus pass. For a class whose mask is 101 in
			// binary, passes 0 and 2 read a book number and the other passes get -1, meaning
			// nothing is decoded for them.
			this.residueBooks[j] = (cascade[j >> 3] & 1 << (j & 7)) != 0 ? reader.readBits(8, (byte)0) : -1;
		}

	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "([FIZLcy;)V"
	)
	void decode(float[] vector, int length, boolean skip, BitReader reader) {
		int dimensions;
		for (dimensions = 0; dimensions < length; ++dimensions) {
			vector[dimensions] = 0.0F;
		}

		// When skip is set, the cleared vector is left as it is.
		if (skip != true) {
			dimensions = VorbisSetup.codebooks[this.classbook].dimensions;
			int range = this.end - this.begin;
			// Integer division drops any remainder, so a tail shorter than one partition gets no
			// residue.
			int partitionCount = range / this.partSize;
			int[] partitionClasses = new int[partitionCount];

			for (int pass = 0; pass < 8; ++pass) {
				int partition = 0;

				while (partition < partitionCount) {
					int value;
					int entry;
					if (pass == 0) {
						value = VorbisSetup.codebooks[this.classbook].decodeScalar(reader);

						// The scalar is split into base-classifications digits, least significant
						// first, filled from the last partition of the group back to the first:
						// with 4 classifications and 2 dimensions, 9 gives class 1 to partition
						// p+1 and class 2 to partition p.
						for (entry = dimensions - 1; entry >= 0; --entry) {
							if (partition + entry < partitionCount) {
								partitionClasses[partition + entry] = value % this.classifications;
							}

							value /= this.classifications;
						}
					}

					// One classification value covers up to dimensions partitions, and later
					// passes reuse the classes read in pass 0.
					for (value = 0; value < dimensions; ++value) {
						entry = partitionClasses[partition];
						int book = this.residueBooks[pass + entry * 8];
						int base;
						int count;
						int idx;
						VorbisCodebook codebook;
						float[] decoded;
						if (book >= 0) {
							base = partition * this.partSize + this.begin;
							codebook = VorbisSetup.codebooks[book];
							if (this.type == 0) {
								// Type 0 interleaves the vector: with partSize 8 and a
								// 2-dimensional book, count is 4, and the k-th decoded vector adds
								// to base+k and base+k+4.
								count = this.partSize / codebook.dimensions;

								for (idx = 0; idx < count; ++idx) {
									decoded = codebook.decodeVector(reader);

									for (int dim = 0; dim < codebook.dimensions; ++dim) {
										vector[base + idx + dim * count] += decoded[dim];
									}
								}
							} else {
								count = 0;

								// Other types write each decoded vector's entries one after
								// another from base.
								while (count < this.partSize) {
									decoded = codebook.decodeVector(reader);

									for (idx = 0; idx < codebook.dimensions; ++idx) {
										// Values are added rather than assigned, so the eight
										// passes build up the result together.
										vector[base + count] += decoded[idx];
										++count;
									}
								}
							}
						}

						++partition;
						if (partition >= partitionCount) {
							break;
						}
					}
				}
			}

		}
	}
}

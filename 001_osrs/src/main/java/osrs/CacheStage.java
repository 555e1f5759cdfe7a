/*
 * Parses a config record from an archive file into eleven int settings and a 3x5 int grid. The
 * file id comes from the shared AudioHolder.archiveEntry, so that entry must be set before either
 * loader runs. Both loaders read one opcode byte at a time until opcode 0. Opcode 1 reads and
 * drops one value, opcode 2 reads the eleven ints in a fixed order, and opcode 3 fills the grid.
 * loadFromArchive fills this instance, and the static loadInto repeats the same loop for a given
 * stage. setArchive separately stores an archive in the shared RowConfig.configArchive.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("th")
public class CacheStage {

	/**
	 * unitA to unitD and twoValue are fixed by the constructor and never changed in this code.
	 */
	@ObfuscatedName("aa")
	@ObfuscatedGetter(
		intValue = -1431655765
	)
	final int unitA;

	@ObfuscatedName("ac")
	@ObfuscatedGetter(
		intValue = -386319745
	)
	public int tenthValue;

	@ObfuscatedName("ad")
	@ObfuscatedGetter(
		intValue = 673540619
	)
	public int fifthValue;

	@ObfuscatedName("ae")
	@ObfuscatedGetter(
		intValue = -1424382797
	)
	public int seventhValue;

	@ObfuscatedName("af")
	final int unitB;

	@ObfuscatedName("ah")
	@ObfuscatedGetter(
		intValue = -874753849
	)
	public int secondValue;

	@ObfuscatedName("ak")
	@ObfuscatedGetter(
		intValue = -1431655765
	)
	final int unitC;

	/**
	 * Three rows of five cells, filled row by row by opcode 3.
	 */
	@ObfuscatedName("al")
	public final int[][] valueGrid;

	@ObfuscatedName("an")
	@ObfuscatedGetter(
		intValue = -819112465
	)
	public int sixthValue;

	@ObfuscatedName("ao")
	@ObfuscatedGetter(
		intValue = 1636138719
	)
	public int fourthValue;

	@ObfuscatedName("aq")
	@ObfuscatedGetter(
		intValue = -858993459
	)
	final int unitD;

	@ObfuscatedName("as")
	final int twoValue;

	@ObfuscatedName("at")
	@ObfuscatedGetter(
		intValue = -1264433171
	)
	public int ninthValue;

	@ObfuscatedName("au")
	@ObfuscatedGetter(
		intValue = -2093006963
	)
	public int eleventhValue;

	@ObfuscatedName("ax")
	@ObfuscatedGetter(
		intValue = 612064461
	)
	public int eighthValue;

	@ObfuscatedName("ay")
	@ObfuscatedGetter(
		intValue = 1995491485
	)
	public int firstValue;

	@ObfuscatedName("az")
	@ObfuscatedGetter(
		intValue = -1285545511
	)
	public int thirdValue;

	@ObfuscatedName("ey")
	@ObfuscatedSignature(
		signature = "Lok;"
	)
	static RSCacheIndex skinsIndex;

	/**
	 * Every one of the eleven values starts at -1 and keeps it unless the record contains opcode
	 * 2.
	 */
	public CacheStage() {
		this.unitA = 1;
		this.unitB = 1;
		this.unitC = 1;
		this.unitD = 1;
		this.tenthValue = -1;
		this.fifthValue = -1;
		this.seventhValue = -1;
		this.secondValue = -1;
		this.sixthValue = -1;
		this.fourthValue = -1;
		this.ninthValue = -1;
		this.eleventhValue = -1;
		this.eighthValue = -1;
		this.firstValue = -1;
		this.thirdValue = -1;
		this.valueGrid = new int[3][5];
		this.twoValue = 2;
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Lpq;I)V"
	)
	public void loadFromArchive(RSAbstractArchive archive, int check) {
		// The file id is read from shared static state rather than passed in, so it reflects
		// whatever AudioHolder.archiveEntry holds at call time.
		byte[] data = RSAbstractArchive.getFileData(archive, AudioHolder.archiveEntry.fileId, -1896394370);
		RSBuffer buffer = new RSBuffer(data);

		while(true) {
			int opcode = RSBuffer.getUnsignedByte(buffer, (byte)-61);
			if(opcode == 0) {
				return;
			}

			// Opcodes other than 0 to 3 match no case, so only their opcode byte is consumed
			// before the loop reads the next one.
			switch(opcode) {
			case 1:
				buffer.readDiscarded(1921343795);
				break;
			case 2:
				this.firstValue = RSBuffer.readIntValue(buffer, -1959823020);
				// Read order matters: the record stores the eleven ints in exactly this sequence,
				// and reordering these lines would shift every later value.
				this.secondValue = RSBuffer.readIntValue(buffer, 2117442066);
				this.thirdValue = RSBuffer.readIntValue(buffer, -53168);
				this.fourthValue = RSBuffer.readIntValue(buffer, 492105547);
				this.fifthValue = RSBuffer.readIntValue(buffer, 826637263);
				this.sixthValue = RSBuffer.readIntValue(buffer, 556608710);
				this.seventhValue = RSBuffer.readIntValue(buffer, 1209631190);
				this.eighthValue = RSBuffer.readIntValue(buffer, 996610101);
				this.ninthValue = RSBuffer.readIntValue(buffer, -730336557);
				this.tenthValue = RSBuffer.readIntValue(buffer, -702980102);
				this.eleventhValue = RSBuffer.readIntValue(buffer, -541711498);
				break;
			case 3:
				// The grid is only written while check equals the constant tested below; any other
				// check ends the whole parse at the first cell and leaves the grid untouched.
				for(int row = 0; row < this.valueGrid.length; ++row) {
					for(int col = 0; col < this.valueGrid[row].length; ++col) {
						if(check != -1380656931) {
							return;
						}

						this.valueGrid[row][col] = buffer.readGridValue(1732082905);
					}
				}
			}
		}
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Lpq;B)V",
		garbageValue = "88"
	)
	public static void setArchive(RSAbstractArchive archive, byte dummy) {
		// Stores the archive in a static field, so it replaces whatever archive was set before for
		// all users of RowConfig.
		RowConfig.configArchive = archive;
	}

	@ObfuscatedName("op")
	@ObfuscatedSignature(
		signature = "(Lth;Lpq;I)V"
	)
	public static void loadInto(CacheStage stage, RSAbstractArchive archive, int check) {
		if(stage == null) {
			stage.loadFromArchive(archive, check);
		} else {
			// Same opcode loop as loadFromArchive, but it writes into the given stage and uses
			// readCellValue for both opcode 1 and the grid cells.
			byte[] data = RSAbstractArchive.getFileData(archive, AudioHolder.archiveEntry.fileId, -1896394370);
			RSBuffer buffer = new RSBuffer(data);

			while(true) {
				while(true) {
					int opcode = RSBuffer.getUnsignedByte(buffer, (byte)-61);
					if(opcode == 0) {
						return;
					}

					switch(opcode) {
					case 1:
						buffer.readCellValue(1921343795);
						break;
					case 2:
						stage.firstValue = RSBuffer.readIntValue(buffer, -1959823020);
						stage.secondValue = RSBuffer.readIntValue(buffer, 2117442066);
						stage.thirdValue = RSBuffer.readIntValue(buffer, -53168);
						stage.fourthValue = RSBuffer.readIntValue(buffer, 492105547);
						stage.fifthValue = RSBuffer.readIntValue(buffer, 826637263);
						stage.sixthValue = RSBuffer.readIntValue(buffer, 556608710);
						stage.seventhValue = RSBuffer.readIntValue(buffer, 1209631190);
						stage.eighthValue = RSBuffer.readIntValue(buffer, 996610101);
						stage.ninthValue = RSBuffer.readIntValue(buffer, -730336557);
						stage.tenthValue = RSBuffer.readIntValue(buffer, -702980102);
						stage.eleventhValue = RSBuffer.readIntValue(buffer, -541711498);
						break;
					case 3:
						for(int row = 0; row < stage.valueGrid.length; ++row) {
							for(int col = 0; col < stage.valueGrid[row].length; ++col) {
								if(check != -1380656931) {
									return;
								}

								stage.valueGrid[row][col] = buffer.readCellValue(1732082905);
							}
						}
					}
				}
			}
		}
	}
}

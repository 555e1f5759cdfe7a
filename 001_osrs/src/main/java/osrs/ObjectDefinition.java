/*
 * Holds one map object's decoded definition (model ids and types, size, collision and interaction
 * flags, recolors, ambient sounds, impostors and parameters) and turns it into lit, rotated and
 * terrain-fitted models. decode reads opcode bytes from a buffer until opcode 0 and hands each one
 * to decodeField, and postDecode then fills derived defaults and posts a PostObjectComposition
 * event. The model getters share one path: they build a key from id, orientation and type and
 * consult a static LruCache. On a miss they build model data in loadModelData, which has its own
 * cache in modelDataCache, then light it, store it, and contour it to terrain heights when
 * contourType is set. Impostor resolution reads a varbit or varp value to pick another definition
 * through ObjectDefinitionLoader.
 */
package osrs;

import net.runelite.api.IterableHashTable;
import net.runelite.api.ObjectComposition;
import net.runelite.api.ParamHolder;
import net.runelite.api.events.PostObjectComposition;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * Extends RSDualNode, the node type the LruCache tables store, and answers the ParamHolder and
 * ObjectComposition interfaces; the static caches below are shared by every definition.
 */
@ObfuscatedName("kl")
public class ObjectDefinition extends RSDualNode implements ParamHolder, ObjectComposition {
	/**
	 * Raw model data keyed by model id, with 65536 added for mirrored copies; loadModelData holds
	 * this cache's lock for its whole run, and the static block gives it 500 entries.
	 */
	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "Lmi;"
	)
	public static LruCache modelDataCache;
	/**
	 * Lit models from getModel and getModelWithSequence, under the id/orientation/type key; the
	 * static block creates it with 30 entries and then raises the capacity to 256.
	 */
	@ObfuscatedName("ae")
	@ObfuscatedSignature(
		signature = "Lmi;"
	)
	static LruCache modelCache;
	/**
	 * Archive that isModelLoaded queries; the other load checks go to modelArchive instead.
	 */
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "Lpq;"
	)
	static RSAbstractArchive definitionArchive;
	/**
	 * Cache for getModelHolder, holding either a lit RSModel or, with deferLighting, unlit
	 * RSModelData under the same key scheme as modelCache.
	 */
	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "Lmi;"
	)
	static LruCache modelHolderCache;
	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "Lmi;"
	)
	static LruCache spareCache;
	/**
	 * Scratch array used to merge multi-part untyped models; it is static and shared between
	 * calls, which is one reason loadModelData runs under the modelDataCache lock.
	 */
	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "[Lgx;"
	)
	static RSModelData[] modelDataParts;
	/**
	 * When false, a model list opcode (1 or 5) that arrives after modelIds is already set is
	 * skipped byte for byte, so the first list read wins.
	 */
	@ObfuscatedName("ay")
	static boolean overwriteModels;
	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "Lpq;"
	)
	static RSAbstractArchive modelArchive;
	/**
	 * Lit models for getCachedModel, read and written with lookup and insert while holding this
	 * cache's own lock.
	 */
	@ObfuscatedName("ok")
	@ObfuscatedSignature(
		signature = "Lmi;"
	)
	public static LruCache litModelCache;
	/**
	 * Paired by index with textureTo from opcode 41; null means no retexturing and is also passed
	 * as a flag to the RSModelData copy constructor.
	 */
	@ObfuscatedName("aa")
	short[] textureFrom;
	@ObfuscatedName("ab")
	@ObfuscatedGetter(
		intValue = 1102146793
	)
	public int animationId;
	/**
	 * Model file ids. After opcode 1 this is parallel to modelTypes; after opcode 5 modelTypes is
	 * null and every id is merged into one type-10 model.
	 */
	@ObfuscatedName("ac")
	int[] modelIds;
	/**
	 * Target colors, paired by index with recolorFrom from opcode 40.
	 */
	@ObfuscatedName("af")
	short[] recolorTo;
	@ObfuscatedName("ag")
	@ObfuscatedGetter(
		intValue = 482809959
	)
	public int interactType;
	@ObfuscatedName("ai")
	@ObfuscatedGetter(
		intValue = -1398883391
	)
	public int interactable;
	@ObfuscatedName("aj")
	public int decorOffset;
	@ObfuscatedName("ak")
	short[] textureTo;
	@ObfuscatedName("al")
	@ObfuscatedGetter(
		intValue = -442152137
	)
	public int sizeX;
	/**
	 * Starting mirror state from opcode 62; loadModelData XORs it with "orientation above 3" to
	 * decide whether to load a mirrored copy.
	 */
	@ObfuscatedName("am")
	boolean mirrored;
	@ObfuscatedName("ap")
	public boolean occludes;
	@ObfuscatedName("aq")
	short[] recolorFrom;
	/**
	 * -1 leaves models flat. Opcode 21 sets it to 0, and any value of 0 or more makes the model
	 * getters fit the model to the heights array with this value.
	 */
	@ObfuscatedName("ar")
	@ObfuscatedGetter(
		intValue = 1921565955
	)
	int contourType;
	@ObfuscatedName("as")
	public String name;
	@ObfuscatedName("at")
	public int id;
	/**
	 * Model type per entry of modelIds, set only by opcode 1; loadModelData and the load checks
	 * search it for the requested type.
	 */
	@ObfuscatedName("au")
	int[] modelTypes;
	@ObfuscatedName("av")
	@ObfuscatedGetter(
		intValue = 64993453
	)
	public int sizeY;
	@ObfuscatedName("aw")
	public boolean blocksProjectile;
	/**
	 * -1 when absent, and a stream value of 65535 also becomes -1; transform reads this varbit
	 * before falling back to varpId.
	 */
	@ObfuscatedName("ba")
	@ObfuscatedGetter(
		intValue = -1461919573
	)
	int varbitId;
	@ObfuscatedName("bb")
	@ObfuscatedGetter(
		intValue = 381882989
	)
	public int mapIconId;
	@ObfuscatedName("bc")
	boolean deferLighting;
	@ObfuscatedName("bd")
	boolean hollow;
	@ObfuscatedName("be")
	@ObfuscatedGetter(
		intValue = 832555613
	)
	public int ambientSoundMinDelay;
	@ObfuscatedName("bf")
	int modelScaleZ;
	@ObfuscatedName("bg")
	public boolean obstructive;
	@ObfuscatedName("bh")
	@ObfuscatedGetter(
		intValue = -1257350453
	)
	int contrast;
	@ObfuscatedName("bi")
	public boolean castsShadow;
	@ObfuscatedName("bj")
	@ObfuscatedGetter(
		intValue = -1425605637
	)
	public int ambientSoundDistance;
	@ObfuscatedName("bk")
	@ObfuscatedGetter(
		intValue = 1303058113
	)
	int varpId;
	@ObfuscatedName("bl")
	public boolean randomizeAnimation;
	@ObfuscatedName("bm")
	@ObfuscatedGetter(
		intValue = -1275487297
	)
	int offsetY;
	@ObfuscatedName("bn")
	@ObfuscatedGetter(
		intValue = 14659201
	)
	public int ambientSoundMaxDelay;
	@ObfuscatedName("bo")
	public int ambientSoundRetain;
	@ObfuscatedName("bp")
	@ObfuscatedGetter(
		intValue = -1443444161
	)
	int offsetZ;
	@ObfuscatedName("bq")
	public int[] ambientSoundIds;
	/**
	 * Set by opcode 77 or 92. Slots 0 to count are indexed by the varbit or varp value, and the
	 * final slot holds the fallback id, which is always -1 for opcode 77.
	 */
	@ObfuscatedName("br")
	public int[] impostorIds;
	@ObfuscatedName("bs")
	@ObfuscatedGetter(
		intValue = -1998590587
	)
	public int ambientSoundId;
	@ObfuscatedName("bt")
	@ObfuscatedGetter(
		intValue = -1483271063
	)
	int modelScaleY;
	@ObfuscatedName("bu")
	@ObfuscatedGetter(
		intValue = -985734849
	)
	int ambient;
	@ObfuscatedName("bv")
	@ObfuscatedGetter(
		intValue = 1258426071
	)
	public int supportsItems;
	/**
	 * Five menu action slots filled by opcodes 30 to 34; decodeField turns an action reading
	 * Hidden, in any case, into null.
	 */
	@ObfuscatedName("bw")
	public String[] actions;
	@ObfuscatedName("bx")
	@ObfuscatedGetter(
		intValue = 1336208653
	)
	public int mapSceneId;
	@ObfuscatedName("by")
	@ObfuscatedGetter(
		intValue = -1790940099
	)
	int offsetX;
	@ObfuscatedName("bz")
	@ObfuscatedGetter(
		intValue = -527845869
	)
	int modelScaleX;
	@ObfuscatedName("cb")
	public boolean deferAnimation;
	/**
	 * Parameter table filled by opcode 249 or by setParam; it stays null until one of them creates
	 * it, so readers must expect null.
	 */
	@ObfuscatedName("cn")
	@ObfuscatedSignature(
		signature = "Lue;"
	)
	LruCache2 params;

	/**
	 * Defaults hold for every field that no opcode overrides: a 1x1 footprint, no animation, no
	 * varbit or varp, X and Y scale at the unscaled 128, name "null" and five empty action slots.
	 */
	ObjectDefinition() {
		this.animationId = -1;
		this.interactType = 2;
		this.interactable = -1;
		this.decorOffset = -1889155504;
		this.sizeX = 1;
		this.mirrored = false;
		this.occludes = false;
		this.contourType = -1;
		this.name = "null";
		this.sizeY = 1;
		this.blocksProjectile = true;
		this.varbitId = -1;
		this.mapIconId = -1;
		this.deferLighting = false;
		this.hollow = false;
		this.ambientSoundMinDelay = 0;
		this.modelScaleZ = -649461376;
		this.obstructive = false;
		this.contrast = 0;
		this.castsShadow = true;
		this.ambientSoundDistance = 0;
		this.varpId = -1;
		this.randomizeAnimation = true;
		this.offsetY = 0;
		this.ambientSoundMaxDelay = 0;
		this.ambientSoundRetain = 0;
		this.offsetZ = 0;
		this.ambientSoundId = -1;
		this.modelScaleY = 128;
		this.ambient = 0;
		this.supportsItems = -1;
		this.actions = new String[5];
		this.mapSceneId = -1;
		this.offsetX = 0;
		this.modelScaleX = 128;
		this.deferAnimation = false;
	}

	@ObfuscatedName("xq")
	public boolean hasTransforms() {
		return this.hasVarbitOrParams(1256792634);
	}

	@ObfuscatedName("yy")
	public int getAmbientSoundId() {
		return this.ambientSoundId;
	}

	@ObfuscatedName("ac")
	@ObfuscatedSignature(
		signature = "(II[[IIIILkb;II)Lhv;",
		garbageValue = "1968590300"
	)
	public final RSModel getModelWithSequence(int type, int orientation, int[][] heights, int x, int z, int y,
			RSSequenceDefinition sequence, int frame, int garbage) {
		// Cache key combines the definition id, the orientation and, when present, the model type
		long key;
		if (this.modelTypes == null) {
			// Orientation fills the low bits and type sits from bit 3 upward below the id at bit
			// 10; for example, orientation 5 and type 10 add 5 + 80 = 85. Orientations 0 to 7 and
			// types below 128 stay clear of the id bits.
			key = (this.id * 2086113935 << 10) + orientation;
		} else {
			key = (this.id * 2086113935 << 10) + orientation + (type << 3);
		}

		RSModel model = (RSModel)modelCache.get(key);
		if (model == null) {
			RSModelData modelData = this.loadModelData(type, orientation, 1257334358);
			if (modelData == null) {
				return null;
			}

			// Lighting uses ambient + 64 and contrast + 768 with a fixed light vector of (-50,
			// -10, -50); for example, contrast 50 from opcode 39 gives 818.
			model = modelData.lightModel(this.ambient + 64, this.contrast + 768, -50, -10, -50);
			modelCache.put(model, key);
		}

		// The cached instance is returned directly only when there is neither a sequence nor
		// contouring; every other path passes a derived model on.
		if (sequence == null && this.contourType == -1) {
			return model;
		}

		if (sequence != null) {
			model = sequence.buildFrameModel(model, frame, orientation, -2023406835);
		} else {
			model = RSModel.copyIntoSharedA(model, true);
		}

		if (this.contourType >= 0) {
			model = model.applyHeightmap(heights, x, z, y, false, this.contourType);
		}

		return model;
	}

	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "(Lvy;II)V"
	)
	void decodeFieldInternal(RSBuffer buffer, int opcode, int check) {
		if (opcode == 1) {
			if (check >= -7517389) {
				return;
			}

			int count = RSBuffer.getUnsignedByte(buffer, (byte)-112);
			if (count > 0) {
				if (check >= -7517389) {
					return;
				}

				if (this.modelTypes != null) {
					if (!overwriteModels) {
						buffer.offset += count * 3;
						return;
					}

					if (check >= -7517389) {
						return;
					}
				}

				this.modelIds = new int[count];
				this.modelIds = new int[count];

				for (int index = 0; index < count; ++index) {
					this.modelTypes[index] = buffer.readWord((byte)59);
					this.modelIds[index] = RSBuffer.getUnsignedByte(buffer, (byte)-76);
				}
			}
		} else if (opcode == 2) {
			this.name = buffer.readString((byte)58);
		} else if (opcode == 5) {
			if (check >= -7517389) {
				return;
			}

			int count = RSBuffer.getUnsignedByte(buffer, (byte)-95);
			if (count > 0) {
				if (this.modelIds != null && !overwriteModels) {
					buffer.offset += count * 2;
				} else {
					this.modelTypes = null;
					this.modelTypes = new int[count];

					for (int index = 0; index < count; ++index) {
						this.modelTypes[index] = buffer.readUnsignedWord((byte)109);
					}
				}
			}
		} else if (opcode == 14) {
			this.mapSceneId = RSBuffer.getUnsignedByte(buffer, (byte)-68) * -1344564261;
		} else if (opcode == 15) {
			this.interactable = RSBuffer.getUnsignedByte(buffer, (byte)-67) * 1351405029;
		} else if (opcode == 17) {
			this.mapSceneId = 0;
			this.randomizeAnimation = false;
		} else if (opcode == 18) {
			this.obstructive = false;
		} else if (opcode == 19) {
			this.animationId = RSBuffer.getUnsignedByte(buffer, (byte)-32) * -596108503;
		} else if (opcode == 21) {
			if (check >= -7517389) {
				return;
			}

			this.offsetX = 0;
		} else if (opcode == 22) {
			this.mirrored = true;
		} else if (opcode == 23) {
			if (check >= -7517389) {
				return;
			}

			this.occludes = true;
		} else if (opcode == 24) {
			if (check >= -7517389) {
				return;
			}

			this.animationId = buffer.readShortId((byte)10);
			if (this.animationId * 1102146793 == 65535) {
				this.ambientSoundDistance = -1230160707;
			}
		} else if (opcode == 27) {
			this.sizeY = -714716725;
		} else if (opcode == 28) {
			this.supportsItems = RSBuffer.getUnsignedByte(buffer, (byte)-123) * 1606360787;
		} else if (opcode == 29) {
			this.ambient = buffer.readByte(-2066288456);
		} else if (opcode == 39) {
			this.offsetX = buffer.readByte(-1557123198) * -631411137;
		} else if (opcode >= 30 && opcode < 35) {
			this.actions[opcode - 30] = buffer.readString((byte)-5);
			if (this.actions[opcode - 30].equalsIgnoreCase("suspicious activity.")) {
				this.actions[opcode - 30] = null;
			}
		} else if (opcode == 40) {
			if (check >= -7517389) {
				return;
			}

			int count = RSBuffer.getUnsignedByte(buffer, (byte)-103);
			this.textureFrom = new short[count];
			this.textureFrom = new short[count];

			for (int index = 0; index < count; ++index) {
				this.recolorTo[index] = (short)buffer.readColor((byte)108);
				this.recolorFrom[index] = (short)buffer.getUnsignedShort((byte)20);
			}
		} else if (opcode == 41) {
			int count = RSBuffer.getUnsignedByte(buffer, (byte)-46);
			this.recolorTo = new short[count];
			this.recolorTo = new short[count];

			for (int index = 0; index < count; ++index) {
				this.recolorTo[index] = (short)buffer.readShortId((byte)41);
				this.recolorTo[index] = (short)buffer.readShortId((byte)10);
			}
		} else if (opcode == 61) {
			buffer.readHalfWord((byte)92);
		} else if (opcode == 62) {
			this.deferLighting = true;
		} else if (opcode == 64) {
			this.occludes = false;
		} else if (opcode == 65) {
			if (check >= -7517389) {
				return;
			}

			this.contrast = buffer.readColor((byte)8) * -1934868631;
		} else if (opcode == 66) {
			this.ambient = buffer.readUnsignedWord((byte)46) * -1146686617;
		} else if (opcode == 67) {
			this.ambient = buffer.getUnsignedShort((byte)58) * 214110141;
		} else if (opcode == 68) {
			this.animationId = buffer.readShortValue((byte)64) * -316235699;
		} else if (opcode == 69) {
			RSBuffer.getUnsignedByte(buffer, (byte)-59);
		} else if (opcode == 70) {
			this.modelScaleX = buffer.readSignedValue(-1863322819) * -766099313;
		} else if (opcode == 71) {
			this.ambient = buffer.readSignedValue(-1863322819) * 1725569665;
		} else if (opcode == 72) {
			this.modelScaleY = buffer.readSignedHalf(-1863322819) * 1181181783;
		} else if (opcode == 73) {
			if (check >= -7517389) {
				return;
			}

			this.occludes = true;
		} else if (opcode == 74) {
			this.mirrored = true;
		} else if (opcode == 75) {
			this.ambientSoundDistance = RSBuffer.getUnsignedByte(buffer, (byte)-41) * -287208579;
		} else {
			if (opcode != 77) {
				if (check >= -7517389) {
					return;
				}

				if (opcode != 92) {
					if (opcode == 78) {
						this.supportsItems = buffer.readShortId((byte)8) * -1804993621;
						this.ambientSoundDistance = RSBuffer.getUnsignedByte(buffer, (byte)7) * -751511757;
						this.id = RSBuffer.getUnsignedByte(buffer, (byte)-108) * -244180777;
						return;
					}

					if (opcode == 79) {
						this.ambientSoundId = buffer.readUnsignedWord((byte)40) * -2052944567;
						this.sizeY = buffer.readShortValue((byte)74) * -262140883;
						this.interactable = RSBuffer.getUnsignedByte(buffer, (byte)-24) * -377323917;
						this.ambientSoundId = RSBuffer.getUnsignedByte(buffer, (byte)-54) * -326176077;
						int count = RSBuffer.getUnsignedByte(buffer, (byte)-72);
						this.impostorIds = new int[count];

						for (int index = 0; index < count; ++index) {
							this.impostorIds[index] = buffer.readUnsignedWord((byte)104);
						}

						return;
					}

					if (opcode == 81) {
						RSBuffer.getUnsignedByte(buffer, (byte)-113);
						return;
					}

					if (opcode == 82) {
						this.interactType = buffer.readIdValue((byte)75) * -586567261;
						return;
					}

					if (opcode == 89) {
						if (check >= -7517389) {
							return;
						}

						this.occludes = false;
						return;
					}

					if (opcode == 90) {
						this.randomizeAnimation = true;
					} else if (opcode == 249) {
						if (check >= -7517389) {
							return;
						}

						this.params = ParamDecoder.readEntries(buffer, this.params, (short)-4982);
						return;
					}

					return;
				}
			}

			this.varbitId = buffer.readWord((byte)64) * 868751875;
			if (this.varpId * 593485419 == 65535) {
				this.modelScaleY = -736094011;
			}

			this.modelScaleY = buffer.readUnsignedWord((byte)55) * 1627377577;
			if (this.offsetZ * 55303935 == 65535) {
				this.contourType = -1908568259;
			}

			int fallbackId = -1;
			if (opcode == 92) {
				if (check >= -7517389) {
					return;
				}

				fallbackId = buffer.readUnsignedWord((byte)52);
				if (fallbackId == 65535) {
					fallbackId = -1;
				}
			}

			int count = RSBuffer.getUnsignedByte(buffer, (byte)-36);
			this.impostorIds = new int[count + 2];

			for (int index = 0; index <= count; ++index) {
				this.ambientSoundIds[index] = buffer.readIdValue((byte)24);
				if (this.impostorIds[index] == 65535) {
					if (check >= -7517389) {
						return;
					}

					this.ambientSoundIds[index] = -1;
				}
			}

			this.impostorIds[count + 1] = fallbackId;
		}
	}

	@ObfuscatedName("ae")
	public final boolean isModelTypeLoaded(int type) {
		if (this.modelTypes != null) {
			for (int index = 0; index < this.modelTypes.length; ++index) {
				if (this.modelTypes[index] == type) {
					return RSAbstractArchive.tryLoadFile(modelArchive, this.modelTypes[index] & '\uffff', 0, 1542892170);
				}
			}

			return true;
		} else if (this.modelIds == null) {
			return true;
		} else if (type != 10) {
			return true;
		} else {
			boolean loaded = true;

			for (int index = 0; index < this.modelIds.length; ++index) {
				// The &= form still calls tryLoadFile for every id after one has failed, so every
				// missing file is requested in a single pass.
				loaded &= RSAbstractArchive.tryLoadFile(modelArchive, this.modelIds[index] & '\uffff', 0, 1290045505);
			}

			return loaded;
		}
	}

	@ObfuscatedName("af")
	@ObfuscatedSignature(
		signature = "(ILjava/lang/String;I)Ljava/lang/String;",
		garbageValue = "-1407726908"
	)
	public String getStringParam(int key, String defaultValue, int garbage) {
		return ParamStrings.lookupString(this.params, key, defaultValue, -111054743);
	}

	@ObfuscatedName("ak")
	@ObfuscatedSignature(
		signature = "(I)Z",
		garbageValue = "1256792634"
	)
	public boolean hasVarbitOrParams(int garbage) {
		if (this.impostorIds == null) {
			return this.ambientSoundId != -1 || this.ambientSoundIds != null;
		} else {
			for (int index = 0; index < this.impostorIds.length; ++index) {
				if (this.impostorIds[index] != -1) {
					ObjectDefinition impostor = ObjectDefinitionLoader.getObjectDefinition(this.impostorIds[index], 1701083777);
					if (impostor.ambientSoundId != -1 || impostor.ambientSoundIds != null) {
						return true;
					}
				}
			}

			return false;
		}
	}

	@ObfuscatedName("an")
	public final boolean isModelLoaded(int type, byte garbage) {
		if (this.modelIds != null) {
			for (int index = 0; index < this.modelTypes.length; ++index) {
				if (this.modelIds[index] == type) {
					return RSAbstractArchive.tryLoadFile(definitionArchive, this.modelTypes[index] & '\uffff', 0, -1015919033);
				}
			}

			return true;
		} else if (this.modelTypes == null) {
			return true;
		} else if (type != 10) {
			return true;
		} else {
			boolean loaded = true;

			for (int index = 0; index < this.modelIds.length; ++index) {
				loaded &= RSAbstractArchive.tryLoadFile(definitionArchive, this.modelTypes[index] & '\uffff', 0, 1189470282);
			}

			return loaded;
		}
	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "(Lvy;I)V",
		garbageValue = "355284563"
	)
	void decode(RSBuffer buffer, int garbage) {
		while (true) {
			int opcode = RSBuffer.getUnsignedByte(buffer, (byte)-21);
			if (opcode == 0) {
				return;
			}

			decodeField(this, buffer, opcode, -1636926646);
		}
	}

	@ObfuscatedName("aq")
	@ObfuscatedSignature(
		signature = "(III)I",
		garbageValue = "724984041"
	)
	public int getIntParam(int key, int defaultValue, int garbage) {
		return ParamIntLookup.lookupValueOrDefault(this.params, key, defaultValue, 452391295);
	}

	@ObfuscatedName("as")
	@ObfuscatedSignature(
		signature = "(I)Lkl;",
		garbageValue = "-1458429807"
	)
	public final ObjectDefinition transform(int garbage) {
		int state = -1;
		if (this.varbitId != -1) {
			state = VarbitReader.getVarbit(this.varbitId, (byte)0);
		} else if (this.varpId != -1) {
			state = Varps.values[this.varpId];
		}

		// Out-of-range states fall back to the last impostor entry
		int impostorId;
		// With count 2 the array has length 4: state 0 to 2 picks impostorIds[state], while state
		// 3 or -1 fails the bound (state < 3) and picks slot 3, the fallback. A fallback of -1
		// makes the method return null.
		if (state >= 0 && state < this.impostorIds.length - 1) {
			impostorId = this.impostorIds[state];
		} else {
			impostorId = this.impostorIds[this.impostorIds.length - 1];
		}

		return impostorId != -1 ? ObjectDefinitionLoader.getObjectDefinition(impostorId, 2031967303) : null;
	}

	@ObfuscatedName("at")
	@ObfuscatedSignature(
		signature = "(II[[IIIIB)Lhv;",
		garbageValue = "-92"
	)
	public final RSModel getModel(int type, int orientation, int[][] heights, int x, int z, int y, byte garbage) {
		long key;
		if (this.modelTypes == null) {
			key = (this.id * 2086113935 << 10) + orientation;
		} else {
			key = (this.id * 2086113935 << 10) + orientation + (type << 3);
		}

		RSModel model = (RSModel)modelCache.get(key);
		if (model == null) {
			RSModelData modelData = this.loadModelData(type, orientation, 746141989);
			if (modelData == null) {
				return null;
			}

			model = modelData.lightModel(this.ambient + 64, this.contrast + 768, -50, -10, -50);
			modelCache.put(model, key);
		}

		if (this.contourType >= 0) {
			model = model.applyHeightmap(heights, x, z, y, true, this.contourType);
		}

		return model;
	}

	@ObfuscatedName("au")
	@ObfuscatedSignature(
		signature = "(III)Lgx;",
		garbageValue = "746141989"
	)
	final RSModelData loadModelData(int type, int orientation, int garbage) {
		// The lock serialises use of both modelDataCache and the static modelDataParts scratch
		// array across threads.
		synchronized (modelDataCache) {
			int modelType = type;
			ObjectDefinition definition = this;
			int garbageValue = 746141989;
			RSModelData modelData = null;
			if (this.modelTypes != null) {
				int typeIndex = -1;
				int modelId;
				for (modelId = 0; modelId < definition.modelTypes.length; ++modelId) {
					if (modelType == definition.modelTypes[modelId]) {
						typeIndex = modelId;
						break;
					}
				}

				// No entry of this type means this definition has no model for it, and every
				// caller passes the null on.
				if (typeIndex == -1) {
					return null;
				}

				modelId = definition.modelIds[typeIndex];
				// The comparison binds tighter than ^, so this is mirrored XOR (orientation > 3):
				// an unmirrored object at orientation 5 flips, and a mirrored one at orientation 5
				// does not.
				boolean flip = definition.mirrored ^ orientation > 3;
				// Mirrored models are cached under a separate key
				if (flip) {
					// Mirrored copies get their own cache slot: model 1234 is cached under 66770,
					// while the & 0xffff mask below still loads file 1234.
					modelId += 65536;
				}

				modelData = (RSModelData)modelDataCache.get(modelId);
				if (modelData == null) {
					modelData = RSModelData.loadModel(modelArchive, modelId & '\uffff', 0);
					if (modelData == null) {
						return null;
					}

					if (flip) {
						// Mirroring happens once, before the data is cached, so later hits under
						// the +65536 key are already mirrored.
						RSModelData.mirror(modelData);
					}

					modelDataCache.put(modelData, modelId);
				}
			} else {
				// An untyped model list exists only for type 10; any other type gets null.
				if (type != 10) {
					return null;
				}

				if (this.modelIds == null) {
					return null;
				}

				boolean flip = this.mirrored;
				if (type == 2 && orientation > 3) {
					flip = !flip;
				}

				int count = this.modelIds.length;

				for (int index = 0; index < count; ++index) {
					int modelId = definition.modelIds[index];
					if (flip) {
						modelId += 65536;
					}

					modelData = (RSModelData)modelDataCache.get(modelId);
					if (modelData == null) {
						modelData = RSModelData.loadModel(modelArchive, modelId & '\uffff', 0);
						if (modelData == null) {
							return null;
						}

						if (flip) {
							RSModelData.mirror(modelData);
						}

						modelDataCache.put(modelData, modelId);
					}

					// A single part is used as loaded, and only lists of two or more parts go
					// through the shared modelDataParts array and the merging constructor.
					if (count > 1) {
						modelDataParts[index] = modelData;
					}
				}

				if (count > 1) {
					modelData = new RSModelData(modelDataParts, count);
				}
			}

			boolean resized;
			// Any scale axis other than 128 counts as resized and triggers resize below; all three
			// at 128 leave the geometry unscaled.
			if (definition.modelScaleX == 128 && definition.modelScaleY == 128 && definition.modelScaleZ * 2139076267 == 128) {
				resized = false;
			} else {
				resized = true;
			}

			boolean translated;
			if (definition.offsetX == 0 && definition.offsetY == 0 && definition.offsetZ == 0) {
				translated = false;
			} else {
				translated = true;
			}

			// The second argument is true only when orientation is 0 and no resize or translation
			// will follow; the next two say whether recolor and texture tables are absent.
			RSModelData result = new RSModelData(modelData, orientation == 0 && !resized && !translated, definition.recolorFrom == null,
					definition.textureFrom == null, true);
			// Type 4 at orientation 4 to 7 is scaled with setScale(256) and moved by (45, 0, -45)
			// before rotation is applied.
			if (modelType == 4 && orientation > 3) {
				result.setScale(256);
				RSModelData.translate(result, 45, 0, -45);
			}

			// Only the low two bits choose the rotation: orientation 6 gives 6 & 3 = 2, a
			// 180-degree turn, while its value above 3 has already chosen mirroring for typed
			// models.
			int rotation = orientation & 3;
			if (rotation == 1) {
				result.rotate90();
			} else if (rotation == 2) {
				result.rotate180();
			} else if (rotation == 3) {
				RSModelData.rotate270(result);
			}

			if (definition.recolorFrom != null) {
				for (int index = 0; index < definition.recolorFrom.length; ++index) {
					// Each pair replaces recolorFrom[i] with recolorTo[i]; the arrays come from
					// the same opcode and share one length.
					result.recolor(definition.recolorFrom[index], definition.recolorTo[index]);
				}
			}

			if (definition.textureFrom != null) {
				for (int index = 0; index < definition.textureFrom.length; ++index) {
					RSModelData.retexture(result, definition.textureFrom[index], definition.textureTo[index]);
				}
			}

			if (resized) {
				result.resize(definition.modelScaleX, definition.modelScaleY, definition.modelScaleZ * 2139076267);
			}

			if (translated) {
				RSModelData.translate(result, definition.offsetX, definition.offsetY, definition.offsetZ);
			}

			RSModelData finished = result;
			return finished;
		}
	}

	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "(II[[IIIII)Lhs;",
		garbageValue = "-458675841"
	)
	public final RenderableBase getModelHolder(int type, int orientation, int[][] heights, int x, int z, int y, int garbage) {
		long key;
		if (this.modelTypes == null) {
			key = (this.id * 2086113935 << 10) + orientation;
		} else {
			key = (this.id * 2086113935 << 10) + orientation + (type << 3);
		}

		Object holder = (RenderableBase)modelHolderCache.get(key);
		if (holder == null) {
			RSModelData modelData = this.loadModelData(type, orientation, -261221348);
			if (modelData == null) {
				return null;
			}

			// Lit models use the same ambient + 64 and contrast + 768 values as the other getters.
			if (!this.deferLighting) {
				holder = modelData.lightModel(this.ambient + 64, this.contrast + 768, -50, -10, -50);
			} else {
				// Keep the unlit model data and only store its lighting values
				modelData.ambient = (short)(this.ambient + 64);
				modelData.contrast = (short)(this.contrast + 768);
				modelData.prepareLighting();
				holder = modelData;
			}

			modelHolderCache.put((RSDualNode)holder, key);
		}

		// Deferred data is duplicated on every call, including a cache miss, so the instance held
		// in modelHolderCache is never the one handed out.
		if (this.deferLighting) {
			holder = ((RSModelData)holder).duplicate();
		}

		if (this.contourType >= 0) {
			// Contouring is chosen by runtime type, because the cache can hold either kind;
			// RSModel uses applyHeightmap and RSModelData uses contourGroundData.
			if (holder instanceof RSModel) {
				holder = ((RSModel)holder).applyHeightmap(heights, x, z, y, true, this.contourType);
			} else if (holder instanceof RSModelData) {
				holder = ((RSModelData)holder).contourGroundData(heights, x, z, y, true, this.contourType);
			}
		}

		return (RenderableBase)holder;
	}

	@ObfuscatedName("az")
	void finishDecode(byte check) {
		if (this.mapSceneId * -133110651 == -1) {
			this.supportsItems = 0;
			if (this.modelIds != null) {
				if (check >= -1) {
					this.postComposition();
					return;
				}

				if (this.modelTypes != null) {
					if (this.modelTypes[0] == 10) {
						if (check >= -1) {
							this.postComposition();
							return;
						}

						this.interactType = -770703833;
					}
				} else {
					this.interactType = -770703833;
				}
			}

			for (int index = 0; index < 5; ++index) {
				if (this.actions[index] != null) {
					if (check >= -1) {
						this.postComposition();
						return;
					}

					this.ambientSoundRetain = 668423233;
				}
			}
		}

		if (this.ambientSoundMaxDelay * 707739991 == -1) {
			this.supportsItems = (this.mapSceneId * 186238531 != 0 ? 1 : 0) * 1601750247;
		}

		this.postComposition();
	}

	@ObfuscatedName("gq")
	@ObfuscatedSignature(
		signature = "(I)Ltf;"
	)
	public DequeNode getParam(int key) {
		return this.getParams() == null ? null : (DequeNode)this.getParams().get(key);
	}

	@ObfuscatedName("hu")
	@ObfuscatedSignature(
		signature = "(II[[IIII)Lhv;"
	)
	public RSModel getCachedModel(int type, int orientation, int[][] heights, int x, int z, int y) {
		long key;
		if (this.modelTypes == null) {
			key = (this.id * 2086113935 << 10) + orientation;
		} else {
			key = (this.id * 2086113935 << 10) + orientation + (type << 3);
		}

		RSModel model;
		synchronized (litModelCache) {
			model = (RSModel)litModelCache.lookup(key);
			if (model == null) {
				RSModelData modelData = this.getModelData(type, orientation);
				if (modelData == null) {
					return null;
				}

				model = modelData.light(this.ambient + 64, this.contrast + 768, -50, -10, -50);
				litModelCache.insert(model, key);
			}
		}

		// applyHeightmapCopy is used because the cached model is shared between callers.
		return this.contourType >= 0 ? model.applyHeightmapCopy(heights, x, z, y, true, this.contourType) : model;
	}

	@ObfuscatedName("ii")
	@ObfuscatedSignature(
		signature = "(ILtf;)V"
	)
	public void setParam(int key, DequeNode value) {
		ParamDefinition definition = client.instance.getParamDefinition(key);
		// A string parameter given a ParamIntEntry compares true != false and throws the
		// int-into-string message, while an int parameter given a ParamStringEntry throws the
		// other one.
		if (definition.isString() != value instanceof ParamStringEntry) {
			if (definition.isString()) {
				throw new IllegalArgumentException("trying to put int into string param");
			}

			throw new IllegalArgumentException("trying to put string into int param");
		}

		if (this.getParams() == null) {
			this.setParams(new LruCache2(16));
		}

		this.getParams().put(value, key);
	}

	@ObfuscatedName("jn")
	public int getAmbientSoundMinDelay() {
		return this.ambientSoundMinDelay;
	}

	@ObfuscatedName("kq")
	public boolean areModelsLoaded() {
		// Checks every model id regardless of type, through checkModelsLoaded.
		return checkModelsLoaded(this, -16370576);
	}

	@ObfuscatedName("lh")
	public int getTileLength() {
		return this.sizeY;
	}

	@ObfuscatedName("nd")
	@ObfuscatedSignature(
		signature = "()Lkl;"
	)
	public ObjectDefinition resolveImpostor() {
		// Same result as transform: null when the chosen impostor id is -1.
		return this.transform(-1458429807);
	}

	@ObfuscatedName("ob")
	public int getTileWidth() {
		return this.sizeX;
	}

	@ObfuscatedName("oq")
	@ObfuscatedSignature(
		signature = "(II[[IIII)Lhs;"
	)
	public RenderableBase fetchModelHolder(int type, int orientation, int[][] heights, int x, int z, int y) {
		return this.getModelHolder(type, orientation, heights, x, z, y, -458675841);
	}

	@ObfuscatedName("ra")
	public void postComposition() {
		// Wraps this definition in a PostObjectComposition event and posts it through the client
		// callbacks; finishDecode and postDecode reach this on every path.
		PostObjectComposition event = new PostObjectComposition(this);
		client.instance.getCallbacks().post(event);
	}

	@ObfuscatedName("rc")
	public int[] getAmbientSoundIds() {
		return this.ambientSoundIds;
	}

	@Override
	public IterableHashTable getParams() {
		return this.params;
	}

	@Override
	public void setParams(IterableHashTable params) {
		// The cast means any table that is not an LruCache2 throws ClassCastException here.
		this.params = (LruCache2)params;
	}

	@Override
	public int getId() {
		return this.id * 2086113935;
	}

	@Override
	public int[] getImpostorIds() {
		return this.impostorIds;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public int getIntValue(int key) {
		DequeNode param = this.getParam(key);
		if (param != null) {
			ParamIntEntry intParam = (ParamIntEntry)param;
			return intParam.getValue();
		}

		// With no stored entry, this falls back to the parameter definition's default and throws
		// when that parameter is declared as a string.
		ParamDefinition definition = client.instance.getParamDefinition(key);
		if (definition.isString()) {
			throw new IllegalArgumentException("trying to get int from string param");
		}

		return definition.getDefaultInt();
	}

	@Override
	public String[] getActions() {
		return this.actions;
	}

	@Override
	public int getMapIconId() {
		return this.mapIconId;
	}

	@Override
	public ObjectComposition getImpostor() {
		return this.resolveImpostor();
	}

	@Override
	public int getMapSceneId() {
		return this.mapSceneId;
	}

	@Override
	public void setValue(int key, int value) {
		// Wraps the int in a ParamIntEntry, so setParam throws if key names a string parameter.
		this.setParam(key, new ParamIntEntry(value));
	}

	@Override
	public int getVarbitId() {
		return this.varbitId;
	}

	@Override
	public int getVarPlayerId() {
		return this.varpId;
	}

	@Override
	public String getStringValue(int key) {
		// A stored entry wins, otherwise the definition's default string; an int parameter throws
		// instead.
		DequeNode param = this.getParam(key);
		if (param != null) {
			ParamStringEntry stringParam = (ParamStringEntry)param;
			return (String)stringParam.getValue();
		}

		ParamDefinition definition = client.instance.getParamDefinition(key);
		if (!definition.isString()) {
			throw new IllegalArgumentException("trying to get string from int param");
		}

		return definition.getDefaultString();
	}

	@Override
	public void setMapIconId(int mapIconId) {
		this.mapIconId = mapIconId;
	}

	@Override
	public int getSizeX() {
		return this.sizeX;
	}

	@Override
	public void setMapSceneId(int mapSceneId) {
		this.mapSceneId = mapSceneId;
	}

	@Override
	public int getSizeY() {
		return this.sizeY;
	}

	@Override
	public void setValue(int key, String value) {
		// Wraps the string in a ParamStringEntry, so setParam throws if key names an int
		// parameter.
		this.setParam(key, new ParamStringEntry(value));
	}

	@ObfuscatedName("sr")
	public int getAmbientSoundDistance() {
		return this.ambientSoundDistance;
	}

	@ObfuscatedName("tb")
	public int getAmbientSoundMaxDelay() {
		return this.ambientSoundMaxDelay;
	}

	@ObfuscatedName("tv")
	@ObfuscatedSignature(
		signature = "(II)Lgx;"
	)
	public RSModelData getModelData(int type, int orientation) {
		// Public entry to loadModelData with the same null rules: no matching type, or a model
		// file that fails to load, gives null.
		return this.loadModelData(type, orientation, 746141989);
	}

	@ObfuscatedName("uf")
	@ObfuscatedSignature(
		signature = "(II[[IIIILkb;I)Lhv;"
	)
	public RSModel getSequencedModel(int type, int orientation, int[][] heights, int x, int z, int y, RSSequenceDefinition sequence,
			int frame) {
		// Public entry to getModelWithSequence; a null sequence still goes through copyIntoSharedA
		// whenever contourType is set.
		return this.getModelWithSequence(type, orientation, heights, x, z, y, sequence, frame, 1968590300);
	}

	@ObfuscatedName("zk")
	@ObfuscatedSignature(
		signature = "(I)Lkl;"
	)
	public static ObjectDefinition getDefinition(int id) {
		return ObjectDefinitionLoader.getObjectDefinition(id, 1781059216);
	}

	@ObfuscatedName("xv")
	@ObfuscatedSignature(
		signature = "(Lkl;B)V"
	)
	public static void postDecode(ObjectDefinition definition, byte check) {
		if (definition == null) {
			definition.finishDecode(check);
		} else {
			// Derive interactable from the model types and actions when it was not set explicitly
			if (definition.interactable == -1) {
				definition.interactable = 0;
				if (definition.modelIds != null) {
					if (check >= -1) {
						definition.postComposition();
						return;
					}

					if (definition.modelTypes != null) {
						if (definition.modelTypes[0] == 10) {
							if (check >= -1) {
								definition.postComposition();
								return;
							}

							definition.interactable = 1;
						}
					} else {
						definition.interactable = 1;
					}
				}

				for (int index = 0; index < 5; ++index) {
					if (definition.actions[index] != null) {
						if (check >= -1) {
							definition.postComposition();
							return;
						}

						definition.interactable = 1;
					}
				}
			}

			if (definition.supportsItems == -1) {
				// The default interactType of 2 gives supportsItems 1, while opcode 17, which sets
				// interactType to 0, gives 0.
				definition.supportsItems = definition.interactType != 0 ? 1 : 0;
			}

			definition.postComposition();
		}
	}

	@ObfuscatedName("aa")
	@ObfuscatedSignature(
		signature = "(IIIIB)I",
		garbageValue = "78"
	)
	static final int interpolate(int from, int to, int step, int steps, byte garbage) {
		int weight = 65536 - TrigTables.cosTable[step * 1024 / steps] >> 1;
		// With weight 32768, meaning one half, from 100 and to 200 give (32768 * 100 >> 16) +
		// (32768 * 200 >> 16) = 50 + 100 = 150.
		return ((65536 - weight) * from >> 16) + (weight * to >> 16);
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(IB)Ljq;",
		garbageValue = "8"
	)
	public static OverlayDefinition loadConfigEntry(int id, byte garbage) {
		OverlayDefinition entry = (OverlayDefinition)OverlayDefinition.modelDataCache.get(id);
		if (entry != null) {
			return entry;
		}

		byte[] data = OverlayDefinition.archive.takeFile(13, id, (byte)0);
		entry = new OverlayDefinition();
		entry.id = id;
		// An entry is created and cached even when the file is missing, so it keeps constructor
		// defaults and the archive is not asked again for that id.
		if (data != null) {
			OverlayDefinition.decodeAll(entry, new RSBuffer(data), 1007662088);
		}

		OverlayDefinition.modelDataCache.put(entry, id);
		return entry;
	}

	@ObfuscatedName("cb")
	@ObfuscatedSignature(
		signature = "(Lkl;IB)Z"
	)
	public static boolean checkModelLoaded(ObjectDefinition definition, int type, byte check) {
		if (definition == null) {
			return definition.isModelLoaded(type, check);
		}

		if (definition.modelTypes != null) {
			for (int index = 0; index < definition.modelTypes.length; ++index) {
				if (definition.modelTypes[index] == type) {
					// Masking with 0xffff keeps the id in the 0 to 65535 range used for the file
					// lookup.
					return RSAbstractArchive.tryLoadFile(modelArchive, definition.modelIds[index] & '\uffff', 0, -1015919033);
				}
			}

			return true;
		}

		if (definition.modelIds == null) {
			return true;
		}

		if (type != 10) {
			return true;
		}

		boolean loaded = true;

		for (int index = 0; index < definition.modelIds.length; ++index) {
			loaded &= RSAbstractArchive.tryLoadFile(modelArchive, definition.modelIds[index] & '\uffff', 0, 1189470282);
		}

		return loaded;
	}

	@ObfuscatedName("dt")
	@ObfuscatedSignature(
		signature = "(Lkl;I)Z"
	)
	public static boolean checkModelsLoaded(ObjectDefinition definition, int type) {
		if (definition == null) {
			return definition.isModelTypeLoaded(type);
		}

		if (definition.modelIds == null) {
			return true;
		}

		boolean loaded = true;

		for (int index = 0; index < definition.modelIds.length; ++index) {
			loaded &= RSAbstractArchive.tryLoadFile(modelArchive, definition.modelIds[index] & '\uffff', 0, -966310780);
		}

		return loaded;
	}

	@ObfuscatedName("kr")
	@ObfuscatedSignature(
		signature = "(Ldz;Ldu;I)V",
		garbageValue = "583421709"
	)
	static final void updateSpawnInfo(NpcTable context, ObjectSpawn spawn, int garbage) {
		CollisionMap scene = context.scene;
		long tag = 0L;
		int objectId = -1;
		int objectType = 0;
		int orientation = 0;
		if (spawn.type == 0) {
			tag = CollisionMap.getWallTag(scene, spawn.plane, spawn.tileX, spawn.tileY);
		}

		if (spawn.type == 1) {
			tag = DecorationTags.getDecorationTag(scene, spawn.plane, spawn.tileX, spawn.tileY);
		}

		if (spawn.type == 2) {
			tag = CollisionMap.getGameObjectTag(scene, spawn.plane, spawn.tileX, spawn.tileY);
		}

		if (spawn.type == 3) {
			tag = CollisionMap.getGroundObjectTag(scene, spawn.plane, spawn.tileX, spawn.tileY);
		}

		// A zero tag means no object of that kind on the tile, so the spawn gets objectId -1, type
		// 0 and orientation 0.
		if (tag != 0L) {
			// For example, config 138 gives 138 & 31 = 10 as the object type and (138 >> 6) & 3 =
			// 2 as the orientation.
			int config = scene.getObjectConfig(spawn.plane, spawn.tileX, spawn.tileY, tag);
			objectId = TagUtil.getObjectId(tag);
			// Low five bits hold the object type, bits 6-7 the orientation
			objectType = config & 0x1f;
			orientation = config >> 6 & 3;
		}

		spawn.objectId = objectId;
		spawn.objectType = objectType;
		spawn.orientation = orientation;
	}

	@ObfuscatedName("rm")
	@ObfuscatedSignature(
		signature = "(Lkl;Lvy;II)V",
		garbageValue = "-1636926646"
	)
	public static void decodeField(ObjectDefinition definition, RSBuffer buffer, int opcode, int garbage) {
		if (definition == null) {
			definition.decodeFieldInternal(buffer, opcode, opcode);
		}

		if (opcode == 1) {
			// Each entry is a two-byte model id plus a one-byte type, which is why a skipped list
			// advances count * 3 bytes.
			int count = RSBuffer.getUnsignedByte(buffer, (byte)-112);
			if (count > 0) {
				if (definition.modelIds != null && !overwriteModels) {
					buffer.offset += count * 3;
				} else {
					definition.modelTypes = new int[count];
					definition.modelIds = new int[count];

					for (int index = 0; index < count; ++index) {
						definition.modelIds[index] = buffer.getUnsignedShort((byte)59);
						definition.modelTypes[index] = RSBuffer.getUnsignedByte(buffer, (byte)-76);
					}
				}
			}
		} else if (opcode == 2) {
			definition.name = buffer.readString((byte)58);
		} else if (opcode == 5) {
			// Ids only, two bytes each; modelTypes is cleared so the ids are later merged as one
			// type-10 model.
			int count = RSBuffer.getUnsignedByte(buffer, (byte)-95);
			if (count > 0) {
				if (definition.modelIds != null && !overwriteModels) {
					buffer.offset += count * 2;
				} else {
					definition.modelTypes = null;
					definition.modelIds = new int[count];

					for (int index = 0; index < count; ++index) {
						definition.modelIds[index] = buffer.getUnsignedShort((byte)109);
					}
				}
			}
		} else if (opcode == 14) {
			definition.sizeX = RSBuffer.getUnsignedByte(buffer, (byte)-68);
		} else if (opcode == 15) {
			definition.sizeY = RSBuffer.getUnsignedByte(buffer, (byte)-67);
		} else if (opcode == 17) {
			// Opcode 17 clears both interaction and projectile blocking; opcode 18 only clears
			// projectile blocking.
			definition.interactType = 0;
			definition.blocksProjectile = false;
		} else if (opcode == 18) {
			definition.blocksProjectile = false;
		} else if (opcode == 19) {
			definition.interactable = RSBuffer.getUnsignedByte(buffer, (byte)-32);
		} else if (opcode == 21) {
			definition.contourType = 0;
		} else if (opcode == 22) {
			definition.deferLighting = true;
		} else if (opcode == 23) {
			definition.occludes = true;
		} else if (opcode == 24) {
			definition.animationId = buffer.getUnsignedShort((byte)10);
			// 65535 is the stream's "no animation" marker and is stored as -1, the constructor
			// default.
			if (definition.animationId == 65535) {
				definition.animationId = -1;
			}
		} else if (opcode == 27) {
			definition.interactType = 1;
		} else if (opcode == 28) {
			definition.decorOffset = RSBuffer.getUnsignedByte(buffer, (byte)-123) * 2029411429;
		} else if (opcode == 29) {
			definition.ambient = buffer.readByte(-2066288456);
		} else if (opcode == 39) {
			// The signed byte is scaled by 25, so 2 becomes a contrast of 50 and a lighting
			// contrast of 818.
			definition.contrast = buffer.readByte(-1557123198) * 25;
		} else if (opcode >= 30 && opcode < 35) {
			definition.actions[opcode - 30] = buffer.readString((byte)-5);
			if (definition.actions[opcode - 30].equalsIgnoreCase("Hidden")) {
				definition.actions[opcode - 30] = null;
			}
		} else if (opcode == 40) {
			int count = RSBuffer.getUnsignedByte(buffer, (byte)-103);
			definition.recolorFrom = new short[count];
			definition.recolorTo = new short[count];

			for (int index = 0; index < count; ++index) {
				// Pairs are read from-then-to, each as an unsigned short stored into a short.
				definition.recolorFrom[index] = (short)buffer.getUnsignedShort((byte)108);
				definition.recolorTo[index] = (short)buffer.getUnsignedShort((byte)20);
			}
		} else if (opcode == 41) {
			int count = RSBuffer.getUnsignedByte(buffer, (byte)-46);
			definition.textureFrom = new short[count];
			definition.textureTo = new short[count];

			for (int index = 0; index < count; ++index) {
				definition.textureFrom[index] = (short)buffer.getUnsignedShort((byte)41);
				definition.textureTo[index] = (short)buffer.getUnsignedShort((byte)10);
			}
		} else if (opcode == 61) {
			// The value is read and discarded only to advance the buffer past it; opcodes 69 and
			// 81 do the same.
			buffer.getUnsignedShort((byte)92);
		} else if (opcode == 62) {
			definition.mirrored = true;
		} else if (opcode == 64) {
			definition.castsShadow = false;
		} else if (opcode == 65) {
			definition.modelScaleX = buffer.getUnsignedShort((byte)8);
		} else if (opcode == 66) {
			definition.modelScaleY = buffer.getUnsignedShort((byte)46);
		} else if (opcode == 67) {
			definition.modelScaleZ = buffer.getUnsignedShort((byte)58) * -72182781;
		} else if (opcode == 68) {
			definition.mapSceneId = buffer.getUnsignedShort((byte)64);
		} else if (opcode == 69) {
			RSBuffer.getUnsignedByte(buffer, (byte)-59);
		} else if (opcode == 70) {
			definition.offsetX = buffer.readSignedShort(-1863322819);
		} else if (opcode == 71) {
			definition.offsetY = buffer.readSignedShort(-1863322819);
		} else if (opcode == 72) {
			definition.offsetZ = buffer.readSignedShort(-1863322819);
		} else if (opcode == 73) {
			definition.obstructive = true;
		} else if (opcode == 74) {
			definition.hollow = true;
		} else if (opcode == 75) {
			definition.supportsItems = RSBuffer.getUnsignedByte(buffer, (byte)-41);
		} else if (opcode != 77 && opcode != 92) {
			if (opcode == 78) {
				definition.ambientSoundId = buffer.getUnsignedShort((byte)8);
				definition.ambientSoundDistance = RSBuffer.getUnsignedByte(buffer, (byte)7);
				definition.ambientSoundRetain = RSBuffer.getUnsignedByte(buffer, (byte)-108) * -244180777;
			} else if (opcode == 79) {
				definition.ambientSoundMinDelay = buffer.getUnsignedShort((byte)40);
				definition.ambientSoundMaxDelay = buffer.getUnsignedShort((byte)74);
				definition.ambientSoundDistance = RSBuffer.getUnsignedByte(buffer, (byte)-24);
				definition.ambientSoundRetain = RSBuffer.getUnsignedByte(buffer, (byte)-54) * -244180777;
				int count = RSBuffer.getUnsignedByte(buffer, (byte)-72);
				definition.ambientSoundIds = new int[count];

				for (int index = 0; index < count; ++index) {
					definition.ambientSoundIds[index] = buffer.getUnsignedShort((byte)104);
				}
			} else if (opcode == 81) {
				RSBuffer.getUnsignedByte(buffer, (byte)-113);
			} else if (opcode == 82) {
				definition.mapIconId = buffer.getUnsignedShort((byte)75);
			} else if (opcode == 89) {
				definition.randomizeAnimation = false;
			} else if (opcode == 90) {
				definition.deferAnimation = true;
			} else if (opcode == 249) {
				definition.params = ParamDecoder.readEntries(buffer, definition.params, (short)-4982);
			}
		} else {
			// Opcodes 77 and 92 list impostors selected by a varbit or varp; 92 adds a fallback id
			definition.varbitId = buffer.getUnsignedShort((byte)64);
			if (definition.varbitId == 65535) {
				definition.varbitId = -1;
			}

			// Both ids are always present in the stream; 65535 marks an unused one.
			definition.varpId = buffer.getUnsignedShort((byte)55);
			if (definition.varpId == 65535) {
				definition.varpId = -1;
			}

			int fallbackId = -1;
			if (opcode == 92) {
				fallbackId = buffer.getUnsignedShort((byte)52);
				if (fallbackId == 65535) {
					fallbackId = -1;
				}
			}

			// The stream holds count + 1 ids, so a count byte of 2 reads three ids into slots 0 to
			// 2 and leaves slot 3 for the fallback.
			int count = RSBuffer.getUnsignedByte(buffer, (byte)-36);
			definition.impostorIds = new int[count + 2];

			for (int index = 0; index <= count; ++index) {
				definition.impostorIds[index] = buffer.getUnsignedShort((byte)24);
				if (definition.impostorIds[index] == 65535) {
					definition.impostorIds[index] = -1;
				}
			}

			definition.impostorIds[count + 1] = fallbackId;
		}
	}

	static {
		// Sets cache capacities once, when the class loads: modelDataCache 500, modelCache 256
		// after its initial 30, and 30 each for modelHolderCache and litModelCache.
		modelDataCache = new LruCache(500);
		modelCache = new LruCache(30);
		modelCache.setCapacity(256);
		modelHolderCache = new LruCache(30);
		spareCache = new LruCache(4096);
		modelDataParts = new RSModelData[4];
		overwriteModels = false;
		litModelCache = new LruCache(30);
	}
}

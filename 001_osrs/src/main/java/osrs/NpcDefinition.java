/*
 * Holds one NPC type's settings, filled by decode from a byte stream of one-byte opcodes, each
 * followed by its own payload and ended by opcode 0. For rendering, getAnimatedModel and
 * getModelData first check for a variant table: if configs is set, the current varbit or varp
 * value picks another definition through getVariantDefinition, and the work is handed to it.
 * Otherwise buildModelData loads the listed model parts, merges them and applies recolours and
 * retextures. getAnimatedModel then lights the result, keeps it in the shared static modelCache,
 * and applies animation frames and scale. Params live in an LruCache2 table, and the typed getters
 * and setters check each entry's kind against its ParamType.
 */
package osrs;

import net.runelite.api.IterableHashTable;
import net.runelite.api.NPCComposition;
import net.runelite.api.ParamHolder;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("jz")
public class NpcDefinition extends RSDualNode implements ParamHolder, NPCComposition
{
	/**
	 * Shared by every definition. It holds lit models built by getAnimatedModel, keyed by
	 * definitionId OR'd with the animation set id shifted left 16, with a capacity of 50 set in
	 * the static block.
	 */
	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "Lmi;"
	)
	static LruCache modelCache;
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "Lpq;"
	)
	static RSAbstractArchive npcArchive;
	/**
	 * Shared by every definition and created with a capacity of 64 in the static block.
	 */
	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "Lmi;"
	)
	static LruCache definitionCache;
	@ObfuscatedName("aa")
	@ObfuscatedGetter(
		intValue = -1966830645
	)
	public int rotationSpeed;
	@ObfuscatedName("ab")
	@ObfuscatedGetter(
		intValue = 1484728147
	)
	public int definitionId;
	/**
	 * Model list read by opcode 60. getModelData builds from it without lighting or caching.
	 */
	@ObfuscatedName("ac")
	int[] alternateModels;
	@ObfuscatedName("ae")
	public String name;
	@ObfuscatedName("af")
	@ObfuscatedGetter(
		intValue = -1966830645
	)
	public int spawnAnim;
	@ObfuscatedName("ag")
	@ObfuscatedGetter(
		intValue = 1547035255
	)
	public int standAnim;
	@ObfuscatedName("ai")
	@ObfuscatedGetter(
		intValue = 879404947
	)
	public int ambientSoundId;
	@ObfuscatedName("aj")
	short[] colorToReplace;
	@ObfuscatedName("ak")
	@ObfuscatedGetter(
		intValue = -9235403
	)
	public int walkBackAnim;
	@ObfuscatedName("al")
	@ObfuscatedGetter(
		intValue = -1268584791
	)
	public int footprintSize;
	@ObfuscatedName("am")
	@ObfuscatedGetter(
		intValue = -777259805
	)
	public int ambientAnim;
	@ObfuscatedName("an")
	@ObfuscatedGetter(
		intValue = 332535463
	)
	public int minimapIcon;
	@ObfuscatedName("ap")
	@ObfuscatedGetter(
		intValue = 1466777751
	)
	public int runAnim;
	@ObfuscatedName("aq")
	@ObfuscatedGetter(
		intValue = -1855644605
	)
	public int moveAnim;
	@ObfuscatedName("ar")
	@ObfuscatedGetter(
		intValue = 1418125129
	)
	public int walkAnim;
	@ObfuscatedName("as")
	@ObfuscatedGetter(
		intValue = -2100195497
	)
	public int idleAnim;
	/**
	 * Model list read by opcode 1. getAnimatedModel builds, lights and caches from it.
	 */
	@ObfuscatedName("at")
	int[] models;
	@ObfuscatedName("au")
	@ObfuscatedGetter(
		intValue = 826218875
	)
	public int moveBackAnim;
	@ObfuscatedName("av")
	@ObfuscatedGetter(
		intValue = 879404947
	)
	public int idleSoundId;
	@ObfuscatedName("aw")
	@ObfuscatedGetter(
		intValue = -1423413901
	)
	public int turnAnim;
	@ObfuscatedName("ax")
	public int rotateSpeed;
	@ObfuscatedName("ba")
	public boolean follower;
	/**
	 * Five slots, filled by opcodes 30 to 34. A slot is null when its opcode is absent or its text
	 * was "Hidden".
	 */
	@ObfuscatedName("bb")
	public String[] actions;
	/**
	 * Index into VarStore.varps, or -1 for none. It is only consulted when varbitId does not read
	 * back as -1.
	 */
	@ObfuscatedName("bc")
	@ObfuscatedGetter(
		intValue = -2004054639
	)
	int varpId;
	@ObfuscatedName("bd")
	@ObfuscatedGetter(
		intValue = 544480039
	)
	public int size;
	/**
	 * Param table keyed by param id. It stays null until opcode 249 or setParam creates it, so
	 * getParam checks for null and the lookup helpers receive the table as it is.
	 */
	@ObfuscatedName("be")
	@ObfuscatedSignature(
		signature = "Lue;"
	)
	LruCache2 params;
	@ObfuscatedName("bf")
	int ambience;
	/**
	 * Kept as a product: reads multiply it by -1243761615 and writes by 637084881, so any new
	 * write must use the same factor or reads will see the wrong id. A read-back of -1 means no
	 * varbit, and varpId is used instead.
	 */
	@ObfuscatedName("bg")
	int varbitId;
	@ObfuscatedName("bh")
	short[] textureToReplace;
	/**
	 * A value of 128 leaves the model unscaled; getAnimatedModel calls scale only when this or
	 * heightScale differs from 128.
	 */
	@ObfuscatedName("bi")
	@ObfuscatedGetter(
		intValue = 257998873
	)
	int widthScale;
	/**
	 * Paired index for index with modelIndices by opcode 102, with -1 in slots whose mask bit is
	 * clear.
	 */
	@ObfuscatedName("bj")
	short[] textureIds;
	@ObfuscatedName("bk")
	public boolean disableRotation;
	@ObfuscatedName("bm")
	@ObfuscatedGetter(
		intValue = 1501008845
	)
	public int headIcon;
	/**
	 * Six slots that default to 1. Opcodes 74 to 79 each overwrite one slot, in order.
	 */
	@ObfuscatedName("bn")
	int[] modelOffsets;
	@ObfuscatedName("bo")
	@ObfuscatedGetter(
		intValue = -1351731847
	)
	public int combatLevel;
	/**
	 * Variant table. Slots 0 to count hold definition ids read from the stream, with 65535 turned
	 * into -1, and the final slot holds the fallback id. The current varbit or varp value indexes
	 * into it.
	 */
	@ObfuscatedName("bp")
	public int[] configs;
	@ObfuscatedName("bq")
	public boolean drawShadow;
	/**
	 * Filled by opcode 102 in readOpcode, with one slot per bit up to the highest set bit of the
	 * mask. hasChatheadModel needs both this and textureIds.
	 */
	@ObfuscatedName("bs")
	int[] modelIndices;
	@ObfuscatedName("bt")
	public boolean visible;
	@ObfuscatedName("bu")
	public short[] colorToReplaceWith;
	@ObfuscatedName("bv")
	public boolean interactable;
	@ObfuscatedName("bw")
	public short[] textureToReplaceWith;
	@ObfuscatedName("bx")
	public boolean minimapVisible;
	@ObfuscatedName("by")
	@ObfuscatedGetter(
		intValue = -471108415
	)
	int contrast;
	@ObfuscatedName("bz")
	@ObfuscatedGetter(
		intValue = 953998459
	)
	int heightScale;

	/**
	 * Runs once when the class loads, so every definition shares these two caches.
	 */
	static
	{
		modelCache = new LruCache(50);
		definitionCache = new LruCache(64);
	}

	/**
	 * Sets the defaults that stay in place when the stream has no opcode for a field: -1 for most
	 * animation and id fields, size 1, footprint 32, unit scales of 128, and five empty action
	 * slots. It also switches on the interactable, minimap-visible and shadow flags. Some int
	 * fields start at a large constant because they are kept as products with a fixed factor, and
	 * each start value must match the multiplier its reads apply.
	 */
	NpcDefinition() {
		this.rotationSpeed = -360297975;
		this.name = "null";
		this.spawnAnim = -1;
		this.standAnim = -1;
		this.ambientSoundId = -275295769;
		this.walkBackAnim = -1;
		this.footprintSize = 32;
		this.ambientAnim = -1;
		this.minimapIcon = -1;
		this.runAnim = -1;
		this.moveAnim = -1;
		this.walkAnim = -1;
		this.idleAnim = -1;
		this.moveBackAnim = 1552693085;
		this.idleSoundId = -1;
		this.turnAnim = -1;
		this.rotateSpeed = 855188045;
		this.follower = false;
		this.actions = new String[5];
		this.varpId = -1;
		this.size = 1;
		this.ambience = 0;
		this.varbitId = -637084881;
		this.widthScale = 128;
		this.textureIds = null;
		this.disableRotation = false;
		this.headIcon = 986828733;
		this.modelOffsets = new int[] { 1, 1, 1, 1, 1, 1 };
		this.combatLevel = -1;
		this.drawShadow = true;
		this.modelIndices = null;
		this.visible = false;
		this.interactable = true;
		this.minimapVisible = true;
		this.contrast = 0;
		this.heightScale = 128;
	}

	@ObfuscatedName("aa")
	@ObfuscatedSignature(
		signature = "(I)[I",
		garbageValue = "-1580797982"
	)
	public int[] getModelIndices(int garbageValue) {
		return this.modelIndices;
	}

	@ObfuscatedName("ac")
	@ObfuscatedSignature(
		signature = "(B)Z",
		garbageValue = "-96"
	)
	public boolean isVisibleForVarbit(byte garbageValue) {
		// With no variant table, the NPC counts as visible whatever the var state is.
		if (this.configs == null) {
			return true;
		} else {
			// A varbit takes priority over a varp. If neither is set, varValue stays -1 and the
			// last configs entry decides.
			int varValue = -1;
			// varbitId is stored scaled by an obfuscation multiplier
			if (this.varbitId * -1243761615 != -1) {
				varValue = VarbitLookup.getVarbitValue(this.varbitId * -1243761615, (byte)0);
			} else if (this.varpId != -1) {
				varValue = VarStore.varps[this.varpId];
			}

			// A value inside the array picks that entry, and anything else falls back to the last
			// one. For example, with configs of length 4, a value of 2 reads configs[2], while 7
			// or -1 reads configs[3]. The result is true when the chosen id is not -1.
			if (varValue >= 0 && varValue < this.configs.length) {
				return this.configs[varValue] != -1;
			} else {
				return this.configs[this.configs.length - 1] != -1;
			}
		}
	}

	// Alternate opcode reader; decode() goes through readOpcode instead.
	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "(Lvy;II)V"
	)
	void decodeOpcode(RSBuffer buffer, int opcode, int garbageValue) {
		// Each branch that tests garbageValue > -2004266890 returns at that point when the test
		// fails, so the fields that branch would set keep their earlier values.
		if (opcode == 1) {
			int count = RSBuffer.getUnsignedByte(buffer, (byte)-115);
			this.alternateModels = new int[count];

			for (int i = 0; i < count; ++i) {
				if (garbageValue > -2004266890) {
					this.modelIndices[i] = buffer.readUnsignedShortSub((byte)27);
				} else {
					return;
				}
			}
		} else if (opcode == 2) {
			this.name = buffer.readStringCp1252((byte)83);
		} else if (opcode == 12) {
			this.combatLevel = RSBuffer.getUnsignedByte(buffer, (byte)-42) * 398724703;
		} else if (opcode == 13) {
			if (garbageValue > -2004266890) {
				this.standAnim = buffer.readUnsignedShortAdd((byte)83) * 115012065;
			} else {
				return;
			}
		} else if (opcode == 14) {
			if (garbageValue > -2004266890) {
				this.idleAnim = buffer.readUnsignedShortLE((byte)110) * 141286797;
			} else {
				return;
			}
		} else if (opcode == 15) {
			this.rotationSpeed = buffer.readUnsignedShortAdd((byte)26) * 1586905325;
		} else if (opcode == 16) {
			this.walkAnim = buffer.readUnsignedShortAddLE((byte)108) * 415034247;
		} else if (opcode == 17) {
			if (garbageValue > -2004266890) {
				this.spawnAnim = buffer.readSignedShort((byte)64) * 108515913;
				this.moveBackAnim = buffer.readSignedShortLE((byte)120);
				this.headIcon = buffer.readUnsignedShortLE((byte)108) * -1665799973;
				this.moveAnim = buffer.readUnsignedShortLE((byte)94) * 247216417;
			} else {
				return;
			}
		} else if (opcode == 18) {
			buffer.readSignedShortAdd((byte)105);
		} else if (opcode >= 30 && opcode < 35) {
			this.actions[opcode - 30] = buffer.readString((byte)-108);
			if (this.actions[opcode - 30].equalsIgnoreCase("Having trouble logging in?")) {
				if (garbageValue > -2004266890) {
					this.actions[opcode - 30] = null;
				} else {
					return;
				}
			}
		} else if (opcode == 40) {
			int count = RSBuffer.getUnsignedByte(buffer, (byte)6);
			this.textureToReplace = new short[count];
			this.textureToReplaceWith = new short[count];

			for (int i = 0; i < count; ++i) {
				this.textureToReplace[i] = (short)buffer.readSignedShortLE((byte)97);
				this.textureToReplaceWith[i] = (short)buffer.readUnsignedShortAddLE((byte)69);
			}
		} else if (opcode == 41) {
			if (garbageValue > -2004266890) {
				int count = RSBuffer.getUnsignedByte(buffer, (byte)-18);
				this.textureIds = new short[count];
				this.textureToReplaceWith = new short[count];

				for (int i = 0; i < count; ++i) {
					this.colorToReplace[i] = (short)buffer.readSignedShortAdd((byte)44);
					this.textureToReplaceWith[i] = (short)buffer.getUnsignedShort((byte)54);
				}
			} else {
				return;
			}
		} else if (opcode == 60) {
			int count = RSBuffer.getUnsignedByte(buffer, (byte)-125);
			this.modelOffsets = new int[count];

			for (int i = 0; i < count; ++i) {
				this.models[i] = buffer.readUnsignedShortSub((byte)36);
			}
		} else if (opcode == 74) {
			this.models[0] = buffer.getUnsignedShort((byte)107);
		} else if (opcode == 75) {
			if (garbageValue > -2004266890) {
				this.modelIndices[1] = buffer.readUnsignedShortAdd((byte)122);
			} else {
				return;
			}
		} else if (opcode == 76) {
			this.alternateModels[2] = buffer.readUnsignedShortLE((byte)38);
		} else if (opcode == 77) {
			this.models[3] = buffer.readUnsignedShortLE((byte)96);
		} else if (opcode == 78) {
			this.modelOffsets[4] = buffer.readSignedShortAdd((byte)9);
		} else if (opcode == 79) {
			this.models[5] = buffer.readUnsignedShortAdd((byte)123);
		} else if (opcode == 93) {
			this.interactable = false;
		} else if (opcode == 95) {
			if (garbageValue > -2004266890) {
				this.walkAnim = buffer.readUnsignedShortAddLE((byte)106) * -2144431023;
			} else {
				return;
			}
		} else if (opcode == 97) {
			this.widthScale = buffer.getUnsignedShort((byte)38) * 1044552745;
		} else if (opcode == 98) {
			this.heightScale = buffer.readUnsignedShortLE((byte)5) * -295394637;
		} else if (opcode == 99) {
			this.interactable = true;
		} else if (opcode == 100) {
			this.heightScale = buffer.readByte(-703970184) * -907619797;
		} else if (opcode == 101) {
			this.contrast = buffer.readByteNeg(-976246441) * 5;
		} else if (opcode == 102) {
			int mask = RSBuffer.getUnsignedByte(buffer, (byte)-116);
			int count = 0;

			for (int bits = mask; bits != 0; bits >>= 1) {
				++count;
			}

			this.modelIndices = new int[count];
			this.textureToReplace = new short[count];

			for (int i = 0; i < count; ++i) {
				if ((mask & 1 << i) == 0) {
					this.alternateModels[i] = -1;
					this.textureToReplace[i] = -1;
				} else {
					this.alternateModels[i] = RSBuffer.readLargeSmart(buffer, -562422202);
					this.colorToReplace[i] = (short)buffer.readSmallSmart(-1043088313);
				}
			}
		} else if (opcode == 103) {
			this.footprintSize = buffer.readSignedShort((byte)100) * -106981991;
		} else if (opcode != 106 && opcode != 118) {
			if (opcode == 107) {
				this.minimapVisible = false;
			} else if (opcode == 109) {
				this.disableRotation = false;
			} else if (opcode == 114) {
				this.walkAnim = buffer.readSignedShortAdd((byte)51) * -1455406343;
			} else if (opcode == 115) {
				this.minimapIcon = buffer.readUnsignedShortLE((byte)76) * 1508841071;
				this.walkAnim = buffer.readSignedShort((byte)29) * 990588417;
				this.moveAnim = buffer.readUnsignedShortLE((byte)118) * -267186069;
				this.idleAnim = buffer.readSignedShortAdd((byte)28) * 1795092187;
			} else if (opcode == 116) {
				if (garbageValue > -2004266890) {
					this.moveAnim = buffer.readUnsignedShortAddLE((byte)2) * -714056443;
				} else {
					return;
				}
			} else if (opcode == 117) {
				this.moveAnim = buffer.readSignedShort((byte)53) * -714056443;
				this.size = buffer.readUnsignedShortAdd((byte)64) * -610695339;
				this.headIcon = buffer.readSignedShortLE((byte)80);
				this.rotationSpeed = buffer.readSignedShortLE((byte)47);
			} else if (opcode == 122) {
				if (garbageValue > -2004266890) {
					this.minimapVisible = true;
				} else {
					return;
				}
			} else if (opcode == 123) {
				this.disableRotation = true;
			} else if (opcode == 124) {
				this.ambientSoundId = buffer.readInt((byte)4);
			} else if (opcode == 249) {
				if (garbageValue > -2004266890) {
					this.params = ParamDecoder.readEntries(buffer, this.params, (short)-12016);
				} else {
					return;
				}
			}
		} else {
			this.varbitId = buffer.readInt((byte)45) * 637084881;
			if (this.varbitId * -1243761615 == 65535) {
				if (garbageValue > -2004266890) {
					this.contrast = 1537313391;
				} else {
					return;
				}
			}

			this.varpId = buffer.readSignedShort((byte)125) * -178793615;
			if (this.varpId == 65535) {
				this.varpId = 178793615;
			}

			int fallbackId = -1;
			if (opcode == 118) {
				fallbackId = buffer.readSignedShortLE((byte)40);
				if (fallbackId == 65535) {
					if (garbageValue > -2004266890) {
						fallbackId = -1;
					} else {
						return;
					}
				}
			}

			int count = RSBuffer.getUnsignedByte(buffer, (byte)-67);
			this.configs = new int[count + 2];

			for (int i = 0; i <= count; ++i) {
				this.configs[i] = buffer.readSignedShort((byte)10);
				if (this.configs[i] == 65535) {
					this.configs[i] = -1;
				}
			}

			this.configs[count + 1] = fallbackId;
		}

	}

	/**
	 * With a variant table, this returns the chosen variant's model data, or null when the chosen
	 * id is -1. The variant may recurse again if it also has configs. Without one, it builds from
	 * alternateModels with no lighting and no caching, and returns null while any part is not yet
	 * loaded.
	 */
	@ObfuscatedName("ae")
	@ObfuscatedSignature(
		signature = "(Ljs;B)Lgx;",
		garbageValue = "80"
	)
	public final RSModelData getModelData(AnimationSet animationSet, byte garbageValue) {
		if (this.configs != null) {
			NpcDefinition variant = this.getVariantDefinition((byte)22);
			return variant == null ? null : variant.getModelData(animationSet, (byte)9);
		} else {
			return this.buildModelData(this.alternateModels, animationSet, -1369717906);
		}
	}

	/**
	 * True only after opcode 102 has set both modelIndices and textureIds.
	 */
	@ObfuscatedName("af")
	@ObfuscatedSignature(
		signature = "(B)Z",
		garbageValue = "53"
	)
	public boolean hasChatheadModel(byte garbageValue) {
		return this.modelIndices != null && this.textureIds != null;
	}

	/**
	 * Returns -1 when modelIndices is unset or the index is at or past its end.
	 */
	@ObfuscatedName("ak")
	public int getModel(int index, byte garbageValue) {
		return this.modelIndices != null && index < this.modelIndices.length ? this.modelIndices[index] : -1;
	}

	@ObfuscatedName("al")
	@ObfuscatedSignature(
		signature = "(I)[S",
		garbageValue = "829641065"
	)
	public short[] getTextureIds(int garbageValue) {
		return this.textureIds;
	}

	/**
	 * Variants are resolved the same way as in getModelData. For a base definition, the lit model
	 * is fetched from modelCache or built and stored there, then one or two sequences are applied
	 * to it and the scale is adjusted.
	 */
	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(Lkb;ILkb;ILjs;B)Lhv;",
		garbageValue = "99"
	)
	public final RSModel getAnimatedModel(RSSequenceDefinition primarySequence, int primaryFrame, RSSequenceDefinition secondarySequence, int secondaryFrame, AnimationSet animationSet, byte garbageValue) {
		if (this.configs != null) {
			NpcDefinition variant = this.getVariantDefinition((byte)117);
			return variant == null ? null : variant.getAnimatedModel(primarySequence, primaryFrame, secondarySequence, secondaryFrame, animationSet, (byte)91);
		} else {
			// cache key combines the definition id and the animation set id
			long cacheKey = (long)this.definitionId;
			if (animationSet != null) {
				// For example, definitionId 3000 with animation set id 2 gives a key of 3000 | (2
				// << 16) = 134072, so each animation set gets its own cache slot.
				cacheKey |= animationSet.id << 16;
			}

			// A cache hit skips loading, merging and lighting. Only the per-frame animation and
			// the scaling below run on every call.
			RSModel model = (RSModel)modelCache.get(cacheKey);
			if (model == null) {
				RSModelData modelData = this.buildModelData(this.models, animationSet, -571439410);
				// Null means a model file is not loaded yet. Nothing is cached in that case, so a
				// later call tries again.
				if (modelData == null) {
					return null;
				}

				// The base ambient of 64 and contrast of 850 are offset by this definition's
				// ambience and contrast. For example, contrast 50 from opcode 101 gives 900. The
				// other three arguments are fixed lighting direction values.
				model = modelData.lightModel(this.ambience * -85195023 + 64, this.contrast + 850, -30, -50, -30);
				modelCache.put(model, cacheKey);
			}

			RSModel animatedModel;
			// Two sequences blend their given frames. With only one, that sequence's frame is
			// used. With none, the cached model passes through copyIntoSharedA before any scaling.
			if (primarySequence != null && secondarySequence != null) {
				animatedModel = primarySequence.animateBlendedModel(model, primaryFrame, secondarySequence, secondaryFrame, (byte)0);
			} else if (primarySequence != null) {
				animatedModel = primarySequence.animateModelFrame(model, primaryFrame, 638240262);
			} else if (secondarySequence != null) {
				animatedModel = secondarySequence.animateModelFrame(model, secondaryFrame, 638240262);
			} else {
				animatedModel = RSModel.copyIntoSharedA(model, true);
			}

			// widthScale is passed for the first and third axes and heightScale for the second.
			if (this.widthScale != 128 || this.heightScale != 128) {
				animatedModel.scale(this.widthScale, this.heightScale, this.widthScale);
			}

			return animatedModel;
		}
	}

	/**
	 * Reads opcodes until the 0 terminator. readOpcode consumes each payload, so an opcode it does
	 * not recognise reads nothing and the next byte is taken as an opcode.
	 */
	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "(Lvy;I)V",
		garbageValue = "-864949448"
	)
	void decode(RSBuffer buffer, int garbageValue) {
		while (true) {
			int opcode = RSBuffer.getUnsignedByte(buffer, (byte)-49);
			if (opcode == 0) {
				return;
			}

			readOpcode(this, buffer, opcode, 1091946639);
		}
	}

	/**
	 * Passes the params table, which may be null, to the shared string lookup with the caller's
	 * default.
	 */
	@ObfuscatedName("as")
	public String getStringParam(int paramId, String defaultValue, int garbageValue) {
		return ParamStringLookup.getStringParam(this.params, paramId, defaultValue, 744078519);
	}

	/**
	 * Needs configs to be non-null, since it indexes the array without checking. It picks an entry
	 * from the current var value and loads that definition through SequenceLoader, or returns null
	 * when the entry is -1.
	 */
	@ObfuscatedName("at")
	@ObfuscatedSignature(
		signature = "(B)Ljz;",
		garbageValue = "112"
	)
	public final NpcDefinition getVariantDefinition(byte garbageValue) {
		int varValue = -1;
		// A varbit is used when its read-back id is not -1. Otherwise a varp is used. If neither
		// is set, varValue stays -1 and selects the fallback.
		if (this.varbitId * -1243761615 != -1) {
			varValue = VarbitLookup.getVarbitValue(-1243761615 * this.varbitId, (byte)0);
		} else if (this.varpId != -1) {
			varValue = VarStore.varps[this.varpId];
		}

		int variantId;
		// The upper bound is length - 1, so stream entries are reachable only through in-range
		// values. For example, with count 2 and length 4, a value of 1 gives configs[1], while 3,
		// 5 or -1 give the fallback in configs[3].
		if (varValue >= 0 && varValue < this.configs.length - 1) {
			variantId = this.configs[varValue];
		} else {
			variantId = this.configs[this.configs.length - 1];
		}

		return variantId != -1 ? SequenceLoader.getNpcDefinition(variantId, (byte)-86) : null;
	}

	/**
	 * Passes the params table, which may be null, to the shared int lookup with the caller's
	 * default.
	 */
	@ObfuscatedName("au")
	public int getIntParam(int paramId, int defaultValue, int garbageValue) {
		return ParamIntLookup.lookupValueOrDefault(this.params, paramId, defaultValue, 452391295);
	}

	/**
	 * Returns -1 when textureIds is unset or the index is at or past its end.
	 */
	@ObfuscatedName("av")
	@ObfuscatedSignature(
		signature = "(II)S",
		garbageValue = "-2033521077"
	)
	public short getTextureId(int index, int garbageValue) {
		return this.textureIds != null && index < this.textureIds.length ? this.textureIds[index] : -1;
	}

	/**
	 * The animation set's models replace modelIds when present. It returns null when there is no
	 * id list or any listed model is not yet loadable; otherwise it merges the parts and applies
	 * the definition's recolour and retexture pairs.
	 */
	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "([ILjs;I)Lgx;",
		garbageValue = "-571439410"
	)
	RSModelData buildModelData(int[] modelIds, AnimationSet animationSet, int garbageValue) {
		int[] ids = modelIds;
		if (animationSet != null && animationSet.models != null) {
			ids = animationSet.models;
		}

		if (ids == null) {
			return null;
		} else {
			boolean missing = false;

			int i;
			// The first pass only checks availability, skipping -1 ids. The merge happens only
			// when every part can be loaded, so a partial model is never returned.
			for (i = 0; i < ids.length; ++i) {
				if (ids[i] != -1 && !RSAbstractArchive.tryLoadFile(FloatData.archive, ids[i], 0, -144503672)) {
					missing = true;
				}
			}

			if (missing) {
				return null;
			} else {
				RSModelData[] parts = new RSModelData[ids.length];

				for (i = 0; i < ids.length; ++i) {
					parts[i] = RSModelData.load(FloatData.archive, ids[i], 0);
				}

				RSModelData modelData;
				// A single part is used directly unless it loaded as null. Several parts are
				// always merged into a new RSModelData.
				if (parts.length == 1) {
					RSModelData single = parts[0];
					modelData = single != null ? single : new RSModelData(parts, parts.length);
				} else {
					modelData = new RSModelData(parts, parts.length);
				}

				// The source colours always come from this definition. An animation set can only
				// swap the replacement list, which must be at least as long as colorToReplace.
				if (this.colorToReplace != null) {
					short[] replacementColors = this.colorToReplaceWith;
					if (animationSet != null && animationSet.colorToReplaceWith != null) {
						replacementColors = animationSet.colorToReplaceWith;
					}

					for (i = 0; i < this.colorToReplace.length; ++i) {
						modelData.recolor(this.colorToReplace[i], replacementColors[i]);
					}
				}

				// Same pairing rule as recolouring. Source textures come from this definition, and
				// replacements may come from the animation set.
				if (this.textureToReplace != null) {
					short[] replacementTextures = this.textureToReplaceWith;
					if (animationSet != null && animationSet.textureToReplaceWith != null) {
						replacementTextures = animationSet.textureToReplaceWith;
					}

					for (i = 0; i < this.textureToReplace.length; ++i) {
						RSModelData.retexture(modelData, this.textureToReplace[i], replacementTextures[i]);
					}
				}

				return modelData;
			}
		}
	}

	/**
	 * Has no body, so decoding needs no follow-up step.
	 */
	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "(B)V",
		garbageValue = "0"
	)
	void postDecode(byte garbageValue) {
	}

	/**
	 * Returns null when no params table exists yet, and otherwise the entry stored under paramId.
	 */
	@ObfuscatedName("dh")
	@ObfuscatedSignature(
		signature = "(I)Ltf;"
	)
	public DequeNode getParam(int paramId) {
		return this.getParams() == null ? null : (DequeNode)this.getParams().get(paramId);
	}

	@ObfuscatedName("dh")
	@ObfuscatedSignature(
		signature = "(ILtf;)V"
	)
	public void setParam(int paramId, DequeNode param) {
		ParamType paramType = client.paramTypes.getParamType(paramId);
		// A string ParamType needs a ParamStringEntry and an int type needs any other entry. A
		// mismatch throws before the table is touched.
		if (paramType.isString() != param instanceof ParamStringEntry) {
			if (paramType.isString()) {
				throw new IllegalArgumentException("trying to put int into string param");
			} else {
				throw new IllegalArgumentException("trying to put string into int param");
			}
		} else {
			// The table is created on the first write with a capacity of 16, then the entry is
			// stored under the param id.
			if (this.getParams() == null) {
				this.setParams(new LruCache2(16));
			}

			this.getParams().put(param, (long)paramId);
		}
	}

	/**
	 * Same result as getVariantDefinition, so configs must be set before calling.
	 */
	@ObfuscatedName("id")
	@ObfuscatedSignature(
		signature = "()Ljz;"
	)
	public NpcDefinition getTransformed() {
		return this.getVariantDefinition((byte)112);
	}

	@Override
	public IterableHashTable getParams() {
		return this.params;
	}

	@Override
	public int[] getConfigs() {
		return this.configs;
	}

	@Override
	public int getId() {
		return this.definitionId;
	}

	@Override
	public int getSize() {
		return this.size;
	}

	/**
	 * The cast requires an LruCache2. Any other IterableHashTable throws ClassCastException.
	 */
	@Override
	public void setParams(IterableHashTable table) {
		this.params = (LruCache2)table;
	}

	@Override
	public int getCombatLevel() {
		return this.combatLevel;
	}

	@Override
	public boolean isMinimapVisible() {
		return this.minimapVisible;
	}

	@Override
	public boolean isInteractible() {
		return this.interactable;
	}

	@Override
	public boolean isFollower() {
		return this.follower;
	}

	@Override
	public int getHeightScale() {
		return this.heightScale;
	}

	@Override
	public String getName() {
		return this.name;
	}

	/**
	 * Wraps the int in a ParamIntEntry, and setParam throws if paramId is a string param.
	 */
	@Override
	public void setValue(int paramId, int value) {
		ParamIntEntry entry = new ParamIntEntry(value);
		this.setParam(paramId, entry);
	}

	@Override
	public NPCComposition transform() {
		return this.getTransformed();
	}

	@Override
	public short[] getColorToReplaceWith() {
		return this.colorToReplaceWith;
	}

	@Override
	public void setValue(int paramId, String value) {
		ParamStringEntry entry = new ParamStringEntry(value);
		this.setParam(paramId, entry);
	}

	@Override
	public boolean isVisible() {
		return this.visible;
	}

	@Override
	public int getWidthScale() {
		return this.widthScale;
	}

	/**
	 * A stored entry is cast to ParamIntEntry. With no entry, the ParamType's default int is
	 * returned, or an exception is thrown when the type is a string param.
	 */
	@Override
	public int getIntValue(int paramId) {
		DequeNode param = this.getParam(paramId);
		if (param != null) {
			ParamIntEntry entry = (ParamIntEntry)param;
			return entry.getValue();
		} else {
			ParamType paramType = client.paramTypes.getParamType(paramId);
			if (paramType.isString()) {
				throw new IllegalArgumentException("trying to get int from string param");
			} else {
				return paramType.getDefaultInt();
			}
		}
	}

	@Override
	public String[] getActions() {
		return this.actions;
	}

	@Override
	public short[] getColorToReplace() {
		return this.colorToReplace;
	}

	/**
	 * A stored entry is cast to ParamStringEntry. With no entry, the ParamType's default string is
	 * returned, or an exception is thrown when the type is an int param.
	 */
	@Override
	public String getStringValue(int paramId) {
		DequeNode param = this.getParam(paramId);
		if (param != null) {
			ParamStringEntry entry = (ParamStringEntry)param;
			return (String)entry.getValue();
		} else {
			ParamType paramType = client.paramTypes.getParamType(paramId);
			if (!paramType.isString()) {
				throw new IllegalArgumentException("trying to get string from int param");
			} else {
				return paramType.getDefaultString();
			}
		}
	}

	@Override
	public int[] getModels() {
		return this.models;
	}

	/**
	 * Same range rule as getModel: -1 unless modelIndices is set and the index is below its
	 * length.
	 */
	@ObfuscatedName("hh")
	@ObfuscatedSignature(
		signature = "(Ljz;IB)I"
	)
	public static int getModelIndex(NpcDefinition definition, int index, byte garbageValue) {
		if (definition == null) {
			definition.getModel(index, garbageValue);
		}

		return definition.modelIndices != null && index < definition.modelIndices.length ? definition.modelIndices[index] : -1;
	}

	/**
	 * Applies one opcode's payload to the definition. Branches that take no payload only set a
	 * flag. Opcodes that match no branch consume nothing from the buffer.
	 */
	@ObfuscatedName("ll")
	@ObfuscatedSignature(
		signature = "(Ljz;Lvy;II)V",
		garbageValue = "1091946639"
	)
	public static void readOpcode(NpcDefinition definition, RSBuffer buffer, int opcode, int garbageValue) {
		if (definition == null) {
			definition.decodeOpcode(buffer, opcode, opcode);
		}

		// One byte for the count, then that many unsigned shorts, replacing any earlier list.
		if (opcode == 1) {
			int count = RSBuffer.getUnsignedByte(buffer, (byte)-115);
			definition.models = new int[count];

			for (int i = 0; i < count; ++i) {
				definition.models[i] = buffer.getUnsignedShort((byte)27);
			}
		} else if (opcode == 2) {
			definition.name = buffer.readString((byte)83);
		} else if (opcode == 12) {
			definition.size = RSBuffer.getUnsignedByte(buffer, (byte)-42);
		} else if (opcode == 13) {
			definition.idleAnim = buffer.getUnsignedShort((byte)83);
		} else if (opcode == 14) {
			definition.turnAnim = buffer.getUnsignedShort((byte)110);
		} else if (opcode == 15) {
			definition.runAnim = buffer.getUnsignedShort((byte)26);
		} else if (opcode == 16) {
			definition.headIcon = buffer.getUnsignedShort((byte)108) * -986828733;
		} else if (opcode == 17) {
			definition.turnAnim = buffer.getUnsignedShort((byte)64);
			definition.rotateSpeed = buffer.getUnsignedShort((byte)120) * -855188045;
			definition.standAnim = buffer.getUnsignedShort((byte)108);
			definition.ambientAnim = buffer.getUnsignedShort((byte)94);
		} else if (opcode == 18) {
			buffer.getUnsignedShort((byte)105);
		} else if (opcode >= 30 && opcode < 35) {
			definition.actions[opcode - 30] = buffer.readString((byte)-108);
			if (definition.actions[opcode - 30].equalsIgnoreCase("Hidden")) {
				definition.actions[opcode - 30] = null;
			}
		} else if (opcode == 40) {
			// One count byte, then pairs of unsigned shorts for source and replacement colour,
			// kept in two parallel arrays of the same length.
			int count = RSBuffer.getUnsignedByte(buffer, (byte)6);
			definition.colorToReplace = new short[count];
			definition.colorToReplaceWith = new short[count];

			for (int i = 0; i < count; ++i) {
				definition.colorToReplace[i] = (short)buffer.getUnsignedShort((byte)97);
				definition.colorToReplaceWith[i] = (short)buffer.getUnsignedShort((byte)69);
			}
		} else if (opcode == 41) {
			int count = RSBuffer.getUnsignedByte(buffer, (byte)-18);
			definition.textureToReplace = new short[count];
			definition.textureToReplaceWith = new short[count];

			for (int i = 0; i < count; ++i) {
				definition.textureToReplace[i] = (short)buffer.getUnsignedShort((byte)44);
				definition.textureToReplaceWith[i] = (short)buffer.getUnsignedShort((byte)54);
			}
		} else if (opcode == 60) {
			// Fills alternateModels, the list that getModelData uses.
			int count = RSBuffer.getUnsignedByte(buffer, (byte)-125);
			definition.alternateModels = new int[count];

			for (int i = 0; i < count; ++i) {
				definition.alternateModels[i] = buffer.getUnsignedShort((byte)36);
			}
		} else if (opcode == 74) {
			definition.modelOffsets[0] = buffer.getUnsignedShort((byte)107);
		} else if (opcode == 75) {
			definition.modelOffsets[1] = buffer.getUnsignedShort((byte)122);
		} else if (opcode == 76) {
			definition.modelOffsets[2] = buffer.getUnsignedShort((byte)38);
		} else if (opcode == 77) {
			definition.modelOffsets[3] = buffer.getUnsignedShort((byte)96);
		} else if (opcode == 78) {
			definition.modelOffsets[4] = buffer.getUnsignedShort((byte)9);
		} else if (opcode == 79) {
			definition.modelOffsets[5] = buffer.getUnsignedShort((byte)123);
		} else if (opcode == 93) {
			// Opcode 93 clears minimapVisible, while opcode 107 below clears interactable.
			definition.minimapVisible = false;
		} else if (opcode == 95) {
			definition.combatLevel = buffer.getUnsignedShort((byte)106);
		} else if (opcode == 97) {
			definition.widthScale = buffer.getUnsignedShort((byte)38);
		} else if (opcode == 98) {
			definition.heightScale = buffer.getUnsignedShort((byte)5);
		} else if (opcode == 99) {
			definition.visible = true;
		} else if (opcode == 100) {
			// Both values are read as signed bytes. Contrast is multiplied by 5, so a byte of 10
			// stores 50, which lighting turns into 900.
			definition.ambience = buffer.readByte(-703970184) * 1345333777;
		} else if (opcode == 101) {
			definition.contrast = buffer.readByte(-976246441) * 5;
		} else if (opcode == 102) {
			// The count is the position of the highest set bit. For example, mask 5 (binary 101)
			// shifts 5, 2, 1, 0, giving 3 slots. Slot 1 gets -1 with no bytes read, and slots 0
			// and 2 each read a large smart and a short smart.
			int mask = RSBuffer.getUnsignedByte(buffer, (byte)-116);
			int count = 0;

			for (int bits = mask; bits != 0; bits >>= 1) {
				++count;
			}

			definition.modelIndices = new int[count];
			definition.textureIds = new short[count];

			for (int i = 0; i < count; ++i) {
				if ((mask & 1 << i) == 0) {
					definition.modelIndices[i] = -1;
					definition.textureIds[i] = -1;
				} else {
					definition.modelIndices[i] = RSBuffer.readLargeSmart(buffer, -562422202);
					definition.textureIds[i] = (short)buffer.readShortSmart(-1043088313);
				}
			}
		} else if (opcode == 103) {
			definition.footprintSize = buffer.getUnsignedShort((byte)100);
		} else if (opcode != 106 && opcode != 118) {
			if (opcode == 107) {
				definition.interactable = false;
			} else if (opcode == 109) {
				definition.drawShadow = false;
			} else if (opcode == 114) {
				definition.walkAnim = buffer.getUnsignedShort((byte)51);
			} else if (opcode == 115) {
				definition.walkAnim = buffer.getUnsignedShort((byte)76);
				definition.moveBackAnim = buffer.getUnsignedShort((byte)29) * -1552693085;
				definition.moveAnim = buffer.getUnsignedShort((byte)118);
				definition.walkBackAnim = buffer.getUnsignedShort((byte)28);
			} else if (opcode == 116) {
				definition.minimapIcon = buffer.getUnsignedShort((byte)2);
			} else if (opcode == 117) {
				definition.minimapIcon = buffer.getUnsignedShort((byte)53);
				definition.ambientSoundId = buffer.getUnsignedShort((byte)64) * 275295769;
				definition.rotationSpeed = buffer.getUnsignedShort((byte)80) * 360297975;
				definition.spawnAnim = buffer.getUnsignedShort((byte)47);
			} else if (opcode == 122) {
				definition.follower = true;
			} else if (opcode == 123) {
				definition.disableRotation = true;
			} else if (opcode == 124) {
				definition.idleSoundId = buffer.getUnsignedShort((byte)4);
			} else if (opcode == 249) {
				// Entries are merged into the existing table, which may be null, through
				// ParamDecoder.
				definition.params = ParamDecoder.readEntries(buffer, definition.params, (short)-12016);
			}
		} else {
			// 65535 is the unsigned-short value for none. It resets varbitId to the same stored
			// value the constructor uses.
			definition.varbitId = buffer.getUnsignedShort((byte)45) * 637084881;
			if (definition.varbitId * -1243761615 == 65535) {
				definition.varbitId = -637084881;
			}

			definition.varpId = buffer.getUnsignedShort((byte)125);
			if (definition.varpId == 65535) {
				definition.varpId = -1;
			}

			// Only opcode 118 carries an explicit fallback id. With opcode 106 the last configs
			// slot stays -1.
			int fallbackId = -1;
			if (opcode == 118) {
				fallbackId = buffer.getUnsignedShort((byte)40);
				if (fallbackId == 65535) {
					fallbackId = -1;
				}
			}

			// count + 1 ids are read, because the loop runs while i <= count, into an array of
			// count + 2. For example, count 2 reads three shorts into configs[0] to configs[2] and
			// puts the fallback in configs[3].
			int count = RSBuffer.getUnsignedByte(buffer, (byte)-67);
			definition.configs = new int[count + 2];

			for (int i = 0; i <= count; ++i) {
				definition.configs[i] = buffer.getUnsignedShort((byte)10);
				if (definition.configs[i] == 65535) {
					definition.configs[i] = -1;
				}
			}

			definition.configs[count + 1] = fallbackId;
		}

	}

	/**
	 * Closes the modal interface held by parent. It detaches and unlinks the node, optionally
	 * unloads its group, closes the group, revalidates the widget whose id is the node's hash, and
	 * then revalidates the root group.
	 */
	@ObfuscatedName("np")
	@ObfuscatedSignature(
		signature = "(Ldt;ZB)V",
		garbageValue = "0"
	)
	static final void refreshInterfaces(ModalWidgetNode parent, boolean unload, byte garbageValue) {
		client.detachInterfaceParent(parent, unload);
		int group = parent.widgetId;
		int widgetId = (int)parent.hash;
		DequeNode.unlinkNode(parent);
		if (unload) {
			InterfaceStore.interfaces.unloadGroup(group, 540618314);
		}

		InterfaceCleanup.closeGroup(group, -712588839);
		RSInterface widget = InterfaceStore.interfaces.getInterface(widgetId, 1962524701);
		if (widget != null) {
			InterfaceRevalidator.revalidate(widget, 1034774525);
		}

		// A value of -1 means there is no root interface group to revalidate.
		if (client.rootInterfaceGroup != -1) {
			client.revalidateGroup(client.rootInterfaceGroup, 1, 385268104);
		}

	}

	/**
	 * For a non-null definition, this looks up paramId in its params table and returns
	 * defaultValue when there is no entry.
	 */
	@ObfuscatedName("pj")
	@ObfuscatedSignature(
		signature = "(Ljz;ILjava/lang/String;I)Ljava/lang/String;",
		garbageValue = "2072668217"
	)
	public static String getStringParam(NpcDefinition definition, int paramId, String defaultValue, int garbageValue) {
		return definition == null ? definition.getStringParam(paramId, defaultValue, paramId) : ParamStringLookup.getStringParam(definition.params, paramId, defaultValue, 744078519);
	}

	/**
	 * For a non-null definition, this looks up paramId in its params table and returns
	 * defaultValue when there is no entry.
	 */
	@ObfuscatedName("sk")
	@ObfuscatedSignature(
		signature = "(Ljz;III)I",
		garbageValue = "-2059003076"
	)
	public static int getIntParam(NpcDefinition definition, int paramId, int defaultValue, int garbageValue) {
		return definition == null ? definition.getIntParam(paramId, paramId, paramId) : ParamIntLookup.lookupValueOrDefault(definition.params, paramId, defaultValue, 452391295);
	}
}

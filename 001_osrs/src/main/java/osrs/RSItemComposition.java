/*
 * Builds item definitions by id and turns them into 3D models for the inventory, the worn body and
 * the head. The static get checks itemCache first; on a miss it reads group 10 of the config
 * archive, decodes the opcode stream, posts a change event, then fills in fields from other
 * definitions for notes, count objects and placeholders, and on a non-members world strips members
 * items before caching the result. The model builders read the model archive, resize when any
 * scale is not 128, apply colour and texture swaps through applyRecolorsAndTextures, and light and
 * cache the inventory models. Params live in a per-item table whose entry types are checked
 * against the client's param definitions.
 */
package osrs;

import net.runelite.api.ItemComposition;
import net.runelite.api.IterableHashTable;
import net.runelite.api.ParamHolder;
import net.runelite.api.events.PostItemComposition;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("km")
public class RSItemComposition extends RSDualNode implements ParamHolder, ItemComposition {
	/**
	 * Capacity 200; nothing in this class reads or writes it.
	 */
	@ObfuscatedName("aq")
	@ObfuscatedSignature(
		signature = "Lmi;"
	)
	public static LruCache itemSpriteCache = new LruCache(200);
	/**
	 * Lit inventory models keyed by item id, filled by getInventoryRenderModel; stack variants are
	 * stored under their own ids because the variant's definition builds them.
	 */
	@ObfuscatedName("as")
	@ObfuscatedSignature(
		signature = "Lmi;"
	)
	public static LruCache modelCache = new LruCache(50);
	/**
	 * Shared cache of finished definitions keyed by item id; get adds an entry only after all
	 * template and free-world changes are done, so a cached entry is final.
	 */
	@ObfuscatedName("au")
	@ObfuscatedSignature(
		signature = "Lmi;"
	)
	public static LruCache itemCache = new LruCache(64);
	/**
	 * An explicit shift-click index; -2, set by the constructor, means "not set" and makes
	 * computeShiftClickIndex derive the index from the decoded value and the inventory actions
	 * instead.
	 */
	@ObfuscatedName("ss")
	public int shiftClickActionIndex;
	/**
	 * Starts as the four-letter string "null", not a null reference; opcode 3, the templates and
	 * the free-world branch of get overwrite it.
	 */
	@ObfuscatedName("ts")
	public String description;

	static {
		// The cache is built with 64 and given a limit of 1024 once the class loads, before any
		// get call can use it.
		itemCache.setLimit(1024);
	}

	@Override
	public int getShiftClickActionIndex() {
		return computeShiftClickIndex((byte) 69);
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setInventoryModel(int invModel) {
		inventoryModel = invModel;
	}

	@Override
	public boolean isTradeable() {
		return tradeable;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setColorToReplace(short[] oldModelColors) {
		colorToReplace = oldModelColors;
	}

	@Override
	public void setShiftClickActionIndex(int shiftClickIndex) {
		shiftClickActionIndex = shiftClickIndex;
	}

	@Override
	public int getPlaceholderId() {
		return placeholderId;
	}

	@Override
	public int getXan2d() {
		return rotationX;
	}

	@Override
	public int getHaPrice() {
		int price = getPrice();
		return (int) (price * 0.6F);
	}

	@Override
	public String getStringValue(int id) {
		DequeNode node = getParamEntry(id);
		if (node != null) {
			ParamStringEntry paramStringEntry = (ParamStringEntry) node;
			return (String) paramStringEntry.getValue();
		} else {
			ParamType type = client.clientInstance.getParamDefinition(id);
			if (!type.isString()) {
				throw new IllegalArgumentException("trying to get string from int param");
			} else {
				return type.getDefaultString();
			}
		}
	}

	@Override
	public int getZan2d() {
		return rotationZ;
	}

	@Override
	public int getNote() {
		return noteId;
	}

	@Override
	public short[] getTextureToReplace() {
		return textureToReplace;
	}

	@Override
	public int getYan2d() {
		return rotationY;
	}

	@Override
	public boolean isMembers() {
		return members;
	}

	@Override
	public String[][] getSubops() {
		return subops;
	}

	@Override
	public void setTextureToReplace(short[] textures) {
		textureToReplace = textures;
	}

	/**
	 * Goes through putParam, so a string stored under an int-typed param id throws instead of
	 * being stored.
	 */
	@Override
	public void setValue(int id, String value) {
		putParam(id, new ParamStringEntry(value));
	}

	@Override
	public int getPlaceholderTemplateId() {
		return placeholderTemplateId;
	}

	@Override
	public void setValue(int id, int value) {
		putParam(id, new ParamIntEntry(value));
	}

	@Override
	public String[] getInventoryActions() {
		return inventoryActions;
	}

	@Override
	public void setYan2d(int angle) {
		rotationY = angle;
	}

	@Override
	public void setXan2d(int angle) {
		rotationX = angle;
	}

	@Override
	public int getAmbient() {
		return ambience;
	}

	@Override
	public int getIntValue(int paramId) {
		DequeNode node = getParamEntry(paramId);
		if (node != null) {
			ParamIntEntry paramIntEntry = (ParamIntEntry) node;
			return paramIntEntry.getValue();
		}

		ParamType type = client.clientInstance.getParamDefinition(paramId);
		if (type.isString()) {
			throw new IllegalArgumentException("trying to get int from string param");
		}

		return type.getDefaultInt();
	}

	@Override
	public short[] getTextureToReplaceWith() {
		return textureToReplaceWith;
	}

	@Override
	public int getLinkedNoteId() {
		return linkedNoteId;
	}

	@Override
	public short[] getColorToReplace() {
		return colorToReplace;
	}

	@Override
	public int getInventoryModel() {
		return inventoryModel;
	}

	@Override
	public void setColorToReplaceWith(short[] colors) {
		colorToReplaceWith = colors;
	}

	/**
	 * Returns the stored price passed through a fixed multiplier; getHaPrice builds on this value,
	 * not on the field.
	 */
	@Override
	public int getPrice() {
		return price * -1439711833;
	}

	@Override
	public int getContrast() {
		return contrast;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isStackable() {
		return getStackValue() != 0;
	}

	@Override
	public void setZan2d(int angle) {
		rotationZ = angle;
	}

	@Override
	public short[] getColorToReplaceWith() {
		return colorToReplaceWith;
	}

	@Override
	public void setTextureToReplaceWith(short[] textures) {
		textureToReplaceWith = textures;
	}

	@Override
	public IterableHashTable getParams() {
		return params;
	}

	@Override
	public void setParams(IterableHashTable table) {
		params = (LruCache2) table;
	}
	@ObfuscatedName("aa")
	@ObfuscatedGetter(
		intValue = -892737005
	)
	int id;
	@ObfuscatedName("ab")
	@ObfuscatedGetter(
		intValue = 799654401
	)
	public int rotationY = 0;
	@ObfuscatedName("ag")
	short[] textureToReplaceWith;
	@ObfuscatedName("ai")
	short[] colorToReplaceWith;
	@ObfuscatedName("aj")
	@ObfuscatedGetter(
		intValue = -1071851413
	)
	public int rotationZ = 0;
	@ObfuscatedGetter(
		intValue = -2136818033
	)
	@ObfuscatedName("ak")
	int inventoryModel;
	@ObfuscatedName("al")
	public String membersName;
	@ObfuscatedName("am")
	@ObfuscatedGetter(
		intValue = 119514159
	)
	public int zoom2d = 2000;
	@ObfuscatedName("ap")
	@ObfuscatedGetter(
		intValue = 276276175
	)
	public int rotationX = 0;
	@ObfuscatedName("ar")
	short[] textureToReplace;
	/**
	 * The default is the literal text "null", so an item with no opcode 2 that is stripped on a
	 * free world is renamed "null (Members)".
	 */
	@ObfuscatedName("av")
	public String name = "null";
	@ObfuscatedName("aw")
	short[] colorToReplace;
	@ObfuscatedName("ba")
	@ObfuscatedGetter(
		intValue = 2135044085
	)
	int maleModelOffset = 0;
	/**
	 * get restores this same default when it strips a members item, so the decoded shift-click
	 * choice is dropped.
	 */
	@ObfuscatedName("bc")
	int shiftClickIndex = 220737106;
	@ObfuscatedName("bd")
	public int price = 2085952023;
	@ObfuscatedName("be")
	@ObfuscatedGetter(
		intValue = -973052635
	)
	int femaleModel2 = -1;
	@ObfuscatedName("bf")
	public boolean tradeable = false;
	@ObfuscatedName("bh")
	@ObfuscatedGetter(
		intValue = -767015285
	)
	public int offsetY = 0;
	@ObfuscatedName("bi")
	@ObfuscatedGetter(
		intValue = -1905187571
	)
	public int wearPos1 = -1;
	@ObfuscatedGetter(
		intValue = 380180787
	)
	@ObfuscatedName("bj")
	int femaleModelOffset = 0;
	@ObfuscatedName("bk")
	@ObfuscatedGetter(
		intValue = -619364413
	)
	int femaleModel0 = -1;
	@ObfuscatedName("bl")
	@ObfuscatedGetter(
		intValue = 224115793
	)
	int femaleHeadModel0 = -1;
	/**
	 * Five slots; slot 4 holds "Drop" by default, and computeShiftClickIndex tests that slot for
	 * the "Drop" text when the decoded index is negative.
	 */
	@ObfuscatedName("bm")
	public String[] inventoryActions;
	@ObfuscatedName("bn")
	@ObfuscatedGetter(
		intValue = -441648217
	)
	int maleHeadModel0 = -1;
	@ObfuscatedName("bo")
	@ObfuscatedGetter(
		intValue = 474682293
	)
	int maleModel2 = -1;
	@ObfuscatedName("bp")
	public String[][] subops;
	@ObfuscatedName("bq")
	int maleModel1;
	@ObfuscatedGetter(
		intValue = 2135044085
	)
	@ObfuscatedName("br")
	int maleHeadModel1;
	@ObfuscatedGetter(
		intValue = 1167900573
	)
	@ObfuscatedName("bs")
	int femaleModel1;
	@ObfuscatedName("bt")
	@ObfuscatedGetter(
		intValue = -1417048927
	)
	public int quantityType;
	@ObfuscatedName("bu")
	@ObfuscatedGetter(
		intValue = 1952162727
	)
	public int offsetX;
	@ObfuscatedName("bv")
	@ObfuscatedGetter(
		intValue = -1049243131
	)
	int maleModel0;
	@ObfuscatedName("bx")
	@ObfuscatedGetter(
		intValue = -2102002821
	)
	public int stackable;
	/**
	 * Five slots filled by opcodes 30 to 34; a slot read as "Hidden" stays null.
	 */
	@ObfuscatedName("by")
	public String[] groundActions;
	@ObfuscatedName("bz")
	@ObfuscatedGetter(
		intValue = 1125129175
	)
	public int wearPos2;
	@ObfuscatedGetter(
		intValue = -2102002821
	)
	@ObfuscatedName("ca")
	public int noteId;
	@ObfuscatedGetter(
		intValue = 1891834093
	)
	@ObfuscatedName("cb")
	int femaleHeadModel1;
	/**
	 * Parallel to stackVariantIds; both are allocated together with ten slots, and a count of 0
	 * marks a slot that the variant search skips.
	 */
	@ObfuscatedName("cc")
	int[] stackVariantCounts;
	@ObfuscatedGetter(
		intValue = 796033429
	)
	@ObfuscatedName("cf")
	public int weight;
	@ObfuscatedName("cg")
	int resizeX;
	@ObfuscatedName("ci")
	public boolean members;
	@ObfuscatedName("cj")
	@ObfuscatedGetter(
		intValue = -181289213
	)
	public int placeholderId;
	/**
	 * Set by opcode 139 and handed to get as an item id for the second argument of
	 * copyFromCountTemplate.
	 */
	@ObfuscatedGetter(
		intValue = -1385069669
	)
	@ObfuscatedName("cl")
	int countObjCount = -1;
	/**
	 * Item ids of stack-size variants; null when the item has none, which makes the variant search
	 * skip straight to the item's own model.
	 */
	@ObfuscatedName("cn")
	int[] stackVariantIds;
	@ObfuscatedName("co")
	@ObfuscatedGetter(
		intValue = 324168927
	)
	public int linkedNoteId;
	@ObfuscatedName("cp")
	@ObfuscatedGetter(
		intValue = -1065577369
	)
	int resizeY;
	@ObfuscatedName("cq")
	@ObfuscatedGetter(
		intValue = 600104221
	)
	public int team;
	/**
	 * Null until the first param arrives through opcode 249 or putParam; get sets it back to null
	 * when stripping leaves no entries.
	 */
	@ObfuscatedName("ct")
	@ObfuscatedSignature(
		signature = "Lue;"
	)
	LruCache2 params;
	@ObfuscatedName("cu")
	@ObfuscatedGetter(
		intValue = 1283640709
	)
	public int contrast;
	@ObfuscatedName("cw")
	@ObfuscatedGetter(
		intValue = 1482194655
	)
	int countObjId;
	@ObfuscatedName("cx")
	@ObfuscatedGetter(
		intValue = 1463720475
	)
	public int placeholderTemplateId;
	@ObfuscatedName("cy")
	@ObfuscatedGetter(
		intValue = 1763920749
	)
	public int ambience;
	@ObfuscatedName("cz")
	@ObfuscatedGetter(
		intValue = -1443180817
	)
	int resizeZ;

	/**
	 * Sets up the defaults that decode leaves alone: -1 for every model and linked-item id,
	 * meaning "none"; scale 128 on two axes; slot 4 "Drop" and ground slot 2 "Take"; and
	 * shiftClickActionIndex -2, so the shift-click index is derived.
	 */
	RSItemComposition() {
		this.maleModel1 = -1307687125;
		this.inventoryActions = new String[]{null, null, null, null, "Drop"};
		this.maleHeadModel1 = -987341099;
		this.femaleModel1 = -1;
		this.quantityType = -1;
		this.maleModel0 = -1;
		this.stackable = 0;
		this.groundActions = new String[]{null, null, "Take", null, null};
		this.wearPos2 = -1;
		this.noteId = -1;
		this.femaleHeadModel1 = -1;
		this.weight = 0;
		this.resizeX = 1392509312;
		this.members = false;
		this.placeholderId = -1;
		this.linkedNoteId = -1;
		this.resizeY = 128;
		this.contrast = 0;
		this.countObjId = -1;
		this.placeholderTemplateId = -1;
		this.ambience = 0;
		this.resizeZ = 128;
		this.shiftClickActionIndex = -2;
		this.description = "null";
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(IS)Lkm;",
		garbageValue = "-6432"
	)
	public static RSItemComposition get(int itemId, short dummy) {
		// A hit returns the shared cached instance, so anything a caller changes on it shows up in
		// every later lookup of that id.
		RSItemComposition item = (RSItemComposition)itemCache.get(itemId);
		if (item != null) {
			return item;
		} else {
			// A null result leaves the new item with only the constructor defaults and its id; it
			// still goes through the event, templates and the cache.
			byte[] data = ArchiveSource.configArchive.takeFile(10, itemId, (byte) 0);
			item = new RSItemComposition();
			item.id = itemId;
			if (data != null) {
				item.decodeOpcodes(new RSBuffer(data), -625177235);
			}

			// The change event fires before the note, count and placeholder templates run, so
			// subscribers see the decoded fields, not the final ones.
			refreshAndPost(item, 164105098);
			if (item.noteId != -1) {
				// The template definition comes from noteId and the unnoted one from linkedNoteId.
				// Both are loaded through get, so the linked ids must not lead back to this item,
				// because it enters the cache only at the end.
				applyNoteTemplate(item, get(item.noteId, (short) -26090), get(item.linkedNoteId, (short) -8771), -931912257);
			}

			if (item.countObjId != -1) {
				// The item named by countObjId supplies the model framing; the item named by
				// countObjCount supplies name, actions and worn models.
				item.copyFromCountTemplate(get(item.countObjId, (short) -8509), get(item.countObjCount, (short) -20131), (short) -5411);
			}

			if (item.placeholderTemplateId != -1) {
				// This runs before the members check below, and copyFromCountObj clears members,
				// so a placeholder is never stripped.
				item.copyFromCountObj(get(item.placeholderTemplateId, (short) -14747), get(item.placeholderId, (short) -22576), 786881847);
			}

			// Members items on a free world lose their actions and members-only params
			if (!WorldFlags.isMembersWorld && item.members) {
				// Only plain items get the suffix; notes, count objects and placeholders keep the
				// name taken from their source item.
				if (item.noteId == -1 && item.countObjId == -1 && item.placeholderTemplateId == -1) {
					item.name = item.name + " (Members)";
				}

				item.description = "Login to a members' server to use this object.";
				item.tradeable = false;

				int i;
				// Every ground action is cleared, including the default "Take" in slot 2. After
				// copyFromCountTemplate this array is shared with the count object's definition,
				// so clearing it also affects that definition.
				for(i = 0; i < item.groundActions.length; ++i) {
					item.groundActions[i] = null;
				}

				for(i = 0; i < item.inventoryActions.length; ++i) {
					// Slot 4 and its sub-options stay, so "Drop" remains usable on a free world.
					if (i != 4) {
						if (item.subops != null) {
							item.subops[i] = null;
						}

						item.inventoryActions[i] = null;
					}
				}

				item.shiftClickIndex = 220737106;
				item.team = 0;
				if (item.params != null) {
					boolean hasKeptParams = false;

					// Each entry whose param type is members-only is unlinked from the table;
					// hasKeptParams records whether anything is left.
					for(DequeNode node = VarSetter.first(item.params); node != null; node = LruCache2.nextNodeInIteration(item.params)) {
						ParamType type = AbstractIndexCache.lookupParamType((int) node.hash, 801639333);
						if (type.membersOnly) {
							unlinkNode(node);
						} else {
							hasKeptParams = true;
						}
					}

					// Dropping an empty table makes getParamEntry return null, so lookups fall
					// through to the definition defaults.
					if (!hasKeptParams) {
						item.params = null;
					}
				}
			}

			itemCache.put(item, itemId);
			return item;
		}
	}

	@ObfuscatedName("aa")
	@ObfuscatedSignature(
		signature = "(ILia;I)Z",
		garbageValue = "403119401"
	)
	public final boolean isMaleModelLoaded(int gender, ItemTextureOverride override, int dummy) {
		// Gender 1 selects the female set and every other value selects the male set. An override
		// with a replacement for that gender swaps only the first model.
		int model0 = this.maleModel0;
		int model1 = this.maleModel1 * -109723523;
		int model2 = this.maleModel2;
		if (gender == 1) {
			model0 = this.femaleModel0;
			model1 = this.femaleModel1;
			model2 = this.femaleModel2;
		}

		if (override != null && ItemTextureOverride.hasReplacement(override, gender, (byte) -10)) {
			model0 = ItemTextureOverride.getAltId(override, gender, (byte) 100);
		}

		// With no primary model there is nothing to load, so the item counts as ready.
		if (model0 == -1) {
			return true;
		} else {
			boolean loaded = true;
			// Each present model is tried even after an earlier one fails, so every missing file
			// gets its load attempt in the same call.
			if (!RSAbstractArchive.tryLoadFile(MessageSender.modelArchive, model0, 0, -149540348)) {
				loaded = false;
			}

			if (model1 != -1 && !RSAbstractArchive.tryLoadFile(MessageSender.modelArchive, model1, 0, -898416388)) {
				loaded = false;
			}

			if (model2 != -1 && !RSAbstractArchive.tryLoadFile(MessageSender.modelArchive, model2, 0, 550538012)) {
				loaded = false;
			}

			return loaded;
		}
	}

	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "(B)Z",
		garbageValue = "101"
	)
	boolean hasTextures(byte dummy) {
		return this.textureToReplaceWith != null;
	}

	@ObfuscatedName("ac")
	@ObfuscatedSignature(
		signature = "(IB)Lhv;",
		garbageValue = "-73"
	)
	public final RSModel getInventoryRenderModel(int quantity, byte dummy) {
		// A quantity of 1 or less always uses the item's own model. The loop checks all ten slots
		// and keeps the last one whose non-zero count is at or below the quantity: with counts {2,
		// 5, 10, 0, ...} and quantity 7, slots 0 and 1 match and slot 1's id wins.
		if (this.stackVariantIds != null && quantity > 1) {
			int variantId = -1;

			int i;
			for(i = 0; i < 10; ++i) {
				if (quantity >= this.stackVariantCounts[i] && this.stackVariantCounts[i] != 0) {
					variantId = this.stackVariantIds[i];
				}
			}

			if (variantId != -1) {
				// The variant is built with quantity 1, so its own stack variants are not searched
				// again.
				return get(variantId, (short) -17760).getInventoryRenderModel(1, (byte) -28);
			}
		}

		// Keyed by this item's id, so the first model built for an id is returned for every later
		// call.
		RSModel model = (RSModel)modelCache.get(this.id);
		if (model != null) {
			return model;
		} else {
			RSModelData modelData = RSModelData.getModel(MessageSender.modelArchive, this.inventoryModel, 0);
			// A missing model file returns null without caching, so a later call tries again.
			if (modelData == null) {
				return null;
			} else {
				if (this.resizeX * -676025685 != 128 || this.resizeY != 128 || this.resizeZ != 128) {
					modelData.resize(this.resizeX * -676025685, this.resizeY, this.resizeZ);
				}

				applyRecolorsAndTextures(this, modelData, (ItemTextureOverride)null, (byte) 16);
				// The ambience and contrast offsets are added to fixed bases of 64 and 768, and
				// the light direction is fixed at (-50, -10, -50).
				model = modelData.lightModel(this.ambience + 64, this.contrast + 768, -50, -10, -50);
				model.lit = true;
				modelCache.put(model, this.id);
				return model;
			}
		}
	}

	@ObfuscatedName("ae")
	@ObfuscatedSignature(
		signature = "(Lkm;Lkm;S)V",
		garbageValue = "-5411"
	)
	void copyFromCountTemplate(RSItemComposition template, RSItemComposition countObj, short dummy) {
		// Framing and inventory model come from the template; every other field below comes from
		// countObj, and groundActions is taken by reference, not copied.
		this.inventoryModel = template.inventoryModel;
		this.zoom2d = template.zoom2d;
		this.rotationX = template.rotationX;
		this.rotationY = template.rotationY;
		this.rotationZ = template.rotationZ;
		this.offsetX = template.offsetX;
		this.offsetY = template.offsetY;
		this.colorToReplace = countObj.colorToReplace;
		this.colorToReplaceWith = countObj.colorToReplaceWith;
		this.textureToReplace = countObj.textureToReplace;
		this.textureToReplaceWith = countObj.textureToReplaceWith;
		this.name = countObj.name;
		this.description = countObj.description;
		this.members = countObj.members;
		this.stackable = countObj.stackable;
		this.wearPos1 = countObj.wearPos1;
		this.wearPos2 = countObj.wearPos2;
		this.quantityType = countObj.quantityType;
		this.maleModel0 = countObj.maleModel0;
		this.maleModel1 = countObj.maleModel1;
		this.maleModel2 = countObj.maleModel2;
		this.femaleModel0 = countObj.femaleModel0;
		this.femaleModel1 = countObj.femaleModel1;
		this.femaleModel2 = countObj.femaleModel2;
		this.maleHeadModel0 = countObj.maleHeadModel0;
		this.maleHeadModel1 = countObj.maleHeadModel1;
		this.femaleHeadModel0 = countObj.femaleHeadModel0;
		this.femaleHeadModel1 = countObj.femaleHeadModel1;
		this.team = countObj.team;
		this.groundActions = countObj.groundActions;
		this.weight = countObj.weight;
		// A fresh five-slot array: slots 0 to 3 copy countObj's actions and slot 4 is always
		// "Discard", whatever countObj had there.
		this.inventoryActions = new String[5];
		if (countObj.inventoryActions != null) {
			for(int i = 0; i < 4; ++i) {
				this.inventoryActions[i] = countObj.inventoryActions[i];
			}
		}

		this.inventoryActions[4] = "Discard";
		if (countObj.subops != null) {
			this.subops = new String[5][];
			// Only the first four sub-option rows are shared by reference; row 4 stays null to
			// match the replaced "Discard" action.
			System.arraycopy(countObj.subops, 0, this.subops, 0, 4);
		} else {
			this.subops = null;
		}

		this.price = 0;
		this.refreshMembersNameFrom(template, countObj);
	}

	@ObfuscatedName("ag")
	@ObfuscatedSignature(
		signature = "(Lgx;Lia;B)V"
	)
	void applyModelTextures(RSModelData model, ItemTextureOverride override, byte check) {
		if (this.textureToReplace != null) {
			short[] from = this.colorToReplace;
			short[] to = this.textureToReplace;
			if (override != null && override.texturesToReplace != null && this.colorToReplace.length == override.texturesToReplace.length) {
				if (check != 16) {
					return;
				}

				to = override.texturesToReplace;
			}

			for(int i = 0; i < this.textureToReplaceWith.length; ++i) {
				if (check != 16) {
					return;
				}

				model.replaceColor(from[i], to[i]);
			}
		}

		if (this.colorToReplaceWith != null) {
			short[] from = this.colorToReplaceWith;
			short[] to = this.textureToReplaceWith;
			if (override != null && override.texturesToReplace != null && this.colorToReplace.length == override.texturesToReplace.length) {
				if (check != 16) {
					return;
				}

				to = override.colorsToReplace;
			}

			for(int i = 0; i < this.colorToReplaceWith.length; ++i) {
				RSModelData.retexture(model, from[i], to[i]);
			}
		}

	}

	@ObfuscatedName("ai")
	@ObfuscatedSignature(
		signature = "(ILjava/lang/String;I)Ljava/lang/String;",
		garbageValue = "181061069"
	)
	public String getStringParam(int paramId, String defaultValue, int dummy) {
		// Reads this item's own param table with the given default; no param definition is
		// consulted.
		return ParamStringLookup.getString(this.params, paramId, defaultValue, -1443880562);
	}

	@ObfuscatedName("ak")
	@ObfuscatedSignature(
		signature = "(ILia;I)Lgx;",
		garbageValue = "811824866"
	)
	public final RSModelData getMaleModelData(int gender, ItemTextureOverride override, int dummy) {
		// Builds the worn body model for either gender from up to three parts: the first part
		// alone when the others are -1, or a merged model of two or three parts.
		int model0 = this.maleModel0;
		int model1 = -109723523 * this.maleModel1;
		int model2 = this.maleModel2;
		if (gender == 1) {
			model0 = this.femaleModel0;
			model1 = this.femaleModel1;
			model2 = this.femaleModel2;
		}

		if (override != null && ItemTextureOverride.hasReplacement(override, gender, (byte) 110)) {
			model0 = ItemTextureOverride.getAltId(override, gender, (byte) 10);
		}

		// Null when the chosen first model is -1, even if other part ids are set.
		if (model0 == -1) {
			return null;
		} else {
			RSModelData first = RSModelData.getModel(MessageSender.modelArchive, model0, 0);
			if (model1 != -1) {
				RSModelData second = RSModelData.getModel(MessageSender.modelArchive, model1, 0);
				if (model2 != -1) {
					RSModelData third = RSModelData.getModel(MessageSender.modelArchive, model2, 0);
					RSModelData[] parts = new RSModelData[] { first, second, third };
					first = new RSModelData(parts, 3);
				} else {
					RSModelData[] parts = new RSModelData[] { first, second };
					first = new RSModelData(parts, 2);
				}
			}

			// The offset shifts the merged model along its second axis; it applies only to gender
			// 0 or 1, so other gender values get no offset.
			if (gender == 0 && this.maleModelOffset != 0) {
				RSModelData.translate(first, 0, this.maleModelOffset, 0);
			}

			if (gender == 1 && this.femaleModelOffset != 0) {
				RSModelData.translate(first, 0, this.femaleModelOffset, 0);
			}

			applyRecolorsAndTextures(this, first, override, (byte) 16);
			return first;
		}
	}

	@ObfuscatedName("al")
	@ObfuscatedSignature(
		signature = "(ILia;B)Z",
		garbageValue = "42"
	)
	public final boolean isHeadModelReady(int gender, ItemTextureOverride override, byte dummy) {
		// Same rule as isMaleModelLoaded, applied to the two head models; the override can replace
		// the first head model.
		int head0 = this.maleHeadModel0;
		int head1 = 4068739 * this.maleHeadModel1;
		if (gender == 1) {
			head0 = this.femaleHeadModel0;
			head1 = this.femaleHeadModel1;
		}

		if (override != null && override.hasPrimaryId(gender, 1072478042)) {
			head0 = ItemTextureOverride.getPrimaryOrSecondaryId(override, gender, (byte) -47);
		}

		if (head0 == -1) {
			return true;
		} else {
			boolean ready = true;
			if (!RSAbstractArchive.tryLoadFile(MessageSender.modelArchive, head0, 0, -253486500)) {
				ready = false;
			}

			if (head1 != -1 && !RSAbstractArchive.tryLoadFile(MessageSender.modelArchive, head1, 0, 1030718418)) {
				ready = false;
			}

			return ready;
		}
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(Lkm;Lkm;I)V"
	)
	void applyPlaceholderTemplate(RSItemComposition template, RSItemComposition placeholderObj, int dummy) {
		this.maleModel1 = template.femaleHeadModel1 * 965936357;
		this.noteId = template.wearPos1 * -1116860249;
		this.linkedNoteId = template.noteId * -274131731;
		this.contrast = template.wearPos1 * -490890151;
		this.linkedNoteId = template.rotationY * -250188065;
		this.stackable = template.placeholderTemplateId * 1775122977;
		this.wearPos1 = template.linkedNoteId * -1222213741;
		this.textureToReplaceWith = template.colorToReplace;
		this.textureToReplace = template.textureToReplaceWith;
		this.colorToReplace = template.colorToReplace;
		this.textureToReplace = template.textureToReplaceWith;
		this.name = placeholderObj.description;
		this.description = "K";
		this.members = placeholderObj.tradeable;
		this.offsetY = placeholderObj.offsetX * -2127596931;
		this.price = -176214683;
		this.refreshMembersNameCopy(template, placeholderObj);
	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "(Lvy;I)V",
		garbageValue = "-625177235"
	)
	void decodeOpcodes(RSBuffer buffer, int dummy) {
		// Each call to decode reads that opcode's payload; an opcode decode does not recognise
		// reads nothing, so the bytes after it would be taken as the next opcode.
		while (true) {
			int opcode = RSBuffer.getUnsignedByte(buffer, (byte) -89);
			if (opcode == 0) {
				return;
			}

			decode(this, buffer, opcode, 1710442107);
		}
	}

	@ObfuscatedName("ap")
	boolean hasTexturesAlt(int dummy) {
		return this.textureToReplaceWith != null;
	}

	@ObfuscatedName("ar")
	public int computeShiftClickIndex(byte dummy) {
		// For example, with actions {"Eat", null, null, null, "Drop"}, a stored index of 0 gives
		// 0, a stored index of 1 gives -1 because that slot is empty, -1 gives -1, and any other
		// negative index gives 4 because slot 4 holds "Drop". A stored index of 5 or more would go
		// past the five-slot array.
		if (this.shiftClickActionIndex == -2) {
			boolean valid = true;
			int index;
			if (this.shiftClickIndex * -1741976857 != -1 && this.inventoryActions != null) {
				if (this.shiftClickIndex * -1741976857 >= 0) {
					index = this.inventoryActions[this.shiftClickIndex * -1741976857] != null ? this.shiftClickIndex * -1741976857 : -1;
				} else {
					index = "Drop".equalsIgnoreCase(this.inventoryActions[4]) ? 4 : -1;
				}
			} else {
				index = -1;
			}

			return index;
		} else {
			return this.shiftClickActionIndex;
		}
	}

	@ObfuscatedName("as")
	@ObfuscatedSignature(
		signature = "(II)Lkm;",
		garbageValue = "-100301827"
	)
	public RSItemComposition getCountVariant(int quantity, int dummy) {
		// Uses the same last-matching-slot rule as getInventoryRenderModel, but returns the
		// variant's definition; otherwise it returns this item itself.
		if (this.stackVariantIds != null && quantity > 1) {
			int variantId = -1;

			int i;
			for(i = 0; i < 10; ++i) {
				if (quantity >= this.stackVariantCounts[i] && this.stackVariantCounts[i] != 0) {
					variantId = this.stackVariantIds[i];
				}
			}

			if (variantId != -1) {
				return get(variantId, (short) -29845);
			}
		}

		return this;
	}

	@ObfuscatedName("at")
	@ObfuscatedSignature(
		signature = "(II)Lgx;",
		garbageValue = "-1768715510"
	)
	public final RSModelData getInventoryModelData(int quantity, int dummy) {
		// Builds the same unlit model as getInventoryRenderModel, but caches nothing and returns a
		// new model each call.
		if (this.stackVariantIds != null && quantity > 1) {
			int variantId = -1;

			int i;
			for(i = 0; i < 10; ++i) {
				if (quantity >= this.stackVariantCounts[i] && this.stackVariantCounts[i] != 0) {
					variantId = this.stackVariantIds[i];
				}
			}

			if (variantId != -1) {
				return get(variantId, (short) -23158).getInventoryModelData(1, -995626261);
			}
		}

		RSModelData modelData = RSModelData.getModel(MessageSender.modelArchive, this.inventoryModel, 0);
		if (modelData == null) {
			return null;
		} else {
			if (this.resizeX * -676025685 != 128 || this.resizeY != 128 || this.resizeZ != 128) {
				modelData.resize(this.resizeX * -676025685, this.resizeY, this.resizeZ);
			}

			applyRecolorsAndTextures(this, modelData, (ItemTextureOverride)null, (byte) 16);
			return modelData;
		}
	}

	@ObfuscatedName("au")
	@ObfuscatedSignature(
		signature = "(Lia;I)Lhv;"
	)
	public final RSModel getWornModel(ItemTextureOverride override, int dummy) {
		// The result is kept on the override, so later calls with the same override return it
		// without reloading.
		RSModel model = override.model;
		if (model != null) {
			return model;
		} else {
			RSModelData modelData = RSModelData.loadModel(MessageSender.modelArchive, override.modelId * 318277377, 0);
			if (modelData == null) {
				return null;
			} else {
				if (this.maleModelOffset * -626004961 != 128 || this.maleModel2 * -1298902741 != 128 || this.resizeY * -732324807 != 128) {
					modelData.resize(this.femaleModel2 * 1034096527, this.resizeY * -1065577369, this.maleHeadModel1 * 1221798099);
				}

				applyRecolorsAndTextures(this, modelData, override, (byte) 16);
				model = modelData.light(this.linkedNoteId * 739296563 + 64, this.ambience * 1823302521 + 768, -50, -10, -50);
				model.lit = true;
				override.model = model;
				return model;
			}
		}
	}

	@ObfuscatedName("av")
	@ObfuscatedSignature(
		signature = "(ILia;I)Lgx;",
		garbageValue = "1783399362"
	)
	public final RSModelData getFemaleModelData(int gender, ItemTextureOverride override, int dummy) {
		// Builds the head model for either gender from one or two parts, using the same selection
		// and override rules as isHeadModelReady, then applies colour and texture swaps.
		int head0 = this.maleHeadModel0;
		int head1 = 4068739 * this.maleHeadModel1;
		if (gender == 1) {
			head0 = this.femaleHeadModel0;
			head1 = this.femaleHeadModel1;
		}

		if (override != null && override.hasPrimaryId(gender, -419964960)) {
			head0 = ItemTextureOverride.getPrimaryOrSecondaryId(override, gender, (byte) -21);
		}

		if (head0 == -1) {
			return null;
		} else {
			RSModelData first = RSModelData.getModel(MessageSender.modelArchive, head0, 0);
			if (head1 != -1) {
				RSModelData second = RSModelData.getModel(MessageSender.modelArchive, head1, 0);
				RSModelData[] parts = new RSModelData[] { first, second };
				first = new RSModelData(parts, 2);
			}

			applyRecolorsAndTextures(this, first, override, (byte) 16);
			return first;
		}
	}

	@ObfuscatedName("aw")
	@ObfuscatedSignature(
		signature = "(III)I",
		garbageValue = "-1636243841"
	)
	public int getIntParam(int paramId, int defaultValue, int dummy) {
		// Reads this item's own param table with the given default, like getStringParam.
		return ParamIntLookup.lookupValueOrDefault(this.params, paramId, defaultValue, 452391295);
	}

	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "(Lkm;Lkm;I)V",
		garbageValue = "786881847"
	)
	void copyFromCountObj(RSItemComposition template, RSItemComposition countObj, int dummy) {
		// Used for placeholders: the look and stack value come from the template, name and
		// description from countObj. Price is zeroed, and members and tradeable are cleared, which
		// keeps get's free-world stripping off placeholders.
		this.inventoryModel = template.inventoryModel;
		this.zoom2d = template.zoom2d;
		this.rotationX = template.rotationX;
		this.rotationY = template.rotationY;
		this.rotationZ = template.rotationZ;
		this.offsetX = template.offsetX;
		this.offsetY = template.offsetY;
		this.colorToReplace = template.colorToReplace;
		this.colorToReplaceWith = template.colorToReplaceWith;
		this.textureToReplace = template.textureToReplace;
		this.textureToReplaceWith = template.textureToReplaceWith;
		this.stackable = template.stackable;
		this.name = countObj.name;
		this.description = countObj.description;
		this.price = 0;
		this.members = false;
		this.tradeable = false;
		this.refreshMembersNameCopy(template, countObj);
	}

	@ObfuscatedName("az")
	void resetAndPost(int dummy) {
		if (this.quantityType * 1472786509 == 1) {
			this.placeholderTemplateId = 0;
		}

		this.postChange();
	}

	@ObfuscatedName("ec")
	public int getStackValue() {
		return this.stackable * 95096631;
	}

	@ObfuscatedName("gd")
	@ObfuscatedSignature(
		signature = "(I)Ltf;"
	)
	public DequeNode getParamEntry(int paramId) {
		// Null both when the item has no param table and when the table lacks the id.
		return this.getParams() == null ? null : (DequeNode)this.getParams().get(paramId);
	}

	@ObfuscatedName("ik")
	@ObfuscatedSignature(
		signature = "(Lkm;Lkm;)V"
	)
	public void refreshMembersName(RSItemComposition from, RSItemComposition to) {
		// Only the second item is read; this item copies its members name.
		this.membersName = to.getMembersName();
	}

	@ObfuscatedName("rt")
	@ObfuscatedSignature(
		signature = "(Lkm;Lkm;)V"
	)
	public void refreshMembersNameCopy(RSItemComposition from, RSItemComposition toCopy) {
		this.membersName = toCopy.getMembersName();
	}

	/**
	 * The entry's class must match the definition's type: a ParamStringEntry needs a string param
	 * and anything else an int param, and the error message names which way the mismatch went.
	 */
	@ObfuscatedName("ta")
	@ObfuscatedSignature(
		signature = "(ILtf;)V"
	)
	public void putParam(int paramId, DequeNode entry) {
		ParamType type = client.clientInstance.getParamDefinition(paramId);
		if (type.isString() != entry instanceof ParamStringEntry) {
			if (type.isString()) {
				throw new IllegalArgumentException("trying to put int into string param");
			} else {
				throw new IllegalArgumentException("trying to put string into int param");
			}
		} else {
			if (this.getParams() == null) {
				// The table is created on first use with 16 buckets, so items without params carry
				// no table.
				this.setParams(new LruCache2(16));
			}

			this.getParams().put(entry, paramId);
		}
	}

	@ObfuscatedName("ub")
	public void postChange() {
		// membersName is reset to the current name before subscribers see the event, so handlers
		// that rename the item still start from a matching members name.
		this.membersName = this.getName();
		PostItemComposition event = new PostItemComposition(this);
		client.clientInstance.getCallbacks().post(event);
	}

	@ObfuscatedName("uk")
	@ObfuscatedSignature(
		signature = "(Lkm;Lkm;)V"
	)
	public void refreshMembersNameFrom(RSItemComposition from, RSItemComposition toCopy) {
		this.membersName = toCopy.getMembersName();
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(IB)I",
		garbageValue = "-62"
	)
	public static int lookupSpecialIndex(int spot, byte dummy) {
		return SpecialIndexTable.indices[spot];
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "([BZS)Ljava/lang/Object;",
		garbageValue = "-20607"
	)
	public static Object wrapRawData(byte[] data, boolean flag, short dummy) {
		// Null stays null; arrays longer than 136 bytes are wrapped and shorter ones returned as
		// they are, so 136 bytes comes back raw and 137 comes back wrapped.
		if (data == null) {
			return null;
		} else if (data.length > 136) {
			ByteArrayWrapper wrapper = new ByteArrayWrapper();
			wrapper.setBytes(data, 1918400319);
			return wrapper;
		} else {
			return data;
		}
	}

	@ObfuscatedName("bo")
	@ObfuscatedSignature(
		signature = "(Lkm;I)Z"
	)
	public static boolean hasColorReplacement(RSItemComposition item, int dummy) {
		if (item == null) {
			item.hasTexturesAlt(dummy);
		}

		// True when the item has target colours for colour replacement.
		return item.colorToReplaceWith != null;
	}

	@ObfuscatedName("ed")
	@ObfuscatedSignature(
		signature = "(Lkm;I)V"
	)
	public static void refreshAndPost(RSItemComposition item, int dummy) {
		if (item == null) {
			item.resetAndPost(dummy);
		} else {
			// An item whose stack value equals 1 has its weight zeroed before the change event is
			// posted.
			if (item.stackable * 95096631 == 1) {
				item.weight = 0;
			}

			item.postChange();
		}
	}

	@ObfuscatedName("jl")
	@ObfuscatedSignature(
		signature = "(Lkm;Lgx;Lia;B)V"
	)
	public static void applyRecolorsAndTextures(RSItemComposition item, RSModelData model, ItemTextureOverride mios, byte flags) {
		if (item == null) {
			item.applyModelTextures(model, mios, flags);
		} else {
			// Each colorToReplace[i] is recoloured to colorToReplaceWith[i]; decode sizes the two
			// arrays equally. For example, with item pairs [a, b] to [c, d] and an override list
			// [e, f], a becomes e and b becomes f; an override list of length 3 is ignored and a
			// becomes c.
			if (item.colorToReplace != null) {
				short[] from = item.colorToReplace;
				short[] to = item.colorToReplaceWith;
				// Per-instance overrides replace the target colours when their count matches
				if (mios != null && mios.colorsToReplace != null && item.colorToReplaceWith.length == mios.colorsToReplace.length) {
					if (flags != 16) {
						return;
					}

					to = mios.colorsToReplace;
				}

				for(int i = 0; i < item.colorToReplace.length; ++i) {
					// Every caller in this class passes 16. Any other value returns on the first
					// colour pair, which also skips the texture swaps below.
					if (flags != 16) {
						return;
					}

					model.recolor(from[i], to[i]);
				}
			}

			if (item.textureToReplace != null) {
				short[] from = item.textureToReplace;
				short[] to = item.textureToReplaceWith;
				// Textures follow the same rule as colours: override targets replace the item's
				// targets only when both lists have the same length.
				if (mios != null && mios.texturesToReplace != null && item.textureToReplaceWith.length == mios.texturesToReplace.length) {
					if (flags != 16) {
						return;
					}

					to = mios.texturesToReplace;
				}

				for(int i = 0; i < item.textureToReplace.length; ++i) {
					RSModelData.retexture(model, from[i], to[i]);
				}
			}

		}
	}

	@ObfuscatedName("kl")
	@ObfuscatedSignature(
		signature = "(Lkm;Lia;I)Lhv;"
	)
	public static RSModel getLitInventoryModel(RSItemComposition item, ItemTextureOverride mios, int dummy) {
		if (item == null) {
			return item.getWornModel(mios, dummy);
		} else {
			// Cached on the override rather than in modelCache, because the override's model id
			// and colours can differ from the item's own.
			RSModel model = mios.model;
			if (model != null) {
				return model;
			} else {
				RSModelData modelData = RSModelData.getModel(MessageSender.modelArchive, mios.modelId * 1223269621, 0);
				if (modelData == null) {
					return null;
				} else {
					if (item.resizeX * -676025685 != 128 || item.resizeY != 128 || item.resizeZ != 128) {
						modelData.resize(item.resizeX * -676025685, item.resizeY, item.resizeZ);
					}

					applyRecolorsAndTextures(item, modelData, mios, (byte) 16);
					// Lit with the same fixed light bases and direction as
					// getInventoryRenderModel.
					model = modelData.lightModel(item.ambience + 64, item.contrast + 768, -50, -10, -50);
					model.lit = true;
					mios.model = model;
					return model;
				}
			}
		}
	}

	@ObfuscatedName("kp")
	@ObfuscatedSignature(
		signature = "(Lkm;Lkm;Lkm;I)V"
	)
	public static void applyNoteTemplate(RSItemComposition note, RSItemComposition template, RSItemComposition unnoted, int dummy) {
		if (note == null) {
			note.applyPlaceholderTemplate(note, note, dummy);
		}

		// The template supplies how the note looks; the unnoted item supplies name, members flag
		// and price, so a note sells and shows like its item.
		note.inventoryModel = template.inventoryModel;
		note.zoom2d = template.zoom2d;
		note.rotationX = template.rotationX;
		note.rotationY = template.rotationY;
		note.rotationZ = template.rotationZ;
		note.offsetX = template.offsetX;
		note.offsetY = template.offsetY;
		note.colorToReplace = template.colorToReplace;
		note.colorToReplaceWith = template.colorToReplaceWith;
		note.textureToReplace = template.textureToReplace;
		note.textureToReplaceWith = template.textureToReplaceWith;
		note.name = unnoted.name;
		note.description = "Swap this note at any bank for the equivalent item";
		note.members = unnoted.members;
		note.price = unnoted.price;
		// The same value opcode 11 stores, so every note is stackable regardless of the unnoted
		// item.
		note.stackable = 134600327;
		note.refreshMembersName(template, unnoted);
	}

	@ObfuscatedName("vu")
	@ObfuscatedSignature(
		signature = "(Lkm;Lvy;II)V",
		garbageValue = "1710442107"
	)
	public static void decode(RSItemComposition item, RSBuffer buffer, int opcode, int dummy) {
		if (opcode == 1) {
			item.inventoryModel = buffer.getUnsignedShort((byte) 70);
		} else if (opcode == 2) {
			item.name = buffer.readString((byte) -24);
		} else if (opcode == 3) {
			item.description = buffer.readString((byte) -39);
		} else if (opcode == 4) {
			item.zoom2d = buffer.getUnsignedShort((byte) 44);
		} else if (opcode == 5) {
			item.rotationX = buffer.getUnsignedShort((byte) 82);
		} else if (opcode == 6) {
			item.rotationY = buffer.getUnsignedShort((byte) 61);
		} else if (opcode == 7) {
			item.offsetX = buffer.getUnsignedShort((byte) 100);
			// Converts the unsigned 16-bit value to signed: 65535 becomes -1, 32768 becomes
			// -32768, and 32767 stays as it is.
			if (item.offsetX > 32767) {
				item.offsetX -= 65536;
			}
		} else if (opcode == 8) {
			item.offsetY = buffer.getUnsignedShort((byte) 76);
			if (item.offsetY > 32767) {
				item.offsetY -= 65536;
			}
		} else if (opcode == 9) {
			// The string is read and discarded so the following opcode starts at the right byte.
			buffer.readString((byte) 15);
		} else if (opcode == 11) {
			item.stackable = 134600327;
		} else if (opcode == 12) {
			item.price = buffer.getInt((short) -27941) * 2085952023;
		} else if (opcode == 13) {
			item.wearPos1 = RSBuffer.getUnsignedByte(buffer, (byte) -48);
		} else if (opcode == 14) {
			item.wearPos2 = RSBuffer.getUnsignedByte(buffer, (byte) -59);
		} else if (opcode == 16) {
			item.members = true;
		} else if (opcode == 23) {
			item.maleModel0 = buffer.getUnsignedShort((byte) 30);
			item.maleModelOffset = RSBuffer.getUnsignedByte(buffer, (byte) -44);
		} else if (opcode == 24) {
			item.maleModel1 = buffer.getUnsignedShort((byte) 86) * 1307687125;
		} else if (opcode == 25) {
			item.femaleModel0 = buffer.getUnsignedShort((byte) 87);
			item.femaleModelOffset = RSBuffer.getUnsignedByte(buffer, (byte) -7);
		} else if (opcode == 26) {
			item.femaleModel1 = buffer.getUnsignedShort((byte) 18);
		} else if (opcode == 27) {
			item.quantityType = RSBuffer.getUnsignedByte(buffer, (byte) -62);
		} else if (opcode >= 30 && opcode < 35) {
			item.groundActions[opcode - 30] = buffer.readString((byte) 86);
			// Case-insensitive, so "hidden" also leaves the slot empty; inventory actions below
			// get no such filter.
			if (item.groundActions[opcode - 30].equalsIgnoreCase("Hidden")) {
				item.groundActions[opcode - 30] = null;
			}
		} else if (opcode >= 35 && opcode < 40) {
			item.inventoryActions[opcode - 35] = buffer.readString((byte) -26);
		} else if (opcode == 40) {
			// A count of 0 gives empty arrays rather than null, so the swap loops in
			// applyRecolorsAndTextures run zero times.
			int count = RSBuffer.getUnsignedByte(buffer, (byte) -40);
			item.colorToReplace = new short[count];
			item.colorToReplaceWith = new short[count];

			for(int i = 0; i < count; ++i) {
				item.colorToReplace[i] = (short)buffer.getUnsignedShort((byte) 17);
				item.colorToReplaceWith[i] = (short)buffer.getUnsignedShort((byte) 101);
			}
		} else if (opcode == 41) {
			int count = RSBuffer.getUnsignedByte(buffer, (byte) -70);
			item.textureToReplace = new short[count];
			item.textureToReplaceWith = new short[count];

			for(int i = 0; i < count; ++i) {
				item.textureToReplace[i] = (short)buffer.getUnsignedShort((byte) 2);
				item.textureToReplaceWith[i] = (short)buffer.getUnsignedShort((byte) 42);
			}
		} else if (opcode == 42) {
			// A signed byte, so values above 127 read as negative, which computeShiftClickIndex
			// handles through its "Drop" branch.
			item.shiftClickIndex = buffer.readByte(-1796295621) * -110368553;
		}
		else if (opcode == 43) {
			int actionIndex = RSBuffer.getUnsignedByte(buffer, (byte) -102);
			if (item.subops == null) {
				item.subops = new String[5][];
			}
			// An action index of 5 or more is still read through to the end; its strings are
			// consumed but not stored, which keeps the stream aligned.
			boolean valid = actionIndex >= 0 && actionIndex < 5;
			if (valid && item.subops[actionIndex] == null) {
				item.subops[actionIndex] = new String[20];
			}
			// Sub-options are read until a zero index terminator
			while (true) {
				// Entry bytes are stored plus one: bytes 2, 1 "A", 3 "B", 0 put "A" in
				// subops[2][0] and "B" in subops[2][2]; a byte of 21 or more gives an index past
				// 19 and is skipped.
				int index = RSBuffer.getUnsignedByte(buffer, (byte) -93) - 1;
				if (index == -1) {
					break;
				}
				String subop = buffer.readString((byte) 27);
				if (valid && index >= 0 && index < 20) {
					item.subops[actionIndex][index] = subop;
				}
			}
		}
		else if (opcode == 65) {
			item.tradeable = true;
		} else if (opcode == 75) {
			item.weight = buffer.readWeight(-1863322819);
		} else if (opcode == 78) {
			item.maleModel2 = buffer.getUnsignedShort((byte) 53);
		} else if (opcode == 79) {
			item.femaleModel2 = buffer.getUnsignedShort((byte) 24);
		} else if (opcode == 90) {
			item.maleHeadModel0 = buffer.getUnsignedShort((byte) 32);
		} else if (opcode == 91) {
			item.femaleHeadModel0 = buffer.getUnsignedShort((byte) 123);
		} else if (opcode == 92) {
			item.maleHeadModel1 = buffer.getUnsignedShort((byte) 88) * 987341099;
		} else if (opcode == 93) {
			item.femaleHeadModel1 = buffer.getUnsignedShort((byte) 92);
		} else if (opcode == 94) {
			// The value is read and discarded to keep the stream aligned.
			buffer.getUnsignedShort((byte) 47);
		} else if (opcode == 95) {
			item.rotationZ = buffer.getUnsignedShort((byte) 5);
		} else if (opcode == 97) {
			item.linkedNoteId = buffer.getUnsignedShort((byte) 44);
		} else if (opcode == 98) {
			item.noteId = buffer.getUnsignedShort((byte) 86);
		} else if (opcode >= 100 && opcode < 110) {
			// Both arrays are created together on the first variant opcode, so slots the stream
			// never sets keep count 0 and are skipped.
			if (item.stackVariantIds == null) {
				item.stackVariantIds = new int[10];
				item.stackVariantCounts = new int[10];
			}

			item.stackVariantIds[opcode - 100] = buffer.getUnsignedShort((byte) 46);
			item.stackVariantCounts[opcode - 100] = buffer.getUnsignedShort((byte) 66);
		} else if (opcode == 110) {
			item.resizeX = buffer.getUnsignedShort((byte) 115) * 1789263875;
		} else if (opcode == 111) {
			item.resizeY = buffer.getUnsignedShort((byte) 114);
		} else if (opcode == 112) {
			item.resizeZ = buffer.getUnsignedShort((byte) 66);
		} else if (opcode == 113) {
			// A signed byte, so the +64 base used in lighting can be lowered as well as raised.
			item.ambience = buffer.readByte(-1922394297);
		} else if (opcode == 114) {
			// The signed byte is scaled by 5: a byte of 10 gives a contrast of 50, which is added
			// to the 768 base when lighting.
			item.contrast = buffer.readByte(-1865704347) * 5;
		} else if (opcode == 115) {
			item.team = RSBuffer.getUnsignedByte(buffer, (byte) -72);
		} else if (opcode == 139) {
			item.countObjCount = buffer.getUnsignedShort((byte) 27);
		} else if (opcode == 140) {
			item.countObjId = buffer.getUnsignedShort((byte) 116);
		} else if (opcode == 148) {
			item.placeholderId = buffer.getUnsignedShort((byte) 116);
		} else if (opcode == 149) {
			item.placeholderTemplateId = buffer.getUnsignedShort((byte) 44);
		} else if (opcode == 249) {
			// Entries are read into the existing table, if any, and the returned table replaces
			// the field.
			item.params = ParamDecoder.readEntries(buffer, item.params, (short) -4249);
		}

	}

}

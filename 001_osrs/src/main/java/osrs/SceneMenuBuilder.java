/*
 * Builds the scene's right-click menu from the registered entries under the cursor. Each entry
 * resolves to a table: the table of the entity that owns it, or the main input state when it has
 * no owner. A plane is then chosen, and the entry is dispatched by op type. Type 2 is objects, 1
 * is npcs, 0 is models and 3 is ground items. Options are added through MenuHelper. A model entry
 * whose index equals client.selectedItemSlot is held back and added after the loop.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ow")
public class SceneMenuBuilder {
	@ObfuscatedName("lc")
	@ObfuscatedSignature(
		signature = "(IIIII)V",
		garbageValue = "-1711334686"
	)
	static final void buildClickMenu(int x, int y, int originX, int originY, int garbageValue) {
		// Walk and heading options are added only when actionMode is 0 and no target is being
		// chosen. Coordinates are passed relative to the origin.
		if(client.actionMode == 0 && !client.isTargeting) {
			VarbitLookup.addWalkAndHeadingOptions(x - originX, y - originY, -1027046531);
		}

		// -1 means no model entry has been held back. When one is, the loop overwrites this, so
		// only the last matching entry is kept.
		long selectedKey = -1L;
		int selectedOwnerIndex = 0;
		long lastKey = -1L;

		for(int index = 0; index < SceneRegistry.getCount(1501922780); ++index) {
			long key = EntryKeys.getKey(index, (byte) 111);
			// Only adjacent entries that share a key are collapsed; the same key seen again later
			// is processed again.
			if(lastKey != key) {
				lastKey = key;
				int sceneX = ClientPreferences.hashToBucket(EntryTable.entryHashes[index]);
				int tileX = sceneX;
				int tileY = StringLocals.getEntryY(index, (byte) 37);
				int opType = LocOptions.getOpType(index, -1973306811);
				int entityIndex = CacheCleaner.getEntityIndex(index, 643864803);
				int rawOwnerId = ClientConfig.getRawId(EntryTable.entryHashes[index]);
				int ownerIndex = rawOwnerId;
				// 2047 marks an entry without an owning entity
				if(rawOwnerId == 2047) {
					ownerIndex = -1;
				}

				PathingEntity owner = null;
				NpcTable table = null;
				// An owner index with no live entity leaves table null, so the entry adds nothing.
				if(ownerIndex >= 0 && CollisionFlags.inputState.entities[ownerIndex] != null) {
					owner = CollisionFlags.inputState.entities[ownerIndex];
					table = owner.mapData;
				} else if(ownerIndex == -1) {
					owner = null;
					table = CollisionFlags.inputState;
				}

				if(table != null) {
					// When both ownerIndex and selectedEntityIndex are -1, the first branch is
					// taken, so the null owner is never read. When another entity is selected, the
					// plane is set only if that entity's anchorX equals its table's id. Otherwise
					// it stays -1 and the entry is skipped.
					int plane = -1;
					if(ownerIndex == StringLocals.selectedEntityIndex) {
						plane = table.tableId;
					} else if(StringLocals.selectedEntityIndex == -1) {
						plane = owner.anchorX;
					} else {
						PathingEntity selectedEntity = CollisionFlags.inputState.entities[StringLocals.selectedEntityIndex];
						NpcTable selectedTable = selectedEntity.mapData;
						if(selectedEntity.anchorX == selectedTable.tableId) {
							if(ownerIndex == -1) {
								plane = CollisionFlags.inputState.entities[StringLocals.selectedEntityIndex].getAnchorX((byte) 21);
							} else {
								plane = owner.anchorX;
							}
						}
					}

					if(plane != -1) {
						// An object entry must also pass the table's visibility test, meaning a
						// result of 0 or more.
						if(opType == 2 && table.visibility.test(plane, sceneX, tileY, key) >= 0) {
							ObjectDefinition definition = ObjectDefinitionLoader.load(entityIndex, 898086968);
							// The transformed definition can be null, and then the whole entry is
							// skipped.
							if(definition.impostorIds != null) {
								definition = definition.transform(-1458429807);
							}

							if(definition == null) {
								continue;
							}

							TileSetting setting = null;

							// Walks the settings queue from its last node backwards. The first
							// node whose slot, tile and entity index all match is used.
							for(TileSetting candidate = (TileSetting)RSNodeDeque.last(table.settingsQueue); candidate != null; candidate = (TileSetting)table.settingsQueue.previous()) {
								if(plane == candidate.slot && tileX == candidate.tileX && tileY == candidate.tileY && entityIndex == candidate.entityIndex) {
									setting = candidate;
									break;
								}
							}

							// There are three modes. An active "Use" selection gives one option.
							// Targeting gives one option, but only when flag bit 4 is set.
							// Otherwise the object's own actions are listed.
							if(!MenuState.active && client.actionMode == 1) {
								MenuHelper.addMenuOption("Use", client.selectedVerb + " -> " + NpcRefresh.colorText(65535, (byte) 97) + definition.name, 1, entityIndex, tileX, tileY, -1, false, ownerIndex, 414685391);
							} else if(client.isTargeting) {
								if(!MenuState.active && (ClientFlags.flags & 4) == 4) {
									MenuHelper.addMenuOption(client.targetVerb, client.targetName + " -> " + NpcRefresh.colorText(65535, (byte) 59) + definition.name, 2, entityIndex, tileX, tileY, -1, false, ownerIndex, 1163234217);
								}
							} else {
								String[] actions = definition.actions;
								int actionIndex;
								if(actions != null) {
									// Walks the action slots from 4 down to 0, so actions must
									// hold at least five entries. A setting can disable a slot or
									// replace its text. The opcodes map as slot 0 to 3, 1 to 4, 2
									// to 5, 3 to 6 and 4 to 1001.
									for(actionIndex = 4; actionIndex >= 0; --actionIndex) {
										if(!MenuState.active && (setting == null || setting.isEnabled(actionIndex, -294999815))) {
											String action = actions[actionIndex];
											if(setting != null && setting.hasOverride(actionIndex, 1765665857)) {
												action = setting.getOverride(actionIndex, -1743349630);
											}

											if(action != null) {
												short opcode = 0;
												if(actionIndex == 0) {
													opcode = 3;
												}

												if(actionIndex == 1) {
													opcode = 4;
												}

												if(actionIndex == 2) {
													opcode = 5;
												}

												if(actionIndex == 3) {
													opcode = 6;
												}

												if(actionIndex == 4) {
													opcode = 1001;
												}

												MenuHelper.addMenuOption(action, NpcRefresh.colorText(65535, (byte) 82) + definition.name, opcode, entityIndex, tileX, tileY, -1, false, ownerIndex, 290338539);
											}
										}
									}
								}

								MenuHelper.addMenuOption("Examine", NpcRefresh.colorText(65535, (byte) 117) + definition.name, 1002, definition.id * 2086113935, tileX, tileY, -1, false, ownerIndex, 205395964);
							}
						}

						EntityModel model;
						int i;
						// Npc entries; a null npc skips the rest of the entry.
						if(opType == 1) {
							NpcActor npc = table.npcs[entityIndex];
							if(npc == null) {
								continue;
							}

							// a centred single-tile npc also lists everything standing on the same spot
							if(npc.composition.size == 1 && (npc.subX & 127) == 64 && (npc.subY & 127) == 64) {
								for(i = 0; i < table.npcCount; ++i) {
									NpcActor other = table.npcs[table.npcOrder[i]];
									// Other size-1 npcs qualify only when both sub-coordinates are
									// exactly equal. The npc itself is excluded, and its options
									// are added last.
									if(other != null && npc != other && other.composition.size == 1 && npc.subX == other.subX && other.subY == npc.subY) {
										LocRenderer.addLocOptions(other, table.npcOrder[i], tileX, tileY, ownerIndex, 1175800730);
									}
								}

								i = client.visibilityList.count;
								int[] indices = client.visibilityList.indices;

								for(int j = 0; j < i; ++j) {
									model = table.models[indices[j]];
									if(model != null && model.subX == npc.subX && npc.subY == model.subY) {
										ScriptOpHandler.addModelOption(model, indices[j], tileX, tileY, ownerIndex, 721871720);
									}
								}
							}

							LocRenderer.addLocOptions(npc, entityIndex, tileX, tileY, ownerIndex, 406804930);
						}

						// Model entries follow the same stacking rule as npcs. Npcs on the same
						// centred spot come first, then other visible models there.
						if(opType == 0) {
							EntityModel target = table.models[entityIndex];
							if(target == null) {
								continue;
							}

							if((target.subX & 127) == 64 && (target.subY & 127) == 64) {
								for(i = 0; i < table.npcCount; ++i) {
									NpcActor npc = table.npcs[table.npcOrder[i]];
									if(npc != null && npc.composition.size == 1 && npc.subX == target.subX && npc.subY == target.subY) {
										LocRenderer.addLocOptions(npc, table.npcOrder[i], tileX, tileY, ownerIndex, 391062620);
									}
								}

								i = client.visibilityList.count;
								int[] indices = client.visibilityList.indices;

								for(int j = 0; j < i; ++j) {
									EntityModel other = table.models[indices[j]];
									if(other != null && target != other && other.subX == target.subX && target.subY == other.subY) {
										ScriptOpHandler.addModelOption(other, indices[j], tileX, tileY, ownerIndex, 296864504);
									}
								}
							}

							// the selected slot's own options are added after the loop
							if(entityIndex != client.selectedItemSlot) {
								ScriptOpHandler.addModelOption(target, entityIndex, tileX, tileY, ownerIndex, -1942620275);
							} else {
								// The held-back entry's owner is stored with its key so it can be
								// restored after the loop.
								selectedKey = key;
								selectedOwnerIndex = ownerIndex;
							}
						}

						if(opType == 3) {
							// Ground items are stored per plane and tile; a null deque means the
							// tile holds nothing.
							RSNodeDeque items = table.groundItems[plane][tileX][tileY];
							if(items != null) {
								for(GroundItem item = (GroundItem)items.first(); item != null; item = (GroundItem)items.next()) {
									RSItemComposition composition = RSItemComposition.get(item.id, (short) -566);
									if(!ItemMenuState.isOpen && client.actionMode == 1) {
										MenuHelper.addMenuOption("Use", client.selectedVerb + " -> " + NpcRefresh.colorText(16748608, (byte) 18) + composition.name, 16, item.id, tileX, tileY, -1, false, ownerIndex, 1926065469);
									} else if(client.isTargeting) {
										if(!ItemMenuState.isOpen && (ClientFlags.flags & 1) == 1) {
											MenuHelper.addMenuOption(client.targetVerb, client.targetName + " -> " + NpcRefresh.colorText(16748608, (byte) 1) + composition.name, 17, item.id, tileX, tileY, -1, false, ownerIndex, 81565853);
										}
									} else {
										String[] actions = composition.groundActions;

										// Walks the slots from 4 down to 0. When slot 2 has no
										// action, it falls back to "Take" with opcode 20, the same
										// opcode a defined slot-2 action gets.
										for(int actionIndex = 4; actionIndex >= 0; --actionIndex) {
											if(!ItemMenuState.isOpen && item.isVisibleTo(actionIndex, (byte) 49)) {
												if(actions != null && actions[actionIndex] != null) {
													byte opcode = 0;
													if(actionIndex == 0) {
														opcode = 18;
													}

													if(actionIndex == 1) {
														opcode = 19;
													}

													if(actionIndex == 2) {
														opcode = 20;
													}

													if(actionIndex == 3) {
														opcode = 21;
													}

													if(actionIndex == 4) {
														opcode = 22;
													}

													MenuHelper.addMenuOption(actions[actionIndex], NpcRefresh.colorText(16748608, (byte) 4) + composition.name, opcode, item.id, tileX, tileY, -1, false, ownerIndex, -269118165);
												} else if(actionIndex == 2) {
													MenuHelper.addMenuOption("Take", NpcRefresh.colorText(16748608, (byte) 20) + composition.name, 20, item.id, tileX, tileY, -1, false, ownerIndex, 547120255);
												}
											}
										}

										MenuHelper.addMenuOption("Examine", NpcRefresh.colorText(16748608, (byte) 39) + composition.name, 1004, item.id, tileX, tileY, -1, false, ownerIndex, 1513665432);
									}
								}
							}
						}
					}
				}
			}
		}

		if(-1L != selectedKey) {
			int selectedX = ClientPreferences.hashToBucket(selectedKey);
			// y comes from bits 7 to 13 of the key. For example, key 16256 shifted right by 7 is
			// 127, and masking keeps 127.
			int selectedY = (int)(selectedKey >>> 7 & 127L);
			// The model is read from the main input state's models, not from the owner's table.
			EntityModel selectedModel = CollisionFlags.inputState.models[client.selectedItemSlot];
			ScriptOpHandler.addModelOption(selectedModel, client.selectedItemSlot, selectedX, selectedY, selectedOwnerIndex, -1177802429);
		}

	}
}

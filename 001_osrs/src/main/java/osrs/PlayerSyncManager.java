package osrs;

import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ec")
public class PlayerSyncManager {
    @ObfuscatedName("ak")
    @ObfuscatedSignature(signature = "Lvi;")
    static SyncStateType syncState;

    @ObfuscatedName("aa")
    final int[] pendingUpdateIndices;
    @ObfuscatedName("ac")
    @ObfuscatedGetter(intValue = 354342637)
    int inactiveCount;
    @ObfuscatedName("ad")
    @ObfuscatedSignature(signature = "[Lkq;")
    final EntityType[] entityTypes;
    @ObfuscatedName("ae")
    final String[] nameParts;
    @ObfuscatedName("af")
    @ObfuscatedGetter(intValue = 354342637)
    int pendingUpdateCount;
    @ObfuscatedName("an")
    @ObfuscatedSignature(signature = "Lvy;")
    final RSBuffer scratchBuffer;
    @ObfuscatedName("ao")
    final boolean[] dirtyFlags;
    @ObfuscatedName("aq")
    final int[] removedIndices;
    @ObfuscatedName("as")
    int removedCount;
    @ObfuscatedName("at")
    final int[] activeIndices;
    @ObfuscatedName("au")
    final int[] inactiveIndices;
    @ObfuscatedName("ax")
    @ObfuscatedGetter(intValue = -424710833)
    int activeCount;
    @ObfuscatedName("az")
    @ObfuscatedSignature(signature = "[Lcs;")
    final PlayerSlot[] slots;

    @ObfuscatedName("ac")
    void applyDirtyEntityTypes(short var1) {
        for (int i = 0; i < this.activeCount; ++i) {
            int var3 = this.activeIndices[i];
            if (this.dirtyFlags[var3]) {
                PlayerSlot var4 = this.slots[var3];
                var4.setEntityType(this.entityTypes[var3], -1396544331);
                this.dirtyFlags[var3] = false;
            }
        }
    }

    @ObfuscatedName("ad")
    @ObfuscatedSignature(signature = "(Lvv;II)V", garbageValue = "856013933")
    void readLocalPlayerUpdate(PacketBuffer var1, int var2, int var3) {
        // The first bit of a local update says whether this player also has an update-mask block.
        // It is queued here so that readUpdateMasks reads it after all movement bits.
        boolean var3Flag = var1.readBits(1, (byte)7) == 1;
        if (var3Flag) {
            // The counter is held scaled: adding 2144647035 and then multiplying by 359829427
            // advances the real count by one, so this appends var2 to the end of the queue.
            this.pendingUpdateIndices[(this.pendingUpdateCount += 2144647035) * 359829427 - 1] = var2;
        }

        // This is a 2-bit movement type. 0 means no move or removal, 1 is one step, 2 is two steps
        // (running), and 3 is a larger teleport-style jump.
        int var4 = var1.readBits(2, (byte)7);
        PlayerSlot var5 = this.slots[var2];
        if (var4 == 0) {
            // Type 0 with an update block means the player stays put, so no entity-type change is
            // pending from movement.
            if(var3Flag) {
                this.dirtyFlags[var2] = false;
            } else {
                // The local player must never be removed from its own view. A removal aimed at
                // that index means the stream is out of step, so decoding aborts.
                if(var2 == client.localPlayerIndex) {
                    throw new RuntimeException();
                }

                var5.clearState(1481701847);
                // After a removal, one more bit may carry the slot's new region-level position,
                // using the same encoding as the inactive groups.
                if(var1.readBits(1, (byte)7) != 0) {
                    this.readPlayerMove(var1, var2, 2008955812);
                }

                // This appends to removedIndices with the same scaled-counter scheme.
                // releaseRemovedModels later frees the models of these slots.
                this.removedIndices[(this.removedCount += 411996315) * -141109869 - 1] = var2;
            }
        } else if (var4 == 1) {
            // This is a 3-bit direction for a single step. A negative decrement of 135553525 moves
            // x down one tile, and a positive one moves x up one tile. Codes 0-2 are y-1, codes
            // 3-4 keep y, and codes 5-7 are y+1, each ordered from low x to high x.
            int var6 = var1.readBits(3, (byte)7);
            // x is kept encoded with an obfuscation multiplier, hence the scaled steps
            WorldCoord var7 = var5.position;
            if(var6 == 0) {
                var7.x -= -135553525;
                --var7.y;
            } else if(var6 == 1) {
                --var7.y;
            } else if(var6 == 2) {
                var7.x -= 135553525;
                --var7.y;
            } else if(var6 == 3) {
                var7.x -= -135553525;
            } else if(var6 == 4) {
                var7.x -= 135553525;
            } else if(var6 == 5) {
                var7.x -= -135553525;
                ++var7.y;
            } else if(var6 == 6) {
                ++var7.y;
            } else if(var6 == 7) {
                var7.x -= 135553525;
                ++var7.y;
            }

            // Any movement marks the slot dirty and snapshots its current type.
            // applyDirtyEntityTypes then reapplies the type after decoding.
            this.dirtyFlags[var2] = true;
            this.entityTypes[var2] = var5.entityType;
        } else if (var4 == 2) {
            // This is a 4-bit direction for a two-tile run on a 5x5 ring around the player.
            // 271107050 is twice the one-tile x step. Codes 0-4 are y-2, 5-6 are y-1 at the x
            // edges, 7-8 are the same row, 9-10 are y+1, and 11-15 are y+2.
            int var6 = var1.readBits(4, (byte)7);
            WorldCoord var7 = var5.position;
            if(var6 == 0) {
                var7.x -= -271107050;
                var7.y -= 2;
            } else if(var6 == 1) {
                var7.x -= -135553525;
                var7.y -= 2;
            } else if(var6 == 2) {
                var7.y -= 2;
            } else if(var6 == 3) {
                var7.x -= 135553525;
                var7.y -= 2;
            } else if(var6 == 4) {
                var7.x -= 271107050;
                var7.y -= 2;
            } else if(var6 == 5) {
                var7.x -= -271107050;
                --var7.y;
            } else if(var6 == 6) {
                var7.x -= 271107050;
                --var7.y;
            } else if(var6 == 7) {
                var7.x -= -271107050;
            } else if(var6 == 8) {
                var7.x -= 271107050;
            } else if(var6 == 9) {
                var7.x -= -271107050;
                ++var7.y;
            } else if(var6 == 10) {
                var7.x -= 271107050;
                ++var7.y;
            } else if(var6 == 11) {
                var7.x -= -271107050;
                var7.y += 2;
            } else if(var6 == 12) {
                var7.x -= -135553525;
                var7.y += 2;
            } else if(var6 == 13) {
                var7.y += 2;
            } else if(var6 == 14) {
                var7.x -= 135553525;
                var7.y += 2;
            } else if(var6 == 15) {
                var7.x -= 271107050;
                var7.y += 2;
            }

            this.dirtyFlags[var2] = true;
            this.entityTypes[var2] = var5.entityType;
        } else {
            int var6;
            // A 0 bit selects a short relative jump in 12 bits. A 1 bit selects a full 30-bit
            // relative move.
            if(var1.readBits(1, (byte)7) == 0) {
                var6 = var1.readBits(12, (byte)7);
                // The 12-bit layout is plane delta (2 bits), dx (5 bits), dy (5 bits). For
                // example, 0x4FE gives plane +1, dx (0x4FE>>5)&31 = 7, and dy 30, which becomes
                // 30-32 = -2.
                int var7 = var6 >> 10;
                int var8 = var6 >> 5 & 31;
                // The 5-bit fields are two's complement, so values 16..31 map to -16..-1.
                if(var8 > 15) {
                    var8 -= 32;
                }

                int var9 = var6 & 31;
                if(var9 > 15) {
                    var9 -= 32;
                }

                WorldCoord var10 = var5.position;
                // The plane wraps modulo 4. A +1 delta applied on plane 3 lands on plane 0.
                var10.plane = (byte)(var7 + var10.plane & 3);
                // Multiplying by -135553525 turns a tile delta into the stored x form, consistent
                // with the single-step cases above.
                var10.x += var8 * -135553525;
                var10.y += var9;
                this.dirtyFlags[var2] = true;
                this.entityTypes[var2] = var5.entityType;
            } else {
                var6 = var1.readBits(30, (byte)7);
                int var7 = WorldCoord.getPlane(var6, 257643024);
                int var8 = WorldCoord.getX(var6, -820910170);
                int var9 = WorldCoord.getY(var6, -203751494);
                WorldCoord var10 = var5.position;
                var10.plane = (byte)(var7 + var10.plane & 3);
                // The real x is recovered by multiplying by -556958301, then the delta is added,
                // the result is wrapped to 14 bits (0..16383), and it is stored back in scaled
                // form.
                var10.x = ((var10.x * -556958301 + var8 & 16383) * -135553525);
                // y wraps to 14 bits the same way, so coordinates stay within 0..16383.
                var10.y = var9 + var10.y & 16383;
                this.dirtyFlags[var2] = true;
                this.entityTypes[var2] = var5.entityType;
            }
        }

    }

    @ObfuscatedName("ae")
    @ObfuscatedSignature(signature = "(I)V", garbageValue = "-2040127946")
    void releaseRemovedModels(int var1) {
        // removedCount is held scaled. Multiplying by -141109869 gives the number of slots
        // appended in readLocalPlayerUpdate.
        for (int i = 0; i < this.removedCount * -141109869; ++i) {
            int var3 = this.removedIndices[i];
            PlayerSlot var4 = this.slots[var3];

            Iterator var5 = client.npcTables.iterator();
            while (var5.hasNext()) {
                NpcTable var6 = (NpcTable) var5.next();
                // Each table keeps its own model per player index, so a removed player is released
                // from every table, not just one.
                EntityModel var7 = var6.models[var3];
                if(var7 != null ) {
                    var4.releaseModel(var7, 1053752896);
                    var6.models[var3] = null;
                    // The table is marked dirty only when a model was actually detached.
                    var6.markDirty(var3);
                }
            }
        }

    }

    @ObfuscatedName("ah")
    @ObfuscatedSignature(signature = "(Lvv;IB)V", garbageValue = "95")
    final void decodePlayerInfo(PacketBuffer var1, int var2, byte var3) {
        // The payload is decoded in a fixed order. First come the movement bit groups, then model
        // release and creation based on the new positions, then the update-mask blocks for the
        // queued players, and finally applying the pending entity types.
        this.beginSync(var1, var2);
        int var4 = var1.offset;
        // The queue of players with mask blocks is rebuilt on every packet. readLocalPlayerUpdate
        // and readPlayerMove append to it.
        this.pendingUpdateCount = 0;
        this.readMovementGroups(var1, -1630891958);
        this.releaseRemovedModels(1082969786);
        this.updateModelsInView(1157490276);
        this.readUpdateMasks(var1, -1845304357);
        clearAllDirty(this, (short)17329);

        // The bytes consumed must equal the declared packet size var2. Any mismatch means the
        // decoder and the stream disagree, so this throws instead of carrying on with a corrupt
        // state.
        if(var2 != var1.offset - var4) {
            throw new RuntimeException(var1.offset - var4 + " " + var2);
        } else {
            this.endSync(var1, var2);
        }
    }

    @ObfuscatedName("aj")
    @ObfuscatedSignature(signature = "(Lvv;I)V", garbageValue = "-1630891958")
    void readMovementGroups(PacketBuffer var1, int var2) {
        // This holds only the removals from this packet. releaseRemovedModels reads it right
        // after.
        this.removedCount = 0;

        int var4;
        int var5;
        int var6;
        int var7;
        int var8;
        // There are four passes in a fixed order. The first is active slots without flag bit 1,
        // the second is active slots with it, the third is inactive slots with it, and the fourth
        // is inactive slots without it. The server writes the groups in the same order, so
        // reordering them desyncs the bit stream.
        for (var4 = 0, PacketBuffer.beginBitAccess(var1, (byte)10), var5 = 0; var5 < this.activeCount; ++var5) {
            var6 = this.activeIndices[var5];
            var7 = this.slots[var6].flags;
            if((var7 & 1) == 0 ) {
                // A skip run covers the next var4 eligible slots with no bits read. Setting bit 2
                // marks them as skipped in this packet.
                if(var4 > 0) {
                    --var4;
                    PlayerSlot var9 = this.slots[var6];
                    var9.flags |= 2;
                } else {
                    var8 = var1.readBits(1, (byte)7);
                    if(var8 == 0) {
                        // A 0 bit starts a run. This slot is skipped, and readSkipCount gives how
                        // many further slots to skip.
                        var4 = this.readSkipCount(var1, (byte)-1);
                        PlayerSlot var10 = this.slots[var6];
                        var10.flags |= 2;
                    } else {
                        this.readLocalPlayerUpdate(var1, var6, 856013933);
                    }
                }
            }
        }

        var1.endBitAccess(-1462874345);
        // A skip run must not spill over into the next group. A leftover count means the stream is
        // malformed.
        if (var4 != 0) {
            throw new RuntimeException();
        }
        else {
            PacketBuffer.beginBitAccess(var1, (byte)37);
            for (var5 = 0; var5 < this.activeCount; ++var5) {
                var6 = this.activeIndices[var5];
                var7 = this.slots[var6].flags;
                if((var7 & 1) != 0) {
                    if (var4 > 0) {
                        --var4;
                        PlayerSlot var9 = this.slots[var6];
                        var9.flags |= 2;
                    } else {
                        var8 = var1.readBits(1, (byte)7);
                        if (var8 == 0) {
                            var4 = this.readSkipCount(var1, (byte)-71);
                            PlayerSlot var10 = this.slots[var6];
                            var10.flags |= 2;
                        } else
                            this.readLocalPlayerUpdate(var1, var6, 1538452721);
                    }
                }
            }

            var1.endBitAccess(114740204);
            if (var4 != 0) {
                throw new RuntimeException();
            }
            else {
                PacketBuffer.beginBitAccess(var1, (byte)6);
                for (var5 = 0; var5 < this.inactiveCount; ++var5) {
                    var6 = this.inactiveIndices[var5];
                    var7 = this.slots[var6].flags;
                    if ((var7 & 1) != 0) {
                        if(var4 > 0) {
                            --var4;
                            PlayerSlot var9 = this.slots[var6];
                            var9.flags |= 2;
                        } else {
                            var8 = var1.readBits(1, (byte)7);
                            if(var8 == 0) {
                                var4 = this.readSkipCount(var1, (byte)-41);
                                PlayerSlot var10 = this.slots[var6];
                                var10.flags |= 2;
                            } else if(this.readPlayerMove(var1, var6, 2008955812)) {
                                PlayerSlot var11 = this.slots[var6];
                                var11.flags |= 2;
                            }
                        }
                    }
                }

                var1.endBitAccess(445277565);
                if (var4 != 0) {
                    throw new RuntimeException();
                }
                else {
                    PacketBuffer.beginBitAccess(var1, (byte)9);
                    for (var5 = 0; var5 < this.inactiveCount; ++var5) {
                        var6 = this.inactiveIndices[var5];
                        var7 = this.slots[var6].flags;
                        if((var7 & 1) == 0) {
                            if (var4 > 0) {
                                --var4;
                                PlayerSlot var9 = this.slots[var6];
                                var9.flags |= 2;
                            } else {
                                var8 = var1.readBits(1, (byte)7);
                                if (var8 == 0) {
                                    var4 = this.readSkipCount(var1, (byte)-59);
                                    PlayerSlot var10 = this.slots[var6];
                                    var10.flags |= 2;
                                } else if(this.readPlayerMove(var1, var6, 2008955812)) {
                                    PlayerSlot var11 = this.slots[var6];
                                    var11.flags |= 2;
                                }
                            }
                        }
                    }

                    var1.endBitAccess(-1324002107);
                    if(var4 != 0) {
                        throw new RuntimeException();
                    } else {
                        // The active and inactive lists are rebuilt from scratch. Index 0 is never
                        // used, so slots run from 1 to 2047.
                        this.activeCount = 0;
                        this.inactiveCount = 0;

                        for (var5 = 1; var5 < 2048; ++var5) {
                            PlayerSlot var12 = this.slots[var5];
                            // Shifting moves this packet's bit 2 into bit 1, so slots skipped now
                            // are grouped separately next time and all other flags are cleared.
                            var12.flags >>= 1;
                            if(this.slots[var5].isActive(1150703408)) {
                                this.activeIndices[++this.activeCount - 1] = var5;
                            } else {
                                this.inactiveIndices[++this.inactiveCount - 1] = var5;
                            }
                        }

                    }
                }
            }
        }
    }

    @ObfuscatedName("an")
    @ObfuscatedSignature(signature = "(Lvv;II)Z", garbageValue = "2008955812")
    boolean readPlayerMove(PacketBuffer var1, int playerId, int var3) {
        PlayerSlot playerSlot = this.slots[playerId];
        // This 2-bit type is for a slot outside view. 0 adds the player to the view, 1 changes the
        // plane only, 2 moves one region step, and 3 is an arbitrary region delta.
        int var5 = var1.readBits(2, (byte)7);
        int var6;
        int var7;
        int var8;
        int var9;
        int var10;
        int var11;
        if(var5 == 0) {
            // The region position may be updated first, before the 13-bit local coordinates are
            // read.
            if(var1.readBits(1, (byte)7) != 0) {
                this.readPlayerMove(var1, playerId, 2008955812);
            }

            var6 = var1.readBits(13, (byte)7);
            var7 = var1.readBits(13, (byte)7);
            var8 = var1.readBits(1, (byte)7);
            boolean var14 = var8 == 1;
            // A newly added player can carry a mask block. It is queued the same way as in
            // readLocalPlayerUpdate.
            if (var14) {
                this.pendingUpdateIndices[(this.pendingUpdateCount += 2144647035) * 359829427 - 1] = playerId;
            }

            // Only a slot not already in view can be added. Adding an active slot means the stream
            // is out of step.
            if (playerSlot.isActive(-377252338)) {
                throw new RuntimeException();
            }

            PlayerSlot.initPosition(playerSlot, var6, var7, (byte)76);
            this.dirtyFlags[playerId] = false;
            return true;
        } else if (var5 == 1) {
            var6 = var1.readBits(2, (byte)7);
            var7 = playerSlot.packedCoord;
            // The plane delta wraps modulo 4.
            var8 = var6 + WorldCoord.getPlane(var7, 114581151) & 3;
            playerSlot.setPlane(var8, 1837717129);
            // The low 28 bits keep the region x and y, and only the plane in bits 28 and up is
            // replaced.
            playerSlot.packedCoord = (var7 & 268435455) + (var8 << 28);
            return false;
        } else if (var5 == 2) {
            var6 = var1.readBits(5, (byte)7);
            // The 5-bit value holds a plane delta in the top 2 bits and a direction in the low 3.
            // Directions 0-7 follow the same 8-neighbour order as the single-step case, applied to
            // region x (bits 14..21) and region y (low 8 bits).
            var7 = var6 >> 3;
            var8 = var6 & 7;
            var9 = playerSlot.packedCoord;
            var10 = var7 + WorldCoord.getPlane(var9, -834788175) & 3;
            var11 = var9 >> 14 & 255;
            int var12 = var9 & 255;
            if(var8 == 0) {
                --var11;
                --var12;
            }

            if(var8 == 1) {
                --var12;
            }

            if(var8 == 2) {
                ++var11;
                --var12;
            }

            if(var8 == 3) {
                --var11;
            }

            if(var8 == 4) {
                ++var11;
            }

            if(var8 == 5) {
                --var11;
                ++var12;
            }

            if(var8 == 6) {
                ++var12;
            }

            if(var8 == 7) {
                ++var11;
                ++var12;
            }

            playerSlot.setPlane(var10, 1184206701);
            playerSlot.packedCoord = WorldCoord.pack(var10, var11, var12, (byte)116);
            return false;
        } else {
            var6 = var1.readBits(18, (byte)7);
            // The 18-bit value holds a plane delta (2 bits), dx (8 bits) and dy (8 bits). Each
            // region coordinate wraps to 0..255, so a dx of 255 acts as -1.
            var7 = var6 >> 16;
            var8 = var6 >> 8 & 255;
            var9 = var6 & 255;
            var10 = playerSlot.packedCoord;
            var11 = var7 + WorldCoord.getPlane(var10, 13709917) & 3;
            playerSlot.setPlane(var11, -1977095033);
            int var12 = (WorldCoord.getX(var10, -820910170) + var8) & 255;
            int var13 = (WorldCoord.getY(var10, -947259665) + var9) & 255;
            playerSlot.packedCoord = WorldCoord.pack(playerSlot.getPlane((byte)-120), var12, var13, (byte)6);
            return false;
        }
    }

    @ObfuscatedName("ao")
    @ObfuscatedSignature(signature = "(Lvv;B)I", garbageValue = "-1")
    int readSkipCount(PacketBuffer var1, byte var2) {
        // A 2-bit width selector sets the run size: 0 gives none, 1 gives up to 31, 2 gives up to
        // 255, and 3 gives up to 2047. This covers every slot count in 2048.
        int var4 = var1.readBits(2, (byte)7);
        int var3;
        if(var4 == 0) {
            var3 = 0;
        } else if(var4 == 1) {
            var3 = var1.readBits(5, (byte)7);
        } else if(var4 == 2) {
            var3 = var1.readBits(8, (byte)7);
        } else {
            var3 = var1.readBits(11, (byte)7);
        }

        return var3;
    }

    @ObfuscatedName("as")
    @ObfuscatedSignature(signature = "(I)V", garbageValue = "-2040127946")
    void resetSlots( int var1) {
        this.activeCount = 0;

        // This resets every slot including index 0, while sync itself only iterates from 1 to
        // 2047.
        for (int var3 = 0; var3 < 2048; ++var3) {
            PlayerSlot var4 = this.slots[var3];
            PlayerSlot.reset(var4, 1561621827);
        }

    }

    @ObfuscatedName("au")
    @ObfuscatedSignature(signature = "(Lvv;III)V", garbageValue = "1182589201")
    void readUpdateBlocks(PacketBuffer var1, int var2, int var3, int var4) {
        PlayerSlot var6 = this.slots[var2];
        int var7 = Integer.MAX_VALUE;
        int var19;
        // Blocks are read in this fixed order, and each mask bit selects one block. The order must
        // match the writer, because the blocks carry no lengths of their own except where one is
        // read explicitly.
        if((var3 & 1024) != 0) {
            for (var19 = 0; var19 < 3; ++var19) {
                this.nameParts[var19] = var1.readString((byte)87);
            }

            var6.setNameParts(this.nameParts, (byte)59);
        }

        if((var3 & 8) != 0) {
            var19 = RSBuffer.readUnsignedShort(var1, (byte)-58);
            // This is a 24-bit value assembled from a short and a high byte. The all-ones value
            // 16777215 means none and becomes -1.
            var19 += var1.readUnsignedByte(2037925729) << 16;
            int var9 = 16777215;
            if (var19 == var9) {
                var19 = -1;
            }

            var6.setAppearanceId(var19, 1042863806);
        }

        PlayerInfoType var10;
        EntityType[] var14;
        if ((var3 & 512) != 0) {
            var14 = new EntityType[]{EntityType.TYPE_0, EntityType.TYPE_1, EntityType.TYPE_2, EntityType.TYPE_3, EntityType.TYPE_4, EntityType.TYPE_5, EntityType.TYPE_6, EntityType.TYPE_7, EntityType.TYPE_8};
            var6.entityType = (EntityType) Lookup.find(var14, var1.readRawByte((byte)76), -1896498685);
            if(var7 == Integer.MAX_VALUE) {
                this.entityTypes[var2] = var6.entityType;
            }
        }

        int var16;
        if ((var3 & 16) != 0) {
            var16 = RSBuffer.getUnsignedByte(var1, (byte)-77);
            // The block is length-prefixed by one unsigned byte, so it holds at most 255 bytes. It
            // is copied into its own buffer before being handed to the slot.
            byte[] var17 = new byte[var16];
            RSBuffer var21 = new RSBuffer(var17);
            var1.readBytes(var17, 0, var16, -41111164);
            PlayerSlot.setExtraData(var6, var21, (byte)123);
        }

        if ((var3 & 2) != 0) {
            var16 = RSBuffer.getUnsignedByte(var1, (byte)-124);
            int var18;
            int var22;
            int var25;
            int var26;
            int var28;
            int var29;
            int var31;
            if (var16 > 0) {
                for (var18 = 0; var18 < var16; ++var18) {
                    var22 = -1;
                    var28 = -1;
                    var25 = -1;
                    var26 = var1.readSmart((byte)2);
                    // 32767 introduces an extended entry with four smart fields. 32766 means no
                    // sequence (-1). Any other value is followed by a single extra field.
                    if (var26 == 32767) {
                        var26 = var1.readSmart((byte)2);
                        var28 = var1.readSmart((byte)2);
                        var22 = var1.readSmart((byte)2);
                        var25 = var1.readSmart((byte)2);
                    } else if (var26 == 32766) {
                        var26 = -1;
                    } else {
                        var28 = var1.readSmart((byte)2);
                    }

                    var29 = var1.readSmart((byte)2);
                    var6.setSequence(var26, var28, var22, var25, var29, (byte)-35);
                }
            }

            var16 = var1.readSmallCount((byte)26);
            if (var16 > 0) {
                for (var18 = 0; var18 < var16; ++var18) {
                    var22 = var1.readSmart((byte)2);
                    var28 = var1.readSmart((byte)2);
                    // 32767 as the second field clears the animation for var22 instead of setting
                    // one.
                    if (var28 != 32767) {
                        var26 = var1.readSmart((byte)2);
                        var29 = var1.readUnsignedByte(-922983424);
                        var31 = var29;
                        // The last value defaults to the byte just read, and only a positive var28
                        // carries an explicit count.
                        if (var28 > 0) {
                            var31 = var1.readSmallCount((byte)6);
                        }

                        var6.setAnimation(var22, var28, var26, var29, var31, (byte)2);
                    } else {
                        var6.clearAnim(var22, (byte)97);
                    }
                }
            }
        }

        if((var3 & 32) != 0) {
            // Leading fields are read and discarded; only the payload is copied
            RSBuffer.readUnsignedShort(var1, (byte)-90);
            var1.readUnsignedByte(-1177246164);
            RSBuffer.readSmartInt(var1, (byte)8);
            int var20 = var1.readUnsignedByte(-283670486);
            this.scratchBuffer.offset = 0;
            // This length is one unsigned byte (up to 255), which always fits the 5000-byte
            // scratch buffer.
            var1.readBytes(this.scratchBuffer.array, 0, var20, -888729046);
            this.scratchBuffer.offset = 0;
        }

        int var8;
        if ((var3 & '耀') != 0) {
            var19 = var1.readVarUnsigned((byte)1);
            var8 = var19 >> 8;
            int var15;
            // The high byte of the value selects how many extra raw bytes follow. Values 13..20
            // give 1..8 bytes, and anything else gives none. For example, 0x0F00 gives 15, so 3
            // bytes are read.
            if(var8 >= 13 && var8 <= 20) {
                var15 = var8 - 12;
            } else {
                var15 = 0;
            }

            var10 = (PlayerInfoType) Lookup.find(TypeTable.getTypes(1838023813), var1.readUnsignedByte(-799624875), -1997028121);
            boolean var27 = var1.readUnsignedByte(-225837912) == 1;
            int var30 = RSBuffer.readSmartInt(var1, (byte)-38);
            // This length comes from the stream, so it is bounded by the scratch buffer size
            // before copying. A negative or oversized value aborts decoding.
            if (var30 < 0 || var30 > this.scratchBuffer.array.length) {
                throw new RuntimeException();
            }

            this.scratchBuffer.offset = 0;
            var1.readBytes(this.scratchBuffer.array, 0, var30, (short)-12525);
            this.scratchBuffer.offset = 0;
            String var32 = TextUtils.replaceTitleTag(Codec.decode(BufferUtils.readRemaining(this.scratchBuffer, 1614039573), 1792590271));
            byte[] var33 = null;
            if (var15 > 0 && var15 <= 8) {
                var33 = new byte[var15];

                for (int var34 = 0; var34 < var15; ++var34) {
                    var33[var34] = var1.readRawByte((byte)34);
                }
            }

            var6.setPlayerInfo(var19, var10, var27, var32, var33, (byte)-75);
        }

        if ((var3 & 2048) != 0) {
            byte var24 = var1.readSubByte(1326785395);
            // 127 is a sentinel that forces TYPE_2. Other values are looked up in the type list.
            if (var24 == 127) {
                this.entityTypes[var2] = EntityType.TYPE_2;
            } else {
                var14 = this.entityTypes;
                EntityType[] var13 = new EntityType[]{EntityType.TYPE_0, EntityType.TYPE_1, EntityType.TYPE_2, EntityType.TYPE_3, EntityType.TYPE_4, EntityType.TYPE_5, EntityType.TYPE_6, EntityType.TYPE_7, EntityType.TYPE_8};
                var14[var2] = (EntityType) Lookup.find(var13, var24, -2132893300);
            }
        }

        if((var3 & 4096) != 0) {
            // Both coordinates are offset by client.mapBaseX.
            var8 = client.mapBaseX + RSBuffer.readUnsignedShort(var1, (byte)19);
            var19 = client.mapBaseX + var1.readVarUnsigned((byte)1);
            byte var12 = var1.readRawByte((byte)83);
            byte var11 = var1.readByte(-2036451884);
            byte var31 = var1.readNegByte(1342197840);
            byte var17 = (byte)var1.readUnsignedByte(1592184581);
            var6.setDamage(var8, var19, var12, var11, var31, var17, 781546064);
        }

        if ((var3 & 128) != 0) {
            String var30 = var1.readString((byte)5);
            var6.setOverheadText(var30, -1038905866);
        }

        if ((var3 & 1) != 0) {
            var19 = var1.readUnsignedShort((byte)113);
            if (var19 == 65535) {
                var19 = -1;
            }

            var8 = var1.readUnsignedByte(-1908332976);
            var6.setHeadIcon(var19, var8, -1568605273);
        }

        int var5;
        if ((var3 & 65536) != 0) {
            var19 = RSBuffer.readSmartInt(var1, (byte)76);

            for (var8 = 0; var8 < var19; ++var8) {
                var5 = RSBuffer.readSmartInt(var1, (byte)-4);
                int var31 = RSBuffer.readUnsignedShort(var1, (byte)-106);
                int var29 = var1.getInt((short)-7359);
                int var26 = var29 >> 16;
                // The int packs two 16-bit halves. For example, 0x00030010 gives 3 and 16.
                int var25 = var29 & '\uffff';
                var6.setHitsplat(var5, var31, var26, var25, (byte)-67);
            }
        }

        if ((var3 & 64) != 0) {
            var19 = var1.getUnsignedShort((byte)107);
            var6.setSpotAnim(var19, (byte)-36);
        }

        if ((var3 & 16384) != 0) {
            byte var9 = var1.readByte(-1387319944);
            byte var11 = var1.readSubByte(1153944865);
            byte var15 = var1.readByte(-1571559793);
            byte var12 = var1.readSubByte(506279505);
            int var13 = var1.readVarUnsigned((byte)1) + client.mapBaseX;
            int var17 = var1.readUnsignedShort((byte)38) + client.mapBaseX;
            int var18 = var1.readVarUnsigned((byte)1);
            // This passes whether the slot moved in this packet, so the movement can account for a
            // step already applied.
            PlayerSlot.initMovement(var6, var9, var11, var15, var12, var13, var17, var18, this.dirtyFlags[var2], (byte)13);
        }

    }

    @ObfuscatedName("ax")
    @ObfuscatedSignature(signature = "(I)V", garbageValue = "1157490276")
    void updateModelsInView( final int var1) {
        // The focus is recomputed on every pass. It stays -1 unless the local player stands inside
        // a table's region that has a target.
        FocusState.focusedTarget = -1;

        for (int var3 = 0; var3 < this.activeCount; ++var3) {
            int var4 = this.activeIndices[var3];
            PlayerSlot var5 = this.slots[var4];
            WorldCoord var6 = var5.position;

            Iterator var7 = client.npcTables.iterator();
            while (var7.hasNext()) {
                NpcTable var8 = (NpcTable) var7.next();
                EntityModel var9 = var8.models[var4];
                // A player is in a table's region only when strictly inside its bounds. x is read
                // back by multiplying by -556958301.
                boolean var10 = var6.x * -556958301 > var8.regionX && var6.y > var8.regionY && var6.x * -556958301 < var8.regionWidth + var8.regionX && var6.y < var8.regionHeight + var8.regionY;
                if(var4 == client.localPlayerIndex && var10 && var8.targetId != -1) {
                    FocusState.focusedTarget = var8.targetId;
                }

                // A model is created on entering a region and released on leaving it. The shared
                // emptyModel instance is never released here.
                if (var10 && var9 == null) {
                    var9 = var5.createModel(var4, var8, -905733026);
                    PlayerSlot.attachModel(var5, var9, 1578681233);
                    var8.models[var4] = var9;
                    var8.markDirty(var4);
                } else if(!var10 && var9 != null && var9 != GameEngineHolder.emptyModel) {
                    var5.releaseModel(var9, 1053752896);
                    var8.models[var4] = null;
                    var8.markDirty(var4);
                }
            }
        }

    }

    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(Lvv;B)V")
    final void initLocalPlayerPositions(PacketBuffer var1, byte var2) {
        this.releaseRemovedModels(-2040127946);
        PacketBuffer.beginBitAccess(var1, (byte)93);
        int var4 = client.localIndex * -574230191;
        PlayerSlot var5 = this.slots[var4];
        int var6 = var1.readBits(30, (byte)7);
        var5.setTarget(-1, -307331753);
        var5.position.unpack(var6, 1106107104);
        var5.flags = 0;
        EntityModel var7 = var5.createModel(var4, CollisionFlags.inputState, -905733026);
        PlayerSlot.attachModel(var5, var7, -631911090);
        CollisionFlags.inputState.modelsByIndex[var4] = var7;
        CollisionFlags.inputState.refreshIndex(var4);
        GameEngineHolder.emptyModel = var7;
        this.activeCount = 0;
        // Index is derived through obfuscation multipliers; removedCount itself is left unchanged
        int[] indices = this.removedIndices;
        int slotIndex = this.removedCount - 153384529;
        this.inactiveCount = slotIndex * 354342637;
        indices[slotIndex * -424710833 - 1] = var4;
        this.inactiveCount = 0;

        // Every other index from 1 to 2047 receives an 18-bit region position (plane, x, y) as a
        // starting point.
        for (int var9 = 1; var9 < 2048; ++var9) {
            if(var9 != var4) {
                int var10 = var1.readBits(18, (byte)7);
                int var11 = var10 >> 16;
                int var8 = var10 >> 8 & 255;
                int var12 = var10 & 255;
                this.slots[var9].setPackedCoord(WorldCoord.pack(var11, var8, var12, (byte)-50), -1661386056);
                this.removedIndices[++this.pendingUpdateCount - 1] = var9;
            }
        }

        var1.finish(508136829);
    }

    @ObfuscatedName("az")
    @ObfuscatedSignature(signature = "(Lvv;I)V", garbageValue = "-1845304357")
    void readUpdateMasks(PacketBuffer var1, int var2) {
        // pendingUpdateCount is held scaled, and multiplying by 359829427 gives the queued count.
        for (int var4 = 0; var4 < this.pendingUpdateCount * 359829427; ++var4) {
            int var5 = this.pendingUpdateIndices[var4];
            int var6 = RSBuffer.getUnsignedByte(var1, (byte)-95);
            // The mask is one byte, extended by a second byte when bit 4 is set and a third when
            // bit 256 is set. For example, bytes 0x04 and 0x01 give mask 0x104, which in turn
            // requires a third byte.
            if((var6 & 4) != 0) {
                var6 += RSBuffer.getUnsignedByte(var1, (byte)-118) << 8;
            }

            if((var6 & 256) != 0) {
                var6 += RSBuffer.getUnsignedByte(var1, (byte)-71) << 16;
            }

            this.readUpdateBlocks(var1, var5, var6, 1182589201);
        }

    }

    @ObfuscatedName("lq")
    @ObfuscatedSignature(signature = "(Lvv;I)V")
    public void beginSync(PacketBuffer buffer, int var2 ) {
        // ClientState.syncing stays true for the whole decode, and endSync clears it before models
        // are refreshed.
        ClientState.syncing = true;
    }

    @ObfuscatedName("vg")
    @ObfuscatedSignature(signature = "(Lvv;I)V")
    public void endSync(PacketBuffer buffer, int var2 ) {
        ClientState.syncing = false;

        // Models are refreshed only after all blocks are applied, so each one sees the final state
        // of this packet.
        for (int var4 = 0; var4 < this.activeCount; ++var4) {
            PlayerSlot var5 = this.slots[this.activeIndices[var4]];
            ArrayList var6 = var5.models;

            for (int var7 = 0; var7 < var6.size(); ++var7) {
                EntityModel var8 = (EntityModel) var6.get(var7);
                var8.refresh();
            }
        }

    }

    @ObfuscatedName("yx")
    @ObfuscatedSignature(signature = "(Lec;S)V")
    public static void clearAllDirty(PlayerSyncManager manager, short var1) {
        if(manager == null) {
            manager.applyDirtyEntityTypes(var1);
        } else {
            for (int var3 = 0; var3 < manager.activeCount; ++var3) {
                int var4 = manager.activeIndices[var3];
                if (manager.dirtyFlags[var4]) {
                    PlayerSlot var5 = manager.slots[var4];
                    var5.setEntityType(manager.entityTypes[var4], -1396544331);
                    manager.dirtyFlags[var4] = false;
                }
            }
        }

    }

    @ObfuscatedName("af")
    @ObfuscatedSignature(signature = "(I)I", garbageValue = "585853899")
    static final int getSharedValue(int var0 ) {
        return SharedState.value;
    }

    @ObfuscatedName("fd")
    @ObfuscatedSignature(signature = "(Lec;Lvv;B)V")
    public static void initLocalPlayer(PlayerSyncManager manager, PacketBuffer buffer, byte var2) {
        if(manager == null) {
            manager.initLocalPlayerPositions(buffer, var2);
        }

        // All slots are cleared before the local player is placed with its full 30-bit position.
        // It becomes the only active entry, and every other index becomes inactive with a region
        // position.
        manager.resetSlots(-2040127946);
        PacketBuffer.beginBitAccess(buffer, (byte)93);
        int var4 = client.localPlayerIndex;
        PlayerSlot var5 = manager.slots[var4];
        int var6 = buffer.readBits(30, (byte)7);
        var5.setPackedCoord(-1, -307331753);
        var5.position.unpack(var6, 1106107104);
        var5.flags = 0;
        EntityModel var7 = var5.createModel(var4, CollisionFlags.inputState, -905733026);
        PlayerSlot.attachModel(var5, var7, -631911090);
        CollisionFlags.inputState.models[var4] = var7;
        CollisionFlags.inputState.markDirty(var4);
        GameEngineHolder.emptyModel = var7;
        manager.activeCount = 0;
        manager.activeIndices[++manager.activeCount - 1] = var4;
        manager.inactiveCount = 0;

        for (int var9 = 1; var9 < 2048; ++var9) {
            if(var9 != var4) {
                int var10 = buffer.readBits(18, (byte)7);
                int var11 = var10 >> 16;
                int var8 = var10 >> 8 & 255;
                int var12 = var10 & 255;
                manager.slots[var9].setPackedCoord(WorldCoord.pack(var11, var8, var12, (byte)-50), -1661386056);
                manager.inactiveIndices[++manager.inactiveCount - 1] = var9;
            }
        }

        buffer.endBitAccess(508136829);
    }

    PlayerSyncManager() {
        this.pendingUpdateIndices = new int[2048];
        this.inactiveCount = 0;
        this.entityTypes = new EntityType[2048];
        this.nameParts = new String[3];
        this.pendingUpdateCount = 0;
        // The scratch buffer has a fixed 5000-byte size, which sets the upper bound for the length
        // check on the text block.
        this.scratchBuffer = new RSBuffer(new byte[5000]);
        this.dirtyFlags = new boolean[2048];
        this.removedIndices = new int[2048];
        this.removedCount = 0;
        this.activeIndices = new int[2048];
        this.inactiveIndices = new int[2048];
        this.activeCount = 0;
        this.slots = new PlayerSlot[2048];

        // Every one of the 2048 slots is created up front, so slots[i] is never null for any index
        // in range.
        for (int var1 = 0; var1 < 2048; ++var1) {
            this.slots[var1] = new PlayerSlot(var1);
        }
    }
}

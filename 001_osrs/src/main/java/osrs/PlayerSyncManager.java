/*
 * Decodes the player-information packet that keeps 2048 player slots in step with the stream.
 * decodePlayerInfo drives a fixed sequence. readMovementGroups walks the active and inactive index
 * lists in four bit-packed passes, queuing indices that carry update blocks and recording
 * removals. Models are then released or created per NpcTable according to each player's position,
 * and readUpdateMasks reads the byte-aligned blocks for the queued indices. Last, pending entity
 * types are pushed onto dirty slots. The index lists, slot flags, dirty flags and both queues are
 * shared state that each stage leaves for the next, and initLocalPlayer or
 * initLocalPlayerPositions seeds the lists and positions from a separate bit-packed block.
 */
package osrs;

import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * Holds one PlayerSlot per index 0..2047 plus parallel per-index arrays and two per-packet queues
 * whose counters are stored scaled and read back through a fixed multiplier.
 */
@ObfuscatedName("ec")
public class PlayerSyncManager {
    @ObfuscatedName("ak")
    @ObfuscatedSignature(signature = "Lvi;")
    static SyncStateType syncState;

    /**
     * Indices whose update blocks follow the movement data, in the order their update bit was
     * read; readUpdateMasks consumes them in that same order.
     */
    @ObfuscatedName("aa")
    final int[] pendingUpdateIndices;
    /**
     * Number of valid entries at the front of inactiveIndices, rebuilt at the end of
     * readMovementGroups.
     */
    @ObfuscatedName("ac")
    @ObfuscatedGetter(intValue = 354342637)
    int inactiveCount;
    /**
     * Pending entity type per index, recorded by movement decode and masks 512 and 2048; it
     * reaches the slot only when the index is dirty and active.
     */
    @ObfuscatedName("ad")
    @ObfuscatedSignature(signature = "[Lkq;")
    final EntityType[] entityTypes;
    @ObfuscatedName("ae")
    final String[] nameParts;
    /**
     * Stored scaled: readUpdateMasks multiplies it by 359829427 to get the real count, and
     * decodePlayerInfo zeroes it per packet.
     */
    @ObfuscatedName("af")
    @ObfuscatedGetter(intValue = 354342637)
    int pendingUpdateCount;
    /**
     * Reused 5000-byte work buffer; its capacity bounds the text length accepted by the mask 32768
     * block.
     */
    @ObfuscatedName("an")
    @ObfuscatedSignature(signature = "Lvy;")
    final RSBuffer scratchBuffer;
    /**
     * Set when movement decode changes a position, cleared once the pending type is applied or the
     * player is added or stays in place.
     */
    @ObfuscatedName("ao")
    final boolean[] dirtyFlags;
    /**
     * Indices removed during this packet, consumed by releaseRemovedModels.
     */
    @ObfuscatedName("aq")
    final int[] removedIndices;
    /**
     * Stored scaled; the real count is removedCount * -141109869.
     */
    @ObfuscatedName("as")
    int removedCount;
    /**
     * Indices 1..2047 whose slot reports isActive, rebuilt after each packet; initializers seed it
     * with only the local index.
     */
    @ObfuscatedName("at")
    final int[] activeIndices;
    /**
     * The complement of activeIndices within 1..2047 after a rebuild.
     */
    @ObfuscatedName("au")
    final int[] inactiveIndices;
    @ObfuscatedName("ax")
    @ObfuscatedGetter(intValue = -424710833)
    int activeCount;
    @ObfuscatedName("az")
    @ObfuscatedSignature(signature = "[Lcs;")
    final PlayerSlot[] slots;

    /**
     * Copies each active slot's pending type from entityTypes onto the slot, only where the dirty
     * flag is set, then clears the flag so the same type is not applied twice. Inactive indices
     * are not visited.
     */
    @ObfuscatedName("ac")
    void applyDirtyEntityTypes(short dummy) {
        for (int i = 0; i < this.activeCount; ++i) {
            int index = this.activeIndices[i];
            if (this.dirtyFlags[index]) {
                this.slots[index].setEntityType(this.entityTypes[index], -1396544331);
                this.dirtyFlags[index] = false;
            }
        }
    }

    /**
     * Decodes one record for a player in the active list: a 1-bit update flag, then a 2-bit move
     * type. Type 0 without an update removes the player. Type 1 is a one-tile step with a 3-bit
     * direction, type 2 a two-tile step with a 4-bit direction, and type 3 a jump. Every move
     * records the slot's current entityType as pending and sets the dirty flag.
     */
    @ObfuscatedName("ad")
    @ObfuscatedSignature(signature = "(Lvv;II)V", garbageValue = "856013933")
    void readLocalPlayerUpdate(PacketBuffer buffer, int index, int dummy) {
        // The flag is read before the move type, so indices are queued in stream order, which is
        // the order readUpdateMasks later reads their blocks.
        boolean hasUpdate = buffer.readBits(1, (byte)7) == 1;
        if (hasUpdate) {
            // The counter is held scaled: adding 2144647035 and then multiplying by 359829427
            // advances the real count by one, so this appends index to the end of the queue.
            this.pendingUpdateIndices[(this.pendingUpdateCount += 2144647035) * 359829427 - 1] = index;
        }

        int moveType = buffer.readBits(2, (byte)7);
        PlayerSlot slot = this.slots[index];
        // Type 0 with an update means the player stayed put; type 0 without one means the player
        // leaves view.
        if (moveType == 0) {
            if(hasUpdate) {
                this.dirtyFlags[index] = false;
            } else {
                // A removal naming the local player is treated as a broken stream and throws.
                if(index == client.localPlayerIndex) {
                    throw new RuntimeException();
                }

                slot.clearState(1481701847);
                // A set bit carries a region-level move for the departing player, decoded with the
                // inactive-player reader; its return value is ignored here.
                if(buffer.readBits(1, (byte)7) != 0) {
                    this.readPlayerMove(buffer, index, 2008955812);
                }

                // Same scaled append as for pendingUpdateIndices; releaseRemovedModels reads the
                // list back with the matching multiplier -141109869.
                this.removedIndices[(this.removedCount += 411996315) * -141109869 - 1] = index;
            }
        } else if (moveType == 1) {
            // Directions 0..7 walk the eight neighbours row by row from (x-1, y-1) to (x+1, y+1),
            // skipping the centre. The jump branch below adds dx * -135553525 for dx tiles, so
            // subtracting -135553525 moves x down one tile and subtracting 135553525 moves it up
            // one. Example: direction 5 gives x-1, y+1.
            int direction = buffer.readBits(3, (byte)7);
            // x is kept encoded with an obfuscation multiplier, hence the scaled steps
            WorldCoord position = slot.position;
            if(direction == 0) {
                position.x -= -135553525;
                --position.y;
            } else if(direction == 1) {
                --position.y;
            } else if(direction == 2) {
                position.x -= 135553525;
                --position.y;
            } else if(direction == 3) {
                position.x -= -135553525;
            } else if(direction == 4) {
                position.x -= 135553525;
            } else if(direction == 5) {
                position.x -= -135553525;
                ++position.y;
            } else if(direction == 6) {
                ++position.y;
            } else if(direction == 7) {
                position.x -= 135553525;
                ++position.y;
            }

            this.dirtyFlags[index] = true;
            this.entityTypes[index] = slot.entityType;
        } else if (moveType == 2) {
            // Sixteen directions cover the outer ring of the 5x5 square around the player. Rows
            // y-2 and y+2 take five entries each (x-2..x+2), while rows y-1, y and y+1 take only
            // the two edge cells. 271107050 is twice the one-tile unit, so direction 0 moves (-2,
            // -2) and 15 moves (+2, +2).
            int direction = buffer.readBits(4, (byte)7);
            WorldCoord position = slot.position;
            if(direction == 0) {
                position.x -= -271107050;
                position.y -= 2;
            } else if(direction == 1) {
                position.x -= -135553525;
                position.y -= 2;
            } else if(direction == 2) {
                position.y -= 2;
            } else if(direction == 3) {
                position.x -= 135553525;
                position.y -= 2;
            } else if(direction == 4) {
                position.x -= 271107050;
                position.y -= 2;
            } else if(direction == 5) {
                position.x -= -271107050;
                --position.y;
            } else if(direction == 6) {
                position.x -= 271107050;
                --position.y;
            } else if(direction == 7) {
                position.x -= -271107050;
            } else if(direction == 8) {
                position.x -= 271107050;
            } else if(direction == 9) {
                position.x -= -271107050;
                ++position.y;
            } else if(direction == 10) {
                position.x -= 271107050;
                ++position.y;
            } else if(direction == 11) {
                position.x -= -271107050;
                position.y += 2;
            } else if(direction == 12) {
                position.x -= -135553525;
                position.y += 2;
            } else if(direction == 13) {
                position.y += 2;
            } else if(direction == 14) {
                position.x -= 135553525;
                position.y += 2;
            } else if(direction == 15) {
                position.x -= 271107050;
                position.y += 2;
            }

            this.dirtyFlags[index] = true;
            this.entityTypes[index] = slot.entityType;
        } else {
            int bits;
            // A 0 bit selects a short relative jump packed in 12 bits; otherwise a 30-bit delta
            // follows whose x and y wrap.
            if(buffer.readBits(1, (byte)7) == 0) {
                bits = buffer.readBits(12, (byte)7);
                // Layout: top 2 bits plane delta, next 5 bits dx, low 5 bits dy. The 5-bit fields
                // are two's complement, so 16..31 become -16..-1. Example: bits 1150 give
                // planeDelta 1, dx 3 and dy 30, which becomes -2.
                int planeDelta = bits >> 10;
                int dx = bits >> 5 & 31;
                if(dx > 15) {
                    dx -= 32;
                }

                int dy = bits & 31;
                if(dy > 15) {
                    dy -= 32;
                }

                WorldCoord position = slot.position;
                // Addition binds before the mask, so the plane wraps within 0..3: plane 3 with
                // delta 2 becomes 1.
                position.plane = (byte)(planeDelta + position.plane & 3);
                position.x += dx * -135553525;
                position.y += dy;
                this.dirtyFlags[index] = true;
                this.entityTypes[index] = slot.entityType;
            } else {
                // The plane, x and y deltas are split out by the WorldCoord helpers; x and y are
                // then wrapped into 0..16383.
                bits = buffer.readBits(30, (byte)7);
                int planeDelta = WorldCoord.getPlane(bits, 257643024);
                int dx = WorldCoord.getX(bits, -820910170);
                int dy = WorldCoord.getY(bits, -203751494);
                WorldCoord position = slot.position;
                position.plane = (byte)(planeDelta + position.plane & 3);
                // Multiplying by -556958301 reads x in tiles, the same factor updateModelsInView
                // uses against region bounds. The sum is masked to 14 bits and scaled back by
                // -135553525 before storing.
                position.x = ((position.x * -556958301 + dx & 16383) * -135553525);
                position.y = dy + position.y & 16383;
                this.dirtyFlags[index] = true;
                this.entityTypes[index] = slot.entityType;
            }
        }

    }

    /**
     * For each index removed in this packet, detaches that player's model from every NpcTable
     * holding one, clears the entry and marks the index dirty in the table. It reads
     * removedIndices as readMovementGroups left them, so it must run after that pass.
     */
    @ObfuscatedName("ae")
    @ObfuscatedSignature(signature = "(I)V", garbageValue = "-2040127946")
    void releaseRemovedModels(int dummy) {
        // removedCount is held scaled; multiplying by -141109869 yields the number of entries
        // appended.
        for (int i = 0; i < this.removedCount * -141109869; ++i) {
            int index = this.removedIndices[i];
            PlayerSlot slot = this.slots[index];

            Iterator tables = client.npcTables.iterator();
            while (tables.hasNext()) {
                NpcTable table = (NpcTable) tables.next();
                EntityModel model = table.models[index];
                if(model != null ) {
                    slot.releaseModel(model, 1053752896);
                    table.models[index] = null;
                    table.markDirty(index);
                }
            }
        }

    }

    /**
     * Entry point for one packet of packetSize bytes. Movement passes must come first because they
     * fill both queues, and model handling must follow them because it relies on the new positions
     * and removals. The update blocks come after all bit-packed data, and pending types are
     * applied last so that types set by update blocks are included.
     */
    @ObfuscatedName("ah")
    @ObfuscatedSignature(signature = "(Lvv;IB)V", garbageValue = "95")
    final void decodePlayerInfo(PacketBuffer buffer, int packetSize, byte dummy) {
        this.beginSync(buffer, packetSize);
        // The start offset is taken after beginSync, so the size check counts only bytes consumed
        // by the stages below.
        int startOffset = buffer.offset;
        // The update queue is reset here, while removedCount is reset inside readMovementGroups;
        // both lists hold one packet's entries.
        this.pendingUpdateCount = 0;
        this.readMovementGroups(buffer, -1630891958);
        this.releaseRemovedModels(1082969786);
        this.updateModelsInView(1157490276);
        // Update blocks sit byte-aligned after every movement pass has ended bit access, so they
        // can only be read at this point.
        this.readUpdateMasks(buffer, -1845304357);
        clearAllDirty(this, (short)17329);

        // The bytes consumed must equal the declared packet size packetSize. Any mismatch means the
        // decoder and the stream disagree, so this throws instead of carrying on with a corrupt
        // state.
        if(packetSize != buffer.offset - startOffset) {
            throw new RuntimeException(buffer.offset - startOffset + " " + packetSize);
        } else {
            // endSync runs only when the size matches; after a mismatch ClientState.syncing stays
            // true and models are not refreshed.
            this.endSync(buffer, packetSize);
        }
    }

    /**
     * Four bit-packed passes, each ended with endBitAccess: active slots without flag value 1,
     * active slots with it, inactive slots with it, and inactive slots without it. Each eligible
     * slot either starts a skip run (a 0 bit, then readSkipCount) or is decoded. A run may not
     * outlast its pass; a leftover count throws. Afterwards both index lists are rebuilt from the
     * slots.
     */
    @ObfuscatedName("aj")
    @ObfuscatedSignature(signature = "(Lvv;I)V", garbageValue = "-1630891958")
    void readMovementGroups(PacketBuffer buffer, int dummy) {
        this.removedCount = 0;

        int skipCount;
        int i;
        int index;
        int flags;
        int updateBit;
        // skipCount carries from one pass into the next, which is consistent only because each
        // pass must finish with it at zero.
        for (skipCount = 0, PacketBuffer.beginBitAccess(buffer, (byte)10), i = 0; i < this.activeCount; ++i) {
            index = this.activeIndices[i];
            flags = this.slots[index].flags;
            if((flags & 1) == 0 ) {
                // A skip run covers the next skipCount eligible slots with no bits read. Setting
                // bit 2 marks them as skipped in this packet.
                if(skipCount > 0) {
                    --skipCount;
                    this.slots[index].flags |= 2;
                } else {
                    updateBit = buffer.readBits(1, (byte)7);
                    if(updateBit == 0) {
                        // The slot that read the 0 bit is itself skipped, and the returned count
                        // covers further eligible slots. Example: a count of 3 skips this slot and
                        // the next three that pass the flag test.
                        skipCount = this.readSkipCount(buffer, (byte)-1);
                        this.slots[index].flags |= 2;
                    } else {
                        this.readLocalPlayerUpdate(buffer, index, 856013933);
                    }
                }
            }
        }

        buffer.endBitAccess(-1462874345);
        if (skipCount != 0) {
            throw new RuntimeException();
        }
        else {
            PacketBuffer.beginBitAccess(buffer, (byte)37);
            for (i = 0; i < this.activeCount; ++i) {
                index = this.activeIndices[i];
                flags = this.slots[index].flags;
                if((flags & 1) != 0) {
                    if (skipCount > 0) {
                        --skipCount;
                        this.slots[index].flags |= 2;
                    } else {
                        updateBit = buffer.readBits(1, (byte)7);
                        if (updateBit == 0) {
                            skipCount = this.readSkipCount(buffer, (byte)-71);
                            this.slots[index].flags |= 2;
                        } else
                            this.readLocalPlayerUpdate(buffer, index, 1538452721);
                    }
                }
            }

            buffer.endBitAccess(114740204);
            if (skipCount != 0) {
                throw new RuntimeException();
            }
            else {
                PacketBuffer.beginBitAccess(buffer, (byte)6);
                // Inactive slots go through readPlayerMove; a true return, meaning the player was
                // added at a full position, marks the slot just like a skip.
                for (i = 0; i < this.inactiveCount; ++i) {
                    index = this.inactiveIndices[i];
                    flags = this.slots[index].flags;
                    if ((flags & 1) != 0) {
                        if(skipCount > 0) {
                            --skipCount;
                            this.slots[index].flags |= 2;
                        } else {
                            updateBit = buffer.readBits(1, (byte)7);
                            if(updateBit == 0) {
                                skipCount = this.readSkipCount(buffer, (byte)-41);
                                this.slots[index].flags |= 2;
                            } else if(this.readPlayerMove(buffer, index, 2008955812)) {
                                this.slots[index].flags |= 2;
                            }
                        }
                    }
                }

                buffer.endBitAccess(445277565);
                if (skipCount != 0) {
                    throw new RuntimeException();
                }
                else {
                    PacketBuffer.beginBitAccess(buffer, (byte)9);
                    for (i = 0; i < this.inactiveCount; ++i) {
                        index = this.inactiveIndices[i];
                        flags = this.slots[index].flags;
                        if((flags & 1) == 0) {
                            if (skipCount > 0) {
                                --skipCount;
                                this.slots[index].flags |= 2;
                            } else {
                                updateBit = buffer.readBits(1, (byte)7);
                                if (updateBit == 0) {
                                    skipCount = this.readSkipCount(buffer, (byte)-59);
                                    this.slots[index].flags |= 2;
                                } else if(this.readPlayerMove(buffer, index, 2008955812)) {
                                    this.slots[index].flags |= 2;
                                }
                            }
                        }
                    }

                    buffer.endBitAccess(-1324002107);
                    if(skipCount != 0) {
                        throw new RuntimeException();
                    } else {
                        // Both lists are rebuilt from scratch. Shifting flags right turns value 2,
                        // set during this packet, into value 1, which picks the pass group next
                        // packet. Example: flags 2 or 3 become 1, and flags 1 becomes 0.
                        this.activeCount = 0;
                        this.inactiveCount = 0;

                        // Index 0 is never listed; each index 1..2047 lands in exactly one list
                        // according to isActive.
                        for (i = 1; i < 2048; ++i) {
                            this.slots[i].flags >>= 1;
                            if(this.slots[i].isActive(1150703408)) {
                                this.activeIndices[++this.activeCount - 1] = i;
                            } else {
                                this.inactiveIndices[++this.inactiveCount - 1] = i;
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Decodes a record for a player not in the active list and returns whether the player was
     * added. Type 0 adds the player at a full position: an optional nested region move, 13-bit x,
     * 13-bit y and a 1-bit update flag, and the slot must not already be active. Types 1 to 3 only
     * rewrite packedCoord and return false.
     */
    @ObfuscatedName("an")
    @ObfuscatedSignature(signature = "(Lvv;II)Z", garbageValue = "2008955812")
    boolean readPlayerMove(PacketBuffer buffer, int playerId, int dummy) {
        PlayerSlot playerSlot = this.slots[playerId];
        int moveType = buffer.readBits(2, (byte)7);
        int bits;
        int valueA;
        int valueB;
        int valueC;
        int valueD;
        int valueE;
        if(moveType == 0) {
            // A set bit means a region-level move precedes the full position; its result is
            // ignored because this call returns true regardless.
            if(buffer.readBits(1, (byte)7) != 0) {
                this.readPlayerMove(buffer, playerId, 2008955812);
            }

            bits = buffer.readBits(13, (byte)7);
            valueA = buffer.readBits(13, (byte)7);
            valueB = buffer.readBits(1, (byte)7);
            boolean hasUpdate = valueB == 1;
            // Queued exactly as in readLocalPlayerUpdate, so the new player's block is read in
            // this same packet.
            if (hasUpdate) {
                this.pendingUpdateIndices[(this.pendingUpdateCount += 2144647035) * 359829427 - 1] = playerId;
            }

            if (playerSlot.isActive(-377252338)) {
                throw new RuntimeException();
            }

            PlayerSlot.initPosition(playerSlot, bits, valueA, (byte)76);
            this.dirtyFlags[playerId] = false;
            return true;
        } else if (moveType == 1) {
            // 2-bit plane delta. packedCoord keeps the plane from bit 28 up, so masking with
            // 268435455 keeps the low 28 bits and the new plane is shifted back in. Example: plane
            // 3 with delta 2 becomes plane 1.
            bits = buffer.readBits(2, (byte)7);
            valueA = playerSlot.packedCoord;
            valueB = bits + WorldCoord.getPlane(valueA, 114581151) & 3;
            playerSlot.setPlane(valueB, 1837717129);
            playerSlot.packedCoord = (valueA & 268435455) + (valueB << 28);
            return false;
        } else if (moveType == 2) {
            // 5 bits: the top 2 are a plane delta and the low 3 a direction in the same neighbour
            // order as single steps. The direction is applied to region x (bits 14..21 of
            // packedCoord) and region y (low 8 bits).
            bits = buffer.readBits(5, (byte)7);
            valueA = bits >> 3;
            valueB = bits & 7;
            valueC = playerSlot.packedCoord;
            valueD = valueA + WorldCoord.getPlane(valueC, -834788175) & 3;
            valueE = valueC >> 14 & 255;
            int regionY = valueC & 255;
            if(valueB == 0) {
                --valueE;
                --regionY;
            }

            if(valueB == 1) {
                --regionY;
            }

            if(valueB == 2) {
                ++valueE;
                --regionY;
            }

            if(valueB == 3) {
                --valueE;
            }

            if(valueB == 4) {
                ++valueE;
            }

            if(valueB == 5) {
                --valueE;
                ++regionY;
            }

            if(valueB == 6) {
                ++regionY;
            }

            if(valueB == 7) {
                ++valueE;
                ++regionY;
            }

            playerSlot.setPlane(valueD, 1184206701);
            playerSlot.packedCoord = WorldCoord.pack(valueD, valueE, regionY, (byte)116);
            return false;
        } else {
            // 18 bits: a 2-bit plane delta, an 8-bit x delta and an 8-bit y delta; the sums wrap
            // within 0..255. Example: region x 250 plus 10 gives 4.
            bits = buffer.readBits(18, (byte)7);
            valueA = bits >> 16;
            valueB = bits >> 8 & 255;
            valueC = bits & 255;
            valueD = playerSlot.packedCoord;
            valueE = valueA + WorldCoord.getPlane(valueD, 13709917) & 3;
            playerSlot.setPlane(valueE, -1977095033);
            int x = (WorldCoord.getX(valueD, -820910170) + valueB) & 255;
            int y = (WorldCoord.getY(valueD, -947259665) + valueC) & 255;
            playerSlot.packedCoord = WorldCoord.pack(playerSlot.getPlane((byte)-120), x, y, (byte)6);
            return false;
        }
    }

    /**
     * The 2-bit code picks how many bits hold the count: 0 reads none and yields 0, 1 reads 5 bits
     * (up to 31), 2 reads 8 (up to 255) and 3 reads 11 (up to 2047). Example: code 2 followed by
     * 40 skips 40 further slots.
     */
    @ObfuscatedName("ao")
    @ObfuscatedSignature(signature = "(Lvv;B)I", garbageValue = "-1")
    int readSkipCount(PacketBuffer buffer, byte dummy) {
        int sizeCode = buffer.readBits(2, (byte)7);
        int count;
        if(sizeCode == 0) {
            count = 0;
        } else if(sizeCode == 1) {
            count = buffer.readBits(5, (byte)7);
        } else if(sizeCode == 2) {
            count = buffer.readBits(8, (byte)7);
        } else {
            count = buffer.readBits(11, (byte)7);
        }

        return count;
    }

    /**
     * Resets all 2048 slots, index 0 included, and empties the active list; inactiveCount is left
     * for the caller to rebuild, as initLocalPlayer does.
     */
    @ObfuscatedName("as")
    @ObfuscatedSignature(signature = "(I)V", garbageValue = "-2040127946")
    void resetSlots( int dummy) {
        this.activeCount = 0;

        for (int i = 0; i < 2048; ++i) {
            PlayerSlot.reset(this.slots[i], 1561621827);
        }

    }

    /**
     * Reads one player's blocks back to back in a fixed bit order: 1024, 8, 512, 16, 2, 32, 32768,
     * 2048, 4096, 128, 1, 65536, 64, 16384. Each block's length follows from its own fields, so
     * changing the order or skipping a set bit misreads every later byte of the packet.
     */
    @ObfuscatedName("au")
    @ObfuscatedSignature(signature = "(Lvv;III)V", garbageValue = "1182589201")
    void readUpdateBlocks(PacketBuffer buffer, int index, int mask, int dummy) {
        PlayerSlot slot = this.slots[index];
        int marker = Integer.MAX_VALUE;
        int value;
        // Three strings go into the shared nameParts array, which is overwritten for each player
        // that has this bit.
        if((mask & 1024) != 0) {
            for (value = 0; value < 3; ++value) {
                this.nameParts[value] = buffer.readString((byte)87);
            }

            slot.setNameParts(this.nameParts, (byte)59);
        }

        if((mask & 8) != 0) {
            // 24-bit value: the unsigned short is the low part and the byte fills bits 16..23; all
            // ones (16777215) means none and becomes -1.
            value = RSBuffer.readUnsignedShort(buffer, (byte)-58);
            value += buffer.readUnsignedByte(2037925729) << 16;
            if (value == 16777215) {
                value = -1;
            }

            slot.setAppearanceId(value, 1042863806);
        }

        PlayerInfoType infoType;
        EntityType[] types;
        // The raw byte is matched against the nine types; the result is set on the slot at once
        // and also stored as the pending type.
        if ((mask & 512) != 0) {
            types = new EntityType[]{EntityType.TYPE_0, EntityType.TYPE_1, EntityType.TYPE_2, EntityType.TYPE_3, EntityType.TYPE_4, EntityType.TYPE_5, EntityType.TYPE_6, EntityType.TYPE_7, EntityType.TYPE_8};
            slot.entityType = (EntityType) Lookup.find(types, buffer.readRawByte((byte)76), -1896498685);
            if(marker == Integer.MAX_VALUE) {
                this.entityTypes[index] = slot.entityType;
            }
        }

        int count;
        if ((mask & 16) != 0) {
            // A length byte, then that many bytes copied into a fresh array wrapped in its own
            // RSBuffer, so setExtraData reads independently of the packet position.
            count = RSBuffer.getUnsignedByte(buffer, (byte)-77);
            byte[] data = new byte[count];
            RSBuffer dataBuffer = new RSBuffer(data);
            buffer.readBytes(data, 0, count, -41111164);
            PlayerSlot.setExtraData(slot, dataBuffer, (byte)123);
        }

        // The first list has a count byte. Each entry starts with a smart value A: 32767 escapes
        // to four more values, 32766 becomes -1 with nothing extra, and any other value is
        // followed by one more smart value. Every entry ends with a smart value E.
        if ((mask & 2) != 0) {
            count = RSBuffer.getUnsignedByte(buffer, (byte)-124);
            int i;
            int valueC;
            int valueD;
            int valueA;
            int valueB;
            int valueE;
            int valueF;
            if (count > 0) {
                for (i = 0; i < count; ++i) {
                    valueC = -1;
                    valueB = -1;
                    valueD = -1;
                    valueA = buffer.readSmart((byte)2);
                    if (valueA == 32767) {
                        valueA = buffer.readSmart((byte)2);
                        valueB = buffer.readSmart((byte)2);
                        valueC = buffer.readSmart((byte)2);
                        valueD = buffer.readSmart((byte)2);
                    } else if (valueA == 32766) {
                        valueA = -1;
                    } else {
                        valueB = buffer.readSmart((byte)2);
                    }

                    valueE = buffer.readSmart((byte)2);
                    slot.setSequence(valueA, valueB, valueC, valueD, valueE, (byte)-35);
                }
            }

            // The second list is sized by readSmallCount instead of a plain byte.
            count = buffer.readSmallCount((byte)26);
            if (count > 0) {
                for (i = 0; i < count; ++i) {
                    valueC = buffer.readSmart((byte)2);
                    valueB = buffer.readSmart((byte)2);
                    // 32767 as the second field clears the animation for valueC instead of setting
                    // one.
                    if (valueB != 32767) {
                        valueA = buffer.readSmart((byte)2);
                        valueE = buffer.readUnsignedByte(-922983424);
                        valueF = valueE;
                        // The last value defaults to the byte just read, and only a positive valueB
                        // carries an explicit count.
                        if (valueB > 0) {
                            valueF = buffer.readSmallCount((byte)6);
                        }

                        slot.setAnimation(valueC, valueB, valueA, valueE, valueF, (byte)2);
                    } else {
                        slot.clearAnim(valueC, (byte)97);
                    }
                }
            }
        }

        if((mask & 32) != 0) {
            // Leading fields are read and discarded; only the payload is copied
            RSBuffer.readUnsignedShort(buffer, (byte)-90);
            buffer.readUnsignedByte(-1177246164);
            RSBuffer.readSmartInt(buffer, (byte)8);
            int length = buffer.readUnsignedByte(-283670486);
            // The offset is reset before and after the copy, so a later reader of scratchBuffer
            // starts at byte 0.
            this.scratchBuffer.offset = 0;
            buffer.readBytes(this.scratchBuffer.array, 0, length, -888729046);
            this.scratchBuffer.offset = 0;
        }

        int value2;
        // The char literal equals 32768, so this tests bit 15, which only a second mask byte can
        // carry.
        if ((mask & '耀') != 0) {
            value = buffer.readVarUnsigned((byte)1);
            value2 = value >> 8;
            int extraCount;
            // value >> 8 in 13..20 means 1..8 extra raw bytes follow the text. Example: value 3840
            // gives 15, so 3 bytes.
            if(value2 >= 13 && value2 <= 20) {
                extraCount = value2 - 12;
            } else {
                extraCount = 0;
            }

            infoType = (PlayerInfoType) Lookup.find(TypeTable.getTypes(1838023813), buffer.readUnsignedByte(-799624875), -1997028121);
            boolean flag = buffer.readUnsignedByte(-225837912) == 1;
            int textLength = RSBuffer.readSmartInt(buffer, (byte)-38);
            // A negative length or one longer than the 5000-byte scratch buffer throws before
            // anything is copied.
            if (textLength < 0 || textLength > this.scratchBuffer.array.length) {
                throw new RuntimeException();
            }

            this.scratchBuffer.offset = 0;
            buffer.readBytes(this.scratchBuffer.array, 0, textLength, (short)-12525);
            this.scratchBuffer.offset = 0;
            String text = TextUtils.replaceTitleTag(Codec.decode(BufferUtils.readRemaining(this.scratchBuffer, 1614039573), 1792590271));
            byte[] extraBytes = null;
            // extraCount is already within 0..8, so this only excludes 0, in which case extraBytes
            // stays null.
            if (extraCount > 0 && extraCount <= 8) {
                extraBytes = new byte[extraCount];

                for (int i = 0; i < extraCount; ++i) {
                    extraBytes[i] = buffer.readRawByte((byte)34);
                }
            }

            slot.setPlayerInfo(value, infoType, flag, text, extraBytes, (byte)-75);
        }

        if ((mask & 2048) != 0) {
            byte typeCode = buffer.readSubByte(1326785395);
            // Code 127 selects TYPE_2 directly; other codes use the same lookup as mask 512 but go
            // only into entityTypes, leaving slot.entityType unchanged until the dirty apply step.
            if (typeCode == 127) {
                this.entityTypes[index] = EntityType.TYPE_2;
            } else {
                types = this.entityTypes;
                EntityType[] allTypes = new EntityType[]{EntityType.TYPE_0, EntityType.TYPE_1, EntityType.TYPE_2, EntityType.TYPE_3, EntityType.TYPE_4, EntityType.TYPE_5, EntityType.TYPE_6, EntityType.TYPE_7, EntityType.TYPE_8};
                types[index] = (EntityType) Lookup.find(allTypes, typeCode, -2132893300);
            }
        }

        if((mask & 4096) != 0) {
            // Both coordinates are offset by client.mapBaseX, one read as an unsigned short and
            // one as a variable-length value.
            value2 = client.mapBaseX + RSBuffer.readUnsignedShort(buffer, (byte)19);
            value = client.mapBaseX + buffer.readVarUnsigned((byte)1);
            byte first = buffer.readRawByte((byte)83);
            byte second = buffer.readByte(-2036451884);
            byte third = buffer.readNegByte(1342197840);
            byte fourth = (byte)buffer.readUnsignedByte(1592184581);
            slot.setDamage(value2, value, first, second, third, fourth, 781546064);
        }

        if ((mask & 128) != 0) {
            String text = buffer.readString((byte)5);
            slot.setOverheadText(text, -1038905866);
        }

        if ((mask & 1) != 0) {
            value = buffer.readUnsignedShort((byte)113);
            // 65535 means none and becomes -1 before the byte that follows is read.
            if (value == 65535) {
                value = -1;
            }

            value2 = buffer.readUnsignedByte(-1908332976);
            slot.setHeadIcon(value, value2, -1568605273);
        }

        int firstValue;
        // A count, then that many entries. The final int is split into high = packed >> 16, which
        // is sign-extended, and the low 16 bits. Example: 0x00050010 gives high 5 and low 16.
        if ((mask & 65536) != 0) {
            value = RSBuffer.readSmartInt(buffer, (byte)76);

            for (value2 = 0; value2 < value; ++value2) {
                firstValue = RSBuffer.readSmartInt(buffer, (byte)-4);
                int secondValue = RSBuffer.readUnsignedShort(buffer, (byte)-106);
                int packed = buffer.getInt((short)-7359);
                int high = packed >> 16;
                int low = packed & '\uffff';
                slot.setHitsplat(firstValue, secondValue, high, low, (byte)-67);
            }
        }

        if ((mask & 64) != 0) {
            value = buffer.getUnsignedShort((byte)107);
            slot.setSpotAnim(value, (byte)-36);
        }

        if ((mask & 16384) != 0) {
            byte first = buffer.readByte(-1387319944);
            byte second = buffer.readSubByte(1153944865);
            byte third = buffer.readByte(-1571559793);
            byte fourth = buffer.readSubByte(506279505);
            int firstCoord = buffer.readVarUnsigned((byte)1) + client.mapBaseX;
            int secondCoord = buffer.readUnsignedShort((byte)38) + client.mapBaseX;
            int lastValue = buffer.readVarUnsigned((byte)1);
            // Passes the current dirty flag, which is true when this packet's movement data moved
            // the player.
            PlayerSlot.initMovement(slot, first, second, third, fourth, firstCoord, secondCoord, lastValue, this.dirtyFlags[index], (byte)13);
        }

    }

    /**
     * For each active player and each NpcTable, tests whether the player's tile lies inside the
     * table's rectangle and creates or releases a model to match. FocusState.focusedTarget is
     * recomputed from -1 on every call, so it stays -1 unless the local player is inside a table
     * with a target.
     */
    @ObfuscatedName("ax")
    @ObfuscatedSignature(signature = "(I)V", garbageValue = "1157490276")
    void updateModelsInView( final int dummy) {
        FocusState.focusedTarget = -1;

        for (int i = 0; i < this.activeCount; ++i) {
            int index = this.activeIndices[i];
            PlayerSlot slot = this.slots[index];
            WorldCoord position = slot.position;

            Iterator tables = client.npcTables.iterator();
            while (tables.hasNext()) {
                NpcTable table = (NpcTable) tables.next();
                EntityModel model = table.models[index];
                // Bounds are exclusive on all four sides. Example: regionX 100 and width 50 put x
                // 101..149 inside, while x 100 and x 150 are outside.
                boolean inRegion = position.x * -556958301 > table.regionX && position.y > table.regionY && position.x * -556958301 < table.regionWidth + table.regionX && position.y < table.regionHeight + table.regionY;
                // If several tables contain the local player with a target, the one iterated last
                // wins.
                if(index == client.localPlayerIndex && inRegion && table.targetId != -1) {
                    FocusState.focusedTarget = table.targetId;
                }

                if (inRegion && model == null) {
                    model = slot.createModel(index, table, -905733026);
                    PlayerSlot.attachModel(slot, model, 1578681233);
                    table.models[index] = model;
                    table.markDirty(index);
                } else if(!inRegion && model != null && model != GameEngineHolder.emptyModel) {
                    slot.releaseModel(model, 1053752896);
                    table.models[index] = null;
                    table.markDirty(index);
                }
            }
        }

    }

    /**
     * Seeds positions before movement packets. It releases any pending removals, reads the local
     * player's 30-bit position and builds its model, then reads an 18-bit region coordinate for
     * every other index 1..2047. Example: that is 30 + 2046 × 18 = 36858 bits.
     */
    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(Lvv;B)V")
    final void initLocalPlayerPositions(PacketBuffer buffer, byte dummy) {
        this.releaseRemovedModels(-2040127946);
        PacketBuffer.beginBitAccess(buffer, (byte)93);
        // The local index is read from client.localIndex through its multiplier.
        int localIndex = client.localIndex * -574230191;
        PlayerSlot slot = this.slots[localIndex];
        int packed = buffer.readBits(30, (byte)7);
        slot.setTarget(-1, -307331753);
        slot.position.unpack(packed, 1106107104);
        // Cleared flags put the local player in the first movement pass group.
        slot.flags = 0;
        EntityModel model = slot.createModel(localIndex, CollisionFlags.inputState, -905733026);
        PlayerSlot.attachModel(slot, model, -631911090);
        CollisionFlags.inputState.modelsByIndex[localIndex] = model;
        CollisionFlags.inputState.refreshIndex(localIndex);
        GameEngineHolder.emptyModel = model;
        this.activeCount = 0;
        // The local player is the only active entry; every other index starts inactive and can
        // join through readPlayerMove.
        this.activeIndices[++this.activeCount - 1] = localIndex;
        this.inactiveCount = 0;

        for (int index = 1; index < 2048; ++index) {
            if(index != localIndex) {
                int bits = buffer.readBits(18, (byte)7);
                // Layout: 2-bit plane, then 8-bit region x and 8-bit region y.
                int plane = bits >> 16;
                int regionX = bits >> 8 & 255;
                int regionY = bits & 255;
                this.slots[index].setPackedCoord(WorldCoord.pack(plane, regionX, regionY, (byte)-50), -1661386056);
                this.inactiveIndices[++this.inactiveCount - 1] = index;
            }
        }

        buffer.finish(508136829);
    }

    /**
     * For each queued index, reads a mask of one to three bytes and then its blocks. Value 4 in
     * the first byte means a second byte follows for bits 8..15, and value 256 in that second byte
     * means a third byte follows for bits 16..23. Example: bytes 0x04, 0x01, 0x01 give mask
     * 0x10104.
     */
    @ObfuscatedName("az")
    @ObfuscatedSignature(signature = "(Lvv;I)V", garbageValue = "-1845304357")
    void readUpdateMasks(PacketBuffer buffer, int dummy) {
        for (int i = 0; i < this.pendingUpdateCount * 359829427; ++i) {
            int index = this.pendingUpdateIndices[i];
            int mask = RSBuffer.getUnsignedByte(buffer, (byte)-95);
            if((mask & 4) != 0) {
                mask += RSBuffer.getUnsignedByte(buffer, (byte)-118) << 8;
            }

            if((mask & 256) != 0) {
                mask += RSBuffer.getUnsignedByte(buffer, (byte)-71) << 16;
            }

            this.readUpdateBlocks(buffer, index, mask, 1182589201);
        }

    }

    /**
     * Sets ClientState.syncing, which endSync clears once the packet has been decoded.
     */
    @ObfuscatedName("lq")
    @ObfuscatedSignature(signature = "(Lvv;I)V")
    public void beginSync(PacketBuffer buffer, int packetSize ) {
        ClientState.syncing = true;
    }

    /**
     * Clears syncing, then refreshes every model on each active slot, once all positions and
     * blocks for the packet are in place.
     */
    @ObfuscatedName("vg")
    @ObfuscatedSignature(signature = "(Lvv;I)V")
    public void endSync(PacketBuffer buffer, int packetSize ) {
        ClientState.syncing = false;

        for (int i = 0; i < this.activeCount; ++i) {
            PlayerSlot slot = this.slots[this.activeIndices[i]];
            ArrayList models = slot.models;

            for (int j = 0; j < models.size(); ++j) {
                EntityModel model = (EntityModel) models.get(j);
                model.refresh();
            }
        }

    }

    /**
     * Applies pending types to dirty active indices of the given manager, the same loop as
     * applyDirtyEntityTypes; decodePlayerInfo calls it after the update blocks.
     */
    @ObfuscatedName("yx")
    @ObfuscatedSignature(signature = "(Lec;S)V")
    public static void clearAllDirty(PlayerSyncManager manager, short dummy) {
        if(manager == null) {
            manager.applyDirtyEntityTypes(dummy);
        } else {
            for (int i = 0; i < manager.activeCount; ++i) {
                int index = manager.activeIndices[i];
                if (manager.dirtyFlags[index]) {
                    manager.slots[index].setEntityType(manager.entityTypes[index], -1396544331);
                    manager.dirtyFlags[index] = false;
                }
            }
        }

    }

    /**
     * Returns SharedState.value as it is.
     */
    @ObfuscatedName("af")
    @ObfuscatedSignature(signature = "(I)I", garbageValue = "585853899")
    static final int getSharedValue(int dummy ) {
        return SharedState.value;
    }

    /**
     * Resets every slot, then reads the same layout as initLocalPlayerPositions: a 30-bit local
     * position, then an 18-bit region coordinate for each other index. It uses
     * client.localPlayerIndex, the same index readLocalPlayerUpdate refuses to remove.
     */
    @ObfuscatedName("fd")
    @ObfuscatedSignature(signature = "(Lec;Lvv;B)V")
    public static void initLocalPlayer(PlayerSyncManager manager, PacketBuffer buffer, byte dummy) {
        if(manager == null) {
            manager.initLocalPlayerPositions(buffer, dummy);
        }

        manager.resetSlots(-2040127946);
        PacketBuffer.beginBitAccess(buffer, (byte)93);
        int localIndex = client.localPlayerIndex;
        PlayerSlot slot = manager.slots[localIndex];
        int packed = buffer.readBits(30, (byte)7);
        slot.setTarget(-1, -307331753);
        slot.position.unpack(packed, 1106107104);
        slot.flags = 0;
        EntityModel model = slot.createModel(localIndex, CollisionFlags.inputState, -905733026);
        PlayerSlot.attachModel(slot, model, -631911090);
        CollisionFlags.inputState.models[localIndex] = model;
        CollisionFlags.inputState.markDirty(localIndex);
        GameEngineHolder.emptyModel = model;
        manager.activeCount = 0;
        manager.activeIndices[++manager.activeCount - 1] = localIndex;
        manager.inactiveCount = 0;

        for (int index = 1; index < 2048; ++index) {
            if(index != localIndex) {
                int bits = buffer.readBits(18, (byte)7);
                int plane = bits >> 16;
                int regionX = bits >> 8 & 255;
                int regionY = bits & 255;
                manager.slots[index].setPackedCoord(WorldCoord.pack(plane, regionX, regionY, (byte)-50), -1661386056);
                manager.inactiveIndices[++manager.inactiveCount - 1] = index;
            }
        }

        buffer.endBitAccess(508136829);
    }

    /**
     * Every per-player array has 2048 entries, one per index including 0, and each slot is built
     * with its own index.
     */
    PlayerSyncManager() {
        this.pendingUpdateIndices = new int[2048];
        this.inactiveCount = 0;
        this.entityTypes = new EntityType[2048];
        this.nameParts = new String[3];
        this.pendingUpdateCount = 0;
        this.scratchBuffer = new RSBuffer(new byte[5000]);
        this.dirtyFlags = new boolean[2048];
        this.removedIndices = new int[2048];
        this.removedCount = 0;
        this.activeIndices = new int[2048];
        this.inactiveIndices = new int[2048];
        this.activeCount = 0;
        this.slots = new PlayerSlot[2048];

        for (int i = 0; i < 2048; ++i) {
            this.slots[i] = new PlayerSlot(i);
        }
    }
}

/*
 * Pairs a comparator that hands ties to an optional next comparator with two static routines. The
 * first decodes per-NPC update blocks from a packet buffer into the NpcActor objects of an
 * NpcTable, and the second rebuilds the minimap's point list from the current actors. The decoder
 * walks client.updatedNpcIndices and reads a flag mask for each NPC. It then consumes one block
 * per set flag in a fixed order, so the order of the if-blocks must match the order of the stream.
 * Several blocks store times as offsets from client.cycle, and the animation block can post an
 * AnimationChanged event through the client callbacks.
 */
package osrs;

import java.util.Comparator;

import net.runelite.api.events.AnimationChanged;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("sx")
public abstract class ChainedComparator implements Comparator {

    /**
     * Next comparator in the chain; null means the chain ends here and compareChained reports a
     * tie.
     */
    @ObfuscatedName("ah")
    Comparator comparator;

    protected ChainedComparator() {
    }

    @ObfuscatedName("at")
    @ObfuscatedSignature(
        signature = "(Lso;Lso;I)I"
    )
    protected final int compareChained(Node first, Node second, int dummy) {
        // Returns 0 when no next comparator is set, so items that are equal at this level stay
        // equal.
        return this.comparator == null ? 0 : this.comparator.compare(first, second);
    }

    @ObfuscatedName("ax")
    @ObfuscatedSignature(
        signature = "(Ljava/util/Comparator;I)V",
        garbageValue = "1210153578"
    )
    final void chainComparator(Comparator next, int dummy) {
        // Walks to the end of the chain. An empty slot takes next, and a slot holding a
        // ChainedComparator passes next on recursively. A slot holding a plain Comparator ends the
        // chain, and next is then not stored anywhere.
        if(this.comparator == null) {
            this.comparator = next;
        } else if(this.comparator instanceof ChainedComparator) {
            ((ChainedComparator)this.comparator).chainComparator(next, 1142274621);
        }

    }

    @Override
    public boolean equals(Object obj) {
        // Keeps Object identity, so two chains count as equal only when they are the same object.
        return super.equals(obj);
    }

    @ObfuscatedName("go")
    @ObfuscatedSignature(
        signature = "(Lsx;Lso;Lso;I)I"
    )
    public static int compareChain(ChainedComparator chain, Node first, Node second, int dummy) {
        if(chain == null) {
            return chain.compareChained(first, first, dummy);
        } else {
            // Gives the same result as compareChained on the given chain: 0 without a next
            // comparator, otherwise that comparator's result.
            return chain.comparator == null?0:chain.comparator.compare(first, second);
        }
    }

    @ObfuscatedName("kq")
    @ObfuscatedSignature(
        signature = "(Ldz;Lvv;I)V",
        garbageValue = "-1570915856"
    )
    static final void readNpcUpdates(NpcTable npcTable, PacketBuffer buffer, int dummy) {
        // The buffer is read in sequence. Each branch below must consume exactly the bytes of its
        // block, or every later block and NPC decodes from the wrong offset.
        for (int i = 0; i < client.updatedNpcCount; ++i) {
            int index = client.updatedNpcIndices[i];
            NpcActor npc = npcTable.npcs[index];
            int mask = RSBuffer.getUnsignedByte(buffer, (byte) -23);
            // Bit 16 of the first byte signals a second mask byte, which is placed in bits 8 to
            // 15. Bit 2048 lies in that second byte, so a third byte for bits 16 to 23 can follow
            // only when the second was read. Example: a first byte of 20 (16 + 4) and a second
            // byte of 8 give mask 20 + 2048 = 2068, which then pulls in a third byte.
            if ((mask & 16) != 0) {
                int extra = RSBuffer.getUnsignedByte(buffer, (byte) -33);
                mask += extra << 8;
            }

            if ((mask & 2048) != 0) {
                int extra = RSBuffer.getUnsignedByte(buffer, (byte) -92);
                mask += extra << 16;
            }

            if ((mask & 32) != 0) {
                // The target index is 24 bits: a 16-bit low part plus an 8-bit high part shifted
                // left by 16. The all-ones value 16777215 means no target and is stored as -1, and
                // onTargetChanged runs after each change.
                npc.targetIndex = RSBuffer.readUnsignedShortAdd(buffer, (byte) -33);
                npc.onTargetChanged(-1);
                npc.targetIndex += buffer.readUnsignedByteAdd(-467627136) << 16;
                npc.onTargetChanged(-1);

                if (16777215 == npc.targetIndex) {
                    npc.targetIndex = -1;
                    npc.onTargetChanged(-1);
                }
            }

            if ((mask & 4) != 0) {
                npc.overheadText = buffer.readString((byte) -104);
                npc.onOverheadTextChanged(-1);
                // The text stays up for 100 cycles from here.
                npc.overheadTextCycle = 100;
            }

            if ((mask & 262144) != 0) {
                // Each of bits 0 to 14 of flags chooses between a value from the stream and the
                // matching sequence from the NPC definition. A clear bit reads nothing, so the
                // number of shorts read equals the number of set bits.
                int flags = buffer.readUnsignedShortLE(1731328481);
                npc.turnLeftAnimation = (flags & 1) != 0 ? buffer.getUnsignedShort((byte) 103) : npc.definition.turnLeftSequence;
                npc.turnRightAnimation = (flags & 2) != 0 ? buffer.readUnsignedShortLEAdd((byte) 1) : npc.definition.turnRightSequence * 1787010155;
                npc.walkAnimation = (flags & 4) != 0 ? RSBuffer.readUnsignedShortAdd(buffer, (byte) -121) : npc.definition.walkSequence;
                npc.walkBackAnimation = (flags & 8) != 0 ? RSBuffer.readUnsignedShortAdd(buffer, (byte) 47) : npc.definition.walkBackSequence * 826218875;
                npc.walkLeftAnimation = (flags & 16) != 0 ? RSBuffer.readUnsignedShortAdd(buffer, (byte) -79) : npc.definition.walkLeftSequence;
                npc.walkRightAnimation = (flags & 32) != 0 ? buffer.getUnsignedShort((byte) 126) : npc.definition.walkRightSequence;
                npc.runAnimation = (flags & 64) != 0 ? buffer.readUnsignedShortSub((byte) -16) : npc.definition.runSequence;
                npc.runBackAnimation = (flags & 128) != 0 ? RSBuffer.readUnsignedShortAdd(buffer, (byte) -47) : npc.definition.runBackSequence * -1047450869;
                npc.runLeftAnimation = ((flags & 256) != 0 ? buffer.getUnsignedShort((byte) 18) : npc.definition.runLeftSequence) * -721608155;
                npc.runRightAnimation = (flags & 512) != 0 ? buffer.readUnsignedShortLEAdd((byte) 1) : npc.definition.runRightSequence;
                npc.crawlAnimation = (flags & 1024) != 0 ? buffer.getUnsignedShort((byte) 25) : npc.definition.crawlSequence;
                npc.crawlBackAnimation = (flags & 2048) != 0 ? RSBuffer.readUnsignedShortAdd(buffer, (byte) 24) : npc.definition.crawlBackSequence * -1731932631;
                npc.crawlLeftAnimation = (flags & 4096) != 0 ? buffer.readUnsignedShortSub((byte) 27) : npc.definition.crawlLeftSequence * -2101240889;
                npc.crawlRightAnimation = (flags & 8192) != 0 ? buffer.getUnsignedShort((byte) 75) : npc.definition.crawlRightSequence;
                npc.idlePoseAnimation = (flags & 16384) != 0 ? buffer.readUnsignedShortSub((byte) 94) : npc.definition.idleSequence;
            }

            if ((mask & 65536) != 0) {
                // Each entry packs two 16-bit values into one int. packed >> 16 takes the high
                // half with its sign kept, and packed & 0xffff takes the low half, so 0x00640005
                // gives 100 and 5.
                int count = RSBuffer.readUnsignedByteNeg(buffer, (byte) -63);

                for (int j = 0; j < count; ++j) {
                    int slot = buffer.readUnsignedByteAdd(-76976820);
                    int spotAnimationId = buffer.getUnsignedShort((byte) 46);
                    int packed = buffer.readIntME((byte) -1);

                    npc.setSpotAnimation(slot, spotAnimationId, packed >> 16, packed & 0xffff, -594909621);
                }
            }

            if ((mask & 2) != 0) {
                // The new definition goes through setComposition before the field is assigned and
                // the NPC is refreshed.
                NpcDefinition definition = SequenceLoader.getNpcDefinition(buffer.getUnsignedShort((byte) 47), (byte) -75);
                npc.setComposition(definition);
                npc.definition = definition;
                NpcRefresh.refresh(npc, (byte) 29);
            }

            if ((mask & 4096) != 0) {
                NpcActor.setNpcName(npc, buffer.readString((byte) -41), 1244068072);
            }

            if ((mask & 8) != 0) {
                int hitCount = RSBuffer.readUnsignedByteNeg(buffer, (byte) 53);
                if (hitCount > 0) {
                    for (int j = 0; j < hitCount; ++j) {
                        int secondaryType = -1;
                        int value = -1;
                        int secondaryValue = -1;
                        // The type also selects the layout. 32767 introduces a four-value form
                        // (type, value, secondary type, secondary value), 32766 means type -1 with
                        // no value, and any other type is followed by one value. A delay follows
                        // in every case.
                        int type = buffer.readUShortSmart((byte) 2);
                        if (type == 32767) {
                            type = buffer.readUShortSmart((byte) 2);
                            value = buffer.readUShortSmart((byte) 2);
                            secondaryType = buffer.readUShortSmart((byte) 2);
                            secondaryValue = buffer.readUShortSmart((byte) 2);
                        } else if (type != 32766) {
                            value = buffer.readUShortSmart((byte) 2);
                        } else {
                            type = -1;
                        }

                        int delay = buffer.readUShortSmart((byte) 2);
                        npc.addHitSplat(type, value, secondaryType, secondaryValue, client.cycle, delay, 1451040373);
                    }
                }

                int barCount = RSBuffer.readUnsignedByteNeg(buffer, (byte) 8);
                if (barCount > 0) {
                    for (int j = 0; j < barCount; ++j) {
                        int barType = buffer.readUShortSmart((byte) 2);
                        int barDuration = buffer.readUShortSmart((byte) 2);
                        // A duration of 32767 removes the health bar of this type and reads
                        // nothing more. Otherwise the delay and start value follow, and an end
                        // value is read only when the duration is above 0; with a duration of 0
                        // the end equals the start.
                        if (barDuration != 32767) {
                            int barDelay = buffer.readUShortSmart((byte) 2);
                            int startValue = buffer.readUnsignedByteAdd(1977724855);
                            int endValue = barDuration > 0 ? buffer.readUnsignedByteAdd(-85801289) : startValue;
                            npc.addHealthBar(barType, client.cycle, barDuration, barDelay, startValue, endValue, -928882178);
                        } else {
                            Actor.removeHealthBar(npc, barType, -257894628);
                        }
                    }
                }
            }

            if ((mask & 256) != 0) {
                // Start and end are offsets added to client.cycle, so a value of 0 means the
                // current cycle.
                npc.recolorStartCycle = client.cycle + RSBuffer.readUnsignedShortAdd(buffer, (byte) -13);
                npc.recolorEndCycle = client.cycle + buffer.readUnsignedShortLEAdd((byte) 1);
                npc.recolorHue = buffer.readByteSub(-569148275);
                npc.recolorSaturation = buffer.readByteNeg((byte) 107);
                npc.recolorLightness = buffer.readByteSub(-161021128);
                npc.recolorAmount = (byte) RSBuffer.getUnsignedByte(buffer, (byte) -118);
            }

            if ((mask & 64) != 0) {
                int animation = buffer.getUnsignedShort((byte) 127);
                // 65535 is the unsigned 16-bit form of -1 and means no animation.
                if (animation == 65535) {
                    animation = -1;
                }

                // The delay byte is consumed whether or not the animation below is applied.
                int delay = RSBuffer.readUnsignedByteNeg(buffer, (byte) -3);
                // Repeating the current animation does not always restart it. replyMode 1 restarts
                // the frames and the delay, 2 only clears the loop count, and any other mode
                // leaves the animation running.
                if (animation == npc.currentAnimation && animation != -1) {
                    int replyMode = AnimationLoader.getSequence(animation, -1695586615).replyMode;
                    if (replyMode == 1) {
                        npc.animationFrame = 0;
                        npc.animationFrameCycle = 0;
                        npc.animationDelay = delay;
                        npc.animationLoopCount = 0;
                    }

                    if (replyMode == 2) {
                        npc.animationLoopCount = 0;
                    }
                } else if (animation == -1 || npc.currentAnimation == -1 || AnimationLoader.getSequence(animation, -1342984863).forcedPriority >= AnimationLoader.getSequence(npc.currentAnimation, -1593690712).forcedPriority) {
                    // Reached only when either id is -1 or the new sequence's forcedPriority is at
                    // least the current one's; a lower-priority request changes nothing.
                    npc.currentAnimation = animation;

                    // These NPC ids get no animation-changed notification.
                    boolean proceed = true;
                    if (npc instanceof NpcActor) {
                        int id = npc.getId();

                        switch (id) {
                            case 8615:
                            case 8616:
                            case 8617:
                            case 8618:
                            case 8619:
                            case 8620:
                            case 8621:
                            case 8622:
                                proceed = false;
                                break;
                        }
                    }

                    if (proceed) {
                        // While events are deferred, bit 2 of pendingEventFlags marks the change
                        // instead of an AnimationChanged event being posted now.
                        if (Actor.deferAnimationEvents) {
                            npc.pendingEventFlags |= 2;
                        } else {
                            AnimationChanged event = new AnimationChanged();
                            event.setActor(npc);
                            client.clientInstance.getCallbacks().post(event);
                        }
                    }

                    // Frame state is reset so the new animation starts from its first frame after
                    // the delay.
                    npc.animationFrame = 0;
                    npc.animationFrameCycle = 0;
                    npc.animationDelay = delay;
                    npc.animationLoopCount = 0;
                    npc.animationPathLength = npc.pathLength * -365925281;
                }
            }

            if ((mask & 8192) != 0) {
                // Start and end positions arrive as signed byte offsets, and the cycles as offsets
                // from client.cycle.
                npc.exactMoveStartX = buffer.readByteAdd(1342197840);
                npc.exactMoveStartY = buffer.readByte(-2016679631);
                npc.exactMoveEndX = buffer.readByteAdd(1342197840);
                npc.exactMoveEndY = buffer.readByteAdd(1342197840);
                npc.exactMoveStartCycle = buffer.readUnsignedShortLEAdd((byte) 1) + client.cycle;
                npc.exactMoveEndCycle = RSBuffer.readUnsignedShortAdd(buffer, (byte) -2) + client.cycle;
                npc.exactMoveDirection = RSBuffer.readUnsignedShortAdd(buffer, (byte) 68);
                // Only the first path entry is kept. The byte offsets above are then made absolute
                // by adding pathX[0] and pathY[0].
                npc.pathLength = 1;
                npc.animationPathLength = 0;
                npc.exactMoveStartX += npc.pathX[0];
                npc.exactMoveStartY += npc.pathY[0];
                npc.exactMoveEndX += npc.pathX[0];
                npc.exactMoveEndY += npc.pathY[0];
            }

            if ((mask & 512) != 0) {
                npc.updateValue = buffer.getInt((short) -23569);
            }

            if ((mask & 16384) != 0) {
                int flags = RSBuffer.getUnsignedByte(buffer, (byte) -1);
                // Bit 1 clears the chathead overrides and reads nothing more. Otherwise bits 2, 4,
                // 8 and 16 select models, colours, textures and the replace flag, and any part
                // that is not selected stays null.
                if ((flags & 1) == 1) {
                    npc.clearChatheadOverrides(486172024);
                } else {
                    int[] models = null;
                    if ((flags & 2) == 2) {
                        int modelCount = RSBuffer.getUnsignedByte(buffer, (byte) -31);
                        models = new int[modelCount];

                        for (int j = 0; j < modelCount; ++j) {
                            int model = buffer.readUnsignedShortLEAdd((byte) 1);
                            // 65535 becomes -1 as the empty model id.
                            model = model == 65535 ? -1 : model;
                            models[j] = model;
                        }
                    }

                    short[] colors = null;
                    if ((flags & 4) == 4) {
                        // The colour count is not sent; it comes from the current definition's
                        // recolorTargets, so the definition must already match the sender's. Null
                        // targets mean that no colours are read; textures below work the same way.
                        int colorCount = 0;
                        if (null != npc.definition.recolorTargets) {
                            colorCount = npc.definition.recolorTargets.length;
                        }

                        colors = new short[colorCount];

                        for (int j = 0; j < colorCount; ++j) {
                            colors[j] = (short) buffer.readUnsignedShortLEAdd((byte) 1);
                        }
                    }

                    short[] textures = null;
                    if ((flags & 8) == 8) {
                        int textureCount = 0;
                        if (null != npc.definition.retextureTargets) {
                            textureCount = npc.definition.retextureTargets.length;
                        }

                        textures = new short[textureCount];

                        for (int j = 0; j < textureCount; ++j) {
                            textures[j] = (short) RSBuffer.readUnsignedShortAdd(buffer, (byte) -74);
                        }
                    }

                    boolean replace = false;
                    if ((flags & 16) != 0) {
                        replace = 1 == buffer.readUnsignedByteSub((byte) 14);
                    }

                    // Pre-increment minus one yields the counter's old value as the id, so a
                    // counter of 5 gives id 5 and leaves the counter at 6.
                    long overrideId = ++NpcActor.updateCount - 1;
                    npc.setChatheadOverrides(new AnimationSet(overrideId, models, colors, textures, replace), -1463505074);
                }
            }

            if ((mask & 1) != 0) {
                // Reads two unsigned shorts for the face position, then a byte where 1 means the
                // turn is instant.
                int faceX = buffer.getUnsignedShort((byte) 9);
                int faceY = buffer.getUnsignedShort((byte) 100);

                npc.instantTurn = 1 == buffer.readUnsignedByteSub((byte) 92);
                npc.faceTargetX = faceX;
                npc.faceTargetY = faceY;
            }

            if ((mask & 32768) != 0) {
                // Uses the same layout as the chathead block, but with different read methods per
                // field and with idleTicks as the id counter, and it ends in setModelOverrides.
                int flags = RSBuffer.getUnsignedByte(buffer, (byte) -18);
                if ((flags & 1) == 1) {
                    npc.clearModelOverrides(990492198);
                } else {
                    int[] models = null;
                    if ((flags & 2) == 2) {
                        int modelCount = RSBuffer.getUnsignedByte(buffer, (byte) -92);
                        models = new int[modelCount];

                        for (int j = 0; j < modelCount; ++j) {
                            int model = RSBuffer.readUnsignedShortAdd(buffer, (byte) -32);
                            model = model == 65535 ? -1 : model;
                            models[j] = model;
                        }
                    }

                    short[] colors = null;
                    if ((flags & 4) == 4) {
                        int colorCount = 0;
                        if (null != npc.definition.recolorTargets) {
                            colorCount = npc.definition.recolorTargets.length;
                        }

                        colors = new short[colorCount];

                        for (int j = 0; j < colorCount; ++j) {
                            colors[j] = (short) RSBuffer.readUnsignedShortAdd(buffer, (byte) 59);
                        }
                    }

                    short[] textures = null;
                    if ((flags & 8) == 8) {
                        int textureCount = 0;
                        if (null != npc.definition.retextureTargets) {
                            textureCount = npc.definition.retextureTargets.length;
                        }

                        textures = new short[textureCount];

                        for (int j = 0; j < textureCount; ++j) {
                            textures[j] = (short) buffer.getUnsignedShort((byte) 10);
                        }
                    }

                    boolean replace = false;
                    if ((flags & 16) != 0) {
                        replace = 1 == buffer.readUnsignedByteSub((byte) 102);
                    }

                    long overrideId = ++NpcActor.idleTicks - 1;
                    npc.setModelOverrides(new AnimationSet(overrideId, models, colors, textures, replace), 485692558);
                }
            }

            if ((mask & 128) != 0) {
                // Both values are read and discarded, which moves the buffer past this block for
                // the flags that follow.
                RSBuffer.readUnsignedShortAdd(buffer, (byte) 5);
                buffer.getInt((short) -20906);
            }

            if ((mask & 131072) != 0) {
                // slots is a bitmask over 8 entries, and 0 clears the model builder instead. Entry
                // j reads an int and a short only when bit j is set, and the other entries get -1;
                // slots 5 reads entries 0 and 2 only.
                int slots = RSBuffer.getUnsignedByte(buffer, (byte) 9);
                if (slots == 0) {
                    NpcActor.clearNpcModelBuilder(npc, -1859745266);
                } else {
                    int[] items = new int[8];
                    short[] recolors = new short[8];

                    for (int j = 0; j < 8; ++j) {
                        if ((slots & 1 << j) != 0) {
                            items[j] = RSBuffer.readIntLE(buffer, 1131808688);
                            recolors[j] = (short) buffer.readUnsignedShortIME(-1127285883);
                        } else {
                            items[j] = -1;
                            recolors[j] = -1;
                        }
                    }

                    npc.setModelRecolors(items, recolors, -1689305792);
                }
            }

            if ((mask & 1024) != 0) {
                npc.setActiveMask(buffer.readUnsignedByteSub((byte) 38), (byte) 13);
            }
        }
    }

    @ObfuscatedName("oa")
    @ObfuscatedSignature(
        signature = "(I)V",
        garbageValue = "1138663028"
    )
    static void updateMinimapFlags(int dummy) {
        // Without a frame cache nothing is done, not even the cycle stamp.
        if (MinimapSession.frameCache != null) {
            client.lastMinimapUpdateCycle = client.cycle;
            MinimapSession.frameCache.clearPoints(-20350834);

            for (int i = 0; i < CollisionFlags.inputState.actors.length; ++i) {
                if (CollisionFlags.inputState.actors[i] != null) {
                    // Coordinates are shifted right by 7, which divides them by 128, and the base
                    // is added, so x 640 becomes 5 plus baseX. Empty actor slots are skipped.
                    MinimapSession.frameCache.addPoint((CollisionFlags.inputState.actors[i].x >> 7) + CollisionFlags.inputState.baseX, (CollisionFlags.inputState.actors[i].y >> 7) + CollisionFlags.inputState.baseY, (short) 4032);
                }
            }
        }


    }
}

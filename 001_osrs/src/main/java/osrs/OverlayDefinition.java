/*
 * A definition that turns a model id into a lit, scaled and rotated model, optionally animated by
 * a sequence. decodeAll reads opcode bytes until a 0 and passes each to decodeOne, which fills the
 * fields. getBaseModel loads model data from the static archive, applies the two replacement
 * tables, lights the result and caches it in modelCache under cacheKey. createModel then animates
 * or passes on that base model and applies scale and rotation. The class also holds
 * updateAnimation, which advances an actor's movement sequence, spot animations and main animation
 * by one tick, plus a one-opcode script handler and a cache-clearing helper.
 */
package osrs;

import net.runelite.api.events.AnimationChanged;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("jq")
public class OverlayDefinition extends RSDualNode {
    /**
     * Source of the model data that getBaseModel loads by modelId.
     */
    @ObfuscatedName("ah")
    @ObfuscatedSignature(signature = "Lpq;")
    static RSAbstractArchive archive;
    /**
     * Shared by every definition and keyed by cacheKey, so definitions with equal keys receive the
     * same base model.
     */
    @ObfuscatedName("ao")
    @ObfuscatedSignature(signature = "Lmi;")
    public static LruCache modelCache = new LruCache(30);
    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "Lpq;")
    static RSAbstractArchive spotAnimArchive;
    @ObfuscatedName("az")
    @ObfuscatedSignature(signature = "Lmi;")
    public static LruCache modelDataCache = new LruCache(64);
    @ObfuscatedName("fg")
    @ObfuscatedSignature(signature = "Lok;")
    static RSCacheIndex cacheIndex;
    /**
     * Added to 64 to form the first lighting argument in getBaseModel.
     */
    @ObfuscatedName("aa")
    @ObfuscatedGetter(intValue = -940508089)
    int ambient;
    /**
     * Paired by index with textureTo; decodeOne opcode 41 fills both, and getBaseModel passes each
     * pair to RSModelData.recolor.
     */
    @ObfuscatedName("ac")
    short[] recolorFrom;
    @ObfuscatedName("ad")
    @ObfuscatedGetter(intValue = -1301972745)
    int cacheKey;
    /**
     * -1 means no sequence; createModel then skips animation.
     */
    @ObfuscatedName("ae")
    @ObfuscatedGetter(intValue = 425218609)
    public int sequenceId;
    /**
     * In createModel only 90, 180 and 270 turn the model; any other value leaves it unrotated.
     */
    @ObfuscatedName("af")
    @ObfuscatedGetter(intValue = -1758727787)
    int rotation;
    /**
     * Added to 850 to form the second lighting argument in getBaseModel.
     */
    @ObfuscatedName("ak")
    @ObfuscatedGetter(intValue = 1250873071)
    int lightAngle;
    @ObfuscatedName("an")
    @ObfuscatedGetter(intValue = 141562829)
    int modelId;
    /**
     * Multiplied by a constant in createModel, and the product is used as the middle scale factor.
     */
    @ObfuscatedName("aq")
    int scaleX;
    @ObfuscatedName("as")
    @ObfuscatedGetter(intValue = -2104753871)
    int scaleY;
    @ObfuscatedName("at")
    short[] recolorTo;
    @ObfuscatedName("au")
    short[] textureTo;
    /**
     * Paired by index with recolorTo; decodeOne opcode 40 fills both, and getBaseModel passes each
     * pair to retexture.
     */
    @ObfuscatedName("ax")
    short[] textureFrom;

    /**
     * Starts with no sequence, no rotation and zero lighting offsets. scaleY 128 is the value
     * createModel treats as unscaled.
     */
    OverlayDefinition() {
        this.ambient = 0;
        this.sequenceId = -1;
        this.rotation = 0;
        this.lightAngle = 0;
        this.scaleX = -1027709056;
        this.scaleY = 128;
    }

    /**
     * Returns null while the base model cannot be built yet. With both sequenceId and frame set,
     * it animates the base model at that frame through the sequence definition. Otherwise it
     * passes the base model through RSModel.copyIntoSharedB. Scale and rotation are applied to the
     * result, not to the cached base model reference.
     */
    @ObfuscatedName("ad")
    @ObfuscatedSignature(signature = "(II)Lhv;", garbageValue = "-1427565975")
    public final RSModel createModel(int frame, int check) {
        RSModel baseModel = this.getBaseModel((byte)121);
        if (baseModel == null) {
            return null;
        } else {
            RSModel model;
            if (this.sequenceId != -1 && frame != -1) {
                model = RSSequenceDefinition.animateModelStatic(AnimationLoader.getSequenceDefinition(this.sequenceId, -720388198), baseModel, frame, 1769373549);
            } else {
                model = RSModel.copyIntoSharedB(baseModel, true);
            }

            // scaleX is stored multiplied by an obfuscation key
            if (this.scaleY != 128 || this.scaleX * 1879181871 != 128) {
                model.scaleVertices(this.scaleY, this.scaleX * 1879181871, this.scaleY);
            }

            // Rotation is built from quarter turns about Y: 90 gives one, 180 two and 270 three. A
            // value such as 45 matches no branch and leaves the model as it is.
            if (this.rotation != 0) {
                if (this.rotation == 90) {
                    model.rotateVerticesY90();
                }

                if (this.rotation == 180) {
                    model.rotateVerticesY90();
                    model.rotateVerticesY90();
                }

                if (this.rotation == 270) {
                    model.rotateVerticesY90();
                    model.rotateVerticesY90();
                    model.rotateVerticesY90();
                }
            }

            return model;
        }
    }

    /**
     * Alternate opcode decoder that maps opcodes to fields with different byte readers and
     * multipliers than decodeOne. An opcode it does not handle reads nothing from the buffer.
     */
    @ObfuscatedName("al")
    @ObfuscatedSignature(signature = "(Lvy;I)V")
    void decodeLegacy(RSBuffer buffer, int opcode) {
        if (opcode == 1) {
            this.scaleX = buffer.readUnsignedShortLE((byte)34) * 310556258;
        } else if (opcode == 2) {
            this.sequenceId = buffer.readUnsignedShortAdd((byte)32);
        } else if (opcode == 4) {
            this.ambient = buffer.readUnsignedShortLE((byte)4) * 1577212313;
        } else if (opcode == 5) {
            this.modelId = buffer.readUnsignedByteAdd((byte)93) * 448286403;
        } else if (opcode == 6) {
            this.scaleY = buffer.readUnsignedByteNeg((byte)78) * 421126701;
        } else if (opcode == 7) {
            this.modelId = RSBuffer.getUnsignedByte(buffer, (byte)-43) * -621520292;
        } else if (opcode == 8) {
            this.cacheKey = RSBuffer.getUnsignedByte(buffer, (byte)-75) * -424348039;
        } else if (opcode == 40) {
            // The count byte sizes both arrays; a count of 0 gives empty arrays and the loop reads
            // nothing.
            int count = RSBuffer.getUnsignedByte(buffer, (byte)-75);
            this.recolorTo = new short[count];
            this.recolorFrom = new short[count];

            for (int i = 0; i < count; ++i) {
                this.recolorFrom[i] = (short)buffer.readUnsignedShortAdd((byte)20);
                this.textureTo[i] = (short)buffer.readUnsignedByteNeg((byte)65);
            }
        } else if (opcode == 1899687894) {
            int count = RSBuffer.getUnsignedByte(buffer, (byte)-63);
            this.textureTo = new short[count];
            this.textureFrom = new short[count];

            for (int i = 0; i < count; ++i) {
                this.textureFrom[i] = (short)buffer.readShortAdd((byte)120);
                this.textureTo[i] = (short)buffer.readUnsignedShortLE((byte)57);
            }
        }

    }

    /**
     * Checks modelCache by cacheKey first. On a miss it loads the data for modelId, applies the
     * retexture pairs and then the recolor pairs, lights the result and stores it under the same
     * key, so later calls with that key skip all of this. Returns null, caching nothing, while the
     * model data is unavailable.
     */
    @ObfuscatedName("an")
    @ObfuscatedSignature(signature = "(B)Lhv;", garbageValue = "121")
    public final RSModel getBaseModel(byte check) {
        RSModel model = (RSModel)modelCache.get(this.cacheKey);
        if (model == null) {
            RSModelData modelData = RSModelData.getModelData(archive, this.modelId, 0);
            if (modelData == null) {
                return null;
            }

            int i;
            // Each table is optional and skipped when null. Each loop runs over the first array's
            // length, relying on its partner having the same length, as decodeOne creates them.
            if (this.textureFrom != null) {
                for (i = 0; i < this.textureFrom.length; ++i) {
                    modelData.retexture(this.textureFrom[i], this.recolorTo[i]);
                }
            }

            if (this.recolorFrom != null) {
                for (i = 0; i < this.recolorFrom.length; ++i) {
                    RSModelData.recolor(modelData, this.recolorFrom[i], this.textureTo[i]);
                }
            }

            // With ambient 10 and lightAngle 0 the lighting arguments are 74 and 850; the last
            // three values are fixed.
            model = modelData.lightModel(this.ambient + 64, this.lightAngle + 850, -30, -50, -30);
            // A model is stored only after a successful load, so an unavailable model leaves no
            // entry and is tried again on the next call.
            modelCache.put(model, this.cacheKey);
        }

        return model;
    }

    /**
     * Opcode decoder in which opcodes 1, 2 and 40 return without reading unless check equals the
     * constant tested below. The other opcodes are read whatever check holds.
     */
    @ObfuscatedName("ao")
    @ObfuscatedSignature(signature = "(Lvy;II)V")
    void decodeWithFlag(RSBuffer buffer, int opcode, int check) {
        if (opcode == 1) {
            if (check != -1457934063) {
                return;
            }

            this.scaleY = buffer.readUnsignedShortAdd((byte)125) * -1067759883;
        } else if (opcode == 2) {
            if (check != -1457934063) {
                return;
            }

            this.sequenceId = buffer.getUnsignedShort((byte)10);
        } else if (opcode == 4) {
            this.modelId = buffer.readUnsignedShortLEAdd((byte)82) * -75713187;
        } else if (opcode == 5) {
            this.rotation = buffer.getUnsignedShort((byte)77) * -990542981;
        } else if (opcode == 6) {
            this.ambient = buffer.readUnsignedByteAdd((byte)85) * -1241761941;
        } else if (opcode == 7) {
            this.ambient = RSBuffer.getUnsignedByte(buffer, (byte)-81) * -22286985;
        } else if (opcode == 8) {
            this.scaleY = RSBuffer.getUnsignedByte(buffer, (byte)-41) * -1374277153;
        } else if (opcode == 40) {
            if (check != -1457934063) {
                return;
            }

            // The count byte sizes the two new arrays before the pairs are read.
            int count = RSBuffer.getUnsignedByte(buffer, (byte)-58);
            this.textureFrom = new short[count];
            this.recolorTo = new short[count];

            for (int i = 0; i < count; ++i) {
                this.recolorTo[i] = (short)buffer.getUnsignedShort((byte)69);
                this.recolorFrom[i] = (short)buffer.readUnsignedShortAdd((byte)6);
            }
        } else if (opcode == 41) {
            // The count byte sizes textureTo and recolorFrom, and each pair fills one slot of
            // each.
            int count = RSBuffer.getUnsignedByte(buffer, (byte)-117);
            this.textureTo = new short[count];
            this.recolorFrom = new short[count];

            for (int i = 0; i < count; ++i) {
                this.textureTo[i] = (short)buffer.readUnsignedShortAdd((byte)59);
                this.recolorFrom[i] = (short)buffer.readUnsignedByteNeg((byte)36);
            }
        }

    }

    /**
     * Empties ViewportRefresher.cache; the check argument is unused.
     */
    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(I)V", garbageValue = "-1699365126")
    public static void clearCache(int check) {
        ViewportRefresher.cache.clear();
    }

    /**
     * Handles opcode 7108 only. It pushes 1 if RSFramesBase.isReady holds, otherwise 0, and
     * returns 1. Any other opcode returns 2 without touching the stack.
     */
    @ObfuscatedName("bn")
    @ObfuscatedSignature(signature = "(ILdm;ZB)I", garbageValue = "-13")
    static int executeScriptOp(int opcode, Script script, boolean isInterface, byte check) {
        if (opcode != 7108) {
            return 2;
        } else {
            // The counter is pre-incremented and the value is written at its old position, so with
            // the counter at 3 the value goes to index 3 and the counter becomes 4.
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = RSFramesBase.isReady((short)21389) ? 1 : 0;
            return 1;
        }
    }

    /**
     * Advances one actor by one tick in order: movement sequence, spot animations, main animation,
     * then the animationDelay countdown. Frame-based sequences move to the next frame once the
     * tick counter exceeds that frame's length. Sequences where hasMayaAnim is true move one frame
     * per call up to getMayaRange. Every frame change calls playWeightedSequence with the actor's
     * scene position and whether it is the local player.
     */
    @ObfuscatedName("ix")
    @ObfuscatedSignature(signature = "(Lda;I)V", garbageValue = "-401614943")
    static final void updateAnimation(Actor actor, int check) {
        // Reset on every call and set again only on the frame-based main-animation path, so every
        // other path leaves it false.
        actor.animationStretches = false;

        if (actor.movementSequence != -1) {
            RSSequenceDefinition movement = AnimationLoader.getSequenceDefinition(actor.movementSequence, -329710063);
            if (movement != null) {
                // The tick counter grows each call. With frameLengths[2] = 4, frame 2 moves on at
                // the fifth tick and the counter restarts at 1.
                if (!movement.hasMayaAnim(737462830) && movement.frameIds != null) {
                    ++actor.movementFrameCycle;
                    // The bound check keeps frameLengths from being read past its end once the
                    // frame has reached frameIds.length.
                    if (actor.movementFrame < movement.frameIds.length && actor.movementFrameCycle > movement.frameLengths[actor.movementFrame]) {
                        actor.movementFrameCycle = 1;
                        ++actor.movementFrame;
                        MapSquareSize.playWeightedSequence(movement, actor.movementFrame, actor.sceneX, actor.sceneY, GameEngineHolder.localPlayer == actor, 2075909946);
                    }

                    // Past the last frame, a positive loopOffset steps back that many frames: with
                    // 10 frames and offset 3, frame 10 becomes 7. Without an offset the sequence
                    // restarts at frame 0.
                    if (actor.movementFrame >= movement.frameIds.length) {
                        if (movement.loopOffset > 0) {
                            actor.movementFrame -= movement.loopOffset;
                            if (movement.hasMaxLoops) {
                                ++actor.movementLoopCount;
                            }

                            // When hasMaxLoops is set and maxLoops is 3, the third wrap resets to
                            // frame 0 with all counters cleared. A stepped-back frame outside the
                            // valid range resets the same way.
                            if (actor.movementFrame < 0 || actor.movementFrame >= movement.frameIds.length || movement.hasMaxLoops && actor.movementLoopCount >= movement.maxLoops) {
                                actor.movementFrameCycle = 0;
                                actor.movementFrame = 0;
                                actor.movementLoopCount = 0;
                            }
                        } else {
                            actor.movementFrameCycle = 0;
                            actor.movementFrame = 0;
                        }

                        // The resulting frame, looped or reset, is played once here.
                        MapSquareSize.playWeightedSequence(movement, actor.movementFrame, actor.sceneX, actor.sceneY, GameEngineHolder.localPlayer == actor, 1441816022);
                    }
                } else if (movement.hasMayaAnim(1006600072)) {
                    ++actor.movementFrame;
                    int frameCount = movement.getMayaRange(-273159337);
                    if (actor.movementFrame < frameCount) {
                        MapSquareSize.playWeightedSequence(movement, actor.movementFrame, actor.sceneX, actor.sceneY, GameEngineHolder.localPlayer == actor, 2145650071);
                    } else {
                        if (movement.loopOffset > 0) {
                            actor.movementFrame -= movement.loopOffset;
                            if (movement.hasMaxLoops) {
                                ++actor.movementLoopCount;
                            }

                            if (actor.movementFrame < 0 || actor.movementFrame >= frameCount || movement.hasMaxLoops && actor.movementLoopCount >= movement.maxLoops) {
                                actor.movementFrame = 0;
                                actor.movementFrameCycle = 0;
                                actor.movementLoopCount = 0;
                            }
                        } else {
                            actor.movementFrameCycle = 0;
                            actor.movementFrame = 0;
                        }

                        MapSquareSize.playWeightedSequence(movement, actor.movementFrame, actor.sceneX, actor.sceneY, GameEngineHolder.localPlayer == actor, 2115794781);
                    }
                } else {
                    // A sequence with neither frame ids nor a range is dropped.
                    actor.movementSequence = -1;
                }
            } else {
                // An id with no definition also clears the movement sequence, so it is not looked
                // up again.
                actor.movementSequence = -1;
            }
        }

        // Spot animations run side by side, each keeping its own frame and tick counter.
        BucketIterator iterator = new BucketIterator(actor.getSpotAnimations(781842535));
        for (SpotAnimationInstance spotAnimation = (SpotAnimationInstance)iterator.first(); spotAnimation != null; spotAnimation = (SpotAnimationInstance)iterator.next()) {
            // Entries with definitionId -1, or whose startCycle is still ahead of client.cycle,
            // are skipped this tick and stay in the list.
            if (spotAnimation.definitionId != -1 && client.cycle >= spotAnimation.startCycle) {
                int spotSequenceId = ObjectDefinition.loadConfigEntry(spotAnimation.definitionId, (byte)8).sequenceId;
                // Without a sequence there is nothing to play. The entry is unlinked and the
                // actor's count decremented, as in every removal below, keeping the count equal to
                // the list size.
                if (spotSequenceId == -1) {
                    DequeNode.unlinkNode(spotAnimation);
                    --actor.spotAnimationCount;
                } else {
                    // A negative frame is clamped to 0 before advancing.
                    spotAnimation.frame = Math.max(spotAnimation.frame, 0);
                    RSSequenceDefinition spotSequence = AnimationLoader.getSequenceDefinition(spotSequenceId, 135123041);
                    if (spotSequence.frameIds != null && !spotSequence.hasMayaAnim(53688645)) {
                        ++spotAnimation.frameCycle;
                        if (spotAnimation.frame < spotSequence.frameIds.length && spotAnimation.frameCycle > spotSequence.frameLengths[spotAnimation.frame]) {
                            spotAnimation.frameCycle = 1;
                            ++spotAnimation.frame;
                            MapSquareSize.playWeightedSequence(spotSequence, spotAnimation.frame, actor.sceneX, actor.sceneY, GameEngineHolder.localPlayer == actor, 1781382351);
                        }

                        // Unlike the movement sequence, a spot animation never loops; passing its
                        // last frame removes it.
                        if (spotAnimation.frame >= spotSequence.frameIds.length) {
                            DequeNode.unlinkNode(spotAnimation);
                            --actor.spotAnimationCount;
                        }
                    } else if (spotSequence.hasMayaAnim(-1974798049)) {
                        ++spotAnimation.frame;
                        int frameCount = spotSequence.getMayaRange(-492621464);
                        // Range-based spot animations step one frame per call and are removed at
                        // the end of the range.
                        if (spotAnimation.frame < frameCount) {
                            MapSquareSize.playWeightedSequence(spotSequence, spotAnimation.frame, actor.sceneX, actor.sceneY, GameEngineHolder.localPlayer == actor, 965232420);
                        } else {
                            DequeNode.unlinkNode(spotAnimation);
                            --actor.spotAnimationCount;
                        }
                    } else {
                        DequeNode.unlinkNode(spotAnimation);
                        --actor.spotAnimationCount;
                    }
                }
            }
        }

        boolean notifyListeners;
        int npcId;
        RSSequenceDefinition animation;
        // If the animation's precendenceAnimating is 1, the actor has a positive path length and
        // the force-move window has passed (started at or before this cycle and ended before it),
        // the delay is set to 1. The call then returns at once, which also skips the countdown at
        // the end.
        if (actor.currentAnimation != -1 && actor.animationDelay <= 1) {
            animation = AnimationLoader.getSequenceDefinition(actor.currentAnimation, -236852993);
            if (animation.precendenceAnimating == 1 && actor.pathLength * 557903775 > 0 && actor.forceMoveStartCycle <= client.cycle && actor.forceMoveEndCycle < client.cycle) {
                actor.animationDelay = 1;
                return;
            }
        }

        // The main animation advances only at delay 0. A delay of 1 blocks it this tick and is
        // counted down below, so it plays on the next tick.
        if (actor.currentAnimation != -1 && actor.animationDelay == 0) {
            animation = AnimationLoader.getSequenceDefinition(actor.currentAnimation, -27777756);
            if (animation != null) {
                if (!animation.hasMayaAnim(245855124) && animation.frameIds != null) {
                    ++actor.animationFrameCycle;
                    if (actor.animationFrame < animation.frameIds.length && actor.animationFrameCycle > animation.frameLengths[actor.animationFrame]) {
                        actor.animationFrameCycle = 1;
                        ++actor.animationFrame;
                        MapSquareSize.playWeightedSequence(animation, actor.animationFrame, actor.sceneX, actor.sceneY, GameEngineHolder.localPlayer == actor, 1020174859);
                    }

                    // Every wrap subtracts loopOffset and counts a loop, even when loopOffset is
                    // 0. With maxLoops 2 the animation ends on the second wrap.
                    if (actor.animationFrame >= animation.frameIds.length) {
                        actor.animationFrame -= animation.loopOffset;
                        ++actor.animationLoopCount;
                        if (actor.animationLoopCount >= animation.maxLoops) {
                            // Ending sets currentAnimation to -1. Unless the actor is one of the
                            // listed NPCs, it then either sets bit 2 of pendingEventFlags when
                            // Actor.deferAnimationEvents is on, or posts an AnimationChanged event
                            // at once. The same block repeats for each way the animation can end
                            // below.
                            actor.currentAnimation = -1;
                            notifyListeners = true;
                            if (actor instanceof NpcActor) {
                                npcId = ((NpcActor)actor).getId();
                                // these NPCs do not report the end of their animation
                                switch(npcId) {
                                    case 8615:
                                    case 8616:
                                    case 8617:
                                    case 8618:
                                    case 8619:
                                    case 8620:
                                    case 8621:
                                    case 8622:
                                        notifyListeners = false;
                                }
                            }

                            if (notifyListeners) {
                                if (Actor.deferAnimationEvents) {
                                    actor.pendingEventFlags |= 2;
                                } else {
                                    AnimationChanged event = new AnimationChanged();
                                    event.setActor(actor);
                                    client.instance.getCallbacks().post(event);
                                }
                            }
                        } else if (actor.animationFrame >= 0 && actor.animationFrame < animation.frameIds.length) {
                            MapSquareSize.playWeightedSequence(animation, actor.animationFrame, actor.sceneX, actor.sceneY, GameEngineHolder.localPlayer == actor, 1233807385);
                        } else {
                            actor.currentAnimation = -1;
                            notifyListeners = true;
                            if (actor instanceof NpcActor) {
                                npcId = ((NpcActor)actor).getId();
                                switch(npcId) {
                                    case 8615:
                                    case 8616:
                                    case 8617:
                                    case 8618:
                                    case 8619:
                                    case 8620:
                                    case 8621:
                                    case 8622:
                                        notifyListeners = false;
                                }
                            }

                            if (notifyListeners) {
                                if (Actor.deferAnimationEvents) {
                                    actor.pendingEventFlags |= 2;
                                } else {
                                    AnimationChanged event = new AnimationChanged();
                                    event.setActor(actor);
                                    client.instance.getCallbacks().post(event);
                                }
                            }
                        }
                    }

                    // Only this frame-based path copies the sequence's stretches flag to the
                    // actor.
                    actor.animationStretches = animation.stretches;
                } else if (animation.hasMayaAnim(-1017030614)) {
                    ++actor.animationFrame;
                    int frameCount = animation.getMayaRange(-31710312);
                    if (actor.animationFrame < frameCount) {
                        MapSquareSize.playWeightedSequence(animation, actor.animationFrame, actor.sceneX, actor.sceneY, GameEngineHolder.localPlayer == actor, 951484339);
                    } else {
                        actor.animationFrame -= animation.loopOffset;
                        ++actor.animationLoopCount;
                        if (actor.animationLoopCount >= animation.maxLoops) {
                            actor.currentAnimation = -1;
                            notifyListeners = true;
                            if (actor instanceof NpcActor) {
                                npcId = ((NpcActor)actor).getId();
                                switch(npcId) {
                                    case 8615:
                                    case 8616:
                                    case 8617:
                                    case 8618:
                                    case 8619:
                                    case 8620:
                                    case 8621:
                                    case 8622:
                                        notifyListeners = false;
                                }
                            }

                            if (notifyListeners) {
                                if (Actor.deferAnimationEvents) {
                                    actor.pendingEventFlags |= 2;
                                } else {
                                    AnimationChanged event = new AnimationChanged();
                                    event.setActor(actor);
                                    client.instance.getCallbacks().post(event);
                                }
                            }
                        } else if (actor.animationFrame >= 0 && actor.animationFrame < frameCount) {
                            MapSquareSize.playWeightedSequence(animation, actor.animationFrame, actor.sceneX, actor.sceneY, GameEngineHolder.localPlayer == actor, 1672499572);
                        } else {
                            actor.currentAnimation = -1;
                            notifyListeners = true;
                            if (actor instanceof NpcActor) {
                                npcId = ((NpcActor)actor).getId();
                                switch(npcId) {
                                    case 8615:
                                    case 8616:
                                    case 8617:
                                    case 8618:
                                    case 8619:
                                    case 8620:
                                    case 8621:
                                    case 8622:
                                        notifyListeners = false;
                                }
                            }

                            if (notifyListeners) {
                                if (Actor.deferAnimationEvents) {
                                    actor.pendingEventFlags |= 2;
                                } else {
                                    AnimationChanged event = new AnimationChanged();
                                    event.setActor(actor);
                                    client.instance.getCallbacks().post(event);
                                }
                            }
                        }
                    }
                } else {
                    // A sequence with neither frame ids nor a range ends the animation at once,
                    // with the event posted or deferred as above.
                    actor.currentAnimation = -1;
                    notifyListeners = true;
                    if (actor instanceof NpcActor) {
                        npcId = ((NpcActor)actor).getId();
                        switch(npcId) {
                            case 8615:
                            case 8616:
                            case 8617:
                            case 8618:
                            case 8619:
                            case 8620:
                            case 8621:
                            case 8622:
                                notifyListeners = false;
                        }
                    }

                    if (notifyListeners) {
                        if (Actor.deferAnimationEvents) {
                            actor.pendingEventFlags |= 2;
                        } else {
                            AnimationChanged event = new AnimationChanged();
                            event.setActor(actor);
                            client.instance.getCallbacks().post(event);
                        }
                    }
                }
            } else {
                // An id with no definition ends the animation in the same way.
                actor.currentAnimation = -1;
                notifyListeners = true;
                if (actor instanceof NpcActor) {
                    npcId = ((NpcActor)actor).getId();
                    switch(npcId) {
                        case 8615:
                        case 8616:
                        case 8617:
                        case 8618:
                        case 8619:
                        case 8620:
                        case 8621:
                        case 8622:
                            notifyListeners = false;
                    }
                }

                if (notifyListeners) {
                    if (Actor.deferAnimationEvents) {
                        actor.pendingEventFlags |= 2;
                    } else {
                        AnimationChanged event = new AnimationChanged();
                        event.setActor(actor);
                        client.instance.getCallbacks().post(event);
                    }
                }
            }
        }

        // The delay drops by one per call until it reaches 0.
        if (actor.animationDelay > 0) {
            --actor.animationDelay;
        }

    }

    /**
     * Reads one unsigned opcode byte at a time and applies each through decodeOne until a 0 byte
     * ends the definition. The buffer must close every definition with a 0 byte.
     */
    @ObfuscatedName("ly")
    @ObfuscatedSignature(signature = "(Ljq;Lvy;I)V")
    public static void decodeAll(OverlayDefinition definition, RSBuffer buffer, int opcode) {
        if (definition == null) {
            definition.decodeLegacy(buffer, opcode);
        } else {
            while (true) {
                int nextOpcode = RSBuffer.getUnsignedByte(buffer, (byte)-16);
                if (nextOpcode == 0) {
                    return;
                }

                // decodeOne must consume each opcode's payload before the next opcode byte is
                // read; an opcode it does not handle reads nothing, so its data bytes would be
                // taken as opcodes.
                decodeOne(definition, buffer, nextOpcode, -1457934063);
            }
        }
    }

    /**
     * Reads one opcode's payload into the fields. Opcodes 1, 2, 4, 5 and 6 are unsigned shorts for
     * modelId, sequenceId, scaleY, scaleX and rotation. Opcodes 7 and 8 are unsigned bytes for
     * ambient and lightAngle. Opcodes 40 and 41 are the two replacement tables. Any other opcode
     * reads nothing.
     */
    @ObfuscatedName("qk")
    @ObfuscatedSignature(signature = "(Ljq;Lvy;II)V", garbageValue = "-1457934063")
    public static void decodeOne(OverlayDefinition definition, RSBuffer buffer, int opcode, int check) {
        if (definition == null) {
            definition.decodeWithFlag(buffer, opcode, opcode);
        } else if (opcode == 1) {
            definition.modelId = buffer.getUnsignedShort((byte)125);
        } else if (opcode == 2) {
            definition.sequenceId = buffer.getUnsignedShort((byte)10);
        } else if (opcode == 4) {
            definition.scaleY = buffer.getUnsignedShort((byte)82);
        } else if (opcode == 5) {
            // Only scaleX is stored multiplied by a constant, and createModel multiplies it by
            // another before use.
            definition.scaleX = buffer.getUnsignedShort((byte)77) * -1987740465;
        } else if (opcode == 6) {
            definition.rotation = buffer.getUnsignedShort((byte)85);
        } else if (opcode == 7) {
            definition.ambient = RSBuffer.getUnsignedByte(buffer, (byte)-81);
        } else if (opcode == 8) {
            definition.lightAngle = RSBuffer.getUnsignedByte(buffer, (byte)-41);
        } else if (opcode == 40) {
            // A count byte precedes the pairs. Each pair is two unsigned shorts, for textureFrom
            // and recolorTo. Values above 32767 become negative when cast to short: 40000 becomes
            // -25536.
            int count = RSBuffer.getUnsignedByte(buffer, (byte)-58);
            definition.textureFrom = new short[count];
            definition.recolorTo = new short[count];

            for (int i = 0; i < count; ++i) {
                definition.textureFrom[i] = (short)buffer.getUnsignedShort((byte)69);
                definition.recolorTo[i] = (short)buffer.getUnsignedShort((byte)6);
            }
        } else if (opcode == 41) {
            // The recolor table uses the same layout: recolorFrom and textureTo pairs, later
            // passed to RSModelData.recolor. A count of 0 leaves empty arrays, so getBaseModel
            // changes nothing for this table.
            int count = RSBuffer.getUnsignedByte(buffer, (byte)-117);
            definition.recolorFrom = new short[count];
            definition.textureTo = new short[count];

            for (int i = 0; i < count; ++i) {
                definition.recolorFrom[i] = (short)buffer.getUnsignedShort((byte)59);
                definition.textureTo[i] = (short)buffer.getUnsignedShort((byte)36);
            }
        }

    }
}

/*
 * Represents one NPC in the scene and exposes it through the NPC interface. It holds a definition
 * (composition) plus per-instance overrides: a display name, an action mask, model and chathead
 * override sets, and a lazily created modelBuilder whose colors and textures take precedence over
 * the definition's. Movement calls push tiles onto the front of the pathX, pathY and pathTypes
 * history. They also cancel animations whose sequence priority is 1 and report that through
 * AnimationChanged events. buildModel turns the definition, animations and spot data into a model,
 * and getRawModel can temporarily force animations to their last frames first. setComposition
 * posts or queues spawn, change and despawn events, and the name and combat level getters must run
 * on the client thread.
 */
package osrs;

import java.awt.Polygon;
import java.awt.Shape;
import java.util.Iterator;

import javax.annotation.Nullable;

import net.runelite.api.NPC;
import net.runelite.api.NPCComposition;
import net.runelite.api.NpcOverrides;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("eq")
public final class NpcActor extends Actor implements NPC {
   @ObfuscatedName("at")
   @ObfuscatedGetter(
      intValue = -1158988943
   )
   static int idleTicks = 1;
   @ObfuscatedName("au")
   @ObfuscatedGetter(
      intValue = -1940611065
   )
   static int updateCount = 1;
   /**
    * Chathead override set, returned by getChatheadOverrides and getNpcChatheadOverrides; null
    * means none is applied.
    */
   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "Ljs;"
   )
   AnimationSet chatheadOverrides;
   /**
    * One bit per action index 0 to 4, read by isActionEnabled; the constructor starts it with all
    * five bits set.
    */
   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = 777313087
   )
   int activeMask;
   /**
    * Lazily created from composition by the override and recolor setters; while non-null, its
    * colors and textures are used instead of the definition's.
    */
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "Lvn;"
   )
   NpcAppearance modelBuilder;
   @ObfuscatedName("ah")
   @ObfuscatedGetter(
      intValue = -299363553
   )
   int combatLevelOverride;
   /**
    * When non-null and isMapped, buildModel asks the renderer for the model; otherwise it is
    * passed into composition.getAnimatedModel.
    */
   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "Ljs;"
   )
   AnimationSet modelOverrides;
   /**
    * A null definition makes buildModel and getName return null and getId return -1.
    */
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Ljz;"
   )
   NpcDefinition composition;
   /**
    * An empty string means no override; the setters turn null into "" so resolveName can call
    * isEmpty without a null check.
    */
   @ObfuscatedName("az")
   String nameOverride;
   @ObfuscatedName("qs")
   public int index;

   @ObfuscatedName("xe")
   @ObfuscatedSignature(
      signature = "()Ljz;"
   )
   public NpcDefinition getBaseComposition() {
      return this.composition;
   }

   NpcActor() {
      this.nameOverride = "";
      // 0x1f is binary 11111, which enables actions 0 through 4.
      this.activeMask = '\u001f';
   }

   @ObfuscatedName("aa")
   void setNameOverride(String name, int dummy) {
      this.nameOverride = name == null ? "" : name;
   }

   @ObfuscatedName("ab")
   void clearModelBuilder(int dummy) {
      this.modelBuilder = null;
   }

   @ObfuscatedName("ag")
   @ObfuscatedSignature(
      signature = "(ILkq;I)V",
      garbageValue = "-433229914"
   )
   final void updateMovementHistory(int direction, EntityType type, int dummy) {
       // Direction codes step from the newest tile: 0 (-1,+1), 1 (0,+1), 2 (+1,+1), 3 (-1,0), 4
       // (+1,0), 5 (-1,-1), 6 (0,-1), 7 (+1,-1). Any other value leaves the tile unchanged, which
       // pushes a duplicate of the head entry.
       int pathXNext = this.pathX[0];
       int pathYNext = this.pathY[0];
       if(direction == 0) {
          pathXNext--;
          pathYNext++;
       }
       if(direction == 1) {
           pathYNext++;
       }
       if(direction == 2) {
           pathXNext++;
           pathYNext++;
       }
       if(direction == 3) {
           pathXNext--;
       }
       if(direction == 4) {
           pathXNext++;
       }
       if(direction == 5) {
           pathXNext--;
           pathYNext--;
       }
       if(direction == 6) {
           pathYNext--;
       }
       if(direction == 7) {
           pathXNext++;
           pathYNext--;
       }
       l1:
       if(this.currentAnimation != -1 && AnimationLoader.getSequenceDefinition(this.currentAnimation, -2071780085).priority == 1) {
           this.currentAnimation = -1;
           boolean reset = true;
           if (this instanceof NpcActor) {
               final int npcId = this.getId();
               // these NPC ids get no animation change notification
               switch(npcId) {
                   case 8615:
                   case 8616:
                   case 8617:
                   case 8618:
                   case 8619:
                   case 8620:
                   case 8621:
                   case 8622:
                       break l1;
               }
           }
           // While Actor.deferAnimations is set, bit 2 of pendingFlags records the change instead
           // of posting the event immediately.
           if(Actor.deferAnimations) {
               this.pendingFlags |= 2;
           } else {
               final AnimationChanged event = new AnimationChanged();
               event.setActor(this);
               client.gameClient.getCallbacks().post(event);
           }
       }
       // pathLength is capped at 9, so the arrays need at least 10 slots. At length 9, slot 9 is
       // overwritten by slot 8 and the oldest entry drops off.
       if(this.pathLength < 9) {
           this.pathLength++;
       }
       // The shift runs from the tail toward the head, so each entry is copied before its slot is
       // overwritten.
       for (int i = this.pathLength; i > 0; i--) {
           this.pathX[i] = this.pathX[i - 1];
           this.pathY[i] = this.pathY[i - 1];
           this.pathTypes[i] = this.pathTypes[i - 1];
       }
       this.pathX[0] = pathXNext;
       this.pathY[0] = pathYNext;
       this.pathTypes[0] = type;
    }

   @ObfuscatedName("ai")
   int[] getColorOverrides(int dummy) {
      // Colors come from the per-instance builder when recolors or overrides have been applied,
      // and from the definition otherwise.
      return this.modelBuilder != null?NpcAppearance.getColors(this.modelBuilder, 2094086716):this.composition.getModelIndices(-493727475);
   }

   @ObfuscatedName("aj")
   @ObfuscatedSignature(
      signature = "(Ljs;I)V",
      garbageValue = "-1463505074"
   )
   void setChatheadOverrides(AnimationSet overrides, int dummy) {
      this.chatheadOverrides = overrides;
   }

   @ObfuscatedName("ak")
   @ObfuscatedSignature(
      signature = "(IB)V",
      garbageValue = "13"
   )
   void setActiveMask(int mask, byte dummy) {
      this.activeMask = mask;
   }

   @ObfuscatedName("al")
   @ObfuscatedSignature(
      signature = "(IB)Z",
      garbageValue = "50"
   )
   boolean isActionEnabled(int action, byte dummy) {
      // Indices outside 0 to 4 always count as enabled. For example, mask 0x1b (11011) with action
      // 2 gives 0x1b & 4 = 0, so the action is disabled.
      return action >= 0 && action <= 4?(this.activeMask & 1 << action) != 0:true;
   }

   @ObfuscatedName("am")
   void setModelOverride(int slot, int value, short replacement, int dummy) {
      // The builder is seeded from the current definition, so a single override starts from the
      // definition's data.
      if(this.modelBuilder == null) {
         this.modelBuilder = new NpcAppearance(this.composition);
      }

      this.modelBuilder.setOverride(slot, value, replacement, -1698545184);
   }

   @ObfuscatedName("ap")
   @ObfuscatedSignature(
      signature = "([I[SI)V",
      garbageValue = "-1689305792"
   )
   void setModelRecolors(int[] slots, short[] replacements, int dummy) {
      if(this.modelBuilder == null) {
         this.modelBuilder = new NpcAppearance(this.composition);
      }

      this.modelBuilder.setRecolors(slots, replacements, -1619580615);
   }

   @ObfuscatedName("ar")
   short[] getModelTextures(short dummy) {
      // Textures follow the same precedence as getColorOverrides: the builder when present,
      // otherwise the definition.
      return this.modelBuilder != null?this.modelBuilder.getTextures((byte)47):this.composition.getTextureIds(728181453);
   }

   @Override
   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "(B)Lhv;",
      garbageValue = "-7"
   )
   protected final RSModel getRawModel(byte dummy) {
      // The filter sees the current animation, or the pose animation when no current animation is
      // set (-1).
      if(client.animationFilter != null && client.animationFilter.test(this.currentAnimation != -1?this.currentAnimation:this.poseAnimation)) {
         // The frames are saved so this build is the only thing that sees the forced last frames.
         int savedFrame = this.getAnimationFrame();
         int savedPoseFrame = this.getPoseAnimationFrame();
         // pending stays true until buildModel returns. If anything throws first, the finally
         // block restores the frames before the exception propagates.
         boolean pending = false;

         RSModel model;
         try {
            pending = true;
            // temporarily jump every animation to its last frame
            this.setAnimationFrame(-2147483648 | savedFrame | Math.max(this.getAnimationFrameCount() - 1, 0) << 16);
            this.setPoseAnimationFrame(-1073741824 | savedPoseFrame | Math.max(this.getPoseFrameCount() - 1, 0) << 16);
            Iterator spotIterator = this.getSpotAnimations().iterator();

            while(true) {
               if(!spotIterator.hasNext()) {
                  model = this.buildModel();
                  pending = false;
                  break;
               }

               SpotAnimationInstance spot = (SpotAnimationInstance)spotIterator.next();
               int frame = spot.getFrame();
               if(frame != -1) {
                  // Only spot animations with a frame (not -1) are rewritten, using the same bit
                  // layout with the spot's cycle count.
                  spot.setFrame(-2147483648 | frame | Math.max(spot.getCycle() - 1, 0) << 16);
               }
            }
         } finally {
            // This runs only on the failure path. On success pending is false, and the restore
            // below handles it instead.
            if(pending) {
               this.setAnimationFrame(savedFrame);
               this.setPoseAnimationFrame(savedPoseFrame);
               Iterator failedIterator = this.getSpotAnimations().iterator();

               while(failedIterator.hasNext()) {
                  SpotAnimationInstance failedSpot = (SpotAnimationInstance)failedIterator.next();
                  int failedFrame = failedSpot.getFrame();
                  if(failedFrame != -1) {
                     // Masking with 0xffff drops the high flag bits and the last-frame index,
                     // leaving the original frame.
                     failedSpot.setFrame(failedFrame & '\uffff');
                  }
               }
            }
         }

         // The normal path restores the actor's frames and every spot frame after the model has
         // been built.
         this.setAnimationFrame(savedFrame);
         this.setPoseAnimationFrame(savedPoseFrame);
         Iterator restoreIterator = this.getSpotAnimations().iterator();

         while(restoreIterator.hasNext()) {
            SpotAnimationInstance restoreSpot = (SpotAnimationInstance)restoreIterator.next();
            int restoreFrame = restoreSpot.getFrame();
            if(restoreFrame != -1) {
               restoreSpot.setFrame(restoreFrame & '\uffff');
            }
         }

         return model;
      } else {
         // Without a filter, or when the filter rejects the animation, the model is built from the
         // live frames.
         return this.buildModel();
      }
   }

   @ObfuscatedName("av")
   @ObfuscatedSignature(
      signature = "(I)Ljava/lang/String;",
      garbageValue = "1259463685"
   )
   final String resolveName(int dummy) {
      // A non-empty override wins. Otherwise a definition with configs resolves its variant and
      // falls back to the base definition when the variant is null, and title tags are replaced in
      // the chosen name.
      if(!this.nameOverride.isEmpty()) {
         return this.nameOverride;
      } else {
         NpcDefinition definition = this.composition;
         if(this.composition.configs != null) {
            definition = this.composition.getVariantDefinition((byte)121);
            if(definition == null) {
               definition = this.composition;
            }
         }

         String name = definition.name;
         return TextUtils.replaceTitleTag(name);
      }
   }

   @ObfuscatedName("aw")
   final void moveTo(int x, int y, boolean teleport, byte dummy) {
      l1:
      if(this.cachedAnimationId != -1 && AnimationLoader.getSequenceDefinition(this.cachedAnimationId, 827134270).loopOffset * -874742001 == 1) {
         this.sequenceState = -1328276149;
         boolean reset = true;
         if (this instanceof NpcActor) {
            final int npcId = this.getId();
            switch(npcId) {
               case 8615:
               case 8616:
               case 8617:
               case 8618:
               case 8619:
               case 8620:
               case 8621:
               case 8622:
                  break l1;
            }
         }
         if(Actor.deferAnimations) {
            this.pendingFlags |= 2;
         } else {
            final AnimationChanged event = new AnimationChanged();
            event.setActor(this);
            client.gameClient.getCallbacks().post(event);
         }
      }
      if(!teleport) {
         int dx = x - this.pathX[0];
         int dy = y - this.pathY[0];
         if(dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
            if(this.tickCounter * 522944527 < 9) {
               this.lastMoveTick = this.currentTick * 473484385 + 1262286407;
            }

            for(int i = this.historyCount * 270030841; i > 0; --i) {
               this.pathDeltas[i] = this.pathOffsets[i - 1];
               this.pathDeltas[i] = this.pathDeltas[i - 1];
               this.pathTypes[i] = this.pathTypes[i - 1];
            }

            this.pathXCopy[0] = x;
            this.pathXCopy[0] = y;
            this.pathTypes[0] = EntityType.walkType;
            return;
         }
      }

      this.movementTicks = 0;
      this.walkTicks = 0;
      this.runTicks = 0;
      this.pathX[0] = x;
      this.pathYCopy[0] = y;
      this.sceneY = this.pathDeltas[0] * 939129472 + this.runTicks * 1025763392;
      this.setWalkRotate180(-1);
      this.destX = this.tileSize * 1405004224 + this.pathX[0] * -1084110720;
      this.setAnimation(-1);
   }

   @Override
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "105"
   )
   public int getCombatLevelOverride(byte dummy) {
      return this.combatLevelOverride;
   }

   @ObfuscatedName("bb")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "486172024"
   )
   void clearChatheadOverrides(int dummy) {
      this.chatheadOverrides = null;
   }

   @ObfuscatedName("bh")
   @ObfuscatedSignature(
      signature = "(Ljs;I)V",
      garbageValue = "485692558"
   )
   void setModelOverrides(AnimationSet overrides, int dummy) {
      this.modelOverrides = overrides;
   }

   @ObfuscatedName("bu")
   @ObfuscatedSignature(
      signature = "(I)Ljs;"
   )
   AnimationSet getActiveModelOverrides(int dummy) {
      return this.modelOverrides;
   }

   @Override
   @ObfuscatedName("bw")
   @ObfuscatedSignature(
      signature = "(B)Z",
      garbageValue = "3"
   )
   final boolean hasComposition(byte dummy) {
      return this.composition != null;
   }

   @ObfuscatedName("bx")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "990492198"
   )
   void clearModelOverrides(int dummy) {
      this.modelOverrides = null;
   }

   @ObfuscatedName("cl")
   @ObfuscatedSignature(
      signature = "()Lhv;"
   )
   public RSModel buildModel() {
      boolean unused = true;
      RSModel result;
      if(this.composition == null) {
         Object none = null;
         result = (RSModel)none;
      } else {
         // The action sequence is used only when animationBlend is 0.
         RSSequenceDefinition sequence = this.currentAnimation != -1 && this.animationBlend == 0?AnimationLoader.getSequenceDefinition(this.currentAnimation, -318748952):null;
         // The pose sequence is dropped when it equals the idle pose and an action sequence is
         // active, so the action then replaces the idle pose; any other pose is combined with it.
         RSSequenceDefinition poseSequence = this.poseAnimation != -1 && (this.poseAnimation != this.idlePoseAnimation || sequence == null)?AnimationLoader.getSequenceDefinition(this.poseAnimation, -957729057):null;
         RSModel model = null;
         if(this.modelOverrides != null && this.modelOverrides.isMapped) {
            model = GameEngineHolder.engine.renderer.getAnimatedModel(sequence, this.animationFrame, poseSequence, this.poseFrame, 1487902649);
         } else {
            model = this.composition.getAnimatedModel(sequence, this.animationFrame, poseSequence, this.poseFrame, this.modelOverrides, (byte)99);
         }

         if(model == null) {
             Object none = null;
             result = (RSModel)none;
         } else {
            model.ensureLoaded();
            this.cachedAnimationId = -452632425 * model.animationId;
            // The height is read before prepareModel so that spotModelHeight reflects the model as
            // loaded.
            int modelHeight = model.height;
            model = this.prepareModel(model, -381356017);
            // The ignoreBounds flag is set only for NPCs whose definition size is 1.
            if(this.composition.size == 1) {
               model.ignoreBounds = true;
            }

            // Spot data is copied only while spotStart <= clientCycle < spotEnd and a spot
            // animation is set; otherwise spotAnimationId is set to 0.
            if(this.spotAnimation != 0 && client.clientCycle >= this.spotStart && client.clientCycle < this.spotEnd) {
               model.spotFrame = this.spotFrame;
               model.spotHeight = this.spotHeight;
               model.spotCycle = this.spotCycle;
               model.spotAnimationId = this.spotAnimation;
               model.spotModelHeight = (short)modelHeight;
            } else {
               model.spotAnimationId = 0;
            }

            result = model;
         }
      }

      return result;
   }

   @Override
   @ObfuscatedName("cm")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "140502690"
   )
   int getIdleSoundId(int dummy) {
      // An idleSoundId of -1 in the definition falls back to a value derived from
      // cachedAnimationId.
      return this.composition.idleSoundId == -1?-370925785 * this.cachedAnimationId:this.composition.idleSoundId;
   }

   @ObfuscatedName("lr")
   public String getNameOnClientThread() {
       // A call off the client thread fails either way, with AssertionError or
       // IllegalStateException depending on CollisionFlags.assertionsDisabled.
       if(!client.gameClient.isClientThread()) {
           if(!CollisionFlags.assertionsDisabled) {
               throw new AssertionError("must be called on osrs.client thread");
           } else {
               throw new IllegalStateException("must be called on osrs.client thread");
           }
       } else {
           return this.resolveName(1259463685);
       }
   }

  @Override
  public NPCComposition getTransformedComposition() {
    // A definition with configs is replaced by its transformed form, whose result is returned as
    // is. A null base definition yields null.
    NpcDefinition composition = this.getBaseComposition();
    if (composition != null && composition.getConfigs() != null) {
      composition = composition.getTransformed();
    }

    return composition;
  }

   @Override
   public int getIndex()
   {
      return index;
   }

   @Override
   public int getId()
   {
      NpcDefinition composition = this.composition;

      if (composition != null && composition.getConfigs() != null)
      {
         composition = composition.getTransformed();
      }


      // The value is -1 when there is no definition or the transform returned null.
      return composition == null ? -1 : composition.getId();
   }

   @Override
   public Shape getConvexHull()
   {
      RSModel model = getCurrentModel();
      if (model == null)
      {
         return null;
      }

      // The footprint size comes from the base definition, unlike getCanvasTilePoly, which uses
      // the transformed one.
      int size = getBaseComposition().getSize();
      // The sampling point shifts by (size - 1) * 64 units on each axis: 0 for size 1 and 128 for
      // size 3.
      LocalPoint tileLoc = new LocalPoint(getSceneX() + size * 64 - 64, getSceneY() + size * 64 - 64, plane);
      // The terrain height at that point becomes the base height passed to the hull computation.
      int height = Perspective.getTileHeight(client.gameClient, tileLoc, getWorldView().regionId);

      return model.computeConvexHull(getSceneX(), getSceneY(), getCurrentOrientation(), height);
   }

   @Override
   public Polygon getCanvasTilePoly()
   {
      // Using the transformed definition lets the tile area follow the variant's size.
      NPCComposition composition = getTransformedComposition();
      if (composition == null)
      {
         return null;
      }

      return Perspective.getCanvasTileAreaPoly(client.gameClient, getLocalLocation(), composition.getSize());
   }

   @Override
   public NPCComposition getComposition()
   {
      return this.getBaseComposition();
   }

   @Override
   @Nullable
   public NpcOverrides getModelOverrides()
   {
      return modelOverrides;
   }

   @Override
   public int getCombatLevel() {
      if (!client.gameClient.isClientThread()) {
         if (!CollisionFlags.assertionsDisabled) {
            throw new AssertionError("must be called on osrs.client thread");
         } else {
            throw new IllegalStateException("must be called on osrs.client thread");
         }
      } else {
          NpcDefinition composition = this.composition;
          // As in getId, the combat level comes from the transformed definition when configs are
          // present, and is -1 when there is none.
          if (composition != null && composition.getConfigs() != null) {
              composition = composition.getTransformed();
          }

          return composition == null ? -1 : composition.getCombatLevel();
      }
   }

   @Override
   @Nullable
   public NpcOverrides getChatheadOverrides()
   {
      return chatheadOverrides;
   }

   @Override
   public String getName()
   {
      // The null check runs before the thread check, so a missing definition returns null from any
      // thread.
      if (this.composition == null)
      {
         return null;
      }

      String name = this.getNameOnClientThread();
      // Non-breaking spaces (U+00A0) in the name are turned into ordinary spaces.
      return name.replace('\u00A0', ' ');
   }

   @ObfuscatedName("ro")
   public void setIndex(int index) {
       this.index = index;
   }

    @ObfuscatedName("tx")
    @ObfuscatedSignature(
            signature = "(Ljz;)V"
    )
    public void setComposition(NpcDefinition compo) {
        // A null definition posts NpcDespawned at once through the callbacks, while spawn and
        // change events are queued on the client.
        if(compo == null) {
            client.gameClient.getCallbacks().post(new NpcDespawned(this));
        } else {
            NpcDefinition oldCompo = this.getBaseComposition();
            // With no previous definition the NPC counts as spawned. A new definition with a
            // different id queues NpcChanged carrying the old one, and the same id queues nothing.
            if (oldCompo == null) {
                client.spawnQueue.add(new NpcSpawned(this));
            } else if (compo.getId() != oldCompo.getId()) {
                client.changeQueue.add(new NpcChanged(this, oldCompo));
            }
        }
    }

   @ObfuscatedName("yb")
   @ObfuscatedSignature(
      signature = "(Leq;S)[S"
   )
   public static short[] getNpcModelTextures(NpcActor actor, short dummy) {
      if(actor == null) {
         return actor.getModelTextures(dummy);
      } else {
         // This mirrors getModelTextures: the builder's textures when present, otherwise the
         // definition's.
         return actor.modelBuilder != null?actor.modelBuilder.getTextures((byte)47):actor.composition.getTextureIds(728181453);
      }
   }

   @ObfuscatedName("bz")
   @ObfuscatedSignature(
      signature = "(Leq;I)Ljs;"
   )
   public static AnimationSet getNpcChatheadOverrides(NpcActor actor, int dummy) {
      return actor == null?actor.getActiveModelOverrides(dummy):actor.chatheadOverrides;
   }

   @ObfuscatedName("dt")
   @ObfuscatedSignature(
      signature = "(Leq;I)[I"
   )
   public static int[] getNpcColorOverrides(NpcActor actor, int dummy) {
      if(actor == null) {
         return actor.getColorOverrides(dummy);
      } else {
         // This mirrors getColorOverrides: the builder's colors when present, otherwise the
         // definition's.
         return actor.modelBuilder != null?NpcAppearance.getColors(actor.modelBuilder, 2094086716):actor.composition.getModelIndices(-493727475);
      }
   }

   @ObfuscatedName("ec")
   @ObfuscatedSignature(
      signature = "(Leq;IIZB)V"
   )
   public static void moveNpc(NpcActor actor, int x, int y, boolean teleport, byte dummy) {
      if(actor == null) {
         actor.moveTo(x, x, teleport, dummy);
      }

      l1:
      if(actor.currentAnimation != -1 && AnimationLoader.getSequenceDefinition(actor.currentAnimation, 827134270).priority == 1) {
         actor.currentAnimation = -1;
         boolean reset = true;
         if (actor instanceof NpcActor) {
             final int npcId = actor.getId();
             switch(npcId) {
                 case 8615:
                 case 8616:
                 case 8617:
                 case 8618:
                 case 8619:
                 case 8620:
                 case 8621:
                 case 8622:
                     break l1;
             }
         }
         if(Actor.deferAnimations) {
             actor.pendingFlags |= 2;
         } else {
             final AnimationChanged event = new AnimationChanged();
             event.setActor(actor);
             client.gameClient.getCallbacks().post(event);
         }
      }
      // short moves extend the path history, others reset it
      if(!teleport) {
         int dx = x - actor.pathX[0];
         int dy = y - actor.pathY[0];
         // A target within 8 tiles on both axes is appended to the history as runType. For
         // example, (10,10) to (18,3) gives dx 8 and dy -7, which stays in range; a teleport or a
         // farther target resets the history.
         if(dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
             if(actor.pathLength < 9) {
                 actor.pathLength++;
             }
             for(int z = actor.pathLength; z > 0; --z) {
                 actor.pathX[z] = actor.pathX[z - 1];
                 actor.pathY[z] = actor.pathY[z - 1];
                 actor.pathTypes[z] = actor.pathTypes[z - 1];
             }
             actor.pathX[0] = x;
             actor.pathY[0] = y;
             actor.pathTypes[0] = EntityType.runType;
             return;
         }
       }
      // A reset clears the history length and step counters and makes the target the only entry.
      actor.pathLength = 0;
      actor.currentStep = 0;
      actor.stepCount = 0;
      actor.pathX[0] = x;
      actor.pathY[0] = y;
      // The scene coordinate is tile * 128 + sizeOffset * 64; tile 50 with sizeOffset 1 gives
      // 6464.
      actor.sceneX = actor.pathX[0] * 128 + actor.sizeOffset * 64;
      actor.updateSceneX(-1);
      actor.sceneY = actor.pathY[0] * 128 + actor.sizeOffset * 64;
      actor.updateSceneY(-1);
   }

   @ObfuscatedName("ks")
   @ObfuscatedSignature(
      signature = "(Leq;I)V"
   )
   public static void clearNpcModelBuilder(NpcActor actor, int dummy) {
      if(actor == null) {
         actor.clearModelBuilder(dummy);
      } else {
         actor.modelBuilder = null;
      }
   }

   @ObfuscatedName("lq")
   @ObfuscatedSignature(
      signature = "(Leq;Ljava/lang/String;I)V"
   )
   public static void setNpcName(NpcActor actor, String name, int dummy) {
      if(actor == null) {
         actor.setNameOverride(name, dummy);
      } else {
         // As in setNameOverride, a null name is stored as "" so an empty string keeps meaning no
         // override.
         actor.nameOverride = name == null ? "" : name;
      }
   }

   @ObfuscatedName("uy")
   @ObfuscatedSignature(
      signature = "(Leq;IISI)V",
      garbageValue = "1597186844"
   )
   public static void setNpcModelOverride(NpcActor actor, int slot, int value, short replacement, int dummy) {
      if(actor == null) {
         actor.setModelOverride(slot, slot, replacement, slot);
      }
      // As in setModelOverride, the builder is created from the current definition the first time
      // it is needed.
      if(actor.modelBuilder == null) {
         actor.modelBuilder = new NpcAppearance(actor.composition);
      }
      actor.modelBuilder.setOverride(slot, value, replacement, -1698545184);
   }
}

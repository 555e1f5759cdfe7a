/*
 * Represents a placed scene object that can play an animation sequence, and builds its model when
 * asked. The constructor stores tile position, level, rotation and type, and may start a sequence:
 * it either carries over progress from a previous object running the same sequence or picks a
 * random start frame. getRawModel must run on the client thread. It advances the frame by the
 * cycles since animStartCycle, averages the footprint's corner heights and asks the object
 * definition for a posed model. createStaticModel positions the model the same way, without
 * animation, and only when no sequence is active. updateTransform records which variable selects
 * an impostor so that resolveMorph can pick it.
 */
package osrs;

import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.api.Animation;
import net.runelite.api.DynamicObject;
import net.runelite.api.Model;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("dj")
public class AnimatedObject extends RenderableBase implements DynamicObject {
   /**
    * Client cycle from which time on the current frame is measured; getRawModel moves it forward
    * so leftover cycles carry into the next call.
    */
   @ObfuscatedName("ac")
   @ObfuscatedGetter(
      intValue = -1354187807
   )
   int animStartCycle;
   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = -551069187
   )
   final int plane;
   @ObfuscatedName("ae")
   @ObfuscatedGetter(
      intValue = -1479527589
   )
   final int tileY;
   @ObfuscatedName("ah")
   @ObfuscatedGetter(
      intValue = -1150913177
   )
   final int objectId;
   @ObfuscatedName("an")
   @ObfuscatedGetter(
      intValue = 1717963547
   )
   final int tileX;
   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      intValue = -839326733
   )
   final int orientation;
   /**
    * Index into the sequence's frame arrays, or a frame counter for Maya-style sequences.
    */
   @ObfuscatedName("at")
   @ObfuscatedGetter(
      intValue = 1151289759
   )
   int frameIndex;
   /**
    * Null means the object is not animating; getRawModel also sets it to null when looping would
    * land outside the frame range.
    */
   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "Lkb;"
   )
   RSSequenceDefinition sequence;
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Ldz;"
   )
   final NpcTable owner;
   @ObfuscatedName("az")
   @ObfuscatedGetter(
      intValue = 977106559
   )
   final int type;
   /**
    * Variable value read by updateTransform; resolveMorph passes it to getVarbitValue or, for a
    * varp, uses it directly as the impostor index.
    */
   @ObfuscatedName("in")
   public int transformId;
   @ObfuscatedName("ke")
   @ObfuscatedSignature(
      signature = "Lhj;"
   )
   public CollisionMap scene;
   @ObfuscatedName("nt")
   public boolean loaded;
   /**
    * Stays -1 until updateTransform finds a varbit or varp; while it is -1, resolveMorph returns
    * null.
    */
   @ObfuscatedName("po")
   public int transformIndex = -1;

   @ObfuscatedSignature(
      signature = "(Ldz;IIIIIIIZLhs;)V"
   )
   AnimatedObject(NpcTable table, int id, int objectType, int rotation, int level, int x, int y, int sequenceId, boolean randomFrame, RenderableBase previous) {
      this.scene = table.scene;
      this.owner = table;
      this.objectId = id;
      this.type = objectType;
      this.orientation = rotation;
      this.plane = level;
      this.tileX = x;
      this.tileY = y;
      // A sequence id of -1 means no animation, so sequence stays null.
      if (sequenceId != -1) {
         this.sequence = AnimationLoader.getSequenceDefinition(sequenceId, 590765324);
         this.frameIndex = 0;
         // Starting one cycle back gives the first getRawModel call at least one elapsed cycle.
         this.animStartCycle = client.cycle - 1;
         // With replyMode 0, a replacement object whose sequence is the same definition instance
         // keeps the previous frame and start cycle, so the animation continues instead of
         // restarting.
         if (this.sequence.replyMode == 0 && previous instanceof AnimatedObject) {
            AnimatedObject other = (AnimatedObject)previous;
            if (this.sequence == other.sequence) {
               this.frameIndex = other.frameIndex;
               this.animStartCycle = other.animStartCycle;
               return;
            }
         }

         // Only looping sequences get a random start: a frame in [0, frameIds.length), with the
         // start cycle pushed back by part of that frame's length (a 10-cycle frame shifts it by 0
         // to 9).
         if (randomFrame && this.sequence.loopOffset != -1) {
            if (!this.sequence.hasMayaAnim(-1094595489)) {
               this.frameIndex = (int)(Math.random() * this.sequence.frameIds.length);
               this.animStartCycle -= (int)(Math.random() * this.sequence.frameLengths[this.frameIndex]);
            } else {
               this.frameIndex = (int)(Math.random() * this.sequence.getMayaRange(1064813480));
            }
         }

      }
   }

   @Override
   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "(B)Lhv;",
      garbageValue = "-7"
   )
   protected final RSModel getRawModel(byte dummy) {
      if (!client.clientInstance.isClientThread()) {
         if (!CollisionFlags.assertionsDisabled) {
            throw new AssertionError("must be called on osrs.client thread");
         } else {
            throw new IllegalStateException("must be called on osrs.client thread");
         }
      } else {
         ObjectDefinition definition = ObjectDefinition.getDefinition(this.objectId);
         if (definition.impostorIds != null) {
            definition = definition.resolveImpostor();
         }

         if (definition == null) {
            return null;
         } else {
            int width;
            int length;
            // Orientations 1 and 3 swap the footprint, so a 2x1 object occupies 1x2.
            if (this.orientation != 1 && this.orientation != 3) {
               width = definition.sizeX;
               length = definition.sizeY;
            } else {
               width = definition.sizeY;
               length = definition.sizeX;
            }

            // Footprint centre at 128 units per tile; for tileX 10 and width 2 this is 1280 + 128
            // = 1408. It is used only for the frame callbacks.
            int centerX = (width << 6) + (this.tileX << 7);
            int centerY = (length << 6) + (this.tileY << 7);
            if (this.sequence != null) {
               int elapsed = client.cycle - this.animStartCycle;
               // For looping sequences with a known total length, elapsed wraps so a long gap does
               // not step through many loops.
               if (this.sequence.loopOffset > 0 && this.sequence.totalLength > 0) {
                  elapsed %= this.sequence.totalLength;
               }

               // Maya sequences advance one frame per elapsed cycle and zero elapsed. An overrun
               // jumps to frameCount - loopOffset (50 frames, offset 20: frame 30), and a result
               // outside [0, frameCount] ends the animation.
               if (this.sequence.isMayaAnim()) {
                  int frameCount = this.sequence.getMayaFrameCount();
                  this.frameIndex += elapsed;
                  elapsed = 0;
                  if (this.frameIndex >= frameCount) {
                     this.frameIndex = frameCount - this.sequence.loopOffset;
                     if (this.frameIndex < 0 || this.frameIndex > frameCount) {
                        this.sequence = null;
                     }
                  }

                  if (this.sequence != null) {
                     client.onAnimationFrame(this.sequence, this.frameIndex, centerX, centerY, false);
                  }
               } else {
                  // Whole frame lengths are consumed while elapsed is strictly greater. With
                  // lengths [3,4], frame 0, elapsed 8 and loopOffset 2: 8→5 on frame 1, 5→1 on
                  // frame 2, which wraps to 0, leaving 1.
                  while (elapsed > this.sequence.frameLengths[this.frameIndex]) {
                     elapsed -= this.sequence.frameLengths[this.frameIndex];
                     ++this.frameIndex;
                     if (this.frameIndex >= this.sequence.frameIds.length) {
                        this.frameIndex -= this.sequence.loopOffset;
                        // A loop offset that lands out of range ends the animation and stops
                        // stepping.
                        if (this.frameIndex < 0 || this.frameIndex >= this.sequence.frameIds.length) {
                           this.sequence = null;
                           break;
                        }
                     }

                     client.onAnimationFrame(this.sequence, this.frameIndex, centerX, centerY, false);
                  }
               }

               // Keeping the unconsumed remainder means partial progress on the current frame
               // survives to the next call.
               this.animStartCycle = client.cycle - elapsed;
            }

            // tileOffset maps tile coordinates into the scene's height arrays. For width 1 the
            // samples are columns baseX and baseX+1, and for width 2 both are baseX+1. The four
            // samples are summed and shifted right by 2 to average them.
            int baseX = this.scene.tileOffset + this.tileX;
            int baseY = this.scene.tileOffset + this.tileY;
            int minX = baseX + (width >> 1);
            int maxX = baseX + (width + 1 >> 1);
            int minY = baseY + (length >> 1);
            int maxY = baseY + (length + 1 >> 1);
            int[][] heights = this.scene.tileHeights[this.plane];
            int height = heights[minX][maxY] + heights[minX][minY] + heights[maxX][minY] + heights[maxX][maxY] >> 2;
            int sceneX = (baseX << 7) + (width << 6);
            int sceneY = (baseY << 7) + (length << 6);
            int frame = this.frameIndex;
            // When the client's filter accepts this animation id, a packed frame is sent instead;
            // 5 game cycles on frame 3 gives 0x80000000 | 4<<16 | 3.
            if (client.animationFilter != null && this.sequence != null && client.animationFilter.test(this.sequence.animationId)) {
               int cycles = client.clientInstance.getGameCycle() - this.animStartCycle;
               // High bit marks a packed value: elapsed cycles from bit 16 up, frame index below
               frame = 0x80000000 | Math.max(cycles - 1, 0) << 16 | this.frameIndex;
            }

            // Sequence may be null here, in which case frame still holds the last index.
            return definition.getSequencedModel(this.type, this.orientation, heights, sceneX, height, sceneY, this.sequence, frame);
         }
      }
   }

   @ObfuscatedName("bx")
   @ObfuscatedSignature(
      signature = "()Lkb;"
   )
   public RSSequenceDefinition getSequence() {
      return this.sequence;
   }

   @ObfuscatedName("ff")
   public boolean hasNoSequence() {
      return this.sequence == null;
   }

   @ObfuscatedName("oi")
   @ObfuscatedSignature(
      signature = "(Lkl;)Lkl;"
   )
   public ObjectDefinition resolveMorph(ObjectDefinition definition) {
      // Returns null until updateTransform has run for an impostor object.
      if (this.transformIndex == -1) {
         return null;
      } else {
         int index = -1;
         if (definition.varbitId != -1) {
            index = client.getVarbitValue(definition.varbitId, this.transformId);
         } else if (definition.varpId != -1) {
            index = this.transformId;
         }

         int morphId;
         // Any index outside [0, length-2], including -1 when neither variable is set, uses the
         // last entry; with 4 ids, index 5 gives ids[3]. A chosen id of -1 yields null.
         if (index >= 0 && index < definition.impostorIds.length - 1) {
            morphId = definition.impostorIds[index];
         } else {
            morphId = definition.impostorIds[definition.impostorIds.length - 1];
         }

         return morphId != -1 ? ObjectDefinition.getDefinition(morphId) : null;
      }
   }

   @ObfuscatedName("qd")
   @ObfuscatedSignature(
      signature = "()Lhv;"
   )
   public RSModel createStaticModel() {
      // No static model while animating, so getModelZbuf yields one only for idle objects.
      if (this.sequence != null) {
         return null;
      } else {
         ObjectDefinition definition = ObjectDefinition.getDefinition(this.objectId);
         if (definition.impostorIds != null) {
            // Impostors resolve through resolveMorph here, unlike getRawModel, which uses
            // resolveImpostor.
            definition = this.resolveMorph(definition);
         }

         if (definition == null) {
            return null;
         } else {
            int width;
            int length;
            if (this.orientation != 1 && this.orientation != 3) {
               width = definition.sizeX;
               length = definition.sizeY;
            } else {
               width = definition.sizeY;
               length = definition.sizeX;
            }

            int baseX = this.scene.tileOffset + this.tileX;
            int baseY = this.scene.tileOffset + this.tileY;
            int minX = baseX + (width >> 1);
            int maxX = baseX + (width + 1 >> 1);
            int minY = baseY + (length >> 1);
            int maxY = baseY + (length + 1 >> 1);
            int[][] heights = this.scene.tileHeights[this.plane];
            int height = heights[minX][maxY] + heights[minX][minY] + heights[maxX][minY] + heights[maxX][maxY] >> 2;
            int sceneX = (baseX << 7) + (width << 6);
            int sceneY = (baseY << 7) + (length << 6);
            return definition.getCachedModel(this.type, this.orientation, heights, sceneX, height, sceneY);
         }
      }
   }

   @Override
   public int getAnimFrame() {
      return this.frameIndex;
   }

   @Override
   public Animation getAnimation() {
      return this.getSequence();
   }

   @Override
   public int getAnimCycle() {
      return this.animStartCycle;
   }

   @Override
   public Model getModelZbuf() {
      return this.createStaticModel();
   }

   @ObfuscatedName("ws")
   public void updateTransform() {
      ObjectDefinition definition = ObjectDefinition.getDefinition(this.objectId);
      // Varbit takes precedence over varp; transformIndex becomes the VarStore slot and
      // transformId its current value. With neither set, both fields are left unchanged.
      if (definition.impostorIds != null) {
         if (definition.varbitId != -1) {
            this.transformIndex = client.getVarbitVarp(definition.varbitId);
            this.transformId = VarStore.values[this.transformIndex];
         } else if (definition.varpId != -1) {
            this.transformIndex = definition.varpId;
            this.transformId = VarStore.values[this.transformIndex];
         }

      }
   }

   @ObfuscatedName("ho")
   @ObfuscatedSignature(
      signature = "(III)V",
      garbageValue = "1465461977"
   )
   static void postSceneEvent(int trackId, int reserved1, int reserved2) {
      // Queues nothing when the default source's music volume is 0 or no track is given; otherwise
      // it queues one request at the current volume and marks music as queued.
      if (ClientPreferences.getMusicVolumeOf(OsInfo.defaultSource, (byte)21) != 0 && trackId != -1) {
         ArrayList requests = new ArrayList();
         requests.add(new MusicRequest(ColorElement.musicArchive, trackId, 0, ClientPreferences.getMusicVolumeOf(OsInfo.defaultSource, (byte)19), false));
         ParamDecoder.rebuildTaskGraph(requests, 0, 0, 0, 0, true, -1322829904);
         client.musicQueued = true;
      }
   }

   @ObfuscatedName("ik")
   @ObfuscatedSignature(
      signature = "(S)V",
      garbageValue = "256"
   )
   static final void refreshEntities(short dummy) {
      // For each table, visits the first npcCount entries of npcIndices, skips empty slots and
      // passes each NPC's definition id to EntityType.updateNpc; the method returns once the
      // iterator is exhausted.
      Iterator iterator = client.npcTables.iterator();

      while(true) {
         while(iterator.hasNext()) {
            NpcTable table = (NpcTable)iterator.next();

            for(int i = 0; i < table.npcCount; ++i) {
               int npcIndex = table.npcIndices[i];
               NpcActor npc = table.npcs[npcIndex];
               if (npc != null) {
                  EntityType.updateNpc(table, npc, npc.composition.definitionId, -632815114);
               }
            }
         }

         return;
      }
   }
}

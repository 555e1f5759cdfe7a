/*
 * Holds one animation sequence definition. decode fills it from an opcode stream: parallel frame
 * tables (per-frame lengths and packed frame ids), optional masks, a maya animation id and keyed
 * effect lists. initDefaults then derives the priorities and the total length from what was
 * decoded. Each animate method returns a posed copy of a model for one frame, using either a
 * legacy frame-set path that can blend toward the next frame or a maya animation path;
 * animateBlendedModel combines frames of two sequences under the interleave or bone masks. All
 * instances share static state: LRU caches, three archive references set by attach, the
 * legacyAnimEnabled switch and the nonLoopingIds set.
 */
package osrs;

import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.runelite.api.Animation;
import net.runelite.api.Model;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("kb")
public class RSSequenceDefinition extends RSDualNode implements Animation {
   /**
    * Static and shared by every definition; it holds at most 100 entries, as cachedAnimations
    * does, while cachedModels holds 64.
    */
   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "Lmi;"
   )
   public static LruCache cachedSequences = new LruCache(100);

   /**
    * The default of 99 stands until opcode 8 replaces it; that opcode also sets hasMaxLoops, so a
    * decoded value can be told apart from the default.
    */
   @ObfuscatedName("au")
   @ObfuscatedGetter(
      intValue = 1573723465
   )
   public int maxLoops = 99;

   RSSequenceDefinition() {}

   /**
    * Legacy-only blend, used by animateBlendedModel when legacyAnimEnabled is set and neither
    * sequence has a maya animation. Each frame argument indexes the frameIds of its own sequence.
    * If this sequence's frame set is not returned, the result is dstSeq's own frame. If only
    * dstSeq's set is missing, just the source frame is applied. Otherwise both are applied through
    * animateBlendWithLabels with interleaveOrder as the grouping.
    */
   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "(Lhv;ILkb;II)Lhv;",
      garbageValue = "-912603730"
   )
   RSModel buildBlendedModel(RSModel srcModel, int srcFrame, RSSequenceDefinition dstSeq, int dstFrame, int garbage) {
      // frame ids pack the frame set id in the high 16 bits and the frame index in the low 16 bits
      srcFrame = this.frameIds[srcFrame];
      // For example, a packed id of 0x00030007 loads frame set 3 here, and after the mask on the
      // next line it selects frame 7 within that set.
      RSFrames srcFrames = ClientReloader.loadFrames(srcFrame >> 16, -1748597018);
      srcFrame &= 0xffff;
      // When no source frame set is returned, the whole result comes from dstSeq's single-frame
      // path, with dstFrame passed through unchanged.
      if(srcFrames == null) {
         return dstSeq.animateModelFrame(srcModel, dstFrame, 638240262);
      } else {
         dstFrame = dstSeq.frameIds[dstFrame];
         RSFrames dstFrames = ClientReloader.loadFrames(dstFrame >> 16, 1005999956);
         dstFrame &= 0xffff;
         if(dstFrames == null) {
            // The copy flag is true when the source frame has no alpha transform; the destination
            // frame plays no part in it.
            RSModel result = RSModel.copyIntoSharedA(srcModel, !srcFrames.hasAlphaTransform(srcFrame, (byte)9));
            result.animate(srcFrames, srcFrame);
            return result;
         } else {
            // The non-short-circuit & evaluates both alpha checks, so the flag is true only when
            // neither applied frame has an alpha transform.
            RSModel result = RSModel.copyIntoSharedA(srcModel, !srcFrames.hasAlphaTransform(srcFrame, (byte)-53) & !dstFrames.hasAlphaTransform(dstFrame, (byte)-29));
            result.animateBlendWithLabels(srcFrames, srcFrame, dstFrames, dstFrame, this.interleaveOrder);
            return result;
         }
      }
   }

   /**
    * Sum of frameLengths, computed by initDefaults; it stays 0 when no frame lengths were decoded.
    */
   @ObfuscatedName("ab")
   @ObfuscatedGetter(
      intValue = 1098686809
   )
   public int totalLength;

   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "Lmi;"
   )
   public static LruCache cachedAnimations = new LruCache(100);

   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "Lmi;"
   )
   public static LruCache cachedModels = new LruCache(64);

   /**
    * -1 means unset. initDefaults turns it into 0 or 2 unless opcode 10 supplied a value, and a
    * decoded 0 is kept.
    */
   @ObfuscatedName("ag")
   @ObfuscatedGetter(
      intValue = -1458237697
   )
   public int priority = -1;

   /**
    * -1 means unset; initDefaults fills it the same way as priority unless opcode 9 supplied a
    * value.
    */
   @ObfuscatedName("ap")
   @ObfuscatedGetter(
      intValue = 1885296837
   )
   public int precendenceAnimating = -1;

   /**
    * Must run after decoding, because every result depends on decoded fields. When neither
    * interleaveOrder (opcode 3) nor boneFlags (opcode 17) was decoded, each still-unset priority
    * becomes 0; if either mask exists, it becomes 2. Explicitly decoded values are left alone.
    */
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "69648"
   )
   void initDefaults(int garbage) {
      if(this.precendenceAnimating == -1) {
         if(this.interleaveOrder == null && this.boneFlags == null) {
            this.precendenceAnimating = 0;
         } else {
            this.precendenceAnimating = 2;
         }
      }

      if(this.priority == -1) {
         if(this.interleaveOrder == null && this.boneFlags == null) {
            this.priority = 0;
         } else {
            this.priority = 2;
         }
      }

      int i;
      if(this.frameLengths != null) {
         // The reset comes first, so a second call does not add onto an earlier sum; lengths {4,
         // 4, 6} give 14.
         this.totalLength = 0;

         for(i = 0; i < this.frameLengths.length; ++i) {
            this.totalLength += this.frameLengths[i];
         }
      }

   }

   /**
    * Set by attach and shared by all definitions.
    */
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "Lpq;"
   )
   static RSAbstractArchive configJS5;

   /**
    * Number of frames to step back when the next frame index runs past the end of frameIds; the
    * default is -1. Opcode 2 sets it and getFrameStep returns it.
    */
   @ObfuscatedName("aj")
   @ObfuscatedGetter(
      intValue = -1359646447
   )
   public int loopOffset = -1;

   /**
    * Single-frame posing with an orientation step: the low two bits of priority select a Y
    * rotation applied before the frame and another applied after it. A negative frame (sign bit
    * set) is a packed request to blend toward the next frame. Otherwise the frame is applied
    * directly from either the legacy frame set or the maya animation.
    */
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "(Lhv;III)Lhv;",
      garbageValue = "-2023406835"
   )
   RSModel buildFrameModel(RSModel model, int frame, int priority, int renderType) {
      // Packed blend request, decoded only for non-maya sequences. XOR with Integer.MIN_VALUE
      // clears the sign bit; bits 16-29 (mask 16383) give the blend offset and the low 16 bits
      // give the frame. For example, 0x80050003 gives flags 0x00050003, voffset 5 and frame 3.
      if(frame < 0 && !this.isMayaAnim()) {
         int flags = frame ^ Integer.MIN_VALUE;
         int voffset = flags >> 16 & 16383;
         frame = flags & '\uffff';
         int nextFrame = frame + 1;
         RSFrames frames = null;
         RSFrames nextFrames = null;
         int frameIndex = -1;
         int nextFrameIndex = -1;
         // Past the last frame, ids in nonLoopingIds get no next frame and the others step back by
         // loopOffset. With 10 frames, frame 9 and loopOffset 4, nextFrame 10 becomes 6. With the
         // default loopOffset of -1 it becomes 11, which the range check below rejects, so no
         // blend target is loaded.
         if(nextFrame >= this.frameIds.length) {
            if(nonLoopingIds.contains(animationId)) {
               nextFrame = -1;
            } else {
               nextFrame -= this.loopOffset;
            }
         }

         // nextFrameIndex briefly holds the current frame's packed id and is reset to -1 before it
         // is used for the real next frame.
         nextFrameIndex = this.frameIds[frame];
         frames = client.framesStore.getFrames(nextFrameIndex >> 16);
         frameIndex = nextFrameIndex & '\uffff';
         nextFrameIndex = -1;
         // When there is no valid next frame, animateBlendedTimed still runs, receiving null
         // nextFrames and a nextFrameIndex of -1.
         if(nextFrame >= 0 && nextFrame < this.frameIds.length) {
            nextFrameIndex = this.frameIds[nextFrame];
            nextFrames = client.framesStore.getFrames(nextFrameIndex >> 16);
            nextFrameIndex &= '\uffff';
         }

         if(frames == null) {
            return model.copyToSharedModelAFaces(true);
         } else {
            RSModel result = model.copyToSharedModelAFaces(!frames.frames[frameIndex].hasAlphaTransform);
            // Only the low two bits count: priority 6 gives 2, which selects Y180 both before and
            // after, and 0 applies no rotation. Each pre-rotation is paired with the one whose
            // name completes a full turn (270 with 90, 180 with 180).
            priority &= 3;
            if(priority == 1) {
               result.rotateVerticesY270();
            } else if(priority == 2) {
               result.rotateVerticesY180();
            } else if(priority == 3) {
               result.rotateVerticesY90();
            }

            // Reads frameLengths[frame], so frameLengths must be at least as long as frameIds for
            // any frame reached here.
            result.animateBlendTimed(frames, frameIndex, nextFrames, nextFrameIndex, voffset, this.frameLengths[frame]);
            if(priority == 1) {
               result.rotateVerticesY90();
            } else if(priority == 2) {
               result.rotateVerticesY180();
            } else if(priority == 3) {
               result.rotateVerticesY270();
            }

            return result;
         }
      } else {
         // A negative frame on a maya sequence keeps only its low 16 bits; the blend offset and
         // the next frame are dropped.
         if(frame < 0) {
            int flags = frame ^ Integer.MIN_VALUE;
            frame = flags & '\uffff';
         }

         RSModel result;
         if(!this.hasMayaAnim(-99555460)) {
            int frameId = this.frameIds[frame];
            RSFrames frameSet = ClientReloader.loadFrames(frameId >> 16, 564993501);
            frameId &= '\uffff';
            if(frameSet == null) {
               result = RSModel.copyIntoSharedA(model, true);
               return result;
            } else {
               result = RSModel.copyIntoSharedA(model, !frameSet.hasAlphaTransform(frameId, (byte)-27));
               priority &= 3;
               if(priority == 1) {
                  result.rotateVerticesY270();
               } else if(priority == 2) {
                  result.rotateVerticesY180();
               } else if(priority == 3) {
                  result.rotateVerticesY90();
               }

               result.animate(frameSet, frameId);
               if(priority == 1) {
                  result.rotateVerticesY90();
               } else if(priority == 2) {
                  result.rotateVerticesY180();
               } else if(priority == 3) {
                  result.rotateVerticesY270();
               }

               return result;
            }
         } else {
            MayaAnimation mayaAnimation;
            // The maya animation is fetched only while getLoadStatus returns 0 for its id;
            // otherwise an unposed copy is returned.
            if(StateEffect.getLoadStatus(this.mayaAnimId * 60028421, (byte) 1) != 0) {
               mayaAnimation = null;
            } else {
               mayaAnimation = CurveType.getMayaAnimation(this.mayaAnimId * 60028421, (byte)118);
            }

            if(mayaAnimation == null) {
               result = RSModel.copyIntoSharedA(model, true);
               return result;
            } else {
               // The flag is true when hasSpecialCurvesOf reports nothing for this animation.
               result = RSModel.copyIntoSharedA(model, !MayaAnimation.hasSpecialCurvesOf(mayaAnimation, -1967924794));
               priority &= 3;
               if(priority == 1) {
                  result.rotateVerticesY270();
               } else if(priority == 2) {
                  result.rotateVerticesY180();
               } else if(priority == 3) {
                  result.rotateVerticesY90();
               }

               // The frame goes straight to animateFrame; on this path it is not looked up in
               // frameIds.
               result.animateFrame(mayaAnimation, frame);
               if(priority == 1) {
                  result.rotateVerticesY90();
               } else if(priority == 2) {
                  result.rotateVerticesY180();
               } else if(priority == 3) {
                  result.rotateVerticesY270();
               }

               return result;
            }
         }
      }
   }

   /**
    * One packed id per frame, parallel to frameLengths; opcode 1 allocates both arrays with the
    * same count.
    */
   @ObfuscatedName("aa")
   public int[] frameIds;

   /**
    * 256 flags indexed by an unsigned byte, set by opcode 17. They are passed as the mask to
    * applyMaskedFrame and also steer initDefaults.
    */
   @ObfuscatedName("ai")
   boolean[] boneFlags;

   /**
    * Opcode 3 list, holding one extra trailing entry after the decoded values. It is the mask used
    * when frames of two sequences are combined.
    */
   @ObfuscatedName("ak")
   int[] interleaveOrder;

   /**
    * Per-frame lengths decoded by opcode 1; initDefaults sums them into totalLength, and the
    * packed-frame paths pass one entry to animateBlendTimed.
    */
   @ObfuscatedName("al")
   public int[] frameLengths;

   /**
    * The default of 2 stands until opcode 11 replaces it; getRestartMode and setRestartMode read
    * and write this same field.
    */
   @ObfuscatedName("am")
   @ObfuscatedGetter(
      intValue = 94594965
   )
   public int replyMode = 2;

   @ObfuscatedName("ar")
   public boolean hasMaxLoops = false;

   /**
    * Maps a key to an ArrayList of BoundsInfo. It is created lazily by opcode 14 and stays null
    * when that opcode never appears.
    */
   @ObfuscatedName("as")
   public Map effectsByKey;

   /**
    * Returns null when this sequence has no maya id or when its load status is non-zero. Otherwise
    * it returns whatever CurveType.getMayaAnimation gives back, which can itself be null. This is
    * the same lookup the maya branches of the animate methods perform inline.
    */
   @ObfuscatedName("ak")
   @ObfuscatedSignature(
      signature = "(I)Lfl;",
      garbageValue = "-165631079"
   )
   MayaAnimation getMayaAnim(int garbage) {
      if(this.hasMayaAnim(100814757)) {
         MayaAnimation mayaAnimation;
         if(StateEffect.getLoadStatus(this.mayaAnimId * 60028421, (byte) 1) != 0) {
            mayaAnimation = null;
         } else {
            mayaAnimation = CurveType.getMayaAnimation(this.mayaAnimId * 60028421, (byte)122);
         }

         MayaAnimation result = mayaAnimation;
         return result;
      } else {
         return null;
      }
   }

   /**
    * Start of the maya frame range, from opcode 15; getMayaRange returns mayaEnd - mayaStart.
    */
   @ObfuscatedName("aq")
   @ObfuscatedGetter(
      intValue = -678949869
   )
   int mayaStart = 0;

   /**
    * Same test as hasMayaAnim; the Animation interface and the packed-frame checks go through
    * this.
    */
   @Override
   public boolean isMayaAnim() {
      return this.hasMayaAnim(1695266658);
   }

   /**
    * Every path animates the copy returned by copyToSharedModelAFaces or copyIntoSharedA, never
    * srcModel itself.
    */
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(Lhv;II)Lhv;",
      garbageValue = "638240262"
   )
   public RSModel animateModelFrame(RSModel srcModel, int frame, int priority) {
      // Same packed layout as buildFrameModel, plus bit 30 (mask 1073741824) as a restart flag.
      // For example, 0xC0000002 gives flags 0x40000002: restart set, voffset 0, frame 2.
      if(frame < 0 && !this.isMayaAnim()) {
         int flags = frame ^ Integer.MIN_VALUE;
         int voffset = flags >> 16 & 16383;
         boolean restart = (flags & 1073741824) != 0;
         frame = flags & '\uffff';
         int nextFrame = frame + 1;
         RSFrames frames = null;
         RSFrames nextFrames = null;
         int frameIndex = -1;
         int nextFrameIndex = -1;
         // Wrap order: nonLoopingIds wins, then a positive loopOffset, then the restart bit sends
         // the blend target back to frame 0. If none applies, nextFrame stays equal to the length
         // and the range check drops it. For example, with 8 frames, frame 7, loopOffset -1 and
         // restart set, nextFrame becomes 0.
         if(nextFrame >= this.frameIds.length) {
            if(nonLoopingIds.contains(animationId)) {
               nextFrame = -1;
            } else if(this.loopOffset > 0) {
               nextFrame -= this.loopOffset;
            } else if(restart) {
               nextFrame = 0;
            }
         }

         nextFrameIndex = this.frameIds[frame];
         frames = client.framesStore.getFrames(nextFrameIndex >> 16);
         frameIndex = nextFrameIndex & '\uffff';
         nextFrameIndex = -1;
         if(nextFrame >= 0 && nextFrame < this.frameIds.length) {
            nextFrameIndex = this.frameIds[nextFrame];
            nextFrames = client.framesStore.getFrames(nextFrameIndex >> 16);
            nextFrameIndex &= '\uffff';
         }

         if(frames == null) {
            return srcModel.copyToSharedModelAFaces(true);
         } else {
            RSModel result = srcModel.copyToSharedModelAFaces(!frames.frames[frameIndex].hasAlphaTransform);
            // Unlike buildFrameModel, this path applies no rotation around the frame.
            result.animateBlendTimed(frames, frameIndex, nextFrames, nextFrameIndex, voffset, this.frameLengths[frame]);
            return result;
         }
      } else {
         if(frame < 0) {
            int flags = frame ^ Integer.MIN_VALUE;
            frame = flags & '\uffff';
         }

         RSModel result;
         // A non-negative frame indexes frameIds directly; an index outside it throws
         // ArrayIndexOutOfBoundsException.
         if(!this.hasMayaAnim(-1345030641)) {
            int frameId = this.frameIds[frame];
            RSFrames frameSet = ClientReloader.loadFrames(frameId >> 16, -849513162);
            frameId &= '\uffff';
            if(frameSet == null) {
               result = RSModel.copyIntoSharedA(srcModel, true);
               return result;
            } else {
               result = RSModel.copyIntoSharedA(srcModel, !frameSet.hasAlphaTransform(frameId, (byte)-36));
               result.animate(frameSet, frameId);
               return result;
            }
         } else {
            MayaAnimation mayaAnimation;
            if(StateEffect.getLoadStatus(this.mayaAnimId * 60028421, (byte) 1) != 0) {
               mayaAnimation = null;
            } else {
               mayaAnimation = CurveType.getMayaAnimation(this.mayaAnimId * 60028421, (byte)125);
            }

            if(mayaAnimation == null) {
               result = RSModel.copyIntoSharedA(srcModel, true);
               return result;
            } else {
               result = RSModel.copyIntoSharedA(srcModel, !MayaAnimation.hasSpecialCurvesOf(mayaAnimation, -1967924794));
               result.animateFrame(mayaAnimation, frame);
               return result;
            }
         }
      }
   }

   /**
    * Reads the payload of one opcode; the opcode byte itself is read by the caller's loop. Opcodes
    * that match no branch, such as 16, read nothing further.
    */
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(Lvy;II)V",
      garbageValue = "-807712818"
   )
   void decode(RSBuffer buffer, int opcode) {
      int count;
      int i;
      int high;
      // Layout: a count, then count lengths, then count low halves of the frame ids, then count
      // high halves.
      if(opcode == 1) {
         count = buffer.getUnsignedShort((byte) 78);
         this.frameLengths = new int[count];

         for(i = 0; i < count; ++i) {
            this.frameLengths[i] = buffer.getUnsignedShort((byte) 63);
         }

         this.frameIds = new int[count];

         for(i = 0; i < count; ++i) {
            this.frameIds[i] = buffer.getUnsignedShort((byte) 77);
         }

         // The high halves arrive after all the low halves; each is shifted left 16 and added. For
         // example, low 5 and high 2 give 0x00020005 (131077).
         for(i = 0; i < count; ++i) {
            high = buffer.getUnsignedShort((byte) 25);
            this.frameIds[i] += high << 16;
         }
      } else {
         if(opcode == 2) {
            this.loopOffset = buffer.getUnsignedShort((byte) 117);
         } else if(opcode == 3) {
            // The array is one longer than the byte count, so a fixed value can follow the decoded
            // entries; a count of 0 still yields a one-entry array.
            count = RSBuffer.getUnsignedByte(buffer, (byte)-91);
            this.interleaveOrder = new int[count + 1];

            for(i = 0; i < count; ++i) {
               this.interleaveOrder[i] = RSBuffer.getUnsignedByte(buffer, (byte)-76);
            }

            this.interleaveOrder[count] = 9999999;
         } else if(opcode == 4) {
            this.stretches = true;
         } else if(opcode == 5) {
            this.forcedPriority = RSBuffer.getUnsignedByte(buffer, (byte)-106);
         } else if(opcode == 6) {
            this.leftHandItem = buffer.getUnsignedShort((byte) 17);
         } else if(opcode == 7) {
            this.rightHandItem = buffer.getUnsignedShort((byte) 86);
         } else if(opcode == 8) {
            // The single opcode that sets maxLoops also marks hasMaxLoops.
            this.maxLoops = RSBuffer.getUnsignedByte(buffer, (byte)-47);
            this.hasMaxLoops = true;
         } else if(opcode == 9) {
            this.precendenceAnimating = RSBuffer.getUnsignedByte(buffer, (byte) 1);
         } else if(opcode == 10) {
            this.priority = RSBuffer.getUnsignedByte(buffer, (byte)-23);
         } else if(opcode == 11) {
            this.replyMode = RSBuffer.getUnsignedByte(buffer, (byte)-110);
         } else if(opcode == 12) {
            // Unlike opcode 1, the count here is one unsigned byte, so at most 255 secondary ids
            // are read; they use the same low-then-high packing.
            count = RSBuffer.getUnsignedByte(buffer, (byte)-88);
            this.secondaryFrameIds = new int[count];

            for(i = 0; i < count; ++i) {
               this.secondaryFrameIds[i] = buffer.getUnsignedShort((byte) 106);
            }

            for(i = 0; i < count; ++i) {
               high = buffer.getUnsignedShort((byte) 71);
               this.secondaryFrameIds[i] += high << 16;
            }
         } else if(opcode == 13) {
            // Stored multiplied by a constant factor, and every read in this class multiplies by a
            // second constant before comparing or passing the value on. Use the field only through
            // those reads, for example hasMayaAnim.
            this.mayaAnimId = buffer.getInt((short) -9314) * 1860593357;
         } else if(opcode == 14) {
            // Each entry reads a two-byte key and six more bytes (an unsigned short and four
            // unsigned bytes). Entries whose floorLength or boundingRadius is 0 are still read in
            // full but are then dropped.
            count = buffer.getUnsignedShort((byte) 108);
            if(this.effectsByKey == null) {
               this.effectsByKey = new HashMap();
            }

            for(i = 0; i < count; ++i) {
               int key = buffer.getUnsignedShort((byte) 51);
               BoundsInfo effect;
               if(buffer != null) {
                  boolean canViewUnderground = false;
                  boolean forceFloorOneByDefault = true;
                  boolean occlude = false;
                  boolean supportsLowDetail = false;
                  boolean ignoreOnLowDetail = false;
                  int floorLength = buffer.getUnsignedShort((byte) 10);
                  int plane = RSBuffer.getUnsignedByte(buffer, (byte)-51);
                  int boundingRadius = RSBuffer.getUnsignedByte(buffer, (byte)-91);
                  int summoningOrder = RSBuffer.getUnsignedByte(buffer, (byte)-62);
                  int damage = RSBuffer.getUnsignedByte(buffer, (byte)-60);
                  if(floorLength >= 1 && boundingRadius >= 1 && summoningOrder >= 0 && damage >= 0) {
                     effect = new BoundsInfo(floorLength, plane, boundingRadius, summoningOrder, damage);
                  } else {
                     effect = null;
                  }
               } else {
                  effect = null;
               }

               // Repeated keys append to the same list in stream order. Because the map is created
               // only when null, several opcode-14 blocks accumulate into one map.
               if(effect != null) {
                  if(!this.effectsByKey.containsKey(key)) {
                     this.effectsByKey.put(key, new ArrayList());
                  }

                  ((ArrayList)this.effectsByKey.get(key)).add(effect);
               }
            }
         } else if(opcode == 15) {
            // Two unsigned shorts; a start above the end makes getMayaRange negative.
            this.mayaStart = buffer.getUnsignedShort((byte) 103);
            this.mayaEnd = buffer.getUnsignedShort((byte) 17);
         } else if(opcode == 17) {
            // The array always has 256 entries, so any unsigned byte index from 0 to 255 fits, and
            // a repeated index just sets the same flag again.
            this.boneFlags = new boolean[256];

            for(i = 0; i < this.boneFlags.length; ++i) {
               this.boneFlags[i] = false;
            }

            count = RSBuffer.getUnsignedByte(buffer, (byte)-81);

            for(i = 0; i < count; ++i) {
               this.boneFlags[RSBuffer.getUnsignedByte(buffer, (byte)-33)] = true;
            }
         }

      }
   }

   @ObfuscatedName("af")
   @ObfuscatedGetter(
      intValue = -1744682479
   )
   int mayaEnd = 0;

   /**
    * Compares mayaAnimId times the read constant with zero. Every maya branch in this class is
    * chosen through this test or through hasMayaId, which computes the same thing.
    */
   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "(I)Z",
      garbageValue = "1695266658"
   )
   public boolean hasMayaAnim(int garbage) {
      return this.mayaAnimId * 60028421 >= 0;
   }

   /**
    * Difference of the opcode-15 bounds; it is 0 when that opcode is absent.
    */
   @ObfuscatedName("aq")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-2097289927"
   )
   public int getMayaRange(int garbage) {
      return this.mayaEnd - this.mayaStart;
   }

   /**
    * Poses srcModel with this sequence's frame srcFrame and dstSeq's frame dstFrame; negative
    * frames keep only their low 16 bits, and no blend offset is used. Without the legacy shortcut,
    * each side is resolved separately and written into one copy made with flag false. Missing
    * source frames yield dstSeq's frame alone. A missing destination frame set yields this
    * sequence's frame alone. A missing destination maya animation keeps whatever the source step
    * already applied.
    */
   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "(Lhv;ILkb;IB)Lhv;",
      garbageValue = "0"
   )
   public RSModel animateBlendedModel(RSModel srcModel, int srcFrame, RSSequenceDefinition dstSeq, int dstFrame, byte garbage) {
      if(srcFrame < 0) {
         int flags = srcFrame ^ Integer.MIN_VALUE;
         srcFrame = flags & '\uffff';
      }

      if(dstFrame < 0) {
         int flags = dstFrame ^ Integer.MIN_VALUE;
         dstFrame = flags & '\uffff';
      }

      RSModel blended;
      if(legacyAnimEnabled && !this.hasMayaAnim(1571696551) && !dstSeq.hasMayaAnim(1317953407)) {
         blended = this.buildBlendedModel(srcModel, srcFrame, dstSeq, dstFrame, -912603730);
         return blended;
      } else {
         RSModel result = RSModel.copyIntoSharedA(srcModel, false);
         boolean srcLoaded = false;
         int srcId = srcFrame;
         boolean dstIsMaya = false;
         RSFrames srcFrames = null;
         RSFramesBase frameBase = null;
         MayaAnimation mayaAnimation;
         if(this.hasMayaAnim(-587993539)) {
            mayaAnimation = this.getMayaAnim(-165631079);
            if(mayaAnimation == null) {
               blended = result;
               return blended;
            }

            // When both sequences are maya and there is no bone mask, only the source frame is
            // applied and the destination is skipped entirely.
            if(dstSeq.hasMayaAnim(-610009647) && this.boneFlags == null) {
               result.animateFrame(mayaAnimation, srcFrame);
               blended = result;
               return blended;
            }

            frameBase = mayaAnimation.frameBase;
            // The last argument is true only when the destination is legacy.
            result.applyMaskedFrame(frameBase, mayaAnimation, srcFrame, this.boneFlags, false, !dstSeq.hasMayaAnim(-865954761));
         } else {
            srcId = this.frameIds[srcFrame];
            srcFrames = ClientReloader.loadFrames(srcId >> 16, -1674690556);
            srcId &= '\uffff';
            if(srcFrames == null) {
               // The result is rebuilt from srcModel, so the copy made above is discarded.
               blended = dstSeq.animateModelFrame(srcModel, dstFrame, 638240262);
               return blended;
            }

            // Taken together, these two checks apply the source frame alone whenever
            // interleaveOrder is absent, for maya and legacy destinations alike.
            if(!dstSeq.hasMayaAnim(-88225635) && (this.interleaveOrder == null || dstFrame == -1)) {
               result.animate(srcFrames, srcId);
               blended = result;
               return blended;
            }

            if(this.interleaveOrder == null || dstFrame == -1) {
               result.animate(srcFrames, srcId);
               blended = result;
               return blended;
            }

            // With a legacy destination, the masked source frame is applied now with false. With a
            // maya destination it is deferred until after the destination step.
            dstIsMaya = dstSeq.hasMayaAnim(-1743347834);
            if(!dstIsMaya) {
               result.animateWithMask(srcFrames, srcId, this.interleaveOrder, false);
            }
         }

         if(dstSeq.hasMayaAnim(877451159)) {
            mayaAnimation = dstSeq.getMayaAnim(-165631079);
            if(mayaAnimation == null) {
               blended = result;
               return blended;
            }

            // frameBase comes from the source maya animation when there is one; otherwise it comes
            // from the destination's.
            if(frameBase == null) {
               frameBase = mayaAnimation.frameBase;
            }

            result.applyMaskedFrame(frameBase, mayaAnimation, dstFrame, this.boneFlags, true, true);
         } else {
            dstFrame = dstSeq.frameIds[dstFrame];
            RSFrames dstFrames = ClientReloader.loadFrames(dstFrame >> 16, 228090480);
            dstFrame &= '\uffff';
            if(dstFrames == null) {
               // This path rebuilds from srcModel, discarding result together with any source
               // frame already applied to it.
               RSModel fallback = this.animateModelFrame(srcModel, srcFrame, 638240262);
               return fallback;
            }

            result.animateWithMask(dstFrames, dstFrame, this.interleaveOrder, true);
         }

         // a legacy source frame is applied after a maya destination
         if(dstIsMaya && srcFrames != null) {
            result.animateWithMask(srcFrames, srcId, this.interleaveOrder, false);
         }

         // Reached only when both sides contributed through the masked steps.
         result.resetBounds();
         blended = result;
         return blended;
      }
   }

   /**
    * Applies the primary frame and then, when present, the secondary frame with the same index,
    * both on one copy. frame is used as a direct index, with no packed-flag handling. The
    * secondary frame is skipped when secondaryFrameIds is absent or not longer than frame, when
    * its set is not returned, or when its low half is 0xffff. Maya sequences delegate to
    * animateModelFrame.
    */
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "(Lhv;II)Lhv;",
      garbageValue = "-1011483730"
   )
   public RSModel animateModelSecondary(RSModel srcModel, int frame, int garbage) {
      if(!this.hasMayaAnim(539349413)) {
         int id = this.frameIds[frame];
         RSFrames frames = ClientReloader.loadFrames(id >> 16, 423010162);
         id &= '\uffff';
         if(frames == null) {
            return RSModel.copyIntoSharedA(srcModel, true);
         } else {
            RSFrames secondaryFrames = null;
            int secondaryId = 0;
            if(this.secondaryFrameIds != null && frame < this.secondaryFrameIds.length) {
               secondaryId = this.secondaryFrameIds[frame];
               secondaryFrames = ClientReloader.loadFrames(secondaryId >> 16, 696043935);
               secondaryId &= '\uffff';
            }

            RSModel result;
            if(secondaryFrames != null && secondaryId != '\uffff') {
               // The flag is true only when neither the primary frame nor the secondary frame has
               // an alpha transform.
               result = RSModel.copyIntoSharedA(srcModel, !frames.hasAlphaTransform(id, (byte)-82) & !secondaryFrames.hasAlphaTransform(secondaryId, (byte)20));
               result.animate(frames, id);
               result.animate(secondaryFrames, secondaryId);
               return result;
            } else {
               result = RSModel.copyIntoSharedA(srcModel, !frames.hasAlphaTransform(id, (byte)67));
               result.animate(frames, id);
               return result;
            }
         }
      } else {
         return this.animateModelFrame(srcModel, frame, 638240262);
      }
   }

   /**
    * Variant of animateModelFrame with other helpers. Packed frames use copyToSharedModelA or
    * copyToSharedModelB, the other paths use copyIntoSharedB, legacy frames go through
    * animateSkeletal rather than animate, and the maya check uses StateEffect.signum rather than
    * getLoadStatus. Past the last frame there is never a wrap; the blend target is simply dropped.
    */
   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "(Lhv;II)Lhv;"
   )
   RSModel animateModelAlt(RSModel model, int frame, int renderType) {
      if(frame < 0 && !this.hasMayaId()) {
         int flags = frame ^ Integer.MIN_VALUE;
         int voffset = flags >> 16 & 16383;
         frame = flags & '\uffff';
         int nextFrame = frame + 1;

         if (nextFrame >= this.frameIds.length) {
            nextFrame = -1;
         }

         int frameIndex = this.frameIds[frame];
         RSFrames frames = client.framesStore.getFrames(frameIndex >> 16);
         frameIndex &= '\uffff';

         int nextFrameIndex = -1;
         RSFrames nextFrames = null;

         if (nextFrame != -1) {
            nextFrameIndex = frameIds[nextFrame];
            nextFrames = client.framesStore.getFrames(nextFrameIndex >> 16);
            nextFrameIndex &= '\uffff';
         }

         if(frames != null) {
            RSModel result = model.copyToSharedModelA(!frames.frames[frameIndex].hasAlphaTransform);
            result.animateBlendTimed(frames, frameIndex, nextFrames, nextFrameIndex, voffset, frameLengths[frame]);
            return result;
         } else {
            // A missing frame set takes copyToSharedModelB, whereas a loaded set uses
            // copyToSharedModelA.
            return model.copyToSharedModelB(true);
         }
      } else {
         if(frame < 0) {
            final int flags = frame ^ Integer.MIN_VALUE;
            frame = flags & '\uffff';
         }

         RSModel result;
         if(!hasMayaAnim(-2081496555)) {
            int frameId = frameIds[frame];
            RSFrames frames = ClientReloader.loadFrames(frameId >> 16, 355251016);
            frameId &= '\uffff';
            if(frames == null) {
               return RSModel.copyIntoSharedB(model, true);
            } else {
               result = RSModel.copyIntoSharedB(model, !frames.hasAlphaTransform(frameId, (byte) 0));
               result.animateSkeletal(frames, frameId);
               return result;
            }
         } else {
            MayaAnimation mayaAnimation;
            if(StateEffect.signum(mayaAnimId * 60028421, (byte) 1) != 0) {
               mayaAnimation = null;
            } else {
               mayaAnimation = CurveType.getMayaAnimation(mayaAnimId * 60028421, (byte)113);
            }

            if(mayaAnimation == null) {
               return RSModel.copyIntoSharedB(model, true);
            } else {
               result = RSModel.copyIntoSharedB(model, !MayaAnimation.hasSpecialCurvesOf(mayaAnimation, -1967924794));
               result.animateFrame(mayaAnimation, frame);
               return result;
            }
         }
      }
   }

   /**
    * Same test as hasMayaAnim, minus the extra parameter.
    */
   @ObfuscatedName("br")
   public boolean hasMayaId() {
      return this.mayaAnimId * 60028421 >= 0;
   }

   @ObfuscatedName("bh")
   public int mayaAnimId = -1860593357;

   @ObfuscatedName("bu")
   public boolean stretches = false;

   @ObfuscatedName("bb")
   @ObfuscatedGetter(
      intValue = 1447383493
   )
   public int rightHandItem = -1;

   /**
    * Not set by decode. It is checked against nonLoopingIds by the wrapping paths and returned by
    * getId.
    */
   @ObfuscatedName("bw")
   public int animationId = -1;

   @ObfuscatedName("av")
   @ObfuscatedGetter(
      intValue = 200620891
   )
   public int leftHandItem = -1;

   @ObfuscatedName("aw")
   int[] secondaryFrameIds;

   /**
    * Immutable set built in the static block. Ids in it never wrap to an earlier frame in
    * buildFrameModel or animateModelFrame, even with a positive loopOffset or the restart bit set.
    */
   @ObfuscatedName("bi")
   public static final Set nonLoopingIds;
   /**
    * Reads opcode bytes and hands each to decode until a 0 byte, which is consumed and ends the
    * loop.
    */
   @ObfuscatedName("bw")
   @ObfuscatedSignature(
      signature = "(Lvy;I)V"
   )
   void fakeDecode(RSBuffer buffer, int opcode) {
      while(true) {
         int code = RSBuffer.getUnsignedByte(buffer, (byte)-62);
         if(code == 0) {
            return;
         }

         this.decode(buffer, code);
      }
   }

   /**
    * While false, animateBlendedModel never takes the buildBlendedModel shortcut.
    */
   @ObfuscatedName("ay")
   static boolean legacyAnimEnabled = false;

   /**
    * Stores three archives into statics shared by all definitions; each call replaces all three
    * references.
    */
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lpq;Lpq;Lpq;I)V",
      garbageValue = "390023160"
   )
   public static void attach(RSAbstractArchive config, RSAbstractArchive skins, RSAbstractArchive skeletons) {
      configJS5 = config;
      skinsJS5 = skins;
      skeletonsJS5 = skeletons;
   }

   /**
    * Adapter for the Animation interface; the frame may be packed as described at
    * animateModelFrame.
    */
   @ObfuscatedName("ch")
   @ObfuscatedSignature(
      signature = "(Lhv;I)Lnet/runelite/api/Model;"
   )
   public Model getAnimatedModel(RSModel model, int frame) {
      return this.animateModelFrame(model, frame, 638240262);
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "Lpq;"
   )
   static RSAbstractArchive skinsJS5;

   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "Lpq;"
   )
   static RSAbstractArchive skeletonsJS5;

   /**
    * Each record is an opcode byte followed by its payload, which decode reads, and a 0 byte
    * terminates the stream. Decoding into an existing definition overwrites only the fields whose
    * opcodes appear.
    */
   @ObfuscatedName("mg")
   @ObfuscatedSignature(
      signature = "(Lkb;Lvy;I)V"
   )
   public static void decodeInto(RSSequenceDefinition seq, RSBuffer buffer, int garbage) {
      if(seq == null) {
         seq.fakeDecode(buffer, garbage);
      } else {
         while(true) {
            int opcode = RSBuffer.getUnsignedByte(buffer, (byte)-62);
            if(opcode == 0) {
               return;
            }

            seq.decode(buffer, opcode);
         }
      }
   }

   /**
    * Static form of the packed-frame logic. There is no wrap beyond the end; packed frames use
    * copyWithBuffers, and the other paths use copyIntoSharedB with animate.
    */
   @ObfuscatedName("uo")
   @ObfuscatedSignature(
      signature = "(Lkb;Lhv;II)Lhv;",
      garbageValue = "1769373549"
   )
   public static RSModel animateModelStatic(RSSequenceDefinition seq, RSModel model, int frame, int renderType) {
      if(seq == null) {
         return seq.animateModelAlt(model, frame, frame);
      }
      if(frame < 0 && !seq.isMayaAnim()) {
         int flags = frame ^ Integer.MIN_VALUE;
         int voffset = flags >> 16 & 16383;
         frame = flags & '\uffff';
         int nextFrame = frame + 1;
         if(nextFrame >= seq.frameIds.length) {
            nextFrame = -1;
         }
         int frameIndex = seq.frameIds[frame];
         RSFrames frames = client.framesStore.getFrames(frameIndex >> 16);
         frameIndex &= '\uffff';
         int nextFrameIndex = -1;
         RSFrames nextFrames = null;
         if(nextFrame != -1) {
            nextFrameIndex = seq.frameIds[nextFrame];
            nextFrames = client.framesStore.getFrames(nextFrameIndex >> 16);
            nextFrameIndex &= '\uffff';
         }
         if(frames == null) {
            return model.copyWithBuffers(true);
         } else {
            RSModel result = model.copyWithBuffers(!frames.frames[frameIndex].hasAlphaTransform);
            result.animateBlendTimed(frames, frameIndex, nextFrames, nextFrameIndex, voffset, seq.frameLengths[frame]);
            return result;
         }
      } else {
         if(frame < 0) {
            int flags = frame ^ Integer.MIN_VALUE;
            frame = flags & '\uffff';
         }
         RSModel result;
         if(!seq.hasMayaAnim(-2081496555)) {
            int frameId = seq.frameIds[frame];
            RSFrames frameSet = ClientReloader.loadFrames(frameId >> 16, 355251016);
            frameId &= '\uffff';
            if(frameSet == null) {
               return RSModel.copyIntoSharedB(model, true);
            } else {
               result = RSModel.copyIntoSharedB(model, !frameSet.hasAlphaTransform(frameId, (byte)0));
               result.animate(frameSet, frameId);
               return result;
            }
         } else {
            MayaAnimation mayaAnimation;
            if(StateEffect.getLoadStatus(seq.mayaAnimId * 60028421, (byte)1) != 0) {
               mayaAnimation = null;
            } else {
               mayaAnimation = CurveType.getMayaAnimation(seq.mayaAnimId * 60028421, (byte)113);
            }

            if(mayaAnimation == null) {
               return RSModel.copyIntoSharedB(model, true);
            } else {
               result = RSModel.copyIntoSharedB(model, !MayaAnimation.hasSpecialCurvesOf(mayaAnimation, -1967924794));
               result.animateFrame(mayaAnimation, frame);
               return result;
            }
         }
      }
   }

   /**
    * Returns -2 when the interface has no scripts or scriptIndex is at or past the end. A negative
    * index gets into the try block, where the array access throws, so it returns -1. Any other
    * exception while running also gives -1, for example an out-of-range index stored in the
    * script.
    */
   @ObfuscatedName("mw")
   @ObfuscatedSignature(
      signature = "(Lna;II)I",
      garbageValue = "-1403304937"
   )
   static final int evaluateInterfaceScript(RSInterface iface, int scriptIndex, int garbage) {
      if(iface.script != null && scriptIndex < iface.script.length) {
         try {
            int[] script = iface.script[scriptIndex];
            int value = 0;
            int pc = 0;
            byte operator = 0;

            // stack-less evaluator: operands are combined with the pending operator (0 add, 1 sub, 2 div, 3 mul)
            while(true) {
               // Trace of [20, 10, 15, 20, 3, 0]: the first 20 reads 10, so value is 10; 15 sets a
               // pending subtract; the next 20 reads 3, giving 7; and 0 returns 7. An instruction
               // that matches no branch adds 0.
               int instruction = script[pc++];
               int operand = 0;
               byte nextOperator = 0;
               if(instruction == 0) {
                  return value;
               }

               if(instruction == 1) {
                  operand = client.varps[script[pc++]];
               }

               if(instruction == 2) {
                  operand = client.varpValues[script[pc++]];
               }

               if(instruction == 3) {
                  operand = client.varpBits[script[pc++]];
               }

               // Three words follow: the component's high and low halves, then an item id.
               // childIds hold item ids plus one, and every matching slot's value is summed.
               // Members items count only when client.devMode is set.
               if(instruction == 4) {
                  int componentId = script[pc++] << 16;
                  componentId += script[pc++];
                  RSInterface component = InterfaceManager.interfaces.getInterface(componentId, 1962524701);
                  int itemId = script[pc++];
                  if(itemId != -1 && (!RSItemComposition.get(itemId, (short)-28357).members || client.devMode)) {
                     for(int i = 0; i < component.childIds.length; ++i) {
                        if(itemId + 1 == component.childIds[i]) {
                           operand += component.childValues[i];
                        }
                     }
                  }
               }

               if(instruction == 5) {
                  operand = VarStore.varValues[script[pc++]];
               }

               // The index into varcValues is a varp value minus one, so a varp value of 0 throws
               // and the call returns -1.
               if(instruction == 6) {
                  operand = ScriptRemoteHelper.varcValues[client.varpValues[script[pc++]] - 1];
               }

               if(instruction == 7) {
                  operand = VarStore.varValues[script[pc++]] * 100 / 46875;
               }

               if(instruction == 8) {
                  operand = GameEngineHolder.localPlayer.plane;
               }

               // Sums varpValues over the first 25 slots whose varcFlags entry is set.
               if(instruction == 9) {
                  for(int i = 0; i < 25; ++i) {
                     if(ScriptRemoteHelper.varcFlags[i]) {
                        operand += client.varpValues[i];
                     }
                  }
               }

               // Takes the same three words as instruction 4, but any match sets a fixed constant
               // and stops the search.
               if(instruction == 10) {
                  int componentId = script[pc++] << 16;
                  componentId += script[pc++];
                  RSInterface component = InterfaceManager.interfaces.getInterface(componentId, 1962524701);
                  int itemId = script[pc++];
                  if(itemId != -1 && (!RSItemComposition.get(itemId, (short)-1711).members || client.devMode)) {
                     for(int i = 0; i < component.childIds.length; ++i) {
                        if(itemId + 1 == component.childIds[i]) {
                           operand = 999999999;
                           break;
                        }
                     }
                  }
               }

               if(instruction == 11) {
                  operand = client.weight;
               }

               if(instruction == 12) {
                  operand = client.runEnergy;
               }

               // Tests one bit of a var: with varValue 5 and bit 2, 5 & 4 is non-zero, so the
               // operand is 1.
               if(instruction == 13) {
                  int varValue = VarStore.varValues[script[pc++]];
                  int bit = script[pc++];
                  operand = (varValue & 1 << bit) != 0?1:0;
               }

               if(instruction == 14) {
                  int varbitId = script[pc++];
                  operand = VarbitLookup.getVarbitValue(varbitId, (byte) 0);
               }

               // Opcodes 15-17 supply no operand; the operator is only stored and applies to the
               // next operand.
               if(instruction == 15) {
                  nextOperator = 1;
               }

               if(instruction == 16) {
                  nextOperator = 2;
               }

               if(instruction == 17) {
                  nextOperator = 3;
               }

               // x >> 7 divides by 128, rounding down, and then the input state's offset is added.
               if(instruction == 18) {
                  operand = (GameEngineHolder.localPlayer.x >> 7) + CollisionFlags.inputState.offsetX;
               }

               if(instruction == 19) {
                  operand = (GameEngineHolder.localPlayer.y >> 7) + CollisionFlags.inputState.offsetY;
               }

               if(instruction == 20) {
                  operand = script[pc++];
               }

               // The pending operator applies to this operand and then falls back to add. Division
               // truncates toward zero, and dividing by zero leaves value unchanged; for example,
               // value 7 with pending divide and operand 2 gives 3.
               if(nextOperator == 0) {
                  if(operator == 0) {
                     value += operand;
                  }

                  if(operator == 1) {
                     value -= operand;
                  }

                  if(operator == 2 && operand != 0) {
                     value /= operand;
                  }

                  if(operator == 3) {
                     value *= operand;
                  }

                  operator = 0;
               } else {
                  operator = nextOperator;
               }
            }
         } catch (Exception e) {
            return -1;
         }
      } else {
         return -2;
      }
   }

   /**
    * Adapter for the Animation interface that forwards straight to animateBlendedModel.
    */
   @ObfuscatedName("wm")
   @ObfuscatedSignature(
      signature = "(Lhv;ILkb;I)Lnet/runelite/api/Model;"
   )
   public Model getBlendedModel(RSModel model, int modelFrame, RSSequenceDefinition blendedSequence, int blendedFrame) {
      return this.animateBlendedModel(model, modelFrame, blendedSequence, blendedFrame, (byte) 0);
   }

   static {
      // The two ids are fixed when the class loads.
      nonLoopingIds = ImmutableSet.of(Integer.valueOf(472), Integer.valueOf(1729));
   }

   /**
    * The default of 5 stands until opcode 5 replaces it.
    */
   @ObfuscatedName("pa")
   @ObfuscatedGetter(
      intValue = 1521215721
   )
   public int forcedPriority = 5;

   @ObfuscatedName("fg")
   public int getMayaFrameCount() {
      return this.getMayaRange(-2097289927);
   }

   /**
    * For legacy sequences this returns the number of frames (frameLengths.length), not
    * totalLength, and 1 when no lengths were decoded. Maya sequences report mayaEnd - mayaStart.
    */
   @Override
   public int getDuration() {
      if(this.isMayaAnim()) {
         return this.getMayaFrameCount();
      } else {
         return this.frameLengths != null?this.frameLengths.length:1;
      }
   }

   /**
    * Counts frameIds rather than frameLengths; the two agree whenever opcode 1 was decoded, since
    * it sizes both. Returns 1 when frameIds is null.
    */
   @Override
   public int getNumFrames() {
      if(this.isMayaAnim()) {
         return this.getMayaFrameCount();
      } else {
         return this.frameIds == null?1:this.frameIds.length;
      }
   }

   @Override
   public int[] getFrameLengths() {
      return this.frameLengths;
   }

   @Override
   public int getId() {
      return this.animationId;
   }

   /**
    * Returns loopOffset, the step-back used when a blend target runs past the last frame.
    */
   @Override
   public int getFrameStep() {
      return this.loopOffset;
   }

   /**
    * Writes the same field that opcode 11 sets during decoding.
    */
   @Override
   public void setRestartMode(int mode) {
      this.replyMode = mode;
   }

   @Override
   public int getRestartMode() {
      return this.replyMode;
   }
}

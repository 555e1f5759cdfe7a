/*
 * Drives PCM audio output. fill tops up the device buffer in 256-frame chunks by calling mix and
 * then write. It uses elapsed time to grow the buffer, to retune writeOffset every two seconds,
 * and to back off for two seconds after any failure. mix clears the sample buffer, and whenever
 * its frame budget runs out it runs a scheduling pass: the output stream and its child streams are
 * placed into eight weight buckets and serviced until a step budget is spent, and then the output
 * stream mixes its samples in. The protected hooks open, write, reset, setBufferLimit and release
 * have empty bodies here, so subclasses can override them. start, setOutput, fill and close are
 * synchronized on the instance. The file also holds static helpers for placing a map object with
 * its collision, stacking ground items on a tile, hashing coordinates and URL-encoding text.
 */
package osrs;

import java.util.concurrent.ScheduledExecutorService;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("bq")
public class PcmStream {
   /**
    * Frames per second shared by every stream. mix uses it to refill the budget (sampleRate >> 4),
    * and fill uses it to convert 256 consumed frames into milliseconds.
    */
   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = 323263577
   )
   public static int sampleRate;
   /**
    * When true, samples are interleaved pairs, so mix clears twice as many ints per frame.
    */
   @ObfuscatedName("an")
   public static boolean stereo;
   /**
    * Shared scheduler that close shuts down and nulls once no slot in
    * AudioHolder.mixerTask.streams refers to a stream any more.
    */
   @ObfuscatedName("ax")
   static ScheduledExecutorService executor;
   @ObfuscatedName("fb")
   @ObfuscatedSignature(
      signature = "Lok;"
   )
   static RSCacheIndex cacheIndex;
   @ObfuscatedName("uo")
   @ObfuscatedGetter(
      intValue = 1930587711
   )
   static int pendingCount;
   /**
    * Root stream. Each scheduling pass enqueues it first, and after the pass it mixes its frames
    * into buffer; consume also advances it.
    */
   @ObfuscatedName("aa")
   @ObfuscatedSignature(
      signature = "Lbn;"
   )
   AudioSampleStream output;
   /**
    * Time after which fill runs its two-second writeOffset adjustment again.
    */
   @ObfuscatedName("ab")
   @ObfuscatedGetter(
      longValue = 205761756168129153L
   )
   long nextFillTime = 0L;
   /**
    * Sample buffer handed to mix. While it is null, fill does nothing and clearCache acts; close
    * sets it back to null.
    */
   @ObfuscatedName("af")
   protected int[] buffer;
   /**
    * Added to writeOffset to give the level fill tries to reach.
    */
   @ObfuscatedName("ag")
   @ObfuscatedGetter(
      intValue = -474399613
   )
   int latency;
   /**
    * Zero means no retry is pending. Otherwise it holds the time before which fill returns at
    * once; when that time passes, fill calls setBufferLimit again.
    */
   @ObfuscatedName("ai")
   @ObfuscatedGetter(
      longValue = -3167251829314267789L
   )
   long retryTime = 0L;
   /**
    * Set by start, by markDirty, by a retry and by buffer growth. The next timed check in fill
    * then only clears it and leaves writeOffset unchanged for that period.
    */
   @ObfuscatedName("aj")
   boolean dirty = true;
   /**
    * Step budget for one scheduling pass. The pass stops as soon as the summed sample counts reach
    * this value.
    */
   @ObfuscatedName("ak")
   @ObfuscatedGetter(
      intValue = 1358623715
   )
   int maxSteps = 32;
   /**
    * Time of the last mix. fill's catch-up loop consumes frames only while the clock is more than
    * 5000 ms past it.
    */
   @ObfuscatedName("al")
   @ObfuscatedGetter(
      longValue = -9098802176499279333L
   )
   long lastTime;
   /**
    * maxDelta from the previous two-second window. It is compared with the current maxDelta to
    * choose the new writeOffset.
    */
   @ObfuscatedName("am")
   @ObfuscatedGetter(
      intValue = 310071645
   )
   int prevWritten;
   /**
    * Buffer level that fill saw at the end of its previous call.
    */
   @ObfuscatedName("ap")
   @ObfuscatedGetter(
      intValue = 905456165
   )
   int lastDelta;
   /**
    * Largest drop in level seen in the current window: lastDelta minus the level now. It is reset
    * every two seconds.
    */
   @ObfuscatedName("ar")
   @ObfuscatedGetter(
      intValue = 1007287475
   )
   int maxDelta;
   /**
    * Current device buffer size in frames. It grows by 1024 when the target does not fit, and is
    * capped at 16384.
    */
   @ObfuscatedName("av")
   @ObfuscatedGetter(
      intValue = -1048911801
   )
   int bufferLimit;
   @ObfuscatedName("aw")
   @ObfuscatedGetter(
      intValue = 1729245287
   )
   int writeOffset;
   /**
    * Frames left before mix runs another scheduling pass. It never stays negative after mix or
    * consume.
    */
   @ObfuscatedName("bd")
   @ObfuscatedGetter(
      intValue = 940450061
   )
   int budget;
   /**
    * Heads of eight singly linked queues, chained through next2. A stream with weight w goes into
    * bucket w >> 5, so weights must lie in 0..255.
    */
   @ObfuscatedName("bi")
   @ObfuscatedSignature(
      signature = "[Lbn;"
   )
   AudioSampleStream[] headQueues;
   /**
    * Tails of the same eight queues, so that enqueue can append in constant time.
    */
   @ObfuscatedName("bz")
   @ObfuscatedSignature(
      signature = "[Lbn;"
   )
   AudioSampleStream[] tailQueues;

   /**
    * Starts lastTime at the current time so that fill's catch-up loop has no backlog at first.
    * Both queue arrays start with every bucket empty.
    */
   protected PcmStream() {
      this.lastTime = Clock.currentTimeMillis(-373546867);
      this.prevWritten = 0;
      this.lastDelta = 0;
      this.maxDelta = 0;
      this.budget = 0;
      this.headQueues = new AudioSampleStream[8];
      this.tailQueues = new AudioSampleStream[8];
   }

   /**
    * Only sets dirty, which makes the next timed check in fill skip one writeOffset adjustment.
    */
   @ObfuscatedName("ab")
   public final void markDirty(int dummy) {
      this.dirty = true;
   }

   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "0"
   )
   protected void reset(byte dummy) {
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "2008767536"
   )
   protected void setBufferLimit(int limit, int dummy) throws Exception {
   }

   /**
    * Opens the device. If open throws, reset runs and retryTime is set two seconds ahead, so fill
    * waits and then tries again through setBufferLimit.
    */
   @ObfuscatedName("aj")
   @ObfuscatedSignature(
      signature = "(S)V",
      garbageValue = "-19562"
   )
   public final synchronized void start(short dummy) {
      this.dirty = true;

      try {
         this.open(-376770394);
      } catch (Exception e) {
         this.reset((byte)0);
         this.retryTime = 2000L + Clock.currentTimeMillis(-373546867);
      }

   }

   /**
    * Replaces the root stream that mix schedules and mixes and that consume advances.
    */
   @ObfuscatedName("am")
   @ObfuscatedSignature(
      signature = "(Lbn;I)V",
      garbageValue = "238570419"
   )
   public final synchronized void setOutput(AudioSampleStream stream, int dummy) {
      this.output = stream;
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-376770394"
   )
   protected void open(int dummy) throws Exception {
   }

   @ObfuscatedName("ao")
   protected void write() throws Exception {
   }

   /**
    * Each call first reads the level and records the largest drop since lastDelta. It clamps the
    * target level to 16384 - 256 = 16128, then mixes and writes 256-frame chunks until the level
    * reaches the target. For example, level 0 with target 600 writes three chunks and ends at 768.
    * Any exception resets the device and schedules a retry two seconds later.
    */
   @ObfuscatedName("ap")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "61"
   )
   public final synchronized void fill(byte dummy) {
      if(null != this.buffer) {
         long now = Clock.currentTimeMillis(-373546867);

         int chunkSize;
         try {
            // A pending retry blocks all output until its time. After that, the buffer limit is
            // reapplied and dirty makes the next timed check skip its adjustment.
            if(0L != this.retryTime) {
               if(now < this.retryTime) {
                  return;
               }

               this.setBufferLimit(this.bufferLimit, 2008767536);
               this.retryTime = 0L;
               this.dirty = true;
            }

            int level = this.getBufferLimit(1560665771);
            if(this.lastDelta - level > this.maxDelta) {
               this.maxDelta = this.lastDelta - level;
            }

            chunkSize = 256;
            int maxLimit = 16384;
            int target = this.writeOffset + this.latency;
            if(target + chunkSize > maxLimit) {
               target = maxLimit - chunkSize;
            }

            // The target does not fit in the current buffer, so the buffer grows by 1024 and is
            // reapplied, and the level counts as empty. If the target still does not fit at the
            // cap, it is lowered, and writeOffset is moved so that writeOffset + latency equals
            // the new target.
            if(target + chunkSize > this.bufferLimit) {
               this.bufferLimit += 1024;
               if(this.bufferLimit > maxLimit) {
                  this.bufferLimit = maxLimit;
               }

               this.reset((byte)0);
               this.setBufferLimit(this.bufferLimit, -1070921810);
               level = 0;
               this.dirty = true;
               if(target + chunkSize > this.bufferLimit) {
                  target = this.bufferLimit - chunkSize;
                  this.writeOffset = target - this.latency;
               }
            }

            while(level < target) {
               this.mix(this.buffer, chunkSize);
               this.write();
               level += chunkSize;
            }

            // Runs once per two seconds. An idle window, where both maxDelta and prevWritten are
            // 0, closes the device and schedules a retry. Otherwise writeOffset becomes the
            // smaller of the last two windows' maxDelta. For example, prevWritten 300 and maxDelta
            // 500 give 300, and prevWritten becomes 500.
            if(now > this.nextFillTime) {
               if(!this.dirty) {
                  if(0 == this.maxDelta && 0 == this.prevWritten) {
                     this.reset((byte)0);
                     this.retryTime = 2000L + now;
                     return;
                  }

                  this.writeOffset = Math.min(this.prevWritten, this.maxDelta);
                  this.prevWritten = this.maxDelta;
               } else {
                  this.dirty = false;
               }

               this.maxDelta = 0;
               this.nextFillTime = 2000L + now;
            }

            this.lastDelta = level;
         } catch (Exception e) {
            this.reset((byte)0);
            this.retryTime = now + 2000L;
         }

         try {
            // After a gap of more than 500000 ms, now is set to lastTime, so the backlog is
            // dropped instead of consumed in one burst.
            if(now > 500000L + this.lastTime) {
               now = this.lastTime;
            }

            // Advances the output when mix has not run for over 5000 ms. Each step consumes 256
            // frames and moves lastTime by 256 * 1000 / sampleRate ms, which is 11 ms at 22050 Hz
            // after integer division. A failure here, including a zero sampleRate, sets lastTime
            // to now.
            while(now > this.lastTime + 5000L) {
               chunkSize = 256;
               this.consume(chunkSize, -4852237);
               this.lastTime += chunkSize * 1000 / sampleRate;
            }

         } catch (Exception e) {
            this.lastTime = now;
         }
      }
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-934813238"
   )
   protected void release(int dummy) throws Exception {
   }

   /**
    * Returns the current buffer size as the level; fill treats the returned value as the number of
    * frames already queued.
    */
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "1560665771"
   )
   protected int getBufferLimit(int dummy) throws Exception {
      return this.bufferLimit;
   }

   /**
    * Advances the output by length frames without mixing. The budget is lowered by the same amount
    * and floored at 0.
    */
   @ObfuscatedName("bh")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "-4852237"
   )
   final void consume(int length, int dummy) {
      this.budget -= length;
      if(this.budget < 0) {
         this.budget = 0;
      }

      if(this.output != null) {
         this.output.skipSamples(length);
      }

   }

   /**
    * Clears this stream from both mixer slots. If neither slot is then occupied, it shuts down the
    * shared executor and drops the mixer task. Afterwards it resets the device and nulls buffer,
    * which turns later fill calls into no-ops.
    */
   @ObfuscatedName("bu")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "-82"
   )
   public final synchronized void close(byte dummy) {
      if(AudioHolder.mixerTask != null) {
         boolean allEmpty = true;

         for(int slot = 0; slot < 2; ++slot) {
            if(this == AudioHolder.mixerTask.streams[slot]) {
               AudioHolder.mixerTask.streams[slot] = null;
            }

            if(null != AudioHolder.mixerTask.streams[slot]) {
               allEmpty = false;
            }
         }

         // Last stream closed: stop the shared executor
         if(allEmpty) {
            executor.shutdownNow();
            executor = null;
            AudioHolder.mixerTask = null;
         }
      }

      this.reset((byte)0);
      this.buffer = null;
   }

   /**
    * Fills buffer with the given number of sample frames. When stereo the frames are interleaved, so
    * twice as many ints are cleared (256 frames clear 512 ints).
    */
   @ObfuscatedName("bw")
   final void mix(int[] buffer, int frames) {
      // A scheduling pass runs only when the budget is exhausted and there is an output. It adds
      // sampleRate >> 4 frames to the budget, which is 1378 at 22050 Hz.
      int length = frames;
      if(stereo) {
         length = frames << 1;
      }

      GroundItemClear.clearRange(buffer, 0, length);
      this.budget -= frames;
      if(this.output != null && this.budget <= 0) {
         this.budget += sampleRate >> 4;
         ArchiveEntry.clearNodeFlags(this.output, -2006610283);
         // Seeds the pass with the root stream. Its volume is used as the weight, so a volume of
         // 200 lands in bucket 200 >> 5 = 6.
         this.enqueue(this.output, this.output.getVolume(), 705422506);
         int steps = 0;
         int pendingBuckets = 255;
         int index = 7;

         // Service the weighted queues until the step budget is used up
         service:
         while(pendingBuckets != 0) {
            int allowedPosition;
            int bucket;
            // index counts down from 7. While it is 0..7 it scans that bucket directly. Once it is
            // negative, the low two bits pick the start bucket and allowedPosition raises the filter
            // position allowed. For example index = -1 gives bucket = 3 and allowedPosition = 1.
            if(index < 0) {
               bucket = index & 3;
               allowedPosition = -(index >> 2);
            } else {
               bucket = index;
               allowedPosition = 0;
            }

            // This keeps every fourth bit of pendingBuckets from bucket upward, so one pass visits
            // buckets bucket and bucket + 4, and allowedPosition grows by one per step.
            for(int bits = pendingBuckets >>> bucket & 286331153; bits != 0; bits >>>= 4) {
               if((bits & 1) != 0) {
                  pendingBuckets &= ~(1 << bucket);
                  AudioSampleStream previous = null;
                  AudioSampleStream stream = this.headQueues[bucket];

                  while(stream != null) {
                     AudioFilter filter = stream.filter;
                     // A stream whose filter position is past the current allowance stays queued,
                     // and its bucket bit is set again. The outer loop keeps making passes with a
                     // higher allowance until no bucket bit remains set.
                     if(filter != null && filter.position > allowedPosition) {
                        pendingBuckets |= 1 << bucket;
                        previous = stream;
                        stream = stream.next2;
                        continue;
                     }

                     stream.running = true;
                     // The stream's sample count is charged to both the pass budget and its
                     // filter. Hitting maxSteps abandons the whole pass and leaves the rest queued
                     // until the cleanup below.
                     int cost = stream.getSampleCount();
                     steps += cost;
                     if(filter != null) {
                        filter.position += cost;
                     }

                     if(steps >= this.maxSteps) {
                        break service;
                     }

                     AudioSampleStream child = stream.firstStream();
                     if(null != child) {
                        // Children inherit a weight scaled by the parent's recorded weight. For
                        // example, a child volume of 128 under a parent weight of 255 gives 128 *
                        // 255 >> 8 = 127, which goes to bucket 3.
                        int parentWeight = stream.pendingSamples;

                        for(; child != null; child = stream.nextStream()) {
                           this.enqueue(child, child.getVolume() * parentWeight >> 8, 378125247);
                        }
                     }

                     // Unlinks the serviced stream. When it was the last node, the tail moves back
                     // to previous, which is null if the queue is now empty.
                     AudioSampleStream next = stream.next2;
                     stream.next2 = null;
                     if(null == previous) {
                        this.headQueues[bucket] = next;
                     } else {
                        previous.next2 = next;
                     }

                     if(next == null) {
                        this.tailQueues[bucket] = previous;
                     }

                     stream = next;
                  }
               }

               bucket += 4;
               ++allowedPosition;
            }

            --index;
         }

         // Breaks every leftover next2 link and empties all buckets. Without this, a stream left
         // from an aborted pass would still chain to old neighbours when enqueue appends it next
         // time.
         for(index = 0; index < 8; ++index) {
            AudioSampleStream nextNode;
            for(AudioSampleStream node = this.headQueues[index]; null != node; node = nextNode) {
               nextNode = node.next2;
               node.next2 = null;
            }

            this.headQueues[index] = this.tailQueues[index] = null;
         }
      }

      if(this.budget < 0) {
         this.budget = 0;
      }

      // Mixing happens on every call, whether or not a scheduling pass ran. lastTime is then
      // refreshed so that fill's catch-up loop stays idle while mixing continues.
      if(null != this.output) {
         this.output.mixIntoBuffer(buffer, 0, frames);
      }

      this.lastTime = Clock.currentTimeMillis(-373546867);
   }

   /**
    * Appends stream to bucket weight >> 5 and stores the weight in pendingSamples, which mix later
    * reads as the parent weight for its children. The stream's own next2 is not cleared here, so
    * it must already be null; mix ensures this when it unlinks a stream and in its cleanup.
    */
   @ObfuscatedName("bx")
   @ObfuscatedSignature(
      signature = "(Lbn;II)V",
      garbageValue = "705422506"
   )
   final void enqueue(AudioSampleStream stream, int weight, int dummy) {
      int bucket = weight >> 5;
      AudioSampleStream tail = this.tailQueues[bucket];
      if(null == tail) {
         this.headQueues[bucket] = stream;
      } else {
         tail.next2 = stream;
      }

      this.tailQueues[bucket] = stream;
      stream.pendingSamples = weight;
   }

   /**
    * Acts only while buffer is null. It empties the audio system's mixer stream list while holding
    * the mixer's lock.
    */
   @ObfuscatedName("mg")
   public void clearCache() {
      if(null == this.buffer) {
         SoundMixer mixer = client.audioSystem.getSoundMixer();
         synchronized(mixer) {
            mixer.getStreams().clear();
         }
      }

   }

   /**
    * Builds the renderable for a map object and adds it to the scene, choosing the scene call by
    * type. Types 0 to 3 add wall objects, 4 to 8 add wall decorations, 9, 10, 11 and 12 and up add
    * game objects, and 22 adds a floor decoration. Where blockingMask is set and a collision map
    * is given, collision is added for every type except 4 to 8.
    */
   @ObfuscatedName("ai")
   @ObfuscatedSignature(
      signature = "(Ldz;IIIIIIIILku;I)V",
      garbageValue = "-1915575984"
   )
   static final void addLocation(NpcTable view, int sceneLevel, int plane, int x, int y, int id, int orientation, int type, int animationOverride, MinimapScale collision, int dummy) {
      ObjectDefinition definition = ObjectDefinitionLoader.getObjectDefinition(id, 1324365037);
      // A non-negative animationOverride overrides the definition's animation. The value -1
      // together with no impostors selects a static model.
      int animationId = animationOverride >= 0?animationOverride:definition.animationId;
      int sizeY;
      int sizeX;
      // Orientations 1 and 3 are quarter turns, so the footprint swaps. For example, a 2 by 3
      // definition at orientation 1 occupies 3 by 2.
      if(orientation != 1 && orientation != 3) {
         sizeX = definition.sizeX;
         sizeY = definition.sizeY;
      } else {
         sizeX = definition.sizeY;
         sizeY = definition.sizeX;
      }

      int lowX;
      int highX;
      // Samples terrain at the footprint's middle tiles. With x = 10 and sizeX = 3, lowX is 11 and
      // highX is 12. A footprint running past the view edge falls back to x and x + 1, which keeps
      // the height lookups inside the grid.
      if(x + sizeX <= view.width) {
         lowX = x + (sizeX >> 1);
         highX = x + (sizeX + 1 >> 1);
      } else {
         lowX = x;
         highX = x + 1;
      }

      int lowY;
      int highY;
      if(y + sizeY <= view.height) {
         lowY = y + (sizeY >> 1);
         highY = y + (sizeY + 1 >> 1);
      } else {
         lowY = y;
         highY = y + 1;
      }

      int[][] heights = view.heights[plane];
      // The height is the mean of the four corner samples. The centre is in 128-unit tile space
      // plus half the size: x = 10 with sizeX = 3 gives 1280 + 192 = 1472.
      int height = heights[highX][highY] + heights[lowX][highY] + heights[lowX][lowY] + heights[highX][lowY] >> 2;
      int centerX = (x << 7) + (sizeX << 6);
      int centerY = (y << 7) + (sizeY << 6);
      CollisionMap scene = view.collision;
      long tag = ProjectileEntity.packProjectileState(x, y, 2, 0 == definition.decorDisplacement, id, view.cycle, 959258606);
      // Packs orientation above the low six bits that hold type, plus 256 when mapAreaId is 1. For
      // example, orientation 2 with type 10 gives 138.
      int flags = (orientation << 6) + type;
      if(definition.mapAreaId == 1) {
         flags += 256;
      }

      Object model;
      Object objectModel;
      if(type == 22) {
         Object floorDecoration;
         // This pattern repeats in every branch. With no animation and no impostors, a static
         // model comes from the definition; otherwise an AnimatedObject is built so that it can
         // animate or change form.
         if(animationId == -1 && null == definition.impostorIds) {
            floorDecoration = definition.getModel(22, orientation, heights, centerX, height, centerY, (byte)-92);
         } else {
            floorDecoration = new AnimatedObject(view, id, 22, orientation, plane, x, y, animationId, definition.solid, (RenderableBase)null);
         }

         scene.addWall(sceneLevel, x, y, height, (RenderableBase)floorDecoration, tag, flags);
         if(definition.blockingMask == 1 && null != collision) {
            collision.blockFloorDecoration(x, y, (byte)48);
         }
      } else if(type != 10 && type != 11) {
         if(type >= 12) {
            if(animationId == -1 && null == definition.impostorIds) {
               objectModel = definition.getModel(type, orientation, heights, centerX, height, centerY, (byte)-30);
            } else {
               objectModel = new AnimatedObject(view, id, type, orientation, plane, x, y, animationId, definition.solid, (RenderableBase)null);
            }

            scene.addGameObject(sceneLevel, x, y, height, 1, 1, (RenderableBase)objectModel, 0, tag, flags);
            if(definition.blockingMask != 0 && collision != null) {
               MinimapScale.addObjectCollision(collision, x, y, sizeX, sizeY, definition.interactable, -1955629865);
            }
         } else if(type == 0) {
            if(animationId == -1 && null == definition.impostorIds) {
               model = definition.getModel(0, orientation, heights, centerX, height, centerY, (byte)-49);
            } else {
               model = new AnimatedObject(view, id, 0, orientation, plane, x, y, animationId, definition.solid, (RenderableBase)null);
            }

            scene.addWallObject(sceneLevel, x, y, height, (RenderableBase)model, (RenderableBase)null, ErrorDialog.dirX[orientation], 0, tag, flags);
            if(definition.blockingMask != 0 && collision != null) {
               collision.addWallCollision(x, y, type, orientation, definition.interactable, (byte)-116);
            }
         } else if(type == 1) {
            if(animationId == -1 && null == definition.impostorIds) {
               model = definition.getModel(1, orientation, heights, centerX, height, centerY, (byte)-49);
            } else {
               model = new AnimatedObject(view, id, 1, orientation, plane, x, y, animationId, definition.solid, (RenderableBase)null);
            }

            scene.addWallObject(sceneLevel, x, y, height, (RenderableBase)model, (RenderableBase)null, ErrorDialog.dirY[orientation], 0, tag, flags);
            if(definition.blockingMask != 0 && collision != null) {
               collision.addWallCollision(x, y, type, orientation, definition.interactable, (byte)-20);
            }
         } else if(type == 2) {
            // Corner walls use two pieces: the given orientation shifted by 4, and the next
            // orientation clockwise. For example, orientation 3 pairs with 0.
            int nextOrientation = orientation + 1 & 3;
            Object secondModel;
            if(animationId == -1 && null == definition.impostorIds) {
               model = definition.getModel(2, orientation + 4, heights, centerX, height, centerY, (byte)49);
               secondModel = definition.getModel(2, nextOrientation, heights, centerX, height, centerY, (byte)-43);
            } else {
               model = new AnimatedObject(view, id, 2, orientation + 4, plane, x, y, animationId, definition.solid, (RenderableBase)null);
               secondModel = new AnimatedObject(view, id, 2, nextOrientation, plane, x, y, animationId, definition.solid, (RenderableBase)null);
            }

            scene.addWallObject(sceneLevel, x, y, height, (RenderableBase)model, (RenderableBase)secondModel, ErrorDialog.dirX[orientation], ErrorDialog.dirX[nextOrientation], tag, flags);
            if(definition.blockingMask != 0 && collision != null) {
               collision.addWallCollision(x, y, type, orientation, definition.interactable, (byte)-86);
            }
         } else if(type == 3) {
            if(animationId == -1 && null == definition.impostorIds) {
               model = definition.getModel(3, orientation, heights, centerX, height, centerY, (byte)67);
            } else {
               model = new AnimatedObject(view, id, 3, orientation, plane, x, y, animationId, definition.solid, (RenderableBase)null);
            }

            scene.addWallObject(sceneLevel, x, y, height, (RenderableBase)model, (RenderableBase)null, ErrorDialog.dirY[orientation], 0, tag, flags);
            if(definition.blockingMask != 0 && null != collision) {
               collision.addWallCollision(x, y, type, orientation, definition.interactable, (byte)-7);
            }
         } else if(type == 9) {
            if(animationId == -1 && null == definition.impostorIds) {
               model = definition.getModel(type, orientation, heights, centerX, height, centerY, (byte)58);
            } else {
               model = new AnimatedObject(view, id, type, orientation, plane, x, y, animationId, definition.solid, (RenderableBase)null);
            }

            scene.addGameObject(sceneLevel, x, y, height, 1, 1, (RenderableBase)model, 0, tag, flags);
            if(definition.blockingMask != 0 && null != collision) {
               MinimapScale.addObjectCollision(collision, x, y, sizeX, sizeY, definition.interactable, -1958815195);
            }
         } else if(type == 4) {
            if(animationId == -1 && definition.impostorIds == null) {
               model = definition.getModel(4, orientation, heights, centerX, height, centerY, (byte)-128);
            } else {
               model = new AnimatedObject(view, id, 4, orientation, plane, x, y, animationId, definition.solid, (RenderableBase)null);
            }

            CollisionMap.addWallDecoration(scene, sceneLevel, x, y, height, (RenderableBase)model, (RenderableBase)null, ErrorDialog.dirX[orientation], 0, 0, 0, tag, flags);
         } else {
            int offset;
            long key;
            Object decoration;
            // Offset walls default to 16 units. If the tile already holds a keyed object, the
            // offset comes from that object's definition instead, and the decoration is pushed out
            // along spanX and spanY for the orientation.
            if(type == 5) {
               offset = 16;
               key = CollisionMap.getObjectKey(scene, sceneLevel, x, y);
               if(0L != key) {
                  offset = ObjectDefinitionLoader.getObjectDefinition(ObjectHashKey.getObjectId(key), 962493557).ambientSoundId * 672593261;
               }

               if(animationId == -1 && definition.impostorIds == null) {
                  decoration = definition.getModel(4, orientation, heights, centerX, height, centerY, (byte)-58);
               } else {
                  decoration = new AnimatedObject(view, id, 4, orientation, plane, x, y, animationId, definition.solid, (RenderableBase)null);
               }

               CollisionMap.addWallDecoration(scene, sceneLevel, x, y, height, (RenderableBase)decoration, (RenderableBase)null, ErrorDialog.dirX[orientation], 0, ErrorDialog.spanX[orientation] * offset, ErrorDialog.spanY[orientation] * offset, tag, flags);
            } else if(type == 6) {
               // Diagonal decorations default to an offset of 8 and are displaced along diagX and
               // diagY. As in type 5, an existing keyed object on the tile supplies the offset
               // instead, halved here.
               offset = 8;
               key = CollisionMap.getObjectKey(scene, sceneLevel, x, y);
               if(0L != key) {
                  offset = ObjectDefinitionLoader.getObjectDefinition(ObjectHashKey.getObjectId(key), 1295775556).ambientSoundId * 672593261 / 2;
               }

               if(animationId == -1 && definition.impostorIds == null) {
                  decoration = definition.getModel(4, orientation + 4, heights, centerX, height, centerY, (byte)33);
               } else {
                  decoration = new AnimatedObject(view, id, 4, orientation + 4, plane, x, y, animationId, definition.solid, (RenderableBase)null);
               }

               CollisionMap.addWallDecoration(scene, sceneLevel, x, y, height, (RenderableBase)decoration, (RenderableBase)null, 256, orientation, ErrorDialog.diagX[orientation] * offset, ErrorDialog.diagY[orientation] * offset, tag, flags);
            } else if(type == 7) {
               // Uses only the opposite corner. For example, orientation 1 becomes 3, with no
               // displacement.
               int oppositeOrientation = orientation + 2 & 3;
               if(animationId == -1 && definition.impostorIds == null) {
                  model = definition.getModel(4, oppositeOrientation + 4, heights, centerX, height, centerY, (byte)-51);
               } else {
                  model = new AnimatedObject(view, id, 4, oppositeOrientation + 4, plane, x, y, animationId, definition.solid, (RenderableBase)null);
               }

               CollisionMap.addWallDecoration(scene, sceneLevel, x, y, height, (RenderableBase)model, (RenderableBase)null, 256, oppositeOrientation, 0, 0, tag, flags);
            } else if(type == 8) {
               offset = 8;
               key = CollisionMap.getObjectKey(scene, sceneLevel, x, y);
               if(key != 0L) {
                  offset = ObjectDefinitionLoader.getObjectDefinition(ObjectHashKey.getObjectId(key), 1246429725).ambientSoundId * 672593261 / 2;
               }

               // Places two diagonal pieces, one at the given orientation and one at the opposite
               // orientation, sharing the same offset.
               int oppositeOrientation = orientation + 2 & 3;
               Object secondDecoration;
               if(animationId == -1 && definition.impostorIds == null) {
                  decoration = definition.getModel(4, orientation + 4, heights, centerX, height, centerY, (byte)-77);
                  secondDecoration = definition.getModel(4, oppositeOrientation + 4, heights, centerX, height, centerY, (byte)-84);
               } else {
                  decoration = new AnimatedObject(view, id, 4, orientation + 4, plane, x, y, animationId, definition.solid, (RenderableBase)null);
                  secondDecoration = new AnimatedObject(view, id, 4, oppositeOrientation + 4, plane, x, y, animationId, definition.solid, (RenderableBase)null);
               }

               CollisionMap.addWallDecoration(scene, sceneLevel, x, y, height, (RenderableBase)decoration, (RenderableBase)secondDecoration, 256, orientation, ErrorDialog.diagX[orientation] * offset, ErrorDialog.diagY[orientation] * offset, tag, flags);
            }
         }
      } else {
         // Types 10 and 11 cover the full rotated footprint. Type 11 passes 256 where type 10
         // passes 0. A null static model is skipped, but collision is still applied.
         if(animationId == -1 && null == definition.impostorIds) {
            model = definition.getModel(10, orientation, heights, centerX, height, centerY, (byte)-105);
         } else {
            model = new AnimatedObject(view, id, 10, orientation, plane, x, y, animationId, definition.solid, (RenderableBase)null);
         }

         if(model != null) {
            scene.addGameObject(sceneLevel, x, y, height, sizeX, sizeY, (RenderableBase)model, type == 11?256:0, tag, flags);
         }

         if(0 != definition.blockingMask && null != collision) {
            MinimapScale.addObjectCollision(collision, x, y, sizeX, sizeY, definition.interactable, -2042285315);
         }
      }

   }

   /**
    * Mixes the two coordinates into one seed, then applies a cubic integer hash masked to
    * non-negative. Tracing x = 0 and y = 0 gives hash 1376312589, which yields (1376312589 >> 19)
    * & 255 = 2625 & 255 = 65.
    */
   @ObfuscatedName("al")
   @ObfuscatedSignature(
      signature = "(III)I",
      garbageValue = "-1488118055"
   )
   static final int hashNoise(int x, int y, int dummy) {
      // Integer hash of the coordinates, reduced to 0..255
      int seed = x + y * 57;
      seed ^= seed << 13;
      int hash = seed * (15731 * seed * seed + 789221) + 1376312589 & Integer.MAX_VALUE;
      return hash >> 19 & 255;
   }

   /**
    * Letters, digits and . - * _ pass through unchanged, and a space becomes +. Any other
    * character is converted with charToByte and written as % followed by two uppercase hex digits.
    * A byte of 47 gives %2F, and a negative byte such as -1 gives %FF because each nibble is
    * masked to 0..15.
    */
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/CharSequence;I)Ljava/lang/String;",
      garbageValue = "817321018"
   )
   public static String urlEncode(CharSequence text, int dummy) {
      int length = text.length();
      StringBuilder builder = new StringBuilder(length);

      for(int i = 0; i < length; ++i) {
         char c = text.charAt(i);
         if(c >= 97 && c <= 122 || c >= 65 && c <= 90 || c >= 48 && c <= 57 || c == 46 || c == 45 || c == 42 || c == 95) {
            builder.append(c);
         } else if(c == 32) {
            builder.append('+');
         } else {
            byte value = FontImageHolder.charToByte(c, 2072565317);
            builder.append('%');
            // A nibble of 10 to 15 adds 55 to reach the letters A to F, and 0 to 9 adds 48 to
            // reach the digits.
            int nibble = value >> 4 & 15;
            if(nibble >= 10) {
               builder.append((char)(nibble + 55));
            } else {
               builder.append((char)(nibble + 48));
            }

            nibble = value & 15;
            if(nibble >= 10) {
               builder.append((char)(nibble + 55));
            } else {
               builder.append((char)(nibble + 48));
            }
         }
      }

      return builder.toString();
   }

   /**
    * Sets dirty, so the next timed check in fill leaves writeOffset unchanged for one period.
    */
   @ObfuscatedName("br")
   @ObfuscatedSignature(
      signature = "(Lbq;I)V"
   )
   public static void markStreamDirty(PcmStream stream, int dummy) {
      if(stream == null) {
         stream.markDirty(dummy);
      }

      stream.dirty = true;
   }

   /**
    * Rebuilds the displayed stack for a ground tile. The most valuable item goes on top, followed
    * by up to two more items with different ids. An empty tile, or one where no item beats the
    * starting score, has its display cleared. Each path ends by calling updateGroundItems for the
    * tile.
    */
   @ObfuscatedName("ku")
   @ObfuscatedSignature(
      signature = "(Ldz;IIII)V",
      garbageValue = "218938967"
   )
   static final void stackGroundItems(NpcTable view, int plane, int x, int y, int dummy) {
      RSNodeDeque items = view.groundItems[plane][x][y];
      if(null == items) {
         view.collision.clearGroundItems(plane, x, y);
         client.updateGroundItems(view, plane, x, y);
      } else {
         long bestValue = -99999999L;
         GroundItem top = null;

         // Pick the most valuable item on the tile
         GroundItem item;
         for(item = RSNodeDeque.first(items); item != null; item = (GroundItem)items.previous()) {
            RSItemComposition definition = RSItemComposition.get(item.id, (short)-9378);
            long value = definition.price * -1439711833;
            if(definition.stackable * 95096631 == 1) {
               // Stackable items score by base value times quantity + 1, so a value of 100 with
               // quantity 4 scores 500. A quantity of Integer.MAX_VALUE is used as it stands
               // because adding 1 would overflow. Since the comparison is strict, the earlier of
               // two tied items wins.
               value *= item.quantity < Integer.MAX_VALUE?item.quantity + 1:item.quantity;
            }

            if(value > bestValue) {
               bestValue = value;
               top = item;
            }
         }

         if(top == null) {
            view.collision.clearGroundItems(plane, x, y);
            client.updateGroundItems(view, plane, x, y);
         } else {
            // The chosen item is moved to the head of the deque, and the scan below skips its id.
            items.addFirst(top);
            GroundItem second = null;
            GroundItem third = null;

            // Find the next two items with distinct ids
            for(GroundItem candidate = RSNodeDeque.first(items); candidate != null; candidate = (GroundItem)items.previous()) {
               // second is the first item whose id differs from the top item. third is the first
               // item whose id differs from both.
               if(candidate.id != top.id) {
                  if(second == null) {
                     second = candidate;
                  }

                  if(candidate.id != second.id && third == null) {
                     third = candidate;
                  }
               }
            }

            // The tile tag uses kind 3 with no id. The pile is placed at the terrain height
            // interpolated at the tile centre, carrying the top item and up to two more, either of
            // which may be null.
            long tag = ProjectileEntity.packProjectileState(x, y, 3, false, 0, view.cycle, 959258606);
            view.collision.addGroundItemTile(plane, x, y, ParamIntLookup.getInterpolatedHeight(view, WorldCoord.getTileCenter(x, 1933951876), WorldCoord.getTileCenter(y, 2043215288), plane, (byte)46), top, tag, second, third);
            client.updateGroundItems(view, plane, x, y);
         }
      }
   }
}

package osrs;

import java.util.concurrent.ScheduledExecutorService;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("bq")
public class PcmStream {
   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = 323263577
   )
   public static int sampleRate;
   @ObfuscatedName("an")
   public static boolean stereo;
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
   @ObfuscatedName("aa")
   @ObfuscatedSignature(
      signature = "Lbn;"
   )
   AudioSampleStream output;
   @ObfuscatedName("ab")
   @ObfuscatedGetter(
      longValue = 205761756168129153L
   )
   long nextFillTime = 0L;
   @ObfuscatedName("af")
   protected int[] buffer;
   @ObfuscatedName("ag")
   @ObfuscatedGetter(
      intValue = -474399613
   )
   int latency;
   @ObfuscatedName("ai")
   @ObfuscatedGetter(
      longValue = -3167251829314267789L
   )
   long retryTime = 0L;
   @ObfuscatedName("aj")
   boolean dirty = true;
   @ObfuscatedName("ak")
   @ObfuscatedGetter(
      intValue = 1358623715
   )
   int maxSteps = 32;
   @ObfuscatedName("al")
   @ObfuscatedGetter(
      longValue = -9098802176499279333L
   )
   long lastTime;
   @ObfuscatedName("am")
   @ObfuscatedGetter(
      intValue = 310071645
   )
   int prevWritten;
   @ObfuscatedName("ap")
   @ObfuscatedGetter(
      intValue = 905456165
   )
   int lastDelta;
   @ObfuscatedName("ar")
   @ObfuscatedGetter(
      intValue = 1007287475
   )
   int maxDelta;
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
   @ObfuscatedName("bd")
   @ObfuscatedGetter(
      intValue = 940450061
   )
   int budget;
   @ObfuscatedName("bi")
   @ObfuscatedSignature(
      signature = "[Lbn;"
   )
   AudioSampleStream[] headQueues;
   @ObfuscatedName("bz")
   @ObfuscatedSignature(
      signature = "[Lbn;"
   )
   AudioSampleStream[] tailQueues;

   protected PcmStream() {
      // Catch-up skipping in fill measures from construction time.
      this.lastTime = Clock.currentTimeMillis(-373546867);
      this.prevWritten = 0;
      this.lastDelta = 0;
      this.maxDelta = 0;
      this.budget = 0;
      // Eight weight buckets, indexed by weight >> 5. Heads and tails are kept in step by enqueue
      // and mix.
      this.headQueues = new AudioSampleStream[8];
      this.tailQueues = new AudioSampleStream[8];
   }

   @ObfuscatedName("ab")
   public final void markDirty(int var1) {
      this.dirty = true;
   }

   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "0"
   )
   protected void reset(byte var1) {
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "2008767536"
   )
   protected void setBufferLimit(int var1, int var2) throws Exception {
   }

   @ObfuscatedName("aj")
   @ObfuscatedSignature(
      signature = "(S)V",
      garbageValue = "-19562"
   )
   public final synchronized void start(short var1) {
      this.dirty = true;

      try {
         this.open(-376770394);
      } catch (Exception var4) {
         this.reset((byte)0);
         // A failed open leaves the device reset and sets a 2000 ms back-off before fill retries.
         this.retryTime = 2000L + Clock.currentTimeMillis(-373546867);
      }

   }

   @ObfuscatedName("am")
   @ObfuscatedSignature(
      signature = "(Lbn;I)V",
      garbageValue = "238570419"
   )
   public final synchronized void setOutput(AudioSampleStream var1, int var2) {
      this.output = var1;
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-376770394"
   )
   protected void open(int var1) throws Exception {
   }

   @ObfuscatedName("ao")
   protected void write() throws Exception {
   }

   @ObfuscatedName("ap")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "61"
   )
   public final synchronized void fill(byte var1) {
      // A null buffer means the stream is closed, so filling does nothing.
      if(null != this.buffer) {
         long var2 = Clock.currentTimeMillis(-373546867);

         int var5;
         try {
            // After a failure, refilling is held off until retryTime. Then the limit is reapplied
            // and the next adjustment period is skipped.
            if(0L != this.retryTime) {
               if(var2 < this.retryTime) {
                  return;
               }

               this.setBufferLimit(this.bufferLimit, 2008767536);
               this.retryTime = 0L;
               this.dirty = true;
            }

            int var4 = this.getBufferLimit(1560665771);
            // maxDelta records the largest drop in fill level between calls during the current
            // two-second period.
            if(this.lastDelta - var4 > this.maxDelta) {
               this.maxDelta = this.lastDelta - var4;
            }

            var5 = 256;
            int var6 = 16384;
            // The target fill is writeOffset plus latency, capped at 16384 - 256 = 16128 so that
            // one 256-frame chunk always fits.
            int var7 = this.writeOffset + this.latency;
            if(var7 + 256 > var6) {
               var7 = var6 - 256;
            }

            // The buffer grows in steps of 1024 up to 16384 and is then reapplied. If the target
            // still does not fit, it is lowered, and writeOffset is lowered with it.
            if(var7 + 256 > this.bufferLimit) {
               this.bufferLimit += 1024;
               if(this.bufferLimit > var6) {
                  this.bufferLimit = var6;
               }

               this.reset((byte)0);
               this.setBufferLimit(this.bufferLimit, -1070921810);
               var4 = 0;
               this.dirty = true;
               if(var7 + var5 > this.bufferLimit) {
                  var7 = this.bufferLimit - var5;
                  this.writeOffset = var7 - this.latency;
               }
            }

            // Whole 256-frame chunks are mixed and written until the reported level reaches the
            // target, so the level may overshoot by up to 255.
            while(var4 < var7) {
               this.mix(this.buffer, var5);
               this.write();
               var4 += var5;
            }

            // This runs once every 2000 ms. The first period after a restart only clears dirty.
            // Otherwise writeOffset becomes the smaller of the last two peak drops.
            if(var2 > this.nextFillTime) {
               if(!this.dirty) {
                  // When there has been no drop for two periods, the device is treated as idle and
                  // is reset, with a retry in 2000 ms.
                  if(0 == this.maxDelta && 0 == this.prevWritten) {
                     this.reset((byte)0);
                     this.retryTime = 2000L + var2;
                     return;
                  }

                  this.writeOffset = Math.min(this.prevWritten, this.maxDelta);
                  this.prevWritten = this.maxDelta;
               } else {
                  this.dirty = false;
               }

               this.maxDelta = 0;
               this.nextFillTime = 2000L + var2;
            }

            this.lastDelta = var4;
         } catch (Exception var14) {
            this.reset((byte)0);
            this.retryTime = var2 + 2000L;
         }

         try {
            // A clock jump of more than 500000 ms skips catch-up entirely instead of consuming for
            // that whole span.
            if(var2 > 500000L + this.lastTime) {
               var2 = this.lastTime;
            }

            // When more than 5000 ms behind, 256 frames are skipped per step, and lastTime moves
            // by 256 * 1000 / sampleRate ms (11 ms at 22050). A zero sampleRate throws, and the
            // catch resyncs lastTime to now.
            while(var2 > this.lastTime + 5000L) {
               var5 = 256;
               this.consume(var5, -4852237);
               this.lastTime += (long)(var5 * 1000 / sampleRate);
            }

         } catch (Exception var12) {
            this.lastTime = var2;
         }
      }
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-934813238"
   )
   protected void release(int var1) throws Exception {
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "1560665771"
   )
   protected int getBufferLimit(int var1) throws Exception {
      return this.bufferLimit;
   }

   @ObfuscatedName("bh")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "-4852237"
   )
   final void consume(int var1, int var2) {
      // The budget never goes below zero, so a large skip cannot delay the next reschedule in mix.
      this.budget -= var1;
      if(this.budget < 0) {
         this.budget = 0;
      }

      if(this.output != null) {
         this.output.skipSamples(var1);
      }

   }

   @ObfuscatedName("bu")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "-82"
   )
   public final synchronized void close(byte var1) {
      // The stream is removed from both shared slots. The executor is shut down, and the holder
      // dropped, only when neither slot still holds a stream.
      if(AudioHolder.mixerTask != null) {
         boolean var2 = true;

         for(int var3 = 0; var3 < 2; ++var3) {
            if(this == AudioHolder.mixerTask.streams[var3]) {
               AudioHolder.mixerTask.streams[var3] = null;
            }

            if(null != AudioHolder.mixerTask.streams[var3]) {
               var2 = false;
            }
         }

         // Last stream closed: stop the shared executor
         if(var2) {
            executor.shutdownNow();
            executor = null;
            AudioHolder.mixerTask = null;
         }
      }

      this.reset((byte)0);
      // A null buffer makes later fill calls no-ops.
      this.buffer = null;
   }

   /**
    * Fills var1 with var2 sample frames. When stereo the frames are interleaved, so twice as many
    * ints are cleared (256 frames clear 512 ints).
    */
   @ObfuscatedName("bw")
   final void mix(int[] var1, int var2) {
      int var3 = var2;
      if(stereo) {
         var3 = var2 << 1;
      }

      GroundItemClear.clearRange(var1, 0, var3);
      this.budget -= var2;
      // The budget counts samples until the next reschedule. Each refill adds sampleRate/16
      // samples (22050 >> 4 = 1378), so the weighted queues are rebuilt about sixteen times per
      // second of output.
      if(this.output != null && this.budget <= 0) {
         this.budget += sampleRate >> 4;
         ArchiveEntry.clearNodeFlags(this.output, -2006610283);
         this.enqueue(this.output, this.output.getVolume(), 705422506);
         int var4 = 0;
         // Bit n is set while bucket n still holds deferred streams. The pass stops once no bucket
         // is pending or the step budget runs out.
         int var5 = 255;
         int var6 = 7;

         // Service the weighted queues until the step budget is used up
         label110:
         while(var5 != 0) {
            int var8;
            int var7;
            // var6 counts down from 7. While it is 0..7 it scans bucket var6 directly. Once it is
            // negative, the low two bits pick the start bucket and var8 raises the filter position
            // allowed. For example var6 = -1 gives var7 = 3 and var8 = 1.
            if(var6 < 0) {
               var7 = var6 & 3;
               var8 = -(var6 >> 2);
            } else {
               var7 = var6;
               var8 = 0;
            }

            // This keeps every fourth bit of var5 from var7 upward, so one pass visits buckets
            // var7 and var7 + 4, and var8 grows by one per step.
            for(int var9 = var5 >>> var7 & 286331153; var9 != 0; var9 >>>= 4) {
               if((var9 & 1) != 0) {
                  var5 &= ~(1 << var7);
                  AudioSampleStream var10 = null;
                  AudioSampleStream var11 = this.headQueues[var7];

                  while(var11 != null) {
                     AudioFilter var12 = var11.filter;
                     // A stream whose filter is ahead of the allowed position stays queued. Its
                     // bucket bit is set again so a later pass retries it.
                     if(var12 != null && var12.position > var8) {
                        var5 |= 1 << var7;
                        var10 = var11;
                        var11 = var11.next2;
                        continue;
                     }

                     var11.running = true;
                     int var13 = var11.getSampleCount();
                     var4 += var13;
                     if(var12 != null) {
                        var12.position += var13;
                     }

                     // The total elapsed cost across all streams is capped by maxSteps. Reaching
                     // it abandons the remaining queues for this refill.
                     if(var4 >= this.maxSteps) {
                        break label110;
                     }

                     AudioSampleStream var14 = var11.firstStream();
                     if(null != var14) {
                        int var15 = var11.pendingSamples;

                        for(; var14 != null; var14 = var11.nextStream()) {
                           // Child weights are scaled by the parent's queued weight divided by
                           // 256. For example, weight 128 under a parent at 200 enqueues at 100,
                           // which lands in bucket 3.
                           this.enqueue(var14, var14.getVolume() * var15 >> 8, 378125247);
                        }
                     }

                     // Unlinks the serviced node. If it was the last node, the tail moves back to
                     // the previous node, which is null when the bucket is now empty.
                     AudioSampleStream var16 = var11.next2;
                     var11.next2 = null;
                     if(null == var10) {
                        this.headQueues[var7] = var16;
                     } else {
                        var10.next2 = var16;
                     }

                     if(var16 == null) {
                        this.tailQueues[var7] = var10;
                     }

                     var11 = var16;
                  }
               }

               var7 += 4;
               ++var8;
            }

            --var6;
         }

         // Every next2 link and bucket is cleared so that no stream stays chained into the next
         // rebuild.
         for(var6 = 0; var6 < 8; ++var6) {
            AudioSampleStream var18;
            for(AudioSampleStream var17 = this.headQueues[var6]; null != var17; var17 = var18) {
               var18 = var17.next2;
               var17.next2 = null;
            }

            this.headQueues[var6] = this.tailQueues[var6] = null;
         }
      }

      if(this.budget < 0) {
         this.budget = 0;
      }

      if(null != this.output) {
         this.output.mixIntoBuffer(var1, 0, var2);
      }

      this.lastTime = Clock.currentTimeMillis(-373546867);
   }

   @ObfuscatedName("bx")
   @ObfuscatedSignature(
      signature = "(Lbn;II)V",
      garbageValue = "705422506"
   )
   final void enqueue(AudioSampleStream var1, int var2, int var3) {
      // The bucket is weight / 32, so weights must stay within 0..255 to index the eight buckets.
      // For example, 200 goes to bucket 6. The stream is appended at the tail, preserving FIFO
      // order.
      int var4 = var2 >> 5;
      AudioSampleStream var5 = this.tailQueues[var4];
      if(null == var5) {
         this.headQueues[var4] = var1;
      } else {
         var5.next2 = var1;
      }

      this.tailQueues[var4] = var1;
      var1.pendingSamples = var2;
   }

   @ObfuscatedName("mg")
   public void clearCache() {
      // Mixer streams are cleared only while this stream is closed, holding the mixer's lock.
      if(null == this.buffer) {
         SoundMixer var1 = client.audioSystem.getSoundMixer();
         synchronized(var1) {
            var1.getStreams().clear();
         }
      }

   }

   @ObfuscatedName("ai")
   @ObfuscatedSignature(
      signature = "(Ldz;IIIIIIIILku;I)V",
      garbageValue = "-1915575984"
   )
   static final void addLocation(NpcTable var0, int var1, int var2, int var3, int var4, int var5, int var6, int var7, int var8, MinimapScale var9, int var10) {
      ObjectDefinition var11 = ObjectDefinitionLoader.getObjectDefinition(var5, 1324365037);
      // A non-negative var8 overrides the definition's animation. The value -1 together with no
      // impostors selects a static model.
      int var12 = var8 >= 0?var8:var11.animationId;
      int var15;
      int var14;
      // Rotations 1 and 3 swap the footprint's width and depth.
      if(var6 != 1 && var6 != 3) {
         var14 = var11.sizeX;
         var15 = var11.sizeY;
      } else {
         var14 = var11.sizeY;
         var15 = var11.sizeX;
      }

      int var13;
      int var16;
      // The height is sampled at the footprint's centre tiles when the footprint fits within the
      // map. For example, size 3 at x = 10 uses tiles 11 and 12. Otherwise the origin tile and its
      // neighbour are used.
      if(var3 + var14 <= var0.width) {
         var13 = var3 + (var14 >> 1);
         var16 = var3 + (var14 + 1 >> 1);
      } else {
         var13 = var3;
         var16 = var3 + 1;
      }

      int var17;
      int var18;
      if(var4 + var15 <= var0.height) {
         var17 = var4 + (var15 >> 1);
         var18 = var4 + (var15 + 1 >> 1);
      } else {
         var17 = var4;
         var18 = var4 + 1;
      }

      int[][] var19 = var0.heights[var2];
      // The average of the four corner heights, found by summing them and shifting right by 2.
      int var20 = var19[var16][var18] + var19[var13][var18] + var19[var13][var17] + var19[var16][var17] >> 2;
      // The centre in fine units, at 128 per tile. For example, x = 10 with size 2 gives 1280 +
      // 128 = 1408.
      int var21 = (var3 << 7) + (var14 << 6);
      int var22 = (var4 << 7) + (var15 << 6);
      CollisionMap var23 = var0.collision;
      long var24 = ProjectileEntity.packProjectileState(var3, var4, 2, 0 == var11.decorDisplacement, var5, var0.cycle, 959258606);
      // The packed flags hold rotation * 64 plus type. mapAreaId 1 adds 256.
      int var26 = (var6 << 6) + var7;
      if(var11.mapAreaId == 1) {
         var26 += 256;
      }

      Object var33;
      Object var34;
      if(var7 == 22) {
         Object var28;
         if(var12 == -1 && null == var11.impostorIds) {
            var28 = var11.getModel(22, var6, var19, var21, var20, var22, (byte)-92);
         } else {
            var28 = new AnimatedObject(var0, var5, 22, var6, var2, var3, var4, var12, var11.solid, (RenderableBase)null);
         }

         var23.addWall(var1, var3, var4, var20, (RenderableBase)var28, var24, var26);
         if(var11.blockingMask == 1 && null != var9) {
            var9.blockFloorDecoration(var3, var4, (byte)48);
         }
      } else if(var7 != 10 && var7 != 11) {
         if(var7 >= 12) {
            if(var12 == -1 && null == var11.impostorIds) {
               var34 = var11.getModel(var7, var6, var19, var21, var20, var22, (byte)-30);
            } else {
               var34 = new AnimatedObject(var0, var5, var7, var6, var2, var3, var4, var12, var11.solid, (RenderableBase)null);
            }

            var23.addGameObject(var1, var3, var4, var20, 1, 1, (RenderableBase)var34, 0, var24, var26);
            if(var11.blockingMask != 0 && var9 != null) {
               MinimapScale.addObjectCollision(var9, var3, var4, var14, var15, var11.interactable, -1955629865);
            }
         } else if(var7 == 0) {
            if(var12 == -1 && null == var11.impostorIds) {
               var33 = var11.getModel(0, var6, var19, var21, var20, var22, (byte)-49);
            } else {
               var33 = new AnimatedObject(var0, var5, 0, var6, var2, var3, var4, var12, var11.solid, (RenderableBase)null);
            }

            var23.addWallObject(var1, var3, var4, var20, (RenderableBase)var33, (RenderableBase)null, ErrorDialog.dirX[var6], 0, var24, var26);
            if(var11.blockingMask != 0 && var9 != null) {
               var9.addWallCollision(var3, var4, var7, var6, var11.interactable, (byte)-116);
            }
         } else if(var7 == 1) {
            if(var12 == -1 && null == var11.impostorIds) {
               var33 = var11.getModel(1, var6, var19, var21, var20, var22, (byte)-49);
            } else {
               var33 = new AnimatedObject(var0, var5, 1, var6, var2, var3, var4, var12, var11.solid, (RenderableBase)null);
            }

            var23.addWallObject(var1, var3, var4, var20, (RenderableBase)var33, (RenderableBase)null, ErrorDialog.dirY[var6], 0, var24, var26);
            if(var11.blockingMask != 0 && var9 != null) {
               var9.addWallCollision(var3, var4, var7, var6, var11.interactable, (byte)-20);
            }
         } else if(var7 == 2) {
            // The second wall piece uses the next rotation, wrapping 3 to 0.
            var16 = var6 + 1 & 3;
            Object var32;
            if(var12 == -1 && null == var11.impostorIds) {
               var33 = var11.getModel(2, var6 + 4, var19, var21, var20, var22, (byte)49);
               var32 = var11.getModel(2, var16, var19, var21, var20, var22, (byte)-43);
            } else {
               var33 = new AnimatedObject(var0, var5, 2, var6 + 4, var2, var3, var4, var12, var11.solid, (RenderableBase)null);
               var32 = new AnimatedObject(var0, var5, 2, var16, var2, var3, var4, var12, var11.solid, (RenderableBase)null);
            }

            var23.addWallObject(var1, var3, var4, var20, (RenderableBase)var33, (RenderableBase)var32, ErrorDialog.dirX[var6], ErrorDialog.dirX[var16], var24, var26);
            if(var11.blockingMask != 0 && var9 != null) {
               var9.addWallCollision(var3, var4, var7, var6, var11.interactable, (byte)-86);
            }
         } else if(var7 == 3) {
            if(var12 == -1 && null == var11.impostorIds) {
               var33 = var11.getModel(3, var6, var19, var21, var20, var22, (byte)67);
            } else {
               var33 = new AnimatedObject(var0, var5, 3, var6, var2, var3, var4, var12, var11.solid, (RenderableBase)null);
            }

            var23.addWallObject(var1, var3, var4, var20, (RenderableBase)var33, (RenderableBase)null, ErrorDialog.dirY[var6], 0, var24, var26);
            if(var11.blockingMask != 0 && null != var9) {
               var9.addWallCollision(var3, var4, var7, var6, var11.interactable, (byte)-7);
            }
         } else if(var7 == 9) {
            if(var12 == -1 && null == var11.impostorIds) {
               var33 = var11.getModel(var7, var6, var19, var21, var20, var22, (byte)58);
            } else {
               var33 = new AnimatedObject(var0, var5, var7, var6, var2, var3, var4, var12, var11.solid, (RenderableBase)null);
            }

            var23.addGameObject(var1, var3, var4, var20, 1, 1, (RenderableBase)var33, 0, var24, var26);
            if(var11.blockingMask != 0 && null != var9) {
               MinimapScale.addObjectCollision(var9, var3, var4, var14, var15, var11.interactable, -1958815195);
            }
         } else if(var7 == 4) {
            if(var12 == -1 && var11.impostorIds == null) {
               var33 = var11.getModel(4, var6, var19, var21, var20, var22, (byte)-128);
            } else {
               var33 = new AnimatedObject(var0, var5, 4, var6, var2, var3, var4, var12, var11.solid, (RenderableBase)null);
            }

            CollisionMap.addWallDecoration(var23, var1, var3, var4, var20, (RenderableBase)var33, (RenderableBase)null, ErrorDialog.dirX[var6], 0, 0, 0, var24, var26);
         } else {
            int var27;
            long var28;
            Object var30;
            if(var7 == 5) {
               // The offset defaults to 16 (8 for types 6 and 8) when no object is already
               // registered on the tile. A key of 0 means none.
               var27 = 16;
               var28 = CollisionMap.getObjectKey(var23, var1, var3, var4);
               if(0L != var28) {
                  var27 = ObjectDefinitionLoader.getObjectDefinition(ObjectHashKey.getObjectId(var28), 962493557).ambientSoundId * 672593261;
               }

               if(var12 == -1 && var11.impostorIds == null) {
                  var30 = var11.getModel(4, var6, var19, var21, var20, var22, (byte)-58);
               } else {
                  var30 = new AnimatedObject(var0, var5, 4, var6, var2, var3, var4, var12, var11.solid, (RenderableBase)null);
               }

               CollisionMap.addWallDecoration(var23, var1, var3, var4, var20, (RenderableBase)var30, (RenderableBase)null, ErrorDialog.dirX[var6], 0, ErrorDialog.spanX[var6] * var27, ErrorDialog.spanY[var6] * var27, var24, var26);
            } else if(var7 == 6) {
               var27 = 8;
               var28 = CollisionMap.getObjectKey(var23, var1, var3, var4);
               if(0L != var28) {
                  var27 = ObjectDefinitionLoader.getObjectDefinition(ObjectHashKey.getObjectId(var28), 1295775556).ambientSoundId * 672593261 / 2;
               }

               if(var12 == -1 && var11.impostorIds == null) {
                  var30 = var11.getModel(4, var6 + 4, var19, var21, var20, var22, (byte)33);
               } else {
                  var30 = new AnimatedObject(var0, var5, 4, var6 + 4, var2, var3, var4, var12, var11.solid, (RenderableBase)null);
               }

               CollisionMap.addWallDecoration(var23, var1, var3, var4, var20, (RenderableBase)var30, (RenderableBase)null, 256, var6, ErrorDialog.diagX[var6] * var27, ErrorDialog.diagY[var6] * var27, var24, var26);
            } else if(var7 == 7) {
               // The opposite rotation, for example 1 becomes 3.
               var16 = var6 + 2 & 3;
               if(var12 == -1 && var11.impostorIds == null) {
                  var33 = var11.getModel(4, var16 + 4, var19, var21, var20, var22, (byte)-51);
               } else {
                  var33 = new AnimatedObject(var0, var5, 4, var16 + 4, var2, var3, var4, var12, var11.solid, (RenderableBase)null);
               }

               CollisionMap.addWallDecoration(var23, var1, var3, var4, var20, (RenderableBase)var33, (RenderableBase)null, 256, var16, 0, 0, var24, var26);
            } else if(var7 == 8) {
               var27 = 8;
               var28 = CollisionMap.getObjectKey(var23, var1, var3, var4);
               if(var28 != 0L) {
                  var27 = ObjectDefinitionLoader.getObjectDefinition(ObjectHashKey.getObjectId(var28), 1246429725).ambientSoundId * 672593261 / 2;
               }

               var16 = var6 + 2 & 3;
               Object var31;
               if(var12 == -1 && var11.impostorIds == null) {
                  var30 = var11.getModel(4, var6 + 4, var19, var21, var20, var22, (byte)-77);
                  var31 = var11.getModel(4, var16 + 4, var19, var21, var20, var22, (byte)-84);
               } else {
                  var30 = new AnimatedObject(var0, var5, 4, var6 + 4, var2, var3, var4, var12, var11.solid, (RenderableBase)null);
                  var31 = new AnimatedObject(var0, var5, 4, var16 + 4, var2, var3, var4, var12, var11.solid, (RenderableBase)null);
               }

               CollisionMap.addWallDecoration(var23, var1, var3, var4, var20, (RenderableBase)var30, (RenderableBase)var31, 256, var6, ErrorDialog.diagX[var6] * var27, ErrorDialog.diagY[var6] * var27, var24, var26);
            }
         }
      } else {
         if(var12 == -1 && null == var11.impostorIds) {
            var33 = var11.getModel(10, var6, var19, var21, var20, var22, (byte)-105);
         } else {
            var33 = new AnimatedObject(var0, var5, 10, var6, var2, var3, var4, var12, var11.solid, (RenderableBase)null);
         }

         // Types 10 and 11 are added only when a model exists. Type 11 passes 256 as the extra
         // argument.
         if(var33 != null) {
            var23.addGameObject(var1, var3, var4, var20, var14, var15, (RenderableBase)var33, var7 == 11?256:0, var24, var26);
         }

         if(0 != var11.blockingMask && null != var9) {
            MinimapScale.addObjectCollision(var9, var3, var4, var14, var15, var11.interactable, -2042285315);
         }
      }

   }

   @ObfuscatedName("al")
   @ObfuscatedSignature(
      signature = "(III)I",
      garbageValue = "-1488118055"
   )
   static final int hashNoise(int var0, int var1, int var2) {
      // Integer hash of the coordinates, reduced to 0..255
      int var3 = var0 + var1 * 57;
      var3 ^= var3 << 13;
      // Masking with Integer.MAX_VALUE clears the sign bit, so the shift and mask yield 0..255.
      int var4 = var3 * (15731 * var3 * var3 + 789221) + 1376312589 & Integer.MAX_VALUE;
      return var4 >> 19 & 255;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/CharSequence;I)Ljava/lang/String;",
      garbageValue = "817321018"
   )
   public static String urlEncode(CharSequence var0, int var1) {
      int var2 = var0.length();
      StringBuilder var3 = new StringBuilder(var2);

      for(int var4 = 0; var4 < var2; ++var4) {
         char var5 = var0.charAt(var4);
         // Letters, digits and the characters '.', '-', '*' and '_' pass through unchanged, and a
         // space becomes '+'.
         if(var5 >= 97 && var5 <= 122 || var5 >= 65 && var5 <= 90 || var5 >= 48 && var5 <= 57 || var5 == 46 || var5 == 45 || var5 == 42 || var5 == 95) {
            var3.append(var5);
         } else if(var5 == 32) {
            var3.append('+');
         } else {
            // One byte per char is emitted as %XX in uppercase hex. The nibble masks undo sign
            // extension, so -23 (0xE9) gives "%E9".
            byte var6 = FontImageHolder.charToByte(var5, 2072565317);
            var3.append('%');
            int var7 = var6 >> 4 & 15;
            if(var7 >= 10) {
               var3.append((char)(var7 + 55));
            } else {
               var3.append((char)(var7 + 48));
            }

            var7 = var6 & 15;
            if(var7 >= 10) {
               var3.append((char)(var7 + 55));
            } else {
               var3.append((char)(var7 + 48));
            }
         }
      }

      return var3.toString();
   }

   @ObfuscatedName("br")
   @ObfuscatedSignature(
      signature = "(Lbq;I)V"
   )
   public static void markStreamDirty(PcmStream var0, int var1) {
      if(var0 == null) {
         var0.markDirty(var1);
      }

      var0.dirty = true;
   }

   @ObfuscatedName("ku")
   @ObfuscatedSignature(
      signature = "(Ldz;IIII)V",
      garbageValue = "218938967"
   )
   static final void stackGroundItems(NpcTable var0, int var1, int var2, int var3, int var4) {
      RSNodeDeque var5 = var0.groundItems[var1][var2][var3];
      if(null == var5) {
         var0.collision.clearGroundItems(var1, var2, var3);
         client.updateGroundItems(var0, var1, var2, var3);
      } else {
         long var6 = -99999999L;
         GroundItem var8 = null;

         // Pick the most valuable item on the tile
         GroundItem var9;
         for(var9 = (GroundItem)RSNodeDeque.first(var5); var9 != null; var9 = (GroundItem)var5.previous()) {
            RSItemComposition var10 = RSItemComposition.get(var9.id, (short)-9378);
            // Stackable items are valued at price times (quantity + 1). The product is computed in
            // long, and the +1 is skipped at Integer.MAX_VALUE so the int does not overflow.
            long var11 = var10.price * -1439711833;
            if(var10.stackable * 95096631 == 1) {
               var11 *= (long)(var9.quantity < Integer.MAX_VALUE?var9.quantity + 1:var9.quantity);
            }

            // A strict comparison keeps the first item on a tie. Values at or below -99999999 are
            // never chosen, and the tile is then cleared.
            if(var11 > var6) {
               var6 = var11;
               var8 = var9;
            }
         }

         if(var8 == null) {
            var0.collision.clearGroundItems(var1, var2, var3);
            client.updateGroundItems(var0, var1, var2, var3);
         } else {
            // The chosen item is taken out of the deque before the scan below.
            var5.remove(var8);
            var9 = null;
            GroundItem var13 = null;

            // Find the next two items with distinct ids
            for(GroundItem var12 = (GroundItem)RSNodeDeque.first(var5); var12 != null; var12 = (GroundItem)var5.previous()) {
               // var9 is the first item whose id differs from the top item. var13 is the first
               // item whose id differs from both.
               if(var12.id != var8.id) {
                  if(var9 == null) {
                     var9 = var12;
                  }

                  if(var12.id != var9.id && var13 == null) {
                     var13 = var12;
                  }
               }
            }

            long var14 = ProjectileEntity.packProjectileState(var2, var3, 3, false, 0, var0.cycle, 959258606);
            var0.collision.addGroundItemTile(var1, var2, var3, ParamIntLookup.getInterpolatedHeight(var0, WorldCoord.getTileCenter(var2, 1933951876), WorldCoord.getTileCenter(var3, 2043215288), var1, (byte)46), var8, var14, var9, var13);
            client.updateGroundItems(var0, var1, var2, var3);
         }
      }
   }
}

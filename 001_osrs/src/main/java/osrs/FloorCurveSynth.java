/*
 * Rebuilds a piecewise-linear curve from decoded x/y points and multiplies a sample buffer by it.
 * synthesize first turns each stored y from index 2 onward into an absolute value, using a
 * prediction from two neighbouring points, and marks which points take part. It then sorts the
 * three parallel arrays by x. Finally it draws segments through the marked points with
 * floor.renderLine and scales the samples after the last point by a gain-table value. xValues,
 * yValues and usedFlags are overwritten in place, so a second call would read absolute y values as
 * offsets. synthesizeFloor runs the same steps as a static call, and isPrintable is a standalone
 * character test.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("cz")
public class FloorCurveSynth {
   @ObfuscatedName("fc")
   @ObfuscatedSignature(
      signature = "Lok;"
   )
   static RSCacheIndex floorCacheIndex;
   @ObfuscatedName("ad")
   boolean[] usedFlags;
   @ObfuscatedName("ah")
   boolean interpolate;
   @ObfuscatedName("ao")
   int[] yValues;
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lbv;"
   )
   FloorDecoder floor;
   @ObfuscatedName("az")
   int[] xValues;

   @ObfuscatedSignature(
      signature = "(Lbv;Z[I[I[Z)V"
   )
   FloorCurveSynth(FloorDecoder floor, boolean interpolate, int[] xValues, int[] yValues, boolean[] usedFlags) {
      this.floor = floor;
      this.interpolate = interpolate;
      this.xValues = xValues;
      this.yValues = yValues;
      this.usedFlags = usedFlags;
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(I)Z",
      garbageValue = "-299665421"
   )
   boolean isInterpolate(int dummy) {
      return this.interpolate;
   }

   @ObfuscatedName("ay")
   void synthesize(float[] samples, int length, byte dummy) {
      // range is the top of the y scale for this multiplier. The multiplier must be at least 1, or
      // the index is -1 and the lookup throws.
      int count = this.floor.xPositions.length;
      int range = this.floor.ranges[this.floor.multiplier - 1];
      // Points 0 and 1 hold absolute values and are always drawn, so prediction starts at index 2.
      this.usedFlags[1] = true;
      this.usedFlags[0] = true;

      int pos;
      for(pos = 2; pos < count; ++pos) {
         // With a nonzero dummy the method returns at the first of these checks that it reaches.
         if(dummy != 0) {
            return;
         }

         int low = FloorDecoder.lowNeighbor(this.floor, this.xValues, pos);
         int high = this.floor.highNeighbor(this.xValues, pos);
         // predicted is what renderPoint gives at this point's x from its low and high neighbours.
         // The stored yValues[pos] is an offset coded against it.
         int predicted = this.floor.renderPoint(this.xValues[low], this.yValues[low], this.xValues[high], this.yValues[high], this.xValues[pos]);
         int value = this.yValues[pos];
         // highRoom is the space above the prediction and predicted itself is the space below.
         // room is the smaller of the two, and offsets under twice that alternate around the
         // prediction.
         int highRoom = range - predicted;
         int room;
         if(highRoom < predicted) {
            if(dummy != 0) {
               return;
            }

            room = highRoom;
         } else {
            room = predicted;
         }

         int doubleRoom = room << 1;
         if(value != 0) {
            this.usedFlags[high] = true;
            this.usedFlags[low] = true;
            this.usedFlags[pos] = true;
            // Past the symmetric zone, the offset is read directly on the side with more room.
            // With range 256, predicted 200, highRoom 56 and value 150, the result is 256-150-1 =
            // 105.
            if(value >= doubleRoom) {
               if(highRoom > predicted) {
                  this.yValues[pos] = predicted + (value - predicted);
               } else {
                  this.yValues[pos] = highRoom + (predicted - value) - 1;
               }
            } else if(0 != (value & 1)) {
               this.yValues[pos] = predicted - (value + 1) / 2;
            } else {
               this.yValues[pos] = predicted + value / 2;
            }
         } else {
            // A zero offset keeps the prediction and stays undrawn, unless a later point marks it
            // used as one of its neighbours.
            this.usedFlags[pos] = false;
            this.yValues[pos] = predicted;
         }
      }

      // The drawing loop walks the points left to right, so they must be ordered by x before any
      // segment is rendered.
      this.sortByX(0, count - 1, -2077114824);
      pos = 0;
      int lastY = this.yValues[0] * this.floor.multiplier;

      for(int i = 1; i < count; ++i) {
         if(dummy != 0) {
            return;
         }

         // Unused points are skipped, so the segment runs straight from the last drawn point to
         // the next used one.
         if(this.usedFlags[i]) {
            int x = this.xValues[i];
            int y = this.yValues[i] * this.floor.multiplier;
            this.floor.renderLine(pos, lastY, x, y, samples, length);
            // Once a point reaches length, the buffer is fully covered and the tail scaling below
            // is skipped.
            if(x >= length) {
               return;
            }

            pos = x;
            lastY = y;
         }
      }

      // Samples after the last drawn x are scaled by the gain for its y. For example, last x 200
      // with length 256 scales samples 200 to 255. lastY must be a valid index into gainTable.
      float gain = FloorDecoder.gainTable[lastY];

      for(int j = pos; j < length; ++j) {
         samples[j] *= gain;
      }

   }

   // Quicksorts the points by x, keeping y values and flags aligned
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(III)V",
      garbageValue = "-2077114824"
   )
   void sortByX(int start, int end, int dummy) {
      // Slot pivotIndex acts as a hole: each smaller x moves into it, the hole shifts one place
      // right, and the element there moves out to slot i. The saved pivot fills the final hole,
      // and equal x values stay to the right of the pivot.
      if(start < end) {
         int pivotIndex = start;
         int pivotX = this.xValues[start];
         int pivotY = this.yValues[start];
         boolean pivotUsed = this.usedFlags[start];

         for(int i = start + 1; i <= end; ++i) {
            int x = this.xValues[i];
            if(x < pivotX) {
               this.xValues[pivotIndex] = x;
               this.yValues[pivotIndex] = this.yValues[i];
               this.usedFlags[pivotIndex] = this.usedFlags[i];
               ++pivotIndex;
               this.xValues[i] = this.xValues[pivotIndex];
               this.yValues[i] = this.yValues[pivotIndex];
               this.usedFlags[i] = this.usedFlags[pivotIndex];
            }
         }

         this.xValues[pivotIndex] = pivotX;
         this.yValues[pivotIndex] = pivotY;
         this.usedFlags[pivotIndex] = pivotUsed;
         this.sortByX(start, pivotIndex - 1, -699078934);
         this.sortByX(pivotIndex + 1, end, -1291867167);
      }

   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(CB)Z",
      garbageValue = "-37"
   )
   public static boolean isPrintable(char c, byte dummy) {
      // Accepts 32-126, 128-159 and 161-255 directly. 127, 160 and anything above 255 pass only if
      // listed in KeyCharTable.extraChars, and 0 never passes.
      if(c >= 32 && c < 127) {
         return true;
      } else if(c > 127 && c < 160) {
         return true;
      } else if(c > 160 && c <= 255) {
         return true;
      } else if(0 != c) {
         char[] extra = KeyCharTable.extraChars;

         for(int i = 0; i < extra.length; ++i) {
            char ch = extra[i];
            if(c == ch) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   @ObfuscatedName("ms")
   @ObfuscatedSignature(
      signature = "(Lcz;[FIB)V"
   )
   public static void synthesizeFloor(FloorCurveSynth synth, float[] samples, int length, byte dummy) {
      if(synth == null) {
         synth.synthesize(samples, length, dummy);
      } else {
         // Performs the same steps as synthesize on synth's fields, with the same in-place changes
         // and early returns.
         int count = synth.floor.xPositions.length;
         int range = synth.floor.ranges[synth.floor.multiplier - 1];
         synth.usedFlags[1] = true;
         synth.usedFlags[0] = true;

         int pos;
         for(pos = 2; pos < count; ++pos) {
            if(dummy != 0) {
               return;
            }

            int low = FloorDecoder.lowNeighbor(synth.floor, synth.xValues, pos);
            int high = synth.floor.highNeighbor(synth.xValues, pos);
            int predicted = synth.floor.renderPoint(synth.xValues[low], synth.yValues[low], synth.xValues[high], synth.yValues[high], synth.xValues[pos]);
            int value = synth.yValues[pos];
            int highRoom = range - predicted;
            int room;
            if(highRoom < predicted) {
               if(dummy != 0) {
                  return;
               }

               room = highRoom;
            } else {
               room = predicted;
            }

            int doubleRoom = room << 1;
            if(value != 0) {
               synth.usedFlags[high] = true;
               synth.usedFlags[low] = true;
               synth.usedFlags[pos] = true;
               if(value >= doubleRoom) {
                  if(highRoom > predicted) {
                     synth.yValues[pos] = predicted + (value - predicted);
                  } else {
                     synth.yValues[pos] = highRoom + (predicted - value) - 1;
                  }
               } else if(0 != (value & 1)) {
                  synth.yValues[pos] = predicted - (value + 1) / 2;
               } else {
                  synth.yValues[pos] = predicted + value / 2;
               }
            } else {
               synth.usedFlags[pos] = false;
               synth.yValues[pos] = predicted;
            }
         }

         synth.sortByX(0, count - 1, -2077114824);
         pos = 0;
         int lastY = synth.yValues[0] * synth.floor.multiplier;

         for(int i = 1; i < count; ++i) {
            if(dummy != 0) {
               return;
            }

            if(synth.usedFlags[i]) {
               int x = synth.xValues[i];
               int y = synth.yValues[i] * synth.floor.multiplier;
               synth.floor.renderLine(pos, lastY, x, y, samples, length);
               if(x >= length) {
                  return;
               }

               pos = x;
               lastY = y;
            }
         }

         float gain = FloorDecoder.gainTable[lastY];

         for(int j = pos; j < length; ++j) {
            samples[j] *= gain;
         }

      }
   }
}

/*
 * Maps the progress value from RangeBase onto an integer range and offers a static sine lookup
 * scaled from a fixed-point table.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("uh")
public class IntRangeInterpolator extends RangeBase {

   @ObfuscatedName("ah")
   @ObfuscatedGetter(intValue = -144132369)
   int maxValue = 0;


   @ObfuscatedName("ay")
   @ObfuscatedGetter(intValue = -664920125)
   int minValue = 0;

   public IntRangeInterpolator(int minValue, int maxValue, int start, int end) {
      super(start, end);
      this.minValue = minValue;
      this.maxValue = maxValue;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(signature = "(I)I", garbageValue = "1957368633")
   public int interpolate(int garbage) {
      double progress;
      progress = super.getProgress(1531854387);
      // This is a linear blend rounded to the nearest int. With min 10, max 20 and progress 0.25
      // it gives 12.5, which Math.round turns into 13.
      return (int) Math.round(this.minValue + progress * (this.maxValue - this.minValue));
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(signature = "(IB)D", garbageValue = "0")
   public static double sineLookup(int value, byte garbage) {
      // Masking with 2047 wraps any int into 0..2047, so 2049 reads slot 1 and -1 reads slot 2047.
      // Dividing by 65536 turns the table's fixed-point entries into doubles.
      int sine = SineTable.sineValues[value & 2047];
      return (double)sine / 65536.0D;
   }
}

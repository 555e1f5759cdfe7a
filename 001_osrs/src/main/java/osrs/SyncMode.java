/*
 * Seven instances wrap the values 0 to 6. Static helpers alongside them compute a 14-bit angle
 * from a vector, reset EntryTable's dirty flag and size, and clear FontImageHolder.instance.
 * scratchBuffer starts as null.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("jg")
public class SyncMode {
   @ObfuscatedName("ac")
   public static int[] scratchBuffer = null;
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "Ljg;"
   )
   public static final SyncMode MODE_4 = new SyncMode(4);
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "Ljg;"
   )
   public static final SyncMode MODE_6 = new SyncMode(6);
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "Ljg;"
   )
   public static final SyncMode MODE_1 = new SyncMode(1);
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "Ljg;"
   )
   public static final SyncMode MODE_5 = new SyncMode(5);
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "Ljg;"
   )
   public static final SyncMode MODE_3 = new SyncMode(3);
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Ljg;"
   )
   public static final SyncMode MODE_0 = new SyncMode(0);
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "Ljg;"
   )
   public static final SyncMode MODE_2 = new SyncMode(2);
   @ObfuscatedName("at")
   @ObfuscatedGetter(
      intValue = -2028366493
   )
   public final int value;

   SyncMode(int value) {
      this.value = value;
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(III)I",
      garbageValue = "-1082550805"
   )
   public static int computeAngle(int dy, int dx, int garbage) {
      double yValue = (double)dy;
      double xValue = (double)dx;
      // atan2 gives -π to π, and the scale maps 2π to 16384. For example, dy=1 and dx=0 gives π/2,
      // which becomes 4096. dy=-1 and dx=0 gives -4096, and the mask wraps it to 12288. A zero
      // vector gives 0.
      double radians = Math.atan2(yValue, xValue);
      // Scales radians to the 0..16383 angle range
      return (int)Math.round(radians * 2607.5945876176133D) & 16383;
   }

   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-2122027600"
   )
   public static final void resetFlags(int garbage) {
      // Clears both values together, so EntryTable is left empty and not dirty.
      EntryTable.dirty = false;
      EntryTable.size = 0;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "107"
   )
   public static void flushOutput(byte garbage) {
      FontImageHolder.instance.clear();
   }
}

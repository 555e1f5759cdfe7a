/*
 * Holds a 64-entry cache, a sleep helper that ignores interruption, and an odd-number test.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("jj")
public class ThreadUtil extends RSDualNode {
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lmi;"
   )
   public static LruCache cache = new LruCache(64);

   @ObfuscatedName("ah")
   static final void sleepQuietly(long millis) {
      try {
         // An interrupt ends the sleep early and is swallowed. Thread.sleep clears the interrupt
         // status when it throws, so callers cannot tell the sleep was cut short.
         Thread.sleep(millis);
      } catch (InterruptedException e) {
      }

   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(IB)Z",
      garbageValue = "35"
   )
   public static boolean isOdd(int value, byte garbage) {
      // Tests the low bit, so negative values work too. For example, -3 & 1 is 1, which gives
      // true.
      return (value & 1) != 0;
   }
}

/*
 * Fills bitMasks so that entry n has its low n bits set. Doubling overflows to 0 after entry 31,
 * so entry 32 becomes 0 - 1, which is -1.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("md")
public class BitMasks {
   @ObfuscatedName("ay")
   static int[] bitMasks = new int[33];

   static {
      new Object();
      bitMasks[0] = 0;
      int value = 2;

      for(int i = 1; i < 33; ++i) {
         bitMasks[i] = value - 1;
         value += value;
      }

   }
}

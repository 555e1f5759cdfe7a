/*
 * Reads values from a byte array a bit at a time, low bits of each byte first. The cursor is
 * byteIndex plus bitOffset (0 to 7), and readBit and readBits both advance it, so their calls can
 * be mixed. setBuffer supplies the array and the start byte, and must run before any read.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("cy")
public class BitReader {
   @ObfuscatedName("ah")
   @ObfuscatedGetter(
      intValue = 1104605573
   )
   int byteIndex = 0;
   @ObfuscatedName("ay")
   byte[] buffer = null;
   @ObfuscatedName("az")
   @ObfuscatedGetter(
      intValue = 957315661
   )
   int bitOffset = 0;

   BitReader() {
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "897372458"
   )
   int readBit(int dummy) {
      int bit = this.buffer[this.byteIndex] >> this.bitOffset & 1;
      ++this.bitOffset;
      // bitOffset >> 3 is 1 only when the offset has reached 8, so the read moves on to the next
      // byte before the mask wraps the offset back to 0.
      this.byteIndex += this.bitOffset >> 3;
      this.bitOffset &= 7;
      return bit;
   }

   // Reads count bits, least significant bits first
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(IB)I",
      garbageValue = "0"
   )
   int readBits(int count, byte dummy) {
      int value = 0;

      int shift;
      int available;
      // Each pass takes all remaining bits of the current byte. From bitOffset 5 with count 6, the
      // loop takes 3 bits as value bits 0-2. The tail then adds the 3 low bits of the next byte
      // shifted left by 3, ending at bitOffset 3.
      for(shift = 0; count >= 8 - this.bitOffset; count -= available) {
         available = 8 - this.bitOffset;
         int mask = (1 << available) - 1;
         value += (this.buffer[this.byteIndex] >> this.bitOffset & mask) << shift;
         this.bitOffset = 0;
         ++this.byteIndex;
         shift += available;
      }

      if(count > 0) {
         int mask = (1 << count) - 1;
         value += (this.buffer[this.byteIndex] >> this.bitOffset & mask) << shift;
         this.bitOffset += count;
      }

      return value;
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "([BIB)V",
      garbageValue = "124"
   )
   void setBuffer(byte[] buffer, int offset, byte dummy) {
      this.buffer = buffer;
      this.byteIndex = offset;
      this.bitOffset = 0;
   }
}

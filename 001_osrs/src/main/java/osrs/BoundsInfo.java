/*
 * Holds five integer settings (base, scale, X and Y offsets, count) that the constructor sets
 * together, plus a static helper that reads a compressed text field from an RSBuffer. The helper
 * reads a length, caps it, decompresses that many bytes from the buffer's current offset, advances
 * the offset by the decompressor's return value, and decodes the bytes as CP-1252 text.
 */
package osrs;

import java.util.Iterator;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("kx")
public class BoundsInfo {

   @ObfuscatedName("wl")
   static Iterator pendingIterator;
   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = -1467658147
   )
   public int count = 0;
   @ObfuscatedName("ah")
   @ObfuscatedGetter(
      intValue = 940153151
   )
   public int scale = 1;
   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      intValue = 1384611761
   )
   public int offsetY = 0;
   @ObfuscatedName("ay")
   @ObfuscatedGetter(
      intValue = 565345345
   )
   public int base = 0;
   @ObfuscatedName("az")
   @ObfuscatedGetter(
      intValue = 1837690773
   )
   public int offsetX = 0;

   BoundsInfo(int base, int scale, int offsetX, int offsetY, int count) {
      this.base = base;
      this.scale = scale;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.count = count;
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(Lvy;I)Ljava/lang/String;",
      garbageValue = "2012062527"
   )
   public static String readCompressedString(RSBuffer buffer, int dummy) {
      try {
         int length = buffer.readLength((byte)2);
         // Caps the decoded size so a large length read from the buffer cannot allocate a huge
         // array, e.g. a length of 40000 becomes 32767.
         if(length > 32767) {
            length = 32767;
         }

         byte[] bytes = new byte[length];
         // The offset moves by what the decompressor returns rather than by length, so the next
         // read starts after the consumed input.
         buffer.offset += Decompressor.decompressor.decompressInto(buffer.array, buffer.offset, bytes, 0, length, -668999189);
         String text = WidgetLayoutUtils.decodeCp1252String(bytes, 0, length, 80082759);
         return text;
      } catch (Exception e) {
         // Any failure returns this fixed string instead of throwing, and the buffer offset is not
         // restored.
         return "Cabbage";
      }
   }
}

/*
 * Decodes an opcode stream into one enabled flag. decode reads unsigned opcode bytes until a zero
 * byte and passes each one to decodeOpcode. A 64-entry cache and an archive are held statically
 * for callers.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("jh")
public class ParamDecoder2 extends RSDualNode {
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "Lmi;"
   )
   public static LruCache cache = new LruCache(64);
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lpq;"
   )
   public static RSAbstractArchive archive;
   @ObfuscatedName("az")
   public boolean enabled = false;

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(Lvy;I)V"
   )
   public void decode(RSBuffer buffer, int garbage) {
      while(true) {
         int opcode = RSBuffer.getUnsignedByte(buffer, (byte)-7);
         if (opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 995631844);
      }
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(Lvy;II)V",
      garbageValue = "995631844"
   )
   void decodeOpcode(RSBuffer buffer, int opcode, int garbage) {
      // No opcode reads a payload, so every byte before the terminator is treated as an opcode.
      // For example, bytes 1, 2, 0 leave enabled true, and bytes 1, 0 leave it false. Once set,
      // enabled is never cleared.
      if (opcode == 2) {
         this.enabled = true;
      }

   }

   @ObfuscatedName("sv")
   @ObfuscatedSignature(
      signature = "(Ljh;Lvy;I)V"
   )
   public static void decodeInto(ParamDecoder2 decoder, RSBuffer buffer, int garbage) {
      if (decoder == null) {
         decoder.decode(buffer, garbage);
      }

      // Applies the same loop as decode to the given decoder.
      while(true) {
         int opcode = RSBuffer.getUnsignedByte(buffer, (byte)-7);
         if (opcode == 0) {
            return;
         }

         decoder.decodeOpcode(buffer, opcode, 995631844);
      }
   }
}

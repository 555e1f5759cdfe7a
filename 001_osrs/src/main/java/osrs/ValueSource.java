/*
 * Declares three int getters that each take an extra argument and two float getters. It adds
 * no-argument default wrappers that call the int getters with fixed argument values.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("cw")
public interface ValueSource {
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "392218032"
   )
   int getIntA(int dummy);

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "251050381"
   )
   int getIntB(int dummy);

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "105"
   )
   int getIntC(byte dummy);

   @ObfuscatedName("fm")
   float getFloatA();

   @ObfuscatedName("gw")
   float getFloatB();

   /**
    * Each default passes the fixed value paired with its getter, so implementers only supply the
    * argument-taking forms.
    */
   @ObfuscatedName("pd")
   default int defaultIntB() {
      return this.getIntB(251050381);
   }

   @ObfuscatedName("qt")
   default int defaultIntA() {
      return this.getIntA(392218032);
   }

   @ObfuscatedName("vb")
   default int defaultIntC() {
      return this.getIntC((byte)105);
   }
}

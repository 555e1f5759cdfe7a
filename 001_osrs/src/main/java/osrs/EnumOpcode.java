/*
 * Defines a fixed set of instances, each pairing an opcode with a param. The static block files
 * every value returned by EnumUtil.getValues into valuesById at its opcode, so code can find an
 * instance by opcode with one array read. That block must stay after all the field initialisers,
 * because they run in textual order and the array and constants must already exist when it runs.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("me")
public class EnumOpcode implements Cacheable {
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "Lme;"
   )
   public static final EnumOpcode STRING_TYPE = new EnumOpcode(19, -2);
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "Lme;"
   )
   public static final EnumOpcode LONG_TYPE = new EnumOpcode(21, 37);
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "Lme;"
   )
   public static final EnumOpcode BYTE_TYPE = new EnumOpcode(15, 20);
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "Lme;"
   )
   public static final EnumOpcode BOOLEAN_TYPE = new EnumOpcode(20, 58);
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "Lme;"
   )
   public static final EnumOpcode SHORT_TYPE = new EnumOpcode(18, -2);
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "[Lme;"
   )
   static final EnumOpcode[] valuesById = new EnumOpcode[32];
   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "Lme;"
   )
   static final EnumOpcode NONE_TYPE = new EnumOpcode(27, 0);
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lme;"
   )
   public static final EnumOpcode INT_TYPE = new EnumOpcode(14, 0);
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "Lme;"
   )
   public static final EnumOpcode OBJECT_TYPE = new EnumOpcode(16, -2);
   @ObfuscatedName("cr")
   @ObfuscatedGetter(
      intValue = -1437997089
   )
   static int instanceCount;
   static int pin;
   @ObfuscatedName("ac")
   @ObfuscatedGetter(
      intValue = 1117211653
   )
   public final int opcode;
   @ObfuscatedName("at")
   @ObfuscatedGetter(
      intValue = 748387373
   )
   public final int param;

   static {
      // Each opcode must be below 32, the length of valuesById, or the store below throws
      // ArrayIndexOutOfBoundsException. If two values share an opcode, the later one in the array
      // replaces the earlier one.
      EnumOpcode[] values = EnumUtil.getValues(-2107103455);

      for(int i = 0; i < values.length; ++i) {
         valuesById[values[i].opcode] = values[i];
      }

   }

   /**
    * Callers pass the opcode used as the lookup index and a param stored alongside it; param
    * values may repeat, as -2 does here.
    */
   EnumOpcode(int opcode, int param) {
      this.opcode = opcode;
      this.param = param;
   }
}

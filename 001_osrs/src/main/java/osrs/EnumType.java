/*
 * Defines three fixed instances that each pair a primary and a secondary number, exposed through
 * IntValued so that getValue yields the secondary one. The class also hosts two static helpers.
 * One returns ParamType entries from their shared cache, or decodes, finishes and caches them on a
 * miss. The other returns a constant.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * Each constant holds two numbers, and getValue reports the secondary one. KIND_1 reports 1,
 * KIND_2 reports 0 and KIND_0 reports 2.
 */
@ObfuscatedName("jk")
public class EnumType implements IntValued {
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "Ljk;"
   )
   static final EnumType KIND_1 = new EnumType(1, 1);
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Ljk;"
   )
   static final EnumType KIND_2 = new EnumType(2, 0);
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "Ljk;"
   )
   static final EnumType KIND_0 = new EnumType(0, 2);
   @ObfuscatedName("io")
   @ObfuscatedSignature(
      signature = "Lus;"
   )
   static Registry registry;
   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = -1236815397
   )
   final int secondaryValue;
   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      intValue = -761626247
   )
   public final int primaryValue;

   /**
    * Stores both numbers without checks, so the primary and secondary value may be equal, as in
    * KIND_1.
    */
   EnumType(int primary, int secondary) {
      this.primaryValue = primary;
      this.secondaryValue = secondary;
   }

   @Override
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "118"
   )
   public int getValue(byte garbage) {
      return this.secondaryValue;
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(II)Ljd;",
      garbageValue = "801639333"
   )
   public static ParamType loadConfig(int id, int garbage) {
      // The lookup is keyed by id. On a miss, file id is taken from group 11 of the ParamType
      // archive.
      ParamType param = (ParamType)ParamType.cache.get(id);
      if (param != null) {
         return param;
      } else {
         byte[] data = ParamType.archive.takeFile(11, id, (byte)0);
         param = new ParamType();
         // When no data exists, a default ParamType is still finished and cached, so later calls
         // for that id return the default and do not try the archive again.
         if (data != null) {
            ParamType.decode(param, new RSBuffer(data), (byte)6);
         }

         // Runs after decoding and before the put, so every entry in the cache has been finished.
         param.finish(-1097931173);
         ParamType.cache.put(param, id);
         return param;
      }
   }

   @ObfuscatedName("be")
   @ObfuscatedSignature(
      signature = "(ILdm;ZI)I",
      garbageValue = "-445996510"
   )
   static int resolveDefault(int value, Script script, boolean flag, int garbage) {
      // Returns 2 whatever arguments are passed.
      return 2;
   }
}

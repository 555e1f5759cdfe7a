/*
 * Defines three fixed IntMapHolder constants, each with an ordinal, a typeId and an integer
 * threshold, and looks them up by typeId. meetsThreshold compares a float against the threshold,
 * so each constant acts as a different cutoff. A static helper also zeroes
 * WorldEntry.worldListCount and then delegates to EntryCounter.fetchEntry.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("kz")
public class IntMapHolder {

   /**
    * FULL has ordinal 1, typeId 1 and threshold 2; HALF has 2, 2 and 0; NONE has 0, 0 and 4.
    */
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "Lkz;"
   )
   public static final IntMapHolder FULL = new IntMapHolder(1, 1, 2);
   @ObfuscatedName("al")
   @ObfuscatedSignature(
      signature = "Lgq;"
   )
   static MapLookup sharedState;
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lkz;"
   )
   public static final IntMapHolder NONE = new IntMapHolder(0, 0, 4);
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "Lkz;"
   )
   public static final IntMapHolder HALF = new IntMapHolder(2, 2, 0);
   @ObfuscatedName("sm")
   @ObfuscatedSignature(
      signature = "Lsa;"
   )
   static SharedTable sharedTable;
   @ObfuscatedName("sw")
   @ObfuscatedSignature(
      signature = "Lwk;"
   )
   static ModeFlag sharedLoader;
   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = -1318030643
   )
   final int typeId;
   @ObfuscatedName("an")
   @ObfuscatedGetter(
      intValue = -164667467
   )
   final int threshold;
   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      intValue = 1750753491
   )
   final int ordinal;

   IntMapHolder(int ordinal, int typeId, int threshold) {
      this.ordinal = ordinal;
      this.typeId = typeId;
      this.threshold = threshold;
   }

   /**
    * Inclusive comparison against the threshold converted to float: 3.5 passes FULL (2) and HALF
    * (0) but fails NONE (4), and 2.0 passes FULL.
    */
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(FI)Z",
      garbageValue = "-394087721"
   )
   boolean meetsThreshold(float value, int dummy) {
      return value >= (float)this.threshold;
   }

   /**
    * Searches FULL, HALF and NONE in that order by typeId, not ordinal; the index argument is
    * overwritten and reused as the loop counter. fromId(2) returns HALF, while an id such as 3
    * matches nothing and returns null.
    */
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(II)Lkz;",
      garbageValue = "-1934432977"
   )
   static IntMapHolder fromId(int id, int index) {
      IntMapHolder[] all = new IntMapHolder[]{FULL, HALF, NONE};
      IntMapHolder[] candidates = all;
      index = 0;

      while(true) {
         if(index < candidates.length) {
            IntMapHolder candidate = candidates[index];
            if(id != candidate.typeId) {
               ++index;
               continue;
            }

            return candidate;
         }

         return null;
      }
   }

   /**
    * Zeroes the shared worldListCount before delegating, so fetchEntry always starts from a count
    * of zero.
    */
   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "(B)Lcx;",
      garbageValue = "-86"
   )
   static WorldEntry resetAndFetch(byte dummy) {
      WorldEntry.worldListCount = 0;
      return EntryCounter.fetchEntry(461656985);
   }
}

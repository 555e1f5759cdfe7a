/*
 * Holds shared static state: an LRU cache of capacity 1024, a counter, a HashMap registry and an
 * object pool. Its one method supplies the four TierType values.
 */
package osrs;

import java.util.HashMap;
import java.util.Map;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("er")
public class ObjectRegistry {
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "Lue;"
   )
   static final LruCache2 objectCache = new LruCache2(1024);
   @ObfuscatedName("ao")
        @ObfuscatedGetter(
      intValue = 1013388835
   )
   static int cacheCount = 0;
   @ObfuscatedName("ay")
   static final Map registry = new HashMap();
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "Lpz;"
   )
   static final ObjectPool pool = new ObjectPool();

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(B)[Loe;",
      garbageValue = "-2"
   )
   static TierType[] getTierValues(byte dummy) {
      // A new array is built on each call in fixed order, so a caller can change its copy without
      // affecting others.
      return new TierType[]{TierType.TIER_ONE, TierType.TIER_TWO, TierType.TIER_THREE, TierType.TIER_FOUR};
   }
}

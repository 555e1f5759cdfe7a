/*
 * Holds a 64-entry cache and two static helpers. One returns CameraTargetHolder definitions from
 * their cache, or decodes and caches them on a miss. The other reports loading progress in
 * hundredths of a percent.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("jl")
public class LoadProgress extends RSDualNode {
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lmi;"
   )
   static LruCache cache = new LruCache(64);

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(IB)Lje;",
      garbageValue = "-10"
   )
   public static CameraTargetHolder loadDef(int id, byte garbage) {
      CameraTargetHolder def = (CameraTargetHolder)CameraTargetHolder.cache.get(id);
      if (def != null) {
         return def;
      } else {
         // A miss reads file id from group 16. A missing file still produces a default definition,
         // and that definition is cached.
         byte[] data = CameraTargetHolder.archive.takeFile(16, id, (byte)0);
         def = new CameraTargetHolder();
         if (data != null) {
            def.decode(new RSBuffer(data), 830553942);
         }

         CameraTargetHolder.cache.put(def, id);
         return def;
      }
   }

   @ObfuscatedName("gm")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "50"
   )
   static int getLoadPercent(byte garbage) {
      // Progress reads as complete, 10000, when there are no descriptors or currentIndex has moved
      // past the last one.
      if (client.indexDescriptors != null && client.currentIndex < client.indexDescriptors.size()) {
         int loaded = 0;

         // Sums sizes up to and including currentIndex, so the current index counts as fully
         // loaded. For example, sizes 300 and 700 with totalSize 1000 and currentIndex 0 give
         // 10000 * 300 / 1000 = 3000, which is 30.00%.
         for(int index = 0; index <= client.currentIndex; ++index) {
            loaded += ((RSIndexDescriptor)client.indexDescriptors.get(index)).size;
         }

         return 10000 * loaded / client.totalSize;
      } else {
         return 10000;
      }
   }
}

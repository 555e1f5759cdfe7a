/*
 * refreshViewport goes through every NpcTable in client.npcTables. In each table it refreshes the
 * entity at every slot listed in the first count entries of client.viewport.indices.
 */
package osrs;

import java.util.Iterator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("jo")
public class ViewportRefresher extends RSDualNode {
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lmi;"
   )
   static LruCache cache = new LruCache(64);

   @ObfuscatedName("ie")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "40"
   )
   static final void refreshViewport(byte garbage) {
      int count = client.viewport.count;
      int[] indices = client.viewport.indices;
      Iterator iterator = client.npcTables.iterator();

      while(iterator.hasNext()) {
         NpcTable table = (NpcTable)iterator.next();

         // The viewport's indices are used directly as slot positions. Each one must lie within
         // table.slots.
         for(int i = 0; i < count; ++i) {
            EntityModel entity = table.slots[indices[i]];
            // Empty slots are skipped. Only present entities are refreshed.
            if (entity != null) {
               EntityType.refreshEntity(table, entity, 1, 214683550);
            }
         }
      }

   }
}

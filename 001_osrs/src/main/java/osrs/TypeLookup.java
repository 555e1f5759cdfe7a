/*
 * Looks up id in ObjectRegistry.objectCache and returns the entry's typeIndex. It returns -1 when
 * no node exists or when the node's value is the pool's sentinel.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("mg")
public class TypeLookup {
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "(II)I",
      garbageValue = "-1734069698"
   )
   static int getTypeIndex(int id, int ignored) {
      ChatLine line = (ChatLine) LruCache2.getNode(ObjectRegistry.objectCache, (long)id);
      return line == null?-1:(line.value == ObjectRegistry.pool.sentinel?-1:((ChatLine)line.value).typeIndex);
   }
}

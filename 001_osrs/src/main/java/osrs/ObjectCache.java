/*
 * Holds only a shared 64-entry LruCache and declares no methods of its own.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("jn")
public class ObjectCache extends RSDualNode {
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lmi;"
   )
   static LruCache cache = new LruCache(64);
}

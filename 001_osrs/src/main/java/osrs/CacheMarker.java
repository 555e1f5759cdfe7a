/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("az")
public interface CacheMarker {
}

/*
 * An empty interface with no methods, so implementing it only tags a class.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("tc")
public interface Marker {
}

/*
 * Declares an empty marker interface with no members.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("fz")
public interface Marker2 {
}

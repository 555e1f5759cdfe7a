/*
 * Declares an interface with no members, so implementing it adds only the type.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("ll")
public interface Marker3 {}

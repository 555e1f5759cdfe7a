/*
 * A Marker subtype with no members of its own; implementing it only tags a type.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("ta")
public interface ExtendedMarker extends Marker {
}

/*
 * Holds two static values shared process-wide, a selected interface reference and a flag; this
 * class never assigns them.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("qb")
public class InterfaceSelection {
	@ObfuscatedName("on")
	@ObfuscatedSignature(
		signature = "Lna;"
	)
	static RSInterface selectedInterface;
	@ObfuscatedName("sp")
	static boolean selectionActive;

}

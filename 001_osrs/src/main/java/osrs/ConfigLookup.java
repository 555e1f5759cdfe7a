/*
 * Declares one method that supplies a ConfigTable, leaving its source to implementors.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("tb")
public interface ConfigLookup {

    @ObfuscatedName("ay")
    @ObfuscatedSignature(
        signature = "(I)Ltp;",
        garbageValue = "-2112494538"
    )
    ConfigTable getConfigTable(int dummy);
}

/*
 * Declares one method that yields a Loader, so callers can obtain one without knowing the
 * implementing class.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("sw")
public interface LoaderLookup {

    @ObfuscatedName("oe")
    @ObfuscatedSignature(
        signature = "(B)Lwb;",
        garbageValue = "-23"
    )
    Loader getLoader(byte dummy);
}

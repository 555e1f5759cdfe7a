/*
 * Holds a public static string and a public static int that any class can read or write without an
 * instance.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("sz")
public class SharedStatics {

    @ObfuscatedName("ah")
    public static String sharedString;

    @ObfuscatedName("ao")
    @ObfuscatedGetter(
        intValue = 398624929
    )
    public static int sharedValue;

}

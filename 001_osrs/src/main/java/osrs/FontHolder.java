/*
 * Holds one static Font field shared by the rest of the package.
 */
package osrs;

import java.awt.Font;

import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("hw")
public class FontHolder {

    @ObfuscatedName("bw")
    static Font font;

}

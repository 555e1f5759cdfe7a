/*
 * Holds a shared 64-slot LruCache and two menu helpers: one primes a shared client VarSetter as a
 * 1 by 1 area at a given position, and one adds a menu option only when it is allowed.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("if")
public class MenuHelper extends RSDualNode {

    @ObfuscatedName("ay")
    @ObfuscatedSignature(
            signature = "Lmi;"
    )
    static LruCache objectCache = new LruCache(64);

    @ObfuscatedName("kj")
    @ObfuscatedSignature(
            signature = "(III)Lkv;",
            garbageValue = "-436780710"
    )
    static VarSetter prepareScratchObject(int x, int y, int garbage) {
        // The same client-owned object is overwritten and returned on every call, so a caller must
        // use it before the next call changes it.
        client.scratchVarSetter.x = x;
        client.scratchVarSetter.y = y;
        client.scratchVarSetter.width = 1;
        client.scratchVarSetter.height = 1;
        return client.scratchVarSetter;
    }

    @ObfuscatedName("ld")
    @ObfuscatedSignature(
            signature = "(Ljava/lang/String;Ljava/lang/String;IIIIIZII)I",
            garbageValue = "414685391"
    )
    static final int addMenuOption(String option, String target, int type, int identifier, int param0, int param1, int param2, boolean forceLeftClick, int extraParam, int garbage) {
        // Returns -1 without inserting while the menu is open or when isOptionAllowed rejects the
        // extraParam and type pair; otherwise it returns the menu's own insertEntry result.
        if (client.isMenuOpen) {
            return -1;
        } else {
            if (!AbstractLocationEntity.isOptionAllowed(extraParam, type, -1229904046)) {
                return -1;
            }

            return client.menu.insertEntry(option, target, type, identifier, param0, param1, param2, forceLeftClick, extraParam, -397039727);
        }
    }
}

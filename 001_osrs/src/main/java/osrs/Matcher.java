/*
 * Callback interface with four boolean checks: on an int code, a char, an int key and a flag. Each
 * check also takes a trailing extra argument.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("bb")
public interface Matcher {
   @ObfuscatedName("ah")
   boolean matchesCode(int code, byte dummy);

   @ObfuscatedName("az")
   boolean matchesChar(char character, int dummy);

   @ObfuscatedName("ay")
   boolean matchesKey(int key, int dummy);

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(ZI)Z",
      garbageValue = "1360179052"
   )
   boolean matchesFlag(boolean flag, int dummy);
}

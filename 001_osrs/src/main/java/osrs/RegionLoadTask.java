/*
 * A Callable whose call returns the result of EnumUtils.getEnumValues. It also holds the static
 * regionTiles array.
 */
package osrs;

import java.util.concurrent.Callable;

import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("dr")
public class RegionLoadTask implements Callable {
   @ObfuscatedName("ah")
   static short[][][] regionTiles;

   RegionLoadTask() {
   }

   @Override
   public Object call() {
      return EnumUtils.getEnumValues(21906822);
   }
}

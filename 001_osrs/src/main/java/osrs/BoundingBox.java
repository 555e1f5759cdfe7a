/*
 * Holds an axis-aligned box as a center point plus per-axis extreme values and exposes them
 * through the AABB getters. The id is fixed at construction, while the center, extreme and child
 * fields stay writable within the package. The child reference lets one box point at another of
 * the same type, forming a chain.
 */
package osrs;

import net.runelite.api.AABB;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("hr")
public class BoundingBox implements AABB {

   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "Lhr;"
   )
   BoundingBox child;
   @ObfuscatedName("ae")
   @ObfuscatedGetter(
      intValue = 1447957023
   )
   int extremeZ;
   @ObfuscatedName("an")
   @ObfuscatedGetter(
      intValue = -816988281
   )
   int extremeY;
   @ObfuscatedName("ah")
   @ObfuscatedGetter(
      intValue = -999433467
   )
   int centerX;
   @ObfuscatedName("az")
   @ObfuscatedGetter(
      intValue = -1443786081
   )
   int centerY;
   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      intValue = -1400987047
   )
   int centerZ;
   @ObfuscatedName("ay")
   @ObfuscatedGetter(
      intValue = 1086242221
   )
   final int boxId;
   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = -1660098557
   )
   int extremeX;

   /**
    * Arguments map straight onto fields with no checks or reordering; for example new
    * BoundingBox(7, 10, 20, 30, 4, 5, 6) gives id 7, center (10,20,30) and extremes (4,5,6).
    */
   BoundingBox(int boxId, int centerX, int centerY, int centerZ, int extremeX, int extremeY, int extremeZ) {
      this.boxId = boxId;
      this.centerX = centerX;
      this.centerY = centerY;
      this.centerZ = centerZ;
      this.extremeX = extremeX;
      this.extremeY = extremeY;
      this.extremeZ = extremeZ;
   }

   @Override
   public int getCenterX() {
      return this.centerX;
   }

   @Override
   public int getCenterY() {
      return this.centerY;
   }

   @Override
   public int getCenterZ() {
      return this.centerZ;
   }

   @Override
   public int getExtremeX() {
      return this.extremeX;
   }

   @Override
   public int getExtremeY() {
      return this.extremeY;
   }

   @Override
   public int getExtremeZ() {
      return this.extremeZ;
   }
}

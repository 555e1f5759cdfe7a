/*
 * Tracks a viewport's width and height together with a coordinate range around an origin offset.
 * halfWidth and halfHeight are the offsets, and each range runs from minus the offset to the size
 * minus the offset. recalculateBounds centers the origin, while setBounds takes the offsets from
 * differences of its arguments. The class also holds a scene-rendering flag, a scale, an
 * out-of-bounds flag and a linked node.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("hm")
public class Viewport {

   @ObfuscatedName("aq")
   int halfWidth;
   @ObfuscatedName("af")
   int halfHeight;
   @ObfuscatedName("al")
   int minX;
   @ObfuscatedName("aw")
   int maxY;
   @ObfuscatedName("ag")
   int minY;
   @ObfuscatedName("aa")
   int width;
   @ObfuscatedName("av")
   int maxX;
   @ObfuscatedName("ak")
   int height;
   @ObfuscatedName("ah")
   public boolean renderingScene = true;
   @ObfuscatedName("ai")
   int[] scratchBuffer = new int[1024];
   /**
    * Starts at 512 and is changed only through setScale.
    */
   @ObfuscatedName("an")
   public int scale = 512;
   @ObfuscatedName("ay")
   boolean outOfBounds = false;
   @ObfuscatedName("az")
   int clipOffset = 0;
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "Lhf;"
   )
   public ViewportNode linkedNode;

   Viewport() {
   }

   @ObfuscatedName("ah")
   void setBounds(int x0, int y0, int x1, int y1) {
      // halfWidth is x0 - y0 and halfHeight is x1 - y1. The ranges are then derived as in
      // recalculateBounds, so width and height must already be set.
      this.halfWidth = x0 - y0;
      this.halfHeight = x1 - y1;
      this.minX = -this.halfWidth;
      this.maxX = this.width - this.halfWidth;
      this.minY = -this.halfHeight;
      this.maxY = this.height - this.halfHeight;
   }

   @ObfuscatedName("an")
   void recalculateBounds() {
      // For odd sizes the extra unit goes to the positive side: width 5 gives halfWidth 2, minX -2
      // and maxX 3.
      this.halfWidth = this.width / 2;
      this.halfHeight = this.height / 2;
      this.minX = -this.halfWidth;
      this.maxX = this.width - this.halfWidth;
      this.minY = -this.halfHeight;
      this.maxY = this.height - this.halfHeight;
   }

   @ObfuscatedName("az")
   void updateOutOfBounds(int x, int y, int z) {
      // Each of x, y and z is compared with 0..width inclusive, so a value equal to width still
      // counts as inside.
      boolean xOut = x < 0 || x > this.width;
      boolean yOut = y < 0 || y > this.width;
      boolean zOut = z < 0 || z > this.width;
      this.outOfBounds = xOut || yOut || zOut;
   }

   @ObfuscatedName("co")
   public int getHalfWidth() {
      return this.halfWidth;
   }

   @ObfuscatedName("bv")
   public void setRenderingScene(boolean renderingScene) {
      this.renderingScene = renderingScene;
   }

   @ObfuscatedName("ra")
   public int getHalfHeight() {
      return this.halfHeight;
   }

   @ObfuscatedName("oc")
   public int getMinX() {
      return this.minX;
   }

   @ObfuscatedName("hs")
   public int getMaxX() {
      return this.maxX;
   }

   @ObfuscatedName("fk")
   public int getScale() {
      return this.scale;
   }

   @ObfuscatedName("ik")
   public int getMaxY() {
      return this.maxY;
   }

   @ObfuscatedName("ih")
   public void setScale(int scale) {
      this.scale = scale;
   }

   @ObfuscatedName("ib")
   public int getMinY() {
      return this.minY;
   }
}

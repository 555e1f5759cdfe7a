/*
 * Stores one scene tile's four corner colors, texture, rbg value and flat flag, all fixed at
 * construction, along with buffer length and offsets that are filled in later through setters. The
 * class exposes all of these through the SceneTilePaint interface. A separate static helper
 * advances the shared mouse idle counter.
 */
package osrs;

import net.runelite.api.SceneTilePaint;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("hz")
public final class TilePaint implements SceneTilePaint {

   @ObfuscatedName("ad")
   @ObfuscatedGetter(intValue = -1818002973)
   int nwColor;
   @ObfuscatedName("ae")
   @ObfuscatedGetter(intValue = 1969534629)
   int seColor;
   @ObfuscatedName("ah")
   @ObfuscatedGetter(intValue = 364631297)
   int texture;
   @ObfuscatedName("an")
   boolean flat = true;
   @ObfuscatedName("ao")
   @ObfuscatedGetter(intValue = -1242849579)
   int neColor;
   @ObfuscatedName("ay")
   @ObfuscatedGetter(intValue = -1738255123)
   int rbg;
   @ObfuscatedName("az")
   @ObfuscatedGetter(intValue = 467024111)
   int swColor;
   /**
    * The three buffer fields start at 0 and only change when a caller uses setBufferLen,
    * setBufferOffset or setUvBufferOffset; the constructor never sets them.
    */
   @ObfuscatedName("kh")
   public int bufferLen;
   @ObfuscatedName("xp")
   public int bufferOffset;
   @ObfuscatedName("yx")
   public int uvBufferOffset;

   /**
    * Corner colors are given in the order southwest, southeast, northeast, northwest. Flat
    * defaults to true but is always overwritten by the argument here.
    */
   TilePaint(int swColor, int seColor, int neColor, int nwColor, int texture, int rbg, boolean flat) {
      this.swColor = swColor;
      this.seColor = seColor;
      this.neColor = neColor;
      this.nwColor = nwColor;
      this.texture = texture;
      this.rbg = rbg;
      this.flat = flat;
   }

   @Override
   public int getRBG() {
      return this.rbg;
   }

   @Override
   public int getBufferLen() {
      return this.bufferLen;
   }

   @Override
   public int getNeColor() {
      return this.neColor;
   }

   @Override
   public int getSeColor() {
      return this.seColor;
   }

   @Override
   public int getSwColor() {
      return this.swColor;
   }

   @Override
   public void setBufferLen(int bufferLen) {
      this.bufferLen = bufferLen;
   }

   @Override
   public void setBufferOffset(int bufferOffset) {
      this.bufferOffset = bufferOffset;
   }

   @Override
   public void setUvBufferOffset(int uvBufferOffset) {
      this.uvBufferOffset = uvBufferOffset;
   }

   @Override
   public boolean isFlat() {
      return this.flat;
   }

   @Override
   public int getTexture() {
      return this.texture;
   }

   @Override
   public int getNwColor() {
      return this.nwColor;
   }

   @Override
   public int getUvBufferOffset() {
      return this.uvBufferOffset;
   }

   @Override
   public int getBufferOffset() {
      return this.bufferOffset;
   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-1475607289"
   )
   public static int incrementIdleCycles(int garbage) {
      // A pre-increment, so with the counter at 5 it becomes 6; the client is told of the change
      // before the function returns.
      int idleCycles = ++MouseHandler.MouseHandler_idleCycles;
      client.onIdleCyclesChanged(-1);
      // Returns the count from before the increment, 5 in the example above, not the new value.
      return idleCycles - 1;
   }

}

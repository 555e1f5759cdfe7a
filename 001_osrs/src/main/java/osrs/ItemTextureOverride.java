/*
 * Holds one item's color and texture replacement arrays plus a primary and secondary id pair for
 * each of two slots, and answers slot queries over them. The constructor looks up the item
 * definition by id, copies its replacement arrays only when they exist, and records its inventory
 * model. Slot methods treat slot 0 as primary and slot 1 as secondary, comparing ids against -1 as
 * the unset value. Static helpers repeat those checks for a given instance. A separate static
 * routine draws a thick line as two triangles placed relative to the rasterizer's clip origin.
 */
package osrs;

import net.runelite.api.ColorTextureOverride;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ia")
public class ItemTextureOverride implements ColorTextureOverride {

   @ObfuscatedName("ac")
   @ObfuscatedGetter(intValue = -547761083)
   public int secondaryId;
   @ObfuscatedName("ad")
   public short[] colorsToReplace;
   @ObfuscatedName("ae")
   public int primaryAltId;
   @ObfuscatedName("an")
   public short[] texturesToReplace;
   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "Lhv;"
   )
   public RSModel model;
   @ObfuscatedName("at")
   @ObfuscatedGetter(intValue = -1797823235)
   public int primaryId = -1;
   @ObfuscatedName("au")
   public int modelId;
   @ObfuscatedName("ax")
   @ObfuscatedGetter(intValue = -625907211)
   public int secondaryAltId = -1;

   public ItemTextureOverride(int itemId) {
      this.secondaryId = -1;
      this.primaryAltId = -144161613;
      this.primaryId = -1;
      this.secondaryAltId = -1;
      RSItemComposition item = RSItemComposition.get(itemId, (short)-205);
      if(RSItemComposition.hasColorReplacement(item, -1865588074)) {
         // The array is copied into a new one, so writes to colorsToReplace never reach the
         // definition's array; when the item has no color replacement the field stays null, which
         // is what hasColorOverride tests.
         this.colorsToReplace = new short[item.colorToReplaceWith.length];
         System.arraycopy(item.colorToReplaceWith, 0, this.colorsToReplace, 0, this.colorsToReplace.length);
      }

      if(item.hasTextures((byte)101)) {
         // Left null when the item has no textures; hasTextureSwap and hasTextureSwapForSlot both
         // answer only from this null check.
         this.texturesToReplace = new short[item.textureToReplaceWith.length];
         System.arraycopy(item.textureToReplaceWith, 0, this.texturesToReplace, 0, this.texturesToReplace.length);
      }

      this.modelId = item.inventoryModel * -1083363491;
   }

   @ObfuscatedName("ad")
   int getAltIdForSlot(int slot, byte garbage) {
      // Slot 0 selects the primary id and every other slot value, including 2 or negatives,
      // selects the secondary id; both are scaled by a constant before being returned.
      return slot == 0?this.primaryId * -1146879511:this.secondaryId * -547761083;
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(B)Z",
      garbageValue = "119"
   )
   public boolean hasTextureSwap(byte garbage) {
      return this.texturesToReplace != null;
   }

   @ObfuscatedName("an")
   int getModelIdForSlot(int slot, byte garbage) {
      return slot == 0?this.primaryAltId * -82315899:this.secondaryAltId;
   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(II)Z",
      garbageValue = "1072478042"
   )
   boolean hasPrimaryId(int slot, int garbage) {
      // Only slots 0 and 1 can give true; any other slot gives false, whereas getAltIdForSlot
      // sends every non-zero slot to the secondary id.
      return slot == 0 && this.primaryId != -1 || slot == 1 && this.secondaryId != -1;
   }

   @ObfuscatedName("ay")
   public boolean hasTextureSwapForSlot(int garbage) {
      return this.texturesToReplace != null;
   }

   @ObfuscatedName("az")
   boolean hasAltId(int slot, byte garbage) {
      // The primary alt id is compared to -1 only after scaling, because the stored field is kept
      // in scaled form, while the secondary alt id is compared as stored.
      return slot == 0 && this.primaryAltId * -82315899 != -1 || slot == 1 && this.secondaryAltId != -1;
   }

   @Override
   public short[] getColorToReplaceWith() {
      return this.colorsToReplace;
   }

   @Override
   public short[] getTextureToReplaceWith() {
      return this.texturesToReplace;
   }

   @ObfuscatedName("wd")
   @ObfuscatedSignature(
      signature = "(Lia;IB)Z"
   )
   public static boolean hasReplacement(ItemTextureOverride override, int slot, byte garbage) {
      if(override == null) {
         override.hasAltId(slot, garbage);
      }

      // Same rule as hasAltId: slot 0 checks the scaled primary alt id and slot 1 the secondary
      // one; other slots return false.
      return slot == 0 && override.primaryAltId * -82315899 != -1 || slot == 1 && override.secondaryAltId != -1;
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(II)Z",
      garbageValue = "-318781679"
   )
   public static boolean isDefaultSlot(int slot, int garbage) {
      return slot == SlotType.defaultSlot.id;
   }

   // Draws a line of the given width as two filled triangles.
   @ObfuscatedName("lr")
   @ObfuscatedSignature(
      signature = "(IIIIIIB)V",
      garbageValue = "12"
   )
   static final void drawThickLine(int x0, int y0, int x1, int y1, int color, int width, byte garbage) {
      int dx = x1 - x0;
      int dy = y1 - y0;
      int absDx = dx >= 0?dx:-dx;
      int absDy = dy >= 0?dy:-dy;
      // Length is the larger absolute delta, so the direction components computed below have
      // magnitude at most 1.0.
      int length = absDx;
      if(absDx < absDy) {
         length = absDy;
      }

      // A zero-length segment draws nothing, which also keeps the divisions below from dividing by
      // zero.
      if(length != 0) {
         // Direction in 16.16 fixed point; for dx=10, dy=0 the length is 10, normalX becomes 65536
         // (1.0) and normalY becomes 0.
         int normalX = (dx << 16) / length;
         int normalY = (dy << 16) / length;
         // Negating one component and swapping roles in the offsets below turns the direction into
         // a perpendicular, either (dy,-dx) or (-dy,dx).
         if(normalY <= normalX) {
            normalX = -normalX;
         } else {
            normalY = -normalY;
         }

         // Shifting by 17 removes the 16 fraction bits and halves the result, so each side gets
         // half the width. For the horizontal case with width 4, offsetYa is -262144>>17 = -2 and
         // offsetYb is -262143>>17 = -2, so the band spans y0-2 to y0+2.
         int offsetXa = normalY * width >> 17;
         int offsetXb = normalY * width + 1 >> 17;
         int offsetYa = normalX * width >> 17;
         int offsetYb = normalX * width + 1 >> 17;
         // Corners are computed relative to the clip origin because the triangle routine is given
         // coordinates in that space.
         x0 -= Rasterizer2D.clipMinX;
         y0 -= Rasterizer2D.clipMinY;
         // Corners 1 and 4 lie on one side of the line and 2 and 3 on the other; the triangles
         // (1,2,3) and (1,3,4) share the diagonal 1-3 and together fill the quad.
         int cornerX1 = x0 + offsetXa;
         int cornerX2 = x0 - offsetXb;
         int cornerX3 = x0 + dx - offsetXb;
         int cornerX4 = x0 + offsetXa + dx;
         int cornerY1 = y0 + offsetYa;
         int cornerY2 = y0 - offsetYb;
         int cornerY3 = y0 + dy - offsetYb;
         int cornerY4 = y0 + offsetYa + dy;
         TrigTable.prepareTriangle(cornerX1, cornerX2, cornerX3);
         TrigTable.drawTriangle(cornerY1, cornerY2, cornerY3, cornerX1, cornerX2, cornerX3, 0.0F, 0.0F, 0.0F, color);
         TrigTable.prepareTriangle(cornerX1, cornerX3, cornerX4);
         TrigTable.drawTriangle(cornerY1, cornerY3, cornerY4, cornerX1, cornerX3, cornerX4, 0.0F, 0.0F, 0.0F, color);
      }
   }

   @ObfuscatedName("th")
   @ObfuscatedSignature(
      signature = "(Lia;IB)I"
   )
   public static int getPrimaryOrSecondaryId(ItemTextureOverride override, int slot, byte garbage) {
      return override == null?override.getAltIdForSlot(slot, garbage):(slot == 0?override.primaryId:override.secondaryId);
   }

   @ObfuscatedName("to")
   @ObfuscatedSignature(
      signature = "(Lia;IB)I"
   )
   public static int getAltId(ItemTextureOverride override, int slot, byte garbage) {
      // For an instance, slot 0 gives the scaled primary alt id and any other slot the secondary
      // alt id as stored.
      return override == null?override.getModelIdForSlot(slot, garbage):(slot == 0?override.primaryAltId * -82315899:override.secondaryAltId);
   }

   @ObfuscatedName("wj")
   @ObfuscatedSignature(
      signature = "(Lia;I)Z"
   )
   public static boolean hasColorOverride(ItemTextureOverride override, int garbage) {
      return override == null?override.hasTextureSwapForSlot(garbage):override.colorsToReplace != null;
   }

}

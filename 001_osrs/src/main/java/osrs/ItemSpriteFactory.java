/*
 * Renders an item's 36x32 inventory icon by drawing its 3D model off-screen, then layering any
 * linked sprite, outlines, a shadow and a quantity label, and caches the result per option set.
 * _getSprite normalizes the quantity mode, checks the cache and a custom override, and swaps in a
 * stack variant. It then recurses for a note, count or placeholder sprite and only after that
 * points the shared 2D raster at the new sprite. The raster target, clip and scene flag are
 * global, so they are saved first and restored before the final return. sendPacketAndReset queues
 * a widget packet and zeroes the idle counter.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ou")
public class ItemSpriteFactory {

   @ObfuscatedName("dg")
   static boolean spriteCacheFlag;

   @ObfuscatedName("aq")
   @ObfuscatedSignature(
      signature = "(IIIIIZB)Lvf;",
      garbageValue = "67"
   )
   public static final RSSpritePixels _getSprite(int itemId, int amount, int outline, int shadow, int quantityMode, boolean noted, byte notedCopy) {
      // Amount -1 forces mode 0, so no label is drawn. Mode 2 with any amount other than 1 becomes
      // mode 1: amount 5 always shows its count, while amount 1 keeps mode 2 and is labelled only
      // if stackable.
      if(amount == -1) {
         quantityMode = 0;
      } else if(quantityMode == 2 && amount != 1) {
         quantityMode = 1;
      }

      // cache key packs all render options together
      long legacyHash = ((long)outline << 38) + (long)itemId + ((long)amount << 16) + ((long)quantityMode << 40) + ((long)shadow << 42);
      RSSpritePixels cached;
      if(!noted) {
         cached = (RSSpritePixels)RSItemComposition.itemSpriteCache.get(legacyHash);
         if(cached != null) {
            return cached;
         }

         RSSpritePixels spriteOverride = CustomItemSprites.getSpriteOverride(itemId);
         if(spriteOverride != null) {
            cached = spriteOverride;
            RSItemComposition.itemSpriteCache.put(cached, legacyHash);
            return cached;
         }
      }

      RSItemComposition comp = RSItemComposition.get(itemId, (short)-9489);
      // The loop keeps the last of the 10 slots whose nonzero threshold is <= amount. With counts
      // {2,3,5,...} and amount 4 it picks slot 1. Both arrays need at least 10 entries.
      if(amount > 1 && comp.stackVariantIds != null) {
         int variantId = -1;

         for(int r = 0; r < 10; ++r) {
            if(amount >= comp.stackVariantCounts[r] && comp.stackVariantCounts[r] != 0) {
               variantId = comp.stackVariantIds[r];
            }
         }

         if(variantId != -1) {
            comp = RSItemComposition.get(variantId, (short)-8490);
         }
      }

      // A missing model returns null before any raster state is changed, so nothing needs
      // restoring.
      RSModel m = comp.getInventoryRenderModel(1, (byte)-73);
      if(m == null) {
         return null;
      }

      RSSpritePixels cached2 = null;
      // These recursive calls run before the raster state is saved because each nested call swaps
      // and restores that state itself. A null from any of them propagates as null.
      if(comp.noteId != -1) {
         cached2 = _getSprite(comp.linkedNoteId, 10, 1, 0, 0, true, (byte)94);
         if(cached2 == null) {
            return null;
         }
      } else if(comp.countObjId != -1) {
         cached2 = _getSprite(comp.countObjCount, amount, outline, shadow, 0, false, (byte)94);
         if(cached2 == null) {
            return null;
         }
      } else if(comp.placeholderTemplateId != -1) {
         cached2 = _getSprite(comp.placeholderId, amount, 0, 0, 0, false, (byte)66);
         if(cached2 == null) {
            return null;
         }
      }

      int[] oldPixels = Rasterizer2D.pixels;
      int oldWidth = Rasterizer2D.width;
      int oldHeight = Rasterizer2D.height;
      float[] oldDepthBuffer = Rasterizer2D.depthBuffer;
      int[] oldRaster = new int[4];
      Rasterizer2D.getClip(oldRaster);
      cached = new RSSpritePixels(36, 32);
      TrigTable.Rasterizer2D_replace(cached.pixels, 36, 32, (float[])null);
      Rasterizer2D.clearPixels();
      TrigTable.Rasterizer3D_setClipFromRasterizer2D();
      TrigTable.setCenter(16, 16);
      TrigTable.scene.renderingScene = false;
      if(comp.placeholderTemplateId != -1) {
         RSSpritePixels.drawTransBgAt(cached2, 0, 0);
      }

      int zoom = comp.zoom2d;
      // For zoom2d 1000, a noted item uses 1500 and outline 2 uses 1040.
      if(noted) {
         zoom = (int)((double)zoom * 1.5D);
      } else if(outline == 2) {
         zoom = (int)((double)zoom * 1.04D);
      }

      int fxAngle = zoom * TrigTable.SIN[comp.rotationX] >> 16;
      int fxAngle1 = zoom * TrigTable.COS[comp.rotationX] >> 16;
      m.computeBoundingCylinder();
      m.drawModelOnInterface(0, comp.rotationY, comp.rotationZ, comp.rotationX, comp.offsetX, m.modelHeight / 2 + fxAngle + comp.offsetY, fxAngle1 + comp.offsetY);
      if(comp.countObjId != -1) {
         RSSpritePixels.drawTransBgAt(cached2, 0, 0);
      }

      // Outline 1 adds a border in colour 1. Outline 2 adds both that border and a white
      // (0xFFFFFF) one.
      if(outline >= 1) {
         cached.outline(1);
      }

      if(outline >= 2) {
         cached.outline(16777215);
      }

      if(shadow != 0) {
         cached.shadow(shadow);
      }

      TrigTable.Rasterizer2D_replace(cached.pixels, 36, 32, (float[])null);
      if(comp.noteId != -1) {
         RSSpritePixels.drawTransBgAt(cached2, 0, 0);
      }

      if(quantityMode == 1 || quantityMode == 2 && comp.stackable * 95096631 == 1) {
         ArchiveLoader.fontInstance.drawText(CrmPanelLoader.formatAmount(amount, 1684634399), 0, 9, 16776960, 1);
      }

      if(!noted) {
         RSItemComposition.itemSpriteCache.put(cached, legacyHash);
      }

      TrigTable.Rasterizer2D_replace(oldPixels, oldWidth, oldHeight, oldDepthBuffer);
      Rasterizer2D.Rasterizer2D_setClipArray(oldRaster);
      TrigTable.Rasterizer3D_setClipFromRasterizer2D();
      TrigTable.scene.renderingScene = true;
      return cached;
   }

   @ObfuscatedName("ob")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "1128240649"
   )
   static void sendPacketAndReset(int dummy) {
      // Queues a packet of widgetPacketType built on the writer's buffer, then zeroes the idle
      // counter.
      client.packetWriter.addPacket(ScriptContext.create(PacketType.widgetPacketType, client.packetWriter.buffer, (byte)18), 1191574711);
      client.idleCycles = 0;
   }
}

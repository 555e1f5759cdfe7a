/*
 * Map element that shows an object's map icon. The constructor stores the icon id and sprite
 * source and then calls loadSprite, which resolves the object definition, takes its map icon id,
 * fetches the sprite from the source and caches the icon's pixel size. The getters just return
 * these cached values, so they change only if loadSprite runs again.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("kf")
public class MapIconElement extends AbstractLocationEntity {
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "Lki;"
   )
   final SpriteSource2 spriteSource;
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "Lli;"
   )
   SpriteLoadInfo sprite;
   /**
    * Pixel width and height of the icon sprite; both are 0 when the map element has no sprite.
    */
   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = 441142667
   )
   int width;
   @ObfuscatedName("an")
   @ObfuscatedGetter(
      intValue = -575586641
   )
   int height;
   /**
    * Object definition id whose transformed definition supplies the map icon.
    */
   @ObfuscatedName("ay")
   @ObfuscatedGetter(
      intValue = 1352700713
   )
   final int iconId;
   @ObfuscatedName("az")
   @ObfuscatedGetter(
      intValue = 2131429413
   )
   int spriteId;

   @ObfuscatedSignature(
      signature = "(Lnz;Lnz;ILki;)V"
   )
   MapIconElement(WorldCoord origin, WorldCoord target, int iconId, SpriteSource2 spriteSource) {
      super(origin, target);
      this.iconId = iconId;
      this.spriteSource = spriteSource;
      // Runs last because loadSprite reads iconId and spriteSource.
      this.loadSprite((byte)-123);
   }

   @Override
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "1685687159"
   )
   int getHeight(int dummy) {
      return this.height;
   }

   @Override
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "468922444"
   )
   public int getSpriteId(int dummy) {
      return this.spriteId;
   }

   @Override
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "1283952551"
   )
   int getWidth(int dummy) {
      return this.width;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "-76"
   )
   void loadSprite(byte dummy) {
      ObjectDefinition icon = ObjectDefinitionLoader.getDefinition(this.iconId, 2094449457).transform(-1458429807);
      this.spriteId = icon.mapIconId;
      // spriteId has to be set first, since it selects the map element handed to the sprite
      // source.
      this.sprite = this.spriteSource.getSpriteFor(AppletConfig.getMapElement(this.spriteId, (byte)-63), (byte)87);
      MapElementDef element = AppletConfig.getMapElement(this.getSpriteId(468922444), (byte)-115);
      RSSpritePixels pixels = element.getSpriteForState(false, (byte)-96);
      if (pixels != null) {
         this.width = pixels.width;
         this.height = pixels.height;
      } else {
         // Without pixels, both sizes are reset to 0 rather than left at earlier values.
         this.height = 0;
         this.width = 0;
      }

   }

   @Override
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(B)Lli;",
      garbageValue = "24"
   )
   SpriteLoadInfo getSprite(byte dummy) {
      return this.sprite;
   }
}

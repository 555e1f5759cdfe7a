/*
 * Represents an item lying on a tile: its id, quantity, ownership, privacy flag, the visible and
 * despawn cycles, and an optional model override. The render model comes from the item's
 * composition, using either the quantity or the override. An item counts as placed once plane and
 * tileIndex are set; both start at -1. getTile finds its tile through the table matched to
 * worldLevel, and notifyQuantityChanged posts an event only for placed items. onSpawn records the
 * first placed item in the static lastSpawned, and visibility per level is read from a five-bit
 * mask.
 */
package osrs;

import net.runelite.api.TileItem;
import net.runelite.api.events.ItemQuantityChanged;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("eg")
public final class GroundItem extends RenderableBase implements TileItem {
   @ObfuscatedName("ke")
   @ObfuscatedSignature(
      signature = "Leg;"
   )
   public static GroundItem lastSpawned;
   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = 455551503
   )
   int ownership;
   @ObfuscatedName("ah")
   @ObfuscatedGetter(
      intValue = -1292745957
   )
   int quantity;
   @ObfuscatedName("an")
   boolean isPrivate;
   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      intValue = 731829437
   )
   int despawnCycle;
   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "Lia;"
   )
   ItemTextureOverride modelHolder;
   @ObfuscatedName("ax")
   @ObfuscatedGetter(
      intValue = 1407412917
   )
   int visibilityMask;
   @ObfuscatedName("ay")
   @ObfuscatedGetter(
      intValue = 993264681
   )
   int id;
   @ObfuscatedName("az")
   @ObfuscatedGetter(
      intValue = 208941453
   )
   int visibleCycle;
   @ObfuscatedName("co")
   public int plane;
   @ObfuscatedName("gi")
   public int tileIndex;
   @ObfuscatedName("lf")
   public int worldLevel;

   GroundItem() {
      // 31 sets all five level bits, so a new item is visible on every level until
      // setVisibilityMask changes it.
      this.visibilityMask = 31;
      // -1 marks the item as not placed: getTile returns null and notifyQuantityChanged posts
      // nothing until real values are set.
      this.plane = -1;
      this.tileIndex = -1;
   }

   @Override
   @ObfuscatedName("zs")
   public void onSpawn() {
      if(this.plane != -1 && lastSpawned == null) {
         lastSpawned = this;
      }

   }

   @ObfuscatedName("zj")
   public int getTileIndex() {
      return this.tileIndex;
   }

   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "1906303790"
   )
   void clearModelHolder(int dummy) {
      this.modelHolder = null;
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(IB)Z",
      garbageValue = "49"
   )
   boolean isVisibleTo(int level, byte dummy) {
      // Levels outside 0..4 are always visible
      if(level >= 0 && level <= 4) {
         // For level 2 the test is mask & 4; a mask of 31 gives visible, and a mask of 27 (binary
         // 11011) gives hidden.
         return (this.visibilityMask & 1 << level) != 0;
      } else {
         return true;
      }
   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(I)Lia;"
   )
   ItemTextureOverride getModelHolder(int dummy) {
      return this.modelHolder;
   }

   @Override
   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "(B)Lhv;",
      garbageValue = "-7"
   )
   protected final RSModel getRawModel(byte dummy) {
      RSItemComposition composition = RSItemComposition.get(this.id, (short)-7121);
      // Without an override the inventory model depends on the quantity; with one, the lit model
      // is built from the composition plus the override, and the quantity is not used.
      return this.modelHolder == null?composition.getInventoryRenderModel(this.quantity, (byte)-62):RSItemComposition.getLitInventoryModel(composition, this.modelHolder, -1284864010);
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "-768696378"
   )
   void setVisibilityMask(int mask, int dummy) {
      this.visibilityMask = mask;
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(Lia;I)V",
      garbageValue = "-1220201616"
   )
   void setModelHolder(ItemTextureOverride holder, int dummy) {
      this.modelHolder = holder;
   }

   @ObfuscatedName("jm")
   public void notifyQuantityChanged(int newQuantity) {
      // getQuantity() is reported as the old value, so this must run before the new quantity is
      // stored in the field.
      if(this.plane != -1) {
         client.logger.debug("Item quantity changed: {} ({} -> {})", Integer.valueOf(this.getId()), Integer.valueOf(this.getQuantity()), Integer.valueOf(newQuantity));
         // The tile in the event can be null when tileIndex is still -1 or when no table matches
         // worldLevel.
         ItemQuantityChanged event = new ItemQuantityChanged(this, this.getTile(), this.getQuantity(), newQuantity);
         client.clientInstance.getCallbacks().post(event);
      }

   }

   @ObfuscatedName("nu")
   public void setPlane(int plane) {
      this.plane = plane;
   }

   @ObfuscatedName("rh")
   public TileImpl getTile() {
      int plane = this.plane;
      int tileIndex = this.tileIndex;
      NpcTable table = NpcTable.findByWorldLevel(this.worldLevel);
      if(plane != -1 && tileIndex != -1 && table != null) {
         TileImpl[][][] tiles = table.getTileGrid().getTiles();
         // The grid is indexed by the table's plane, then this item's plane, then tileIndex; all
         // three must be in range.
         TileImpl tile = tiles[table.getPlane()][plane][tileIndex];
         return tile;
      } else {
         return null;
      }
   }

   @Override
   public int getId() {
      return this.id;
   }

   @Override
   public int getQuantity() {
      return this.quantity;
   }

   @Override
   public int getVisibleTime() {
      // Remaining cycles until the item is shown. For example, visibleCycle 500, serverCycle 450
      // and cycleOffset 10 give 60; the result goes negative once that point has passed.
      return this.visibleCycle - client.serverCycle + client.cycleOffset;
   }

   @Override
   public int getOwnership() {
      return this.ownership;
   }

   @Override
   public int getDespawnTime() {
      // Uses the same formula as getVisibleTime, based on despawnCycle.
      return this.despawnCycle - client.serverCycle + client.cycleOffset;
   }

   @Override
   public boolean isPrivate() {
      return this.isPrivate;
   }

   @ObfuscatedName("uj")
   public int getPlane() {
      return this.plane;
   }

   @ObfuscatedName("uv")
   public void setTileIndex(int tileIndex) {
      this.tileIndex = tileIndex;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lnw;B)V",
      garbageValue = "60"
   )
   public static void setSceneCallback(SceneCallback callback, byte dummy) {
      Decompressor.sceneCallback = callback;
   }

   @ObfuscatedName("ul")
   @ObfuscatedSignature(
      signature = "(Leg;I)Lia;"
   )
   public static ItemTextureOverride getModelHolderOf(GroundItem item, int dummy) {
      if(item == null) {
         item.getModelHolder(dummy);
      }

      return item.modelHolder;
   }
}

/*
 * Exposes one cell of a scene as a RuneLite Tile without storing any per-tile data itself. It
 * keeps the scene and a packed location, and every getter reads the scene's arrays at that
 * location. The packed value also encodes plane, x and y. The location methods extract these with
 * the scene's shifts and masks, then subtract sceneOffset to get scene-relative coordinates.
 * Writes go through the same arrays, so setGroundObject updates both the object slot and the
 * tile's flag word.
 */
package osrs;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.DecorativeObject;
import net.runelite.api.GameObject;
import net.runelite.api.GroundObject;
import net.runelite.api.ItemLayer;
import net.runelite.api.Point;
import net.runelite.api.SceneTileModel;
import net.runelite.api.SceneTilePaint;
import net.runelite.api.Tile;
import net.runelite.api.WallObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

public class TileImpl implements Tile {
   /**
    * Serves as the index into every per-tile array of the scene and also holds the bit-packed
    * plane, x and y. Game objects use it times 5, because each tile has five slots.
    */
   @ObfuscatedName("ij")
   public final int packedLocation;
   /**
    * Never assigned in this class; getBridge returns whatever value was set, possibly null.
    */
   @ObfuscatedName("nf")
   public TileImpl bridge;
   @ObfuscatedName("vt")
   @ObfuscatedSignature(
      signature = "Lhj;"
   )
   public final CollisionMap scene;

   @ObfuscatedSignature(
      signature = "(Lhj;I)V"
   )
   public TileImpl(CollisionMap scene, int packedLocation) {
      this.scene = scene;
      this.packedLocation = packedLocation;
   }

   @Override
   public Tile getBridge() {
      return this.getBridgeTile();
   }

   @ObfuscatedName("xw")
   public TileImpl getBridgeTile() {
      return this.bridge;
   }

   @Override
   public SceneTileModel getSceneTileModel() {
      return this.getSceneTileModelData();
   }

   @Override
   public int getPlane() {
      // The plane takes two bits at planeShift, so it is always between 0 and 3.
      int plane = this.packedLocation >> this.scene.planeShift & 3;
      return plane;
   }

   @Override
   public int getRenderLevel() {
      return this.scene.renderLevelAt(this.packedLocation);
   }

   @Override
   public GameObject[] getGameObjects() {
      return this.getGameObjectData();
   }

   @Override
   public ItemLayer getItemLayer() {
      return this.getItemLayerData();
   }

   @ObfuscatedName("xm")
   public int getSceneX() {
      // Example: an x field of 60 with sceneOffset 8 gives 52. Fields below the offset come out
      // negative.
      int sceneX = this.packedLocation >> this.scene.xShift & this.scene.xMask;
      sceneX -= this.scene.sceneOffset;
      return sceneX;
   }

   @Override
   public GroundObject getGroundObject() {
      return this.getGroundObjectData();
   }

   @Override
   public void setGroundObject(GroundObject groundObject) {
      // The cast throws ClassCastException for a GroundObject that is not a GroundObjectData. A
      // null is stored as given and clears the flag.
      this.scene.groundObjects[this.packedLocation] = (GroundObjectData)groundObject;

      // flag 0x800 tracks whether the tile holds a ground object
      int[] flags;
      if (groundObject == null) {
         flags = this.scene.tileFlags;
         int tile = this.packedLocation;
         // -2049 has every bit set except 2048, so this clears only that flag and keeps the
         // others.
         flags[tile] &= -2049;
      } else {
         flags = this.scene.tileFlags;
         int tile = this.packedLocation;
         flags[tile] |= 2048;
      }

   }

   @ObfuscatedName("dy")
   @ObfuscatedSignature(
      signature = "()Lha;"
   )
   public WallObjectData getWallObjectData() {
      return this.scene.wallObjects[this.packedLocation];
   }

   @Override
   public WallObject getWallObject() {
      return this.getWallObjectData();
   }

   @Override
   public Point getSceneLocation() {
      int sceneX = this.packedLocation >> this.scene.xShift & this.scene.xMask;
      // y sits in the lowest bits, so it needs a mask but no shift.
      int sceneY = this.packedLocation & this.scene.yMask;
      sceneX -= this.scene.sceneOffset;
      sceneY -= this.scene.sceneOffset;
      return new Point(sceneX, sceneY);
   }

   @Override
   public WorldPoint getWorldLocation() {
      int plane = this.packedLocation >> this.scene.planeShift & 3;
      int sceneX = this.packedLocation >> this.scene.xShift & this.scene.xMask;
      int sceneY = this.packedLocation & this.scene.yMask;
      sceneX -= this.scene.sceneOffset;
      sceneY -= this.scene.sceneOffset;
      // Passes the scene along with the scene-relative coordinates so that fromScene can convert
      // them into a world position.
      return WorldPoint.fromScene(this.scene, sceneX, sceneY, plane);
   }

   @Override
   public SceneTilePaint getSceneTilePaint() {
      return this.getSceneTilePaintData();
   }

   @Override
   public List getGroundItems() {
      ItemLayerData itemLayer = this.getItemLayerData();
      // Returns null rather than an empty list when the tile has no item layer.
      if (itemLayer == null) {
         return null;
      } else {
         ArrayList items = new ArrayList<>();

         // Walks the layer's linked nodes from the first one and stops at the first node that is
         // not a GroundItem, including null. Items keep node order.
         for (Object node = itemLayer.getFirstNode(); node instanceof GroundItem; node = ((DequeNode)node).getNext2()) {
            GroundItem item = (GroundItem)node;
            items.add(item);
         }

         return items;
      }
   }

   @Override
   public DecorativeObject getDecorativeObject() {
      return this.getDecorativeObjectData();
   }

   @ObfuscatedName("ek")
   @ObfuscatedSignature(
      signature = "()Lgi;"
   )
   public GroundObjectData getGroundObjectData() {
      return this.scene.groundObjects[this.packedLocation];
   }

   @Override
   public LocalPoint getLocalLocation() {
      int sceneX = this.packedLocation >> this.scene.xShift & this.scene.xMask;
      int sceneY = this.packedLocation & this.scene.yMask;
      sceneX -= this.scene.sceneOffset;
      sceneY -= this.scene.sceneOffset;
      return LocalPoint.fromScene(sceneX, sceneY, this.scene);
   }

   @ObfuscatedName("gm")
   @ObfuscatedSignature(
      signature = "()[Lik;"
   )
   public SceneObject2[] getGameObjectData() {
      // Builds a new five-element array from slots packedLocation*5 through packedLocation*5+4, so
      // assigning into the returned array does not change the scene.
      return new SceneObject2[]{this.scene.gameObjects[this.packedLocation * 5 + 0], this.scene.gameObjects[this.packedLocation * 5 + 1], this.scene.gameObjects[this.packedLocation * 5 + 2], this.scene.gameObjects[this.packedLocation * 5 + 3], this.scene.gameObjects[this.packedLocation * 5 + 4]};
   }

   @ObfuscatedName("iw")
   @ObfuscatedSignature(
      signature = "()Lho;"
   )
   public ModelBuffers getSceneTileModelData() {
      return this.scene.tileModels[this.packedLocation];
   }

   @ObfuscatedName("sx")
   @ObfuscatedSignature(
      signature = "()Lie;"
   )
   public SceneObject getDecorativeObjectData() {
      return this.scene.decorativeObjects[this.packedLocation];
   }

   @ObfuscatedName("tp")
   public int getSceneY() {
      int sceneY = this.packedLocation & this.scene.yMask;
      sceneY -= this.scene.sceneOffset;
      return sceneY;
   }

   @ObfuscatedName("up")
   public int getTileHeight() {
      return this.scene.tileHeightAt(this.packedLocation);
   }

   @ObfuscatedName("vi")
   @ObfuscatedSignature(
      signature = "()Lhz;"
   )
   public TilePaint getSceneTilePaintData() {
      return this.scene.tilePaints[this.packedLocation];
   }

   @ObfuscatedName("vr")
   @ObfuscatedSignature(
      signature = "()Lgj;"
   )
   public ItemLayerData getItemLayerData() {
      return this.scene.itemLayers[this.packedLocation];
   }
}

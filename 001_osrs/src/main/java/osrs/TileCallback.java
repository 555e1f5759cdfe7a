/*
 * Declares one hook for drawing a single tile, given the scene, plane, tile coordinates, camera
 * position and zoom.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

public interface TileCallback {
   @ObfuscatedName("ny")
   @ObfuscatedSignature(
      signature = "(Lhj;IIIIIII)V"
   )
   void drawTile(CollisionMap scene, int plane, int tileX, int tileY, int cameraX, int cameraY, int cameraZ, int zoom);
}

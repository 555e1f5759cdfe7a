/*
 * Renders scene tiles and models by passing world points through the transformation matrix held in
 * transform. Each projection writes into the shared projectedPoint array, which is read back
 * before the next one. Underlay tiles have their four corners transformed and handed to
 * renderUnderlayTile. Overlay vertices are transformed, divided by depth and stored in
 * ModelBuffers' static screen arrays before renderOverlayTile runs. It also serves FloatProjection
 * through project and getProjection, and carries static helpers that reorder world sort keys,
 * start a map region load and close the menu.
 */
package osrs;

import net.runelite.api.FloatProjection;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("hp")
public class MatrixProjection extends TileRenderer implements FloatProjection {
	@ObfuscatedName("eh")
	@ObfuscatedSignature(
		signature = "Lok;"
	)
	static RSCacheIndex skeletonsJS5_1;
	@ObfuscatedName("ns")
   public static final float[] projectionMatrix = new float[16];
   @ObfuscatedName("ah")
   float[] projectedPoint = new float[3];
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lqe;"
   )
   RSTransformationMatrix transform;

   @ObfuscatedSignature(
      signature = "(Lqe;)V"
   )
   MatrixProjection(RSTransformationMatrix transform) {
      this.transform = transform;
   }

   @Override
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(Lhj;Lhz;IIII)V",
      garbageValue = "54431755"
   )
   void drawUnderlayInternal(CollisionMap collisionMap, TilePaint tilePaint, int plane, int tileX, int tileY, int unused) {
      int nwX = tileX << 7;
      int swX = nwX;
      int seZ = tileY << 7;
      int swZ = seZ;
      int neX = nwX + 128;
      int seX = neX;
      int nwZ = seZ + 128;
      int neZ = nwZ;
      int swHeight = collisionMap.tileHeights[plane][tileX][tileY];
      int seHeight = collisionMap.tileHeights[plane][tileX + 1][tileY];
      int neHeight = collisionMap.tileHeights[plane][tileX + 1][tileY + 1];
      int nwHeight = collisionMap.tileHeights[plane][tileX][tileY + 1];
      this.transform.transformVectorInto(swX, swHeight, swZ, this.projectedPoint, -1131230174);
      swX = (int)this.projectedPoint[0];
      swHeight = (int)this.projectedPoint[1];
      // OR with 1 makes the depth odd and so never zero, which keeps later division by depth from
      // failing; for example 0 becomes 1 and 6 becomes 7.
      swZ = (int)this.projectedPoint[2] | 1;
      this.transform.transformVectorInto(seX, seHeight, seZ, this.projectedPoint, -655197138);
      seX = (int)this.projectedPoint[0];
      seHeight = (int)this.projectedPoint[1];
      seZ = (int)this.projectedPoint[2] | 1;
      this.transform.transformVectorInto(neX, neHeight, neZ, this.projectedPoint, -947306669);
      neX = (int)this.projectedPoint[0];
      neHeight = (int)this.projectedPoint[1];
      neZ = (int)this.projectedPoint[2] | 1;
      this.transform.transformVectorInto(nwX, nwHeight, nwZ, this.projectedPoint, -1359145277);
      nwX = (int)this.projectedPoint[0];
      nwHeight = (int)this.projectedPoint[1];
      nwZ = (int)this.projectedPoint[2] | 1;
      // Each coordinate group is passed in sw, se, ne, nw order.
      this.renderUnderlayTile(collisionMap, tilePaint, tileX, tileY, swX, seX, neX, nwX, swHeight, seHeight, neHeight, nwHeight, swZ, seZ, neZ, nwZ, 1586001988);
   }

	@ObfuscatedName("vb")
	@ObfuscatedSignature(signature = "(Lhj;Lho;II)V")
	@Override
	public void renderOverlayDefault(CollisionMap collisionMap, ModelBuffers modelBuffers, int tileX, int tileY) {
		this.renderOverlayInternal(collisionMap, modelBuffers, tileX, tileY, (byte) -59);
	}

   @Override
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lhs;IIIIJ)V"
   )
   void drawRenderableInternal(RenderableBase modelHolder, int modelTransform, int modelX, int modelY, int modelHeight, long hash) {
      // Models are drawn here only when sceneDrawMode is 0; any other mode skips them.
      if(client.sceneDrawMode == 0) {
         modelHolder.drawWithMatrix(modelTransform, this.transform, modelX, modelY, modelHeight, hash);
      }

   }

   @Override
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(Lhj;Lho;IIB)V",
      garbageValue = "-59"
   )
   void renderOverlayInternal(CollisionMap collisionMap, ModelBuffers modelBuffers, int tileX, int tileY, byte unused) {
      int vertexCount = modelBuffers.vertexX.length;

      for(int index = 0; index < vertexCount; ++index) {
         int x = modelBuffers.vertexX[index];
         int y = modelBuffers.vertexY[index];
         int z = modelBuffers.vertexZ[index];
         this.transform.transformVectorInto(x, y, z, this.projectedPoint, -1627572034);
         x = (int)this.projectedPoint[0];
         y = (int)this.projectedPoint[1];
         z = (int)this.projectedPoint[2];
         // View-space values are saved before the depth is forced odd, and only when the buffers
         // have textures.
         if(modelBuffers.textures != null) {
            ModelBuffers.viewX[index] = x;
            ModelBuffers.viewY[index] = y;
            ModelBuffers.viewZ[index] = z;
         }

         z |= 1;
         // Perspective divide: center plus coordinate times zoom over depth, using integer
         // division. For example x=100, zoom=512 and z=256 gives centerX+200.
         ModelBuffers.screenX[index] = TrigTable.getCenterX() + x * TrigTable.getZoom() / z;
         ModelBuffers.screenY[index] = TrigTable.getCenterY() + y * TrigTable.getZoom() / z;
         ModelBuffers.screenDepth[index] = CacheCleaner.scaleDepth(z, -1858113971);
      }

      this.renderOverlayTile(collisionMap, modelBuffers, tileX, tileY, -950087355);
   }

   @ObfuscatedName("lv")
   @ObfuscatedSignature(
      signature = "(Lhj;Lhz;III)V"
   )
   @Override
   public void drawUnderlayFlat(CollisionMap collisionMap, TilePaint tilePaint, int plane, int tileX, int tileY) {
      this.drawUnderlayInternal(collisionMap, tilePaint, plane, tileX, tileY, 54431755);
   }

   @Override
   public float[] project(float x, float y, float z) {
      // Returns the shared projectedPoint array, not a new one.
      this.transform.transformVector(x, y, z, this.projectedPoint);
      return this.projectedPoint;
   }

   @Override
   public float[] getProjection() {
      this.transform.toArray(projectionMatrix);
      return projectionMatrix;
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(III)V",
      garbageValue = "345972941"
   )
   static void moveToFront(int key, int weight, int unused) {
      int[] newOrder = new int[4];
      int[] newWeights = new int[4];
      newOrder[0] = key;
      newWeights[0] = weight;
      int count = 1;

      for(int index = 0; index < 4; ++index) {
         if(WorldEntry.slotOrder[index] != key) {
            newOrder[count] = WorldEntry.slotOrder[index];
            newWeights[count] = WorldEntry.slotWeights[index];
            ++count;
         }
      }

      WorldEntry.slotOrder = newOrder;
      WorldEntry.slotWeights = newWeights;
      CameraController.sortWorlds(WorldEntry.worlds, 0, WorldEntry.worlds.length - 1, WorldEntry.slotOrder, WorldEntry.slotWeights, (byte)-55);
   }

	@ObfuscatedName("jr")
	@ObfuscatedSignature(signature = "(IIZI)V", garbageValue = "-947724231")
	static final void loadMapRegion(int centerChunkX, int centerChunkY, boolean forceReload, int unused) {
		if (!forceReload || centerChunkX != ScreenState.lastRegionX || Frame2.lastRegionY != centerChunkY) {
			if (!client.$assertionsDisabled && client.activeMapLoad != null) {
				throw new AssertionError();
			}

			// A load already in progress is logged, waited for and reported, and then this load
			// continues anyway.
			if (client.activeMapLoad != null) {
				client.logger.error("Loading map {},{},{} while another map load is in progress!", centerChunkX, centerChunkY, forceReload);
				client.activeMapLoad.waitForLoad();
				MapLoader.reportError("concurrent map load", (Throwable) null);
			}

			MapLoader loader = new MapLoader(client.mapArchive, client.mapWorker, CollisionFlags.inputState, MapLoadUtil.getConfig(true));
			loader.baseX = (centerChunkX - 6) * 8;
			loader.baseY = (centerChunkY - 6) * 8;
			loader.chunkX = centerChunkX;
			loader.chunkY = centerChunkY;
			loader.status = CacheInit.npcTable.currentStage;
			if (!client.$assertionsDisabled && client.mapLoading) {
				throw new AssertionError();
			}

			// Outside state 30, beginMapLoad is expected to leave gameState at 25 and
			// pendingRegion is cleared. In state 30 the monitor starts, mapLoading is set and
			// currentStage advances to nextStage.
			if (client.gameState != 30) {
				client.beginMapLoad(loader);
				if (!client.$assertionsDisabled && client.gameState != 25) {
					throw new AssertionError();
				}

				client.pendingRegion = null;
			} else {
				client.regionLoadMonitor.begin();
				client.mapLoading = true;
				CacheInit.npcTable.currentStage = CacheInit.npcTable.nextStage;
				if (!client.$assertionsDisabled && client.pendingRegion != null) {
					throw new AssertionError();
				}
			}

			// The loader is recorded as active before it starts, so a later call can see and wait
			// for it.
			client.activeMapLoad = loader;
			loader.start();
		}
	}

	@ObfuscatedName("ko")
	@ObfuscatedSignature(signature = "(I)V", garbageValue = "544538834")
	static void closeMenu(int unused) {
		client.menu.optionCount = 0;
		client.menu.clear(-1);
		client.isMenuOpen = false;
	}
}

/*
 * Builds a scene's terrain, tile colours and placed locations on one daemon background thread.
 * start submits this object to the shared executor, run opens the on-disk key file and retries
 * load every 20 ms until it returns true, and isDone and waitForLoad report on or block on that
 * future. load fetches each region's terrain and location data, waits until every referenced
 * object model is loaded, decodes terrain into bordered per-plane arrays, places locations, and
 * then calls buildTiles to compute shading and blended colours and fill the scene. The caller must
 * set baseX, baseY, chunkX and chunkY before start, because load reads them.
 */
package osrs;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.runelite.api.events.PreMapLoad;
import net.runelite.api.hooks.DrawCallbacks;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

public class MapLoader implements Runnable {
   /**
    * Shared by every instance, so loads queue and run one after another on a single thread named
    * "Map Loader"; the thread is a daemon, so it does not keep the JVM alive.
    */
   @ObfuscatedName("xt")
   public static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
      Thread thread = new Thread(runnable, "Map Loader");
      thread.setDaemon(true);
      return thread;
   });
   @ObfuscatedName("yi")
   public final int minY;
   @ObfuscatedName("yo")
   public final int maxY;
   /**
    * This and the other blend arrays hold per-row running sums for the sliding-window underlay
    * blend in buildTiles. They are indexed by bordered y and are cleared at the start of each
    * plane.
    */
   @ObfuscatedName("ze")
   public final int[] blendHueMultiplier;
   @ObfuscatedName("ap")
   public byte[][][] overlayRotations;
   /**
    * Holds decodeTile's opcode minus 81, so 0 means no underlay; readers mask with 0x7fff and
    * subtract 1 to get the definition id.
    */
   @ObfuscatedName("bz")
   public short[][][] underlayIds;
   /**
    * Recreated on each load attempt that gets past the data and readiness checks; load copies
    * bounds, border and the tile arrays into it.
    */
   @ObfuscatedName("ca")
   @ObfuscatedSignature(
      signature = "Lhj;"
   )
   public CollisionMap scene;
   @ObfuscatedName("ce")
   public final int sizeX;
   /**
    * Up to 64 decoded definitions keyed by id, filled on demand by getUnderlay.
    */
   @ObfuscatedName("co")
   @ObfuscatedSignature(
      signature = "Lmi;"
   )
   public LruCache underlayCache = new LruCache(64);
   @ObfuscatedName("dt")
   public final int[][][] heightBuffer;
   @ObfuscatedName("dw")
   public final int[] blendSaturation;
   /**
    * Supplies sizeX, sizeY and the id, and whether it is top level, which decides the border and
    * which publishing steps load runs.
    */
   @ObfuscatedName("ep")
   @ObfuscatedSignature(
      signature = "Ldz;"
   )
   public final NpcTable worldView;
   @ObfuscatedName("eq")
   public int status;
   /**
    * Per-tile flag bytes from decodeTile. Bit 1 marks the tile in the collision map, bit 2 on
    * plane 1 shifts collision one plane down and marks a bridge, bit 16 lets low-memory mode skip
    * the tile, and bit 4 is copied upward by propagateTileFlags.
    */
   @ObfuscatedName("ev")
   public byte[][][] tileSettings;
   /**
    * Border-stripped copy, sizeX by sizeY per plane, taken at the end of a top-level load.
    */
   @ObfuscatedName("fb")
   public byte[][][] tileSettingsCopy;
   @ObfuscatedName("hg")
   @ObfuscatedSignature(
      signature = "[Lku;"
   )
   public MinimapScale[] collisionMaps;
   /**
    * Null until start; isDone and waitForLoad need start to have been called first.
    */
   @ObfuscatedName("hp")
   public Future loadFuture;
   @ObfuscatedName("ii")
   public final int[] blendCount;
   @ObfuscatedName("is")
   public final int extendedSizeY;
   @ObfuscatedName("jf")
   public final int sizeY;
   @ObfuscatedName("jg")
   public final int[] blendLightness;
   @ObfuscatedName("kx")
   public final int minX;
   /**
    * Input in 8-tile chunk units. On the non-instanced path load asserts baseX == chunkX * 8 - 48;
    * for example, chunkX 400 requires baseX 3152.
    */
   @ObfuscatedName("ll")
   public int chunkX;
   @ObfuscatedName("mn")
   public int baseY;
   @ObfuscatedName("nm")
   public int[][][] tileHeightsCopy;
   @ObfuscatedName("nn")
   @ObfuscatedSignature(
      signature = "Lpm;"
   )
   public RSNodeDeque deque = new RSNodeDeque();
   /**
    * load checks this for null before its top-level callbacks.
    */
   @ObfuscatedName("nu")
   public final DrawCallbacks drawCallbacks;
   @ObfuscatedName("ow")
   public int baseX;
   /**
    * Parallel per-region arrays of file ids, keys and loaded data. load fills the data slots in
    * place, so a retry fetches only what is still missing.
    */
   @ObfuscatedName("px")
   public final MapLoadUtil regionData;
   @ObfuscatedName("qf")
   public int chunkY;
   /**
    * Reused for each plane in buildTiles; only interior entries are written.
    */
   @ObfuscatedName("qp")
   public final int[][] tileShading;
   @ObfuscatedName("qz")
   public short[][][] overlayIds;
   @ObfuscatedName("rq")
   public final int maxX;
   /**
    * Extra margin in 8-tile chunks beyond the view size; the constructor asserts it is zero unless
    * the view is top level.
    */
   @ObfuscatedName("rt")
   public final int extraRadius;
   /**
    * Sized one more than the extended size on each axis because a tile reads heights at all four
    * of its corners. It is passed into the scene's constructor, so later writes here are the
    * heights the scene uses.
    */
   @ObfuscatedName("te")
   public int[][][] tileHeights;
   @ObfuscatedName("th")
   public byte[][][] overlayShapes;
   @ObfuscatedName("ti")
   public final int[] blendHue;
   /**
    * Allocated once and never cleared by load, so values persist across loads. fillMissingArea
    * writes 127 on plane 0, and buildTiles reads these values as shadow terms.
    */
   @ObfuscatedName("tk")
   public final byte[][][] tileShadows;
   /**
    * Opened by run and closed in its finally block; while it is null, saveXtea does nothing and
    * loadXtea returns null.
    */
   @ObfuscatedName("tv")
   public RandomAccessFile xteaFile;
   @ObfuscatedName("ul")
   public final int extendedSizeX;
   @ObfuscatedName("ux")
   @ObfuscatedSignature(
      signature = "Lmi;"
   )
   public LruCache overlayCache = new LruCache(64);
   /**
    * 40 for top-level views and 0 otherwise; scene coordinates plus border give indexes into the
    * extended arrays.
    */
   @ObfuscatedName("vu")
   public final int border;

   @ObfuscatedSignature(
      signature = "(Lnet/runelite/api/hooks/DrawCallbacks;ILdz;Lrl1;)V"
   )
   public MapLoader(DrawCallbacks drawCallbacks, int extraRadius, NpcTable worldView, MapLoadUtil regionData) {
      // Only top-level views may have an extra radius.
      assert extraRadius == 0 || worldView.isTopLevel();

      this.drawCallbacks = drawCallbacks;
      this.sizeX = worldView.sizeX;
      this.sizeY = worldView.sizeY;
      int border;
      if(worldView.isTopLevel()) {
         border = 40;
      } else {
         border = 0;
      }

      // For example, sizeX 104 with border 40 gives extendedSizeX 184.
      this.extendedSizeX = border * 2 + worldView.sizeX;
      this.extendedSizeY = border * 2 + worldView.sizeY;
      this.border = border;
      this.extraRadius = extraRadius;
      // For example, extraRadius 2 gives minX -16 and maxX sizeX + 16. Bordered indexes stay
      // non-negative only while extraRadius * 8 does not exceed border.
      this.minX = -extraRadius * 8;
      this.minY = -extraRadius * 8;
      this.maxX = worldView.sizeX + extraRadius * 8;
      this.maxY = worldView.sizeY + extraRadius * 8;
      this.worldView = worldView;
      this.regionData = regionData;
      // The +1 on each axis leaves room for the far corner of the last tile.
      this.heightBuffer = new int[4][this.extendedSizeX + 1][this.extendedSizeY + 1];
      this.tileShadows = new byte[4][this.extendedSizeX + 1][this.extendedSizeY + 1];
      this.tileShading = new int[this.extendedSizeX + 1][this.extendedSizeY + 1];
      this.blendHue = new int[this.extendedSizeY];
      this.blendSaturation = new int[this.extendedSizeY];
      this.blendLightness = new int[this.extendedSizeY];
      this.blendHueMultiplier = new int[this.extendedSizeY];
      this.blendCount = new int[this.extendedSizeY];
   }

   @ObfuscatedName("xg")
   @ObfuscatedSignature(
      signature = "(I)Ljy;"
   )
   public UnderlayDefinition getUnderlay(int id) {
      // On a miss this loads group 1 from cache index 2. A missing file still produces a default
      // definition, which is post-decoded and cached, so the same id is not fetched again.
      UnderlayDefinition underlay = (UnderlayDefinition)this.underlayCache.get(id);
      if(underlay != null) {
         return underlay;
      } else {
         RSCacheIndex index = client.cacheIndexes[2];
         byte[] data = index.loadData(1, id);
         underlay = new UnderlayDefinition();
         if(data != null) {
            underlay.decode(new RSBuffer(data), id);
         }

         underlay.postDecode();
         this.underlayCache.put(underlay, id);
         return underlay;
      }
   }

   @ObfuscatedName("xi")
   public void saveXtea(int region, int regionX, int regionY, int[] keys) {
      if(this.xteaFile != null) {
         try {
            // each entry: a marker byte, two check values and four key words
            this.xteaFile.seek(region * 25);
            // The marker byte 1 is what loadXtea checks before trusting the slot.
            this.xteaFile.writeByte(1);
            this.xteaFile.writeInt(regionX);
            this.xteaFile.writeInt(regionY);

            for(int i = 0; i < 4; ++i) {
               this.xteaFile.writeInt(keys[i]);
            }
         } catch (IOException e) {
            client.logger.error("io error saving xtea", e);
         }

      }
   }

   @ObfuscatedName("zg")
   public void buildTiles() {
      // First pass: every tile with settings bit 1 is marked in a collision map. Where plane 1
      // carries bit 2 the mark goes one plane lower, so a plane-0 tile under such a spot gets
      // collisionPlane -1 and is skipped. For example, a plane-2 tile is marked in
      // collisionMaps[1].
      for(int plane = 0; plane < 4; ++plane) {
         for(int x = 0; x < this.sizeX; ++x) {
            int localX = x + this.border;

            for(int y = 0; y < this.sizeY; ++y) {
               int localY = y + this.border;
               if((this.tileSettings[plane][localX][localY] & 1) == 1) {
                  int collisionPlane = plane;
                  if((this.tileSettings[1][localX][localY] & 2) == 2) {
                     collisionPlane = plane - 1;
                  }

                  if(collisionPlane >= 0) {
                     this.collisionMaps[collisionPlane].markTile(x, y);
                  }
               }
            }
         }
      }

      // Length of the light vector (-50, -10, -50) scaled by 3: 50² + 10² + 50² = 5100, sqrt gives
      // 71, 71 * 768 = 54528, and >> 8 gives 213. The same vector is passed to setLightDirection
      // below.
      int lightMagnitude = (int)Math.sqrt(5100.0D) * 768 >> 8;

      for(int plane = 0; plane < 4; ++plane) {
         byte[][] shadows = this.tileShadows[plane];

         // Only interior tiles are shaded, because each one reads its four neighbours.
         for(int y = 1; y < this.scene.height - 1; ++y) {
            for(int x = 1; x < this.scene.width - 1; ++x) {
               // Central differences of the corner heights give the slope along x and y.
               int slopeX = this.tileHeights[plane][x + 1][y] - this.tileHeights[plane][x - 1][y];
               int slopeY = this.tileHeights[plane][x][y + 1] - this.tileHeights[plane][x][y - 1];
               // The normal is (slopeX, 256, slopeY) scaled to length 256. For flat ground the
               // length is 256, normalY is 256, and light = -2560 / 213 + 96 = -12 + 96 = 84.
               int length = (int)Math.sqrt((double)(slopeY * slopeY + slopeX * slopeX + 65536));
               int normalX = (slopeX << 8) / length;
               int normalY = 65536 / length;
               int normalZ = (slopeY << 8) / length;
               int light = (normalZ * -50 + normalX * -50 + normalY * -10) / lightMagnitude + 96;
               // Shadow weights are one quarter for west and south, one eighth for east and north,
               // and one half for the tile itself. With all five at 127 the shadow is 31 + 31 + 15
               // + 15 + 63 = 155, so light 84 gives -71, which packHSL2 later clamps to lightness
               // 2.
               int shadow = (shadows[x - 1][y] >> 2) + (shadows[x][y - 1] >> 2) + (shadows[x + 1][y] >> 3) + (shadows[x][y + 1] >> 3) + (shadows[x][y] >> 1);
               this.tileShading[x][y] = light - shadow;
            }
         }

         // The row sums must start at zero for each plane because the window below only adds and
         // subtracts.
         for(int y = 0; y < this.extendedSizeY; ++y) {
            this.blendHue[y] = 0;
            this.blendSaturation[y] = 0;
            this.blendLightness[y] = 0;
            this.blendHueMultiplier[y] = 0;
            this.blendCount[y] = 0;
         }

         // underlay colours are averaged over a sliding window five tiles either way
         for(int x = -5; x < this.extendedSizeX + 5; ++x) {
            for(int y = 0; y < this.extendedSizeY; ++y) {
               // Column x + 5 enters and column x - 5 leaves, so after step x each row sum covers
               // columns x - 4 through x + 5.
               int addX = x + 5;
               if(addX >= 0 && addX < this.extendedSizeX) {
                  // The 0x7fff mask and the minus 1 undo decodeTile's opcode - 81 storage.
                  int underlayId = this.underlayIds[plane][addX][y] & 0x7fff;
                  if(underlayId > 0) {
                     UnderlayDefinition underlay = this.getUnderlay(underlayId - 1);
                     this.blendHue[y] += underlay.getHue();
                     this.blendSaturation[y] += underlay.getSaturation();
                     this.blendLightness[y] += underlay.getLightness();
                     this.blendHueMultiplier[y] += underlay.getHueMultiplier();
                     ++this.blendCount[y];
                  }
               }

               int removeX = x - 5;
               if(removeX >= 0 && removeX < this.extendedSizeX) {
                  int underlayId = this.underlayIds[plane][removeX][y] & 0x7fff;
                  if(underlayId > 0) {
                     UnderlayDefinition underlay = this.getUnderlay(underlayId - 1);
                     this.blendHue[y] -= underlay.getHue();
                     this.blendSaturation[y] -= underlay.getSaturation();
                     this.blendLightness[y] -= underlay.getLightness();
                     this.blendHueMultiplier[y] -= underlay.getHueMultiplier();
                     --this.blendCount[y];
                  }
               }
            }

            // Only columns with a neighbour on both sides produce tiles, because setTile reads
            // heights and shading at x + 1.
            if(x >= 1 && x < this.extendedSizeX - 1) {
               int hueSum = 0;
               int saturationSum = 0;
               int lightnessSum = 0;
               int multiplierSum = 0;
               int countSum = 0;

               // The same enter-and-leave window runs along y over the row sums, giving a box sum
               // of underlay values around each tile.
               for(int y = -5; y < this.extendedSizeY + 5; ++y) {
                  int addY = y + 5;
                  if(addY >= 0 && addY < this.extendedSizeY) {
                     hueSum += this.blendHue[addY];
                     saturationSum += this.blendSaturation[addY];
                     lightnessSum += this.blendLightness[addY];
                     multiplierSum += this.blendHueMultiplier[addY];
                     countSum += this.blendCount[addY];
                  }

                  int removeY = y - 5;
                  if(removeY >= 0 && removeY < this.extendedSizeY) {
                     hueSum -= this.blendHue[removeY];
                     saturationSum -= this.blendSaturation[removeY];
                     lightnessSum -= this.blendLightness[removeY];
                     multiplierSum -= this.blendHueMultiplier[removeY];
                     countSum -= this.blendCount[removeY];
                  }

                  // In low-memory mode a tile with settings bit 16 is dropped unless plane 0 has
                  // bit 2 at the same spot.
                  if(y >= 1 && y < this.extendedSizeY - 1 && (!client.lowMemory || (this.tileSettings[0][x][y] & 2) != 0 || (this.tileSettings[plane][x][y] & 16) == 0)) {
                     // Tracks the lowest plane that produced a tile; load resets it to 99 and uses
                     // it for setMinimumPlane in low-memory mode.
                     if(plane < KitDefinition.minimumPlane) {
                        KitDefinition.minimumPlane = plane;
                     }

                     int underlayId = this.underlayIds[plane][x][y] & 0x7fff;
                     int overlayId = this.overlayIds[plane][x][y] & 0x7fff;
                     // Tiles with neither underlay nor overlay are never passed to setTile.
                     if(underlayId > 0 || overlayId > 0) {
                        int heightSw = this.tileHeights[plane][x][y];
                        int heightSe = this.tileHeights[plane][x + 1][y];
                        int heightNe = this.tileHeights[plane][x + 1][y + 1];
                        int heightNw = this.tileHeights[plane][x][y + 1];
                        int shadingSw = this.tileShading[x][y];
                        int shadingSe = this.tileShading[x + 1][y];
                        int shadingNe = this.tileShading[x + 1][y + 1];
                        int shadingNw = this.tileShading[x][y + 1];
                        int underlayHsl = -1;
                        int underlayMinimapHsl = -1;
                        if(underlayId > 0) {
                           // Hue is weighted by each underlay's multiplier, while saturation and
                           // lightness are plain averages. countSum is at least 1 here because the
                           // tile's own underlay lies inside both windows.
                           int hue = hueSum * 256 / multiplierSum;
                           int saturation = saturationSum / countSum;
                           int lightness = lightnessSum / countSum;
                           underlayHsl = packHSL(hue, saturation, lightness);
                           underlayMinimapHsl = underlayHsl;
                        }

                        int underlayRgb = 0;
                        if(underlayMinimapHsl != -1) {
                           // The minimap colour is the blended underlay at a fixed lightness
                           // factor of 96, looked up in the palette.
                           underlayRgb = Huffman.colorPalette[packHSL2(underlayMinimapHsl, 96)];
                        }

                        if(overlayId == 0) {
                           // With no overlay the tile gets shape 0, rotation 0 and texture -1, and
                           // all four overlay colours are 0.
                           this.scene.setTile(plane, x, y, 0, 0, -1, heightSw, heightSe, heightNe, heightNw, packHSL2(underlayHsl, shadingSw), packHSL2(underlayHsl, shadingSe), packHSL2(underlayHsl, shadingNe), packHSL2(underlayHsl, shadingNw), 0, 0, 0, 0, underlayRgb, 0);
                        } else {
                           // decodeTile stores shape as 0 to 11; the +1 keeps 0 free for a plain
                           // tile.
                           int shape = this.overlayShapes[plane][x][y] + 1;
                           byte rotation = this.overlayRotations[plane][x][y];
                           TileOverlayDefinition overlay = this.getOverlay(overlayId - 1);
                           int texture = overlay.getTexture();
                           int overlayMinimapHsl;
                           int overlayHsl;
                           // A textured overlay takes its minimap colour from the texture's
                           // default colour and sets overlayHsl to -1, so packHSL2ClampLightness
                           // returns only the clamped shading.
                           if(texture >= 0) {
                              overlayMinimapHsl = EnumComposition.defaultColors.getDefaultColor(texture);
                              overlayHsl = -1;
                           } else if(overlay.getPrimaryRgb() == 16711935) {
                              overlayHsl = -2;
                              texture = -1;
                              overlayMinimapHsl = -2;
                           } else {
                              overlayHsl = packHSL(ColorUtil.getOverlayHue(overlay), overlay.getSaturation(), overlay.getLightness());
                              overlayMinimapHsl = overlayHsl;
                           }

                           int overlayRgb = 0;
                           if(overlayMinimapHsl != -2) {
                              overlayRgb = Huffman.colorPalette[packHSL2ClampLightness(overlayMinimapHsl, 96)];
                           }

                           // A secondary colour replaces only the minimap colour; the tile corner
                           // colours still come from overlayHsl.
                           if(overlay.getSecondaryRgb() != -1) {
                              overlayMinimapHsl = packHSL(overlay.getSecondaryHue(), overlay.getSecondarySaturation(), overlay.getSecondaryLightness());
                              overlayRgb = Huffman.colorPalette[packHSL2ClampLightness(overlayMinimapHsl, 96)];
                           }

                           this.scene.setTile(plane, x, y, shape, rotation, texture, heightSw, heightSe, heightNe, heightNw, packHSL2(underlayHsl, shadingSw), packHSL2(underlayHsl, shadingSe), packHSL2(underlayHsl, shadingNe), packHSL2(underlayHsl, shadingNw), packHSL2ClampLightness(overlayHsl, shadingSw), packHSL2ClampLightness(overlayHsl, shadingSe), packHSL2ClampLightness(overlayHsl, shadingNe), packHSL2ClampLightness(overlayHsl, shadingNw), underlayRgb, overlayRgb);
                        }
                     }
                  }
               }
            }
         }

         // Normals are computed for all interior tiles of the extended area after every tile on
         // this plane has been set.
         for(int y = 1; y < this.extendedSizeY - 1; ++y) {
            for(int x = 1; x < this.extendedSizeX - 1; ++x) {
               this.scene.computeNormal(plane, x, y, 0);
            }
         }
      }

      this.scene.setLightDirection(-50, -10, -50);

      // Bridges are taken only from settings bit 2 on plane 1, the same test the collision pass
      // uses.
      for(int x = 0; x < this.extendedSizeX; ++x) {
         for(int y = 0; y < this.extendedSizeY; ++y) {
            if((this.tileSettings[1][x][y] & 2) == 2) {
               this.scene.markBridge(x, y);
            }
         }
      }

   }

   @ObfuscatedName("xj")
   public void waitForLoad() {
      try {
         // Blocks until the load task ends. Any failure, including interruption or the task's own
         // exception, is rethrown wrapped in a RuntimeException.
         this.loadFuture.get();
      } catch (Throwable t) {
         throw new RuntimeException(t);
      }
   }

   @ObfuscatedName("aj")
   public void fillEmptyChunk(int plane, int x, int y) {
      // Flattens an 8x8 chunk to height 0, then blends its west column and south row with the
      // neighbouring chunk so no step appears at the seam.
      int localX = x + this.border;
      int localY = y + this.border;

      int i;
      for(i = 0; i < 8; ++i) {
         for(int j = 0; j < 8; ++j) {
            this.tileHeights[plane][i + localX][j + localY] = 0;
         }
      }

      // Rows 1 to 7 of the west column copy heights from the column just outside the chunk.
      if(localX > 0) {
         for(i = 1; i < 8; ++i) {
            this.tileHeights[plane][localX][i + localY] = this.tileHeights[plane][localX - 1][i + localY];
         }
      }

      if(localY > 0) {
         for(i = 1; i < 8; ++i) {
            this.tileHeights[plane][i + localX][localY] = this.tileHeights[plane][i + localX][localY - 1];
         }
      }

      // The corner takes the first non-zero height from the west, the south, then the south-west;
      // if all are zero it stays 0.
      if(localX > 0 && this.tileHeights[plane][localX - 1][localY] != 0) {
         this.tileHeights[plane][localX][localY] = this.tileHeights[plane][localX - 1][localY];
      } else if(localY > 0 && this.tileHeights[plane][localX][localY - 1] != 0) {
         this.tileHeights[plane][localX][localY] = this.tileHeights[plane][localX][localY - 1];
      } else if(localX > 0 && localY > 0 && this.tileHeights[plane][localX - 1][localY - 1] != 0) {
         this.tileHeights[plane][localX][localY] = this.tileHeights[plane][localX - 1][localY - 1];
      }

   }

   @ObfuscatedName("df")
   public int[][][] copyTileHeights() {
      // Border-stripped heights including the far corners. For example, sizeX 104 with border 40
      // copies bordered x from 40 through 144.
      int[][][] heights = new int[4][this.sizeX + 1][this.sizeY + 1];

      for(int plane = 0; plane < 4; ++plane) {
         for(int x = 0; x < this.sizeX + 1; ++x) {
            for(int y = 0; y < this.sizeY + 1; ++y) {
               heights[plane][x][y] = this.tileHeights[plane][x + this.border][y + this.border];
            }
         }
      }

      return heights;
   }

   @ObfuscatedName("dg")
   public void propagateTileFlags() {
      // Only planes 1 and 2 are updated. Where the scene reports the plane above as flagged, bit 4
      // from the plane below is ORed into this plane's settings.
      for(int plane = 1; plane <= 2; ++plane) {
         for(int x = 0; x < this.extendedSizeX; ++x) {
            for(int y = 0; y < this.extendedSizeY; ++y) {
               if(this.scene.isFlagged(this.scene.getTileSettings(plane + 1, x, y))) {
                  this.tileSettings[plane][x][y] |= this.tileSettings[plane - 1][x][y] & 4;
               }
            }
         }
      }

   }

   @ObfuscatedName("ef")
   public boolean isDone() {
      // Non-blocking; it throws if start has not set loadFuture.
      return this.loadFuture.isDone();
   }

   @ObfuscatedName("gw")
   public void fillMissingArea(int x, int y, int width, int height) {
      // Both bounds are inclusive, so x = 0 with width 64 covers columns 0 through 64, which is 65
      // tiles.
      for(int tileY = y; tileY <= y + height; ++tileY) {
         for(int tileX = x; tileX <= width + x; ++tileX) {
            if(tileX >= this.minX && tileX < this.maxX && tileY >= this.minY && tileY < this.maxY) {
               int localX = tileX + this.border;
               int localY = tileY + this.border;
               // Plane-0 tiles in a missing area get shadow 127, which darkens them in buildTiles'
               // shading.
               this.tileShadows[0][localX][localY] = 127;
               // Edge tiles copy the height just outside the area. Later checks overwrite earlier
               // ones, so corner tiles end up with the y-neighbour's height.
               if(tileX == x && tileX > 0) {
                  this.tileHeights[0][localX][localY] = this.tileHeights[0][localX - 1][localY];
               }

               if(tileX == width + x && tileX < this.extendedSizeX - 1) {
                  this.tileHeights[0][localX][localY] = this.tileHeights[0][localX + 1][localY];
               }

               if(tileY == y && tileY > 0) {
                  this.tileHeights[0][localX][localY] = this.tileHeights[0][localX][localY - 1];
               }

               if(tileY == y + height && tileY < this.extendedSizeY - 1) {
                  this.tileHeights[0][localX][localY] = this.tileHeights[0][localX][localY + 1];
               }
            }
         }
      }

   }

   @ObfuscatedName("in")
   public int[] loadXtea(int region, int regionX, int regionY) {
      // Returns null when the file is missing, the slot marker is not 1, the stored region
      // coordinates differ, the slot lies past the end of the file, or an I/O error occurs.
      if(this.xteaFile == null) {
         return null;
      } else {
         try {
            int[] keys = new int[4];
            // Each slot is 25 bytes: 1 marker + 2 * 4 coordinates + 4 * 4 key words. For example,
            // region 12850 starts at byte 321250.
            this.xteaFile.seek(region * 25);
            if(this.xteaFile.readByte() != 1) {
               return null;
            } else {
               int storedX = this.xteaFile.readInt();
               int storedY = this.xteaFile.readInt();
               if(storedX == regionX && regionY == storedY) {
                  for(int i = 0; i < 4; ++i) {
                     keys[i] = this.xteaFile.readInt();
                  }

                  return keys;
               } else {
                  return null;
               }
            }
         } catch (EOFException e) {
            return null;
         } catch (IOException e) {
            client.logger.error("io error loading xtea", e);
            return null;
         }
      }
   }

   @ObfuscatedName("jn")
   @ObfuscatedSignature(
      signature = "(Lvy;IIIIII)V"
   )
   public void decodeTile(RSBuffer buffer, int plane, int x, int y, int noiseX, int noiseY, int rotation) {
      // Only in-range tiles on planes 0 to 3 are stored; everything else goes to the skipping
      // branch below.
      if(plane >= 0 && plane < 4 && x >= this.minX && x < this.maxX && y >= this.minY && y < this.maxY) {
         int localX = x + this.border;
         int localY = y + this.border;
         // Settings are reset so a tile without a settings opcode ends up with 0.
         this.tileSettings[plane][localX][localY] = 0;

         while(true) {
            while(true) {
               // Opcodes 2 to 49, 50 to 81, and 82 and above set overlay, settings and underlay,
               // and can repeat. Opcodes 0 and 1 end the tile with its height.
               int opcode = buffer.readOpcode();
               if(opcode == 0) {
                  if(plane == 0) {
                     // Plane 0 without an explicit height uses procedural noise; getNoiseHeight's
                     // 10 to 60 range gives heights -80 to -480. Upper planes sit 240 above the
                     // plane below.
                     this.tileHeights[0][localX][localY] = -getNoiseHeight(noiseX + 932731, noiseY + 556238) * 8;
                  } else {
                     this.tileHeights[plane][localX][localY] = this.tileHeights[plane - 1][localX][localY] - 240;
                  }

                  return;
               }

               if(opcode == 1) {
                  // A stored height of 1 is treated as 0, and the value is scaled by 8 and
                  // negated. For example, 20 gives -160 on plane 0.
                  int height = buffer.readUByte();
                  if(height == 1) {
                     height = 0;
                  }

                  if(plane == 0) {
                     this.tileHeights[0][localX][localY] = -height * 8;
                  } else {
                     this.tileHeights[plane][localX][localY] = this.tileHeights[plane - 1][localX][localY] - height * 8;
                  }

                  return;
               }

               if(opcode <= 49) {
                  this.overlayIds[plane][localX][localY] = (short)buffer.readUShort();
                  // Shape is (opcode - 2) / 4, giving 0 to 11. Rotation adds the chunk rotation
                  // before masking, since + binds tighter than &. For example, opcode 7 with
                  // rotation 1 gives shape 1 and rotation (5 + 1) & 3 = 2.
                  this.overlayShapes[plane][localX][localY] = (byte)((opcode - 2) / 4);
                  this.overlayRotations[plane][localX][localY] = (byte)(opcode - 2 + rotation & 3);
               } else if(opcode <= 81) {
                  // Opcodes 50 to 81 give settings 1 to 32.
                  this.tileSettings[plane][localX][localY] = (byte)(opcode - 49);
               } else {
                  this.underlayIds[plane][localX][localY] = (short)(opcode - 81);
               }
            }
         }
      } else {
         // tile is outside the loaded area: consume its data without storing it
         while(true) {
            // The stream must be consumed byte for byte, or the next tile would read from the
            // wrong place. Only opcodes 1 to 49 carry payload bytes.
            int opcode = buffer.readOpcode();
            if(opcode == 0) {
               return;
            }

            if(opcode == 1) {
               buffer.readUByte();
               return;
            }

            if(opcode <= 49) {
               buffer.readUShort();
            }
         }
      }
   }

   @ObfuscatedName("kn")
   public byte[][][] copyTileSettings() {
      // Border-stripped settings for planes 0 to 3.
      byte[][][] settings = new byte[4][this.sizeX][this.sizeY];

      for(int plane = 0; plane < 4; ++plane) {
         for(int x = 0; x < this.sizeX; ++x) {
            for(int y = 0; y < this.sizeY; ++y) {
               settings[plane][x][y] = this.tileSettings[plane][x + this.border][y + this.border];
            }
         }
      }

      return settings;
   }

   @ObfuscatedName("lr")
   public TileImpl[][][] copyTiles() {
      // Copies tile references from the border-stripped part of the scene grid; the tiles
      // themselves are shared, not duplicated.
      TileImpl[][][] tiles = new TileImpl[4][this.sizeX][this.sizeY];

      for(int plane = 0; plane < 4; ++plane) {
         for(int x = 0; x < this.sizeX; ++x) {
            for(int y = 0; y < this.sizeY; ++y) {
               tiles[plane][x][y] = this.scene.tiles[plane][x + this.border][y + this.border];
            }
         }
      }

      return tiles;
   }

   @ObfuscatedName("mw")
   @ObfuscatedSignature(
      signature = "(I)Lkh;"
   )
   public TileOverlayDefinition getOverlay(int id) {
      // Same pattern as getUnderlay, but reads group 4; a missing file is cached as a default
      // definition.
      TileOverlayDefinition overlay = (TileOverlayDefinition)this.overlayCache.get(id);
      if(overlay != null) {
         return overlay;
      } else {
         RSCacheIndex index = client.cacheIndexes[2];
         byte[] data = index.loadData(4, id);
         overlay = new TileOverlayDefinition();
         if(data != null) {
            overlay.decode(new RSBuffer(data), id);
         }

         overlay.postDecode();
         this.overlayCache.put(overlay, id);
         return overlay;
      }
   }

   @ObfuscatedName("nl")
   @ObfuscatedSignature(
      signature = "([BIIIIIIIII[Lku;)V"
   )
   public void loadTemplateChunkTerrain(byte[] data, int plane, int x, int y, int sourcePlane, int sourceX, int sourceY, int rotation, int offsetX, int offsetY, MinimapScale[] collisions) {
      // Clears bit 0x40000000 in the target chunk's collision flags. Row and column 0 and anything
      // beyond the map size are skipped.
      for(int dx = 0; dx < 8; ++dx) {
         for(int dy = 0; dy < 8; ++dy) {
            if(x + dx > 0 && x + dx < collisions[plane].width && dy + y > 0 && dy + y < collisions[plane].height) {
               collisions[plane].flags[x + dx][dy + y] &= 0xbfffffff;
            }
         }
      }

      // The whole source region is stored as 4 planes of 64x64 tiles. Every tile must be decoded
      // in order, but only the one chosen 8x8 chunk is written; the rest go through with plane -1
      // and are discarded.
      RSBuffer buffer = new RSBuffer(data);

      for(int tilePlane = 0; tilePlane < 4; ++tilePlane) {
         for(int tileX = 0; tileX < 64; ++tileX) {
            for(int tileY = 0; tileY < 64; ++tileY) {
               if(sourcePlane == tilePlane && tileX >= sourceX && tileX < sourceX + 8 && tileY >= sourceY && tileY < sourceY + 8) {
                  // The tile's position within its chunk is rotated and then placed at the target
                  // chunk origin.
                  int rotatedX = x + rotateChunkX(tileX & 7, tileY & 7, rotation);
                  int rotatedY = y + rotateChunkY(tileX & 7, tileY & 7, rotation);
                  // Noise coordinates ignore rotation and resolve to the source position. For
                  // example, zoneX 3 with sourceZoneX 400 gives offsetX 3176, so noiseX = 24 + dx
                  // + 3176 = 3200 + dx.
                  int noiseX = x + (tileX & 7) + offsetX;
                  int noiseY = offsetY + (tileY & 7) + y;
                  this.decodeTile(buffer, plane, rotatedX, rotatedY, noiseX, noiseY, rotation);
               } else {
                  this.decodeTile(buffer, -1, -1, -1, 0, 0, 0);
               }
            }
         }
      }

   }

   @ObfuscatedName("nn")
   public void start() {
      // A loader may be started only once.
      assert this.loadFuture == null;

      this.loadFuture = executor.submit(this);
   }

   @ObfuscatedName("ok")
   @ObfuscatedSignature(
      signature = "(Ldz;[BII[Lku;)V"
   )
   public void loadLocations(NpcTable view, byte[] data, int x, int y, MinimapScale[] collisions) {
      RSBuffer buffer = new RSBuffer(data);
      // Ids are delta-coded from -1, so a first delta of 1 means id 0, and a delta of 0 ends the
      // stream.
      int id = -1;

      while(true) {
         int idDelta = buffer.readBigSmart();
         if(idDelta == 0) {
            return;
         }

         id += idDelta;
         int position = 0;

         while(true) {
            int positionDelta = buffer.readUnsignedSmart();
            if(positionDelta == 0) {
               break;
            }

            // Positions are delta-coded with an offset of 1. The low 6 bits are y, the next 6 are
            // x, and the bits above are the plane. For example, 4161 gives plane 1, x 1, y 1.
            position += positionDelta - 1;
            int localY = position & 0x3f;
            int localX = position >> 6 & 0x3f;
            int plane = position >> 12;
            // The attribute byte holds the type in its high 6 bits and the orientation in its low
            // 2.
            int attributes = buffer.readUByte();
            int type = attributes >> 2;
            int orientation = attributes & 3;
            int tileX = x + localX;
            int tileY = localY + y;
            // The strict bounds also drop the outermost tile ring.
            if(tileX > this.minX && tileY > this.minY && tileX < this.maxX - 1 && tileY < this.maxY - 1) {
               int collisionPlane = plane;
               // On a bridge spot, collision goes to the plane below; for plane 0 that makes the
               // collision map null.
               if((this.tileSettings[1][tileX + this.border][tileY + this.border] & 2) == 2) {
                  collisionPlane = plane - 1;
               }

               MinimapScale collision = null;
               if(collisionPlane >= 0) {
                  collision = collisions[collisionPlane];
               }

               addLocation(view, plane, tileX, tileY, id, orientation, type, collision);
            }
         }
      }
   }

   @Override
   public void run() {
      try {
         try {
            // The key file is opened read-write under the cache directory. If opening fails the
            // error is logged and loading continues without stored keys.
            this.xteaFile = new RandomAccessFile(ClientPaths.rootDirectory + File.separator + "cache" + File.separator + "xtea", "rw");
         } catch (Exception e) {
            client.logger.error("unable to setup xtea cache", e);
         }

         // load returns false while data or models are still missing. The thread sleeps 20 ms
         // between tries and ignores interrupts.
         while(!this.load()) {
            try {
               Thread.sleep(20L);
            } catch (InterruptedException e) {
               ;
            }
         }
      } catch (Throwable t) {
         // The failure is reported and then rethrown, so waitForLoad sees it through the future.
         reportError("map loading", t);
         throw t;
      } finally {
         // The key file is closed on every exit path.
         try {
            if(this.xteaFile != null) {
               this.xteaFile.close();
            }
         } catch (Exception e) {
            client.logger.error("unable to setup xtea cache", e);
         }

      }

   }

   @ObfuscatedName("tb")
   public boolean areLocationsReady(byte[] data, int x, int y) {
      // Parses the same stream format as loadLocations without placing anything. It does not stop
      // at the first missing model, so every in-range entry is checked.
      RSBuffer buffer = new RSBuffer(data);
      int id = -1;
      boolean ready = true;

      while(true) {
         int idDelta = buffer.readBigSmart();
         if(idDelta == 0) {
            return ready;
         }

         id += idDelta;
         int position = 0;

         while(true) {
            int positionDelta = buffer.readUnsignedSmart();
            if(positionDelta == 0) {
               break;
            }

            position += positionDelta - 1;
            int localY = position & 0x3f;
            int localX = position >> 6 & 0x3f;
            // The attribute byte is read only to keep the buffer aligned.
            buffer.readUByte();
            int tileX = localX + x;
            int tileY = y + localY;
            if(tileX > this.minX && tileY > this.minY && tileX < this.maxX - 1 && tileY < this.maxY - 1) {
               ObjectDefinition definition = ObjectDefinition.getDefinition(id);
               // When render flag bit 16 is set and the definition has cachedModelData, each id
               // listed there must also have its models loaded.
               if((client.renderFlags & 16) != 0 && definition.cachedModelData != null) {
                  if(!definition.areModelsLoaded()) {
                     ready = false;
                  }

                  for(int i = 0; i < definition.cachedModelData.length; ++i) {
                     ObjectDefinition transformed = ObjectDefinition.getDefinition(definition.cachedModelData[i]);
                     if(!transformed.areModelsLoaded()) {
                        ready = false;
                     }
                  }
               } else if(!definition.areModelsLoaded()) {
                  ready = false;
               }
            }
         }
      }
   }

   @ObfuscatedName("tp")
   @ObfuscatedSignature(
      signature = "(Ldz;[BIIIIIII[Lku;)V"
   )
   public void loadTemplateChunkLocations(NpcTable view, byte[] data, int plane, int x, int y, int sourcePlane, int sourceX, int sourceY, int rotation, MinimapScale[] collisions) {
      RSBuffer buffer = new RSBuffer(data);
      int id = -1;

      while(true) {
         int idDelta = buffer.readBigSmart();
         if(idDelta == 0) {
            return;
         }

         id += idDelta;
         int position = 0;

         while(true) {
            int positionDelta = buffer.readUnsignedSmart();
            if(positionDelta == 0) {
               break;
            }

            position += positionDelta - 1;
            int localY = position & 0x3f;
            int localX = position >> 6 & 0x3f;
            int locationPlane = position >> 12;
            int attributes = buffer.readUByte();
            int type = attributes >> 2;
            int orientation = attributes & 3;
            // Only entries on the source plane inside the chosen 8x8 chunk are placed; all other
            // entries are parsed and dropped.
            if(locationPlane == sourcePlane && localX >= sourceX && localX < sourceX + 8 && localY >= sourceY && localY < sourceY + 8) {
               ObjectDefinition definition = ObjectDefinition.getDefinition(id);
               // Rotation takes the object's footprint into account so that multi-tile objects
               // stay inside the chunk after turning.
               int tileX = x + rotateObjectChunkX(localX & 7, localY & 7, rotation, definition.sizeX, definition.sizeY, orientation);
               int tileY = y + rotateObjectChunkY(localX & 7, localY & 7, rotation, definition.sizeX, definition.sizeY, orientation);
               if(tileX > this.minX && tileY > this.minY && tileX < this.maxX - 1 && tileY < this.maxY - 1) {
                  int collisionPlane = plane;
                  if((this.tileSettings[1][tileX + this.border][tileY + this.border] & 2) == 2) {
                     collisionPlane = plane - 1;
                  }

                  MinimapScale collision = null;
                  if(collisionPlane >= 0) {
                     collision = collisions[collisionPlane];
                  }

                  // Orientation is turned with the chunk. For example, orientation 3 with rotation
                  // 1 gives (3 + 1) & 3 = 0.
                  addLocation(view, plane, tileX, tileY, id, orientation + rotation & 3, type, collision);
               }
            }
         }
      }
   }

   @ObfuscatedName("ve")
   @ObfuscatedSignature(
      signature = "([BIIII[Lku;)V"
   )
   public void loadTerrain(byte[] data, int x, int y, int baseX, int baseY, MinimapScale[] collisions) {
      // Requires one collision map per plane.
      assert collisions != null;

      for(int plane = 0; plane < 4; ++plane) {
         for(int dx = 0; dx < 64; ++dx) {
            for(int dy = 0; dy < 64; ++dy) {
               // Clears bit 0x40000000 across the region's 64x64 footprint on every plane,
               // skipping index 0 and anything beyond the map size.
               if(dx + x > 0 && dx + x < collisions[plane].width && y + dy > 0 && y + dy < collisions[plane].height) {
                  collisions[plane].flags[dx + x][y + dy] &= 0xbfffffff;
               }
            }
         }
      }

      RSBuffer buffer = new RSBuffer(data);

      // The decode order (plane, then x, then y) must match the stored order. Noise coordinates
      // are absolute tile positions, so adjoining regions get continuous heights.
      for(int plane = 0; plane < 4; ++plane) {
         for(int dx = 0; dx < 64; ++dx) {
            for(int dy = 0; dy < 64; ++dy) {
               int tileX = dx + x;
               int tileY = y + dy;
               this.decodeTile(buffer, plane, tileX, tileY, tileX + baseX, baseY + tileY, 0);
            }
         }
      }

   }

   @ObfuscatedName("wc")
   public boolean load() {
      // Regions' terrain and location files come from cache index 5.
      RSCacheIndex index = client.cacheIndexes[5];
      int missing = 0;

      // Each slot still null after a fetch counts as missing. Data already fetched stays in
      // regionData, so the next retry skips it.
      for(int i = 0; i < this.regionData.terrainData.length; ++i) {
         if(this.regionData.terrainFileIds[i] != -1 && this.regionData.terrainData[i] == null) {
            this.regionData.terrainData[i] = index.loadData(this.regionData.terrainFileIds[i], 0);
            if(this.regionData.terrainData[i] == null) {
               ++missing;
            }
         }

         if(this.regionData.locationFileIds[i] != -1 && this.regionData.locationData[i] == null) {
            this.regionData.locationData[i] = index.loadEncrypted(this.regionData.locationFileIds[i], 0, this.regionData.xteaKeys[i]);
            if(this.regionData.locationData[i] == null) {
               ++missing;
            }
         }
      }

      if(missing > 0) {
         return false;
      }

      boolean ready = true;

      for(int i = 0; i < this.regionData.terrainData.length; ++i) {
         byte[] locations = this.regionData.locationData[i];
         if(locations != null) {
            // regionId >> 8 is the region x and & 0xff the region y, each 64 tiles wide. For
            // example, regionId 12850 gives 3200, 3200; with baseX 3152 that is x = 48.
            int x = (this.regionData.regionIds[i] >> 8) * 64 - this.baseX;
            int y = (this.regionData.regionIds[i] & 0xff) * 64 - this.baseY;
            if(this.regionData.instanced) {
               x = 0;
               y = 0;
            }

            ready &= this.areLocationsReady(locations, x, y);
         }
      }

      if(!ready) {
         return false;
      }

      // Keys for every region with a location file are written so that later loads can read this
      // region as an extra one.
      for(int i = 0; i < this.regionData.regionIds.length; ++i) {
         int fileId = this.regionData.locationFileIds[i];
         if(fileId != -1) {
            int fileRegionX = index.regionX[fileId];
            int fileRegionY = index.regionY[fileId];
            this.saveXtea(this.regionData.regionIds[i], fileRegionX, fileRegionY, this.regionData.xteaKeys[i]);
         }
      }

      // Fresh arrays on each build, so nothing from a previous scene remains except tileShadows.
      this.tileHeights = new int[4][this.extendedSizeX + 1][this.extendedSizeY + 1];
      this.scene = new CollisionMap(this.worldView.id, 4, this.extendedSizeX, this.extendedSizeY, OsInfo.current.sceneMode, RenderModes.defaultMode, this.tileHeights);
      this.scene.border = this.border;
      this.scene.minX = this.minX;
      this.scene.maxX = this.maxX;
      this.scene.minY = this.minY;
      this.scene.maxY = this.maxY;
      this.scene.loaded = false;
      this.collisionMaps = new MinimapScale[4];

      for(int plane = 0; plane < 4; ++plane) {
         this.collisionMaps[plane] = new MinimapScale(this.sizeX, this.sizeY);
      }

      this.tileSettings = new byte[4][this.extendedSizeX][this.extendedSizeY];
      // Set to 99 so that buildTiles lowers it to the lowest plane that actually gets a tile.
      KitDefinition.minimumPlane = 99;
      this.underlayIds = new short[4][this.extendedSizeX][this.extendedSizeY];
      this.overlayIds = new short[4][this.extendedSizeX][this.extendedSizeY];
      this.overlayShapes = new byte[4][this.extendedSizeX][this.extendedSizeY];
      this.overlayRotations = new byte[4][this.extendedSizeX][this.extendedSizeY];
      this.scene.underlayIds = this.underlayIds;
      this.scene.overlayIds = this.overlayIds;
      this.scene.overlayShapes = this.overlayShapes;
      this.scene.tileSettings = this.tileSettings;
      this.scene.baseX = this.baseX;
      this.scene.baseY = this.baseY;
      this.scene.instanced = this.regionData.instanced;
      this.scene.instanceTemplates = this.regionData.instanceTemplates;
      this.scene.regionIds = this.regionData.regionIds;
      if(!this.regionData.instanced) {
         // Regions inside the outer radius but outside the inner radius are loaded as extras. For
         // example, chunkX 400 with extraRadius 2 gives outer x 49 to 51 and inner x 49 to 50, so
         // column 51 is extra.
         int innerRadius = 6;
         int outerRadius = this.extraRadius + 6;
         int outerMinX = this.chunkX - outerRadius >> 3;
         int outerMaxX = outerRadius + this.chunkX >> 3;
         int outerMinY = this.chunkY - outerRadius >> 3;
         int outerMaxY = outerRadius + this.chunkY >> 3;
         int innerMinX = this.chunkX - innerRadius >> 3;
         int innerMaxX = innerRadius + this.chunkX >> 3;
         int innerMinY = this.chunkY - innerRadius >> 3;
         int innerMaxY = innerRadius + this.chunkY >> 3;
         int extraCount = 0;

         // regions in the outer ring that the region list does not cover
         for(int regionX = outerMinX; regionX <= outerMaxX; ++regionX) {
            for(int regionY = outerMinY; regionY <= outerMaxY; ++regionY) {
               if(regionX < innerMinX || regionX > innerMaxX || regionY < innerMinY || regionY > innerMaxY) {
                  ++extraCount;
               }
            }
         }

         int[] extraRegionIds = new int[extraCount];
         byte[][] extraTerrain = new byte[extraCount][];
         byte[][] extraLocations = new byte[extraCount][];
         boolean[] extraReady = new boolean[extraCount];
         int extraIndex = 0;

         for(int regionX = outerMinX; regionX <= outerMaxX; ++regionX) {
            for(int regionY = outerMinY; regionY <= outerMaxY; ++regionY) {
               if(regionX < innerMinX || regionX > innerMaxX || regionY < innerMinY || regionY > innerMaxY) {
                  int regionId = regionY | regionX << 8;
                  extraRegionIds[extraIndex] = regionId;
                  // An extra region is loaded only if both files exist and keys are stored on
                  // disk. Its extraReady slot stays false otherwise, or if decryption fails or its
                  // models are not ready.
                  int terrainFileId = index.getFileId("m" + regionX + "_" + regionY);
                  int locationFileId = index.getFileId("l" + regionX + "_" + regionY);
                  if(terrainFileId != -1 && locationFileId != -1) {
                     extraTerrain[extraIndex] = index.loadData(terrainFileId, 0);
                     int fileRegionX = index.regionX[locationFileId];
                     int fileRegionY = index.regionY[locationFileId];
                     int[] keys = this.loadXtea(regionId, fileRegionX, fileRegionY);
                     if(keys != null) {
                        try {
                           extraLocations[extraIndex] = index.loadEncrypted(locationFileId, 0, keys);
                        } catch (Exception e) {
                           client.logger.error("error decrypting map data", e);
                        }

                        int x = regionX * 64 - this.baseX;
                        int y = regionY * 64 - this.baseY;
                        if(this.regionData.instanced) {
                           x = 0;
                           y = 0;
                        }

                        extraReady[extraIndex] = extraTerrain[extraIndex] != null && extraLocations[extraIndex] != null && this.areLocationsReady(extraLocations[extraIndex], x, y);
                     }
                  }

                  ++extraIndex;
               }
            }
         }

         // All terrain is decoded before any missing area is filled, so fillMissingArea can copy
         // heights from decoded neighbours.
         for(int i = 0; i < this.regionData.terrainData.length; ++i) {
            byte[] terrain = this.regionData.terrainData[i];
            if(terrain != null) {
               int regionId = this.regionData.regionIds[i];
               int x = (regionId >> 8 << 6) - this.baseX;
               int y = ((regionId & 0xff) << 6) - this.baseY;
               assert this.chunkX * 8 - 48 == this.baseX;

               assert this.chunkY * 8 - 48 == this.baseY;

               this.loadTerrain(terrain, x, y, this.baseX, this.baseY, this.collisionMaps);
            }
         }

         for(int i = 0; i < extraRegionIds.length; ++i) {
            if(extraReady[i]) {
               int regionId = extraRegionIds[i];
               int x = (regionId >> 8 << 6) - this.baseX;
               int y = ((regionId & 0xff) << 6) - this.baseY;
               this.loadTerrain(extraTerrain[i], x, y, this.baseX, this.baseY, this.collisionMaps);
            }
         }

         for(int i = 0; i < this.regionData.terrainData.length; ++i) {
            byte[] terrain = this.regionData.terrainData[i];
            // Missing regions are filled only while chunkY is below 800.
            if(terrain == null && this.chunkY < 800) {
               int regionId = this.regionData.regionIds[i];
               int x = (regionId >> 8 << 6) - this.baseX;
               int y = ((regionId & 0xff) << 6) - this.baseY;
               this.fillMissingArea(x, y, 64, 64);
            }
         }

         for(int i = 0; i < extraRegionIds.length; ++i) {
            if(!extraReady[i] && this.chunkY < 800) {
               int regionId = extraRegionIds[i];
               int x = (regionId >> 8 << 6) - this.baseX;
               int y = ((regionId & 0xff) << 6) - this.baseY;
               this.fillMissingArea(x, y, 64, 64);
            }
         }

         // Locations are placed after all terrain, because placement reads the bridge bit in
         // tileSettings.
         client.beginSceneEdit();

         for(int i = 0; i < this.regionData.terrainData.length; ++i) {
            byte[] locations = this.regionData.locationData[i];
            if(locations != null) {
               int regionId = this.regionData.regionIds[i];
               int x = (regionId >> 8 << 6) - this.baseX;
               int y = ((regionId & 0xff) << 6) - this.baseY;
               this.loadLocations(this.worldView, locations, x, y, this.collisionMaps);
            }
         }

         for(int i = 0; i < extraRegionIds.length; ++i) {
            if(extraReady[i]) {
               int regionId = extraRegionIds[i];
               int x = (regionId >> 8 << 6) - this.baseX;
               int y = ((regionId & 0xff) << 6) - this.baseY;
               this.loadLocations(this.worldView, extraLocations[i], x, y, this.collisionMaps);
            }
         }

         client.endSceneEdit();
      } else {
         // Instanced scenes are built from 8x8 template zones, one template per plane and zone.
         int zonesX = this.sizeX / 8;
         int zonesY = this.sizeY / 8;

         for(int plane = 0; plane < 4; ++plane) {
            for(int zoneX = 0; zoneX < zonesX; ++zoneX) {
               for(int zoneY = 0; zoneY < zonesY; ++zoneY) {
                  boolean loaded = false;
                  int template = this.regionData.instanceTemplates[plane][zoneX][zoneY];
                  if(template != -1) {
                     // A template packs plane in bits 24 to 25, zone x in bits 14 to 23, zone y in
                     // bits 3 to 13 and rotation in bits 1 to 2. For example, source zone 400, 401
                     // gives region (50 << 8) + 50 = 12850 and in-region offsets 0, 8.
                     int sourcePlane = template >> 24 & 3;
                     int rotation = template >> 1 & 3;
                     int sourceZoneX = template >> 14 & 0x3ff;
                     int sourceZoneY = template >> 3 & 0x7ff;
                     int regionId = (sourceZoneX / 8 << 8) + sourceZoneY / 8;

                     for(int i = 0; i < this.regionData.regionIds.length; ++i) {
                        if(regionId == this.regionData.regionIds[i] && this.regionData.terrainData[i] != null) {
                           int offsetX = (sourceZoneX - zoneX) * 8;
                           int offsetY = (sourceZoneY - zoneY) * 8;
                           this.loadTemplateChunkTerrain(this.regionData.terrainData[i], plane, zoneX * 8, zoneY * 8, sourcePlane, (sourceZoneX & 7) * 8, (sourceZoneY & 7) * 8, rotation, offsetX, offsetY, this.collisionMaps);
                           loaded = true;
                           break;
                        }
                     }
                  }

                  // A zone with no template, or whose source region has no terrain, is flattened
                  // so its edges still match its neighbours.
                  if(!loaded) {
                     this.fillEmptyChunk(plane, zoneX * 8, zoneY * 8);
                  }
               }
            }
         }

         // A fixed 13x13 grid of plane-0 templates is checked; each empty zone gets an inclusive
         // 9x9 missing-area fill.
         for(int zoneX = 0; zoneX < 13; ++zoneX) {
            for(int zoneY = 0; zoneY < 13; ++zoneY) {
               int template = this.regionData.instanceTemplates[0][zoneX][zoneY];
               if(template == -1) {
                  this.fillMissingArea(zoneX * 8, zoneY * 8, 8, 8);
               }
            }
         }

         // Locations for all zones are placed only after every zone's terrain exists.
         for(int plane = 0; plane < 4; ++plane) {
            for(int zoneX = 0; zoneX < zonesX; ++zoneX) {
               for(int zoneY = 0; zoneY < zonesY; ++zoneY) {
                  int template = this.regionData.instanceTemplates[plane][zoneX][zoneY];
                  if(template != -1) {
                     int sourcePlane = template >> 24 & 3;
                     int rotation = template >> 1 & 3;
                     int sourceZoneX = template >> 14 & 0x3ff;
                     int sourceZoneY = template >> 3 & 0x7ff;
                     int regionId = (sourceZoneX / 8 << 8) + sourceZoneY / 8;

                     for(int i = 0; i < this.regionData.regionIds.length; ++i) {
                        if(regionId == this.regionData.regionIds[i] && this.regionData.locationData[i] != null) {
                           this.loadTemplateChunkLocations(this.worldView, this.regionData.locationData[i], plane, zoneX * 8, zoneY * 8, sourcePlane, (sourceZoneX & 7) * 8, (sourceZoneY & 7) * 8, rotation, this.collisionMaps);
                           break;
                        }
                     }
                  }
               }
            }
         }
      }

      this.buildTiles();
      // The model data cache is reset while holding its monitor.
      synchronized(ObjectDefinition.modelDataCache) {
         ObjectDefinition.modelDataCache.reset();
      }

      ObjectDefinition.modelCache.reset();
      // Views that are not top level return here, skipping minimum plane, eviction, the copies,
      // setScene and the load event.
      if(!this.worldView.isTopLevel()) {
         if((client.renderFlags & 16) != 0) {
            this.drawCallbacks.loadScene(this.worldView, this.scene);
         }

         return true;
      }

      if(client.lowMemory) {
         this.scene.setMinimumPlane(KitDefinition.minimumPlane);
      } else {
         this.scene.setMinimumPlane(0);
      }

      // Evicts region files in the ring just outside the area around chunkX and chunkY. For
      // example, chunkX 400 gives regions 49 to 50, so columns 48 and 51 are evicted.
      if(!this.regionData.instanced) {
         int minRegionX = (this.chunkX - 6) / 8;
         int maxRegionX = (this.chunkX + 6) / 8;
         int minRegionY = (this.chunkY - 6) / 8;
         int maxRegionY = (this.chunkY + 6) / 8;

         for(int regionX = minRegionX - 1; regionX <= maxRegionX + 1; ++regionX) {
            for(int regionY = minRegionY - 1; regionY <= maxRegionY + 1; ++regionY) {
               if(regionX < minRegionX || regionX > maxRegionX || regionY < minRegionY || regionY > maxRegionY) {
                  index.evict("m" + regionX + "_" + regionY);
                  index.evict("l" + regionX + "_" + regionY);
               }
            }
         }
      }

      if((client.renderFlags & 16) != 0) {
         this.propagateTileFlags();
      }

      // The copies are taken after finishBuild, and the scene is published only after them.
      this.scene.finishBuild();
      this.tileHeightsCopy = this.copyTileHeights();
      this.tileSettingsCopy = this.copyTileSettings();
      this.scene.tileDataCopy = this.copyTiles();
      client.setScene(this.scene);
      client.clientApi.getCallbacks().post(new PreMapLoad(this.worldView, this.scene));
      if(this.drawCallbacks != null) {
         this.drawCallbacks.loadScene(this.scene);
         this.drawCallbacks.loadScene(this.worldView, this.scene);
      }

      return true;
   }

   @ObfuscatedName("zl")
   public static int packHSL(int hue, int saturation, int lightness) {
      // Saturation is halved at each lightness threshold crossed. The result packs hue / 4 from
      // bit 10, saturation / 32 in bits 7 to 9, and lightness / 2 in bits 0 to 6. For example,
      // 128, 128, 200 crosses two thresholds, giving 32768 + 128 + 100 = 32996.
      if(lightness > 179) {
         saturation /= 2;
      }

      if(lightness > 192) {
         saturation /= 2;
      }

      if(lightness > 217) {
         saturation /= 2;
      }

      if(lightness > 243) {
         saturation /= 2;
      }

      return (saturation / 32 << 7) + (hue / 4 << 10) + lightness / 2;
   }

   @ObfuscatedName("cx")
   public static int rotateChunkY(int x, int y, int rotation) {
      // Maps the y of an 8x8 chunk tile through 0 to 3 quarter turns. For example, (2, 5) with
      // rotation 2 gives y 2.
      rotation &= 3;
      return rotation == 0?y:(rotation == 1?7 - x:(rotation == 2?7 - y:x));
   }

   @ObfuscatedName("ea")
   public static int noise(int x, int y, int frequency) {
      // Delegates with a fixed extra argument, so the same inputs always give the same value.
      return Noise.interpolatedNoise(x, y, frequency, 1630366833);
   }

   @ObfuscatedName("eb")
   public static int getNoiseHeight(int x, int y) {
      // Three octaves centred on 128 are weighted 1, 1/2 and 1/4, then scaled by 0.3, offset by 35
      // and clamped to 10 to 60. For example, all octaves at 128 give 35.
      int height = noise(45365 + x, 91923 + y, 4) - 128 + (noise(x + 10294, 37821 + y, 2) - 128 >> 1) + (noise(x, y, 1) - 128 >> 2);
      height = (int)(height * 0.3D) + 35;
      if(height < 10) {
         height = 10;
      } else if(height > 60) {
         height = 60;
      }

      return height;
   }

   @ObfuscatedName("fu")
   public static int rotateChunkX(int x, int y, int rotation) {
      rotation &= 3;
      // Companion of rotateChunkY. For example, (2, 5) with rotation 1 gives x 5.
      return rotation == 0?x:(rotation == 1?y:(rotation == 2?7 - x:7 - y));
   }

   @ObfuscatedName("je")
   public static int packHSL2(int hsl, int lightness) {
      // -1 means no colour and yields 12345678. Otherwise the 7-bit lightness is scaled by
      // lightness / 128 and clamped to 2 to 126. For example, 32996 with 84 gives 100 * 84 / 128 =
      // 65, so the result is 32896 + 65 = 32961.
      if(hsl == -1) {
         return 12345678;
      } else {
         lightness = (hsl & 0x7f) * lightness / 128;
         if(lightness < 2) {
            lightness = 2;
         } else if(lightness > 126) {
            lightness = 126;
         }

         return (hsl & 0xff80) + lightness;
      }
   }

   @ObfuscatedName("lq")
   public static int rotateObjectChunkX(int x, int y, int rotation, int sizeX, int sizeY, int orientation) {
      // An odd orientation swaps the footprint. On flipped axes the far corner is subtracted, so
      // an object 2 wide at x 0 with rotation 2 lands at 7 - 0 - 1 = 6.
      if((orientation & 1) == 1) {
         int swap = sizeX;
         sizeX = sizeY;
         sizeY = swap;
      }

      int turns = rotation & 3;
      return turns == 0?x:(turns == 1?y:(turns == 2?7 - x - (sizeX - 1):7 - y - (sizeY - 1)));
   }

   @ObfuscatedName("mp")
   public static int rotateObjectChunkY(int x, int y, int rotation, int sizeX, int sizeY, int orientation) {
      // Same footprint swap and offset as rotateObjectChunkX, applied to y.
      if((orientation & 1) == 1) {
         int swap = sizeX;
         sizeX = sizeY;
         sizeY = swap;
      }

      rotation &= 3;
      return rotation == 0?y:(rotation == 1?7 - x - (sizeX - 1):(rotation == 2?7 - y - (sizeY - 1):x));
   }

   @ObfuscatedName("pb")
   @ObfuscatedSignature(
      signature = "(Ldz;IIIIIILku;)V"
   )
   public static void addLocation(NpcTable view, int plane, int x, int y, int id, int orientation, int type, MinimapScale collision) {
      // Forwards the call with a fixed trailing argument.
      LocationLoader.addLocation(view, plane, x, y, id, orientation, type, collision, (short)218);
   }

   @ObfuscatedName("qq")
   public static int packHSL2ClampLightness(int hsl, int lightness) {
      // -2 yields 12345678. -1, the textured case, returns only the clamped shading, with hue and
      // saturation bits zero. Any other value is scaled as in packHSL2.
      if(hsl == -2) {
         return 12345678;
      } else if(hsl == -1) {
         if(lightness < 2) {
            lightness = 2;
         } else if(lightness > 126) {
            lightness = 126;
         }

         return lightness;
      } else {
         lightness = (hsl & 0x7f) * lightness / 128;
         if(lightness < 2) {
            lightness = 2;
         } else if(lightness > 126) {
            lightness = 126;
         }

         return (hsl & 0xff80) + lightness;
      }
   }

   @ObfuscatedName("ud")
   public static void reportError(String message, Throwable throwable) {
      // A non-null throwable only has its stack trace printed; only a null one goes to
      // Logger.reportError.
      if(throwable != null) {
         throwable.printStackTrace();
      } else {
         Logger.reportError(message, throwable, 1979524081);
      }

   }
}

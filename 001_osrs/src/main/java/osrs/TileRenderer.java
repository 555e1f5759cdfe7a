/*
 * Rasterizes scene tiles and picks them with the mouse. An overlay tile is a model whose triangles
 * index the shared vertex arrays in ModelBuffers. An underlay tile is a quad of four corners,
 * projected with a perspective divide and split into two triangles. For each front-facing triangle
 * under the mouse, the depth at the mouse is interpolated and recorded, and the tile is reported
 * as hovered when the data belongs to that scene tile and the mouse lies in the viewport. Drawing
 * happens only on the software path, either textured, flat-shaded from the texture colour in
 * legacy mode, or flat. Subclasses supply the abstract internal draws that the public wrappers
 * call.
 */
package osrs;

import net.runelite.api.Projection;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ht")
public abstract class TileRenderer implements Projection {

	TileRenderer() {
	}

	/**
	 * Implemented by subclasses; drawUnderlayFlat forwards here.
	 */
	@ObfuscatedName("ah")
	@ObfuscatedSignature(signature = "(Lhj;Lhz;IIII)V", garbageValue = "54431755")
	abstract void drawUnderlayInternal(CollisionMap scene, TilePaint tilePaint, int tileX, int tileY, int zoom, int garbage);

	/**
	 * Notifies the draw callbacks first. Then, for each triangle, reads its three vertex indices
	 * and looks up screen x, y and depth in the shared ModelBuffers arrays, which must already
	 * hold this model's projected vertices.
	 */
	@ObfuscatedName("aq")
	@ObfuscatedSignature(signature = "(Lhj;Lho;III)V", garbageValue = "-950087355")
	void renderOverlayTile(CollisionMap scene, ModelBuffers model, int tileX, int tileY, int zoom) {
		try {
			Viewport viewport = FrameTimer.viewport;
			boolean gpu = client.clientApi.isGpu();
			if (client.drawCallbacks != null) {
				client.drawCallbacks.drawSceneTileModel(scene, model, tileX, tileY);
			}

			// Tiles are stored shifted by scene.offset on the current plane; the lookup may yield
			// null, which only disables hover reporting.
			TileImpl tile = scene.tiles[scene.settings.plane][tileX + scene.offset][tileY + scene.offset];
			viewport.clipOffset = 0;
			int len = model.triangleA.length;

			for (int i = 0; i < len; i++) {
				int texPriA = model.triangleA[i];
				int texPriB = model.triangleB[i];
				int texPriC = model.triangleC[i];
				int screenViewX = ModelBuffers.vertexX[texPriA];
				int screenViewX2 = ModelBuffers.vertexX[texPriB];
				int screenViewX3 = ModelBuffers.vertexX[texPriC];
				int screenViewY = ModelBuffers.vertexY[texPriA];
				int screenViewY2 = ModelBuffers.vertexY[texPriB];
				int screenViewY3 = ModelBuffers.vertexY[texPriC];
				float screenViewZ = ModelBuffers.vertexZ[texPriA];
				float screenViewZ2 = ModelBuffers.vertexZ[texPriB];
				float screenViewZ3 = ModelBuffers.vertexZ[texPriC];
				// Back-face test: the edge cross product must be positive. For A(0,0), B(10,0),
				// C(0,10) it is (0-10)*(10-0) - (0-0)*(0-10) = -100, so the triangle is skipped;
				// swapping B and C gives 100 and the triangle is kept. Picking sees only kept
				// triangles.
				if ((screenViewX - screenViewX2) * (screenViewY3 - screenViewY2) - (screenViewY - screenViewY2) * (screenViewX3 - screenViewX2) > 0) {
					// The mouse depth is recorded for any model, but a hover is reported only for
					// the tile's own model with the mouse inside the viewport bounds.
					if (CollisionMap.containsPoint(scene.mouseX, scene.mouseY, screenViewY, screenViewY2, screenViewY3, screenViewX, screenViewX2, screenViewX3)) {
						float z = interpolateDepth(scene.mouseX, scene.mouseY, screenViewX, screenViewX2, screenViewX3, screenViewY, screenViewY2, screenViewY3, screenViewZ, screenViewZ2, screenViewZ3);
						scene.setDepthAt(tileX, tileY, z);
						if (tile != null && model == tile.getSceneTileModelData() && scene.mouseX >= client.clientApi.getViewportXOffset() && scene.mouseX < client.clientApi.getViewportXOffset() + client.clientApi.getViewportWidth() && scene.mouseY >= client.clientApi.getViewportYOffset() && scene.mouseY < client.clientApi.getViewportYOffset() + client.clientApi.getViewportHeight()) {
							scene.addHoveredTile(tileX, tileY, tile.getTileHeight());
						}
					}

					// The software rasterizer runs only without GPU; the picking above runs either
					// way.
					if (!gpu) {
						viewport.outOfBounds = false;
						int width = viewport.width;
						// Any vertex left of 0 or right of the viewport width sets outOfBounds for
						// the rasterizer, and the flag is cleared again for each triangle.
						if (screenViewX < 0 || screenViewX2 < 0 || screenViewX3 < 0 || screenViewX > width || screenViewX2 > width || screenViewX3 > width) {
							viewport.outOfBounds = true;
						}

						if (model.textureIds != null && model.textureIds[i] != -1) {
							if (!CollisionMap.legacyMode) {
								// Flat models map every triangle's texture with vertices 0, 1 and
								// 3, so texture space is shared across the tile; otherwise each
								// triangle uses its own three vertices.
								if (model.flat) {
									CameraState.drawTexturedTriangle(screenViewY, screenViewY2, screenViewY3, screenViewX, screenViewX2, screenViewX3, screenViewZ, screenViewZ2, screenViewZ3, model.colorA[i], model.colorB[i], model.colorC[i], ModelBuffers.texCoordU[0], ModelBuffers.texCoordU[1], ModelBuffers.texCoordU[3], ModelBuffers.texCoordV[0], ModelBuffers.texCoordV[1], ModelBuffers.texCoordV[3], ModelBuffers.texCoordW[0], ModelBuffers.texCoordW[1], ModelBuffers.texCoordW[3], model.textureIds[i]);
								} else {
									CameraState.drawTexturedTriangle(screenViewY, screenViewY2, screenViewY3, screenViewX, screenViewX2, screenViewX3, screenViewZ, screenViewZ2, screenViewZ3, model.colorA[i], model.colorB[i], model.colorC[i], ModelBuffers.texCoordU[texPriA], ModelBuffers.texCoordU[texPriB], ModelBuffers.texCoordU[texPriC], ModelBuffers.texCoordV[texPriA], ModelBuffers.texCoordV[texPriB], ModelBuffers.texCoordV[texPriC], ModelBuffers.texCoordW[texPriA], ModelBuffers.texCoordW[texPriB], ModelBuffers.texCoordW[texPriC], model.textureIds[i]);
								}
							} else {
								// Legacy mode draws textured triangles flat, tinting each corner
								// colour with the texture's default colour from the linked
								// provider.
								int textureIndex = viewport.linkedNode.getColor(model.textureIds[i], 667540605);
								CameraState.drawFlatTriangle(screenViewY, screenViewY2, screenViewY3, screenViewX, screenViewX2, screenViewX3, screenViewZ, screenViewZ2, screenViewZ3,
										CollisionMap.remapColor(textureIndex, model.colorA[i]), CollisionMap.remapColor(textureIndex, model.colorB[i]), CollisionMap.remapColor(textureIndex, model.colorC[i]));
							}
						} else if (model.colorA[i] != 12345678) {
							// Untextured triangles whose first colour is 12345678 are not drawn.
							CameraState.drawFlatTriangle(screenViewY, screenViewY2, screenViewY3, screenViewX, screenViewX2, screenViewX3, screenViewZ, screenViewZ2, screenViewZ3, model.colorA[i], model.colorB[i], model.colorC[i]);
						}
					}
				}
			}
		} catch (Exception e) {
			// Exceptions are logged here and do not propagate to the caller.
			client.logger.warn("error during overlay rendering", e);
		}
	}

	/**
	 * texPriA-D give screen x, sizeA-D give screen y, and height1-4 divide both, so every height
	 * must be non-zero; a zero height throws, and the catch below logs it and skips the rest of
	 * the tile.
	 */
	@ObfuscatedName("as")
	@ObfuscatedSignature(signature = "(Lhj;Lhz;IIIIIIIIIIIIIII)V", garbageValue = "101446402")
	void renderUnderlayTile(CollisionMap scene, TilePaint tilePaint, int tileX, int tileY, int texPriA, int texPriB, int texPriC, int texPriD, int sizeA, int sizeB, int sizeC, int sizeD, int height1, int height2, int height3, int height4, int zoom) {
		try {
			Viewport viewport = FrameTimer.viewport;
			int zoom2 = viewport.scale;
			int halfWidth = viewport.halfWidth;
			int halfHeight = viewport.halfHeight;
			// Integer perspective projection: with halfWidth 256, scale 512, texPriA 100 and
			// height1 1000, sx1 is 256 + 51200 / 1000 = 307.
			int sx1 = halfWidth + texPriA * zoom2 / height1;
			int sy1 = halfHeight + zoom2 * sizeA / height1;
			int sx2 = zoom2 * texPriB / height2 + halfWidth;
			int sy2 = halfHeight + sizeB * zoom2 / height2;
			int sx3 = halfWidth + zoom2 * texPriC / height3;
			int sy3 = sizeC * zoom2 / height3 + halfHeight;
			int sx4 = halfWidth + zoom2 * texPriD / height4;
			int sy4 = zoom2 * sizeD / height4 + halfHeight;
			// Per-corner depths passed to the rasterizer along with the screen positions.
			float z1 = CameraState.computeDepth(height1);
			float z2 = CameraState.computeDepth(height2);
			float z3 = CameraState.computeDepth(height3);
			float z4 = CameraState.computeDepth(height4);
			viewport.clipOffset = 0;

			TileImpl tile = scene.tiles[scene.settings.plane][tileX + scene.offset][tileY + scene.offset];

			// First triangle, corners 3, 4, 2, uses the same positive-winding test as overlays;
			// both triangles share the edge between corners 2 and 4.
			if ((sy2 - sy4) * (sx3 - sx4) - (sy3 - sy4) * (sx2 - sx4) > 0) {
				if (CollisionMap.containsPoint(scene.mouseX, scene.mouseY, sy3, sy4, sy2, sx3, sx4, sx2)) {
					float z = interpolateDepth(scene.mouseX, scene.mouseY, sx3, sx4, sx2, sy3, sy4, sy2, z3, z4, z2);
					scene.setDepthAt(tileX, tileY, z);
					// A hover needs the mouse inside the viewport and this paint to be the tile's
					// own.
					if (scene.mouseX >= client.clientApi.getViewportXOffset() && scene.mouseX < client.clientApi.getViewportXOffset() + client.clientApi.getViewportWidth() && scene.mouseY >= client.clientApi.getViewportYOffset() && scene.mouseY < client.clientApi.getViewportYOffset() + client.clientApi.getViewportHeight() && tile != null && tilePaint == tile.getSceneTilePaintData()) {
						scene.addHoveredTile(tileX, tileY, tile.getTileHeight());
					}
				}

				if (!client.clientApi.isGpu()) {
					viewport.outOfBounds = false;
					int width = viewport.width;
					if (sx3 < 0 || sx4 < 0 || sx2 < 0 || sx3 > width || sx4 > width || sx2 > width) {
						viewport.outOfBounds = true;
					}

					if (tilePaint.texture == -1) {
						if (tilePaint.neColor != 12345678) {
							// Corner colours map ne to corner 3, nw to corner 4 and se to corner
							// 2; the 12345678 value suppresses drawing.
							CameraState.drawFlatTriangle(sy3, sy4, sy2, sx3, sx4, sx2, z3, z4, z2, tilePaint.neColor, tilePaint.nwColor, tilePaint.seColor);
						}
					} else if (!CollisionMap.legacyMode) {
						// Texture space comes from corners 1, 2, 4 when flat and from 3, 4, 2
						// otherwise; the second triangle always uses 1, 2, 4.
						if (tilePaint.flat) {
							CameraState.drawTexturedTriangle(sy3, sy4, sy2, sx3, sx4, sx2, z3, z4, z2, tilePaint.neColor, tilePaint.nwColor, tilePaint.seColor, texPriA, texPriB, texPriD, sizeA, sizeB, sizeD, height1, height2, height4, tilePaint.texture);
						} else {
							CameraState.drawTexturedTriangle(sy3, sy4, sy2, sx3, sx4, sx2, z3, z4, z2, tilePaint.neColor, tilePaint.nwColor, tilePaint.seColor, texPriC, texPriD, texPriB, sizeC, sizeD, sizeB, height3, height4, height2, tilePaint.texture);
						}
					} else {
						int texRemap = viewport.linkedNode.getColor(tilePaint.texture, 667540605);
						CameraState.drawFlatTriangle(sy3, sy4, sy2, sx3, sx4, sx2, z3, z4, z2,
								CollisionMap.remapColor(texRemap, tilePaint.neColor), CollisionMap.remapColor(texRemap, tilePaint.nwColor), CollisionMap.remapColor(texRemap, tilePaint.seColor));
					}
				}
			}

			// Second triangle, corners 1, 2, 4, coloured sw, se and nw. It repeats the picking and
			// drawing steps, so the mouse depth is recorded by whichever triangle contains the
			// mouse.
			if ((sy4 - sy2) * (sx1 - sx2) - (sy1 - sy2) * (sx4 - sx2) > 0) {
				if (CollisionMap.containsPoint(scene.mouseX, scene.mouseY, sy1, sy2, sy4, sx1, sx2, sx4)) {
					float z = interpolateDepth(scene.mouseX, scene.mouseY, sx1, sx2, sx4, sy1, sy2, sy4, z1, z2, z4);
					scene.setDepthAt(tileX, tileY, z);
					if (scene.mouseX >= client.clientApi.getViewportXOffset() && scene.mouseX < client.clientApi.getViewportXOffset() + client.clientApi.getViewportWidth() && scene.mouseY >= client.clientApi.getViewportYOffset() && scene.mouseY < client.clientApi.getViewportYOffset() + client.clientApi.getViewportHeight() && tile != null && tilePaint == tile.getSceneTilePaintData()) {
						scene.addHoveredTile(tileX, tileY, tile.getTileHeight());
					}
				}

				if (!client.clientApi.isGpu()) {
					viewport.outOfBounds = false;
					int width = viewport.width;
					if (sx1 < 0 || sx2 < 0 || sx4 < 0 || sx1 > width || sx2 > width || sx4 > width) {
						viewport.outOfBounds = true;
					}

					if (tilePaint.texture == -1) {
						if (tilePaint.swColor != 12345678) {
							CameraState.drawFlatTriangle(sy1, sy2, sy4, sx1, sx2, sx4, z1, z2, z4, tilePaint.swColor, tilePaint.seColor, tilePaint.nwColor);
						}
					} else if (!CollisionMap.legacyMode) {
						CameraState.drawTexturedTriangle(sy1, sy2, sy4, sx1, sx2, sx4, z1, z2, z4, tilePaint.swColor, tilePaint.seColor, tilePaint.nwColor, texPriA, texPriB, texPriD, sizeA, sizeB, sizeD, height1, height2, height4, tilePaint.texture);
					} else {
						int texRemap = viewport.linkedNode.getColor(tilePaint.texture, 667540605);
						CameraState.drawFlatTriangle(sy1, sy2, sy4, sx1, sx2, sx4, z1, z2, z4, CollisionMap.remapColor(texRemap, tilePaint.swColor), CollisionMap.remapColor(texRemap, tilePaint.seColor), CollisionMap.remapColor(texRemap, tilePaint.nwColor));
					}
				}
			}
		} catch (Exception e) {
			client.logger.warn("error during underlay rendering", e);
		}
	}

	/**
	 * Implemented by subclasses; drawRenderable and renderOverlayDefault forward to these two.
	 */
	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "(Lhs;IIIIJ)V")
	abstract void drawRenderableInternal(RenderableBase renderable, int orientation, int x, int y, int z, long tag);

	@ObfuscatedName("az")
	@ObfuscatedSignature(signature = "(Lhj;Lho;IIB)V", garbageValue = "-59")
	abstract void renderOverlayInternal(CollisionMap scene, ModelBuffers model, int tileX, int tileY, byte garbage);

	/**
	 * The public entry points below forward to the internal methods, each passing the fixed extra
	 * argument it takes.
	 */
	@ObfuscatedName("lv")
	@ObfuscatedSignature(signature = "(Lhj;Lhz;III)V")
	public void drawUnderlayFlat(CollisionMap scene, TilePaint tilePaint, int tileX, int tileY, int zoom) {
		this.drawUnderlayInternal(scene, tilePaint, tileX, tileY, zoom, 54431755);
	}

	@ObfuscatedName("ne")
	@ObfuscatedSignature(signature = "(Lhs;IIIIJ)V")
	public void drawRenderable(RenderableBase renderable, int orientation, int x, int y, int z, long tag) {
		this.drawRenderableInternal(renderable, orientation, x, y, z, tag);
	}

	@ObfuscatedName("ul")
	@ObfuscatedSignature(signature = "(Lhj;Lhz;IIIIIIIIIIIIII)V")
	public void drawUnderlay(CollisionMap scene, TilePaint tilePaint, int tileX, int tileY, int texPriA, int texPriB, int texPriC, int texPriD, int sizeA, int sizeB, int sizeC, int sizeD, int height1, int height2, int height3, int height4) {
		this.renderUnderlayTile(scene, tilePaint, tileX, tileY, texPriA, texPriB, texPriC, texPriD, sizeA, sizeB, sizeC, sizeD, height1, height2, height3, height4, 101446402);
	}

	@ObfuscatedName("vb")
	@ObfuscatedSignature(signature = "(Lhj;Lho;II)V")
	public void renderOverlayDefault(CollisionMap scene, ModelBuffers model, int tileX, int tileY) {
		this.renderOverlayInternal(scene, model, tileX, tileY, (byte) -59);
	}

	/**
	 * Depth at the mouse inside a triangle, computed by ParentRenderer.interpolate from the three
	 * corner positions and their depths.
	 */
	@ObfuscatedName("zk")
	public static float interpolateDepth(int mouseX, int mouseY, int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3) {
		return ParentRenderer.interpolate(mouseX, mouseY, x1, y1, x2, y2, x3, y3, z1, z2, z3, (byte) 36);
	}
}

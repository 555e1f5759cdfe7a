/*
 * One tile of the scene grid at a plane and scene coordinates. It holds the objects, paint, model
 * and bridge link placed on that tile and exposes them through the RuneLite Tile interface, each
 * interface getter delegating to a Raw accessor that returns the field itself. The location
 * getters and getGroundItems are unsupported and throw. The file also holds a static mouse handler
 * for a map component: it zooms on wheel input, resets zoom in one drag state, and turns a press
 * into a target tile, using the camera yaw, for client.moveToTile.
 */
package osrs;

import com.google.common.primitives.Doubles;

import java.util.List;

import net.runelite.api.DecorativeObject;
import net.runelite.api.GameObject;
import net.runelite.api.GroundObject;
import net.runelite.api.ItemLayer;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.SceneTileModel;
import net.runelite.api.SceneTilePaint;
import net.runelite.api.Tile;
import net.runelite.api.WallObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("gu")
public final class SceneTile extends DequeNode implements Tile {

    @ObfuscatedName("aa")
    int flags;

    @ObfuscatedName("ac")
    @ObfuscatedSignature(signature = "Lgj;")
    ItemLayerData itemLayer;

    @ObfuscatedName("ad")
    @ObfuscatedSignature(signature = "Lhz;")
    TilePaint paint;

    @ObfuscatedName("ae")
    @ObfuscatedSignature(signature = "Lha;")
    WallObjectData wallObject;

    /**
     * Allocated with five entries in the constructor.
     */
    @ObfuscatedName("af")
    int[] cornerHeights;

    @ObfuscatedName("ag")
    boolean isVisible;

    @ObfuscatedName("ah")
    @ObfuscatedGetter(intValue = 619029883)
    int sceneX;

    @ObfuscatedName("ak")
    @ObfuscatedGetter(intValue = -885550693)
    int lightLevel;

    @ObfuscatedName("al")
    boolean isBlocked;

    @ObfuscatedName("an")
    @ObfuscatedSignature(signature = "Lho;")
    ModelBuffers sceneTileModel;

    @ObfuscatedName("ao")
    @ObfuscatedGetter(intValue = 1118517245)
    int renderLevel;

    @ObfuscatedName("ap")
    @ObfuscatedSignature(signature = "Lgu;")
    SceneTile bridge;

    /**
     * Fixed at five slots in the constructor; getGameObjectsRaw returns this array itself, so
     * writes through it change the tile.
     */
    @ObfuscatedName("aq")
    @ObfuscatedSignature(signature = "[Lik;")
    SceneObject2[] gameObjects;

    @ObfuscatedName("at")
    @ObfuscatedSignature(signature = "Lgi;")
    GroundObjectData groundObject;

    @ObfuscatedName("au")
    @ObfuscatedGetter(intValue = 593224731)
    int shapeFlags;

    @ObfuscatedName("av")
    boolean hasLink;

    @ObfuscatedName("aw")
    int tileOrder;

    @ObfuscatedName("ax")
    @ObfuscatedSignature(signature = "Lie;")
    SceneObject decorativeObject;

    @ObfuscatedName("ay")
    @ObfuscatedGetter(intValue = -774877491)
    int plane;

    @ObfuscatedName("az")
    @ObfuscatedGetter(intValue = -1814724795)
    int sceneY;

    SceneTile(int plane, int sceneX, int sceneY) {
        this.flags = 0;
        this.cornerHeights = new int[5];
        this.gameObjects = new SceneObject2[5];
        this.plane = plane;
        // The render level starts equal to the plane the tile was built on.
        this.renderLevel = plane;
        this.sceneX = sceneX;
        this.sceneY = sceneY;
    }

    @ObfuscatedName("vv")
    @ObfuscatedSignature(signature = "()[Lik;")
    public SceneObject2[] getGameObjectsRaw() {
        return this.gameObjects;
    }

    @ObfuscatedName("qt")
    @ObfuscatedSignature(signature = "()Lgu;")
    public SceneTile getBridgeRaw() {
        return this.bridge;
    }

    @ObfuscatedName("rs")
    @ObfuscatedSignature(signature = "()Lgj;")
    public ItemLayerData getItemLayerRaw() {
        return this.itemLayer;
    }

    @ObfuscatedName("ry")
    @ObfuscatedSignature(signature = "()Lhz;")
    public TilePaint getSceneTilePaintRaw() {
        return this.paint;
    }

    @ObfuscatedName("bf")
    @ObfuscatedSignature(signature = "()Lho;")
    public ModelBuffers getSceneTileModelRaw() {
        return this.sceneTileModel;
    }

    @ObfuscatedName("xv")
    @ObfuscatedSignature(signature = "()Lie;")
    public SceneObject getDecorativeObjectRaw() {
        return this.decorativeObject;
    }

    @ObfuscatedName("cf")
    @ObfuscatedSignature(signature = "()Lgi;")
    public GroundObjectData getGroundObjectRaw() {
        return this.groundObject;
    }

    @ObfuscatedName("ia")
    @ObfuscatedSignature(signature = "()Lha;")
    public WallObjectData getWallObjectRaw() {
        return this.wallObject;
    }

    @Override
    public GameObject[] getGameObjects() {
        // Array covariance lets SceneObject2[] be returned as GameObject[], but storing any other
        // GameObject type into it throws ArrayStoreException.
        return getGameObjectsRaw();
    }

    @Override
    public Tile getBridge() {
        return getBridgeRaw();
    }

    @Override
    public Point getSceneLocation() { throw new IllegalStateException(); }

    @Override
    public List getGroundItems() { throw new IllegalStateException(); }

    @Override
    public WorldPoint getWorldLocation() { throw new IllegalStateException(); }

    @Override
    public LocalPoint getLocalLocation() { throw new IllegalStateException(); }

    @Override
    public int getPlane() {
        return plane;
    }

    @Override
    public int getRenderLevel() { return renderLevel; }

    @Override
    public SceneTileModel getSceneTileModel() {
        return getSceneTileModelRaw();
    }

    @Override
    public DecorativeObject getDecorativeObject() {
        return getDecorativeObjectRaw();
    }

    @Override
    public GroundObject getGroundObject() {
        return getGroundObjectRaw();
    }

    @Override
    public SceneTilePaint getSceneTilePaint() { return getSceneTilePaintRaw(); }

    @Override
    public WallObject getWallObject() { return getWallObjectRaw(); }

    @Override
    public void setGroundObject(GroundObject groundObject) {
        // The cast throws ClassCastException for any GroundObject that is not a GroundObjectData;
        // null is stored as null.
        this.groundObject = (GroundObjectData) groundObject;
    }

    @Override
    public ItemLayer getItemLayer() {
        return getItemLayerRaw();
    }

    @ObfuscatedName("hc")
    @ObfuscatedSignature(signature = "(Lna;IIB)V", garbageValue = "119")
    static final void handleCameraDrag(RSInterface component, int x, int y, byte unused) {
        // Runs only when zoomState is 0 or 3 and no menu is open; otherwise input is ignored.
        if (client.zoomState == 0 || client.zoomState == 3) {
            if (!client.camera.isMenuOpen()) {
                int state = MouseState.dragState;
                int y2;
                if (state == 0) {
                    // With no drag in progress the wheel changes zoom by 0.25 per step against the
                    // delta's sign, clamped to 2.0–8.0; for example, zoom 4.0 with a delta of 2
                    // becomes 3.5.
                    y2 = client.wheelDelta;
                    if (client.zoomEnabled && y2 != 0) {
                        // The pointer must lie inside the component's rectangle from x,y to
                        // x+width,y+height, with the right and bottom edges excluded.
                        boolean isInside = MouseState.mouseX * -637324015 >= x && MouseState.mouseY >= y && MouseState.mouseX * -637324015 < x + component.getWidth() && MouseState.mouseY < y + component.getHeight();
                        if (isInside) {
                            double newZoom = client.zoomLevel + -y2 * 0.25D;
                            client.zoomLevel = Doubles.constrainToRange(newZoom, 2.0D, 8.0D);
                        }
                    }
                } else {
                    // If no mask can be built the handler returns without changing anything.
                    ScanlineMask mask = component.createMask(InterfaceManager.interfaces, true);
                    if (mask == null) {
                        return;
                    }

                    // The press position is made relative to the component's corner and then
                    // tested against the mask, so presses outside its shape are ignored.
                    x = MouseState.pressX - x;
                    y2 = MouseState.pressY - y;
                    if (!mask.contains(x, y2)) {
                        return;
                    }

                    // State 1, or state 4 while KeyboardHandler.active is false, moves to a tile;
                    // state 2 resets zoom to 4.0 and clears the drag state; any other state does
                    // nothing.
                    if (state != 1 && (KeyboardHandler.active || state != 4)) {
                        if (state == 2) {
                            client.zoomLevel = 4.0D;
                            MouseState.dragState = 0;
                        }
                    } else {
                        // Shifts the offset by half of the mask's getOriginX and getOriginY
                        // values, so the offset is measured from that point.
                        x -= mask.getOriginX() / 2;
                        y2 -= mask.getOriginY() / 2;
                        // Masking to 0–2047 keeps the yaw a valid index into Perspective's
                        // 2048-entry sine and cosine tables, whose values are scaled by 65536,
                        // hence the >> 16 below.
                        int yaw = client.camera.getCameraYawTarget() & 2047;
                        int sin = Perspective.SINE[yaw];
                        int cos = Perspective.COSINE[yaw];
                        // Rotates the screen offset by the camera yaw; at yaw 0 (sin 0, cos 65536)
                        // the offset passes through unchanged.
                        int sinTemp = cos * x + sin * y2 >> 16;
                        int cosTemp = cos * y2 - sin * x >> 16;
                        // Dividing by zoomLevel/128 multiplies pixels by 128/zoom; at zoom 4 each
                        // pixel is 32 units, so 40 pixels give 1280 units, which >> 7 turns into
                        // 10 tiles.
                        float scale = (float) client.zoomLevel / 128.0F;
                        int xDelta = (int) ((float) sinTemp / scale);
                        int yDelta = (int) ((float) cosTemp / scale);
                        ValueSource source = ScriptOpHandler.tileSource;
                        int tileX = source.defaultIntA() + xDelta >> 7;
                        // The y delta is subtracted, so at yaw 0 a press above the reference point
                        // gives a larger tile y.
                        int tileY = source.defaultIntB() - yDelta >> 7;
                        boolean[] flags = CollisionFlags.renderer.getKeyStates();
                        // Speed is 0 when key state 82 is not set, 1 with only 82, and 2 with both
                        // 82 and 81.
                        int speed = flags[82] ? (flags[81] ? 2 : 1) : 0;
                        client.moveToTile(x, y2, tileX, tileY, speed);
                        // The chosen tile is also kept in client.lastTileX and lastTileY.
                        client.lastTileX = tileX;
                        client.lastTileY = tileY;
                    }
                }

            }
        }
    }
}

/*
 * Models a placed scene object that can carry two renderables, exposing its position,
 * configuration and packed hash through setters and the DecorativeObject and TileObject getters.
 * The hash packs both the object id and a level that getLevel extracts, and that level supplies
 * the local location's third coordinate and the key for the WorldView lookup through NpcTable.
 * Geometry such as hulls, clickboxes and canvas points is derived on demand by resolving each
 * renderable to an RSModel and handing it to Perspective, with the first renderable shifted by the
 * x and y offsets and the second not. Two static helpers sit alongside: a script opcode handler
 * for interface text and a packed-index decoder.
 */
package osrs;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;

import net.runelite.api.DecorativeObject;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.Renderable;
import net.runelite.api.TileObject;
import net.runelite.api.WorldView;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.geometry.Shapes;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ie")
public final class SceneObject implements DecorativeObject, TileObject {

    @ObfuscatedName("ac")
    @ObfuscatedGetter(longValue = -1715493241959163543L)
    public long hash;

    @ObfuscatedName("ad")
    @ObfuscatedGetter(intValue = -110708295)
    int orientation;

    @ObfuscatedName("ae")
    @ObfuscatedGetter(intValue = -1936879603)
    int yOffset;

    @ObfuscatedName("ah")
    @ObfuscatedGetter(intValue = -2059859337)
    int sceneX;

    @ObfuscatedName("an")
    @ObfuscatedGetter(intValue = -1357881535)
    int xOffset;

    @ObfuscatedName("ao")
    @ObfuscatedGetter(intValue = -191954525)
    int width;

    @ObfuscatedName("at")
    @ObfuscatedSignature(signature = "Lhs;")
    public RenderableBase renderable2;

    @ObfuscatedName("au")
    @ObfuscatedGetter(intValue = 682103303)
    int config;

    @ObfuscatedName("ax")
    @ObfuscatedSignature(signature = "Lhs;")
    public RenderableBase renderable;

    @ObfuscatedName("ay")
    @ObfuscatedGetter(intValue = 747575319)
    int sceneZ;

    @ObfuscatedName("az")
    @ObfuscatedGetter(intValue = 2014411507)
    int sceneY;

    @ObfuscatedName("kt")
    public int plane;

    /**
     * Starts with a zero hash, so until setHash is called getId returns 0 and getLevel returns 0.
     */
    SceneObject() {
        this.hash = 0L;
        this.config = 0;
    }

    @ObfuscatedName("zq")
    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    @ObfuscatedName("gv")
    @ObfuscatedSignature(
            signature = "(Lhs;)V"
    )
    public void setRenderable2(RenderableBase renderable2) {
        this.renderable2 = renderable2;
    }

    @ObfuscatedName("ht")
    public void setX(int sceneX) {
        this.sceneX = sceneX;
    }

    @ObfuscatedName("km")
    public void setHash(long hash) {
        this.hash = hash;
    }

    @ObfuscatedName("ku")
    @ObfuscatedSignature(
            signature = "()Lhv;"
    )
    public RSModel getRenderable2Model() {
        // A renderable that is already an RSModel is used as is; any other holder is asked for its
        // model instance, and a missing renderable yields null so the hull and clickbox callers
        // can skip it.
        RenderableBase holder = this.getRenderable2Raw();
        if (holder == null) {
            return null;
        } else {
            RSModel model;
            if (holder instanceof RSModel) {
                model = (RSModel) holder;
            } else {
                model = holder.getModelInstance();
            }

            return model;
        }
    }

    @ObfuscatedName("kw")
    public int getLevel() {
        // 11 bits starting at bit 49 of the hash; all bits set means -1
        int level = (int) (this.getHash() >> 49) & 2047;
        // A hash of 3L << 49 gives level 3; only the all-ones pattern is remapped, and any other
        // value from 0 to 2046 passes through unchanged.
        if (level == 2047) {
            level = -1;
        }

        return level;
    }

    @ObfuscatedName("lb")
    public void setWidth(int width) {
        this.width = width;
    }

    @ObfuscatedName("lt")
    public void setY(int sceneY) {
        this.sceneY = sceneY;
    }

    @ObfuscatedName("lv")
    public void setConfig(int config) {
        this.config = config;
    }

    @ObfuscatedName("mb")
    @ObfuscatedSignature(
            signature = "()Lhs;"
    )
    public RenderableBase getRenderableRaw() {
        return this.renderable;
    }

    @ObfuscatedName("nt")
    @ObfuscatedSignature(
            signature = "(Lhs;)V"
    )
    public void setRenderable(RenderableBase renderable) {
        this.renderable = renderable;
    }

    @ObfuscatedName("ov")
    public void setZ(int sceneZ) {
        this.sceneZ = sceneZ;
    }

    @ObfuscatedName("pf")
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @ObfuscatedName("rf")
    @ObfuscatedSignature(
            signature = "()Lhs;"
    )
    public RenderableBase getRenderable2Raw() {
        return this.renderable2;
    }

    @Override
    public Point getCanvasLocation(int zOffset) {
        return Perspective.localToCanvas(client.clientInstance, getLocalLocation(), getPlane(), zOffset);
    }

    @Override
    public long getHash() {
        return hash;
    }

    @Override
    public int getX() {
        return sceneX;
    }

    @Override
    public LocalPoint getLocalLocation() {
        // The third LocalPoint argument is the level taken from the hash, not the plane field,
        // while the canvas and world conversions use getPlane.
        return new LocalPoint(getX(), getY(), getLevel());
    }

    @Override
    public int getY() {
        return sceneY;
    }

    @Override
    public int getPlane() {
        return plane;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getZ() {
        return sceneZ;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }

    @Override
    public Shape getConvexHull2() {
        RSModel model = getRenderable2Model();
        // The second renderable's hull is placed at the raw scene x and y, without the offsets
        // that getConvexHull applies to the first renderable.
        return model == null ? null : model.getConvexHull(getX(), getY(), 0, getZ());
    }

    @Override
    public Point getMinimapLocation() {
        return Perspective.localToMinimap(client.clientInstance, getLocalLocation());
    }

    @Override
    public WorldView getWorldView() {
        return getWorldViewStore();
    }

    @Override
    public Shape getConvexHull() {
        RSModel model = getRenderableModel();
        return model == null ? null : model.getConvexHull(getX() + getXOffset(), getY() + getYOffset(), 0, getZ());
    }

    @Override
    public Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset) {
        return Perspective.getCanvasTextLocation(client.clientInstance, graphics, getLocalLocation(), text, zOffset);
    }

    @Override
    public int getConfig() {
        return config;
    }

    @Override
    public int getId() {
        long hash = getHash();
        // The id is the 32 bits starting at bit 17; for example a hash of 5L << 17 gives id 5, and
        // ids at or above 2^31 come out negative after the int cast.
        return (int) (hash >>> 17 & 4294967295L);
    }

    @Override
    public Point getCanvasLocation() {
        return getCanvasLocation(0);
    }

    @Override
    public Renderable getRenderable() {
        return getRenderableRaw();
    }

    @Override
    public Polygon getCanvasTilePoly() {
        // A fixed 1 by 1 tile area is drawn around the local location on this object's plane.
        int sizeX = 1;
        int sizeY = 1;
        return Perspective.getCanvasTileAreaPoly(client.clientInstance, getLocalLocation(), sizeX, sizeY, getPlane(), 0);
    }

    @Override
    public Shape getClickbox() {
        Shape model1 = Perspective.getClickbox(client.clientInstance, getRenderableModel(), 0, getX() + getXOffset(), getY() + getYOffset(), getZ());
        Shape model2 = Perspective.getClickbox(client.clientInstance, getRenderable2Model(), 0, getX(), getY(), getZ());

        // Each renderable contributes a clickbox when present; two are joined into one Shapes, a
        // single one is returned alone, and none gives null.
        if (model1 == null && model2 == null) {
            return null;
        }

        if (model1 != null && model2 != null) {
            return new Shapes<>(model1, model2);
        }

        return model1 != null ? model1 : model2;
    }

    @Override
    public Renderable getRenderable2() {
        return getRenderable2Raw();
    }

    @Override
    public WorldPoint getWorldLocation() {
        // Converts from the raw scene x and y on the plane field, unlike getLocalLocation, which
        // uses the hash level.
        return WorldPoint.fromLocal(client.clientInstance, getX(), getY(), getPlane());
    }

    @ObfuscatedName("sl")
    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    @ObfuscatedName("tx")
    @ObfuscatedSignature(
            signature = "()Ldz;"
    )
    public NpcTable getWorldViewStore() {
        // The hash level is used as the NpcTable key, so a level of -1 from getLevel is passed
        // through as is.
        return NpcTable.getById(this.getLevel());
    }

    @ObfuscatedName("vk")
    @ObfuscatedSignature(
            signature = "()Lhv;"
    )
    public RSModel getRenderableModel() {
        RenderableBase holder = this.getRenderableRaw();
        if (holder == null) {
            return null;
        } else {
            RSModel model;
            if (holder instanceof RSModel) {
                model = (RSModel) holder;
            } else {
                model = holder.getModelInstance();
            }

            return model;
        }
    }

    @ObfuscatedName("ag")
    @ObfuscatedSignature(
            signature = "(ILdm;ZI)I",
            garbageValue = "-323063316"
    )
    static int runInterfaceOp(int opcode, Script script, boolean primary, int garbage) {
        RSInterface iface;
        // Operations read from either the primary or the secondary interface depending on the
        // flag; the opcode then decides what goes on the stacks.
        if (primary) {
            iface = ActiveInterface.primaryInterface;
        } else {
            iface = ColorUtils.secondaryInterface;
        }

        // Opcode 1800 pushes ToggleState.extractBitField of the interface flags onto the int
        // stack, 1801 pops an int and pushes the matching option text, and 1802 pushes the base
        // text; these three return 1, while any other opcode returns 2 with nothing touched.
        if (opcode == 1800) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ToggleState.extractBitField(FontImageHolder.getInterfaceFlags(iface, 1665381331), -1463983379);
            return 1;
        } else if (opcode != 1801) {
            if (opcode == 1802) {
                // A null base text becomes an empty string, so a string slot is always pushed.
                if (iface.baseText == null) {
                    IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = "";
                } else {
                    IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = iface.baseText;
                }

                return 1;
            } else {
                return 2;
            }
        } else {
            // The popped value is treated as one-based, so a popped 1 reads options[0]; a null
            // options array, an index past its end or a null slot all push an empty string
            // instead.
            --ScriptFrame.resetStateCode;
            int index = IntStack.timeValues[ScriptFrame.resetStateCode];
            --index;
            if (iface.options != null && index < iface.options.length && iface.options[index] != null) {
                IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = iface.options[index];
            } else {
                IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = "";
            }

            return 1;
        }
    }

    @ObfuscatedName("az")
    @ObfuscatedSignature(
            signature = "(II)I",
            garbageValue = "-1147398537"
    )
    public static int unpackIndex(int packed, int garbage) {
        // Subtracting one turns the masked field into a zero-based index, so a masked value of 5
        // gives 4 and a masked value of 0 gives -1.
        return (packed & MaskConstants.indexMask) - 1;
    }
}

/*
 * Four Orientation constants hold rotation values 0 to 3, which getValue returns. Two static scene
 * helpers follow: unpackLocInfo pulls a field out of a packed int, and addSceneLocation builds a
 * rotated object model on a tile and records its placement and bounds in an EntityModel.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("os")
public class Orientation implements IntValued {

    @ObfuscatedName("ah")
    @ObfuscatedSignature(
            signature = "Los;"
    )
    public static final Orientation ONE = new Orientation(1);
    @ObfuscatedName("ao")
    @ObfuscatedSignature(
            signature = "Los;"
    )
    public static final Orientation THREE = new Orientation(3);
    @ObfuscatedName("ay")
    @ObfuscatedSignature(
            signature = "Los;"
    )
    public static final Orientation ZERO = new Orientation(0);
    @ObfuscatedName("az")
    @ObfuscatedSignature(
            signature = "Los;"
    )
    public static final Orientation TWO = new Orientation(2);
    @ObfuscatedName("ad")
    @ObfuscatedGetter(
            intValue = 629776237
    )
    public final int rotation;

    Orientation(int value) {
        rotation = value;
    }

    @Override
    @ObfuscatedName("ah")
    @ObfuscatedSignature(
            signature = "(B)I",
            garbageValue = "118"
    )
    public int getValue(byte garbage) {
        return rotation;
    }

    @ObfuscatedName("ah")
    @ObfuscatedSignature(
            signature = "(II)I",
            garbageValue = "130353676"
    )
    public static int unpackLocInfo(int packed, int garbage) {
        // Drops the low four bits and keeps only the bits selected by BitMasks2.BYTE_MASK. The
        // unsigned shift brings no sign bits in from a negative value.
        return packed >>> 4 & BitMasks2.BYTE_MASK;
    }

    @ObfuscatedName("jo")
    @ObfuscatedSignature(
            signature = "(IIIIIIIIIIIIILdx;I)V",
            garbageValue = "-1315165544"
    )
    static void addSceneLocation(int level, int x, int y, int shape, int rotation, int layer, int locId, int plane, int tileSize, int x0, int y0, int x1, int y1, EntityModel entity, int garbage) {
        ObjectDefinition def = ObjectDefinitionLoader.loadDefinition(locId, 1734254179);
        int sizeW;
        int sizeH;
        // For rotations 1 and 3, sizeX and sizeY trade places, so a 2x3 definition occupies 3x2.
        if (rotation != 1 && rotation != 3) {
            sizeW = def.sizeX;
            sizeH = def.sizeY;
        } else {
            sizeW = def.sizeY;
            sizeH = def.sizeX;
        }

        // The four sampled corners straddle the footprint centre. With x 10, sizeW 3 gives westX
        // 11 and eastX 12, while an even sizeW of 2 gives 11 for both.
        int westX = (sizeW >> 1) + x;
        int eastX = x + (sizeW + 1 >> 1);
        int southY = y + (sizeH >> 1);
        int northY = y + (sizeH + 1 >> 1);
        int[][] heights = CacheInit.npcTable.heights[level];
        // average ground height under the footprint's central corners
        int averageHeight = heights[westX][southY] + heights[eastX][southY] + heights[westX][northY] + heights[eastX][northY] >> 2;
        // Centre in world units at 128 per tile: x 10 with sizeW 3 gives 1280 + 192 = 1472. worldX
        // below computes the same value by multiplication.
        int centerX = (x << 7) + (sizeW << 6);
        int centerY = (y << 7) + (sizeH << 6);
        RSModel model = def.getModel(shape, rotation, heights, centerX, averageHeight, centerY, (byte) 58);
        // Without a model, the params call and every entity write are skipped.
        if (model != null) {
            ParamSetter.applyParams(CacheInit.npcTable, level, x, y, layer, -1, 0, 0, 31, (String[]) null, plane + 1, tileSize + 1, -51087148);
            entity.sceneX = client.baseOffset + plane;
            entity.sceneY = client.baseOffset + tileSize;
            entity.model = model;
            entity.worldX = x * 128 + sizeW * 64;
            entity.worldZ = y * 128 + sizeH * 64;
            entity.height = averageHeight;
            int swap;
            // Offsets may arrive in either order, and swapping keeps min <= max. For example, x0 2
            // and x1 -1 with x 10 give minX 9 and maxX 12.
            if (x0 > x1) {
                swap = x0;
                x0 = x1;
                x1 = swap;
            }

            if (y0 > y1) {
                swap = y0;
                y0 = y1;
                y1 = swap;
            }

            entity.minX = x0 + x;
            entity.maxX = x + x1;
            entity.minZ = y + y0;
            entity.maxZ = y + y1;
        }
    }
}

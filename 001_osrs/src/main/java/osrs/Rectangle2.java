/*
 * Integer axis-aligned rectangle used for point containment and for clipping one rectangle against
 * another. width follows the encoding noted on its field, while x, y and height are plain values.
 * clip runs clipX and then clipY, writing the clipped copy into a separate result rectangle.
 * getRight and getBottom supply the exclusive far edges that both passes compare.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ql")
public class Rectangle2 {

    @ObfuscatedName("ah")
    @ObfuscatedGetter(
        intValue = 2020733535
    )
    public int y;

    @ObfuscatedName("ao")
    @ObfuscatedGetter(
        intValue = 98523261
    )
    public int height;

    @ObfuscatedName("ay")
    @ObfuscatedGetter(
        intValue = -1187183205
    )
    public int x;

    // stored encoded: written with * 121140979, read back with * -1966960069
    @ObfuscatedName("az")
    public int width;

    /**
     * Position is set before size, and size goes through setSize so that width is stored in its
     * encoded form.
     */
    public Rectangle2(int x, int y, int width, int height) {
        Rectangle2.setPosition(this, x, y, (byte)36);
        this.setSize(width, height, -353425709);
    }

    /**
     * Places a rectangle of the given size at the origin.
     */
    public Rectangle2(int width, int height) {
        this(0, 0, width, height);
    }

    @ObfuscatedName("ad")
    @ObfuscatedSignature(
        signature = "(Lql;Lql;S)V",
        garbageValue = "1000"
    )
    void clipX(Rectangle2 bounds, Rectangle2 result, short garbage) {
        // result starts as a copy of this span. A left overhang is cut from the width and x snaps
        // to bounds.x, then any overhang past the right edge of bounds is cut. Example: x = 2,
        // width 10 against bounds x = 5, width 4 gives width 7 at x = 5, and then, since right 12
        // > 9, width 4.
        result.x = this.x;
        result.width = this.width;
        if (this.x < bounds.x) {
            result.width -= bounds.x * 121140979 - this.x * 121140979;
            result.x = bounds.x;
        }

        if (result.getRight(1827217304) > bounds.getRight(2061629142)) {
            result.width -= (result.getRight(1677703851) - bounds.getRight(1933230664)) * 121140979;
        }

        // A span lying wholly outside bounds ends with a negative width, which is clamped to 0.
        // For x = 0, width 2 against bounds at x = 5, width becomes -3 and then 0, while x stays
        // at 5.
        if (result.width * -1966960069 < 0) {
            result.width = 0;
        }

    }

    @ObfuscatedName("ae")
    @ObfuscatedSignature(
        signature = "(I)I",
        garbageValue = "-1683044794"
    )
    int getBottom(int garbage) {
        // Exclusive bottom edge: the first row below the rectangle.
        return this.y + this.height;
    }

    @ObfuscatedName("ah")
    @ObfuscatedSignature(
        signature = "(III)V",
        garbageValue = "-353425709"
    )
    public void setSize(int width, int height, int garbage) {
        // Only width is encoded; height is stored as given.
        this.width = width * 121140979;
        this.height = height;
    }

    @ObfuscatedName("an")
    @ObfuscatedSignature(
        signature = "(Lql;Lql;B)V",
        garbageValue = "42"
    )
    void clipY(Rectangle2 bounds, Rectangle2 result, byte garbage) {
        // Mirrors clipX for y and height, which need no encoding factors.
        result.y = this.y;
        result.height = this.height;
        if (this.y < bounds.y) {
            result.height -= bounds.y - this.y;
            result.y = bounds.y;
        }

        if (result.getBottom(-1683044794) > bounds.getBottom(60001040)) {
            result.height -= result.getBottom(-1933536888) - bounds.getBottom(-1734828950);
        }

        if (result.height < 0) {
            result.height = 0;
        }

    }

    @ObfuscatedName("ao")
    @ObfuscatedSignature(
        signature = "(Lql;Lql;B)V",
        garbageValue = "-33"
    )
    public void clip(Rectangle2 bounds, Rectangle2 result, byte garbage) {
        // result may be this rectangle, but not bounds: the first assignments in clipX would
        // overwrite bounds before it is compared.
        this.clipX(bounds, result, (short)1000);
        this.clipY(bounds, result, (byte)42);
    }

    @ObfuscatedName("ax")
    @ObfuscatedSignature(
        signature = "(I)I",
        garbageValue = "1827217304"
    )
    int getRight(int garbage) {
        // Decodes width before adding x, giving the exclusive right edge.
        return this.width * -1966960069 + this.x;
    }

    @ObfuscatedName("ay")
    public void setDimensions(int width, int height, byte garbage) {
        this.x = width * 685889683;
        this.y = height * 1000270239;
    }

    @ObfuscatedName("az")
    @ObfuscatedSignature(
        signature = "(IIB)Z",
        garbageValue = "-2"
    )
    public boolean contains(int px, int py, byte garbage) {
        // Half-open test: the left and top edges are inside, the right and bottom edges outside. A
        // 10x10 rectangle at 0,0 contains 9,9 but not 10,0, and a rectangle of zero size contains
        // nothing.
        return px >= this.x && px < this.width * -1966960069 + this.x && py >= this.y && py < this.height + this.y;
    }

    @Override
    public String toString() {
        return null;
    }

    @ObfuscatedName("eo")
    @ObfuscatedSignature(
        signature = "(Lql;IIB)V"
    )
    public static void setPosition(Rectangle2 rect, int x, int y, byte garbage) {
        if (rect == null) {
            rect.setDimensions(x, x, garbage);
        } else {
            rect.x = x;
            rect.y = y;
        }
    }
}

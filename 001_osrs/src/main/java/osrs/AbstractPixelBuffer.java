/*
 * Holds a width-by-height pixel array plus an optional float depth buffer and binds them as
 * Rasterizer2D's drawing target. Subclasses supply setPixel and fillRect. clear and draw pass the
 * same three fields and the two size values, but to different Rasterizer2D bind methods. Because
 * the depth array size comes from width and height, enableDepthBuffer has to run after both are
 * set, and again whenever they change.
 */
package osrs;

import net.runelite.api.BufferProvider;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("vg")
public abstract class AbstractPixelBuffer implements BufferProvider {
    @ObfuscatedName("an")
    protected float[] depthBuffer;
    @ObfuscatedName("ad")
    @ObfuscatedGetter(
            intValue = -131339153
    )
    public int height;
    @ObfuscatedName("ao")
    @ObfuscatedGetter(
            intValue = -97046745
    )
    public int width;
    @ObfuscatedName("az")
    public int[] pixels;

    protected AbstractPixelBuffer() {
    }

    @ObfuscatedName("ah")
    @ObfuscatedSignature(
            signature = "(III)V",
            garbageValue = "268701696"
    )
    public abstract void setPixel(int x, int y, int color);

    @ObfuscatedName("al")
    public final void clear(int dummy) {
        // Reads the fields at call time, so a depth buffer allocated or dropped later takes effect
        // only on the next bind. The int argument is not used.
        Rasterizer2D.bindTargetAlt(this.pixels, this.width, this.height, this.depthBuffer);
    }

    @ObfuscatedName("av")
    @ObfuscatedSignature(
            signature = "(ZB)V",
            garbageValue = "36"
    )
    public final void allocateDepthBuffer(boolean enabled, byte dummy) {
        // For example, a 765 by 503 buffer gets 384795 + 1 = 384796 floats. Each call with true
        // allocates a fresh, zeroed array and drops the previous one.
        this.depthBuffer = enabled?new float[this.height * this.width + 1]:null;
    }

    @ObfuscatedName("gz")
    public void draw() {
        drawBuffer(this, -1201528197);
    }

    @ObfuscatedName("jh")
    public void enableDepthBuffer(boolean enabled) {
        // Passes a fixed byte that allocateDepthBuffer ignores.
        this.allocateDepthBuffer(enabled, (byte) 36);
    }

    @ObfuscatedName("az")
    @ObfuscatedSignature(
            signature = "(IIIIB)V",
            garbageValue = "0"
    )
    public abstract void fillRect(int x, int y, int width, int height, byte dummy);

    public int[] getPixels() {
        return this.pixels;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    @ObfuscatedName("wm")
    @ObfuscatedSignature(
            signature = "(Lvg;I)V"
    )
    public static void drawBuffer(AbstractPixelBuffer buffer, int dummy) {
        if(buffer == null) {
            buffer.clear(dummy);
        } else {
            // Binds the buffer's current arrays and sizes.
            Rasterizer2D.bindTarget(buffer.pixels, buffer.width, buffer.height, buffer.depthBuffer);
        }

    }
}

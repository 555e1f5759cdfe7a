/*
 * Mutable three-component float vector with arithmetic done in place and a shared static pool that
 * release fills. Most methods overwrite this vector, so callers copy first with the copy
 * constructor or copyFrom when the original value is still needed. The static methods dotOf,
 * lengthOf, scaleInto, crossInto and addInto apply the same formulas to a vector passed in. The
 * static initializer sets the UP and BACK constants and leaves an empty 100-slot pool.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("qh")
public class Vector3 {

    /**
     * Count of filled pool slots; release increments it and then writes at poolSize - 1.
     */
    @ObfuscatedName("ad")
    @ObfuscatedGetter(
        intValue = -311402611
    )
    public static int poolSize;

    @ObfuscatedName("ah")
    @ObfuscatedSignature(signature = "Lqh;")
    public static final Vector3 BACK;

    /**
     * release stops at poolCapacity - 1 entries, so with 100 slots at most 99 are ever filled.
     */
    @ObfuscatedName("ao")
    @ObfuscatedGetter(
        intValue = -2124964589
    )
    static int poolCapacity;

    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "Lqh;")
    public static final Vector3 UP;

    @ObfuscatedName("az")
    @ObfuscatedSignature(signature = "[Lqh;")
    public static Vector3[] pool;

    @ObfuscatedName("ae")
    float y;
    @ObfuscatedName("an")
    public float x;
    @ObfuscatedName("ax")
    public float z;

    static {
        new Vector3(0.0F, 0.0F, 0.0F);
        new Vector3(1.0F, 1.0F, 1.0F);
        new Vector3(1.0F, 0.0F, 0.0F);
        UP = new Vector3(0.0F, 1.0F, 0.0F);
        new Vector3(0.0F, 0.0F, 1.0F);
        new Vector3(1.0F, 0.0F, 0.0F);
        new Vector3(-1.0F, 0.0F, 0.0F);
        new Vector3(0.0F, 0.0F, 1.0F);
        BACK = new Vector3(0.0F, 0.0F, -1.0F);
        new Vector3(0.0F, 1.0F, 0.0F);
        new Vector3(0.0F, -1.0F, 0.0F);
        pool = new Vector3[0];
        poolCapacity = 100;
        pool = new Vector3[poolCapacity];
        poolSize = 0;
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3() {
    }

    @ObfuscatedSignature(
        signature = "(Lqh;)V"
    )
    public Vector3(Vector3 other) {
        // Copies the three components, giving a vector independent of other.
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
    }

    @ObfuscatedName("aa")
    public final void scale(float factor, int garbage) {
        this.x *= factor;
        this.y *= factor;
        this.z *= factor;
    }

    @ObfuscatedName("ac")
    @ObfuscatedSignature(
        signature = "(Lqh;I)V",
        garbageValue = "-1168010802"
    )
    final void subtract(Vector3 other, int garbage) {
        this.x -= other.x;
        this.y -= other.y;
        this.z -= other.z;
    }

    @ObfuscatedName("ad")
    @ObfuscatedSignature(
        signature = "(Lqh;B)V",
        garbageValue = "110"
    )
    public void copyFrom(Vector3 other, byte garbage) {
        this.set(other.x, other.y, other.z, 1131271353);
    }

    @ObfuscatedName("ae")
    @ObfuscatedSignature(
        signature = "(Lqh;B)Z",
        garbageValue = "91"
    )
    boolean isEqualTo(Vector3 other, byte garbage) {
        // Exact float comparison with no tolerance; 0.0 equals -0.0, and a NaN component never
        // matches.
        return other.x == this.x && this.y == other.y && other.z == this.z;
    }

    @ObfuscatedName("af")
    final float length(byte garbage) {
        // Euclidean length; (3, 4, 0) gives 5.
        return (float)Math.sqrt((double)(this.x * this.x + this.z * this.z + this.y * this.y));
    }

    @ObfuscatedName("an")
    @ObfuscatedSignature(
        signature = "(B)V",
        garbageValue = "1"
    )
    final void setZero(byte garbage) {
        this.z = 0.0F;
        this.y = 0.0F;
        this.x = 0.0F;
    }

    @ObfuscatedName("ao")
    @ObfuscatedSignature(
        signature = "(FFFI)V",
        garbageValue = "1169986659"
    )
    public void set(float x, float y, float z, int garbage) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @ObfuscatedName("aq")
    @ObfuscatedSignature(
        signature = "(Lqh;I)V"
    )
    public final void cross(Vector3 other, int garbage) {
        // All three arguments are computed from the old components before set writes any of them,
        // so the in-place update is consistent; (1, 0, 0) crossed with (0, 1, 0) gives (0, 0, 1).
        this.set(this.y * other.z - this.z * other.y, this.z * other.x - other.z * this.x, this.x * other.y - other.x * this.y, 658165988);
    }

    @ObfuscatedName("as")
    @ObfuscatedSignature(
        signature = "(Lqh;I)F"
    )
    public final float dot(Vector3 other, int garbage) {
        // (1, 2, 3) dot (4, 5, 6) gives 4 + 10 + 18 = 32.
        return other.x * this.x + other.y * this.y + this.z * other.z;
    }

    @ObfuscatedName("at")
    @ObfuscatedSignature(
        signature = "(Lqh;I)V"
    )
    public final void add(Vector3 other, int garbage) {
        this.z += other.z;
        this.y += other.y;
        this.x += other.x;
    }

    @ObfuscatedName("ax")
    @ObfuscatedSignature(
        signature = "(I)V",
        garbageValue = "1106726003"
    )
    public final void normalize(int garbage) {
        // Multiplies by the reciprocal of the length; (3, 0, 4) becomes about (0.6, 0, 0.8). A
        // zero vector gives an infinite factor and NaN components.
        float inverseLength = 1.0F / lengthOf(this, (byte)0);
        this.x *= inverseLength;
        this.y *= inverseLength;
        this.z *= inverseLength;
    }

    @ObfuscatedName("az")
    @ObfuscatedSignature(
        signature = "(B)V",
        garbageValue = "6"
    )
    public void release(byte garbage) {
        // Locks the pool array so concurrent releases cannot claim the same slot; when the pool is
        // full the vector is simply not kept. Nothing checks for duplicates, so releasing one
        // vector twice stores it twice.
        synchronized(pool) {
            if (poolSize < poolCapacity - 1) {
                pool[++poolSize - 1] = this;
            }

        }
    }

    @ObfuscatedName("jp")
    public void setComponents(float x, float y, float z) {
        // Same as set, without the extra argument.
        this.set(x, y, z, 1169986659);
    }

    @Override
    public String toString() {
        return this.x + ", " + this.y + ", " + this.z;
    }

    @ObfuscatedName("tc")
    public void normalize() {
        // Parameterless form that forwards to normalize(int).
        this.normalize(1106726003);
    }

    @ObfuscatedName("yl")
    @ObfuscatedSignature(
        signature = "(Lqh;Lqh;I)F"
    )
    public static float dotOf(Vector3 first, Vector3 second, int garbage) {
        if (first == null) {
            first.dot(first, garbage);
        }

        // Sums the same products in the same order as dot, so it gives the same result.
        return second.x * first.x + second.y * first.y + first.z * second.z;
    }

    @ObfuscatedName("ah")
    @ObfuscatedSignature(
        signature = "(Ljava/lang/CharSequence;B)Z",
        garbageValue = "96"
    )
    public static boolean isDecimalString(CharSequence text, byte garbage) {
        // Passes radix 10 to ScriptOpHandler.isDigits; the meaning of the true argument is decided
        // there.
        return ScriptOpHandler.isDigits(text, 10, true, (byte)-25);
    }

    @ObfuscatedName("hu")
    @ObfuscatedSignature(
        signature = "(Lqh;B)F"
    )
    public static float lengthOf(Vector3 vector, byte garbage) {
        if (vector == null) {
            vector.length(garbage);
        }

        // Sums the squares in z, x, y order, so the float result can differ in the last bit from
        // length().
        return (float)Math.sqrt((double)(vector.z * vector.z + vector.x * vector.x + vector.y * vector.y));
    }

    @ObfuscatedName("jd")
    @ObfuscatedSignature(
        signature = "(Lqh;FI)V"
    )
    public static void scaleInto(Vector3 vector, float factor, int garbage) {
        if (vector == null) {
            vector.scale(factor, garbage);
        }

        // Scales the given vector in place, the same as scale.
        vector.x *= factor;
        vector.y *= factor;
        vector.z *= factor;
    }

    @ObfuscatedName("nz")
    @ObfuscatedSignature(
        signature = "(Lqh;Lqh;I)V"
    )
    public static void crossInto(Vector3 vector, Vector3 other, int garbage) {
        if (vector == null) {
            vector.cross(vector, garbage);
        }

        // Uses the same formula as cross, with all three arguments read before set writes, so
        // other may be the same object; the result is then zero.
        vector.set(vector.y * other.z - vector.z * other.y, vector.z * other.x - other.z * vector.x, vector.x * other.y - other.x * vector.y, 658165988);
    }

    @ObfuscatedName("qt")
    @ObfuscatedSignature(
        signature = "(Lqh;Lqh;I)V"
    )
    public static void addInto(Vector3 vector, Vector3 other, int garbage) {
        if (vector == null) {
            vector.add(vector, garbage);
        }

        // Adds other into the given vector in place, the same as add.
        vector.x += other.x;
        vector.y += other.y;
        vector.z += other.z;
    }
}

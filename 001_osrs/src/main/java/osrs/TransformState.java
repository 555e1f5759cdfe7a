/*
 * Groups scale, rotation and translation for one transform, taking each part from a factory or
 * pool when constructed and handing them back through release. Equality, hashing and the text form
 * combine the three parts in the order rotation, translation, scale.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("qf")
public class TransformState {

    @ObfuscatedName("ah")
    @ObfuscatedSignature(signature = "Lqh;")
    public Vector3 scale;

    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "Lqa;")
    public Quaternion rotation;

    @ObfuscatedName("az")
    @ObfuscatedSignature(signature = "Lqh;")
    public Vector3 translation;

    public TransformState() {
        // Scale starts at (1, 1, 1) so an untouched transform keeps sizes unchanged; the pooled
        // rotation and translation start with whatever values their pools hand out.
        scale = Vector3Factory.create(1.0F, 1.0F, 1.0F, 117945426);
        rotation = Pools.acquire((byte) -108);
        translation = BufferPool.acquirePooled(-873555905);
    }

    @ObfuscatedName("ay")
    @ObfuscatedSignature(
        signature = "(I)V",
        garbageValue = "-841889556"
    )
    public void release(int garbage) {
        // Once released, the vectors may go back into Vector3.pool and be handed out again, so
        // this instance's parts must not be used afterwards.
        this.rotation.release(1473805285);
        this.translation.release((byte) 6);
        this.scale.release((byte) 6);
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else if (!(other instanceof TransformState)) {
            return false;
        } else {
            TransformState that = (TransformState) other;
            // The vector parts compare by exact float equality through isEqualTo, and rotation
            // uses its own equals.
            return this.rotation.equals(that.rotation) && this.translation.isEqualTo(that.translation, (byte) 91) && this.scale.isEqualTo(that.scale, (byte) 102);
        }
    }

    @Override
    public int hashCode() {
        boolean flag = true;
        int hash = 1;
        // Folds the three parts into one value, starting from 1 and multiplying by 31 before each
        // addition.
        hash = 31 * hash + this.rotation.hashCode();
        hash = hash * 31 + this.translation.hashCode();
        hash = 31 * hash + this.scale.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "[" + this.rotation.toString() + "|" + this.translation.toString() + "|" + this.scale.toString() + "]";
    }
}

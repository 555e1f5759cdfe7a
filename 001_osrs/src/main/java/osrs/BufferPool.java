/*
 * Hands out a Vector3 from the shared pool, or creates a new one when the pool is empty.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("lp")
public class BufferPool {
    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(I)Lqh;", garbageValue = "-873555905")
    static Vector3 acquirePooled(int dummy) {
        synchronized(Vector3.pool) {
            if(Vector3.poolSize == 0) {
                return new Vector3();
            } else {
                // The top free instance sits at poolSize minus one, so the count drops first. The
                // reused instance goes through setZero before it is returned, all while the pool's
                // lock is held.
                --Vector3.poolSize;
                Vector3.pool[Vector3.poolSize].setZero((byte)1);
                return Vector3.pool[Vector3.poolSize];
            }
        }
    }

}

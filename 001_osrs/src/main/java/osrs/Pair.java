/*
 * Immutable two-value holder with equality and hashing that tolerate null components.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("ug")
public class Pair {

   @ObfuscatedName("ah")
   public final Object second;

   @ObfuscatedName("ay")
   public final Object first;

   public Pair(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public String toString() {
      return this.first + ", " + this.second;
   }

   @Override
   public boolean equals(Object o) {
      if(o != null && o instanceof Pair) {
         Pair p = (Pair)o;
         // A null component equals only null; otherwise this side's equals decides.
         if(this.first == null) {
            if(p.first != null) {
               return false;
            }
         } else if(!this.first.equals(p.first)) {
            return false;
         }

         if(this.second == null) {
            if(p.second != null) {
               return false;
            }
         } else if(!this.second.equals(p.second)) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      int hash = 0;
      if(this.first != null) {
         hash += this.first.hashCode();
      }

      if(this.second != null) {
         // Weighting second by 31 makes Pair(a, b) and Pair(b, a) hash differently in general. A
         // null component adds 0, so Pair(null, null) hashes to 0, and equal pairs always get
         // equal hashes.
         hash += 31 * this.second.hashCode();
      }

      return hash;
   }
}

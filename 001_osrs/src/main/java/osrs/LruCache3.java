/*
 * Size-weighted cache. The table, an LruCache2, maps long keys to cache nodes, and recentList
 * orders the same nodes by use. The put method charges each entry's size against
 * remainingCapacity, then takes nodes from the end of recentList until the budget is no longer
 * negative, telling the listener about each one. Nodes whose isWeak() is false count calls to
 * evictExpired in accessCount, and once they pass maxAge they are rebuilt as SoftCacheNode. Nodes
 * whose isWeak() is true are dropped, with their size refunded, once their value reads as null.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("mf")
public final class LruCache3 {
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "Lmk;"
   )
   LruListener listener;
   @ObfuscatedName("ah")
   int remainingCapacity;
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "Lpz;"
   )
   ObjectPool recentList = new ObjectPool();
   @ObfuscatedName("ay")
   int capacity;
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "Lue;"
   )
   LruCache2 table;

   public LruCache3(int capacity, int maxBuckets) {
      this.capacity = capacity;
      this.remainingCapacity = capacity;

      // largest power of two below the capacity, limited by maxBuckets
      int buckets;
      // Doubles buckets while twice its value is still below capacity and it is under maxBuckets.
      // For capacity 100 and maxBuckets 100 the loop runs 1, 2, 4, ... 64 and stops, because 128
      // is not below 100. With maxBuckets 16 it stops at 16, and with capacity 1 it stays at 1.
      for(buckets = 1; buckets + buckets < capacity && buckets < maxBuckets; buckets += buckets) {
         ;
      }

      this.table = new LruCache2(buckets);
   }

   public LruCache3(int capacity) {
      // Using capacity as the bucket limit means only the power-of-two rule decides the table
      // size.
      this(capacity, capacity);
   }

   @ObfuscatedName("ae")
   public void clear() {
      ModalWidgetNode.clearLinkedList(this.recentList);
      NodeListUtil.clearBuckets(this.table);
      this.remainingCapacity = this.capacity;
   }

   @ObfuscatedName("ah")
   void removeKey(long key) {
      // The put method calls this first, so any old node for the key goes to PlayerSlot.evict
      // before the new size is charged.
      CacheNode node = (CacheNode) LruCache2.getNode(this.table, key);
      PlayerSlot.evict(this, node);
   }

   @ObfuscatedName("ai")
   public void put(Object value, long key, int size) {
      // An entry larger than the whole capacity could never fit even in an empty cache, so it is
      // rejected at once. A size equal to capacity is accepted.
      if(size > this.capacity) {
         throw new IllegalStateException();
      } else {
         this.removeKey(key);
         // The budget may go negative here. For example, with 3 left and a size of 5 it drops to
         // -2, and the loop below evicts until it is at least 0.
         this.remainingCapacity -= size;

         while(this.remainingCapacity < 0) {
            CacheNode node = (CacheNode) ObjectPool.pollLast(this.recentList);
            if(node == null) {
               // If recentList empties while the budget is still negative, the cache cannot make
               // room, so the put fails.
               throw new RuntimeException("");
            }

            if(!node.isWeak()) {
               ;
            }

            PlayerSlot.evict(this, node);
            if(this.listener != null) {
               this.listener.onEvict(node.getValue());
            }
         }

         WeakCacheNode wrapper = new WeakCacheNode(value, size);
         this.table.insertNodeAtBucket(wrapper, key);
         this.recentList.add(wrapper);
         wrapper.accessCount = 0L;
      }
   }

   @ObfuscatedName("ak")
   @ObfuscatedSignature(
      signature = "(Lmy;)V"
   )
   void removeNode(CacheNode node) {
      if(node != null) {
         DequeNode.unlinkNode(node);
         node.clearValue();
         this.remainingCapacity += node.size;
      }

   }

   @ObfuscatedName("an")
   public void evictExpired(int maxAge) {
      CacheNode node;
      for(node = (CacheNode) this.recentList.first(); node != null; node = (CacheNode) this.recentList.next()) {
         if(node.isWeak()) {
            if(node.getValue() == null) {
               DequeNode.unlinkNode(node);
               node.clearValue();
               this.remainingCapacity += node.size;
            }
         } else {
            ++node.accessCount;
            if(node.accessCount > (long)maxAge) {
               // The rebuilt node carries the same value and size, so remainingCapacity is left
               // unchanged. Only the node kind and its table and list position change.
               SoftCacheNode softNode = new SoftCacheNode(node.getValue(), node.size);
               this.table.insertNodeAtBucket(softNode, node.hash);
               // ObjectPool.replace is called while the old node is still linked; the old node is
               // unlinked only afterwards.
               ObjectPool.replace(softNode, node);
               DequeNode.unlinkNode(node);
               node.clearValue();
            }
         }
      }

   }

   @ObfuscatedName("ao")
   public void putSingle(Object value, long key) {
      // When every entry goes through here with size 1, capacity becomes a simple count of
      // entries.
      this.put(value, key, 1);
   }

   @ObfuscatedName("ay")
   public Object get(long key) {
      CacheNode node = (CacheNode) LruCache2.getNode(this.table, key);
      if(node == null) {
         return null;
      } else {
         Object value = node.getValue();
         // A node whose value is gone is treated as a miss. It is unlinked and its size refunded,
         // just as removeNode does.
         if(value == null) {
            DequeNode.unlinkNode(node);
            node.clearValue();
            this.remainingCapacity += node.size;
            return null;
         } else {
            if(node.isWeak()) {
               // A node whose isWeak() is true is replaced by a fresh WeakCacheNode for the same
               // key, with accessCount starting at 0.
               WeakCacheNode wrapper = new WeakCacheNode(value, node.size);
               this.table.insertNodeAtBucket(wrapper, node.hash);
               this.recentList.add(wrapper);
               wrapper.accessCount = 0L;
               DequeNode.unlinkNode(node);
               node.clearValue();
            } else {
               // A hit re-adds the node to recentList and resets its age, so evictExpired starts
               // counting it again from zero.
               this.recentList.add(node);
               node.accessCount = 0L;
            }

            return value;
         }
      }
   }
}

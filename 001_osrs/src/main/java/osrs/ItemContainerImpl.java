/*
 * Stores a container's slots as two parallel arrays, one of item ids and one of counts, and
 * answers each ItemContainer query by scanning them; an id of -1 marks an empty slot. Static
 * helpers sit alongside: a struct lookup that reads through a shared cache before loading and
 * decoding from the archive, a packer of three small ints into one long, and a child-interface
 * lookup that falls back to the parent.
 */
package osrs;

import javax.annotation.Nonnull;

import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.events.PostStructComposition;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("do")
public class ItemContainerImpl extends DequeNode implements ItemContainer {
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lub;"
   )
   static LruCache4 cache = new LruCache4(32);
   @ObfuscatedName("ah")
   int[] itemIds;
   @ObfuscatedName("az")
   int[] itemCounts;

   /**
    * A new container holds one empty slot (id -1, count 0), so size() is 1 while count() is 0.
    */
   ItemContainerImpl() {
      this.itemIds = new int[]{-1};
      this.itemCounts = new int[]{0};
   }

   @Override
   public int count() {
      // Counts occupied slots, not quantities: ids [5, -1, 7] give 2.
      int total = 0;
      int[] ids = this.itemIds;
      int length = ids.length;

      for(int i = 0; i < length; ++i) {
         int itemId = ids[i];
         if(itemId != -1) {
            ++total;
         }
      }

      return total;
   }

   @Override
   public int find(int itemId) {
      for(int i = 0; i < this.itemIds.length; ++i) {
         if(this.itemIds[i] == itemId) {
            return i;
         }
      }

      return -1;
   }

   @Override
   public int count(int itemId) {
      int total = 0;

      // The first matching slot with a count above 1 returns that count at once; otherwise each
      // match adds one, so ids [4, 4] with counts [1, 1] give 2, but counts [1, 30] give 30.
      for(int i = 0; i < this.itemIds.length; ++i) {
         if(this.itemIds[i] == itemId) {
            int quantity = this.itemCounts[i];
            if(quantity > 1) {
               return quantity;
            }

            ++total;
         }
      }

      return total;
   }

   @Override
   public boolean contains(int itemId) {
      int[] ids = this.itemIds;
      int length = ids.length;

      for(int i = 0; i < length; ++i) {
         int id = ids[i];
         if(id == itemId) {
            return true;
         }
      }

      return false;
   }

   @Override
@Nonnull
   public Item[] getItems() {
      // Empty slots are included, as Items with id -1, so the array length always equals size().
      Item[] items = new Item[this.itemIds.length];

      for(int i = 0; i < this.itemIds.length; ++i) {
         items[i] = new Item(this.itemIds[i], this.itemCounts[i]);
      }

      return items;
   }

   @Override
   public int size() {
      return this.itemIds.length;
   }

   @Override
   public Item getItem(int slot) {
      // A slot that is out of range or empty gives null, not an Item.
      return slot >= 0 && slot < this.itemIds.length && this.itemIds[slot] != -1?new Item(this.itemIds[slot], this.itemCounts[slot]):null;
   }

   @Override
   public int getId() {
      // The DequeNode hash is narrowed to int, so its upper 32 bits are dropped.
      return (int)this.getHash();
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(II)Ljf;",
      garbageValue = "-769851822"
   )
   public static ArrayUtils getStructDefinition(int structId, int dummy) {
      ArrayUtils cached = (ArrayUtils)ArrayUtils.cache.get((long)structId);
      ArrayUtils result;
      if(cached != null) {
         result = cached;
      } else {
         // On a cache miss, file structId is taken with group 34; if no data comes back, an
         // undecoded object is still post-decoded and cached, so later calls reuse it.
         byte[] data = ArrayUtils.archive.takeFile(34, structId, (byte)0);
         cached = new ArrayUtils();
         if(data != null) {
            cached.decode(new RSBuffer(data), (byte)5);
         }

         cached.postDecode(1529643123);
         ArrayUtils.cache.put(cached, (long)structId);
         result = cached;
      }

      ArrayUtils struct = result;
      // Only a struct whose getId() reports -1 has structId stamped on it and a
      // PostStructComposition posted through the client callbacks.
      if(struct.getId() == -1) {
         struct.structId = structId;
         PostStructComposition event = new PostStructComposition();
         event.setStructComposition(struct);
         client.instance.getCallbacks().post(event);
      }

      return struct;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(IIII)J",
      garbageValue = "1514847798"
   )
   static long packIndex(int middle, int low, int high, int dummy) {
      // Middle fills bits 8-15, low bits 0-7 and high bits 16 up: middle 2, low 3, high 1 give
      // 66051. The shifts run in int before widening, so values over 8 bits overlap.
      return (long)(high << 16 | middle << 8 | low);
   }

   @ObfuscatedName("mh")
   @ObfuscatedSignature(
      signature = "(Lna;I)Lna;",
      garbageValue = "2120923696"
   )
   static RSInterface resolveChildInterface(RSInterface component, int dummy) {
      RSInterface result = InterfaceUtils.findChild(component, (short)7849);
      if(result == null) {
         // The result can still be null when findChild finds nothing and the component has no
         // parent.
         result = component.parent;
      }

      return result;
   }
}

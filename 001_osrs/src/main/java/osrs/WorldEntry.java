/*
 * Holds one game world's listing data behind RuneLite's World interface: id, name, address,
 * activity, location, list index, player count and a type bitmask. The type predicates AND
 * typeMask with the mask of a WorldFlag constant. setTypes and getTypes convert between that
 * bitmask and an EnumSet of WorldType, so both views share one field. postWorldListLoad posts a
 * WorldListLoad event when called on the last entry of the client's world list. The static helpers
 * reset two caches, test type flags on a given entry, and return pooled resources held by
 * EnumUtils nodes.
 */
package osrs;

import java.util.EnumSet;

import net.runelite.api.World;
import net.runelite.api.WorldType;
import net.runelite.api.events.WorldListLoad;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("cx")
public class WorldEntry implements World {
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "[Lcx;"
   )
   static WorldEntry[] worlds;
   @ObfuscatedName("ae")
   @ObfuscatedGetter(
      intValue = 972925949
   )
   static int worldListCount;
   @ObfuscatedName("an")
   @ObfuscatedGetter(
      intValue = -661025249
   )
   static int worldListVersion;
   @ObfuscatedName("at")
   static int[] slotOrder;
   @ObfuscatedName("ax")
   static int[] slotWeights;
   static byte[] pattern;
   @ObfuscatedName("fz")
   @ObfuscatedSignature(
      signature = "Lok;"
   )
   static RSCacheIndex cacheIndex;
   @ObfuscatedName("aa")
   String activity;
   @ObfuscatedName("af")
   String address;
   @ObfuscatedName("ak")
   @ObfuscatedGetter(
      intValue = -419021337
   )
   int location;
   @ObfuscatedName("al")
   @ObfuscatedGetter(
      intValue = -384975721
   )
   int index;
   @ObfuscatedName("aq")
   @ObfuscatedGetter(
      intValue = -785393975
   )
   int playerCount;
   /**
    * Bitmask of world types, read by the type predicates and by getTypes and written by
    * setTypeMask and setTypes.
    */
   @ObfuscatedName("as")
   @ObfuscatedGetter(
      intValue = 950082965
   )
   int typeMask;
   @ObfuscatedName("au")
   @ObfuscatedGetter(
      intValue = -32054383
   )
   int id;
   @ObfuscatedName("av")
   String name;

   static {
      worldListCount = 0;
      worldListVersion = 0;
      slotOrder = new int[]{0, 1, 2, 3};
      slotWeights = new int[]{1, 1, 1, 1};
      pattern = new byte[]{100, 123, 100, 123, 100, 123, 100};
   }

   @ObfuscatedName("wq")
   public int getTypeMask() {
      return this.typeMask;
   }

   WorldEntry() {
   }

   @ObfuscatedName("aa")
   @ObfuscatedSignature(
      signature = "(B)Z",
      garbageValue = "1"
   )
   boolean isMembers(byte dummy) {
      // A predicate is true when any bit of the flag's mask is present in typeMask. The predicates
      // below follow the same pattern, each with its own WorldFlag.
      return 0 != (WorldFlag.members.getMask((byte)65) & this.typeMask);
   }

   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "(I)Z",
      garbageValue = "-646232155"
   )
   boolean isPvp(int dummy) {
      return 0 != (WorldFlag.pvp.getMask((byte)87) & this.typeMask);
   }

   @ObfuscatedName("af")
   boolean isIndexFlagSetA(byte dummy) {
      return 0 != (WorldFlag.members.getMask((byte)112) & this.index * -810303309);
   }

   @ObfuscatedName("ag")
   @ObfuscatedSignature(
      signature = "(B)Z",
      garbageValue = "34"
   )
   boolean isQuickChat(byte dummy) {
      return 0 != (WorldFlag.quickChat.getMask((byte)78) & this.typeMask);
   }

   @ObfuscatedName("ak")
   boolean isFreeToPlay(int dummy) {
      // Tests the tertiaryFlag bit, the same test that isWorldFlagSetC makes on a given entry.
      return 0 != (WorldFlag.tertiaryFlag.getMask((byte)87) & this.typeMask);
   }

   @ObfuscatedName("al")
   @ObfuscatedSignature(
      signature = "(I)Z",
      garbageValue = "224954319"
   )
   boolean isBounty(int dummy) {
      return 0 != (WorldFlag.bounty.getMask((byte)68) & this.typeMask);
   }

   @ObfuscatedName("aq")
   boolean isIndexFlagSetB(int dummy) {
      return 0 != (WorldFlag.members.getMask((byte)103) & this.index * -810303309);
   }

   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "(I)Z",
      garbageValue = "848046499"
   )
   boolean isLootShare(int dummy) {
      return 0 != (WorldFlag.lootShare.getMask((byte)126) & this.typeMask);
   }

   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "(I)Z",
      garbageValue = "-1734303995"
   )
   boolean isTournament(int dummy) {
      return 0 != (WorldFlag.tournament.getMask((byte)87) & this.typeMask);
   }

   @ObfuscatedName("av")
   @ObfuscatedSignature(
      signature = "(I)Z",
      garbageValue = "-670579797"
   )
   boolean isHighRisk(int dummy) {
      return 0 != (WorldFlag.highRisk.getMask((byte)73) & this.typeMask);
   }

   @ObfuscatedName("ek")
   public void setTypeMask(int mask) {
      this.typeMask = mask;
   }

   @Override
   public String getActivity() {
      return this.activity;
   }

   @Override
   public void setAddress(String address) {
      this.address = address;
   }

   @Override
   public void setTypes(EnumSet types) {
      // Converts the set through WorldType.toMask, so every predicate sees the new types at once.
      this.setTypeMask(WorldType.toMask(types));
   }

   @Override
   public void setPlayerCount(int playerCount) {
      this.playerCount = playerCount;
   }

   @Override
   public int getPlayerCount() {
      return this.playerCount;
   }

   @Override
   public void setIndex(int index) {
      this.index = index;
   }

   @Override
   public String getAddress() {
      return this.address;
   }

   @Override
   public void setLocation(int location) {
      this.location = location;
   }

   @Override
   public int getId() {
      return this.id;
   }

   @Override
   public int getIndex() {
      return this.index;
   }

   @Override
   public int getLocation() {
      return this.location;
   }

   @Override
   public void setId(int id) {
      this.id = id;
   }

   @Override
   public void setActivity(String activity) {
      this.activity = activity;
   }

   @Override
   public EnumSet getTypes() {
      // Derived from typeMask on each call rather than stored separately.
      return WorldType.fromMask(this.getTypeMask());
   }

   @ObfuscatedName("vv")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-1"
   )
   public void postWorldListLoad(int dummy) {
      WorldEntry[] worldList = client.instance.getWorldEntries();
      // Only the last entry of the list announces that the whole list is loaded
      if (worldList != null && worldList.length > 0 && this == worldList[worldList.length - 1]) {
         // The event carries the whole array as returned by the client, and it is posted on every
         // call made on the last entry.
         WorldListLoad event = new WorldListLoad(worldList);
         client.instance.getCallbacks().post(event);
      }

   }

   @ObfuscatedName("zf")
   @ObfuscatedSignature(
      signature = "(Lcx;I)Z"
   )
   public static boolean isWorldFlagSetA(WorldEntry world, int dummy) {
      if(world == null) {
         world.isIndexFlagSetB(dummy);
      }

      // The result depends only on the primaryFlag bit in world.typeMask, so world must be
      // non-null.
      return 0 != (WorldFlag.primaryFlag.getMask((byte)77) & world.typeMask);
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "1610335580"
   )
   public static void flushPrimaryCache(int dummy) {
      // Each flush helper resets just its one cache and leaves all WorldEntry state alone.
      TitleTable.cache.reset();
   }

   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "712989272"
   )
   public static void flushSecondaryCache(int dummy) {
      MapElementDef.spriteCache.reset();
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-513921621"
   )
   static void releaseNodes(int dummy) {
      // Walks the deque backwards from its last node. Each non-null primary and secondary resource
      // goes back to ListFullCheck.pool, and the field is then nulled so that a later walk cannot
      // release it again.
      for(EnumUtils node = (EnumUtils)RSNodeDeque.last(EnumUtils.nodes); node != null; node = (EnumUtils)EnumUtils.nodes.previous()) {
         if(node.primaryResource != null) {
            ListFullCheck.pool.release(node.primaryResource);
            node.primaryResource = null;
         }

         if(node.secondaryResource != null) {
            ListFullCheck.pool.release(node.secondaryResource);
            node.secondaryResource = null;
         }
      }

      // Clearing comes after the walk, since the nodes must still be reachable for their resources
      // to be released.
      EnumUtils.nodes.clear();
   }

   @ObfuscatedName("ob")
   @ObfuscatedSignature(
      signature = "(Lcx;B)Z"
   )
   public static boolean isWorldFlagSetB(WorldEntry world, byte dummy) {
      if(world == null) {
         world.isIndexFlagSetA(dummy);
      }

      // Tests the secondaryFlag bit of the given entry's typeMask.
      return 0 != (WorldFlag.secondaryFlag.getMask((byte)112) & world.typeMask);
   }

   @ObfuscatedName("tr")
   @ObfuscatedSignature(
      signature = "(Lcx;I)Z"
   )
   public static boolean isWorldFlagSetC(WorldEntry world, int dummy) {
      if(world == null) {
         return world.isFreeToPlay(dummy);
      }

      // Tests the tertiaryFlag bit of the given entry's typeMask.
      return 0 != (WorldFlag.tertiaryFlag.getMask((byte)103) & world.typeMask);
   }
}

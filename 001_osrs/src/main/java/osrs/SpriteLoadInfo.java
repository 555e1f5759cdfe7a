/*
 * Holds a label, sprite id, count and category for one sprite entry, together with two static
 * helpers. loadArchives records the sprite archive and, once the config archive is loaded, builds
 * the whole MapElementDef table from group 35. selectInterface makes a component the client's
 * current selection when no other selection or menu blocks it.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("li")
public class SpriteLoadInfo {
  @ObfuscatedName("ao")
  @ObfuscatedSignature(
      signature = "Lkz;"
  )
  IntMapHolder category;
  @ObfuscatedName("ay")
  String label;
  @ObfuscatedName("az")
  int count;
  @ObfuscatedName("ah")
  @ObfuscatedGetter(
      intValue = -289017001
  )
  int spriteId;

  @ObfuscatedSignature(
      signature = "(Ljava/lang/String;IILkz;)V"
  )
  SpriteLoadInfo(String label, int spriteId, int count, IntMapHolder category) {
    this.label = label;
    this.spriteId = spriteId;
    this.count = count * -667407643;
    this.category = category;
  }

  @ObfuscatedName("ay")
  @ObfuscatedSignature(
      signature = "(Lpq;Lpq;S)Z",
      garbageValue = "17063"
  )
  public static boolean loadArchives(RSAbstractArchive configArchive, RSAbstractArchive spriteArchive, short garbage) {
      // The sprite archive is stored before the load check, so it is set even on a false return.
      MapElementDef.archive = spriteArchive;
      if(!configArchive.isLoaded(-1922932294)) {
         // A false result means the config archive is not ready yet, and nothing has been built.
         return false;
      } else {
         // The file count of group 35 fixes the table size. Every index receives an instance, and
         // one whose data is null keeps its default state.
         MapElementDef.totalCount = ArchiveUtils.getGroupFileCount(configArchive, 35, -1752862190);
         MapElementDef.instances = new MapElementDef[MapElementDef.totalCount];

         for(int index = 0; index < MapElementDef.totalCount; ++index) {
            byte[] data = configArchive.takeFile(35, index, (byte)0);
            MapElementDef.instances[index] = new MapElementDef(index);
            if(data != null) {
               // Bounds are computed only after decoding, because they depend on the decoded
               // fields.
               MapElementDef.decodeInto(MapElementDef.instances[index], new RSBuffer(data), -1689056337);
               MapElementDef.computeBounds(MapElementDef.instances[index], -1627989215);
            }
         }

         return true;
      }
   }

   @ObfuscatedName("mq")
   @ObfuscatedSignature(
       signature = "(Lna;IIB)V",
      garbageValue = "-18"
   )
   static final void selectInterface(RSInterface component, int x, int y, byte garbage) {
       // This does nothing if a selection already exists, a menu is open, the component is null or
       // it resolves to no child.
       if(client.selectedInterface == null && !client.isMenuOpen && component != null && ItemContainerImpl.resolveChildInterface(component, 2120923696) != null) {
         client.selectedInterface = component;
         client.selectedChildInterface = ItemContainerImpl.resolveChildInterface(component, 2027019791);
         client.selectedX = x;
         client.selectedY = y;
         ViewportState.selectionTicks = 0;
         client.selectionActive = false;
         client.onSelectionStart(-1);
         // With an empty menu, lastIndex is -1 and no entry is processed. Otherwise only the last
         // entry is processed.
         int lastIndex = client.menu.size - 1;
         if(lastIndex != -1) {
            ScriptOpHandler.processEntry(lastIndex, 1410523996);
         }

      }
   }
}

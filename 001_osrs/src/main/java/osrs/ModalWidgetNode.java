/*
 * A deque node that records a widget id, a modal mode and a clickable flag, and returns the id and
 * mode to WidgetNode callers. The flag starts as false. Two static helpers sit alongside it: one
 * stores two archives in Definition, and the other empties an ObjectPool's linked list.
 */
package osrs;

import net.runelite.api.WidgetNode;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("dt")
public class ModalWidgetNode extends DequeNode implements WidgetNode {
   @ObfuscatedName("ah")
   @ObfuscatedGetter(
      intValue = 661452433
   )
   int modalMode;
   @ObfuscatedName("ay")
   @ObfuscatedGetter(
      intValue = 812877491
   )
   int widgetId;
   @ObfuscatedName("az")
   boolean clickable;

   ModalWidgetNode() {
      this.clickable = false;
   }

   @Override
   public int getId() {
      return this.widgetId;
   }

   @Override
   public int getModalMode() {
      return this.modalMode;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lpq;Lpq;I)V",
      garbageValue = "-1285017470"
   )
   public static void setArchives(RSAbstractArchive primary, RSAbstractArchive secondary, int dummy) {
      Definition.primaryArchive = primary;
      Definition.secondaryArchive = secondary;
   }

   @ObfuscatedName("rf")
   @ObfuscatedSignature(
      signature = "(Lpz;)V"
   )
   public static void clearLinkedList(ObjectPool pool) {
      if(pool == null) {
         pool.reset();
      }

      // Removes the node after the sentinel until the sentinel links back to itself, which marks
      // the circular list as empty.
      while(pool.sentinel != pool.sentinel.nextDual) {
         pool.sentinel.nextDual.removeDual();
      }

   }
}

/*
 * Holds one widget condition (type, compare, value and target widget) as a deque node.
 * checkConditions runs each of a widget's interface scripts through
 * RSSequenceDefinition.evaluateInterfaceScript and compares the result with the expected value
 * under that entry's condition type.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ka")
public class WidgetCondition extends DequeNode {
   @ObfuscatedName("ad")
   @ObfuscatedGetter(intValue = -657302699)
   public int type;
   @ObfuscatedName("ao")
   @ObfuscatedGetter(intValue = -1771210245)
   public int value;
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "Lna;"
   )
   public RSInterface widget;
   @ObfuscatedName("az")
   @ObfuscatedGetter(intValue = -490227731)
   public int compare;
   @ObfuscatedName("ew")
   @ObfuscatedSignature(
      signature = "Lok;"
   )
   static RSCacheIndex configJS5;

   @ObfuscatedSignature(
      signature = "(IIILna;)V"
   )
   public WidgetCondition(int type, int compare, int value, RSInterface widget) {
      this.type = type;
      this.compare = compare;
      this.value = value;
      this.widget = widget;
   }

   // Returns false as soon as one of the widget's script comparisons fails.
   @ObfuscatedName("mc")
   @ObfuscatedSignature(
      signature = "(Lna;B)Z",
      garbageValue = "-73"
   )
   static final boolean checkConditions(RSInterface widget, byte unused) {
      // A widget with no condition types fails the check. An empty array passes, because the loop
      // never runs.
      if (widget.conditionTypes == null) {
         return false;
      } else {
         for(int i = 0; i < widget.conditionTypes.length; ++i) {
            int current = RSSequenceDefinition.evaluateInterfaceScript(widget, i, -1403304937);
            int expected = widget.conditionValues[i];
            // Type 2 needs the current value below the expected one: for expected 10, 9 passes and
            // 10 fails. Type 3 needs it above, type 4 needs it different, and any other type needs
            // it equal.
            if (widget.conditionTypes[i] == 2) {
               if (current >= expected) {
                  return false;
               }
            } else if (widget.conditionTypes[i] == 3) {
               if (current <= expected) {
                  return false;
               }
            } else if (widget.conditionTypes[i] == 4) {
               if (current == expected) {
                  return false;
               }
            } else if (current != expected) {
               return false;
            }
         }

         return true;
      }
   }
}

/*
 * Orders ItemEntry values. When both entries belong to the local player, it compares sortValue,
 * ascending or descending. Otherwise it defers to ChainedComparator.compareChain. A static
 * interpreter step pops a listener spec from the script stacks and stores it in the widget slot
 * chosen by opcode. A static bounds test delegates to the map.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("eh")
public class ItemSortComparator extends ChainedComparator {
   @ObfuscatedName("aq")
   @ObfuscatedGetter(
      intValue = -2006159767
   )
   static int sortMode;
   @ObfuscatedName("ay")
   final boolean ascending;

   public ItemSortComparator(boolean ascending) {
      this.ascending = ascending;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lsu;Lsu;I)I",
      garbageValue = "-1639266255"
   )
   int compareItems(ItemEntry first, ItemEntry second, int dummy) {
      // The sortValue ordering applies only when both ownerIndex values equal the local player's
      // index. For example, ascending with 5 and 8 gives -3, so the first entry sorts earlier.
      return client.localPlayerIndex == first.ownerIndex && second.ownerIndex == client.localPlayerIndex?(this.ascending?first.sortValue - second.sortValue:second.sortValue - first.sortValue):ChainedComparator.compareChain(this, first, second, -1933223710);
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareItems((ItemEntry)first, (ItemEntry)second, -1639266255);
   }

   @ObfuscatedName("aq")
   @ObfuscatedSignature(
      signature = "(ILdm;ZI)I",
      garbageValue = "-1749241599"
   )
   static int runInterfaceScript(int opcode, Script script, boolean useActive, int dummy) {
      RSInterface widget;
      // Opcodes from 2000 up name their widget by an id popped from the int stack, and they are
      // reduced by 1000 to reuse the 14xx handling, so 2407 acts like 1407. Lower opcodes use the
      // alternate or the current component, depending on useActive.
      if(opcode >= 2000) {
         opcode -= 1000;
         widget = InterfaceManager.interfaces.getInterface(IntStack.timeValues[--ScriptFrame.resetStateCode], 1962524701);
      } else {
         widget = useActive?ActiveInterface.alternateComponent:ColorUtils.currentComponent;
      }

      // Each character of this string describes one argument.
      String signature = IntStack.recentNames[--CacheFileChecker.stringStackSize];
      int[] triggers = null;
      // A trailing 'Y' means a list of trigger ids follows on the int stack
      if(signature.length() > 0 && signature.charAt(signature.length() - 1) == 89) {
         // The ids are popped in reverse so the array keeps their push order. A count of 0 or less
         // leaves triggers null, but the 'Y' is still removed.
         int triggerCount = IntStack.timeValues[--ScriptFrame.resetStateCode];
         if(triggerCount > 0) {
            triggers = new int[triggerCount];

            while(triggerCount-- > 0) {
               triggers[triggerCount] = IntStack.timeValues[--ScriptFrame.resetStateCode];
            }
         }

         signature = signature.substring(0, signature.length() - 1);
      }

      // Slot 0 is reserved for the script id; slots 1..n hold the arguments.
      Object[] args = new Object[signature.length() + 1];

      int slot;
      // Slots are filled from last to first because the last value pushed pops first. 's' (code
      // 115) pops a string and any other character pops an int, so "is" puts a string in slot 2
      // and an int in slot 1.
      for(slot = args.length - 1; slot >= 1; --slot) {
         if(signature.charAt(slot - 1) == 115) {
            args[slot] = IntStack.recentNames[--CacheFileChecker.stringStackSize];
         } else {
            args[slot] = new Integer(IntStack.timeValues[--ScriptFrame.resetStateCode]);
         }
      }

      // The script id is popped last. An id of -1 stores null, which clears that listener.
      slot = IntStack.timeValues[--ScriptFrame.resetStateCode];
      if(slot != -1) {
         args[0] = new Integer(slot);
      } else {
         args = null;
      }

      // Only 1407, 1414 and 1415 keep the trigger list; other opcodes drop it.
      if(opcode == 1400) {
         widget.listener1400 = args;
      } else if(opcode == 1401) {
         widget.listener1401 = args;
      } else if(opcode == 1402) {
         widget.listener1402 = args;
      } else if(opcode == 1403) {
         widget.listener1403 = args;
      } else if(opcode == 1404) {
         widget.listener1404 = args;
      } else if(opcode == 1405) {
         widget.listener1405 = args;
      } else if(opcode == 1406) {
         widget.listener1406 = args;
      } else if(opcode == 1407) {
         widget.listener1407 = args;
         widget.triggers1407 = triggers;
      } else if(opcode == 1408) {
         widget.listener1408 = args;
      } else if(opcode == 1409) {
         widget.listener1409 = args;
      } else if(opcode == 1410) {
         widget.listener1410 = args;
      } else if(opcode == 1411) {
         widget.listener1411 = args;
      } else if(opcode == 1412) {
         widget.listener1412 = args;
      } else if(opcode == 1414) {
         widget.listener1414 = args;
         widget.triggers1414 = triggers;
      } else if(opcode == 1415) {
         widget.listener1415 = args;
         widget.triggers1415 = triggers;
      } else if(opcode == 1416) {
         widget.listener1416 = args;
      } else if(opcode == 1417) {
         widget.listener1417 = args;
      } else if(opcode == 1418) {
         widget.listener1418 = args;
      } else if(opcode == 1419) {
         widget.listener1419 = args;
      } else if(opcode == 1420) {
         widget.listener1420 = args;
      } else if(opcode == 1421) {
         widget.listener1421 = args;
      } else if(opcode == 1422) {
         widget.listener1422 = args;
      } else if(opcode == 1423) {
         widget.listener1423 = args;
      } else if(opcode == 1424) {
         widget.listener1424 = args;
      } else if(opcode == 1425) {
         widget.listener1425 = args;
      } else if(opcode == 1426) {
         widget.listener1426 = args;
      } else if(opcode == 1427) {
         widget.listener1427 = args;
      } else if(opcode == 1428) {
         widget.listener1428 = args;
      } else if(opcode == 1429) {
         widget.listener1429 = args;
      } else if(opcode == 1430) {
         widget.listener1430 = args;
      } else if(opcode == 1431) {
         widget.listener1431 = args;
      } else if(opcode == 1434) {
         widget.listener1434 = args;
      } else if(opcode == 1435) {
         widget.listener1435 = args;
      } else {
         // 1413, 1432, 1433 and anything past 1439 return 2 with the widget unchanged, although
         // the stacks have already been popped.
         if(opcode < 1436 || opcode > 1439) {
            return 2;
         }

         // Opcodes 1436..1439 write into the object buffer. When the buffer is null the arguments
         // are dropped, yet the widget is still flagged and 1 is returned.
         ObjectBuffer listeners = widget.getObjectBuffer((byte)80);
         if(listeners != null) {
            if(opcode == 1436) {
               listeners.values = args;
            } else if(opcode == 1437) {
               listeners.keys = args;
            } else if(opcode == 1438) {
               listeners.frames = args;
            } else if(opcode == 1439) {
               listeners.locals = args;
            }
         }
      }

      widget.hasListeners = true;
      return 1;
   }

   @ObfuscatedName("sz")
   @ObfuscatedSignature(
      signature = "(Lhj;IIII)Z"
   )
   public static boolean isInsideBounds(CollisionMap map, int x1, int y1, int x2, int y2) {
      if(map == null) {
         map.setBounds(x1, x1, x1, x1);
      }

      // Tests the given corners against the map's own bounds field.
      return map.testBounds(map.bounds, x1, y1, x2, y2);
   }
}

/*
 * Holds per-cell state for a grid search: a direction and a distance for each cell, a start cell,
 * and two coordinate queues. The queues share a length taken from ObjectBuffer.nextPowerOfTwo, and
 * queueMask is that length minus one. reset sets every direction to 0 and every distance to
 * 99999999 before a search, and setStart or initStart records the start cell. The class also holds
 * a static handler for interface script opcodes 1300 to 1355. It pops arguments from the shared
 * int stack IntStack.timeValues, indexed by ScriptFrame.resetStateCode, and from the string stack
 * IntStack.recentNames, indexed by CacheFileChecker.stringStackSize, and writes them into a
 * widget.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ky")
public class PathGrid {

   @ObfuscatedName("ds")
   static boolean dirty;
   @ObfuscatedName("ad")
   final int[] queueY;
   @ObfuscatedName("ae")
   @ObfuscatedGetter(
      intValue = 298514173
   )
   final int queueMask;
   @ObfuscatedName("ah")
   final int[][] distances;
   @ObfuscatedName("an")
   final int[] queueX;
   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      intValue = -2011681545
   )
   int startY;
   @ObfuscatedName("ay")
   final int[][] directions;
   @ObfuscatedName("az")
   @ObfuscatedGetter(
      intValue = -1936066213
   )
   int startX;

   /**
    * Both grids are indexed [row][column] with height rows. The queue length is derived from a
    * quarter of the cell count, so for a power-of-two length such as 4096 the mask is 4095.
    */
   PathGrid(int height, int width) {
      this.directions = new int[height][width];
      this.distances = new int[height][width];
      int size = width * height;
      int queueSize = ObjectBuffer.nextPowerOfTwo(size / 4, -1707696842);
      this.queueX = new int[queueSize];
      this.queueY = new int[queueSize];
      this.queueMask = queueSize - 1;
   }

   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "(I)[I",
      garbageValue = "-2017734139"
   )
   int[] getQueueY(int dummy) {
      return this.queueY;
   }

   /**
    * The first dimension of distances is the row count, which matches directions because the
    * constructor gives both the same shape.
    */
   @ObfuscatedName("ad")
   int getHeight(int dummy) {
      return this.distances.length;
   }

   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "(I)[[I",
      garbageValue = "-230145331"
   )
   int[][] getDirections(int dummy) {
      return this.directions;
   }

   @ObfuscatedName("ah")
   void setStart(int x, int y, int dummy) {
      this.startX = x;
      this.startY = y;
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(S)I",
      garbageValue = "1188"
   )
   int getWidth(short dummy) {
      // Reads the length of row 0, so with a height of 0 there is no row to read and this throws.
      return this.directions[0].length;
   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "71"
   )
   int getStartY(byte dummy) {
      return this.startY;
   }

   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "(B)[I",
      garbageValue = "81"
   )
   int[] getQueueX(byte dummy) {
      return this.queueX;
   }

   @ObfuscatedName("au")
   int getQueueMask(int dummy) {
      return this.queueMask;
   }

   @ObfuscatedName("ax")
   int[][] getDistances(int dummy) {
      return this.distances;
   }

   /**
    * Loop bounds come from directions, and distances is filled in the same pass because both
    * arrays share a shape.
    */
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "1612101914"
   )
   void reset(int dummy) {
      for(int i = 0; i < this.directions.length; ++i) {
         for(int j = 0; j < this.directions[i].length; ++j) {
            this.directions[i][j] = 0;
            this.distances[i][j] = 99999999;
         }
      }

   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "45"
   )
   int getStartX(byte dummy) {
      return this.startX;
   }

   @ObfuscatedName("aq")
   @ObfuscatedSignature(
      signature = "(Lky;I)[[I"
   )
   public static int[][] fetchDistances(PathGrid grid, int dummy) {
      // For a non-null grid this returns its distances array directly.
      return grid == null?grid.getDistances(dummy):grid.distances;
   }

   /**
    * Returns 1 when the opcode is handled and 2 when it falls outside this set. Every pop
    * pre-decrements its stack index, so each opcode must consume exactly its arguments to keep
    * both stacks aligned. The value parameter is only used as scratch.
    */
   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "(ILdm;ZI)I",
      garbageValue = "-1711907147"
   )
   static int runInterfaceScript(int opcode, Script script, boolean active, int value) {
      boolean allowMultiple = true;
      RSInterface widget;
      // Opcodes from 2000 up act on a widget whose id is popped first, e.g. 2302 becomes 1302;
      // this form also limits 1350 to a single byte pair.
      if(opcode >= 2000) {
         opcode -= 1000;
         widget = InterfaceManager.interfaces.getInterface(IntStack.timeValues[--ScriptFrame.resetStateCode], 1962524701);
         allowMultiple = false;
      } else {
         widget = active?ActiveInterface.alternateComponent:ColorUtils.currentComponent;
      }

      if(opcode == 1300) {
         // Script slot numbers are 1-based, so 1 to 10 map to 0 to 9; out of range, the string is
         // still popped so the string stack stays balanced.
         value = IntStack.timeValues[--ScriptFrame.resetStateCode] - 1;
         if(value >= 0 && value <= 9) {
            widget.setNameSlot(value, IntStack.recentNames[--CacheFileChecker.stringStackSize], (byte)63);
         } else {
            --CacheFileChecker.stringStackSize;
         }

         return 1;
      } else if(opcode == 1301) {
         // Both ints are popped together: the lower entry, pushed first, is the first argument.
         ScriptFrame.resetStateCode -= 2;
         value = IntStack.timeValues[ScriptFrame.resetStateCode];
         int secondValue = IntStack.timeValues[ScriptFrame.resetStateCode + 1];
         widget.linkedId = InterfaceManager.interfaces.resolveId(value, secondValue, 1693685415);
         return 1;
      } else if(opcode == 1302) {
         widget.hidden = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         return 1;
      } else if(opcode == 1303) {
         widget.intProp1 = IntStack.timeValues[--ScriptFrame.resetStateCode];
         return 1;
      } else if(opcode == 1304) {
         widget.intProp2 = IntStack.timeValues[--ScriptFrame.resetStateCode];
         return 1;
      } else if(opcode == 1305) {
         widget.stringProp1 = IntStack.recentNames[--CacheFileChecker.stringStackSize];
         return 1;
      } else if(opcode == 1306) {
         widget.stringProp2 = IntStack.recentNames[--CacheFileChecker.stringStackSize];
         return 1;
      } else if(opcode == 1307) {
         widget.nameList = null;
         widget.nameSlots = null;
         return 1;
      } else if(opcode == 1308) {
         widget.locked = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         return 1;
      } else if(opcode == 1309) {
         // Pops one int and discards it.
         --ScriptFrame.resetStateCode;
         return 1;
      } else if(opcode == 1310) {
         value = IntStack.timeValues[--ScriptFrame.resetStateCode] - 1;
         // When the slot is out of range or nameSlots is null, the widget is unchanged but the int
         // has still been consumed.
         if(value >= 0 && value <= 9 && widget.nameSlots != null) {
            widget.nameSlots[value] = null;
            return 1;
         } else {
            return 1;
         }
      } else if(opcode == 1311) {
         // The top int is the value and the next is the slot; the string is popped only when both
         // checks pass, otherwise a RuntimeException is thrown.
         value = IntStack.timeValues[--ScriptFrame.resetStateCode] - 1;
         int index = IntStack.timeValues[--ScriptFrame.resetStateCode] - 1;
         if(index >= 0 && index <= 9 && value >= 0) {
            RSInterface.setNameSlotAt(widget, index, value, IntStack.recentNames[--CacheFileChecker.stringStackSize], -138100882);
            return 1;
         } else {
            throw new RuntimeException();
         }
      } else if(opcode == 1312) {
         // Values 1 to 10 set slotIndex to value minus 1 times a fixed factor, so 1 gives 0; -1
         // writes a fixed constant, and any other value leaves it unchanged.
         value = IntStack.timeValues[--ScriptFrame.resetStateCode];
         if(value == -1) {
            widget.slotIndex = 319558396;
         } else if(value >= 1 && value <= 10) {
            widget.slotIndex = (value - 1) * 79889599;
         }

         return 1;
      } else if(opcode != 1350) {
         byte slot;
         byte[] firstBytes;
         if(opcode == 1351) {
            // Always targets slot 10, one past the 0 to 9 range that script slot numbers reach.
            // The byte cast keeps only the low 8 bits, e.g. 300 becomes 44.
            ScriptFrame.resetStateCode -= 2;
            slot = 10;
            firstBytes = new byte[]{(byte)IntStack.timeValues[ScriptFrame.resetStateCode]};
            byte[] secondBytes = new byte[]{(byte)IntStack.timeValues[ScriptFrame.resetStateCode + 1]};
            Clock.setByteArrays(widget, slot, firstBytes, secondBytes, 1806582189);
            return 1;
         } else if(opcode == 1352) {
            // The three ints are read in push order: the 1-based slot first, then the two values.
            ScriptFrame.resetStateCode -= 3;
            value = IntStack.timeValues[ScriptFrame.resetStateCode] - 1;
            int second = IntStack.timeValues[ScriptFrame.resetStateCode + 1];
            int third = IntStack.timeValues[ScriptFrame.resetStateCode + 2];
            if(value >= 0 && value <= 9) {
               InterfaceUtils2.setInterfaceSlot(widget, value, second, third, (short)9736);
               return 1;
            } else {
               throw new RuntimeException();
            }
         } else if(opcode == 1353) {
            // Unlike 1352, this pops the top int first into value and the one below into second,
            // and it always uses slot 10.
            slot = 10;
            value = IntStack.timeValues[--ScriptFrame.resetStateCode];
            int second = IntStack.timeValues[--ScriptFrame.resetStateCode];
            InterfaceUtils2.setInterfaceSlot(widget, slot, value, second, (short)30618);
            return 1;
         } else if(opcode == 1354) {
            --ScriptFrame.resetStateCode;
            // Only the 1-based slot is read; an out-of-range slot throws.
            value = IntStack.timeValues[ScriptFrame.resetStateCode] - 1;
            if(value >= 0 && value <= 9) {
               VarbitLookup.resetInterfaceSlot(widget, value, -1626286422);
               return 1;
            } else {
               throw new RuntimeException();
            }
         } else if(opcode == 1355) {
            value = 10;
            VarbitLookup.resetInterfaceSlot(widget, value, -1626286422);
            return 1;
         } else {
            // Any other opcode is left unhandled.
            return 2;
         }
      } else {
         byte[] firstBytes = null;
         byte[] secondBytes = null;
         if(allowMultiple) {
            // The 1350 form reads a fixed block of ten ints, five pairs, that sits above the slot
            // argument on the stack.
            ScriptFrame.resetStateCode -= 10;

            // Counts the leading pairs whose first value is non-negative.
            int n;
            for(n = 0; n < 10 && IntStack.timeValues[n + ScriptFrame.resetStateCode] >= 0; n += 2) {
               ;
            }

            // n ends as twice the pair count; e.g. the block 5,7,3,1,-1 gives n=4, firstBytes
            // {5,3} and secondBytes {7,1}. When the first value is negative, both arrays stay
            // null.
            if(n > 0) {
               firstBytes = new byte[n / 2];
               secondBytes = new byte[n / 2];

               for(n -= 2; n >= 0; n -= 2) {
                  firstBytes[n / 2] = (byte)IntStack.timeValues[n + ScriptFrame.resetStateCode];
                  secondBytes[n / 2] = (byte)IntStack.timeValues[n + ScriptFrame.resetStateCode + 1];
               }
            }
         } else {
            // The widget-targeted form carries exactly one pair.
            ScriptFrame.resetStateCode -= 2;
            firstBytes = new byte[]{(byte)IntStack.timeValues[ScriptFrame.resetStateCode]};
            secondBytes = new byte[]{(byte)IntStack.timeValues[ScriptFrame.resetStateCode + 1]};
         }

         // The slot lies below the pairs, so it is popped last; out of range it throws rather than
         // silently skipping.
         value = IntStack.timeValues[--ScriptFrame.resetStateCode] - 1;
         if(value >= 0 && value <= 9) {
            Clock.setByteArrays(widget, value, firstBytes, secondBytes, 1806582189);
            return 1;
         } else {
            throw new RuntimeException();
         }
      }
   }

   @ObfuscatedName("ml")
   @ObfuscatedSignature(
      signature = "(Lky;I)I"
   )
   public static int fetchQueueMask(PathGrid grid, int dummy) {
      // For a non-null grid this returns queueMask directly.
      return grid == null?grid.getQueueMask(dummy):grid.queueMask;
   }

   @ObfuscatedName("qq")
   @ObfuscatedSignature(
      signature = "(Lky;I)I"
   )
   public static int fetchHeight(PathGrid grid, int dummy) {
      // For a non-null grid this returns the row count of directions.
      return grid == null?grid.getHeight(dummy):grid.directions.length;
   }

   @ObfuscatedName("qy")
   @ObfuscatedSignature(
      signature = "(Lky;III)V",
      garbageValue = "-976996248"
   )
   public static void initStart(PathGrid grid, int x, int y, int dummy) {
      if(grid == null) {
         grid.setStart(x, x, x);
      }

      // The start cell is written directly on the grid, with the same effect as setStart.
      grid.startX = x;
      grid.startY = y;
   }
}

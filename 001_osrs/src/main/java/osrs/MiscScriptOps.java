/*
 * Three static helpers: a 3x3 weighted smoothing of PcmStream.hashNoise values, one step of an
 * item-script opcode interpreter, and a per-axis easing of the camera coordinates toward a target.
 * runItemOp shares two operand stacks with other script code: ints in IntStack.timeValues with
 * depth ScriptFrame.resetStateCode, and strings in IntStack.recentNames with depth
 * CacheFileChecker.stringStackSize. Each opcode must pop exactly the arguments it expects. Opcodes
 * 4212 and 4211 share a cursor, MapSquareSize.pendingIndex, over IconElement.iconIds: 4212 rewinds
 * it and 4211 advances it. approachCameraTargets changes shared camera fields, so repeated calls
 * close the gap step by step.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("or")
public class MiscScriptOps {

   @ObfuscatedName("jb")
   static int[][] gridBuffer;

   static {
      Math.sqrt(8192.0D);
   }

   /**
    * Each neighbour group is summed before dividing, so truncation happens once per group. The
    * weights total one, so a flat field of 100 gives 400/16 + 400/8 + 100/4 = 25 + 50 + 25 = 100.
    */
   @ObfuscatedName("ak")
   @ObfuscatedSignature(
         signature = "(III)I",
         garbageValue = "-1163631135"
   )
   static final int smoothHeight(int x, int y, int garbage) {
      // weighted blend: corners 1/16, edges 1/8, centre 1/4
      int corners = PcmStream.hashNoise(x - 1, y - 1, -1488118055) + PcmStream.hashNoise(x + 1, y - 1, -1798000333) + PcmStream.hashNoise(x - 1, 1 + y, -1850975601) + PcmStream.hashNoise(x + 1, y + 1, -2117032869);
      int sides = PcmStream.hashNoise(x - 1, y, -2061634081) + PcmStream.hashNoise(x + 1, y, -1430908559) + PcmStream.hashNoise(x, y - 1, -1379202359) + PcmStream.hashNoise(x, y + 1, -1457580502);
      int center = PcmStream.hashNoise(x, y, -1609997259);
      return corners / 16 + sides / 8 + center / 4;
   }

   /**
    * Runs one item script opcode. Arguments are popped from the int stack (timeValues, sized by
    * resetStateCode) or the string stack (recentNames, sized by stringStackSize), and one result is
    * pushed. Returns 1 when the opcode is handled and 2 for any opcode not handled here.
    */
   @ObfuscatedName("bf")
   @ObfuscatedSignature(
         signature = "(ILdm;ZI)I",
         garbageValue = "-574847449"
   )
   static int runItemOp(int opcode, Script context, boolean flag, int itemId) {
      // The incoming itemId is overwritten by the popped id before any branch reads it.
      RSItemComposition item;
      if(opcode == 4200) {
         // A pop lowers the depth first and then reads the slot it now points at. A push writes at
         // the old depth and then grows it through ++depth - 1.
         itemId = IntStack.timeValues[--ScriptFrame.resetStateCode];
         item = RSItemComposition.get(itemId, (short)-6764);
         IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = item.name;
         return 1;
      } else if(opcode == 4201) {
         // Two-argument ops lower the depth by two at once and read upward, so the item id is the
         // deeper operand, pushed before the action number.
         ScriptFrame.resetStateCode -= 2;
         itemId = IntStack.timeValues[ScriptFrame.resetStateCode];
         int action = IntStack.timeValues[ScriptFrame.resetStateCode + 1];
         item = RSItemComposition.get(itemId, (short)-9437);
         // Actions are 1-based, so action 3 reads groundActions[2]. A value outside 1..5 or an
         // empty slot pushes an empty string, so the string stack still gains exactly one entry.
         if(action >= 1 && action <= 5 && item.groundActions[action - 1] != null) {
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = item.groundActions[action - 1];
         } else {
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = "";
         }

         return 1;
      } else if(opcode == 4202) {
         ScriptFrame.resetStateCode -= 2;
         itemId = IntStack.timeValues[ScriptFrame.resetStateCode];
         int action = IntStack.timeValues[ScriptFrame.resetStateCode + 1];
         item = RSItemComposition.get(itemId, (short)-20325);
         // Same 1..5 check as opcode 4201, applied to the inventory action list.
         if(action >= 1 && action <= 5 && item.inventoryActions[action - 1] != null) {
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = item.inventoryActions[action - 1];
         } else {
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = "";
         }

         return 1;
      } else if(opcode == 4222) {
         ScriptFrame.resetStateCode -= 3;
         itemId = IntStack.timeValues[ScriptFrame.resetStateCode];
         int action = IntStack.timeValues[ScriptFrame.resetStateCode + 1];
         int subIndex = IntStack.timeValues[ScriptFrame.resetStateCode + 2];
         item = RSItemComposition.get(itemId, (short)-16622);
         String subop = null;
         // Every link is checked before indexing: action in 1..5 with a non-null inventory action,
         // a non-null subops table and row, and a 1-based subIndex within that row's length. For
         // example, action 2 with subIndex 1 reads subops[1][0].
         if(action >= 1 && action <= 5 && item.inventoryActions[action - 1] != null && item.subops != null && item.subops[action - 1] != null && subIndex >= 1 && subIndex <= item.subops[action - 1].length) {
            subop = item.subops[action - 1][subIndex - 1];
         }

         IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = subop != null?subop:"";
         return 1;
      } else if(opcode == 4203) {
         itemId = IntStack.timeValues[--ScriptFrame.resetStateCode];
         item = RSItemComposition.get(itemId, (short)-4730);
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = item.price * -1439711833;
         return 1;
      } else if(opcode == 4204) {
         itemId = IntStack.timeValues[--ScriptFrame.resetStateCode];
         item = RSItemComposition.get(itemId, (short)-23704);
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = item.stackable * 95096631 == 1?1:0;
         return 1;
      } else if(opcode == 4205) {
         itemId = IntStack.timeValues[--ScriptFrame.resetStateCode];
         item = RSItemComposition.get(itemId, (short)-6963);
         // linkedNoteId is pushed only when noteId is -1 and a link exists. Otherwise the input id
         // is echoed back.
         if(item.noteId == -1 && item.linkedNoteId >= 0) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = item.linkedNoteId;
         } else {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = itemId;
         }

         return 1;
      } else if(opcode == 4206) {
         itemId = IntStack.timeValues[--ScriptFrame.resetStateCode];
         item = RSItemComposition.get(itemId, (short)-22724);
         // Mirror of opcode 4205: the link is followed only when noteId is non-negative.
         if(item.noteId >= 0 && item.linkedNoteId >= 0) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = item.linkedNoteId;
         } else {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = itemId;
         }

         return 1;
      } else if(opcode == 4207) {
         itemId = IntStack.timeValues[--ScriptFrame.resetStateCode];
         item = RSItemComposition.get(itemId, (short)-13024);
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = item.members?1:0;
         return 1;
      } else if(opcode == 4208) {
         itemId = IntStack.timeValues[--ScriptFrame.resetStateCode];
         item = RSItemComposition.get(itemId, (short)-30978);
         // Same echo-or-link pattern as opcodes 4205 and 4206, using placeholderTemplateId and
         // placeholderId.
         if(item.placeholderTemplateId == -1 && item.placeholderId >= 0) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = item.placeholderId;
         } else {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = itemId;
         }

         return 1;
      } else if(opcode == 4209) {
         itemId = IntStack.timeValues[--ScriptFrame.resetStateCode];
         item = RSItemComposition.get(itemId, (short)-22378);
         if(item.placeholderTemplateId >= 0 && item.placeholderId >= 0) {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = item.placeholderId;
         } else {
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = itemId;
         }

         return 1;
      } else if(opcode == 4210) {
         String name = IntStack.recentNames[--CacheFileChecker.stringStackSize];
         // Any value other than 1 counts as false. The string and int stacks are independent, so
         // the pop order only matters within each stack.
         boolean enabled = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
         ObjectHashKey.setFlag(name, enabled, 1224893635);
         // Pushes MathUtil.iconCount as read after setFlag returns. Opcode 4211 uses the same
         // count as the end of its cursor.
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = MathUtil.iconCount;
         return 1;
      } else if(opcode != 4211) {
         if(opcode == 4212) {
            // Rewinds the cursor that opcode 4211 reads from. Nothing is pushed.
            MapSquareSize.pendingIndex = 0;
            return 1;
         } else if(opcode == 4213) {
            itemId = IntStack.timeValues[--ScriptFrame.resetStateCode];
            item = RSItemComposition.get(itemId, (short)-27259);
            // computeShiftClickIndex is zero-based, and scripts receive it one-based: 0 becomes 1,
            // while -1 passes through unchanged.
            int shiftIndex = item.computeShiftClickIndex((byte)69);
            if(shiftIndex == -1) {
               IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = shiftIndex;
            } else {
               IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = shiftIndex + 1;
            }

            return 1;
         } else if(opcode == 4214) {
            itemId = IntStack.timeValues[--ScriptFrame.resetStateCode];
            item = RSItemComposition.get(itemId, (short)-8856);
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = item.wearPos1;
            return 1;
         } else if(opcode == 4215) {
            itemId = IntStack.timeValues[--ScriptFrame.resetStateCode];
            item = RSItemComposition.get(itemId, (short)-15858);
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = item.wearPos2;
            return 1;
         } else if(opcode == 4216) {
            itemId = IntStack.timeValues[--ScriptFrame.resetStateCode];
            item = RSItemComposition.get(itemId, (short)-28594);
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = item.quantityType;
            return 1;
         } else if(opcode == 4217) {
            itemId = IntStack.timeValues[--ScriptFrame.resetStateCode];
            item = RSItemComposition.get(itemId, (short)-13197);
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = item.weight;
            return 1;
         } else if(opcode == 4218) {
            itemId = IntStack.timeValues[--ScriptFrame.resetStateCode];
            item = RSItemComposition.get(itemId, (short)-26893);
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = item.description;
            return 1;
         } else {
            // Returning 2 tells the caller that this opcode is not handled here.
            return 2;
         }
      } else if(IconElement.iconIds != null && MapSquareSize.pendingIndex < MathUtil.iconCount) {
         // The mask keeps only the low 16 bits, so an entry of -1 would push 65535.
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = IconElement.iconIds[++MapSquareSize.pendingIndex - 1] & '\uffff';
         return 1;
      } else {
         // When the array is missing or the cursor is exhausted, -1 is pushed and the cursor stays
         // where it is.
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
         return 1;
      }
   }

   /**
    * Each axis moves toward its target by configIndexId thousandths of the remaining gap, plus
    * minStep. For example, cameraX 0 with target 1000, configIndexId 100 and minStep 2 gives 0 +
    * 100 + 2 = 102. An axis already at its target is left untouched.
    */
   @ObfuscatedName("hk")
   @ObfuscatedSignature(
         signature = "(IIIB)V",
         garbageValue = "-38"
   )
   static final void approachCameraTargets(int targetX, int targetY, int targetZ, byte garbage) {
      if(ItemEntry.cameraX < targetX) {
         ItemEntry.cameraX += (targetX - ItemEntry.cameraX) * OsInfo.configIndexId / 1000 + ElementType.minStep;
         // The clamp prevents overshoot and also makes the following decrease check false, so each
         // axis moves at most once per call.
         if(ItemEntry.cameraX > targetX) {
            ItemEntry.cameraX = targetX;
         }
      }

      if(ItemEntry.cameraX > targetX) {
         ItemEntry.cameraX -= (ItemEntry.cameraX - targetX) * OsInfo.configIndexId / 1000 + ElementType.minStep;
         if(ItemEntry.cameraX < targetX) {
            ItemEntry.cameraX = targetX;
         }
      }

      // The Y and Z axes repeat the X logic with their own fields.
      if(ChatLine.cameraY < targetY) {
         ChatLine.cameraY += (targetY - ChatLine.cameraY) * OsInfo.configIndexId / 1000 + ElementType.minStep;
         if(ChatLine.cameraY > targetY) {
            ChatLine.cameraY = targetY;
         }
      }

      if(ChatLine.cameraY > targetY) {
         ChatLine.cameraY -= (ChatLine.cameraY - targetY) * OsInfo.configIndexId / 1000 + ElementType.minStep;
         if(ChatLine.cameraY < targetY) {
            ChatLine.cameraY = targetY;
         }
      }

      if(AppletConfig.cameraZ < targetZ) {
         AppletConfig.cameraZ += (targetZ - AppletConfig.cameraZ) * OsInfo.configIndexId / 1000 + ElementType.minStep;
         if(AppletConfig.cameraZ > targetZ) {
            AppletConfig.cameraZ = targetZ;
         }
      }

      if(AppletConfig.cameraZ > targetZ) {
         AppletConfig.cameraZ -= (AppletConfig.cameraZ - targetZ) * OsInfo.configIndexId / 1000 + ElementType.minStep;
         if(AppletConfig.cameraZ < targetZ) {
            AppletConfig.cameraZ = targetZ;
         }
      }

   }
}

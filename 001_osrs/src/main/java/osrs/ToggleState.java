/*
 * Provides two shared instances, ON with value 1 and OFF with value 0, together with static script
 * helpers. runInterfaceStringOp pops a component id from the int stack and handles opcodes 2800 to
 * 2802. It pushes either an extracted flag field onto the int stack or a string onto the string
 * stack. It returns 1 when it handles the opcode and 2 otherwise.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("lk")
public class ToggleState {
  @ObfuscatedName("ay")
  @ObfuscatedSignature(
      signature = "Llk;"
  )
  static final ToggleState OFF;
  @ObfuscatedName("ga")
  @ObfuscatedGetter(
      intValue = -292070717
  )
  static int pendingCount;
  @ObfuscatedName("ah")
  @ObfuscatedSignature(
      signature = "Llk;"
  )
  static final ToggleState ON;
  @ObfuscatedName("az")
  @ObfuscatedGetter(
      intValue = -1906777519
  )
  final int value;

  ToggleState(int value) {
    this.value = value;
  }

   @ObfuscatedName("ap")
   @ObfuscatedSignature(
       signature = "(ILdm;ZI)I",
      garbageValue = "-647715500"
   )
   static int runInterfaceStringOp(int opcode, Script script, boolean flag, int garbage) {
       // The component id is popped before the opcode is checked, so it is consumed even for
       // opcodes that return 2.
       RSInterface component = InterfaceManager.interfaces.getInterface(IntStack.timeValues[--ScriptFrame.resetStateCode], 1962524701);
       if(opcode == 2800) {
           IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = extractBitField(FontImageHolder.getFlags(component, 1973392705), -1463983379);
           return 1;
      } else if(opcode == 2801) {
         // The action index arrives 1-based and is lowered by one. A missing or null action pushes
         // an empty string.
         int actionIndex = IntStack.timeValues[--ScriptFrame.resetStateCode];
         --actionIndex;
         if(component.actions != null && actionIndex < component.actions.length && component.actions[actionIndex] != null) {
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = component.actions[actionIndex];
         } else {
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = "";
         }

         return 1;
      } else if(opcode == 2802) {
         if(component.targetName == null) {
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = "";
         } else {
            IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = component.targetName;
         }

         return 1;
      } else {
         // 2 tells the caller this group does not handle the opcode.
         return 2;
      }
   }

   // Returns the six bits starting at bit 11.
   @ObfuscatedName("az")
   @ObfuscatedSignature(
       signature = "(II)I",
      garbageValue = "-1463983379"
   )
   public static int extractBitField(int flags, int garbage) {
       // Bits 11 to 16 give a value from 0 to 63. For example, 2048 gives 1 and 0x1F800 gives 63.
       return flags >> 11 & 63;
   }

   static {
      ON = new ToggleState(1);
      OFF = new ToggleState(0);
   }
}

/*
 * Runs one HTTP query as a Callable and holds static client helpers: script operations on
 * interface component geometry and flags, an ignore-list notice, and pooled packet-buffer
 * allocation. call() polls the request until connect returns false, then returns the response, or
 * returns a CacheCleaner carrying the error text if an IOException is thrown. runParamOp reads its
 * arguments from the shared IntStack.timeValues stack through the ScriptFrame.resetStateCode
 * pointer and acts on either an explicitly named component or the current or alternate one.
 */
package osrs;

import java.io.IOException;
import java.util.concurrent.Callable;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("aw")
public class ParamStore implements Callable {
   @ObfuscatedName("ml")
   @ObfuscatedSignature(
      signature = "Lhy;"
   )
   static RegionKeys dataNode;
   @ObfuscatedName("qz")
   @ObfuscatedSignature(
      signature = "Les;"
   )
   static ParamSetter paramSetter;
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lau;"
   )
   final HttpRequest query;
   @ObfuscatedSignature(
      signature = "Laa;"
   )
   final ScreenState outer;

   @ObfuscatedSignature(
      signature = "(Laa;Lau;)V"
   )
   ParamStore(ScreenState outer, HttpRequest query) {
      this.outer = outer;
      this.query = query;
   }

   @Override
   public Object call() throws Exception {
      try {
         // Polls every 10 ms for as long as connect returns true.
         while(this.query.connect(-1407153734)) {
            SpriteBounds.sleep(10L);
         }
      } catch (IOException e) {
         // The IOException is not rethrown but wrapped as a CacheCleaner result, so whoever reads
         // the Future gets a value holding the message instead of an exception for I/O failures.
         return new CacheCleaner("Error servicing REST query: " + e.getMessage());
      }

      return this.query.getResponse((short) -252);
   }

   @ObfuscatedName("aa")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "116531498"
   )
   static final void showIgnoreListFull(int dummy) {
      Object unused = null;
      String message = "Your ignore list is full. Max of 100 for free users, and 400 for members";
      // The notice goes out as chat type 30 with an empty sender name.
      IntStack.sendChatMessage(30, "", message, 904552635);
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(ILdm;ZB)I",
      garbageValue = "32"
   )
   static int runParamOp(int opcode, Script script, boolean alternate, byte dummy) {
      // interfaceId stays -1 unless the opcode names its target, and only in that case are a
      // container's children re-laid out below.
      int interfaceId = -1;
      RSInterface component;
      // Opcodes from 2000 upward are the explicit-target forms of the 1000 range: they pop a
      // component id and are folded back by subtracting 1000, so 2001 acts as 1001 on the popped
      // component. Lower opcodes use the alternate or current component chosen by the flag.
      if(opcode >= 2000) {
         opcode -= 1000;
         interfaceId = IntStack.timeValues[--ScriptFrame.resetStateCode];
         component = InterfaceManager.interfaces.getInterface(interfaceId, 1962524701);
      } else if(alternate) {
         component = ActiveInterface.alternateComponent;
      } else {
         component = ColorUtils.currentComponent;
      }

      if(opcode == 1000) {
         // Pops four values at once and reads them from the base of the popped block: x, y, then
         // their two alignment modes.
         ScriptFrame.resetStateCode -= 4;
         component.rawX = IntStack.timeValues[ScriptFrame.resetStateCode];
         component.rawY = IntStack.timeValues[ScriptFrame.resetStateCode + 1];
         component.xAlignment = IntStack.timeValues[ScriptFrame.resetStateCode + 2];
         component.yAlignment = IntStack.timeValues[ScriptFrame.resetStateCode + 3];
         // The component is marked dirty and re-aligned; a type 0 component reached by id also has
         // its children laid out again within group interfaceId >> 16.
         InterfaceCloser.invalidate(component, 1034774525);
         client.alignComponent(client.instance, component, 2129707454);
         if(interfaceId != -1 && component.type == 0) {
            ScriptInterfaceUtil.layoutChildren(InterfaceManager.interfaces.groups[interfaceId >> 16], component, false, -1971741037);
         }

         return 1;
      } else if(opcode == 1001) {
         ScriptFrame.resetStateCode -= 4;
         component.rawWidth = IntStack.timeValues[ScriptFrame.resetStateCode];
         component.rawHeight = IntStack.timeValues[ScriptFrame.resetStateCode + 1];
         component.widthAlignment = IntStack.timeValues[ScriptFrame.resetStateCode + 2];
         component.heightAlignment = IntStack.timeValues[ScriptFrame.resetStateCode + 3];
         InterfaceCloser.invalidate(component, 1034774525);
         client.alignComponent(client.instance, component, 2137272139);
         if(interfaceId != -1 && component.type == 0) {
            ScriptInterfaceUtil.layoutChildren(InterfaceManager.interfaces.groups[interfaceId >> 16], component, false, -993672297);
         }

         return 1;
      } else {
         boolean hidden;
         if(opcode == 1003) {
            hidden = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
            // Only a real change of visibility marks the component dirty.
            if(hidden != component.isHidden) {
               component.isHidden = hidden;
               InterfaceCloser.invalidate(component, 1034774525);
            }

            return 1;
         } else if(opcode == 1005) {
            component.noClickThrough = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
            return 1;
         } else if(opcode == 1006) {
            component.noScrollThrough = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
            return 1;
         } else {
            // Each handled opcode returns 1; any other returns 2 with the stack untouched.
            return 2;
         }
      }
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(I)Lmb;",
      garbageValue = "1134121866"
   )
   static PacketBufferNode acquirePacketBufferNode(int dummy) {
      // Pops the top pooled node when poolSize is positive; an empty pool yields a new node.
      return PacketBufferNode.poolSize == 0?new PacketBufferNode():PacketBufferNode.pool[--PacketBufferNode.poolSize];
   }
}

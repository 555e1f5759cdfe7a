/*
 * Orders MapSquareSize values by area, smallest first, through a Comparator whose compare forwards
 * to the static compareAreasOf. Two unrelated static helpers live alongside it: one parses a
 * base-10 number, the other closes the selected interface component after running its close
 * script.
 */
package osrs;

import java.util.Comparator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("kj")
public class AreaComparator implements Comparator {
   AreaComparator() {
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lkn;Lkn;I)I"
   )
   int compareAreas(MapSquareSize first, MapSquareSize second, int dummy) {
      // Negative when first has the smaller area: SIZE_8 against SIZE_64 gives 64 - 4096 = -4032.
      return first.getArea((byte)-19) - second.getArea((byte)-14);
   }

   @Override
   public int compare(Object first, Object second) {
      // Both arguments are cast, so anything other than a MapSquareSize throws ClassCastException.
      return compareAreasOf(this, (MapSquareSize)first, (MapSquareSize)second, -1085068041);
   }

   @Override
   public boolean equals(Object other) {
      return super.equals(other);
   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/CharSequence;S)I",
      garbageValue = "13371"
   )
   public static int parseNumber(CharSequence text, short dummy) {
      return EntryKeys.parseInt(text, 10, true, (byte)0);
   }

   @ObfuscatedName("lj")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-273163563"
   )
   static void handleCloseInterface(int dummy) {
      // The close script runs while the selection is still set; selectedIndex and
      // componentSelected are cleared only afterwards.
      if(client.componentSelected) {
         RSInterface component = InterfaceManager.interfaces.getComponent(AnimationLoader.selectedGroupId, client.selectedComponentId, -822915125);
         if(component != null && component.closeListener != null) {
            ScriptContext context = new ScriptContext();
            context.source = component;
            context.args = component.closeListener;
            InterfaceOpener.runScript(context, -1467045209);
         }

         client.selectedIndex = -1;
         client.componentSelected = false;
         // Invalidation happens even when the lookup found no component or the component had no
         // close listener.
         InterfaceCloser.invalidate(component, 1034774525);
      }

   }

   @ObfuscatedName("ob")
   @ObfuscatedSignature(
      signature = "(Lkj;Lkn;Lkn;I)I"
   )
   public static int compareAreasOf(AreaComparator comparator, MapSquareSize first, MapSquareSize second, int dummy) {
      return comparator == null?comparator.compareAreas(first, first, dummy):first.getArea((byte)-19) - second.getArea((byte)-14);
   }
}

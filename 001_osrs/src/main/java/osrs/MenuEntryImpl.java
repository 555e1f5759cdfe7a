/*
 * Presents one row of a MenuEntryStore's parallel arrays as a RuneLite MenuEntry. The object keeps
 * only the store and a row index, and every getter and setter reads or writes that row directly,
 * so two views of the same row see each other's changes. The with* methods do the writing and
 * return this for chaining, and the interface setters delegate to them. Deprioritisation is stored
 * by adding 2000 to the type: getType strips the offset and withType keeps it. getNpc, getPlayer
 * and getWidget classify the type through MenuActionIndexMap2, then resolve the identifier or
 * params against the world view or the client's widgets.
 */
package osrs;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.runelite.api.Actor;
import net.runelite.api.Menu;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.widgets.Widget;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

public class MenuEntryImpl implements MenuEntry {
   /**
    * Shared backing store; this entry holds no copy of its fields.
    */
   @ObfuscatedName("hk")
   @ObfuscatedSignature(
      signature = "Lwl;"
   )
   public final MenuEntryStore menuStore;
   /**
    * Row in every array of the store. It is not range-checked here, so a row outside the store's
    * arrays throws ArrayIndexOutOfBoundsException on first access.
    */
   @ObfuscatedName("pv")
   public int index;
   /**
    * Kept on this object, not in the store. A new MenuEntryImpl for the same row therefore starts
    * without a callback, and the callback takes no part in equals or hashCode.
    */
   @ObfuscatedName("it")
   public Consumer onClickCallback;

   @ObfuscatedName("bc")
   public MenuEntryImpl withOption(String option) {
      this.menuStore.options[this.index] = option;
      return this;
   }

   @ObfuscatedName("bv")
   public MenuEntryImpl withParam1(int param1) {
      this.menuStore.params1[this.index] = param1;
      return this;
   }

   @ObfuscatedName("fc")
   public MenuEntryImpl withTarget(String target) {
      this.menuStore.targets[this.index] = target;
      return this;
   }

   @ObfuscatedName("gv")
   public MenuEntryImpl withType(MenuAction type) {
      int currentType = this.menuStore.types[this.index];
      short priorityOffset = 0;
      // deprioritized entries keep their type offset by 2000
      if (currentType >= 2000) {
         priorityOffset = 2000;
      }

      // Example: a deprioritised row holding 2003, given a type with id 9, becomes 2009, so the
      // flag survives the type change.
      this.menuStore.types[this.index] = type.getId() + priorityOffset;
      return this;
   }

   @ObfuscatedName("if")
   public MenuEntryImpl withForceLeftClick(boolean forceLeftClick) {
      this.menuStore.forceLeftClick[this.index] = forceLeftClick;
      return this;
   }

   @ObfuscatedName("jx")
   public MenuEntryImpl withParam0(int param0) {
      this.menuStore.params0[this.index] = param0;
      return this;
   }

   @ObfuscatedName("mv")
   public MenuEntryImpl withIdentifier(int identifier) {
      this.menuStore.identifiers[this.index] = identifier;
      return this;
   }

   @ObfuscatedName("ns")
   public MenuEntryImpl withItemId(int itemId) {
      this.menuStore.itemIds[this.index] = itemId;
      return this;
   }

   @ObfuscatedName("sf")
   public MenuEntryImpl withWorldViewId(int worldViewId) {
      this.menuStore.worldViewIds[this.index] = worldViewId;
      return this;
   }

   @ObfuscatedName("pb")
   @ObfuscatedSignature(
      signature = "()Ldz;"
   )
   public NpcTable getWorldView() {
      // getNpc and getPlayer index into the arrays of the world view found by this row's
      // worldViewId.
      return NpcTable.getById(this.getWorldViewId());
   }

   @Override
   @Nullable
   public NPC getNpc() {
      // Only groups 7 to 14 count as NPC actions. An identifier outside the npcs array throws, and
      // an empty slot yields null.
      switch(MenuActionIndexMap2.actionTypeIndex[this.getType().ordinal()]) {
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
         return this.getWorldView().npcs[this.getIdentifier()];
      default:
         return null;
      }
   }

   @Override
   public String getOption() {
      return this.menuStore.options[this.index];
   }

   @Override
   public int getWorldViewId() {
      return this.menuStore.worldViewIds[this.index];
   }

   @Override
   public int getIdentifier() {
      return this.menuStore.identifiers[this.index];
   }

   @Override
   public MenuAction getType() {
      int typeId = this.menuStore.types[this.index];
      // Example: a stored 2009 reads as id 9, so deprioritised and normal rows report the same
      // MenuAction.
      if (typeId >= 2000) {
         typeId -= 2000;
      }

      return MenuAction.of(typeId);
   }

   @Override
   public String getTarget() {
      return this.menuStore.targets[this.index];
   }

   @Override
   @Nullable
   public Player getPlayer() {
      MenuAction type = this.getType();
      // Only groups 15 to 25 count as player actions, and the identifier indexes the players
      // array.
      switch(MenuActionIndexMap2.actionTypeIndex[type.ordinal()]) {
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
      case 20:
      case 21:
      case 22:
      case 23:
      case 24:
      case 25:
         return this.getWorldView().players[this.getIdentifier()];
      default:
         return null;
      }
   }

   @Override
   public int getParam0() {
      return this.menuStore.params0[this.index];
   }

   @Override
   public int getParam1() {
      return this.menuStore.params1[this.index];
   }

   @Override
   public int getItemId() {
      return this.menuStore.itemIds[this.index];
   }

   @Override
   public boolean isForceLeftClick() {
      return this.menuStore.forceLeftClick[this.index];
   }

   @Override
   public boolean isDeprioritized() {
      // True whenever the offset is present, so any type id of 2000 or more written straight into
      // the store also counts as deprioritised.
      return this.menuStore.types[this.index] >= 2000;
   }

   @Override
   public MenuEntry setDeprioritized(boolean deprioritized) {
      // The offset is added or removed only when the current state differs, so repeated calls with
      // the same value never stack it.
      if (deprioritized) {
         if (this.menuStore.types[this.index] < 2000) {
            this.menuStore.types[this.index * 1028331329 * -851609407] += 2000;
         }
      } else if (this.menuStore.types[this.index] >= 2000) {
         this.menuStore.types[this.index * 1028331329 * -851609407] -= 2000;
      }

      return this;
   }

   @Override
   public MenuEntry setForceLeftClick(boolean forceLeftClick) {
      return this.withForceLeftClick(forceLeftClick);
   }

   @Override
   @Nullable
   public Actor getActor() {
      NPC npc = this.getNpc();
      // The NPC and player groups do not overlap, so at most one of the two lookups can return a
      // value.
      return npc != null ? npc : this.getPlayer();
   }

   @Override
   public Consumer onClick() {
      return this.onClickCallback;
   }

   @Override
   public MenuEntry setType(MenuAction type) {
      return this.withType(type);
   }

   @Override
   public MenuEntry setItemId(int itemId) {
      return this.withItemId(itemId);
   }

   @Override
   public MenuEntry setIdentifier(int identifier) {
      return this.withIdentifier(identifier);
   }

   @ObfuscatedName("gn")
   public boolean canEqual(Object other) {
      return other instanceof MenuEntryImpl;
   }

   @Override
   public int getItemOp() {
      MenuAction type = this.getType();
      // Only widget-op types are considered, and only for the widget checked below; everything
      // else yields -1.
      if (type == MenuAction.CC_OP || type == MenuAction.CC_OP_LOW_PRIORITY || type == MenuAction.RUNELITE_WIDGET) {
         int identifier = this.menuStore.identifiers[this.index];
         int param1 = this.menuStore.params1[this.index];
         int param0 = this.menuStore.params0[this.index];
         // packed widget id 149:0
         if (param1 == 9764864) {
            // Identifier 1 resolves through the item's shift-click index, 2 to 4 map to ops 1 to
            // 3, and 6 and 7 map to ops 4 and 5. Identifier 5 or any other value breaks out and
            // returns -1.
            switch(identifier) {
            case 1:
               // param0 is the child slot. Example: a child holding an item whose shift-click
               // index is 2 gives 3. A negative index, a missing child or no item gives -1.
               RSInterface container = client.instance.findWidget(param1);
               if (container != null && param0 != -1) {
                  Widget child = container.getChild(param0);
                  if (child != null && child.getItemId() > -1) {
                     int shiftClickIndex = client.instance.findItemDefinition(child.getItemId()).getShiftClickActionIndex();
                     if (shiftClickIndex >= 0) {
                        return shiftClickIndex + 1;
                     }
                  }

                  return -1;
               } else {
                  return -1;
               }
            case 2:
               return 1;
            case 3:
               return 2;
            case 4:
               return 3;
            case 5:
            default:
               break;
            case 6:
               return 4;
            case 7:
               return 5;
            }
         }
      }

      return -1;
   }

   @Override
   public boolean isItemOp() {
      MenuAction type = this.getType();
      // Uses the same conditions as getItemOp, except that identifier 1 counts as an item op
      // without checking the child or its shift-click index.
      if (type == MenuAction.CC_OP || type == MenuAction.CC_OP_LOW_PRIORITY || type == MenuAction.RUNELITE_WIDGET) {
         int identifier = this.menuStore.identifiers[this.index];
         int param1 = this.menuStore.params1[this.index];
         if (param1 == 9764864) {
            switch(identifier) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
               return true;
            case 5:
            default:
               return false;
            }
         }
      }

      return false;
   }

   @Override
   public MenuEntry setParam0(int param0) {
      return this.withParam0(param0);
   }

   @Override
   public MenuEntry setOption(String option) {
      return this.withOption(option);
   }

   @Override
   public MenuEntry setTarget(String target) {
      return this.withTarget(target);
   }

   @Override
   public MenuEntry setParam1(int param1) {
      return this.withParam1(param1);
   }

   @Override
   public MenuEntry setWorldViewId(int worldViewId) {
      return this.withWorldViewId(worldViewId);
   }

   @Override
   public String toString() {
      return "MenuEntryImpl(getOption=" + this.getOption() + ", getTarget=" + this.getTarget() + ", getIdentifier=" + this.getIdentifier() + ", getType=" + this.getType() + ", getParam0=" + this.getParam0() + ", getParam1=" + this.getParam1() + ", getItemId=" + this.getItemId() + ", isForceLeftClick=" + this.isForceLeftClick() + ", getWorldViewId=" + this.getWorldViewId() + ", isDeprioritized=" + this.isDeprioritized() + ")";
   }

   @ObfuscatedSignature(
      signature = "(Lwl;I)V"
   )
   public MenuEntryImpl(MenuEntryStore menuStore, int index) {
      this.menuStore = menuStore;
      this.index = index;
   }

   @Override
   public Menu createSubMenu() {
      // Replaces any submenu already stored for this row, which then can no longer be reached
      // through this entry.
      MenuEntryStore subMenu = new MenuEntryStore(false);
      this.menuStore.subMenus[this.index] = subMenu;
      return subMenu;
   }

   @Override
   public Widget getWidget() {
      // For groups 1 to 6, param1 is the widget id and param0 the child index, where -1 or less
      // means the widget itself.
      switch(MenuActionIndexMap2.actionTypeIndex[this.getType().ordinal()]) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
         int widgetId = this.getParam1();
         int childIndex = this.getParam0();
         Object widget = client.instance.findWidget(widgetId);
         // When findWidget returns null, null is returned whatever the child index is.
         if (widget != null && childIndex > -1) {
            widget = ((Widget)widget).getChild(childIndex);
         }

         return (Widget)widget;
      default:
         return null;
      }
   }

   @Override
   public int hashCode() {
      // Combines the same fields that equals compares, so equal entries hash equally. Because the
      // values live in the store, the hash changes whenever the row is edited, so an entry should
      // not be modified while it sits in a hash-based collection.
      byte prime = 59;
      byte seed = 1;
      int result = seed * prime + this.getIdentifier();
      result = result * prime + this.getParam0();
      result = result * prime + this.getParam1();
      result = result * prime + this.getItemId();
      result = result * prime + (this.isForceLeftClick() ? 79 : 97);
      result = result * prime + this.getWorldViewId();
      result = result * prime + (this.isDeprioritized() ? 79 : 97);
      String $option = this.getOption();
      result = result * prime + ($option == null ? 43 : $option.hashCode());
      String $target = this.getTarget();
      result = result * prime + ($target == null ? 43 : $target.hashCode());
      MenuAction $type = this.getType();
      result = result * prime + ($type == null ? 43 : $type.hashCode());
      return result;
   }

   @Override
   public Menu getSubMenu() {
      return this.menuStore.subMenus[this.index];
   }

   @Override
   public MenuEntry onClick(Consumer callback) {
      return this.withOnClick(callback);
   }

   @Override
   public void deleteSubMenu() {
      this.menuStore.subMenus[this.index] = null;
   }

   @ObfuscatedName("dc")
   public MenuEntryImpl withOnClick(Consumer callback) {
      this.onClickCallback = callback;
      return this;
   }

   @Override
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof MenuEntryImpl)) {
         return false;
      } else {
         MenuEntryImpl other = (MenuEntryImpl)obj;
         // canEqual lets a subclass that overrides it refuse equality, which keeps equals
         // symmetric.
         if (!other.canEqual(this)) {
            return false;
         } else if (this.getIdentifier() != other.getIdentifier()) {
            return false;
         } else if (this.getParam0() != other.getParam0()) {
            return false;
         } else if (this.getParam1() != other.getParam1()) {
            return false;
         } else if (this.getItemId() != other.getItemId()) {
            return false;
         } else if (this.isForceLeftClick() != other.isForceLeftClick()) {
            return false;
         } else if (this.getWorldViewId() != other.getWorldViewId()) {
            return false;
         } else if (this.isDeprioritized() != other.isDeprioritized()) {
            return false;
         } else {
            String $option = this.getOption();
            String otherOption = other.getOption();
            if ($option == null) {
               if (otherOption != null) {
                  return false;
               }
            } else if (!$option.equals(otherOption)) {
               return false;
            }

            // Leaving the block through a break means the targets match; falling out of it reaches
            // return false.
            targetMatches: {
               String $target = this.getTarget();
               String otherTarget = other.getTarget();
               if ($target == null) {
                  if (otherTarget == null) {
                     break targetMatches;
                  }
               } else if ($target.equals(otherTarget)) {
                  break targetMatches;
               }

               return false;
            }

            MenuAction $type = this.getType();
            MenuAction otherType = other.getType();
            if ($type == null) {
               if (otherType == null) {
                  return true;
               }
            } else if ($type.equals(otherType)) {
               return true;
            }

            return false;
         }
      }
   }
}

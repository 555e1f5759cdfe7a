/*
 * Builds a lookup table from each MenuAction constant's ordinal to a small group number that
 * MenuEntryImpl switches on to decide whether an entry points at a widget, an NPC or a player.
 * Slots left at 0 belong to none of these groups and land in the default branch of those switches.
 * Each assignment has its own guard. If a constant is missing from the MenuAction enum on the
 * runtime classpath, the JVM throws NoSuchFieldError, and the guard leaves only that slot at 0
 * instead of failing the whole class initialisation.
 */
package osrs;

import net.runelite.api.MenuAction;
import net.runelite.mapping.ObfuscatedName;

class MenuActionIndexMap2 {
   /**
    * Indexed by MenuAction.ordinal(). It is sized to the enum's length at load time, so every
    * ordinal is in range, and it defaults to 0 for actions not listed below.
    */
   @ObfuscatedName("xs")
   public static final int[] actionTypeIndex;

   static {
      actionTypeIndex = new int[MenuAction.values().length];

      try {
         // Values 1 to 6 mark widget actions, for which getWidget reads param1 as the widget id
         // and param0 as the child index.
         actionTypeIndex[MenuAction.WIDGET_TARGET.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
         // Skipping keeps the slot at 0, so getNpc, getPlayer and getWidget all return null for
         // that action.
         ;
      }

      try {
         actionTypeIndex[MenuAction.WIDGET_TARGET_ON_WIDGET.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.WIDGET_CONTINUE.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.CC_OP.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.CC_OP_LOW_PRIORITY.ordinal()] = 5;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.RUNELITE_WIDGET.ordinal()] = 6;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         // Values 7 to 14 mark NPC actions: getNpc uses the entry's identifier as an index into
         // the world view's npcs array.
         actionTypeIndex[MenuAction.ITEM_USE_ON_NPC.ordinal()] = 7;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.WIDGET_TARGET_ON_NPC.ordinal()] = 8;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.NPC_FIRST_OPTION.ordinal()] = 9;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.NPC_SECOND_OPTION.ordinal()] = 10;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.NPC_THIRD_OPTION.ordinal()] = 11;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.NPC_FOURTH_OPTION.ordinal()] = 12;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.NPC_FIFTH_OPTION.ordinal()] = 13;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.EXAMINE_NPC.ordinal()] = 14;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         // Values 15 to 25 mark player actions, resolved by getPlayer through the players array in
         // the same way.
         actionTypeIndex[MenuAction.ITEM_USE_ON_PLAYER.ordinal()] = 15;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.WIDGET_TARGET_ON_PLAYER.ordinal()] = 16;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.PLAYER_FIRST_OPTION.ordinal()] = 17;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.PLAYER_SECOND_OPTION.ordinal()] = 18;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.PLAYER_THIRD_OPTION.ordinal()] = 19;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.PLAYER_FOURTH_OPTION.ordinal()] = 20;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.PLAYER_FIFTH_OPTION.ordinal()] = 21;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.PLAYER_SIXTH_OPTION.ordinal()] = 22;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.PLAYER_SEVENTH_OPTION.ordinal()] = 23;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.PLAYER_EIGHTH_OPTION.ordinal()] = 24;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         actionTypeIndex[MenuAction.RUNELITE_PLAYER.ordinal()] = 25;
      } catch (NoSuchFieldError ignored) {
         ;
      }

   }
}

/*
 * Builds, once at class load, a table from MenuAction ordinals to fixed numbers 1 to 27 covering
 * the widget-target, object, NPC, ground-item and player menu actions. Each entry is set in its
 * own try block, so a constant absent from the MenuAction class present at runtime leaves just
 * that slot at 0 while the rest still load.
 */
package osrs;

import net.runelite.api.MenuAction;
import net.runelite.mapping.ObfuscatedName;

class MenuActionIndexMap {

    /**
     * Sized by the enum's value count so any MenuAction ordinal is a valid index; actions not
     * listed below keep the default 0, which therefore means no assigned number.
     */
    @ObfuscatedName("kb")
    public static final int[] menuActionIndices = new int[MenuAction.values().length];

    static {
        // NoSuchFieldError is thrown when the named enum constant cannot be resolved; catching it
        // here lets one missing action skip only its own line.
        try {
            // Numbers run in blocks: 1 to 6 for object actions, 7 to 12 for NPC actions, 13 for
            // targeting a player, 14 to 19 for ground items and 20 to 27 for player options.
            menuActionIndices[MenuAction.WIDGET_TARGET_ON_GAME_OBJECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.GAME_OBJECT_FIRST_OPTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.GAME_OBJECT_SECOND_OPTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.GAME_OBJECT_THIRD_OPTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.GAME_OBJECT_FOURTH_OPTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.GAME_OBJECT_FIFTH_OPTION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.WIDGET_TARGET_ON_NPC.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            // For example, menuActionIndices[MenuAction.NPC_FIRST_OPTION.ordinal()] reads back 8,
            // the first entry after the NPC target at 7.
            menuActionIndices[MenuAction.NPC_FIRST_OPTION.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.NPC_SECOND_OPTION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.NPC_THIRD_OPTION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.NPC_FOURTH_OPTION.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.NPC_FIFTH_OPTION.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.WIDGET_TARGET_ON_PLAYER.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.WIDGET_TARGET_ON_GROUND_ITEM.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.GROUND_ITEM_FIRST_OPTION.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.GROUND_ITEM_SECOND_OPTION.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.GROUND_ITEM_THIRD_OPTION.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.GROUND_ITEM_FOURTH_OPTION.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.GROUND_ITEM_FIFTH_OPTION.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Player options take eight numbers, 20 to 27, against five for each of the object,
            // NPC and ground-item option groups.
            menuActionIndices[MenuAction.PLAYER_FIRST_OPTION.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.PLAYER_SECOND_OPTION.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.PLAYER_THIRD_OPTION.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.PLAYER_FOURTH_OPTION.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.PLAYER_FIFTH_OPTION.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.PLAYER_SIXTH_OPTION.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.PLAYER_SEVENTH_OPTION.ordinal()] = 26;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuActionIndices[MenuAction.PLAYER_EIGHTH_OPTION.ordinal()] = 27;
        } catch (NoSuchFieldError e) {
        }
    }
}

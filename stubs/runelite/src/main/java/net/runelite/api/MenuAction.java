// Stands in for the host client's API (net.runelite.api): the kinds of menu entry, keyed by the
// menu opcode the client stores for each entry. The object, ground item, widget and CC_OP ids are
// the opcodes the client's menu builders pass (SceneMenuBuilder, InterfaceMenuUtils); the NPC ids
// fill the gap between the object and player ranges, as examine 1003 between 1002 and 1004; no menu
// builder for players is in the package, so their ids are this stand-in's choice, as are the ids of
// the two host-only kinds.
package net.runelite.api;

public enum MenuAction {
	WIDGET_TARGET_ON_GAME_OBJECT(2),
	GAME_OBJECT_FIRST_OPTION(3),
	GAME_OBJECT_SECOND_OPTION(4),
	GAME_OBJECT_THIRD_OPTION(5),
	GAME_OBJECT_FOURTH_OPTION(6),
	ITEM_USE_ON_NPC(7),
	WIDGET_TARGET_ON_NPC(8),
	NPC_FIRST_OPTION(9),
	NPC_SECOND_OPTION(10),
	NPC_THIRD_OPTION(11),
	NPC_FOURTH_OPTION(12),
	NPC_FIFTH_OPTION(13),
	ITEM_USE_ON_PLAYER(14),
	WIDGET_TARGET_ON_PLAYER(15),
	WIDGET_TARGET_ON_GROUND_ITEM(17),
	GROUND_ITEM_FIRST_OPTION(18),
	GROUND_ITEM_SECOND_OPTION(19),
	GROUND_ITEM_THIRD_OPTION(20),
	GROUND_ITEM_FOURTH_OPTION(21),
	GROUND_ITEM_FIFTH_OPTION(22),
	WIDGET_TARGET(25),
	WIDGET_CONTINUE(30),
	PLAYER_FIRST_OPTION(44),
	PLAYER_SECOND_OPTION(45),
	PLAYER_THIRD_OPTION(46),
	PLAYER_FOURTH_OPTION(47),
	PLAYER_FIFTH_OPTION(48),
	PLAYER_SIXTH_OPTION(49),
	PLAYER_SEVENTH_OPTION(50),
	PLAYER_EIGHTH_OPTION(51),
	CC_OP(57),
	WIDGET_TARGET_ON_WIDGET(58),
	GAME_OBJECT_FIFTH_OPTION(1001),
	EXAMINE_NPC(1003),
	CC_OP_LOW_PRIORITY(1007),
	RUNELITE_WIDGET(1500),
	RUNELITE_PLAYER(1501),
	UNKNOWN(-1);

	private final int id;

	MenuAction(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The kind with this opcode, or UNKNOWN. */
	public static MenuAction of(int id) {
		// Only the kinds listed here exist, so an opcode RuneLite knows, such as 1006 for Cancel,
		// gives UNKNOWN in this stub.
		for (MenuAction action : values()) {
			if (action.id == id) {
				return action;
			}
		}
		return UNKNOWN;
	}
}

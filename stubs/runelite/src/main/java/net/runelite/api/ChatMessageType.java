// Stands in for the host client's API (net.runelite.api): the kind of a chat message, keyed by the
// type number the client gives each message (no caller in the package passes a literal type, so the
// clan numbers are this stand-in's choice). The group iron-man kinds have no number of their own: the
// client tells them apart from the clan kinds by a leading "|".
package net.runelite.api;

public enum ChatMessageType {
	CLAN_CHAT(41),
	CLAN_MESSAGE(44),
	CLAN_GIM_CHAT(-2),
	CLAN_GIM_MESSAGE(-3),
	UNKNOWN(-1);

	private final int type;

	ChatMessageType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/** The kind with this type number, or UNKNOWN. */
	public static ChatMessageType of(int type) {
		for (ChatMessageType t : values()) {
			if (t.type == type && type >= 0) {
				return t;
			}
		}
		return UNKNOWN;
	}
}

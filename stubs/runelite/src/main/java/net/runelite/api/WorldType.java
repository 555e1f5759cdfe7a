// Stands in for the host client's API (net.runelite.api): the kinds of world, each a bit of the
// world list's type mask (the package's own flags live in its WorldFlag; these bits are this
// stand-in's choice).
package net.runelite.api;

import java.util.EnumSet;

public enum WorldType {
	MEMBERS(1),
	QUICK_CHAT(1 << 1),
	PVP(1 << 2),
	LOOT_SHARE(1 << 3),
	BOUNTY(1 << 5),
	HIGH_RISK(1 << 10),
	TOURNAMENT(1 << 25);

	private final int mask;

	WorldType(int mask) {
		this.mask = mask;
	}

	public int getMask() {
		return mask;
	}

	/** The kinds whose bit is set in the mask. */
	public static EnumSet<WorldType> fromMask(int mask) {
		EnumSet<WorldType> types = EnumSet.noneOf(WorldType.class);
		for (WorldType type : values()) {
			if ((mask & type.mask) != 0) {
				types.add(type);
			}
		}
		return types;
	}

	/** The mask with the bit of each kind in the set. */
	public static int toMask(EnumSet<WorldType> types) {
		int mask = 0;
		for (WorldType type : types) {
			mask |= type.mask;
		}
		return mask;
	}
}

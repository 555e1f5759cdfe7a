// Stands in for the host client's API (net.runelite.api.clan): a clan rank, by its number.
package net.runelite.api.clan;

public final class ClanRank {
	private final int rank;

	public ClanRank(int rank) {
		this.rank = rank;
	}

	public int getRank() {
		return rank;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ClanRank && ((ClanRank) o).rank == rank;
	}

	@Override
	public int hashCode() {
		return rank;
	}
}

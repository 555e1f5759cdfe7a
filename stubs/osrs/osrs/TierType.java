// Stand-in for the game client's tier values (absent from the package): only the members the osrs
// files in the build use.
package osrs;

public class TierType {
	static final TierType TIER_ONE = new TierType(0);
	static final TierType TIER_TWO = new TierType(1);
	static final TierType TIER_THREE = new TierType(2);
	static final TierType TIER_FOUR = new TierType(3);

	final int id;

	TierType(int id) {
		this.id = id;
	}
}

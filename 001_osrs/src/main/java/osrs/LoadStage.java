/*
 * Defines twenty-five shared LoadStage instances that carry no data, so each stage is told apart
 * only by reference and is compared with ==. All of them are created when the class initializes.
 * The class also holds one static cache index reference, mapsJS5, which starts null until
 * something assigns it.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("cj")
public class LoadStage {

	/**
	 * Constants are created in declaration order during class initialization. The type has no
	 * fields, so a stage's only identity is the reference that callers compare against; reordering
	 * the declarations changes no behavior.
	 */
	@ObfuscatedName("aa")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AA = new LoadStage();
	@ObfuscatedName("ab")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AB = new LoadStage();
	@ObfuscatedName("ac")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AC = new LoadStage();
	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AD = new LoadStage();
	@ObfuscatedName("ae")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AE = new LoadStage();
	@ObfuscatedName("af")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AF = new LoadStage();
	@ObfuscatedName("ag")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AG = new LoadStage();
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AH = new LoadStage();
	@ObfuscatedName("ai")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AI = new LoadStage();
	@ObfuscatedName("ak")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AK = new LoadStage();
	@ObfuscatedName("al")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AL = new LoadStage();
	@ObfuscatedName("am")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AM = new LoadStage();
	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AN = new LoadStage();
	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AO = new LoadStage();
	@ObfuscatedName("ap")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AP = new LoadStage();
	@ObfuscatedName("aq")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AQ = new LoadStage();
	@ObfuscatedName("ar")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AR = new LoadStage();
	@ObfuscatedName("as")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AS = new LoadStage();
	@ObfuscatedName("at")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AT = new LoadStage();
	@ObfuscatedName("au")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AU = new LoadStage();
	/**
	 * Despite its descriptive name, this is a plain instance like every other constant here and
	 * holds no extra state.
	 */
	@ObfuscatedName("av")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage UPDATE_PLAYER_AND_LOAD_REGIONS = new LoadStage();
	@ObfuscatedName("aw")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AW = new LoadStage();
	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AX = new LoadStage();
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AY = new LoadStage();
	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "Lcj;"
	)
	static final LoadStage STAGE_AZ = new LoadStage();
	/**
	 * Static and not final, so it starts null and any code in the package may replace it; readers
	 * must allow for null before the first assignment.
	 */
	@ObfuscatedName("fn")
	@ObfuscatedSignature(
		signature = "Lok;"
	)
	static RSCacheIndex mapsJS5;

	/**
	 * The constructor is package-private, so new stages can be made only inside osrs, and a stage
	 * made there would not be == to any constant above.
	 */
	LoadStage() {
	}
}

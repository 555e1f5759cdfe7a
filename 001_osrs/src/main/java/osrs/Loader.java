/*
 * Wraps a name in two forms: the raw text as given, and a normalized form built by stripping title
 * tags, sanitizing against a lookup table and stripping title tags again. Equality, hashing and
 * ordering all use only the normalized form, so two raw names that normalize alike count as equal.
 * Implementing Comparable lets instances be sorted directly.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("wb")
public class Loader implements Comparable {
	@ObfuscatedName("ah")
	String normalizedName;
	@ObfuscatedName("ay")
	String rawName;

	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;Luo;)V"
	)
	public Loader(String name, LookupTable table) {
		this.rawName = name;
		// The given table drives sanitizing; the single-argument constructor below uses
		// LookupTable.defaultTable instead.
		this.normalizedName = TextUtils.replaceTitleTag(RestRequest.sanitizeUsername(TextUtils.replaceTitleTag(name), table, 512695713));
	}

	public Loader(String name) {
		this.rawName = name;
		this.normalizedName = TextUtils.replaceTitleTag(RestRequest.sanitizeUsername(TextUtils.replaceTitleTag(name), LookupTable.defaultTable, -619097183));
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(I)Ljava/lang/String;",
		garbageValue = "920847303"
	)
	public String getDisplayName(int garbage) {
		return this.normalizedName;
	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "(Lwb;I)I",
		garbageValue = "-449735377"
	)
	public int compareNormalized(Loader other, int garbage) {
		// A null normalized name sorts after any non-null one: null against "a" gives 1, "a"
		// against null gives -1, two nulls give 0.
		return this.normalizedName == null ? (other.normalizedName == null ? 0 : 1) : (other.normalizedName == null ? -1 : this.normalizedName.compareTo(other.normalizedName));
	}

	@ObfuscatedName("as")
	public String getNormalizedName() {
		return this.normalizedName;
	}

	@ObfuscatedName("ay")
	public String getNormalizedNameCopy(int garbage) {
		return this.normalizedName;
	}

	@ObfuscatedName("az")
	public boolean hasRawName(short garbage) {
		return this.rawName != null;
	}

	@ObfuscatedName("mk")
	public String getRawName() {
		return this.rawName;
	}

	@Override
	public boolean equals(Object otherPlayer) {
		if (otherPlayer instanceof Loader) {
			Loader other = (Loader)otherPlayer;
			// Hash codes are compared first as a quick reject; only when they match are the
			// tag-stripped normalized strings compared. Two null normalized names are equal, one
			// null is not.
			return this.normalizedName == null ? other.normalizedName == null : (other.normalizedName == null ? false : (this.hashCode() == other.hashCode() ? TextUtils.replaceTitleTag(this.normalizedName).equals(TextUtils.replaceTitleTag(other.normalizedName)) : false));
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// A null normalized name hashes to 0, matching the null case in equals.
		return this.normalizedName == null ? 0 : this.normalizedName.hashCode();
	}

	@Override
	public String toString() {
		return toDisplayString(this, 1230145962);
	}

	@Override
	public int compareTo(Object other) {
		// Casts the argument, so comparing with a non-Loader throws ClassCastException.
		return this.compareNormalized((Loader)other, -449735377);
	}

	@ObfuscatedName("ft")
	@ObfuscatedSignature(
		signature = "(Lwb;I)Ljava/lang/String;"
	)
	public static String toDisplayString(Loader name, int garbage) {
		return name == null ? name.getNormalizedNameCopy(garbage) : name.rawName;
	}

	@ObfuscatedName("mc")
	@ObfuscatedSignature(
		signature = "(Lwb;S)Z"
	)
	public static boolean hasNormalizedName(Loader name, short garbage) {
		return name == null ? name.hasRawName(garbage) : name.normalizedName != null;
	}
}

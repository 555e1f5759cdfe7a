/*
 * Exposes a channel member's world, rank byte and name holder through the ClanChannelMember API,
 * deriving the public name and rank on each call. ClanMemberUpdate.apply overwrites these public
 * fields in place.
 */
package osrs;

import net.runelite.api.Nameable;
import net.runelite.api.clan.ClanChannelMember;
import net.runelite.api.clan.ClanRank;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("fw")
public class TextUtils implements ClanChannelMember {

	@ObfuscatedName("ah")
	@ObfuscatedGetter(
		intValue = -1001783433
	)
	public int world;

	@ObfuscatedName("ay")
	public byte rankId;

	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "Lwb;"
	)
	public Loader nameData;

	TextUtils() {
	}

	@ObfuscatedName("yf")
	public byte getRankId() {
		return this.rankId;
	}

	@ObfuscatedName("eh")
	@ObfuscatedSignature(
		signature = "()Lwb;"
	)
	public Loader getNameData() {
		return this.nameData;
	}

	@ObfuscatedName("fi")
	public int compareNames(Nameable other) {
		// Throws if either name is null, which happens when nameData or its raw name is missing.
		return this.getName().compareTo(other.getName());
	}

	@Override
	public String getName() {
		Loader data = this.getNameData();
		if (data == null) {
			return null;
		} else {
			String rawName = data.getRawName();
			// Non-breaking spaces become plain spaces so that names compare and display as typed;
			// a missing holder or raw name gives null.
			return rawName == null ? null : replaceTitleTag(rawName.replace('\u00a0', ' '));
		}
	}

	public static String replaceTitleTag(CharSequence text) {
		return text == null ? null : text.toString();
	}

	@Override
	public String getPrevName() {
		// No previous name is kept, so this always returns null.
		return null;
	}

	@Override
	public ClanRank getRank() {
		// The raw rank byte is converted by the client on every call and is not cached.
		return client.toClanRank(this.getRankId());
	}

	@Override
	public int getWorld() {
		return this.world;
	}

	@Override
	public int compareTo(Nameable other) {
		return this.compareNames(other);
	}
}

/*
 * Defines three shared instances, enabled, disabled and automatic, carrying the values 1, 0 and 2.
 * Because the constructor is package-private, code outside the package can only use these three
 * instances.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("wk")
public class ModeFlag {
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "Lwk;"
	)
	public static final ModeFlag enabled;
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "Lwk;"
	)
	static final ModeFlag disabled;
	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "Lwk;"
	)
	static final ModeFlag automatic;
	@ObfuscatedName("ao")
	@ObfuscatedGetter(
		intValue = 1741787281
	)
	public final int value;

	static {
		enabled = new ModeFlag(1);
		disabled = new ModeFlag(0);
		automatic = new ModeFlag(2);
	}

	ModeFlag(int value) {
		this.value = value;
	}
}

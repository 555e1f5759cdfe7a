/*
 * Keeps a single static archive reference in an abstract class, readable and replaceable from the
 * same package.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("vw")
public abstract class ArchiveHolder2 {
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "Lpq;"
	)
	static RSAbstractArchive archive;
}

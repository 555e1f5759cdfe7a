/*
 * Interface for a source that yields a byte array from read, which may throw
 * UnsupportedEncodingException, and a UserHome from getHome.
 */
package osrs;

import java.io.UnsupportedEncodingException;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("tn")
public interface DataSource {

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(I)[B",
		garbageValue = "613600609"
	)
	byte[] read(int dummy) throws UnsupportedEncodingException;

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(I)Ltw;",
		garbageValue = "-546778474"
	)
	UserHome getHome(int dummy);
}

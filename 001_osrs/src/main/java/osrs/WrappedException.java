/*
 * Unchecked exception that keeps its message and cause in its own fields, returned by overridden
 * getMessage and getCause. It also holds two statics, an applet and a counter.
 */
package osrs;

import java.applet.Applet;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("wg")
public class WrappedException extends RuntimeException {
	@ObfuscatedName("ay")
	public static Applet applet;
	@ObfuscatedName("az")
	@ObfuscatedGetter(
		intValue = 1050277641
	)
	public static int wrapperCount;
	@ObfuscatedName("ae")
	Throwable cause;
	@ObfuscatedName("an")
	String message;

	/**
	 * The superclass gets no message or cause; only these fields carry them.
	 */
	WrappedException(Throwable cause, String message) {
		this.message = message;
		this.cause = cause;
	}

	@Override
	public String getMessage() {
		return this.message;
	}

	@Override
	public Throwable getCause() {
		return this.cause;
	}
}

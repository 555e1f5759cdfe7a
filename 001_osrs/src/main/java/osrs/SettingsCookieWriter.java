/*
 * Subclasses VarSetter with a match test on x and y only, and adds two static helpers. One returns
 * the line count of a registered chat buffer. The other stores a settings string and writes it as
 * a browser cookie by running JavaScript through eval on the client applet's window.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

import netscape.javascript.JSObject;

@ObfuscatedName("ci")
public class SettingsCookieWriter extends VarSetter {
	SettingsCookieWriter() {
	}

	@Override
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(IIILku;B)Z",
		garbageValue = "-42"
	)
	protected boolean matches(int level, int x, int y, MinimapScale scale, byte unused) {
		// Level and scale are not consulted; targetX and targetY come from the superclass.
		return x == targetX && y == targetY;
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(IB)I",
		garbageValue = "-62"
	)
	static int getEntryValue(int id, byte unused) {
		ChatMessageBuffer buffer = (ChatMessageBuffer)ObjectRegistry.registry.get(id);
		// An id with no registered buffer counts as 0 lines.
		return buffer == null ? 0 : buffer.getLineCount(-1858544506);
	}

	@ObfuscatedName("og")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;B)V",
		garbageValue = "1"
	)
	static void saveSettingsCookie(String newSettings, byte unused) {
		// This is set before the try, so the in-memory value changes even when the cookie write
		// fails and the Throwable is swallowed.
		SettingsStore.settings = newSettings;

		try {
			String prefix = client.instance.getParameter(Integer.toString(18));
			String domain = client.instance.getParameter(Integer.toString(13));
			String cookie = prefix + "settings=" + newSettings + "; version=1; path=/; domain=" + domain;
			// An empty value deletes the cookie by dating it to the epoch with Max-Age 0.
			// Otherwise the cookie lives 94608000 seconds (1095 days), the same span as the
			// 94608000000 ms added to the current time.
			if (newSettings.length() == 0) {
				cookie = cookie + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
			} else {
				cookie = cookie + "; Expires=" + HttpRequest.formatHttpDate(Clock.currentTimeMillis(-373546867) + 94608000000L) + "; Max-Age=94608000";
			}

			client target = client.instance;
			// Backslashes are escaped before quotes, so the backslashes added for quotes are not
			// doubled.
			String script = "document.cookie=\"" + cookie.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
			JSObject.getWindow(target).eval(script);
		} catch (Throwable ignored) {
		}

	}
}

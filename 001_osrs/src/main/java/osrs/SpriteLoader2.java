/*
 * Loads a sprite lazily from a byte source, which can be opened from a URL string through a
 * message sender or supplied directly. getSprite and spriteOf poll the source. Once it is ready,
 * they decode its bytes if there are any and then drop the source, so decoding happens at most
 * once and a failed fetch stays null for good. parseKey separately turns a prefixed string of
 * base-36 digits into a byte array.
 */
package osrs;

import java.net.MalformedURLException;
import java.net.URL;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("nm")
public class SpriteLoader2 {
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "Lvf;"
	)
	RSSpritePixels sprite;
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "Len;"
	)
	SpriteSource source;

	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;Lez;)V"
	)
	SpriteLoader2(String url, MessageSender sender) {
		try {
			this.source = sender.openSource(new URL(url), (byte)-126);
		} catch (MalformedURLException e) {
			// A malformed URL leaves no source, so every later sprite request returns null.
			this.source = null;
		}

	}

	@ObfuscatedSignature(
		signature = "(Len;)V"
	)
	SpriteLoader2(SpriteSource source) {
		this.source = source;
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(B)Lvf;"
	)
	RSSpritePixels getSprite(byte garbageValue) {
		// Each call checks readiness without blocking and returns null until the source is ready.
		if (this.sprite == null && this.source != null && this.source.isReady(2064838121)) {
			if (this.source.getBytes((byte)103) != null) {
				this.sprite = SpriteDecoder.decode(this.source.getBytes((byte)25), (byte)34);
			}

			// The source is dropped even when it produced no bytes, so there is no retry.
			this.source = null;
		}

		return this.sprite;
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;B)[B",
		garbageValue = "71"
	)
	static byte[] parseKey(String text, byte garbageValue) {
		boolean flag = true;
		boolean otherFlag = true;
		// The first seven characters are skipped without being compared to the prefix text.
		int prefixLength = "pattern".length();
		int count = 0;
		byte[] buffer = new byte[8];

		// reads up to 8 base-36 digits following the prefix, terminated by ':'
		while (true) {
			int position = prefixLength + count;
			if (position >= text.length()) {
				return null;
			}

			char ch = text.charAt(position);
			if (ch == ':') {
				// A colon with no digits before it returns null, and so does reaching the end of
				// the text without a colon.
				if (count == 0) {
					return null;
				}

				byte[] result = new byte[count];
				System.arraycopy(buffer, 0, result, 0, count);
				return result;
			}

			// A ninth digit before the colon returns null.
			if (buffer.length == count) {
				return null;
			}

			if (ch >= '0' && ch <= '9') {
				ch -= 48;
			} else {
				if (ch < 'a' || ch > 'z') {
					return null;
				}

				// Only lowercase letters are accepted: 'a' becomes 10 and 'z' becomes 35. For
				// example, seven prefix characters followed by "1a:" return {1, 10}.
				ch -= 87;
			}

			buffer[count++] = (byte)ch;
		}
	}

	@ObfuscatedName("qn")
	@ObfuscatedSignature(
		signature = "(Lnm;B)Lvf;"
	)
	public static RSSpritePixels spriteOf(SpriteLoader2 loader, byte garbageValue) {
		if (loader == null) {
			return loader.getSprite(garbageValue);
		}

		// The same lazy, one-time decode as getSprite, but applied to the loader that is passed
		// in.
		if (loader.sprite == null && loader.source != null && loader.source.isReady(2064838121)) {
			if (loader.source.getBytes((byte)103) != null) {
				loader.sprite = SpriteDecoder.decode(loader.source.getBytes((byte)25), (byte)34);
			}

			loader.source = null;
		}

		return loader.sprite;
	}
}

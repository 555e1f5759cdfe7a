/*
 * Wraps the result of an asynchronous REST call. A request starts either with a pending Future or
 * with text already known, and getReply polls it without blocking on an unfinished Future. Once
 * setTextAndCancel stores text, the Future is cancelled and dropped, and from then on hasResponse
 * and isDone both report true. The class also carries static helpers that clean a user name down
 * to the allowed length and characters, and that set sprite or model fields of an interface
 * component from its content type.
 */
package osrs;

import java.util.concurrent.Future;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ag")
public class RestRequest {

	@ObfuscatedName("gp")
	@ObfuscatedGetter(
		intValue = 634158813
	)
	static int pendingTicks;
	@ObfuscatedName("gv")
	static String baseUrl;
	@ObfuscatedName("qn")
	@ObfuscatedSignature(
		signature = "Luf;"
	)
	static ArchiveGroupCache restClient;
	@ObfuscatedName("ah")
	String responseBody;
	@ObfuscatedName("ay")
	Future pendingReply;

	/**
	 * Starts in the waiting state: responseBody is null, so hasResponse depends only on whether
	 * the Future is non-null.
	 */
	RestRequest(Future pendingReply) {
		this.pendingReply = pendingReply;
	}

	RestRequest(String text) {
		// Stores the text at once, so this request counts as done and answered from the start; a
		// null text becomes the empty string.
		this.setTextAndCancel(text, 556350362);
	}

	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "(B)Lai;",
		garbageValue = "-128"
	)
	public final CacheCleaner getReply(byte unused) {
		// There are three outcomes: stored text wrapped in a new CacheCleaner, null while the
		// Future is still running, or the Future's own result once it has finished. Callers poll
		// until the value is non-null.
		if (this.hasResponse(-1635286519)) {
			return new CacheCleaner(this.responseBody);
		} else if (!this.isDone(-1490400097)) {
			return null;
		} else {
			try {
				// Reached only after isDone is true, so get returns without waiting; a failed or
				// cancelled Future throws here instead.
				return (CacheCleaner)this.pendingReply.get();
			} catch (Exception e) {
				String message = "Error retrieving REST request reply";
				System.err.println(message + "\r\n" + e);
				// Storing the message makes later calls take the first branch and return the same
				// error text without touching the Future again.
				this.setTextAndCancel(message, -2043229210);
				return new CacheCleaner(message);
			}
		}
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(I)Ljava/lang/String;",
		garbageValue = "1897963977"
	)
	public final String getResponseBody(int dummy) {
		return this.responseBody;
	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "(I)Z",
		garbageValue = "11366892"
	)
	public final boolean isDone(int dummy) {
		return this.hasResponse(-1635286519) ? true : this.pendingReply.isDone();
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;I)V",
		garbageValue = "-2043229210"
	)
	void setTextAndCancel(String text, int dummy) {
		// Mapping null to the empty string keeps responseBody non-null, which hasResponse relies
		// on to report a finished request.
		if (text == null) {
			text = "";
		}

		this.responseBody = text;
		if (this.pendingReply != null) {
			// Cancelling with true may interrupt a running task. Nulling the field afterwards
			// means a second call does not cancel again.
			this.pendingReply.cancel(true);
			this.pendingReply = null;
		}

	}

	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "(I)Z",
		garbageValue = "-1635286519"
	)
	public boolean hasResponse(int dummy) {
		return this.responseBody != null || this.pendingReply == null;
	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "-1536678022"
	)
	public static void flushPendingRequests(int dummy) {
		CacheRegistry.cache.flush();
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/CharSequence;Luo;I)Ljava/lang/String;",
		garbageValue = "512695713"
	)
	public static String sanitizeUsername(CharSequence name, LookupTable table, int unused) {
		if (name == null) {
			return null;
		} else {
			int start = 0;

			int end;
			char c;
			boolean isPadding;
			int length;
			for(end = name.length(); start < end; ++start) {
				c = name.charAt(start);
				// Padding is a no-break space (160), a space, an underscore or a hyphen. For
				// example, "  _Bob-  " is trimmed from both ends to "Bob", while padding that sits
				// between other characters is kept for the filter below.
				isPadding = c == 160 || c == 32 || c == '_' || c == '-';
				if (!isPadding) {
					break;
				}
			}

			while(end > start) {
				c = name.charAt(end - 1);
				isPadding = c == 160 || c == 32 || c == '_' || c == '-';
				if (!isPadding) {
					break;
				}

				--end;
			}

			length = end - start;
			// An input made only of padding leaves length 0 and returns null.
			if (length >= 1) {
				byte maxLength;
				if (table == null) {
					maxLength = 12;
				} else {
					// Mode 7 allows 20 characters; every other mode and a null table allow 12. The
					// limit is checked on the trimmed length, before any characters are dropped.
					switch(table.mode) {
					case 7:
						maxLength = 20;
						break;
					default:
						maxLength = 12;
					}
				}

				String result;
				if (length > maxLength) {
					result = null;
				} else {
					StringBuilder builder = new StringBuilder(length);

					for(int i = start; i < end; ++i) {
						char ch = name.charAt(i);
						boolean allowed;
						if (Character.isISOControl(ch)) {
							allowed = false;
						} else if (CharacterClasses.isAlphanumeric(ch, (byte) -43)) {
							allowed = true;
						} else {
							allowed = false;
							char[] symbols = NameCharacters.allowedSymbols;

							int j;
							for(j = 0; j < symbols.length; ++j) {
								if (ch == symbols[j]) {
									allowed = true;
									break;
								}
							}

							if (!allowed) {
								symbols = NameCharacters.allowedExtra;

								for(j = 0; j < symbols.length; ++j) {
									if (ch == symbols[j]) {
										allowed = true;
										break;
									}
								}
							}
						}

						if (allowed) {
							char normalized = NameNormalizer.normalizeChar(ch, -1526949369);
							// A zero from the normalizer drops the character, so the result can be
							// shorter than the trimmed input. If every character is dropped, the
							// method returns null.
							if (normalized != 0) {
								builder.append(normalized);
							}
						}
					}

					if (builder.length() == 0) {
						result = null;
					} else {
						result = builder.toString();
					}
				}

				return result;
			} else {
				return null;
			}
		}
	}

	@ObfuscatedName("nt")
	@ObfuscatedSignature(
		signature = "(Lna;B)V",
		garbageValue = "2"
	)
	static final void updateInterfaceAnimation(RSInterface table, byte unused) {
		int type = table.contentType;
		// Types 324 and 325 choose between the same two sprites in opposite ways. The first
		// component of either type seen while defaultSpriteId is -1 fixes both defaults for all
		// later calls.
		if (type == 324) {
			if (client.defaultSpriteId == -1) {
				client.defaultSpriteId = table.spriteId;
				client.defaultAlternateSpriteId = table.alternateSpriteId;
			}

			if (client.appearance.variant == 1) {
				table.spriteId = client.defaultSpriteId;
			} else {
				table.spriteId = client.defaultAlternateSpriteId;
			}
		} else if (type == 325) {
			if (client.defaultSpriteId == -1) {
				client.defaultSpriteId = table.spriteId;
				client.defaultAlternateSpriteId = table.alternateSpriteId;
			}

			if (client.appearance.variant == 1) {
				table.spriteId = client.defaultAlternateSpriteId;
			} else {
				table.spriteId = client.defaultSpriteId;
			}
		} else if (type == 327) {
			table.modelAngleX = 150;
			// sin(cycle/40) swings the angle between -256 and 256, with a full swing about every
			// 251 cycles. The & 2047 wraps negative values, so -256 becomes 1792.
			table.modelAngleY = (int)(Math.sin((double)client.cycle / 40.0D) * 256.0D) & 2047;
			table.modelType = 5;
			table.modelId = 0;
		} else if (type == 328) {
			table.modelAngleX = 150;
			table.modelAngleY = (int)(Math.sin((double)client.cycle / 40.0D) * 256.0D) & 2047;
			table.modelType = 5;
			table.modelId = 1;
		} else if (type == 329) {
			table.modelAngleX = 0;
			table.modelAngleY = 1024;
			table.modelType = 5;
			table.modelId = 1;
		}

	}
}

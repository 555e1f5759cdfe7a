/*
 * Checks a parsed date and stores a day number derived from it in a shared static field, and draws
 * a blinking marker for a target. In validateDate, the date must parse, be non-null and fall after
 * a base date. Each failure returns false, and both a parse failure and a date not after the base
 * date also show a message. drawTargetMarker does nothing unless the game state is 2.
 */
package osrs;

import java.text.ParseException;
import java.util.Date;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ng")
public class CachePaths {
	@ObfuscatedName("al")
	static String[] dateLabels;
	static String[] cacheLocations;
	@ObfuscatedName("aq")
	@ObfuscatedSignature(
		signature = "Lbl;"
	)
	public static FontLoader textFont;

	@ObfuscatedName("ae")
	@ObfuscatedSignature(
		signature = "(I)Z",
		garbageValue = "1982481347"
	)
	static boolean validateDate(int garbageValue) {
		Date date;
		try {
			date = PlayerSlot.parseDate(1177085762);
		} catch (ParseException e) {
			ParamSetter.logError(7, (byte)9);
			ChatMessenger.sendMessage("Date not valid.", "Please ensure date follows the format", "DD/MM/YYYY and is after 01/01/1900", (byte)1);
			return false;
		}

		// A null date from a successful parse fails quietly, with no message shown.
		if (date == null) {
			return false;
		} else {
			// The cutoff test runs before the base-date check, but its result matters only once
			// the date is known to be after the base date.
			boolean beforeCutoff = CurveLoadTask.isBeforeCutoffDate(date, -1573591192);
			Date baseDate = Script.getBaseDate(-1522771239);
			boolean afterBase = date.after(baseDate);
			if (!afterBase) {
				ErrorDialog.show("Date not valid.", "Please ensure date follows the format", "DD/MM/YYYY and is after 01/01/1900", -360358901);
				return false;
			} else {
				if (!beforeCutoff) {
					// A date that is not before the cutoff gets this fixed value instead of a
					// computed day count.
					IndexFileStore.dayNumber = 8388607;
				} else {
					// days since the epoch, offset by 11745
					IndexFileStore.dayNumber = (int)(date.getTime() / 86400000L - 11745L);
				}

				return true;
			}
		}
	}

	@ObfuscatedName("ip")
	@ObfuscatedSignature(
		signature = "(Ldz;IIB)V",
		garbageValue = "25"
	)
	static final void drawTargetMarker(NpcTable target, int x, int y, byte garbageValue) {
		if (client.gameState == 2) {
			// Subtraction binds tighter than the shift, so the tile difference is multiplied by
			// 128: a difference of 3 gives 384, and then the draw offset is added.
			int localX = (client.baseX - target.baseX << 7) + client.drawOffsetX;
			int localY = (client.baseY - target.baseY << 7) + client.drawOffsetY;
			DrawUtil.drawHighlight(target, localX, localY, localX, localY, client.tileSize * 2, -1622761338);
			// The cross sprite is drawn only while crossX is set and during 10 of every 20 cycles,
			// so it blinks; it is placed 12 left of and 28 above the given point.
			if (client.crossX > -1 && client.cycle % 20 < 10) {
				RSSpritePixels.drawTransBgAt(AudioMixerTask.markerSprites[0], client.crossX + x - 12, client.menuOffsetY + y - 28);
			}

		}
	}
}

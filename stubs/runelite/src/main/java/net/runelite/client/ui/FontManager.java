package net.runelite.client.ui;

import java.awt.Font;

/**
 * Stand-in for the host client's fonts: the game's small font is not shipped, a small plain font
 * takes its place.
 */
public final class FontManager
{
	private static final Font SMALL_FONT = new Font(Font.DIALOG, Font.PLAIN, 11);

	private FontManager()
	{
	}

	public static Font getRunescapeSmallFont()
	{
		return SMALL_FONT;
	}
}

package net.runelite.client.ui;

import java.awt.Color;

/**
 * Stand-in for the host client's colour constants used by panels.
 */
public final class ColorScheme
{
	public static final Color DARK_GRAY_COLOR = new Color(40, 40, 40);
	public static final Color DARKER_GRAY_COLOR = new Color(30, 30, 30);

	private ColorScheme()
	{
	}
}

// Stands in for the host client's API (net.runelite.api): an item's colour and texture replacements.
package net.runelite.api;

public interface ColorTextureOverride {
	short[] getColorToReplaceWith();

	short[] getTextureToReplaceWith();
}

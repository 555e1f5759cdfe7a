// Stands in for the host client's API (net.runelite.api): an NPC's definition.
package net.runelite.api;

public interface NPCComposition extends ParamHolder {
	int[] getConfigs();

	int getId();

	int getSize();

	int getCombatLevel();

	boolean isMinimapVisible();

	boolean isInteractible();

	boolean isFollower();

	int getHeightScale();

	String getName();

	void setValue(int paramId, int value);

	NPCComposition transform();

	short[] getColorToReplaceWith();

	void setValue(int paramId, String value);

	boolean isVisible();

	int getWidthScale();

	int getIntValue(int paramId);

	String[] getActions();

	short[] getColorToReplace();

	String getStringValue(int paramId);

	int[] getModels();
}

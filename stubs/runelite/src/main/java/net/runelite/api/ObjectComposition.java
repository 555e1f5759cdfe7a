// Stands in for the host client's API (net.runelite.api): a scene object's definition.
package net.runelite.api;

public interface ObjectComposition extends ParamHolder {
	int getId();

	int[] getImpostorIds();

	String getName();

	int getIntValue(int key);

	String[] getActions();

	int getMapIconId();

	ObjectComposition getImpostor();

	int getMapSceneId();

	void setValue(int key, int value);

	int getVarbitId();

	int getVarPlayerId();

	String getStringValue(int key);

	void setMapIconId(int mapIconId);

	int getSizeX();

	void setMapSceneId(int mapSceneId);

	int getSizeY();

	void setValue(int key, String value);
}

// Stands in for the host client's API (net.runelite.api): an item's definition.
package net.runelite.api;

public interface ItemComposition extends ParamHolder {
	int getShiftClickActionIndex();

	int getId();

	void setInventoryModel(int invModel);

	boolean isTradeable();

	void setName(String name);

	void setColorToReplace(short[] oldModelColors);

	void setShiftClickActionIndex(int shiftClickIndex);

	int getPlaceholderId();

	int getXan2d();

	int getHaPrice();

	String getStringValue(int id);

	int getZan2d();

	int getNote();

	short[] getTextureToReplace();

	int getYan2d();

	boolean isMembers();

	String[][] getSubops();

	void setTextureToReplace(short[] textures);

	void setValue(int id, String value);

	int getPlaceholderTemplateId();

	void setValue(int id, int value);

	String[] getInventoryActions();

	void setYan2d(int angle);

	void setXan2d(int angle);

	int getAmbient();

	int getIntValue(int paramId);

	short[] getTextureToReplaceWith();

	int getLinkedNoteId();

	short[] getColorToReplace();

	int getInventoryModel();

	void setColorToReplaceWith(short[] colors);

	int getPrice();

	int getContrast();

	String getName();

	boolean isStackable();

	void setZan2d(int angle);

	short[] getColorToReplaceWith();

	void setTextureToReplaceWith(short[] textures);
}

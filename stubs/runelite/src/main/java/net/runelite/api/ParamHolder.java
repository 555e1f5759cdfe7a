// Stands in for the host client's API (net.runelite.api): a definition carrying a parameter table.
package net.runelite.api;

public interface ParamHolder {
	IterableHashTable getParams();

	void setParams(IterableHashTable table);
}

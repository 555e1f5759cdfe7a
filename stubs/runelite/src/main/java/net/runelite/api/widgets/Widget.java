// Stands in for the host client's API (net.runelite.api.widgets): a component of an interface.
package net.runelite.api.widgets;

public interface Widget {
	/** The dynamic child at this index, or null. */
	Widget getChild(int index);

	int getItemId();
}

// Stands in for the host client's API (net.runelite.api): an interface opened inside another.
package net.runelite.api;

public interface WidgetNode extends Node {
	int getId();

	int getModalMode();
}

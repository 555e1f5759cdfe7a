// Stands in for the host client's API (net.runelite.api): a node holding one int value.
package net.runelite.api;

public interface IntegerNode extends Node {
	int getValue();

	void setValue(int value);
}

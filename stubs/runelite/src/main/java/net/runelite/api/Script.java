// Stands in for the host client's API (net.runelite.api): a compiled client script.
package net.runelite.api;

public interface Script {
	int[] getIntOperands();

	int[] getInstructions();
}

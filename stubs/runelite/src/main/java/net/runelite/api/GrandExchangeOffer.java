// Stands in for the host client's API (net.runelite.api): one Grand Exchange offer slot.
package net.runelite.api;

public interface GrandExchangeOffer {
	int getQuantitySold();

	int getTotalQuantity();

	GrandExchangeOfferState getState();

	int getItemId();

	int getSpent();

	int getPrice();
}

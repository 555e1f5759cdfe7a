// Stands in for the host client's API (net.runelite.api): the state of a Grand Exchange offer.
package net.runelite.api;

public enum GrandExchangeOfferState {
	EMPTY,
	CANCELLED_BUY,
	CANCELLED_SELL,
	BUYING,
	BOUGHT,
	SELLING,
	SOLD
}

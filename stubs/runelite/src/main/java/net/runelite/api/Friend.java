// Stands in for the host client's API (net.runelite.api): an entry of the friend list.
package net.runelite.api;

public interface Friend extends Nameable {
}

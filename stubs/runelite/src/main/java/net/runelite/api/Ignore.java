// Stands in for the host client's API (net.runelite.api): an entry of the ignore list.
package net.runelite.api;

public interface Ignore extends Nameable {
}

// Stands in for the host client's API (net.runelite.api): a right-click menu (or sub-menu).
package net.runelite.api;

public interface Menu {
}

// Stands in for the host client's API (net.runelite.api): a named user (friend, ignored user, clan member).
package net.runelite.api;

public interface Nameable extends Comparable<Nameable> {
	String getName();

	String getPrevName();
}

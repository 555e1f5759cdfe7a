// Stands in for the host client's API (net.runelite.api.dbtable): a row of a game database table.
package net.runelite.api.dbtable;

public interface DBRowConfig {
}

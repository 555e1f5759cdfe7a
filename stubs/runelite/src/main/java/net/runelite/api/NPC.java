// Stands in for the host client's API (net.runelite.api): a non-player character.
package net.runelite.api;

import java.awt.Polygon;
import java.awt.Shape;

public interface NPC extends Actor {
	NPCComposition getTransformedComposition();

	int getIndex();

	int getId();

	Shape getConvexHull();

	Polygon getCanvasTilePoly();

	NPCComposition getComposition();

	NpcOverrides getModelOverrides();

	int getCombatLevel();

	NpcOverrides getChatheadOverrides();

	String getName();
}

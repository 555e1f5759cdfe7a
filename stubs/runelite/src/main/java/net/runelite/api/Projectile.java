// Stands in for the host client's API (net.runelite.api): a projectile flying through the scene.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface Projectile {
	int getEndCycle();

	int getX1();

	int getY1();

	double getX();

	double getY();

	Actor getInteracting();

	double getVelocityZ();

	int getHeight();

	double getScalar();

	double getVelocityY();

	void setEndCycle(int endCycle);

	int getSlope();

	LocalPoint getTarget();

	int getFloor();

	int getStartCycle();

	int getEndHeight();

	double getVelocityX();

	int getAnimationFrame();

	int getId();

	int getStartHeight();

	int getRemainingCycles();

	Animation getAnimation();

	double getZ();
}

// Stand-in for the game client's Actor (absent from the package): only the members the osrs files
// use.
package osrs;

import net.runelite.api.coords.LocalPoint;

/**
 * Holds an actor's animation, movement, path, recolor and overhead-text state as fields with no
 * logic of their own, and every method ignores its arguments and returns a fixed value: 0 for
 * most, -1 for the combat level override and idle sound id, false for hasComposition, and null for
 * the model, local location, spot animation caches and world view.
 */
public class Actor extends RenderableBase implements net.runelite.api.Actor {
	int animationBlend;
	int animationDelay;
	int animationFrame;
	int animationFrameCycle;
	int animationLoopCount;
	int animationPathLength;
	boolean animationStretches;
	int cachedAnimationId;
	int crawlAnimation;
	int crawlBackAnimation;
	int crawlLeftAnimation;
	int crawlRightAnimation;
	int currentAnimation;
	int currentStep;
	int currentTick;
	static boolean deferAnimationEvents;
	static boolean deferAnimations;
	NpcDefinition definition;
	int destX;
	int exactMoveDirection;
	int exactMoveEndCycle;
	int exactMoveEndX;
	int exactMoveEndY;
	int exactMoveStartCycle;
	int exactMoveStartX;
	int exactMoveStartY;
	int faceTargetX;
	int faceTargetY;
	int forceMoveEndCycle;
	int forceMoveStartCycle;
	int historyCount;
	int idlePoseAnimation;
	boolean instantTurn;
	int lastMoveTick;
	int movementFrame;
	int movementFrameCycle;
	int movementLoopCount;
	int movementSequence;
	int movementTicks;
	String overheadText;
	int overheadTextCycle;
	int[] pathDeltas;
	int pathLength;
	int[] pathOffsets;
	EntityType[] pathTypes;
	int[] pathX;
	int[] pathXCopy;
	int[] pathY;
	int[] pathYCopy;
	int pendingEventFlags;
	int pendingFlags;
	int plane;
	int poseAnimation;
	int poseFrame;
	int recolorAmount;
	int recolorEndCycle;
	int recolorHue;
	int recolorLightness;
	int recolorSaturation;
	int recolorStartCycle;
	int runAnimation;
	int runBackAnimation;
	int runLeftAnimation;
	int runRightAnimation;
	int runTicks;
	NpcTable scene;
	int sceneX;
	int sceneY;
	int sequenceState;
	int sizeOffset;
	int spotAnimation;
	int spotAnimationCount;
	int spotCycle;
	int spotEnd;
	int spotFrame;
	int spotHeight;
	int spotStart;
	int stepCount;
	int subX;
	int subY;
	int targetIndex;
	int tickCounter;
	int tileSize;
	int turnLeftAnimation;
	int turnRightAnimation;
	int updateValue;
	int walkAnimation;
	int walkBackAnimation;
	int walkLeftAnimation;
	int walkRightAnimation;
	int walkTicks;
	int x;
	int y;

	int addHealthBar(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
		return 0;
	}

	int addHitSplat(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
		return 0;
	}

	int getCombatLevelOverride(byte dummy) {
		return -1;
	}

	boolean hasComposition(byte dummy) {
		return false;
	}

	int getIdleSoundId(int dummy) {
		return -1;
	}

	int getAnimationFrame() {
		return 0;
	}

	int getAnimationFrameCount() {
		return 0;
	}

	RSModel getCurrentModel() {
		return null;
	}

	int getCurrentOrientation() {
		return 0;
	}

	LocalPoint getLocalLocation() {
		return null;
	}

	int getPoseAnimationFrame() {
		return 0;
	}

	int getPoseFrameCount() {
		return 0;
	}

	int getSceneX() {
		return 0;
	}

	int getSceneY() {
		return 0;
	}

	LruCache2 getSpotAnimations() {
		return null;
	}

	LruCache2 getSpotAnimations(int arg0) {
		return null;
	}

	NpcTable getWorldView() {
		return null;
	}

	int onOverheadTextChanged(int arg0) {
		return 0;
	}

	int onTargetChanged(int arg0) {
		return 0;
	}

	RSModel prepareModel(RSModel arg0, int arg1) {
		return null;
	}

	static int removeHealthBar(NpcActor arg0, int arg1, int arg2) {
		return 0;
	}

	int setAnimation(int arg0) {
		return 0;
	}

	int setAnimationFrame(int arg0) {
		return 0;
	}

	int setPoseAnimationFrame(int arg0) {
		return 0;
	}

	int setSpotAnimation(int arg0, int arg1, int arg2, int arg3, int arg4) {
		return 0;
	}

	int setWalkRotate180(int arg0) {
		return 0;
	}

	int updateSceneX(int arg0) {
		return 0;
	}

	int updateSceneY(int arg0) {
		return 0;
	}
}

// Stand-in for the game client's Actor (absent from the package): only the members the osrs files
// use.
package osrs;

import net.runelite.api.coords.LocalPoint;

public class Actor implements net.runelite.api.Actor {
	int animationDelay;
	int animationFrame;
	int animationFrameCycle;
	int animationLoopCount;
	int animationPathLength;
	boolean animationStretches;
	int crawlAnimation;
	int crawlBackAnimation;
	int crawlLeftAnimation;
	int crawlRightAnimation;
	int currentAnimation;
	int currentStep;
	static boolean deferAnimationEvents;
	static boolean deferAnimations;
	NpcDefinition definition;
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
	int idlePoseAnimation;
	int instantTurn;
	int movementFrame;
	int movementFrameCycle;
	int movementLoopCount;
	int movementSequence;
	int overheadText;
	int overheadTextCycle;
	int pathLength;
	EntityType[] pathTypes;
	int[] pathX;
	int[] pathY;
	int pendingEventFlags;
	int pendingFlags;
	int plane;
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
	int scene;
	int sceneX;
	int sceneY;
	int sizeOffset;
	int spotAnimationCount;
	int stepCount;
	int subX;
	int subY;
	int targetIndex;
	int turnLeftAnimation;
	int turnRightAnimation;
	int updateValue;
	int walkAnimation;
	int walkBackAnimation;
	int walkLeftAnimation;
	int walkRightAnimation;
	int x;
	int y;

	int addHealthBar(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
		return 0;
	}

	int addHitSplat(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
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

	int getSceneX() {
		return 0;
	}

	int getSceneY() {
		return 0;
	}

	LruCache2 getSpotAnimations(int arg0) {
		return null;
	}

	int getWorldView() {
		return 0;
	}

	int onOverheadTextChanged(int arg0) {
		return 0;
	}

	int onTargetChanged(int arg0) {
		return 0;
	}

	static int removeHealthBar(NpcActor arg0, int arg1, int arg2) {
		return 0;
	}

	int setSpotAnimation(int arg0, int arg1, int arg2, int arg3, int arg4) {
		return 0;
	}

	int updateSceneX(int arg0) {
		return 0;
	}

	int updateSceneY(int arg0) {
		return 0;
	}
}

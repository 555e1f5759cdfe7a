// Stand-in for the game client's main class (absent from the package), on the applet shell
// CollisionFlags (its parameters and client thread are the shell's): the running instance with
// the host's hooks (callbacks, GPU flag, alpha pixel writes) and the client state the osrs files in
// the build use; only those members.
package osrs;

import org.slf4j.LoggerFactory;

public final class client extends CollisionFlags implements net.runelite.api.Client {
	static final org.slf4j.Logger logger = LoggerFactory.getLogger(client.class);
	/** The running client, as the files name it. */
	static final client renderer = new client();
	static final client hooks = renderer;
	static int cycle;

	private final Callbacks callbacks = new Callbacks();

	Callbacks getCallbacks() {
		return this.callbacks;
	}

	/** Software drawing: no GPU plug-in in this stand-in. */
	boolean isGpu() {
		return false;
	}

	/** The host's write of a blended pixel; the software path stores it as is. */
	static void drawPixelAlpha(int[] pixels, int index, int value, int alpha) {
		pixels[index] = value;
	}

	static void onIdleCyclesChanged(int dummy) {
	}

	/** The host's callbacks: errors are logged, events go to no subscriber. */
	static final class Callbacks {
		void error(String message, Throwable reason) {
			logger.warn("host callback: {}", message, reason);
		}

		void post(Object event) {
		}

		void keyPressed(java.awt.event.KeyEvent event) {
		}

		void keyReleased(java.awt.event.KeyEvent event) {
		}

		void keyTyped(java.awt.event.KeyEvent event) {
		}

		void drawAboveOverheads() {
		}
	}

	static boolean $assertionsDisabled;
	static AccessCheck accessTable;
	static int actionMode;
	static MapLoader activeMapLoad;
	static Object activeRequest;
	static int activeWidgetId;
	static java.util.function.IntPredicate animationFilter;
	static client api = renderer;
	static NpcDefinition appearance;
	static Appearance appearanceModel = new Appearance();
	static AudioSystem audioSystem = new AudioSystem();
	static int baseOffset;
	static int baseX;
	static int baseY;
	static RSCacheIndex[] cacheIndexes;
	static client camera;
	static int cameraHeightLimit;
	static int cameraHeightOffset;
	static int cameraMode;
	static int cameraMoveDirection;
	static int cameraMoveSpeed;
	static int cameraPitch;
	static int cameraSpeed;
	static int cameraVerticalDirection;
	static int cameraYaw;
	static java.util.List changeQueue;
	static InterfaceManager[] channels;
	static int chatCycle;
	static int clickColor;
	static int clickState;
	static client clientApi;
	static int clientCycle;
	static boolean clientFlag;
	static client clientInstance;
	static boolean componentSelected;
	static int connectionTimer;
	static int crossX;
	static int currentIndex;
	static LoadingTask currentLoadingTask;
	static int currentPc;
	static int currentWorld;
	static int cycleCount;
	static int cycleOffset;
	static int defaultAlternateSpriteId;
	static int defaultSpriteId;
	static int detailLevel;
	static boolean devMode;
	static client display = renderer;
	static int dragTolerance;
	static net.runelite.api.hooks.DrawCallbacks drawCallbacks;
	static int drawOffsetX;
	static int drawOffsetY;
	static EntryComparator entryComparator;
	java.util.concurrent.ExecutorService executor;
	static int fastCameraSpeed;
	static int focusedEntityIndex;
	static Object focusedWidget;
	static boolean forceReload;
	static int frameCounter;
	static FramesStore framesStore = new FramesStore();
	static boolean fullReset;
	static client gameClient;
	static int gameCycle;
	static client gameEngine;
	static int gameState;
	static int graphicsCycle;
	static boolean hiDpi;
	static int highlightColor;
	static NpcTableList hoveredEntities = new NpcTableList();
	static int idleCycles;
	static int idleTimeoutSetting;
	static java.util.List indexDescriptors;
	static client instance;
	static int[][][] instanceTiles = new int[4][13][13];
	static boolean[] interfaceDirty;
	static boolean isDragging;
	static boolean isLoading;
	static boolean isMenuOpen;
	static boolean isTargeting;
	static AccessCheck keyHandler;
	static AccessCheck keyToggles;
	static long lastActionTime;
	static int lastMinimapUpdateCycle;
	static int lastMouseX;
	static int lastMouseY;
	static int lastTileX;
	static int lastTileY;
	static boolean loadPending;
	static int loaderContext;
	static int loaderSettings;
	static boolean loadingInProgress;
	static boolean loadingRegions;
	static boolean loadingRequested;
	static Object loadingScene;
	static int localIndex;
	static int localPlayerIndex;
	String localPlayerName;
	int sceneMode;
	static int loginResult;
	static int logoutDelay;
	static boolean lowMemory;
	static byte[] machineId;
	static net.runelite.api.hooks.DrawCallbacks mapArchive;
	static int mapBaseX;
	static int mapCycle;
	static int mapIconCount;
	static int[] mapIconXs;
	static int[] mapIconYs;
	static RSSpritePixels[] mapIcons;
	static boolean mapLoading;
	static int mapWorker;
	static RSInterface menu;
	static int menuOffsetY;
	static int modelFeatureFlags;
	static int mouseWheelRotation;
	static boolean musicQueued;
	static boolean needsRefresh;
	static NpcTableList npcTables = new NpcTableList();
	static int objectSource;
	static GrandExchangeOfferData[] offers;
	static Overlay overlay;
	static int overlayArg;
	static int packetCount;
	static PacketWriter packetWriter;
	static final client paramTypes = renderer;
	static Object pendingDialog;
	static RSNodeDeque pendingEvents;
	static MapLoader pendingLoader;
	static java.util.List pendingMayaAnims;
	static Object pendingMenuAction;
	static RSNodeDeque pendingQueue;
	static Object pendingRegion;
	static RSNodeDeque pendingScripts;
	static int pinLoginMode;
	static int pingTimer;
	static int pitchVelocity;
	static java.util.List playerLists;
	int playerName;
	static int playerTypeAlt;
	static int playerTypeFriend;
	static int playerTypeIgnore;
	static int playerTypeLegacy;
	static boolean preloadFiles;
	static Object[] primaryEntries = new Object[0];
	static LoadMode primaryLoadMode;
	static RSNodeDeque queue;
	static int queueHead;
	static int queueLimit;
	static int queueSize;
	static int queueTail;
	static EventList recentEvents = new EventList();
	static boolean redrawAll;
	static boolean[] redrawFlags;
	static LoadMonitor regionLoadMonitor = new LoadMonitor();
	static int renderFlags;
	static boolean renderSelf;
	static int rootInterface;
	static int rootInterfaceGroup;
	static int runEnergy;
	static int sceneDrawMode;
	static VarSetter scratchVarSetter;
	static boolean scrollbarDragging;
	static Object[] secondaryEntries = new Object[0];
	static LoadMode secondaryLoadMode;
	static String selectedAction;
	static RSInterface selectedChildInterface;
	static int selectedComponentId;
	static int selectedCount;
	static int selectedIndex;
	static RSInterface selectedInterface;
	static int selectedItemSlot;
	static String selectedTarget;
	static int selectedVerb;
	static int selectedX;
	static int selectedY;
	static boolean selectionActive;
	static int serverCycle;
	static long sessionTimestamp;
	static int shadowColor;
	static boolean showMouseOverText;
	static boolean[] slotFlags;
	static Object[] slotObjects;
	static boolean snapCameraToPlayer;
	static int soundEffectCount;
	static java.util.List spawnQueue;
	static LruCache spriteCache;
	static int staffModLevel;
	static int stateFlags;
	static MapLookup[] stateSlots;
	static LruCache4 subInterfaces;
	static PlayerSyncManager syncState;
	static int targetId;
	static int targetIndex;
	static int targetName;
	static String targetVerb;
	static int targetX;
	static int targetY;
	static RSNodeDeque taskQueue;
	static int thumbColor;
	static int tileSize;
	static ConnectionTimer timer = new ConnectionTimer();
	static int totalLoadWeight;
	static int totalSize;
	static int trackColor;
	static UiHandler uiHandler = new UiHandler();
	static int updatedNpcCount;
	static int[] updatedNpcIndices;
	static int[] varpBits;
	static int[] varpValues;
	static int[] varps;
	static IndexList viewport = new IndexList();
	static RSInterface viewportInterface;
	static IndexList visibilityList = new IndexList();
	static IndexList visibleIndex = new IndexList();
	static int weight;
	static int wheelDelta;
	static int yawVelocity;
	static boolean zToggled;
	static boolean zoomEnabled;
	static double zoomLevel;
	static int zoomOffset;
	static int zoomState;

	static int alignComponent(client arg0, RSInterface arg1, int arg2) {
		return 0;
	}

	static int applyLoadedMap(MapLoader arg0) {
		return 0;
	}

	static int beginMapLoad(MapLoader arg0) {
		return 0;
	}

	static int beginSceneEdit() {
		return 0;
	}

	static int completeLoadingTask(LoadingTask arg0) {
		return 0;
	}

	static int detachInterfaceParent(ModalWidgetNode arg0, boolean arg1) {
		return 0;
	}

	static int endSceneEdit() {
		return 0;
	}

	RSItemComposition findItemDefinition(int arg0) {
		return null;
	}

	RSInterface findWidget(int arg0) {
		return null;
	}

	static int finishInterfaceLoad(int arg0) {
		return 0;
	}

	static int finishLoading(MapLoader arg0) {
		return 0;
	}

	static int finishRegionLoad(boolean arg0, PacketBuffer arg1) {
		return 0;
	}

	RSModel getAnimatedModel(RSSequenceDefinition arg0, int arg1, RSSequenceDefinition arg2, int arg3, int arg4) {
		return null;
	}

	/**
	 * Gives 0 whatever scene is loaded, and the static baseX field is never read here, unlike the
	 * RuneLite client, where this is the world x of tile (0, 0) in the current scene.
	 */
	public int getBaseX() {
		return 0;
	}

	/**
	 * Gives 0 whatever scene is loaded, and the static baseY field is never read here, unlike the
	 * RuneLite client, where this is the world y of tile (0, 0) in the current scene.
	 */
	public int getBaseY() {
		return 0;
	}

	int getCameraYawTarget() {
		return 0;
	}

	java.util.Map getChatLineMap() {
		return null;
	}

	int getCurrentLoginField() {
		return 0;
	}

	static String getEnvironmentVariable(String arg0) {
		return null;
	}

	int getGameCycle() {
		return 0;
	}

	int getGameStateId() {
		return 0;
	}

	ParamType getParamDefinition(int arg0) {
		return null;
	}

	ParamType getParamType(int id) {
		return EnumType.loadConfig(id, 801639333);
	}

	ClientPreferences getPreferences() {
		return null;
	}

	int getRawGameState() {
		return 0;
	}

	java.awt.Dimension getRealDimensions() {
		return null;
	}

	java.awt.Dimension getStretchedDimensions() {
		return null;
	}

	TitleTable getTitleTable(int arg0) {
		return null;
	}

	static int getVarbitValue(int arg0, int arg1) {
		return 0;
	}

	static int getVarbitVarp(int arg0) {
		return 0;
	}

	int getViewportHeight() {
		return 0;
	}

	int getViewportWidth() {
		return 0;
	}

	int getViewportXOffset() {
		return 0;
	}

	int getViewportYOffset() {
		return 0;
	}

	WorldEntry[] getWorldEntries() {
		return null;
	}

	int invalidateStretching(boolean arg0) {
		return 0;
	}

	boolean isMenuOpen() {
		return false;
	}

	boolean isResized() {
		return false;
	}

	boolean isStretchedEnabled() {
		return false;
	}

	static int logout(byte arg0) {
		return 0;
	}

	static int markVarChanged(int arg0) {
		return 0;
	}

	static int menuReset(int arg0) {
		return 0;
	}

	static int moveToTile(int arg0, int arg1, int arg2, int arg3, int arg4) {
		return 0;
	}

	static int onAnimationFrame(RSSequenceDefinition arg0, int arg1, int arg2, int arg3, boolean arg4) {
		return 0;
	}

	static int onCameraHeightLimitChanged(int arg0) {
		return 0;
	}

	static int onCameraPitchChanged(int arg0) {
		return 0;
	}

	static int onEffectSpawned(int arg0, int arg1, int arg2, ObjectDefinition arg3, int arg4) {
		return 0;
	}

	static int onEntriesCleared(int arg0) {
		return 0;
	}

	static int onFocusXChanged(int arg0) {
		return 0;
	}

	static int onFocusYChanged(int arg0) {
		return 0;
	}

	static int onFocusZChanged(int arg0) {
		return 0;
	}

	static int onLoaderThreadCreated(int arg0) {
		return 0;
	}

	static int onOfferReset(int arg0) {
		return 0;
	}

	static int onPitchVelocityChanged(int arg0) {
		return 0;
	}

	static int onPrefetchThreadCreated(int arg0) {
		return 0;
	}

	static int onSelectedCountChanged(int arg0) {
		return 0;
	}

	static int onSelectionStart(int arg0) {
		return 0;
	}

	static int onSlotChanged(int arg0) {
		return 0;
	}

	static int onTableCleared(int arg0) {
		return 0;
	}

	static int onVarReset(int arg0) {
		return 0;
	}

	static int processPacket(RSBuffer arg0) {
		return 0;
	}

	static int reportError(String arg0, Throwable arg1) {
		return 0;
	}

	static int reportError(Throwable arg0) {
		return 0;
	}

	static int revalidateGroup(int arg0, int arg1, int arg2) {
		return 0;
	}

	static int setCurrentScript(Script arg0) {
		return 0;
	}

	static int setRegionMode(boolean arg0, PacketBuffer arg1) {
		return 0;
	}

	static int setScene(CollisionMap arg0) {
		return 0;
	}

	int setZBuffer(boolean arg0, byte arg1) {
		return 0;
	}

	static boolean shouldSkipOpcode(int arg0) {
		return false;
	}

	static int syncHeight(int arg0) {
		return 0;
	}

	static int syncWidth(int arg0) {
		return 0;
	}

	static net.runelite.api.clan.ClanRank toClanRank(byte arg0) {
		return new net.runelite.api.clan.ClanRank(arg0);
	}

	static int updateGroundItems(NpcTable arg0, int arg1, int arg2, int arg3) {
		return 0;
	}

	/** The world map the engine shows. */
	WorldMapView worldMap;

	WorldMapView getWorldMap() {
		return this.worldMap;
	}

	/** The local player's look, reset by ScriptFrame. */
	static final class Appearance {
		void update(int[] arg0, int[] arg1, int[] arg2, int arg3, int arg4, byte arg5) {
		}
	}

	/** The sound system, with the mixer it plays through. */
	static final class AudioSystem {
		SoundMixer soundMixer;

		SoundMixer getSoundMixer() {
			return this.soundMixer;
		}
	}

	/** Something the shell draws over the frame. */
	interface Overlay {
		void draw(int arg);
	}

	/** The newest server events: count entries of type and value. */
	static final class EventList {
		int count;
		int[] types = new int[100];
		int[] values = new int[100];
	}

	/** Watches a region load from its start. */
	static final class LoadMonitor {
		long startTime;

		void begin() {
			this.startTime = System.currentTimeMillis();
		}
	}

	/** Times the connection; marks when it was lost. */
	static final class ConnectionTimer {
		long lostTime;

		void markConnectionLost(int garbage) {
			this.lostTime = System.currentTimeMillis();
		}
	}

	/** The host's handler of interface events. */
	static final class UiHandler {
		void handleWidget(RSInterface widget, byte garbage) {
		}
	}

	/** The first count entries of indices are in use. */
	static final class IndexList {
		int count;
		int[] indices = new int[0];
	}

	/** The loaded animation frame sets, by id; none are loaded in this stand-in. */
	static final class FramesStore {
		RSFrames getFrames(int id) {
			return null;
		}
	}

	/** The shell's steps: this stand-in has no game to load, tick or end. */
	protected void onDestroy(byte dummy) {
	}

	protected void onTick(int dummy) {
	}

	/** Nothing loads: a full repaint shows the empty loading bar. */
	protected void onRepaint(boolean repaint, int dummy) {
		if(repaint) {
			this.drawLoadingBar(0, "Loading...", true, false, 0);
		}
	}

	protected void onLoad(int dummy) {
	}

	protected void onLayout(int dummy) {
	}

	protected void onShutdown(short dummy) {
	}

	/** The client's start: a 765 x 503 game area, then the shell starts its thread and loop. */
	public void init() {
		this.updateWindowSize(765, 503, 0);
		this.startApplet(765, 503, 0, 0, 0);
	}
}

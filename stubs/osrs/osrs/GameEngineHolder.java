// Stand-in for the game client's GameEngineHolder (absent from the package): only the members the
// osrs files use.
package osrs;

public class GameEngineHolder {
	static EntityModel emptyModel;
	static client engine;
	static client instance;
	static Actor localPlayer;
	static Actor player;
}

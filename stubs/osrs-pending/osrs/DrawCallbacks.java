// Stand-in for the game client's DrawCallbacks (absent from the package): only the members the osrs
// files use.
package osrs;

public class DrawCallbacks implements net.runelite.api.hooks.DrawCallbacks {

}

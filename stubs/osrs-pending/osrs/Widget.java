// Stand-in for the game client's Widget (absent from the package): only the members the osrs files
// use.
package osrs;

public class Widget implements net.runelite.api.widgets.Widget {

}

// Stand-in for the game client's ComponentTypeRegistry (absent from the package): only the members
// the osrs files use.
package osrs;

public class ComponentTypeRegistry {
	static ConfigTable defaultTable;
}

// Stand-in for the game client's EntityTypes (absent from the package): only the members the osrs
// files use.
package osrs;

public class EntityTypes {
	static EntityType getEntityType(NpcTableList arg0, int arg1, short arg2) {
		return null;
	}
}

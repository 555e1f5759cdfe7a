// Stand-in for the game client's EntityType (absent from the package): only the members the osrs
// files use.
package osrs;

public class EntityType {
	static final EntityType ORIENTABLE = new EntityType();
	static EntityType TYPE_0;
	static EntityType TYPE_1;
	static EntityType TYPE_2;
	static EntityType TYPE_3;
	static EntityType TYPE_4;
	static EntityType TYPE_5;
	static EntityType TYPE_6;
	static EntityType TYPE_7;
	static EntityType TYPE_8;
	static final EntityType WALKABLE = new EntityType();
	static EntityType runType;
	static EntityType walkType;

	static int refreshEntity(NpcTable arg0, EntityModel arg1, int arg2, int arg3) {
		return 0;
	}

	static int updateNpc(NpcTable arg0, NpcActor arg1, int arg2, int arg3) {
		return 0;
	}
}

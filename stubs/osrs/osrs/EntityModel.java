// Stand-in for the game client's EntityModel (absent from the package): only the members the osrs
// files use.
package osrs;

public class EntityModel extends PathingEntity {
	int height;
	int maxX;
	int maxZ;
	int minX;
	int minZ;
	RSModel model;

	EntityModel(int id, NpcTable mapData) {
		super(id, mapData);
	}
	int sceneX;
	int sceneY;
	int subX;
	int subY;
	int worldX;
	int worldZ;

	WorldCoord getPosition(NpcTable arg0, byte arg1) {
		return null;
	}

	void refresh() {
	}

	int getAnchorX(byte arg0) {
		return 0;
	}

	static int refresh(EntityModel arg0, byte arg1) {
		return 0;
	}

	int refresh(int arg0) {
		return 0;
	}
}

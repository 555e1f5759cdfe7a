// Stands in for the host client's API (net.runelite.api): a 3D model of the game.
package net.runelite.api;

public interface Model {
	void calculateExtreme(int orientation);

	void calculateBoundsCylinder();

	int getVerticesCount();

	byte[] getFaceTransparencies();

	float[] getVerticesX();

	float[] getVerticesZ();

	float[] getVerticesY();

	int[] getFaceIndices1();

	int[] getFaceIndices2();

	int[] getFaceIndices3();

	int getFaceCount();

	boolean useBoundingBox();

	int[] getFaceColors3();

	int getXYZMag();

	int[] getTexIndices2();

	int[] getTexIndices1();

	Model translate(int x, int y, int z);

	void setUvBufferOffset(int offset);

	byte getOverrideHue();

	void setSceneId(int id);

	void setBufferOffset(int offset);

	void drawFrustum(int roll, int yaw, int pitch, int orientation, int cameraRelativeX, int cameraRelativeY, int cameraRelativeZ);

	AABB getAABB(int orientation);

	int getBottomY();

	Model rotateY180Ccw();

	int getBufferOffset();

	int[] getVertexNormalsZ();

	byte[] getFaceRenderPriorities();

	Model scale(int x, int y, int z);

	int[] getFaceColors2();

	void drawOrtho(int roll, int yaw, int pitch, int orientation, int cameraRelativeX, int cameraRelativeY, int cameraRelativeZ, int projectionScale);

	byte getOverrideSaturation();

	int[] getTexIndices3();

	int getDiameter();

	Model rotateY270Ccw();

	int[] getFaceColors1();

	Model getUnskewedModel();

	int[] getVertexNormalsY();

	byte getOverrideLuminance();

	byte[] getTextureFaces();

	Model rotateY90Ccw();

	int getRadius();

	byte getOverrideAmount();

	int getSceneId();

	int[] getVertexNormalsX();

	int getUvBufferOffset();

	short[] getFaceTextures();
}

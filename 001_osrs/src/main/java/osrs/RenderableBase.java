/*
 * Base for drawable scene objects that get their geometry from getRawModel, which returns null
 * here and which subclasses can override. Each draw path fetches that model, copies its height
 * into modelHeight and hands the call on. With no model nothing is drawn and modelHeight keeps its
 * old value. The Renderable methods read and write that same field. Two static helpers sit
 * alongside: one sorts strings and one draws an interface.
 */
package osrs;

import net.runelite.api.Model;
import net.runelite.api.Renderable;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("hs")
public abstract class RenderableBase extends RSDualNode implements Renderable {

	protected RenderableBase() {
	}

	@ObfuscatedName("aj")
	@ObfuscatedSignature(signature = "(ILqe;IIIJ)V")
	public void drawWithMatrix(int orientation, RSTransformationMatrix matrix, int x, int y, int z, long tag) {
		this.drawWithMatrixInternal(orientation, matrix, x, y, z, tag);
	}

	@ObfuscatedName("as")
	@ObfuscatedSignature(signature = "(B)Lhv;", garbageValue = "-7")
	protected RSModel getRawModel(byte garbage) {
		return null;
	}

	/**
	 * Looks up sine and cosine for both angles in the shared tables, so each angle must be a valid
	 * table index. The position is passed relative to the camera: x 1000 with cameraX 600 becomes
	 * 400.
	 */
	@ObfuscatedName("eq")
	void drawAt(int orientation, int startAngle, int endAngle, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int unusedA, int unusedB, boolean unusedFlag) {
		RSModel m = this.getRawModel((byte) 7);
		if (m != null) {
			this.modelHeight = m.modelHeight;
			int sinStart = FrameTimer.sinTable[startAngle];
			int cosStart = FrameTimer.cosTable[startAngle];
			int sinEnd = FrameTimer.sinTable[endAngle];
			int cosEnd = FrameTimer.cosTable[endAngle];

			m.renderAt(orientation, sinStart, cosStart, sinEnd, cosEnd, x - cameraX, y - cameraY, z - cameraZ, tag);
		}
	}

	@ObfuscatedName("kl")
	@ObfuscatedSignature(signature = "(ILqe;IIIJ)V")
	void drawWithMatrixInternal(int orientation, RSTransformationMatrix matrix, int x, int y, int z, long tag) {
		RSModel model = this.getRawModel((byte) 43);
		if (model != null) {
			this.modelHeight = model.modelHeight;
			model.drawWithMatrixInternal(orientation, matrix, x, y, z, tag);
		}
	}

	@ObfuscatedName("qc")
	@ObfuscatedSignature(signature = "()Lhv;")
	public RSModel getModelInstance() {
		return this.getRawModel((byte) -7);
	}


	@ObfuscatedGetter(intValue = -1363658001)
	@ObfuscatedName("ef")
	public int modelHeight;

	{
		this.modelHeight = 1000;
	}

	@Override
	public int getModelHeight() {
		return modelHeight;
	}


	@Override
	public Model getModel() {
		return this.getModelInstance();
	}

	@Override
	public void setModelHeight(int modelHeight) {
		this.modelHeight = modelHeight;
	}

	@ObfuscatedName("ux")
	public void drawTransformed(int orientation, int startAngle, int endAngle, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int unusedA, int unusedB, boolean unusedFlag) {
		this.drawAt(orientation, startAngle, endAngle, x, y, z, cameraX, cameraY, cameraZ, tag, unusedA, unusedB, unusedFlag);
	}

	/**
	 * Sorts the full range 0 to length - 1, passing values along; an empty array gives an upper
	 * bound of -1.
	 */
	@ObfuscatedName("ah")
	@ObfuscatedSignature(signature = "([Ljava/lang/String;[IB)V", garbageValue = "67")
	public static void sortStrings(String[] strings, int[] values, byte garbage) {
		OptionFilter.quickSort(strings, values, 0, strings.length - 1, 307997747);
	}

	/**
	 * When the interface is loaded, renders its component list. If that render left a list in
	 * RestQuery.interfaces, that list is rendered as well, using DragState.offsetX and
	 * LocDefinition.pendingCount as offsets, and then cleared. When the interface is not loaded,
	 * marks the given slot dirty, or all 100 slots when slot is -1.
	 */
	@ObfuscatedName("lb")
	@ObfuscatedSignature(signature = "(IIIIIIIIB)V", garbageValue = "1")
	static final void drawInterfaceComponent(int interfaceId, int x, int y, int width, int height, int offsetX, int offsetY, int slot, byte seed) {
		if (InterfaceManager.interfaces.isLoaded(interfaceId, -1633704958)) {
			// Cleared first so that any list found afterwards was set by this render.
			RestQuery.interfaces = null;
			ActiveInterfaceCache.renderComponent(InterfaceManager.interfaces.components[interfaceId], -1, x, y, width, height, offsetX, offsetY, slot, 1811100333);
			if (RestQuery.interfaces != null) {
				ActiveInterfaceCache.renderComponent(RestQuery.interfaces, -1412584499, x, y, width, height, DragState.offsetX, LocDefinition.pendingCount, slot, 1811100333);
				RestQuery.interfaces = null;
			}
		} else if (slot != -1) {
			client.interfaceDirty[slot] = true;
		} else {
			for (int i = 0; i < 100; ++i) {
				client.interfaceDirty[i] = true;
			}
		}
	}

}

/*
 * Gathers static helpers for interface components, variable bits and right-click menus, plus two
 * large integers parsed at class initialization. getVarbitValue reads a bit range out of
 * VarStore.varValues using a definition's base index and bit bounds. addWalkAndHeadingOptions
 * takes the hovered entities and keeps one id per entity type. For each kept id it adds either a
 * walk option or a heading option, the heading found by casting the camera ray onto the plane at
 * the local player's height. isMenuOptionType classifies a menu operation code.
 */
package osrs;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ch")
public class VarbitLookup {

	@ObfuscatedName("ah")
	static final BigInteger rsaModulus;

	@ObfuscatedName("ay")
	static final BigInteger rsaExponent;

	static {
		// Both values are parsed in base 16 during class initialization; a bad digit would throw
		// there and leave the class unusable.
		rsaModulus = new BigInteger("933160A3E3E3369FEF59748CE74AB1EA4F21A6A523558B6A1B7B395998D96F3AB62827AF37C4855220303EDAE8365F968EB7CC0794F82BA4117D029E2A9D54ADC2D60D8D2F79A6CC37C74BC225432291B02C0C92571FF91D393698F54413AF6FE20EB71DBBEDD87B6233E6597BFB295A21F2D085D9F4C7A02374E32719C4DCE1", 16);
		rsaExponent = new BigInteger("10001", 16);
	}

	@ObfuscatedName("as")
	@ObfuscatedSignature(signature = "(Lna;II)V", garbageValue = "-1626286422")
	static final void resetInterfaceSlot(RSInterface component, int slot, int unused) {
		// Slots must exist before cooldowns can be sized to match. The cooldown array is created
		// lazily with the same length and filled with zeros.
		if (component.slotIds == null) {
			throw new RuntimeException();
		} else {
			if (component.slotCooldowns == null) {
				component.slotCooldowns = new int[component.slotIds.length];
			}

			// A slot outside the cooldown array's bounds throws ArrayIndexOutOfBoundsException.
			component.slotCooldowns[slot] = Integer.MAX_VALUE;
		}
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "(IB)I", garbageValue = "0")
	public static int getVarbitValue(int varbitId, byte nocheck) {
		VarbitDefinition definition = VarbitDefinitionCache.getVarbitDefinition(varbitId, (byte)7);
		int baseVar = definition.baseVar;
		int startBit = definition.startBit;
		int endBit = definition.endBit;
		// The mask is chosen by the width endBit - startBit; for example, startBit 4 and endBit 7
		// read bitMasks[3].
		int mask = VarStore.bitMasks[endBit - startBit];
		// Shift binds tighter than &, so the base value is first shifted right by startBit and the
		// mask then clears every higher bit, including any sign bits brought in by >>.
		return VarStore.varValues[baseVar] >> startBit & mask;
	}

	@ObfuscatedName("lu")
	@ObfuscatedSignature(
		signature = "(III)V",
		garbageValue = "-1027046531"
	)
	static final void addWalkAndHeadingOptions(int mouseX, int mouseY, int unused) {
		int[] indices = new int[client.hoveredEntities.getCount(-1850524275)];
		float[] priorities = new float[client.hoveredEntities.getCount(-1824251041)];
		int idx = 0;
		Iterator iter = client.hoveredEntities.iterator();

		while(iter.hasNext()) {
			NpcTable entry = (NpcTable)iter.next();
			indices[idx] = entry.entityId;
			priorities[idx] = entry.projection.weight;
			++idx;
		}

		// Priorities and ids are sorted together, so each index still pairs an id with its own
		// weight.
		CacheDirFinder.sortParallel(priorities, indices, 162405776);
		HashMap<EntityType, Integer> chosenIds = new HashMap<EntityType, Integer>();

		// walks from the back, so each type keeps the last qualifying id
		for(idx = indices.length - 1; idx >= 0; --idx) {
			// Only entries with a positive weight or the id -1 can be chosen.
			if (priorities[idx] > 0.0F || indices[idx] == -1) {
				EntityType type = EntityTypes.getEntityType(client.hoveredEntities, indices[idx], (short)177);
				if (!chosenIds.containsKey(type)) {
					chosenIds.put(type, indices[idx]);
				}
			}
		}

		for(idx = 0; idx < indices.length; ++idx) {
			int entityId = indices[idx];
			EntityType type = EntityTypes.getEntityType(client.hoveredEntities, entityId, (short)177);
			Integer chosenId = (Integer)chosenIds.get(type);
			// Each type gets at most one option: the id chosen for it in the first pass.
			if (chosenId != null && chosenId.equals(entityId)) {
				if (type == EntityType.WALKABLE) {
					MenuHelper.addMenuOption("Walk here", "", 23, 0, mouseX, mouseY, 0, false, entityId, -1126101351);
				} else if (type == EntityType.ORIENTABLE) {
					int height = ParamIntLookup.getInterpolatedHeight(WorldView.currentPlane, PlayerState.localPlayer.getIntA(-1018872948), PlayerState.localPlayer.getIntB(-168994517), PlayerState.localPlayer.getIntC((byte)45), (byte)91);
					Vec3f playerPosition = VarStore.createVector(PlayerState.localPlayer.getIntA(-1006887312), height, PlayerState.localPlayer.getIntB(1937526499), -175390946);
					int cameraX = RenderState.cameraX;
					int cameraY = ChatLine.cameraY;
					int cameraZ = ViewState.cameraZ;
					float epsilon = 1e-05F;
					Vec3f origin = VarStore.createVector(cameraX, cameraY, cameraZ, 356828909);
					Vec3f planePoint = VarStore.createVector(0.0F, height, 0.0F, -1813189923);
					Vec3f axis = VarStore.createVector(0.0F, 1.0F, 0.0F, 180990426);
					Vec3f rayDirection = CameraRay.direction;
					// The plane's normal is the y axis, so the denominator is the ray direction's
					// y component. Below 1e-05 the ray runs nearly level and no hit is taken.
					float denominator = Vec3f.dot(axis, rayDirection, 1591624557);
					Vec3f hit;
					// intersects the camera ray with the horizontal plane at the player's height
					if (Math.abs(denominator) < 1e-05F) {
						hit = null;
					} else {
						Vec3f offset = VectorMath.subtract(origin, planePoint, (short)-19921);
						float numerator = Vec3f.dot(axis, offset, 1591624557);
						// A negative distance puts the plane behind the camera, so there is no
						// hit.
						float distance = -numerator / denominator;
						if (distance < 0.0F) {
							hit = null;
						} else {
							origin.release((byte)6);
							planePoint.release((byte)6);
							axis.release((byte)6);
							offset.release((byte)6);
							Vec3f direction = CameraRay.direction;
							Vec3f scaled;
							synchronized(Vec3f.pool) {
								// A pooled vector is taken when one is free; otherwise a new one
								// is allocated. The lock stops two threads from taking the same
								// pool slot.
								if (Vec3f.poolSize == 0) {
									scaled = new Vec3f(direction);
								} else {
									Vec3f.pool[--Vec3f.poolSize].set(direction, (byte)109);
									scaled = Vec3f.pool[Vec3f.poolSize];
								}
							}

							Vec3f.scale(scaled, distance, 2042549892);
							Vec3f sum;
							synchronized(Vec3f.pool) {
								if (Vec3f.poolSize == 0) {
									sum = new Vec3f(origin);
								} else {
									Vec3f.pool[--Vec3f.poolSize].set(origin, (byte)120);
									sum = Vec3f.pool[Vec3f.poolSize];
								}
							}

							// The result is hit = origin + distance * direction.
							Vec3f.add(sum, scaled, -618418035);
							hit = sum;
						}
					}

					if (hit != null) {
						origin = VectorMath.subtract(hit, playerPosition, (short)301);
						axis = Vec3f.referenceAxis;
						Vec3f perpendicular;
						synchronized(Vec3f.pool) {
							if (Vec3f.poolSize == 0) {
								perpendicular = new Vec3f(axis);
							} else {
								Vec3f.pool[--Vec3f.poolSize].set(axis, (byte)110);
								perpendicular = Vec3f.pool[Vec3f.poolSize];
							}
						}

						Vec3f.cross(perpendicular, origin, -1050500857);
						Vec3f normal = Vec3f.normalAxis;
						float sine = Vec3f.dot(perpendicular, normal, 1591624557);
						Vec3f reference = Vec3f.referenceAxis;
						// sine and cosine are the cross and dot parts of the offset measured
						// against the reference axis, so atan2 gives the signed angle around
						// normalAxis.
						float cosine = Vec3f.dot(reference, origin, 1591624557);
						float angle = (float)Math.atan2(sine, cosine);
						// One full turn maps to 2048 units, and & 0x7ff wraps negative values; for
						// example, -pi/2 gives -512, which is stored as 1536.
						int heading = (int)(2048.0 * (angle / 6.283185307179586)) & 0x7ff;
						// rounds the heading to the nearest of 16 directions
						int octant = heading + 64;
						// Adding 64, half a 128-unit sector, makes the division round to the
						// nearest sector. For example, heading 2000 gives 2064 & 2047 = 16, and 16
						// / 128 is sector 0.
						octant = (octant & 0x7ff) / 128;
						MenuHelper.addMenuOption("Set heading", "", 60, octant, 0, 0, 0, false, entityId, 173919277);
						origin.release((byte)6);
						perpendicular.release((byte)6);
						hit.release((byte)6);
					}
				}
			}
		}

	}

	@ObfuscatedName("lw")
	@ObfuscatedSignature(
		signature = "(III)Z",
		garbageValue = "647995674"
	)
	static boolean isMenuOptionType(int idx, int opType, int param2) {
		if (opType >= 2000) {
			// The 2000 offset is removed only once, so 2023 is treated as 23.
			opType -= 2000;
		}

		boolean isOp = idx == MenuTarget.selectedId || idx == -1 || ScriptFrame.isInteractiveType(opType, (byte) 104);
		if (!isOp) {
			// Codes 14, 15 and 44 through 51 qualify even when the index checks fail.
			isOp = opType == 14 || opType == 15 || opType >= 44 && opType <= 51;
		}

		if (!isOp) {
			// Codes 1002 to 1004 are checked last; the third argument plays no part in the result.
			isOp = opType == 1002 || opType == 1003 || opType == 1004;
		}

		return isOp;
	}
}

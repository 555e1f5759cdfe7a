/*
 * Wraps another AWT component in a Canvas that forwards update and paint to it. It also gathers
 * static client helpers: a cached int lookup with a default, the list of display modes, and a
 * script opcode handler that reads and sets display scale and screen mode. The main helper is the
 * per-frame camera update, with its terrain height sampler, along with a text prefix stripper.
 * updateCamera reads the focus entity, the scene, tile heights from CollisionFlags.inputState and
 * key and mouse state. It writes focus coordinates, the height limit, yaw and pitch back into
 * shared static fields and tells the client after most changes.
 */
package osrs;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ap")
public final class ParamIntLookup extends Canvas {

	@ObfuscatedName("ay")
	Component component;

	ParamIntLookup(Component component) {
		this.component = component;
	}

	@Override
	public final void update(Graphics graphics) {
		// Forwarding update straight to the component skips the Canvas default of clearing to the
		// background before painting, so the wrapped component decides what is redrawn.
		this.component.update(graphics);
	}

	@Override
	public final void paint(Graphics graphics) {
		this.component.paint(graphics);
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(Lue;III)I",
		garbageValue = "452391295"
	)
	static int lookupValueOrDefault(LruCache2 cache, int key, int defaultValue, int dummy) {
		// A null cache and a missing key both give defaultValue, so a stored value equal to the
		// default looks the same as an absent entry.
		if (cache == null) {
			return defaultValue;
		} else {
			ParamIntEntry entry = (ParamIntEntry) LruCache2.getNode(cache, key);
			return entry == null ? defaultValue : entry.value;
		}
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(I)[Ljt;",
		garbageValue = "1660841300"
	)
	static DisplayMode[] getDefaultModes(int dummy) {
		// A new array is built on each call, so a caller can change it without affecting others.
		return new DisplayMode[]{DisplayMode.PRIMARY, DisplayMode.SECONDARY, DisplayMode.TERTIARY};
	}

	@ObfuscatedName("bm")
	@ObfuscatedSignature(
		signature = "(ILdm;ZS)I",
		garbageValue = "13847"
	)
	static int executeScriptOp(int opcode, Script script, boolean flag, short dummy) {
		// Script values pass through IntStack.timeValues with ScriptFrame.resetStateCode as the
		// stack size. A push writes at the old size and grows the stack, and a pop shrinks it
		// first and then reads. Handled opcodes return 1; any other opcode returns 2 and leaves
		// the stack untouched.
		if (opcode == 5306) {
			IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = RegionKeys.getDisplayScale(51847337);
			return 1;
		} else if (opcode == 5307) {
			int value = IntStack.timeValues[--ScriptFrame.resetStateCode];
			// Only 1 and 2 are applied; any other popped value is consumed and ignored.
			if (value == 1 || value == 2) {
				PacketBuffer.setDisplayScale(value, (byte) 26);
			}

			return 1;
		} else if (opcode == 5308) {
			IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = OsInfo.defaultSource.getScreenMode((byte) 63);
			return 1;
		} else if (opcode == 5309) {
			int value = IntStack.timeValues[--ScriptFrame.resetStateCode];
			if (value == 1 || value == 2) {
				OsInfo.defaultSource.setScreenMode(value, 1679225530);
			}

			return 1;
		} else if (opcode == 5310) {
			// Pops one value and discards it.
			--ScriptFrame.resetStateCode;
			return 1;
		} else {
			return 2;
		}
	}

	@ObfuscatedName("fh")
	@ObfuscatedSignature(
		signature = "(I)Lua;",
		garbageValue = "-752612347"
	)
	static WorldMapView getSharedState(int dummy) {
		return DebugOverlay.sharedState;
	}

	@ObfuscatedName("hf")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "-944852240"
	)
	static final void updateCamera(int dummy) {
		// Mode 0 follows the focus entity and mode 1 moves freely from keys; any other mode goes
		// straight to the rotation step below.
		if (client.cameraMode == 0) {
			int targetX = ScriptOpHandler.focusEntity.getIntA(-869310932);
			int targetY = ScriptOpHandler.focusEntity.getIntB(1639511379);
			// When the focused index names a live scene entity, that entity's position replaces
			// the focus entity's coordinates.
			if (client.focusedEntityIndex != -1) {
				EntityModel entity = GameEngineHolder.player.scene.entities[client.focusedEntityIndex];
				if (entity != null) {
					WorldCoord position = entity.getPosition(GameEngineHolder.player.scene, (byte) -32);
					targetX = position.x * -556958301;
					targetY = position.y;
				}
			}

			int plane = ScriptOpHandler.focusEntity.getIntC((byte) 105);
			// Jump straight to the target when it is far away
			if (CameraTargetHolder.focusX - targetX < -500 || CameraTargetHolder.focusX - targetX > 500 || CameraPositionHolder.focusY - targetY < -500 || CameraPositionHolder.focusY - targetY > 500) {
				CameraTargetHolder.focusX = targetX;
				client.onFocusXChanged(-1);
				CameraPositionHolder.focusY = targetY;
				client.onFocusYChanged(-1);
			}

			// Each frame eases by a sixteenth of the gap; integer division stops once the gap is
			// under 16, so a gap of 40 moves 2 a frame and settles within 15.
			if (targetX != CameraTargetHolder.focusX) {
				CameraTargetHolder.focusX += (targetX - CameraTargetHolder.focusX) / 16;
				client.onFocusXChanged(-1);
			}

			if (targetY != CameraPositionHolder.focusY) {
				CameraPositionHolder.focusY += (targetY - CameraPositionHolder.focusY) / 16;
				client.onFocusYChanged(-1);
			}

			// Shifting right by 7 turns fine coordinates into 128-unit tiles. The 9 by 9 scan runs
			// only for tiles 4 to 99, which keeps every scanned tile inside 0..103.
			int tileX = CameraTargetHolder.focusX >> 7;
			int tileY = CameraPositionHolder.focusY >> 7;
			int focusHeight = getInterpolatedHeight(CollisionFlags.inputState, CameraTargetHolder.focusX, CameraPositionHolder.focusY, plane, (byte) 54);
			int maxRise = 0;
			if (tileX > 3 && tileY > 3 && tileX < 100 && tileY < 100) {
				for (int x = tileX - 4; x <= tileX + 4; ++x) {
					for (int y = tileY - 4; y <= tileY + 4; ++y) {
						int level = plane;
						// When bit 2 of a tile's flags on level 1 is set, the sample is taken one
						// level up, the same rule getInterpolatedHeight uses.
						if (plane < 3 && (CollisionFlags.inputState.tileFlags[1][x][y] & 2) == 2) {
							level = plane + 1;
						}

						int rise = focusHeight - CollisionFlags.inputState.tileHeights[level][x][y];
						if (rise > maxRise) {
							maxRise = rise;
						}
					}
				}
			}

			// The largest rise times 192, clamped to 32768..98048; a rise of 300 gives 57600, and
			// a rise of 600 gives 115200, which is cut to 98048.
			int heightLimit = maxRise * 192;
			if (heightLimit > 98048) {
				heightLimit = 98048;
			}

			if (heightLimit < 32768) {
				heightLimit = 32768;
			}

			// The limit moves toward the new value by 1/24 of the gap when rising but only 1/80
			// when falling, so it climbs faster than it drops.
			if (heightLimit > client.cameraHeightLimit) {
				client.cameraHeightLimit += (heightLimit - client.cameraHeightLimit) / 24;
				client.onCameraHeightLimitChanged(-1);
			} else if (heightLimit < client.cameraHeightLimit) {
				client.cameraHeightLimit += (heightLimit - client.cameraHeightLimit) / 80;
				client.onCameraHeightLimitChanged(-1);
			}

			// focusZ is sampled at the raw target point rather than the eased focus, less
			// cameraHeightOffset.
			PacketType.focusZ = getInterpolatedHeight(CollisionFlags.inputState, targetX, targetY, plane, (byte) 94) - client.cameraHeightOffset;
			client.onFocusZChanged(-1);
		} else if (client.cameraMode == 1) {
			// The snap happens only when the player's first path point lies in 0..103 on both
			// axes, and it then clears the flag; otherwise the flag stays set for a later frame.
			if (client.snapCameraToPlayer && GameEngineHolder.player != null) {
				int pathX = GameEngineHolder.player.pathX[0];
				int pathY = GameEngineHolder.player.pathY[0];
				if (pathX >= 0 && 104 > pathX && pathY >= 0 && 104 > pathY) {
					CameraTargetHolder.focusX = GameEngineHolder.player.x;
					client.onFocusXChanged(-1);
					int height = getInterpolatedHeight(CollisionFlags.inputState, GameEngineHolder.player.x, GameEngineHolder.player.y, CollisionFlags.inputState.currentPlane, (byte) 75) - client.cameraHeightOffset;
					// The snap only ever lowers focusZ and never raises it.
					if (height < PacketType.focusZ) {
						PacketType.focusZ = height;
						client.onFocusZChanged(-1);
					}

					CameraPositionHolder.focusY = GameEngineHolder.player.y;
					client.onFocusYChanged(-1);
					client.snapCameraToPlayer = false;
				}
			}

			// Movement direction from the pressed keys, in 2048ths of a turn
			short direction = -1;
			if (AccessCheck.isKeyToggledStatic(client.keyHandler, 33, (byte) 8)) {
				direction = 0;
			} else if (AccessCheck.isKeyToggledStatic(client.keyHandler, 49, (byte) 8)) {
				direction = 1024;
			}

			// A second key pair adds a sideways turn. With both axes held the result is the
			// diagonal, so 0 plus this key gives 1792, midway between 1536 and 2048.
			if (AccessCheck.isKeyToggledStatic(client.keyHandler, 48, (byte) 8)) {
				if (direction == 0) {
					direction = 1792;
				} else if (direction == 1024) {
					direction = 1280;
				} else {
					direction = 1536;
				}
			} else if (AccessCheck.isKeyToggledStatic(client.keyHandler, 50, (byte) 8)) {
				if (direction == 0) {
					direction = 256;
				} else if (direction == 1024) {
					direction = 768;
				} else {
					direction = 512;
				}
			}

			byte vertical = 0;
			if (AccessCheck.isKeyToggledStatic(client.keyHandler, 35, (byte) 8)) {
				vertical = -1;
			} else if (AccessCheck.isKeyToggledStatic(client.keyHandler, 51, (byte) 8)) {
				vertical = 1;
			}

			// Speed is 16 times the chosen setting while any move key is held and zero otherwise;
			// the stored directions are kept so movement coasts after release.
			int speed = 0;
			if (direction >= 0 || vertical != 0) {
				if (AccessCheck.isKeyToggledStatic(client.keyHandler, 81, (byte) 8)) {
					speed = client.fastCameraSpeed;
				} else {
					speed = client.cameraSpeed;
				}

				speed *= 16;
				client.cameraMoveDirection = direction;
				client.cameraVerticalDirection = vertical;
			}

			// Speed accelerates by an eighth of the target each frame, capped at the target, and
			// decays by a tenth when above it. A target of 160 rises 20, 40 and so on to 160, and
			// after release it falls to 144, 129, 116, reaching zero through integer division.
			if (client.cameraMoveSpeed < speed) {
				client.cameraMoveSpeed += speed / 8;
				if (client.cameraMoveSpeed > speed) {
					client.cameraMoveSpeed = speed;
				}
			} else if (client.cameraMoveSpeed > speed) {
				client.cameraMoveSpeed = client.cameraMoveSpeed * 9 / 10;
			}

			if (client.cameraMoveSpeed > 0) {
				// The angle is taken relative to the camera yaw and wrapped to 0..2047 by & 2047,
				// and dividing by 65536 scales the table values back down.
				int step = client.cameraMoveSpeed / 16;
				if (client.cameraMoveDirection >= 0) {
					int angle = client.cameraMoveDirection - CameraOrientation.yaw & 2047;
					int sin = TrigTable.sine[angle];
					int cos = TrigTable.cosine[angle];
					CameraTargetHolder.focusX += step * sin / 65536;
					client.onFocusXChanged(-1);
					CameraPositionHolder.focusY += step * cos / 65536;
					client.onFocusYChanged(-1);
				}

				if (client.cameraVerticalDirection != 0) {
					PacketType.focusZ += step * client.cameraVerticalDirection;
					client.onFocusZChanged(-1);
					// Vertical motion cannot push focusZ above zero.
					if (PacketType.focusZ > 0) {
						PacketType.focusZ = 0;
						client.onFocusZChanged(-1);
					}
				}
			} else {
				// Once speed reaches zero both directions reset to -1, so the next movement needs
				// a fresh key press to set them.
				client.cameraMoveDirection = -1;
				client.cameraVerticalDirection = -1;
			}

			if (AccessCheck.isKeyToggledStatic(client.keyHandler, 13, (byte) 8)) {
				ItemSpriteFactory.sendPacketAndReset(1128240649);
			}
		}

		// Mouse dragging rotates the camera, otherwise the arrow keys do
		if (ClientSettings.mouseButton == 4 && KeyboardHandler.active) {
			// Horizontal drag drives pitchVelocity and vertical drag drives yawVelocity, each at
			// twice the delta. The stored mouse position moves halfway toward the cursor unless
			// the delta is exactly one, which spreads a drag over frames.
			int deltaX = ClientSettings.mouseX - client.lastMouseX;
			client.pitchVelocity = deltaX * 2;
			client.onPitchVelocityChanged(-1);
			client.lastMouseX = deltaX != -1 && deltaX != 1 ? (ClientSettings.mouseX + client.lastMouseX) / 2 : ClientSettings.mouseX;
			int deltaY = client.lastMouseY - ClientSettings.mouseY * -637324015;
			client.yawVelocity = deltaY * 2;
			client.lastMouseY = deltaY != -1 && deltaY != 1 ? (ClientSettings.mouseY * -637324015 + client.lastMouseY) / 2 : ClientSettings.mouseY * -637324015;
		} else {
			if (AccessCheck.isKeyToggledStatic(client.keyHandler, 96, (byte) 8)) {
				// Key velocities ease halfway toward ±24 for yaw and ±12 for pitch and halve when
				// no key is held; from 0, yaw goes -12, -18, -21.
				client.yawVelocity += (-24 - client.yawVelocity) / 2;
			} else if (AccessCheck.isKeyToggledStatic(client.keyHandler, 97, (byte) 8)) {
				client.yawVelocity += (24 - client.yawVelocity) / 2;
			} else {
				client.yawVelocity /= 2;
			}

			if (AccessCheck.isKeyToggledStatic(client.keyHandler, 98, (byte) 8)) {
				client.pitchVelocity += (12 - client.pitchVelocity) / 2;
				client.onPitchVelocityChanged(-1);
			} else if (AccessCheck.isKeyToggledStatic(client.keyHandler, 99, (byte) 8)) {
				client.pitchVelocity += (-12 - client.pitchVelocity) / 2;
				client.onPitchVelocityChanged(-1);
			} else {
				client.pitchVelocity /= 2;
				client.onPitchVelocityChanged(-1);
			}

			// The stored mouse position follows the cursor even when not dragging, so a new drag
			// measures from where the cursor was last frame.
			client.lastMouseX = ClientSettings.mouseX;
			client.lastMouseY = ClientSettings.mouseY * -637324015;
		}

		// Yaw wraps into 0..2047, while pitch is clamped to 128..383 rather than wrapped.
		client.cameraYaw = client.yawVelocity / 2 + client.cameraYaw & 2047;
		client.cameraPitch += client.pitchVelocity / 2;
		client.onCameraPitchChanged(-1);
		if (client.cameraPitch < 128) {
			client.cameraPitch = 128;
			client.onCameraPitchChanged(-1);
		}

		if (client.cameraPitch > 383) {
			client.cameraPitch = 383;
			client.onCameraPitchChanged(-1);
		}

	}

	@ObfuscatedName("jc")
	@ObfuscatedSignature(
		signature = "(Ldz;IIIB)I",
		garbageValue = "54"
	)
	static final int getInterpolatedHeight(NpcTable table, int x, int y, int plane, byte dummy) {
		// Splits fine coordinates into a tile and an in-tile fraction of 0..127, then blends the
		// four corner heights bilinearly; points off the map give 0. A fracX of 32 weights the
		// next tile's height by 32/128 and this tile's by 96/128.
		int tileX = x >> 7;
		int tileY = y >> 7;
		if (tileX >= 0 && tileY >= 0 && tileX < table.tileFlags[0].length && tileY < table.tileFlags[0][0].length) {
			int level = plane;
			if (plane < 3 && (table.tileFlags[1][tileX][tileY] & 2) == 2) {
				level = plane + 1;
			}

			int fracX = x & 127;
			int fracY = y & 127;
			int heightNear = (table.tileHeights[level][tileX + 1][tileY] * fracX + table.tileHeights[level][tileX][tileY] * (128 - fracX)) >> 7;
			int heightFar = (table.tileHeights[level][tileX + 1][tileY + 1] * fracX + table.tileHeights[level][tileX][tileY + 1] * (128 - fracX)) >> 7;
			return (heightFar * fracY + (128 - fracY) * heightNear) >> 7;
		} else {
			return 0;
		}
	}

	@ObfuscatedName("ou")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;I)Ljava/lang/String;",
		garbageValue = "1750262477"
	)
	static String stripLeadingImageTag(String text, int dummy) {
		// Entries with an image are checked in order and only the first matching tag is stripped;
		// text without such a prefix comes back unchanged.
		ConfigEntry[] entries = ConfigRegistry.getEntries(1838023813);
		for (int i = 0; i < entries.length; i++) {
			ConfigEntry entry = entries[i];
			if (entry.imageId != -1 && text.startsWith(MapElementDef.makeImageTag(entry.imageId, 1094097416))) {
				// 6 characters of tag markup around the id
				text = text.substring(6 + Integer.toString(entry.imageId).length());
				break;
			}
		}

		return text;
	}
}

/*
 * Static helpers that read scene or container data and pass it on. They are used to read an
 * optional rectangle from a buffer into a SceneLocation, look up an item id by slot, place an
 * entity behind a scripted origin, and forward a ScrollbarState's fields to RectApplier. They also
 * hold one shared NodeRing instance.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("by")
public class MiscUtils {

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "Lps;"
	)
	public static NodeRing sharedInstance = new NodeRing();

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Lvy;Lks;I)Z",
		garbageValue = "1407636165"
	)
	public static boolean readAndApplyRect(RSBuffer buffer, SceneLocation location, int dummy) {
		// A zero flags byte means no rectangle follows, and the location is left unchanged.
		byte flags = buffer.readByte(-1534893161);
		if(flags == 0) {
			return false;
		} else {
			// Each component is read by passing the same flags byte with offsets 0, 2, 4 and 6, so
			// one byte steers how all four values are decoded.
			int rectX = ColorUtils.readFlaggedValue(buffer, flags, 0, -1622496793);
			int rectY = ColorUtils.readFlaggedValue(buffer, flags, 2, -2010948699);
			int rectWidth = ColorUtils.readFlaggedValue(buffer, flags, 4, -965162155);
			int rectHeight = ColorUtils.readFlaggedValue(buffer, flags, 6, -1636099925);
			SceneLocation.setRect(location, rectX, rectY, rectWidth, rectHeight, (byte)-84);
			return true;
		}
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(III)I",
		garbageValue = "554766994"
	)
	static int getIndexedValue(int id, int index, int dummy) {
		ItemContainerImpl container = (ItemContainerImpl)ItemContainerImpl.cache.get(id);
		// Returns -1 both for an uncached container and for an index outside itemIds. Example:
		// with three item ids, index 3 gives -1 and index 2 gives the last id.
		return container == null?-1:(index >= 0 && index < container.itemIds.length?container.itemIds[index]:-1);
	}

	@ObfuscatedName("ic")
	@ObfuscatedSignature(
		signature = "(Ldz;B)V",
		garbageValue = "0"
	)
	static void drawHintArrow(NpcTable target, byte dummy) {
		// Only the newest recent event is checked; its type must be 60 and the target must be the
		// current input state.
		int last = client.recentEvents.count - 1;
		if(CollisionFlags.inputState == target && last >= 0 && client.recentEvents.types[last] == 60) {
			// The event value is scaled by 128 to form the angle passed to both sine helpers and
			// to addEntity.
			int angle = client.recentEvents.values[last] * 128;
			boolean flag = true;
			// Distance shrinks as zoomOffset grows but never drops below 384. Example: zoomOffset
			// 100 gives 1800, and 900 gives 200, which is raised to 384.
			int distance = Math.max(384, 2000 - 2 * client.zoomOffset);
			int x = ScriptOpHandler.origin.getIntA(2034071104) - (int)(GrandExchangeOfferData.getSineNormalized(angle, 849686759) * (double)distance);
			int y = ScriptOpHandler.origin.getIntB(1544094614) - (int)(IntRangeInterpolator.sineLookup(angle, (byte)0) * (double)distance);
			// Height is sampled at the origin, not at the offset x and y.
			int height = ParamIntLookup.getInterpolatedHeight(target, ScriptOpHandler.origin.getIntA(-1690039808), ScriptOpHandler.origin.getIntB(1656028108), ScriptOpHandler.origin.getIntC((byte)31), (byte)44);
			target.scene.addEntity(target.level, x, y, height, 60, ScriptOpHandler.marker, angle, 0L, false);
		}
	}

	@ObfuscatedName("ln")
	@ObfuscatedSignature(
		signature = "(Lcr;IIS)V",
		garbageValue = "512"
	)
	static final void applyStoredRect(ScrollbarState state, int x, int y, short dummy) {
		// A null state makes this a no-op.
		if(state != null) {
			RectApplier.apply(state.contentHeight, state.dragOffset, state.contentWidth, state.scrollStep, state.trackHeight, state.viewportSize, state.tooltip, state.label, x, y, -1247643392);
		}

	}
}

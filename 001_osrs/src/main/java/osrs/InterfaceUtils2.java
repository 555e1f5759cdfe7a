/*
 * Holds two static helpers. One writes an id and count into a widget's slot arrays. The other
 * walks every NpcTable in client.playerLists and refreshes the entities at the indices listed in
 * client.visibleIndex.
 */
package osrs;

import java.util.Iterator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("pp")
public class InterfaceUtils2 {
	@ObfuscatedName("au")
	@ObfuscatedSignature(signature = "(Lna;IIIS)V", garbageValue = "30618")
	static final void setInterfaceSlot(RSInterface widget, int slot, int id, int count, short dummy) {
		// Only slotIds is checked, so slotCounts must be allocated alongside it, and slot must be
		// in range for both arrays.
		if(widget.slotIds == null) {
			throw new RuntimeException();
		} else {
			widget.slotIds[slot] = id;
			widget.slotCounts[slot] = count;
		}
	}

	@ObfuscatedName("nc")
	@ObfuscatedSignature(signature = "(I)V", garbageValue = "-1383475643")
	static final void refreshVisibleEntities(int dummy) {
		Iterator iterator = client.playerLists.iterator();
		while(iterator.hasNext()) {
			NpcTable list = (NpcTable) iterator.next();
			for (int i = 0; i < client.visibleIndex.count; i++) {
				// Indices past a table's length throw, while empty entries are skipped.
				EntityModel entity = list.entities[client.visibleIndex.indices[i]];
				if (entity != null) entity.refresh(506446761);
			}
		}
	}
}

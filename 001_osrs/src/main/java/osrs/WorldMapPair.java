/*
 * Holds an id with two WorldCoord values. It also has two static helpers: one passes an archive
 * group's bytes to ByteLoader, and the other reacts to an input event on widgets of type 11 or 12.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("lo")
public class WorldMapPair {
    @ObfuscatedName("at")
    static boolean flag;
    @ObfuscatedName("ay")
    @ObfuscatedGetter(intValue = 1192052067)
    public int id;
    @ObfuscatedName("ah")
    @ObfuscatedSignature(signature = "Lnz;")
    public WorldCoord first;
    @ObfuscatedName("az")
    @ObfuscatedSignature(signature = "Lnz;")
    public WorldCoord second;




    @ObfuscatedSignature(signature = "(ILnz;Lnz;)V")
    public WorldMapPair(int id, WorldCoord first, WorldCoord second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @ObfuscatedName("at")
    @ObfuscatedSignature(signature = "(Lpq;II)Z", garbageValue = "286865598")
    public static boolean loadArchiveGroup(RSAbstractArchive archive, int groupId, int dummy) {
        // When the group has no bytes, the method returns false and ByteLoader is never called.
        byte[] data = RSAbstractArchive.getFileBytes(archive, groupId, -1971345583);
        if(data == null) {
            return false;
        } else {
            ByteLoader.load(data, 809279161);
            return true;
        }
    }

    @ObfuscatedName("iv")
    @ObfuscatedSignature(signature = "(Lka;S)V", garbageValue = "17104")
    static void handleInterfaceInput(WidgetCondition event, short dummy) {
        if(event != null && event.widget != null) {
            // A child widget is ignored unless it is still the exact object at its childIndex in
            // its parent's children. A missing parent, an empty array, an out-of-range index or a
            // replaced child all end handling here.
            if(event.widget.childIndex >= 0) {
                RSInterface parent = InterfaceManager.interfaces.getInterface(event.widget.parentId, 1962524701);
                if(parent == null || parent.children == null || parent.children.length == 0 || event.widget.childIndex >= parent.children.length || event.widget != parent.children[event.widget.childIndex]) {
                    return;
                }
            }

            // A type 11 widget reacts only to event type 0, and only when the point (compare,
            // value) lies inside it.
            if(event.widget.type == 11 && event.type == 0) {
                if(event.widget.containsPoint(event.compare, event.value, 0, 0, 140898868)) {
                    // sendCommand is called with 1 and the panel's name before the operation type
                    // is checked.
                    CrmPanelLoader.getWebViewOf(RSInterface.getCrmPanel(event.widget, -1483029632), 1449451292).sendCommand(1, RSInterface.getCrmPanel(event.widget, -358838).getName((byte)96), (byte)71);
                    switch(RSInterface.getOpType(event.widget, -1023157134)) {
                        case 0:
                            WorldMapArea.setVisible(RSInterface.getTargetId(event.widget, 2138232535), true, false, -1654093091);
                            break;
                        case 1:
                            // Operation type 1 sends a packet only when bit 22 of the widget flags
                            // is set. For example, flags 4194304 has exactly that bit set.
                            if((FontImageHolder.getWidgetFlags(event.widget, 1955912193) >> 22 & 1) != 0) {
                                int[] slots = RSInterface.getSlotArray(event.widget, (byte)1);
                                if(slots != null) {
                                    // The fields are written in a fixed order: slots[2] as a
                                    // smart, the slot id as a short, slots[1] as a little-endian
                                    // int, slots[0] as a smart, the child index as a byte, then
                                    // the widget slot as a little-endian int. The reader must
                                    // expect this order, and the slot array needs at least three
                                    // entries.
                                    PacketBufferNode packet = ScriptContext.createPacket(PacketType.IF_BUTTON_OP, client.packetWriter.cipher, (byte)18);
                                    RSBuffer.writeSmart(packet.packetBuffer, slots[2], (byte)40);
                                    packet.packetBuffer.writeShort(RSInterface.getSlotId(event.widget, (byte)-34), 757925326);
                                    packet.packetBuffer.writeIntLE(slots[1], -1212609634);
                                    RSBuffer.writeSmart(packet.packetBuffer, slots[0], (byte)-97);
                                    packet.packetBuffer.writeByte(event.widget.childIndex, 1680087208);
                                    packet.packetBuffer.writeIntLE(event.widget.slot, -1979919973);
                                    client.packetWriter.sendPacket(packet, 1918728364);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else if(event.widget.type == 12) {
                // A type 12 widget reacts only when its pool exists and isReady returns true.
                // Event type 0 starts a drag, passing key toggles 82 and 81, and event type 1
                // moves that drag to (compare, value).
                ObjectPool2 pool = event.widget.getPool((byte)-26);
                if(pool != null && ObjectPool2.isReady(pool, 618604110)) {
                    switch(event.type) {
                        case 0:
                            client.uiHandler.handleWidget(event.widget, (byte)-10);
                            ObjectPool2.setInteractive(pool, true, (byte)16);
                            ObjectPool2.startDrag(pool, event.compare, event.value, AccessCheck.isKeyToggledStatic(client.keyToggles, 82, (byte)8), AccessCheck.isKeyToggledStatic(client.keyToggles, 81, (byte)8), (byte)40);
                            break;
                        case 1:
                            pool.dragTo(event.compare, event.value, (byte)-103);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

    }
}

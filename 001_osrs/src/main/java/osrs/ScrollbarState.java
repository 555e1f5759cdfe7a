/*
 * Holds plain scrollbar settings (sizes, offsets, label, tooltip, a callback and a hidden flag)
 * behind getters and setters, with no logic linking them. clientDrop either logs out, when a
 * logout delay is pending, or marks the connection lost, switches game state and detaches the
 * socket. handleScrollbarInput turns clicks on the arrows and track of a 16-pixel-wide vertical
 * scrollbar, plus mouse wheel turns, into changes of a widget's scrollPosition.
 */
package osrs;

import java.util.function.Consumer;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("cr")
public class ScrollbarState {

    @ObfuscatedName("bb")
    public Consumer callback;
    @ObfuscatedName("ad")
    @ObfuscatedGetter(
            intValue = 1769426223
    )
    int contentHeight;
    @ObfuscatedName("ae")
    String label;
    @ObfuscatedName("ah")
    @ObfuscatedGetter(
            intValue = -1603213755
    )
    int viewportSize;
    @ObfuscatedName("an")
    @ObfuscatedGetter(
            intValue = -1480952507
    )
    int trackHeight;
    @ObfuscatedName("ao")
    @ObfuscatedGetter(
            intValue = 465307575
    )
    int dragOffset;
    @ObfuscatedName("at")
    boolean hidden = false;
    @ObfuscatedName("ax")
    String tooltip;
    @ObfuscatedName("ay")
    @ObfuscatedGetter(
            intValue = 791045811
    )
    int contentWidth;
    @ObfuscatedName("az")
    @ObfuscatedGetter(
            intValue = -829818609
    )
    int scrollStep;

    ScrollbarState() {
    }

    @ObfuscatedName("ev")
    public int getViewportSize() {
        return this.viewportSize;
    }

    @ObfuscatedName("ew")
    public void setDragOffset(int dragOffset) {
        this.dragOffset = dragOffset;
    }

    @ObfuscatedName("ex")
    public void setScrollStep(int scrollStep) {
        this.scrollStep = scrollStep;
    }

    @ObfuscatedName("fg")
    public int getContentHeight() {
        return this.contentHeight;
    }

    @ObfuscatedName("gf")
    public String getTooltip() {
        return this.tooltip;
    }

    @ObfuscatedName("hj")
    public int getDragOffset() {
        return this.dragOffset;
    }

    @ObfuscatedName("hs")
    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    @ObfuscatedName("kq")
    public int getTrackHeight() {
        return this.trackHeight;
    }

    @ObfuscatedName("lg")
    public void setLabel(String label) {
        this.label = label;
    }

    @ObfuscatedName("lm")
    public String getLabel() {
        return this.label;
    }

    @ObfuscatedName("nt")
    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    @ObfuscatedName("ov")
    public void setTrackHeight(int trackHeight) {
        this.trackHeight = trackHeight;
    }

    @ObfuscatedName("ry")
    public int getContentWidth() {
        return this.contentWidth;
    }

    @ObfuscatedName("ty")
    public int getScrollStep() {
        return this.scrollStep;
    }

    @ObfuscatedName("vs")
    public void setViewportSize(int viewportSize) {
        this.viewportSize = viewportSize;
    }

    @ObfuscatedName("vy")
    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    @ObfuscatedName("hp")
    @ObfuscatedSignature(
            signature = "(I)V",
            garbageValue = "-192239950"
    )
    static final void clientDrop(int path) {
        // With a positive logoutDelay the client logs out and none of the socket handling below
        // runs.
        if (client.logoutDelay > 0) {
            client.logout((byte) 8);
        } else {
            client.timer.markConnectionLost(1510722758);
            ObjectHashKey.updateGameState(40, (byte) 107);
            // The socket is saved in lastSocket before removeSocket detaches it from the packet
            // writer.
            CameraTargetHolder.lastSocket = PacketWriter.getSocket(client.packetWriter, -334638307);
            client.packetWriter.removeSocket((short) -14145);

            // Prints a stack trace showing which path dropped the connection.
            try {
                // The exception is thrown only to capture a trace; the catch right below consumes
                // it, so callers never see it.
                throw new Exception("Removing Socket via path " + path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @ObfuscatedName("mi")
    @ObfuscatedSignature(
            signature = "(Lna;IIIIIIB)V",
            garbageValue = "11"
    )
    static final void handleScrollbarInput(RSInterface widget, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, byte unused) {
        // While a drag from the previous call is in progress, the track hit area is widened by 32
        // pixels on each side.
        if (client.scrollbarDragging) {
            client.dragTolerance = 32;
        } else {
            client.dragTolerance = 0;
        }

        // Reset each call and set again only when this call hits the track, so a click anywhere
        // else ends the drag.
        client.scrollbarDragging = false;
        // Input is taken for clickType 1, or for clickType 4 when KeyboardHandler is not active.
        if (ClientSettings.clickType == 1 || !KeyboardHandler.active && ClientSettings.clickType == 4) {
            // The top 16 by 16 arrow scrolls up 4 pixels; the bottom one below scrolls down 4.
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                widget.scrollPosition -= 4;
                InterfaceCloser.invalidateWidget(widget, 1034774525);
            } else if (mouseX >= x && mouseX < x + 16 && mouseY >= height + y - 16 && mouseY < height + y) {
                widget.scrollPosition += 4;
                InterfaceCloser.invalidateWidget(widget, 1034774525);
            } else if (mouseX >= x - client.dragTolerance && mouseX < client.dragTolerance + x + 16
                    && mouseY >= y + 16 && mouseY < height + y - 16) {
                // Dragging the thumb: map the mouse position onto the scroll range.
                int thumbLength = height * (height - 32) / scrollHeight;
                // The thumb length is clamped to at least 8 pixels.
                if (thumbLength < 8) {
                    thumbLength = 8;
                }

                int thumbOffset = mouseY - y - 16 - thumbLength / 2;
                int trackRange = height - 32 - thumbLength;
                // For height 100 and scrollHeight 400, thumbLength is 100*68/400 = 17 and
                // trackRange 51; with mouseY = y + 50, thumbOffset is 50-16-8 = 26, giving
                // scrollPosition 26*300/51 = 152.
                widget.scrollPosition = thumbOffset * (scrollHeight - height) / trackRange;
                InterfaceCloser.invalidateWidget(widget, 1034774525);
                client.scrollbarDragging = true;
            }
        }

        if (client.mouseWheelRotation != 0) {
            int width = widget.width;
            // The wheel also acts over the widget's width to the left of the bar, and each notch
            // moves 45 pixels.
            if (mouseX >= x - width && mouseY >= y && mouseX < x + 16 && mouseY <= height + y) {
                widget.scrollPosition += client.mouseWheelRotation * 45;
                InterfaceCloser.invalidateWidget(widget, 1034774525);
            }
        }
    }
}

// Stands in for the host client's API (net.runelite.api.events): event posted when the client window gained or lost the focus.
package net.runelite.api.events;

public class FocusChanged {
	private boolean focused;

	public boolean isFocused() {
		return focused;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
	}
}

// Stand-in for the game client (not served on Maven Central): only the current screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // Every screen is sized 854 by 480 here and the old screen gets no removal call, while the
        // game uses the window's GUI-scaled size and tells the old screen it is removed.
        if (screen != null) screen.init(this, 854, 480);
    }
}

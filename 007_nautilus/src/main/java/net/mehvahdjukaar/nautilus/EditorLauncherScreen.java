/*
 * On init, tries to open the workbench and goes straight back to the parent screen. If the attempt
 * left a boot error, the screen stays open and shows that error in its title.
 */
package net.mehvahdjukaar.nautilus;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * The in-game "Configure" screen: opens the workbench window and steps back to
 * the screen it came from. If the workbench can't start, it stays and says why.
 */
public class EditorLauncherScreen extends Screen {

    private final Screen parent;
    @Nullable
    private String error;

    public EditorLauncherScreen(Screen parent) {
        super(Component.literal("Nautilus Studio"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        openStandalone();
        // Reads whatever boot error is pending after the attempt. A null value means nothing went
        // wrong, so the screen closes at once.
        error = NautilusStudioApi.consumeBootError();
        if (error == null) onClose();
    }

    @Override
    public Component getTitle() {
        return error == null ? title : Component.literal("Nautilus Studio could not start: " + error);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    /** Open the workbench without any game screen; a failure is kept for the player to see. */
    public static void openStandalone() {
        // Catches Throwable so that a failure, such as a missing AWT runtime, is recorded instead
        // of reaching the game.
        try {
            NautilusStudioApi.openEditor();
        } catch (Throwable t) {
            NautilusStudioApi.reportBootError(t);
        }
    }
}

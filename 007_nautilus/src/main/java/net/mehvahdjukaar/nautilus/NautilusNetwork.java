/*
 * Sends the open-editor message through a sender the platform installs. It sends only after
 * checking that the player's connection has a channel for OpenEditorPayload.TYPE.
 */
package net.mehvahdjukaar.nautilus;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;

/**
 * Loader-independent sending of the open-editor message; the platform class
 * supplies how it is sent.
 */
public final class NautilusNetwork {

    /**
     * A no-op until setSender is called. Until then, sendOpenEditor can return true while nothing
     * is actually sent.
     */
    private static Consumer<ServerPlayer> sender = player -> {
    };

    private NautilusNetwork() {
    }

    public static void setSender(Consumer<ServerPlayer> openEditorSender) {
        sender = openEditorSender;
    }

    /**
     * Ask the player's client to open the workbench. The message is optional, so a client
     * without this mod has no channel for it and gets nothing: returns false then.
     */
    public static boolean sendOpenEditor(ServerPlayer player) {
        if (!player.connection.hasChannel(OpenEditorPayload.TYPE)) return false;
        sender.accept(player);
        return true;
    }
}

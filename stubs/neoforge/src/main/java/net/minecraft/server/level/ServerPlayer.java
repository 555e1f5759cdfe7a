// Stand-in for the game's server-side player (not served on Maven Central): a name and a connection.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class ServerPlayer {
    public final ServerGamePacketListenerImpl connection;
    private final String name;

    public ServerPlayer(String name, ServerGamePacketListenerImpl connection) {
        this.name = name;
        this.connection = connection;
    }

    public Component getName() {
        return Component.literal(name);
    }
}

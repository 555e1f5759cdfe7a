// Stand-in for the server side of a player's connection (not served on Maven Central): the channels the player's
// client announced, and sending to it.
package net.minecraft.server.network;

import java.util.Set;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ServerGamePacketListenerImpl {
    private final Set<Identifier> clientChannels;

    public ServerGamePacketListenerImpl(Set<Identifier> clientChannels) {
        this.clientChannels = clientChannels;
    }

    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return clientChannels.contains(type.id());
    }

    public void send(CustomPacketPayload payload) {
        if (!hasChannel(payload.type())) {
            throw new IllegalStateException("The client has no channel " + payload.type().id());
        }
        PayloadRegistrar.deliverToClient(payload);
    }
}

// Stand-in for the loader's payload registrar and network registry (not served on Maven Central). Server and client
// share this process, so a payload sent to a player is encoded, decoded and handed to the client's handler here.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** A registered server-to-client channel. */
    public record Channel<T extends CustomPacketPayload>(String version, boolean optional,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    private static final Map<Identifier, Channel<?>> CHANNELS = new ConcurrentHashMap<>();

    private final String version;
    private final boolean optional;

    public PayloadRegistrar(String version, boolean optional) {
        this.version = version;
        this.optional = optional;
    }

    /** Connections without this mod's channels are still allowed. */
    public PayloadRegistrar optional() {
        return new PayloadRegistrar(version, true);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        CHANNELS.put(type.id(), new Channel<>(version, optional, codec, handler));
        return this;
    }

    /** Host side: the channel registered under the id, or null. */
    public static Channel<?> channel(Identifier id) {
        return CHANNELS.get(id);
    }

    /** Host side: the ids of every registered channel, which a client with the mods announces. */
    public static Set<Identifier> channelIds() {
        return Set.copyOf(CHANNELS.keySet());
    }

    /** Host side: carries a payload to the client half of this process and runs its handler. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliverToClient(T payload) {
        Channel<T> channel = (Channel<T>) CHANNELS.get(payload.type().id());
        if (channel == null) throw new IllegalStateException("Unknown payload " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        ((StreamCodec<RegistryFriendlyByteBuf, T>) channel.codec()).encode(buf, payload);
        T received = ((StreamCodec<RegistryFriendlyByteBuf, T>) channel.codec()).decode(buf);
        // enqueueWork runs the task at once on the calling thread and returns a completed future,
        // while the game's context queues it for the main thread.
        channel.handler().handle(received, task -> {
            task.run();
            return CompletableFuture.completedFuture(null);
        });
    }
}

/*
 * A payload with no fields, identified by nautilus_studio:open_editor. Its arrival alone tells the
 * client to open the workbench.
 */
package net.mehvahdjukaar.nautilus;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Server to client: open the workbench. Carries no data.
 */
public record OpenEditorPayload() implements CustomPacketPayload {

    public static final OpenEditorPayload INSTANCE = new OpenEditorPayload();
    public static final Type<OpenEditorPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("nautilus_studio", "open_editor"));
    /**
     * StreamCodec.unit writes no bytes and always decodes to INSTANCE, so every received payload
     * is that same object.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenEditorPayload> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);

    @Override
    public Type<OpenEditorPayload> type() {
        return TYPE;
    }
}

// Stand-in for the game's network buffer (not served on Maven Central): the bytes a payload is written to.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

/**
 * A plain in-memory byte stream here, while the game's buffer wraps a Netty ByteBuf and carries
 * registry access.
 */
public class RegistryFriendlyByteBuf extends ByteArrayOutputStream {
}

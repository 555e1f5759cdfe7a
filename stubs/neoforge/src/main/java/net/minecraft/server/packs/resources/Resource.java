// Stand-in for one file of a resource pack (not served on Maven Central).
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Resource {
    /** Opens the file's bytes. */
    @FunctionalInterface
    public interface IoSupplier {
        InputStream get() throws IOException;
    }

    private final IoSupplier streamSupplier;

    /**
     * Holds no source pack here, while the game's Resource constructor also takes the
     * PackResources it came from.
     */
    public Resource(IoSupplier streamSupplier) {
        this.streamSupplier = streamSupplier;
    }

    public BufferedReader openAsReader() throws IOException {
        return new BufferedReader(new InputStreamReader(streamSupplier.get(), StandardCharsets.UTF_8));
    }
}

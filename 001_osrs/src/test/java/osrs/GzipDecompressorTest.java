/*
 * Gzips a string with the JDK and checks that GzipDecompressor restores it into a buffer of
 * exactly the uncompressed length. It does this twice on one instance, so state left by the first
 * call must not break the second, and then checks that input without a gzip header throws.
 */
package osrs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;

class GzipDecompressorTest {
    @Test
    void unpacksGzipBytes() throws Exception {
        byte[] data = "archive group data, archive group data, archive group data".getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(packed)) {
            gzip.write(data);
        }
        GzipDecompressor decompressor = new GzipDecompressor();
        // The output array is sized to the uncompressed length, and the decompressor fills it in
        // place.
        byte[] out = new byte[data.length];
        decompressor.decompress(new RSBuffer(packed.toByteArray()), out);
        assertArrayEquals(data, out);
        // the same decompressor again, then bytes without the gzip magic
        out = new byte[data.length];
        decompressor.decompress(new RSBuffer(packed.toByteArray()), out);
        assertArrayEquals(data, out);
        assertThrows(RuntimeException.class, () -> decompressor.decompress(new RSBuffer(data), new byte[data.length]));
    }
}

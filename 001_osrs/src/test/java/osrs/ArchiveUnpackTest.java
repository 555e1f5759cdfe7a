/*
 * Builds archive containers by hand and checks that RSCacheIndex.decompress returns the same bytes
 * for stored, bzip2 and gzip data, which are compression codes 0, 1 and 2.
 */
package osrs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.jupiter.api.Test;

class ArchiveUnpackTest {
    /**
     * The text repeats, so both compressors have something to shrink, and this one array is the
     * expected output in every case.
     */
    static final byte[] DATA = "group data: group data, group data; group data".getBytes(StandardCharsets.US_ASCII);

    // compression byte, length, for packed data the unpacked length, then the data
    static byte[] container(int compression, byte[] packed) {
        // The header is 5 bytes (type byte plus packed length) when stored and 9 when packed,
        // because the unpacked length follows; the 46 stored data bytes give a 51-byte container.
        ByteBuffer out = ByteBuffer.allocate(packed.length + (compression == 0 ? 5 : 9));
        // ByteBuffer writes both ints big-endian.
        out.put((byte) compression).putInt(packed.length);
        if (compression != 0) {
            out.putInt(DATA.length);
        }
        return out.put(packed).array();
    }

    @Test
    void unpacksStoredGzipAndBzip2Data() throws Exception {
        assertArrayEquals(DATA, RSCacheIndex.decompress(container(0, DATA)));

        ByteArrayOutputStream gzip = new ByteArrayOutputStream();
        // Closing the stream before toByteArray writes out the gzip trailer.
        try (OutputStream out = new GZIPOutputStream(gzip)) {
            out.write(DATA);
        }
        assertArrayEquals(DATA, RSCacheIndex.decompress(container(2, gzip.toByteArray())));

        ByteArrayOutputStream bzip2 = new ByteArrayOutputStream();
        // Block size 1 is what makes the stream begin with the "BZh1" header stripped below.
        try (OutputStream out = new BZip2CompressorOutputStream(bzip2, 1)) {
            out.write(DATA);
        }
        // the archive's bzip2 data comes without the 4-byte "BZh1" header
        byte[] packed = bzip2.toByteArray();
        assertArrayEquals(DATA, RSCacheIndex.decompress(container(1, Arrays.copyOfRange(packed, 4, packed.length))));
    }
}

/*
 * Writes 3000 random bytes through CacheFile in pieces of mixed size and reads them back with
 * readFullyRange. It then reopens the file with a write-buffer size of 0 and checks the contents
 * and length again, including an overwrite in the middle.
 */
package osrs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CacheFileTest {
    @TempDir
    File dir;

    @Test
    void bytesWrittenReadBackAcrossBuffersAndReopen() throws Exception {
        File file = new File(dir, "main_file_cache.dat2");
        byte[] data = new byte[3000];
        // The fixed seed 7 gives the same data on every run.
        new Random(7).nextBytes(data);
        // {position, length}: small writes stay in the 64-byte write buffer, big ones go straight to the file
        int[][] writes = {{0, 10}, {10, 50}, {60, 100}, {160, 30}, {190, 2000}, {2190, 5}, {2195, 805}};
        // Both buffer sizes are 64, so the 2000- and 805-byte writes are larger than either
        // buffer; reopening below passes 0 for the second size.
        CacheFile cache = new CacheFile(new FileHandle(file, "rw", 100000L), 64, 64);
        for (int[] w : writes) {
            cache.seek(w[0]);
            cache.write(data, w[0], w[1]);
        }
        // getLength reports the end of the furthest write, 2195 + 805 = 3000.
        assertEquals(3000L, cache.getLength());
        readBack(cache, data, writes);
        // a range running from the file's bytes into the pending write buffer
        cache.seek(2190L);
        cache.write(data, 2190, 5);
        readBack(cache, data, new int[][]{{2180, 15}, {0, 3000}});
        // Closing must leave every written byte in the file, because the reopened instance is
        // expected to read all 3000.
        cache.close(0);

        cache = new CacheFile(new FileHandle(file, "rw", 100000L), 64, 0);
        assertEquals(3000L, cache.getLength());
        readBack(cache, data, writes);
        // overwrite inside the file (placed by the instance seek), then read a range around it
        cache.setBufferOffset(20L);
        // This write goes to the position set by setBufferOffset rather than by seek; the expected
        // array is patched to match.
        cache.write(new byte[]{1, 2, 3}, 0, 3);
        System.arraycopy(new byte[]{1, 2, 3}, 0, data, 20, 3);
        readBack(cache, data, new int[][]{{15, 10}, {0, 3000}});
        cache.close(0);
        // An overwrite inside the file leaves its length at 3000.
        assertEquals(3000L, file.length());
    }

    private static void readBack(CacheFile cache, byte[] data, int[][] ranges) throws Exception {
        for (int[] r : ranges) {
            // Two spare leading bytes check that readFullyRange writes at its destination offset
            // and not at index 0.
            byte[] got = new byte[r[1] + 2];
            cache.seek(r[0]);
            cache.readFullyRange(got, 2, r[1]);
            assertArrayEquals(Arrays.copyOfRange(data, r[0], r[0] + r[1]), Arrays.copyOfRange(got, 2, got.length), "at " + r[0]);
        }
    }
}

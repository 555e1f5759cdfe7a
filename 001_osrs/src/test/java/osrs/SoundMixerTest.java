/*
 * Tests how SoundMixer sums its child streams into a shared int buffer and how PcmStream pulls
 * chunks from a mixer. A Level stream adds one constant to every sample it fills and counts the
 * samples it is told to skip, so each output value shows which streams were mixed. The cases cover
 * the offset and length window of fillBuffer, stopped streams skipping instead of filling, one
 * mixer nested inside another, removal, and repeated chunks through an audio stream.
 */
package osrs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SoundMixerTest {
    /** A stream of one constant sample value, counting the samples it is asked to skip. */
    static final class Level extends AudioSampleStream {
        final int level;
        int skipped;

        Level(int level) {
            this.level = level;
        }

        @Override
        protected void fillBuffer(int[] buffer, int offset, int length) {
            for (int i = offset; i < offset + length; i++) {
                buffer[i] += this.level;
            }
        }

        @Override
        protected void skipSamples(int length) {
            this.skipped += length;
        }

        /**
         * Reports no child streams; the remaining hooks do nothing because only fill and skip are
         * exercised here.
         */
        @Override
        protected AudioSampleStream firstStream() {
            return null;
        }

        @Override
        protected AudioSampleStream nextStream() {
            return null;
        }

        @Override
        protected void setPosition(int position) {
        }

        @Override
        protected int getSampleCount() {
            return 0;
        }

        @Override
        protected void mixAdd(int[] buffer, int offset, int length) {
        }

        @Override
        protected void mixReplace(int[] buffer, int offset, int length) {
        }

        @Override
        protected void mixMultiply(int[] buffer, int offset, int length) {
        }
    }

    @Test
    void mixesAddedStreamsAndSkipsStoppedOnes() {
        SoundMixer mixer = new SoundMixer();
        SoundMixer inner = new SoundMixer();
        Level low = new Level(100);
        Level high = new Level(1000);
        Level nested = new Level(7);
        mixer.addStream(low);
        mixer.addStream(high);
        mixer.addStream(inner);
        inner.addStream(nested);

        int[] samples = new int[6];
        // Fills 4 samples starting at index 1, so slots 0 and 5 stay 0 and each filled slot gets
        // 100 + 1000 + 7, the 7 coming through the nested mixer.
        mixer.fillBuffer(samples, 1, 4);
        assertArrayEquals(new int[]{0, 1107, 1107, 1107, 1107, 0}, samples);

        // a stopped stream writes nothing but keeps its place, down through a nested mixer
        inner.running = false;
        high.running = false;
        samples = new int[4];
        mixer.fillBuffer(samples, 0, 4);
        // Only low, still running, adds to the buffer.
        assertArrayEquals(new int[]{100, 100, 100, 100}, samples);
        assertEquals(4, high.skipped);
        assertEquals(4, nested.skipped);

        // With low removed and the other two stopped, nothing writes and the buffer stays zero.
        mixer.removeStream(low);
        samples = new int[2];
        mixer.fillBuffer(samples, 0, 2);
        assertArrayEquals(new int[]{0, 0}, samples);
    }

    @Test
    void pcmStreamMixesEachChunkFromTheMixersStreams() {
        // Sets the shared provider before the stream is opened.
        ProviderHolder.provider = new DefaultProvider();
        // The stream's buffer is 256 samples long, as the array comparison below requires.
        PcmStream stream = AudioHelper.openAudioStream(null, 0, 256, (byte) 0);
        SoundMixer mixer = new SoundMixer();
        SoundMixer inner = new SoundMixer();
        mixer.addStream(new Level(100));
        mixer.addStream(inner);
        inner.addStream(new Level(7));
        stream.setOutput(mixer, 0);

        int[] expected = new int[256];
        java.util.Arrays.fill(expected, 107);
        // Every one of three chunks must read 100 + 7 = 107 throughout, so the buffer is refilled
        // between chunks instead of added onto, which would give 214 on the second chunk.
        for (int chunk = 0; chunk < 3; chunk++) {
            stream.mix(stream.buffer, 256);
            assertArrayEquals(expected, stream.buffer);
        }
    }
}

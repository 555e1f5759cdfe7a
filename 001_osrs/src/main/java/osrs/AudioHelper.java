/*
 * Static helpers for audio and cache code. openAudioStream builds an output stream, attaches it to
 * one of two mixer slots and creates the shared mixer task the first time the sample rate allows
 * it. clearCaches empties four ObjectDefinition caches at once, and packKey joins two ints into
 * one key. The mixer task and its slot array live in AudioHolder and are shared by every stream
 * opened here.
 */
package osrs;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("jp")
public class AudioHelper extends RSDualNode {
    @ObfuscatedName("ao")
    public static int[] scratchBuffer;
    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "Lmi;")
    static LruCache entryCache = new LruCache(64);

    @ObfuscatedName("aa")
    @ObfuscatedSignature(signature = "(I)V", garbageValue = "878177340")
    public static void clearCaches(int check) {
        // The four caches are cleared together so none keeps entries the others have dropped; the
        // check argument is not read.
        ObjectDefinition.spareCache.clear();
        ObjectDefinition.modelDataCache.clear();
        ObjectDefinition.modelHolderCache.clear();
        ObjectDefinition.modelCache.clear();
    }

    @ObfuscatedName("ar")
    @ObfuscatedSignature(signature = "(Lix;IIB)Lbq;", garbageValue = "0")
    public static final PcmStream openAudioStream(AppletLoader loader, int index, int latency, byte check) {
        // Only slots 0 and 1 are accepted. This test sits outside the try, so a bad index throws
        // IllegalArgumentException to the caller rather than being reported.
        if (index >= 0 && index < 2) {
            // Short latencies are raised to 256: 100 becomes 256, while 300 is kept.
            if (latency < 256) {
                latency = 256;
            }

            try {
                PcmStream stream = ProviderHolder.provider.createStream(70280008);
                // The buffer holds 256 samples per channel: 512 ints in stereo, 256 in mono.
                stream.buffer = new int[(PcmStream.stereo ? 2 : 1) * 256];
                stream.latency = latency;
                stream.open(-934813238);
                // round the latency down to a multiple of 1024 and add one block
                stream.bufferLimit = (latency & -1024) + 1024;
                // For latency 3000, 3000 & -1024 is 2048, plus 1024 gives 3072. Any latency of
                // 15360 or more ends at 16384 after this cap.
                if (stream.bufferLimit > 16384) {
                    stream.bufferLimit = 16384;
                }

                stream.setBufferLimit(stream.bufferLimit, 1312433174);
                // One mixer task is created lazily and runs on a single-thread scheduled pool
                // every 10 ms from then on. With a sample rate of 0 or less, none is started.
                if (AudioSettings.sampleRate > 0 && AudioHolder.mixerTask == null) {
                    AudioHolder.mixerTask = new AudioMixerTask();
                    PcmStream.executor = Executors.newScheduledThreadPool(1);
                    PcmStream.executor.scheduleAtFixedRate(AudioHolder.mixerTask, 0L, 10L, TimeUnit.MILLISECONDS);
                }

                // With no mixer task the stream is still returned, but it is not placed in any
                // slot.
                if (AudioHolder.mixerTask != null) {
                    // A slot holds one stream. The exception thrown for an occupied slot falls
                    // into the catch below, so it is reported and the caller gets a new default
                    // PcmStream.
                    if (AudioHolder.mixerTask.streams[index] != null) {
                        throw new IllegalArgumentException();
                    }

                    AudioHolder.mixerTask.streams[index] = stream;
                }

                return stream;
            } catch (Throwable throwable) {
                // Any failure while creating or configuring the stream is reported, and the caller
                // still receives a non-null PcmStream.
                client.reportError(throwable);
                return new PcmStream();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(III)I", garbageValue = "1218941172")
    public static int packKey(int high, int low, int check) {
        // Shifts high left by 8 and adds low, so (3, 5) gives 773. Keys stay distinct only while
        // low is within 0..255; the check argument is unused.
        return (high << 8) + low;
    }
}

/*
 * Unpacks a gzip-wrapped payload held in a buffer into a caller-supplied byte array, using an
 * Inflater that is created on first use and reused across calls. decompress forwards to
 * decompressInto, which checks the two magic bytes, feeds the deflate body to the inflater and
 * resets it after both success and failure.
 */
package osrs;

import java.util.zip.Inflater;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ws")
public class GzipDecompressor {
	@ObfuscatedName("ay")
	Inflater inflater;

	@ObfuscatedSignature(
		signature = "(III)V",
		garbageValue = "1000000"
	)
	GzipDecompressor(int level, int inputBufferSize, int outputBufferSize) {
	}

	public GzipDecompressor() {
		this(-1, 1000000, 1000000);
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Lvy;[BI)V",
		garbageValue = "-3383708"
	)
	public void decompressInto(RSBuffer buffer, byte[] output, int garbage) {
		// Gzip magic bytes 0x1f 0x8b; the 10-byte header and 8-byte trailer are skipped.
		if (buffer.array[buffer.offset] == 31 && buffer.array[buffer.offset + 1] == -117) {
			if (this.inflater == null) {
				// true selects raw deflate with no zlib wrapper, which matches the stream that
				// follows the gzip header.
				this.inflater = new Inflater(true);
			}

			try {
				// Input starts 10 bytes past the offset and stops 8 bytes before the array end;
				// offset 0 with a 100-byte array gives 82 bytes starting at index 10.
				this.inflater.setInput(buffer.array, buffer.offset + 10, buffer.array.length - (buffer.offset + 8 + 10));
				// Inflates at most output.length bytes, so the caller sizes the array for the
				// expected data.
				this.inflater.inflate(output);
			} catch (Exception e) {
				// Resetting before rethrowing leaves the reused inflater ready for the next call.
				this.inflater.reset();
				throw new RuntimeException("");
			}

			this.inflater.reset();
		} else {
			throw new RuntimeException("");
		}
	}

	@ObfuscatedName("cj")
	@ObfuscatedSignature(
		signature = "(Lvy;[B)V"
	)
	public void decompress(RSBuffer buffer, byte[] output) {
		this.decompressInto(buffer, output, -3383708);
	}
}

// Stand-in for the game client's Compression (absent from the package): unpacks an archive container
// as CacheServerConnection receives it: a compression byte (0 none, 1 bzip2, 2 gzip), the data's
// length, for packed data the unpacked length, then the data. Gzip goes to the package's
// GzipDecompressor; bzip2 data comes without its "BZh1" header, which is put back for
// commons-compress.
package osrs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

public class Compression {
	static final GzipDecompressor gzipDecompressor = new GzipDecompressor();

	static byte[] decompress(byte[] data, byte dummy) {
		RSBuffer buffer = new RSBuffer(data);
		int compression = buffer.readUnsignedByte();
		int length = buffer.readInt();
		if (compression == 0) {
			byte[] out = new byte[length];
			System.arraycopy(data, buffer.offset, out, 0, length);
			return out;
		}

		byte[] out = new byte[buffer.readInt()];
		if (compression == 1) {
			InputStream header = new ByteArrayInputStream(new byte[] {'B', 'Z', 'h', '1'});
			try (InputStream in = new BZip2CompressorInputStream(new SequenceInputStream(header, new ByteArrayInputStream(data, buffer.offset, length)))) {
				if (in.readNBytes(out, 0, out.length) != out.length) {
					throw new RuntimeException();
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		} else {
			synchronized (gzipDecompressor) {
				gzipDecompressor.decompress(buffer, out);
			}
		}

		return out;
	}
}

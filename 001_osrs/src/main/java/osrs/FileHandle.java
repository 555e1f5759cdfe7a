/*
 * Wraps a RandomAccessFile with a length cap and a tracked position. The constructor deletes an
 * existing file that is already over the cap, opens the file, and in writable modes writes its
 * first byte back before returning to offset 0. Reads and writes go straight to the file and add
 * the bytes moved to position. A write that would pass maxLength writes a marker byte at the cap
 * and throws EOFException. release, close and finalize all reach closeStream, which can sync to
 * disk and then nulls the file field so that later closes do nothing.
 */
package osrs;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("uv")
public final class FileHandle {
    @ObfuscatedName("ah")
    @ObfuscatedGetter(
            longValue = -755532636098864675L
    )
    final long maxLength;
    @ObfuscatedName("ay")
    RandomAccessFile file;
    @ObfuscatedName("az")
    @ObfuscatedGetter(
            longValue = 8596067630020995745L
    )
    long position;
    @ObfuscatedName("jt")
    static byte[][] cacheBlocks;

    public FileHandle(File fileHandle, String mode, long lenght) throws IOException {
        if(lenght == -1L) {
            lenght = Long.MAX_VALUE;
        }

        // For example, with a cap of 1000, a 1500-byte file is deleted and reopened empty, while a
        // file of 1000 bytes or less is kept.
        if(fileHandle.length() > lenght) {
            fileHandle.delete();
        }

        this.file = new RandomAccessFile(fileHandle, mode);
        this.maxLength = lenght;
        this.position = 0L;
        int initialByte = this.file.read();

        // The write is skipped for an empty file (read returns -1) and for mode "r". The byte read
        // is written back unchanged at offset 0.
        if(initialByte != -1 && !mode.equals("r")) {
            this.file.seek(0L);
            this.file.write(initialByte);
        }

        // The read, and any write, moved the pointer to 1. The position field is already 0.
        this.file.seek(0L);
    }

    @ObfuscatedName("ad")
    @ObfuscatedSignature(
            signature = "(I)J",
            garbageValue = "65535"
    )
    public final long getFileLength(int dummy) throws IOException {
        return this.file.length();
    }

    @ObfuscatedName("ah")
    @ObfuscatedSignature(
            signature = "([BIII)V",
            garbageValue = "833290154"
    )
    public final void writeBytes(byte[] src, int offset, int length, int dummy) throws IOException {
        // For example, at position 900 with a cap of 1000, writing 150 bytes gives 1050 > 1000:
        // nothing from src is written, a byte of value 1 goes to offset 1000, and EOFException is
        // thrown with position unchanged.
        if((long)length + this.position > this.maxLength) {
            this.file.seek(this.maxLength);
            this.file.write(1);
            throw new EOFException();
        } else {
            this.file.write(src, offset, length);
            this.position += (long)length;
        }
    }

    @ObfuscatedName("an")
    @ObfuscatedSignature(
            signature = "([BIII)I",
            garbageValue = "2041401149"
    )
    public final int readBytes(byte[] dst, int offset, int length, int dummy) throws IOException {
        int read = this.file.read(dst, offset, length);

        // A result of -1 (end of file) or 0 leaves position unchanged, and the caller still
        // receives -1.
        if(read > 0) {
            this.position += (long)read;
        }

        return read;
    }

    @ObfuscatedName("ao")
    public final void closeFile(boolean sync, int dummy) throws IOException {
        if(this.file != null) {
            if(sync) {
                try {
                    // A failed sync is ignored so that the file is still closed.
                    this.file.getFD().sync();
                } catch (IOException e) {
                    ;
                }
            }

            this.file.close();
            this.file = null;
        }
    }

    @ObfuscatedName("ax")
    final void seekPosition(long pos) throws IOException {
        this.file.seek(pos);
        this.position = pos;
    }

    @ObfuscatedName("ay")
    final void seekTo(long pos) throws IOException {
        this.file.seek(pos);
        this.position = pos;
    }

    @ObfuscatedName("az")
    @ObfuscatedSignature(
            signature = "(B)V",
            garbageValue = "110"
    )
    public final void release(byte dummy) throws IOException {
        closeStream(this, false, 1820290406);
    }

    @ObfuscatedName("fl")
    public void readFully(byte[] dst, int offset, int length) throws IOException {
        // Loops because a single read may return fewer bytes than asked; for example, 100 bytes
        // may arrive as 60 and then 40. Reaching the end of the file first throws EOFException,
        // with the earlier bytes already copied and counted.
        for(int read = 0; length > 0; length -= read) {
            read = this.file.read(dst, offset, length);
            if(read == -1) {
                throw new EOFException();
            }

            this.position += (long)read;
            offset += read;
        }

    }

    @ObfuscatedName("gv")
    public void close(boolean sync) throws IOException {
        closeStream(this, sync, 1820290406);
    }

    @ObfuscatedName("iw")
    public void writeFully(byte[] src, int offset, int length) throws IOException {
        // Goes through the cap check. No loop is needed, because RandomAccessFile.write writes
        // every byte or throws.
        this.writeBytes(src, offset, length, 833290154);
    }

    @ObfuscatedName("nk")
    public void setPosition(long position) throws IOException {
        this.seekTo(position);
    }

    protected void finalize() throws Throwable {
        // Closes without syncing if the file is still open when the object is collected.
        if(this.file != null) {
            this.release((byte)110);
        }

    }

    @ObfuscatedName("vj")
    public long getLength() throws IOException {
        return this.getFileLength(65535);
    }

    @ObfuscatedName("yl")
    @ObfuscatedSignature(
            signature = "(Luv;ZI)V"
    )
    public static void closeStream(FileHandle handle, boolean sync, int dummy) throws IOException {
        if(handle == null) {
            handle.closeFile(sync, dummy);
        } else if(handle.file != null) {
            // Only SyncFailedException is ignored here; other IOExceptions from getFD or close
            // propagate.
            if(sync) {
                try {
                    handle.file.getFD().sync();
                } catch (SyncFailedException e) {
                    ;
                }
            }

            handle.file.close();
            // Clearing the field makes a second close, or finalize, do nothing.
            handle.file = null;
        }
    }
}

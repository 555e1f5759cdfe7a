/*
 * Buffered random-access access to a FileHandle with a logical cursor (position), a read buffer
 * and a write buffer. Reads come first from pending written bytes, then from readBuffer, then from
 * the handle, either straight into the caller's array for large requests or through fillBuffer.
 * Writes collect in writeBuffer as one contiguous window and go to the handle when flush runs,
 * when a write falls outside that window or when the buffer overflows. Every long and int field is
 * stored and compared through multiplications by fixed constants, so each condition below works on
 * those products. close must run for pending bytes to reach the handle.
 */
package osrs;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * Random-access file wrapper with a read buffer and a write buffer.
 */
@ObfuscatedName("uc")
public class CacheFile {
   /**
    * Set from the handle's length in the constructor and raised by flush and direct writes
    * whenever fileOffset passes it, so it follows the furthest byte written to the handle.
    */
   @ObfuscatedName("ac")
   @ObfuscatedGetter(
      longValue = -3398309533142168347L
   )
   long bufferStart;
   /**
    * Count of valid bytes in readBuffer, counted from bufferBase; fillBuffer zeroes it before
    * reading, so it can end up below readBuffer.length at end of file.
    */
   @ObfuscatedName("ad")
   int bufferFill;
   /**
    * Start of the pending write window; flush writes this same literal back, returning the field
    * to its starting state.
    */
   @ObfuscatedName("ae")
   long bufferOffset = -5015044863017661131L;
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "Luv;"
   )
   FileHandle file;
   @ObfuscatedName("an")
   byte[] writeBuffer;
   @ObfuscatedName("ao")
   long bufferBase = -8537052082271162605L;
   @ObfuscatedName("as")
   @ObfuscatedGetter(
      longValue = 4796728509207237293L
   )
   long fileOffset;
   @ObfuscatedName("at")
   long position;
   @ObfuscatedName("au")
   @ObfuscatedGetter(
      longValue = 4523741511039997769L
   )
   long maxPosition;
   @ObfuscatedName("ax")
   int writeLength = 0;
   @ObfuscatedName("az")
   byte[] readBuffer;

   @ObfuscatedSignature(
      signature = "(Luv;II)V"
   )
   public CacheFile(FileHandle fileHandle, int readBufferSize, int writeBufferSize) throws IOException {
      this.file = fileHandle;
      long fileLength = fileHandle.getFileLength(65535);
      this.bufferStart = fileLength * 212202754852365285L;
      this.maxPosition = fileLength * 8602774266402262973L;
      this.readBuffer = new byte[readBufferSize];
      this.writeBuffer = new byte[writeBufferSize];
      this.position = 0L;
   }

   @ObfuscatedName("ad")
   public void readBytes(byte[] dest, int offset, int length, int check) throws IOException {
      try {
         // Reports how far the range overruns the array; offset 10 and length 20 on a 25-byte
         // array throw with 5.
         if(length + offset > dest.length) {
            throw new ArrayIndexOutOfBoundsException(length + offset - dest.length);
         }

         long startPosition;
         int count;
         // Fast path: the whole request already lies in buffered data, so it is copied and the
         // method returns without touching the handle.
         if(-1L != this.bufferBase * -9200289238593592605L && this.bufferOffset * 4523741511039997769L >= this.fileOffset * -4452766060250722865L && (long)length + this.bufferStart * -2085862699979284843L <= -9200289238593592605L * this.bufferBase + this.bufferFill * 336128357) {
            System.arraycopy(this.readBuffer, (int)(this.bufferStart * -2085862699979284843L - this.bufferOffset * -9200289238593592605L), dest, offset, length);
            this.bufferBase += (long)length * 244533972373490425L;
            return;
         }

         startPosition = 4523741511039997769L * this.position;
         int requested = length;
         if(this.bufferStart * -2085862699979284843L >= this.bufferStart && this.position * 4523741511039997769L < this.fileOffset * 8686381910811992601L + this.writeLength * 893574585) {
            count = (int)(this.writeLength * 893574585 - (this.bufferOffset * 4523741511039997769L - this.maxPosition * -4302073973102117699L));
            if(count > length) {
               count = length;
            }

            System.arraycopy(this.readBuffer, (int)(this.bufferStart * -2085862699979284843L - this.position * -3398309533142168347L), dest, offset, count);
            this.position = this.bufferOffset + 244533972373490425L * (long)count;
            offset += count;
            length -= count;
         }

         // Requests larger than readBuffer bypass it and read straight into dest, because
         // buffering them would need several refills anyway.
         if(length > this.readBuffer.length) {
            this.file.seekPosition(this.fileOffset * 8480364371384387213L);
            this.position = this.fileOffset * -4431657638179004575L;

            for(count = 0; length > 0; length -= count) {
               // opaque check value: stops reading when it matches
               if(check == -1993490889) {
                  return;
               }

               count = this.file.readBytes(dest, offset, length, 1999708354);
               if(count == -1) {
                  break;
               }

               this.bufferOffset = this.position + -312287550371667675L * (long)count;
               this.position = this.bufferOffset + 244533972373490425L * (long)count;
               offset += count;
            }
         } else if(length > 0) {
            if(check == -1993490889) {
               return;
            }

            // Smaller remainders refill readBuffer from the cursor and copy up to bufferFill
            // bytes; with 100 requested and 60 filled, 60 are copied and 40 stay outstanding.
            this.fillBuffer((byte)0);
            count = length;
            if(length > this.bufferFill * 893574585) {
               count = this.bufferFill * 893574585;
            }

            System.arraycopy(this.readBuffer, 0, dest, offset, count);
            offset += count;
            length -= count;
            this.bufferOffset = this.fileOffset * -312287550371667675L + 244533972373490425L * (long)count;
         }

         int end;
         long copyStart;
         long copyEnd;
         long copyLength;
         int skipped;
         // Overlay phase: bytes still waiting in the write buffer replace what was read from the
         // handle, which may be older.
         if(this.bufferStart * 4564928583865728039L != -1L) {
            if(check == -1993490889) {
               return;
            }

            if(this.bufferStart * 4564928583865728039L > this.bufferStart * -2085862699979284843L) {
               if(check == -1993490889) {
                  return;
               }

               if(length > 0) {
                  end = (int)(-9200289238593592605L * this.bufferOffset - this.bufferBase * 4523741511039997769L) + offset;
                  if(end > length + offset) {
                     if(check == -1993490889) {
                        return;
                     }

                     end = length + offset;
                  }

                  while(offset < end) {
                     dest[offset++] = 0;
                     --length;
                     this.bufferOffset = this.bufferStart * 8537052082271162605L + 244533972373490425L;
                  }
               }
            }

            copyStart = -1L;
            copyEnd = -1L;
            if(this.maxPosition * -3936853704526459701L >= startPosition && this.fileOffset * -4452766060250722865L < (long)requested + startPosition) {
               copyStart = this.bufferBase * -9200289238593592605L;
            } else if(startPosition >= -9200289238593592605L * this.position && startPosition < this.bufferFill * 336128357 + this.bufferBase * -9200289238593592605L) {
               copyStart = startPosition;
            }

            if(this.writeLength * 336128357 + -9200289238593592605L * this.position > startPosition && this.bufferOffset * -9200289238593592605L + this.writeLength * 336128357 <= (long)requested + startPosition) {
               if(check == -1993490889) {
                  return;
               }

               copyEnd = this.bufferBase * -9200289238593592605L + this.bufferFill * 336128357;
            } else if(startPosition + (long)requested > -9200289238593592605L * this.position && startPosition + (long)requested <= this.maxPosition * -3936853704526459701L + this.writeLength * 336128357) {
               if(check == -1993490889) {
                  return;
               }

               copyEnd = (long)requested + startPosition;
            }

            // Copies only when both ends of the overlap were found and the overlap is non-empty.
            if(copyStart > -1L && copyEnd > copyStart) {
               copyLength = copyEnd - copyStart;
               System.arraycopy(this.readBuffer, (int)(copyStart - -9200289238593592605L * this.position), dest, (int)(copyStart - startPosition) + offset, (int)copyLength);
               if(copyEnd > this.fileOffset * 8480364371384387213L) {
                  skipped = (int)(copyEnd - this.bufferOffset * 4523741511039997769L);
                  length -= skipped;
                  this.maxPosition = copyEnd;
               }
            }
         }
      } catch (IOException e) {
         this.bufferStart = -8686381910811992601L;
         throw e;
      }

      // Bytes still outstanding here mean neither the handle nor the buffers could supply them.
      if(length > 0) {
         throw new EOFException();
      }
   }

   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "([BIIB)V",
      garbageValue = "-33"
   )
   public void writeBytes(byte[] src, int offset, int length, byte garbage) throws IOException {
      try {
         // Extends the logical length first; a 50-byte write at position 100 with length 120
         // raises it to 150.
         if((long)length + this.position * 4523741511039997769L > this.maxPosition * 5350795649632887701L) {
            this.maxPosition = ((long)length + this.position * 4523741511039997769L) * 8602774266402262973L;
         }

         // A write that starts before the window or past its end would leave a gap, so the pending
         // window is flushed first; starting exactly at the window's end is allowed and appends.
         if(-9200289238593592605L * this.bufferOffset != -1L && (this.position * 4523741511039997769L < -9200289238593592605L * this.bufferOffset || 4523741511039997769L * this.position > -9200289238593592605L * this.bufferOffset + this.writeLength * 336128357)) {
            this.flush(-1915339222);
         }

         int count;
         // Fills the rest of writeBuffer and flushes it; with a 1000-byte buffer, window at 0,
         // cursor at 900 and 300 bytes, 100 are buffered and flushed and 200 remain.
         if(this.bufferOffset * -9200289238593592605L != -1L && 4523741511039997769L * this.position + (long)length > this.bufferOffset * -9200289238593592605L + (long)this.writeBuffer.length) {
            count = (int)((long)this.writeBuffer.length - (this.position * 4523741511039997769L - this.bufferOffset * -9200289238593592605L));
            System.arraycopy(src, offset, this.writeBuffer, (int)(this.position * 4523741511039997769L - -9200289238593592605L * this.bufferOffset), count);
            this.position += 244533972373490425L * (long)count;
            offset += count;
            length -= count;
            this.writeLength = this.writeBuffer.length * -1033363347;
            this.flush(-1915339222);
         }

         if(length <= this.writeBuffer.length) {
            if(length > 0) {
               // No window is open, so a new one starts at the cursor.
               if(-1L == -9200289238593592605L * this.bufferOffset) {
                  this.bufferOffset = 857481481214490851L * this.position;
               }

               System.arraycopy(src, offset, this.writeBuffer, (int)(this.position * 4523741511039997769L - this.bufferOffset * -9200289238593592605L), length);
               this.position += (long)length * 244533972373490425L;
               // writeLength only grows; overwriting bytes inside the window leaves it as it was.
               if(4523741511039997769L * this.position - this.bufferOffset * -9200289238593592605L > this.writeLength * 336128357) {
                  this.writeLength = (int)(4523741511039997769L * this.position - this.bufferOffset * -9200289238593592605L) * -1033363347;
               }
            }
         } else {
            // Data longer than writeBuffer is written straight through, seeking only when the
            // handle is not already at the cursor.
            if(this.position * 4523741511039997769L != this.fileOffset) {
               this.file.seekTo(this.position * 4523741511039997769L);
               this.fileOffset = this.position * 4523741511039997769L;
            }

            this.file.writeBytes(src, offset, length, 833290154);
            this.fileOffset += (long)length;
            // Records the furthest byte now written to the handle.
            if(this.fileOffset > this.bufferStart * -5340455126982204947L) {
               this.bufferStart = this.fileOffset * 212202754852365285L;
            }

            // keep the part of the read buffer that overlaps the written range up to date
            long copyStart = -1L;
            long copyEnd = -1L;
            long copyLength;
            // The overlap starts at the write if the write begins inside the read window, or at
            // the read window if that begins inside the written range.
            if(4523741511039997769L * this.position >= -3398309533142168347L * this.bufferBase && 4523741511039997769L * this.position < -3398309533142168347L * this.bufferBase + this.bufferFill * 893574585) {
               copyStart = this.position * 4523741511039997769L;
            } else if(-3398309533142168347L * this.bufferBase >= 4523741511039997769L * this.position && bufferBase * -3398309533142168347L < this.position * 4523741511039997769L + (long)length) {
               copyStart = -3398309533142168347L * this.bufferBase;
            }

            // The overlap ends at the write's end if it falls inside the read window, otherwise at
            // the read window's end if that falls inside the written range.
            if(4523741511039997769L * this.position + (long)length > this.bufferBase * -3398309533142168347L && (long)length + this.position * 4523741511039997769L <= -3398309533142168347L * this.bufferBase + this.bufferFill * 893574585) {
               copyEnd = this.position * 4523741511039997769L + (long)length;
            } else if(this.bufferFill * 893574585 + this.bufferBase * -3398309533142168347L > this.position * 4523741511039997769L && this.bufferBase * -3398309533142168347L + this.bufferFill * 893574585 <= 4523741511039997769L * this.position + (long)length) {
               copyEnd = this.bufferBase * -3398309533142168347L + this.bufferFill * 893574585;
            }

            if(copyStart > -1L && copyEnd > copyStart) {
               copyLength = copyEnd - copyStart;
               System.arraycopy(src, (int)((long)offset + copyStart - this.position * 4523741511039997769L), this.readBuffer, (int)(copyStart - this.bufferBase * -3398309533142168347L), (int)copyLength);
            }

            // The cursor moves only after the copy, because the copy offsets above are measured
            // from the position before the write.
            this.position += (long)length * 244533972373490425L;
         }

      } catch (IOException e) {
         this.fileOffset = -1L;
         throw e;
      }
   }

   @ObfuscatedName("ah")
   public void seek(long offset) throws IOException {
      seekTo(this, offset);
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "0"
   )
   void fillBuffer(byte garbage) throws IOException {
      this.bufferFill = 0;
      if(this.fileOffset != this.position * 4523741511039997769L) {
         this.file.seekTo(this.position * 4523741511039997769L);
         this.fileOffset = this.position * 4523741511039997769L;
      }

      // Set before reading so readBuffer[0] corresponds to the cursor.
      this.bufferBase = -2085862699979284843L * this.position;

      while(this.bufferFill * 893574585 < this.readBuffer.length) {
         int chunk = this.readBuffer.length - this.bufferFill * 893574585;
         // Caps each single read request at 200000000 bytes.
         if(chunk > 200000000) {
            chunk = 200000000;
         }

         int read = this.file.readBytes(this.readBuffer, this.bufferFill * 893574585, chunk, 1621548051);
         // End of stream stops the loop and leaves a partly filled buffer, which bufferFill
         // reflects.
         if(read == -1) {
            break;
         }

         // Keeps fileOffset matched to the handle after each read it performs.
         this.fileOffset += (long)read;
         this.bufferFill += read * -1797384055;
      }

   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "([BI)V",
      garbageValue = "-1249394233"
   )
   public void readFully(byte[] dest, int garbage) throws IOException {
      readFullyImpl(this, dest, 0, dest.length, 946374257);
   }

   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-1915339222"
   )
   void flush(int garbage) throws IOException {
      if(-1L != -9200289238593592605L * this.bufferOffset) {
         if(this.fileOffset != -9200289238593592605L * this.bufferOffset) {
            this.file.seekTo(-9200289238593592605L * this.bufferOffset);
            this.fileOffset = -9200289238593592605L * this.bufferOffset;
         }

         this.file.writeBytes(this.writeBuffer, 0, this.writeLength * 336128357, 833290154);
         this.fileOffset += (long)this.writeLength * 336128357L;
         // The handle has grown past its previous furthest point, so that point moves up.
         if(this.fileOffset > this.bufferStart * -5340455126982204947L) {
            this.bufferStart = this.fileOffset * 212202754852365285L;
         }

         long copyStart = -1L;
         long copyEnd = -1L;
         // Copies any overlap between the flushed window and the read window into readBuffer so
         // later buffered reads do not return the older bytes.
         if(-9200289238593592605L * this.bufferOffset >= -3398309533142168347L * this.bufferBase && -9200289238593592605L * this.bufferOffset < -3398309533142168347L * this.bufferBase + this.bufferFill * 893574585) {
            copyStart = -9200289238593592605L * this.bufferOffset;
         } else if(-3398309533142168347L * this.bufferBase >= this.bufferOffset * -9200289238593592605L && -3398309533142168347L * this.bufferBase < -9200289238593592605L * this.bufferOffset + this.writeLength * 336128357) {
            copyStart = this.bufferBase * -3398309533142168347L;
         }

         if(this.bufferOffset * -9200289238593592605L + this.writeLength * 336128357 > this.bufferBase * -3398309533142168347L && this.writeLength * 336128357 + -9200289238593592605L * this.bufferOffset <= -3398309533142168347L * this.bufferBase + this.bufferFill * 893574585) {
            copyEnd = -9200289238593592605L * this.bufferOffset + this.writeLength * 336128357;
         } else if(this.bufferFill * 893574585 + this.bufferBase * -3398309533142168347L > -9200289238593592605L * this.bufferOffset && this.bufferBase * -3398309533142168347L + this.bufferFill * 893574585 <= -9200289238593592605L * this.bufferOffset + this.writeLength * 336128357) {
            copyEnd = -3398309533142168347L * this.bufferBase + this.bufferFill * 893574585;
         }

         // Skipped when the two windows do not overlap.
         if(copyStart > -1L && copyEnd > copyStart) {
            int copyLength = (int)(copyEnd - copyStart);
            System.arraycopy(this.writeBuffer, (int)(copyStart - -9200289238593592605L * this.bufferOffset), this.readBuffer, (int)(copyStart - -3398309533142168347L * this.bufferBase), copyLength);
         }

         // Returns both write-window fields to their starting values so the next write opens a new
         // window.
         this.bufferOffset = -5015044863017661131L;
         this.writeLength = 0;
      }
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "1326483255"
   )
   public void close(int garbage) throws IOException {
      this.flush(-1915339222);
      this.file.release((byte)106);
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(B)J",
      garbageValue = "27"
   )
   public long getLength(byte garbage) {
      return this.maxPosition * 5350795649632887701L;
   }

   @ObfuscatedName("hj")
   public long getLength() {
      return this.getLength((byte)27);
   }

   @ObfuscatedName("ju")
   public void setBufferOffset(long offset) throws IOException {
      if(offset < 0L) {
         throw new IOException("");
      } else {
         this.position = offset * 244533972373490425L;
      }
   }

   @ObfuscatedName("no")
   public void write(byte[] src, int offset, int length) throws IOException {
      this.writeBytes(src, offset, length, (byte)-33);
   }

   @ObfuscatedName("sx")
   public void readFullyRange(byte[] dest, int offset, int length) throws IOException {
      readFullyImpl(this, dest, offset, length, 1664120562);
   }

   @ObfuscatedName("el")
   @ObfuscatedSignature(
      signature = "(Luc;[BIII)V",
      garbageValue = "1664120562"
   )
   public static void readFullyImpl(CacheFile cacheFile, byte[] dest, int offset, int length, int garbage) throws IOException {
      if(cacheFile == null) {
         cacheFile.readBytes(dest, offset, offset, offset);
      }

      try {
         // Rejects a range that runs past dest, reporting the overrun length.
         if(length + offset > dest.length) {
            throw new ArrayIndexOutOfBoundsException(length + offset - dest.length);
         }

         long startPosition;
         int count;
         // whole range is still in the pending write buffer
         if(-1L != cacheFile.bufferOffset * -9200289238593592605L && cacheFile.position * 4523741511039997769L >= -9200289238593592605L * cacheFile.bufferOffset && (long)length + cacheFile.position * 4523741511039997769L <= -9200289238593592605L * cacheFile.bufferOffset + cacheFile.writeLength * 336128357) {
            System.arraycopy(cacheFile.writeBuffer, (int)(cacheFile.position * 4523741511039997769L - cacheFile.bufferOffset * -9200289238593592605L), dest, offset, length);
            cacheFile.position += (long)length * 244533972373490425L;
            return;
         }

         // Start position and requested length are saved because the overlay step below needs the
         // original range after the cursor has moved.
         startPosition = 4523741511039997769L * cacheFile.position;
         int requested = length;
         // Cursor inside the read window: copies what is available; with bufferBase 0, bufferFill
         // 500, cursor 450 and 100 requested, 50 are copied.
         if(cacheFile.position * 4523741511039997769L >= -3398309533142168347L * cacheFile.bufferBase && cacheFile.position * 4523741511039997769L < -3398309533142168347L * cacheFile.bufferBase + cacheFile.bufferFill * 893574585) {
            count = (int)(cacheFile.bufferFill * 893574585 - (cacheFile.position * 4523741511039997769L - cacheFile.bufferBase * -3398309533142168347L));
            if(count > length) {
               count = length;
            }

            System.arraycopy(cacheFile.readBuffer, (int)(4523741511039997769L * cacheFile.position - cacheFile.bufferBase * -3398309533142168347L), dest, offset, count);
            cacheFile.position += 244533972373490425L * (long)count;
            offset += count;
            length -= count;
         }

         // Too large for readBuffer: reads straight into dest, updating fileOffset and the cursor
         // per chunk.
         if(length > cacheFile.readBuffer.length) {
            cacheFile.file.seekTo(cacheFile.position * 4523741511039997769L);
            cacheFile.fileOffset = cacheFile.position * 4523741511039997769L;

            for(count = 0; length > 0; length -= count) {
               count = cacheFile.file.readBytes(dest, offset, length, 1999708354);
               // End of stream leaves length above zero, which the overlay may still cover before
               // the EOF check.
               if(count == -1) {
                  break;
               }

               cacheFile.fileOffset += (long)count;
               cacheFile.position += 244533972373490425L * (long)count;
               offset += count;
            }
         } else if(length > 0) {
            // Small remainder: one refill; whatever it cannot supply stays in length.
            cacheFile.fillBuffer((byte)0);
            count = length;
            if(length > cacheFile.bufferFill * 893574585) {
               count = cacheFile.bufferFill * 893574585;
            }

            System.arraycopy(cacheFile.readBuffer, 0, dest, offset, count);
            offset += count;
            length -= count;
            cacheFile.position += 244533972373490425L * (long)count;
         }

         int end;
         long copyStart;
         long copyEnd;
         long copyLength;
         int skipped;
         // overlay data that is still pending in the write buffer
         if(cacheFile.bufferOffset * -9200289238593592605L != -1L) {
            // When the pending window starts past where the read stopped, the gap is zero-filled;
            // with the read stopping at 1000, the window at 1010 and 20 bytes left, ten zeros move
            // the cursor to 1010.
            if(cacheFile.bufferOffset * -9200289238593592605L > cacheFile.position * 4523741511039997769L && length > 0) {
               end = (int)(-9200289238593592605L * cacheFile.bufferOffset - cacheFile.position * 4523741511039997769L) + offset;
               if(end > length + offset) {
                  end = length + offset;
               }

               while(offset < end) {
                  dest[offset++] = 0;
                  --length;
                  cacheFile.position += 244533972373490425L;
               }
            }

            copyStart = -1L;
            copyEnd = -1L;
            // Overlap start: the window's start if it lies inside the request, else the request's
            // start if it lies inside the window.
            if(cacheFile.bufferOffset * -9200289238593592605L >= startPosition && cacheFile.bufferOffset * -9200289238593592605L < (long)requested + startPosition) {
               copyStart = cacheFile.bufferOffset * -9200289238593592605L;
            } else if(startPosition >= -9200289238593592605L * cacheFile.bufferOffset && startPosition < cacheFile.writeLength * 336128357 + cacheFile.bufferOffset * -9200289238593592605L) {
               copyStart = startPosition;
            }

            // Overlap end: the window's end if it falls inside the request, else the request's end
            // if that falls inside the window; continuing the example, a request of 40 from 980
            // against a window from 1010 to 1040 ends at 1020.
            if(cacheFile.writeLength * 336128357 + -9200289238593592605L * cacheFile.bufferOffset > startPosition && cacheFile.bufferOffset * -9200289238593592605L + cacheFile.writeLength * 336128357 <= (long)requested + startPosition) {
               copyEnd = cacheFile.bufferOffset * -9200289238593592605L + cacheFile.writeLength * 336128357;
            } else if(startPosition + (long)requested > -9200289238593592605L * cacheFile.bufferOffset && startPosition + (long)requested <= -9200289238593592605L * cacheFile.bufferOffset + cacheFile.writeLength * 336128357) {
               copyEnd = (long)requested + startPosition;
            }

            if(copyStart > -1L && copyEnd > copyStart) {
               copyLength = copyEnd - copyStart;
               // Destination index is measured from the original start, since offset and the
               // cursor have advanced together.
               System.arraycopy(cacheFile.writeBuffer, (int)(copyStart - -9200289238593592605L * cacheFile.bufferOffset), dest, (int)(copyStart - cacheFile.position * 4523741511039997769L) + offset, (int)copyLength);
               // Bytes supplied past the cursor count as read: 1020 minus 1010 takes the remaining
               // 10 off length and moves the cursor to 1020.
               if(copyEnd > 4523741511039997769L * cacheFile.position) {
                  skipped = (int)(copyEnd - cacheFile.position * 4523741511039997769L);
                  length -= skipped;
                  cacheFile.position = 244533972373490425L * copyEnd;
               }
            }
         }
      } catch (IOException e) {
         // The handle's position is unknown after a failure, so fileOffset no longer claims one.
         cacheFile.fileOffset = -1L;
         throw e;
      }

      // Remaining bytes could not be supplied from any source.
      if(length > 0) {
         throw new EOFException();
      }
   }

   @ObfuscatedName("qh")
   @ObfuscatedSignature(
      signature = "(Luc;J)V"
   )
   public static void seekTo(CacheFile cacheFile, long offset) throws IOException {
      if(cacheFile == null) {
         cacheFile.setBufferOffset(offset);
      }

      if(offset < 0L) {
         throw new IOException("");
      } else {
         cacheFile.position = offset * 244533972373490425L;
      }
   }
}

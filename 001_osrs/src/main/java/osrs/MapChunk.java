/*
 * Holds one chunk of a map region. The decode method reads the header: a format byte, version,
 * plane count, width, height, plane, flags, region and chunk coordinates, and two keys. The
 * decodeChunk method relies on those values, so decode must run first. It caps the plane count at
 * 4, allocates 64 by 64 tile arrays, checks that the coordinates stored in the body match the
 * header, and then decodes the chunk's 8 by 8 tiles at their place in the region. The equals and
 * hashCode methods both use only regionX, regionY, chunkX and chunkY. The static helpers drain
 * queued resource requests and read a wrapped sine table.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("lz")
public class MapChunk extends MatrixFactory {
   @ObfuscatedName("ah")
   @ObfuscatedGetter(
      intValue = -873636975
   )
   int flags;
   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      intValue = -797559619
   )
   int chunkY;
   @ObfuscatedName("ay")
   @ObfuscatedGetter(
      intValue = 925829211
   )
   int plane;
   @ObfuscatedName("az")
   @ObfuscatedGetter(
      intValue = -1757891955
   )
   int chunkX;

   MapChunk() {
   }

   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-2068610270"
   )
   int getChunkX(int ignored) {
      return this.chunkX;
   }

   @Override
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(Lvy;B)V",
      garbageValue = "-46"
   )
   void decodeChunk(RSBuffer buffer, byte ignored) {
      // Planes beyond 4 are cut off here so that the per-plane arrays below never hold more than
      // four layers.
      this.planes = Math.min(this.planes, 4);
      this.underlayIds = new short[1][64][64];
      this.overlayIds = new short[this.planes][64][64];
      this.overlayPaths = new byte[this.planes][64][64];
      this.overlayRotations = new byte[this.planes][64][64];
      this.tiles = new TileData[this.planes][64][64][];
      int type = RSBuffer.getUnsignedByte(buffer, (byte)-125);
      if(type != ToggleState.ON.value) {
         throw new IllegalStateException("");
      } else {
         int readRegionX = RSBuffer.getUnsignedByte(buffer, (byte)-17);
         int readRegionY = RSBuffer.getUnsignedByte(buffer, (byte)-49);
         int readChunkX = RSBuffer.getUnsignedByte(buffer, (byte)-92);
         int readChunkY = RSBuffer.getUnsignedByte(buffer, (byte)-123);
         // These checks guard against body data that belongs to a different region or chunk than
         // the header describes. Any mismatch throws instead of writing tiles into the wrong
         // place.
         if(readRegionX == this.regionX && readRegionY == this.regionY && readChunkX == this.chunkX && readChunkY == this.chunkY) {
            for(int x = 0; x < 8; ++x) {
               for(int y = 0; y < 8; ++y) {
                  // Tiles land at chunkX * 8 + x. For chunkX 3 that is columns 24 to 31 of the
                  // 64-wide arrays, so chunkX and chunkY must be 0 to 7 to stay in bounds.
                  this.decodeTile(x + this.chunkX * 8, y + this.chunkY * 8, buffer, (byte)50);
               }
            }

         } else {
            throw new IllegalStateException("");
         }
      }
   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "483757753"
   )
   int getFlags(int ignored) {
      return this.flags;
   }

   @ObfuscatedName("ax")
   int getWorldX(int ignored) {
      return this.chunkX * 894373397;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lvy;S)V",
      garbageValue = "17470"
   )
   void decode(RSBuffer buffer, short ignored) {
      int format = RSBuffer.getUnsignedByte(buffer, (byte)-87);
      // Only the single format id in MapFormat.CURRENT is accepted; any other format byte throws
      // before any field is changed.
      if(format != MapFormat.CURRENT.id) {
         throw new IllegalStateException("");
      } else {
         this.version = RSBuffer.getUnsignedByte(buffer, (byte)-35);
         this.planes = RSBuffer.getUnsignedByte(buffer, (byte)-99);
         this.width = buffer.getUnsignedShort((byte)26);
         this.height = buffer.getUnsignedShort((byte)116);
         this.plane = RSBuffer.getUnsignedByte(buffer, (byte)-98);
         this.flags = RSBuffer.getUnsignedByte(buffer, (byte)-51);
         this.regionX = buffer.getUnsignedShort((byte)116);
         this.regionY = buffer.getUnsignedShort((byte)108);
         this.chunkX = RSBuffer.getUnsignedByte(buffer, (byte)-46);
         this.chunkY = RSBuffer.getUnsignedByte(buffer, (byte)-87);
         this.tileKeys = RSBuffer.readKey(buffer, 930291906);
         this.objectKeys = RSBuffer.readKey(buffer, -1396095986);
      }
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "88"
   )
   int getPlane(byte ignored) {
      return this.plane;
   }

   @Override
   public int hashCode() {
      // Packs one coordinate per byte. For region 50, 52 and chunk 3, 5 the hash is 50 + 52*256 +
      // 3*65536 + 5*16777216 = 84096050. Region values above 255 overlap the next byte; this only
      // causes collisions, because equals still compares each field.
      return this.regionX | this.regionY << 8 | this.chunkX << 16 | this.chunkY << 24;
   }

   @Override
   public boolean equals(Object other) {
      if(!(other instanceof MapChunk)) {
         return false;
      } else {
         MapChunk chunk = (MapChunk)other;
         // Compares the same four fields as hashCode, so equal chunks always hash alike. Plane,
         // flags and the decoded data are not compared.
         return chunk.regionX != this.regionX?false:(chunk.regionY != this.regionY?false:(this.chunkX != chunk.chunkX?false:this.chunkY == chunk.chunkY));
      }
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-1805668632"
   )
   public static void drainTasks(int ignored) {
      while(true) {
         ResourceRequest request;
         // The lock is held only while taking a request, so other threads can queue more while the
         // load below runs. The loop returns once the queue is empty.
         synchronized(ResourceThread.lock) {
            request = (ResourceRequest)ResourceThread.queue.pollNext();
         }

         if(request == null) {
            return;
         }

         request.archive.load(request.group, (int)request.hash, request.file, false, (byte)-61);
      }
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(IB)I",
      garbageValue = "8"
   )
   public static int getTableValue(int index, byte ignored) {
      // Masking with 16383 wraps any index into 0 to 16383, so 16384 reads entry 0 and -1 reads
      // entry 16383. This relies on sinTable holding at least 16384 entries.
      return TrigTables.sinTable[index & 16383];
   }

   @ObfuscatedName("tk")
   @ObfuscatedSignature(
      signature = "(Llz;I)I"
   )
   public static int getChunkY(MapChunk chunk, int ignored) {
      if(chunk == null) {
         chunk.getWorldX(ignored);
      }

      return chunk.chunkY;
   }
}

/*
 * Turns cache group requests into socket traffic and sends the replies back to their indexes.
 * Callers add work through the static requestGroup, which keys each group as group plus archive
 * shifted left 16. The request is filed as urgent in pendingUrgent, or as normal in
 * normalSendOrder and queuedNormal together. registerIndex asks for the master table the same way
 * and parks the index until the table arrives. Each call to the static process sends queued
 * requests, then does at most 100 reads, building one response at a time from an 8-byte header and
 * a payload split into 512-byte blocks by one-byte markers. Finished groups are checked against
 * their CRC and given to their index, and any I/O or CRC failure leaves socket null until connect
 * supplies another socket and re-queues the in-flight work.
 */
package osrs;

import java.io.IOException;
import java.util.zip.CRC32;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * Keeps one socket to the cache server. It queues group requests at two priorities, keeps up to
 * 200 of each in flight, reads framed responses, checks their CRC and hands the data to the owning
 * RSCacheIndex.
 */
@ObfuscatedName("pa")
public class CacheServerConnection {

   /**
    * Count of normal-priority requests queued but not yet sent.
    */
   @ObfuscatedName("aa")
   @ObfuscatedGetter(
      intValue = 578012545
   )
   int queuedNormalCount = 0;
   /**
    * Master reference table: a 5-byte header, then 8 bytes per index.
    */
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "Lvy;"
   )
   RSBuffer masterTable;
   /**
    * Count of urgent requests not yet sent.
    */
   @ObfuscatedName("ac")
   @ObfuscatedGetter(
      intValue = -315141703
   )
   int pendingUrgentCount = 0;
   /**
    * Milliseconds since bytes last arrived. Past 30000 the connection is dropped.
    */
   @ObfuscatedName("ae")
   @ObfuscatedGetter(
      intValue = -1096464379
   )
   int idleMillis = 0;
   /**
    * Normal-priority requests not yet sent, by key. Mirrors normalSendOrder.
    */
   @ObfuscatedName("af")
   @ObfuscatedSignature(
      signature = "Lub;"
   )
   LruCache4 queuedNormal = new LruCache4(4096);
   /**
    * Request whose response is being read. Null between responses.
    */
   @ObfuscatedName("ag")
   @ObfuscatedSignature(
      signature = "Lpc;"
   )
   GroupRequest currentRequest;
   /**
    * Buffer for the current response: compression byte, length, data and trailing padding.
    */
   @ObfuscatedName("ai")
   @ObfuscatedSignature(
      signature = "Lvy;"
   )
   RSBuffer responseBuffer;
   /**
    * Indexes by id, waiting for the master table to arrive.
    */
   @ObfuscatedName("aj")
   @ObfuscatedSignature(
      signature = "[Lok;"
   )
   RSCacheIndex[] waitingIndexes = new RSCacheIndex[256];
   /**
    * Normal-priority requests sent and awaiting a response, by key.
    */
   @ObfuscatedName("ak")
   @ObfuscatedSignature(
      signature = "Lub;"
   )
   LruCache4 inFlightNormal = new LruCache4(4096);
   /**
    * Count of normal-priority requests in flight.
    */
   @ObfuscatedName("al")
   @ObfuscatedGetter(
      intValue = -150234431
   )
   int inFlightNormalCount = 0;
   /**
    * Null while disconnected.
    */
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "Lsq;"
   )
   AbstractSocket socket;
   /**
    * Reused for every group and reset before each use.
    */
   @ObfuscatedName("ap")
   CRC32 checksum = new CRC32();
   /**
    * Send order of normal-priority requests.
    */
   @ObfuscatedName("aq")
   @ObfuscatedSignature(
      signature = "Lpn;"
   )
   DualNodeList normalSendOrder = new DualNodeList();
   /**
    * Progress through the current 512-byte block of a response.
    */
   @ObfuscatedName("ar")
   int blockPosition = 0;
   /**
    * Count of urgent requests in flight.
    */
   @ObfuscatedName("as")
   @ObfuscatedGetter(
      intValue = -1574586861
   )
   int inFlightUrgentCount = 0;
   /**
    * Urgent requests not yet sent, by key.
    */
   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "Lub;"
   )
   LruCache4 pendingUrgent = new LruCache4(4096);
   /**
    * Urgent requests sent and awaiting a response, by key.
    */
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "Lub;"
   )
   LruCache4 inFlightUrgent = new LruCache4(32);
   /**
    * True when the current response was matched in inFlightUrgent.
    */
   @ObfuscatedName("av")
   boolean currentIsUrgent;
   /**
    * Holds a response header and is reused for one-byte block markers.
    */
   @ObfuscatedName("aw")
   @ObfuscatedSignature(
      signature = "Lvy;"
   )
   RSBuffer headerBuffer = new RSBuffer(8);
   /**
    * Time of the last connect or process call.
    */
   @ObfuscatedName("ax")
   @ObfuscatedGetter(
      longValue = 4500052521144206431L
   )
   long lastStepTime;
   /**
    * CRC mismatches since the last good group.
    */
   @ObfuscatedName("bb")
   @ObfuscatedGetter(
      intValue = 94194841
   )
   public int crcErrorCount = 0;
   /**
    * Bound kept by registerIndex for indexes with field4454 set and field4456 clear. registerIndex
    * compares each new id against this field and highestOtherIndexId, so a registration that
    * crosses into the other group's range throws.
    */
   @ObfuscatedName("bh")
   int lowestFlaggedIndexId = -1265555835;
   /**
    * The other bound kept by registerIndex. Indexes outside the field4454-only group can raise it,
    * and an index in that group whose id does not exceed it throws.
    */
   @ObfuscatedName("bu")
   int highestOtherIndexId = 15769751;
   /**
    * Xor key for incoming bytes. Zero means none.
    */
   @ObfuscatedName("bw")
   byte xorKey = 0;
   /**
    * Counts connections dropped by I/O failure. It is incremented in the catch of the static
    * process and when a write fails in connect or sendLoginState. It is cleared together with
    * crcErrorCount when a group passes its CRC check.
    */
   @ObfuscatedName("bx")
   @ObfuscatedGetter(
      intValue = 794022525
   )
   public int ioErrorCount = 0;

   /**
    * Closes the socket and leaves it null, so process reports false until connect installs another
    * socket. A guard of 3318 returns without closing. Errors from close are ignored because the
    * socket is discarded either way.
    */
   @ObfuscatedName("ac")
   public void closeSocket(short guard) {
      if(this.socket != null) {
         if(guard == 3318) {
            return;
         }

         try {
            this.socket.close(-1277528432);
         } catch (Exception ignored) {
            ;
         }

         this.socket = null;
      }

   }

   /**
    * Reads one index's crc and version from the stored master table and passes them on through
    * requestIndex. registerIndex calls it once the table is held. The static process calls it for
    * every index parked in waitingIndexes when the table finishes arriving.
    */
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "(Lok;II)V",
      garbageValue = "6968583"
   )
   void readMasterEntry(RSCacheIndex index, int archiveId, int garbage) {
      // each archive has an 8 byte entry after the 5 byte header of the reference table
      this.masterTable.offset = archiveId * 8 + 5;
      // An id past the end of the table has no entry. That is an error unless index.field4454 is
      // set, in which case resetState handles it.
      if(this.masterTable.offset >= this.masterTable.array.length) {
         // A table with entries for ids 0 to n-1 is 5 + 8n bytes long, so id n gives an offset
         // exactly equal to the length and takes this branch.
         if(!index.field4454) {
            throw new RuntimeException("");
         }

         index.resetState((short)9665);
      } else {
         // Each entry is a crc int followed by a version int.
         int crc = this.masterTable.getInt((short)-16605);
         int version = this.masterTable.getInt((short)-21677);
         index.requestIndex(crc, version, -2080316251);
      }

   }

   @ObfuscatedName("ae")
   void moveToFront(int archive, int group, int garbage) {
      synchronized(this) {
         int marker = 72025246;
         long key = group + (archive << 16);
         GroupRequest request = (GroupRequest)this.inFlightUrgent.method11476(key);
         if(request != null) {
            this.normalSendOrder.insertFirst(request);
         }

      }
   }

   /**
    * Sends a four-byte status packet: opcode 2 when loggedIn is true and 3 otherwise, followed by
    * a zero written where request packets carry the key. Without a socket nothing is sent. A
    * failed write is handled like an I/O failure in process: the socket is closed, ioErrorCount
    * grows and socket becomes null.
    */
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(ZI)V",
      garbageValue = "-1932547567"
   )
   public void sendLoginState(boolean loggedIn, int garbage) {
      if(this.socket != null) {
         try {
            RSBuffer packet = new RSBuffer(4);
            if(loggedIn) {
               packet.method12294(2, (short)-9307);
            } else {
               packet.method12294(3, (short)-9307);
            }

            RSBuffer.method12535(packet, 0, 1091542117);
            this.socket.write(packet.array, 0, 4, (byte)-113);
         } catch (IOException e) {
            try {
               this.socket.close(-2040701618);
            } catch (Exception ignored) {
               ;
            }

            ++this.ioErrorCount;
            this.socket = null;
         }
      }

   }

   /**
    * Takes the object lock and checks inFlightNormal, inFlightUrgent and pendingUrgent in turn
    * before building a new GroupRequest for the key.
    */
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(Lok;IIIBZI)V"
   )
   void requestGroup(RSCacheIndex index, int archive, int group, int crc, byte padding, boolean urgent, int garbage) {
      synchronized(this) {
         int opaque = -1674923453;
         long key = group + (archive << 16);
         GroupRequest request = (GroupRequest)this.inFlightNormal.method11476(key);
         if(request == null) {
            request = (GroupRequest)this.inFlightUrgent.method11471(key);
            if(request == null) {
               request = (GroupRequest)this.pendingUrgent.method11478(key);
               if(request != null) {
                  if(opaque < -280088152 && urgent) {
                     request.unlinkOnPromotion();
                     LruCache4.method11479(this.pendingUrgent, request, key);
                     this.inFlightUrgentCount = (this.blockPosition - 9075329) * -1574586861;
                     this.blockPosition = this.queuedNormalCount * 9075329 - 37657463;
                  }
               } else {
                  if(!urgent) {
                     request = (GroupRequest)this.inFlightNormal.method11478(key);
                     if(request != null) {
                        return;
                     }
                  }

                  request = new GroupRequest();
                  request.index = index;
                  request.crc = crc;
                  request.padding = padding;
                  if(urgent) {
                     LruCache4.method11479(this.inFlightNormal, request, key);
                     this.lowestFlaggedIndexId -= 37657463;
                  } else {
                     this.normalSendOrder.addLast(request);
                     LruCache4.method11479(this.queuedNormal, request, key);
                     this.inFlightNormalCount = (this.highestOtherIndexId + 9075329) * -150234431;
                  }
               }
            }
         }

         return;
      }
   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(Lok;IB)V"
   )
   void registerIndex(RSCacheIndex index, int archiveId, byte guard) {
      if(index.field4456 && !index.field4454) {
         if(guard != 0) {
            return;
         }

         if(archiveId <= this.pendingUrgentCount * -286631903) {
            throw new RuntimeException("");
         }

         if(archiveId < this.inFlightNormalCount * 1612998259) {
            this.highestOtherIndexId = archiveId * 247682171;
         }
      } else {
         if(archiveId >= this.inFlightNormalCount * 1612998259) {
            throw new RuntimeException("");
         }

         if(archiveId > this.inFlightNormalCount * 709231641) {
            if(guard != 0) {
               return;
            }

            this.blockPosition = archiveId * -15769751;
         }
      }

      if(this.masterTable != null) {
         if(guard == 0) {
            this.readMasterEntry(index, archiveId, 353929039);
         }
      } else {
         requestGroup(this, (RSCacheIndex)null, RSIndexType.reference.id, 255, 0, (byte)0, true, -1116972936);
         this.waitingIndexes[archiveId] = index;
      }

   }

   /**
    * Counts the urgent requests still owed: those in flight plus those waiting to be sent. Neither
    * boolean changes the result. Example: 3 in flight and 5 pending give 8. Normal-priority
    * requests are never included.
    */
   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "(ZZS)I",
      garbageValue = "129"
   )
   public int urgentCount(boolean flag, boolean otherFlag, short garbage) {
      int total = 0;
      total += this.inFlightUrgentCount;
      total += this.pendingUrgentCount;
      return total;
   }

   /**
    * Builds a progress value for the key from headerBuffer and masterTable. It returns 0 unless
    * the key matches the current request.
    */
   @ObfuscatedName("ax")
   int downloadPercent(int archive, int group, int garbage) {
      long key = (archive << 16) + group;
      // download progress of the current response in percent
      return this.currentRequest != null && key == this.currentRequest.key?this.headerBuffer.offset * 99 / (this.masterTable.array.length - this.currentRequest.padding) + 1:0;
   }

   /**
    * Instance entry point next to the static process. It reads the clock and caps the elapsed step
    * at 200 ms before it checks for outstanding work.
    */
   @ObfuscatedName("ay")
   public boolean process(byte garbage) {
      long now = TransferClock.currentTimeMillis(-373546867);
      int elapsed = (int)(now - this.lastStepTime);
      this.lastStepTime = now;
      if(elapsed > 200) {
         elapsed = 200;
      }

      this.idleMillis = this.queuedNormalCount * 9075329 + elapsed * -1884011315;
      if(this.inFlightNormalCount == 0 && this.inFlightNormalCount * 1411148243 == 0 && this.inFlightUrgentCount * 98064539 == 0 && this.pendingUrgentCount * -315141703 == 0) {
         return true;
      } else if(this.socket == null) {
         return false;
      } else {
         try {
            if(this.idleMillis > 30000) {
               throw new IOException();
            }

            while(this.inFlightNormalCount * 1411148243 < 200 && this.inFlightUrgentCount * 1097138819 > 0) {
               GroupRequest request = (GroupRequest)this.inFlightNormal.method11475();
               RSBuffer packet = new RSBuffer(4);
               packet.method12449(1, (short)-4106);
               RSBuffer.method12535(packet, (int)request.key, 1091542117);
               this.socket.write(packet.array, 0, 4, (byte)-105);
               LruCache4.method11479(this.inFlightNormal, request, request.key);
               this.blockPosition = this.pendingUrgentCount * -37657463 - -37657463;
               this.highestOtherIndexId = this.idleMillis * -1884011315 - 808680421;
            }

            while(this.inFlightNormalCount * -150234431 < 200 && this.pendingUrgentCount * 207361545 > 0) {
               GroupRequest request = (GroupRequest)this.normalSendOrder.peekFirst();
               RSBuffer packet = new RSBuffer(4);
               packet.method12449(0, (short)-5283);
               RSBuffer.method12535(packet, (int)request.key, 1091542117);
               this.socket.write(packet.array, 0, 4, (byte)0);
               request.unlinkOnSend();
               LruCache4.method11479(this.inFlightNormal, request, request.key);
               this.inFlightNormalCount = (this.highestOtherIndexId - 9075329) * -150234431;
               this.idleMillis = this.inFlightUrgentCount * -1014158201 + 1063457349;
            }

            for(int attempt = 0; attempt < 100; ++attempt) {
               int available = this.socket.readUnsignedByte(-1798690660);
               if(available < 0) {
                  throw new IOException();
               }

               if(available == 0) {
                  return true;
               }

               this.inFlightNormalCount = 0;
               byte headerSize = 0;
               if(this.currentRequest == null) {
                  headerSize = 8;
               } else if(this.highestOtherIndexId * 1583644273 == 0) {
                  headerSize = 1;
               }

               if(headerSize > 0) {
                  int count = headerSize - this.responseBuffer.offset;
                  if(count > available) {
                     count = available;
                  }

                  this.socket.read(this.masterTable.array, this.headerBuffer.offset, count, (byte)8);
                  if(this.xorKey != 0) {
                     // undo the stream's xor encryption
                     for(int i = 0; i < count; ++i) {
                        byte[] data = this.masterTable.array;
                        int position = i + this.masterTable.offset;
                        data[position] ^= this.xorKey;
                     }
                  }

                  RSBuffer header = this.responseBuffer;
                  header.offset += count;
                  if(this.headerBuffer.offset < headerSize) {
                     return true;
                  }

                  if(this.currentRequest == null) {
                     this.masterTable.offset = 0;
                     int archive = RSBuffer.getUnsignedByte(this.responseBuffer, (byte)-91);
                     int group = this.headerBuffer.method12332((byte)102);
                     int compression = RSBuffer.getUnsignedByte(this.masterTable, (byte)13);
                     int length = this.responseBuffer.getInt((short)-28270);
                     long key = group + (archive << 16);
                     GroupRequest request = (GroupRequest)this.queuedNormal.method11476(key);
                     this.currentIsUrgent = true;
                     if(request == null) {
                        request = (GroupRequest)this.inFlightUrgent.method11476(key);
                        this.currentIsUrgent = false;
                     }

                     if(request == null) {
                        throw new IOException();
                     }

                     int prefixSize = 5;
                     if(compression != 0) {
                        prefixSize = 9;
                     }

                     if(length < 0 || (long)length + prefixSize + request.padding > Integer.MAX_VALUE) {
                        throw new IOException();
                     }

                     this.currentRequest = request;
                     this.masterTable = new RSBuffer(this.currentRequest.padding + length + prefixSize);
                     this.masterTable.method12449(compression, (short)-21960);
                     this.headerBuffer.method12273(length, -1128280263);
                     this.blockPosition = -495184760;
                     this.responseBuffer.offset = 0;
                  } else if(this.pendingUrgentCount * -983773575 == 0) {
                     if(this.masterTable.array[0] == -1) {
                        this.lowestFlaggedIndexId = 1011843729;
                        this.headerBuffer.offset = 0;
                     } else {
                        this.currentRequest = null;
                     }
                  }
               } else {
                  int total = this.masterTable.array.length - this.currentRequest.padding;
                  int chunk = 512 - this.idleMillis * 1317225597;
                  if(chunk > total - this.responseBuffer.offset) {
                     chunk = total - this.responseBuffer.offset;
                  }

                  if(chunk > available) {
                     chunk = available;
                  }

                  this.socket.read(this.masterTable.array, this.masterTable.offset, chunk, (byte)10);
                  if(this.xorKey != 0) {
                     for(int i = 0; i < chunk; ++i) {
                        byte[] data = this.responseBuffer.array;
                        int position = i + this.headerBuffer.offset;
                        data[position] ^= this.xorKey;
                     }
                  }

                  RSBuffer payload = this.responseBuffer;
                  payload.offset += chunk;
                  this.inFlightNormalCount = this.inFlightUrgentCount * 1792071259 + -810047151 * chunk;
                  if(this.responseBuffer.offset == total) {
                     // archive 255, group 255: the master reference table
                     if(this.currentRequest.key == 16711935L) {
                        this.masterTable = this.masterTable;

                        for(int id = 0; id < 256; ++id) {
                           RSCacheIndex cacheIndex = this.waitingIndexes[id];
                           if(cacheIndex != null) {
                              this.readMasterEntry(cacheIndex, id, 6968583);
                           }
                        }
                     } else {
                        this.checksum.reset();
                        this.checksum.update(this.responseBuffer.array, 0, total);
                        int crc = (int)this.checksum.getValue();
                        if(this.currentRequest.crc != crc) {
                           try {
                              this.socket.close(-1058831479);
                           } catch (Exception ignored) {
                              ;
                           }

                           this.crcErrorCount = this.ioErrorCount * -410091187 + 1;
                           this.socket = null;
                           this.xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
                           return false;
                        }

                        this.ioErrorCount = 0;
                        this.ioErrorCount = 0;
                        this.currentRequest.index.method8884((int)(this.currentRequest.key & 65535L), this.masterTable.array, (this.currentRequest.key & 16711680L) == 16711680L, this.currentIsUrgent, -954013354);
                     }

                     RequestCompletion.onComplete(this.currentRequest);
                     if(this.currentIsUrgent) {
                        this.highestOtherIndexId = this.inFlightNormalCount * 1991505217 - -808680421;
                     } else {
                        this.inFlightNormalCount = this.idleMillis * -2011549555 - 1;
                     }

                     this.lowestFlaggedIndexId = 0;
                     this.currentRequest = null;
                     this.headerBuffer = null;
                  } else {
                     if(this.inFlightUrgentCount * -422077973 != 512) {
                        return true;
                     }

                     this.inFlightNormalCount = 0;
                  }
               }
            }

            return true;
         } catch (IOException e) {
            try {
               this.socket.close(-2053851391);
            } catch (Exception ignored) {
               ;
            }

            this.ioErrorCount = this.crcErrorCount * -1622630523 + 1;
            this.socket = null;
            return false;
         }
      }
   }

   /**
    * Installs a new socket and rewinds all transfer state so every unfinished request can be asked
    * for again. Any old socket is closed first, and the login state is sent on the new one. A
    * half-read response is dropped by clearing currentRequest and responseBuffer and rewinding the
    * header and block positions.
    */
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(Lsq;ZI)V",
      garbageValue = "231801779"
   )
   public void connect(AbstractSocket socket, boolean loggedIn, int garbage) {
      if(this.socket != null) {
         try {
            this.socket.close(-2106140582);
         } catch (Exception ignored) {
            ;
         }

         this.socket = null;
      }

      this.socket = socket;
      this.sendLoginState(loggedIn, -2037569314);
      // Without this rewind, a partly read header would be joined to bytes from the new stream and
      // misread as one header.
      this.headerBuffer.offset = 0;
      this.currentRequest = null;
      this.responseBuffer = null;
      this.blockPosition = 0;

      GroupRequest request;
      // Urgent in-flight requests return to the urgent pending map. The counts move with them so
      // the totals checked in process stay right.
      for(request = (GroupRequest)this.inFlightUrgent.method11474(); request != null; request = (GroupRequest)this.inFlightUrgent.method11474()) {
         LruCache4.method11479(this.pendingUrgent, request, request.key);
         ++this.pendingUrgentCount;
         --this.inFlightUrgentCount;
      }

      // Normal in-flight requests return to the queue and to the keyed map.
      for(request = (GroupRequest)this.inFlightNormal.method11474(); request != null; request = (GroupRequest)this.inFlightNormal.method11474()) {
         // addFirst places requests that were already sent ahead of normal requests that were
         // queued but never sent, so they go out first on the new connection.
         this.normalSendOrder.addFirst(request);
         LruCache4.method11479(this.queuedNormal, request, request.key);
         ++this.queuedNormalCount;
         --this.inFlightNormalCount;
      }

      // A nonzero xor key, set after a CRC mismatch, is announced with opcode 4 so it matches the
      // xor applied to incoming bytes. Zero means no xor and nothing is sent.
      if(this.xorKey != 0) {
         try {
            RSBuffer packet = new RSBuffer(4);
            // The key packet carries opcode 4 and then the xor key byte, and method12261 then
            // writes a zero to complete the four bytes sent below.
            packet.method12294(4, (short)-19182);
            packet.method12294(this.xorKey, (short)-29530);
            packet.method12261(0, 1680087208);
            this.socket.write(packet.array, 0, 4, (byte)-38);
         } catch (IOException e) {
            try {
               this.socket.close(-1896412131);
            } catch (Exception ignored) {
               ;
            }

            ++this.ioErrorCount;
            this.socket = null;
         }
      }

      // Restarting the clock here keeps time spent before connecting out of the idle limit.
      this.idleMillis = 0;
      this.lastStepTime = TransferClock.currentTimeMillis(-373546867);
   }

   /**
    * Instance form of the static requestGroup, with this as the manager. The locking,
    * de-duplication and count updates all happen there.
    */
   @ObfuscatedName("sy")
   @ObfuscatedSignature(
      signature = "(Lok;IIIBZ)V"
   )
   public void requestGroup(RSCacheIndex index, int archive, int group, int crc, byte padding, boolean urgent) {
      requestGroup(this, index, archive, group, crc, padding, urgent, -1674923453);
   }

   @ObfuscatedName("yo")
   @ObfuscatedSignature(
      signature = "(Lpa;Lok;IIIBZI)V",
      garbageValue = "-2140838067"
   )
   public static void requestGroup(CacheServerConnection manager, RSCacheIndex index, int archive, int group, int crc, byte padding, boolean urgent, int garbage) {
      if(manager == null) {
         manager.requestGroup(index, archive, archive, archive, padding, urgent, archive);
      }

      // Synchronizing on manager makes a lookup, its matching insert and the count change happen
      // as one step for every caller that takes the same lock, moveToFront included.
      synchronized(manager) {
         // opaque never changes, and -1674923453 is below -280088152, so the promotion test
         // further down depends only on urgent.
         int opaque = -1674923453;
         // Example: archive 2 and group 10 give 10 + (2 << 16) = 131082. The group sits in the low
         // 16 bits and the archive in the bits above them.
         long key = group + (archive << 16);
         // A key already pending, in flight or queued is not added again.
         GroupRequest request = (GroupRequest)manager.pendingUrgent.method11471(key);
         if(request == null) {
            request = (GroupRequest)manager.inFlightUrgent.method11471(key);
            if(request == null) {
               request = (GroupRequest)manager.queuedNormal.method11471(key);
               if(request != null) {
                  // An urgent request for a key still queued at normal priority moves it to the
                  // urgent pending map, and the counts follow.
                  if(opaque < -280088152 && urgent) {
                     request.unlinkFromQueue();
                     LruCache4.method11479(manager.pendingUrgent, request, key);
                     --manager.queuedNormalCount;
                     ++manager.pendingUrgentCount;
                  }
               } else {
                  // Only a normal request is turned away when the key is already in flight at
                  // normal priority. An urgent one is issued again.
                  if(!urgent) {
                     request = (GroupRequest)manager.inFlightNormal.method11471(key);
                     if(request != null) {
                        return;
                     }
                  }

                  // A new request records three things: the index that will receive the data, the
                  // crc the payload must match, and the padding that sizes the response buffer.
                  request = new GroupRequest();
                  request.index = index;
                  request.crc = crc;
                  request.padding = padding;
                  if(urgent) {
                     LruCache4.method11479(manager.pendingUrgent, request, key);
                     ++manager.pendingUrgentCount;
                  } else {
                     // Normal requests keep their order in normalSendOrder and their lookup in
                     // queuedNormal, and both must change together.
                     manager.normalSendOrder.addLast(request);
                     LruCache4.method11479(manager.queuedNormal, request, key);
                     ++manager.queuedNormalCount;
                  }
               }
            }
         }

         return;
      }
   }

   /**
    * Stores archive in Group16Archive.archive and at once caches the file count that ArchiveUtils
    * gives for group 16 of it, so the two static fields always describe the same archive.
    */
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lpq;I)V",
      garbageValue = "92155993"
   )
   public static void setGroup16Archive(RSAbstractArchive archive, int garbage) {
      Group16Archive.archive = archive;
      Group16Archive.fileCount = ArchiveUtils.getGroupFileCount(Group16Archive.archive, 16, -1750448679);
   }

   /**
    * Promotes a normal request that has not been sent yet to the head of normalSendOrder. The next
    * process call then sends it before the rest of the normal queue, though still after any urgent
    * sends. A key that is unknown, urgent or already sent is left untouched. The counts do not
    * change because the request stays queued.
    */
   @ObfuscatedName("cw")
   @ObfuscatedSignature(
      signature = "(Lpa;III)V",
      garbageValue = "72025246"
   )
   public static void moveToFront(CacheServerConnection manager, int archive, int group, int garbage) {
      if(manager == null) {
         manager.moveToFront(archive, archive, archive);
      }

      synchronized(manager) {
         int marker = 72025246;
         long key = group + (archive << 16);
         GroupRequest request = (GroupRequest)manager.queuedNormal.method11471(key);
         if(request != null) {
            manager.normalSendOrder.addFirst(request);
         }

      }
   }

   /**
    * Same behavior as the instance closeSocket, applied to the given manager. Requests stay in
    * their maps, so the next connect re-sends the ones that were in flight.
    */
   @ObfuscatedName("ft")
   @ObfuscatedSignature(
      signature = "(Lpa;S)V"
   )
   public static void closeSocket(CacheServerConnection manager, short guard) {
      if(manager == null) {
         manager.closeSocket(guard);
      }

      if(manager.socket != null) {
         if(guard == 3318) {
            return;
         }

         try {
            manager.socket.close(-1277528432);
         } catch (Exception ignored) {
            ;
         }

         manager.socket = null;
      }

   }

   /**
    * Reports progress for the group being received. It returns 0 when the key is not the current
    * request, and otherwise offset * 99 / total + 1, where total excludes padding. Example: a
    * 1012-byte buffer with padding 3 has a total of 1009. At offset 504, 504 * 99 / 1009 = 49, so
    * the result is 50, and at offset 1009 the result is 100. Groups that are queued, or in flight
    * but not yet being read, report 0.
    */
   @ObfuscatedName("fu")
   @ObfuscatedSignature(
      signature = "(Lpa;III)I",
      garbageValue = "1504854630"
   )
   public static int downloadPercent(CacheServerConnection manager, int archive, int group, int garbage) {
      if(manager == null) {
         return manager.downloadPercent(archive, archive, archive);
      }

      long key = (archive << 16) + group;
      return manager.currentRequest != null && key == manager.currentRequest.key?manager.responseBuffer.offset * 99 / (manager.responseBuffer.array.length - manager.currentRequest.padding) + 1:0;
   }

   /**
    * Meant to be called repeatedly. Each call does a bounded amount of work and returns true while
    * the transfer is healthy or idle. It returns false once the socket is gone, whether it was
    * dropped in an earlier call or in this one.
    */
   @ObfuscatedName("rr")
   @ObfuscatedSignature(
      signature = "(Lpa;B)Z"
   )
   public static boolean process(CacheServerConnection manager, byte garbage) {
      if(manager == null) {
         manager.process(garbage);
      }

      long now = TransferClock.currentTimeMillis(-373546867);
      int elapsed = (int)(now - manager.lastStepTime);
      manager.lastStepTime = now;
      // With this cap a single long stall adds at most 200 ms toward the 30000 ms idle limit.
      if(elapsed > 200) {
         elapsed = 200;
      }

      // idleMillis grows by the capped step on every call and is zeroed only when bytes are
      // available, so it measures the time without incoming data.
      manager.idleMillis += elapsed;
      // With nothing pending, queued or in flight there is nothing to do, so this reports success
      // even without a socket.
      if(manager.inFlightNormalCount == 0 && manager.inFlightUrgentCount == 0 && manager.queuedNormalCount == 0 && manager.pendingUrgentCount == 0) {
         return true;
      } else if(manager.socket == null) {
         // Work is outstanding but there is no socket, so false signals that nothing can move
         // until connect installs one.
         return false;
      } else {
         try {
            // idleMillis is zeroed whenever bytes are available. So 30 seconds with no incoming
            // data while work is outstanding drops the connection.
            if(manager.idleMillis > 30000) {
               throw new IOException();
            }

            // At most 200 urgent requests are in flight at once. Each is sent as a 4-byte packet
            // with opcode 1 and the key, then moved from the pending map to the in-flight map.
            while(manager.inFlightUrgentCount < 200 && manager.pendingUrgentCount > 0) {
               // Each pending urgent request is written as soon as it is taken. The decrement and
               // increment below keep the two counts in step with the move from pendingUrgent to
               // inFlightUrgent.
               GroupRequest request = (GroupRequest)manager.pendingUrgent.method11474();
               RSBuffer packet = new RSBuffer(4);
               packet.method12294(1, (short)-4106);
               RSBuffer.method12535(packet, (int)request.key, 1091542117);
               manager.socket.write(packet.array, 0, 4, (byte)-105);
               LruCache4.method11479(manager.inFlightUrgent, request, request.key);
               --manager.pendingUrgentCount;
               ++manager.inFlightUrgentCount;
            }

            // Normal requests go out in queue order with opcode 0, under the same 200 limit. They
            // are sent after the urgent loop in each call.
            while(manager.inFlightNormalCount < 200 && manager.queuedNormalCount > 0) {
               // The head of normalSendOrder goes first. Requests therefore leave in the order
               // requestGroup appended them, except those that moveToFront or connect placed at
               // the head.
               GroupRequest request = (GroupRequest)manager.normalSendOrder.getFirst();
               RSBuffer packet = new RSBuffer(4);
               packet.method12294(0, (short)-5283);
               RSBuffer.method12535(packet, (int)request.key, 1091542117);
               manager.socket.write(packet.array, 0, 4, (byte)0);
               request.unlinkFromQueue();
               LruCache4.method11479(manager.inFlightNormal, request, request.key);
               --manager.queuedNormalCount;
               ++manager.inFlightNormalCount;
            }

            // At most 100 reads per call, which bounds the work done in one call even while data
            // keeps arriving.
            for(int attempt = 0; attempt < 100; ++attempt) {
               // A negative count means the stream has ended.
               int available = manager.socket.available(-1798690660);
               if(available < 0) {
                  throw new IOException();
               }

               if(available == 0) {
                  return true;
               }

               manager.idleMillis = 0;
               byte headerSize = 0;
               // A new response starts with an 8-byte header, read below in this order: archive
               // byte, group short, compression byte, length int.
               if(manager.currentRequest == null) {
                  headerSize = 8;
               } else if(manager.blockPosition * 1583644273 == 0) {
                  headerSize = 1;
               }

               if(headerSize > 0) {
                  // A header split across reads is built up over several calls. Example: with 3
                  // bytes available for an 8-byte header, 3 are read and the offset stays below 8,
                  // so the call returns and the next call asks for the remaining 5.
                  int count = headerSize - manager.headerBuffer.offset;
                  if(count > available) {
                     count = available;
                  }

                  manager.socket.read(manager.headerBuffer.array, manager.headerBuffer.offset, count, (byte)8);
                  if(manager.xorKey != 0) {
                     // undo the stream's xor encryption
                     for(int i = 0; i < count; ++i) {
                        byte[] data = manager.headerBuffer.array;
                        int position = i + manager.headerBuffer.offset;
                        data[position] ^= manager.xorKey;
                     }
                  }

                  RSBuffer header = manager.headerBuffer;
                  header.offset += count;
                  if(manager.headerBuffer.offset < headerSize) {
                     return true;
                  }

                  if(manager.currentRequest == null) {
                     // Rewinding to the start lets the fields be read in the order they arrived.
                     manager.headerBuffer.offset = 0;
                     int archive = RSBuffer.getUnsignedByte(manager.headerBuffer, (byte)-91);
                     int group = manager.headerBuffer.getUnsignedShort((byte)102);
                     int compression = RSBuffer.getUnsignedByte(manager.headerBuffer, (byte)13);
                     int length = manager.headerBuffer.getInt((short)-28270);
                     long key = group + (archive << 16);
                     // Urgent in-flight requests are matched first. currentIsUrgent records which
                     // map held the request, so the matching in-flight count is decremented on
                     // completion.
                     GroupRequest request = (GroupRequest)manager.inFlightUrgent.method11471(key);
                     manager.currentIsUrgent = true;
                     if(request == null) {
                        request = (GroupRequest)manager.inFlightNormal.method11471(key);
                        manager.currentIsUrgent = false;
                     }

                     // A header for a key that was never requested has no place to go, so the
                     // connection is dropped.
                     if(request == null) {
                        throw new IOException();
                     }

                     // The prefix is the compression byte plus the four-byte length, both written
                     // locally below. A compressed group carries four more bytes from the stream,
                     // so the prefix becomes 9. Example: length 1000, compression 2 and padding 3
                     // give a 1012-byte buffer. The last 3 bytes stay zero and are never received
                     // or checksummed.
                     int prefixSize = 5;
                     if(compression != 0) {
                        prefixSize = 9;
                     }

                     // The sum is done in long so a length near Integer.MAX_VALUE cannot wrap into
                     // a small or negative buffer size. A negative length is rejected for the same
                     // reason.
                     if(length < 0 || (long)length + prefixSize + request.padding > Integer.MAX_VALUE) {
                        throw new IOException();
                     }

                     manager.currentRequest = request;
                     manager.responseBuffer = new RSBuffer(length + prefixSize + manager.currentRequest.padding);
                     manager.responseBuffer.method12294(compression, (short)-21960);
                     manager.responseBuffer.method12262(length, -1128280263);
                     manager.blockPosition = -495184760;
                     // Rewinding lets the same eight-byte buffer collect the next marker or the
                     // next header.
                     manager.headerBuffer.offset = 0;
                  } else if(manager.blockPosition * 1583644273 == 0) {
                     // A marker of -1 continues the current response. Any other value abandons it,
                     // so the following bytes are read as a new 8-byte header.
                     if(manager.headerBuffer.array[0] == -1) {
                        manager.blockPosition = 1011843729;
                        manager.headerBuffer.offset = 0;
                     } else {
                        manager.currentRequest = null;
                     }
                  }
               } else {
                  // Example: a 1012-byte buffer with padding 3 is complete once its offset reaches
                  // 1009.
                  int total = manager.responseBuffer.array.length - manager.currentRequest.padding;
                  // Each read stops at whichever comes first: the block boundary, the payload end
                  // or the bytes available. This keeps the marker byte out of the payload.
                  int chunk = 512 - manager.blockPosition * 1583644273;
                  if(chunk > total - manager.responseBuffer.offset) {
                     chunk = total - manager.responseBuffer.offset;
                  }

                  if(chunk > available) {
                     chunk = available;
                  }

                  manager.socket.read(manager.responseBuffer.array, manager.responseBuffer.offset, chunk, (byte)10);
                  if(manager.xorKey != 0) {
                     for(int i = 0; i < chunk; ++i) {
                        byte[] data = manager.responseBuffer.array;
                        int position = i + manager.responseBuffer.offset;
                        data[position] ^= manager.xorKey;
                     }
                  }

                  RSBuffer payload = manager.responseBuffer;
                  payload.offset += chunk;
                  manager.blockPosition += 1011843729 * chunk;
                  if(total == manager.responseBuffer.offset) {
                     // archive 255, group 255: the master reference table
                     if(manager.currentRequest.key == 16711935L) {
                        // The master table is kept here instead of being passed to an index. Each
                        // index registered in waitingIndexes then reads its crc and version from it.
                        manager.masterTable = manager.responseBuffer;

                        for(int id = 0; id < 256; ++id) {
                           RSCacheIndex cacheIndex = manager.waitingIndexes[id];
                           if(cacheIndex != null) {
                              manager.readMasterEntry(cacheIndex, id, 6968583);
                           }
                        }
                     } else {
                        // The checksum covers the received bytes and the local prefix, and
                        // excludes the trailing padding.
                        manager.checksum.reset();
                        manager.checksum.update(manager.responseBuffer.array, 0, total);
                        int crc = (int)manager.checksum.getValue();
                        // On a mismatch the connection is dropped and a new xor key from 1 to 255
                        // is chosen. The byte cast can make the key negative but never zero, so
                        // the next connection always uses xor.
                        if(crc != manager.currentRequest.crc) {
                           try {
                              manager.socket.close(-1058831479);
                           } catch (Exception ignored) {
                              ;
                           }

                           ++manager.crcErrorCount;
                           manager.socket = null;
                           manager.xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
                           return false;
                        }

                        // A group that arrives intact clears both failure counters.
                        manager.crcErrorCount = 0;
                        manager.ioErrorCount = 0;
                        // The low 16 bits of the key are the group. The flag is set when the
                        // archive bits are 255.
                        manager.currentRequest.index.method8884((int)(manager.currentRequest.key & 65535L), manager.responseBuffer.array, (manager.currentRequest.key & 16711680L) == 16711680L, manager.currentIsUrgent, -954013354);
                     }

                     // RequestCompletion.onComplete runs for every finished response, the master
                     // table included, before the matching in-flight count drops.
                     RequestCompletion.onComplete(manager.currentRequest);
                     if(manager.currentIsUrgent) {
                        --manager.inFlightUrgentCount;
                     } else {
                        --manager.inFlightNormalCount;
                     }

                     // Clearing these makes the next byte the start of a header. The master table
                     // survives the null here because masterTable still refers to that buffer.
                     manager.blockPosition = 0;
                     manager.currentRequest = null;
                     manager.responseBuffer = null;
                  } else {
                     // A block that is not full here means the stream ran out of bytes, so wait
                     // for the next call. A full block resets the count so the next byte is read
                     // as a marker.
                     if(manager.blockPosition * 1583644273 != 512) {
                        return true;
                     }

                     manager.blockPosition = 0;
                  }
               }
            }

            // Reaching this point means 100 reads were done in one call. Bytes still waiting on
            // the socket are left for the next call.
            return true;
         } catch (IOException e) {
            try {
               manager.socket.close(-2053851391);
            } catch (Exception ignored) {
               ;
            }

            // Any I/O failure drops the socket and counts toward ioErrorCount. Requests survive it,
            // and connect sends them again on the next connection.
            ++manager.ioErrorCount;
            manager.socket = null;
            return false;
         }
      }
   }

   /**
    * Ties an index to its id in the master table. The guard and range checks run first, and then
    * the table entry is either read at once or requested.
    */
   @ObfuscatedName("ry")
   @ObfuscatedSignature(
      signature = "(Lpa;Lok;IB)V"
   )
   public static void registerIndex(CacheServerConnection manager, RSCacheIndex index, int archiveId, byte guard) {
      if(manager == null) {
         manager.registerIndex(index, archiveId, guard);
      }

      // An index with field4454 set and field4456 clear must have an id above the bound in
      // highestOtherIndexId, and it may lower lowestFlaggedIndexId. Every other index must sit
      // below the bound in lowestFlaggedIndexId, and it may raise highestOtherIndexId. A
      // registration that breaks this throws before any request is made. A nonzero guard can
      // return early, leaving the bounds unchanged.
      if(index.field4454 && !index.field4456) {
         if(guard != 0) {
            return;
         }

         if(archiveId <= manager.highestOtherIndexId * 1230184665) {
            throw new RuntimeException("");
         }

         if(archiveId < manager.lowestFlaggedIndexId * -1123849549) {
            manager.lowestFlaggedIndexId = archiveId * 247682171;
         }
      } else {
         if(archiveId >= manager.lowestFlaggedIndexId * -1123849549) {
            throw new RuntimeException("");
         }

         if(archiveId > manager.highestOtherIndexId * 1230184665) {
            if(guard != 0) {
               return;
            }

            manager.highestOtherIndexId = archiveId * -15769751;
         }
      }

      // If the master table is already held, the entry is read at once. Otherwise the table is
      // requested urgently and the index is stored to be filled when it arrives. Repeated
      // registrations ask for the same key, which requestGroup does not add twice.
      if(manager.masterTable != null) {
         // A nonzero guard skips the read even when the table is already held.
         if(guard == 0) {
            manager.readMasterEntry(index, archiveId, 353929039);
         }
      } else {
         // The request uses archive RSIndexType.reference.id, group 255, crc 0, padding 0 and
         // urgent priority. A crc of 0 does no harm when the response key is 16711935, because
         // process skips the checksum for that key.
         requestGroup(manager, (RSCacheIndex)null, RSIndexType.reference.id, 255, 0, (byte)0, true, -1116972936);
         // waitingIndexes has 256 slots, so an archiveId outside 0 to 255 throws
         // ArrayIndexOutOfBoundsException here, after the table request is already queued. Only
         // the last index registered for a given id is kept.
         manager.waitingIndexes[archiveId] = index;
      }

   }
}

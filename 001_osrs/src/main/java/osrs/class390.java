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
public class class390 {

   /**
    * Count of normal-priority requests queued but not yet sent.
    */
   @ObfuscatedName("aa")
   @ObfuscatedGetter(
      intValue = 578012545
   )
   int field4897 = 0;
   /**
    * Master reference table: a 5-byte header, then 8 bytes per index.
    */
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "Lvy;"
   )
   RSBuffer field4901;
   /**
    * Count of urgent requests not yet sent.
    */
   @ObfuscatedName("ac")
   @ObfuscatedGetter(
      intValue = -315141703
   )
   int field4887 = 0;
   /**
    * Milliseconds since bytes last arrived. Past 30000 the connection is dropped.
    */
   @ObfuscatedName("ae")
   @ObfuscatedGetter(
      intValue = -1096464379
   )
   int field4892 = 0;
   /**
    * Normal-priority requests not yet sent, by key. Mirrors field4890.
    */
   @ObfuscatedName("af")
   @ObfuscatedSignature(
      signature = "Lub;"
   )
   LruCache4 field4906 = new LruCache4(4096);
   /**
    * Request whose response is being read. Null between responses.
    */
   @ObfuscatedName("ag")
   @ObfuscatedSignature(
      signature = "Lpc;"
   )
   class392 field4896;
   /**
    * Buffer for the current response: compression byte, length, data and trailing padding.
    */
   @ObfuscatedName("ai")
   @ObfuscatedSignature(
      signature = "Lvy;"
   )
   RSBuffer field4898;
   /**
    * Indexes by id, waiting for the master table to arrive.
    */
   @ObfuscatedName("aj")
   @ObfuscatedSignature(
      signature = "[Lok;"
   )
   RSCacheIndex[] field4879 = new RSCacheIndex[256];
   /**
    * Normal-priority requests sent and awaiting a response, by key.
    */
   @ObfuscatedName("ak")
   @ObfuscatedSignature(
      signature = "Lub;"
   )
   LruCache4 field4886 = new LruCache4(4096);
   /**
    * Count of normal-priority requests in flight.
    */
   @ObfuscatedName("al")
   @ObfuscatedGetter(
      intValue = -150234431
   )
   int field4894 = 0;
   /**
    * Null while disconnected.
    */
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "Lsq;"
   )
   AbstractSocket field4883;
   /**
    * Reused for every group and reset before each use.
    */
   @ObfuscatedName("ap")
   CRC32 field4900 = new CRC32();
   /**
    * Send order of normal-priority requests.
    */
   @ObfuscatedName("aq")
   @ObfuscatedSignature(
      signature = "Lpn;"
   )
   DualNodeList field4890 = new DualNodeList();
   /**
    * Progress through the current 512-byte block of a response.
    */
   @ObfuscatedName("ar")
   int field4899 = 0;
   /**
    * Count of urgent requests in flight.
    */
   @ObfuscatedName("as")
   @ObfuscatedGetter(
      intValue = -1574586861
   )
   int field4889 = 0;
   /**
    * Urgent requests not yet sent, by key.
    */
   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "Lub;"
   )
   LruCache4 field4893 = new LruCache4(4096);
   /**
    * Urgent requests sent and awaiting a response, by key.
    */
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "Lub;"
   )
   LruCache4 field4888 = new LruCache4(32);
   /**
    * True when the current response was matched in field4888.
    */
   @ObfuscatedName("av")
   boolean field4895;
   /**
    * Holds a response header and is reused for one-byte block markers.
    */
   @ObfuscatedName("aw")
   @ObfuscatedSignature(
      signature = "Lvy;"
   )
   RSBuffer field4881 = new RSBuffer(8);
   /**
    * Time of the last connect or method9005 step.
    */
   @ObfuscatedName("ax")
   @ObfuscatedGetter(
      longValue = 4500052521144206431L
   )
   long field4885;
   /**
    * CRC mismatches since the last good group.
    */
   @ObfuscatedName("bb")
   @ObfuscatedGetter(
      intValue = 94194841
   )
   public int field4902 = 0;
   @ObfuscatedName("bh")
   int field4904 = -1265555835;
   @ObfuscatedName("bu")
   int field4884 = 15769751;
   /**
    * Xor key for incoming bytes. Zero means none.
    */
   @ObfuscatedName("bw")
   byte field4905 = 0;
   @ObfuscatedName("bx")
   @ObfuscatedGetter(
      intValue = 794022525
   )
   public int field4907 = 0;

   @ObfuscatedName("ac")
   public void method9017(short guard) {
      if(this.field4883 != null) {
         if(guard == 3318) {
            return;
         }

         try {
            this.field4883.close(-1277528432);
         } catch (Exception ignored) {
            ;
         }

         this.field4883 = null;
      }

   }

   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "(Lok;II)V",
      garbageValue = "6968583"
   )
   void method8977(RSCacheIndex index, int archiveId, int garbage) {
      // each archive has an 8 byte entry after the 5 byte header of the reference table
      this.field4901.offset = archiveId * 8 + 5;
      // An id past the end of the table has no entry. That is an error unless index.field4454 is
      // set, in which case method8863 handles it.
      if(this.field4901.offset >= this.field4901.array.length) {
         if(!index.field4454) {
            throw new RuntimeException("");
         }

         index.resetState((short)9665);
      } else {
         // Each entry is a crc int followed by a version int.
         int crc = this.field4901.getInt((short)-16605);
         int version = this.field4901.getInt((short)-21677);
         index.requestIndex(crc, version, -2080316251);
      }

   }

   @ObfuscatedName("ae")
   void method9012(int archive, int group, int garbage) {
      synchronized(this) {
         int marker = 72025246;
         long key = group + (archive << 16);
         class392 request = (class392)this.field4888.method11476(key);
         if(request != null) {
            this.field4890.insertFirst(request);
         }

      }
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(ZI)V",
      garbageValue = "-1932547567"
   )
   public void method8973(boolean loggedIn, int garbage) {
      if(this.field4883 != null) {
         try {
            RSBuffer packet = new RSBuffer(4);
            if(loggedIn) {
               packet.method12294(2, (short)-9307);
            } else {
               packet.method12294(3, (short)-9307);
            }

            RSBuffer.method12535(packet, 0, 1091542117);
            this.field4883.write(packet.array, 0, 4, (byte)-113);
         } catch (IOException e) {
            try {
               this.field4883.close(-2040701618);
            } catch (Exception ignored) {
               ;
            }

            ++this.field4907;
            this.field4883 = null;
         }
      }

   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(Lok;IIIBZI)V"
   )
   void method9009(RSCacheIndex index, int archive, int group, int crc, byte padding, boolean urgent, int garbage) {
      synchronized(this) {
         int opaque = -1674923453;
         long key = group + (archive << 16);
         class392 request = (class392)this.field4886.method11476(key);
         if(request == null) {
            request = (class392)this.field4888.method11471(key);
            if(request == null) {
               request = (class392)this.field4893.method11478(key);
               if(request != null) {
                  if(opaque < -280088152 && urgent) {
                     request.method11087();
                     LruCache4.method11479(this.field4893, request, key);
                     this.field4889 = (this.field4899 - 9075329) * -1574586861;
                     this.field4899 = this.field4897 * 9075329 - 37657463;
                  }
               } else {
                  if(!urgent) {
                     request = (class392)this.field4886.method11478(key);
                     if(request != null) {
                        return;
                     }
                  }

                  request = new class392();
                  request.field4910 = index;
                  request.field4912 = crc;
                  request.field4909 = padding;
                  if(urgent) {
                     LruCache4.method11479(this.field4886, request, key);
                     this.field4904 -= 37657463;
                  } else {
                     this.field4890.addLast(request);
                     LruCache4.method11479(this.field4906, request, key);
                     this.field4894 = (this.field4884 + 9075329) * -150234431;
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
   void method9006(RSCacheIndex index, int archiveId, byte guard) {
      if(index.field4456 && !index.field4454) {
         if(guard != 0) {
            return;
         }

         if(archiveId <= this.field4887 * -286631903) {
            throw new RuntimeException("");
         }

         if(archiveId < this.field4894 * 1612998259) {
            this.field4884 = archiveId * 247682171;
         }
      } else {
         if(archiveId >= this.field4894 * 1612998259) {
            throw new RuntimeException("");
         }

         if(archiveId > this.field4894 * 709231641) {
            if(guard != 0) {
               return;
            }

            this.field4899 = archiveId * -15769751;
         }
      }

      if(this.field4901 != null) {
         if(guard == 0) {
            this.method8977(index, archiveId, 353929039);
         }
      } else {
         method8980(this, (RSCacheIndex)null, RSIndexType.reference.id, 255, 0, (byte)0, true, -1116972936);
         this.field4879[archiveId] = index;
      }

   }

   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "(ZZS)I",
      garbageValue = "129"
   )
   public int method8983(boolean flag, boolean otherFlag, short garbage) {
      int total = 0;
      total += this.field4889;
      total += this.field4887;
      return total;
   }

   @ObfuscatedName("ax")
   int method9014(int archive, int group, int garbage) {
      long key = (archive << 16) + group;
      // download progress of the current response in percent
      return this.field4896 != null && key == this.field4896.field5512?this.field4881.offset * 99 / (this.field4901.array.length - this.field4896.field4909) + 1:0;
   }

   @ObfuscatedName("ay")
   public boolean method9004(byte garbage) {
      long now = class38.method754(-373546867);
      int elapsed = (int)(now - this.field4885);
      this.field4885 = now;
      if(elapsed > 200) {
         elapsed = 200;
      }

      this.field4892 = this.field4897 * 9075329 + elapsed * -1884011315;
      if(this.field4894 == 0 && this.field4894 * 1411148243 == 0 && this.field4889 * 98064539 == 0 && this.field4887 * -315141703 == 0) {
         return true;
      } else if(this.field4883 == null) {
         return false;
      } else {
         try {
            if(this.field4892 > 30000) {
               throw new IOException();
            }

            while(this.field4894 * 1411148243 < 200 && this.field4889 * 1097138819 > 0) {
               class392 request = (class392)this.field4886.method11475();
               RSBuffer packet = new RSBuffer(4);
               packet.method12449(1, (short)-4106);
               RSBuffer.method12535(packet, (int)request.field5512, 1091542117);
               this.field4883.write(packet.array, 0, 4, (byte)-105);
               LruCache4.method11479(this.field4886, request, request.field5512);
               this.field4899 = this.field4887 * -37657463 - -37657463;
               this.field4884 = this.field4892 * -1884011315 - 808680421;
            }

            while(this.field4894 * -150234431 < 200 && this.field4887 * 207361545 > 0) {
               class392 request = (class392)this.field4890.peekFirst();
               RSBuffer packet = new RSBuffer(4);
               packet.method12449(0, (short)-5283);
               RSBuffer.method12535(packet, (int)request.field5512, 1091542117);
               this.field4883.write(packet.array, 0, 4, (byte)0);
               request.method11090();
               LruCache4.method11479(this.field4886, request, request.field5512);
               this.field4894 = (this.field4884 - 9075329) * -150234431;
               this.field4892 = this.field4889 * -1014158201 + 1063457349;
            }

            for(int attempt = 0; attempt < 100; ++attempt) {
               int available = this.field4883.readUnsignedByte(-1798690660);
               if(available < 0) {
                  throw new IOException();
               }

               if(available == 0) {
                  return true;
               }

               this.field4894 = 0;
               byte headerSize = 0;
               if(this.field4896 == null) {
                  headerSize = 8;
               } else if(this.field4884 * 1583644273 == 0) {
                  headerSize = 1;
               }

               if(headerSize > 0) {
                  int count = headerSize - this.field4898.offset;
                  if(count > available) {
                     count = available;
                  }

                  this.field4883.read(this.field4901.array, this.field4881.offset, count, (byte)8);
                  if(this.field4905 != 0) {
                     // undo the stream's xor encryption
                     for(int i = 0; i < count; ++i) {
                        byte[] data = this.field4901.array;
                        int position = i + this.field4901.offset;
                        data[position] ^= this.field4905;
                     }
                  }

                  RSBuffer header = this.field4898;
                  header.offset += count;
                  if(this.field4881.offset < headerSize) {
                     return true;
                  }

                  if(this.field4896 == null) {
                     this.field4901.offset = 0;
                     int archive = RSBuffer.getUnsignedByte(this.field4898, (byte)-91);
                     int group = this.field4881.method12332((byte)102);
                     int compression = RSBuffer.getUnsignedByte(this.field4901, (byte)13);
                     int length = this.field4898.getInt((short)-28270);
                     long key = group + (archive << 16);
                     class392 request = (class392)this.field4906.method11476(key);
                     this.field4895 = true;
                     if(request == null) {
                        request = (class392)this.field4888.method11476(key);
                        this.field4895 = false;
                     }

                     if(request == null) {
                        throw new IOException();
                     }

                     int prefixSize = 5;
                     if(compression != 0) {
                        prefixSize = 9;
                     }

                     if(length < 0 || (long)length + prefixSize + request.field4909 > Integer.MAX_VALUE) {
                        throw new IOException();
                     }

                     this.field4896 = request;
                     this.field4901 = new RSBuffer(this.field4896.field4909 + length + prefixSize);
                     this.field4901.method12449(compression, (short)-21960);
                     this.field4881.method12273(length, -1128280263);
                     this.field4899 = -495184760;
                     this.field4898.offset = 0;
                  } else if(this.field4887 * -983773575 == 0) {
                     if(this.field4901.array[0] == -1) {
                        this.field4904 = 1011843729;
                        this.field4881.offset = 0;
                     } else {
                        this.field4896 = null;
                     }
                  }
               } else {
                  int total = this.field4901.array.length - this.field4896.field4909;
                  int chunk = 512 - this.field4892 * 1317225597;
                  if(chunk > total - this.field4898.offset) {
                     chunk = total - this.field4898.offset;
                  }

                  if(chunk > available) {
                     chunk = available;
                  }

                  this.field4883.read(this.field4901.array, this.field4901.offset, chunk, (byte)10);
                  if(this.field4905 != 0) {
                     for(int i = 0; i < chunk; ++i) {
                        byte[] data = this.field4898.array;
                        int position = i + this.field4881.offset;
                        data[position] ^= this.field4905;
                     }
                  }

                  RSBuffer payload = this.field4898;
                  payload.offset += chunk;
                  this.field4894 = this.field4889 * 1792071259 + -810047151 * chunk;
                  if(this.field4898.offset == total) {
                     // archive 255, group 255: the master reference table
                     if(this.field4896.field5512 == 16711935L) {
                        this.field4901 = this.field4901;

                        for(int id = 0; id < 256; ++id) {
                           RSCacheIndex cacheIndex = this.field4879[id];
                           if(cacheIndex != null) {
                              this.method8977(cacheIndex, id, 6968583);
                           }
                        }
                     } else {
                        this.field4900.reset();
                        this.field4900.update(this.field4898.array, 0, total);
                        int crc = (int)this.field4900.getValue();
                        if(this.field4896.field4912 != crc) {
                           try {
                              this.field4883.close(-1058831479);
                           } catch (Exception ignored) {
                              ;
                           }

                           this.field4902 = this.field4907 * -410091187 + 1;
                           this.field4883 = null;
                           this.field4905 = (byte)((int)(Math.random() * 255.0D + 1.0D));
                           return false;
                        }

                        this.field4907 = 0;
                        this.field4907 = 0;
                        this.field4896.field4910.method8884((int)(this.field4896.field5512 & 65535L), this.field4901.array, (this.field4896.field5512 & 16711680L) == 16711680L, this.field4895, -954013354);
                     }

                     class499.method11035(this.field4896);
                     if(this.field4895) {
                        this.field4884 = this.field4894 * 1991505217 - -808680421;
                     } else {
                        this.field4894 = this.field4892 * -2011549555 - 1;
                     }

                     this.field4904 = 0;
                     this.field4896 = null;
                     this.field4881 = null;
                  } else {
                     if(this.field4889 * -422077973 != 512) {
                        return true;
                     }

                     this.field4894 = 0;
                  }
               }
            }

            return true;
         } catch (IOException e) {
            try {
               this.field4883.close(-2053851391);
            } catch (Exception ignored) {
               ;
            }

            this.field4907 = this.field4902 * -1622630523 + 1;
            this.field4883 = null;
            return false;
         }
      }
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(Lsq;ZI)V",
      garbageValue = "231801779"
   )
   public void method8982(AbstractSocket socket, boolean loggedIn, int garbage) {
      if(this.field4883 != null) {
         try {
            this.field4883.close(-2106140582);
         } catch (Exception ignored) {
            ;
         }

         this.field4883 = null;
      }

      this.field4883 = socket;
      this.method8973(loggedIn, -2037569314);
      this.field4881.offset = 0;
      this.field4896 = null;
      this.field4898 = null;
      this.field4899 = 0;

      class392 request;
      // Urgent in-flight requests return to the urgent pending map. The counts move with them so
      // the totals checked in method9005 stay right.
      for(request = (class392)this.field4888.method11474(); request != null; request = (class392)this.field4888.method11474()) {
         LruCache4.method11479(this.field4893, request, request.field5512);
         ++this.field4887;
         --this.field4889;
      }

      // Normal in-flight requests return to the queue and to the keyed map.
      for(request = (class392)this.field4886.method11474(); request != null; request = (class392)this.field4886.method11474()) {
         this.field4890.addFirst(request);
         LruCache4.method11479(this.field4906, request, request.field5512);
         ++this.field4897;
         --this.field4894;
      }

      // A nonzero xor key, set after a CRC mismatch, is announced with opcode 4 so it matches the
      // xor applied to incoming bytes. Zero means no xor and nothing is sent.
      if(this.field4905 != 0) {
         try {
            RSBuffer packet = new RSBuffer(4);
            packet.method12294(4, (short)-19182);
            packet.method12294(this.field4905, (short)-29530);
            packet.method12261(0, 1680087208);
            this.field4883.write(packet.array, 0, 4, (byte)-38);
         } catch (IOException e) {
            try {
               this.field4883.close(-1896412131);
            } catch (Exception ignored) {
               ;
            }

            ++this.field4907;
            this.field4883 = null;
         }
      }

      // Restarting the clock here keeps time spent before connecting out of the idle limit.
      this.field4892 = 0;
      this.field4885 = class38.method754(-373546867);
   }

   @ObfuscatedName("sy")
   @ObfuscatedSignature(
      signature = "(Lok;IIIBZ)V"
   )
   public void method8996(RSCacheIndex index, int archive, int group, int crc, byte padding, boolean urgent) {
      method8980(this, index, archive, group, crc, padding, urgent, -1674923453);
   }

   @ObfuscatedName("yo")
   @ObfuscatedSignature(
      signature = "(Lpa;Lok;IIIBZI)V",
      garbageValue = "-2140838067"
   )
   public static void method8980(class390 manager, RSCacheIndex index, int archive, int group, int crc, byte padding, boolean urgent, int garbage) {
      if(manager == null) {
         manager.method9009(index, archive, archive, archive, padding, urgent, archive);
      }

      synchronized(manager) {
         int opaque = -1674923453;
         long key = group + (archive << 16);
         // A key already pending, in flight or queued is not added again.
         class392 request = (class392)manager.field4893.method11471(key);
         if(request == null) {
            request = (class392)manager.field4888.method11471(key);
            if(request == null) {
               request = (class392)manager.field4906.method11471(key);
               if(request != null) {
                  // An urgent request for a key still queued at normal priority moves it to the
                  // urgent pending map, and the counts follow.
                  if(opaque < -280088152 && urgent) {
                     request.method11092();
                     LruCache4.method11479(manager.field4893, request, key);
                     --manager.field4897;
                     ++manager.field4887;
                  }
               } else {
                  // Only a normal request is turned away when the key is already in flight at
                  // normal priority. An urgent one is issued again.
                  if(!urgent) {
                     request = (class392)manager.field4886.method11471(key);
                     if(request != null) {
                        return;
                     }
                  }

                  request = new class392();
                  request.field4910 = index;
                  request.field4912 = crc;
                  request.field4909 = padding;
                  if(urgent) {
                     LruCache4.method11479(manager.field4893, request, key);
                     ++manager.field4887;
                  } else {
                     // Normal requests keep their order in field4890 and their lookup in
                     // field4906, and both must change together.
                     manager.field4890.addLast(request);
                     LruCache4.method11479(manager.field4906, request, key);
                     ++manager.field4897;
                  }
               }
            }
         }

         return;
      }
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lpq;I)V",
      garbageValue = "92155993"
   )
   public static void method8987(RSAbstractArchive archive, int garbage) {
      class238.field2820 = archive;
      class238.field2821 = ArchiveUtils.getGroupFileCount(class238.field2820, 16, -1750448679);
   }

   @ObfuscatedName("cw")
   @ObfuscatedSignature(
      signature = "(Lpa;III)V",
      garbageValue = "72025246"
   )
   public static void method8975(class390 manager, int archive, int group, int garbage) {
      if(manager == null) {
         manager.method9012(archive, archive, archive);
      }

      synchronized(manager) {
         int marker = 72025246;
         long key = group + (archive << 16);
         class392 request = (class392)manager.field4906.method11471(key);
         if(request != null) {
            manager.field4890.addFirst(request);
         }

      }
   }

   @ObfuscatedName("ft")
   @ObfuscatedSignature(
      signature = "(Lpa;S)V"
   )
   public static void method9010(class390 manager, short guard) {
      if(manager == null) {
         manager.method9017(guard);
      }

      if(manager.field4883 != null) {
         if(guard == 3318) {
            return;
         }

         try {
            manager.field4883.close(-1277528432);
         } catch (Exception ignored) {
            ;
         }

         manager.field4883 = null;
      }

   }

   @ObfuscatedName("fu")
   @ObfuscatedSignature(
      signature = "(Lpa;III)I",
      garbageValue = "1504854630"
   )
   public static int method8992(class390 manager, int archive, int group, int garbage) {
      if(manager == null) {
         return manager.method9014(archive, archive, archive);
      }

      long key = (archive << 16) + group;
      return manager.field4896 != null && key == manager.field4896.field5512?manager.field4898.offset * 99 / (manager.field4898.array.length - manager.field4896.field4909) + 1:0;
   }

   @ObfuscatedName("rr")
   @ObfuscatedSignature(
      signature = "(Lpa;B)Z"
   )
   public static boolean method9005(class390 manager, byte garbage) {
      if(manager == null) {
         manager.method9004(garbage);
      }

      long now = class38.method754(-373546867);
      int elapsed = (int)(now - manager.field4885);
      manager.field4885 = now;
      // With this cap a single long stall adds at most 200 ms toward the 30000 ms idle limit.
      if(elapsed > 200) {
         elapsed = 200;
      }

      manager.field4892 += elapsed;
      // With nothing pending, queued or in flight there is nothing to do, so this reports success
      // even without a socket.
      if(manager.field4894 == 0 && manager.field4889 == 0 && manager.field4897 == 0 && manager.field4887 == 0) {
         return true;
      } else if(manager.field4883 == null) {
         return false;
      } else {
         try {
            // field4892 is zeroed whenever bytes are available. So 30 seconds with no incoming
            // data while work is outstanding drops the connection.
            if(manager.field4892 > 30000) {
               throw new IOException();
            }

            // At most 200 urgent requests are in flight at once. Each is sent as a 4-byte packet
            // with opcode 1 and the key, then moved from the pending map to the in-flight map.
            while(manager.field4889 < 200 && manager.field4887 > 0) {
               class392 request = (class392)manager.field4893.method11474();
               RSBuffer packet = new RSBuffer(4);
               packet.method12294(1, (short)-4106);
               RSBuffer.method12535(packet, (int)request.field5512, 1091542117);
               manager.field4883.write(packet.array, 0, 4, (byte)-105);
               LruCache4.method11479(manager.field4888, request, request.field5512);
               --manager.field4887;
               ++manager.field4889;
            }

            // Normal requests go out in queue order with opcode 0, under the same 200 limit. They
            // are sent after the urgent loop in each call.
            while(manager.field4894 < 200 && manager.field4897 > 0) {
               class392 request = (class392)manager.field4890.getFirst();
               RSBuffer packet = new RSBuffer(4);
               packet.method12294(0, (short)-5283);
               RSBuffer.method12535(packet, (int)request.field5512, 1091542117);
               manager.field4883.write(packet.array, 0, 4, (byte)0);
               request.method11092();
               LruCache4.method11479(manager.field4886, request, request.field5512);
               --manager.field4897;
               ++manager.field4894;
            }

            // At most 100 reads per call, which bounds the work done in one call even while data
            // keeps arriving.
            for(int attempt = 0; attempt < 100; ++attempt) {
               // A negative count means the stream has ended.
               int available = manager.field4883.available(-1798690660);
               if(available < 0) {
                  throw new IOException();
               }

               if(available == 0) {
                  return true;
               }

               manager.field4892 = 0;
               byte headerSize = 0;
               // A new response starts with an 8-byte header, read below in this order: archive
               // byte, group short, compression byte, length int.
               if(manager.field4896 == null) {
                  headerSize = 8;
               } else if(manager.field4899 * 1583644273 == 0) {
                  headerSize = 1;
               }

               if(headerSize > 0) {
                  int count = headerSize - manager.field4881.offset;
                  if(count > available) {
                     count = available;
                  }

                  manager.field4883.read(manager.field4881.array, manager.field4881.offset, count, (byte)8);
                  if(manager.field4905 != 0) {
                     // undo the stream's xor encryption
                     for(int i = 0; i < count; ++i) {
                        byte[] data = manager.field4881.array;
                        int position = i + manager.field4881.offset;
                        data[position] ^= manager.field4905;
                     }
                  }

                  RSBuffer header = manager.field4881;
                  header.offset += count;
                  if(manager.field4881.offset < headerSize) {
                     return true;
                  }

                  if(manager.field4896 == null) {
                     manager.field4881.offset = 0;
                     int archive = RSBuffer.getUnsignedByte(manager.field4881, (byte)-91);
                     int group = manager.field4881.getUnsignedShort((byte)102);
                     int compression = RSBuffer.getUnsignedByte(manager.field4881, (byte)13);
                     int length = manager.field4881.getInt((short)-28270);
                     long key = group + (archive << 16);
                     // Urgent in-flight requests are matched first. field4895 records which map
                     // held the request, so the matching in-flight count is decremented on
                     // completion.
                     class392 request = (class392)manager.field4888.method11471(key);
                     manager.field4895 = true;
                     if(request == null) {
                        request = (class392)manager.field4886.method11471(key);
                        manager.field4895 = false;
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
                     if(length < 0 || (long)length + prefixSize + request.field4909 > Integer.MAX_VALUE) {
                        throw new IOException();
                     }

                     manager.field4896 = request;
                     manager.field4898 = new RSBuffer(length + prefixSize + manager.field4896.field4909);
                     manager.field4898.method12294(compression, (short)-21960);
                     manager.field4898.method12262(length, -1128280263);
                     manager.field4899 = -495184760;
                     manager.field4881.offset = 0;
                  } else if(manager.field4899 * 1583644273 == 0) {
                     // A marker of -1 continues the current response. Any other value abandons it,
                     // so the following bytes are read as a new 8-byte header.
                     if(manager.field4881.array[0] == -1) {
                        manager.field4899 = 1011843729;
                        manager.field4881.offset = 0;
                     } else {
                        manager.field4896 = null;
                     }
                  }
               } else {
                  int total = manager.field4898.array.length - manager.field4896.field4909;
                  // Each read stops at whichever comes first: the block boundary, the payload end
                  // or the bytes available. This keeps the marker byte out of the payload.
                  int chunk = 512 - manager.field4899 * 1583644273;
                  if(chunk > total - manager.field4898.offset) {
                     chunk = total - manager.field4898.offset;
                  }

                  if(chunk > available) {
                     chunk = available;
                  }

                  manager.field4883.read(manager.field4898.array, manager.field4898.offset, chunk, (byte)10);
                  if(manager.field4905 != 0) {
                     for(int i = 0; i < chunk; ++i) {
                        byte[] data = manager.field4898.array;
                        int position = i + manager.field4898.offset;
                        data[position] ^= manager.field4905;
                     }
                  }

                  RSBuffer payload = manager.field4898;
                  payload.offset += chunk;
                  manager.field4899 += 1011843729 * chunk;
                  if(total == manager.field4898.offset) {
                     // archive 255, group 255: the master reference table
                     if(manager.field4896.field5512 == 16711935L) {
                        // The master table is kept here instead of being passed to an index. Each
                        // index registered in field4879 then reads its crc and version from it.
                        manager.field4901 = manager.field4898;

                        for(int id = 0; id < 256; ++id) {
                           RSCacheIndex cacheIndex = manager.field4879[id];
                           if(cacheIndex != null) {
                              manager.method8977(cacheIndex, id, 6968583);
                           }
                        }
                     } else {
                        // The checksum covers the received bytes and the local prefix, and
                        // excludes the trailing padding.
                        manager.field4900.reset();
                        manager.field4900.update(manager.field4898.array, 0, total);
                        int crc = (int)manager.field4900.getValue();
                        // On a mismatch the connection is dropped and a new xor key from 1 to 255
                        // is chosen. The byte cast can make the key negative but never zero, so
                        // the next connection always uses xor.
                        if(crc != manager.field4896.field4912) {
                           try {
                              manager.field4883.close(-1058831479);
                           } catch (Exception ignored) {
                              ;
                           }

                           ++manager.field4902;
                           manager.field4883 = null;
                           manager.field4905 = (byte)((int)(Math.random() * 255.0D + 1.0D));
                           return false;
                        }

                        // A group that arrives intact clears both failure counters.
                        manager.field4902 = 0;
                        manager.field4907 = 0;
                        // The low 16 bits of the key are the group. The flag is set when the
                        // archive bits are 255.
                        manager.field4896.field4910.method8884((int)(manager.field4896.field5512 & 65535L), manager.field4898.array, (manager.field4896.field5512 & 16711680L) == 16711680L, manager.field4895, -954013354);
                     }

                     class499.method11035(manager.field4896);
                     if(manager.field4895) {
                        --manager.field4889;
                     } else {
                        --manager.field4894;
                     }

                     manager.field4899 = 0;
                     manager.field4896 = null;
                     manager.field4898 = null;
                  } else {
                     // A block that is not full here means the stream ran out of bytes, so wait
                     // for the next call. A full block resets the count so the next byte is read
                     // as a marker.
                     if(manager.field4899 * 1583644273 != 512) {
                        return true;
                     }

                     manager.field4899 = 0;
                  }
               }
            }

            return true;
         } catch (IOException e) {
            try {
               manager.field4883.close(-2053851391);
            } catch (Exception ignored) {
               ;
            }

            // Any I/O failure drops the socket and counts toward field4907. Requests survive it,
            // and method8982 sends them again on the next connection.
            ++manager.field4907;
            manager.field4883 = null;
            return false;
         }
      }
   }

   @ObfuscatedName("ry")
   @ObfuscatedSignature(
      signature = "(Lpa;Lok;IB)V"
   )
   public static void method9015(class390 manager, RSCacheIndex index, int archiveId, byte guard) {
      if(manager == null) {
         manager.method9006(index, archiveId, guard);
      }

      if(index.field4454 && !index.field4456) {
         if(guard != 0) {
            return;
         }

         if(archiveId <= manager.field4884 * 1230184665) {
            throw new RuntimeException("");
         }

         if(archiveId < manager.field4904 * -1123849549) {
            manager.field4904 = archiveId * 247682171;
         }
      } else {
         if(archiveId >= manager.field4904 * -1123849549) {
            throw new RuntimeException("");
         }

         if(archiveId > manager.field4884 * 1230184665) {
            if(guard != 0) {
               return;
            }

            manager.field4884 = archiveId * -15769751;
         }
      }

      // If the master table is already held, the entry is read at once. Otherwise the table is
      // requested urgently and the index is stored to be filled when it arrives. Repeated
      // registrations ask for the same key, which method8980 does not add twice.
      if(manager.field4901 != null) {
         if(guard == 0) {
            manager.method8977(index, archiveId, 353929039);
         }
      } else {
         method8980(manager, (RSCacheIndex)null, RSIndexType.reference.id, 255, 0, (byte)0, true, -1116972936);
         manager.field4879[archiveId] = index;
      }

   }
}

/*
 * Decodes and edits a clan's settings. These are header fields such as the clan name and four rank
 * bytes, parallel per-member arrays (names, name hashes, ranks, packed bit fields, values, flags),
 * a second list of names and hashes, and a keyed store of int, long and string settings. The
 * constructor hands the buffer to decodeInto, which reads a versioned record and then calls
 * recomputeTop to mark the highest-ranked member with rank 126. addMember and removeMember keep
 * the parallel arrays in step and clear sortOrder, which buildSortOrder rebuilds for the binary
 * search in findMemberIndex. titleForRank reads ten-bit fields from int settings and turns them
 * into title text through a title table.
 */
package osrs;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.clan.ClanMember;
import net.runelite.api.clan.ClanRank;
import net.runelite.api.clan.ClanSettings;
import net.runelite.api.clan.ClanTitle;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("gq")
public class MapLookup implements ClanSettings {
   /**
    * First 32-bit header value, stored by decodeInto exactly as read.
    */
   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = -661585717
   )
   public int capacity = 0;
   /**
    * Second 32-bit header value; for record versions 3 and below, decodeInto adds 16912800 to it
    * when it is non-zero.
    */
   @ObfuscatedName("ae")
   @ObfuscatedGetter(
      intValue = -1276121963
   )
   int extraOffset = 0;
   /**
    * Set by decodeInto when the flag bit with value 2 is present. While it is false, member and
    * list names are dropped, and appendName and addMember throw if given a non-empty name.
    */
   @ObfuscatedName("az")
   boolean hasNames;
   /**
    * Hashes of the second name list in slots 0 to nameCount - 1, kept index-aligned with
    * displayNames; allocated only while hasHashes is set.
    */
   @ObfuscatedName("af")
   long[] nameHashes;
   /**
    * Set by decodeInto when the flag bit with value 1 is present. While it is false, hash arrays
    * are dropped, and appendName and addMember throw on any positive hash.
    */
   @ObfuscatedName("ah")
   boolean hasHashes;

   /**
    * Per-member rank, aligned with sortedNames and the other per-member arrays. 126 marks the
    * member at topSlot and 125 is the tier leaderIndex records; setRank refuses to assign 126 or
    * 127 directly.
    */
   @ObfuscatedName("aa")
   public byte[] ranks;

   /**
    * Per-member flag; decoding fills it from the record only for version 6 and later, and sets
    * false otherwise.
    */
   @ObfuscatedName("ag")
   public boolean[] flagged;

   /**
    * Names of the second list, index-aligned with nameHashes; appendName stores an empty string as
    * null.
    */
   @ObfuscatedName("ab")
   public String[] displayNames;

   /**
    * Index of a rank-125 member. Every write stores either an index times -397072791 or this
    * initial value, and every read multiplies by 505072089. setRank and recomputeTop treat a
    * read-back value of -1 as no such member.
    */
   @ObfuscatedName("ai")
   public int leaderIndex = 397072791;
   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      longValue = -3709235999232645775L
   )
   long timestamp;
   /**
    * One of four header rank bytes read by decodeInto, in the order talkRank, joinRank, kickRank,
    * bankRank.
    */
   @ObfuscatedName("ac")
   public byte joinRank;
   /**
    * Keyed setting store holding ParamIntEntry, LongSettingNode or ParamStringEntry nodes. Setters
    * create it lazily with 4 buckets, and decodeInto replaces it when the record lists any
    * settings. A setter that finds a node of another type under its key unlinks that node before
    * inserting its own.
    */
   @ObfuscatedName("aj")
   @ObfuscatedSignature(
      signature = "Lue;"
   )
   LruCache2 memberSettings;
   /**
    * Member indices ordered by lowercase name, or null when stale; addMember and removeMember null
    * it, and buildSortOrder rebuilds it on the next request.
    */
   @ObfuscatedName("ak")
   int[] sortOrder;
   /**
    * Per-member int holding several bit fields that setBitField and getBitField address by bit
    * range; it is filled from the record only for version 2 and later.
    */
   @ObfuscatedName("al")
   int[] packedBits;
   /**
    * Clan name read from the header and returned by getName; null until decoding sets it.
    */
   @ObfuscatedName("an")
   public String clanName = null;
   @ObfuscatedName("as")
   public byte bankRank;
   @ObfuscatedName("au")
   public byte kickRank;
   /**
    * Per-member value: addMember's value argument, or an unsigned short from version 5 records and
    * zero for older ones.
    */
   @ObfuscatedName("av")
   public int[] memberValues;
   @ObfuscatedName("at")
   public byte talkRank;
   /**
    * Length of the second name list. It is decoded from one unsigned byte, so a decoded list has
    * at most 255 entries; appendName and removeName raise and lower it.
    */
   @ObfuscatedName("ar")
   @ObfuscatedGetter(
      intValue = -1741264551
   )
   public int nameCount;
   /**
    * Index of the member holding rank 126, or -1 when there are no members. addMember gives the
    * slot to a member added while it is -1, and recomputeTop and setTopMember reassign it.
    */
   @ObfuscatedName("aw")
   @ObfuscatedGetter(
      intValue = -2066897607
   )
   public int topSlot = -1;
   /**
    * True only when the header byte is exactly 1; any other value reads as false.
    */
   @ObfuscatedName("ax")
   public boolean allowGuests;
   @ObfuscatedName("fu")
   @ObfuscatedSignature(
      signature = "Lok;"
   )
   static RSCacheIndex cacheIndex;
   @ObfuscatedName("qy")
   @ObfuscatedSignature(
      signature = "Lis;"
   )
   static CacheTable cacheTable;
   /**
    * Number of valid slots in every per-member array; the arrays can be longer, and slots past
    * this count are spare capacity. It is decoded from an unsigned short, so it is at most 65535.
    */
   @ObfuscatedName("aq")
   @ObfuscatedGetter(
      intValue = -1201920345
   )
   public int memberCount;

   /**
    * Member names in record or insertion order; the alphabetical order lives in sortOrder, which
    * indexes into this array.
    */
   @ObfuscatedName("ap")
   public String[] sortedNames;

   /**
    * Member name hashes aligned with sortedNames; allocated only while hasHashes is set.
    */
   @ObfuscatedName("am")
   long[] sortedNameHashes;

   /**
    * Creates the object only by decoding the buffer; the value passed is the one each guard check
    * in decodeInto needs in order to run to the end.
    */
   @ObfuscatedSignature(
      signature = "(Lvy;)V"
   )
   public MapLookup(RSBuffer buffer) {
      decodeInto(this, buffer, 551467554);
   }

   /**
    * Returns the live array rather than a copy, so slots from memberCount upward are spare
    * capacity, not members.
    */
   @ObfuscatedName("yw")
   public byte[] getRanks() {
      return this.ranks;
   }

   /**
    * Goes through buildSortOrder, so a stale order is rebuilt before it is returned.
    */
   @ObfuscatedName("wv")
   public int[] getSortOrder() {
      return this.buildSortOrder(1423743648);
   }

   /**
    * Writes value into bits lowBit to highBit of member index's packed int and returns index, or
    * returns -1 when those bits already hold it. Example with lowBit 4 and highBit 7: lowMask is
    * 15, highMask 255 and mask 240. Value 3 becomes 48, and value 19 also becomes 48 because bits
    * above the field are masked off. The last parameter is not read.
    */
   @ObfuscatedName("aa")
   @ObfuscatedSignature(
      signature = "(IIIIB)I",
      garbageValue = "1"
   )
   int setBitField(int index, int value, int lowBit, int highBit, byte unused) {
      // mask covering bits lowBit..highBit inclusive
      int lowMask = (1 << lowBit) - 1;
      // highBit 31 needs its own case because Java masks int shift distances to five bits, so 1 <<
      // 32 equals 1 and the upper mask would come out as zero.
      int highMask = highBit == 31 ? -1 : (1 << highBit + 1) - 1;
      int mask = highMask ^ lowMask;
      value <<= lowBit;
      value &= mask;
      int bits = this.packedBits[index];
      if ((bits & mask) == value) {
         return -1;
      } else {
         bits &= ~mask;
         this.packedBits[index] = bits | value;
         return index;
      }
   }

   /**
    * Appends a hash and name to the second list at slot nameCount. An empty name counts as null.
    * The hash and name must match hasHashes and hasNames, or a RuntimeException with an empty
    * message is thrown before anything changes. When a needed array is missing or full, growArrays
    * resizes the arrays to nameCount + 5, for example from 3 slots to 8.
    */
   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "(JLjava/lang/String;B)V",
      garbageValue = "30"
   )
   void appendName(long hash, String name, byte unused) {
      if (name != null && name.length() == 0) {
         name = null;
      }

      // Only a hash above zero counts as present, so zero and negative hashes are accepted only
      // while hasHashes is false.
      if (this.hasHashes != hash > 0L) {
         throw new RuntimeException("");
      } else if (name != null != this.hasNames) {
         throw new RuntimeException("");
      } else {
         if (hash > 0L && (this.nameHashes == null || this.nameCount >= this.nameHashes.length) || name != null && (this.displayNames == null || this.nameCount >= this.displayNames.length)) {
            this.growArrays(this.nameCount + 5, 1821713879);
         }

         // Each array is written only if it exists, and growArrays creates only the arrays whose
         // flags are set.
         if (this.nameHashes != null) {
            this.nameHashes[this.nameCount] = hash;
         }

         if (this.displayNames != null) {
            this.displayNames[this.nameCount] = name;
         }

         ++this.nameCount;
      }
   }

   /**
    * Returns a new Integer holding the stored int. Returns null when there is no store, no node
    * for the key, or the node holds a long or string setting instead.
    */
   @ObfuscatedName("ad")
   public Integer getIntSetting(int key, int unused) {
      if (this.memberSettings == null) {
         return null;
      } else {
         DequeNode node = LruCache2.getNode(this.memberSettings, key);
         return node != null && node instanceof ParamIntEntry ? new Integer(((ParamIntEntry)node).value) : null;
      }
   }

   /**
    * Appends a member at slot memberCount with rank 0, or with rank 126 and the top slot when
    * topSlot is -1. It clears the member's bit fields and flag and stores value. The hash and name
    * checks match appendName. When a name or hash array is missing or full, growAllArrays resizes
    * every per-member array to memberCount + 5.
    */
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "(JLjava/lang/String;II)V",
      garbageValue = "1735897697"
   )
   void addMember(long hash, String name, int value, int unused) {
      if (name != null && name.length() == 0) {
         name = null;
      }

      if (hash > 0L != this.hasHashes) {
         throw new RuntimeException("");
      } else if (this.hasNames != (name != null)) {
         throw new RuntimeException("");
      } else {
         if (hash > 0L && (this.sortedNameHashes == null || this.memberCount >= this.sortedNameHashes.length) || name != null && (this.sortedNames == null || this.memberCount >= this.sortedNames.length)) {
            growAllArrays(this, this.memberCount + 5, 2138067556);
         }

         if (this.sortedNameHashes != null) {
            this.sortedNameHashes[this.memberCount] = hash;
         }

         if (this.sortedNames != null) {
            this.sortedNames[this.memberCount] = name;
         }

         // the first member added becomes the top-ranked one
         if (this.topSlot == -1) {
            this.topSlot = this.memberCount;
            this.ranks[this.memberCount] = 126;
         } else {
            this.ranks[this.memberCount] = 0;
         }

         this.packedBits[this.memberCount] = 0;
         this.memberValues[this.memberCount] = value;
         this.flagged[this.memberCount] = false;
         ++this.memberCount;
         // Clearing the cached order makes the next getSortOrder include the new member's name.
         this.sortOrder = null;
      }
   }

   /**
    * Sets member index's flag and returns index, or returns -1 when it already had that value.
    */
   @ObfuscatedName("af")
   @ObfuscatedSignature(
      signature = "(IZB)I",
      garbageValue = "-36"
   )
   int setFlag(int index, boolean flag, byte unused) {
      if (this.flagged[index] == flag) {
         return -1;
      } else {
         this.flagged[index] = flag;
         return index;
      }
   }

   /**
    * Stores a string setting under key, using an empty string for null and only the first 80
    * characters of a longer string. Returns false only when an equal string is already stored. A
    * node of another type under the key is unlinked first, and the store is created with 4 buckets
    * if absent.
    */
   @ObfuscatedName("ag")
   @ObfuscatedSignature(
      signature = "(ILjava/lang/String;I)Z",
      garbageValue = "1950194387"
   )
   boolean setStringSetting(int key, String value, int unused) {
      if (value == null) {
         value = "";
      } else if (value.length() > 80) {
         value = value.substring(0, 80);
      }

      if (this.memberSettings != null) {
         DequeNode node = LruCache2.getNode(this.memberSettings, key);
         if (node != null) {
            if (node instanceof ParamStringEntry) {
               ParamStringEntry entry = (ParamStringEntry)node;
               if (entry.value instanceof String) {
                  if (value.equals(entry.value)) {
                     return false;
                  }

                  // Unlike int and long entries, a string entry is replaced rather than changed in
                  // place: the old node is unlinked and a new one is inserted under the hash it
                  // carried.
                  DequeNode.unlinkNode(entry);
                  this.memberSettings.insertNodeAtBucket(new ParamStringEntry(value), entry.hash);
                  return true;
               }
            }

            DequeNode.unlinkNode(node);
         }
      } else {
         this.memberSettings = new LruCache2(4);
      }

      this.memberSettings.insertNodeAtBucket(new ParamStringEntry(value), key);
      return true;
   }

   /**
    * Removes entry index of the second list by shifting later entries down one slot; removing the
    * last entry drops both arrays. There is no range check. Example: with 4 entries, removing
    * index 1 leaves nameCount 3 and copies slots 2 and 3 into 1 and 2, leaving a stale copy in
    * slot 3.
    */
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "1842806052"
   )
   void removeName(int index, int unused) {
      --this.nameCount;
      if (this.nameCount == 0) {
         this.nameHashes = null;
         this.displayNames = null;
      } else {
         if (this.nameHashes != null) {
            System.arraycopy(this.nameHashes, index + 1, this.nameHashes, index, this.nameCount - index);
         }

         if (this.displayNames != null) {
            System.arraycopy(this.displayNames, index + 1, this.displayNames, index, this.nameCount - index);
         }

      }
   }

   /**
    * Stores an int setting under key and returns whether anything changed. An existing int entry
    * is updated in place, a node of another type is unlinked and replaced, and a missing store is
    * created with 4 buckets.
    */
   @ObfuscatedName("ak")
   @ObfuscatedSignature(
      signature = "(IIB)Z",
      garbageValue = "114"
   )
   boolean setIntSetting(int key, int value, byte unused) {
      if (this.memberSettings != null) {
         DequeNode node = LruCache2.getNode(this.memberSettings, key);
         if (node != null) {
            if (node instanceof ParamIntEntry) {
               ParamIntEntry entry = (ParamIntEntry)node;
               if (value == entry.value) {
                  return false;
               }

               entry.value = value;
               return true;
            }

            DequeNode.unlinkNode(node);
         }
      } else {
         this.memberSettings = new LruCache2(4);
      }

      this.memberSettings.insertNodeAtBucket(new ParamIntEntry(value), key);
      return true;
   }

   /**
    * Writes value into bits lowBit to highBit of int setting key, using the same mask as
    * setBitField, and returns false when those bits already match. When the key has no int entry,
    * the new entry holds only the shifted field with all other bits zero: value 5 at bits 10 to 19
    * stores 5120.
    */
   @ObfuscatedName("al")
   boolean setBitsSetting(int key, int value, int lowBit, int highBit, byte unused) {
      int lowMask = (1 << lowBit) - 1;
      int highMask = highBit == 31 ? -1 : (1 << highBit + 1) - 1;
      int mask = highMask ^ lowMask;
      value <<= lowBit;
      value &= mask;
      if (this.memberSettings != null) {
         DequeNode node = LruCache2.getNode(this.memberSettings, key);
         if (node != null) {
            if (node instanceof ParamIntEntry) {
               ParamIntEntry entry = (ParamIntEntry)node;
               if ((entry.value & mask) == value) {
                  return false;
               }

               entry.value &= ~mask;
               entry.value |= value;
               return true;
            }

            DequeNode.unlinkNode(node);
         }
      } else {
         this.memberSettings = new LruCache2(4);
      }

      this.memberSettings.insertNodeAtBucket(new ParamIntEntry(value), key);
      return true;
   }

   /**
    * Rebuilds the cached member order after any change. Lowercase copies of the names, with null
    * names left null, are sorted by StringSorter.sortWithIndices, which moves the index array
    * along with them. The cached array itself is returned, so changing it changes later lookups.
    * It reads sortedNames for every member, so that array must exist whenever members exist.
    */
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(I)[I",
      garbageValue = "1423743648"
   )
   public int[] buildSortOrder(int unused) {
      if (this.sortOrder == null) {
         String[] lowerNames = new String[this.memberCount];
         this.sortOrder = new int[this.memberCount];

         for(int i = 0; i < this.memberCount; ++i) {
            lowerNames[i] = this.sortedNames[i];
            if (lowerNames[i] != null) {
               lowerNames[i] = lowerNames[i].toLowerCase();
            }

            this.sortOrder[i] = i;
         }

         StringSorter.sortWithIndices(lowerNames, this.sortOrder, (byte)-20);
      }

      return this.sortOrder;
   }

   /**
    * Reads bits lowBit to highBit of member index's packed int. The mask keeps bits 0 to highBit,
    * and the unsigned shift drops the bits below lowBit. Example: 0x1234 with bits 4 to 7 gives
    * 0x34 >>> 4 = 3.
    */
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(IIIB)I",
      garbageValue = "-47"
   )
   public int getBitField(int index, int lowBit, int highBit, byte unused) {
      int mask = highBit == 31 ? -1 : (1 << highBit + 1) - 1;
      return (this.packedBits[index] & mask) >>> lowBit;
   }

   /**
    * Moves rank 126 to member index and returns true; the old top member drops to 125 and is
    * recorded in leaderIndex. Returns false when index is already top or already has rank 126. It
    * indexes ranks by topSlot, so it expects a top member to exist.
    */
   @ObfuscatedName("aq")
   @ObfuscatedSignature(
      signature = "(II)Z",
      garbageValue = "-635673545"
   )
   boolean setTopMember(int index, int unused) {
      if (this.topSlot != index && this.ranks[index] != 126) {
         this.ranks[this.topSlot] = 125;
         this.leaderIndex = this.topSlot * -397072791;
         this.ranks[index] = 126;
         this.topSlot = index;
         return true;
      } else {
         return false;
      }
   }

   /**
    * Sets member index's rank, lets recomputeTop choose the top member again, and returns index.
    * Returns -1 without any change for ranks 126 and 127 and for an unchanged rank. It also
    * returns -1 when index is the top member, unless a recorded leader still has rank 125 or more.
    */
   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "(IBS)I",
      garbageValue = "21359"
   )
   int setRank(int index, byte rank, short unused) {
      if (rank == 126) {
         return -1;
      } else if (rank == 127) {
         return -1;
      } else if (this.topSlot == index && (this.leaderIndex * 505072089 == -1 || this.ranks[this.leaderIndex * 505072089] < 125)) {
         return -1;
      } else if (this.ranks[index] == rank) {
         return -1;
      } else {
         this.ranks[index] = rank;
         this.recomputeTop((byte)30);
         return index;
      }
   }

   /**
    * Picks as top the first member with the highest rank and forces its rank to 126, so even ranks
    * [0, 0] end as [126, 0]. leaderIndex records a rank-125 member: the old best when a higher
    * rank displaces it, or else the first later 125 seen while none is recorded. Example: ranks
    * [125, 126, 0] give topSlot 1 and a leader at 0; ranks [10, 125, 50] give topSlot 1, whose
    * rank becomes 126, and no leader.
    */
   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "30"
   )
   void recomputeTop(byte unused) {
      if (this.memberCount == 0) {
         this.topSlot = -1;
         this.leaderIndex = 397072791;
      } else {
         this.topSlot = -1;
         this.leaderIndex = 397072791;
         int best = 0;
         byte bestRank = this.ranks[0];

         for(int i = 1; i < this.memberCount; ++i) {
            if (this.ranks[i] > bestRank) {
               if (bestRank == 125) {
                  this.leaderIndex = best * -397072791;
               }

               best = i;
               bestRank = this.ranks[i];
            } else if (this.leaderIndex * 505072089 == -1 && this.ranks[i] == 125) {
               this.leaderIndex = i * -397072791;
            }
         }

         this.topSlot = best;
         if (this.topSlot != -1) {
            this.ranks[this.topSlot] = 126;
         }

      }
   }

   @ObfuscatedName("au")
   void removeSortedName(int index, int guard) {
      --this.nameCount;
      if (this.memberCount * 1371205631 == 0) {
         this.sortedNameHashes = null;
         this.sortedNames = null;
      } else {
         if (this.sortedNameHashes != null) {
            if (guard <= 1188182805) {
               return;
            }

            System.arraycopy(this.sortedNameHashes, index + 1, this.sortedNameHashes, index, this.nameCount * -1741264551 - index);
         }

         if (this.sortedNames != null) {
            System.arraycopy(this.displayNames, index + 1, this.sortedNames, index, this.memberCount * 1371205631 - index);
         }

      }
   }

   /**
    * Stores a long setting under key the way setIntSetting stores ints. An existing long entry
    * changes in place, any other node is unlinked, and false means the value was already stored.
    */
   @ObfuscatedName("av")
   boolean setLongSetting(int key, long value) {
      if (this.memberSettings != null) {
         DequeNode node = LruCache2.getNode(this.memberSettings, key);
         if (node != null) {
            if (node instanceof LongSettingNode) {
               LongSettingNode entry = (LongSettingNode)node;
               if (value == entry.value) {
                  return false;
               }

               entry.value = value;
               return true;
            }

            DequeNode.unlinkNode(node);
         }
      } else {
         this.memberSettings = new LruCache2(4);
      }

      this.memberSettings.insertNodeAtBucket(new LongSettingNode(value), key);
      return true;
   }

   @ObfuscatedName("aw")
   @ObfuscatedSignature(
      signature = "(Lvy;I)V"
   )
   void decodeInstance(RSBuffer buffer, int guard) {
      int version = RSBuffer.getUnsignedByte(buffer, (byte)-47);
      if (version >= 1 && version <= 6) {
         int flags = RSBuffer.getUnsignedByte(buffer, (byte)-38);
         if ((flags & 1) != 0) {
            this.hasNames = true;
         }

         if ((flags & 2) != 0) {
            this.hasHashes = true;
         }

         if (!this.hasNames) {
            this.nameHashes = null;
            this.sortedNameHashes = null;
         }

         if (!this.hasNames) {
            this.sortedNames = null;
            this.sortedNames = null;
         }

         this.capacity = buffer.getInt((short)-29452) * 112682211;
         this.extraOffset = buffer.getInt((short)-26582);
         if (version <= 3 && this.extraOffset != 0) {
            if (guard != 551467554) {
               return;
            }

            this.extraOffset += 16912800;
         }

         this.memberCount = buffer.readUShort((byte)22) * 804987159;
         this.nameCount = RSBuffer.getUnsignedByte(buffer, (byte)-4) * -1740026135;
         this.clanName = buffer.readNameString((byte)-36);
         if (version >= 4) {
            buffer.getInt((short)-14262);
         }

         this.allowGuests = RSBuffer.getUnsignedByte(buffer, (byte)-15) == 1;
         this.talkRank = buffer.readByte(-1674502194);
         this.joinRank = buffer.readInt8(-2002589439);
         this.bankRank = buffer.readRawByte(-906778019);
         this.talkRank = buffer.readByte(-1471765339);
         int counter;
         if (this.memberCount > 0) {
            if (this.hasHashes) {
               if (this.sortedNameHashes != null) {
                  if (this.sortedNameHashes.length < this.memberCount * -1201920345) {
                     if (guard != 551467554) {
                        return;
                     }

                     this.sortedNameHashes = new long[this.capacity * 70287893];
                  }
               } else {
                  this.sortedNameHashes = new long[this.capacity * 70287893];
               }
            }

            if (this.hasHashes) {
               if (this.sortedNames != null) {
                  if (guard != 551467554) {
                     return;
                  }

                  if (this.sortedNames.length < this.capacity * 70287893) {
                     this.displayNames = new String[this.nameCount * 222629887];
                  }
               } else {
                  this.displayNames = new String[this.nameCount * 222629887];
               }
            }

            if (this.ranks == null || this.ranks.length < this.topSlot * 1676479199) {
               this.ranks = new byte[this.memberCount * -1201920345];
            }

            if (this.sortOrder != null) {
               if (guard != 551467554) {
                  return;
               }

               if (this.sortOrder.length < this.memberCount) {
                  this.sortOrder = new int[this.memberCount * -1201920345];
               }
            } else {
               this.sortOrder = new int[this.memberCount * -1201920345];
            }

            if (this.memberValues != null) {
               if (guard != 551467554) {
                  return;
               }

               if (this.memberValues.length < this.memberCount * -1201920345) {
                  this.memberValues = new int[this.capacity * 70287893];
               }
            } else {
               this.memberValues = new int[this.capacity * 70287893];
            }

            if (this.flagged != null) {
               if (this.flagged.length < this.nameCount * 222629887) {
                  if (guard != 551467554) {
                     return;
                  }

                  this.flagged = new boolean[this.nameCount * 222629887];
               }
            } else {
               this.flagged = new boolean[this.nameCount * 222629887];
            }

            for(counter = 0; counter < this.memberCount; ++counter) {
               if (this.hasNames) {
                  this.nameHashes[counter] = buffer.readLong(734129961);
               }

               if (this.hasHashes) {
                  this.displayNames[counter] = buffer.readNameString((byte)1);
               }

               this.ranks[counter] = buffer.readRawByte(-1221789726);
               if (version >= 2) {
                  if (guard != 551467554) {
                     return;
                  }

                  this.packedBits[counter] = buffer.getInt((short)-3476);
               }

               if (version >= 5) {
                  if (guard != 551467554) {
                     return;
                  }

                  this.memberValues[counter] = buffer.readShortAsInt((byte)45);
               } else {
                  this.memberValues[counter] = 0;
               }

               if (version >= 6) {
                  this.flagged[counter] = RSBuffer.getUnsignedByte(buffer, (byte)-75) == 1;
               } else {
                  this.flagged[counter] = false;
               }
            }

            this.recomputeTop((byte)30);
         }

         if (this.nameCount > 0) {
            if (this.hasNames && (this.nameHashes == null || this.sortedNameHashes.length < this.nameCount * -1741264551)) {
               this.nameHashes = new long[this.memberCount * 1371205631];
            }

            if (this.hasHashes && (this.sortedNames == null || this.displayNames.length < this.topSlot * 1263142177)) {
               this.displayNames = new String[this.capacity * -1643827733];
            }

            for(counter = 0; counter < this.topSlot * 1263142177; ++counter) {
               if (this.hasHashes) {
                  this.nameHashes[counter] = buffer.readLong(-1897577829);
               }

               if (this.hasNames) {
                  this.sortedNames[counter] = buffer.readNameString((byte)1);
               }
            }
         }

         if (version >= 3) {
            counter = buffer.readCount((byte)22);
            if (counter > 0) {
               if (guard != 551467554) {
                  return;
               }

               this.memberSettings = new LruCache2(counter < 16 ? ObjectBuffer.nextPowerOfTwo(counter, -2050451010) : 16);

               while(counter-- > 0) {
                  int packed = buffer.getInt((short)-32415);
                  int key = packed & 1073741823;
                  int type = packed >>> 30;
                  if (type == 0) {
                     int intValue = buffer.getInt((short)-26735);
                     this.memberSettings.insertNodeIntoBucket(new ParamIntEntry(intValue), key);
                  } else if (type == 1) {
                     long longValue = buffer.readLong(1072383815);
                     this.memberSettings.appendNodeToBucket(new LongSettingNode(longValue), key);
                  } else if (type == 2) {
                     if (guard != 551467554) {
                        return;
                     }

                     String stringValue = buffer.readString((byte)-23);
                     this.memberSettings.appendNodeToBucket(new ParamStringEntry(stringValue), key);
                  }
               }
            }
         }

      } else {
         throw new RuntimeException("" + version);
      }
   }

   /**
    * Reallocates the second list's arrays to size, keeping the first nameCount entries. Only
    * arrays whose flags are set are created, and a size below nameCount makes System.arraycopy
    * throw.
    */
   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "1821713879"
   )
   void growArrays(int size, int unused) {
      if (this.hasHashes) {
         if (this.nameHashes != null) {
            long[] grownHashes = new long[size];
            System.arraycopy(this.nameHashes, 0, grownHashes, 0, this.nameCount);
            this.nameHashes = grownHashes;
         } else {
            this.nameHashes = new long[size];
         }
      }

      if (this.hasNames) {
         if (this.displayNames != null) {
            String[] grownNames = new String[size];
            System.arraycopy(this.displayNames, 0, grownNames, 0, this.nameCount);
            this.displayNames = grownNames;
         } else {
            this.displayNames = new String[size];
         }
      }

   }

   /**
    * Removes member index by shifting every per-member array down one slot and clearing the cached
    * order. An index outside 0 to memberCount - 1 throws a RuntimeException. Removing the last
    * member drops all arrays and resets topSlot and leaderIndex.
    */
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "-1089096698"
   )
   void removeMember(int index, int unused) {
      if (index >= 0 && index < this.memberCount) {
         --this.memberCount;
         this.sortOrder = null;
         if (this.memberCount == 0) {
            this.sortedNameHashes = null;
            this.sortedNames = null;
            this.ranks = null;
            this.packedBits = null;
            this.memberValues = null;
            this.flagged = null;
            this.topSlot = -1;
            this.leaderIndex = 397072791;
         } else {
            System.arraycopy(this.ranks, index + 1, this.ranks, index, this.memberCount - index);
            System.arraycopy(this.packedBits, index + 1, this.packedBits, index, this.memberCount - index);
            System.arraycopy(this.memberValues, index + 1, this.memberValues, index, this.memberCount - index);
            System.arraycopy(this.flagged, index + 1, this.flagged, index, this.memberCount - index);
            if (this.sortedNameHashes != null) {
               System.arraycopy(this.sortedNameHashes, index + 1, this.sortedNameHashes, index, this.memberCount - index);
            }

            if (this.sortedNames != null) {
               System.arraycopy(this.sortedNames, index + 1, this.sortedNames, index, this.memberCount - index);
            }

            // The shift moves later members to lower indices and may remove the top member or the
            // leader, so both stored indices are recomputed rather than kept.
            this.recomputeTop((byte)30);
         }

      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Same lookup as findMemberIndex; the second parameter is not read.
    */
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/String;I)I",
      garbageValue = "-1609381870"
   )
   public int getMemberIndex(String name, int unused) {
      return this.findMemberIndex(name);
   }

   /**
    * Live array in record order, not sorted; sortOrder gives the alphabetical order.
    */
   @ObfuscatedName("ex")
   public String[] getSortedNames() {
      return this.sortedNames;
   }

   /**
    * Returns bits lowBit to highBit of int setting key, using -1 when the setting is missing.
    * Shifting left by 31 - highBit drops the higher bits, and the unsigned right shift by that
    * amount plus lowBit drops the lower ones. Example: a missing setting with bits 10 to 19 gives
    * shift 12, and 0xFFFFF000 >>> 22 = 1023, all ones in the ten-bit field.
    */
   @ObfuscatedName("ny")
   public int rankToTitleIndex(int key, int lowBit, int highBit) {
      Integer setting = this.getSettingInt(key);
      int value = setting == null ? -1 : setting.intValue();
      int shift = 31 - highBit;
      return value << shift >>> shift + lowBit;
   }

   /**
    * Finds a member's index by name, ignoring case, or returns -1 for a null, empty or absent
    * name. It binary-searches sortOrder, comparing lowercase names with compareTo, so it relies on
    * buildSortOrder leaving them in that same ascending order. The result is the member index, not
    * the position in the order.
    */
   @ObfuscatedName("pa")
   public int findMemberIndex(String name) {
      if (name != null && !name.isEmpty()) {
         name = name.toLowerCase();
         String[] names = this.getSortedNames();
         int[] order = this.getSortOrder();
         int low = 0;
         int high = order.length - 1;

         // binary search over the names in sorted order
         while (low <= high) {
            // Precedence makes this (low + high) >>> 1, and the unsigned shift keeps the midpoint
            // right even if the sum overflows int.
            int mid = low + high >>> 1;
            int index = order[mid];
            String candidate = names[index];
            int cmp = candidate.toLowerCase().compareTo(name);
            if (cmp < 0) {
               low = mid + 1;
            } else {
               // cmp is zero at this point, since negative values were handled above.
               if (cmp <= 0) {
                  return index;
               }

               high = mid - 1;
            }
         }

         return -1;
      } else {
         return -1;
      }
   }

   /**
    * Builds a new list on each call, with one ClanMemberImpl wrapping this object for each index
    * from 0 to memberCount - 1.
    */
   @Override
   public List getMembers() {
      int count = this.getMemberCount();
      ArrayList members = new ArrayList(count);

      for(int i = 0; i < count; ++i) {
         members.add(new ClanMemberImpl(this, i));
      }

      return members;
   }

   @Override
   public String getName() {
      return this.clanName;
   }

   /**
    * Maps a rank to a title. Ranks -1, 100, 125, 126 and 127 give the fixed codes -1, -2, -3, -4
    * and -5. Other listed ranks read a ten-bit field (bits 0-9, 10-19 or 20-29) of int setting 1
    * to 5 or 102 to 104, and unlisted ranks use setting 1 bits 0-9. It must run on the client
    * thread; otherwise it fails the assertion when assertions are on, or else throws
    * IllegalStateException.
    */
   @Override
   public ClanTitle titleForRank(ClanRank rank) {
      if (!client.clientInstance.isClientThread()) {
         assert false : "must be called on osrs.client thread";
         throw new IllegalStateException("must be called on osrs.client thread");
      } else {
         int titleId;
         switch(rank.getRank()) {
         case -1:
            titleId = -1;
            break;
         case 10:
            titleId = this.rankToTitleIndex(1, 10, 19);
            break;
         case 20:
            titleId = this.rankToTitleIndex(1, 20, 29);
            break;
         case 30:
            titleId = this.rankToTitleIndex(2, 0, 9);
            break;
         case 40:
            titleId = this.rankToTitleIndex(2, 10, 19);
            break;
         case 50:
            titleId = this.rankToTitleIndex(2, 20, 29);
            break;
         case 60:
            titleId = this.rankToTitleIndex(3, 0, 9);
            break;
         case 70:
            titleId = this.rankToTitleIndex(3, 10, 19);
            break;
         case 80:
            titleId = this.rankToTitleIndex(3, 20, 29);
            break;
         case 90:
            titleId = this.rankToTitleIndex(4, 0, 9);
            break;
         case 95:
            titleId = this.rankToTitleIndex(5, 20, 29);
            break;
         case 96:
            titleId = this.rankToTitleIndex(102, 0, 9);
            break;
         case 97:
            titleId = this.rankToTitleIndex(102, 10, 19);
            break;
         case 98:
            titleId = this.rankToTitleIndex(102, 20, 29);
            break;
         case 99:
            titleId = this.rankToTitleIndex(103, 0, 9);
            break;
         case 100:
            titleId = -2;
            break;
         case 101:
            titleId = this.rankToTitleIndex(103, 10, 19);
            break;
         case 102:
            titleId = this.rankToTitleIndex(103, 20, 29);
            break;
         case 103:
            titleId = this.rankToTitleIndex(104, 0, 9);
            break;
         case 104:
            titleId = this.rankToTitleIndex(104, 10, 19);
            break;
         case 105:
            titleId = this.rankToTitleIndex(4, 10, 19);
            break;
         case 110:
            titleId = this.rankToTitleIndex(4, 20, 29);
            break;
         case 115:
            titleId = this.rankToTitleIndex(5, 0, 9);
            break;
         case 120:
            titleId = this.rankToTitleIndex(5, 10, 19);
            break;
         case 124:
            titleId = this.rankToTitleIndex(104, 20, 29);
            break;
         case 125:
            titleId = -3;
            break;
         case 126:
            titleId = -4;
            break;
         case 127:
            titleId = -5;
            break;
         default:
            titleId = this.rankToTitleIndex(1, 0, 9);
         }

         // 1023 is the all-ones field rankToTitleIndex returns for a missing setting, so such
         // ranks get no title.
         if (titleId == 1023) {
            return null;
         } else {
            // An empty string from the title table also yields null rather than an empty title.
            TitleTable table = client.clientInstance.getTitleTable(3797);
            String title = table.getStringValue(titleId);
            return !title.isEmpty() ? new ClanTitle(titleId, title) : null;
         }
      }
   }

   /**
    * Spaces become no-break spaces (U+00A0) before the search, so a query with ordinary spaces
    * matches names stored with no-break spaces.
    */
   @Override
   public ClanMember findMember(String name) {
      int index = this.findMemberIndex(name.replace(' ', '\u00a0'));
      return index == -1 ? null : new ClanMemberImpl(this, index);
   }

   @ObfuscatedName("ss")
   public int getMemberCount() {
      return this.memberCount;
   }

   /**
    * Delegates to lookupIntSetting, so missing or non-int settings give null.
    */
   @ObfuscatedName("tu")
   public Integer getSettingInt(int key) {
      return lookupIntSetting(this, key, -1059269862);
   }

   /**
    * Applies the same masked update as setBitsSetting to the given object's settings store.
    * Returns true when the stored int changed or a new entry was created.
    */
   @ObfuscatedName("xr")
   @ObfuscatedSignature(
      signature = "(Lgq;IIIIB)Z"
   )
   public static boolean setBitsOn(MapLookup settings, int key, int value, int lowBit, int highBit, byte unused) {
      if (settings == null) {
         return settings.setBitsSetting(key, key, key, key, unused);
      } else {
         int lowMask = (1 << lowBit) - 1;
         int highMask = highBit == 31 ? -1 : (1 << highBit + 1) - 1;
         int mask = highMask ^ lowMask;
         value <<= lowBit;
         value &= mask;
         if (settings.memberSettings != null) {
            DequeNode node = LruCache2.getNode(settings.memberSettings, key);
            if (node != null) {
               if (node instanceof ParamIntEntry) {
                  ParamIntEntry entry = (ParamIntEntry)node;
                  if ((entry.value & mask) == value) {
                     return false;
                  }

                  entry.value &= ~mask;
                  entry.value |= value;
                  return true;
               }

               DequeNode.unlinkNode(node);
            }
         } else {
            settings.memberSettings = new LruCache2(4);
         }

         settings.memberSettings.insertNodeAtBucket(new ParamIntEntry(value), key);
         return true;
      }
   }

   /**
    * Reallocates every per-member array of the given object to size, copying the first memberCount
    * slots so new slots start at zero, false or null. Name and hash arrays are handled only when
    * their flags are set. addMember calls it with memberCount + 5, so 5 members grow to 10 slots.
    */
   @ObfuscatedName("xl")
   @ObfuscatedSignature(
      signature = "(Lgq;II)V",
      garbageValue = "2138067556"
   )
   public static void growAllArrays(MapLookup settings, int size, int unused) {
      if (settings == null) {
         settings.removeSortedName(size, size);
      } else {
         if (settings.hasHashes) {
            if (settings.sortedNameHashes != null) {
               long[] grownHashes = new long[size];
               System.arraycopy(settings.sortedNameHashes, 0, grownHashes, 0, settings.memberCount);
               settings.sortedNameHashes = grownHashes;
            } else {
               settings.sortedNameHashes = new long[size];
            }
         }

         if (settings.hasNames) {
            if (settings.sortedNames != null) {
               String[] grownNames = new String[size];
               System.arraycopy(settings.sortedNames, 0, grownNames, 0, settings.memberCount);
               settings.sortedNames = grownNames;
            } else {
               settings.sortedNames = new String[size];
            }
         }

         if (settings.ranks != null) {
            byte[] grownRanks = new byte[size];
            System.arraycopy(settings.ranks, 0, grownRanks, 0, settings.memberCount);
            settings.ranks = grownRanks;
         } else {
            settings.ranks = new byte[size];
         }

         if (settings.packedBits != null) {
            int[] grownBits = new int[size];
            System.arraycopy(settings.packedBits, 0, grownBits, 0, settings.memberCount);
            settings.packedBits = grownBits;
         } else {
            settings.packedBits = new int[size];
         }

         if (settings.memberValues != null) {
            int[] grownValues = new int[size];
            System.arraycopy(settings.memberValues, 0, grownValues, 0, settings.memberCount);
            settings.memberValues = grownValues;
         } else {
            settings.memberValues = new int[size];
         }

         if (settings.flagged != null) {
            boolean[] grownFlags = new boolean[size];
            System.arraycopy(settings.flagged, 0, grownFlags, 0, settings.memberCount);
            settings.flagged = grownFlags;
         } else {
            settings.flagged = new boolean[size];
         }

      }
   }

   /**
    * Three cases on color. -2 returns 12345678 whatever the level. -1 clamps level to 0..127 and
    * returns 127 - level, so level 30 gives 97 and level 200 gives 0. Any other color keeps its
    * upper bits and replaces the low seven with a scaled, clamped value. The last parameter is not
    * read.
    */
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(III)I",
      garbageValue = "1266692188"
   )
   static int scaleLevel(int color, int level, int unused) {
      if (color == -2) {
         return 12345678;
      } else if (color == -1) {
         if (level < 0) {
            level = 0;
         } else if (level > 127) {
            level = 127;
         }

         level = 127 - level;
         return level;
      } else {
         // scale the low 7 bits and keep the upper bits unchanged
         level = (color & 127) * level / 128;
         // Example: low bits 100 with level 64 give 50, while level 1 gives 0, which is raised to
         // 2; the scaled part always stays within 2 to 126.
         if (level < 2) {
            level = 2;
         } else if (level > 126) {
            level = 126;
         }

         return (color & 'ﾀ') + level;
      }
   }

   /**
    * Static form of getIntSetting: returns null when the given object has no store, no node under
    * key, or a non-int node there.
    */
   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "(Lgq;II)Ljava/lang/Integer;",
      garbageValue = "-1059269862"
   )
   public static Integer lookupIntSetting(MapLookup settings, int key, int unused) {
      if (settings == null) {
         settings.getIntSetting(key, key);
      }

      if (settings.memberSettings == null) {
         return null;
      } else {
         DequeNode node = LruCache2.getNode(settings.memberSettings, key);
         return node != null && node instanceof ParamIntEntry ? new Integer(((ParamIntEntry)node).value) : null;
      }
   }

   /**
    * Returns 2 whatever the arguments.
    */
   @ObfuscatedName("bx")
   @ObfuscatedSignature(
      signature = "(ILdm;ZI)I",
      garbageValue = "-591640412"
   )
   static int constantTwo(int opcode, Script script, boolean flag, int unused) {
      return 2;
   }

   /**
    * Reads a settings record of version 1 to 6 into settings; any other version throws a
    * RuntimeException whose message is the version. Layout: version byte, flag byte, two ints,
    * member count as an unsigned short, list count as an unsigned byte, the clan name, an extra
    * int from version 4, the guest byte and four rank bytes. These are followed by the members,
    * the second name list and, from version 3, the keyed settings. Arrays already long enough are
    * reused. Each guard check returns at once, leaving the object partly filled, unless guard is
    * 551467554.
    */
   @ObfuscatedName("it")
   @ObfuscatedSignature(
      signature = "(Lgq;Lvy;I)V"
   )
   public static void decodeInto(MapLookup settings, RSBuffer buffer, int guard) {
      if (settings == null) {
         settings.decodeInstance(buffer, guard);
      }

      int version = RSBuffer.getUnsignedByte(buffer, (byte)-47);
      if (version >= 1 && version <= 6) {
         int flags = RSBuffer.getUnsignedByte(buffer, (byte)-38);
         // Flags are only ever switched on here, so an object decoded twice keeps flags from the
         // earlier record.
         if ((flags & 1) != 0) {
            settings.hasHashes = true;
         }

         if ((flags & 2) != 0) {
            settings.hasNames = true;
         }

         // Arrays for a flag this record lacks are dropped, so names or hashes from an earlier
         // decode do not outlive the flag.
         if (!settings.hasHashes) {
            settings.sortedNameHashes = null;
            settings.nameHashes = null;
         }

         if (!settings.hasNames) {
            settings.sortedNames = null;
            settings.displayNames = null;
         }

         settings.capacity = buffer.getInt((short)-29452);
         settings.extraOffset = buffer.getInt((short)-26582);
         if (version <= 3 && settings.extraOffset != 0) {
            if (guard != 551467554) {
               return;
            }

            settings.extraOffset += 16912800;
         }

         settings.memberCount = buffer.getUnsignedShort((byte)22);
         settings.nameCount = RSBuffer.getUnsignedByte(buffer, (byte)-4);
         settings.clanName = buffer.readNameString((byte)-36);
         // Version 4 and later carry an extra int that is read only to move past it.
         if (version >= 4) {
            buffer.getInt((short)-14262);
         }

         settings.allowGuests = RSBuffer.getUnsignedByte(buffer, (byte)-15) == 1;
         settings.talkRank = buffer.readByte(-1674502194);
         settings.joinRank = buffer.readByte(-2002589439);
         settings.kickRank = buffer.readByte(-906778019);
         settings.bankRank = buffer.readByte(-1471765339);
         int counter;
         int packed;
         if (settings.memberCount > 0) {
            if (settings.hasHashes) {
               if (settings.sortedNameHashes != null) {
                  if (settings.sortedNameHashes.length < settings.memberCount) {
                     if (guard != 551467554) {
                        return;
                     }

                     settings.sortedNameHashes = new long[settings.memberCount];
                  }
               } else {
                  settings.sortedNameHashes = new long[settings.memberCount];
               }
            }

            if (settings.hasNames) {
               if (settings.sortedNames != null) {
                  if (guard != 551467554) {
                     return;
                  }

                  if (settings.sortedNames.length < settings.memberCount) {
                     settings.sortedNames = new String[settings.memberCount];
                  }
               } else {
                  settings.sortedNames = new String[settings.memberCount];
               }
            }

            if (settings.ranks == null || settings.ranks.length < settings.memberCount) {
               settings.ranks = new byte[settings.memberCount];
            }

            if (settings.packedBits != null) {
               if (guard != 551467554) {
                  return;
               }

               if (settings.packedBits.length < settings.memberCount) {
                  settings.packedBits = new int[settings.memberCount];
               }
            } else {
               settings.packedBits = new int[settings.memberCount];
            }

            if (settings.memberValues != null) {
               if (guard != 551467554) {
                  return;
               }

               if (settings.memberValues.length < settings.memberCount) {
                  settings.memberValues = new int[settings.memberCount];
               }
            } else {
               settings.memberValues = new int[settings.memberCount];
            }

            if (settings.flagged != null) {
               if (settings.flagged.length < settings.memberCount) {
                  if (guard != 551467554) {
                     return;
                  }

                  settings.flagged = new boolean[settings.memberCount];
               }
            } else {
               settings.flagged = new boolean[settings.memberCount];
            }

            // Each member record is hash (if hasHashes), name (if hasNames), rank byte, packed int
            // from version 2, unsigned short value from version 5, and flag byte from version 6.
            // Older versions fill in value 0 and flag false.
            for(counter = 0; counter < settings.memberCount; ++counter) {
               if (settings.hasHashes) {
                  settings.sortedNameHashes[counter] = buffer.readLong(734129961);
               }

               if (settings.hasNames) {
                  settings.sortedNames[counter] = buffer.readString((byte)1);
               }

               settings.ranks[counter] = buffer.readByte(-1221789726);
               if (version >= 2) {
                  if (guard != 551467554) {
                     return;
                  }

                  settings.packedBits[counter] = buffer.getInt((short)-3476);
               }

               if (version >= 5) {
                  if (guard != 551467554) {
                     return;
                  }

                  settings.memberValues[counter] = buffer.getUnsignedShort((byte)45);
               } else {
                  settings.memberValues[counter] = 0;
               }

               if (version >= 6) {
                  settings.flagged[counter] = RSBuffer.getUnsignedByte(buffer, (byte)-75) == 1;
               } else {
                  settings.flagged[counter] = false;
               }
            }

            // Runs after loading so topSlot and leaderIndex match the loaded ranks; it also
            // overwrites the chosen member's stored rank with 126.
            settings.recomputeTop((byte)30);
         }

         if (settings.nameCount > 0) {
            if (settings.hasHashes && (settings.nameHashes == null || settings.nameHashes.length < settings.nameCount)) {
               settings.nameHashes = new long[settings.nameCount];
            }

            if (settings.hasNames && (settings.displayNames == null || settings.displayNames.length < settings.nameCount)) {
               settings.displayNames = new String[settings.nameCount];
            }

            // Each entry of the second list is a hash then a name, read under the same flags as
            // the members.
            for(counter = 0; counter < settings.nameCount; ++counter) {
               if (settings.hasHashes) {
                  settings.nameHashes[counter] = buffer.readLong(-1897577829);
               }

               if (settings.hasNames) {
                  settings.displayNames[counter] = buffer.readString((byte)1);
               }
            }
         }

         if (version >= 3) {
            // Setting count as an unsigned short; a count of zero, like a version below 3, leaves
            // any existing store untouched.
            counter = buffer.getUnsignedShort((byte)22);
            if (counter > 0) {
               if (guard != 551467554) {
                  return;
               }

               // Counts below 16 size the store through ObjectBuffer.nextPowerOfTwo; larger counts
               // all use 16 buckets.
               settings.memberSettings = new LruCache2(counter < 16 ? ObjectBuffer.nextPowerOfTwo(counter, -2050451010) : 16);

               while(counter-- > 0) {
                  // top two bits hold the value type, the rest the setting key
                  packed = buffer.getInt((short)-32415);
                  // Masking with 2^30 - 1 and shifting unsigned by 30 split packed exactly, so the
                  // type is 0 to 3: 0x40000005 is a long setting with key 5. Type 3 reads no
                  // payload and stores nothing, so the next setting starts right after its int.
                  int key = packed & 1073741823;
                  int type = packed >>> 30;
                  if (type == 0) {
                     int intValue = buffer.getInt((short)-26735);
                     settings.memberSettings.insertNodeAtBucket(new ParamIntEntry(intValue), key);
                  } else if (type == 1) {
                     long longValue = buffer.readLong(1072383815);
                     settings.memberSettings.insertNodeAtBucket(new LongSettingNode(longValue), key);
                  } else if (type == 2) {
                     if (guard != 551467554) {
                        return;
                     }

                     String stringValue = buffer.readNameString((byte)-23);
                     settings.memberSettings.insertNodeAtBucket(new ParamStringEntry(stringValue), key);
                  }
               }
            }
         }

      } else {
         throw new RuntimeException("" + version);
      }
   }
}

/*
 * Describes one map element, decoded from an opcode stream. decode and decodeInto read unsigned
 * opcode bytes until a zero byte and hand each opcode to decodeOpcode, which fills the sprite ids,
 * label, options, layer, flags, shape, icon type, category and the coordinate arrays. The sprite
 * getters resolve the stored ids through a shared 256-entry sprite cache backed by the static
 * archive. The class also hosts unrelated static helpers: image-tag markup, client queue access,
 * and writing a 24-byte machine id into a buffer.
 */
package osrs;

import java.io.IOException;

import net.runelite.api.SpritePixels;
import net.runelite.api.worldmap.MapElementConfig;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("jm")
public class MapElementDef extends RSDualNode implements MapElementConfig {
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "[Ljm;"
   )
   static MapElementDef[] instances;
   /**
    * Shared by every definition and keyed by sprite id. It holds only sprites that loaded
    * successfully.
    */
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "Lmi;"
   )
   static LruCache spriteCache = new LruCache(256);
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lpq;"
   )
   static RSAbstractArchive archive;
   @ObfuscatedName("az")
   @ObfuscatedGetter(
      intValue = 1187381095
   )
   public static int totalCount;
   @ObfuscatedName("pi")
   @ObfuscatedGetter(
      intValue = -1003000535
   )
   static int pendingCount;
   /**
    * Set only by opcode 17, and null until then.
    */
   @ObfuscatedName("aa")
   public String name;
   @ObfuscatedName("ab")
   @ObfuscatedGetter(
      intValue = -1044903649
   )
   public int spriteId;
   @ObfuscatedName("ac")
   @ObfuscatedGetter(
      intValue = -1379816205
   )
   public int category;
   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = -418413189
   )
   public final int typeId;
   @ObfuscatedName("ae")
   int altSpriteId;
   /**
    * Always five entries, filled by opcodes 10 to 14. Entries whose opcode never appears stay
    * null.
    */
   @ObfuscatedName("af")
   public String[] options;
   @ObfuscatedName("ag")
   @ObfuscatedGetter(
      intValue = 12256039
   )
   int maxX;
   @ObfuscatedName("ai")
   @ObfuscatedSignature(
      signature = "Ljt;"
   )
   public DisplayMode shape;
   /**
    * Filled by opcode 15 as x,y pairs, so its length is always even.
    */
   @ObfuscatedName("ak")
   int[] bounds;
   @ObfuscatedName("al")
   @ObfuscatedGetter(
      intValue = -510614173
   )
   int minX;
   @ObfuscatedName("am")
   int[] boundsTable;
   @ObfuscatedName("an")
   @ObfuscatedGetter(
      intValue = -1169799285
   )
   public int scale;
   @ObfuscatedName("ap")
   byte[] flags;
   @ObfuscatedName("aq")
   public boolean showIcon = false;
   @ObfuscatedName("ar")
   @ObfuscatedSignature(
      signature = "Ljk;"
   )
   public EnumType mapIconType;
   @ObfuscatedName("as")
   public boolean showBorder;
   @ObfuscatedName("at")
   @ObfuscatedGetter(
      intValue = 1570467255
   )
   public int layer;
   @ObfuscatedName("av")
   @ObfuscatedGetter(
      intValue = 12256039
   )
   int minY;
   @ObfuscatedName("aw")
   @ObfuscatedGetter(
      intValue = -208336589
   )
   int maxY;
   @ObfuscatedName("ax")
   public String label;

   /**
    * The min fields start at Integer.MAX_VALUE and the max fields at Integer.MIN_VALUE, so the
    * first compared coordinate replaces them. spriteId starts at -1, which getSprite treats as "no
    * sprite".
    */
   MapElementDef(int typeId) {
      this.spriteId = -1;
      this.altSpriteId = -898957609;
      this.options = new String[5];
      this.maxX = Integer.MIN_VALUE;
      this.showBorder = true;
      this.layer = 0;
      this.minX = Integer.MAX_VALUE;
      this.minY = Integer.MAX_VALUE;
      this.maxY = Integer.MIN_VALUE;
      this.shape = DisplayMode.DEFAULT;
      this.mapIconType = EnumType.KIND_1;
      this.category = -1;
      this.typeId = typeId;
   }

   @ObfuscatedName("ad")
   void updateBounds(int garbage) {
      // Does nothing until opcode 15 has filled bounds, and boundsTable along with it.
      if (this.bounds != null) {
         for(int index = 0; index < this.boundsTable.length; index += 2) {
            if (this.boundsTable[index] < this.minX) {
               if (garbage >= -1346455919) {
                  return;
               }

               this.maxY = this.bounds[index] * -1002930703;
            } else if (this.bounds[index] > this.minY * -640479203) {
               this.altSpriteId = this.bounds[index] * 271976771;
            }

            if (this.boundsTable[index + 1] < this.maxX) {
               this.maxX = this.boundsTable[index + 1];
            } else if (this.boundsTable[index + 1] > this.maxY) {
               this.maxY = this.bounds[index + 1];
            }
         }

      }
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(ZB)Lvf;",
      garbageValue = "-100"
   )
   public RSSpritePixels getSpriteForState(boolean alternate, byte garbage) {
      // Both choices go through getSprite, so the alternate sprite is cached and null-checked the
      // same way as the main one.
      int id = alternate ? this.altSpriteId * 1717119769 : this.spriteId;
      return this.getSprite(id, (byte)63);
   }

   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "(IB)Lvf;",
      garbageValue = "63"
   )
   RSSpritePixels getSprite(int id, byte garbage) {
      // Any negative id, including the default -1, yields null without touching the cache or the
      // archive.
      if (id < 0) {
         return null;
      } else {
         RSSpritePixels sprite = (RSSpritePixels)spriteCache.get(id);
         if (sprite != null) {
            return sprite;
         } else {
            sprite = ChatMessageBuffer.loadSpritePixels(archive, id, 0, 437889605);
            // Only sprites that loaded are cached, so an id with no sprite is looked up in the
            // archive again on every call.
            if (sprite != null) {
               spriteCache.put(sprite, id);
            }

            return sprite;
         }
      }
   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(Lvy;II)V",
      garbageValue = "825746633"
   )
   void decodeOpcode(RSBuffer buffer, int opcode, int garbage) {
      // Each branch consumes exactly the payload its opcode carries. Reading too much or too
      // little would make the following payload bytes be read as opcodes.
      if (opcode == 1) {
         this.spriteId = RSBuffer.readId(buffer, -2143063623);
      } else if (opcode == 2) {
         this.altSpriteId = RSBuffer.readId(buffer, 628763802) * 898957609;
      } else if (opcode == 3) {
         this.label = buffer.readString((byte)106);
      } else if (opcode == 4) {
         this.scale = buffer.readNumber(1873564475);
      } else if (opcode == 5) {
         // The number is read and dropped, which keeps the buffer position in step for the opcodes
         // that follow.
         buffer.readNumber(1786006044);
      } else if (opcode == 6) {
         // Unsigned byte, so layer ranges from 0 to 255.
         this.layer = RSBuffer.getUnsignedByte(buffer, (byte)-83);
      } else if (opcode == 7) {
         // A clear bit 0 hides the border, which defaults to shown. A set bit 1 turns the icon on.
         // For example, the value 2 gives border off and icon on, while 1 changes nothing.
         int flagBits = RSBuffer.getUnsignedByte(buffer, (byte)-52);
         if ((flagBits & 1) == 0) {
            this.showBorder = false;
         }

         if ((flagBits & 2) == 2) {
            this.showIcon = true;
         }
      } else if (opcode == 8) {
         RSBuffer.getUnsignedByte(buffer, (byte)3);
      } else if (opcode >= 10 && opcode <= 14) {
         // Opcodes 10 to 14 map to options[0] to options[4]. For example, opcode 12 sets
         // options[2].
         this.options[opcode - 10] = buffer.readString((byte)17);
      } else if (opcode == 15) {
         // The payload is a count byte, then 2*count coordinates, one ignored int, then a length
         // byte followed by that many ints, then count flag bytes. For example, count 3 reads 6
         // coordinates and 3 flags.
         int count = RSBuffer.getUnsignedByte(buffer, (byte)-75);
         this.bounds = new int[count * 2];

         int n;
         for(n = 0; n < count * 2; ++n) {
            this.bounds[n] = buffer.readCoordinate(-1863322819);
         }

         buffer.getInt((short)-15267);
         n = RSBuffer.getUnsignedByte(buffer, (byte)-104);
         this.boundsTable = new int[n];

         int i;
         for(i = 0; i < this.boundsTable.length; ++i) {
            this.boundsTable[i] = buffer.getInt((short)-28982);
         }

         this.flags = new byte[count];

         for(i = 0; i < count; ++i) {
            this.flags[i] = buffer.readByte(-1022548710);
         }
      } else if (opcode != 16) {
         if (opcode == 17) {
            this.name = buffer.readString((byte)21);
         } else if (opcode == 18) {
            RSBuffer.readId(buffer, 396253657);
         } else if (opcode == 19) {
            // Unsigned short, so category ranges from 0 to 65535 once set, and stays -1 otherwise.
            this.category = buffer.getUnsignedShort((byte)114);
         } else if (opcode == 21) {
            buffer.getInt((short)-23048);
         } else if (opcode == 22) {
            buffer.getInt((short)-5313);
         } else if (opcode == 23) {
            // Opcodes 18 and 21 to 28 are read and dropped only to keep the stream aligned.
            RSBuffer.getUnsignedByte(buffer, (byte)-46);
            RSBuffer.getUnsignedByte(buffer, (byte)-82);
            RSBuffer.getUnsignedByte(buffer, (byte)-107);
         } else if (opcode == 24) {
            buffer.readCoordinate(-1863322819);
            buffer.readCoordinate(-1863322819);
         } else if (opcode == 25) {
            RSBuffer.readId(buffer, -1915217896);
         } else if (opcode == 28) {
            RSBuffer.getUnsignedByte(buffer, (byte)3);
         } else if (opcode == 29) {
            // The byte read is passed with the list from getDefaultModes to
            // SequenceDefinition.select, and its result becomes shape.
            this.shape = (DisplayMode)SequenceDefinition.select(ParamIntLookup.getDefaultModes(1660841300), RSBuffer.getUnsignedByte(buffer, (byte)-70), -1741050191);
         } else if (opcode == 30) {
            // The list order here is KIND_0, KIND_1, KIND_2, which is not the order of
            // declaration. The byte is resolved against this list.
            EnumType[] types = new EnumType[]{EnumType.KIND_0, EnumType.KIND_1, EnumType.KIND_2};
            this.mapIconType = (EnumType)SequenceDefinition.select(types, RSBuffer.getUnsignedByte(buffer, (byte)-99), -2125808634);
         }

      }
   }

   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "-111"
   )
   public int getTypeId(byte garbage) {
      return this.typeId;
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(Lvy;I)V"
   )
   void decode(RSBuffer buffer, int garbage) {
      // Stops only at a zero opcode byte. Each nonzero byte is dispatched, and opcodes without a
      // payload consume nothing further.
      while(true) {
         int opcode = RSBuffer.getUnsignedByte(buffer, (byte)-82);
         if (opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 825746633);
      }
   }

   @Override
   public int getCategory() {
      return this.category;
   }

   @Override
   public SpritePixels getMapIcon(boolean alternate) {
      return this.getMapIconSprite(alternate);
   }

   @ObfuscatedName("vo")
   @ObfuscatedSignature(
      signature = "(Z)Lvf;"
   )
   public RSSpritePixels getMapIconSprite(boolean alternate) {
      return this.getSpriteForState(alternate, (byte)-100);
   }

   @ObfuscatedName("yl")
   @ObfuscatedSignature(
      signature = "(Ljm;Lvy;I)V"
   )
   public static void decodeInto(MapElementDef def, RSBuffer buffer, int garbage) {
      if (def == null) {
         def.decode(buffer, garbage);
         return;
      }

      // Runs the same read-until-zero loop as decode, on the given definition.
      while(true) {
         int opcode = RSBuffer.getUnsignedByte(buffer, (byte)-82);
         if (opcode == 0) {
            return;
         }

         def.decodeOpcode(buffer, opcode, 825746633);
      }
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(II)Ljava/lang/String;",
      garbageValue = "1094097416"
   )
   static String makeImageTag(int imageId, int garbage) {
      // For example, 5 yields "<img=5>".
      return "<img=" + imageId + ">";
   }

   @ObfuscatedName("iw")
   @ObfuscatedSignature(
      signature = "(B)Lpm;",
      garbageValue = "-98"
   )
   public static RSNodeDeque getQueue(byte garbage) {
      return client.queue;
   }

   @ObfuscatedName("lw")
   @ObfuscatedSignature(
      signature = "(Ljm;I)V"
   )
   public static void computeBounds(MapElementDef def, int garbage) {
      if (def == null) {
         def.updateBounds(garbage);
      }

      // Walks bounds two values at a time, treating each pair as an x and a y coordinate.
      if (def.bounds != null) {
         for(int index = 0; index < def.bounds.length; index += 2) {
            if (def.bounds[index] < def.minX) {
               if (garbage >= -1346455919) {
                  return;
               }

               def.minX = def.bounds[index];
            } else if (def.bounds[index] > def.maxX * -640479203) {
               def.maxX = def.bounds[index] * -565693899;
            }

            if (def.bounds[index + 1] < def.minY) {
               def.minY = def.bounds[index + 1];
            } else if (def.bounds[index + 1] > def.maxY) {
               def.maxY = def.bounds[index + 1];
            }
         }

      }
   }

   @ObfuscatedName("or")
   @ObfuscatedSignature(
      signature = "(Lvy;I)V",
      garbageValue = "437702728"
   )
   static void writeMachineId(RSBuffer buffer, int garbage) {
      // A machineId already held by the client is written as it is, with its own length.
      if (client.machineId != null) {
         buffer.writeBytes(client.machineId, 0, client.machineId.length, -1215812699);
      } else {
         // Otherwise 24 bytes are read from the start of the cache data file.
         byte[] id = new byte[24];

         try {
            CacheFile.seekTo(CacheDirectory.dataFile, 0L);
            CacheDirectory.dataFile.readFully(id, -1249394233);

            int offset;
            // Counts the leading zero bytes. Reaching 24 means every byte was zero.
            for(offset = 0; offset < 24 && id[offset] == 0; ++offset) {
            }

            // An id of all zero bytes counts as missing
            if (offset >= 24) {
               // Throwing sends an all-zero id to the same fill path as a failed read.
               throw new IOException();
            }
         } catch (Exception e) {
            // Any failure leaves an id of 24 bytes set to -1, so this branch always writes exactly
            // 24 bytes.
            for(int i = 0; i < 24; ++i) {
               id[i] = -1;
            }
         }

         buffer.writeBytes(id, 0, id.length, -112908762);
      }

   }
}

/*
 * Builds one definition record from an opcode stream. decodeOpcodes reads opcode bytes until a
 * zero, and decodeOpcode fills the matching field; any field not sent keeps its initializer
 * default. Four sprite getters look up a sprite id in the shared 64-entry spriteCache and load
 * through loadSpritePixels on a miss. getModel and getModelFor instead build an ArchiveLoader from
 * archive bytes and keep it in the 20-entry modelCache. getTransformed and getTransformedFor turn
 * a varbit or variable value into one entry of morphIds and fetch that definition through
 * CameraOrientation.getDefinition, which requires morphIds to have been set by opcode 17 or 18.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("kd")
public class ObjectDefinition2 extends RSDualNode {
   @ObfuscatedName("aa")
   @ObfuscatedGetter(intValue = -1841557453)
   int iconIndex = -1;
   @ObfuscatedName("ab")
   public int[] morphIds;
   @ObfuscatedName("af")
   @ObfuscatedGetter(intValue = -1551936187)
   public int zoom = 70;
   @ObfuscatedName("ag")
   @ObfuscatedGetter(intValue = 1270620965)
   public int rotation = 0;
   @ObfuscatedName("ai")
   @ObfuscatedGetter(intValue = 768545391)
   public int colorSet = -1;
   @ObfuscatedName("aj")
   @ObfuscatedGetter(intValue = -390406083)
   int varbitId = -1;
   @ObfuscatedName("ak")
   @ObfuscatedGetter(intValue = -425735521)
   int secondSpriteId = -1;
   @ObfuscatedName("al")
   @ObfuscatedGetter(intValue = 271682969)
   int modelId = -1;
   @ObfuscatedName("am")
   @ObfuscatedGetter(intValue = -751369181)
   public int lightingLevel = -1;
   @ObfuscatedName("ap")
   @ObfuscatedGetter(intValue = 2052084467)
   public int ambient = 0;
   @ObfuscatedName("aq")
   @ObfuscatedGetter(intValue = -1584396285)
   public int color = 16777215;
   @ObfuscatedName("ar")
   String name = "";
   @ObfuscatedName("as")
   @ObfuscatedGetter(intValue = 1508234575)
   int modelId2 = -1;
   @ObfuscatedName("av")
   @ObfuscatedGetter(intValue = 1963234727)
   int iconSpriteId = -1;
   @ObfuscatedName("aw")
   @ObfuscatedGetter(intValue = -1979431219)
   public int ambientOffset = 0;
   /**
    * Keyed by the sprite id alone, so the icon, second, model and cached sprites of every
    * definition share one entry whenever they hold the same id.
    */
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "Lmi;"
   )
   public static LruCache spriteCache = new LruCache(64);
   /**
    * Keyed by modelId2 and shared by getModel and getModelFor.
    */
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "Lmi;"
   )
   public static LruCache modelCache = new LruCache(20);
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "Lmi;"
   )
   public static LruCache iconModelCache = new LruCache(64);
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "Lpq;"
   )
   static RSAbstractArchive spriteArchive;
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "Lpq;"
   )
   static RSAbstractArchive modelArchive;
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lpq;"
   )
   static RSAbstractArchive iconArchive;
   @ObfuscatedName("bu")
   @ObfuscatedGetter(intValue = 2112634023)
   int varpIndex = -1;
   @ObfuscatedName("ft")
   @ObfuscatedSignature(
      signature = "Lok;"
   )
   static RSCacheIndex cacheIndex;
   @ObfuscatedName("vc")
   @ObfuscatedSignature(
      signature = "Lpa;"
   )
   static CacheServerConnection linkedStore;

   ObjectDefinition2() {
   }

   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "(I)Lvf;",
      garbageValue = "1310089348"
   )
   public RSSpritePixels getIconSprite(int unused) {
      // A negative id means no sprite and returns null without touching the cache.
      if(this.iconSpriteId < 0) {
         return null;
      } else {
         RSSpritePixels sprite = (RSSpritePixels)spriteCache.get(this.iconSpriteId);
         if(sprite != null) {
            return sprite;
         } else {
            sprite = ChatMessageBuffer.loadSpritePixels(spriteArchive, this.iconSpriteId, 0, 437889605);
            // A null load is not cached, so a missing sprite is tried again on the next call.
            if(sprite != null) {
               spriteCache.put(sprite, this.iconSpriteId);
            }

            return sprite;
         }
      }
   }

   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "(I)Lqw;"
   )
   public ArchiveLoader getModel(int unused) {
      // Only -1 means no model; other negative values still go on to the cache lookup.
      if(this.modelId2 == -1) {
         return null;
      } else {
         ArchiveLoader cached = (ArchiveLoader)modelCache.get(this.modelId2);
         if(cached != null) {
            return cached;
         } else {
            RSAbstractArchive indexArchive = iconArchive;
            RSAbstractArchive dataArchive = iconArchive;
            int fileId = this.modelId2;
            ArchiveLoader model;
            // Both the readiness check and the read use iconArchive. When the file is not ready,
            // the result is null and nothing is cached, so a later call retries.
            if(!SpriteLoader.isFileReady(indexArchive, fileId, 0, 416900560)) {
               model = null;
            } else {
               byte[] data = dataArchive.takeFile(fileId, 0, (byte)0);
               if(data == null) {
                  model = null;
               } else {
                  // The six shared static buffers are handed to the new loader and then set to
                  // null, so the next load passes null for any of them not assigned again in
                  // between.
                  ArchiveLoader loaded = new ArchiveLoader(data, AudioHelper.scratchBuffer, PixelBuffers.pixelBuffer, PixelBuffers.zBuffer, ConstantsHolder2.lookupTable, KeyboardHandler.keyTable, SpriteFlags.flags);
                  AudioHelper.scratchBuffer = null;
                  PixelBuffers.zBuffer = null;
                  PixelBuffers.pixelBuffer = null;
                  ConstantsHolder2.lookupTable = null;
                  KeyboardHandler.keyTable = null;
                  SpriteFlags.flags = null;
                  model = loaded;
               }
            }

            if(model != null) {
               modelCache.put(model, this.modelId2);
            }

            return model;
         }
      }
   }

   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "(I)Lvf;",
      garbageValue = "1188272615"
   )
   public RSSpritePixels getSecondSprite(int unused) {
      // Same cache-then-load steps as getIconSprite, keyed by secondSpriteId.
      if(this.secondSpriteId < 0) {
         return null;
      } else {
         RSSpritePixels sprite = (RSSpritePixels)spriteCache.get(this.secondSpriteId);
         if(sprite != null) {
            return sprite;
         } else {
            sprite = ChatMessageBuffer.loadSpritePixels(spriteArchive, this.secondSpriteId, 0, 437889605);
            if(sprite != null) {
               spriteCache.put(sprite, this.secondSpriteId);
            }

            return sprite;
         }
      }
   }

   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "(I)Lvf;",
      garbageValue = "1647383178"
   )
   public RSSpritePixels getModelSprite(int unused) {
      // Same cache-then-load steps as getIconSprite, keyed by modelId.
      if(this.modelId < 0) {
         return null;
      } else {
         RSSpritePixels sprite = (RSSpritePixels)spriteCache.get(this.modelId);
         if(sprite != null) {
            return sprite;
         } else {
            sprite = ChatMessageBuffer.loadSpritePixels(spriteArchive, this.modelId, 0, 437889605);
            if(sprite != null) {
               spriteCache.put(sprite, this.modelId);
            }

            return sprite;
         }
      }
   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(Lvy;II)V",
      garbageValue = "2033650103"
   )
   void decodeOpcode(RSBuffer buffer, int opcode, int unused) {
      // Opcodes 7, 10 and 13 read with readShortValue, while 9 and 14 read with getUnsignedShort.
      // An opcode not listed here reads no bytes and changes nothing.
      if(opcode == 1) {
         this.modelId2 = RSBuffer.readId(buffer, -1537135297);
      } else if(opcode == 2) {
         this.color = buffer.readMedium(2133255428);
      } else if(opcode == 3) {
         this.iconIndex = RSBuffer.readId(buffer, -454810022);
      } else if(opcode == 4) {
         this.modelId = RSBuffer.readId(buffer, 420415560);
      } else if(opcode == 5) {
         this.secondSpriteId = RSBuffer.readId(buffer, 1669082567);
      } else if(opcode == 6) {
         this.iconSpriteId = RSBuffer.readId(buffer, 1717491303);
      } else if(opcode == 7) {
         this.rotation = buffer.readShortValue(-1863322819);
      } else if(opcode == 8) {
         this.name = RSBuffer.readString(buffer, 2107291954);
      } else if(opcode == 9) {
         this.zoom = buffer.getUnsignedShort((byte)98);
      } else if(opcode == 10) {
         this.ambientOffset = buffer.readShortValue(-1863322819);
      } else if(opcode == 11) {
         // Opcode 11 has no payload and sets colorSet to 0, whereas opcode 14 reads an explicit
         // value.
         this.colorSet = 0;
      } else if(opcode == 12) {
         this.lightingLevel = RSBuffer.getUnsignedByte(buffer, (byte)15);
      } else if(opcode == 13) {
         this.ambient = buffer.readShortValue(-1863322819);
      } else if(opcode == 14) {
         this.colorSet = buffer.getUnsignedShort((byte)10);
      } else if(opcode == 17 || opcode == 18) {
         this.varbitId = buffer.getUnsignedShort((byte)104);
         // 65535, the largest unsigned short, marks an absent id. It is stored as -1 here, for
         // varpIndex, and for each morph id.
         if(this.varbitId == 65535) {
            this.varbitId = -1;
         }

         this.varpIndex = buffer.getUnsignedShort((byte)95);
         if(this.varpIndex == 65535) {
            this.varpIndex = -1;
         }

         // Opcode 17 sends no default, so the last slot holds -1 and any out-of-range value
         // transforms to null.
         int defaultMorph = -1;
         if(opcode == 18) {
            defaultMorph = buffer.getUnsignedShort((byte)40);
            if(defaultMorph == 65535) {
               defaultMorph = -1;
            }
         }

         int count = RSBuffer.getUnsignedByte(buffer, (byte)-46);
         // With count 2 the array has 4 slots. Because the loop uses <=, it reads slots 0 to 2,
         // which is count + 1 ids, and slot 3 takes the default.
         this.morphIds = new int[count + 2];

         for(int i = 0; i <= count; ++i) {
            this.morphIds[i] = buffer.getUnsignedShort((byte)52);
            if(this.morphIds[i] == 65535) {
               this.morphIds[i] = -1;
            }
         }

         this.morphIds[count + 1] = defaultMorph;
      }

   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(Lvy;I)V",
      garbageValue = "-239192483"
   )
   void decodeOpcodes(RSBuffer buffer, int unused) {
      while(true) {
         // Opcode 0 ends the record. The buffer must contain that terminator, because the loop has
         // no other exit.
         int opcode = RSBuffer.getUnsignedByte(buffer, (byte)-97);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 2033650103);
      }
   }

   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "(I)Lkd;"
   )
   public final ObjectDefinition2 getTransformed(int unused) {
      int index = -1;
      if(this.varbitId != -1) {
         // varbitId wins when both are set. With neither set, index stays -1, and the last entry
         // is chosen.
         index = VarbitLookup.getVarbitValue(this.varbitId, (byte)0);
      } else if(this.varpIndex != -1) {
         index = VarStore.values[this.varpIndex];
      }

      // Out-of-range values fall back to the last entry.
      int morphId;
      // For morphIds of length 4, indexes 0 to 2 pick that slot, while 3, -1 or 9 all pick slot 3,
      // the default.
      if(index >= 0 && index < this.morphIds.length - 1) {
         morphId = this.morphIds[index];
      } else {
         morphId = this.morphIds[this.morphIds.length - 1];
      }

      // A chosen id of -1 gives null without any definition lookup.
      return morphId != -1?CameraOrientation.getDefinition(morphId, 1808413897):null;
   }

   @ObfuscatedName("ua")
   @ObfuscatedSignature(
      signature = "(Lmu;)I"
   )
   public static int getLength(DataBlock block) {
      // For a non-null block, the result is the length of block.data.
      return block == null?block.size():block.data.length;
   }

   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "(I)Lvf;"
   )
   public RSSpritePixels getCachedSprite(int unused) {
      if(this.iconIndex < 0) {
         return null;
      } else {
         RSSpritePixels sprite = (RSSpritePixels)spriteCache.get(this.iconIndex);
         if(sprite != null) {
            return sprite;
         } else {
            sprite = ChatMessageBuffer.loadSpritePixels(spriteArchive, this.iconIndex, 0, 437889605);
            if(sprite != null) {
               spriteCache.put(sprite, this.iconIndex);
            }

            return sprite;
         }
      }
   }

   @ObfuscatedName("hm")
   @ObfuscatedSignature(
      signature = "(Lkd;I)Lkd;"
   )
   public static ObjectDefinition2 getTransformedFor(ObjectDefinition2 definition, int unused) {
      if(definition == null) {
         return definition.getTransformed(unused);
      } else {
         int index = -1;
         // Repeats getTransformed on the given definition, with the same varbit-first order and
         // last-entry fallback.
         if(definition.varbitId != -1) {
            index = VarbitLookup.getVarbitValue(definition.varbitId, (byte)0);
         } else if(definition.varpIndex != -1) {
            index = VarStore.values[definition.varpIndex];
         }

         // Out-of-range values fall back to the last entry.
         int morphId;
         if(index >= 0 && index < definition.morphIds.length - 1) {
            morphId = definition.morphIds[index];
         } else {
            morphId = definition.morphIds[definition.morphIds.length - 1];
         }

         return morphId != -1?CameraOrientation.getDefinition(morphId, 1808413897):null;
      }
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(IB)Ljava/lang/String;",
      garbageValue = "-1"
   )
   public String getFormattedName(int value, byte unused) {
      String result = this.name;

      while(true) {
         // Each pass replaces the first remaining %1 and searches again from the start, so a name
         // such as "%1 of %1" gets both replaced after two passes. A name without %1 comes back
         // unchanged.
         int placeholder = result.indexOf("%1");
         if(placeholder < 0) {
            return result;
         }

         result = result.substring(0, placeholder) + ConfigEntry.formatNumber(value, false, 1533506761) + result.substring(placeholder + 2);
      }
   }

   @ObfuscatedName("xt")
   @ObfuscatedSignature(
      signature = "(Lkd;I)Lvf;"
   )
   public static RSSpritePixels getIconSpriteFor(ObjectDefinition2 definition, int unused) {
      if(definition == null) {
         return definition.getCachedSprite(unused);
      } else if(definition.iconIndex < 0) {
         return null;
      } else {
         // Same cache and load steps as getCachedSprite, applied to the given definition's
         // iconIndex.
         RSSpritePixels sprite = (RSSpritePixels)spriteCache.get(definition.iconIndex);
         if(sprite != null) {
            return sprite;
         } else {
            sprite = ChatMessageBuffer.loadSpritePixels(spriteArchive, definition.iconIndex, 0, 437889605);
            if(sprite != null) {
               spriteCache.put(sprite, definition.iconIndex);
            }

            return sprite;
         }
      }
   }

   @ObfuscatedName("zv")
   @ObfuscatedSignature(
      signature = "(Lkd;I)Lqw;"
   )
   public static ArchiveLoader getModelFor(ObjectDefinition2 definition, int unused) {
      if(definition == null) {
         definition.getModel(unused);
      }

      if(definition.modelId2 == -1) {
         return null;
      } else {
         ArchiveLoader cached = (ArchiveLoader)modelCache.get(definition.modelId2);
         if(cached != null) {
            return cached;
         } else {
            // Unlike getModel, readiness is checked on spriteArchive and the bytes come from
            // modelArchive. Results share modelCache under the same modelId2 key.
            RSAbstractArchive indexArchive = spriteArchive;
            RSAbstractArchive dataArchive = modelArchive;
            int fileId = definition.modelId2;
            ArchiveLoader model;
            if(!SpriteLoader.isFileReady(indexArchive, fileId, 0, 416900560)) {
               model = null;
            } else {
               byte[] data = dataArchive.takeFile(fileId, 0, (byte)0);
               if(data == null) {
                  model = null;
               } else {
                  // As in getModel, this load consumes the shared static buffers and clears them.
                  ArchiveLoader loaded = new ArchiveLoader(data, AudioHelper.scratchBuffer, PixelBuffers.pixelBuffer, PixelBuffers.zBuffer, ConstantsHolder2.lookupTable, KeyboardHandler.keyTable, SpriteFlags.flags);
                  AudioHelper.scratchBuffer = null;
                  PixelBuffers.pixelBuffer = null;
                  PixelBuffers.zBuffer = null;
                  ConstantsHolder2.lookupTable = null;
                  KeyboardHandler.keyTable = null;
                  SpriteFlags.flags = null;
                  model = loaded;
               }
            }

            if(model != null) {
               modelCache.put(model, definition.modelId2);
            }

            return model;
         }
      }
   }

   @ObfuscatedName("ss")
   public int getZoom() {
      return this.zoom;
   }
}

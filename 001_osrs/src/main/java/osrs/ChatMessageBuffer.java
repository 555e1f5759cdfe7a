/*
 * Keeps up to 100 chat lines with the newest at index 0 and exposes them as message nodes.
 * Inserting shifts lines down one slot; once slot 99 is filled, its line object is unlinked and
 * rewritten instead of allocating a new one. removeMessageNode closes the gap left by a removed
 * line. The file also holds static helpers for a tier lookup by id, reading an optional int from
 * marker-delimited bytes, and building a sprite from a loader's static arrays with a per-group
 * cache.
 */
package osrs;

import net.runelite.api.ChatLineBuffer;
import net.runelite.api.MessageNode;
import net.runelite.api.SpritePixels;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("dk")
public class ChatMessageBuffer implements ChatLineBuffer {
   @ObfuscatedName("hy")
   public static final boolean assertionsDisabled = !ChatMessageBuffer.class.desiredAssertionStatus();
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "[Lct;"
   )
   ChatLine[] lines = new ChatLine[100];
   @ObfuscatedName("az")
   @ObfuscatedGetter(
      intValue = 2144686969
   )
   int lineCount;

   ChatMessageBuffer() {
   }

   /**
    * Sets the count without bounds checks; removeMessageNode uses it after shrinking the array.
    */
   @ObfuscatedName("zy")
   public void setLineCount(int count) {
      this.lineCount = count;
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(II)Lct;",
      garbageValue = "-1427940988"
   )
   ChatLine getLine(int index, int dummy) {
      // Indexes outside [0, lineCount) give null.
      return index >= 0 && index < this.lineCount ? this.lines[index] : null;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;I)Lct;"
   )
   ChatLine insertLine(int type, String name, String text, String prefix, int dummy) {
      // Slot 99 is read before the shift because, when full, the shift overwrites it.
      ChatLine line = this.lines[99];

      // The i != 100 check keeps a full buffer from writing past the array; with lineCount 3 it
      // copies [2]→[3], [1]→[2], [0]→[1].
      for(int i = this.lineCount; i > 0; --i) {
         if (i != 100) {
            this.lines[i] = this.lines[i - 1];
         }
      }

      if (line == null) {
         line = new ChatLine(type, name, prefix, text);
      } else {
         // A reused line is detached from its lists before being rewritten, so it is not left
         // linked under stale content.
         DequeNode.unlinkNode(line);
         line.resetDual();
         line.set(type, name, prefix, text, (byte)-94);
      }

      this.lines[0] = line;
      // The count saturates at 100.
      if (this.lineCount < 100) {
         ++this.lineCount;
      }

      return line;
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-1858544506"
   )
   int getLineCount(int dummy) {
      return this.lineCount;
   }

   @Override
   public MessageNode[] getLines() {
      // Returns the backing array, including null slots past getLength().
      return this.lines;
   }

   @Override
   public int getLength() {
      return this.lineCount;
   }

   @Override
   public void removeMessageNode(MessageNode node) {
      MessageNode[] nodes = this.getLines();
      int length = this.getLength();
      int index = -1;

      int i;
      // Matches by identity; if the node is absent, nothing changes.
      for(i = 0; i < length; ++i) {
         MessageNode current = nodes[i];
         if (current == node) {
            index = i;
            break;
         }
      }

      if (index != -1) {
         if (!assertionsDisabled && length - 1 < index) {
            throw new AssertionError();
         } else {
            // With length 5 and index 1, entries 2..4 move to 1..3 and slot 4 is nulled. The node
            // is then unlinked from both of its lists.
            System.arraycopy(nodes, index + 1, nodes, index, length - 1 - index);
            nodes[length - 1] = null;
            this.setLineCount(length - 1);
            RSDualNode dualNode = (RSDualNode)node;
            dualNode.unlink();
            dualNode.unlinkDual();
         }
      }
   }

   @ObfuscatedName("aa")
   @ObfuscatedSignature(
      signature = "(Ldk;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;I)Lct;",
      garbageValue = "-373552992"
   )
   public static ChatLine insertLineInto(ChatMessageBuffer buffer, int type, String name, String text, String prefix, int dummy) {
      if (buffer == null) {
         buffer.insertLine(type, name, name, name, type);
      }

      // Same steps as insertLine on the given buffer, except that a reused line is cleared with
      // clearDual.
      ChatLine line = buffer.lines[99];

      for(int i = buffer.lineCount; i > 0; --i) {
         if (i != 100) {
            buffer.lines[i] = buffer.lines[i - 1];
         }
      }

      if (line == null) {
         line = new ChatLine(type, name, prefix, text);
      } else {
         DequeNode.unlinkNode(line);
         line.clearDual();
         line.set(type, name, prefix, text, (byte)-94);
      }

      buffer.lines[0] = line;
      if (buffer.lineCount < 100) {
         ++buffer.lineCount;
      }

      return line;
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(II)Loe;",
      garbageValue = "-908384021"
   )
   public static TierType findEntryById(int id, int dummy) {
      // Linear scan returning the first entry with a matching id, or null.
      TierType[] values = ObjectRegistry.getTierValues((byte)-2);

      for(int i = 0; i < values.length; ++i) {
         TierType entry = values[i];
         if (id == entry.id) {
            return entry;
         }
      }

      return null;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lvy;B)Ljava/lang/Integer;",
      garbageValue = "120"
   )
   static Integer readOptionalInt(RSBuffer buffer, byte dummy) {
      // Reads groups that each open with a 0 byte and close with 255; a top-level 255 ends the
      // read. Inside a group, each non-255 byte starts a zero unsigned short followed by a 4-byte
      // int. Only one int may appear, and any other marker throws. For example, 0, 0 0, four int
      // bytes, 255, 255 returns that int, and 255 alone returns null.
      int value = 0;
      boolean found = false;

      while(true) {
         int marker = RSBuffer.getUnsignedByte(buffer, (byte)-121);
         if (255 == marker) {
            return found ? value : null;
         }

         if (0 != marker) {
            throw new IllegalStateException("");
         }

         while(true) {
            int inner = RSBuffer.getUnsignedByte(buffer, (byte)-29);
            if (255 == inner) {
               break;
            }

            // Steps the read position back by one byte
            buffer.offset = (buffer.offset * -1555664169 - -1555664169) * -1399283481;
            if (buffer.getUnsignedShort((byte)21) != 0) {
               throw new IllegalStateException("");
            }

            if (found) {
               throw new IllegalStateException("");
            }

            value = buffer.getInt((short)-17574);
            found = true;
         }
      }
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(Lpq;III)Lvf;",
      garbageValue = "437889605"
   )
   public static RSSpritePixels loadSpritePixels(RSAbstractArchive archive, int groupId, int fileId, int dummy) {
      // The cache is keyed by groupId alone, and a hit returns copy() of the cached sprite.
      SpritePixels cached = (SpritePixels)client.spriteCache.get(groupId);
      if (cached != null) {
         return ((RSSpritePixels)cached).copy();
      } else {
         int garbage = 437889605;
         RSSpritePixels result;
         // On success the loader leaves decoded data in static arrays, and the first entry of each
         // supplies this sprite's offsets, size and palette indices.
         if (!SpriteLoader.loadSprite(archive, groupId, fileId, 896024107)) {
            Object none = null;
            result = (RSSpritePixels)none;
         } else {
            RSSpritePixels sprite = new RSSpritePixels();
            sprite.maxWidth = PixelBuffers.clipY;
            sprite.maxHeight = SpriteBounds.maxHeight;
            sprite.xOffset = SpriteMetrics.xOffsets[0];
            sprite.yOffset = PixelBuffers.pixelBuffer[0];
            sprite.subWidth = PixelBuffers.zBuffer[0];
            sprite.subHeight = ConstantsHolder2.lookupTable[0];
            int pixelCount = sprite.subHeight * sprite.subWidth;
            byte[] indices = SpriteFlags.indexedPixels[0];
            sprite.pixels = new int[pixelCount];

            for(int i = 0; i < pixelCount; ++i) {
               // Each index byte is masked to 0..255 and mapped through the palette in keyTable; a
               // 4x3 sprite converts 12 pixels.
               sprite.pixels[i] = KeyboardHandler.keyTable[indices[i] & 255];
            }

            // The loader's static arrays are nulled once the sprite is built, so its data is not
            // held afterwards.
            SpriteMetrics.xOffsets = null;
            PixelBuffers.pixelBuffer = null;
            PixelBuffers.zBuffer = null;
            ConstantsHolder2.lookupTable = null;
            KeyboardHandler.keyTable = null;
            SpriteFlags.indexedPixels = null;
            result = sprite;
         }

         return result;
      }
   }
}

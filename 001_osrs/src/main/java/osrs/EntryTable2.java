/*
 * Downloads and parses a world list through a request that is polled rather than awaited.
 * loadEntries keeps the pending request in the shared FileRequest.request field, so callers keep
 * calling it until it returns true. Each record becomes a WorldEntry in WorldEntry.worlds, and the
 * array is then sorted in place by CameraController.sortRange. Clearing the shared request on
 * success or failure lets a later call begin a new download.
 */
package osrs;

import java.net.URL;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("kw")
public class EntryTable2 {

   @ObfuscatedName("id")
   @ObfuscatedSignature(
      signature = "Lez;"
   )
   static MessageSender loader;
   @ObfuscatedName("ua")
   @ObfuscatedGetter(
      intValue = 225791087
   )
   static int loadFlag;

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(I)Z",
      garbageValue = "1327755477"
   )
   static boolean loadEntries(int dummy) {
      try {
         // Starts the request on the first call and polls it on later calls.
         if(FileRequest.request == null) {
            FileRequest.request = loader.request(new URL(ConfigUrls.url), (byte)-108);
            return false;
         } else if(!FileRequest.request.isDone(2064838121)) {
            return false;
         } else {
            byte[] data = FileRequest.request.getResponseData((byte)98);
            RSBuffer buffer = new RSBuffer(data);
            // The leading int is read and discarded, and the unsigned short after it is used as
            // the record count that sizes the array.
            buffer.getInt((short)-25883);
            WorldEntry.worldListVersion = buffer.getUnsignedShort((byte)87);
            WorldEntry.worlds = new WorldEntry[WorldEntry.worldListVersion];

            for(int i = 0; i < WorldEntry.worldListVersion; ++i) {
               // Fields must be read in exactly this order because the buffer is sequential;
               // postWorldListLoad runs once all fields are set, and index keeps the record's
               // position from before sorting.
               WorldEntry world = WorldEntry.worlds[i] = new WorldEntry();
               world.id = buffer.getUnsignedShort((byte)63);
               world.typeMask = buffer.getInt((short)-4649);
               world.address = buffer.readString((byte)46);
               world.activity = buffer.readString((byte)-24);
               world.location = RSBuffer.getUnsignedByte(buffer, (byte)-32);
               world.playerCount = buffer.readVarInt(-1863322819);
               world.postWorldListLoad(-1);
               world.index = i;
            }

            CameraController.sortRange(WorldEntry.worlds, 0, WorldEntry.worlds.length - 1, WorldEntry.slotOrder, WorldEntry.slotWeights, (byte)-64);
            FileRequest.request = null;
            return true;
         }
      } catch (Exception e) {
         e.printStackTrace();
         // A failed request is dropped so the next call starts over instead of polling it again.
         FileRequest.request = null;
         return false;
      }
   }
}

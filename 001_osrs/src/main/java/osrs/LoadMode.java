/*
 * Five constant modes wrap the values 0 to 4 and expose them through getValue. A static loader
 * checks an archive entry by group and file name, waits on SpriteLoader.isReady, and then copies
 * the first element of each shared per-image static array into a new SyncStateType. After copying
 * it sets those statics to null. Another static stores the archives, the debug flag, the loader
 * and a group count in shared fields.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ej")
public class LoadMode implements IntValued {
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "Lej;"
   )
   static final LoadMode FOUR = new LoadMode(4);
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "Lej;"
   )
   static final LoadMode ONE = new LoadMode(1);
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "Lej;"
   )
   static final LoadMode THREE = new LoadMode(3);
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lej;"
   )
   static final LoadMode ZERO = new LoadMode(0);
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "Lej;"
   )
   static final LoadMode TWO = new LoadMode(2);
   @ObfuscatedName("an")
   @ObfuscatedGetter(
      intValue = 474752957
   )
   final int value;

   LoadMode(int value) {
      this.value = value;
   }

   @Override
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "118"
   )
   public int getValue(byte dummy) {
      return this.value;
   }

   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "(Lpq;Ljava/lang/String;Ljava/lang/String;I)Lvi;",
      garbageValue = "-187850125"
   )
   public static SyncStateType loadSprite(RSAbstractArchive archive, String groupName, String fileName, int dummy) {
      // Returns null when the group and file names are invalid or when the entry is not ready.
      if(!archive.isValidFileName(groupName, fileName, (short)-1098)) {
         return null;
      } else {
         int groupId = RSAbstractArchive.getGroupIdByName(archive, groupName, (byte)-7);
         int fileId = RSAbstractArchive.getFileIdByName(archive, groupId, fileName, (byte)40);
         if(!SpriteLoader.isReady(archive, groupId, fileId, 128265562)) {
            return null;
         } else {
            // Only index 0 of each per-image array is taken; clipY, bounds and keyTable are shared
            // values.
            SyncStateType sprite = new SyncStateType();
            sprite.clipY = PixelBuffers.clipY;
            sprite.bounds = SpriteBounds.bounds;
            sprite.scratchBuffer = AudioHelper.scratchBuffer[0];
            sprite.pixelBuffer = PixelBuffers.pixelBuffer[0];
            sprite.zBuffer = PixelBuffers.zBuffer[0];
            sprite.lookupTable = ConstantsHolder2.lookupTable[0];
            sprite.keyTable = KeyboardHandler.keyTable;
            sprite.flags = SpriteFlags.flags[0];
            // The shared arrays are set to null after the copy, so each later read needs a new
            // successful isReady call first; otherwise indexing them fails.
            AudioHelper.scratchBuffer = null;
            PixelBuffers.pixelBuffer = null;
            PixelBuffers.zBuffer = null;
            ConstantsHolder2.lookupTable = null;
            KeyboardHandler.keyTable = null;
            SpriteFlags.flags = null;
            return sprite;
         }
      }
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lpq;Lpq;ZLqw;B)V",
      garbageValue = "-66"
   )
   public static void initArchives(RSAbstractArchive archive, RSAbstractArchive secondaryArchive, boolean debugEnabled, ArchiveLoader archiveLoader, byte dummy) {
      SpriteFlags.archive = archive;
      MessageSender.secondaryArchive = secondaryArchive;
      WorldMapPair.flag = debugEnabled;
      // The count is read from the archive just stored, so the archive must be assigned first.
      GroupCount.groupCount = ArchiveUtils.getGroupFileCount(SpriteFlags.archive, 10, -1573587425);
      ArchiveLoader.archiveLoader = archiveLoader;
   }
}

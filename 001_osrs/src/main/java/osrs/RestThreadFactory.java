/*
 * Builds daemon threads named from the screen state's baseName, with a number that increases per
 * thread. Static helpers clear two definition caches and build one SyncStateType per tile from the
 * shared image statics, then set those statics to null. They also step a table's queued graphics,
 * adding live ones to the scene, and zero the size state of every widget in a loaded group.
 */
package osrs;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("al")
public class RestThreadFactory implements ThreadFactory {
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "Lit;"
   )
   static EnumUtil sharedExecutor;
   @ObfuscatedName("ah")
   final AtomicInteger threadCounter;
   @ObfuscatedName("ay")
   final ThreadGroup threadGroup;
   @ObfuscatedSignature(
      signature = "Laa;"
   )
   final ScreenState screenState;

   @ObfuscatedSignature(
      signature = "(Laa;)V"
   )
   RestThreadFactory(ScreenState state) {
      this.screenState = state;
      // The counter starts at 1, so the first thread is "<baseName>-rest-request-1".
      // getAndIncrement gives each concurrent caller a distinct number.
      this.threadCounter = new AtomicInteger(1);
      SecurityManager securityManager = System.getSecurityManager();
      // The thread group is chosen once here, from the security manager when one is installed and
      // otherwise from the constructing thread.
      this.threadGroup = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
   }

   @Override
   public Thread newThread(Runnable runnable) {
      // A stack size of 0 lets the JVM choose the default.
      Thread thread = new Thread(this.threadGroup, runnable, this.screenState.baseName + "-rest-request-" + this.threadCounter.getAndIncrement(), 0L);
      // Daemon threads do not keep the JVM running; priority 5 is Thread.NORM_PRIORITY.
      thread.setDaemon(true);
      thread.setPriority(5);
      return thread;
   }

   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "595905120"
   )
   public static void clearCaches(int dummy) {
      Definition.primaryCache.clear();
      Definition.secondaryCache.clear();
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lpq;III)[Lvi;",
      garbageValue = "-836520258"
   )
   public static SyncStateType[] loadSprites(RSAbstractArchive archive, int groupId, int fileId, int dummy) {
      if(!SpriteLoader.isReady(archive, groupId, fileId, 242372883)) {
         return null;
      } else {
         // A tileCount of 0 gives an empty array, not null.
         SyncStateType[] sprites = new SyncStateType[PixelBuffers.tileCount];

         for(int i = 0; i < PixelBuffers.tileCount; ++i) {
            SyncStateType sprite = sprites[i] = new SyncStateType();
            sprite.clipY = PixelBuffers.clipY;
            sprite.bounds = SpriteBounds.bounds;
            sprite.scratchBuffer = AudioHelper.scratchBuffer[i];
            sprite.pixelBuffer = PixelBuffers.pixelBuffer[i];
            sprite.zBuffer = PixelBuffers.zBuffer[i];
            sprite.lookupTable = ConstantsHolder2.lookupTable[i];
            sprite.keyTable = KeyboardHandler.keyTable;
            sprite.flags = SpriteFlags.flags[i];
         }

         AudioHelper.scratchBuffer = null;
         PixelBuffers.pixelBuffer = null;
         PixelBuffers.zBuffer = null;
         ConstantsHolder2.lookupTable = null;
         KeyboardHandler.keyTable = null;
         SpriteFlags.flags = null;
         return sprites;
      }
   }

   @ObfuscatedName("ia")
   @ObfuscatedSignature(
      signature = "(Ldz;I)V",
      garbageValue = "790177061"
   )
   static final void processPendingRequests(NpcTable table, int dummy) {
      for(AnimatedGraphicsObject graphic = (AnimatedGraphicsObject)RSNodeDeque.peekLast(table.requestQueue); graphic != null; graphic = (AnimatedGraphicsObject)table.requestQueue.previous()) {
         // Graphics on another level or already finished are unlinked. Graphics whose startCycle
         // has not come are kept without being ticked.
         if(table.currentLevel != graphic.level || graphic.finished) {
            DequeNode.unlinkNode(graphic);
         } else if(client.gameCycle >= graphic.startCycle) {
            // After a tick the graphic is unlinked if it has just finished; otherwise it is added
            // to the scene at its position with size 60.
            graphic.tick(client.graphicsCycle, -437976859);
            if(graphic.finished) {
               DequeNode.unlinkNode(graphic);
            } else {
               table.scene.addEntity(graphic.level, graphic.x, graphic.y, graphic.height, 60, graphic, 0, -1L, false);
            }
         }
      }

   }

   @ObfuscatedName("ma")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "1734456775"
   )
   static final void resetInterfaceSizes(int groupId, int dummy) {
      // Nothing happens for a group that is not loaded, and null slots in the group are skipped.
      if(InterfaceManager.interfaces.hasGroup(groupId, -1827124017)) {
         RSInterface[] group = InterfaceManager.interfaces.groups[groupId];

         for(int i = 0; i < group.length; ++i) {
            RSInterface widget = group[i];
            if(widget != null) {
               widget.sizeStateX = 0;
               widget.sizeStateY = 0;
            }
         }

      }
   }
}

/*
 * Holds a sprite target and a four-slot float vector for its owning CrmComponentData, plus a
 * static routine that drives background map loading. updateLoading is polled while a load is
 * pending: one call starts a MapLoader, and a later call installs its result once the loader
 * reports done.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("il")
public class DrawLoadTask {
   @ObfuscatedName("kx")
   @ObfuscatedSignature(
      signature = "Lvf;"
   )
   static RSSpritePixels spritePixels;
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Len;"
   )
   public SpriteSource target;
   @ObfuscatedName("ah")
   public float[] vectorValues;
   @ObfuscatedSignature(
      signature = "Lic;"
   )
   final CrmComponentData outer;

   @ObfuscatedSignature(
      signature = "(Lic;)V"
   )
   DrawLoadTask(CrmComponentData outer) {
      this.outer = outer;
      // The vector starts as four zeros.
      this.vectorValues = new float[4];
   }

   @ObfuscatedName("ju")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-919920239"
   )
   static final void updateLoading(int dummy) {
      assert client.loadPending;
      // With no loader in flight, one is built from the current state and stored in
      // client.pendingLoader before it starts, so later polls find it and wait for it.
      if(client.pendingLoader == null) {
         MapLoader loader = new MapLoader(client.drawCallbacks, client.loaderSettings, CollisionFlags.inputState, MapLoadUtil.createContext(true));
         loader.baseX = loader.regionData.originX;
         loader.baseY = loader.regionData.originY;
         loader.chunkX = ScreenState.centerX;
         loader.chunkY = Frame2.centerY;
         loader.status = CacheInit.npcTable.loadStage;
         assert client.loadingScene == null;

         client.pendingLoader = loader;
         loader.start();
      } else if(client.pendingLoader.isDone()) {
         MapLoader loader = client.pendingLoader;
         assert client.loadingScene == null;

         client.pendingLoader = null;
         client.isLoading = false;
         CollisionFlags.inputState.loadStage = loader.status;
         client.applyLoadedMap(loader);
         client.finishLoading(loader);
         assert client.instance.getGameStateId() == 25;

         assert !client.loadPending;

         // A loader started with older draw callbacks still has its map applied, but loadPending
         // is set again so the next poll begins a fresh load with the current callbacks.
         if(loader.drawCallbacks != client.drawCallbacks && client.drawCallbacks != null) {
            client.logger.info("Reloading due to draw callbacks change while loading!");
            client.loadPending = true;
         }
      }
   }
}

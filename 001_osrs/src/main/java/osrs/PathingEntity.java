/*
 * Tracks a movable scene object's position as a current SceneLocation plus a ten-slot HistoryEntry
 * queue of targets, and reports its pixel coordinates, plane, footprint and a model-space
 * transform through ValueSource and WorldEntity. Position updates enter through updatePosition or
 * applyPositionUpdate. Targets on an in-scene tile are pushed into history slot 0 by
 * advanceHistory, which raises pendingSteps; other targets snap both location and slot 0 through
 * resetEntity. Each call to updateMovement then hands the oldest pending entry to the
 * MovementController, using the initialized flag so a move is started once per step. A static
 * helper draws a bevelled scrollbar.
 */
package osrs;

import net.runelite.api.WorldEntity;
import net.runelite.api.WorldView;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("sg")
public class PathingEntity implements ValueSource, WorldEntity {
   @ObfuscatedName("ac")
   boolean initialized;
   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = 11080905
   )
   int historyCount;
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "[Lsm;"
   )
   HistoryEntry[] history;
   @ObfuscatedName("ah")
   @ObfuscatedGetter(
      intValue = -1131649629
   )
   public int anchorX;
   @ObfuscatedName("an")
   @ObfuscatedGetter(
      intValue = 539044777
   )
   int baseLevel;
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "Lks;"
   )
   public final SceneLocation location;
   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "Lsp;"
   )
   MovementController movement;
   @ObfuscatedName("ax")
   @ObfuscatedGetter(
      intValue = -1859350753
   )
   int offsetX;
   @ObfuscatedName("ay")
   @ObfuscatedGetter(
      intValue = -1637372317
   )
   int pendingSteps;
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "Ldz;"
   )
   public NpcTable mapData;
   @ObfuscatedName("ch")
   static String cachedString;
   static String password = "";

   @ObfuscatedSignature(
      signature = "(ILdz;)V"
   )
   public PathingEntity(int id, NpcTable mapData) {
      this.initialized = false;
      this.historyCount = 0;
      this.history = new HistoryEntry[10];
      this.baseLevel = 0;
      this.location = new SceneLocation();
      this.movement = new DefaultMovementController();
      this.offsetX = 0;
      this.pendingSteps = 0;
      this.mapData = mapData;
      this.pendingSteps = 0;

      // Every slot is filled here so later copyFrom calls write into an existing entry rather than
      // a null one.
      for(int index = 0; index < 10; ++index) {
         this.history[index] = new HistoryEntry();
      }

   }

   @ObfuscatedName("aa")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "826749675"
   )
   public int getMaxDimension(int garbage) {
      // Larger side of the footprint at 128 units per tile; for example, sizeX 3 and sizeY 5 give
      // 5 * 128 = 640.
      return Math.max(this.mapData.sizeX, this.mapData.sizeY) * 128;
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(III)Lqh;"
   )
   public Vector3 getModelTransform(int worldX, int worldY, int garbage) {
      TransformState pose = new TransformState();
      RSTransformationMatrix matrix = MatrixFactory.acquire(1411520419);
      pose.rotation.setEulerAngles(MathUtil.toRadians(this.location.getRotation((byte)-33), 16433405), 0.0F, 0.0F, -29318803);
      pose.translation.set(SceneLocation.getPixelX(this.location, (byte)80), 0.0F, SceneLocation.getPixelY(this.location, 768054422), 1252843564);
      // Re-centres the point on the footprint; for example, sizeX 4 with offsetX 0 subtracts 256
      // from worldX.
      worldX -= this.getPixelX((byte)72);
      worldY -= this.getPixelY(-66460165);
      matrix.setTransformFromPose(pose, 1687351949);
      pose.release(-841889556);
      Vector3 result = matrix.transformToVector(worldX, 0.0F, worldY, -510918344);
      matrix.release(-1585352490);
      return result;
   }

   @ObfuscatedName("af")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "149257279"
   )
   public int getPlane(int garbage) {
      return this.location.getPlane((byte)-69);
   }

   @ObfuscatedName("ag")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-66460165"
   )
   public int getPixelY(int garbage) {
      // Half the map height at 64 units per tile, minus the Y origin; for example, sizeY 4 and
      // historyCount 10 give 256 - 10 = 246.
      return this.mapData.sizeY * 64 - this.historyCount;
   }

   @Override
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "392218032"
   )
   public int getIntA(int garbage) {
      return SceneLocation.getPixelX(this.location, (byte)80);
   }

   @ObfuscatedName("ai")
   @ObfuscatedSignature(
      signature = "(Lks;I)V"
   )
   public final void updatePosition(SceneLocation target, int check) {
      int tileX = SceneLocation.getTileX(target, 431390191);
      int tileY = target.getTileY((byte)-53);
      // Targets inside the 104x104 scene queue a step; anything else snaps the entity there.
      if (tileX >= 0 && tileX < 104) {
         if (check != -1554046541) {
            return;
         }

         if (tileY >= 0) {
            if (check != -1554046541) {
               return;
            }

            // A tile of 104 or more, or a negative tile, falls through to resetEntity; for
            // example, tileX 50 with tileY 104 snaps instead of queueing.
            if (tileY < 104) {
               int deltaX = SceneLocation.getPixelX(target, (byte)80) - SceneLocation.getPixelX(this.history[0].location, (byte)80);
               int deltaY = SceneLocation.getPixelY(target, 1709198341) - SceneLocation.getPixelY(this.history[0].location, 1429490497);
               advanceHistory(this, target, Math.abs(deltaX), Math.abs(deltaY), (byte)-88);
               return;
            }

            if (check != -1554046541) {
               return;
            }
         }
      }

      resetEntity(this, target, (byte)58);
   }

   @ObfuscatedName("ak")
   @ObfuscatedSignature(
      signature = "(I)Lks;",
      garbageValue = "1274992386"
   )
   public SceneLocation getCurrentPosition(int garbage) {
      // While steps are pending, reports the newest queued target rather than the location that is
      // still moving.
      return this.pendingSteps == 0 ? this.location : this.history[0].location;
   }

   @ObfuscatedName("al")
   @ObfuscatedSignature(
      signature = "(III)V",
      garbageValue = "-57784512"
   )
   public void setOffsets(int x, int y, int garbage) {
      this.offsetX = x;
      this.historyCount = y;
      this.mapData.collision.originX = x;
      this.mapData.collision.originY = y;
   }

   @ObfuscatedName("am")
   @ObfuscatedSignature(
      signature = "(Lks;IIB)V"
   )
   void pushHistory(SceneLocation target, int deltaX, int deltaY, byte garbage) {
      // Moves entries up by a depth derived from the scaled count, then writes the target into
      // slot 0 stamped with client.idleTimeoutSetting. Unlike advanceHistory, it leaves
      // pendingSteps unchanged.
      if (this.historyCount * 713759691 < 9) {
         this.historyCount = this.baseLevel * 1257722913 + 1768796643;
      }

      int index = this.historyCount * 713759691;

      while(index > 0) {
         HistoryEntry entry = this.history[index];
         this.history[index] = this.history[index - 1];
         this.history[index - 1] = entry;
         --index;
      }

      this.history[0].location.copyFrom(target, -33689973);
      this.history[0].timestamp = client.idleTimeoutSetting;
   }

   @ObfuscatedName("ap")
   @ObfuscatedSignature(
      signature = "(IB)V",
      garbageValue = "-23"
   )
   public final void updateMovement(int step, byte garbage) {
      // With nothing queued, the entity is snapped onto slot 0, so it rests on its last target.
      if (this.pendingSteps == 0) {
         resetEntity(this, this.history[0].location, (byte)79);
      } else {
         if (!this.initialized) {
            // history[pendingSteps - 1] is the oldest pending entry, because new targets always
            // enter at slot 0.
            this.movement.startMovement(this.location, this.history[this.pendingSteps - 1], step, -1318895003);
            this.initialized = true;
         }

         // When updateStep reports that the step is complete, one step is consumed and initialized
         // is cleared, so the next call starts the following entry.
         if (this.movement.updateStep(this.location, step, this.pendingSteps, (byte)-65)) {
            --this.pendingSteps;
            this.initialized = false;
         }

      }
   }

   @ObfuscatedName("aq")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-2121537640"
   )
   public int getFloor(int garbage) {
      return this.location.getFloor((byte)-58);
   }

   @ObfuscatedName("ar")
   @ObfuscatedSignature(
      signature = "(Lks;B)V"
   )
   public void reset(SceneLocation target, byte garbage) {
      // Snapping both the location and slot 0, then zeroing pendingSteps, discards every queued
      // step.
      this.location.copyFrom(target, -33689973);
      this.history[0].location.copyFrom(target, -33689973);
      this.pendingSteps = 0;
   }

   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-582612716"
   )
   public void updateCollisionFlag(int garbage) {
      // Copies the map's flagValue into the collision map's flags.
      this.mapData.collision.flags = this.mapData.flagValue;
   }

   @ObfuscatedName("av")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "72"
   )
   public int getPixelX(byte garbage) {
      return this.mapData.sizeX * 64 - this.offsetX;
   }

   @ObfuscatedName("aw")
   public void resetPositions(int x, int y, byte check) {
      for(int index = 0; index < this.history.length; ++index) {
         if (check != 0) {
            return;
         }

         SceneLocation.setPosition(this.history[index].location, x, y, -612719980);
      }

      SceneLocation.setPosition(this.location, x, y, 251491445);
      this.movement.shiftPosition(x, y, 1212488341);
   }

   @Override
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "251050381"
   )
   public int getIntB(int garbage) {
      return SceneLocation.getPixelY(this.location, 864235813);
   }

   @Override
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "105"
   )
   public int getIntC(byte garbage) {
      return this.baseLevel;
   }

   @Override
   @ObfuscatedName("fm")
   public float getFloatA() {
      return this.location.floatX;
   }

   @Override
   @ObfuscatedName("gw")
   public float getFloatB() {
      return this.location.floatY;
   }

   @ObfuscatedName("ns")
   public void teleport(int x, int y) {
      // Passes check 0 so that every slot is moved.
      teleportEntity(this, x, y, (byte)0);
   }

   @Override
   @ObfuscatedName("pd")
   public int defaultIntB() {
      return this.getIntB(251050381);
   }

   @ObfuscatedName("qb")
   @ObfuscatedSignature(
      signature = "()Ldz;"
   )
   public NpcTable getMapData() {
      return this.mapData;
   }

   @Override
   @ObfuscatedName("qt")
   public int defaultIntA() {
      return this.getIntA(392218032);
   }

   @Override
   public WorldView getWorldView() {
      return this.getMapData();
   }

   @Override
   @ObfuscatedName("vb")
   public int defaultIntC() {
      return this.getIntC((byte)105);
   }

   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "(Lsg;Lks;I)V"
   )
   public static void applyPositionUpdate(PathingEntity entity, SceneLocation target, int check) {
      if (entity == null) {
         entity.updatePosition(target, check);
      }

      int tileX = SceneLocation.getTileX(target, 431390191);
      int tileY = target.getTileY((byte)-53);
      if (tileX >= 0 && tileX < 104) {
         if (check != -1554046541) {
            return;
         }

         if (tileY >= 0) {
            if (check != -1554046541) {
               return;
            }

            if (tileY < 104) {
               int deltaX = SceneLocation.getPixelX(target, (byte)80) - SceneLocation.getPixelX(entity.history[0].location, (byte)80);
               int deltaY = SceneLocation.getPixelY(target, 1709198341) - SceneLocation.getPixelY(entity.history[0].location, 1429490497);
               advanceHistory(entity, target, Math.abs(deltaX), Math.abs(deltaY), (byte)-88);
               return;
            }

            if (check != -1554046541) {
               return;
            }
         }
      }

      resetEntity(entity, target, (byte)58);
   }

   @ObfuscatedName("fc")
   @ObfuscatedSignature(
      signature = "(Lsg;IIB)V"
   )
   public static void teleportEntity(PathingEntity entity, int x, int y, byte check) {
      if (entity == null) {
         entity.resetPositions(x, x, check);
      } else {
         for(int index = 0; index < entity.history.length; ++index) {
            if (check != 0) {
               return;
            }

            SceneLocation.setPosition(entity.history[index].location, x, y, -612719980);
         }

         SceneLocation.setPosition(entity.location, x, y, 251491445);
         entity.movement.shiftPosition(x, y, 1212488341);
      }
   }

   @ObfuscatedName("jg")
   @ObfuscatedSignature(
      signature = "(Lsg;Lks;IIB)V"
   )
   public static void advanceHistory(PathingEntity entity, SceneLocation target, int deltaX, int deltaY, byte garbage) {
      if (entity == null) {
         entity.pushHistory(target, deltaX, deltaX, garbage);
      }

      if (entity.pendingSteps < 9) {
         ++entity.pendingSteps;
      }

      int index = entity.pendingSteps;

      while(index > 0) {
         HistoryEntry entry = entity.history[index];
         entity.history[index] = entity.history[index - 1];
         entity.history[index - 1] = entry;
         --index;
      }

      entity.history[0].location.copyFrom(target, -33689973);
      // The timestamp is taken from the scaled client.gameCycle.
      entity.history[0].timestamp = client.gameCycle * 860072733;
   }

   @ObfuscatedName("ve")
   @ObfuscatedSignature(
      signature = "(Lsg;Lks;B)V"
   )
   public static void resetEntity(PathingEntity entity, SceneLocation target, byte garbage) {
      if (entity == null) {
         entity.reset(target, garbage);
      } else {
         entity.location.copyFrom(target, -33689973);
         entity.history[0].location.copyFrom(target, -33689973);
         entity.pendingSteps = 0;
      }

   }

   @ObfuscatedName("lw")
   @ObfuscatedSignature(
      signature = "(Lsg;III)Lqh;",
      garbageValue = "-1684593861"
   )
   public static Vector3 getModelTransformOf(PathingEntity entity, int worldX, int worldY, int garbage) {
      if (entity == null) {
         return entity.getModelTransform(worldX, worldX, worldX);
      }

      TransformState pose = new TransformState();
      RSTransformationMatrix matrix = MatrixFactory.acquire(1411520419);
      pose.rotation.setEulerAngles(MathUtil.toRadians(entity.location.getRotation((byte)-33), 16433405), 0.0F, 0.0F, -29318803);
      pose.translation.set(SceneLocation.getPixelX(entity.location, (byte)80), 0.0F, SceneLocation.getPixelY(entity.location, 768054422), 1252843564);
      worldX -= entity.getPixelX((byte)72);
      worldY -= entity.getPixelY(-66460165);
      matrix.setTransformFromPose(pose, 1687351949);
      pose.release(-841889556);
      Vector3 result = matrix.transformToVector(worldX, 0.0F, worldY, -510918344);
      matrix.release(-1585352490);
      return result;
   }

   @ObfuscatedName("mp")
   @ObfuscatedSignature(
      signature = "(IIIIII)V",
      garbageValue = "-2044167266"
   )
   static final void drawScrollbar(int x, int y, int scrollPosition, int height, int scrollHeight, int garbage) {
      ColorElement.elements[0].draw(x, y);
      ColorElement.elements[1].draw(x, y + height - 16);
      Rasterizer2D.fillRect(x, y + 16, 16, height - 32, client.trackColor);
      // For example, height 200 and scrollHeight 800 give 168 * 200 / 800 = 42.
      int thumbHeight = (height - 32) * height / scrollHeight;
      if (thumbHeight < 8) {
         thumbHeight = 8;
      }

      // Continuing the example, scrollPosition 300 gives (168 - 42) * 300 / 600 = 63 pixels below
      // the top sprite.
      int thumbOffset = (height - 32 - thumbHeight) * scrollPosition / (scrollHeight - height);
      Rasterizer2D.fillRect(x, y + thumbOffset + 16, 16, thumbHeight, client.thumbColor);
      // Two shadow lines on the left edge and two on the top edge, followed by two highlight lines
      // on the right edge and two on the bottom edge, give the thumb a raised bevel.
      Rasterizer2D.drawVerticalLine(x, y + thumbOffset + 16, thumbHeight, client.shadowColor);
      Rasterizer2D.drawVerticalLine(x + 1, y + thumbOffset + 16, thumbHeight, client.shadowColor);
      Rasterizer2D.drawHorizontalLine(x, y + thumbOffset + 16, 16, client.shadowColor);
      Rasterizer2D.drawHorizontalLine(x, y + thumbOffset + 17, 16, client.shadowColor);
      Rasterizer2D.drawVerticalLine(x + 15, y + thumbOffset + 16, thumbHeight, client.highlightColor);
      Rasterizer2D.drawVerticalLine(x + 14, y + thumbOffset + 17, thumbHeight - 1, client.highlightColor);
      Rasterizer2D.drawHorizontalLine(x, y + thumbHeight + thumbOffset + 15, 16, client.highlightColor);
      Rasterizer2D.drawHorizontalLine(x + 1, y + thumbHeight + thumbOffset + 14, 15, client.highlightColor);
   }
}

/*
 * Models one projectile in flight, from launch through flight to its end cycle. The constructor
 * records the launch parameters and loads the projectile's animation sequence from its config
 * entry. setTrajectory, given a target and the current cycle, posts ProjectileMoved and recomputes
 * the horizontal velocities and the vertical acceleration so the projectile reaches the target
 * after endCycle. advance then moves the position by a number of cycles, updates yaw and pitch and
 * steps the animation, and getRawModel builds the model for the current frame tilted by pitch.
 * Velocities stay zero until setTrajectory runs, so it has to come before advance for any
 * movement.
 */
package osrs;

import net.runelite.api.Actor;
import net.runelite.api.Animation;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("dn")
public final class ProjectileEntity extends RenderableBase implements Projectile {
   @ObfuscatedName("yg")
   @ObfuscatedSignature(
      signature = "Ldz;"
    )
    public NpcTable actorIndex;
   /**
    * A positive value selects npc slot value-1, a negative one player slot -value-1, and zero
    * means no target; see getInteracting.
    */
   @ObfuscatedName("aa")
   @ObfuscatedGetter(
      intValue = -278059355
   )
   int interactingIndex;
   @ObfuscatedName("ab")
   @ObfuscatedGetter(
      intValue = 1609779233
   )
   int yaw;
   @ObfuscatedName("ac")
   @ObfuscatedGetter(
      intValue = -1633593095
   )
   int startCycle;
   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = -1900685121
   )
   int height;
   @ObfuscatedName("ae")
   @ObfuscatedGetter(
      intValue = -1673977269
   )
   int targetX;
   @ObfuscatedName("af")
   @ObfuscatedGetter(
      intValue = -1310000737
   )
   int initialHeight;
   @ObfuscatedName("ag")
   double z;
   @ObfuscatedName("ah")
   @ObfuscatedGetter(
      intValue = 1349592311
   )
   int floor;
   @ObfuscatedName("ai")
   double velocityY;
   @ObfuscatedName("aj")
   @ObfuscatedGetter(
      intValue = 1117073495
   )
   int pitch;
   /**
    * Stays false until the first advance; while false, setTrajectory resets the position to the
    * launch offset and derives the initial vertical velocity from slope.
    */
   @ObfuscatedName("ak")
   boolean started;
   @ObfuscatedName("al")
   double x;
   @ObfuscatedName("am")
   double velocityZ;
   @ObfuscatedName("an")
   @ObfuscatedGetter(
      intValue = -587423577
   )
   int endHeight;
   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      intValue = -141392581
   )
   int startY;
   @ObfuscatedName("ap")
   double accelerationZ;
   @ObfuscatedName("aq")
   @ObfuscatedGetter(
      intValue = 1795420119
   )
   int startHeight;
   /**
    * Horizontal speed per cycle, computed in setTrajectory and used for pitch.
    */
   @ObfuscatedName("ar")
   double scalar;
   @ObfuscatedName("as")
   @ObfuscatedGetter(
      intValue = 1958929093
   )
   int slope;
   @ObfuscatedName("at")
   @ObfuscatedGetter(
      intValue = -706453793
   )
   int targetZ;
   @ObfuscatedName("au")
   @ObfuscatedGetter(
      intValue = 1931084429
   )
   int endCycle;
   @ObfuscatedName("av")
   double y;
   @ObfuscatedName("aw")
   double velocityX;
   @ObfuscatedName("ax")
   @ObfuscatedGetter(
      intValue = 1065381413
   )
   int targetY;
   @ObfuscatedName("ay")
   @ObfuscatedGetter(
      intValue = 739120569
   )
   int id;
   @ObfuscatedName("az")
   @ObfuscatedGetter(
      intValue = -865782673
   )
   int startX;
   /**
    * The frame index for frame-based sequences, or a running frame counter for sequences where
    * hasMayaAnim is true.
    */
   @ObfuscatedName("bh")
   @ObfuscatedGetter(
      intValue = -1645215705
   )
   int animationFrame;
   @ObfuscatedName("bu")
   @ObfuscatedSignature(
      signature = "Lkb;"
    )
    RSSequenceDefinition animation;
   @ObfuscatedName("bw")
   @ObfuscatedGetter(
      intValue = -1043117971
   )
   int frameTime;

   ProjectileEntity(int id, int floor, int startX, int startY, int height, int startCycle, int endCycle, int slope, int startHeight, int interactingIndex, int endHeight) {
      this.actorIndex = CacheInit.npcTable;
      this.started = false;
      this.animationFrame = 0;
      this.frameTime = 0;
      this.id = id;
      this.floor = floor;
      this.startX = startX;
      this.startY = startY;
      this.height = height;
      this.startCycle = startCycle;
      this.endCycle = endCycle;
      this.slope = slope;
      this.startHeight = startHeight;
      this.interactingIndex = interactingIndex;
      this.endHeight = endHeight;
      this.started = false;
      // A sequence id of -1 leaves animation null, so advance skips frame stepping entirely.
      int sequenceId = ObjectDefinition.loadConfigEntry(this.id, (byte)8).sequenceId;
      if(sequenceId != -1) {
         this.animation = AnimationLoader.loadSequence(sequenceId, 1432492870);
      } else {
         this.animation = null;
      }

   }

   ProjectileEntity(int id, int floor, int startX, int startY, int height, int startCycle, int endCycle, int slope, int startHeight, int initialHeight, int interactingIndex, int endHeight) {
      this(id, floor, startX, startY, height, startCycle, endCycle, slope, startHeight, interactingIndex, endHeight);
      this.initialHeight = initialHeight;
   }

   @ObfuscatedName("zi")
   public void setX(double x) {
      this.x = x;
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "1469246305"
   )
   final void advance(int cycles, int dummy) {
      // Setting this first keeps later setTrajectory calls from resetting the position or the
      // initial vertical velocity.
      this.started = true;
      this.x += cycles * this.velocityX;
      this.y += cycles * this.velocityY;
      // A constant-acceleration step: z moves by v·t + ½·a·t², then v gains a·t. With v=-4, a=1,
      // t=2, z changes by -8+2=-6 and v becomes -2.
      this.z += this.velocityZ * cycles + cycles * 0.5D * this.accelerationZ * cycles;
      this.velocityZ += cycles * this.accelerationZ;
      // Radians times 325.949 (2048/2π) give units of a 2048-step circle, and &2047 wraps the
      // result; yaw is offset by half a turn (1024).
      this.yaw = (int)(Math.atan2(this.velocityX, this.velocityY) * 325.949D) + 1024 & 2047;
      // Pitch is the angle of vertical speed against horizontal speed, in the same 2048-unit
      // scale.
      this.pitch = (int)(Math.atan2(this.velocityZ, this.scalar) * 325.949D) & 2047;
      if(this.animation != null) {
         if(!this.animation.hasMayaAnim(-836005709)) {
            this.frameTime += cycles;
            // Leftover time carries across frames while it exceeds the current frame's length.
            // With lengths [3, 3], frame 0, time 0 and cycles 4, time becomes 1 and the frame
            // becomes 1. Passing the last frame rewinds by loopOffset, and an out-of-range result
            // restarts at 0.
            while(this.frameTime > this.animation.frameLengths[this.animationFrame]) {
               this.frameTime -= this.animation.frameLengths[this.animationFrame];
               ++this.animationFrame;
               if(this.animationFrame >= this.animation.frameIds.length) {
                  this.animationFrame -= this.animation.loopOffset;
                  if(this.animationFrame < 0 || this.animationFrame >= this.animation.frameIds.length) {
                     this.animationFrame = 0;
                  }
               }
            }
         } else {
            // The counter advances by whole cycles; reaching getMayaRange clamps it to range minus
            // loopOffset.
            this.animationFrame += cycles;
            int range = this.animation.getMayaRange(-216476961);
            if(this.animationFrame >= range) {
               this.animationFrame = range - this.animation.loopOffset;
            }
         }

      }
   }

   @Override
@ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "(B)Lhv;",
      garbageValue = "-7"
   )
   protected final RSModel getRawModel(byte dummy) {
      OverlayDefinition definition = ObjectDefinition.loadConfigEntry(this.id, (byte)8);
      // A null model from the config entry means nothing is drawn this frame.
      RSModel model = definition.createModel(this.animationFrame, -1427565975);
      if(model == null) {
         return null;
      } else {
         model.rotateY(this.pitch);
         return model;
      }
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(IIIIB)V",
      garbageValue = "36"
   )
   final void setTrajectory(int targetX, int targetY, int targetZ, int cycle, byte dummy) {
      // The event carries the new target before the fields below are overwritten, so listeners
      // still see the old target in targetX, targetY and targetZ.
      LocalPoint position = new LocalPoint(targetX, targetY, this.actorIndex);
      ProjectileMoved event = new ProjectileMoved();
      event.setProjectile(this);
      event.setPosition(position);
      event.setZ(targetZ);
      client.instance.getCallbacks().post(event);
      this.targetX = targetX;
      this.targetY = targetY;
      this.targetZ = targetZ;
      if(!this.started) {
         double dx = (double)(this.targetX - this.startX);
         double dy = (double)(this.targetY - this.startY);
         double distance = Math.sqrt(dx * dx + dy * dy);
         // Before the first advance, the projectile starts startHeight units along the line from
         // start toward target, at z = height.
         this.x = (double)this.startX + (double)this.startHeight * dx / distance;
         this.y = (double)this.startY + dy * (double)this.startHeight / distance;
         this.z = (double)this.height;
      }

      // Counts cycles through endCycle inclusive: with endCycle 50 at cycle 40, this gives 11, and
      // the velocities cover the remaining horizontal gap in that many steps.
      double remainingCycles = (double)(this.endCycle + 1 - cycle);
      this.velocityX = ((double)this.targetX - this.x) / remainingCycles;
      this.velocityY = ((double)this.targetY - this.y) / remainingCycles;
      this.scalar = Math.sqrt(this.velocityY * this.velocityY + this.velocityX * this.velocityX);
      if(!this.started) {
         // 0.02454369 is π/128, so slope is an angle in 256ths of a turn; the initial vertical
         // speed is the negated horizontal speed times its tangent.
         this.velocityZ = -this.scalar * Math.tan((double)this.slope * 0.02454369D);
      }

      // Solves z + v·T + ½·a·T² = targetZ for a, so the arc ends at targetZ. With z=0, v=-10, T=10
      // and targetZ=0, a = 2·(0-0+100)/100 = 2.
      this.accelerationZ = 2.0D * ((double)this.targetZ - this.z - this.velocityZ * remainingCycles) / (remainingCycles * remainingCycles);
   }

   @ObfuscatedName("ci")
   public int getInteractingIndex() {
      return this.interactingIndex;
   }

   @ObfuscatedName("jd")
   public void setY(double y) {
      this.y = y;
   }

   @ObfuscatedName("mt")
   public void setStartX(int startX) {
      this.startX = startX;
   }

   @Override
   public int getEndCycle() {
      return this.endCycle;
   }

   @Override
   public int getX1() {
      return this.startX;
   }

   @Override
   public int getY1() {
      return this.startY;
   }

   @Override
   public double getX() {
      return this.x;
   }

   @Override
   public double getY() {
      return this.y;
   }

   @Override
   public Actor getInteracting() {
      // Zero leaves actor null, so no target gives null.
      int index = this.getInteractingIndex();
      Object actor = null;
      if(index > 0) {
         int npcSlot = index - 1;
         actor = this.actorIndex.npcs[npcSlot];
      } else if(index < 0) {
         int playerSlot = -index - 1;
         actor = this.actorIndex.players[playerSlot];
      }

      return (Actor)actor;
   }

   @Override
   public double getVelocityZ() {
      return this.velocityZ;
   }

   @Override
   public int getHeight() {
      return this.height;
   }

   @Override
   public double getScalar() {
      return this.scalar;
   }

   @Override
   public double getVelocityY() {
      return this.velocityY;
   }

   @Override
   public void setEndCycle(int endCycle) {
      this.endCycle = endCycle;
   }

   @Override
   public int getSlope() {
      return this.slope;
   }

   @Override
   public LocalPoint getTarget() {
      return new LocalPoint(this.targetX, this.targetY, this.actorIndex);
   }

   @Override
   public int getFloor() {
      return this.floor;
   }

   @Override
   public int getStartCycle() {
      return this.startCycle;
   }

   @Override
   public int getEndHeight() {
      return this.endHeight;
   }

   @Override
   public double getVelocityX() {
      return this.velocityX;
   }

   @Override
   public int getAnimationFrame() {
      return this.animationFrame;
   }

   @Override
   public int getId() {
      return this.id;
   }

   @Override
   public int getStartHeight() {
      return this.startHeight;
   }

   @Override
   public int getRemainingCycles() {
      // The result turns negative once the game cycle passes endCycle.
      int gameCycle = client.instance.getGameCycle();
      return this.getEndCycle() - gameCycle;
   }

   @Override
   public Animation getAnimation() {
      return this.animation;
   }

   @Override
   public double getZ() {
      return this.z;
   }

   @ObfuscatedName("sf")
   public void setStartY(int startY) {
      this.startY = startY;
   }

   @ObfuscatedName("um")
   public void setTrajectoryDefault(int targetX, int targetY, int targetZ, int cycle) {
      this.setTrajectory(targetX, targetY, targetZ, cycle, (byte)36);
   }

   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "(IIIZIII)J",
      garbageValue = "959258606"
   )
   public static long packProjectileState(int x, int y, int type, boolean flag, int id, int group, int dummy) {
      // Packs x into bits 0-6, y into 7-13, type into 14-15, flag into bit 16, id into 17-48 and
      // group into 49-59. With x=5, y=3, type=1 and the rest zero, the result is
      // 5+384+16384=16773.
      long packed = (long)((x & 127) << 0 | (y & 127) << 7 | (type & 3) << 14) | (((long)id & 4294967295L) << 17 | ((long)group & 2047L) << 49);
      if(flag) {
         packed |= 65536L;
      }

      return packed;
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-124457055"
   )
   static void sendNetworkPacket(int dummy) {
      ClientPreferences preferences = client.instance.getPreferences();
      // The preferences are serialized on the calling thread; only the processing of that buffer
      // runs on the executor.
      RSBuffer buffer = preferences.toBuffer();
      client.instance.executor.execute(() -> {
         client.processPacket(buffer);
      });
   }
}

/*
 * Represents a spot graphic placed at a level and coordinates, animated by a sequence taken from
 * its graphic definition. The constructor records the position, computes an absolute start cycle,
 * and marks the object finished at once if the definition has no sequence. It then posts a
 * GraphicsObjectCreated event through the client callbacks. Each tick calls advance, which moves
 * the frame forward by the elapsed cycles and sets finished at the end; getRawModel then builds
 * the model for the current frame, or a frame -1 model once finished. The class also holds static
 * helpers that store applet settings and session info, and ease the camera toward a target pitch
 * and yaw.
 */
package osrs;

import java.applet.Applet;

import net.runelite.api.Animation;
import net.runelite.api.GraphicsObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("cm")
public final class AnimatedGraphicsObject extends RenderableBase implements GraphicsObject {
   @ObfuscatedName("iq")
   @ObfuscatedSignature(
      signature = "Lqw;"
   )
   public static ArchiveLoader sharedCache;
   /**
    * Once true, advance does nothing and buildModel asks for frame -1. It is set by the
    * constructor when there is no sequence, by advance after the last frame, or from outside
    * through setFinished.
    */
   @ObfuscatedName("ac")
   boolean finished = false;
   @ObfuscatedName("ad")
   @ObfuscatedGetter(
      intValue = -1926961565
   )
   int startCycle;
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "Lkb;"
   )
   RSSequenceDefinition sequence;
   @ObfuscatedName("ah")
   @ObfuscatedGetter(
      intValue = 337630113
   )
   int frameIndex = 0;
   @ObfuscatedName("an")
   @ObfuscatedGetter(
      intValue = -2147325297
   )
   int level;
   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      intValue = 1175477221
   )
   int height;
   @ObfuscatedName("at")
   @ObfuscatedGetter(
      intValue = 1789390543
   )
   int graphicId;
   @ObfuscatedName("ax")
   @ObfuscatedGetter(
      intValue = 1275497143
   )
   int x;
   @ObfuscatedName("ay")
   @ObfuscatedGetter(
      intValue = -89883695
   )
   int y;
   @ObfuscatedName("az")
   @ObfuscatedGetter(
      intValue = -362503139
   )
   int frameCycle = 0;
   /**
    * Read once at construction from CacheInit.npcTable and passed as the third LocalPoint argument
    * in getLocation.
    */
   @ObfuscatedName("xw")
   public int worldId = CacheInit.npcTable.getId();

   AnimatedGraphicsObject(int graphicId, int level, int x, int y, int height, int delay, int cycle) {
      this.graphicId = graphicId;
      this.level = level;
      this.x = x;
      this.y = y;
      this.height = height;
      // The start cycle is absolute: an object created at cycle 500 with delay 30 gets startCycle
      // 530.
      this.startCycle = cycle + delay;
      int sequenceId = ObjectDefinition.loadConfigEntry(this.graphicId, (byte)8).sequenceId;
      // A sequenceId of -1 means the graphic has no animation, so no sequence is loaded and the
      // object counts as finished from the start.
      if (sequenceId != -1) {
         this.finished = false;
         this.sequence = AnimationLoader.getSequence(sequenceId, -1683330244);
      } else {
         this.finished = true;
      }

      // The event is posted last, so listeners see every field already set.
      this.postCreatedEvent();
   }

   @ObfuscatedName("xq")
   public void setX(int x) {
      this.x = x;
   }

   @Override
   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "(B)Lhv;",
      garbageValue = "-7"
   )
   protected final RSModel getRawModel(byte unused) {
      return this.buildModel();
   }

   /**
    * Sequences without the Maya flag spend each frame's length in cycles. For example, with
    * frameLengths {4, 4, 4}, frameIndex 0, frameCycle 3 and advance(6): frameCycle becomes 9,
    * drops to 5 at frame 1, then to 1 at frame 2, and the loop stops. Every frame entered is
    * played at x/y through MapSquareSize.playWeightedSequence.
    */
   @ObfuscatedName("aw")
   public void advance(int cycles) {
      AnimatedGraphicsObject self = this;
      int guard = -437976859;
      if(!this.finished) {
         this.frameCycle += cycles;
         if(!this.sequence.hasMayaAnim(-654758581)) {
            // step through frames until the accumulated cycles fit the current frame
            while(self.frameCycle > self.sequence.frameLengths[self.frameIndex]) {
               self.frameCycle -= self.sequence.frameLengths[self.frameIndex];
               ++self.frameIndex;
               // Stepping past the last frame ends the animation and returns without playing a
               // frame, and the leftover frameCycle is kept.
               if(self.frameIndex >= self.sequence.frameIds.length) {
                  if(guard == -437976859) {
                     self.finished = true;
                  }
                  return;
               }

               MapSquareSize.playWeightedSequence(self.sequence, self.frameIndex, self.x, self.y, false, 1416518075);
            }
         } else {
            // For Maya sequences, frameIndex counts cycles directly and ends at getMayaRange
            // instead of using per-frame lengths.
            this.frameIndex += cycles;
            if(this.frameIndex >= this.sequence.getMayaRange(1310710089)) {
               this.finished = true;
            } else {
               MapSquareSize.playWeightedSequence(this.sequence, this.frameIndex, this.x, this.y, false, 1945791376);
            }
         }

      }
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "-437976859"
   )
   final void tick(int cycles, int unused) {
      this.advance(cycles);
   }

   @ObfuscatedName("az")
   public int getY() {
      return this.y;
   }

   @ObfuscatedName("fv")
   public void setY(int y) {
      this.y = y;
   }

   @ObfuscatedName("ib")
   @ObfuscatedSignature(
      signature = "()Lkb;"
   )
   public RSSequenceDefinition getSequence() {
      return this.sequence;
   }

   @ObfuscatedName("kn")
   public void postCreatedEvent() {
      GraphicsObjectCreated event = new GraphicsObjectCreated(this);
      client.instance.getCallbacks().post(event);
   }

   @ObfuscatedName("mr")
   public int getX() {
      return this.x;
   }

   @Override
   public int getZ() {
      return this.height;
   }

   @Override
   public int getAnimationFrame() {
      return this.frameIndex;
   }

   @Override
   public int getLevel() {
      return this.level;
   }

   @Override
   public void setFinished(boolean finished) {
      this.finished = finished;
   }

   @Override
   public boolean finished() {
      return this.finished;
   }

   @Override
   public LocalPoint getLocation() {
      return new LocalPoint(this.getX(), this.getY(), this.worldId);
   }

   @Override
   public int getStartCycle() {
      return this.startCycle;
   }

   @Override
   public Animation getAnimation() {
      return this.getSequence();
   }

   @Override
   public int getId() {
      return this.graphicId;
   }

   @ObfuscatedName("ni")
   @ObfuscatedSignature(
      signature = "()Lhv;"
   )
   public RSModel buildModel() {
      // Both branches look up the definition again by graphicId on each call. A null result from
      // createModel passes straight through as a null model.
      boolean animated = true;
      OverlayDefinition definition = ObjectDefinition.loadConfigEntry(this.graphicId, (byte)8);
      RSModel model;
      if(!this.finished) {
         model = definition.createModel(this.frameIndex, -1427565975);
      } else {
         model = definition.createModel(-1, -1427565975);
      }

      RSModel result;
      if(model == null) {
         Object nullModel = null;
         result = (RSModel)nullModel;
      } else {
         result = model;
      }

      return result;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Ljava/applet/Applet;Ljava/lang/String;B)V",
      garbageValue = "13"
   )
   public static void setApplet(Applet applet, String hostName, byte unused) {
      // A null hostName leaves the stored host name unchanged.
      AppletConfig.applet = applet;
      if(hostName != null) {
         AppletConfig.hostName = hostName;
      }

   }

   @ObfuscatedName("bw")
   @ObfuscatedSignature(
      signature = "(ILjava/lang/String;I)V",
      garbageValue = "2082786972"
   )
   static void setSessionInfo(int code, String message, int unused) {
      LoginState.sessionMessage = message;
      LoginState.sessionCode = code;
   }

   @ObfuscatedName("hh")
   @ObfuscatedSignature(
      signature = "(III)V",
      garbageValue = "-846140912"
   )
   static final void updateCamera(int pitch, int yaw, int unused) {
      // The target pitch is clamped to 128..383. Each call then closes cameraSpeed/1000 of the gap
      // plus TriStateValue.counter, and clamps so it never overshoots. Example: current 200,
      // target 300, cameraSpeed 100, counter 2 gives 200 + 10 + 2 = 212.
      if(pitch < 128) {
         pitch = 128;
      } else if(pitch > 383) {
         pitch = 383;
      }

      int yawDelta;
      if(CameraController.pitch < pitch) {
         CameraController.pitch = (pitch - CameraController.pitch) * FrameTimer.cameraSpeed / 1000 + CameraController.pitch + TriStateValue.counter;
         if(CameraController.pitch > pitch) {
            CameraController.pitch = pitch;
         }
      } else if(CameraController.pitch > pitch) {
         CameraController.pitch -= (CameraController.pitch - pitch) * FrameTimer.cameraSpeed / 1000 + TriStateValue.counter;
         if(CameraController.pitch < pitch) {
            CameraController.pitch = pitch;
         }
      }

      // yaw wraps around at 2048 units; turn the shorter way
      yaw &= 2047;
      yawDelta = yaw - CameraOrientation.yaw;
      if(yawDelta > 1024) {
         yawDelta -= 2048;
      } else if(yawDelta < -1024) {
         yawDelta += 2048;
      }

      int remaining;
      if(yawDelta > 0) {
         CameraOrientation.yaw += yawDelta * FrameTimer.cameraSpeed / 1000 + TriStateValue.counter;
         CameraOrientation.yaw &= 2047;
      } else if(yawDelta < 0) {
         CameraOrientation.yaw -= -yawDelta * FrameTimer.cameraSpeed / 1000 + TriStateValue.counter;
         CameraOrientation.yaw &= 2047;
      }

      remaining = yaw - CameraOrientation.yaw;
      if(remaining > 1024) {
         remaining -= 2048;
      } else if(remaining < -1024) {
         remaining += 2048;
      }

      // snap to the target once it has been overshot
      if(remaining < 0 && yawDelta > 0 || remaining > 0 && yawDelta < 0) {
         CameraOrientation.yaw = yaw;
      }

   }
}

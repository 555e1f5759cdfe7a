/*
 * Runs an applet-hosted game client. run() becomes the client thread, builds the canvas and calls
 * onLoad, then loops: it asks the shared ticker how many ticks are due, runs tickClient once per
 * tick (which reaches onTick), and when the ticker is ready runs doFrame and postEventAndDraw.
 * Canvas geometry is shared between the statics CacheFolderNames.gameWidth and
 * SceneCallback.gameHeight and the fields targetWidth/targetHeight, canvasX/canvasY and
 * maxWidth/maxHeight, which createCanvas and layoutCanvas set and fillLetterbox reads. AWT
 * callbacks raise repaintRequested, paintRequested and resizeNeeded, and doFrame consumes them;
 * start, stop and destroy steer stopTime, which ends the loop before shutdown runs once. Static
 * helpers for byte conversion, definition caching, ambient effects and tile tags sit alongside.
 */
package osrs;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.ImageObserver;
import java.net.URL;

import net.runelite.api.GameEngine;
import net.runelite.api.events.FocusChanged;
import net.runelite.mapping.Export;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("bt")
public abstract class CollisionFlags extends Applet implements Runnable, FocusListener, WindowListener, GameEngine {
   /**
    * Read once at class load from the class's desired assertion status.
    */
   static final boolean assertionsDisabled = !CollisionFlags.class.desiredAssertionStatus();
   /**
    * Ring of the last 32 tick times written by tickClient; FrameIndex.index walks it and wraps
    * with & 31.
    */
   @ObfuscatedName("aa")
   static long[] frameTimestamps = new long[32];
   /**
    * Lower bound for canvas height; createCanvas, getCanvasSize and layoutCanvas each take the
    * larger of this and the container height.
    */
   @ObfuscatedName("ab")
   @ObfuscatedGetter(
      intValue = -587645521
   )
   int minCanvasHeight;
   /**
    * Frames per second measured by doFrame over the last 32 frames, rounded to the nearest whole
    * number.
    */
   @ObfuscatedName("ac")
   @ObfuscatedGetter(
      intValue = -572708001
   )
   protected static int cyclesPerSecond = 0;
   /**
    * Set once by shutdown and never cleared; paint, start, stop and destroy do nothing for the
    * active applet once it is true.
    */
   @ObfuscatedName("ad")
   static boolean destroyed = false;
   /**
    * Tick count returned by the ticker on each loop pass; run calls updateGame exactly that many
    * times before deciding whether to draw.
    */
   @ObfuscatedName("ae")
   @ObfuscatedGetter(
      intValue = -213826595
   )
   static int pendingTicks;
   /**
    * Height of the area the game sits in after insets, at least minCanvasHeight and at least 1;
    * fillLetterbox paints whatever of it the canvas leaves uncovered.
    */
   @ObfuscatedName("ag")
   @ObfuscatedGetter(
      intValue = -812457647
   )
   protected int targetHeight;
   /**
    * The first instance that passes through startApplet; lifecycle calls on any other instance are
    * ignored.
    */
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "Lbt;"
   )
   static CollisionFlags activeApplet = null;
   /**
    * Vertical offset of the canvas inside its container, before frame insets are added;
    * layoutCanvas sets it to 0.
    */
   @ObfuscatedName("ai")
   @ObfuscatedGetter(
      intValue = 1665662357
   )
   int canvasY = 0;
   /**
    * Upper bound for the game width; layoutCanvas uses the smaller of this and targetWidth.
    */
   @ObfuscatedName("aj")
   @ObfuscatedGetter(
      intValue = 544990267
   )
   int maxWidth;
   /**
    * Set by showErrorPage and markErrored; showErrorPage uses it so only the first error navigates
    * away.
    */
   @ObfuscatedName("an")
   boolean errored = false;
   /**
    * Zero while the client should keep running; the run loop continues only while it is 0, stop
    * sets it to now plus 4000 ms and destroy sets it to now.
    */
   @ObfuscatedName("ao")
   @ObfuscatedGetter(
      longValue = 5464962418765997645L
   )
   static long stopTime = 0L;
   /**
    * Lower bound for canvas width, applied the same way as minCanvasHeight.
    */
   @ObfuscatedName("ap")
   @ObfuscatedGetter(
      intValue = 2015058129
   )
   int minCanvasWidth;
   /**
    * Ring of the last 32 doFrame times, indexed by OrderedNode.counter, used to compute
    * cyclesPerSecond.
    */
   @ObfuscatedName("aq")
   static long[] paintTimestamps = new long[32];
   @ObfuscatedName("at")
   @ObfuscatedGetter(
      intValue = 303838851
   )
   static int activeFlag;
   /**
    * Width counterpart of targetHeight, derived in layoutCanvas from the measured container size.
    */
   @ObfuscatedName("av")
   @ObfuscatedGetter(
      intValue = 1428336891
   )
   protected int targetWidth;
   /**
    * Horizontal offset that centres a game area narrower than targetWidth: (targetWidth -
    * gameWidth) / 2.
    */
   @ObfuscatedName("aw")
   @ObfuscatedGetter(
      intValue = -315770341
   )
   int canvasX = 0;
   @ObfuscatedName("ax")
   @ObfuscatedGetter(
      intValue = -754473845
   )
   protected static int tickRate;
   /**
    * Created on the first startApplet call if still null, and closed during shutdown.
    */
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "Lix;"
   )
   protected static AppletLoader appletLoader;
   /**
    * Counts startApplet calls made while an applet is already active; the count reaching 3
    * switches from reloading the page to the error page.
    */
   @ObfuscatedName("az")
   @ObfuscatedGetter(
      intValue = -1722620173
   )
   static int reloadCount;
   /**
    * Written by focusGained and focusLost on the AWT thread, hence volatile; tickClient copies it
    * into InputFlag.focused under the engine's lock.
    */
   @ObfuscatedName("ba")
   static volatile boolean focused;
   /**
    * Clears the whole applet area only on the first paint; backgroundCleared makes later calls
    * skip it.
    */
   @ObfuscatedName("bb")
   public final void clearBackground(Graphics graphics) {
      if(!this.backgroundCleared) {
         this.backgroundCleared = true;
         graphics.clearRect(0, 0, this.getWidth(), this.getHeight());
      }

   }
   /**
    * Subclass hook run by shutdown; any exception it throws is swallowed so shutdown carries on.
    */
   @ObfuscatedName("bc")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "-12"
   )
   protected abstract void onDestroy(byte dummy);
   /**
    * Subclass hook run by tickClient for each tick it lets through.
    */
   @ObfuscatedName("bd")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-1077900572"
   )
   protected abstract void onTick(int dummy);
   @ObfuscatedName("be")
   @ObfuscatedGetter(
      longValue = 3858079444675219951L
   )
   static long lastStartTime;
   /**
    * Forces the next checkCanvasSize to re-run layoutCanvas even when the measured size is
    * unchanged; cleared right after that layout.
    */
   @ObfuscatedName("bf")
   boolean resizeNeeded = false;
   /**
    * Subclass hook run by doFrame on every frame; the flag tells it whether a full redraw was
    * requested since the last frame.
    */
   @ObfuscatedName("bg")
   @ObfuscatedSignature(
      signature = "(ZI)V",
      garbageValue = "-861113109"
   )
   protected abstract void onRepaint(boolean repaint, int dummy);
   @ObfuscatedName("bh")
   final void markErrored(byte dummy) {
      this.errored = true;
   }
   /**
    * Passed to each GpuRenderer that is created; setBufferMode changes it and pushes the change to
    * the current renderer.
    */
   @ObfuscatedName("bh")
   protected boolean bufferFlag = false;
   /**
    * Volatile because paint and focusGained set it on the AWT thread while doFrame reads and
    * clears it on the client thread; it starts true so the first frame draws fully.
    */
   @ObfuscatedName("bi")
   volatile boolean repaintRequested = true;
   @ObfuscatedName("bj")
   protected final boolean isRunning(byte dummy) {
      return true;
   }
   /**
    * Returns the hosting frame when there is one, otherwise the applet itself; callers compare the
    * result with frame to decide whether inset offsets apply.
    */
   @ObfuscatedName("bk")
   @ObfuscatedSignature(
      signature = "(B)Ljava/awt/Container;",
      garbageValue = "-126"
   )
   Container getContainer(byte dummy) {
      return this.frame != null?this.frame:this;
   }
   /**
    * Time of the last createCanvas; paint only raises paintRequested when more than 1000 ms have
    * passed since then.
    */
   @ObfuscatedName("bm")
   @ObfuscatedGetter(
      longValue = 9000124658905312171L
   )
   volatile long lastPaintMillis = 0L;
   @ObfuscatedName("bo")
   @ObfuscatedGetter(
      longValue = 1088414789088896831L
   )
   static long lastStopTime;
   /**
    * Drops the cached loading-bar image, font and metrics so the next drawLoadingBar rebuilds
    * them.
    */
   @ObfuscatedName("bq")
   protected final void clearFontCacheAlt(byte dummy) {
      FontImageHolder.image = null;
      FontHolder.font = null;
      FontMetricsHolder.metrics = null;
   }
   /**
    * System event queue captured in the constructor; it stays null if the toolkit call threw, and
    * postEventAndDraw then skips its queue work.
    */
   @ObfuscatedName("bq")
   final EventQueue eventQueue;
   /**
    * Shared input handler: initKeyMapping attaches it to the canvas and flushRenderer dispatches
    * its queued events.
    */
   @ObfuscatedName("bs")
   @ObfuscatedSignature(
      signature = "Laj;"
   )
   protected static KeyboardHandler renderer = new KeyboardHandler();
   @ObfuscatedName("bs")
   @ObfuscatedSignature(
      signature = "(I)Lql;",
      garbageValue = "-840351866"
   )
   Rectangle2 getCanvasSize(int dummy) {
      // Takes the larger of container size and minimum first, then subtracts frame insets, so the
      // result can fall below the minimum. Example: container 800x600, minimum 765x503, insets
      // left 8, right 8, top 31, bottom 8 give 784x561.
      Container container = this.getContainer((byte)-118);
      int width = Math.max(container.getWidth(), this.minCanvasWidth);
      int height = Math.max(container.getHeight(), this.minCanvasHeight);
      if(this.frame != null) {
         Insets insets = this.frame.getInsets();
         width -= insets.right + insets.left;
         height -= insets.bottom + insets.top;
      }

      return new Rectangle2(width, height);
   }
   @ObfuscatedName("bt")
   @ObfuscatedGetter(
      intValue = -1107754689
   )
   static int frameCounter;
   @ObfuscatedName("bu")
   @ObfuscatedGetter(
      intValue = 2035349253
   )
   int maxHeight;
   @ObfuscatedName("bu")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-1446954978"
   )
   final void checkCanvasSize(int dummy) {
      Rectangle2 size = this.getCanvasSize(-381002297);
      // Re-lays out when the measured size no longer matches the stored target or a resize was
      // requested, then clears the request so it fires once.
      if(size.width * -1966960069 != this.targetWidth || this.targetHeight != size.height || this.resizeNeeded) {
         this.layoutCanvas(-670717205);
         this.resizeNeeded = false;
      }

   }
   /**
    * System clipboard set by initClipboard; copyToClipboard and getClipboard need that call first.
    */
   @ObfuscatedName("bv")
   Clipboard clipboard;
   @ObfuscatedName("bv")
   public void setResizeFlag(boolean resize) {
      this.resizeNeeded = resize;
   }
   @ObfuscatedName("bv")
   @ObfuscatedSignature(
      signature = "(ILjava/lang/String;ZZI)V",
      garbageValue = "441069439"
   )
   protected final void drawLoadingBar(int percent, String text, boolean clear, boolean lowered, int dummy) {
      // Draws a 304x34 progress bar with a caption, centred on the game area. The red fill is
      // percent * 3 pixels wide inside a 300-pixel interior, so 0 to 100 covers the full bar.
      // Example: percent 40 fills 120 px red from x=2 and 180 px black from x=122.
      try {
         Graphics graphics = this.canvas.getGraphics();
         if(FontHolder.font == null) {
            // Style 1 is Font.BOLD; the font and its metrics stay cached until one of the
            // clearFontCache variants drops them.
            FontHolder.font = new Font("Helvetica", 1, 13);
            FontMetricsHolder.metrics = this.canvas.getFontMetrics(FontHolder.font);
         }

         // The game area is blanked only for the raised bar; a lowered bar is drawn over what is
         // already on screen.
         if(clear && !lowered) {
            graphics.setColor(Color.black);
            graphics.fillRect(0, 0, CacheFolderNames.gameWidth, SceneCallback.gameHeight);
         }

         Color barColor = new Color(140, 17, 17);

         try {
            // The off-screen image is built once and reused, so each call redraws the whole bar
            // into it before copying it to the canvas.
            if(FontImageHolder.image == null) {
               FontImageHolder.image = this.canvas.createImage(304, 34);
            }

            Graphics imageGraphics = FontImageHolder.image.getGraphics();
            imageGraphics.setColor(barColor);
            imageGraphics.drawRect(0, 0, 303, 33);
            imageGraphics.fillRect(2, 2, percent * 3, 30);
            imageGraphics.setColor(Color.black);
            imageGraphics.drawRect(1, 1, 301, 31);
            imageGraphics.fillRect(percent * 3 + 2, 2, 300 - percent * 3, 30);
            imageGraphics.setFont(FontHolder.font);
            imageGraphics.setColor(Color.white);
            // Centres the caption on the 304-pixel bar with its baseline at y=22.
            imageGraphics.drawString(text, (304 - FontMetricsHolder.metrics.stringWidth(text)) / 2, 22);
            // The bar's left edge sits 152 px left of centre, so it is centred horizontally; a
            // lowered bar goes 50 px below the middle, a raised one 18 px above. Example:
            // gameWidth 765 gives x = 382 - 152 = 230.
            graphics.drawImage(FontImageHolder.image, CacheFolderNames.gameWidth / 2 - 152, SceneCallback.gameHeight / 2 + (lowered?50:-18), (ImageObserver)null);
         } catch (Exception e) {
            // Fallback when the off-screen image path fails: the same bar is painted straight onto
            // the canvas, always in the raised position.
            int x = CacheFolderNames.gameWidth / 2 - 152;
            int y = SceneCallback.gameHeight / 2 - 18;
            graphics.setColor(barColor);
            graphics.drawRect(x, y, 303, 33);
            graphics.fillRect(x + 2, y + 2, percent * 3, 30);
            graphics.setColor(Color.black);
            graphics.drawRect(x + 1, y + 1, 301, 31);
            graphics.fillRect(percent * 3 + x + 2, y + 2, 300 - percent * 3, 30);
            graphics.setFont(FontHolder.font);
            graphics.setColor(Color.white);
            graphics.drawString(text, x + (304 - FontMetricsHolder.metrics.stringWidth(text)) / 2, y + 22);
         }
      } catch (Exception e) {
         // If even the direct drawing fails, the canvas is asked to repaint instead.
         this.canvas.repaint();
      }

   }
   @ObfuscatedName("bw")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "60"
   )
   final synchronized void shutdown(byte dummy) {
      // Synchronized and guarded by destroyed, so only the first caller runs the steps. Each step
      // has its own try so one failure does not skip the rest.
      if(!destroyed) {
         destroyed = true;

         try {
            this.canvas.removeFocusListener(this);
         } catch (Exception e) {
            ;
         }

         try {
            this.onDestroy((byte)-12);
         } catch (Exception e) {
            ;
         }

         if(this.frame != null) {
            try {
               // Inside a frame, System.exit ends the JVM, so the loader close and onShutdown are
               // reached there only if exit throws.
               System.exit(0);
            } catch (Throwable e) {
               ;
            }
         }

         if(appletLoader != null) {
            try {
               appletLoader.close((short)25896);
            } catch (Exception e) {
               ;
            }
         }

         this.onShutdown((short)26444);
      }

   }
   /**
    * Subclass hook run once by run, through loadGame, before the main loop starts.
    */
   @ObfuscatedName("bx")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-494623143"
   )
   protected abstract void onLoad(int dummy);
   /**
    * Window hosting the client; null when the applet is embedded, in which case the applet is its
    * own container and no insets apply.
    */
   @ObfuscatedName("bx")
   Frame frame;
   /**
    * Set by paint when a full-area paint arrives more than a second after the last canvas
    * creation; doFrame clears it.
    */
   @ObfuscatedName("by")
   volatile boolean paintRequested = false;
   /**
    * Created lazily by getGraphicsHelper and bound to the canvas that exists at that moment.
    */
   @ObfuscatedName("bc")
   @ObfuscatedSignature(
      signature = "Lar;"
   )
   CanvasHelper canvasHelper;
   /**
    * Replaced by every createCanvas call; the old one is detached from the container and loses
    * this focus listener.
    */
   @ObfuscatedName("bd")
   Canvas canvas;
   @ObfuscatedName("de")
   public void resetFrameCounter() {
      frameCounter = 0;
   }
   @ObfuscatedName("df")
   public void runFrame() {
      this.doFrame(2017959842);
   }
   @ObfuscatedName("el")
   public void refreshFrame(Object source) {
      this.postEventAndDraw(source, -1433952013);
   }
   @ObfuscatedName("hi")
   public void setMaxHeight(int height) {
      this.maxHeight = height;
   }
   @ObfuscatedName("jj")
   @ObfuscatedSignature(
      signature = "Ldz;"
   )
   static NpcTable inputState;
   /**
    * 42542346 is below the 929883161 threshold checked in tickClient, so every call made this way
    * reaches onTick.
    */
   @ObfuscatedName("jn")
   public void updateGame() {
      tickClient(this, 42542346);
   }
   @ObfuscatedName("lr")
   public boolean backgroundCleared = false;
   @ObfuscatedName("md")
   public void shutdownApplet() {
      this.shutdown((byte)97);
   }
   @ObfuscatedName("mh")
   public void initCanvas() {
      this.createCanvas(-1182885754);
   }
   @ObfuscatedName("na")
   public void setMaxWidth(int width) {
      this.maxWidth = width;
   }
   @ObfuscatedName("os")
   @ObfuscatedSignature(
      signature = "(Lbt;B)Z"
   )
   @Export("runAppletCheck")
   public static boolean runAppletCheck(CollisionFlags engine, byte dummy) {
      return true;
   }
   @ObfuscatedName("pj")
   public void loadGame() {
      this.onLoad(-494623143);
   }
   @ObfuscatedName("qs")
   public void setPaintRequest(boolean requested) {
      this.paintRequested = requested;
   }
   /**
    * When stretched mode is on, the canvas takes the stretched dimensions and is centred
    * horizontally at the top of its parent. Example: parent width 1000 and stretched width 800 put
    * it at x=100.
    */
   @ObfuscatedName("rr")
   public void stretchCanvas() {
      if(client.display.isStretchedEnabled()) {
         Canvas canvas = this.getCanvas();
         Dimension dimension = client.display.getStretchedDimensions();
         canvas.setSize(dimension);
         int x = (canvas.getParent().getWidth() - dimension.width) / 2;
         int y = 0;
         canvas.setLocation(x, y);
         canvas.validate();
      }

   }
   /**
    * Set by run to the thread executing the main loop; isClientThread compares against it.
    */
   @ObfuscatedName("tv")
   public Thread clientThread;
   @ObfuscatedName("uo")
   @ObfuscatedSignature(
      signature = "(Lbt;B)V"
   )
   public static void initKeyMapping(CollisionFlags engine, byte dummy) {
      // Fills part of the shared key-code table with one of two remap sets and then attaches the
      // shared input handler to the current canvas, so the canvas must already exist.
      if(engine == null) {
         engine.clearFontCache(dummy);
      }

      // The set is chosen by whether the lower-cased OS name contains the tested substring; table
      // entries the chosen branch does not write keep their previous values.
      if(AppletLoader.osName.toLowerCase().indexOf("microsoft") != -1) {
         ConfigUrls.keyCodeMap[186] = 57;
         ConfigUrls.keyCodeMap[187] = 27;
         ConfigUrls.keyCodeMap[188] = 71;
         ConfigUrls.keyCodeMap[189] = 26;
         ConfigUrls.keyCodeMap[190] = 72;
         ConfigUrls.keyCodeMap[191] = 73;
         ConfigUrls.keyCodeMap[192] = 58;
         ConfigUrls.keyCodeMap[219] = 42;
         ConfigUrls.keyCodeMap[220] = 74;
         ConfigUrls.keyCodeMap[221] = 43;
         ConfigUrls.keyCodeMap[222] = 59;
         ConfigUrls.keyCodeMap[223] = 28;
      } else {
         ConfigUrls.keyCodeMap[44] = 71;
         ConfigUrls.keyCodeMap[45] = 26;
         ConfigUrls.keyCodeMap[46] = 72;
         ConfigUrls.keyCodeMap[47] = 73;
         ConfigUrls.keyCodeMap[59] = 57;
         ConfigUrls.keyCodeMap[61] = 27;
         ConfigUrls.keyCodeMap[91] = 42;
         ConfigUrls.keyCodeMap[92] = 74;
         ConfigUrls.keyCodeMap[93] = 43;
         ConfigUrls.keyCodeMap[192] = 28;
         ConfigUrls.keyCodeMap[222] = 58;
         ConfigUrls.keyCodeMap[520] = 59;
      }

      renderer.attachListeners(engine.canvas, -2076398807);
   }
   /**
    * Called at the start of layoutCanvas; in stretched mode it invalidates the stretching, and
    * after a resize it adopts the real dimensions as the max bounds that layoutCanvas caps the
    * game size to.
    */
   @ObfuscatedName("ug")
   public void updateStretching() {
      if(client.display.isStretchedEnabled()) {
         client.display.invalidateStretching(false);
         if(client.display.isResized()) {
            Dimension dimension = client.display.getRealDimensions();
            this.setMaxWidth(dimension.width);
            this.setMaxHeight(dimension.height);
         }
      }

   }
   @ObfuscatedName("ux")
   public void showError(String error) {
      this.showErrorPage(error, -342460508);
   }

   /**
    * Captures the system event queue, leaving it null if the toolkit call throws, and installs a
    * fresh DefaultProvider in the static holder, so each construction replaces the previous one.
    */
   protected CollisionFlags() {
      EventQueue queue = null;

      try {
         queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
      } catch (Throwable e) {
         ;
      }

      this.eventQueue = queue;
      DefaultProvider provider = new DefaultProvider();
      ProviderHolder.provider = provider;
   }

   @ObfuscatedName("aa")
   @ObfuscatedSignature(
      signature = "(S)V",
      garbageValue = "-1839"
   )
   protected final void clearCanvasFocus(short dummy) {
      CanvasUtil.flushCanvas(this.canvas, 2033705331);
   }
   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "706177694"
   )
   protected final void requestRepaint(int dummy) {
      this.repaintRequested = true;
   }
   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/String;B)V",
      garbageValue = "64"
   )
   protected void copyToClipboard(String text, byte dummy) {
      // Hands the text to the system clipboard with no owner, so this object is not told when
      // another program replaces it.
      this.clipboard.setContents(new StringSelection(text), (ClipboardOwner)null);
   }
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/Object;I)V",
      garbageValue = "-1433952013"
   )
   final void postEventAndDraw(Object source, int dummy) {
      // Without GPU mode and with a queue available, it waits up to 50 sleeps of 1 ms (roughly 50
      // ms at most) for the AWT queue to empty before posting.
      if(!client.display.isGpu() && this.eventQueue != null) {
         // wait briefly for pending events to drain
         for(int i = 0; i < 50 && this.eventQueue.peekEvent() != null; ++i) {
            try {
               Thread.sleep(1L);
            } catch (InterruptedException e) {
               ;
            }
         }

         if(source != null) {
            // Id 1001 is ActionEvent.ACTION_PERFORMED; nothing is posted when source is null.
            this.eventQueue.postEvent(new ActionEvent(source, 1001, "dummy"));
         }
      }

      // The overlay, if one is set, is drawn after the queue work whether or not GPU mode skipped
      // that work.
      if(client.overlay != null) {
         client.overlay.draw(client.overlayArg);
      }
   }

   @ObfuscatedName("af")
   @ObfuscatedSignature(
      signature = "(Lbb;II)V",
      garbageValue = "-1559149149"
   )
   protected void drawToRenderer(Matcher matcher, int value, int dummy) {
      KeyboardHandler.setHandlerOf(renderer, matcher, value, (byte)53);
   }
   @ObfuscatedName("ag")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "901715879"
   )
   final void clearPaintRequest(int dummy) {
      this.setPaintRequest(false);
   }
   @ObfuscatedName("ai")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-1182885754"
   )
   final synchronized void createCanvas(int dummy) {
      // Synchronized so canvas replacement cannot interleave with paint. Any old canvas is
      // detached first, then the game size is recomputed from the container as in getCanvasSize.
      Container container = this.getContainer((byte)64);
      if(this.canvas != null) {
         this.canvas.removeFocusListener(this);
         container.remove(this.canvas);
      }

      CacheFolderNames.gameWidth = Math.max(container.getWidth(), this.minCanvasWidth);
      // Each write to the shared width or height is followed by its sync call, so the client's
      // copy matches after every step.
      client.syncWidth(-1);
      SceneCallback.gameHeight = Math.max(container.getHeight(), this.minCanvasHeight);
      client.syncHeight(-1);
      if(this.frame != null) {
         Insets insets = this.frame.getInsets();
         CacheFolderNames.gameWidth -= insets.left + insets.right;
         client.syncWidth(-1);
         SceneCallback.gameHeight -= insets.top + insets.bottom;
         client.syncHeight(-1);
      }

      // A null layout lets the explicit setSize and setLocation below place the canvas; a layout
      // manager would override them.
      this.canvas = new ParamIntLookup(this);
      container.setBackground(Color.BLACK);
      container.setLayout((LayoutManager)null);
      container.add(this.canvas);
      this.canvas.setSize(CacheFolderNames.gameWidth, SceneCallback.gameHeight);
      this.canvas.setVisible(true);
      this.canvas.setBackground(Color.BLACK);

      // Inside a frame the canvas is shifted by the frame insets so it does not sit under the
      // title bar or borders.
      if(container == this.frame) {
         Insets insets = this.frame.getInsets();
         this.canvas.setLocation(insets.left + this.canvasX, this.canvasY + insets.top);
      } else {
         this.canvas.setLocation(this.canvasX, this.canvasY);
      }

      this.canvas.addFocusListener(this);
      this.canvas.requestFocus();
      this.repaintRequested = true;
      // The existing GPU renderer is kept and pointed at the new canvas only when its size
      // matches; any size change builds a new renderer.
      if(Codec.gpuRenderer != null && CacheFolderNames.gameWidth == Codec.gpuRenderer.width && SceneCallback.gameHeight == Codec.gpuRenderer.height) {
         ((GpuRenderer)Codec.gpuRenderer).setCanvas(this.canvas, 1927727007);
         Codec.gpuRenderer.resetViewport(0, 0, 268701696);
      } else {
         Codec.gpuRenderer = new GpuRenderer(CacheFolderNames.gameWidth, SceneCallback.gameHeight, this.canvas, this.bufferFlag);
      }

      this.paintRequested = false;
      // Records creation time so paint ignores paint requests in the first second after a rebuild.
      this.lastPaintMillis = Clock.now(-373546867);
   }
   @ObfuscatedName("aj")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "2017959842"
   )
   void doFrame(int dummy) {
      // Measures frame rate, keeps canvas geometry current, asks the subclass to draw, then
      // letterboxes on full repaints.
      this.resetFrameCounter();
      Container container = this.getContainer((byte)50);
      long now = Clock.now(-373546867);
      // The slot is read before it is overwritten, so previous is the time from 32 frames ago, or
      // 0 until the ring has filled once.
      long previous = paintTimestamps[OrderedNode.counter];
      paintTimestamps[OrderedNode.counter] = now;
      OrderedNode.counter = OrderedNode.counter + 1 & 31;
      if(previous != 0L && now > previous) {
         int elapsed = (int)(now - previous);
         // 0x7d00 is 32000, that is 32 frames times 1000 ms; adding half of elapsed rounds to the
         // nearest integer. Example: elapsed 640 ms gives (320 + 32000) / 640 = 50.
         cyclesPerSecond = ((elapsed >> 1) + '\u7d00') / elapsed;
      }

      // When the counter exceeds 50 it is reduced by 50, a full repaint is requested and the
      // canvas size, visibility and position are applied again.
      if(frameCounter++ > 50) {
         frameCounter -= 50;
         this.repaintRequested = true;
         this.canvas.setSize(CacheFolderNames.gameWidth, SceneCallback.gameHeight);
         this.canvas.setVisible(true);
         if(container == this.frame) {
            Insets insets = this.frame.getInsets();
            this.canvas.setLocation(insets.left + this.canvasX, insets.top + this.canvasY);
         } else {
            this.canvas.setLocation(this.canvasX, this.canvasY);
         }
      }

      // A pending paint request is only cleared here; the full redraw is driven by
      // repaintRequested, which paint has already set.
      if(this.paintRequested) {
         this.clearPaintRequest(901715879);
      }

      // Layout is checked before onRepaint so the subclass draws at the current size.
      this.checkCanvasSize(-1446954978);
      this.onRepaint(this.repaintRequested, -861113109);
      if(this.repaintRequested) {
         // Margins are painted only on full repaints and after the subclass has drawn.
         fillLetterbox(this, -1259549085);
      }

      // Reset so the next frame is partial unless something requests a full repaint again.
      this.repaintRequested = false;
   }
   @ObfuscatedName("ak")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-670717205"
   )
   final void layoutCanvas(int dummy) {
      // The target is the measured size clamped to the minimums and to at least 1 pixel, and the
      // game area is the target capped by maxWidth and maxHeight. Example: target 1000x700 with
      // max 765x503 gives a 765x503 canvas at canvasX 117, leaving letterbox margins of 117 left,
      // 118 right and 197 below.
      this.updateStretching();
      Container container = this.getContainer((byte)-126);
      if(container == null) {
         this.stretchCanvas();
      } else {
         Rectangle2 size = this.getCanvasSize(-840351866);
         this.targetWidth = Math.max(size.width * -1966960069, this.minCanvasWidth);
         this.targetHeight = Math.max(size.height, this.minCanvasHeight);
         // Keeps the target positive, so later divisions and image sizes never see zero or a
         // negative value.
         if(this.targetWidth <= 0) {
            this.targetWidth = 1;
         }

         if(this.targetHeight <= 0) {
            this.targetHeight = 1;
         }

         CacheFolderNames.gameWidth = Math.min(this.targetWidth, this.maxWidth);
         client.syncWidth(-1);
         SceneCallback.gameHeight = Math.min(this.targetHeight, this.maxHeight);
         client.syncHeight(-1);
         this.canvasX = (this.targetWidth - CacheFolderNames.gameWidth) / 2;
         this.canvasY = 0;
         this.canvas.setSize(CacheFolderNames.gameWidth, SceneCallback.gameHeight);
         // Unlike createCanvas, layout always builds a new GPU renderer at the new size.
         Codec.gpuRenderer = new GpuRenderer(CacheFolderNames.gameWidth, SceneCallback.gameHeight, this.canvas, this.bufferFlag);
         if(container == this.frame) {
            Insets insets = this.frame.getInsets();
            this.canvas.setLocation(this.canvasX + insets.left, this.canvasY + insets.top);
         } else {
            this.canvas.setLocation(this.canvasX, this.canvasY);
         }

         this.repaintRequested = true;
         // onLayout runs before stretchCanvas, so in stretched mode the stretched size replaces
         // the plain game size set above.
         this.onLayout(1848806273);
         this.stretchCanvas();
      }
   }
   @ObfuscatedName("al")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "1848806273"
   )
   protected abstract void onLayout(int dummy);
   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(III)V",
      garbageValue = "307314874"
   )
   protected final void updateWindowSize(int width, int height, int dummy) {
      // In stretched mode after a resize, the real dimensions replace the given ones. A resize is
      // flagged only when the bounds actually change, and the new bounds are stored either way.
      if(client.display.isStretchedEnabled() && client.display.isResized()) {
         Dimension dimension = client.display.getRealDimensions();
         width = dimension.width;
         height = dimension.height;
      }

      int marker = 307314874;
      if(width != this.maxWidth || height != this.maxHeight) {
         markResizeNeeded(this, (byte)-18);
      }

      this.maxWidth = width;
      this.maxHeight = height;
   }
   @ObfuscatedName("ap")
   void clearResizeFlagTick(int dummy) {
      this.setResizeFlag(false);
   }
   @ObfuscatedName("aq")
   protected final void flushRenderer(int dummy) {
      renderer.dispatchEvents(-1798794123);
   }
   @ObfuscatedName("ar")
   @ObfuscatedSignature(
      signature = "(ZB)V",
      garbageValue = "107"
   )
   protected void setBufferMode(boolean buffered, byte dummy) {
      // Acts only on a change. In GPU mode the renderer is told to be unbuffered, while bufferFlag
      // keeps the requested value for renderers created later.
      if(this.bufferFlag != buffered) {
         this.bufferFlag = buffered;
         buffered &= !client.display.isGpu();
         Codec.gpuRenderer.setBuffered(buffered);
         Codec.gpuRenderer.present();
      }

   }
   @ObfuscatedName("as")
   protected final void clearFontCache(byte dummy) {
      FontImageHolder.image = null;
      FontHolder.font = null;
      FontMetricsHolder.metrics = null;
   }
   /**
    * Posts a FocusChanged marked as focused, whatever the event says; only focusGained calls it,
    * so losing focus posts nothing.
    */
   @ObfuscatedName("at")
   public void postFocusEvent(FocusEvent event) {
      FocusChanged focusChanged = new FocusChanged();
      focusChanged.setFocused(true);
      client.display.getCallbacks().post(focusChanged);
   }
   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "-48"
   )
   protected void initClipboard(byte dummy) {
      // Must run before copyToClipboard, which uses this field without a null check.
      this.clipboard = this.getToolkit().getSystemClipboard();
   }
   @ObfuscatedName("au")
   protected Clipboard getClipboard(int dummy) {
      return this.clipboard;
   }
   @ObfuscatedName("av")
   void checkResize(int dummy) {
      Rectangle2 size = this.getCanvasSize(-381002297);
      // Hands off to checkCanvasSize when the measured size fails this comparison with the stored
      // target or an error has been flagged, then clears resizeNeeded.
      if(this.targetHeight * 511064715 != size.y * 526026149 || size.x * 533088199 != this.targetHeight || this.errored) {
         this.checkCanvasSize(-670717205);
         this.resizeNeeded = false;
      }

   }
   @ObfuscatedName("aw")
   @ObfuscatedSignature(
      signature = "(IIIII)V",
      garbageValue = "-1610291587"
   )
   protected final void startApplet(int width, int height, int wrapperCount, int sharedValue, int dummy) {
      try {
         // A second instance reloads the page instead of starting. With reloadCount starting at 0,
         // the first two duplicate calls reload and the third shows the alreadyloaded error.
         if(activeApplet != null) {
            ++reloadCount;
            if(reloadCount >= 3) {
               this.showErrorPage("alreadyloaded", 1479980215);
               return;
            }

            this.getAppletContext().showDocument(this.getDocumentBase(), "_self");
            return;
         }

         // The first caller becomes the active applet and publishes its initial size and the two
         // shared values before the loader thread starts.
         activeApplet = this;
         CacheFolderNames.gameWidth = width;
         client.syncWidth(-1);
         SceneCallback.gameHeight = height;
         client.syncHeight(-1);
         WrappedException.wrapperCount = wrapperCount;
         SharedStatics.sharedValue = sharedValue;
         WrappedException.applet = this;
         if(appletLoader == null) {
            appletLoader = new AppletLoader();
         }

         appletLoader.startThread(this, 1, (byte)82);
      } catch (Exception e) {
         // Any failure during start-up is logged and the crash error page is shown.
         Logger.reportError((String)null, e, -387660732);
         this.showErrorPage("crash", 1947541566);
      }

   }
   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "(I)Lis;",
      garbageValue = "54929218"
   )
   protected CacheTable getGraphicsHelper(int dummy) {
      // Created on first request and bound to the canvas existing at that time; later canvas
      // rebuilds do not rebind it.
      if(this.canvasHelper == null) {
         this.canvasHelper = new CanvasHelper();
         this.canvasHelper.attach(this.canvas, 1102146793);
      }

      return this.canvasHelper;
   }
   @ObfuscatedName("ba")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/String;I)V",
      garbageValue = "-342460508"
   )
   protected void showErrorPage(String error, int dummy) {
      // Only the first error counts. It is printed and the browser is sent to
      // error_game_<error>.ws relative to the code base; for example, crash gives
      // error_game_crash.ws. A failure to navigate, such as when no applet context exists, is
      // ignored.
      if(!this.errored) {
         this.errored = true;
         System.out.println("error_game_" + error);

         try {
            this.getAppletContext().showDocument(new URL(this.getCodeBase(), "error_game_" + error + ".ws"), "_self");
         } catch (Exception e) {
            ;
         }

      }
   }
   /**
    * Subclass hook run as the last step of shutdown.
    */
   @ObfuscatedName("be")
   @ObfuscatedSignature(
      signature = "(S)V",
      garbageValue = "26444"
   )
   protected abstract void onShutdown(short dummy);
   @Override
   public Canvas getCanvas() {
      return this.canvas;
   }
   @Override
   public Thread getClientThread() {
      return this.clientThread;
   }
   @Override
   public boolean isClientThread() {
      return this.clientThread == Thread.currentThread();
   }
   @Override
   public void run() {
      // The thread running this method becomes the client thread; uncaught errors on it go to
      // reportException.
      this.clientThread = Thread.currentThread();
      this.clientThread.setName("Client");
      this.clientThread.setUncaughtExceptionHandler((thread, error) -> {
         reportException((String)null, error);
      });

      try {
         this.setFocusCycleRoot(true);
         // The canvas is built before onLoad, so loading code can draw to it, for example with
         // drawLoadingBar.
         this.initCanvas();
         this.loadGame();
         // A fresh ticker is installed as the shared executor for this run before the loop uses
         // it.
         RestThreadFactory.sharedExecutor = new TickerSource();

         // The loop runs until stop or destroy sets stopTime to a non-zero value. Ticks run first,
         // then at most one frame per pass when the ticker reports ready.
         while(0L == stopTime) {
            pendingTicks = RestThreadFactory.sharedExecutor.tick(20, 1);

            for(int i = 0; i < pendingTicks; ++i) {
               this.updateGame();
            }

            if(TickerSource.ready) {
               this.runFrame();
               this.refreshFrame(this.canvas);
            }
         }
      } catch (Exception e) {
         // Any exception escaping load or the loop is reported, the crash page is shown, and the
         // thread falls through to shutdown.
         reportException((String)null, e);
         this.showError("crash");
      }

      // Reached after a normal loop exit or a crash; shutdown's destroyed guard keeps a second
      // call from destroy harmless.
      this.shutdownApplet();
   }
   @Override
   public void resizeCanvas() {
      this.layoutCanvas(-670717205);
   }
   @Override
   public final void destroy() {
      // Setting stopTime to now ends the run loop. The 5000 ms sleep gives the client thread time
      // to reach its own shutdown, and whichever shutdown call comes second does nothing.
      if(this == activeApplet && !destroyed) {
         stopTime = Clock.now(-373546867);
         TimeUtil.sleep(5000L);
         this.shutdown((byte)60);
      }

   }
   @Override
   public final synchronized void paint(Graphics graphics) {
      clearBackground(graphics);
      if(this == activeApplet && !destroyed) {
         this.repaintRequested = true;
         if(Clock.now(-373546867) - this.lastPaintMillis > 1000L) {
            Rectangle clip = graphics.getClipBounds();
            if(clip == null || clip.width >= CacheFolderNames.gameWidth && clip.height >= SceneCallback.gameHeight) {
               this.paintRequested = true;
            }
         }

      }
   }
   @ObfuscatedName("ps")
   @ObfuscatedSignature(
      signature = "(Lbt;I)V"
   )
   public static void tickClient(CollisionFlags engine, int dummy) {
      if(engine == null) {
         engine.clearResizeFlagTick(dummy);
      } else {
         // Records this tick's time in the 32-slot ring. onTick is skipped only when the slot
         // already held a time and the passed value is at or above 929883161.
         long now = Clock.now(-373546867);
         long previous = frameTimestamps[FrameIndex.index];
         frameTimestamps[FrameIndex.index] = now;
         FrameIndex.index = FrameIndex.index + 1 & 31;
         if(0L != previous && dummy >= 929883161) {
            ;
         } else {
            // Copies the volatile focus state under the engine's lock so tick code sees a stable
            // value.
            synchronized(engine) {
               InputFlag.focused = focused;
            }

            engine.onTick(-1077900572);
         }
      }

   }
   @Override
   public final void start() {
      // Clearing stopTime only matters while the loop is still running; it cancels a pending stop.
      if(this != activeApplet || destroyed) {
         ;
      } else {
         stopTime = 0L;
      }

   }
   @Override
   public final void stop() {
      if(this != activeApplet || destroyed) {
         ;
      } else {
         // Any non-zero stopTime ends the run loop at its next check, so the 4000 ms offset does
         // not delay the exit.
         stopTime = Clock.now(-373546867) + 4000L;
      }

   }
   @Override
   public final void update(Graphics graphics) {
      // Delegating straight to paint skips the default clear-then-paint behaviour of update.
      this.paint(graphics);
   }
   @Override
   public final void focusGained(FocusEvent event) {
      this.postFocusEvent(event);
      // Gaining focus also requests a full redraw.
      focused = true;
      this.repaintRequested = true;
   }
   @Override
   public final void focusLost(FocusEvent event) {
      focused = false;
   }
   @Override
   public final void windowActivated(WindowEvent event) {
   }
   @Override
   public final void windowClosed(WindowEvent event) {
   }
   @Override
   public final void windowClosing(WindowEvent event) {
      // Closing the window goes through the same stop path as the applet's destroy.
      this.destroy();
   }
   @ObfuscatedName("eo")
   public static void reportException(String message, Throwable error) {
      // A non-null throwable only has its stack trace printed; the logger is used only when there
      // is no throwable.
      if(error != null) {
         error.printStackTrace();
      } else {
         Logger.reportError(message, error, 1979524081);
      }

   }
   @Override
   public final void windowDeactivated(WindowEvent event) {
   }
   @Override
   public final void windowDeiconified(WindowEvent event) {
   }
   @Override
   public final void windowIconified(WindowEvent event) {
   }
   @Override
   public final void windowOpened(WindowEvent event) {
   }
   @Override
   public abstract void init();

	@ObfuscatedName("yz")
	@ObfuscatedSignature(
	   signature = "(Lbt;B)V"
	)
	public static void markResizeNeeded(CollisionFlags engine, byte dummy) {
		if (engine == null) {
			engine.markErrored(dummy);
		}

	   // Makes the next checkCanvasSize re-run layoutCanvas even when the size is unchanged.
	   engine.resizeNeeded = true;
	}

	@ObfuscatedName("wu")
	@ObfuscatedSignature(
	   signature = "(Lbt;B)V"
	)
	public static void clearFontCacheStatic(CollisionFlags engine, byte dummy) {
		if (engine == null) {
			engine.clearFontCacheAlt(dummy);
		} else {
			FontImageHolder.image = null;
			FontHolder.font = null;
			FontMetricsHolder.metrics = null;
		}
	}

	// paints black over the area of the container not covered by the canvas
	@ObfuscatedName("yz")
	@ObfuscatedSignature(
	   signature = "(Lbt;I)V"
	)
	public static void fillLetterbox(CollisionFlags engine, int dummy) {
	   if(engine == null) {
	      engine.checkResize(dummy);
	   }
	   
	   // Margins are the gaps between the canvas and the target area on each side. Example: target
	   // 1000x700, canvas 765x503 at x=117, y=0 gives left 117, right 118, top 0, bottom 197.
	   int left = engine.canvasX;
	   int top = engine.canvasY;
	   int right = engine.targetWidth - CacheFolderNames.gameWidth - left;
	   int bottom = engine.targetHeight - SceneCallback.gameHeight - top;
	   if(left > 0 || right > 0 || top > 0 || bottom > 0) {
	      try {
	         Container container = engine.getContainer((byte)60);
	         int offsetX = 0;
	         int offsetY = 0;
	         // Inside a frame, drawing starts at the frame insets, matching where the canvas was
	         // placed.
	         if(container == engine.frame) {
	            Insets insets = engine.frame.getInsets();
	            offsetX = insets.left;
	            offsetY = insets.top;
	         }
	
	         Graphics graphics = container.getGraphics();
	         graphics.setColor(Color.black);
	         if(left > 0) {
	            // Side strips span the full target height and top and bottom strips the full
	            // width, so corners may be painted twice, which has no visible effect.
	            graphics.fillRect(offsetX, offsetY, left, engine.targetHeight);
	         }
	
	         if(top > 0) {
	            graphics.fillRect(offsetX, offsetY, engine.targetWidth, top);
	         }
	
	         if(right > 0) {
	            graphics.fillRect(offsetX + engine.targetWidth - right, offsetY, right, engine.targetHeight);
	         }
	
	         if(bottom > 0) {
	            graphics.fillRect(offsetX, offsetY + engine.targetHeight - bottom, engine.targetWidth, bottom);
	         }
	      } catch (Exception e) {
	         ;
	      }
	
	   }
	}
	
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/Object;ZI)[B",
      garbageValue = "2006237067"
   )
   public static byte[] toByteArray(Object value, boolean copy, int dummy) {
      // null gives null; a byte array is returned as is, or as a fresh copy when copy is set; a
      // ScriptCleanup is encoded; any other type throws IllegalArgumentException.
      if(value == null) {
         return null;
      } else if(value instanceof byte[]) {
         byte[] bytes = (byte[])value;
         if(copy) {
            int length = bytes.length;
            byte[] copied = new byte[length];
            System.arraycopy(bytes, 0, copied, 0, length);
            return copied;
         } else {
            return bytes;
         }
      } else if(value instanceof ScriptCleanup) {
         ScriptCleanup source = (ScriptCleanup)value;
         return source.encode((byte)14);
      } else {
         throw new IllegalArgumentException();
      }
   }
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(II)Z",
      garbageValue = "-1884954619"
   )
   public static boolean isFlagSet(int flags, int dummy) {
      // Tests bit 20. Example: flags 0x100000 (1048576) gives true, and 0xFFFFF gives false.
      return (flags >> 20 & 1) != 0;
   }
   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(II)Ldm;",
      garbageValue = "1197299643"
   )
   static Script getCachedDefinition(int id, int dummy) {
      // Cache first. On a miss, file (id, 0) is read from EffectBlock.cacheIndex; a missing file
      // returns null without caching, so later calls try again, otherwise the parsed definition is
      // stored under id.
      Script definition = (Script)Script.chatLineCache.get(id);
      if(definition != null) {
         return definition;
      } else {
         byte[] data = EffectBlock.cacheIndex.takeFile(id, 0, (byte)0);
         if(data == null) {
            return null;
         } else {
            definition = SortKeyComparator.parseDefinition(data, (byte)67);
            Script.chatLineCache.put(definition, id);
            return definition;
         }
      }
   }
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(IIILkl;II)V",
      garbageValue = "2089784113"
   )
   static void spawnEffect(int plane, int x, int y, ObjectDefinition definition, int orientation, int dummy) {
      // Builds an effect over the object's footprint, with tile coordinates scaled by 128.
      EnumUtils effect = new EnumUtils();
      effect.id = plane;
      effect.startX = x * 128;
      effect.startY = y * 128;
      int sizeX = definition.sizeX;
      int sizeY = definition.sizeY;
      // Orientations 1 and 3 swap the footprint's sides. Example: x=10, y=20, size 2x1,
      // orientation 1 gives start 1280,2560 and end 1408,2816.
      if(orientation == 1 || orientation == 3) {
         sizeX = definition.sizeY;
         sizeY = definition.sizeX;
      }

      effect.endX = (sizeX + x) * 128;
      effect.endY = (sizeY + y) * 128;
      effect.configId = definition.ambientSoundId;
      effect.ambientLight = definition.ambientSoundDistance * 128;
      effect.shadowLevel = Math.max(definition.ambientSoundRetain * -1741851776 - 128, 0);
      effect.minTick = definition.contrast;
      effect.maxTick = definition.ambientSoundMaxDelay;
      effect.multiVarbitIds = definition.ambientSoundIds;
      // The definition is attached and the effect initialised only when it has impostor ids.
      if(definition.impostorIds != null) {
         effect.objectDef = definition;
         effect.init(1849624967);
      }

      // New effects go to the front of the shared list.
      EnumUtils.effects.addFirst(effect);
      if(effect.multiVarbitIds != null) {
         // The first tick is drawn uniformly from minTick up to, but not including, maxTick when
         // maxTick is larger. Example: 100 and 200 give a value from 100 to 199.
         effect.tick = effect.minTick + (int)(Math.random() * (double)(effect.maxTick - effect.minTick));
      }

      client.onEffectSpawned(plane, x, y, definition, orientation);
   }
   @ObfuscatedName("bd")
   @ObfuscatedSignature(
      signature = "(Lbt;I)V"
   )
   public static void flushRendererStatic(CollisionFlags engine, int dummy) {
      if(engine == null) {
         engine.flushRenderer(dummy);
      }

      // Dispatches events queued on the shared handler, whichever engine is passed.
      renderer.dispatchEvents(-1798794123);
   }
   @ObfuscatedName("cb")
   @ObfuscatedSignature(
      signature = "(ILdm;ZS)I",
      garbageValue = "128"
   )
   static int resolveType(int id, Script script, boolean flag, short dummy) {
      // Returns 2 for every input.
      return 2;
   }
   @ObfuscatedName("cy")
   @ObfuscatedSignature(
      signature = "(Lbt;I)Ljava/awt/datatransfer/Clipboard;"
   )
   public static Clipboard getClipboardOf(CollisionFlags engine, int dummy) {
      // For a non-null engine this reads the clipboard field directly, which is null until
      // initClipboard has run.
      return engine == null?engine.getClipboard(dummy):engine.clipboard;
   }
   @ObfuscatedName("gv")
   @ObfuscatedSignature(
      signature = "(Lok;Ljava/lang/String;B)V",
      garbageValue = "0"
   )
   static void attachIndexDescriptor(RSCacheIndex index, String name) {
      // Each call appends a descriptor and adds its weight to the running total, so attaching the
      // same index twice counts it twice.
      RSIndexDescriptor descriptor = new RSIndexDescriptor(index, name);
      client.indexDescriptors.add(descriptor);
      client.totalLoadWeight += descriptor.weight;
   }
   @ObfuscatedName("jd")
   @ObfuscatedSignature(
      signature = "(Lhj;III)J"
   )
   public static long getTileTag(CollisionMap grid, int plane, int x, int y) {
      if(grid == null) {
         return grid.getTag(plane, plane, plane);
      }

      // Coordinates are shifted by the grid offset before indexing. Example: offset 5 turns x=3
      // into 8. An invalid index or an empty entry gives tag 0.
      x += grid.offset;
      y += grid.offset;
      int index = grid.indexOf(plane, x, y);
      return grid.isValid(index) && grid.entries[index] != null?grid.entries[index].tag:0L;
   }
   static {
      // focused starts true, so ticks before any focus event treat input as focused; frameCounter
      // starts at 500.
      tickRate = 20;
      focused = true;
      appletLoader = null;
      reloadCount = 0;
      activeFlag = 1;
      lastStartTime = -1L;
      lastStopTime = -1L;
      frameCounter = 500;
      inputState = null;
   }
}

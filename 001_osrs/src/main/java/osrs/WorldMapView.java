/*
 * Drives an interactive world map made of named areas read from a map archive, with one active
 * area drawn around a centre point that is stored in area-local tile units. `initialize` decodes
 * every area, picks a default and activates it, and `applyArea` recentres the view whenever the
 * area or focus tile changes. Each frame, `refreshIcons` eases the zoom and steps any pending pan
 * target. It then fires hover scripts for map elements under the mouse. `renderOverview` draws the
 * map, flashing icons, highlighted regions and a cached overlay sprite. Mouse input pans the view
 * by dragging and sends click packets through `updateHover`, which relies on geometry recorded by
 * the last render.
 */
package osrs;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.runelite.api.Point;
import net.runelite.api.RenderOverview;
import net.runelite.api.WorldMapData;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.worldmap.WorldMapRenderer;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

/**
 * Implements RuneLite's `RenderOverview` interface; the overridden accessors near the end map that
 * interface onto the centre, zoom, active area and painter kept here.
 */
@ObfuscatedName("ua")
public class WorldMapView implements RenderOverview {
   /**
    * Key used by `initialize` to pick the archive stored under `IntMapHolder.NONE` from the
    * supplied zoom archive map.
    */
   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "Lun;"
   )
   static final LocOptions defaultZoomKeyA;
   /**
    * Key whose archive `initialize` stores under `IntMapHolder.HALF`.
    */
   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "Lun;"
   )
   static final LocOptions defaultZoomKeyC;
   /**
    * Key whose archive `initialize` stores under `IntMapHolder.FULL`.
    */
   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "Lun;"
   )
   static final LocOptions defaultZoomKeyB;
   /**
    * Element array handed unchanged to every new `WorldMapData2` that `setActiveArea` builds.
    */
   @ObfuscatedName("aa")
   @ObfuscatedSignature(
      signature = "[Lvi;"
   )
   SyncStateType[] elements;
   /**
    * Pending pan target Y in area-local tiles; -1 on either target axis means no target, as tested
    * by `hasTarget`.
    */
   @ObfuscatedName("ab")
   @ObfuscatedGetter(
      intValue = -1078169411
   )
   int targetY = -1;
   /**
    * Archive from which `initialize` decodes the area definitions; the painter also loads map data
    * from it on first draw.
    */
   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "Lpq;"
   )
   RSAbstractArchive mapArchive;
   /**
    * Areas keyed by the value of their `getName`; `findAreaById` and `findAreaAt` scan the values
    * rather than using the key.
    */
   @ObfuscatedName("af")
   HashMap areasById;
   /**
    * Area most recently matched by `updateAreaAtTile`; `initialize` leaves it null, so the first
    * match there always counts as a change.
    */
   @ObfuscatedName("ag")
   @ObfuscatedSignature(
      signature = "Lkg;"
   )
   WorldMapAreaData currentArea;
   /**
    * Gates nearly all drawing and hit-testing: until `isLoaded` reports true those methods do
    * nothing or return null.
    */
   @ObfuscatedName("ai")
   @ObfuscatedSignature(
      signature = "Lui;"
   )
   WorldMapLoader loader;
   /**
    * Pixels per tile used for drawing and mouse conversion; eased toward `zoomTarget` by
    * `updateZoomSmooth`, or snapped to it.
    */
   @ObfuscatedName("aj")
   float zoomCurrent;
   /**
    * Filled by `initialize` with three archives taken from the caller's map; each new painter
    * receives it.
    */
   @ObfuscatedName("ak")
   HashMap elementArchives;
   /**
    * Area chosen at `initialize` as the last one for which `isHiddenOf` holds; stays null if no
    * area qualifies.
    */
   @ObfuscatedName("al")
   @ObfuscatedSignature(
      signature = "Lkg;"
   )
   WorldMapAreaData defaultArea;
   /**
    * View centre Y in tiles relative to the active area's `getMinY` times 64.
    */
   @ObfuscatedName("am")
   @ObfuscatedGetter(
      intValue = -757920317
   )
   int centerY;
   /**
    * Pending pan target X in area-local tiles; -1 when idle.
    */
   @ObfuscatedName("ap")
   @ObfuscatedGetter(
      intValue = -910073395
   )
   int targetX = -1;
   /**
    * Renders the loading caption and the hover coordinate overlay.
    */
   @ObfuscatedName("aq")
   @ObfuscatedSignature(
      signature = "Lqw;"
   )
   ArchiveLoader fontRenderer;
   /**
    * View centre X in tiles relative to the active area's `getMinX` times 64.
    */
   @ObfuscatedName("ar")
   @ObfuscatedGetter(
      intValue = -1263353459
   )
   int centerX;
   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "Lpq;"
   )
   RSAbstractArchive iconArchive;
   /**
    * Area currently drawn; each replacement through `setActiveArea` also discards the old painter.
    */
   @ObfuscatedName("av")
   @ObfuscatedSignature(
      signature = "Lkg;"
   )
   WorldMapAreaData activeArea;
   /**
    * Painter for `activeArea`, rebuilt on every `setActiveArea` and loaded lazily by the first
    * draw call that finds its data missing.
    */
   @ObfuscatedName("aw")
   @ObfuscatedSignature(
      signature = "Lln;"
   )
   WorldMapData2 painter;
   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "Lpq;"
   )
   RSAbstractArchive tileArchive;
   /**
    * Mouse Y of the previous press; `updateHover` measures a new press against it to decide
    * whether to send a click packet.
    */
   @ObfuscatedName("ba")
   @ObfuscatedGetter(
      intValue = -429926047
   )
   int dragLastY;
   /**
    * Screen X of the viewport in the last `renderOverview`, subtracted from the mouse X when
    * converting to tiles.
    */
   @ObfuscatedName("bb")
   @ObfuscatedGetter(
      intValue = -1689015869
   )
   int renderedX = -1;
   /**
    * Mouse Y at the start of the current drag, or -1 when no drag is in progress.
    */
   @ObfuscatedName("bc")
   @ObfuscatedGetter(
      intValue = 1331954087
   )
   int dragStartY = -1;
   /**
    * Number of flash cycles an icon highlight runs before `renderOverview` drops it;
    * `setZoomSteps` refuses values below 1.
    */
   @ObfuscatedName("bd")
   @ObfuscatedGetter(
      intValue = -1190319851
   )
   int zoomSteps = 3;
   /**
    * Categories hidden through `setIconVisibilityOf`; `paintOverview` passes this set to the
    * painter.
    */
   @ObfuscatedName("be")
   HashSet hiddenIconIds = new HashSet();
   /**
    * Count of completed flash cycles of the current highlight, restarted at 0 whenever a new
    * highlight begins.
    */
   @ObfuscatedName("bf")
   @ObfuscatedGetter(
      intValue = -344276351
   )
   int selectedIconIndex = -1;
   /**
    * Mouse X at the start of the current drag, or -1 when idle.
    */
   @ObfuscatedName("bg")
   @ObfuscatedGetter(
      intValue = -535649107
   )
   int dragStartX = -1;
   /**
    * Width of the last rendered view in tiles; multiplied by `zoomCurrent` it gives the pixel
    * width used for mouse conversion.
    */
   @ObfuscatedName("bh")
   @ObfuscatedGetter(
      intValue = -1724412843
   )
   int renderedWidth = -1;
   /**
    * Frames per flash cycle; `setTickRate` ignores values below 1, and `resetTickRate` restores
    * 50.
    */
   @ObfuscatedName("bi")
   @ObfuscatedGetter(
      intValue = -1748388695
   )
   int tickRate = 50;
   /**
    * When true, a press only sends a click packet if it lands within 25 pixels and 500 ms of the
    * previous press.
    */
   @ObfuscatedName("bk")
   boolean dragEnabled = true;
   /**
    * Set to the inverse of the `setInputBlocked` argument; while true, `renderOverview` skips
    * drawing highlighted regions.
    */
   @ObfuscatedName("bl")
   boolean inputBlocked = false;
   /**
    * During a drag, holds the `centerX` captured at the press; -1 means no drag, which is what
    * `onMouseInput` tests.
    */
   @ObfuscatedName("bm")
   @ObfuscatedGetter(
      intValue = 1453294759
   )
   int selectedRegionId = -1;
   /**
    * Element type ids belonging to categories hidden by `setIconVisibilityOf`; merged into
    * `mergedIconIds`.
    */
   @ObfuscatedName("bn")
   HashSet enabledIcons = new HashSet();
   /**
    * Icon ids switched off by `setDisabledIcon`; `isIconEnabled` reports absence from this set.
    */
   @ObfuscatedName("bo")
   HashSet disabledIcons = new HashSet();
   /**
    * During a drag, holds the `centerY` captured at the press.
    */
   @ObfuscatedName("bp")
   @ObfuscatedGetter(
      intValue = 2145186445
   )
   int dragStartTileX = -1;
   /**
    * Press X recorded by `onMouseInput` and read back by `updateHover` for the 25-pixel test.
    */
   @ObfuscatedName("bq")
   int lastClickX;
   /**
    * Union of `disabledIcons` and `enabledIcons`, rebuilt by `rebuildVisibleSets`; passed to
    * `drawHighlightedRegions` as the region set.
    */
   @ObfuscatedName("br")
   HashSet mergedIconIds = new HashSet();
   /**
    * Element ids currently flashing; null means no highlight, and `renderOverview` sets it back to
    * null when the flash ends.
    */
   @ObfuscatedName("bt")
   HashSet activeIconSet = null;
   /**
    * Zoom the view is heading to; drag distances are divided by it so panning follows the chosen
    * zoom.
    */
   @ObfuscatedName("bu")
   float zoomTarget;
   /**
    * Time of the previous press; zeroed after a click packet is sent, so the 500 ms window fails
    * until another press is recorded.
    */
   @ObfuscatedName("bv")
   @ObfuscatedGetter(
      longValue = 5420777842527732741L
   )
   long lastClickTime;
   /**
    * Height of the last rendered view in tiles.
    */
   @ObfuscatedName("bw")
   @ObfuscatedGetter(
      intValue = -1136354703
   )
   int renderedHeight = -1;
   /**
    * Screen Y of the viewport in the last `renderOverview`.
    */
   @ObfuscatedName("bx")
   @ObfuscatedGetter(
      intValue = -1468105399
   )
   int renderedY = -1;
   /**
    * Frame counter inside the current flash cycle; it wraps to 0 every `tickRate` frames.
    */
   @ObfuscatedName("by")
   @ObfuscatedGetter(
      intValue = 951487379
   )
   int iconAnimFrame = -1;
   /**
    * When true, the highlight keeps cycling past `zoomSteps` instead of being cleared.
    */
   @ObfuscatedName("bz")
   boolean iconAnimLoop = false;
   /**
    * Cursor over `allIcons` used by `getNextIcon`; `applyArea` nulls it because the painter's
    * elements are cleared.
    */
   @ObfuscatedName("ca")
   Iterator iconIterator;
   /**
    * Cycle at which the region hover refresh last ran; `renderOverview` requests a refresh only
    * after more than 100 cycles.
    */
   @ObfuscatedName("cb")
   @ObfuscatedGetter(
      intValue = -581933911
   )
   int lastHoverTime = 0;
   /**
    * Menu action codes paired by index with a definition's `options`; `queueIconAction` maps these
    * same codes to script opcodes 10 to 14.
    */
   @ObfuscatedName("cc")
   final int[] actionIds = new int[]{1008, 1009, 1010, 1011, 1012};
   /**
    * Absolute tile Y at the bottom-left margin corner used when `overviewSprite` was last
    * rendered.
    */
   @ObfuscatedName("cf")
   @ObfuscatedGetter(
      intValue = 1192070813
   )
   int clipOffsetY = -1;
   /**
    * Elements that were under the mouse at the last `refreshIcons`; the next call compares against
    * it to fire leave scripts.
    */
   @ObfuscatedName("cg")
   HashSet visibleIconIds = new HashSet();
   /**
    * Flattened copy of every layer's elements, built by `getFirstIcon`.
    */
   @ObfuscatedName("co")
   List allIcons;
   /**
    * Tile under the mouse as found by `updateHover`; null without an active area or when
    * `findPositionAt` yields nothing.
    */
   @ObfuscatedName("cp")
   @ObfuscatedSignature(
      signature = "Lnz;"
   )
   WorldCoord hoverTile = null;
   /**
    * Absolute tile X at the left margin corner used when `overviewSprite` was last rendered.
    */
   @ObfuscatedName("cq")
   @ObfuscatedGetter(
      intValue = -1267470751
   )
   int spriteOffsetX = -1;
   /**
    * `client.frameCounter` value at the last overlay render; any other frame makes
    * `isOverviewStale` report true.
    */
   @ObfuscatedName("ct")
   @ObfuscatedGetter(
      intValue = -812343699
   )
   int spriteCacheKey = -1;
   /**
    * Painter zoom level at the last overlay render; a different zoom forces a re-render.
    */
   @ObfuscatedName("cu")
   @ObfuscatedGetter(
      intValue = 253070077
   )
   int spriteCacheScale;
   /**
    * Overlay pixel buffer that is kept and zero-filled when its size still matches, and
    * reallocated otherwise.
    */
   @ObfuscatedName("cy")
   @ObfuscatedSignature(
      signature = "Lvf;"
   )
   RSSpritePixels overviewSprite;
   /**
    * With high detail mode on and a hover tile present, `renderOverview` prints that tile in the
    * viewport corner.
    */
   @ObfuscatedName("cz")
   public boolean showCoords = false;

   static {
      // Copied from `LocOptions` once at class load, so `initialize` always uses the same three
      // keys.
      defaultZoomKeyA = LocOptions.ZOOM_KEY_A;
      defaultZoomKeyC = LocOptions.ZOOM_KEY_C;
      defaultZoomKeyB = LocOptions.ZOOM_KEY_B;
   }

   @ObfuscatedName("ze")
   @ObfuscatedSignature(
      signature = "()Lkg;"
   )
   public WorldMapAreaData getActiveArea() {
      return this.activeArea;
   }

   @ObfuscatedName("aa")
   @ObfuscatedSignature(
      signature = "(B)Lkg;"
   )
   public WorldMapAreaData getArea(byte garbage) {
      return this.activeArea;
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(IB)V",
      garbageValue = "52"
   )
   public void setZoomSteps(int steps, byte garbage) {
      if (steps >= 1) {
         this.zoomSteps = steps;
      }

   }

   @ObfuscatedName("ac")
   boolean isReady(int garbage) {
      return this.loader.isLoaded(-1274636697);
   }

   @ObfuscatedName("ae")
   void rebuildIconSets(int garbage) {
      this.mergedIconIds.clear();
      this.activeIconSet.addAll(this.activeIconSet);
      this.mergedIconIds.addAll(this.mergedIconIds);
   }

   @ObfuscatedName("af")
   public int getRegionOriginX(int garbage) {
      return this.currentArea == null ? -1 : this.defaultArea.getMinY(1646073485) * 64 + this.tickRate * -1547268027;
   }

   @ObfuscatedName("ag")
   void paintOverview(int x, int y, int width, int height) {
      if (this.loader.isLoaded(-2049694393)) {
         if (!WorldMapData2.isDataLoaded(this.painter, -943292101)) {
            // Rechecked after calling `load`, so a load that completes at once draws in the same
            // frame, while one still pending skips this frame.
            this.painter.load(this.iconArchive, this.defaultArea.getDisplayName(-52876720), client.preloadFiles, (byte)90);
            if (!WorldMapData2.isDataLoaded(this.painter, -1784604050)) {
               return;
            }
         }

         this.painter.drawIcons(x, y, width, height, this.hiddenIconIds, this.selectedRegionId * -2106531019, this.selectedIconIndex * 817729065, 1927396852);
      }
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "66"
   )
   public void setCursorType(byte garbage) {
      SpriteSource2.spriteSource.selectSprite(5);
   }

   @ObfuscatedName("aj")
   @ObfuscatedSignature(
      signature = "(IIIIIB)V",
      garbageValue = "-4"
   )
   void drawLoadingBar(int x, int y, int width, int height, int percent, byte garbage) {
      byte textOffset = 20;
      int midX = width / 2 + x;
      int barY = height / 2 + y - 18 - textOffset;
      Rasterizer2D.fillRect(x, y, width, height, -16777216);
      Rasterizer2D.drawRectangle(midX - 152, barY, 304, 34, -65536);
      Rasterizer2D.fillRect(midX - 150, barY + 2, percent * 3, 30, -65536);
      // The caption sits 20 pixels below the top of the bar.
      this.fontRenderer.drawText("Loading...", midX, textOffset + barY, -1, -1);
   }

   @ObfuscatedName("ak")
   @ObfuscatedSignature(
      signature = "(Lkg;S)V",
      garbageValue = "5000"
   )
   void setActiveAreaChecked(WorldMapAreaData area, short garbage) {
      if (this.activeArea == null || area != this.activeArea) {
         this.setActiveArea(area, -513231515);
         applyArea(this, -1, -1, -1, 1802979116);
      }

   }

   @ObfuscatedName("al")
   @ObfuscatedSignature(
      signature = "(Lkg;I)V",
      garbageValue = "-513231515"
   )
   void setActiveArea(WorldMapAreaData area, int garbage) {
      this.activeArea = area;
      this.painter = new WorldMapData2(this.elements, this.elementArchives, this.tileArchive, this.iconArchive);
      this.loader.setAreaName(this.activeArea == null ? null : this.activeArea.getName(213044048), -536495632);
   }

   @ObfuscatedName("am")
   @ObfuscatedSignature(
      signature = "(IIIIIIS)V",
      garbageValue = "23255"
   )
   void drawOverviewSprite(int x, int y, int width, int height, int tilesWide, int tilesHigh, short garbage) {
      if (MinimapSession.frameCache != null) {
         // Margin in tiles on each side; at zoom level 4 it is 512 / 8 = 64 tiles, which is 256
         // pixels per side and 512 in total.
         int margin = 512 / (this.painter.zoomLevel * 2);
         int spriteWidth = width + 512;
         int spriteHeight = height + 512;
         float scale = 1.0F;
         // The scale is fixed at 1, so these divisions leave the sizes unchanged.
         spriteWidth = (int)((float)spriteWidth / scale);
         spriteHeight = (int)((float)spriteHeight / scale);
         // Absolute tile coordinates of the sprite's corner for the current view: centre minus
         // half the visible tiles minus the margin.
         int originX = this.getTileOriginX(-679471745) - tilesWide / 2 - margin;
         int originY = this.getTileOriginY((byte)-18) - tilesHigh / 2 - margin;
         // Offsets the sprite by how far the view has moved since it was rendered. Right after a
         // render the drift is 0, so at zoom level 4 drawX is x minus 64 times 4, which is x minus
         // 256. The vertical term has the opposite sign because tile Y grows upward.
         int drawX = x - (margin + originX - this.spriteOffsetX) * this.painter.zoomLevel;
         int drawY = y - (margin - (originY - this.clipOffsetY)) * this.painter.zoomLevel;
         // Reuses the existing buffer when its size matches, which avoids reallocating every
         // render.
         if (isOverviewStale(this, spriteWidth, spriteHeight, drawX, drawY, width, height, (byte)35)) {
            if (this.overviewSprite != null && this.overviewSprite.width == spriteWidth && this.overviewSprite.height == spriteHeight) {
               Arrays.fill(this.overviewSprite.pixels, 0);
            } else {
               this.overviewSprite = new RSSpritePixels(spriteWidth, spriteHeight);
            }

            // Records the origin, zoom level and frame of this render; `isOverviewStale` compares
            // against these values on later frames.
            this.spriteOffsetX = this.getTileOriginX(-679471745) - tilesWide / 2 - margin;
            this.clipOffsetY = this.getTileOriginY((byte)-73) - tilesHigh / 2 - margin;
            this.spriteCacheScale = this.painter.zoomLevel;
            MinimapSession.frameCache.renderHeatmap(this.spriteOffsetX, this.clipOffsetY, this.overviewSprite, ((float)this.spriteCacheScale / scale), 203828085);
            this.spriteCacheKey = client.frameCounter;
            // Recomputed against the new origin, so the freshly rendered sprite lines up with its
            // margin offset.
            drawX = x - (margin + originX - this.spriteOffsetX) * this.painter.zoomLevel;
            drawY = y - (margin - (originY - this.clipOffsetY)) * this.painter.zoomLevel;
         }

         // Blends colour 0 over the whole viewport at alpha 128 before drawing the sprite at alpha
         // 192.
         Rasterizer2D.fillRectAlphaBlend(x, y, width, height, 0, 128);
         if (scale == 1.0F) {
            this.overviewSprite.drawAlpha(drawX, drawY, 192);
         } else {
            this.overviewSprite.drawScaledAlpha(drawX, drawY, (int)((float)spriteWidth * scale), (int)((float)spriteHeight * scale), 192);
         }

      }
   }

   @ObfuscatedName("an")
   void resetDragState(int garbage) {
      this.centerY = -1648524933;
      this.centerY = -365582895;
      this.dragStartY = -965497347;
      this.iconAnimFrame = 2106531019;
   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(IIZZI)V",
      garbageValue = "-603417059"
   )
   public void onMouseInput(int mouseX, int mouseY, boolean mouseHeld, boolean mousePressed, int garbage) {
      long now = Clock.getTime(-373546867);
      updateHover(this, mouseX, mouseY, mousePressed, now);
      // A pending pan target blocks dragging, so the drag and the automatic pan cannot fight over
      // the centre.
      boolean targeting = hasTarget(this, 1942748590);
      if (!targeting && (mousePressed || mouseHeld)) {
         // A queued menu action cancels any drag, so the map does not pan while the menu choice is
         // handled.
         boolean actionPending = client.pendingMenuAction != null;
         if (actionPending) {
            this.clearDragState(-1068503217);
         } else {
            // On press, captures the mouse position and the centre that the drag will move from.
            if (mousePressed) {
               this.dragStartX = mouseX;
               this.dragStartY = mouseY;
               this.selectedRegionId = this.centerX;
               this.dragStartTileX = this.centerY;
            }

            // Pans the captured centre by the mouse offset in tiles, with X inverted and Y added
            // because tile Y grows upward. For example, at zoomTarget 2 and a start centre of
            // (100, 200), moving 40 pixels right and 20 down gives (80, 210). Passing false keeps
            // the drag state alive.
            if (this.selectedRegionId != -1) {
               int deltaX = mouseX - this.dragStartX;
               int deltaY = mouseY - this.dragStartY;
               this.setCenter(this.selectedRegionId - (int)((float)deltaX / this.zoomTarget), (int)((float)deltaY / this.zoomTarget) + this.dragStartTileX, false, -454932438);
            }

         }
      } else {
         // Releasing the mouse, or having a target active, ends the drag.
         this.clearDragState(-1068503217);
      }
      // Stored for the next press's double-press test in `updateHover`.
      if (mousePressed) {
         this.lastClickTime = now;
         this.lastClickX = mouseX * 1939447587;
         this.dragLastY = mouseY;
      }
   }

   @ObfuscatedName("ap")
   @ObfuscatedSignature(
      signature = "(IIIIB)V",
      garbageValue = "38"
   )
   public void paintIcons(int x, int y, int width, int height, byte garbage) {
      if (this.loader.isLoaded(-1792033654)) {
         if (!WorldMapData2.isDataLoaded(this.painter, 1187844624)) {
            this.painter.load(this.mapArchive, this.activeArea.getName(-2080878533), client.forceReload, (byte)62);
            if (!WorldMapData2.isDataLoaded(this.painter, -1034166994)) {
               return;
            }
         }

         this.painter.drawIcons(x, y, width, height, this.activeIconSet, this.iconAnimFrame, this.tickRate, 312740054);
      }
   }

   @ObfuscatedName("aq")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "-1364107327"
   )
   public void setAreaById(int areaId, int garbage) {
      WorldMapAreaData area = this.findAreaById(areaId, 1704935179);
      if (area != null) {
         this.setActiveAreaChecked(area, (short)5000);
      }
   }

   @ObfuscatedName("ar")
   boolean isSpriteStale(int spriteWidth, int spriteHeight, int drawX, int drawY, int width, int height, byte garbage) {
      if (this.overviewSprite == null) {
         return true;
      } else if (this.overviewSprite.width == spriteWidth && this.overviewSprite.cachedHeight == spriteHeight) {
         if (this.painter.zoomLevel != this.centerY * -290736065) {
            return true;
         } else if (this.renderedY * 1293339653 != client.mapCycle) {
            return true;
         } else if (drawX <= 0 && drawY <= 0) {
            return drawX + spriteWidth < width || spriteHeight + drawY < height;
         } else {
            return true;
         }
      } else {
         return true;
      }
   }

   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "(IIIZI)V",
      garbageValue = "436314663"
   )
   public void updateAreaAtTile(int plane, int tileX, int tileY, boolean force, int garbage) {
      WorldMapAreaData area = this.findAreaAt(plane, tileX, tileY, (byte)2);
      if (area == null) {
         if (!force) {
            return;
         }

         area = this.defaultArea;
      }

      boolean changed = false;
      if (area != this.currentArea || force) {
         this.currentArea = area;
         this.setActiveAreaChecked(area, (short)5000);
         changed = true;
      }

      if (changed || force) {
         applyArea(this, plane, tileX, tileY, 845412686);
      }

   }

   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-1068503217"
   )
   final void clearDragState(int garbage) {
      this.dragStartY = -1;
      this.dragStartX = -1;
      this.dragStartTileX = -1;
      this.selectedRegionId = -1;
   }

   @ObfuscatedName("au")
   @ObfuscatedSignature(
      signature = "(IIIB)Lkg;",
      garbageValue = "2"
   )
   public WorldMapAreaData findAreaAt(int plane, int tileX, int tileY, byte garbage) {
      Iterator iterator = this.areasById.values().iterator();

      WorldMapAreaData area;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         area = (WorldMapAreaData)iterator.next();
      } while(!area.hasElementAt(plane, tileX, tileY, 2114827468));

      return area;
   }

   @ObfuscatedName("av")
   @ObfuscatedSignature(
      signature = "(Lkg;Lnz;Lnz;ZI)V",
      garbageValue = "1887228144"
   )
   public void setViewTarget(WorldMapAreaData area, WorldCoord preferred, WorldCoord fallback, boolean useFallback, int garbage) {
      if (area != null) {
         if (this.activeArea == null || area != this.activeArea) {
            this.setActiveArea(area, -513231515);
         }

         if (!useFallback && this.activeArea.hasElementAt(preferred.plane, preferred.x * -556958301, preferred.y, 1814088982)) {
            applyArea(this, preferred.plane, preferred.x * -556958301, preferred.y, 2084893167);
         } else {
            applyArea(this, fallback.plane, fallback.x * -556958301, fallback.y, 1461840409);
         }

      }
   }

   @ObfuscatedName("aw")
   public void renderOverview(int x, int y, int width, int height, int cycle, double brightness) {
      int[] savedClip = new int[4];
      Rasterizer2D.getClip(savedClip);
      Rasterizer2D.setClip(x, y, x + width, y + height);
      int progress = this.loader.getProgress(-923373061);
      if (progress < 100) {
         this.drawLoadingBar(x, y, width, height, progress, (byte)-4);
      } else {
         if (!WorldMapData2.isDataLoaded(this.painter, 1170944951)) {
            this.painter.load(this.mapArchive, this.activeArea.getName(1065606560), client.forceReload, (byte)75);
            if (!WorldMapData2.isDataLoaded(this.painter, 1192445070)) {
               return;
            }
         }

         // Background colour is the painter's `getPlane` value blended by the brightness factor.
         int backgroundColor = ColorUtils.blendColor(this.painter.getPlane(-124678418), brightness);
         Rasterizer2D.fillRect(x, y, width, height, backgroundColor);
         // Advances the highlight flash. With tickRate 50 and zoomSteps 3, `selectedIconIndex`
         // reaches 1, 2 and 3 after 50, 100 and 150 renders. At 3 the highlight is dropped unless
         // `iconAnimLoop` is set.
         if (this.activeIconSet != null) {
            ++this.iconAnimFrame;
            if (this.iconAnimFrame % this.tickRate == 0) {
               this.iconAnimFrame = 0;
               ++this.selectedIconIndex;
            }

            if (this.selectedIconIndex >= this.zoomSteps && !this.iconAnimLoop) {
               this.activeIconSet = null;
            }
         }

         // Visible tiles are the pixel size divided by zoom, rounded up; for example, 765 pixels
         // at zoom 4 gives ceil(191.25), which is 192 tiles.
         int tilesWide = (int)Math.ceil((float)width / this.zoomCurrent);
         int tilesHigh = (int)Math.ceil((float)height / this.zoomCurrent);
         // The frame time is saved so that it can be put back after map drawing, should drawing
         // change it.
         double frameTime = TrigTable.getFrameTime();
         this.painter.drawMap(this.centerX - tilesWide / 2, this.centerY - tilesHigh / 2, this.centerX + tilesWide / 2, this.centerY + tilesHigh / 2, x, y, x + width, y + height, (short)227);
         // Region highlighting is skipped while input is blocked; otherwise the hover refresh flag
         // is raised at most once per 100 cycles.
         if (!this.inputBlocked) {
            boolean refreshHover = false;
            if (cycle - this.lastHoverTime > 100) {
               this.lastHoverTime = cycle;
               refreshHover = true;
            }

            this.painter.drawHighlightedRegions(this.centerX - tilesWide / 2, this.centerY - tilesHigh / 2, this.centerX + tilesWide / 2, this.centerY + tilesHigh / 2, x, y, x + width, y + height, this.mergedIconIds, this.activeIconSet, this.iconAnimFrame, this.tickRate, refreshHover, (byte)64);
         }

         this.drawOverviewSprite(x, y, width, height, tilesWide, tilesHigh, (short)23255);
         if (CacheInit.isHighDetailMode(728886889) && this.showCoords && this.hoverTile != null) {
            this.fontRenderer.drawTextShadowed("Coord: " + this.hoverTile, Rasterizer2D.clipMinX + 10, Rasterizer2D.clipMinY + 20, 16776960, -1);
         }

         // Saved for `updateHover`, which turns mouse pixels back into tiles using this last drawn
         // geometry.
         this.renderedWidth = tilesWide;
         this.renderedHeight = tilesHigh;
         this.renderedX = x;
         this.renderedY = y;
         Rasterizer2D.Rasterizer2D_setClipArray(savedClip);
         if (frameTime != TrigTable.getFrameTime()) {
            TrigTable.setFrameTime(frameTime);
         }

      }
   }

   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "(IIZI)V",
      garbageValue = "-454932438"
   )
   final void setCenter(int newX, int newY, boolean clearDrag, int garbage) {
      this.centerX = newX;
      this.centerY = newY;
      Clock.getTime(-373546867);
      if (clearDrag) {
         this.clearDragState(-1301653284);
      }

   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lpq;Lpq;Lpq;Lqw;Ljava/util/HashMap;[Lvi;I)V",
      garbageValue = "-384875908"
   )
   public void initialize(RSAbstractArchive mapArchive, RSAbstractArchive tileArchive, RSAbstractArchive iconArchive, ArchiveLoader fontRenderer, HashMap zoomArchives, SyncStateType[] elements, int garbage) {
      this.elements = elements;
      this.mapArchive = mapArchive;
      this.tileArchive = tileArchive;
      this.iconArchive = iconArchive;
      this.fontRenderer = fontRenderer;
      this.elementArchives = new HashMap();
      // The A key's archive goes to NONE, the B key's to FULL and the C key's to HALF.
      this.elementArchives.put(IntMapHolder.NONE, zoomArchives.get(defaultZoomKeyA));
      this.elementArchives.put(IntMapHolder.FULL, zoomArchives.get(defaultZoomKeyB));
      this.elementArchives.put(IntMapHolder.HALF, zoomArchives.get(defaultZoomKeyC));
      this.loader = new WorldMapLoader(this.mapArchive);
      int groupId = RSAbstractArchive.getGroupId(this.mapArchive, WorldMapArchiveIndex.worldMapIndex.id, (byte)-42);
      int[] fileIds = RSAbstractArchive.getGroupFileIds(this.mapArchive, groupId, 2027988069);
      // A group with no file list yields zero areas, leaving `defaultArea` null.
      int count = fileIds == null ? 0 : fileIds.length;
      this.areasById = new HashMap(count);

      for(int i = 0; i < count; ++i) {
         RSBuffer buffer = new RSBuffer(this.mapArchive.takeFile(groupId, fileIds[i], (byte)0));
         WorldMapAreaData area = new WorldMapAreaData();
         area.readFrom(buffer, fileIds[i], 1084362175);
         this.areasById.put(area.getName(-1003881370), area);
         // Later qualifying areas overwrite earlier ones, so the last match becomes the default.
         if (WorldMapAreaData.isHiddenOf(area, 737441105)) {
            this.defaultArea = area;
         }
      }

      this.setActiveAreaChecked(this.defaultArea, (short)5000);
      // Cleared after activation so that `updateAreaAtTile` sees its first match as a change and
      // recentres.
      this.currentArea = null;
   }

   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "(IIZIIIII)V",
      garbageValue = "921212845"
   )
   public void refreshIcons(int mouseX, int mouseY, boolean visible, int x, int y, int width, int height, int garbage) {
      if (this.loader.isLoaded(-915181834)) {
         updateZoomSmooth(this, -1082827779);
         stepTowardTarget(this, -1561757065);
         if (visible) {
            int tilesWide = (int)Math.ceil((float)width / this.zoomCurrent);
            int tilesHigh = (int)Math.ceil((float)height / this.zoomCurrent);
            // Searches one tile beyond each edge, so elements straddling the viewport border can
            // still be hit.
            List hovered = this.painter.getElementsInArea(this.centerX - tilesWide / 2 - 1, this.centerY - tilesHigh / 2 - 1, this.centerX + tilesWide / 2 + 1, this.centerY + tilesHigh / 2 + 1, x, y, width, height, mouseX, mouseY, 1531797459);
            HashSet current = new HashSet();
            Iterator iterator = hovered.iterator();

            while(iterator.hasNext()) {
               AbstractLocationEntity entity = (AbstractLocationEntity)iterator.next();
               current.add(entity);
               ScriptContext script = new ScriptContext();
               WorldMapPair pair = new WorldMapPair(entity.getId(468922444), entity.startCoord, entity.coord);
               ScriptContext.setArgs(script, new Object[]{pair, mouseX, mouseY}, 1553618127);
               if (this.visibleIconIds.contains(entity)) {
                  script.setOpcode(17, 1971710567);
               } else {
                  script.setOpcode(15, 1971710567);
               }

               InterfaceOpener.dispatchScript(script, -320744874);
            }

            // Anything hovered last call but absent now gets the leave opcode before the set is
            // replaced.
            iterator = this.visibleIconIds.iterator();

            AbstractLocationEntity previous;
            while(iterator.hasNext()) {
               previous = (AbstractLocationEntity)iterator.next();
               if (!current.contains(previous)) {
                  ScriptContext script = new ScriptContext();
                  WorldMapPair pair = new WorldMapPair(previous.getId(468922444), previous.startCoord, previous.coord);
                  ScriptContext.setArgs(script, new Object[]{pair, mouseX, mouseY}, 1996293145);
                  script.setOpcode(16, 1971710567);
                  InterfaceOpener.dispatchScript(script, 161146232);
               }
            }

            this.visibleIconIds = current;
         }

      }
   }

   @ObfuscatedName("ba")
   public void resetCenterX(byte garbage) {
      this.centerX = -53990022;
   }

   @ObfuscatedName("bc")
   @ObfuscatedSignature(
      signature = "(IB)V",
      garbageValue = "78"
   )
   public void setTickRate(int rate, byte garbage) {
      if (rate >= 1) {
         this.tickRate = rate;
      }

   }

   @ObfuscatedName("bd")
   public void setDragOrigin(int tileX, int tileY, byte garbage) {
      if (this.activeArea != null && this.activeArea.containsPosition(tileX, tileY, (byte)7)) {
         this.renderedHeight = (tileX - this.defaultArea.getOriginX(-54531466) * 64) * 67749685;
         this.dragLastY = (tileY - this.activeArea.getPlane(1701617392) * 64) * 1454264181;
      }

   }

   @ObfuscatedName("be")
   @ObfuscatedSignature(
      signature = "(ZI)V",
      garbageValue = "220507953"
   )
   public void setInputBlocked(boolean enabled, int garbage) {
      this.inputBlocked = !enabled;
   }

   @ObfuscatedName("bf")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-679471745"
   )
   public int getTileOriginX(int garbage) {
      return this.activeArea == null ? -1 : this.centerX + this.activeArea.getMinX(1646073485) * 64;
   }

   @ObfuscatedName("bg")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-1999601051"
   )
   public int getRenderedHeight(int garbage) {
      return this.renderedHeight;
   }

   @ObfuscatedName("bh")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "-57"
   )
   public int zoomToPercent(byte garbage) {
      if (1.0D == (double)this.zoomTarget) {
         return 25;
      } else if ((double)this.zoomTarget == 1.5D) {
         return 37;
      } else if (2.0D == (double)this.zoomTarget) {
         return 50;
      } else if ((double)this.zoomTarget == 3.0D) {
         return 75;
      } else {
         return (double)this.zoomTarget == 4.0D ? 100 : 200;
      }
   }

   @ObfuscatedName("bi")
   public void centerOnTile(int tileX, int tileY, byte garbage) {
      if (this.activeArea != null) {
         tileX -= this.activeArea.getMinX(1030890192) * 64;
         tileY -= this.defaultArea.getMinY(1701617392) * 64;
         this.setCenter(tileX, tileY, true, -454932438);
         this.dragStartY = 552596157;
         this.spriteCacheScale = -295880513;
      }

   }

   @ObfuscatedName("bj")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "2019182763"
   )
   public void setHighlightedIcons(int category, int garbage) {
      this.activeIconSet = new HashSet();
      this.selectedIconIndex = 0;
      this.iconAnimFrame = 0;

      for(int i = 0; i < MapElementDef.totalCount; ++i) {
         if (AppletConfig.getElementDef(i, (byte)-124) != null && AppletConfig.getElementDef(i, (byte)-71).category == category) {
            this.activeIconSet.add(AppletConfig.getElementDef(i, (byte)-55).typeId);
         }
      }

   }

   @ObfuscatedName("bk")
   @ObfuscatedSignature(
      signature = "(ZB)V",
      garbageValue = "20"
   )
   public void setIconAnimLoop(boolean loop, byte garbage) {
      this.iconAnimLoop = loop;
   }

   @ObfuscatedName("bl")
   @ObfuscatedSignature(
      signature = "(I)Z",
      garbageValue = "1514325203"
   )
   public boolean isLoadedFlag(int garbage) {
      return this.loader.isLoaded(-1274636697);
   }

   @ObfuscatedName("bm")
   @ObfuscatedSignature(
      signature = "(I)Lnz;"
   )
   public WorldCoord getTileAt(int garbage) {
      return this.defaultArea == null ? null : this.activeArea.findPositionAt(this.getRenderedHeight(-679471745), this.getTileOriginY((byte)-13), (short)255);
   }

   @ObfuscatedName("bn")
   public void setIconVisibility(int scale, boolean visible, int garbage) {
      if (!visible) {
         this.activeIconSet.add(scale);
      } else {
         this.disabledIcons.remove(scale);
      }

      for(int i = 0; i < MapElementDef.totalCount; ++i) {
         if (AppletConfig.getElementDef(i, (byte)-106) == null) {
            if (garbage >= 476605453) {
               return;
            }
         } else if (AppletConfig.getElementDef(i, (byte)-110).scale * 572726585 == scale) {
            int typeId = AppletConfig.getElementDef(i, (byte)-104).typeId;
            if (!visible) {
               if (garbage >= 476605453) {
                  return;
               }

               this.visibleIconIds.add(typeId);
            } else {
               this.disabledIcons.remove(typeId);
            }
         }
      }

      rebuildVisibleSets(this, -1700577135);
   }

   @ObfuscatedName("bp")
   public int getCenterYScaled(int garbage) {
      return this.centerY * 277242887;
   }

   @ObfuscatedName("bq")
   @ObfuscatedSignature(
      signature = "(IB)V",
      garbageValue = "21"
   )
   public void selectIcon(int iconId, byte garbage) {
      this.activeIconSet = new HashSet();
      this.activeIconSet.add(iconId);
      this.selectedIconIndex = 0;
      this.iconAnimFrame = 0;
   }

   @ObfuscatedName("br")
   public void setGroupVisibility(int layer, boolean visible, int garbage) {
      if (!visible) {
         this.activeIconSet.add(layer);
      } else {
         this.activeIconSet.remove(layer);
      }

      for(int i = 0; i < MapElementDef.totalCount; ++i) {
         if (AppletConfig.getElementDef(i, (byte)-106) == null) {
            if (garbage >= 476605453) {
               return;
            }
         } else if (AppletConfig.getElementDef(i, (byte)-110).layer * -334775643 == layer) {
            int typeId = AppletConfig.getElementDef(i, (byte)-104).typeId;
            if (!visible) {
               if (garbage >= 476605453) {
                  return;
               }

               this.mergedIconIds.add(typeId);
            } else {
               this.disabledIcons.remove(typeId);
            }
         }
      }

      rebuildVisibleSets(this, -1700577135);
   }

   @ObfuscatedName("bs")
   @ObfuscatedSignature(
      signature = "(IB)V",
      garbageValue = "36"
   )
   public void setZoomLevel(int percent, byte garbage) {
      this.zoomTarget = this.zoomFromPercent(percent, (byte)-46);
   }

   @ObfuscatedName("bt")
   public void centerOnArea(int plane, int tileX, int tileY, int garbage) {
      if (this.activeArea != null) {
         int[] position = this.activeArea.findColorsAt(plane, tileX, tileY, (byte)-117);
         if (position != null) {
            centerOnTileOf(this, position[0], position[1], (byte)-34);
         }
      }

   }

   @ObfuscatedName("bu")
   @ObfuscatedSignature(
      signature = "(IB)F",
      garbageValue = "6"
   )
   float zoomFromPercent(int percent, byte garbage) {
      if (percent == 25) {
         return 1.0F;
      } else if (percent == 37) {
         return 1.5F;
      } else if (percent == 50) {
         return 2.0F;
      } else if (percent == 75) {
         return 3.0F;
      } else {
         return percent == 100 ? 4.0F : 8.0F;
      }
   }

   @ObfuscatedName("bx")
   @ObfuscatedSignature(
      signature = "(II)Lkg;",
      garbageValue = "375796056"
   )
   public WorldMapAreaData findAreaById(int areaId, int garbage) {
      Iterator iterator = this.areasById.values().iterator();

      WorldMapAreaData area;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         area = (WorldMapAreaData)iterator.next();
      } while(WorldMapAreaData.getAreaId(area, (byte)4) != areaId);

      return area;
   }

   @ObfuscatedName("by")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "-123"
   )
   public int getTileOriginY(byte garbage) {
      return this.activeArea == null ? -1 : this.centerY + this.activeArea.getMinY(1701617392) * 64;
   }

   @ObfuscatedName("bz")
   public void centerOnAreaTile(int plane, int tileX, int tileY, byte garbage) {
      if (this.activeArea != null) {
         int[] position = this.defaultArea.findColorsAt(plane, tileX, tileY, (byte)-40);
         if (position != null) {
            setTargetTile(this, position[0], position[1], (byte)0);
         }
      }

   }

   @ObfuscatedName("ca")
   @ObfuscatedSignature(
      signature = "(ILnz;I)Lnz;",
      garbageValue = "1968820504"
   )
   public WorldCoord findNearestIcon(int elementId, WorldCoord from, int garbage) {
      if (!this.loader.isLoaded(-2110289577)) {
         return null;
      } else if (!WorldMapData2.isDataLoaded(this.painter, -1003779182)) {
         return null;
      } else if (!this.activeArea.containsPosition(from.x * -556958301, from.y, (byte)7)) {
         return null;
      } else {
         HashMap layers = this.painter.getLayerElements(-1053205519);
         List entities = (List)layers.get(elementId);
         if (entities != null && !entities.isEmpty()) {
            AbstractLocationEntity nearest = null;
            int nearestDistance = -1;
            Iterator iterator = entities.iterator();

            while(iterator.hasNext()) {
               AbstractLocationEntity entity = (AbstractLocationEntity)iterator.next();
               // For example, from (10, 10) an element at (13, 14) scores 25 and one at (12, 11)
               // scores 5, so the second wins; an exact hit returns at once.
               int dx = entity.coord.x * -556958301 - from.x * -556958301;
               int dy = entity.coord.y - from.y;
               int distance = dx * dx + dy * dy;
               if (distance == 0) {
                  return entity.coord;
               }

               // `nearestDistance` starts at -1, so the null check is what accepts the first
               // element; on equal distances the earlier element is kept.
               if (distance < nearestDistance || nearest == null) {
                  nearest = entity;
                  nearestDistance = distance;
               }
            }

            return nearest.coord;
         } else {
            return null;
         }
      }
   }

   @ObfuscatedName("cb")
   @ObfuscatedSignature(
      signature = "(II)Z",
      garbageValue = "1897890849"
   )
   public boolean isIconEnabled(int iconId, int garbage) {
      return !this.disabledIcons.contains(iconId);
   }

   @ObfuscatedName("cc")
   void updateZoom(int garbage) {
      if (MinimapSession.frameCache != null) {
         this.zoomTarget = this.zoomTarget;
      } else {
         if (this.zoomTarget < this.zoomCurrent) {
            this.zoomTarget = Math.min(this.zoomTarget, this.zoomTarget + this.zoomTarget / 30.0F);
         }

         if (this.zoomTarget > this.zoomCurrent) {
            this.zoomCurrent = Math.max(this.zoomTarget, this.zoomTarget - this.zoomTarget / 30.0F);
         }
      }

   }

   @ObfuscatedName("cd")
   void updateHoverTile(int mouseX, int mouseY, boolean clicked, long now) {
      if (this.currentArea != null) {
         int tileX = (int)(this.dragStartTileX * 578865921 + (mouseX - this.tickRate * -1471987061 - getRenderedWidth(this, 499937463) * this.zoomTarget / 2.0F) / this.zoomCurrent);
         int tileY = (int)(this.zoomSteps * 227828087 - (mouseY - this.renderedY * -1468105399 - this.getRenderedHeight(-1727466298) * this.zoomTarget / 2.0F) / this.zoomTarget);
         this.hoverTile = this.defaultArea.findPositionAt(tileX + this.currentArea.getOriginX(-1424399937) * 64, tileY + this.defaultArea.getMinY(1701617392) * 64, (short)255);
         if (this.hoverTile != null && clicked) {
            AccessCheck keys = CacheFileChecker.getKeyboardState(420445921);
            // keys 82 and 81 held together send the tile instead of a plain click
            if (CacheInit.isHighDetailMode(1892115198) && AccessCheck.isKeyToggledStatic(keys, 82, (byte)8) && AccessCheck.isKeyToggledStatic(keys, 81, (byte)8)) {
               int tilePlane = this.hoverTile.plane * -1585398853;
               int hoverY = this.hoverTile.y;
               int scaledY = this.hoverTile.y * -1042867179;
               PacketBufferNode packet = ScriptContext.newPacket(PacketType.WORLD_MAP_KEY_CLICK_ALT, client.packetWriter.cipher, (byte)18);
               RSBuffer.writeCoordX(packet.packetBuffer, tilePlane, -913491297);
               packet.packetBuffer.writeByte(hoverY, (byte)31);
               packet.packetBuffer.writeShort(0, -419999852);
               packet.packetBuffer.writeInt(scaledY, 1645737695);
               client.packetWriter.sendPacket(packet, 2063257444);
            } else {
               boolean send = true;
               if (this.inputBlocked) {
                  int movedX = mouseX - this.renderedWidth * 873374047;
                  int movedY = mouseY - this.dragLastY * -429926047;
                  if (now - this.lastClickTime > 500L || movedX < -25 || movedX > 25 || movedY < -25 || movedY > 25) {
                     send = false;
                  }
               }

               if (send) {
                  PacketBufferNode packet = ScriptContext.newPacket(PacketType.WORLD_MAP_CLICK_ALT, client.packetWriter.cipher, (byte)18);
                  packet.packetBuffer.writeCoord(this.hoverTile.packed((byte)80), 10237787);
                  client.packetWriter.sendPacket(packet, 793930451);
                  this.lastClickTime = 0L;
               }
            }

         }
      } else {
         this.hoverTile = null;
      }
   }

   @ObfuscatedName("cg")
   @ObfuscatedSignature(
      signature = "(IILnz;Lnz;I)V",
      garbageValue = "-1205907088"
   )
   public void queueIconAction(int action, int elementId, WorldCoord start, WorldCoord end, int garbage) {
      ScriptContext script = new ScriptContext();
      WorldMapPair pair = new WorldMapPair(elementId, start, end);
      ScriptContext.setArgs(script, new Object[]{pair}, 976752057);
      switch(action) {
      case 1008:
         script.setOpcode(10, 1971710567);
         break;
      case 1009:
         script.setOpcode(11, 1971710567);
         break;
      case 1010:
         script.setOpcode(12, 1971710567);
         break;
      case 1011:
         script.setOpcode(13, 1971710567);
         break;
      case 1012:
         script.setOpcode(14, 1971710567);
      }

      InterfaceOpener.dispatchScript(script, -365078950);
   }

   @ObfuscatedName("cn")
   @ObfuscatedSignature(
      signature = "(II)Z",
      garbageValue = "-1555664169"
   )
   public boolean isIconHidden(int iconId, int garbage) {
      return !this.hiddenIconIds.contains(iconId);
   }

   @ObfuscatedName("co")
   @ObfuscatedSignature(
      signature = "(IIIIIIB)V",
      garbageValue = "-4"
   )
   public void handleIconClicks(int x, int y, int width, int height, int mouseX, int mouseY, byte garbage) {
      if (this.loader.isLoaded(-799367529)) {
         int tilesWide = (int)Math.ceil((float)width / this.zoomCurrent);
         int tilesHigh = (int)Math.ceil((float)height / this.zoomCurrent);
         List hovered = this.painter.getElementsInArea(this.centerX - tilesWide / 2 - 1, this.centerY - tilesHigh / 2 - 1, this.centerX + tilesWide / 2 + 1, this.centerY + tilesHigh / 2 + 1, x, y, width, height, mouseX, mouseY, -1408442505);
         if (!hovered.isEmpty()) {
            Iterator iterator = hovered.iterator();

            // only the first hovered element that offers any option adds menu entries
            while(iterator.hasNext()) {
               AbstractLocationEntity entity = (AbstractLocationEntity)iterator.next();
               MapElementDef definition = AppletConfig.getElementDef(entity.getId(468922444), (byte)-95);
               boolean added = false;

               for(int i = this.actionIds.length - 1; i >= 0; --i) {
                  if (definition.options[i] != null) {
                     Codec.addAction(definition.options[i], definition.name, this.actionIds[i], entity.getId(468922444), entity.startCoord.packed((byte)80), entity.coord.packed((byte)80), -873550757);
                     added = true;
                  }
               }

               if (added) {
                  return;
               }
            }

         }
      }
   }

   @ObfuscatedName("cp")
   @ObfuscatedSignature(
      signature = "(I)Lly;",
      garbageValue = "-206797207"
   )
   public AbstractLocationEntity getFirstIcon(int garbage) {
      if (!this.loader.isLoaded(-1160631197)) {
         return null;
      } else if (!WorldMapData2.isDataLoaded(this.painter, -1219455294)) {
         return null;
      } else {
         HashMap layers = this.painter.getLayerElements(-1053205519);
         this.allIcons = new LinkedList();
         Iterator iterator = layers.values().iterator();

         while(iterator.hasNext()) {
            List entities = (List)iterator.next();
            this.allIcons.addAll(entities);
         }

         this.iconIterator = this.allIcons.iterator();
         return getNextIconOf(this, (byte)32);
      }
   }

   @ObfuscatedName("cz")
   @ObfuscatedSignature(
      signature = "(B)Lly;"
   )
   public AbstractLocationEntity getNextIcon(byte garbage) {
      if (this.iconIterator == null) {
         return null;
      } else {
         AbstractLocationEntity entity;
         do {
            if (!this.iconIterator.hasNext()) {
               return null;
            }

            entity = (AbstractLocationEntity)this.iconIterator.next();
         } while(entity.getId(468922444) == -1);

         return entity;
      }
   }

   @ObfuscatedName("do")
   public int getCenterX() {
      return this.centerX;
   }

   @ObfuscatedName("do")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "65536"
   )
   public void clearActiveIcons(int garbage) {
      this.activeIconSet = null;
   }

   @ObfuscatedName("el")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-743800921"
   )
   public void flushMouseInput(int garbage) {
      SpriteSource2.spriteSource.reset();
   }

   @ObfuscatedName("fc")
   @ObfuscatedSignature(
      signature = "()Lln;"
   )
   public WorldMapData2 getPainter() {
      return this.painter;
   }

   @ObfuscatedName("go")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "1385461987"
   )
   public void resetZoomSteps(int garbage) {
      this.zoomSteps = 3;
   }

   @ObfuscatedName("gw")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-1064650804"
   )
   public void reloadLoader(int garbage) {
      WorldMapLoader.reset(this.loader, -1237303035);
   }

   @ObfuscatedName("hp")
   public boolean isDragDisabled(int garbage) {
      return !this.dragEnabled;
   }

   @ObfuscatedName("jm")
   public void centerOnPosition(int tileX, int tileY) {
      setTargetTile(this, tileX, tileY, (byte)0);
   }

   @Override
   public float getWorldMapZoom() {
      return this.zoomCurrent;
   }

   @Override
   public void setWorldMapPositionTarget(WorldPoint point) {
      this.centerOnPosition(point.getX(), point.getY());
   }

   @Override
   public Point getWorldMapPosition() {
      WorldMapData2 renderer = this.getPainter();
      int x = this.getCenterX() + renderer.getOriginX();
      int y = this.getCenterY() + renderer.getOriginY();
      return new Point(x, y);
   }

   @Override
   public WorldMapData getWorldMapData() {
      return this.getActiveArea();
   }

   @Override
   public WorldMapRenderer getWorldMapRenderer() {
      return this.getPainter();
   }

   @Override
   public void initializeWorldMap(net.runelite.api.worldmap.WorldMapData data) {
      this.setActiveArea((WorldMapAreaData)data, -513231515);
   }

   @ObfuscatedName("uh")
   public int getCenterY() {
      return this.centerY;
   }

   @ObfuscatedName("yh")
   @ObfuscatedSignature(
      signature = "(Lua;IIIIIIB)Z"
   )
   public static boolean isOverviewStale(WorldMapView view, int spriteWidth, int spriteHeight, int drawX, int drawY, int width, int height, byte garbage) {
      if (view == null) {
         view.isSpriteStale(spriteWidth, spriteWidth, spriteWidth, spriteWidth, spriteWidth, spriteWidth, garbage);
      }

      if (view.overviewSprite == null) {
         return true;
      } else if (view.overviewSprite.width == spriteWidth && spriteHeight == view.overviewSprite.height) {
         if (view.spriteCacheScale != view.painter.zoomLevel) {
            return true;
         } else if (view.spriteCacheKey != client.frameCounter) {
            return true;
         } else if (drawX <= 0 && drawY <= 0) {
            return drawX + spriteWidth < width || spriteHeight + drawY < height;
         } else {
            return true;
         }
      } else {
         return true;
      }
   }

   @ObfuscatedName("ar")
   @ObfuscatedSignature(
      signature = "(Lua;B)Lkg;"
   )
   public static WorldMapAreaData getActiveAreaOf(WorldMapView view, byte garbage) {
      if (view == null) {
         view.getArea(garbage);
      }

      return view.activeArea;
   }

   @ObfuscatedName("bt")
   @ObfuscatedSignature(
      signature = "(Lua;I)Lnz;"
   )
   public static WorldCoord getTileAtOf(WorldMapView view, int garbage) {
      if (view == null) {
         return view.getTileAt(garbage);
      } else {
         return view.activeArea == null ? null : view.activeArea.findPositionAt(view.getTileOriginX(-679471745), view.getTileOriginY((byte)-13), (short)255);
      }
   }

   @ObfuscatedName("dc")
   @ObfuscatedSignature(
      signature = "(Lua;B)Lly;"
   )
   public static AbstractLocationEntity getNextIconOf(WorldMapView view, byte garbage) {
      if (view == null) {
         return view.getNextIcon(garbage);
      } else if (view.iconIterator == null) {
         return null;
      } else {
         AbstractLocationEntity entity;
         do {
            if (!view.iconIterator.hasNext()) {
               return null;
            }

            entity = (AbstractLocationEntity)view.iconIterator.next();
         } while(entity.getId(468922444) == -1);

         return entity;
      }
   }

   @ObfuscatedName("fl")
   @ObfuscatedSignature(
      signature = "(Lua;IIII)V",
      garbageValue = "-2053353057"
   )
   public static void centerOnAreaOf(WorldMapView view, int plane, int tileX, int tileY, int garbage) {
      if (view == null) {
         view.centerOnArea(plane, plane, plane, plane);
      } else if (view.activeArea != null) {
         int[] position = view.activeArea.findColorsAt(plane, tileX, tileY, (byte)-117);
         if (position != null) {
            centerOnTileOf(view, position[0], position[1], (byte)-34);
         }
      }

   }

   @ObfuscatedName("hi")
   @ObfuscatedSignature(
      signature = "(Lua;IZI)V",
      garbageValue = "121136032"
   )
   public static void setIconVisibilityOf(WorldMapView view, int category, boolean visible, int garbage) {
      if (view == null) {
         view.setGroupVisibility(category, visible, category);
      }

      if (!visible) {
         view.hiddenIconIds.add(category);
      } else {
         view.hiddenIconIds.remove(category);
      }

      for(int i = 0; i < MapElementDef.totalCount; ++i) {
         if (AppletConfig.getElementDef(i, (byte)-106) != null && AppletConfig.getElementDef(i, (byte)-110).category == category) {
            int typeId = AppletConfig.getElementDef(i, (byte)-104).typeId;
            if (!visible) {
               view.enabledIcons.add(typeId);
            } else {
               view.enabledIcons.remove(typeId);
            }
         }
      }

      rebuildVisibleSets(view, -1700577135);
   }

   @ObfuscatedName("id")
   @ObfuscatedSignature(
      signature = "(Lua;I)Z"
   )
   public static boolean hasTarget(WorldMapView view, int garbage) {
      if (view == null) {
         return view.isReady(garbage);
      } else {
         return view.targetX != -1 && view.targetY != -1;
      }
   }

   @ObfuscatedName("ix")
   @ObfuscatedSignature(
      signature = "(Lua;I)I"
   )
   public static int getRenderedWidth(WorldMapView view, int garbage) {
      if (view == null) {
         view.getCenterYScaled(garbage);
      }

      return view.renderedWidth;
   }

   @ObfuscatedName("jw")
   @ObfuscatedSignature(
      signature = "(Lua;IZI)V",
      garbageValue = "-1807632120"
   )
   public static void setDisabledIcon(WorldMapView view, int iconId, boolean enabled, int garbage) {
      if (view == null) {
         view.setIconVisibility(iconId, enabled, iconId);
      }

      if (!enabled) {
         view.disabledIcons.add(iconId);
      } else {
         view.disabledIcons.remove(iconId);
      }

      rebuildVisibleSets(view, -1914765206);
   }

   @ObfuscatedName("kc")
   @ObfuscatedSignature(
      signature = "(Lua;I)I"
   )
   public static int getActiveAreaId(WorldMapView view, int garbage) {
      if (view == null) {
         view.getRegionOriginX(garbage);
      }

      return view.activeArea == null ? -1 : WorldMapAreaData.getAreaId(view.activeArea, (byte)4);
   }

   @ObfuscatedName("kk")
   @ObfuscatedSignature(
      signature = "(Lua;IIB)V"
   )
   public static void centerOnTileOf(WorldMapView view, int tileX, int tileY, byte garbage) {
      if (view == null) {
         view.centerOnTile(tileX, tileX, garbage);
      } else if (view.activeArea != null) {
         tileX -= view.activeArea.getMinX(1030890192) * 64;
         tileY -= view.activeArea.getMinY(1701617392) * 64;
         view.setCenter(tileX, tileY, true, -454932438);
         view.targetX = -1;
         view.targetY = -1;
      }

   }

   @ObfuscatedName("ky")
   @ObfuscatedSignature(
      signature = "(Lua;B)V"
   )
   public static void resetTickRate(WorldMapView view, byte garbage) {
      if (view == null) {
         view.resetCenterX(garbage);
      }

      view.tickRate = 50;
   }

   @ObfuscatedName("mo")
   @ObfuscatedSignature(
      signature = "(Lua;IIII)V",
      garbageValue = "845412686"
   )
   public static void applyArea(WorldMapView view, int plane, int tileX, int tileY, int garbage) {
      if (view == null) {
         view.paintOverview(plane, plane, plane, plane);
      } else if (view.activeArea != null) {
         int[] position = view.activeArea.findColorsAt(plane, tileX, tileY, (byte)-21);
         if (position == null) {
            position = view.activeArea.findColorsAt(view.activeArea.getOriginPlane((byte)-78), view.activeArea.getOriginX(587959186), view.activeArea.getOriginY(-1028869615), (byte)-19);
         }

         tileX = position[0] - view.activeArea.getMinX(1769521116) * 64;
         tileY = position[1] - view.activeArea.getMinY(1701617392) * 64;
         view.setCenter(tileX, tileY, true, -454932438);
         view.targetX = -1;
         view.targetY = -1;
         // The zoom comes from the area's `getPlane` value read as a percent; `zoomTarget` is set
         // equal to it, so no easing follows.
         view.zoomCurrent = view.zoomFromPercent(view.activeArea.getPlane(-1606431166), (byte)6);
         view.zoomTarget = view.zoomCurrent;
         // The icon list and cursor are dropped because `clearElements` empties the painter's
         // element data they were built from.
         view.allIcons = null;
         view.iconIterator = null;
         view.painter.clearElements(540467084);
      }

   }

   @ObfuscatedName("mv")
   @ObfuscatedSignature(
      signature = "(Lua;I)V"
   )
   public static void stepTowardTarget(WorldMapView view, int garbage) {
      if (view == null) {
         view.resetDragState(garbage);
      }

      if (hasTarget(view, 2133127737)) {
         int stepX = view.targetX - view.centerX;
         int stepY = view.targetY - view.centerY;
         if (stepX != 0) {
            stepX /= Math.min(8, Math.abs(stepX));
         }

         if (stepY != 0) {
            stepY /= Math.min(8, Math.abs(stepY));
         }

         stepX += view.centerX;
         stepY += view.centerY;
         view.setCenter(stepX, stepY, true, -454932438);
         // Once the centre matches the target on both axes, the target is cleared so that dragging
         // is allowed again.
         if (view.centerX == view.targetX) {
            if (garbage >= -1366268367) {
               return;
            }

            if (view.centerY == view.targetY) {
               view.targetX = -1;
               view.targetY = -1;
            }
         }
      }

   }

   @ObfuscatedName("rm")
   @ObfuscatedSignature(
      signature = "(Lua;IIZJ)V"
   )
   public static void updateHover(WorldMapView view, int mouseX, int mouseY, boolean clicked, long now) {
      if (view == null) {
         view.updateHoverTile(mouseX, mouseX, clicked, now);
      }

      if (view.activeArea != null) {
         int tileX = (int)(view.centerX + (mouseX - view.renderedX - getRenderedWidth(view, 499937463) * view.zoomCurrent / 2.0F) / view.zoomCurrent);
         int tileY = (int)(view.centerY - (mouseY - view.renderedY - view.getRenderedHeight(-1616420233) * view.zoomCurrent / 2.0F) / view.zoomCurrent);
         // Local tiles are made absolute before the lookup, since the area stores positions in
         // absolute tiles.
         view.hoverTile = view.activeArea.findPositionAt(tileX + view.activeArea.getMinX(452662863) * 64, tileY + view.activeArea.getMinY(1701617392) * 64, (short)255);
         if (view.hoverTile != null && clicked) {
            AccessCheck keys = CacheFileChecker.getKeyboardState(-1436333584);
            // keys 82 and 81 held together send the tile instead of a plain click
            if (CacheInit.isHighDetailMode(241641854) && AccessCheck.isKeyToggledStatic(keys, 82, (byte)8) && AccessCheck.isKeyToggledStatic(keys, 81, (byte)8)) {
               int hoverX = view.hoverTile.x * -556958301;
               int hoverY = view.hoverTile.y;
               int hoverPlane = view.hoverTile.plane;
               PacketBufferNode packet = ScriptContext.newPacket(PacketType.WORLD_MAP_KEY_CLICK, client.packetWriter.cipher, (byte)18);
               RSBuffer.writeCoordX(packet.packetBuffer, hoverX, -2117281934);
               packet.packetBuffer.writeByte(hoverY, (byte)-48);
               packet.packetBuffer.writeIntAlt(0, -1624324762);
               packet.packetBuffer.writeShortAlt(hoverPlane, -897833649);
               client.packetWriter.sendPacket(packet, 789754397);
            } else {
               // With drag enabled, a press sends the click only if it comes within 500 ms and 25
               // pixels on each axis of the previous press.
               boolean send = true;
               if (view.dragEnabled) {
                  int movedX = mouseX - view.lastClickX * -1148942197;
                  int movedY = mouseY - view.dragLastY;
                  if (now - view.lastClickTime > 500L || movedX < -25 || movedX > 25 || movedY < -25 || movedY > 25) {
                     send = false;
                  }
               }

               if (send) {
                  PacketBufferNode packet = ScriptContext.newPacket(PacketType.WORLD_MAP_CLICK, client.packetWriter.cipher, (byte)18);
                  packet.packetBuffer.writeIntAlt(view.hoverTile.packed((byte)80), -737696685);
                  client.packetWriter.sendPacket(packet, 975595235);
                  // Zeroing the time makes the 500 ms test fail on the next press, so one press
                  // pair cannot send twice.
                  view.lastClickTime = 0L;
               }
            }

         }
      } else {
         view.hoverTile = null;
      }
   }

   @ObfuscatedName("ud")
   @ObfuscatedSignature(
      signature = "(Lua;I)Z"
   )
   public static boolean isInputEnabled(WorldMapView view, int garbage) {
      if (view == null) {
         return view.isDragDisabled(garbage);
      } else {
         return !view.inputBlocked;
      }
   }

   @ObfuscatedName("uh")
   @ObfuscatedSignature(
      signature = "(Lua;I)V"
   )
   public static void updateZoomSmooth(WorldMapView view, int garbage) {
      if (view == null) {
         view.updateZoom(garbage);
      } else if (MinimapSession.frameCache != null) {
         view.zoomCurrent = view.zoomTarget;
      } else {
         // ease the current zoom toward the target by a thirtieth per step
         if (view.zoomCurrent < view.zoomTarget) {
            // For example, from 2 toward 4 the zoom goes to 2.0667, then 2.1356, and so on, with
            // `Math.min` stopping it at exactly 4.
            view.zoomCurrent = Math.min(view.zoomTarget, view.zoomCurrent / 30.0F + view.zoomCurrent);
         }

         if (view.zoomCurrent > view.zoomTarget) {
            view.zoomCurrent = Math.max(view.zoomTarget, view.zoomCurrent - view.zoomCurrent / 30.0F);
         }
      }

   }

   @ObfuscatedName("uw")
   @ObfuscatedSignature(
      signature = "(Lua;IIB)V"
   )
   public static void setTargetTile(WorldMapView view, int tileX, int tileY, byte garbage) {
      if (view == null) {
         view.setDragOrigin(tileX, tileX, garbage);
      } else if (view.activeArea != null && view.activeArea.containsPosition(tileX, tileY, (byte)7)) {
         view.targetX = tileX - view.activeArea.getMinX(-54531466) * 64;
         view.targetY = tileY - view.activeArea.getMinY(1701617392) * 64;
      }

   }

   @ObfuscatedName("vl")
   @ObfuscatedSignature(
      signature = "(Lua;I)V"
   )
   public static void rebuildVisibleSets(WorldMapView view, int garbage) {
      if (view == null) {
         view.rebuildIconSets(garbage);
      } else {
         view.mergedIconIds.clear();
         view.mergedIconIds.addAll(view.disabledIcons);
         view.mergedIconIds.addAll(view.enabledIcons);
      }

   }

   @ObfuscatedName("vv")
   @ObfuscatedSignature(
      signature = "(Lua;IIIB)V"
   )
   public static void centerOnAreaTileOf(WorldMapView view, int plane, int tileX, int tileY, byte garbage) {
      if (view == null) {
         view.centerOnAreaTile(plane, plane, plane, garbage);
      } else if (view.activeArea != null) {
         int[] position = view.activeArea.findColorsAt(plane, tileX, tileY, (byte)-40);
         if (position != null) {
            setTargetTile(view, position[0], position[1], (byte)0);
         }
      }

   }
}

/*
 * Loads one world map from an archive as a grid of 64-unit region tiles, then draws it and answers
 * queries about it. load reads the landscape and object files into a ComponentUpdater and derives
 * originX, originY, mapWidth and mapHeight from its minimum and maximum region coordinates. It
 * then fills the regions grid, gives default tiles to gaps, and decodes a background sprite when
 * one exists. drawMap, drawHighlightedRegions and getElementsInArea each start from
 * computeRegionBounds, which turns a view rectangle into a clamped range of grid indices, and then
 * place each region on screen at zoom times 64 pixels. These methods need load to have finished,
 * because regions and mapData stay null until then.
 */
package osrs;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.runelite.api.worldmap.WorldMapRegion;
import net.runelite.api.worldmap.WorldMapRenderer;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ln")
public final class WorldMapData2 implements WorldMapRenderer {
    /**
     * Height of the whole grid in map units: the region count along y times 64.
     */
    @ObfuscatedName("aa")
    @ObfuscatedGetter(intValue = 2006955759)
    int mapHeight;
    @ObfuscatedName("ac")
    @ObfuscatedSignature(signature = "Lpq;")
    final RSAbstractArchive spriteArchive;
    /**
     * Keyed by the rounded-up zoom that drawMap uses; drawMap stores one WorldMapSpriteCache per
     * key and reuses it on later frames at the same key.
     */
    @ObfuscatedName("ad")
    HashMap renderCache;
    /**
     * Maps a layer Integer to a List of AbstractLocationEntity whose icons are visible. It stays
     * null until first built, and clearElements sets it back to null.
     */
    @ObfuscatedName("ae")
    HashMap elementsByLayer;
    @ObfuscatedName("af")
    @ObfuscatedGetter(intValue = -1728469507)
    int mapWidth;
    /**
     * Set at the very start of load, so every later call to load returns at once, even after a
     * failed load.
     */
    @ObfuscatedName("ah")
    boolean initStarted;
    /**
     * Last zoom key computed by drawMap.
     */
    @ObfuscatedName("ak")
    @ObfuscatedGetter(intValue = -1812520287)
    public int zoomLevel;
    /**
     * Indexed as [regionX minus minX][regionY minus minY], so grid[0][0] is the region at the
     * map's minimum corner.
     */
    @ObfuscatedName("an")
    @ObfuscatedSignature(signature = "[[Lki;")
    SpriteSource2[][] regions;
    @ObfuscatedName("ao")
    @ObfuscatedSignature(signature = "Lvf;")
    RSSpritePixels backgroundSprite;
    /**
     * Absolute map-unit coordinate of the grid's bottom-left corner: minY times 64.
     */
    @ObfuscatedName("aq")
    @ObfuscatedGetter(intValue = -716092027)
    int originY;
    @ObfuscatedName("as")
    @ObfuscatedGetter(intValue = -245797833)
    int originX;
    @ObfuscatedName("at")
    @ObfuscatedSignature(signature = "Lpq;")
    final RSAbstractArchive objectArchive;
    @ObfuscatedName("au")
    final HashMap iconDefinitions;
    @ObfuscatedName("ax")
    @ObfuscatedSignature(signature = "[Lvi;")
    SyncStateType[] overlayDefinitions;
    /**
     * Becomes true only as the last step of a load that succeeded.
     */
    @ObfuscatedName("ay")
    boolean loaded;
    @ObfuscatedName("az")
    @ObfuscatedSignature(signature = "Llv;")
    ComponentUpdater mapData;


    @ObfuscatedName("yy")
    public int getOriginX() {
        return this.originX;
    }

    @ObfuscatedName("ac")
    @ObfuscatedSignature(signature = "(I)Ljava/util/HashMap;", garbageValue = "-1053205519")
    public HashMap getLayerElements(int dummy) {
        // The index is rebuilt on every call. The negative byte keeps the early-return guard in
        // the rebuild from firing.
        rebuildElementIndexOf(this, (byte)-111);
        return this.elementsByLayer;
    }

    @ObfuscatedName("ad")
    @ObfuscatedSignature(signature = "(IIIILjava/util/HashSet;III)V", garbageValue = "1927396852")
    public void drawIcons(int x, int y, int width, int height, HashSet layers, int cycle, int flashPeriod, int dummy) {
        // Nothing at all is drawn when no background sprite was decoded. Otherwise fillRect is
        // called on the sprite for the target rectangle before any markers are drawn.
        if(this.backgroundSprite != null) {
            this.backgroundSprite.fillRect(x, y, width, height);
        } else {
            return;
        }

        // Markers of the given layers are only shown during the first half of each flash period
        if(cycle > 0 && cycle % flashPeriod < flashPeriod / 2) {
            if(this.elementsByLayer == null) {
                rebuildElementIndexOf(this, (byte)-36);
            }

            Iterator layerIterator = layers.iterator();

            while(layerIterator.hasNext()) {
                int layer = ((Integer)layerIterator.next()).intValue();
                List elements = (List)this.elementsByLayer.get(Integer.valueOf(layer));
                if(elements != null) {
                    Iterator elementIterator = elements.iterator();

                    while(elementIterator.hasNext()) {
                        AbstractLocationEntity element = (AbstractLocationEntity)elementIterator.next();
                        int drawX = width * (-556958301 * element.location.x - this.originX) / this.mapWidth;
                        // The y axis is flipped because map y grows upward. Example: originY 3200,
                        // mapHeight 640, height 320 and location y 3360 give 320 minus 320 times
                        // 160 over 640, which is 240.
                        int drawY = height - height * (element.location.y - this.originY) / this.mapHeight;
                        Rasterizer2D.drawCircleAlpha(drawX + x, drawY + y, 2, 16776960, 256);
                    }
                }
            }
        }

    }

    @ObfuscatedName("ae")
    @ObfuscatedSignature(signature = "(IIIII)Lla;", garbageValue = "1044915427")
    WorldMapArea computeRegionBounds(int left, int top, int right, int bottom, int dummy) {
        // The rectangle's edges are offsets from the origin. They are turned into absolute units
        // and then into region coordinates by integer division by 64.
        WorldMapArea bounds = new WorldMapArea(this);
        int minPixelX = this.originX + left;
        int minPixelY = top + this.originY;
        int maxPixelX = right + this.originX;
        int maxPixelY = bottom + this.originY;
        int minRegionX = minPixelX / 64;
        int minRegionY = minPixelY / 64;
        int maxRegionX = maxPixelX / 64;
        int maxRegionY = maxPixelY / 64;
        // Example: originX 3200 (minX 50), left 100 and right 300 give regions 51 to 54. That is
        // countX 4 and startX 1.
        bounds.countX = maxRegionX - minRegionX + 1;
        bounds.countY = maxRegionY - minRegionY + 1;
        bounds.startX = minRegionX - this.mapData.getMinX(238845445);
        bounds.startY = minRegionY - this.mapData.getMinY(1701617392);
        // The clamps keep startX through startX plus countX minus 1 inside the grid. An overhang
        // on either side is cut from the count. When the view lies wholly outside the grid, the
        // count can end up zero or negative, and callers' loops then run zero times.
        if(bounds.startX < 0) {
            bounds.countX += bounds.startX;
            bounds.startX = 0;
        }

        if(bounds.startX > this.regions.length - bounds.countX) {
            bounds.countX = this.regions.length - bounds.startX;
        }

        if(bounds.startY < 0) {
            bounds.countY += bounds.startY;
            bounds.startY = 0;
        }

        // Reading regions[0] requires the grid to have at least one column.
        if(bounds.startY > this.regions[0].length - bounds.countY) {
            bounds.countY = this.regions[0].length - bounds.startY;
        }

        // This caps the count when the view is wider than the whole grid.
        bounds.countX = Math.min(bounds.countX, this.regions.length);
        bounds.countY = Math.min(bounds.countY, this.regions[0].length);
        return bounds;
    }

    @ObfuscatedName("ah")
    @ObfuscatedSignature(signature = "(I)V", garbageValue = "540467084")
    public final void clearElements(int dummy) {
        // Dropping the map makes the next drawIcons rebuild it from the regions.
        this.elementsByLayer = null;
    }

    @ObfuscatedName("an")
    @ObfuscatedSignature(signature = "(IIIIIIIIIII)Ljava/util/List;", garbageValue = "1531797459")
    public List getElementsInArea(int left, int top, int right, int bottom, int screenX, int screenY, int screenWidth, int screenHeight, int mouseX, int mouseY, int dummy) {
        LinkedList result = new LinkedList();
        // Returns an empty list until load has succeeded.
        if(!this.loaded) {
            return result;
        } else {
            WorldMapArea bounds = this.computeRegionBounds(left, top, right, bottom, 1044915427);
            float zoom = this.getZoom(screenWidth, right - left, 1398040002);
            // Screen size in pixels of one 64-unit region; for example, zoom 2.0 gives 128.
            int regionSize = (int)(zoom * 64.0F);
            int pixelX = this.originX + left;
            int pixelY = top + this.originY;

            for(int regionX = bounds.startX; regionX < bounds.countX + bounds.startX; ++regionX) {
                for(int regionY = bounds.startY; regionY < bounds.countY + bounds.startY; ++regionY) {
                    // A region's left edge on screen is screenX plus regionSize times (64 times
                    // baseX minus pixelX) over 64. With baseX 51, pixelX 3300 and regionSize 128,
                    // that gives minus 72, so the region starts 72 pixels left of screenX. The y
                    // term adds 64 to use the region's top edge, because screen y grows downward
                    // from screenY plus screenHeight.
                    List icons = SpriteSource2.collectIcons(this.regions[regionX][regionY], screenX + regionSize * (64 * this.regions[regionX][regionY].baseX - pixelX) / 64, screenHeight + screenY - regionSize * (64 * this.regions[regionX][regionY].baseY - pixelY + 64) / 64, regionSize, mouseX, mouseY, 1263967352);
                    if(!icons.isEmpty()) {
                        result.addAll(icons);
                    }
                }
            }

            return result;
        }
    }

    @ObfuscatedName("ao")
    @ObfuscatedSignature(signature = "(IIIIIIIILjava/util/HashSet;Ljava/util/HashSet;IIZB)V", garbageValue = "64")
    public final void drawHighlightedRegions(int left, int top, int right, int bottom, int screenLeft, int screenTop, int screenRight, int screenBottom, HashSet iconLayers, HashSet highlighted, int flashCycle, int flashPeriod, boolean invalidate, byte dummy) {
        // Uses the same bounds and placement as drawMap, so icons line up with the drawn tiles.
        WorldMapArea bounds = this.computeRegionBounds(left, top, right, bottom, -1025187048);
        float zoom = this.getZoom(screenRight - screenLeft, right - left, 1445464825);
        int regionSize = (int)(64.0F * zoom);
        int pixelX = this.originX + left;
        int pixelY = top + this.originY;

        int regionX;
        int regionY;
        for(regionX = bounds.startX; regionX < bounds.countX + bounds.startX; ++regionX) {
            for(regionY = bounds.startY; regionY < bounds.countY + bounds.startY; ++regionY) {
                // When invalidate is true, each visible region is invalidated before its icons are
                // drawn.
                if(invalidate) {
                    this.regions[regionX][regionY].invalidate(517557938);
                }

                SpriteSource2.drawIcons(this.regions[regionX][regionY], screenLeft + regionSize * (64 * this.regions[regionX][regionY].baseX - pixelX) / 64, screenBottom - regionSize * (64 * this.regions[regionX][regionY].baseY - pixelY + 64) / 64, regionSize, iconLayers, 2069696355);
            }
        }

        // Highlighting is a second pass. It runs only after every visible region's icons have been
        // drawn, and only when a highlight set is given and flashCycle is positive.
        if(highlighted != null && flashCycle > 0) {
            for(regionX = bounds.startX; regionX < bounds.countX + bounds.startX; ++regionX) {
                for(regionY = bounds.startY; regionY < bounds.countY + bounds.startY; ++regionY) {
                    this.regions[regionX][regionY].highlightRegions(highlighted, flashCycle, flashPeriod, -1584571433);
                }
            }
        }

    }

    @ObfuscatedName("as")
    @ObfuscatedSignature(signature = "(III)F", garbageValue = "1398040002")
    float getZoom(int screenWidth, int areaWidth, int dummy) {
        // Both width arguments are ignored. The result is always the client world map's current
        // zoom.
        return client.gameEngine.getWorldMap().getWorldMapZoom();
    }

    @ObfuscatedName("at")
    @ObfuscatedSignature(signature = "(I)I", garbageValue = "-124678418")
    public int getPlane(int dummy) {
        // Delegates to mapData, so this needs a completed load.
        return this.mapData.getPlane(-907957900);
    }

    @ObfuscatedName("au")
    void rebuildElementIndex(byte yes) {
        // A non-negative byte argument makes every guard below return, leaving the map cleared but
        // not refilled.
        if(this.elementsByLayer == null) {
            this.elementsByLayer = new HashMap();
        }

        this.elementsByLayer.clear();

        for(int x = 0; x < this.regions.length; ++x) {
            if(yes >= 0) {
                return;
            }

            for(int y = 0; y < this.regions[x].length; ++y) {
                if(yes >= 0) {
                    return;
                }

                List elements = this.regions[x][y].getElements(1286016129);
                Iterator iterator = elements.iterator();

                while(iterator.hasNext()) {
                    if(yes >= 0) {
                        return;
                    }

                    AbstractLocationEntity element = (AbstractLocationEntity)iterator.next();
                    // Only elements whose icon is visible are grouped by layer.
                    if(element.isIconVisible(-2101519866)) {
                        int layer = element.getLayer(468922444);
                        // The first element of a layer starts a new list; later elements of that
                        // layer are appended to the existing list.
                        if(!this.elementsByLayer.containsKey(Integer.valueOf(layer))) {
                            LinkedList list = new LinkedList();
                            list.add(element);
                            this.renderCache.put(Integer.valueOf(layer), list);
                        } else {
                            List existing = (List)this.elementsByLayer.get(Integer.valueOf(layer));
                            existing.add(element);
                        }
                    }
                }
            }
        }

    }

    @ObfuscatedName("ax")
    public boolean isInitStarted(int dummy) {
        return this.initStarted;
    }

    @Override
    public boolean isLoaded() {
        return this.loaded;
    }

    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(Lpq;Ljava/lang/String;ZB)V", garbageValue = "90")
    public void load(RSAbstractArchive archive, String name, boolean flag, byte dummy) {
        // Only the first call does any work. If loadData throws, initStarted stays true and loaded
        // stays false, so the load is not attempted again.
        if(!this.initStarted) {
            this.loaded = false;
            this.initStarted = true;
            System.nanoTime();
            // The group id and file id come from the landscape index and the given name. The file
            // id is passed on to loadData.
            int groupId = RSAbstractArchive.getGroupId(archive, WorldMapArchiveIndex.LANDSCAPE_INDEX.id, (byte)-99);
            int fileId = RSAbstractArchive.getFileId(archive, groupId, name, (byte)77);
            RSBuffer landscapeBuffer = new RSBuffer(archive.getFile(WorldMapArchiveIndex.LANDSCAPE_INDEX.id, name, -1324200381));
            RSBuffer objectBuffer = new RSBuffer(archive.getFile(WorldMapArchiveIndex.OBJECT_INDEX.id, name, -198419939));
            System.nanoTime();
            System.nanoTime();
            this.mapData = new ComponentUpdater();

            // An IllegalStateException from loadData ends the load at this point, leaving regions,
            // origin and sizes unset.
            try {
                ComponentUpdater.loadData(this.mapData, landscapeBuffer, objectBuffer, fileId, flag, -1315466009);
            } catch (IllegalStateException e) {
                return;
            }

            this.mapData.getOriginPlane((byte)-23);
            this.mapData.getOriginX(2040086306);
            this.mapData.getOriginY(-1028869615);
            // The origin is the minimum region corner times 64. Example: minX 50 and maxX 59 give
            // originX 3200, mapWidth 640 and regionCountX 10.
            this.originX = this.mapData.getMinX(1885021686) * 64;
            this.originY = this.mapData.getMinY(1701617392) * 64;
            this.mapWidth = (this.mapData.getMaxX((byte)10) - this.mapData.getMinX(-1534584375) + 1) * 64;
            this.mapHeight = (this.mapData.getMaxY((byte)84) - this.mapData.getMinY(1701617392) + 1) * 64;
            int regionCountX = this.mapData.getMaxX((byte)73) - this.mapData.getMinX(2014295796) + 1;
            int regionCountY = this.mapData.getMaxY((byte)99) - this.mapData.getMinY(1701617392) + 1;
            System.nanoTime();
            System.nanoTime();
            // The shared sprite cache is reset before any new region objects are built.
            SpriteSource2.sharedCache.reset();
            this.regions = new SpriteSource2[regionCountX][regionCountY];
            Iterator entryIterator = this.mapData.regionEntries.iterator();

            int indexX;
            // Each entry is placed at its region coordinates minus the minimums. A later entry
            // with the same coordinates replaces an earlier one.
            while(entryIterator.hasNext()) {
                WorldMapRegionEntry entry = (WorldMapRegionEntry)entryIterator.next();
                int regionX = entry.regionX;
                int regionY = entry.regionY;
                indexX = regionX - this.mapData.getMinX(1465937977);
                int indexY = regionY - this.mapData.getMinY(1701617392);
                this.regions[indexX][indexY] = new SpriteSource2(regionX, regionY, WorldMapAreaData.getScaleOf(this.mapData, -95461746), this.iconDefinitions);
                this.regions[indexX][indexY].initFromEntry(entry, this.mapData.defaultUnderlay, (byte)-60);
            }

            // Regions without an entry get the map's default overlay and underlay
            for(indexX = 0; indexX < regionCountX; ++indexX) {
                for(int indexY = 0; indexY < regionCountY; ++indexY) {
                    if(this.regions[indexX][indexY] == null) {
                        // A default tile's base coordinates are recovered by adding minX and minY
                        // back to the grid indices.
                        this.regions[indexX][indexY] = new SpriteSource2(indexX + this.mapData.getMinX(1609747189), this.mapData.getMinY(1701617392) + indexY, WorldMapAreaData.getScaleOf(this.mapData, -583937679), this.iconDefinitions);
                        this.regions[indexX][indexY].initDefaults(this.mapData.defaultOverlay, this.mapData.defaultUnderlay, -588244452);
                    }
                }
            }

            System.nanoTime();
            System.nanoTime();
            // The background is optional. Without it, backgroundSprite stays null and drawIcons
            // draws nothing.
            if(archive.hasFile(WorldMapArchiveIndex.BACKGROUND_INDEX.id, name, (short)-13308)) {
                byte[] backgroundBytes = archive.getFile(WorldMapArchiveIndex.BACKGROUND_INDEX.id, name, -559303991);
                this.backgroundSprite = SpriteDecoder.decodeSprite(backgroundBytes, (byte)76);
            }

            System.nanoTime();
            // The archive is released and cleared only after every file has been read. loaded is
            // set last, so isLoaded reports true only once the grid and background are in place.
            archive.release((byte)36);
            archive.clear((byte)-54);
            this.loaded = true;
        }

    }

    @ObfuscatedName("az")
    @ObfuscatedSignature(signature = "(IIIIIIIIS)V", garbageValue = "227")
    public final void drawMap(int left,
                              int top,
                              int right,
                              int bottom,
                              int screenLeft,
                              int screenTop,
                              int screenRight,
                              int screenBottom,
                              short dummy) {
        // The rasterizer's target and clip are saved because region preparation runs between this
        // save and the restore below. Whatever target preparation leaves behind is replaced before
        // anything is drawn.
        int[] savedPixels = Rasterizer2D.pixels;
        int savedWidth = Rasterizer2D.width;
        int savedHeight = Rasterizer2D.height;
        float[] savedDepthBuffer = Rasterizer2D.depthBuffer;
        int[] savedClip = new int[4];
        Rasterizer2D.getClip(savedClip);
        WorldMapArea bounds = this.computeRegionBounds(left, top, right, bottom, -1071029834);
        float zoom = this.getZoom(screenRight - screenLeft, right - left, 1913413570);
        // The zoom is rounded up to give a cache key. Zoom 1.5 and zoom 2.0 both map to key 2, so
        // they share one sprite cache, created and initialised only the first time that key is
        // seen.
        int zoomKey = (int)Math.ceil((double)zoom);
        this.zoomLevel = zoomKey;
        if(!this.renderCache.containsKey(Integer.valueOf(zoomKey))) {
            WorldMapSpriteCache spriteCache = new WorldMapSpriteCache(zoomKey);
            spriteCache.init((byte)74);
            this.renderCache.put(Integer.valueOf(zoomKey), spriteCache);
        }

        // These are inclusive last indices, covering the same range as the exclusive bounds in the
        // drawing loop below.
        int lastRegionX = bounds.countX + bounds.startX - 1;
        int lastRegionY = bounds.countY + bounds.startY - 1;

        for(int regionX = bounds.startX; regionX <= lastRegionX; ++regionX) {
            for(int regionY = bounds.startY; regionY <= lastRegionY; ++regionY) {
                this.regions[regionX][regionY].prepare(zoomKey, (WorldMapSpriteCache)this.renderCache.get(Integer.valueOf(zoomKey)), this.overlayDefinitions, this.objectArchive, this.spriteArchive, 0.725);
            }
        }

        TrigTable.Rasterizer2D_replace(savedPixels, savedWidth, savedHeight, savedDepthBuffer);
        Rasterizer2D.Rasterizer2D_setClipArray(savedClip);
        // Drawing happens only after the target is restored. It uses the same placement formula as
        // getElementsInArea.
        int regionSize = (int)(64.0F * zoom);
        int pixelX = this.originX + left;
        int pixelY = top + this.originY;

        for(int regionX = bounds.startX; regionX < bounds.startX + bounds.countX; ++regionX) {
            for(int regionY = bounds.startY; regionY < bounds.startY + bounds.countY; ++regionY) {
                this.regions[regionX][regionY].draw(screenLeft + regionSize * (64 * this.regions[regionX][regionY].baseX - pixelX) / 64, screenBottom - regionSize * (64 * this.regions[regionX][regionY].baseY - pixelY + 64) / 64, regionSize, -1466626269);
            }
        }

    }

    @ObfuscatedName("kx")
    public int getOriginY() {
        return this.originY;
    }

    @Override
    public WorldMapRegion[][] getMapRegions() {
        // Returns the grid itself, which is null before a load succeeds.
        return this.regions;
    }

    @ObfuscatedSignature(signature = "([Lvi;Ljava/util/HashMap;Lpq;Lpq;)V")
    public WorldMapData2(SyncStateType[] overlayDefinitions, HashMap iconDefinitions, RSAbstractArchive objectArchive, RSAbstractArchive spriteArchive) {
        // Only renderCache is created here. regions, mapData and elementsByLayer stay null until
        // load or an index rebuild.
        this.renderCache = new HashMap();
        this.initStarted = false;
        this.zoomLevel = 0;
        this.loaded = false;
        this.overlayDefinitions = overlayDefinitions;
        this.iconDefinitions = iconDefinitions;
        this.objectArchive = objectArchive;
        this.spriteArchive = spriteArchive;
    }

    @ObfuscatedName("cj")
    @ObfuscatedSignature(signature = "(Lln;B)V")
    public static void rebuildElementIndexOf(WorldMapData2 data, byte yes) {
        if(data == null) {
            data.rebuildElementIndex(yes);
        } else {
            if(data.elementsByLayer == null) {
                data.elementsByLayer = new HashMap();
            }

            // The existing map object is cleared and refilled rather than replaced, so a reference
            // held by getLayerElements callers sees the new contents.
            data.elementsByLayer.clear();

            for(int x = 0; x < data.regions.length; ++x) {
                if(yes >= 0) {
                    return;
                }

                for(int y = 0; y < data.regions[x].length; ++y) {
                    if(yes >= 0) {
                        return;
                    }

                    List elements = data.regions[x][y].getElements(1286016129);
                    Iterator iterator = elements.iterator();

                    while(iterator.hasNext()) {
                        if(yes >= 0) {
                            return;
                        }

                        AbstractLocationEntity element = (AbstractLocationEntity)iterator.next();
                        if(element.isIconVisible(-2101519866)) {
                            int layer = element.getLayer(468922444);
                            // Example: visible elements on layers 3, 3 and 5 produce 3 mapped to
                            // two elements and 5 mapped to one. Regions are walked column by
                            // column, so each list keeps that order.
                            if(!data.elementsByLayer.containsKey(Integer.valueOf(layer))) {
                                LinkedList list = new LinkedList();
                                list.add(element);
                                data.elementsByLayer.put(Integer.valueOf(layer), list);
                            } else {
                                List existing = (List)data.elementsByLayer.get(Integer.valueOf(layer));
                                existing.add(element);
                            }
                        }
                    }
                }
            }

        }
    }

    @ObfuscatedName("pw")
    @ObfuscatedSignature(signature = "(Lln;I)Z")
    public static boolean isDataLoaded(WorldMapData2 data, int dummy) {
        // For a non-null map this reports loaded, which becomes true only at the end of a load
        // that succeeded.
        return data == null?data.isInitStarted(dummy):data.loaded;
    }
}

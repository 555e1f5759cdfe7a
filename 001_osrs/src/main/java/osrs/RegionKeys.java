/*
 * Caches decoded texture pixels for the renderer, evicting the entry at the head of its usage
 * queue when no free slot remains. The constructor decodes one entry per file in group 0 of the
 * index archive. Pixel data is loaded lazily from the sprite archive in loadTexture, which also
 * marks each entry dirty so that refreshTextures later refreshes the referenced ones. Changing the
 * brightness unloads every entry and empties the queue, so later loads receive the new value. The
 * TextureProvider methods near the end wrap the internal ones.
 */
package osrs;

import net.runelite.api.Texture;
import net.runelite.api.TextureProvider;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("hy")
public class RegionKeys implements ViewportNode, TextureProvider {

    @ObfuscatedName("je")
    static int[] palette;
    /**
     * Brightness handed to each entry's load; applyBrightness changes it and unloads all entries.
     */
    @ObfuscatedName("ad")
    double brightness = 1.0D;
    /**
     * Sprite archive that entries load pixels from, and whose file readiness getLoadedPercent
     * counts.
     */
    @ObfuscatedName("ae")
    @ObfuscatedSignature(signature = "Lpq;")
    RSAbstractArchive archive;
    /**
     * Usage order of loaded entries: loadTexture appends at the tail and eviction takes from the
     * head.
     */
    @ObfuscatedName("ah")
    @ObfuscatedSignature(signature = "Lpm;")
    RSNodeDeque recentlyUsed = new RSNodeDeque();
    /**
     * Size handed to each load; isSmall reports true only when it is 64.
     */
    @ObfuscatedName("an")
    @ObfuscatedGetter(intValue = -1652188377)
    int textureSize = 128;
    /**
     * Free cache slots: each new load uses one until none are left, after which each new load
     * evicts one entry instead; reset and resetTextures restore it from capacity.
     */
    @ObfuscatedName("ao")
    @ObfuscatedGetter(intValue = 1077343619)
    int availableSlots = 0;
    /**
     * Entries indexed directly by texture id; ids with no file in group 0 stay null.
     */
    @ObfuscatedName("ay")
    @ObfuscatedSignature(
            signature = "[Lgh;"
    )
    TextureEntry[] textures;
    /**
     * Slot limit copied into availableSlots on every reset.
     */
    @ObfuscatedGetter(intValue = 1827847465)
    @ObfuscatedName("az")
    int capacity;

    @ObfuscatedSignature(signature = "(Lpq;Lpq;IDI)V")
    public RegionKeys(RSAbstractArchive indexArchive, RSAbstractArchive spriteArchive, int capacity, double brightness, int textureSize) {
        this.archive = spriteArchive;
        this.capacity = capacity;
        this.availableSlots = this.capacity;
        this.brightness = brightness;
        this.textureSize = textureSize;
        // File ids of group 0; each id becomes the array slot of its decoded entry, so the array
        // is sized by the group's file count rather than by the number of ids.
        int[] fileIds = RSAbstractArchive.getGroupFileIds(indexArchive, 0, 1073037891);
        if (fileIds != null) {
            int count = fileIds.length;
            this.textures = new TextureEntry[ArchiveUtils.getGroupFileCount(indexArchive, 0, -544822818)];
            for (int i = 0; i < count; ++i) {
                RSBuffer buffer = new RSBuffer(indexArchive.takeFile(0, fileIds[i], (byte) 0));
                this.textures[fileIds[i]] = new TextureEntry(buffer);
            }
        } else {
            // With no file list the table is empty, and getLoadedPercent then reports 100.
            this.textures = new TextureEntry[0];
        }

        // configure sets capacity and free slots to 128, replacing the capacity stored above.
        this.configure(indexArchive, spriteArchive, capacity, brightness, textureSize);
    }

    /**
     * Reads the entry's flag directly, so the id must be in range and its entry present.
     */
    @Override
    @ObfuscatedName("ad")
    @ObfuscatedSignature(signature = "(II)Z", garbageValue = "2035255062")
    public boolean isTranslucent(int textureId, int unused) {
        return this.textures[textureId].translucent;
    }

    /**
     * Forwards to the client's drawAboveOverheads callback; refreshTextures calls it after each
     * pass.
     */
    @ObfuscatedName("ae")
    public void drawAboveOverheads2(int seed) {
        client.clientApi.getCallbacks().drawAboveOverheads();
    }

    /**
     * Stores the value first, then resetTextures unloads every entry so the next loadTexture
     * passes the new brightness to load.
     */
    @ObfuscatedName("ah")
    public void applyBrightness(double brightness) {
        this.brightness = brightness;
        resetTextures(this, -1574012703);
    }

    /**
     * Unlike resetTextures this calls reset on each entry rather than unload; both start a fresh
     * queue and restore every slot.
     */
    @ObfuscatedName("aj")
    public void reset(int seed) {
        for (int i = 0; i < this.textures.length; ++i) {
            if (this.textures[i] != null) {
                this.textures[i].reset();
            }
        }

        this.recentlyUsed = new RSNodeDeque();
        this.availableSlots = this.capacity;
    }

    /**
     * Depends only on the shared size, so the answer is the same for every id.
     */
    @Override
    @ObfuscatedName("an")
    @ObfuscatedSignature(signature = "(II)Z", garbageValue = "-126931967")
    public boolean isSmall(int textureId, int unused) {
        return this.textureSize == 64;
    }

    /**
     * Missing entries yield 0 rather than failing.
     */
    @Override
    @ObfuscatedName("ao")
    @ObfuscatedSignature(signature = "(II)I", garbageValue = "667540605")
    public int getColor(int textureId, int unused) {
        return this.textures[textureId] != null ? this.textures[textureId].defaultColor : 0;
    }

    /**
     * Refreshes only entries that are referenced (refCount non-zero) and were handed out by
     * loadTexture since the last pass, then marks them clean.
     */
    @ObfuscatedName("ax")
    @ObfuscatedSignature(signature = "(II)V", garbageValue = "-1451779619")
    public void refreshTextures(int seed, int unused) {
        for (int i = 0; i < this.textures.length; ++i) {
            TextureEntry texture = this.textures[i];
            if (texture != null && texture.refCount != 0 && texture.dirty) {
                texture.refresh(seed);
                texture.dirty = false;
            }
        }

        this.drawAboveOverheads2(seed);
    }

    /**
     * Share of all file ids referenced by entries that the sprite archive reports ready, in
     * integer percent: 9 of 12 ready gives 900 / 12 = 75, and 5 of 7 gives 71. An empty table
     * gives 100, while entries with no file ids at all give 0.
     */
    @ObfuscatedName("ay")
    @ObfuscatedSignature(signature = "(B)I", garbageValue = "-70")
    public int getLoadedPercent(byte seed) {
        if (this.textures.length == 0) {
            return 100;
        } else {
            int total = 0;
            int loaded = 0;
            TextureEntry[] entries = this.textures;

            for (int i = 0; i < entries.length; ++i) {
                TextureEntry texture = entries[i];
                if (texture != null && texture.fileIds != null) {
                    total += texture.fileIds.length;
                    int[] ids = texture.fileIds;
                    for (int j = 0; j < ids.length; ++j) {
                        int id = ids[j];
                        if (this.archive.isFileReady(id, -907088043)) {
                            ++loaded;
                        }
                    }
                }
            }

            if (total == 0) {
                return 0;
            } else {
                return loaded * 100 / total;
            }
        }
    }

    /**
     * Returns cached pixels when present, otherwise loads them and takes a slot; null for an id
     * with no entry or a failed load. Every success queues the entry at the tail and marks it
     * dirty for the next refresh.
     */
    @Override
    @ObfuscatedName("az")
    @ObfuscatedSignature(signature = "(II)[I", garbageValue = "-294472347")
    public int[] loadTexture(int textureId, int unused) {
        TextureEntry texture = this.textures[textureId];
        if (texture != null) {
            // Already loaded: re-queued and marked dirty without touching the slot count.
            if (texture.pixels != null) {
                this.recentlyUsed.addLast(texture);
                texture.dirty = true;
                return texture.pixels;
            }

            boolean loaded = texture.load(this.brightness, this.textureSize, this.archive);
            if (loaded) {
                // With no free slot, the least recently used entry (the head of the queue) is
                // removed and unloaded to make room. Otherwise one free slot is used.
                if (this.availableSlots == 0) {
                    TextureEntry evicted = (TextureEntry) this.recentlyUsed.removeFirst();
                    evicted.unload();
                } else {
                    --this.availableSlots;
                }

                this.recentlyUsed.addLast(texture);
                texture.dirty = true;
                return texture.pixels;
            }
        }

        return null;
    }

    /**
     * Raw setters with no checks; configure calls both.
     */
    @ObfuscatedName("bh")
    public void setAvailableSlots(int slots) {
        this.availableSlots = slots;
    }

    @ObfuscatedName("bu")
    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    @ObfuscatedName("ky")
    @ObfuscatedSignature(signature = "()[Lgh;")
    public TextureEntry[] getTextureArray() {
        return this.textures;
    }

    /**
     * TextureProvider adapters delegate to the internal methods, passing the constant each one
     * takes; unknown ids give colour 0 here.
     */
    @Override
    public int getDefaultColor(int textureId) {
        return getColor(textureId, 667540605);
    }

    @Override
    public void setBrightness(double brightness) {
        applyBrightness(brightness);
    }

    @Override
    public int[] load(int textureId) {
        return loadTexture(textureId, -294472347);
    }

    @Override
    public double getBrightness() {
        return this.brightness;
    }

    @Override
    public Texture[] getTextures() {
        return getTextureArray();
    }


    /**
     * Sets capacity and free slots to 128; the constructor calls it last.
     */
    @ObfuscatedName("tm")
    @ObfuscatedSignature(signature = "(Lpq;Lpq;IDI)V")
    public void configure(RSAbstractArchive indexArchive, RSAbstractArchive spriteArchive, int capacity, double brightness, int textureSize) {
        this.setCapacity(128);
        this.setAvailableSlots(128);
    }

    /**
     * Empties both the NPC definition cache and the NPC model cache.
     */
    @ObfuscatedName("aq")
    @ObfuscatedSignature(signature = "(I)V", garbageValue = "1398740013")
    public static void clearCaches(int seed) {
        NpcDefinition.definitionCache.clear();
        NpcDefinition.modelCache.clear();
    }

    /**
     * 2 when hiDpi is set, otherwise 1.
     */
    @ObfuscatedName("in")
    @ObfuscatedSignature(signature = "(I)I", garbageValue = "-1509989655")
    static int getDisplayScale(int seed) {
        return client.hiDpi ? 2 : 1;
    }

    /**
     * Unloads every present entry, then starts an empty queue and restores all slots, so nothing
     * is left queued for eviction.
     */
    @ObfuscatedName("kl")
    @ObfuscatedSignature(signature = "(Lhy;I)V")
    public static void resetTextures(RegionKeys regionKeys, int seed) {
        if (regionKeys == null) {
            regionKeys.reset(seed);
        } else {
            for (int i = 0; i < regionKeys.textures.length; ++i) {
                if (regionKeys.textures[i] != null) {
                    regionKeys.textures[i].unload();
                }
            }

            regionKeys.recentlyUsed = new RSNodeDeque();
            regionKeys.availableSlots = regionKeys.capacity;
        }
    }


}

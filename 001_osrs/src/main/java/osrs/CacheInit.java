/*
 * Chooses the on-disk cache directory and opens its data file, master index and numbered index
 * files into static holders. It also provides a memoized definition lookup, a bit reversal, three
 * script opcodes that query client.accessTable, and a detail-level test. initCacheFiles stores
 * indexCount and cacheId first because the folder names and the index array built later read them.
 */
package osrs;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("bx")
public class CacheInit {

    static {
        // Keep ImageIO from using a disk cache.
        ImageIO.setUseCache(false);
    }

    @ObfuscatedName("fo")
    @ObfuscatedSignature(
        signature = "Lth;"
    )
    static CacheStage cacheStage;

    @ObfuscatedName("gr")
    @ObfuscatedGetter(
        intValue = -2093912385
    )
    static int counter;

    @ObfuscatedName("jl")
    @ObfuscatedSignature(
        signature = "Ldz;"
    )
    static NpcTable npcTable;

    @ObfuscatedName("ah")
    @ObfuscatedSignature(
        signature = "(II)Ljc;",
        garbageValue = "-1834814068"
    )
    public static Definition getOverlay(int id, int dummy) {
        // A miss builds the definition once and caches it, even when the archive has no data for
        // the id, so later calls for the same id return the same object.
        Definition definition = (Definition)Definition.cachedDefinitions.get(id);
        if(definition != null) {
            return definition;
        } else {
            byte[] data = Definition.archive.takeFile(33, id, (byte) 0);
            definition = new Definition();
            definition.id = id;
            if(data != null) {
                definition.decode(new RSBuffer(data), 163483323);
            }

            Definition.cachedDefinitions.put(definition, id);
            return definition;
        }
    }

    @ObfuscatedName("ax")
    @ObfuscatedSignature(
        signature = "(III)I",
        garbageValue = "-1094768085"
    )
    public static int reverseBits(int value, int bitCount, int dummy) {
        // Copies the low bitCount bits of value into result in reverse order. Higher bits are
        // ignored, and a bitCount of 0 or less returns 0. With value 6 (binary 110) and bitCount
        // 3, result steps through 0, 1 and 3, giving 011.
        int result = 0;

        for(int i = 0; i < bitCount; ++i) {
            result = result << 1 | value & 1;
            value >>>= 1;
        }

        return result;
    }

    @ObfuscatedName("ay")
    @ObfuscatedSignature(
        signature = "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IIB)V",
        garbageValue = "1"
    )
    public static void initCacheFiles(String cacheName, String cacheVariant, String folderName, int cacheId, int indexCount, byte dummy) throws IOException {
        // A non-empty variant is appended after a hyphen, so "game" with "test" gives "game-test";
        // a null or empty variant leaves the name as it is.
        if(cacheVariant != null && !cacheVariant.isEmpty()) {
            cacheName = cacheName + "-" + cacheVariant;
        }
        
        Config.indexCount = indexCount;
        PlayerSlot.cacheId = cacheId;

        try {
            OsInfo.pendingName = System.getProperty("os.name");
        } catch (Exception e) {
            OsInfo.pendingName = "Unknown";
        }

        OsNameLower.osNameLower = OsInfo.pendingName.toLowerCase();

        // Home comes from the first source that has a value: the custom user-home property, then
        // user.home, then USERPROFILE on Windows or HOME elsewhere, and otherwise "~/". Each
        // lookup catches exceptions, so a failure falls through to the next source.
        UserHome.userHomeDirectory = null;
        try {
            UserHome.userHomeDirectory = System.getProperty("jagex.userhome");
        } catch (Exception ignored) {
        }


        if (UserHome.userHomeDirectory == null) {
            try {
                UserHome.userHomeDirectory = System.getProperty("user.home");
            } catch (Exception ignored) {
            }
        }

        if (UserHome.userHomeDirectory != null) {
            UserHome.userHomeDirectory = UserHome.userHomeDirectory + "/";
        }

        try {
            if (OsNameLower.osNameLower.startsWith("win")) {
                if (UserHome.userHomeDirectory == null)
                    UserHome.userHomeDirectory = client.getEnvironmentVariable("USERPROFILE");
            } else if (UserHome.userHomeDirectory == null) {
                UserHome.userHomeDirectory = client.getEnvironmentVariable("HOME");
            }

            if (UserHome.userHomeDirectory != null)
                UserHome.userHomeDirectory = UserHome.userHomeDirectory + "/";
        } catch (Exception ignored) {
        }

        if (UserHome.userHomeDirectory == null) {
            UserHome.userHomeDirectory = "~/";
        }

        CachePaths.cacheLocations = new String[] {"c:/rscache/", "/rscache/", "c:/windows/", "c:/winnt/", "c:/", UserHome.userHomeDirectory, "/tmp/", ""};
        // Both folder names include cacheId, so different ids use separate directories.
        CacheFolderNames.cacheDirectoryNames = new String[] {".jagex_cache_" + PlayerSlot.cacheId, ".file_store_" + PlayerSlot.cacheId};

        // Makes up to four attempts, each passing its attempt number to findCacheDirectory. The
        // search ends on a directory whose files all pass isWritable, including an empty one,
        // while a failing file moves on to the next attempt. A null from listFiles stops on that
        // directory, and after four failures the last directory is kept.
        search:
        for (int i = 0; i < 4; ++i) {
            CacheDirectory.directory = CacheDirFinder.findCacheDirectory(cacheName, folderName, i, 2060354283);
            if (!CacheDirectory.directory.exists()) {
                CacheDirectory.directory.mkdirs();
            }

            File[] files = CacheDirectory.directory.listFiles();
            if (files == null) {
                break;
            }

            File[] entries = files;
            int index = 0;

            while (true) {
                if (index >= entries.length) {
                    break search;
                }

                File file = entries[index];
                if (!CacheFileChecker.isWritable(file, false, (byte) 48)) {
                    break;
                }

                ++index;
            }
        }

        CacheCleaner.cleanDirectory(CacheDirectory.directory, (byte) -38);
        CacheVersionChecker.checkVersion((short) -5635);
        // The size limits are 1048576000 bytes (1000 × 1048576) for the data file and 1048576
        // bytes for the master index and for each numbered index.
        CacheDirectory.dataFile = new CacheFile(new FileHandle(FileUtils.getFile("main_file_cache.dat2", (byte) 7), "rw", 1048576000L), 5200, 0);
        CacheDirectory.masterIndexFile = new CacheFile(new FileHandle(FileUtils.getFile("main_file_cache.idx255", (byte) -21), "rw", 1048576L), 6000, 0);

        IndexFileStore.indexFiles = new CacheFile[Config.indexCount];
        // Opens one file per index, from main_file_cache.idx0 through idx(indexCount - 1).
        for (int i = 0; i < Config.indexCount; ++i) {
            IndexFileStore.indexFiles[i] = new CacheFile(new FileHandle(FileUtils.getFile("main_file_cache.idx" + i, (byte) -44), "rw", 1048576L), 6000, 0);
        }
    }

    @ObfuscatedName("bw")
    @ObfuscatedSignature(
        signature = "(ILdm;ZB)I",
        garbageValue = "-56"
    )
    static int runPlayerQueryOp(int opcode, Script script, boolean secondary, byte dummy) {
        // ScriptFrame.resetStateCode is the stack pointer into IntStack.timeValues. Each branch
        // pops a key id by pre-decrement, then pushes 1 or 0 at the old top, so the pointer ends
        // where it started. Returns 1 when the opcode is handled here and 2 for any other opcode,
        // which leaves the stack untouched.
        if(opcode == 3500) {
            int id = IntStack.timeValues[--ScriptFrame.resetStateCode];
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = AccessCheck.isKeyToggledStatic(client.accessTable, id, (byte) 8)?1:0;
            return 1;
        } else if(opcode == 3501) {
            int id = IntStack.timeValues[--ScriptFrame.resetStateCode];
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = client.accessTable.isKeyPressed(id, (byte) 0)?1:0;
            return 1;
        } else if(opcode == 3502) {
            int id = IntStack.timeValues[--ScriptFrame.resetStateCode];
            IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = client.accessTable.isKeyHeld(id, (byte) 4)?1:0;
            return 1;
        } else {
            return 2;
        }
    }

    @ObfuscatedName("oj")
    @ObfuscatedSignature(
        signature = "(I)Z",
        garbageValue = "716080260"
    )
    public static boolean isHighDetailMode(int dummy) {
        // Levels 2 and above count as high detail; 0 and 1 do not.
        return client.detailLevel >= 2;
    }
}

/*
 * Holds one index of a game data cache and tracks, group by group, whether each group's bytes are
 * present and valid. The index table first comes in through onResourceLoaded or handleFileData,
 * where it is checked against expectedCrc and expectedVersion. It then goes to setIndexData, and
 * prefetchAll queues a cacheStore read for every non-empty group on the shared ResourceThread
 * queue. Each returned group is checked by CRC32 and a two-byte version trailer, which sets
 * fileReady, and loadState reaches 1 once the group recorded in currentFileIndex has come back.
 * The same class also carries static helpers: a world-map script opcode handler, a minimap
 * renderer, and byte wrapping and decompression helpers.
 */
package osrs;

import java.util.zip.CRC32;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ok")
public class RSCacheIndex extends RSAbstractArchive {
	/**
	 * Set once in the static block from desiredAssertionStatus; it gates the empty-slot assertion
	 * in onResourceLoaded.
	 */
	@ObfuscatedName("we")
	public static final boolean assertionsDisabled;
	/**
	 * One CRC32 shared by every instance; each use resets and reads it inside synchronized(crc),
	 * so concurrent checks cannot mix their input.
	 */
	@ObfuscatedName("as")
	static CRC32 crc;
	/**
	 * Last group queued by prefetchAll, or -1 when nothing was queued. When a non-stash load of
	 * this group arrives in onResourceLoaded, loadState becomes 1 whether or not that group passes
	 * its checks.
	 */
	@ObfuscatedName("aa")
	@ObfuscatedGetter(
		intValue = 1727520787
	)
	int currentFileIndex;
	/**
	 * When true, a group that fails its CRC or version check is requested again from storage even
	 * if the caller did not ask to stash it.
	 */
	@ObfuscatedName("ac")
	boolean reportErrors;
	/**
	 * In onResourceLoaded, data from this provider is handled as index table data, not as a group.
	 * When it is non-null, requestIndex reads the index through it.
	 */
	@ObfuscatedName("ae")
	@ObfuscatedSignature(
		signature = "Lsh;"
	)
	ArchiveProvider remoteStore;
	/**
	 * Stored by requestIndex; index data whose header version differs is requested again from
	 * storage.
	 */
	@ObfuscatedName("af")
	@ObfuscatedGetter(
		intValue = 2065943831
	)
	int expectedVersion;
	/**
	 * With loadState 2, this makes getProgress report 100.
	 */
	@ObfuscatedName("ak")
	boolean lazyMode;
	@ObfuscatedName("al")
	boolean validateOnLoad;
	/**
	 * Local store of groups: handleFileData writes groups here and loadGroup reads them back once
	 * fileReady marks them. When it is null, prefetchAll marks the index loaded at once.
	 */
	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "Lsh;"
	)
	ArchiveProvider cacheStore;
	/**
	 * CRC32 value that the raw, still-compressed index bytes must match in onResourceLoaded; a
	 * mismatch leads to a re-request.
	 */
	@ObfuscatedName("aq")
	@ObfuscatedGetter(
		intValue = -1014943143
	)
	int expectedCrc;
	/**
	 * 0 when built, 1 once fully loaded (isLoaded, getProgress), 2 after resetState. It is
	 * volatile, so a write on one thread is seen by readers on others.
	 */
	@ObfuscatedName("at")
	@ObfuscatedGetter(
		intValue = 1662195143
	)
	volatile int loadState;
	/**
	 * One flag per group, true once the group's cached bytes pass the CRC and version check or
	 * have just been written to cacheStore. It stays null until prefetchAll or startPrefetch sizes
	 * it to groups.length.
	 */
	@ObfuscatedName("au")
	volatile boolean[] fileReady;
	/**
	 * Connection used for group requests, download percentages and reordering pending requests.
	 */
	@ObfuscatedName("av")
	@ObfuscatedSignature(
		signature = "Lpa;"
	)
	CacheServerConnection storage;
	/**
	 * This index's id; it is used in every request and, when it is from 0 to 20, as this index's
	 * slot in client.cacheIndexes.
	 */
	@ObfuscatedName("ax")
	@ObfuscatedGetter(
		intValue = 2139342699
	)
	int indexId;

	static {
		assertionsDisabled = !RSCacheIndex.class.desiredAssertionStatus();
		crc = new CRC32();
	}

	/**
	 * The field defaults are set first and then overwritten by the arguments. After that the index
	 * registers with the storage connection, and only then is it placed in the client's index
	 * table.
	 */
	@ObfuscatedSignature(
		signature = "(Lsh;Lsh;Lpa;IZZZZZ)V"
	)
	public RSCacheIndex(ArchiveProvider cacheStore, ArchiveProvider remoteStore, CacheServerConnection storage, int id, boolean releaseGroups, boolean releaseFiles, boolean reportErrors, boolean lazyMode, boolean validateOnLoad) {
		super(releaseGroups, releaseFiles);
		this.currentFileIndex = -1;
		this.reportErrors = false;
		this.lazyMode = false;
		this.validateOnLoad = false;
		this.loadState = 0;
		this.cacheStore = cacheStore;
		this.remoteStore = remoteStore;
		this.indexId = id;
		this.reportErrors = reportErrors;
		this.lazyMode = lazyMode;
		this.validateOnLoad = validateOnLoad;
		this.storage = storage;
		CacheServerConnection.registerIndex(this.storage, this, this.indexId, (byte) 0);
		this.registerWithClient(cacheStore, remoteStore, storage, id, releaseGroups, releaseFiles, reportErrors);
	}

	/**
	 * Returns 100 when the group is already held in memory or its cached copy is marked ready.
	 * Otherwise it returns the connection's download percentage for this group; getPercentLoaded
	 * adds these up.
	 */
	@Override
	@ObfuscatedName("ac")
	@ObfuscatedSignature(
		signature = "(IB)I",
		garbageValue = "-78"
	)
	int getGroupLoadPercent(int fileIndex, byte dummy) {
		return this.groups[fileIndex] != null ? 100 : (this.fileReady[fileIndex] ? 100 : CacheServerConnection.downloadPercent(this.storage, this.indexId, fileIndex, 1937824705));
	}

	/**
	 * Leaves the index as if it had zero groups. getPercentLoaded then returns 100, because no
	 * group adds to its total. getProgress returns 100 only if lazyMode is set.
	 */
	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "(S)V",
		garbageValue = "9665"
	)
	void resetState(short dummy) {
		this.loadState = 2;
		this.groupIds = new int[0];
		this.groupCrcs = new int[0];
		this.groupVersions = new int[0];
		this.fileCounts = new int[0];
		this.fileIds = new int[0][];
		this.groups = new Object[0];
		this.files = new Object[0][];
	}

	/**
	 * With isCompressed true, the bytes are index table data. Loading is refused once the index is
	 * already loaded; otherwise the data goes to remoteStore and the index is parsed and
	 * prefetched. With isCompressed false, the bytes are one group. It gets a version trailer, is
	 * written to cacheStore and marked ready, and is kept in memory when stash is set.
	 */
	@ObfuscatedName("ae")
	@ObfuscatedSignature(
		signature = "(I[BZZI)V",
		garbageValue = "-954013354"
	)
	void handleFileData(int fileIndex, byte[] data, boolean isCompressed, boolean stash, int dummy) {
		if (isCompressed) {
			if (this.loadState == 1) {
				throw new RuntimeException();
			}

			// A request with id 0 carrying the data is put at the front of the worker queue, ahead
			// of pending reads.
			if (this.remoteStore != null) {
				int id = this.indexId;
				ArchiveProvider provider = this.remoteStore;
				ReadArchive request = new ReadArchive();
				request.id = 0;
				request.indexId = id;
				request.data = data;
				request.provider = provider;
				synchronized(ResourceThread.requestQueue) {
					ResourceThread.requestQueue.addFirst(request);
				}

				synchronized(ResourceThread.queueLock) {
					// A zero idleTimeout is taken to mean no worker is running, so a new daemon
					// thread is started, which does not keep the JVM alive. Each queued request
					// resets the timeout to 600.
					if (ResourceThread.idleTimeout == 0) {
						ResourceThread.thread = new Thread(new ResourceThread());
						client.onLoaderThreadCreated(-1);
						ResourceThread.thread.setDaemon(true);
						ResourceThread.thread.start();
						ResourceThread.thread.setPriority(5);
					}

					ResourceThread.idleTimeout = 600;
				}
			}

			// Parsing must come before prefetchAll, because prefetchAll sizes fileReady from
			// groups.length and reads fileCounts.
			this.setIndexData(data, (byte) -70);
			prefetchAll(this, -2000674557);
		} else {
			// The last two bytes of a stored group hold its version.
			data[data.length - 2] = (byte)(this.groupVersions[fileIndex] >> 8);
			// Stores only the low 16 bits, big-endian. For example, version 258 gives the bytes 1
			// and 2, and onResourceLoaded reads them back as (1 << 8) | 2 = 258.
			data[data.length - 1] = (byte) this.groupVersions[fileIndex];
			if (this.cacheStore != null) {
				ResourceWriter.write(fileIndex, data, this.cacheStore, -419021337);
				this.fileReady[fileIndex] = true;
			}

			// The stashed copy still holds the version trailer. Arrays longer than 136 bytes are
			// wrapped, and shorter ones are stored as the array itself, as in wrapData.
			if (stash) {
				Object[] groups = this.groups;
				Object wrapped;
				if (data == null) {
					wrapped = null;
				} else if (data.length > 136) {
					ByteArrayWrapper wrapper = new ByteArrayWrapper();
					wrapper.storeBytes(data, 1357265283);
					wrapped = wrapper;
				} else {
					wrapped = data;
				}
				groups[fileIndex] = wrapped;
			}

		}
	}

	/**
	 * Reports 100 only once loaded, or in lazy mode after a reset. When groups exist but loading
	 * is not finished, it reports 99. Before that, it reports the download progress of this
	 * index's entry in the reference index, capped at 99. For example, a raw 100 becomes 99, so
	 * 100 always means loadState has reached 1 or the lazy case holds.
	 */
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(B)I",
		garbageValue = "0"
	)
	public int getProgress(byte dummy) {
		if (this.loadState == 1) {
			return 100;
		} else if (this.lazyMode && this.loadState == 2) {
			return 100;
		} else if (this.groups != null) {
			return 99;
		} else {
			int percent = CacheServerConnection.downloadPercent(this.storage, RSIndexType.reference.id, this.indexId, 1504854630);
			if (percent >= 100) {
				percent = 99;
			}

			return percent;
		}
	}

	/**
	 * The expected values must be stored before the request goes out, because the checks in
	 * onResourceLoaded compare the returned bytes against them. With no remoteStore, the index is
	 * requested from storage as entry indexId of the reference index.
	 */
	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(III)V",
		garbageValue = "-2080316251"
	)
	void requestIndex(int indexCrc, int indexVersion, int dummy) {
		this.expectedCrc = indexCrc;
		this.expectedVersion = indexVersion;
		if (this.remoteStore != null) {
			IndexRequests.requestFromStore(this.indexId, this.remoteStore, this, 1686167659);
		} else {
			CacheServerConnection.requestGroup(this.storage, this, RSIndexType.reference.id, this.indexId, this.expectedCrc, (byte) 0, true, -431426375);
		}

	}

	/**
	 * A group marked ready is read back from cacheStore. Otherwise, and also before fileReady
	 * exists, it is downloaded through storage with the group's expected CRC.
	 */
	@Override
	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "(IS)V",
		garbageValue = "20201"
	)
	void loadGroup(int fileIndex, short dummy) {
		if (this.cacheStore != null && this.fileReady != null && this.fileReady[fileIndex]) {
			IndexRequests.requestFromStore(fileIndex, this.cacheStore, this, 1442958615);
		} else {
			CacheServerConnection.requestGroup(this.storage, this, this.indexId, fileIndex, this.groupCrcs[fileIndex], (byte) 2, true, -2140838067);
		}

	}

	/**
	 * Each group with at least one file counts for 100 points, and empty groups are skipped. For
	 * example, three groups at 100, 50 and 0 give loaded 150 of total 300, which is 50. With no
	 * non-empty groups the result is 100.
	 */
	@ObfuscatedName("aq")
	@ObfuscatedSignature(
		signature = "(I)I",
		garbageValue = "187981839"
	)
	public int getPercentLoaded(int dummy) {
		int total = 0;
		int loaded = 0;

		int value;
		for (value = 0; value < this.groups.length; ++value) {
			if (this.fileCounts[value] > 0) {
				total += 100;
				loaded += this.getGroupLoadPercent(value, (byte) -78);
			}
		}

		if (total == 0) {
			return 100;
		} else {
			value = loaded * 100 / total;
			return value;
		}
	}

	/**
	 * True when the superclass finds a file id table for the group.
	 */
	@ObfuscatedName("as")
	@ObfuscatedSignature(
		signature = "(II)Z",
		garbageValue = "-1818002973"
	)
	public boolean hasGroup(int group, int dummy) {
		return RSAbstractArchive.getGroupFileIds(this, group, 1362478626) != null;
	}

	/**
	 * Allocates fileReady like prefetchAll, but it marks the index loaded when remoteStore is
	 * null. Otherwise it appends reads, at the back of the queue, for groups whose expected CRC is
	 * positive.
	 */
	@ObfuscatedName("at")
	void startPrefetch(int check) {
		this.fileReady = new boolean[this.groups.length];

		int group;
		for (group = 0; group < this.fileReady.length; ++group) {
			this.fileReady[group] = false;
		}

		if (this.remoteStore == null) {
			this.loadState = 1;
		} else {
			this.currentFileIndex = -1;

			for (group = 0; group < this.fileReady.length; ++group) {
				if (this.groupCrcs[group] > 0) {
					if (check >= 92727506) {
						return;
					}

					ArchiveProvider provider = this.cacheStore;
					ReadArchive request = new ReadArchive();
					request.id = 1;
					request.indexId = group;
					request.provider = provider;
					request.cacheIndex = this;
					synchronized(ResourceThread.requestQueue) {
						ResourceThread.requestQueue.append(request);
					}

					synchronized(ResourceThread.queueLock) {
						if (ResourceThread.idleTimeout == 0) {
							ResourceThread.thread = new Thread(new ResourceThread());
							client.onPrefetchThreadCreated(-1);
							ResourceThread.thread.setDaemon(true);
							ResourceThread.thread.start();
							ResourceThread.thread.setPriority(5);
						}

						ResourceThread.idleTimeout = 600;
					}

					this.indexId = group * -1626876343;
				}
			}

			if (this.expectedVersion * -1113752987 == -1) {
				this.loadState = 1;
			}
		}

	}

	/**
	 * Requires fileReady to be allocated first by prefetchAll or startPrefetch.
	 */
	@ObfuscatedName("au")
	@ObfuscatedSignature(
		signature = "(II)Z",
		garbageValue = "-1285921286"
	)
	public boolean isFileReady(int fileIndex, int dummy) {
		return this.fileReady[fileIndex];
	}

	/**
	 * The source provider decides how the bytes are read. Bytes from remoteStore are the index
	 * table: they are checked by whole-buffer CRC32, then the protocol byte, then the version, and
	 * any failed check re-requests the table from storage as entry indexId of index 255. Any other
	 * provider delivers a group with a two-byte version trailer.
	 */
	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "(Lsh;I[BZB)V",
		garbageValue = "-61"
	)
	void onResourceLoaded(ArchiveProvider provider, int group, byte[] data, boolean stash, byte dummy) {
		if (provider == this.remoteStore) {
			if (this.loadState == 1) {
				throw new RuntimeException();
			}

			if (data == null) {
				this.storage.requestGroup(this, 255, this.indexId, this.expectedCrc, (byte) 0, true);
			} else {
				int checksum;
				// The CRC is taken over the compressed bytes, before decompress.
				synchronized(crc) {
					crc.reset();
					crc.update(data, 0, data.length);
					checksum = (int) crc.getValue();
				}

				if (checksum != this.expectedCrc) {
					this.storage.requestGroup(this, 255, this.indexId, this.expectedCrc, (byte) 0, true);
				} else {
					RSBuffer buffer = new RSBuffer(decompress(data));
					int protocol = buffer.readUnsignedByte();
					// Protocols 5 to 7 are accepted; any other value throws, with protocol, index
					// and group in the message.
					if (protocol < 5 || protocol > 7) {
						throw new RuntimeException(protocol + "," + this.indexId + "," + group);
					}

					// Only protocol 6 and above carries a version.
					int version = 0;
					if (protocol >= 6) {
						version = buffer.readInt();
					}

					if (version != this.expectedVersion) {
						this.storage.requestGroup(this, 255, this.indexId, this.expectedCrc, (byte) 0, true);
					} else {
						// Parses the table and then queues every group, through checkAllLoaded and
						// prefetchAll.
						this.setData(data);
						this.checkAllLoaded();
					}
				}
			}
		} else {
			// This runs before any validation, so the arrival of the recorded last group completes
			// loading even if its bytes turn out bad.
			if (!stash && group == this.currentFileIndex) {
				this.loadState = 1;
			}

			// Two bytes or fewer cannot hold both a body and the version trailer, so such data is
			// treated as missing.
			if (data != null && data.length > 2) {
				int checksum;
				synchronized(crc) {
					crc.reset();
					// The last two bytes are left out because they hold the version, not content.
					crc.update(data, 0, data.length - 2);
					checksum = (int) crc.getValue();
				}

				// Big-endian trailer: for example, bytes 0x01 and 0x02 give 258, which must equal
				// the version in the parsed table.
				int groupVersion = (data[data.length - 2] & 255) << 8 | data[data.length - 1] & 255;
				if (checksum == this.groupCrcs[group] && groupVersion == this.groupVersions[group]) {
					this.fileReady[group] = true;
					if (stash) {
						// With assertions enabled, a group must not already be in memory when it
						// is stashed again.
						if (!assertionsDisabled && this.groups[group] != null) {
							throw new AssertionError();
						}

						this.groups[group] = wrapData(data, false);
					}

				} else {
					this.fileReady[group] = false;
					// Without reportErrors or stash, a bad cached group is only marked not ready;
					// a later loadGroup then downloads it, because fileReady is false.
					if (this.reportErrors || stash) {
						this.storage.requestGroup(this, this.indexId, group, this.groupCrcs[group], (byte) 2, stash);
					}

				}
			} else {
				this.fileReady[group] = false;
				if (this.reportErrors || stash) {
					this.storage.requestGroup(this, this.indexId, group, this.groupCrcs[group], (byte) 2, stash);
				}

			}
		}
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(I)Z",
		garbageValue = "-1720456553"
	)
	public boolean isLoaded(int dummy) {
		return this.loadState == 1;
	}

	/**
	 * Asks the connection to move this group's pending download to the front of its queue.
	 */
	@Override
	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "(II)V",
		garbageValue = "1455866633"
	)
	void prioritizeGroup(int group, int dummy) {
		CacheServerConnection.moveToFront(this.storage, this.indexId, group, 72025246);
	}

	@ObfuscatedName("bx")
	public void setFileName(String fileName) {
		this.setArchiveName(fileName, (byte) 1);
	}

	@ObfuscatedName("gd")
	public int getIndexId() {
		return this.indexId;
	}

	/**
	 * Re-runs prefetchAll, which resets every fileReady flag to false and re-queues the reads.
	 */
	@ObfuscatedName("ly")
	public void checkAllLoaded() {
		prefetchAll(this, -914427665);
	}

	/**
	 * Only id is used: indexes with ids outside 0 to 20 are not put in the client table.
	 */
	@ObfuscatedName("ng")
	@ObfuscatedSignature(
		signature = "(Lsh;Lsh;Lpa;IZZZ)V"
	)
	public void registerWithClient(ArchiveProvider cacheStore, ArchiveProvider remoteStore, CacheServerConnection storage, int id, boolean releaseGroups, boolean releaseFiles, boolean reportErrors) {
		if (id >= 0 && id < 21) {
			client.cacheIndexes[id] = this;
		}

	}

	@ObfuscatedName("pj")
	public void setData(byte[] data) {
		this.setIndexData(data, (byte) -32);
	}

	@ObfuscatedName("ao")
	public static byte[] decompress(byte[] data) {
		return Compression.decompress(data, (byte) 7);
	}

	/**
	 * Handles world-map script opcodes 6600 to 6640 and 6693 to 6699. Arguments are popped from
	 * IntStack.timeValues, whose top is tracked by ScriptFrame.resetStateCode. Results are pushed
	 * back there, and strings go onto IntStack.recentNames, tracked by
	 * CacheFileChecker.stringStackSize. Handled opcodes return 1 and any other opcode returns 2.
	 */
	@ObfuscatedName("bk")
	@ObfuscatedSignature(
		signature = "(ILdm;ZB)I",
		garbageValue = "1"
	)
	static int executeScriptOp(int opcode, Script script, boolean isCs1, byte dummy) {
		if (opcode == 6600) {
			int plane = CollisionFlags.inputState.plane;
			// Shifting right by 7 turns a local position into a tile, which the base adds to. For
			// example, x 1600 >> 7 = 12, so the result is baseX + 12.
			int tileX = (GameEngineHolder.localPlayer.x >> 7) + CollisionFlags.inputState.baseX;
			int tileY = (GameEngineHolder.localPlayer.y >> 7) + CollisionFlags.inputState.baseY;
			WorldMapView manager = ParamIntLookup.getSharedState(-752612347);
			manager.updateAreaAtTile(plane, tileX, tileY, true, -1551494790);
			return 1;
		} else if (opcode == 6601) {
			int areaId = IntStack.timeValues[--ScriptFrame.resetStateCode];
			String name = "";
			WorldMapView manager = ParamIntLookup.getSharedState(-752612347);
			WorldMapAreaData area = manager.findAreaById(areaId, 375796056);
			if (area != null) {
				name = WorldMapAreaData.getAltNameOf(area, 1516921793);
			}

			// Pushes an empty string when the area id is unknown.
			IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = name;
			return 1;
		} else if (opcode == 6602) {
			int areaId = IntStack.timeValues[--ScriptFrame.resetStateCode];
			WorldMapView manager = ParamIntLookup.getSharedState(-752612347);
			manager.setAreaById(areaId, -1364107327);
			return 1;
		} else if (opcode == 6603) {
			IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ParamIntLookup.getSharedState(-752612347).zoomToPercent((byte) -57);
			return 1;
		} else if (opcode == 6604) {
			int zoom = IntStack.timeValues[--ScriptFrame.resetStateCode];
			WorldMapView manager = ParamIntLookup.getSharedState(-752612347);
			manager.setZoomLevel(zoom, (byte) 36);
			return 1;
		} else if (opcode == 6605) {
			IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ParamIntLookup.getSharedState(-752612347).isLoadedFlag(1514325203) ? 1 : 0;
			return 1;
		} else if (opcode == 6606) {
			WorldCoord tile = new WorldCoord(IntStack.timeValues[--ScriptFrame.resetStateCode]);
			WorldMapView.setTargetTile(ParamIntLookup.getSharedState(-752612347), tile.x * -556958301, tile.y, (byte) 0);
			return 1;
		} else if (opcode == 6607) {
			WorldCoord tile = new WorldCoord(IntStack.timeValues[--ScriptFrame.resetStateCode]);
			WorldMapView.centerOnTileOf(ParamIntLookup.getSharedState(-752612347), tile.x * -556958301, tile.y, (byte) -18);
			return 1;
		} else if (opcode == 6608) {
			WorldCoord tile = new WorldCoord(IntStack.timeValues[--ScriptFrame.resetStateCode]);
			WorldMapView.centerOnAreaTileOf(ParamIntLookup.getSharedState(-752612347), tile.plane, tile.x * -556958301, tile.y, (byte) -86);
			return 1;
		} else if (opcode == 6609) {
			WorldCoord tile = new WorldCoord(IntStack.timeValues[--ScriptFrame.resetStateCode]);
			WorldMapView.centerOnAreaOf(ParamIntLookup.getSharedState(-752612347), tile.plane, tile.x * -556958301, tile.y, -2053353057);
			return 1;
		} else if (opcode == 6610) {
			IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ParamIntLookup.getSharedState(-752612347).getTileOriginX(-679471745);
			IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ParamIntLookup.getSharedState(-752612347).getTileOriginY((byte) -123);
			return 1;
		} else if (opcode == 6611) {
			int areaId = IntStack.timeValues[--ScriptFrame.resetStateCode];
			WorldMapAreaData area = ParamIntLookup.getSharedState(-752612347).findAreaById(areaId, -1604405794);
			if (area == null) {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
			} else {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = WorldMapAreaData.copyOf(area, (short) 326).toPacked((byte) 80);
			}

			return 1;
		} else if (opcode == 6612) {
			int areaId = IntStack.timeValues[--ScriptFrame.resetStateCode];
			WorldMapAreaData area = ParamIntLookup.getSharedState(-752612347).findAreaById(areaId, -1923389637);
			if (area == null) {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
			} else {
				// Area extents are stored in 64-unit blocks. For example, min 10 and max 12 give
				// (12 - 10 + 1) * 64 = 192.
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = (area.getMaxX((byte) 124) - area.getMinX(1683946586) + 1) * 64;
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = (area.getMaxY((byte) 45) - area.getMinY(1701617392) + 1) * 64;
			}

			return 1;
		} else if (opcode == 6613) {
			int areaId = IntStack.timeValues[--ScriptFrame.resetStateCode];
			WorldMapAreaData area = ParamIntLookup.getSharedState(-752612347).findAreaById(areaId, -2024810231);
			if (area == null) {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
			} else {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = area.getMinX(1767202477) * 64;
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = area.getMinY(1701617392) * 64;
				// The max bound is the last unit inside the last block. For example, max 12 gives
				// 12 * 64 + 63 = 831, while min 10 gives 640.
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = area.getMaxX((byte) 57) * 64 + 64 - 1;
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = area.getMaxY((byte) 97) * 64 + 64 - 1;
			}

			return 1;
		} else if (opcode == 6614) {
			int areaId = IntStack.timeValues[--ScriptFrame.resetStateCode];
			WorldMapAreaData area = ParamIntLookup.getSharedState(-752612347).findAreaById(areaId, 1962698047);
			if (area == null) {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
			} else {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = area.getPlane(-1892080025);
			}

			return 1;
		} else if (opcode == 6615) {
			WorldCoord find = WorldMapView.getTileAtOf(ParamIntLookup.getSharedState(-752612347), 455688264);
			if (find == null) {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
			} else {
				// Every coordinate x read from WorldCoord is scaled by the same constant before
				// use.
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = find.x * -556958301;
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = find.y;
			}

			return 1;
		} else if (opcode == 6616) {
			IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = WorldMapView.getActiveAreaId(ParamIntLookup.getSharedState(-752612347), 604187685);
			return 1;
		} else if (opcode == 6617) {
			WorldCoord tile = new WorldCoord(IntStack.timeValues[--ScriptFrame.resetStateCode]);
			WorldMapAreaData area = WorldMapView.getActiveAreaOf(ParamIntLookup.getSharedState(-752612347), (byte) 1);
			if (area == null) {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
				return 1;
			} else {
				// Two values are pushed either way; -1, -1 means no active area or nothing found
				// at the tile.
				int[] coords = area.findColorsAt(tile.plane, tile.x * -556958301, tile.y, (byte) -95);
				if (coords == null) {
					IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
					IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
				} else {
					IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = coords[0];
					IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = coords[1];
				}

				return 1;
			}
		} else if (opcode == 6618) {
			WorldCoord tile = new WorldCoord(IntStack.timeValues[--ScriptFrame.resetStateCode]);
			WorldMapAreaData area = WorldMapView.getActiveAreaOf(ParamIntLookup.getSharedState(-752612347), (byte) 1);
			if (area == null) {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
				return 1;
			} else {
				WorldCoord find = area.findPositionAt(tile.x * -556958301, tile.y, (short) 255);
				if (find == null) {
					IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
				} else {
					IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = find.toPacked((byte) 80);
				}

				return 1;
			}
		} else if (opcode == 6619) {
			// Two-argument ops drop the pointer by two and read upward. For example, pointer 5
			// becomes 3, the id is taken from slot 3 and the packed coordinate from slot 4.
			ScriptFrame.resetStateCode -= 2;
			int id = IntStack.timeValues[ScriptFrame.resetStateCode];
			WorldCoord tile = new WorldCoord(IntStack.timeValues[ScriptFrame.resetStateCode + 1]);
			SceneCamera.setCameraFocus(id, tile, false, (byte) 32);
			return 1;
		} else if (opcode == 6620) {
			ScriptFrame.resetStateCode -= 2;
			int id = IntStack.timeValues[ScriptFrame.resetStateCode];
			WorldCoord tile = new WorldCoord(IntStack.timeValues[ScriptFrame.resetStateCode + 1]);
			SceneCamera.setCameraFocus(id, tile, true, (byte) 32);
			return 1;
		} else if (opcode == 6621) {
			ScriptFrame.resetStateCode -= 2;
			int id = IntStack.timeValues[ScriptFrame.resetStateCode];
			WorldCoord tile = new WorldCoord(IntStack.timeValues[ScriptFrame.resetStateCode + 1]);
			WorldMapView manager = ParamIntLookup.getSharedState(-752612347);
			WorldMapAreaData area = manager.findAreaById(id, -1261681977);
			if (area == null) {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = 0;
			} else {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = area.hasElementAt(tile.plane, tile.x * -556958301, tile.y, 1477683437) ? 1 : 0;
			}

			return 1;
		} else if (opcode == 6622) {
			IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = WorldMapView.getRenderedWidth(ParamIntLookup.getSharedState(-752612347), 499937463);
			IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ParamIntLookup.getSharedState(-752612347).getRenderedHeight(-1999601051);
			return 1;
		} else if (opcode == 6623) {
			WorldCoord tile = new WorldCoord(IntStack.timeValues[--ScriptFrame.resetStateCode]);
			WorldMapAreaData area = ParamIntLookup.getSharedState(-752612347).findAreaAt(tile.plane, tile.x * -556958301, tile.y, (byte) 2);
			if (area == null) {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
			} else {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = WorldMapAreaData.getAreaId(area, (byte) 4);
			}

			return 1;
		} else if (opcode == 6624) {
			ParamIntLookup.getSharedState(-752612347).setZoomSteps(IntStack.timeValues[--ScriptFrame.resetStateCode], (byte) 52);
			return 1;
		} else if (opcode == 6625) {
			ParamIntLookup.getSharedState(-752612347).resetZoomSteps(1385461987);
			return 1;
		} else if (opcode == 6626) {
			ParamIntLookup.getSharedState(-752612347).setTickRate(IntStack.timeValues[--ScriptFrame.resetStateCode], (byte) 78);
			return 1;
		} else if (opcode == 6627) {
			WorldMapView.resetTickRate(ParamIntLookup.getSharedState(-752612347), (byte) -1);
			return 1;
		} else if (opcode == 6628) {
			// Script booleans are ints; only exactly 1 counts as true.
			boolean loop = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
			ParamIntLookup.getSharedState(-752612347).setIconAnimLoop(loop, (byte) 20);
			return 1;
		} else if (opcode == 6629) {
			int index = IntStack.timeValues[--ScriptFrame.resetStateCode];
			ParamIntLookup.getSharedState(-752612347).selectIcon(index, (byte) 21);
			return 1;
		} else if (opcode == 6630) {
			int index = IntStack.timeValues[--ScriptFrame.resetStateCode];
			ParamIntLookup.getSharedState(-752612347).setHighlightedIcons(index, 2019182763);
			return 1;
		} else if (opcode == 6631) {
			ParamIntLookup.getSharedState(-752612347).clearActiveIcons(65536);
			return 1;
		} else if (opcode == 6632) {
			boolean blocked = IntStack.timeValues[--ScriptFrame.resetStateCode] == 1;
			ParamIntLookup.getSharedState(-752612347).setInputBlocked(blocked, 220507953);
			return 1;
		} else if (opcode == 6633) {
			ScriptFrame.resetStateCode -= 2;
			int id = IntStack.timeValues[ScriptFrame.resetStateCode];
			boolean enable = IntStack.timeValues[ScriptFrame.resetStateCode + 1] == 1;
			WorldMapView.setDisabledIcon(ParamIntLookup.getSharedState(-752612347), id, enable, -1807632120);
			return 1;
		} else if (opcode == 6634) {
			ScriptFrame.resetStateCode -= 2;
			int id = IntStack.timeValues[ScriptFrame.resetStateCode];
			boolean visible = IntStack.timeValues[ScriptFrame.resetStateCode + 1] == 1;
			WorldMapView.setIconVisibilityOf(ParamIntLookup.getSharedState(-752612347), id, visible, 121136032);
			return 1;
		} else if (opcode == 6635) {
			IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = WorldMapView.isInputEnabled(ParamIntLookup.getSharedState(-752612347), 688799447) ? 1 : 0;
			return 1;
		} else if (opcode == 6636) {
			int iconId = IntStack.timeValues[--ScriptFrame.resetStateCode];
			IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ParamIntLookup.getSharedState(-752612347).isIconEnabled(iconId, 1897890849) ? 1 : 0;
			return 1;
		} else if (opcode == 6637) {
			int iconId = IntStack.timeValues[--ScriptFrame.resetStateCode];
			IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ParamIntLookup.getSharedState(-752612347).isIconHidden(iconId, -1555664169) ? 1 : 0;
			return 1;
		} else if (opcode == 6638) {
			ScriptFrame.resetStateCode -= 2;
			int iconId = IntStack.timeValues[ScriptFrame.resetStateCode];
			WorldCoord position = new WorldCoord(IntStack.timeValues[ScriptFrame.resetStateCode + 1]);
			WorldCoord nearest = ParamIntLookup.getSharedState(-752612347).findNearestIcon(iconId, position, 1968820504);
			if (nearest == null) {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
			} else {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = nearest.toPacked((byte) 80);
			}

			return 1;
		} else if (opcode == 6639) {
			AbstractLocationEntity icon = ParamIntLookup.getSharedState(-752612347).getFirstIcon(-206797207);
			if (icon == null) {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
			} else {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = icon.getElementId(468922444);
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = icon.coord.toPacked((byte) 80);
			}

			return 1;
		} else if (opcode == 6640) {
			AbstractLocationEntity icon = WorldMapView.getNextIconOf(ParamIntLookup.getSharedState(-752612347), (byte) 32);
			if (icon == null) {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
			} else {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = icon.getElementId(468922444);
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = icon.coord.toPacked((byte) 80);
			}

			return 1;
		} else if (opcode == 6693) {
			int id = IntStack.timeValues[--ScriptFrame.resetStateCode];
			MapElementDef element = AppletConfig.getMapElement(id, (byte) -73);
			// A missing label is pushed as an empty string, so the string stack always grows by
			// one.
			if (element.label == null) {
				IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = "";
			} else {
				IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = element.label;
			}

			return 1;
		} else if (opcode == 6694) {
			int id = IntStack.timeValues[--ScriptFrame.resetStateCode];
			MapElementDef element = AppletConfig.getMapElement(id, (byte) -40);
			IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = element.layer;
			return 1;
		} else if (opcode == 6695) {
			int id = IntStack.timeValues[--ScriptFrame.resetStateCode];
			MapElementDef element = AppletConfig.getMapElement(id, (byte) -8);
			if (element == null) {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
			} else {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = element.category;
			}

			return 1;
		} else if (opcode == 6696) {
			int id = IntStack.timeValues[--ScriptFrame.resetStateCode];
			MapElementDef element = AppletConfig.getMapElement(id, (byte) -111);
			if (element == null) {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
			} else {
				IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = element.spriteId;
			}

			return 1;
		} else if (opcode == 6697) {
			// Reads from the last map event stored in FontMetricsHolder.lastMapEvent.
			IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = FontMetricsHolder.lastMapEvent.elementId;
			return 1;
		} else if (opcode == 6698) {
			IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = FontMetricsHolder.lastMapEvent.origin.toPacked((byte) 80);
			return 1;
		} else if (opcode == 6699) {
			IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = FontMetricsHolder.lastMapEvent.destination.toPacked((byte) 80);
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * Resets fileReady to all false. With no cacheStore, the index is marked loaded at once.
	 * Otherwise it queues a cacheStore read at the front of the queue for each group with files
	 * and records the last one queued in currentFileIndex. If no group has files, currentFileIndex
	 * stays -1 and the index is loaded at once; otherwise onResourceLoaded completes loading when
	 * that group returns.
	 */
	@ObfuscatedName("ca")
	@ObfuscatedSignature(
		signature = "(Lok;I)V"
	)
	public static void prefetchAll(RSCacheIndex index, int check) {
		if (index == null) {
			index.startPrefetch(check);
		}

		index.fileReady = new boolean[index.groups.length];

		int group;
		for (group = 0; group < index.fileReady.length; ++group) {
			index.fileReady[group] = false;
		}

		if (index.cacheStore == null) {
			index.loadState = 1;
		} else {
			index.currentFileIndex = -1;

			for (group = 0; group < index.fileReady.length; ++group) {
				if (index.fileCounts[group] > 0) {
					if (check >= 92727506) {
						return;
					}

					ArchiveProvider provider = index.cacheStore;
					ReadArchive request = new ReadArchive();
					request.id = 1;
					request.indexId = group;
					request.provider = provider;
					request.cacheIndex = index;
					synchronized(ResourceThread.requestQueue) {
						ResourceThread.requestQueue.addFirst(request);
					}

					synchronized(ResourceThread.queueLock) {
						if (ResourceThread.idleTimeout == 0) {
							ResourceThread.thread = new Thread(new ResourceThread());
							client.onLoaderThreadCreated(-1);
							ResourceThread.thread.setDaemon(true);
							ResourceThread.thread.start();
							ResourceThread.thread.setPriority(5);
						}

						ResourceThread.idleTimeout = 600;
					}

					index.currentFileIndex = group;
				}
			}

			if (index.currentFileIndex == -1) {
				index.loadState = 1;
			}
		}

	}

	/**
	 * Clears the minimap sprite, then draws tiles 1 to 102 on both axes at 4 by 4 pixels each.
	 * Each row step is 2048 pixels, four rows of the 512-wide sprite, and each x step adds 4.
	 * Because the offset grows as y falls, higher y is drawn nearer the top. The plane above is
	 * drawn over a tile when its setting has bit 8.
	 */
	@ObfuscatedName("js")
	@ObfuscatedSignature(
		signature = "(II)V",
		garbageValue = "789896050"
	)
	static final void drawMinimap(int plane, int dummy) {
		int[] pixels = SpriteBounds.minimapSprite.pixels;
		int pixelCount = pixels.length;

		int value;
		for (value = 0; value < pixelCount; ++value) {
			pixels[value] = 0;
		}

		for (value = 1; value < 103; ++value) {
			int offset = (103 - value) * 2048 + 24628;

			for (int x = 1; x < 103; ++x) {
				if ((CollisionFlags.inputState.tileSettings[plane][x][value] & 24) == 0) {
					CollisionMap.drawMinimapTile(CollisionFlags.inputState.scene, pixels, offset, 512, plane, x, value);
				}

				if (plane < 3 && (CollisionFlags.inputState.tileSettings[plane + 1][x][value] & 8) != 0) {
					CollisionMap.drawMinimapTile(CollisionFlags.inputState.scene, pixels, offset, 512, plane + 1, x, value);
				}

				offset += 4;
			}
		}

		// Slightly randomised shades of grey and red for the tile decorations.
		value = (238 + (int)(Math.random() * 20.0D) - 10 << 16) + (238 + (int)(Math.random() * 20.0D) - 10 << 8) + (238 + (int)(Math.random() * 20.0D) - 10);
		int secondaryColor = 238 + (int)(Math.random() * 20.0D) - 10 << 16;
		// The decoration pass draws into the sprite through the renderer, not by writing pixels
		// directly as the first pass does.
		SpriteBounds.minimapSprite.bindAsTarget();

		int i;
		int j;
		for (i = 1; i < 103; ++i) {
			for (j = 1; j < 103; ++j) {
				if ((CollisionFlags.inputState.tileSettings[plane][j][i] & 24) == 0) {
					FriendManager.drawTileDecorations(plane, j, i, value, secondaryColor, (byte) 10);
				}

				if (plane < 3 && (CollisionFlags.inputState.tileSettings[plane + 1][j][i] & 8) != 0) {
					FriendManager.drawTileDecorations(plane + 1, j, i, value, secondaryColor, (byte) 10);
				}
			}
		}

		// Icons are collected again from scratch over all 104 by 104 tiles. This pass uses the
		// scene's current plane, not the plane argument, and keeps only objects whose map element
		// has showIcon set.
		client.mapIconCount = 0;

		for (i = 0; i < 104; ++i) {
			for (j = 0; j < 104; ++j) {
				long tag = CollisionMap.getTileSceneFlags(CollisionFlags.inputState.scene, CollisionFlags.inputState.plane, i, j);
				if (tag != 0L) {
					int objectId = ObjectHashKey.getLocId(tag);
					int mapIconId = ObjectDefinitionLoader.getObjectDefinition(objectId, 1580466574).mapIconId;
					if (mapIconId >= 0 && AppletConfig.getMapElement(mapIconId, (byte) -70).showIcon) {
						client.mapIcons[client.mapIconCount] = AppletConfig.getMapElement(mapIconId, (byte) -4).getSpriteForState(false, (byte) -100);
						client.mapIconXs[client.mapIconCount] = i;
						client.mapIconYs[client.mapIconCount] = j;
						++client.mapIconCount;
					}
				}
			}
		}

		AbstractPixelBuffer.drawBuffer(Minimap.buffer, 146587305);
	}

	@ObfuscatedName("oa")
	public static int decompressInto(byte[] src, int srcOff, byte[] dst, int dstOff, int len) {
		return Decompressor.decompress(src, srcOff, dst, dstOff, len);
	}

	/**
	 * Returns null for null input, a ByteArrayWrapper for arrays longer than 136 bytes, and the
	 * array itself otherwise, including at exactly 136 bytes. Readers of groups must therefore
	 * handle both forms.
	 */
	@ObfuscatedName("on")
	@ObfuscatedSignature(
		signature = "([BZ)Ljava/lang/Object;",
		garbageValue = "0"
	)
	public static Object wrapData(byte[] data, boolean dummy) {
		if (data == null) {
			return null;
		} else if (data.length > 136) {
			ByteArrayWrapper wrapper = new ByteArrayWrapper();
			wrapper.setBytes(data);
			return wrapper;
		} else {
			return data;
		}
	}
}

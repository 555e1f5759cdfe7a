/*
 * Describes one music or jingle request for the MidiRequest interface. It records the archive,
 * group and file ids, the volume and looping, together with playback flags and a per-request
 * stream. Both constructors end in init. init first works out the jingle flag from the archive's
 * index id and then stores the ids, volume and looping, so isJingle and getArchiveId report what
 * init last set. clampVolume is a separate static helper.
 */
package osrs;

import net.runelite.api.MidiRequest;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("nh")
public class MusicRequest implements MidiRequest {
	@ObfuscatedName("ac")
	boolean loaded = false;
	@ObfuscatedName("ad")
	public float pitch = 0.0F;
	@ObfuscatedName("ae")
	public boolean repeat;
	@ObfuscatedName("ah")
	@ObfuscatedGetter(
		intValue = 904938547
	)
	public int volume = 0;
	@ObfuscatedName("an")
	public boolean fadeIn;
	/**
	 * Stays -1 until a constructor's call to init stores the real id.
	 */
	@ObfuscatedName("ao")
	@ObfuscatedGetter(
		intValue = -967350755
	)
	public int fileId = -1;
	@ObfuscatedName("aq")
	@ObfuscatedSignature(
		signature = "Lnx;"
	)
	public SynthData synth;
	@ObfuscatedName("as")
	@ObfuscatedSignature(
		signature = "Lbs;"
	)
	public EnvelopeData envelope;
	@ObfuscatedName("at")
	public boolean jingle;
	@ObfuscatedName("au")
	@ObfuscatedSignature(
		signature = "Lma;"
	)
	public SoundQueue soundQueue;
	@ObfuscatedName("ax")
	public boolean stopped = false;
	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "Lpq;"
	)
	public RSAbstractArchive archive;
	@ObfuscatedName("az")
	@ObfuscatedGetter(
		intValue = 1278731953
	)
	public int archiveId = -1;
	@ObfuscatedName("ki")
	public boolean looping = false;
	public MusicStream stream = new MusicStream();

	@ObfuscatedSignature(
		signature = "(Lpq;Ljava/lang/String;Ljava/lang/String;IZ)V"
	)
	public MusicRequest(RSAbstractArchive archive, String groupName, String fileName, int volume, boolean looping) {
		// Group and file ids are resolved by name here; init then stores the same values again.
		this.archiveId = RSAbstractArchive.getGroupId(archive, groupName, (byte)-60);
		this.fileId = RSAbstractArchive.getFileId(archive, this.archiveId, fileName, (byte)72);
		this.init(archive, this.archiveId, this.fileId, volume, looping, -205075161);
	}

	@ObfuscatedSignature(
		signature = "(Lpq;IIIZ)V"
	)
	public MusicRequest(RSAbstractArchive archive, int archiveId, int fileId, int volume, boolean looping) {
		this.init(archive, archiveId, fileId, volume, looping, -205075161);
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Lpq;IIIZI)V",
		garbageValue = "-205075161"
	)
	void init(RSAbstractArchive archive, int archiveId, int fileId, int volume, boolean looping, int garbageValue) {
		// initJingle runs before the fields are assigned, and it reads only the archive passed in,
		// not this.archive.
		this.initJingle(archive, archiveId, fileId, volume, looping);
		this.archive = archive;
		this.archiveId = archiveId;
		this.fileId = fileId;
		this.volume = volume;
		this.looping = looping;
	}

	@ObfuscatedName("ki")
	@ObfuscatedSignature(
		signature = "(Lpq;IIIZ)V"
	)
	public void initJingle(RSAbstractArchive archive, int archiveId, int fileId, int volume, boolean looping) {
		// The cast fails at runtime if the archive is not an RSCacheIndex; only an index id of
		// exactly 11 marks the request as a jingle.
		RSCacheIndex cacheIndex = (RSCacheIndex)archive;
		this.jingle = cacheIndex.getIndexId() == 11;
	}

	@Override
	public boolean isJingle() {
		return this.jingle;
	}

	@Override
	public int getArchiveId() {
		return this.archiveId;
	}

	@ObfuscatedName("hz")
	@ObfuscatedSignature(
		signature = "(IB)I",
		garbageValue = "114"
	)
	static final int clampVolume(int value, byte garbageValue) {
		// Clamps to the range 128 through 383: 50 becomes 128, 500 becomes 383, and 200 is
		// returned unchanged.
		return Math.min(Math.max(value, 128), 383);
	}
}

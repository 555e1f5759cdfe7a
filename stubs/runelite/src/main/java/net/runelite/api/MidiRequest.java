// Stands in for the host client's API (net.runelite.api): a queued music or jingle request.
package net.runelite.api;

public interface MidiRequest {
	boolean isJingle();

	int getArchiveId();
}

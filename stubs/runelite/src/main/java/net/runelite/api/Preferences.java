// Stands in for the host client's API (net.runelite.api): the client's saved preferences.
package net.runelite.api;

public interface Preferences {
	int getSoundEffectVolume();

	int getAreaSoundEffectVolume();

	void setAreaSoundEffectVolume(int volume);

	String getRememberedUsername();

	boolean getHideUsername();

	void setSoundEffectVolume(int volume);

	void setRememberedUsername(String username);
}

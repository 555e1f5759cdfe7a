// Stands in for the host client's API (net.runelite.api): one entry of the world list.
package net.runelite.api;

import java.util.EnumSet;

public interface World {
	String getActivity();

	void setAddress(String address);

	void setTypes(EnumSet<WorldType> types);

	void setPlayerCount(int playerCount);

	int getPlayerCount();

	void setIndex(int index);

	String getAddress();

	void setLocation(int location);

	int getId();

	int getIndex();

	int getLocation();

	void setId(int id);

	void setActivity(String activity);

	EnumSet<WorldType> getTypes();
}

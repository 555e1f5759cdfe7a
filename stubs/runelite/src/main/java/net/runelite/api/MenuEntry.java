// Stands in for the host client's API (net.runelite.api): one entry of the right-click menu.
package net.runelite.api;

import java.util.function.Consumer;
import net.runelite.api.widgets.Widget;

public interface MenuEntry {
	NPC getNpc();

	String getOption();

	int getWorldViewId();

	int getIdentifier();

	MenuAction getType();

	String getTarget();

	Player getPlayer();

	int getParam0();

	int getParam1();

	int getItemId();

	boolean isForceLeftClick();

	boolean isDeprioritized();

	MenuEntry setDeprioritized(boolean deprioritized);

	MenuEntry setForceLeftClick(boolean forceLeftClick);

	Actor getActor();

	Consumer<MenuEntry> onClick();

	MenuEntry setType(MenuAction type);

	MenuEntry setItemId(int itemId);

	MenuEntry setIdentifier(int identifier);

	int getItemOp();

	boolean isItemOp();

	MenuEntry setParam0(int param0);

	MenuEntry setOption(String option);

	MenuEntry setTarget(String target);

	MenuEntry setParam1(int param1);

	MenuEntry setWorldViewId(int worldViewId);

	Menu createSubMenu();

	Widget getWidget();

	Menu getSubMenu();

	MenuEntry onClick(Consumer<MenuEntry> callback);

	void deleteSubMenu();
}

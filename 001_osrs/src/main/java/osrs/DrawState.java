/*
 * Holds a deque node's worth of drawing and list state. Most of it is integer sizes, scroll
 * offsets, row and column counts and the indices of the start, end, selected, hovered and pressed
 * entries, along with drag values. Four object references tie the node to a listener, layout data,
 * cursor state and a model. reset releases those four references and leaves every integer field as
 * it was, so a caller reusing the node must set those integers again itself.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ne")
public class DrawState extends DequeNode {

	@ObfuscatedName("aa")
	int headerWidth;

	@ObfuscatedName("ac")
	int headerHeight;

	@ObfuscatedName("ad")
	@ObfuscatedGetter(
		intValue = -704590895
	)
	int scrollX;

	@ObfuscatedName("ae")
	int scrollY;

	@ObfuscatedName("af")
	@ObfuscatedGetter(
		intValue = -2083696343
	)
	int flags;

	@ObfuscatedName("ag")
	@ObfuscatedSignature(
		signature = "Lbe;"
	)
	EventHandler listener;

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "Lnb;"
	)
	LayoutData layout;

	@ObfuscatedName("ak")
	@ObfuscatedGetter(
		intValue = 1197323759
	)
	int rowCount;

	@ObfuscatedName("al")
	@ObfuscatedGetter(
		intValue = -1384021765
	)
	int colCount;

	@ObfuscatedName("an")
	@ObfuscatedGetter(
		intValue = -194910087
	)
	int startIndex;

	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "Lmx;"
	)
	CursorState cursor;

	@ObfuscatedName("aq")
	@ObfuscatedGetter(
		intValue = 1526091663
	)
	int endIndex;

	@ObfuscatedName("ar")
	@ObfuscatedGetter(
		intValue = -372044067
	)
	int selectedIndex;

	@ObfuscatedName("as")
	@ObfuscatedGetter(
		intValue = 235415007
	)
	int hoverIndex;

	@ObfuscatedName("at")
	@ObfuscatedGetter(
		intValue = -953989779
	)
	int pressedIndex;

	@ObfuscatedName("au")
	@ObfuscatedGetter(
		intValue = -725892359
	)
	int dragOffset;

	@ObfuscatedName("av")
	@ObfuscatedGetter(
		intValue = 235415007
	)
	int dragStart;

	@ObfuscatedName("aw")
	@ObfuscatedGetter(
		intValue = -1943828455
	)
	int visibleCount;

	@ObfuscatedName("ax")
	int scale;

	@ObfuscatedName("ay")
	@ObfuscatedGetter(
		intValue = 235415007
	)
	int zoom;

	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "Lbc;"
	)
	ModelHolder2 model;

	DrawState() {
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(B)V",
		garbageValue = "-84"
	)
	void reset(byte garbageValue) {
		this.layout = null;
		this.model = null;
		this.cursor = null;
		this.listener = null;
	}
}

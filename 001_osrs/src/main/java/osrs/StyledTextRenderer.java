/*
 * Draws an editable text box. The box is clipped, and the text is split at a selection range into
 * before, selected and after spans. Selected glyphs get a filled background, each span is drawn in
 * its colour, and an optional caret line is added. setColors and setLayout store the fields that
 * draw reads.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ww")
public class StyledTextRenderer {
	/**
	 * When true, draw adds a vertical caret line at rangeEnd.
	 */
	@ObfuscatedName("ac")
	boolean hasUnderline;
	@ObfuscatedName("ad")
	@ObfuscatedGetter(
		intValue = -1014335183
	)
	int height;
	@ObfuscatedName("ae")
	@ObfuscatedGetter(
		intValue = 1966637571
	)
	int anchorY;
	/**
	 * Fill colour for the boxes behind selected glyphs.
	 */
	@ObfuscatedName("af")
	@ObfuscatedGetter(
		intValue = 993786395
	)
	int lineColor;
	@ObfuscatedName("ah")
	@ObfuscatedGetter(
		intValue = -1377942857
	)
	int left;
	@ObfuscatedName("an")
	@ObfuscatedGetter(
		intValue = -2067185287
	)
	int anchorX;
	@ObfuscatedName("ao")
	@ObfuscatedGetter(
		intValue = 977849859
	)
	int width;
	/**
	 * Text colour of the selected span; primaryColor is used for the other spans and the caret.
	 */
	@ObfuscatedName("aq")
	@ObfuscatedGetter(
		intValue = -267529311
	)
	int tertiaryColor;
	/**
	 * Passed to every span draw and used for the caret's offset second line; -1 skips that line.
	 */
	@ObfuscatedName("as")
	@ObfuscatedGetter(
		intValue = 1550802973
	)
	int secondaryColor;
	/**
	 * Selection bounds may arrive in either order; draw swaps them for the spans, but the caret
	 * follows rangeEnd as given.
	 */
	@ObfuscatedName("at")
	@ObfuscatedGetter(
		intValue = -753631595
	)
	int rangeStart = 0;
	@ObfuscatedName("au")
	@ObfuscatedGetter(
		intValue = -2136755735
	)
	int primaryColor;
	@ObfuscatedName("ax")
	@ObfuscatedGetter(
		intValue = -362394515
	)
	int rangeEnd = 0;
	@ObfuscatedName("az")
	@ObfuscatedGetter(
		intValue = 1512434257
	)
	int top;

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(IIIII)V",
		garbageValue = "2039845081"
	)
	public void setColors(int primaryColor, int secondaryColor, int tertiaryColor, int lineColor, int garbage) {
		this.primaryColor = primaryColor;
		this.secondaryColor = secondaryColor;
		this.tertiaryColor = tertiaryColor;
		this.lineColor = lineColor;
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(IIIIIIIIZB)V",
		garbageValue = "7"
	)
	public void setLayout(int left, int top, int width, int height, int anchorX, int anchorY, int rangeEnd, int rangeStart, boolean hasUnderline, byte garbage) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		this.rangeEnd = rangeEnd;
		this.rangeStart = rangeStart;
		this.hasUnderline = hasUnderline;
	}

	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "(Lqi;Lqw;S)V",
		garbageValue = "-20924"
	)
	public void draw(ItemMenuState layout, ArchiveLoader font, short garbage) {
		// With no font nothing happens, not even the clip change.
		if (font != null) {
			int fontAscent = font.ascent;
			// Caret height is 90% of the ascent, capped at the box height; ascent 12 with height
			// 20 gives 10.
			int caretHeight = Math.min(this.height, (int)((float)fontAscent * 0.9F));
			int alignX = layout.alignX(this.width, (byte)-17);
			int alignY = ItemMenuState.alignY(layout, this.height, 1957123623);
			// Alignment offset plus the box position minus the anchor gives the x origin that
			// every glyph offset is added to.
			int originX = alignX + (this.left - this.anchorX);
			int baselineY = alignY + fontAscent + (this.top - this.anchorY);
			// setClip takes right and bottom edges, so width and height are added to left and top.
			Rasterizer2D.setClip(this.left, this.top, this.width + this.left, this.top + this.height);
			int start = this.rangeStart;
			int end = this.rangeEnd;
			// A reversed range such as 8 to 3 becomes 3 to 8, keeping the three spans in text
			// order.
			if (start > end) {
				int swap = start;
				start = end;
				end = swap;
			}

			TextSpan before = layout.getSpan(0, start, -1123277917);
			TextSpan selected = layout.getSpan(start, end, -428801141);
			TextSpan after = layout.getSpan(end, ItemMenuState.getTextLength(layout, -665880787), -290461918);
			// This span ends at the unswapped rangeEnd, so the caret sits at that end of the
			// selection.
			TextSpan caretSpan = layout.getSpan(0, this.rangeEnd, -499674523);
			if (!TextSpan.isEmpty(selected, 706203165)) {
				// Each highlight box is one line tall, ascent plus descent.
				int lineHeight = font.lineAscent + font.lineDescent;

				for (int i = 0; i < selected.getLength((byte)25); ++i) {
					Glyph glyph = TextSpan.charAt(selected, i, -2064956229);
					int glyphX = originX + glyph.x;
					int glyphWidth = font.getGlyphWidth(glyph.character);
					int glyphY = -1974958435 * glyph.y + baselineY - fontAscent;
					Rasterizer2D.fillRect(glyphX, glyphY, glyphWidth, lineHeight, this.lineColor);
				}
			}

			if (!TextSpan.isEmpty(before, 623493387)) {
				SpanRenderer.draw(font, before, originX, baselineY, this.primaryColor, this.secondaryColor, -1);
			}

			if (!TextSpan.isEmpty(selected, 1093543193)) {
				SpanRenderer.draw(font, selected, originX, baselineY, this.tertiaryColor, this.secondaryColor, -1);
			}

			if (!TextSpan.isEmpty(after, 1154287024)) {
				SpanRenderer.draw(font, after, originX, baselineY, this.primaryColor, this.secondaryColor, -1);
			}

			if (this.hasUnderline) {
				// The caret position is relative to the origin and baseline, and the line runs
				// upward by caretHeight.
				Pair caret = caretSpan.getCaretPosition(2031855998);
				int caretX = originX + (Integer)caret.first;
				int caretY = baselineY + (Integer)caret.second;
				int caretTop = caretY - caretHeight;
				Rasterizer2D.drawLine(caretX, caretY, caretX, caretTop, this.primaryColor);
				if (this.secondaryColor != -1) {
					// The second line sits one pixel right and one pixel down from the first.
					Rasterizer2D.drawLine(caretX + 1, caretY + 1, caretX + 1, caretTop + 1, this.secondaryColor);
				}
			}

		}
	}
}

/*
 * Plain holder of one styled range; from 4 to 9 covers five characters, and all fields are public
 * and can be changed in place.
 */
package lu.ixridex.javasource.printer;

import java.awt.Color;
import java.awt.Font;

/**
 * Font and colour of the listing text from offset from (inclusive) to to (exclusive).
 */
public class TokenStyle {
	public Font font;
	public Color color;
	public int from;
	public int to;

	public TokenStyle(Font font, Color color, int from, int to) {
		this.font = font;
		this.color = color;
		this.from = from;
		this.to = to;
	}
}

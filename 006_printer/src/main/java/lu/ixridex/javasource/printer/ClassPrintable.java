/*
 * Prints one Java source file as paginated, syntax-coloured pages. The constructor reads the file
 * as UTF-8 and loads it into an RSyntaxTextArea so that its tokenizer splits each line into typed
 * tokens. createAttributedString turns those tokens into a single AttributedString with no newline
 * characters, plus a LineInfo list that records where each kept source line ends. print wraps that
 * text with a LineBreakMeasurer and stops every layout at those recorded ends. After drawing page
 * n, print stores the text position and line index where page n+1 starts in pageIndex, so pages
 * must be printed in order. Every setter except setPrintLineNumbers rebuilds the text and discards
 * the stored page starts.
 */
package lu.ixridex.javasource.printer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterGraphics;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.fife.ui.rsyntaxtextarea.RSyntaxDocument;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.Style;
import org.fife.ui.rsyntaxtextarea.SyntaxScheme;
import org.fife.ui.rsyntaxtextarea.Token;

/**
 * Class used at printing the java source code; create one Printable instance for each source code to be printed
 */
public class ClassPrintable implements GenericPrintable {
	private File file;
	private RSyntaxTextArea rSTA;
	private RSyntaxDocument doc;
	private SyntaxScheme syntaxScheme;
	/**
	 * Page start positions (index1 = character offset into aString, index2 = index into
	 * lineBreaks). Entries after a page are only added by print, once that page has been drawn.
	 */
	private PageIndex pageIndex;
	/**
	 * One more than the editor's line count; it is only used to measure the widest line number.
	 */
	private int maxLineNumber;

	/**
	 * The whole listing as one string with fonts and colours; source lines are joined without
	 * separators.
	 */
	private AttributedString aString;
	/**
	 * Working list of styled character ranges; createAttributedString empties it once the styles
	 * are applied.
	 */
	private ArrayList<TokenStyle> tokenStyles;
	/**
	 * One entry per kept source line, in output order; consecutive lineBreakPosition values give
	 * each line's span in aString.
	 */
	private ArrayList<LineInfo> lineBreaks;

	// Settings
	private int numberOfPages = -1;
	/**
	 * Base size of the listing; scheme font sizes are shifted relative to 12 (see
	 * createAttributedString).
	 */
	private int fontSize = 12;
	private int tabSize = 4;
	private boolean monochrome = false;
	/**
	 * Each tab is replaced by this fixed run of spaces, not expanded to the next tab stop.
	 */
	private String tabString = "    ";
	private String title;
	private boolean showDate = true;
	private String dateFormat = "yyyy/MM/dd HH:mm:ss";
	/**
	 * Formatted once, when the object is built; setShowDate only reformats it when the date is
	 * turned on.
	 */
	String dateFooter = new SimpleDateFormat(dateFormat).format(new Date());
	private boolean printLineNumbers = false;
	private boolean filterComments = false;
	private boolean filterJavaDoc = false;
	private boolean filterDoubleBlankLine = true;
	private boolean filterGeneratedCodeVariables = false;
	private boolean filterGeneratedCodeOther = true;
	private Font defaultFont = new Font("Monospaced", Font.PLAIN, 12);
	private Font defaultHeaderFooterFont = new Font("Arial", Font.PLAIN, 12);

	/**
	 * The last PageFormat passed to print, kept for getZoomPageFormat.
	 */
	private PageFormat zoomPageFormat;

	/**
	 * initAttributes runs before pageIndex exists; this works because building the text does not
	 * touch pageIndex. The default title is the file path.
	 */
	public ClassPrintable(File file) {
		this.file = file;
		initAttributes();
		pageIndex = new PageIndex();
		title = file.getPath();
	}

	/**
	 * Header, footer and listing fonts all take the new size, and the text is rebuilt because
	 * token fonts depend on it.
	 */
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
		defaultFont = new Font("Monospaced", Font.PLAIN, fontSize);
		defaultHeaderFooterFont = new Font("Arial", Font.PLAIN, fontSize);

		pageIndex = new PageIndex();
		createAttributedString();
	}

	/**
	 * Builds a string of tabSize spaces; for example, 4 gives "    ". The text is rebuilt so that
	 * tokens with tabs are expanded again.
	 */
	public void setTabSize(int tabSize) {
		this.tabSize = tabSize;
		tabString = "";
		for (int i = 0; i < tabSize; i++) {
			tabString += " ";
		}

		pageIndex = new PageIndex();
		createAttributedString();
	}

	public void setMonochrome(boolean monochrome) {
		this.monochrome = monochrome;

		pageIndex = new PageIndex();
		createAttributedString();
	}

	/**
	 * set the (optional) title of the document (used in the header)
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;

		pageIndex = new PageIndex();
		createAttributedString();
	}

	/**
	 * The date string is taken from the clock at the time of this call, not at print time.
	 */
	public void setShowDate(boolean showDate, String dateFormat) {
		this.showDate = showDate;
		this.dateFormat = dateFormat;
		if (showDate) {
			DateFormat df = new SimpleDateFormat(dateFormat);
			Date actualDate = new Date();
			dateFooter = df.format(actualDate);
		}

		pageIndex = new PageIndex();
		createAttributedString();
	}
	/**
	 * Only stores the flag; print reads it directly to reserve and draw the number column.
	 */
	public void setPrintLineNumbers(boolean printLineNumbers) {
		this.printLineNumbers = printLineNumbers;
	}
	public void setFilterComments(boolean filterComments) {
		this.filterComments = filterComments;

		pageIndex = new PageIndex();
		createAttributedString();
	}
	public void setFilterDoubleBlankLine(boolean filterDoubleBlankLine) {
		this.filterDoubleBlankLine = filterDoubleBlankLine;

		pageIndex = new PageIndex();
		createAttributedString();
	}
	public void setFilterGeneratedCodeOther(boolean filterGeneratedCodeOther) {
		this.filterGeneratedCodeOther = filterGeneratedCodeOther;

		pageIndex = new PageIndex();
		createAttributedString();
	}
	public void setFilterGeneratedCodeVariables(boolean filterGeneratedCodeVariables) {
		this.filterGeneratedCodeVariables = filterGeneratedCodeVariables;

		pageIndex = new PageIndex();
		createAttributedString();
	}
	public void setFilterJavaDoc(boolean filterJavaDoc) {
		this.filterJavaDoc = filterJavaDoc;

		pageIndex = new PageIndex();
		createAttributedString();
	}
	public File getFile() {
		return file;
	}
	public PageFormat getZoomPageFormat() {
		return zoomPageFormat;
	}

	/**
	 * If reading fails, the error is logged and code stays empty, so an empty listing is printed
	 * instead of throwing.
	 */
	private void initAttributes() {
		String code = "";
		try {
			StringBuffer buffer = new StringBuffer();
			InputStreamReader isr = new InputStreamReader(new FileInputStream(file), "UTF-8");
			Reader in = new BufferedReader(isr);
			int ch;
			while ((ch = in.read()) > -1) {
				// Reads one char at a time through the buffered reader, so multi-byte UTF-8
				// sequences are decoded by the InputStreamReader.
				buffer.append((char) ch);
			}
			in.close();
			code = buffer.toString();
		} catch (Exception ex) {
			Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
		}

		// configure RTextArea
		rSTA = new RSyntaxTextArea(20, 60);
		rSTA.setSyntaxEditingStyle(RSyntaxTextArea.SYNTAX_STYLE_JAVA);
		rSTA.setCodeFoldingEnabled(false);
		rSTA.setAntiAliasingEnabled(true);
		rSTA.setText(code);

		syntaxScheme = rSTA.getSyntaxScheme();
		doc = (RSyntaxDocument) rSTA.getDocument();

		// For example, 120 lines gives 121, so the number column is sized for three digits.
		maxLineNumber = rSTA.getLineCount() + 1;

		createAttributedString();
	}

	@Override
	public boolean pageExists(int page) {
		// Page 0 is always reported as present; any other page is present only after the page
		// before it has been printed.
		if (page == 0) {
			return true;
		}

		PageIndexEntry pageEntry = pageIndex.get(page);

		if (pageEntry != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int page) throws PrinterException {
		// Stored on every call, including preview calls.
		zoomPageFormat = pageFormat;
		
		if (pageIndex == null) {
			pageIndex = new PageIndex();
		}

		// A null entry also covers pages beyond the known range and pages whose previous page has
		// not been printed yet.
		PageIndexEntry pageEntry = pageIndex.get(page);
		if (pageEntry == null) {
			// check if the page is within range
			return Printable.NO_SUCH_PAGE;
		}

		Graphics2D graphics2d = (Graphics2D) graphics;
		// Only non-printer graphics, such as a preview, get the white sheet, its border and a grey
		// outline of the imageable area.
		if (!(graphics instanceof PrinterGraphics)) {
			// preview: draw page background, page border and imageable area
			graphics2d.setColor(Color.WHITE);
			graphics2d.fillRect(0, 0, (int) pageFormat.getWidth(), (int) pageFormat.getHeight());

			graphics2d.setColor(Color.BLACK);
			graphics2d.drawRect(0, 0, (int) pageFormat.getWidth(), (int) pageFormat.getHeight());

			graphics2d.setColor(Color.LIGHT_GRAY);
			graphics2d.drawRect((int) pageFormat.getImageableX(),
					(int) pageFormat.getImageableY(),
					(int) pageFormat.getImageableWidth(),
					(int) pageFormat.getImageableHeight());
		}

		// translate origin according to pageFormat.getImageableX() and Y
		graphics2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		AttributedCharacterIterator charIterator;
		LineBreakMeasurer measurer;
		TextLayout textLayout;
		graphics2d.setPaint(Color.BLACK);
		Point2D.Float pen = new Point2D.Float();

		// draw Header
		AttributedString header = new AttributedString(title == null || title.isEmpty() ? " " : title);
		header.addAttribute(TextAttribute.FONT, defaultHeaderFooterFont);
		header.addAttribute(TextAttribute.FOREGROUND, Color.BLACK);
		charIterator = header.getIterator();
		measurer = new LineBreakMeasurer(charIterator, graphics2d.getFontRenderContext());
		float wrappingWidth = (float) pageFormat.getImageableWidth();
		textLayout = measurer.nextLayout(wrappingWidth);
		// The first baseline is placed at leading plus ascent, so the header may wrap onto several
		// lines across the imageable width.
		pen.y = textLayout.getLeading();
		while (textLayout != null) {
			pen.y += textLayout.getAscent();
			textLayout.draw(graphics2d, pen.x, pen.y);
			pen.y += textLayout.getDescent() + textLayout.getLeading();
			textLayout = measurer.nextLayout(wrappingWidth);
		}
		// 5 points of space, then the rule, then 10 more points before the listing starts.
		pen.y += 5;

		// draw line
		if (monochrome) {
			graphics2d.setColor(Color.BLACK);
		} else {
			graphics2d.setColor(Color.BLUE);
		}
		graphics2d.drawLine((int) pen.x, (int) pen.y, (int) pageFormat.getImageableWidth(), (int) pen.y);
		pen.y += 10;

		// draw footer page number
		AttributedString footerPage = new AttributedString("Page " + (page + 1));
		footerPage.addAttribute(TextAttribute.FONT, defaultHeaderFooterFont);
		footerPage.addAttribute(TextAttribute.FOREGROUND, Color.BLACK);
		charIterator = footerPage.getIterator();
		measurer = new LineBreakMeasurer(charIterator, graphics2d.getFontRenderContext());

		TextLayout footerPageLayout = measurer.nextLayout(wrappingWidth);
		float footerHeight = footerPageLayout.getAscent() + footerPageLayout.getDescent() + footerPageLayout.getLeading();
		// Three footer heights are kept free at the bottom. For example, an imageable height of
		// 700 and a footer height of 14 put bottomLimit at 658.
		float bottomLimit = (float) pageFormat.getImageableHeight() - 3 * footerHeight;

		// create footer date layout
		AttributedString footerDate = null;
		TextLayout footerDateLayout = null;
		// The date layout is built before the listing so that it can be drawn later at a fixed
		// footer position.
		if (showDate && !dateFooter.isEmpty()) {
			footerDate = new AttributedString(dateFooter);
			footerDate.addAttribute(TextAttribute.FONT, defaultHeaderFooterFont);
			footerDate.addAttribute(TextAttribute.FOREGROUND, Color.BLACK);
			charIterator = footerDate.getIterator();
			measurer = new LineBreakMeasurer(charIterator, graphics2d.getFontRenderContext());
			footerDateLayout = measurer.nextLayout(wrappingWidth);
		}

		// calculate Width of line number column
		float lineNumberWidth = 0;
		// The column width comes from the rendered width of maxLineNumber plus 10 points,
		// truncated to an int.
		Font lineNumberFont = new Font("Arial", Font.ITALIC, fontSize);
		if (printLineNumbers) {
			AttributedString dummyAS = new AttributedString(String.valueOf(maxLineNumber));
			dummyAS.addAttribute(TextAttribute.FONT, lineNumberFont);
			dummyAS.addAttribute(TextAttribute.FOREGROUND, Color.BLUE);
			charIterator = dummyAS.getIterator();
			measurer = new LineBreakMeasurer(charIterator, graphics2d.getFontRenderContext());
			TextLayout dummyTL = measurer.nextLayout(wrappingWidth);
			lineNumberWidth = (int) (dummyTL.getBounds().getWidth() + 10);
		}

		// code listing
		charIterator = aString.getIterator();
		measurer = new LineBreakMeasurer(charIterator, graphics2d.getFontRenderContext());

		// Resumes at the character offset and source line stored when the previous page was
		// printed.
		int currentParagraph = pageEntry.index2;
		measurer.setPosition(pageEntry.index1);

		// The check is made before a line is added, so the last line may reach up to one line
		// height below bottomLimit.
		while (pen.y < bottomLimit && (measurer.getPosition() < charIterator.getEndIndex())) {
			// Saved before the increment so that the number drawn belongs to the line being
			// painted, even when that layout finishes the line.
			int paintedParagraph = currentParagraph;
			// The limit stops each layout at the end of its source line. Source lines therefore
			// never merge, and a long line wraps into several layouts, each showing the same line
			// number.
			textLayout = measurer.nextLayout(wrappingWidth - lineNumberWidth, lineBreaks.get(currentParagraph).lineBreakPosition, false);
			// Reaching the limit exactly means the source line has been fully laid out. For
			// example, with breaks at 2 and 3 for text "ab ", a layout covering 0–2 moves on to
			// line index 1.
			if (measurer.getPosition() == lineBreaks.get(currentParagraph).lineBreakPosition) {
				// paragraph finished
				currentParagraph++;
			}
			pen.y += textLayout.getAscent();
			
			// draw line number
			if (printLineNumbers) {
				// The painted line's own 0-based source line, shown 1-based.
				AttributedString lineNumberAS = new AttributedString(String.valueOf(lineBreaks.get(paintedParagraph).lineNumber + 1));
				lineNumberAS.addAttribute(TextAttribute.FONT, lineNumberFont);
				if (monochrome) {
					lineNumberAS.addAttribute(TextAttribute.FOREGROUND, Color.BLACK);
				} else {
					lineNumberAS.addAttribute(TextAttribute.FOREGROUND, Color.BLUE);
				}


				AttributedCharacterIterator lineNumberCI = lineNumberAS.getIterator();
				LineBreakMeasurer lineNumberM = new LineBreakMeasurer(lineNumberCI, graphics2d.getFontRenderContext());
				TextLayout lineNumberTL = lineNumberM.nextLayout(wrappingWidth);
				// Numbers are drawn at x = 0 inside the reserved column; the code is shifted right
				// by lineNumberWidth.
				lineNumberTL.draw(graphics2d, 0, pen.y);
			}

			// LTR and RTL support
			float dx = textLayout.isLeftToRight() ? 0 : (wrappingWidth - lineNumberWidth - textLayout.getAdvance());

			textLayout.draw(graphics2d, pen.x + dx + lineNumberWidth, pen.y);
			pen.y += textLayout.getDescent() + textLayout.getLeading();
		}

		// Recording the next start here is what makes page + 1 printable later; when the text is
		// used up, the page count is fixed instead.
		if (measurer.getPosition() < charIterator.getEndIndex()) {
			// next page
			pageIndex.set(page + 1, new PageIndexEntry(measurer.getPosition(), currentParagraph));
		} else {
			// this must be the last page
			numberOfPages = page + 1;
		}

		// draw bottom line
		pen.y = (float) (pageFormat.getImageableHeight() - 1.5 * footerHeight);
		if (monochrome) {
			graphics2d.setColor(Color.BLACK);
		} else {
			graphics2d.setColor(Color.BLUE);
		}
		graphics2d.drawLine((int) pen.x, (int) pen.y, (int) pageFormat.getImageableWidth(), (int) pen.y);

		// draw footer date
		pen.y += footerHeight;
		// With an imageable height of 700 and a footer height of 14, the rule sits at 679 and the
		// date and page number baselines at 693.
		if (footerDateLayout != null) {
			pen.x = 0;
			footerDateLayout.draw(graphics2d, pen.x, pen.y);
		}

		// draw footer page number
		pen.x = (float) (pageFormat.getImageableWidth() - footerPageLayout.getBounds().getWidth() - 5);
		// Right-aligned, 5 points in from the imageable width.
		footerPageLayout.draw(graphics2d, pen.x, pen.y);

		return Printable.PAGE_EXISTS;
	}

	/**
	 * By accessing the RSyntaxTextArea syntax colouring and extracting all tokens of the document.
	 * Each token has an offset and (for special tokens) a text.
	 *
	 */
	private void createAttributedString() {
		// Counts consecutive blank lines, but only while filterDoubleBlankLine is on; otherwise it
		// stays 0 and every blank line is kept.
		int blankLines = 0;
		String text = "";
		// Offset into text; it must match text.length() after each kept line so that the style
		// ranges line up.
		int pos = 0; // position in the output string

		tokenStyles = new ArrayList<TokenStyle>();
		lineBreaks = new ArrayList<LineInfo>();

		// for GEN variables / methods
		boolean filteringGeneratedCode = false;

		// loop all lines
		for (int line = 0; line < rSTA.getLineCount(); line++) {
			// filteringGeneratedCode is declared outside this loop, so a filtered region can span
			// many lines until its closing marker.
			Token tokenStart = doc.getTokenListForLine(line);
			Token token = tokenStart;
			boolean anyTokenSkippedInLine = false;

			// loop all tokens in this line
			String lineText = "";
			int posAtBeginningOfline = pos;
			ArrayList<TokenStyle> lineTokenStyles = new ArrayList<TokenStyle>();	// all token of this line
			// All the filters below only make skipToken true; none of them clears it.
			while (token != null && token.type != Token.NULL) {
				// check if we should print or skip the current token
				boolean skipToken = filteringGeneratedCode;
				String tokenText = token.getLexeme();

				// filtering lines with GEN code. This might lead to empty lines
				// the first step is to mark generated code
				if (filterGeneratedCodeVariables || filterGeneratedCodeOther) {
					// The closing marker token is itself skipped, because skipToken started as
					// true. Either closing marker ends filtering, whichever marker opened it.
					if (filteringGeneratedCode) {
						if (token.type == Token.COMMENT_EOL && tokenText.contains("</editor-fold")) {
							filteringGeneratedCode = false;
						}
						if (token.type == Token.COMMENT_EOL && tokenText.contains("GEN-END:variables")) {
							filteringGeneratedCode = false;
						}
					} else {
						// start of filtering generated code
						if (filterGeneratedCodeOther && token.type == Token.COMMENT_EOL && tokenText.contains("<editor-fold")) {
							filteringGeneratedCode = true;
							skipToken = true;
						}
						if (filterGeneratedCodeVariables && token.type == Token.COMMENT_EOL && tokenText.contains("GEN-BEGIN:variables")) {
							filteringGeneratedCode = true;
							skipToken = true;
						}
						// GEN-FIRST and GEN-LAST marker comments are dropped on their own, without
						// starting a filtered region, whenever either generated-code filter is on.
						if (token.type == Token.COMMENT_EOL && tokenText.contains("GEN-FIRST")) {
							skipToken = true;
						}
						if (token.type == Token.COMMENT_EOL && tokenText.contains("GEN-LAST")) {
							skipToken = true;
						}
					}
				}

				// filter javadoc comments?
				if (filterJavaDoc && (token.type == Token.COMMENT_DOCUMENTATION || token.type == Token.COMMENT_KEYWORD || token.type == Token.COMMENT_MARKUP)) {
					skipToken = true;
				}

				// filter comments?
				if (filterComments && (token.type == Token.COMMENT_EOL || token.type == Token.COMMENT_MULTILINE)) {
					skipToken = true;
				}

				// A skipped token adds nothing to lineText and does not advance pos.
				if (!skipToken) {
					// handle tabulator: replace by space
					char[] chars = tokenText.toCharArray();
					String elem = "";
					for (int i = 0; i < chars.length; i++) {
						if (chars[i] == '\t') {
							elem += tabString;
						} else {
							elem += chars[i];
						}
					}
					int elemLength = elem.length();

					lineText += elem;
					if (elem.length() > 0) {
						Style style = syntaxScheme.getStyle(token.type);
						// Scheme fonts are resized relative to 12. For example, a scheme font of
						// size 13 with fontSize 10 becomes size 11.
						Font font = style.font == null ? defaultFont
								: new Font(style.font.getName(), style.font.getStyle(), style.font.getSize() - 12 + fontSize);
						Color color;
						if (monochrome) {
							color = Color.BLACK;
						} else {
							color = style.foreground == null ? Color.BLACK : style.foreground;
						}
						// The range is end-exclusive and uses offsets in the output text, with
						// tabs already expanded.
						lineTokenStyles.add(new TokenStyle(font, color, pos, pos + elemLength));
					}
					pos += elemLength;
				}
				token = token.getNextToken();
				anyTokenSkippedInLine = anyTokenSkippedInLine || skipToken;
			}

			// A line of spaces only counts as blank, but if it is kept, its spaces are printed as
			// they are.
			boolean blankLine = lineText.trim().length() == 0;
			// A line that became blank only because tokens were removed is dropped entirely and
			// does not count toward the blank-line run.
			boolean skipLine = (blankLine && anyTokenSkippedInLine);	// we filter lines, that contains skipped tokens

			// For example, three blank lines in a row give counts 1, 2 and 3, so only the first is
			// kept.
			if (filterDoubleBlankLine && !skipLine) {
				if (blankLine) {
					blankLines++;
				} else {
					blankLines = 0;
				}
			}

			// Dropped lines add no LineInfo, so the printed line numbers skip the missing source
			// lines.
			if (blankLines < 2 && !skipLine) {
				if (lineText.length() == 0) {
					// add " " to ensure, that every line ha at least one character
					text += " ";
					// The added space gets its own default style, so the empty line still has a
					// one-character span for the layout loop.
					tokenStyles.add(new TokenStyle(defaultFont, Color.BLACK, pos, pos + 1));
					pos++;
					// pos has already moved past the space, so the break marks the exclusive end
					// of this line.
					lineBreaks.add(new LineInfo(line, pos));
				} else {
					// copy all Token styles of this line to the global list (also contains other created line styles)
					text += lineText;
					for (TokenStyle ts : lineTokenStyles) {
						tokenStyles.add(ts);
					}
					// This line's styles are committed only here; if the line is dropped, its
					// styles are discarded with lineTokenStyles.
					lineBreaks.add(new LineInfo(line, pos));
				}
			} else {
				// skip this line
				pos = posAtBeginningOfline;
			}
		}

		// set formatting attributes
		aString = new AttributedString(text);
		// Each range is applied and then removed from the list, which leaves tokenStyles empty
		// afterwards.
		while (tokenStyles.size() > 0) {
			TokenStyle s = tokenStyles.get(0);
			try {
				aString.addAttribute(TextAttribute.FONT, s.font, s.from, s.to);
				aString.addAttribute(TextAttribute.FOREGROUND, s.color, s.from, s.to);
			} catch (java.lang.IllegalArgumentException e) {
				// An invalid range, such as an end beyond the text or an empty range, is reported
				// on standard output and skipped, leaving that range unstyled.
				System.out.println("Illegal Argument: from=" + s.from + " to=" + s.to);
				if (s.from < text.length()) {
					System.out.println(">" + text.substring(s.from) + "<");
				} else {
					System.out.println("ERROR: " + s.to + " behind " + text.length());
				}
			}
			tokenStyles.remove(0);
		}
	}

	/**
	 * Debug dump: prints every line's tokens with their type, text and offsets to standard output.
	 */
	private void analyzeDocument() {
		// Names are looked up by position using token.type as the index, so this order must match
		// the tokenizer's numeric type values.
		String[] tokenTypes = {
			"NULL",
			"COMMENT_EOL",
			"COMMENT_MULTILINE",
			"COMMENT_DOCUMENTATION",
			"COMMENT_KEYWORD",
			"COMMENT_MARKUP",
			"RESERVED_WORD",
			"RESERVED_WORD_2",
			"FUNCTION",
			"LITERAL_BOOLEAN",
			"LITERAL_NUMBER_DECIMAL_INT",
			"LITERAL_NUMBER_FLOAT",
			"LITERAL_NUMBER_HEXADECIMAL",
			"LITERAL_STRING_DOUBLE_QUOTE",
			"LITERAL_CHAR",
			"LITERAL_BACKQUOTE",
			"DATA_TYPE",
			"VARIABLE",
			"REGEX",
			"ANNOTATION",
			"IDENTIFIER",
			"WHITESPACE",
			"SEPARATOR",
			"OPERATOR",
			"PREPROCESSOR",
			"MARKUP_TAG_DELIMITER",
			"MARKUP_TAG_NAME",
			"MARKUP_TAG_ATTRIBUTE",
			"MARKUP_TAG_ATTRIBUTE_VALUE",
			"MARKUP_PROCESSING_INSTRUCTION",
			"MARKUP_CDATA",
			"ERROR_IDENTIFIER",
			"ERROR_NUMBER_FORMAT",
			"ERROR_STRING_DOUBLE",
			"ERROR_CHAR",
			"NUM_TOKEN_TYPES"
		};

		System.out.println("Analysis of document: " + file.getName());
		System.out.println();
		System.out.println("Length = " + doc.getLength());

		// loop all lines
		for (int line = 0; line < rSTA.getLineCount(); line++) {
			Token token = doc.getTokenListForLine(line);
			System.out.println("Line: " + line);

			// loop all tokens in this line
			while (token != null && token.type != Token.NULL) {
				// Tokens whose text field is null print "<null>" and omit their offsets.
				System.out.println("   [Token: " + (token.type == Token.NULL ? "<null token>"
						: (
								"type: " + tokenTypes[token.type] + " (" + token.type + ")"
								+ " ; text: '" + (token.text == null ? "<null>" : (token.getLexeme() + "' ; offset: " + token.offset + " ; textOffset" + token.textOffset + " ; textCount: " + token.textCount + "; isPaintable: " + token.isPaintable() + "; nextToken==null: " + (token.getNextToken() == null))))) + "]");
				token = token.getNextToken();
			}
		}
	}

	/**
	 * Maps one printed line back to its source line.
	 */
	public class LineInfo {
		/**
		 * 0-based index of the line in the editor, before any lines were filtered out.
		 */
		public int lineNumber;
		/**
		 * Exclusive end offset of this line in aString, used as the layout limit in print.
		 */
		public int lineBreakPosition;

		public LineInfo(int lineNumber, int lineBreakPosition) {
			this.lineNumber = lineNumber;
			this.lineBreakPosition = lineBreakPosition;
		}
	}
}

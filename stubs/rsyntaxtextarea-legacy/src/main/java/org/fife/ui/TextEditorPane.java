// Stand-in for the older editor component's org.fife.ui.TextEditorPane (constructor order, int style
// ids, customPaint hook, colour scheme setter); hands on to the served rsyntaxtextarea TextEditorPane.
package org.fife.ui;

import java.awt.Graphics;

import javax.swing.JComponent;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextAreaUI;
import org.fife.ui.rsyntaxtextarea.SyntaxConstants;
import org.fife.ui.rsyntaxtextarea.SyntaxHighlightingColorScheme;
import org.fife.ui.rtextarea.RTextAreaUI;

public class TextEditorPane extends org.fife.ui.rsyntaxtextarea.TextEditorPane {

	/** Style ids by number: 0 none, 1 assembler ... 18 xml. */
	private static final String[] STYLES = { SyntaxConstants.SYNTAX_STYLE_NONE,
			SyntaxConstants.SYNTAX_STYLE_ASSEMBLER_X86, SyntaxConstants.SYNTAX_STYLE_C,
			SyntaxConstants.SYNTAX_STYLE_CPLUSPLUS, SyntaxConstants.SYNTAX_STYLE_CSHARP,
			SyntaxConstants.SYNTAX_STYLE_CSS, SyntaxConstants.SYNTAX_STYLE_FORTRAN,
			SyntaxConstants.SYNTAX_STYLE_HTML, SyntaxConstants.SYNTAX_STYLE_JAVA,
			SyntaxConstants.SYNTAX_STYLE_JAVASCRIPT, SyntaxConstants.SYNTAX_STYLE_LUA,
			SyntaxConstants.SYNTAX_STYLE_PERL, SyntaxConstants.SYNTAX_STYLE_PROPERTIES_FILE,
			SyntaxConstants.SYNTAX_STYLE_PYTHON, SyntaxConstants.SYNTAX_STYLE_SAS,
			SyntaxConstants.SYNTAX_STYLE_SQL, SyntaxConstants.SYNTAX_STYLE_UNIX_SHELL,
			SyntaxConstants.SYNTAX_STYLE_WINDOWS_BATCH, SyntaxConstants.SYNTAX_STYLE_XML };

	public TextEditorPane(boolean wordWrapEnabled, int textMode) {
		super(textMode, wordWrapEnabled);
	}

	/** Called while the background is painted, before the current line, margin line and text. */
	protected void customPaint(Graphics g) {
	}

	@Override
	protected RTextAreaUI createRTextAreaUI() {
		return new RSyntaxTextAreaUI(this) {
			@Override
			protected void paintEditorAugmentations(Graphics g) {
				customPaint(g);
				super.paintEditorAugmentations(g);
			}
		};
	}

	/** A read-only pane also refuses edits, as the older editor did. */
	@Override
	public void setReadOnly(boolean readOnly) {
		super.setReadOnly(readOnly);
		setEditable(!readOnly);
	}

	public void setSyntaxHighlightingColorScheme(SyntaxHighlightingColorScheme scheme) {
		setSyntaxScheme(scheme);
	}

	/** Unknown ids turn highlighting off. */
	public void setSyntaxEditingStyle(int style) {
		setSyntaxEditingStyle(style > 0 && style < STYLES.length ? STYLES[style] : STYLES[0]);
	}

	public int getSyntaxEditingStyleId() {
		String style = getSyntaxEditingStyle();
		for (int i = 1; i < STYLES.length; i++)
			if (STYLES[i].equals(style))
				return i;
		return 0;
	}
}

// Stand-in for the older editor component's colour scheme class; the served SyntaxScheme does the work.
package org.fife.ui.rsyntaxtextarea;

public class SyntaxHighlightingColorScheme extends SyntaxScheme {

	public SyntaxHighlightingColorScheme(boolean useDefaults) {
		super(useDefaults);
	}
}

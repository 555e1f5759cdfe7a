/*
 * Extends the default word rule with '.' and ':', so field and method prefixes after a table name
 * are matched as one token.
 */
package com.pelsavex;

import org.fife.ui.autocomplete.DefaultCompletionProvider;

/**
 * Completions of Lua names: the text entered before the caret may hold '.' and ':', so
 * "string.fo" completes to string.format.
 */
public class _1FCompletionProvider extends DefaultCompletionProvider {
    @Override
    protected boolean isValidChar(char ch) {
        return super.isValidChar(ch) || ch == '.' || ch == ':';
    }
}

package com.pelsavex;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.Token;
import org.fife.ui.rsyntaxtextarea.TokenTypes;
import org.fife.ui.rsyntaxtextarea.folding.Fold;
import org.fife.ui.rsyntaxtextarea.folding.FoldParser;
import org.fife.ui.rsyntaxtextarea.folding.FoldType;

/**
 * Folds of Lua code: function, if, do (of while and for), repeat blocks up to their end or until,
 * table constructors in braces, and comments over several lines.
 */
public class LuaFoldParser implements FoldParser {

    @Override
    public List<Fold> getFolds(RSyntaxTextArea textArea) {
        List<Fold> folds = new ArrayList<>();
        Fold current = null;
        Fold comment = null;
        try {
            for (int line = 0; line < textArea.getLineCount(); line++) {
                for (Token t = textArea.getTokenListForLine(line); t != null && t.isPaintable(); t = t.getNextToken()) {
                    if (t.getType() == TokenTypes.COMMENT_MULTILINE) {
                        // A comment over several lines comes as one token per line.
                        if (comment == null) {
                            comment = current == null ? new Fold(FoldType.COMMENT, textArea, t.getOffset())
                                    : current.createChild(FoldType.COMMENT, t.getOffset());
                            if (current == null) folds.add(comment);
                        }
                        comment.setEndOffset(t.getEndOffset() - 1);
                        continue;
                    }
                    if (comment != null) {
                        comment = close(folds, comment);
                    }
                    if (opens(t)) {
                        if (current == null) {
                            current = new Fold(FoldType.CODE, textArea, t.getOffset());
                            folds.add(current);
                        } else {
                            current = current.createChild(FoldType.CODE, t.getOffset());
                        }
                    } else if (closes(t) && current != null) {
                        current.setEndOffset(t.getOffset());
                        Fold parent = current.getParent();
                        close(folds, current);
                        current = parent;
                    }
                }
            }
            if (comment != null) close(folds, comment);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
        return folds;
    }

    /**
     * A fold that ends on the line it starts on is dropped; returns null.
     */
    private static Fold close(List<Fold> folds, Fold fold) {
        if (fold.isOnSingleLine()) {
            if (!fold.removeFromParent()) folds.remove(fold);
        }
        return null;
    }

    private static boolean opens(Token t) {
        if (t.getType() == TokenTypes.RESERVED_WORD)
            return t.is(TokenTypes.RESERVED_WORD, "function") || t.is(TokenTypes.RESERVED_WORD, "if")
                    || t.is(TokenTypes.RESERVED_WORD, "do") || t.is(TokenTypes.RESERVED_WORD, "repeat");
        return t.isSingleChar(TokenTypes.SEPARATOR, '{');
    }

    private static boolean closes(Token t) {
        if (t.getType() == TokenTypes.RESERVED_WORD)
            return t.is(TokenTypes.RESERVED_WORD, "end") || t.is(TokenTypes.RESERVED_WORD, "until");
        return t.isSingleChar(TokenTypes.SEPARATOR, '}');
    }
}

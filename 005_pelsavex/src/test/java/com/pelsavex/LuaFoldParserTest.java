/*
 * Feeds a small Lua program to LuaFoldParser and checks each fold's type, lines and nesting. A
 * long comment becomes a COMMENT fold. A function body folds with its for loop and its multi-line
 * table as children. A repeat...until block folds at top level. An if...end on one line gives no
 * fold.
 */
package com.pelsavex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxConstants;
import org.fife.ui.rsyntaxtextarea.folding.Fold;
import org.fife.ui.rsyntaxtextarea.folding.FoldType;
import org.junit.jupiter.api.Test;

class LuaFoldParserTest {
    @Test
    void foldsBlocksTablesAndLongComments() {
        RSyntaxTextArea ta = new RSyntaxTextArea();
        ta.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_LUA);
        ta.setText(String.join("\n",
                "--[[ a comment",          // 0
                "over two lines ]]",       // 1
                "function f(t)",           // 2
                "  if t then return {} end", // 3: on one line, no fold
                "  for i = 1, 3 do",       // 4
                "    print(i)",            // 5
                "  end",                   // 6
                "  local p = {",           // 7
                "    x = 1 }",             // 8
                "end",                     // 9
                "repeat",                  // 10
                "until true"));            // 11
        // Only top-level folds are listed: the for loop and the table sit inside the function's
        // fold, and the one-line if adds nothing.
        List<Fold> folds = new LuaFoldParser().getFolds(ta);
        assertEquals(3, folds.size());
        assertEquals(FoldType.COMMENT, folds.get(0).getFoldType());
        assertEquals(0, folds.get(0).getStartLine());
        assertEquals(1, folds.get(0).getEndLine());
        Fold f = folds.get(1);
        assertEquals(2, f.getStartLine());
        assertEquals(9, f.getEndLine());
        assertEquals(2, f.getChildCount());
        assertEquals(4, f.getChild(0).getStartLine());
        assertEquals(6, f.getChild(0).getEndLine());
        assertEquals(7, f.getChild(1).getStartLine());
        assertEquals(8, f.getChild(1).getEndLine());
        // repeat folds through its until line, just as other blocks fold through their end.
        assertEquals(10, folds.get(2).getStartLine());
        assertEquals(11, folds.get(2).getEndLine());
    }
}

package com.dortalio.mojasm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.swing.SwingUtilities;
import javax.swing.text.Highlighter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EditorFrameTest {

    @TempDir
    Path dir;

    @Test
    void opensEditsAssemblesAndSaves() throws Exception {
        File src = dir.resolve("prog.s").toFile();
        Files.write(src.toPath(), List.of(":start SET A, 0x30", "JSR start"));
        SwingUtilities.invokeAndWait(() -> {
            EditorFrame ef = new EditorFrame();
            try {
                ef.setVisible(true);
                ef.openFile(src);
                assertEquals(":start SET A, 0x30\nJSR start", ef.txtSource.getText());
                ef.txtSource.append("\nBAD LINE\nSET B, 1");
                ef.assembleSource();
                assertEquals("0000: 7c01 0030 7c10 0000 8411", ef.txtAssembly.getText());
                Highlighter.Highlight[] hl = ef.txtSource.getHighlighter().getHighlights();
                assertEquals(1, hl.length);
                assertEquals("BAD LINE", ef.txtSource.getText().substring(hl[0].getStartOffset(), hl[0].getEndOffset()));
                ef.saveFile(null);
            } finally {
                ef.dispose();
            }
        });
        assertArrayEquals(new String[] {":start SET A, 0x30", "JSR start", "BAD LINE", "SET B, 1"},
                Mojasm.readRawSource(src.getPath()));
    }
}

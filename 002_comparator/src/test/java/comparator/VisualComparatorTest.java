/*
 * Drives the Swing comparator window through its actions and checks what it shows and writes.
 * Helper methods write the texts into a temporary folder, build the window on the event thread,
 * and search the component tree for editors, panes, labels and option panes, and every window is
 * disposed after each test. The cases cover the conflict count in two-way and three-way modes, the
 * painted conflict band, the hunks from diff, extension-based style ids, a read-only pane, and the
 * save prompts raised on quit and on leaving three-way mode.
 */
package comparator;

import static org.junit.jupiter.api.Assertions.*;

import comparator.difftool.Hunk;
import comparator.difftool.diff;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VisualComparatorTest {

	static final String LEFT = "one\ntwo\nthree\nfour\n";
	static final String CENTRE = "one\n2\nthree\nfour\nfive\n";
	static final String THIRD = "one\n2\nthree\n4\nfive\n";

	@TempDir
	Path dir;
	VisualComparator comparator;

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/**
	 * Writes the text into the temp folder and wraps it as a writable file definition, the last
	 * argument being the read-only flag that readOnlyPaneRefusesTyping sets.
	 */
	VisualComparator.FileDefinition file(String name, String text) throws Exception {
		Path p = dir.resolve(name);
		Files.writeString(p, text);
		return new VisualComparator.FileDefinition(name, p.toString(), false);
	}

	void start(VisualComparator.FileDefinition... files) throws Exception {
		// Builds the comparator on the event thread; passing a null third file gives two-way mode.
		SwingUtilities.invokeAndWait(() -> comparator = new VisualComparator(files[0], files[1],
				files.length > 2 ? files[2] : null, false));
	}

	/**
	 * Depth-first search of the component tree that adds matches to found in visiting order, and
	 * still searches inside a match that is itself a container.
	 */
	static <T> List<T> find(Container c, Class<T> type, List<T> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				find((Container) child, type, found);
		}
		return found;
	}

	/**
	 * Returns the first showing window, which here is the comparator frame, or null when none is
	 * showing.
	 */
	static Window frame() {
		for (Window w : Window.getWindows())
			if (w.isShowing())
				return w;
		return null;
	}

	/**
	 * Finds the conflict count label by its fixed prefix, which the three-way text also starts
	 * with, and returns null when no label has it.
	 */
	static String status() {
		for (JLabel l : find(frame(), JLabel.class, new ArrayList<>()))
			if (l.getText().startsWith("Total conflicts"))
				return l.getText();
		return null;
	}

	@Test
	void twoWayCountsAndHunkLines() throws Exception {
		start(file("a.txt", LEFT), file("b.txt", CENTRE));
		assertEquals("Total conflicts: 2", status());
		// the band is painted behind line 2 ("two") only
		BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			ColouredEditor e = find(frame(), ColouredEditor.class, new ArrayList<>()).get(0);
			// Sizing the editor fixes the area that paint covers in the 300 by 200 image.
			e.setSize(300, 200);
			e.paint(img.getGraphics());
			assertEquals(ColouredEditor.CONFLICT_BACKGROUND.getRGB(), img.getRGB(290, e.getLineHeight() * 3 / 2));
			assertNotEquals(ColouredEditor.CONFLICT_BACKGROUND.getRGB(), img.getRGB(290, e.getLineHeight() * 5 / 2));
		});

		diff d = new diff();
		d.diffText(LEFT, CENTRE);
		Vector<Hunk> hunks = d.getHunk();
		// diff finds the same two hunks that the window counts.
		assertEquals(2, hunks.size());
		// "two" changed to "2" on line 2 of both
		assertArrayEquals(new int[] { 2, 1, 2, 1 }, lines(hunks.get(0)));
		// "five" inserted before line 5 of the left text
		assertArrayEquals(new int[] { 5, 0, 5, 1 }, lines(hunks.get(1)));
		assertEquals("4a5\n> five\n", hunks.get(1).convert());
	}

	@Test
	void extensionPicksStyleIds() {
		// Style ids are matched on the whole extension, so ".cs" and ".css" get different ids.
		assertEquals(4, ColouredEditor.getDefaultExtenctionType("a.cs"));
		assertEquals(5, ColouredEditor.getDefaultExtenctionType("a.css"));
		assertEquals(7, ColouredEditor.getDefaultExtenctionType("a.htm"));
		assertEquals(2, ColouredEditor.getDefaultExtenctionType("a.c"));
	}

	/**
	 * Flattens a hunk to its low line and count for file 0, then for file 1.
	 */
	static int[] lines(Hunk h) {
		return new int[] { h.lowLine(0), h.numLines(0), h.lowLine(1), h.numLines(1) };
	}

	@Test
	void threeWayCountsAgainstCentre() throws Exception {
		start(file("a.txt", LEFT), file("b.txt", CENTRE), file("c.txt", THIRD));
		// In three-way mode the centre is compared with each side: two hunks against the left text
		// and one against the third.
		assertEquals("Total conflicts left: 2  total conflicts right: 1", status());
	}

	@Test
	void readOnlyPaneRefusesTyping() throws Exception {
		VisualComparator.FileDefinition left = file("a.txt", LEFT);
		// Rebuilds the left definition with the read-only flag set.
		start(new VisualComparator.FileDefinition(left.m_sTitle, left.m_sPath, true), file("b.txt", CENTRE));
		SwingUtilities.invokeAndWait(() -> {
			// Sends a typed 'x' to every editor; the caret starts at 0, so a writable editor takes
			// it at the front.
			for (ColouredEditor e : find(frame(), ColouredEditor.class, new ArrayList<>()))
				e.dispatchEvent(new KeyEvent(e, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
			List<ColouredEditor> editors = find(frame(), ColouredEditor.class, new ArrayList<>());
			assertEquals(LEFT, editors.get(0).getText());
			assertEquals("x" + CENTRE, editors.get(1).getText());
		});
	}

	@Test
	void quitPromptSavesModifiedFile() throws Exception {
		VisualComparator.FileDefinition right = file("b.txt", CENTRE);
		start(file("a.txt", LEFT), right);
		SwingUtilities.invokeAndWait(() -> {
			// Finds the right-hand pane by its file path and inserts "zero" at the top of its
			// editor, which marks that file modified.
			for (ColouredEditorPane p : find(frame(), ColouredEditorPane.class, new ArrayList<>()))
				if (p.getFileName().equals(right.m_sPath))
					find(p, ColouredEditor.class, new ArrayList<>()).get(0).insert("zero\n", 0);
		});
		// Removes any settings file in the working folder, so the check at the end sees one
		// written by this quit.
		Files.deleteIfExists(Path.of("powermerge.ini"));
		// Uses invokeLater, not invokeAndWait, because the quit action waits on a modal prompt
		// that this thread has to find and answer.
		SwingUtilities.invokeLater(() -> comparator.actionPerformed(new ActionEvent(this, 0, "_quit_")));

		JOptionPane prompt = null;
		// Polls every 100 ms, for up to about 10 seconds, for a showing window that holds an
		// option pane.
		for (int i = 0; i < 100 && prompt == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing() && !find(w, JOptionPane.class, new ArrayList<>()).isEmpty())
					prompt = find(w, JOptionPane.class, new ArrayList<>()).get(0);
		}
		assertNotNull(prompt, "no save prompt");
		assertTrue(((String) prompt.getMessage()).contains(right.m_sPath));
		JOptionPane yes = prompt;
		// Answering yes lets the quit action go on and save; the empty invokeAndWait after it
		// returns only once the events queued so far have run.
		SwingUtilities.invokeAndWait(() -> yes.setValue(JOptionPane.YES_OPTION));
		SwingUtilities.invokeAndWait(() -> {});

		assertEquals("zero\n" + CENTRE, Files.readString(Path.of(right.m_sPath)));
		// Quitting also writes the settings file with the preferred width.
		assertTrue(Files.readString(Path.of("powermerge.ini")).contains("PreferredWidth="));
	}

	/**
	 * Same polling as the quit test, returning the first option pane found, or null after about 10
	 * seconds.
	 */
	static JOptionPane awaitPrompt() throws Exception {
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing() && !find(w, JOptionPane.class, new ArrayList<>()).isEmpty())
					return find(w, JOptionPane.class, new ArrayList<>()).get(0);
		}
		return null;
	}

	@Test
	void quitPromptFollowsAStyleChange() throws Exception {
		VisualComparator.FileDefinition left = file("a.txt", LEFT);
		start(left, file("b.txt", CENTRE));
		SwingUtilities.invokeAndWait(() -> {
			find(frame(), ColouredEditor.class, new ArrayList<>()).get(0).insert("zero\n", 0);
			// The edit is made before the "style__8" command switches style, and the prompt that
			// follows must still name the left file.
			comparator.actionPerformed(new ActionEvent(this, 0, "style__8"));
		});
		SwingUtilities.invokeLater(() -> comparator.actionPerformed(new ActionEvent(this, 0, "_quit_")));
		JOptionPane prompt = awaitPrompt();
		assertNotNull(prompt, "no save prompt");
		assertTrue(((String) prompt.getMessage()).contains(left.m_sPath));
		// Cancel closes the prompt, and the cleanup after the test disposes the windows that
		// remain.
		SwingUtilities.invokeAndWait(() -> prompt.setValue(JOptionPane.CANCEL_OPTION));
	}

	@Test
	void leavingThreeWayModeAsksToSaveTheThirdFile() throws Exception {
		VisualComparator.FileDefinition third = file("c.txt", THIRD);
		start(file("a.txt", LEFT), file("b.txt", CENTRE), third);
		// The third editor in tree order holds the third file, and inserting at its top marks it
		// modified.
		SwingUtilities.invokeAndWait(() -> find(frame(), ColouredEditor.class, new ArrayList<>()).get(2).insert("zero\n", 0));
		// Toggling the third file off raises the save prompt for it, so this also goes through
		// invokeLater.
		SwingUtilities.invokeLater(() -> comparator.actionPerformed(new ActionEvent(this, 0, "_third_file_switch_onoff_")));
		JOptionPane prompt = awaitPrompt();
		assertNotNull(prompt, "no save prompt");
		SwingUtilities.invokeAndWait(() -> prompt.setValue(JOptionPane.YES_OPTION));
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals("zero\n" + THIRD, Files.readString(Path.of(third.m_sPath)));
		// Once the third file is saved and dropped, the label goes back to the two-way count.
		assertEquals("Total conflicts: 2", status());
	}
}

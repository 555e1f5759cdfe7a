/*
 * Starts the program on a thread of its own to check the start-up windows, and checks project
 * folder creation. Two seconds in, the loading window and the warning must be showing and the main
 * window must not; once main returns, within 15 seconds, the main window is showing and the
 * loading window is gone.
 */
package cbde;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import cbde.main.Main;
import cbde.project.Project_new;
import cbde.windows.LoadingWindow;
import cbde.windows.MainWindow;
import cbde.windows.warning;

class MainTest {
	/**
	 * True when any visible window is an instance of the given class; isInstance means subclasses
	 * count too.
	 */
	private static boolean showing(Class<?> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isVisible()) {
				return true;
			}
		}
		return false;
	}

	@Test
	void startShowsLoadingAndWarningThenMainWindow() throws Exception {
		Thread main = new Thread(() -> Main.main(new String[0]));
		main.start();
		Thread.sleep(2000);
		assertTrue(showing(LoadingWindow.class));
		assertTrue(showing(warning.class));
		assertFalse(showing(MainWindow.class));
		main.join(15000);
		assertTrue(showing(MainWindow.class));
		assertFalse(showing(LoadingWindow.class));
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	@Test
	void createProjectMakesFolderAndRefusesEmptyOrExisting(@TempDir Path dir) {
		// Creating "demo" makes that folder, while a second call with the same name and a call
		// with an empty name both return false.
		assertTrue(Project_new.createProject("demo", dir.toString()));
		assertTrue(new File(dir.toFile(), "demo").isDirectory());
		assertFalse(Project_new.createProject("demo", dir.toString()));
		assertFalse(Project_new.createProject("", dir.toString()));
	}
}

package cbde.main;

import cbde.windows.LoadingWindow;
import cbde.windows.MainWindow;
import cbde.windows.warning;

/**
 * CBDE Project : Program Entry
 */
public class Main {
	/**
	 * Startup order matters: the loading window stays visible until MainWindow is fully
	 * constructed, then is hidden.
	 */
	public static void main(String args[]) {
		LoadingWindow load = new LoadingWindow();
		load.setVisible(true);
		//Centers dialog to screen center
		load.setLocationRelativeTo(null);

		warning dialog = new warning("Warning! This is a very pre Beta of the software! It may not work correctly...");
		dialog.setVisible(true);

		// Blocks the main thread six seconds while both windows show; an interrupt just prints and
		// startup continues.
		try {
			//Pause for a couple seconds
			Thread.sleep(6000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		//Instantiate the main window.
		MainWindow mainWindow = new MainWindow();
		load.setVisible(false);
		mainWindow.setVisible(true);
	}


}

/*
 * Builds an undecorated window with a centred "Loading" label, padded by an empty border, above an
 * indeterminate progress bar; pack sizes it to fit those two, and showing it is left to the
 * caller.
 */
package cbde.windows;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * Splash shown while the main window is being built.
 */
public class LoadingWindow extends JWindow {
	public LoadingWindow() {
		JLabel title = new JLabel("CBDE - Loading...", JLabel.CENTER);
		title.setBorder(BorderFactory.createEmptyBorder(20, 40, 10, 40));
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		getContentPane().add(title, BorderLayout.CENTER);
		getContentPane().add(bar, BorderLayout.SOUTH);
		pack();
	}
}

/*
 * Builds a non-modal dialog that shows one message above a centred OK button, which disposes it.
 * Because the dialog is non-modal, showing it does not block the caller, and setLocationByPlatform
 * lets the system choose where it appears.
 */
package cbde.windows;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Non-modal warning dialog: it shows beside the loading window while startup goes on.
 */
public class warning extends JDialog {
	public warning(String message) {
		setTitle("Warning");
		setModal(false);
		JLabel text = new JLabel(message);
		text.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(ok);
		getContentPane().add(text, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationByPlatform(true);
	}
}

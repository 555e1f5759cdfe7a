/*
 * Builds the main frame, whose one menu action creates a project. The action asks for a name, then
 * a folder, calls Project_new.createProject with the trimmed name and the folder path, and reports
 * the result in a dialog. Closing the frame exits the program.
 */
package cbde.windows;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import cbde.project.Project_new;

/**
 * Main window: File > New Project asks for the project's name and folder and creates it.
 */
public class MainWindow extends JFrame {
	public MainWindow() {
		super("CBDE");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu("File");
		JMenuItem newProject = new JMenuItem("New Project...");
		newProject.addActionListener(e -> newProject());
		file.add(newProject);
		bar.add(file);
		setJMenuBar(bar);
		setSize(800, 600);
		setLocationRelativeTo(null);
	}

	private void newProject() {
		String name = JOptionPane.showInputDialog(this, "Project name:", "New Project", JOptionPane.QUESTION_MESSAGE);
		// Cancelling the name dialog gives null and ends here; an empty name goes on and is
		// refused by createProject, which is why the error message mentions it.
		if (name == null) {
			return;
		}
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle("Project location");
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Any result other than approve, such as cancel, stops without creating anything.
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File dir = chooser.getSelectedFile();
		// The name is trimmed for both the call and the message, so " demo " is created and
		// reported as "demo".
		if (Project_new.createProject(name.trim(), dir.getPath())) {
			JOptionPane.showMessageDialog(this, "Project " + name.trim() + " created in " + dir.getPath());
		} else {
			JOptionPane.showMessageDialog(this, "The project could not be created (empty name, or the folder exists).",
					"New Project", JOptionPane.ERROR_MESSAGE);
		}
	}
}

/*
 * Creates a project folder named Name under Path and reports success as a boolean.
 */
package cbde.project;

import java.io.File;

public abstract class Project_new {
	public static boolean createProject(String Name, String Path) {
		if (Name == null || Name.isEmpty()) {
			return false;
		}
		File dir = new File(Path, Name);
		// Returns false if the folder already exists; mkdirs also creates missing parents.
		return !dir.exists() && dir.mkdirs();
	}
}

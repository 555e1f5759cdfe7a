package cbde.project;

/**
 * Abstract, so it is never instantiated; it only holds static methods.
 */
public abstract class Project_new {
	public static boolean createProject(String Name, String Path) {
		return false;
	}
}

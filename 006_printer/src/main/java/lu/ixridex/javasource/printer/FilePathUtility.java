/*
 * Splits a file path into its names, and cuts a path down to the part that starts at a base
 * directory's own name.
 */
package lu.ixridex.javasource.printer;

import java.io.File;
import java.util.ArrayList;

public class FilePathUtility
{
    public static String[] getPath(File file)
    {
        ArrayList<String> alPath = new ArrayList<String>();
        while (file != null)
        {
            alPath.add(file.getName());
            file = file.getParentFile();
        }
        int l = alPath.size();
        String[] sPath = new String[l];
        // Names were gathered leaf first, so they are reversed: a/b/C.java becomes [a, b, C.java].
        for (int i = l - 1; i >= 0; i--)
        {
            sPath[i] = alPath.get(l - 1 - i);
        }
        return sPath;
    }
    public static String getPathNameRelativeTo(File path, File baseDir)
    {
        // Assumes path starts with baseDir. For base src/app and path src/app/x/A.java it cuts 7 -
        // 3 = 4 characters, giving app/x/A.java.
        return path.getPath().substring(baseDir.getPath().length() - baseDir.getName().length());
    }
}

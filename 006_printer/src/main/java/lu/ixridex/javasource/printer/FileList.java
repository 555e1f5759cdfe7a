/*
 * Gathers every file ending in .java under a directory, subdirectories included, through Commons
 * IO FileUtils.listFiles, and exposes the result as a small indexed list.
 */
package lu.ixridex.javasource.printer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.io.FileUtils;

public class FileList
{

    private ArrayList<File> fileList;

    public FileList(File directory)
    {
        try
        {

            String[] extensions = new String[]
            {
                "java"
            };
            boolean recursive = true;

            // The raw Collection is copied into an ArrayList so that entries can be indexed, added
            // and removed.
            Collection files = FileUtils.listFiles(directory, extensions, recursive);

            fileList = new ArrayList<File>(files);

        }
        catch (Exception e)
        {
            // On failure the stack trace is printed and fileList stays null.
            e.printStackTrace();
        }
    }

    public int size()
    {
            return fileList.size();
    }

    public boolean contains(Object o)
    {
            return fileList.contains(o);
    }	

    public Object[] toArray()
    {
            return fileList.toArray();
    }

    public File get(int index)
    {
            return fileList.get(index);
    }

    public boolean add(File e)
    {
            return fileList.add(e);
    }	

    public File remove(int index)
    {
            return fileList.remove(index);
    }	

}

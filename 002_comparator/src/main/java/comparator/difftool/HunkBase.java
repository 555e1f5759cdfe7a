package comparator.difftool;

/*
 *  An interface. Defines a very simple operation on
 *  hunks.
 */

public interface HunkBase 
{
	/*
	 * Return lowest line number change occurs involving
	 * that file.
	 *	
	 * @require whichFile == 0 || whichFile == 1
	 */
	public int lowLine(int whichFile); 
	
	/*
	 * Return highest line number change occurs involving
	 * that file.
	 * 
	 * @require whichFile == 0 || whichFile == 1
	 */
	public int highLine(int whichFile); 
    
	/*
	 * Return number of lines modified in the hunk for
	 * a particular file.	 
	 * It can be used with lowLine to return where a 
	 * file changes.
	 * @param whichFile
	 * 		  File of interest (0 or 1).
	 *
	 * @require whichFile == 0 || whichFile == 1
	 */
	public int numLines(int whichFile);
}

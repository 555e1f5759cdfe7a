/*
 * Abstract base for one diff change; subclasses supply visitor dispatch, three text renderings and
 * per-file line ranges, and each hunk can point at another through next.
 */
package comparator.difftool;

public abstract class Hunk implements HunkVisitable,HunkBase 
{
    Hunk next = null;
    
    public Hunk() 
 	{ 
 	}
    
    public abstract void accept(HunkVisitor v);
    
    public abstract String convert();
    
    public abstract String convert_RCS();
    
    public abstract String convert_ED();
    
    /**
     * whichFile selects the file and must be 0 or 1.
     */
    public abstract int lowLine(int whichFile); 
  
    public abstract int highLine(int whichFile); 
    
    public abstract int numLines(int whichFile);
    
    /**
     * fromLine	==> from
     * toLine	==> to
     * */
    public abstract String relNum(int from,int to);	
}

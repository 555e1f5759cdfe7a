package comparator.difftool;

/**
 * Constants for the diff application
 *
 */
public interface define
{
    int MAXLINES = 200000;
    int ORIGIN = 200000;	
    
    //Numeric codes for the change types
    int INSERT = 1;
    /**
     * INSERT and DELETE are distinct codes, so a hunk's change type can be told apart by value.
     */
    int DELETE = 2;
}

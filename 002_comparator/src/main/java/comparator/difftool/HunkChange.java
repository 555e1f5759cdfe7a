/*
 * Holds one diff hunk as a pair of line lists with 1-based start lines and renders it as normal
 * diff, RCS or ed-script text. Line counts come from the list sizes, and the high line is derived
 * from the low line and the count, so an empty side gets a high line one below its low line. The
 * kind letter, 'a', 'd' or 'c', follows from which side is empty, and every converter builds its
 * header from these derived numbers.
 */
package comparator.difftool;

import java.util.List;

/**
 * Lines of file 0 replaced by lines of file 1. An empty side makes the hunk an insertion
 * (file 0 empty) or a deletion (file 1 empty); its low line is then the line after the gap.
 */
public class HunkChange extends Hunk
{
    private int m_iLow0;
    private int m_iLow1;
    private List<String> m_lstLines0;
    private List<String> m_lstLines1;

    public HunkChange(int _iLow0, List<String> _lstLines0, int _iLow1, List<String> _lstLines1)
    {
        m_iLow0 = _iLow0;
        m_lstLines0 = _lstLines0;
        m_iLow1 = _iLow1;
        m_lstLines1 = _lstLines1;
    }

    public void accept(HunkVisitor v)
    {
        v.visitHunkChange(this);
    }

    /**
     * Returns 'a' when file 0 has no lines, 'd' when file 1 has none, and 'c' otherwise; if both
     * sides were empty it would return 'a'.
     */
    private String kind()
    {
        return numLines(0) == 0 ? "a" : numLines(1) == 0 ? "d" : "c";
    }

    /**
     * Each line gets the prefix and a trailing newline; an empty list gives an empty string.
     */
    private static String lines(String _sPrefix, List<String> _lstLines)
    {
        StringBuilder sb = new StringBuilder();
        for (String sLine : _lstLines)
            sb.append(_sPrefix).append(sLine).append('\n');
        return sb.toString();
    }

    // normal diff: "2,3c2", "< " old lines, "---", "> " new lines
    public String convert()
    {
        return relNum(lowLine(0), highLine(0)) + kind() + relNum(lowLine(1), highLine(1)) + "\n"
               + lines("< ", m_lstLines0) + (kind().equals("c") ? "---\n" : "") + lines("> ", m_lstLines1);
    }

    // RCS diff: "dL N" deletes N lines from L, "aL N" adds N lines after L
    public String convert_RCS()
    {
        String s = numLines(0) > 0 ? "d" + lowLine(0) + " " + numLines(0) + "\n" : "";
        if (numLines(1) > 0)
            s += "a" + highLine(0) + " " + numLines(1) + "\n" + lines("", m_lstLines1);
        return s;
    }

    // ed script: "2,3c", new lines, "."
    public String convert_ED()
    {
        // The '.' terminator is written only when there are new lines, so a deletion is just its
        // range followed by 'd'.
        return relNum(lowLine(0), highLine(0)) + kind() + "\n"
               + (numLines(1) > 0 ? lines("", m_lstLines1) + ".\n" : "");
    }

    public int lowLine(int whichFile)
    {
        return whichFile == 0 ? m_iLow0 : m_iLow1;
    }

    public int highLine(int whichFile)
    {
        // Low plus count minus one, so an empty side yields one less than its low line.
        return lowLine(whichFile) + numLines(whichFile) - 1;
    }

    public int numLines(int whichFile)
    {
        return (whichFile == 0 ? m_lstLines0 : m_lstLines1).size();
    }

    public String relNum(int from, int to)
    {
        // Gives "from,to" only when the range spans more than one line, otherwise just to, which
        // for an empty side is the line before the gap.
        return from < to ? from + "," + to : String.valueOf(to);
    }
}

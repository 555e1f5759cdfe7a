/*
 * Splits two texts into lines, diffs them with DiffUtils, and stores each delta as a HunkChange
 * with 1-based line numbers, linking every hunk to the one after it through its next field. Each
 * call to diffText clears and replaces the previous result.
 */
package comparator.difftool;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import com.github.difflib.DiffUtils;
import com.github.difflib.patch.AbstractDelta;

/**
 * Line diff of two texts. Lines are split on "\n" only, so they match the lines of the editor
 * holding the text; the hunks come in file order.
 */
public class diff
{
    private Vector<Hunk> m_vecHunks = new Vector<Hunk>();

    public void diffText(String _sText0, String _sText1)
    {
        // The -1 limit keeps trailing empty strings, so a text ending in "\n" gets a final empty
        // line on its side.
        List<String> lstLines0 = Arrays.asList(_sText0.split("\n", -1));
        List<String> lstLines1 = Arrays.asList(_sText1.split("\n", -1));
        Hunk oLast = null;

        m_vecHunks.clear();
        for (AbstractDelta<String> oDelta : DiffUtils.diff(lstLines0, lstLines1).getDeltas())
        {
            // Chunk positions are 0-based; an empty chunk sits before the line at its position
            Hunk oHunk = new HunkChange(oDelta.getSource().getPosition() + 1, oDelta.getSource().getLines(),
                                        oDelta.getTarget().getPosition() + 1, oDelta.getTarget().getLines());
            // Chains each hunk to the following one in delta order.
            if (oLast != null)
                oLast.next = oHunk;
            oLast = oHunk;
            m_vecHunks.add(oHunk);
        }
    }

    /**
     * Returns the live vector, which the next diffText call clears and refills.
     */
    public Vector<Hunk> getHunk()
    {
        return m_vecHunks;
    }
}

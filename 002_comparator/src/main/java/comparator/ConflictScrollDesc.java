/*
 * Plain holder of a conflict number with its begin and end lines.
 */
package comparator;

class ConflictScrollDesc {

	public int m_iConflictNum;
	public int m_iConflictBeginLine;
	public int m_iConflictEndLine;
}

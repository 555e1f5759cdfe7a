/*
 * Visitor over hunks; HunkChange.accept passes itself to visitHunkChange.
 */
package comparator.difftool;

/*
 * An operation on hunks, picked by the concrete hunk class (see HunkVisitable).
 */

public interface HunkVisitor
{
    void visitHunkChange(HunkChange h);
}

package comparator.difftool;

/*
 * A Visitable interface for the Hunk classes
 */

public interface HunkVisitable {
    /**
     * Each concrete hunk passes itself to the matching visitor method.
     */
    void accept(HunkVisitor v);
}

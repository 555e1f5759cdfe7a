// Stand-in for the unserved Scheme interpreter's jsint.Pair: a linked list cell; EMPTY ends every list.
package jsint;

public class Pair {
    public static final Pair EMPTY = new Pair(null, null);

    public final Object first;
    public final Pair rest;

    public Pair(Object first, Pair rest) {
        this.first = first;
        this.rest = rest;
    }

    public int length() {
        int n = 0;
        for (Pair p = this; p != EMPTY; p = p.rest) n++;
        return n;
    }

    public Object nth(int i) {
        Pair p = this;
        while (i-- > 0) p = p.rest;
        return p.first;
    }
}

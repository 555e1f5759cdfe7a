// Stand-in for the unserved Scheme interpreter's jsint.Procedure: a Java procedure taking minArgs to maxArgs
// arguments; when it takes a variable number, the arguments past minArgs reach apply as one list.
package jsint;

public abstract class Procedure {
    public final int minArgs, maxArgs;

    public Procedure(int minArgs, int maxArgs) {
        this.minArgs = minArgs;
        this.maxArgs = maxArgs;
    }

    public abstract Object apply(Object[] args);

    public Object call(Object[] given) {
        if (given.length < minArgs || given.length > maxArgs)
            throw new IllegalArgumentException("wrong number of arguments: " + given.length);
        if (maxArgs == minArgs) return apply(given);
        Object[] args = new Object[minArgs + 1];
        System.arraycopy(given, 0, args, 0, minArgs);
        Pair rest = Pair.EMPTY;
        for (int i = given.length - 1; i >= minArgs; i--) rest = new Pair(given[i], rest);
        args[minArgs] = rest;
        return apply(args);
    }
}

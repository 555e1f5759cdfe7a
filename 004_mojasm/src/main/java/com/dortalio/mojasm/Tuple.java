/*
 * Generic pair of two final values set once in the constructor; EditorFrame reads the start and
 * end offsets of bad lines from it.
 */
package com.dortalio.mojasm;

/**
 * An immutable pair of values, e.g. the start and end character offsets of a source line.
 */
public class Tuple<A, B> {

    private final A first;
    private final B second;

    public Tuple(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}

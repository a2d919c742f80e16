package app.asset.cache;

/**
 * Pair of int values.
 */
public class IntPair {
    /** First element of the pair. */
    public int first;
    /** Second element of the pair. */
    public int second;

    /**
     * Creates a pair with the given values.
     *
     * @param a first value
     * @param b second value
     */
    public IntPair(int a, int b) {
        this.first = a;
        this.second = b;
    }

    /** Returns the second value of this pair. */
    public int getSecond() {
        return this.second;
    }

    /** Returns the first value of this pair. */
    public int getFirst() {
        return this.first;
    }
}

/*
 * Immutable pair of ints; itemAt returns section and index within section in it.
 */
package app.gallery.adapter;

public class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public boolean equals(Object obj) {
        return obj instanceof IntPair && ((IntPair) obj).first == this.first && ((IntPair) obj).second == this.second;
    }

    /**
     * Prints as first:second, for example 1:-1 for the header of section 1.
     */
    public String toString() {
        return this.first + ":" + this.second;
    }
}

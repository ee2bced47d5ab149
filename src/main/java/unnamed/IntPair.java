/*
 * Holds an immutable pair of ints with value equality: two pairs are equal only when both
 * components match.
 */
package unnamed;

public class IntPair {
    private final int first;
    private final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public final int getSecond() {
        return this.second;
    }

    public final int getFirst() {
        return this.first;
    }

    public final boolean equals(Object other) {
        if (!(other instanceof IntPair)) {
            return false;
        }
        IntPair intPair = (IntPair) other;
        if (this.first == intPair.first && this.second == intPair.second) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // XOR keeps equal pairs hashing alike but ignores order, so (1, 2) and (2, 1) both hash to
        // 3.
        return this.first ^ this.second;
    }

    public final String toString() {
        // Formats as first(second), e.g. the pair (3, 4) gives "3(4)".
        return this.first + "(" + this.second + ")";
    }
}

/*
 * Token carrying two values, each checked to lie in 0 to 10, with 10 being the value that
 * isFirstFull and isSecondFull test for.
 */
package unnamed;

import com.google.zxing.FormatException;

final class BoundedPair extends Token {
    private final int first;
    private final int second;

    BoundedPair(final int count, final int first, final int second) throws FormatException {
        super(count);
        // Either value below 0 or above 10, for example 11, rejects the whole pair with
        // FormatException before any field is set.
        if (first < 0 || first > 10 || second < 0 || second > 10) {
            throw FormatException.getFormatInstance();
        }
        this.first = first;
        this.second = second;
    }

    int getFirst() {
        return this.first;
    }

    int getSecond() {
        return this.second;
    }

    boolean isFirstFull() {
        return this.first == 10;
    }

    boolean isSecondFull() {
        return this.second == 10;
    }
}

/*
 * Static helpers that expose int boxing and Integer's leading-zero, trailing-zero and rotation
 * methods under short names.
 */
package unnamed;

public class IntBits {
    public static Integer box(int value) {
        return value;
    }

    public static int leadingZeros(int value) {
        return Integer.numberOfLeadingZeros(value);
    }

    public static int rotateLeft(int value, int distance) {
        return Integer.rotateLeft(value, distance);
    }

    public static int trailingZeros(int value) {
        return Integer.numberOfTrailingZeros(value);
    }
}

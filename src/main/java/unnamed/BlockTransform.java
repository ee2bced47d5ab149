/*
 * Declares two byte-array operations: initialize from data, and transform input into output under
 * a boolean flag, returning an int.
 */
package unnamed;

public interface BlockTransform {
    void initialize(byte[] data);

    int transform(byte[] input, byte[] output, boolean flag);
}

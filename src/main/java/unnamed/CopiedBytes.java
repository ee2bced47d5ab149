/*
 * Stores a byte array through ByteUtils.copyOf on construction and again on each read, and passes
 * false to BooleanOption.
 */
package unnamed;

public class CopiedBytes extends BooleanOption {

    final byte[] bytes;

    public CopiedBytes(byte[] bytes) {
        super(false);

        this.bytes = ByteUtils.copyOf(bytes);
    }

    public byte[] getBytes() {
        return ByteUtils.copyOf(bytes);
    }
}

/*
 * Pairs a ConfigHeader with a byte array as a ConfigMessage; getEncoded returns whatever getBytes
 * returns.
 */
package unnamed;

public class EncodedBytesHolder extends ConfigMessage {
    private final byte[] bytes;

    public EncodedBytesHolder(ConfigHeader header, byte[] bytes) {
        super(false, header);
        this.bytes = ByteUtils.copyOf(bytes);
    }

    public byte[] getBytes() {
        return ByteUtils.copyOf(bytes);
    }

    public byte[] getEncoded() {
        return getBytes();
    }

}

/*
 * Splits the key bytes into a 32-byte head and the remainder, and getEncoded joins them back into
 * an array sized by the key's encoded length.
 */
package unnamed;

public class EncodedSecretKey extends KeyHolder {
    private final byte[] headBytes;
    private final byte[] tailBytes;

    public EncodedSecretKey(AsymmetricKey asymmetricKey, byte[] keyBytes) {
        super(false, asymmetricKey);
        this.headBytes = ByteUtils.copyOfRange(keyBytes, 0, 32);
        this.tailBytes = ByteUtils.copyOfRange(keyBytes, this.headBytes.length, keyBytes.length);
    }

    public byte[] getEncoded() {
        // If getEncodedLength exceeds the stored byte count, the trailing bytes stay zero; if it
        // is smaller, arraycopy throws.
        byte[] encoded = new byte[getKey().getEncodedLength()];
        byte[] bytes = this.headBytes;
        System.arraycopy(bytes, 0, encoded, 0, bytes.length);
        bytes = this.tailBytes;
        System.arraycopy(bytes, 0, encoded, this.headBytes.length, bytes.length);
        return encoded;
    }
}

/*
 * Keeps encoded key bytes with their params; both storing and reading pass the bytes through
 * ByteArrayUtil.copy, and getEncoded delegates to copyBytes.
 */
package unnamed;

public class EncodedKey3 extends AbstractConfigHolder {
    final byte[] encoded;

    public EncodedKey3(KeyParams2 params, byte[] bytes) {
        super(false, params);
        this.encoded = ByteArrayUtil.copy(bytes);
    }

    public byte[] copyBytes() {
        return ByteArrayUtil.copy(this.encoded);
    }

    public byte[] getEncoded() {
        return copyBytes();
    }
}

/*
 * Keeps encoded key bytes together with their parameter set, cloning the bytes both when stored
 * and when returned.
 */
package unnamed;

public class EncodedKeyParameter extends ConfigMessage {
    private byte[] encodedBytes;

    public EncodedKeyParameter(KeyParameterSet params, byte[] encoded) {
        super(true, params);
        this.encodedBytes = ByteUtils.clone(encoded);
    }

    public byte[] getEncoded() {
        return ByteUtils.clone(this.encodedBytes);
    }
}

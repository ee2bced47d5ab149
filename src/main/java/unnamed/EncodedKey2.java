/*
 * Wraps key bytes with a parameter set, passing true to the superclass. getEncoded returns exactly
 * what getKeyBytes returns, which passes the stored bytes through ByteUtils.clone.
 */
package unnamed;

public class EncodedKey2 extends ConfiguredResult {
    private byte[] keyBytes;

    public EncodedKey2(HqcParameterSet hqcParameterSet, byte[] bArr) {
        super(true, hqcParameterSet);
        this.keyBytes = ByteUtils.clone(bArr);
    }

    public byte[] getEncoded() {
        return getKeyBytes();
    }

    public byte[] getKeyBytes() {
        return ByteUtils.clone(this.keyBytes);
    }
}

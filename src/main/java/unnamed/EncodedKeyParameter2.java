/*
 * Key parameter holding encoded bytes, passed through ByteUtils.copy both on construction and on
 * each getEncoded call.
 */
package unnamed;

public class EncodedKeyParameter2
        extends EncodedKeyBase
{
    private byte[] encoded;

    public EncodedKeyParameter2(AlgorithmParams2 algorithm, byte[] content)
    {
        super(true, algorithm);

        encoded = ByteUtils.copy(content);
    }

    public byte[] getEncoded()
    {
        return ByteUtils.copy(encoded);
    }
}

/*
 * Key that keeps its encoded bytes. The bytes pass through ByteUtils.copy on construction and
 * again on each read. getEncoded returns the same as getBytes, and false is passed to the base
 * constructor.
 */
package unnamed;

public class EncodedKey
    extends EncodedKeyBase
{
    public byte[] bytes;

    public EncodedKey(AlgorithmParams2 params, byte[] bytes)
    {
        super(false, params);
        this.bytes = ByteUtils.copy(bytes);
    }

    public byte[] getBytes()
    {
        return ByteUtils.copy(bytes);
    }

    public byte[] getEncoded()
    {
        return getBytes();
    }

}

package unnamed;

public final class PrivateKeyParams
    extends BooleanOption
{

    

    private final byte[] encoding;

    private PublicKeyParams parsedKey;

    

    /**
     * Create private key parameter from an encoded key.
     *
     * @param buf The encoded key, 57 bytes long.
     */
    public PrivateKeyParams(
        byte[] buf)
    {
        // The length is checked only here; the offset constructor needs off + 57 bytes in buf, or
        // arraycopy throws.
        this(checkLength(buf), 0);
    }

    /**
     * Create private key parameter from a buffer.
     *
     * @param buf A buffer to read in the key parameters from.
     * @param off The offset into the provided buffer.
     */
    public PrivateKeyParams(
        byte[] buf,
        int    off)
    {
        super(true);
        // The key is kept in a private array, so later changes to the caller's buffer do not
        // affect it.
        encoding = new byte[57];
        System.arraycopy(buf, off, encoding, 0, 57);
    }

    private static byte[] checkLength(
        byte[] buf)
    {
        if (buf.length != 57)
        {
            throw new IllegalArgumentException("'buf' must have length 57");
        }
        return buf;
    }

    public PublicKeyParams getParsedKey()
    {
        // Locking on the final encoding array makes the public key derived once and shared across
        // threads.
        synchronized (encoding)
        {
            if (null == parsedKey)
            {
                parsedKey = new PublicKeyParams(Ed448Math.derivePublicKey(encoding, 0));
            }
            return parsedKey;
        }
    }

    public byte[] getEncoded()
    {
        return ByteArrays.copy(encoding);
    }

}

/*
 * Wraps the ShakeDigest(256) output for a byte array, so arrays can be compared, hashed and
 * printed by digest. equals and hashCode use only the digest bytes. toString prints those bytes as
 * colon-separated lowercase hex pairs.
 */
package unnamed;

/**
 * A hashed version of a byte array.
 */
public class HashedBytes
{
    private final byte[] digest;

    public HashedBytes(byte[] bytes)
    {
        // Defaults to 160 bits, i.e. a 20-byte digest.
        this(bytes, 160);
    }

    public HashedBytes(byte[] bytes, int bitLength)
    {
        this.digest = digest(bytes, bitLength);
    }

    public static byte[] digest(byte[] bytes, int bitLength)
    {
        // The length must be whole bytes: 160 bits yields 20 output bytes, while 100 is rejected.
        if (bitLength % 8 != 0)
        {
            throw new IllegalArgumentException("bitLength must be a multiple of 8");
        }
        // A new digest is created for each call, so no state is shared between calls.
        ShakeDigest shake = new ShakeDigest(256);
        shake.update(bytes, 0, bytes.length);
        byte[] rv = new byte[bitLength / 8];
        shake.doFinal(rv, 0, rv.length);
        return rv;
    }

    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (o instanceof HashedBytes)
        {
            return ByteUtils.areEqual(((HashedBytes) o).digest, digest);
        }

        return false;
    }

    public int hashCode()
    {
        return ByteUtils.arrayHashCode(digest);
    }

    private static char[] HEX_DIGITS =
            {
                    '0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
            };

    public String toString()
    {
        StringBuffer fingerprint = new StringBuffer();
        for (int i = 0; i != digest.length; i++)
        {
            if (i > 0)
            {
                fingerprint.append(":");
            }
            // The high nibble is printed first, so byte 0x3c prints as "3c", and two bytes print
            // as "3c:0a".
            fingerprint.append(HEX_DIGITS[(digest[i] >>> 4) & 0xf]);
            fingerprint.append(HEX_DIGITS[digest[i] & 0xf]);
        }

        return fingerprint.toString();
    }
}

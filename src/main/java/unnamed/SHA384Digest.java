/*
 * SHA-384 digest on a base that keeps eight 64-bit chaining words, h1 to h8. reset loads the
 * starting state. doFinal completes the hash through finish, writes only the first six words as 48
 * big-endian bytes, then resets so the object can start a new message at once. copy and copyFrom
 * duplicate a running state, so a partial hash can be forked.
 */
package unnamed;

import org.bouncycastle.crypto.CryptoServicePurpose;

public class SHA384Digest
    extends DigestBase
{
    private static final int      DIGEST_LENGTH = 384 / 8;

    public SHA384Digest()
    {
        this(CryptoServicePurpose.ANY);
    }

    public SHA384Digest(
        SHA384Digest     t)
    {
        super(t);

        // No reset here, so the state received from t through the base constructor is kept.
        DigestUtil.checkParams(createParams());
    }

    public SHA384Digest(CryptoServicePurpose purpose)
    {
        super(purpose);
        DigestUtil.checkParams(createParams());
        reset();
    }

    @Override
    public String getAlgorithmName()
    {
        return "SHA-384";
    }

    @Override
    public int doFinal(
        byte[]                out,
        int                   outOff)
    {
        finish();

        // Six 8-byte words fill offsets outOff to outOff + 47, so out needs 48 bytes from outOff.
        BitUtils.longToBigEndian(h1, out, outOff);
        BitUtils.longToBigEndian(h2, out, outOff + 8);
        BitUtils.longToBigEndian(h3, out, outOff + 16);
        BitUtils.longToBigEndian(h4, out, outOff + 24);
        BitUtils.longToBigEndian(h5, out, outOff + 32);
        BitUtils.longToBigEndian(h6, out, outOff + 40);

        reset();

        return DIGEST_LENGTH;
    }

    @Override
    public ChainLink copy()
    {
        return new SHA384Digest(this);
    }
    
    @Override
    public void copyFrom(ChainLink t)
    {
        // A t of any other digest class throws ClassCastException.
        super.copyIn((SHA384Digest)t);
    }

    @Override
    public int getDigestSize()
    {
        return DIGEST_LENGTH;
    }

    @Override
    public void reset()
    {
        super.reset();

        // SHA-384 initial hash value
        h1 = 0xcbbb9d5dc1059ed8L;
        h2 = 0x629a292a367cd507L;
        h3 = 0x9159015a3070dd17L;
        h4 = 0x152fecd8f70e5939L;
        h5 = 0x67332667ffc00b31L;
        h6 = 0x8eb44a8768581511L;
        h7 = 0xdb0c2e0d64f98fa7L;
        h8 = 0x47b5481dbefa4fa4L;

    }

    protected DigestParams createParams()
    {
        return KeyFactory.createDigestParams(this, 256, purpose);
    }
}

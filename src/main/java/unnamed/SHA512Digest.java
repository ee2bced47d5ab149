/*
 * SHA-512 digest built on DigestBase. reset loads the fixed initial state words, and doFinal
 * finishes the computation, writes the eight 64-bit state words as 64 output bytes and resets.
 * copy and restore clone and reload the running state. Each constructor passes createXofDigest's
 * result, from KeyFactory.createIndexed with this digest, 256 and the purpose, to DigestUtil.init.
 */
package unnamed;

import org.bouncycastle.crypto.CryptoServicePurpose;

/**
 * SHA-512 message digest.
 */
public class SHA512Digest
        extends DigestBase {

    public SHA512Digest()
    {
        // With no purpose given, CryptoServicePurpose.ANY is used.
        this(CryptoServicePurpose.ANY);
    }

    public SHA512Digest(CryptoServicePurpose purpose)
    {
        super(purpose);

        DigestUtil.init(createXofDigest());

        // reset runs after the base is set up, so the state words hold their initial values before
        // any input arrives.
        reset();
    }

    public SHA512Digest(SHA512Digest sha512Digest)
    {
        // No reset here, unlike the purpose constructor, so whatever super(sha512Digest) sets up
        // is kept.
        super(sha512Digest);

        DigestUtil.init(createXofDigest());

    }

    protected DigestParams createXofDigest() {
        return KeyFactory.createIndexed(this, 256, purpose);
    }

    @Override
    public int getDigestLength()
    {
        return 64;
    }

    @Override
    public int doFinal(byte[] output, int outOff)
    {
        // finish runs first so the state words cover all input before they are written out.
        finish();

        // output needs 64 bytes from outOff; words go at 8-byte steps, so outOff 0 fills bytes 0
        // to 63.
        BitUtils.writeLong(stateWord0, output, outOff);
        BitUtils.writeLong(stateWord1, output, outOff + 8);
        BitUtils.writeLong(stateWord2, output, outOff + 16);
        BitUtils.writeLong(stateWord3, output, outOff + 24);
        BitUtils.writeLong(stateWord4, output, outOff + 32);
        BitUtils.writeLong(stateWord5, output, outOff + 40);
        BitUtils.writeLong(stateWord6, output, outOff + 48);
        BitUtils.writeLong(stateWord7, output, outOff + 56);

        // Resetting after output leaves the instance ready for a new message.
        reset();

        return 64;
    }

    @Override
    public ChainLink copy() {
        return new SHA512Digest(this);
    }

    @Override
    public void restore(ChainLink chainLink) {
        // A ChainLink that is not a SHA512Digest fails the cast with ClassCastException.
        restoreState((SHA512Digest) chainLink);
    }

    @Override
    public void reset()
    {
        // Base state is cleared before the eight words are set, so each reset starts from the same
        // values.
        super.reset();
        /* SHA-512 initial hash value
         * The first 64 bits of the fractional parts of the square roots
         * of the first eight prime numbers
         */
        stateWord0 = 0x6a09e667f3bcc908L;
        stateWord1 = 0xbb67ae8584caa73bL;
        stateWord2 = 0x3c6ef372fe94f82bL;
        stateWord3 = 0xa54ff53a5f1d36f1L;
        stateWord4 = 0x510e527fade682d1L;
        stateWord5 = 0x9b05688c2b3e6c1fL;
        stateWord6 = 0x1f83d9abfb41bd6bL;
        stateWord7 = 0x5be0cd19137e2179L;
    }

    @Override
    public String getAlgorithmName()
    {
        return "SHA-512";
    }

}

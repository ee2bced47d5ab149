/*
 * Implements the SHAKE extendable-output hash on top of a sponge. The parent absorbs the input,
 * output of any requested length is squeezed out, and then the state is reset for reuse.
 */
package unnamed;

import org.bouncycastle.crypto.CryptoServicePurpose;

public class ShakeDigest extends SpongeDigest implements XofDigest {

    public ShakeDigest(int bitStrength)

    {
        super(validateBitStrength(bitStrength), CryptoServicePurpose.ANY);
    }

    /**
     * Runs as a static call inside the super(...) argument, so an unsupported strength such as 224
     * fails before the sponge is built.
     */
    private static int validateBitStrength(int bitStrength) {
        switch (bitStrength) {
            case 128:
            case 256:
                return bitStrength;
        }
        throw new IllegalArgumentException(
                "'bitStrength' " + bitStrength + " not supported for SHAKE");
    }

    @Override
    public String getAlgorithmName() {
        return "SHAKE" + super.bitStrength;
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        return this.doFinal(out, outOff, getDigestSize());
    }

    @Override
    public int doFinal(byte[] out, int outOff, int outLen) {
        int rv = this.squeezeOutput(out, outOff, outLen);
        this.reset();
        return rv;
    }

    /**
     * Default output length in bytes: 128 gives 32 and 256 gives 64.
     */
    @Override
    public int getDigestSize() {
        return super.bitStrength / 4;
    }

    @Override
    protected DigestParams createDefaultParams() {
        return KeyFactory.createNamed(this, purpose);
    }

    /**
     * The 4-bit suffix is absorbed only on the first squeeze, so repeated calls continue the same
     * output stream. The length is passed in bits as a long to avoid int overflow.
     */
    public int squeezeOutput(byte[] out, int outOff, int outLen) {
        if (!squeezing) {
            absorbBits(0x0F, 4);
        }
        squeezeBytes(out, outOff, outLen * 8L);
        return outLen;
    }
}

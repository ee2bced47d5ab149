/*
 * Declares hashing and extendable-output operations on byte arrays around a fixed rate, and
 * Shake128Impl backs each operation with its own digest object. digest and digestAt give one-shot
 * hashes, and finalizeWithByte hashes the input plus one trailing byte. absorbWithSuffix takes the
 * input plus two trailing bytes, and the squeeze calls that follow read output from it.
 */
package unnamed;

abstract class SpongeAbsorber {
    final int rate;

    SpongeAbsorber(final int pRate) {
        this.rate = pRate;
    }

    abstract void digest(final byte[] pin, final byte[] pmd);

    abstract void digestAt(final byte[] pin, final byte[] pmd, final int pmdOff);

    /**
     * Unlike the other methods, this one takes the output array first.
     */
    abstract void finalizeWithByte(final byte[] pmd, final byte[] pin, final byte pb);

    abstract void absorbWithSuffix(final byte[] pin, final byte pfb, final byte psb);

    abstract void squeeze(final byte[] pout, final int pby, final int pl);

    static class Shake128Impl extends SpongeAbsorber {
        /**
         * State for absorbing and squeezing.
         */
        private final ShakeDigest squeezeState128;

        /**
         * State for the 256-bit tail output.
         */
        private final ShakeDigest tailState256;

        /**
         * State for hashing 256-bit.
         */
        private final HashDigest hashState256;

        /**
         * State for hashing 512-bit.
         */
        private final HashDigest hashState512;

        Shake128Impl() {
            // Each operation owns a separate state, so calls to digest, digestAt or
            // finalizeWithByte between squeezes do not touch the squeeze state.
            super(168);
            this.squeezeState128 = new ShakeDigest(128);
            this.tailState256 = new ShakeDigest(256);
            this.hashState256 = new HashDigest(256);
            this.hashState512 = new HashDigest(512);
        }

        @Override
        void digest(final byte[] pin, final byte[] pmd) {
            this.hashState512.update(pin, 0, pin.length);
            this.hashState512.doFinal(pmd, 0);
        }

        @Override
        void digestAt(final byte[] pin, final byte[] pmd, final int pmdOff) {
            this.hashState256.update(pin, 0, pin.length);
            this.hashState256.doFinal(pmd, pmdOff);
        }

        @Override
        void finalizeWithByte(final byte[] pmd, final byte[] pin, final byte pb) {
            final int len = pin.length + 1;
            final byte[] vin = new byte[len];
            System.arraycopy(pin, 0, vin, 0, pin.length);
            vin[pin.length] = pb;
            this.tailState256.absorb(vin, 0, len);
            // The whole of pmd is filled, so its length sets the output size.
            this.tailState256.finishOutput(pmd, 0, pmd.length);
        }

        @Override
        void absorbWithSuffix(final byte[] pin, final byte pfb, final byte psb) {
            // The reset makes each call start a fresh absorb; for example, a 32-byte input absorbs
            // 34 bytes.
            this.squeezeState128.reset();
            final byte[] vin = new byte[pin.length + 2];
            System.arraycopy(pin, 0, vin, 0, pin.length);
            vin[pin.length] = pfb;
            vin[pin.length + 1] = psb;
            this.squeezeState128.absorb(vin, 0, pin.length + 2);
        }

        @Override
        void squeeze(final byte[] pout, final int pby, final int pl) {
            // Reads pl bytes into pout, starting at pby, from the state set by the latest
            // absorbWithSuffix, which must therefore be called first.
            this.squeezeState128.readOutput(pout, pby, pl);
        }
    }
}

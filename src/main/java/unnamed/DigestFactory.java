/*
 * Builds the hash engine for a parameter set. An object identifier chooses the base digest, and
 * the requested length decides whether that digest is wrapped so its output is cut short. Both
 * package entry points read an identifier and a length from their parameter object and take the
 * same path through digestWithLength. The wrapper passes input and reset straight to the base
 * digest and changes only the final output and the size it reports.
 */
package unnamed;

class DigestFactory {
    /**
     * Only two identifiers are recognized; any other identifier throws IllegalArgumentException.
     */
    private static ByteSource digestForOid(org.bouncycastle.asn1.p oid) {
        if (oid.o(NistObjectIds.hashAlgorithm1)) {
            return new Sha1Digest();
        }

        if (oid.o(NistObjectIds.hashAlgorithm18)) {
            return new ShakeDigest(256);
        }

        throw new IllegalArgumentException("unrecognized digest OID: " + oid);
    }

    private static ByteSource digestWithLength(org.bouncycastle.asn1.p oid, int length) {
        ByteSource digest = digestForOid(oid);

        // The SHAKE identifier is always wrapped, even when the sizes agree. Other digests are
        // wrapped only when their native size differs from the requested length, for example a
        // 20-byte SHA-1 output asked for as 16 bytes.
        if (NistObjectIds.hashAlgorithm18.o(oid) || (digest.getDigestSize() != length)) {
            return new TruncatedDigest(digest, length);
        }

        return digest;
    }

    static ByteSource getDigestForParams(CipherParamSet params) {
        return digestWithLength(params.getOid(), params.getBitWidth());
    }

    static ByteSource getDigestForSpec(SigningParameters params) {
        return digestWithLength(params.getOid(), params.getDigestLength());
    }


    static class TruncatedDigest implements ByteSource {
        private final ByteSource digest;
        private final int outputLength;

        TruncatedDigest(ByteSource digest, int outputLength) {
            this.digest = digest;
            this.outputLength = outputLength;
        }

        @Override
        public String getAlgorithmName() {
            // The suffix is the output length in bits, so a 32-byte output gives a name ending in
            // /256.
            return digest.getAlgorithmName() + "/" + (outputLength * 8);
        }

        @Override
        public int doFinalTruncated(byte[] out, int outOffset) {
            // Finishes the base digest into a scratch buffer of its full size, then copies only
            // the first outputLength bytes. outputLength must not exceed the base size, or
            // arraycopy throws.
            byte[] full = new byte[digest.getDigestSize()];
            digest.doFinalTruncated(full, 0);
            System.arraycopy(full, 0, out, outOffset, outputLength);
            return outputLength;
        }

        @Override
        public void update(byte[] input, int offset, int length) {
            digest.update(input, offset, length);
        }

        @Override
        public void updateByte(byte input) {
            digest.updateByte(input);
        }

        @Override
        public int getDigestSize() {
            return outputLength;
        }

        @Override
        public void reset() {
            digest.reset();
        }
    }
}

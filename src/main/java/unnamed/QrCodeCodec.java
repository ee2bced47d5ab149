/*
 * Byte-level hash-chain routines driven by a CipherParamSet: input bytes are split into
 * fixed-width symbols, and each symbol sets how many times a tagged buffer is re-hashed in place.
 * encodeBlocks first appends a two-byte checksum to the hash, then runs one chain per symbol from
 * a derived seed and collects the chain results. encodeMessage runs every chain to its full length
 * and hashes all chain results into one digest.
 */
package unnamed;

class QrCodeCodec {

    public static int countErrors(byte[] input, final int len, final CipherParamSet params) {
        int errs = 0;
        int mask = (1 << params.getBitWidth()) - 1;
        // Sums how far each symbol falls below its maximum, so with 8-bit symbols a byte of 0x05
        // adds 250; the total is then shifted left by getShift().
        int totalSymbols = len * 8 / params.getBitWidth();
        for (int i = 0; i < totalSymbols; i++) {
            errs += mask - getBitsAt(input, i, params.getBitWidth());
        }
        return errs << params.getShift();
    }

    public static int getBitsAt(byte[] data, int index, int bitWidth) {
        int byteOffset = index * bitWidth / 8;
        // Takes symbols from the high bits first: for width 4, index 0 shifts by 4 and index 1 by
        // 0, and width 8 never shifts.
        int shift = (8 / bitWidth - 1 & ~index) * bitWidth;
        int mask = (1 << bitWidth) - 1;
        return data[byteOffset] >>> shift & mask;
    }

    public static ParsedBundle encodeBlocks(final OtsKey block, byte[] hash, byte[] iv) {
        final CipherParamSet params = block.getParams();
        final int inputLength = params.getBlockSize(), symbolCount = params.getBlockCount(), bitWidth = params.getBitWidth(), totalEncodedLength = symbolCount * inputLength;

        final byte[] output = new byte[totalEncodedLength];

        final ByteSource digest = DigestFactory.create(params);
        final SeedDeriver crypto = block.getSeedDeriver();

        // Writes the checksum big-endian after the first inputLength bytes, so hash needs at least
        // two more bytes and is changed in place. This must happen before the loop, because later
        // symbols can read those bytes.
        final int errorCount = countErrors(hash, inputLength, params);
        hash[inputLength + 0] = (byte) ((errorCount >>> 8) & 0xff);
        hash[inputLength + 1] = (byte) (errorCount & 0xff);

        // Offset 20 holds the block number, 22 the round, 23 onwards the chained value
        final int tagLength = inputLength + 23;
        final byte[] tag = ByteComposer.create()
                .appendBytes(block.getIdentifier())
                .appendInt(block.getIndex())
                .padUntil(0, tagLength)
                .build();

        crypto.setChainIndex(0);

        for (int i = 0; i < symbolCount; i++) {
            BitUtils.putShort((short) i, tag, 20);
            // Fills the chain value at offset 23 from the derived seed before this symbol's rounds
            // begin.
            crypto.deriveSeed(tag, i < symbolCount - 1, 23);

            int iter = getBitsAt(hash, i, bitWidth);
            // The symbol's value is the number of rounds, so a zero symbol copies out the seed
            // unchanged.
            for (int round = 0; round < iter; round++) {
                tag[22] = (byte) round;
                digest.update(tag, 0, tagLength);
                digest.doFinal(tag, 23);
            }

            System.arraycopy(tag, 23, output, i * inputLength, inputLength);
        }

        return new ParsedBundle(params, iv, output);
    }

    static byte[] encodeMessage(CipherParamSet params, byte[] salt, int timestamp, byte[] plaintext) {
        ByteSource hashEngine = DigestFactory.create(params);
        byte[] input = ByteComposer.create()
                .appendBytes(salt)
                .appendInt(timestamp)
                .appendU16(-32640)
                .padUntil(0, 22)
                .build();
        hashEngine.update(input, 0, input.length);

        ByteSource verifier = DigestFactory.create(params);
        byte[] seed = ByteComposer.create()
                .appendBytes(salt)
                .appendInt(timestamp)
                .padUntil(0, verifier.getDigestSize() + 23)
                .build();

        SeedDeriver cipher = new SeedDeriver(salt, plaintext, DigestFactory.create(params));
        cipher.setLeafIndex(timestamp);
        cipher.setChainIndex(0);

        int segments = params.getBlockCount();
        int blockSize = params.getBlockSize();
        // Every segment is hashed the maximum number of rounds, for example 255 for 8-bit symbols.
        int hashIterations = (1 << params.getBitWidth()) - 1;

        for (int i = 0; i < segments; i++) {
            cipher.deriveSeed(seed, i < segments - 1, 23);
            BitUtils.putShort((short) i, seed, 20);
            for (int j = 0; j < hashIterations; j++) {
                seed[22] = (byte) j;
                verifier.update(seed, 0, seed.length);
                verifier.doFinal(seed, 23);
            }
            // Only the blockSize bytes of the chain end, starting at offset 23, feed the combined
            // digest.
            hashEngine.update(seed, 23, blockSize);
        }

        byte[] digest = new byte[hashEngine.getDigestSize()];
        hashEngine.doFinal(digest, 0);
        return digest;
    }
}

/*
 * Holds a public key made of three seeds and three matrix byte blocks, plus an optional secret
 * seed and trailer. It can be built three ways: from all eight parts produced by the config's
 * generator, by slicing an encoded key, or from parts passed in directly. getEncoded joins the six
 * public parts in order. deriveSeed and toParameters combine the first seed with the secret seed
 * through KeyDeriver2.
 */
package unnamed;

public class PublicKeyParams extends BoolConfigHolder {
    final byte[] seedA;
    final byte[] seedB;
    final byte[] seedC;

    final byte[] matrixA;
    final byte[] matrixB;
    final byte[] matrixC;

    private final byte[] secretSeed;
    private final byte[] trailer;

    public PublicKeyParams(ConfigBean config, byte[] encoding)
    {
        super(true, config);

        // The result must hold at least eight arrays, taken by position in field order.
        byte[][] package2 = config.getGenerator(null).generateKeyPair(encoding);
        this.seedA = package2[0];
        this.seedB = package2[1];
        this.seedC = package2[2];
        this.matrixA = package2[3];
        this.matrixB = package2[4];
        this.matrixC = package2[5];
        this.secretSeed = package2[6];
        this.trailer = package2[7];
    }

    public PublicKeyParams(ConfigBean config, byte[] encoding, KeyDeriver2 keyDeriver)
    {
        super(true, config);

        DilithiumKeyPairGenerator derivation = config.getGenerator(null);

        // The layout is seedA 32 bytes, seedB 32, seedC 64, then matrixA as getCols() blocks and
        // matrixB as getRows() blocks, each block polyPublicKeyBytes() long, then matrixC as
        // getRows()*416 bytes. With 4 columns, 5 rows and 320-byte blocks, matrixA spans 128–1408,
        // matrixB 1408–3008 and matrixC 3008–5088.
        this.seedA = ByteUtils.copyRange(encoding, 0, 32);
        this.seedB = ByteUtils.copyRange(encoding, 32, 64);
        this.seedC = ByteUtils.copyRange(encoding, 64, 128);

        int offset = derivation.getCols() * derivation.polyPublicKeyBytes() + 128;
        this.matrixA = ByteUtils.copyRange(encoding, 128, offset);

        int end = derivation.getRows() * derivation.polyPublicKeyBytes() + offset;
        this.matrixB = ByteUtils.copyRange(encoding, offset, end);

        this.matrixC = ByteUtils.copyRange(encoding, end, derivation.getRows() * 416 + end);

        if (keyDeriver != null)
        {
            // The secret seed comes only from keyDeriver, so a null keyDeriver leaves it null.
            // This constructor never sets a trailer.
            this.secretSeed = keyDeriver.getSecret();
        }
        else
        {
            this.secretSeed = null;
        }

        this.trailer = null;

    }
    public PublicKeyParams(ConfigBean configBean, byte[] publicSeedPart1, byte[] publicSeedPart2, byte[] publicSeedPart3, byte[] matixArow, byte[] matrixBrow, byte[] matrixCrow, byte[] rho)
    {
        // Delegates to the full constructor with a null trailer.
        this(configBean, publicSeedPart1, publicSeedPart2, publicSeedPart3, matixArow, matrixBrow, matrixCrow, rho, null);
    }

    public PublicKeyParams(ConfigBean configBean, byte[] publicSeedPart1, byte[] publicSeedPart2, byte[] publicSeedPart3, byte[] matixArow, byte[] matrixBrow, byte[] matrixCrow, byte[] rho, byte[] trailer)
    {
        super(true, configBean);

        this.seedA = ByteUtils.copy(publicSeedPart1);
        this.seedB = ByteUtils.copy(publicSeedPart2);
        this.seedC = ByteUtils.copy(publicSeedPart3);
        this.matrixA = ByteUtils.copy(matixArow);
        this.matrixB = ByteUtils.copy(matrixBrow);
        this.matrixC = ByteUtils.copy(matrixCrow);

        this.secretSeed = ByteUtils.copy(rho);
        this.trailer = ByteUtils.copy(trailer);
    }

    public byte[] deriveSeed()
    {
        return KeyDeriver2.deriveSeed(seedA, secretSeed);
    }

    /**
     * Return the first seed and the secret seed as a {@link KeyDeriver2}.
     *
     * @return KeyDeriver2
     */
    public KeyDeriver2 toParameters()
    {
        return new KeyDeriver2(getConfig(), seedA, secretSeed);
    }

    /**
     * Get a copy of the trailer.
     *
     * @return Get the trailer
     */
    public byte[] getTrailer()
    {
        return ByteUtils.copy(trailer);
    }

    /**
     * Return the public key encoding.
     *
     * @return public key encoding.
     */
    public byte[] getEncoded()
    {
        // Only the six public parts are encoded; secretSeed and trailer are left out.
        return ByteUtils.concatArrays(new byte[][]{seedA, seedB, seedC, matrixA, matrixB, matrixC});
    }
}

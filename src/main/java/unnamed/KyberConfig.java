/*
 * Computes the byte sizes of a Kyber parameter set chosen by k (2, 3 or 4) and uses them to slice
 * the key material returned by a CipherCore into separate arrays. The constructor fixes every size
 * once, then builds the sponge hash and finally a CipherCore that is handed this configuration.
 * splitKeyMaterial relies on both, and the getters expose the sizes to other classes.
 */
package unnamed;

class KyberConfig {
    private final int k;
    private final int eta1;
    private final int du;
    private final int ciphertextBytes;
    private final int publicKeyBytes;
    private final int compressedVecBytes;
    private final int polyVecBytes;
    private final int polyVecCompressedBytes;
    private final int pkBytes;
    private final int skBytes;
    private final int ctBytes;
    private final int sharedSecretBytes;
    private final int symBytes;
    private final int skTotalBytes;
    private final int pkOffset;
    private final int ctOffset;
    private final SpongeAbsorber hashFunction;
    private CipherCore cpaKem;

    public KyberConfig(int k) {
        this.k = k;
        // Only k of 2, 3 or 4 is accepted; k=4 raises du to 160 and uses 352 compressed bytes per
        // polynomial instead of 320.
        switch (k) {
            case 2:
                eta1 = 3;
                du = 128;
                polyVecCompressedBytes = k * 320;
                break;
            case 3:
                eta1 = 2;
                du = 128;
                polyVecCompressedBytes = k * 320;
                break;
            case 4:
                eta1 = 2;
                du = 160;
                polyVecCompressedBytes = k * 352;
                break;
            default:
                throw new IllegalArgumentException("K: " + k + " is not supported for Crystals Kyber");
        }
        symBytes = 32;
        // Worked sizes for k=2: polyVecBytes 768, publicKeyBytes 800, ciphertextBytes 640+128=768,
        // skBytes 768+800+64=1632; for k=3 they are 1152, 1184, 1088 and 2400.
        polyVecBytes = k * 384;
        publicKeyBytes = polyVecBytes + symBytes;
        compressedVecBytes = polyVecBytes;
        ciphertextBytes = polyVecCompressedBytes + du;
        pkBytes = publicKeyBytes;
        skBytes = compressedVecBytes + pkBytes + 64;
        ctBytes = ciphertextBytes;
        sharedSecretBytes = 32;
        skTotalBytes = skBytes;
        pkOffset = pkBytes;
        ctOffset = ctBytes;

        hashFunction = new SpongeAbsorber.Shake128Impl();
        // Created last so that the CipherCore receives this object only after every final size
        // field above has been assigned.
        cpaKem = new CipherCore(this);
    }

    /**
     * Returns six arrays in fixed slots: the public key without its last 32 bytes, those 32 bytes,
     * a secret vector, a hash output, privKey itself, and pubKey joined with privKey. Only pubKey
     * feeds the derivation, and privKey is passed through unchanged.
     */
    public byte[][] splitKeyMaterial(byte[] pubKey, byte[] privKey) {
        byte[][] keys = cpaKem.deriveKeyPair(pubKey);

        // arraycopy throws IndexOutOfBoundsException if keys[1] is shorter than
        // compressedVecBytes; likewise keys[0] must hold at least publicKeyBytes bytes.
        byte[] secretKey = new byte[compressedVecBytes];
        System.arraycopy(keys[1], 0, secretKey, 0, secretKey.length);

        byte[] keyGenCrypto = new byte[symBytes];
        hashFunction.digestAt(keyGenCrypto, keys[0], 0);

        byte[] fullKey = new byte[publicKeyBytes];
        System.arraycopy(keys[0], 0, fullKey, 0, fullKey.length);

        byte[][] result = new byte[6][];
        result[0] = ByteUtils.copyOfRange(fullKey, 0, fullKey.length - symBytes);
        result[1] = ByteUtils.copyOfRange(fullKey, fullKey.length - symBytes, fullKey.length);
        result[2] = secretKey;
        result[3] = keyGenCrypto;
        result[4] = privKey;
        result[5] = ByteUtils.concatenate(pubKey, privKey);

        return result;
    }

    public int getEta1() {
        return eta1;
    }

    public int getCiphertextBytes() {
        return ciphertextBytes;
    }

    public int getPublicKeyBytes() {
        return publicKeyBytes;
    }

    public int getCompressedVecBytes() {
        return compressedVecBytes;
    }

    public int getK() {
        return k;
    }

    public int getDu() {
        return du;
    }

    public int getPolyVecBytes() {
        return polyVecBytes;
    }

    public int getPolyVecCompressedBytes() {
        return polyVecCompressedBytes;
    }

    public int getPkBytes() {
        return pkBytes;
    }

    public SpongeAbsorber getHashFunction() {
        return hashFunction;
    }

    public static int defaultK() {
        return 2;
    }
}

/*
 * Sets Crystals Dilithium parameters for mode 2, 3 or 5 and derives key material from a seed. The
 * constructor fixes the per-mode bounds and computes buffer sizes from them. generateKeyPair
 * hashes the seed with SHAKE and splits the output into rho, rhoPrime and key, then builds the
 * matrix and vectors and computes t and its packed form. It passes all of these to KeyCodec. The
 * single xof instance absorbs and finalizes twice per key pair, so concurrent calls on one
 * generator share that state.
 */
package unnamed;

import java.security.SecureRandom;

class DilithiumKeyPairGenerator {
    private final ShakeDigest xof;
    private final int mode;
    private final int rows;
    private final int cols;
    private final int eta;
    private final int tau;
    private final int beta;
    private final int gamma1;
    private final int gamma2;
    private final int omega;
    private final int ctBits;
    private final int lambda;
    private final int zBits;
    private final int cryptHashLen;
    private final ModeParams paramSet;
    private final SecureRandom random;
    private final int hintSize;
    private final int w1Size;
    private final int skSize;
    private final int pkSize;
    private final int betaRatio;

    DilithiumKeyPairGenerator(int mode, SecureRandom random) {
        this.xof = new ShakeDigest(256);
        this.mode = mode;
        switch(mode) {
            case 2:
                this.rows = 4;
                this.cols = 4;
                this.eta = 2;
                this.tau = 39;
                this.beta = 78;
                this.gamma1 = 131072;
                this.gamma2 = 95232;
                this.omega = 80;
                this.ctBits = 576;
                this.lambda = 192;
                this.zBits = 96;
                this.cryptHashLen = 32;
                break;
            case 3:
                this.rows = 6;
                this.cols = 5;
                this.eta = 4;
                this.tau = 49;
                this.beta = 196;
                this.gamma1 = 524288;
                this.gamma2 = 261888;
                this.omega = 55;
                this.ctBits = 640;
                this.lambda = 128;
                this.zBits = 128;
                this.cryptHashLen = 48;
                break;
            // Mode 4 and every unlisted mode throw here; the throw ends this group, so case 5
            // below is entered only through its own label.
            case 4:
            default:
                throw new IllegalArgumentException("The mode " + mode + "is not supported by Crystals Dilithium!");
            case 5:
                this.rows = 8;
                this.cols = 7;
                this.eta = 2;
                this.tau = 60;
                this.beta = 120;
                this.gamma1 = 524288;
                this.gamma2 = 261888;
                this.omega = 75;
                this.ctBits = 640;
                this.lambda = 128;
                this.zBits = 96;
                this.cryptHashLen = 64;
        }

        this.paramSet = new ModeParams.ModeParamsBuilder();
        this.random = random;
        // For mode 2: hintSize 80+4=84, w1Size 4*320+32=1312, skSize 384+128+384+1664=2560, pkSize
        // (256+18432+672)/8=2420.
        this.hintSize = this.omega + this.rows;
        this.w1Size = this.rows * 320 + 32;
        this.skSize = this.cols * this.zBits + 128 + this.zBits * this.rows + this.rows * 416;
        this.pkSize = (this.cryptHashLen * 8 + 8 * this.cols * this.ctBits + this.hintSize * 8) / 8;
        // ceiling division of the packed size by the block size
        int bmode = 0;
        // Only the two gamma1 values set above pass; 576 or 640 bytes are divided into blocks, so
        // a block size of 136 would give (136+575)/136=5.
        if (this.gamma1 == 131072) {
            bmode = (this.paramSet.blockBytes + 575) / this.paramSet.blockBytes;
        } else {
            if (this.gamma1 != 524288) {
                throw new RuntimeException("Wrong Dilithium Gamma1!");
            }

            bmode = (this.paramSet.blockBytes + 639) / this.paramSet.blockBytes;
        }

        this.betaRatio = bmode;
    }

    protected ModeParams getParamSet() {
        return this.paramSet;
    }

    /**
     * rndBytes needs at least 32 bytes and only those are absorbed. rows and cols follow as single
     * bytes, so each mode derives different output from the same seed.
     */
    byte[][] generateKeyPair(byte[] rndBytes) {
        byte[] initBytes = new byte[128];
        byte[] tr = new byte[64];
        byte[] rho = new byte[32];
        byte[] rhoPrime = new byte[64];
        byte[] key = new byte[32];
        RowExpander rowExpander = new RowExpander(this);
        MatrixArray matrixA = new MatrixArray(this);
        PolyMatrix s1 = new PolyMatrix(this);
        PolyMatrix s2 = new PolyMatrix(this);
        PolyMatrix t = new PolyMatrix(this);
        this.xof.update(rndBytes, 0, 32);
        this.xof.updateByte((byte)this.rows);
        this.xof.updateByte((byte)this.cols);
        this.xof.doFinal(initBytes, 0, initBytes.length);
        // The 128 hashed bytes split as 0–31 for rho, 32–95 for rhoPrime and 96–127 for key.
        System.arraycopy(initBytes, 0, rho, 0, 32);
        System.arraycopy(initBytes, 32, rhoPrime, 0, 64);
        System.arraycopy(initBytes, 96, key, 0, 32);
        rowExpander.expand(rho);
        matrixA.fillFrom(rhoPrime, (short)0);
        s1.fillFrom(rhoPrime, (short)this.cols);
        // The product is taken with a reset copy, so resetAll never touches matrixA, which
        // encodeKeys still needs.
        MatrixArray startA = new MatrixArray(this);
        matrixA.copyTo(startA);
        startA.resetAll();
        rowExpander.multiply(t, startA);
        t.reduce();
        t.inverseTransform();
        t.add(s1);
        t.normalize();
        t.splitInto(s2);
        byte[] encodedT1 = KeyCodec.encodeT1(t,this);
        // tr hashes rho followed by the encoded t, so it must come after encodeT1 and before
        // encodeKeys, which consumes it.
        this.xof.update(rho, 0, rho.length);
        this.xof.update(encodedT1, 0, encodedT1.length);
        this.xof.doFinal(tr, 0, tr.length);
        byte[][] encodedKeys = KeyCodec.encodeKeys(rho,tr,key, s2, matrixA, s1,this);
        // Eight entries: the six from encodeKeys, then encodedT1, then the caller's own rndBytes
        // array reference.
        return new byte[][]{encodedKeys[0], encodedKeys[1], encodedKeys[2], encodedKeys[3], encodedKeys[4], encodedKeys[5], encodedT1, rndBytes};
    }

    int getW1Size() {
        return this.w1Size;
    }

    int getEta() {
        return this.eta;
    }

    int getRows() {
        return this.rows;
    }

    int getCols() {
        return this.cols;
    }

    int getMode() {
        return this.mode;
    }

    int getZBits() {
        return this.zBits;
    }
}

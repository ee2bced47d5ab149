/*
 * Derives a fixed set of byte lengths, bit widths and offsets from a mode number and two flags,
 * and picks a digest. The constructor first sets the widths that depend on mode, then those that
 * depend on extendedMode, then every size computed from them. Tables and RingParams are created
 * last and are handed this, so all fields are assigned by the time they receive it. Several
 * getters return constants rather than fields.
 */
package unnamed;

class EncodingParams {
    private final int mode;
    private final int rowBytes;
    private final int messageBytes;
    private final int trailerBytes;
    private final int fixedWidth;
    private final int totalLength;
    private final Tables tables;
    protected final boolean extendedMode;
    protected final Digest digester;
    private final int paddedBlockBytes;
    private final int payloadOffset;
    private final int totalBytes;
    private final int half;
    private final int mask;
    private final int blockBits;
    private final int keyBits;
    private final int blockBytes;
    private final int blockCount;
    private final int paddingBits;
    private final boolean useShortForm;
    private final int offsetA;
    private final int offsetB;
    private final RingParams sampler;


    public int getRounds() {
        return 10;
    }

    public int getBlockCount() {
        return blockCount;
    }

    public int getSaltLength() {
        return 32;
    }

    public int getMode() {
        return mode;
    }


    public int getWindowSize() {
        return 256;
    }



    public int getTotalBytes() {
        return totalBytes;
    }

    public Tables getTables() {
        return tables;
    }


    public EncodingParams(int mode, int paddingBits, boolean useShortForm, boolean extendedMode) {
        this.paddingBits = paddingBits;
        this.useShortForm = useShortForm;
        this.extendedMode = extendedMode;
        this.mode = mode;

        // Mode 2 gives 10 bits and 3 blocks, mode 3 gives 8 and 4, and any other value takes the 6
        // and 6 branch.
        if (mode == 2) {
            this.blockBits = 10;
            this.blockCount = 3;
        } else if (mode == 3) {
            this.blockBits = 8;
            this.blockCount = 4;
        } else {
            this.blockBits = 6;
            this.blockCount = 6;
        }

        this.digester = this.useShortForm ? new Digest.DigestA() : new Digest.DigestB();

        if (extendedMode) {
            this.keyBits = 12;
            this.blockBytes = 256 * 2 / 8;
        } else {
            this.keyBits = 13;
            this.blockBytes = 256 * this.blockBits / 8;
        }

        // Worked for mode 2 without extendedMode: keyBits 13 gives totalBytes 416 and messageBytes
        // 832. Then rowBytes is 640, paddedBlockBytes 96, trailerBytes 672, totalLength 832 + 672
        // + 64 = 1568, and payloadOffset 736.
        this.totalBytes = 256 * this.keyBits / 8;
        this.messageBytes = this.totalBytes * this.mode;
        this.fixedWidth = 320;
        this.rowBytes = mode * this.fixedWidth;
        this.paddedBlockBytes = 256 * this.blockCount / 8;
        this.trailerBytes = this.rowBytes + 32;
        this.offsetA = this.messageBytes;
        this.offsetB = this.trailerBytes;
        this.totalLength = this.offsetA + this.offsetB + 64;
        this.payloadOffset = this.rowBytes + this.paddedBlockBytes;
        // For keyBits 13, half is 4. With blockCount 3, mask is 256 - 64 + 4 = 196.
        this.half = 1 << (this.keyBits - 11);
        this.mask = 256 - (1 << (9 - this.blockCount)) + (1 << (this.keyBits - 11));
        this.tables = new Tables(this);
        this.sampler = new RingParams(this);
    }
}

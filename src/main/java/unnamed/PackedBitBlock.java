/*
 * Holds sizing parameters for a packed bit structure and derives bit widths and word counts from
 * them through BitMath. It builds a mask from size and passes it, with the word count and size, to
 * the BitHelper it owns. Only the constructor does work, and every field is private.
 */
package unnamed;

class PackedBitBlock {

    private int maxDepth = 40;

    private byte shiftA = 3;

    private byte shiftB = 4;

    private byte shiftC = 5;

    private int groupShift = 5;

    private int groupSize = 4;

    private int moduleSize = 16;

    private int minRun = 2;

    private int chunkBits = 64;

    private int size;

    private int blockSize;

    private int stride;

    private int offset;

    private int limit;

    private int bound;

    private int rows;

    private int cols;

    private int cellCount;

    private int[] dataWords;

    private int depthLevel;

    private int stepSize;

    private int countLimit;

    private int blockCount;

    private int bitsA;

    private int rowBlockSize;

    private int wordsPerRow;

    private int bitsBlock;

    private int bitsRows;

    private int wordsCells;

    private int wordsCount;

    private int bitsCols;

    private long mask;

    private BitHelper helper;

    public PackedBitBlock(int size, int rows, int cols, int blockSize, int depthLevel,
                          int stride, int offset, int limit, int bound, int stepSize,
                          int countLimit, int[] dataWords) {
        this.size = size;
        this.blockSize = blockSize;
        this.stride = stride;
        this.offset = offset;
        this.limit = limit;
        this.bound = bound;
        this.rows = rows;
        this.cols = cols;
        // For example, 10 rows by 20 columns give 200 cells.
        this.cellCount = rows * cols;
        this.dataWords = dataWords;
        this.depthLevel = depthLevel;
        this.stepSize = stepSize;
        this.countLimit = countLimit;
        this.blockCount = (int) Math.ceil(cols / 128);

        this.bitsA = BitMath.bitsFor(size);
        this.rowBlockSize = blockSize;
        this.wordsPerRow = BitMath.wordsFor(size);
        this.bitsBlock = BitMath.bitsFor(blockSize);
        this.bitsRows = BitMath.bitsFor(rows);
        this.wordsCells = BitMath.wordsFor(this.cellCount);
        this.wordsCount = BitMath.bitsFor(this.cellCount);
        this.bitsCols = BitMath.bitsFor(rows);

        // mask of the low (size % 64) bits
        this.mask = (1L << (int) (size % 64L)) - 1L;
        // BitHelper receives the word count for size, the size itself and this mask.
        this.helper = new BitHelper(wordsPerRow, size, mask);
    }
}

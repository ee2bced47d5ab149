/*
 * Derives a fixed set of sizes from column count, block log and depth, and stores them beside the
 * given short table and two info objects. totalBits is depth × 64 and is copied unchanged into
 * jSize through nSize, with oSize through tSize each one eighth of it. For example, depth 4,
 * blockLog 3 and 2 columns give totalBits 256, eighths of 32, gTemp 6, gBytes 24 + 6 = 30, fBytes
 * 22 and eBytes 32 + 22 + (32 + 32) = 118.
 */
package unnamed;

class TableLayout {
    private final int columns;

    private final int blockLog;

    private final int blockSize;

    private final int depth;

    private final int totalBits;

    private final int jSize;

    private final int kSize;

    private final int lSize;

    private final int mSize;

    private final int nSize;

    private final int oSize;

    private final int pSize;

    private final int qSize;

    private final int rSize;

    private final int sSize;

    private final int tSize;

    private final int gBytes;

    private final int fBytes;

    private final int eBytes;

    private final short[] table;

    private final ParamSpecInfo paramSpec;

    private final EngineInfo engine;

    public TableLayout(int newColumns, int newBlockLog, int newDepth, short[] newTable, ParamSpecInfo newPaarmSpec,
                       EngineInfo newEngineInfo) {
        columns = newColumns;
        blockLog = newBlockLog;
        blockSize = 1 << newBlockLog;
        depth = newDepth;
        totalBits = newDepth * 64;
        jSize = totalBits;
        kSize = jSize;
        lSize = kSize;
        mSize = lSize;
        nSize = mSize;
        oSize = nSize / 8;
        pSize = nSize / 8;
        qSize = nSize / 8;
        rSize = nSize / 8;
        sSize = nSize / 8;
        tSize = nSize / 8;
        int gTemp = (newBlockLog * newColumns * 8) / 8;
        gBytes = (newBlockLog * 64) / 8 + gTemp;
        int fTemp = gTemp;
        fBytes = 16 + fTemp;
        eBytes = qSize + fBytes + (16 * newColumns + sSize);
        table = newTable;
        paramSpec = newPaarmSpec;
        engine = newEngineInfo;
    }
}

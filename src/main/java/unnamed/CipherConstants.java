package unnamed;

/**
 * Helpers for multi-word values held as little-endian 32-bit words.
 *
 */
abstract class CipherConstants {
    /**
     * Reads 8 little-endian 32-bit words from offset 0, so key needs at least 32 bytes and key32
     * at least 8 slots.
     */
    static void loadKey(byte[] key, int[] key32) {
        LittleEndianUtil.readInts(key, 0, key32, 0, 8);
    }

    /**
     * Changes eight words of scratchWords in place.
     */
    static void mixRound(int round, int[] scratchWords) {
        int index0 = 0;
        int index1 = 1;

        // Adds keyTable when the lowest bit is clear, then shifts right by one
        int mask0 = ~scratchWords[index0] & 1;
        NatHelper.conditionalAddInto(8, mask0, CipherConstants.keyTable, scratchWords);
        NatHelper.shiftDownOne(8, scratchWords, index1);
    }

    /**
     * Eight 32-bit words, least significant first
     */
    private static final int[] keyTable =
            {
                    0x5CF5D3ED, 0x5812631A, 0xA2F79CD6,
                    0x14DEF9DE, 0x00000000, 0x00000000,
                    0x00000000, 0x10000000
            };

    /**
     * Sixteen 32-bit words, least significant first
     */
    private static final int[] sboxTable =
            {
                    -1424848535, -487721339, 580428573,
                    1745064566, -770181698, 1036971123,
                    461123738, -1582065343, 1268693629,
                    -889041821, -731974758, 43769659,
                    0, 0, 0,
                    16777216
            };
}

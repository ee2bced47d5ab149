package unnamed;

/**
 * Little endian utility methods.
 */
abstract class LittleEndianUtil {

    /**
     * Reads a little-endian integer from a byte array at a specific offset.
     *
     * @param pa
     *            The byte array.
     * @param pi
     *            The offset.
     * @return A 32-bit integer out of 4 bytes.
     */
    static int readIntLe(final byte[] pa, final int pi) {
        // The byte at pi is least significant. The top byte needs no mask because shifting by 24
        // drops its sign bits. Needs pi + 3 < pa.length.
        return (pa[pi] & 0xFF) | ((pa[pi + 1] & 0xFF) << 8) | ((pa[pi + 2] & 0xFF) << 16) | (pa[pi + 3] << 24);
    }

    /**
     * Reads a sequence of 32-bit integers.
     */
    static void readInts(final byte[] pa, final int pi, final int[] pbuf, final int pbi, final int pc) {
        int vi = 0;
        while (vi < pc) {
            // Each int takes 4 bytes, so item vi starts at pi + 4*vi.
            pbuf[pbi + vi] = readIntLe(pa, pi + (vi << 2));
            ++vi;
        }
    }
}

/*
 * Decodes UTF-8 bytes into UTF-16 chars using a table-driven state machine built once in the
 * static initializer. ASCII bytes are copied directly. For any other lead byte, charTable supplies
 * the starting code point bits and a state. stateTable, indexed by that state plus the high nibble
 * of each continuation byte, then gives the next state until the sequence completes or is
 * rejected. Code points above 0xFFFF become surrogate pairs, and every failure returns -1 instead
 * of throwing.
 */
package unnamed;

public class Utf8Decoder {
    private static final short[] charTable;
    private static final byte[] stateTable;

    /**
     * Reads len bytes starting at offset and writes from out[0]. It returns the number of chars
     * written, or -1 if out runs short, the input ends mid-sequence or a sequence is rejected. On
     * failure, already decoded chars stay in out.
     */
    public static int decodeUtf8(byte[] in, int offset, int len, char[] out) {
        int end = offset + len;

        int ip = offset;
        int op = 0;
        while (ip < end) {
            int b0 = in[ip++];

            // Java bytes are signed, so a non-negative value is 0x00 to 0x7F and maps to one char
            // unchanged.
            if (b0 >= 0) {
                if (op >= out.length) {
                    return -1;
                }

                out[op++] = (char) b0;
                continue;
            }

            int state = -2;
            int codePoint = 0;

            // code point byte 0
            {
                // b0 is negative here, so b0 & 0x7F selects one of the 128 entries for lead bytes
                // 0x80 to 0xFF.
                short entry = charTable[b0 & 0x7F];
                codePoint = entry >>> 8;
                // The cast keeps only the low byte as a signed state. A negative state skips the
                // continuation loop entirely.
                state = (byte) entry;
            }

            // code point byte 1+
            while (state >= 0) {
                // A sequence that runs past end makes the whole call fail.
                if (ip >= end) {
                    return -1;
                }
                int b = in[ip];

                // Each continuation byte shifts the code point left six bits and adds the byte's
                // low six bits.
                codePoint = (codePoint << 6) | (b & 0x3F);

                // the high nibble of the continuation byte selects the next state
                int next = ((b & 0xFF) >>> 4);
                state = stateTable[state + next];
                ip += 1;
            }

            // After the loop, -1 means the sequence completed and -2 means a byte was refused, so
            // the call fails.
            if (state == -2) {
                return -1;
            }

            if (codePoint <= 0xFFFF) {
                if (op >= out.length) {
                    return -1;
                }
                out[op++] = (char) codePoint;
            } else {
                // A surrogate pair needs two free slots, hence the length - 1 bound.
                if (op >= out.length - 1) {
                    return -1;
                }
                // 0xD7C0 equals 0xD800 minus (0x10000 >> 10), which folds the usual 0x10000
                // subtraction into one add. For example, 0x1F600 yields 0xD83D followed by 0xDE00.
                out[op++] = (char) ((codePoint >>> 10) + 0xD7C0);
                out[op++] = (char) ((codePoint & 0x03FF) | 0xDC00);
            }
        }

        return op;
    }

    /**
     * Decodes the entire array, with the same return values as decodeUtf8.
     */
    public static int decodeUtf8All(byte[] in, char[] out) {
        return decodeUtf8(in, 0, in.length, out);
    }

    static {
        // class of each lead byte 0x80..0xFF, indexed by (b & 0x7F)
        byte[] states = new byte[128];
        fillRange(states, 0, 15, (byte) 1);
        fillRange(states, 16, 31, (byte) 2);
        fillRange(states, 32, 63, (byte) 3);
        fillRange(states, 64, 65, (byte) 0);
        fillRange(states, 66, 95, (byte) 4);
        fillRange(states, 96, 96, (byte) 5);
        fillRange(states, 97, 108, (byte) 6);
        fillRange(states, 109, 109, (byte) 7);
        fillRange(states, 110, 111, (byte) 6);
        fillRange(states, 112, 112, (byte) 8);
        fillRange(states, 113, 115, (byte) 9);
        fillRange(states, 116, 116, (byte) 10);
        fillRange(states, 117, 127, (byte) 0);

        // maps (state + high nibble of the continuation byte) to the next state:
        // values >= 0 expect another byte, -1 completes the code point, -2 rejects the input
        stateTable = new byte[16 * 7];

        // Every slot not set by the fills below stays -2, so any state and nibble pair not listed
        // rejects the sequence.
        fillRange(stateTable, 0, stateTable.length - 1, (byte) -2);

        fillRange(stateTable, 8, 11, (byte) -1);
        fillRange(stateTable, 24, 27, (byte) 0);
        fillRange(stateTable, 40, 43, (byte) 16);
        fillRange(stateTable, 58, 59, (byte) 0);

        fillRange(stateTable, 72, 73, (byte) 0);
        fillRange(stateTable, 89, 91, (byte) 16);

        fillRange(stateTable, 104, 104, (byte) 16);

        // per lead byte: initial code point bits in the high byte, initial state in the low byte

        byte[] shiftTable = {0, 0, 0, 0, 31, 15, 15, 15, 7, 7, 7,};
        byte[] maskTable = {-2, -2, -2, -2, 0, 48, 16, 64, 80, 32, 96,};

        charTable = new short[128];

        // Each entry combines the class's mask value with the lead byte's own bits, selected by
        // shiftTable and shifted into the high byte.
        for (int i = 0; i < charTable.length; i++) {
            byte e = states[i];

            int bits = shiftTable[e] & i;

            short entry = (short) (maskTable[e] | bits << 8);
            charTable[i] = entry;
        }
    }

    /**
     * Both start and end are inclusive, so equal bounds set exactly one slot.
     */
    private static void fillRange(byte[] bytes, int start, int end, byte val) {
        for (int i = start; i <= end; ++i) {
            bytes[i] = val;
        }
    }
}

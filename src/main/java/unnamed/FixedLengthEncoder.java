/*
 * Reports curve field sizes and element bit lengths, and fits a BigInteger into a fixed number of
 * bytes.
 */
package unnamed;

import java.math.BigInteger;

public class FixedLengthEncoder {

    public int getFieldSize(ECCurve curve) {
        return curve.getFieldSize();
    }

    public int getBitLength(FieldElement element) {
        return element.bitLength();
    }

    public byte[] toFixedLengthBytes(BigInteger num, int fieldSize) {
        byte[] raw = num.toByteArray();
        // Keeps the last fieldSize bytes or left-pads with zeros; for example, 255 gives
        // {0x00,0xFF}, which becomes {0xFF} for size 1 and {0,0,0,0xFF} for size 4.
        if (fieldSize < raw.length) {
            byte[] trimmed = new byte[fieldSize];
            System.arraycopy(raw, raw.length - fieldSize, trimmed, 0, fieldSize);
            return trimmed;
        } else if (fieldSize > raw.length) {
            byte[] padded = new byte[fieldSize];
            System.arraycopy(raw, 0, padded, fieldSize - raw.length, raw.length);
            return padded;
        }
        return raw;
    }
}

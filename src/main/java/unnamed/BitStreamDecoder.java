/*
 * Decodes a bit array into text by switching among three modes kept in an EncodingState: alpha,
 * Iso646 (read by decodeByteSegment) and numeric pairs. decode calls decodeSegment until the
 * position stops moving. Each call clears the shared result buffer, seeds it with any value
 * carried from the last segment, and lets decodeSegments run the decoder for the current mode. The
 * is*Ahead checks decide whether the next bits form a character of that mode or a latch to another
 * mode; the decode*Char methods then read that character and report the next position. The mode is
 * not reset between decodeSegment calls.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

final class BitStreamDecoder {
    private final BitArray bits;
    /**
     * Position and mode shared by every segment decoder; decodeSegment resets only the position,
     * so the mode carries over to the next segment.
     */
    private final EncodingState bitSource = new EncodingState();
    private final StringBuilder result = new StringBuilder();

    BitStreamDecoder(BitArray bits2) {
        this.bits = bits2;
    }

    /**
     * Reads one alphanumeric character, trying 5 bits first and 6 bits otherwise. 5-bit 15 gives
     * '$', and 5..14 give '0'..'9' by adding 43 (5 + 43 = 48, '0'). 6-bit 32..57 give 'A'..'Z' by
     * adding 33 (32 + 33 = 65, 'A'), and 58..62 give punctuation. The new position is initialIndex
     * + 5 or + 6.
     */
    private DecodedChar decodeAlphanumericChar(int initialIndex) {
        char c;
        int offset = initialIndex + 5;
        int value5 = readBits(initialIndex, 5);
        if (value5 == 15) {
            return new DecodedChar(offset, '$');
        }
        if (value5 >= 5 && value5 < 15) {
            return new DecodedChar(offset, (char) (value5 + 43));
        }
        int offset2 = offset + 1;
        int value6 = readBits(initialIndex, 6);
        if (value6 >= 32 && value6 < 58) {
            return new DecodedChar(offset2, (char) (value6 + 33));
        }
        switch (value6) {
            case 58:
                c = '*';
                break;
            case 59:
                c = ',';
                break;
            case 60:
                c = '-';
                break;
            case 61:
                c = '.';
                break;
            case 62:
                c = '/';
                break;
            // Reaching here throws IllegalStateException; every position that isAlphanumericAhead
            // accepts lands in one of the cases above.
            default:
                throw new IllegalStateException("Decoding invalid alphanumeric value: " + value6);
        }
        return new DecodedChar(offset + 1, c);
    }

    /**
     * Reads one Iso646 character in 5, 7 or 8 bits, in the same order as isByteAhead. 5-bit codes
     * match decodeAlphanumericChar. 7-bit 64..89 give 'A'..'Z' (64 + 1 = 65) and 90..115 give
     * 'a'..'z' (90 + 7 = 97). 8-bit 232..252 give punctuation and space, and any other 8-bit value
     * throws FormatException.
     */
    private DecodedChar decodeAsciiChar(int initialIndex) throws FormatException {
        int offset = initialIndex + 5;
        int value5 = readBits(initialIndex, 5);
        if (value5 == 15) {
            return new DecodedChar(offset, '$');
        }
        if (value5 >= 5 && value5 < 15) {
            return new DecodedChar(offset, (char) (value5 + 43));
        }
        int offset2 = offset + 2;
        int value7 = readBits(initialIndex, 7);
        if (value7 >= 64 && value7 < 90) {
            return new DecodedChar(offset2, (char) (value7 + 1));
        }
        if (value7 >= 90 && value7 < 116) {
            return new DecodedChar(offset2, (char) (value7 + 7));
        }
        int value8 = readBits(initialIndex, 8);
        char c;
        switch (value8) {
            case 232:
                c = '!';
                break;
            case 233:
                c = '\"';
                break;
            case 234:
                c = '%';
                break;
            case 235:
                c = '&';
                break;
            case 236:
                c = '\'';
                break;
            case 237:
                c = '(';
                break;
            case 238:
                c = ')';
                break;
            case 239:
                c = '*';
                break;
            case 240:
                c = '+';
                break;
            case 241:
                c = ',';
                break;
            case 242:
                c = '-';
                break;
            case 243:
                c = '.';
                break;
            case 244:
                c = '/';
                break;
            case 245:
                c = ':';
                break;
            case 246:
                c = ';';
                break;
            case 247:
                c = '<';
                break;
            case 248:
                c = '=';
                break;
            case 249:
                c = '>';
                break;
            case 250:
                c = '?';
                break;
            case 251:
                c = '_';
                break;
            case 252:
                c = ' ';
                break;
            default:
                throw FormatException.getFormatInstance();
        }
        return new DecodedChar(offset2 + 1, c);
    }

    /**
     * Reads one number pair. With 7 bits available, the code minus 8 is split by 11: code 100
     * gives 92, so first 8 and second 4, and the position moves by 7. With fewer bits it reads
     * only 4 bits and moves the position to the end of the input: 0 gives (10, 10), and any other
     * v gives (v - 1, 10).
     */
    private BoundedPair decodeTwoByteBlock(int initialIndex) throws FormatException {
        int i = initialIndex + 7;
        if (i > this.bits.getSize()) {
            int byteValue = readBits(initialIndex, 4);
            if (byteValue == 0) {
                return new BoundedPair(this.bits.getSize(), 10, 10);
            }
            return new BoundedPair(this.bits.getSize(), byteValue - 1, 10);
        }
        // the 7-bit value minus 8 packs two values as first * 11 + second
        int offset = readBits(initialIndex, 7) - 8;
        int firstValue = offset / 11;
        int secondValue = offset % 11;
        return new BoundedPair(i, firstValue, secondValue);
    }

    /**
     * Big-endian read in which the first bit is the most significant, so bits 1, 0, 1 give 4 + 1 =
     * 5. No bounds checks are made here.
     */
    static int readBitsFrom(BitArray bits2, int index, int bitsToRead) {
        int result2 = 0;
        for (int i = 0; i < bitsToRead; i++) {
            if (bits2.get(index + i)) {
                result2 |= 1 << ((bitsToRead - i) - 1);
            }
        }
        return result2;
    }

    /**
     * True only when at least three bits remain and all three are zero.
     */
    private boolean isEndAhead(int initialIndex) {
        if (initialIndex + 3 > this.bits.getSize()) {
            return false;
        }
        int index = initialIndex;
        while (true) {
            int i = initialIndex + 3;
            if (index < i) {
                if (this.bits.get(index)) {
                    return false;
                }
                index++;
            } else {
                return true;
            }
        }
    }

    /**
     * Looks for 00100, with only the third bit set. Near the end it compares just the bits that
     * exist, so two zero bits left still give true; no bits left gives false.
     */
    private boolean isNumericAhead(int initialIndex) {
        int i = 0;
        if (initialIndex + 1 > this.bits.getSize()) {
            return false;
        }
        while (i < 5 && i + initialIndex < this.bits.getSize()) {
            if (i == 2) {
                if (!this.bits.get(initialIndex + 2)) {
                    return false;
                }
            } else if (this.bits.get(initialIndex + i)) {
                return false;
            }
            i++;
        }
        return true;
    }

    /**
     * True when at least one bit remains and the next four bits, or as many as exist, are zero.
     */
    private boolean isPaddingAhead(int initialIndex) {
        if (initialIndex + 1 > this.bits.getSize()) {
            return false;
        }
        int i = 0;
        while (i < 4 && i + initialIndex < this.bits.getSize()) {
            if (this.bits.get(initialIndex + i)) {
                return false;
            }
            i++;
        }
        return true;
    }

    /**
     * The 6-bit test runs only when the 5-bit code is outside 5..15. Codes 0..4 then give 6-bit
     * values below 10, so in effect only 32..62 pass, and decodeAlphanumericChar maps each of
     * those.
     */
    private boolean isAlphanumericAhead(int initialIndex) {
        if (initialIndex + 5 > this.bits.getSize()) {
            return false;
        }
        int value = readBits(initialIndex, 5);
        if (value >= 5 && value < 16) {
            return true;
        }
        if (initialIndex + 6 > this.bits.getSize()) {
            return false;
        }
        int value2 = readBits(initialIndex, 6);
        if (value2 < 16 || value2 >= 63) {
            return false;
        }
        return true;
    }

    private boolean isByteAhead(int initialIndex) {
        if (initialIndex + 5 > this.bits.getSize()) {
            return false;
        }
        int value = readBits(initialIndex, 5);
        if (value >= 5 && value < 16) {
            return true;
        }
        if (initialIndex + 7 > this.bits.getSize()) {
            return false;
        }
        int value2 = readBits(initialIndex, 7);
        if (value2 >= 64 && value2 < 116) {
            return true;
        }
        if (initialIndex + 8 > this.bits.getSize()) {
            return false;
        }
        int value3 = readBits(initialIndex, 8);
        if (value3 < 232 || value3 >= 253) {
            return false;
        }
        return true;
    }

    /**
     * Tells whether a number pair follows. With 7 or more bits left it is false only when the
     * first four bits are all zero: any set bit among the first three returns true, and otherwise
     * the fourth bit decides. With 4 to 6 bits left it is true, which leads decodeTwoByteBlock to
     * its 4-bit form; with fewer than 4 it is false.
     */
    private boolean isKanjiAhead(int initialIndex) {
        if (initialIndex + 7 <= this.bits.getSize()) {
            int index = initialIndex;
            while (true) {
                int i = initialIndex + 3;
                if (index >= i) {
                    return this.bits.get(i);
                }
                if (this.bits.get(index)) {
                    return true;
                }
                index++;
            }
        } else if (initialIndex + 4 > this.bits.getSize()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Appends alphanumeric characters until one reports FNC1, which ends the segment with its
     * position and text, or until none fits. Then 000 latches to numeric mode and 00100 latches to
     * Iso646 mode. With neither, mode and position stay put, which makes decodeSegments stop.
     */
    private DecodeResult decodeAlphanumericSegment() {
        while (true) {
            if (isAlphanumericAhead(this.bitSource.getLength())) {
                DecodedChar c = decodeAlphanumericChar(this.bitSource.getLength());
                this.bitSource.setLength(c.getNewPosition());
                if (c.isFNC1()) {
                    return new DecodeResult(new ValuedToken(this.bitSource.getLength(), this.result.toString()), true);
                }
                this.result.append(c.getValue());
            } else {
                if (isEndAhead(this.bitSource.getLength())) {
                    this.bitSource.addLength(3);
                    this.bitSource.setModeNumeric();
                } else if (isNumericAhead(this.bitSource.getLength())) {
                    // A latch that reaches the end clamps to the input size: at position 17 of 20
                    // bits the position becomes 20, not 22.
                    if (this.bitSource.getLength() + 5 < this.bits.getSize()) {
                        this.bitSource.addLength(5);
                    } else {
                        this.bitSource.setLength(this.bits.getSize());
                    }
                    this.bitSource.setModeIso646();
                }
                return new DecodeResult();
            }
        }
    }

    /**
     * A latch only changes the mode, so the next pass runs the decoder for the new mode. Stopping
     * when a pass consumes no bits keeps the loop from spinning on bits that no mode accepts.
     * decodeSegment allows for the returned token being null.
     */
    private ValuedToken decodeSegments() throws FormatException {
        DecodeResult result2;
        boolean isEnd;
        do {
            int oldPosition = this.bitSource.getLength();
            if (this.bitSource.isModeAlpha()) {
                result2 = decodeAlphanumericSegment();
                isEnd = result2.isEnd();
            } else if (this.bitSource.isModeIso646()) {
                result2 = decodeByteSegment();
                isEnd = result2.isEnd();
            } else {
                result2 = decodeNumericSegment();
                isEnd = result2.isEnd();
            }
            if (oldPosition == this.bitSource.getLength()) {
                break;
            }
        } while (!isEnd);
        return result2.getResult();
    }

    /**
     * Same flow as decodeAlphanumericSegment but with Iso646 characters; here 00100 latches back
     * to alpha mode.
     */
    private DecodeResult decodeByteSegment() throws FormatException {
        while (true) {
            if (isByteAhead(this.bitSource.getLength())) {
                DecodedChar c = decodeAsciiChar(this.bitSource.getLength());
                this.bitSource.setLength(c.getNewPosition());
                if (c.isFNC1()) {
                    return new DecodeResult(new ValuedToken(this.bitSource.getLength(), this.result.toString()), true);
                }
                this.result.append(c.getValue());
            } else {
                if (isEndAhead(this.bitSource.getLength())) {
                    this.bitSource.addLength(3);
                    this.bitSource.setModeNumeric();
                } else if (isNumericAhead(this.bitSource.getLength())) {
                    if (this.bitSource.getLength() + 5 < this.bits.getSize()) {
                        this.bitSource.addLength(5);
                    } else {
                        this.bitSource.setLength(this.bits.getSize());
                    }
                    this.bitSource.setModeAlpha();
                }
                return new DecodeResult();
            }
        }
    }

    /**
     * Appends pairs while isKanjiAhead allows. A full first value ends the segment and carries the
     * second value in the token, unless the second is full too. A full second value ends the
     * segment after the first is appended. With no pair ahead, zero padding switches to alpha mode
     * and skips 4 bits.
     */
    private DecodeResult decodeNumericSegment() throws FormatException {
        ValuedToken result2;
        while (isKanjiAhead(this.bitSource.getLength())) {
            BoundedPair values = decodeTwoByteBlock(this.bitSource.getLength());
            this.bitSource.setLength(values.getNewPosition());
            if (values.isFirstFull()) {
                if (values.isSecondFull()) {
                    result2 = new ValuedToken(this.bitSource.getLength(), this.result.toString());
                } else {
                    result2 = new ValuedToken(this.bitSource.getLength(), this.result.toString(), values.getSecond());
                }
                return new DecodeResult(result2, true);
            }
            this.result.append(values.getFirst());
            if (values.isSecondFull()) {
                return new DecodeResult(new ValuedToken(this.bitSource.getLength(), this.result.toString()), true);
            }
            this.result.append(values.getSecond());
        }
        if (isPaddingAhead(this.bitSource.getLength())) {
            this.bitSource.setModeAlpha();
            this.bitSource.addLength(4);
        }
        return new DecodeResult();
    }

    // decodes segment after segment until one makes no progress
    String decode(StringBuilder buffer, int initialIndex) throws NotFoundException, FormatException {
        // A value carried in a token, the second of a pair that ended a segment, is passed as text
        // to the next decodeSegment, so it starts that segment's text. The stop check comes after
        // the append, so the final segment's text is kept. The returned string also includes
        // whatever buffer held before.
        int start = initialIndex;
        String dec = null;
        while (true) {
            ValuedToken segment = decodeSegment(start, dec);
            String converted = TextConverter.convert(segment.getText());
            if (converted != null) {
                buffer.append(converted);
            }
            dec = segment.isValued() ? String.valueOf(segment.getValue()) : null;
            if (start == segment.getPosition()) {
                return buffer.toString();
            }
            start = segment.getPosition();
        }
    }

    /**
     * Clears result, seeds it with current when non-null, and decodes from initialIndex. The
     * returned token holds where decoding stopped and the accumulated text, plus the carried value
     * when the inner result had one.
     */
    ValuedToken decodeSegment(int initialIndex, String current) throws FormatException {
        this.result.setLength(0);
        if (current != null) {
            this.result.append(current);
        }
        this.bitSource.setLength(initialIndex);
        ValuedToken result2 = decodeSegments();
        if (result2 == null || !result2.isValued()) {
            return new ValuedToken(this.bitSource.getLength(), this.result.toString());
        }
        return new ValuedToken(this.bitSource.getLength(), this.result.toString(), result2.getValue());
    }

    int readBits(int offset, int bitsToRead) {
        return readBitsFrom(this.bits, offset, bitsToRead);
    }
}

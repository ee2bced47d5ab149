/*
 * Encodes bytes to standard padded Base64 text and writes it to an OutputStream. encode walks the
 * input in slices of 54 bytes and passes each slice to encodeChunk, which fills a 72-character
 * buffer that is then written. Because 54 is a multiple of 3, only the last slice can leave one or
 * two bytes that need '=' padding. The constructor fills a reverse lookup table from the alphabet.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class Base64Encoder implements Encoder {

    protected final byte[] alphabet = {
        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
        'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
        'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
        'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/'
    };
    protected byte padding = (byte) '=';
    
    /**
     * Reverse mapping from a character code to its 6-bit value, filled by initDecodeTable.
     */
    protected final byte[] decodeTable = new byte[0x80];

    public Base64Encoder() {
        initDecodeTable();
    }
    @Override
    public int encodedLength(int byteLength) {
        // Every 3 input bytes, and any final partial group, become 4 characters: 4 bytes gives
        // (4+2)/3*4 = 8.
        return (byteLength + 2) / 3 * 4;
    }
    
    @Override
    public int encode(byte[] binaryData, int start, int length, OutputStream out) throws IOException {
        // A negative length writes nothing and returns 0; a zero length skips the loop and also
        // returns 0.
        if (length < 0) {
            return 0;
        }
        // 72 characters is exactly the output for 54 input bytes, which is 18 groups of 3.
        byte[] buf = new byte[72];
        int len = length;
        while (len > 0) {
            int nBytesToWrite = Math.min(54, len);
            int bufLen = 0;
            bufLen += encodeChunk(binaryData, start, nBytesToWrite, buf, bufLen);
            out.write(buf, 0, bufLen);
            start += nBytesToWrite;
            len -= nBytesToWrite;
        }
        return (length + 2) / 3 * 4;
    }

    public int encodeChunk(byte[] input, int inPos, int inAvail, byte[] buf, int bufPos) throws IOException {
        int i = inPos;
        int inAvailSaved = inAvail;
        int bufLen = bufPos;

        // encode 3 byte chunks
        for (int limit = inPos + inAvail - 2; i < limit; ) {
            // The loop limit (inPos + inAvail - 2) stops before a partial group: for inAvail 5 it
            // handles one group of 3 and leaves 2. byte0 needs no mask because the shifts and &
            // 0x3F below keep only bits from its low byte.
            int byte0 = input[i++];
            int byte1 = input[i++] & 0xff;
            int byte2 = input[i++] & 0xff;
            // Each 24-bit group splits into four 6-bit alphabet indexes, high bits first.
            buf[bufLen++] = alphabet[(byte0 >>> 2) & 0x3F];
            buf[bufLen++] = alphabet[((byte0 << 4) | (byte1 >>> 4)) & 0x3F];
            buf[bufLen++] = alphabet[((byte1 << 2) | (byte2 >>> 6)) & 0x3F];
            buf[bufLen++] = alphabet[byte2 & 0x3F];
        }
        // pad
        int inWithoutBuffer = i - inPos;
        // leftover is 0, 1 or 2. One byte yields two characters plus two '=', and two bytes yield
        // three characters plus one '='.
        int leftover = inAvailSaved - inWithoutBuffer;
        if (leftover == 1) {
            int byte0 = input[i++] & 0xff;
            buf[bufLen++] = alphabet[(byte0 >>> 2) & 0x3F];
            buf[bufLen++] = alphabet[(byte0 << 4) & 0x3F];
            buf[bufLen++] = padding;
            buf[bufLen++] = padding;
        } else if (leftover == 2) {
            int byte0 = input[i++] & 0xff;
            int byte1 = input[i++] & 0xff;
            buf[bufLen++] = alphabet[(byte0 >>> 2) & 0x3F];
            buf[bufLen++] = alphabet[((byte0 << 4) | (byte1 >>> 4)) & 0x3F];
            buf[bufLen++] = alphabet[(byte1 << 2) & 0x3F];
            buf[bufLen++] = padding;
        }
        // Returns the number of characters written, so a caller can advance its own buffer
        // position.
        return bufLen - bufPos;
    }
    
    protected void initDecodeTable() {
        // Fill decodeTable with 0xFF, which means invalid character.
        for (int loop = 0; loop < decodeTable.length; loop++) {
            decodeTable[loop] = (byte) -1;
        }
        // Map enc character to a number between 0 to 63.
        for (int loop = 0; loop < alphabet.length; loop++) {
            // Indexes the table by each alphabet character's code, which is why it needs 0x80
            // entries; for example 'a' maps to 26.
            decodeTable[alphabet[loop]] = (byte) loop;
        }
    }
}

package unnamed;

/**
 * Turns bytes into text that may stand in a resource name.
 */
public class ByteStringUtil {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * @return two lower-case hex digits per byte
     */
    public static String encode(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0x0f];
            out[2 * i + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}

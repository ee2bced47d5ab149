package unnamed;

import java.security.SecureRandom;

/**
 * Secure random bytes and strings.
 */
public final class RandomUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtils() {
    }

    public static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * length hex digits; they are also valid Base64 text, as SecureStore decodes one as an IV.
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (byte b : randomBytes((length + 1) / 2)) {
            sb.append(String.format("%02x", b));
        }
        return sb.substring(0, length);
    }
}

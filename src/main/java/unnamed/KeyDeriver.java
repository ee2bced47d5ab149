/*
 * Joins the three parts into one password and runs PBKDF2 over it with the UTF-8 salt and a fixed
 * iteration count, returning the raw derived bytes.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Derives a key from three stored parts and a salt with PBKDF2 (HMAC-SHA256 when sha256, else
 * HMAC-SHA1).
 */
public final class KeyDeriver {
    private static final int ITERATIONS = 10000;

    private KeyDeriver() {
    }

    /**
     * length is in bytes, e.g. 16 asks for 128 bits and returns 16 bytes; a failure is logged and
     * gives an empty array, so callers must check the length.
     */
    public static byte[] deriveKey(String part1, String part2, String part3, String salt, int length,
                                   boolean sha256) {
        try {
            PBEKeySpec spec = new PBEKeySpec((part1 + part2 + part3).toCharArray(),
                    salt.getBytes(StandardCharsets.UTF_8), ITERATIONS, length * 8);
            String algorithm = sha256 ? "PBKDF2WithHmacSHA256" : "PBKDF2WithHmacSHA1";
            return SecretKeyFactory.getInstance(algorithm).generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            AppLogger.error(e);
            return new byte[0];
        }
    }
}

package unnamed;

/**
 * A password codec. Both encode and decode take a second string alongside the value.
 */
public interface Codec2 {
    /**
     * Encode the given password.
     *
     * @param password the password to encode.
     * @return An encoded password.
     */
    String encode(String password, String publicalgo);

    /**
     * Decode the encoded password.
     *
     * @param encode the encoded password.
     * @return The decoded password.
     */
    String decode(String encode, String key);

}

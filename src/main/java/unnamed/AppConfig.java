package unnamed;

/**
 * Holds the four parts that CredentialProvider reads for decrypting its stored values. No key is
 * put together from them here: getKey gives an empty key.
 */
public final class AppConfig {
    private AppConfig() {
    }

    public static AppConfig create(String ap, String switchPart, String bicycle, String spice) {
        return new AppConfig();
    }

    public String getKey() {
        return "";
    }
}

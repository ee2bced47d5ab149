package unnamed;

/**
 * BRIDGE: the part that owns CredentialProvider writes AppConfig (the key it derives from the
 * app's hidden settings). Only the type is needed here, for AesCryptoHelper, which SecureStore
 * uses for its GCM calls.
 */
public final class AppConfig {
    private AppConfig() {
    }

    public String getKey() {
        throw new IllegalStateException("AppConfig lands with the part that owns CredentialProvider");
    }
}

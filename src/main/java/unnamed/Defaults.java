package unnamed;

/**
 * Default values of the intranet speed test: no server address is preset.
 */
public final class Defaults {
    public static final String DEFAULT_SERVER_IP = "";

    private Defaults() {
    }
}

package unnamed;

/**
 * Debug switch of the IdaaS SDK: cookies and headers are logged only in debug builds.
 */
public final class DebugConfig {
    public static boolean isDebug = false;

    private DebugConfig() {
    }
}

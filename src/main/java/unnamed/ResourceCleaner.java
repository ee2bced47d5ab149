package unnamed;

/**
 * Drops what the render keeps between sessions: a pending camera texture refresh.
 */
public class ResourceCleaner {
    public static void clear() {
        TextureRefreshState.getInstance().setRefreshNeeded(false);
    }
}

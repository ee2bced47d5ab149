package unnamed;

/**
 * Set when the camera texture must be given to the AR session again on the next frame.
 */
public class TextureRefreshState {
    private static final TextureRefreshState INSTANCE = new TextureRefreshState();

    private volatile boolean refreshNeeded;

    public static TextureRefreshState getInstance() {
        return INSTANCE;
    }

    public boolean isRefreshNeeded() {
        return refreshNeeded;
    }

    public void setRefreshNeeded(boolean refreshNeeded) {
        this.refreshNeeded = refreshNeeded;
    }
}

package unnamed;

/**
 * Told by the scene view when the camera starts or stops tracking.
 */
public interface SceneListener {
    /**
     * Tracking found
     */
    void onTracking();

    /**
     * Tracking lost
     */
    void onPaused();
}

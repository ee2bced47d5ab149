package unnamed;

/**
 * Render lifecycle of the AR scene view: onSlamInit when its surface is made, then for each frame
 * onSlamStopped before it is drawn and onFrameUpdate once the frame's camera pose is known.
 */
public interface ScanCallback2 {

    /**
     * The surface is ready
     */
    void onSlamInit();

    /**
     * A frame begins
     */
    void onSlamStopped();

    /**
     * A frame is updated
     */
    void onFrameUpdate();
}

package unnamed;

/**
 * Told when the hosting window gains or loses focus.
 */
public interface VisibilityListener {
    void onWindowFocusChanged(boolean hasFocus);
}

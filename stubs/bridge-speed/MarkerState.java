// BRIDGE for unnamed/MarkerState (it needs the Wi-Fi monitor part's beans through
// modulewifitool/model/wholenetacceptance/Marker): only the running flag the speed test screens
// use. Delete this file and include unnamed/MarkerState.java once those beans are in the build.
package unnamed;

public class MarkerState {
    private static final MarkerState INSTANCE = new MarkerState();

    private boolean enabled;

    public static MarkerState getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

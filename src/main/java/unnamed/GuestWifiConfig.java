/*
 * Holds a guest name, a display name, a long min/max pair, three flags and a secret, each with a
 * plain getter and setter. The two-argument constructor derives defaults from a given network
 * name. The no-argument one leaves the strings null, the flags false and the bounds zero.
 */
package unnamed;

public class GuestWifiConfig {
    /**
     * Read once from ConfigManager2 when the class is initialized; the two-argument constructor
     * uses it as the display name.
     */
    public static final String DEFAULT_DISPLAY = ConfigManager2.getInstance().getValue("DEFAULT_INPUT_DISPLAY");
    private boolean editable;
    private boolean enabled;
    private String guestName;
    private String displayName;
    private long minValue;
    private long maxValue;
    private boolean visible;
    private String secret;

    public GuestWifiConfig() {
    }

    /**
     * The guest name is the given name plus "_Guest", so "Home" becomes "Home_Guest". Both bounds
     * start at 4294967295, a value outside the int range that the long fields can hold. All flags
     * stay false.
     */
    public GuestWifiConfig(String userWifiName, String secret) {
        this.guestName = userWifiName + "_Guest";
        this.displayName = DEFAULT_DISPLAY;
        this.minValue = 4294967295L;
        this.maxValue = 4294967295L;
        this.secret = secret;
    }

    public long getMaxValue() { return this.maxValue; }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getMinValue() { return this.minValue; }

    public void setMinValue(long minValue) {
        this.minValue = minValue;
    }

    public String getGuestName() { return this.guestName; }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() { return this.displayName; }

    public boolean isEditable() { return this.editable; }

    public boolean isVisible() { return this.visible; }

    public String getSecret() { return this.secret; }

    public boolean isEnabled() { return this.enabled; }
}

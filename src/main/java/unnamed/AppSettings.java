/*
 * Process-wide settings singleton holding a device id, a token and two flags. The device id is
 * filled lazily from the WLAN MAC address, and the token reads back as null once the checked flag
 * is set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用设置
 *
 */
public class AppSettings {
    private static AppSettings instance;

    private String deviceId;
    private String token;

    private boolean checked = false;
    private boolean enabled = false;

    private String label;


    private List<String> entries = new ArrayList<String>(10);

    private String modelCode = "C10";

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * 获取设备ID，为空时重新获取
     *
     * @return 设备ID
     */
    public String getDeviceId() {
        // Re-queried on every call while null or empty, so a failed lookup is retried the next
        // time.
        if (NetworkStrings.isNullOrEmpty(deviceId)) {
            deviceId = NetworkUtils.getWlanMacAddress();
        }
        return deviceId;
    }

    public String getToken() {
        // Reads the flag from the shared instance and clears the stored token, so a later
        // setChecked(false) does not bring the token back.
        if (AppSettings.getInstance().isChecked()) {
            token = null;
        }
        return token;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

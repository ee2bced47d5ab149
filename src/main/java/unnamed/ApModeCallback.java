package unnamed;

/**
 * Told the run mode the AP reports once logged in over Bluetooth, or why that failed.
 */
public interface ApModeCallback {
    void onApType(String apType);

    void onFailure(int errorCode, String reason);
}

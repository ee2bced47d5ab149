/*
 * Mutable bean with no validation: each setter stores its argument as given, and each getter
 * returns it, with 0 or null until set.
 */
package unnamed;

/**
 * Plain holder of a scanned device: its number, SN and MAC, and the AP name and MAC.
 */
public class ScanResult2 {
    /**
     * Reads 0 until setDeviceNumber is called, which cannot be told apart from an explicit 0.
     */
    private int deviceNumber;
    private String deviceSn;
    private String deviceMac;
    private String apName;
    private String apMac;

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public String getApName() {
        return apName;
    }

    public String getApMac() {
        return apMac;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceNumber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    @Override
    public String toString() {
        // Builds a one-line text headed ScanResult that lists number, SN, MAC and AP name, quoting
        // the strings; a null field prints as null.
        return
                "ScanResult{"
                        + "deviceNumber=" + deviceNumber
                        + ", deviceSN='" + deviceSn + '\''
                        + ", deviceMAC='" + deviceMac + '\''
                        + ", apName='" + apName + '\''
                        + '}';
    }
}

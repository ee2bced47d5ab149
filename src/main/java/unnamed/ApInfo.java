/*
 * Holds one AP sample for the roaming test; the BSSID, channel, band and name are fixed at
 * construction, and only the signal strength can be changed afterwards.
 */
package unnamed;

/**
 * The AP a device is connected to at one moment of a roaming test.
 */
public class ApInfo implements RoamApInfo {
    private final String bssid;

    /**
     * This is the only field that is not final, so a caller can refresh the reading of the same AP
     * through setRssi without building a new object.
     */
    private int rssi;

    private final int channel;

    private final int freBand;

    private final String apName;

    public ApInfo(String bssid, int rssi, int channel, int freBand, String apName) {
        this.bssid = bssid;
        this.rssi = rssi;
        this.channel = channel;
        this.freBand = freBand;
        this.apName = apName;
    }

    public String getBssid() {
        return bssid;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getChannel() {
        return channel;
    }

    public int getFreBand() {
        return freBand;
    }

    @Override
    public int getFrequency() {
        return freBand;
    }

    public String getApName() {
        return apName;
    }
}

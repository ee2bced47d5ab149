package unnamed;

/**
 * One sample of the RSSI chart: its position on the x axis, the signal in dBm and the time label.
 */
public class RssiDataSet {
    private int sampleCount;

    private int baseRssi;

    private String timeFormat;

    public int getSampleCount() {
        return sampleCount;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public int getLatestRssi() {
        return baseRssi;
    }

    public void setBaseRssi(int baseRssi) {
        this.baseRssi = baseRssi;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }
}

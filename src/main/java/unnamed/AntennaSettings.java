package unnamed;

import lombok.Getter;
import lombok.Setter;

/**
 * Settings of an antenna alignment run: the RSSI a neighbor must reach, how often the mesh is
 * read (seconds), and the ping the AP sends to its gateway.
 */
@Getter
@Setter
public class AntennaSettings {
    private int rssiStandard;

    private int interval;

    private int pingSize;

    private int pingTimes;

    private int pingInterval;

    /**
     * The refresh interval; another name of interval.
     */
    public int getRssiInterval() {
        return interval;
    }

    public void setRssiInterval(int rssiInterval) {
        this.interval = rssiInterval;
    }
}

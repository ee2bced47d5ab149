package unnamed;

import lombok.Getter;
import lombok.Setter;

/**
 * One mesh neighbor of the AP as its neighbor table shows it.
 */
@Getter
@Setter
public class MeshNeighbor {
    private String mac;

    private String frequency;

    private String channelWidth;

    private int rssi;

    private String channel;

    public String getApMac() {
        return mac;
    }

    /**
     * The neighbor list shows the table's fourth and fifth columns under the rate headings.
     */
    public String getRxRate() {
        return frequency;
    }

    public String getTxRate() {
        return channelWidth;
    }
}

/*
 * Holds three lists of RoamChartItem and a channel number. The getters hand out the live lists, so
 * callers fill them in place; channel stays 0 until setChannel is called.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ScanResultGroup {

    private List<RoamChartItem> entries = new ArrayList<>();
    private List<RoamChartItem> secondary = new ArrayList<>();
    private List<RoamChartItem> primary = new ArrayList<>();
    private int channel;

    public List<RoamChartItem> getEntries() {
        return entries;
    }

    public List<RoamChartItem> getPrimary() {
        return primary;
    }

    public List<RoamChartItem> getSecondary() {
        return secondary;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}

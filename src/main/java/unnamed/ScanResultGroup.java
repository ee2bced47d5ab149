package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * This groups scan items for one channel. The lists are never null and are handed out live, so
 * callers change them in place.
 */
public class ScanResultGroup {

    private List<ScanItem> entries = new ArrayList<>();
    private List<ScanItem> secondary = new ArrayList<>();
    private List<ScanItem> primary = new ArrayList<>();
    private int channel;

    public List<ScanItem> getEntries() {
        return entries;
    }

    public List<ScanItem> getPrimary() {
        return primary;
    }

    public List<ScanItem> getSecondary() {
        return secondary;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}

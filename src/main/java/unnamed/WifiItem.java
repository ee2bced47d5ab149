/*
 * Holds the data for one Wi-Fi entry: name, MAC, vendor, signal, priority and connection and
 * selection state. Equality covers every field except rssi, and hashCode hashes the same set so
 * the two stay consistent. The natural ordering looks only at priority.
 */
package unnamed;

import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;

import java.util.Objects;

public class WifiItem implements Comparable<WifiItem> {

    private String name;
    private String mac;
    /**
     * Boxed so that it can be null; compareTo sorts null priorities last.
     */
    private Integer priority;
    private boolean connected;
    private boolean selected;
    private String type;
    private String vendor;
    private FactoryInfo factoryInfo;
    private int channel;
    /**
     * Left out of equals and hashCode, so two items that differ only in rssi are equal.
     */
    private int rssi;
    private String band;
    private String security;
    private String address;
    private int level;

    public String getMac() {
        return mac;
    }

    public String getVendor() {
        return vendor;
    }

    /**
     * Autoboxes the int field, so callers always get a non-null Integer.
     */
    public Integer getLevel() {
        return level;
    }

    public FactoryInfo getFactoryInfo() {
        return factoryInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // plain WifiItem.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WifiItem wifiItem = (WifiItem) o;
        // Compares the primitives with == first, then the nullable references through
        // Objects.equals, which treats two nulls as equal.
        return connected == wifiItem.connected && selected == wifiItem.selected && channel == wifiItem.channel
                && level == wifiItem.level && Objects.equals(name, wifiItem.name)
                && Objects.equals(mac, wifiItem.mac) && Objects.equals(priority, wifiItem.priority)
                && Objects.equals(type, wifiItem.type) && Objects.equals(vendor, wifiItem.vendor)
                && Objects.equals(factoryInfo, wifiItem.factoryInfo) && Objects.equals(band, wifiItem.band)
                && Objects.equals(security, wifiItem.security) && Objects.equals(address, wifiItem.address);
    }

    public int getChannel() {
        return channel;
    }

    public String getAddress() {
        return address;
    }

    public Integer getPriority() {
        return priority;
    }

    @Override
    public int hashCode() {
        // Lists the same thirteen fields as equals, so equal items hash alike; changing one method
        // without the other breaks HashMap and HashSet lookups.
        return Objects.hash(name, mac, priority, connected, selected, type, vendor, factoryInfo, channel, band, security, address, level);
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setFactoryInfo(FactoryInfo factoryInfo) {
        this.factoryInfo = factoryInfo;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * The comparison is reversed to give descending order, so priority 5 sorts before 2. Items whose
     * priority is null sort after items that have one; two null priorities compare as 0. This is not consistent with equals:
     * different items with the same priority compare as 0.
     */
    @Override
    public int compareTo(WifiItem o) {
        if (o.priority != null) {
            return this.priority == null ? 1 : o.priority.compareTo(this.priority);
        } else {
            return this.priority == null ? 0 : -1;
        }
    }
}

/*
 * Data holder for one interference result: signal strength, SSID, channel and a list of items.
 * rssi, ssid, channel and items each have a getter and a setter, and bssid is held as a field.
 */
package unnamed;

import java.util.List;

public class InterferenceResultBean {

    private int rssi;
    private String bssid;
    private List<InterferenceItem> items;
    private String ssid;
    private int channel;

    public List<InterferenceItem> getItems() {
        return items;
    }

    public int getRssi() {
        return rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public int getChannel() {
        return channel;
    }

    public void setItems(List<InterferenceItem> list) {
        this.items = list;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }


    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}

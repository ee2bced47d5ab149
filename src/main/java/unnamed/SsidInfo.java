package unnamed;

/**
 * One SSID of the interference screen: how many BSSIDs it has, its line colour and whether its
 * lines are shown.
 */
public class SsidInfo {
    private String ssid;

    private int count;

    private int color;

    private boolean selected;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

package unnamed;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;

/**
 * One row of a Wi-Fi monitor history list: the stored title and whether the row is selected.
 */
public class HistoryItem4 {
    private WifiMonitorTitle title;

    private boolean selected;

    public WifiMonitorTitle getTitle() {
        return title;
    }

    public void setTitle(WifiMonitorTitle title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

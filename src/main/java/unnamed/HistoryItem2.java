package unnamed;

import com.huawei.acceptance.datacommon.database.bean.PingNewHistory;

/**
 * A ping history record with its check state in the history list.
 */
public class HistoryItem2 {
    private PingNewHistory history;

    private boolean selected;

    public PingNewHistory getHistory() {
        return history;
    }

    public void setHistory(PingNewHistory history) {
        this.history = history;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

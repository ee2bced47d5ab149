package unnamed;

import com.huawei.acceptance.datacommon.database.bean.TestHistoryBean;

/**
 * One row of the timing test history: the stored test and whether it is selected.
 */
public class PingRecord {
    private TestHistoryBean historyBean;

    private boolean selected;

    public TestHistoryBean getHistoryBean() {
        return historyBean;
    }

    public void setHistoryBean(TestHistoryBean historyBean) {
        this.historyBean = historyBean;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

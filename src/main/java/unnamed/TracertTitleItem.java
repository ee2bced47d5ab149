package unnamed;

import com.huawei.acceptance.datacommon.database.bean.TracertTitle;

/**
 * A traceroute history record with its check state in the history list.
 */
public class TracertTitleItem {
    private TracertTitle title;

    private boolean selected;

    public TracertTitle getTitle() {
        return title;
    }

    public void setTitle(TracertTitle title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

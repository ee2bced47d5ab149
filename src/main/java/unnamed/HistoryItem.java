package unnamed;

import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;
import com.huawei.acceptance.datacommon.database.bean.RecordTitleInfo;

/**
 * One row of a test history list: the stored record or title, its name and time, and whether it
 * is picked.
 */
public class HistoryItem {
    private RecordTitleInfo record;

    private String time;

    private HistoryRecordInfoTitle titleInfo;

    private String name;

    private boolean checked;

    private boolean clicked;

    public RecordTitleInfo getRecord() {
        return record;
    }

    public void setRecord(RecordTitleInfo record) {
        this.record = record;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    /**
     * The name shown above the time, or null.
     */
    public String getFileName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HistoryRecordInfoTitle getTitleInfo() {
        return titleInfo;
    }

    public void setTitleInfo(HistoryRecordInfoTitle titleInfo) {
        this.titleInfo = titleInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

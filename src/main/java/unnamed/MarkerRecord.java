package unnamed;

import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;

/**
 * One row of the quick acceptance history: a stored acceptance and the time its last point
 * finished ("" when no summary was saved).
 */
public class MarkerRecord {
    private MarkerTitle markerTitle;

    private String finishTime;

    public MarkerTitle getMarkerTitle() {
        return markerTitle;
    }

    public void setMarkerTitle(MarkerTitle markerTitle) {
        this.markerTitle = markerTitle;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }
}

package unnamed;

import com.huawei.acceptance.datacommon.database.bean.RoamInfoEntity;

/**
 * A roam of a report that the advice page lists, with its number in the test.
 */
public class RoamChartItem {
    private int index;

    private RoamInfoEntity entity;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public RoamInfoEntity getEntity() {
        return entity;
    }

    public void setEntity(RoamInfoEntity entity) {
        this.entity = entity;
    }
}

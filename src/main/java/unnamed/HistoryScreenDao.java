/*
 * Reads the screened roaming records that belong to one test title, matching them by the title's
 * id through the generic LeaderApDao queries.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;
import com.huawei.acceptance.datacommon.database.bean.HistoryScreenInfo;

import java.util.List;

/**
 * DAO of the screened roaming records of a test.
 */
public class HistoryScreenDao extends LeaderApDao<HistoryScreenInfo> {
    public HistoryScreenDao(Context context) {
        super(context, HistoryScreenInfo.class);
    }

    public List<HistoryScreenInfo> queryByTitle(HistoryRecordInfoTitle title) {
        // Matches the title_id column, so title must not be null; a database error yields an empty
        // list rather than an exception.
        return queryByField("title_id", title.getId());
    }
}

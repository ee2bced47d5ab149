/*
 * Looks up roaming test titles by their stored time text, using the generic LeaderApDao queries.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;

/**
 * DAO of the roaming test titles.
 */
public class HistoryTitleDao extends LeaderApDao<HistoryRecordInfoTitle> {
    public HistoryTitleDao(Context context) {
        super(context, HistoryRecordInfoTitle.class);
    }

    public HistoryRecordInfoTitle queryByTime(String time) {
        // Returns the first title whose time equals the text; null when none matches or the query
        // fails, and later matches are ignored.
        return queryFirst("time", time);
    }
}

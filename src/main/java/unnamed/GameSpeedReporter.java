package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.GameSpeedChartInfo;
import com.huawei.acceptance.datacommon.database.bean.GameSpeedTitle;

import java.util.List;

/**
 * DAO of the delay points of the game speed charts.
 */
public class GameSpeedReporter extends LeaderApDao<GameSpeedChartInfo> {
    public GameSpeedReporter(Context context) {
        super(context, GameSpeedChartInfo.class);
    }

    /**
     * Stores the points of a run; their title must already be stored.
     */
    public void report(List<GameSpeedChartInfo> chartInfos) {
        for (GameSpeedChartInfo info : chartInfos) {
            insert(info);
        }
    }

    public List<GameSpeedChartInfo> queryChartInfos(GameSpeedTitle title) {
        return queryByField("title_id", title.getId());
    }
}

/*
 * Reads stored game speed results through the LeaderApDao base; a result is looked up by the
 * title_id column using its title's id.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.GameSpeedTestResult;
import com.huawei.acceptance.datacommon.database.bean.GameSpeedTitle;

/**
 * DAO of the game speed test results.
 */
public class GameSpeedDao extends LeaderApDao<GameSpeedTestResult> {
    public GameSpeedDao(Context context) {
        super(context, GameSpeedTestResult.class);
    }

    public GameSpeedTestResult queryResult(GameSpeedTitle title) {
        // The title must not be null, since its id is read first.
        return queryFirst("title_id", title.getId());
    }
}

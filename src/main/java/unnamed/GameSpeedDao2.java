/*
 * Handles stored game speed titles through the LeaderApDao base; its only operation deletes every
 * title row.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.GameSpeedTitle;

import java.sql.SQLException;

/**
 * DAO of the game speed test titles.
 */
public class GameSpeedDao2 extends LeaderApDao<GameSpeedTitle> {
    public GameSpeedDao2(Context context) {
        super(context, GameSpeedTitle.class);
    }

    public void deleteAll() {
        try {
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            // A failed delete is only logged, so the caller cannot tell it from a successful one.
            FileLogger.getInstance().log("error", "deleteAll error!");
        }
    }
}

package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.TesttingHistory;

import java.sql.SQLException;
import java.util.List;

/**
 * DAO of the internet and intranet speed test history.
 */
public class TesttingHistoryDao extends LeaderApDao<TesttingHistory> {
    public TesttingHistoryDao(Context context) {
        super(context, TesttingHistory.class);
    }

    /**
     * The most recent test, or null when there is none.
     */
    public TesttingHistory queryLatest() {
        try {
            return dao.queryBuilder().orderBy("time", false).queryForFirst();
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "queryLatest error!");
            return null;
        }
    }

    /**
     * The tests of one type (0 internet, 2 intranet).
     */
    public List<TesttingHistory> queryHistory(int type) {
        return queryByField("type", type);
    }

    public void deleteHistory(TesttingHistory history) {
        delete(history);
    }
}

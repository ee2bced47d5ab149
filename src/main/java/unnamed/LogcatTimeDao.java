/*
 * Reads LogcatTime rows from the app database through an ORMLite Dao obtained from DBHelper in the
 * constructor. Query errors are logged rather than thrown.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.LogcatTime;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class LogcatTimeDao {

    private static final FileLogger LOGGER = FileLogger.getInstance();

    private final Context context;
    private Dao<LogcatTime, Integer> dao;

    public LogcatTimeDao(Context context){
        this.context = context;
        try {
            // If getDao throws, only a log line is written and dao stays null.
            dao = DBHelper.getHelper(context)
                    .getDao(LogcatTime.class);
        } catch (SQLException e) {
            LOGGER.log("debug", "LogcatTimeDao error!");
        }
    }


    /**
     * Returns the rows whose title_id column equals titleId. It returns null when the query throws
     * SQLException, whereas finding no match yields the list the query returns.
     */
    public List<LogcatTime> findByTitleId(int titleId){
        List<LogcatTime> logcatTime = null;
        try {
            logcatTime = dao.queryBuilder()
                    .where()
                    .eq("title_id",titleId)
                    .query();
        } catch (SQLException e) {
            LOGGER.log("debug", "queryAll error!");
        }
        return logcatTime;
    }



}

/*
 * Stores and reads TestInfoBean rows through an ORMLite DAO taken from the shared DBHelper. Every
 * SQLException is logged under "debug" and swallowed: a failed insert is silent, and a failed
 * query returns a new empty LinkedList.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.TestInfoBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

public class TestInfoHistoryDao {
    private static final FileLogger logger = FileLogger.getInstance();
    private DBHelper dbHelper;
    private Dao<TestInfoBean, Integer> dao;

    public TestInfoHistoryDao(Context context) {
        try {
            dbHelper = DBHelper.getHelper(context);
            dao = dbHelper.getDao(TestInfoBean.class);
        } catch (SQLException e) {
            logger.log("debug", "TestInfoHistoryDao error!");
        }

    }

    public void addTestInfo(TestInfoBean bean) {
        try {
            dao.create(bean);
        } catch (SQLException e) {
            logger.log("debug", "add error!");
        }
    }

    public List<TestInfoBean> queryAllById(int testHistoryBeanId) {
        try {
            // Rows with the given testHistoryBeanId come back ordered by id descending, so the
            // highest id is first.
            return dao.queryBuilder()
                    .orderBy("id", false)
                    .where()
                    .eq("testHistoryBeanId", testHistoryBeanId)
                    .query();
        } catch (SQLException e) {
            logger.log("debug", "querytAllById error!");
        }
        return new LinkedList<>();
    }
}

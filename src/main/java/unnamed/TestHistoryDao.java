/*
 * Wraps an ORMLite Dao for TestHistoryBean records with add, delete, update and two ordered
 * queries. Each method first checks that the constructor obtained the Dao, and otherwise logs and
 * returns. Each SQLException is also logged at "debug" and swallowed, so callers see a failure
 * only as an empty or unchanged result.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.TestHistoryBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 测试结果查询操作
 */
public class TestHistoryDao {
    /**
     * Shared FileLogger instance that records every failure message in this class.
     */
    private static final FileLogger LOG = FileLogger.getInstance();

    /**
     * Stays null when the constructor failed, and every public method tests it first.
     */
    private Dao<TestHistoryBean, Integer> dao;

    private DBHelper dbHelper;

    /**
     * On SQLException the failure is only logged and dao stays null; the methods below then do
     * nothing and return their empty results.
     */
    public TestHistoryDao(Context context) {
        try {
            dbHelper = DBHelper.getHelper(context);
            dao = dbHelper.getDao(TestHistoryBean.class);
        } catch (SQLException e) {
            LOG.log("debug", "TestHistoryDao error!");
        }
    }

    /**
     * 插入新的data到数据库
     * @param info 测试记录
     */
    public void add(TestHistoryBean info) {
        if (dao == null) {
            LOG.log("debug", "add error!");
            return;
        }
        try {
            dao.create(info);
        } catch (SQLException e) {
            LOG.log("debug", "add error!");
        }
    }

    /**
     * 从数据库删除data
     * @param info 测试记录
     */
    public void delete(TestHistoryBean info) {
        if (dao == null) {
            LOG.log("debug", "delete error!");
            return;
        }
        try {
            // The Dao identifies the row to remove from the given bean.
            dao.delete(info);
        } catch (SQLException e) {
            LOG.log("debug", "delete error!");
        }
    }

    /**
     * 查询全部达到合规的测试任务
     * @return 按id倒序的测试记录
     */
    public List<TestHistoryBean> queryAll() {
        List<TestHistoryBean> informationBeanList = new ArrayList<>();
        if (dao == null) {
            LOG.log("debug", "queryForAll error!");
            return informationBeanList;
        }
        try {
            QueryBuilder<TestHistoryBean, Integer> builder = dao.queryBuilder();
            // Sorts by id in descending order and keeps only rows whose complyTime is at least 1,
            // so records with complyTime 0 or below are left out. If the query fails, the empty
            // list created above is returned.
            informationBeanList = builder.orderBy("id", false).where().ge("complyTime", 1).query();
        } catch (SQLException e) {
            LOG.log("debug", "queryForAll error!");
        }
        return informationBeanList;
    }

    /**
     * 查询最新的数据
     * @return 最新的测试记录
     */
    public TestHistoryBean queryLast() {
        TestHistoryBean testHistoryBean = new TestHistoryBean();
        if (dao == null) {
            LOG.log("debug", "queryLast error!");
            return testHistoryBean;
        }
        try {
            QueryBuilder<TestHistoryBean, Integer> builder = dao.queryBuilder();
            // On an empty table or SQLException a new empty bean is returned, never null.
            List<TestHistoryBean> list = builder.orderBy("id", false).query();
            // The whole table is loaded in descending id order, and only the first row, the one
            // with the highest id, is kept.
            if (!list.isEmpty()) {
                testHistoryBean = list.get(0);
            }
        } catch (SQLException e) {
            LOG.log("debug", "queryLast error!");
        }
        return testHistoryBean;
    }

    /**
     * 编辑原有数据
     * @param histroyInfo 测试记录
     */
    public void update(TestHistoryBean histroyInfo) {
        if (dao == null) {
            LOG.log("debug", "update error!");
            return;
        }
        try {
            // The Dao finds the row to change from the bean itself, so the bean must carry the
            // identity of an existing record.
            dao.update(histroyInfo);
        } catch (SQLException e) {
            LOG.log("debug", "update error!");
        }
    }
}

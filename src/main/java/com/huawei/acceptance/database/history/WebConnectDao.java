/*
 * Stores and reads web experience history rows through one ORMLite Dao that the constructor
 * fetches from DBHelper and every method shares. SQL failures never reach the caller: each method
 * catches SQLException, logs it and returns null for queries or -1 for the delete. Rows are tied
 * to a SingleHistoryTitle by the title_id column, and both the title lookup and the title delete
 * filter on that id.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.acceptance.model.history.WebConnectHistory;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class WebConnectDao {

    private final Context mContext;

    /**
     * Integer-keyed Dao for WebConnectHistory. If getDao throws in the constructor, the failure is
     * only logged and this field stays null.
     */
    private Dao<WebConnectHistory, Integer> webDaoHelper;

    public WebConnectDao(Context context) {

        mContext = context;
        try {
            webDaoHelper = DBHelper.getHelper(mContext).getDao(WebConnectHistory.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "WebConnectDao", "SQLException");
        }
    }

    /**
     * 添加单条记录数据
     *
     * @param target 指定对象
     */
    public void add(WebConnectHistory target) {
        try {
            // A failed insert is logged and swallowed, so the caller gets no signal that nothing
            // was written.
            webDaoHelper.create(target);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "WebConnectDao", "SQLException");
        }
    }

    /**
     * 从数据库中取出所有Web体验的历史记录
     *
     * @return 所有web体验历史 列表
     */
    public List<WebConnectHistory> getAllWeb() {
        List<WebConnectHistory> list = null;
        try {
            // An unfiltered query builder returns every row in the table. The result stays null if
            // the query throws.
            list = webDaoHelper.queryBuilder().query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "WebConnectDao", "SQLException");
        }
        return list;
    }

    /**
     * 从数据库中取出指定时间的Web体验数据
     *
     * @param time web体验时间
     * @return 指定时间的Web体验数据
     */
    public List<WebConnectHistory> queryListById(int time) {
        List<WebConnectHistory> list = null;
        try {
            // Matches rows whose time column equals the given int exactly, and returns null on SQL
            // failure.
            list = webDaoHelper.queryBuilder().
                    where().eq("time", time).query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "WebConnectDao", "SQLException");
        }
        return list;
    }

    /**
     * Deletes every row whose title_id equals the title's id and returns ORMLite's row count. A
     * result of 0 means no row matched, and -1 means the delete threw.
     */
    public int deleteWebFromTitle(SingleHistoryTitle singleHistoryTitle) {
        int result;
        try {
            DeleteBuilder<WebConnectHistory, Integer> deleteBuilderById = webDaoHelper.deleteBuilder();
            deleteBuilderById.setWhere(deleteBuilderById.where()
                    .eq("title_id", singleHistoryTitle.getId()));
            result = deleteBuilderById.delete();
        } catch (SQLException e) {
            result = -1;
            LogUtil.getInstance().log("debug", "WebConnectDao", "SQLException");
        }
        return result;
    }

    /**
     * 从数据库中取出和指定实体具有外键级联关系的数据
     *
     * @param singleHistoryTitle 指定实体对象
     * @return 返回与指定对象级联的所有数据
     */
    public List<WebConnectHistory> getListByTitle(SingleHistoryTitle singleHistoryTitle) {
        List<WebConnectHistory> webConnectHistoryList = null;
        try {
            // Uses the same title_id filter as deleteWebFromTitle, so it reads exactly the rows
            // that method would remove.
            webConnectHistoryList = webDaoHelper.queryBuilder()
                    .where().eq("title_id", singleHistoryTitle.getId())
                    .query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "WebConnectDao", "SQLException");
        }
        return webConnectHistoryList;
    }
}

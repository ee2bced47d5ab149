/*
 * Reads, adds and deletes traceroute detail rows through one ORMLite Dao that DBHelper supplies
 * when the object is built. Each detail row belongs to a TracertTitle through its title_id column,
 * and TracertTitleDao calls deleteDetailFromTitle before it removes a title, so the details go
 * first. Every method catches and logs SQLException, then returns null for queries or -1 for the
 * delete.
 */
package com.huawei.acceptance.database.history.tracert;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.TracertDetail;
import com.huawei.acceptance.datacommon.database.bean.TracertTitle;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 历史记录detail数据库
 */

public class TracertDetailDao {
    private final Context mContext;
    /**
     * Left null if getDao throws in the constructor, because that failure is only logged.
     */
    private Dao<TracertDetail, Integer> detailHelper;

    public TracertDetailDao(Context context) {
        mContext = context;
        try {
            detailHelper = DBHelper.getHelper(mContext).getDao(TracertDetail.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "ApRelateDao", "SQLException");
        }
    }

    /**
     * 添加单条记录数据
     *
     * @param target 指定对象
     */
    public void add(TracertDetail target) {
        try {
            detailHelper.create(target);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "ApRelateDao", "SQLException");
        }
    }

    /**
     * 获取所有数据
     *
     * @return 列表
     */
    public List<TracertDetail> getAll() {
        List<TracertDetail> list = null;
        try {
            // Returns every detail row, or null when the query throws.
            list = detailHelper.queryBuilder().query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "ApRelateDao", "SQLException");
        }
        return list;
    }

    /**
     * 从数据库中取出指定时间的Tracert数据
     *
     * @param time Tracert时间
     * @return 指定时间的Tracert数据
     */
    public List<TracertDetail> queryListById(long time) {
        List<TracertDetail> list = null;
        try {
            // Filters on the time column with a long, the same type TracertTitleDao uses for its
            // time lookups. Returns null on failure.
            list = detailHelper.queryBuilder().
                    where().eq("time", time).query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "ApRelateDao", "SQLException");
        }
        return list;
    }

    /**
     * 根据Title id删除所有数据
     *
     * @param singleHistoryTitle title
     * @return 删除条数
     */
    public int deleteDetailFromTitle(TracertTitle singleHistoryTitle) {
        // Returns the number of deleted rows, so 0 means the title had no details. A result of -1
        // signals an SQLException, and TracertTitleDao.deleteId relies on that value to keep the
        // title row.
        int result;
        try {
            DeleteBuilder<TracertDetail, Integer> deleteBuilderById = detailHelper.deleteBuilder();
            deleteBuilderById.setWhere(deleteBuilderById.where()
                    .eq("title_id", singleHistoryTitle.getId()));
            result = deleteBuilderById.delete();
        } catch (SQLException e) {
            result = -1;
            LogUtil.getInstance().log("debug", "ApRelateDao", "SQLException");
        }
        return result;
    }

    /**
     * 从数据库中取出和指定实体具有外键级联关系的数据
     *
     * @param singleHistoryTitle 指定实体对象
     * @return 返回与指定对象级联的所有数据
     */
    public List<TracertDetail> getListByTitle(TracertTitle singleHistoryTitle) {
        List<TracertDetail> list = null;
        try {
            // Reads the same rows that deleteDetailFromTitle would delete for this title.
            list = detailHelper.queryBuilder()
                    .where().eq("title_id", singleHistoryTitle.getId())
                    .query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "ApRelateDao", "SQLException");
        }
        return list;
    }
}

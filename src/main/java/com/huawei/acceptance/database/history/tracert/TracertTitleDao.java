/*
 * Manages traceroute history titles in an ORMLite table and keeps their detail rows in step
 * through TracertDetailDao. Lookups by id or by time return the first match or null, and every
 * method logs SQLException instead of throwing it. The two targeted deletes, deleteTime and
 * deleteId, first remove the matching detail rows by title_id and only then delete the titles.
 * deleteAll removes title rows one id at a time and leaves detail rows in place.
 */
package com.huawei.acceptance.database.history.tracert;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.database.history.StrengthDao;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.acceptance.datacommon.database.bean.TracertTitle;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 历史记录title数据库
 */

public class TracertTitleDao {

    private final Context mContext;
    /**
     * Integer-keyed Dao shared by all methods. It stays null when the constructor's getDao call
     * fails.
     */
    private Dao<TracertTitle, Integer> titleHelper = null;

    public TracertTitleDao(Context context) {
        mContext = context;
        try {
            titleHelper = DBHelper.getHelper(mContext).getDao(TracertTitle.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", RoamRecordInfo.class.getName(),
                    "SQLException");
        }
    }

    /**
     * 添加单条记录数据
     *
     * @param singleHistoryTitle 指定对象
     */
    public void add(TracertTitle singleHistoryTitle) {
        try {
            // A failed insert is only logged, so the caller cannot tell it from success.
            titleHelper.create(singleHistoryTitle);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", SingleHistoryTitle.class.getName(),
                    "SQLException");
        }
    }

    /**
     * 从数据库中取历史记录
     *
     * @return Title列表
     */
    public List<TracertTitle> queryAll() {
        List<TracertTitle> list = null;
        try {
            // Returns every title, or null when the query throws.
            list = titleHelper.queryForAll();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", SingleHistoryTitle.class.getName(),
                    "SQLException");
        }
        return list;
    }

    /**
     * 从数据库中取出指定id的对象
     *
     * @param id 指定Id元素
     * @return 对象
     */
    public TracertTitle queryById(int id) {
        TracertTitle tracertTitle = null;
        try {
            // queryForFirst gives the first matching row, or null when no row has this id. That
            // null is the same value returned on an SQL failure.
            tracertTitle = titleHelper.queryBuilder()
                    .where().eq("id", id)
                    .queryForFirst();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", SingleHistoryTitle.class.getName(),
                    "SQLException");
        }
        return tracertTitle;
    }

    /**
     * 从数据库中取出指定时间的对象
     *
     * @param time 指定时间
     * @return 对象
     */
    public TracertTitle queryByTime(long time) {
        TracertTitle tracertTitle = null;
        try {
            // If several titles share this time, only the first row the database returns is given
            // back. A null result means either no match or an error.
            tracertTitle = titleHelper.queryBuilder()
                    .where().eq("time", time)
                    .queryForFirst();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", SingleHistoryTitle.class.getName(),
                    "SQLException");
        }
        return tracertTitle;
    }

    /**
     * 删除所有数据
     *
     * @return 1删除成功，-1删除失败
     */
    public int deleteAll() {
        try {
            // Deletes each title by its id in a loop. Detail rows of those titles are not removed
            // here.
            List<TracertTitle> histoy = titleHelper.queryForAll();
            if (!histoy.isEmpty()) {
                int size = histoy.size();
                for (int i = 0; i < size; i++) {
                    titleHelper.deleteById(histoy.get(i).getId());
                }
                // Returns 1 only after every delete succeeds. An empty table falls through to -1,
                // the same value as an SQL failure, so -1 alone does not prove an error.
                return 1;
            }
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", RoamRecordInfo.class.getName(),
                    "SQLException");
        }
        return -1;
    }

    /**
     * 从数据库中删除指定时间的历史title
     *
     * @param time 指定时间
     * @return 删除条数
     */
    public int deleteTime(long time) {
        int result;
        try {
            DeleteBuilder<TracertTitle, Integer> deleteBuilderById = titleHelper.deleteBuilder();
            // Detail rows of every title with this time go first, then the title rows, as in
            // deleteId.
            deleteBuilderById.setWhere(deleteBuilderById.where().eq("time", time));
            // The titles are fetched before anything is deleted, so their ids are still available
            // for clearing details. The detail deletes' return values are ignored, so a title is
            // removed even if its details failed.
            List<TracertTitle> titles = titleHelper.queryBuilder().where().eq("time", time).query();
            TracertDetailDao dao = new TracertDetailDao(mContext);
            for (TracertTitle title : titles) {
                dao.deleteDetailFromTitle(title);
            }
            result = deleteBuilderById.delete();
        } catch (SQLException e) {
            result = -1;
            LogUtil.getInstance().log("debug", StrengthDao.class.getName(),
                    "SQLException");
        }
        return result;
    }

    /**
     * 从数据库中删除指定id历史title
     *
     * @param target title元素
     * @return 删除条数
     */
    public int deleteId(TracertTitle target) {
        int result;
        try {
            DeleteBuilder<TracertTitle, Integer> deleteBuilderById = titleHelper.deleteBuilder();
            deleteBuilderById.setWhere(deleteBuilderById.where().eq("id", target.getId()));
            // Details go first, then the title. deleteDetailFromTitle reports failure as -1
            // without throwing, and then the title row is kept and -1 is returned.
            TracertDetailDao dao = new TracertDetailDao(mContext);
            if (dao.deleteDetailFromTitle(target) == -1) {
                return -1;
            }
            // Returns the number of title rows with this id that were deleted, or 0 if there were
            // none.
            result = deleteBuilderById.delete();
        } catch (SQLException e) {
            result = -1;
            LogUtil.getInstance().log("debug", StrengthDao.class.getName(),
                    "SQLException");
        }
        return result;
    }
}

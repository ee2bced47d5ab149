/*
 * Manages SingleHistoryTitle rows, the titles that the per-title history DAOs link to through
 * title_id. Besides add and lookups by id or time, it deletes titles by time, in bulk, or one at a
 * time with a cascade: deleteId first removes the title's rows through PingDao, StrengthDao,
 * SameAdjacentDao, InterNetDao, WebConnectDao, ApRelateDao and SettingDao, then deletes the title
 * itself only if none of those seven steps reported failure. Errors are logged and swallowed;
 * queries return null and the delete methods return -1.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class TitleDao {

    /**
     * Null if getDao fails in the constructor.
     */
    private Dao<SingleHistoryTitle, Integer> singleHelper = null;

    /**
     * Column name shared by the time lookup and the time-based delete.
     */
    private static final String TIME = "time";

    /**
     * Kept so deleteId can build each linked DAO with the same context.
     */
    private final Context mContext;

    public TitleDao(Context mContext) {
        this.mContext = mContext;
        try {
            DBHelper helper = DBHelper.getHelper(this.mContext);
            singleHelper = helper.getDao(SingleHistoryTitle.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", RoamRecordInfo.class.getName(), "SQLException");
        }
    }

    public void add(SingleHistoryTitle titleinfo) {
        try {
            singleHelper.create(titleinfo);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", SingleHistoryTitle.class.getName(), "SQLException");
        }
    }

    public List<SingleHistoryTitle> queryAll() {
        List<SingleHistoryTitle> listtitle = null;
        try {
            // Null on error; an empty list when no titles exist.
            listtitle = singleHelper.queryForAll();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", SingleHistoryTitle.class.getName(), "SQLException");
        }
        return listtitle;
    }

    public SingleHistoryTitle queryById(int id) {
        SingleHistoryTitle singleHistoryTitle = null;
        try {
            // Returns the first title whose id matches, or null.
            singleHistoryTitle = singleHelper.queryBuilder().where().eq("id", id).queryForFirst();

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", SingleHistoryTitle.class.getName(), "SQLException");
        }
        return singleHistoryTitle;
    }

    public SingleHistoryTitle queryByTime(long time) {
        SingleHistoryTitle singleHistoryTitle = null;
        try {
            // If several titles share a time, only the first one the query yields is returned.
            singleHistoryTitle = singleHelper.queryBuilder().where().eq(TIME, time).queryForFirst();

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", SingleHistoryTitle.class.getName(), "SQLException");
        }
        return singleHistoryTitle;
    }

    /**
     * 清除所有数据
     */
    public int deleteAll() {
        try {
            Dao<SingleHistoryTitle, Integer> singleHistoryTitlesDao =
                singleHelper;
            // Loads every title, then deletes them one by one by id; unlike deleteId, rows in the
            // linked tables are not touched here.
            List<SingleHistoryTitle> singleHistoryTitles = singleHistoryTitlesDao.queryForAll();
            if (!singleHistoryTitles.isEmpty()) {
                int all = singleHistoryTitles.size();
                for (int i = 0; i < all; i++) {
                    singleHelper.deleteById(singleHistoryTitles.get(i).getId());
                }
                // Returns 1 once every delete ran; an empty table falls through to -1, the same
                // value as an error, so -1 does not always mean failure.
                return 1;
            }
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", RoamRecordInfo.class.getName(), "SQLException");
        }
        return -1;
    }

    public int deleteTime(long creatTime) {
        int i = -1;
        try {
            DeleteBuilder<SingleHistoryTitle, Integer> whereBuilder = singleHelper.deleteBuilder();
            whereBuilder.setWhere(whereBuilder.where().eq(TIME, creatTime));
            // Removes every title whose time equals creatTime and returns that count; linked rows
            // are left in place.
            i = whereBuilder.delete();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", StrengthDao.class.getName(), "SQLException");
        }
        return i;
    }

    public int deleteId(SingleHistoryTitle singleHistoryTitle) {
        int i = -1;
        try {
            DeleteBuilder<SingleHistoryTitle, Integer> whereBuilder = singleHelper.deleteBuilder();
            // The where clause is built first but only executed at the end, after the linked
            // deletes.
            whereBuilder.setWhere(whereBuilder.where().eq("id", singleHistoryTitle.getId()));
            PingDao pingDao = new PingDao(mContext);
            // A negative result from a linked delete marks the cascade failed, while 0 rows
            // removed still counts as success: if the title has no ping rows, deletePingFromTitle
            // returns 0 and linkedFailed stays false.
            boolean linkedFailed = pingDao.deletePingFromTitle(singleHistoryTitle) < 0;
            StrengthDao strengthDao = new StrengthDao(mContext);
            // Once linkedFailed is true, |= keeps it true while the remaining linked deletes still
            // run; deletes already done are not undone.
            linkedFailed |= strengthDao.deleteStrengthFromTitle(singleHistoryTitle) < 0;
            SameAdjacentDao sameAdjacentDao = new SameAdjacentDao(mContext);
            linkedFailed |= sameAdjacentDao.deleteSameAdjacentFromTitle(singleHistoryTitle) < 0;
            InterNetDao interNetDao = new InterNetDao(mContext);
            linkedFailed |= interNetDao.deleteListFromTitle(singleHistoryTitle) < 0;
            WebConnectDao webDao = new WebConnectDao(mContext);
            linkedFailed |= webDao.deleteWebFromTitle(singleHistoryTitle) < 0;
            ApRelateDao apRelateDao = new ApRelateDao(mContext);
            linkedFailed |= apRelateDao.deleteApFromTitle(singleHistoryTitle) < 0;
            SettingDao settingDao = new SettingDao(mContext);
            linkedFailed |= settingDao.deleteSettingFromTitle(singleHistoryTitle) < 0;
            // Returns the number of title rows removed, or -1 if any step before it failed.
            if (!linkedFailed) {
                i = whereBuilder.delete();
            }
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", StrengthDao.class.getName(), "SQLException");
        }
        return i;
    }
}

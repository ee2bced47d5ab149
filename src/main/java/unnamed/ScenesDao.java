/*
 * Wraps an ORMLite DAO for ScenesBean rows, offering insert, delete, update and lookups by id or
 * by the "type" column. Every SQLException is caught and logged, so callers never see it. On a
 * failure the write methods do nothing, and the query methods return an empty list or null.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

public class ScenesDao {
    private static final FileLogger LOG = FileLogger.getInstance();
    private Dao<ScenesBean, Integer> dao;

    public ScenesDao(Context mContext) {
        try {
            // The DAO comes from the shared DBHelper; if getting it throws, the failure is only
            // logged.
            dao = DBHelper.getHelper(mContext).getDao(ScenesBean.class);
        } catch (SQLException e) {
            LOG.log("debug", "ScenesBeanDao error!");
        }
    }

    public void insert(ScenesBean importClass) {
        try {
            dao.create(importClass);
        } catch (SQLException e) {
            LOG.log("debug", "add error!");
        }
    }

    public void deleteById(int id) {
        try {
            dao.deleteById(id);
        } catch (SQLException e) {
            LOG.log("debug", "deleteById error!");
        }
    }

    public List<ScenesBean> queryByType(int type) {
        try {
            // Returns every row whose type column equals the argument; an empty LinkedList is
            // returned when the query fails.
            return dao.queryBuilder().where().eq("type", type).query();
        } catch (SQLException e) {
            LOG.log("debug", "queryByType error!");
            return new LinkedList<>();
        }
    }

    public ScenesBean queryById(int id) {
        ScenesBean scenesBean;
        try {
            // ORMLite returns null when no row has this id, so null here can mean either a missing
            // row or a failed query.
            scenesBean = dao.queryForId(id);
        } catch (SQLException e) {
            LOG.log("debug", "queryForId error!");
            scenesBean = null;
        }
        return scenesBean;
    }

    public ScenesBean queryFirstByType(int type) {
        ScenesBean chartShowBean;
        try {
            // Takes only the first matching row; null when none match or when the query fails.
            chartShowBean = dao.queryBuilder().where().eq("type", type).queryForFirst();
        } catch (SQLException e) {
            LOG.log("debug", "queryForType error!");
            chartShowBean = null;
        }
        return chartShowBean;
    }

    public void update(ScenesBean dnsBean) {
        try {
            dao.update(dnsBean);
        } catch (SQLException e) {
            LOG.log("debug", "update error!");
        }
    }
}

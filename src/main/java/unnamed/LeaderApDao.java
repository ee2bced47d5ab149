package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Generic DAO over one entity class whose id is an int; the DAOs of single tables extend it. Errors
 * are logged; queries then return an empty list or null.
 *
 * @param <T> the entity class
 */
public class LeaderApDao<T> {
    private static final FileLogger LOGGER = FileLogger.getInstance();

    protected Dao<T, Integer> dao;

    public LeaderApDao(Context context, Class<T> clazz) {
        try {
            dao = DBHelper.getHelper(context).getDao(clazz);
        } catch (SQLException e) {
            LOGGER.log("error", "LeaderApDao error!");
        }
    }

    public void insert(T bean) {
        try {
            dao.create(bean);
        } catch (SQLException e) {
            LOGGER.log("error", "insert error!");
        }
    }

    /**
     * Inserts a new row or updates the row with the bean's id.
     */
    public void save(T bean) {
        try {
            dao.createOrUpdate(bean);
        } catch (SQLException e) {
            LOGGER.log("error", "save error!");
        }
    }

    public void update(T bean) {
        try {
            dao.update(bean);
        } catch (SQLException e) {
            LOGGER.log("error", "update error!");
        }
    }

    public void updateAll(List<T> beans) {
        for (T bean : beans) {
            update(bean);
        }
    }

    public List<T> queryAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            LOGGER.log("error", "queryAll error!");
            return new ArrayList<>();
        }
    }

    public T queryById(int id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            LOGGER.log("error", "queryById error!");
            return null;
        }
    }

    /**
     * Rows whose column equals value.
     */
    public List<T> queryByField(String column, Object value) {
        try {
            return dao.queryForEq(column, value);
        } catch (SQLException e) {
            LOGGER.log("error", "queryByField error!");
            return new ArrayList<>();
        }
    }

    public void delete(T bean) {
        try {
            dao.delete(bean);
        } catch (SQLException e) {
            LOGGER.log("error", "delete error!");
        }
    }

    /**
     * The first row whose column equals value, or null.
     */
    protected T queryFirst(String column, Object value) {
        List<T> rows = queryByField(column, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public void deleteById(int id) {
        try {
            dao.deleteById(id);
        } catch (SQLException e) {
            LOGGER.log("error", "deleteById error!");
        }
    }

    public void deleteByIds(List<Integer> ids) {
        try {
            dao.deleteIds(ids);
        } catch (SQLException e) {
            LOGGER.log("error", "deleteByIds error!");
        }
    }

    public void deleteList(List<T> beans) {
        try {
            dao.delete(beans);
        } catch (SQLException e) {
            LOGGER.log("error", "deleteList error!");
        }
    }
}

package com.huawei.acceptance.home.db;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The hardware market's screening table of one category (DBHelper's Screening* tables): one row a
 * model (deviceName) with its specifications, copied from the bundled *_screening.json on first
 * use. A screening condition of the same type, as the category's filter popup builds it, gives the
 * models that meet it: a range criterion is unset at its unset value (-2, one -1) and otherwise
 * asks for a value From..To; a value criterion is unset at -1; a text criterion is unset when
 * empty. SQL errors are logged; reads then give an empty list.
 */
public abstract class ScreeningStore<T> {
    private static final String MODEL_COLUMN = "deviceName";

    private Dao<T, Integer> dao;

    protected ScreeningStore(Context context, Class<T> type) {
        try {
            dao = DBHelper.getHelper(context).getDao(type);
        } catch (SQLException e) {
            AppLogger.getInstance().log("error", "screening store error");
        }
    }

    public List<T> queryAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            AppLogger.getInstance().log("error", "query screening error");
            return new ArrayList<>();
        }
    }

    public void insert(T row) {
        try {
            dao.create(row);
        } catch (SQLException e) {
            AppLogger.getInstance().log("error", "insert screening error");
        }
    }

    /**
     * The models whose rows meet every criterion the condition sets.
     */
    public List<String> queryModels(T condition) {
        List<String> models = new ArrayList<>();
        try {
            QueryBuilder<T, Integer> builder = dao.queryBuilder();
            builder.selectRaw(MODEL_COLUMN);
            Criteria<T> criteria = new Criteria<>(builder.where().isNotNull(MODEL_COLUMN));
            addCriteria(condition, criteria);
            criteria.join();
            readFirstColumn(builder, criteria.args(), models);
        } catch (SQLException | IOException e) {
            AppLogger.getInstance().log("error", "query screening models error");
        }
        return models;
    }

    /**
     * The different values of a column, in order: the choices of a value or text criterion.
     */
    public List<String> queryValues(String column) {
        List<String> values = new ArrayList<>();
        try {
            QueryBuilder<T, Integer> builder = dao.queryBuilder();
            builder.distinct().selectRaw(column).orderBy(column, true).where().isNotNull(column);
            readFirstColumn(builder, new String[0], values);
        } catch (SQLException | IOException e) {
            AppLogger.getInstance().log("error", "query screening values error");
        }
        return values;
    }

    /**
     * The statement's '?' take args in order (QueryBuilder.queryRaw would send none).
     */
    private void readFirstColumn(QueryBuilder<T, Integer> builder, String[] args, List<String> out)
        throws SQLException, IOException {
        try (GenericRawResults<String[]> rows = dao.queryRaw(builder.prepareStatementString(), args)) {
            for (String[] row : rows) {
                if (!TextUtils.isEmpty(row[0])) {
                    out.add(row[0]);
                }
            }
        }
    }

    /**
     * Adds the criteria that the condition sets.
     */
    protected abstract void addCriteria(T condition, Criteria<T> criteria) throws SQLException;

    /**
     * The conditions of one query, joined by AND.
     */
    protected static final class Criteria<T> {
        private final Where<T, Integer> where;

        private final List<String> args = new ArrayList<>();

        private int count = 1;

        Criteria(Where<T, Integer> where) {
            this.where = where;
        }

        public void range(String column, boolean set, int from, int to) throws SQLException {
            if (set) {
                where.between(column, new SelectArg(from), new SelectArg(to));
                args.add(String.valueOf(from));
                args.add(String.valueOf(to));
                count++;
            }
        }

        public void value(String column, int value) throws SQLException {
            if (value != -1) {
                where.eq(column, new SelectArg(value));
                args.add(String.valueOf(value));
                count++;
            }
        }

        public void text(String column, String value) throws SQLException {
            if (!TextUtils.isEmpty(value)) {
                where.eq(column, new SelectArg(value));
                args.add(value);
                count++;
            }
        }

        String[] args() {
            return args.toArray(new String[0]);
        }

        void join() {
            if (count > 1) {
                where.and(count);
            }
        }
    }
}

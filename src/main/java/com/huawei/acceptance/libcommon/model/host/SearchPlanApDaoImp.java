/*
 * ORMLite DAO for planned-point rows that adds equality lookups by name, ESN, style string and int
 * type, plus a bulk delete by type. Each method builds a one-column where clause, prepares it and
 * passes it to the inherited query or delete. Lookups return an empty list when nothing matches,
 * and the delete returns the number of rows removed.
 */
package com.huawei.acceptance.libcommon.model.host;

import com.huawei.acceptance.libcommon.util.dbutil.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class SearchPlanApDaoImp extends BaseDaoImpl<SearchPlanAPEntity, Integer>
{

    /**
     * Each constant must match a columnName declared on SearchPlanAPEntity, or building the where
     * clause fails.
     */
    private static final String APNAME = "planPointName";

    private static final String APSSN = "planPointEsn";

    private static final String POINT_TYPE = "planPointStyle";

    private static final String APTYPE = "apType";

    /**
     * Holds the same column name as APTYPE, so queryByType and deleteapByType both filter on the
     * int apType column.
     */
    private static final String APSTYLE = "apType";

    /**
     * Uses the connection source held by DatabaseHelper.
     */
    public SearchPlanApDaoImp(DatabaseHelper datahelper) throws SQLException
    {
        super(datahelper.getConnectionSource(), SearchPlanAPEntity.class);
    }

    /**
     * Has the (ConnectionSource, Class) form that ORMLite's DaoManager uses to build the DAO named
     * in the entity's daoClass.
     */
    public SearchPlanApDaoImp(ConnectionSource connectionSource,
            Class<SearchPlanAPEntity> dataClass) throws SQLException
    {
        super(connectionSource, dataClass);
    }

    public int deleteapByType(int type) throws SQLException
    {
        DeleteBuilder<SearchPlanAPEntity, Integer> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq(APTYPE, type);
        PreparedDelete<SearchPlanAPEntity> prepareDelete = deleteBuilder
                .prepare();
        // Removes every row whose apType equals the argument and returns that count, 0 when none
        // match.
        return delete(prepareDelete);
    }

    public List<SearchPlanAPEntity> queryByApName(String AP)
            throws SQLException
    {
        QueryBuilder<SearchPlanAPEntity, Integer> queryBuilder = queryBuilder();
        // Exact match on planPointName; several points may share a name, hence the list.
        queryBuilder.where().eq(APNAME, AP);
        PreparedQuery<SearchPlanAPEntity> prepare = queryBuilder.prepare();
        return query(prepare);
    }

    public List<SearchPlanAPEntity> queryByEsn(String esn) throws SQLException
    {
        QueryBuilder<SearchPlanAPEntity, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq(APSSN, esn);
        PreparedQuery<SearchPlanAPEntity> prepare = queryBuilder.prepare();
        return query(prepare);
    }

    public List<SearchPlanAPEntity> queryByPointType(String style)
            throws SQLException
    {
        QueryBuilder<SearchPlanAPEntity, Integer> queryBuilder = queryBuilder();
        // Compares the planPointStyle string column, not the int apType column.
        queryBuilder.where().eq(POINT_TYPE, style);
        PreparedQuery<SearchPlanAPEntity> prepare = queryBuilder.prepare();
        return query(prepare);
    }

    public List<SearchPlanAPEntity> queryByType(int type) throws SQLException
    {
        QueryBuilder<SearchPlanAPEntity, Integer> queryBuilder = queryBuilder();
        // Filters on apType through APSTYLE, so it selects the same rows that deleteapByType would
        // remove for the same value.
        queryBuilder.where().eq(APSTYLE, type);
        PreparedQuery<SearchPlanAPEntity> prepare = queryBuilder.prepare();
        return query(prepare);
    }
}

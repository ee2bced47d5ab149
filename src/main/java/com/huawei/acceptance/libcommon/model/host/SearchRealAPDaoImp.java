/*
 * ORMLite DAO for real access-point rows with lookups by name, ESN, style string, int type and a
 * fixed deploy status, plus deletes by ESN and by type. Every method builds a single equality
 * where clause on one column, prepares it and runs it through the inherited query or delete.
 * Queries return an empty list when nothing matches; deletes return the count of removed rows. The
 * column-name constants must equal the columnName values on SearchRealAPEntity.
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

public class SearchRealAPDaoImp extends BaseDaoImpl<SearchRealAPEntity, Integer>
{

    private static final String APNAME = "apName";

    private static final String APSSN = "apEsn";

    private static final String APTYPE = "apType";

    /**
     * Compared only with the value 4, in queryUnDeployAp.
     */
    private static final String APSTATUS_DEPLOY = "apDeployStatus";

    private static final String APSTYLE = "apStyle";

    /**
     * Uses the connection source held by DatabaseHelper.
     */
    public SearchRealAPDaoImp(DatabaseHelper datahelper) throws SQLException
    {
        super(datahelper.getConnectionSource(), SearchRealAPEntity.class);
    }

    /**
     * Has the (ConnectionSource, Class) form that ORMLite's DaoManager uses to build the DAO named
     * in the entity's daoClass.
     */
    public SearchRealAPDaoImp(ConnectionSource connectionSource,
            Class<SearchRealAPEntity> dataClass) throws SQLException
    {
        super(connectionSource, dataClass);
    }

    public int deleteapByApEsn(String apEsn) throws SQLException
    {
        DeleteBuilder<SearchRealAPEntity, Integer> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq(APSSN, apEsn);
        PreparedDelete<SearchRealAPEntity> prepareDelete = deleteBuilder
                .prepare();
        // Every row carrying this ESN is removed, so the count may be above 1 if duplicates were
        // stored.
        return delete(prepareDelete);
    }

    public int deleteapByType(int type) throws SQLException
    {
        DeleteBuilder<SearchRealAPEntity, Integer> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq(APTYPE, type);
        PreparedDelete<SearchRealAPEntity> prepareDelete = deleteBuilder
                .prepare();
        // Removes all rows with the given int apType and returns how many went.
        return delete(prepareDelete);
    }

    public List<SearchRealAPEntity> queryByApName(String AP)
            throws SQLException
    {
        QueryBuilder<SearchRealAPEntity, Integer> queryBuilder = queryBuilder();
        // Exact match on apName; several rows may share a name.
        queryBuilder.where().eq(APNAME, AP);
        PreparedQuery<SearchRealAPEntity> prepare = queryBuilder.prepare();
        return query(prepare);
    }

    public List<SearchRealAPEntity> queryByApType(String style)
            throws SQLException
    {
        QueryBuilder<SearchRealAPEntity, Integer> queryBuilder = queryBuilder();
        // Filters the apStyle string column; the int apType column is handled by queryByType.
        queryBuilder.where().eq(APSTYLE, style);
        PreparedQuery<SearchRealAPEntity> prepare = queryBuilder.prepare();
        return query(prepare);
    }

    public List<SearchRealAPEntity> queryByEsn(String esn) throws SQLException
    {
        QueryBuilder<SearchRealAPEntity, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq(APSSN, esn);
        PreparedQuery<SearchRealAPEntity> prepare = queryBuilder.prepare();
        return query(prepare);
    }

    public List<SearchRealAPEntity> queryByType(int type) throws SQLException
    {
        QueryBuilder<SearchRealAPEntity, Integer> queryBuilder = queryBuilder();
        // Matches the same column that deleteapByType clears, so a delete by a type empties what
        // this query would return for it.
        queryBuilder.where().eq(APTYPE, type);
        PreparedQuery<SearchRealAPEntity> prepare = queryBuilder.prepare();
        return query(prepare);
    }

    /***
     * 查询未部署
     */
    public List<SearchRealAPEntity> queryUnDeployAp() throws SQLException
    {
        QueryBuilder<SearchRealAPEntity, Integer> queryBuilder = queryBuilder();
        // Only rows whose apDeployStatus equals 4 are returned; all other status values are left
        // out.
        queryBuilder.where().eq(APSTATUS_DEPLOY, 4);
        PreparedQuery<SearchRealAPEntity> prepare = queryBuilder.prepare();
        return query(prepare);
    }
}

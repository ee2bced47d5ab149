/*
 * ORMLite DAO for search-history rows that adds two operations keyed on the history type: fetch
 * every record of one type, and delete every record of one type. Each one builds an equality where
 * clause on the historyType column, prepares it, and runs it through the inherited query or delete
 * method. The caller gets back typed entities or a row count.
 */
package com.huawei.acceptance.libcommon.model.dao;

import com.huawei.acceptance.libcommon.model.host.SearchHistoryEntity;
import com.huawei.acceptance.libcommon.util.dbutil.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 *
 * 创建搜索记录表
 * 
 */
public class SearchImpDao extends BaseDaoImpl<SearchHistoryEntity, Integer>
{
    /**
     * 搜索类型
     */
    private static final String HISTORYTYPE = "historyType";
    
    /**
     * Binds the DAO to the connection source held by the app's DatabaseHelper.
     */
    public SearchImpDao(DatabaseHelper datahelper) throws SQLException
    {
        super(datahelper.getConnectionSource(), SearchHistoryEntity.class);
    }
    
    /**
     * Has the (ConnectionSource, Class) shape that ORMLite's DaoManager looks for when it creates
     * the DAO named in the entity's daoClass.
     */
    public SearchImpDao(ConnectionSource connectionSource,
            Class<SearchHistoryEntity> dataClass) throws SQLException
    {
        super(connectionSource, dataClass);
    }
    
    /**
     * 删除某类搜索历史
     * @param type
     * @return
     * @throws SQLException
     */
    public int deleteAllSearchHostoies(int type) throws SQLException
    {
        DeleteBuilder<SearchHistoryEntity, Integer> deleteBuilder = deleteBuilder();
        // The constant must equal the columnName on SearchHistoryEntity.historyType, or building
        // the clause fails.
        deleteBuilder.where().eq(HISTORYTYPE, type);
        PreparedDelete<SearchHistoryEntity> prepareDelete = deleteBuilder.prepare();
        // Returns how many rows were removed, 0 when no record has that type.
        return delete(prepareDelete);
    }
    
    /**
     * 查询某类搜索历史
     * @param type
     * @return
     * @throws SQLException
     */
    public List<SearchHistoryEntity> queryByType(int type) throws SQLException
    {
        QueryBuilder<SearchHistoryEntity, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq(HISTORYTYPE, type);
        PreparedQuery<SearchHistoryEntity> prepare = queryBuilder.prepare();
        // Gives an empty list, not null, when no record has that type.
        return query(prepare);
    }
}

/*
 * ORMLite-mapped search-history record that holds an int type and a text entry, plus a generated
 * id. SearchImpDao selects and deletes these rows by the historyType column.
 */
package com.huawei.acceptance.libcommon.model.host;

import com.huawei.acceptance.libcommon.model.dao.SearchImpDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = SearchImpDao.class, tableName = "SearchHistoryEntity")
public class SearchHistoryEntity
{
    /**
     * Assigned by the database on insert and written back into the field by ORMLite.
     */
    @DatabaseField(generatedId = true)
    private long id;
    
    /**
     * 历史记录类型
     */
    @DatabaseField(columnName = "historyType")
    private int historyType;
    
    /**
     * 记录内容
     */
    @DatabaseField(columnName = "historyStr")
    private String historyStr;
    
    public long getId()
    {
        return id;
    }
    
    public String getmHistoryStr()
    {
        return historyStr;
    }
    
    public int getmHistoryType()
    {
        return historyType;
    }
    
    public void setId(long id)
    {
        this.id = id;
    }
    
    public void setmHistoryStr(String historyStr)
    {
        this.historyStr = historyStr;
    }
    
    public void setmHistoryType(int historyType)
    {
        this.historyType = historyType;
    }
    
    /**
     * ORMLite needs a no-argument constructor to build instances from query rows.
     */
    public SearchHistoryEntity()
    {
    }
    
    /**
     * Leaves id at 0, so the database generates it when the object is created through the DAO.
     */
    public SearchHistoryEntity(int type, String historyStr)
    {
        this.historyType = type;
        this.historyStr = historyStr;
    }
}

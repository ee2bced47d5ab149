/*
 * Wraps an ORMLite Dao for WholeAcceptanceTestInfo, taken from the shared DBHelper, and offers
 * insert and list-all operations. SQL failures are logged to FileLogger instead of being thrown to
 * callers.
 */
package com.huawei.acceptance.moduleplanner.bean;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileLogger;

public class WholeAcceptanceTestInfoDao {

    private DBHelper dataHelper;
    private Dao<WholeAcceptanceTestInfo,Integer> testHistoryDaoHelper;

    public WholeAcceptanceTestInfoDao(Context ctx){
        try {
            dataHelper = DBHelper.getHelper(ctx);
            testHistoryDaoHelper = dataHelper.getDao(WholeAcceptanceTestInfo.class);
        }catch (SQLException e){
            FileLogger.getInstance().log("debug","initException");
        }
    }

    public void add(WholeAcceptanceTestInfo wholeAcceptanceTestInfo){
        try {
            testHistoryDaoHelper.create(wholeAcceptanceTestInfo);
        }catch (SQLException e){
            FileLogger.getInstance().log("debug","error");
        }

    }

    public List<WholeAcceptanceTestInfo> queryForAll(){
        // This empty list is returned when the query throws, so callers get no rows instead of an
        // error and cannot tell a failure from an empty table.
        List<WholeAcceptanceTestInfo> wholeAcceptanceTestInfos = new ArrayList<>();
        try {
            wholeAcceptanceTestInfos = testHistoryDaoHelper.queryForAll();
        }catch (SQLException e){
            FileLogger.getInstance().log("debug","error");
        }
        return wholeAcceptanceTestInfos;
    }
}

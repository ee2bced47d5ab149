/*
 * Stores and lists the rounds of one location through ORMLite. insert logs and drops a failed
 * write, and a failed query gives an empty list.
 */
package com.huawei.acceptance.modulewifitool.database.dialtest.dao;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.DialTestResult;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileLogger;

/**
 * The measured rounds of the dial test (DialTestResult rows) of one location, in test order.
 */
public class DialTestResultLoader {
    /**
     * Null if the DAO could not be created; the error is only logged.
     */
    private Dao<DialTestResult, Integer> dao;

    public DialTestResultLoader(Context context) {
        try {
            dao = DBHelper.getHelper(context).getDao(DialTestResult.class);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "DialTestResultLoader error");
        }
    }

    public void insert(DialTestResult result) {
        try {
            dao.create(result);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "insert result error");
        }
    }

    public List<DialTestResult> queryByAddressId(int addressId) {
        try {
            // Ascending id puts the rounds in insertion order, as long as ids grow with each
            // insert. DialTestAddressStore deletes these rows by the same address_id column.
            return dao.queryBuilder().orderBy("id", true).where().eq("address_id", addressId).query();
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "query results error");
            return new ArrayList<>();
        }
    }
}

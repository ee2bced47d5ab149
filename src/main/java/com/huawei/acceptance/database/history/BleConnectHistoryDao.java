/*
 * Gives create, update, delete and lookup access to BleConnectHistory rows through one ORMLite Dao
 * taken from the shared DBHelper. Each method wraps a single Dao or query-builder call, then logs
 * and swallows any SQLException, so writes fail silently and reads return their starting value.
 * Both list queries sort by descending id. queryBleList also groups by address, so each address
 * appears once in its result.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.BleConnectHistory;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BleConnectHistoryDao {

    private DBHelper dataHelper;

    /**
     * Set only by the constructor; it stays null if the Dao lookup throws.
     */
    private Dao<BleConnectHistory, Integer> dao;

    public BleConnectHistoryDao(Context context) {
        try {
            dataHelper = DBHelper.getHelper(context);
            dao = dataHelper.getDao(BleConnectHistory.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "BleConnectHistoryDao","SQLException");
        }
    }

    public void add(BleConnectHistory bleConnectHistory) {
        try {
            dao.create(bleConnectHistory);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "BleConnectHistoryDao","SQLException");
        }
    }

    public void delete(BleConnectHistory bleConnectHistory) {
        try {
            dao.delete(bleConnectHistory);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "BleConnectHistoryDao","SQLException");
        }
    }

    public void update(BleConnectHistory bleConnectHistory) {
        try {
            dao.update(bleConnectHistory);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "BleConnectHistoryDao","SQLException");
        }
    }

    /**
     * Returns null both when no row has this id and when the query throws.
     */
    public BleConnectHistory queryForId(int id) {
        BleConnectHistory bleConnectHistory = null;
        try {
            bleConnectHistory = dao.queryForId(id);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "BleConnectHistoryDao","SQLException");
        }
        return bleConnectHistory;
    }

    /**
     * Returns null on failure, unlike queryBleList, which keeps its empty starting list.
     */
    public List<BleConnectHistory> queryAll() {
        List<BleConnectHistory> bleConnectHistories = null;
        try {
            bleConnectHistories = dao.queryBuilder().orderBy("id", false)
                    .query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "BleConnectHistoryDao","SQLException");
        }
        return bleConnectHistories;
    }

    /**
     * Grouping by address collapses rows that share an address into one result row; which row's
     * other columns survive is left to the database. The list starts empty, so a failed query
     * returns an empty list rather than null.
     */
    public List<BleConnectHistory> queryBleList() {
        List<BleConnectHistory> bleConnectHistories = new ArrayList<BleConnectHistory>();
        try {
            bleConnectHistories = dao.queryBuilder().groupBy("address")
                    .orderBy("id", false).query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "BleConnectHistoryDao","SQLException");
        }
        return bleConnectHistories;
    }

}

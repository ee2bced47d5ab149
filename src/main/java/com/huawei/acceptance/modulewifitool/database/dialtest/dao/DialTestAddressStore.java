/*
 * Wraps the ORMLite DAO of test locations, and builds its lookups on queryByProjectId. Name match,
 * substring search and count each load the project's whole list and filter it in memory. SQL
 * errors are logged and become null, an empty list or no action. deleteById removes dependent rows
 * first: results through a direct DAO query and roaming tests through DialTestRoamTitleLoader. The
 * location row goes last.
 */
package com.huawei.acceptance.modulewifitool.database.dialtest.dao;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.DialTestAddressTitle;
import com.huawei.acceptance.datacommon.database.bean.DialTestResult;
import com.huawei.acceptance.datacommon.database.bean.DialTestRoamTitle;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileLogger;

/**
 * The locations of the dial test projects (DialTestAddressTitle rows), newest first. Deleting a
 * location deletes its results and roaming tests.
 */
public class DialTestAddressStore {
    /**
     * Kept to open the result DAO and the roaming loader when a location is deleted.
     */
    private final Context context;

    private Dao<DialTestAddressTitle, Integer> dao;

    public DialTestAddressStore(Context context) {
        this.context = context;
        try {
            dao = DBHelper.getHelper(context).getDao(DialTestAddressTitle.class);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "DialTestAddressStore error");
        }
    }

    public void insert(DialTestAddressTitle address) {
        try {
            dao.create(address);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "insert address error");
        }
    }

    public void update(DialTestAddressTitle address) {
        try {
            dao.update(address);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "update address error");
        }
    }

    public DialTestAddressTitle queryById(int id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "query address error");
            return null;
        }
    }

    public List<DialTestAddressTitle> queryByProjectId(int projectId) {
        try {
            // Sorted by id descending, so the highest id comes first. On error the result is an
            // empty list, never null.
            return dao.queryBuilder().orderBy("id", false).where().eq("project_id", projectId).query();
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "query addresses error");
            return new ArrayList<>();
        }
    }

    /**
     * The location of the project with this name, or null.
     */
    public DialTestAddressTitle getAddressId(int projectId, String name) {
        // The list is highest id first, so with duplicate names the one with the highest id is
        // returned. A null name matches nothing.
        for (DialTestAddressTitle address : queryByProjectId(projectId)) {
            if (address.getTestAddress() != null && address.getTestAddress().equals(name)) {
                return address;
            }
        }
        return null;
    }

    /**
     * Locations of the project whose name contains the text.
     */
    public List<DialTestAddressTitle> searchAddresses(int projectId, String text) {
        List<DialTestAddressTitle> found = new ArrayList<>();
        for (DialTestAddressTitle address : queryByProjectId(projectId)) {
            // Case-sensitive substring test; an empty text matches every location that has a
            // non-null name.
            if (address.getTestAddress() != null && address.getTestAddress().contains(text)) {
                found.add(address);
            }
        }
        return found;
    }

    public int countAddresses(int projectId) {
        // Gives 0 when the query fails, since the error path returns an empty list.
        return queryByProjectId(projectId).size();
    }

    public void deleteById(int id) {
        try {
            Dao<DialTestResult, Integer> results = DBHelper.getHelper(context).getDao(DialTestResult.class);
            // A SQLException here or in the roaming step jumps to the log. The location row is
            // then deleted only when no step before it threw.
            results.delete(results.queryBuilder().where().eq("address_id", id).query());
            DialTestRoamTitleLoader roams = new DialTestRoamTitleLoader(context);
            for (DialTestRoamTitle title : roams.queryTitles(id)) {
                roams.delete(title);
            }
            dao.deleteById(id);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "delete address error");
        }
    }
}

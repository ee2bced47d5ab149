/*
 * Wraps the ORMLite DAO of projects. getAllProjects is the base of the name search and of
 * queryTitle, which both filter the full list in memory. deleteProject cascades through
 * DialTestAddressStore, whose deleteById clears each location's results and roaming tests before
 * the location itself. The project row is removed last. Query errors are logged and become null or
 * an empty list.
 */
package com.huawei.acceptance.modulewifitool.database.dialtest.dao;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.DialTestInfoTitle;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileLogger;

/**
 * The dial test projects (DialTestInfoTitle rows), newest first. Deleting a project deletes its
 * addresses with their results and roaming tests.
 */
public class DialTestInfoTitleLoader {
    private final Context context;

    private Dao<DialTestInfoTitle, Integer> dao;

    public DialTestInfoTitleLoader(Context context) {
        this.context = context;
        try {
            dao = DBHelper.getHelper(context).getDao(DialTestInfoTitle.class);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "DialTestInfoTitleLoader error");
        }
    }

    public void insert(DialTestInfoTitle title) {
        try {
            dao.create(title);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "insert project error");
        }
    }

    public DialTestInfoTitle queryById(int id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "query project error");
            return null;
        }
    }

    public List<DialTestInfoTitle> getAllProjects() {
        try {
            // Sorted by id descending, so the highest id comes first and the first match in later
            // loops is the newest.
            return dao.queryBuilder().orderBy("id", false).query();
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "query projects error");
            return new ArrayList<>();
        }
    }

    /**
     * Projects whose name contains the text.
     */
    public List<DialTestInfoTitle> searchProjects(String text) {
        List<DialTestInfoTitle> found = new ArrayList<>();
        for (DialTestInfoTitle title : getAllProjects()) {
            // Case-sensitive; a project with no name is skipped.
            if (title.getProjectName() != null && title.getProjectName().contains(text)) {
                found.add(title);
            }
        }
        return found;
    }

    /**
     * The newest project started on the day ("yyyy-MM-dd") under the name typed on the dial test
     * screen (the project is named after it, a dash and the scenario), or null.
     */
    public DialTestInfoTitle queryTitle(String name, String day) {
        for (DialTestInfoTitle title : getAllProjects()) {
            // Requiring the dash stops a shorter name from matching a longer one, so "Lab" matches
            // "Lab-Office" but not "Lab2-Office". The day is compared as a prefix of the stored
            // time, so the time must begin in the same "yyyy-MM-dd" form.
            if (title.getProjectName() != null && title.getProjectName().startsWith(name + "-")
                && title.getTime() != null && title.getTime().startsWith(day)) {
                return title;
            }
        }
        return null;
    }

    public void deleteProject(int id) {
        DialTestAddressStore addresses = new DialTestAddressStore(context);
        for (com.huawei.acceptance.datacommon.database.bean.DialTestAddressTitle address
                : addresses.queryByProjectId(id)) {
            // Each location is deleted on its own. A failure in one is logged inside deleteById,
            // and the loop goes on with the next.
            addresses.deleteById(address.getId());
        }
        try {
            // Runs even when some location deletions failed.
            dao.deleteById(id);
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "delete project error");
        }
    }
}

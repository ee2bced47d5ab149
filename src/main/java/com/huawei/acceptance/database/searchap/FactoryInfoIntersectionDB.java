/*
 * Wraps an ORMLite DAO for FactoryInfoIntersection rows, each holding a MAC prefix, a factory-info
 * text and a logo name. The constructor fetches the DAO from DBHelper, and every other method goes
 * through that DAO field, so the constructor must succeed first. insertDBFactoryInfo bulk-loads
 * rows from a bundled asset file in one transaction and then records a boolean preference flag.
 * The query methods look rows up by exact MAC or by trailing MAC text. SQL errors are logged, not
 * thrown.
 */
package com.huawei.acceptance.database.searchap;

import android.content.Context;

import com.huawei.acceptance.R;
import unnamed.AppContextHolder;
import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfoIntersection;
import unnamed.FileUtils2;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FactoryInfoIntersectionDB {

    /**
     * Column name used for exact MAC lookups in queryByMac.
     */
    private static final String MAC = "mac";
    /**
     * Stays null if the DAO lookup in the constructor throws, because that exception is only
     * logged.
     */
    private Dao<FactoryInfoIntersection, String> factoryHelper = null;
    private final Context mFactContext;

    public FactoryInfoIntersectionDB(Context context) {
        this.mFactContext = context;
        try {
            // The DAO is keyed by a String id, as its second type argument shows.
            DBHelper helper = DBHelper.getHelper(mFactContext);
            factoryHelper = helper.getDao(FactoryInfoIntersection.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", FactoryInfoIntersection.class.getName(),
                    "SQLException");

        }

    }

    /**
     * 描述： 插入数据库
     */
    public void insertInfo(FactoryInfoIntersection factoryInfoIntersection) {

        try {
            // Each call creates one row on its own; bulk loads use the single transaction in
            // insertDBFactoryInfo instead.
            factoryHelper.create(factoryInfoIntersection);

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", FactoryInfoIntersection.class.getName(),
                    "SQLException");

        }
    }

    /**
     * 描述： 查询所有
     */
    public List<FactoryInfoIntersection> queryAll() {
        try {
            return factoryHelper.queryForAll();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", FactoryInfoIntersection.class.getName(),
                    "SQLException");
            // Callers get null, not an empty list, when the query fails.
            return null;
        }
    }

    /**
     * 描述： 查询一条数据
     */
    public FactoryInfoIntersection queryByMac(String mac) {
        FactoryInfoIntersection info;
        // The stored value is compared exactly, so the input is upper-cased first; a null mac
        // throws NullPointerException here before any query runs.
        String likeMac = mac.toUpperCase();
        try {
            // queryForFirst returns only the first matching row, or null when none matches.
            info = factoryHelper.queryBuilder().where().eq(MAC, likeMac).queryForFirst();

        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", FactoryInfoIntersection.class.getName(),
                    "SQLException");
            return null;
        }
        return info;
    }

    /**
     * 描述：模糊查询
     */
    public List<FactoryInfoIntersection> queryByLastMac(String lastMac) {
        // Normalises to upper case with colon separators, e.g. "1a-2b" becomes "1A:2B".
        String likeMac = lastMac.toUpperCase().replace('-', ':');
        // A leading % with no trailing one makes LIKE match rows whose MAC ends with the given
        // text, so "%1A:2B" matches a stored "00:1A:2B".
        String likeKeyMac = "%" + likeMac;
        List<FactoryInfoIntersection> list;
        try {
            list = factoryHelper.queryBuilder().where().like("MAC", likeKeyMac).query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", FactoryInfoIntersection.class.getName(),
                    "SQLException");
            return null;
        }
        return list;
    }

    /**
     * 描述：逐条删除所有数据，表为空时返回-1
     */
    public int deleteAll() {
        // Returns 1 when rows existed and were all deleted; stays -1 for an empty table or when
        // any query or delete throws, and rows deleted before such a failure stay deleted.
        int result = -1;
        try {
            List<FactoryInfoIntersection> list = factoryHelper.queryForAll();
            if (!list.isEmpty()) {
                int count = list.size();

                for (int i = 0; i < count; i++) {
                    // Rows are deleted one at a time, outside any transaction.
                    factoryHelper.delete(list.get(i));
                }
                result = 1;
            }
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", FactoryInfoIntersection.class.getName(),
                    "SQLException");
        }

        return result;

    }

    /**
     * 描述：读本地文件并且本地存储数据
     */
    public void insertDBFactoryInfo(String csvDirPath, String sharedPreferencesName) {
        // Declared outside the try so the finally block can close them on every path.
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            is = AppContextHolder.getInstance().getContext()
                    .getResources()
                    .getAssets()
                    .open(csvDirPath);
            isr = new InputStreamReader(is, "UTF-8");
            br = new BufferedReader(isr);

            // Fallback values for any line that does not split into exactly two parts: the
            // localized unknown-factory string and the logo name "logo_other".
            final String[] factoryInfo = {
                    ResourceUtil.getString(R.string.acceptance_unknown_factory, mFactContext),
                    "logo_other"
            };

            org.apache.commons.io.LineIterator data = new org.apache.commons.io.LineIterator(br);
            final List<FactoryInfoIntersection> factoryInfoIntersectionList = new ArrayList<>();
            int i = 0;
            while (data.hasNext()) {
                FactoryInfoIntersection factoryInfoIntersection = new FactoryInfoIntersection();
                String strItem = data.nextLine();
                if (null == strItem) {
                    break;
                }
                // The first 8 characters are stored as the MAC, so every line needs at least 8
                // characters or substring throws StringIndexOutOfBoundsException.
                factoryInfoIntersection.setMac(strItem.substring(0, 8));
                // Example: "00:1A:2BName||:logo_x" splits into "00:1A:2BName" and "logo_x", giving
                // MAC "00:1A:2B", factory info "Name" and logo "logo_x".
                String[] macInfo = strItem.split("\\|\\|:");
                if (macInfo.length == 2) {
                    factoryInfoIntersection.setLogo(macInfo[1]);
                    factoryInfoIntersection.setFactoryInfo(macInfo[0].substring(8));
                } else {
                    factoryInfoIntersection.setLogo(factoryInfo[1]);
                    factoryInfoIntersection.setFactoryInfo(factoryInfo[0]);
                }
                factoryInfoIntersectionList.add(factoryInfoIntersection);
                i++;
            }

            // All parsed rows are written in one transaction, so a failing create rolls back the
            // whole batch.
            TransactionManager tm = new TransactionManager(factoryHelper.getConnectionSource());
            tm.callInTransaction(new Callable<Boolean>() {
                @Override
                public Boolean call() throws SQLException {
                    for (FactoryInfoIntersection info : factoryInfoIntersectionList) {
                        factoryHelper.create(info);
                    }
                    return true;
                }
            });
            SharedPreferencesUtil sharedPre = SharedPreferencesUtil
                    .getInstance(AppContextHolder.getInstance().getContext());
            // The flag is set only after parsing and the transaction both succeed; any caught
            // exception skips it.
            sharedPre.saveBoolean(sharedPreferencesName, true);
        } catch (IOException e) {
            LogUtil.getInstance().log("info", FactoryInfoIntersectionDB.class.getName(),
                    e.getMessage());
        } catch (SQLException e) {
            LogUtil.getInstance().log("error", FactoryInfoIntersectionDB.class.getName(),
                    e.toString());
        } finally {
            // Each stream is closed in finally, whether reading succeeded or not.
            FileUtils2.closeQuietly(is);
            FileUtils2.closeQuietly(isr);
            FileUtils2.closeQuietly(br);
        }
    }

}

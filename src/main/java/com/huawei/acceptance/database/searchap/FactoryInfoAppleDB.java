/*
 * Holds a MAC-prefix-to-vendor table for Apple entries in the app's ORMLite database and fills it
 * from a text file in assets. insertDBFactoryInfo parses every line of that file into
 * FactoryInfoApple objects and writes them all in one transaction. Only after that succeeds does
 * it set a SharedPreferences flag under the caller's key. The query methods read the table by
 * exact MAC or by MAC suffix and return null on SQL failure, and deleteAll removes rows one by
 * one.
 */
package com.huawei.acceptance.database.searchap;

import android.content.Context;

import com.huawei.acceptance.R;
import unnamed.AppContextHolder;
import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfoApple;
import unnamed.FileUtils2;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import org.apache.commons.io.LineIterator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FactoryInfoAppleDB {

    /**
     * Column name used for the exact match in queryByMac.
     */
    private static final String MAC = "mac";

    private final Context mFactContext;

    /**
     * String-keyed Dao shared by all methods. It remains null when the constructor's getDao call
     * fails.
     */
    private Dao<FactoryInfoApple, String> factoryHelper = null;

    /**
     * 构造器
     *
     * @param context 本地Apple base数据库上下文
     */
    public FactoryInfoAppleDB(Context context) {
        mFactContext = context;
        try {
            factoryHelper = DBHelper.getHelper(mFactContext).getDao(FactoryInfoApple.class);
        } catch (SQLException e) {
            LogUtil.getInstance()
                    .log("debug", FactoryInfoApple.class.getName(), "SQLException");
        }
    }

    /**
     * 插入单条记录
     *
     * @param factoryInfo 设备厂商实体类
     */
    public void insertInfo(FactoryInfoApple factoryInfo) {
        try {
            factoryHelper.create(factoryInfo);
        } catch (SQLException e) {
            LogUtil.getInstance()
                    .log("debug", FactoryInfoApple.class.getName(), "SQLException");
        }
    }

    /**
     * 查询所有记录
     *
     * @return 列表
     */
    public List<FactoryInfoApple> queryAll() {
        List<FactoryInfoApple> factoryInfos = null;
        try {
            factoryInfos = factoryHelper.queryForAll();
        } catch (SQLException e) {
            LogUtil.getInstance()
                    .log("debug", FactoryInfoApple.class.getName(), "SQLException");
        }
        return factoryInfos;
    }

    /**
     * 查询指定Mac的设备厂商信息
     *
     * @param mac 指定mac
     * @return 实体类设备厂商信息
     */
    public FactoryInfoApple queryByMac(String mac) {
        // Only upper-cases the input and keeps its separators. So "aa:bb:cc" is looked up as
        // "AA:BB:CC", while "aa-bb-cc" stays dash-separated.
        String macstr = mac.toUpperCase();
        FactoryInfoApple factoryInfo = null;
        try {
            factoryInfo = factoryHelper.queryBuilder()
                    .where().eq(MAC, macstr)
                    .queryForFirst();
        } catch (SQLException e) {
            LogUtil.getInstance()
                    .log("debug", FactoryInfoApple.class.getName(), "SQLException");
        }
        return factoryInfo;
    }

    /**
     * 查询以某一结尾的mac地址
     *
     * @param mac 指定mac
     * @return 实体类设备厂商信息列表
     */
    public List<FactoryInfoApple> queryByLastMac(String mac) {
        // Normalises the input to upper case with colons before the LIKE match. For example,
        // "bb-cc" becomes the pattern "%BB:CC" and matches any stored MAC ending in that text.
        String macStr = mac.toUpperCase().replace('-', ':');
        List<FactoryInfoApple> list = null;
        try {
            list = factoryHelper.queryBuilder().where()
                    .like("MAC", '%' + macStr).query();
        } catch (SQLException sqlException) {
            LogUtil.getInstance()
                    .log("debug", FactoryInfoApple.class.getName(), "SQLException");
        }
        return list;
    }

    /**
     * 删除所有数据
     *
     * @return 删除成功与否标志，1-成功，-1-失败
     */
    public int deleteAll() {
        try {
            // Entities are deleted one at a time. The method returns 1 only when the table was not
            // empty and every delete succeeded, and an empty table returns -1 just like an SQL
            // failure.
            List<FactoryInfoApple> factoryInfos = factoryHelper.queryForAll();
            if (!factoryInfos.isEmpty()) {
                int size = factoryInfos.size();
                for (int i = 0; i < size; i++) {
                    factoryHelper.delete(factoryInfos.get(i));
                }
                return 1;
            }
        } catch (SQLException e) {
            LogUtil.getInstance()
                    .log("debug", FactoryInfoApple.class.getName(), "SQLException");
        }
        return -1;
    }
    /**
     * 向厂商信息数据库内导入厂商信息的方法
     *
     * @param dbPath assets中厂商信息文件的路径
     * @param jackProgress key值
     */
    public void insertDBFactoryInfo(String dbPath, String jackProgress) {
        InputStream isr = null;
        InputStreamReader read = null;
        BufferedReader bufferedReader = null;
        try {
            // Fallback vendor text and logo for any line that does not split into exactly a name
            // part and a logo part.
            String otherStr = ResourceUtil.getString(R.string.acceptance_unknown_factory,
                    mFactContext);
            String logo = "logo_other";
            isr = AppContextHolder.getInstance()
                    .getContext()
                    .getResources()
                    .getAssets()
                    .open(dbPath);
            read = new InputStreamReader(isr, "UTF-8");
            bufferedReader = new BufferedReader(read);
            String line;
            LineIterator iterator = new LineIterator(bufferedReader);
            final List<FactoryInfoApple> factoryInfoApples = new ArrayList<>();
            int i = 0;
            // All lines are parsed into memory first, so the database writes can run afterwards as
            // one transaction.
            while (iterator.hasNext()) {
                FactoryInfoApple factoryInfoApple = new FactoryInfoApple();
                line = iterator.nextLine();
                if (line == null) {
                    break;
                }
                i++;
                // 获取设备MAC地址
                factoryInfoApple.setMac(line.substring(0, 8));
                //获取厂商地址以及logo
                String[] info = line.split("\\|\\|:");
                // Take the line "AA:BB:CCVendor||:logo_x". Its first eight characters give the MAC
                // "AA:BB:CC", and splitting on the literal "||:" gives "AA:BB:CCVendor" and
                // "logo_x". The vendor is then "Vendor" and the logo is "logo_x". A line without
                // that separator keeps its MAC but gets the fallback values. Every line needs at
                // least eight characters, or substring throws.
                if (info.length == 2) {
                    factoryInfoApple.setLogo(info[1]);
                    factoryInfoApple.setFactoryInfo(info[0].substring(8));
                } else {
                    factoryInfoApple.setLogo(logo);
                    factoryInfoApple.setFactoryInfo(otherStr);
                }
                factoryInfoApples.add(factoryInfoApple);
            }
            // 在事务中，提高插入数据库速度
            TransactionManager transactionManager = new TransactionManager(
                    factoryHelper.getConnectionSource());
            // callInTransaction commits only if every create succeeds. An SQLException from any
            // row rolls back the whole batch, reaches the SQLException handler and skips the flag
            // below.
            transactionManager.callInTransaction(new Callable<Boolean>() {
                @Override
                public Boolean call() throws SQLException {
                    for (FactoryInfoApple info : factoryInfoApples) {
                        factoryHelper.create(info);
                    }
                    return true;
                }
            });
            SharedPreferencesUtil sharedPreferences = SharedPreferencesUtil
                    .getInstance(AppContextHolder.getInstance()
                            .getContext());
            // The flag under jackProgress becomes true only after the rows were committed. An IO
            // or SQL failure leaves it untouched.
            sharedPreferences.saveBoolean(jackProgress, true);
        } catch (IOException e) {
            LogUtil.getInstance().log("info", FactoryInfoAppleDB.class.getName(),
                    e.getMessage());
        } catch (SQLException e) {
            LogUtil.getInstance().log("error", FactoryInfoAppleDB.class.getName(),
                    e.toString());
        } finally {
            // Runs on every exit path, so the asset stream and its readers are closed even when
            // parsing or inserting fails.
            FileUtils2.closeQuietly(isr);
            FileUtils2.closeQuietly(read);
            FileUtils2.closeQuietly(bufferedReader);
        }
    }
}

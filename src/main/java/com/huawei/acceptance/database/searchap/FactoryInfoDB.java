/*
 * Keeps the general MAC-prefix-to-vendor table in the app's ORMLite database and loads it from a
 * text file in assets. insertDBFactoryInfo turns each line into a FactoryInfo with a prefix, a
 * vendor name and a logo name, and inserts the whole list inside one transaction. Only after that
 * succeeds does it set the caller's SharedPreferences key to true. Lookups go by exact MAC or by
 * MAC suffix, both after normalising case and separators. SQL failures are logged, and null or -1
 * is returned instead of an exception.
 */
package com.huawei.acceptance.database.searchap;

import android.content.Context;

import com.huawei.acceptance.R;
import unnamed.AppContextHolder;
import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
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

public class FactoryInfoDB {

    /**
     * Column name that queryByMac matches exactly.
     */
    private static final String MAC = "mac";

    private final Context mFactContext;

    /**
     * String-keyed Dao used by every method. It is left null when getDao throws in the
     * constructor.
     */
    private Dao<FactoryInfo, String> factoryHelper = null;

    /**
     * 构造器
     *
     * @param context 本地数据库上下文
     */
    public FactoryInfoDB(Context context) {
        mFactContext = context;
        try {
            factoryHelper = DBHelper.getHelper(mFactContext).getDao(FactoryInfo.class);
        } catch (SQLException e) {
            LogUtil.getInstance()
                    .log("debug", FactoryInfo.class.getName(), "SQLException");
        }
    }

    /**
     * 插入单条记录
     *
     * @param factoryInfo 设备厂商实体类
     */
    public void insertInfo(FactoryInfo factoryInfo) {
        try {
            // A failed insert is only logged, so the caller sees no difference from success.
            factoryHelper.create(factoryInfo);
        } catch (SQLException e) {
            LogUtil.getInstance()
                    .log("debug", FactoryInfo.class.getName(), "SQLException");
        }
    }

    /**
     * 查询所有记录
     *
     * @return 列表
     */
    public List<FactoryInfo> queryAll() {
        List<FactoryInfo> factoryInfos = null;
        try {
            factoryInfos = factoryHelper.queryForAll();
        } catch (SQLException e) {
            LogUtil.getInstance()
                    .log("debug", FactoryInfo.class.getName(), "SQLException");
        }
        return factoryInfos;
    }

    /**
     * 查询指定Mac的设备厂商信息
     *
     * @param mac 指定mac
     * @return 实体类设备厂商信息
     */
    public FactoryInfo queryByMac(String mac) {
        // Upper-cases the input and turns dashes into colons, so "aa-bb-cc" and "AA:BB:CC" both
        // become the same key, "AA:BB:CC".
        String macstr = mac.toUpperCase().replace('-', ':');
        FactoryInfo factoryInfo = null;
        try {
            factoryInfo = factoryHelper.queryBuilder()
                    .where().eq(MAC, macstr)
                    .queryForFirst();
        } catch (SQLException e) {
            LogUtil.getInstance()
                    .log("debug", FactoryInfo.class.getName(), "SQLException");
        }
        return factoryInfo;
    }

    /**
     * 查询以某一结尾的mac地址
     *
     * @param mac 指定mac
     * @return 实体类设备厂商信息列表
     */
    public List<FactoryInfo> queryByLastMac(String mac) {
        List<FactoryInfo> list = null;
        // The leading % makes this a suffix match. For example, "cc-dd" becomes "%CC:DD" and
        // matches every stored MAC ending in those characters. Returns null on SQL failure.
        String macStr = mac.toUpperCase().replace('-', ':');
        try {
            list = factoryHelper.queryBuilder().where()
                    .like("MAC", '%' + macStr).query();
        } catch (SQLException sqlException) {
            LogUtil.getInstance()
                    .log("debug", FactoryInfo.class.getName(), "SQLException");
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
            // Deletes one entity at a time. A return of 1 needs a non-empty table, so an empty
            // table reports -1 exactly like an SQL error.
            List<FactoryInfo> factoryInfos = factoryHelper.queryForAll();
            if (!factoryInfos.isEmpty()) {
                int size = factoryInfos.size();
                for (int i = 0; i < size; i++) {
                    factoryHelper.delete(factoryInfos.get(i));
                }
                return 1;
            }
        } catch (SQLException e) {
            LogUtil.getInstance()
                    .log("debug", FactoryInfo.class.getName(), "SQLException");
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
            // Vendor name and logo used for any line that does not split into exactly two parts.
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
            final List<FactoryInfo> factoryInfos = new ArrayList<>();
            int i = 0;
            // Every line is parsed into memory before any database write, so all inserts can share
            // one transaction.
            while (iterator.hasNext()) {
                FactoryInfo factoryInfo = new FactoryInfo();
                line = iterator.nextLine();
                if (line == null) {
                    break;
                }
                i++;
                // 获取设备MAC地址
                factoryInfo.setMac(line.substring(0, 8));
                //获取厂商地址以及logo
                String[] info = line.split("\\|\\|:");
                // With the literal "||:" separator, "AA:BB:CCVendor||:logo_x" splits into
                // "AA:BB:CCVendor" and "logo_x". The vendor is the first part after its
                // eight-character MAC prefix, and the logo is the second part. Any other part
                // count falls back to the defaults, while the prefix still comes from the line's
                // first eight characters.
                if (info.length == 2) {
                    factoryInfo.setLogo(info[1]);
                    factoryInfo.setFactoryInfo(info[0].substring(8));
                } else {
                    factoryInfo.setLogo(logo);
                    factoryInfo.setFactoryInfo(otherStr);
                }
                factoryInfos.add(factoryInfo);
            }
            // 在事务中，提高插入数据库速度
            TransactionManager transactionManager = new TransactionManager(
                    factoryHelper.getConnectionSource());
            // Inside callInTransaction, every create commits together. On the first SQLException
            // the batch rolls back and control goes to the SQLException handler without setting
            // the flag.
            transactionManager.callInTransaction(new Callable<Boolean>() {
                @Override
                public Boolean call() throws SQLException {
                    for (FactoryInfo info : factoryInfos) {
                        factoryHelper.create(info);
                    }
                    return true;
                }
            });
            SharedPreferencesUtil sharedPreferences = SharedPreferencesUtil
                    .getInstance(AppContextHolder.getInstance()
                            .getContext());
            // Reached only after a successful commit, so a true value under jackProgress means the
            // rows were imported.
            sharedPreferences.saveBoolean(jackProgress, true);
        } catch (IOException e) {
            LogUtil.getInstance()
                    .log("info", FactoryInfoDB.class.getName(), e.getMessage());
        } catch (SQLException e) {
            LogUtil.getInstance()
                    .log("error", FactoryInfoDB.class.getName(), e.toString());
        } finally {
            // Runs on every exit path, closing the raw asset stream and both readers wrapped
            // around it.
            FileUtils2.closeQuietly(isr);
            FileUtils2.closeQuietly(read);
            FileUtils2.closeQuietly(bufferedReader);
        }
    }
}

/*
 * ORMLite SQLite helper for the "Operation.db" database at schema version 1. When the file is
 * first created, onCreate makes tables for SearchHistoryEntity, SearchPlanAPEntity,
 * SearchRealAPEntity and EquipmentEntity in that order. A failure is only written to the file log.
 * onUpgrade is empty, so a version change leaves the existing tables untouched.
 */
package com.huawei.acceptance.libcommon.util.dbutil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.acceptance.libcommon.model.host.EquipmentEntity;
import com.huawei.acceptance.libcommon.model.host.SearchHistoryEntity;
import com.huawei.acceptance.libcommon.model.host.SearchPlanAPEntity;
import com.huawei.acceptance.libcommon.model.host.SearchRealAPEntity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import unnamed.FileLogger;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {


    /**
     * 构造方法
     *
     * @param context context
     */
    public DatabaseHelper(Context context) {
        // No cursor factory is passed. SQLite calls onCreate only when the database file does not
        // exist yet.
        super(context, "Operation.db", null, 1);
    }

    /**
     * 创建数据存储对象
     *
     * @param connectionSource 对象
     * @throws SQLException 建表失败时抛出
     */
    private void createTables(ConnectionSource connectionSource) throws SQLException {
        // createTableIfNotExists skips tables that are already present, so running it again does
        // not fail on them.
        TableUtils.createTableIfNotExists(connectionSource, SearchHistoryEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, SearchPlanAPEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, SearchRealAPEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, EquipmentEntity.class);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            createTables(connectionSource);
        } catch (SQLException e) {
            // The exception is caught and only a fixed text is logged, so opening the database
            // still succeeds and tables made before the failing one are kept.
            FileLogger.getInstance().log("error", "onCreate error");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
    }
}

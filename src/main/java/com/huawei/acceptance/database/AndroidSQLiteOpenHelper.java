package com.huawei.acceptance.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建SQLiteOpenHelper类
 */
public class AndroidSQLiteOpenHelper extends SQLiteOpenHelper {

    /**
     * 数据库名字
     */
    private static final String DB = "sqlite-acceptance-2.db";

    /**
     * 数据库版本
     */
    public static final int VERSION = 3;

    /**
     * conmmand 表的建表语句
     */
    private static final String CREATETABLE = "create table  conmmand (id string primary key not null,"
            + " name string, conmmand string,type int)";

    /**
     * Uses the same file as CommandDBHelper, which is at version 3. This helper declares the same
     * version, so neither helper asks Android to downgrade that file.
     */
    public AndroidSQLiteOpenHelper(Context context) {
        super(context, DB, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
        paramSQLiteDatabase.execSQL(CREATETABLE); // 創建表
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade discards all conmmand rows, and the table is rebuilt empty.
        deleteDB(db);
        onCreate(db);
    }

    private void deleteDB(SQLiteDatabase db) {
        db.execSQL("drop table if exists conmmand");
    }
}

package com.huawei.acceptance.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.wlanapp.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public final class DBHelperUtil {

    /**
     * Column type names written into CREATE TABLE as they stand; TYPE_INT is the one createTable
     * pairs with AUTOINCREMENT on a primary key.
     */
    public static final String TYPE_BOOLEAN = "SMALLINT";
    public static final String TYPE_FLOAT = "FLOAT";
    public static final String TYPE_DOUBLE = "DOUBLE PRECISION";
    public static final String TYPE_LONG = "BIGINT";
    public static final String TYPE_INT = "INTEGER";
    public static final String TYPE_STRING = "VARCHAR";

    /**
     * Default-value texts for TYPE_BOOLEAN columns, matching simpleQueryBoolean, which reads only
     * 1 as true.
     */
    public static final String DEFAULT_BOOLEAN_TRUE = "1";
    public static final String DEFAULT_BOOLEAN_FALSE = "0";

    private DBHelperUtil() {
    }

    /**
     * 向表里增加字段
     *
     * @param database
     * @param addColumns
     */
    public static void addColumn(SQLiteDatabase database, TableBean addColumns) {
        // Returns without touching the database when there are no columns to add or no table name.
        if (addColumns == null || addColumns.isEmpty() || addColumns.getTableName() == null
                || addColumns.getTableName().isEmpty()) {
            return;
        }
        String tempTableName = addColumns.getTableName() + "_temp";
        String tabName = addColumns.getTableName();
        // From here on the old data exists only in tempTableName until the rows are copied back,
        // so a failure before the final DROP leaves it in the _temp table.
        database.execSQL("ALTER TABLE " + tabName + " RENAME TO " + tempTableName + ";");
        List<String> colums = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("PRAGMA table_info(" + tempTableName + ");", null);
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndexOrThrow("name");
                int typeIndex = cursor.getColumnIndexOrThrow("type");
                int defaultIndex = cursor.getColumnIndexOrThrow("dflt_value");
                int notNullIndex = cursor.getColumnIndexOrThrow("notnull");
                int pkIndex = cursor.getColumnIndexOrThrow("pk");
                // Each existing column is added to addColumns, so the bean passed in is changed by
                // this call and afterwards describes the whole new table; colums keeps only the
                // old names for the copy.
                while (cursor.moveToNext()) {
                    colums.add(cursor.getString(nameIndex));
                    addColumns.add(cursor.getString(nameIndex), cursor.getString(typeIndex),
                            cursor.getString(defaultIndex), cursor.getInt(notNullIndex) == 1,
                            cursor.getInt(pkIndex) == 1);
                }
            }
        } catch (Exception e) {
            // A failed read is only logged, and the rebuild goes on with whatever columns were
            // collected up to that point.
            LogUtil.getInstance().log("error", DBHelperUtil.class.getName(), "Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        createTable(database, addColumns);
        int size = colums.size();
        String oldColumn = "";
        // Only the old columns are listed, so the added ones take their DEFAULT values. Example:
        // old columns id and name give INSERT INTO t(`id`,`name`) SELECT `id`,`name` FROM t_temp;
        String sqlString = "INSERT INTO " + tabName + "(";
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                oldColumn += ",";
            }
            oldColumn += "`" + colums.get(i) + "`";
        }
        sqlString += oldColumn + ") SELECT " + oldColumn + " FROM " + tempTableName + ";";
        database.execSQL(sqlString);
        database.execSQL("DROP TABLE " + tempTableName + ";");
    }

    /**
     * 删除表里的指定字段
     *
     * @param database
     * @param dropColumns
     */
    public static void dropColumn(SQLiteDatabase database, TableBean dropColumns) {
        if (TableBean.isEmpty(dropColumns)) {
            return;
        }
        String tabName = dropColumns.getTableName();
        // ourColumns starts empty and gathers every existing column that checkColumn does not find
        // in dropColumns, so it becomes the layout of the rebuilt table.
        TableBean ourColumns = new TableBean(tabName);
        String tempTableName = tabName + "_temp";
        database.execSQL("ALTER TABLE " + tabName + " RENAME TO " + tempTableName + ";");
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("PRAGMA table_info(" + tempTableName + ");", null);
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndexOrThrow("name");
                int typeIndex = cursor.getColumnIndexOrThrow("type");
                int defaultIndex = cursor.getColumnIndexOrThrow("dflt_value");
                int notNullIndex = cursor.getColumnIndexOrThrow("notnull");
                int pkIndex = cursor.getColumnIndexOrThrow("pk");
                while (cursor.moveToNext()) {
                    if (!checkColumn(cursor.getString(nameIndex), dropColumns)) {
                        ourColumns.add(cursor.getString(nameIndex), cursor.getString(typeIndex),
                                cursor.getString(defaultIndex), cursor.getInt(notNullIndex) == 1,
                                cursor.getInt(pkIndex) == 1);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.getInstance().log("error", DBHelperUtil.class.getName(), "Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Only the kept columns are copied; the dropped ones disappear with the temp table.
        // Example: columns id, a, b with b dropped give INSERT INTO t(id,a) SELECT id,a FROM
        // t_temp;
        createTable(database, ourColumns);
        int size = ourColumns.size();
        String columnStr = "";
        // Becomes true after the first column, so every later column is preceded by a comma.
        boolean onOrAfter3 = false;
        String sqlString = "INSERT INTO " + tabName + "(";
        for (int i = 0; i < size; i++) {
            if (onOrAfter3) {
                columnStr += ",";
            }
            columnStr += ourColumns.get(i).getColumnName();
            onOrAfter3 = true;
        }
        sqlString += columnStr + ") SELECT " + columnStr + " FROM " + tempTableName + ";";
        database.execSQL(sqlString);
        database.execSQL("DROP TABLE " + tempTableName + ";");
    }

    /**
     * 字段迁移
     *
     * @param database
     * @param oldColumns
     * @param newColumns
     */
    public static void migration(SQLiteDatabase database, TableBean oldColumns,
                                 TableBean newColumns) {
        // Needs exactly one column on each side; anything else returns with no change.
        if (TableBean.isEmpty(oldColumns) || TableBean.isEmpty(newColumns)
                || oldColumns.size() != 1 || newColumns.size() != 1) {
            return;
        }
        // The new column is added first so the UPDATEs below have a target, and the old one is
        // dropped last, once its values have been read.
        addColumn(database, newColumns);
        Cursor cursor = database.rawQuery(
                "SELECT " + "id" + "," + oldColumns.get(0).getColumnName() + " FROM "
                        + oldColumns.getTableName(), null);
        if (cursor != null) {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int columnIndex = cursor.getColumnIndexOrThrow(oldColumns.get(0).getColumnName());
            // Each row's old column holds the id of another row, and the link is reversed. If row
            // 5 has old value 9, then row 9 of the new table gets new column = 5. Values of 0 or
            // below mean no link and are skipped, and both columns are read as integers.
            while (cursor.moveToNext()) {
                int name = cursor.getInt(idIndex);
                int column = cursor.getInt(columnIndex);
                if (column > 0) {
                    database.execSQL(
                            "UPDATE " + newColumns.getTableName() + " SET " + newColumns.get(0)
                                    .getColumnName() + " = " + name + " WHERE id = " + column + ";");
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        dropColumn(database, oldColumns);
    }

    /**
     * 创建表
     *
     * @param database
     * @param columns
     */
    public static void createTable(SQLiteDatabase database, TableBean columns) {
        // Returns without running any SQL when the name is missing or the column list is empty.
        if (columns == null || columns.getTableName() == null || columns.getTableName().isEmpty()
                || columns.isEmpty()) {
            return;
        }
        boolean onOrAfter1 = false;
        // Each column becomes `name` type [DEFAULT value] [NOT NULL] [PRIMARY KEY
        // [AUTOINCREMENT]]. Example: id, INTEGER, empty default, not null, pk gives `id` INTEGER
        // NOT NULL PRIMARY KEY AUTOINCREMENT.
        String sqlString = "CREATE TABLE `" + columns.getTableName() + "` (";
        int size = columns.size();
        for (int i = 0; i < size; i++) {
            if (onOrAfter1) {
                sqlString += ",";
            }
            sqlString += "`" + columns.get(i).getColumnName() + "` ";
            sqlString += columns.get(i).getColumnType() + " ";
            onOrAfter1 = true;
            // The default is written as raw SQL text, so it must already be a literal such as '0';
            // DatabaseBean's constructor supplies the quotes.
            if (columns.get(i).getDefaultValue() != null && !columns.get(i).getDefaultValue()
                    .isEmpty()) {
                sqlString += "DEFAULT ";
                sqlString += columns.get(i).getDefaultValue() + " ";
            }
            if (columns.get(i).isNotNull()) {
                sqlString += "NOT NULL ";
            }
            if (columns.get(i).isPk()) {
                // SQLite accepts AUTOINCREMENT only on an INTEGER PRIMARY KEY.
                sqlString += "PRIMARY KEY ";
                if (TYPE_INT.equalsIgnoreCase(columns.get(i).getColumnType())) {
                    sqlString += "AUTOINCREMENT ";
                }
            }
        }
        sqlString += ");";
        if (columns.getTableName().equals("MarkerLast")) {
        }
        database.execSQL(sqlString);
        if (columns.getTableName().equals("MarkerLast")) {
        }
    }

    /**
     * 删除表
     *
     * @param database
     * @param tableName
     */
    public static void dropTable(SQLiteDatabase database, String tableName) {
        // Plain DROP TABLE without IF EXISTS, so SQLite raises an error when the table is absent.
        database.execSQL("DROP TABLE " + tableName + ";");
    }

    /**
     * 查询表是否存在
     *
     * @param database
     * @param tableName
     * @return
     */
    public static boolean isTableExists(SQLiteDatabase database, String tableName) {
        Cursor cursor = null;
        // Answers true in every doubtful case: a null cursor or an exception leaves ret true, so
        // false means only that the query ran and sqlite_master had no such table. The name is
        // bound as a parameter, and a null name is searched as the text "null".
        boolean ret = true;
        try {
            cursor = database.rawQuery(
                    "SELECT * FROM sqlite_master WHERE type='table' AND name=?",
                    new String[] {String.valueOf(tableName)});
            if (cursor == null || cursor.getCount() > 0) {
                return ret;
            }
            return false;
        } catch (Exception e) {
            LogUtil.getInstance().log("error", DBHelperUtil.class.getName(), "Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * 查询字段是否存在
     *
     * @param database
     * @param columns
     * @return
     */
    public static boolean isFieldExists(SQLiteDatabase database, TableBean columns) {
        boolean res = false;
        if (TableBean.isEmpty(columns)) {
            return res;
        }
        // LIMIT 0 returns no rows but still reports the table's column names, which is enough for
        // getColumnIndex. Only the bean's first column is checked, and -1 means absent.
        Cursor cursor = database
                .rawQuery("SELECT * FROM " + columns.getTableName() + " LIMIT 0", null);
        if (cursor != null) {
            res = cursor.getColumnIndex(columns.get(0).getColumnName()) != -1;
            cursor.close();
        }
        return res;
    }

    /**
     * 清空表
     *
     * @param database
     * @param tableName
     */
    public static void clearTable(SQLiteDatabase database, String tableName) {
        // A null name is ignored. DELETE without WHERE removes every row but keeps the table and
        // its layout.
        if (tableName != null) {
            database.execSQL("DELETE FROM " + tableName);
        }
    }

    /**
     * 清空表
     *
     * @param database
     * @param columns
     */
    public static void clearTable(SQLiteDatabase database, TableBean columns) {
        // Same as the String overload, but takes the name from the bean and skips an empty bean.
        if (!TableBean.isEmpty(columns)) {
            database.execSQL("DELETE FROM " + columns.getTableName());
        }
    }

    /**
     * 检查字段
     *
     * @param name
     * @param columns
     * @return
     */
    private static boolean checkColumn(String name, TableBean columns) {
        // Case-sensitive exact match of name against each column entry. An empty bean matches
        // nothing, and name must not be null.
        if (!TableBean.isEmpty(columns)) {
            int size = columns.size();
            for (int i = 0; i < size; i++) {
                if (name.equals(columns.get(i).getColumnName())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 简单查询ID列表
     *
     * @param database
     * @param tableName
     * @return
     */
    public static List<Integer> simpleQueryIdList(SQLiteDatabase database, String tableName) {
        // Passes an empty selection, so the ids of all rows are returned.
        return simpleQueryIntList(database, tableName, "id", "");
    }

    /**
     * 简单查询INT类型列表
     *
     * @param database
     * @param tableName
     * @param columnValue
     * @param selection
     * @return
     */
    public static List<Integer> simpleQueryIntList(SQLiteDatabase database, String tableName,
                                                   String columnValue, String selection) {
        List<Integer> id = new ArrayList<>(16);
        Cursor cursor = null;
        // selection is pasted in after WHERE unchanged, so it must be valid SQL with any values
        // already quoted; null or empty leaves out the WHERE.
        String limit = "SELECT " + columnValue + " FROM " + tableName;
        if (selection != null && !selection.isEmpty()) {
            limit += " WHERE " + selection;
        }
        limit += ";";
        cursor = database.rawQuery(limit, null);
        // Column 0 is the only selected column, so no name lookup is needed; no rows gives an
        // empty list.
        int idIndex = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                id.add(cursor.getInt(idIndex));
            }
            cursor.close();
        }
        return id;
    }

    /**
     * 简单查询ID
     *
     * @param database
     * @param tableName
     * @param selection
     * @return
     */
    public static int simpleQueryId(SQLiteDatabase database, String tableName, String selection) {
        return simpleQueryInt(database, tableName, "id", selection);
    }

    /**
     * 简单查询INT类型
     *
     * @param database
     * @param tableName
     * @param keyValue
     * @param selection
     * @return
     */
    public static int simpleQueryInt(SQLiteDatabase database, String tableName, String keyValue,
                                     String selection) {
        Cursor cursor = null;
        int id = 0;
        // Because of LIMIT 1 the loop reads at most one row. No match leaves the result at 0,
        // which callers cannot tell apart from a stored 0, and selection is required here and
        // pasted in as is.
        String limit =
                "SELECT " + keyValue + " FROM " + tableName + " WHERE " + selection + " LIMIT 1;";
        cursor = database.rawQuery(limit, null);
        int idIndex = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    id = cursor.getInt(idIndex);
                }
            }
            cursor.close();
        }
        return id;
    }

    /**
     * 简单查询Boolean类型
     *
     * @param database
     * @param tableName
     * @param keyValue
     * @param selection
     * @return
     */
    public static boolean simpleQueryBoolean(SQLiteDatabase database, String tableName,
                                             String keyValue, String selection) {
        Cursor cursor = null;
        boolean isLogin = false;
        String limit =
                "SELECT " + keyValue + " FROM " + tableName + " WHERE " + selection + " LIMIT 1;";
        cursor = database.rawQuery(limit, null);
        int keyIndex = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Only a stored 1 reads as true; 0, any other number and no matching row all
                    // give false.
                    isLogin = cursor.getShort(keyIndex) == 1 ? true : false;
                }
            }
            cursor.close();
        }
        return isLogin;
    }

    /**
     * 简单查询String
     *
     * @param database
     * @param tableName
     * @param keyValue
     * @param selection
     * @return
     */
    public static String simpleQueryString(SQLiteDatabase database, String tableName,
                                           String keyValue, String selection) {
        Cursor cursor = null;
        String literal = "";
        String limit =
                "SELECT " + keyValue + " FROM " + tableName + " WHERE " + selection + " LIMIT 1;";
        cursor = database.rawQuery(limit, null);
        int keyIndex = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    literal = cursor.getString(keyIndex);
                }
            }
            cursor.close();
        }
        // Returns an empty string both when no row matches and when the row holds a null value.
        return literal == null ? "" : literal;
    }

    /**
     * 根据ID简单删除
     *
     * @param database
     * @param tableName
     * @param id
     */
    public static boolean simpleDeleteById(SQLiteDatabase database, String tableName, int id) {
        if (tableName != null && !tableName.isEmpty()) {
            // The return value only reports that a table name was given, not whether a row with
            // that id existed.
            database.execSQL("DELETE FROM " + tableName + " WHERE id = " + id + ";");
            return true;
        }
        return false;
    }

    /**
     * 查询最后插入的行ID
     *
     * @param database
     * @param tableName
     * @return
     */
    public static int simpleQueryLastInsert(SQLiteDatabase database, String tableName) {
        Cursor cursor = null;
        int id = 0;
        // last_insert_rowid() belongs to the connection, not the table, so the value is the rowid
        // of the latest insert into any table on this connection. The FROM clause only makes the
        // result empty, and so 0, when tableName has no rows.
        cursor = database
                .rawQuery("SELECT last_insert_rowid() FROM " + tableName + " LIMIT 1;", null);
        int keyIndex = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    id = cursor.getInt(keyIndex);
                }
            }
            cursor.close();
        }
        return id;
    }
}

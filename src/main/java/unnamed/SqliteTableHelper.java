package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.acceptance.datacommon.database.commonbean.TableBean;

import java.util.ArrayList;
import java.util.List;

public final class SqliteTableHelper {
    /**
     * Adds the bean's columns to an existing table while keeping its rows; it does nothing for a
     * null bean, a bean with no columns or a missing name. The bean is changed in place, gaining
     * every column of the renamed table, so bean {score} on a table with id and name creates
     * score, id and name but copies only id and name.
     */
    public static void rebuildTable(SQLiteDatabase database, TableBean tableBean) {
        if (tableBean == null) {
            return;
        }

        if (tableBean.isEmpty()) {
            return;
        }

        if (tableBean.getTableName() == null || tableBean.getTableName().isEmpty()) {
            return;
        }

        String originalTableName = tableBean.getTableName();

        // 1. Rename original table
        String newTableName = originalTableName + "_temp";
        // Renaming first frees the original name for the new table, and the _temp table holds the
        // data until it is copied back.
        String sql = "ALTER TABLE " + originalTableName + " RENAME TO " + newTableName + ";";
        database.execSQL(sql);

        List<String> columnsList = new ArrayList<>();

        // 2. Configure the new table tableBean data
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("PRAGMA table_info(" + newTableName + ");", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    columnsList.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    tableBean.add(cursor.getString(cursor.getColumnIndexOrThrow("name")),
                            cursor.getString(cursor.getColumnIndexOrThrow("type")),
                            cursor.getString(cursor.getColumnIndexOrThrow("dflt_value")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) == 1,
                            cursor.getInt(cursor.getColumnIndexOrThrow("pk")) == 1);
                }
            }
        } catch (Exception e) {
            // A failure here is only logged; the later steps still run with the columns read so
            // far.
            FileLogger.getInstance().log("error", "Exception addColumn");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // 3. Create table again
        createTable(database, tableBean);

        // 4. Use INSERT INTO SELECT method to migrate data from original table to new table
        StringBuilder columns = new StringBuilder();
        // Only the old columns are listed, backtick-quoted and comma-separated, e.g. `id`,`name`,
        // so each copied row fills just those columns.
        for (int i = 0; i < columnsList.size(); i++) {
            if (i > 0) {
                columns.append(",");
            }
            columns.append("`").append(columnsList.get(i)).append("`");
        }
        database.execSQL("INSERT INTO " + originalTableName + "(" + columns + ") SELECT " + columns + " FROM " + newTableName + ";");
        // 5. Delete the original table
        database.execSQL("DROP TABLE " + newTableName + ";");
    }

    /**
     * Exact, case-sensitive name match against the bean's columns; false when TableBean.isEmpty
     * reports the bean empty.
     */
    private static boolean containsColumn(String columnName, TableBean tableBean) {
        if (TableBean.isEmpty(tableBean)) {
            return false;
        }

        int size = tableBean.size();

        for (int i = 0; i < size; i++) {
            if (columnName.equals(tableBean.get(i).getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds and runs one CREATE TABLE statement, skipping a null bean, a missing name or no
     * columns. Each column becomes `name` type plus optional DEFAULT, NOT NULL and PRIMARY KEY,
     * e.g. `id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT. The statement fails if the name is
     * already taken, so callers rename first.
     */
    public static void createTable(SQLiteDatabase database, TableBean tableBean) {
        if (tableBean == null) {
            return;
        }

        if (tableBean.getTableName() == null || tableBean.getTableName().isEmpty()) {
            return;
        }

        if (tableBean.isEmpty()) {
            return;
        }

        StringBuilder tableBeanByName = new StringBuilder("CREATE TABLE `" + tableBean.getTableName() + "` (");

        // Set after the first column is written, so a comma goes before every later column.
        boolean isFirst = false;
        for (int i = 0; i < tableBean.size(); i++) {
            if (isFirst) {
                tableBeanByName.append(",");
            }

            tableBeanByName.append("`").append(tableBean.get(i).getName()).append("` ").append(tableBean.get(i).getType()).append(" ");

            if (tableBean.get(i).getDefaultValue() != null && !tableBean.get(i).getDefaultValue().isEmpty()) {
                tableBeanByName.append("DEFAULT ").append(tableBean.get(i).getDefaultValue()).append(" ");
            }

            if (tableBean.get(i).isNotNull()) {
                tableBeanByName.append("NOT NULL ");
            }

            if (tableBean.get(i).isPrimaryKey()) {
                tableBeanByName.append("PRIMARY KEY ");
                // SQLite accepts AUTOINCREMENT only on an INTEGER PRIMARY KEY, so other key types
                // get just PRIMARY KEY.
                if ("INTEGER".equalsIgnoreCase(tableBean.get(i).getType())) {
                    tableBeanByName.append("AUTOINCREMENT ");
                }
            }

            isFirst = true;
        }
        tableBeanByName.append(");");
        database.execSQL(tableBeanByName.toString());
    }

    /**
     * Removes the bean's columns from its table: the bean lists what to delete, and
     * copyColumnsExcept collects every other column of the renamed table into a fresh bean that
     * serves as both the new schema and the copy's column list.
     */
    public static void dropColumn(SQLiteDatabase database, TableBean tableBean) {
        if (TableBean.isEmpty(tableBean)) {
            return;
        }

        TableBean newTableBean = new TableBean(tableBean.getTableName());

        // 1. Rename the original table
        String originalName = tableBean.getTableName() + "_temp";
        String sql = "ALTER TABLE " + tableBean.getTableName() + " RENAME TO " + originalName + ";";
        database.execSQL(sql);

        copyColumnsExcept(database, tableBean, newTableBean, originalName);

        // 2. Create a new table
        createTable(database, newTableBean);

        // 3. Migrate data from the original table to the new table. The new table retains all columns other than the column to be deleted.
        // Use INSERT INTO SELECT method to migrate data
        StringBuilder newColumns = new StringBuilder();
        boolean isFirst = false;
        // Names are joined here without backticks, e.g. id,name.
        for (int i = 0; i < newTableBean.size(); i++) {
            if (isFirst) {
                newColumns.append(",");
            }

            newColumns.append(newTableBean.get(i).getName());

            isFirst = true;
        }

        String insertSql = "INSERT INTO " + tableBean.getTableName() + "(" + newColumns + ") SELECT " + newColumns + " FROM " + originalName + ";";

        database.execSQL(insertSql);

        // 4. Delete the temporary table (original table)
        database.execSQL("DROP TABLE " + originalName + ";");
    }

    /**
     * Adds to newTableBean each column of the renamed table whose name is not in tableBean; a read
     * failure is logged and keeps whatever was added before it.
     */
    private static void copyColumnsExcept(SQLiteDatabase database, TableBean tableBean, TableBean newTableBean, String originalName) {
        Cursor cursor = null;

        try {
            cursor = database.rawQuery("PRAGMA table_info(" + originalName + ");", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (!containsColumn(cursor.getString(cursor.getColumnIndexOrThrow("name")), tableBean)) {
                        newTableBean.add(cursor.getString(cursor.getColumnIndexOrThrow("name")),
                                cursor.getString(cursor.getColumnIndexOrThrow("type")),
                                cursor.getString(cursor.getColumnIndexOrThrow("dflt_value")),
                                cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) == 1,
                                cursor.getInt(cursor.getColumnIndexOrThrow("pk")) == 1);
                    }
                }
            }
        } catch (Exception e) {
            FileLogger.getInstance().log("error", "Exception dropColumn");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Checks only the bean's first column. LIMIT 0 returns no rows but still exposes column names,
     * so getColumnIndex gives -1 when that column is absent.
     */
    public static boolean hasColumn(SQLiteDatabase database, TableBean tableBean) {
        if (TableBean.isEmpty(tableBean)) {
            return false;
        }

        Cursor cursor = database.rawQuery("SELECT * FROM " + tableBean.getTableName() + " LIMIT 0", null);
        boolean hasColumn = false;
        if (cursor != null) {
            if (cursor.getColumnIndex(tableBean.get(0).getName()) != -1) {
                hasColumn = true;
            }
            cursor.close();
        }
        return hasColumn;
    }

    /**
     * Both beans must hold exactly one column, or nothing happens. The new column is added to
     * newTable; for each oldTable row whose old value v is above zero, newTable row v gets that
     * row's id; then the old column is dropped. E.g. old row id 5 with value 9 sets the new column
     * to 5 in newTable row 9.
     */
    public static void migrateColumnData(SQLiteDatabase database, TableBean oldTable, TableBean newTable) {
        if (TableBean.isEmpty(oldTable) || TableBean.isEmpty(newTable)) {
            return;
        }

        if (oldTable.size() != 1 || newTable.size() != 1) {
            return;
        }

        // 1. Rebuild the new table structure
        rebuildTable(database, newTable);

        // 2. Query the original table data
        Cursor cursor = database.rawQuery("SELECT id," + oldTable.get(0).getName() + " FROM " + oldTable.getTableName(), null);
        if (cursor != null) {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int oldColumnIndex = cursor.getColumnIndexOrThrow(oldTable.get(0).getName());
            // 3. For each row with a positive old column value, write this row's id into the new column
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idIndex);
                int oldValue = cursor.getInt(oldColumnIndex);
                if (oldValue > 0) {
                    // The old column value is the id of the row to update in the new table
                    SQLiteStatement updateStatement = database.compileStatement("UPDATE " + newTable.getTableName() + " SET " + newTable.get(0).getName() + " = ? WHERE id = ?;");
                    try {
                        updateStatement.bindLong(1, id);
                        updateStatement.bindLong(2, oldValue);
                        updateStatement.execute();
                    } finally {
                        updateStatement.close();
                    }
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // 4. Drop the old column
        dropColumn(database, oldTable);
    }

    /**
     * The condition is appended as raw WHERE text when non-empty; the first column of each row is
     * read as an int, and no rows give an empty list.
     */
    public static List<Integer> queryIntList(SQLiteDatabase database, String tableName, String columnName, String condition) {
        String sql = "SELECT " + columnName + " FROM " + tableName;
        if (condition != null && !condition.isEmpty()) {
            sql += " WHERE " + condition;
        }

        Cursor cursor = database.rawQuery(sql + ";", null);
        List<Integer> list = new ArrayList<>(16);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(cursor.getInt(0));
            }
            cursor.close();
        }

        return list;
    }

    public static int getLastInsertId(SQLiteDatabase database, String tableName) {
        // last_insert_rowid() belongs to the connection, not the named table; the FROM clause
        // yields one row when the table has rows, and an empty table leaves the result 0.
        Cursor cursor = database.rawQuery("SELECT last_insert_rowid() FROM " + tableName + " LIMIT 1;", null);
        int id = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    id = cursor.getInt(0);
                }
            }
            cursor.close();
        }
        return id;
    }
}

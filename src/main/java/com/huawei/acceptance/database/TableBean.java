/*
 * Holds a table name plus an ordered list of DatabaseBean column definitions. Each add overload
 * fills one more option with a default and passes the call on, ending in the five-argument form
 * that builds the bean.
 */
package com.huawei.acceptance.database;

import java.util.ArrayList;

public class TableBean extends ArrayList<DatabaseBean> {
    private String tableName;

    public TableBean(String name) {
        tableName = name;
    }

    public boolean add(String row) {
        return add(row, "");
    }

    public boolean add(String row, String type) {
        return add(row, type, "");
    }

    public boolean add(String row, String type, String defaultValue) {
        return add(row, type, defaultValue, false);
    }

    public boolean add(String row, String type, String defaultValue, boolean notNull) {
        return add(row, type, defaultValue, notNull, false);
    }

    /**
     * By this point add(row) alone has supplied an empty type and default value, with notNull and
     * unique both false.
     */
    public boolean add(String row, String type, String defaultValue, boolean notNull,
                       boolean unique) {
        DatabaseBean bean = new DatabaseBean(row, type, defaultValue, notNull, unique);
        return add(bean);
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * True for null, for a table with no columns, or for a missing or empty name, so callers can
     * check both parts in one call.
     */
    public static boolean isEmpty(TableBean bean) {
        return bean == null || bean.isEmpty() || bean.getTableName() == null
                || bean.getTableName().isEmpty();
    }
}

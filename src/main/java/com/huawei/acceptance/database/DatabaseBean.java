/*
 * Holds one column's definition: name, SQL type, default, NOT NULL flag and primary-key flag, with
 * getters matching what DBHelperUtil.createTable reads from each column entry. The shorter
 * constructors chain to the five-argument one with an empty default and both flags false. That
 * constructor stores the default wrapped in single quotes, so it can go straight into SQL. The
 * setters store values as given.
 */
package com.huawei.acceptance.database;

public class DatabaseBean {
    // 字段名

    private String columnName;

    // 字段类型
    private String columnType;

    // 默认值（目前取值只有文本）
    private String defaultValue = "";

    // 是否非空
    private boolean notNull = false;

    // 是否为主键
    private boolean pk = false;

    public DatabaseBean(String columnName, String columnType) {
        this(columnName, columnType, "");
    }

    public DatabaseBean(String columnName, String columnType, String defaultValue) {
        this(columnName, columnType, defaultValue, false);
    }

    public DatabaseBean(String columnName, String columnType, String defaultValue,
                        boolean notNull) {
        this(columnName, columnType, defaultValue, notNull, false);
    }

    public DatabaseBean(String columnName, String columnType, String defaultValue, boolean notNull,
                        boolean pk) {
        super();
        this.columnName = columnName;
        this.columnType = columnType;
        this.defaultValue = defaultValue;
        // null is treated like an empty default, so the quoting below never sees null.
        if (this.defaultValue == null) {
            this.defaultValue = "";
        }
        // One pair of surrounding quotes, as table_info reports them, is stripped before
        // requoting. "abc" and "'abc'" both become "'abc'", and null, "" and "''" become "''".
        if (this.defaultValue.length() >= 2 && this.defaultValue.charAt(0) == '\''
                && this.defaultValue.charAt(this.defaultValue.length() - 1) == '\'') {
            this.defaultValue = this.defaultValue
                    .substring(1, this.defaultValue.length() - 1);
        }
        // Every default, numeric ones included, is stored as quoted text, so a table_info value of
        // 0 becomes '0'. Since even an empty default becomes '' here, createTable writes DEFAULT
        // '' for such a column.
        this.defaultValue = "'" + this.defaultValue + "'";
        this.notNull = notNull;
        this.pk = pk;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Stored as given. Unlike the constructor, this adds no quotes, so the caller must pass an SQL
     * literal.
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    public boolean isPk() {
        return pk;
    }

    public void setPk(boolean pk) {
        this.pk = pk;
    }
}

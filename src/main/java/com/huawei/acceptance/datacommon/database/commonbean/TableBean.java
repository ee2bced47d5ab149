package com.huawei.acceptance.datacommon.database.commonbean;

import java.util.ArrayList;

import unnamed.TableCondition;

/**
 * 表关键内容实体类，此类直接把表关键内容带入，无需另外填写其他获取关键字段的方法
 */
public class TableBean extends ArrayList<TableCondition> {
    /**
     * 添加表格的内容
     *
     * @param key key值
     * @return 是否添加成功
     */
    public boolean add(String key) {
        // A key on its own is stored with an empty value, an empty operateWord, and both flags
        // false.
        return add(key, "");
    }

    /**
     * 添加表格的内容
     *
     * @param key   key值
     * @param value value值
     * @return 是否添加成功
     */
    public boolean add(String key, String value) {
        return add(key, value, "");
    }

    /**
     * 添加表格的内容
     *
     * @param key         key值
     * @param value       value值
     * @param operateWord 操作单词
     * @return 是否添加成功
     */
    public boolean add(String key, String value, String operateWord) {
        return add(key, value, operateWord, false);
    }

    /**
     * 添加表格的内容
     *
     * @param key            key值
     * @param value          value值
     * @param operateWord    操作单词
     * @param isPure        是否是无参数类型的判断
     * @return 是否添加成功
     */
    public boolean add(String key, String value, String operateWord, boolean isPure) {
        return add(key, value, operateWord, isPure, false);
    }

    /**
     * Every add overload ends here. Each call appends a new TableCondition through ArrayList.add,
     * so repeated keys are kept, and the result is always true.
     */
    public boolean add(String key, String value, String operateWord, boolean isPure, boolean isLike) {
        return add(new TableCondition(key, value, operateWord, isPure, isLike));
    }

    private String tableName;

    /**
     * tableName may be null here. isEmpty then treats the bean as empty whatever conditions it
     * holds.
     */
    public TableBean(String tableName) {
        this.tableName = tableName;
    }

    /**
     * 判断传入的对象是否为空
     *
     * @param tableBean TableBean对象
     * @return 是否为空
     */
    public static boolean isEmpty(TableBean tableBean) {
        // This accepts null. A bean counts as empty if it has no conditions, or if its table name
        // is null or empty.
        return tableBean == null || tableBean.isEmpty() || tableBean.getTableName() == null
                || tableBean.getTableName().isEmpty();
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}

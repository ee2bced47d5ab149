package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.table.DatabaseTable;

/**
 * Intersection厂商对象类
 */
@DatabaseTable(tableName = "FactoryInfoIntersection")
public class FactoryInfoIntersection extends FactoryInfo {
}

package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.table.DatabaseTable;

/**
 * Apple厂商对象类
 */
@DatabaseTable(tableName = "FactoryInfoApple")
public class FactoryInfoApple extends FactoryInfo {
}

/*
 * Maps the TokenBean table through ORMLite: each row holds one token string and an id the database
 * assigns on insert.
 */
package com.huawei.acceptance.datacommon.database.bean.common;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A sign-in token kept by the app.
 */
@DatabaseTable(tableName = "TokenBean")
public class TokenBean {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "token")
    private String token;
}

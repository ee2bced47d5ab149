/*
 * Maps one row of the CustomCommand table through ORMLite: a title, its content text, and two
 * integers, type and contentNum, that the class stores without checking. The database assigns the
 * id on insert.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A command the user saved for the BLE and terminal consoles.
 */
@DatabaseTable(tableName = "CustomCommand")
public class CustomCommand {
    /**
     * ORMLite writes the generated key back into this field when the row is created; the class has
     * no accessor for it.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "content")
    private String content;

    @DatabaseField(columnName = "type")
    private int type;

    @DatabaseField(columnName = "contentNum")
    private int contentNum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getContentNum() {
        return contentNum;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }
}

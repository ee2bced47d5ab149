package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One dial test project; its test addresses (DialTestAddressTitle) refer to it. checked is the
 * selection state in the history list and is not stored.
 */
@DatabaseTable(tableName = "DialTestInfoTitle")
public class DialTestInfoTitle implements Serializable {
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    @DatabaseField(columnName = "project_name")
    private String projectName;

    @DatabaseField(columnName = "time")
    private String time;

    private boolean checked;

    public int getId() {
        return id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

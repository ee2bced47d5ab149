/*
 * Describes one user-defined switch entry as a row of the ORMLite table ScreeningSw. The columns
 * are the generated id, deviceName, the text field manage, the ints appDeployment and noise, and
 * the ints e, o10, e10 and o100. Only those four ints also carry a From/To pair, and these pairs
 * have no annotation. So the bounds exist only on the object and read as 0 on a row loaded from
 * the table.
 */
package com.huawei.acceptance.datacommon.database.bean.screen;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 选型信息自定义三层交换机
 */
@DatabaseTable(tableName = "ScreeningSw")
public class ScreeningSw {
    /**
     * The database assigns this key on create and ORMLite copies it back. A new object holds 0.
     */
    @DatabaseField(columnName = "id",generatedId = true)
    private int id;
    @DatabaseField(columnName = "deviceName")
    private String deviceName;
    @DatabaseField(columnName = "appDeployment")
    private int appDeployment;
    /**
     * manage is the only setting stored as text; the other non-name columns are ints.
     */
    @DatabaseField(columnName = "manage")
    private String manage;
    @DatabaseField(columnName = "e")
    private int e;
    @DatabaseField(columnName = "o10")
    private int o10;
    @DatabaseField(columnName = "e10")
    private int e10;
    @DatabaseField(columnName = "o100")
    private int o100;
    @DatabaseField(columnName = "noise")
    private int noise;

    /**
     * eFrom through o100To are not columns. appDeployment and noise have no bound fields at all.
     */
    private int eFrom;

    private int eTo;

    private int o10From;

    private int o10To;

    private int e10From;

    private int e10To;

    private int o100From;

    private int o100To;

    public int getAppDeployment() {
        return appDeployment;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getE() {
        return e;
    }

    public int getE10() {
        return e10;
    }

    public int getE10From() {
        return e10From;
    }

    public int getE10To() {
        return e10To;
    }

    public int getId() {
        return id;
    }

    public String getManage() {
        return manage;
    }

    public int getNoise() {
        return noise;
    }

    public int getO10() {
        return o10;
    }

    public int getO100() {
        return o100;
    }

    public int getO100From() {
        return o100From;
    }

    public int getO100To() {
        return o100To;
    }

    public int getO10From() {
        return o10From;
    }

    public int getO10To() {
        return o10To;
    }

    /**
     * The accessors keep the lower-case e of the field name, as geteFrom and seteFrom rather than
     * getEFrom, so callers must use this exact spelling.
     */
    public int geteFrom() {
        return eFrom;
    }

    public int geteTo() {
        return eTo;
    }

    public void setAppDeployment(int appDeployment) {
        this.appDeployment = appDeployment;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setE(int e) {
        this.e = e;
    }

    public void setE10(int e10) {
        this.e10 = e10;
    }

    public void setE10From(int e10From) {
        this.e10From = e10From;
    }

    public void setE10To(int e10To) {
        this.e10To = e10To;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setManage(String manage) {
        this.manage = manage;
    }

    public void setNoise(int noise) {
        this.noise = noise;
    }

    public void setO10(int o10) {
        this.o10 = o10;
    }

    public void setO100(int o100) {
        this.o100 = o100;
    }

    public void setO100From(int o100From) {
        this.o100From = o100From;
    }

    public void setO100To(int o100To) {
        this.o100To = o100To;
    }

    public void setO10From(int o10From) {
        this.o10From = o10From;
    }

    public void setO10To(int o10To) {
        this.o10To = o10To;
    }

    public void seteFrom(int eFrom) {
        this.eFrom = eFrom;
    }

    public void seteTo(int eTo) {
        this.eTo = eTo;
    }
}

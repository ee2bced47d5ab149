/*
 * Represents one AP row in a selection list for information collection: its id and name, whether
 * the row is checked, and whether the AP is the leader AP. Both flags start false.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

public class InfoCollectionBean {
    /**
     * ap id
     */
    private int apId;
    /**
     * check 是否选中 true:选中 false:未选中
     */
    private boolean check;
    /**
     * ap 名称
     */
    private String apName;
    /**
     * 是否是leader ap
     */
    private boolean master;

    public int getApId() {
        return apId;
    }

    public String getApName() {
        return apName;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isMaster() {
        return master;
    }

    public void setApId(int apId) {
        this.apId = apId;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    /**
     * Affects only this instance; nothing here limits how many rows are checked.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }
}

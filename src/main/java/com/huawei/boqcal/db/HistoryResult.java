/*
 * Maps one row of the boq_history table for ORMLite, which builds each loaded plan through the
 * class's implicit no-argument constructor and then fills the annotated fields, so any constructor
 * with parameters has to sit beside a no-argument one. Every annotated field except the generated
 * id is a text column. DatabaseManager creates the table from this class and inserts, lists,
 * counts and deletes its objects. The id gives the history its order, and the selected flag lives
 * only in memory for the history list.
 */
package com.huawei.boqcal.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One plan of the BOQ calculator kept in its history: the scenario and inputs, and the devices,
 * counts, cables and power the plan needs. All values are kept as the screens show them.
 */
@DatabaseTable(tableName = "boq_history")
public class HistoryResult {
    /**
     * ORMLite assigns this when DatabaseManager.insert creates the row, so a plan that has not
     * been saved yet holds 0. queryAll sorts on it in ascending order, deleteOldest removes the
     * lowest, and queryMaxId reads the highest, so the history's order comes from this column
     * alone and not from opratetime.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    /**
     * Column names are fixed by these annotations. The table is made by
     * TableUtils.createTableIfNotExists, which does nothing when the table already exists, so
     * renaming a column or adding a field here leaves a table made by an earlier install as it
     * was.
     */
    @DatabaseField(columnName = "scene")
    private String scene;

    @DatabaseField(columnName = "opratetime")
    private String opratetime;

    @DatabaseField(columnName = "area")
    private String area;

    @DatabaseField(columnName = "roomnumber")
    private String roomnumber;

    /**
     * Counts like this one are stored as text, so SQL ordering or MAX on such a column compares
     * strings: "10" sorts before "9".
     */
    @DatabaseField(columnName = "terminalcount")
    private String terminalcount;

    @DatabaseField(columnName = "bandwidth")
    private String bandwidth;

    @DatabaseField(columnName = "protoltype")
    private String protoltype;

    @DatabaseField(columnName = "portaltype")
    private String portaltype;

    @DatabaseField(columnName = "concurrency")
    private String concurrency;

    @DatabaseField(columnName = "floornb")
    private String floornb;

    @DatabaseField(columnName = "floorroomnb")
    private String floorroomnb;

    @DatabaseField(columnName = "adtype")
    private String adtype;

    @DatabaseField(columnName = "adcount")
    private String adcount;

    @DatabaseField(columnName = "antenna24type")
    private String antenna24type;

    @DatabaseField(columnName = "antenna24count")
    private String antenna24count;

    @DatabaseField(columnName = "antenna5type")
    private String antenna5type;

    @DatabaseField(columnName = "antenna5count")
    private String antenna5count;

    @DatabaseField(columnName = "envmessage")
    private String envmessage;

    @DatabaseField(columnName = "locaccuracy")
    private String locaccuracy;

    @DatabaseField(columnName = "aptype")
    private String aptype;

    @DatabaseField(columnName = "apcount")
    private String apcount;

    @DatabaseField(columnName = "switchtype")
    private String switchtype;

    @DatabaseField(columnName = "switchcount")
    private String switchcount;

    @DatabaseField(columnName = "actype")
    private String actype;

    @DatabaseField(columnName = "account")
    private String account;

    @DatabaseField(columnName = "cable")
    private String cable;

    @DatabaseField(columnName = "load")
    private String load;

    /**
     * Whether the plan is chosen in the history list; not kept.
     */
    private boolean selected;

    /**
     * DatabaseManager.delete removes by this value, so it has to be the id the row was saved
     * under.
     */
    public int getId() {
        return id;
    }

    /**
     * Changing this on a loaded plan makes a later DatabaseManager.delete act on whichever row has
     * the new id.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Every plan ORMLite loads starts unselected, because no column backs this flag. A selection
     * lasts only as long as the object that holds it.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getOpratetime() {
        return opratetime;
    }

    public void setOpratetime(String opratetime) {
        this.opratetime = opratetime;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public String getTerminalcount() {
        return terminalcount;
    }

    public void setTerminalcount(String terminalcount) {
        this.terminalcount = terminalcount;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public String getProtoltype() {
        return protoltype;
    }

    public void setProtoltype(String protoltype) {
        this.protoltype = protoltype;
    }

    public String getPortaltype() {
        return portaltype;
    }

    public void setPortaltype(String portaltype) {
        this.portaltype = portaltype;
    }

    public String getConcurrency() {
        return concurrency;
    }

    public void setConcurrency(String concurrency) {
        this.concurrency = concurrency;
    }

    public String getFloornb() {
        return floornb;
    }

    public void setFloornb(String floornb) {
        this.floornb = floornb;
    }

    public String getFloorroomnb() {
        return floorroomnb;
    }

    public void setFloorroomnb(String floorroomnb) {
        this.floorroomnb = floorroomnb;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getAdcount() {
        return adcount;
    }

    public void setAdcount(String adcount) {
        this.adcount = adcount;
    }

    public String getAntenna24type() {
        return antenna24type;
    }

    public void setAntenna24type(String antenna24type) {
        this.antenna24type = antenna24type;
    }

    public String getAntenna24count() {
        return antenna24count;
    }

    public void setAntenna24count(String antenna24count) {
        this.antenna24count = antenna24count;
    }

    public String getAntenna5type() {
        return antenna5type;
    }

    public void setAntenna5type(String antenna5type) {
        this.antenna5type = antenna5type;
    }

    public String getAntenna5count() {
        return antenna5count;
    }

    public void setAntenna5count(String antenna5count) {
        this.antenna5count = antenna5count;
    }

    public String getEnvmessage() {
        return envmessage;
    }

    public void setEnvmessage(String envmessage) {
        this.envmessage = envmessage;
    }

    public String getLocaccuracy() {
        return locaccuracy;
    }

    public void setLocaccuracy(String locaccuracy) {
        this.locaccuracy = locaccuracy;
    }

    public String getAptype() {
        return aptype;
    }

    public void setAptype(String aptype) {
        this.aptype = aptype;
    }

    public String getApcount() {
        return apcount;
    }

    public void setApcount(String apcount) {
        this.apcount = apcount;
    }

    public String getSwitchtype() {
        return switchtype;
    }

    public void setSwitchtype(String switchtype) {
        this.switchtype = switchtype;
    }

    public String getSwitchcount() {
        return switchcount;
    }

    public void setSwitchcount(String switchcount) {
        this.switchcount = switchcount;
    }

    public String getActype() {
        return actype;
    }

    public void setActype(String actype) {
        this.actype = actype;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCable() {
        return cable;
    }

    public void setCable(String cable) {
        this.cable = cable;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }
}

/*
 * Stores one boolean flag per monitor item as a row of the ORMLite table WifiMonitorChecked. The
 * items are signal, same and adjacent frequency, ping, internet, web connect, AP relate, safety,
 * VMOS and roam. The accessors only read and write these flags. Both JSON hooks return their input
 * unchanged because no field needs rewriting, and fileName returns a fixed name.
 */
package com.huawei.acceptance.moduleu.wifimonitor.bean.db;

import com.huawei.acceptance.util.json.JsonConvertible;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONObject;

@DatabaseTable(tableName = "WifiMonitorChecked")
public class WifiMonitorChecked implements JsonConvertible,Serializable {

    /**
     * The key is generated by ORMLite on create and written back into this field.
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;
    
    /**
     * Every flag is a primitive boolean, so a new instance saves false for any flag that was never
     * set, whatever canBeNull declares for the column.
     */
    @DatabaseField(canBeNull = false, columnName = "signal")
    private boolean signal;
    
    @DatabaseField(canBeNull = false, columnName = "sameFre")
    private boolean sameFre;
    
    @DatabaseField(canBeNull = false, columnName = "adjustFre")
    private boolean adjustFre;
    
    @DatabaseField(canBeNull = false, columnName = "ping")
    private boolean ping;
    
    @DatabaseField(canBeNull = false, columnName = "internet")
    private boolean internet;
    
    @DatabaseField(canBeNull = false, columnName = "webConnect")
    private boolean webConnect;
    
    @DatabaseField(canBeNull = false, columnName = "apRelate")
    private boolean apRelate;
    
    @DatabaseField(canBeNull = false, columnName = "safety")
    private boolean safety;

    /**
     * Unlike the flags above, vmos and roam are declared nullable at the column level.
     */
    @DatabaseField(canBeNull = true, columnName = "vmos")
    private boolean vmos;

    @DatabaseField(canBeNull = true, columnName = "roam")
    private boolean roam;

    /**
     * The boolean accessors use get rather than is. ORMLite maps the fields themselves, so these
     * method names do not affect the columns.
     */
    public boolean getRoam() {
        return roam;
    }

    public void setRoam(boolean roam) {
        this.roam = roam;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean getSignal() {
        return signal;
    }
    
    public void setSignal(boolean signal) {
        this.signal = signal;
    }
    
    public boolean getSameFre() {
        return sameFre;
    }
    
    public void setSameFre(boolean sameFre) {
        this.sameFre = sameFre;
    }
    
    public boolean getAdjustFre() {
        return adjustFre;
    }
    
    public void setAdjustFre(boolean adjustFre) {
        this.adjustFre = adjustFre;
    }
    
    public boolean getPing() {
        return ping;
    }
    
    public void setPing(boolean ping) {
        this.ping = ping;
    }
    
    public boolean getInternet() {
        return internet;
    }
    
    public void setInternet(boolean internet) {
        this.internet = internet;
    }
    
    public boolean getWebConnect() {
        return webConnect;
    }
    
    public void setWebConnect(boolean webConnect) {
        this.webConnect = webConnect;
    }
    
    public boolean getApRelate() {
        return apRelate;
    }
    
    public void setApRelate(boolean apRelate) {
        this.apRelate = apRelate;
    }
    
    public boolean getSafety() {
        return safety;
    }
    
    public void setSafety(boolean safety) {
        this.safety = safety;
    }

    public boolean getVmos() {
        return vmos;
    }

    public void setVmos(boolean vmos) {
        this.vmos = vmos;
    }

    /**
     * No field here needs special handling, so this hook returns the object it receives unchanged.
     */
    @Override
    public JSONObject convertJSON(JSONObject json) {
        return json;
    }
    
    @Override
    public JSONObject restoreJSON(JSONObject json, int version) {
        return json;
    }

    @Override
    public String fileName() {
        // This is the fixed name for this type, built from the table name plus .txt.
        return "WifiMonitorChecked.txt";
    }
}

/*
 * Holds one ping check result for a monitoring run as an ORMLite row in the WifiMonitorPing table,
 * linked to a WifiMonitorTitle through the title_id column. It records a gateway block and three
 * ping blocks: one with no suffix, one ending in Another and one ending in Other. It also keeps
 * three Result fields. Addresses and timings are kept as strings and scores as ints. convertJSON
 * and restoreJSON mirror each other: convertJSON passes each misspelled Scroe score key with its
 * Score spelling, and restoreJSON passes the same pairs in reverse order. The two methods must
 * therefore be changed together whenever a score field is added or renamed.
 */
package com.huawei.acceptance.datacommon.database.wifibean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldUtils;

/**
 * The table name matches the prefix returned by fileName. ORMLite builds the columns from the
 * annotated fields below, and a field with no columnName uses its Java name as the column name.
 */
@DatabaseTable(tableName = "WifiMonitorPing")
public class WifiMonitorPing implements Serializable {

    /**
     * Because of generatedId, the database assigns the key when the row is created. A newly built
     * object holds the Java default 0 until then.
     */
    @DatabaseField(generatedId = true, columnName = "id", canBeNull = true)
    private int id;

    /**
     * As a foreign field, only the title's id is written to title_id. On a query, the returned
     * WifiMonitorTitle normally carries just that id unless it is refreshed.
     */
    @DatabaseField(foreign = true, columnName = "title_id", canBeNull = true)
    private WifiMonitorTitle wifiMonitorTitle;

    /**
     * This primitive boolean maps to a non-null column, so a record whose flag was never set
     * stores false rather than null.
     */
    @DatabaseField(columnName = "gatewaySuccess", canBeNull = false)
    private boolean gatewaySuccess;

    /**
     * The gateway address and averages are text, so any arithmetic on them needs parsing by the
     * caller.
     */
    @DatabaseField(columnName = "gatewayAdd", canBeNull = true)
    private String gatewayAdd;

    @DatabaseField(columnName = "gatewayAvg", canBeNull = true)
    private String gatewayAvg;

    @DatabaseField(columnName = "gatewayLostAvg", canBeNull = true)
    private String gatewayLostAvg;

    /**
     * The misspelling Scroe appears in both the Java name and the column name. Only the JSON
     * methods below use the Score spelling, so renaming the field, the column or a JSON key on its
     * own breaks the pairing.
     */
    @DatabaseField(columnName = "gatewayScroe", canBeNull = true)
    private int gatewayScroe;

    @DatabaseField(columnName = "gatewayLostScroe", canBeNull = true)
    private int gatewayLostScroe;

    /**
     * This is the block with no suffix. Besides the fields it shares with the Another and Other
     * blocks, it also carries pingGatewayMax and pingGatewayMin.
     */
    @DatabaseField(columnName = "pingSuccess", canBeNull = false)
    private boolean pingSuccess;

    @DatabaseField(columnName = "pingAdd", canBeNull = true)
    private String pingAdd;

    @DatabaseField(columnName = "pingAvg", canBeNull = true)
    private String pingAvg;

    @DatabaseField(columnName = "pingMax", canBeNull = true)
    private String pingMax;

    @DatabaseField(columnName = "pingMin", canBeNull = true)
    private String pingMin;

    @DatabaseField(columnName = "pingScroe", canBeNull = true)
    private int pingScroe;

    @DatabaseField(columnName = "pingLostAvg", canBeNull = true)
    private String pingLostAvg;

    @DatabaseField(columnName = "pingLostScroe", canBeNull = true)
    private int pingLostScroe;

    @DatabaseField(columnName = "pingGatewayMax", canBeNull = true)
    private String pingGatewayMax;

    @DatabaseField(columnName = "pingGatewayMin", canBeNull = true)
    private String pingGatewayMin;

    /**
     * No canBeNull is given here, so ORMLite's default applies. A primitive boolean still always
     * writes true or false, never null.
     */
    @DatabaseField(columnName = "pingSuccessAnother")
    private boolean pingSuccessAnother;

    @DatabaseField(columnName = "pingAddAnother", canBeNull = true)
    private String pingAddAnother;

    @DatabaseField(columnName = "pingAvgAnother", canBeNull = true)
    private String pingAvgAnother;

    @DatabaseField(columnName = "pingMaxAnother", canBeNull = true)
    private String pingMaxAnother;

    @DatabaseField(columnName = "pingMinAnother", canBeNull = true)
    private String pingMinAnother;

    @DatabaseField(columnName = "pingScroeAnother", canBeNull = true)
    private int pingScroeAnother;

    @DatabaseField(columnName = "pingLostAvgAnother", canBeNull = true)
    private String pingLostAvgAnother;

    @DatabaseField(columnName = "pingLostScroeAnother", canBeNull = true)
    private int pingLostScroeAnother;

    /**
     * The Other block repeats the Another layout field for field. The two Result ints declared
     * among its fields are separate columns, because ORMLite matches columns by name, not by
     * declaration order.
     */
    @DatabaseField(columnName = "pingSuccessOther")
    private boolean pingSuccessOther;

    @DatabaseField(columnName = "pingAddOther", canBeNull = true)
    private String pingAddOther;

    @DatabaseField(columnName = "pingAvgOther", canBeNull = true)
    private String pingAvgOther;

    @DatabaseField(columnName = "pingMaxOther", canBeNull = true)
    private String pingMaxOther;

    @DatabaseField(columnName = "pingMinOther", canBeNull = true)
    private String pingMinOther;

    @DatabaseField(columnName = "pingScroeOther", canBeNull = true)
    private int pingScroeOther;

    @DatabaseField(columnName = "pingLostAvgOther", canBeNull = true)
    private String pingLostAvgOther;

    /**
     * With no columnName, this column is named pingLostScoreResult, as is pingScoreResult below.
     * Both already use the Score spelling, so neither JSON method passes them.
     */
    @DatabaseField(canBeNull = true)
    private int pingLostScoreResult;

    @DatabaseField(canBeNull = true)
    private int pingScoreResult;

    @DatabaseField(columnName = "pingLostScroeOther", canBeNull = true)
    private int pingLostScroeOther;

    @DatabaseField(columnName = "pingSuccessResult")
    private boolean pingSuccessResult;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }

    public boolean isGatewaySuccess() {
        return gatewaySuccess;
    }

    public void setGatewaySuccess(boolean gatewaySuccess) {
        this.gatewaySuccess = gatewaySuccess;
    }

    public String getGatewayAdd() {
        return gatewayAdd;
    }

    public void setGatewayAdd(String gatewayAdd) {
        this.gatewayAdd = gatewayAdd;
    }

    public String getGatewayAvg() {
        return gatewayAvg;
    }

    public void setGatewayAvg(String gatewayAvg) {
        this.gatewayAvg = gatewayAvg;
    }

    public String getGatewayLostAvg() {
        return gatewayLostAvg;
    }

    public void setGatewayLostAvg(String gatewayLostAvg) {
        this.gatewayLostAvg = gatewayLostAvg;
    }

    /**
     * The score getters return the stored int unchanged. JSON key renaming never touches these
     * Java names.
     */
    public int getGatewayScroe() {
        return gatewayScroe;
    }

    public void setGatewayScroe(int gatewayScroe) {
        this.gatewayScroe = gatewayScroe;
    }

    public int getGatewayLostScroe() {
        return gatewayLostScroe;
    }

    public void setGatewayLostScroe(int gatewayLostScroe) {
        this.gatewayLostScroe = gatewayLostScroe;
    }

    public boolean isPingSuccess() {
        return pingSuccess;
    }

    public void setPingSuccess(boolean pingSuccess) {
        this.pingSuccess = pingSuccess;
    }

    public String getPingAdd() {
        return pingAdd;
    }

    public void setPingAdd(String pingAdd) {
        this.pingAdd = pingAdd;
    }

    public String getPingAvg() {
        return pingAvg;
    }

    public void setPingAvg(String pingAvg) {
        this.pingAvg = pingAvg;
    }

    public String getPingMax() {
        return pingMax;
    }

    public void setPingMax(String pingMax) {
        this.pingMax = pingMax;
    }

    public String getPingMin() {
        return pingMin;
    }

    public void setPingMin(String pingMin) {
        this.pingMin = pingMin;
    }

    public int getPingScroe() {
        return pingScroe;
    }

    public void setPingScroe(int pingScroe) {
        this.pingScroe = pingScroe;
    }

    public String getPingLostAvg() {
        return pingLostAvg;
    }

    public void setPingLostAvg(String pingLostAvg) {
        this.pingLostAvg = pingLostAvg;
    }

    public int getPingLostScroe() {
        return pingLostScroe;
    }

    public void setPingLostScroe(int pingLostScroe) {
        this.pingLostScroe = pingLostScroe;
    }

    public String getPingGatewayMax() {
        return pingGatewayMax;
    }

    public void setPingGatewayMax(String pingGatewayMax) {
        this.pingGatewayMax = pingGatewayMax;
    }

    public String getPingGatewayMin() {
        return pingGatewayMin;
    }

    public void setPingGatewayMin(String pingGatewayMin) {
        this.pingGatewayMin = pingGatewayMin;
    }

    public boolean isPingSuccessAnother() {
        return pingSuccessAnother;
    }

    public void setPingSuccessAnother(boolean pingSuccessAnother) {
        this.pingSuccessAnother = pingSuccessAnother;
    }

    public String getPingAddAnother() {
        return pingAddAnother;
    }

    public void setPingAddAnother(String pingAddAnother) {
        this.pingAddAnother = pingAddAnother;
    }

    public String getPingAvgAnother() {
        return pingAvgAnother;
    }

    public void setPingAvgAnother(String pingAvgAnother) {
        this.pingAvgAnother = pingAvgAnother;
    }

    public String getPingMaxAnother() {
        return pingMaxAnother;
    }

    public void setPingMaxAnother(String pingMaxAnother) {
        this.pingMaxAnother = pingMaxAnother;
    }

    public String getPingMinAnother() {
        return pingMinAnother;
    }

    public void setPingMinAnother(String pingMinAnother) {
        this.pingMinAnother = pingMinAnother;
    }

    public int getPingScroeAnother() {
        return pingScroeAnother;
    }

    public void setPingScroeAnother(int pingScroeAnother) {
        this.pingScroeAnother = pingScroeAnother;
    }

    public String getPingLostAvgAnother() {
        return pingLostAvgAnother;
    }

    public void setPingLostAvgAnother(String pingLostAvgAnother) {
        this.pingLostAvgAnother = pingLostAvgAnother;
    }

    public int getPingLostScroeAnother() {
        return pingLostScroeAnother;
    }

    public void setPingLostScroeAnother(int pingLostScroeAnother) {
        this.pingLostScroeAnother = pingLostScroeAnother;
    }

    public boolean isPingSuccessOther() {
        return pingSuccessOther;
    }

    public void setPingSuccessOther(boolean pingSuccessOther) {
        this.pingSuccessOther = pingSuccessOther;
    }

    public String getPingAddOther() {
        return pingAddOther;
    }

    public void setPingAddOther(String pingAddOther) {
        this.pingAddOther = pingAddOther;
    }

    public String getPingAvgOther() {
        return pingAvgOther;
    }

    public void setPingAvgOther(String pingAvgOther) {
        this.pingAvgOther = pingAvgOther;
    }

    public String getPingMaxOther() {
        return pingMaxOther;
    }

    public void setPingMaxOther(String pingMaxOther) {
        this.pingMaxOther = pingMaxOther;
    }

    public String getPingMinOther() {
        return pingMinOther;
    }

    public void setPingMinOther(String pingMinOther) {
        this.pingMinOther = pingMinOther;
    }

    public int getPingScroeOther() {
        return pingScroeOther;
    }

    public void setPingScroeOther(int pingScroeOther) {
        this.pingScroeOther = pingScroeOther;
    }

    public String getPingLostAvgOther() {
        return pingLostAvgOther;
    }

    public void setPingLostAvgOther(String pingLostAvgOther) {
        this.pingLostAvgOther = pingLostAvgOther;
    }

    public int getPingLostScroeOther() {
        return pingLostScroeOther;
    }

    public void setPingLostScroeOther(int pingLostScroeOther) {
        this.pingLostScroeOther = pingLostScroeOther;
    }


    public int getPingLostScoreResult() {
        return pingLostScoreResult;
    }

    public void setPingLostScoreResult(int pingLostScoreResult) {
        this.pingLostScoreResult = pingLostScoreResult;
    }

    public boolean isPingSuccessResult() {
        return pingSuccessResult;
    }

    public void setPingSuccessResult(boolean pingSuccessResult) {
        this.pingSuccessResult = pingSuccessResult;
    }

    public int getPingScoreResult() {
        return pingScoreResult;
    }

    public void setPingScoreResult(int pingScoreResult) {
        this.pingScoreResult = pingScoreResult;
    }

    /**
     * Returns a fixed name made of the table name plus .txt. It does not depend on instance data,
     * so every record of this class yields the same value.
     */
    public String fileName() {
        return "WifiMonitorPing.txt";
    }

    /**
     * Converts the JSON object of this record, renaming the stored score keys.
     *
     * @param jsonObject JSONObject
     * @return JSONObject
     * @throws org.json.JSONException JSONException
     */
    public JSONObject convertJSON(JSONObject jsonObject) throws JSONException {
        // The title reference is passed to JsonFieldUtils with the key wifiMonitorTitle and the
        // property id. restoreJSON calls restoreField with exactly the same three strings.
        JsonFieldUtils.convertField(jsonObject, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        // Each call passes the stored key first and the Score spelling second; for example,
        // gatewayScroe is paired with gatewayScore. Keys with no pair here, such as pingAvg or
        // pingAddOther, are not passed at all.
        JsonFieldUtils.renameField(jsonObject, "gatewayScroe", "gatewayScore");
        JsonFieldUtils.renameField(jsonObject, "gatewayLostScroe", "gatewayLostScore");
        JsonFieldUtils.renameField(jsonObject, "pingScroeOther", "pingScoreOther");
        JsonFieldUtils.renameField(jsonObject, "pingLostScroeOther", "pingLostScoreOther");
        JsonFieldUtils.renameField(jsonObject, "pingScroeAnother", "pingScoreAnother");
        JsonFieldUtils.renameField(jsonObject, "pingLostScroeAnother", "pingLostScoreAnother");
        JsonFieldUtils.renameField(jsonObject, "pingScroe", "pingScore");
        JsonFieldUtils.renameField(jsonObject, "pingLostScroe", "pingLostScore");
        // Returns the same JSONObject reference that was passed in, not a copy.
        return jsonObject;
    }

    /**
     * Restores the JSON object of this record, renaming the score keys back.
     *
     * @param jsonObject JSONObject
     * @param version data version
     * @return JSONObject
     * @throws org.json.JSONException JSONException
     */
    public JSONObject restoreJSON(JSONObject jsonObject, int version) throws JSONException {
        // This mirrors convertJSON. It calls restoreField with the arguments convertField used,
        // then passes the same eight key pairs with old and new swapped.
        JsonFieldUtils.restoreField(jsonObject, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        // For example, gatewayScore is paired back with gatewayScroe, the name used by the field
        // and column declared above.
        JsonFieldUtils.renameField(jsonObject, "gatewayScore", "gatewayScroe");
        JsonFieldUtils.renameField(jsonObject, "gatewayLostScore", "gatewayLostScroe");
        JsonFieldUtils.renameField(jsonObject, "pingScoreOther", "pingScroeOther");
        JsonFieldUtils.renameField(jsonObject, "pingLostScoreOther", "pingLostScroeOther");
        JsonFieldUtils.renameField(jsonObject, "pingScoreAnother", "pingScroeAnother");
        JsonFieldUtils.renameField(jsonObject, "pingLostScoreAnother", "pingLostScroeAnother");
        JsonFieldUtils.renameField(jsonObject, "pingScore", "pingScroe");
        JsonFieldUtils.renameField(jsonObject, "pingLostScore", "pingLostScroe");
        return jsonObject;
    }
}

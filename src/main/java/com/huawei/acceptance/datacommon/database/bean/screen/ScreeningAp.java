/*
 * Persists one saved AP screening filter: device name, standard, frequency and wifi text values
 * and several int criteria. Six of the int criteria have From and To bounds kept in plain fields
 * without annotations, so ORMLite neither writes them to the table nor fills them on a query.
 * Those bounds live only as long as the object in memory; a row read back from the database has
 * them all at 0 while the single values are restored.
 */
package com.huawei.acceptance.datacommon.database.bean.screen;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ScreeningAp")
public class ScreeningAp {

    /**
     * Generated by the database on create; remains 0 on an object that has never been saved.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(canBeNull = true, columnName = "internet")
    private int internet;
    /**
     * Text criteria may be null, which is how an unset string condition is stored.
     */
    @DatabaseField(canBeNull = true, columnName = "standard")
    private String standard;
    @DatabaseField(canBeNull = true, columnName = "deviceName")
    private String deviceName;
    @DatabaseField(canBeNull = true, columnName = "frequency")
    private String frequency;
    @DatabaseField(canBeNull = true, columnName = "maxSend")
    private int maxSend;
    /**
     * No DatabaseField annotation: this bound and its partner below exist only in memory and read
     * back as 0 after a query.
     */
    private int maxSendFrom;
    private int maxSendTo;
    @DatabaseField(canBeNull = true, columnName = "wifi")
    private String wifi;
    @DatabaseField(canBeNull = true, columnName = "e10")
    private int e10;
    /**
     * Same in-memory pairing as maxSendFrom and maxSendTo, here for the e10 value.
     */
    private int e10From;
    private int e10To;
    @DatabaseField(canBeNull = true, columnName = "o10")
    private int o10;
    private int o10From;
    private int o10To;
    @DatabaseField(canBeNull = true, columnName = "o100")
    private int o100;
    private int o100From;
    private int o100To;
    /**
     * mimo, like internet, has only a single stored value with no range fields.
     */
    @DatabaseField(canBeNull = true, columnName = "mimo")
    private int mimo;
    @DatabaseField(canBeNull = true, columnName = "recommend")
    private int recommend;
    private int recommendFrom;
    private int recommendTo;
    @DatabaseField(canBeNull = true, columnName = "maxTransmission")
    private int maxTransmission;
    /**
     * Last of the six unsaved range pairs; to persist any of them, each would need its own
     * DatabaseField annotation and column.
     */
    private int maxTransmissionFrom;
    private int maxTransmissionTo;

    public String getDeviceName() {
        return deviceName;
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

    public String getFrequency() {
        return frequency;
    }

    public int getId() {
        return id;
    }

    public int getInternet() {
        return internet;
    }

    public int getMaxSend() {
        return maxSend;
    }

    /**
     * Returns whatever was set on this instance; after loading from the table it is 0 regardless
     * of what was saved.
     */
    public int getMaxSendFrom() {
        return maxSendFrom;
    }

    public int getMaxSendTo() {
        return maxSendTo;
    }

    public int getMaxTransmission() {
        return maxTransmission;
    }

    public int getMaxTransmissionFrom() {
        return maxTransmissionFrom;
    }

    public int getMaxTransmissionTo() {
        return maxTransmissionTo;
    }

    public int getMimo() {
        return mimo;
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

    public int getRecommend() {
        return recommend;
    }

    public int getRecommendFrom() {
        return recommendFrom;
    }

    public int getRecommendTo() {
        return recommendTo;
    }

    public String getStandard() {
        return standard;
    }

    public String getWifi() {
        return wifi;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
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

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInternet(int internet) {
        this.internet = internet;
    }

    public void setMaxSend(int maxSend) {
        this.maxSend = maxSend;
    }

    /**
     * Values set on the range fields are dropped when the object is saved and reloaded, so callers
     * that need them must keep the same instance.
     */
    public void setMaxSendFrom(int maxSendFrom) {
        this.maxSendFrom = maxSendFrom;
    }

    public void setMaxSendTo(int maxSendTo) {
        this.maxSendTo = maxSendTo;
    }

    public void setMaxTransmission(int maxTransmission) {
        this.maxTransmission = maxTransmission;
    }

    public void setMaxTransmissionFrom(int maxTransmissionFrom) {
        this.maxTransmissionFrom = maxTransmissionFrom;
    }

    public void setMaxTransmissionTo(int maxTransmissionTo) {
        this.maxTransmissionTo = maxTransmissionTo;
    }

    public void setMimo(int mimo) {
        this.mimo = mimo;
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

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setRecommendFrom(int recommendFrom) {
        this.recommendFrom = recommendFrom;
    }

    public void setRecommendTo(int recommendTo) {
        this.recommendTo = recommendTo;
    }

    /**
     * Stored as given, including null; no format is checked.
     */
    public void setStandard(String standard) {
        this.standard = standard;
    }

    /**
     * The last text criterion; like the others it is written to its column unchanged.
     */
    public void setWifi(String wifi) {
        this.wifi = wifi;
    }
}

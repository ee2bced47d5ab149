/*
 * Describes one user-defined security device as a row of the ORMLite table ScreeningSecure. Only
 * fields marked @DatabaseField become columns: the generated id, deviceName, installWay,
 * recommendNum and eight int metrics. Each of those metrics, and the recommended count, also has a
 * From/To pair with no annotation. These pairs live only on the Java object: ORMLite never writes
 * them to the table or reads them back. Every accessor is a plain read or write of one field.
 */
package com.huawei.acceptance.datacommon.database.bean.screen;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 安全设备选型时
 * 用户自定义的设备的数据
 */
@DatabaseTable(tableName = "ScreeningSecure")
public class ScreeningSecure {
    /**
     * generatedId makes the database choose this key when the row is created, and ORMLite then
     * writes the new value back into the field. A new object holds 0 until that happens.
     */
    @DatabaseField(columnName = "id",generatedId = true)
    private int id;
    @DatabaseField(columnName = "deviceName")
    private String deviceName;
    /**
     * Its bounds are recommendFrom and recommendTo, not recommendNumFrom/To, so they pair with
     * this column only through the shared recommend prefix.
     */
    @DatabaseField(columnName = "recommendNum")
    private int recommendNum;
    /**
     * Stored as free text with no fixed set of values. It stays null until setInstallWay is
     * called.
     */
    @DatabaseField(columnName = "installWay")
    private String installWay;
    @DatabaseField(columnName = "throughput")
    private int throughput;
    @DatabaseField(columnName = "makeConnection")
    private int makeConnection;
    @DatabaseField(columnName = "ipsecVpn")
    private int ipsecVpn;
    @DatabaseField(columnName = "sslVpn")
    private int sslVpn;
    @DatabaseField(columnName = "maxConcurrency")
    private int maxConcurrency;
    /**
     * o10, e10 and o100 are int columns whose column names match the field names exactly, so
     * queries must use these spellings.
     */
    @DatabaseField(columnName = "o10")
    private int o10;
    @DatabaseField(columnName = "e10")
    private int e10;
    @DatabaseField(columnName = "o100")
    private int o100;
    /**
     * 基础属性 device name install way
     * 参数属性
     threshold from  threshold to
     */
    private int throughputFrom;

    private int throughputTo;

    private int makeConnectionFrom;

    private int makeConnectionTo;

    private int ipsecVpnFrom;

    private int ipsecVpnTo;

    private int sslVpnFrom;

    private int sslVpnTo;

    private int maxConcurrencyFrom;

    private int maxConcurrencyTo;

    private int o10From;

    private int o10To;

    private int e10From;

    private int e10To;

    private int o100From;

    private int o100To;

    /**
     * Pairs with the persisted recommendNum. Like the other bounds, it exists only in memory.
     */
    private int recommendFrom;
    private int recommendTo;

    /**
     * Accessors only read or assign. None checks that a From value is at most its To value, or
     * that a metric lies between its bounds.
     */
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

    public int getId() {
        return id;
    }

    public String getInstallWay() {
        return installWay;
    }

    public int getIpsecVpn() {
        return ipsecVpn;
    }

    public int getIpsecVpnFrom() {
        return ipsecVpnFrom;
    }

    public int getIpsecVpnTo() {
        return ipsecVpnTo;
    }

    public int getMakeConnection() {
        return makeConnection;
    }

    public int getMakeConnectionFrom() {
        return makeConnectionFrom;
    }

    public int getMakeConnectionTo() {
        return makeConnectionTo;
    }

    public int getMaxConcurrency() {
        return maxConcurrency;
    }

    public int getMaxConcurrencyFrom() {
        return maxConcurrencyFrom;
    }

    public int getMaxConcurrencyTo() {
        return maxConcurrencyTo;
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

    public int getRecommendFrom() {
        return recommendFrom;
    }

    public int getRecommendNum() {
        return recommendNum;
    }

    public int getRecommendTo() {
        return recommendTo;
    }

    public int getSslVpn() {
        return sslVpn;
    }

    public int getSslVpnFrom() {
        return sslVpnFrom;
    }

    public int getSslVpnTo() {
        return sslVpnTo;
    }

    public int getThroughput() {
        return throughput;
    }

    public int getThroughputFrom() {
        return throughputFrom;
    }

    public int getThroughputTo() {
        return throughputTo;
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

    /**
     * Because id is a generated key, the value held here is what ORMLite uses to find the row for
     * an update or delete by id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setInstallWay(String installWay) {
        this.installWay = installWay;
    }

    public void setIpsecVpn(int ipsecVpn) {
        this.ipsecVpn = ipsecVpn;
    }

    public void setIpsecVpnFrom(int ipsecVpnFrom) {
        this.ipsecVpnFrom = ipsecVpnFrom;
    }

    public void setIpsecVpnTo(int ipsecVpnTo) {
        this.ipsecVpnTo = ipsecVpnTo;
    }

    public void setMakeConnection(int makeConnection) {
        this.makeConnection = makeConnection;
    }

    public void setMakeConnectionFrom(int makeConnectionFrom) {
        this.makeConnectionFrom = makeConnectionFrom;
    }

    public void setMakeConnectionTo(int makeConnectionTo) {
        this.makeConnectionTo = makeConnectionTo;
    }

    public void setMaxConcurrency(int maxConcurrency) {
        this.maxConcurrency = maxConcurrency;
    }

    public void setMaxConcurrencyFrom(int maxConcurrencyFrom) {
        this.maxConcurrencyFrom = maxConcurrencyFrom;
    }

    public void setMaxConcurrencyTo(int maxConcurrencyTo) {
        this.maxConcurrencyTo = maxConcurrencyTo;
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

    public void setRecommendFrom(int recommendFrom) {
        this.recommendFrom = recommendFrom;
    }

    public void setRecommendNum(int recommendNum) {
        this.recommendNum = recommendNum;
    }

    public void setRecommendTo(int recommendTo) {
        this.recommendTo = recommendTo;
    }

    public void setSslVpn(int sslVpn) {
        this.sslVpn = sslVpn;
    }

    public void setSslVpnFrom(int sslVpnFrom) {
        this.sslVpnFrom = sslVpnFrom;
    }

    public void setSslVpnTo(int sslVpnTo) {
        this.sslVpnTo = sslVpnTo;
    }

    public void setThroughput(int throughput) {
        this.throughput = throughput;
    }

    public void setThroughputFrom(int throughputFrom) {
        this.throughputFrom = throughputFrom;
    }

    public void setThroughputTo(int throughputTo) {
        this.throughputTo = throughputTo;
    }
}

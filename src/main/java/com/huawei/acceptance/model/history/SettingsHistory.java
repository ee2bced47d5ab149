/*
 * Persists, as one ORMLite row, the bounds a single-point test was judged against: a web site
 * address, paired Min and Max columns for each measured quantity, and the two counts
 * sameFrequencyNum and adjacentFrequencyNum. Each row points at its SingleHistoryTitle through
 * title_id, so the title must be created first and handed in with setTitle before this row is
 * created. The class only stores what its setters receive and does no checking or scoring of its
 * own.
 */
package com.huawei.acceptance.model.history;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The pass ranges a single-point test was scored with.
 */
@DatabaseTable
public class SettingsHistory {
    /**
     * Filled in by ORMLite with the database-generated key when the row is created; there is no
     * getter or setter, so code here never reads or sets it.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    /**
     * Stored as the title's id only, in the title_id column; if the title has not been created yet
     * its id is 0 and the link points at no row. When a row is read back, ORMLite's default leaves
     * this object holding just that id.
     */
    @DatabaseField(foreign = true, columnName = "title_id")
    private SingleHistoryTitle title;

    /**
     * Every columnName below repeats its field name, so a field can be renamed freely as long as
     * the columnName string stays, while changing the string would make ORMLite look for a column
     * that existing databases do not have.
     */
    @DatabaseField(columnName = "webSiteUrl")
    private String webSiteUrl;

    /**
     * Each Min and Max pair is stored as given; nothing here requires Min to be at most Max, so
     * swapped arguments would save an inverted range.
     */
    @DatabaseField(columnName = "webConnectMin")
    private int webConnectMin;

    @DatabaseField(columnName = "webConnectMax")
    private int webConnectMax;

    @DatabaseField(columnName = "strengthMin")
    private int strengthMin;

    @DatabaseField(columnName = "strengthMax")
    private int strengthMax;

    @DatabaseField(columnName = "pingMin")
    private int pingMin;

    @DatabaseField(columnName = "pingMax")
    private int pingMax;

    /**
     * Unlike the surrounding fields, these two are single counts with no Min partner; an unset
     * count stays 0, which cannot be told apart from a stored zero.
     */
    @DatabaseField(columnName = "sameFrequencyNum")
    private int sameFrequencyNum;

    @DatabaseField(columnName = "adjacentFrequencyNum")
    private int adjacentFrequencyNum;

    @DatabaseField(columnName = "apRelateMin")
    private int apRelateMin;

    @DatabaseField(columnName = "apRelateMax")
    private int apRelateMax;

    /**
     * The inner group and the inter group each keep three pairs in the same order, Up, Down and
     * Ping; adding a pair means a field, its column name, a getter and a setter.
     */
    @DatabaseField(columnName = "innerUpMin")
    private int innerUpMin;

    @DatabaseField(columnName = "innerUpMax")
    private int innerUpMax;

    @DatabaseField(columnName = "innerDownMin")
    private int innerDownMin;

    @DatabaseField(columnName = "innerDownMax")
    private int innerDownMax;

    @DatabaseField(columnName = "innerPingMin")
    private int innerPingMin;

    @DatabaseField(columnName = "innerPingMax")
    private int innerPingMax;

    @DatabaseField(columnName = "interUpMin")
    private int interUpMin;

    @DatabaseField(columnName = "interUpMax")
    private int interUpMax;

    @DatabaseField(columnName = "interDownMin")
    private int interDownMin;

    @DatabaseField(columnName = "interDownMax")
    private int interDownMax;

    @DatabaseField(columnName = "interPingMin")
    private int interPingMin;

    @DatabaseField(columnName = "interPingMax")
    private int interPingMax;

    /**
     * The only accessor for title; whatever is set here is what the title_id column receives on
     * create or update.
     */
    public void setTitle(SingleHistoryTitle title) {
        this.title = title;
    }

    public String getWebSiteUrl() {
        return webSiteUrl;
    }

    public void setWebSiteUrl(String webSiteUrl) {
        this.webSiteUrl = webSiteUrl;
    }

    public int getWebConnectMin() {
        return webConnectMin;
    }

    public void setWebConnectMin(int webConnectMin) {
        this.webConnectMin = webConnectMin;
    }

    public int getWebConnectMax() {
        return webConnectMax;
    }

    public void setWebConnectMax(int webConnectMax) {
        this.webConnectMax = webConnectMax;
    }

    public int getStrengthMin() {
        return strengthMin;
    }

    public void setStrengthMin(int strengthMin) {
        this.strengthMin = strengthMin;
    }

    public int getStrengthMax() {
        return strengthMax;
    }

    public void setStrengthMax(int strengthMax) {
        this.strengthMax = strengthMax;
    }

    public int getPingMin() {
        return pingMin;
    }

    public void setPingMin(int pingMin) {
        this.pingMin = pingMin;
    }

    public int getPingMax() {
        return pingMax;
    }

    public void setPingMax(int pingMax) {
        this.pingMax = pingMax;
    }

    public int getSameFrequencyNum() {
        return sameFrequencyNum;
    }

    public void setSameFrequencyNum(int sameFrequencyNum) {
        this.sameFrequencyNum = sameFrequencyNum;
    }

    public int getAdjacentFrequencyNum() {
        return adjacentFrequencyNum;
    }

    public void setAdjacentFrequencyNum(int adjacentFrequencyNum) {
        this.adjacentFrequencyNum = adjacentFrequencyNum;
    }

    public int getApRelateMin() {
        return apRelateMin;
    }

    public void setApRelateMin(int apRelateMin) {
        this.apRelateMin = apRelateMin;
    }

    public int getApRelateMax() {
        return apRelateMax;
    }

    public void setApRelateMax(int apRelateMax) {
        this.apRelateMax = apRelateMax;
    }

    public int getInnerUpMin() {
        return innerUpMin;
    }

    public void setInnerUpMin(int innerUpMin) {
        this.innerUpMin = innerUpMin;
    }

    public int getInnerUpMax() {
        return innerUpMax;
    }

    public void setInnerUpMax(int innerUpMax) {
        this.innerUpMax = innerUpMax;
    }

    public int getInnerDownMin() {
        return innerDownMin;
    }

    public void setInnerDownMin(int innerDownMin) {
        this.innerDownMin = innerDownMin;
    }

    public int getInnerDownMax() {
        return innerDownMax;
    }

    public void setInnerDownMax(int innerDownMax) {
        this.innerDownMax = innerDownMax;
    }

    public int getInnerPingMin() {
        return innerPingMin;
    }

    public void setInnerPingMin(int innerPingMin) {
        this.innerPingMin = innerPingMin;
    }

    public int getInnerPingMax() {
        return innerPingMax;
    }

    public void setInnerPingMax(int innerPingMax) {
        this.innerPingMax = innerPingMax;
    }

    public int getInterUpMin() {
        return interUpMin;
    }

    public void setInterUpMin(int interUpMin) {
        this.interUpMin = interUpMin;
    }

    public int getInterUpMax() {
        return interUpMax;
    }

    public void setInterUpMax(int interUpMax) {
        this.interUpMax = interUpMax;
    }

    public int getInterDownMin() {
        return interDownMin;
    }

    public void setInterDownMin(int interDownMin) {
        this.interDownMin = interDownMin;
    }

    public int getInterDownMax() {
        return interDownMax;
    }

    public void setInterDownMax(int interDownMax) {
        this.interDownMax = interDownMax;
    }

    public int getInterPingMin() {
        return interPingMin;
    }

    public void setInterPingMin(int interPingMin) {
        this.interPingMin = interPingMin;
    }

    public int getInterPingMax() {
        return interPingMax;
    }

    public void setInterPingMax(int interPingMax) {
        this.interPingMax = interPingMax;
    }
}

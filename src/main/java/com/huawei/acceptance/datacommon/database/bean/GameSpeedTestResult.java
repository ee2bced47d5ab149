/*
 * ORMLite entity for GameSpeedTestResult: one row per test, linked to a GameSpeedTitle through
 * title_id. Packet counts and the test time are ints, while loss rates, delays and frame freezing
 * are stored as text. Nothing in this class derives a rate from the counts, so callers set counts
 * and rates separately.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "GameSpeedTestResult")
public class GameSpeedTestResult {
    /**
     * 主键
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;

    /**
     * SSID
     */
    @DatabaseField(canBeNull = false, columnName = "ssid")
    private String ssid;

    /**
     * 测试时间
     */
    @DatabaseField(canBeNull = false, columnName = "test_time")
    private int testTime;

    /**
     * 上行发送报文
     */
    @DatabaseField(canBeNull = false, columnName = "upstream_count")
    private int upstreamCount;

    /**
     * 上行丢包
     */
    @DatabaseField(canBeNull = false, columnName = "upstream_loss_count")
    private int upstreamLossCount;

    /**
     * 上行丢包率
     */
    @DatabaseField(canBeNull = false, columnName = "upstream_loss_rate")
    private String upstreamLossRate;

    /**
     * 下行发送报文
     */
    @DatabaseField(canBeNull = false, columnName = "downstream_send_count")
    private int downstreamSendCount;

    /**
     * 下行接收丢包率
     */
    @DatabaseField(canBeNull = false, columnName = "downstream_loss_rate")
    private String downstreamLossRate;

    /**
     * 游戏网络时延
     */
    @DatabaseField(columnName = "game_ping_delay")
    private String gamePingDelay;

    /**
     * 网关时延
     */
    @DatabaseField(columnName = "gateway_delay")
    private String gatewayDelay;

    /**
     * 延时图标
     */
    @DatabaseField(canBeNull = false, columnName = "delay_time")
    private String delayTime;

    /**
     * 画面卡顿
     */
    @DatabaseField(columnName = "frame_freezing")
    private String frameFreezing;

    /**
     * 关联
     */
    @DatabaseField(canBeNull = false, columnName = "title_id", foreign = true)
    private GameSpeedTitle title;

    /**
     * delay_time is NOT NULL, so a row cannot be created until this text is set. The game delay,
     * gateway delay and frame freezing columns accept null.
     */
    public String getDelayTime() {
        return delayTime;
    }

    public String getDownstreamLossRate() {
        return downstreamLossRate;
    }

    /**
     * The downstream side keeps only a send count and a rate; unlike upstream, it has no loss
     * count column.
     */
    public int getDownstreamSendCount() {
        return downstreamSendCount;
    }

    public String getFrameFreezing() {
        return frameFreezing;
    }

    public String getGamePingDelay() {
        return gamePingDelay;
    }

    public String getGatewayDelay() {
        return gatewayDelay;
    }

    public int getId() {
        return id;
    }

    /**
     * ssid is NOT NULL, like the upstream and downstream counts and rates.
     */
    public String getSsid() {
        return ssid;
    }

    public int getTestTime() {
        return testTime;
    }

    /**
     * Loaded rows carry only the title id unless the title is refreshed or queried separately.
     */
    public GameSpeedTitle getTitle() {
        return title;
    }

    public int getUpstreamCount() {
        return upstreamCount;
    }

    public int getUpstreamLossCount() {
        return upstreamLossCount;
    }

    /**
     * Returned as stored; it is not recomputed from upstreamCount and upstreamLossCount here.
     */
    public String getUpstreamLossRate() {
        return upstreamLossRate;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public void setDownstreamLossRate(String downstreamLossRate) {
        this.downstreamLossRate = downstreamLossRate;
    }

    public void setDownstreamSendCount(int downstreamSendCount) {
        this.downstreamSendCount = downstreamSendCount;
    }

    public void setFrameFreezing(String frameFreezing) {
        this.frameFreezing = frameFreezing;
    }

    public void setGamePingDelay(String gamePingDelay) {
        this.gamePingDelay = gamePingDelay;
    }

    public void setGatewayDelay(String gatewayDelay) {
        this.gatewayDelay = gatewayDelay;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    /**
     * The title should exist in its table first, so that its generated id, not 0, is written to
     * title_id.
     */
    public void setTitle(GameSpeedTitle title) {
        this.title = title;
    }

    public void setUpstreamCount(int upstreamCount) {
        this.upstreamCount = upstreamCount;
    }

    public void setUpstreamLossCount(int upstreamLossCount) {
        this.upstreamLossCount = upstreamLossCount;
    }

    public void setUpstreamLossRate(String upstreamLossRate) {
        this.upstreamLossRate = upstreamLossRate;
    }
}

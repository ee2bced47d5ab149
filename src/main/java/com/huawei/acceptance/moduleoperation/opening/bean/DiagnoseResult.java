/*
 * Gathers the outcome of a diagnosis run into one object: lists of connected stations, port speeds
 * and AP health entries, a latest-version flag, three ping outcomes and the signal details. Each
 * part is set independently, so any part not yet filled reads as null, or as false for the version
 * flag.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

import java.util.List;

import unnamed.StationInfo;

/**
 * 引导ap诊断结果
 *
 */
public class DiagnoseResult {
    /**
     * ap连接信息
     */
    private List<StationInfo> leaderApUserBeanList;
    /**
     * ap端口流速信息
     */
    private List<APPortSpeedBean> apPortSpeedBeanList;
    /**
     * ap健康信息
     */
    private List<APHealthBean> apHealthBeanList;
    /**
     * 是否是最新版本，true：已经是最新 false：不是最新
     */
    private boolean latestVersion;
    /**
     * ping 网关结果
     */
    private PingResult getWayResult;
    /**
     * ping结果
     */
    private PingResult pingResult;
    /**
     * dns解析结果
     */
    private PingResult dnsResult;
    /**
     * 信号信息
     */
    private LeaderAPSpeedDiagnoseResult speedDiagnoseResult;

    public List<APHealthBean> getApHealthBeanList() {
        return apHealthBeanList;
    }

    public List<APPortSpeedBean> getApPortSpeedBeanList() {
        return apPortSpeedBeanList;
    }

    /**
     * The gateway ping, the plain ping and the DNS lookup all reuse PingResult, so each carries
     * only a success flag and a time.
     */
    public PingResult getDnsResult() {
        return dnsResult;
    }

    public PingResult getGetWayResult() {
        return getWayResult;
    }

    public List<StationInfo> getLeaderApUserBeanList() {
        return leaderApUserBeanList;
    }

    public PingResult getPingResult() {
        return pingResult;
    }

    public LeaderAPSpeedDiagnoseResult getSpeedDiagnoseResult() {
        return speedDiagnoseResult;
    }

    /**
     * Also false when never set, so it cannot tell an unchecked version from an outdated one.
     */
    public boolean isLatestVersion() {
        return latestVersion;
    }

    /**
     * Stores the given list by reference without copying, so later changes the caller makes to
     * that list show through the getter too; the same holds for the other list setters.
     */
    public void setApHealthBeanList(List<APHealthBean> apHealthBeanList) {
        this.apHealthBeanList = apHealthBeanList;
    }

    public void setApPortSpeedBeanList(List<APPortSpeedBean> apPortSpeedBeanList) {
        this.apPortSpeedBeanList = apPortSpeedBeanList;
    }

    public void setDnsResult(PingResult dnsResult) {
        this.dnsResult = dnsResult;
    }

    public void setGetWayResult(PingResult getWayResult) {
        this.getWayResult = getWayResult;
    }

    public void setLatestVersion(boolean latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setLeaderApUserBeanList(List<StationInfo> leaderApUserBeanList) {
        this.leaderApUserBeanList = leaderApUserBeanList;
    }

    public void setPingResult(PingResult pingResult) {
        this.pingResult = pingResult;
    }

    public void setSpeedDiagnoseResult(LeaderAPSpeedDiagnoseResult speedDiagnoseResult) {
        this.speedDiagnoseResult = speedDiagnoseResult;
    }
}

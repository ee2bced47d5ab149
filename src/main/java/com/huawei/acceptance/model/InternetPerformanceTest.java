/*
 * Serializable bean that carries the figures of one internet performance run: delay, upload and
 * download extremes and averages with their raw sample lists, settings such as two server URLs,
 * testNum and standard values, per-metric scores, and success flags. Every accessor is a plain
 * field read or write with no validation or derived computation. Any agreement between the summary
 * values and the lists must be kept by whoever fills the bean. Unset fields keep Java defaults: 0,
 * false or null.
 */
package com.huawei.acceptance.model;

import java.io.Serializable;
import java.util.List;

public class InternetPerformanceTest implements Serializable {
    /**
     * Stored as the int it is given; no unit conversion happens here.
     */
    private int linkSpeed;
    /**
     * Delay extremes are long like the delayTimeList samples, while avgDelayTime is a double so a
     * fractional mean is kept.
     */
    private long maxDelayTime;
    private long minDelayTime;
    private double avgDelayTime;
    /**
     * Upload and download statistics are doubles, matching the element type of their sample lists.
     */
    private double maxUploadSpeed;
    private double minUploadSpeed;
    private double avgUploadSpeed;
    private double maxDownloadSpeed;
    private double minDownloadSpeed;
    private double avgDownloadSpeed;
    /**
     * The three sample lists are held by reference: setters store the caller's list and getters
     * return that same list, so changes made outside show up here.
     */
    private List<Long> delayTimeList;
    private List<Double> uploadSpeedList;
    private List<Double> downloadSpeedList;
    private String filePath;
    private int testNum;
    private String serverUrl;
    /**
     * The three standard values are ints kept apart from the score fields; nothing here compares
     * them with the measured figures.
     */
    private int delayStandard;
    private int uploadStandard;
    private int downloadStandard;
    /**
     * The per-metric flags and the overall success flag are set independently; nothing here
     * derives success from the other three.
     */
    private boolean uploadSuccess;
    private boolean downloadSuccess;
    private boolean delaySuccess;
    private boolean success;
    /**
     * A second server address kept alongside serverUrl; this class does not link the two.
     */
    private String serverUrl2;
    /**
     * Scores are ints that stay 0 until a setter is called.
     */
    private int delayScore;
    private int downloadScore;
    private int uploadScore;
    private String sponsor;

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public long getMaxDelayTime() {
        return maxDelayTime;
    }

    public void setMaxDelayTime(long maxDelayTime) {
        this.maxDelayTime = maxDelayTime;
    }

    public long getMinDelayTime() {
        return minDelayTime;
    }

    public void setMinDelayTime(long minDelayTime) {
        this.minDelayTime = minDelayTime;
    }

    public double getAvgDelayTime() {
        return avgDelayTime;
    }

    public void setAvgDelayTime(double avgDelayTime) {
        this.avgDelayTime = avgDelayTime;
    }

    public double getMaxUploadSpeed() {
        return maxUploadSpeed;
    }

    public void setMaxUploadSpeed(double maxUploadSpeed) {
        this.maxUploadSpeed = maxUploadSpeed;
    }

    public double getMinUploadSpeed() {
        return minUploadSpeed;
    }

    public void setMinUploadSpeed(double minUploadSpeed) {
        this.minUploadSpeed = minUploadSpeed;
    }

    public double getAvgUploadSpeed() {
        return avgUploadSpeed;
    }

    public void setAvgUploadSpeed(double avgUploadSpeed) {
        this.avgUploadSpeed = avgUploadSpeed;
    }

    public double getMaxDownloadSpeed() {
        return maxDownloadSpeed;
    }

    public void setMaxDownloadSpeed(double maxDownloadSpeed) {
        this.maxDownloadSpeed = maxDownloadSpeed;
    }

    public double getMinDownloadSpeed() {
        return minDownloadSpeed;
    }

    public void setMinDownloadSpeed(double minDownloadSpeed) {
        this.minDownloadSpeed = minDownloadSpeed;
    }

    public double getAvgDownloadSpeed() {
        return avgDownloadSpeed;
    }

    public void setAvgDownloadSpeed(double avgDownloadSpeed) {
        this.avgDownloadSpeed = avgDownloadSpeed;
    }

    public List<Long> getDelayTimeList() {
        return delayTimeList;
    }

    /**
     * Stores the reference as given; null is accepted.
     */
    public void setDelayTimeList(List<Long> delayTimeList) {
        this.delayTimeList = delayTimeList;
    }

    public List<Double> getUploadSpeedList() {
        return uploadSpeedList;
    }

    public void setUploadSpeedList(List<Double> uploadSpeedList) {
        this.uploadSpeedList = uploadSpeedList;
    }

    public List<Double> getDownloadSpeedList() {
        return downloadSpeedList;
    }

    public void setDownloadSpeedList(List<Double> downloadSpeedList) {
        this.downloadSpeedList = downloadSpeedList;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getTestNum() {
        return testNum;
    }

    public void setTestNum(int testNum) {
        this.testNum = testNum;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public int getDelayStandard() {
        return delayStandard;
    }

    public void setDelayStandard(int delayStandard) {
        this.delayStandard = delayStandard;
    }

    public int getUploadStandard() {
        return uploadStandard;
    }

    public void setUploadStandard(int uploadStandard) {
        this.uploadStandard = uploadStandard;
    }

    public int getDownloadStandard() {
        return downloadStandard;
    }

    public void setDownloadStandard(int downloadStandard) {
        this.downloadStandard = downloadStandard;
    }

    public boolean isUploadSuccess() {
        return uploadSuccess;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }

    public boolean isDownloadSuccess() {
        return downloadSuccess;
    }

    public void setDownloadSuccess(boolean downloadSuccess) {
        this.downloadSuccess = downloadSuccess;
    }

    public boolean isDelaySuccess() {
        return delaySuccess;
    }

    public void setDelaySuccess(boolean delaySuccess) {
        this.delaySuccess = delaySuccess;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getServerUrl2() {
        return serverUrl2;
    }

    public void setServerUrl2(String serverUrl2) {
        this.serverUrl2 = serverUrl2;
    }

    public int getDelayScore() {
        return delayScore;
    }

    public void setDelayScore(int delayScore) {
        this.delayScore = delayScore;
    }

    public int getDownloadScore() {
        return downloadScore;
    }

    public void setDownloadScore(int downloadScore) {
        this.downloadScore = downloadScore;
    }

    public int getUploadScore() {
        return uploadScore;
    }

    public void setUploadScore(int uploadScore) {
        this.uploadScore = uploadScore;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }
}

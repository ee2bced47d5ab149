/*
 * Carries the settings and measured results of one internet performance run: an overall flag and
 * per-phase flags for delay, download and upload, per-sample lists, min, average and max figures,
 * a standard and score per phase, and the server and file settings used. Every member is a plain
 * field with a getter and setter; no method computes an average, bound, score or flag from the
 * others, so the code that fills it must keep them consistent. Unset numbers read as 0, flags as
 * false, and lists and strings as null.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean;

import java.io.Serializable;
import java.util.List;

public class InternetPerformanceTest implements Serializable {
    /**
     * An explicit serial version keeps serialized instances readable after compatible field
     * changes; changing this number makes older serialized data fail to load.
     */
    private static final long serialVersionUID = -3893943591376403042L;
    /**
     * The overall flag is stored on its own and is not derived from the three phase flags below.
     */
    private boolean success;
    private boolean delaySuccess;
    private boolean downloadSuccess;
    private boolean uploadSuccess;
    private int testNum; //测试次数
    /**
     * The average is double while min and max are long, so for delays of 10 and 11 the average can
     * hold 10.5 while the bounds stay whole numbers.
     */
    private double avgDelayTime; //平均时延
    private long minDelayTime; //最小时延
    private long maxDelayTime; //最大时延
    private double avgDownloadSpeed; //平均下载速度
    private double minDownloadSpeed; //最小下载速度
    private double maxDownloadSpeed; //最大下载速度
    private double avgUploadSpeed;  //平均上传速度
    private double minUploadSpeed; //最小上传速度
    private double maxUploadSpeed; //最大上传速度
    /**
     * The lists are kept by reference: the getters return the same list objects, so a caller that
     * edits one changes this result too.
     */
    private List<Long> delayTimeList; //时延列表
    private List<Double> downloadSpeedList; //下载速度列表
    private List<Double> uploadSpeedList; //上传速度列表
    /**
     * filePath, serverUrl and serverUrl2 are stored as given; no method here chooses between the
     * two server addresses or checks the path.
     */
    private String filePath; //下载文件存储路径
    private String serverUrl; //服务器地址
    private String serverUrl2; //备用服务器地址
    private String sponsor;
    private int linkSpeed; //协商速率
    /**
     * Standards and scores are plain ints with no range check, and nothing here compares a
     * measured value with its standard.
     */
    private int delayStandard;
    private int downloadStandard;
    private int uploadStandard;
    private int delayScore;
    private int uploadScore;
    private int downloadScore;

    public double getAvgDelayTime() {
        return avgDelayTime;
    }

    public double getAvgDownloadSpeed() {
        return avgDownloadSpeed;
    }

    public double getAvgUploadSpeed() {
        return avgUploadSpeed;
    }

    public int getDelayScore() {
        return delayScore;
    }

    public int getDelayStandard() {
        return delayStandard;
    }

    public List<Long> getDelayTimeList() {
        return delayTimeList;
    }

    public int getDownloadScore() {
        return downloadScore;
    }

    public List<Double> getDownloadSpeedList() {
        return downloadSpeedList;
    }

    public int getDownloadStandard() {
        return downloadStandard;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public long getMaxDelayTime() {
        return maxDelayTime;
    }

    public double getMaxDownloadSpeed() {
        return maxDownloadSpeed;
    }

    public double getMaxUploadSpeed() {
        return maxUploadSpeed;
    }

    public long getMinDelayTime() {
        return minDelayTime;
    }

    public double getMinDownloadSpeed() {
        return minDownloadSpeed;
    }

    public double getMinUploadSpeed() {
        return minUploadSpeed;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getServerUrl2() {
        return serverUrl2;
    }

    public String getSponsor() {
        return sponsor;
    }

    public int getTestNum() {
        return testNum;
    }

    public int getUploadScore() {
        return uploadScore;
    }

    public List<Double> getUploadSpeedList() {
        return uploadSpeedList;
    }

    public int getUploadStandard() {
        return uploadStandard;
    }

    public boolean isDelaySuccess() {
        return delaySuccess;
    }

    public boolean isDownloadSuccess() {
        return downloadSuccess;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isUploadSuccess() {
        return uploadSuccess;
    }

    public void setAvgDelayTime(double avgDelayTime) {
        this.avgDelayTime = avgDelayTime;
    }

    public void setAvgDownloadSpeed(double avgDownloadSpeed) {
        this.avgDownloadSpeed = avgDownloadSpeed;
    }

    public void setAvgUploadSpeed(double avgUploadSpeed) {
        this.avgUploadSpeed = avgUploadSpeed;
    }

    public void setDelayScore(int delayScore) {
        this.delayScore = delayScore;
    }

    public void setDelayStandard(int delayStandard) {
        this.delayStandard = delayStandard;
    }

    public void setDelaySuccess(boolean delaySuccess) {
        this.delaySuccess = delaySuccess;
    }

    /**
     * Stores the given list without copying; passing null leaves the getter returning null.
     */
    public void setDelayTimeList(List<Long> delayTimeList) {
        this.delayTimeList = delayTimeList;
    }

    public void setDownloadScore(int downloadScore) {
        this.downloadScore = downloadScore;
    }

    public void setDownloadSpeedList(List<Double> downloadSpeedList) {
        this.downloadSpeedList = downloadSpeedList;
    }

    public void setDownloadStandard(int downloadStandard) {
        this.downloadStandard = downloadStandard;
    }

    public void setDownloadSuccess(boolean downloadSuccess) {
        this.downloadSuccess = downloadSuccess;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public void setMaxDelayTime(long maxDelayTime) {
        this.maxDelayTime = maxDelayTime;
    }

    public void setMaxDownloadSpeed(double maxDownloadSpeed) {
        this.maxDownloadSpeed = maxDownloadSpeed;
    }

    public void setMaxUploadSpeed(double maxUploadSpeed) {
        this.maxUploadSpeed = maxUploadSpeed;
    }

    public void setMinDelayTime(long minDelayTime) {
        this.minDelayTime = minDelayTime;
    }

    public void setMinDownloadSpeed(double minDownloadSpeed) {
        this.minDownloadSpeed = minDownloadSpeed;
    }

    public void setMinUploadSpeed(double minUploadSpeed) {
        this.minUploadSpeed = minUploadSpeed;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setServerUrl2(String serverUrl2) {
        this.serverUrl2 = serverUrl2;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    /**
     * Setting this does not change delaySuccess, downloadSuccess or uploadSuccess, and setting
     * those does not change this.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * No check keeps this positive or equal to the size of any sample list.
     */
    public void setTestNum(int testNum) {
        this.testNum = testNum;
    }

    public void setUploadScore(int uploadScore) {
        this.uploadScore = uploadScore;
    }

    public void setUploadSpeedList(List<Double> uploadSpeedList) {
        this.uploadSpeedList = uploadSpeedList;
    }

    public void setUploadStandard(int uploadStandard) {
        this.uploadStandard = uploadStandard;
    }

    /**
     * Like the other phase flags, this is independent of the scores and standards.
     */
    public void setUploadSuccess(boolean uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }
}

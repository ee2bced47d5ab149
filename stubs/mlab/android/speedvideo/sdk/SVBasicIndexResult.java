/*
 * Stand-in for the video MOS test SDK's (mlab.android.speedvideo) scores of a test run: the
 * video MOS and its loading, quality and stalling parts, the playing and download measurements,
 * and the phone and network it ran on.
 */
package mlab.android.speedvideo.sdk;

import java.io.Serializable;

public class SVBasicIndexResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private double vmos;
    private double loading;
    private double quality;
    private double stalling;
    private int initialBufferingDuration;
    private double stallingRatio;
    private long totalPlayDuration;
    private int dlSpeedForPlay;
    private int dlSpeedForPlayUserPercept;
    private int dlSpeedFromCreate;
    private int dlSpeedFromCreateUserPercept;
    private double peekDlSpeed;
    private double initPeekDlSpeed;
    private int pingAvgRtt;
    private int firstHopAvgRtt;
    private String imei;
    private String ueModel;
    private String networkType;
    private String plmn;
    private String operatorName;
    private String lac;

    public double getvMOS() {
        return vmos;
    }

    public void setvMOS(double value) {
        vmos = value;
    }

    public double getsLoading() {
        return loading;
    }

    public void setsLoading(double value) {
        loading = value;
    }

    public double getsQuality() {
        return quality;
    }

    public void setsQuality(double value) {
        quality = value;
    }

    public double getsStalling() {
        return stalling;
    }

    public void setsStalling(double value) {
        stalling = value;
    }

    public int getInitialBufferingDuration() {
        return initialBufferingDuration;
    }

    public void setInitialBufferingDuration(int value) {
        initialBufferingDuration = value;
    }

    public double getStallingRatio() {
        return stallingRatio;
    }

    public void setStallingRatio(double value) {
        stallingRatio = value;
    }

    public long getTotalPlayDuration() {
        return totalPlayDuration;
    }

    public void setTotalPlayDuration(long value) {
        totalPlayDuration = value;
    }

    public int getDlSpeedForPlay() {
        return dlSpeedForPlay;
    }

    public void setDlSpeedForPlay(int value) {
        dlSpeedForPlay = value;
    }

    public int getDlSpeedForPlayUserPercept() {
        return dlSpeedForPlayUserPercept;
    }

    public void setDlSpeedForPlayUserPercept(int value) {
        dlSpeedForPlayUserPercept = value;
    }

    public int getDLSpeedForTotalProcessFromCreate() {
        return dlSpeedFromCreate;
    }

    public void setDLSpeedForTotalProcessFromCreate(int value) {
        dlSpeedFromCreate = value;
    }

    public int getDLSpeedForTotalProcessFromCreateUserPercept() {
        return dlSpeedFromCreateUserPercept;
    }

    public void setDLSpeedForTotalProcessFromCreateUserPercept(int value) {
        dlSpeedFromCreateUserPercept = value;
    }

    public double getPeekDlSpeed() {
        return peekDlSpeed;
    }

    public void setPeekDlSpeed(double value) {
        peekDlSpeed = value;
    }

    public double getInitPeekDLSpeed() {
        return initPeekDlSpeed;
    }

    public void setInitPeekDLSpeed(double value) {
        initPeekDlSpeed = value;
    }

    public int getPingNumBytesVideoServerAvgRTT() {
        return pingAvgRtt;
    }

    public void setPingNumBytesVideoServerAvgRTT(int value) {
        pingAvgRtt = value;
    }

    public int getFirstReachableHopAvgRtt() {
        return firstHopAvgRtt;
    }

    public void setFirstReachableHopAvgRtt(int value) {
        firstHopAvgRtt = value;
    }

    public String getIMEI() {
        return imei;
    }

    public void setIMEI(String value) {
        imei = value;
    }

    public String getUEModel() {
        return ueModel;
    }

    public void setUEModel(String value) {
        ueModel = value;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String value) {
        networkType = value;
    }

    public String getPLMN() {
        return plmn;
    }

    public void setPLMN(String value) {
        plmn = value;
    }

    public String getNetworkOperatorName() {
        return operatorName;
    }

    public void setNetworkOperatorName(String value) {
        operatorName = value;
    }

    public String getLAC() {
        return lac;
    }

    public void setLAC(String value) {
        lac = value;
    }
}

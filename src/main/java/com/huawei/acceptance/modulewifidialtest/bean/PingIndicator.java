/*
 * Holds the four text metrics of one ping (average, max, min and lost) together with an input
 * stream, a buffered reader and two ints, paraC and paraS. The metric strings start empty, and
 * checkIsEmpty reports whether all four are still empty, which lets a caller tell whether anything
 * was filled in. The stream and reader are only stored and returned; this class never opens, reads
 * or closes them.
 */
package com.huawei.acceptance.modulewifidialtest.bean;

import java.io.BufferedReader;
import java.io.InputStream;

/**
 * 单次ping时，其中某一次ping的指标
 */

public class PingIndicator {
    /**
     * The empty-string defaults matter because checkIsEmpty calls isEmpty on each metric. A null
     * metric can therefore throw NullPointerException whenever evaluation reaches it.
     */
    private String singlePingAvg = "";
    private String singlePingMax = "";
    private String singlePingMin = "";
    private String singlePingLost = "";
    private InputStream inStream;
    private BufferedReader buffReader;
    private int paraC;
    private int paraS;

    /**
     * 检查四项ping指标是否都为空
     */
    public boolean checkIsEmpty() {
        // The && chain stops at the first non-empty value, so the result is true only when all
        // four are empty. For example, avg "", lost "", max "" and min "12" gives false.
        if (singlePingAvg.isEmpty() && singlePingLost.isEmpty() &&
                singlePingMax.isEmpty() && singlePingMin.isEmpty()) {
            return true;
        }
        return false;
    }

    public int getParaC() {
        return paraC;
    }

    public void setParaC(int paraC) {
        this.paraC = paraC;
    }

    public int getParaS() {
        return paraS;
    }

    public void setParaS(int paraS) {
        this.paraS = paraS;
    }

    public String getSinglePingAvg() {
        return singlePingAvg;
    }

    public void setSinglePingAvg(String singlePingAvg) {
        this.singlePingAvg = singlePingAvg;
    }

    public String getSinglePingMax() {
        return singlePingMax;
    }

    public void setSinglePingMax(String singlePingMax) {
        this.singlePingMax = singlePingMax;
    }

    public String getSinglePingMin() {
        return singlePingMin;
    }

    public void setSinglePingMin(String singlePingMin) {
        this.singlePingMin = singlePingMin;
    }

    public String getSinglePingLost() {
        return singlePingLost;
    }

    public void setSinglePingLost(String singlePingLost) {
        this.singlePingLost = singlePingLost;
    }

    public InputStream getInStream() {
        return inStream;
    }

    public void setInStream(InputStream inStream) {
        this.inStream = inStream;
    }

    public BufferedReader getBuffReader() {
        return buffReader;
    }

    public void setBuffReader(BufferedReader buffReader) {
        this.buffReader = buffReader;
    }
}

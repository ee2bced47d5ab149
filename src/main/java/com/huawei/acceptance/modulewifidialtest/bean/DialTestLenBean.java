/*
 * Keeps eight independent int counters, one per test kind (web, ping, vmos, ap, intranet,
 * internet, file and game). Each counter starts at zero. A setter can overwrite it, an increment
 * method raises it by one, and a getter reads it back. No method touches more than one counter, so
 * any reset has to be done by the caller through the setters. toString prints all eight counters
 * in declaration order for logging.
 */
package com.huawei.acceptance.modulewifidialtest.bean;

/**
 * 测试的长度
 *
 */
public class DialTestLenBean {
    /**
     * Every counter starts at zero, so a fresh instance reads 0 for each kind until an increment
     * or a setter changes it.
     */
    private int webLen = 0;
    private int pingLen = 0;
    private int vmosLen = 0;
    private int apLen = 0;
    private int intranetLen = 0;
    private int internetLen = 0;
    private int fileLen = 0;
    private int gameLen = 0;

    public int getWebLen() {
        return webLen;
    }

    public void setWebLen(int webLen) {
        this.webLen = webLen;
    }

    public int getPingLen() {
        return pingLen;
    }

    public void setPingLen(int pingLen) {
        this.pingLen = pingLen;
    }

    /**
     * Adds one with no bound check, so incrementing at Integer.MAX_VALUE wraps to
     * Integer.MIN_VALUE. Every other increment method does the same on its own field.
     */
    public void pingIncrement() {
        this.pingLen++;
    }

    public int getVmosLen() {
        return vmosLen;
    }

    public void setVmosLen(int vmosLen) {
        this.vmosLen = vmosLen;
    }

    public void vmosIncrement() {
        this.vmosLen++;
    }

    public int getApLen() {
        return apLen;
    }

    public void setApLen(int apLen) {
        this.apLen = apLen;
    }

    public void apIncrement() {
        this.apLen++;
    }

    public int getIntranetLen() {
        return intranetLen;
    }

    public void setIntranetLen(int intranetLen) {
        this.intranetLen = intranetLen;
    }

    public void intranetIncrement() {
        this.intranetLen++;
    }

    public int getInternetLen() {
        return internetLen;
    }

    public void setInternetLen(int internetLen) {
        this.internetLen = internetLen;
    }

    public void internetIncrement() {
        this.internetLen++;
    }

    public int getFileLen() {
        return fileLen;
    }

    public void setFileLen(int fileLen) {
        this.fileLen = fileLen;
    }

    public void fileIncrement() {
        this.fileLen++;
    }

    public int getGameLen() {
        return gameLen;
    }

    public void setGameLen(int gameLen) {
        this.gameLen = gameLen;
    }

    public void gameIncrement() {
        this.gameLen++;
    }

    /**
     * Declared after the game methods, but it works like the others: it raises only webLen by one.
     */
    public void webIncrement() {
        this.webLen++;
    }

    @Override
    public String toString() {
        // The output has the form DialTestLenBean{webLen=0, pingLen=0, ...}, with the fields in
        // the same order as they are declared.
        return "DialTestLenBean{" +
                "webLen=" + webLen +
                ", pingLen=" + pingLen +
                ", vmosLen=" + vmosLen +
                ", apLen=" + apLen +
                ", intranetLen=" + intranetLen +
                ", internetLen=" + internetLen +
                ", fileLen=" + fileLen +
                ", gameLen=" + gameLen +
                '}';
    }
}

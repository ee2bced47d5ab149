package com.huawei.acceptance.moduleu.wholenetworkaccept.manager;

/**
 * What a ping test sends: the id of the point tested, the count of pings and their size in bytes.
 */
public class PingManagerPara {
    private int id;

    private int c;

    private int s;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }
}

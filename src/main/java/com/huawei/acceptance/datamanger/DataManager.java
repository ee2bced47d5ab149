package com.huawei.acceptance.datamanger;

/**
 * State the older screens share while the app runs: whether a speed test is running, and when the
 * surroundings screen last opened a tool (yyyyMMddHHmmss).
 */
public final class DataManager {
    private static final DataManager INSTANCE = new DataManager();

    private volatile boolean test;

    private String lastTime;

    private DataManager() {
    }

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}

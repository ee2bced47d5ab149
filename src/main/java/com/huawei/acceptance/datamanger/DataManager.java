package com.huawei.acceptance.datamanger;

/**
 * State the older screens share while the app runs: whether a speed test is running, when the
 * surroundings screen last opened a tool (yyyyMMddHHmmss), and the cloud service's session cookie
 * and CSRF token that CookieRequestManage's login answers with.
 */
public final class DataManager {
    private static final DataManager INSTANCE = new DataManager();

    private volatile boolean test;

    private String lastTime;

    private String cookie;

    private String csrfToken;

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

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }
}

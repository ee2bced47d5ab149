package com.huawei.acceptance.session;

import com.huawei.acceptance.datamanger.DataManager;
import com.huawei.acceptance.libcommon.config.AppConfig;

/**
 * What the older screens keep for the running app: the signed-in account of the survey
 * services, the chosen project and floor, whether a test runs, and when the terminal search last
 * ran. It lives as long as the process and starts empty.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private String password;

    private String userId;

    private String userType;

    private String role;

    private String token;

    private String sessionId;

    private String accountName;

    private String accountInfo;

    private String loginResult;

    private boolean loginRequired;

    private boolean loginTimeout;

    private String projectName;

    private String floorInfo;

    private String searchTerminalTime;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The survey account is the one signed in to the planner (LoginPlannerActivity keeps it in
     * AppConfig), so the older screens see that login and their sign-out clears it.
     */
    public String getUserName() {
        return AppConfig.getInstance().getUserName();
    }

    public void setUserName(String userName) {
        AppConfig.getInstance().setUserName(userName);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountInfo(String accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setLoginResult(String loginResult) {
        this.loginResult = loginResult;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public void setLoginTimeout(boolean loginTimeout) {
        this.loginTimeout = loginTimeout;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getFloorInfo() {
        return floorInfo;
    }

    public void setFloorInfo(String floorInfo) {
        this.floorInfo = floorInfo;
    }

    /**
     * Whether a speed test runs: the older speed screens keep that in DataManager.
     */
    public boolean isTesting() {
        return DataManager.getInstance().isTest();
    }

    public String getSearchTerminalTime() {
        return searchTerminalTime;
    }

    public void setSearchTerminalTime(String searchTerminalTime) {
        this.searchTerminalTime = searchTerminalTime;
    }
}

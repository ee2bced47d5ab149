/*
 * Immutable request description holding a user id and name, a project id and name, and a request
 * type. Every field is final and set once by the constructor, and the class offers getters only.
 */
package com.huawei.acceptance.moduleu.wlanplanner.bean;

public class WlanPlannerRequestEntity {
    /**
     * IS_PLANNER (0) and IS_SIT (1) are the request type values defined here; the constructor does
     * not check requestType against them, so any int is accepted.
     */
    public final static int IS_PLANNER = 0;

    public final static int IS_SIT = 1;

    /**
     * userId
     */
    private final String userId;

    /**
     * userName
     */
    private final String userName;

    /**
     * projectId
     */
    private final String projectId;

    /**
     * projectName
     */
    private final String projectName;

    /**
     * 请求类型
     */
    private final int requestType;

    /**
     * Arguments are stored as given, with no null or range checks.
     */
    public WlanPlannerRequestEntity(String userId, String userName, String projectId, String projectName,
        int requestType) {
        this.userId = userId;
        this.userName = userName;
        this.projectId = projectId;
        this.projectName = projectName;
        this.requestType = requestType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getRequestType() {
        return requestType;
    }
}

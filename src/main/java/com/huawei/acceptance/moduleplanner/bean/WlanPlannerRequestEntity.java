/*
 * Describes one request by user id and name, project id and name and an int request type. All are
 * final fields set once by the constructor, with no setters.
 */
package com.huawei.acceptance.moduleplanner.bean;

public class WlanPlannerRequestEntity {

    /**
     * IS_SIT defines the value 1 for requestType, but the constructor accepts any int without
     * checking it against this constant.
     */
    public static final int IS_SIT = 1;

    private final String userId;
    private final String userName;
    private final String projectId;
    private final String projectName;
    private final int requestType;

    public WlanPlannerRequestEntity(String userId, String userName, String projectId, String projectName, int requestType) {
        this.userId = userId;
        this.userName = userName;
        this.projectId = projectId;
        this.projectName = projectName;
        this.requestType = requestType;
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

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}

package com.huawei.acceptance.moduleu.wlanplanner.service;

/**
 * The planner's reply to a login init: the user's id in the planner, under "data".
 */
public class GetUserId {
    private UserData data;

    public UserData getData() {
        return data;
    }

    /**
     * The "data" object of the reply.
     */
    public static class UserData {
        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}

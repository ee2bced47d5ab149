package com.huawei.acceptance.libcommon.config;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * State of the controller session that the screens share while the app runs.
 */
@Getter
@Setter
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private String account;

    private String userName;

    private String sessionKey;

    private boolean loggedIn;

    private boolean guestMode;

    /**
     * Version of the controller the app is logged in to.
     */
    private String version;

    private String systemVersion;

    private String errorMessage;

    private String tipMessage;

    private String networkType;

    private String deviceType;

    private String groupType;

    private boolean deviceExisting;

    private boolean esnExist;

    private boolean deployRunning;

    private boolean searchState;

    private String searchKeyword;

    private String banName;

    private String floorName;

    private List<String> tagList = new ArrayList<>();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The account last registered on this phone.
     */
    public void setAccount(String account) {
        this.account = account;
    }
}

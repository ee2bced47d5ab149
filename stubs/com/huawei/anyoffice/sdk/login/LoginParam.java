/*
 * Stand-in for the AnyOffice SDK's login parameters (com.huawei.anyoffice.sdk.login.LoginParam,
 * not in the tree): the secure gateway's internet and intranet addresses, the user, the SSO
 * token and the login switches that LoginAgent merges and hands on.
 */
package com.huawei.anyoffice.sdk.login;

import java.net.InetSocketAddress;

public class LoginParam {
    public UserInfo userInfo;

    public String suffix;

    public String userType;

    private InetSocketAddress internetAddress;

    private InetSocketAddress intranetAddress;

    private SSOInfo ssoInfo;

    private AutoLoginType autoLoginType = AutoLoginType.auto_login_default;

    private boolean rootCheck;

    private boolean checkAnyOfficeWhenLogin;

    private String anyOfficePackageName;

    private String anyOfficeDisplayName;

    private boolean useSecKeyboard;

    private boolean tokenEnable;

    private String serviceType;

    private String appName;

    private String loginTitle;

    private boolean loginBackground;

    private boolean authGateway = true;

    private boolean useSecureTransfer = true;

    private boolean useMDMModule;

    private boolean useMailModule;

    private boolean useBrowserModule;

    private String thirdPartDeviceID;

    /** The gateway account. */
    public static class UserInfo {
        public String userName;

        public String password;

        public String domain;

        public UserInfo(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }
    }

    /** The single sign-on session the gateway hands after a login. */
    public static class SSOInfo {
        public String ssoToken;
    }

    public enum AutoLoginType {
        auto_login_default(0), auto_login_enable(1), auto_login_disable(2);

        private final int type;

        AutoLoginType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public SSOInfo getSSOInfo() {
        return ssoInfo;
    }

    public void setSSOInfo(SSOInfo ssoInfo) {
        this.ssoInfo = ssoInfo;
    }

    public InetSocketAddress getInternetAddress() {
        return internetAddress;
    }

    public void setInternetAddress(InetSocketAddress internetAddress) {
        this.internetAddress = internetAddress;
    }

    public InetSocketAddress getIntranetAddress() {
        return intranetAddress;
    }

    public void setIntranetAddress(InetSocketAddress intranetAddress) {
        this.intranetAddress = intranetAddress;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public AutoLoginType getAutoLoginType() {
        return autoLoginType;
    }

    public void setAutoLoginType(AutoLoginType autoLoginType) {
        this.autoLoginType = autoLoginType;
    }

    public boolean isRootCheck() {
        return rootCheck;
    }

    public void setRootCheck(boolean rootCheck) {
        this.rootCheck = rootCheck;
    }

    /** The root check is the device check (MDM) made at login. */
    public boolean isCheckMdmWhenLogin() {
        return rootCheck;
    }

    public boolean getCheckAnyOfficeWhenLogin() {
        return checkAnyOfficeWhenLogin;
    }

    public void setCheckAnyOfficeWhenLogin(boolean checkAnyOfficeWhenLogin) {
        this.checkAnyOfficeWhenLogin = checkAnyOfficeWhenLogin;
    }

    public String getAnyOfficePackageName() {
        return anyOfficePackageName;
    }

    public void setAnyOfficePackageName(String anyOfficePackageName) {
        this.anyOfficePackageName = anyOfficePackageName;
    }

    public String getAnyOfficeDisplayName() {
        return anyOfficeDisplayName;
    }

    public void setAnyOfficeDisplayName(String anyOfficeDisplayName) {
        this.anyOfficeDisplayName = anyOfficeDisplayName;
    }

    public boolean useSecKeyboard() {
        return useSecKeyboard;
    }

    public void setUseSecKeyboard(boolean useSecKeyboard) {
        this.useSecKeyboard = useSecKeyboard;
    }

    public boolean getTokenEnable() {
        return tokenEnable;
    }

    public void setTokenEnable(boolean tokenEnable) {
        this.tokenEnable = tokenEnable;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLoginTitle() {
        return loginTitle;
    }

    public void setLoginTitle(String loginTitle) {
        this.loginTitle = loginTitle;
    }

    public boolean isLoginBackground() {
        return loginBackground;
    }

    public void setLoginBackground(boolean loginBackground) {
        this.loginBackground = loginBackground;
    }

    public boolean isAuthGateway() {
        return authGateway;
    }

    public void setAuthGateway(boolean authGateway) {
        this.authGateway = authGateway;
    }

    public boolean isUseSecureTransfer() {
        return useSecureTransfer;
    }

    public void setUseSecureTransfer(boolean useSecureTransfer) {
        this.useSecureTransfer = useSecureTransfer;
    }

    public boolean isUseMDMModule() {
        return useMDMModule;
    }

    public void setUseMDMModule(boolean useMDMModule) {
        this.useMDMModule = useMDMModule;
    }

    public boolean isUseMailModule() {
        return useMailModule;
    }

    public void setUseMailModule(boolean useMailModule) {
        this.useMailModule = useMailModule;
    }

    public boolean isUseBrowserModule() {
        return useBrowserModule;
    }

    public void setUseBrowserModule(boolean useBrowserModule) {
        this.useBrowserModule = useBrowserModule;
    }

    public String getThirdPartDeviceID() {
        return thirdPartDeviceID;
    }

    public void setThirdPartDeviceID(String thirdPartDeviceID) {
        this.thirdPartDeviceID = thirdPartDeviceID;
    }

    @Override
    public String toString() {
        // the password stays out of the log lines that print this
        return "LoginParam{internet=" + internetAddress + ", intranet=" + intranetAddress + ", user="
            + (userInfo == null ? null : userInfo.userName) + ", serviceType=" + serviceType + ", appName=" + appName + "}";
    }
}

/*
 * Declares the contract of a VPN SDK service: several overloads that initialise with an enterprise
 * URL and user credentials, with or without logging in, plus callback registration, language and
 * log settings, logout, user switching and group shared storage. It also declares queries for the
 * account name, IP address, certificates, cookies and network status. Only declarations are
 * present, so the meaning of the integer return codes and the behaviour behind each call come from
 * the implementing class.
 */
package com.huawei.idesk.sdk.server;

import com.huawei.idesk.sdk.webview.IDeskCookie;
import com.huawei.svn.sdk.server.CertificateInfo;

import java.util.List;

public interface IVpnApiService {
    /**
     * The overloads add, in turn, a boolean mode and a certificate string; the values the shorter
     * forms use for these are decided by the implementation.
     */
    int initLoginSVN(String enterpriseUrl, String userId, String password);

    int initLoginSVN(String enterpriseUrl, String userId, String password, boolean mode);

    int initLoginSVN(String enterpriseUrl, String userId, String password, boolean mode, String certificate);

    int initWithoutLogin(String enterpriseUrl, String userId , String password, String certificate);

    int initWithoutLogin(String enterpriseUrl, String userId , String password, String certificate, boolean isLogin);

    void setCallBack(IVpnCallBack callBack);

    String getAccountName();

    /**
     * 设置网络变化回调接口
     * @param deskNetChangeCallback
     */
    void setNetWorkChangeCallback(IDeskNetChangeCallback deskNetChangeCallback);

    /**
     * 设置当前应用的语言
     * @param language
     */
    void setLanguageType(String language);

    /**
     * 设置语言变化回调接口，异步实现
     * @param languageChangedCallback
     */
    void setAPPLanguageChangedCallback(IAPPLanguageChangedCallback languageChangedCallback);

    /**
     * VPN注销
     * @return
     */
    boolean svnLogout();

    /**
     * 切换租户
     *
     * @param accountName
     * @return true 表示切换成功  false 表示重复帐号或其他
     */
    boolean iDesk_init_resetUser(String accountName);

    /**
     * LOG等级，LOG路径
     * @param logLevel
     * @param filePath
     */
    void setLogParam(String logLevel, int filePath);

    boolean iDesk_shareStorage_SetGroupItem(String appGroupId, String dirPath,  String jsonString);

    String iDesk_shareStorage_GetGroupItem(String appGroupId, String dirPath);

    String getIpAddress();

    CertificateInfo getCertificate(String caStr);

    List<IDeskCookie> getiDeskCookies();

    int getNetStats();
}

/*
 * Adapts the IVpnApiService interface onto the lower-level SDK. initWithoutLogin loads native
 * libraries, initialises SDKContext for an account and can run app authentication against the
 * gateway on port 443. initLoginSVN then builds a LoginParam and blocks in LoginAgent.loginSync. A
 * static SSO flag, persisted in the "system_preference" preferences, decides whether web view SSO
 * callbacks are installed and whether state changes reaching SVNLoginSyncCB start or clear the W3
 * SSO session. A static guard rejects overlapping logins with -999, and many other methods forward
 * straight to SvnApiService, NetStatusManager, KeySpace, SDKContext or iDeskSSOUtils.
 */
package com.huawei.byod.sdk.server;

import android.content.Context;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.network.NetChangeCallback;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.anyoffice.sdk.ui.ISDKWebViewSSO;
import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.ui.SDKWebview;
import com.huawei.anyoffice.web.utils.RecordUtil;
import com.huawei.byod.sdk.mdm.manage.ByodManager;
import com.huawei.byod.sdk.sso.iDeskSSOUtils;
import com.huawei.byod.util.ClientConfig;
import com.huawei.byod.util.IdeskSDKLog;
import com.huawei.byod.util.OverallTools;
import com.huawei.byod.util.PreferenceUtil;
import com.huawei.idesk.sdk.IDeskService;
import com.huawei.idesk.sdk.server.IAPPLanguageChangedCallback;
import com.huawei.idesk.sdk.server.IDeskNetChangeCallback;
import com.huawei.idesk.sdk.server.IVpnApiService;
import com.huawei.idesk.sdk.server.IVpnCallBack;
import com.huawei.idesk.sdk.webview.IDeskCookie;
import com.huawei.svn.sdk.server.CertificateInfo;
import com.huawei.svn.sdk.server.SvnApiService;
import com.huawei.svn.sdk.server.SvnCallBack;

import java.net.InetSocketAddress;
import java.util.List;

/**
 * The constructor is package-private, so instances come from code in this package; the Context it
 * receives supplies preferences, the package name and the context for SSO calls.
 */
public class VpnApiService implements IVpnApiService {

    String LOG_TAG = "VpnApiService";

    private Context context;

    //调用SVNAPI是否设置SSO
    private static boolean bIsSetSSO = false;
    //是否已经登录完成
    private boolean bLoginFinish = false;

    private List<IDeskCookie> iDeskCookies;

    /**
     * Static guard held while initLoginSVN is inside its login; being static, it also makes a
     * second instance get -999 while another instance is logging in.
     */
    private static boolean isFinish = false;

    /**
     * Takes the result of SDKContext init in initWithoutLogin, not the outcome of the
     * System.loadLibrary calls.
     */
    private static boolean isLibsLoaded = false;

    /**
     * Set by initWithoutLogin when the gateway matches one of four fixed addresses; SSO logins
     * then pass "test" instead of an empty string or the page URL.
     */
    private boolean bIsTestEnv = false;

    /**
     * Holds the last loginSync result, which initLoginSVN returns.
     */
    private int nRet;

    /**
     * Refreshed by appInforReport on its worker thread before each report.
     */
    private boolean isRoot;//标记是否是Root

    /**
     * Reflects the preference read by the latest constructor call or the latest SSO switch in
     * initLoginSVN; false until either has happened.
     */
    public static boolean hasSetSSO() {
        return bIsSetSSO;
    }

    /**
     * Loading the persisted value into the static flag means each new instance overwrites any
     * in-memory SSO state with the last committed choice.
     */
    VpnApiService(Context content) {
        this.context = content;
        //读取配置信息
        bIsSetSSO = PreferenceUtil.getInstance(content, "system_preference").getBoolean("bIsSetSSO", false);
    }

    @Override
    public String getAccountName() {
        return SvnApiService.getAccountName();
    }

    @Override
    public CertificateInfo getCertificate(String accountName) {
        return SvnApiService.getCertificate(accountName);
    }

    @Override
    public String getIpAddress() {
        return SvnApiService.getIpAddress();
    }

    //用于接收SVN鉴权结果的回调
    private NetChangeCallback SVNLoginSyncCB = new NetChangeCallback() {
        /**
         * SVN身份认证回调
         * newState:1认证成功，2正在鉴权，其余为失败
         */
        @Override
        public void onNetChanged(int oldState, int newState, int errCode) {
            IdeskSDKLog.d(LOG_TAG, "onNetChanged [oldState:" + oldState + ", newState:"
                    + newState + ", errorCode:" + errCode + "]");

            // The listener registered through setNetWorkChangeCallback is told first, whatever the
            // SSO setting.
            if (OverallTools.netChangCallback != null) {
                OverallTools.netChangCallback.onNetChanged(oldState, newState, errCode);
            }

            // SSO reactions happen only while the static flag is set; for example newState 1 with
            // bIsTestEnv true calls w3LoginSSO with "test", while newState 3 clears the SSO
            // session.
            if (bIsSetSSO) {
                switch (newState) {
                    case 1://鉴权成功
                        if (bIsTestEnv) {
                            iDeskSSOUtils.w3LoginSSO(context, "test");//默认传入test
                        } else {
                            iDeskSSOUtils.w3LoginSSO(context, "");//默认传入空字符
                        }
                        break;
                    case 2://正在鉴权
                        break;
                    default:
                        iDeskSSOUtils.w3ClearSSO(); //鉴权失败，登出
                }
            }
        }
    };

    @Override
    public int initWithoutLogin(String account, String passWord, String proxyPwd, String packageName) {
        // Defaults doAppAuthen to true, so the gateway app authentication runs.
        return initWithoutLogin(account, passWord, proxyPwd, packageName, true);
    }

    @Override
    public int initWithoutLogin(String account, String passWord, String proxyPwd, String packageName, boolean doAppAuthen) {
        boolean bRet;
        try {
            // Loads the five native libraries in this order before any SDK call that depends on
            // them.
            System.loadLibrary("Log4Android");
            System.loadLibrary("svnapi");
            System.loadLibrary("anyofficesdk");
            System.loadLibrary("jniapi");
            System.loadLibrary("tfcard");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ClientConfig.FOLDPACKAGE = packageName;
        // The default log path and level 4 apply only while setLogParam has not cleared
        // isUseDefaultLogParam.
        if(ClientConfig.isUseDefaultLogParam) {
            SDKContext.getInstance().setLogParam("/mnt/sdcard/mdmsdk/log/" + context.getPackageName() + "/", 4);
            ClientConfig.FILELOGPATH = "/mnt/sdcard/mdmsdk/log/" + context.getPackageName() + "/";
        }

        IdeskSDKLog.d("initialization  start");

        // Registering SVNLoginSyncCB here, before any login, lets authentication state changes
        // reach the SSO handling.
        NetStatusManager.getInstance().setNetChangeCallback(SVNLoginSyncCB);

        //获取是什么环境
        if (proxyPwd.equalsIgnoreCase("203.0.113.10") ||
                proxyPwd.equalsIgnoreCase("172.19.96.161") ||
                proxyPwd.equalsIgnoreCase("203.0.113.11") ||
                proxyPwd.equalsIgnoreCase("203.0.113.12")) {
            // The gateway argument, named proxyPwd, is compared case-insensitively with four fixed
            // addresses; it is the host later used for the port 443 socket address.
            bIsTestEnv = true;
        } else {
            bIsTestEnv = false;
        }

        IdeskSDKLog.d("username   :  " + account);

        // With an account, SDKContext is initialised for that user and device data may be reported
        // on a separate thread; without one, only the package name is used.
        if (account != null) {

            try {
                if (IDeskService.isStartAcc()) {
                    final String userName = account;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            appInforReport(userName);
                        }
                    }).start();
                }

            } catch (Exception e) {
                // A failure in isStartAcc or in starting the thread is logged and init still
                // continues.
                IdeskSDKLog.e("appInforReport   :  " + e.getMessage());
            }

            bRet = SDKContext.getInstance().init(context, account, packageName);

        } else {
            bRet = SDKContext.getInstance().init(context, packageName);
        }
        IdeskSDKLog.d("bRet  :  " + bRet);
        isLibsLoaded = bRet;

        // Stays -1 when SDKContext init fails, so no authentication is attempted and -1 is
        // returned.
        int checking = -1;

        if (bRet) {
            IdeskSDKLog.d("doAppAuthen  :  " + doAppAuthen);
            if (doAppAuthen) {
                // The same gateway address is passed as both arguments of doAppAuthentication, and
                // its result is returned unchanged.
                InetSocketAddress socketAddress = new InetSocketAddress(proxyPwd, 443);//拼接gateway的ip和端口
                checking = LoginAgent.getInstance().doAppAuthentication(socketAddress, socketAddress);
                IdeskSDKLog.d("checking  :  " + checking);
            } else {
                // Without app authentication, records are initialised with the application context
                // and 0 is returned even if initRecords threw.
                try {
                    RecordUtil recordUtil = RecordUtil.getInstance();
                    recordUtil.initRecords(context.getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                checking = 0;
            }
        }
        return checking;
    }

    @Override
    public void setCallBack(final IVpnCallBack vpnCal) {
        // Wraps the caller's IVpnCallBack in an SvnCallBack that forwards log and status events
        // with their arguments unchanged.
        SvnApiService.setCallBack(new SvnCallBack() {

            @Override
            public void writeLog(String msg, int len) {
                vpnCal.writeLog(msg, len);
            }

            @Override
            public void statusNotify(int type, int errCode) {
                vpnCal.statusNotify(type, errCode);
            }
        });
    }


    /**
     * Runs on a worker thread: checks root state, keeps it in isRoot, then reports data and
     * queries component state for the user with that root flag.
     */
    private void appInforReport(String username) {
        isRoot = IDeskService.iDeskMDMCheck().isDeviceRoot();
        ByodManager.getInstance(context).ReprotData(username, isRoot);

        //认证 ，查询组件状态
        ByodManager.getInstance(context).queryByodState(username, isRoot);
    }

    @Override
    public int initLoginSVN(String account, String passWord, String proxyPwd) {
        // Defaults SSO to true.
        return initLoginSVN(account, passWord, proxyPwd, true);
    }

    /**
     * @return -999:SVN正在登录中，不需要多次登录。-998:账号、密码或网关为空。其他为loginSync的返回值。
     */
    @Override
    public int initLoginSVN(String account, String passWord, String proxyPwd, boolean SSO) {
        // Passes a null service type, so the login falls back to the package name as service type.
        return initLoginSVN(account, passWord, proxyPwd, SSO, null);
    }

    @Override
    public int initLoginSVN(String account, String passWord, String proxyPwd, boolean SSO, String serverType) {

        // Returns -999 while another call is still blocking in loginSync.
        if (isFinish) {
            IdeskSDKLog.d("Login SVN is doing,no need to login again!");
            return -999;
        }

        isFinish = true;

        // Empty strings return -998 after releasing the guard; null values pass this check because
        // "".equalsIgnoreCase(null) is false, and a null gateway then throws inside the try, where
        // the finally block still clears the guard.
        if ("".equalsIgnoreCase(account) || "".equalsIgnoreCase(passWord) || "".equalsIgnoreCase(proxyPwd)) {
            IdeskSDKLog.d("username or password or gateway is empty,Login SVN fail!");
            isFinish = false;
            return -998;
        }

        IdeskSDKLog.d("gateway  :  " + proxyPwd);
        //判断是否设置SSO
        if (SSO) {
            // The preference is written only when the requested mode differs from the stored one;
            // for example SSO true while the flag is false commits true.
            if (SSO != bIsSetSSO) {
                //切换SSO策略，先保存
                bIsSetSSO = true;
                PreferenceUtil.getInstance(context, "system_preference").commitBoolean("bIsSetSSO", bIsSetSSO);
            }

            // Installs the web view SSO hook: shouldExcuteCallback lets it run only once
            // w3SSOready is true, and ssoCallback logs in with the page URL, or with "test" in the
            // test environment.
            SDKWebview.setSSOCallback(new ISDKWebViewSSO() {

                @Override
                public void ssoCallback(String uRL) {
                    if (bIsTestEnv) {
                        iDeskSSOUtils.w3LoginSSO(context, "test");
                    } else {
                        iDeskSSOUtils.w3LoginSSO(context, uRL);
                    }
                }

                @Override
                public boolean shouldExcuteCallback(String url) {
                    return iDeskSSOUtils.w3SSOready();
                }
            }, 26L);
        } else {
            // Turning SSO off only updates and persists the flag, after which SVNLoginSyncCB
            // ignores state changes for SSO.
            if (SSO != bIsSetSSO) {
                //切换SSO策略，先保存
                bIsSetSSO = false;
                PreferenceUtil.getInstance(context, "system_preference").commitBoolean("bIsSetSSO", bIsSetSSO);
            }
        }
        LoginParam loginParam = new LoginParam();
        //自定义appid，应构造全场唯一的appid，若不确定，可以使用包名，若该字段为空，则默认为包名。
        if (serverType != null && !"".equals(serverType)) {
            loginParam.setServiceType(serverType);
        } else {
            loginParam.setServiceType(context.getPackageName());
        }
        loginParam.setAppName(context.getPackageName());
        loginParam.setLoginTitle("SvnSdkDemo");
        loginParam.setAutoLoginType(LoginParam.AutoLoginType.auto_login_enable);
        loginParam.setLoginBackground(true);
        try {
            InetSocketAddress socketAddress = new InetSocketAddress(proxyPwd, 443);//拼接gateway的ip和端口
            loginParam.setInternetAddress(socketAddress);
            LoginParam.UserInfo userInfo = loginParam.new UserInfo();
            userInfo.userName = account;
            userInfo.password = passWord;
            loginParam.setUserInfo(userInfo);
            loginParam.setUseSecureTransfer(true);

            // Blocks until the login completes; the result is kept in nRet and returned after the
            // finally block.
            nRet = LoginAgent.getInstance().loginSync(context, loginParam);
        } finally {
            // The guard is cleared once loginSync returns or throws, so the -999 window covers the
            // whole blocking login.
            isFinish = false;
        }
        IdeskSDKLog.d("login back   :" + nRet);
        return nRet;
    }

    @Override
    public boolean svnLogout() {
        // Logout only clears the W3 SSO session and returns true in every case.
        iDeskSSOUtils.w3ClearSSO();
        Log.d("SDK", "w3ClearSSO  已执行");
        return true;
    }

    @Override
    public int getNetStats() {
        return NetStatusManager.getInstance().getNetStatus();
    }

    @Override
    public List<IDeskCookie> getiDeskCookies() {
        return iDeskSSOUtils.getiDeskCookies();
    }

    @Override
    public void setNetWorkChangeCallback(IDeskNetChangeCallback netChangCallback) {
        // Stored in a static field, so the latest registration replaces any earlier one and is
        // read by SVNLoginSyncCB on every state change.
        OverallTools.netChangCallback = netChangCallback;
    }

    private int getSVNNetStatus() {
        return NetStatusManager.getInstance().getNetStatus();
    }


    @Override
    public boolean iDesk_shareStorage_SetGroupItem(String appId, String key, String value) {

        return KeySpace.setGroupItem(appId, key, value);

    }

    @Override
    public String iDesk_shareStorage_GetGroupItem(String appId, String key) {
        return KeySpace.getGroupItem(appId, key);
    }


    @Override
    public boolean iDesk_init_resetUser(final String useName) {
        // Null or empty names return false without touching SDKContext.
        if (useName != null && useName.length() > 0) {
            IdeskSDKLog.d("resetUser  useName :  " + useName);

            try {
                // Device reporting for the new user runs on a background thread, as in
                // initWithoutLogin, while resetUser runs on the calling thread.
                if (IDeskService.isStartAcc()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            appInforReport(useName);
                        }
                    }).start();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return SDKContext.getInstance().resetUser(useName);
        } else {
            Log.d("useName", "useName为null");
            return false;
        }
    }

    @Override
    public void setLogParam(String filePath, int logLevel) {
        // Besides applying the settings, clearing isUseDefaultLogParam makes a later
        // initWithoutLogin keep this path instead of the default one.
        SDKContext.getInstance().setLogParam(filePath, logLevel);
        ClientConfig.FILELOGPATH = filePath;
        ClientConfig.isUseDefaultLogParam = false;
    }

    @Override
    public void setLanguageType(String type) {
        // Maps "en", "zh" and "zht" to SDK language types; any other value, including null, falls
        // back to simplified Chinese.
        if ("en".equals(type)) {
            SDKContext.getInstance().setLanguageType(SDKStrings.LANGUAGE_TYPE.LANGUAGE_TYPE_EN);
        } else if ("zh".equals(type)) {
            SDKContext.getInstance().setLanguageType(SDKStrings.LANGUAGE_TYPE.LANGUAGE_TYPE_ZH_HANS);
        } else if ("zht".equals(type)) {
            SDKContext.getInstance().setLanguageType(SDKStrings.LANGUAGE_TYPE.LANGUAGE_TYPE_ZH_HANT);
        } else {
                SDKContext.getInstance().setLanguageType(SDKStrings.LANGUAGE_TYPE.LANGUAGE_TYPE_ZH_HANS);
        }
    }

    @Override
    public void setAPPLanguageChangedCallback(IAPPLanguageChangedCallback callback) {
        // Stored in a static field of IDeskCallbacks, so the latest callback replaces the previous
        // one.
        IDeskCallbacks.appLanguageChangedCallback = callback;
    }
}

/*
 * Static facade that initializes the AnyOffice SDK and authenticates the user, either by app
 * authentication alone or by logging in and then waiting for the L4 VPN tunnel to come online.
 * init must run first: it records the context and VPN mode, prepares log and work paths under
 * external storage, initializes SDKContext and, in VPN mode, registers a network-change callback.
 * In VPN mode authenticate calls loginSync and then blocks on aLock until the callback reports
 * state 1 or a 60 second wait ends. The callback also keeps tunnelStatus current and, once
 * hasLogin is set, forwards each change to the caller's listener.
 */
package com.huawei.esdk.byod.anyoffice;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKContextOption;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.login.LoginParam.AutoLoginType;
import com.huawei.anyoffice.sdk.login.LoginParam.UserInfo;
import com.huawei.anyoffice.sdk.network.NetChangeCallback;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.svn.sdk.SvnESDKLog;
import com.huawei.svn.sdk.server.SvnApiService;

import java.io.File;

public class AnyOfficeSDK {
    /**
     * authenticate can also return a nonzero loginSync code or the app-authentication result
     * unchanged, so callers may see values outside this set.
     */
    public static final int RET_OK = 0;
    public static final int RET_ERROR = -10001;
    public static final int RET_ERROR_PARAM = -10002;
    public static final int RET_ERROR_NOT_INIT = -10003;
    public static final int RET_ERROR_ALREADY_INIT = -10004;
    public static final int RET_ERROR_ALREADY_INIT_USE_VPN = -10005;
    public static final int RET_ERROR_AUTH_TIMEOUT = -10006;

    public static final int TUNNEL_OFFLINE = 0;
    public static final int TUNNEL_ONLINE = 1;
    public static final int TUNNEL_CONNECTING = 2;
    
    private static Context appContext;
    private static int tunnelStatus = TUNNEL_OFFLINE;
    /**
     * Monitor shared by authenticate, which waits on it for the tunnel, and the network callback,
     * which notifies all waiters when newState is 1.
     */
    private static Object aLock = new Object();
    /**
     * Set by the first init that passes argument checks and never cleared in the code shown, so
     * init runs at most once per process.
     */
    private static boolean hasInited = false;
    /**
     * Becomes true only after a VPN-mode authenticate sees the tunnel online; until then the
     * callback updates tunnelStatus without calling the listener.
     */
    private static boolean hasLogin = false;
    private static boolean useL4VPN = true;
    private static AnyOfficeTunnelStatusListener tunnelStatusListener = null;
    
    private static final String TAG = "SDK";
    private static final int LOGIN_TIMEOUT = 60;
    private static AnyOfficeSDK instance = new AnyOfficeSDK();
    private static NetChangeCallback callback = new NetChangeCallback() {

        @Override
        public void onNetChanged(int oldState, int newState, int errorCode) {
            tunnelStatus = newState;
            Log.e(TAG, String.format("AnyOfficeSDK-----oldState:%d, newState:%d, errorCode:%d", oldState, newState, errorCode));

            // hasLogin is only set after authenticate stored a listener it required to be
            // non-null, so the listener is present whenever this branch runs.
            if (hasLogin) {
                tunnelStatusListener.onTunnelStatusChange(oldState, newState, errorCode);
            }
            
            if (newState == 1) {
                try {
                    synchronized (aLock) {
                        Log.e(TAG, "tunnel status notify signalAll begin");
                        // notifyAll must be called while holding aLock; it wakes an authenticate
                        // call blocked in wait so it can re-read the VPN status.
                        aLock.notifyAll();
                        Log.e(TAG, "tunnel status notify signalAll end");
                    }
                } finally {
                    Log.e(TAG, "tunnel status notify unlock begin");
                    Log.e(TAG, "tunnel status notify unlock end");
                }
            }
        }
    };

    private AnyOfficeSDK() {

    }

    public static String getVersion() {
        return "eSDK BYOD V2.1.00";
    }

    public static int init(Context context, AnyOfficeInitOption initOption) {
        if (context == null || initOption == null) {
            return RET_ERROR_PARAM;
        }
        if (!initOption.isUseL4VPN()) {
            if (initOption.getUsername() == null || initOption.getUsername().length() == 0) {
                return RET_ERROR_PARAM;
            }
        }
        // A mode mismatch is reported first: after init with VPN on, a second call with VPN off
        // returns -10005, one with the same mode returns -10004.
        if (hasInited) {
            if(useL4VPN != initOption.isUseL4VPN()){
                return RET_ERROR_ALREADY_INIT_USE_VPN;
            }
            return RET_ERROR_ALREADY_INIT;
        }

        appContext = context;
        // hasInited is set before SDKContext init runs, so even when init returns RET_ERROR, later
        // init calls get an already-initialized code.
        hasInited = true;
        useL4VPN = initOption.isUseL4VPN();

        String logPath = getSDCard() + "/" + appContext.getPackageName() + "/log";
        // Log default level
        int logLevel = 3;
        String workPath = getSDCard() + "/" + appContext.getPackageName() + "/workPath";
        String userName = null;

        File workPathFile = new File(workPath);
        if (!workPathFile.exists()) {
            workPathFile.mkdirs();
        }

        if (initOption.getLogPath() != null) {
            logPath = initOption.getLogPath();
        }
        // The default level 3 is replaced only by 1, 2 or 4; any other option value, such as 0 or
        // 5, leaves 3.
        if (initOption.getLogLevel() == 1 || initOption.getLogLevel() == 4 || initOption.getLogLevel() == 2) {
            logLevel = initOption.getLogLevel();
        }
        if (!initOption.isUseL4VPN()) {
            userName = initOption.getUsername();
        }

        SvnESDKLog.initLog(initOption.isAllowLogStatistic(), logPath);
        Log.i(TAG, "SvnESDKLog.initLog");
        SDKContext.getInstance().setLogParam(logPath, logLevel);

        SDKContextOption contextOption = new SDKContextOption();
        contextOption.context = context;
        contextOption.userNames = userName;
        contextOption.workPath = workPath;
        contextOption.isSdkeyAuth = false;
        boolean result = SDKContext.getInstance().init(contextOption);

        if (initOption != null && initOption.isUseL4VPN()) {
            Log.e(TAG, "AnyOfficeSDK----setNetChangeCallback");
            // Registered only in VPN mode, so without VPN tunnelStatus is not updated by callbacks
            // and no listener is notified.
            NetStatusManager.getInstance().setNetChangeCallback(callback);
        }
        Log.i(TAG, "SDKContext.getInstance().init result:" + result);

        SvnESDKLog.logInfo("AnyOfficeSDK", "init", SvnESDKLog.getFormatedDate(), "inited=" + result);

        if (result) {
            return RET_OK;
        } else {
            return RET_ERROR;
        }
    }

    public static int getTunnelStatus() {
        return tunnelStatus;
    }

    public static String getTunnelIPAddress() {
        return SvnApiService.getIpAddress();
    }

    public static int authenticate(AnyOfficeAuthenticationOption option,
            AnyOfficeTunnelStatusListener tunnelStatusListener) {
        // Checks run in order: not initialized gives -10003; a null option, missing credentials
        // for non-SSO VPN login, no gateway address for non-SSO login, or a null listener in VPN
        // mode gives -10002.
        if (!hasInited) {
            return RET_ERROR_NOT_INIT;
        }
        if (option == null) {
            return RET_ERROR_PARAM;
        }
        if (!option.isAuthenticateUseSSO() && useL4VPN) {
            if (option.getUsername() == null || option.getPassword() == null) {
                return RET_ERROR_PARAM;
            }
        }

        if (!option.isAuthenticateUseSSO() && option.getInternetGatewayAddress() == null
                && option.getIntranetGatewayAddress() == null) {
            return RET_ERROR_PARAM;
        }

        if (useL4VPN && tunnelStatusListener == null) {
            return RET_ERROR_PARAM;
        }
        int result = -1;
        // Without VPN the authentication result is returned as-is and hasLogin stays false.
        if (!useL4VPN) {
            Log.i(TAG, "doAppAuthentication begin");
            if (!option.isAuthenticateUseSSO()) {
                result = LoginAgent.getInstance().doAppAuthentication(option.getInternetGatewayAddress(),
                        option.getIntranetGatewayAddress());
            } else {
                result = LoginAgent.getInstance().doAppAuthentication();
            }
            Log.i(TAG, "doAppAuthentication result:"+result);
            SvnESDKLog.logInfo("AnyOfficeSDK", "doAppAuthentication", SvnESDKLog.getFormatedDate(), "result=" + result);
        } else {
            // Stored before login, but forwarding waits for hasLogin, so state changes during
            // login reach only tunnelStatus.
            AnyOfficeSDK.tunnelStatusListener = tunnelStatusListener;
            LoginParam loginParam = new LoginParam();
            loginParam.setServiceType(appContext.getPackageName());
            loginParam.setLoginTitle(option.getAuthenticationTitle());
            loginParam.setAutoLoginType(AutoLoginType.auto_login_enable);
            loginParam.setUseSecureTransfer(true);
            loginParam.setLoginBackground(option.isAuthenticateInBackground());

            if (!option.isAuthenticateUseSSO()) {
                loginParam.setInternetAddress(option.getInternetGatewayAddress());
                loginParam.setIntranetAddress(option.getIntranetGatewayAddress());

                UserInfo getUserInfo = loginParam.new UserInfo();
                getUserInfo.userName = option.getUsername();
                getUserInfo.password = option.getPassword();
                loginParam.setUserInfo(getUserInfo);
            }
            Log.i(TAG, "loginSync begin");
            int authResult = LoginAgent.getInstance().loginSync(appContext, loginParam);
            Log.e(TAG, "loginSync returns:" + authResult);
            
            if(authResult != 0){
                SvnESDKLog.logInfo("AnyOfficeSDK", "authenticate", SvnESDKLog.getFormatedDate(), "result=" + authResult);
               return authResult ;
            }
            tunnelStatus = SvnApiService.getVPNStatus();
            if (tunnelStatus != TUNNEL_ONLINE) {
                try {
                    synchronized (aLock) {
                        Log.e(TAG, "tunnel status wait begin.");
                        // Rechecking inside the lock catches a switch to online that the callback
                        // reported before the lock was taken; wait then blocks up to 60 * 1000 =
                        // 60,000 ms or until notifyAll.
                        if (tunnelStatus != TUNNEL_ONLINE && SvnApiService.getVPNStatus() != TUNNEL_ONLINE) {
                            aLock.wait(LOGIN_TIMEOUT * 1000);
                        }
                        Log.e(TAG, "tunnel status wait end.");
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Re-read because wait can also end by timeout, interrupt or spurious wakeup;
                // anything but online returns -10006.
                tunnelStatus = SvnApiService.getVPNStatus();
                if (tunnelStatus != TUNNEL_ONLINE) {
                    SvnESDKLog.logInfo("AnyOfficeSDK", "authenticate", SvnESDKLog.getFormatedDate(),
                            "result=RET_ERROR_AUTH_TIMEOUT");
                    return RET_ERROR_AUTH_TIMEOUT;
                }
                hasLogin = true;
            } else {
                hasLogin = true;
            }
            SvnESDKLog.logInfo("AnyOfficeSDK", "authenticate", SvnESDKLog.getFormatedDate(), "result=0");
            result = 0;
        }
        return result;
    }

    /**
     * Returns null when LoginAgent holds no user info.
     */
    public static AnyOfficeUserInfo getUserInfo() {
        UserInfo userInfo = LoginAgent.getInstance().getUserInfo();
        if (userInfo != null) {
            return new AnyOfficeUserInfo(userInfo.userName, userInfo.password);
        } else {
            return null;
        }
    }

    /**
     * Returns the external storage root only when its state is MEDIA_MOUNTED, otherwise null,
     * which init concatenates into its default paths.
     */
    private static String getSDCard() {
        String path = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().toString();
        }
        return path;
    }
}

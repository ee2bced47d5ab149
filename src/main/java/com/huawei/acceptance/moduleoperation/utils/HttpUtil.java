/*
 * Sends HTTPS requests to a leader AP's web interface, logging in first and finding the device
 * address when that is needed. Callers build it from a host or an AP record, and sendRequest
 * queues a ConnectTask on the shared leader-AP pool. Before that, checkLoginStatus decides between
 * the lite and the standard interface and loads the matching URL templates. Each ConnectTask runs
 * handshake, login, an optional password change and address discovery, then sends the caller's
 * request. Final outcomes go to the caller's listener and run the shared FutureTask that the pool
 * thread blocks on, while failures are shown through the dialogs here.
 */
package com.huawei.acceptance.moduleoperation.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.dto.UserDto;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.ApDeviceActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.LeaderApFamilyScanActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderAPService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderAPService;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.apache.commons.lang3.StringUtils;

import unnamed.ActivityLauncher;
import unnamed.ConfigManager2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.FileLogger;
import unnamed.JsonUtils;
import unnamed.LeaderApDao;
import unnamed.LeaderApHelper;
import unnamed.NetconfXmlUtil;
import unnamed.NetworkUtil;
import unnamed.PingLatency;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.SettingsStore;
import unnamed.TipDialog;
import unnamed.ThreadUtils;
import unnamed.WebRequestHelper;
import unnamed.WifiPasswordDialog;

/**
 * 广域无线AP设备 http请求参数构造器
 *
 */
public class HttpUtil {
    private static final FileLogger logger = FileLogger.getInstance();

    /**
     * Read once when the class loads; sendDeviceRequest replaces this address inside a request URL
     * with the current host.
     */
    private static final String manageIp = ConfigManager2.getInstance().getString("DEVICE_MANAGE_IP");

    /**
     * Fallback host when no address is known for the AP's business SSID, and the result of
     * parseDeviceIp when a row is too short.
     */
    private static final String serverIp = ConfigManager2.getInstance().getString("DEVICE_SERVER_IP");

    private Activity activity;

    /**
     * Gate that a ConnectTask's pool thread waits on in waitForTask; it is replaced on each run
     * and released by task.run() on final outcomes. It is shared by all tasks of this instance.
     */
    private FutureTask<Object> task;

    /**
     * Holds the last "cannot connect to AP" confirm dialog built by showUnfinishApDialog.
     */
    private ConfirmDialog2 errorDialog;

    private LeaderApBean apBean;

    private WifiManager wifiManager;

    /**
     * When true, the given host is used as is, an IP address alone counts as a Wi-Fi match, and
     * socket errors are not treated as success.
     */
    private Boolean forceLocal;

    /**
     * Only the second constructor clears this; when false, cancelling the connect-failure dialog
     * skips opening ApDeviceActivity and the credential dialog's cancel goes to its
     * DialogCallback.
     */
    private boolean allowRetry = true;

    /**
     * Tip dialog for mobile-data or leader-AP errors; while it is showing, handleConnectFailure
     * does nothing and ConnectTask.run fails at once.
     */
    private TipDialog dialog;

    /**
     * Null means the interface type is not known yet; checkLoginStatus and setIsLite fill it, and
     * sendConfigRequest and the URL builders unbox it, so they need it set first.
     */
    private Boolean isLite = null;

    /**
     * Empty until loadUrls runs; registerUrl holds only a path fragment, and an empty one is
     * contained in every URL.
     */
    private String registerUrl = "", handShakeUrl = "", loginUrl = "", configUrl = "";

    /**
     * Counts consecutive unclassified request failures across all steps; each successful response
     * resets it, and handleError gives up at five.
     */
    private int retryCount;

    private String host;

    /**
     * The host is picked in order: the given host when forceLocal is true, then the address stored
     * for the AP's business SSID if not empty, then the configured server IP.
     */
    public HttpUtil(String host, Activity activity, LeaderApBean apBean, Boolean forceLocal) {
        this.activity = activity;
        this.apBean = apBean;
        this.forceLocal = forceLocal;
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (forceLocal) {
            this.host = host;
        } else if (apBean != null && StringUtils.isNotEmpty(WebRequestHelper.getValue(apBean.getBusinessSsid()))) {
            this.host = WebRequestHelper.getValue(apBean.getBusinessSsid());
        } else {
            this.host = serverIp;
        }
    }

    /**
     * Always uses the given host and turns off retry navigation to the AP list.
     */
    public HttpUtil(String host, boolean forceLocal, LeaderApBean apBean, Activity activity) {
        this.activity = activity;
        this.apBean = apBean;
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.forceLocal = forceLocal;
        allowRetry = false;
        this.host = host;
    }

    /**
     * Asks the device only once per instance: a cached result is returned at once, and otherwise
     * the pre-login fetch sets isLite and loads the URL templates before the listener hears the
     * result.
     */
    public void checkLoginStatus(ResultListener2 listener) {
        if (isLite != null) {
            listener.onFinished(isLite);
            return;
        }

        LeaderAPService.fetchPreLoginData(host, new ResultListener2() {
            @Override
            public void onError(Exception e) {
                listener.onError(e);
            }

            @Override
            public void onFinished(boolean result) {
                isLite = result;
                loadUrls();
                listener.onFinished(isLite);
            }
        });
    }

    public String getHost() {
        return host;
    }

    public Boolean getIsLite() {
        return isLite;
    }

    public void logRequestError() {
        logger.log("info", "logErrorMessage: request error");
    }

    /**
     * Ends the device session: the lite interface gets a GET on its logout URL, the standard one a
     * close-session RPC. The callback runs whether the request succeeds or fails, so callers use
     * it as "then continue".
     */
    public void sendConfigRequest(SuccessCallback callback) {
        ResultListener listener = new ResultListener() {
            @Override
            public void onError(int requestId, Exception e) {
                if (callback == null) {
                    return;
                }
                callback.onSuccess();
            }

            @Override
            public void onResult(int requestId, String response) {
                if (callback == null) {
                    return;
                }
                callback.onSuccess();
            }
        };

        if (isLite) {
            requestConfig(listener);
        } else {
            postCloseSession(listener);
        }
    }

    /**
     * Builds a form body holding a NETCONF RPC with the same id in the form MessageID and the rpc
     * message-id. Edit mode merges a CLI feature into the running config with continue-on-error,
     * while read mode sends a subtree get of type mib. Both end with the ]]>]]> framing.
     */
    public String buildConfigXml(boolean isEdit, String instanceXml) {
        int messageId = WebRequestHelper.nextRequestId();
        String xml;
        if (isEdit) {
            xml = "htmlID=1000&MessageID=" + messageId + "&<rpc message-id=\"" + messageId + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n" + "<edit-config operation=\"merge\">\n" + "<target>\n" +
                    "<running/>\n" + "</target>\n" + "<error-option>continue-on-error</error-option>\n" + "<config>\n" + "<featurename istop=\"true\" type=\"cli\">\n" + instanceXml + "</featurename>\n" + "</config>\n" + "</edit-config>\n" + "</rpc>]]>]]>\n";
        } else {
            xml = "htmlID=1000&MessageID=" + messageId + "&<rpc message-id=\"" + messageId + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n<get><filter type=\"subtree\">" + "<featurename istop=\"true\" type=\"mib\">" + instanceXml + "</featurename></filter></get></rpc>]]>]]>";
        }
        return xml;
    }

    public void handleConnectFailure(Exception e, ActionCallback callback, String type) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Matches on the exception's text, so a null exception always falls to the last branch.
        if (e != null && e.toString().contains("SocketTimeoutException") && WifiUtil.isMobileNetwork(activity)) {
            activity.runOnUiThread(() -> onConfigFail(callback, type));
        } else if (e != null && e.toString().contains("0.0.0.0")) {
            activity.runOnUiThread(this::showLeaderApError);
        } else {
            activity.runOnUiThread(() -> onApConnectFail(callback, type));
        }
    }

    /**
     * Calls arriving after the activity starts finishing are dropped.
     */
    public void sendRequest(String url, String body, String format, ResultListener callback) {
        if (activity.isFinishing()) {
            return;
        }
        ResultListener listener = new ResultListener() {
            @Override
            public void onResult(int requestId, String response) {
                if (!response.contains("<error-message>") && isLite && body.contains("\\u003cedit-config")) {
                    sendRequest(url, NetconfXmlUtil.buildSaveConfigRequest(), format, callback);
                } else {
                    callback.onResult(requestId, response);
                }
            }

            @Override
            public void onError(int requestId, Exception e) {
                callback.onError(requestId, e);
            }
        };

        // When the interface type is unknown, the login status check runs first so that the URL
        // templates are loaded before the task compares URLs.
        if (isLite != null) {
            SingleApplication.getInstance().getLeaderAPPools().execute(new ConnectTask(listener, url, body, format));
        } else {
            checkLoginStatus(new ResultListener2() {
                @Override
                public void onFinished(boolean result) {
                    SingleApplication.getInstance().getLeaderAPPools().execute(new ConnectTask(listener, url, body, format));
                }

                @Override
                public void onError(Exception e) {
                    callback.onError(0, e);
                }
            });
        }
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Setting the type directly also reloads the URL templates, so no pre-login fetch is needed.
     */
    public void setIsLite(boolean isLite) {
        this.isLite = isLite;
        loadUrls();
    }

    /**
     * "var tTag = " is 11 characters, so +12 also skips the opening quote. For example, in var
     * tTag = "ab12"; the marker is at 0, begin is 12, and the next quote ends the token "ab12". If
     * either marker is missing, nothing is stored.
     */
    public void saveDeviceToken(String response) {
        int marker = response.indexOf("var tTag = ");
        if (marker < 0) {
            return;
        }
        int begin = marker + 12;
        int end = response.indexOf("\"", begin);
        if (end < 0) {
            return;
        }
        String token = response.substring(begin, end);
        SingleApplication.getInstance().setDeviceToken(token);
    }

    /**
     * A null bean is ignored; the host moves to the stored address for the business SSID only when
     * one exists.
     */
    public void setApBean(LeaderApBean apBean) {
        if (apBean == null) {
            return;
        }
        this.apBean = apBean;
        if (StringUtils.isNotEmpty(WebRequestHelper.getValue(apBean.getBusinessSsid()))) {
            host = WebRequestHelper.getValue(apBean.getBusinessSsid());
        }
    }

    /**
     * A zero lowest byte of the Wi-Fi IPv4 address, as when there is no address, counts as a
     * mismatch. With an address, a forced-local instance always matches. Otherwise it is a
     * mismatch only when an AP record exists and the current SSID, without quotes, equals neither
     * its 2.4G nor its 5G SSID.
     */
    private boolean isWifiMismatched() {
        if ((wifiManager.getConnectionInfo().getIpAddress() & 0xff) != 0) {
            if (forceLocal) {
                return false;
            }

            return apBean != null && !WifiUtil.removeQuotes(wifiManager.getConnectionInfo().getSSID()).equals(apBean.getBusinessSsid()) && !WifiUtil.removeQuotes(wifiManager.getConnectionInfo().getSSID()).equals(apBean.getBusinessSsid5G());
        } else {
            return true;
        }
    }

    /**
     * The lite template takes a %d millisecond timestamp, while the standard one takes a request
     * id as %s.
     */
    private String buildHandShakeUrl() {
        if (isLite) {
            return String.format(Locale.ROOT, handShakeUrl, host, System.currentTimeMillis());
        } else {
            return String.format(Locale.ROOT, handShakeUrl, host, WebRequestHelper.nextRequestId());
        }
    }

    /**
     * The lite interface gets a JSON user object; the standard one gets form fields where only the
     * password is escaped.
     */
    private String buildLoginBody() {
        if (isLite) {
            return JsonUtils.toJson(new UserDto(apBean.getAdmin(), apBean.getAdminPwd()));
        } else {
            return "UserName=" + apBean.getAdmin() + "&Password=" + LeaderApHelper.escapeSpecialChars(apBean.getAdminPwd()) + "&LanguageType=0";
        }
    }

    /**
     * Checked by handleError only for config.cgi URLs, where a match is reported as success.
     */
    private boolean isSocketError(Exception e) {
        return e.toString().contains("SocketException") && !forceLocal;
    }

    private void onConfigFail(ActionCallback callback, String type) {
        showConfigFailDialog(callback, type);
    }

    private void onApConnectFail(ActionCallback callback, String type) {
        showUnfinishApDialog(callback, type);
    }

    private void openApDeviceActivity() {
        // Checks the activity's toString text, so an ApDeviceActivity instance does not start
        // another copy of itself.
        if (activity.toString().contains("ApDeviceActivity")) {
            return;
        }
        Intent intent = new Intent(activity, ApDeviceActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The callback is told after the settings screen is launched so the caller can react to
     * leaving the app.
     */
    private void openDataRoamingSettings(ActionCallback callback) {
        Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        ActivityLauncher.start(activity, intent);
        callback.onRoamingSettings();
    }

    private void requestConfig(ResultListener listener) {
        // For the lite interface configUrl is the logout template, so this GET ends the session.
        WebRequestHelper.getAsync(String.format(Locale.ROOT, configUrl, host), listener, "json");
    }

    /**
     * registerUrl gets the enum's flag, a path fragment, so ConnectTask.run can spot registration
     * URLs with contains.
     */
    private void loadUrls() {
        if (isLite) {
            registerUrl = LiteLeaderAPURL.getFlag3(LiteLeaderAPURL.REGISTER);
            handShakeUrl = LiteLeaderAPURL.getUrl3(LiteLeaderAPURL.HAND_SHAKE);
            loginUrl = LiteLeaderAPURL.getUrl3(LiteLeaderAPURL.LOGIN);
            configUrl = LiteLeaderAPURL.getUrl3(LiteLeaderAPURL.LOGOUT);
        } else {
            registerUrl = LeaderAPURL.getFlag2(LeaderAPURL.REGISTER);
            handShakeUrl = LeaderAPURL.getUrl2(LeaderAPURL.HAND_SHAKE);
            loginUrl = LeaderAPURL.getUrl2(LeaderAPURL.LOGIN);
            configUrl = LeaderAPURL.getUrl2(LeaderAPURL.CONFIG_URL);
        }
    }

    /**
     * Needs an AP record. When no text is given, the message names the 2.4G SSID, plus the 5G one
     * joined by the localized "or" when it is set. Wi-Fi is disconnected before the dialog shows.
     */
    private void showUnfinishApDialog(ActionCallback callback, String text) {
        if (apBean == null) {
            return;
        }
        callback.onStart();
        if (StringUtils.isEmpty(text)) {
            if (TextUtils.isEmpty(apBean.getBusinessSsid5G())) {
                text = apBean.getBusinessSsid();
            } else {
                text = apBean.getBusinessSsid() + activity.getString(R.string.leader_ap_manager_or) + apBean.getBusinessSsid5G();
            }
        }

        String message = activity.getString(R.string.check_unfinishap_connect_fail1) + " " + text + activity.getString(R.string.check_unfinishap_connect_fail2);

        errorDialog = new ConfirmDialog2(activity, message, activity.getString(R.string.acceptance_confirm_button), activity.getString(R.string.acceptance_speed_cancel), new ConfirmCancelListener() {
            @Override
            public void cancel(int requestId) {
                // Going back to the AP device list applies only to non-forced instances with retry
                // allowed; the current activity is finished either way.
                if (!forceLocal && allowRetry) {
                    Intent intent = new Intent(activity, ApDeviceActivity.class);
                    activity.startActivity(intent);
                }
                activity.finish();
            }

            @Override
            public void confirm(int requestId) {
                NetworkUtil.openWifiSettings(activity);
                callback.onRoamingSettings();
            }
        });
        if (wifiManager != null) {
            wifiManager.disconnect();
        }
        errorDialog.show();
    }

    private void showLeaderApError() {
        String text = activity.getString(R.string.leaderap_error);
        // Stored in the dialog field so that later failures and ConnectTask.run see it as showing;
        // confirming opens the AP device list.
        dialog = new TipDialog(activity, text, ResourceUtil.getString(R.string.acceptance_confirm_button, activity), () -> openApDeviceActivity());
        dialog.show();
    }

    private void showConfigFailDialog(ActionCallback callback, String type) {
        callback.onStart();
        // An empty type means a plain mobile-data warning; any other type shows the
        // site-deployment config failure text.
        String message = StringUtils.isEmpty(type) ? activity.getString(R.string.mobile_tip) : activity.getString(R.string.site_deployment_config_fail);

        dialog = new TipDialog(activity, message, ResourceUtil.getString(R.string.acceptance_confirm_button, activity), () -> openDataRoamingSettings(callback));
        dialog.show();
    }

    private void postCloseSession(ResultListener listener) {
        // nextRequestId is called separately for the form MessageID and the rpc message-id, so
        // they can differ, unlike in buildConfigXml.
        String params = "htmlID=1000&MessageID=" + WebRequestHelper.nextRequestId() + "&<rpc message-id=\"" + WebRequestHelper.nextRequestId() + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n" + "<close-session/></rpc>]]>]]>";
        // A synchronous post, so the calling thread waits for the close-session reply before the
        // listener continues.
        WebRequestHelper.postSync(String.format(Locale.ROOT, configUrl, host), params, listener, "xml");
    }

    static String getManageIp() {
        return manageIp;
    }

    static String getServerIp() {
        return serverIp;
    }

    /**
     * 带扫描功能的界面 AP 默认弹框  取消功能 回到列表界面
     *
     */
    private static class LeaderApScanListener implements WifiPasswordDialog.OnCancelListener {
        final ConnectTask connectTask;

        LeaderApScanListener(ConnectTask connectTask) {
            this.connectTask = connectTask;
        }

        @Override
        public void onCancel() {
            connectTask.getHttpUtil().task.run();
            Intent intent = new Intent(connectTask.getHttpUtil().activity, LeaderApFamilyScanActivity.class);
            connectTask.getHttpUtil().activity.startActivity(intent);
            connectTask.getHttpUtil().activity.finish();
        }
    }

    /**
     * The four outcomes handleError can choose; createResultCallback maps them to the caller's
     * listener.
     */
    private interface ConnectResultCallback {
        void onRetry();

        void onError();

        void onTimeout();

        void onSuccess();
    }

    /**
     * Runs on the leader-AP pool and blocks its thread in waitForTask until a final outcome runs
     * the shared task. Registration URLs are posted directly; anything else goes through
     * handshake, login and, if needed, address discovery before sendDeviceRequest sends the
     * caller's request.
     */
    class ConnectTask implements Runnable {
        private final ResultListener callback;

        /**
         * Counts run() calls on this task only; it is separate from the instance-wide failure
         * counter.
         */
        private int retryCount;

        /**
         * Not final because sendDeviceRequest rewrites the management IP in it to the current
         * host.
         */
        private String url;

        private final String body;

        private final String format;

        public ConnectTask(ResultListener callback, String url, String body, String format) {
            this.callback = callback;
            this.url = url;
            this.body = body;
            this.format = format;
        }

        @Override
        public void run() {
            // Counted before any check, so the sixth call fails with a null exception, which the
            // register retry path can reach after five failed posts.
            retryCount++;
            if (activity.isFinishing()) {
                return;
            }

            if (retryCount > 5) {
                callback.onError(0, null);
                return;
            }

            // A fresh gate for this run; its no-op body only marks it done when a final outcome
            // calls task.run().
            task = new FutureTask<>(this::noop, new Object());
            // A visible tip dialog means an earlier failure is already on screen. This fails fast
            // with a timeout, which handleConnectFailure then ignores while the dialog shows.
            if (dialog != null && dialog.isShowing()) {
                callback.onError(0, new SocketTimeoutException());
                return;
            }

            // Being off the AP's Wi-Fi or on mobile data also reports a timeout, which
            // handleConnectFailure turns into the mobile or Wi-Fi dialog.
            if (isWifiMismatched() || WifiUtil.isMobileNetwork(activity)) {
                callback.onError(0, new SocketTimeoutException());
                return;
            }

            if (!url.contains(registerUrl)) {
                retryHandshake(0);
            } else {
                WebRequestHelper.postSync(url, body, new ResultListener() {
                    @Override
                    public void onError(int requestId, Exception e) {
                        handleError(e, createResultCallback(this::retry, e));
                    }

                    @Override
                    public void onResult(int requestId, String response) {
                        HttpUtil.this.retryCount = 0;
                        callback.onResult(requestId, response);
                        task.run();
                    }

                    private void retry() {
                        run();
                    }
                }, format);
            }

            // Reached on both paths; it holds the pool thread until a callback runs the task,
            // because postSync and getAsync may return before the chain ends.
            waitForTask();
        }

        /**
         * Last step of the chain: sends the caller's own request with the management IP replaced
         * by the host, as a GET when the body is empty and a POST otherwise. The result goes
         * straight to the caller and releases the gate.
         */
        private void sendDeviceRequest() {
            url = url.replace(getManageIp(), host);
            ResultListener listener = new ResultListener() {
                @Override
                public void onError(int requestId, Exception e) {
                    handleError(e, createResultCallback(this::retry, e));
                }

                @Override
                public void onResult(int requestId, String response) {
                    HttpUtil.this.retryCount = 0;
                    callback.onResult(requestId, response);
                    task.run();
                }

                private void retry() {
                    sendDeviceRequest();
                }
            };

            if (StringUtils.isEmpty(body)) {
                WebRequestHelper.getAsync(url, listener, format);
            } else {
                WebRequestHelper.postSync(url, body, listener, format);
            }
        }

        /**
         * Posts old and new passwords to customize.cgi. If the device rejects the new one as
         * checked by isError2009, the user is asked again. Otherwise the new password is stored in
         * the bean and database, then the session is closed, and closeSession starts a fresh login
         * either way.
         */
        private void changePasswordRequest(String oldPassword, String newPassword) {
            final String changePwdUrl = "https://" + host + "/customize.cgi";
            String params = "htmlID=1000&UserName=" + apBean.getAdmin() + "&Password=" + LeaderApHelper.escapeSpecialChars(oldPassword) + "&NewPassword=" + LeaderApHelper.escapeSpecialChars(newPassword) + ("&CustomizeCode=107");
            ResultListener listener = new ResultListener() {
                @Override
                public void onError(int requestId, Exception e) {
                    handleError(e, createResultCallback(this::retry, e));
                }

                @Override
                public void onResult(int requestId, String response) {
                    HttpUtil.this.retryCount = 0;
                    if (LeaderApHelper.isError2009(response)) {
                        changePasswordPrompt(oldPassword);
                    } else {
                        apBean.setAdminPwd(newPassword);
                        new LeaderApDao<>(activity, LeaderApBean.class).save(apBean);
                        closeSession();
                    }
                }

                private void retry() {
                    changePasswordRequest(oldPassword, newPassword);
                }
            };
            WebRequestHelper.postSync(changePwdUrl, params, listener, "json");
        }

        /**
         * The dialog's input path changes the password; its other path closes the session and logs
         * in again with the current password.
         */
        private void changePasswordPrompt(String oldPassword) {
            LeaderApHelper.showWeakApDialogOnMain(activity, pwd -> changePassword(oldPassword, pwd), this::retryLoginLater);
        }

        private void changePassword(String oldPassword, String newPassword) {
            changePasswordRequest(oldPassword, newPassword);
        }

        private void retryLogin() {
            attemptLogin(0);
        }

        private void retryLoginLater() {
            sendConfigRequest(this::retryLogin);
        }

        private void modifyPassword() {
            // Loaded only to pick up a fresh device token before asking the user for a new
            // password, with the stored one as the old password.
            final String pwdModifyUrl = "https://" + host + "/view/main/modifyPwd.html?language=zh&pageid=835563";
            WebRequestHelper.getAsync(pwdModifyUrl, new ResultListener() {
                @Override
                public void onError(int requestId, Exception e) {
                    handleError(e, createResultCallback(this::retry, e));
                }

                @Override
                public void onResult(int requestId, String response) {
                    saveDeviceToken(response);
                    changePasswordPrompt(apBean.getAdminPwd());
                }

                private void retry() {
                    modifyPassword();
                }
            }, "json");
        }

        /**
         * Releases the waiting worker first, then sends the user back to the AP device list and
         * closes this screen.
         */
        private void finishToApDevice() {
            ConnectTask.this.getHttpUtil().task.run();
            Intent intent = new Intent(getHttpUtil().activity, ApDeviceActivity.class);
            getHttpUtil().activity.startActivity(intent);
            getHttpUtil().activity.finish();
        }

        private void showErrorDialog(String message) {
            // Built each time but shown only while the activity is alive; confirming leads to
            // finishToApDevice.
            Dialog dialog = new TipDialog(activity, message, activity.getString(R.string.acceptance_confirm_button), this::finishToApDevice);
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }

        /**
         * The lite interface skips the home page; the standard one loads it to save the device
         * token before the config check.
         */
        private void checkDefaultPage() {
            if (isLite) {
                checkConfigAndLogin();
                return;
            }

            final String homeUrl = "https://" + host + "/view/main/default.html?language=zh&pageid=78";
            WebRequestHelper.getAsync(homeUrl, new ResultListener() {
                @Override
                public void onError(int requestId, Exception e) {
                    handleError(e, createResultCallback(this::retry, e));
                }

                @Override
                public void onResult(int requestId, String response) {
                    HttpUtil.this.retryCount = 0;
                    saveDeviceToken(response);
                    checkConfigAndLogin();
                }

                private void retry() {
                    checkDefaultPage();
                }
            }, "json");
        }

        /**
         * Address discovery runs only when not forced local and no address is stored for the
         * business SSID. In the standard interface, a CAPWAP configuration with "Source interface"
         * means the current host is used; otherwise the link table is queried. When discovery is
         * skipped, the caller's request goes out at once.
         */
        private void checkConfigAndLogin() {
            String ssid = WebRequestHelper.getValue(apBean.getBusinessSsid());
            if (!forceLocal && !StringUtils.isNotEmpty(ssid)) {
                if (isLite) {
                    queryLiteLeaderAp();
                    return;
                }

                String query;
                query = "<display> capwap configuration </display>";
                WebRequestHelper.postSync("https://" + host + "/config.cgi", buildConfigXml(true, query), new ResultListener() {
                    @Override
                    public void onError(int requestId, Exception e) {
                        handleError(e, createResultCallback(this::retry, e));
                    }

                    @Override
                    public void onResult(int requestId, String response) {
                        HttpUtil.this.retryCount = 0;
                        if (StringUtils.isNotEmpty(response) && response.contains("Source interface")) {
                            sendDeviceRequest();
                        } else {
                            sendCapwapCheck();
                        }
                    }

                    private void retry() {
                        checkConfigAndLogin();
                    }
                }, "xml");
                return;
            }

            sendDeviceRequest();
        }

        private void sendCapwapCheck() {
            // Runs the CAPWAP link listing through the CLI edit wrapper and takes the device IP
            // from the returned table.
            WebRequestHelper.postSync("https://" + host + "/config.cgi", buildConfigXml(true, "<diagnose/><display> capwap link all </display>"), new ResultListener() {
                @Override
                public void onError(int requestId, Exception e) {
                    handleError(e, createResultCallback(this::retry, e));
                }

                @Override
                public void onResult(int requestId, String response) {
                    processDeviceIp(parseDeviceIp(response));
                }

                private void retry() {
                    sendCapwapCheck();
                }
            }, "xml");
        }

        /**
         * Closes the session on the current host before switching, since useDeviceIp runs only
         * from sendConfigRequest's callback.
         */
        private void processDeviceIp(String ip) {
            HttpUtil.this.retryCount = 0;
            sendConfigRequest(() -> useDeviceIp(ip));
        }

        private void useDeviceIp(String ip) {
            setHost(ip);
            if ("0.0.0.0".equals(host) || PingLatency.measureAvgLatency("2", host) <= 0) {
                callback.onError(0, new ConnectException("0.0.0.0"));
                task.run();
                return;
            }

            WebRequestHelper.putValue(host, apBean.getBusinessSsid());
            isLite = null;
            checkLoginStatus(new RetryListener(this));
        }

        /**
         * The lite interface reports the link IP directly: an empty answer keeps the current host,
         * and any other answer switches to that address.
         */
        private void queryLiteLeaderAp() {
            LiteLeaderAPService.queryCapwapLinkIp(host, new ResultListener2() {
                @Override
                public void onMessage(String response) {
                    HttpUtil.this.retryCount = 0;
                    if (StringUtils.isEmpty(response)) {
                        sendDeviceRequest();
                    } else {
                        processDeviceIp(response);
                    }
                }

                @Override
                public void onError(Exception e) {
                    handleError(e, createResultCallback(this::retry, e));
                }

                private void retry() {
                    queryLiteLeaderAp();
                }
            });
        }

        private String parseDeviceIp(String response) {
            String[] lines = response.split("\r\n");
            int index = 0;
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].replace(" ", "").startsWith("IDClientMACCPortDPortTypeStateRole")) {
                    index = i + 2;
                    break;
                }
            }

            String[] cols = lines[index].split("\\s+");
            if (cols.length < 10) {
                return getServerIp();
            }

            return cols[9];
        }

        /**
         * The counter caps non-reset login attempts at five, after which the task ends with a
         * timeout. The session id and token are cleared before each attempt so the login starts
         * from a blank session.
         */
        public void attemptLogin(int loginRetryCount) {
            if (loginRetryCount >= 5) {
                callback.onError(0, new SocketTimeoutException());
                task.run();
                return;
            }

            SingleApplication.getInstance().setDeviceWebSessionID("");
            SingleApplication.getInstance().setDeviceToken("");
            String url = String.format(Locale.ROOT, loginUrl, host);
            WebRequestHelper.postSync(url, buildLoginBody(), new ResultListener() {
                @Override
                public void onError(int requestId, Exception e) {
                    handleError(e, createResultCallback(this::retry, e));
                }

                @Override
                public void onResult(int requestId, String response) {
                    HttpUtil.this.retryCount = 0;
                    handleLoginResponse(response, loginRetryCount + 1);
                }

                private void retry() {
                    attemptLogin(loginRetryCount + 1);
                }
            }, "json");
        }

        /**
         * Persists the entered admin name and password, then calls onConfirm on a new thread so
         * the synchronous login request does not run on the dialog's thread.
         */
        private void saveCredentials(DialogCallback dialogCallback, String newPwd, String admin) {
            apBean.setAdminPwd(newPwd);
            apBean.setAdmin(admin);
            new LeaderApDao<>(activity, LeaderApBean.class).save(apBean);
            new Thread(dialogCallback::onConfirm).start();
        }

        /**
         * In forced-local mode with retry allowed, cancel goes back to the scan list; otherwise it
         * reaches the DialogCallback, which ends the task.
         */
        private void showAdminDialog(DialogCallback dialogCallback) {
            WifiPasswordDialog dialog = new WifiPasswordDialog(activity, R.style.dialog);
            dialog.setCanceledOnTouchOutside(false);
            if (forceLocal && allowRetry) {
                dialog.setCancelListener(new LeaderApScanListener(this));
            } else {
                dialog.setCancelListener(dialogCallback::onCancel);
            }
            dialog.setInputListener((newPwd, admin) -> saveCredentials(dialogCallback, newPwd, admin));
            dialog.show();
        }

        private void showErrorOnUi(String message) {
            activity.runOnUiThread(() -> showErrorDialog(message));
        }

        private void showDialogOnUi(DialogCallback dialogCallback) {
            activity.runOnUiThread(() -> showAdminDialog(dialogCallback));
        }

        /**
         * The AP's MAC keys three settings: the last good password, a "used" flag set while a
         * stored password is being retried, and a "modify" flag. For example, a "fail" with stored
         * password p1 and no "used" flag retries with p1 and sets "used". If that fails too, the
         * stored value is cleared and the credential dialog appears; if it succeeds, "modify" is
         * set.
         */
        private void handleLoginResponse(String response, int nextRetry) {
            if ("0".equals(response) || response.contains("success")) {
                if (SettingsStore.getInstance(SingleApplication.getInstance()).getBoolean(apBean.getMac() + "used", false)) {
                    SettingsStore.getInstance(SingleApplication.getInstance()).putBoolean(apBean.getMac() + "modify", true);
                } else {
                    SettingsStore.getInstance(SingleApplication.getInstance()).putString(apBean.getMac(), apBean.getAdminPwd());
                }

                checkDefaultPage();
                // Cleared after the home-page step is started, so the next failed login can try
                // the stored password again.
                SettingsStore.getInstance(SingleApplication.getInstance()).putBoolean(apBean.getMac() + "used", false);
            } else if ("ErrorMsg=1008".equals(response) || response.contains("fail")) {
                String oldPassword = SettingsStore.getInstance(SingleApplication.getInstance()).getString(apBean.getMac(), "");
                boolean isUsed = SettingsStore.getInstance(SingleApplication.getInstance()).getBoolean(apBean.getMac() + "used", false);
                if (StringUtils.isEmpty(oldPassword) || isUsed) {
                    SettingsStore.getInstance(SingleApplication.getInstance()).putString(apBean.getMac(), "");
                    showDialogOnUi(new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            attemptLogin(0);
                        }

                        @Override
                        public void onCancel() {
                            callback.onError(0, null);
                            task.run();
                        }
                    });
                } else {
                    apBean.setAdminPwd(oldPassword);
                    SettingsStore.getInstance(SingleApplication.getInstance()).putBoolean(apBean.getMac() + "used", true);
                    attemptLogin(nextRetry);
                }
            } else if (Arrays.asList("2,3,5".split(",")).contains(response)) {
                modifyPassword();
            } else if ("ErrorMsg=1012".equals(response)) {
                showErrorOnUi(getHttpUtil().activity.getString(R.string.site_deployment_net_error));
            } else if ("ErrorMsg=101a".equals(response)) {
                showErrorOnUi(getHttpUtil().activity.getString(R.string.site_deployment_login_limit));
            } else {
                // Unrecognized responses retry with the raised counter until attemptLogin's cap.
                attemptLogin(nextRetry);
            }
        }

        /**
         * Interruption and execution errors are only logged, and the thread then returns from
         * run().
         */
        private void waitForTask() {
            try {
                task.get();
            } catch (ExecutionException | InterruptedException e) {
                logger.log("error", "block error");
            }
        }

        final HttpUtil getHttpUtil() {
            return HttpUtil.this;
        }

        private void restartLogin() {
            attemptLogin(0);
        }

        private void noop() {
        }

        /**
         * Uses one id for both message fields, and logs in again whether closing succeeded or
         * failed.
         */
        private void closeSession() {
            int messageId = WebRequestHelper.nextRequestId();
            String params = "htmlID=1000&MessageID=" + messageId + "&<rpc message-id=\"" + messageId + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n" + "<close-session/></rpc>]]>]]>";
            WebRequestHelper.postSync("https://" + host + "/config.cgi", params, new ResultListener() {
                @Override
                public void onError(int requestId, Exception e) {
                    attemptLogin(0);
                }

                @Override
                public void onResult(int requestId, String response) {
                    attemptLogin(0);
                }
            }, "xml");
        }

        /**
         * The checks run in order. An SSL or socket error on a config.cgi task is reported as
         * success with "<ok/>". A Wi-Fi mismatch reports ConnectException, and connect or timeout
         * errors go to the caller. Other errors raise the shared counter, where reaching five ends
         * the task and lower counts retry. For example, a fifth straight unknown error takes the
         * counter from 4 to 5 and stops.
         */
        private void handleError(Exception e, ConnectResultCallback resultCallback) {
            logRequestError();
            // Tests the task's url, not the failing step's URL, so any step of a config.cgi task
            // qualifies.
            if (url.contains("config.cgi") && e != null && (e.toString().contains("SSLException") || isSocketError(e))) {
                HttpUtil.this.retryCount = 0;
                resultCallback.onSuccess();
                return;
            }

            if (isWifiMismatched()) {
                HttpUtil.this.retryCount = 0;
                resultCallback.onTimeout();
                return;
            }

            if (e != null && (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException"))) {
                HttpUtil.this.retryCount = 0;
                resultCallback.onError();
                return;
            }

            HttpUtil.this.retryCount++;
            if (HttpUtil.this.retryCount >= 5) {
                HttpUtil.this.retryCount = 0;
                resultCallback.onError();
                return;
            }

            resultCallback.onRetry();
        }

        /**
         * Every branch except retry runs the shared task, releasing the pool thread; onSuccess
         * reports request id 1.
         */
        private ConnectResultCallback createResultCallback(SuccessCallback successCallback, Exception exception) {
            return new ConnectResultCallback() {
                @Override
                public void onRetry() {
                    successCallback.onSuccess();
                }

                @Override
                public void onError() {
                    callback.onError(0, exception);
                    task.run();
                }

                @Override
                public void onTimeout() {
                    callback.onError(0, new ConnectException());
                    task.run();
                }

                @Override
                public void onSuccess() {
                    callback.onResult(1, "<ok/>");
                    task.run();
                }
            };
        }

        /**
         * Three failed handshakes lead to closing the session and a fresh login. An empty reply
         * with a stored token means the session is still valid, so the caller's request goes out
         * at once. "Forbidden" waits 90 seconds on this thread before closing and logging in, and
         * any other reply closes and logs in.
         */
        private void retryHandshake(int tryCount) {
            if (tryCount >= 3) {
                sendConfigRequest(this::restartLogin);
                return;
            }

            WebRequestHelper.getAsync(buildHandShakeUrl(), new ResultListener() {
                @Override
                public void onError(int requestId, Exception e) {
                    handleError(e, createResultCallback(() -> this.retryWith(tryCount + 1), e));
                }

                @Override
                public void onResult(int requestId, String response) {
                    HttpUtil.this.retryCount = 0;
                    if (StringUtils.isEmpty(response) && StringUtils.isNotEmpty(SingleApplication.getInstance().getDeviceToken())) {
                        sendDeviceRequest();
                    } else if ("Forbidden".equals(response)) {
                        ThreadUtils.sleep(90 * 1000);
                        sendConfigRequest(this::loginAgain);
                    } else {
                        sendConfigRequest(this::loginAgainLater);
                    }
                }

                private void retryWith(int tryCount) {
                    retryHandshake(tryCount);
                }

                private void loginAgain() {
                    attemptLogin(0);
                }

                private void loginAgainLater() {
                    attemptLogin(0);
                }
            }, "json");
        }
    }

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Both hooks default to doing nothing; onStart runs before a failure dialog is built and
     * onRoamingSettings after a settings screen is launched.
     */
    public abstract static class ActionCallback {
        public void onStart() {
        }

        public void onRoamingSettings() {
        }
    }

    public interface SuccessCallback {
        void onSuccess();
    }

    /**
     * Templates take the host as their first %s. REGISTER also carries a path fragment so
     * registration URLs can be spotted by contains.
     */
    public enum LeaderAPURL {
        REGISTER("https://%s/logoninitial.cgi", "logoninitial.cgi"), LOGIN("https://%s/login.cgi"), HAND_SHAKE("https://%s/handshake.cgi?messageID=%s"), CONFIG_URL(
                "https://%s/config.cgi"), CUSTOMIZE_URL("https://%s/customize.cgi"),

        DOWNLOAD_LOG_URL("https://%s/view/main/465/download.cgi?%s"),

        DOWNLOAD_ZIP_URL("https://%s/view/main/528/download.cgi?%s");

        private final String url;

        private String flag = "";

        LeaderAPURL(String url) {
            this.url = url;
        }

        LeaderAPURL(String url, String flagTag) {
            this.url = url;
            flag = flagTag;
        }

        /**
         * Static twin of getFlag, used by loadUrls.
         */
        static String getFlag2(LeaderAPURL url) {
            return url.flag;
        }

        static String getUrl2(LeaderAPURL url) {
            return url.url;
        }

        public String getFlag() {
            return flag;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Lite-interface templates: LOGOUT serves as the config URL, and HAND_SHAKE takes a %d
     * timestamp after the host.
     */
    public enum LiteLeaderAPURL {
        REGISTER("https://%s/submitInitAccount.html", "submitInitAccount.html"), LOGIN("https://%s/login"), HAND_SHAKE("https://%s/heartbeat?language=1&vsys=public&_=%d"), LOGOUT(
                "https://%s/logout"), COMMON_URL("https://%s/common.html"),

        DOWNLOAD_LOG_URL("https://%s/downloadFile"),

        DOWNLOAD_ZIP_URL("https://%s/downloadFile");

        private final String url;

        private String flag = "";

        LiteLeaderAPURL(String url, String flagTag) {
            this.url = url;
            flag = flagTag;
        }

        LiteLeaderAPURL(String url) {
            this.url = url;
        }

        static String getFlag3(LiteLeaderAPURL url) {
            return url.flag;
        }

        static String getUrl3(LiteLeaderAPURL url) {
            return url.url;
        }

        public String getFlag() {
            return flag;
        }

        public String getUrl() {
            return url;
        }
    }
}

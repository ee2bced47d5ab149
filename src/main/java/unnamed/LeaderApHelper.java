/*
 * Static helpers for configuring a leader access point from an Android app. They cover input
 * validation for Wi-Fi and PPPoE fields, HTML and form escaping, parsing XML and JSON device
 * replies, display formatting, Wi-Fi connection checks and dialogs, and chained asynchronous HTTP
 * operations. The main chains run one request per callback: loginAndInit, then customizeDevice,
 * then setCountryCode; and startLeaderConfigCheck, then checkAndSetupLeader, queryDeviceInfo,
 * loadWifiSettings and requestConfigSummary. Anonymous listeners reach the private steps through
 * package-private "Bridge" forwarders. The only mutable shared state is the static dialogShowing
 * flag, which stops tip dialogs from stacking.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.datacommon.database.bean.TimeManageRecordBean;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.commoneum.LiteAPStateEnum;
import com.huawei.acceptance.moduleoperation.opening.bean.APUpdate;
import com.huawei.acceptance.moduleoperation.opening.bean.LogApBean;
import com.huawei.acceptance.moduleoperation.opening.bean.LogBean;
import com.huawei.acceptance.moduleoperation.opening.bean.SignalModelEnum;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApConfigService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApOperationService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderApClient;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApWifiConfigurator;
import com.huawei.acceptance.moduleoperation.opening.ui.service.UpgradeLiteService;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;
import com.huawei.acceptance.moduleoperation.utils.WifiConnector;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Element;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LeaderApHelper {
    /**
     * Matches the first "yyyy-MM-dd HH:mm" shaped substring; extractDateTime uses it with find(),
     * so surrounding log text is allowed.
     */
    public static final Pattern DATE_TIME_PATTERN =
        Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2}) (\\d{2}):(\\d{2})");

    private static final FileLogger LOGGER = FileLogger.getInstance();

    /**
     * Three-letter English month abbreviations in calendar order, so a name's index plus one is
     * its month number; monthToNumber relies on this order.
     */
    public static final List<String> MONTH_NAMES = Collections.unmodifiableList(
        Arrays.asList("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov",
            "Dec"));

    /**
     * Lookup table for getBandwidthName, which subtracts one from the parsed value, so "1" maps to
     * "-" and "2" maps to "HT40"; the order is not ascending by width.
     */
    private static final String[] BANDWIDTH_NAMES =
        {"-", "HT40", "HT20", "HT80", "HT160", "HT320"};

    /**
     * Lookup table for getWifiStandardName, indexed by the parsed value itself with no offset, so
     * "0" maps to "-" and "7" maps to "11be".
     */
    private static final String[] WIFI_STANDARD_NAMES =
        {"-", "11b", "11g", "11n", "11a", "11ac", "11ax", "11be"};

    /**
     * Lookup table for getBandName, indexed by the parsed value minus one and clamped to the three
     * entries.
     */
    private static final String[] BAND_NAMES = {"2.4G", "5G", "6G"};

    /**
     * Set just before the Wi-Fi tip dialog is shown and cleared by either of its buttons, so
     * showWifiTipDialog returns early while one is already open.
     */
    static boolean dialogShowing = false;

    /**
     * Exact, case-sensitive match against the whole reply; a reply with extra text around the code
     * does not count.
     */
    public static boolean isError2009(String resp) {
        return "ErrorMsg=2009".equals(resp);
    }

    /**
     * Treats any reply containing the empty ok element as success; a null reply throws.
     */
    public static boolean isOkResponse(String response) {
        return response.contains("<ok/>");
    }

    /**
     * Returns true only if every character equals symbol; an empty source therefore returns true,
     * which is why callers check length first.
     */
    public static boolean isRepeatedChar(String source, Character symbol) {
        for (int index = 0; index < source.length(); index++) {
            if (source.charAt(index) != symbol) {
                return false;
            }
        }
        return true;
    }

    public static boolean containsFullWidthChar(String text) {
        // The class holds a CJK ideograph range plus full-width punctuation marks; find() makes
        // one such character anywhere enough to report true.
        Pattern pattern = Pattern.compile("[一-龥\\！\\，\\。\\（\\）\\《\\》\\“\\”\\？\\：\\；\\【\\】]");
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }

    /**
     * Returns the message for the first failed rule, or an empty string when the password passes.
     * Rules apply in this order: no full-width characters, 1 to 32 UTF-8 bytes, no space or '?',
     * only the listed ASCII characters, and not made only of '*'.
     */
    public static String validatePppoePassword(Context context, String password) {
        int length = getUtf8Length(password);

        if (containsFullWidthChar(password)) {
            return ResourceUtil.getString(R.string.leaderap_pppoe_checkpwd1, context);
        }

        // Length is counted in UTF-8 bytes, not chars, so a single CJK character counts as 3
        // toward the limit of 32.
        if (length < 1 || length > 32) {
            return ResourceUtil.getString(R.string.leaderap_pppoe_checkpwd2, context);
        }

        if (password.contains(" ") || password.contains("?")) {
            return ResourceUtil.getString(R.string.leaderap_pppoe_checkpwd3, context);
        }

        // The class also admits \s, so whitespace other than the plain space rejected above, such
        // as a tab, still passes here.
        if (!password.matches("^[a-z0-9A-Z~!@#$%^&*()_+|<>,./:;'\\[\\]{}\"\\s]+$")) {
            return ResourceUtil.getString(R.string.leaderap_pppoe_checkpwd4, context);
        }

        // A password of only asterisks, such as "****", is rejected; the earlier length check
        // ensures the string is not empty here.
        if (isRepeatedChar(password, '*')) {
            return ResourceUtil.getString(R.string.leaderap_pppoe_checkpwd5, context);
        }

        return "";
    }

    /**
     * Takes the last whitespace-separated token of bssidGroup as the SSID and returns true only
     * when the device is connected to a network whose unquoted SSID is non-empty and equal to it.
     */
    public static boolean isConnectedSsid(Context context, String bssidGroup) {
        String[] ssidArray = bssidGroup.split("\\s+");
        List<String> ssidList = Arrays.asList(ssidArray);
        if (ssidList.isEmpty()) {
            FileLogger.getInstance().log("error", "group is empty");
            return false;
        } else {
            String targetSsid = ssidList.get(ssidList.size() - 1);
            WifiManager wifiManager =
                (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return !TextUtils.isEmpty(WifiUtil.removeQuotes(wifiManager.getConnectionInfo()
                .getSSID())) && targetSsid.equals(WifiUtil.removeQuotes(wifiManager.getConnectionInfo()
                .getSSID()));
        }
    }

    /**
     * Same style as validatePppoePassword, with a wider limit of 1 to 64 UTF-8 bytes and no
     * character-class rule; returns an empty string when valid.
     */
    public static String validatePppoeUser(Context context, String username) {
        int length = getUtf8Length(username);

        if (containsFullWidthChar(username)) {
            return ResourceUtil.getString(R.string.leaderap_pppoe_checkuser3, context);
        }

        if (length < 1 || length > 64) {
            return ResourceUtil.getString(R.string.leaderap_pppoe_checkuser1, context);
        }

        if (username.contains(" ") || username.contains("?")) {
            return ResourceUtil.getString(R.string.leaderap_pppoe_checkuser2, context);
        }

        return "";
    }

    /**
     * Matches first on the stored device id against the lowercased MAC, and falls back to
     * comparing the phone's current IP address with localIp.
     */
    public static boolean isSameDevice(Context context, String macAddress, String localIp) {
        if (AppSettings.getInstance().getDeviceId().equals(macAddress.toLowerCase(Locale.ROOT))) {
            return true;
        }
        return WifiUtil.getIpAddress(context).equals(localIp);
    }

    /**
     * Returns a code consumed by validateWifiPassword: 1 for under 8 chars, 2 for over 63, 3 for
     * full-width characters, 4 when the text has both a space and a double quote, 5 for '?', 6 for
     * characters outside the allowed set, and 0 when valid. The first matching rule wins, and
     * length counts chars, not bytes.
     */
    public static int getWifiPasswordErrorCode(String password) {
        if (password.length() < 8) {
            return 1;
        } else if (password.length() > 63) {
            return 2;
        } else if (containsFullWidthChar(password)) {
            return 3;
        } else if (password.contains(" ") && password.contains("\"")) {
            return 4;
        } else if (password.contains("?")) {
            return 5;
        } else if (!password.matches("^[a-z0-9A-Z~!@#$%^&*()_+|<>,./:;'\\[\\]{}\"\\s]+$")) {
            return 6;
        } else {
            return 0;
        }
    }

    /**
     * Compares the current SSID with its surrounding quotes removed, because the Android API
     * reports SSIDs in double quotes.
     */
    public static boolean isConnectedTo(Context context, String targetSsid) {
        WifiManager wifiManager =
            (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return WifiUtil.removeQuotes(wifiManager.getConnectionInfo().getSSID())
            .equals(targetSsid);
    }

    /**
     * Returns a message for the first failed rule or an empty string. The byte-length check runs
     * first, which guarantees at least one character before the substring calls below.
     */
    public static String validateWifiName(Context context, String ssid) {
        int length = getUtf8Length(ssid);

        if (length < 1 || length > 32) {
            return ResourceUtil.getString(R.string.leaderap_wifi_checkname1, context);
        }

        if (ssid.contains("\"") || ssid.contains("?")) {
            return ResourceUtil.getString(R.string.leaderap_wifi_checkname2, context);
        }

        // A leading or trailing space is rejected, while interior spaces are allowed; for example
        // " lab" and "lab " fail but "my lab" passes.
        boolean isStartWithSpace = ssid.substring(0, 1).equals(" ");
        boolean isEndWithSpace = ssid.substring(ssid.length() - 1, ssid.length()).equals(" ");
        if (isStartWithSpace || isEndWithSpace) {
            return ResourceUtil.getString(R.string.leaderap_wifi_checkname3, context);
        }

        return "";
    }

    /**
     * Normalises both sides before comparing: colons are removed from the local id and dashes from
     * the remote MAC, and both are uppercased, so "aa:bb:cc:dd:ee:ff" equals "AABB-CCDD-EEFF".
     */
    public static boolean isSameMac(String remoteMac) {
        String localMac = AppSettings.getInstance().getDeviceId().replace(":", "").toUpperCase(Locale.ROOT);
        String remote = remoteMac.replace("-", "").toUpperCase(Locale.ROOT);
        return localMac.equals(remote);
    }

    /**
     * Null arguments are ignored silently. The lite flag chooses which upgrade handler is built.
     * Only when its begin step reports an error does the handler start progress reporting, with a
     * listener that turns results into ResultCallback calls.
     */
    public static void startLiteUpgrade(HttpUtil httpUtil,
        ResultCallback updateCallback) {
        if (httpUtil == null || updateCallback == null) {
            return;
        }
        HttpHandler rawService;
        if (httpUtil.getIsLite()) {
            rawService = new HttpUpgradeController(httpUtil);
        } else {
            rawService = new UpgradeLiteService(httpUtil);
        }
        // Copy kept so the anonymous callback below can capture the chosen handler.
        HttpHandler upgradeService = rawService;
        rawService.onBegin(new UpgradeCallback() {
            @Override
            public void onError(int code, String message) {
                upgradeService.onProgress(LeaderApHelper.toUpdateListener(updateCallback));
            }
        });
    }

    /**
     * Used by notifyUpdateStatus; a single upgrading AP is enough to report "up to date".
     */
    private static boolean isUpgrading(APUpdate update) {
        return UpgradeLiteService.UpgradeStatus.UPGRADING.getStatus()
            .equals(update.getUpdateStatus());
    }

    /**
     * A failed connection attempt is not trusted on its own: the current SSID is checked again,
     * and success is still reported if the device ended up on the target network. A null callback
     * makes this a no-op.
     */
    private static void notifyConnectResult(boolean connectSuccess, BoolCallback callback,
        WifiManager wifiManager, String ssid) {
        if (callback != null) {
            if (connectSuccess) {
                callback.onResult(true);
            } else {
                String connectedSsid = WifiUtil.removeQuotes(wifiManager.getConnectionInfo()
                    .getSSID());
                callback.onResult(ssid.equals(connectedSsid));
            }
        }
    }

    /**
     * Used by notifyUpdateStatus with allMatch, so every AP must report success for this to count.
     */
    private static boolean isUpgradeSuccess(APUpdate update) {
        return UpgradeLiteService.UpgradeStatus.UPGRADE_SUCCESS.getStatus()
            .equals(update.getUpdateStatus());
    }

    /**
     * When the device is already on ssid, the callback gets true at once and no connection is
     * attempted. Otherwise WifiConnector tries within connectTimeout, and the result goes through
     * notifyConnectResult, which checks the SSID again on failure.
     */
    public static void connectToWifi(Context context, String ssid, String password,
        int connectTimeout,
        BoolCallback connectCallback) {
        WifiManager wifiManager =
            (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String currentSsid = WifiUtil.removeQuotes(wifiManager.getConnectionInfo()
            .getSSID());
        if (!currentSsid.equals(ssid)) {
            WifiConnector connector = new WifiConnector(wifiManager, context);
            connector.connectWithCallback(ssid, password, connectTimeout, new WifiConnector.ResultCallback() {
                @Override
                public void onResult(boolean isConnectSuccess) {
                    LeaderApHelper.notifyWifiResult(isConnectSuccess,
                        connectCallback,
                        wifiManager,
                        ssid);
                }
            });
        } else if (connectCallback != null) {
            connectCallback.onResult(true);
        }
    }

    private static void runConfirmAction(WeakApDialog.InputListener callback, String password) {
        callback.onInput(password);
    }

    /**
     * Does nothing if the activity is finishing or a tip is already showing. By default it prompts
     * the user to join targetSsid and opens Wi-Fi settings on confirm. If the phone is already
     * connected to targetSsid, it either opens roaming settings when the mobile network is in use
     * or drops the current Wi-Fi connection.
     */
    public static void showWifiTipDialog(Activity activity,
        String targetSsid) {
        if (activity.isFinishing() || dialogShowing) {
            return;
        }
        Intent intentToLaunch = new Intent(Settings.ACTION_WIFI_SETTINGS);
        String tipContent = ResourceUtil.getString(R.string.aum_opera_ap_time_manage_wifi_tip,
            activity) + targetSsid;
        if (isConnectedTo(activity, targetSsid)) {
            if (WifiUtil.isMobileNetwork(activity)) {
                tipContent = activity.getString(R.string.mobile_tip);
                intentToLaunch = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            } else {
                WifiManager wifiManager = (WifiManager) activity.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
                wifiManager.disconnect();
            }
        }

        // Set before show so that a second call made while this dialog is open returns early; both
        // buttons reset it.
        dialogShowing = true;
        // The anonymous listener can capture only an effectively final variable, and
        // intentToLaunch may be reassigned above.
        Intent finalLaunchIntent = intentToLaunch;
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(activity, tipContent,
            new ConfirmCancelListener() {
                @Override
                public void cancel(int viewId) {
                    LeaderApHelper.dialogShowing = false;
                    // Cancelling closes the whole activity and does not just dismiss the dialog.
                    activity.finish();
                }

                @Override
                public void confirm(int viewId) {
                    LeaderApHelper.dialogShowing = false;
                    ActivityLauncher.launch(activity, finalLaunchIntent);
                }
            }, 0);
        // With outside taps and back disabled, only the two buttons can close the dialog, so
        // dialogShowing is always cleared.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * Runs the password callback on a new thread so that the work it starts, such as the login
     * retry in loginAndInit, runs off the UI thread.
     */
    private static void runConfirmInThread(WeakApDialog.InputListener callback,
        String password) {
        new Thread(() -> runConfirmAction(callback, password)).start();
    }

    /**
     * Percent-encodes characters that would break the form body. "%" must be replaced first, or
     * the "%" added by later replacements would be encoded again; for example "a%b#" becomes
     * "a%25b%23". Null or empty input is returned unchanged.
     */
    public static String escapeSpecialChars(String input) {
        if (!TextUtils.isEmpty(input)) {
            input = input.replace("%", "%25");
            input = input.replace("#", "%23");
            input = input.replace(";", "%3B");
            input = input.replace(",", "%2c");
            input = input.replace("&", "%26");
        }

        return input;
    }

    /**
     * Runs the cancel callback on a new thread, matching runConfirmInThread.
     */
    private static void runCancelInThread(WeakApDialog.ActionListener callback) {
        new Thread(callback::onAction).start();
    }

    /**
     * Reverses the entity forms used by escapeHtml and returns null or empty input unchanged.
     */
    public static String unescapeHtml(String html) {
        if (!TextUtils.isEmpty(html)) {
            html = html.replace("&#x28;", "(");
            html = html.replace("&#x29;", ")");
            html = html.replace("&lt;", "<");
            html = html.replace("&gt;", ">");
            html = html.replace("&quot;", "\"");
            html = html.replace("&#x27;", "'");
            html = html.replace("&#x2F;", "/");
            // "&amp;" is decoded last, so an encoded entity such as "&amp;lt;" becomes "&lt;" and
            // not "<".
            html = html.replace("&amp;", "&");
        }

        return html;
    }

    /**
     * Must run on the main looper, which showWeakApDialogOnMain ensures. It shows a toast and then
     * a non-cancellable dialog whose input and cancel actions each run on a fresh background
     * thread.
     */
    private static void showWeakApDialog(Context context,
        WeakApDialog.InputListener inputCallback, WeakApDialog.ActionListener actionCallback) {
        Toast.makeText(context, com.huawei.libcommon.R.string.ap_weak_tip, Toast.LENGTH_SHORT)
            .show();
        WeakApDialog dialog = new WeakApDialog(context, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setInputListener(password -> runConfirmInThread(inputCallback, password));
        dialog.setActionListener(() -> runCancelInThread(actionCallback));
        dialog.show();
    }

    /**
     * Posts the admin credentials to the device's initial login endpoint. If the reply is the
     * error-16 string, the user is asked for a new password and the whole login is retried with
     * it. Otherwise, when the phone's SSID has the fixed prefix checked below, customizeDevice and
     * setCountryCode run before the caller is notified. Replies that arrive after the activity is
     * finishing are dropped.
     */
    public static void loginAndInit(Activity context, HttpUtil httpUtils,
        String serverAddress, LeaderApBean leaderBean, ResultListener callback) {
        String loginUrl = "https://" + serverAddress + "/logoninitial.cgi";
        ResultListener loginCallback = new ResultListener() {
            // Stores the entered password in the bean and re-enters loginAndInit, so each error-16
            // reply can prompt again.
            private static void retryWithPassword(LeaderApBean leaderBean, Activity context,
                HttpUtil httpUtil, String serverAddress, ResultListener callback, String password) {
                leaderBean.setAdminPwd(password);
                LeaderApHelper.loginAndInit(context, httpUtil, serverAddress, leaderBean, callback);
            }

            private static void finishActivity(Activity context) {
                context.finish();
            }

            @Override
            public void onResult(int responseCode, String message) {
                if (context.isFinishing()) {
                    return;
                }
                if (LeaderApHelper.isError16(message)) {
                    // The listener may run on a network thread, so the dialog is posted to the
                    // main looper.
                    LeaderApHelper.showWeakApDialogOnMain(context, (input) -> {
                        retryWithPassword(leaderBean, context, httpUtils, serverAddress, callback,
                            input);
                    }, () -> {
                        finishActivity(context);
                    });
                } else {
                    WifiManager wifiManager =
                        (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    String ssid = WifiUtil.removeQuotes(wifiManager.getConnectionInfo().getSSID());
                    if (ssid.startsWith("HUAWEI-")) {
                        // Continues the chain with the customize request. The caller then gets the
                        // country-code reply, not this login reply.
                        LeaderApHelper.customizeDeviceBridge(httpUtils,
                            serverAddress,
                            leaderBean,
                            callback);
                    } else {
                        callback.onResult(responseCode, message);
                    }
                }
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                callback.onError(errorCode, exception);
            }
        };
        // The same escaped admin password is sent as both the login password and the console
        // password; the username is inserted unescaped.
        String escapedPassword = escapeSpecialChars(leaderBean.getAdminPwd());
        String requestBody = "username="
            + leaderBean.getAdmin()
            + "&password="
            + escapedPassword
            + "&consoleMode="
            + "pwd"
            + "&consolePwd="
            + escapedPassword;
        httpUtils.sendRequest(loginUrl, requestBody, "json", loginCallback);
    }

    /**
     * Orders newer dates first by reversing compareTo. Equal dates fall back to file name,
     * ascending and case-insensitive.
     */
    private static int compareLogs(LogBean log1, LogBean log2) {
        if (log1.getDate().equals(log2.getDate())) {
            return log1.getFileName().compareToIgnoreCase(log2.getFileName());
        }
        return log2.getDate().compareTo(log1.getDate());
    }

    /**
     * "&" is replaced first so the entities added by later replacements are not escaped again; for
     * example "<" becomes "&lt;", not "&amp;lt;". Null or empty input is returned unchanged.
     */
    public static String escapeHtml(String input) {
        if (!TextUtils.isEmpty(input)) {
            input = input.replace("&", "&amp;");
            input = input.replace("\"", "&quot;");
            input = input.replace("<", "&lt;");
            input = input.replace(">", "&gt;");
            input = input.replace("'", "&#x27;");
            input = input.replace("\\", "&#x2F;");
            input = input.replace("(", "&#x28;");
            input = input.replace(")", "&#x29;");
        }

        return input;
    }

    public static String monthToNumber(String month) {
        // Gives a two-digit month number, for example "Mar" gives index 2 and then "03". The
        // lookup is case-sensitive, and an unknown name gives index -1, so the result is "00".
        return String.format(Locale.ROOT, "%02d", LeaderApHelper.MONTH_NAMES.indexOf(month) + 1);
    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds and omits leading zero
     * units. For example 90061 is 1 day (86400), leaving 3661, which is 1 hour, 1 minute and 1
     * second; 59 gives only the seconds part. Lower units stay even when zero, once a higher unit
     * is shown.
     */
    public static String formatUptime(BigInteger uptime, Context context) {
        BigInteger days = uptime.divide(BigInteger.valueOf(24 * 60 * 60));
        BigInteger hours =
            uptime.remainder(BigInteger.valueOf(24 * 60 * 60)).divide(BigInteger.valueOf(60 * 60));
        BigInteger minutes =
            uptime.remainder(BigInteger.valueOf(60 * 60)).divide(BigInteger.valueOf(60));
        BigInteger seconds = uptime.remainder(BigInteger.valueOf(60));
        String leaderapDeviceUnitDay =
            ResourceUtil.getString(R.string.leaderap_device_unit_day, context);
        String leaderapDeviceUnitHour =
            ResourceUtil.getString(R.string.leaderap_device_unit_hour, context);
        String leaderapDeviceUnitMinutes =
            ResourceUtil.getString(R.string.leaderap_device_unit_minutes, context);
        String leaderapDeviceUnitSecond =
            ResourceUtil.getString(R.string.leaderap_device_unit_second, context);

        if (days.compareTo(BigInteger.valueOf(0)) > 0) {
            return days
                + " "
                + leaderapDeviceUnitDay
                + " "
                + hours
                + " "
                + leaderapDeviceUnitHour
                + " "
                + minutes
                + " "
                + leaderapDeviceUnitMinutes
                + " "
                + seconds
                + " "
                + leaderapDeviceUnitSecond;
        }

        if (hours.compareTo(BigInteger.valueOf(0)) > 0) {
            return hours
                + " "
                + leaderapDeviceUnitHour
                + " "
                + minutes
                + " "
                + leaderapDeviceUnitMinutes
                + " "
                + seconds
                + " "
                + leaderapDeviceUnitSecond;
        }

        if (minutes.compareTo(BigInteger.valueOf(0)) > 0) {
            return minutes
                + " "
                + leaderapDeviceUnitMinutes
                + " "
                + seconds
                + " "
                + leaderapDeviceUnitSecond;
        }

        return seconds + " " + leaderapDeviceUnitSecond;
    }

    /**
     * Values up to and including 1024 print as plain numbers. Larger values use two decimals with
     * a K or M suffix at base 1024, for example 1536 gives "1.50K" and 2097152 gives "2.00M".
     */
    private static String formatBytes(long sizeInBytes) {
        String result;
        if (sizeInBytes <= 1024.0F) {
            result = String.valueOf(sizeInBytes);
        } else if (sizeInBytes < 1024.0F * 1024.0F) {
            result = String.format(Locale.ROOT, "%.2fK", (float) sizeInBytes / 1024.0F);
        } else {
            result = String.format(Locale.ROOT, "%.2fM", (float) sizeInBytes / (1024.0F * 1024.0F));
        }

        return result;
    }

    /**
     * Maps each entry, given as a numeric day "0" to "6" with Sunday as 0, a three-letter English
     * name, or one of the three range keywords, to its localised label and joins them with spaces.
     * An unrecognised entry has no mapping and is appended as the text "null".
     */
    public static String formatWeekDays(List<String> dayList, Context context) {
        Map<String, String> dayNames = new HashMap<>();
        dayNames.put("0", ResourceUtil.getString(R.string.aum_opera_ap_time_manage_sun, context));
        dayNames.put("1", ResourceUtil.getString(R.string.aum_opera_ap_time_manage_mon, context));
        dayNames.put("2", ResourceUtil.getString(R.string.aum_opera_ap_time_manage_tue, context));
        dayNames.put("3", ResourceUtil.getString(R.string.aum_opera_ap_time_manage_wed, context));
        dayNames.put("4", ResourceUtil.getString(R.string.aum_opera_ap_time_manage_thu, context));
        dayNames.put("5", ResourceUtil.getString(R.string.aum_opera_ap_time_manage_fri, context));
        dayNames.put("6", ResourceUtil.getString(R.string.aum_opera_ap_time_manage_sta, context));
        dayNames.put("Sun", ResourceUtil.getString(R.string.aum_opera_ap_time_manage_sun, context));
        dayNames.put("Mon", ResourceUtil.getString(R.string.aum_opera_ap_time_manage_mon, context));
        dayNames.put("Tue", ResourceUtil.getString(R.string.aum_opera_ap_time_manage_tue, context));
        dayNames.put("Wed", ResourceUtil.getString(R.string.aum_opera_ap_time_manage_wed, context));
        dayNames.put("Thu", ResourceUtil.getString(R.string.aum_opera_ap_time_manage_thu, context));
        dayNames.put("Fri", ResourceUtil.getString(R.string.aum_opera_ap_time_manage_fri, context));
        dayNames.put("Sat", ResourceUtil.getString(R.string.aum_opera_ap_time_manage_sta, context));
        dayNames.put("daily",
            ResourceUtil.getString(R.string.aum_opera_ap_time_manage_daily, context));
        dayNames.put("working-day",
            ResourceUtil.getString(R.string.aum_opera_ap_time_manage_working, context));
        dayNames.put("off-day",
            ResourceUtil.getString(R.string.aum_opera_ap_time_manage_off, context));
        StringBuilder daysMap = new StringBuilder();
        for (String day : dayList) {
            daysMap.append(dayNames.get(day)).append(" ");
        }
        // trim removes the trailing space left by the loop.
        return daysMap.toString().trim();
    }

    /**
     * Walks down the first-child chain from the root, taking one element per level, until it meets
     * an element named "featurename". The update clause still runs once after the match, so the
     * result iterates that element's children. If the chain ends first, or the XML does not parse,
     * an empty or exhausted iterator is returned.
     */
    public static Iterator getFeatureElements(String xml) {
        Element rootElement = XmlParser.parse(xml);
        if (rootElement == null) {
            return new ArrayList<Element>().iterator();
        } else {
            Iterator<Element> featureIter = rootElement.elementIterator();
            boolean found = false;
            Element featureElement;
            // Descends into each visited element until "featurename" has been seen
            for (; !found && featureIter.hasNext(); featureIter = featureElement.elementIterator()) {
                featureElement = featureIter.next();
                if (featureElement.getName().equals("featurename")) {
                    found = true;
                }
            }

            return featureIter;
        }
    }

    public static void fetchApList(HttpUtil httpUtils, ResultListener callback) {
        // Fills the host into the customize URL template and posts a fixed form body; the reply
        // goes to callback unparsed.
        httpUtils.sendRequest(String.format(Locale.ROOT, HttpUtil.LeaderAPURL.CUSTOMIZE_URL.getUrl(), httpUtils.getHost()),
            "htmlID=1000&apMac=\"0000-0000-0000\"&num=100&CustomizeCode=246",
            "json",
            callback);
    }

    /**
     * Treats a missing or empty "updateVersionDetail" array, or a status containing
     * "versionOptimal", as up to date and anything else as an available update. Unparseable JSON
     * is logged and also reported as up to date.
     */
    private static void parseUpdateResponse(String updateContent,
        ResultCallback updateListener) {
        try {
            JSONObject updateJson = new JSONObject(updateContent);
            JSONArray updateVersionDetails = updateJson.optJSONArray("updateVersionDetail");
            String updateStatus = updateJson.optString("updateStatus");
            if (updateVersionDetails == null
                || updateVersionDetails.length() == 0
                || updateStatus.contains("versionOptimal")) {
                updateListener.onUpToDate();
            } else if (updateVersionDetails.length() > 0) {
                updateListener.onUpdateAvailable();
            }
        } catch (JSONException e) {
            updateListener.onUpToDate();
            FileLogger.getInstance().log("error", "getUpdateList error");
        }
    }

    /**
     * Second step of the setup chain after checkAndSetupLeader. The channel-info reply gives an
     * array whose first two entries are passed on as the MAC and device arguments of
     * loadWifiSettings; an error ends the chain with onFailure.
     */
    private static void queryDeviceInfo(LeaderApOperationService service,
        ConfigCallback callback) {
        service.queryChannelInfo(new ResultListener2() {
            @Override
            public void onFiles(String[] macAndIp) {
                LeaderApHelper.loadWifiSettingsBridge(service,
                    callback,
                    macAndIp[0],
                    macAndIp[1]);
            }

            @Override
            public void onError(Exception e) {
                callback.onFailure();
            }
        });
    }

    /**
     * Starts the configuration check against the address stored under "DEVICE_FAT_IP". The
     * login-status reply decides between the lite and full service implementations, and a config
     * request must finish before the setup chain runs. Every error path reports onFailure.
     */
    public static void startLeaderConfigCheck(LeaderApBean leaderBean,
        Activity context, ConfigCallback callback) {
        String serverAddr = ConfigManager2.getInstance().getString("DEVICE_FAT_IP");
        HttpUtil httpUtil = new HttpUtil(serverAddr, context, leaderBean, false);
        httpUtil.checkLoginStatus(new ResultListener2() {
            private static void runSetup(LeaderApBean leaderBean,
                LeaderApOperationService service, Activity context, ConfigCallback callback) {
                LeaderApHelper.runLeaderSetup(leaderBean, service, context, callback);
            }

            @Override
            public void onFinished(boolean isLite) {
                LeaderApOperationService service =
                    isLite ? new LiteLeaderApClient(httpUtil)
                        : new LeaderApConfigService(httpUtil);
                httpUtil.sendConfigRequest(() -> {
                    runSetup(leaderBean, service, context, callback);
                });
            }

            @Override
            public void onError(Exception e) {
                callback.onFailure();
            }
        });
    }

    public static String buildApConfigCommand(String apMac) {
        // The MAC is inserted as given, with no escaping or normalisation.
        return "<ap> manufacturer-config ap-mac " + apMac + "</ap>";
    }

    /**
     * Null arguments are ignored silently; otherwise the AP upgrade status query goes to the given
     * service.
     */
    public static void requestWithCallback(LeaderApOperationService service,
        ResultListener2 valueCallback) {
        if (service == null || valueCallback == null) {
            return;
        }
        service.queryApUpgradeStatus(valueCallback);
    }

    /**
     * Reads the address from stored configuration: "DEVICE_IP" only for a lite device in status
     * 169, otherwise "DEVICE_SERVER_IP".
     */
    public static String getDeviceIp(boolean isLite, int status) {
        if (isLite && status == 169) {
            return ConfigManager2.getInstance().getString("DEVICE_IP");
        } else {
            return ConfigManager2.getInstance().getString("DEVICE_SERVER_IP");
        }
    }

    /**
     * Last step of the login chain. It wraps a fixed regulatory-domain fragment with
     * buildConfigXml, posts it as XML and forwards the reply unchanged.
     */
    private static void setCountryCode(HttpUtil httpUtil, String serverAddress,
        ResultListener callback) {
        String cgiUrl = "https://" + serverAddress + "/config.cgi";
        String xmlBody = "<wlan/><regulatory-domain-profile>name default</regulatory-domain-profile><country-code>CN </country-code>";
        String requestXml = httpUtil.buildConfigXml(true, xmlBody);
        httpUtil.sendRequest(cgiUrl, requestXml, "xml", new ResultListener() {
            @Override
            public void onResult(int responseCode, String message) {
                callback.onResult(responseCode, message);
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                callback.onError(errorCode, exception);
            }
        });
    }

    /**
     * The lite flag picks between the two configurator classes of the same simple name, the
     * imported one for lite and this package's one otherwise, and then queries the device clock. A
     * null lite flag throws on unboxing here, unlike createWifiConfigurator.
     */
    public static void fetchUpgradeInfo(HttpUtil httpUtil,
        ResultListener2 callback) {
        unnamed.LeaderApConfigService operationService =
            httpUtil.getIsLite() ? new LeaderApWifiConfigurator(httpUtil)
                : new unnamed.LeaderApWifiConfigurator(httpUtil);
        operationService.queryDeviceClock(callback);
    }

    /**
     * Posts the admin credentials with a fixed customize code. Any reply, whatever its content,
     * moves on to setCountryCode, and only transport errors stop the chain.
     */
    private static void customizeDevice(HttpUtil httpUtil, String serverAddress,
        LeaderApBean leaderBean, ResultListener callback) {
        String cgiUrl = "https://" + serverAddress + "/customize.cgi";
        String escapedPassword = escapeSpecialChars(leaderBean.getAdminPwd());
        String requestBody =
            "htmlID=1000&UserName=" + leaderBean.getAdmin() + "&Password=" + escapedPassword
                + "&CustomizeCode=125";
        httpUtil.sendRequest(cgiUrl, requestBody, "json", new ResultListener() {
            @Override
            public void onResult(int responseCode, String message) {
                LeaderApHelper.setCountryCodeBridge(httpUtil, serverAddress, callback);
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                callback.onError(errorCode, exception);
            }
        });
    }

    /**
     * Parses the value, subtracts one and clamps to the table, so "1" is "2.4G", "3" is "6G", and
     * values at or below 1 or above 3 map to the nearest end.
     */
    public static String getBandName(String stateStr) {
        return BAND_NAMES[Math.min(BAND_NAMES.length - 1,
            Math.max(MathUtils.stringToInt(stateStr) - 1, 0))];
    }

    /**
     * Copies the profiles of the VAP whose name is the default business profile and whose type
     * code is 1 into the bean. If several match, the last one wins, and the VAP profile is always
     * set to that fixed name.
     */
    public static void applyBusinessProfile(List<ResultInfo> resultInfos,
        LeaderApBean leaderBean) {
        for (ResultInfo resultInfo : resultInfos) {
            if ("huawei-leaderap-business".equals(resultInfo.getName()) && resultInfo.getCode() == 1) {
                leaderBean.setBusinessSsidProfile(resultInfo.getTitle());
                leaderBean.setBusinessSecurityProfile(resultInfo.getDescription());
                leaderBean.setBusinessVapProfile(resultInfo.getName());
            }
        }
    }

    /**
     * Parses the value, subtracts one and clamps, so "1" is "-", "2" is "HT40", "3" is "HT20", and
     * anything above "6" is "HT320".
     */
    public static String getBandwidthName(String bwStr) {
        return BANDWIDTH_NAMES[Math.min(BANDWIDTH_NAMES.length - 1,
            Math.max(MathUtils.stringToInt(bwStr) - 1, 0))];
    }

    /**
     * Posts to the main looper so that callers running on network threads can show the dialog
     * safely.
     */
    public static void showWeakApDialogOnMain(Context context,
        WeakApDialog.InputListener inputCallback, WeakApDialog.ActionListener actionCallback) {
        new Handler(context.getMainLooper()).post(() -> showWeakApDialog(context,
            inputCallback,
            actionCallback));
    }

    /**
     * Normalises the model by turning dashes into underscores, dropping spaces and lowercasing, so
     * "Model 5762-17W" becomes "model5762_17w". Listed model pairs share one drawable. Other
     * models look up a drawable with the normalised name, and getIdentifier returning 0 for a
     * missing resource falls back to "ap163", as does an empty model.
     */
    public static int getApIconResId(String deviceModel, Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        if (TextUtils.isEmpty(deviceModel)) {
            return context.getResources().getIdentifier("ap163", "drawable", appInfo.packageName);
        }
        String modelLower = deviceModel.replaceAll("-", "_")
            .replaceAll(" ", "")
            .toLowerCase(Locale.ROOT);
        if (Arrays.asList("ap263", "airengine5762_17w").contains(modelLower)) {
            return context.getResources().getIdentifier("ap263", "drawable", appInfo.packageName);
        } else if (Arrays.asList("airengine5762_12", "airengine5762_10")
            .contains(modelLower)) {
            return context.getResources()
                .getIdentifier("airengine5762_12", "drawable", appInfo.packageName);
        } else if (Arrays.asList("airengine5762_13w", "airengine5762_15hw")
            .contains(modelLower)) {
            return context.getResources()
                .getIdentifier("airengine5762_13w", "drawable", appInfo.packageName);
        } else if (Arrays.asList("airengine3562_10sw", "airengine5562_10sw")
            .contains(modelLower)) {
            return context.getResources()
                .getIdentifier("airengine3562_10sw", "drawable", appInfo.packageName);
        } else if (Arrays.asList("airengine3562_10", "airengine5562_10")
            .contains(modelLower)) {
            return context.getResources()
                .getIdentifier("airengine3562_10", "drawable", appInfo.packageName);
        } else {
            int iconRes =
                context.getResources().getIdentifier(modelLower, "drawable", appInfo.packageName);
            return iconRes <= 0
                ? context.getResources().getIdentifier("ap163", "drawable", appInfo.packageName)
                : iconRes;
        }
    }

    public static void sortLogs(List<LogBean> logList) {
        // Sorts in place with compareLogs, newest first and then by file name.
        Collections.sort(logList, (log1, log2) -> compareLogs(log1, log2));
    }

    /**
     * Runs after an empty route reply. It queries statistics and asks for the device list only
     * when that query does not report success.
     */
    private static void checkAndCancelUpgrade(LeaderApOperationService service) {
        service.queryStatistics(new ResultListener2() {
            @Override
            public void onFinished(boolean success) {
                if (success) {
                    return;
                }
                service.queryDeviceList(new ResultListener2() {
                });
            }
        });
    }

    /**
     * Null arguments are ignored silently. The call is logged at "error" level and the topology
     * query is sent with the caller's callback.
     */
    public static void resetFastMode(LeaderApOperationService service,
        ResultListener2 callback) {
        if (service == null || callback == null) {
            return;
        }
        FileLogger.getInstance().log("error", "undoFastMode");
        service.queryTopology(callback);
    }

    /**
     * Removes each "item;" from the string, skipping excludeValue. For example "a;b;c;" with
     * exclude "b" and items [a, b] gives "b;c;". An item at the end without a trailing ";" is not
     * removed. The contains check looks at the original string, while removals build up on the
     * result.
     */
    public static String removeListedItems(String sourceString, String excludeValue,
        List<String> deleteItems) {
        String resultString = sourceString;
        for (String item : deleteItems) {
            if (excludeValue.equals(item)) {
                continue;
            }
            if (sourceString.contains(item)) {
                resultString = resultString.replace(item + ";", "");
            }
        }

        return resultString;
    }

    /**
     * Builds one LogApBean per AP element from its named child elements. The leader flag compares
     * the AP MAC with deviceMac after formatMacAddress turns "AABB-CCDD-EEFF" into
     * "AA:BB:CC:DD:EE:FF". Run state and id use Integer.parseInt, so non-numeric text throws out
     * of this method.
     */
    public static List<LogApBean> parseApList(Iterator apIter, String deviceMac) {
        List<LogApBean> apList = new ArrayList<>();
        while (apIter.hasNext()) {
            Element apElement = (Element) apIter.next();
            LogApBean logApBean = new LogApBean();
            Iterator attrIter = apElement.elementIterator();
            while (attrIter.hasNext()) {
                Element attrElement = (Element) attrIter.next();
                if (attrElement.getName().equals("hwWlanIDIndexedApMac")) {
                    logApBean.setApMac(attrElement.getText());
                    // Depends on setApMac just above, so the flag uses this element's MAC.
                    logApBean.setLeader(logApBean.getApMac()
                        .equals(LeaderApHelper.formatMacAddress(deviceMac)));
                }

                if (attrElement.getName().equals("hwWlanIDIndexedApName")) {
                    logApBean.setApName(attrElement.getText());
                }

                if (attrElement.getName().equals("hwWlanIDIndexedApIpAddress")) {
                    logApBean.setApIpAddress(attrElement.getText());
                }

                if (attrElement.getName().equals("hwWlanIDIndexedApIpv6Address")) {
                    logApBean.setApIpV6Address(attrElement.getText());
                }

                if (attrElement.getName().equals("hwWlanIDIndexedApTypeInfo")) {
                    logApBean.setApType(attrElement.getText());
                }

                if (attrElement.getName().equals("hwWlanIDIndexedApRunState")) {
                    logApBean.setState(Integer.parseInt(attrElement.getText()));
                }

                if (attrElement.getName().equals("hwWlanIDIndexedApId")) {
                    logApBean.setIndex(Integer.parseInt(attrElement.getText()));
                }
            }

            apList.add(logApBean);
        }

        return apList;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" in the default locale and time zone. Unparseable input is logged
     * and replaced by the current time, so callers cannot tell a failure from a real timestamp.
     */
    public static long parseTimeMillis(String dateTimeStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long timestamp;
        try {
            Date date = dateFormat.parse(dateTimeStr);
            timestamp = date.getTime();
        } catch (ParseException e) {
            timestamp = (new Date()).getTime();
            FileLogger.getInstance().log("error", "getLongTime with String error");
        }

        return timestamp;
    }

    /**
     * Returns four lowercase hex digits taken from the BSSID: the fifth octet, then the high
     * nibble of the sixth with a low nibble of 0. For other bands that byte is lowered by 0x10,
     * wrapping within a byte. For example ":ee:f5" at the end gives "eef0" when the band is 1 and
     * "eee0" otherwise, and a nibble of 0 wraps to "f0". A null info or a BSSID that does not
     * match returns "".
     */
    public static String getApMacFromBssid(WifiInfo wifiInfo) {
        if (wifiInfo == null) {
            return "";
        }

        String bssid = TextUtils.isEmpty(wifiInfo.getBSSID()) ? "" : wifiInfo.getBSSID();
        int freq = WifiUtil.getBand(wifiInfo.getFrequency());
        Pattern macPattern = Pattern.compile(
            "[0-9A-Fa-f]{2}:[0-9A-Fa-f]{2}:[0-9A-Fa-f]{2}:[0-9A-Fa-f]{2}:([0-9A-Fa-f]{2}):([0-9A-Fa-f])[0-9A-Fa-f]");
        Matcher macMatcher = macPattern.matcher(bssid);
        if (!macMatcher.find()) {
            return "";
        }

        String macSegment1 = macMatcher.group(1);
        String macSegment2 = macMatcher.group(2);
        int macVal = Integer.parseInt(macSegment2 + "0", 16);
        // The & 0xFF keeps the value in one byte after subtracting 16, so 0x00 becomes 0xf0 rather
        // than a negative number.
        macSegment2 = freq == 1 ? macSegment2 + "0" : String.format("%02x", (macVal - 16) & 0xFF);
        return (macSegment1 + macSegment2).toLowerCase(Locale.ROOT);
    }

    /**
     * A null lite flag is treated as non-lite, so this never throws on unboxing.
     */
    public static LeaderApOperationService createConfigService(HttpUtil httpUtil) {
        LeaderApOperationService rawService;
        if (httpUtil.getIsLite() != null && httpUtil.getIsLite()) {
            rawService = new LiteLeaderApClient(httpUtil);
        } else {
            rawService = new LeaderApConfigService(httpUtil);
        }
        return rawService;
    }

    /**
     * Builds a WPA3 SAE or WPA/WPA2 PSK pass-phrase command from the given value after
     * HTML-escaping it. A value with a space is wrapped in double quotes, for example "my key"
     * gives: wpa-wpa2 psk pass-phrase "my key" aes.
     */
    public static String buildWifiConfigCommand(String ssid, boolean isWpa3) {
        String prefix = isWpa3 ? "wpa3 sae pass-phrase " : "wpa-wpa2 psk pass-phrase ";
        if (ssid.contains(" ")) {
            return prefix + "\"" + LeaderApHelper.escapeHtml(ssid) + "\" aes";
        } else {
            return prefix + LeaderApHelper.escapeHtml(ssid) + " aes";
        }
    }

    /**
     * Queries route information and hands the reply to requestConfigSummary as the mode argument.
     * This happens even when the reply is empty, and only then is the upgrade check started as
     * well.
     */
    private static void loadWifiSettings(LeaderApOperationService service,
        ConfigCallback callback, String macAddr, String deviceMac) {
        service.queryRouteInfo(new ResultListener2() {
            @Override
            public void onMessage(String response) {
                LeaderApHelper.requestConfigSummaryBridge(service,
                    callback,
                    macAddr,
                    deviceMac,
                    response);
                if (StringUtils.isEmpty(response)) {
                    LeaderApHelper.checkUpgradeBridge(service);
                }
            }

            @Override
            public void onError(Exception e) {
                callback.onFailure();
            }
        });
    }

    /**
     * "2.4G" uses the base name; other bands get a lowercased suffix, so "5G" gives the base name
     * plus "_5g".
     */
    public static String getBusinessProfileName(String band) {
        if ("2.4G".equals(band)) {
            return "huawei-leaderap-business";
        } else {
            return "huawei-leaderap-business_" + band.toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Returns the stored security or SSID profile and falls back to the default business profile
     * name when it is null or empty.
     */
    public static String getBusinessProfile(LeaderApBean leaderBean, boolean isSecurity) {
        String result = isSecurity
            ? leaderBean.getBusinessSecurityProfile()
            : leaderBean.getBusinessSsidProfile();
        return TextUtils.isEmpty(result) ? "huawei-leaderap-business" : result;
    }

    /**
     * Entry point for the setup chain, called after the config request in startLeaderConfigCheck.
     */
    static void runLeaderSetup(LeaderApBean leaderBean,
        LeaderApOperationService service, Context context, ConfigCallback callback) {
        checkAndSetupLeader(leaderBean, service, context, callback);
    }

    /**
     * Thresholds in dBm: -55 or above is strong, -66 to -56 is medium, and below -66 is weak; for
     * example -60 gives medium.
     */
    public static String getSignalStrengthText(Context context, int rssi) {
        String result;
        if (rssi >= -55) {
            result = context.getString(R.string.strong);
        } else if (rssi >= -66) {
            result = context.getString(R.string.medium);
        } else {
            result = context.getString(R.string.weak);
        }

        return result;
    }

    /**
     * Package-private forwarder used by the connection callback in connectToWifi.
     */
    static void notifyWifiResult(boolean connectSuccess, BoolCallback callback,
        WifiManager wifiManager, String ssid) {
        LeaderApHelper.notifyConnectResult(connectSuccess, callback, wifiManager, ssid);
    }

    /**
     * Last step of the setup chain. The firmware reply must be a decimal integer, since
     * Integer.parseInt throws otherwise. onSuccess receives the values gathered by the earlier
     * steps, and a leader-info query is sent after it.
     */
    private static void requestConfigSummary(LeaderApOperationService service,
        ConfigCallback callback, String handId, String deviceStr, String modeStr) {
        service.queryFirmware(new ResultListener2() {
            @Override
            public void onError(Exception e) {
                callback.onFailure();
            }

            @Override
            public void onMessage(String response) {
                int firmwareVersion = Integer.parseInt(response);
                callback.onSuccess(handId, deviceStr, modeStr, firmwareVersion);
                service.queryLeaderInfo(new ResultListener2() {
                });
            }
        });
    }

    /**
     * Package-private forwarder that lets the anonymous listener in checkAndSetupLeader reach
     * queryDeviceInfo.
     */
    static void queryDeviceInfoBridge(LeaderApOperationService service,
        ConfigCallback callback) {
        LeaderApHelper.queryDeviceInfo(service, callback);
    }

    /**
     * Sends a JSON POST and blocks until the reply arrives, so it must not run on the Android main
     * thread. It returns the body text, or "" when the body is null or the call fails with an
     * IOException, which is logged.
     */
    public static String postRequest(String url, String jsonBody, String cookie) {
        RequestBody requestBody =
            RequestBody.create(WebRequestHelper.jsonMediaType, jsonBody);
        Request.Builder requestBuilder =
            new Request.Builder().post(requestBody).tag(null);
        Request httpRequest = WebRequestHelper.buildGetRequest(requestBuilder, url, cookie);
        OkHttpClient httpClient = HttpClientProvider.getClient();
        try {
            Response response = httpClient.newCall(httpRequest).execute();
            return response.body() != null ? response.body().string() : "";
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "request error");
            return "";
        }
    }

    /**
     * Package-private forwarder used by loadWifiSettings when the route reply is empty.
     */
    static void checkUpgradeBridge(LeaderApOperationService service) {
        LeaderApHelper.checkAndCancelUpgrade(service);
    }

    /**
     * Uses the parsed value directly as the index, clamped to the table: "0" is "-", "1" is "11b",
     * and "7" or more is "11be".
     */
    public static String getWifiStandardName(String stdStr) {
        return WIFI_STANDARD_NAMES[Math.min(WIFI_STANDARD_NAMES.length - 1,
            Math.max(MathUtils.stringToInt(stdStr), 0))];
    }

    /**
     * Package-private forwarder used by the channel-info listener in queryDeviceInfo.
     */
    static void loadWifiSettingsBridge(LeaderApOperationService service,
        ConfigCallback callback, String macAddr, String deviceMac) {
        LeaderApHelper.loadWifiSettings(service, callback, macAddr, deviceMac);
    }

    public static String getSignalStrengthFromRaw(Context context,
        String rssiRawStr) {
        // The raw value is an unsigned 32-bit number; shift it into the signed range
        int rssiRaw = Integer.parseInt(String.valueOf(Long.parseLong(rssiRawStr) - 4294967296L));
        return LeaderApHelper.getSignalStrengthText(context, rssiRaw);
    }

    /**
     * Package-private forwarder used by the route-info listener in loadWifiSettings.
     */
    static void requestConfigSummaryBridge(LeaderApOperationService service,
        ConfigCallback callback, String handId, String deviceStr, String modeStr) {
        LeaderApHelper.requestConfigSummary(service, callback, handId, deviceStr, modeStr);
    }

    /**
     * Joins the 2.4G and 5G SSIDs with the localised "or" text and appends the 6G SSID only when
     * it is set. A null bean or context gives "".
     */
    public static String buildBusinessSsidLabel(LeaderApBean bean,
        Context context) {
        if (bean == null || context == null) {
            return "";
        } else {
            String label6g = TextUtils.isEmpty(bean.getBusinessSsid6G()) ? ""
                : ResourceUtil.getString(R.string.leader_ap_manager_or, context)
                    + bean.getBusinessSsid6G();
            return bean.getBusinessSsid()
                + ResourceUtil.getString(R.string.leader_ap_manager_or, context)
                + bean.getBusinessSsid5G()
                + label6g;
        }
    }

    /**
     * Package-private forwarder used by the begin callback in startLiteUpgrade.
     */
    static UpgradeCallback toUpdateListener(ResultCallback updateCallback) {
        return LeaderApHelper.createUpdateListener(updateCallback);
    }

    /**
     * Parses the interval as an integer, where non-numeric input throws. 5 or less gives SLEEP, 6
     * to 10 gives STANDARD, and anything above gives EXTRA.
     */
    public static int getSignalModel(String signalInterval) {
        int signalVal = Integer.parseInt(signalInterval);

        int model;
        if (signalVal <= 5) {
            model = SignalModelEnum.SLEEP.value();
        } else if (signalVal <= 10) {
            model = SignalModelEnum.STANDARD.value();
        } else {
            model = SignalModelEnum.EXTRA.value();
        }

        return model;
    }

    /**
     * Counts encoded bytes, so "a" plus one CJK character gives 1 + 3 = 4; null gives 0.
     */
    public static int getUtf8Length(String text) {
        if (text == null) {
            return 0;
        } else {
            return text.getBytes(StandardCharsets.UTF_8).length;
        }
    }

    /**
     * Package-private forwarder used by the error callback of createUpdateListener.
     */
    static void parseUpdateResponseBridge(String updateContent,
        ResultCallback updateListener) {
        LeaderApHelper.parseUpdateResponse(updateContent, updateListener);
    }

    /**
     * Receive speed comes first, then transmit. Both pass through formatBytes, and the second is
     * uppercased by %S.
     */
    public static String formatSpeed(String txSpeed, String rxSpeed) {
        long txVal = MathUtils.stringToLong(txSpeed);
        long rxVal = MathUtils.stringToLong(rxSpeed);
        return String.format(Locale.ROOT,
            "%s/%S",
            LeaderApHelper.formatBytes(rxVal),
            LeaderApHelper.formatBytes(txVal));
    }

    /**
     * Package-private forwarder used by the reply listener in customizeDevice.
     */
    static void setCountryCodeBridge(HttpUtil httpUtil, String serverAddress,
        ResultListener callback) {
        LeaderApHelper.setCountryCode(httpUtil, serverAddress, callback);
    }

    public static String formatTimeRecord(TimeManageRecordBean record,
        String actionLabel) {
        // Produces "<label> <begin> to <end> <range>"; the word "to" is fixed and not localised.
        return actionLabel + " " + record.getTimeBegin() + " to " + record.getTimeEnd() + " "
            + record.getDateRange();
    }

    /**
     * Package-private forwarder used by the login listener in loginAndInit.
     */
    static void customizeDeviceBridge(HttpUtil httpUtil, String serverAddress,
        LeaderApBean leaderBean, ResultListener callback) {
        LeaderApHelper.customizeDevice(httpUtil, serverAddress, leaderBean, callback);
    }

    public static String extractDateTime(String logLine) {
        Matcher dateTimeMatcher = LeaderApHelper.DATE_TIME_PATTERN.matcher(logLine);
        // Returns only the first match, or "" when the line has none.
        return dateTimeMatcher.find() ? dateTimeMatcher.group() : "";
    }

    /**
     * Removes dashes and inserts a colon after every two characters, then drops the trailing
     * colon, so "AABB-CCDD-EEFF" becomes "AA:BB:CC:DD:EE:FF".
     */
    private static String formatMacAddress(String rawMac) {
        String cleanMac = rawMac.replace("-", "").replaceAll("(.{2})", "$1:");
        return cleanMac.substring(0, cleanMac.length() - 1);
    }

    /**
     * Adapts ResultCallback to the upgrade handler. Per-AP status maps go through
     * notifyUpdateStatus, and an error message is parsed as a JSON update reply by
     * parseUpdateResponse.
     */
    @NonNull
    private static UpgradeCallback createUpdateListener(ResultCallback updateCallback) {
        return new UpgradeCallback() {
            @Override
            public void onUpdate(Map<String, APUpdate> updateMap, String siteId,
                String upgradeStatus) {
                LeaderApHelper.notifyUpdateStatusBridge(updateMap, updateCallback);
            }

            @Override
            public void onError(int code, String msg) {
                LeaderApHelper.parseUpdateResponseBridge(msg, updateCallback);
            }
        };
    }

    /**
     * First real step of the setup chain. A null callback stops it before any request. A
     * successful leader-detail reply moves on to queryDeviceInfo, and anything else reports
     * onFailure.
     */
    private static void checkAndSetupLeader(LeaderApBean leaderBean,
        LeaderApOperationService service, Context context, ConfigCallback callback) {
        if (callback == null) {
            return;
        }
        service.showLeaderDetail(leaderBean, context, new ResultListener2() {
            @Override
            public void onFinished(boolean success) {
                if (success) {
                    LeaderApHelper.queryDeviceInfoBridge(service, callback);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(Exception e) {
                callback.onFailure();
            }
        });
    }

    /**
     * DHCP mode maps to "1" and every other mode to "101".
     */
    public static String getLeaderApModeCode(LeaderApBean leaderBean) {
        return leaderBean.getLeaderAPMode() == LeaderApBean.LeaderAPMode.DHCP ? "1" : "101";
    }

    /**
     * The fast-roaming update runs asynchronously and is not awaited before the listener fires.
     * The AP-type check runs only while the stored flag is 0 and persists 1 on success. The
     * listener is called exactly once on every path except a null bean, which returns without
     * calling it.
     */
    public static void checkFastRoamingAndApType(LeaderApDao<LeaderApBean> repository,
        LeaderApBean leaderBean, LeaderApOperationService service, CompletionListener listener) {
        if (leaderBean == null) {
            return;
        }
        if (leaderBean.isFastRoamingDefaultMode()) {
            requestWithCallback(service, new ResultListener2() {
                @Override
                public void onFinished(boolean success) {
                    if (success) {
                        leaderBean.setFastRoaming(true);
                        repository.update(leaderBean);
                    }
                }
            });
        }
        if (leaderBean.getCheckAPType() != 0) {
            listener.onComplete();
            return;
        }
        service.queryLeaderConfig(new ResultListener2() {
            @Override
            public void onFinished(boolean success) {
                if (success) {
                    leaderBean.setCheckAPType(1);
                    repository.update(leaderBean);
                }
                listener.onComplete();
            }

            @Override
            public void onError(Exception e) {
                FileLogger.getInstance().log("error", "checkAPType error");
                listener.onComplete();
            }
        });
    }

    /**
     * Builds one ResultInfo per VAP element: type code into code, profile name into name, SSID
     * profile into title, and security profile into description. A non-numeric type throws
     * NumberFormatException.
     */
    public static List<ResultInfo> parseVapList(Iterator vapIter) {
        List<ResultInfo> vapList = new ArrayList<>();
        while (vapIter.hasNext()) {
            Iterator<Element> attrIter = ((Element) vapIter.next()).elementIterator();
            ResultInfo resultInfo = new ResultInfo();
            while (attrIter.hasNext()) {
                Element attrElement = attrIter.next();
                if (attrElement.getName().equals("hwVapType")) {
                    resultInfo.setCode(Integer.parseInt(attrElement.getText()));
                }

                if (attrElement.getName().equals("hwVapProfileName")) {
                    resultInfo.setName(attrElement.getText());
                }

                if (attrElement.getName().equals("hwVapSsidProfile")) {
                    resultInfo.setTitle(attrElement.getText());
                }

                if (attrElement.getName().equals("hwVapSecurityProfile")) {
                    resultInfo.setDescription(attrElement.getText());
                }
            }

            vapList.add(resultInfo);
        }

        return vapList;
    }

    /**
     * For single-line input, returns true only when there is no '?' and the text neither starts
     * with whitespace or a quote nor ends with whitespace or a quote after a non-quote first
     * character. For example "my wifi" passes, while " wifi" and "wifi " fail.
     */
    public static boolean isSafeString(String inputStr) {
        return !inputStr.contains("?") && !inputStr.matches("^(\\s+|\")(.*?)([^\"]?)")
            && !inputStr.matches("[^\"](.*?)(\\s+|\")$");
    }

    /**
     * Same choice as createConfigService, with a null lite flag treated as non-lite, but it
     * returns one of the two same-named configurator classes.
     */
    public static unnamed.LeaderApConfigService createWifiConfigurator(HttpUtil httpUtil) {
        return httpUtil.getIsLite() != null && httpUtil.getIsLite()
            ? new LeaderApWifiConfigurator(httpUtil) : new unnamed.LeaderApWifiConfigurator(httpUtil);
    }

    /**
     * True when the text has a space and is not wrapped in double quotes; the three later patterns
     * only match strings the first quoted pattern already matches.
     */
    private static boolean isUnquotedWithSpace(String inputStr) {
        return inputStr.contains(" ") && !inputStr.matches("^\"(.*?)\"$")
            && !inputStr.matches("^\"\\s+(.*?)\"$") && !inputStr.matches("^\"(.*?)\\s+\"$")
            && !inputStr.matches("^\"\\s+(.*?)\\s+\"$");
    }

    /**
     * Maps codes from getWifiPasswordErrorCode to messages. Codes 1 and 2 share the length
     * message, and code 6 falls through to the last message.
     */
    public static String validateWifiPassword(Context context, String password) {
        int errorCode = getWifiPasswordErrorCode(password);
        if (errorCode == 0) {
            return "";
        }
        if (errorCode == 1 || errorCode == 2) {
            return ResourceUtil.getString(R.string.leaderap_wifi_checkpwd1, context);
        }
        if (errorCode == 3) {
            return ResourceUtil.getString(R.string.leaderap_wifi_checkpwd2, context);
        }
        if (errorCode == 4) {
            return ResourceUtil.getString(R.string.leaderap_wifi_checkpwd3, context);
        }
        if (errorCode == 5) {
            return ResourceUtil.getString(R.string.leaderap_wifi_checkpwd4, context);
        }
        return ResourceUtil.getString(R.string.leaderap_wifi_checkpwd5, context);
    }

    /**
     * Counts chars, not UTF-8 bytes, and rejects null.
     */
    public static boolean isValidLength63(String text) {
        return text != null && text.length() >= 1 && text.length() <= 63;
    }

    /**
     * An empty map, any AP still upgrading, or every AP reporting success counts as up to date.
     * For example, one successful AP and one idle AP give onUpdateAvailable.
     */
    private static void notifyUpdateStatus(Map<String, APUpdate> updateMap,
        ResultCallback updateCallback) {
        if (updateMap.values().isEmpty()) {
            updateCallback.onUpToDate();
            return;
        }

        boolean isInUpgrading =
            updateMap.values().stream().anyMatch(LeaderApHelper::isUpgrading);
        boolean isUpgradeSuccess =
            updateMap.values().stream().allMatch(LeaderApHelper::isUpgradeSuccess);
        if (isInUpgrading || isUpgradeSuccess) {
            updateCallback.onUpToDate();
        } else {
            updateCallback.onUpdateAvailable();
        }

    }

    /**
     * Takes a raw Map from the upgrade callback and forwards it unchecked to notifyUpdateStatus.
     */
    static void notifyUpdateStatusBridge(Map updateMap, ResultCallback updateCallback) {
        LeaderApHelper.notifyUpdateStatus(updateMap, updateCallback);
    }

    /**
     * Apart from empty input, returns true unless the text is already wrapped in double quotes;
     * for example abc and a b both return true, while "abc" in quotes returns false.
     */
    public static boolean isQuotingNeeded(String inputStr) {
        if (StringUtils.isEmpty(inputStr)) {
            return false;
        } else if (!inputStr.contains(" ")) {
            return !inputStr.matches("^\"(.*?)\"$");
        } else {
            return LeaderApHelper.isUnquotedWithSpace(inputStr);
        }
    }

    /**
     * Lite devices compare against the enum's NORMAL code; other devices use the fixed state 8.
     */
    public static boolean isNormalState(boolean isLite, int state) {
        boolean isNormal = false;
        if (isLite) {
            isNormal = state == LiteAPStateEnum.NORMAL.getCode();
        } else {
            isNormal = state == 8;
        }
        return isNormal;
    }

    public static boolean isError16(String resp) {
        return "ErrorMsg=16".equals(resp);
    }

    /**
     * Wider than isNormalState: lite devices also accept the DOWNLOAD code, and other devices also
     * accept state 7.
     */
    public static boolean isActiveState(boolean isLite, int state) {
        boolean isActive = false;
        if (isLite) {
            isActive =
                state == LiteAPStateEnum.NORMAL.getCode() || state == LiteAPStateEnum.DOWNLOAD
                    .getCode();
        } else {
            isActive = state == 8 || state == 7;
        }
        return isActive;
    }

    /**
     * Two-outcome result used by the update checks; parse failures and empty status maps both
     * report onUpToDate.
     */
    public interface ResultCallback {
        void onUpToDate();
        void onUpdateAvailable();
    }

    public interface BoolCallback {
        void onResult(boolean aBoolean);
    }

    /**
     * onSuccess carries, in order, the two values from the channel-info reply, the route-info
     * reply and the parsed firmware number; onFailure takes no details.
     */
    public interface ConfigCallback {
        void onSuccess(String handId, String deviceStr, String modeStr, int firmwareVersion);
        void onFailure();
    }
}

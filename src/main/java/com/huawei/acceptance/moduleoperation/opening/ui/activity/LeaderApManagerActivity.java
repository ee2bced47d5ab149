/*
 * Runs the management screen for one leader AP that the database record stores, talking to the AP
 * through an HTTP-backed operation service. onCreate builds the service, either the lite client or
 * the full one. It then runs a health check, which can lead to a country prompt: AP ids, localized
 * names, the current code, a picker, and finally an apply-config request. onResume reloads the
 * record by id and checks whether the phone is on the 2.4G or 5G business SSID. If it is not, a
 * suggestion dialog is shown. If it is, the code waits for an IP address, loads the leader mode,
 * saves the record and draws a topology of online APs, which a handler redraws every 30 seconds
 * until onStop. Menu taps route by string key to feature screens, joining the business Wi-Fi first
 * when the phone is on another network.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.IFTextView;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.adapter.Span2APManagerAdapter;
import com.huawei.acceptance.moduleoperation.leaderap.monitor.LeaderAPAccessDevicesActivity;
import com.huawei.acceptance.moduleoperation.leaderap.monitor.LeaderApDevicesManageActivity;
import com.huawei.acceptance.moduleoperation.leaderap.monitor.LeaderApTimeManageActivity;
import com.huawei.acceptance.moduleoperation.leaderap.monitor.LeaderApWifiActivity;
import com.huawei.acceptance.moduleoperation.opening.bean.OnlineApBean;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApConfigService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApOperationService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderApClient;
import com.huawei.acceptance.moduleoperation.opening.ui.view.DirectionView;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;
import com.huawei.acceptance.moduleoperation.utils.WifiConnector;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.regex.Matcher;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Element;
import org.json.JSONException;

import unnamed.AppConstants;
import unnamed.ActivityLauncher;
import unnamed.ConfigManager2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.CountryResources;
import unnamed.FileLogger;
import unnamed.HintDialog;
import unnamed.LeaderApDao;
import unnamed.LeaderApHelper;
import unnamed.LightStateDialog;
import unnamed.ListPickerDialog;
import unnamed.LoadingDialog;
import unnamed.MathUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener2;
import unnamed.SuggestDialog;
import unnamed.TipDialog;
import unnamed.WifiMenuItem;
import unnamed.XmlParser;

public class LeaderApManagerActivity extends BaseActivity {

    /**
     * Set to this in onCreate and used as the Context for every dialog, intent and view built
     * here.
     */
    private Activity activity;

    /**
     * Joins a given SSID and reports success or failure through a callback; used by joinWifi and
     * by the request-code-3 branch of onActivityResult.
     */
    private WifiConnector wifiHelper;

    private WifiManager wifiManager;

    /**
     * Shared by showLackApDialog and showStillLackApDialog. The second replaces it, so the
     * isShowing check in the first always looks at whichever dialog is current.
     */
    private ConfirmDialog2 lackApDialog;

    private RecyclerView recyclerView;

    private RelativeLayout apManagerLayout;

    private RelativeLayout accessDeviceLayout;

    private RelativeLayout picContainer;

    private TextView seeMoreText;

    private TextView downloadSpeedText;

    private TextView downloadSpeedUnit;

    private TextView uploadSpeedText;

    private TextView uploadSpeedUnit;

    private TextView apManageText;

    private TextView accessDeviceText;

    private LeaderApOperationService apService;

    private HttpUtil httpUtil;

    private Span2APManagerAdapter adapter;

    /**
     * Holds the key of the last tapped menu item, not a network name; openFeatureOrToastAction
     * passes it to openMenuItem once Wi-Fi is ready. onStop clears it.
     */
    private String selectedSsid = "";

    private static final FileLogger LOGGER = FileLogger.getInstance();

    private Handler handler;

    private LoadingDialog loadingDialog;

    /**
     * Null until onResume loads it from the DAO by leaderId, so code reached only from onCreate
     * must not read it.
     */
    private LeaderApBean apBean;

    /**
     * Rebuilt on every onResume from the bean status; adapter positions index into it in
     * handleMenuItem.
     */
    private List<WifiMenuItem> menuItems;

    private DecimalFormat dm = new DecimalFormat("0.0");

    /**
     * Single-thread executor that runs the leader-mode load after the IP wait; shut down in
     * onDestroy, which also ends the polling in checkIpAddress.
     */
    private ScheduledThreadPoolExecutor sche;

    /**
     * -1 means none. resetIndices sets all three back to -1 on each online-AP response;
     * parseIfEntry fills the two interface indices from hex values.
     */
    private int selectedIndex = -1;

    private int ifIndexTwo = -1;

    private int ifIndexOne = -1;

    /**
     * AP ids kept in the same order as apNameList, so index i in one matches index i in the other;
     * the picker relies on this to turn a chosen row back into an id.
     */
    private List<String> apIdList = new ArrayList<>();

    private List<String> apNameList = new ArrayList<>();

    /**
     * Kept so showConnectDialog does not open a second mobile-network tip while one is still
     * showing.
     */
    private TipDialog mobileDialog;

    /**
     * Raw response of queryWlanInfo; looked up in apIdList to preselect the picker row and
     * compared with the chosen id to decide whether a new AP query is needed.
     */
    private String countryCode = "";

    /**
     * Intent extra "id", 0 when absent; used as the primary key for the DAO lookup in onResume.
     */
    private int leaderId;

    /**
     * Result handler for joinWifi. ssid is the network that was joined, while selectedSsid is the
     * menu key to open. A failed join still opens the item if the current connection, with quotes
     * stripped, already matches that network; otherwise a tip dialog names the network.
     */
    private void openFeatureOrToastAction(boolean suc, String ssid) {
        if (suc) {
            openMenuItem(selectedSsid);
            return;
        }

        if (ssid.equals(WifiUtil.removeQuotes(wifiManager.getConnectionInfo().getSSID()))) {
            openMenuItem(selectedSsid);
        } else {
            LeaderApHelper.showWifiTipDialog(activity, ssid);
        }
    }

    /**
     * Request 2 comes from the AP management screen, and RESULT_OK there closes this screen too.
     * Request 3 comes from TraceOnlineFailApsActivity and is handled whatever its result code.
     * Request 1 (Wi-Fi settings) needs no action.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (RESULT_OK == resultCode && 2 == requestCode) {
            finish();
        } else if (requestCode == 3) {
            // The trace screen may have moved the phone off the business Wi-Fi. If it is still on
            // either band, the re-check dialog is shown at once; otherwise the code rejoins the
            // 2.4G network first.
            String ssid = WifiUtil.removeQuotes(this.wifiManager.getConnectionInfo().getSSID());
            if (ssid.equals(this.apBean.getBusinessSsid()) || ssid.equals(this.apBean.getBusinessSsid5G())) {
                showStillLackApDialog();
            } else {
                this.loadingDialog.show();
                // The connector callback is marshalled onto the UI thread because onLackApResult
                // touches dialogs.
                this.wifiHelper.connectWithCallback(this.apBean.getBusinessSsid(), this.apBean.getWifiPwd(), 3,
                        result -> runOnUiThread(() -> this.onLackApResult(result)));
            }
        }
    }

    private void initView() {
        this.downloadSpeedText = ((TextView) findViewById(R.id.download_speed_text));
        this.downloadSpeedUnit = ((TextView) findViewById(R.id.download_speed_unit));
        this.uploadSpeedText = ((TextView) findViewById(R.id.upload_speed_text));
        this.uploadSpeedUnit = ((TextView) findViewById(R.id.upload_speed_unit));
        this.picContainer = ((RelativeLayout) findViewById(R.id.pic_contains));
        this.recyclerView = ((RecyclerView) findViewById(R.id.leader_ap_manager_recycler));
        this.seeMoreText = ((TextView) findViewById(R.id.see_more));
        this.apManagerLayout = ((RelativeLayout) findViewById(R.id.ap_manager));
        // Hidden from the start; its click still routes through openMenuItem with the fixed key.
        this.apManagerLayout.setVisibility(View.GONE);
        this.apManageText = ((TextView) findViewById(R.id.tx_ap_manage));
        this.accessDeviceLayout = ((RelativeLayout) findViewById(R.id.access_deivce));
        this.accessDeviceText = ((TextView) findViewById(R.id.tx_access_device));
    }

    /**
     * Each listener goes to openMenuItem with a fixed key, so these entries do nothing while the
     * bean status is 0.
     */
    private void bindClickListeners() {
        this.seeMoreText.setOnClickListener(v -> onMoreSettingsClick(v));
        this.apManagerLayout.setOnClickListener(v -> onApManageClick(v));
        this.accessDeviceLayout.setOnClickListener(v -> onAccessDeviceClick(v));
    }

    /**
     * Last step of the health-check chain: stores the AP's current code and then asks the user to
     * confirm or change it. The dialog is posted with runOnUiThread.
     */
    private void fetchCountryCode() {
        apService.queryWlanInfo(new ResultListener2() {
            @Override
            public void onMessage(String response) {
                countryCode = response;
                runOnUiThread(() -> showConfirmDialog());
            }

            @Override
            public void onError(Exception e) {
                handleNetworkError(e);
            }
        });
    }

    /**
     * Asks for the page of interface ifId and hands the XML to parseDeviceXml. It is called from
     * refreshTask on a freshly started thread.
     */
    private void fetchDeviceInfo(int ifId) {
        apService.queryPage(ifId, new ResultListener2() {
            @Override
            public void onMessage(String response) {
                parseDeviceXml(response);
            }
        });
    }

    /**
     * Chains two queries: the version request first, then the radio-info request inside its
     * success callback. The radio response is handed to handleApVersion as infoXml and the version
     * response as versionXml. A finishing activity stops the chain between the calls.
     */
    private void fetchApVersion() {
        apService.queryVersion(new ResultListener2() {
            @Override
            public void onMessage(String response) {
                if (isFinishing()) {
                    return;
                }

                apService.queryRadioInfo(new ResultListener2() {
                    @Override
                    public void onMessage(String response2) {
                        handleApVersion(response2, response);
                    }

                    @Override
                    public void onError(Exception e) {
                        handleNetworkError(e);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                handleNetworkError(e);
            }
        });
    }

    /**
     * Success means the phone is back on the business Wi-Fi, so the user is offered the re-check;
     * failure shows the tip naming the 2.4G SSID.
     */
    private void onLackApResult(boolean success) {
        this.loadingDialog.dismiss();
        if (success) {
            showStillLackApDialog();
        } else {
            LeaderApHelper.showWifiTipDialog(this.activity, this.apBean.getBusinessSsid());
        }
    }

    private void showStillLackApDialog() {
        // The old dialog is dismissed before being replaced, so only one lack-AP dialog is visible
        // at a time.
        this.lackApDialog.dismiss();
        this.lackApDialog = new ConfirmDialog2(this.activity,
                ResourceUtil.getString(R.string.still_lack_ap_tip, this.activity),
                ResourceUtil.getString(R.string.wlan_operation_sure, this.activity),
                ResourceUtil.getString(R.string.wlan_cancle_btn2, this.activity),
                new ConfirmCancelListener() {
                    @Override
                    public void confirm(int checkId) {
                        // Confirming re-reads version and radio info, which can open the check
                        // screen or a low-version tip.
                        fetchApVersion();
                    }

                    @Override
                    public void cancel(int position) {
                        new HintDialog(activity, ResourceUtil.getString(R.string.finish_check_ap_tip, activity)).show();
                    }
                });
        this.lackApDialog.show();
    }

    /**
     * rcPattern group 1 is read as the major number and group 2 as the minor. With no match, or
     * empty radio info, nothing happens. A major below 23 only shows a tip; 23 or higher opens the
     * check screen with the bean and the raw version XML.
     */
    private void handleApVersion(String infoXml, String versionXml) {
        Matcher matcher = AppConstants.rcPattern.matcher(infoXml);
        if (!TextUtils.isEmpty(infoXml) && matcher.find()) {
            int major = MathUtils.stringToInt(matcher.group(1));
            int minor = MathUtils.stringToInt(matcher.group(2));
            if (major < 23) {
                postLowVersionDialog(major, minor);
            } else {
                Intent intent = new Intent(this.activity, LeaderAPCheckActivity.class);
                intent.putExtra("data", this.apBean);
                intent.putExtra("extra", versionXml);
                startActivity(intent);
            }
        }
    }

    /**
     * handleApVersion runs inside a network callback, so the dialog is posted to the UI thread.
     */
    private void postLowVersionDialog(int major, int minor) {
        runOnUiThread(() -> showLowVersionDialog(major, minor));
    }

    private void showLowVersionDialog(int major, int minor) {
        String message = this.activity.getString(R.string.multi_leader_faq_tip);
        // Two tips by version: 21.1 or lower (for example 20.9 or 21.1) gets the low-version text,
        // while 21.2 up to 22.x gets the FAQ text.
        if (major < 21 || (major == 21 && minor <= 1)) {
            message = this.activity.getString(R.string.multi_leader_low_ver_tip);
        }

        new TipDialog(this.activity, message, ResourceUtil.getString(R.string.acceptance_confirm_button, this.activity)).show();
    }

    /**
     * Sends applyConfig; its onStart dismisses the loading dialog that showCountryPicker opened.
     */
    private void startApUpgrade() {
        this.apService.applyConfig(new ResultListener2() {
            @Override
            public void onStart() {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Exception e) {
                handleNetworkError(e);
            }
        });
    }

    /**
     * Sends the id chosen in the picker via queryApByMac, and only when that request starts does
     * it go on to applyConfig. Errors in either step end in handleNetworkError.
     */
    private void connectAp(int position) {
        this.apService.queryApByMac(this.apIdList.get(position), new ResultListener2() {
            @Override
            public void onStart() {
                startApUpgrade();
            }

            @Override
            public void onError(Exception e) {
                handleNetworkError(e);
            }
        });
    }

    /**
     * Run at the start of each online-AP response, so interface indices from an older parse never
     * survive into a new refresh.
     */
    private void resetIndices() {
        this.selectedIndex = -1;
        this.ifIndexTwo = -1;
        this.ifIndexOne = -1;
    }

    /**
     * An unparsable response is ignored. After the tree walk, speeds are zeroed and a toast is
     * shown only while refreshing is true and the phone is not on the 2.4G business SSID.
     */
    private void parseDeviceXml(String xml) {
        Element root = XmlParser.parse(xml);
        if (root == null) {
            return;
        }

        walkXml(root);
        if (!refreshing) {
            return;
        }

        if (!LeaderApHelper.isConnectedTo(activity, apBean.getBusinessSsid())) {
            downloadSpeedText.setText("0.0");
            uploadSpeedText.setText("0.0");
            downloadSpeedUnit.setText("Kbps");
            uploadSpeedUnit.setText("Kbps");
            runOnUiThread(() -> showSuggestToast());
        }
    }

    // Recursively scans the element tree for ifXEntry nodes
    private void walkXml(Element parent) {
        Iterator iterator = parent.elementIterator();
        while (iterator.hasNext()) {
            Element deviceEntry = (Element) iterator.next();
            // Each child is checked before its own children are walked, so with several ifXEntry
            // nodes the last one in document order sets the indices.
            parseIfEntry(deviceEntry);
            walkXml(deviceEntry);
        }
    }

    private void parseIfEntry(Element deviceEntry) {
        if (!"ifXEntry".equals(deviceEntry.getName())) {
            return;
        }

        List down = deviceEntry.elements();
        // At least three children are required although only the first two are read; smaller
        // entries leave the indices untouched.
        if (down.size() < 3) {
            return;
        }

        // Values are hexadecimal
        this.ifIndexOne = Integer.parseInt(((Element) down.get(0)).getStringValue(), 16);
        // For example, the text "1a" gives 26. A non-hex value throws NumberFormatException out of
        // the walk.
        this.ifIndexTwo = Integer.parseInt(((Element) down.get(1)).getStringValue(), 16);
    }

    /**
     * Builds the text from suggest1, the 2.4G business SSID and the extra suffix, with no
     * separators added.
     */
    private void showSuggestToast() {
        Toast.makeText(this.activity,
                ResourceUtil.getString(R.string.leader_ap_manager_suggest1, this.activity)
                        + this.apBean.getBusinessSsid() + ResourceUtil
                        .getString(R.string.leader_ap_manager_suggest_extra, this.activity),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Turned on by the first online-AP response and off in onStop; parseDeviceXml only resets the
     * speed labels while it is true.
     */
    private boolean refreshing;

    /**
     * Volatile because onStop and onResume write it while the refreshApList listener reads it, and
     * that listener may run on another thread.
     */
    private volatile boolean stopped;

    /**
     * Main load after leader mode is known. It queries the online APs into a list that the service
     * receives. In the response it redraws the topology, rebuilds the leader config from the
     * response, saves the bean, and starts the IGMP and fast-roaming checks. Then it dismisses the
     * loading dialog.
     */
    private void updateFitSsid() {
        if (isFinishing()) {
            return;
        }

        LOGGER.log("info", "updateFitSSID");

        List onlineAps = new ArrayList();
        this.apService.queryOnlineAps(onlineAps, new ResultListener2() {
            @Override
            public void onMessage(String response) {
                LOGGER.log("info", "updateFitSSID Response");
                boolean connected = WifiUtil.isNetworkConnected(activity);
                resetIndices();
                refreshing = true;
                // The connected flag is captured now and the same list instance is drawn later on
                // the UI thread.
                runOnUiThread(() -> drawTopology(onlineAps, connected));

                try {
                    // A JSON error here is only logged; the bean is still saved with whatever
                    // values it already holds.
                    apService.buildLeaderConfigJson(apBean, response);
                } catch (JSONException je) {
                    LOGGER.log("error", "getAPData Error!");
                }

                LeaderApDao<LeaderApBean> dao = new LeaderApDao<>(activity, LeaderApBean.class);
                // keepAccess 0 or 1 with no PPPoE user triggers one device-list query. Its onStart
                // sets the value to 2 and saves, so later responses take the else branch and only
                // save.
                if (StringUtils.isEmpty(apBean.getPppoeUserName())
                        && (apBean.getKeepAccess() == 0 || apBean.getKeepAccess() == 1)) {
                    apService.queryDeviceList(new ResultListener2() {
                        @Override
                        public void onStart() {
                            apBean.setKeepAccess(2);
                            dao.update(apBean);
                        }
                    });
                } else {
                    dao.update(apBean);
                }

                enableIgmpSnooping(dao);
                // The completion callback is empty; nothing here waits for the check.
                LeaderApHelper.checkFastRoamingAndApType(dao, apBean, apService, () -> {
                });
                runOnUiThread(() -> loadingDialog.dismiss());
            }

            @Override
            public void onError(Exception e) {
                LeaderApManagerActivity.this.handleNetworkError(e);
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The key must match a case label in openMenuItem exactly, or the tap does nothing.
     */
    private void onAccessDeviceClick(View view) {
        openMenuItem("接入设备");
    }

    private void onApManageClick(View view) {
        openMenuItem("AP管理");
    }

    private void onMoreSettingsClick(View view) {
        openMenuItem("更多设置");
    }

    /**
     * Taps are dropped while the view utility reports clicks blocked, which keeps quick repeats
     * from starting two joins or screens.
     */
    private void onItemClick(View view, int position) {
        if (getViewUtil().isClickBlocked()) {
            return;
        }

        handleMenuItem(position);
    }

    /**
     * Position is the adapter index, and the item's own getPosition value decides the first
     * branch: 0 only logs. The diagnostics key opens at once whatever the Wi-Fi state. Any other
     * item opens directly on either business band; otherwise the code joins the 2.4G SSID first.
     */
    private void handleMenuItem(int position) {
        WifiMenuItem item = this.menuItems.get(position);
        this.selectedSsid = item.getKey();
        WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
        if (item.getPosition() == 0) {
            FileLogger.getInstance().log("error", "get wifi status fail");
        } else if (item.getKey().equals("网络诊断")) {
            Intent intent = new Intent(this.activity, DiagnosticsActivity.class);
            intent.putExtra("data", this.apBean);
            startActivity(intent);
        } else if (WifiUtil.removeQuotes(connectionInfo.getSSID()).equals(this.apBean.getBusinessSsid())
                || WifiUtil.removeQuotes(connectionInfo.getSSID()).equals(this.apBean.getBusinessSsid5G())) {
            openMenuItem(this.selectedSsid);
        } else {
            // The password is passed in the type slot and 3 as the login flag; the result goes to
            // openFeatureOrToastAction.
            joinWifi(this.apBean.getBusinessSsid(), this.apBean.getWifiPwd(), 3);
        }
    }

    /**
     * Click handler for topology icons; AP icons carry ids 1..n and the internet and switch icons
     * -1, so the log shows which one was tapped.
     */
    private static void logViewClick(View view) {
        FileLogger instance = FileLogger.getInstance();
        instance.log("info", "" + view.getId());
    }

    private void showLackApDialog() {
        // A new dialog is built only when none is showing, so repeated taps on the online-AP count
        // do not stack dialogs.
        if (this.lackApDialog == null || !this.lackApDialog.isShowing()) {
            this.lackApDialog = new ConfirmDialog2(this.activity,
                    ResourceUtil.getString(R.string.lack_ap_tip, this.activity),
                    ResourceUtil.getString(R.string.wlan_operation_sure, this.activity),
                    ResourceUtil.getString(R.string.wlan_cancle_btn2, this.activity), new ConfirmCancelListener() {

                // "unlit" from the light-state dialog shows a power tip. Any other state opens the
                // trace screen with request code 3, and its return is handled in onActivityResult.
                private void handleUnlitState(String state) {
                    if ("unlit".equals(state)) {
                        new TipDialog(LeaderApManagerActivity.this.activity,
                                ResourceUtil.getString(R.string.ap_no_power_tip, LeaderApManagerActivity.this.activity),
                                ResourceUtil.getString(R.string.wlan_operation_sure, LeaderApManagerActivity.this.activity)
                        ).show();
                    } else {
                        Intent intent = new Intent(activity, TraceOnlineFailApsActivity.class);
                        startActivityForResult(intent, 3);
                    }
                }

                @Override
                public void confirm(int checkId) {
                    LightStateDialog dialog = new LightStateDialog(LeaderApManagerActivity.this.activity);
                    dialog.setOnStateListener(result -> handleUnlitState(result));
                    dialog.show();
                }

                @Override
                public void cancel(int position) {
                    lackApDialog.dismiss();
                }
            });
            this.lackApDialog.show();
        }
    }

    private void onLackApClick(View view) {
        showLackApDialog();
    }

    /**
     * queryApsByMac receives apIdList. On its onStart each id then in the list is appended to
     * apNameList in the same order, as a localized name or as the raw id. The chain then continues
     * to the country code.
     */
    private void loadApNames() {
        this.apService.queryApsByMac(this.apIdList, new ResultListener2() {
            @Override
            public void onStart() {
                for (String id : apIdList) {
                    apNameList.add(getLocalizedString(id));
                }
                fetchCountryCode();
            }

            @Override
            public void onError(Exception e) {
                handleNetworkError(e);
            }
        });
    }

    /**
     * Every network failure in this screen ends here. HttpUtil handles the failure and its
     * callback dismisses the loading dialog, so the screen never stays stuck behind it.
     */
    private void handleNetworkError(Exception exc) {
        httpUtil.handleConnectFailure(exc, new HttpUtil.ActionCallback() {
            @Override
            public void onStart() {
                loadingDialog.dismiss();
            }
        }, "");
    }

    private String getLocalizedString(String originalString) {
        // -1 marks an id with no name resource; such an id is returned unchanged as its own label.
        int resId = CountryResources.NAME_RES_IDS.getOrDefault(originalString, -1);
        return resId != -1 ? getResources().getString(resId) : originalString;
    }

    /**
     * The second argument carries the password, as handleMenuItem passes it; the third is passed
     * through as the login flag. The loading dialog stays up until the callback has tried to open
     * the item.
     */
    private void joinWifi(String ssid, String type, int isLoginWeb) {
        this.loadingDialog.show();
        this.wifiHelper.connectWithCallback(ssid, type, isLoginWeb, new WifiConnector.ResultCallback() {
            @Override
            public void onResult(boolean result) {
                openFeatureOrToastAction(result, ssid);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_ap_manager);
        this.activity = this;
        // The order matters: the views and the loading dialog must exist before initServices and
        // checkApStatus. The health check needs apService, which initServices creates.
        this.leaderId = getIntent().getIntExtra("id", 0);
        this.sche = new ScheduledThreadPoolExecutor(1);
        initView();
        this.wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.wifiHelper = new WifiConnector(wifiManager, activity);
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        bindClickListeners();

        this.mainHandler = new Handler();
        this.handler = new Handler();

        this.loadingDialog.show();
        // The lite flag picks the service implementation here and is copied onto the bean again in
        // onResume.
        initServices(getIntent().getBooleanExtra("isLite", false));
        checkApStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // checkIpAddress tests isShutdown first, so a Timer that fires after destroy returns
        // without queuing any work.
        this.sche.shutdown();
    }

    private void initServices(boolean isLiteVersion) {
        // apBean is still null at this point; the real bean reaches HttpUtil in onResume via
        // setApBean.
        httpUtil = new HttpUtil(ConfigManager2.getInstance().getValue("DEVICE_FAT_IP"), activity, apBean, Boolean.FALSE);
        // A non-empty ipAddress extra overrides the host read from the DEVICE_FAT_IP config value.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("ipAddress"))) {
            httpUtil.setHost(getIntent().getStringExtra("ipAddress"));
        }

        if (isLiteVersion) {
            apService = new LiteLeaderApClient(httpUtil);
        } else {
            this.apService = new LeaderApConfigService(httpUtil);
        }
    }

    private void checkApStatus() {
        // Only a not-ok result continues. With an empty id list, names are loaded first and the
        // code prompt follows; otherwise the code is fetched directly.
        this.apService.queryHealth(new ResultListener2() {
            @Override
            public void onFinished(boolean isOk) {
                if (isOk) {
                    return;
                }
                if (apIdList.size() == 0) {
                    loadApNames();
                } else {
                    fetchCountryCode();
                }
            }
        });
    }

    /**
     * Returns the three corners of the main line: internet at (200,50), a corner at
     * x=(n-400)/2+200 on the same row, then a drop of m/4. Example n=1080, m=810: (200,50),
     * (540,50), (540,252).
     */
    private int[][] buildTopologyPoints(int n, int m) {
        int[][] points = new int[3][2];
        points[0][0] = 200;
        points[0][1] = 50;
        points[1][0] = (n - 400) / 2 + 200;
        points[1][1] = 50;
        points[2][0] = (n - 400) / 2 + 200;
        points[2][1] = 50 + m / 4;
        return points;
    }

    private void drawTopology(List<OnlineApBean> onlineAps, boolean connected) {
        // The container is cleared first, so every call, including the 30-second refresh, redraws
        // the whole picture from scratch.
        this.picContainer.removeAllViews();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int[][] points = buildTopologyPoints(width, (int) (width * 0.75D));

        double length = 0.0D;
        for (int i = 0; i < points.length - 1; ++i) {
            length += Math.sqrt(Math.pow(Math.abs(points[i][0] - points[i + 1][0]), 2.0D)
                    + Math.pow(Math.abs(points[i][1] - points[i + 1][1]), 2.0D));
        }

        // k is the total main-line length divided by 2000 and goes to every DirectionView. For
        // width 1080 the segments are 340 and 202, so length is 542 and k is 0.271.
        double k = length / 2000.0D;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, points[2][1]);
        DirectionView mainLine = new DirectionView(this.activity, points, false, k);
        mainLine.setLayoutParams(layoutParams);
        this.picContainer.addView(mainLine);

        drawIcon(points[0], connected ? "img_internet" : "img_internet_false",
                -1, 100, 100);
        drawLabel(points[0], 130, 100, ResourceUtil.getString(R.string.internet, this.activity));
        // The online-AP count sits at three quarters of the width on the internet row, and it
        // stays tappable to open the lack-AP dialog.
        this.drawOnlineApCount(new int[]{width / 4 * 3, points[0][1]}, onlineAps.size());

        // The switch icon is centred 20 pixels above the main line's last point, where every AP
        // branch starts.
        int[] switchPoint = new int[]{points[2][0], points[2][1] - 20};
        drawIcon(switchPoint, "img_switch", -1, 200, 100);

        int size = onlineAps.size();
        for (int idx = 0; idx < size; ++idx) {
            OnlineApBean apInfo = onlineAps.get(idx);
            int[][] pts = new int[4][2];
            pts[0][0] = points[2][0];
            pts[0][1] = points[2][1];
            pts[1][0] = points[2][0];
            pts[1][1] = points[2][1] + 230;
            // One AP hangs straight under the switch. Several APs are spread evenly from x=100 to
            // about width-100 with integer division. For width 1080 and three APs the step is
            // 880/2=440, so x is 100, 540 and 980.
            if (size == 1) {
                pts[2][0] = points[2][0];
            } else {
                pts[2][0] = 100 + (width - 200) / (size - 1) * idx;
            }

            pts[2][1] = pts[1][1];
            pts[3][0] = pts[2][0];
            pts[3][1] = pts[2][1] + 200;

            RelativeLayout.LayoutParams apLineParams = new RelativeLayout.LayoutParams(width, pts[3][1]);
            DirectionView apLine = new DirectionView(this.activity, pts, true, k);
            apLine.setLayoutParams(apLineParams);
            this.picContainer.addView(apLine);
            // Icon ids start at 1 so they differ from the -1 used for the internet and switch
            // icons.
            int iconId = idx + 1;
            drawIcon(pts[3], apInfo.getApType(), iconId, 100, 100);

            // drawLabel halves this offset: the leader tag sits 50 pixels below the icon centre,
            // and an updating tag drops to 90 when a leader tag is already there.
            int labelOffset = 100;
            if (apInfo.isLeader()) {
                drawLabel(pts[3], 110, 100, ResourceUtil.getString(R.string.leader_master, this.activity));
                labelOffset = 180;
            }

            // A run state of 7 adds the updating tag.
            if (apInfo.getApRunState() == 7) {
                drawLabel(pts[3], 110, labelOffset, ResourceUtil.getString(R.string.updating, this.activity));
            }
        }

    }

    private void drawOnlineApCount(int[] point, int count) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.leftMargin = point[0];
        params.topMargin = point[1];
        params.addRule(16);
        IFTextView textView = new IFTextView(this.activity);
        textView.setLayoutParams(params);

        // Text layout: circle glyph, online-AP label, count, two spaces, then the question text.
        // The span indices below depend on iconText being the exact tail.
        String iconText = "  " + ResourceUtil.getString(R.string.question_lack_ap_img, this.activity);
        String circleText = ResourceUtil.getString(R.string.icon_circle, this.activity)
                + ResourceUtil.getString(R.string.online_aps, this.activity) + count + iconText;

        SpannableStringBuilder builder = new SpannableStringBuilder(circleText);
        ForegroundColorSpan span1 = new ForegroundColorSpan(ResourceUtil
                .getColor(R.color.aul_common_circle_green, activity));
        // Only the first character turns green, which assumes the circle glyph is one char. Flag
        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        builder.setSpan(span1, 0, 1, 33);

        ForegroundColorSpan span2 = new ForegroundColorSpan(-16777216);
        // Black covers the label and count, from index 1 up to where iconText begins; blue covers
        // the question text after it.
        builder.setSpan(span2, 1, circleText.length() - iconText.length(), 33);

        ForegroundColorSpan span3 = new ForegroundColorSpan(-16776961);
        builder.setSpan(span3, circleText.length() - iconText.length(), circleText.length(), 33);

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
        // 12dp for the whole string; flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
        builder.setSpan(sizeSpan, 0, circleText.length(), 17);

        textView.setText(builder);
        textView.setOnClickListener(v -> onLackApClick(v));
        picContainer.addView(textView);
    }

    /**
     * Margins of half the size centre the icon on the point; for example a 200×100 switch at
     * (540,232) gets left 440 and top 182. The icon resource is chosen from type.
     */
    private void drawIcon(int[] ptRlt, String type, int id, int w, int h) {
        int res = LeaderApHelper.getApIconResId(type, activity);
        ImageView iconView = new ImageView(activity);
        iconView.setImageResource(res);
        iconView.setId(id);

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(w, h);
        iconParams.leftMargin = ptRlt[0] - w / 2;
        iconParams.topMargin = ptRlt[1] - h / 2;
        iconView.setLayoutParams(iconParams);
        iconView.setOnClickListener(v -> logViewClick(v));
        picContainer.addView(iconView);
    }

    /**
     * Centred horizontally on the point and placed yOffset/2 below it; for example width 110,
     * offset 100 at (540,482) gives left 485 and top 532.
     */
    private void drawLabel(int[] ptRlt, int width, int yOffset, String text) {
        TextView label = new TextView(activity);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(width, -2);
        labelParams.leftMargin = ptRlt[0] - width / 2;
        labelParams.topMargin = ptRlt[1] + yOffset / 2;
        // The leader tag is recognised by its text and drawn white on orange; gravity 17 centres
        // the text.
        if (text.equals(ResourceUtil.getString(R.string.leader_master, activity))) {
            label.setTextColor(-1);
            label.setBackgroundColor(ResourceUtil.getColorValue(R.color.list_item_orange));
        }

        label.setLayoutParams(labelParams);
        label.setGravity(17);
        label.setText(text);
        label.setTextSize(9.0F);
        picContainer.addView(label);
    }

    /**
     * The current code's index preselects a row, and -1 is passed when the code is not in the
     * list. The loading dialog is shown before either branch; the apply-config request dismisses
     * it when it starts.
     */
    private void showCountryPicker() {
        int pos = this.apIdList.indexOf(this.countryCode);
        new ListPickerDialog(activity, this.apNameList, pos,
                new ConfirmCancelListener() {
                    @Override
                    public void confirm(int position) {
                        loadingDialog.show();
                        // Choosing the code already set only applies config; any other choice
                        // first sends the new id.
                        if (countryCode.equals(apIdList.get(position))) {
                            startApUpgrade();
                        } else {
                            connectAp(position);
                        }
                    }

                    @Override
                    public void cancel(int position) {
                    }
                }).showAt(getContentView());
    }

    private void showConfirmDialog() {
        // The format locale is fixed to English so the placeholder fills the same way in every
        // device locale; the value is the localized name of the code.
        String countryTip = String.format(Locale.ENGLISH,
                ResourceUtil.getString(R.string.country_tip, this.activity),
                getLocalizedString(countryCode));
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, countryTip, new ConfirmCancelListener() {
            @Override
            public void confirm(int checkId) {
                showCountryPicker();
            }

            @Override
            public void cancel(int position) {
            }
        }, 0);

        // Cancel does nothing, and touching outside also closes the dialog, so the code stays as
        // it is.
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.show();
    }

    private void openRoamingSettings() {
        // Opens the system data-roaming settings through ActivityLauncher.startSafely.
        Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
        ActivityLauncher.startSafely(activity, intent);
    }

    /**
     * Reached from onResume when the phone is on a business SSID. On a mobile network the loading
     * dialog is dropped and a tip links to roaming settings; otherwise the IP wait starts at
     * attempt 1.
     */
    private void showConnectDialog() {
        if (WifiUtil.isMobileNetwork(this.activity) && (mobileDialog == null || !mobileDialog.isShowing())) {
            loadingDialog.dismiss();
            mobileDialog = new TipDialog(this.activity, this.activity.getString(R.string.mobile_tip),
                    ResourceUtil.getString(R.string.acceptance_confirm_button, this.activity),
                    () -> openRoamingSettings());
            mobileDialog.show();
        } else {
            loadingDialog.show();
            checkIpAddress(1);
        }
    }

    /**
     * Polls every 2 seconds while the Wi-Fi IP is 0. Attempts 1 to 4 each schedule the next;
     * attempt 5 stops waiting and loads anyway, about 8 seconds after the first check. A non-zero
     * IP logs the attempt count and loads at once.
     */
    private void checkIpAddress(int time) {
        if (sche.isShutdown()) {
            return;
        }
        if (wifiManager.getConnectionInfo().getIpAddress() == 0) {
            if (time + 1 > 5) {
                sche.execute(this::retryLoadLeaderModeLater);
            } else {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        checkIpAddress(1 + time);
                    }
                }, 2000L);
            }
        } else {
            FileLogger.getInstance().log("info", String.format(Locale.ROOT,
                    "try get address count:%d", new Object[]{Integer.valueOf(time)}));
            sche.execute(this::retryLoadLeaderMode);
        }
    }

    /**
     * Both callbacks end in updateFitSsid. onMessage first stores the mode with enum valueOf, so a
     * string that names no constant throws before the update.
     */
    private void loadLeaderMode() {
        this.apService.queryOnlineStatus(new ResultListener2() {
            @Override
            public void onStart() {
                updateFitSsid();
            }

            @Override
            public void onMessage(String leaderAPMode) {
                apBean.setLeaderAPMode(LeaderApBean.LeaderAPMode.valueOf(leaderAPMode));
                LOGGER.log("error", "getConfiguration LeaderAPMode." + leaderAPMode);
                updateFitSsid();
            }
        });
    }

    /**
     * Used when the IP wait gave up; it behaves the same as retryLoadLeaderMode.
     */
    private void retryLoadLeaderModeLater() {
        loadLeaderMode();
    }

    private void retryLoadLeaderMode() {
        loadLeaderMode();
    }

    private void enableIgmpSnooping(LeaderApDao<LeaderApBean> dao) {
        // Values 0 and 1 trigger the leader-info query, and its onStart stores 2 and saves the
        // bean. Any other value, including 2, skips the query on later refreshes.
        if (apBean.getIgmpSnooping() == 0 || apBean.getIgmpSnooping() == 1) {
            apService.queryLeaderInfo(new ResultListener2() {
                @Override
                public void onStart() {
                    apBean.setIgmpSnooping(2);
                    dao.update(apBean);
                }
            });
        }
    }

    /**
     * Fetches device info for selectedIndex on a new thread, then removes any further copy of
     * itself queued on mainHandler.
     */
    private final Runnable refreshTask = new Runnable() {
        private void fetchSelectedDeviceInfo() {
            fetchDeviceInfo(LeaderApManagerActivity.this.selectedIndex);
        }

        @Override
        public void run() {
            new Thread(() -> fetchSelectedDeviceInfo()).start();
            LeaderApManagerActivity.this.mainHandler.removeCallbacks(LeaderApManagerActivity.this.refreshTask);
        }
    };

    private Handler mainHandler;

    /**
     * Ends the 30-second loop in two ways: the pending checkApTask is removed, and stopped keeps a
     * response already in flight from posting it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        selectedSsid = "";
        refreshing = false;
        stopped = true;
        handler.removeCallbacks(this.checkApTask);
    }

    private final Runnable checkApTask = () -> refreshApList();

    /**
     * While the phone is on either business band the list is redrawn, and the next run is posted
     * only if not stopped. Removing it first keeps a single pending copy from this path. Off the
     * business Wi-Fi it only posts the next check, without redrawing.
     */
    private void refreshApList() {
        if (LeaderApHelper.isConnectedTo(this.activity, this.apBean.getBusinessSsid())
                || LeaderApHelper.isConnectedTo(this.activity, this.apBean.getBusinessSsid5G())) {
            List apList = new ArrayList();
            this.apService.queryOnlineAps(apList, new ResultListener2() {
                @Override
                public void onMessage(String response) {
                    boolean connected = WifiUtil.isNetworkConnected(activity);
                    runOnUiThread(() -> drawTopology(apList, connected));
                    if (!stopped) {
                        handler.removeCallbacks(checkApTask);
                        handler.postDelayed(checkApTask, 30000L);
                    }
                }
            });
        } else {
            this.handler.postDelayed(this.checkApTask, 30000L);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.stopped = false;
        LeaderApDao<LeaderApBean> dao = new LeaderApDao<>(this.activity, LeaderApBean.class);
        // Reloaded on every resume so edits saved by child screens show up. With no record for
        // leaderId the method returns before any view or menu setup.
        this.apBean = dao.queryById(this.leaderId);
        if (this.apBean == null) {
            return;
        }

        this.apBean.setLite(getIntent().getBooleanExtra("isLite", false));
        this.httpUtil.setApBean(this.apBean);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        navigationBar.setBackClickListener(v -> onBackClick(v));
        navigationBar.setTitle(this.apBean.getBusinessSsid());
        // Status 0 means the phone is on neither band: placeholders, a suggestion dialog and an
        // empty topology. Status 1 starts the connect flow. This status also decides the menu
        // items and, in openMenuItem, whether any item opens.
        if (!LeaderApHelper.isConnectedTo(this.activity, this.apBean.getBusinessSsid())
                && !LeaderApHelper.isConnectedTo(this.activity, this.apBean.getBusinessSsid5G())) {
            this.apBean.setStatus(0);
            this.downloadSpeedText.setText("-.-");
            this.uploadSpeedText.setText("-.-");
            showNoApDialog();
            this.picContainer.removeAllViews();
        } else {
            this.apBean.setStatus(1);
            this.downloadSpeedText.setText("0.0");
            this.uploadSpeedText.setText("0.0");
            showConnectDialog();
        }

        FileLogger.getInstance().log("info", "state:" + this.apBean.getStatus());

        // Two columns, filled vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        this.menuItems = WifiMenuItem.getMainItems(this.activity, this.apBean.getStatus());
        this.adapter = new Span2APManagerAdapter(this.menuItems, this.activity);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setListener((view, position) -> onItemClick(view, position));
        // First run of the 30-second loop; refreshApList keeps rescheduling it afterwards.
        this.handler.postDelayed(this.checkApTask, 30000L);
        this.seeMoreText.setTextColor(ResourceUtil.getColorValue(this.apBean.getStatus() == 0
                ? R.color.gray_bcak : R.color.word_blue_cl));
        this.apManageText.setTextColor(ResourceUtil.getColorValue(this.apBean.getStatus() == 0 ? R.color.gray_bcak : R.color.black));
        this.accessDeviceText.setTextColor(ResourceUtil.getColorValue(this.apBean.getStatus() == 0 ? R.color.gray_bcak : R.color.black));
    }

    private void showNoApDialog() {
        this.loadingDialog.dismiss();
        SuggestDialog dialog = new SuggestDialog(this, R.style.dialog);
        // With no 5G SSID stored, the alternative is left out and the message names only the 2.4G
        // network.
        String suggest = TextUtils.isEmpty(this.apBean.getBusinessSsid5G()) ? "" :
                ResourceUtil.getString(R.string.leader_ap_manager_or, this) + this.apBean.getBusinessSsid5G();
        dialog.setMessage(ResourceUtil.getString(R.string.leader_ap_manager_suggest1, this) + " "
                + this.apBean.getBusinessSsid() + suggest + " "
                + ResourceUtil.getString(R.string.leader_ap_manager_suggest, this));
        dialog.show();
    }

    /**
     * Does nothing while status is 0, so every entry point is inert off the business Wi-Fi.
     * Request 1 opens Wi-Fi settings, and request 2 opens AP management, whose OK result closes
     * this screen. An unknown key falls through to default and opens nothing.
     */
    private void openMenuItem(String key) {
        if (this.apBean.getStatus() == 0) {
            return;
        }

        switch (key) {
            case "健康模式":
                Intent healthModeIntent = new Intent(activity, LeaderApTimeManageActivity.class);
                healthModeIntent.putExtra("From", "LeaderApWifi");
                healthModeIntent.putExtra("data", this.apBean);
                startActivity(healthModeIntent);
                break;
            case "Wi-Fi设置":
                Intent wifiSettingsIntent = new Intent(activity, LeaderApWifiActivity.class);
                wifiSettingsIntent.putExtra("data", this.apBean);
                startActivityForResult(wifiSettingsIntent, 1);
                break;
            case "AP管理":
                Intent apManageIntent = new Intent(activity, LeaderApDevicesManageActivity.class);
                apManageIntent.putExtra("data", this.apBean);
                startActivityForResult(apManageIntent, 2);
                break;
            case "接入设备":
                Intent accessDeviceIntent = new Intent(activity, LeaderAPAccessDevicesActivity.class);
                accessDeviceIntent.putExtra("data", this.apBean);
                startActivity(accessDeviceIntent);
                break;
            case "客人Wi-Fi":
                Intent guestWifiIntent = new Intent(activity, GuestWiFiActivity.class);
                guestWifiIntent.putExtra("data", this.apBean);
                startActivity(guestWifiIntent);
                break;
            case "更多设置":
                Intent moreSettingsIntent = new Intent(activity, AdvancedConfigurationActivity.class);
                moreSettingsIntent.putExtra("data", this.apBean);
                startActivity(moreSettingsIntent);
                break;
            case "信号强度":
                Intent signalStrengthIntent = new Intent(activity, SignalModelActivity.class);
                signalStrengthIntent.putExtra("data", this.apBean);
                startActivity(signalStrengthIntent);
                break;
            default:
                break;
        }
    }
}

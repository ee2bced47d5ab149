/*
 * Shows the details of the current Wi-Fi connection and a set of tool shortcuts. Shown details are
 * SSID, BSSID, channel and width, band, RSSI, link speed, IP, a vendor logo and a Wi-Fi 6/7 badge.
 * onCreateView inflates the layout into rootView2, and onActivityCreated stores the host activity
 * as context and binds the views and click handlers. onResume then starts a Timer that posts
 * message 1 to refreshHandler every 2000 ms. The handler calls refreshWifiInfo on its own looper
 * thread, and onStop cancels the Timer. Several entry points gate activity launches behind the
 * location permission flow. openConnectionGuide picks its target from stored leader APs and any
 * pending ApConfigFlow state.
 */
package com.huawei.acceptance.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;
import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.home.activity.CustomerServiceActivity;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.base.BaseFragment;
import com.huawei.acceptance.libcommon.commview.BssidView;
import com.huawei.acceptance.libcommon.constant.commonenum.LinkSpeedEnum;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.ApDeviceActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.ConnectionGuideActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.view.WebViewActivity;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.WifiMonitorTestActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivityLauncher;
import unnamed.ApConfigFlow;
import unnamed.AppConstants;
import unnamed.AppSettings;
import unnamed.CollectionUtils2;
import unnamed.ConfirmCancelListener;
import unnamed.LeaderApDao;
import unnamed.MonitorResultBuilder;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import unnamed.PermissionCallback;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.TaskListener;
import unnamed.ToolMenuFactory;
import unnamed.UpdateDialog;
import unnamed.WifiDisplayUtils;

public class NetworkNewFragment extends BaseFragment {

    /**
     * Root of the inflated layout, set in onCreateView; every findViewById here, including the MLO
     * label toggled on each refresh, goes through it.
     */
    private View rootView2;

    // ===== Views =====
    private ImageView factoryLogoView;
    private ImageView wifiStandardIcon;
    private TextView bandText;
    private TextView countryText;
    private TextView linkSpeedText;
    private BssidView bssidView;
    private TextView linkSpeedUnitText;
    private TextView ssidText;
    private TextView frequencyText;
    private TextView rssiText;
    private TextView channelText;
    private TextView ipText;
    private ImageView bandLogoView;

    /**
     * Holds the last value written to countryText, taken from AppSettings getDeviceId when the
     * RSSI is valid.
     */
    private String country;
    /**
     * Set to the host activity in onActivityCreated; refreshWifiInfo returns early while it is
     * still null, and requestLocationThen casts it to BaseActivity.
     */
    private android.content.Context context;
    // ===== State =====
    private int lastChannelFrequency = -1; // last known valid channel width

    /**
     * Replaced by startRefreshTimer and nulled by onStop, because a cancelled java.util.Timer
     * cannot schedule new tasks.
     */
    private Timer refreshTimer = new Timer();
    private TimerTask refreshTask;

    /**
     * Created by openConnectionGuide; onResume uses it to retry the connection only after that
     * flow has started once.
     */
    private ApConfigFlow networkDialog;

    /**
     * Loads every LeaderApBean row through LeaderApDao and keeps those whose isFinsh() equals 1;
     * openConnectionGuide only checks whether this list is empty.
     */
    private java.util.List<LeaderApBean> getFinishedLeaders() {
        java.util.List<LeaderApBean> list = new ArrayList<>();
        LeaderApDao<LeaderApBean> leaderApDao = new LeaderApDao<>(context, LeaderApBean.class);
        List<LeaderApBean> finds = leaderApDao.queryAll();
        for (LeaderApBean findleaderApBean : finds) {
            if (findleaderApBean.isFinsh() == 1) {
                list.add(findleaderApBean);
            }
        }
        return list;
    }
    // ===== Channel width lookup =====

    /**
     * Finds the channel width (MHz) for the connected AP from the last scan results.
     *
     * @param mScanResults list of scan results
     * @param bssid        the connected AP's BSSID
     * @return frequency width in MHz, or 404 if not found
     */
    private int findChannelWidth(List<ScanResult> mScanResults, String bssid) {
        // Matches by BSSID ignoring case, so a lower-case connection BSSID still matches an
        // upper-case scan entry; the first match wins and 404 is the "not found" marker callers
        // test for.
        for (ScanResult mScanResult : mScanResults) {
            if (mScanResult.BSSID != null && mScanResult.BSSID.equalsIgnoreCase(bssid)) {
                return WifiUtil.getWidth(mScanResult).getFrequencyWidth();
            }
        }
        return 404;
    }

    // ===== URL helpers =====

    private String getHelpUrl() {
        // Uses the Chinese guide URL only when the configured locale equals Locale.CHINA exactly,
        // so zh_TW or plain zh fall through to the English URL.
        Configuration configuration = context.getResources().getConfiguration();
        String locale = "";
        if (Locale.CHINA.equals(configuration.locale)) {
            locale = AppConstants.configGuideUrlZh;
        } else {
            locale = AppConstants.configGuideUrlEn;
        }
        return locale;
    }

    /**
     * Same exact Locale.CHINA test as getHelpUrl, choosing between the Chinese and English video
     * URLs.
     */
    private String getVideoUrl() {
        Configuration configuration = context.getResources().getConfiguration();
        String locale = "";
        if (Locale.CHINA.equals(configuration.locale)) {
            locale = AppConstants.configVideoUrlZh;
        } else {
            locale = AppConstants.configVideoUrlEn;
        }
        return locale;
    }

    // ===== MLO / Band helpers =====

    /**
     * Returns the MLO band string (e.g. "5G/6G") if multi-link operation is active,
     * or empty string if not available / not MLO.
     */
    private String getMloBands(WifiInfo wifiInfo) {
        // Hides the MLO label first so that it only stays visible on refreshes that actually find
        // affiliated links.
        rootView2.findViewById(R.id.tv_mlo_label).setVisibility(View.INVISIBLE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return "";
        }
        if (CollectionUtils2.isEmpty(wifiInfo.getAffiliatedMloLinks())) {
            return "";
        }
        // Maps each link band 1, 2 and 8 to "2.4G", "5G" and "6G" and skips other values; for
        // example, links on bands 2 and 8 yield "5G/6G".
        List<android.net.wifi.MloLink> mloLinks = wifiInfo.getAffiliatedMloLinks();
        rootView2.findViewById(R.id.tv_mlo_label).setVisibility(View.VISIBLE);
        List<String> bands = new ArrayList<>();
        for (android.net.wifi.MloLink link : mloLinks) {
            int band = link.getBand();
            if (band == 1) {
                bands.add("2.4G");
            } else if (band == 2) {
                bands.add("5G");
            } else if (band == 8) {
                bands.add("6G");
            }
        }
        return String.join("/", bands);
    }

    /**
     * On API 30 and above the badge follows the platform Wi-Fi standard directly, where 6 is the
     * 802.11ax value; this method only sets visibility, and updateWifi7Icon runs afterwards and
     * reads it.
     */
    private void updateWifi6Icon(WifiInfo wifiInfo, int channelWidth) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            wifiStandardIcon.setVisibility(wifiInfo.getWifiStandard() == 6 ? View.VISIBLE : View.GONE);
            return;
        }
        // Older systems: guess the standard from the link speed
        Set<String> axSpeedSet = LinkSpeedEnum.getSpeedSet(channelWidth, "ax");
        // Below API 30 the standard is inferred from the link speed against the ax and ac speed
        // tables for this channel width.
        Set<String> acSpeedSet = LinkSpeedEnum.getSpeedSet(channelWidth, "ac");
        // When the width is the 404 marker or either table is empty, the badge keeps whatever
        // visibility it had from the previous refresh.
        if (channelWidth != 404 && !CollectionUtils2.isEmpty(acSpeedSet) && !CollectionUtils2.isEmpty(axSpeedSet)) {
            int linkSpeed = wifiInfo.getLinkSpeed();
            if (axSpeedSet.contains(String.valueOf(linkSpeed))) {
                wifiStandardIcon.setVisibility(View.VISIBLE);
                return;
            } else if (acSpeedSet.contains(String.valueOf(linkSpeed))) {
                wifiStandardIcon.setVisibility(View.GONE);
                return;
            } else if (axSpeedSet.contains(String.valueOf(linkSpeed + 1))) {
                wifiStandardIcon.setVisibility(View.VISIBLE);
                return;
            } else if (axSpeedSet.contains(String.valueOf(linkSpeed - 1))) {
                wifiStandardIcon.setVisibility(View.VISIBLE);
                return;
            }
            wifiStandardIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The connection guide opens whether permission is granted or denied, and whether the
     * location-service check starts or is cancelled; the permission step only prompts the user.
     */
    private void onWifiInfoClick(View view) {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.requestLocationPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                BaseActivity baseActivity = (BaseActivity) context;
                // Both outcomes of the location-service check continue to the connection guide.
                BaseActivity.isLocServiceEnable(context, new TaskListener() {
                    @Override
                    public void onStart() {
                        openConnectionGuide();
                    }

                    @Override
                    public void onCancel() {
                        openConnectionGuide();
                    }
                });
            }

            @Override
            public boolean onDenied() {
                // Even if permission is denied, try to open the connection guide
                openConnectionGuide();
                return super.onDenied();
            }
        });
    }

    /**
     * The Wi-Fi monitor is launched through requestLocationThen, which launches it on every
     * permission outcome.
     */
    private void onWifiMonitorClick(View view) {
        Intent wifiMonitorIntent = new Intent(context, WifiMonitorTestActivity.class);
        requestLocationThen(wifiMonitorIntent);
    }

    private void onCustomerServiceClick(View view) {
        Intent mIntent = new Intent(context, CustomerServiceActivity.class);
        startActivity(mIntent);
    }

    private void onApModeClick(View view) {
        // Tool shortcuts are dispatched by string ID through ToolMenuFactory rather than by an
        // explicit Intent.
        ToolMenuFactory.notifyTool(context, "TOOLID_APMODE_SWITCH");
    }

    private void onWikiClick(View view) {
        ToolMenuFactory.notifyTool(context, "TOOL_WIKI");
    }

    private void onBleClick(View view) {
        ToolMenuFactory.notifyTool(context, "TOOLID_BLE_MANAGER");
    }

    /**
     * Opens the configuration video URL from getVideoUrl in a landscape web view titled with the
     * video-instructions string.
     */
    private void onPrivacyClick(View view) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", getVideoUrl());
        intent.putExtra("title", getString(R.string.acceptance_sweep_video_instructions));
        intent.putExtra("landScape", true);
        startActivity(intent);
    }

    /**
     * Opens the locale-dependent guide URL from getHelpUrl in a web view in its default
     * orientation.
     */
    private void onHelpClick(View view) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", getHelpUrl());
        intent.putExtra("title", getString(R.string.acceptance_device_and_user_manual));
        startActivity(intent);
    }

    private void onAboutClick(View view) {
        UpdateDialog dialog = new UpdateDialog(context);
        dialog.show();
    }

    /**
     * Launches an intent by first checking location permission + service.
     */
    private void requestLocationThen(final Intent intent) {
        ((BaseActivity) context).requestLocationPermission(new PermissionCallback() {
            // As with onWifiInfoClick, the intent is launched on grant, with the location service
            // on or cancelled, and on denial, so permission never blocks the launch.
            @Override
            public void onGranted() {
                BaseActivity mbaseActivit = (BaseActivity) context;
                BaseActivity.isLocServiceEnable(context, new TaskListener() {
                    @Override
                    public void onStart() {
                        ActivityLauncher.launch(context, intent);
                    }

                    @Override
                    public void onCancel() {
                        ActivityLauncher.launch(context, intent);
                    }
                });
            }

            @Override
            public boolean onDenied() {
                ActivityLauncher.launch(context, intent);
                return super.onDenied();
            }
        });
    }

    // ===== Timer / Refresh =====
    private Handler refreshHandler = new Handler() {
        // Created with the fragment, so the Timer thread's messages are handled on the creating
        // thread's looper and the views are not touched from the Timer thread.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                refreshWifiInfo();
            }
        }
    };

    // ===== Data refresh logic =====

    /**
     * Refreshes all Wi-Fi related UI elements.
     * - Retrieves connection info, scan results
     * - Falls back to the last known channel width when the AP is not found in the scan results
     * - Updates all display fields
     */
    private void refreshWifiInfo() {
        // Guards against ticks that arrive before onActivityCreated has set context.
        if (context == null || context.getResources() == null) {
            return;
        }

        WifiManager mi = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mi.getConnectionInfo();
        List<ScanResult> mScanResults = mi.getScanResults();
        // BSSID and SSID start empty, so a null from WifiInfo is shown as "N/A" and as blank text
        // respectively.
        String bssid = "";
        String ssid = "";

        // --- Resolve BSSID ---
        if (wifiInfo.getBSSID() != null) {
            bssid = wifiInfo.getBSSID();
        }

        // --- Resolve SSID ---
        if (wifiInfo.getSSID() != null) {
            ssid = wifiInfo.getSSID();
        }
        // Strips the quotes WifiInfo puts around readable SSIDs, for example "\"Office\"" becomes
        // Office.
        if (NetworkStrings.isNotEmpty(ssid) && ssid.contains("\"")) {
            ssid = ssid.replace("\"", "");
        }

        // --- Resolve channel and channel width ---
        int mChannel = WifiUtil.getChannel(wifiInfo.getFrequency());
        // Channel comes from the connection frequency, while the width has to be looked up in the
        // scan results by BSSID.
        int channelWidth = findChannelWidth(mScanResults, bssid);

        // If the AP is not in the cached results, requests a scan and searches the list returned
        // right after it once more.
        if (channelWidth == 404) {
            mi.startScan();
            mScanResults = mi.getScanResults();
            channelWidth = findChannelWidth(mScanResults, bssid);
        }

        // Cache valid channel width for future fallback
        if (channelWidth == 404) {
            // If still not found, reuses the last width that was found. Before any success this is
            // the initial -1, which the display step below shows as "(N/A)". For example, once 80
            // has been cached, a later miss still shows "(80MHz)".
            channelWidth = lastChannelFrequency;
        } else {
            lastChannelFrequency = channelWidth;
        }

        // --- Update UI: Channel & Channel width ---
        String frequencyStr = "N/A";
        String channelWidthStr = "";
        // A non-positive channel leaves the channel as "N/A" and the width text blank; the width
        // check covers both the 404 marker and the -1 fallback.
        if (mChannel > 0) {
            if (channelWidth == 404 || channelWidth < 0) {
                channelWidthStr = "(N/A)";
            } else {
                channelWidthStr = "(" + channelWidth + "MHz)";
            }
            frequencyStr = "" + mChannel;
        }
        frequencyText.setText(frequencyStr);
        channelText.setText(channelWidthStr);

        // --- Update UI: BSSID ---
        bssidView.setBssid(NetworkStrings.isNullOrEmpty(bssid) ? "N/A" : bssid);

        // --- Update UI: SSID ---
        // An SSID of "0x" is shown as empty
        if (NetworkStrings.isNotEmpty(ssid) && ssid.trim().equals("0x")) {
            // The literal SSID "0x", even with surrounding spaces, is shown as blank text.
            ssid = "";
        }
        ssidText.setText(ssid);

        // --- Update device info (logo, IP, RSSI, country, link speed) ---
        updateDeviceInfo(wifiInfo, bssid);
        // Runs after updateDeviceInfo, which has just set the band text's visibility from the
        // RSSI; this call only sets its text.
        updateBandText(wifiInfo);

        // --- Update Wi-Fi standard icon ---
        updateWifi6Icon(wifiInfo, channelWidth);
        // Must follow updateWifi6Icon because it reads the visibility that call left on the shared
        // badge view.
        updateWifi7Icon(wifiInfo);
    }

    private void updateWifi7Icon(WifiInfo wifiInfo) {
        // Resets the badge to the default icon on every refresh. The Wi-Fi 7 image therefore only
        // persists while the Wi-Fi 6 check leaves the badge hidden and the standard reported is 8,
        // the platform's 802.11be value.
        wifiStandardIcon.setImageResource(R.drawable.icon);
        if (wifiStandardIcon.getVisibility() == View.VISIBLE) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        if (wifiInfo.getWifiStandard() == 8) {
            wifiStandardIcon.setVisibility(View.VISIBLE);
            wifiStandardIcon.setImageResource(R.drawable.icon_wifi_7);
        }
    }

    private void updateBandText(WifiInfo wifiInfo) {
        // An MLO band list takes priority. Otherwise band type 2 shows 5G, type 3 shows 6G, and
        // any other value shows 2.4G.
        String mloBand = getMloBands(wifiInfo);
        if (!TextUtils.isEmpty(mloBand)) {
            bandText.setText(mloBand);
        } else if (WifiUtil.getBandType(wifiInfo.getFrequency()) == 2) {
            bandText.setText("5G");
        } else if (WifiUtil.getBandType(wifiInfo.getFrequency()) == 3) {
            bandText.setText("6G");
        } else {
            bandText.setText("2.4G");
        }
    }

    private void updateDeviceInfo(WifiInfo wifiInfo, String bssid) {
        // Picks a logo resource name. Without factory info it is logo_other. Normalized factory
        // text containing the fixed marker string selects logo_huawei. Otherwise the factory's
        // logo name is used, unless it is empty or normalizes to logo_more, which both map to
        // logo_other.
        FactoryInfo factoryInfo = MonitorResultBuilder.getFactoryInfo(getActivity(), bssid);
        String logoName = "logo_other";
        if (factoryInfo != null) {
            if (NetworkUtil.normalize(factoryInfo.getFactoryInfo()).contains("Cambridge")) {
                logoName = "logo_huawei";
            } else {
                logoName = TextUtils.isEmpty(factoryInfo.getLogo())
                        || NetworkUtil.normalize(factoryInfo.getLogo()).equals("logo_more") ? "logo_other"
                        : factoryInfo.getLogo();
            }
        }
        // Resolves the name at runtime from the mipmap resources of this app package.
        int resid = context.getResources().getIdentifier(logoName, "mipmap",
                context.getPackageName());
        factoryLogoView.setImageResource(resid);
        // --- Update IP ---
        String ipAddr = WifiUtil.getIpAddress(context);
        ipText.setText(ipAddr);

        // --- Update RSSI and country ---
        if (wifiInfo != null && WifiDisplayUtils.isValidRssi(wifiInfo.getRssi())) {
            // A valid RSSI also makes the band text visible and fills the country field; an
            // invalid one hides the band and shows "N/A" in both fields.
            rssiText.setText(wifiInfo.getRssi() + "dBm");
            bandText.setVisibility(View.VISIBLE);
            country = AppSettings.getInstance().getDeviceId();
            countryText.setText(country);
        } else {
            rssiText.setText("N/A");
            bandText.setVisibility(View.GONE);
            countryText.setText("N/A");
        }

        // --- Update Link Speed ---
        if (wifiInfo != null && wifiInfo.getLinkSpeed() > -1) {
            // Zero counts as a valid speed and is shown with the Mbps unit; only negative values
            // show "N/A" with a blank unit.
            linkSpeedText.setText("" + wifiInfo.getLinkSpeed());
            linkSpeedUnitText.setText("Mbps");
        } else {
            linkSpeedText.setText("N/A");
            linkSpeedUnitText.setText("");
        }

        // --- Show BSSID ---
        bssidView.setVisibility(View.VISIBLE);
    }

    // ===== View binding =====

    private void initView2() {
        // Bind views
        bindViews();

        // The SSID title is the entry to the connection guide, via the same permission flow as the
        // Wi-Fi monitor.
        rootView2.findViewById(R.id.tv_ssid_title)
                .setOnClickListener(view -> onWifiInfoClick(view));

        // bindViews must run first, because bindClickListeners sets the locale-dependent image on
        // bandLogoView.
        bindClickListeners();
    }

    /**
     * Every lookup goes through rootView2, so this needs onCreateView to have run; the fields stay
     * null until then.
     */
    private void bindViews() {
        factoryLogoView = (ImageView) rootView2.findViewById(R.id.avatar);
        wifiStandardIcon = (ImageView) rootView2.findViewById(R.id.iv_wifi_standard);
        bandText = (TextView) rootView2.findViewById(R.id.tv_band);
        countryText = (TextView) rootView2.findViewById(R.id.tv_country);
        linkSpeedText = (TextView) rootView2.findViewById(R.id.tv_wlink_speed);
        bssidView = (BssidView) rootView2.findViewById(R.id.bssidview);
        linkSpeedUnitText = (TextView) rootView2.findViewById(R.id.tv_wlink_speed_unit);
        ssidText = (TextView) rootView2.findViewById(R.id.tv_ssid);
        frequencyText = (TextView) rootView2.findViewById(R.id.frequency);
        rssiText = (TextView) rootView2.findViewById(R.id.tv_rssi);
        channelText = (TextView) rootView2.findViewById(R.id.channelchange);
        ipText = (TextView) rootView2.findViewById(R.id.tv_ip);
        bandLogoView = (ImageView) rootView2.findViewById(R.id.iv_china);
    }

    private void bindClickListeners() {
        rootView2.findViewById(R.id.tl_wifi_monitor)
                .setOnClickListener(view -> onWifiMonitorClick(view));
        rootView2.findViewById(R.id.sm_feedback_onclick)
                .setOnClickListener(view -> onCustomerServiceClick(view));
        rootView2.findViewById(R.id.ap_tool_parent)
                .setOnClickListener(view -> onApModeClick(view));

        // The locale decides two things: the image on the iv_china view and what the link_ble_ly
        // row opens. Locale.CHINA opens the wiki tool, and every other locale opens the BLE
        // manager.
        Configuration configuration = context.getResources().getConfiguration();
        if (Locale.CHINA.equals(configuration.locale)) {
            bandLogoView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.about_about_china));
            rootView2.findViewById(R.id.link_ble_ly)
                    .setOnClickListener(view -> onWikiClick(view));
        } else {
            bandLogoView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.about_about_other));
            rootView2.findViewById(R.id.link_ble_ly)
                    .setOnClickListener(view -> onBleClick(view));
        }
        rootView2.findViewById(R.id.miniprogram_link_ly)
                .setOnClickListener(view -> onPrivacyClick(view));
        rootView2.findViewById(R.id.contact_info_link_ly)
                .setOnClickListener(view -> onHelpClick(view));
        rootView2.findViewById(R.id.app_install_ly)
                .setOnClickListener(view -> onAboutClick(view));
    }

    // ===== Fragment lifecycle =====

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // context is only available from here. View binding must wait until then because
        // bindClickListeners reads the locale through context.
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initView2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework attaches the
        // returned view.
        rootView2 = inflater.inflate(R.layout.activity_nfn_new_main, container, false);
        return rootView2;
    }

    @Override
    public void onResume() {
        // Restarts periodic refreshing each time the fragment resumes. It also resumes a pending
        // AP connection if the dialog flow flagged that one should continue.
        super.onResume();
        startRefreshTimer();
        if (networkDialog != null && networkDialog.getResumeFlag()) {
            networkDialog.retryConnect();
        }
    }

    @Override
    public void onStop() {
        // Stops the refresh ticks while the fragment is not visible; onResume creates a fresh
        // Timer.
        super.onStop();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private void startRefreshTimer() {
        // Cancels any previous Timer so repeated resumes never leave two timers posting refreshes.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                refreshHandler.sendMessage(msg);
            }
        };
        // First tick fires immediately and then every 2000 ms, each posting message 1 to
        // refreshHandler.
        refreshTimer.schedule(refreshTask, 0, 2000);
    }

    /**
     * Defaults to the connection guide with type 1. If any finished leader AP is stored, it
     * switches to the AP device screen with type 2.
     */
    private void openConnectionGuide() {
        Intent intent = new Intent(context, ConnectionGuideActivity.class);
        int typeValue = 1;
        java.util.List<LeaderApBean> finishedLeaderApList = getFinishedLeaders();
        if (!CollectionUtils2.isEmpty(finishedLeaderApList)) {
            intent = new Intent(context, ApDeviceActivity.class);
            typeValue = 2;
        }
        networkDialog = new ApConfigFlow(getActivity());

        // Without a pending AP bean the chosen screen opens directly. Otherwise ApConfigFlow
        // receives the intent and type, and this listener only opens the screen on cancel; confirm
        // does nothing here.
        if (networkDialog.getPendingApBeanValue() == null) {
            startActivity(intent);
        } else {
            // Copied to a final local because the lambda-like anonymous listener cannot capture
            // intent, which is reassigned above.
            Intent target = intent;
            networkDialog.continueWith(intent, typeValue, new ConfirmCancelListener(){
                @Override
                public void confirm(int dialogType) {
                }

                @Override
                public void cancel(int dialogType) {
                    startActivity(target);
                }
            });
        }
    }
}

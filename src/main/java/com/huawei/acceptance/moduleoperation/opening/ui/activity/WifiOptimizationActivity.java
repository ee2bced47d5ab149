/*
 * Shows the interference grade of each AP reached through a leader AP and lets the user switch
 * automatic optimization on or off or run one optimization. On the first resume it queries the
 * switch mode, then fetches the AP list as JSON, then sends one diagnostic request per AP in turn,
 * grading each band before filling the list and setting the optimize button. Request callbacks
 * post every view change back with runOnUiThread. The flags autoOptimizeEnabled and needsRefresh
 * and the single loading dialog are also reached by ConfirmListener and OptimizeCallback through
 * package-private static accessors.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.adapter.APInterfereAdapter;
import com.huawei.acceptance.moduleoperation.opening.bean.APInterferenceBean;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApConfigService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApOperationService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderApClient;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfigManager2;
import unnamed.ConfirmDialog2;
import unnamed.FileLogger;
import unnamed.LeaderApHelper;
import unnamed.LoadingDialog;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener;
import unnamed.ResultListener2;

/**
 * WiFi optimization page
 */
public class WifiOptimizationActivity extends AppCompatActivity {
    private static final FileLogger logger = FileLogger.getInstance();

    private TextView autoSwitchText;

    private Activity activity;

    private RecyclerView recyclerView;

    private APInterfereAdapter adapter;

    private TextView optimizeButton;

    private TextView descButton;

    /**
     * Mirrors the device's auto-optimization mode; loadStatus overwrites it, and ConfirmListener
     * reads it to decide whether confirming enables or disables.
     */
    private boolean autoOptimizeEnabled = true;

    private LeaderApBean leaderAp;

    private HttpUtil httpUtil;

    /**
     * When true, the next onResume reloads status and AP data; it is cleared before loading so
     * later resumes skip the reload, and showError's roaming-settings callback sets it again.
     */
    private boolean needsRefresh = true;

    /**
     * One loading dialog shared by every request on this page and by OptimizeCallback; it stays up
     * until a result or error handler dismisses it.
     */
    private LoadingDialog progressDialog;

    /**
     * Chosen in initView from the leader AP's lite flag; every status, switch and optimize request
     * goes through it.
     */
    private LeaderApOperationService optimizeService;

    private LinearLayout autoDescLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_optimization);
        activity = this;
        initView();
        bindListeners();
    }

    private void initView() {
        NavigationBar navBar = findViewById(R.id.navigation_bar);
        navBar.setBackClickListener(v -> finish());
        SafeCommonIntent intent = new SafeCommonIntent(this.getIntent());
        // The extra under data must be a LeaderApBean; anything else, including null, falls back
        // to an empty bean so later calls still have an object.
        Object object = intent.getExtras().get("data");
        leaderAp = object instanceof LeaderApBean ? (LeaderApBean) object : new LeaderApBean();
        String fatIp = ConfigManager2.getInstance().getString("DEVICE_FAT_IP");
        httpUtil = new HttpUtil(fatIp, activity, leaderAp, Boolean.FALSE);
        // Lite leader APs use LiteLeaderApClient and others LeaderApConfigService; both send
        // through the same HttpUtil.
        optimizeService = leaderAp.getLite() ? new LiteLeaderApClient(httpUtil) : new LeaderApConfigService(httpUtil);
        autoSwitchText = findViewById(R.id.leader_ap_autoOptiSwitch);
        progressDialog = new LoadingDialog(activity, R.style.dialog);
        // Neither an outside touch nor back dismisses the dialog, so the user cannot act while a
        // request is running.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        recyclerView = findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new APInterfereAdapter(activity);
        recyclerView.setAdapter(adapter);
        optimizeButton = findViewById(R.id.optimi_btn);
        descButton = findViewById(R.id.desc_btn);
        autoDescLayout = findViewById(R.id.auto_desc_layout);
    }

    private void bindListeners() {
        autoSwitchText.setOnClickListener(view -> onTipClick(view));
        optimizeButton.setOnClickListener(view -> onOptimizeClick(view));
        descButton.setOnClickListener(view -> showDescription(view));
        autoDescLayout.setOnClickListener(v -> hideDescription(v));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume, or one after showError has reset the flag, runs the load chain;
        // other returns to the page keep the list as it is.
        if (needsRefresh) {
            needsRefresh = false;
            progressDialog.show();
            progressDialog.setMessage("");
            loadStatus();
        }
    }

    /**
     * First stage of the load chain: a reply sets the switch and continues to fetchApInfo, while
     * an error stops the chain at showError.
     */
    private void loadStatus() {
        optimizeService.queryApStatus(new ResultListener2() {
            @Override
            public void onError(Exception e) {
                showError(e);
            }

            @Override
            public void onMessage(String message) {
                applyRadioMode(message);
                fetchApInfo();
            }
        });
    }

    private void applyRadioMode(String message) {
        // auto is tested first, so a message holding both words counts as enabled; a message with
        // neither leaves the flag and switch text unchanged and is only logged.
        if (message.contains("auto")) {
            autoOptimizeEnabled = true;
            updateSwitchOnUi(true);
        } else if (message.contains("disable")) {
            autoOptimizeEnabled = false;
            updateSwitchOnUi(false);
        } else {
            logger.log("error", "radio calibration switch mode error");
        }
    }

    /**
     * Second stage: posts a form body to customize.cgi on the configured device IP and expects
     * JSON, reading the address from ConfigManager2 again instead of from the HttpUtil.
     */
    private void fetchApInfo() {
        String deviceIp = ConfigManager2.getInstance().getString("DEVICE_FAT_IP");
        String url = "https://" + deviceIp + "/customize.cgi";
        String body = "htmlID=1000&ApGroupName=\"\"&ApGroupCount=100&ApGroupIndex=0&CustomizeCode=138";
        httpUtil.sendRequest(url, body, "json", new ResultListener() {
            @Override
            public void onResult(int code, String response) {
                List<APInterferenceBean> list = parseApList(response);
                fetchInterferenceDetails(list, 0);
            }

            @Override
            public void onError(int errorCode, Exception e) {
                showError(e);
            }
        });
    }

    /**
     * Third stage, one AP per call: each reply grades that AP's bean and recurses with index + 1,
     * so requests run one after another. When index reaches the size the list is shown and the
     * button set, so an empty list goes straight there with the button disabled. An error at any
     * AP ends the chain at showError without showing the partial list.
     */
    private void fetchInterferenceDetails(List<APInterferenceBean> list, final int index) {
        if (index == list.size()) {
            refreshListOnUi(list);
            updateOptimizeButton(hasInterference(list));
            return;
        }
        APInterferenceBean bean = list.get(index);
        String deviceIp = ConfigManager2.getInstance().getString("DEVICE_FAT_IP");
        String url = "https://" + deviceIp + "/config.cgi";
        String body = httpUtil.buildConfigXml(true, "<diagnose/><display>wlan wdev ap ap-id " + bean.getApId()
                + "</display>");
        httpUtil.sendRequest(url, body, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String response) {
                parseInterference(bean, response);
                fetchInterferenceDetails(list, index + 1);
            }

            @Override
            public void onError(int errorCode, Exception e) {
                showError(e);
            }
        });
    }

    private void updateOptimizeButton(boolean hasCongestion) {
        runOnUiThread(() -> setOptimizeButtonEnabled(hasCongestion));
    }

    /**
     * True as soon as any AP has either band description unequal to the excellent text; a
     * description left null because its radio section was not found also counts.
     */
    private boolean hasInterference(List<APInterferenceBean> list) {
        for (APInterferenceBean bean : list) {
            if (!getString(R.string.acceptance_ap_excellent).equals(bean.getInterfere24Desc())
                    || !getString(R.string.acceptance_ap_excellent).equals(bean.getInterfere5Desc())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits the diagnostic reply on CRLF, grades the lines after the Radio0 header, then those
     * after a later Radio1 header, and stops there. Radio1 only counts once Radio0 has been seen;
     * if a header is missing, that band's description stays unset.
     */
    private void parseInterference(APInterferenceBean bean, String response) {
        String[] lines = response.split("\r\n");
        boolean type24 = false;
        int lineNum = 0;
        for (String line : lines) {
            if (line.contains("Ap Radio0 Statistics:")) {
                bean.setInterfere24Desc(interferenceLevel(lines, lineNum));
                type24 = true;
            }
            if (type24 && line.contains("Ap Radio1 Statistics:")) {
                bean.setInterfere5Desc(interferenceLevel(lines, lineNum));
                break;
            }
            lineNum++;
        }
    }

    /**
     * Takes the integer after ': ' on each of the lines at offsets 3, 4 and 5 past the header and
     * subtracts the owner and leader values from the external one. Example: 90 - (20 + 10) = 60
     * grades good; 50 or less is excellent, above 70 poor. The header needs at least five
     * following lines in that form, or the index or number parse throws.
     */
    private String interferenceLevel(String[] lines, int maxIndex) {
        String externalValue = lines[maxIndex + 3];
        String ownerValue = lines[maxIndex + 4];
        String leaderValue = lines[maxIndex + 5];
        int internal =
                Integer.parseInt(externalValue.trim().split(": ")[1]) - (Integer.parseInt(ownerValue.trim().split(": ")[1]) + Integer.parseInt(leaderValue.trim().split(": ")[1]));
        if (internal <= 50) {
            return getString(R.string.acceptance_ap_excellent);
        } else if (internal <= 70) {
            return getString(R.string.acceptance_ap_good);
        } else {
            return getString(R.string.acceptance_ap_poor);
        }
    }

    /**
     * Keeps only rows whose column 16 holds 7 or 8, taking id from column 0, IP from 1, MAC from 2
     * and name from 5; the loop runs to the total field, not to the array's length.
     */
    private List<APInterferenceBean> parseApList(String response) {
        int total;
        List<APInterferenceBean> apList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            total = jsonObject.getInt("total");
            JSONArray jsonData = jsonObject.getJSONArray("data");
            for (int i = 0; i < total; i++) {
                int status = jsonData.getJSONArray(i).getInt(16);
                if (status == 7 || status == 8) {
                    int id = jsonData.getJSONArray(i).getInt(0);
                    String mac = NetworkStrings.formatMac(jsonData.getJSONArray(i).getString(2), 1);
                    String name = jsonData.getJSONArray(i).getString(5);
                    String ipAddress = jsonData.getJSONArray(i).getString(1);
                    apList.add(new APInterferenceBean(id, ipAddress, name, mac));
                }
            }
        } catch (JSONException e) {
            FileLogger.getInstance().log("error", "getNetError");
        }
        return apList;
    }

    private void showDescription(View v) {
        autoDescLayout.setVisibility(View.VISIBLE);
    }

    private void hideDescription(View v) {
        autoDescLayout.setVisibility(View.GONE);
    }

    /**
     * The dialog's listener toggles the mode on confirm; back and outside touches cannot close it,
     * so the user must answer it.
     */
    private void onTipClick(View v) {
        ConfirmListener listener = new ConfirmListener(this);
        ConfirmDialog2 dialog = new ConfirmDialog2(activity, getResources().getString(R.string.wifi_roam_modify_tip),
                listener, 0);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The flag becomes false whatever the result, and onCalibrationResult then shows success or
     * failure.
     */
    private void disableAutoOptimization() {
        showLoading(getString(R.string.disabling_automatic_optimization));
        LeaderApHelper.requestWithCallback(optimizeService, new ResultListener2() {
            @Override
            public void onError(Exception e) {
                showError(e);
            }

            @Override
            public void onFinished(boolean result) {
                autoOptimizeEnabled = false;
                onCalibrationResult(result);
            }
        });
    }

    /**
     * Enabling goes through resetFastMode and counts as successful only when the reply contains
     * <ok/>; the flag becomes true before the outcome is shown.
     */
    private void enableAutoOptimization() {
        showLoading(getString(R.string.enabling_automatic_optimization));
        LeaderApHelper.resetFastMode(optimizeService, new ResultListener2() {
            @Override
            public void onError(Exception e) {
                super.onError(e);
                showError(e);
            }

            @Override
            public void onMessage(String message) {
                autoOptimizeEnabled = true;
                boolean isOk = message.contains("<ok/>");
                onCalibrationResult(isOk);
            }
        });
    }

    /**
     * Uses the same resetFastMode call as enabling, but OptimizeCallback handles the reply: it
     * switches the mode on if off and dismisses the dialog, with no toast.
     */
    private void onOptimizeClick(View v) {
        showLoading(getString(R.string.open_optimiz));
        LeaderApHelper.resetFastMode(optimizeService, new OptimizeCallback(this));
    }

    /**
     * Skipped once the activity is finishing, so no toast or dialog work runs on a closing page.
     */
    private void onCalibrationResult(boolean success) {
        if (isFinishing()) {
            return;
        }
        if (success) {
            runOnUiThread(() -> onModifySuccess());
        } else {
            runOnUiThread(() -> onModifyFailure());
        }
    }

    /**
     * Every request error goes to HttpUtil.handleConnectFailure; if it calls back
     * onRoamingSettings, the page is marked for reload on the next resume and the loading dialog
     * is closed.
     */
    private void showError(Exception e) {
        httpUtil.handleConnectFailure(e, new HttpUtil.ActionCallback() {
            @Override
            public void onRoamingSettings() {
                needsRefresh = true;
                runOnUiThread(() -> dismissDialog());
            }

            private void dismissDialog() {
                getDialog(WifiOptimizationActivity.this).dismiss();
            }
        }, "");
    }

    /**
     * These small wrappers post view updates to the UI thread, since request callbacks call them.
     */
    private void showLoading(String message) {
        runOnUiThread(() -> showProgress(message));
    }

    private void refreshListOnUi(List<APInterferenceBean> list) {
        runOnUiThread(() -> refreshAdapter(list));
    }

    private void updateSwitchOnUi(boolean enabled) {
        runOnUiThread(() -> updateSwitchText(enabled));
    }

    private void setOptimizeButtonEnabled(boolean enabled) {
        // Only clickability and background change; the gray background marks that every AP graded
        // excellent on both bands.
        optimizeButton.setClickable(enabled);
        optimizeButton.setBackground(getDrawable(enabled ? R.drawable.circle_shape_button :
                R.drawable.circle_shape_button_dark_gray));
    }

    private void showProgress(String message) {
        progressDialog.show();
        progressDialog.setMessage(message);
    }

    private void updateSwitchText(boolean enabled) {
        autoSwitchText.setText(enabled ? getResources().getString(R.string.wifi_auto_switch_on) :
                getResources().getString(R.string.wifi_auto_switch_off));
        autoSwitchText.setTextColor(enabled ? getResources().getColor(R.color.icon_blue) :
                getResources().getColor(R.color.aul_common_search_bg));
    }

    private void refreshAdapter(List<APInterferenceBean> list) {
        adapter.setApList(list);
        adapter.notifyDataSetChanged();
        // Dismissing here ends the loading started in onResume, once every AP has been graded.
        progressDialog.dismiss();
    }

    private void onModifySuccess() {
        progressDialog.dismiss();
        Toast.makeText(activity, ResourceUtil.getString(R.string.modify_success, activity),
                Toast.LENGTH_LONG).show();
        logger.log("error", "modify radio calibration success");
        // Redraws the switch from autoOptimizeEnabled, which the enable or disable callback set
        // before this ran.
        updateSwitchOnUi(autoOptimizeEnabled);
    }

    private void onModifyFailure() {
        progressDialog.dismiss();
        Toast.makeText(activity, ResourceUtil.getString(R.string.modify_fail, activity), Toast.LENGTH_LONG).show();
        logger.log("error", "modify radio calibration fail");
    }

    /**
     * Package-private static accessors give ConfirmListener, OptimizeCallback and other classes in
     * this package access to an instance's private state and steps.
     */
    static LoadingDialog getDialog(WifiOptimizationActivity activity) {
        return activity.progressDialog;
    }

    static boolean isAutoOptimizeEnabled(WifiOptimizationActivity activity) {
        return activity.autoOptimizeEnabled;
    }

    static void setNeedsRefresh(WifiOptimizationActivity activity, boolean refresh) {
        activity.needsRefresh = refresh;
    }

    static void setAutoOptimizeEnabled(WifiOptimizationActivity activity, boolean enabled) {
        activity.autoOptimizeEnabled = enabled;
    }

    static void applyCalibrationResult(WifiOptimizationActivity activity, boolean isOk) {
        activity.onCalibrationResult(isOk);
    }

    static void runApplyRadioMode(WifiOptimizationActivity activity, String message) {
        activity.applyRadioMode(message);
    }

    static void runFetchApInfo(WifiOptimizationActivity activity) {
        activity.fetchApInfo();
    }

    static List runParseApList(WifiOptimizationActivity activity, String response) {
        return activity.parseApList(response);
    }

    static void runFetchInterference(WifiOptimizationActivity activity, List list, int i) {
        activity.fetchInterferenceDetails(list, i);
    }

    static void runEnableAutoOptimization(WifiOptimizationActivity activity) {
        activity.enableAutoOptimization();
    }

    static void runDisableAutoOptimization(WifiOptimizationActivity activity) {
        activity.disableAutoOptimization();
    }

    static void refreshSwitch(WifiOptimizationActivity activity, boolean enabled) {
        activity.updateSwitchOnUi(enabled);
    }

    static void reportError(WifiOptimizationActivity activity, Exception e) {
        activity.showError(e);
    }

    static void runParseInterference(WifiOptimizationActivity activity, APInterferenceBean bean, String response) {
        activity.parseInterference(bean, response);
    }
}

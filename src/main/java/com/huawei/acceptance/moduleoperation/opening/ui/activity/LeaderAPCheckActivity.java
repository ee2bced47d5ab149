/*
 * Lists access points parsed from a JSON reply, lets the user tick rows, and sends a mode-switch
 * request for the ticked ones. The list first comes from the string in the launching intent, then
 * from fetchApList on first load and on each pull-to-refresh. Every fetch stores its reply in
 * checkData and reparses it. Each network callback bails out once the activity is finishing and
 * posts view changes through runOnUiThread. The confirm button reads the adapter's check flags and
 * either shows a dialog or sends directly, and the send result is shown in a dialog.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.libcommon.commview.refreshview.SuperEasyRefreshLayout;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.commoneum.LiteAPStateEnum;
import com.huawei.acceptance.moduleoperation.opening.adapter.LeaderAPCheckAdapter;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfirmCallback2;
import unnamed.ApDevice;
import unnamed.CollectionUtils2;
import unnamed.ConfigManager2;
import unnamed.FileLogger;
import unnamed.LeaderApHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.RoamHandler;
import unnamed.TipDialog;

public class LeaderAPCheckActivity extends BaseActivity {

    private static final FileLogger LOGGER = FileLogger.getInstance();
    private Context context;
    private LeaderAPCheckAdapter adapter;
    private CheckBox checkAllBox;
    private HttpUtil httpUtil;
    /**
     * Raw JSON of the AP list; it starts as the intent's "extra" string and is replaced by every
     * successful fetch before parseCheckData reads it.
     */
    private String checkData = "";
    /**
     * Matched as a substring of the exception's toString(); a fetch that fails this way empties
     * the list instead of going through connection-failure handling.
     */
    private String eofMessage = "EOFException";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_leader);
        context = this;
        ((NavigationBar) findViewById(R.id.navigation_bar)).setBackClickListener(this::onBackClick);
        // The bean stored under "data" is handed to HttpUtil together with the DEVICE_FAT_IP
        // setting, and every request below goes through that HttpUtil.
        LeaderApBean bean = (LeaderApBean) getIntent().d().get("data");
        httpUtil = new HttpUtil(ConfigManager2.getInstance().getValue("DEVICE_FAT_IP"), this,
                bean, false);
        checkData = getIntent().getStringExtra("extra");
        ((TextView) findViewById(R.id.confirm_button)).setOnClickListener(this::onConfirmClick);
        checkAllBox = findViewById(R.id.check_all);
        checkAllBox.setOnClickListener(this::onCheckAllClick);
        initView();
    }

    private void onCheckAllClick(View view) {
        // The box has already toggled by the time the click arrives, so its new state is copied to
        // every row and the whole list is redrawn.
        boolean checked = checkAllBox.isChecked();
        for (RoamHandler roamHandler : adapter.getItems()) {
            roamHandler.setChecked(checked);
        }
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        // The query is asynchronous and its callbacks use adapter, so it starts once adapter is
        // assigned below.
        List<RoamHandler> rzResult = parseCheckData();
        RecyclerView buildTaskView = findViewById(R.id.list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        buildTaskView.setLayoutManager(linearLayoutManager);
        adapter = new LeaderAPCheckAdapter(context);
        adapter.setItems(rzResult);
        adapter.setListener(this::onItemCheckChanged);
        buildTaskView.setAdapter(adapter);
        SuperEasyRefreshLayout mRefreshLayout = findViewById(R.id.rf_view);
        // The layout is passed into the fetch callbacks so they can stop its spinner.
        mRefreshLayout.setOnRefreshListener(() -> refreshData(mRefreshLayout));
        loadData();
    }

    private void refreshData(SuperEasyRefreshLayout mRefreshLayout) {
        LeaderApHelper.fetchApList(httpUtil,
                new ResultListener() {
                    @Override
                    public void onError(int code, Exception e) {
                        if (isFinishing()) {
                            return;
                        }
                        // Only the spinner is stopped; apart from the EOF case the current rows
                        // stay, and unlike loadData no connection-failure handling runs.
                        runOnUiThread(() -> mRefreshLayout.setRefreshing(false));
                        if (e.toString().contains(eofMessage)) {
                            clearData();
                        }
                    }

                    @Override
                    public void onResult(int code, String result) {
                        if (isFinishing()) {
                            return;
                        }
                        checkData = result;
                        // The list is parsed on the callback thread, and swapped and redrawn on
                        // the UI thread.
                        List<RoamHandler> items = parseCheckData();
                        runOnUiThread(() -> {
                            adapter.setItems(items);
                            // New rows replace the old ones, so the select-all box is reset to
                            // unticked.
                            checkAllBox.setChecked(false);
                            mRefreshLayout.setRefreshing(false);
                            adapter.notifyDataSetChanged();
                        });
                    }
                });
    }

    private static void ignoreAction() {
    }

    private void onConfirmClick(View view) {
        confirmSelection();
    }

    private void confirmSelection() {
        List<RoamHandler> apCheckModeLists = adapter.getItems();
        List<RoamHandler> sendAPList = new ArrayList<>();
        for (RoamHandler entity : apCheckModeLists) {
            if (entity.isChecked()) {
                sendAPList.add(entity);
            }
        }
        if (CollectionUtils2.isEmpty(sendAPList)) {
            String chooseDevices = ResourceUtil.getString(R.string.choose_devices, context);
            Toast.makeText(context, chooseDevices, Toast.LENGTH_SHORT).show();
            return;
        }
        // sendSuccess becomes true if any selected row has a config result other than "-";
        // sendSuggest stays true only while every selected row's deliver state contains "deliver",
        // and once false it stays false; rows lacking that marker supply the ESNs to send.
        boolean sendSuccess = false;
        boolean sendSuggest = true;
        List<String> sendEsNSList = new ArrayList<>();
        for (RoamHandler handler : sendAPList) {
            if (!"-".equals(handler.getConfigResult())) {
                sendSuccess = true;
            }
            boolean sendStatus = handler.getDeliverState().contains("deliver");
            if (!sendSuggest || !sendStatus) {
                sendSuggest = false;
            }
            if (!sendStatus) {
                sendEsNSList.add(handler.getEsn());
            }
        }
        // Example: two ticked rows, both with config result "-", one delivered and one not:
        // sendSuccess and sendSuggest are both false, so only the undelivered row's ESN is sent
        // with no dialog. If both were delivered, only the already-sent tip appears and nothing is
        // sent.
        if (sendSuccess) {
            showTipDialog(getString(R.string.result_config_switch_failed), () -> sendAfterConfirm(sendEsNSList));
        } else {
            if (sendSuggest) {
                showTipDialog(getString(R.string.result_config_has_send), LeaderAPCheckActivity::ignoreAction);
            } else {
                sendSwitchRequest(sendEsNSList);
            }
        }
    }

    private void showSwitchResult(boolean leaderAPSwitched) {
        String message = getString(leaderAPSwitched ? R.string.result_switch_send_success :
                R.string.result_switch_failed_suggest);
        showTipDialog(message, () -> onResultDialogClosed(leaderAPSwitched));
    }

    private void onResultDialogClosed(boolean leaderAPSwitched) {
        // Only a successful switch closes the screen; after a failure the list stays open for
        // another try.
        if (leaderAPSwitched) {
            finish();
        }
    }

    private void sendAfterConfirm(List<String> sendESNList) {
        sendSwitchRequest(sendESNList);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemCheckChanged(List<RoamHandler> convertResult) {
        updateCheckAll(convertResult);
    }

    private void showTipDialog(String dialogContent, ConfirmCallback2 listener) {
        String ok = ResourceUtil.getString(R.string.record_count_confirm, context);
        TipDialog tipDialog = new TipDialog(context, dialogContent, ok, listener);
        // Touching outside does not close the tip dialog; the listener goes to TipDialog together
        // with the confirm label.
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.show();
    }

    private void postSwitchResult(boolean leaderAPSwitched) {
        // Posted through runOnUiThread so the dialog is built on the UI thread whatever thread the
        // send callback uses.
        runOnUiThread(() -> showSwitchResult(leaderAPSwitched));
    }

    private void sendSwitchRequest(List<String> sendESNList) {
        boolean isLite =
                httpUtil.getIsLite();
        List<ApDevice> esnSendCodeList = new ArrayList<>();
        // Each ESN becomes an ApDevice whose index is its position in the list, unselected, with
        // the Lite enum's NORMAL code as state for a Lite device and 8 otherwise.
        for (int i = 0; i < sendESNList.size(); i++) {
            ApDevice esNSendCode = new ApDevice();
            esNSendCode.setIndex(i);
            esNSendCode.setEsn(sendESNList.get(i));
            esNSendCode.setSelected(false);
            esNSendCode.setState(isLite ? LiteAPStateEnum.NORMAL.getCode() : 8);
            esnSendCodeList.add(esNSendCode);
        }
        LeaderApHelper.createConfigService(httpUtil).sendModeSwitch(esnSendCodeList, new ResultListener2() {
            @Override
            public void onError(Exception e) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(() -> {
                    String sendFailed = getString(R.string.result_switch_failed);
                    Toast.makeText(context, sendFailed, Toast.LENGTH_SHORT).show();
                });
                // The toast is posted first, then the shared connection-failure handling runs with
                // an empty callback and an empty string.
                httpUtil.handleConnectFailure(e, new HttpUtil.ActionCallback() {
                }, "");
            }

            @Override
            public void onFinished(boolean result) {
                if (isFinishing()) {
                    return;
                }
                postSwitchResult(result);
            }
        });

    }

    /**
     * Called through the adapter listener with the list it reports; an empty list leaves
     * checkedAll true, so the box shows ticked when there are no rows.
     */
    private void updateCheckAll(List<RoamHandler> items) {
        boolean checkedAll = true;
        for (RoamHandler swapModeRootInfo : items) {
            if (!swapModeRootInfo.isChecked()) {
                checkedAll = false;
                break;
            }
        }
        checkAllBox.setChecked(checkedAll);
    }

    private void clearData() {
        // The item list is swapped on the calling thread, while the box reset and redraw are
        // posted to the UI thread.
        adapter.setItems(new ArrayList<>());
        runOnUiThread(() -> resetCheckState());
    }

    private void resetCheckState() {
        checkAllBox.setChecked(false);
        adapter.notifyDataSetChanged();
    }

    private void loadData() {
        LeaderApHelper.fetchApList(httpUtil,
                new ResultListener() {
                    @Override
                    public void onError(int code, Exception e) {
                        if (isFinishing()) {
                            return;
                        }
                        // On first load an EOF failure just empties the list; any other failure
                        // goes to HttpUtil's connection-failure handling.
                        if (e.toString().contains(eofMessage)) {
                            clearData();
                        } else {
                            httpUtil.handleConnectFailure(e, new HttpUtil.ActionCallback() {
                            }, "");
                        }
                    }

                    @Override
                    public void onResult(int code, String result) {
                        if (isFinishing()) {
                            return;
                        }
                        checkData = result;
                        List<RoamHandler> items = parseCheckData();
                        runOnUiThread(() -> {
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                        });
                    }
                });
    }

    /**
     * Expects an object with "total" and a "data" array of row arrays read by position: 0 ESN
     * (HTML-unescaped), 3 name, 4 IP, 5 config result, 6 mode, 7 deliver state. Rows are read for
     * indices 0 to total-1, not for the array's own length.
     */
    private List<RoamHandler> parseCheckData() {
        List<RoamHandler> rzResult = new ArrayList<>();
        try {
            JSONObject jProject = new JSONObject(checkData);
            int total = jProject.getInt("total");
            JSONArray array = jProject.getJSONArray("data");
            LOGGER.log("info", "========== http getAPCheckData end ==============");
            for (int i = 0; i < total; i++) {
                RoamHandler roamHandler = new RoamHandler();
                roamHandler.setEsn(LeaderApHelper.unescapeHtml(array.getJSONArray(i).getString(0)));
                roamHandler.setName(array.getJSONArray(i).getString(3));
                roamHandler.setIp(array.getJSONArray(i).getString(4));
                roamHandler.setConfigResult(array.getJSONArray(i).getString(5));
                roamHandler.setMode(array.getJSONArray(i).getString(6));
                roamHandler.setDeliverState(array.getJSONArray(i).getString(7));
                rzResult.add(roamHandler);
            }
        } catch (JSONException e) {
            LOGGER.log("error", "JSONException");
        }
        return rzResult;
    }
}

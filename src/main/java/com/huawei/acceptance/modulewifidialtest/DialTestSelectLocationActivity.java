/*
 * Lets the user pick or add a test location for a Wi-Fi dial test, watches the connected network
 * and then starts DialTestingActivity. onCreate reads the project passed in the intent and loads
 * its saved addresses, with a result count for each, into a RecyclerView. It also starts a
 * five-second timer and parses a fixed vendor list. Each Wi-Fi refresh shows the SSID, BSSID and
 * channel, and may preselect the vendor and standard spinners. The two auto-select flags are
 * shared by the refresh, the spinner listeners and the broadcast receiver. A manual pick clears a
 * flag, and a connectivity or Wi-Fi state broadcast sets both again. Delete mode swaps the start
 * button for a selection bar, and only addresses with no recorded results can be deleted.
 */
package com.huawei.acceptance.modulewifidialtest;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.DialTestAddressTitle;
import com.huawei.acceptance.datacommon.database.bean.DialTestInfoTitle;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;
import com.huawei.acceptance.datacommon.database.manager.ActivityRegistry;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.BssidView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import unnamed.NetworkUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifidialtest.adapter.AddLocalAdapter;
import com.huawei.acceptance.modulewifidialtest.bean.AddLoaclBean;
import com.huawei.acceptance.modulewifidialtest.bean.VendorData;
import com.huawei.acceptance.modulewifidialtest.codec.VendorConstants;
import com.huawei.acceptance.modulewifidialtest.listener.WebsiteInputListener;
import com.huawei.acceptance.modulewifidialtest.view.WebsiteInputDialog;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestAddressStore;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestResultLoader;
import com.huawei.acceptance.modulewifitool.receiver.WifiChangeBroadcastReceiver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.MonitorResultBuilder;
import unnamed.WifiInfoHelper;

/**
 * Activity state lives in these fields, and the methods below read and write them across lifecycle
 * callbacks, timer callbacks and dialog callbacks.
 */
public class DialTestSelectLocationActivity extends BaseActivity  implements View.OnClickListener {
    private TitleBar titleBar;
    private BssidView bssidView;
    private TextView startTestButton;
    private DialTestInfoTitle dialTestInfo;
    private RecyclerView addressRecyclerView;
    private TextView ssidView;
    private TextView channelView;
    private Spinner vendorSpinner;
    private Spinner standardSpinner;
    private boolean firstResume = true;
    private String ssid;
    /**
     * Holds the channel bandwidth of the last scan result, not the channel number; zero means
     * unknown. updateStandardSelection uses it as the key into the rate maps.
     */
    private int channelNumber;
    private WifiManager wifiManager;
    /**
     * Numeric Wi-Fi generation stored into preferences when a test starts. It stays 0 until a
     * refresh on API 30+, or the link-speed inference, sets it.
     */
    private int wifiStandard = 0;
    private TextView projectNameView;
    private AddLocalAdapter addressAdapter;
    private List<AddLoaclBean> addressList;
    private DialTestAddressTitle dialTestAddress;
    private LinearLayout selectLayout;
    private TextView selectCancelView;
    private TextView selectDeleteView;
    private LinearLayout selectAllLayout;
    private CheckBox selectAllCheckBox;
    private WebsiteInputDialog addAddressDialog;

    private ConfirmDialog deleteHistoryDialog;
    private ActivityRegistry activityEventHelper;
    private TimerTask refreshTask;
    private WifiChangeBroadcastReceiver wifiChangeReceiver;
    private PreferenceHelper appPrefs;
    private boolean vendorAutoSelect = false;//厂商自动刷新
    private boolean standardAutoSelect = false;//标准自动刷新
    /**
     * Order is significant: row index equals 6 minus the generation number, which both
     * refreshWifiInfo and updateStandardSelection rely on when they call setSelection.
     */
    private List<String> standardList = Arrays.asList("Wi-Fi 6(802.11ax)", "Wi-Fi 5(802.11ac)", "Wi-Fi 4(802.11n)");
    /**
     * Row 0 is a placeholder with id -1 added by parseVendorData, so real vendors start at row 1
     * and startDialTest treats row 0 as "nothing chosen".
     */
    private List<VendorData> vendorList = new ArrayList<>();
    private ArrayAdapter<VendorData> vendorAdapter;
    private Timer refreshTimer;//定时刷新wlan信息
    private DialTestResultLoader resultStore;
    private DialTestAddressStore addressStore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The setup order matters. initView must find the views before initAddressList uses them.
        // initAddressList creates vendorAdapter through initVendorSpinner, and loadVendorData
        // needs that adapter.
        setContentView(R.layout.activity_dial_test_select_location);
        appPrefs = PreferenceHelper.getInstance(this);
        activityEventHelper = ActivityRegistry.getInstance();
        activityEventHelper.register(this);
        resultStore = new DialTestResultLoader(this);
        addressStore = new DialTestAddressStore(this);
        initView();
        initAddressList();
        registerWifiReceiver();
        loadVendorData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering and cancelling the timer here stop later broadcasts and five-second
        // refreshes from touching this finished activity's views.
        activityEventHelper.unregister(this);
        unregisterWifiReceiver();

        if (null != refreshTask) {
            refreshTask.cancel();
        }

        if (null != refreshTimer) {
            refreshTimer.cancel();

            refreshTimer = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        vendorAutoSelect = true;
        standardAutoSelect = true;
        // onCreate has already filled the list for the first resume. Later resumes rebuild it so
        // that result counts added by the test screen are shown and deletion rules use fresh
        // counts.
        if (firstResume){
            firstResume = false;
        }else{
            addressAdapter.clearSelection();
            addressList.clear();
            // The list is cleared before this check, so without a project it stays empty after
            // returning from another screen.
            if (null == dialTestInfo){
                return;
            }
            int projectId = dialTestInfo.getId();
            // This local list shadows the field, so the loop below adds to the field through
            // this.addressList.
            List<DialTestAddressTitle> addressList = addressStore.queryByProjectId(projectId);
            for (DialTestAddressTitle dialTestAddressTitle : addressList) {
                int addressCount = resultStore.queryByAddressId(dialTestAddressTitle.getId()).size();
                AddLoaclBean addLoaclBean = new AddLoaclBean(dialTestAddressTitle.getTestAddress(), false, dialTestAddressTitle);
                addLoaclBean.setCount(addressCount);
                this.addressList.add(addLoaclBean);
            }
            addressAdapter.notifyDataSetChanged();
        }
    }
    private void parseVendorData(String jsonData) throws JSONException {
        JSONObject json = new JSONObject(jsonData);
        // Any non-zero resultCode leaves vendorList empty, so the spinner has no rows and not even
        // the placeholder.
        if ((int)json.get("resultCode") != 0) {
            return;
        }
        JSONArray jsonArray = json.getJSONArray("data");

        // The placeholder must be at index 0: VENDOR_POSITIONS lookups fall back to 0, and
        // startDialTest rejects position 0.
        VendorData itemData = new VendorData(this);
        itemData.setId(-1);
        itemData.setZh(getString(R.string.please_select));
        vendorList.add(itemData);

        for (int i = 0; i < jsonArray.length(); i++) {
            VendorData vendorData = new VendorData(this);
            JSONObject object = jsonArray.getJSONObject(i);
            vendorData.setId((int)object.get("id"));
            vendorData.setZh(object.get("zh").toString());
            vendorData.setEn(object.get("en").toString());
            vendorList.add(vendorData);
        }
        vendorAdapter.notifyDataSetChanged();
        // An immediate refresh can preselect a vendor now that the list is filled, instead of
        // waiting for the next timer tick.
        refreshWifiInfo();

        // Reads the spinner's private popup field by reflection to cap the dropdown at six rows of
        // 40dp. For example, the placeholder plus fourteen vendors gives 15 entries, and min(15,
        // 6) × 40dp = 240dp in pixels. If the field is missing, the popup keeps its default height
        // and only a log line is written.
        try {
            Field popupField = Spinner.class.getDeclaredField("mPopup");
            popupField.setAccessible(true);
            ListPopupWindow popupWindow = (ListPopupWindow) popupField.get(vendorSpinner);
            int count = vendorList.size();
            int popupHeight = Math.min(count, 6);
            popupWindow.setHeight(popupHeight * DensityUtils.dpToPx(this, 40));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            AppLogger.getInstance().log("error", "error");
        }

        // Enables vendor preselection again for later refreshes. Setting the selection above may
        // have fired the spinner listener, which clears this flag.
        vendorAutoSelect = true;
    }

    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        projectNameView = findViewById(R.id.project_name);

        ssidView  = findViewById(R.id.tv_ssid);
        bssidView = findViewById(R.id.tv_bssid);
        channelView = findViewById(R.id.tv_channel);
        addressRecyclerView = findViewById(R.id.rcy_dial_test_local);
        vendorSpinner = findViewById(R.id.vendor_spinner);
        startTestButton = findViewById(R.id.tv_start_test);
        standardSpinner = findViewById(R.id.intergeneration_spinner);
        selectLayout = findViewById(R.id.select_view);
        selectAllCheckBox = findViewById(R.id.select_cb);
        selectCancelView = findViewById(R.id.select_cancel);
        selectAllLayout = findViewById(R.id.select_all);
        selectDeleteView = findViewById(R.id.select_delete);
        ssidView.setOnClickListener(this);
        startTestButton.setOnClickListener(this);

        titleBar.setTitle(getString(R.string.dial_test_select_loacl));
        titleBar.setBack(this);
        // Enters delete mode: the adapter shows checkboxes, earlier picks are cleared, and the
        // start button is hidden while the select bar is visible.
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, v -> {
            addressAdapter.setDeleteMode(true);
            addressAdapter.notifyDataSetChanged();

            addressAdapter.clearSelection();
            selectLayout.setVisibility(View.VISIBLE);
            selectDeleteView.setText(getString(R.string.acceptance_delete));
            startTestButton.setVisibility(View.GONE);
        });
        // Any pending delete selection is dropped before the add-address dialog opens.
        titleBar.setSecondIcon(R.drawable.ic_add_white, v -> {
            resetSelectionMode();
            addAddressDialog.show();
        });

    }

    /**
     * Deletes only checked addresses whose result count is zero. Checked addresses with results
     * are skipped without a message for each one.
     */
    private void deleteSelectedAddresses() {
        List<AddLoaclBean> addressList = addressAdapter.getItems();
        // flag becomes true once at least one address has been removed, and it selects the success
        // toast instead of the "must choose" toast.
        boolean flag = false;//判断是否有选中的地址没有测量过
        Iterator<AddLoaclBean> iterator = addressList.iterator();
        while (iterator.hasNext()) {
            AddLoaclBean item = iterator.next();
            if (item.isDeleteChecked()) {
                if (item.getCount() != 0) {
                    continue;
                }
                addressStore.deleteById(item.getAddressId().getId());
                // Removing through the iterator keeps the loop valid. A plain List.remove inside
                // the for-each pattern would throw ConcurrentModificationException.
                iterator.remove();
                flag = true;
            }
        }
        if (!flag) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.dial_history_must_item));
        } else {
            ToastUtil2.getInstance().showToast(this, getString(R.string.wlan_delete_device_success));
        }
        addressAdapter.notifyDataSetChanged();
        // Delete mode ends and every checkbox is cleared whether or not anything was removed; then
        // the confirm dialog closes.
        resetSelectionMode();
        deleteHistoryDialog.dismiss();
    }

    private void loadVendorData() {
        // Guards against appending the placeholder and vendors a second time when the list is
        // already filled.
        if (!vendorList.isEmpty()) {
            vendorAdapter.notifyDataSetChanged();
            return;
        }
        try {
            String vendorListJson = getVendorListJson();
            parseVendorData(vendorListJson);
        } catch (JSONException e) {
            AppLogger.getInstance().log("error", "error");
        }
    }

    private void initAddressList() {
        addressList = new LinkedList<>();
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        Intent intent = getIntent();
        // The project arrives as a serialized extra. When it is absent, no addresses are loaded
        // and the project name is left blank.
        dialTestInfo = (DialTestInfoTitle) intent.getSerializableExtra("title");
        if (null != dialTestInfo){
            int projectId = dialTestInfo.getId();
            List<DialTestAddressTitle> addressList = addressStore.queryByProjectId(projectId);
            for (DialTestAddressTitle dialTestAddressTitle : addressList) {
                int addressCount = resultStore.queryByAddressId(dialTestAddressTitle.getId()).size();
                AddLoaclBean addLoaclBean = new AddLoaclBean(dialTestAddressTitle.getTestAddress(), false, dialTestAddressTitle);
                addLoaclBean.setCount(addressCount);
                this.addressList.add(addLoaclBean);
            }
            projectNameView.setText(dialTestInfo.getProjectName());
        }
        // The adapter receives this same list object, so the later edits to addressList in
        // onResume and onConfirm, followed by notifyDataSetChanged, are what the view shows.
        addressAdapter = new AddLocalAdapter(addressList, this);
        addressRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addressRecyclerView.setAdapter(addressAdapter);
        vendorAutoSelect = false;
        standardAutoSelect = true;

        // TimerTask runs on the Timer's background thread with no initial delay and then every
        // 5000 ms. refreshWifiInfo posts its view updates to the UI thread for that reason.
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                refreshWifiInfo();
            }
        };
        refreshTimer.schedule(refreshTask, 0, 5000);
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_view, standardList);
        standardSpinner.setAdapter(stringArrayAdapter);
        // Defaults to row 1, Wi-Fi 5, without animation. This is done before the listener is
        // attached, so this call cannot clear standardAutoSelect.
        standardSpinner.setSelection(1, false);
        standardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any reported selection ends the link-speed inference until the Wi-Fi receiver
                // sets the flag again.
                standardAutoSelect = false;//手动选择后结束自动选择
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        initVendorSpinner();
        selectCancelView.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        selectDeleteView.setOnClickListener(this);
        addressAdapter.setListener((v, position, data) -> {
            // Keeps the select-all box in step with single-item toggles: it is checked only when
            // the adapter's checked count equals what countEmptyItems returns.
            selectAllCheckBox.setChecked(addressAdapter.getCheckedCount() == addressAdapter.countEmptyItems());
        });
    }

    private void initVendorSpinner() {
        vendorAdapter = new ArrayAdapter<>(this, R.layout.spinner_view, vendorList);
        vendorSpinner.setAdapter(vendorAdapter);
        vendorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any reported selection stops refreshWifiInfo from overwriting the vendor until
                // the receiver or onResume sets the flag again.
                vendorAutoSelect = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The add-address dialog is built once here and reused by the title bar's add icon. The
        // show call at the end of this method opens it as soon as the screen is created.
        addAddressDialog = new WebsiteInputDialog(this, getString(R.string.dial_test_add_local),
                getString(R.string.dial_test_local_hint), "", new WebsiteInputListener() {
            @Override
            public void onConfirm(String address) {
                // An empty entry gives a toast and keeps the dialog open. A duplicate, judged by
                // AddLoaclBean equality on a bean built from the address alone, is ignored
                // silently and the dialog also stays open.
                if (address.equals("")) {
                    ToastUtil2.getInstance().showToast(DialTestSelectLocationActivity.this, getString(R.string.acceptance_input_can_be_null));
                    return;
                }
                if (addressList.contains(new AddLoaclBean(address))) {
                    return;
                }
                dialTestAddress = new DialTestAddressTitle();
                dialTestAddress.setProjectId(dialTestInfo);
                dialTestAddress.setSaveAddress(false);
                dialTestAddress.setTestAddress(address);
                // The address is persisted before it is added to the screen. It goes at the head
                // of the list, already checked, so that it becomes the item handed to
                // startDialTest.
                addressStore.insert(dialTestAddress);
                addressList.add(0, new AddLoaclBean(address, true, dialTestAddress));
                addressAdapter.selectNextItem();
                addressAdapter.notifyDataSetChanged();
                addAddressDialog.dismiss();
            }

            @Override
            public void onCancel() {
                addAddressDialog.dismiss();
            }
        });
        addAddressDialog.show();
    }

    /**
     * Leaves delete mode fully: adapter flag and count, the select bar, the start button and every
     * item's delete check. Cancel, the add icon and deleteSelectedAddresses all share it.
     */
    private void resetSelectionMode() {
        selectAllCheckBox.setChecked(false);
        addressAdapter.setDeleteMode(false);
        addressAdapter.resetCheckedCount();
        addressAdapter.notifyDataSetChanged();
        selectLayout.setVisibility(View.GONE);
        startTestButton.setVisibility(View.VISIBLE);
        for (AddLoaclBean addLoaclBean : addressAdapter.getItems()) {
            addLoaclBean.setDeleteChecked(false);
        }
        addressAdapter.notifyDataSetChanged();
    }
    /**
     * A new ConfirmDialog is created for each request. The field keeps the latest one so that
     * deleteSelectedAddresses can dismiss it.
     */
    private void showDeleteDialog() {
        deleteHistoryDialog = new ConfirmDialog(DialTestSelectLocationActivity.this, new ConfirmCallback() {
            @Override
            public void onCancel() {
                deleteHistoryDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                deleteSelectedAddresses();
            }
        });
        deleteHistoryDialog.show();
        // The message is set after show(), so the dialog is already visible when its content is
        // filled.
        deleteHistoryDialog.setContent(getString(R.string.delete_history_tips));
    }

    private void refreshWifiInfo() {
        WifiInfoHelper wifiScanner = new WifiInfoHelper();
        wifiScanner.requestWifiInfo(DialTestSelectLocationActivity.this, scanResult -> {
            DialTestSelectLocationActivity.this.runOnUiThread(() -> {
                // A null result means no connection. The SSID is cleared here, and startDialTest
                // refuses to run while it is empty.
                if (scanResult == null) {
                    ssidView.setText(getResources().getString(R.string.acceptance_main_ssid_default));
                    ssid = "";
                    bssidView.setBssid("");
                    channelView.setText("");
                } else {
                    FactoryInfo wifiAdapterInfo = MonitorResultBuilder.getFactoryInfo(DialTestSelectLocationActivity.this, scanResult.getBssid());
                    // The vendor is chosen from the BSSID lookup only while auto-select is on. An
                    // unmapped factory string falls back to row 0, the placeholder.
                    if (wifiAdapterInfo != null && vendorAutoSelect) {
                        String factory = wifiAdapterInfo.getFactoryInfo().trim();

                        vendorSpinner.setSelection(VendorConstants.VENDOR_POSITIONS.get(factory) == null
                                ? 0 : VendorConstants.VENDOR_POSITIONS.get(factory), true);

                    }
                    String wifiInfoName = scanResult.getSsid();
                    // Android reports "<unknown ssid>" when the name is not available. Only real
                    // names get the " >" suffix, matching the tap on this view that opens Wi-Fi
                    // settings.
                    if (!wifiInfoName.equals("<unknown ssid>")) {
                        wifiInfoName = wifiInfoName + " >";
                    }
                    ssidView.setText(wifiInfoName);
                    ssid = scanResult.getSsid();
                    bssidView.setBssid(scanResult.getBssid());
                    //记录频宽
                    channelNumber = scanResult.getBandWidth();
                    // For example, channel 36 at 80 MHz shows "CH36/80MHz"; a bandwidth of 0 shows
                    // "CH36/N/A".
                    channelView.setText("CH" + scanResult.getChannel() + "/"
                            + (scanResult.getBandWidth() == 0 ? "N/A" : scanResult.getBandWidth() + "MHz"));
                    WifiInfo info = wifiManager.getConnectionInfo();
                    // WifiInfo.getWifiStandard exists only from API 30, so older devices infer the
                    // generation from link speed. They do that only when the bandwidth is known
                    // and auto-select is still on.
                    if (Build.VERSION.SDK_INT >= 30) {
                            wifiStandard = info.getWifiStandard();
                            // Maps the platform standard number to a spinner row as 6 → 0, 5 → 1
                            // and 4 → 2. This works because standardList is ordered from newest to
                            // oldest. Other standards (unknown, legacy, 11ad, 11be) have no row
                            // and leave the selection as it is.
                            if (wifiStandard >= 4 && wifiStandard <= 6) {
                                standardSpinner.setSelection(6 - wifiStandard);
                            }
                    } else {
                        if (channelNumber != 0 && standardAutoSelect) {
                            updateStandardSelection(info);
                        }
                    }

                }
            });
        });
    }

    /**
     * Preconditions are checked in this order: connected SSID, non-empty list, a selected item
     * with a name, then a real vendor. Each failure shows a toast and returns.
     */
    private void startDialTest() {
        if (TextUtils.isEmpty(ssid)) {
            Toast.makeText(this, getString(R.string.please_connet_wifi), Toast.LENGTH_SHORT).show();
            return;
        }
        if (addressList.size() == 0) {
            ToastUtil2.getInstance().showToast(this, R.string.dial_history_must_item);
            return;
        }
        // getSelectedItem comes from the adapter; the code here uses its result without a null
        // check.
        AddLoaclBean addLoaclBean = addressAdapter.getSelectedItem();
        if (addLoaclBean.getName().equals("")) {
            ToastUtil2.getInstance().showToast(this, R.string.dial_history_must_item);
            return;
        }
        // The address and standard are written to preferences before the vendor check, so they are
        // stored even when that check then stops the start.
        appPrefs.putString("timingtest_upload_dia_address", addLoaclBean.getName());
        appPrefs.putString("timingtest_upload_wifi_standard", wifiStandard + "");
        if (vendorSpinner.getSelectedItemPosition() == 0) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.no_vendor_tips));
            return;
        }
        VendorData vendorData = (VendorData)vendorSpinner.getSelectedItem();
        // The id stored is the vendor's own id from the JSON, not its spinner row, so row 1 stores
        // id 0.
        appPrefs.putInt("timingtest_upload_vendor", vendorData.getId());
        Intent dialIntent = new Intent(DialTestSelectLocationActivity.this, DialTestingActivity.class);
        dialIntent.putExtra("startType", 1);
        dialIntent.putExtra("frequency", -1);
        dialIntent.putExtra("interval_time", 0);
        dialIntent.putExtra("ssid", ssid);
        // The "title" extra carries the chosen address record itself, not the project record this
        // screen received under the same key.
        dialIntent.putExtra("title", addLoaclBean.getAddressId());
        startActivity(dialIntent);
    }

    private void unregisterWifiReceiver() {
        // Nulling the field after unregistering makes a second call do nothing, since
        // unregistering a receiver twice would throw.
        if (wifiChangeReceiver != null) {
            this.unregisterReceiver(wifiChangeReceiver);
            wifiChangeReceiver = null;
        }
    }

    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        wifiChangeReceiver = new WifiChangeBroadcastReceiver();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        // Only senders holding the named permission can deliver these broadcasts to this receiver.
        this.registerReceiver(wifiChangeReceiver, filter,
                "com.huawei.acceptance.permission", null);
        // Any connectivity or Wi-Fi state change turns both auto-selects back on, so the next
        // refresh can preselect again for the new network.
        wifiChangeReceiver.setListener(intent -> {
            standardAutoSelect = true;
            vendorAutoSelect = true;
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.tv_start_test) {
            startDialTest();
        } else if (id == R.id.tv_ssid) {
            NetworkUtil.openWifiSettings(this);
        } else if (id == R.id.select_cancel) {
            resetSelectionMode();
        } else if (id == R.id.select_all || id == R.id.select_cb) {
            // Select-all flips the shared checkbox and copies its new state onto every item,
            // including addresses that have results and that deleteSelectedAddresses will then
            // skip.
            selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
            for (AddLoaclBean addLoaclBean : addressAdapter.getItems()) {
                addLoaclBean.setDeleteChecked(selectAllCheckBox.isChecked());
            }
            addressAdapter.notifyDataSetChanged();
        } else if (id == R.id.select_delete) {
            showDeleteDialog();
        }
    }

    /**
     * Infers Wi-Fi 6 or Wi-Fi 5 from the link speed. The rate sets hold strings keyed by
     * bandwidth, and if either set is missing for this bandwidth nothing changes. This path never
     * selects Wi-Fi 4.
     */
    private void updateStandardSelection(WifiInfo info) {
        Set<String> secondRateList = com.huawei.acceptance.libcommon.constant.RateConstants.AX_RATE_MAP.get(channelNumber);
        Set<String> firstRateList = com.huawei.acceptance.libcommon.constant.RateConstants.NON_AX_RATE_MAP.get(channelNumber);
        int linkSpeed = info.getLinkSpeed();
        if (secondRateList != null && firstRateList != null) {
            // An exact match in the AX set means Wi-Fi 6.
            if (secondRateList.contains(linkSpeed + "")) {
                standardSpinner.setSelection(0);
                wifiStandard = 6;
            } else if (!firstRateList.contains(linkSpeed + "")
                    && (secondRateList.contains((linkSpeed + 1) + "") || secondRateList.contains((linkSpeed - 1) + ""))) {
                standardSpinner.setSelection(0);
                wifiStandard = 6;
            } else {
                standardSpinner.setSelection(1);
                wifiStandard = 5;
            }
        }
    }

    /**
     * Fixed JSON in the shape parseVendorData expects: resultCode 0 and a data array of fourteen
     * objects with ids 0 to 13, each holding a zh and an en name.
     */
    private String getVendorListJson() {
        return "{\"resultCode\":0,\"errorDes\":\"Successful.\",\"errorReson\":\"Successful.\",\"errorDetail\":\"Successful.\",\"errorAdvice\":\"Successful.\",\"data\":[{\"id\":0,\"zh\":\"示例\",\"en\":\"Examplecorp\"},{\"id\":1,\"zh\":\"思科\",\"en\":\"Cisco\"},{\"id\":2,\"zh\":\"安移通\",\"en\":\"Aruba\"}"
                + ",{\"id\":3,\"zh\":\"华三\",\"en\":\"H3C\"},{\"id\":4,\"zh\":\"锐捷\",\"en\":\"Ruijie\"},{\"id\":5,\"zh\":\"信锐\",\"en\":\"SUNDRAY\"},{\"id\":6,\"zh\":\"优科\",\"en\":\"Ruckus\"}"
                + ",{\"id\":7,\"zh\":\"优倍快\",\"en\":\"Ubiquiti\"},{\"id\":8,\"zh\":\"普联\",\"en\":\"TP-Link\"},{\"id\":9,\"zh\":\"网件\",\"en\":\"Netgear\"},{\"id\":10,\"zh\":\"领势\",\"en\":\"Linksys\"}"
                + ",{\"id\":11,\"zh\":\"友讯\",\"en\":\"D-link\"},{\"id\":12,\"zh\":\"AVM\",\"en\":\"AVM\"},{\"id\":13,\"zh\":\"博科\",\"en\":\"Brocade\"}]}";
    }
}

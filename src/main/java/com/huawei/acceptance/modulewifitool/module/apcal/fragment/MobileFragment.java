/*
 * Collects area, room and terminal counts plus product choices for a mobile-office WLAN plan, and
 * turns them into AP, switch and AC counts through CalMethod. Each run is stored as a
 * HistoryResult, and then BOQNewResultActivity opens with the results. Each choice is a TextView
 * that opens an ApCalPickerDialog over a pair of string lists; the confirm callback writes the
 * label back and keeps a column and row index in paired fields, so the next dialog reopens on that
 * selection. The protocol, HT type and authentication pickers also reshape other rows: they swap
 * the bandwidth list, switch which AP type row is visible, or preselect an AC model. Setup needs
 * onCreateView, then onActivityCreated (view lookup, list loading, listeners), then onResume,
 * which reads the AP type row's visibility.
 */
package com.huawei.acceptance.modulewifitool.module.apcal.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import unnamed.TextChangeListener;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import unnamed.NetworkStrings;
import unnamed.EditTextWatcher;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.boqcal.calmethod.CalMethod;
import com.huawei.boqcal.db.DatabaseManager;
import com.huawei.boqcal.db.HistoryResult;
import com.huawei.acceptance.modulewifitool.data.apcal.core.ProductManager;
import unnamed.ApCalPickerDialog;
import unnamed.PickerCallback;
import com.huawei.acceptance.modulewifitool.logic.boq.model.CalcParams;
import com.huawei.acceptance.modulewifitool.module.apcal.activity.BOQNewResultActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这是进入AP移动网络规划的界面
 *
 */
public class MobileFragment extends Fragment implements View.OnClickListener, TextChangeListener {
    /**
     * Inflated in onCreateView and used by initFields for every view lookup, so it has to exist
     * before any other setup step runs.
     */
    private View rootView;

    /**
     * 带宽spinner
     */
    private TextView bandwidthView;

    /**
     * 协议类型spinner
     */
    private TextView protocolView;

    /**
     * AP型号spinner
     */
    private TextView aptype4View;

    /**
     * AP型号布局，对应 mb_layout6_4
     */
    private LinearLayout layoutAptype4;

    /**
     * HT类型spinner
     */
    private TextView htTypeView;

    /**
     * 交换机型号
     */
    private TextView switchTypeView;

    /**
     * AP型号spinner
     */
    private TextView aptype3View;

    /**
     * AP型号布局，对应 mb_layout6_3
     */
    private LinearLayout layoutAptype3;

    /**
     * 交换机型号布局
     */
    private LinearLayout layoutSwitch;

    /**
     * 认证方式
     */
    private TextView portalTypeView;

    /**
     * AC型号spinner
     */
    private TextView acTypeView;

    /**
     * AC型号布局
     */
    private LinearLayout layoutAccess;

    /**
     * mb_layout9，关闭AC时隐藏
     */
    private LinearLayout layoutSwitchCount;

    /**
     * mb_layout6_5，仅在选择第一个协议类型时显示
     */
    private LinearLayout layoutBandwidth;

    /**
     * 面积
     */
    private EditText areaEdit;

    /**
     * 房间数
     */
    private EditText roomEdit;

    /**
     * 终端数
     */
    private EditText terminalEdit;

    /**
     * 控制AC型号及其他产品信息是否显示
     */
    private ToggleButton acToggle;

    /**
     *  控制交换机型号及其他产品信息是否显示
     */
    private ToggleButton switchToggle;

    /**
     * 计算按钮
     */
    private TextView calculateButton;

    /**
     * 设备类型
     */
    private String deviceType = "";

    /**
     * 面积
     */
    private String area = "";

    /**
     * 房间数
     */
    private String room = "";

    /**
     * 计算时间
     */
    private String time = "";

    /**
     * 带宽
     */
    private String bandwidthLabel = "";

    /**
     * 终端数
     */
    private String terminal = "";

    /**
     * 带宽
     */
    private String bandwidthValue = "";

    /**
     * 协议类型
     */
    private String protocol = "";

    /**
     * HT类型
     */
    private String htType = "";

    /**
     * 认证方式
     */
    private String portal = "";

    /**
     * 认证方式索引
     */
    private String portalIndex = "";

    private String ssid = "";

    private String channel = "";

    private String userCount = "";

    private String bandMode = "";

    private String wirelessMode = "";

    private String encryption = "";

    private String channelWidth = "";

    private String txPower = "";

    private String deviceModel = "";

    private String terminalCount = "";

    /**
     * AP型号
     */
    private String apType = "";

    /**
     * AP数量
     */
    private String apCount = "";

    /**
     * 交换机型号
     */
    private String switchType = "";

    /**
     * 交换机数量
     */
    private String switchCount = "";

    /**
     * ac 型号
     */
    private String acType = "";

    /**
     * AC数量
     */
    private String account = "";

    private String remark = "";

    private String extra = "";

    /**
     * 上下文
     */
    private Context context;

    /**
     * 交换机开关，默认为true
     */
    private boolean switchEnabled = true;

    /**
     * AC开关，默认为true
     */
    private boolean acEnabled = true;
    /**
     * 计算AP数量 所需要的对象
     */
    private CalMethod apCalculator;

    /**
     * spinner索引位置
     */
    private int bandwidthIndex;

    /**
     * Each picker keeps a column index (the xxxIndex field, into the first list) and a row index
     * (the xxxSubIndex field, into the second list). Both are passed to showWithSelection when the
     * dialog reopens and are overwritten on confirm. protocolSubIndex also selects the AP type row
     * through viewsByIndex.
     */
    private int protocolIndex;

    private int acTypeIndex;

    private int acTypeSubIndex;

    private int htTypeIndex;

    private int htTypeSubIndex;

    private int portalTypeIndex;

    private int portalTypeSubIndex;

    private int switchTypeIndex;

    private int switchTypeSubIndex;

    private int aptype4Index;

    private int aptype4SubIndex;

    private int aptype3Index;

    private int aptype3SubIndex;

    private int bandwidthSubIndex;

    private int protocolSubIndex;

    /**
     * Maps the protocol row index to the AP type view shown for it: 0 to aptype4View and 1 to
     * aptype3View, filled at the end of initSecondaryData. Any other index gives null, and the AP
     * model read through it becomes an empty string.
     */
    private Map<Integer, TextView> viewsByIndex = new HashMap<>();

    /**
     * 带宽spinner
     */
    private List<String> bandwidthItems = new ArrayList<>(16);

    /**
     * Rows of the bandwidth picker, replaced as a whole by the HT type picker and by
     * showLayoutWithItems. bandwidthSubIndex has to point at a row that exists in the current list
     * before a label is read from it, or get throws.
     */
    private List<String> bandwidthSubItems = new ArrayList<>(16);

    private List<String> protocolItems = new ArrayList<>(16);

    private List<String> protocolSubItems = new ArrayList<>(16);

    private List<String> aptype4Items = new ArrayList<>(16);

    private List<String> aptype4SubItems = new ArrayList<>(16);

    /**
     * Filled in onResume from the application-wide AP type list and passed as the third list of
     * the aptype4 dialog.
     */
    private List<String> aptype4ExtraItems = new ArrayList<>(16);

    private List<String> aptype3Items = new ArrayList<>(16);

    private List<String> aptype3SubItems = new ArrayList<>(16);

    /**
     * Loaded once in initData from an array chosen by product type and passed as the third list of
     * the aptype3 dialog.
     */
    private List<String> aptype3ExtraItems = new ArrayList<>(16);

    private List<String> switchTypeItems = new ArrayList<>(16);

    private List<String> switchTypeSubItems = new ArrayList<>(16);

    private List<String> portalItems = new ArrayList<>(16);

    private List<String> portalSubItems = new ArrayList<>(16);

    private List<String> acItems = new ArrayList<>(16);

    private List<String> acSubItems = new ArrayList<>(16);

    private List<String> htItems = new ArrayList<>(16);

    private List<String> htSubItems = new ArrayList<>(16);

    /**
     * Shared by both toggles. The matching flag is flipped rather than copied from isChecked, and
     * refreshToggles then writes both flags back into the buttons and shows or hides the switch
     * and AC rows. CompoundButton.setChecked only notifies listeners when the state actually
     * changes, so writing back a state the button already has does not call this listener again.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            if (id == R.id.mb_ifswitch) {
                switchEnabled = !switchEnabled;
                refreshToggles();
            } else if (id == R.id.mb_ifac) {
                acEnabled = !acEnabled;
                refreshToggles();
            } else {
                refreshToggles();
            }

        }
    };

    /**
     * Runs after onCreateView, so rootView exists. initFields has to come first because initData
     * writes default labels into the views it finds, and bindListeners then hides the aptype3 row
     * and applies the toggle states.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFields();
        initData();
        bindListeners();
    }

    /**
     * Keeps the host activity as the context for toasts and resource lookups; the layout is
     * inflated without attaching, and the fragment manager adds the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.boqmobileoffice, container, false);
        return rootView;
    }

    /**
     * Runs on every return to the fragment, so the AP type list chosen elsewhere in the app is
     * reloaded each time. The aptype4 column list has one entry when the shared list is empty and
     * two otherwise, with the shared list serving as the extra rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SingleApplication.getInstance().getApTypeList().isEmpty()) {
            aptype4Items = Arrays.asList(getString(R.string.recommend));
        } else {
            aptype4Items = Arrays.asList(getString(R.string.recommend), getString(R.string.campus_used));
        }
        aptype4ExtraItems = SingleApplication.getInstance().getApTypeList();
        // A model chosen on another screen goes into whichever AP type row is visible: aptype3
        // when it is shown, aptype4 otherwise. The value is cleared afterwards, so it is applied
        // only once.
        String aptypeExtra = SingleApplication.getInstance().getUseOtherType();
        if (!TextUtils.isEmpty(aptypeExtra)) {
            if (layoutAptype3.getVisibility() == View.VISIBLE) {
                aptype3View.setText(aptypeExtra);
            } else {
                aptype4View.setText(aptypeExtra);
            }
        }
        // 清空已选的AP型号
        SingleApplication.getInstance().setUseOtherType("");
    }

    /**
     * Dispatches taps on the calculate button and the picker TextViews by view id; a tap is
     * dropped when ClickGuard reports it as too fast. Any other id shows the reinput toast.
     */
    @Override
    public void onClick(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.mb_calculate) {
            validateAndCalculate();
        } else if (id == R.id.mb_bandwith_spinner) {
            showBandwidthPicker();
        } else if (id == R.id.mb_protocol_spinner) {
            showProtocolPicker();
        } else if (id == R.id.mb_aptype3_spinner) {
            showAptype3Picker();
        } else if (id == R.id.mb_aptype4_spinner) {
            showAptype4Picker();
        } else if (id == R.id.mb_httype_spinner) {
            showHtTypePicker();
        } else if (id == R.id.mb_switchtype_spinner) {
            showSwitchTypePicker();
        } else if (id == R.id.mb_portaltype_spinner) {
            showPortalPicker();
        } else if (id == R.id.mb_actype_spinner) {
            // The AC row chosen here can later be replaced by selectDeviceModel after an
            // authentication choice.
            String actype = getString(R.string.actype);
            ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(), actype, acItems, acSubItems, null);
            dialog.showWithSelection(acTypeIndex, acTypeSubIndex);
            dialog.showDialog();
            dialog.setCallback(new PickerCallback() {
                @Override
                public void onConfirm(String text, int index, int subIndex) {
                    acTypeView.setText(text);
                    acTypeIndex = index;
                    acTypeSubIndex = subIndex;
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.reinput));
        }
    }

    /**
     * Runs only after validateAndCalculate accepts the input. The AP count is computed once, and
     * switch and AC counts are derived from it. The AP count is then recomputed with the Wi-Fi 6
     * method or the standard one, and for each enabled toggle the switch and AC figures are
     * recomputed from that final count. With a toggle off, its type and count stay empty strings.
     * The row is saved before the result screen opens because openResultActivity reads the newest
     * database id.
     */
    private void computeAndReport() {
        // The product line argument is empty for the class product type and "double" for any
        // other.
        String productLine = ProductManager.getInstance().getProductType()
                .equals(context.getResources().getString(R.string.sclass)) ? "" : "double";
        bandwidthLabel = bandwidthView.getText().toString();
        apCount = apCalculator.calApCount(buildCalcParams(productLine)) + "";
        bandwidthValue = bandwidthView.getText().toString();
        switchType = switchEnabled ? switchTypeView.getText().toString() : "";
        switchCount = switchEnabled ? apCalculator.calSwitchNb(apCount) : "";
        portal = acEnabled ? portalTypeView.getText().toString() : "";
        acType = acEnabled ? acTypeView.getText().toString() : "";
        protocol = protocolView.getText().toString();
        // The value 50 is passed to calACNb unchanged; the AC block below replaces this result
        // whenever AC is enabled.
        account = acEnabled ? apCalculator.calACNb(apCount, terminal, portalIndex, acType, 50) : "";
        // The HT type is read from its row only for the Wi-Fi 6 protocol; for other protocols
        // buildCalcParams carries whatever htType held before.
        if (protocol.equals(getResources().getString(R.string.wifi6))) {
            htType = htTypeView.getText().toString();
            apCount = apCalculator.calWifi6ApCount(buildCalcParams(productLine)) + "";
        } else {
            apCount = apCalculator.calApCount(buildCalcParams(productLine)) + "";
        }
        if (acEnabled) {
            portal = portalTypeView.getText().toString();
            // The authentication row index is kept as text because it is handed to calACNb as a
            // String.
            portalIndex = portalTypeSubIndex + "";
            acType = acTypeView.getText().toString();
            account = apCalculator.calACNb(apCount, terminal, portalIndex, acType, 50);
        }
        if (switchEnabled) {
            switchType = switchTypeView.getText().toString();
            switchCount = apCalculator.calSwitchNb(apCount);
        }
        // The time and product type are taken right before the insert so the stored row carries
        // them.
        time = formatNow();
        deviceType = ProductManager.getInstance().getProductType();
        // After each insert, a store that holds exactly 30 rows loses its oldest row, so the count
        // goes from 30 back to 29 within this call.
        DatabaseManager.getInstance(getActivity()).insert(buildRequest());
        if (DatabaseManager.getInstance(getActivity()).count() == 30) {
            DatabaseManager.getInstance(getActivity()).deleteOldest();
        }
        openResultActivity();
    }

    /**
     * Opens the switch model picker on the stored selection; confirm replaces the label and both
     * indexes, and cancel leaves them as they were.
     */
    private void showSwitchTypePicker() {
        String switchtype = getString(R.string.switchtype);
        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(), switchtype, switchTypeItems, switchTypeSubItems, null);
        dialog.showWithSelection(switchTypeIndex, switchTypeSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String text, int index, int subIndex) {
                switchTypeView.setText(text);
                switchTypeIndex = index;
                switchTypeSubIndex = subIndex;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Passes the plan results as string extras with the fixed tag "mobile". The id is the largest
     * stored id, read right after computeAndReport inserted its row.
     */
    private void openResultActivity() {
        Intent intent = new Intent(getActivity(), BOQNewResultActivity.class);
        int id = DatabaseManager.getInstance(getActivity()).queryMaxId();
        intent.putExtra("aptype", apType);
        intent.putExtra("id", id + "");
        intent.putExtra("switchtype", switchType);
        intent.putExtra("apcount", apCount);
        intent.putExtra("actype", acType);
        intent.putExtra("switchcount", switchCount);
        intent.putExtra("account", account);
        intent.putExtra("tag", "mobile");
        startActivity(intent);
    }

    /**
     * Accepts the input when at least one of area, room and terminal count is filled. Area per
     * room and area per terminal must each be above 0.5 when both fields of that pair are filled;
     * a pair with a missing field skips its check. For example, area 10 with 20 rooms gives 0.5
     * and is rejected with errormsg1, while area 30 with 20 terminals gives 1.5 and passes.
     */
    private void validateAndCalculate() {
        // The AP model is read from the row paired with the protocol choice; protocol rows other
        // than 0 and 1 store an empty model.
        TextView aptypeSpinner = viewsByIndex.get(protocolSubIndex);
        apType = aptypeSpinner == null ? "" : aptypeSpinner.getText().toString();
        protocol = protocolView.getText().toString();
        area = areaEdit.getText().toString();
        room = roomEdit.getText().toString();
        terminal = terminalEdit.getText().toString();
        if (NetworkStrings.isNullOrEmpty(area) && NetworkStrings.isNullOrEmpty(room)
                && NetworkStrings.isNullOrEmpty(terminal)) {
            ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.joke_add));
        } else {
            // Empty fields count as 0; a filled field that is not a valid int makes
            // Integer.parseInt throw NumberFormatException.
            int areaValue = NetworkStrings.isNullOrEmpty(area) ? 0 : Integer.parseInt(area);
            int roomValue = NetworkStrings.isNullOrEmpty(room) ? 0 : Integer.parseInt(room);
            int terminals = NetworkStrings.isNullOrEmpty(terminal) ? 0 : Integer.parseInt(terminal);
            if (!(NetworkStrings.isNullOrEmpty(area) || NetworkStrings.isNullOrEmpty(room))) {
                // The division is done in double, so 0 rooms gives Infinity or NaN instead of an
                // exception. Neither value compares as at most 0.5, so the check passes.
                if (areaValue * 1.0 / roomValue <= 0.5) {
                    ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.errormsg1));
                } else {
                    if (!(NetworkStrings.isNullOrEmpty(area) || NetworkStrings.isNullOrEmpty(terminal))) {
                        if (areaValue * 1.0 / terminals <= 0.5) {
                            ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.errormsg2));
                        } else {
                            computeAndReport();
                        }
                    } else {
                        computeAndReport();
                    }
                }
            } else {
                // Area and room are not both filled, so only the area per terminal rule can apply;
                // with a single filled field the plan is computed directly.
                if (!(NetworkStrings.isNullOrEmpty(area) || NetworkStrings.isNullOrEmpty(terminal))) {
                    if (areaValue * 1.0 / terminals <= 0.5) {
                        ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.errormsg2));
                    } else {
                        computeAndReport();
                    }
                } else {
                    computeAndReport();
                }
            }
        }
    }

    /**
     * On confirm, protocol row 0 shows the aptype4 row and the bandwidth row, with the bandwidth
     * list chosen by the current HT row (0, 1 or anything else). Any other row shows aptype3 with
     * a fixed list and keeps the bandwidth row hidden.
     */
    private void showProtocolPicker() {
        String protocoltype = getString(R.string.protocoltype);
        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(), protocoltype, protocolItems,
                protocolSubItems, null);
        dialog.showWithSelection(protocolIndex, protocolSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String text, int index, int subIndex) {
                protocolView.setText(text);
                protocolIndex = index;
                protocolSubIndex = subIndex;
                layoutBandwidth.setVisibility(View.GONE);
                if (subIndex == 0) {
                    if (htTypeSubIndex == 0) {
                        showLayoutWithItems(layoutAptype4, R.array.wlan_boundwitch_wifi6);
                    } else if (htTypeSubIndex == 1) {
                        showLayoutWithItems(layoutAptype4, R.array.wlan_boundwitch_wifi6_ht40);
                    } else {
                        showLayoutWithItems(layoutAptype4, R.array.wlan_boundwitch_wifi6_ht80);
                    }
                    layoutBandwidth.setVisibility(View.VISIBLE);
                    // A stored row above 3 is reset to row 2 and the label is refreshed from the
                    // new list; rows 0 to 3 keep both their index and their current label.
                    if (bandwidthSubIndex > 3) {
                        bandwidthSubIndex = 2;
                        bandwidthView.setText(bandwidthSubItems.get(bandwidthSubIndex));
                    }
                } else {
                    showLayoutWithItems(layoutAptype3, R.array.wlan_mb_boundwitch);
                }

            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Hooks up the toggles, the calculate button and the three inputs, whose watchers report back
     * through onTextChange. The aptype4 row starts visible and aptype3 hidden, which matches the
     * default protocol row 0 set in initData. refreshToggles then applies both default-true toggle
     * states to the buttons and rows.
     */
    private void bindListeners() {
        acToggle.setOnCheckedChangeListener(checkedChangeListener);
        switchToggle.setOnCheckedChangeListener(checkedChangeListener);
        calculateButton.setOnClickListener(this);
        //对文本框对内容进行监听
        String beforeText = getResources().getString(R.string.input);
        areaEdit.addTextChangedListener(new EditTextWatcher(areaEdit, beforeText, this));
        roomEdit.addTextChangedListener(new EditTextWatcher(roomEdit, beforeText, this));
        terminalEdit.addTextChangedListener(new EditTextWatcher(terminalEdit, beforeText, this));
        layoutAptype3.setVisibility(View.GONE);
        layoutAptype4.setVisibility(View.VISIBLE);
        refreshToggles();
    }

    /**
     * Called after an authentication choice to preselect an AC model. The count used is the
     * terminal count when one is entered; otherwise it is the AP count computed from the current
     * inputs. selectDeviceModel runs only if at least one of area, terminal and room is filled, so
     * with all three empty the AC row is left as it was.
     */
    private void refreshDeviceModel(int subIndex) {
        area = areaEdit.getText().toString();
        terminal = terminalEdit.getText().toString();
        room = roomEdit.getText().toString();
        bandwidthValue = bandwidthView.getText().toString();
        protocol = protocolView.getText().toString();
        TextView aptypeSpinner = viewsByIndex.get(protocolSubIndex);
        apType = aptypeSpinner == null ? "" : aptypeSpinner.getText().toString();
        int count;
        if (!NetworkStrings.isNullOrEmpty(terminal)) {
            count = Integer.parseInt(terminal);
        } else {
            // This local apType only holds the product line argument, and buildCalcParams still
            // reads the apType field set above. It is "double" for the smobile product type and
            // empty otherwise.
            String apType = ProductManager.getInstance().getProductType().equals(context.getResources()
                    .getString(R.string.smobile)) ? "double" : "";
            if (protocol.equals(getResources().getString(R.string.wifi6))) {
                htType = htTypeView.getText().toString();
                count = apCalculator.calWifi6ApCount(buildCalcParams(apType));
            } else {
                count = apCalculator.calApCount(buildCalcParams(apType));
            }

        }
        if (!(NetworkStrings.isNullOrEmpty(area) && NetworkStrings.isNullOrEmpty(terminal)
                && NetworkStrings.isNullOrEmpty(room))) {
            selectDeviceModel(subIndex, count);
        }
    }

    /**
     * Looks up every view from rootView and makes the picker TextViews clickable. It has to run
     * before initData and bindListeners, which dereference these fields.
     */
    private void initFields() {
        bandwidthView = (TextView) rootView.findViewById(R.id.mb_bandwith_spinner);
        bandwidthView.setOnClickListener(this);
        layoutAptype3 = (LinearLayout) rootView.findViewById(R.id.mb_layout6_3);
        layoutAptype4 = (LinearLayout) rootView.findViewById(R.id.mb_layout6_4);
        layoutSwitch = (LinearLayout) rootView.findViewById(R.id.mb_layout7);
        layoutAccess = (LinearLayout) rootView.findViewById(R.id.mb_layout8);
        layoutSwitchCount = (LinearLayout) rootView.findViewById(R.id.mb_layout9);
        layoutBandwidth = (LinearLayout) rootView.findViewById(R.id.mb_layout6_5);
        areaEdit = (EditText) rootView.findViewById(R.id.mbedit_area);
        areaEdit.setFocusable(true);
        roomEdit = (EditText) rootView.findViewById(R.id.mbedit_room);
        terminalEdit = (EditText) rootView.findViewById(R.id.mbedit_terminal);
        protocolView = (TextView) rootView.findViewById(R.id.mb_protocol_spinner);
        protocolView.setOnClickListener(this);
        aptype3View = (TextView) rootView.findViewById(R.id.mb_aptype3_spinner);
        aptype3View.setOnClickListener(this);
        aptype4View = (TextView) rootView.findViewById(R.id.mb_aptype4_spinner);
        aptype4View.setOnClickListener(this);
        htTypeView = (TextView) rootView.findViewById(R.id.mb_httype_spinner);
        htTypeView.setOnClickListener(this);
        switchTypeView = (TextView) rootView.findViewById(R.id.mb_switchtype_spinner);
        switchTypeView.setOnClickListener(this);
        portalTypeView = (TextView) rootView.findViewById(R.id.mb_portaltype_spinner);
        portalTypeView.setOnClickListener(this);
        acTypeView = (TextView) rootView.findViewById(R.id.mb_actype_spinner);
        acTypeView.setOnClickListener(this);
        acToggle = (ToggleButton) rootView.findViewById(R.id.mb_ifac);
        switchToggle = (ToggleButton) rootView.findViewById(R.id.mb_ifswitch);
        calculateButton = (TextView) rootView.findViewById(R.id.mb_calculate);
    }

  /**
   * Formats the current time with a 24-hour clock in the device's default time zone, for the
   * history row.
   */
  @SuppressLint("SimpleDateFormat")
    private String formatNow() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Before showing, the row index is moved to the middle of the list that belonged to the
     * previous column, using integer halving: 7 rows give 3, and 1 or 0 rows give 0. The column is
     * then reset to 0, so the dialog opens on the first column rather than on the last confirmed
     * choice.
     */
    private void showAptype3Picker() {
        String aptype = getString(R.string.aptype);
        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(), aptype, aptype3Items, aptype3SubItems,
                aptype3ExtraItems);
        aptype3SubIndex = (aptype3Index == 0 ? aptype3SubItems :
                aptype3ExtraItems).size() / 2;
        aptype3Index = 0;
        dialog.showWithSelection(0, aptype3SubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String text, int index, int subIndex) {
                aptype3View.setText(text);
                aptype3Index = index;
                aptype3SubIndex = subIndex;

            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Same reopening rule as showAptype3Picker: column 0 and the middle row of the list for the
     * previously confirmed column. The column and extra lists come from onResume, and the main
     * rows come from initSecondaryData.
     */
    private void showAptype4Picker() {
        String aptype = getString(R.string.aptype);
        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(), aptype, aptype4Items, aptype4SubItems,
                aptype4ExtraItems);
        aptype4SubIndex = (aptype4Index == 0 ? aptype4SubItems :
                aptype4ExtraItems).size() / 2;
        aptype4Index = 0;
        dialog.showWithSelection(0, aptype4SubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String text, int index, int subIndex) {
                aptype4View.setText(text);
                aptype4Index = index;
                aptype4SubIndex = subIndex;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Shows the bandwidth picker over whichever list the HT type or protocol picker last
     * installed; confirm keeps the label and both indexes.
     */
    private void showBandwidthPicker() {
        String bandwidth = getString(R.string.bandwidth);
        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(), bandwidth, bandwidthItems,
                bandwidthSubItems, null);
        dialog.showWithSelection(bandwidthIndex, bandwidthSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String text, int index, int subIndex) {
                bandwidthView.setText(text);
                bandwidthIndex = index;
                bandwidthSubIndex = subIndex;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Loads the picker lists from string arrays and shows each default label. Bandwidth starts on
     * the HT40 list at row 2, which matches HT row 1 set in initSecondaryData, because the HT
     * picker maps row 1 to that same list and row.
     */
    private void initData() {
        //带宽
        bandwidthItems = Arrays.asList(getResources().getStringArray(R.array.wlan_bandwidth_choose));
        bandwidthSubItems = Arrays.asList(getResources().getStringArray(
                R.array.wlan_boundwitch_wifi6_ht40));
        bandwidthIndex = 0;
        bandwidthSubIndex = 2;
        bandwidthView.setText(bandwidthSubItems.get(2));
        //协议类型
        protocolItems = Arrays.asList(getResources().getStringArray(R.array.wlan_protocol_choose));
        // The class product type gets its own protocol list, and every other product type uses the
        // mobile list.
        protocolSubItems = Arrays.asList(getResources().getStringArray(ProductManager.getInstance().getProductType()
                .equals(context.getResources().getString(R.string.sclass))
                ? R.array.wlan_class_protoltype : R.array.wlan_mb_protoltype));
        protocolIndex = 0;
        protocolSubIndex = 0;
        protocolView.setText(protocolSubItems.get(0));
        //AP型号
        aptype3Items = Arrays.asList(getResources().getStringArray(R.array.wlan_left_arr_2));
        boolean isClass = ProductManager.getInstance().getProductType()
                .equals(context.getResources().getString(R.string.sclass));
        String[] protoList = getResources()
                .getStringArray(isClass ? R.array.wlan_class_ap_wave2_c : R.array.wlan_mobile_ap_wave2_c);
        String[] proto8List = getResources()
                .getStringArray(isClass ? R.array.wlan_class_ap_wave2_uc : R.array.wlan_mobile_ap_wave2_uc);
        aptype3SubItems = Arrays.asList(protoList);
        aptype3ExtraItems = Arrays.asList(proto8List);
        aptype3Index = 0;
        aptype3SubIndex = 0;
        aptype3View.setText(aptype3SubItems.get(0));
        // Fills the remaining lists and also creates the CalMethod instance used by both
        // calculation paths.
        initSecondaryData();
    }

    /**
     * Copies the plan's inputs and results into a new HistoryResult. Where field and setter names
     * differ, the pairing written here is what gets stored, and location accuracy is always set
     * empty.
     */
    private HistoryResult buildRequest() {
        HistoryResult apRequest = new HistoryResult();
        apRequest.setScene(deviceType);
        apRequest.setOpratetime(time);
        apRequest.setArea(area);
        apRequest.setRoomnumber(room);
        apRequest.setTerminalcount(terminal);
        apRequest.setBandwidth(bandwidthLabel);
        apRequest.setProtoltype(protocol);
        apRequest.setPortaltype(portal);
        apRequest.setConcurrency(ssid);
        apRequest.setFloornb(channel);
        apRequest.setFloorroomnb(userCount);
        apRequest.setAdtype(bandMode);
        apRequest.setAdcount(wirelessMode);
        apRequest.setAntenna24type(encryption);
        apRequest.setAntenna24count(channelWidth);
        apRequest.setAntenna5type(txPower);
        apRequest.setAntenna5count(deviceModel);
        apRequest.setEnvmessage(terminalCount);
        apRequest.setAptype(apType);
        apRequest.setApcount(apCount);
        apRequest.setSwitchtype(switchType);
        apRequest.setSwitchcount(switchCount);
        apRequest.setActype(acType);
        apRequest.setAccount(account);
        apRequest.setCable(remark);
        apRequest.setLoad(extra);
        apRequest.setLocaccuracy("");
        return apRequest;
    }

    /**
     * On confirm, the HT row replaces the bandwidth list and picks its default row. Row 2 gives
     * the HT80 list at row 1, row 1 the HT40 list at row 2, row 0 the Wi-Fi 6 list at row 2, and
     * any other row falls back to HT40 at row 2. The bandwidth label is refreshed each time, and
     * the bandwidth column index is left unchanged.
     */
    private void showHtTypePicker() {
        String htTypeChoose = getString(R.string.httype_choose);
        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(), htTypeChoose, htItems, htSubItems, null);
        dialog.showWithSelection(htTypeIndex, htTypeSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String text, int index, int subIndex) {
                htTypeView.setText(text);
                htTypeIndex = index;
                htTypeSubIndex = subIndex;
                if (subIndex == 2) {
                    bandwidthSubItems = Arrays.asList(getResources().getStringArray(
                            R.array.wlan_boundwitch_wifi6_ht80));
                    bandwidthSubIndex = 1;
                    bandwidthView.setText(bandwidthSubItems.get(bandwidthSubIndex));
                } else if (subIndex == 1) {
                    bandwidthSubItems = Arrays.asList(getResources().getStringArray(
                            R.array.wlan_boundwitch_wifi6_ht40));
                    bandwidthSubIndex = 2;
                    bandwidthView.setText(bandwidthSubItems.get(bandwidthSubIndex));
                } else if (subIndex == 0) {
                    bandwidthSubItems = Arrays.asList(getResources().getStringArray(
                            R.array.wlan_boundwitch_wifi6));
                    bandwidthSubIndex = 2;
                    bandwidthView.setText(bandwidthSubItems.get(bandwidthSubIndex));
                } else {
                    bandwidthSubItems = Arrays.asList(getResources().getStringArray(
                            R.array.wlan_boundwitch_wifi6_ht40));
                    bandwidthSubIndex = 2;
                    bandwidthView.setText(bandwidthSubItems.get(bandwidthSubIndex));
                }

            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Sets the remaining picker lists and their defaults: HT row 1, authentication row 1, and the
     * first switch, AC and aptype4 rows. The aptype4 column list is left to onResume.
     */
    private void initSecondaryData() {
        String productLine = ProductManager.getInstance().getProductType()
                .equals(context.getResources().getString(R.string.sclass)) ? "class" : "mobile";
        String[] protoList = getResources()
                .getStringArray(productLine.equals("class") ? R.array.wlan_class_ap_ax_c : R.array.wlan_mobile_ap_ax_c);
        aptype4SubItems = Arrays.asList(protoList);
        aptype4Index = 0;
        aptype4SubIndex = 0;
        aptype4View.setText(aptype4SubItems.get(0));
        //Ht类型
        htItems = Arrays.asList(getResources().getStringArray(R.array.wlan_ht_choose));
        htSubItems = Arrays.asList(getResources().getStringArray(R.array.wlan_ht));
        htTypeIndex = 0;
        htTypeSubIndex = 1;
        htTypeView.setText(htSubItems.get(1));
        //交换机型号
        switchTypeItems = Arrays.asList(getResources().getStringArray(R.array.wlan_switch_choose));
        switchTypeSubItems = Arrays.asList(getResources().getStringArray(R.array.wlan_mb_switchtype));
        switchTypeIndex = 0;
        switchTypeSubIndex = 0;
        switchTypeView.setText(switchTypeSubItems.get(0));
        //认证方式选择
        portalItems = Arrays.asList(getResources().getStringArray(R.array.wlan_portal_choose));
        portalSubItems = Arrays.asList(getResources().getStringArray(R.array.wlan_class_portal));
        portalTypeIndex = 0;
        portalTypeSubIndex = 1;
        portalTypeView.setText(portalSubItems.get(1));
        //AC型号
        acItems = Arrays.asList(getResources().getStringArray(R.array.wlan_ac_choose));
        acSubItems = Arrays.asList(getResources().getStringArray(R.array.wlan_mb_actype));
        acTypeIndex = 0;
        acTypeSubIndex = 0;
        acTypeView.setText(acSubItems.get(0));
        // Protocol row 0 maps to aptype4View and row 1 to aptype3View, matching the rows the
        // protocol picker makes visible for those choices.
        viewsByIndex.put(0, aptype4View);
        viewsByIndex.put(1, aptype3View);

        //计算多AP和AC数量
        apCalculator = CalMethod.getInstance();
    }

    /**
     * Besides storing the authentication choice, confirm calls refreshDeviceModel with the chosen
     * row, which can overwrite the AC model label and acTypeSubIndex.
     */
    private void showPortalPicker() {
        String verify = getString(R.string.verify);
        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(), verify, portalItems, portalSubItems, null);
        dialog.showWithSelection(portalTypeIndex, portalTypeSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String text, int index, int subIndex) {
                portalTypeView.setText(text);
                portalTypeIndex = index;
                portalTypeSubIndex = subIndex;
                refreshDeviceModel(subIndex);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The parameter is the product line value, empty or "double", and the AP model comes from the
     * apType field instead. Every other value comes from fields, so callers refresh area, room,
     * terminal, bandwidthValue, protocol and htType before building.
     */
    private CalcParams buildCalcParams(String apType) {
        CalcParams calcParams = new CalcParams();
        calcParams.setArea(area);
        calcParams.setRoom(room);
        calcParams.setTerminal(terminal);
        calcParams.setBandwidth(bandwidthValue);
        calcParams.setProductLine(apType);
        calcParams.setApType(this.apType);
        calcParams.setHtType(htType);
        calcParams.setProtocol(protocol);
        return calcParams;
    }

    /**
     * Hides both AP type rows, installs the given bandwidth list and shows only targetLayout;
     * bandwidthSubIndex and the bandwidth label are not touched here.
     */
    private void showLayoutWithItems(LinearLayout targetLayout, int arrayId) {
        layoutAptype3.setVisibility(View.GONE);
        layoutAptype4.setVisibility(View.GONE);
        bandwidthSubItems = Arrays.asList(getResources().getStringArray(arrayId));
        targetLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Picks an AC model from the count and the authentication row. Rows 0, 1 and 2 set the base to
     * 500, 400 and 200. Any other row leaves the base at 0, so the bounds become -1 followed by
     * six zeros: a count of 0 falls into range 0 and picks entry 6, while any positive count
     * matches nothing and picks entry 0.
     */
    private void selectDeviceModel(int subIndex, int count) {
        int countApCount = 0;
        int ap = 0;
        int resultCount = 0;
        String[] deviceModelStringArray = {"AC6800V", "AC6805", "ACU2",
                "AC6605", "AC6508", "AC6005", "AC6003", "AC650-32AP", "AC650-64AP"};
        if (subIndex < 3 && subIndex >= 0) {
            int[] acap = new int[]{500, 400, 200};
            countApCount = acap[subIndex];
        }
        // Range bounds for a base of 500: -1, 500, 1000, 2000, 10000, 20000, 30000. Each range
        // excludes its lower bound and includes its upper bound, so a count of 0 is in the first.
        int[] ListConstant = new int[]{-1, countApCount, countApCount * 2,
                countApCount * 4, countApCount * 20,
                countApCount * 40, countApCount * 60};
        // A count inside range i selects entry 6 - i. With base 500 and count 1500, range
        // 2 matches and entry 4 is chosen. A count below 0, or above the last
        // bound, matches nothing, and ap stays 0.
        for (int i = 0; i < 6; i++) {
            int downLimit = ListConstant[i];
            int upLimit = ListConstant[i + 1];
            if (downLimit < count && count <= upLimit) {
                ap = 6 - i;
            }
        }
        // ap is always between 0 and 6, so the bounds check passes and the label is set.
        // acTypeSubIndex takes the same entry index, so the AC picker reopens on that row.
        resultCount = ap;
        if (resultCount >= 0 && resultCount < 9) {
            acTypeView.setText(deviceModelStringArray[resultCount]);
        }
        acTypeSubIndex = resultCount;
    }

    /**
     * Called by the watchers with the edited field. A field with 8 or more characters after
     * trimming is rejected with a toast and emptied; emptying it changes the text again, and the
     * empty text passes the length check.
     */
    @Override
    public void onTextChange(EditText mEditText, String beforeText, String regex) {
        int id = mEditText.getId();
        if (id == R.id.mbedit_area) {
            String macText = areaEdit.getText().toString().trim();
            Boolean isRight = isShortEnough(macText);
            if (!isRight) {
                ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.reinput));
                areaEdit.setText("");
            }
        } else if (id == R.id.mbedit_room) {
            String snText = roomEdit.getText().toString().trim();
            Boolean isSnRight = isShortEnough(snText);
            if (!isSnRight) {
                ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.reinput));
                roomEdit.setText("");
            }
        } else if (id == R.id.mbedit_terminal) {
            String nameText = terminalEdit.getText().toString().trim();
            Boolean isNameRight = isShortEnough(nameText);
            if (!isNameRight) {
                ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.reinput));
                terminalEdit.setText("");
            }
        } else {
            ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.reinput));
        }
    }

    /**
     * True for fewer than 8 characters, so an empty string passes and "12345678" fails.
     */
    public Boolean isShortEnough(String editString) {
        return editString.length() >= 8 ? false : true;
    }

    /**
     * 根据开关状态刷新开关和相关布局的显示
     */
    public void refreshToggles() {
        // Writes the flags back into the buttons; a button that already has that state fires no
        // change event.
        switchToggle.setChecked(switchEnabled);
        acToggle.setChecked(acEnabled);
        if (switchEnabled) {
            layoutSwitch.setVisibility(View.VISIBLE);
        } else {
            layoutSwitch.setVisibility(View.GONE);
        }
        // Turning AC off also hides the switch count row, and turning it on shows that row again.
        if (acEnabled) {
            layoutAccess.setVisibility(View.VISIBLE);
            layoutSwitchCount.setVisibility(View.VISIBLE);
        } else {
            layoutAccess.setVisibility(View.GONE);
            layoutSwitchCount.setVisibility(View.GONE);
        }
    }
}

/*
 * Drives the hotel and dormitory access-point sizing form, with two input modes. In sensitive mode
 * the form sizes from floor count and rooms per floor. In non-sensitive mode it sizes from area,
 * room count or terminal count. onActivityCreated binds views, loads the option arrays and wires
 * toggles and text watchers, in that order; the three toggles then switch mode and show or hide
 * the switch and AC rows, and every switch re-lays out the form and resets the bandwidth choice.
 * Two-level ApCalPickerDialog pickers write the chosen text into a TextView and remember its index
 * pair, and the protocol and HT pickers also swap the bandwidth and AD option lists. On calculate,
 * inputs are copied into String fields, CalMethod computes the counts, a HistoryResult built from
 * those fields is inserted through DatabaseManager, and BOQNewResultActivity is started with the
 * newest row id and the results.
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
 * Acts as its own click listener for the pickers and the calculate button, and as the
 * TextChangeListener that every input watcher reports to.
 */
public class HoteldormitoryFragment extends Fragment implements View.OnClickListener, TextChangeListener {
    /**
     * Captured in onCreateView from getActivity() and used for toasts and resource strings; it is
     * set before onActivityCreated runs any of the setup below.
     */
    private Context context;

    private View rootView;

    /**
     * Obtained in initApData, which runs inside onActivityCreated before the user can tap
     * calculate or confirm a portal type, the only paths that use it.
     */
    private CalMethod calculator;

    private TextView adtypeText;

    private TextView bandwidthText;

    private LinearLayout layout2;

    private LinearLayout layout3;

    private TextView showSensitiveText;

    /**
     * The String fields from here down form one shared snapshot: the calculate methods and
     * calculateAcCount write them, and buildCalcParams and both build*Request methods read them. A
     * field the current path neither sets nor clears keeps its value from an earlier pass, or its
     * initial empty string.
     */
    private String hotelName = "";

    private String time = "";

    private String area = "";

    private String bandwidthValue = "";

    private String room = "";

    private String bandwidthDisplay = "";

    private String terminal = "";

    private String protocolValue = "";

    private String httypeValue = "";

    private String portalIndexText = "";

    private String floor = "";

    private String singleRoom = "";

    private String portalValue = "";

    private String adtypeValue = "";

    private String apModel = "";

    private String apBrand = "";

    private String switchModel = "";

    private String hotelLevel = "";

    private String adCount = "";

    private String protocolType = "";

    private String aptypeValue = "";

    private String apCount = "";

    private String switchValue = "";

    private String bandwidthUnit = "";

    private String switchCount = "";

    private String acValue = "";

    private String acModel = "";

    private String remarkText = "";

    private String accountCount = "";

    private String backupValue = "";

    private TextView switchText;

    private TextView portalText;

    private TextView protocolText;

    private TextView acText;

    /**
     * Each Index/SubIndex pair holds a picker's primary and secondary position. It seeds
     * showWithSelection and is updated on confirm. Some pairs are also reset from outside their
     * own picker: the protocol, HT and layout methods move bandwidthSubIndex, and pickAcModel
     * moves acSubIndex.
     */
    private int adtypeIndex;

    private int adtypeSubIndex;

    private int bandwidthIndex;

    private int bandwidthSubIndex;

    private int protocolIndex;

    private int protocolSubIndex;

    private int httypeIndex;

    private int httypeSubIndex;

    private int switchIndex;

    private int switchSubIndex;

    private int portalIndex;

    private int portalSubIndex;

    private int acIndex;

    private int acSubIndex;

    private int aptype3Index;

    private int aptype3SubIndex;

    private int aptype5Index;

    private int aptype5SubIndex;

    private int aptype6Index;

    private int aptype6SubIndex;

    private int aptype7Index;

    private int aptype7SubIndex;

    private LinearLayout adLayout1;

    private LinearLayout adLayout2;

    private LinearLayout layout1;

    private LinearLayout layoutSixThree;

    private LinearLayout layoutSixFourTwo;

    private LinearLayout layoutSixSix;

    private LinearLayout layoutSixSeven;

    private LinearLayout layoutSixEight;

    private LinearLayout layout7;

    private LinearLayout layout8;

    private LinearLayout layout9;

    private LinearLayout layout10;

    private TextView aptype5Text;

    private TextView aptype3Text;

    private TextView aptype6Text;

    private ToggleButton sensitiveToggle;

    private ToggleButton acToggle;

    private ToggleButton switchToggle;

    private EditText terminalEdit;

    private EditText singleRoomEdit;

    private EditText floorEdit;

    private EditText roomEdit;

    private EditText areaEdit;

    private TextView calculateButton;

    /**
     * All three flags start true, so the form opens in sensitive mode with the switch and AC rows
     * shown. The toggle listener inverts them, and refreshVisibility copies them back into the
     * toggles.
     */
    private boolean sensitiveEnabled = true;

    private boolean switchEnabled = true;

    private boolean acEnabled = true;


    /**
     * Keyed by protocolSubIndex, these maps give the AP-type TextView whose text becomes
     * aptypeValue. Only keys 0 and 1 are filled, in initApData; any other index finds null, and
     * the callers turn that into an empty string.
     */
    private Map<Integer, TextView> nonSensitiveTextViews = new HashMap<>();

    private Map<Integer, TextView> sensitiveTextViews = new HashMap<>();

    /**
     * These initial lists are placeholders: initData replaces them with Arrays.asList views of
     * string arrays, which are fixed-size. onResume replaces the aptype6 and aptype7 label and
     * extra lists again.
     */
    private List<String> aptype7Labels = new ArrayList<>(16);

    private List<String> aptype7Values = new ArrayList<>(16);

    private List<String> aptype7Uc = new ArrayList<>(16);

    private List<String> aptype6Labels = new ArrayList<>(16);

    private List<String> aptype6Values = new ArrayList<>(16);

    private List<String> aptype6Extra = new ArrayList<>(16);

    private TextView aptype7Text;

    private List<String> httypeLabels = new ArrayList<>(16);

    private TextView httypeText;

    private List<String> httypeValues = new ArrayList<>(16);

    private List<String> bandwidthLabels = new ArrayList<>(16);

    private List<String> bandwidthValues = new ArrayList<>(16);

    private List<String> protocolLabels = new ArrayList<>(16);

    private List<String> protocolValues = new ArrayList<>(16);

    private List<String> aptype5Labels = new ArrayList<>(16);

    private List<String> aptype5Values = new ArrayList<>(16);

    private List<String> aptype5Uc = new ArrayList<>(16);

    private List<String> aptype3Labels = new ArrayList<>(16);

    private List<String> aptype3Values = new ArrayList<>(16);

    private List<String> aptype3Uc = new ArrayList<>(16);

    private List<String> adtypeLabels = new ArrayList<>(16);

    private List<String> adtypeValues = new ArrayList<>(16);

    private List<String> switchLabels = new ArrayList<>(16);

    private List<String> switchValues = new ArrayList<>(16);

    private List<String> portalLabels = new ArrayList<>(16);

    private List<String> portalValues = new ArrayList<>(16);

    private List<String> acLabels = new ArrayList<>(16);

    private List<String> acValues = new ArrayList<>(16);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initViews must run first because initData writes text into the bound views. initListener
        // comes last because its refreshVisibility call reads the bandwidth arrays and toggles the
        // layouts that the first two prepared.
        initViews();
        initData();
        initListener();
    }

    @Override
    public void onClick(View view) {
        // A click that ClickGuard.isFastClick flags is dropped before any dialog opens or any
        // calculation starts.
        if (ClickGuard.isFastClick()) {
            return;
        }
        int viewId = view.getId();
        //弹出窗
        if (viewId == R.id.ht_calculate) {
            if (sensitiveEnabled) {
                calculateSensitive();
            } else {
                calculateNonSensitive();
            }
        } else if (viewId == R.id.ht_boundwith_spinner) {
            showBandwidthPicker();
        } else if (viewId == R.id.ht_protocoltype1_spinner) {
            showProtocolPicker();
        } else if (viewId == R.id.ht_aptype3_spinner) {
            showAptype3Picker();
        } else if (viewId == R.id.ht_aptype5_spinner) {
            showAptype5Picker();
        } else if (viewId == R.id.ht_aptype6_spinner) {
            showAptype6Picker();
        } else if (viewId == R.id.ht_aptype7_spinner) {
            showAptype7Picker();
        } else if (viewId == R.id.ht_httype_spinner) {
            showHttypePicker();
        } else if (viewId == R.id.ht_adtype_spinner) {
            showAdtypePicker();
        } else if (viewId == R.id.ht_switchtype_spinner) {
            showSwitchPicker();
        } else if (viewId == R.id.ht_portaltype_spinner) {
            showPortalPicker();
        } else if (viewId == R.id.ht_actype_spinner) {
            showActypePicker();
        }
    }

    /**
     * Shared by the three toggles attached in initListener.
     */
    private CompoundButton.OnCheckedChangeListener listener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // The switch and AC toggles are matched by id. Any other button is taken as
                    // the sensitive toggle, the only other one this listener is attached to.
                    int id = compoundButton.getId();
                    if (id == R.id.ht_ifswitch) {
                        // Each flag is inverted rather than copied from checked, so it stays right
                        // only while flag and toggle agree before the change.
                        switchEnabled = !switchEnabled;
                    } else if (id == R.id.ht_ifac) {
                        acEnabled = !acEnabled;
                    } else {
                        sensitiveEnabled = !sensitiveEnabled;
                    }
                    // A full re-layout runs on any toggle, so even the switch and AC toggles reset
                    // the bandwidth selection through the mode layout methods.
                    refreshVisibility();
                }
            };

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        context = getActivity();
        // attachToRoot is false because the fragment hands the inflated view back to the
        // framework, which attaches it itself.
        rootView = layoutInflater.inflate(R.layout.boqhoteldomitory, viewGroup, false);
        return rootView;
    }

    /**
     * 展示带宽
     */
    private void showBandwidthPicker() {
        String title = getString(R.string.bandwidth);
        // Unlike the AP-type pickers, no third list is passed here; only the label and value lists
        // are given.
        ApCalPickerDialog dlg = new ApCalPickerDialog(getActivity(), title, bandwidthLabels, bandwidthValues, null);
        // The dialog reopens at the last confirmed position. The callback is attached after
        // showDialog, and onConfirm stores the text and both indexes so the next opening starts
        // there.
        dlg.showWithSelection(bandwidthIndex, bandwidthSubIndex);
        dlg.showDialog();
        dlg.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String selectedValue, int primaryIndex, int secondaryIndex) {
                bandwidthText.setText(selectedValue);
                bandwidthIndex = primaryIndex;
                bandwidthSubIndex = secondaryIndex;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 展示协议类型
     */
    private void showProtocolPicker() {
        String title = getString(R.string.protocoltype);
        ApCalPickerDialog dlg = new ApCalPickerDialog(getActivity(), title, protocolLabels, protocolValues, null);
        dlg.showWithSelection(protocolIndex, protocolSubIndex);
        dlg.showDialog();
        dlg.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String selectedValue, int primaryIndex, int secondaryIndex) {
                protocolText.setText(selectedValue);
                protocolIndex = primaryIndex;
                protocolSubIndex = secondaryIndex;
                // In both modes secondaryIndex 0 loads the wifi6 bandwidth array with its layout;
                // any other index loads the wlan_ht_boundwitch array with a different layout.
                if (sensitiveEnabled) {
                    if (secondaryIndex == 0) {
                        showLayoutWithOptions(layoutSixSeven, R.array.wlan_boundwitch_wifi6);
                        // showLayoutWithOptions has already swapped bandwidthValues, so an index
                        // above 3 carried over from a longer list is pulled back to 2 and the text
                        // is read from the new list. For example, an index of 5 becomes 2 and the
                        // third entry is shown.
                        if (bandwidthSubIndex > 3) {
                            bandwidthSubIndex = 2;
                            bandwidthText.setText(bandwidthValues.get(bandwidthSubIndex));
                        }
                        // In sensitive mode only, the AD model list follows the protocol. Index 0
                        // picks the wifi6 AD array and any other index picks the wifi5 one, and
                        // the AD selection restarts at its first entry.
                        updateAdtypeOptions(0);
                    } else {
                        showLayoutWithOptions(layoutSixFourTwo, R.array.wlan_ht_boundwitch);
                        updateAdtypeOptions(1);
                    }
                } else {
                    if (secondaryIndex == 0) {
                        showLayoutWithOptions(layoutSixSix, R.array.wlan_boundwitch_wifi6);
                        // layoutSixEight appears only with layoutSixSix, that is non-sensitive
                        // mode with index 0; showLayoutWithOptions hid it just before.
                        layoutSixEight.setVisibility(View.VISIBLE);
                        if (bandwidthSubIndex > 3) {
                            bandwidthSubIndex = 2;
                            bandwidthText.setText(bandwidthValues.get(bandwidthSubIndex));
                        }
                    } else {
                        // On this branch bandwidthSubIndex is left as it was, so it still points
                        // into the newly loaded array.
                        showLayoutWithOptions(layoutSixThree, R.array.wlan_ht_boundwitch);
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 展示AP类型选择
     */
    private void showAptype3Picker() {
        String title = getString(R.string.aptype);
        // The third list, the uc array, is passed as the dialog's extra list alongside labels and
        // values.
        ApCalPickerDialog dlg = new ApCalPickerDialog(getActivity(), title, aptype3Labels, aptype3Values, aptype3Uc);
        dlg.showWithSelection(aptype3Index, aptype3SubIndex);
        dlg.showDialog();
        dlg.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String selectedValue, int primaryIndex, int secondaryIndex) {
                aptype3Text.setText(selectedValue);
                aptype3Index = primaryIndex;
                aptype3SubIndex = secondaryIndex;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 展示AP类型选择
     */
    private void showAptype5Picker() {
        String title = getString(R.string.aptype);
        ApCalPickerDialog dlg = new ApCalPickerDialog(getActivity(), title, aptype5Labels, aptype5Values, aptype5Uc);
        dlg.showWithSelection(aptype5Index, aptype5SubIndex);
        dlg.showDialog();
        dlg.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String selectedValue, int primaryIndex, int secondaryIndex) {
                aptype5Text.setText(selectedValue);
                aptype5Index = primaryIndex;
                aptype5SubIndex = secondaryIndex;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 展示AP类型选择，默认选中列表中间项
     */
    private void showAptype6Picker() {
        String title = getString(R.string.aptype);
        ApCalPickerDialog dlg = new ApCalPickerDialog(getActivity(), title, aptype6Labels, aptype6Values, aptype6Extra);
        // Before opening, the secondary index is moved to the middle of the list the previous
        // primary index used: the values list for 0, the extra list otherwise. The dialog then
        // always opens on primary 0. For example, a previous primary of 1 with five extra entries
        // gives 5 / 2 = 2.
        aptype6SubIndex = (aptype6Index == 0 ? aptype6Values : aptype6Extra).size() / 2;
        aptype6Index = 0;
        dlg.showWithSelection(0, aptype6SubIndex);
        dlg.showDialog();
        dlg.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String selectedValue, int primaryIndex, int secondaryIndex) {
                aptype6Text.setText(selectedValue);
                aptype6Index = primaryIndex;
                aptype6SubIndex = secondaryIndex;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 展示AP类型选择，默认选中列表中间项
     */
    private void showAptype7Picker() {
        String title = getString(R.string.aptype);
        ApCalPickerDialog dlg = new ApCalPickerDialog(getActivity(), title, aptype7Labels, aptype7Values, aptype7Uc);
        // Same middle-entry rule as the aptype6 picker: a primary of 0 with seven values gives 7 /
        // 2 = 3, and the dialog opens at (0, 3).
        aptype7SubIndex = (aptype7Index == 0 ? aptype7Values : aptype7Uc).size() / 2;
        aptype7Index = 0;
        dlg.showWithSelection(0, aptype7SubIndex);
        dlg.showDialog();
        dlg.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String selectedValue, int primaryIndex, int secondaryIndex) {
                aptype7Text.setText(selectedValue);
                aptype7Index = primaryIndex;
                aptype7SubIndex = secondaryIndex;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 展示HT
     */
    private void showHttypePicker() {
        String title = getString(R.string.httype_choose);
        ApCalPickerDialog dlg = new ApCalPickerDialog(getActivity(), title, httypeLabels, httypeValues, null);
        dlg.showWithSelection(httypeIndex, httypeSubIndex);
        dlg.showDialog();
        dlg.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String selectedValue, int primaryIndex, int secondaryIndex) {
                httypeText.setText(selectedValue);
                httypeIndex = primaryIndex;
                httypeSubIndex = secondaryIndex;
                // Each HT choice loads its own bandwidth array and a fixed default position. Index
                // 2 loads the ht80 array at entry 1, index 1 loads the ht40 array at entry 2, and
                // index 0 loads the wifi6 array at entry 2.
                if (secondaryIndex == 2) {
                    bandwidthValues = Arrays.asList(getResources().getStringArray(R.array.wlan_boundwitch_wifi6_ht80));
                    bandwidthSubIndex = 1;
                    bandwidthText.setText(bandwidthValues.get(bandwidthSubIndex));
                } else if (secondaryIndex == 1) {
                    bandwidthValues = Arrays.asList(getResources().getStringArray(R.array.wlan_boundwitch_wifi6_ht40));
                    bandwidthSubIndex = 2;
                    bandwidthText.setText(bandwidthValues.get(bandwidthSubIndex));
                } else if (secondaryIndex == 0) {
                    bandwidthValues = Arrays.asList(getResources().getStringArray(R.array.wlan_boundwitch_wifi6));
                    bandwidthSubIndex = 2;
                    bandwidthText.setText(bandwidthValues.get(bandwidthSubIndex));
                } else {
                    // Any other HT index clears the bandwidth list and the text and sets the index
                    // to -1.
                    bandwidthValues = null;
                    bandwidthSubIndex = -1;
                    bandwidthText.setText("");
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 按协议类型刷新AD型号列表
     */
    private void updateAdtypeOptions(int protocolSubIndex) {
        // The parameter shadows the field of the same name; only the argument decides the list,
        // with 0 giving wifi6 and any other value wifi5.
        String[] wifi5Types = getResources().getStringArray(R.array.wlan_ht_adtype_wifi5);
        adtypeValues = Arrays.asList(protocolSubIndex == 0
                ? getResources().getStringArray(R.array.wlan_ht_adtype_wifi6) : wifi5Types);
        // Both indexes return to 0 so the next AD picker opens on the entry shown here.
        // adtypeLabels is not changed.
        adtypeIndex = 0;
        adtypeSubIndex = 0;
        adtypeText.setText(adtypeValues.get(0));
    }

    /**
     * 展示AD架构
     */
    private void showAdtypePicker() {
        String title = getString(R.string.adtype);
        ApCalPickerDialog dlg = new ApCalPickerDialog(getActivity(), title, adtypeLabels, adtypeValues, null);
        dlg.showWithSelection(adtypeIndex, adtypeSubIndex);
        dlg.showDialog();
        dlg.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String selectedValue, int primaryIndex, int secondaryIndex) {
                adtypeText.setText(selectedValue);
                adtypeIndex = primaryIndex;
                adtypeSubIndex = secondaryIndex;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 展示交换机架构
     */
    private void showSwitchPicker() {
        String title = getString(R.string.switchtype);
        ApCalPickerDialog dlg = new ApCalPickerDialog(getActivity(), title, switchLabels, switchValues, null);
        dlg.showWithSelection(switchIndex, switchSubIndex);
        dlg.showDialog();
        dlg.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String selectedValue, int primaryIndex, int secondaryIndex) {
                switchText.setText(selectedValue);
                switchIndex = primaryIndex;
                switchSubIndex = secondaryIndex;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 展示AC架构
     */
    private void showActypePicker() {
        String title = getString(R.string.actype);
        ApCalPickerDialog dlg = new ApCalPickerDialog(getActivity(), title, acLabels, acValues, null);
        dlg.showWithSelection(acIndex, acSubIndex);
        dlg.showDialog();
        dlg.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String selectedValue, int primaryIndex, int secondaryIndex) {
                acText.setText(selectedValue);
                acIndex = primaryIndex;
                acSubIndex = secondaryIndex;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 根据估算的终端数推荐AC型号
     */
    private void calculateAcCount(int portalSubIndex) {
        // Overwrites the snapshot fields from the edits, so a later buildCalcParams or request
        // sees these values too.
        floor = floorEdit.getText().toString();
        singleRoom = singleRoomEdit.getText().toString();
        area = areaEdit.getText().toString();
        terminal = terminalEdit.getText().toString();
        room = roomEdit.getText().toString();
        int terminalCount = 0;
        int apAmount = 0;
        if (sensitiveEnabled) {
            // In sensitive mode both floor and rooms per floor are needed. Without them the method
            // returns and the AC text stays as it was.
            if (NetworkStrings.isNullOrEmpty(floor) || NetworkStrings.isNullOrEmpty(singleRoom)) {
                return;
            }
            apAmount = calculator.calSensitiveApNb(floor, singleRoom);
            // The estimated terminal count is the AP count times 20. For example, 15 APs give 300
            // terminals.
            terminalCount = apAmount * 20;
        } else {
            // aptypeValue is refreshed here because buildCalcParams below sends it to the AP count
            // methods.
            TextView textView = nonSensitiveTextViews.get(protocolSubIndex);
            aptypeValue = (textView == null) ? "" : textView.getText().toString();
            // The method returns only when all three non-sensitive inputs are empty; any one of
            // them is enough to go on.
            if (NetworkStrings.isNullOrEmpty(area) && NetworkStrings.isNullOrEmpty(terminal) && NetworkStrings.isNullOrEmpty(room)) {
                return;
            }
            // A typed terminal count is used as is and skips the AP estimate. onTextChange clears
            // terminal entries of 8 or more trimmed characters, so a numeric entry has at most 7
            // digits and fits in an int.
            if (!NetworkStrings.isNullOrEmpty(terminal)) {
                terminalCount = Integer.parseInt(terminal);
            } else {
                protocolValue = protocolText.getText().toString();
                bandwidthDisplay = bandwidthText.getText().toString();
                // The wifi6 path is chosen by comparing the displayed protocol text with the wifi6
                // string resource. Only that path refreshes httypeValue before buildCalcParams.
                if (protocolValue.equals(getResources().getString(R.string.wifi6))) {
                    httypeValue = httypeText.getText().toString();
                    apAmount = calculator.calWifi6ApCount(buildCalcParams("double"));
                } else {
                    apAmount = calculator.calApCount(buildCalcParams("double"));
                }
                terminalCount = apAmount * 20;
            }
        }
        selectAcModelByType(portalSubIndex, terminalCount);
    }

    /**
     * 选择AC型号
     */
    private void selectAcModelByType(int portalSubIndex, int terminalCount) {
        // Portal index 0 uses tier limits of 500, 1000 and 10000 terminals, index 1 uses 400, 800
        // and 8000, and any other index uses 200, 400 and 4000.
        if (portalSubIndex == 0) {
            pickAcModel(terminalCount, 500, 1000, 10000);
        } else if (portalSubIndex == 1) {
            pickAcModel(terminalCount, 400, 800, 8000);
        } else {
            pickAcModel(terminalCount, 200, 400, 4000);
        }
    }

    /**
     * 挑选AC的型号
     */
    private void pickAcModel(int terminalCount, int small, int medium, int large) {
        // There are four tiers. A count above 0 up to small gives the first text with position 3,
        // up to medium gives position 2, and below large gives position 1. For example, with
        // limits 400, 800 and 8000, 300 terminals land in the first tier and 900 in the third.
        if (terminalCount > 0 && terminalCount <= small) {
            acText.setText("AC6003");
            acSubIndex = 3;
        } else if (small < terminalCount && terminalCount <= medium) {
            acText.setText("AC6005");
            acSubIndex = 2;
        } else if (medium < terminalCount && terminalCount < large) {
            acText.setText("AC6605");
            acSubIndex = 1;
        } else {
            // This fallback also catches a count of 0 or less, as when the floor input is 0, and a
            // count equal to large, because that upper bound is exclusive. In both cases position
            // 0 is chosen.
            acText.setText("ACU2");
            acSubIndex = 0;
        }
    }

    /**
     * 展示门户架构
     */
    private void showPortalPicker() {
        String title = getString(R.string.verify);
        ApCalPickerDialog dlg = new ApCalPickerDialog(getActivity(), title, portalLabels, portalValues, null);
        dlg.showWithSelection(portalIndex, portalSubIndex);
        dlg.showDialog();
        dlg.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String selectedValue, int primaryIndex, int secondaryIndex) {
                portalText.setText(selectedValue);
                portalIndex = primaryIndex;
                portalSubIndex = secondaryIndex;
                // Confirming a portal type re-runs the terminal estimate and pre-selects an AC
                // tier for the new portal index. Only acSubIndex moves; acIndex is left as it was.
                calculateAcCount(secondaryIndex);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        List<String> labels;
        // A second label column is offered only when the shared AP type list has entries;
        // otherwise only the recommend label is given.
        if (!SingleApplication.getInstance().getApTypeList().isEmpty()) {
            labels = Arrays.asList(getString(R.string.recommend), getString(R.string.campus_used));
        } else {
            labels = Arrays.asList(getString(R.string.recommend));
        }
        // onResume runs after onActivityCreated, so these labels replace those that initApData
        // loaded. They are reapplied each time the fragment returns to the foreground.
        aptype6Labels = labels;
        aptype7Labels = labels;
        triggerChooseAPModelActivity();
    }

    /**
     * 选择AP型号
     */
    private void triggerChooseAPModelActivity() {
        // A non-empty value is a model chosen elsewhere. It is written once into the AP-type text
        // of the visible non-sensitive or sensitive branch, then cleared in SingleApplication so
        // the next resume does not apply it again.
        String priorSelection = SingleApplication.getInstance().getUseOtherType();
        // Both extra lists are set from getApTypeList, so the aptype6 and aptype7 pickers offer
        // the same extra entries.
        aptype7Uc = SingleApplication.getInstance().getApTypeList();
        aptype6Extra = SingleApplication.getInstance().getApTypeList();
        if (!TextUtils.isEmpty(priorSelection)) {
            // layoutSixSix decides the target: when it is visible the text goes to aptype6Text,
            // and otherwise to aptype7Text.
            if (layoutSixSix.getVisibility() == View.VISIBLE) {
                aptype6Text.setText(priorSelection);
            } else {
                aptype7Text.setText(priorSelection);
            }
            SingleApplication.getInstance().setUseOtherType("");
        }
    }

    /**
     * 刷新可见性
     */
    public void refreshVisibility() {
        // Copies the flags into the toggles. When the flags already match the toggles, as after a
        // flip in the listener, CompoundButton.setChecked changes nothing and raises no callback.
        acToggle.setChecked(acEnabled);
        switchToggle.setChecked(switchEnabled);
        sensitiveToggle.setChecked(sensitiveEnabled);
        if (sensitiveEnabled) {
            showSensitiveLayout();
        } else {
            showNonSensitiveLayout();
        }
        // The switch row follows switchEnabled and the AC row follows acEnabled; mode does not
        // affect either.
        layout7.setVisibility(switchEnabled ? View.VISIBLE : View.GONE);
        layout8.setVisibility(acEnabled ? View.VISIBLE : View.GONE);
    }

    private void showLayoutWithOptions(LinearLayout layout, int optionsRes) {
        // Hides all five bandwidth-related layouts so that exactly the requested one is visible
        // afterwards.
        layoutSixThree.setVisibility(View.GONE);
        layoutSixFourTwo.setVisibility(View.GONE);
        layoutSixSeven.setVisibility(View.GONE);
        layoutSixSix.setVisibility(View.GONE);
        layoutSixEight.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
        // Only the value list is swapped; the text and bandwidthSubIndex are left to the caller to
        // adjust.
        bandwidthValues = Arrays.asList(getResources().getStringArray(optionsRes));
    }

    /**
     * 不敏感场景
     */
    private void showNonSensitiveLayout() {
        showSensitiveText.setText(context.getResources().getString(R.string.nonsensitive));
        // Non-sensitive mode shows the area, room and terminal rows and hides the AD rows and
        // layout10, the reverse of showSensitiveLayout.
        layout3.setVisibility(View.VISIBLE);
        adLayout1.setVisibility(View.GONE);
        adLayout2.setVisibility(View.GONE);
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.VISIBLE);
        layout10.setVisibility(View.GONE);
        layoutSixFourTwo.setVisibility(View.GONE);
        layoutSixSeven.setVisibility(View.GONE);
        // Protocol index 0 shows layoutSixSix together with layoutSixEight; any other index shows
        // layoutSixThree.
        if (protocolSubIndex == 0) {
            showOnlyLayout(layoutSixSix);
            layoutSixEight.setVisibility(View.VISIBLE);
        } else {
            showOnlyLayout(layoutSixThree);
        }
        // Every call resets bandwidth to the ht40 array at entry 2, discarding any earlier
        // bandwidth pick. This matches the default state that initBandwidthData sets up.
        bandwidthValues = Arrays.asList(getResources().getStringArray(R.array.wlan_boundwitch_wifi6_ht40));
        bandwidthSubIndex = 2;
        bandwidthText.setText(bandwidthValues.get(bandwidthSubIndex));
    }

    /**
     * 敏感场景
     */
    private void showSensitiveLayout() {
        showSensitiveText.setText(context.getResources().getString(R.string.sensitive));
        layout3.setVisibility(View.GONE);
        adLayout1.setVisibility(View.VISIBLE);
        adLayout2.setVisibility(View.VISIBLE);
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout10.setVisibility(View.VISIBLE);
        layoutSixThree.setVisibility(View.GONE);
        layoutSixSix.setVisibility(View.GONE);
        // terminal is cleared on entering sensitive mode so that a count typed in non-sensitive
        // mode does not leak into sensitive results.
        terminal = "";
        layoutSixEight.setVisibility(View.GONE);
        // Protocol index 0 shows layoutSixSeven; any other index shows layoutSixFourTwo.
        // layoutSixEight was hidden just above.
        if (protocolSubIndex == 0) {
            showOnlyLayout(layoutSixSeven);
        } else {
            showOnlyLayout(layoutSixFourTwo);
        }
        // Every call resets bandwidth to the wifi6 array at entry 2.
        bandwidthValues = Arrays.asList(getResources().getStringArray(R.array.wlan_boundwitch_wifi6));
        bandwidthSubIndex = 2;
        bandwidthText.setText(bandwidthValues.get(bandwidthSubIndex));
    }

    private void showOnlyLayout(LinearLayout layout) {
        // Hides only the four AP layouts. layoutSixEight is left as the caller set it.
        layoutSixFourTwo.setVisibility(View.GONE);
        layoutSixSeven.setVisibility(View.GONE);
        layoutSixThree.setVisibility(View.GONE);
        layoutSixSix.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * 非敏感计算
     */
    private void calculateNonSensitive() {
        // onClick reaches this method only when sensitiveEnabled is false, so the AP-type text is
        // always read from the non-sensitive map here.
        if (!sensitiveEnabled) {
            TextView textView = nonSensitiveTextViews.get(protocolSubIndex);
            aptypeValue = (textView == null) ? "" : textView.getText().toString();
        }
        // Clears the sensitive-only fields so the stored history row does not carry floor, rooms
        // per floor or an AD count from an earlier sensitive pass.
        floor = "";
        singleRoom = "";
        adCount = "";
        protocolValue = protocolText.getText().toString();
        area = areaEdit.getText().toString();
        room = roomEdit.getText().toString();
        terminal = terminalEdit.getText().toString();
        // At least one of area, room or terminal is required; with all three empty the user gets
        // the reinput toast and nothing is stored.
        if (NetworkStrings.isNullOrEmpty(area) && NetworkStrings.isNullOrEmpty(room) && NetworkStrings.isNullOrEmpty(terminal)) {
            ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.reinput));
            return;
        }
        // bandwidthValue goes into the history row and bandwidthDisplay into CalcParams; both hold
        // the same text.
        bandwidthValue = bandwidthText.getText().toString();
        bandwidthDisplay = bandwidthText.getText().toString();
        if (protocolValue.equals(getResources().getString(R.string.wifi6))) {
            httypeValue = httypeText.getText().toString();
            // The AP count is kept as a decimal string because the switch, AC, history and intent
            // consumers all take it as text.
            apCount = "" + calculator.calWifi6ApCount(buildCalcParams("double"));
        } else {
            apCount = "" + calculator.calApCount(buildCalcParams("double"));
        }
        // The switch and AC counts depend on apCount, so this must run after the AP calculation
        // and before the result is stored.
        collectSensitiveInput();
        startNonSensitiveResult();
    }

    /**
     * 收集交换机和AC信息
     */
    private void collectSensitiveInput() {
        if (switchEnabled) {
            switchValue = switchText.getText().toString();
            // The switch count is derived from the AP count only. When the switch row is off, type
            // and count stay empty.
            switchCount = calculator.calSwitchNb(apCount);
        } else {
            switchValue = "";
            switchCount = "";
        }
        if (acEnabled) {
            portalValue = portalText.getText().toString();
            // The portal index is passed as text, for example "1" for the default portal. The AC
            // estimate also receives the typed terminal count, the AC type and the number 20.
            portalIndexText = "" + portalSubIndex;
            acValue = acText.getText().toString();
            accountCount = calculator.calACNb(apCount, terminal, portalIndexText, acValue, 20);
        } else {
            portalValue = "";
            acValue = "";
            accountCount = "";
        }
        time = currentTimeString();
        // The scene name comes from a string resource, so the stored scene follows the app
        // language at calculation time.
        hotelName = context.getResources().getString(R.string.shotel);
    }

    /**
     * 获取当前时间的字符串
     *
     * @return 格式为yyyy-MM-dd HH:mm:ss的当前时间
     */
    @SuppressLint("SimpleDateFormat")
    private String currentTimeString() {
        // Formats in the device's default locale and time zone with a 24-hour, second-precision
        // pattern; the annotation silences the lint warning about that implicit locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentDate = new Date(System.currentTimeMillis());
        return dateFormat.format(currentDate);
    }

    /**
     * 不敏感结果
     */
    private void startNonSensitiveResult() {
        // Only when the stored count equals exactly 30 after the insert is deleteOldest called.
        DatabaseManager.getInstance(getActivity()).insert(buildNonSensitiveRequest());
        if (DatabaseManager.getInstance(getActivity()).count() == 30L) {
            DatabaseManager.getInstance(getActivity()).deleteOldest();
        }
        // The largest id is taken as the id of the row just inserted and is sent to the result
        // screen as a string.
        int resultId = DatabaseManager.getInstance(getActivity()).queryMaxId();
        Intent intent = new Intent(getActivity(), BOQNewResultActivity.class);
        intent.putExtra("id", "" + resultId);
        intent.putExtra("aptype", aptypeValue);
        intent.putExtra("apcount", apCount);
        intent.putExtra("switchtype", switchValue);
        intent.putExtra("switchcount", switchCount);
        intent.putExtra("actype", acValue);
        intent.putExtra("account", accountCount);
        // The tag tells the result screen which mode produced these extras; the non-sensitive path
        // also sends backup but no AD fields.
        intent.putExtra("tag", "nonsensitive");
        intent.putExtra("backup", backupValue);
        startActivity(intent);
    }

    /**
     * 构建不敏感请求
     */
    private HistoryResult buildNonSensitiveRequest() {
        // Uses the same field-to-column mapping as buildSensitiveRequest. The rows differ only
        // through which fields each calculate path filled or cleared beforehand.
        HistoryResult apCalcParams = new HistoryResult();
        apCalcParams.setScene(hotelName);
        apCalcParams.setOpratetime(time);
        apCalcParams.setArea(area);
        apCalcParams.setRoomnumber(room);
        apCalcParams.setTerminalcount(terminal);
        apCalcParams.setBandwidth(bandwidthValue);
        apCalcParams.setProtoltype(protocolValue);
        apCalcParams.setPortaltype(portalValue);
        apCalcParams.setFloornb(floor);
        apCalcParams.setFloorroomnb(singleRoom);
        apCalcParams.setAdtype(adtypeValue);
        apCalcParams.setAdcount(adCount);
        apCalcParams.setAntenna24type(apModel);
        apCalcParams.setAntenna24count(apBrand);
        apCalcParams.setAntenna5type(hotelLevel);
        apCalcParams.setAntenna5count(switchModel);
        apCalcParams.setEnvmessage(protocolType);
        apCalcParams.setLocaccuracy(bandwidthUnit);
        apCalcParams.setAptype(aptypeValue);
        apCalcParams.setApcount(apCount);
        apCalcParams.setSwitchtype(switchValue);
        apCalcParams.setSwitchcount(switchCount);
        apCalcParams.setActype(acValue);
        apCalcParams.setAccount(accountCount);
        apCalcParams.setCable(acModel);
        apCalcParams.setLoad(remarkText);
        // Concurrency is always stored as an empty string on this screen.
        apCalcParams.setConcurrency("");
        return apCalcParams;
    }

    /**
     * 敏感结果
     */
    private void startSensitiveResult(int resultId) {
        Intent intent = new Intent(getActivity(), BOQNewResultActivity.class);
        intent.putExtra("id", "" + resultId);
        intent.putExtra("aptype", aptypeValue);
        intent.putExtra("apcount", apCount);
        intent.putExtra("switchtype", switchValue);
        intent.putExtra("switchcount", switchCount);
        intent.putExtra("actype", acValue);
        intent.putExtra("account", accountCount);
        // Unlike the non-sensitive intent, this one carries the AD type and count and omits
        // backup.
        intent.putExtra("adtype", adtypeValue);
        intent.putExtra("adcount", adCount);
        intent.putExtra("tag", "sensitive");
        startActivity(intent);
    }

    /**
     * 构建敏感请求
     */
    private HistoryResult buildSensitiveRequest() {
        // Column by column it matches buildNonSensitiveRequest, with only the statement order
        // differing. In sensitive mode area, room and terminal have just been cleared, so those
        // columns are empty.
        HistoryResult apCalcParams = new HistoryResult();
        apCalcParams.setScene(hotelName);
        apCalcParams.setArea(area);
        apCalcParams.setRoomnumber(room);
        apCalcParams.setOpratetime(time);
        apCalcParams.setBandwidth(bandwidthValue);
        apCalcParams.setTerminalcount(terminal);
        apCalcParams.setProtoltype(protocolValue);
        apCalcParams.setPortaltype(portalValue);
        apCalcParams.setFloornb(floor);
        apCalcParams.setFloorroomnb(singleRoom);
        apCalcParams.setAdcount(adCount);
        apCalcParams.setAdtype(adtypeValue);
        apCalcParams.setAntenna24count(apBrand);
        apCalcParams.setAntenna24type(apModel);
        apCalcParams.setAntenna5count(switchModel);
        apCalcParams.setAntenna5type(hotelLevel);
        apCalcParams.setLocaccuracy(bandwidthUnit);
        apCalcParams.setEnvmessage(protocolType);
        apCalcParams.setApcount(apCount);
        apCalcParams.setAptype(aptypeValue);
        apCalcParams.setSwitchtype(switchValue);
        apCalcParams.setSwitchcount(switchCount);
        apCalcParams.setActype(acValue);
        apCalcParams.setAccount(accountCount);
        apCalcParams.setCable(acModel);
        apCalcParams.setLoad(remarkText);
        apCalcParams.setConcurrency("");
        return apCalcParams;
    }

    /**
     * 敏感计算
     */
    private void calculateSensitive() {
        // Clears the non-sensitive inputs so they are not stored with a sensitive result.
        room = "";
        area = "";
        floor = floorEdit.getText().toString();
        singleRoom = singleRoomEdit.getText().toString();
        terminal = "";
        // Both floor and rooms per floor are required; if either is missing the user is prompted
        // and nothing is calculated or stored.
        if (NetworkStrings.isNullOrEmpty(floor) || NetworkStrings.isNullOrEmpty(singleRoom)) {
            ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.joke_add));
            return;
        }
        // onClick calls this method only in sensitive mode, so the AP-type text always comes from
        // the sensitive map.
        if (sensitiveEnabled) {
            TextView textView = sensitiveTextViews.get(protocolSubIndex);
            aptypeValue = (textView == null) ? "" : textView.getText().toString();
        }
        // The AP, AD, switch and AC counts all come from the same two inputs, floor and rooms per
        // floor, through the sensitive CalMethod calls.
        apCount = "" + calculator.calSensitiveApNb(floor, singleRoom);
        adtypeValue = adtypeText.getText().toString();
        protocolValue = protocolText.getText().toString();
        bandwidthValue = bandwidthText.getText().toString();
        adCount = "" + calculator.calSensitiveAdNb(floor, singleRoom);
        if (switchEnabled) {
            switchValue = switchText.getText().toString();
            switchCount = "" + calculator.calSensitiveSwitchNb(floor, singleRoom);
        } else {
            switchValue = "";
            switchCount = "";
        }
        if (acEnabled) {
            portalValue = portalText.getText().toString();
            portalIndexText = "" + portalSubIndex;
            acValue = acText.getText().toString();
            // An empty string fills the terminal slot because sensitive mode takes no terminal
            // input; the portal index goes as text.
            accountCount = "" + calculator.calSensitiveAcNb(floor, singleRoom, "", portalIndexText, acValue);
        } else {
            portalValue = "";
            acValue = "";
            accountCount = "";
        }
        time = currentTimeString();
        hotelName = context.getResources().getString(R.string.shotel);
        // The history row is built only after every snapshot field above is set, because the
        // builder reads those fields directly.
        HistoryResult params = buildSensitiveRequest();
        DatabaseManager.getInstance(getActivity()).insert(params);
        // The same trim rule as the non-sensitive path applies: deleteOldest runs only when the
        // count is exactly 30.
        if (DatabaseManager.getInstance(getActivity()).count() == 30L) {
            DatabaseManager.getInstance(getActivity()).deleteOldest();
        }
        int resultId = DatabaseManager.getInstance(getActivity()).queryMaxId();
        startSensitiveResult(resultId);
    }

    /**
     * 绑定控件
     */
    private void initViews() {
        // Each lookup must succeed for this layout, because later methods call setVisibility and
        // setText on these fields without null checks.
        adLayout1 = rootView.findViewById(R.id.ht_adlayout1);
        adLayout2 = rootView.findViewById(R.id.ht_adlayout2);
        layout1 = rootView.findViewById(R.id.ht_layout1);
        layout2 = rootView.findViewById(R.id.ht_layout2);
        layoutSixThree = rootView.findViewById(R.id.ht_layout6_3);
        layoutSixFourTwo = rootView.findViewById(R.id.ht_layout6_4_2);
        layoutSixSix = rootView.findViewById(R.id.ht_layout6_6);
        layoutSixSeven = rootView.findViewById(R.id.ht_layout6_7);
        layoutSixEight = rootView.findViewById(R.id.ht_layout6_8);
        layout7 = rootView.findViewById(R.id.ht_layout7);
        layout8 = rootView.findViewById(R.id.ht_layout8);
        layout9 = rootView.findViewById(R.id.ht_layout9);
        layout10 = rootView.findViewById(R.id.ht_layout10);
        layout3 = rootView.findViewById(R.id.ht_layout3);
        areaEdit = rootView.findViewById(R.id.htedit_area);
        roomEdit = rootView.findViewById(R.id.htedit_room);
        terminalEdit = rootView.findViewById(R.id.htedit_terminal);
        floorEdit = rootView.findViewById(R.id.htedit_floor);

        singleRoomEdit = rootView.findViewById(R.id.htedit_singleroom);
        bandwidthText = rootView.findViewById(R.id.ht_boundwith_spinner);
        // Each picker TextView routes its taps to onClick, which opens the dialog for its id.
        bandwidthText.setOnClickListener(this);
        protocolText = rootView.findViewById(R.id.ht_protocoltype1_spinner);
        protocolText.setOnClickListener(this);
        aptype3Text = rootView.findViewById(R.id.ht_aptype3_spinner);
        aptype3Text.setOnClickListener(this);
        aptype5Text = rootView.findViewById(R.id.ht_aptype5_spinner);
        aptype5Text.setOnClickListener(this);
        aptype6Text = rootView.findViewById(R.id.ht_aptype6_spinner);
        aptype6Text.setOnClickListener(this);

        aptype7Text = rootView.findViewById(R.id.ht_aptype7_spinner);
        aptype7Text.setOnClickListener(this);
        httypeText = rootView.findViewById(R.id.ht_httype_spinner);
        httypeText.setOnClickListener(this);
        adtypeText = rootView.findViewById(R.id.ht_adtype_spinner);
        adtypeText.setOnClickListener(this);
        switchText = rootView.findViewById(R.id.ht_switchtype_spinner);
        switchText.setOnClickListener(this);
        portalText = rootView.findViewById(R.id.ht_portaltype_spinner);
        portalText.setOnClickListener(this);
        acText = rootView.findViewById(R.id.ht_actype_spinner);
        acText.setOnClickListener(this);
        // The toggles get their shared listener later, in initListener, after the data exists.
        acToggle = rootView.findViewById(R.id.ht_ifac);
        switchToggle = rootView.findViewById(R.id.ht_ifswitch);
        sensitiveToggle = rootView.findViewById(R.id.ht_ifsensitive);
        calculateButton = rootView.findViewById(R.id.ht_calculate);
        showSensitiveText = rootView.findViewById(R.id.ht_showsensitive);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The three loaders each set up separate lists, but initApData must run before any
        // calculation because it builds the AP-type maps and the calculator.
        initBandwidthData();
        initDeviceData();
        initApData();
    }

    /**
     * 初始化带宽、协议和AP数据
     */
    private void initBandwidthData() {
        bandwidthLabels = Arrays.asList(getResources().getStringArray(R.array.wlan_bandwidth_choose));
        bandwidthValues = Arrays.asList(getResources().getStringArray(R.array.wlan_boundwitch_wifi6_ht40));
        bandwidthIndex = 0;
        // The default bandwidth is entry 2 of the ht40 array, the same state the HT picker
        // produces for its index 1, which is the HT default set in initApData.
        bandwidthSubIndex = 2;
        bandwidthText.setText(bandwidthValues.get(2));
        protocolLabels = Arrays.asList(getResources().getStringArray(R.array.wlan_protocol_choose));
        protocolValues = Arrays.asList(getResources().getStringArray(R.array.wlan_ht_protoltype1));
        protocolIndex = 0;
        // Protocol starts at index 0, which makes refreshVisibility show the index-0 layouts.
        protocolSubIndex = 0;
        protocolText.setText(protocolValues.get(0));
        aptype5Labels = Arrays.asList(getResources().getStringArray(R.array.wlan_left_arr_2));
        String[] aptypeList = getResources().getStringArray(R.array.wlan_ht_aptype42);
        String[] aptypeUcList = getResources().getStringArray(R.array.wlan_ht_aptype42_uc);
        aptype5Values = Arrays.asList(aptypeList);
        aptype5Uc = Arrays.asList(aptypeUcList);
        aptype5Index = 0;
        aptype5SubIndex = 0;
        aptype5Text.setText(aptype5Values.get(0));
    }

    /**
     * 初始化AP、AD、交换机、认证和AC数据
     */
    private void initDeviceData() {
        aptype3Labels = Arrays.asList(getResources().getStringArray(R.array.wlan_left_arr_2));
        String[] aptypeList = getResources().getStringArray(R.array.wlan_ht_aptype3);
        String[] aptypeUcList = getResources().getStringArray(R.array.wlan_ht_aptype3_uc);
        aptype3Values = Arrays.asList(aptypeList);
        aptype3Uc = Arrays.asList(aptypeUcList);
        aptype3Index = 0;
        aptype3SubIndex = 0;
        aptype3Text.setText(aptype3Values.get(0));
        adtypeLabels = Arrays.asList(getResources().getStringArray(R.array.wlan_left_arr_1));
        adtypeValues = Arrays.asList(getResources().getStringArray(R.array.wlan_ht_adtype_wifi6));
        adtypeIndex = 0;
        adtypeSubIndex = 0;
        adtypeText.setText(adtypeValues.get(0));
        switchLabels = Arrays.asList(getResources().getStringArray(R.array.wlan_switch_choose));
        switchValues = Arrays.asList(getResources().getStringArray(R.array.wlan_ht_switchtype));
        switchIndex = 0;
        switchSubIndex = 0;
        switchText.setText(switchValues.get(0));
        portalLabels = Arrays.asList(getResources().getStringArray(R.array.wlan_portal_choose));
        portalValues = Arrays.asList(getResources().getStringArray(R.array.wlan_ht_portal));
        portalIndex = 0;
        // The portal default is index 1, so a first AC estimate uses the 400, 800 and 8000
        // thresholds.
        portalSubIndex = 1;
        portalText.setText(portalValues.get(1));
        acLabels = Arrays.asList(getResources().getStringArray(R.array.wlan_ac_choose));
        acValues = Arrays.asList(getResources().getStringArray(R.array.wlan_ht_actype));
        acIndex = 0;
        // The AC picker starts at position 0; pickAcModel later moves acSubIndex when a portal
        // type is confirmed.
        acSubIndex = 0;
        acText.setText(acValues.get(0));
    }

    /**
     * 初始化AP和HT数据
     */
    private void initApData() {
        aptype6Labels = Arrays.asList(getResources().getStringArray(R.array.wlan_left_arr_2));
        aptype6Values = Arrays.asList(getResources().getStringArray(R.array.wlan_ht_aptype6_c));
        aptype6Index = 0;
        aptype6SubIndex = 0;
        aptype6Text.setText(aptype6Values.get(0));
        aptype7Labels = Arrays.asList(getResources().getStringArray(R.array.wlan_left_arr_2));
        String[] aptypeList = getResources().getStringArray(R.array.wlan_ht_aptype7_c);
        String[] aptypeUcList = getResources().getStringArray(R.array.wlan_ht_aptype7_uc);
        aptype7Values = Arrays.asList(aptypeList);
        aptype7Uc = Arrays.asList(aptypeUcList);
        aptype7Index = 0;
        aptype7SubIndex = 0;
        aptype7Text.setText(aptype7Values.get(0));
        httypeLabels = Arrays.asList(getResources().getStringArray(R.array.wlan_ht_choose));
        httypeValues = Arrays.asList(getResources().getStringArray(R.array.wlan_ht));
        httypeIndex = 0;
        // The HT default is index 1, consistent with the ht40 bandwidth array loaded in
        // initBandwidthData.
        httypeSubIndex = 1;
        httypeText.setText(httypeValues.get(1));
        // In non-sensitive mode protocol 0 reads aptype6Text and protocol 1 reads aptype3Text. In
        // sensitive mode protocol 0 reads aptype7Text and protocol 1 reads aptype5Text.
        nonSensitiveTextViews.put(0, aptype6Text);
        nonSensitiveTextViews.put(1, aptype3Text);
        sensitiveTextViews.put(0, aptype7Text);
        sensitiveTextViews.put(1, aptype5Text);
        calculator = CalMethod.getInstance();
    }

    /**
     * 构建计算参数
     *
     * @param wifiModel 计算类型
     * @return 构建的计算参数对象
     */
    private CalcParams buildCalcParams(String wifiModel) {
        // Copies the current snapshot fields, so callers must set area, room, terminal,
        // bandwidthDisplay, aptypeValue, protocolValue and, on the wifi6 path, httypeValue first.
        // wifiModel is passed through as the product line; both callers pass "double".
        CalcParams calcParams = new CalcParams();
        calcParams.setArea(area);
        calcParams.setRoom(room);
        calcParams.setTerminal(terminal);
        calcParams.setBandwidth(bandwidthDisplay);
        calcParams.setProductLine(wifiModel);
        calcParams.setApType(aptypeValue);
        calcParams.setHtType(httypeValue);
        calcParams.setProtocol(protocolValue);
        return calcParams;
    }

    private void initListener() {
        // All three toggles share one listener, which tells them apart by id.
        acToggle.setOnCheckedChangeListener(listener);
        switchToggle.setOnCheckedChangeListener(listener);
        sensitiveToggle.setOnCheckedChangeListener(listener);
        calculateButton.setOnClickListener(this);
        String content = getResources().getString(R.string.input);
        // Each watcher gets its own EditText, the input hint string and this fragment, so
        // onTextChange can check the field that changed.
        floorEdit.addTextChangedListener(new EditTextWatcher(floorEdit, content, this));
        singleRoomEdit.addTextChangedListener(new EditTextWatcher(singleRoomEdit, content, this));
        areaEdit.addTextChangedListener(new EditTextWatcher(areaEdit, content, this));
        roomEdit.addTextChangedListener(new EditTextWatcher(roomEdit, content, this));
        terminalEdit.addTextChangedListener(new EditTextWatcher(terminalEdit, content, this));
        // Hides the optional layouts first; refreshVisibility then shows the right set for the
        // starting flags, so layout8 ends visible while acEnabled is true and layout9 stays
        // hidden.
        layoutSixThree.setVisibility(View.GONE);
        layoutSixFourTwo.setVisibility(View.GONE);
        layout8.setVisibility(View.GONE);
        layout9.setVisibility(View.GONE);
        layoutSixSix.setVisibility(View.GONE);
        layoutSixSeven.setVisibility(View.GONE);
        refreshVisibility();
    }

    @Override
    public void onTextChange(EditText editText, String content1, String content2) {
        int viewId = editText.getId();
        // Area, room and terminal are cleared with a toast once their trimmed text reaches 8
        // characters. Clearing leaves an empty string, which passes on the next check.
        if (viewId == R.id.htedit_area) {
            if (!isValidInput(areaEdit.getText().toString().trim())) {
                ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.reinput));
                areaEdit.setText("");
            }
        } else if (viewId == R.id.htedit_room) {
            if (!isValidInput(roomEdit.getText().toString().trim())) {
                ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.reinput));
                roomEdit.setText("");
            }
        } else if (viewId == R.id.htedit_terminal) {
            if (!isValidInput(terminalEdit.getText().toString().trim())) {
                ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.reinput));
                terminalEdit.setText("");
            }
        } else if (viewId == R.id.htedit_floor) {
            // Floor and rooms per floor allow at most 4 trimmed characters. For example, "1234"
            // stays, while "12345" is cleared with a toast.
            if (floorEdit.getText().toString().trim().length() >= 5) {
                ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.reinput));
                floorEdit.setText("");
            }
        } else if (viewId == R.id.htedit_singleroom) {
            if (singleRoomEdit.getText().toString().trim().length() >= 5) {
                ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.reinput));
                singleRoomEdit.setText("");
            }
        } else {
            // Any other id shows the reinput toast without clearing anything.
            ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.reinput));
        }
    }

    public Boolean isValidInput(String input) {
        // Only the length is checked: up to 7 characters is valid. For example, "1234567" passes
        // and "12345678" fails.
        if (input.length() >= 8) {
            return false;
        } else {
            return true;
        }
    }
}

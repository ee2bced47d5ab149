/*
 * Collects inputs for a wireless-location network estimate, turns them into AP, switch and AC
 * counts, saves them as a history record and opens a result screen. The fragment inflates its
 * layout in onCreateView, then onActivityCreated binds the views, loads picker data with defaults
 * and installs listeners, in that order, because each step uses what the previous one set. Each
 * picker dialog writes its chosen text into a TextView and stores a group index and an item index
 * in fields, so the next dialog reopens on the same choice. Two toggles decide whether the switch
 * and AC rows are shown and whether calculate fills their results or leaves them empty. On
 * calculate, the current texts and indices are read back, the counts come from the CalMethod
 * singleton, and both the database and the result activity receive the same values.
 */
package com.huawei.acceptance.modulewifitool.module.apcal.fragment;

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
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import unnamed.EditTextWatcher;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.boqcal.calmethod.CalMethod;
import unnamed.ApCalPickerDialog;
import unnamed.PickerCallback;
import com.huawei.boqcal.db.DatabaseManager;
import com.huawei.boqcal.db.HistoryResult;
import com.huawei.acceptance.modulewifitool.module.apcal.activity.BOQNewResultActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for every picker row and the calculate button, and as the
 * text-change listener for the area field; both callbacks dispatch on the view id.
 */
public class WirelessLocationFragment extends Fragment implements View.OnClickListener, TextChangeListener {
    private TextView bandwidthText;

    private TextView acTypeText;

    private TextView portalText;

    private Context activityContext;

    private EditText areaInput;

    private View rootView;

    private LinearLayout apTypeLayout;

    private LinearLayout httpTypeLayout;

    private LinearLayout switchDetailLayout;

    private LinearLayout apType1Layout;

    private LinearLayout apType2Layout;

    private LinearLayout acCountLayout;

    private LinearLayout acDetailLayout;

    private TextView calculateButton;

    private TextView apTypeText;

    private TextView apType1Text;

    private TextView apType2Text;

    private TextView switchTypeText;

    private TextView protocolText;

    private TextView httpTypeText;

    private TextView locationText;

    /**
     * Set by CalMethod.getInstance at the end of loadChoiceData and null before that, so calculate
     * and updateAcTypeByCount rely on onActivityCreated having run.
     */
    private CalMethod apCalculator;

    private String areaText = "";

    /**
     * Current time string from TimeUtils, stored as the record's operate time rather than used as
     * a database key.
     */
    private String taskId = "";

    private String taskName = "";

    private String spareText = ""; // 备用文本

    private String bandwidthName = "";

    private String portalName = "";

    private String protocolName = "";

    private String apTypeName = "";

    private String locationName = "";

    /**
     * AP count string returned by calWirelessApNb; calSwitchNb and calAcNbHasnotTerminal both take
     * it as input, so it must be computed before either.
     */
    private String apCountValue = "";

    private String switchTypeName = "";

    private String switchCountValue = "";

    private String portalSubIndexText = "";

    /**
     * AC count string from the last calculation; it is empty until calculate runs with AC on, and
     * updateAcTypeByCount returns early while it is empty.
     */
    private String accountValue = "";

    private String acTypeName = "";

    /**
     * Maps a protocol item index to the AP type TextView shown for that protocol: 0 to
     * apType2Text, 1 to apTypeText, 2 to apType1Text, matching the rows showProtocolPicker makes
     * visible.
     */
    private Map<Integer, TextView> textViewMap = new HashMap<Integer, TextView>();

    private String extraTextA = "";

    private String extraTextB = "";

    private String extraTextC = "";

    private String extraTextD = "";

    private String extraTextE = "";

    private String extraTextF = "";

    private String extraTextG = "";

    private String extraTextH = "";

    private String extraTextI = "";

    private String extraTextJ = "";

    private String extraTextK = "";

    private String extraTextL = "";

    /**
     * Every picker uses the same shape: a list of group labels, a list of items, a group index and
     * an item index; the indices are what the dialog preselects and what onConfirm overwrites.
     */
    private List<String> bandwidthChoice = new ArrayList<>(16);

    private List<String> bandwidthList = new ArrayList<>(16);

    private int bandwidthChoiceIndex;

    private int bandwidthChoiceSubIndex;

    private List<String> locateList = new ArrayList<>(16);

    private List<String> locateChoiceList = new ArrayList<>(16);

    private int locateChoiceIndex;

    private int locateChoiceSubIndex;

    private List<String> apType1List = new ArrayList<>(16);

    private List<String> apType1ChoiceList = new ArrayList<>(16);

    /**
     * Passed to the dialog as its third list, next to the default items; pickers without such a
     * list pass null.
     */
    private List<String> apType1CustomChoiseList = new ArrayList<>(16);

    private int apType1ChoiseIndex;

    private int apType1ChoiseSubIndex;

    private List<String> wave2List = new ArrayList<>(16);

    private List<String> apTypeChoiceList = new ArrayList<>(16);

    private List<String> wave2CustomChoiseList = new ArrayList<>(16);

    private int wave2ChoiseIndex;

    private int wave2ChoiseSubIndex;

    /**
     * Items for the first 802.11ax group; the matching custom list and group labels are replaced
     * on every onResume from SingleApplication.
     */
    private List<String> ap80211AXList = new ArrayList<>(16);

    private List<String> ap80211AXChoiceList = new ArrayList<>(16);

    private List<String> ap80211AXCustomChoiceList = new ArrayList<>(16);

    private int ap80211AXChoiceIndex;

    private int ap80211AXChoiceSubIndex;

    private List<String> httpTypeChoice = new ArrayList<>(16);

    private List<String> httpTypeList = new ArrayList<>(16);

    private int httpTypeChoiceIndex;

    private int httpTypeChoiceSubIndex;

    private List<String> protocolList = new ArrayList<>(16);

    private List<String> protocolChoiceList = new ArrayList<>(16);

    private int protocolChoiceIndex;

    private int protocolChoiceSubIndex;

    private List<String> switchTypeList = new ArrayList<>(16);

    private List<String> switchTypeChoiceList = new ArrayList<>(16);

    private int switchTypeChoiceIndex;

    private int switchTypeChoiceSubIndex;

    private List<String> portalList = new ArrayList<>(16);

    private List<String> portalChoiceList = new ArrayList<>(16);

    private int portalChoiceIndex;

    private int portalChoiceSubIndex;

    private List<String> acTypeList = new ArrayList<>(16);

    private List<String> acTypeChoiceList = new ArrayList<>(16);

    private int acTypeChoiceIndex;

    private int acTypeChoiceSubIndex;

    /**
     * These flags mirror the two toggles and both start true; the listener flips them instead of
     * reading the new state, so they stay in step only while they start equal to the buttons.
     */
    private boolean acIsChecked = true;

    private boolean switchIsChecked = true;

    private ToggleButton acToggleButton;

    private ToggleButton switchToggleButton;

    /**
     * The checked value passed in is ignored and the matching flag is flipped;
     * updateLayoutVisibility then pushes the flag back into the button, and setChecked with the
     * state a button already has does not fire this listener again, so no loop occurs.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            int id = compoundButton.getId();
            if (id == R.id.wlct_ifswitch) {
                switchIsChecked = !switchIsChecked;
            } else if (id == R.id.wlct_ifac) {
                acIsChecked = !acIsChecked;
            } else {
                return;
            }
            // Reached for either toggle; any other id returns before the layout is touched.
            updateLayoutVisibility();
        }
    };

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped so a picker dialog or a calculation is not started
        // twice.
        if (ClickGuard.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.wlct_calculate) {
            calculate();
        }

        // 带宽需求
        else if (id == R.id.wlct_boundwitch_spinner) {
            showBandwidthPicker();
        }

        // 定位精度
        else if (id == R.id.wlct_location_spinner) {
            showLocationPicker();
        }

        // ap类型
        else if (id == R.id.wlct_aptype_spinner) {
            showApTypePicker();
        }

        // ap类型
        else if (id == R.id.wlct_aptype1_spinner) {
            showApType1Picker();
        }

        // ap类型
        else if (id == R.id.wlct_aptype2_spinner) {
            showApType2Picker();
        }

        // 交换机类型
        else if (id == R.id.wlct_switchtype_spinner) {
            showSwitchTypePicker();
        }

        // portal/http协议
        else if (id == R.id.wlct_httype_spinner) {
            showHttpTypePicker();
        }

        // portal服务器
        else if (id == R.id.wlct_portaltype_spinner) {
            showPortalPicker();
        }

        // AC类型及型号
        else if (id == R.id.wlct_actype_spinner) {
            showAcTypePicker();
        }

        // 协议类型
        else if (id == R.id.wlct_pro_spinner) {
            showProtocolPicker();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindViews must come first because loadChoiceData sets texts on the bound views and
        // initListeners attaches listeners to them and changes their visibility.
        bindViews();
        loadChoiceData();
        initListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is kept for the toasts and resource lookups made later from click handlers.
        activityContext = getActivity();
        rootView = inflater.inflate(R.layout.boqwirelesslocation, container, false);
        return rootView;
    }

    private void bindViews() {
        switchDetailLayout = (LinearLayout) rootView.findViewById(R.id.wlct_layout5);
        acCountLayout = (LinearLayout) rootView.findViewById(R.id.wlct_layout6);
        acDetailLayout = (LinearLayout) rootView.findViewById(R.id.wlct_layout7);
        apTypeLayout = (LinearLayout) rootView.findViewById(R.id.wlct_layout4);
        apType1Layout = (LinearLayout) rootView.findViewById(R.id.wlct_aptype1_layout4);
        apType2Layout = (LinearLayout) rootView.findViewById(R.id.wlct_aptype2_layout4);
        httpTypeLayout = (LinearLayout) rootView.findViewById(R.id.wlct_httype_layout);
        areaInput = (EditText) rootView.findViewById(R.id.wlctedit_area);
        areaInput.setFocusable(true);
        acToggleButton = (ToggleButton) rootView.findViewById(R.id.wlct_ifac);
        switchToggleButton = (ToggleButton) rootView.findViewById(R.id.wlct_ifswitch);
        protocolText = (TextView) rootView.findViewById(R.id.wlct_pro_spinner);
        protocolText.setOnClickListener(this);
        bandwidthText = (TextView) rootView.findViewById(R.id.wlct_boundwitch_spinner);
        bandwidthText.setOnClickListener(this);
        locationText = (TextView) rootView.findViewById(R.id.wlct_location_spinner);
        locationText.setOnClickListener(this);
        apTypeText = (TextView) rootView.findViewById(R.id.wlct_aptype_spinner);
        apTypeText.setOnClickListener(this);
        apType1Text = (TextView) rootView.findViewById(R.id.wlct_aptype1_spinner);
        apType1Text.setOnClickListener(this);
        switchTypeText = (TextView) rootView.findViewById(R.id.wlct_switchtype_spinner);
        switchTypeText.setOnClickListener(this);
        portalText = (TextView) rootView.findViewById(R.id.wlct_portaltype_spinner);
        portalText.setOnClickListener(this);
        acTypeText = (TextView) rootView.findViewById(R.id.wlct_actype_spinner);
        acTypeText.setOnClickListener(this);
        apType2Text = (TextView) rootView.findViewById(R.id.wlct_aptype2_spinner);
        apType2Text.setOnClickListener(this);
        httpTypeText = (TextView) rootView.findViewById(R.id.wlct_httype_spinner);
        httpTypeText.setOnClickListener(this);
        // Unlike the picker rows wired here, calculateButton gets its click listener in
        // initListeners.
        calculateButton = (TextView) rootView.findViewById(R.id.wlct_calculate);
    }

    private void initListeners() {
        acToggleButton.setOnCheckedChangeListener(onCheckedChangeListener);
        switchToggleButton.setOnCheckedChangeListener(onCheckedChangeListener);
        calculateButton.setOnClickListener(this);
        String text = getResources().getString(R.string.input);
        // EditTextWatcher reports back through onTextChange, where the area length is checked.
        areaInput.addTextChangedListener(new EditTextWatcher(areaInput, text, this));
        // The switch, AC and two AP rows start hidden; apType2Layout, the row for protocol item 0
        // chosen by default, is not hidden here, and updateLayoutVisibility below reshows the
        // switch and AC detail rows according to the flags.
        switchDetailLayout.setVisibility(View.GONE);
        acCountLayout.setVisibility(View.GONE);
        acDetailLayout.setVisibility(View.GONE);
        apType1Layout.setVisibility(View.GONE);
        apTypeLayout.setVisibility(View.GONE);
        updateLayoutVisibility();
    }

    public void updateLayoutVisibility() {
        // Writing the flags into the buttons keeps them in agreement after a toggle; the HTTP type
        // row is hidden every time this runs.
        switchToggleButton.setChecked(switchIsChecked);
        acToggleButton.setChecked(acIsChecked);
        httpTypeLayout.setVisibility(View.GONE);
        if (switchIsChecked) {
            switchDetailLayout.setVisibility(View.VISIBLE);
        } else {
            switchDetailLayout.setVisibility(View.GONE);
        }
        if (acIsChecked) {
            acDetailLayout.setVisibility(View.VISIBLE);
        } else {
            // Turning AC off hides both AC rows, but turning it on shows only the detail row; the
            // count row is never made visible here.
            acCountLayout.setVisibility(View.GONE);
            acDetailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Area strings of eight or more characters are rejected, e.g. "1234567" (7 characters) passes
     * and "12345678" (8) fails; the argument must be non-null.
     */
    public Boolean isLengthValid(String string) {
        if (string.length() >= 8) {
            return false;
        }
        return true;
    }

    private void calculate() {
        // The area is read fresh from the field; an empty value shows a toast and stops before any
        // calculation or database write.
        areaText = areaInput.getText().toString();
        if (NetworkStrings.isNullOrEmpty(areaText)) {
            ToastUtil2.getInstance().showToast(activityContext, getResources().getString(R.string.joke_add));
            return;
        }

        locationName = locationText.getText().toString();

        // The location item index 0, 1 or 2 is passed as text and mapped to a radius in
        // computeApCount, which must run first because the switch and AC counts below are derived
        // from apCountValue.
        computeApCount("" + locateChoiceSubIndex);

        if (switchIsChecked) {
            switchTypeName = switchTypeText.getText().toString();
            switchCountValue = apCalculator.calSwitchNb(apCountValue);
        } else {
            // With the switch off, both fields are cleared so neither the stored record nor the
            // result screen carries a value left from an earlier calculation.
            switchTypeName = "";
            switchCountValue = "";
        }

        if (acIsChecked) {
            portalName = portalText.getText().toString();
            portalSubIndexText = "" + portalChoiceSubIndex;
            acTypeName = acTypeText.getText().toString();
            // The portal item index is passed as a string, e.g. the default item 1 becomes "1",
            // together with the AC type text and the fixed value 50.
            accountValue = apCalculator.calAcNbHasnotTerminal(apCountValue, portalSubIndexText, acTypeName, 50);
        } else {
            portalName = "";
            portalSubIndexText = "";
            acTypeName = "";
            accountValue = "";
        }

        taskId = TimeUtils.getCurrentTime();
        taskName = activityContext.getResources().getString(R.string.swlct);
        HistoryResult newCalCondition = createCalcParams();
        DatabaseManager.getInstance(getActivity()).insert(newCalCondition);
        // The count is read after the insert and only an exact count of 30 removes one oldest row,
        // so e.g. the 30th save leaves 29 rows.
        long longValue = DatabaseManager.getInstance(getActivity()).count();
        // 记录数达到30条时清理
        if (longValue == 30) {
            DatabaseManager.getInstance(getActivity()).deleteOldest();
        }
        // The highest id is read after the insert and cleanup and is used as the new record's id
        // for the result activity.
        int id = DatabaseManager.getInstance(getActivity()).queryMaxId();
        startResultActivity(id);
    }

    // 根据定位精度计算AP数量，并记录带宽、协议和AP类型
    private void computeApCount(String locate) {
        // Location item 1 gives a radius of 15, item 2 gives 20, and any other index, including
        // the default 0, gives 10.
        String temp;
        if (NetworkStrings.equalsOrBothEmpty(locate, "1")) {
            temp = "15";
        } else if (NetworkStrings.equalsOrBothEmpty(locate, "2")) {
            temp = "20";
        } else {
            temp = "10";
        }
        bandwidthName = bandwidthText.getText().toString();
        protocolName = protocolText.getText().toString();
        // Picks the AP type TextView for the current protocol item; an index with no map entry
        // yields an empty AP type name.
        TextView view = textViewMap.get(protocolChoiceSubIndex);
        apTypeName = view == null ? "" : view.getText().toString();
        // Wi-Fi 6 协议下半径乘以sqrt(1.2)
        if (protocolName.equals(getResources().getString(R.string.wifi6))) {
            // The protocol is matched by its displayed string, not by index; e.g. item 1 with
            // Wi-Fi 6 passes about 16.43 (15 × 1.095) as text instead of "15".
            apCountValue = apCalculator.calWirelessApNb("" + Double.parseDouble(temp) * Math.sqrt(1.2), areaText);
        } else {
            apCountValue = apCalculator.calWirelessApNb(temp, areaText);
        }
    }

    /*
     * 根据portal服务器选项和数量推荐AC类型
     */
    private void updateAcTypeByCount(int protocolChoiceSubIndex) {
        // Called from the portal picker with the portal item index; as side effects it refreshes
        // areaText, locationName, bandwidthName and apCountValue, and it stops early when the area
        // field is empty.
        areaText = areaInput.getText().toString();
        if (NetworkStrings.isNullOrEmpty(areaText)) {
            return;
        }
        locationName = locationText.getText().toString();
        String temp;
        String locate = "" + locateChoiceSubIndex;
        if (NetworkStrings.equalsOrBothEmpty(locate, "1")) {
            temp = "15";
        } else if (NetworkStrings.equalsOrBothEmpty(locate, "2")) {
            temp = "20";
        } else {
            temp = "10";
        }

        bandwidthName = bandwidthText.getText().toString();
        // The base radius is used here without the Wi-Fi 6 factor that computeApCount applies.
        apCountValue = apCalculator.calWirelessApNb(temp, areaText);
        // accountValue is filled only by calculate, so no AC type is suggested before the first
        // calculation with AC on.
        if (TextUtils.isEmpty(accountValue)) {
            return;
        }
        // The AC count is turned back into APs at 50 each, e.g. "10" gives 500; Integer.parseInt
        // throws NumberFormatException if accountValue is not an integer string.
        int apCount = Integer.parseInt(accountValue) * 50;

        // Each array holds one upper bound per portal item index 0, 1 and 2, so the index picks a
        // column, e.g. index 1 uses the bounds 400, 800 and 8000.
        int[] acApCountCounts1 = new int[] {500, 400, 200};
        int[] acApCountCounts2 = new int[] {1000, 800, 400};
        int[] acApCountCounts3 = new int[] {10000, 8000, 4000};

        // Indexes other than 0 to 2 leave the AC type text and index untouched.
        if (protocolChoiceSubIndex == 0 || protocolChoiceSubIndex == 1 || protocolChoiceSubIndex == 2) {
            // E.g. index 1 with 500 APs: 500 is above 400 and at most 800, so AC6005 with AC item
            // index 2 is chosen; these item indexes are what showAcTypePicker will preselect.
            if (apCount > 0 && apCount <= acApCountCounts1[protocolChoiceSubIndex]) {
                acTypeText.setText("AC6003");
                acTypeChoiceSubIndex = 3;
            } else if (acApCountCounts1[protocolChoiceSubIndex] < apCount
                && apCount <= acApCountCounts2[protocolChoiceSubIndex]) {
                acTypeText.setText("AC6005");
                acTypeChoiceSubIndex = 2;
            } else if (acApCountCounts2[protocolChoiceSubIndex] < apCount
                && apCount < acApCountCounts3[protocolChoiceSubIndex]) {
                acTypeText.setText("AC6605");
                acTypeChoiceSubIndex = 1;
            } else {
                // Reached for counts at or above the third bound, e.g. exactly 10000 at index 0,
                // because that band's upper check is strict, and also for zero or negative counts,
                // since the first band needs apCount > 0.
                acTypeText.setText("ACU2");
                acTypeChoiceSubIndex = 0;
            }

        }
    }

    private void startResultActivity(int taskId) {
        // The parameter is the database id and shadows the taskId field; every value is sent as a
        // string, with the fixed tag "wlct".
        Intent intent = new Intent(getActivity(), BOQNewResultActivity.class);
        intent.putExtra("id", taskId + "");
        intent.putExtra("apcount", apCountValue);
        intent.putExtra("aptype", apTypeName);
        intent.putExtra("switchcount", switchCountValue);
        intent.putExtra("switchtype", switchTypeName);
        intent.putExtra("account", accountValue);
        intent.putExtra("actype", acTypeName);
        intent.putExtra("tag", "wlct");
        startActivity(intent);
    }

    private void loadChoiceData() {
        // Arrays.asList returns fixed-size lists backed by the resource arrays, replacing the
        // empty ArrayLists from the field initializers.
        bandwidthChoice = Arrays.asList(getResources().getStringArray(R.array.wlan_bandwidth_choose));
        bandwidthList = Arrays.asList(getResources().getStringArray(R.array.wlan_wlct_boundwitch));
        bandwidthChoiceIndex = 0;
        bandwidthChoiceSubIndex = 1;
        // Each default text set here must match its preset item index, e.g. bandwidth item 1 and
        // bandwidthList.get(1); an array shorter than that index makes get throw
        // IndexOutOfBoundsException.
        bandwidthText.setText(bandwidthList.get(1));
        protocolChoiceList = Arrays.asList(getResources().getStringArray(R.array.wlan_protocol_choose));
        protocolList = Arrays.asList(getResources().getStringArray(R.array.wlan_wlct_protoltype));
        protocolChoiceIndex = 0;
        protocolChoiceSubIndex = 0;
        protocolText.setText(protocolList.get(0));

        locateChoiceList = Arrays.asList(getResources().getStringArray(R.array.wlan_locate_choose));
        locateList = Arrays.asList(getResources().getStringArray(R.array.wlan_wlct_location));
        locateChoiceIndex = 0;
        locateChoiceSubIndex = 0;
        locationText.setText(locateList.get(0));

        apTypeChoiceList = Arrays.asList(getResources().getStringArray(R.array.wlan_left_arr_2));
        wave2List = Arrays.asList(getResources().getStringArray(R.array.wlan_wlct_ap_wave2_c));
        wave2CustomChoiseList = Arrays.asList(getResources().getStringArray(R.array.wlan_wlct_ap_wave2_uc));
        wave2ChoiseIndex = 0;
        wave2ChoiseSubIndex = 1;
        apTypeText.setText(wave2List.get(1));

        apType1ChoiceList = Arrays.asList(getResources().getStringArray(R.array.wlan_left_arr_2));
        apType1List = Arrays.asList(getResources().getStringArray(R.array.wlan_wlct_ap_wave1_c));
        apType1CustomChoiseList = Arrays.asList(getResources().getStringArray(R.array.wlan_wlct_ap_wave1_uc));
        apType1ChoiseIndex = 0;
        apType1ChoiseSubIndex = 0;
        apType1Text.setText(apType1List.get(0));

        ap80211AXChoiceList = Arrays.asList(getResources().getStringArray(R.array.wlan_left_arr_2));
        // No custom 802.11ax list is loaded here; onResume supplies it along with the group
        // labels.
        ap80211AXList = Arrays.asList(getResources().getStringArray(R.array.wlan_wlct_ap_ax_c));
        ap80211AXChoiceIndex = 0;
        ap80211AXChoiceSubIndex = 0;
        apType2Text.setText(ap80211AXList.get(0));

        httpTypeChoice = Arrays.asList(getResources().getStringArray(R.array.wlan_ht_choose));
        httpTypeList = Arrays.asList(getResources().getStringArray(R.array.wlan_ht));
        httpTypeChoiceIndex = 0;
        httpTypeChoiceSubIndex = 1;
        httpTypeText.setText(httpTypeList.get(1));

        // 交换机类型
        switchTypeChoiceList = Arrays.asList(getResources().getStringArray(R.array.wlan_switch_choose));
        switchTypeList = Arrays.asList(getResources().getStringArray(R.array.wlan_wlct_switchtype));
        switchTypeChoiceIndex = 0;
        switchTypeChoiceSubIndex = 0;
        switchTypeText.setText(switchTypeList.get(0));

        // AC类型
        acTypeChoiceList = Arrays.asList(getResources().getStringArray(R.array.wlan_ac_choose));
        acTypeList = Arrays.asList(getResources().getStringArray(R.array.wlan_wlct_actype));
        acTypeChoiceIndex = 0;
        acTypeChoiceSubIndex = 0;
        acTypeText.setText(acTypeList.get(0));

        portalChoiceList = Arrays.asList(getResources().getStringArray(R.array.wlan_portal_choose));
        portalList = Arrays.asList(getResources().getStringArray(R.array.wlan_wlct_portal));
        portalChoiceIndex = 0;
        portalChoiceSubIndex = 1;
        // The portal defaults to item 1, which calculate passes to the AC count as "1".
        portalText.setText(portalList.get(1));

        // The keys follow protocol item indexes, so computeApCount reads the AP type from the row
        // that showProtocolPicker shows.
        textViewMap.put(0, apType2Text);
        textViewMap.put(1, apTypeText);
        textViewMap.put(2, apType1Text);
        // The calculator is set last, and calculate depends on it.
        apCalculator = CalMethod.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onActivityCreated and on every return to the fragment, so a changed AP type
        // list is picked up; with an empty list the picker offers only the recommended group,
        // otherwise a second group for the custom list.
        ap80211AXCustomChoiceList = SingleApplication.getInstance().getApTypeList();
        ap80211AXChoiceList = SingleApplication.getInstance().getApTypeList().isEmpty() ? Arrays
            .asList(getString(R.string.recommend)) : Arrays.asList(getString(R.string.recommend),
            getString(R.string.campus_used));
        // A type chosen elsewhere is shown once and then cleared, so later resumes do not apply it
        // again.
        String choiseText = SingleApplication.getInstance().getUseOtherType();
        if (!TextUtils.isEmpty(choiseText)) {
            apType2Text.setText(choiseText);
            SingleApplication.getInstance().setUseOtherType("");
        }
    }

    @Override
    public void onTextChange(EditText editText, String text, String type) {
        // Only the area field is checked; trimmed text of eight or more characters shows a toast
        // and empties the field, and the empty text that this fires back into the watcher passes
        // the length check, so it does not repeat.
        int id = editText.getId();
        if (id == R.id.wlctedit_area) {
            if (!isLengthValid(areaInput.getText().toString().trim())) {
                ToastUtil2.getInstance().showToast(activityContext, getResources().getString(R.string.reinput));
                areaInput.setText("");
            }
        }
    }

    /**
     * 选择定位精度
     */
    private void showLocationPicker() {
        // Every picker follows this pattern: the dialog opens on the stored group and item
        // indexes, confirm stores the chosen text and both indexes, and cancel changes nothing.
        String temp1 = getString(R.string.locaccuracy);
        ApCalPickerDialog dialog =
            new ApCalPickerDialog(getActivity(), temp1, locateChoiceList, locateList, null);
        dialog.showWithSelection(locateChoiceIndex, locateChoiceSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {

            @Override
            public void onConfirm(String selText, int selIndex, int subSelIndex) {
                // The item index stored here is what calculate maps to a radius of 10, 15 or 20.
                locationText.setText(selText);
                locateChoiceIndex = selIndex;
                locateChoiceSubIndex = subSelIndex;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // 选择portal服务器
    private void showPortalPicker() {
        String temp1 = getString(R.string.verify);
        ApCalPickerDialog dialog =
            new ApCalPickerDialog(getActivity(), temp1, portalChoiceList, portalList, null);
        dialog.showWithSelection(portalChoiceIndex, portalChoiceSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String selText, int selIndex, int subSelIndex) {
                portalText.setText(selText);
                portalChoiceIndex = selIndex;
                portalChoiceSubIndex = subSelIndex;
                // A new portal choice immediately suggests an AC type again from the last AC
                // count.
                updateAcTypeByCount(subSelIndex);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // 选择AC类型
    private void showAcTypePicker() {
        String temp1 = getString(R.string.actype);
        ApCalPickerDialog dialog =
            new ApCalPickerDialog(getActivity(), temp1, acTypeChoiceList, acTypeList, null);
        dialog.showWithSelection(acTypeChoiceIndex, acTypeChoiceSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String selText, int selIndex, int subSelIndex) {
                acTypeText.setText(selText);
                acTypeChoiceIndex = selIndex;
                // A manual choice here is overwritten the next time the portal picker suggests a
                // type.
                acTypeChoiceSubIndex = subSelIndex;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // 选择AP类型
    private void showApType1Picker() {
        // The default list and the custom list are offered as separate groups of the same dialog.
        String temp1 = getString(R.string.aptype);
        ApCalPickerDialog dialog =
            new ApCalPickerDialog(getActivity(), temp1, apType1ChoiceList, apType1List,
                apType1CustomChoiseList);
        dialog.showWithSelection(apType1ChoiseIndex, apType1ChoiseSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String selText, int selIndex, int subSelIndex) {
                apType1Text.setText(selText);
                apType1ChoiseIndex = selIndex;
                apType1ChoiseSubIndex = subSelIndex;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // 选择AP类型
    private void showApType2Picker() {
        String temp1 = getString(R.string.aptype);
        ApCalPickerDialog dialog =
            new ApCalPickerDialog(getActivity(), temp1, ap80211AXChoiceList, ap80211AXList,
                ap80211AXCustomChoiceList);
        // The group chosen last time picks which list sizes the preselection: group 0 uses
        // ap80211AXList, any other group the custom list.
        List<String> apArray = ap80211AXCustomChoiceList;
        if(ap80211AXChoiceIndex == 0){
            apArray = ap80211AXList;
        }
        // The preselected item is the middle of that list, e.g. 7 entries give index 3, and the
        // group is reset to 0, so the dialog always opens on the first group whatever was chosen
        // before.
        ap80211AXChoiceSubIndex  = apArray.size() / 2 ;
        ap80211AXChoiceIndex = 0;
        dialog.showWithSelection(0, ap80211AXChoiceSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String selText, int selIndex, int subSelIndex) {
                apType2Text.setText(selText);
                ap80211AXChoiceIndex = selIndex;
                ap80211AXChoiceSubIndex = subSelIndex;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // 选择AP类型
    private void showApTypePicker() {
        String temp1 = getString(R.string.aptype);
        ApCalPickerDialog dialog =
            new ApCalPickerDialog(getActivity(), temp1, apTypeChoiceList, wave2List, wave2CustomChoiseList);
        dialog.showWithSelection(wave2ChoiseIndex, wave2ChoiseSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String selText, int selIndex, int subSelIndex) {
                apTypeText.setText(selText);
                wave2ChoiseIndex = selIndex;
                wave2ChoiseSubIndex = subSelIndex;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // 选择带宽需求
    private void showBandwidthPicker() {
        String temp1 = getString(R.string.bandwidth);
        ApCalPickerDialog dialog =
            new ApCalPickerDialog(getActivity(), temp1, bandwidthChoice, bandwidthList, null);
        dialog.showWithSelection(bandwidthChoiceIndex, bandwidthChoiceSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String selText, int selIndex, int subSelIndex) {
                bandwidthText.setText(selText);
                bandwidthChoiceIndex = selIndex;
                bandwidthChoiceSubIndex = subSelIndex;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // 选择http协议或者portal
    private void showHttpTypePicker() {
        String temp1 = getString(R.string.httype_choose);

        ApCalPickerDialog dialog =
            new ApCalPickerDialog(getActivity(), temp1, httpTypeChoice, httpTypeList, null);
        dialog.showWithSelection(httpTypeChoiceIndex, httpTypeChoiceSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {

            @Override
            public void onConfirm(String selText, int selIndex, int subSelIndex) {
                httpTypeText.setText(selText);
                httpTypeChoiceIndex = selIndex;
                httpTypeChoiceSubIndex = subSelIndex;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // 选择switchtype，交换机类型
    private void showSwitchTypePicker() {
        // switchTypeText is read by calculate only while the switch toggle is on.
        String temp1 = getString(R.string.switchtype);

        ApCalPickerDialog dialog =
            new ApCalPickerDialog(getActivity(), temp1, switchTypeChoiceList, switchTypeList, null);
        dialog.showWithSelection(switchTypeChoiceIndex, switchTypeChoiceSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {

            @Override
            public void onConfirm(String selText, int selIndex, int subSelIndex) {
                switchTypeText.setText(selText);
                switchTypeChoiceIndex = selIndex;
                switchTypeChoiceSubIndex = subSelIndex;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // 选择协议类型
    private void showProtocolPicker() {
        String temp1 = getString(R.string.protocoltype);
        ApCalPickerDialog dialog =
            new ApCalPickerDialog(getActivity(), temp1, protocolChoiceList, protocolList, null);
        dialog.showWithSelection(protocolChoiceIndex, protocolChoiceSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onConfirm(String selText, int selIndex, int subSelIndex) {
                protocolText.setText(selText);
                protocolChoiceIndex = selIndex;
                protocolChoiceSubIndex = subSelIndex;
                // Exactly one AP type row is shown per protocol item, matching textViewMap: 0
                // shows the 802.11ax row, 1 shows apTypeLayout, and any other index shows
                // apType1Layout, while the HTTP type row stays hidden.
                if (subSelIndex == 0) {
                    apType2Layout.setVisibility(View.VISIBLE);
                    apTypeLayout.setVisibility(View.GONE);
                    apType1Layout.setVisibility(View.GONE);
                    httpTypeLayout.setVisibility(View.GONE);
                } else if (1 == subSelIndex) {
                    apType2Layout.setVisibility(View.GONE);
                    apTypeLayout.setVisibility(View.VISIBLE);
                    apType1Layout.setVisibility(View.GONE);
                    httpTypeLayout.setVisibility(View.GONE);
                } else {
                    apType2Layout.setVisibility(View.GONE);
                    apTypeLayout.setVisibility(View.GONE);
                    apType1Layout.setVisibility(View.VISIBLE);
                    httpTypeLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private HistoryResult createCalcParams() {
        // Builds the record from fields set by calculate and computeApCount, so it must run after
        // them; the load column is always written as an empty string.
        HistoryResult newCalCondition = new HistoryResult();

        newCalCondition.setScene(taskName);
        newCalCondition.setOpratetime(taskId);
        newCalCondition.setArea(areaText);
        newCalCondition.setBandwidth(bandwidthName);
        newCalCondition.setRoomnumber(spareText);

        newCalCondition.setTerminalcount(extraTextA);
        newCalCondition.setProtoltype(protocolName);
        newCalCondition.setPortaltype(portalName);

        newCalCondition.setConcurrency(extraTextB);
        newCalCondition.setFloornb(extraTextE);
        newCalCondition.setFloorroomnb(extraTextC);

        newCalCondition.setAdtype(extraTextD);
        newCalCondition.setAdcount(extraTextF);
        newCalCondition.setAntenna24type(extraTextI);
        newCalCondition.setAntenna24count(extraTextH);
        newCalCondition.setAntenna5type(extraTextG);

        newCalCondition.setAptype(apTypeName);
        newCalCondition.setLocaccuracy(locationName);
        newCalCondition.setApcount(apCountValue);

        newCalCondition.setSwitchcount(switchCountValue);
        newCalCondition.setAntenna5count(extraTextJ);
        newCalCondition.setSwitchtype(switchTypeName);

        newCalCondition.setAccount(accountValue);
        newCalCondition.setEnvmessage(extraTextL);
        newCalCondition.setActype(acTypeName);

        newCalCondition.setCable(extraTextK);
        newCalCondition.setLoad("");

        return newCalCondition;
    }
}

/*
 * Builds an Android screen that estimates the equipment needed for high-density Wi-Fi coverage
 * from a terminal count, a concurrency percentage and several picker choices, then saves the
 * estimate and opens a result screen. Each picker row is a TextView that opens an
 * ApCalPickerDialog; confirming a choice writes the text into the row, keeps its Index/SubIndex,
 * and may re-layout the dependent rows. The environment and protocol choices together decide which
 * one of eight AP-model rows is shown and which antenna rows and labels appear. calculate() reads
 * the visible rows and the two number fields and asks CalMethod for the AP count. It derives
 * antenna, cable, switch and AC figures from the chosen model and environment, stores them in a
 * HistoryResult row, and passes them to BOQNewResultActivity.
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
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import unnamed.EditTextWatcher;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.boqcal.calmethod.CalMethod;
import com.huawei.boqcal.db.DatabaseManager;
import com.huawei.boqcal.db.HistoryResult;
import unnamed.ApCalPickerDialog;
import unnamed.PickerCallback;
import com.huawei.acceptance.modulewifitool.module.apcal.activity.BOQNewResultActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shares mutable state between the picker callbacks and calculate(): the SubIndex fields of the
 * environment and protocol pickers steer both the layout and the formulas, and the String fields
 * hold the last computed results until they are saved and sent on. The views are looked up in
 * bindViews() and must exist before any picker or calculation runs.
 */
public class HDCoverageFragment extends Fragment implements View.OnClickListener, TextChangeListener {
    /**
     * The eight aptypeNLayout rows hold the AP-model pickers; at most one of them is visible at a
     * time after an environment or protocol change, chosen by the env/protocol pair.
     */
    private LinearLayout aptype2Layout;
    private LinearLayout aptype3Layout;
    private LinearLayout aptype4Layout;
    private LinearLayout aptype5Layout;
    private LinearLayout aptype6Layout;
    private LinearLayout aptype7Layout;
    private LinearLayout aptype8Layout;
    private LinearLayout aptype9Layout;
    /**
     * antennaLayout shows the 2.4 GHz (or combined) antenna type and antennaExtraLayout the 5 GHz
     * one; updateAntennaRows() decides which of them are visible for the chosen AP model.
     */
    private LinearLayout antennaLayout;
    private LinearLayout antennaExtraLayout;
    private LinearLayout switchDetailLayout;
    private LinearLayout portalDetailLayout;
    private LinearLayout acDetailLayout;
    /**
     * Always hidden by refreshSwitchVisibility() and hideAllRows(), even though the HT picker
     * inside it is still bound and defaulted.
     */
    private LinearLayout htLayout;

    private EditText terminalEdit;
    private EditText concurrentEdit;
    /**
     * Holds the antenna type label set by updateAntennaRows(); calculate() copies its text into
     * antenna24Type1 as the value that is saved.
     */
    private TextView antenna24TypeView;
    private TextView antenna5TypeView;
    private TextView antenna24TextView;
    private TextView calculateButton;
    private ToggleButton acToggle;
    private ToggleButton switchToggle;
    private View rootView;
    /**
     * Taken from getActivity() in onCreateView(), so it is only set once the view has been
     * created; toasts and string lookups in calculate() use it.
     */
    private Context context;
    /**
     * Singleton calculator obtained in bindViews(); it computes the AP count and the AC count from
     * string arguments.
     */
    private CalMethod apCalculator;

    private TextView bandwidthSpinner;
    private TextView envSpinner;
    private TextView aptype2Spinner;
    private TextView aptype3Spinner;
    private TextView aptype4Spinner;
    private TextView aptype5Spinner;
    private TextView aptype6Spinner;
    private TextView aptype7Spinner;
    private TextView aptype8Spinner;
    private TextView aptype9Spinner;
    private TextView httypeSpinner;
    private TextView protocolSpinner;
    private TextView switchSpinner;
    private TextView portalTypeSpinner;
    private TextView acTypeSpinner;

    /**
     * Each Index/SubIndex pair is the position returned by ApCalPickerDialog. It is handed back
     * to the dialog so it reopens where it was left.
     */
    private int bandwidthIndex;
    private int bandwidthSubIndex;
    private int envIndex;
    private int envSubIndex;
    private int aptype2Index;
    private int aptype2SubIndex;
    private int aptype3Index;
    private int aptype3SubIndex;
    private int aptype4Index;
    private int aptype4SubIndex;
    private int aptype5Index;
    private int aptype5SubIndex;
    /**
     * The aptype6 to aptype9 pickers keep only a SubIndex: their dialogs always reopen at tag 0
     * and the middle of the value list, so these fields are written but not used to restore the
     * position.
     */
    private int aptype6SubIndex;
    private int aptype7SubIndex;
    private int aptype8SubIndex;
    private int aptype9SubIndex;
    private int httypeIndex;
    private int httypeSubIndex;
    private int protocolIndex;
    private int protocolSubIndex;
    private int switchIndex;
    private int switchSubIndex;
    private int portalIndex;
    private int portalSubIndex;
    private int acTypeIndex;
    private int acTypeSubIndex;

    /**
     * Result fields filled by calculate() and its helpers; buildCalcParams() copies them into the
     * saved record and startResultActivity() sends part of them as intent extras, so they must be
     * set before either runs.
     */
    private String reportTitle = "";
    private String createTime = "";
    private String spareE = "";
    private String spareF = "";
    private String terminalCount = "";
    private String protocolValue1 = "";
    private String portalValue1 = "";
    private String bandWidth = "";
    /**
     * Holds bandwidthSubIndex as text; this, not the bandwidth label, is what is passed to
     * calHdApCount(), while the label in bandWidth is what gets saved.
     */
    private String bandWidth1 = "";
    private String spareL = "";
    private String spareM = "";
    private String portalCode = "";
    private String spareO = "";
    private String spareP = "";
    private String antenna24Type1 = "";
    private String antenna24Count = "";
    private String antenna5Type = "";
    private String antenna5Count = "";
    private String envValue = "";
    private String spareV = "";
    private String apType = "";
    private String apCount = "";
    private String switchType1 = "";
    private String switchCount1 = "";
    private String acType1 = "";
    private String accountCount = "";
    private String cableCount = "";
    private String loadCount = "";
    private String backupCount = "";
    private String concurrentCount = "";

    /**
     * Both flags mirror the "include switch" and "include AC" toggles and start as true; they
     * decide whether updateAntennaFields() computes switch and AC figures or blanks them.
     */
    private boolean switchFlag = true;
    private boolean acFlag = true;

    /**
     * Both lists are replaced in onActivityCreated() by fixed-size Arrays.asList lists;
     * updateAntennaRows() matches the picked model text against them with contains().
     */
    private List<String> apSingleAntennaModels = new ArrayList<>();
    private List<String> apDualAntennaModels = new ArrayList<>();
    /**
     * Each picker uses a pair of lists: the first fills the dialog's left column (tags) and the
     * second its value column; the text shown in the row comes from the value list.
     */
    private List<String> bandwidthTag = new ArrayList<>(16);
    private List<String> bandwidthValue = new ArrayList<>(16);
    private List<String> envNumber = new ArrayList<>(16);
    private List<String> envOptions = new ArrayList<>(16);
    private List<String> aptype2Tag = new ArrayList<>(16);
    private List<String> aptype2Value = new ArrayList<>(16);
    private List<String> aptype2Extras = new ArrayList<>(16);
    private List<String> aptype3Tag = new ArrayList<>(16);
    private List<String> aptype3Value = new ArrayList<>(16);
    private List<String> aptype3Extras = new ArrayList<>(16);
    private List<String> aptype4Tag = new ArrayList<>(16);
    private List<String> aptype4Value = new ArrayList<>(16);
    private List<String> aptype5Tag = new ArrayList<>(16);
    private List<String> aptype5Value = new ArrayList<>(16);
    /**
     * Third list handed to the aptype5 dialog, loaded from the matching "_uc" array alongside
     * aptype5Value.
     */
    private List<String> aptype5 = new ArrayList<>(16);
    private List<String> aptype6Tag = new ArrayList<>(16);
    private List<String> aptype6Value = new ArrayList<>(16);
    private List<String> aptype6Extras = new ArrayList<>(16);
    private List<String> aptype7Tag = new ArrayList<>(16);
    private List<String> aptype7Value = new ArrayList<>(16);
    private List<String> aptype7Extras = new ArrayList<>(16);
    private List<String> aptype8Tag = new ArrayList<>(16);
    private List<String> aptype8Value = new ArrayList<>(16);
    /**
     * Left null until onResume() points it, together with the aptype6, 7 and 9 extras, at the
     * app-wide AP type list.
     */
    private List<String> aptype8Extras;
    private List<String> aptype9Tag = new ArrayList<>(16);
    private List<String> aptype9Value = new ArrayList<>(16);
    /**
     * Like the other aptype6 to aptype9 extras, this is reassigned in onResume(), so all four
     * pickers share one list object.
     */
    private List<String> aptype9TagExtra = new ArrayList<>(16);
    private List<String> httypeLabel = new ArrayList<>(16);
    private List<String> httypeValue = new ArrayList<>(16);
    private List<String> protocolType = new ArrayList<>(16);
    private List<String> protocolValue = new ArrayList<>(16);
    private List<String> switchLabel = new ArrayList<>(16);
    private List<String> switchValue = new ArrayList<>(16);
    private List<String> portalLabel = new ArrayList<>(16);
    private List<String> portalValue = new ArrayList<>(16);
    private List<String> acType = new ArrayList<>(16);
    private List<String> acNumber = new ArrayList<>(16);

    /**
     * Runs after onCreateView(), so rootView exists. The order matters: bindViews() must find
     * every view before resetSpinnerSelections() writes default texts into them, and
     * bindListeners() reads the default aptype7 text to set the first antenna rows.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These three model names come from string resources and are compared later with the exact
        // text shown in the AP pickers.
        apSingleAntennaModels = Arrays.asList(getString(R.string.ap6760_x1e), getString(R.string.ap6760r_51e),
                getString(R.string.ap8760r_x1e));
        // Only AP8150DN and AP8182DN get special handling in updateAntennaRows(); the other dual
        // models show both antenna rows without changing their labels.
        apDualAntennaModels = Arrays.asList("AP8150DN", "AP8182DN", "AP7152DN", "AP6150DN", "AP4151DN");
        bindViews();
        resetSpinnerSelections();
        bindListeners();
    }

    /**
     * One handler serves the calculate button and every picker row; ClickGuard drops a tap that
     * follows the previous one too quickly, so a double tap does not open two dialogs or save two
     * records.
     */
    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.hd_calculate) {
            calculate();
        } else if (v.getId() == R.id.hd_boundwitch_spinner) {
            showBandwidthPicker();
        } else if (v.getId() == R.id.hd_envirement_spinner) {
            showEnvPicker();
        } else if (v.getId() == R.id.hd_aptype2_spinner) {
            showAptype2Picker();
        } else if (v.getId() == R.id.hd_aptype3_spinner) {
            showAptype3Picker();
        } else if (v.getId() == R.id.hd_aptype4_spinner) {
            showAptype4Picker();
        } else if (v.getId() == R.id.hd_aptype5_spinner) {
            showAptype5Picker();
        } else if (v.getId() == R.id.hd_aptype6_spinner) {
            showAptype6Picker();
        } else if (v.getId() == R.id.hd_aptype7_spinner) {
            showAptype7Picker();
        } else if (v.getId() == R.id.hd_aptype8_spinner) {
            showAptype8Picker();
        } else if (v.getId() == R.id.hd_aptype9_spinner) {
            showAptype9Picker();
        } else if (v.getId() == R.id.hd_httype_spinner) {
            showHttypePicker();
        } else if (v.getId() == R.id.hd_spinner_pro1_spinner) {
            showProtocolPicker();
        } else if (v.getId() == R.id.hd_switchtype_spinner) {
            showSwitchPicker();
        } else if (v.getId() == R.id.hd_portaltype_spinner) {
            showPortalPicker();
        } else if (v.getId() == R.id.hd_actype_spinner) {
            showAcTypePicker();
        }
    }

    /**
     * Only inflates the layout and keeps the view and the hosting activity; all lookups and wiring
     * are deferred to onActivityCreated().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.boqhdcoverage, container, false);
        return rootView;
    }

    /**
     * Runs after onActivityCreated() and on every return to this screen, so the aptype6 to aptype9
     * tag lists loaded from resources in loadSpinnerDefaults() are always replaced here before any
     * of those pickers can open.
     */
    @Override
    public void onResume() {
        super.onResume();
        // When the app-wide AP type list is non-empty, a second tag is offered whose column is
        // filled from that list; otherwise only the recommended tag is offered.
        if (!SingleApplication.getInstance().getApTypeList().isEmpty()) {
            aptype6Tag = Arrays.asList(getString(R.string.recommend), getString(R.string.campus_used));
        } else {
            aptype6Tag = Arrays.asList(getString(R.string.recommend));
        }
        // The four pickers share one tag list object and, below, one extras list object, so a
        // change to one list shows up in all four dialogs.
        aptype7Tag = aptype6Tag;
        aptype8Tag = aptype6Tag;
        aptype9Tag = aptype6Tag;
        aptype6Extras = SingleApplication.getInstance().getApTypeList();
        aptype7Extras = aptype6Extras;
        aptype8Extras = aptype6Extras;
        aptype9TagExtra = aptype6Extras;
        // A model picked on another screen arrives through SingleApplication; it is written into
        // the first visible of the aptype6, 7 or 8 rows, and into aptype9 when none of those three
        // is visible, including when a protocol-1 row is the one shown.
        String placeId = SingleApplication.getInstance().getUseOtherType();
        if (!TextUtils.isEmpty(placeId)) {
            if (aptype6Layout.getVisibility() == View.VISIBLE) {
                aptype6Spinner.setText(placeId);
            } else if (aptype7Layout.getVisibility() == View.VISIBLE) {
                aptype7Spinner.setText(placeId);
            } else if (aptype8Layout.getVisibility() == View.VISIBLE) {
                aptype8Spinner.setText(placeId);
            } else {
                aptype9Spinner.setText(placeId);
            }
            // Clearing the shared value makes the hand-over happen once, so a later resume does
            // not overwrite the user's choice again.
            SingleApplication.getInstance().setUseOtherType("");
        }
    }

    /**
     * Loads all list resources and then sets each picker to a default position and text. Bandwidth
     * starts at value 2 and aptype2 and portal at value 1, so those value arrays need at least
     * three and two entries; the rest start at 0.
     */
    private void resetSpinnerSelections() {
        loadFirstLists();
        loadSpinnerDefaults();
        bandwidthIndex = 0;
        bandwidthSubIndex = 2;
        bandwidthSpinner.setText(bandwidthValue.get(2));
        envIndex = 0;
        envSubIndex = 0;
        envSpinner.setText(envOptions.get(0));
        aptype2Index = 0;
        aptype2SubIndex = 1;
        aptype2Spinner.setText(aptype2Value.get(1));
        aptype3Index = 0;
        aptype3SubIndex = 0;
        aptype3Spinner.setText(aptype3Value.get(0));
        aptype4Index = 0;
        aptype4SubIndex = 0;
        aptype4Spinner.setText(aptype4Value.get(0));
        aptype5Index = 0;
        aptype5SubIndex = 0;
        aptype5Spinner.setText(aptype5Value.get(0));
        protocolIndex = 0;
        protocolSubIndex = 0;
        protocolSpinner.setText(protocolValue.get(0));
        switchIndex = 0;
        switchSubIndex = 0;
        switchSpinner.setText(switchValue.get(0));
        acTypeIndex = 0;
        acTypeSubIndex = 0;
        acTypeSpinner.setText(acNumber.get(0));
        portalIndex = 0;
        portalSubIndex = 1;
        portalTypeSpinner.setText(portalValue.get(1));
    }

    /**
     * Maps the current result fields one to one onto a new HistoryResult; it only makes sense
     * after calculate() has filled them, since it reads whatever values the fields hold.
     */
    private HistoryResult buildCalcParams() {
        HistoryResult params = new HistoryResult();
        params.setScene(reportTitle);
        params.setOpratetime(createTime);
        params.setArea(spareE);
        params.setRoomnumber(spareF);
        params.setTerminalcount(terminalCount);
        // Saves the bandwidth label text, not the numeric bandWidth1 used for the AP calculation.
        params.setBandwidth(bandWidth);
        params.setProtoltype(protocolValue1);
        params.setPortaltype(portalValue1);
        params.setFloornb(spareO);
        params.setFloorroomnb(spareL);
        params.setAdtype(spareM);
        params.setAdcount(spareP);
        params.setAntenna24type(antenna24Type1);
        params.setAntenna24count(antenna24Count);
        params.setAntenna5type(antenna5Type);
        params.setAntenna5count(antenna5Count);
        params.setEnvmessage(envValue);
        params.setLocaccuracy(spareV);
        params.setAptype(apType);
        params.setApcount(apCount);
        params.setSwitchtype(switchType1);
        params.setSwitchcount(switchCount1);
        params.setActype(acType1);
        params.setAccount(accountCount);
        params.setCable(cableCount);
        params.setLoad(loadCount);
        params.setConcurrency(concurrentCount);
        return params;
    }

    /**
     * Finds the calculate button and every picker row and makes each row call onClick(); the
     * calculate button's listener is only attached later in bindListeners().
     */
    private void bindSpinnerViews() {
        calculateButton = rootView.findViewById(R.id.hd_calculate);
        bandwidthSpinner = rootView.findViewById(R.id.hd_boundwitch_spinner);
        bandwidthSpinner.setOnClickListener(this);
        envSpinner = rootView.findViewById(R.id.hd_envirement_spinner);
        envSpinner.setOnClickListener(this);
        aptype2Spinner = rootView.findViewById(R.id.hd_aptype2_spinner);
        aptype2Spinner.setOnClickListener(this);
        aptype3Spinner = rootView.findViewById(R.id.hd_aptype3_spinner);
        aptype3Spinner.setOnClickListener(this);
        aptype4Spinner = rootView.findViewById(R.id.hd_aptype4_spinner);
        aptype4Spinner.setOnClickListener(this);
        aptype5Spinner = rootView.findViewById(R.id.hd_aptype5_spinner);
        aptype5Spinner.setOnClickListener(this);
        aptype6Spinner = rootView.findViewById(R.id.hd_aptype6_spinner);
        aptype6Spinner.setOnClickListener(this);
        aptype7Spinner = rootView.findViewById(R.id.hd_aptype7_spinner);
        aptype7Spinner.setOnClickListener(this);
        aptype8Spinner = rootView.findViewById(R.id.hd_aptype8_spinner);
        aptype8Spinner.setOnClickListener(this);
        aptype9Spinner = rootView.findViewById(R.id.hd_aptype9_spinner);
        aptype9Spinner.setOnClickListener(this);
        httypeSpinner = rootView.findViewById(R.id.hd_httype_spinner);
        httypeSpinner.setOnClickListener(this);
        protocolSpinner = rootView.findViewById(R.id.hd_spinner_pro1_spinner);
        protocolSpinner.setOnClickListener(this);
        switchSpinner = rootView.findViewById(R.id.hd_switchtype_spinner);
        switchSpinner.setOnClickListener(this);
        portalTypeSpinner = rootView.findViewById(R.id.hd_portaltype_spinner);
        portalTypeSpinner.setOnClickListener(this);
        acTypeSpinner = rootView.findViewById(R.id.hd_actype_spinner);
        acTypeSpinner.setOnClickListener(this);
    }

    /**
     * Reads the tag and value arrays for the non-AP pickers from resources, then the arrays for AP
     * rows 2 to 5; resetSpinnerSelections() relies on these lists being in place before it indexes
     * them.
     */
    private void loadFirstLists() {
        bandwidthTag = Arrays.asList(getResources().getStringArray(R.array.wlan_bandwidth_choose));
        bandwidthValue = Arrays.asList(getResources().getStringArray(R.array.wlan_hd_boundwitch));
        envNumber = Arrays.asList(getResources().getStringArray(R.array.wlan_env_choose));
        envOptions = Arrays.asList(getResources().getStringArray(R.array.wlan_hd_envirement));
        protocolType = Arrays.asList(getResources().getStringArray(R.array.wlan_protocol_choose));
        protocolValue = Arrays.asList(getResources().getStringArray(R.array.wlan_hd_protoltype1));
        switchLabel = Arrays.asList(getResources().getStringArray(R.array.wlan_switch_choose));
        switchValue = Arrays.asList(getResources().getStringArray(R.array.wlan_hd_switchtype));
        acType = Arrays.asList(getResources().getStringArray(R.array.wlan_ac_choose));
        acNumber = Arrays.asList(getResources().getStringArray(R.array.wlan_hd_actype));
        portalLabel = Arrays.asList(getResources().getStringArray(R.array.wlan_portal_choose));
        portalValue = Arrays.asList(getResources().getStringArray(R.array.wlan_hd_portal));
        loadAptypeLists();
    }

    /**
     * AP rows 2, 3 and 5 get a third "_uc" list for the dialog; row 4 has none and its picker
     * passes null instead.
     */
    private void loadAptypeLists() {
        aptype2Tag = Arrays.asList(getResources().getStringArray(R.array.wlan_left_arr_2));
        aptype2Value = Arrays.asList(getResources().getStringArray(R.array.wlan_hd_aptype2));
        aptype2Extras = Arrays.asList(getResources().getStringArray(R.array.wlan_hd_aptype2_uc));
        aptype3Tag = Arrays.asList(getResources().getStringArray(R.array.wlan_left_arr_2));
        aptype3Value = Arrays.asList(getResources().getStringArray(R.array.wlan_hd_aptype3));
        aptype3Extras = Arrays.asList(getResources().getStringArray(R.array.wlan_hd_aptype3_uc));
        aptype4Tag = Arrays.asList(getResources().getStringArray(R.array.wlan_left_arr_1));
        aptype4Value = Arrays.asList(getResources().getStringArray(R.array.wlan_hd_aptype4));
        aptype5Tag = Arrays.asList(getResources().getStringArray(R.array.wlan_left_arr_2));
        aptype5Value = Arrays.asList(getResources().getStringArray(R.array.wlan_hd_aptype5));
        aptype5 = Arrays.asList(getResources().getStringArray(R.array.wlan_hd_aptype5_uc));
    }

    /**
     * Sets the lists, SubIndex and default text for AP rows 6 to 9 and the HT row; the tag lists
     * of rows 6 to 9 are short-lived because onResume() replaces them.
     */
    private void loadSpinnerDefaults() {
        // aptype6 spinner
        aptype6Tag = Arrays.asList(getResources().getStringArray(R.array.wlan_left_arr_2));
        // Rows 6 and 7 share the same value array, so both start with the same default model text.
        aptype6Value = Arrays.asList(getResources().getStringArray(R.array.wlan_hd_aptype6_c));
        aptype6SubIndex = 0;
        aptype6Spinner.setText(aptype6Value.get(0));

        // aptype7 spinner
        aptype7Tag = Arrays.asList(getResources().getStringArray(R.array.wlan_left_arr_2));
        aptype7Value = Arrays.asList(getResources().getStringArray(R.array.wlan_hd_aptype6_c));
        aptype7SubIndex = 0;
        aptype7Spinner.setText(aptype7Value.get(0));

        // aptype8 spinner
        aptype8Tag = Arrays.asList(getResources().getStringArray(R.array.wlan_left_arr_1));
        aptype8Value = Arrays.asList(getResources().getStringArray(R.array.wlan_hd_aptype8_c));
        aptype8SubIndex = 0;
        aptype8Spinner.setText(aptype8Value.get(0));

        // aptype9 spinner
        aptype9Tag = Arrays.asList(getResources().getStringArray(R.array.wlan_left_arr_2));
        aptype9Value = Arrays.asList(getResources().getStringArray(R.array.wlan_hd_aptype9_c));
        aptype9SubIndex = 0;
        aptype9Spinner.setText(aptype9Value.get(0));

        // HT type
        httypeLabel = Arrays.asList(getResources().getStringArray(R.array.wlan_ht_choose));
        httypeValue = Arrays.asList(getResources().getStringArray(R.array.wlan_ht));
        httypeIndex = 0;
        httypeSubIndex = 0;
        httypeSpinner.setText(httypeValue.get(0));
    }

    /**
     * Runs the whole estimate. It reads the inputs, validates them, gets the AP count, adjusts the
     * figures per environment, adds the switch and AC figures, saves a record and opens the result
     * screen. Any return before the insert leaves the database and the screen unchanged, although
     * some result fields may already hold new input values.
     */
    private void calculate() {
        // Get selection values
        envValue = envSpinner.getText().toString();
        bandWidth = bandwidthSpinner.getText().toString();
        // The bandwidth position, not its label, is the value the calculator receives; for
        // example, the default SubIndex 2 is sent as "2".
        bandWidth1 = "" + bandwidthSubIndex;
        terminalCount = terminalEdit.getText().toString();
        concurrentCount = concurrentEdit.getText().toString();

        // An empty terminal count stops the calculation with a toast.
        if (NetworkStrings.isNullOrEmpty(terminalCount)) {
            ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.joke_add));
            return;
        }
        // An empty concurrency field means 30; a typed value must lie in 10..100 inclusive, so 9
        // and 101 are rejected with a toast while 10 and 100 pass.
        if (NetworkStrings.isNullOrEmpty(concurrentCount)) {
            concurrentCount = "30";
        } else {
            int concurrentInt = Integer.parseInt(concurrentCount);
            if (concurrentInt < 10 || concurrentInt > 100) {
                ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.reinput));
                return;
            }
        }

        // 根据入驻终端个数、业务带宽计算AP数量
        protocolValue1 = protocolSpinner.getText().toString();
        // The AP count is formatted back to a string here because the later helpers and the saved
        // record all work with strings and parse it again as needed.
        apCount = "" + apCalculator.calHdApCount(bandWidth1, terminalCount, concurrentCount);

        // apNumber keeps the unadjusted count; the helpers may rewrite the apCount string, for
        // example in the default environment or for AP8050TN-HD, while their formulas use this
        // value.
        int apNumber = Integer.parseInt(apCount);
        antenna24Type1 = antenna24TypeView.getText().toString();
        antenna5Type = antenna5TypeView.getText().toString();

        // Environment positions 0 and 1 share one set of model rules, position 2 has its own, and
        // any other position uses the default rules that scale the AP count up by 4/3.
        if (envSubIndex == 0 || envSubIndex == 1) {
            applyModeOneResults(apNumber);
        } else if (envSubIndex == 2) {
            applyFixedCountResults(apNumber);
        } else {
            applyDefaultModeResults();
        }

        // Must follow the environment step, because the switch count and the AC count are computed
        // from apCount after any scaling done there.
        updateAntennaFields();
        // Timestamp and title are set just before the record is built so they describe this run.
        createTime = TimeUtils.getCurrentTime();

        reportTitle = context.getResources().getString(R.string.shdconverage);

        // The record is built only after every result field has been updated, because
        // buildCalcParams() reads them directly.
        HistoryResult params = buildCalcParams();
        DatabaseManager.getInstance(getActivity()).insert(params);


        // Once the stored count reaches exactly 30 after the insert, the oldest record is removed,
        // which keeps the history at 29 records when it grows one at a time.
        if (DatabaseManager.getInstance(getActivity()).count() == 30) {
            DatabaseManager.getInstance(getActivity()).deleteOldest();
        }

        // Started last so the new row already exists when the result screen looks it up by id.
        startResultActivity();

    }

    /**
     * Despite the name, computes the switch and AC figures. With switches enabled, it needs one
     * switch per 10 APs rounded up, so 23 APs give ceil(2.3) = 3. With AC enabled, it asks the
     * calculator for the AC count. Disabled parts are blanked so the record and the intent carry
     * empty strings.
     */
    private void updateAntennaFields() {
        if (switchFlag) {
            switchType1 = switchSpinner.getText().toString();
            // apCount here is the possibly adjusted count, so in the default environment 7 APs
            // become 10 first and then give 1 switch.
            switchCount1 = "" + (int) Math.ceil(Integer.parseInt(apCount) * 1.0 / 10);
        } else {
            switchType1 = "";
            switchCount1 = "";
        }
        // The portal choice only counts when the AC toggle is on; its position is passed as text
        // to the AC calculation together with the AP count, the terminal count and the AC model
        // label.
        if (acFlag) {
            acType1 = acTypeSpinner.getText().toString();
            portalValue1 = portalTypeSpinner.getText().toString();
            portalCode = "" + portalSubIndex;
            accountCount = "" + apCalculator.calAcNbHasTerminal(apCount, terminalCount, portalCode, acType1);
            if (NetworkStrings.isNullOrEmpty(terminalCount)) {
                return;
            }
        } else {
            acType1 = "";
            portalValue1 = "";
            accountCount = "";
        }
    }

    /**
     * Sends the computed figures to the result screen under fixed keys, with the tag "hdcoverage"
     * marking which calculator produced them.
     */
    private void startResultActivity() {
        // Takes the largest stored id as the id of the row just inserted by calculate(); the
        // empty-string concatenation below only turns that int into text.
        int uniqueId = DatabaseManager.getInstance(getActivity()).queryMaxId();
        String id = "";

        Intent intent = new Intent(getActivity(), BOQNewResultActivity.class);
        intent.putExtra(
                "id", id + uniqueId);
        intent.putExtra("aptype", apType);
        intent.putExtra("apcount", apCount);
        intent.putExtra("switchtype", switchType1);
        intent.putExtra("switchcount", switchCount1);
        intent.putExtra("actype", acType1);
        intent.putExtra("account", accountCount);
        intent.putExtra("antenna24type", antenna24Type1);
        intent.putExtra("antenna24count", antenna24Count);
        intent.putExtra("antenna5type", antenna5Type);
        intent.putExtra("antenna5count", antenna5Count);
        intent.putExtra("cable", cableCount);
        intent.putExtra("load", loadCount);
        intent.putExtra("backup", backupCount);
        intent.putExtra("tag", "hdcoverage");
        startActivity(intent);
    }

    /**
     * Hides all eight AP rows, the HT row and both antenna rows, so the caller can then make
     * exactly the needed ones visible again.
     */
    private void hideAllRows() {
        aptype2Layout.setVisibility(View.GONE);
        aptype3Layout.setVisibility(View.GONE);
        aptype4Layout.setVisibility(View.GONE);
        aptype5Layout.setVisibility(View.GONE);
        aptype6Layout.setVisibility(View.GONE);
        aptype7Layout.setVisibility(View.GONE);
        aptype8Layout.setVisibility(View.GONE);
        aptype9Layout.setVisibility(View.GONE);
        htLayout.setVisibility(View.GONE);
        antennaLayout.setVisibility(View.GONE);
        antennaExtraLayout.setVisibility(View.GONE);
    }

    /**
     * Opens the AC model picker at the last confirmed position; confirming stores the text and
     * both indexes so the next opening starts there.
     */
    private void showAcTypePicker() {
        String title = getString(R.string.actype);

        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(),
                title, acType, acNumber, null);
        dialog.showWithSelection(acTypeIndex, acTypeSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onCancel() {
                // Do nothing
            }

            @Override
            public void onConfirm(String selectedText, int selectedIndex, int selectedSubIndex) {
                acTypeSpinner.setText(selectedText);
                acTypeIndex = selectedIndex;
                acTypeSubIndex = selectedSubIndex;
            }
        });
    }

    /**
     * Confirming a portal option also re-picks the AC model from the terminal count through
     * pickAcModel(), overwriting any AC model chosen by hand.
     */
    private void showPortalPicker() {
        String title = getString(R.string.verify);

        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(),
                title, portalLabel, portalValue, null);
        dialog.showWithSelection(portalIndex, portalSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onCancel() {
                // Do nothing
            }

            @Override
            public void onConfirm(String selectedText, int selectedIndex, int selectedSubIndex) {
                portalTypeSpinner.setText(selectedText);
                portalIndex = selectedIndex;
                portalSubIndex = selectedSubIndex;
                // Uses the new SubIndex, which pickAcModel() treats as the column of its limit
                // tables.
                pickAcModel(selectedSubIndex);
            }
        });

    }

    /**
     * Confirming only changes the label and position; the new bandwidth is used the next time
     * calculate() runs.
     */
    private void showBandwidthPicker() {
        String title = getString(R.string.bandwidth);

        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(),
                title, bandwidthTag, bandwidthValue, null);
        dialog.showWithSelection(bandwidthIndex, bandwidthSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onCancel() {
                // Do nothing
            }

            @Override
            public void onConfirm(String selectedText, int selectedIndex, int selectedSubIndex) {
                bandwidthSpinner.setText(selectedText);
                bandwidthIndex = selectedIndex;
                bandwidthSubIndex = selectedSubIndex;

            }
        });
    }

    /**
     * The environment choice changes which AP row is visible and how calculate() computes the
     * figures, so confirming it rebuilds the row layout.
     */
    private void showEnvPicker() {
        String title = getString(R.string.env);

        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(),
                title, envNumber, envOptions, null);
        dialog.showWithSelection(envIndex, envSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onCancel() {
                // Do nothing
            }

            @Override
            public void onConfirm(String selectedText, int selectedIndex, int selectedSubIndex) {
                envSpinner.setText(selectedText);
                envIndex = selectedIndex;
                envSubIndex = selectedSubIndex;
                // Hiding everything first ensures that only the row picked for the new environment
                // stays visible.
                hideAllRows();
                updateAntennaRowForMode(selectedSubIndex);
            }
        });

    }

    /**
     * Shows the AP row for this environment (mode) and the current protocol and reads its model
     * text. Modes 0 and 1 show no row and pass an empty model when the protocol is neither 0 nor
     * 1, which makes updateAntennaRows() hide both antenna rows.
     */
    private void updateAntennaRowForMode(int mode) {
        String selectedModel;
        if (mode == 0) {
            if (protocolSubIndex == 0) {
                aptype7Layout.setVisibility(View.VISIBLE);
                selectedModel = aptype7Spinner.getText().toString();
            } else if (protocolSubIndex == 1) {
                aptype3Layout.setVisibility(View.VISIBLE);
                selectedModel = aptype3Spinner.getText().toString();
            } else {
                selectedModel = "";
            }
        } else if (mode == 1) {
            if (protocolSubIndex == 0) {
                aptype6Layout.setVisibility(View.VISIBLE);
                selectedModel = aptype6Spinner.getText().toString();
            } else if (protocolSubIndex == 1) {
                aptype2Layout.setVisibility(View.VISIBLE);
                selectedModel = aptype2Spinner.getText().toString();
            } else {
                selectedModel = "";
            }
        } else if (mode == 2) {
            // From mode 2 on, any protocol other than 0 falls to the second row, so a protocol
            // position of 2 still shows row 4 or row 5.
            if (protocolSubIndex == 0) {
                aptype8Layout.setVisibility(View.VISIBLE);
                selectedModel = aptype8Spinner.getText().toString();
            } else {
                aptype4Layout.setVisibility(View.VISIBLE);
                selectedModel = aptype4Spinner.getText().toString();
            }
        } else {
            if (protocolSubIndex == 0) {
                aptype9Layout.setVisibility(View.VISIBLE);
                selectedModel = aptype9Spinner.getText().toString();
            } else {
                aptype5Layout.setVisibility(View.VISIBLE);
                selectedModel = aptype5Spinner.getText().toString();
            }
        }
        // The antenna rows depend on both the model and the environment, so they are refreshed
        // with the model read from the row just shown.
        updateAntennaRows(selectedModel, mode);
    }

    /**
     * Opens the HT picker and keeps the confirmed text and position; the row holding it is kept
     * hidden by refreshSwitchVisibility() and hideAllRows().
     */
    private void showHttypePicker() {
        String title = getString(R.string.httype_choose);

        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(),

                title, httypeLabel, httypeValue, null);
        dialog.showWithSelection(httypeIndex, httypeSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onCancel() {
                // Do nothing
            }
            @Override
            public void onConfirm(String selectedText, int selectedIndex, int selectedSubIndex) {
                httypeSpinner.setText(selectedText);
                httypeIndex = selectedIndex;
                httypeSubIndex = selectedSubIndex;
            }
        });
    }

    /**
     * The protocol choice together with the environment decides the AP row. Protocol 0 maps
     * environments 0/1/2/other to rows 7/6/8/9, and any other protocol maps them to rows 3/2/4/5.
     */
    private void showProtocolPicker() {
        String title = getString(R.string.protocoltype);

        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(),
                title, protocolType, protocolValue, null);
        dialog.showWithSelection(protocolIndex, protocolSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onCancel() {
                // Do nothing
            }

            @Override
            public void onConfirm(String selectedText, int selectedIndex, int selectedSubIndex) {
                protocolSpinner.setText(selectedText);
                protocolIndex = selectedIndex;
                protocolSubIndex = selectedSubIndex;
                // Unlike updateAntennaRowForMode(), every non-zero protocol is handled like
                // protocol 1 here, so some row is always shown after this step.
                hideAllRows();
                String mode;
                if (selectedSubIndex == 0) {
                    if (envSubIndex == 0) {
                        aptype7Layout.setVisibility(View.VISIBLE);
                        mode = aptype7Spinner.getText().toString();
                    } else if (envSubIndex == 1) {
                        aptype6Layout.setVisibility(View.VISIBLE);
                        mode = aptype6Spinner.getText().toString();
                    } else if (envSubIndex == 2) {
                        aptype8Layout.setVisibility(View.VISIBLE);
                        mode = aptype8Spinner.getText().toString();
                    } else {
                        aptype9Layout.setVisibility(View.VISIBLE);
                        mode = aptype9Spinner.getText().toString();
                    }
                } else {
                    if (envSubIndex == 0) {
                        aptype3Layout.setVisibility(View.VISIBLE);
                        mode = aptype3Spinner.getText().toString();
                    } else if (envSubIndex == 1) {
                        aptype2Layout.setVisibility(View.VISIBLE);
                        mode = aptype2Spinner.getText().toString();
                    } else if (envSubIndex == 2) {
                        aptype4Layout.setVisibility(View.VISIBLE);
                        mode = aptype4Spinner.getText().toString();
                    } else {
                        aptype5Layout.setVisibility(View.VISIBLE);
                        mode = aptype5Spinner.getText().toString();
                    }
                }

                // Refreshes the antenna rows for the model now visible, using the current
                // environment as the mode.
                updateAntennaRows(mode, envSubIndex);
            }
        });
    }

    /**
     * Confirming only updates the switch model label and position; the switch count itself is
     * computed in updateAntennaFields().
     */
    private void showSwitchPicker() {
        String title = getString(R.string.switchtype);

        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(),
                title, switchLabel, switchValue, null);
        dialog.showWithSelection(switchIndex, switchSubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onCancel() {
                // Do nothing
            }

            @Override
            public void onConfirm(String selectedText, int selectedIndex, int selectedSubIndex) {
                switchSpinner.setText(selectedText);
                switchIndex = selectedIndex;
                switchSubIndex = selectedSubIndex;
            }
        });

    }


    /**
     * AP rows 6 to 9 use the shared tag list and the shared extras list set in onResume(), and
     * reopen at tag 0 and the middle value instead of the last choice.
     */
    private void showAptype8Picker() {
        String title = getString(R.string.aptype);

        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(),
                title, aptype8Tag, aptype8Value, aptype8Extras);
        // Integer division picks the middle entry, so a five-item list opens at position 2 and a
        // four-item list also at position 2.
        dialog.showWithSelection(0, aptype8Value.size() / 2);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onCancel() {
                // Do nothing
            }

            @Override
            public void onConfirm(String selectedText, int selectedIndex, int selectedSubIndex) {
                aptype8Spinner.setText(selectedText);
                aptype8SubIndex = selectedSubIndex;
                // A new model can change which antenna rows and labels apply, so the rows are
                // refreshed with the current environment as the mode.
                updateAntennaRows(aptype8Spinner.getText().toString(), envSubIndex);

            }
        });

    }

    /**
     * Same flow as the aptype8 picker, using row 9, which is shown for protocol 0 in the default
     * environment.
     */
    private void showAptype9Picker() {
        String title = getString(R.string.aptype);

        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(),
                title, aptype9Tag, aptype9Value, aptype9TagExtra);
        dialog.showWithSelection(0, aptype9Value.size() / 2);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onCancel() {
                // Do nothing
            }

            @Override
            public void onConfirm(String selectedText, int selectedIndex, int selectedSubIndex) {
                aptype9Spinner.setText(selectedText);
                aptype9SubIndex = selectedSubIndex;
                updateAntennaRows(aptype9Spinner.getText().toString(), envSubIndex);

            }
        });

    }

    /**
     * Same flow as the aptype8 picker, using row 7, which is shown for protocol 0 in environment 0
     * and is the row visible at start-up.
     */
    private void showAptype7Picker() {
        String title = getString(R.string.aptype);

        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(),
                title, aptype7Tag, aptype7Value, aptype7Extras);
        dialog.showWithSelection(0, aptype7Value.size() / 2);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onCancel() {
                // Do nothing
            }

            @Override
            public void onConfirm(String selectedText, int selectedIndex, int selectedSubIndex) {
                aptype7Spinner.setText(selectedText);
                aptype7SubIndex = selectedSubIndex;
                updateAntennaRows(aptype7Spinner.getText().toString(), envSubIndex);

            }
        });

    }

    /**
     * Same flow as the aptype8 picker, using row 6, which is shown for protocol 0 in environment
     * 1.
     */
    private void showAptype6Picker() {
        String title = getString(R.string.aptype);

        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(),
                title, aptype6Tag, aptype6Value, aptype6Extras);
        dialog.showWithSelection(0, aptype6Value.size() / 2);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onCancel() {
                // Do nothing
            }

            @Override
            public void onConfirm(String selectedText, int selectedIndex, int selectedSubIndex) {
                aptype6Spinner.setText(selectedText);
                aptype6SubIndex = selectedSubIndex;
                updateAntennaRows(aptype6Spinner.getText().toString(), envSubIndex);

            }
        });

    }

    /**
     * Rows 2 to 5 keep both Index and SubIndex and reopen where they were last confirmed, unlike
     * rows 6 to 9.
     */
    private void showAptype5Picker() {
        String title = getString(R.string.aptype);

        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(),
                title, aptype5Tag, aptype5Value, aptype5);
        // The stored pair comes from the last confirmation, or from resetSpinnerSelections()
        // before the first one.
        dialog.showWithSelection(aptype5Index, aptype5SubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onCancel() {
                // Do nothing
            }

            @Override
            public void onConfirm(String selectedText, int selectedIndex, int selectedSubIndex) {
                aptype5Spinner.setText(selectedText);
                aptype5Index = selectedIndex;
                aptype5SubIndex = selectedSubIndex;
                updateAntennaRows(aptype5Spinner.getText().toString(), envSubIndex);

            }
        });

    }

    /**
     * Row 4 is used for non-zero protocols in environment 2 and is the only AP picker that passes
     * no third list to its dialog.
     */
    private void showAptype4Picker() {
        String title = getString(R.string.aptype);

        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(),
                title, aptype4Tag, aptype4Value, null);
        dialog.showWithSelection(aptype4Index, aptype4SubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {
            @Override
            public void onCancel() {
                // Do nothing
            }

            @Override
            public void onConfirm(String selectedText, int selectedIndex, int selectedSubIndex) {
                aptype4Spinner.setText(selectedText);
                aptype4Index = selectedIndex;
                aptype4SubIndex = selectedSubIndex;
                updateAntennaRows(aptype4Spinner.getText().toString(), envSubIndex);

            }
        });

    }

    /**
     * Row 3 is used for non-zero protocols in environment 0; confirming a model also refreshes the
     * antenna rows.
     */
    private void showAptype3Picker() {
        String title = getString(R.string.aptype);

        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(),
                title, aptype3Tag, aptype3Value, aptype3Extras);
        dialog.showWithSelection(aptype3Index, aptype3SubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {

            @Override
            public void onConfirm(String selectedText, int selectedIndex, int selectedSubIndex) {
                aptype3Spinner.setText(selectedText);
                aptype3Index = selectedIndex;
                aptype3SubIndex = selectedSubIndex;
                updateAntennaRows(aptype3Spinner.getText().toString(), envSubIndex);
            }

            @Override
            public void onCancel() {

            }

        });

    }

    /**
     * Row 2 is used for non-zero protocols in environment 1 and defaults to the second model in
     * its list.
     */
    private void showAptype2Picker() {
        String title = getString(R.string.aptype);

        ApCalPickerDialog dialog = new ApCalPickerDialog(getActivity(),
                title, aptype2Tag, aptype2Value, aptype2Extras);
        dialog.showWithSelection(aptype2Index, aptype2SubIndex);
        dialog.showDialog();
        dialog.setCallback(new PickerCallback() {

            @Override
            public void onConfirm(String selectedText, int selectedIndex, int selectedSubIndex) {
                aptype2Spinner.setText(selectedText);
                aptype2Index = selectedIndex;
                aptype2SubIndex = selectedSubIndex;
                updateAntennaRows(aptype2Spinner.getText().toString(), envSubIndex);

            }

            @Override
            public void onCancel() {
                // Do nothing
            }

        });

    }

    /**
     * Looks up every layout row, number field, antenna label and picker row under rootView; it
     * must run before any method that reads or writes these views.
     */
    private void bindViews() {
        aptype2Layout = rootView.findViewById(R.id.hd_layout4_2);
        aptype3Layout = rootView.findViewById(R.id.hd_layout4_3);
        aptype4Layout = rootView.findViewById(R.id.hd_layout4_4);
        aptype5Layout = rootView.findViewById(R.id.hd_layout4_5);
        aptype6Layout = rootView.findViewById(R.id.hd_layout4_6);
        aptype7Layout = rootView.findViewById(R.id.hd_layout4_7);
        aptype8Layout = rootView.findViewById(R.id.hd_layout4_8);
        aptype9Layout = rootView.findViewById(R.id.hd_layout4_9);
        antennaLayout = rootView.findViewById(R.id.hd_layout5);
        antennaExtraLayout = rootView.findViewById(R.id.hd_layout6);
        switchDetailLayout = rootView.findViewById(R.id.hd_layout7);
        portalDetailLayout = rootView.findViewById(R.id.hd_layout8);
        acDetailLayout = rootView.findViewById(R.id.hd_layout9);
        htLayout = rootView.findViewById(R.id.hd_layout_ht);

        terminalEdit = rootView.findViewById(R.id.hdedit_terminal);
        concurrentEdit = rootView.findViewById(R.id.hdedit_concurrent);
        antenna24TypeView = rootView.findViewById(R.id.antenna24type);
        antenna5TypeView = rootView.findViewById(R.id.antenna5type);
        antenna24TextView = rootView.findViewById(R.id.antenna24text);

        // Picker rows are looked up in a separate method that also makes them call onClick().
        bindSpinnerViews();
        acToggle = rootView.findViewById(R.id.hd_ifac);
        switchToggle = rootView.findViewById(R.id.hd_ifswitch);
        // The calculator is fetched once here and reused for every calculation.
        apCalculator = CalMethod.getInstance();
    }

    /**
     * Wires the button, toggles and text watchers, then sets the start-up layout. Environment and
     * protocol both start at 0, which maps to row 7, so only that AP row is visible at first.
     */
    private void bindListeners() {
        calculateButton.setOnClickListener(this);
        // Both toggles share one listener that tells them apart by view id.
        acToggle.setOnCheckedChangeListener(checkChangeListener);
        switchToggle.setOnCheckedChangeListener(checkChangeListener);
        String hint = getResources().getString(R.string.input);
        // Each watcher reports edits back through onTextChange(), which clears a field whose value
        // fails its length check.
        terminalEdit.addTextChangedListener(new EditTextWatcher(terminalEdit, hint, this));
        concurrentEdit.addTextChangedListener(new EditTextWatcher(concurrentEdit, hint, this));
        antennaLayout.setVisibility(View.GONE);
        antennaExtraLayout.setVisibility(View.GONE);
        aptype2Layout.setVisibility(View.GONE);
        aptype3Layout.setVisibility(View.GONE);
        aptype4Layout.setVisibility(View.GONE);
        aptype5Layout.setVisibility(View.GONE);
        aptype6Layout.setVisibility(View.GONE);
        aptype7Layout.setVisibility(View.VISIBLE);
        aptype8Layout.setVisibility(View.GONE);
        aptype9Layout.setVisibility(View.GONE);
        switchDetailLayout.setVisibility(View.GONE);
        portalDetailLayout.setVisibility(View.GONE);
        acDetailLayout.setVisibility(View.GONE);
        // Pushes the initial flags into the toggles and shows or hides the switch, portal and AC
        // rows to match.
        refreshSwitchVisibility();
        // Sets the antenna rows for the default row-7 model before the user picks anything.
        updateAntennaRows(aptype7Spinner.getText().toString(), envSubIndex);
    }

    /**
     * Applies the environment-2 rules. Only the ap6760_x1e model gets antenna and cable figures: 2
     * antennas and 8 cables per AP, so 5 APs give 10 and 40. Any other model clears the 2.4 GHz
     * type, antenna count and cable count. The 5 GHz fields and load are cleared either way.
     */
    private void applyFixedCountResults(int apCount8) {
        // Protocol 0 takes the model from row 8 and protocol 1 from row 4; any other protocol
        // leaves the AP type empty.
        if (protocolSubIndex == 0) {
            apType = aptype8Spinner.getText().toString();
        } else {
            if (protocolSubIndex == 1) {
                apType = aptype4Spinner.getText().toString();
            } else {
                apType = "";
            }
        }
        if (NetworkStrings.equalsOrBothEmpty(apType, getString(R.string.ap6760_x1e))) {
            antenna24Count = "" + (int) Math.ceil(2.0 * apCount8);
            cableCount = "" + (int) Math.ceil(apCount8 * 8.0);
        } else {
            antenna24Type1 = "";
            antenna24Count = "";
            cableCount = "";
        }
        loadCount = "";
        antenna5Type = "";
        antenna5Count = "";
    }

    /**
     * Applies the rules for environments beyond position 2. It takes the model from row 9 or 5 and
     * clears every antenna, cable and load field. It then raises the AP count by a third, rounded
     * up, so 7 APs become ceil(9.33) = 10 and 9 become 12.
     */
    private void applyDefaultModeResults() {
        if (protocolSubIndex == 0) {
            apType = aptype9Spinner.getText().toString();
        } else {
            if (protocolSubIndex == 1) {
                apType = aptype5Spinner.getText().toString();
            } else {
                apType = "";
            }
        }
        // The 5 GHz type is set from the 2.4 GHz type only after that has been emptied, so both
        // end up empty.
        antenna24Type1 = "";
        antenna5Type = antenna24Type1;
        antenna24Count = "";
        antenna5Count = "";
        cableCount = "";
        loadCount = "";
        apCount = "" + (int) Math.ceil(Integer.parseInt(apCount) * 4.0 / 3.0);
    }

    /**
     * Applies the rules for environments 0 and 1, reading the model from row 7 or 6 for protocol 0
     * and from row 3 or 2 for protocol 1. The model name picks the per-AP antenna and cable
     * factors; models not listed get no antenna or cable figures.
     */
    private void applyModeOneResults(int apCount3) {
        if (protocolSubIndex == 0) {
            apType = envSubIndex == 0 ? aptype7Spinner.getText().toString()
                    : aptype6Spinner.getText().toString();
        } else if (protocolSubIndex == 1) {
            apType = envSubIndex == 0 ? aptype3Spinner.getText().toString()
                    : aptype2Spinner.getText().toString();
        } else {
            apType = "";
        }

        // For AP8150DN, with 5 APs this gives ceil(2.5) = 3 antennas at 2.4 GHz, floor(7.5) = 7 at
        // 5 GHz and 20 cables.
        if (NetworkStrings.equalsOrBothEmpty(apType, "AP8150DN")) {
            antenna24Count = "" + (int) Math.ceil(0.5 * apCount3);
            antenna5Count = "" + (int) Math.floor(1.5 * apCount3);
            cableCount = "" + (int) Math.ceil(apCount3 * 4.0);
            loadCount = "";
        } else if (NetworkStrings.equalsOrBothEmpty(apType, getString(R.string.ap6760r_51e))) {
            antenna24Count = "" + (int) Math.ceil(1.0 * apCount3);
            cableCount = "" + (int) Math.ceil(apCount3 * 4.0);
            antenna5Count = "";
            antenna5Type = "";
            loadCount = "";
        } else if (NetworkStrings.equalsOrBothEmpty(apType, getString(R.string.ap6760_x1e))
                || NetworkStrings.equalsOrBothEmpty(apType, getString(R.string.ap8760r_x1e))
                || NetworkStrings.equalsOrBothEmpty(apType, "AP8182DN")) {
            // Two antennas and 8 cables per AP for these three models, so 3 APs give 6 antennas
            // and 24 cables.
            antenna24Count = "" + (int) Math.ceil(2.0 * apCount3);
            cableCount = "" + (int) Math.ceil(apCount3 * 8.0);
            antenna5Count = "";
            antenna5Type = "";
            loadCount = "";
        } else {
            // For AP8050TN-HD the AP count itself shrinks to two thirds, rounded up: 10 APs become
            // ceil(6.67) = 7. It reads the apCount string, which still equals the count passed in
            // at this point.
            if (NetworkStrings.equalsOrBothEmpty(apType, "AP8050TN-HD")) {
                double apcount = Integer.parseInt(apCount) * 2.0 / 3.0;
                apCount = "" + DensityUtils.toInt(Math.ceil(apcount));
            }
            antenna24Count = "";
            antenna24Type1 = "";
            antenna5Type = "";
            antenna5Count = "";
            cableCount = "";
            loadCount = "";
        }
    }

    /**
     * Chooses the AC model from the terminal count and a portal position, and also moves the AC
     * picker's SubIndex to that model so the dialog reopens on it. It reads the two number fields
     * into the shared count fields as a side effect, even when called from the portal picker.
     */
    private void pickAcModel(int portalSubIndex2) {
        // Without a terminal count there is nothing to size, so the AC model stays as it was.
        if (NetworkStrings.isNullOrEmpty((terminalCount = terminalEdit.getText().toString()))) {
            return;
        }
        if (NetworkStrings.isNullOrEmpty((concurrentCount = concurrentEdit.getText().toString()))) {
            concurrentCount = "30";
        }
        int terminalNumber = Integer.parseInt(terminalCount);
        // Picks the AC model from the terminal count, using the column chosen by the portal option
        // (0..2). With portal option 1: 350 terminals gives AC6003 (up to 400), 450 gives AC6005
        // (up to 800), 5000 gives AC6605 (below 8000), and 8000 or more gives ACU2. The AC6605
        // bound is exclusive while the other two are inclusive. A count of 0 gives AC6003.
        int[] ac6005Limits = {1000, 800, 400}; //AC6005上限
        int[] ac6605Limits = {10000, 8000, 4000}; //ac6605参数
        int[] ac6003Limits = {500, 400, 200}; //ac6003参数
        // A portal position outside 0..2 has no limit column, so the AC model is left unchanged.
        if (portalSubIndex2 >= 0 && portalSubIndex2 <= 2) {
            if (terminalNumber >= 0 && terminalNumber <= ac6003Limits[portalSubIndex2]) {
                // The SubIndex values 3, 2, 1 and 0 point the AC picker at these four models;
                // acTypeIndex is not changed.
                acTypeSpinner.setText("AC6003");
                acTypeSubIndex = 3;
            } else if (ac6003Limits[portalSubIndex2] < terminalNumber
                    && terminalNumber <= ac6005Limits[portalSubIndex2]) {
                acTypeSpinner.setText("AC6005");
                acTypeSubIndex = 2;

            } else if (ac6005Limits[portalSubIndex2] < terminalNumber
                    && terminalNumber < ac6605Limits[portalSubIndex2]) {
                acTypeSpinner.setText("AC6605");
                acTypeSubIndex = 1;
            } else {
                acTypeSpinner.setText("ACU2");
                acTypeSubIndex = 0;
            }
        }
    }

    /**
     * Shows the main antenna row with a combined-type label for single-antenna models.
     * Environments 1 and 2 use one type text and environment 0 another. Any other mode hides both
     * antenna rows. When it shows the row, it leaves the extra row as the caller set it.
     */
    private void showSingleAntennaRow(int mode) {
        antennaLayout.setVisibility(View.VISIBLE);
        if (mode == 1 || mode == 2) {
            antenna24TextView.setText(getString(R.string.antenna24_5type));
            antenna24TypeView.setText(getString(R.string.antenna24_5));
        } else if (mode == 0) {
            antenna24TextView.setText(getString(R.string.antenna24_5type));
            antenna24TypeView.setText(getString(R.string.antenna24_5_2));
        } else {
            antennaLayout.setVisibility(View.GONE);
            antennaExtraLayout.setVisibility(View.GONE);
        }
    }

    /*
     * 描述：根据AP型号更新天线转接头的可见性及文字描述
     */
    private void updateAntennaRows(String apModel, int mode) {
        // Only exact matches against the two model lists count; a model from the app-wide list or
        // one typed elsewhere that is not in them hides both antenna rows.
        if (apSingleAntennaModels.contains(apModel)) {
            showSingleAntennaRow(mode);
        } else if (apDualAntennaModels.contains(apModel)) {
            antennaLayout.setVisibility(View.VISIBLE);
            antennaExtraLayout.setVisibility(View.VISIBLE);
            // AP8150DN uses separate 2.4 GHz and 5 GHz types: one pair of labels for environment
            // 0, another for environment 1, and no antenna rows for any other environment.
            if ("AP8150DN".equals(apModel)) {
                antenna24TextView.setText(getString(R.string.antenna24type));
                if (mode == 0) {
                    antenna24TypeView.setText(getString(R.string.antenna24_18));
                    antenna5TypeView.setText(getString(R.string.antenna5_18));

                } else if (mode == 1) {
                    antenna24TypeView.setText(getString(R.string.antenna24_14));
                    antenna5TypeView.setText(getString(R.string.antenna5_14));

                } else {
                    antennaLayout.setVisibility(View.GONE);
                    antennaExtraLayout.setVisibility(View.GONE);
                }
            }

            // AP8182DN uses only the combined row, so the extra row is hidden whatever the
            // environment.
            if ("AP8182DN".equals(apModel)) {
                antennaExtraLayout.setVisibility(View.GONE);
                antenna24TextView.setText(getString(R.string.antenna24_5type));
                if (mode == 0) {
                    antenna24TypeView.setText(getString(R.string.antenna24_5_4));
                } else if (mode == 1) {
                    antenna24TypeView.setText(getString(R.string.antenna24_5_3));
                } else {
                    antennaLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Models in neither list need no antenna adapter row.
            antennaLayout.setVisibility(View.GONE);
            antennaExtraLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Accepts up to seven characters, so 9999999 passes and 10000000 fails; an empty string also
     * passes.
     */
    public Boolean isTerminalValid(String currentTerminal) {
        if (currentTerminal.length() >= 8) {
            return false;
        }
        return true;
    }

    /**
     * Called by the text watchers after an edit; a value that fails its check triggers a toast and
     * an empty field, and the empty value then passes the check.
     */
    @Override
    public void onTextChange(EditText editText, String hint, String content) {
        if (editText.getId() == R.id.hdedit_terminal) {
            if (!isTerminalValid(terminalEdit.getText().toString().trim())) {
                ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.reinput));
                // Clearing the field forces a fresh entry instead of trimming the typed value.
                terminalEdit.setText("");
            }
        } else if (editText.getId() == R.id.hdedit_concurrent) {
            if (!isConcurrentValid(concurrentEdit.getText().toString().trim())) {
                ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.reinput));
                concurrentEdit.setText("");
            }
        }
    }

    /**
     * Rejects a value only when it has three or more characters and exceeds 100, so "101" fails
     * while "100" and "99" pass. Values below 10 pass here and are only refused by calculate().
     */
    public Boolean isConcurrentValid(String currentConcurrent) {
        if (currentConcurrent.length() >= 3 && Integer.parseInt(currentConcurrent) > 100) {
            return false;
        }

        return true;
    }

    /**
     * Flips the flag for the toggle that changed instead of reading isChecked, then lets
     * refreshSwitchVisibility() write the flags back into both toggles and the rows.
     */
    private ToggleButton.OnCheckedChangeListener checkChangeListener = new ToggleButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            if (id == R.id.hd_ifswitch) {
                // The switch flag controls both the switch row and whether updateAntennaFields()
                // computes a switch count.
                switchFlag = !switchFlag;
            } else if (id == R.id.hd_ifac) {
                acFlag = !acFlag;
            } else {
                return;
            }
            // Any other view id returns early, so only the two known toggles change the layout.
            refreshSwitchVisibility();
        }
    };

    /**
     * Syncs both toggles with the flags and shows the switch row only when switches are included,
     * and the portal and AC rows only when the AC is included.
     */
    public void refreshSwitchVisibility() {
        switchToggle.setChecked(switchFlag);
        acToggle.setChecked(acFlag);

        // The HT row stays hidden in every state this method can produce.
        htLayout.setVisibility(View.GONE);


        if (switchFlag) {
            switchDetailLayout.setVisibility(View.VISIBLE);
        } else {
            switchDetailLayout.setVisibility(View.GONE);
        }

        // Portal and AC rows go together because the AC count uses the portal position.
        if (acFlag) {
            portalDetailLayout.setVisibility(View.VISIBLE);
            acDetailLayout.setVisibility(View.VISIBLE);
        } else {
            portalDetailLayout.setVisibility(View.GONE);
            acDetailLayout.setVisibility(View.GONE);
        }
    }

}

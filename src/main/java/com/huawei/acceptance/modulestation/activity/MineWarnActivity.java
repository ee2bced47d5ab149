/*
 * Shows the alarm screen, switching between two alarm-list fragments and offering a drop-down
 * popup of checkboxes whose choices become filter strings. Checkbox state lives in
 * PreferenceHelper: resetFilterDefaults writes defaults, initPopupWindow rebuilds the popup and
 * reads those keys back, and submitFilters saves the current boxes before sending. On confirm,
 * validateAndSubmit requires at least one severity and one status. Then submitFilters builds
 * JSON-style arrays with Gson and hands them to the FilterCallback that matches ciMode.
 * initPopupWindow must run before setupFilterListeners or any submit, since both read the checkbox
 * fields it fills.
 */
package com.huawei.acceptance.modulestation.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.common.FilterCallback;

/**
 * Also acts as the click listener for the tab layouts, the filter button and the popup's buttons.
 * onDismiss is required by PopupWindow.OnDismissListener, and initPopupWindow registers this
 * activity for it on each new popup.
 */
public class MineWarnActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    /**
     * Receivers for submitted filters: submitFilters calls warnCallback when ciMode is false and
     * ciCallback when it is true, and makes no call if the chosen one is still null.
     */
    FilterCallback warnCallback;
    FilterCallback ciCallback;

    private CheckBox fwCheckBox1;
    private CheckBox fwCheckBox2;
    private CheckBox fwCheckBox3;
    private CheckBox fwCheckBox4;
    private CheckBox fwCheckBox5;
    private CheckBox swCheckBox1;
    private CheckBox swCheckBox2;
    private CheckBox swCheckBox4;
    private CheckBox swCheckBox6;
    private CheckBox swCheckBox7;
    private CheckBox swCheckBox8;
    private CheckBox swCheckBox9;
    private CheckBox swCheckBox10;
    private CheckBox swCheckBox11;
    private CheckBox arCheckBox1;
    private CheckBox arCheckBox3;
    private CheckBox arCheckBox4;
    private TitleBar titleBar;
    private CheckBox ciCheckBox1;
    private CheckBox ciCheckBox2;
    private CheckBox ciCheckBox3;
    private CheckBox ciCheckBox4;
    private CheckBox ciCheckBox5;
    private CheckBox ciCheckBox6;
    private CheckBox ciCheckBox8;

    private CheckBox monitorCheckBox1;
    private CheckBox majorCheckBox;
    private CheckBox minorCheckBox;
    private CheckBox warningCheckBox;
    private CheckBox ackClearedCheckBox;
    private CheckBox ackUnclearedCheckBox;
    private CheckBox unackClearedCheckBox;
    private CheckBox unackUnclearedCheckBox;
    private CheckBox apCheckBox1;
    private CheckBox apCheckBox2;
    private CheckBox apCheckBox3;
    private CheckBox apCheckBox4;
    private CheckBox apCheckBox5;
    private CheckBox apCheckBox6;
    private CheckBox apCheckBox7;
    private CheckBox apCheckBox8;
    private CheckBox apCheckBox9;
    private CheckBox apCheckBox10;
    private CheckBox apCheckBox11;
    private LinearLayout screenLayout;
    private PopupWindow popupWindow;
    private View popupView, emptyView;
    private TextView confirmView, cancelView;
    private ScrollView apScroll, fwScroll, swScroll, arScroll;
    private ScrollView licenseScroll;
    private CheckBox monitorFilter21CheckBox;
    private CheckBox monitorFilter22CheckBox;
    private CheckBox monitorFilter23CheckBox;
    private CheckBox monitorFilter24CheckBox;
    private CheckBox licensesCheckBox;
    private LinearLayout ciWarnLayout;
    private LinearLayout controllerWarnLayout;
    private LinearLayout controllerPartLayout;
    private ImageView basicInfoIcon, freqInfoIcon;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private CiWarnInformationFragment ciWarnFragment;
    private WarnInformationFragment warnFragment;
    private LinearLayout ciPartLayout;
    private LinearLayout warnPartLayout;
    /**
     * True while the CI fragment is shown. It decides which half of the popup is visible, and
     * which callback and id array submitFilters uses.
     */
    boolean ciMode = false;
    private CheckBox licenseCheckBox1;
    private CheckBox licenseCheckBox2;
    private CheckBox licenseCheckBox3;
    private Context context;
    /**
     * Holds every checkbox state. resetFilterDefaults and saveFilterStates write the keys, and
     * each popup rebuild reads them back.
     */
    private PreferenceHelper preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_warn);
        context = this;
        preferences = PreferenceHelper.getInstance(this);
        // initView needs preferences already set, because it reads the isToCiFragment flag.
        initView();
        // Type 0 resets every filter key except the four severity keys. Severity choices kept from
        // an earlier visit survive opening the screen, while the device, alarm and status boxes
        // start from defaults.
        resetFilterDefaults(0);
        // Builds the popup after the reset so its checkboxes load the fresh defaults. Listeners
        // are attached afterwards, so the setChecked calls made while restoring fire no
        // category-switch handlers.
        initPopupWindow();
        setupFilterListeners();
    }

    /**
     * Wires the title bar and the two tabs, shows the controller section only for a logged-in
     * session, and adds the starting fragment into the warn_part container.
     */
    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.warn_message, context), this);
        ciWarnLayout = findViewById(R.id.ci_warn);
        controllerPartLayout = findViewById(R.id.controller_part);
        // The controller_part view is shown only when SingleApplication reports a login; the CI
        // tab view is left as the layout defines it.
        if(SingleApplication.isLogined()){
            controllerPartLayout.setVisibility(View.VISIBLE);
        }else{
            controllerPartLayout.setVisibility(View.GONE);
        }
        controllerWarnLayout = findViewById(R.id.controller_warn);
        basicInfoIcon = findViewById(R.id.iv_basic_info);
        freqInfoIcon = findViewById(R.id.iv_freq_info);
        ciWarnLayout.setOnClickListener(this);
        controllerWarnLayout.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // isToCiFragment is a one-shot flag, cleared as soon as it is read. Only the next opening
        // of this screen starts on the CI tab; later openings start on the controller tab.
        if(preferences.getBoolean("isToCiFragment", false)){
            preferences.putBoolean("isToCiFragment", false);
            basicInfoIcon.setSelected(false);
            freqInfoIcon.setSelected(true);
            ciMode = true;
            ciWarnFragment = new CiWarnInformationFragment();

            // add is used here because the container is empty on first creation; tab clicks later
            // use replace.
            fragmentTransaction.add(R.id.warn_part, ciWarnFragment);

            fragmentTransaction.show(ciWarnFragment);
            fragmentTransaction.commit();
        } else {
            basicInfoIcon.setSelected(true);
            freqInfoIcon.setSelected(false);
            ciMode = false;
            warnFragment = new WarnInformationFragment();

            fragmentTransaction.add(R.id.warn_part, warnFragment);
            fragmentTransaction.show(warnFragment);
            fragmentTransaction.commit();
        }

        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.warn_message, context), this);
        // The screen layout is the filter button: its click opens the popup anchored below it.
        screenLayout = findViewById(R.id.screen);
        screenLayout.setVisibility(View.VISIBLE);
        screenLayout.setOnClickListener(this);
    }

    /**
     * Clicks from the popup's five category checkboxes also arrive here, through
     * restoreMonitorStates, but match no branch. Their switching is done by the checked-change
     * listeners.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // initView passes this activity to the title bar, so a click on its back title arrives
        // here and closes the screen.
        if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.ci_warn) {
            basicInfoIcon.setSelected(false);
            freqInfoIcon.setSelected(true);
            ciMode = true;
            // Type 1 also sets all four severity keys back to true, so switching tabs discards
            // every earlier filter choice. The popup picks these defaults up the next time it is
            // rebuilt.
            resetFilterDefaults(1);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Once created, the fragment instance is reused, so returning to a tab shows the same
            // fragment object rather than a new one.
            if(ciWarnFragment ==null) {
                ciWarnFragment = new CiWarnInformationFragment();
            }

            transaction.replace(R.id.warn_part, ciWarnFragment);
            // Each tab tap pushes a back-stack entry, so Back undoes tab switches one at a time
            // before it leaves the activity.
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (id == R.id.controller_warn) {
            basicInfoIcon.setSelected(true);
            freqInfoIcon.setSelected(false);
            ciMode = false;
            resetFilterDefaults(1);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if(warnFragment == null) {
                warnFragment = new WarnInformationFragment();
            }

            transaction.replace(R.id.warn_part, warnFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (id == R.id.screen) {
            // The popup is inflated afresh on every open and its boxes are re-read from
            // preferences. Edits made before a cancel or an outside tap are therefore dropped;
            // only submitFilters persists them.
            initPopupWindow();
            setupFilterListeners();
            // ci_part and warn_part are looked up inside the popup view, and only the half that
            // matches the current tab is shown.
            if(ciMode) {
                ciPartLayout.setVisibility(View.VISIBLE);
                warnPartLayout.setVisibility(View.GONE);
            } else {
                ciPartLayout.setVisibility(View.GONE);
                warnPartLayout.setVisibility(View.VISIBLE);
            }
            popupWindow.showAsDropDown(screenLayout);
        } else if (id == R.id.confirm) {
            // Only submitFilters dismisses the popup on this path, so the popup stays open while a
            // validation dialog is shown.
            validateAndSubmit();
        } else if (id == R.id.cancel) {
            // Closes without saving; the next open rebuilds the boxes from preferences.
            popupWindow.dismiss();
        }
    }

    /**
     * Writes the default checked states: unacknowledged-uncleared is the only status left on, and
     * every device, alarm and license box is set on. Any filterType other than 1 leaves the four
     * severity keys as they were.
     */
    private void resetFilterDefaults(int filterType) {
        if (1 == filterType) {
            preferences.putBoolean("monitorcheckbox1",true);
            preferences.putBoolean("monitorcheckbox2",true);
            preferences.putBoolean("monitorcheckbox3",true);
            preferences.putBoolean("monitorcheckbox4",true);
        }
        preferences.putBoolean("acknowledgedCleared",false);
        preferences.putBoolean("acknowledgedUncleared",false);
        preferences.putBoolean("unacknowledgedCleared",false);
        preferences.putBoolean("unacknowledgedUncleared",true);


        preferences.putBoolean("ap1",true);
        preferences.putBoolean("ap2",true);
        preferences.putBoolean("ap3",true);
        preferences.putBoolean("ap4",true);
        preferences.putBoolean("ap5",true);
        preferences.putBoolean("ap6",true);
        preferences.putBoolean("ap7",true);
        preferences.putBoolean("ap8",true);
        preferences.putBoolean("ap9",true);
        preferences.putBoolean("ap10",true);
        preferences.putBoolean("ap11",true);
        preferences.putBoolean("fw1",true);
        preferences.putBoolean("fw2",true);
        preferences.putBoolean("fw3",true);
        preferences.putBoolean("fw4",true);
        preferences.putBoolean("fw5",true);
        preferences.putBoolean("sw1",true);
        preferences.putBoolean("sw2",true);
        preferences.putBoolean("sw4",true);
        preferences.putBoolean("sw8",true);
        preferences.putBoolean("sw6",true);
        preferences.putBoolean("sw7",true);
        preferences.putBoolean("sw9",true);
        preferences.putBoolean("sw10",true);
        preferences.putBoolean("sw11",true);
        preferences.putBoolean("ar1",true);
        preferences.putBoolean("ar3",true);
        preferences.putBoolean("ar4",true);
        preferences.putBoolean("ci1",true);
        preferences.putBoolean("ci2",true);
        preferences.putBoolean("ci3",true);
        preferences.putBoolean("ci4",true);
        preferences.putBoolean("ci5",true);
        preferences.putBoolean("ci6",true);
        preferences.putBoolean("ci8",true);

        preferences.putBoolean("license1", true);
        preferences.putBoolean("license2", true);
        preferences.putBoolean("license3", true);
    }

    /**
     * Reads the popup's boxes rather than preferences, so unsaved edits count. Severity is tested
     * before status, so when both groups are empty only the severity message appears. Device and
     * alarm boxes are not checked here, so those filters may be empty.
     */
    private void validateAndSubmit() {
        boolean hasLevel = monitorCheckBox1.isChecked() || majorCheckBox.isChecked()
            || minorCheckBox.isChecked() || warningCheckBox.isChecked();
        boolean hasStatus = ackClearedCheckBox.isChecked() || ackUnclearedCheckBox.isChecked()
            || unackClearedCheckBox.isChecked() || unackUnclearedCheckBox.isChecked();
        if (!hasLevel) {
            new ConfirmDialog(context, ResourceUtil.getString(R.string.selectoneatleast, context),
                ResourceUtil.getString(R.string.wlan_aptools_confirm, context)).show();
        } else if (!hasStatus) {
            new ConfirmDialog(context, ResourceUtil.getString(R.string.selectoneatTypeleast, context),
                ResourceUtil.getString(R.string.wlan_aptools_confirm, context)).show();
        } else {
            submitFilters();
        }
    }

    /**
     * Returns 31 entries in a fixed order, one for each ap, fw, sw, ar and license box (11, 5, 9,
     * 3 and 3 boxes). Each entry holds that box's id string, or an empty string when the box is
     * unchecked. Ten of the strings hold two comma-separated ids, which compactArray later splits.
     */
    private String[] collectApIds() {
        return new String[]{
            valueIfChecked(apCheckBox1, "303046688"),
            valueIfChecked(apCheckBox2, "13049866,135463086"),
            valueIfChecked(apCheckBox3, "3276800227,3416071"),
            valueIfChecked(apCheckBox4, "303046917"),
            valueIfChecked(apCheckBox5, "303046791,3276800150"),
            valueIfChecked(apCheckBox6, "303046406,3276800208"),
            valueIfChecked(apCheckBox7, "303046973,3276800198"),
            valueIfChecked(apCheckBox8, "3276800202,3276800205"),
            valueIfChecked(apCheckBox9, "3276800203,3276800206"),
            valueIfChecked(apCheckBox10, "1009"),
            valueIfChecked(apCheckBox11, "1012"),
            valueIfChecked(fwCheckBox1, "303046711,3488620545"),
            valueIfChecked(fwCheckBox2, "303046710,303046916"),
            valueIfChecked(fwCheckBox3, "303046713"),
            valueIfChecked(fwCheckBox4, "135462939"),
            valueIfChecked(fwCheckBox5, "303046656,303046700"),
            valueIfChecked(swCheckBox1, "135462942"),
            valueIfChecked(swCheckBox2, "303046701"),
            valueIfChecked(swCheckBox4, "303046659"),
            valueIfChecked(swCheckBox6, "3276800009"),
            valueIfChecked(swCheckBox7, "3276800028"),
            valueIfChecked(swCheckBox8, "3276800029"),
            valueIfChecked(swCheckBox9, "3276800031"),
            valueIfChecked(swCheckBox10, ""),
            valueIfChecked(swCheckBox11, "3276800038"),
            valueIfChecked(arCheckBox1, "4287373322"),
            valueIfChecked(arCheckBox3, "3224641536"),
            valueIfChecked(arCheckBox4, "3224641538"),
            valueIfChecked(licenseCheckBox1, "15794806"),
            valueIfChecked(licenseCheckBox2, "15794446"),
            valueIfChecked(licenseCheckBox3, "15794846")
        };
    }

    /**
     * The empty string for an unchecked box is the marker that compactArray skips.
     */
    private String valueIfChecked(CheckBox checkBox, String value) {
        return checkBox.isChecked() ? value : "";
    }

    /**
     * Reads every device, alarm and license key with true as the fallback, so a key never written
     * counts as checked. restoreMonitorStates runs first to fill the severity boxes and reset the
     * category selector.
     */
    private void restoreApFilterStates() {
        restoreMonitorStates();
        apCheckBox1.setChecked(preferences.getBoolean("ap1",true));
        apCheckBox2.setChecked(preferences.getBoolean("ap2",true));
        apCheckBox3.setChecked(preferences.getBoolean("ap3",true));
        apCheckBox4.setChecked(preferences.getBoolean("ap4",true));
        apCheckBox5.setChecked(preferences.getBoolean("ap5",true));
        apCheckBox6.setChecked(preferences.getBoolean("ap6",true));
        apCheckBox7.setChecked(preferences.getBoolean("ap7",true));
        apCheckBox8.setChecked(preferences.getBoolean("ap8",true));
        apCheckBox9.setChecked(preferences.getBoolean("ap9",true));
        apCheckBox10.setChecked(preferences.getBoolean("ap10",true));
        apCheckBox11.setChecked(preferences.getBoolean("ap11",true));
        fwCheckBox1.setChecked(preferences.getBoolean("fw1",true));
        fwCheckBox2.setChecked(preferences.getBoolean("fw2",true));
        fwCheckBox3.setChecked(preferences.getBoolean("fw3",true));
        fwCheckBox4.setChecked(preferences.getBoolean("fw4",true));
        fwCheckBox5.setChecked(preferences.getBoolean("fw5",true));
        swCheckBox1.setChecked(preferences.getBoolean("sw1",true));
        swCheckBox2.setChecked(preferences.getBoolean("sw2",true));
        swCheckBox4.setChecked(preferences.getBoolean("sw4",true));
        swCheckBox6.setChecked(preferences.getBoolean("sw6",true));
        swCheckBox7.setChecked(preferences.getBoolean("sw7",true));
        swCheckBox8.setChecked(preferences.getBoolean("sw8",true));
        swCheckBox9.setChecked(preferences.getBoolean("sw9",true));
        swCheckBox10.setChecked(preferences.getBoolean("sw10",true));
        swCheckBox11.setChecked(preferences.getBoolean("sw11",true));
        arCheckBox1.setChecked(preferences.getBoolean("ar1",true));
        arCheckBox3.setChecked(preferences.getBoolean("ar3",true));
        arCheckBox4.setChecked(preferences.getBoolean("ar4",true));
        ciCheckBox1.setChecked(preferences.getBoolean("ci1",true));
        ciCheckBox2.setChecked(preferences.getBoolean("ci2",true));
        ciCheckBox3.setChecked(preferences.getBoolean("ci3",true));
        ciCheckBox4.setChecked(preferences.getBoolean("ci4",true));
        ciCheckBox5.setChecked(preferences.getBoolean("ci5",true));
        ciCheckBox6.setChecked(preferences.getBoolean("ci6",true));
        ciCheckBox8.setChecked(preferences.getBoolean("ci8",true));
        licenseCheckBox1.setChecked(preferences.getBoolean("license1", true));
        licenseCheckBox2.setChecked(preferences.getBoolean("license2", true));
        licenseCheckBox3.setChecked(preferences.getBoolean("license3", true));
    }

    /**
     * Must run after popupView is inflated. The fields point into the current popup, and each
     * rebuild replaces them.
     */
    private void findApFilterViews() {
        apCheckBox1 = popupView.findViewById(R.id.ap_1);
        apCheckBox2 = popupView.findViewById(R.id.ap_2);
        apCheckBox3 = popupView.findViewById(R.id.ap_3);
        apCheckBox4 = popupView.findViewById(R.id.ap_4);
        apCheckBox5 = popupView.findViewById(R.id.ap_5);
        apCheckBox6 = popupView.findViewById(R.id.ap_6);
        apCheckBox7 = popupView.findViewById(R.id.ap_7);
        apCheckBox8 = popupView.findViewById(R.id.ap_8);
        apCheckBox9 = popupView.findViewById(R.id.ap_9);
        apCheckBox10 = popupView.findViewById(R.id.ap_10);
        apCheckBox11 = popupView.findViewById(R.id.ap_11);
        fwCheckBox1 = popupView.findViewById(R.id.fw_1);
        fwCheckBox2 = popupView.findViewById(R.id.fw_2);
        fwCheckBox3 = popupView.findViewById(R.id.fw_3);
        fwCheckBox4 = popupView.findViewById(R.id.fw_4);
        fwCheckBox5 = popupView.findViewById(R.id.fw_5);
        swCheckBox1 = popupView.findViewById(R.id.sw_1);
        swCheckBox2 = popupView.findViewById(R.id.sw_2);
        swCheckBox4 = popupView.findViewById(R.id.sw_4);
        swCheckBox6 = popupView.findViewById(R.id.sw_6);
        swCheckBox7 = popupView.findViewById(R.id.sw_7);
        swCheckBox8 = popupView.findViewById(R.id.sw_8);
        swCheckBox9 = popupView.findViewById(R.id.sw_9);
        swCheckBox10 = popupView.findViewById(R.id.sw_10);
        swCheckBox11 = popupView.findViewById(R.id.sw_11);
        arCheckBox1 = popupView.findViewById(R.id.ar_1);
        arCheckBox3 = popupView.findViewById(R.id.ar_3);
        arCheckBox4 = popupView.findViewById(R.id.ar_4);
        ciCheckBox1 = popupView.findViewById(R.id.ci_1);
        ciCheckBox2 = popupView.findViewById(R.id.ci_2);
        ciCheckBox3 = popupView.findViewById(R.id.ci_3);
        ciCheckBox4 = popupView.findViewById(R.id.ci_4);
        ciCheckBox5 = popupView.findViewById(R.id.ci_5);
        ciCheckBox6 = popupView.findViewById(R.id.ci_6);
        ciCheckBox8 = popupView.findViewById(R.id.ci_8);
        licenseCheckBox1 = popupView.findViewById(R.id.license_1);
        licenseCheckBox2 = popupView.findViewById(R.id.license_2);
        licenseCheckBox3 = popupView.findViewById(R.id.license_3);
    }

    /**
     * Inflates the filter popup, creates the PopupWindow and fills every checkbox field from it,
     * then loads their states from preferences. A second call throws away the previous popup and
     * all its views.
     */
    private void initPopupWindow() {
        popupView = LayoutInflater.from(this).inflate(R.layout.warn_monitor_filter_popup,null);
        confirmView = popupView.findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);
        cancelView = popupView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        emptyView = popupView.findViewById(R.id.emptyview);
        emptyView.setOnClickListener(this);
        // Focusable and outside-touchable, together with the background drawable, let a tap
        // outside close the popup; this counts as a dismissal without saving.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.empty));
        popupWindow.setOnDismissListener(this);

        // These four level boxes map to CRITICAL, MAJOR, MINOR and WARNING in submitFilters, in
        // that order.
        monitorCheckBox1 = popupView.findViewById(R.id.monitor_checkbox1);
        majorCheckBox = popupView.findViewById(R.id.monitor_checkbox2);
        minorCheckBox = popupView.findViewById(R.id.monitor_checkbox3);
        warningCheckBox = popupView.findViewById(R.id.monitor_checkbox4);

        // These five boxes form a category selector: box 21 shows the ap list, 22 the fw list, 23
        // the sw list, 24 the ar list and the license box the license list.
        monitorFilter21CheckBox = popupView.findViewById(R.id.monitor_checkbox21);
        monitorFilter22CheckBox = popupView.findViewById(R.id.monitor_checkbox22);
        monitorFilter23CheckBox = popupView.findViewById(R.id.monitor_checkbox23);
        monitorFilter24CheckBox = popupView.findViewById(R.id.monitor_checkbox24);
        licensesCheckBox = popupView.findViewById(R.id.monitor_lisences);

        findApFilterViews();
        ackClearedCheckBox = popupView.findViewById(R.id.alarm_status_acknowledged_cleared);
        ackUnclearedCheckBox = popupView.findViewById(R.id.alarm_status_acknowledged_uncleared);
        unackClearedCheckBox = popupView.findViewById(R.id.alarm_status_unacknowledged_cleared);
        unackUnclearedCheckBox = popupView.findViewById(R.id.alarm_status_unacknowledged_uncleared);
        // Must run after findApFilterViews and the level and category lookups above, since it
        // writes to all of those fields.
        restoreApFilterStates();
        // The status fallbacks match resetFilterDefaults, so with no stored keys only
        // unacknowledged-uncleared is on.
        ackClearedCheckBox.setChecked(preferences.getBoolean("acknowledgedCleared",false));
        ackUnclearedCheckBox.setChecked(preferences.getBoolean("acknowledgedUncleared",false));
        unackClearedCheckBox.setChecked(preferences.getBoolean("unacknowledgedCleared",false));
        unackUnclearedCheckBox.setChecked(preferences.getBoolean("unacknowledgedUncleared",true));

        apScroll = popupView.findViewById(R.id.select_ap);
        fwScroll = popupView.findViewById(R.id.select_fw);
        swScroll = popupView.findViewById(R.id.select_sw);
        arScroll = popupView.findViewById(R.id.select_ar);
        licenseScroll = popupView.findViewById(R.id.select_license);
        confirmView = popupView.findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);
        cancelView = popupView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);

        // The popup has a CI half and a controller half, and onClick shows one of them according
        // to ciMode.
        ciPartLayout = popupView.findViewById(R.id.ci_part);
        warnPartLayout = popupView.findViewById(R.id.warn_part);
    }

    /**
     * Makes the five category boxes behave like a radio group. Checking one unchecks the other
     * four and shows only its own scroll list; unchecking the one selected box checks it again, so
     * one category stays selected. It must run after initPopupWindow on the same popup, because
     * the listeners capture the current fields.
     */
    private void setupFilterListeners() {
        setupMonitorListeners();
        setupLicenseListener();
        monitorFilter23CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked(false) on the other boxes re-enters their listeners with false. Each
                // finds this box checked and does nothing, so the cascade stops after one level.
                if (isChecked) {
                    monitorFilter21CheckBox.setChecked(false);
                    monitorFilter22CheckBox.setChecked(false);
                    monitorFilter23CheckBox.setChecked(true);
                    monitorFilter24CheckBox.setChecked(false);
                    licensesCheckBox.setChecked(false);
                    apScroll.setVisibility(View.GONE);
                    fwScroll.setVisibility(View.GONE);
                    swScroll.setVisibility(View.VISIBLE);
                    arScroll.setVisibility(View.GONE);
                    licenseScroll.setVisibility(View.GONE);
                } else if (!monitorFilter21CheckBox.isChecked()
                        && !monitorFilter22CheckBox.isChecked()
                        && !monitorFilter24CheckBox.isChecked()
                        && !licensesCheckBox.isChecked()) {
                    // Reached when the user unchecks the only selected box. Re-checking it calls
                    // this listener again with true, which reapplies the visibility.
                    monitorFilter23CheckBox.setChecked(true);
                }
            }
        });
        monitorFilter24CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    monitorFilter21CheckBox.setChecked(false);
                    monitorFilter22CheckBox.setChecked(false);
                    monitorFilter23CheckBox.setChecked(false);
                    monitorFilter24CheckBox.setChecked(true);
                    licensesCheckBox.setChecked(false);
                    apScroll.setVisibility(View.GONE);
                    fwScroll.setVisibility(View.GONE);
                    swScroll.setVisibility(View.GONE);
                    arScroll.setVisibility(View.VISIBLE);
                    licenseScroll.setVisibility(View.GONE);
                } else if (!monitorFilter21CheckBox.isChecked()
                        && !monitorFilter23CheckBox.isChecked()
                        && !monitorFilter22CheckBox.isChecked()
                        && !licensesCheckBox.isChecked()) {
                    monitorFilter24CheckBox.setChecked(true);
                }
            }
        });
    }

    /**
     * Gives boxes 21 (ap list) and 22 (fw list) the same radio behaviour; setupFilterListeners
     * calls it before adding the sw and ar handlers.
     */
    private void setupMonitorListeners() {
        monitorFilter21CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Setting an already checked box to true raises no change event, so this line
                    // does not recurse.
                    monitorFilter21CheckBox.setChecked(true);
                    monitorFilter22CheckBox.setChecked(false);
                    monitorFilter23CheckBox.setChecked(false);
                    monitorFilter24CheckBox.setChecked(false);
                    licensesCheckBox.setChecked(false);
                    apScroll.setVisibility(View.VISIBLE);
                    fwScroll.setVisibility(View.GONE);
                    swScroll.setVisibility(View.GONE);
                    arScroll.setVisibility(View.GONE);
                    licenseScroll.setVisibility(View.GONE);
                } else if (!monitorFilter22CheckBox.isChecked()
                        && !monitorFilter23CheckBox.isChecked()
                        && !monitorFilter24CheckBox.isChecked()
                        && !licensesCheckBox.isChecked()) {
                    monitorFilter21CheckBox.setChecked(true);
                }
            }
        });
        monitorFilter22CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    monitorFilter21CheckBox.setChecked(false);
                    monitorFilter22CheckBox.setChecked(true);
                    monitorFilter23CheckBox.setChecked(false);
                    monitorFilter24CheckBox.setChecked(false);
                    licensesCheckBox.setChecked(false);
                    apScroll.setVisibility(View.GONE);
                    fwScroll.setVisibility(View.VISIBLE);
                    swScroll.setVisibility(View.GONE);
                    arScroll.setVisibility(View.GONE);
                    licenseScroll.setVisibility(View.GONE);
                } else if (!monitorFilter21CheckBox.isChecked()
                        && !monitorFilter23CheckBox.isChecked()
                        && !monitorFilter24CheckBox.isChecked()
                        && !licensesCheckBox.isChecked()) {
                    monitorFilter22CheckBox.setChecked(true);
                }
            }
        });
    }

    /**
     * Besides loading severity, resets the category selector to box 21 on every rebuild. Listeners
     * are attached later, so this does not change scroll visibility, which stays as the layout
     * defines it.
     */
    private void restoreMonitorStates() {
        monitorCheckBox1.setChecked(preferences.getBoolean("monitorcheckbox1",true));
        majorCheckBox.setChecked(preferences.getBoolean("monitorcheckbox2",true));
        minorCheckBox.setChecked(preferences.getBoolean("monitorcheckbox3",true));
        warningCheckBox.setChecked(preferences.getBoolean("monitorcheckbox4",true));
        monitorFilter21CheckBox.setChecked(true);
        monitorFilter22CheckBox.setChecked(false);
        monitorFilter23CheckBox.setChecked(false);
        monitorFilter24CheckBox.setChecked(false);
        licensesCheckBox.setChecked(false);
        monitorFilter21CheckBox.setOnClickListener(this);
        monitorFilter22CheckBox.setOnClickListener(this);
        monitorFilter23CheckBox.setOnClickListener(this);
        monitorFilter24CheckBox.setOnClickListener(this);
        licensesCheckBox.setOnClickListener(this);
    }

    /**
     * Gives the license box the same radio behaviour; it shows only the license list.
     */
    private void setupLicenseListener() {
        licensesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    monitorFilter21CheckBox.setChecked(false);
                    monitorFilter22CheckBox.setChecked(false);
                    monitorFilter23CheckBox.setChecked(false);
                    monitorFilter24CheckBox.setChecked(false);
                    licensesCheckBox.setChecked(true);
                    apScroll.setVisibility(View.GONE);
                    fwScroll.setVisibility(View.GONE);
                    swScroll.setVisibility(View.GONE);
                    arScroll.setVisibility(View.GONE);
                    licenseScroll.setVisibility(View.VISIBLE);
                } else if (!monitorFilter21CheckBox.isChecked()
                        && !monitorFilter23CheckBox.isChecked()
                        && !monitorFilter22CheckBox.isChecked()
                        && !monitorFilter24CheckBox.isChecked()) {
                    licensesCheckBox.setChecked(true);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * submitFilters sends this callback type 1 with the compacted device id array.
     */
    public void setWarnCallback(FilterCallback filterCallback) {
        this.warnCallback = filterCallback;
    }

    /**
     * The argument is stored in a FilterCallback field, so CiWarnInformationFragment has to
     * implement that interface.
     */
    public void setCiCallback(CiWarnInformationFragment ciWarnInformationFragment) {
        this.ciCallback = ciWarnInformationFragment;
    }

    /**
     * Persists the popup boxes under the keys that initPopupWindow reads, so the next rebuild
     * shows the submitted choices. submitFilters runs it before the popup is dismissed.
     */
    private void saveFilterStates() {
        preferences.putBoolean("monitorcheckbox1",monitorCheckBox1.isChecked());
        preferences.putBoolean("monitorcheckbox2",majorCheckBox.isChecked());
        preferences.putBoolean("monitorcheckbox3",minorCheckBox.isChecked());
        preferences.putBoolean("monitorcheckbox4",warningCheckBox.isChecked());
        preferences.putBoolean("acknowledgedCleared",ackClearedCheckBox.isChecked());
        preferences.putBoolean("acknowledgedUncleared",ackUnclearedCheckBox.isChecked());
        preferences.putBoolean("unacknowledgedCleared",unackClearedCheckBox.isChecked());
        preferences.putBoolean("unacknowledgedUncleared",unackUnclearedCheckBox.isChecked());
        preferences.putBoolean("ap1",apCheckBox1.isChecked());
        preferences.putBoolean("ap2",apCheckBox2.isChecked());
        preferences.putBoolean("ap3",apCheckBox3.isChecked());
        preferences.putBoolean("ap4",apCheckBox4.isChecked());
        preferences.putBoolean("ap5",apCheckBox5.isChecked());
        preferences.putBoolean("ap6",apCheckBox6.isChecked());
        preferences.putBoolean("ap7",apCheckBox7.isChecked());
        preferences.putBoolean("ap8",apCheckBox8.isChecked());
        preferences.putBoolean("ap9",apCheckBox9.isChecked());
        preferences.putBoolean("ap10",apCheckBox10.isChecked());
        preferences.putBoolean("ap11",apCheckBox11.isChecked());
        preferences.putBoolean("fw1",fwCheckBox1.isChecked());
        preferences.putBoolean("fw2",fwCheckBox2.isChecked());
        preferences.putBoolean("fw3",fwCheckBox3.isChecked());
        preferences.putBoolean("fw4",fwCheckBox4.isChecked());
        preferences.putBoolean("fw5",fwCheckBox5.isChecked());
        preferences.putBoolean("sw1",swCheckBox1.isChecked());
        preferences.putBoolean("sw2",swCheckBox2.isChecked());
        preferences.putBoolean("sw4",swCheckBox4.isChecked());
        preferences.putBoolean("sw8",swCheckBox8.isChecked());
        preferences.putBoolean("sw6",swCheckBox6.isChecked());
        preferences.putBoolean("sw7",swCheckBox7.isChecked());
        preferences.putBoolean("sw9",swCheckBox9.isChecked());
        preferences.putBoolean("sw10",swCheckBox10.isChecked());
        preferences.putBoolean("sw11",swCheckBox11.isChecked());
        preferences.putBoolean("ar1",arCheckBox1.isChecked());
        preferences.putBoolean("ar3",arCheckBox3.isChecked());
        preferences.putBoolean("ar4",arCheckBox4.isChecked());
        preferences.putBoolean("ci1",ciCheckBox1.isChecked());
        preferences.putBoolean("ci2",ciCheckBox2.isChecked());
        preferences.putBoolean("ci3",ciCheckBox3.isChecked());
        preferences.putBoolean("ci4",ciCheckBox4.isChecked());
        preferences.putBoolean("ci5",ciCheckBox5.isChecked());
        preferences.putBoolean("ci6",ciCheckBox6.isChecked());
        preferences.putBoolean("ci8",ciCheckBox8.isChecked());
    }

    /**
     * Turns the popup into four string arrays, saves the states and converts each array to a
     * JSON-style string. It then closes the popup and calls the callback for the active tab.
     * Levels and statuses go to both tabs; device ids go only to the controller callback and alarm
     * ids only to the CI callback.
     */
    private void submitFilters() {
        String[] levels = new String[] {
            monitorCheckBox1.isChecked() ? "CRITICAL" : "",
            majorCheckBox.isChecked() ? "MAJOR" : "",
            minorCheckBox.isChecked() ? "MINOR" : "",
            warningCheckBox.isChecked() ? "WARNING" : ""
        };
        // Statuses are sent as codes 10 to 13, in the same order as the four status boxes.
        String[] statuses = new String[] {
            ackClearedCheckBox.isChecked() ? "10" : "",
            ackUnclearedCheckBox.isChecked() ? "11" : "",
            unackClearedCheckBox.isChecked() ? "12" : "",
            unackUnclearedCheckBox.isChecked() ? "13" : ""
        };
        // Device ids need compactArray because some entries hold two ids. The other arrays carry
        // one value per box and are cleaned by string replacement instead.
        String[] apIds = collectApIds();
        // Alarm ids come only from the ci boxes and go only to the CI callback.
        String[] alarmIds = new String[] {
            ciCheckBox1.isChecked() ? "102607" : "",
            ciCheckBox2.isChecked() ? "102608" : "",
            ciCheckBox3.isChecked() ? "102610" : "",
            ciCheckBox4.isChecked() ? "102611" : "",
            ciCheckBox5.isChecked() ? "102613" : "",
            ciCheckBox6.isChecked() ? "102614" : "",
            ciCheckBox8.isChecked() ? "102616" : ""
        };
        // Saved before any callback, so preferences hold the choice even when no callback has been
        // set.
        saveFilterStates();

        Gson arrayFormatter = new Gson();
        // Gson writes the array as ["CRITICAL","","MINOR",""]. Removing each "", and then each ,""
        // leaves ["CRITICAL","MINOR"]. The last replace puts a backslash before every quote,
        // giving [\"CRITICAL\",\"MINOR\"].
        String levelFilter = arrayFormatter.toJson(levels).replace("\"\",","").replace(",\"\"", "").replace("\"", "\\\"");
        // Gson writes the unused null slots as null, for example ["x","y",null,null], and removing
        // each ,null leaves ["x","y"] before the quotes are escaped. With nothing checked the
        // first slot is null as well, and the result is [null].
        String apFilter = arrayFormatter.toJson(compactArray(apIds)).replaceAll("\\,null", "").replace("\"", "\\\"");
        String statusFilter = arrayFormatter.toJson(statuses).replace("\"\",","").replace(",\"\"", "").replace("\"", "\\\"");
        // The alarm boxes can all be unchecked, since validation skips them. In that case the
        // cleanup leaves [\"\"].
        String alarmFilter = arrayFormatter.toJson(alarmIds).replace("\"\",","").replace(",\"\"", "").replace("\"", "\\\"");
        popupWindow.dismiss();

        // The first argument is 0 on the CI path and 1 on the controller path, and both paths
        // reuse levelFilter and statusFilter.
        if (ciMode) {
            if (ciCallback != null) {
                ciCallback.onFilter(0, levelFilter, alarmFilter, statusFilter);
            }
        } else if (warnCallback != null) {
            warnCallback.onFilter(1, levelFilter, apFilter, statusFilter);
        }
    }

    // Splits comma-separated ids into single entries; unchecked entries are skipped and unused slots stay null.
    private String[] compactArray(String[] allData){
        // 41 slots is the most the collectApIds output can fill: 31 entries, ten of which split
        // into two ids, give 31 + 10 = 41.
        String[] newData = new String[41];
        int temp = 0;
        for (int index = 0; index < allData.length; index++) {
            if (!"".equals(allData[index])){
                // Only the first two parts of a split are kept, so a string with more commas would
                // lose the rest.
                if(allData[index] != null && allData[index].contains(",")){
                    String[] data = allData[index].split(",");
                    // The bound checks keep writes inside the 41 slots; ids beyond that are
                    // dropped rather than throwing.
                    if (temp >= 0 && temp < 41 && data.length > 0) {
                        newData[temp] = data[0];
                        temp++;
                    }
                    if (data.length > 1 && temp >= 0 && temp < 41) {
                        newData[temp] = data[1];
                        temp++;
                    }
                }else if (temp >= 0 && temp < 41 && index >= 0 && index < allData.length) {
                    newData[temp] = allData[index];
                    temp++;
                }
            }
        }
        // For example, the input ["x", "", "y,z"] gives x, y and z in slots 0 to 2 and null in the
        // other 38.
        return newData;
    }

    @Override
    public void onDismiss() {

    }
}

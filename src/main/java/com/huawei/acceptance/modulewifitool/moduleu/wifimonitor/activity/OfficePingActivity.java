/*
 * Edits the ping settings of one scene: the ping count and packet size, up to three target
 * addresses, and four ascending thresholds each for delay (whole numbers) and packet loss
 * (decimals). A ScenesBean arrives in the launching intent under "scenesBean"; initData copies its
 * values into fields, init shows them, and afterwards text watchers write each edit back into the
 * fields and recompute per-field validity flags. The four threshold boxes are shared by both
 * measures, and isDelayMode decides which set of fields they read and write. Back press writes all
 * fields into the same bean and returns it with RESULT_OK only when every flag is true, and the
 * title bar's right text offers to reload the defaults for the scene type.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.LastInputEditText;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.contants.commonenum.SceneTypeEnum;

import java.util.Locale;

import unnamed.AppConstants;
import unnamed.ConfirmCallback;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog;
import unnamed.ConfirmDialog2;
import unnamed.EditTextWatcher;
import unnamed.LanguageUtil;
import unnamed.MathUtils;
import unnamed.NumberParser;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SaveSettingsDialog;
import unnamed.SceneConfigUtil;
import unnamed.NetworkStrings;
import unnamed.TextChangeListener;
import unnamed.ToastUtil2;

public class OfficePingActivity extends BaseActivity implements TextChangeListener, View.OnClickListener, TextWatcher {
    
    private TitleBar titleBar;
    
    private LastInputEditText pingNumEdit;
    
    private LastInputEditText pingSizeEdit;
    
    private TextView website1;
    
    private TextView website2;

    /**
     * Tapping this row or lostLayout switches the shared threshold boxes between delay and loss
     * mode in onClick.
     */
    private LinearLayout delayLayout;

    private LinearLayout lostLayout;

    private TextView website3;

    /**
     * delayView and lostView are indicators; switchMode keeps exactly one of them visible.
     */
    private View delayView;

    private View lostView;

    /**
     * Shared by both modes despite the name: it holds pingDelayFull in delay mode and pingLostFull
     * in loss mode, and the other three boxes pair up the same way.
     */
    private EditText delayFullEdit;
    
    private EditText delayGoodEdit;

    private EditText delayExcellentEdit;

    private EditText delayZeroEdit;
    
    private int pingTime;
    
    private int pingSize;
    
    private String address;
    
    private String addressOther;
    
    private String addressAnother;
    
    /**
     * Delay thresholds must rise strictly, full < excellent < good < zero, with full above -1 and
     * zero below 4001, as checked in updateRangeValue.
     */
    private int pingDelayFull;
    
    private int pingDelayExcellent;
    
    private int pingDelayGood;
    
    private int pingDelayZero;

    /**
     * Loss thresholds follow the same strict order, with bounds -1 and 101 instead of -1 and 4001.
     */
    private float pingLostFull;
    
    private float pingLostExcellent;
    
    private float pingLostGood;
    
    private float pingLostZero;
    
    /**
     * All ten flags start true and are recomputed only when a watched box changes, so values
     * loaded from the bean are not range-checked until edited; onBackPressed saves only when all
     * ten hold.
     */
    private boolean pingNumValid = true;
    
    private boolean pingSizeValid = true;
    
    private boolean delayFullValid = true;
    
    private boolean delayExcellentValid = true;
    
    private boolean delayGoodValid = true;

    private boolean delayZeroValid = true;
    
    private boolean lostFullValid = true;

    private boolean lostExcellentValid = true;

    private boolean lostGoodValid = true;

    private boolean lostZeroValid = true;
    
    /**
     * Null when the intent carries no extra; initData and loadTypeDefaults then return early and
     * saveResult just finishes.
     */
    private ScenesBean scenesBean;
    
    private Intent intent;
    
    private Context context;

    // 是否当前模式为延时
    private boolean isDelayMode = true;

    /**
     * True while the address dialog's text is non-empty; reset to false each time a dialog opens.
     */
    private boolean hasAddressInput = false;

    /**
     * Set by onTextChanged to whether the dialog text is a domain or an IPv4 address;
     * validateInput reads it only when hasAddressInput is true, which requires onTextChanged to
     * have set this flag afresh.
     */
    private boolean hasValidAddressChars = false;

    /**
     * True for the first address, so it cannot be confirmed empty; false for the second and third,
     * which can be cleared.
     */
    private boolean addressRequired = true;

    /**
     * When false, onTextChanged accepts any characters; both dialog paths set it to true before
     * opening.
     */
    private boolean checkAddressChars = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_office_ping);
        context = this;

        initView();
        
        initData();
        
        // init runs before registerWatchers, so putting the loaded values into the boxes does not
        // reach onTextChange and every validity flag keeps its initial true.
        init();
        
        registerWatchers();
    }
    
    private void init() {
        website1.setText(address);
        // The optional second and third addresses show as empty when null or empty; initData
        // already gave the first one a default.
        website2.setText(NetworkStrings.isNullOrEmpty(addressOther) ? "" : addressOther);
        website3.setText(NetworkStrings.isNullOrEmpty(addressAnother) ? "" : addressAnother);
        pingNumEdit.setText(String.valueOf(pingTime));
        pingSizeEdit.setText(String.valueOf(pingSize));
        // Fills the four shared threshold boxes from the current mode's fields, which is delay at
        // start.
        switchMode(isDelayMode);
    }
    
    /**
     * With no scenesBean extra, the fields keep their Java defaults (zero and null), and
     * saveResult later only closes the screen.
     */
    private void initData() {
        scenesBean = (ScenesBean) getIntent().getSerializableExtra("scenesBean");
        if (scenesBean == null) {
            return;
        }
        address = scenesBean.getWifiMonitorTimes().getPingAddress();
        // An empty stored first address is replaced by a default chosen by whether LanguageUtil
        // reports Chinese.
        if (NetworkStrings.isNullOrEmpty(address)) {
            if (LanguageUtil.isChinese()) {
                address = AppConstants.baiduTag;
            } else {
                address = AppConstants.googleTag;
            }
        }
        addressAnother = scenesBean.getWifiMonitorTimes().getPingAddressAnother();
        addressOther = scenesBean.getWifiMonitorTimes().getPingAddressOther();
        pingTime = scenesBean.getWifiMonitorTimes().getPingTime();
        pingSize = scenesBean.getWifiMonitorTimes().getPingSize();
        pingDelayFull = scenesBean.getWifiMonitorTimes().getPingDelayFull();
        pingDelayExcellent = scenesBean.getWifiMonitorTimes().getPingDelayExcellent();
        pingDelayGood = scenesBean.getWifiMonitorTimes().getPingDelayGood();
        pingDelayZero = scenesBean.getWifiMonitorTimes().getPingDelayZero();
        pingLostFull = scenesBean.getWifiMonitorTimes().getPingLostFull();
        pingLostExcellent = scenesBean.getWifiMonitorTimes().getPingLostExcellent();
        pingLostGood = scenesBean.getWifiMonitorTimes().getPingLostGood();
        pingLostZero = scenesBean.getWifiMonitorTimes().getPingLostZero();
    }
    
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.acceptance_acceptancereport_ping), this);
        titleBar.setRightText(getString(R.string.acceptance_defaultvalue), this);
        pingNumEdit = findViewById(R.id.et_ping_num);
        pingSizeEdit = findViewById(R.id.et_ping_size);
        website1 = findViewById(R.id.tv_ping_website);
        website2 = findViewById(R.id.tv_ping_website2);
        website3 = findViewById(R.id.tv_ping_website3);
        // One filter is shared by all four threshold boxes; the ping count and size boxes get
        // none.
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> numberFilter(source, start, end, dest,
                dstart, dend);
        delayFullEdit = findViewById(R.id.et_ping_min);
        delayFullEdit.setFilters(new InputFilter[] {inputFilter});
        delayGoodEdit = findViewById(R.id.et_ping_good);
        delayGoodEdit.setFilters(new InputFilter[] {inputFilter});
        delayExcellentEdit = findViewById(R.id.et_ping_excellent);
        delayExcellentEdit.setFilters(new InputFilter[] {inputFilter});
        delayZeroEdit = findViewById(R.id.et_ping_max);
        delayZeroEdit.setFilters(new InputFilter[] {inputFilter});
        delayLayout = findViewById(R.id.ll_delay);
        lostLayout = findViewById(R.id.ll_lost);
        delayView = findViewById(R.id.view_delay);
        lostView = findViewById(R.id.view_lost);
        delayLayout.setOnClickListener(this);
        lostLayout.setOnClickListener(this);
    }
    
    private void registerWatchers() {
        // Each watcher receives this activity as its TextChangeListener, and onTextChange routes
        // the change by view id.
        pingNumEdit.addTextChangedListener(new EditTextWatcher(pingNumEdit, "", this));
        pingSizeEdit.addTextChangedListener(new EditTextWatcher(pingSizeEdit, "", this));
        // The address text views are not edited in place; clicking one opens an input dialog in
        // onClick.
        website1.setOnClickListener(this);
        website2.setOnClickListener(this);
        website3.setOnClickListener(this);
        delayFullEdit.addTextChangedListener(new EditTextWatcher(delayFullEdit, "", this));
        delayGoodEdit.addTextChangedListener(new EditTextWatcher(delayGoodEdit, "", this));
        delayExcellentEdit.addTextChangedListener(new EditTextWatcher(delayExcellentEdit, "", this));
        delayZeroEdit.addTextChangedListener(new EditTextWatcher(delayZeroEdit, "", this));
    }

    @Override
    public void onTextChange(EditText editText, String oldString, String newString) {
        int editTextId = editText.getId();
        if (editTextId == R.id.et_ping_num) {
            pingTime = NumberParser.parseInt(newString);
            // Accepted only strictly between 0 and 1001, i.e. 1 to 1000; entering 0 or 1001 marks
            // the box.
            pingNumValid = checkDelayRange(pingTime, pingNumEdit, 0, 1001);
        } else if (editTextId == R.id.et_ping_size) {
            pingSize = NumberParser.parseInt(newString);
            // Accepted only strictly between 19 and 9601, i.e. 20 to 9600.
            pingSizeValid = checkDelayRange(pingSize, pingSizeEdit, 19, 9601);
        } else if (editTextId == R.id.et_ping_min || editTextId == R.id.et_ping_excellent
                || editTextId == R.id.et_ping_good || editTextId == R.id.et_ping_max) {
            updateRangeValue(editTextId, newString);
        }
    }
    
    private void updateRangeValue(int editTextId, String newString) {
        if (isDelayMode) {
            // The box id selects which delay field receives the parsed value.
            int value = NumberParser.parseInt(newString);
            if (editTextId == R.id.et_ping_min) {
                pingDelayFull = value;
            } else if (editTextId == R.id.et_ping_excellent) {
                pingDelayExcellent = value;
            } else if (editTextId == R.id.et_ping_good) {
                pingDelayGood = value;
            } else if (editTextId == R.id.et_ping_max) {
                pingDelayZero = value;
            }
            // All four are rechecked after any single change because each box's bounds are its
            // neighbours' values. Example: 50, 100, 200, 300 all pass; changing good to 100 makes
            // excellent equal its upper bound and good equal its lower bound, so both are flagged
            // while full and zero stay valid.
            delayFullValid = checkDelayRange(pingDelayFull, delayFullEdit, -1, pingDelayExcellent);
            delayExcellentValid = checkDelayRange(pingDelayExcellent, delayExcellentEdit, pingDelayFull,
                    pingDelayGood);
            delayGoodValid = checkDelayRange(pingDelayGood, delayGoodEdit, pingDelayExcellent, pingDelayZero);
            delayZeroValid = checkDelayRange(pingDelayZero, delayZeroEdit, pingDelayGood, 4001);
        } else {
            // In loss mode the same box text is parsed as a float and stored in the loss fields
            // instead.
            float value = NumberParser.parseFloat(newString);
            if (editTextId == R.id.et_ping_min) {
                pingLostFull = value;
            } else if (editTextId == R.id.et_ping_excellent) {
                pingLostExcellent = value;
            } else if (editTextId == R.id.et_ping_good) {
                pingLostGood = value;
            } else if (editTextId == R.id.et_ping_max) {
                pingLostZero = value;
            }
            // Same chain as for delay, with -1.0 and 101.0 as outer bounds, so the loss values
            // must lie above -1 and below 101.
            lostFullValid = checkLostRange(pingLostFull, delayFullEdit, -1.0F, pingLostExcellent);
            lostExcellentValid = checkLostRange(pingLostExcellent, delayExcellentEdit, pingLostFull, pingLostGood);
            lostGoodValid = checkLostRange(pingLostGood, delayGoodEdit, pingLostExcellent, pingLostZero);
            lostZeroValid = checkLostRange(pingLostZero, delayZeroEdit, pingLostGood, 101.0F);
        }
    }

    private boolean checkDelayRange(int input, EditText editText, int minLimit, int maxLimit) {
        // The condition passed is true when the input is at or beyond either limit, so only values
        // strictly between minLimit and maxLimit count as in range; updateEditTextIcon's result
        // becomes the caller's validity flag.
        return SceneConfigUtil.updateEditTextIcon(context,
                input < minLimit || input > maxLimit || input == minLimit || input == maxLimit, editText);
    }

    private boolean checkLostRange(float input, EditText editText, float minLimit, float maxLimit) {
        // Float version of checkDelayRange: being equal to either limit, as judged by
        // MathUtils.compareFloat, counts as out of range just like lying below minLimit or above
        // maxLimit.
        return SceneConfigUtil.updateEditTextIcon(context,
                MathUtils.compareFloat(input, minLimit) == -1 || MathUtils.compareFloat(input, maxLimit) == 1
                || MathUtils.compareFloat(input, minLimit) == 0 || MathUtils.compareFloat(input, maxLimit) == 0,
                editText);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_ping_website) {
            String check = getResources().getString(R.string.acceptance_select_web_site2);
            String checkTips = getResources().getString(R.string.acceptance_server_valid_characters2);
            checkAddressChars = true;
            // The first address is required, so an empty confirmation is refused by validateInput.
            addressRequired = true;
            showInputDialog(0, check, checkTips);
        } else if (viewId == R.id.tv_ping_website2) {
            chooseWebsite(1);
        } else if (viewId == R.id.tv_ping_website3) {
            chooseWebsite(2);
        } else if (viewId == R.id.tv_title) {
            onBackPressed();
        } else if (viewId == R.id.right_text) {
            showHelpDialog();
        } else if (viewId == R.id.ll_delay) {
            // isDelayMode must be set before switchMode, because the setText calls there reach
            // updateRangeValue, which uses the flag to decide whether the text is parsed into
            // delay or loss fields.
            isDelayMode = true;
            delayExcellentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            delayGoodEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            delayZeroEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            delayFullEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            switchMode(isDelayMode);
        } else if (viewId == R.id.ll_lost) {
            isDelayMode = false;
            // Loss mode lets the keyboard offer a decimal point; the shared filter still allows
            // one digit after it at most.
            delayExcellentEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            delayGoodEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            delayZeroEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            delayFullEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            switchMode(isDelayMode);
        }
    }

    /**
     * Opens the address dialog for slot 1 (second) or 2 (third); addressRequired is false, so an
     * empty confirmation clears that address.
     */
    private void  chooseWebsite(int position) {
        String check = getResources().getString(R.string.acceptance_select_web_site2);
        String checkTips = getResources().getString(R.string.acceptance_server_valid_characters2);
        checkAddressChars = true;
        addressRequired = false;
        showInputDialog(position, check, checkTips);
    }

    private void switchMode(boolean isDelay) {
        // Once watchers are registered, these setText calls rerun the chosen mode's range checks;
        // the flags of the other mode are left as they were.
        if(isDelay) {
            delayView.setVisibility(View.VISIBLE);
            lostView.setVisibility(View.GONE);
            delayFullEdit.setText(String.valueOf(pingDelayFull));
            delayExcellentEdit.setText(String.valueOf(pingDelayExcellent));
            delayGoodEdit.setText(String.valueOf(pingDelayGood));
            delayZeroEdit.setText(String.valueOf(pingDelayZero));
            delayFullEdit.setHint("0~4000");
            delayExcellentEdit.setHint("0~4000");
            delayGoodEdit.setHint("0~4000");
            delayZeroEdit.setHint("0~4000");
        } else {
            delayView.setVisibility(View.GONE);
            lostView.setVisibility(View.VISIBLE);
            delayFullEdit.setText(String.valueOf(pingLostFull));
            delayExcellentEdit.setText(String.valueOf(pingLostExcellent));
            delayGoodEdit.setText(String.valueOf(pingLostGood));
            delayZeroEdit.setText(String.valueOf(pingLostZero));
            delayFullEdit.setHint("0~100");
            delayExcellentEdit.setHint("0~100");
            delayGoodEdit.setHint("0~100");
            delayZeroEdit.setHint("0~100");
        }
    }

    /**
     * slot selects the address: 0 for the first, 1 for the second, 2 for the third. The activity
     * watches the dialog's input to keep the address flags current. The trimmed text is applied
     * only if validateInput passes.
     */
    private void showInputDialog(final int slot, String title, String hint) {
        View layout = LayoutInflater.from(this)
                .inflate(R.layout.layout_input_devicename, null);
        TextView tvTitle = layout.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        final EditText inputEdt = layout.findViewById(com.huawei.libcommon.R.id.devicename_edt);
        // Cleared for every new dialog so text from an earlier dialog does not count as input
        // here.
        hasAddressInput = false;
        inputEdt.addTextChangedListener(this);
        inputEdt.setHint(hint);
        new ConfirmDialog(this, layout, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                // The address flags follow the raw typed text, while the stored value is trimmed.
                String text = inputEdt.getText().toString().trim();
                // When validation fails a toast explains why and nothing is stored.
                if (isInputValid(OfficePingActivity.this)) {
                    applyAddress(OfficePingActivity.this, text, slot);
                }
            }
        }).showDialog();
    }

    /**
     * Static bridge that lets the dialog callback reach the private validateInput.
     */
    static boolean isInputValid(OfficePingActivity activity) {
        return activity.validateInput();
    }

    /**
     * Static bridge that lets the dialog callback reach the private setAddress.
     */
    static void applyAddress(OfficePingActivity activity, String text, int slot) {
        activity.setAddress(text, slot);
    }

    /**
     * Only onTextChanged is needed to keep the address flags current.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onBackPressed() {
        // Every flag must hold, including those of the mode not on screen; otherwise
        // ConfirmDialog2 asks before leaving.
        if (pingNumValid && pingSizeValid && delayFullValid && delayGoodValid && delayExcellentValid && delayZeroValid
                && lostFullValid && lostExcellentValid && lostGoodValid && lostZeroValid) {
            saveResult();
        } else {
            new ConfirmDialog2(context, getString(R.string.acceptance_save_dialog_content),
                    new ConfirmCancelListener() {
                        @Override
                        public void confirm(int dialogID) {
                            // Confirming closes the screen without saving, so no result is set;
                            // cancel leaves the screen open with the edits intact.
                            OfficePingActivity.this.finish();
                        }
                        
                        @Override
                        public void cancel(int dialogID) {
                            
                        }
                    }, 252).show();
        }
    }
    
    /**
     * Without a scenesBean the screen closes with nothing to hand back.
     */
    private void saveResult() {
        if (scenesBean == null) {
            finish();
            return;
        }
        // Both modes' thresholds are written back whatever mode is showing, and the same bean
        // object is returned under the key it arrived with.
        intent = new Intent();
        scenesBean.getWifiMonitorTimes().setPingAddress(address);
        scenesBean.getWifiMonitorTimes().setPingAddressOther(addressOther);
        scenesBean.getWifiMonitorTimes().setPingAddressAnother(addressAnother);
        scenesBean.getWifiMonitorTimes().setPingTime(pingTime);
        scenesBean.getWifiMonitorTimes().setPingSize(pingSize);
        scenesBean.getWifiMonitorTimes().setPingDelayFull(pingDelayFull);
        scenesBean.getWifiMonitorTimes().setPingDelayExcellent(pingDelayExcellent);
        scenesBean.getWifiMonitorTimes().setPingDelayGood(pingDelayGood);
        scenesBean.getWifiMonitorTimes().setPingDelayZero(pingDelayZero);
        scenesBean.getWifiMonitorTimes().setPingLostFull(pingLostFull);
        scenesBean.getWifiMonitorTimes().setPingLostExcellent(pingLostExcellent);
        scenesBean.getWifiMonitorTimes().setPingLostGood(pingLostGood);
        scenesBean.getWifiMonitorTimes().setPingLostZero(pingLostZero);
        intent.putExtra("scenesBean", scenesBean);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
    
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Empty text clears hasAddressInput so validateInput can refuse an empty required address.
        if (NetworkStrings.isNullOrEmpty(charSequence.toString())) {
            hasAddressInput = false;
        } else {
            hasAddressInput = true;
        }
        if (checkAddressChars) {
            hasValidAddressChars = NetworkStrings.isValidDomain(charSequence.toString())
                    || NetworkStrings.isIpv4(charSequence.toString());
        } else {
            hasValidAddressChars = true;
        }
    }

    private static CharSequence numberFilter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        String destText = dest.toString();
        // Rebuilds the text the edit would produce by replacing dest between dstart and dend with
        // the source range.
        String editedText = destText.substring(0, dstart) + source.subSequence(start, end) + destText.substring(dend);
        // Accepts (null keeps the source) only digits with an optional point and at most one digit
        // after it. Example: typing 5 into "12." gives "12.5", accepted; another 5 would give
        // "12.55", so "" is returned and the keystroke dropped, and ".5" is dropped too. A
        // deletion has an empty source, so returning "" still lets it through and boxes can be
        // emptied.
        if (editedText.matches("^[0-9]+\\.?[0-9]?$")) {
            return null;
        } else {
            return "";
        }
    }
    
    private boolean validateInput() {
        // An empty required address is reported before any character check; an empty optional
        // address passes both checks, since the second one needs text.
        if (addressRequired && !hasAddressInput) {
            ToastUtil2.getInstance().showToast(context, R.string.acceptance_port_ip_not_null);
            return false;
        }
        if (!hasValidAddressChars && hasAddressInput) {
            ToastUtil2.getInstance().showToast(context, String.format(Locale.ROOT,
                    getString(R.string.wlan_input_traceroute_error), AppConstants.deviceFatIpPrefix,
                    AppConstants.googleTag));
            return false;
        }
        return true;
    }

    private void setAddress(String text, int slot) {
        // A slot accepts text that matches neither other slot; empty text is always accepted, so
        // two cleared slots are not duplicates. Example: with the second address "b.com", entering
        // "b.com" for the first slot shows the duplicate toast and leaves all three unchanged. The
        // match is exact and case-sensitive.
        if (slot == 0 && (text.isEmpty() || (!text.equals(addressOther) && !text.equals(addressAnother)))) {
            address = text;
            website1.setText(text);
        } else if (slot == 1 && (text.isEmpty() || (!text.equals(address) && !text.equals(addressAnother)))) {
            addressOther = text;
            website2.setText(text);
        } else if (slot == 2 && (text.isEmpty() || (!text.equals(address) && !text.equals(addressOther)))) {
            addressAnother = text;
            website3.setText(text);
        } else {
            ToastUtil2.getInstance().showToast(context, ResourceUtil.getString(R.string.wifimonitor_setting_duplicate_url,
                    context));
        }
    }

    /**
     * 修改成默认模式
     */
    static void reloadDefaults(OfficePingActivity activity) {
        // Static bridge used from the settings dialog's click listener.
        activity.loadTypeDefaults();
    }

    private void loadTypeDefaults() {
        // Without a bean there is no scene type to look up, so nothing is reset.
        if (scenesBean == null) {
            return;
        }
        // Defaults come from the scene type, not from the values the screen was opened with.
        WifiMonitorTimes freshWifiMonitorTimes = SceneTypeEnum
                .getWifiMonitorTimesByType(scenesBean.getType());
        address = freshWifiMonitorTimes.getPingAddress();
        // Unlike initData, an empty default first address always falls back to baiduTag, whatever
        // the language.
        if (NetworkStrings.isNullOrEmpty(address)) {
            address = AppConstants.baiduTag;
        }
        addressOther = freshWifiMonitorTimes.getPingAddressOther();
        addressAnother = freshWifiMonitorTimes.getPingAddressAnother();
        pingTime = freshWifiMonitorTimes.getPingTime();
        pingSize = freshWifiMonitorTimes.getPingSize();
        pingDelayFull = freshWifiMonitorTimes.getPingDelayFull();
        pingDelayExcellent = freshWifiMonitorTimes.getPingDelayExcellent();
        pingDelayGood = freshWifiMonitorTimes.getPingDelayGood();
        pingDelayZero = freshWifiMonitorTimes.getPingDelayZero();
        pingLostFull = freshWifiMonitorTimes.getPingLostFull();
        pingLostExcellent = freshWifiMonitorTimes.getPingLostExcellent();
        pingLostGood = freshWifiMonitorTimes.getPingLostGood();
        pingLostZero = freshWifiMonitorTimes.getPingLostZero();
        // The eight threshold flags are reset before init rewrites every box; pingNumValid and
        // pingSizeValid are not reset here and follow the count and size that init writes into
        // their watched boxes.
        delayFullValid = delayExcellentValid = delayGoodValid = delayZeroValid = true;
        lostFullValid = lostExcellentValid = lostGoodValid = lostZeroValid = true;
        init();
    }

    /**
     * 点击弹出的保存提示框
     */
    private void showHelpDialog() {
        final SaveSettingsDialog dialog = new SaveSettingsDialog(context);
        // The dialog is shown before its confirm button gets a listener; confirming dismisses it
        // first, then reloadDefaults replaces every setting with the scene type's defaults.
        dialog.show();
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                reloadDefaults(OfficePingActivity.this);
            }
        });
    }
}

/*
 * Edits the ping test settings: packet size, test count (or endless), and interval. Values load
 * from SettingsStore with defaults of 32, 1000 and 1000, where a stored test count of -1 means
 * endless. Packet size and the count dialog are checked through onTextChange and the interval
 * through its own watcher, each showing a warning icon when out of range. saveSettings persists
 * and finishes with RESULT_OK only when all checks pass; otherwise it shows a dialog whose cancel
 * leaves without saving. The count is edited in a separate dialog whose result
 * SettingConfirmCallback writes back through the static accessors.
 */
package com.huawei.acceptance.modulewifitool.module.pingandtracert.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.CheckEditText;
import com.huawei.acceptance.libcommon.commview.LastInputEditText;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.DensityUtil;
import unnamed.EditTextWatcher;
import unnamed.NetworkStrings;
import unnamed.NumberParser;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SettingsStore;
import unnamed.TextChangeListener;
import unnamed.ToastUtil2;

public class PingSettingActivity extends BaseActivity implements TextChangeListener {

    private CheckEditText intervalEdit;

    private EditText packageSizeEdit;

    private Drawable warningIcon;

    private Drawable warningIcon2;

    private TextView pingTimeText;

    private ImageView pingTimeIcon;

    /**
     * Test count loaded from settings; applyPingTimeText restores it when both the input and the
     * shown field are empty.
     */
    private int testTime;

    /**
     * False means endless, which persistSettings stores as -1 instead of parsing the shown text.
     */
    private boolean timeEnabled = true;

    private ConfirmDialog dialog;

    private CheckBox endlessCheckBox;

    private LastInputEditText numberEdit;

    /**
     * Last result of validateSize for the packet size field; saveSettings refuses to save while it
     * is false.
     */
    private boolean sizeValid = true;

    /**
     * Last result of checkRange for the count dialog's field; SettingConfirmCallback applies input
     * only while it is true.
     */
    private boolean numberValid = true;

    /**
     * Package-level accessors give SettingConfirmCallback access to this activity's private dialog
     * state.
     */
    static CheckBox getEndlessCheckBox(PingSettingActivity activity) {
        return activity.endlessCheckBox;
    }

    static LastInputEditText getNumberEdit(PingSettingActivity activity) {
        return activity.numberEdit;
    }

    static boolean isNumberValid(PingSettingActivity activity) {
        return activity.numberValid;
    }

    static void applyPingTime(PingSettingActivity activity, String input) {
        activity.applyPingTimeText(input);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ping_setting);
        // initView must run first, because init writes loaded values into the views it finds.
        initView();
        init();
    }

    private void init() {
        String sizeRange = getResources().getString(R.string.acceptance_ping_size_range);


        // Attached before setText below, so the loaded packet size also passes through this
        // watcher.
        packageSizeEdit.addTextChangedListener(new EditTextWatcher(packageSizeEdit, sizeRange, this));
        SettingsStore cache = SettingsStore.getInstance(this);

        int packageSize =
                cache.getInt("ping_test_package_szie", 32);
        testTime = cache.getInt("ping_test_time", 1000);
        int interval =
                cache.getInt("ping_test_interval", 1000);
        // -1 is the stored marker for an endless test; the text then shows the infinite label
        // instead of a number.
        if (testTime == -1) {
            timeEnabled = false;
            pingTimeText.setText(ResourceUtil.getString(R.string.infinite_test, this));
        } else {
            timeEnabled = true;
            pingTimeText.setText(String.valueOf(testTime));
        }
        packageSizeEdit.setText(String.valueOf(packageSize));
        intervalEdit.setText("" + interval);

        dialog = new ConfirmDialog(this, new ConfirmCallback() {

            @Override
            public void onCancel() {
                // Cancel ("do not save") backs out without persisting; confirm runs no code here.
                PingSettingActivity.this.onBackPressed();
            }

            @Override
            public void onConfirm() {

            }
        });
        dialog.setContent(getText(R.string.acceptance_save_dialog_content))
                .setConfirmText(getText(R.string.acceptance_save_setting))
                .setCancelText(getText(R.string.acceptance_save_do_not));

    }

    private void initView() {
        intervalEdit = (CheckEditText) findViewById(R.id.et_interval);
        // Interval field accepts values from 1 up to Integer.MAX_VALUE.
        intervalEdit.addRangeValidator(1d, Integer.MAX_VALUE);
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.acceptance_setting), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveSettings();
            }
        });
        pingTimeIcon = (ImageView) findViewById(R.id.iv_ping_time);
        pingTimeText = (TextView) findViewById(R.id.et_ping_time);
        bindPingTimeClick();
        packageSizeEdit = (EditText) findViewById(R.id.et_ping_size);
        intervalEdit.addTextChangedListener(createWatcher());
    }

    /**
     * True for any parseable int except 0, negatives included: "-5" gives true, "0" and "abc" give
     * false, and so does "" because parsing fails.
     */
    private boolean isNonZeroNumber(String source) {
        try {
            Integer value = Integer.valueOf(Integer.parseInt(source));
            boolean isEqualToZero =
                    value.equals(0);
            return !isEqualToZero;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private boolean checkRange(final String content, final EditText editText, final int editTextType) {
        // Unparseable input falls back to 1, so an empty or non-numeric field counts as valid.
        int number = 1;
        try {
            number = Integer.parseInt(content);
        } catch (NumberFormatException e) {
            number = 1;
        }
        // Type 1 needs at least 1; type 2 needs 1 to 10. With type 1, "0" fails and shows the
        // warning icon, while "7" clears it.
        if (editTextType == 1 && number >= 1 || editTextType == 2 && number >= 1 && number <= 10) {
            editText.setCompoundDrawables(null, null, null, null);
            return true;
        }
        // The warning icon is sized to 20 dp square, converted to pixels for this screen.
        int rightHeight = DensityUtil.dip2px(this, 20.0F);
        warningIcon2 = getResources().getDrawable(R.mipmap.notcomplete);
        warningIcon2.setBounds(0, 0, rightHeight, rightHeight);
        editText.setCompoundDrawables(null, null, warningIcon2, null);
        return false;
    }

    private boolean validateSize(final String content, final EditText editText) {
        int number = NumberParser.toInt(content);
        // Packet size must lie from 20 to 9600 inclusive; 19 or 9601 shows the warning icon.
        if (number < 20 || number > 9600) {
            int rightHeight = DensityUtil.dip2px(this, 20.0F);
            warningIcon = getResources().getDrawable(R.mipmap.notcomplete);
            warningIcon.setBounds(0, 0, rightHeight, rightHeight);
            editText.setCompoundDrawables(null, null, warningIcon, null);
            return false;
        }
        editText.setCompoundDrawables(null, null, null, null);
        return true;
    }

    private void applyPingTimeText(String input) {
        // "-1" is the marker SettingConfirmCallback sends when the endless box is ticked.
        if ("-1".equals(input)) {
            timeEnabled = false;
            pingTimeText.setText(ResourceUtil.getString(R.string.infinite_test, this));
        } else {
            if (TextUtils.isEmpty(input)) {
                // With empty input the field falls back to the loaded testTime only if it is blank
                // too; otherwise the current text is kept.
                if (TextUtils.isEmpty(pingTimeText.getText().toString())) {
                    timeEnabled = true;
                    pingTimeText.setText("" + testTime);
                } else {
                    pingTimeText.setText("" + pingTimeText.getText().toString());
                }
            } else {
                if (isNonZeroNumber(input)) {
                    timeEnabled = true;
                    pingTimeText.setText("" + input);
                } else {
                    // Zero or non-numeric input leaves both the shown value and timeEnabled
                    // unchanged and only shows a toast.
                    ToastUtil2.getInstance().showToast(this,
                            getResources().getString(R.string.wlan_scan_input_number));
                }
            }
        }
    }

    private TextWatcher createWatcher() {
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the warning icon whenever the interval parses below 1, as with "0", and
                // clears it otherwise.
                if (NumberParser.toInt(intervalEdit.getText().toString()) < 1) {
                    int rightHeight = DensityUtil.dip2px(PingSettingActivity.this, 20.0F);
                    warningIcon = getResources().getDrawable(R.mipmap.notcomplete);
                    warningIcon.setBounds(0, 0, rightHeight, rightHeight);
                    intervalEdit.setCompoundDrawables(null, null, warningIcon, null);
                } else {
                    intervalEdit.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A toast appears for any zero or non-number interval, with a separate message
                // when the field is empty.
                if (!(isNonZeroNumber(intervalEdit.getText().toString()))) {
                    if (!NetworkStrings.isNullOrEmpty(intervalEdit.getText().toString())) {
                        ToastUtil2.getInstance().showToast(PingSettingActivity.this,
                                getResources().getString(R.string.wlan_scan_input_number));
                    } else {
                        ToastUtil2.getInstance().showToast(PingSettingActivity.this, R.string.acceptance_input_can_be_null);
                    }
                }
            }
        };
        return textWatcher;
    }

    private View createEndlessView(String title) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // A new view is inflated each time the dialog opens, so numberEdit and endlessCheckBox
        // always point at the latest dialog's widgets.
        View dataView = inflater.inflate(R.layout.layout_number_edit, null);
        numberEdit = (LastInputEditText) dataView.findViewById(R.id.number_edit);
        endlessCheckBox = (CheckBox) dataView
                .findViewById(R.id.cb_endless);
        endlessCheckBox.setChecked(false);
        numberEdit
                .setHint(ResourceUtil
                        .getString(R.string.test_time_range_1, this));
        // Typing in the count field reaches onTextChange, which updates numberValid.
        numberEdit.addTextChangedListener(new EditTextWatcher(numberEdit, ResourceUtil
                .getString(R.string.test_time_range_1, this), this));
        LinearLayout llEndless = (LinearLayout) dataView
                .findViewById(R.id.ll_endless);
        llEndless.setVisibility(View.VISIBLE);
        endlessCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        onEndlessChanged(buttonView, isChecked);
                    }
                });
        TextView tvTitle = (TextView) dataView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        return dataView;
    }

    private void bindPingTimeClick() {
        RelativeLayout rlJitterTime = (RelativeLayout) findViewById(R.id.rl_ping_time);
        rlJitterTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onPingTimeClick(v);
            }
        });
    }

    private void onEndlessChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking endless disables and greys the count field, because its number is then ignored.
        if (isChecked) {
            numberEdit.setEnabled(false);
            numberEdit.setBackground(getResources()
                    .getDrawable(R.drawable.bg_edit_gray));
        } else {
            numberEdit.setEnabled(true);
            numberEdit.setBackground(getResources()
                    .getDrawable(R.drawable.bg_edit_white));
        }
    }

    private void onPingTimeClick(View v) {
        String title = ResourceUtil.getString(R.string.plesae_enter_tests, this);
        View endlessView = createEndlessView(title);
        // The dialog's confirm is handled by SettingConfirmCallback, which reads the widgets
        // created just above.
        new ConfirmDialog(this, endlessView, new SettingConfirmCallback(this)).show();
    }

    private void saveSettings() {
        // Checks run in order: interval not empty, count not empty, count is the infinite label or
        // a non-zero number, interval a non-zero number, and packet size valid. The first failure
        // shows the save dialog instead of saving.
        if (!TextUtils.isEmpty(intervalEdit.getText().toString())) {
            if (!TextUtils.isEmpty(pingTimeText.getText().toString())) {
                if (TextUtils.equals(pingTimeText.getText().toString(), ResourceUtil.getString(R.string.infinite_test, this))
                        || isNonZeroNumber(pingTimeText.getText().toString())) {
                    if (!isNonZeroNumber(intervalEdit.getText().toString())) {
                        ToastUtil2.getInstance().showToast(PingSettingActivity.this,
                                getResources().getString(R.string.wlan_scan_input_number));
                        dialog.show();
                    } else {
                        // Packet size failure shows no toast, since its field already shows the
                        // warning icon.
                        if (sizeValid) {
                            persistSettings();
                            setResult(RESULT_OK, new Intent());
                            finish();
                        } else {
                            dialog.show();
                        }
                    }
                } else {
                    pingTimeIcon.setVisibility(View.VISIBLE);
                    ToastUtil2.getInstance().showToast(PingSettingActivity.this,
                            getResources().getString(R.string.wlan_scan_input_number));
                    dialog.show();
                }
            } else {
                ToastUtil2.getInstance().showToast(PingSettingActivity.this,
                        getResources().getString(R.string.acceptance_input_can_be_null));
                dialog.show();
            }
        } else {
            ToastUtil2.getInstance().showToast(PingSettingActivity.this,
                    getResources().getString(R.string.acceptance_input_can_be_null));
            dialog.show();
        }
    }

    private void persistSettings() {
        SettingsStore cache =
                SettingsStore.getInstance(this);
        // Keys and values must match what init reads back; the packet size key is used exactly as
        // spelled in init.
        cache.putInt("ping_test_package_szie",
                NumberParser.toInt(packageSizeEdit.getText().toString().trim()));
        if (timeEnabled) {
            cache.putInt("ping_test_time",
                    NumberParser.toInt(pingTimeText.getText().toString().trim()));
        } else {
            cache.putInt("ping_test_time", -1);
        }

        cache.putInt("ping_test_interval",
                NumberParser.toInt(intervalEdit.getText().toString().trim()));
    }

    @Override
    public void onTextChange(EditText editText, String content, String collectContent) {
        if (editText.getId() == R.id.number_edit) {
            // Count field uses range type 1, so any value of 1 or more passes.
            numberValid = checkRange(collectContent, editText, 1);
        } else if (editText.getId() == R.id.et_ping_size) {
            sizeValid = validateSize(collectContent, editText);
        }
    }

}

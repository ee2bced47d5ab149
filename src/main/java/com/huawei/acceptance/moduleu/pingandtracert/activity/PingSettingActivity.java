/*
 * Lets the user edit three ping settings (packet size, ping count or an infinite run, and interval
 * between pings), loaded from shared preferences when the screen opens and written back when
 * confirm passes validation. initViews wires the title bar, confirm button, count picker dialog
 * and interval watcher, and loadSettings then attaches the size watcher and fills every field.
 * Filling the fields fires those watchers, so the loaded values are checked the same way as typed
 * ones. The timedTest and sizeValid flags carry state from the picker and the size watcher into
 * validateAndConfirm and saveSettings.
 */
package com.huawei.acceptance.moduleu.pingandtracert.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.module.host.dialog.ErrorDialog;
import com.huawei.acceptance.moduleu.timingtest.dialog.FrequencyPickerDialog;
import com.huawei.wlanapp.commview.CheckEditText;
import com.huawei.wlanapp.util.commonutil.ResourceUtil;
import com.huawei.wlanapp.util.commonutil.ToastUtil;
import com.huawei.wlanapp.util.displayutil.DensityUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.inpututil.InputListener;
import com.huawei.wlanapp.util.inpututil.InputWatcher;
import com.huawei.wlanapp.util.levelutil.LevelUtil;
import com.huawei.wlanapp.util.stringutil.StringUtil;

public class PingSettingActivity extends BaseActivity implements InputListener {
    /**
     * Error drawable shared by the interval and size checks; it is loaded again and resized each
     * time an error is shown.
     */
    private Drawable errorIcon;
    private EditText pingSizeEdit;
    private CheckEditText intervalEdit;
    private TextView pingTimeView;
    /**
     * Count read from preferences, where -1 means infinite; the picker falls back to it when the
     * count label is empty.
     */
    private int pingTime;
    /**
     * True when the count label holds a number and false when it shows the infinite text;
     * saveSettings stores -1 when this is false.
     */
    private boolean timedTest = true;
    private ImageView pingTimeIcon;
    /**
     * Result of the last package size check; it starts true so an untouched size does not block
     * confirm.
     */
    private boolean sizeValid = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_setting);
        // Must run before loadSettings, which uses the views assigned here.
        initViews();
        loadSettings();
    }

    private void initViews() {
        intervalEdit = (CheckEditText) findViewById(R.id.et_interval);
        // Same bounds as the interval watcher below: 1 up to Integer.MAX_VALUE.
        intervalEdit.createRangeValidator(1d, 2147483647d);
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getString(R.string.acceptance_setting), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        Button confirmBtn = (Button) findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndConfirm();
            }
        });

        pingTimeIcon = (ImageView) findViewById(R.id.iv_ping_time);
        pingTimeView = (TextView) findViewById(R.id.et_ping_time);
        pingTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrequencyPickerDialog dialog = new FrequencyPickerDialog(PingSettingActivity.this,
                        ResourceUtil.getString(R.string.plesae_enter_tests, PingSettingActivity.this),
                        new FrequencyPickerDialog.FrequencySelectListener() {
                    @Override
                    public void onSelected(String frequency) {
                        // The picker reports "-1" for an infinite run, which switches to untimed
                        // mode and shows the infinite label.
                        if ("-1".equals(frequency)) {
                            timedTest = false;
                            pingTimeView.setText(ResourceUtil.getString(R.string.infinite_test,
                                    PingSettingActivity.this));
                        } else {
                            // An empty pick keeps the current label; only an empty label falls
                            // back to the loaded pingTime and re-enables timed mode.
                            if (TextUtils.isEmpty(frequency)) {
                                if (TextUtils.isEmpty(pingTimeView.getText().toString())) {
                                    timedTest = true;
                                    pingTimeView.setText("" + pingTime);
                                } else {
                                    // Sets the label to its own text, so the label and timedTest
                                    // stay as they were.
                                    pingTimeView.setText("" + pingTimeView.getText().toString());
                                }
                            } else {
                                // Any integer other than 0 is accepted, including negative values;
                                // anything else shows a toast and leaves the label unchanged.
                                if (isNonZeroInteger(frequency)) {
                                    timedTest = true;
                                    pingTimeView.setText("" + frequency);
                                } else {
                                    ToastUtil.getInstance().show(PingSettingActivity.this,
                                            getResources().getString(R.string.wlan_scan_input_number));
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }, 1);
                dialog.show();
            }
        });
        
        pingSizeEdit = (EditText) findViewById(R.id.et_ping_size);
        intervalEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the error icon when the interval parses to at least 1, otherwise shows
                // it; this runs for every edit, including the setText in loadSettings.
                int port = LevelUtil.parseInt(intervalEdit.getText().toString());
                if (port >= 1 && port <= 2147483647){
                    intervalEdit.setCompoundDrawables(null,null,null,null);
                } else {
                    // setCompoundDrawables uses the drawable's own bounds, so they are set to a
                    // 20dp square in pixels first.
                    int widthAndHeight = DensityUtil.dp2px(PingSettingActivity.this, 20.0F);
                    errorIcon = getResources().getDrawable(R.mipmap.notcomplete);
                    errorIcon.setBounds(0, 0, widthAndHeight, widthAndHeight);
                    intervalEdit.setCompoundDrawables(null, null, errorIcon, null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty value that is not a nonzero integer gets the number toast; an empty
                // field gets the cannot-be-empty toast. A loaded 1000 gets neither.
                if (!isNonZeroInteger(intervalEdit.getText().toString()) && !StringUtil.isEmpty(intervalEdit.getText().toString())) {
                    ToastUtil.getInstance().show(PingSettingActivity.this,
                            getResources().getString(R.string.wlan_scan_input_number));
                } else if (StringUtil.isEmpty(intervalEdit.getText().toString())){
                    ToastUtil.getInstance().show(PingSettingActivity.this,
                            R.string.acceptance_input_can_be_null);
                }
            }
        });
    }

    /**
     * Parses with Integer.valueOf, so "0" gives false, "-3" gives true, and "abc", "" or
     * "2147483648" throw NumberFormatException and give false.
     */
    private boolean isNonZeroInteger(String str) {
        boolean istrue = false;
        try {
            if (!Integer.valueOf(str).equals(0)) {
                istrue = true;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return istrue;
    }

    private void loadSettings() {
        String portRange = getResources().getString(R.string.acceptance_ping_size_range);
        pingSizeEdit.addTextChangedListener(new InputWatcher(pingSizeEdit, portRange, this));

        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(this);
        // Defaults are 32 for size, 1000 for count and 1000 for interval; these keys must match
        // the ones in saveSettings exactly.
        int pingSize = prefs.getInt("ping_test_package_szie", 32);
        pingTime = prefs.getInt("ping_test_time", 1000);
        int interval = prefs.getInt("ping_test_interval", 1000);
        // -1 in preferences is the stored form of an infinite run.
        if (pingTime == -1) {
            timedTest = false;
            pingTimeView.setText(ResourceUtil.getString(R.string.infinite_test, PingSettingActivity.this));
        } else {
            timedTest = true;
            pingTimeView.setText(String.valueOf(pingTime));
        }
            
        pingSizeEdit.setText(String.valueOf(pingSize));
        intervalEdit.setText("" + interval);
    }

    @Override
    public void onInputChanged(EditText edit, String oldText, String newText) {
        // Only the size field updates sizeValid; other edits reaching this listener are ignored.
        if (edit.getId() == R.id.et_ping_size) {
            sizeValid = validatePackageSize(newText, edit);
        }
    }

    /**
     * Accepts 20 to 9600 inclusive, so 32 clears the icon and returns true while 10 or 9601 shows
     * the icon and returns false.
     */
    private boolean validatePackageSize(String newText, EditText edit) {
        int packageSize = LevelUtil.parseInt(newText);
        if (packageSize >= 20 && packageSize <= 9600) {
            edit.setCompoundDrawables(null, null, null, null);
            return true;
        } else {
            int widthAndHeight = DensityUtil.dp2px(this, 20.0F);
            errorIcon = getResources().getDrawable(R.mipmap.notcomplete);
            errorIcon.setBounds(0, 0, widthAndHeight, widthAndHeight);
            edit.setCompoundDrawables(null, null, errorIcon, null);
            return false;
        }
    }

    /**
     * Checks run in order: empty interval, empty count, timed count not a nonzero integer,
     * interval not a nonzero integer, then size. The first failure shows a dialog and returns
     * without saving anything.
     */
    private void validateAndConfirm() {
        if (TextUtils.isEmpty(intervalEdit.getText().toString())) {
            ToastUtil.getInstance().show(PingSettingActivity.this,
                    getResources().getString(R.string.acceptance_input_can_be_null));
            new ErrorDialog(this).show();
            return;
        }
        if (TextUtils.isEmpty(pingTimeView.getText().toString())) {
            ToastUtil.getInstance().show(PingSettingActivity.this,
                    getResources().getString(R.string.acceptance_input_can_be_null));
            new ErrorDialog(this).show();
            return;
        }
        // The count is checked only in timed mode, because the infinite label is not a number and
        // would fail here.
        if (timedTest && !isNonZeroInteger(pingTimeView.getText().toString())) {
            pingTimeIcon.setVisibility(View.VISIBLE);
            ToastUtil.getInstance().show(PingSettingActivity.this,
                    getResources().getString(R.string.wlan_scan_input_number));
            new ErrorDialog(this).show();
            return;
        }
        if (!isNonZeroInteger(intervalEdit.getText().toString())) {
            ToastUtil.getInstance().show(PingSettingActivity.this,
                    getResources().getString(R.string.wlan_scan_input_number));
            new ErrorDialog(this).show();
            return;
        }
        // Relies on the flag from the last size edit rather than parsing the size text again.
        if (sizeValid) {
            saveSettings();
            // The result carries no extras; the chosen values exist only in preferences.
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            new ErrorDialog(this).show();
        }
    }

    private void saveSettings() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(PingSettingActivity.this);
        // Keys match loadSettings; each value is trimmed before parsing.
        prefs.saveInt("ping_test_package_szie", LevelUtil.parseInt(pingSizeEdit.getText()
                .toString().trim()));
        if (timedTest) {
            prefs.saveInt("ping_test_time", LevelUtil.parseInt(pingTimeView.getText()
                    .toString().trim()));
        } else {
            // An infinite run is stored as -1, which loadSettings maps back to the infinite label.
            prefs.saveInt("ping_test_time", -1);
        }
        prefs.saveInt("ping_test_interval", LevelUtil.parseInt(intervalEdit.getText()
                .toString().trim()));
    }
}

/*
 * Edits one setting, the scan time stored in shared preferences under the key high_road_scan_time
 * with a default of 2. Each text change is checked against the range 2 to 30, updating the valid
 * flag and showing or clearing an error icon at the end of the field. Leaving through
 * onBackPressed saves the parsed value only while valid is set; the title back action first asks
 * for confirmation when the input is invalid, and the right title text offers to reset the field
 * to 2.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog;
import unnamed.MathUtils;
import unnamed.DensityUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import unnamed.TextChangeListener;
import unnamed.EditTextWatcher;

public class WifiMonitorSurroundActivity extends BaseActivity {

    private EditText scanTimeEdit;

    /**
     * Starts true so a screen left without edits saves the loaded value back; each text change
     * recomputes it.
     */
    private boolean valid = true;

    private SharedPreferencesUtil preferences;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_wifi_monitor_surround_activity);

        this.context = this;

        preferences = SharedPreferencesUtil.getInstance(this);

        initViews();
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.acceptance_home_tab_surroundings_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches end in onBackPressed, which stores the parsed field value when
                // valid.
                if (valid) {
                    onBackPressed();
                } else {
                    // Shown only for invalid input; confirming leaves through onBackPressed, which
                    // skips the save because valid is false.
                    new ConfirmDialog(context, "有错误数据，无法保存，是否直接退出！", new ConfirmCancelListener() {
                        @Override
                        public void confirm(int requestCode) {
                            onBackPressed();
                        }

                        @Override
                        public void cancel(int requestCode) {
                        }
                    }, 252).show();
                }
            }
        });
        titleBar.setRightText(getString(R.string.acceptance_defaultvalue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(context, "是否恢复默认值！", new ConfirmCancelListener() {
                    @Override
                    public void confirm(int requestCode) {

                        // Resets only the text field; the preference is written later by
                        // onBackPressed, and only if the field is valid then.
                        scanTimeEdit.setText(String.valueOf(2));
                    }

                    @Override
                    public void cancel(int requestCode) {
                    }
                }, 252).show();
            }
        });

        scanTimeEdit = ((EditText) findViewById(R.id.et_scan_time));

        // The same default of 2 that the reset dialog uses.
        int scanTime = preferences.getInt("high_road_scan_time", 2);

        scanTimeEdit.setText(String.valueOf(scanTime));
        // Places the cursor after the loaded digits so typing appends rather than inserts at the
        // start.
        scanTimeEdit.setSelection(scanTimeEdit.getText().toString().length());
        scanTimeEdit.addTextChangedListener(new EditTextWatcher(scanTimeEdit, "1-1000", new TextChangeListener() {

            @Override
            public void onTextChange(EditText editText, String beforeText, String afterText) {
                valid = checkScanTime(editText, afterText);
            }
        }));
    }

    /**
     * Accepts 2 to 30 inclusive. Example: "31" parses to 31, which is outside the range, so a 20
     * dp error icon is drawn on the right and false is returned; "15" clears the icon and returns
     * true.
     */
    private boolean checkScanTime(EditText editText, String value) {
        int level = MathUtils.stringToInt(value);
        boolean isToSet = false;

        if (level >= 2 && level <= 30) {
            editText.setCompoundDrawables(null, null, null, null);
            isToSet = true;
        } else {
            int size = DensityUtil.dp2px(context, 20.0F);
            // The icon is loaded on first use and reused; its bounds are set on every call.
            if (errorIcon == null) {
                errorIcon = getResources().getDrawable(R.mipmap.notcomplete);
            }
            errorIcon.setBounds(0, 0, size, size);
            editText.setCompoundDrawables(null, null, errorIcon, null);
        }
        return isToSet;
    }

    private Drawable errorIcon;

    @Override
    public void onBackPressed() {

        // Saves the parsed, trimmed text only when it is valid, then finishes instead of calling
        // the default back handling.
        if (valid) {
            preferences.saveInt("high_road_scan_time", MathUtils.stringToInt(scanTimeEdit.getText().toString().trim()));
        }
        finish();
    }
}

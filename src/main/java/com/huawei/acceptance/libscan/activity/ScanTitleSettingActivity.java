/*
 * Edits a scan title from four text fields and shows a live preview of the fields joined with "-".
 * The four values load from SettingsStore into cached fields before the views exist. Each field's
 * SettingWatcher updates its cached value and rebuilds the preview. Leaving by the back key or the
 * title-bar back button writes the preview and all four values back, but only when the fourth
 * field holds a positive integer; otherwise a toast appears and the screen stays open.
 */
package com.huawei.acceptance.libscan.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.CheckEditText;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libscan.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SettingsStore;
import unnamed.ToastUtil2;

/**
 * 扫描标题设置界面，各字段以“-”拼接为名称
 */
public class ScanTitleSettingActivity extends BaseActivity {
    /**
     * Its text is what saveSettings stores as the combined title, so it must stay in step with the
     * four cached values.
     */
    private TextView nameView;

    private EditText firstEdit;
    private EditText secondEdit;
    private EditText thirdEdit;
    private CheckEditText forthEdit;

    /**
     * Cached copies of the four fields. The watcher updates them as the user types, and
     * saveSettings persists them.
     */
    private String firstValue;
    private String secondValue;
    private String thirdValue;
    private String forthValue;

    private SettingsStore prefs;

    private String fullName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_title_setting);

        // The values must be loaded before initViews, which writes them into the views and shows
        // the spliced name.
        prefs = SettingsStore.getInstance(this);
        firstValue = prefs.getString("TITLE_SETTING_FIRST", "");
        secondValue = prefs.getString("TITLE_SETTING_SECOND", "");
        thirdValue = prefs.getString("TITLE_SETTING_THIRD", "");
        forthValue = prefs.getString("TITLE_SETTING_FORTH", "");
        fullName = spliceName(firstValue, secondValue, thirdValue, forthValue);
        initViews();
        // Must run after initViews, because the edit-text fields are still null until initViews
        // assigns them.
        bindTextWatchers();
    }

    /**
     * 拼接名称，跳过空字段
     */
    public static String spliceName(String first, String second, String third, String forth) {
        // Null and empty fields are dropped. For example, ("A", "", "C", "5") gives [A, C, 5],
        // which becomes "A-C-5-" and then "A-C-5".
        List<String> fields = new ArrayList<>();
        addIfNotEmpty(fields, first);
        addIfNotEmpty(fields, second);
        addIfNotEmpty(fields, third);
        addIfNotEmpty(fields, forth);
        // When no field is kept, this early return also prevents deleteCharAt(-1) on an empty
        // builder, which would throw.
        if (fields.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String field : fields) {
            sb.append(field).append("-");
        }
        // Removes the trailing separator added after the last field.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    private static void addIfNotEmpty(List<String> list, String val) {
        // TextUtils.isEmpty is true for both null and "", so neither one adds a separator.
        if (TextUtils.isEmpty(val)) {
            return;
        }
        list.add(val);
    }

    private void bindTextWatchers() {
        firstEdit.addTextChangedListener(new SettingWatcher(firstEdit));
        secondEdit.addTextChangedListener(new SettingWatcher(secondEdit));
        thirdEdit.addTextChangedListener(new SettingWatcher(thirdEdit));
        forthEdit.addTextChangedListener(new SettingWatcher(forthEdit));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same save-and-finish path as the title-bar back button.
        // The method returns false for every key and does not call super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSettings();
        }
        return false;
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setTitle(getString(R.string.wlan_title_setting));
        titleBar.setTitleWithBack(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSettings();
            }
        });

        nameView = (TextView) findViewById(R.id.tv_name);
        firstEdit = (EditText) findViewById(R.id.et_first);
        secondEdit = (EditText) findViewById(R.id.et_second);
        thirdEdit = (EditText) findViewById(R.id.et_third);
        forthEdit = (CheckEditText) findViewById(R.id.et_forth);

        nameView.setText(fullName);
        firstEdit.setText(firstValue);
        secondEdit.setText(secondValue);
        thirdEdit.setText(thirdValue);
        forthEdit.setText(forthValue);

        // The lower bound of 1 matches isInvalidNumber, which rejects values below 1.
        forthEdit.addRangeValidator(1d, Integer.MAX_VALUE);
    }

    private void saveSettings() {
        // Nothing is saved and finish() is not called unless the fourth field parses to at least
        // 1. For example, "0" shows the toast and keeps the screen open.
        if(isInvalidNumber(forthValue)){
            ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.wlan_scan_input_number));
        }else{
            // Saves the preview text as shown, which afterTextChanged keeps equal to spliceName of
            // the four cached values.
            prefs.putString("SCAN_TITLE_SETTING_KEY", nameView.getText().toString());
            prefs.putString("TITLE_SETTING_FIRST", firstValue);
            prefs.putString("TITLE_SETTING_SECOND", secondValue);
            prefs.putString("TITLE_SETTING_THIRD", thirdValue);
            prefs.putString("TITLE_SETTING_FORTH", forthValue);
            finish();
        }
    }

    /**
     * Each of the four fields gets its own instance. The instance tells them apart by the view id
     * of the field it was built with.
     */
    public class SettingWatcher implements TextWatcher {
        private View watchedView;

        private SettingWatcher(View view) {
            watchedView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An id matching none of the four branches still falls through to the rebuild below.
            int id = watchedView.getId();
            if (id == R.id.et_first) {
                firstValue = firstEdit.getText().toString();
            } else if (id == R.id.et_second) {
                secondValue = secondEdit.getText().toString();
            } else if (id == R.id.et_third) {
                thirdValue = thirdEdit.getText().toString();
            } else if (id == R.id.et_forth) {
                forthValue = forthEdit.getText().toString();
                // This runs on every edit, so clearing the field (text "") or typing "0" shows the
                // toast each time.
                if(isInvalidNumber(forthValue)){
                    ToastUtil2.getInstance().showToast(ScanTitleSettingActivity.this, getResources().getString(R.string.wlan_scan_input_number));
                }
            }
            // All four cached values are spliced again, so changing any one field refreshes the
            // whole preview.
            fullName = spliceName(firstValue, secondValue, thirdValue, forthValue);
            nameView.setText(fullName);
        }
    }

    /**
     * Empty, non-numeric or out-of-int-range text, null, zero and negatives count as invalid. For
     * example, "0" and "abc" are invalid, and "7" is valid.
     */
    private boolean isInvalidNumber(String number){
        try{
            return Integer.parseInt(number) < 1;
        } catch (NumberFormatException exception){
            return true;
        }
    }
}

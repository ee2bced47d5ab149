/*
 * Lets the user edit the stability test's interval and total time, prefilled from the settings
 * store, and checks both values whenever the page is left. onCreate creates the settings store
 * before initView, because initView reads the saved values from it. The back icon and the confirm
 * button both go through onConfigAction. Only confirm saves the values and returns them as int
 * extras in a RESULT_OK result; back just finishes once the input passes the checks.
 */
package com.huawei.acceptance.modulewifitool.module.stabilitytest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.CheckEditText;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SettingsStore;
import unnamed.ToastUtil2;

/**
 * 稳定性测试配置页面
 *
 */
public class StabilityTestConfigurationActivity extends BaseActivity {

    /**
     * Extra key for the total time in the result intent, stored as an int.
     */
    public static final String TOTAL_TIME = "TOTAL_TIME";

    /**
     * Extra key for the interval in the result intent, stored as an int.
     */
    public static final String INTERVAL_TIME = "INTERVAL_TIME";

    public static final int REQUESTCODE = 10086;

    private CheckEditText intervalEdit;

    private CheckEditText totalEdit;

    private TitleBar titleBar;

    private ImageView backButton;

    private Button confirmButton;

    private SettingsStore settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stability_test_configuration);
        // Must be set before initView, which reads the saved strings from it.
        settings = SettingsStore.getInstance(this);
        initView();
    }

    private void initView() {

        // Falls back to "1" for both values when nothing has been saved yet.
        String totalTimeStr = settings.getString("STABILITY_TOTAL_TIME", "1");
        String interTimeStr = settings.getString("STABILITY_INTERVAL_TIME", "1");
        titleBar = findViewById(R.id.ll_title);
        backButton = findViewById(R.id.tv_title);
        intervalEdit = findViewById(R.id.et_interval_second);
        totalEdit = findViewById(R.id.et_total_time);
        confirmButton = findViewById(R.id.stability_btn_confirm);
        intervalEdit.setText(interTimeStr);
        totalEdit.setText(totalTimeStr);
        // These ranges match the checks in onConfigAction: the interval must be 1 to 10 and the
        // total time 1 to 5.
        intervalEdit.addRangeValidator(1d, 10d);
        totalEdit.addRangeValidator(1d, 5d);
        titleBar.setTitle(ResourceUtil.getString(R.string.setting, StabilityTestConfigurationActivity.this));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfigAction(true);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfigAction(false);
            }
        });
        // Puts the cursor after the prefilled text, e.g. at position 1 for "1".
        intervalEdit.setSelection(interTimeStr.length());
        totalEdit.setSelection(totalTimeStr.length());
    }

    /**
     * When isBack is true the checks still run, so invalid input keeps the page open, but nothing
     * is saved and no result is set.
     */
    private void onConfigAction(boolean isBack) {
        String curIntevalStr = intervalEdit.getText().toString();
        String curTotalStr = totalEdit.getText().toString();
        if (TextUtils.isEmpty(curIntevalStr)) {
            Toast.makeText(StabilityTestConfigurationActivity.this, R.string.acceptance_please_input_time_interval, Toast
                    .LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(curTotalStr)) {
            Toast.makeText(StabilityTestConfigurationActivity.this, R.string.please_input_test_time, Toast
                    .LENGTH_SHORT).show();
            return;
        }
        // The fields are parsed as ints; a value that does not parse counts as out of range.
        int curInterval;
        int curTotal;
        // Both ints are parsed in one try block, so if either field fails to parse, both become 0.
        // For example, interval "3" with total "abc" ends with the interval message, because the
        // interval is checked first.
        try {
            curInterval = Integer.parseInt(curIntevalStr);
            curTotal = Integer.parseInt(curTotalStr);
        } catch (NumberFormatException e) {
            curInterval = 0;
            curTotal = 0;
        }
        if (curInterval > 10 || curInterval < 1) {
            ToastUtil2.getInstance().showToast(this, ResourceUtil.getString(R.string.time_interval_tip, this));
            return;
        }
        if (curTotal > 5 || curTotal < 1) {
            ToastUtil2.getInstance().showToast(this, ResourceUtil.getString(R.string.time_tip, this));
            return;
        }

        if (!isBack) {
            // Saves the text as typed, so "05" is stored as "05" while the extra carries 5.
            settings.putString("STABILITY_INTERVAL_TIME", curIntevalStr);
            settings.putString("STABILITY_TOTAL_TIME", curTotalStr);
            Intent sendToStabilityTestActivity = new Intent();
            sendToStabilityTestActivity.putExtra(INTERVAL_TIME, curInterval);
            sendToStabilityTestActivity.putExtra(TOTAL_TIME, curTotal);
            // Without this call the caller receives Android's default RESULT_CANCELED.
            setResult(RESULT_OK, sendToStabilityTestActivity);
        }
        finish();
    }

}

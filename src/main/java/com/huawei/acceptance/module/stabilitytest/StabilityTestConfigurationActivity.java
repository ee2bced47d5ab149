/*
 * Lets the user set the stability test's interval and total duration. Both fields are prefilled
 * from shared preferences, and each defaults to "1". The title-bar image, the confirm button and
 * the back key all run saveConfig. It checks that both fields hold whole numbers in range
 * (interval 1 to 10, total 1 to 5) and stores the typed text under the same preference keys. It
 * then returns the parsed integers as a RESULT_OK intent and finishes; empty, unparseable or
 * out-of-range input only shows a toast and keeps the screen open.
 */
package com.huawei.acceptance.module.stabilitytest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.wlanapp.commview.CheckEditText;
import com.huawei.wlanapp.util.common.ToastUtil;
import com.huawei.wlanapp.util.common.ResourceUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;

public class StabilityTestConfigurationActivity extends BaseActivity {

    private SharedPreferencesUtil sharedPreferencesUtil;

    private ImageView saveButton;

    private Button confirmSaveButton;

    private TitleBar titleBar;

    private CheckEditText intervalEdit, testTimeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stability_test_configuration);

        // The preference helper has to exist before initViews reads the stored values into the
        // fields.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);

        initViews();
    }

    private void initViews() {
        String timeInterval = sharedPreferencesUtil.getString("STABILITY_INTERVAL_TIME", "1");  //时间间隔
        String testTime = sharedPreferencesUtil.getString("STABILITY_TOTAL_TIME", "1");           //测试时长

        titleBar = (TitleBar) findViewById(R.id.ll_title);
        saveButton = (ImageView) findViewById(R.id.tv_title);
        intervalEdit = (CheckEditText) findViewById(R.id.et_interval_second);
        testTimeEdit = (CheckEditText) findViewById(R.id.et_total_time);
        confirmSaveButton = (Button) findViewById(R.id.stability_btn_confirm);
        intervalEdit.setText(timeInterval);
        testTimeEdit.setText(testTime);
        // These are the same bounds that saveConfig checks again on its own when the user saves.
        intervalEdit.createRangeValidator(1.0, 10.0);
        testTimeEdit.createRangeValidator(1.0, 5.0);
        titleBar.setTitle(ResourceUtil.getString(R.string.setting, this));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveConfig();
            }
        });

        confirmSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveConfig();
            }
        });

        // Places the cursor after the prefilled text, for example at position 1 for the default
        // "1".
        intervalEdit.setSelection(timeInterval.length());
        testTimeEdit.setSelection(testTime.length());
    }

    //处理配置信息
    private void saveConfig() {
        String inputInterval = intervalEdit.getText().toString();     //时间间隔
        String inputTestTime = testTimeEdit.getText().toString();     //测试时长

        // Empty fields are reported before any parsing, with the interval checked first, so each
        // attempt shows at most one toast.
        if (TextUtils.isEmpty(inputInterval)) {
            Toast.makeText(StabilityTestConfigurationActivity.this, R.string.acceptance_please_input_time_interval, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(inputTestTime)){
            Toast.makeText(StabilityTestConfigurationActivity.this, R.string.please_input_test_time, Toast.LENGTH_SHORT).show();
        } else {
            int thisInterval; //输入的间隔
            int thisTestTime; //输入的测试时长
            // If either field fails to parse, both values fall back to 0. For example, interval
            // "3" with total "x" is reported as an interval error.
            try {
                thisInterval = Integer.parseInt(inputInterval);
                thisTestTime = Integer.parseInt(inputTestTime);
            } catch (NumberFormatException e) {
                // Unparseable input is treated as out of range below.
                thisInterval = 0;
                thisTestTime = 0;
            }

            // A parsed value outside its bounds only shows a toast, and nothing is saved. For
            // example, an interval of "12" gives 12 > 10.
            if (thisInterval > 10 || thisInterval < 1) {
                ToastUtil.getInstance().showToast(StabilityTestConfigurationActivity.this,
                        ResourceUtil.getString(R.string.acceptance_wifi_mpnitor_stream_test_right, StabilityTestConfigurationActivity.this));
            } else if (thisTestTime > 5 || thisTestTime < 1) {
                ToastUtil.getInstance().showToast(StabilityTestConfigurationActivity.this,
                        ResourceUtil.getString(R.string.acceptance_wifi_mpnitor_stream_test_right, StabilityTestConfigurationActivity.this));
            } else {
                Log.e("StabilityTestConfigurat", "doBack: " + inputInterval + "----------" + inputTestTime);
                //保存到sharedPreferences
                sharedPreferencesUtil.saveString("STABILITY_INTERVAL_TIME", inputInterval);
                sharedPreferencesUtil.saveString("STABILITY_TOTAL_TIME", inputTestTime);

                // The result extras carry the parsed ints, while preferences received the typed
                // text. So an input of "05" is saved as "05" but returned as 5.
                Intent intent = new Intent();
                intent.putExtra("INTERVAL_TIME", thisInterval);
                intent.putExtra("TOTAL_TIME", thisTestTime);
                setResult(RESULT_OK, intent);

                // The screen only closes here, after both values have passed validation and been
                // saved.
                finish();
            }
        }
    }

    /**
     * Back runs the same validation, so this key only leaves the screen when the input is valid
     * and has been saved.
     */
    @Override
    public void onBackPressed() {
        saveConfig();

    }
}

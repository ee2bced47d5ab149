/*
 * Lets the user edit the ping count and packet size, kept in the "acceptance_share_pre"
 * preferences under the keys the ping screen reads. Each edit reaches onTextChange through an
 * EditTextChangeListener, which checks the field's range, sets its flag and shows or clears an
 * error icon. save writes both values and finishes only when both flags hold; otherwise it shows a
 * dialog. Both flags start true, so an unchanged screen can be saved.
 */
package com.huawei.acceptance.module.pingandtracert.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.module.host.dialog.SaveSettingDialog;
import com.huawei.acceptance.util.densityutil.DensityUtils;
import com.huawei.acceptance.util.eidttextutil.EditTextChangeCallBack;
import com.huawei.acceptance.util.eidttextutil.EditTextChangeListener;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.mathutil.ConvertedUtil;

public class PingSettingActivity extends BaseActivity implements EditTextChangeCallBack {

    private Drawable drawable;
    private EditText etPingNum;//ping的次数
    private EditText etPingSize;//ping的大小
    /**
     * Each flag is updated on every edit of its field, and save requires both to be true.
     */
    private boolean pingNumFlag = true;//ping的次数的输入框验证
    private boolean pingSizeFlag = true;//ping大小的输入框验证
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_setting);
        initView();
        init();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        TextView tvTitleBarBack = (TextView)findViewById(R.id.tv_title_bar_back);
        tvTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.acceptance_setting));
        Button btnConfirm = (Button)findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        etPingNum = (EditText)findViewById(R.id.et_ping_time);
        etPingSize = (EditText)findViewById(R.id.et_ping_size);
    }

    /**
     * 数据初始化
     */
    private void init() {
        String numToast = getResources().getString(R.string.acceptance_customize_time_range);
        String sizeToast = getResources().getString(R.string.acceptance_ping_size_range);
        // The listeners are attached before the setText calls below, so the loaded values also
        // pass through them and set the flags.
        etPingNum.addTextChangedListener(new EditTextChangeListener(etPingNum, numToast, this));
        etPingSize.addTextChangedListener(new EditTextChangeListener(etPingSize, sizeToast, this));
        SharedPreferencesUtil spUtil
                = SharedPreferencesUtil.getInstance(this, "acceptance_share_pre");
        // These defaults of 32 bytes and 1000 pings match the ones the ping screen falls back to.
        int packageSize = spUtil.getInt("ping_test_package_szie", 32);
        int pingTime = spUtil.getInt("ping_test_time", 1000);
        etPingNum.setText(String.valueOf(pingTime));
        etPingSize.setText(String.valueOf(packageSize));
    }

    /**
     * 输入框验证回调
     *
     * @param editText  输入的输入框
     * @param errorToast  错误提示
     * @param str   输入的结果
     */
    @Override
    public void onTextChange(EditText editText, String errorToast, String str) {
        // Dispatches by view id: the count must be 1 to 1000 and the size 20 to 9600; other fields
        // are ignored.
        int id = editText.getId();
        if (id == R.id.et_ping_time) {
            pingNumFlag = check1to1000(str, editText);
        } else if (id == R.id.et_ping_size) {
            pingSizeFlag = check20to9600(str, editText);
        }
    }

    /**
     * 验证1到1000
     *
     * @param str 输入的值
     * @param editText  输入的控件
     * @return 验证结果
     */
    private boolean check1to1000(String str, EditText editText) {
        boolean flag;
        int result = ConvertedUtil.stringToInt(str);
        // E.g. "1000" passes and clears the icon, while "0" or "1001" fails and shows a 20 dp
        // error icon at the right of the field.
        if (result >= 1 && result <= 1000) {
            editText.setCompoundDrawables(null, null, null, null);
            flag = true;
        } else {
            int size = DensityUtils.dp2px(this, 20);
            drawable = getResources().getDrawable(R.mipmap.notcomplete);
            drawable.setBounds(0, 0, size, size);
            flag = false;
            editText.setCompoundDrawables(null, null, drawable, null);
        }
        return flag;
    }

    /**
     * 验证20到9600
     *
     * @param str  输入的值
     * @param editText    输入的控件
     * @return    验证结果
     */
    private boolean check20to9600(String str, EditText editText) {
        boolean flag;
        int result = ConvertedUtil.stringToInt(str);
        // Same pattern with a range of 20 to 9600: "20" passes and "19" fails.
        if (result >= 20 && result <= 9600) {
            editText.setCompoundDrawables(null, null, null, null);
            flag = true;
        } else {
            int size = DensityUtils.dp2px(this, 20);
            drawable = getResources().getDrawable(R.mipmap.notcomplete);
            drawable.setBounds(0, 0, size, size);
            flag = false;
            editText.setCompoundDrawables(null, null, drawable, null);
        }
        return flag;
    }

    /**
     * 保存
     */
    private void save() {
        Log.e("lq", "pingNumFlag--" + pingNumFlag + "   pingSizeFlag--" + pingSizeFlag);
        // Non-short-circuit AND of two booleans, true only when both fields passed their last
        // check.
        boolean saveFlag = pingNumFlag & pingSizeFlag;
        if (saveFlag) {
            // The values are written before finishing, and RESULT_OK is returned with an empty
            // intent.
            saveData();
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            this.finish();
        } else {
            SaveSettingDialog dialog = new SaveSettingDialog(this);
            dialog.show();
        }
    }

    /**
     * 保存数据
     */
    private void saveData() {
        SharedPreferencesUtil spUtil
                = SharedPreferencesUtil.getInstance(this, "acceptance_share_pre");
        // The values are parsed again from the field text rather than taken from validation; the
        // size key keeps the spelling "szie" that the readers use.
        spUtil.putInt("ping_test_package_szie",
                ConvertedUtil.stringToInt(etPingSize.getText().toString().trim()));
        spUtil.putInt("ping_test_time", ConvertedUtil.stringToInt(etPingNum.getText().toString().trim()));
    }
}

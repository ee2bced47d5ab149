/*
 * Edits a scan title made of three free-text parts and a fourth part that must be a whole number
 * from 1 up. onCreate reads the four parts from preferences before init fills the fields.
 * setListener runs last, so filling the fields triggers no watcher or toast. Each TitleTextWatcher
 * copies its own field into first to fourth and rebuilds the joined preview with joinTitle. Both
 * the title back icon and the back key go through saveAndExit, which stays on screen unless the
 * fourth part is valid, then stores all four parts and the joined title.
 */
package com.huawei.scancode.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.scancode.R;
import com.huawei.scancode.base.BaseActivity2;
import com.huawei.wlanapp.commview.CheckEditText;
import com.huawei.wlanapp.util.toast.ToastUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.string.StringUtil;

public class ScanTitleSettingActivity extends BaseActivity2 {


    private EditText editTextFirst;
    private EditText editTextSecond;
    private EditText editTextThird;
    private CheckEditText editTextFourth;  //判断是否为数字
    private TextView textViewName;

    private ImageView ivBack;

    /**
     * Joined preview text. saveAndExit stores the text of textViewName, which afterTextChanged
     * keeps equal to this.
     */
    private String title;
    /**
     * Copies of the four fields, updated by TitleTextWatcher. saveAndExit and isNumberValid read
     * these, not the EditTexts.
     */
    private String first;
    private String second;
    private String third;
    private String fourth;
    private TextView tvTitle;
    private SharedPreferencesUtil prefUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_title_setting);
        prefUtil = SharedPreferencesUtil.getInstance(this);
        first = prefUtil.getString("TITLE_SETTING_FIRST", "");
        second = prefUtil.getString("TITLE_SETTING_SECOND", "");
        third = prefUtil.getString("TITLE_SETTING_THIRD", "");
        fourth = prefUtil.getString("TITLE_SETTING_FORTH", "");
        // Built from the stored parts, so the preview is right before any field changes. For
        // example, "Hall", "", "B", "7" gives "Hall/B/7".
        title = joinTitle(first, second, third, fourth);
        init();//初始化视图
        setListener();//添加监听事件
    }


    /**
     * 初始化视图
     */
    private void init() {
        tvTitle = (TextView) findViewById(R.id.tv_title_message);
        ivBack = (ImageView) findViewById(R.id.title_bar_back);
        textViewName = (TextView) findViewById(R.id.tv_name);
        editTextFirst = (EditText) findViewById(R.id.et_first);
        editTextSecond = (EditText) findViewById(R.id.et_second);
        editTextThird = (EditText) findViewById(R.id.et_third);
        editTextFourth = (CheckEditText) findViewById(R.id.et_forth);
        textViewName.setText(title);

        editTextFirst.setText(first);
        editTextSecond.setText(second);
        editTextThird.setText(third);
        editTextFourth.setText(fourth);
        tvTitle.setText(getString(R.string.wlan_title_setting));
        // Range 1 to Integer.MAX_VALUE, the same bounds isNumberValid checks on save.
        editTextFourth.createRangeValidator(1, Integer.MAX_VALUE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndExit();
            }
        });
}

    /**
     * Only the fourth part is checked, and the first three may be empty. An empty fourth part
     * gives the info toast, and a non-empty one that is not a positive int gives the number toast.
     * In both cases nothing is saved and the screen stays.
     */
    private void saveAndExit() {
        if (!TextUtils.isEmpty(fourth)) {
            if (isNumberValid()){
                // The joined title is saved under its own key next to the parts. The fourth part,
                // under TITLE_SETTING_FORTH, is what ScanCodeSettingActivity reads as its device
                // number.
                prefUtil.saveString("SCAN_TITLE_SETTING_KEY",textViewName.getText().toString());
                prefUtil.saveString("TITLE_SETTING_FIRST",first);
                prefUtil.saveString("TITLE_SETTING_SECOND",second);
                prefUtil.saveString("TITLE_SETTING_THIRD",third);
                prefUtil.saveString("TITLE_SETTING_FORTH",fourth);
                finish();
            }else {
                ToastUtil.getInstance().showToast(this, getResources().getString(R.string.wlan_scan_input_number));

            }

        }else {
            ToastUtil.getInstance().showToast(this,R.string.wlan_toast_info);
        }
    }


    /**
     * 为edittext添加监听事件
     */
    private void setListener() {

        editTextFirst.addTextChangedListener(new TitleTextWatcher(editTextFirst));
        editTextSecond.addTextChangedListener(new TitleTextWatcher(editTextSecond));
        editTextThird.addTextChangedListener(new TitleTextWatcher(editTextThird));
        editTextFourth.addTextChangedListener(new TitleTextWatcher(editTextFourth));
    }

    /**
     * 拼接标题
     * @param first 标题第一部分
     * @param second 标题第二部分
     * @param third 标题第三部分
     * @param fourth 标题第四部分
     * @return 以“/”拼接非空部分后的标题
     */

    public static String joinTitle(String first, String second, String third, String fourth) {

        // Joins the non-empty parts with "/" in the order first, second, third, fourth, by listing
        // every empty or non-empty combination and reusing the parameter fourth as the result.
        // TextUtils.isEmpty treats null like "", so null parts are skipped. For example, ("", "B",
        // "", "9") gives "B/9", and four empty parts give "".
        if (!TextUtils.isEmpty(fourth)) {
            if (TextUtils.isEmpty(first)) {
                if (TextUtils.isEmpty(second)) {
                    // With the first three parts empty, the fourth is returned unchanged, for
                    // example "12".
                    if (TextUtils.isEmpty(third)) {
                        //前三项为空

                    } else {//前两项为空，第3项不为空
                        fourth = third + "/" + fourth;
                    }
                } else {
                    if (TextUtils.isEmpty(third)) {//第1、3项为空
                        fourth = second + "/" + fourth;
                    } else {//仅第1项为空
                        fourth = second + "/" + third + "/" + fourth;
                    }
                }
            } else {
                if (TextUtils.isEmpty(second)) {
                    if (TextUtils.isEmpty(third)) { //第 2 3项为空
                        fourth = first + "/" + fourth;
                    } else {//第2项为空，第一三项不为空
                        fourth = first + "/" + third + "/" + fourth;
                    }
                } else {//前两项都不为空,第3项为空
                    if (TextUtils.isEmpty(third)) {
                        fourth = first + "/" + second + "/" + fourth;
                    } else {//前三项都不为空
                        fourth = first + "/" + second + "/" + third + "/" + fourth;
                    }
                }
            }
        } else {
            // With no fourth part, the result joins only the first three, with no trailing "/".
            // For example, ("A", "", "C", "") gives "A/C".
            if (TextUtils.isEmpty(first)) {
                if (TextUtils.isEmpty(second)) {
                    if (TextUtils.isEmpty(third)) {
                        fourth = "";
                        //四项都为空
                    } else {//前两项为空，第3项不为空
                        fourth = third;
                    }
                } else {
                    if (TextUtils.isEmpty(third)) {//第1、3项为空
                        fourth = second;
                    } else {//第1项为空
                        fourth = second + "/" + third;
                    }
                }
            } else {
                if (TextUtils.isEmpty(second)) {
                    if (TextUtils.isEmpty(third)) { //第 2 3项为空
                        fourth = first;
                    } else {//第2项为空
                        fourth = first + "/" + third;
                    }
                } else {
                    if (TextUtils.isEmpty(third)) {//第3项为空
                        fourth = first + "/" + second;
                    } else {//前三项都不为空
                        fourth = first + "/" + second + "/" + third;
                    }
                }
            }
        }

        return fourth;
    }

    /**
     * 判断第四项是否为正整数
     * @return 是正整数时返回true
     */
    private boolean isNumberValid() {
        // Accepts ints from 1 up. "0", "-3", "", "abc" and values outside int range are not
        // valid.
        boolean flag = false;
        try {
            // Reads the field fourth, so the check reflects the last afterTextChanged rather than
            // the EditText directly.
            if (Integer.parseInt(fourth) < 1){
                flag = false;
            }else {
                flag = true;
            }
        } catch (NumberFormatException e) {
            flag = false;
        }
        return flag;

    }

    /**
     * 边输入字符边拼接
     */
    private class TitleTextWatcher implements TextWatcher {
        /**
         * 哪个edittext发生了变化
         */
        private View view;

        /**
         * Holds the EditText it was attached to; its id picks which of first to fourth is
         * refreshed.
         */
        private TitleTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the changed field is copied, then the preview is rebuilt from all four, so it
            // follows each keystroke.
            int viewId = view.getId();
            if (viewId == R.id.et_first) {
                first = editTextFirst.getText().toString();
            } else if (viewId == R.id.et_second) {
                second = editTextSecond.getText().toString();
            } else if (viewId == R.id.et_third) {
                third = editTextThird.getText().toString();
            } else if (viewId == R.id.et_forth) {
                fourth = editTextFourth.getText().toString();
                // The two toasts exclude each other. Empty text makes isNumberValid false but
                // fails the non-empty test, so only the info toast appears. "0" or "x" shows only
                // the number toast, and "5" shows none.
                if(!isNumberValid() && !StringUtil.isEmpty(fourth)){
                    ToastUtil.getInstance().showToast(ScanTitleSettingActivity.this, getResources().getString(R.string.wlan_scan_input_number));
                }
                if (StringUtil.isEmpty(fourth)){
                    ToastUtil.getInstance().showToast(ScanTitleSettingActivity.this,R.string.wlan_toast_info);
                }
            }
            title = joinTitle(first, second, third, fourth);
            textViewName.setText(title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through saveAndExit just like the back icon. false is returned for
        // every key code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndExit();
        }
        return false;
    }


}

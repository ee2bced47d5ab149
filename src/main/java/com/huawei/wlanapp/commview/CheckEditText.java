/*
 * Turns an EditText into a field that checks its text against a list of validators on every change
 * and shows an error icon on its right edge when any of them fails. Validators are TextValidator
 * objects added with addValidator, or built and added in one step by createRangeValidator for
 * numeric bounds.
 */
package com.huawei.wlanapp.commview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.huawei.app.libs.libcommon.R;
import com.huawei.wlanapp.util.display.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckEditText extends EditText {
    /**
     * 存放 Validator 的列表
     */
    private List<TextValidator> validators = new ArrayList<TextValidator>(16);

    /**
     * Sized once in init to a 20 dp square. setCompoundDrawables draws a drawable at the bounds
     * already set on it, so the setBounds call is required.
     */
    private Drawable errorIcon;
    private Context context;

    public CheckEditText(Context context) {
        super(context);
        this.context = context;
        // 定义错误图标
        init();
    }

    public CheckEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public CheckEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        int height = DensityUtil.dp2px(context, 20);
        this.errorIcon = getResources().getDrawable(R.mipmap.notcomplete);
        errorIcon.setBounds(0, 0, height, height);
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 消除错误提示
                CheckEditText.this.setCompoundDrawables(null, null, null, null);
                // 遍历执行所有的 Validator
                for (int i = 0; i < CheckEditText.this.validators.size(); i++) {
                    // The icon is cleared first and then set by any failing validator, so it ends
                    // up shown exactly when at least one fails; a later pass never hides it again.
                    // A validator added after text has been entered runs only on the next change.
                    TextValidator v = CheckEditText.this.validators.get(i);
                    if (!v.validate(s.toString())) {
                        CheckEditText.this.setCompoundDrawables(null, null, CheckEditText.this.errorIcon, null);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 给出一个内部的验证器，空内容视为通过
     * 
     * @param min
     *            最小
     * @param max
     *            最大
     * @return 创建的验证器
     */
    public TextValidator createRangeValidator(final double min, final double max) {
        // 创建一个新的 TextValidator
        TextValidator v = new TextValidator() {
            @Override
            public boolean validate(String text) {
                // Null or empty text passes, so a blank field never shows the icon.
                if (text == null || text.equals("")) {
                    return true;
                }

                try {
                    // Bounds are inclusive. With min 0 and max 100, "100" and "1e2" pass, "100.5"
                    // fails, and "-" or "abc" fail through the parse exception.
                    double value = Double.parseDouble(text);
                    if (value < min || value > max) {
                        return false;
                    } else {
                        return true;
                    }
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        };

        // 添加新的验证器（返回 void）
        this.addValidator(v);

        // The returned validator is already registered; adding it again would make it run twice
        // per change.
        return v;
    }

    /**
     * 添加一个新的验证器
     */
    public void addValidator(TextValidator v) {
        // Kept in call order; duplicates are allowed and each one runs.
        this.validators.add(v);
    }

    public interface TextValidator {
        boolean validate(String text);
    }
}

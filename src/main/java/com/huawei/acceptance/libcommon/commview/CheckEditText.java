/*
 * Edit text that marks its input with a warning icon on the right whenever any registered
 * validator rejects the current text. Validators are kept in registration order and all run on
 * each text change. addRangeValidator builds a numeric range check and registers it through
 * addValidator.
 */
package com.huawei.acceptance.libcommon.commview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.huawei.libcommon.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;

public class CheckEditText extends EditText {

    private Context context;

    private List<Validator> validators = new ArrayList<>(16);

    private Drawable notCompleteIcon;

    public interface Validator {
        boolean validate(String text);
    }

    public CheckEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public CheckEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CheckEditText(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        int iconSize = DensityUtil.dpToPx(context, 20f);
        notCompleteIcon = getResources().getDrawable(R.mipmap.aul_common_notcomplete);
        // Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws the drawable at its existing bounds; here that is a 20dp square converted to
        // pixels.
        notCompleteIcon.setBounds(0, 0, iconSize, iconSize);

        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing first and re-adding on failure means the icon shows exactly when at
                // least one validator returns false; with no validators it never shows. This also
                // removes any other compound drawable set on the view.
                setCompoundDrawables(null, null, null, null);
                for (int i = 0; i < validators.size(); i++) {
                    if (!validators.get(i).validate(s.toString())) {
                        setCompoundDrawables(null, null, notCompleteIcon, null);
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

    public void addValidator(Validator validator) {
        this.validators.add(validator);
    }

    public Validator addRangeValidator(final double min, final double max) {
        Validator rangValidator = new Validator() {

            @Override
            public boolean validate(String text) {
                // Null or empty text passes; otherwise the text must parse as a double within the
                // inclusive bounds. With min 1 and max 10, "5" and "10" pass while "11" and "abc"
                // fail, and "NaN" fails because both comparisons are false.
                if (text != null && !text.equals("")) {
                    try {
                        double number = Double.parseDouble(text);
                        if (!(number >= min && number <= max)) {
                            return false;
                        }
                    } catch (NumberFormatException e) {
                        return false;
                    }
                }
                return true;
            }

        };
        addValidator(rangValidator);
        // The same instance is returned so the caller can also run it directly.
        return rangValidator;
    }
}

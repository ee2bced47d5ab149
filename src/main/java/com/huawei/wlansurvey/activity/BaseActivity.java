/*
 * Activity base that applies the saved interface language each time an activity is created. The
 * language is stored under "language" in the "share_data" preferences. On first run it is taken
 * from the device locale and saved. It also hides the soft keyboard when the activity gets a press
 * that no view handled.
 */
package com.huawei.wlansurvey.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.huawei.wlansurvey.util.PreferenceUtil;

import java.util.Locale;

/**
 * 根据保存的语言设置更新界面语言
 */
public class BaseActivity extends com.huawei.wlanapp.BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLanguage();
    }

    @Override
    public void initLanguage() {
        Locale currentLocale = getLocale(this);
        // -1 means no choice has been saved yet, 0 means English, and any other value means
        // Chinese.
        int language = PreferenceUtil.getInstance(this, "share_data").getInt("language", -1);
        if (language == -1) {
            // Any locale whose text contains "zh" counts as Chinese, so zh_TW gives 1 and
            // simplified Chinese.
            if (Locale.CHINESE.equals(currentLocale) || Locale.CHINA.equals(currentLocale)
                    || currentLocale.toString().contains("zh")) {
                language = 1;
                setLocale(this, Locale.CHINA);
            } else {
                language = 0;
                setLocale(this, Locale.ENGLISH);
            }
            // Saving the choice means later launches skip detection, even if the device locale has
            // changed.
            PreferenceUtil.getInstance(this, "share_data").putInt("language", language);
        } else if (language == 0) {
            setLocale(this, Locale.ENGLISH);
        } else {
            setLocale(this, Locale.CHINA);
        }
    }

    /**
     * set locale
     */
    public static void setLocale(Context context, Locale l) {
        Resources resource = context.getResources();
        Configuration config = resource.getConfiguration();
        DisplayMetrics dm = resource.getDisplayMetrics();
        // Every Chinese locale becomes simplified Chinese, and every other locale becomes English.
        // The Resources' own Configuration object is changed, and then updateConfiguration applies
        // it.
        if (Locale.CHINESE.equals(l) || Locale.CHINA.equals(l) || l.toString().contains("zh")) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            config.locale = Locale.ENGLISH;
        }
        resource.updateConfiguration(config, dm);
    }

    /**
     * get current locale
     */
    public static Locale getLocale(Context context) {
        Resources resource = context.getResources();
        Configuration config = resource.getConfiguration();
        return config.locale;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the press that starts a gesture hides the keyboard, and only while a focused view
        // is attached to a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null) {
                if (this.getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
                            .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }

        // Hiding the keyboard does not consume the event, so the normal activity touch handling
        // still runs.
        return super.onTouchEvent(event);
    }

}

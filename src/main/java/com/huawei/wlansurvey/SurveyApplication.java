/*
 * Sets the app's language from a saved preference when the process starts, then installs a crash
 * handler for uncaught exceptions. The handler logs each error and then hands it on to the handler
 * that was the default before it.
 */
package com.huawei.wlansurvey;

import android.app.Activity;
import android.app.Application;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.wlanapp.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Survey Application入口
 */
public class SurveyApplication extends Application {
    private LogUtil crashLogger = LogUtil.getInstance();

    private List<Activity> activities = new ArrayList<Activity>(2);

    @Override
    public void onCreate() {
        super.onCreate();

        // 初次设置语言环境

        int currentLanguage = getSharedPreferences("PrefsFile", Activity.MODE_PRIVATE).getInt("language", 1);
        // A stored value of 1, or no stored value at all, selects Chinese. Any other value selects
        // English.
        BaseActivity.changeAppLanguage(this, currentLanguage == 1 ? Locale.CHINESE : Locale.ENGLISH);
        // 异常捕获
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // Covers every thread without its own handler. The error is logged and then passed on
                // to the previous default handler.
                crashLogger.log("error", SurveyApplication.class.toString(), "app error: " + throwable);
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, throwable);
                }
            }
        });
    }
}

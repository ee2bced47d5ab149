/*
 * Acts as the launch screen: it seeds first-run preferences and prepares application data, channel
 * settings and the database helper. It then starts a worker thread that loads factory lookup files
 * into the database, opens WelcomeGuideActivity or MainActivity, and finishes. initialize must
 * assign the static preferences before runImportInBackground runs, because the import methods read
 * that field on the worker thread. That thread keeps running after the activity finishes.
 */
package com.huawei.acceptance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.home.activity.WelcomeGuideActivity;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.modulewifitool.WlanAcceptanceApplication;

import java.util.Locale;

import unnamed.ChannelUtils;
import com.huawei.acceptance.database.searchap.FactoryInfoAppleDB;
import com.huawei.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.acceptance.database.searchap.FactoryInfoIntersectionDB;
import unnamed.SettingsStore;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    /**
     * Static and shared with the worker thread that runs the imports; it stays null until
     * initialize assigns it.
     */
    private static SettingsStore preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android adds FLAG_ACTIVITY_BROUGHT_TO_FRONT when an existing task is brought forward. In
        // that case the activity finishes before any layout, setup, import or navigation runs
        // again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        context = this;
        setContentView(R.layout.activity_welcome);
        initialize();
    }

    private void initialize() {
        preferences = SettingsStore.getInstance(context);
        // Runs only while drive_test_set is still false. It seeds drive_test_set_type with 2 once,
        // and later launches keep the stored value.
        if (preferences.getBoolean("drive_test_set", false) == false) {
            preferences.putInt("drive_test_set_type", 2);
            preferences.putBoolean("drive_test_set", true);
        }
        // The language is chosen only while nothing is stored (-1): 1 for a Chinese locale, 0
        // otherwise. For example, zh_TW matches neither Locale.CHINESE nor Locale.CHINA, but its
        // string contains zh, so it gives 1; en_US gives 0.
        if (preferences.getInt("language", -1) == -1) {
            Locale languageLocale = getLanguageLocale(this);
            int selectLanguage = 0;
            if (Locale.CHINESE.equals(languageLocale)
                    || Locale.CHINA.equals(languageLocale)
                    || languageLocale.toString().contains("zh")) {
                selectLanguage = 1;
            }
            preferences.putInt("language", selectLanguage);
        }
        WlanAcceptanceApplication.getInstance().initData();
        ChannelUtils.init(SettingsStore.getInstance(context), context);
        //初始化数据库
        DBHelper.getHelper(getApplicationContext());
        // The database helper is obtained just above, on the main thread, before the worker that
        // fills it starts.
        runImportInBackground();
        SettingsStore.getInstance(this).putString("MODULE_KEY", "");
        SettingsStore.getInstance(context).putBoolean("isFirstOpen", true);

        // Any mismatch opens the guide. With nothing saved, the stored value reads 0, so if the
        // channel version is 3 the code writes 3 and shows WelcomeGuideActivity. The next launch
        // with version 3 goes to MainActivity.
        if (SettingsStore.getInstance(context).getInt("version_code", 0)
                != ChannelUtils.getChannelVersion(context)) {
            SettingsStore.getInstance(context)
                    .putInt("version_code", ChannelUtils.getChannelVersion(context));
            Intent intent = new Intent(context, WelcomeGuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            SettingsStore.getInstance(context)
                    .putInt("version_code", ChannelUtils.getChannelVersion(context));
            openMainActivity();
        }
    }

    /**
     * Each file is imported only while its finish flag is false. The flag key is passed to
     * insertDBFactoryInfo with the file name. If the flag is never set true, that file is read again on the
     * next launch.
     */
    private void importFactoryInfo() {
        // The flag checks are independent: if only finish_apple_factory_info is true, the Apple
        // file is skipped, while every other file whose flag is false is still read, in this
        // order.
        if (!preferences.getBoolean("finish_new_factory_info", false)) {
            FactoryInfoDB infoDao = new FactoryInfoDB(this);
            infoDao.insertDBFactoryInfo("ouinew-43.txt", "finish_new_factory_info");
        }
        if (!preferences.getBoolean("finish_apple_factory_info", false)) {
            FactoryInfoAppleDB appleDao = new FactoryInfoAppleDB(this);
            appleDao.insertDBFactoryInfo("ouinew-apple.txt", "finish_apple_factory_info");
        }
        importOtherFactoryInfo();
    }

    /**
     * Runs after the two files above on the same thread. The seven numbered others files all go
     * through FactoryInfoDB, with a new DAO for each file.
     */
    private void importOtherFactoryInfo() {
        if (!preferences.getBoolean("finish_apple_intersection_factory_info", false)) {
            FactoryInfoIntersectionDB appleDao = new FactoryInfoIntersectionDB(this);
            appleDao.insertDBFactoryInfo("ouinew-intersection.txt",
                    "finish_apple_intersection_factory_info");
        }
        if (!preferences.getBoolean("finish_other_factory_info_1", false)) {
            FactoryInfoDB otherDao = new FactoryInfoDB(this);
            otherDao.insertDBFactoryInfo("ouinew-others-1.txt", "finish_other_factory_info_1");
        }
        if (!preferences.getBoolean("finish_other_factory_info_2", false)) {
            FactoryInfoDB otherDao = new FactoryInfoDB(this);
            otherDao.insertDBFactoryInfo("ouinew-others-2.txt", "finish_other_factory_info_2");
        }
        if (!preferences.getBoolean("finish_other_factory_info_3", false)) {
            FactoryInfoDB otherDao = new FactoryInfoDB(this);
            otherDao.insertDBFactoryInfo("ouinew-others-3.txt", "finish_other_factory_info_3");
        }
        if (!preferences.getBoolean("finish_other_factory_info_4", false)) {
            FactoryInfoDB otherDao = new FactoryInfoDB(this);
            otherDao.insertDBFactoryInfo("ouinew-others-4.txt", "finish_other_factory_info_4");
        }
        if (!preferences.getBoolean("finish_other_factory_info_5", false)) {
            FactoryInfoDB otherDao = new FactoryInfoDB(this);
            otherDao.insertDBFactoryInfo("ouinew-others-5.txt", "finish_other_factory_info_5");
        }
        if (!preferences.getBoolean("finish_other_factory_info_6", false)) {
            FactoryInfoDB otherDao = new FactoryInfoDB(this);
            otherDao.insertDBFactoryInfo("ouinew-others-6.txt", "finish_other_factory_info_6");
        }
        if (!preferences.getBoolean("finish_other_factory_info_7", false)) {
            FactoryInfoDB otherDao = new FactoryInfoDB(this);
            otherDao.insertDBFactoryInfo("ouinew-others-7.txt", "finish_other_factory_info_7");
        }
    }

    /**
     * A new thread is started on each launch that reaches initialize; the per-file flags decide
     * which files it reads again.
     */
    private void runImportInBackground() {
        new Thread(() -> importFactoryInfo()).start();
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

/*
 * Splash screen that picks a layout from the saved language, seeds first-run preferences and, once
 * storage and location permissions are granted, starts the app's setup work. startTasks starts
 * background threads that load server capacity data and vendor tables into the database, fetch
 * update information from the network and, if the user joined the plan, zip and upload crash logs.
 * After 1.5 seconds it opens MainActivity with update extras. The fetch thread and the delayed
 * launch share the static updateEntity and the needUpdate field under the WelcomeActvity.class
 * lock. The launch sends whatever the fetch has stored by then, so a fetch slower than 1.5 seconds
 * leaves MainActivity without update extras.
 */
package com.huawei.acceptance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.database.ServerModelInfoDB;
import com.huawei.acceptance.database.searchap.FactoryInfoAppleDB;
import com.huawei.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.acceptance.database.searchap.FactoryInfoIntersectionDB;
import com.huawei.acceptance.libcommon.callback.HttpCallback;
import com.huawei.acceptance.libcommon.tools.http.HttpUtils;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import com.huawei.acceptance.model.update.service.HttpGetResponse;
import com.huawei.acceptance.modulewifitool.WlanAcceptanceApplication;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.log.LogUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Base64Utils;
import unnamed.ChannelUtils;
import unnamed.FileUtils2;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import unnamed.PermissionCallback;
import unnamed.SettingsStore;
import unnamed.UpdateInfo;
import unnamed.ZipUtils;

public class WelcomeActvity extends BaseActivity {
    /**
     * Static and set in onCreate; applyUpdateInfo writes to it from the fetch thread.
     */
    private static SharedPreferencesUtil preferences;
    /**
     * Static, so it outlives this activity; checkNetworkUpdate resets it to null, the fetch thread
     * writes it and the delayed launch reads it, both holding the WelcomeActvity.class lock.
     */
    private static UpdateInfo updateEntity;
    private Context context;
    /**
     * Set to true only in applyUpdateInfo, when the server's compile number is greater than
     * localCompile; sent to MainActivity as the isNeedUpdate extra.
     */
    private boolean needUpdate = false;
    private boolean joinPlan = false;
    /**
     * Captured in checkNetworkUpdate before the fetch thread starts, so applyUpdateInfo always
     * compares against a value that is already set.
     */
    private int localCompile = 0;
    /**
     * Created during construction on the main thread, so the delayed launch runs there; onDestroy
     * clears it.
     */
    private final Handler handler = new Handler();

    /**
     * The app asks for them when the splash comes to the front; a refusal of any one ends the
     * splash.
     */
    @Override
    public void requestBasePermission() {
        requestPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                doAfterGetPermissionStorageAndLocation();
            }

            @Override
            public boolean onDenied() {
                return onStorageAndLocationRefuseHandled();
            }
        }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Called only from onGranted, so none of the setup work and no launch of MainActivity happens
     * until every permission is granted.
     */
    public void doAfterGetPermissionStorageAndLocation() {
        startTasks();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A relaunch that only brings the task to the front finishes at once and returns before
        // context and preferences are set.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        context = this;
        preferences = SharedPreferencesUtil.getInstance(context);
        // Value 0 picks activity_welcome; any other value, including the -1 default on first
        // launch, picks activity_welcomeca.
        if (preferences.getInt("language", -1) == 0) {
            setContentView(R.layout.activity_welcome);
        } else {
            setContentView(R.layout.activity_welcomeca);
        }

        // While drive_test_set is off, drive_test_set_type is seeded with 2 once.
        if (!preferences.getBoolean("drive_test_set", false)) {
            preferences.saveInt("drive_test_set_type",2);
            preferences.saveBoolean("drive_test_set", true);
        }
        // A map_key of -1 means it was never stored. The locale then sets both map_key and
        // language, for example zh_CN to 1 and en_US to 0. This runs after setContentView, so the
        // new language changes the layout only from the next launch.
        if (preferences.getInt("map_key", -1) == -1) {
            Locale locale = getLanguageLocale(this);
            int type = 0;
            // The contains("zh") check also matches locales such as zh_TW, which equal neither
            // Locale.CHINESE nor Locale.CHINA.
            if (Locale.CHINESE.equals(locale) || Locale.CHINA.equals(locale) || locale.toString().contains("zh")) {
                type = 1;
            }
            preferences.saveInt("map_key", type);
            preferences.saveInt("language", type);

        }
    }

    private void startTasks() {
        // These three calls run on the main thread before either worker thread starts.
        WlanAcceptanceApplication.getInstance().initData();
        ChannelUtils.init(SettingsStore.getInstance(context), context);//版本控制
        DBHelper.getHelper(getApplicationContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("sym", "store server info");
                // The insert is skipped once the server_model_info preference is true.
                if (!SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("server_model_info", false)) {
                    //把对应的服务容量信息存到数据库中
                    ServerModelInfoDB serverModelInfoDB = new ServerModelInfoDB(WelcomeActvity.this);
                    serverModelInfoDB.insertServerModelInfo();
                }
            }
        }).start();
        //加载AP厂家信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The nine loads run one after another on this thread, each skipped when its own
                // preference is true. The same key is passed to the loader as the second argument.
                if (!SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_new_factory_info", false)) {
                    // FactoryInfoDB loads the "new" file and the seven "others" files; the Apple
                    // file and the intersection file each go through their own class.
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(WelcomeActvity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-43.txt", "finish_new_factory_info");
                }
                if (!SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_apple_factory_info", false)) {
                    FactoryInfoAppleDB factoryInfoAppleDB = new FactoryInfoAppleDB(WelcomeActvity.this);
                    factoryInfoAppleDB.insertDBFactoryInfo("ouinew-apple.txt", "finish_apple_factory_info");
                }
                if (!SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_apple_intersection_factory_info", false)) {
                    FactoryInfoIntersectionDB factoryInfoIntersectionDB = new FactoryInfoIntersectionDB(WelcomeActvity.this);
                    factoryInfoIntersectionDB.insertDBFactoryInfo("ouinew-intersection.txt", "finish_apple_intersection_factory_info");
                }
                if (!SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_1", false)) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(WelcomeActvity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-1.txt", "finish_other_factory_info_1");
                }
                if (!SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_2", false)) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(WelcomeActvity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-2.txt", "finish_other_factory_info_2");
                }
                if (!SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_3", false)) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(WelcomeActvity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-3.txt", "finish_other_factory_info_3");
                }
                if (!SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_4", false)) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(WelcomeActvity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-4.txt", "finish_other_factory_info_4");
                }
                if (!SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_5", false)) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(WelcomeActvity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-5.txt", "finish_other_factory_info_5");
                }
                if (!SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_6", false)) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(WelcomeActvity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-6.txt", "finish_other_factory_info_6");
                }
                if (!SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_7", false)) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(WelcomeActvity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-7.txt", "finish_other_factory_info_7");
                }
            }
        }).start();
        // MODULE_KEY is cleared before the fetch; only applyUpdateInfo stores it again, so without
        // a usable server reply it stays empty.
        SharedPreferencesUtil.getInstance(this).saveString("MODULE_KEY", "");
        // Returns at once, because the fetch runs on its own thread.
        checkNetworkUpdate();
        joinPlan= SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("is_join_plan",false);
        if (joinPlan){
            uploadCrashFile();
        }
        // The 1500 ms delay is the only wait for the update fetch; nothing joins the fetch thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WelcomeActvity.this, MainActivity.class);
                intent.putExtra("IsNotFirstPage", false);
                // Holding the same lock as EntityFetchTask means the extras come from a complete
                // applyUpdateInfo or from none at all.
                synchronized (WelcomeActvity.class) {
                    intent.putExtra("isNeedUpdate", needUpdate);
                    if (updateEntity != null) {
                        // needUpdate is the server's own field, while isNeedUpdate above comes
                        // from comparing local and server compile numbers.
                        intent.putExtra("needUpdate", updateEntity.getNeedUpdate());
                        if (!TextUtils.isEmpty(updateEntity.getForceUpdateInfo())) {
                            intent.putExtra("forceUpdateInfo", updateEntity.getForceUpdateInfo());
                        }
                        if (!TextUtils.isEmpty(updateEntity.getModule())) {
                            intent.putExtra("module", updateEntity.getModule());
                        }
                    }
                }
                startActivity(intent);
                // Finishing removes the splash from the back stack once MainActivity starts.
                finish();
            }
        }, 1500);
    }

    /**
     * Finishes without calling startTasks, so no setup threads run.
     */
    public boolean onStorageAndLocationRefuseHandled() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Drops the pending launch if the splash is destroyed within 1.5 seconds; threads that
        // have already started keep running.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 异常日志文件打包并上传
     */
    private void uploadCrashFile() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // is_crash is cleared only when the upload succeeds, so a failed upload is tried
                // again on the next launch while is_join_plan stays true.
                boolean is_crash = SharedPreferencesUtil.getInstance(context).getBoolean("is_crash", false);
                if (is_crash) {
                    String targetDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wlan";
                    // The name is the version name, a 14-digit timestamp and a UUID with its
                    // hyphens removed (32 hex characters), joined by hyphens and ending in .zip.
                    String fileName = ChannelUtils.getVersionName(context) + "-" + TimeUtils.getCurrentTime("yyyyMMddHHmmss")
                            + "-" + (UUID.randomUUID().toString().replace("-", "").toLowerCase()) + ".zip";
                    String targetFile = targetDir + File.separator + fileName;
                    String crashDir = targetDir + File.separator + "WlanCrash";
                    // If compression fails, the partial zip is deleted and is_crash stays set.
                    if (!ZipUtils.compress(crashDir, targetFile)) {
                        FileUtils2.deleteFile(targetFile);
                        return;
                    }
                    JSONObject json = new JSONObject();
                    try {
                        json.put("fileName", fileName);
                        // The whole zip is read into memory and Base64-encoded into the JSON body,
                        // so memory use grows with the size of the crash folder.
                        json.put("inputString", Base64Utils.encode(Files.readAllBytes(new File(targetFile).toPath())));
                    } catch (JSONException | IOException e) {
                        LogUtil.getInstance().log("error","WelcomeActivity","JSONException");
                        FileUtils2.deleteFile(targetFile);
                        return;
                    }
                    // The zip can be deleted before posting because its bytes are already in the
                    // JSON; the WlanCrash folder itself is left in place.
                    FileUtils2.deleteFile(targetFile);
                    String url = "https://gateway.example/api/eservicegateway/operationservice/uploadFile/appCrashFile";
                    HttpUtils.postJson(json.toString(), url, new HttpCallback() {
                        @Override
                        public void success(String response) {
                            SharedPreferencesUtil.getInstance(context).saveBoolean("is_crash", false);
                        }

                        @Override
                        public void fail(String response) {
                        }
                    });
                }
            }
        }).start();

    }


    /**
     * Runs the update fetch off the main thread. Any exception leaves the entity null, and the
     * result is stored under the class lock. applyUpdateInfo runs while that lock is held, so a
     * launch that arrives during the write waits for it to finish.
     */
    private class EntityFetchTask implements Runnable {

        @Override
        public void run() {

            UpdateInfo entity = null;
            try {
                entity = HttpGetResponse.getEntity(WelcomeActvity.this);
                Log.e("WelcomeActvity", "run:  download" + entity);
            } catch (Exception e) {
                LogUtil.getInstance().log("e","WelcomeActivity","get entity fail");
            }
            synchronized (WelcomeActvity.class) {
                updateEntity = entity;
                if (updateEntity != null) {
                    applyUpdateInfo();
                }
            }
        }
    }


    /**
     * 检查网络版本更新
     */
    private void checkNetworkUpdate() {
        // Clears an entity left over from an earlier splash, because the static field outlives the
        // activity.
        updateEntity = null;
        localCompile = NetworkUtil.getVersionCode(context);
        // Without a network, no thread starts: updateEntity stays null and the needupdate
        // preference is not touched.
        if (NetworkUtil.isNetworkConnected(context)) {
            EntityFetchTask fetchTask = new EntityFetchTask();
            new Thread(fetchTask).start();
        }
    }

    //保存服务器返回的更新信息
    public void applyUpdateInfo() {
        Log.e("WelcomeActvity", "initData: " + localCompile + "\n" + updateEntity.getVersionCompile());
        // Example: local 10 and server 12 store needupdate as true and set needUpdate. Local 12
        // and server 12 store false and leave needUpdate false.
        if (localCompile < updateEntity.getVersionCompile()) {
            preferences.saveBoolean("needupdate", true);
            needUpdate = true;
            Log.e("sym", " isNeedUpdate = true");
        } else {
            preferences.saveBoolean("needupdate", false);
        }
        // When the download URL, update info and version string are all empty, the stored values
        // from an earlier reply are kept, and MODULE_KEY stays cleared.
        if (!NetworkStrings.isNullOrEmpty(updateEntity.getDownloadUrl()) || !NetworkStrings.isNullOrEmpty(updateEntity.getUpdateInfo()) || !NetworkStrings.isNullOrEmpty(updateEntity.getVersionStr())) {
            preferences.saveString("MODULE_KEY", updateEntity.getModule());
            preferences.saveString("download_url", updateEntity.getDownloadUrl());
            preferences.saveString("update_info", updateEntity.getUpdateInfo());
            preferences.saveString("id", updateEntity.getId());
            preferences.saveString("version_str", updateEntity.getVersionStr());
            preferences.saveInt("newestCompile", updateEntity.getVersionCompile());
            preferences.saveString("module",updateEntity.getModule());
            preferences.saveString("forceUpdateinfo", updateEntity.getForceUpdateInfo());
        }
    }

}

/*
 * Shows a shrunken update dialog with release notes and a version string read from shared
 * preferences, and lets the user download a new APK. Tapping the confirm button calls
 * VersionUpdate.checkVersion with this activity as the VersionUpdateImpl callback. The bindService
 * callback binds DownloadServiceNew, whose progress listener moves the bar and marks the download
 * finished. buttonStatus (0 before a download, 1 after one is started), downloadOK and
 * serviceBound together decide whether cancel, completion or onDestroy unbinds the service. When
 * needUpdate is 1 and the stored module string contains "100", the cancel row is hidden and the
 * back key is swallowed.
 */
package com.huawei.acceptance.model.update;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.acceptance.MainActivity;
import com.huawei.acceptance.R;
import com.huawei.acceptance.model.update.service.DownloadServiceNew;
import com.huawei.acceptance.model.update.util.VersionUpdate;
import com.huawei.acceptance.model.update.util.VersionUpdateImpl;
import unnamed.ToastUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import unnamed.MathUtils;

import java.io.File;

public class UpdateActivity extends Activity implements
        OnClickListener, VersionUpdateImpl {

    private Context mContext = this;

    private TextView cancelBtn, okBtn;
    private int buttonStatus;

    private TextView detailTv, versionTv;

    private LinearLayout pbLayout, mLayoutCancel;
    private ProgressBar pb;
    private TextView pbTv;
    private boolean downloadOK;

    private static SharedPreferencesUtil spUtils;
    private String model;
    private String forceUpdateInfo;
    /**
     * Holds the needUpdate extra; the value 1 selects the forced-update behaviour in initView,
     * onCreate and dispatchKeyEvent.
     */
    private int isForceUpdate;
    private boolean serviceBound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_updatenew);
        // getExtras returns null when the starting intent has no extras, so this activity must be
        // launched with at least one extra or it throws here.
        forceUpdateInfo = getIntent().getExtras().getString("forceUpdateInfo");
        isForceUpdate = getIntent().getExtras().getInt("needUpdate");
        Display de = getWindowManager().getDefaultDisplay();
        int h = de.getHeight();
        int w = de.getWidth();
        Log.e("sym", "h :" + h + " w:" + w);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is sized to 60% of the display height and 70% of its width. For example, a
        // 2000 by 1000 display gives roughly 1200 by 700.
        params.height =  MathUtils.toInt(h * 0.6);
        params.width =  MathUtils.toInt(w * 0.7);
        getWindow().setAttributes(params);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // canRequestPackageInstalls exists only from API 26 onward, which is why this call
            // sits behind the Android O check.
            getPermissions();
        }
        spUtils = SharedPreferencesUtil.getInstance(mContext);
        model = spUtils.getString("MODULE_KEY", "");
        initView();
        if (1 == isForceUpdate && !TextUtils.isEmpty(model) && model.contains("100")) {
            mLayoutCancel.setVisibility(View.GONE);
        }
        // Runs after spUtils is set and deletes the APK file stored under download.path. When that
        // key is absent the path is empty, the file does not exist, and nothing is deleted.
        removeOldApk();
    }

    private void getPermissions() {
        if (!getPackageManager().canRequestPackageInstalls()) {
            toInstallPermissionSettingIntent();
        }
    }

    private void initView() {
        spUtils = SharedPreferencesUtil.getInstance(mContext);

        mLayoutCancel = findViewById(R.id.layout_cancel);

        pbLayout = findViewById(R.id.progress_layout);
        pb = findViewById(R.id.pb_progress_bar);
        pbTv = findViewById(R.id.progress_tv);

        detailTv = findViewById(R.id.detailText);
        detailTv.setMovementMethod(new ScrollingMovementMethod());
        // Stored notes hold literal backslash-n sequences, which are turned into real line breaks
        // here. The given default is shown when the key is absent.
        String updateInfo = spUtils.getString("update_info", "无最新更新内容").replace("\\n", "\n");
        // In forced mode, the text is set only when model contains "100"; otherwise the layout's
        // own text stays.
        if (1 == isForceUpdate) {
            if (!TextUtils.isEmpty(model) && model.contains("100")) {
                detailTv.setText(updateInfo + "\n" + forceUpdateInfo);
            }
        } else {
            detailTv.setText(updateInfo);
        }

        versionTv = findViewById(R.id.versiontv);
        String versionStr = spUtils.getString("version_str", "V1.0");
        versionTv.setText(versionStr);

        downloadOK = false;
        buttonStatus = 0;
        okBtn = findViewById(R.id.update_ok);
        okBtn.setOnClickListener(this);
        cancelBtn = findViewById(R.id.update_cancel);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * 开启安装未知来源权限
     */
    private void toInstallPermissionSettingIntent() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                packageURI);
        // The request code 1000 is the one onActivityResult checks for.
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result, such as returning from settings without RESULT_OK,
        // starts MainActivity. This activity is not finished here.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            Log.e("sym", "success");
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * 删除APK
     */
    private void removeOldApk() {
        File apkFile = new File(spUtils.getString("download.path", ""));
        Log.e("sym", "老APK的存储路径 =" + spUtils.getString("download.path", ""));
        if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
            apkFile.delete();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.update_cancel == id) {
            if (buttonStatus == 0) { // 取消状态为下次再说
                finish();
            } else if (buttonStatus == 1) {// 状态为取消下载
                // The progress listener already unbinds on completion, and unbinding a connection
                // that is no longer bound throws IllegalArgumentException, so unbinding is skipped
                // once downloadOK is set.
                if (!downloadOK) {
                    unbindService(conn);
                }
                buttonStatus = 0;
                finish();
            }
        } else if (R.id.update_ok == id) {
            // A second tap while buttonStatus is 1 does nothing, so checkVersion is not started
            // twice.
            if (buttonStatus == 0) {// 下载
                buttonStatus = 1;
                pbLayout.setVisibility(View.VISIBLE);
                okBtn.setText(mContext.getString(R.string.acceptance_update_updatding));
                VersionUpdate.checkVersion(UpdateActivity.this);
            }
        }
    }

    /**
     * The same connection object is passed to bindService and to every unbindService call, so it
     * must stay this single field.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("sym", "进入ServiceConnection");
            DownloadServiceNew.DownloadBinder binder = (DownloadServiceNew.DownloadBinder) service;
            DownloadServiceNew rs = binder.getService();
            rs.setOnProgressListener(new DownloadServiceNew.OnProgressListener() {
                @Override
                public void onProgress(float fraction) {
                    Log.e("sym", "下载进度：" + fraction);
                    // The fraction is scaled to a percentage; for example, 0.42 sets the bar and
                    // label to 42.
                    pb.setProgress(MathUtils.floatToInt(fraction * 100.0F));
                    pbTv.setText(MathUtils.floatToInt(fraction * 100.0F) + "%");
                    // Completion is signalled by a fraction of 2.0 (within 1e-6), not 1.0. At 2.0,
                    // the lines above first set the bar to 200 and the label to "200%", and this
                    // branch overwrites them with 100 and a done message.
                    if (Math.abs(fraction - 2.0F) < 1e-06F) {
                        pbTv.setText("下载完成");
                        pb.setProgress(100);
                        // Setting downloadOK right after unbinding stops onClick and onDestroy
                        // from unbinding a second time.
                        unbindService(conn);
                        downloadOK = true;
                        okBtn.setText(mContext.getString(R.string.acceptance_update_complete));
                        ToastUtil.getInstance().showToast(mContext, "下载完成");
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onDestroy() {
        // Unbinds only when binding succeeded, a download was started, and it has not completed,
        // since completion already unbound the service.
        if (serviceBound && buttonStatus == 1 && !downloadOK) {
            unbindService(conn);
        }
        super.onDestroy();
    }

    @Override
    public void bindService() {
        Log.e("sym", "bindService");
        Intent bindIntent = new Intent(UpdateActivity.this, DownloadServiceNew.class);
        bindIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // bindService returns whether the bind was started, and onDestroy relies on that value.
        serviceBound = bindService(bindIntent, conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
            // In forced mode with a module string containing "100", the event is not dispatched
            // and true is returned. The back key is then treated as handled and cannot close the
            // dialog.
            if (isForceUpdate == 1) {
                if (TextUtils.isEmpty(model) || !model.contains("100")) {
                    flag = super.dispatchKeyEvent(event);
                }
            } else {
                flag = super.dispatchKeyEvent(event);
            }
        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }
}

/*
 * Shows a dialog-sized window with the stored update notes and, once the user taps the update
 * button, a circular progress view for downloading the new package. The tap switches Page from 0
 * to 1 and goes through VersionUpdate.checkVersion, which calls back bindService to bind
 * DownloadServiceNew. The bound service then reports progress to a listener that fills the
 * CircleProgress. Page, downloadOK and serviceBound together decide whether the close button or
 * onDestroy still has to unbind the service. Settings are read and written through the shared
 * SettingsStore, and a previously stored package file is deleted at start-up.
 */
package com.huawei.other.update;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.R;
import unnamed.SettingsStore;

import java.io.File;

public class UpdateActivity extends Activity implements VersionUpdateImpl, View.OnClickListener {

    private int preColor = Color.parseColor("#30c4cf");
    private int progressColor = Color.parseColor("#eeeeee");
    private int CircleColor = Color.parseColor("#eeeeee");
    private int textColor = Color.parseColor("#9bb879");
    private CircleProgress pv;
    private NumberProgressBar bnp;
    private LinearLayout detailLayout;
    private TextView detailTV;
    private Context mContext = this;
    private String TAG = this.getClass().getSimpleName();
    private TextView tvIntroduction;
    private LinearLayout progressbarLayout;
    private ImageButton go2update;
    /**
     * 0 while the update notes are shown, 1 after the update button has switched to the progress
     * view; onClick and onDestroy branch on it.
     */
    private int Page;
    /**
     * Set only when the service reports completion, by which point the listener has already
     * unbound, so later exits skip unbinding.
     */
    private boolean downloadOK;
    /**
     * Result of bindService; onDestroy unbinds only when this is true.
     */
    private boolean serviceBound;
    private static String ADDSPSTR = "addspfile";
    private ImageButton closeButton;
    private int updateNum;

    // 真正参与绑定和解绑动作的代码块
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Service与activity绑定成功后的回调
            Log.e("sym", "进入ServiceConnection");
            // The cast assumes DownloadServiceNew hands back its own DownloadBinder on binding;
            // getService then gives the running service so the listener can be attached.
            DownloadServiceNew.DownloadBinder binder = (DownloadServiceNew.DownloadBinder) service;
            // 得到Service对象
            DownloadServiceNew ds = binder.getService();
            ds.setOnProgressListener(new DownloadServiceNew.OnProgressListener() {
                @Override
                public void onProgress(float fraction) {
                    Log.e("sym", "下载进度：" + fraction);
                    // Scales the fraction to a percentage, e.g. 0.37 becomes 37; the completion
                    // value 2 would give 200, which the block below replaces with 100.
                    pv.setValue((int) (fraction * 100));
                    // fraction 为 2 表示下载完成
                    if (fraction == 2) {
                        tvIntroduction.setText("下载完成");
                        pv.setValue(100);
                        // Unbinding here and setting downloadOK means neither onClick nor
                        // onDestroy unbinds this connection again.
                        unbindService(conn);
                        downloadOK = true;
                        Log.e("sym", "下载完成：+++++++++");
                        Toast.makeText(mContext, "下载完成",Toast.LENGTH_SHORT).show();
                        // Clears the stored autoupdate flag once the package has been downloaded.
                        spUtils.putBoolean("autoupdate",false);
                    }
                }
            });

        }
    };
    /**
     * Shared by all instances and assigned in initView, so nothing may read it before initView has
     * run.
     */
    private static SettingsStore spUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_update);

        // 获取当前窗口
        WindowManager windowManager = this.getWindowManager();
        // 获取屏幕实例
        Display display = windowManager.getDefaultDisplay();
        // 获取属性集，以支持修改窗口属性
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        // 设置对话框宽高
        layoutParams.height = (int) (display.getHeight() * 0.85);
        // The window takes 85% of the display height and 80% of its width, e.g. a 1080 by 1920
        // display gives 864 wide and 1632 tall.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        // 设置显示效果的属性
        this.getWindow().setAttributes(layoutParams);

        // initView must run first because it assigns spUtils, which removeOldApk reads.
        initView();
        removeOldApk();
    }

    private void initView() {
        spUtils = SettingsStore.getInstance(mContext);

        // 实例化自定义圆形进度条控件
        pv = (CircleProgress) findViewById(R.id.progressview1);
        // 设置数值字体颜色、圆形背景色、动画过程中前部分进度颜色、结束进度颜色以及进度条宽度
        pv.setTextColor(textColor).setCircleBackgroud(CircleColor).setPreProgress(progressColor).setProgress(preColor)
                .setProdressWidth(50)// 进度条宽度

                // 缩放系数设置
                .setPaddingscale(0.8f);

        tvIntroduction = (TextView) findViewById(R.id.update_introduction);
        go2update = (ImageButton) findViewById(R.id.go2update);
        go2update.setOnClickListener(this);
        detailLayout = (LinearLayout) findViewById(R.id.detailLayout);
        // Starts on the notes view with the progress view hidden, matching Page 0.
        detailLayout.setVisibility(View.VISIBLE);
        progressbarLayout = (LinearLayout) findViewById(R.id.progressbarLayout);
        progressbarLayout.setVisibility(View.GONE);
        detailTV = (TextView) findViewById(R.id.detailText);
        // Lets long update notes scroll inside the text view.
        detailTV.setMovementMethod(new ScrollingMovementMethod());

        // Stored notes carry literal backslash-n pairs; replacing them with real line breaks shows
        // one entry per line, and a missing key shows the fixed message instead.
        String tempstr = spUtils.getString("update_info", "无最新更新内容").replace("\\n","\n");
        detailTV.setText(tempstr);

        Page = 0;
        downloadOK = false;

        closeButton = (ImageButton) findViewById(R.id.close1);
        closeButton.setOnClickListener(this);
    }

    /**
     * 开启后台Service下载新版本安装包
     */
    @Override
    public void bindService() {
        String apkUrl = spUtils.getString("download_url", "WRONG");
        // A missing download_url only logs an error; binding still goes ahead.
        if (apkUrl.equals("WRONG")) {
            Log.e("sym", "下载url有错误");
        }
        Log.e("sym", "bindservice的apkUrl：" + apkUrl);
        // 用intent的方式进入绑定
        Intent ser = new Intent(this, DownloadServiceNew.class);
        ser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // BIND_AUTO_CREATE starts the service if it is not running; the progress listener is
        // attached later in onServiceConnected.
        serviceBound = this.bindService(ser, conn, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Unbinds only for a download still running on the progress page: a finished download was
        // unbound by the listener, and closing through the button resets Page to 0 after
        // unbinding.
        if (serviceBound && Page == 1 && !downloadOK) {
            unbindService(conn);
        }
        super.onDestroy();
    }

    private void removeOldApk() {
        File fileName = new File(spUtils.getString(UpdateConstant.SP_DOWNLOAD_PATH, ""));
        Log.e("sym", "老APK的存储路径 =" + spUtils.getString(UpdateConstant.SP_DOWNLOAD_PATH, ""));

        // Deletes only when the stored path names an existing regular file; the result of delete
        // is not checked.
        if (fileName != null && fileName.exists() && fileName.isFile()) {
            fileName.delete();
            Log.e("sym", "存储器内存在老APK，进行删除操作");
        }
    }

    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
        // Closing on the notes page only records updatenum 2 and finishes, since nothing has been
        // bound yet.
        if (id == R.id.close1 && Page == 0) {
            spUtils.putInt("updatenum", 2);
            finish();
        }
        if (id == R.id.close1 && Page == 1) {
            // Resetting Page before finish keeps onDestroy from unbinding a second time.
            Page = 0;
            spUtils.putInt("updatenum", 2);
            if (!downloadOK) {
                unbindService(conn);
            }
            finish();
        }
        // Reacts only on Page 0, so further taps during a download do not bind again.
        if (id == R.id.go2update && Page == 0) {
            detailLayout.setVisibility(View.GONE);
            progressbarLayout.setVisibility(View.VISIBLE);
            Page = 1;
            tvIntroduction.setText("正在下载请等待...");
            go2update.setBackgroundResource(R.mipmap.updating);
            // checkVersion simply calls back bindService on this activity.
            VersionUpdate.checkVersion(this);

        }

    }
}

/*
 * Shows one saved ping history record and shares it as a picture. loadRecord reads the "id" extra,
 * fetches the record from PingHistoryDao and adds its view to the layout. The title bar's more
 * icon starts a background thread that builds a file path from the record label, has renderToImage
 * draw a fresh copy of the record view into a PNG at that path, and passes the result to
 * ShareHelper. renderToImage hands the drawing to a second worker and polls shared volatile fields
 * until that worker finishes.
 */
package com.huawei.acceptance.moduleu.pingandtracert.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.module.drivetest.share.ShareHelper;
import com.huawei.acceptance.moduleu.pingandtracert.bean.PingHistoryRecord;
import com.huawei.acceptance.moduleu.pingandtracert.dao.PingHistoryDao;
import com.huawei.acceptance.moduleu.pingandtracert.view.PingHistoryView;
import com.huawei.wlanapp.util.bitmap.BitmapUtil;
import com.huawei.wlanapp.util.ui.ResourceUtil;
import com.huawei.wlanapp.util.fileutil.FileUtil;
import com.huawei.wlanapp.util.log.LogUtil;

public class PingHistoryDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null when the intent has no id of zero or more; the share icon then does nothing.
     */
    private PingHistoryRecord record = null;

    /**
     * Set true before the drawing thread starts and false when it ends; volatile so the polling
     * loop sees the worker's write.
     */
    private volatile boolean rendering = false;
    /**
     * Holds the saved file path, or stays empty when saving failed or has not finished.
     */
    private volatile String savedPath = "";
    /**
     * Written before the worker starts and read by it for the layout and bitmap size.
     */
    private int measuredHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_pingandtracert_activity_ping_history_detail);

        initTitleBar();

        loadRecord();
    }

    private void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getString(R.string.acceptance_main_ping_test_title), this);
        titleBar.setFirstIcon(R.mipmap.more_icon, this);
    }

    private void loadRecord() {
        int id = getIntent().getIntExtra("id", -1);
        if (id >= 0) {
            record = new PingHistoryDao(this).queryById(id);
            LinearLayout mainLayout = findViewById(R.id.ll_history_detail);
            mainLayout.addView(new PingHistoryView(this, record).createView());
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_title) {
            onBackPressed();
        }

        if (viewId == R.id.iv_first) {
            if (record != null) {
                // renderToImage waits until the picture is saved, so the share runs off the UI
                // thread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        sharePicture();
                    }

                }).start();
            }
        }
    }

    private void sharePicture() {
        // The path is the app directory, the share title, "_", the label with spaces turned into
        // underscores, "@", the app name and ".png"; e.g. a label "a b" contributes "a_b".
        String path = FileUtil.getAppDirectory("com.huawei.acceptance")
                + ResourceUtil.getString(R.string.acceptance_ping_tracert_history_share_title, this) + "_"
                + record.getLabel().replace(' ', '_')
                + "@" + ResourceUtil.getString(R.string.acceptance_app_name, this) + ".png";
        Log.e("share", "tempPath--- " + path);
        path = renderToImage(record, path);
        Log.e("share", "222   path --- " + path);
        String subject = ResourceUtil.getString(R.string.acceptance_ping_tracert_history_share_email_title, this);
        String bodyText = ResourceUtil.getString(R.string.acceptance_ping_tracert_history_share_email_text, this);
        ShareHelper.getInstance().shareImage(this, path, subject, bodyText);
    }

    /**
     * Measures with the exact screen width and an unspecified height so the view reports its full
     * content height, then another thread lays out, draws and saves it while this thread waits in
     * 10 ms steps. If the wait is interrupted, it returns whatever savedPath holds, which is empty
     * unless the save already succeeded.
     */
    private String renderToImage(PingHistoryRecord record, final String path) {
        rendering = true;
        savedPath = "";
        final View view = new PingHistoryView(this, record).createView();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;

        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY), height);
        measuredHeight = view.getMeasuredHeight();

        new Thread(new Runnable() {

            @Override
            public void run() {
                BitmapUtil.layoutView(view, screenWidth, measuredHeight);
                Bitmap bitmap = BitmapUtil.createBitmap(view, screenWidth, measuredHeight);
                if (BitmapUtil.saveBitmap(bitmap, path)) {
                    savedPath = path;
                }
                rendering = false;
            }

        }).start();

        try {
            Object lock = new Object();
            while (rendering) {
                synchronized (lock) {
                    lock.wait(10);
                }
            }
        } catch (InterruptedException e) {
            LogUtil.getInstance().writeLog("debug", "PingHistoryDetailActivity", "InterruptedException");
        }
        return savedPath;
    }

}

/*
 * Shows one WiFi monitor result from the launching intent inside a WifiMonitorShareView, and can
 * export that view as a PNG and share it. A share click starts a worker thread and a progress
 * dialog. The worker builds a file path and calls renderAndWait, which posts measureAndRender to
 * the main-thread handler and then polls a volatile flag. measureAndRender measures a fresh share
 * view at screen width on the main thread, and a second thread lays it out, draws it and saves it,
 * storing the saved path in mImageName before clearing the flag. The worker then posts the result
 * back to the main thread, where the dialog closes and the image is shared, or a failure toast
 * appears when no path came back.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

import java.util.Date;

import unnamed.BitmapFileSaver;
import unnamed.DateUtils;
import unnamed.FileUtils2;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ShareHelper2;
import unnamed.ThreadUtils;
import unnamed.ToastUtil;
import unnamed.WifiMonitorShareView;

public class WifiMonitorNewDetailResultActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {

    private Context mContext;

    private Handler mHandler;

    /**
     * Chooses the share route: true goes through startShare and shareViaChooser, false through
     * shareDetailImage and ShareHelper2.share.
     */
    private boolean mExtra;

    private WifiMonitorResult mResult;

    private int mPointIndex;

    private int mShowHistory;

    private TitleBar mTitleBar;

    /**
     * Set by initTitleBar from mPointIndex and mShowHistory: 2 for index -2 or showHistory 2, 1
     * for showHistory 3, otherwise 0. Passed to every share view.
     */
    private int mModelType = 0;

    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_new_detail_result_activity);
        mContext = this;
        mHandler = new Handler(this);
        getIntentData();
        showWifiMonitorResult();
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void showWifiMonitorResult() {
        // Must run before the view is built, because it sets mModelType, which the share view
        // constructor reads.
        initTitleBar();
        LinearLayout result = findViewById(R.id.ll_result_detail);
        result.addView(
                new WifiMonitorShareView(mContext, mResult, -1, mPointIndex, mModelType).getView());
    }

    private void getIntentData() {
        mExtra = getIntent().getBooleanExtra("extra", false);
        mResult = (WifiMonitorResult) getIntent().getSerializableExtra("WifiMonitorResult");
        // The default -1 selects the plain detail title in initTitleBar, and -2 and -3 select the
        // other fixed titles.
        mPointIndex = getIntent().getIntExtra("pointIndex", -1);
        mShowHistory = getIntent().getIntExtra("showHistory", -1);
        if (mResult == null) {
            ToastUtil.getInstance().showText(mContext,
                    getString(R.string.acceptance_wifi_monitor_data_error));
            finish();
        }
    }

    private void shareDetailImage() {
        String time = DateUtils.formatDate(new Date(), "HH-mm-ss(yyyyMMdd)");
        String wifiMonitorDir = FileUtils2.getSubDirectoryPath("Wifimonitor");
        String title = mContext.getString(R.string.acceptance_wifi_monitor_detial_result_title);
        String path =
                wifiMonitorDir + title + "_" + time + "@" + ResourceUtil.mustGetString(
                        R.string.acceptance_app_name, mContext) + ".png";
        // Blocks this worker thread until the image is saved or the wait is released. An empty
        // result means the save failed.
        final String imagePath = renderAndWait(path);
        // Sharing and dismissing the dialog touch UI objects, so they are sent back to the main
        // looper.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                shareImage(imagePath);
            }
        });
    }

    private void shareImage(String path) {
        dismissDialog();
        // An empty path comes from renderAndWait when the bitmap was not written.
        if (NetworkStrings.isNullOrEmpty(path)) {
            ToastUtil.getInstance().showText(mContext,
                    ResourceUtil.mustGetString(R.string.acceptance_single_test_picture_fail,
                    mContext));
            return;
        }
        String shareTitle = ResourceUtil.mustGetString(
                R.string.acceptance_wifi_monitor_detial_result_share_title, mContext);
        String shareContent = ResourceUtil.mustGetString(
                R.string.acceptance_wifi_monitor_detial_result_share_text, mContext);
        ShareHelper2.getInstance().share(mContext, path, shareTitle, shareContent);
    }

    private int mWidth;
    private int mHeight;

    /**
     * Builds a second share view instead of reusing the one on screen, so the picture is measured
     * independently of the visible layout.
     */
    private void measureAndRender(final String imageName) {
        WifiMonitorShareView shareView = new WifiMonitorShareView(mContext, mResult, -1, mPointIndex, mModelType);
        final View view = shareView.getView();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        // mHeight briefly holds a MeasureSpec (UNSPECIFIED with size 0) rather than a pixel count,
        // so the view picks its own full height. The next lines replace it with the measured
        // height in pixels.
        mHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY), mHeight);
        mHeight = view.getMeasuredHeight();
        // Layout, drawing and the file write run off the main thread, while renderAndWait's caller
        // keeps polling.
        new Thread(new Runnable() {
            @Override
            public void run() {
                renderViewToFile(view, imageName);
            }
        }).start();
    }

    private void renderViewToFile(View view, String imageName) {
        // Re-reads the size after layout, because the width and height given here may differ from
        // what the laid-out child reports.
        View childView = BitmapFileSaver.layoutView(view, mWidth, mHeight);
        mWidth = childView.getMeasuredWidth();
        mHeight = childView.getMeasuredHeight();
        Bitmap shareBitmap = BitmapFileSaver.createBitmap(childView, mWidth, mHeight);
        if (BitmapFileSaver.saveBitmapToFile(shareBitmap, imageName)) {
            // Written before waiting is cleared, so the poller in renderAndWait sees the path by
            // the time it stops. It stays empty when the save fails.
            mImageName = imageName;
        }
        waiting = false;
    }

    /**
     * Shared between the polling worker, the rendering thread and onDestroy. Volatile makes each
     * thread see the others' writes.
     */
    private volatile boolean waiting = false;
    private volatile String mImageName = "";

    /**
     * Must be called off the main thread: the posted measureAndRender needs the main looper while
     * this method sleeps. Synchronized, so two share requests cannot interleave their use of
     * waiting, mImageName, mWidth and mHeight.
     */
    private synchronized String renderAndWait(final String imageName) {
        waiting = true;
        // Cleared first, so a leftover path from an earlier share is never returned for a failed
        // save.
        mImageName = "";
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                measureAndRender(imageName);
            }
        });
        int waitCount = 0;
        // Polls every 10 ms. The count bound needs about 2^31 sleeps (roughly 248 days), so in
        // practice the loop ends when renderViewToFile or onDestroy clears waiting.
        while (waiting && waitCount < Integer.MAX_VALUE) {
            ThreadUtils.sleep(10);
            waitCount++;
        }
        return mImageName;
    }

    private void shareDetailToApp() {
        String time = DateUtils.formatDate(new Date(), "HH-mm-ss(yyyyMMdd)");
        String wifiMonitorDir = FileUtils2.getSubDirectoryPath("Wifimonitor");
        String title = mContext.getString(R.string.acceptance_wifi_monitor_detial_result_title);
        String path =
                wifiMonitorDir + title + "_" + time + "@" + ResourceUtil.mustGetString(
                        R.string.acceptance_app_name, mContext) + ".png";
        final String imagePath = renderAndWait(path);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                shareImageToApp(imagePath);
            }
        });
    }

    private void startShare() {
        // Rendering waits in a background thread, so the main thread stays free to show the dialog
        // and run the posted measure step.
        new Thread(new Runnable() {
            @Override
            public void run() {
                shareDetailToApp();
            }
        }).start();
        showDialog();
    }

    private void shareImageToApp(String imagePath) {
        dismissDialog();

        if (NetworkStrings.isNullOrEmpty(imagePath)) {
            ToastUtil.getInstance().showText(mContext,
                    ResourceUtil.mustGetString(R.string.acceptance_single_test_picture_fail,
                    mContext));
            return;
        }
        String shareTitle = ResourceUtil.mustGetString(
                R.string.acceptance_wifi_monitor_detial_result_share_title, mContext);
        String shareContent = ResourceUtil.mustGetString(
                R.string.acceptance_wifi_monitor_detial_result_share_text, mContext);
        ShareHelper2.getInstance().shareViaChooser(mContext, imagePath, shareTitle, shareContent);
    }

    /**
     * The dialog is created once and reused. It can be cancelled by the user, but the render and
     * share still finish afterwards.
     */
    private void showDialog() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setMessage(getResources().getString(R.string.acceptance_creating_image));
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops share steps still queued on the handler, so none runs after destroy, and releases
        // a worker still waiting for its picture; the progress dialog closes with the screen.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        dismissDialog();
        waiting = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_first) {
            if (mExtra) {
                startShare();
                return;
            }
            new Thread(new Runnable() {
                public void run() {
                    shareDetailImage();
                }
            }).start();
            showDialog();
        } else if (id == R.id.iv_second) {
            Intent detail = new Intent(this, WifiMonitorHistoryListActivity.class);
            // CLEAR_TOP returns to an existing history list in the back stack and drops the
            // screens above it, instead of stacking another copy.
            detail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(detail);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    private void initTitleBar() {
        mTitleBar = findViewById(R.id.title_bar);
        if (-1 == mPointIndex) {
            mTitleBar.setTitleWithBack(mContext.getString(
                    R.string.acceptance_wifi_monitor_detial_result_title), this);
        } else if (-2 == mPointIndex) {
            mTitleBar.setTitleWithBack(mContext.getString(R.string.test_results), this);
            mModelType = 2;
        } else if (-3 == mPointIndex) {
            mTitleBar.setTitleWithBack(mContext.getString(R.string.cloud_acceptance_point_detail),
                    this);
        } else {
            String title = getResources().getString(R.string.cloud_acceptance_point_detail);
            mTitleBar.setTitleWithBack(title, this);
            if (mShowHistory == 3) {
                mModelType = 1;
            } else if (mShowHistory == 2) {
                mModelType = 2;
            }
        }
        mTitleBar.setFirstIcon(R.mipmap.more_icon, this);
        // The history shortcut is hidden for showHistory values 2 and 3, the same values that
        // change mModelType.
        if (mShowHistory != 2 && mShowHistory != 3) {
            mTitleBar.setSecondIcon(R.mipmap.history_newucd, this);
        }
    }
}

/*
 * Shows a single Wi-Fi monitoring result, passed in as a serialized extra, and can share it as a
 * PNG image. The extras pointIndex and showHistory pick the title and resultMode in initTitleBar,
 * and resultMode is then passed to the detail view that initView builds. Sharing runs on a worker
 * thread that blocks in saveScreenshot. That method posts view construction and measurement to the
 * main thread, renders and saves the bitmap on another thread, and polls a volatile flag until
 * saving finishes. The path comes back to the main thread, which hides the progress dialog and
 * either shows a failure toast or hands the image to ShareHelper.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.module.drivetest.helper.ShareHelper;
import com.huawei.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.moduleu.wifimonitor.view.WifiMonitorResultDetailView;
import com.huawei.wlanapp.util.bitmaputil.BitmapUtil;
import com.huawei.wlanapp.util.commonutil.ResourceUtil;
import com.huawei.wlanapp.util.commonutil.ToastUtil;
import com.huawei.wlanapp.util.dateutil.DateUtil;
import com.huawei.wlanapp.util.fileutil.FileUtil;
import com.huawei.wlanapp.util.logutil.LogUtil;
import com.huawei.wlanapp.util.stringutil.StringUtil;

import java.util.Date;

/**
 * WIFI监控测试详情结果
 */

public class WifiMonitorNewDetailResultActivity extends BaseActivity implements Handler.Callback,View.OnClickListener{
    /**
     * Set by initTitleBar, which runs before the detail view is built, so the view always receives
     * the mode that matches the title.
     */
    private int resultMode = 0;
    private WifiMonitorResult result; //结果数据
    private Context context;
    private Handler handler;

    /**
     * A value of -1, -2 or -3 selects one of three fixed titles; 0 or higher is a zero-based point
     * index shown as a one-based number.
     */
    private int pointIndex = -1;
    private int showHistory = -1;
    private ProgressDialog progressDialog;

    //截图
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Both fields are volatile because a rendering thread writes them while the thread inside
     * saveScreenshot polls and reads them.
     */
    private volatile boolean busy = false;
    private volatile String imagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_new_detail_result_activity);
        context = this;
        handler = new Handler(this);
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData(){
        result = (WifiMonitorResult) getIntent().getSerializableExtra("WifiMonitorResult");
        pointIndex = getIntent().getIntExtra("pointIndex", -1);
        showHistory = getIntent().getIntExtra("showHistory", -1);
        if(result == null){
            ToastUtil.getInstance().showText(context,getString(R.string.acceptance_wifi_monitor_data_error));
            finish();
        }
    }

    private void initView(){
        // The title bar must be set up before the detail view is created, because it assigns
        // resultMode.
        initTitleBar();
        WifiMonitorResultDetailView moduleResultDetailView = new WifiMonitorResultDetailView(context,result,-1,
                pointIndex,resultMode);
        LinearLayout mLayout = (LinearLayout) findViewById(R.id.ll_result_detail);
        mLayout.addView(moduleResultDetailView.createView());
    }

    private void initTitleBar(){
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);


        if(-1 == pointIndex){
            titleBar.setTitleClickListener(context.getString(R.string.acceptance_wifi_monitor_detial_result_title),this);
        }else
        if(-2 == pointIndex){
            // pointIndex -2 uses the generic results title and forces mode 2.
            titleBar.setTitleClickListener(context.getString(R.string.test_results),this);
            resultMode =2;
        }else
        if(-3 == pointIndex){
            titleBar.setTitleClickListener(context.getString(R.string.cloud_acceptance_point_detail),this);
        }else{
            // A non-negative index is shown plus one, so index 0 displays as point 1; showHistory
            // -1 gives mode 1, showHistory 2 gives mode 2, and any other value leaves mode 0.
            titleBar.setTitleClickListener(String.format(getResources().getString(R.string.acceptance_point_detail), pointIndex + 1),this);
            if(showHistory == -1){
                resultMode =1;
            }else
            if(showHistory == 2){
                resultMode =2;
            }
        }
        titleBar.setFirstIcon(R.mipmap.more_icon,this);
        // With showHistory 2, the history icon is not added.
        if(showHistory!=2){
            titleBar.setSecondIcon(R.mipmap.history_newucd,this);
        }
    }

    private void showProgress(){
        // The dialog is created once and reused; the isShowing check prevents showing it twice.
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.acceptance_creating_image));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
        }
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    private void hideProgress(){
        if(progressDialog != null){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.tv_title){
            onBackPressed();
        }else if(id == R.id.iv_first){ //分享截屏
            // The work runs off the main thread because saveScreenshot blocks until its posted
            // runnable runs on the main thread; if it blocked the main thread, that runnable could
            // never run.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String timeStr = DateUtil.format(new Date(),"HH-mm-ss(yyyyMMdd)");
                    // The file name combines the detail title, a "HH-mm-ss(yyyyMMdd)" stamp, "@"
                    // and the app name, so shares made in different seconds do not overwrite each
                    // other.
                    final String picPath = FileUtil.getAppDirectory("com.huawei.acceptance") + context.getString(R.string.acceptance_wifi_monitor_detial_result_title) + "_" +
                            timeStr + "@" + ResourceUtil.getString(R.string.acceptance_app_name, context) + ".png";
                    final String path = saveScreenshot(picPath);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            // saveScreenshot returns an empty string when the bitmap could not be
                            // saved, which leads to the failure toast instead of sharing.
                            if(StringUtil.isEmpty(path)){
                                ToastUtil.getInstance().showText(context, ResourceUtil.getString(R.string.acceptance_single_test_picture_fail, context));
                                return;
                            }
                            String shareTitle = ResourceUtil.getString(R.string.acceptance_wifi_monitor_detial_result_share_title, context);
                            String shareText = ResourceUtil.getString(R.string.acceptance_wifi_monitor_detial_result_share_text, context);

                            ShareHelper.getInstance().shareImage(context, path, shareTitle, shareText);
                        }
                    });
                }
            }).start();
            // The dialog is shown only after the thread is started, but this still happens before
            // the posted hideProgress can run, since both calls go through the same main thread.
            showProgress();
        }else if(id == R.id.iv_second){ //跳转历史列表
            Intent intent = new Intent(this, WifiMonitorHistoryListActivity.class);
            // If the history list is already in the back stack, the activities above it are
            // cleared instead of a new copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }




    /**
     * 保存屏幕截图，等待生成完成后返回图片路径，失败返回空串
     */
    private synchronized String saveScreenshot(final String path){
        // The synchronized modifier serializes overlapping share requests, so each request resets
        // busy and imagePath and waits for its own render.
        busy = true;
        imagePath = "";
        handler.post(new Runnable() {
            @Override
            public void run() {
                WifiMonitorResultDetailView moduleResultDetailView = new WifiMonitorResultDetailView(context,result,-1,
                        pointIndex,resultMode);
                final View view = moduleResultDetailView.createView();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                measuredWidth =dm.widthPixels;
                // The width is exact and the height is UNSPECIFIED, so the view reports its full
                // content height; for example, on a 1080-pixel-wide screen the view is measured at
                // width 1080 and at whatever height its content needs.
                measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),measuredHeight);
                measuredHeight = view.getMeasuredHeight();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Layout, drawing and saving run on a separate thread, so the main thread
                        // stays free while the caller waits.
                        View contentView = BitmapUtil.layoutView(view,measuredWidth,measuredHeight);
                        measuredWidth = contentView.getMeasuredWidth();
                        measuredHeight = contentView.getMeasuredHeight();

                        Bitmap bitmap = BitmapUtil.createBitmap(contentView, measuredWidth, measuredHeight);
                        Log.e("lq","bitmap.getHeight() -- " + bitmap.getWidth() + "    " + bitmap.getWidth());
                        boolean result = BitmapUtil.saveBitmap(bitmap, path);
                        if(result){
                            // imagePath is set only on a successful save, so a failure leaves it
                            // empty.
                            imagePath = path;
                        }
                        // Clearing busy last ensures the waiting thread reads imagePath only after
                        // the save result is known.
                        busy = false;
                    }
                }).start();
            }
        });

        try {
            // The loop polls every 10 ms; an interrupt is logged and ends the wait early,
            // returning whatever imagePath holds at that moment.
            while(busy){
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            LogUtil.getInstance().log("error", WifiMonitorNewDetailResultActivity.class.getSimpleName(),"InterruptedException");
        }

        return imagePath;
    }
}

/*
 * Runs a whole-network acceptance check against a floor image, and moves the user through
 * importing that image, checking points and opening the report. A camera or gallery image is
 * downscaled on a worker thread and then given to an AcceptanceNewDrawView on the main thread. The
 * draw view is built with mAcceptHandler, whose messages update the progress bar and tips and move
 * the checkStep state. The start button is the single control that acts on checkStep, while
 * reselecting an image resets it to 1. The finishing click passes the image path, the start and
 * finish times and the draw view's marker list to AcceptanceReportActivity.
 */
package com.huawei.acceptance.module.wholenetworkaccept.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.module.host.activity.SettingActivity;
import com.huawei.acceptance.module.wholenetworkaccept.dialog.AcceptStopDialog;
import com.huawei.acceptance.module.wholenetworkaccept.view.AcceptanceNewDrawView;
import com.huawei.acceptance.util.bitmaputil.BitmapUtils;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.fileutil.FileSizeUtil;
import com.huawei.acceptance.util.fileutil.FileType;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.stringutil.UriUtils;
import com.huawei.acceptance.util.timeutil.TimeUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewWholeNetAcceptanceActivity extends BaseActivity {
    /**
     * Message codes for mAcceptHandler. They are public so that code holding the handler, such as
     * the draw view built with it, can send them.
     */
    public static final int UPDATE_PROGRESS = 1;

    public static final int CHECK_FINISH = 2;

    public static final int NOTIFY_STATUS = 3;

    public static final int NOTIFY_HAVE_SUCCESS = 4;

    public static final int NOTIFY_CANCEL_DIALOG = 5;

    /**
     * Format for acceptanceTime, taken when checking starts, and finishTime, taken when the report
     * opens.
     */
    private static final String TIMEFORMAT_HAOHAOMIAO = "yyyy-MM-dd HH:mm:ss";

    private Context mContext;

    private LinearLayout mMapLinear;

    private ProgressBar checkBar;

    private TextView startCheckTv, backTv, titleTv, tipsTv, takePhoto, selectPhoto, reSelectPhoto;

    private ImageView settingIv, checkTipsIcon;

    private ProgressBar acceptancereportProgress;

    /**
     * picUrl is the image currently in use and is sent to the report; acceptanceTime is set only
     * by the start click in step 1.
     */
    private String picUrl, acceptanceTime;

    /**
     * Fixed camera output path set in initData; a captured photo always overwrites this one file.
     */
    private String cameraPicUrl;

    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private static final int TAKE_PHOTO = 1;

    private static final int SELECT_PHOTO = 2;

    private RelativeLayout importLayout, progressLayout;

    /**
     * Number of enabled checks. It is the progress bar maximum and the denominator in the "n of
     * total" tip.
     */
    private int testNumber;

    /**
     * Set only after an image has loaded and passed the size check. Until then a start click shows
     * a toast instead of starting.
     */
    private boolean hasPic = false;

    /**
     * Step 1 moves to 2 on a start click. CHECK_FINISH sets 3, NOTIFY_STATUS sets 4 and
     * NOTIFY_HAVE_SUCCESS sets 5. Clicking in step 4 returns to 2, clicking in step 5 goes to 3,
     * and reselecting an image resets to 1.
     */
    private int checkStep = 1; // 1导入图片 2开始测试 3完成测试 4模拟退出 5完成报告退出

    private SharedPreferencesUtil spUtil;

    /**
     * Stays null until the first start click builds it from preferences. The list order decides
     * which name each progress value shows.
     */
    private List<String> reportNames;

    /**
     * Exposes the current step to other code; the values are the ones listed at the checkStep
     * field.
     */
    public int getCheckStep() {
        return checkStep;
    }

    /**
     * 获取检测项大小
     * 
     * @return 检测项大小
     */
    public int getCheckItemSize() {
        // Returns 0 before checking has started, because reportNames is still null then.
        return reportNames != null ? reportNames.size() : 0;
    }

    /**
     * 自定义可见对象
     */
    private AcceptanceNewDrawView deviceConfigView;
    
    /**
     * Loading dialog shown while an imported image is decoded. It is created lazily once and then
     * reused.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_whole_net_acceptance);
        
        changelanguage();
        
        // initData must run first so that picUrl and cameraPicUrl exist before any photo click.
        // mAcceptHandler is a field initializer, so it already exists when initViews builds the
        // draw view.
        initData();
        
        initViews();
        
        // Listeners are attached last because they need the views that initViews looks up.
        addListener();
    }
    
    /**
     * 初始化检测项名称
     */
    private void initReportNames() {
        // Each check's flag defaults to true except internal network performance, which defaults
        // to false. With untouched settings this gives 8 names.
        spUtil = SharedPreferencesUtil.getInstance(this, "acceptance_share_pre");
        // The capacity matches the nine checks that can be enabled.
        reportNames = new ArrayList<>(9);
        if (spUtil.getBoolean("ping_check", true)) {
            reportNames.add("Ping");
        }
        if (spUtil.getBoolean("signal_strength", true)) {
            reportNames.add(getResources().getString(R.string.acceptance_ac_db));
        }
        if (spUtil.getBoolean("same_frequency", true)) {
            reportNames.add(getResources().getString(R.string.acceptance_interference_with_same));
        }
        if (spUtil.getBoolean("adjacent_frequency", true)) {
            reportNames.add(getResources().getString(R.string.acceptance_adjacent_frequency_interference));
        }
        if (spUtil.getBoolean("internet_performance", true)) {
            reportNames.add(getResources().getString(R.string.acceptance_internet_quality));
        }
        if (spUtil.getBoolean("internal_network_performance", false)) {
            reportNames.add(getResources().getString(R.string.acceptance_inner_net_performance));
        }
        if (spUtil.getBoolean("web_connectivity", true)) {
            reportNames.add(getResources().getString(R.string.acceptance_web_connect));
        }
        if (spUtil.getBoolean("ap_association", true)) {
            reportNames.add(getResources().getString(R.string.acceptance_ap_relate));
        }
        if (spUtil.getBoolean("network_encryption", true)) {
            reportNames.add(getResources().getString(R.string.acceptance_web_encryption));
        }
        // Kept in sync with the list here, so checkBar's max and the tip totals agree. For
        // example, disabling Ping and web connectivity gives 6.
        testNumber = reportNames.size();
    }
    
    /**
     * 初始化数据
     */
    private void initData() {
        mContext = NewWholeNetAcceptanceActivity.this;
        // The folder is created one level deep under external storage; if mkdir fails, only the
        // success log is skipped.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Demo";

        File file = new File(path);
        if (!file.exists()) {
            boolean isMk = file.mkdir();

            if (isMk) {
                AcceptanceLogger.getInstence().log("debug", "mkdir", "succ");
            }
        }
        // Camera and picked images both start from the same path; a gallery pick later replaces
        // picUrl but leaves cameraPicUrl alone.
        picUrl = path + "/pic.jpg";
        cameraPicUrl = picUrl;
    }
    
    /**
     * 初始化控件
     */
    private void initViews() {
        mMapLinear = (LinearLayout)findViewById(R.id.device_map);
        checkBar = (ProgressBar)findViewById(R.id.check_progress);
        startCheckTv = (TextView)findViewById(R.id.start_check);
        backTv = (TextView)findViewById(R.id.tv_title_bar_back);
        titleTv = (TextView)findViewById(R.id.tv_title);
        titleTv.setText(getResources().getString(R.string.acceptance_whole_net_acceptance));
        settingIv = (ImageView)findViewById(R.id.iv_settings);
        settingIv.setVisibility(View.VISIBLE);
        tipsTv = (TextView)findViewById(R.id.check_tips);
        checkTipsIcon = (ImageView)findViewById(R.id.check_tips_icon);
        acceptancereportProgress = (ProgressBar)findViewById(R.id.acceptancereport_progress);

        takePhoto = (TextView)findViewById(R.id.take_photo);
        selectPhoto = (TextView)findViewById(R.id.select_photo);
        importLayout = (RelativeLayout)findViewById(R.id.import_layout);
        progressLayout = (RelativeLayout)findViewById(R.id.progress_layout);
        reSelectPhoto = (TextView) findViewById(R.id.re_select_photo);
        // Called last because it adds the draw view into mMapLinear, which must already be looked
        // up.
        setDrawView();
    }

    /**
     * 添加监听器
     */
    private void addListener() {
        startCheckTv.setOnClickListener(mClickListener);
        backTv.setOnClickListener(mClickListener);
        settingIv.setOnClickListener(mClickListener);
        takePhoto.setOnClickListener(mClickListener);
        selectPhoto.setOnClickListener(mClickListener);
        reSelectPhoto.setOnClickListener(mClickListener);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Routes each click by view id to its handler; unknown ids are ignored.
            switch (v.getId()) {
                case R.id.start_check:
                    onStartCheckeClick();
                    break;
                case R.id.tv_title_bar_back:
                    onBackPressed();
                    break;
                case R.id.iv_settings:
                    onSettingsClick();
                    break;
                case R.id.take_photo:
                    onTakePhotoClick();
                    break;
                case R.id.select_photo:
                    onSelectPhotoClick();
                    break;
                case R.id.re_select_photo:
                    onReSelectPhotoClick();
                    break;
                default:
                    break;
            }
        }
    };

    private void onStartCheckeClick() {
        if (!hasPic) {
            EasyToast.getInstence().showShort(NewWholeNetAcceptanceActivity.this, getString(R.string.acceptance_no_detections_are_set));
        } else {
            // Starting registers the draw view, records the start time and rebuilds the check
            // list. Because the list is rebuilt here, settings changed in step 1 take effect.
            if (checkStep == 1) {// 开始检查事件
                deviceConfigView.register();
                acceptanceTime = TimeUtil.getStringDate(TIMEFORMAT_HAOHAOMIAO);
                progressLayout.setVisibility(View.VISIBLE);
                startCheckTv.setTextColor(GetRes.getColor(R.color.word_gray, NewWholeNetAcceptanceActivity.this));
                reSelectPhoto.setEnabled(false);
                initReportNames();
                checkBar.setMax(testNumber);
                reSelectPhoto.setVisibility(View.GONE);
                checkStep = 2;
                startCheckTv.setText(getResources().getString(R.string.acceptance_setpoint_start));
            } else if (checkStep == 2) {// 正在检查按钮变暗，不做处理
                
            } else if (checkStep == 3) {// 完成检查事件,点击结束检查则不再接收检查信息
                // The draw view is unregistered first so no more check results arrive. finish()
                // then removes this screen, so Back from the report does not return to it.
                deviceConfigView.unregister();
                String finishTime = TimeUtil.getStringDate(TIMEFORMAT_HAOHAOMIAO);
                Intent reportIntent = new Intent(NewWholeNetAcceptanceActivity.this,
                        AcceptanceReportActivity.class);
                reportIntent.putExtra("picUrl", picUrl);
                reportIntent.putExtra("acceptance_time", acceptanceTime);
                reportIntent.putExtra("finishTime", finishTime);
                reportIntent.putExtra("marker_list", (Serializable) deviceConfigView.getMarkerList());
                startActivity(reportIntent);
                finish();
            } else if (checkStep == 4) {// 模拟关闭检查
                // Step 4 force-stops the current point and returns to step 2; step 5 force-stops
                // it and moves to the finished step 3 without a handler message.
                deviceConfigView.forceStop();
                checkStep = 2;
                startCheckTv.setText(getResources().getString(R.string.acceptance_setpoint_start));
            } else if (checkStep == 5) {// 模拟关闭检查
                deviceConfigView.forceStop();
                checkStep = 3;
            }
        }
    }

    private void onSettingsClick() {
        // Settings open only in step 1, because the enabled checks are read when checking starts.
        if (checkStep == 1) {
            Intent settingIntent = new Intent(NewWholeNetAcceptanceActivity.this, SettingActivity.class);
            startActivity(settingIntent);
        } else {
            EasyToast.getInstence().showShort(NewWholeNetAcceptanceActivity.this,
                    getString(R.string.acceptance_unenable_setting));
        }
    }

    private void onTakePhotoClick() {
        File picturefile = new File(cameraPicUrl);
        // The camera writes straight to cameraPicUrl via EXTRA_OUTPUT, so onActivityResult reads
        // the file from that path rather than from the result intent.
        Intent intentCapture = new Intent("android.media.action.IMAGE_CAPTURE");
        intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picturefile));
        startActivityForResult(intentCapture, TAKE_PHOTO);
    }

    private void onSelectPhotoClick() {
        // ACTION_PICK for any image type, wrapped in a chooser; the chosen Uri comes back in
        // onActivityResult as SELECT_PHOTO.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        String title = getResources().getString(R.string.acceptance_select_photo);
        Intent wrapperIntent = Intent.createChooser(intent, title);
        startActivityForResult(wrapperIntent, SELECT_PHOTO);
    }

    private void onReSelectPhotoClick() {
        // Returns to the import state and builds a fresh draw view, which drops the old image and
        // markers. hasPic stays true, so it is the disabled start button that blocks starting
        // until a new image loads.
        checkStep = 1;
        progressLayout.setVisibility(View.INVISIBLE);
        importLayout.setVisibility(View.VISIBLE);
        setDrawView();
        reSelectPhoto.setVisibility(View.GONE);
        startCheckTv.setTextColor(GetRes.getColor(R.color.word_gray, NewWholeNetAcceptanceActivity.this));
        startCheckTv.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; only confirming in the stop dialog calls stopAccept.
        AcceptStopDialog stopDialog = new AcceptStopDialog(this);
        stopDialog.setCanceledOnTouchOutside(false);
        stopDialog.setCallBack(new AcceptStopDialog.StopAccepCallBack() {

            @Override
            public void stopWholeTest() {
                stopAccept();
            }
        });
        stopDialog.show();
    }

    /**
     * 退出
     */
    public void stopAccept() {
        // Stops the draw view's test before finishing, so the test stops along with the screen.
        deviceConfigView.stopTest();
        finish();
    }
    
    private ProgressDialog mShutDownDialog;

    /**
     * 展示关闭测试中进度条
     */
    private void showShutDownDialog() {
        // Created lazily and reused, like the loading dialog; a second show is skipped while it is
        // visible.
        if (mShutDownDialog == null) {
            mShutDownDialog = new ProgressDialog(this);
            mShutDownDialog.setMessage(getResources().getString(R.string.acceptance_shut_test_toast));
            mShutDownDialog.setCanceledOnTouchOutside(true);
            mShutDownDialog.setCancelable(true);
        }
        if (!mShutDownDialog.isShowing()) {
            mShutDownDialog.show();
        }
    }

    /**
     * 关闭中进度条
     */
    private void dismissShutDownDialog() {
        if (mShutDownDialog != null && mShutDownDialog.isShowing()) {
            mShutDownDialog.dismiss();
        }
    }

    /**
     * 展示进度条
     */
    private void showDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getResources().getString(R.string.acceptance_add_photo_toast));
            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.setCancelable(true);
        }
        
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 关闭进度条
     */
    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // A cancelled capture or pick leaves the current image and state unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        showDialog();
        
        // A captured photo was already written to the camera path through EXTRA_OUTPUT and becomes
        // picUrl. A picked photo replaces picUrl with its resolved path, and only jpg or png is accepted.
        if (requestCode == TAKE_PHOTO) {
            picUrl = cameraPicUrl;
        }
        if (requestCode == SELECT_PHOTO) {
            Uri selectedImage = data.getData();
            picUrl = UriUtils.getRealPathFromURI(this, selectedImage);
            
            // A rejected type has already overwritten picUrl with the rejected path, but hasPic
            // and the draw view keep the previous image.
            String fileType = FileType.getFileType(picUrl);
            if (!"jpg".equals(fileType) && !"png".equals(fileType)) {
                EasyToast.getInstence().showShort(this, getResources().getString(R.string.acceptance_image_type_toast));
                dismissDialog();
                return;
            }
        }
        
        Log.e("lq", "picUrl --- " + picUrl);
        
        
        // Screen size is read here on the main thread and handed to the worker, so the decoded
        // bitmap is sampled down to roughly screen size.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int heightScreen = dm.heightPixels;
        final int widthScreen = dm.widthPixels;
        // Decoding a full photo can be slow, so it runs off the main thread; view changes come
        // back through mAcceptHandler.post.
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                final Bitmap bitmap = BitmapUtils.getInstance().getFitSampleBitmap(picUrl, widthScreen, heightScreen);
                
                // A null bitmap means decoding failed; a toast is requested and the loading dialog
                // is left as is.
                if (bitmap == null) {
                    EasyToast.getInstence().showShort(NewWholeNetAcceptanceActivity.this,
                            getResources().getString(R.string.acceptance_load_image_error_toast));
                } else {
                    // 图片不得大于 8 MB
                    if (Double.compare(FileSizeUtil.getFileOrFilesSize(picUrl, 3),
                            8.0) >= 0) {
                        EasyToast.getInstence().showShort(NewWholeNetAcceptanceActivity.this,
                                getResources().getString(R.string.acceptance_load_large_image_toast));
                    } else {
                        // The handler belongs to the main thread, so the view updates and the
                        // bitmap hand-off below run on the UI thread.
                        mAcceptHandler.post(new Runnable() {
                            
                            @Override
                            public void run() {
                                dismissDialog();
                                hasPic = true;
                                startCheckTv.setTextColor(GetRes.getColor(R.color.white, NewWholeNetAcceptanceActivity.this));
                                startCheckTv.setEnabled(true);
                                importLayout.setVisibility(View.GONE);
                                reSelectPhoto.setVisibility(View.VISIBLE);
                                
                                // Both request codes give the same bitmap to the draw view; any
                                // other code leaves the view without an image even though hasPic
                                // is set.
                                switch (requestCode) {
                                    case TAKE_PHOTO:
                                        deviceConfigView.setProjectBitmap(bitmap);
                                        break;
                                        
                                    case SELECT_PHOTO:
                                        deviceConfigView.setProjectBitmap(bitmap);
                                        break;
                                        
                                    default:
                                        break;
                                }
                                
                            }
                        });
                        
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Turns drawing back on whenever the activity becomes visible again.
        deviceConfigView.setStartDraw(true);
    }

    @SuppressLint("HandlerLeak")
    private Handler mAcceptHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    // The progress value is used as the index of the check now running. For
                    // example, progress 1 with 5 checks shows the second name as "2 of 5" and sets
                    // progress to 2; once the index reaches the list size, updates stop.
                    int index = checkBar.getProgress();
                    Log.e("lq", "index ---- " + index);
                    if (index < reportNames.size()) {
                        String tips = getString(R.string.acceptance_checking_marker);

                        String tip = String.format(tips, deviceConfigView.getMarkers(), reportNames.get(index), index + 1,
                                testNumber);
                        tipsTv.setText(tip);
                        checkBar.setProgress(index + 1);
                    }
                    break;
                case CHECK_FINISH:
                    // Resets progress to 0 and enters step 3, so the next start click opens the
                    // report.
                    acceptancereportProgress.setVisibility(View.GONE);
                    checkTipsIcon.setVisibility(View.VISIBLE);
                    checkBar.setProgress(0);
                    tipsTv.setText(R.string.acceptance_check_next_marker);
                    checkStep = 3;
                    startCheckTv.setText(getResources().getString(R.string.acceptance_finish_check));
                    startCheckTv.setTextColor(GetRes.getColor(R.color.white, NewWholeNetAcceptanceActivity.this));
                    startCheckTv.setEnabled(true);
                    break;
                case NOTIFY_STATUS:
                    // Step 4 means a point check can be stopped; the button label changes to offer
                    // that.
                    checkStep = 4;
                    startCheckTv.setText(getResources().getString(R.string.acceptance_stop_this_time));
                    break;
                case NOTIFY_HAVE_SUCCESS:
                    // Step 5 is like step 4, but clicking moves to step 3 instead of step 2.
                    checkStep = 5;
                    startCheckTv.setText(getResources().getString(R.string.acceptance_stop_this_time));
                    break;
                case NOTIFY_CANCEL_DIALOG:
                    // Shows a please-wait toast and disables the button so another click cannot
                    // arrive while stopping.
                    EasyToast.getInstence().showShort(mContext,
                            getResources().getString(R.string.acceptance_stopping_wait));
                    startCheckTv.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * 开始检测后，更新界面信息
     */
    public void updateUIWhenStartCheck() {
        // Shows check 1 of testNumber and sets progress to 1, so the next UPDATE_PROGRESS shows
        // the second check. reportNames must be built and non-empty, because get(0) throws on an
        // empty list.
        String tips = getString(R.string.acceptance_checking_marker);
        String tip = String.format(tips, deviceConfigView.getMarkers(), reportNames.get(0), 1,
                testNumber);
        tipsTv.setText(tip);
        startCheckTv.setText(getString(R.string.acceptance_finish_check));
        checkBar.setProgress(1);
        checkTipsIcon.setVisibility(View.INVISIBLE);
        acceptancereportProgress.setVisibility(View.VISIBLE);
        startCheckTv.setTextColor(GetRes.getColor(R.color.word_gray, NewWholeNetAcceptanceActivity.this));
        startCheckTv.setEnabled(true);
        reSelectPhoto.setEnabled(false);
    }

    /**
     * 初始化绘图对象
     */
    private void setDrawView() {
        // The background resource stream is passed to the draw view constructor and closed only
        // after the view is in the layout.
        InputStream is = getResources().openRawResource(R.mipmap.wholenet_bg);
        deviceConfigView = new AcceptanceNewDrawView(NewWholeNetAcceptanceActivity.this, is, mAcceptHandler);
        deviceConfigView.setStartDraw(true);
        // Existing children are removed so a reselected image replaces the old draw view instead
        // of stacking views.
        mMapLinear.removeAllViews();
        mMapLinear.addView(deviceConfigView);

        try {
            is.close();
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("debug", "WholeNetAcceptanceActivity", "IOException");
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending handler messages and posted runnables are dropped so none touch views after
        // destruction; then the draw view is unregistered and its bitmap freed.
        if (mAcceptHandler != null) {
            mAcceptHandler.removeCallbacksAndMessages(null);
        }
        deviceConfigView.unregister();
        deviceConfigView.recyleBitmap();
    }
}

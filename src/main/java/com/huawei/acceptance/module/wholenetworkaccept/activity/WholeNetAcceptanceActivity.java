/*
 * Runs the whole-network acceptance entry screen. The user takes or picks a photo, which is
 * decoded off the main thread, size-checked and passed to an AcceptanceDrawView; the user then
 * starts a check and later opens AcceptanceReportActivity with the photo path, the start and
 * finish times and the view's marker list. The click listener and mAcceptHandler share checkStep,
 * which only takes the values 1 (before a check) and 3 (once a check has been started or has
 * finished). The draw view is built with mAcceptHandler, which turns UPDATE_PROGRESS and
 * CHECK_FINISH messages into progress text. The test names shown come from settings flags read by
 * initReportNames.
 */
package com.huawei.acceptance.module.wholenetworkaccept.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.module.host.activity.SettingActivity;
import com.huawei.acceptance.module.wholenetworkaccept.view.AcceptanceDrawView;
import com.huawei.acceptance.util.bitmaputil.BitmapUtils;
import unnamed.ToastUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.FileSizeUtil;
import com.huawei.acceptance.util.fileutil.FileType;
import unnamed.FileLogger;
import unnamed.FilePathResolver;
import unnamed.DateUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.activity.AcceptanceReportActivity;
import unnamed.SettingsStore;

/**
 *
 * 全网质量验收 首录入页面
 *
 */
public class WholeNetAcceptanceActivity extends BaseActivity {
    /**
     * Pattern for both the acceptance start time and the finish time that are passed to the report
     * screen.
     */
    private static final String TIMEFORMAT_HAOHAOMIAO = "yyyy-MM-dd HH:mm:ss";
    private LinearLayout mMapLinear;

    private ProgressBar checkBar;

    private TextView startCheckTv;

    /**
     * Names of the enabled test items, in display order. It stays null until the first check
     * starts, so getCheckItemSize reports 0 before then.
     */
    private List<String> reportNames;

    private AcceptanceDrawView deviceConfigView;

    /**
     * Returns 1 before a check starts and 3 after one has been started or finished, since these
     * are the only values assigned in this class.
     */
    public int getCheckStep() {
        return checkStep;
    }

    public int getCheckItemSize() {
        return reportNames != null ? reportNames.size() : 0;
    }

    private TextView backTv;

    private TextView titleTv;

    private ImageView settingIv;

    private TextView tipsTv;

    private ProgressBar acceptancereportProgress;

    private ImageView checkTipsIcon;

    private TextView takePhoto;

    private TextView selectPhoto;

    private RelativeLayout importLayout;

    private RelativeLayout progressLayout;

    private TextView reSelectPhoto;

    /**
     * Path of the image to show. initData resets it to the camera output file, and a gallery pick
     * overwrites it with the resolved path of the chosen image.
     */
    private String picUrl;

    private SettingsStore spUtil;

    private String acceptanceTime;

    /**
     * Set to true only once a photo has decoded and passed the size check; until then the start
     * button only shows a toast.
     */
    private boolean hasPic = false;

    /**
     * Request codes for startActivityForResult. They are separate from the handler message codes
     * below, so the overlapping values 1 and 2 do not clash.
     */
    private static final int SELECT_PHOTO = 2;

    private static final int TAKE_PHOTO = 1;

    /**
     * Message codes read by mAcceptHandler.
     */
    private static final int UPDATE_PROGRESS = 1;

    private static final int CHECK_FINISH = 2;

    /**
     * Step 1 means no check has started, so settings are allowed and the start button begins a
     * check. Step 3 means the next start click opens the report.
     */
    private int checkStep = 1;

    /**
     * progress dialog
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_net_acceptance);
        // The language is applied before any view is inflated or text is set.
        changelanguage();
        // initData must run before initViews because it sets picUrl. initViews must run before
        // addListener because it looks up the buttons the listener is attached to.
        initData();
        initViews();
        addListener();
    }

    /**
     * Number of enabled test items. It is the progress bar maximum and the total shown in each
     * progress tip.
     */
    private int testNumber;

    /**
     * 初始化测试项目列表
     */
    private void initReportNames() {

        // Each flag defaults to enabled except internal network performance. With nothing stored,
        // 8 of the 9 possible items are listed and testNumber becomes 8.
        spUtil = new SettingsStore(this,"acceptance_share_pre");

        reportNames = new ArrayList<String>(9);

        // Items are added in a fixed order, so an item's index here matches the progress index
        // that mAcceptHandler uses to look up its name.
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

        testNumber = reportNames.size();

    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.start_check) {
                // Without a loaded photo, a start click only shows a toast and checkStep is left
                // unchanged.
                if (hasPic) {

                    // First start: registers the draw view, stamps the start time, greys out and
                    // disables the start and re-select buttons, and sizes the progress bar to the
                    // enabled item count.
                    if (checkStep == 1) {
                        deviceConfigView.register();
                        acceptanceTime = DateUtils.formatNow(TIMEFORMAT_HAOHAOMIAO);
                        progressLayout.setVisibility(View.VISIBLE);
                        startCheckTv.setTextColor(ResourceUtil.getColor(R.color.word_gray,
                                WholeNetAcceptanceActivity.this));
                        startCheckTv.setEnabled(false);
                        reSelectPhoto.setEnabled(false);
                        initReportNames();// 初始化测试项目
                        checkBar.setMax(testNumber);
                        reSelectPhoto.setVisibility(View.GONE);

                    } else if (checkStep >= 3) {// 跳转到验收报告
                        // Report step: stops the draw view's registration, stamps the finish time
                        // and passes the path, both times and the markers to the report screen
                        // before closing this one.
                        deviceConfigView.unregister();
                        String finishTime = DateUtils.formatNow(TIMEFORMAT_HAOHAOMIAO);
                        Intent intent = new Intent(WholeNetAcceptanceActivity.this,
                                AcceptanceReportActivity.class);
                        intent.putExtra("picUrl", picUrl);
                        intent.putExtra("acceptance_time", acceptanceTime);
                        intent.putExtra("finishTime", finishTime);
                        intent.putExtra("marker_list", (Serializable) deviceConfigView.getMarkerList());
                        startActivity(intent);
                        finish();
                    }

                    // Runs after either branch, so a first start click moves straight to step 3.
                    // The start button stays disabled until CHECK_FINISH re-enables it.
                    checkStep = 3;

                } else {
                    ToastUtil.getInstance().showText(WholeNetAcceptanceActivity.this,
                            getString(R.string.acceptance_no_detections_are_set));
                }
            } else if (id == R.id.tv_title_bar_back) {
                onBackPressed();
            } else if (id == R.id.iv_settings) {
                // Settings can only be opened before a check has started; once checkStep is 3 the
                // user gets a toast instead.
                if (checkStep == 1) {
                    startActivity(new Intent(WholeNetAcceptanceActivity.this, SettingActivity.class));
                } else {
                    ToastUtil.getInstance().showText(WholeNetAcceptanceActivity.this,
                            getString(R.string.acceptance_unenable_setting));
                }
            } else if (id == R.id.take_photo) {

                // picUrl is reset to the fixed camera file here, because a previous gallery pick
                // may have replaced it.
                initData();
                File picturefile = new File(picUrl);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image to picUrl, and onActivityResult later decodes
                // it from that path.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picturefile));
                startActivityForResult(intent, TAKE_PHOTO);

            } else if (id == R.id.select_photo) {

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                String title = getResources().getString(R.string.acceptance_select_photo);
                Intent wrapperIntent = Intent.createChooser(intent, title);
                startActivityForResult(wrapperIntent, SELECT_PHOTO);

            } else if (id == R.id.re_select_photo) {
                // Returns to step 1 and rebuilds the draw view from the default background, then
                // disables start until a new photo is loaded.
                checkStep = 1;
                progressLayout.setVisibility(View.INVISIBLE);
                importLayout.setVisibility(View.VISIBLE);
                setDrawView();
                reSelectPhoto.setVisibility(View.GONE);
                startCheckTv.setTextColor(ResourceUtil.getColor(R.color.word_gray,
                        WholeNetAcceptanceActivity.this));
                startCheckTv.setEnabled(false);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mAcceptHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case UPDATE_PROGRESS:
                    // The bar's progress counts the items already announced, so it is also the
                    // index of the next name. For example, after updateUIWhenStartCheck sets
                    // progress 1, the next message shows item 1 as "2 of testNumber" and moves
                    // progress to 2.
                    int index = checkBar.getProgress();

                    // Extra progress messages after the last item are ignored, so the index never
                    // goes past the list.
                    if (index < reportNames.size()) {
                        String tips = getString(R.string.acceptance_checking_marker);
                        String text = String.format(tips,
                                deviceConfigView.getMarkers(),
                                reportNames.get(index),
                                (index + 1),
                                testNumber);
                        tipsTv.setText(text);
                        checkBar.setProgress(index + 1);
                    }

                    break;

                // Swaps the spinner for the tip icon, resets the bar, sets step 3 and re-enables
                // start, so the next start click opens the report.
                case CHECK_FINISH:
                    acceptancereportProgress.setVisibility(View.GONE);
                    checkTipsIcon.setVisibility(View.VISIBLE);
                    checkBar.setProgress(0);
                    tipsTv.setText(R.string.acceptance_check_next_marker);
                    checkStep = 3;
                    startCheckTv.setTextColor(ResourceUtil.getColor(R.color.white,
                            WholeNetAcceptanceActivity.this));
                    startCheckTv.setEnabled(true);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 初始化入口通用变量
     */
    private void initData() {
        // Builds a "Demo" folder directly under external storage and creates it with mkdir, which
        // makes only that one level. A failed mkdir is not reported.
        String mSaveDirectory = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Demo";
         /*
		 * 创建改路径文件夹
		 */
        File picPath = new File(mSaveDirectory);
        if (!picPath.exists()) {
            boolean isMk = picPath.mkdir();
            if (isMk) {
                FileLogger.getInstance().log("debug","succ");
            }
        }
        picUrl = mSaveDirectory + "/pic.jpg";
    }

    /**
     * 视图绑定数据
     */
    private void initViews() {
        mMapLinear = (LinearLayout) findViewById(R.id.device_map);
        checkBar = (ProgressBar) findViewById(R.id.check_progress);
        startCheckTv = (TextView) findViewById(R.id.start_check);
        backTv = (TextView) findViewById(R.id.tv_title_bar_back);
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText(getResources().getString(R.string.acceptance_whole_net_acceptance));
        settingIv = (ImageView) findViewById(R.id.iv_settings);
        settingIv.setVisibility(View.VISIBLE);
        tipsTv = (TextView) findViewById(R.id.check_tips);
        checkTipsIcon = (ImageView) findViewById(R.id.check_tips_icon);
        acceptancereportProgress = (ProgressBar) findViewById(R.id.acceptancereport_progress);
        takePhoto = (TextView) findViewById(R.id.take_photo);
        selectPhoto = (TextView) findViewById(R.id.select_photo);
        importLayout = (RelativeLayout) findViewById(R.id.import_layout);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        reSelectPhoto = (TextView) findViewById(R.id.re_select_photo);
        // 设置画板
        setDrawView();

    }

    /**
     * 为按钮添加监听器
     */
    private void addListener() {
        startCheckTv.setOnClickListener(mClickListener);
        backTv.setOnClickListener(mClickListener);
        settingIv.setOnClickListener(mClickListener);
        takePhoto.setOnClickListener(mClickListener);
        selectPhoto.setOnClickListener(mClickListener);
        reSelectPhoto.setOnClickListener(mClickListener);

    }

    @Override
    public void onBackPressed() {
        // While a check is running, Back stops the acceptance instead of leaving the screen.
        if (deviceConfigView.isChecking()) {
            deviceConfigView.stopAccept();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 停止全网检测
     */
    public void stopAccept() {
        // Stops the continue flag, the worker thread and the view's handler, then closes the
        // activity.
        deviceConfigView.setAcceptContinue(false);
        deviceConfigView.stopThread();
        deviceConfigView.stopHandler();
        finish();
    }

    /**
     * 增加Loading
     */
    private void showDialog() {
        // The dialog is created once and reused. Touching outside it or pressing Back cancels it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getResources().getString(R.string.acceptance_add_photo_toast));
            // 点击其他地方取消
            mProgressDialog.setCanceledOnTouchOutside(true);
            // 点击back按钮取消
            mProgressDialog.setCancelable(true);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 消除loading
     */
    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        final int reqCode = requestCode;
        // Cancelled or failed results return before the loading dialog is shown, so there is
        // nothing to dismiss.
        if (resultCode != Activity.RESULT_OK) {
            return;
        } else {
            showDialog();
        }
        // Only gallery picks need their content Uri resolved to a file path. Only jpg and png
        // images are accepted; any other type is rejected with a toast and the dialog is closed.
        if (reqCode == SELECT_PHOTO) {
            Uri selectedImage = data.getData();
            picUrl = FilePathResolver.getPath(this, selectedImage);
            String fileType = FileType.getFileType(picUrl);
            if (!"jpg".equals(fileType) && !"png".equals(fileType)) {
                ToastUtil.getInstance().showText(this,
                        getResources().getString(R.string.acceptance_image_type_toast));
                dismissDialog();
                return;
            }
        }
        // 获取屏幕的宽高
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen size is read on the main thread and captured as finals, so the worker thread
        // can pass it to getFitSampleBitmap as the target decode size.
        final int heightScreen = dm.heightPixels;

        final int widthScreen = dm.widthPixels;

        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapUtils.getInstance().getFitSampleBitmap(picUrl,
                        widthScreen, heightScreen);
                if (bitmap == null) {
                    ToastUtil.getInstance().showText(WholeNetAcceptanceActivity.this,
                            getResources().getString(R.string.acceptance_load_image_error_toast));
                    return;
                }
                // Files of 8.0 MB or more are rejected after decoding: exactly 8.0 compares as 0
                // and fails, while 7.99 passes.
                if (Double.compare(FileSizeUtil.getSizeMb(picUrl, 2), 8.0) >= 0) {
                    ToastUtil.getInstance().showText(WholeNetAcceptanceActivity.this,
                            getResources().getString(R.string.acceptance_load_large_image_toast));
                    return;
                }
                // mAcceptHandler was created on the main thread, so posting to it brings the UI
                // updates and the bitmap hand-off back onto that thread.
                mAcceptHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        hasPic = true;
                        startCheckTv.setTextColor(ResourceUtil.getColor(R.color.white,
                                WholeNetAcceptanceActivity.this));
                        startCheckTv.setEnabled(true);
                        importLayout.setVisibility(View.GONE);
                        reSelectPhoto.setVisibility(View.VISIBLE);
                        // Camera and gallery results are handled the same way; other request codes
                        // leave the view without a bitmap.
                        switch (reqCode) {
                            case SELECT_PHOTO:
                                deviceConfigView.setProjectBitmap(bitmap);
                                break;
                            case TAKE_PHOTO:
                                deviceConfigView.setProjectBitmap(bitmap);
                                break;
                            default:
                                break;
                        }
                    }

                });

            }
        }).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The draw view is told to draw again each time the activity becomes visible.
        deviceConfigView.setStartDraw(true);
    }

    /**
     * Shows the first enabled item as "1 of testNumber" and sets progress to 1, which
     * mAcceptHandler then advances. It needs initReportNames to have produced at least one name.
     */
    public void updateUIWhenStartCheck() {

        String tips = getString(R.string.acceptance_checking_marker);

        String text = String.format(tips,
                deviceConfigView.getMarkers(),
                reportNames.get(0),
                1,
                testNumber);
        tipsTv.setText(text);
        // The start button's label changes to the finish-check text, and it stays disabled until
        // CHECK_FINISH.
        startCheckTv.setText(getString(R.string.acceptance_finish_check));
        checkBar.setProgress(1);
        checkTipsIcon.setVisibility(View.INVISIBLE);
        acceptancereportProgress.setVisibility(View.VISIBLE);

        startCheckTv.setTextColor(ResourceUtil.getColor(R.color.word_gray, this));
        startCheckTv.setEnabled(false);
        reSelectPhoto.setEnabled(false);

    }

    private void setDrawView() {

        InputStream picStream = getResources().openRawResource(R.mipmap.wholenet_bg);

        // A fresh view is built with the default background and mAcceptHandler. Replacing the
        // container's children drops any earlier view, so re-selecting a photo starts from a clean
        // view.
        deviceConfigView = new AcceptanceDrawView(this, picStream, mAcceptHandler);

        deviceConfigView.setStartDraw(true);
        mMapLinear.removeAllViews();
        mMapLinear.addView(deviceConfigView);

        // The stream is closed here once the view has been built and added; a close failure is
        // only logged.
        try {
            picStream.close();
        } catch (IOException e) {
            FileLogger.getInstance().log("debug","IOException");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On destroy, the view is unregistered, its bitmap is released and the continue flag is
        // cleared.
        deviceConfigView.unregister();
        deviceConfigView.destortyBitMap();
        deviceConfigView.setAcceptContinue(false);
    }

}

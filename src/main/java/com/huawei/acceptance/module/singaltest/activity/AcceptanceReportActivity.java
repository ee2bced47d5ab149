/*
 * Runs one acceptance test in an embedded CommonView, a single or quick variant chosen from the
 * "IsSingleTest" extra, and switches between running and stopped through mAccept, the
 * stop/re-check button, back presses and a confirm dialog. After acceptComplete, the share button
 * saves a PNG of the result and opens a share action. Saving uses three threads: a worker calls
 * saveTempPicture, which posts measuring to the main thread, waits on a volatile flag while
 * another thread writes the bitmap, then posts the outcome back. startWebTest loads the configured
 * URL mTestTime times, 3 s apart, records each round's success and elapsed milliseconds, then
 * sends message 60 with the successful times to the accept view's handler.
 */
package com.huawei.acceptance.module.singaltest.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.acceptance.module.history.SingleHistorytShareView;
import com.huawei.acceptance.moduleu.wholenetworkaccept.dialog.AcceptStopDialog;
import unnamed.BitmapFileSaver;
import com.huawei.acceptance.util.DefaultValuesUtils;
import unnamed.ToastUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ShareHelper2;
import unnamed.FileUtils2;
import unnamed.DateUtils;
import unnamed.SettingsStore;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import com.huawei.acceptance.view.accept.CommonView;
import com.huawei.acceptance.view.accept.SingleAcceptView;
import com.huawei.acceptance.view.accept.SingleQuickAcceptView;
import com.huawei.boqcal.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class AcceptanceReportActivity extends BaseActivity implements Handler.Callback {

    /** start */
    private static final int ACCEPTING = 1;

    /** 指示标识---服务启动 */
    private static final int START_WEBTEST = 11;

    /** 指示标识---服务结束 */
    private static final int STOP_WEBTEST = 12;

    /** stop */
    private static final int NOTACCEPTING = 2;

    /**
     * Millisecond format used for both ends of a page load, so TimeUtils.diffMillis can give the
     * elapsed time in milliseconds.
     */
    private static final String TIMEFORMAT_HAOMIAO = "yyyy.MM.dd HH:mm:ss:SSS";

    /**
     * Second-precision format used for the per-round start times stored in webStartTimeMap.
     */
    private static final String TIMEFORMAT_MIAO = "yyyy.MM.dd HH:mm:ss";

    /**
     * Directory where share pictures are written and where deleteImages looks for old ones.
     */
    public static final String TEMP_PICTURE_BASE_PATH = FileUtils2.getExternalRootPath()
            + "com.huawei.acceptance" + File.separator;

    private TextView mBackLayout;

    private LinearLayout mAcceptLayout;

    private TextView mAcceptTxt;

    private CommonView mAcceptView;

    /**
     * Starts as ACCEPTING, so the activity opens in the running state.
     */
    private int mAccept = ACCEPTING;

    /**
     * Handler of the current accept view; it receives message 60 with the web-test times and is
     * fetched again whenever the view is replaced.
     */
    private Handler mHandler;

    /**
     * Main-thread handler with this activity as its callback; background threads post UI work
     * through it.
     */
    private Handler handler;

    /**
     * Briefly holds an UNSPECIFIED measure spec, then the measured height of the share view.
     */
    private int height;

    private View layoutWebview;

    private WebView mWebView;

    private SettingsStore spUtil;

    /**
     * Set at the start of each round so that only the first 100% progress event of that round is
     * recorded.
     */
    private boolean isFirst = false;

    /**
     * Success of the current round: set true when the load starts and cleared by onReceivedError.
     */
    private boolean mWebTest = false;

    private String mWebTestStartTime;

    /**
     * Number of page-load rounds asked for by startWebTest.
     */
    private int mTestTime;

    private WebViewHandler mWebViewHandler;

    private WebTestRunnable webTestRunnable;

    /**
     * 1-based round counter; it is the key into the three result maps.
     */
    private int webTestFlag = 0;

    /**
     * Round number to its start time in TIMEFORMAT_MIAO.
     */
    private Map<Integer, String> webStartTimeMap;

    /**
     * Round number to its load time in milliseconds.
     */
    private Map<Integer, Long> webUseTimeMap;

    /**
     * Round number to whether its load had no error.
     */
    private Map<Integer, Boolean> webResultMap;

    /**
     * True from startWebTest until stopWebTest; stopAccept checks it to stop a web test that is
     * still running.
     */
    private Boolean isWebTest = false;

    /**
     * Stays true when the intent has no extras.
     */
    private boolean isSingleTest = true;

    /**
     * Object registered with the WebView under "injectedObject" on API 17 and later; its only
     * exposed method returns that same name.
     */
    private static final class JsObject {
        @Override
        @JavascriptInterface
        public String toString() {
            return "injectedObject";
        }
    }

    /**
     * Set only by acceptComplete and cleared on re-check; the share button needs it to be true.
     */
    private boolean isNormalFinish = false;

    private ProgressDialog mProgressDialog;

    /**
     * 用于保存一张临时图片，后删除
     */
    private volatile boolean tempFlag = false;

    /**
     * Path of the saved share picture, or empty when saving failed; volatile because the saver
     * thread writes it while another thread reads it.
     */
    private volatile String tempPath = "";

    /**
     * 重写onCreate 方法
     * 
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must exist before initViews, getExtra must run before
        // initViews chooses the view type, and handler must exist before anything posts to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_report);
        changelanguage();
        handler = new Handler(this);
        getExtra();
        isNormalFinish = false;
        initViews();
        initListener();
        // Removes share pictures left over from earlier runs.
        deleteImages();
    }
    
    /**
     * If the intent has extras but not the key, Bundle.getBoolean returns false, so the quick view
     * is used; with no extras at all, the default true is kept.
     */
    private void getExtra() {
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            isSingleTest = bundle.getBoolean("IsSingleTest");
        }
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initViews() {

        mBackLayout = (TextView) findViewById(R.id.tv_title_bar_back);

        TextView title = (TextView) findViewById(R.id.tv_title);
        mAcceptLayout = (LinearLayout) findViewById(R.id.acceptancereport_view);
        mAcceptTxt = (TextView) findViewById(R.id.acceptancereport_tv);
        title.setText(R.string.acceptance_ac_single_title);

        // 分享按钮
        ImageView ivShare = (ImageView) findViewById(R.id.iv_settings);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setImageResource(R.mipmap.more_icon);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing is allowed only after a normal finish; otherwise a toast says the test
                // is not finished.
                if (isNormalFinish) {
                    // Runs on a worker thread, because saveTempPicture blocks until the bitmap is
                    // written.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String timeFile = TimeUtils.format(new Date(), "HH-mm-ss(yyyyMMdd)");
                            // The name is built from the start label, "_", a time stamp, "@", the
                            // app name and ".png", which matches the prefix and suffix that
                            // deleteImages removes.
                            String filetitle = TEMP_PICTURE_BASE_PATH
                                    + getResources().getString(R.string.acceptance_share_single_test_start) + "_"
                                    + timeFile + "@" + getResources().getString(R.string.acceptance_app_name)
                                    + ".png";
                            final String path = saveTempPicture(mAcceptView.getHistoryTitle(), filetitle);
                            // Posted back to the main thread to close the progress dialog and
                            // either show a toast or start sharing.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    // An empty path means the bitmap was not saved.
                                    if (StringUtil.isEmpty(path)) {
                                        ToastUtil.getInstance().showText(
                                                AcceptanceReportActivity.this,
                                                AcceptanceReportActivity.this.getResources().getString(
                                                        R.string.acceptance_single_test_picture_fail));
                                    } else {
                                        String title = getResources().getString(
                                                R.string.acceptance_single_test_share_title);
                                        String text = getResources().getString(
                                                R.string.acceptance_single_test_share_text);
                                        ShareHelper2.getInstance().share(AcceptanceReportActivity.this, path,
                                                title, text);
                                    }
                                }
                            });
                        }
                    }).start();
                    // Shown right after the worker starts; the posted result closes it.
                    showDialog();
                } else {
                    ToastUtil.getInstance().showText(AcceptanceReportActivity.this,
                            getResources().getString(R.string.acceptance_single_test_not_finish));
                }
            }
        });
        // 显示停止业务拨测按钮
        View viewButton = findViewById(R.id.view_type);
        TextView mAcceptStop = (TextView) findViewById(R.id.acceptancereport_stop);
        mAcceptStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens an explicit activity in another package and closes this one; the button is
                // visible only for the quick test.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                ComponentName activityName = new ComponentName("com.huawei.operation",
                        "com.huawei.operation.module.deviceservice.QuicklyDeployActivity");
                intent.setComponent(activityName);
                startActivity(intent);
                finish();
            }
        });
        // The view type depends on isSingleTest, and so does the view created again on re-check.
        if (isSingleTest) {
            mAcceptView = new SingleAcceptView(this);
        } else {
            mAcceptView = new SingleQuickAcceptView(this);
        }
        if (!isSingleTest) {
            viewButton.setVisibility(View.VISIBLE);
            mAcceptStop.setVisibility(View.VISIBLE);
        }
        mAcceptLayout.addView(mAcceptView.getAcceptView());
        // web连通性页面
        layoutWebview = findViewById(R.id.layout_webview);
        mWebView = (WebView) findViewById(R.id.webView);
        // JavaScript, file access and password saving are turned off for the page-load test.
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setSavePassword(false);

        // Below API 17 the interfaces the system injects are removed; from API 17 on, only
        // JsObject is registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 4.2以下移除系统注入的接口
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        } else {
            mWebView.addJavascriptInterface(new JsObject(), "injectedObject");
        }
        // Preference store that holds the web-test URL.
        spUtil = new SettingsStore(this, "acceptance_share_pre");
        // Must follow the creation of mAcceptView, because the handler belongs to that view.
        mHandler = mAcceptView.getmAcceptHandler();

        // The web panel stays hidden until a START_WEBTEST message.
        layoutWebview.setVisibility(View.GONE);
    }

    private void showDialog() {
        // Created once and reused; touching outside cancels it, so the user can close it while the
        // image is saved.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getResources().getString(R.string.acceptance_creating_image));
            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.setCancelable(true);
        }
        // Checking isShowing avoids a second show call on the same dialog.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void dismissDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * 删除已经生成的图片
     */
    public static void deleteImages() {

        // Static, so it reads the label through ResourceUtil; only files whose full path starts
        // with base directory + label + "_" and ends in ".png" are deleted, and other files stay.
        final String localPath = TEMP_PICTURE_BASE_PATH + ResourceUtil.getString(R.string.acceptance_share_single_test_start)
                + "_";

        File file = new File(TEMP_PICTURE_BASE_PATH);

        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (null != files && files.length > 0) {

                for (int i = files.length - 1; i >= 0; i--) {
                    String filePath = files[i].toString();
                    File fileChile = new File(filePath);
                    if (fileChile.exists() && fileChile.isFile() && filePath.startsWith(localPath)
                            && filePath.endsWith(".png")) {
                        FileUtils2.deleteFile(filePath);
                    }
                }
            }
        }
    }

    /**
     * 临时保存
     * 
     * @param historyTitle
     * @param path
     * @return
     */
    private String saveTempPicture(final SingleHistoryTitle historyTitle, final String path) {
        // Must not be called on the main thread: the runnable is posted to the main looper, and
        // the loop below would block that looper, so the runnable would never run. tempPath is
        // reset so that a failed save returns "".
        tempFlag = true;
        tempPath = "";
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The view is built and measured on the main thread; only laying it out, drawing
                // and saving the bitmap run on a separate thread.
                final SingleHistorytShareView showView = new SingleHistorytShareView(AcceptanceReportActivity.this,
                        historyTitle);
                final View view = showView.getAcceptView();
                // 获取屏幕参数
                final DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                final int width = metric.widthPixels;

                // 获取影藏的view 高度
                height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
                height = view.getMeasuredHeight();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BitmapFileSaver.layoutView(view, width, height);
                        Bitmap bitmap = BitmapFileSaver.createBitmap(view, width, height);
                        boolean flag = BitmapFileSaver.saveBitmap(bitmap, path);
                        if (flag) {
                            tempPath = path;
                        }
                        // Cleared whether or not the save worked, so the waiting loop always ends
                        // once the thread finishes.
                        tempFlag = false;
                    }
                }).start();
            }
        });
        // Polls every 10 ms; an interruption is only logged and the wait goes on.
        while (tempFlag) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return tempPath;
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Returning false lets Handler fall back to its own handleMessage; this callback does nothing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * 启动批量网页拨测服务
     * 
     * @param testTime
     */
    public void startWebTest(int testTime) {
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one; webPageTest then resets the maps and the round counter.
        mWebViewHandler = new WebViewHandler();
        isWebTest = true;
        mWebTest = false;
        mTestTime = testTime;
        webPageTest();
    }

    /**
     * 停止网页拨测
     */
    public void stopWebTest() {
        // Removes the pending round and detaches the clients so that a load in progress records
        // nothing; message 60 with a null obj tells the view that no times follow.
        isWebTest = false;
        if (null != webTestRunnable) {
            mWebViewHandler.removeCallbacks(webTestRunnable);
        }
        if (null != mWebView) {
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
        }
        Message msg = new Message();
        msg.what = 60;
        msg.obj = null;
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
        layoutWebview.setVisibility(View.GONE);
    }

    /**
     * Runs on the looper of the thread that created it and only shows or hides the web panel.
     */
    private class WebViewHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != msg) {
                if (msg.what == START_WEBTEST) {
                    // 开启web连通性页面
                    layoutWebview.setVisibility(View.VISIBLE);
                } else if (msg.what == STOP_WEBTEST) {
                    layoutWebview.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initListener() {

        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same behaviour as onBackPressed: confirm while running and then
                // stopAccept("finish"); otherwise just close.
                if (mAccept == ACCEPTING) {
                    AcceptStopDialog dialog = new AcceptStopDialog(AcceptanceReportActivity.this);
                    dialog.setCallBack(() -> stopAccept("finish"));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    finish();
                }
            }
        });

        mAcceptTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While running, this button stops the test after confirmation; once stopped, it
                // starts a new test in a fresh view.
                if (mAccept == ACCEPTING) {
                    AcceptStopDialog dialog = new AcceptStopDialog(AcceptanceReportActivity.this);
                    dialog.setCallBack(() -> stopAccept("stop"));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    isNormalFinish = false;
                    mAcceptLayout.removeAllViews();
                    if (isSingleTest) {
                        mAcceptView = new SingleAcceptView(AcceptanceReportActivity.this);
                        // New views are created with setIsLocateFinish(true), unlike the first
                        // view made in initViews.
                        mAcceptView.setIsLocateFinish(true);
                    } else {
                        mAcceptView = new SingleQuickAcceptView(AcceptanceReportActivity.this);
                        mAcceptView.setIsLocateFinish(true);
                    }
                    mAcceptLayout.addView(mAcceptView.getAcceptView());
                    mAcceptTxt.setText(getResources().getString(R.string.acceptance_acceptancereport_stop));
                    // Fetched again so that web results go to the new view's handler.
                    mHandler = mAcceptView.getmAcceptHandler();
                    mWebViewHandler = new WebViewHandler();
                    mAccept = ACCEPTING;
                }
            }
        });
    }

    /**
     * The flag "finish" also closes the activity; any other value only stops the test and offers
     * re-check.
     */
    public void stopAccept(String flag) {
        if (isWebTest) {
            stopWebTest();
        }
        mAcceptTxt.setEnabled(true);
        // Stops the web test first, then sets the button to re-check, and then stops the view's
        // threads and the view.
        mAcceptTxt.setBackgroundColor(ResourceUtil.getColor(R.color.new_button_bg_color, this));
        mAcceptTxt.setText(getResources().getString(R.string.acceptance_re_check));
        mAccept = NOTACCEPTING;
        stopInterNet();
        mAcceptView.stopAccept();
        if ("finish".equals(flag)) {
            finish();
        }
    }

    /**
     * Marks a normal finish, which enables sharing, and turns the button into re-check.
     */
    public void acceptComplete() {
        isNormalFinish = true;
        mAccept = NOTACCEPTING;
        mAcceptTxt.setText(getResources().getString(R.string.acceptance_re_check));
        mAcceptView.acceptComplete();
    }

    @Override
    public void onBackPressed() {
        if (mAccept == ACCEPTING) {
            AcceptStopDialog dialog = new AcceptStopDialog(AcceptanceReportActivity.this);
            dialog.setCallBack(() -> stopAccept("finish"));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view's handler is stopped only if the test is still running when the activity is
        // destroyed.
        if(mAccept== ACCEPTING){
            mAcceptView.stopHandler();
        }
    }

    /**
     * 批量页面拨测
     */
    @SuppressLint("UseSparseArrays")
    private void webPageTest() {
        // Each web test starts with empty maps, so results from an earlier test are not mixed in.
        webStartTimeMap = new HashMap<Integer, String>(16);
        webUseTimeMap = new HashMap<Integer, Long>(16);
        webResultMap = new HashMap<Integer, Boolean>(16);

        webTestFlag = 0;
        webTestRunnable = new WebTestRunnable();
        // The first round is posted at once; later rounds are posted 3000 ms apart from
        // onProgressChanged.
        mWebViewHandler.post(webTestRunnable);
    }

    private class WebTestRunnable implements Runnable {
        @Override
        public void run() {
            // Clients are cleared before each round and attached again after the new load starts.
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            getWebPageTest();
        }
    }

    private void getWebPageTest() {
        // Incremented first, so the first round is 1; the tip is updated only while the counter is
        // at most mTestTime.
        webTestFlag++;
        TextView txtTip = (TextView) findViewById(R.id.txt_tip);
        if (webTestFlag <= mTestTime) {
            txtTip.setText(String.format(getResources().getString(R.string.acceptance_ac_webtest_tip2), webTestFlag));
        }
        isFirst = true;
        mWebTest = true;
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebTestStartTime = DateUtils.formatNow(TIMEFORMAT_HAOMIAO);
        webStartTimeMap.put(webTestFlag, DateUtils.formatNow(TIMEFORMAT_MIAO));
        // Falls back to the default website when no URL is stored.
        String url = spUtil.getString("web_connectivity_url",
                DefaultValuesUtils.defaultWebSite(this));

        // 缺少协议头时补上http://
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            mWebView.loadUrl("http://" + url);
        } else {
            mWebView.loadUrl(url);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Redirects and links load in the same WebView, so they count toward the same
                // round.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // An error only marks the round as failed; the round is still recorded when
                // progress reaches 100.
                mWebTest = false;
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only the first 100% event of a round is recorded, because isFirst is cleared at
                // once.
                if (newProgress == 100 && isFirst == true) {
                    isFirst = false;
                    webResultMap.put(webTestFlag, mWebTest);
                    // Elapsed time from the round's start to now, both in the millisecond format.
                    long time = TimeUtils.diffMillis(mWebTestStartTime, DateUtils.formatNow(TIMEFORMAT_HAOMIAO),
                            TIMEFORMAT_HAOMIAO);
                    webUseTimeMap.put(webTestFlag, time);
                    // After the last round, only successful rounds give times: with mTestTime 3
                    // and an error in round 2, the list holds the times of rounds 1 and 3.
                    if (webTestFlag >= mTestTime) {
                        mWebViewHandler.sendEmptyMessage(STOP_WEBTEST);
                        List<Long> times = new ArrayList<Long>(16);
                        for (int i = 1; i <= mTestTime; i++) {
                            if (true == webResultMap.get(i)) {
                                times.add(webUseTimeMap.get(i));
                            }
                        }
                        Message msg = new Message();
                        msg.what = 60;
                        msg.obj = times;
                        // The list goes to the view's handler as message 60, the same code
                        // stopWebTest sends with null.
                        mHandler.sendMessage(msg);
                        if (null != webTestRunnable) {
                            mWebViewHandler.removeCallbacks(webTestRunnable);
                        }
                    } else {
                        // The next round starts 3000 ms after this one reaches 100%.
                        mWebViewHandler.postDelayed(webTestRunnable, 3000);
                    }
                }
            }
        });

    }

    /**
     * <pre>
     * 停止线程
     * </pre>
     */
    private void stopInterNet() {
        // Stops the test threads of the current accept view.
        mAcceptView.stopThread();
    }
}

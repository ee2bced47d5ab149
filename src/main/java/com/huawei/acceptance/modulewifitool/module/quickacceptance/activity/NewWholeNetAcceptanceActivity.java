/*
 * Runs an acceptance test over a picture loaded from picPath. The user places markers on an
 * AcceptanceNewDrawView, each marker is tested, and the results are scored and written to the
 * database before the report activity opens. onCreate reads the intent extras and builds the views
 * and the draw view. When resuming, it also restores the markers, the selected test items and the
 * timings from a stored MarkerTitle. The draw view receives the handler, whose message codes drive
 * progress text, popups, stopping and finishing. saveMarkers scores every marker, writes a title,
 * a summary and roam records, then writes per-marker result rows starting at checkedCount, so
 * repeated saves append only markers not yet written.
 */
package com.huawei.acceptance.modulewifitool.module.quickacceptance.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.MarkerLast;
import com.huawei.acceptance.datacommon.database.bean.MarkerSummary;
import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;
import com.huawei.acceptance.datacommon.database.bean.RoamInfoMark;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorApRelate;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInternet;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorPing;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSafety;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorWeb;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.model.APConnectTestResult;
import com.huawei.acceptance.modulewifitool.model.PingTestResult;
import com.huawei.acceptance.modulewifitool.model.WebTestResult;
import com.huawei.acceptance.modulewifitool.model.wholenetacceptance.Marker;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.view.AcceptanceNewDrawView;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.CapabilitiesTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InternetPerformanceTest;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitor;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ApRelateDao2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.DensityUtil;
import unnamed.DateUtils;
import unnamed.FileLogger;
import unnamed.FileUtils2;
import unnamed.ImageUtils;
import unnamed.LoadingDialog2;
import unnamed.MarkerLastDao;
import unnamed.MarkerState;
import unnamed.MarkerSummaryDao;
import unnamed.MarkerTitleManager;
import unnamed.MathUtils;
import unnamed.MonitorResultBuilder;
import unnamed.NetworkStrings;
import unnamed.QuickPopupWindow;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.RoamInfoMarkDao;
import unnamed.SceneConfigUtil;
import unnamed.SettingsStore;
import unnamed.ToastUtil2;
import unnamed.ToastUtils;
import unnamed.ToolbarPopup;
import unnamed.WifiInfoDao;
import unnamed.WifiMonitorCheckedDao;
import unnamed.WifiMonitorInternetStore;
import unnamed.WifiMonitorSafetyDao;
import unnamed.WifiMonitorTimesDao;
import unnamed.WifiMonitorTitleDao;
import unnamed.WifiMonitorWebDao;
import unnamed.WifiPingRepository;
import unnamed.WifiScoreCalculator;
import unnamed.WifiSignalDao;

/**
 * 极速验收界面
 */
public class NewWholeNetAcceptanceActivity extends BaseActivity
        implements ConfirmCancelListener, View.OnClickListener {

    /**
     * The int constants below are msg.what codes handled by handler. handler is passed to the draw
     * view in initDrawView, and its switch maps each code to one UI action, so a new code needs
     * both a constant here and a case there.
     */
    public static final int UPDATE_PROGRESS = 1;

    public static final int POP_WINDOW = 5;
    public static final int CANCEL_TEST = 6;

    public static final int DELETE = 7;

    public static final int HIDE_VIEW = 8;

    public static final int SHOW_VIEW = 9;

    public static final int STOP_TEST = 10;

    public static final int FINISH_TEST = 11;

    public static final int HIDE_CANCEL = 12;

    public static final int CHECK_FINISH = 2;

    public static final int DELETE_FINAL = 3;

    /**
     * Test addresses and durations for a resumed acceptance. initData copies each one from the
     * stored WifiMonitorTimes only when its item is enabled; otherwise it keeps its "" or 0
     * default.
     */
    public String pingAddress = "";

    public String webAddress = "";

    public String webAddressOther = "";

    public String webAddressAnother = "";

    public int pingTime = 0;

    public int webTime = 0;

    public int internetTime = 0;

    public int signalTime = 0;

    public int apTime = 0;

    /**
     * Assigned as the last step of onCreate and read only in onConnectChanged.
     */
    private WifiManager wifiManager;

    private Context context;

    private TitleBar titleBar;

    private TextView startCheckButton;

    private RelativeLayout deviceMapLayout;

    private TextView checkTips;

    private ImageView checkTipsIcon;

    private ProgressBar reportProgress;

    private ProgressBar checkProgress;

    private RelativeLayout progressLayout;

    /**
     * Created only in initDrawView, and only when the picture file exists. If the file is missing
     * it stays null, which is why onBackPressed, onDestroy and onStart test picFile before
     * touching it.
     */
    private AcceptanceNewDrawView drawView;

    private File picFile;

    private String picName;

    private String picPath;

    private String picPath2;

    private String acceptanceTime;

    private String groupId;

    private TextView tipsText;

    private ImageView tipsToggle;

    private LinearLayout rotatingLayout;

    private ImageView rotateButton;

    /**
     * Display names of the enabled test items, in test order. updateCheckProgress indexes it by
     * the progress bar's current value.
     */
    private List<String> checkItems;

    private int checkItemCount;

    /**
     * Number of leading entries in markers whose results are already written. saveMarkers writes
     * rows from this index onward, and the two accumulate methods split scoring at it: stored
     * results below it, live monitor data from it.
     */
    private int checkedCount;

    private ConfirmDialog2 exitDialog;

    private ToolbarPopup toolPopup;

    private boolean signalChecked;

    private boolean pingChecked;

    private boolean webChecked;

    private boolean sameFreqChecked;

    private boolean adjustFreqChecked;

    private boolean internetChecked;

    private boolean apRelateChecked;

    private boolean safetyChecked;

    private boolean vmosChecked;

    /**
     * Returned by getCheckStep; nothing in this class changes it.
     */
    private int checkStepValue = 2;

    private boolean roamChecked;

    /**
     * Raised by each confirmed connection in onConnectChanged and lowered by each stop request in
     * onStopRequested. onBackPressed saves markers only while it is zero and no check runs.
     */
    private int connectCount = 0;

    private MarkerTitle markerTitle;

    /**
     * True when resuming a stored acceptance. saveTitleAndSummary also sets it after the first
     * save of a new one, so later saves reuse that markerTitle instead of creating another.
     */
    private boolean isContinue;

    /**
     * Overall score from calcFinalScores. It is written into every saved WifiMonitorTitle and into
     * the MarkerSummary.
     */
    private int point;

    /**
     * The same list object is handed to the draw view's constructor. loadContinueData replaces it
     * with MarkerState's list when resuming, and openReport replaces it with
     * drawView.getMarkerList().
     */
    private List<Marker> markers = new ArrayList<>(16);

    /**
     * Fit scale of the picture against the screen, set in initDrawView. buildMonitorResult stores
     * marker coordinates only when it is nonzero.
     */
    private float imageScale;

    private QuickPopupWindow popupMenu;

    private int tipX;

    private int tipY;

    /**
     * Score accumulators. resetScores zeroes the eight per-item sums at the start of each
     * accumulateScores pass, which then turns them into per-marker means.
     */
    private double finalScore;

    private double totalScore;

    private double pingScoreSum;

    private double webScoreSum;

    private double downloadScoreSum;

    private double uploadScoreSum;

    private double safetyScoreSum;

    private double sameFreqScoreSum;

    private double adjustFreqScoreSum;

    private double signalScoreSum;

    private double wirelessScore;

    private double internetScoreSum;

    /**
     * "N/A" when there are no markers, otherwise a whole percentage such as "75%". calcPassRate
     * leaves the previous value in place when the only marker is the one still under test.
     */
    private String passRate;

    private String finishTime;

    private String testTime;

    private int passCount;

    private LoadingDialog2 loadingDialog;

    private boolean tipsVisible = true;

    /**
     * Loaded from the database when resuming and passed to the draw view's constructor.
     */
    private List<RoamInfoMark> roamInfoMarks = new ArrayList<>(16);

    private SettingsStore settings;

    private FrameLayout videoContainer;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    updateCheckProgress();
                    break;
                case CHECK_FINISH:
                    onCheckFinished();
                    break;
                case DELETE_FINAL:
                    // Hides the start button and puts back the hint for placing a new point.
                    startCheckButton.setVisibility(View.GONE);
                    tipsText.setText(getResources().getText(R.string.acceptance_new_acceptance_point));
                    break;
                case DELETE:
                    // msg.arg1 carries the position of the stored marker row to remove.
                    deleteMarker(msg);
                    break;
                case POP_WINDOW:
                    showStatusPopup();
                    break;
                case CANCEL_TEST:
                    togglePopupMenu();
                    break;
                case HIDE_VIEW:
                    // With the video container gone, the tool popup is re-anchored with no extra
                    // vertical offset. SHOW_VIEW uses 200 dp so the popup clears the visible
                    // container.
                    videoContainer.setVisibility(View.GONE);
                    showPopup(0);
                    drawView.requestRefresh();
                    break;
                case SHOW_VIEW:
                    videoContainer.setVisibility(View.VISIBLE);
                    showPopup(200);
                    break;
                case STOP_TEST:
                    stopTest();
                    break;
                case FINISH_TEST:
                    // Stops the running check, saves results and closes, in that order.
                    stopAccept();
                    saveMarkers();
                    finish();
                    break;
                case HIDE_CANCEL:
                    dismissPopup();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Nothing to undo when the activity's own confirm dialog is cancelled.
     */
    @Override
    public void cancel(int actionType) {

    }

    /**
     * The activity's own listener opens the report and closes. The exit dialog built in
     * initExitDialog uses a separate listener with different behaviour.
     */
    @Override
    public void confirm(int actionType) {
        openReport();
        finish();
    }

    /**
     * Returns 0 before initCheckItems has built the list.
     */
    public int getCheckItemSize() {
        return checkItems != null ? checkItems.size() : 0;
    }

    public int getCheckStep() {
        return checkStepValue;
    }

    /**
     * Falls back to an empty WifiMonitorTimes while no title exists, that is, for a new acceptance
     * until its first save.
     */
    public WifiMonitorTimes getConfig() {
        if (markerTitle == null) {
            return new WifiMonitorTimes();
        }
        return markerTitle.getWifiMonitorTimes();
    }

    @Override
    public void onBackPressed() {

        // Without the picture no draw view exists, so only the default back behaviour applies.
        if (picFile != null && picFile.exists()) {
            List<Marker> markerList = drawView.getMarkerList();
            int length = markerList.size();
            // A last marker with status -1 must be confirmed first, so back is swallowed with a
            // toast.
            if (length > 0 && markerList.get(length - 1).getStatus() == -1) {
                ToastUtil2.getInstance()
                        .showToast(this, getResources().getString(R.string.acceptance_confirm_status));
                return;
            }
            // Saves silently only when no confirmed connection is outstanding and nothing is being
            // tested.
            if (connectCount == 0 && !drawView.isChecking()) {
                saveMarkers();
            }

            // During a check, leaving needs confirmation. The dialog is built on first use and is
            // not shown twice.
            if (drawView.isChecking()) {
                if (exitDialog == null) {
                    initExitDialog();
                }
                if (!exitDialog.isShowing()) {
                    exitDialog.show();
                }
            } else {
                super.onBackPressed();
            }

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // tv_title is registered through titleBar.setTitleWithBack in bindListeners, so tapping
        // the title behaves like back.
        int i = v.getId();
        if (i == R.id.tv_title) {
            onBackPressed();
        } else if (i == R.id.iv_tips) {
            if (tipsVisible) {
                tipsText.setVisibility(View.GONE);
                tipsVisible = false;
            } else {
                tipsText.setVisibility(View.VISIBLE);
                tipsVisible = true;
            }
        } else if (i == R.id.start_check) {
            onStartCheckClick();
        } else if (i == R.id.iv_roating) {
            // Flips between landscape and portrait. Any other requested orientation switches to
            // landscape.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawView != null) {
            drawView.requestRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_acceptance);
        // Provisional test time. For a new acceptance, saveTitleAndSummary replaces it with the
        // first marker's monitor time.
        testTime = DateUtils.formatTimestampPattern(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss");
        settings = SettingsStore.getInstance(this);
        // context must be set before initViews and initCheckItems, because initData,
        // initCheckItems and SceneConfigUtil calls use it.
        context = this;
        changelanguage();
        readIntentExtras();
        // initViews ends in initDrawView, which calls initData to set isContinue and, when
        // resuming, the item flags. initCheckItems therefore runs afterwards, so resumed flags are
        // not overwritten from settings.
        initViews();
        bindListeners();
        initCheckItems();
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (picFile != null && picFile.exists()) {
            if (handler != null) {
                // Drops any pending messages so none reach views or the draw view after
                // destruction.
                handler.removeCallbacksAndMessages(null);
            }
            drawView.stopRoam();
            drawView.recycleBitmaps();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (picFile != null && picFile.exists()) {
            // Re-enables drawing whenever the activity becomes visible again, provided the draw
            // view exists.
            drawView.setStartDraw(true);
        }
    }

    public void stopAccept() {
        drawView.stopChecking();
    }

    /**
     * Sets the UI for the first item at progress 1 of checkItemCount. With items [signal, Ping,
     * web] the text shows the marker count, the signal item, and step 1 of 3.
     */
    public void updateUIWhenStartCheck() {
        String text = String.format(Locale.ENGLISH, getString(R.string.acceptance_checking_marker),
                drawView.getMarkers(),
                checkItems.get(0), 1, checkItemCount);
        checkTips.setText(text);
        checkProgress.setMax(checkItemCount);
        checkProgress.setProgress(1);
        checkTipsIcon.setVisibility(View.INVISIBLE);
        reportProgress.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        checkProgress.setVisibility(View.VISIBLE);
        startCheckButton.setVisibility(View.GONE);
    }

    /**
     * Writes one MarkerLast row for marker i, linked to wifiMonitorTitle and markerTitle, then
     * inserts the marker's WifiInfoBean. It returns a result carrying the checked flags and times.
     * Without markerTitle only the info bean is written and attached.
     */
    private WifiMonitorResult buildMonitorResult(int i, MarkerLastDao markerLastDao,
            WifiInfoDao wifiInfoDao, WifiMonitorTitle wifiMonitorTitle) {
        WifiMonitorResult wifiMonitorResult = new WifiMonitorResult();
        WifiMonitor wifiMonitor = markers.get(i).getWifiMonitor();
        if (markerTitle != null) {
            WifiMonitorTimes wifiMonitorTimes = markerTitle.getWifiMonitorTimes();
            wifiMonitorResult.setChecked(markerTitle.getWifiMonitorChecked());
            MarkerLast markerLast = new MarkerLast();
            // MarkerLast indexes are 1-based; deleteMarker renumbers them the same way.
            markerLast.setIndex(i + 1);
            // Coordinates are stored only when the picture was scaled; with a zero scale the point
            // fields are left unset.
            if (MathUtils.compareFloat(0, imageScale) != 0) {
                markerLast.setPointX(markers.get(i).getPointX());
                markerLast.setPointY(markers.get(i).getPointY());
            }
            markerLast.setStartTime(markers.get(i).getAcceptanceTime());
            markerLast.setFinishTime(markers.get(i).getFinishTime());
            // The per-marker score comes from calcMarkerScore, which reads the live WifiMonitor
            // results of the same marker.
            markerLast.setScore(calcMarkerScore(i));
            markerLast.setStatus(markers.get(i).getStatus());
            markerLast.setWifiMonitorTitle(wifiMonitorTitle);
            markerLast.setMarkerTitle(markerTitle);
            markerLastDao.add(markerLast);
            wifiMonitorResult.setTimes(wifiMonitorTimes);
        }
        // The info bean is saved and attached whether or not a markerTitle exists.
        WifiInfoBean wifiInfoBean = wifiMonitor.getWifiInfoBean();
        wifiInfoBean.setWifiMonitorTitle(wifiMonitorTitle);
        wifiInfoDao.insert(wifiInfoBean);
        wifiMonitorResult.setInfoBean(wifiInfoBean);
        return wifiMonitorResult;
    }

    /**
     * Builds and saves the signal row for one marker. Only the success flag is set when the signal
     * result is missing or not successful, so score and RSSI fields keep their defaults.
     */
    private WifiMonitorSignal buildSignal(WifiMonitor wifiMonitor,
            WifiMonitorTitle wifiMonitorTitle) {
        WifiSignalDao wifiSignalDao = new WifiSignalDao(this);
        WifiMonitorSignal wifiMonitorSignal = new WifiMonitorSignal();
        if (wifiMonitor.getSignalResult() != null && wifiMonitor.getSignalResult()
                .ismSignalSuccess()) {
            wifiMonitorSignal.setSuccess(true);
            wifiMonitorSignal.setRssi(wifiMonitor.getSignalResult().getAvgSignal());
            wifiMonitorSignal.setScore(wifiMonitor.getSignalResult().getScore());
            wifiMonitorSignal.setMaxRssi(wifiMonitor.getSignalResult().getMaxSignal());
            wifiMonitorSignal.setMinRssi(wifiMonitor.getSignalResult().getMinSignal());
        } else {
            wifiMonitorSignal.setSuccess(false);
        }

        wifiMonitorSignal.setWifiMonitorTitle(wifiMonitorTitle);
        wifiSignalDao.save(wifiMonitorSignal);
        return wifiMonitorSignal;
    }

    private void onCheckFinished() {
        // Saves the marker that just finished before the UI returns to its idle state.
        saveMarkers();
        String tips = String
                .format(Locale.ENGLISH, getResources().getString(R.string.acceptance_who_finish_acceptance),
                        drawView.getMarkers());
        checkTipsIcon.setVisibility(View.GONE);
        reportProgress.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        startCheckButton.setVisibility(View.VISIBLE);
        checkProgress.setVisibility(View.GONE);
        tipsText.setText(getResources().getString(R.string.acceptance_next_point));
        ToastUtils.showToast(this, tips);
        // Resets the bar so the next marker's updateUIWhenStartCheck starts again from step 1.
        checkProgress.setProgress(0);
        startCheckButton.setEnabled(true);
        toolPopup.dismiss();
    }

    private void deleteMarker(Message msg) {
        // Stored rows exist only for a resumed or already saved acceptance, so deleting earlier
        // markers is done only when isContinue and markerTitle are set.
        if (isContinue && markerTitle != null && context != null) {
            MarkerLastDao markerLastDao = new MarkerLastDao(context);
            List<MarkerLast> markerStatusBeans = markerLastDao.queryByTitle(markerTitle);
            if (markerStatusBeans != null && !markerStatusBeans.isEmpty()
                    && markerStatusBeans.size() > msg.arg1) {
                checkedCount--;
                // Keeps the saved-marker count from going negative when more rows are removed than
                // were counted.
                if (checkedCount < 0) {
                    checkedCount = 0;
                }
                new MarkerLastDao(context).deleteById(markerStatusBeans.get(msg.arg1));
            }
            // Re-queried after the delete so the loop sees only the remaining rows.
            List<MarkerLast> markerLasts = markerLastDao.queryByTitle(markerTitle);

            // renumber the remaining saved markers
            if (markerLasts != null && !markerLasts.isEmpty()) {
                for (MarkerLast markerLast : markerLasts) {
                    // Renumbers by list position, so stored indexes 1, 2, 3 with the second
                    // deleted become 1, 2.
                    markerLast.setIndex(markerLasts.indexOf(markerLast) + 1);
                    markerLastDao.update(markerLast);
                }
            }
        }
    }

    /**
     * Shows the connection popup next to the newest marker. Its callback reports whether the user
     * confirmed a connection, handled by onConnectChanged.
     */
    private void showStatusPopup() {
        if (popupMenu == null) {
            popupMenu = new QuickPopupWindow(this,
                    connected -> onConnectChanged(connected));
        }

        // The newest marker is the last entry; its stored point is converted to view coordinates.
        int i = drawView.getMarkerList().size() - 1;
        PointF pointF = drawView
                .convertPoint(drawView.getMarkerList().get(i).getPointX(),
                        drawView.getMarkerList().get(i).getPointY());
        tipX = (int) pointF.x;
        tipY = (int) pointF.y;

        // The popup appears only for a marker still awaiting confirmation (status -1) and only
        // while no check is running.
        if (drawView.getMarkerList().get(i).getStatus() == -1 && !drawView.isChecking()) {
            popupMenu.showAt(deviceMapLayout,
                    tipX - DensityUtil.dpToPx(context, 36f),
                    tipY);
        }
    }

    /**
     * Advances the progress text and bar by one item. With three items, a bar at 1 shows item
     * index 1 as step 2 of 3 and moves to 2; at 3 the call does nothing.
     */
    private void updateCheckProgress() {
        int chechedItem = checkProgress.getProgress();
        if (chechedItem < checkItems.size()) {
            String progressInfo = String
                    .format(Locale.ENGLISH, getString(R.string.acceptance_checking_marker),
                            drawView.getMarkers(),
                            checkItems.get(chechedItem), (chechedItem + 1), checkItemCount);
            checkTips.setText(progressInfo);
            checkProgress.setProgress(chechedItem + 1);
        }
    }

    /**
     * Score of one marker: the mean of the enabled wireless items, blended with the mean of the
     * enabled internet items. Every enabled item's result other than the address ping (missing, it
     * scores 0) must be present on the marker, because nothing else here checks for null.
     */
    private int calcMarkerScore(int index) {
        Marker marker = markers.get(index);
        double signalDeta = 0;
        double pingDeta = 0;
        double webDeta = 0;
        double sameDeta = 0;
        double adjustDeta = 0;
        double safetDeta = 0;
        double downloadDeta = 0;
        double uploadDeta = 0;
        int internetCount = 0;

        // Each enabled item contributes its score; a disabled item leaves its term at 0.
        if (signalChecked) {
            signalDeta = marker.getWifiMonitor().getSignalResult()
                    .getScore();
        }

        if (sameFreqChecked) {
            sameDeta = marker.getWifiMonitor()
                    .getFrequencySameResult().getScore();
        }

        if (adjustFreqChecked) {
            adjustDeta = marker.getWifiMonitor().getFrequencyAdjustResult()
                    .getScore();
        }

        if (safetyChecked) {
            safetDeta = marker.getWifiMonitor().getCapabilitiesResult()
                    .getScore();
        }

        if (pingChecked) {

            PingTestResult addressResult = marker.getWifiMonitor().getPingResult();
            double addressScore = addressResult == null ? 0
                    : addressResult.getPingScore() + addressResult.getPingLostScore();
            // Mean of four values: gateway ping score, address ping score, address loss score and
            // gateway loss score. For example 80 + 100 + 60 + 100 = 340, and 340 / 4 = 85.
            pingDeta = MathUtils.divideWithScale(
                    marker.getWifiMonitor().getPingGatewayResult().getPingScore()
                            + addressScore
                            + marker.getWifiMonitor().getPingGatewayResult()
                            .getPingLostScore(), 4,
                    0);
            internetCount++;
        }

        if (internetChecked) {
            downloadDeta = marker
                    .getWifiMonitor().getInternetPerformanceResult()
                    .getDownloadScore();
            uploadDeta = marker.getWifiMonitor().getInternetPerformanceResult()
                    .getUploadScore();
            internetCount++;
        }

        if (webChecked) {
            webDeta = marker.getWifiMonitor().getWebConnectResult().getScore();
            internetCount++;
        }

        // Divisor for the wireless mean, taken from WifiScoreCalculator.countFlags over the four
        // wireless flags.
        int wirelessItem = WifiScoreCalculator.countFlags(signalChecked, sameFreqChecked, adjustFreqChecked, safetyChecked);

        double wiressScore = 0;
        double internetScore = 0;

        if (wirelessItem > 0) {

            // When both frequency items are on they first average into one term. Signal 90, same
            // 80, adjacent 40 and safety 60 give (80 + 40) / 2 = 60, then (90 + 60 + 60) / 3 = 70.
            if (sameFreqChecked && adjustFreqChecked) {
                wiressScore = MathUtils.divideWithScale(signalDeta
                        + MathUtils.divideWithScale(sameDeta + adjustDeta, 2, 0) + safetDeta, wirelessItem,
                        0);
            } else {
                // With at most one frequency item enabled, the disabled one is 0, so the sum is
                // just the enabled score.
                wiressScore = MathUtils.divideWithScale(signalDeta + (sameDeta + adjustDeta) + safetDeta,
                        wirelessItem, 0);
            }
        }

        if (internetCount > 0) {
            // Download and upload average into one term before joining web and ping. Download 70
            // and upload 90 give 80, and with web 90 and ping 85 the result is (80 + 90 + 85) / 3
            // = 85.
            internetScore = MathUtils
                    .divideWithScale(
                            MathUtils
                                    .divideWithScale(downloadDeta + uploadDeta, 2, 0)
                                    + webDeta + pingDeta, internetCount, 0);

            // A negative internet mean is clamped to 0 before blending.
            if (internetScore < 0) {
                internetScore = 0;
            }
        }
        // WifiScoreCalculator.blendScore combines both means together with their item counts into
        // the integer marker score.
        return WifiScoreCalculator.blendScore(internetCount, internetScore, wirelessItem, wiressScore);
    }

    /**
     * Recomputes every score field from all markers. Stored results are used below checkedCount
     * and live monitor data from checkedCount onward; calcFinalScores then sets point.
     */
    private void accumulateScores() {
        resetScores();

        if (!markers.isEmpty()) {
            int length = markers.size();
            // While a check runs, the last marker is still under test and is left out of scoring.
            if (drawView.isChecking()) {
                length = length - 1;
            }

            accumulateExisting();

            accumulateNew(length);

            int quantity = WifiScoreCalculator.countFlags(signalChecked, sameFreqChecked, adjustFreqChecked, safetyChecked);

            // Turns each wireless sum into a per-marker mean. Two markers with signal 80 and 60
            // give a signal mean of 70.
            if (length > 0 && quantity > 0) {
                safetyScoreSum = MathUtils.divideWithScale(safetyScoreSum, length, 0);
                signalScoreSum = MathUtils.divideWithScale(signalScoreSum, length, 0);

                sameFreqScoreSum = MathUtils
                        .divideWithScale(sameFreqScoreSum, length, 0);
                adjustFreqScoreSum = MathUtils
                        .divideWithScale(adjustFreqScoreSum, length, 0);

                // Same frequency combination as calcMarkerScore, applied to the means.
                if (sameFreqChecked && adjustFreqChecked) {
                    wirelessScore = MathUtils.divideWithScale(sameFreqScoreSum + adjustFreqScoreSum, 2,
                            0);
                } else {
                    wirelessScore = sameFreqScoreSum + adjustFreqScoreSum;
                }
                totalScore = MathUtils.divideWithScale(signalScoreSum + wirelessScore + safetyScoreSum, quantity,
                        0);
            } else {
                // With no completed markers or no wireless items, the wireless total is 0.
                totalScore = 0;
            }
            calcFinalScores(length, quantity);
        }
    }

    /**
     * Turns the internet-side sums into means and blends them with totalScore into point. size is
     * the number of scored markers; wirelessItem is the wireless item count.
     */
    private void calcFinalScores(int size, int wirelessItem) {
        // Counts the internet items: internet performance, web, ping and vMOS.
        int quantity = 0;
        if (internetChecked) {
            quantity++;
        }
        if (webChecked) {
            quantity++;
        }
        if (pingChecked) {
            quantity++;
        }
        if (vmosChecked) {
            quantity++;
        }

        if (size > 0 && quantity > 0) {
            // Download and upload are each summed once per marker, so the divisor is size * 2. Two
            // markers with downloads 70, 80 and uploads 90, 80 give 320 / 4 = 80.
            internetScoreSum = MathUtils.divideWithScale(downloadScoreSum + uploadScoreSum, size * 2,
                    0);
            webScoreSum = MathUtils.divideWithScale(webScoreSum, size, 0);
            pingScoreSum = MathUtils.divideWithScale(pingScoreSum, size, 0);
            finalScore = MathUtils.divideWithScale(internetScoreSum + webScoreSum + pingScoreSum, quantity,
                    0);
            // A negative internet mean is clamped to 0.
            if (finalScore < 0) {
                finalScore = 0;
            }
        } else {
            finalScore = 0;
        }
        // blendScore combines the internet mean with the wireless totalScore into point, which is
        // stored in every saved title and in the summary.
        point = WifiScoreCalculator.blendScore(quantity, finalScore, wirelessItem, totalScore);
    }

    /**
     * Copies a successful ping result into the database bean for all three targets (default, Other
     * and Another) and returns the same bean.
     */
    private WifiMonitorPing fillPing(
            WifiMonitorPing wifimonitorPing, PingTestResult pingTest) {
        wifimonitorPing.setPingSuccess(true);
        wifimonitorPing.setPingLostScroe(pingTest.getPingLostScore());
        wifimonitorPing.setPingScroe(pingTest.getPingScore());
        wifimonitorPing.setPingAvg(pingTest.getPingAvg());
        wifimonitorPing.setPingLostAvg(pingTest.getPingLost());
        wifimonitorPing.setPingMax(pingTest.getPingMax());
        wifimonitorPing.setPingMin(pingTest.getPingMin());
        wifimonitorPing.setPingSuccessResult(pingTest.isSuccessPing());
        wifimonitorPing.setPingScoreResult(pingTest.getPingScoreResult());
        wifimonitorPing.setPingLostScoreResult(pingTest.getPingLostScoreResult());
        wifimonitorPing.setPingSuccessOther(pingTest.isSuccessPingOther());
        wifimonitorPing.setPingSuccessAnother(pingTest.isSuccessPingAnother());
        wifimonitorPing.setPingAvgOther(pingTest.getPingAvgOther());
        wifimonitorPing.setPingAvgAnother(pingTest.getPingAvgAnother());
        wifimonitorPing.setPingLostAvgOther(pingTest.getPingLostOther());
        wifimonitorPing.setPingLostAvgAnother(pingTest.getPingLostAnother());
        wifimonitorPing.setPingMaxOther(pingTest.getPingMaxOther());
        wifimonitorPing.setPingMaxAnother(pingTest.getPingMaxAnother());
        wifimonitorPing.setPingMinOther(pingTest.getPingMinOther());
        wifimonitorPing.setPingMinAnother(pingTest.getPingMinAnother());
        wifimonitorPing.setPingScroeOther(pingTest.getPingScoreOther());
        wifimonitorPing.setPingScroeAnother(pingTest.getPingScoreAnother());
        wifimonitorPing.setPingLostScroeOther(pingTest.getPingLostScoreOther());
        wifimonitorPing.setPingLostScroeAnother(pingTest.getPingLostScoreAnother());
        return wifimonitorPing;
    }

    private void onConnectChanged(boolean isConnected) {
        if (!isConnected) {
            // A declined connection discards the marker just placed and closes the popup.
            drawView.removeLastMarker();
            popupMenu.dismiss();
        } else {
            // Counted before the Wi-Fi check, so a rejected attempt still raises connectCount.
            connectCount++;
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Connection state comes from ConnectivityManager; the SSID from WifiManager has its
            // quotes removed.
            boolean connected = wifiNetworkInfo.isConnectedOrConnecting();
            String currentSsid = connected && wifiinfo != null ? WifiUtil.removeQuotes(wifiinfo.getSSID()) : "";

            // A test starts only on a connected or connecting Wi-Fi with a non-empty SSID.
            // Otherwise only a toast is shown, but updateRoamBaseline still runs.
            if (!connected || NetworkStrings.isNullOrEmpty(currentSsid)) {
                ToastUtil2.getInstance().showToast(context,getResources().getString(R.string.acceptance_connectionchange_tip));
            } else {
                tipsText.setText(getResources().getString(R.string.acceptance_dont_move));
                drawView.resetRoamIndex();
                drawView.setStartDraw(true);
                drawView.startCheck();
                popupMenu.dismiss();
            }
            drawView.updateRoamBaseline();
        }
    }

    private void dismissPopup() {
        if (toolPopup != null && toolPopup.isShowing()) {
            toolPopup.dismiss();
        }
    }

    /**
     * Zeroes only the eight per-item sums; the derived means are reassigned by the accumulate and
     * final-score steps.
     */
    private void resetScores() {
        downloadScoreSum = 0;
        uploadScoreSum = 0;
        webScoreSum = 0;
        pingScoreSum = 0;
        signalScoreSum = 0;
        adjustFreqScoreSum = 0;
        sameFreqScoreSum = 0;
        safetyScoreSum = 0;
    }

    /**
     * Counts markers with status 2 as passed. The last marker is left out while a check runs.
     */
    private void calcPassRate() {
        if (markers.isEmpty()) {
            passRate = "N/A";
        } else {
            int size = markers.size();
            if (drawView.isChecking()) {
                size = size - 1;
            }
            if (size == 0) {
                // When only the marker under test exists, passRate and passCount keep their
                // previous values.
                return;
            }
            passCount = 0;
            for (int i = 0; i < size; i++) {
                if (markers.get(i).getStatus() == 2) {
                    passCount++;
                }
            }
            // Truncates rather than rounds: 3 of 4 gives 75%, and 2 of 3 gives 66%.
            int rate = (int) ((float) passCount / size * 100);
            passRate = String.valueOf(rate) + "%";
        }
    }

    /**
     * Reads the extras for a new acceptance. In resume mode, initData later overwrites picPath
     * from "picUrl" and picName again.
     */
    private void readIntentExtras() {
        picPath = getIntent().getStringExtra("picPath");
        groupId = getIntent().getStringExtra("groupId");
        picPath2 = getIntent().getStringExtra("picPath2");
        picName = getIntent().getStringExtra("picName");
    }

    private void initCheckItems() {
        checkItems = new ArrayList<>(8);
        // Only a new acceptance reads the item flags from settings, with every default true except
        // AP relate. vMOS is always off here. A resumed acceptance keeps the flags restored by
        // loadContinueData.
        if (!isContinue) {
            signalChecked = settings.getBoolean("signal_strength", true);
            sameFreqChecked = settings.getBoolean("same_frequency", true);
            adjustFreqChecked = settings.getBoolean("adjacent_frequency", true);
            pingChecked = settings.getBoolean("ping_check", true);
            internetChecked = settings.getBoolean("internet_performance", true);
            webChecked = settings.getBoolean("web_connectivity", true);
            apRelateChecked = settings.getBoolean("ap_relate_quick", false);
            safetyChecked = settings.getBoolean("network_encryption", true);
            vmosChecked = false;
        }

        if (signalChecked) {
            checkItems.add(ResourceUtil.getStringRes(R.string.acceptance_ac_db, context));
        }

        // Same-frequency and adjacent-frequency interference share one progress entry.
        if (sameFreqChecked || adjustFreqChecked) {
            checkItems.add(ResourceUtil.getStringRes(R.string.acceptance_wifi_inter, context));
        }

        if (vmosChecked) {
            checkItems.add("vMOS");
        }

        if (pingChecked) {
            checkItems.add("Ping");
        }

        if (internetChecked) {
            checkItems.add(ResourceUtil.getStringRes(R.string.acceptance_internet_quality, context));
        }

        if (webChecked) {
            checkItems.add(ResourceUtil.getStringRes(R.string.acceptance_web_connect, context));
        }

        if (apRelateChecked) {
            checkItems.add(ResourceUtil.getStringRes(R.string.acceptance_ap_relate, context));
        }

        if (safetyChecked) {
            checkItems.add(ResourceUtil.getStringRes(R.string.acceptance_web_encryption, context));
        }

        // Progress steps run from 1 to this count.
        checkItemCount = checkItems.size();
    }

    /**
     * Restores a stored acceptance from markerTitle. It reloads the markers from MarkerState,
     * counts them all as saved, restores the item flags, and mirrors those flags and the stored
     * times into settings.
     */
    private void loadContinueData() {
        if (markerTitle == null) {
            return;
        }

        picPath2 = markerTitle.getPicSrc2();
        // This is the list openReport placed in MarkerState when the report was opened.
        markers = MarkerState.getInstance().getMarkers();
        checkedCount = 0;
        // Every restored marker already has stored results, so saving resumes after them.
        checkedCount = markers.size();
        if (checkedCount > 0) {
            // The report button becomes available as soon as restored markers exist.
            startCheckButton.setVisibility(View.VISIBLE);
        }
        WifiMonitorChecked wifiMonitorChecked = markerTitle.getWifiMonitorChecked();
        signalChecked = wifiMonitorChecked.isSignal();
        sameFreqChecked = wifiMonitorChecked.isSameFre();
        adjustFreqChecked = wifiMonitorChecked.isAdjustFre();
        pingChecked = wifiMonitorChecked.isPing();
        internetChecked = wifiMonitorChecked.isInternet();
        webChecked = wifiMonitorChecked.isWebConnect();
        apRelateChecked = wifiMonitorChecked.isApRelate();
        safetyChecked = wifiMonitorChecked.isSafety();
        roamChecked = wifiMonitorChecked.isRoam();
        vmosChecked = wifiMonitorChecked.isVmos();

        // Copies the restored flags into the continue_* keys and sets the continue marker in
        // settings.
        settings.putBoolean("wholeacceptance_continue", true);
        settings.putBoolean("continue_signal", signalChecked);
        settings.putBoolean("continue_same", sameFreqChecked);
        settings.putBoolean("continue_adj", adjustFreqChecked);
        settings.putBoolean("continue_ping", pingChecked);
        settings.putBoolean("continue_internet", internetChecked);
        settings.putBoolean("continue_web", webChecked);
        settings.putBoolean("continue_apass", apRelateChecked);
        settings.putBoolean("continue_safey", safetyChecked);
        settings.putBoolean("continue_vmos", vmosChecked);

        SceneConfigUtil.saveTimesSettings(null, context, markerTitle.getWifiMonitorTimes());
        RoamInfoMarkDao dao = new RoamInfoMarkDao(this);
        // Stored roam records for this title, later handed to the draw view.
        roamInfoMarks = dao.queryByTitle(markerTitle);
    }

    private void initViews() {
        deviceMapLayout = findViewById(R.id.device_map);
        checkProgress = findViewById(R.id.check_progress);
        titleBar = findViewById(R.id.title_layout);
        startCheckButton = findViewById(R.id.start_check);
        checkTips = findViewById(R.id.check_tips);
        checkTipsIcon = findViewById(R.id.check_tips_icon);
        reportProgress = findViewById(R.id.acceptancereport_progress);
        progressLayout = findViewById(R.id.progress_layout);
        rotateButton = findViewById(R.id.iv_roating);
        rotatingLayout = findViewById(R.id.ll_roating);
        tipsToggle = findViewById(R.id.iv_tips);
        tipsText = findViewById(R.id.tv_tips);
        tipsText.setText(getResources().getText(R.string.acceptance_new_acceptance_point));
        // The loading dialog can be dismissed with back but not by touching outside it.
        loadingDialog = new LoadingDialog2(this, null, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        videoContainer = findViewById(R.id.videoContrainerLayout);
        // Runs last, because it may hide the start button and the rotate layout found above.
        initDrawView();
    }

    /**
     * Handles the tool popup's stop request. If the draw view's back flag is not yet enabled, the
     * request only enables it, and stopTest runs only on a request made after that.
     */
    private void onStopRequested(boolean stopRequested) {
        if (stopRequested) {
            connectCount--;
            if (!drawView.isBackEnabled()) {
                drawView.setBack(true);
            } else {
                stopTest();
            }
        }
    }

    private void saveAndFinish() {
        openReport();
        finish();
    }

    /**
     * Runs on the worker thread started by onStartCheckClick. It loads the stored roam records for
     * the title into MarkerState, then opens the report.
     */
    private void saveRoamMarks() {
        if (markerTitle == null) {
            return;
        }
        RoamInfoMarkDao roamInfoMarkDao = new RoamInfoMarkDao(context);
        List<RoamInfoMark> roamInfoMarks = roamInfoMarkDao.queryByTitle(markerTitle);
        if (roamInfoMarks == null) {
            roamInfoMarks = new ArrayList<>(16);
        }
        MarkerState.getInstance().setRoamMarks(roamInfoMarks);
        // Starting the report activity and finishing must happen on the UI thread.
        runOnUiThread(() -> saveAndFinish());
    }

    /**
     * Stores the AP error strings on apRelate; errorStrings must be non-empty, which buildApRelate
     * ensures.
     */
    private void fillApErrors(int i, WifiMonitorApRelate apRelate,
            List<String> errorStrings) {
        if (errorStrings.size() == 1) {
            apRelate.setErrorList(errorStrings.get(0));
        } else {
            // errors are stored joined by '#'
            StringBuilder errorBuilder = new StringBuilder();
            String value1 = errorStrings.get(0);
            errorBuilder.append(value1);
            for (int j = 1; j < errorStrings.size(); j++) {
                errorBuilder.append('#');
                String value = errorStrings.get(j);
                errorBuilder.append(value);
            }
            apRelate.setErrorList(errorBuilder.toString());
        }
    }

    /**
     * Persists the current state in a fixed order: scores and pass rate first, because
     * saveTitleAndSummary writes point, passRate and passCount. The title must exist before
     * per-marker rows link to it. Roam records are written and then the draw view's roam list is
     * cleared.
     */
    private void saveMarkers() {
        // The marker still under test is not saved.
        int size = drawView.isChecking() ? markers.size() - 1 : markers.size();
        finishTime = DateUtils
                .formatNow("yyyy-MM-dd HH:mm:ss");
        accumulateScores();
        calcPassRate();
        // On the first save of a new acceptance this creates markerTitle, which buildMonitorResult
        // and the result builders below link to.
        saveTitleAndSummary();
        saveRoamInfo();
        drawView.clearRoamList();
        WifiMonitorTitleDao titleDao = new WifiMonitorTitleDao(this);
        MarkerLastDao statusDao = new MarkerLastDao(this);
        WifiInfoDao infoDao = new WifiInfoDao(this);
        // Writes only markers added since the last save. Each gets its own WifiMonitorTitle plus
        // one row per enabled item, and markers without a WifiMonitor are skipped.
        for (int i = checkedCount; i < size; i++) {
            WifiMonitor wifiMonitor = markers.get(i).getWifiMonitor();
            if (wifiMonitor != null) {
                WifiMonitorTitle wifiMonitorTitle = new WifiMonitorTitle();
                wifiMonitorTitle.setAddress(wifiMonitor.getWifiMonitorAddress());
                wifiMonitorTitle.setCountry(wifiMonitor.getCountry());
                wifiMonitorTitle.setTime(wifiMonitor.getWifiMonitorTime());
                wifiMonitorTitle.setTitleType(0);
                if (markerTitle != null) {
                    WifiMonitorChecked wifiMonitorChecked = markerTitle.getWifiMonitorChecked();
                    wifiMonitorTitle.setWifiMonitorTimes(markerTitle.getWifiMonitorTimes());
                    wifiMonitorTitle.setWifiMonitorChecked(wifiMonitorChecked);
                }
                wifiMonitorTitle.setScore(point);
                titleDao.addTitle(wifiMonitorTitle);
                WifiMonitorResult wifiMonitorResult = buildMonitorResult(i, statusDao,
                        infoDao, wifiMonitorTitle);
                wifiMonitorResult.setTitle(wifiMonitorTitle);
                if (signalChecked) {
                    WifiMonitorSignal wifiMonitorSignal = buildSignal(wifiMonitor, wifiMonitorTitle);
                    wifiMonitorResult.setSignal(wifiMonitorSignal);
                }

                // Frequency rows are handled by MonitorResultBuilder, which receives the same
                // title and result object.
                MonitorResultBuilder.processFrequencyResults(this, wifiMonitor,wifiMonitorTitle,wifiMonitorResult);

                wifiMonitorResult = buildPing(wifiMonitor, wifiMonitorResult,
                        wifiMonitorTitle);
                wifiMonitorResult = buildInternet(wifiMonitor, wifiMonitorResult,
                        wifiMonitorTitle);
                wifiMonitorResult = buildWeb(wifiMonitor, wifiMonitorResult,
                        wifiMonitorTitle);
                wifiMonitorResult = buildApRelate(wifiMonitor, wifiMonitorResult,
                        wifiMonitorTitle, i);
                wifiMonitorResult = buildSafety(wifiMonitor, wifiMonitorResult,
                        wifiMonitorTitle);
                markers.get(i).setWifiMonitorResult(wifiMonitorResult);
            }
        }
        // Everything in markers now counts as saved for the next call.
        checkedCount = markers.size();
    }

    /**
     * Stops roaming, then passes the picture details and title to AcceptanceReportActivity. The
     * markers go through the MarkerState singleton rather than the intent.
     */
    private void openReport() {
        drawView.stopRoam();
        Intent reportIntent = new Intent(this, AcceptanceReportActivity.class);
        reportIntent.putExtra("picUrl", picPath);
        reportIntent.putExtra("picUrl2", picPath2);
        reportIntent.putExtra("picName", picName);
        reportIntent.putExtra("acceptance_time", acceptanceTime);
        // Takes the draw view's current list so the report sees markers placed since the last
        // save.
        markers = drawView.getMarkerList();
        if (markerTitle != null) {
            reportIntent.putExtra("markerTitle", markerTitle);
        }
        MarkerState.getInstance().setMarkers(markers);
        startActivity(reportIntent);
    }

    /**
     * When AP relate is enabled, saves one row for the marker's AP connection result, with timings
     * only on success and the error list whenever the result exists.
     */
    private WifiMonitorResult buildApRelate(WifiMonitor wifiMonitor,
            WifiMonitorResult wifiMonitorResult,
            WifiMonitorTitle wifiMonitorTitle, int i) {
        ApRelateDao2 wifiMonitorApRelateDao = new ApRelateDao2(
                this);
        if (apRelateChecked) {
            APConnectTestResult apConnectTest = wifiMonitor.getApConnectResult();
            WifiMonitorApRelate wifiMonitorApRelate = new WifiMonitorApRelate();
            if (apConnectTest == null || !apConnectTest.isSuccess()) {
                wifiMonitorApRelate.setSuccess(false);
            } else {
                wifiMonitorApRelate.setSuccess(true);
                wifiMonitorApRelate
                        .setTime(MathUtils.floatToInt(MathUtils.toFloat(apConnectTest.getAvgTime())));
                wifiMonitorApRelate.setScore(apConnectTest.getScore());
                wifiMonitorApRelate.setMaxTime(apConnectTest.getMaxTime());
                wifiMonitorApRelate.setMinTime(apConnectTest.getMinTime());
                wifiMonitorApRelate.setScanTime(apConnectTest.getScanTime());
                wifiMonitorApRelate
                        .setAssociateTime(apConnectTest.getAsociateTime());
                wifiMonitorApRelate.setAuthenTime(apConnectTest.getAuthenTime());
                wifiMonitorApRelate.setGetkeyTime(apConnectTest.getGetKeyTime());
                wifiMonitorApRelate.setDHCPTime(apConnectTest.getDhcpTime());
                wifiMonitorApRelate.setOtherTime(apConnectTest.getOtherTime());
                wifiMonitorApRelate.setErrorTime(apConnectTest.getErrorTime());
            }

            // A missing result leaves an empty list, which is stored as an empty error string.
            List<String> errorsStr = new ArrayList<>();
            if (apConnectTest != null) {
                errorsStr = apConnectTest.getErrorList();
            }

            if (errorsStr.isEmpty()) {
                wifiMonitorApRelate.setErrorList("");
            } else {
                fillApErrors(i, wifiMonitorApRelate, errorsStr);
            }

            wifiMonitorApRelate.setWifiMonitorTitle(wifiMonitorTitle);
            wifiMonitorApRelateDao.insert(wifiMonitorApRelate);
            wifiMonitorResult.setApRelate(wifiMonitorApRelate);
        }
        return wifiMonitorResult;
    }

    /**
     * When internet performance is enabled, saves one row with speeds and scores only on success.
     */
    private WifiMonitorResult buildInternet(WifiMonitor wifiMonitor,
            WifiMonitorResult wifiMonitorResult,
            WifiMonitorTitle wifiMonitorTitle) {
        WifiMonitorInternetStore wifiMonitorInternetDao = new WifiMonitorInternetStore(
                this);
        if (internetChecked) {
            InternetPerformanceTest internetPerformanceTest = wifiMonitor
                    .getInternetPerformanceResult();
            WifiMonitorInternet wifiMonitorInternet = new WifiMonitorInternet();
            if (internetPerformanceTest == null || !internetPerformanceTest.isSuccess()) {
                wifiMonitorInternet.setSuccess(false);
            } else {
                wifiMonitorInternet.setSuccess(true);
                wifiMonitorInternet
                        .setDelayScore(internetPerformanceTest.getDelayScore());
                wifiMonitorInternet.setDalayAvg(internetPerformanceTest
                        .getAvgDelayTime());
                wifiMonitorInternet
                        .setUpAvg(internetPerformanceTest.getAvgUploadSpeed());
                wifiMonitorInternet.setUploadScore(internetPerformanceTest
                        .getUploadScore());
                wifiMonitorInternet
                        .setDownloadScore(internetPerformanceTest.getDownloadScore());
                wifiMonitorInternet.setDownAvg(internetPerformanceTest
                        .getAvgDownloadSpeed());
                wifiMonitorInternet.setDownMin(internetPerformanceTest
                        .getMinDownloadSpeed());
                wifiMonitorInternet.setDownMax(internetPerformanceTest
                        .getMaxDownloadSpeed());
                wifiMonitorInternet.setUploadMin(internetPerformanceTest
                        .getMinUploadSpeed());
                wifiMonitorInternet.setUploadMax(internetPerformanceTest
                        .getMaxUploadSpeed());
            }
            // Server details are stored whenever the test object exists, even after a failed test.
            if (internetPerformanceTest != null) {
                wifiMonitorInternet
                        .setServerName(internetPerformanceTest.getFilePath());
                wifiMonitorInternet
                        .setServerSponsor(internetPerformanceTest.getSponsor());
                wifiMonitorInternet
                        .setServerUrl(internetPerformanceTest.getServerUrl());
            }
            wifiMonitorInternet.setWifiMonitorTitle(wifiMonitorTitle);
            wifiMonitorInternetDao.insert(wifiMonitorInternet);
            wifiMonitorResult.setInternet(wifiMonitorInternet);
        }
        return wifiMonitorResult;
    }

    /**
     * When ping is enabled, saves one row holding the address-ping results from fillPing and the
     * gateway-ping results.
     */
    private WifiMonitorResult buildPing(WifiMonitor wifiMonitor,
            WifiMonitorResult wifiMonitorResult,
            WifiMonitorTitle wifiMonitorTitle) {
        WifiPingRepository wifiMonitorPingDao = new WifiPingRepository(this);
        if (pingChecked) {
            PingTestResult pingTest = wifiMonitor.getPingResult();
            WifiMonitorPing wifiMonitorPing = new WifiMonitorPing();
            if (pingTest == null || !pingTest.isSuccess()) {
                wifiMonitorPing.setPingSuccess(false);
            } else {
                wifiMonitorPing = fillPing(wifiMonitorPing, pingTest);
            }

            // Target addresses are stored even when the ping failed, as long as a result exists.
            if (pingTest != null) {
                wifiMonitorPing.setPingAdd(pingTest.getAddress());
                wifiMonitorPing.setPingAddOther(pingTest.getAddressOther());
                wifiMonitorPing.setPingAddAnother(pingTest.getAddressAnother());
            }

            PingTestResult pingGatewayResult = wifiMonitor.getPingGatewayResult();
            if (!pingGatewayResult.isSuccess()) {
                wifiMonitorPing.setGatewaySuccess(false);
            } else {
                wifiMonitorPing.setGatewaySuccess(true);
                wifiMonitorPing.setGatewayAvg(pingGatewayResult.getPingAvg());
                wifiMonitorPing.setGatewayScroe(pingGatewayResult.getPingScore());
                wifiMonitorPing.setGatewayLostAvg(pingGatewayResult.getPingLost());
                wifiMonitorPing
                        .setGatewayLostScroe(pingGatewayResult.getPingLostScore());
                wifiMonitorPing.setPingGatewayMax(pingGatewayResult.getPingMax());
                wifiMonitorPing.setPingGatewayMin(pingGatewayResult.getPingMin());
            }

            // The gateway address is stored on success and failure alike.
            wifiMonitorPing.setGatewayAdd(pingGatewayResult.getAddress());
            wifiMonitorPing.setWifiMonitorTitle(wifiMonitorTitle);
            wifiMonitorPingDao.addPing(wifiMonitorPing);
            wifiMonitorResult.setPing(wifiMonitorPing);
        }
        return wifiMonitorResult;
    }

    /**
     * When encryption checking is enabled, saves one row with the ARP, DNS and fake-hotspot flags,
     * score and capabilities, all only on success.
     */
    private WifiMonitorResult buildSafety(WifiMonitor wifiMonitor,
            WifiMonitorResult wifiMonitorResult,
            WifiMonitorTitle wifiMonitorTitle) {
        WifiMonitorSafetyDao wifiMonitorSafetyDao = new WifiMonitorSafetyDao(
                this);
        if (safetyChecked) {
            CapabilitiesTestResult capabilitiesTestResult = wifiMonitor
                    .getCapabilitiesResult();
            WifiMonitorSafety wifiMonitorSafety = new WifiMonitorSafety();
            if (capabilitiesTestResult == null || !capabilitiesTestResult
                    .isSuccess()) {
                wifiMonitorSafety.setSuccess(false);
            } else {
                wifiMonitorSafety
                        .setIsArpFraud(capabilitiesTestResult.getIsArp());
                wifiMonitorSafety.setIsDns(capabilitiesTestResult.getIsDns());
                wifiMonitorSafety
                        .setIsFishingWiFi(capabilitiesTestResult.getIsFishingWiFi());
                wifiMonitorSafety.setSuccess(true);
                wifiMonitorSafety
                        .setScore(capabilitiesTestResult.getScore());
                wifiMonitorSafety
                        .setCapabilities(capabilitiesTestResult.getCapabilities());
            }
            wifiMonitorSafety.setWifiMonitorTitle(wifiMonitorTitle);
            wifiMonitorSafetyDao.insert(wifiMonitorSafety);
            wifiMonitorResult.setSafety(wifiMonitorSafety);
        }
        return wifiMonitorResult;
    }

    /**
     * When web connectivity is enabled, saves one row. The test counts as successful if any one of
     * the three sites succeeded, and then all three sites' scores and timings are copied.
     */
    private WifiMonitorResult buildWeb(WifiMonitor wifiMonitor,
            WifiMonitorResult wifiMonitorResult,
            WifiMonitorTitle wifiMonitorTitle) {
        WifiMonitorWebDao wifiMonitorWebDao = new WifiMonitorWebDao(this);
        if (webChecked) {
            WebTestResult webConnectResult = wifiMonitor.getWebConnectResult();
            WifiMonitorWeb wifiMonitorWeb = new WifiMonitorWeb();
            if (webConnectResult == null || !(webConnectResult.isSuccess()
                    || webConnectResult.isSuccessOther()
                    || webConnectResult.isSuccessAnother())) {
                wifiMonitorWeb.setSuccess(false);
            } else {
                wifiMonitorWeb.setSuccess(true);
                wifiMonitorWeb.setScoreDefault(webConnectResult.getScoreDeault());
                wifiMonitorWeb.setScore(webConnectResult.getScore());
                wifiMonitorWeb.setScoreAnother(webConnectResult.getScoreAnother());
                wifiMonitorWeb.setScoreOther(webConnectResult.getScoreOther());
                wifiMonitorWeb.setTimeDns(webConnectResult.getAvgWebConnectDnsTime());
                wifiMonitorWeb
                        .setTimeOtherDns(webConnectResult.getAvgWebConnectDnsTimeOther());
                wifiMonitorWeb
                        .setTimeAnotherDns(webConnectResult.getAvgWebConnectDnsTimeAnother());
                wifiMonitorWeb.setTimeTcp(webConnectResult.getAvgWebConnectTcpTime());
                wifiMonitorWeb
                        .setTimeAnotherTcp(webConnectResult.getAvgWebConnectTcpTimeAnother());
                wifiMonitorWeb
                        .setTimeOtherTcp(webConnectResult.getAvgWebConnectTcpTimeOther());
                wifiMonitorWeb
                        .setTimeHttp(webConnectResult.getAvgWebConnectHttpTime());
                wifiMonitorWeb
                        .setTimeAnotherHttp(webConnectResult.getAvgWebConnectHttpTimeAnother());
                wifiMonitorWeb
                        .setTimeOtherHttp(webConnectResult.getAvgWebConnectHttpTimeOther());
                wifiMonitorWeb
                        .setTimeWhite(webConnectResult.getAvgWebConnectWhiteTime());
                wifiMonitorWeb
                        .setTimeAnotherWhite(webConnectResult.getAvgWebConnectWhiteTimeAnother());
                wifiMonitorWeb
                        .setTimeOtherWhite(webConnectResult.getAvgWebConnectWhiteTimeOther());
                wifiMonitorWeb.setTime(webConnectResult.getAvgWebConnectTime());
                wifiMonitorWeb
                        .setTimeAnother(webConnectResult.getAvgWebConnectTimeAnother());
                wifiMonitorWeb.setTimeOther(webConnectResult.getAvgWebConnectTimeOther());
                wifiMonitorWeb.setFirstTime(webConnectResult.getFirstTime());
                wifiMonitorWeb.setFirstTimeOther(webConnectResult.getFirstTimeOther());
                wifiMonitorWeb
                        .setFirstTimeAnother(webConnectResult.getFirstTimeAnother());
            }
            // Site URLs are stored whenever the result exists.
            if (webConnectResult != null) {
                wifiMonitorWeb.setUrl(webConnectResult.getWebSite());
                wifiMonitorWeb.setUrlOther(webConnectResult.getWebSiteOther());
                wifiMonitorWeb.setUrlAnother(webConnectResult.getWebSiteAnother());
            }

            wifiMonitorWeb.setWifiMonitorTitle(wifiMonitorTitle);
            wifiMonitorWebDao.addWeb(wifiMonitorWeb);
            wifiMonitorResult.setWebConnect(wifiMonitorWeb);
        }
        return wifiMonitorResult;
    }

    /**
     * Created on first use by togglePopupMenu. Its callback reports a stop request to
     * onStopRequested.
     */
    private void initPopupMenu() {
        toolPopup = new ToolbarPopup(context,
                stopRequested -> onStopRequested(stopRequested));
    }

    /**
     * Built lazily by onBackPressed during a check. Confirming follows the same two-step rule as
     * onStopRequested: the first confirmation only enables the draw view's back flag, and a later
     * one stops, saves and closes.
     */
    private void initExitDialog() {
        exitDialog = new ConfirmDialog2(this,
                getString(R.string.acceptance_is_sure_exit),
                new ConfirmCancelListener() {

                    @Override
                    public void cancel(int actionType) {

                    }

                    @Override
                    public void confirm(int actionType) {
                        if (!drawView.isBackEnabled()) {
                            drawView.setBack(true);
                        } else {
                            stopAccept();
                            saveMarkers();
                            finish();
                        }
                    }
                }, 0);
    }

    @SuppressLint({"ResourceType"})
    private void initDrawView() {
        // initData must run first: it sets isContinue, the resumed picPath, markers and
        // roamInfoMarks that the draw view is built from.
        initData();

        picPath = FileUtils2.validatePath(picPath);

        // With no usable picture path or no file, the screen only shows a file-missing hint and no
        // draw view is created.
        if (TextUtils.isEmpty(picPath)) {
            startCheckButton.setVisibility(View.GONE);
            rotatingLayout.setVisibility(View.GONE);
            tipsText.setText(getResources().getText(R.string.acceptance_file_not_exist));
            return;
        }

        picFile = new File(picPath);

        if (!picFile.exists()) {
            startCheckButton.setVisibility(View.GONE);
            rotatingLayout.setVisibility(View.GONE);
            tipsText.setText(getResources().getText(R.string.acceptance_file_not_exist));
            return;
        }

        // Background image stream passed to the draw view's constructor and closed once the bitmap
        // is set; a close failure is only logged.
        InputStream bps = getResources().openRawResource(R.mipmap.wholenet_bg);
        drawView = new AcceptanceNewDrawView(this, bps, handler, markers, roamInfoMarks);
        drawView.setStartDraw(true);
        deviceMapLayout.addView(drawView);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // The picture is scaled to fit the current screen size, and the matching scale is kept for
        // buildMonitorResult.
        Bitmap bitmap = ImageUtils.getInstance().getFitBitmap(picPath, width, height);
        imageScale = ImageUtils.getInstance().getFitScale(picPath, width, height);
        drawView.setProjectBitmap(bitmap);

        try {
            bps.close();
        } catch (IOException e) {
            FileLogger.getInstance().log("debug", "setDrawView error!");
        }

        // Roaming tracking starts right away when enabled: from settings for a new acceptance,
        // from the stored title when resuming.
        if (roamChecked) {
            drawView.startRoam();
        }
    }

    /**
     * Shows the tool popup beside the newest marker, offset by 200 dp while the video container is
     * visible.
     */
    private void togglePopupMenu() {
        if (toolPopup == null) {
            initPopupMenu();
        }

        if (videoContainer.getVisibility() == View.GONE) {
            showPopup(0);
        } else {
            showPopup(200);
        }
    }

    /**
     * The start_check button leads to the report. It is refused while the last marker is
     * unconfirmed (status -1); otherwise a loading dialog is shown and the roam records are loaded
     * off the UI thread.
     */
    private void onStartCheckClick() {
        List<Marker> markers = drawView.getMarkerList();
        int status = markers.get(markers.size() - 1).getStatus();
        if (status == -1) {
            ToastUtil2.getInstance()
                    .showToast(this, getResources().getString(R.string.acceptance_confirm_status));
        } else {
            loadingDialog.show();
            // The database query in saveRoamMarks runs on a plain thread, which hands back to the
            // UI thread itself.
            new Thread(() -> saveRoamMarks()).start();
        }
    }

    /**
     * Sets up either a resumed acceptance from the intent and database, or a fresh one from the
     * selected scene settings.
     */
    private void initData() {
        if (getIntent() == null) {
            return;
        }

        isContinue = getIntent().getBooleanExtra("isContinue", false);
        if (isContinue) {
            picPath = getIntent().getStringExtra("picUrl");
            picName = getIntent().getStringExtra("picName");
            acceptanceTime = getIntent().getStringExtra("acceptance_time");
            // The serialized title from the intent is replaced by the database copy only when its
            // id matches exactly one row.
            markerTitle = (MarkerTitle) getIntent().getSerializableExtra("markerTitle");

            if (markerTitle == null) {
                return;
            }
            List<MarkerTitle> markerTitles = new MarkerTitleManager(this)
                    .queryListById(markerTitle.getId());

            if (markerTitles.size() == 1) {
                markerTitle = markerTitles.get(0);
            }

            // Restores the flags before the branches below, which read only the configuration of
            // enabled items.
            loadContinueData();
            WifiMonitorTimes dbConfig = markerTitle.getWifiMonitorTimes();
            if (pingChecked) {
                pingAddress = dbConfig.getPingAddress();
                pingTime = dbConfig.getPingTime();
            }
            if (webChecked) {
                webAddress = dbConfig.getWebAddress();
                webAddressOther = dbConfig.getWebAddressOther();
                webAddressAnother = dbConfig.getWebAddressAnother();
                webTime = dbConfig.getWebConnectTime();
            }
            if (internetChecked) {
                internetTime = dbConfig.getInternetTime();
            }
            if (signalChecked) {
                signalTime = dbConfig.getSignalTime();
            }
            if (apRelateChecked) {
                apTime = dbConfig.getApRelateTime();
            }
        } else {
            // A fresh acceptance applies the selected scene to settings, clears the continue
            // marker and starts with nothing saved.
            SceneConfigUtil.saveSceneSettings(context,
                    SceneConfigUtil.getSelectTitleScene(context, true));
            settings.putBoolean("wholeacceptance_continue", false);
            roamChecked = settings.getBoolean("quick_roam", true);
            checkedCount = 0;
        }
    }

    /**
     * Abandons the marker under test. Checking stops, progress UI is hidden and the in-progress
     * marker is removed. The start button returns only if other markers remain.
     */
    private void stopTest() {
        stopAccept();
        checkTipsIcon.setVisibility(View.GONE);
        reportProgress.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        checkProgress.setVisibility(View.GONE);
        checkProgress.setProgress(0);
        drawView.removeLastMarker();
        if (drawView.getMarkerList().size() > 0) {
            startCheckButton.setVisibility(View.VISIBLE);
        }
        drawView.setChecking(false);
        videoContainer.setVisibility(View.GONE);
        drawView.requestRefresh();
        toolPopup.dismiss();
    }

    private void bindListeners() {
        startCheckButton.setOnClickListener(this);
        tipsToggle.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        // Passing this as listener makes the title's back view report to onClick as tv_title.
        titleBar.setTitleWithBack(picName, this);
    }

    /**
     * Writes the title, times and checked flags on the first save of a new acceptance. On later
     * saves it deletes the title's old summary. Either way it inserts a fresh summary, so each
     * title keeps one summary.
     */
    private void saveTitleAndSummary() {
        MarkerTitleManager markerTitleNewDao = new MarkerTitleManager(this);
        WifiMonitorTimesDao wifiMonitorTimesDao = new WifiMonitorTimesDao(this);
        MarkerSummaryDao markerSummaryDao = new MarkerSummaryDao(this);
        WifiMonitorCheckedDao wifiMonitorCheckedDao = new WifiMonitorCheckedDao(this);
        if (!isContinue) {
            // The test time becomes the first marker's monitor time when available.
            if (!markers.isEmpty() && markers.get(0) != null && markers.get(0).getWifiMonitor() != null) {
                testTime = markers.get(0).getWifiMonitor().getWifiMonitorTime();
            }
            markerTitle = new MarkerTitle();
            markerTitle.setPicName(picName);
            markerTitle.setPicSrc(picPath);
            markerTitle.setPicSrc2(picPath2);
            markerTitle.setTestTime(testTime);
            markerTitle.setGroupId(groupId);
            WifiMonitorTimes dbConfig = SceneConfigUtil.loadMonitorTimes(context, true);
            wifiMonitorTimesDao.insert(dbConfig);
            markerTitle.setWifiMonitorTimes(dbConfig);
            WifiMonitorChecked wifiMonitorChecked = new WifiMonitorChecked();
            wifiMonitorChecked.setAdjustFre(adjustFreqChecked);
            wifiMonitorChecked.setApRelate(apRelateChecked);
            wifiMonitorChecked.setInternet(internetChecked);
            wifiMonitorChecked.setPing(pingChecked);
            wifiMonitorChecked.setSafety(safetyChecked);
            wifiMonitorChecked.setSameFre(sameFreqChecked);
            wifiMonitorChecked.setSignal(signalChecked);
            wifiMonitorChecked.setWebConnect(webChecked);
            wifiMonitorChecked.setRoam(roamChecked);
            wifiMonitorChecked.setVmos(vmosChecked);
            wifiMonitorCheckedDao.insert(wifiMonitorChecked);
            markerTitle.setWifiMonitorChecked(wifiMonitorChecked);
            markerTitleNewDao.addTitle(markerTitle);
            // From now on the same markerTitle is reused and only its summary is replaced.
            isContinue = true;
        } else if (markerTitle != null) {
            markerSummaryDao.deleteByTitle(markerTitle);
        }
        MarkerSummary markerSummary = new MarkerSummary();
        markerSummary.setFinishTime(finishTime);
        markerSummary.setPassRate(passRate);
        markerSummary.setPoint(point);
        markerSummary.setPassNum(passCount);
        if (markerTitle != null) {
            markerSummary.setMarkerTitle(markerTitle);
        }
        markerSummaryDao.insert(markerSummary);
    }

    /**
     * Copies each roam record from the draw view into a new RoamInfoMark linked to the current
     * title and inserts it. A null list writes nothing.
     */
    private void saveRoamInfo() {
        List<RoamInfoMark> roamInfoMarks = drawView.getRoamInfoMarkList();
        if (roamInfoMarks == null) {
            roamInfoMarks = new ArrayList<>(16);
        }
        RoamInfoMarkDao roamInfoMarkDao = new RoamInfoMarkDao(context);
        for (int i = 0; i < roamInfoMarks.size(); i++) {
            RoamInfoMark roamInfoMark = new RoamInfoMark();
            roamInfoMark.setMarkIndex(roamInfoMarks.get(i).getMarkIndex());
            roamInfoMark.setIndex(roamInfoMarks.get(i).getIndex());
            roamInfoMark.setSsid(roamInfoMarks.get(i).getSsid());
            roamInfoMark.setBeforeBssid(roamInfoMarks.get(i).getBeforeBssid());
            roamInfoMark.setAfterBssid(roamInfoMarks.get(i).getAfterBssid());
            roamInfoMark.setBeforeSignal(roamInfoMarks.get(i).getBeforeSignal());
            roamInfoMark.setAfterSignal(roamInfoMarks.get(i).getAfterSignal());
            roamInfoMark.setBeforeChannel(roamInfoMarks.get(i).getBeforeChannel());
            roamInfoMark.setAfterChannel(roamInfoMarks.get(i).getAfterChannel());
            roamInfoMark.setBeforFreBand(roamInfoMarks.get(i).getBeforFreBand());
            roamInfoMark.setAfterFreBand(roamInfoMarks.get(i).getAfterFreBand());
            roamInfoMark.setRoamTime(roamInfoMarks.get(i).getRoamTime());
            roamInfoMark.setOccurTime(roamInfoMarks.get(i).getOccurTime());
            if (markerTitle != null) {
                roamInfoMark.setMarkerTitle(markerTitle);
            }
            roamInfoMarkDao.insert(roamInfoMark);
        }
    }

    /**
     * Anchors the tool popup 36 dp left of the newest marker's view position and androidHeight dp
     * below it. It does nothing when there are no markers or the activity is finishing.
     */
    private void showPopup(int androidHeight) {
        int length = drawView.getMarkerList().size();
        if (length != 0 && context != null &&
                !((NewWholeNetAcceptanceActivity) context).isFinishing()) {
            PointF pointF = drawView
                    .convertPoint(drawView.getMarkerList().get(length - 1).getPointX(),
                            drawView.getMarkerList().get(length - 1).getPointY());
            tipX = (int) pointF.x;
            tipY = (int) pointF.y;
            toolPopup.showAt(deviceMapLayout,
                    tipX - DensityUtil.dpToPx(context, 36f),
                    tipY + DensityUtil.dpToPx(context, androidHeight));
        }
    }

    // sums the scores of markers already saved in an earlier round
    private void accumulateExisting() {
        for (int i = 0; i < checkedCount; i++) {
            Marker marker = markers.get(i);
            // Markers without stored results contribute nothing.
            if (marker.getWifiMonitorResult() != null) {
                if (signalChecked && marker.getWifiMonitorResult().getSignal() != null) {
                    signalScoreSum += marker.getWifiMonitorResult().getSignal().getScore();
                }
                if (sameFreqChecked && marker.getWifiMonitorResult().getSameFrequency() != null) {
                    sameFreqScoreSum += marker.getWifiMonitorResult().getSameFrequency().getScore();
                }
                if (adjustFreqChecked && marker.getWifiMonitorResult().getAdjustanceFrequency() != null) {
                    adjustFreqScoreSum += marker.getWifiMonitorResult().getAdjustanceFrequency().getScore();
                }
                if (safetyChecked && marker.getWifiMonitorResult().getSafety() != null) {
                    safetyScoreSum += marker.getWifiMonitorResult().getSafety().getScore();
                }
                if (internetChecked && marker.getWifiMonitorResult().getInternet() != null) {
                    downloadScoreSum += marker.getWifiMonitorResult().getInternet().getDownloadScore();
                    uploadScoreSum += marker.getWifiMonitorResult().getInternet().getUploadScore();
                }
                if (webChecked && marker.getWifiMonitorResult().getWebConnect() != null) {
                    webScoreSum += marker.getWifiMonitorResult().getWebConnect().getScore();
                }
                // For stored markers, the ping term is the mean of the gateway and address ping
                // scores (two values), not the four-value mean used for new markers.
                if (pingChecked && marker.getWifiMonitorResult().getPing() != null) {
                    double webScore = MathUtils.divideWithScale(marker.getWifiMonitorResult().getPing()
                            .getGatewayScroe() + marker.getWifiMonitorResult().getPing().getPingScroe(), 2,
                            0);
                    pingScoreSum += webScore;
                }
            }
        }
    }

    // sums the scores of markers tested since the last save
    private void accumulateNew(int length) {
        // Covers the markers from checkedCount up to length, which excludes a marker still under
        // test.
        for (int i = checkedCount; i < length; i++) {
            Marker marker = markers.get(i);
            if (marker.getWifiMonitor() != null) {
                if (signalChecked && marker.getWifiMonitor().getSignalResult() != null) {
                    signalScoreSum += marker.getWifiMonitor().getSignalResult().getScore();
                }
                if (sameFreqChecked && marker.getWifiMonitor().getFrequencySameResult() != null) {
                    sameFreqScoreSum += marker.getWifiMonitor().getFrequencySameResult().getScore();
                }
                if (adjustFreqChecked && marker.getWifiMonitor().getFrequencyAdjustResult() != null) {
                    adjustFreqScoreSum += marker.getWifiMonitor().getFrequencyAdjustResult().getScore();
                }
                if (safetyChecked && marker.getWifiMonitor().getCapabilitiesResult() != null) {
                    safetyScoreSum += marker.getWifiMonitor().getCapabilitiesResult().getScore();
                }
                if (internetChecked && marker.getWifiMonitor().getInternetPerformanceResult() != null) {
                    downloadScoreSum += marker.getWifiMonitor().getInternetPerformanceResult().getDownloadScore();
                    uploadScoreSum += marker.getWifiMonitor().getInternetPerformanceResult().getUploadScore();
                }
                if (webChecked && marker.getWifiMonitor().getWebConnectResult() != null) {
                    webScoreSum += marker.getWifiMonitor().getWebConnectResult().getScore();
                }
                // The ping term needs both gateway and address results. Scores 80, 100 and loss
                // scores 60, 100 give 340 / 4 = 85.
                if (pingChecked && marker.getWifiMonitor().getPingGatewayResult() != null
                        && marker.getWifiMonitor().getPingResult() != null) {
                    double webScore = MathUtils.divideWithScale(marker.getWifiMonitor().getPingGatewayResult().
                            getPingScore() + marker.getWifiMonitor().getPingResult().getPingScore() +
                            marker.getWifiMonitor().getPingGatewayResult().getPingLostScore() +
                            marker.getWifiMonitor().getPingResult().getPingLostScore(), 4, 0);
                    pingScoreSum += webScore;
                }
            }
        }
    }
}

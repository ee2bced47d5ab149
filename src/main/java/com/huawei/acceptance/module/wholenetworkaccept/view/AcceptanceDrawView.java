/*
 * Floor-plan view for whole-network acceptance testing. Each tap on the plan adds a numbered
 * marker, up to 50, and runs a chain of Wi-Fi tests for that spot, storing each result and score
 * on the marker. A background task checks encryption and starts the ping test; after that, each
 * case of mHandler records one result and starts the next enabled test, in the order ping, signal,
 * same-frequency, adjacent-frequency, internet, internal network, web, AP association. The
 * internet step cannot start until the chain has reached it and a location-based server lookup has
 * either finished or timed out; the two flags isLocateFinish and runInternetTest decide which of
 * the two starts it. Progress and finish messages go to the activity's handler, and the last step
 * sets the marker's status and clears mChecking so the next tap is accepted. A once-a-second ping
 * counts lossy pings, and a broadcast receiver records each BSSID change within the starting SSID
 * in a roam database.
 */
package com.huawei.acceptance.module.wholenetworkaccept.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulewifitool.model.APConnectTestResult;
import com.huawei.acceptance.model.DialogCallbackImp;
import com.huawei.acceptance.modulewifitool.model.FrequencyTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InternetPerformanceTest;
import com.huawei.acceptance.modulewifitool.model.PingTestResult;
import com.huawei.acceptance.modulewifitool.model.SignalTestResult;
import com.huawei.acceptance.modulewifitool.model.WebTestResult;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.acceptance.model.singletest.InternetServer;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.module.host.manager.GpsService;
import com.huawei.acceptance.module.roam.service.RoamRecordInfoDB;
import com.huawei.acceptance.module.singaltest.manager.ExtraNetManager;
import com.huawei.acceptance.module.wholenetworkaccept.activity.WholeNetAcceptanceActivity;
import com.huawei.acceptance.moduleu.wholenetworkaccept.dialog.AcceptStopDialog;
import com.huawei.acceptance.util.commonutil.AcceptanceUtils;
import com.huawei.acceptance.util.DefaultValuesUtils;
import unnamed.ToastUtil;
import com.huawei.wlanapp.util.fileutil.ScoreUtil;
import unnamed.FileLogger;
import unnamed.MathUtils;
import com.huawei.acceptance.util.pingutil.PingUtil;
import unnamed.NetworkStrings;
import unnamed.WifiScanHelper;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.view.accept.QueryDialog;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.view.PaperDrawView;
import unnamed.SettingsStore;

/**
 * <功能详细描述>验收绘制View
 * 
 */
public class AcceptanceDrawView extends PaperDrawView implements GpsService.Callback, DialogCallbackImp
{
    /**
     * Passed to registerReceiver in register(), so only broadcasts whose sender holds this
     * permission reach the roam receiver.
     */
    private static final String BROADCAST_PERMISSION = "com.huawei.acceptance.permission";
    
    /**
     * Sent to mAcceptHandler as each step of the chain starts or is skipped, and once more after
     * the AP step.
     */
    private static final int UPDATE_PROGRESS = 1;
    
    /**
     * Sent to mAcceptHandler once per marker, by the delayed finish runnable in case 100, just
     * before the marker's final status is set.
     */
    private static final int CHECK_FINISH = 2;
    
    /**
     * Message code for the 20-second location timeout that startLocation posts; mHandler answers
     * it by calling onLocationGetError, which does nothing if location is already finished.
     */
    private static final int FINISH_GET_LOCATION = 1022;

    /**
     * 引用Activity
     */
    private WholeNetAcceptanceActivity mContext;
    
    /**
     * Marker列表
     */
    private List<Marker> markerList;
    
    /**
     * 验收扩展类
     */
    private AcceptanceUtils acceptanceUtils;
    
    /**
     * Created only in startLocation when no server is known yet. It stays null when no GPS run was
     * started, which is why the location callbacks check it before stopping it.
     */
    private GpsService gpsService = null;
    
    /**
     * Cleared after the first InternetTestRunnable run and never set back in this class. Only that
     * first run without a server waits 20 s and retries; later runs report failure at once.
     */
    private boolean isFirstGetGps = true;
    
    /**
     * 点Maker
     */
    private Marker marker;
    
    /**
     * 回到Activity的Handler
     */
    private Handler mAcceptHandler;
    
    /**
     * Timer for the per-second loss ping. pintTest creates a new one at each marker start, and
     * stopHandler cancels it when the chain ends.
     */
    private Timer mTimer;
    
    /**
     * Task run by mTimer. Each run calls pingDo, which may add to mStrLoseNum.
     */
    private TimerTask mTask;
    
    /**
     * WebView pulled from an inflated layout that is never attached here. It is only handed to
     * webConnectTest for the web step.
     */
    private WebView mWebView;
    
    /**
     * Runnable for the current marker. It is submitted to an executor, and stopHandler also
     * removes it from mAcceptHandler's queue.
     */
    private AcceptRunnable mAcceptRunnable;

    /**
     * Reassigned by roam and checkNet each time they run, so it holds whichever WifiManager was
     * fetched last.
     */
    private WifiManager wifiManager;
    
    /**
     * Connection info last read by the constructor or roam. roam reads the current RSSI for its
     * record from this field.
     */
    private WifiInfo mWifiInfo;
    
    /**
     * SSID at construction, with quotes removed. roam compares it with the current SSID and
     * unregisters the receiver when they differ.
     */
    private String sourceSsid;
    
    /**
     * 丢包次数
     */
    private int mStrLoseNum;
    
    /**
     * Stays null while the receiver is not registered, so repeated calls to register or unregister
     * have no extra effect.
     */
    private WifiChangeBroadcastReceiver receiver = null;
    
    /**
     * Preferences file "acceptance_share_pre". It holds the per-test switches and thresholds read
     * by the chain and the last BSSID used by roam.
     */
    private SettingsStore spUtil;
    
    /**
     * Roam record store. The constructor writes a starting record, and roam writes one record per
     * BSSID change.
     */
    private RoamRecordInfoDB roamInfoDB;
    
    /**
     * Replaced on each InternetTestRunnable run that has a server, so stopThread only stops the
     * most recent internet test.
     */
    private ExtraNetManager extraManager;
    
    /**
     * Result of the location-based server lookup, taken from message 124. Once it is set,
     * startLocation skips GPS for later markers and marks location finished at once.
     */
    private InternetServer mCurrentServer = null;
    
    /**
     * 网络加密能力
     */
    private String capabilities = null;
   
    /**
     * True once the internet step may run: a server was found, location failed or timed out, or
     * the dialog chose type 0. onPointTouched resets it for each new marker.
     */
    private boolean isLocateFinish = false;
    
    /**
     * Set to true in case 80 when the chain reaches the internet step. Together with
     * isLocateFinish it means that whichever of the chain or the location lookup finishes second
     * is the one that starts internetTest.
     */
    private boolean runInternetTest = false;
    
    
    /**
     * Kept in a field so that InternetTestRunnable can post itself again 20 s later.
     */
    private InternetTestRunnable internetTestRunnable;
    
    /**
     * True from the tap that starts a marker until the finish runnable in case 100. While it is
     * true, taps only show a toast, and stopAccept shows its dialog.
     */
    private boolean mChecking;
    
    /**返回验收线程是否继续*/
    private boolean acceptContinue = true;
    
    
    
    /**
    中间未切换延时*/
    private int delayTime = 500;
    
    
    /**
     * 获取Marker列表
     * @return Marker列表
     */
    public List<Marker> getMarkerList()
    {
        // Returns the live list rather than a copy, so callers see markers added later.
        return markerList;
    }

    /**
     * Light constructor: it only reads the current capabilities. mContext, markerList, spUtil and
     * the handlers stay null, so the test flow depends on the three-argument constructor.
     */
    public AcceptanceDrawView(Context context)
    {
        super(context);
        WifiScanHelper mWifiConnect= new WifiScanHelper(context);

        isLocateFinish = false;
        runInternetTest = false;
        capabilities = mWifiConnect.getCurrentCapabilities();
    }
    
    @SuppressLint({"InflateParams"})
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AcceptanceDrawView(WholeNetAcceptanceActivity context, InputStream picStream, Handler mHandler)
    {
        super(context, picStream, null);
        mContext = context;
        // Initial capacity only; onPointTouched enforces the 50-marker cap.
        markerList = new ArrayList<Marker>(16);
        mAcceptHandler = mHandler;
        mStrLoseNum = 0;
        roamInfoDB = new RoamRecordInfoDB(mContext);
        spUtil = new SettingsStore(mContext,
                "acceptance_share_pre");
        
        // The activity layout is inflated only to get its WebView; the root view is not added to
        // any parent.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_whole_net_acceptance, null);
        mWebView = (WebView) rootView.findViewById(R.id.acceptancereport_wv);
        // JavaScript, file access and password saving are switched off before the view is handed
        // to the web connectivity test.
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setSavePassword(false);
        // Below API 17 the named interfaces are removed from the WebView. From API 17 on, a
        // JsObject is registered instead; its only annotated method is toString.
        if (Build.VERSION.SDK_INT<17)
        {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        else
        {
            mWebView.addJavascriptInterface(new JsObject(), "injectedObject");
        }
        
        wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mWifiInfo = wifiManager.getConnectionInfo();
        String bssid = WifiUtil.removeQuotes(mWifiInfo.getBSSID());

        // A starting roam record is written only when a BSSID is available. It gives roam a first
        // BSSID to compare against.
        if (null != bssid)
        {
            RoamRecordInfo recordInfo = new RoamRecordInfo();
            recordInfo.setBssid(bssid);
            // getFrequencyFromBSSID returns 0 when the BSSID is missing from the latest scan. A
            // band code of 1 or 2 picks the labels below; any other code keeps the "none" string.
            int frequency = getFrequencyFromBSSID(bssid);
            int spectrum = WifiUtil.getBand(frequency);
            
            String freType = getResources().getString(R.string.acceptance_non);
            if (spectrum == 1)
            {
                freType = "2.4G";
            }
            else if (spectrum==2)
            {
                freType = "5G";
            }
            recordInfo.setNetGeneration(freType);
            recordInfo.setRadio(String.valueOf(mWifiInfo.getRssi()));
            // The channel text stays the "none" string when the frequency is 0 or less, or when
            // frequencyToChannel returns 0 or less.
            String channle = getResources().getString(R.string.acceptance_non);
            if (frequency <= 0)
            {
                recordInfo.setRoute(getResources().getString(R.string.acceptance_non));
            }
            else
            {
                int route = WifiUtil.frequencyToChannel(frequency);
                if (route > 0)
                {
                    channle = String.valueOf(route);
                }
                recordInfo.setRoute(channle);
            }
            recordInfo.setRoamTime(System.currentTimeMillis());
            sourceSsid = WifiUtil.removeQuotes(mWifiInfo.getSSID());
            // Zero delay, zero loss count and zero previous signal mark this as the starting
            // record rather than a roam.
            recordInfo.setDiffTime(0L);
            recordInfo.setLossTime(0);
            recordInfo.setRadioBefor(0);
            roamInfoDB.insertInfo(recordInfo);
            // roam compares against the saved BSSID. The channel and band text are saved alongside
            // it.
            spUtil.putString("roam_bssid", bssid);
            spUtil.putString("roam_channel", channle);
            spUtil.putString("roam_fre_type", freType);
        }
        
        // Capabilities are read again here; AcceptRunnable reads them once more at each marker
        // start.
        WifiScanHelper mWifiConnect= new WifiScanHelper(mContext);
        capabilities = mWifiConnect.getCurrentCapabilities();

        isLocateFinish = false;
        runInternetTest = false;
    }
    
    /**
     * Registers the receiver once for RSSI and Wi-Fi state changes. Each broadcast it receives
     * runs roam.
     */
    public void register()
    {
        if (null == receiver)
        {
            receiver = new WifiChangeBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            mContext.registerReceiver(receiver, filter, BROADCAST_PERMISSION, null);
        }
    }
    
    public void unregister()
    {
       // Also called from roam when the SSID changes. Resetting receiver to null lets a later
       // register call create a new one.
       if (null != receiver)
       {
           mContext.unregisterReceiver(receiver);
           receiver = null;
       }
    }
    
    public boolean isChecking()
    {
    	return mChecking;
    }
    
    
    /*
     * 注入WebView的JS接口对象
     */
    private static final class JsObject
    {
        @Override
        @JavascriptInterface()
        public String toString()
        {
            // The only method exposed to page scripts; it returns the fixed name the object is
            // registered under.
            return "injectedObject";
        }
    }
    
   

    @Override
    public void setProjectBitmap(Bitmap bitmap)
    {
        // The stored bitmap sets the tap bounds in onPointTouched; setStartDraw asks the base view
        // to redraw.
        this.projectBitmap = bitmap;
        setStartDraw(true);
    }
    
    @Override
    public void onTouchEnd()
    {
    }

    /**
     * Starts a test at the tapped point. Taps are ignored when the activity's check step is above
     * 3 or it has no check items. During a running check, a tap only shows a toast with the
     * current marker count. The inherited touchPoint is used for the position, not viewPoint.
     */
    @Override
    public void onPointTouched(Point viewPoint) {
        if (mContext.getCheckStep() > 3 || mContext.getCheckItemSize() <= 0)
        {
            return;
        }
    	if (mChecking)
    	{
    		int index = markerList.size();
    		ToastUtil.getInstance().showText(mContext,
    				String.format(getResources().getString(R.string.acceptance_first2), index));
    	}
    	else
    	{
            // The point must lie strictly inside the plan bitmap. With a width of 800, x = 0 and x
            // = 800 are rejected; x = 1 through 799 are accepted.
            if (touchPoint.x <= 0 || touchPoint.y <= 0 || touchPoint.x >= this.projectBitmap.getWidth()
                    || touchPoint.y >= this.projectBitmap.getHeight())
            {
                return;
            }
            if (null == markerList)
            {
                markerList = new ArrayList<Marker>(16);
            }
            // A new AcceptanceUtils is built per tap and bound to mHandler, so each test reports
            // to the cases below.
            acceptanceUtils = new AcceptanceUtils(mContext,mHandler);
            // Markers are numbered from 1, so a fourth tap after three markers creates number 4.
            // The marker is built before the cap check and is dropped when 50 already exist.
            marker = new Marker(touchPoint.x, touchPoint.y, 1, markerList.size() + 1);
            marker.setAcceptanceTime(System.currentTimeMillis());
            if (markerList.size() < 50)
            {
                markerList.add(marker);
                this.setStartDraw(true);
                // Reset so startCheckMarker checks location again for this marker; startLocation
                // sets it back at once if a server is already known.
                isLocateFinish = false;
                startCheckMarker();
                // Set even when startCheckMarker handed off to the query dialog, so further taps
                // stay blocked while the dialog is open.
                mChecking = true;
            }
            else
            {
                ToastUtil.getInstance().showText(mContext, mContext.getString(R.string.acceptance_max50));
            }
        }
    }

    @Override
    public void onDragUpdate()
    {
        
    }

    @Override
    public void onPointerUp()
    {
        
    }
    
    public void cancel()
    {
    }

    @Override
    public void onCustomMove(MotionEvent event, Bitmap projectBitmap, float maxDraggedX, float maxDraggedY)
    {
    	
    }

    @Override
    public void drawBaseLayer(Canvas canvas)
    {
    }

    @Override
    public void drawOverlay(Canvas canvas)
    {
    }

    @Override
    public void drawTopLayer(Canvas backgroundCanvas)
    {
    	// Markers are drawn in list order, so a later marker paints over an earlier one at the
    	// same spot.
    	if (null != markerList && !markerList.isEmpty())
    	{
    		for (int i = 0, length = markerList.size(); i < length; i++)
    		{
    			Marker marker = markerList.get(i);
    			drawMarker(backgroundCanvas, marker);
    		}
    	}
    }

	@Override
	public void onLongPress() {
		
	}
    
    
	/**
	 * 返回停止验收
	 */
	public void stopAccept()
	{
		// The stop dialog appears only during a check, and it cannot be dismissed by touching
		// outside it.
		if (mChecking)
		{
			AcceptStopDialog dialog = new AcceptStopDialog(mContext);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}
	
	 /**
     * 获取验收总点数
     * @return 点数
     */
    public int getMarkers()
    {
        // This same count numbers the next marker in onPointTouched.
        return markerList.size();
    }
    
    /**
     * <功能详细描述>开始验收
     * 
     */
    private void startCheckMarker()
    {
    	 // Starts the chain for the newly added marker, or hands off to the query dialog. When the
    	 // internet test is on and location is not yet finished, the location-action setting
    	 // decides which path is taken.
    	 FileLogger.getInstance().log("e", "startCheckMarker" + "  " + getDate());
        
        //定位标志
        if (spUtil.getBoolean("internet_performance", true) && !isLocateFinish)
        {
        	// Read from the application-level preferences rather than spUtil; both use the same
        	// file name.
        	int type =
                    new SettingsStore(SingleApplication.getInstance()
                            .getApplicationContext(), "acceptance_share_pre").getInt(
                            "lacation_action", 0);
        	// Types 0 and 1 send 1052, which shows QueryDialog, and return; setString then runs
        	// the remaining steps. Any other type starts the location lookup and continues here.
        	if (type == 0 || type == 1)
        	{
        	    //弹出提示框
                mHandler.sendEmptyMessage(1052);
                return;
        	}
        	else
        	{
        		startLocation();
        	}
        }

        // Opens the gate for the new marker. runInternetTest stays false until case 80 reaches the
        // internet step.
        acceptContinue = true;
        runInternetTest = false;
        mContext.updateUIWhenStartCheck();
        mAcceptRunnable = new AcceptRunnable();
        // A new single-thread executor runs each marker's AcceptRunnable. Calling shutdown right
        // after submit lets that task finish and then lets the thread end. pintTest then starts
        // the loss timer.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(mAcceptRunnable);
        executor.shutdown();
        
        //Ping数据
        pintTest();
    }
    
    private void internetTest()
    {
        // Posting at the front of mAcceptHandler's queue makes InternetTestRunnable run on that
        // handler's looper ahead of any progress messages still waiting.
        FileLogger.getInstance().log("e", "互联网测试 + internetTest" + getDate());
    	internetTestRunnable = new InternetTestRunnable();
    	mAcceptHandler.postAtFrontOfQueue(internetTestRunnable);
    }
    
    /**
     * 验收流程消息处理Handler
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
		// Start time of the most recent test, shared by every case. Each case compares the time
		// since lastTime with delayTime: under 500 ms, the next step is posted with a full
		// delayTime delay; otherwise it runs at once. Example: signal started at t = 1000 and
		// reported at t = 1300; 300 < 500, so same-frequency starts at 1800, not 1500.
		private long lastTime = 0L;

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Each case handles the message that carries one test's result and then starts the
            // next test. When a test is switched off, its step sends the next message itself, with
            // no payload, so the chain moves past it.
            switch (msg.what)
            {
                case 1:
                    FileLogger.getInstance().log("e", "mHandler + ConstantsSpeed.PING_RESULT " + getDate());
                    // 获取互联网性能测试结果
                    if (spUtil.getBoolean("internet_performance", true))
                    {
                        // A null payload comes from InternetTestRunnable after the server retry,
                        // or from onLocationGetError; either way the internet test counts as
                        // failed.
                        if (msg.obj == null)
                        {
                            marker.setInternetSuccess(false);
                        }
                        else
                        {
                            InternetPerformanceTest internetPerformanceTest =
                                    (InternetPerformanceTest) msg.obj;
                            marker.setMaxInternetDelayTime(internetPerformanceTest.getMaxDelayTime());
                            marker.setMinInternetDelayTime(internetPerformanceTest.getMinDelayTime());
                            marker.setAvgInternetDelayTime(internetPerformanceTest.getAvgDelayTime());
                            marker.setInternetDelayTimeList(internetPerformanceTest.getDelayTimeList());
                            
                            marker.setMaxInternetDownloadSpeed(internetPerformanceTest
                                    .getMaxDownloadSpeed());
                            marker.setMinInternetDownloadSpeed(internetPerformanceTest
                                    .getMinDownloadSpeed());
                            marker.setAvgInternetDownloadSpeed(internetPerformanceTest
                                    .getAvgDownloadSpeed());
                            marker.setInternetDownloadSpeedList(internetPerformanceTest
                                    .getDownloadSpeedList());
                            
                            marker.setMaxInternetUploadSpeed(internetPerformanceTest
                                    .getMaxUploadSpeed());
                            marker.setMinInternetUploadSpeed(internetPerformanceTest
                                    .getMinUploadSpeed());
                            marker.setAvgInternetUploadSpeed(internetPerformanceTest
                                    .getAvgUploadSpeed());
                            marker.setInternetUploadSpeedList(internetPerformanceTest
                                    .getUploadSpeedList());
                            
                            marker.setInternetDelaySuccess(true);
                            marker.setInternetDownloadSuccess(true);
                            marker.setInternetUploadSuccess(true);
                            marker.setInternetSuccess(true);
                            
                            // Averages are truncated to int before scoring. A negative average
                            // delay forces the delay score to 0.
                            int delayScore =
                                    ScoreUtil.handleIntentDelayScore(MathUtils.truncateToInt(internetPerformanceTest.getAvgDelayTime()));
                            int downLoadSpeedScore =
                                    ScoreUtil.handleIntentDownLoad(internetPerformanceTest.getAvgDownloadSpeed());
                            int upLoadSpeedScore =
                                    ScoreUtil.handleIntentUpLoad(internetPerformanceTest.getAvgUploadSpeed());
                            if (internetPerformanceTest.getAvgDelayTime() < 0.0)
                            {
                                delayScore = 0;
                            }
                            if (internetPerformanceTest.isSuccess())
                            {
                                marker.setIntentDelayTimeScore(delayScore);
                                marker.setIntentDownScore(downLoadSpeedScore);
                                marker.setIntentUpScore(upLoadSpeedScore);
                                // The internet score is the mean of the three part scores: 90 + 80
                                // + 70 = 240, divided by 3, gives 80.
                                marker.setInternetScore(MathUtils.divideInts(MathUtils.truncateToInt(upLoadSpeedScore
                                        + downLoadSpeedScore + delayScore), 3));
                            }
                            else
                            {
                                marker.setInternetScore(0);
                            }
                        }
                    }
                    
                    // 内网性能测试
                    if(System.currentTimeMillis() - lastTime < delayTime)
                    {
                        // This delayed branch repeats the immediate branch below line for line, so
                        // the two must be changed together.
                        mHandler.postDelayed(new Runnable()
                        {
                            
                            @Override
                            public void run()
                            {
                                mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                                if (spUtil.getBoolean("internal_network_performance", false))
                                {
                                    lastTime = System.currentTimeMillis();
                                    InternetPerformanceTest innerTest = new InternetPerformanceTest();
                                    // Internal-network settings, with defaults of 2 runs, a 4000
                                    // ms delay limit, and 0 as the minimum upload and download.
                                    innerTest.setTestNum(spUtil.getInt("internal_performance_time", 2));
                                    innerTest.setServerUrl(spUtil.getString("internal_performance_server", ""));
                                    innerTest.setFilePath(spUtil.getString("internal_performance_file_path", ""));
                                    innerTest.setDelayStandard(spUtil.getInt("internal_performance_delay_max", 4000));
                                    innerTest.setUploadStandard(spUtil.getInt("internal_performance_up_min", 0));
                                    innerTest.setDownloadStandard(spUtil.getInt("internal_performance_down_min", 0));
                                    // When acceptContinue is false the test is not started and no
                                    // message follows, so the chain stops at this step.
                                    if (acceptContinue)
                                    {
                                        acceptanceUtils.innernetPerformanceTest(innerTest, mHandler);
                                    }
                                }
                                else
                                {
                                    // The internal test is off, so message 120 is sent with no
                                    // payload; case 120 reads the payload only when that test is
                                    // on.
                                    mHandler.sendEmptyMessage(120);
                                }
                            }
                        }, delayTime);
                    }
                    else
                    {
                        mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        if (spUtil.getBoolean("internal_network_performance", false))
                        {
                            lastTime = System.currentTimeMillis();
                            InternetPerformanceTest innerTest = new InternetPerformanceTest();
                            innerTest.setTestNum(spUtil.getInt("internal_performance_time", 2));
                            innerTest.setServerUrl(spUtil.getString("internal_performance_server", ""));
                            innerTest.setFilePath(spUtil.getString("internal_performance_file_path", ""));
                            innerTest.setDelayStandard(spUtil.getInt("internal_performance_delay_max", 4000));
                            innerTest.setUploadStandard(spUtil.getInt("internal_performance_up_min", 0));
                            innerTest.setDownloadStandard(spUtil.getInt("internal_performance_down_min", 0));
                            if (acceptContinue)
                            {
                                acceptanceUtils.innernetPerformanceTest(innerTest, mHandler);
                            }
                        }
                        else
                        {
                            mHandler.sendEmptyMessage(120);
                        }
                    }
                    
                    break;
                case 120:
                    FileLogger.getInstance().log("e", "mHandler + ConstantsSpeed.INNERNET_PERFORMANCE_FINISH " + getDate());
                    //延时测试
                    if (spUtil.getBoolean("internal_network_performance", false))
                    {
                        // The payload may be null; in that case the else branch marks the internal
                        // test as failed.
                        InternetPerformanceTest innernetPerformanceTest =
                                (InternetPerformanceTest) msg.obj;
                        
                        //当成功时，进行结果保存，用于绘制
                        if (innernetPerformanceTest != null && innernetPerformanceTest.isSuccess())
                        {
                            marker.setMaxInnerDelayTime(innernetPerformanceTest.getMaxDelayTime());
                            marker.setMinInnerDelayTime(innernetPerformanceTest.getMinDelayTime());
                            marker.setAvgInnerDelayTime(innernetPerformanceTest.getAvgDelayTime());
                            marker.setInnerDelayTimeList(innernetPerformanceTest.getDelayTimeList());
                            
                            marker.setMaxInnerDownloadSpeed(innernetPerformanceTest
                                    .getMaxDownloadSpeed());
                            marker.setMinInnerDownloadSpeed(innernetPerformanceTest
                                    .getMinDownloadSpeed());
                            marker.setAvgInnerDownloadSpeed(innernetPerformanceTest
                                    .getAvgDownloadSpeed());
                            marker.setInnerDownloadSpeedList(innernetPerformanceTest
                                    .getDownloadSpeedList());
                            
                            marker.setMaxInnerUploadSpeed(innernetPerformanceTest
                                    .getMaxUploadSpeed());
                            marker.setMinInnerUploadSpeed(innernetPerformanceTest
                                    .getMinUploadSpeed());
                            marker.setAvgInnerUploadSpeed(innernetPerformanceTest
                                    .getAvgUploadSpeed());
                            marker.setInnerUploadSpeedList(innernetPerformanceTest
                                    .getUploadSpeedList());
                            
                            marker.setInnerDelaySuccess(true);
                            marker.setInnerDownloadSuccess(true);
                            marker.setInnerUploadSuccess(true);
                            marker.setInnerSuccess(true);
                            
                            int upLoadSpeedScore =
                                    ScoreUtil.handleInnnerUpLoad(innernetPerformanceTest.getAvgUploadSpeed());
                            int downLoadSpeedScore =
                                    ScoreUtil.handleInnerDownLoad(innernetPerformanceTest.getAvgDownloadSpeed());
                            int delayScore =
                                    ScoreUtil.handleInnerDelayScore(MathUtils.truncateToInt(innernetPerformanceTest.getAvgDelayTime()));
                            // For the internal network an average of exactly 0 also zeroes the
                            // delay score, whereas the internet case only zeroes it for values
                            // below 0.
                            if(innernetPerformanceTest.getAvgDelayTime() <= 0.0)
                            {
                            	delayScore = 0;
                            }
                            //当测试次数内能够测出来走这个流程
                            if(innernetPerformanceTest.isSuccess())
                            {
                            	marker.setInnerDelayTimeScore(delayScore);
                            	marker.setInnerDownScore(downLoadSpeedScore);
                            	marker.setInnerUpScore(upLoadSpeedScore);
                            	// Same mean of three: for example, 60 + 75 + 90 = 225, divided by
                            	// 3, gives 75.
                            	marker.setInnerScore(MathUtils.divideInts(upLoadSpeedScore+
                                    downLoadSpeedScore+delayScore,3));
                            }
                            else
                            {
                            	marker.setInnerScore(0);
                            }
                        }
                        else
                        {
                            marker.setInnerSuccess(false);
                        }
                    }
                    
                    // web接通测试
                    if(System.currentTimeMillis() - lastTime < delayTime)
                    {
                        mHandler.postDelayed(new Runnable()
                        {
                            
                            @Override
                            public void run()
                            {
                                mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                                if (spUtil.getBoolean(
                                        "web_connectivity", true))
                                {
                                    lastTime = System.currentTimeMillis();
                                    // Web settings, with defaults of 3 attempts, the default site
                                    // from DefaultValuesUtils, and a 15000 ms limit.
                                    int webConnectNumber =
                                            spUtil.getInt(
                                                    "web_connectivity_time",
                                                    3);
                                    String webConnectUrl =
                                            spUtil.getString(
                                                    "web_connectivity_url",
                                                    DefaultValuesUtils
                                                            .defaultWebSite(mContext));
                                    int webConnectMax =
                                            spUtil.getInt(
                                                    "web_connectivity_max",
                                                    15000);
                                    if (acceptContinue)
                                    {
                                        acceptanceUtils.webConnectTest(webConnectNumber,
                                                mWebView, webConnectUrl, webConnectMax);
                                    }
                                }
                                else
                                {
                                    // The web test is off, so the chain moves on to message 60
                                    // with no payload.
                                    mHandler.sendEmptyMessage(60);
                                }
                            }
                        }, delayTime);
                    }
                    else{
                        mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        if (spUtil.getBoolean(
                                "web_connectivity", true))
                        {
                            lastTime = System.currentTimeMillis();
                            int webConnectNumber =
                                    spUtil.getInt(
                                            "web_connectivity_time",
                                            3);
                            String webConnectUrl =
                                    spUtil.getString(
                                            "web_connectivity_url",
                                            DefaultValuesUtils
                                                    .defaultWebSite(mContext));
                            int webConnectMax =
                                    spUtil.getInt(
                                            "web_connectivity_max",
                                            15000);
                            if (acceptContinue)
                            {
                                acceptanceUtils.webConnectTest(webConnectNumber,
                                        mWebView, webConnectUrl, webConnectMax);
                            }
                        }
                        else
                        {
                            mHandler.sendEmptyMessage(60);
                        }
                    }
                    
                    break;
                case 60:
                    FileLogger.getInstance().log("e", "mHandler + ConstantsSpeed.WEBTEST_FINISH " + getDate());
                    // 读取web接通时延
                    if (spUtil.getBoolean("web_connectivity", true))
                    {
                        WebTestResult webTestResult = (WebTestResult) msg.obj;
                        // 控制弹框结果字段
                        if (webTestResult != null && webTestResult.getWebUseTimeMap() !=null
                                && webTestResult.getWebUseTimeMap().size() > 0)
                        {
                            // Success needs a non-null result with a non-empty timing map. The
                            // score comes from the average connect time truncated to int.
                            marker.setmConnectNetSuccess(true);
                            marker.setWebUseTimeMap(webTestResult.getWebUseTimeMap());
                            marker.setMaxWebConnectTime(webTestResult.getMaxWebConnectTime());
                            marker.setMinWebConnectTime(webTestResult.getMinWebConnectTime());
                            marker.setAvgWebConnectTime(webTestResult.getAvgWebConnectTime());
                            marker.setWebScore(ScoreUtil.handleWbeSiteLoadScore(MathUtils.truncateToInt(webTestResult.getAvgWebConnectTime())));
                        }
                        else
                        {
                            marker.setmConnectNetSuccess(false);
                        }
                    }
                    
                    // ap关联时延
                    if(System.currentTimeMillis() - lastTime < delayTime)
                    {
                        mHandler.postDelayed(new Runnable()
                        {
                            
                            @Override
                            public void run()
                            {
                                mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                                if (spUtil.getBoolean("ap_association", true))
                                {
                                    lastTime = System.currentTimeMillis();
                                    // AP association settings, with defaults of 2 attempts and a
                                    // 10000 ms limit.
                                    int apNumber =
                                            spUtil.getInt("ap_association_time",
                                                    2);
                                    int apTimeMax =
                                            spUtil.getInt("ap_association_max",
                                                    10000);
                                    if (acceptContinue)
                                    {
                                        acceptanceUtils.apConnectTest(apNumber, apTimeMax);

                                    }
                                }
                                else
                                {
                                    mHandler.sendEmptyMessage(100);
                                }
                            }
                        }, delayTime);
                    }
                    else{
                        mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        if (spUtil.getBoolean("ap_association", true))
                        {
                            lastTime = System.currentTimeMillis();
                            // Only the immediate path checks for a live connection. With none, it
                            // sends 100 with no payload, and the break leaves the switch; case 100
                            // then marks the AP test as failed.
                            if(!WifiUtil.isNetworkConnected(mContext))
                            {
                                mHandler.sendEmptyMessage(100);
                                break;
                            }
                            int apNumber =
                                    spUtil.getInt("ap_association_time",
                                            2);
                            int apTimeMax =
                                    spUtil.getInt("ap_association_max",
                                            10000);
                            if (acceptContinue)
                            {
                                acceptanceUtils.apConnectTest(apNumber, apTimeMax);
                            }
                        }
                        else
                        {
                            mHandler.sendEmptyMessage(100);
                        }
                    }
                    
                    break;
                case 100:
                    FileLogger.getInstance().log("e", "mHandler + ConstantsSpeed.APCONNECT_FINISH " + getDate());
                    // 读取ap关联时延
                    if (spUtil.getBoolean("ap_association", true))
                    {
                        // 读取数据
                        APConnectTestResult apResult = (APConnectTestResult) msg.obj;
                        // Success needs a non-null result whose isSuccess is true; the score uses
                        // the average time truncated to int.
                        if (apResult != null && apResult.isSuccess())
                        {
                            marker.setMaxApConnectTime(apResult.getMaxTime());
                            marker.setMinApConnectTime(apResult.getMinTime());
                            marker.setAvgApConnectTime(apResult.getAvgTime());
                            marker.setApConnectTimeMap(apResult.getConnectUseTimeMap());
                            marker.setApTestSuccess(true);
                            marker.setApScore(ScoreUtil.handleApAssociateScore(
                                    MathUtils.truncateToInt(apResult.getAvgTime())));
                        }
                        else
                        {
                            marker.setApTestSuccess(false);
                        }
                    }
                    
                    // 更新进度并结束本点验收
                    if(System.currentTimeMillis() - lastTime < delayTime)
                    {
                        // Last progress update for this marker. It is posted with the same delay
                        // as the finish runnable below, so the two run close together.
                        mHandler.postDelayed(new Runnable()
                        {
                            
                            @Override
                            public void run()
                            {
                                mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                            }
                        }, delayTime);
                    }
                    else{
                        mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                    }
                    // Ends the marker delayTime later in either branch: it tells the activity,
                    // stops the loss timer, vibrates for 500 ms and sets the status.
                    mHandler.postDelayed(new Runnable()
                    {
                        
                        @Override
                        public void run()
                        {
                            mAcceptHandler.sendEmptyMessage(CHECK_FINISH);
                            stopHandler();
                            ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE))
                                    .vibrate(500L);
                            
                            // Status 3 if any enabled test left its success flag false, 2
                            // otherwise. The preference defaults here must match those used when
                            // each test was started; for example, the internal network defaults to
                            // off in both places.
                            if ((spUtil.getBoolean("ping_check", true) && !marker
                                    .ismPingSuccess())
                                    ||(spUtil.getBoolean("signal_strength", true)
                                    && !marker.ismSignalSuccess())
                                    ||(spUtil.getBoolean("same_frequency", true)
                                    && !marker.isSameTestSuccess())
                                    ||(spUtil.getBoolean("adjacent_frequency", true)
                                    && !marker.isAdjacentTestSuccess())
                                    ||(spUtil.getBoolean("internet_performance", true)
                                    && !marker.isInternetSuccess())
                                    ||(spUtil.getBoolean("internal_network_performance", false)
                                    && !marker.isInnerSuccess())
                                    ||(spUtil.getBoolean("ap_association", true)
                                    && !marker.isApTestSuccess())
                                    ||(spUtil.getBoolean("web_connectivity", true)
                                    && !marker.ismConnectNetSuccess())
                                    ||(spUtil.getBoolean("network_encryption", true)
                                    && !marker.isEncrptSucc()))
                            {
                                marker.setStatus(3);
                            }
                            else
                            {
                                marker.setStatus(2);
                            }
                            // Redraws with the final status and clears mChecking, so the next tap
                            // can start a new marker.
                            AcceptanceDrawView.this.setStartDraw(true);
                            mChecking = false;
                        }
                    }, delayTime);
                    break;
                case 50:
                    FileLogger.getInstance().log("e", "mHandler + ConstantsSpeed.SIGNAL_FINISH " + getDate());
                    // 获取信号强度测试结果
                    if (spUtil.getBoolean("signal_strength", true))
                    {
                    	// The signal result is read only when the signal test is on; the skip path
                    	// sends 50 with no payload.
                    	SignalTestResult signalResult = (SignalTestResult) msg.obj;
                    	marker.setmSignalSuccess(signalResult.ismSignalSuccess());
                    	marker.setmSignalList(signalResult.getmSignalList());
                    	marker.setMaxSignal(signalResult.getMaxSignal());
                    	marker.setMinSignal(signalResult.getMinSignal());
                    	marker.setAvgSignal(signalResult.getAvgSignal());
                    	if(signalResult.ismSignalSuccess())
                    	{
                    		// The score comes from the average signal truncated to int, and is 0
                    		// when the test did not succeed.
                    		marker.setSignalScore(ScoreUtil.handleSingStrenScore(
                                    MathUtils.truncateToInt(signalResult.getAvgSignal())));
                    	}
                    	else
                    	{
                    		marker.setSignalScore(0);
                    	}
                    }
                    
                    //同频测试开始
                  if(System.currentTimeMillis() - lastTime < delayTime)
                  {
                      // Same delay rule as the other cases; the same-frequency test reports back
                      // on message 70.
                      mHandler.postDelayed(new Runnable()
                      {
                          
                          @Override
                          public void run()
                          {
                              mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                              if (spUtil.getBoolean("same_frequency", true))
                              {
                                  lastTime = System.currentTimeMillis();
                                  if (acceptContinue)
                                  {
                                      acceptanceUtils.sameFrequencyTest(mContext);
                                  }
                              }
                              else
                              {
                                  mHandler.sendEmptyMessage(70);
                              }
                          }
                      }, delayTime);
                  }
                  else
                  {
                      mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                      if (spUtil.getBoolean("same_frequency", true))
                      {
                          lastTime = System.currentTimeMillis();
                          if (acceptContinue){
                              acceptanceUtils.sameFrequencyTest(mContext);
                          }
                      }
                      else
                      {
                          mHandler.sendEmptyMessage(70);
                      }
                  }
                    
                    break;
                    
                case 70:
                    FileLogger.getInstance().log("e", "mHandler + ConstantsSpeed.SAMEFREQUENCY_FINISH " + getDate());
                    // 获取同频测试结果
                    if (spUtil.getBoolean("same_frequency", true))
                    {
                        FrequencyTestResult sameResult = (FrequencyTestResult) msg.obj;
                        // List, average, max, min and success flag are always copied from the
                        // result; only the score depends on success.
                        marker.setmSameFrequencyList(sameResult.getmFrequencyList());
                        marker.setAvgSameRssi(sameResult.getAvgRssi());
                        marker.setMaxSameRssi(sameResult.getMaxRssi());
                        marker.setMinSameRssi(sameResult.getMinRssi());
                        marker.setSameTestSuccess(sameResult.isTestSuccess());
                        if (sameResult.isTestSuccess())
                        {
                            // The score comes from the average RSSI truncated to int.
                            marker.setSameFreqScore(ScoreUtil.handleSameFrequery(MathUtils.truncateToInt(sameResult.getAvgRssi())));
                        }
                        else
                        {
                            marker.setSameFreqScore(0);
                        }
                   
                    }
                  //邻频开始
                    if(System.currentTimeMillis() - lastTime < delayTime)
                    {
                        mHandler.postDelayed(new Runnable()
                        {
                            
                            @Override
                            public void run()
                            {
                                mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                                if (spUtil.getBoolean("adjacent_frequency", true))
                                {
                                    lastTime = System.currentTimeMillis();
                                    if (acceptContinue){
                                        acceptanceUtils.adjacentFrequencyTest(mContext);
                                    }
                                }
                                else
                                {
                                    mHandler.sendEmptyMessage(80);
                                }
                            }
                        }, delayTime);
                    }
                    else
                    {
                        mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        if (spUtil.getBoolean("adjacent_frequency", true))
                        {
                            lastTime = System.currentTimeMillis();
                            if (acceptContinue){
                                acceptanceUtils.adjacentFrequencyTest(mContext);
                            }
                        }
                        else
                        {
                            mHandler.sendEmptyMessage(80);
                        }
                    }
                    
                    break;
                case 80:
                    FileLogger.getInstance().log("e", "mHandler + ConstantsSpeed.ADJACENTFREQUENCY_FINISH " + getDate());
                    // 获取邻频测试结果
                    if (spUtil.getBoolean("adjacent_frequency", true))
                    {
                        FrequencyTestResult adjacentResult = (FrequencyTestResult) msg.obj;
                        // Failure, or a null result, only clears the success flag; the other
                        // adjacent fields keep their earlier values.
                        if (adjacentResult!=null && adjacentResult.isTestSuccess())
                        {
                            
                            marker.setAdjacentTestSuccess(true);
                            marker.setAvgAdjacentRssi(adjacentResult.getAvgRssi());
                            marker.setMaxAdjacentRssi(adjacentResult.getMaxRssi());
                            marker.setMinAdjacentRssi(adjacentResult.getMinRssi());
                            marker.setmAdjacentFrequencyList(adjacentResult.getmFrequencyList());
                            
                            marker.setAdjFreqScore(ScoreUtil.handleAduacentFrequery(MathUtils.truncateToInt(adjacentResult.getAvgRssi())));
                        }
                        else
                        {
                            marker.setAdjacentTestSuccess(false);
                        }
                    }
                   //互联网性能测试
                    if(System.currentTimeMillis() - lastTime < delayTime)
                    {
                        mHandler.postDelayed(new Runnable()
                        {
                            
                            @Override
                            public void run()
                            {
                                mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                                if (spUtil.getBoolean("internet_performance", true))
                                {
                                    lastTime = System.currentTimeMillis();
                                    // runInternetTest is set before isLocateFinish is checked. If
                                    // location is not finished yet, nothing starts here, and case
                                    // 124 or onLocationGetError starts the step later.
                                    runInternetTest = true;
                                    if (isLocateFinish && runInternetTest
                                            && acceptContinue)
                                    {
                                        internetTest();
                                    }
                                }
                                else
                                {
                                    // Internet test off: message 1 is sent with no payload, and
                                    // case 1 skips reading it because the preference is off.
                                    mHandler.sendEmptyMessage(1);
                                }
                            }
                        }, delayTime);
                    }
                    else
                    {
                        mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        if (spUtil.getBoolean("internet_performance", true))
                        {
                            lastTime = System.currentTimeMillis();
                            runInternetTest = true;
                            if (isLocateFinish
                                    && runInternetTest
                                    && acceptContinue)
                            {
                                internetTest();
                            }
                        }
                        else
                        {
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                    
                    break;
                case 40:
                    FileLogger.getInstance().log("e", "mHandler + ConstantsSpeed.PING_FINISH " + getDate());
                    // 获取ping的时延和丢包率
                    if (spUtil.getBoolean("ping_check", true))
                    {
                        // The progress update is sent only when ping is on; when ping is off,
                        // signal starts without one.
                        mAcceptHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        PingTestResult result = (PingTestResult) msg.obj;
                        // An average of 0 or less gives a ping score of 0; otherwise the loss and
                        // delay scores are combined.
                        double pingAvg = MathUtils.stringToDouble(result.getPingAvg());
                        marker.setPingAvg(result.getPingAvg());
                        marker.setPingLost(result.getPingLost());
                        marker.setPingMax(result.getPingMax());
                        marker.setPingMin(result.getPingMin());
                        marker.setPingTimeList(result.getPingTimeList());
                        marker.setmPingSuccess(result.isSuccess());
                        
                        if(pingAvg <= 0)
                        {
                        	marker.setPingScore(0);
                        }
                        else
                        {
                        	// The ping score is the integer mean of the loss score and the delay
                        	// score: 85 and 90 give 175 / 2 = 87.
                        	int scoreLose =
                                    ScoreUtil.handlePingLostScore(MathUtils.truncateToInt(MathUtils
                                            .stringToDouble(result.getPingLost())));
                            
                            int scoreDelay =
                                    ScoreUtil.handlePingDelayScore(MathUtils.truncateToInt(pingAvg));
                            //命令执行成功了且avg>0
                            marker.setPingScore((scoreLose + scoreDelay) / 2);
                        }

                    }
                    // Set without the delay check used in later cases, so the signal test follows
                    // the ping result at once.
                    lastTime = System.currentTimeMillis();
                   // 读取信号强度
                    if (spUtil.getBoolean("signal_strength", true))
                    {
                        // Signal settings, with defaults of 3 samples and a -90 threshold.
                        int signalTime =
                                spUtil.getInt("signal_strength_time",
                                        3);
                        int signalMin =
                                spUtil.getInt("signal_strength_min",
                                        -90);
                        if (acceptContinue)
                        {
                            acceptanceUtils.signalTest(signalTime, signalMin);
                        }
                    }
                    else
                    {
                        mHandler.sendEmptyMessage(50);
                    }
                    break;
                case 124:
                    FileLogger.getInstance().log("e", "mHandler + ConstantsSpeed.DATABASE_QUERY_FINISHED " + getDate());
                    // The server lookup has finished. If the chain is already waiting at the
                    // internet step, that step starts now.
                    mCurrentServer = (InternetServer) msg.obj;
                    isLocateFinish = true;
                    if (isLocateFinish && runInternetTest && acceptContinue)
                    {
                        internetTest();
                    }
                    break;
                case FINISH_GET_LOCATION:
                    FileLogger.getInstance().log("e", "mHandler + ConstantsSpeed.FINISH_GET_LOCATION " + getDate());
                    // The 20-second timeout from startLocation. It has no effect once location is
                    // already finished.
                    onLocationGetError();
                    break;
                case 1052:
                    FileLogger.getInstance().log("e", "mHandler + 1052" + getDate());
                    // Shows the location-choice dialog; setString continues the start sequence.
                    showQueryDialog();
                    break;
                default:
                    break;
            }
            
        }
    };
    
    /**
     * <功能详细描述>互联网性能测试线程
     * 
     */
    private class InternetTestRunnable implements Runnable
    {
        
        @Override
        public void run()
        {
            // Number of internet test runs, default 1, passed to ExtraNetManager.
            int internetPerformanceNumber =
                    spUtil.getInt("internet_performance_time",
                            1);
            // No server yet: the first run posts itself again after 20 s to wait for the lookup.
            // Any later run sends message 1 with no payload, which marks the internet test as
            // failed.
            if (null == mCurrentServer)
            {
                if (!isFirstGetGps)
                {
                    mHandler.sendEmptyMessage(1);
                }
                else
                {
                    mAcceptHandler.postDelayed(internetTestRunnable,
                            20000L);
                }
                isFirstGetGps = false;
            }
            else
            {
            	 // The server_model_info flag is copied onto the marker before the test starts.
            	 boolean serverModelFinish =
                         spUtil.getBoolean("server_model_info", false);
                 
                 marker.setInternetServerModel(serverModelFinish);
            	// A new manager per run reports to mHandler; the field keeps it so stopThread can
            	// stop it.
            	extraManager = new ExtraNetManager();
                extraManager.extraNetTest(mCurrentServer,
                        internetPerformanceNumber,mHandler);
            }
        }
    }
    
    public void stopThread()
    {
        // Stops only the latest manager; it does nothing if no internet test has run.
        if (null != extraManager)
        {
            extraManager.stopThread();
        }
       
    }
    
    /**
     * 验收线程
     */
    private class AcceptRunnable implements Runnable
    {
        @Override
        public void run()
        {
            // Runs on the executor thread, so the capability read, the checkNet writes to the
            // marker and the start of the ping test happen off the UI thread.
            FileLogger.getInstance().log("e", "验收线程 + AcceptRunnable" + getDate());
            // 判断网络安全
            WifiScanHelper mWifiConnect= new WifiScanHelper(mContext);

            capabilities = mWifiConnect.getCurrentCapabilities();
            checkNet();
            
            // 判断ping
            if (spUtil.getBoolean("ping_check", true))
            {
                // Ping settings, with defaults of 5 pings, 32 bytes and the default site; the
                // third argument, 1, is passed as is.
                int pingCheckNumber =
                        spUtil.getInt("ping_check_time",
                                5);
                int pingCheckSize =
                        spUtil.getInt("ping_check_size",
                                32);
                String pingCheckWebSite =
                        spUtil.getString("ping_check_website",
                                DefaultValuesUtils.defaultWebSite(mContext));
                if (acceptContinue)
                {
                    acceptanceUtils.pingTest(pingCheckNumber, pingCheckSize, 1,
                             pingCheckWebSite);
                }
            }
            else
            {
                // Ping off: message 40 is sent with no payload, and case 40 skips reading it.
                mHandler.sendEmptyMessage(40);
            }
        }
        
    }
    
	/**
	 * <功能详细描述>检测用户是否连接wifi，wifi是否加密
	 * 
	 */
	private void checkNet()
	{

		// 网络加密检测
		if (spUtil.getBoolean("network_encryption", true))
		{
			// The encryption result is written only when the network_encryption preference is on;
			// otherwise the marker keeps its defaults.
			wifiManager = (WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo infos = wifiManager.getConnectionInfo();
			ConnectivityManager con = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A Wi-Fi link that is connecting, as well as one that is connected, counts as
			// connected for this check.
			boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
					.isConnectedOrConnecting();
            if (wifi)
            {
                if (infos != null && !NetworkStrings.isNullOrEmpty(infos.getSSID())) {
                    WifiScanHelper mWifiConnet = new WifiScanHelper(mContext);
                    marker.setCapabilities(capabilities);
                    // The security type comes from the capabilities read at the start of
                    // AcceptRunnable. Type 1 fails the encryption check; any other type passes.
                    int type = mWifiConnet.getSecurityType(capabilities);
                    marker.setWifiType(type);
                    if (type == 1) {
                        // 加密检测不通过
                        marker.setEncrptSucc(false);
                    } else {
                        // 加密检测通过
                        marker.setEncrptSucc(true);
                    }
                } else {
                    // No SSID: empty capabilities, type 0, and a failed check, the same as the
                    // not-connected branch.
                    marker.setCapabilities("");
                    marker.setWifiType(0);
                    marker.setEncrptSucc(false);
                }

            }
            else {
                marker.setCapabilities("");
				marker.setWifiType(0);
				marker.setEncrptSucc(false);

			}
		}

	}
    
    
    private void showQueryDialog()
    {
        // Passes this view as the dialog callback; the dialog cannot be cancelled, so the user
        // must choose.
        QueryDialog dialog = new QueryDialog(mContext, this);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void startLocation()
    {
    	
    	// A server found for an earlier marker is reused, and no GPS run starts.
    	if(null != mCurrentServer)
    	{
    		isLocateFinish = true;
    	}
    	else if(null == mCurrentServer)
    	{
    		// The timeout is posted before GPS starts, so onLocationGetError runs within 20 s even
    		// if no GPS callback ever arrives.
    		mHandler.sendEmptyMessageDelayed(FINISH_GET_LOCATION,
                    20000L);
    		gpsService = new GpsService(mContext, this);
    		gpsService.startGps();

    	}	
    }

    @Override
    public void onLocationGetSuccess(double latitude, double longitude)
    {
        // Stops GPS on the first fix and asks for the server list, which reports back through
        // mHandler.
        if (null != gpsService)
        {
            gpsService.stopLocation();
            gpsService.getServiceList(latitude, longitude, mHandler);
        }
    }

    @Override
    public void onLocationGetError()
    {
        // Only the first error or timeout per marker acts. If the chain is already at the internet
        // step, message 1 is sent with no payload and the internet test is marked as failed.
        if (!isLocateFinish)
        {
            if (null != gpsService)
            {
                gpsService.stopLocation();
            }
            isLocateFinish = true;
            if (isLocateFinish && runInternetTest && acceptContinue)
            {
                mHandler.sendEmptyMessage(1);
            }
        }
    }
    
    /**
     * <功能详细描述>广播接受者,接受网络变化，通知主线程
     * 
     */
    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver
    {
        private Context wifiContext;
        
        @Override
        public void onReceive(Context con, Intent intent)
        {
            // Keeps the broadcast's context so getWifiInfo can pass it to roam.
            wifiContext = con;
            getWifiInfo();
        }
        
        private void getWifiInfo()
        {
            roam(wifiContext);
        }
    }
    
    
    /**
     * 漫游检测，发生漫游时记录一条漫游信息
     * @param context 上下文
     */
    private synchronized void roam(Context context)
    {
        // Runs for each Wi-Fi broadcast. It is synchronized on this view, the same lock pingDo
        // holds when it increments mStrLoseNum, so the reset below cannot interleave with an
        // increment.
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        mWifiInfo = wifiManager.getConnectionInfo();
        String currentBssid = WifiUtil.removeQuotes(mWifiInfo.getBSSID());
        String currentSsid = mWifiInfo.getSSID();
        currentSsid = WifiUtil.removeQuotes(currentSsid);
        currentBssid = WifiUtil.removeQuotes(currentBssid);
        
        if ("00:00:00:00:00:00".equals(currentBssid))
        {
            //无线关闭
            return;
        }
        
        if (NetworkStrings.isNullOrEmpty(currentSsid) || NetworkStrings.isNullOrEmpty(currentBssid))
        {
            //网络信息为空
            return;
        }
        
        //去除SSID两端的引号
        boolean wifiNameFlag = true;
        // Strips quotes from both SSIDs, repeating while either one still starts with a quote.
        while (wifiNameFlag)
        {
            if (sourceSsid.startsWith("\"") || currentSsid.startsWith("\""))
            {
                sourceSsid = WifiUtil.removeQuotes(sourceSsid);
                currentSsid = WifiUtil.removeQuotes(currentSsid);
            }
            else
            {
                wifiNameFlag = false;
            }
        }
        
        //已切换到其他网络
        if (!NetworkStrings.isNullOrEmpty(currentSsid) && !sourceSsid.equals(currentSsid))
        {
            // The device has moved to another SSID: roam stops listening, and no more roam records
            // are written.
            unregister();
            return;
        }
        
        //配置文件拿数据
        String beforBssid = spUtil.getString("roam_bssid", currentBssid);
        
        // The saved BSSID defaults to the current one. With nothing saved, the two are equal and
        // the method returns at the containment check.
        if (NetworkStrings.isNullOrEmpty(beforBssid) || NetworkStrings.isNullOrEmpty(sourceSsid))
        {
            return;
        }
        
        //新旧bssid相互包含或ssid不同时不记录
        if (beforBssid.contains(currentBssid) || currentBssid.contains(beforBssid)
                || !sourceSsid.equals(currentSsid))
        {
            // Returns when either BSSID contains the other, which includes equal BSSIDs, or when
            // the SSIDs differ.
            return;
        }
        //新旧bssid是否相同判断
        if (beforBssid.equals(currentBssid))
        {
            //新旧bssid相同
            return;
        }
        
        int frequency = 0;
        long diff = 0;
        long startTime = 0;
        boolean flag = true;
        // Polls the scan list until the new BSSID shows a frequency or more than 2000 ms have
        // passed. The elapsed time is stored as the switch delay; for example, a frequency found
        // after 120 ms records 120.
        startTime = System.currentTimeMillis();
        while (flag)
        {
            frequency = getFrequencyFromBSSID(currentBssid); //得出当前的频率
            diff = System.currentTimeMillis() - startTime;
            
            if ((frequency > 0) || (diff > 2000))
            {
                flag = false;
            }
        }
        
        // Floor of 5 ms: a frequency found on the first pass after 0 to 5 ms is recorded as 5.
        if (diff <= 5)
        {
            diff = 5;
        }
        
        int beforRadio = 0;
        flag = true;
        startTime = System.currentTimeMillis();
        while (flag)
        {
            // Polls for up to 3 s for the previous BSSID's level. A negative level counts as
            // found; 0 means the BSSID was not in the scan.
            beforRadio = getLevelFromBSSID(beforBssid);
            long diffTime = (System.currentTimeMillis() - startTime); //漫游前的信号强度可能获取不到，最多等待3秒
            if ((beforRadio < 0) || (diffTime > 1000 * 3))
            {
                flag = false;
            }
        }
        
        // 根据频率计算频谱，1为2.4G,2为5G
        int spectrum = WifiUtil.getBand(getFrequencyFromBSSID(currentBssid));
        
        // The band comes from a fresh scan rather than from the frequency found above, so it can
        // fall back to the "none" label.
        RoamRecordInfo roamRecordInfo = new RoamRecordInfo();
        if (spectrum == 1)
        {
            String freType = "2.4G";
            roamRecordInfo.setNetGeneration(freType);
        }
        else if (spectrum==2)
        {
            String freType = "5G";
            roamRecordInfo.setNetGeneration(freType);
        }
        else
        {
            roamRecordInfo.setNetGeneration(getResources().getString(R.string.acceptance_non));
        }
        roamRecordInfo.setBssid(currentBssid);
        roamRecordInfo.setRadio(String.valueOf(mWifiInfo.getRssi()));
        if (frequency <= 0)
        {
            roamRecordInfo.setRoute(getResources().getString(R.string.acceptance_non));
        }
        else
        {
            roamRecordInfo.setRoute(String.valueOf(WifiUtil.frequencyToChannel(frequency)));
        }
        
        long currentRoamTime = System.currentTimeMillis();
        roamRecordInfo.setRoamTime(currentRoamTime);
        // The count of lossy pings since the last record; it is reset below.
        roamRecordInfo.setLossTime(mStrLoseNum);
        roamRecordInfo.setDiffTime(diff);
        
        // The previous signal is kept below the current one. With a current signal of -60 and a
        // previous of -55, it is stored as -63; when the previous level was not found (0), a
        // current of -70 gives -73.
        if (beforRadio >= mWifiInfo.getRssi())
        {
            beforRadio = mWifiInfo.getRssi() - 3;
        }
        
        // Floor of -89: a current signal of -88 first gives -91, which becomes -89.
        if (beforRadio <= -90)
        {
            beforRadio = -89;
        }
        roamRecordInfo.setRadioBefor(beforRadio);
        roamInfoDB.insertInfo(roamRecordInfo);
        
        // The next roam is compared against this BSSID, and counting starts again for the next
        // record.
        spUtil.putString("roam_bssid", currentBssid);
        
        mStrLoseNum = 0;
    }
    
    /**
     * <功能详细描述>通过bssid得到信号强度
     * 
     * @param bssid
     *            漫游前的bssid
     * @return 信号强度
     */
    private int getLevelFromBSSID(String bssid)
    {
        // Returns the level of the last matching scan entry, or 0 when none matches.
        int tempLevel = 0;
        List<ScanResult> list = getWifiList();
        
        for (int i = 0, length = list.size(); i < length; i++)
        {
            ScanResult result = list.get(i);
            if (bssid.equals(result.BSSID))
            {
                tempLevel = result.level;
            }
        }
        return tempLevel;
    }
    
    /**
     * <功能详细描述>通过bssid得到频率
     * 
     * @param bssid
     *            bssid
     * @return 频率
     */
    private int getFrequencyFromBSSID(String bssid)
    {
        // Returns the frequency of the last matching scan entry, or 0 when none matches; callers
        // treat 0 as "not found".
        int frequency = 0;
        List<ScanResult> list = getWifiList();
        
        for (int i = 0, length = list.size(); i < length; i++)
        {
            ScanResult result = list.get(i);
            if (bssid.equals(result.BSSID))
            {
                frequency = result.frequency;
            }
        }
        return frequency;
    }
    
    /**
     * <功能详细描述>获取wifi列表
     * 
     * @return 和wifi手机相关的列表
     */
    private List<ScanResult> getWifiList()
    {
        List<ScanResult> wifiList;
        // Builds a new WifiScanHelper on each call, and the polling loops in roam() call this
        // repeatedly.
        WifiScanHelper connect = new WifiScanHelper(mContext);
        wifiList = connect.getScanResultList();
        return wifiList;
    }
    
    /**
     * 丢包率检测
     */
    private void pintTest()
    {
        // Runs pingDo on the timer's own thread, first after 1 s and then every second, until
        // stopHandler cancels it.
        mTimer = new Timer();
        mTask = new TimerTask()
        {
            
            @Override
            public void run()
            {
                pingDo();
            }
        };
        mTimer.schedule(mTask, 1000L, 1000L);
    }
    
    /**
     * ping域名
     */
    private void pingDo()
    {
        // One 32-byte ping per tick to the configured ping site.
        String pingShowIp = null;
        String pingSize = "32";
        String pingNumber = "1";
        long pingSpace = 500L;
        // 500 divided by 1000.0 gives the interval text "0.5".
        String pintSpace =
                String.valueOf(pingSpace
                        / MathUtils.intToDouble(1000).doubleValue());
        
        String website =
                spUtil.getString("ping_check_website",
                        DefaultValuesUtils.defaultWebSite(mContext));
        // The first element is used only when more than one element comes back.
        List<String> praseCmdResults =
                PingUtil.ping(pingNumber, pingSize, pintSpace, website);
        if (praseCmdResults.size() > 1)
        {
            pingShowIp = praseCmdResults.get(0);
        }
        
        // Any non-empty first element other than "0%" counts as one lossy tick.
        if (!NetworkStrings.isNullOrEmpty(pingShowIp) && !("0%".equals(pingShowIp)))
        {
        	synchronized (this)
        	{
        	    mStrLoseNum++;
        	}
        }
    }
    
    /**
     * 释放Bitmap
     */
    public void destortyBitMap()
    {
        // Delegates to the base view's recycleBitmaps.
        recycleBitmaps();
    }
    
    public void stopHandler()
    {
        // Cancelling the Timer ends its thread; the task is cancelled as well.
        if (null != mTimer)
        {
            mTimer.cancel();
        }
        if (null != mTask)
        {
            mTask.cancel();
        }

        // Removes the current AcceptRunnable if it is still queued on mAcceptHandler.
        if (null != mAcceptHandler && mAcceptRunnable != null)
        {
            mAcceptHandler.removeCallbacks(mAcceptRunnable);
        }
    }
    
    @Override
    public void setString(String FTPString)
    {
        // Type 0 marks location as finished without GPS; the internet step then uses whatever
        // mCurrentServer holds, and a null server leads to the retry-or-fail path in
        // InternetTestRunnable. Other types start the lookup.
        int type =
                new SettingsStore(SingleApplication.getInstance()
                        .getApplicationContext(), "acceptance_share_pre").getInt(
                        "lacation_action", 0);
        
        if(type == 0){
        	isLocateFinish = true;
        }
        else{
        	isLocateFinish = false;
        	startLocation();
        }
       
        // Repeats the tail of startCheckMarker, so the two must be changed together.
        acceptContinue = true;
        runInternetTest = false;
        mContext.updateUIWhenStartCheck();
        mAcceptRunnable = new AcceptRunnable();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(mAcceptRunnable);
        executor.shutdown();
        
        //Ping数据
        pintTest();
    }

    public boolean isAcceptContinue()
    {
        // True while the chain may start further tests.
        return acceptContinue;
    }

    public void setAcceptContinue(boolean acceptContinue) {
        // Setting false stops the chain at the next enabled test, which is then not started and
        // reports nothing.
        this.acceptContinue = acceptContinue;
    }
    
    public String getDate(){
        // Timestamp for log lines, built from a new format object on each call using the local
        // calendar.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日hh时mm分ss秒"); 
        return f.format(c.getTime());
    }
}

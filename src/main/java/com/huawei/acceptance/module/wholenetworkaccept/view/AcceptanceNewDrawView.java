/*
 * Shows a floor-plan bitmap on which each accepted tap adds a numbered marker and starts a chain
 * of Wi-Fi acceptance tests for that point, and it logs roaming between access points while its
 * broadcast receiver is registered. A tap goes through nomalTouchUPWork and startCheckMarker to
 * AcceptRunnable, which runs checkNet and then ping, signal, same-channel, adjacent-channel,
 * internet, internal network, web, AP association and capabilities steps. Each step is submitted
 * only from the previous step's callback (or directly when disabled), so the steps run one after
 * another and all write into the shared marker field. The last step sets the marker status and,
 * after a delay, clears mChecking and notifies the activity's handler. register must be called
 * before roam can run, because it creates the receiver and startRoam sets sourceSsid, which roam
 * compares against.
 */
package com.huawei.acceptance.module.wholenetworkaccept.view;

import android.annotation.SuppressLint;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.APConnectTestResult;
import com.huawei.acceptance.model.DialogCallbackImp;
import com.huawei.acceptance.model.FrequencyTestResult;
import com.huawei.acceptance.model.InternetPerformanceTest;
import com.huawei.acceptance.model.PingTestResult;
import com.huawei.acceptance.model.SignalTestResult;
import com.huawei.acceptance.model.WebTestResult;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.acceptance.model.singletest.InternetServer;
import com.huawei.acceptance.model.wholenetacceptance.CapabilitiesTestResult;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.module.host.manager.GpsService;
import com.huawei.acceptance.module.roam.service.RoamRecordInfoDB;
import com.huawei.acceptance.module.wholenetworkaccept.activity.NewWholeNetAcceptanceActivity;
import com.huawei.acceptance.module.wholenetworkaccept.manager.AdjacentFrequencyManager;
import com.huawei.acceptance.module.wholenetworkaccept.manager.ApRelateManager;
import com.huawei.acceptance.module.wholenetworkaccept.manager.InnerNetManager;
import com.huawei.acceptance.module.wholenetworkaccept.manager.InterNetManager;
import com.huawei.acceptance.module.wholenetworkaccept.manager.PingTestManager;
import com.huawei.acceptance.module.wholenetworkaccept.manager.SameFrequencyManager;
import com.huawei.acceptance.module.wholenetworkaccept.manager.SignalManager;
import com.huawei.acceptance.module.wholenetworkaccept.manager.WebConnectManager;
import com.huawei.acceptance.util.commonutil.CommonUtil;
import com.huawei.acceptance.util.commonutil.DefaultValuesUtils;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.fileutil.ScoreUtil;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.mathutil.MathUtils;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.util.wifiutil.WifiAutoConnect;
import com.huawei.acceptance.util.wifiutil.WifiUtil;
import com.huawei.acceptance.view.accept.QueryDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AcceptanceNewDrawView extends PaperDrawView implements Handler.Callback {
	
	/**
	 * Built by checkNet at the start of every run; CapabilitiesTest copies it onto the marker only
	 * when isCapaNeed was true for that same run.
	 */
	private CapabilitiesTestResult capabilitiesResult;

    /**
     * Read from the "network_encryption" preference (default true) in checkNet; when false,
     * capabilitiesResult is not rebuilt and is not copied onto the marker.
     */
    private boolean isCapaNeed;
	
	/**
	 * Host activity: asked for the current check step and item count before a tap is accepted, and
	 * told through updateUIWhenStartCheck when a run begins.
	 */
	private NewWholeNetAcceptanceActivity context;
	
	/**
	 * Markers in tap order; the marker under test is already in the list while it runs, and
	 * nomalTouchUPWork refuses new runs once 50 are stored.
	 */
	private List<Marker> markerList = new ArrayList<Marker>(16);
	
	/**
	 * Each manager field below is assigned when its step starts; stopTest calls stopTest on
	 * whichever of them is non-null at that moment.
	 */
	private PingTestManager pingTestManager;
	
	private SignalManager signalManager;
	
	private SameFrequencyManager sameManager;
	
	private AdjacentFrequencyManager adjacenManager;
	
	private InnerNetManager innerManager;
	
	private WebConnectManager webManager;
	
	private ApRelateManager apRelateManager;
	
	private InterNetManager interManager;
	
	/**
	 * Preference store "acceptance_share_pre": holds the on/off switch and parameters of every
	 * test step, the location choice and the last roamed BSSID.
	 */
	private SharedPreferencesUtil spUtil;

    /**
     * True from the moment a run starts until the delayed runnable posted by CapabilitiesTest or
     * forceStop clears it; while true, taps only show a toast.
     */
    private boolean mChecking;

    /**
     * Roam records are inserted here by startRoam (the starting AP) and by roam (each later
     * switch).
     */
    private RoamRecordInfoDB roamInfoDB;

    /**
     * SSID of the network at register time; roam unregisters the receiver as soon as the connected
     * SSID differs from it.
     */
    private String sourceSsid;
	
	/**
	 * Marker currently under test; every step callback writes into it, which is why mChecking
	 * allows only one run at a time.
	 */
	private Marker marker;
	
	/**
	 * Number of the step in progress, from 1 for ping up to 9 for capabilities.
	 */
	private int oprateTag = 0;
	
	/**
	 * Single-thread pool that runs AcceptRunnable; forceStop shuts it down, and startCheckMarker
	 * makes a new one when it finds it shut down.
	 */
	private ExecutorService es = Executors.newFixedThreadPool(1);
	
	/**
	 * Activity-side handler: gets message 3 or 4 when a run starts, 1 after each finished step, 2
	 * when a run ends and 5 on a forced stop.
	 */
	private Handler mHandler;
	
	private WebView mWebView;

	/**
	 * Null whenever no receiver is registered; register and unregister both use this as the
	 * registered flag.
	 */
	private WifiChangeBroadcastReceiver receiver = null;
	
	/**
	 * Passed to registerReceiver so that only senders holding this permission can deliver the
	 * Wi-Fi broadcasts.
	 */
	private static final String BROADCAST_PERMISSION = "com.huawei.acceptance.permission";
	
	/**
	 * Created in the constructor on the constructing thread's looper; used to post the end-of-run
	 * runnables with a delay.
	 */
	private Handler drawHandler;
	
	/**
	 * Must be true for the internet test to run; set by register from the "lacation_action"
	 * preference or the dialog it shows.
	 */
	private boolean isLocation = false;
	
	/**
	 * Server found by the GPS lookup; kept for later markers, and looked up again only while it
	 * has fewer than five URLs.
	 */
	private InternetServer mCurrentServer = null;
	
	private GpsService gpsService = null;
	
	@SuppressWarnings("deprecation")
	public AcceptanceNewDrawView(NewWholeNetAcceptanceActivity context, InputStream picStream, Handler mHandler) {
		super(context, picStream);
		this.mHandler = mHandler;
		this.context = context;
		drawHandler = new Handler(this);
		spUtil = SharedPreferencesUtil.getInstance(context, "acceptance_share_pre");
		roamInfoDB = new RoamRecordInfoDB(mContext);
		initWebView(context);
	}
	
	/**
	 * 初始化网页
	 * @param context
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(Context context) {
		// The activity layout is inflated here only to get a WebView instance for the web
		// connectivity test; the inflated view is not attached anywhere in this method.
		View view = LayoutInflater.from(context).inflate(R.layout.activity_whole_net_acceptance, null);
		mWebView = (WebView) view.findViewById(R.id.acceptancereport_wv);
		// Script execution, file access and password saving are all switched off on the WebView
		// used for the web test.
		mWebView.getSettings().setJavaScriptEnabled(false);
		mWebView.getSettings().setAllowFileAccess(false);
		mWebView.getSettings().setSavePassword(false);
		// Below API 17 the built-in bridge objects are removed; from 17 on only methods marked
		// @JavascriptInterface are exposed, so JsObject offers nothing but toString.
		if (Build.VERSION.SDK_INT < 17) {
			mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			mWebView.removeJavascriptInterface("accessibility");
			mWebView.removeJavascriptInterface("accessibilityTraversal");
		} else {
			mWebView.addJavascriptInterface(new JsObject(), "injectedObject");
		}
	}

    /**
     * 设置底图
     * @param bitmap
     */
	@Override
    public void setProjectBitmap(Bitmap bitmap) {
        // Stores the base image and asks for a redraw so the markers are painted over it.
        this.projectBitmap = bitmap;
        setStartDraw(true);
    }
	
	@Override
	public boolean nomalTouchDownWork() {
		return false;
	}

	@Override
	public void nomalTouchMoveWork(MotionEvent event, Bitmap _backgroundBitmap, float scale, float scale2) {
		
	}

	@Override
	public void drawViewWork(Canvas _backgroundCanvas) {
		// Markers are drawn in list order, so a later marker is painted over an earlier one where
		// they overlap.
		if(markerList!=null && !markerList.isEmpty()) {
			for (int i = 0, size = markerList.size(); i < size; i++) {
				Marker marker = markerList.get(i);
				drawMarker(_backgroundCanvas, marker);

			}
		}
	}

	@Override
	public void longClickWork() {
		
	}

	@Override
	public void specialDragWork() {
		
	}

	@Override
	public void specialZoomWork() {
		
	}

	@Override
	public void nomalTouchUPWork(Point stopPoint) {
		// Taps are handled only while the activity's check step is 3 or lower; later steps ignore
		// them.
		if(context.getCheckStep()<=3) {
			if (context.getCheckItemSize() <= 0) {
				return;
			}
            // Refuses a second run while one is active; markerList already holds the marker under
            // test, so with the third point running the toast shows 3.
            if (mChecking) {
                int index = markerList.size();
				EasyToast.getInstence().showShort(mContext,
						String.format(getResources().getString(R.string.acceptance_first2), index));
                return;
            }
			// Uses downPoint, where the press began, not stopPoint; the edges count as outside, so
			// on an 800x600 bitmap a tap at x=800 or y=0 is ignored.
			if (downPoint.x <= 0 || downPoint.y <= 0
					|| downPoint.x >= projectBitmap.getWidth()
					|| downPoint.y >= projectBitmap.getHeight()) {
				return;
			}
			if (markerList == null) {
				markerList = new ArrayList<Marker>(16);
			}
			// Numbers the marker one past the current count, so with four stored markers the new
			// one is number 5.
			marker = new Marker(downPoint.x, downPoint.y, 1, markerList.size() + 1);
			marker.setAcceptanceTime(System.currentTimeMillis());
			// With 50 markers already stored only the toast is shown; no run starts and mChecking
			// stays false.
			if (markerList.size() < 50) {
                setStartDraw(true);
				startCheckMarker();
                mChecking = true;
			} else {
				EasyToast.getInstence().showShort(mContext, mContext.getString(R.string.acceptance_max50));
			}
		}

	}

	/**
	 * 获取当前已添加mark点的数量
	 * @return marker点数量
	 */
	public int getMarkers() {
		// Includes the marker still under test, since startCheckMarker adds it before the tests
		// begin.
		return markerList.size();
	}
	
	/**
	 * 添加一个监测点
	 */
	private void startCheckMarker() {
		// Adding the marker first lets getMarkers() return 1 for the very first point, which
		// chooses message 3 for it and 4 for every later point.
		markerList.add(marker);
		context.updateUIWhenStartCheck();
		if (getMarkers() == 1) {
			mHandler.sendEmptyMessage(3);
		} else {
			mHandler.sendEmptyMessage(4);
		}
        // forceStop shuts the pool down, so after a forced stop the next tap needs a fresh pool
        // here or the submit would be rejected.
        if (es.isShutdown()) {
            es = Executors.newFixedThreadPool(1);
        }
		es.submit(new AcceptRunnable());

	}

	/**
	 * 检查接入能力
	 */
		private void checkNet() {
        // Runs on the pool thread before PingTest, so capabilitiesResult is ready before
        // CapabilitiesTest reads it at the end of the chain.
        isCapaNeed = spUtil.getBoolean("network_encryption", true);
        if(isCapaNeed) {
            WifiAutoConnect mWifiConnect = new WifiAutoConnect(mContext);
            String capabilities = mWifiConnect.getCapabilities();
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo infos = wifiManager.getConnectionInfo();
            ConnectivityManager con = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            capabilitiesResult = new CapabilitiesTestResult();
            // Success needs a Wi-Fi connection that is up or coming up, a WifiInfo and a non-empty
            // SSID; otherwise it records failure with empty capabilities and type 0.
            if (wifi && infos != null && !StringUtils.isEmpty(infos.getSSID())) {
                capabilitiesResult.setCapabilities(capabilities);
                int wifiType = mWifiConnect.getWifiStatus(capabilities);
                // A wifiType of 1 from getWifiStatus counts as failure; any other value counts as
                // success.
                if (wifiType == 1) {
                    capabilitiesResult.setSuccess(false);
                } else {
                    capabilitiesResult.setSuccess(true);
                }
                capabilitiesResult.setWifiType(wifiType);
            } else {
                capabilitiesResult.setSuccess(false);
                capabilitiesResult.setCapabilities("");
                capabilitiesResult.setWifiType(0);
            }
            Log.e("lq", "capabilitiesResult---" + capabilitiesResult.isSuccess());
        }
	}
	
	/**
	 * ping测试
	 */
	private class PingTest implements Runnable {

		@Override
		public void run() {
			// Reads count (default 5), packet size (default 32) and target (default site) from
			// preferences; on failure only the success flag is written to the marker.
			oprateTag = 1;
            Log.e("lq", "PingTest start---");
			boolean pingIsNeed = spUtil.getBoolean("ping_check", true);
			if(pingIsNeed) {				
				int number = spUtil.getInt("ping_check_time", 5);
				int size = spUtil.getInt("ping_check_size", 32);
				String address = spUtil.getString("ping_check_website", DefaultValuesUtils.defaultWebSite(mContext));
				pingTestManager = new PingTestManager();
				pingTestManager.pingTest(number, size, 1, address, new PingTestManager.PingCallBack() {
					@Override
					public void sendPingCallBack(PingTestResult result) {
                        Log.e("lq", "ping result---" + result.isSuccess());
						marker.setmPingSuccess(result.isSuccess());
						if(result.isSuccess()) {
							double avg = MathUtils.stringToDouble(result.getPingAvg());
							marker.setPingAvg(result.getPingAvg());
							marker.setPingLost(result.getPingLost());
							marker.setPingMax(result.getPingMax());
							marker.setPingMin(result.getPingMin());
							marker.setPingTimeList(result.getPingTimeList());
							marker.setmPingSuccess(result.isSuccess());
							// A non-positive average delay scores 0; otherwise the score is the
							// integer mean of the loss and delay scores, e.g. 80 and 95 give 87.
							if(avg <= 0){
								marker.setPingScore(0);
							}else{
								int lostTime = ScoreUtil.handlePingLostScore(MathUtils.mathFloor(MathUtils.stringToDouble(result.getPingLost())));
								int delayTime = ScoreUtil.handlePingDelayScore(MathUtils.mathFloor(avg));
								int pScore = (lostTime+delayTime)/2;
								marker.setPingScore(pScore);
							}
						}
						updataProgressBar();
						// The next step is submitted from inside the callback, so signal testing
						// starts only after ping has reported, each step on its own new
						// single-thread executor.
						Executors.newSingleThreadExecutor().submit(new SignalTest());
                        pingTestManager = null;
					}
				});
			} else {
				Executors.newSingleThreadExecutor().submit(new SignalTest());
			}
		}
	}
	
	/**
	 * 通知更新测试进度
	 */
	private void updataProgressBar() {
		// One message 1 per finished step; with no handler it instead unregisters the receiver and
		// stops every running test.
		if(mHandler != null) {
			mHandler.sendEmptyMessage(1);
		} else {
			unregister();
		}
	}
	
	/**
	 * 信号强度测试
	 */
	private class SignalTest implements Runnable {

		@Override
		public void run() {
			oprateTag = 2;
            Log.e("lq", "SignalTest start---");
			boolean signalIsNeed = spUtil.getBoolean("signal_strength", true);
			if(signalIsNeed) {				
				// Number of samples defaults to 3; min, max, average and the sample list are
				// copied whether or not the test succeeded.
				int testNum = spUtil.getInt("signal_strength_time", 3);
				signalManager = new SignalManager();
				signalManager.signalTest(context, testNum, new SignalManager.SignalCallBack() {
					@Override
					public void sendSignalCallBack(SignalTestResult result) {
                        Log.e("lq", "SignalTest result---" + result.ismSignalSuccess());
						marker.setmSignalSuccess(result.ismSignalSuccess());
						marker.setmSignalList(result.getmSignalList());
						marker.setMaxSignal(result.getMaxSignal());
						marker.setMinSignal(result.getMinSignal());
						marker.setAvgSignal(result.getAvgSignal());
						if(result.ismSignalSuccess()) {
							// Score comes from the floored average signal; a failed test scores 0.
							marker.setSignalScore(ScoreUtil.handleSingStrenScore(MathUtils.mathFloor(result.getAvgSignal())));
						} else {
							marker.setSignalScore(0);
						}
						updataProgressBar();
						Executors.newSingleThreadExecutor().submit(new SameFrequencyTest());
                        signalManager = null;
					}
				});
			} else {
				Executors.newSingleThreadExecutor().submit(new SameFrequencyTest());
			}
		}
	}
	
	
	/**
	 * 同频干扰测试
	 */
	private class SameFrequencyTest implements Runnable {

		@Override
		public void run() {
			oprateTag = 3;
            Log.e("lq", "SameFrequencyTest start---");
			boolean sameIsNeed = spUtil.getBoolean("same_frequency", true);
			if(sameIsNeed) {
				sameManager = new SameFrequencyManager();
				sameManager.sameFrequencyTest(context, new SameFrequencyManager.SameCallBack() {
					@Override
					public void sendSameCallBack(FrequencyTestResult testResult) {
                        Log.e("lq", "SameFrequencyTest result---" + testResult.isTestSuccess());
						// All same-channel figures are copied before the success check; only the
						// score depends on success, taken from the floored average RSSI.
						marker.setmSameFrequencyList(testResult.getmFrequencyList());
						marker.setAvgSameRssi(testResult.getAvgRssi());
						marker.setMaxSameRssi(testResult.getMaxRssi());
						marker.setMinSameRssi(testResult.getMinRssi());
						marker.setSameTestSuccess(testResult.isTestSuccess());
						if(testResult.isTestSuccess()){
							marker.setSameFreqScore(ScoreUtil.handleSameFrequery(MathUtils.mathFloor(testResult.getAvgRssi())));
						}else {
							marker.setSameFreqScore(0);
						}
						updataProgressBar();
						Executors.newSingleThreadExecutor().submit(new AdjacentFrequencyTest());
                        sameManager = null;
					}
				});
			} else {
				Executors.newSingleThreadExecutor().submit(new AdjacentFrequencyTest());
			}
		}
	}
	
	/**
	 * 邻频干扰测试
	 */
	private class AdjacentFrequencyTest implements Runnable {

		@Override
		public void run() {
			oprateTag = 4;
            Log.e("lq", "AdjacentFrequencyTest start---");
			boolean adjacentIsNeed = spUtil.getBoolean("adjacent_frequency", true);
			if(adjacentIsNeed) {
				adjacenManager = new AdjacentFrequencyManager();
				adjacenManager.adjacentFrequencyTest(context, new AdjacentFrequencyManager.AdjacentCallBack() {
					@Override
					public void sendAdjacentCallBack(FrequencyTestResult testResult) {
                        Log.e("lq", "AdjacentFrequencyTest result---" + testResult.isTestSuccess());
						// Mirrors the same-channel step: figures always copied, score from the
						// floored average RSSI only on success, otherwise 0.
						marker.setAdjacentTestSuccess(testResult.isTestSuccess());
						marker.setAvgAdjacentRssi(testResult.getAvgRssi());
						marker.setMaxAdjacentRssi(testResult.getMaxRssi());
						marker.setMinAdjacentRssi(testResult.getMinRssi());
						marker.setmAdjacentFrequencyList(testResult.getmFrequencyList());
						if(testResult.isTestSuccess()){
							marker.setAdjFreqScore(ScoreUtil.handleAduacentFrequery(MathUtils.mathFloor(testResult.getAvgRssi())));
						}else {
							marker.setAdjFreqScore(0);
						}
						updataProgressBar();
						Executors.newSingleThreadExecutor().submit(new InterNetTest());
                        adjacenManager = null;
					}
				});
			} else {
				Executors.newSingleThreadExecutor().submit(new InterNetTest());
			}
		}
	}
	
	private class InterNetTest implements Runnable {
		@Override
		public void run() {
			// Three gates in order: the preference switch, the "server_model_info" flag and
			// isLocation; when the switch is off the step is skipped without touching the marker,
			// and the other two mark the internet test failed before moving on.
			oprateTag = 5;
            Log.e("lq", "InterNetTest start---");
			boolean internetIsNeed = spUtil.getBoolean("internet_performance", true);
			if (!internetIsNeed) {
				Executors.newSingleThreadExecutor().submit(new InnerNetTest());
				return;
			}
			boolean serverModelFinish = spUtil.getBoolean("server_model_info", false);
            Log.e("lq", "serverModelFinish --- " + serverModelFinish + "    isLocation----" + isLocation);
			if(!serverModelFinish){
				marker.setInternetSuccess(false);
				updataProgressBar();
				Executors.newSingleThreadExecutor().submit(new InnerNetTest());
			} else {
                if (!isLocation) {
                    marker.setInternetSuccess(false);
                    updataProgressBar();
                    Executors.newSingleThreadExecutor().submit(new InnerNetTest());
                    return;
                }
				interManager = new InterNetManager();
				Log.e("lq", "mCurrentServer---" + mCurrentServer);
				// A server with fewer than five URLs, or none at all, makes the code look up a new
				// one from a GPS fix; otherwise the cached server is used right away.
				if (mCurrentServer == null || mCurrentServer.getUrlList() == null || mCurrentServer.getUrlList().size() < 5) {
					// gpsService is replaced on every lookup; the callbacks read the field, so
					// they act on whichever service is current when they fire.
					gpsService = new GpsService(mContext, new GpsService.Callback() {
						@Override
						public void onLocationGetSuccess(double latitude, double longitude) {
							Log.e("lq", "onLocationGetSuccess---");
							if (gpsService != null) {
								Log.e("lq", "gpsService--- !!!!null");
								// Location updates are stopped once a fix arrives, and the fix is
								// then used to ask for the server list.
								gpsService.stopLocation();
								gpsService.getServiceList(latitude, longitude, new GpsService.ServerCallBack() {
									@Override
									public void serverCallBack(InternetServer server) {
										// No server means the internet test fails and the chain
										// goes on to the internal test; a server is cached for
										// later markers and then measured.
										if (server == null) {
                                            Log.e("lq", "server--- null");
											marker.setInternetSuccess(false);
											updataProgressBar();
											Executors.newSingleThreadExecutor().submit(new InnerNetTest());
                                        } else {
											mCurrentServer = server;
											Log.e("lq", "server---" + server.getUrlList().size());
											startInterNet();
										}
									}
								});
							} else {
                                Log.e("lq", "gpsService--- null");
								marker.setInternetSuccess(false);
								updataProgressBar();
								Executors.newSingleThreadExecutor().submit(new InnerNetTest());
							}
						}

						@Override
						public void onLocationGetError() {
                            Log.e("lq", "onLocationGetError---");
							if (gpsService != null) {
								gpsService.stopLocation();
							}
								// Without a fix the internet test is marked failed and the chain
								// still advances, so the run never stalls here.
								marker.setInternetSuccess(false);
								updataProgressBar();
								Executors.newSingleThreadExecutor().submit(new InnerNetTest());
						}
					});
					gpsService.startGps();
				} else {
					startInterNet();
				}
			}
		}
	}
	
	private void startInterNet() {
        Log.e("lq", "startInterNet---....");
		// Runs on whichever thread called it: the InterNetTest executor or the thread that
		// delivers the server callback.
		int times = spUtil.getInt("internet_performance_time", 1);
		int size = mCurrentServer.getUrlList().size();
        Log.e("lq", "pingDelay size---...." + size);
		long resDelay = Long.MAX_VALUE;
		int currentUrlNum = -1;
		// Picks the URL with the smallest positive delay, ignoring non-positive results and
		// keeping the earlier URL on ties; delays of -1, 40, 25, 25 choose index 2.
		for (int m = 0; m < size; m++) {
			String url = mCurrentServer.getUrlList().get(m);
            Log.e("lq", "pingDelay start---....");
			long tempDelay = interManager.pingDelay(url);
			Log.e("lq", "m---...." + m + "    tempDelay--" + tempDelay);
			if (tempDelay > 0 && tempDelay < resDelay) {
				resDelay = tempDelay;
				currentUrlNum = m;
			}
		}
		Log.e("lq", "currentUrlNum---...." + currentUrlNum + "    size---" + size);
		// currentUrlNum stays -1 when no URL gave a positive delay, and in that case the test
		// fails without being run.
		if (currentUrlNum >= 0 && currentUrlNum < size) {
			interNetTest(mCurrentServer.getUrlList().get(currentUrlNum), times);
		} else {
			marker.setInternetSuccess(false);
			updataProgressBar();
			Executors.newSingleThreadExecutor().submit(new InnerNetTest());
		}
	}
	
	private void interNetTest(String tempUrl, int times) {
		oprateTag = 5;
        Log.e("lq", " InterNetManager.... ");
		interManager.extraNetTest(tempUrl, times, new InterNetManager.InterNetCallBack() {
			@Override
			public void sendInterNetCallBack(InternetPerformanceTest internetPerformanceTest) {
                Log.e("lq", "InterNetTest result---" + internetPerformanceTest.isSuccess());
				boolean isSuccess = internetPerformanceTest.isSuccess();
				marker.setInternetSuccess(isSuccess);
				if (isSuccess) {
					marker.setMaxInternetDelayTime(internetPerformanceTest.getMaxDelayTime());
					marker.setMinInternetDelayTime(internetPerformanceTest.getMinDelayTime());
					marker.setAvgInternetDelayTime(internetPerformanceTest.getAvgDelayTime());
					marker.setInternetDelayTimeList(internetPerformanceTest.getDelayTimeList());
					marker.setMaxInternetDownloadSpeed(internetPerformanceTest.getMaxDownloadSpeed());
					marker.setMinInternetDownloadSpeed(internetPerformanceTest.getMinDownloadSpeed());
					marker.setAvgInternetDownloadSpeed(internetPerformanceTest.getAvgDownloadSpeed());
					marker.setInternetDownloadSpeedList(internetPerformanceTest.getDownloadSpeedList());
					marker.setMaxInternetUploadSpeed(internetPerformanceTest.getMaxUploadSpeed());
					marker.setMinInternetUploadSpeed(internetPerformanceTest.getMinUploadSpeed());
					marker.setAvgInternetUploadSpeed(internetPerformanceTest.getAvgUploadSpeed());
					marker.setInternetUploadSpeedList(internetPerformanceTest.getUploadSpeedList());
					marker.setInternetDelaySuccess(true);
					marker.setInternetDownloadSuccess(true);
					marker.setInternetUploadSuccess(true);
					marker.setInternetSuccess(true);

					// Each part is scored from the averages; a negative average delay forces the
					// delay score to 0.
					int delayScore = ScoreUtil.handleIntentDelayScore(MathUtils.mathFloor(internetPerformanceTest.getAvgDelayTime()));
					int downScore = ScoreUtil.handleIntentDownLoad(internetPerformanceTest.getAvgDownloadSpeed());
					int upScore = ScoreUtil.handleIntentUpLoad(internetPerformanceTest.getAvgUploadSpeed());
					if(internetPerformanceTest.getAvgDelayTime()<0) {
                        delayScore = 0;
                    }
					marker.setIntentDelayTimeScore(delayScore);
					marker.setIntentDownScore(downScore);
					marker.setIntentUpScore(upScore);
					// Overall score is the sum of the three part scores divided by 3 through
					// MathUtils, e.g. 90 + 60 + 75 = 225 passed in with divisor 3.
					marker.setInternetScore(MathUtils.divideInterger(MathUtils.mathFloor(upScore + downScore + delayScore), 3));
				}
				updataProgressBar();
				Executors.newSingleThreadExecutor().submit(new InnerNetTest());
				interManager = null;
			}
		});
	}
	
	/**
	 * 内网测试
	 */
	private class InnerNetTest implements Runnable {
		@Override
		public void run() {
			oprateTag = 6;
            Log.e("lq", "InnerNetTest start ++++ ");
			// Off by default, unlike the other steps; defaults are 2 runs, empty server and file
			// path, 4000 as the delay standard and 0 for both speed minimums.
			boolean innetNetIsNeed = spUtil.getBoolean("internal_network_performance", false);
			if(innetNetIsNeed) {				
				InternetPerformanceTest internetTest = new InternetPerformanceTest();
				internetTest.setTestNum(spUtil.getInt("internal_performance_time", 2));
				internetTest.setServerUrl(spUtil.getString("internal_performance_server", ""));
				internetTest.setFilePath(spUtil.getString("internal_performance_file_path", ""));
				internetTest.setDelayStandard(spUtil.getInt("internal_performance_delay_max", 4000));
				internetTest.setUploadStandard(spUtil.getInt("internal_performance_up_min", 0));
				internetTest.setDownloadStandard(spUtil.getInt("internal_performance_down_min", 0));
				
				Log.e("lq", "InnerNetManager start+++");
				innerManager = new InnerNetManager();
                Log.e("lq", "InnerNetManager end+++");
				innerManager.innernetPerformanceTest(context, internetTest, new InnerNetManager.InnerNetCallBack() {
					@Override
					public void sendInnerNetCallBack(InternetPerformanceTest testResult) {
						boolean isSuccess = testResult.isSuccess();
                        Log.e("lq", "InnerNetTest result+++" + isSuccess);
						marker.setInnerSuccess(isSuccess);
						if (isSuccess) {
							marker.setMaxInnerDelayTime(testResult.getMaxDelayTime());
							marker.setMinInnerDelayTime(testResult.getMinDelayTime());
							marker.setAvgInnerDelayTime(testResult.getAvgDelayTime());
							marker.setInnerDelayTimeList(testResult.getDelayTimeList());
							marker.setMaxInnerDownloadSpeed(testResult.getMaxDownloadSpeed());
							marker.setMinInnerDownloadSpeed(testResult.getMinDownloadSpeed());
							marker.setAvgInnerDownloadSpeed(testResult.getAvgDownloadSpeed());
							marker.setInnerDownloadSpeedList(testResult.getDownloadSpeedList());
							marker.setMaxInnerUploadSpeed(testResult.getMaxUploadSpeed());
							marker.setMinInnerUploadSpeed(testResult.getMinUploadSpeed());
							marker.setAvgInnerUploadSpeed(testResult.getAvgUploadSpeed());
							marker.setInnerUploadSpeedList(testResult.getUploadSpeedList());
							marker.setInnerDelaySuccess(true);
							marker.setInnerDownloadSuccess(true);
							marker.setInnerUploadSuccess(true);

							
							int upScore = ScoreUtil.handleInnnerUpLoad(testResult.getAvgUploadSpeed());
							int downScore = ScoreUtil.handleInnerDownLoad(testResult.getAvgDownloadSpeed());
							int delayScore = ScoreUtil.handleInnerDelayScore(MathUtils.mathFloor(testResult.getAvgDelayTime()));
							// Here a zero average delay also scores 0, while the internet step
							// zeroes only negative averages.
							if(testResult.getAvgDelayTime()<=0) {
                                delayScore = 0;
                            }
							marker.setInnerDelayTimeScore(delayScore);
							marker.setInnerDownScore(downScore);
							marker.setInnerUpScore(upScore);
							// Overall internal score is the three part scores summed and divided
							// by 3 through MathUtils.
							marker.setInnerScore(MathUtils.divideInterger(upScore + downScore + delayScore, 3));
						}
						updataProgressBar();
						Executors.newSingleThreadExecutor().submit(new WebConnectTest());
					}
				});
				
			} else {
				Executors.newSingleThreadExecutor().submit(new WebConnectTest());
			}
		}
		
	}

	/**
	 * WEB连通性测试
	 */
	@SuppressLint("JavascriptInterface")
	private class WebConnectTest implements Runnable {
		@Override
		public void run() {
			oprateTag = 7;
            Log.e("lq", "WebConnectTest start ++++ ");
			boolean webConnectIsNeed = spUtil.getBoolean("web_connectivity", true);
			if(webConnectIsNeed) {
				// Loads the configured URL (default site) the configured number of times (default
				// 3) in the WebView built by initWebView.
				int testNum = spUtil.getInt("web_connectivity_time", 3);
				String url = spUtil.getString("web_connectivity_url", DefaultValuesUtils.defaultWebSite(mContext));
				webManager = new WebConnectManager();
				webManager.webConnectTest(testNum, mWebView, url, new WebConnectManager.WebConnectCallBack() {
					@Override
					public void sendWebConnectCallBack(WebTestResult result) {
                        Log.e("lq", "WebConnectTest result+++" + result.isSuccess());
						// Success needs a non-null result with at least one timing entry and its
						// own success flag; anything else only records failure, with no score
						// written.
						if(result!=null && result.getWebUseTimeMap()!=null
								&& result.getWebUseTimeMap().size()>0 && result.isSuccess()) {
							marker.setmConnectNetSuccess(true);
							marker.setWebUseTimeMap(result.getWebUseTimeMap());
							marker.setMaxWebConnectTime(result.getMaxWebConnectTime());
							marker.setMinWebConnectTime(result.getMinWebConnectTime());
							marker.setAvgWebConnectTime(result.getAvgWebConnectTime());
							marker.setWebScore(ScoreUtil.handleWbeSiteLoadScore(MathUtils.mathFloor(result.getAvgWebConnectTime())));
						} else {
							marker.setmConnectNetSuccess(false);
						}
						updataProgressBar();
						Executors.newSingleThreadExecutor().submit(new ApRelateTest());
                        webManager = null;
					}
				});
			} else {
				Executors.newSingleThreadExecutor().submit(new ApRelateTest());
			}
		}
	}

	/**
	 * ap关联测试
	 */
	private class ApRelateTest implements Runnable {
		@Override
		public void run() {
			oprateTag = 8;
            Log.e("lq", "ApRelateTest start ++++ ");
			boolean apRelateIsNeed = spUtil.getBoolean("ap_association", true);
			if(apRelateIsNeed) {	
				// When CommonUtil.isConn reports no connection the test is skipped, no AP fields
				// are written and only progress is reported.
				if(!CommonUtil.isConn(mContext)){
					updataProgressBar();
					Executors.newSingleThreadExecutor().submit(new CapabilitiesTest());
				}else {
					int testNum = spUtil.getInt("ap_association_time", 2);
					apRelateManager = new ApRelateManager();
					apRelateManager.apConnectTest(context, testNum, new ApRelateManager.ApRelateCallBack() {
						@Override
						public void sendApRelateCallBack(APConnectTestResult test) {
							boolean isSuccess = test.isSuccess();
                            Log.e("lq", "ApRelateTest result+++" + isSuccess);
							marker.setApTestSuccess(isSuccess);
							if(isSuccess) {
								marker.setMaxApConnectTime(test.getMaxTime());
								marker.setMinApConnectTime(test.getMinTime());
								marker.setAvgApConnectTime(test.getAvgTime());
								marker.setApConnectTimeMap(test.getConnectUseTimeMap());
								marker.setApTestSuccess(true);
								// Score comes from the floored average association time; on
								// failure only the success flag is set.
								marker.setApScore(ScoreUtil.handleApAssociateScore(MathUtils.mathFloor(test.getAvgTime())));
							}
							updataProgressBar();
							Executors.newSingleThreadExecutor().submit(new CapabilitiesTest());
                            apRelateManager = null;
						}
					});
				}
			} else {
				Executors.newSingleThreadExecutor().submit(new CapabilitiesTest());
			}
		}
	}
	
	/**
	 * 接入能力检测
	 */
	private class CapabilitiesTest implements Runnable {
		@Override
		public void run() {
			oprateTag = 9;
            Log.e("lq", "CapabilitiesTest start ++++ ");
            // Capabilities found by checkNet are copied onto the marker only when that check was
            // enabled for this run.
            if (isCapaNeed) {
                marker.setCapabilities(capabilitiesResult.getCapabilities());
                marker.setWifiType(capabilitiesResult.getWifiType());
                marker.setEncrptSucc(capabilitiesResult.isSuccess());
            }
            // Each switch is read again with the same default its step used, so a disabled test
            // never affects the outcome.
            boolean mPing = spUtil.getBoolean("ping_check", true);
            boolean mSign = spUtil.getBoolean("signal_strength", true);
            boolean mSame = spUtil.getBoolean("same_frequency", true);
            boolean mAdj = spUtil.getBoolean("adjacent_frequency", true);
            boolean mInter = spUtil.getBoolean("internet_performance", true);
            boolean mInnet = spUtil.getBoolean("internal_network_performance", false);
            boolean mAp = spUtil.getBoolean("ap_association", true);
            boolean mWeb = spUtil.getBoolean("web_connectivity", true);
            boolean mCap = spUtil.getBoolean("network_encryption", true);
            // Status 3 when any enabled test left its success flag false, else 2; for example,
            // ping enabled and failed with everything else passing gives 3.
            if ((mPing && !marker.ismPingSuccess())
                    || (mSign && !marker.ismSignalSuccess())
                    || (mSame && !marker.isSameTestSuccess())
                    || (mAdj && !marker.isAdjacentTestSuccess())
                    || (mInter && !marker.isInternetSuccess())
                    || (mInnet && !marker.isInnerSuccess())
                    || (mAp && !marker.isApTestSuccess())
                    || (mWeb && !marker.ismConnectNetSuccess())
                    || (mCap && !marker.isEncrptSucc())) {
                marker.setStatus(3);
            } else {
                marker.setStatus(2);
            }
			setStartDraw(true);
            // After 3 seconds on drawHandler's thread: vibrate for 500 ms, allow new taps, then
            // send message 2 to the activity.
            drawHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Vibrator vibrator = (Vibrator) mContext
                            .getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(500);
                    mChecking = false;
                    mHandler.sendEmptyMessage(2);
                }
            }, 3000L);
		}
	}
	
	
	/**
	 * 验收测试线程
	 *
	 */
	private class AcceptRunnable implements Runnable {
		@Override
		public void run() {
			// checkNet must finish before the chain starts, because CapabilitiesTest at its end
			// reads what it produced.
			checkNet();
			Executors.newSingleThreadExecutor().submit(new PingTest());
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// drawHandler is used only with postDelayed in this class, so no messages arrive here;
		// returning false leaves any message unhandled.
		return false;
	}
	
	/**
	 * 获取已添加的点的信息
	 * @return
	 */
	public List<Marker> getMarkerList() {
		// Returns the live list, so callers see markers added later and the removal done by
		// forceStop.
		return markerList;
	}
	
	/**
	 * 获取测试状态
	 * @return
	 */
	public boolean isChecking() {
		return mChecking;
	}
	
	/**
	 * 停止所有测试
	 */
	public void stopTest() {
		// Runs on a new thread; since most step callbacks null their manager when done, normally
		// only the manager of the step still running is stopped.
		new Thread(new Runnable() {
			public void run() {
				if(pingTestManager!=null) {
                    pingTestManager.stopTest();
                }
				if(signalManager!=null) {
                    signalManager.stopTest();
                }
				if(sameManager!=null) {
                    sameManager.stopTest();
                }
				if(adjacenManager!=null) {
                    adjacenManager.stopTest();
                }
				if(interManager!=null) {
                    interManager.stopTest();
                }
				if(innerManager!=null) {
                    innerManager.stopTest();
                }
				if(webManager!=null) {
                    webManager.stopTest();
                }
				if(apRelateManager!=null) {
                    apRelateManager.stopTest();
                }
			}
		}).start();

	}
	
	/**
	 * 强制停止所有测试
	 */
	public void forceStop() {
		// Shutting down es only blocks new AcceptRunnable submits; the chained steps run on their
		// own executors and are halted through stopTest.
		es.shutdown();
		// Drops the last marker, which is the one under test, so an aborted point leaves no trace
		// on the plan.
		if(markerList != null && markerList.size() != 0){
			markerList.remove(markerList.size() - 1);
		}
        setStartDraw(true);
        stopTest();
		drawHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(500);
				mChecking = false;
				mHandler.sendEmptyMessage(2);
			}
		}, 2000L);
		// Message 5 goes out at once, before the message 2 that the runnable above sends after 2
		// seconds.
		mHandler.sendEmptyMessage(5);
	}
	
	/**
	 * Object added to the WebView under "injectedObject" from API 17 on; its only method visible
	 * to scripts is toString.
	 */
	private static final class JsObject {
		@Override
		@JavascriptInterface
		public String toString() {
			return "injectedObject";
		}
	}
	
	/**
	 * WIFI相关数据变化，检测系统发出的广播
	 *
	 */
	private final class WifiChangeBroadcastReceiver extends BroadcastReceiver {
		private Context wifiContext;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every RSSI or Wi-Fi state broadcast leads to a full roam check, using the receiving
			// context.
			this.wifiContext = context;
			roam(wifiContext);
		}
	}
	
	/**
	 * 漫游检测
	 *
	 * @param wifiChangeContext wifi相关数据变化的上下文
	 */
	private synchronized void roam(Context wifiChangeContext) {
		// synchronized so that broadcasts arriving close together are checked one at a time and do
		// not both store the same switch.
		final WifiManager wifiManager = (WifiManager) wifiChangeContext.getSystemService(Context.WIFI_SERVICE);
		final WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
		String currentBssid = WifiUtil.initWifiName(mWifiInfo.getBSSID());
		String currentSsid = mWifiInfo.getSSID();
		currentSsid = WifiUtil.initWifiName(currentSsid);
		currentBssid = WifiUtil.initWifiName(currentBssid);
		// Returns early for an empty SSID, an empty BSSID or the all-zero BSSID.
		if ("00:00:00:00:00:00".equals(currentBssid) || StringUtils.isEmpty(currentSsid)
				|| (StringUtils.isEmpty(currentBssid))) {
			return;
		}
		boolean wifiNameFlag;
		wifiNameFlag = true;
		// Repeats initWifiName on both names while either still starts with a double quote, so
		// quoted and unquoted forms can be compared.
		while (wifiNameFlag) {
			if (sourceSsid.startsWith("\"") || currentSsid.startsWith("\"")) {
				sourceSsid = WifiUtil.initWifiName(sourceSsid);
				currentSsid = WifiUtil.initWifiName(currentSsid);
			} else {
				wifiNameFlag = false;
			}
		}
		if (!StringUtils.isEmpty(currentSsid)) {
			// Connected to a different SSID: roaming is no longer tracked, so the receiver is
			// unregistered and all tests are stopped.
			if (!sourceSsid.equals(currentSsid)) {
				unregister();
				return;
			}
		}
		// Defaults to the current BSSID, so with nothing stored the check just below ends the
		// call.
		final String beforeBssid = spUtil.getString("roam_bssid", currentBssid);
		if (StringUtils.isEmpty(beforeBssid) || StringUtils.isEmpty(sourceSsid)) {
			return;
		}
		// Containment in either direction counts as the same AP, so name forms that differ only by
		// a prefix or suffix are not logged as a roam.
		if (beforeBssid.contains(currentBssid) || currentBssid.contains(beforeBssid)) {
			return;
		}
		if (sourceSsid.equals(currentSsid)) {
			if (beforeBssid.equals(currentBssid)) {
				return;
			}
			boolean flag;
			flag = true;
			int frequency = 0;
			long diff = 0L;
			long start = System.currentTimeMillis();
			// Polls scan results for up to about 2 seconds until the new AP shows a frequency;
			// diff is the time that took.
			while (flag) {
				frequency = getFrequencyFromBSSID(currentBssid);
				diff = System.currentTimeMillis() - start;
				if (frequency <= 0 && diff <= 2000L) {
					flag = true;
				} else {
					flag = false;
				}
			}
			// diff has a floor of 5 ms, so a frequency found at once is stored as 5.
			if (diff <= 5) {
				diff = 5L;
			}
			flag = true;
			start = System.currentTimeMillis();
			int beforRadio = 0;
			long changeTime;
			// getLevelFromBSSID returns 0 when the old AP is missing, so this polls for up to 3
			// seconds until the old AP shows a negative level.
			while (flag) {
				beforRadio = getLevelFromBSSID(beforeBssid);
				changeTime = System.currentTimeMillis() - start;
				if (beforRadio >= 0 && changeTime <= 3000L) {
					flag = true;
				} else {
					flag = false;
				}
			}
			int spectrum = WifiUtil.getSpectrumFromFrequency(getFrequencyFromBSSID(currentBssid));
			RoamRecordInfo roamRecordInfo = new RoamRecordInfo();
			if (spectrum == 1) {
				roamRecordInfo.setNetGeneration("2.4G");
			} else if (spectrum == 2) {
				roamRecordInfo.setNetGeneration("5G");
			} else {
				roamRecordInfo.setNetGeneration(getResources().getString(R.string.acceptance_non));
			}
			roamRecordInfo.setBssid(currentBssid);
			roamRecordInfo.setRadio(String.valueOf(mWifiInfo.getRssi()));
			if (frequency <= 0) {
				roamRecordInfo.setRoute(getResources().getString(R.string.acceptance_non));
			} else {
				roamRecordInfo.setRoute(String.valueOf(WifiUtil.getChannelFromFrequency(frequency)));
			}
			long currentRoamTime = System.currentTimeMillis();
			roamRecordInfo.setRoamTime(currentRoamTime);
			roamRecordInfo.setDiffTime(diff);
			// The old AP's level is kept below the current RSSI: with current -60 and old -55, the
			// old value becomes -63.
			if (beforRadio >= mWifiInfo.getRssi()) {
				beforRadio = mWifiInfo.getRssi() - 3;
			}
			// Then raised to no lower than -89: -92 becomes -89.
			if (beforRadio <= -90) {
				beforRadio = -89;
			}
			roamRecordInfo.setRadioBefor(beforRadio);
			roamInfoDB.insertInfo(roamRecordInfo);
			// Stored so the next broadcast compares against the AP just roamed to.
			spUtil.putString("roam_bssid", currentBssid);
		}
	}

	/**
	 * 注销广播接收者并停止测试
	 */
	public void unregister() {
		// The null check stops a second unregister call from failing; stopTest runs in either
		// case.
		if (receiver != null) {
			mContext.unregisterReceiver(receiver);
			receiver = null;
		}
		stopTest();
	}

	/**
	 * 注册系统广播受者
	 */
	public void register() {
		// Does nothing if a receiver is already registered, so repeated calls do not stack
		// receivers, dialogs or start records.
		if (receiver == null) {
			receiver = new WifiChangeBroadcastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.net.wifi.RSSI_CHANGED");
			filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
			context.registerReceiver(receiver, filter, BROADCAST_PERMISSION, null);
			// Records the starting AP and sets sourceSsid, which roam needs for every broadcast
			// after this.
			startRoam();
			boolean internetIsNeed = spUtil.getBoolean("internet_performance", true);
			// A "lacation_action" value of 0 or 1 shows a dialog that cannot be cancelled and
			// re-reads the preference when it answers, where 0 keeps isLocation false; any other
			// value enables it at once.
			if(internetIsNeed && !isLocation) {
				int type = spUtil.getInt("lacation_action", 0);
				if(type == 0 || type == 1) {
					QueryDialog dialog = new QueryDialog(context, new DialogCallbackImp() {
						@Override
						public void setString(String string) {
							int newType = spUtil.getInt("lacation_action", 0);
							if(newType == 0) {
                                isLocation = false;
                            } else {
                                isLocation = true;
                            }
						}
					});
					dialog.setCancelable(false);
					dialog.show();
				} else {
                    isLocation = true;
                }
			}
		}
	}

	/**
	 * 启动的时候进行一次漫游操作
	 */
	private void startRoam() {
		WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
		String bssid = WifiUtil.initWifiName(mWifiInfo.getBSSID());
		// Quits without a record when initWifiName gives null for the BSSID.
		if(bssid == null) {
            return;
        }
		RoamRecordInfo recordInfo = new RoamRecordInfo();
		recordInfo.setBssid(bssid);
		int frequency = getFrequencyFromBSSID(bssid);
		int spectrum = WifiUtil.getSpectrumFromFrequency(frequency);
		String freType = getResources().getString(R.string.acceptance_non);
		if(spectrum == 1) {
            freType = "2.4G";
        } else if (spectrum == 2) {
            freType = "5G";
        }
		recordInfo.setNetGeneration(freType);
		recordInfo.setRadio(String.valueOf(mWifiInfo.getRssi()));
		String channle = getResources().getString(R.string.acceptance_non);
		// Channel text stays as the "none" string unless a positive frequency maps to a positive
		// channel.
		if (frequency <= 0) {
			recordInfo.setRoute(getResources().getString(R.string.acceptance_non));
		} else {
			int route = WifiUtil.getChannelFromFrequency(frequency);
            if (route > 0) {
                channle = String.valueOf(route);
            }
			recordInfo.setRoute(channle);
		}
		recordInfo.setRoamTime(System.currentTimeMillis());
		sourceSsid = WifiUtil.initWifiName(mWifiInfo.getSSID());
		// Time fields and the old level are 0 because this record marks the start, not a switch.
		recordInfo.setDiffTime(0);
		recordInfo.setLossTime(0);
		recordInfo.setRadioBefor(0);
		roamInfoDB.insertInfo(recordInfo);
		// Seeds roam_bssid so the first broadcast compares against the starting AP; channel and
		// band are saved alongside it.
		spUtil.putString("roam_bssid", bssid);
		spUtil.putString("roam_channel", channle);
		spUtil.putString("roam_fre_type", freType);
	}

	/**
	 * @param bssid
	 *            无线接入点的BSSID
	 * @return 接入点信号强度
	 */
	private int getLevelFromBSSID(String bssid) {
		// Returns 0 when the BSSID is not in the scan; if it appears more than once the last match
		// wins.
		int tempLevel = 0;
		List<ScanResult> list = getWifiList();
        for (int i = 0, size = list.size(); i < size; i++) {
            ScanResult result = list.get(i);
			if (bssid.equals(result.BSSID)) {
                tempLevel = result.level;
            }
		}
		return tempLevel;
	}

	/**
	 * @param bssid
	 *            无线接入点的BSSID
	 * @return 接入点频率
	 */
	private int getFrequencyFromBSSID(String bssid) {
		// Returns 0 when the BSSID is not in the scan, which roam and startRoam treat as an
		// unknown channel.
		int frequency = 0;
		List<ScanResult> list = getWifiList();
        for (int i = 0, size = list.size(); i < size; i++) {
            ScanResult result = list.get(i);
			if (bssid.equals(result.BSSID)) {
                frequency = result.frequency;
            }
		}
		return frequency;
	}

	/**
	 * @return 获取扫面到的无线信号数据
	 */
	private List<ScanResult> getWifiList() {
		// Creates a new WifiAutoConnect on each call, so every poll in roam asks for the scan
		// results again.
		WifiAutoConnect connect = new WifiAutoConnect(mContext);
		return connect.getWifiList();
	}
}

/*
 * Runs a continuous Wi-Fi drive test: a ping tool or an iperf process measures one chosen metric,
 * and a scheduled sampler pairs that metric with the current link and signal readings. Samples
 * pass from the ping executor through the bounded recordQueue to the refresh executor, which
 * numbers each one, writes it to the CSV file and the database, and posts it to uiHandler for the
 * chart and text views. iperf output and rate results arrive through iperfHandler, whose callback
 * parses them into downloadRate and uploadRate for the next sample to read. startTest must keep
 * its order of steps: chart and type first, then the measurement, then the two timers, then the
 * status log. stopTest shuts the timers, tools and receivers down and sets state to 2, so the
 * button offers a new start.
 */
package com.huawei.acceptance.modulewifitool.module.drivertest.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.LimitLine.LimitLabelPosition;
import com.huawei.acceptance.datacommon.database.bean.DriveInfo;
import com.huawei.acceptance.datacommon.database.bean.DriveInfoTitle;
import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.WlanAcceptanceApplication;
import com.huawei.acceptance.modulewifitool.module.drivertest.activity.DriveTestResultActivity;
import com.huawei.acceptance.modulewifitool.module.drivertest.receiver.WifiChangeRecevicer;
import com.huawei.acceptance.modulewifitool.receiver.WiFiStatusBroadcastReiver;
import com.huawei.acceptance.modulewifitool.util.iperfutil.IperfService;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.DateUtils;
import unnamed.DelayProbe;
import unnamed.DeviceInfoUtil;
import unnamed.DriveChartView;
import unnamed.DriveInfoDao;
import unnamed.DriveInfoTitleDao;
import unnamed.DriveShowBean;
import unnamed.DriveTestFileUtil;
import unnamed.DriveTestRecord;
import unnamed.FileLogger;
import unnamed.FileUtils2;
import unnamed.IdaasAuthenticator;
import unnamed.LoadingDialog2;
import unnamed.MathUtils;
import unnamed.NetworkUtil;
import unnamed.PeriodicSampler;
import unnamed.PingDetail;
import unnamed.PointIndexCallback;
import unnamed.RegionBounds;
import unnamed.ReportInfo;
import unnamed.SettingsStore;
import unnamed.SignalTestMetrics;
import unnamed.TipDialog;
import unnamed.ToastUtil2;
import unnamed.AppSettings;
import unnamed.WifiInfoCollector;

public class DriveLineCharFragment extends Fragment implements View.OnClickListener, Handler.Callback,
        ConfirmCancelListener, PointIndexCallback {
    /**
     * Folder for the per-run CSV files; startNewTest creates one file here for each run, named
     * from the start time.
     */
    public static final String XLS_DIR = FileUtils2.getRootPath() + File.separator + "CloudCampusAPP/Drive/XLS/";

    /**
     * Folder for the plain-text Wi-Fi status logs that saveWifiStatusLog appends to during a run.
     */
    public static final String TXT_DIR = FileUtils2.getRootPath() + File.separator + "CloudCampusAPP/Drive/TXT/";

    private static final FileLogger LOG = FileLogger.getInstance();

    private View rootView;

    private LinearLayout containerLayout;

    // 开始结束按钮
    private TextView confirmButton;

    // 测试状态：0为初始，1为测试中，2为已停止
    private int state = 0;

    /**
     * Underline views for the history, real-time and average tabs. The show*View methods leave
     * exactly one of them VISIBLE, and updateItemViews reads that to decide what the text fields
     * show.
     */
    private View viewOne;

    private View viewTwo;

    private View viewThree;

    private RelativeLayout averageLayout;

    private TextView averageText;

    private RelativeLayout historyLayout;

    private TextView historyText;

    private RelativeLayout realTimeLayout;

    private TextView realTimeText;

    /**
     * Set in onActivityCreated; handleMessage applies download results only while it is non-null.
     */
    private IdaasAuthenticator authenticator = null;

    /**
     * Message codes for uiHandler. startNewTest posts maxTestCountWhat three seconds after a start
     * to close the loading dialog; showNextRecord sends maxTimeWhat once 10000 records exist,
     * which stops the test.
     */
    private int maxTestCountWhat = 100;

    private int maxTimeWhat = 101;

    // 测试结果的次数
    private int recordCount = 0;

    // 标记测试标题是否已保存到数据库
    private boolean trendEnabledFlag = false;

    private String sourceName = "";

    // 用于线程的Handler
    private Handler iperfHandler = null;

    /**
     * Latest download rate in Mbps. The iperf handlers write it and getMetricValue reads it on the
     * ping thread; -1.0 means no valid value, and pingOnce records that as 0.
     */
    private Double downloadRate = -1.0;

    /**
     * Upload counterpart of downloadRate with the same -1.0 convention. parseTcpOutput writes the
     * same figure into both fields.
     */
    private Double uploadRate = -1.0;

    // 标记已发现的条数
    private int tcpCount = 0;

    // iperf输出时间
    private long lastOutputTime = 0;

    // 定义iperf重启次数
    private int restartCount = 0;

    // ping, iperf对象
    private PeriodicSampler pingTester;

    /**
     * Gateway ping tool for test type 4. initChart replaces it on every start, while pingTester is
     * created once and then reused.
     */
    private DelayProbe pingWorker;

    /**
     * Rebuilt by each startTest around iperfHandler, so iperf output and errors come back through
     * handleMessage.
     */
    private IperfService iperfService;

    /**
     * Settings store for the test type, the two shown columns, the sampling spacing and the ping
     * address.
     */
    private SettingsStore localSettings;

    private boolean trendEnabled = false;

    /**
     * Start time formatted as HH-mm-ss(yyyyMMdd). The CSV name and the Wi-Fi status log path both
     * use it, so startNewTest must set it before registerWifiStatusReceiver runs.
     */
    private String timeStamp = "";

    private String ssid;

    private String serverAddress;

    /**
     * Sampling period in whole seconds, kept as text (default "1"); both scheduled executors use
     * it as their period.
     */
    private String spaceSetting;

    private String pingAddress;

    private TextView itemLabelView;

    private TextView itemValueView;

    private TextView itemUnitView;

    private TextView webPacketLossView;

    private TextView pingView;

    private TextView packetLossView;

    private TextView signalView;

    private DriveChartView chartHelper;

    private LoadingDialog2 progressDialog;

    /**
     * Path of this run's Wi-Fi status log. saveWifiStatusLog replaces it with its validated form
     * before each write.
     */
    private String wifiStatusPath = "";

    private WiFiStatusBroadcastReiver wifiStatusReceiver;

    /**
     * Formatted time of the record being shown. showNextRecord sets it before a record is
     * displayed, and pingOnce copies it into newly built items.
     */
    private String currentTime = "";

    /**
     * sampleCount counts records shown. failCount and gatewayFailCount count failed web and
     * gateway pings, and updateValues divides them by sampleCount to get the loss percentage.
     */
    private int sampleCount = 0;

    private int failCount = 0;

    /**
     * Ping timeout in ms, read once in onCreateView. getMetricValue records any failed or slower
     * ping as exactly this value.
     */
    private int pingTimeout;

    private int gatewayFailCount = 0;

    /**
     * Allows one "network dropped" toast. showNetworkDropped clears it, and pingOnce sets it again
     * after a good sample, so each outage gives at most one toast.
     */
    private boolean networkAlertPending = true;

    private Context context;

    /**
     * Latest link record from WifiInfoCollector; null until pingOnce takes its first sample. Its
     * getRight() value serves as the link rate that caps iperf results.
     */
    private RegionBounds wifiStatus;

    /**
     * True until updateChartType runs once, so the first call sets the labels even when the stored
     * type equals testType.
     */
    private boolean typeDirty = true;

    /**
     * Set by resetUi on each start and exposed through isPaused.
     */
    private boolean paused = false;

    // 上一次停止时间
    private long lastStopTime;

    /**
     * Chart index of the point the user last picked; uiHandler uses it to decide when picking can
     * resume.
     */
    private int pointIndex = 0;

    /**
     * Every bean shown in the current run, in chart order, so getPointIndex can fetch the picked
     * point by its index.
     */
    private List<DriveShowBean> historyItems = new ArrayList<DriveShowBean>(16);

    /**
     * Beans held back while a history point is frozen on screen; the real-time tab flushes them
     * into the chart.
     */
    private List<DriveShowBean> pendingItems = new ArrayList<DriveShowBean>(16);

    /**
     * Set by the real-time tab. While it is true, getPointIndex ignores picks that have fewer than
     * 12 newer points after them.
     */
    private boolean historyMode = false;

    /**
     * While true, new beans go to pendingItems instead of the chart, so a picked point stays in
     * view.
     */
    private boolean pendingMode = false;

    /**
     * Carries samples from the ping executor to the refresh executor. It holds 10 records, and
     * both sides wait at most one second, so a full queue drops a sample and an empty queue skips
     * one refresh tick.
     */
    private BlockingQueue<DriveTestRecord> recordQueue = new LinkedBlockingQueue<DriveTestRecord>(10);


    private WifiChangeRecevicer wifiChangeReceiver = null;

    private ImageView firstIcon;

    private ImageView secondIcon;

    private ImageView thirdIcon;

    private RelativeLayout initBackground;

    private ImageView trendImage;

    private WifiStateReceiver wifiStateReceiver;

    /**
     * Drains recordQueue every spaceSetting seconds; stopTest shuts it down.
     */
    private ScheduledExecutorService refreshExecutor;

    /**
     * Runs pingOnce every spaceSetting seconds; stopTest shuts it down.
     */
    private ScheduledExecutorService pingExecutor;

    /**
     * Header row for this run. saveRecord inserts it with the first record, and stopTest reloads
     * it by id to add the roam info.
     */
    private DriveInfoTitle driveInfoTitle;

    private ImageView placeholderIcon1;

    private ImageView placeholderIcon2;

    private ImageView placeholderIcon3;

    /**
     * Previous accepted download reading, not a running total. Its value 0 means none yet, which
     * makes the first reading stand alone instead of being averaged with the previous one.
     */
    private double downloadSum = 0;

    private double uploadSum = 0;

    private String excelFileName;

    /**
     * Recent rate readings, at most 11 once addSample trims them; averageValid turns them into the
     * shown rate.
     */
    private List<Double> downloadSamples = new ArrayList<Double>(16);

    private List<Double> uploadSamples = new ArrayList<Double>(16);

    // UDP/TCP切换
    private boolean udpMode = false;

    // iperf3详细参数配置
    private String serverHost = "";

    private String serverPort = "";

    /**
     * iperf command line built by buildIperfCommand and run by each of the runIperf wrappers.
     */
    private String iperfCommand;

    private String intervalSeconds = "1";

    /**
     * The run length passed with -t: 86400 seconds keeps one iperf run going for a day, and
     * restartIperf launches a new run with the same command.
     */
    private String durationSeconds = "86400";

    private String streamCount = "5";

    private String udpBandwidth = "100";

    /**
     * Sum of the UDP server-report rates. Nothing here resets it, so totals carry over between
     * calls to parseUdpSummary.
     */
    private double sumRate;

    /**
     * Indexes into drive_setting_show_select_title that choose the chart's left and right columns;
     * initChart and onStart read them from settings.
     */
    private int showType1;

    private int showType2;

    // 测试类型，0为Ping Web，2为下载速率，3为上传速率，4为Ping网关
    private int testType;

    /**
     * Keeps a sliding window. While the list holds 10 or fewer values it grows; after that the
     * oldest value is dropped first, so the list settles at 11 entries. For example, at size 11 a
     * new value removes index 0 and the size stays 11.
     */
    private void addSample(double sample, List<Double> samples) {
        if (samples.size() <= 10) {
            samples.add(sample);
        } else {
            samples.remove(0);
            samples.add(sample);
        }
    }

    /**
     * Does nothing if no receiver is registered. It clears the field, so a second call is a no-op.
     */
    private void unregisterWifiChangeReceiver() {
        if (wifiChangeReceiver == null) {
            return;
        }
        context.unregisterReceiver(wifiChangeReceiver);
        wifiChangeReceiver = null;
    }

    /**
     * In state 2 (stopped) it restarts, but only when Wi-Fi is connected and a server address is
     * known. In states 0 and 1 it asks for confirmation instead, and confirm(2) then stops the run
     * and opens the result screen.
     */
    private void onConfirmStart() {
        if (state == 2) {
            if (!NetworkUtil.isWifiConnected(context)) {
                ToastUtil2.getInstance().showToast(context, R.string.acceptance_unconnect_wifi);
                return;
            }
            // Reloads the type so that a type changed in settings since the last run applies to
            // this check.
            testType = localSettings.getInt("drive_test_set_type", 2);
            if (TextUtils.isEmpty(serverAddress)) {
                new TipDialog(context,
                    getResources().getString(R.string.acceptance_drive_server_null),
                    getResources().getString(R.string.acceptance_confirm_button)).show();
            } else {
                startTest();
            }
        } else {
            ConfirmDialog2 dialog = new ConfirmDialog2(context,
                getResources().getString(R.string.roam_suspend_test),
                this,
                2);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Unregisters from the activity, the same object registerWifiStatusReceiver registered with.
     */
    private void unregisterWifiStatusReceiver() {
        if (wifiStatusReceiver != null) {
            getActivity().unregisterReceiver(wifiStatusReceiver);
        }
        wifiStatusReceiver = null;
    }

    /**
     * Handles an iperf download result passed as text in Mbps. It caps the reading, keeps it in
     * downloadSamples and hands a smoothed value to setDownloadValue, which decides the final
     * downloadRate. Text that is not a number is logged and ignored.
     */
    private void handleDownloadResult(Message message) {
        String dataStr = message.obj.toString();
        try {
            double downloadSpeed = Double.parseDouble(dataStr);
            int linkRate = wifiStatus != null ? wifiStatus.getRight() : 0;
            // Any reading under 1 Mbps registers the current server as a spare and clears the GPRS
            // flag on the application.
            if (downloadSpeed < 1.0d) {
                ServerModel tempSpare = new ServerModel();
                tempSpare.setUrl(serverAddress);
                WlanAcceptanceApplication.getInstance().addSpareServer(serverAddress, tempSpare);
                WlanAcceptanceApplication.getInstance().setGprsFlag(false);
            }
            if (downloadSpeed >= 0) {
                // Caps the reading at 70 percent of the link rate when one is known. For example,
                // a link rate of 300 and a reading of 250 gives 210; with no wifiStatus yet,
                // linkRate is 0 and nothing is capped.
                if (linkRate != 0 && downloadSpeed >= MathUtils.intToDouble(linkRate) * 0.7D) {
                    downloadSpeed = MathUtils.intToDouble(linkRate) * 0.7D;
                }
                addSample(downloadSpeed, downloadSamples);
                // The first reading, while downloadSum is still 0, is passed on by itself. Later
                // readings are averaged with the previous one: a previous 40 and a current 60 give
                // 50.
                if (Math.abs(downloadSum - 0) < 0.000001) {
                    setDownloadValue(MathUtils.divide2(downloadSum + downloadSpeed, MathUtils.intToDouble(1)));
                } else {
                    setDownloadValue(MathUtils.divide2(downloadSum + downloadSpeed, MathUtils.intToDouble(2)));
                }
                downloadSum = downloadSpeed;
            } else if (Double.isNaN(downloadSpeed) || downloadSpeed < 0) {
                downloadRate = -1.0;
            }
        } catch (NumberFormatException e) {
            LOG.log("info", "dealDownloadResult error!");
        }
    }

    /**
     * Upload counterpart of handleDownloadResult, with the same spare-server step, 70 percent cap
     * and pairwise averaging. The local uploadRate hides the field, so the field is written
     * through this. A reading of exactly 0 matches neither branch and leaves the field unchanged.
     */
    private void handleUploadResult(Message message) {
        double uploadRate = Double.parseDouble(message.obj.toString());
        int linkRate = wifiStatus == null ? 0 : wifiStatus.getRight();
        if (uploadRate < 1.0d) {
            ServerModel server = new ServerModel();
            server.setUrl(serverAddress);
            WlanAcceptanceApplication.getInstance().addSpareServer(serverAddress, server);
            WlanAcceptanceApplication.getInstance().setGprsFlag(false);
        }
        if (uploadRate > 0) {
            if (linkRate != 0 && uploadRate >= MathUtils.intToDouble(linkRate) * 0.7D) {
                uploadRate = MathUtils.intToDouble(linkRate) * 0.7D;
            }
            addSample(uploadRate, uploadSamples);
            if (Math.abs(uploadSum - 0) < 0.000001) {
                setUploadValue(MathUtils.divide2(uploadSum + uploadRate, MathUtils.intToDouble(1)));
            } else {
                setUploadValue(MathUtils.divide2(uploadSum + uploadRate, MathUtils.intToDouble(2)));
            }
            uploadSum = uploadRate;
        } else if (Double.isNaN(uploadRate) || uploadRate < 0) {
            this.uploadRate = -1D;
        }
    }

    /**
     * The null check covers a stop that comes before any start has built the dialog.
     */
    private void dismissProgress() {
        Dialog dialog = progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Tab highlighting: the chosen tab's text takes title_text_color, the other two take
     * can_export, and only the chosen tab's underline view stays visible.
     */
    private void showAverageView() {
        historyText.setTextColor(getResources().getColor(R.color.can_export));
        realTimeText.setTextColor(getResources().getColor(R.color.can_export));
        averageText.setTextColor(getResources().getColor(R.color.title_text_color));
        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.GONE);
        viewThree.setVisibility(View.VISIBLE);
    }

    private void showHistoryView() {
        historyText.setTextColor(getResources().getColor(R.color.title_text_color));
        realTimeText.setTextColor(getResources().getColor(R.color.can_export));
        averageText.setTextColor(getResources().getColor(R.color.can_export));
        viewOne.setVisibility(View.VISIBLE);
        viewTwo.setVisibility(View.GONE);
        viewThree.setVisibility(View.GONE);
    }

    private void showRealTimeView() {
        historyText.setTextColor(getResources().getColor(R.color.can_export));
        realTimeText.setTextColor(getResources().getColor(R.color.title_text_color));
        averageText.setTextColor(getResources().getColor(R.color.can_export));
        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.VISIBLE);
        viewThree.setVisibility(View.GONE);
    }

    /**
     * The first sample comes after 2 s, then one every spaceSetting seconds; "1" gives a 1000 ms
     * period. Fixed-rate runs never overlap, so a slow sample delays the next one.
     */
    private void startPingSchedule() {
        pingExecutor = Executors.newScheduledThreadPool(1);
        Runnable pingTask = () -> pingOnce();
        pingExecutor.scheduleAtFixedRate(pingTask, 2000L,
            MathUtils.stringToLong(spaceSetting) * 1000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Averages only the values above 0.47348484 and rounds the mean to one decimal. For example,
     * [0.2, 5.0, 7.0] gives 12.0 / 2 = 6.0. An empty list, or one with no value above the
     * threshold, gives 0.
     */
    private double averageValid(List<Double> values) {
        int count = values.size();
        if (count == 0) {
            return 0;
        }
        int validCount = 0;
        double sum = 0;
        for (int i = 0; i < count; i++) {
            if (MathUtils.compareDouble(values.get(i), 0.47348484) > 0) {
                sum += values.get(i);
                validCount++;
            }
        }
        double avg = validCount != 0 ? sum / validCount : 0;
        // The ROOT locale forces a dot as the decimal separator, which Double.parseDouble needs
        // whatever the device locale is.
        return Double.parseDouble(new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(avg));
    }

    /**
     * Starts the measurement for testType: the web ping tester, iperf for download or upload, or
     * the gateway ping worker; type 1 starts nothing. It then shows the loading dialog, sets state
     * 1, and creates the run header and the CSV file.
     */
    private void startNewTest() {
        buildIperfCommand();
        int testType = this.testType;
        if (testType == 0) {
            pingTester.start();
        } else if (testType == 2) {
            // Types 2 and 3 call iperf on their own threads, off the UI thread; iperfCommand
            // decides the direction and the protocol.
            new Thread(() -> runIperfTcp()).start();
        } else if (testType == 3) {
            new Thread(() -> runIperfUdp()).start();
        } else if (testType == 4) {
            pingWorker.start();
        }
        progressDialog = new LoadingDialog2(getActivity(), "", R.style.dialog);
        progressDialog.setCancelable(true);
        progressDialog.show();
        // Three seconds later uiHandler relabels the button and closes this loading dialog.
        uiHandler.sendEmptyMessageDelayed(maxTestCountWhat, 3000L);
        state = 1;
        // Marks the header as not yet stored; saveRecord inserts it together with the first
        // record.
        trendEnabledFlag = false;

        timeStamp = DateUtils.formatDate(new Date(), "HH-mm-ss(yyyyMMdd)");
        // For example, a start at 09:05:30 on a given day gives the new-test label +
        // "09-05-30(yyyyMMdd)@" + the app name + ".csv", with the date filled in.
        excelFileName = getResources().getString(R.string.acceptance_drive_test_new) + timeStamp + "@"
            + getResources().getString(R.string.acceptance_app_name) + ".csv";
        driveInfoTitle = new DriveInfoTitle();
        driveInfoTitle.setSelectType1(showType1);
        driveInfoTitle.setSelectType2(showType2);
        driveInfoTitle.setType(testType);
        driveInfoTitle.setTime(System.currentTimeMillis());
        driveInfoTitle.setExcelTitle(excelFileName);
        driveInfoTitle.setSsid(ssid);
        // A failure to create the file is only logged; the test keeps running without it.
        try {
            DriveTestFileUtil.createExcel(context, XLS_DIR, excelFileName, ssid);
        } catch (FileNotFoundException e) {
            LOG.log("debug", "getDatas error!");
        } catch (IOException e) {
            LOG.log("debug", "getDatas error!");
        }
    }

    /**
     * Packs one sample for the chart. The first view gets the link-rate value, the second view
     * gets the RSSI, and the metric slot gets the average instead of the raw value when hasAverage
     * is set.
     */
    private DriveShowBean buildItem(SignalTestMetrics metrics, double ping, double linkRate, double rssi, boolean hasAverage,
                                    double average) {
        DriveShowBean item = new DriveShowBean();
        item.setSelectPos1(showType1);
        item.setSelectPos2(showType2);
        item.setFirstView(linkRate);
        item.setSecondView(rssi);
        item.setOther(hasAverage ? average : ping);
        item.setDate(currentTime);
        item.setType(testType);
        item.setSecondBean(metrics);
        // Needs wifiStatus to be non-null; pingOnce refreshes it before it calls this method.
        item.setLinkSpeed(wifiStatus.getRight());
        return item;
    }

    /**
     * Builds the record written to file and database: device details, current signal, link record,
     * metrics, and whether the BSSID changed. The measured value goes into the field that matches
     * testType.
     */
    private DriveTestRecord buildRecord(SignalTestMetrics metrics, double ping, boolean hasAverage, double average) {
        boolean roamFlag = WifiChangeRecevicer.getInstance().hasBssidChanged();
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setValue(DeviceInfoUtil.getModel());
        reportInfo.setDescription(AppSettings.getInstance().getDeviceId());
        reportInfo.setType(DeviceInfoUtil.getOsVersion());
        reportInfo.setName(DeviceInfoUtil.getBrand());
        reportInfo.setRemark(DeviceInfoUtil.getOperatorName(context));
        Signal signal = WifiInfoCollector.getInstance().toSignal();
        DriveTestRecord record = new DriveTestRecord();
        record.setBssidChanged(roamFlag);
        record.setTime(currentTime);
        record.setSource(sourceName);
        record.setReportInfo(reportInfo);
        record.setSignal(signal);
        record.setRegion(wifiStatus);
        record.setMetrics(metrics);
        PingDetail pingDetail = new PingDetail();
        int testType = this.testType;
        // For types 2 and 3 the negotiated flag records whether the average replaced the raw
        // value. Type 4 stores its ping on the metrics object, which is the same object the show
        // bean holds.
        if (testType == 2) {
            pingDetail.setDownloadRate(hasAverage ? average : ping);
            pingDetail.setNegotiated(hasAverage);
        } else if (testType == 3) {
            pingDetail.setUploadRate(hasAverage ? average : ping);
            pingDetail.setNegotiated(hasAverage);
        } else if (testType == 0) {
            pingDetail.setPingValue(ping);
        } else if (testType == 4) {
            metrics.setPingGateway(ping);
        }
        record.setPingDetail(pingDetail);
        return record;
    }

    /**
     * Runs on the ping thread. Ping types read their tool directly; rate types read the fields
     * written by the iperf handlers, so they return the latest value, which may be -1.0.
     */
    private double getMetricValue(int testType) {
        double metricValue = 0.0;
        if (testType == 0) {
            metricValue = pingTester.getValue();
            // -1, or any value at or above pingTimeout, counts as a failure and is recorded as
            // pingTimeout. For example, with a timeout of 1000 a reply of 1200 ms gives 1000 and
            // adds one to failCount.
            if (metricValue == -1 || metricValue >= pingTimeout) {
                metricValue = pingTimeout;
                failCount++;
            }
        } else if (testType == 2) {
            metricValue = downloadRate;
        } else if (testType == 3) {
            metricValue = uploadRate;
        } else if (testType == 4) {
            metricValue = pingWorker.getValue();
            if (metricValue == -1 || metricValue >= pingTimeout) {
                metricValue = pingTimeout;
                gatewayFailCount++;
            }
        }
        return metricValue;
    }

    /**
     * Parses one chunk of iperf3 text output. Each Mbits/sec figure it finds becomes the current
     * rate, and the method counts bad or low readings so that three of them, or more than 3 s
     * without output, restart iperf.
     */
    private void parseTcpOutput(String output) {
        // A "Client connecting" line starts the stall timer afresh and clears the restart count.
        if (!TextUtils.isEmpty(output) && output.contains("Client connecting")) {
            // 记录节点输出时间
            lastOutputTime = System.currentTimeMillis();
            restartCount = 0;
        }
        // With several streams, only the [SUM] lines carry the combined rate, so when they are
        // present the plain per-stream lines are skipped.
        String regEx = ".*MBytes\\s+(.+)\\s+Mbits/sec";
        if (output.contains("[SUM]")) {
            regEx = "\\[SUM\\].*MBytes\\s+(.+)\\s+Mbits/sec";
        }
        Matcher m = Pattern.compile(regEx).matcher(output);
        while (m.find()) {
            // When the text holds "[SUM]" and a later "[sec]", the trimmed text between them is
            // compared with the current tcpCount, and the loop stops without recording anything if
            // it does not start with that number.
            int start = output.indexOf("[SUM]");
            int end = output.indexOf("[sec]");
            if (start >= 0 && end >= 0 && end > start
                && !output.substring(start, end).trim().startsWith(tcpCount + "")) {
                break;
            }
            // 每接收一个结束标记加一
            tcpCount++;
            double total = MathUtils.stringToDouble(m.group(1));
            double result = Double.parseDouble(
                new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(total));
            // A rate over 10000 is kept out of the samples and counts once toward a restart.
            if (MathUtils.compareDouble(result, 10000D) <= 0) {
                addSample(result, downloadSamples);
            } else {
                restartCount++;
            }
            // 记录节点输出时间
            lastOutputTime = System.currentTimeMillis();
            // Scans back from the newest sample and stops at index 2 or at the first sample of 1.0
            // or more. Each lower sample adds one to restartCount, up to 3; for example, newest
            // samples 0.5, 0.4 and 0.2 raise it from 0 to 3.
            for (int j = downloadSamples.size() - 1; j >= 2; j--) {
                if (MathUtils.compareDouble(downloadSamples.get(j), 1.0) < 0 && restartCount < 3) {
                    restartCount++;
                } else {
                    break;
                }
            }
            // iperf重启
            if (restartCount >= 3) {
                restartIperf("iperf restart1");
            }
            // Both fields get the value, so a TCP run reports the same figure whichever direction
            // testType asks for.
            downloadRate = result;
            uploadRate = result;
            LOG.log("debug", "getTcpTestResult=" + downloadRate);
        }
        long currentTime = System.currentTimeMillis();
        // 超过3秒没有新的输出，就重启iperf
        if (lastOutputTime != 0 && currentTime - lastOutputTime > 3000) {
            restartIperf("iperf restart2");
        }
    }

    // iperf重启
    private void restartIperf(String payloadStr) {
        // Clears the counters and stamps lastOutputTime so the stall check does not fire again at
        // once. It then stops the running iperf and starts the same iperfCommand on a new thread.
        restartCount = 0;
        lastOutputTime = System.currentTimeMillis();
        tcpCount = 0;
        iperfService.stopIperf();
        new Thread(() -> runIperfLoop()).start();
    }

    /**
     * Reads host, port (default 5001) and stream count (default 5) from settings. In TCP mode, a
     * download test on port 5001 with 5 streams gives "iperf3 -c <host> -i 1 -t 86400 -P 5 -f m -p
     * 5001 -R"; -R makes the server send, and -f m keeps the rates in the Mbits/sec unit the
     * parsers match.
     */
    private void buildIperfCommand() {
        SettingsStore settings = SettingsStore.getInstance(context);
        serverHost = settings.getString("DRIVE_TEST_SERVER", "");
        serverPort = settings.getString("DRIVE_TEST_SERVER_PORT", "5001");
        streamCount = settings.getString("DRIVE_TEST_STREAMS", "5");
        if (udpMode) {
            // The UDP form uses iperf with -u -r and a bandwidth limit of udpBandwidth Mbit/s.
            iperfCommand = String.format(Locale.ROOT, "iperf -c %s -u -r -i %s -t %s -P %s -b %sm -f m -p %s",
                serverHost, intervalSeconds, durationSeconds, streamCount, udpBandwidth, serverPort);
        } else {
            // 非上传测试时使用反向模式
            iperfCommand = String.format(Locale.ROOT,
                "iperf3 -c %s -i %s -t %s -P %s -f m -p %s" + (testType != 3 ? " -R" : ""),
                serverHost, intervalSeconds, durationSeconds, streamCount, serverPort);
        }
    }

    /**
     * Matches interval lines that begin at 0.0 seconds; when several match, the last one sets
     * downloadRate.
     */
    private void parseUdpResult(String output) {
        Matcher m = Pattern.compile("0\\.0-\\s*\\d+\\.\\d+\\s+sec\\s+.+\\s+MBytes\\s+(.+)\\s+Mbits/sec").matcher(
            output);
        while (m.find()) {
            downloadRate = MathUtils.stringToDouble(m.group(1));
        }
    }

    /**
     * Matches "Server Report:" blocks and adds each block's Mbits/sec to sumRate. uploadRate is
     * set, rounded to one decimal, only when at least one block matched.
     */
    private void parseUdpSummary(String output) {
        Matcher m = Pattern.compile("Server Report:\\s+\\[\\s*\\d+\\]" + "\\s+0\\.0-\\s*\\d+\\.\\d+"
            + "\\s+sec\\s+.+\\s+MBytes\\s+" + "(.+)\\s+Mbits/sec\\s+" + "(\\d+)\\.\\d+\\s+ms\\s+\\d+/"
            + "\\s*\\d+\\s+\\((.+)%\\)").matcher(output);
        boolean udpReady = false;
        while (m.find()) {
            sumRate += Double.parseDouble(m.group(1));
            udpReady = true;
        }
        if (udpReady) {
            uploadRate = MathUtils.stringToDouble(String.format(Locale.ROOT, "%.1f", sumRate));
        }
    }

    /**
     * udpMode chooses the parser. The UDP path sets both the summary-based upload rate and the
     * interval-based download rate from the same text.
     */
    private void handleIperfOutput(Message message) {
        String output = (String) message.obj;
        if (udpMode) {
            parseUdpSummary(output);
            parseUdpResult(output);
        } else {
            parseTcpOutput(output);
        }
    }

    /**
     * Starts the per-run Wi-Fi status log, named "WiFiStatus_" + timeStamp + "@" + the app name +
     * ".txt" in TXT_DIR. The receiver passes each status line to saveWifiStatusLog.
     */
    private void registerWifiStatusReceiver() {
        wifiStatusPath = TXT_DIR + "WiFiStatus_" + timeStamp + "@"
            + getResources().getString(R.string.acceptance_app_name) + ".txt";
        // Removes any earlier receiver first, so repeated starts leave only one registered.
        unregisterWifiStatusReceiver();
        wifiStatusReceiver = new WiFiStatusBroadcastReiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION); // 监听wifi连接
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION); // 监听signal变化
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        getActivity().registerReceiver(wifiStatusReceiver, filter);
        wifiStatusReceiver.setListener(this::saveWifiStatusLog);
    }

    /**
     * Sets all three counters to zero, so loss percentages start fresh for each run.
     */
    private void resetCounters() {
        sampleCount = 0;
        failCount = 0;
        gatewayFailCount = 0;
    }

    /**
     * Updates the metric label and unit for the stored test type, and shows the web packet-loss
     * text only for the two ping types. It returns early when the type is unchanged, unless
     * typeDirty is still set.
     */
    private void updateChartType() {
        int type = localSettings.getInt("drive_test_set_type", 2);
        if (type == testType && !typeDirty) {
            return;
        }
        typeDirty = false;
        if (type == 0) {
            itemValueView.setText(R.string.acceptance_non);
            itemLabelView.setText(R.string.acceptance_drive_ping_web_rate);
            itemUnitView.setText(R.string.acceptance_roam_ping_unit);
            webPacketLossView.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            itemValueView.setText(R.string.acceptance_non);
            itemLabelView.setText(R.string.acceptance_drive_download_negotiation_rate);
            itemUnitView.setText(R.string.acceptance_roam_negotiation_rate_unit);
            webPacketLossView.setVisibility(View.GONE);
        } else if (type == 3) {
            itemValueView.setText(R.string.acceptance_non);
            itemLabelView.setText(R.string.acceptance_drive_upload_negotiation_rate);
            itemUnitView.setText(R.string.acceptance_roam_negotiation_rate_unit);
            webPacketLossView.setVisibility(View.GONE);
        } else if (type == 4) {
            itemValueView.setText(R.string.acceptance_non);
            itemLabelView.setText(R.string.acceptance_drive_ping_gateway_rate);
            itemUnitView.setText(R.string.acceptance_roam_ping_unit);
            webPacketLossView.setVisibility(View.VISIBLE);
        }
        // Every path that gets here clears the ping and signal text and hides the packet-loss
        // view, whatever the type.
        packetLossView.setVisibility(View.GONE);
        pingView.setText(R.string.acceptance_non);
        signalView.setText(R.string.acceptance_non);
    }

    /**
     * Reads the SSID of the current connection, with quotes removed by WifiUtil, as the SSID for
     * the run header and CSV file.
     */
    private void updateSsid() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
    }

    /**
     * Prepares the toolbar icons for a running test, and resets both rates to invalid and the
     * record count to 0.
     */
    private void resetUi() {
        firstIcon.setVisibility(View.GONE);
        secondIcon.setVisibility(View.VISIBLE);
        thirdIcon.setVisibility(View.VISIBLE);
        placeholderIcon1.setVisibility(View.GONE);
        placeholderIcon3.setVisibility(View.INVISIBLE);
        placeholderIcon2.setVisibility(View.INVISIBLE);
        secondIcon.setImageResource(R.mipmap.setting_newucd);
        paused = true;
        downloadRate = uploadRate = -1.0;
        recordCount = 0;
    }

    /**
     * Rebuilds the chart for a new run. It clears modes, buffers and samples, reloads the type and
     * columns, adds three labelled reference lines, swaps the chart view into the container and
     * creates a new gateway ping worker.
     */
    private void initChart() {
        historyMode = false;
        pendingMode = false;
        pendingItems.clear();
        downloadSamples.clear();
        uploadSamples.clear();
        this.testType = localSettings.getInt("drive_test_set_type", 2);
        this.showType1 = localSettings.getInt("drive_test_show_1", 0);
        this.showType2 = localSettings.getInt("drive_test_show_2", 1);
        chartHelper = new DriveChartView(context, testType, showType1, showType2, this);
        String[] showSelectTitle = getResources().getStringArray(R.array.drive_setting_show_select_title);
        String leftDescribe = "";
        String rightDescribe = "";
        // Out-of-range indexes leave the label empty, and createLimitLine then draws that line
        // without a label.
        if (showType1 >= 0 && showType1 < showSelectTitle.length) {
            leftDescribe = showSelectTitle[showType1];
        }
        if (showType2 >= 0 && showType2 < showSelectTitle.length) {
            rightDescribe = showSelectTitle[showType2];
        }
        String title = "";
        // Reference lines sit at y = -1000 (right column name), 0 (left column name) and 1200
        // (metric title with its unit).
        chartHelper.addLimit(
            createLimitLine(-1000, rightDescribe, Color.parseColor("#ff6347"), LimitLabelPosition.RIGHT_TOP));
        chartHelper.addLimit(
            createLimitLine(0, leftDescribe, Color.parseColor("#ff8c00"), LimitLabelPosition.RIGHT_TOP));
        if (testType == 0) {
            title = getString(R.string.acceptance_main_ping_test_title) + "(ms)";
        } else if (testType == 2) {
            title = getResources().getString(R.string.acceptance_drive_download) + "(Mbps)";
        } else if (testType == 3) {
            title = getResources().getString(R.string.acceptance_drive_upload) + "(Mbps)";
        } else if (testType == 4) {
            title = getString(R.string.acceptance_gateway_ping) + "(ms)";
        }
        chartHelper.addLimit(createLimitLine(1200, title, Color.parseColor("#4682B4"), LimitLabelPosition.RIGHT_TOP));
        chartHelper.reset();
        containerLayout.removeAllViews();
        containerLayout.addView(chartHelper.getRootView());
        WifiInfoCollector.getInstance().collectWifiInfo();
        // The packet size comes from DRIVE_TEST_PING_SIZE, default 32.
        pingWorker = new DelayProbe();
        pingWorker.setPacketSize(SettingsStore.getInstance(context).getInt("DRIVE_TEST_PING_SIZE", 32));
    }

    /**
     * Toolbar icons and placeholders come from the host activity's layout, and the rest from this
     * fragment's rootView. It ends by setting the type labels and showing the initial background.
     */
    private void bindViews() {
        firstIcon = (ImageView) getActivity().findViewById(R.id.iv_first);
        secondIcon = (ImageView) getActivity().findViewById(R.id.iv_second);
        thirdIcon = (ImageView) getActivity().findViewById(R.id.iv_third);
        placeholderIcon1 = (ImageView) getActivity().findViewById(com.huawei.libcommon.R.id.iv_placeholder1);
        placeholderIcon2 = (ImageView) getActivity().findViewById(com.huawei.libcommon.R.id.iv_placeholder2);
        placeholderIcon3 = (ImageView) getActivity().findViewById(com.huawei.libcommon.R.id.iv_placeholder3);
        placeholderIcon2.setVisibility(View.INVISIBLE);
        secondIcon.setImageResource(R.mipmap.history_newucd);
        initBackground = (RelativeLayout) rootView.findViewById(R.id.rl_drive_init_background);
        confirmButton = (TextView) rootView.findViewById(R.id.btn_confirm);// 开始结束本次测试
        containerLayout = (LinearLayout) rootView.findViewById(R.id.ll_add_view);
        confirmButton.setOnClickListener(this);// 监听“开始”和“结束”按钮
        trendImage = (ImageView) rootView.findViewById(R.id.trend_iv);
        trendImage.setOnClickListener(this);
        itemLabelView = (TextView) rootView.findViewById(R.id.tv_drive_item);
        itemValueView = (TextView) rootView.findViewById(R.id.tv_drive_item_value);
        itemUnitView = (TextView) rootView.findViewById(R.id.tv_drive_item_unit);
        webPacketLossView = (TextView) rootView.findViewById(R.id.tv_drive_webpage_packet_loss);
        pingView = (TextView) rootView.findViewById(R.id.tv_drive_ping);
        packetLossView = (TextView) rootView.findViewById(R.id.tv_drive_packet_loss);
        signalView = (TextView) rootView.findViewById(R.id.tv_drive_signal_intensity);
        averageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_drive_average);
        historyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_drive_history);
        realTimeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_drive_real_time);
        averageText = (TextView) rootView.findViewById(R.id.tv_drive_average);
        realTimeText = (TextView) rootView.findViewById(R.id.tv_drive_real_time);
        historyText = (TextView) rootView.findViewById(R.id.tv_drive_history);
        viewOne = rootView.findViewById(R.id.view_one);
        viewTwo = rootView.findViewById(R.id.view_two);
        viewThree = rootView.findViewById(R.id.view_three);
        historyLayout.setOnClickListener(this);
        averageLayout.setOnClickListener(this);
        realTimeLayout.setOnClickListener(this);
        updateChartType();
        setChartVisible(true);
    }

    /**
     * Takes one sample on the ping executor thread. It refreshes the Wi-Fi readings, reads the
     * current metric, builds a show bean and a record, and offers the record to recordQueue. It
     * does nothing when 10000 records exist or when the test is not running.
     */
    private void pingOnce() {
        if (recordCount >= 10000) {
            return;
        } else if (state == 1) {
            double metricValue;
            try {
                WifiInfoCollector.getInstance().collectWifiInfo();
                RegionBounds record = WifiInfoCollector.getInstance().toRecord();
                Signal signal = WifiInfoCollector.getInstance().toSignal();
                // Collects again when the first read gives placeholder values: -1 or 0 at the top,
                // -1 at the left, or "N/A" as BSSID or SSID.
                if (record.getTop() == -1 || record.getTop() == 0 || record.getLeft() == -1
                    || "N/A".equals(signal.getBssid()) || "N/A".equals(signal.getSsid())) {
                    // 更新WifiInfo数据
                    WifiInfoCollector.getInstance().collectWifiInfo();
                }
                WifiInfoCollector.getInstance().updateLinkSpeed();
                double sampledValue = getMetricValue(testType);
                // Negative metrics, such as the -1.0 invalid rate, are recorded as 0.
                if (sampledValue < 0) {
                    metricValue = 0;
                } else {
                    metricValue = sampledValue;
                }
                SignalTestMetrics metrics = new SignalTestMetrics();
                int rssiValue = record.getBottom();
                metrics.setRssi(rssiValue);
                wifiStatus = WifiInfoCollector.getInstance().toRecord();
                // The value named noise comes from getRight() clamped at 0, and goes into
                // buildItem as the link rate.
                double noise = wifiStatus.getRight() < 0 ? 0 : wifiStatus.getRight();
                int timeout = SettingsStore.getInstance(this.context).getInt("DRIVE_TEST_PING_TIMEOUT", 1000);
                // A good sample re-arms the network alert. A ping at or over the timeout, or an
                // RSSI of -127, sends message 1001 instead, and handleMessage shows the drop toast
                // if the network is unavailable.
                if ((testType != 0 && testType != 4 || !(metricValue >= timeout)) && rssiValue != -127) {
                    networkAlertPending = true;
                } else {
                    Message message = new Message();
                    message.what = 1001;
                    iperfHandler.sendMessage(message);
                }
                // Any RSSI below -126 is shown as -127.
                double rssi = MathUtils.intToDouble(rssiValue).doubleValue() < -126
                    ? -127 : MathUtils.intToDouble(rssiValue).doubleValue();
                wifiStatus.setLeft(rssiValue);
                // A metric over 10000 is replaced by the valid average of the download samples.
                boolean hasAverage = MathUtils.compareDouble(metricValue, 10000D) > 0;
                double average = 0;
                if (hasAverage) {
                    average = averageValid(downloadSamples);
                }

                DriveShowBean item = buildItem(metrics, metricValue, noise, rssi, hasAverage, average);
                DriveTestRecord record1 = buildRecord(metrics, metricValue, hasAverage, average);

                // Records are queued only while the fragment is attached. The offer waits up to
                // one second and the record is dropped if the queue is still full.
                if (getActivity() != null) {
                    record1.setShowBean(item);
                    recordQueue.offer(record1, 1, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                FileLogger.getInstance().log("error", "driveTest error");
            }
        }
    }

    /**
     * The three run wrappers all run whatever iperfCommand holds, so the protocol and direction
     * come from buildIperfCommand, not from which wrapper is used.
     */
    private void runIperfTcp() {
        iperfService.runIperf(iperfCommand);
    }

    private void runIperfUdp() {
        iperfService.runIperf(iperfCommand);
    }

    /**
     * Appends one status line to this run's log. It creates the file first if needed, and skips
     * the write when the validated path is empty.
     */
    private void saveWifiStatusLog(String value) {
        wifiStatusPath = FileUtils2.validatePath(wifiStatusPath);
        if (TextUtils.isEmpty(wifiStatusPath)) {
            return;
        }
        if (!new File(wifiStatusPath).exists()) {
            FileUtils2.createFile(wifiStatusPath);
        }
        FileUtils2.appendLogLine(value, wifiStatusPath);
    }

    private void runIperfLoop() {
        iperfService.runIperf(iperfCommand);
    }

    private void refreshHistory(SimpleDateFormat format) {
        showNextRecord(format);
    }

    /**
     * Shows the initial background layout before a run; startTest hides it.
     */
    private void setChartVisible(boolean visible) {
        initBackground.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on the refresh executor. It takes the next sample, numbers and timestamps it, writes it
     * to the CSV file and the database, then posts it to uiHandler one second later. At 10000
     * records it asks uiHandler to stop the test.
     */
    private void showNextRecord(SimpleDateFormat format) {
        if (recordCount >= 10000) {
            // 到达最大测试次数
            uiHandler.sendEmptyMessage(maxTimeWhat);
        } else if (state == 1) {
            try {
                currentTime = format.format(new Date());
                // Waits up to one second; with no sample waiting, this tick shows nothing.
                DriveTestRecord payloadRecord = recordQueue.poll(1, TimeUnit.SECONDS);
                if (payloadRecord != null) {
                    recordCount++;
                    payloadRecord.setIndex(recordCount);
                    payloadRecord.setTime(currentTime);
                    DriveShowBean showItem = payloadRecord.getShowBean();
                    // The enabled flag shows whether the average replaced the raw rate, and the
                    // note holds the BSSID the sample was taken on.
                    showItem.setEnabled(payloadRecord.getPingDetail().isNegotiated());
                    showItem.setDate(currentTime);
                    showItem.setNote(payloadRecord.getSignal().getBssid());
                    sampleCount++;
                    DriveTestFileUtil.appendRecord(payloadRecord, this.context);
                    saveRecord(showItem);
                    Message message = new Message();
                    message.obj = showItem;
                    uiHandler.sendMessageDelayed(message, 1000L);
                }
            } catch (InterruptedException e) {
                FileLogger.getInstance().log("error", "showDriveTest error");
            }
        }
    }

    /**
     * On the real-time tab the bean's own values are shown; on the average tab the chart's
     * averages are shown. On the history tab nothing changes, so getPointIndex's values stay.
     */
    private void updateItemViews(DriveShowBean bean) {
        if (viewTwo.getVisibility() == View.VISIBLE) {
            itemValueView.setText(bean.getOther() + "");
            pingView.setText(MathUtils.toInt(bean.getFirstView()) + "");
            signalView.setText(MathUtils.ceilToInt(bean.getSecondView()) + "");
        } else if (viewThree.getVisibility() == View.VISIBLE) {
            itemValueView.setText(chartHelper.getAverageFirst() + "");
            pingView.setText(chartHelper.getAverageSecond() + "");
            signalView.setText(chartHelper.getAverageThird() + "");
        }
    }

    /**
     * While a run is active, a new bean goes to the chart and the live text, or to pendingItems
     * while a history point is frozen. The text views are refreshed for the visible tab in both
     * cases.
     */
    private void handleNewRecord(DriveShowBean bean) {
        if (state == 1) {
            if (pendingMode) {
                pendingItems.add(bean);
            } else {
                chartHelper.addResult(bean);
                updateValues(bean.getOther(), bean.getFirstView(), bean.getSecondView());
            }
        }
        updateItemViews(bean);
    }

    /**
     * Listens for Wi-Fi state and supplicant changes under a custom broadcast permission. It
     * refreshes the shared instance's BSSID straight after registering, before buildRecord reads
     * hasBssidChanged().
     */
    private void registerWifiChangeReceiver() {
        wifiChangeReceiver = new WifiChangeRecevicer();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION); // 监听wifi连接
        context.registerReceiver(wifiChangeReceiver, filter, "com.huawei.acceptance.permission", null);
        WifiChangeRecevicer.getInstance().updateBssid(context);
    }

    /**
     * Registers at most once per fragment; the null check stops a second registration.
     */
    private void registerNetworkReceiver() {
        if (wifiStateReceiver == null) {
            wifiStateReceiver = new WifiStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(wifiStateReceiver, filter, "com.huawei.acceptance.permission", null);
        }
    }

    /**
     * Re-reads the SSID in the background when Wi-Fi turns on, or on any of its broadcasts that
     * carry no Wi-Fi state.
     */
    private class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            int extra = safeIntent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            // RSSI and connectivity broadcasts have no EXTRA_WIFI_STATE, so they arrive as -1 and
            // also start a refresh.
            if (extra == WifiManager.WIFI_STATE_ENABLED || extra == -1) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new SsidRefreshTask());
                executor.shutdown();
            }
        }
    }

    /**
     * Copies one shown bean and its signal metrics into a DriveInfo row linked to driveInfoTitle.
     * The header row is inserted before the first data row of the run.
     */
    private void saveRecord(DriveShowBean bean) {
        DriveInfo driveInfo = new DriveInfo();

        driveInfo.setBssid(bean.getNote());
        driveInfo.setOther(bean.getOther());
        driveInfo.setRssi(bean.getSecondBean().getRssi());
        driveInfo.setNoise(bean.getSecondBean().getNoise());
        driveInfo.setRssiNoise(bean.getSecondBean().getNoiseRatio());
        driveInfo.setResend(bean.getSecondBean().getResend());
        driveInfo.setSendLost(bean.getSecondBean().getSendLost());
        driveInfo.setReceiveLost(bean.getSecondBean().getRecLost());
        driveInfo.setTitle(driveInfoTitle);
        driveInfo.setShowFirst(bean.getFirstView());
        driveInfo.setLinkSpeed(bean.getLinkSpeed());
        driveInfo.setShowSecond(bean.getSecondView());
        driveInfo.setDate(bean.getDate());

        // The row is built first but nothing is stored once the fragment is detached and context
        // is null.
        if (context == null) {
            return;
        }
        if (!trendEnabledFlag) {
            trendEnabledFlag = true;
            DriveInfoTitleDao dao1 = new DriveInfoTitleDao(context);
            dao1.add(driveInfoTitle);
        }

        DriveInfoDao dao = new DriveInfoDao(context);
        dao.insert(driveInfo);
    }

    /**
     * Writes the live text. The parameter named linkRate receives the bean's second view, which
     * holds the RSSI. Ping types also show loss as failures / samples with one decimal place.
     */
    private void updateValues(double other, double first, double linkRate) {
        if (this.testType == 0) {
            String lossRateText = "(100%)";
            // For example, failCount 3 with sampleCount 40 gives "(7.5%)". With no samples, or
            // with every sample failed, it stays "(100%)", which also avoids dividing by zero.
            if (failCount < sampleCount) {
                lossRateText = "(" + MathUtils.divideWithScale(failCount * 100, sampleCount, 1) + "%)";
            }
            itemValueView.setText(Double.toString(other));
            webPacketLossView.setText(lossRateText);
        } else if (testType == 4) {
            itemValueView.setText(Double.toString(other));
            String lossRateText = "(100%)";
            if (gatewayFailCount < sampleCount) {
                lossRateText = "(" + MathUtils.divideWithScale(gatewayFailCount * 100, sampleCount, 1) + "%)";
            }
            webPacketLossView.setText(lossRateText);
        } else {
            itemValueView.setText(Double.toString(other));
        }
        pingView.setText((int) first + "");
        signalView.setText((int) linkRate + "");
    }

    /**
     * Sets downloadRate to the valid average of recent samples, kept to two decimals. When no
     * sample passes averageValid's threshold, the smoothed reading passed in is used instead.
     */
    private void setDownloadValue(double deviceTxRate) {
        if (getActivity() == null) {
            return;
        }
        double average = averageValid(downloadSamples);
        if (average - 0.0 < 1.0e-6) {
            average = deviceTxRate;
        }

        downloadRate = MathUtils.divideWithScale(average, 1.0, 2);
    }

    /**
     * Upload counterpart of setDownloadValue, using uploadSamples and uploadRate.
     */
    private void setUploadValue(double deviceRxRate) {
        if (getActivity() == null) {
            return;
        }
        double average = averageValid(uploadSamples);
        if (average - 0.0 < 1.0e-6) {
            average = deviceRxRate;
        }

        uploadRate = MathUtils.divideWithScale(average, 1.0, 2);
    }

    /**
     * Starts a run. It resets UI and counters, prepares iperf, registers the roam receiver,
     * rebuilds the chart, starts the measurement and the two timers, then starts the status log.
     * It bails out within 3 s of the last stop.
     */
    private void startTest() {
        SingleApplication.getInstance().getItems().clear();
        resetUi();
        if (pingTester == null) {
            pingTester = PeriodicSampler.create(SettingsStore
                .getInstance(context).getInt("DRIVE_TEST_PING_SIZE", 32), pingAddress);
        }
        setChartVisible(false);

        // lastStopTime starts at 0, so the first start waits only if the device booted less than
        // three seconds ago.
        long interval = SystemClock.uptimeMillis() - lastStopTime;
        if (interval <= 3000) {
            ToastUtil2.getInstance().showToast(context,
                getResources().getString(R.string.acceptance_drive_restart_wait_toast));
            historyItems.clear();
            return;
        }

        iperfService = new IperfService(iperfHandler);
        iperfService.prepareBinary(context);

        // Without iperfHandler, which onActivityCreated creates, nothing further starts and state
        // stays as it was.
        if (iperfHandler == null) {
            return;
        }

        resetCounters();

        // initChart sets testType before startNewTest uses it, and startNewTest sets timeStamp
        // before registerWifiStatusReceiver builds the log path.
        registerWifiChangeReceiver();
        initChart();
        // 开始测试
        startNewTest();
        startPingSchedule();
        startRefreshTimer();
        // 开始接收WiFi状态信息
        registerWifiStatusReceiver();

        state = 1;
        historyItems.clear();
    }

    /**
     * The formatter is used only on this executor's single thread, and each tick hands it to
     * showNextRecord.
     */
    private void startRefreshTimer() {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        refreshExecutor = Executors.newScheduledThreadPool(1);
        Runnable refreshTask = () -> refreshHistory(format);
        refreshExecutor.scheduleAtFixedRate(refreshTask, 2000L,
            1000L * MathUtils.stringToLong(spaceSetting), TimeUnit.MILLISECONDS);
    }

    /**
     * Shows the drop toast at most once until pingOnce re-arms networkAlertPending.
     */
    private void showNetworkDropped() {
        if (networkAlertPending && !isNetworkAvailable(context)) {
            ToastUtil2.getInstance().showToast(context, R.string.roam_network_dropped, 2000);
            networkAlertPending = false;
        }
    }

    /**
     * Ends a run. It stores the roam info on the header, shuts down both executors, stops iperf
     * and both ping tools, records lastStopTime for the restart guard, sets state 2 and
     * unregisters the per-run receivers.
     */
    private void stopTest() {
        DriveInfoTitleDao dao = new DriveInfoTitleDao(context);
        // Reloads the stored header by id, so the update keeps its database state; when the header
        // was never stored, the roam info is skipped.
        DriveInfoTitle storedTitle = dao.queryById(driveInfoTitle.getId());
        if (storedTitle != null) {
            driveInfoTitle = storedTitle;
            driveInfoTitle.setRoamInfo(SingleApplication.getInstance().getItems().toString());
            dao.update(driveInfoTitle);
        }
        dismissProgress();
        // shutdown() lets a task that is already running finish, so a last record may still be
        // written after this point.
        if (refreshExecutor != null) {
            refreshExecutor.shutdown();
        }
        if (pingExecutor != null) {
            pingExecutor.shutdown();
        }
        if (iperfService != null) {
            iperfService.stopIperf();
        }
        lastStopTime = SystemClock.uptimeMillis();
        if (pingTester != null) {
            pingTester.stop();
        }
        if (pingWorker != null) {
            pingWorker.stop();
        }

        confirmButton.setText(getResources().getString(R.string.acceptance_re_check));
        state = 2;
        // The CSV files are closed two seconds later on the UI thread, after the executors have
        // been told to stop.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DriveTestFileUtil.closeFiles();
            }
        }, 2000);
        unregisterWifiChangeReceiver();
        unregisterWifiStatusReceiver();
    }

    private void unregisterNetworkReceiver() {
        if (wifiStateReceiver != null) {
            context.unregisterReceiver(wifiStateReceiver);
        }
    }

    /**
     * Runs on the main thread. Messages carrying a bean add it to the history and show it; the
     * what codes close the loading dialog or stop the run at the record limit.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            if (msg.obj != null) {
                DriveShowBean showTest = (DriveShowBean) msg.obj;
                historyItems.add(showTest);
                // Picking is unlocked again once more than 10 points exist after the picked one.
                // For example, with pointIndex 20 that happens when the 31st item arrives.
                if (pointIndex > 0 && historyItems.size() > pointIndex && historyItems.size() - pointIndex > 10) {
                    historyMode = false;
                }
                handleNewRecord(showTest);
            }
            // Messages carrying beans are built without a what code, so their what is 0 and
            // matches neither branch.
            if (msg.what == maxTestCountWhat) {
                confirmButton.setText(getResources().getString(R.string.acceptance_drive_test_finish));
                dismissProgress();
            } else if (msg.what == maxTimeWhat) {
                new TipDialog(context, getResources().getString(R.string.acceptance_drive_test_max_time),
                    getResources().getString(R.string.acceptance_confirm_button)).show();
                stopTest();
            }
        }
    };

    public int getState() {
        return state;
    }

    public String getExcelFileName() {
        return excelFileName;
    }

    /**
     * 获取折线图的参考线样式
     *
     * @param limit                参考值
     * @param desc               描述
     * @param color               颜色
     * @param labelPosition 描述位置
     * @return LimitLine
     */
    public LimitLine createLimitLine(float limit, final String desc,
        final int color, final LimitLabelPosition labelPosition) {
        LimitLine llAbove = new LimitLine(limit); // 其中limit为y轴上的低限（float型）
        llAbove.setLineColor(color);
        llAbove.setTextSize(10f);
        // The label and its color are set only for a non-empty description, so an empty one gives
        // a bare coloured line.
        if (!TextUtils.isEmpty(desc)) {
            llAbove.setLabel(desc);
            llAbove.setTextColor(color);
            llAbove.setLabelPosition(labelPosition);
        }
        return llAbove;
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * what the active network reports.
     */
    public boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mgr.getActiveNetworkInfo(); // 获取活动网络连接信息
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    @Override
    public void cancel(int type) {

    }

    /**
     * Type 2 comes from the stop dialog. After stopping, the result screen opens for this run's
     * header when one exists.
     */
    @Override
    public void confirm(int type) {
        if (type == 2) {
            stopTest();
            if (driveInfoTitle != null) {
                // 弹出详细结果
                Intent intent = new Intent(context, DriveTestResultActivity.class);
                intent.putExtra("drive_test_result_title_id", driveInfoTitle.getId());
                startActivity(intent);
            }
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Called by the chart when the user picks a point. It freezes new points into pendingItems and
     * shows the picked bean's values on the history tab.
     */
    @Override
    public void getPointIndex(int index) {
        pointIndex = index;
        if (historyMode) {
            // While historyMode is set, picks near the newest point are ignored: with 30 items,
            // index 20 leaves 10 newer points, fewer than 12, so nothing changes.
            if (historyItems.size() - index < 12) {
                return;
            }
            historyMode = false;
        }
        pendingMode = true;
        DriveShowBean refBean = historyItems.get(index);
        showHistoryView();
        itemValueView.setText(refBean.getOther() + "");
        pingView.setText(MathUtils.toInt(refBean.getFirstView()) + "");
        signalView.setText(MathUtils.toInt(refBean.getSecondView()) + "");
    }

    /**
     * what codes sent by IperfService for command and binary errors, handled below.
     */
    private static final int CMD_FORMAT_ERROR = 0x53;

    private static final int NO_IPERF = 0x51;

    private static final int IPERF_ERROR = 0x49;

    /**
     * iperfHandler callback on the main thread. It sends download (388) and upload (288) results,
     * raw output (92) and the drop alert (1001) to their handlers; errors 0x49 and 91 restart
     * iperf.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 388:
                // Download results are applied only once the authenticator exists.
                if (iperfHandler != null && authenticator != null) {
                    handleDownloadResult(msg);
                }
                break;
            case 288:
                handleUploadResult(msg);
                break;
            case 92:
                handleIperfOutput(msg);
                break;
            case 1001:
                showNetworkDropped();
                break;
            case NO_IPERF:
                FileLogger.getInstance().log("info", "NO_IPERF");
                Toast.makeText(context, "NO_IPERF", Toast.LENGTH_SHORT).show();
                break;
            case CMD_FORMAT_ERROR:
                FileLogger.getInstance().log("info", "CMD_FORMAT_ERROR");
                Toast.makeText(context, "CMD_FORMAT_ERROR", Toast.LENGTH_SHORT).show();
                break;
            case IPERF_ERROR:
            case 91:
                Toast.makeText(context, "IPERF_ERROR", Toast.LENGTH_SHORT).show();
                restartIperf("iperf Error IOexception ----- restart");
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this one.
        return false;
    }

    /**
     * Wires settings, the authenticator, the Wi-Fi collector and iperfHandler, binds the views,
     * then reads the server address and sampling settings. The first run then starts straight
     * away.
     */
    @Override
    public void onActivityCreated(Bundle state2) {
        super.onActivityCreated(state2);
        context = getActivity();
        registerNetworkReceiver();
        localSettings = SettingsStore.getInstance(context);
        authenticator = IdaasAuthenticator.getInstance(context);
        WifiInfoCollector.getInstance().setContext(context);
        this.state = 0;
        iperfHandler = new Handler(this);
        bindViews();
        updateSsid();
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                // The server address comes from the hosting activity's "need_server" extra;
                // without it, a restart from state 2 shows the missing-server tip.
                if (intent.hasExtra("need_server")) {
                    serverAddress = intent.getStringExtra("need_server");
                }
            }

            spaceSetting = localSettings.getString("drive_test_space", "1");
            pingAddress = localSettings.getString("drive_test_ping_address", "");

            // 开始测试
            startTest();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    /**
     * Routes taps on the start/stop button, the trend toggle and the three tabs.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // 开始结束
            onConfirmStart();
        } else if (v.getId() == R.id.trend_iv) {
            if (trendEnabled) {
                chartHelper.showTrend(false);
                trendImage.setImageResource(R.mipmap.wifi_status_trend_normal);
                trendEnabled = false;
            } else {
                chartHelper.showTrend(true);
                trendImage.setImageResource(R.mipmap.wifi_status_trend_highlight);
                trendEnabled = true;
            }
        } else if (v.getId() == R.id.rl_drive_history) {
            historyMode = false;
            showHistoryView();
        } else if (v.getId() == R.id.rl_drive_real_time) {
            historyMode = true;
            pendingMode = false;
            if (!pendingItems.isEmpty()) {
                for (DriveShowBean item : pendingItems) {
                    chartHelper.addResult(item);
                }
                pendingItems.clear();
            }
            showRealTimeView();
        } else if (v.getId() == R.id.rl_drive_average) {
            historyMode = false;
            pendingMode = false;
            showAverageView();
            itemValueView.setText(chartHelper.getAverageFirst() + "");
            pingView.setText(chartHelper.getAverageSecond() + "");
            signalView.setText(chartHelper.getAverageThird() + "");
        }
    }

    /**
     * Inflates the layout and reads the ping timeout once for the fragment's lifetime.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 渲染视图
        rootView = inflater.inflate(R.layout.fragment_drive_linechar, container, false);
        pingTimeout = SettingsStore.getInstance(getActivity()).getInt("DRIVE_TEST_PING_TIMEOUT", 1000);
        return rootView;
    }

    /**
     * Stops the run and drops pending messages on both handlers, so no delayed bean or code
     * reaches views after destroy, then closes files and the remaining receivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTest();
        if (iperfHandler != null) {
            iperfHandler.removeCallbacksAndMessages(null);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        DriveTestFileUtil.closeFiles();
        if (iperfService != null) {
            iperfService.stopIperf();
        }
        unregisterWifiStatusReceiver();
        unregisterNetworkReceiver();
    }

    /**
     * Clearing context makes saveRecord skip writes that arrive after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * Builds a chart only if none exists yet, then starts a background SSID refresh.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (chartHelper == null) {
            this.testType = localSettings.getInt("drive_test_set_type", 2);
            showType1 = localSettings.getInt("drive_test_show_1", 0);
            showType2 = localSettings.getInt("drive_test_show_2", 1);
            chartHelper = new DriveChartView(context, testType, showType1, showType2, this);
            containerLayout.removeAllViews();
            containerLayout.addView(chartHelper.getRootView());
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new SsidRefreshTask());
        executor.shutdown();
    }

    /**
     * Re-reads Wi-Fi state in a loop with no pause. The loop ends once Wi-Fi is connected or
     * connecting and a non-empty SSID has been stored in ssid.
     */
    private final class SsidRefreshTask implements Runnable {
        @Override
        public void run() {
            boolean hasWifi = true;
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            while (hasWifi) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiNetworkInfo.isConnectedOrConnecting() && wifiInfo != null) {
                    ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
                    if (!TextUtils.isEmpty(ssid)) {
                        hasWifi = false;
                    }
                }
            }
        }
    }
}

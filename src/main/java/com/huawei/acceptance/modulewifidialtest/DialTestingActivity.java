/*
 * Runs a timed series of Wi-Fi measurements on one worker thread and shows their progress in a
 * list of round groups. onCreate builds one group per round, with one item per enabled check, and
 * submits runRounds. runRound walks the same checks in the same order, and step marks each item
 * running, calls its measure method and records the text. Each measure fills both the round's
 * stored DialTestResult and its GalaxyUploadData, and view updates are posted to the main looper.
 * A volatile stopped flag, set in onDestroy when the testers are cancelled and the worker is
 * interrupted, makes loops and steps end early.
 */
package com.huawei.acceptance.modulewifidialtest;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huawei.acceptance.datacommon.database.bean.DialSettingItem;
import com.huawei.acceptance.datacommon.database.bean.DialTestAddressTitle;
import com.huawei.acceptance.datacommon.database.bean.DialTestResult;
import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.datacommon.database.manager.ActivityRegistry;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.HttpCallback;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.http.HttpUtils;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.modulewifidialtest.adapter.DialResultListAdapter;
import com.huawei.acceptance.modulewifidialtest.bean.GalaxyUploadData;
import com.huawei.acceptance.modulewifidialtest.bean.PingUploadData;
import com.huawei.acceptance.modulewifidialtest.bean.WebConnectUploadData;
import com.huawei.acceptance.modulewifitool.data.dao.DialSettingDao;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestAddressStore;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestResultLoader;
import com.huawei.acceptance.modulewifitool.function.dialtest.bean.DialResultGroup;
import com.huawei.acceptance.modulewifitool.function.dialtest.bean.DialResultItem;
import com.huawei.acceptance.modulewifitool.model.FrequencyTestResult;
import com.huawei.acceptance.modulewifitool.model.PingTestResult;
import com.huawei.acceptance.modulewifitool.model.WebTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InterferenceTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InternetPerformanceTest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import unnamed.FrequencyScanner;
import unnamed.InternetSpeedTester;
import unnamed.JsonUtils;
import unnamed.PingConfig;
import unnamed.PingTester;
import unnamed.WebConnectConfig;
import unnamed.WebConnectTester;
import unnamed.WifiInfoHelper;

/**
 * Runs the dial test at one location (extra "title", a DialTestAddressTitle) of the network
 * "ssid": "timingtest_test_count" rounds of the items chosen for dial type 1 on
 * DialTestInfoActivity, each round a group whose items turn from waiting to running to their
 * result. Each round is stored as a DialTestResult of the location and, when "upload to server"
 * was on, sent to the campus controller. When the rounds are done the location is marked measured
 * with the vendor and Wi-Fi standard chosen for it, and the result screen opens with the rounds.
 * Started from DialTestSelectLocationActivity.
 */
public class DialTestingActivity extends BaseActivity {
    /**
     * Set when a run has been stored; DialTestInfoActivity then reloads its items.
     */
    public static boolean needRefresh;

    /**
     * Appended to the shared HTTP host and port to form the upload address.
     */
    private static final String UPLOAD_PATH = "/rest/campusdialingwebsite/v1/app/dialtestdata";

    /**
     * Passed to pingAll together with the address list.
     */
    private static final int PING_TIMEOUT = 2000;

    /**
     * A single thread, so rounds and their steps run strictly one after another and off the main
     * thread.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Every view update from the worker is posted here, because views may only be touched on the
     * main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * One group per round, shared with the adapter; items change on the worker and the adapter is
     * told through the main handler.
     */
    private final List<DialResultGroup> groups = new ArrayList<>();

    /**
     * Stored rounds in run order, passed whole to the result screen as "data".
     */
    private final ArrayList<DialTestResult> results = new ArrayList<>();

    /**
     * Written on the main thread in onDestroy and read by the worker, hence volatile.
     */
    private volatile boolean stopped;

    private DialResultListAdapter adapter;

    private TextView progressText;

    private PreferenceHelper prefs;

    private DialSettingItem setting;

    private DialTestAddressTitle address;

    private String ssid;

    /**
     * The tester of the current step is kept in a field so that onDestroy can cancel it while it
     * runs.
     */
    private PingTester pingTester;

    private WebConnectTester webTester;

    /**
     * Outlives single rounds: every round's web config gets this same map.
     */
    private final Map<String, Boolean> sitePings = new java.util.concurrent.ConcurrentHashMap<>();

    private InternetSpeedTester speedTester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_testing);
        ActivityRegistry.getInstance().register(this);
        prefs = PreferenceHelper.getInstance(this);
        address = (DialTestAddressTitle) getIntent().getSerializableExtra("title");
        ssid = getIntent().getStringExtra("ssid");
        // The saved settings of dial type 1 decide which items each round holds; when none are
        // saved, a fresh item with ping and signal strength on is used.
        setting = new DialSettingDao(this).findByType(1);
        if (setting == null) {
            setting = new DialSettingItem();
            setting.setPing(1);
            setting.setSignalStrength(1);
        }
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(address == null ? "" : address.getTestAddress(), v -> finish());
        progressText = findViewById(R.id.tv_dial_progress);
        // The round count defaults to 3; zero or less leaves no groups, and the worker goes
        // straight to marking the location.
        int rounds = prefs.getInt("timingtest_test_count", 3);
        for (int round = 1; round <= rounds; round++) {
            groups.add(buildGroup(round));
        }
        adapter = new DialResultListAdapter(this, groups);
        // Tapping an item shows its title and current result in the progress line.
        adapter.setListener((groupPosition, position) -> {
            DialResultItem item = groups.get(groupPosition).getDetails().get(position);
            progressText.setText(item.getTitle() + ": " + item.getResult());
        });
        RecyclerView list = findViewById(R.id.rcy_dial_testing);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The run starts at once on the worker, and onCreate returns while it goes on.
        worker.submit(this::runRounds);
    }

    @Override
    protected void onDestroy() {
        // Set first, so a worker woken by the cancels or the interrupt below sees it and stops
        // instead of moving on.
        stopped = true;
        if (pingTester != null) {
            pingTester.cancel();
        }
        if (webTester != null) {
            webTester.cancel();
        }
        if (speedTester != null) {
            speedTester.cancel();
        }
        // Interrupts the worker, which ends the sleeps and waits in the measure methods; those
        // then return null.
        worker.shutdownNow();
        ActivityRegistry.getInstance().unregister(this);
        super.onDestroy();
    }

    private DialResultGroup buildGroup(int round) {
        DialResultGroup group = new DialResultGroup(round);
        // Signal strength always comes first; the rest follow in the order runRound checks them,
        // because step finds each item by position. Example: with ping off and web on, the web
        // item is at position 1 in both places.
        group.getDetails().add(new DialResultItem(getString(R.string.acceptance_signal_strength)));
        if (setting.getPing() == 1) {
            group.getDetails().add(new DialResultItem(getString(R.string.acceptance_acceptancereport_ping)));
        }
        if (setting.getSameTime() == 1) {
            group.getDetails().add(new DialResultItem(getString(R.string.dial_test_item_interference)));
        }
        if (setting.getCompatibilityPerformance() == 1) {
            group.getDetails().add(new DialResultItem(getString(R.string.dial_test_item_internet)));
        }
        if (setting.getIntranetTest() == 1) {
            group.getDetails().add(new DialResultItem(getString(R.string.acceptance_interior_test)));
        }
        if (setting.getWebContinuity() == 1) {
            group.getDetails().add(new DialResultItem(getString(R.string.acceptance_web_connect)));
        }
        if (setting.getApRelate() == 1) {
            group.getDetails().add(new DialResultItem(getString(R.string.acceptance_ap_relate)));
        }
        if (setting.getFileDownloadTest() == 1) {
            group.getDetails().add(new DialResultItem(getString(R.string.acceptance_file_download)));
        }
        return group;
    }

    private void runRounds() {
        // Stop is checked between rounds here, and step checks it again before each item.
        for (DialResultGroup group : groups) {
            if (stopped) {
                return;
            }
            runRound(group);
        }
        // A stop during the last round skips marking the location and opening the results.
        if (stopped) {
            return;
        }
        // The location is marked measured only after every round ran; vendor falls back to -1 and
        // standard to empty when never chosen.
        if (address != null) {
            address.setSaveAddress(true);
            address.setVendor(prefs.getInt("timingtest_upload_vendor", -1));
            address.setWifiStandard(prefs.getString("timingtest_upload_wifi_standard", ""));
            new DialTestAddressStore(this).update(address);
        }
        // Set before the result screen opens, so the info screen reloads its items when it is
        // shown again.
        needRefresh = true;
        // Opening the next screen and finishing run on the main thread.
        main.post(() -> {
            Intent intent = new Intent(this, DailTestResultAcvity.class);
            intent.putExtra("data", results);
            intent.putExtra("ssid", ssid);
            startActivity(intent);
            finish();
        });
    }

    /**
     * Runs the round's items in turn, then stores it and hands it to the upload.
     */
    private void runRound(DialResultGroup group) {
        // The upload's start time is taken before any step, so it covers the whole round,
        // including the Wi-Fi snapshot.
        long start = System.currentTimeMillis();
        DialTestResult result = new DialTestResult();
        result.setAddressId(address);
        result.setTestTime(com.huawei.acceptance.modulewifidialtest.codec.DialTestDataHelper.now());
        GalaxyUploadData upload = new GalaxyUploadData();
        int index = 0;
        // Read once per round before the first step; a null snapshot fails only the signal item.
        WifiInfoBean wifi = new WifiInfoHelper().buildWifiInfoBean(this, ssid);
        // index counts items in the order buildGroup added them, so each enabled check writes to
        // its own row.
        step(group, index++, () -> measureWifi(wifi, result, upload));
        if (setting.getPing() == 1) {
            step(group, index++, () -> measurePing(group.getIndex(), result, upload));
        }
        if (setting.getSameTime() == 1) {
            step(group, index++, () -> measureInterference(group.getIndex()));
        }
        if (setting.getCompatibilityPerformance() == 1) {
            step(group, index++, () -> measureInternet(result, upload));
        }
        if (setting.getIntranetTest() == 1) {
            step(group, index++, () -> measureIntranet(result, upload));
        }
        if (setting.getWebContinuity() == 1) {
            step(group, index++, () -> measureWeb(group.getIndex(), result, upload));
        }
        if (setting.getApRelate() == 1) {
            step(group, index++, () -> measureAssociation(result, upload));
        }
        if (setting.getFileDownloadTest() == 1) {
            step(group, index, () -> measureFileDownload(result, upload));
        }
        // A round cut off by a stop is not stored, not shown as done and not uploaded.
        if (stopped) {
            return;
        }
        // Stored even when items failed; a failed item leaves its field unset in the result.
        new DialTestResultLoader(this).insert(result);
        results.add(result);
        // The stored test time is shown after the round's title.
        group.setSuffix(" " + result.getTestTime());
        main.post(() -> {
            adapter.notifyDataSetChanged();
            // Shows the group's index over the round count, e.g. "2/3" after the second of three
            // rounds.
            progressText.setText(String.format(Locale.ROOT, "%d/%d", group.getIndex(), groups.size()));
        });
        // The end time is taken after the store and the posted update, just before the upload.
        upload.setStartTime(start);
        upload.setEndTime(System.currentTimeMillis());
        uploadRound(upload);
    }

    /**
     * Shows the item running, measures it and shows its text; a null text shows it failed.
     */
    private void step(DialResultGroup group, int position, Measure measure) {
        // Once stopped, the remaining items stay as buildGroup made them.
        if (stopped) {
            return;
        }
        DialResultItem item = group.getDetails().get(position);
        // Code 0 with an empty text is the running state shown while the measurement goes on.
        item.setResult(0, "");
        main.post(adapter::notifyDataSetChanged);
        // Runs on the worker and can block for the whole measurement.
        String text = measure.run();
        if (text == null) {
            // Code 2 with the fail text marks a null result, and code 1 carries the measured text.
            item.setResult(2, getString(R.string.acceptance_wifi_monitor_test_fail));
        } else {
            item.setResult(1, text);
        }
        main.post(adapter::notifyDataSetChanged);
    }

    private String measureWifi(WifiInfoBean wifi, DialTestResult result, GalaxyUploadData upload) {
        // With no snapshot the item fails, and neither record gets link data.
        if (wifi == null) {
            return null;
        }
        result.setRssi(wifi.getSignal());
        result.setChannel(String.valueOf(wifi.getChannel()));
        // The stored bandwidth carries the MHz unit, while the upload gets the bare number.
        result.setBandwidth(wifi.getBandWidth() + "MHz");
        result.setBssid(wifi.getBssid());
        result.setLinkRate(wifi.getNegotiationSpeed());
        upload.setSsid(wifi.getSsid());
        upload.setBssid(wifi.getBssid());
        upload.setRssi(wifi.getSignal());
        upload.setChannel(String.valueOf(wifi.getChannel()));
        upload.setBandwidth(String.valueOf(wifi.getBandWidth()));
        upload.setLinkRate(wifi.getNegotiationSpeed());
        upload.setIp(wifi.getIp());
        upload.setGateway(wifi.getGateway());
        upload.setMac(wifi.getMac());
        // Shown as the signal value with its unit, e.g. "-55dBm".
        return wifi.getSignal() + "dBm";
    }

    private String measurePing(int round, DialTestResult result, GalaxyUploadData upload) {
        // The saved servers are a JSON array of addresses; when it is empty or unreadable, the
        // Wi-Fi gateway from DHCP is pinged instead.
        List<String> addresses = JsonUtils.parseList(prefs.getString("ping_server_list", "[]"), String.class);
        if (addresses == null || addresses.isEmpty()) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            addresses = Collections.singletonList(Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway));
        }
        PingConfig config = new PingConfig();
        config.setTestId(round);
        // Count defaults to 5 and size to 32 when they were never set.
        config.setCount(prefs.getInt("ping_check_time", 5));
        config.setSize(prefs.getInt("ping_check_size", 32));
        AtomicReference<PingTestResult> answer = new AtomicReference<>();
        pingTester = new PingTester();
        // The answer is read as soon as pingAll returns; if none was delivered by then it stays
        // null and the item fails.
        pingTester.pingAll(config, addresses, PING_TIMEOUT, answer::set);
        PingTestResult ping = answer.get();
        // Count and size are uploaded even when no answer came.
        upload.setPingNum(config.getCount());
        upload.setPingPktSize(config.getSize());
        if (ping == null) {
            return null;
        }
        PingUploadData pingData = new PingUploadData();
        pingData.setPingUrl(ping.getAddress());
        pingData.setSuccess(ping.isSuccessPing());
        pingData.setPingDelay(parse(ping.getPingAvg()));
        pingData.setPingLost(parse(ping.getPingLost()));
        // Only the one answered address goes into the upload.
        upload.setPingData(Collections.singletonList(pingData));
        // A failed ping is still uploaded with its figures, but it fails the item and leaves the
        // result's ping unset.
        if (!ping.isSuccessPing()) {
            return null;
        }
        result.setPing(parse(ping.getPingAvg()));
        // Example: an average of 12 and a loss of 0 show "12ms / 0%"; parse turns unreadable
        // figures into 0 in the records.
        return ping.getPingAvg() + "ms / " + ping.getPingLost() + "%";
    }

    private String measureInterference(int round) {
        AtomicReference<String> text = new AtomicReference<>();
        // Only the frequency callback is used; it sets the text to the counts of same-channel and
        // adjacent-channel entries.
        new FrequencyScanner().start(this, round, null, new FrequencyScanner.Callback() {
            @Override
            public void onInterferenceResult(int id, InterferenceTestResult interference) {
            }

            @Override
            public void onFrequencyResult(int id, FrequencyTestResult same, FrequencyTestResult adjacent,
                String sameInfo, String adjacentInfo) {
                text.set(getString(R.string.dial_test_same_channel) + " " + same.getmFrequencyList().size() + ", "
                    + getString(R.string.dial_test_adjacent_channel) + " " + adjacent.getmFrequencyList().size());
            }
        });
        // Read right after start returns; with no callback by then the text is null and the item
        // fails.
        return text.get();
    }

    private String measureInternet(DialTestResult result, GalaxyUploadData upload) {
        String host = prefs.getString("recent_server_model_address", "");
        String name = prefs.getString("recent_server_model_name", "");
        // Both the last chosen server's address and its name are needed; if either is missing, the
        // item fails.
        if (host.isEmpty() || name.isEmpty()) {
            return null;
        }
        ServerModel server = new ServerModel();
        server.setUrl(host);
        server.setSponsor(name);
        InternetPerformanceTest speed = runSpeedTest(server);
        if (speed == null || !speed.isSuccess()) {
            return null;
        }
        result.setInternetDownstreamRate(speed.getAvgDownloadSpeed());
        result.setInternetUpstreamRate(speed.getAvgUploadSpeed());
        upload.setInternetServer(host);
        upload.setInternetDownload(speed.getAvgDownloadSpeed());
        upload.setInternetUpload(speed.getAvgUploadSpeed());
        // Upload first, then download, e.g. "↑20.5 / ↓80.1Mbps".
        return "↑" + speed.getAvgUploadSpeed() + " / ↓" + speed.getAvgDownloadSpeed() + "Mbps";
    }

    /**
     * The intranet server set on DialIntranetSetting, measured as the speed test measures a
     * server without a sponsor.
     */
    private String measureIntranet(DialTestResult result, GalaxyUploadData upload) {
        String ip = prefs.getString("speedtest_server_ip", "");
        if (ip.isEmpty()) {
            return null;
        }
        ServerModel server = new ServerModel();
        server.setUrl("http://" + ip + ":" + prefs.getInt("speedtest_server_port", 80));
        InternetPerformanceTest speed = runSpeedTest(server);
        if (speed == null || !speed.isSuccess()) {
            return null;
        }
        result.setIntranetDownstreamRate(speed.getAvgDownloadSpeed());
        result.setIntranetUpstreamRate(speed.getAvgUploadSpeed());
        upload.setIntranetServer(server.getUrl());
        upload.setIntranetDownload(speed.getAvgDownloadSpeed());
        upload.setIntranetUpload(speed.getAvgUploadSpeed());
        return "↑" + speed.getAvgUploadSpeed() + " / ↓" + speed.getAvgDownloadSpeed() + "Mbps";
    }

    private InternetPerformanceTest runSpeedTest(ServerModel server) {
        AtomicReference<InternetPerformanceTest> answer = new AtomicReference<>();
        // Kept in a field so that onDestroy can cancel it; a new tester is made for each speed
        // test.
        speedTester = new InternetSpeedTester(this);
        speedTester.setHandler(main);
        speedTester.runSpeedTest(1, server, 1, (times, speed) -> answer.set(speed));
        // Read once runSpeedTest returns; a callback that comes later is not read, and the caller
        // sees null.
        return answer.get();
    }

    /**
     * The first three sites of DialWebConnectSetting, each opened "web_connectivity_time" times.
     */
    private String measureWeb(int round, DialTestResult result, GalaxyUploadData upload) {
        List<String> sites = JsonUtils.parseList(prefs.getString("web_connect_url_list", "[]"), String.class);
        if (sites == null || sites.isEmpty()) {
            return null;
        }
        WebConnectConfig config = new WebConnectConfig();
        config.setWebAddress(sites.get(0));
        // A missing second or third site becomes an empty string.
        config.setWebAddressOther(sites.size() > 1 ? sites.get(1) : "");
        config.setWebAddressAnother(sites.size() > 2 ? sites.get(2) : "");
        config.setWebConnectTime(prefs.getInt("web_connectivity_time", 3));
        config.setTestId(round);
        // whether each site answers a ping, asked once per run
        config.setPingResults(sitePings);
        AtomicReference<WebTestResult> answer = new AtomicReference<>();
        // The tester reports through a callback, so the worker blocks on this latch until the
        // final report arrives.
        CountDownLatch done = new CountDownLatch(1);
        webTester = new WebConnectTester();
        webTester.start(this, config, (code, web) -> {
            // Only a callback whose code is 2000 or equals the site count ends the wait; other
            // codes leave it running.
            if (code == 2000 || code == config.getSiteCount()) {
                answer.set(web);
                done.countDown();
            }
        });
        try {
            // The wait is the per-attempt time × 3 × site count × test count, plus one second.
            // Example: the default 10000, three sites and a test count of 3 give 10000 × 3 × 3 × 3
            // + 1000 = 271000 ms. A timeout just leaves the answer null.
            done.await(prefs.getInt("web_connectivity_zero", 10000) * 3L * Math.max(sites.size(), 1)
                * config.getTestCount() + 1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt from onDestroy fails the item.
            return null;
        }
        WebTestResult web = answer.get();
        if (web == null) {
            return null;
        }
        List<WebConnectUploadData> webData = new ArrayList<>();
        // Only the first site's address is uploaded, carrying the run's averages.
        webData.add(webUpload(sites.get(0), web.isSuccess(), web.getAvgWebConnectDnsTime(),
            web.getAvgWebConnectTcpTime(), web.getAvgWebConnectHttpTime(), web.getAvgWebConnectWhiteTime(),
            web.getAvgWebConnectTime()));
        upload.setWebConnectData(webData);
        // A failed run is still uploaded but fails the item.
        if (!web.isSuccess()) {
            return null;
        }
        result.setWebConnectTotalTime(web.getAvgWebConnectTime());
        return web.getAvgWebConnectTime() + "ms";
    }

    private static WebConnectUploadData webUpload(String url, boolean success, int dns, int tcp, int http,
        int white, int total) {
        WebConnectUploadData data = new WebConnectUploadData();
        data.setWebUrl(url);
        data.setSuccess(success);
        data.setDnsTime(dns);
        data.setTcpTime(tcp);
        data.setHttpTime(http);
        data.setWhiteTime(white);
        data.setTotalTime(total);
        return data;
    }

    /**
     * Time from asking the phone to associate again with the network until it is connected.
     */
    private String measureAssociation(DialTestResult result, GalaxyUploadData upload) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The timeout defaults to 10 seconds.
        int timeoutMs = prefs.getInt("ap_association_zero", 10 * 1000);
        long start = System.currentTimeMillis();
        // If the request is refused, the item fails at once without waiting.
        if (!wifiManager.reassociate()) {
            return null;
        }
        while (System.currentTimeMillis() - start < timeoutMs && !stopped) {
            WifiInfo info = wifiManager.getConnectionInfo();
            // Connected means a network id other than -1 and a non-zero IP address; being found
            // after 1300 ms shows "1300ms".
            if (info != null && info.getNetworkId() != -1 && info.getIpAddress() != 0) {
                int time = (int) (System.currentTimeMillis() - start);
                result.setAssociationTime(time);
                upload.setAssociation(time);
                return time + "ms";
            }
            try {
                // Polls every 100 ms, so the 10 s default allows about 100 checks.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Downloads the file named on DialFileDownloadSetting from the intranet server, in MB/s.
     */
    private String measureFileDownload(DialTestResult result, GalaxyUploadData upload) {
        String ip = prefs.getString("speedtest_server_ip", "");
        if (ip.isEmpty()) {
            return null;
        }
        String url = "http://" + ip + ":" + prefs.getInt("speedtest_server_port", 80) + "/"
            + prefs.getString("file_download_filename", "file_download_test0.dat");
        // The 30 s read timeout bounds each wait for data, not the whole download.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS).build();
        // Timing starts before the request, so connection set-up counts against the rate.
        long start = System.nanoTime();
        long bytes = 0;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = body.byteStream()) {
                // The body is counted, not kept; a stop ends the loop, and the rate then covers
                // only the bytes read so far.
                for (int read = in.read(buffer); read != -1 && !stopped; read = in.read(buffer)) {
                    bytes += read;
                }
            }
        } catch (IOException e) {
            // Any I/O failure, including a read timeout, fails the item.
            AppLogger.getInstance().log("error", "dial file download failed");
            return null;
        }
        // Floored at 1 ms, so an instant download cannot divide by zero.
        double seconds = Math.max((System.nanoTime() - start) / 1e9, 0.001);
        // MiB per second, rounded to two decimals: 52428800 bytes in 4 s gives 50 / 4 = 12.5.
        double rate = Math.round(bytes / 1024.0 / 1024.0 / seconds * 100) / 100.0;
        result.setFileDownstreamRate(rate);
        upload.setFileDownload(rate);
        return rate + "MBps";
    }

    /**
     * Sends the round, with the phone, the project and the chosen vendor, to the campus
     * controller when "upload to server" was on.
     */
    private void uploadRound(GalaxyUploadData upload) {
        // Upload is on unless the setting was turned off.
        if (!prefs.getBoolean("timingtest_upload_server", true)) {
            return;
        }
        // The phone's details are read from the build when the round is sent.
        upload.setModel(Build.MANUFACTURER);
        upload.setPhoneModel(Build.MODEL);
        upload.setAndroidVersion(Build.VERSION.RELEASE);
        upload.setTenantId(prefs.getString("TenantId", ""));
        upload.setProAddress(prefs.getString("timingtest_upload_pro_address", ""));
        upload.setDiaAddress(prefs.getString("timingtest_upload_dia_address", ""));
        upload.setVendor(prefs.getInt("timingtest_upload_vendor", -1));
        upload.setWifiStandard(prefs.getString("timingtest_upload_wifi_standard", ""));
        String url = "https://" + HttpUtils.host + ":" + HttpUtils.port + UPLOAD_PATH;
        // Success or failure is only logged; the stored round is kept either way.
        HttpUtils.postJson(new Gson().toJson(upload), url, new HttpCallback() {
            @Override
            public void success(String answer) {
                AppLogger.getInstance().log("info", "dial test round uploaded");
            }

            @Override
            public void fail(String error) {
                AppLogger.getInstance().log("error", "dial test upload failed");
            }
        });
    }

    /**
     * Unreadable or null figures become 0, e.g. "12.5" gives 12.5 and "abc" gives 0.
     */
    private static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * One item's measurement: its text, or null when it failed.
     */
    private interface Measure {
        String run();
    }
}

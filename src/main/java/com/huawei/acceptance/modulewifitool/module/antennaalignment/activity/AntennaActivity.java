/*
 * Runs an antenna-alignment screen: the user picks a Bluetooth device, connects to an access point
 * and then repeatedly polls its mesh neighbours. Each poll round records every neighbour's RSSI on
 * a live line chart and in a list, or can run a one-off ping to the gateway. The polling loop is a
 * chain: pingTicker starts fetchMeshRadio on a worker thread, fetchNextMeshData queries neighbours
 * one at a time, parseNeighborList builds the round, and applyPingRoundResult or
 * handleEmptyPingRound closes it. restartPingTimer re-posts the ticker after the configured
 * interval. The pinging flag is checked at each stage, so clearing it stops the chain at its next
 * step.
 */
package com.huawei.acceptance.modulewifitool.module.antennaalignment.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.chartview.ChartMarkerView;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.antennaalignment.adapter.MeshNeighborAdapter;
import com.huawei.acceptance.modulewifitool.module.diagnosis.BleListActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;

import unnamed.MeshClient;
import unnamed.FileLogger;
import unnamed.NetworkStrings;
import unnamed.ConfirmCancelListener;
import unnamed.BleApConnector;
import unnamed.RouteQueryCommands;
import unnamed.RunModeMeshCommands;
import unnamed.LoadingDialog;
import unnamed.SettingsStore;
import unnamed.AntennaSettings;
import unnamed.ResultCallback;
import unnamed.ConfirmDialog2;
import unnamed.MeshNeighbor;
import unnamed.MeshDiagnosticCommands;

/**
 * 天线校准页面
 */
public class AntennaActivity extends BaseActivity {

    private static final FileLogger logger = FileLogger.getInstance();

    private static final Pattern nexthopPattern = Pattern.compile("\"prefix\": \"0.0.0.0\"[\\s\\S]*?\"direct-nexthop\": \"(.*)\"");
    private static final Pattern ipPattern = Pattern.compile("\"ip\": \"(.*)\"");

    /**
     * These four patterns read the summary of a ping reply once line separators have been removed.
     * Each one takes its first match in the text that follows "ping statistics ---".
     */
    private static final Pattern transmittedPattern = Pattern.compile("(\\d+).*?transmitted");
    private static final Pattern receivedPattern = Pattern.compile("(\\d+).*?received");
    private static final Pattern lossPattern = Pattern.compile("(\\S+)%.*?loss");
    /**
     * Matches the first three slash-separated numbers, read as min/avg/max. For "1.1/2.2/3.3/0.4"
     * the groups are 1.1, 2.2 and 3.3, and the fourth value is ignored.
     */
    private static final Pattern rttPattern = Pattern.compile("([\\d\\.]+)/([\\d\\.]+)/([\\d\\.]+)");
    private static final Pattern quotedPattern = Pattern.compile("\"(.*)\"");

    /**
     * One radio row: two tokens of at least 12 characters, then two numbers. Group 1 keys meshMacs
     * and meshInfoMap, group 4 is stored as that key's channel, and group 3 becomes a key passed
     * to getMeshData.
     */
    private static final Pattern meshRadioPattern = Pattern.compile("([\\S+]{12,})\\s+([\\S+]{12,})\\s+(\\d+)\\s+(\\d+)\\s+");
    /**
     * One neighbour row: group 1 is the MAC, then a number and four tokens. parseNeighborList
     * takes frequency from group 4 and width from group 5, and reads RSSI from group 3 in AP run
     * mode or from group 6 otherwise.
     */
    private static final Pattern meshNeighborPattern = Pattern.compile("([\\S+]{12,})\\s+(\\d+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+");

    private Activity activity;

    private BleApConnector connection;
    private MeshClient meshClient;
    /**
     * Set on each successful connect from the reported model string. It selects the command set,
     * the way AP info is fetched and the RSSI column that is parsed.
     */
    private boolean apMode = false;

    /**
     * Maps a radio MAC to the channel text from the latest radio query. It is never cleared, so an
     * entry lasts until the same MAC is seen again.
     */
    private Map<String, String> meshInfoMap = new HashMap<>();

    /**
     * Shared with neighborAdapter. It is cleared and refilled on each parsed round.
     */
    private List<MeshNeighbor> neighbors = new ArrayList<>();

    /**
     * Gate for the polling chain. startAlign sets it, while stopAligning and doOnDestroy clear it,
     * and each async step returns early when it is false.
     */
    private boolean pinging = false;

    /**
     * Round counter, used as the chart x value and shown to the user. It goes up once per finished
     * round, whether or not that round had data.
     */
    private int refreshCount = 0;

    //ping相关
    private String sentCount;
    private String receivedCount;
    private String lossPercent;
    private String minRtt;
    private String maxRtt;
    private String avgRtt;

    private LineData lineData;
    private LineDataSet currentDataSet;
    /**
     * Per-series RSSI keyed by round number. Insertion order has to match dataSets, because
     * updateChartData adds to data set index i while walking this map in order.
     */
    private LinkedHashMap<String, HashMap<Integer, Integer>> pingSeries = new LinkedHashMap<>();
    private List<ILineDataSet> dataSets = new ArrayList<>();
    /**
     * Channels of the last round, sorted numerically and joined with "/", e.g. "36/149".
     */
    private String meshIds = "";
    /**
     * Four series colours keyed 0 to 3. addSeriesEntry cycles through them by series index mod 4.
     */
    private HashMap<Integer, Integer> colorMap = new HashMap<>();

    private LoadingDialog loadingDialog;
    private CountDownTimer countDownTimer;
    private AntennaSettingsDialog settingsDialog;
    private AntennaSettings alignSettings;
    /**
     * MACs from the latest radio query. Neighbour rows whose MAC is not in this set are skipped.
     */
    private HashSet<String> meshMacs = new HashSet<>();

    private Handler handler;

    /**
     * Runs on the main handler. It does no network work itself and hands the query to a fresh
     * thread. It never re-posts itself, because restartPingTimer schedules the next run.
     */
    private final Runnable pingTicker = new Runnable() {
        @Override
        public void run() {
            new Thread(() -> fetchMeshRadio()).start();
            // Drops any queued run once polling has stopped. The thread already started will see
            // pinging false and return.
            if (!pinging) {
                handler.removeCallbacks(pingTicker);
            }
        }
    };

    //UI元素
    private ImageView backImage;
    private TextView messageText;
    private TextView bluetoothText;
    private LinearLayout connectLayout;
    private LinearLayout alignLayout;
    private TextView apMacText;
    private TextView channelText;
    private TextView ipAddressText;
    private TextView gatewayText;
    private LinearLayout noResultLayout;
    private RecyclerView neighborRecyclerView;
    private MeshNeighborAdapter neighborAdapter;
    private LinearLayout pingResultLayout;
    private TextView sendTitleView;
    private TextView receiveTitleView;
    private TextView lostTitleView;
    private TextView maxTitleView;
    private TextView minTitleView;
    private TextView avgTitleView;
    private TextView sendCountView;
    private TextView receiveCountView;
    private TextView lostCountView;
    private TextView maxCountView;
    private TextView minCountView;
    private TextView avgCountView;
    private TextView sendUnitView;
    private TextView receiveUnitView;
    private TextView lostUnitView;
    private TextView maxUnitView;
    private TextView minUnitView;
    private TextView avgUnitView;
    private LineChart lineChart;
    private TextView pingStatusBtn;
    private TextView pingParaText;
    private ImageView settingsImage;
    private ImageView historyImage;
    private TextView startAlignText;
    private TextView startPingText;
    private LinearLayout updateTimeLayout;
    private TextView updateTimeText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antenna);
        activity = this;
        // Order matters: initView binds the views that initData and initChart write to, and
        // initData creates alignSettings, which initChart reads through updateStandardLine.
        initView();
        setOnclickListeners();
        initData();
        initChart();
        connection = new BleApConnector(this);
    }

    private void initResultLabels() {
        sendUnitView.setText(activity.getString(R.string.acceptance_fre_unit));
        receiveUnitView.setText(activity.getString(R.string.acceptance_fre_unit));
        lostUnitView.setText("%");
        minUnitView.setText("ms");
        maxUnitView.setText("ms");
        avgUnitView.setText("ms");

        sendTitleView.setText(activity.getString(R.string.acceptance_ping_send_title));
        receiveTitleView.setText(activity.getString(R.string.acceptance_ping_receive_title));
        lostTitleView.setText(activity.getString(R.string.acceptance_ping_lost_title));
        maxTitleView.setText(activity.getString(R.string.acceptance_ping_max_time_title));
        minTitleView.setText(activity.getString(R.string.acceptance_ping_min_time_title));
        avgTitleView.setText(activity.getString(R.string.acceptance_ping_avg_time_title));
    }

    private void showSettingsDialog() {
        settingsDialog = new AntennaSettingsDialog(activity, alignSettings);
        settingsDialog.show();
        settingsDialog.setOnSettingsSavedListener(new AntennaSettingsDialog.OnSettingsSavedListener() {
            @Override
            public void onSettingsSaved(AntennaSettings settings) {
                alignSettings = settings;
                // These keys must match the ones read in initData, including the "PING_INTERVALE"
                // spelling, or saved values will not load on the next launch.
                SettingsStore.getInstance(AntennaActivity.this.activity).putInt("RSSI_STANDARD", alignSettings.getRssiStandard());
                SettingsStore.getInstance(AntennaActivity.this.activity).putInt("RSSI_INTERVAL", alignSettings.getRssiInterval());
                SettingsStore.getInstance(AntennaActivity.this.activity).putInt("PING_SIZE", alignSettings.getPingSize());
                SettingsStore.getInstance(AntennaActivity.this.activity).putInt("PING_TIMES", alignSettings.getPingTimes());
                SettingsStore.getInstance(AntennaActivity.this.activity).putInt("PING_INTERVALE", alignSettings.getPingInterval());

                updateStandardLine();
                updatePingParamText();
                // The running timer is cancelled and replaced so the next start() uses the new
                // interval. Unlike the timer built in initData, this one lasts exactly
                // rssiInterval seconds with no extra second.
                countDownTimer.cancel();
                countDownTimer = new CountDownTimer(1000L * alignSettings.getRssiInterval(), 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The cast applies to millisUntilFinished before the division, so 9999 ms
                        // left shows as "9".
                        updateTimeText.setText("" + (int) millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        updateTimeText.setText("--");
                    }
                };
            }
        });
    }

    private void showStopConfirmDialog() {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, getResources().getString(R.string.antenna_align_stop_align),
                new ConfirmCancelListener() {
                    @Override
                    public void confirm(int pos) {
                        stopAligning();
                    }

                    @Override
                    public void cancel(int pos) {
                    }
                }, 0);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    private void startAlign() {
        // Clearing the series and data sets makes the first round rebuild LineData and restart the
        // colour cycle at index 0.
        resetPingState();
        pinging = true;
        countDownTimer.start();
        runOnUiThread(() -> showStopAligningUi());
        // Removing first ensures only one ticker is queued, even if a delayed one from an earlier
        // run is still pending.
        handler.removeCallbacks(pingTicker);
        handler.postDelayed(pingTicker, 0);
    }

    private void startPing() {
        runOnUiThread(() -> showPingingUi());
        // Pings whatever gateway text showApInfoOnUi wrote. This runs on the thread started in
        // onClick, which is why UI changes go through runOnUiThread.
        meshClient.ping(alignSettings.getPingSize(), alignSettings.getPingInterval(), gatewayText.getText(),
                alignSettings.getPingTimes(),
                new ResultCallback() {
                    @Override
                    public void onFailure(int i, String error) {
                        runOnUiThread(() -> {
                            showPingIdleUi();
                            loadingDialog.dismiss();
                            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void onSuccess(String pingData) {
                        logger.log("info", "pingData");
                        // Parsing runs on the callback thread. Only the view updates are moved to
                        // the UI thread.
                        parsePingStatistics(pingData);
                        runOnUiThread(() -> onPingFinished());
                    }

                    private void onPingFinished() {
                        updatePingResultTexts();
                        showPingIdleUi();
                        pingResultLayout.setVisibility(View.VISIBLE);
                        pingStatusBtn.setText(getResources().getString(R.string.antenna_align_show_off));
                        loadingDialog.dismiss();
                    }
                });
    }

    private void stopAligning() {
        // Clearing the flag makes the ticker, fetchMeshRadio, fetchNextMeshData and
        // parseNeighborList all stop at their next check. A request already in flight is not
        // cancelled.
        pinging = false;
        countDownTimer.cancel();
        updateTimeText.setText("--");
        startAlignText.setText(getResources().getString(R.string.antenna_align_start_aligning));
        startPingText.setBackgroundResource(R.drawable.circle_shape_ping_blue);
        startPingText.setClickable(true);
        // For example, after three rounds the message starts with "3".
        messageText.setText(refreshCount + getResources().getString(R.string.antenna_align_refreshed_count));
        updateTimeLayout.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);
    }

    private void addSeriesEntry(String tag, int level) {
        // The first time a MAC appears, it gets a map and an empty LineDataSet together, keeping
        // pingSeries and dataSets in the same order. The chart point itself is added later by
        // updateChartData.
        if (!pingSeries.containsKey(tag)) {
            HashMap<Integer, Integer> result = new HashMap<>();
            result.put(refreshCount, level);
            pingSeries.put(tag, result);
            currentDataSet = new LineDataSet(null, tag);
            currentDataSet.setLabel(tag);
            // The colour index is the number of existing series mod 4. For example, the fifth
            // series (size 4) reuses colour 0.
            currentDataSet.setColor(colorMap.get(dataSets.size() % 4));
            currentDataSet.setCircleColor(colorMap.get(dataSets.size() % 4));
            currentDataSet.setLineWidth(1.5F);
            currentDataSet.setDrawValues(false);
            currentDataSet.setCircleRadius(4.5F);
            dataSets.add(currentDataSet);
        } else {
            // A repeated MAC in the same round overwrites that round's value, so the last row
            // wins.
            pingSeries.get(tag).put(refreshCount, level);
        }
    }

    private void updateChartData() {
        // The first data set is empty only before its first point, right after startAlign, so the
        // chart gets a LineData built from the current data sets then. Later rounds append to that
        // object.
        if (dataSets.get(0).getEntryCount() == 0) {
            lineData = new LineData(dataSets);
            lineChart.setData(lineData);
        }
        int i = 0;
        for (Map.Entry<String, HashMap<Integer, Integer>> entry : pingSeries.entrySet()) {
            // A series with no value this round is plotted at -100, the bottom of the y axis, so a
            // missing neighbour shows as a drop instead of a gap.
            int level = entry.getValue().containsKey(refreshCount) ?
                    entry.getValue().get(refreshCount) : -100;
            Entry chartEntry = new Entry((float) refreshCount, (float) level);
            // i follows the map's insertion order, which matches the index of the series in
            // dataSets.
            lineData.addEntry(chartEntry, i++);

            lineData.notifyDataChanged();
            lineChart.notifyDataSetChanged();
            lineChart.invalidate();
        }
    }

    private void bindResultViews() {
        RelativeLayout sendLayout = (RelativeLayout) findViewById(R.id.ali_send);
        sendCountView = (TextView) sendLayout.findViewById(R.id.tv_first);
        sendTitleView = (TextView) sendLayout.findViewById(R.id.tv_second);
        sendUnitView = (TextView) sendLayout.findViewById(R.id.tv_unit);

        RelativeLayout receiveLayout = (RelativeLayout) findViewById(R.id.ali_receive);
        receiveCountView = (TextView) receiveLayout.findViewById(R.id.tv_first);
        receiveTitleView = (TextView) receiveLayout.findViewById(R.id.tv_second);
        receiveUnitView = (TextView) receiveLayout.findViewById(R.id.tv_unit);

        RelativeLayout lostLayout = (RelativeLayout) findViewById(R.id.ali_lost);
        lostCountView = (TextView) lostLayout.findViewById(R.id.tv_first);
        lostTitleView = (TextView) lostLayout.findViewById(R.id.tv_second);
        lostUnitView = (TextView) lostLayout.findViewById(R.id.tv_unit);

        RelativeLayout minLayout = (RelativeLayout) findViewById(R.id.ali_min);
        minCountView = (TextView) minLayout.findViewById(R.id.tv_first);
        minTitleView = (TextView) minLayout.findViewById(R.id.tv_second);
        minUnitView = (TextView) minLayout.findViewById(R.id.tv_unit);

        RelativeLayout maxLayout = (RelativeLayout) findViewById(R.id.ali_max);
        maxCountView = (TextView) maxLayout.findViewById(R.id.tv_first);
        maxTitleView = (TextView) maxLayout.findViewById(R.id.tv_second);
        maxUnitView = (TextView) maxLayout.findViewById(R.id.tv_unit);

        RelativeLayout avgLayout = (RelativeLayout) findViewById(R.id.ali_avg);
        avgCountView = (TextView) avgLayout.findViewById(R.id.tv_first);
        avgTitleView = (TextView) avgLayout.findViewById(R.id.tv_second);
        avgUnitView = (TextView) avgLayout.findViewById(R.id.tv_unit);

        // Units and titles are set here once, after all eighteen result views are bound.
        initResultLabels();
    }

    private void parseNeighborList(List<String> meshInfoList) {
        // A round that finishes after stop is thrown away without touching the chart or the
        // counter.
        if (!pinging) {
            return;
        }

        neighbors.clear();
        Set<Integer> channelSet = new TreeSet<>();

        for (String meshInfo : meshInfoList) {
            Matcher meshNeighborMatcher = meshNeighborPattern.matcher(meshInfo);
            while (meshNeighborMatcher.find()) {
                String mac = meshNeighborMatcher.group(1);
                // Only neighbours reported by the latest radio query are kept.
                if (!meshMacs.contains(mac)) {
                    continue;
                }

                MeshNeighbor neighbor = new MeshNeighbor();
                String channelNum = meshInfoMap.get(mac);

                // Rewrites the MAC as colon pairs: "a1b2-c3d4-e5f6" becomes "A1B2C3D4E5F6", then
                // ":A1:B2:C3:D4:E5:F6", and substring(1) drops the leading colon to give
                // "A1:B2:C3:D4:E5:F6".
                String transmitMac = mac.toUpperCase(Locale.US)
                        .replace("-", "")
                        .replaceAll("(.{2})", ":$1")
                        .substring(1);
                String frequency = meshNeighborMatcher.group(4);
                String channelWidth = meshNeighborMatcher.group(5);
                // The RSSI column depends on the command set chosen at connect time: group 3 in AP
                // run mode, group 6 otherwise.
                int rssi = Integer.parseInt(meshNeighborMatcher.group(apMode ? 3 : 6));

                neighbor.setMac(transmitMac);
                neighbor.setFrequency(frequency);
                neighbor.setChannelWidth(channelWidth);
                neighbor.setRssi(rssi);
                neighbor.setChannel(channelNum);
                neighbors.add(neighbor);
                // The channel comes from meshInfoMap, keyed by the raw MAC. A TreeSet sorts the
                // channels numerically and removes duplicates, so {149, 36, 36} joins as "36/149".
                channelSet.add(Integer.parseInt(channelNum));
                addSeriesEntry(transmitMac, rssi);
            }
        }

        List<String> channels = new ArrayList<>(channelSet.size());
        for (Integer ch : channelSet) {
            channels.add(String.valueOf(ch));
        }
        // String.join of an empty list gives "", which applyPingRoundResult shows as "--".
        meshIds = String.join("/", channels);

        // A round with no matching neighbours ends alignment through handleEmptyPingRound instead
        // of plotting.
        if (neighbors.size() == 0) {
            handleEmptyPingRound();
            return;
        }

        showPingRoundResult();
    }

    private void parsePingStatistics(String response) {
        // Line separators are removed first so each pattern can match across what were separate
        // lines.
        String cleaned = response.replace(System.lineSeparator(), "");
        if (cleaned.contains("ping statistics ---")) {
            // Only the text after the marker is searched. A field that does not match keeps its
            // value from an earlier ping.
            String statistics = cleaned.split("ping statistics ---")[1];
            Matcher m = transmittedPattern.matcher(statistics);
            if (m.find()) sentCount = m.group(1);
            m = receivedPattern.matcher(statistics);
            if (m.find()) receivedCount = m.group(1);
            m = lossPattern.matcher(statistics);
            if (m.find()) lossPercent = m.group(1);
            // For "5 packets transmitted, 5 received, 0% packet loss ... 1.1/2.2/3.3/0.4 ms" the
            // fields become 5, 5, 0, 1.1, 2.2 and 3.3.
            m = rttPattern.matcher(statistics);
            if (m.find()) {
                minRtt = m.group(1);
                avgRtt = m.group(2);
                maxRtt = m.group(3);
            }
        }
    }

    private void fetchApInfo() {
        if (apMode) {
            // AP run mode uses blocking command calls, so this method must run off the UI thread,
            // as connectToAp arranges. The reply to "return" is discarded before the queries are
            // sent.
            connection.sendCommand("return\n", null);
            String macResponse = connection.sendCommand("display system/system-info/mac\n", null);
            String mac = "";
            // The MAC is the first quoted value in the reply, or "" if none is found. The gateway
            // and IP below follow the same pattern-and-default approach.
            Matcher m = quotedPattern.matcher(macResponse);
            if (m.find()) mac = m.group(1);

            RouteQueryCommands helper = new RouteQueryCommands();
            String routesResponse = helper.queryIpv4Routes(connection);
            String gateway = "";
            m = nexthopPattern.matcher(routesResponse);
            if (m.find()) gateway = m.group(1);

            String ifaceResponse = helper.queryInterfaceConfig(connection);
            String ip = "";
            m = ipPattern.matcher(ifaceResponse);
            if (m.find()) ip = m.group(1);

            showApInfo(mac, ip, gateway);
        } else {
            // Outside AP run mode the info arrives asynchronously and is parsed by parseApInfo.
            // Only failures are reported here.
            connection.fetchSystemInfo(new ResultCallback() {
                @Override
                public void onFailure(int i, String error) {
                    runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                    });
                }

                @Override
                public void onSuccess(String systemInfo) {
                    parseApInfo(systemInfo);
                }
            });
        }
    }

    //信息折叠
    private void togglePingResult() {
        if (pingResultLayout.getVisibility() == View.GONE) {
            pingResultLayout.setVisibility(View.VISIBLE);
            pingStatusBtn.setText(getResources().getString(R.string.antenna_align_show_off));
        } else {
            pingResultLayout.setVisibility(View.GONE);
            pingStatusBtn.setText(getResources().getString(R.string.antenna_align_show_on));
        }
    }

    @Override
    protected void doOnDestroy() {
        super.doOnDestroy();
        pinging = false;
        handler.removeCallbacks(pingTicker);
        countDownTimer.cancel();
        connection.disconnect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onClick uses to open the Bluetooth device list. A missing
        // extra_mac is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            SafeIntent safeIntent = new SafeIntent(data);
            if (!safeIntent.hasExtra("extra_mac")) {
                return;
            }
            final String mac = safeIntent.getStringExtra("extra_mac");
            connectToAp(mac);
        }
    }

    private void connectToAp(final String mac) {
        loadingDialog.setMessage(getString(R.string.ipop_connecting));
        runOnUiThread(() -> showLoading());

        // The MAC is sent without colons and in upper case, e.g. "a1:b2:c3:d4:e5:f6" becomes
        // "A1B2C3D4E5F6".
        String normalizedMac = mac.replace(":", "").toUpperCase(Locale.ROOT);
        connection.connect(normalizedMac, "antenna", new ResultCallback() {
            @Override
            public void onFailure(int i, String connectError) {
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    Toast.makeText(activity, connectError, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onSuccess(String apModel) {
                // Only models whose upper-cased name contains "FIT" go on. Any other model leaves
                // the screen unconnected and shows a message.
                if (NetworkStrings.toUpperAscii(apModel).contains("FIT")) {
                    // This check is case-sensitive on the original string, unlike the "FIT" check
                    // above.
                    apMode = apModel.contains("ap-run-mode");
                    meshClient = apMode ? new RunModeMeshCommands(connection) : new MeshDiagnosticCommands(connection);
                    // The AP info queries may block, so they run on their own thread.
                    new Thread(() -> fetchApInfo()).start();
                } else {
                    runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        Toast.makeText(activity, getResources().getString(R.string.antenna_align_not_fit),
                                Toast.LENGTH_SHORT).show();
                    });
                }
            }
        });
    }

    private void dismissLoading() {
        // Dismissing a dialog on a finishing activity is skipped.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void parseApInfo(String info) {
        logger.log("info", "getAntennaData");
        String[] ApInfoArray = info.split(System.lineSeparator());
        String apMac = "";
        String gatewayAddress = "";
        String apAddress = "";
        for (int i = 0; i < ApInfoArray.length; i++) {
            String apInfo = ApInfoArray[i];
            // A line must start with "MAC" and contain "MAC Address". The value is everything
            // after the first colon, so a colon-separated MAC after "MAC Address:" stays whole.
            if (ApInfoArray[i].contains("MAC Address") && ApInfoArray[i].startsWith("MAC")) {
                apMac = NetworkStrings.toUpperAscii(apInfo.substring(apInfo.indexOf(":") + 1,
                        ApInfoArray[i].length()).trim());
            }
            // The IP and gateway lines use the same rule: the trimmed text after the first colon.
            // When a line is missing, the value stays "".
            if (ApInfoArray[i].startsWith("IP Address")) {
                apAddress = apInfo.substring(apInfo.indexOf(":") + 1, ApInfoArray[i].length()).trim();
            }
            if (ApInfoArray[i].startsWith("Default Gateway")) {
                gatewayAddress = apInfo.substring(apInfo.indexOf(":") + 1, ApInfoArray[i].length()).trim();
            }
        }

        showApInfo(apMac, apAddress, gatewayAddress);
    }

    private void restartPingLoop() {
        // Called from worker and callback threads. Rescheduling touches the handler and dialog, so
        // it is moved to the UI thread.
        runOnUiThread(() -> restartPingTimer());
    }

    /**
     * 逐个获取邻居 AP 的邻居列表。所有 AP 都处理完后调用 parseNeighborList(meshInfoList)。
     */
    private void fetchNextMeshData(Set<String> pendingMacSet, List<String> meshInfoList) {
        // An empty set means every neighbour has been queried, so the collected replies are parsed
        // as one round.
        if (CollectionUtils.isEmpty(pendingMacSet)) {
            parseNeighborList(meshInfoList);
            return;
        }

        // One MAC is taken out of the shared set before each request, so requests go out one at a
        // time and each key is queried once.
        Iterator<String> iterator = pendingMacSet.iterator();
        String mac = iterator.next();
        iterator.remove();

        // A stop between requests ends the chain here without parsing or rescheduling.
        if (!pinging) {
            return;
        }

        meshClient.getMeshData(mac, new ResultCallback() {
            @Override
            public void onFailure(int i, String error) {
                logger.log("error", "getMeshData Fail ");
                // A failed neighbour query abandons the whole round and just schedules the next
                // one, so refreshCount does not change.
                restartPingLoop();
            }

            @Override
            public void onSuccess(String neighborData) {
                meshInfoList.add(neighborData);
                // Recursion happens in the success callback, so the next query starts only after
                // the previous reply arrives.
                fetchNextMeshData(pendingMacSet, meshInfoList);
            }
        });
    }

    /**
     * 获取本 AP 的邻居 AP 列表
     */
    private void fetchMeshRadio() {
        // The ticker can run once after stop, and this check keeps it from querying.
        if (!pinging) {
            return;
        }

        runOnUiThread(() -> showQueryingState());

        // Passes the current round number with the query. A failure skips the round and schedules
        // the next.
        meshClient.getMeshRadio(refreshCount, new ResultCallback() {
            @Override
            public void onFailure(int i, String error) {
                logger.log("error", "getMeshRadio error");
                restartPingLoop();
            }

            @Override
            public void onSuccess(String response) {
                logger.log("info", "getMeshRadio ");
                Set<String> neighborMacSet = new HashSet<>();
                meshMacs.clear();

                // meshMacs is rebuilt from this reply alone, while meshInfoMap entries are only
                // added or overwritten.
                Matcher matcher = meshRadioPattern.matcher(response);
                while (matcher.find()) {
                    String mac = matcher.group(1);
                    String meshInfo = matcher.group(4);

                    meshInfoMap.put(mac, meshInfo);
                    meshMacs.add(mac);
                    // These keys drive the per-neighbour queries. The set removes repeats, so each
                    // value is queried once per round.
                    neighborMacSet.add(matcher.group(3));
                }

                // No rows means no neighbours, which ends alignment the same way as an empty
                // parsed round.
                if (CollectionUtils.isEmpty(neighborMacSet)) {
                    handleEmptyPingRound();
                    return;
                }

                fetchNextMeshData(neighborMacSet, new ArrayList<>());
            }
        });
    }

    private void resetPingState() {
        // Called only from startAlign. The chart stays hidden until the first round with data.
        refreshCount = 0;
        pingSeries.clear();
        dataSets.clear();
        lineChart.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
        neighborRecyclerView.setVisibility(View.GONE);
    }

    private void showApInfo(String mac, String ip, String gateway) {
        runOnUiThread(() -> showApInfoOnUi(mac, ip, gateway));
    }

    private void initChart() {
        lineChart.setDrawBorders(false);
        lineChart.setScaleEnabled(false);
        lineChart.setScaleYEnabled(true);
        lineChart.setTouchEnabled(true);

        ChartMarkerView chartMarkerView = new ChartMarkerView(activity, R.layout.layout_search_ap_markerview);
        lineChart.setMarkerView(chartMarkerView);

        Paint noDataPaint = new Paint();
        noDataPaint.setColor(Color.GRAY);
        noDataPaint.setTextSize(Utils.convertDpToPixel(20.0F));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        lineChart.setPaint(noDataPaint, 7);

        Description chartDesc = new Description();
        chartDesc.setText(getResources().getString(R.string.antenna_align_chart_name));
        lineChart.setDescription(chartDesc);

        lineChart.getAxisRight().setEnabled(false);

        AxisBase leftAxis = lineChart.getAxisLeft();
        // The y range -100 to 0 matches the -100 used by updateChartData for a missing value.
        leftAxis.setAxisMaximum(0.0F);
        leftAxis.setAxisMinimum(-100.0F);
        leftAxis.enableGridDashedLine(10.0F, 25.0F, 0.0F);
        leftAxis.setDrawAxisLine(false);
        // Draws the limit line at the saved RSSI standard. Saving settings calls this again.
        updateStandardLine();

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setGranularity(1.0F);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1.0F);
        xAxis.setAvoidFirstLastClipping(true);

        // An empty placeholder. updateChartData swaps in a LineData built from the real series on
        // the first round.
        lineData = new LineData();
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    private void initData() {
        handler = new Handler();
        alignSettings = new AntennaSettings();
        // Defaults apply until settings are saved: standard -65, interval 10 s, size 56, 5 pings,
        // ping interval 500.
        alignSettings.setRssiStandard(SettingsStore.getInstance(this).getInt("RSSI_STANDARD", -65));
        alignSettings.setRssiInterval(SettingsStore.getInstance(this).getInt("RSSI_INTERVAL", 10));
        alignSettings.setPingSize(SettingsStore.getInstance(this).getInt("PING_SIZE", 56));
        alignSettings.setPingTimes(SettingsStore.getInstance(this).getInt("PING_TIMES", 5));
        alignSettings.setPingInterval(SettingsStore.getInstance(this).getInt("PING_INTERVALE", 500));
        messageText.setText(getText(R.string.connect_device_first));
        loadingDialog = new LoadingDialog(activity, com.huawei.acceptance.moduleoperation.R.style.dialog);
        neighborAdapter = new MeshNeighborAdapter(activity, neighbors);
        neighborRecyclerView.setAdapter(neighborAdapter);
        updatePingParamText();
        // One second longer than the poll interval, so the countdown is still running when
        // restartPingTimer posts the next tick, e.g. 11 s for a 10 s interval.
        countDownTimer = new CountDownTimer((alignSettings.getRssiInterval() + 1) * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTimeText.setText("" + (int) millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                updateTimeText.setText("--");
            }
        };

        // Indexes 0 to 3 are all addSeriesEntry's modulo can produce.
        colorMap.put(0, getResources().getColor(R.color.aul_common_circle_orange));
        colorMap.put(1, getResources().getColor(R.color.aul_common_vp_blue));
        colorMap.put(2, getResources().getColor(R.color.aul_common_word_gray));
        colorMap.put(3, getResources().getColor(R.color.list_item_deep_green));
    }

    private void initView() {
        backImage = findViewById(R.id.image_back);
        messageText = findViewById(R.id.tv_message);
        bluetoothText = findViewById(R.id.tv_bluetooth);
        connectLayout = findViewById(R.id.layout_connect);
        alignLayout = findViewById(R.id.layout_align);
        apMacText = findViewById(R.id.ap_mac);
        startPingText = findViewById(R.id.start_ping);
        channelText = findViewById(R.id.channel);
        ipAddressText = findViewById(R.id.ip_address);
        gatewayText = findViewById(R.id.gateway_address);
        noResultLayout = findViewById(R.id.no_result);
        startAlignText = findViewById(R.id.tv_start_align);
        settingsImage = findViewById(R.id.image_settings);
        historyImage = findViewById(R.id.image_history);

        neighborRecyclerView = findViewById(R.id.neighbor_recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        neighborRecyclerView.setLayoutManager(manager);

        pingResultLayout = findViewById(R.id.ant_ping_result);
        updateTimeLayout = findViewById(R.id.layout_update_time);
        updateTimeText = findViewById(R.id.update_time);
        lineChart = findViewById(R.id.align_chart);
        pingStatusBtn = findViewById(R.id.ping_status_btn);
        pingParaText = findViewById(R.id.ping_para_text);
        bindResultViews();
    }

    private void setOnclickListeners() {
        backImage.setOnClickListener(this);
        bluetoothText.setOnClickListener(this);
        startAlignText.setOnClickListener(this);
        // Start stays disabled until showApInfoOnUi has filled in the AP details after a connect.
        startAlignText.setClickable(false);
        settingsImage.setOnClickListener(this);
        startPingText.setOnClickListener(this);
        pingStatusBtn.setOnClickListener(this);
        historyImage.setOnClickListener(this);
    }

    private void updatePingParamText() {
        StringBuilder pingParamText = new StringBuilder();
        pingParamText
                .append("Ping：")
                .append(getResources().getString(R.string.antenna_align_ping_interval) + alignSettings.getPingInterval())
                .append(" " + getResources().getString(R.string.antenna_align_ping_size) + alignSettings.getPingSize())
                .append(" " + getResources().getString(R.string.antenna_align_ping_times) + alignSettings.getPingTimes());
        // Can be called from the settings callback or during setup. The text is built here and set
        // on the UI thread.
        runOnUiThread(() -> setPingParamText(pingParamText));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.image_back) {
            finish();
        } else if (id == R.id.tv_bluetooth) {
            Intent intent = new Intent(this, BleListActivity.class);
            intent.putExtra("bleMacSelect", true);
            // Request code 1 is what onActivityResult checks before connecting.
            startActivityForResult(intent, 1);
        } else if (id == R.id.tv_start_align) {
            // The same button toggles: while polling it asks to confirm a stop, otherwise it
            // starts a new alignment from round 0.
            if (pinging) {
                showStopConfirmDialog();
            } else {
                startAlign();
            }
        } else if (id == R.id.image_settings) {
            showSettingsDialog();
        } else if (id == R.id.start_ping) {
            // startPing moves its own UI work onto the UI thread, because the ping is started from
            // this worker thread.
            new Thread(() -> startPing()).start();
        } else if (id == R.id.ping_status_btn) {
            togglePingResult();
        } else if (id == R.id.image_history) {
            startActivity(new Intent(activity, HistoryActivity.class));
        }
    }

    //UI处理
    private void showLoading() {
        loadingDialog.show();
    }

    private void restartPingTimer() {
        // Rescheduling also closes the querying dialog that fetchMeshRadio opened.
        loadingDialog.dismiss();
        countDownTimer.cancel();
        countDownTimer.start();
        // The countdown is restarted at the same moment, so it counts down to this delayed tick.
        handler.postDelayed(pingTicker, alignSettings.getRssiInterval() * 1000L);
    }

    private void showQueryingState() {
        loadingDialog.show();
        // The dialog stays open until a round ends, through restartPingTimer or showEmptyRoundUi.
        loadingDialog.setMessage(getResources().getString(R.string.antenna_align_querying) + "...");
        messageText.setText(getResources().getString(R.string.antenna_align_querying));
        updateTimeLayout.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);
    }

    private void showApInfoOnUi(String mac, String ip, String gateway) {
        apMacText.setText(mac);
        ipAddressText.setText(ip);
        gatewayText.setText(gateway);
        messageText.setText(getResources().getString(R.string.antenna_align_local_ap));
        connectLayout.setVisibility(View.GONE);
        alignLayout.setVisibility(View.VISIBLE);
        connectLayout.setVisibility(View.GONE);
        alignLayout.setVisibility(View.VISIBLE);
        // The same colour and clickable state that showPingIdleUi restores, while showPingingUi
        // switches to "#bcbcbc" and disables the button.
        startAlignText.setBackgroundColor(Color.parseColor("#1a86eb"));
        startAlignText.setClickable(true);
        noResultLayout.setVisibility(View.VISIBLE);
        dismissLoading();
    }

    private void setPingParamText(StringBuilder pingParamText) {
        pingParaText.setText(pingParamText.toString());
    }

    private void drawStandardLine() {
        AxisBase leftAxis = lineChart.getAxisLeft();
        // Existing limit lines are removed first so repeated saves do not stack lines.
        leftAxis.removeAllLimitLines();
        LimitLine standardRssiLine = new LimitLine(alignSettings.getRssiStandard(),
                getResources().getString(R.string.antenna_align_standard_rssi));
        standardRssiLine.setLineColor(getResources().getColor(R.color.rectangle_stroke_online));
        standardRssiLine.setTextColor(getResources().getColor(R.color.rectangle_stroke_online));
        standardRssiLine.setLineWidth(1.5F);
        standardRssiLine.enableDashedLine(10.0F, 25.0F, 0.0F);
        leftAxis.addLimitLine(standardRssiLine);
        lineChart.invalidate();
    }

    private void applyPingRoundResult() {
        // The chart point is added before refreshCount goes up, so round n is plotted at x = n.
        updateChartData();
        channelText.setText(TextUtils.isEmpty(meshIds) ? "--" : meshIds);
        neighborAdapter.setNeighbors(neighbors);
        neighborRecyclerView.setVisibility(View.VISIBLE);
        noResultLayout.setVisibility(View.GONE);
        lineChart.setVisibility(View.VISIBLE);
        // The counter rises only after the chart, list and channel text have used the current
        // round number.
        refreshCount++;
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        FileLogger.getInstance().log("info", refreshCount + formatter.format(new Date()));
        neighborAdapter.notifyDataSetChanged();
        messageText.setText(refreshCount + getResources().getString(R.string.antenna_align_refreshed_count));
        messageText.setVisibility(View.GONE);
        updateTimeLayout.setVisibility(View.VISIBLE);
        // Schedules the next tick after the poll interval. That is the only place the loop
        // continues after a round with data.
        restartPingLoop();
    }

    private void showEmptyRoundUi() {
        loadingDialog.dismiss();
        // An empty round ends alignment. The counter has already been raised in
        // handleEmptyPingRound.
        stopAligning();
        messageText.setText(refreshCount + getResources().getString(R.string.antenna_align_refreshed_count));
        messageText.setVisibility(View.GONE);
        updateTimeLayout.setVisibility(View.VISIBLE);
        neighborRecyclerView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
    }

    private void showStopAligningUi() {
        startAlignText.setText(getResources().getString(R.string.antenna_align_stop_aligning));
        startPingText.setBackgroundResource(R.drawable.circle_shape_ping_gray);
        startPingText.setClickable(false);
    }

    private void showPingingUi() {
        loadingDialog.show();
        startPingText.setText(getResources().getString(R.string.antenna_align_pinging));
        startPingText.setClickable(false);
        startAlignText.setBackgroundColor(Color.parseColor("#bcbcbc"));
        startAlignText.setClickable(false);
    }

    private void showPingIdleUi() {
        startPingText.setText(getResources().getString(R.string.antenna_start_ping));
        startPingText.setClickable(true);
        startAlignText.setBackgroundColor(Color.parseColor("#1a86eb"));
        startAlignText.setClickable(true);
    }

    private void updateStandardLine() {
        runOnUiThread(() -> drawStandardLine());
    }

    private void showPingRoundResult() {
        runOnUiThread(() -> applyPingRoundResult());
    }

    /**
     * 没有数据时停止校准，刷新次数 +1。
     */
    private void handleEmptyPingRound() {

        // Restarting the countdown here is then stopped again by stopAligning when
        // showEmptyRoundUi runs.
        countDownTimer.cancel();
        countDownTimer.start();

        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Unlike a data round, the counter goes up before the log line. The chart gets no point
        // for this round.
        refreshCount++;
        FileLogger.getInstance().log("info", refreshCount + formatter.format(new Date()));
        runOnUiThread(() -> showEmptyRoundUi());
    }

    private void updatePingResultTexts() {
        // Each field shows "--" when it was never parsed, and otherwise shows the last value
        // parsed, even from an earlier ping.
        if (!TextUtils.isEmpty(sentCount)) {
            sendCountView.setText(sentCount);
        } else {
            sendCountView.setText("--");
        }

        if (!TextUtils.isEmpty(receivedCount)) {
            receiveCountView.setText(receivedCount);
        } else {
            receiveCountView.setText("--");
        }
        if (!TextUtils.isEmpty(lossPercent)) {
            lostCountView.setText(lossPercent);
        } else {
            lostCountView.setText("--");
        }
        if (!TextUtils.isEmpty(minRtt)) {
            minCountView.setText(minRtt);
        } else {
            minCountView.setText("--");
        }
        if (!TextUtils.isEmpty(maxRtt)) {
            maxCountView.setText(maxRtt);
        } else {
            maxCountView.setText("--");
        }
        if (!TextUtils.isEmpty(avgRtt)) {
            avgCountView.setText(avgRtt);
        } else {
            avgCountView.setText("--");
        }
    }
}

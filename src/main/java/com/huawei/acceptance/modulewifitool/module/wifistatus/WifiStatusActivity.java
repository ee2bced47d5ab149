/*
 * Shows the current Wi-Fi connection's details, a signal-strength chart and a scrolling message
 * log, acting as the view side of WifiStatusPresenter. onCreate creates the presenter with this
 * activity, binds the views and starts the presenter inside initView, then builds the chart. The
 * presenter pushes data back through the WifiStatusView callbacks. Two flags switch the chart's
 * trend display and whether the log follows new lines, and onDestroy stops the presenter and drops
 * pending handler work.
 */
package com.huawei.acceptance.modulewifitool.module.wifistatus;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogLineAdapter;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.RssiChart;
import unnamed.ChartValues;
import unnamed.WifiItem;
import unnamed.WifiStatusPresenter;
import unnamed.WifiStatusView;

public class WifiStatusActivity extends BaseActivity implements WifiStatusView, View.OnClickListener {
    private WifiStatusPresenter presenter;

    private ImageView logoView;

    private TextView ssidView;

    private TextView bssidView;

    private TextView signalView;

    private TextView channelView;

    private TextView speedView;

    private TextView frequencyView;

    private TextView brandView;

    private RssiChart chart;

    private ImageView trendIcon;

    private ImageView lockIcon;

    private LinearLayout chartLayout;

    private ListView logListView;

    private LogLineAdapter logAdapter;

    /**
     * Tracks the trend toggle so the icon and the chart state flip together.
     */
    private boolean trendHighlighted = false;

    /**
     * While true, the log list stays where the user scrolled instead of jumping to each new line.
     */
    private boolean locked = false;

    /**
     * Created along with the activity, so its posted work runs on the main thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Backing list shared with logAdapter; appending here and notifying the adapter is how new
     * lines appear.
     */
    private List<String> logLines = new ArrayList<>();

    /**
     * Adds two dashed reference lines, -65 dBm in green with its label above at the right and -80
     * dBm in red with its label below, then inserts the chart's view; chartLayout must already be
     * bound by initView.
     */
    private void setupChart() {
        chart = new RssiChart(this);
        LimitLine goodLevel = getLimitLine(-65f, getResources().getString(R.string.acceptance_searchap_chart_good)
                + "(-65dBm)", Color.rgb(51, 204, 51), LimitLine.LimitLabelPosition.RIGHT_TOP);
        chart.addLimitLine(goodLevel);
        LimitLine badLevel = getLimitLine(-80f, getResources().getString(R.string.acceptance_difference) + "(-80dBm)",
                Color.RED, LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        chart.addLimitLine(badLevel);
        chartLayout.addView(chart.getView());
    }

    private void updateCommonInfo(WifiItem wifiItem) {
        // Three logo cases: no factory info gives the "logo_other" resource; factory text
        // containing the marker string gives one fixed logo; otherwise the factory info's logo
        // name is looked up in mipmap.
        if (wifiItem.getFactoryInfo() != null) {
            String factoryInfo = NetworkUtil.safeString(wifiItem.getFactoryInfo().getFactoryInfo());
            if (!factoryInfo.contains("Cambridge")) {
                logoView.setImageResource(getResources().getIdentifier(wifiItem.getFactoryInfo().getLogo(),
                        "mipmap", getPackageName()));
            } else {
                logoView.setImageResource(getResources().getIdentifier("logo_huawei", "mipmap", getPackageName()));
            }
        } else {
            logoView.setImageResource(getResources().getIdentifier("logo_other", "mipmap", getPackageName()));
        }
        ssidView.setText(wifiItem.getName());
        bssidView.setText(wifiItem.getMac());
        frequencyView.setText(wifiItem.getAddress());
        // A channel value of 404 shows "N/A"; any other value is shown with an "MHz" suffix.
        if (wifiItem.getChannel() == 404) {
            brandView.setText("N/A");
        } else {
            brandView.setText(wifiItem.getChannel() + "MHz");
        }
        channelView.setText("CH" + wifiItem.getLevel());
        // Shows again the three views that updateInfoWhenException hides.
        frequencyView.setVisibility(View.VISIBLE);
        brandView.setVisibility(View.VISIBLE);
        bssidView.setVisibility(View.VISIBLE);
    }

    /**
     * Dashes are 10 px on and 25 px off with no phase; label, label position and text colour are
     * set only for a non-empty label, so an empty one gives a bare coloured line.
     */
    public static LimitLine getLimitLine(float limit, String label, int color,
                                         LimitLine.LimitLabelPosition position) {
        LimitLine limitLine = new LimitLine(limit);
        limitLine.enableDashedLine(10f, 25f, 0f);
        limitLine.setTextSize(10f);
        limitLine.setLineColor(color);
        if (!NetworkStrings.isNullOrEmpty(label)) {
            limitLine.setLabel(label);
            limitLine.setLabelPosition(position);
            limitLine.setTextColor(color);
        }
        return limitLine;
    }

    /**
     * Hands the chart to the presenter to fill; run after a delay from onTrendClick.
     */
    private void refreshChart() {
        presenter.processChart(chart);
    }

    /**
     * Unlike the trend icon's toggle in onClick, this only turns the trend on, then asks the
     * presenter to refresh the chart 500 ms later; onDestroy removes that pending post.
     */
    private void onTrendClick(View view) {
        chart.setShowTrend(true);
        trendIcon.setImageResource(R.mipmap.wifi_status_trend_highlight);
        trendHighlighted = true;
        handler.postDelayed(() -> refreshChart(), 500);
    }

    private void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.wifi_status_title, this), this);
        titleBar.setFirstIcon(R.mipmap.more_icon, view -> onTrendClick(view));
        logoView = findViewById(R.id.logo_iv);
        ssidView = findViewById(R.id.tv_ssid);
        bssidView = findViewById(R.id.tv_bssid);
        frequencyView = findViewById(R.id.tv_frequence);
        brandView = findViewById(R.id.tv_fre_brand);
        signalView = findViewById(R.id.tv_signal_num);
        channelView = findViewById(R.id.tv_channel_num);
        speedView = findViewById(R.id.tv_speed_num);
        trendIcon = findViewById(R.id.trend_iv);
        lockIcon = findViewById(R.id.lock_iv);
        chartLayout = findViewById(R.id.chart_rssi_ll);
        logListView = findViewById(R.id.text_line_lv);
        logAdapter = new LogLineAdapter(this, logLines);
        logListView.setAdapter(logAdapter);
        // Starts in follow mode, matching locked = false: each data change scrolls the list to the
        // newest line.
        logListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        trendIcon.setOnClickListener(this);
        lockIcon.setOnClickListener(this);
        // Started only after the views and the adapter are bound, since its callbacks write to
        // them; the chart is built afterwards in onCreate.
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each toggle updates the view, the icon and its flag
        // together so they stay in step.
        int id = v.getId();
        if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.trend_iv) {
            if (!trendHighlighted) {
                chart.setShowTrend(true);
                trendIcon.setImageResource(R.mipmap.wifi_status_trend_highlight);
                trendHighlighted = true;
            } else {
                chart.setShowTrend(false);
                trendIcon.setImageResource(R.mipmap.wifi_status_trend_normal);
                trendHighlighted = false;
            }
        } else if (id == R.id.lock_iv) {
            if (!locked) {
                // Turning off transcript mode stops auto-scrolling, so older lines stay readable
                // while messages keep arriving.
                logListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                lockIcon.setImageResource(R.mipmap.wifi_status_lock_highlight);
                locked = true;
            } else {
                logListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                lockIcon.setImageResource(R.mipmap.wifi_status_lock_normal);
                locked = false;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and the presenter must exist
        // before initView starts it.
        setContentView(R.layout.activity_wifi_status);
        presenter = new WifiStatusPresenter(this, this);
        initView();
        setupChart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every pending handler callback so a delayed chart refresh cannot run after the
        // activity is destroyed.
        if (presenter != null) {
            presenter.stop();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setCommonConnectInfo(WifiItem wifiItem) {
        updateCommonInfo(wifiItem);
    }

    @Override
    public void updateChannel(String channel) {
        // The literal "Failed" is shown as is; anything else gets a "CH" prefix, e.g. "6" becomes
        // "CH6".
        if (channel.equals("Failed")) {
            channelView.setText(channel);
        } else {
            channelView.setText("CH" + channel);
        }
    }

    @Override
    public void updateChart(ChartValues data) {
        chart.setData(data);
    }

    @Override
    public void updateInfoWhenException() {
        // Blanks the name, shows the generic logo and hides the detail views until
        // updateCommonInfo shows them again.
        ssidView.setText("");
        logoView.setImageResource(getResources().getIdentifier("logo_other", "mipmap", getPackageName()));
        frequencyView.setVisibility(View.GONE);
        brandView.setVisibility(View.GONE);
        bssidView.setVisibility(View.GONE);
    }

    @Override
    public void updateLinkSpeed(String speed) {
        speedView.setText(speed);
    }

    @Override
    public void updatePrintMsg(String message) {
        // Each message becomes one row; in follow mode the list scrolls to it after
        // notifyDataSetChanged.
        logLines.add(message);
        logAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateSignalNum(String signal) {
        signalView.setText(signal);
    }
}

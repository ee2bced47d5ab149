/*
 * Shows live details of a Wi-Fi access point and its signal strength. A WifiStatusPresenter pushes
 * data back through the WifiStatusView methods. onCreate builds the presenter first, and initViews
 * wires the views and calls presenter.start(). initChart then creates rssiChart, which setTrend
 * and the export action use. Two toggles keep local state: trendHighlighted for the chart's trend
 * display, and locked for whether the text log follows new lines. The presenter is stopped in
 * onDestroy.
 */
package com.huawei.acceptance.module.wifistatus;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.model.TrendData;
import com.huawei.acceptance.module.searchap.ApInfo;
import com.huawei.acceptance.module.wifistatus.adapter.WifiTextLineAdapter;
import com.huawei.acceptance.module.wifistatus.chart.RssiChart;
import com.huawei.acceptance.module.wifistatus.presenter.WifiStatusPresenter;
import com.huawei.acceptance.module.wifistatus.view.WifiStatusView;
import com.huawei.wlanapp.util.common.ResourceUtil;
import com.huawei.wlanapp.util.text.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * wifi状态页面类
 *
 */
public class WifiStatusActivity extends BaseActivity implements View.OnClickListener, WifiStatusView {

    private ImageView logoView;

    private TextView ssidText;

    private TextView bssidText;

    private TextView brandText;

    private TextView frequencyText;

    private TextView signalText;

    private TextView channelText;

    private TextView speedText;

    private ImageView trendIcon;

    private ImageView lockIcon;

    /**
     * Whether the chart trend is shown. The trend icon flips it, and the title-bar export action
     * forces it to true.
     */
    private boolean trendHighlighted = false;

    /**
     * When true, the text log list no longer jumps to newly added lines.
     */
    private boolean locked = false;

    private LinearLayout chartLayout;

    private RssiChart rssiChart;

    private ListView textLineList;

    private WifiStatusPresenter presenter;

    private WifiTextLineAdapter textLineAdapter;

    /**
     * Backing list for textLineAdapter. addTextLine appends here and then notifies the adapter.
     */
    private List<String> textLines = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_status);

        presenter = new WifiStatusPresenter(this, this);

        initViews();

        initChart();
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(ResourceUtil.getString(R.string.wifi_status_title, this), this);
        // The title-bar icon first switches the trend on. It then posts the export 500 ms later
        // instead of running it at once, so the chart is exported after the trend change has been
        // applied.
        titleBar.setFirstIcon(R.mipmap.more_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rssiChart.showTrend(true);
                trendIcon.setImageResource(R.mipmap.wifi_status_trend_highlight);
                trendHighlighted = true;
                // A Handler made without a Looper argument uses the current thread's looper, which
                // here is the main thread, so the export runs on the UI thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.exportChart(rssiChart);
                    }
                }, 500);
            }
        });
        logoView = (ImageView) findViewById(R.id.logo_iv);
        ssidText = (TextView) findViewById(R.id.tv_ssid);
        bssidText = (TextView) findViewById(R.id.tv_bssid);
        brandText = (TextView) findViewById(R.id.tv_frequence);
        frequencyText = (TextView) findViewById(R.id.tv_fre_brand);
        signalText = (TextView) findViewById(R.id.tv_signal_num);
        channelText = (TextView) findViewById(R.id.tv_channel_num);
        speedText = (TextView) findViewById(R.id.tv_speed_num);
        trendIcon = (ImageView) findViewById(R.id.trend_iv);
        lockIcon = (ImageView) findViewById(R.id.lock_iv);
        chartLayout = (LinearLayout) findViewById(R.id.chart_rssi_ll);
        textLineList = (ListView) findViewById(R.id.text_line_lv);
        textLineAdapter = new WifiTextLineAdapter(this, textLines);
        textLineList.setAdapter(textLineAdapter);
        // ALWAYS_SCROLL keeps the newest appended line in view. The lock icon switches this off
        // and back on.
        textLineList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        trendIcon.setOnClickListener(this);
        lockIcon.setOnClickListener(this);
        presenter.start();
    }

    /**
     * Adds two dashed reference lines to the RSSI chart. One is at -67 dBm in green with its label
     * above right; the other is at -80 dBm in red with its label below right. The chart's view is
     * then placed inside chartLayout.
     */
    private void initChart() {
        rssiChart = new RssiChart(this);
        rssiChart.addLimitLine(createLimitLine(-67f, getResources().getString(
                R.string.acceptance_searchap_chart_good) + "(-67dBm)", Color.rgb(0x33, 0xcc, 0x33),
                LimitLine.LimitLabelPosition.RIGHT_TOP));
        rssiChart.addLimitLine(createLimitLine(-80f, getResources().getString(
                R.string.acceptance_difference) + "(-80dBm)", Color.RED,
                LimitLine.LimitLabelPosition.RIGHT_BOTTOM));
        chartLayout.addView(rssiChart.getView());
    }

    /**
     * Picks the logo. With a vendor whose factory info contains "Cambridge", the logo_huawei
     * mipmap is used; with any other vendor, the vendor's logo name is looked up as a mipmap; with
     * no vendor, logo_other is used.
     */
    private void showApInfo(ApInfo apInfo) {
        if (apInfo.getVendor() != null) {
            if (apInfo.getVendor().getFactoryInfo().contains("Cambridge")) {
                logoView.setImageResource(getResources()
                        .getIdentifier("logo_huawei", "mipmap", getPackageName()));
            } else {
                logoView.setImageResource(getResources()
                        .getIdentifier(apInfo.getVendor().getLogo(), "mipmap", getPackageName()));
            }
        } else {
            logoView.setImageResource(getResources()
                    .getIdentifier("logo_other", "mipmap", getPackageName()));
        }
        ssidText.setText(apInfo.getSsid());
        bssidText.setText(apInfo.getBssid());
        brandText.setText(apInfo.getBand());
        // Frequency gets an "MHz" suffix and channel a "CH" prefix, e.g. 2412 becomes "2412MHz"
        // and 6 becomes "CH6".
        frequencyText.setText(apInfo.getFrequency()+"MHz");
        channelText.setText("CH" + apInfo.getChannel());
        // Shows again the three fields that clearInfo hides.
        brandText.setVisibility(View.VISIBLE);
        frequencyText.setVisibility(View.VISIBLE);
        bssidText.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a dashed line with dash length 10, gap 25 and phase 0, in the given colour with text
     * size 10. The label, its colour and its position are set only when name isn't empty, so an
     * empty name gives an unlabelled line.
     */
    public static LimitLine createLimitLine(float limitValue, String name, int color, LimitLine.LimitLabelPosition position) {
        LimitLine limitLine = new LimitLine(limitValue);
        limitLine.enableDashedLine(10f, 25f, 0f);
        limitLine.setLineColor(color);
        limitLine.setTextSize(10f);
        if (!StringUtil.isEmpty(name)) {
            limitLine.setLabel(name);
            limitLine.setTextColor(color);
            limitLine.setLabelPosition(position);
        }

        return limitLine;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the title closes the screen, and the trend and lock icons each
        // toggle their own flag along with their icon image.
        int i = v.getId();
        if (i == R.id.tv_title) {
            finish();

        } else if (i == R.id.trend_iv) {
            // Each tap flips the chart trend and swaps the icon between its highlight and normal
            // images. The flag keeps the icon and the chart in step.
            if (!trendHighlighted) {
                rssiChart.showTrend(true);
                trendIcon.setImageResource(R.mipmap.wifi_status_trend_highlight);
                trendHighlighted = true;
            } else {
                rssiChart.showTrend(false);
                trendIcon.setImageResource(R.mipmap.wifi_status_trend_normal);
                trendHighlighted = false;
            }

        } else if (i == R.id.lock_iv) {
            if (!locked) {
                // TRANSCRIPT_MODE_DISABLED stops the list from scrolling as lines arrive, so
                // earlier lines stay in place while being read. Unlocking restores always-scroll.
                textLineList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                lockIcon.setImageResource(R.mipmap.wifi_status_lock_highlight);
                locked = true;
            } else {
                textLineList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                lockIcon.setImageResource(R.mipmap.wifi_status_lock_normal);
                locked = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    public void updateApInfo(ApInfo apInfo) {
        showApInfo(apInfo);
    }

    @Override
    public void setSignal(String signal) {
        signalText.setText(signal);
    }

    @Override
    public void setChannel(String channel) {
        // The literal "Fail" is shown as it is; any other value is prefixed, e.g. "11" becomes
        // "CH11".
        if (channel.equals("Fail")) {
            channelText.setText(channel);
        } else {
            channelText.setText("CH" + channel);
        }
    }

    @Override
    public void setSpeed(String speed) {
        speedText.setText(speed);
    }

    @Override
    public void setTrend(TrendData trendData) {
        rssiChart.addData(trendData);
    }

    @Override
    public void addTextLine(String textLine) {
        // The line is appended to the shared list, then the adapter is told to redraw. With
        // transcript mode on, the list then scrolls to this line.
        textLines.add(textLine);
        textLineAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearInfo() {
        // Resets to the no-AP state: blank SSID, the logo_other logo, and band, frequency and
        // BSSID hidden until showApInfo shows them again. Signal, channel and speed text keep
        // whatever they last showed.
        ssidText.setText("");
        logoView.setImageResource(getResources()
                .getIdentifier("logo_other", "mipmap", getPackageName()));
        brandText.setVisibility(View.GONE);
        frequencyText.setVisibility(View.GONE);
        bssidText.setVisibility(View.GONE);
    }

}

/*
 * Builds a bar chart of per-channel interference for the band of the connected access point, with
 * a row of channel numbers and a row of per-channel values under the bars. The constructor keeps
 * only the signals in the connected channel's band group, inflates the layout, configures the
 * chart and then calls refresh. refresh runs the pipeline: SignalAnalyzer yields two series that
 * are summed per channel, mapped to levels and ranked into strong and weak indexes, and those
 * indexes pick the bar colors. The label rows are built after the bars, and the widths they
 * measure only reach the bar positions on the next refresh. getView returns the inflated root.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.LimitLine.LimitLabelPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.libcommon.constant.commonenum.BandChannelEnum;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelInterferenceView {
    private final Context context;

    private WifiInfoBean wifiInfo;

    private View rootView;

    private int currentIndex = 0; // 连接的ap 的index

    private int bandType = 0;// 连接ap 的频谱 0： 2.4 1： 5 2:mb 3: hb

    //优先信道
    private List<Integer> strongIndexes = new ArrayList<Integer>(16);

    /**
     * Indexes of channels that share the highest level, colored apart from strongIndexes;
     * computeLevels clears and refills both lists together.
     */
    private List<Integer> weakIndexes = new ArrayList<Integer>(16);

    /**
     * Band group from channelToBand for the connected channel: 1 for channels 36–64, 2 for
     * 100–140, 3 for 149–165, 0 for anything else; it selects the x-axis range and the ranking
     * rule.
     */
    private int channelBand = 0;

    private List<Signal> signals = new ArrayList<>(16);

    /**
     * Channel numbers of the band, filled once by BandChannelEnum in the constructor; its size
     * sets how many bars and labels are drawn.
     */
    private List<Integer> channelNumbers = new ArrayList<>(16);

    /**
     * Per-channel values from the analyzer for the connected BSSID, shown in the second label row
     * and compared when choosing best channels; it needs an entry for every channel index that is
     * read.
     */
    private List<Integer> frequencyValues = new ArrayList<>(16);

    /**
     * Per-channel sum of the analyzer's two series, one entry per index of band1Values.
     */
    private List<Float> totals = new ArrayList<>(16);

    /**
     * Display level per channel, never below 5, parallel to totals.
     */
    private List<Integer> levels = new ArrayList<>(16);

    /**
     * Pixel width of the header label column, one ninth of the usable screen width.
     */
    private int barWidth = 0;

    /**
     * Pixel width of each channel label; it stays 0 until buildChannelLabels first runs with at
     * least one channel.
     */
    private int slotWidth = 0;

    private BarChart barChart;

    private LinearLayout channelLayout, frequencyLayout;

    private SignalAnalyzer analyzer;

    private BarData barData;

    private List<Float> band1Values = new ArrayList<>(16);

    private List<Float> band2Values = new ArrayList<>(16);

    private View noDataView;

    public ChannelInterferenceView(Context context, List<Signal> signals, WifiInfoBean info) {
        this.context = context;
        this.wifiInfo = info;
        // channelBand must be set before the filter below, which keeps only signals whose channel
        // maps to the same group.
        channelBand = channelToBand(info.getChannel());
        computeBand();

        List<Signal> fillSignals = new ArrayList<Signal>(16);
        for (Signal signal : signals) {
            if (channelBand == channelToBand(signal.getChannel())) {
                fillSignals.add(signal);
            }
        }
        // With no signal in the band, a single Signal is built from the connection info and marked
        // selected so the analyzer still has data; its spectrum is 1 for group 0 and 2 otherwise.
        if (fillSignals.isEmpty()) {
            Signal signal = new Signal();
            signal.setRssi(info.getSignal());
            signal.setChannel(info.getChannel());
            signal.setSelected(true);
            signal.setFreBand(info.getBandWidth());
            signal.setBssid(info.getBssid());
            signal.setSsid(info.getSsid());
            signal.setSpectrum(channelBand == 0 ? 1 : 2);
            fillSignals.add(signal);
        }
        // 过滤屏蔽后的ap
        analyzer = new SignalAnalyzer(fillSignals, channelBand);
        List<Signal> wifiSignal = SignalAnalyzer.filterSignals(fillSignals, info.getBssid());
        this.signals.clear();
        this.signals.addAll(wifiSignal);
        // Later steps index levels, labels and frequencyValues by position in this list.
        BandChannelEnum.handleChannelCountListByPort(channelBand, channelNumbers);
        // inflateView must come before setupChart and refresh, because it assigns barChart and the
        // two label layouts they use.
        inflateView();
        setupChart(channelBand);
        refresh(this.signals);
    }

    /**
     * 频谱图转换为信号级别图表示
     */
    private int convertToLevel(int pData) {
        return SignalAnalyzer.toLevel(pData);
    }

    /**
     * 生成柱状图的数据
     */
    private BarData createBarData() {
        List<BarEntry> yVals = new ArrayList<>(16);
        int channelSize = channelNumbers.size();
        for (int i = 0; i < channelSize; i++) {
            float value = levels.get(i);
            // With more than 12 channels, bars sit two units apart: at even x (2, 4, ...) when the
            // header column is at least half a slot wide, otherwise at odd x (1, 3, ...). With 12
            // or fewer they sit at i + 0.5. On the first refresh both widths are still 0, so 0 >=
            // 0 picks the even spacing.
            if (channelSize > 12) {
                if (barWidth >= (slotWidth / 2)) {
                    yVals.add(new BarEntry((i + 1) * 2, value));
                } else {
                    yVals.add(new BarEntry((i * 2) + 1, value));
                }
            } else {
                yVals.add(new BarEntry((float) MathUtils.add2(i, 0.5), value));
            }
        }
        BarDataSet barDataSet = new BarDataSet(yVals, "");
        int[] colors = new int[channelSize];
        // Colors follow computeBestChannels: strong indexes take the first color, weak ones the
        // second and all others the third. An index in both lists takes the strong color because
        // that list is tested first.
        for (int i = 0; i < channelSize; i++) {
            if (strongIndexes.contains(i)) {
                colors[i] = Color.rgb(94, 218, 155);
            } else if (weakIndexes.contains(i)) {
                colors[i] = Color.rgb(246, 134, 134);
            } else {
                colors[i] = Color.rgb(87, 174, 255);
            }
        }
        barDataSet.setColors(colors);
        barDataSet.setValueFormatter(new InterferenceValueFormatter());
        return new BarData(barDataSet);
    }

    /**
     * 根据信道获取频段
     */
    private int channelToBand(int channel) {
        // Channels outside the three listed ranges, including 1–13, map to group 0.
        if (channel >= 149 && channel <= 165) {
            return 3;
        } else if (channel >= 100 && channel <= 140) {
            return 2;
        } else if (channel >= 36 && channel <= 64) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 分别获取两个频段的数据
     */

    private void refreshData() {
        totals.clear();
        band1Values.clear();
        band2Values.clear();
        band1Values = analyzer.getSeriesValues(1);
        band2Values = analyzer.getSeriesValues(2);
        // band2Values must be at least as long as band1Values, since each index of band1Values is
        // read from both; totals ends up with band1Values' length.
        for (int i = 0; i < band1Values.size(); i++) {
            totals.add(band1Values.get(i) + band2Values.get(i));
        }
        // Levels and the strong/weak lists depend on the fresh totals, so they are recomputed
        // here.
        computeLevels();
    }

    /**
     * Looks up per-channel values for the connected BSSID through a Signal that carries only that
     * BSSID; the result replaces frequencyValues.
     */
    private void loadSignalsByBssid() {
        Signal signal = new Signal();
        signal.setBssid(wifiInfo.getBssid());
        frequencyValues = analyzer.findIndexesByBssid(signal);
    }

    /**
     * For groups 1 to 3, the smallest level in a sorted copy marks strongIndexes and the largest
     * marks weakIndexes. Ties add every matching index, and if all levels are equal each index
     * lands in both lists. Example: levels [5, 30, 5, 60] give strong 0 and 2, weak 3.
     */
    private void computeBestChannels(int count) {
        switch (channelBand) {
            case 0:
                // Group 0 compares only indexes 0, 5 and 10, so levels needs at least 11 entries.
                // Each of those indexes whose level equals the value stored in min joins
                // strongIndexes, and each equal to max joins weakIndexes.
                int a = levels.get(0);
                int b = levels.get(5);
                int c = levels.get(10);
                int min = MathUtils.limitToBounds(a, b, c);
                int max = MathUtils.clampToRange(a, b, c);
                if (a == min) {
                    strongIndexes.add(0);
                }
                if (b == min) {
                    strongIndexes.add(5);
                }
                if (c == min) {
                    strongIndexes.add(10);
                }
                if (a == max) {
                    weakIndexes.add(0);
                }
                if (b == max) {
                    weakIndexes.add(5);
                }
                if (c == max) {
                    weakIndexes.add(10);
                }
                break;
            case 1:
            case 2:
            case 3:
                List<Integer> levelsCopy = new ArrayList<Integer>(levels);
                Collections.sort(levelsCopy);
                int first = levelsCopy.get(0);
                int last = levelsCopy.get(levelsCopy.size() - 1);
                for (int i = 0; i < count; i++) {
                    if (levels.get(i) == first) {
                        strongIndexes.add(i);
                    }
                    if (levels.get(i) == last) {
                        weakIndexes.add(i);
                    }
                }
                break;
        }
    }

    /**
     * 图表的基本设置
     */
    private void setupChart(int band) {
        // With interaction turned off, the chart is a static picture; the description is drawn
        // left-aligned from a point 100 dp by 30 dp.
        barChart.setTouchEnabled(false); // 不可点击
        barChart.setDragEnabled(false); // 不可拖动
        barChart.setScaleEnabled(false);// 不可缩放
        barChart.setGridBackgroundColor(Color.WHITE);
        // 设置描述
        Description description = new Description();
        description.setText(context.getResources().getString(R.string.recommend_chart_description));
        description.setPosition(DensityUtil.dpToPx(context, 100), DensityUtil.dpToPx(context, 30));
        Paint p = barChart.getPaint(Chart.PAINT_DESCRIPTION);
        p.setTextAlign(Align.LEFT);
        barChart.setPaint(p, Chart.PAINT_DESCRIPTION);
        description.setTextSize(15);
        barChart.setDescription(description);
        barChart.setNoDataText("");
        // The limit is set high enough that value labels are drawn above the bars for every bar
        // count used here.
        barChart.setMaxVisibleValueCount(10000);
        Paint mPaintNodata = new Paint();
        mPaintNodata.setColor(Color.GRAY);
        mPaintNodata.setTextAlign(Align.CENTER);
        mPaintNodata.setTextSize(Utils.convertDpToPixel(20));
        barChart.setPaint(mPaintNodata, Chart.PAINT_INFO);
        // 获取此图表的图例
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
        setupXAxis(band);
        setupYAxis();
    }

    private void setupXAxis(int band) {
        // 获取X坐标轴
        XAxis xAxis = barChart.getXAxis();
        // 关闭网格线
        xAxis.setDrawGridLines(false);
        // 绘制x轴上的值时避免第一个留出太多空间
        xAxis.setAvoidFirstLastClipping(true);
        // 轴线颜色
        xAxis.setGridColor(Color.BLACK);
        // The x axis itself is disabled, so the chart draws no channel labels; the text rows built
        // in buildChannelLabels show them instead.
        xAxis.setEnabled(false);
        // x轴位置
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setSpaceMin(1);
        xAxis.setAxisMinimum(0);
        // Each band group gets its own fixed upper x bound, with the lower bound fixed at 0 above.
        switch (band) {
            case 0:
                xAxis.setAxisMaximum(28.5f);
                break;
            case 1:
                xAxis.setAxisMaximum(8f);
                break;
            case 2:
                xAxis.setAxisMaximum(11f);
                break;
            case 3:
                xAxis.setAxisMaximum(5f);
                break;
            default:
                break;
        }
    }

    private void setupYAxis() {
        YAxis yLeft = barChart.getAxisLeft();
        yLeft.enableGridDashedLine(10f, 25f, 0f);
        yLeft.setValueFormatter(new PercentAxisFormatter(false));
        // Levels are plotted on a 0 to 100 scale; six forced labels fall every 20, and a dashed
        // reference line sits at 40.
        yLeft.setAxisMaxValue(100f);
        yLeft.setAxisMinValue(0f);
        yLeft.setAxisMinimum(0);
        LimitLine ll = new LimitLine(40f, context.getResources().getString(R.string.seeinterfence_baseline));
        ll.enableDashedLine(5f, 5f, 0f);
        ll.setLineColor(context.getResources().getColor(R.color.new_button_bg_color));
        ll.setLabelPosition(LimitLabelPosition.RIGHT_TOP);
        ll.setTextSize(10f);
        yLeft.addLimitLine(ll);
        yLeft.setStartAtZero(true);
        yLeft.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        yLeft.setLabelCount(6, true);
        barChart.getAxisRight().setEnabled(false);
    }

    /**
     * Derives the x value that the formatter matches against the connected channel's bar. For
     * channels 1–13 it is channel * 2, so channel 6 gives 12, which is bar index 5 under the even
     * spacing (5 + 1) * 2. For the other ranges it is the offset from the range start divided by
     * 4: channel 44 gives (44 - 36) / 4 = 2, and bar index 2 at x 2.5 truncates to 2. Channels
     * outside all ranges leave both fields 0.
     */
    private void computeBand() {
        currentIndex = 0;
        bandType = 0;
        int channel = wifiInfo.getChannel();
        if (channel >= 1 && channel <= 13) {
            currentIndex = channel * 2;
            bandType = 0;
        } else if (channel >= 36 && channel <= 64) {
            currentIndex = (channel - 36) / 4;
            bandType = 1;
        } else if (channel >= 100 && channel <= 140) {
            currentIndex = (channel - 100) / 4;
            bandType = 2;
        } else if (channel >= 149 && channel <= 165) {
            currentIndex = (channel - 149) / 4;
            bandType = 3;
        }
    }

    /**
     * Rebuilds both label rows from scratch. Each row starts with a header label barWidth wide,
     * followed by one label slotWidth wide per channel, and every label is followed by a
     * 1-pixel-wide white separator.
     */
    private void buildChannelLabels() {
        channelLayout.removeAllViews();
        frequencyLayout.removeAllViews();
        int wifiCnt = channelNumbers.size();
        View separatorChannel = new View(context);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        // Example: on a 1080 px wide screen where 30 dp is 90 px, wi is 990 and barWidth is 110;
        // with 11 dp as 33 px and 13 channels, slotWidth is (990 - 110 - 33) / 13 = 65 by integer
        // division.
        int wi = dm.widthPixels - DensityUtil.dpToPx(context, 30);
        barWidth = wi / 9;
        // 用剩余宽度除以柱形图的个数得到每个柱形图占用的宽度
        LayoutParams params = null;
        int dp1 = DensityUtil.dipToPx(11, context);
        // The guard skips the division when the band has no channels, leaving slotWidth unchanged.
        if (wifiCnt > 0) {
            slotWidth = (wi - barWidth - dp1) / wifiCnt;
        }
        params = new LayoutParams(1, DensityUtil.dpToPx(context, 20));
        String channel = ResourceUtils.getString(R.string.acceptance_searchap_chart_channel, context);
        TextView tvChannelText = createLabelView(channel, barWidth);
        channelLayout.addView(tvChannelText);
        separatorChannel.setLayoutParams(params);
        separatorChannel.setBackgroundColor(Color.WHITE);
        channelLayout.addView(separatorChannel);
        String channelSpectrum = ResourceUtils.getString(R.string.acceptance_searchap_chart_frequency, context);
        TextView tvSpectralText = createLabelView(channelSpectrum, barWidth);
        frequencyLayout.addView(tvSpectralText);
        View spectralSep = new View(context);
        spectralSep.setLayoutParams(params);
        spectralSep.setBackgroundColor(Color.WHITE);
        frequencyLayout.addView(spectralSep);
        for (int i = 0; i < wifiCnt; i++) {
            TextView tvChannel = createLabelView(String.valueOf(channelNumbers.get(i)), slotWidth);
            // A null channel entry counts as 0 and is never highlighted; only channel numbers 1, 6
            // and 11 get the highlight background.
            int freeIndex = channelNumbers.get(i) == null ? 0 : channelNumbers.get(i);
            if (freeIndex == 1 || freeIndex == 6 || freeIndex == 11) {
                tvChannel.setBackgroundColor(context.getResources().getColor(R.color.see_interference_high_light));
            }

            View separatorView = new View(context);
            separatorView.setLayoutParams(params);
            separatorView.setBackgroundColor(Color.WHITE);
            channelLayout.addView(tvChannel);
            channelLayout.addView(separatorView);

            // frequencyValues is read at the same index, so it needs at least as many entries as
            // channelNumbers.
            TextView tvChannelFreq = createLabelView(String.valueOf(frequencyValues.get(i)), slotWidth);
            View spectralItemSep = new View(context);
            spectralItemSep.setLayoutParams(params);
            spectralItemSep.setBackgroundColor(Color.WHITE);
            frequencyLayout.addView(tvChannelFreq);
            frequencyLayout.addView(spectralItemSep);
        }
        updateNoDataView(wifiCnt);
    }

    /**
     * 创建表头中信道序号、频率字段的文本视图
     */
    private TextView createLabelView(String labelText, int width) {
        // Label height comes from channelLayout's layout params, so this works only after
        // inflateView and gives both rows the same height.
        int height = channelLayout.getLayoutParams().height;
        TextView tvText = new TextView(context);
        tvText.setWidth(width);
        tvText.setHeight(height);
        tvText.setGravity(Gravity.CENTER);
        tvText.setTextSize(10);
        tvText.setText(labelText);
        tvText.setTextColor(Color.WHITE);
        return tvText;
    }

    private void inflateView() {
        // Inflated with no parent; getView hands out this root.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_recommend_chart, null);
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.chart_ssid);
        barChart = (BarChart) rootView.findViewById(R.id.barchartview);
        channelLayout = (LinearLayout) rootView.findViewById(R.id.frequency_channel);
        frequencyLayout = (LinearLayout) rootView.findViewById(R.id.frequency_interference);
        TextView frequencyResult = (TextView) rootView.findViewById(R.id.frequency_nodata);
        // The no-data text and the SSID area stay hidden; only the chart and the two label rows
        // are shown.
        frequencyResult.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        channelLayout.setVisibility(View.VISIBLE);
        frequencyLayout.setVisibility(View.VISIBLE);
        noDataView = rootView.findViewById(R.id.view_null);
    }

    /**
     * 选择最优信道
     */
    private void selectBestChannels(int count, List<Integer> bestchannels) {
        // Chooses, among the strong indexes, those with the smallest frequencyValues entry. One
        // candidate is taken directly. With two, the smaller value wins and a tie keeps both. With
        // three or more, only the first three are compared and every one equal to the minimum is
        // kept: values 40, 25, 25 keep the second and third.
        if (count < 1) {
            return;
        }
        if (count == 1) {
            bestchannels.add(strongIndexes.get(0));
        } else {
            int channel1 = frequencyValues.get(strongIndexes.get(0));
            int channel5 = frequencyValues.get(strongIndexes.get(1));
            if (count == 2) {
                if (channel1 > channel5) {
                    bestchannels.add(strongIndexes.get(1));
                } else if (channel1 == channel5) {
                    bestchannels.add(strongIndexes.get(0));
                    bestchannels.add(strongIndexes.get(1));
                } else {
                    bestchannels.add(strongIndexes.get(0));
                }
            } else {
                List<Integer> list = new ArrayList<Integer>(16);

                for (int i = 0; i < 3; i++) {
                    list.add(frequencyValues.get(strongIndexes.get(i)));
                }

                Collections.sort(list);

                if (list.get(0) == channel1) {
                    bestchannels.add(strongIndexes.get(0));
                }

                if (list.get(0) == channel5) {
                    bestchannels.add(strongIndexes.get(1));
                }
                if (list.get(0) == frequencyValues.get(strongIndexes.get(2)).intValue()) {
                    bestchannels.add(strongIndexes.get(2));
                }
            }
        }
    }

    /**
     * Order matters here. loadSignalsByBssid fills frequencyValues, refreshData sets the levels
     * and strong/weak lists that createBarData colors by, and buildChannelLabels then recomputes
     * barWidth and slotWidth, which the bars only pick up on the next refresh.
     */
    private void refresh(List<Signal> pData) {
        analyzer = new SignalAnalyzer(pData, channelBand);
        String bssid = wifiInfo == null ? "" : wifiInfo.getBssid();
        List<Signal> wifiSignals = SignalAnalyzer.filterSignals(pData, bssid);
        analyzer = new SignalAnalyzer(wifiSignals, channelBand);
        signals.clear();
        signals.addAll(wifiSignals);
        frequencyValues.clear();
        loadSignalsByBssid();
        refreshData();
        updateChartData();
        buildChannelLabels();
        int size = strongIndexes.size();
        List<Integer> bestchannels = new ArrayList<Integer>(16);
        // bestchannels collects the strong indexes with the smallest frequencyValues entry:
        // selectBestChannels handles group 0, and a sorted copy handles groups 1 to 3.
        switch (channelBand) {
            case 0:
                selectBestChannels(size, bestchannels);
                break;
            case 1:
            case 2:
            case 3:
                List<Integer> frequencyV = new ArrayList<Integer>(16);
                for (Integer v : strongIndexes) {
                    frequencyV.add(frequencyValues.get(v));
                }
                Collections.sort(frequencyV);
                for (Integer frequency : strongIndexes) {
                    if (frequencyValues.get(frequency) == frequencyV.get(0).intValue()) {
                        bestchannels.add(frequency);
                    }
                }
                break;
        }
    }

    private void updateChartData() {
        // notifyDataSetChanged makes the chart recompute its ranges for the new data, and
        // invalidate redraws it.
        barData = createBarData();
        barChart.setData(barData);
        barChart.notifyDataSetChanged();
        barChart.invalidate();
    }

    /**
     * noDataView is always shown, with its width set to barWidth minus 24 dp; with 12 or more
     * channels and barWidth at least half of slotWidth, one slotWidth is subtracted as well.
     * Example: a barWidth of 110 px, with 24 dp as 72 px, gives 38 in the first case.
     */
    private void updateNoDataView(int wifiCnt) {
        if (wifiCnt < 12) {
            int dp24 = DensityUtil.dipToPx(24f, context);
            noDataView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams param = noDataView.getLayoutParams();
            param.width = barWidth - dp24;
            noDataView.setLayoutParams(param);
        } else {
            if (barWidth < slotWidth / 2) {
                noDataView.setVisibility(View.VISIBLE);
                int dp24 = DensityUtil.dipToPx(24f, context);
                ViewGroup.LayoutParams param = noDataView.getLayoutParams();
                param.width = barWidth - dp24;
                noDataView.setLayoutParams(param);
            } else {
                int dp24 = DensityUtil.dipToPx(24f, context);
                noDataView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams param = noDataView.getLayoutParams();
                param.width = barWidth - dp24 - slotWidth;
                noDataView.setLayoutParams(param);
            }
        }
    }

    /**
     * Maps each total to a level through the analyzer's index and toLevel, raising anything at or
     * below 5 to 5 (a level of 3 becomes 5, while 42 stays 42). It then reranks the strong and
     * weak indexes over all totals, so totals and analyzer must already be set.
     */
    public void computeLevels() {
        levels.clear();
        strongIndexes.clear();
        weakIndexes.clear();
        int size = totals.size();
        for (int i = 0; i < size; i++) {
            float item = totals.get(i);
            if (convertToLevel(analyzer.indexForValue(item)) > 5) {
                levels.add(convertToLevel(analyzer.indexForValue(item)));
            } else {
                levels.add(5);
            }
        }
        computeBestChannels(size);
    }

    public View getView() {
        return rootView;
    }

    /**
     * Each bar's value label is its level truncated to an integer.
     */
    private final class InterferenceValueFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int datasetIndex, ViewPortHandler viewPortHandler) {
            // The current-channel suffix is added only when the band types match and the truncated
            // bar x position equals currentIndex.
            if (bandType == channelBand && MathUtils.floatToInt(entry.getX()) == currentIndex) {
                return MathUtils.floatToInt(value) + context.getString(R.string.seeinterference_current);
            }

            return String.valueOf(MathUtils.floatToInt(value));
        }
    }

}

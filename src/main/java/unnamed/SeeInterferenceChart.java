/*
 * Builds a view holding an MPAndroidChart line chart of scanned Wi-Fi signals above two label
 * rows: channel numbers and per-channel interference counts. The constructor copies the signals,
 * fills the channel list for the port, inflates the layout and configures both axes. updateSignals
 * then restores per-SSID colour and selection from the activity, counts interferers, rebuilds one
 * data set per BSSID, styles them and lays out the labels against the chart's viewport. The
 * highlight methods restyle existing data sets found by BSSID label, so they need lineData from an
 * earlier non-empty update.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.huawei.acceptance.libcommon.constant.commonenum.BandChannelEnum;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.libcommon.util.wifiutil.WiFiWidth;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.seeinterference.activity.SeeInterferenceActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 信道干扰图界面，显示信号曲线图以及下方的信道、干扰数两行标签
 */
public class SeeInterferenceChart {
    private final SeeInterferenceActivity activity;
    /**
     * The list is owned here, but the Signal objects in it are the caller's, and
     * restoreOldSignalStyles changes their colour and selection in place.
     */
    private List<Signal> signals = new ArrayList<>();
    private List<Integer> channels = new ArrayList<>();
    /**
     * Holds one count per entry of channels, in the same order; addChannelColumn reads both lists
     * by the same index.
     */
    private List<Integer> interferenceCounts = new ArrayList<>(16);
    private LineChart chart;
    private LinearLayout channelLayout;
    private LinearLayout interferenceLayout;
    private View rootView;
    // chartview的y轴左边框线的位置，用于标签对齐
    private int labelWidth = 0;
    // 标签列宽（包含空标签列），用于标签对齐
    private int columnWidth = 0;
    /**
     * channelPort and port hold the same value, because setupChart sets port from the
     * constructor's argument. Port 0 switches to 1-unit axis padding, trapezoid curves, a
     * half-width leading label column and highlighted channels 1, 6 and 11.
     */
    private int channelPort;
    private int port;
    /**
     * Null until refreshChart first runs.
     */
    private LineData lineData;

    /**
     * 构造方法，进行图表的基础配置
     *
     * @param activity1   所在界面，用于创建视图及读取资源
     * @param signals1    扫描到的Signal信息
     * @param channelPort 信道端口
     */
    public SeeInterferenceChart(SeeInterferenceActivity activity1, List<Signal> signals1, int channelPort) {
        this.activity = activity1;
        this.channelPort = channelPort;
        // A null list leaves signals empty, since adding an empty list changes nothing.
        if (signals1 != null) {
            this.signals.addAll(signals1);
        } else {
            this.signals.addAll(new ArrayList<Signal>(16));
        }
        // channels must be filled before any update, since counting, curve ranges and labels all
        // index into it.
        BandChannelEnum.handleChannelCountListByPort(this.channelPort, channels);
        inflateView();
        setupChart(channelPort);
    }

    public View getView() {
        return rootView;
    }

    /**
     * 更新信号列表
     *
     * @param signals1  信号列表
     * @param signalHex 不计入干扰数统计的信号
     */
    public void updateSignals(List<Signal> signals1, Signal signalHex) {
        signals.clear();
        // signals1 must not be null, or addAll throws.
        signals.addAll(signals1);
        // An empty list returns early, so the chart, the labels and the counts keep the previous
        // update's state.
        if (signals.isEmpty()) {
            return;
        }
        // Cleared here because countInterferingSignals only appends.
        interferenceCounts.clear();
        // Colour and selection must be restored before refreshChart, because its styling step
        // reads them.
        restoreOldSignalStyles();
        countInterferingSignals(signalHex);
        refreshChart();
        // Runs last because label widths come from the chart's viewport offsets after the chart
        // gets new data.
        refreshLabels();
    }

    /**
     * 高亮某个Signal，不会撤销之前的高亮
     *
     * @param signal 高亮的目标Signal
     * @param color  颜色值
     */
    public void highlightSignal(Signal signal, int color) {
        String bssid = signal.getBssid();
        String ssid = signal.getSsid();
        // Data sets are labelled by BSSID, so a signal without one cannot be matched.
        if (NetworkStrings.isNullOrEmpty(bssid)) {
            return;
        }
        // The lookup is case-sensitive, and when no data set has this BSSID nothing changes.
        LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByLabel(bssid, false);
        if (lineDataSet != null) {
            lineDataSet.setLineWidth(3.0f);
            lineDataSet.setValueFormatter(new SignalValueFormatter(bssid, ssid, signal.getChannel(), signal.getFreBand()));
            lineDataSet.setDrawValues(true);
            lineDataSet.setValueTextColor(color);
            lineDataSet.setColor(color);
            chart.notifyDataSetChanged();
            chart.invalidate();
        }
    }

    /**
     * 批量高亮或取消高亮某个SSID的所有信号
     *
     * @param ssid     高亮的SSID
     * @param selected true为选中，false为取消选中（高亮）
     * @param color    颜色值
     */
    public void highlightSsid(String ssid, boolean selected, int color) {
        // Only signals whose SSID equals ssid exactly are restyled; a null or empty ssid yields
        // none and returns without redrawing.
        List<Signal> signalsCopy = filterSignalsBySsid(ssid);
        if (signalsCopy.isEmpty()) {
            return;
        }
        Signal signal;
        for (int i = 0, size = signalsCopy.size(); i < size; ++i) {
            signal = signalsCopy.get(i);
            LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByLabel(signal.getBssid(), false);
            if (lineDataSet != null) {
                if (selected) {
                    lineDataSet.setLineWidth(3.0f);
                    lineDataSet.setValueFormatter(new SignalValueFormatter(signal.getBssid(), signal.getSsid(),
                            signal.getChannel(), signal.getFreBand()));
                    lineDataSet.setDrawValues(true);
                    lineDataSet.setValueTextColor(color);
                    lineDataSet.setColor(color);
                } else {
                    // Deselecting resets the width, the value drawing and the line colour, but
                    // leaves the value text colour from the last highlight.
                    lineDataSet.setLineWidth(1.0f);
                    lineDataSet.setDrawValues(false);
                    lineDataSet.setColor(ResourceUtil.getColor(R.color.word_blue, activity));
                }
            }
        }
        chart.notifyDataSetChanged();
        chart.invalidate();

    }

    /**
     * 计算某信号占用的信道范围
     *
     * @param channels  信道列表
     * @param freBand   信号频宽
     * @param channel   信号信道
     * @param spectrums 为1时信道步长为1，否则为4
     * @return int[]，有两个值，分别是信道范围的起始值，结束值。
     */
    private int[] computeChannelRange(List<Integer> channels, int freBand, int channel, int spectrums) {
        // A freBand below 20 makes unit 0 and the division below throws; a channel missing from
        // the list gives index -1.
        int index = channels.indexOf(channel);
        // 频宽包含的20MHz单元数
        int unit = freBand / 20;
        // group is the block of unit consecutive list entries that the signal falls in, counted
        // from the first entry.
        int group = index / unit;
        int spectrum;
        if (spectrums == 1) {
            spectrum = 1;
        } else {
            spectrum = 4;
        }
        // Start is the block's first channel and end its last, taking channels to step by spectrum
        // from channels.get(0). With 36, 40, 44, 48 first, step 4, 80 MHz and channel 44: index 2,
        // unit 4, group 0, so the range is 36 to 36 + 16 - 4 = 48. At 20 MHz both ends are the
        // channel itself.
        return new int[]{channels.get(0) + (spectrum * unit) * group, channels.get(0) + (spectrum * unit) * (group + 1) - spectrum};
    }

    private List<Signal> filterSignalsBySsid(String ssid) {
        List<Signal> copySignals = new ArrayList<>(16);
        if (NetworkStrings.isNullOrEmpty(ssid)) {
            return copySignals;
        }
        for (int i = 0, size = signals.size(); i < size; ++i) {
            Signal signal = signals.get(i);
            if (ssid.equals(signal.getSsid())) {
                copySignals.add(signal);
            }
        }
        return copySignals;
    }

    @NonNull
    private TextView createLabelView(int width, int height) {
        TextView label = new TextView(activity);
        label.setWidth(width);
        label.setHeight(height);
        label.setTextSize(10.0F);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        return label;
    }

    private void countInterferingSignals(Signal signalHex) {
        int channelCount = channels.size();
        List<Signal> newSignals = new ArrayList<>();
        newSignals.addAll(signals);
        // The count runs over the list that SignalAnalyzer.filterSignals returns for a copy of
        // signals and the BSSID of signalHex, or an empty string when signalHex is null.
        List<Signal> copySignals = SignalAnalyzer.filterSignals(newSignals, signalHex == null ? "" : signalHex.getBssid());


        int copySignalsSize = copySignals.size();


        // isNull is true when signalHex and its BSSID are both non-null, the only case in which
        // signals with a matching BSSID are skipped.
        boolean isNull = (signalHex != null && signalHex.getBssid() != null);

        for (int i = 0; i < channelCount; ++i) {
            int channel = channels.get(i);


            int count = 0;


            for (int j = 0; j < copySignalsSize; ++j) {
                Signal s = copySignals.get(j);

                // A signal counts only toward its own primary channel, not toward the whole range
                // its width covers: two counted signals on channel 6, one with signalHex's BSSID,
                // give 1 for channel 6.
                if ((!isNull || !signalHex.getBssid().equals(s.getBssid()))
                        && s.getChannel() == channel) {
                    ++count;
                }
            }

            // Exactly one count is added per channel, which keeps the list parallel to channels.
            interferenceCounts.add(count);
        }

    }

    private void setupChart(int channelLen) {
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setGridBackgroundColor(Color.WHITE);
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.setNoDataText("");
        // A high limit keeps value labels drawn however many entries the chart holds, since
        // MPAndroidChart stops drawing values above this count.
        chart.setMaxVisibleValueCount(10000);
        chart.getLegend().setEnabled(false);
        // port must be set before data sets or labels are built, since both branch on it.
        port = channelLen;
        configureXAxis(channelLen);
        configureYAxis();
    }

    private void updateDataSetStyles() {

        Signal signal;
        for (int i = 0, size = signals.size(); i < size; ++i) {
            signal = signals.get(i);
            LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByLabel(signal.getBssid(), false);
            if (lineDataSet != null) {
                // Highlight and circles are turned off on every matched set; the rest of the
                // styling follows the restored selection flag.
                lineDataSet.setHighlightEnabled(false);
                lineDataSet.setDrawCircles(false);
                if (signal.isSelected()) {
                    lineDataSet.setLineWidth(3.0f);
                    lineDataSet.setValueFormatter(new SignalValueFormatter(signal.getBssid(), signal.getSsid(),
                            signal.getChannel(), signal.getFreBand()));
                    lineDataSet.setDrawValues(true);
                    lineDataSet.setValueTextColor(signal.getColor());
                    lineDataSet.setValueTextSize(DensityUtil.scaleSize(activity, 2.0f));
                    lineDataSet.setColor(signal.getColor());
                } else {
                    lineDataSet.setLineWidth(1.0f);
                    lineDataSet.setDrawValues(false);
                    lineDataSet.setColor(ResourceUtil.getColor(R.color.word_blue, activity));
                }
            }
        }
    }

    /**
     * 构建DataSet，每个Signal对应一个以BSSID为标签的DataSet，
     * 曲线两端落在-127，中间一段的值为信号的RSSI
     */
    private void buildDataSets(List<ILineDataSet> dataSets, int count) {
        for (int idx = 0; idx < count; idx++) {
            Signal signal1 = signals.get(idx);
            int rssi = signal1.getRssi();
            int channel = signal1.getChannel();
            int freBand = signal1.getFreBand();
            // Each curve is a data set labelled with the BSSID, which is how the highlight and
            // styling methods find it again.
            int[] channelRange = computeChannelRange(channels, signal1.getFreBand(), channel, signal1.getSpectrum());
            if (port == 0) {
                ArrayList<Entry> yVals = new ArrayList<>(17);

                // Port 0 draws a trapezoid from -127 up to rssi with half-channel margins: channel
                // 6 at 20 MHz, range 6 to 6, gives points at 5, 5.5, 6.5 and 7. A wider range gets
                // outer margins of 1.5 instead.
                yVals.add(new Entry(channelRange[0] == channelRange[1] ? channelRange[0] - 1 : channelRange[0] - 1.5f, -127));

                yVals.add(new Entry(channelRange[0] - 0.5f, rssi));

                yVals.add(new Entry(channelRange[1] + 0.5f, rssi));

                yVals.add(new Entry(channelRange[0] == channelRange[1] ? channelRange[1] + 1 : channelRange[1] + 1.5f, -127));
                LineDataSet lineDataSet = new LineDataSet(yVals, signal1.getBssid());
                dataSets.add(lineDataSet);
            } else if (freBand == WiFiWidth.MHZ_320MHZ.getFrequencyWidth()) {
                ArrayList<Entry> yVals = new ArrayList<>(2);

                yVals.add(new Entry(channels.get(0) - 2, rssi));

                yVals.add(new Entry(channels.get(channels.size() - 1) + 2, rssi));
                LineDataSet lineDataSet = new LineDataSet(yVals, signal1.getBssid());
                dataSets.add(lineDataSet);
            } else {
                ArrayList<Entry> yVals = new ArrayList<>(16);

                // Otherwise the curve rises from -127 two units outside its range, which for the
                // first and last channels lands on the axis edge set in configureXAxis.
                yVals.add(new Entry(channelRange[0] - 2, -127.0f));

                if (channelRange[0] != channelRange[1]) {

                    yVals.add(new Entry(channelRange[0], rssi));

                    yVals.add(new Entry(channelRange[1], rssi));

                } else {

                    // A single-channel range is widened by 1 on each side: 20 MHz on channel 36
                    // gives points at 34, 35, 37 and 38.
                    yVals.add(new Entry(channelRange[0] - 1, rssi));

                    yVals.add(new Entry(channelRange[1] + 1, rssi));

                }

                yVals.add(new Entry(channelRange[1] + 2, -127));
                LineDataSet lineDataSet = new LineDataSet(yVals, signal1.getBssid());
                dataSets.add(lineDataSet);
            }

        }
    }

    private LineData createChartData() {
        // A port outside the bounds of the activity's intensity lower-limit array gets empty chart
        // data, so no curves are drawn or styled.
        if (channelPort >= activity.getIntensityLowerLimit().length || channelPort < 0) {
            return new LineData();
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>(16);
        buildDataSets(dataSets, signals.size());
        return new LineData(dataSets);
    }

    private void refreshLabels() {
        channelLayout.removeAllViews();
        interferenceLayout.removeAllViews();
        TextView commonTextView = new TextView(activity);
        int len = channels.size();
        int height = channelLayout.getLayoutParams().height;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int offsetRight = (int) (chart.getViewPortHandler().offsetRight());
        // labelWidth lines the title column up with the chart's left content edge plus 10 dp; the
        // right offset is left out of the channel columns.
        labelWidth = (int) (chart.getViewPortHandler().contentLeft()) + DensityUtil.dpToPx(10f);
        if (port == 0) {
            // Port 0 splits the width into len + 1 columns, leaving half a column spare at each
            // end to match the 1-unit padding on either side of the x axis. A 1080 px screen,
            // labelWidth 100, offsetRight 20 and 13 channels give round(960 / 14) = 69.
            columnWidth = Math.round((screenWidth - labelWidth - offsetRight) / (len + 1.0f));
        } else {
            // Other ports divide the width evenly with integer division, so leftover pixels stay
            // unused.
            columnWidth = (screenWidth - labelWidth - offsetRight) / len;
        }
        // The first cell of each row is a title of width labelWidth.
        commonTextView.setWidth(labelWidth);
        commonTextView.setHeight(height);
        commonTextView.setTextSize(8.0F);
        commonTextView.setTextColor(Color.WHITE);
        commonTextView.setGravity(Gravity.CENTER);
        commonTextView.setText(R.string.acceptance_searchap_chart_channel);
        channelLayout.addView(commonTextView);
        TextView interferenceTextView = new TextView(activity);
        interferenceTextView.setWidth(labelWidth);
        interferenceTextView.setHeight(height);
        interferenceTextView.setTextSize(8.0F);
        interferenceTextView.setTextColor(Color.WHITE);
        interferenceTextView.setGravity(Gravity.CENTER);
        interferenceTextView.setText(R.string.acceptance_searchap_chart_frequency);
        interferenceLayout.addView(interferenceTextView);
        addLabelColumns(len, height);
    }

    private void addLabelColumns(int i, int height) {
        if (port == 0) {
            // On port 0 the blank half-width cells shift the first channel label under its point
            // on the axis.
            channelLayout.addView(createLabelView(columnWidth / 2, height));
            interferenceLayout.addView(createLabelView(columnWidth / 2, height));
        }
        for (int idx = 0; idx < i; ++idx) {
            addChannelColumn(height, idx);
        }
    }

    private void addChannelColumn(int height, int idx) {

        TextView commonTextView;

        commonTextView = createLabelView(columnWidth, height);
        commonTextView.setText(String.valueOf(channels.get(idx)));
        // A null channel is treated as 0 here, and only for the highlight check.
        int channel = channels.get(idx) == null ? 0 : channels.get(idx);
        if (port == 0 && (channel == 1 || channel == 6 || channel == 11)) {
            commonTextView.setBackgroundColor(activity.getResources().getColor(R.color.see_interference_high_light));
        }

        channelLayout.addView(commonTextView);

        commonTextView = createLabelView(columnWidth, height);
        // interferenceCounts must already hold an entry for idx, which countInterferingSignals
        // provides for each channel.
        commonTextView.setText(String.valueOf(interferenceCounts.get(idx)));
        interferenceLayout.addView(commonTextView);

    }

    private void inflateView() {
        // The view is inflated without a parent, so its layout params are set explicitly to fill
        // whatever container receives it.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_see_interface_chart, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chart = rootView.findViewById(R.id.chartview);
        channelLayout = rootView.findViewById(R.id.frequency_channel);
        interferenceLayout = rootView.findViewById(R.id.frequency_interference);
        TextView nodataTextView = rootView.findViewById(R.id.frequency_nodata);
        // The no-data text stays hidden, and since the chart's own no-data text is blank, an empty
        // chart shows nothing.
        nodataTextView.setVisibility(View.GONE);
        channelLayout.setVisibility(View.VISIBLE);
        interferenceLayout.setVisibility(View.VISIBLE);
    }

    private void configureXAxis(int channelContent) {

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setGridColor(Color.BLACK);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceMin(1.0F);
        BandChannelEnum[] bandChannelEnums = BandChannelEnum.values();

        for (BandChannelEnum bandChannelEnum : bandChannelEnums) {
            // The first enum constant whose port matches sets the range; if none matches, the axis
            // keeps its defaults.
            if (bandChannelEnum.getChannelPort() == channelContent) {
                int min = bandChannelEnum.getChannelList().get(0);
                int max = bandChannelEnum.getChannelList().get(bandChannelEnum.getChannelList().size() - 1);
                // Padding is 1 on port 0 and 2 otherwise, matching the outermost curve points: a
                // list running 36 to 64 would give an axis of 34 to 66 with 32 labels.
                if (channelContent == 0) {
                    min -= 1;
                } else {
                    min -= 2;
                }
                xAxis.setAxisMinimum(min);
                if (channelContent == 0) {
                    max += 1;
                } else {
                    max += 2;
                }
                xAxis.setAxisMaximum(max);
                xAxis.setGranularity(1.0F);
                xAxis.setLabelCount((int) (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()));
                break;
            }
        }


    }

    private void configureYAxis() {
        AxisBase yAxisLeft = chart.getAxisLeft();
        yAxisLeft.enableGridDashedLine(10.0f, 25.0f, 0.0f);
        LimitLine levelLimit = new LimitLine(-65.0f, String.valueOf(-65));//标记基准线
        levelLimit.enableDashedLine(5.0f, 5.0f, 0.0f);
        levelLimit.setLineColor(activity.getResources().getColor(R.color.new_button_bg_color));
        levelLimit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        levelLimit.setTextSize(10.0f);
        yAxisLeft.addLimitLine(levelLimit);
        // The y range starts at -127, the value every curve ends at, so curve ends sit on the
        // chart floor.
        yAxisLeft.setAxisMinimum(-127.0f);
        yAxisLeft.setAxisMaximum(-20.0f);
        chart.getAxisRight().setEnabled(false);
    }

    private void refreshChart() {
        lineData = createChartData();
        // Data must be built and styled before setData, since styling looks up sets in lineData
        // and the chart then recomputes from it.
        updateDataSetStyles();
        chart.setData(lineData);
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    private void restoreOldSignalStyles() {

        int signalCount = signals.size();
        List<SsidInfo> oldSsidCounts = activity.getOldSsidCountList();
        int ssidCountSize = oldSsidCounts.size();
        for (int i = 0; i < signalCount; i++) {
            Signal signal = signals.get(i);
            for (int j = 0; j < ssidCountSize; j++) {
                SsidInfo oldSsidCount = oldSsidCounts.get(j);
                // Every matching SsidInfo overwrites the previous one, so the last match in the
                // activity's list wins; a signal with a null SSID throws here.
                if (signal.getSsid().equals(oldSsidCount.getSsid())) {
                    signal.setColor(oldSsidCount.getColor());
                    signal.setSelected(oldSsidCount.isSelected());
                }
            }
        }
    }

    /**
     * Formats the value labels of one highlighted curve; a new instance is made for each
     * highlight, so its state starts fresh.
     */
    private final class SignalValueFormatter implements IValueFormatter {
        private String bssid;
        private String ssid;
        private int channel;
        private int freBand;
        private boolean labelShown;  // 已经显示了标签的标识

        public SignalValueFormatter(String bssid, String ssid, int channel, int freBand) {
            this.bssid = bssid;
            this.ssid = ssid;
            this.channel = channel;
            this.freBand = freBand;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // The -127 end points get no label and reset the flag, so each pass over a curve
            // starts over.
            if (Float.compare(value, -127f) == 0) {
                labelShown = false;
                return "";
            }
            String newChannel = "CH" + channel;
            Signal currentSignal = activity.getCurrentSignal();
            String ssidLabel;
            // The activity's current signal, matched by BSSID, gets a suffix string appended to
            // its SSID.
            if ((currentSignal != null) && (!TextUtils.isEmpty(bssid)) && (bssid.equals(currentSignal.getBssid()))) {
                ssidLabel = ssid + activity.getResources().getString(R.string.seeinterference_current);
            } else {
                ssidLabel = ssid;
            }
            String candidateStr = ssidLabel + " " + newChannel;
            // 20M频宽只在第一个点显示SSID与信道，并在前面补齐同样长度的空格
            if (freBand == WiFiWidth.MHZ_TWENTY.getFrequencyWidth()) {
                if (labelShown) {
                    return "";
                } else {
                    labelShown = true;
                    // Of the two rssi points of a 20 MHz curve only the first is labelled; the
                    // leading spaces double the string's length, so with centred drawing the
                    // visible text starts near the point.
                    return String.join("", Collections.nCopies(candidateStr.length(), " ")) + candidateStr;
                }
            } else if (!labelShown) {
                labelShown = true;
                return ssidLabel;
            } else {
                labelShown = false;
                return newChannel;
            }
        }
    }
}

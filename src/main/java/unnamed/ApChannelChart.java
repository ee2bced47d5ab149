/*
 * Draws one rounded peak per Wi-Fi signal on an MPAndroidChart LineChart. Above it sit header rows
 * listing each channel and how many signals use it, plus a grid of SSID entries that highlight
 * curves when tapped. The constructor inflates the layout, configures the axes from band and hands
 * channels to BandChannelEnum. setSignals then drives the rest: it marks signals selected from
 * selectedBssids, counts signals per channel, rebuilds the line data, refreshes the grid and lays
 * out the headers. The chart styling and the grid adapter share selectedBssids, where the
 * search_ap_for_all key means every curve is highlighted.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.huawei.acceptance.libcommon.constant.commonenum.BandChannelEnum;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.searchap.activity.ApInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApChannelChart {

    private final Context       context;

    private View                rootView;

    private LineChart           chart;

    private LineData            lineData;

    private LinearLayout        channelLayout;

    private LinearLayout        interferenceLayout;

    private TextView            noDataView;

    private View                nullView;

    private ImageView           loadMoreIcon;

    private LinearLayout        gridLayout;

    private LayoutInflater      inflater;

    /**
     * Current signals, replaced on each non-empty setSignals call; data set i of lineData is built
     * from signals.get(i).
     */
    private List<Signal>        signals = new ArrayList<>(16);

    /**
     * Channel numbers in column order; the BandChannelEnum call in the constructor is the only
     * place this class can add to it.
     */
    private List<Integer>       channels = new ArrayList<>(16);

    /**
     * Parallel to channels: entry i is the number of signals whose channel equals channels.get(i).
     */
    private List<Integer>       channelCounts = new ArrayList<>(16);

    private List<TextView>      channelLabels = new ArrayList<>(16);

    private List<Signal>        selectedSignals = new ArrayList<>(16);

    /**
     * A ninth of the screen width, set by layoutHeaders; stays 0 until the first layout.
     */
    private int                 labelWidth = 0;

    /**
     * Pixel width of one channel column, set by layoutHeaders; stays 0 until the first layout.
     */
    private int                 channelWidth = 0;

    /**
     * True when the grid shows every row; false hides all entries after the first three.
     */
    private boolean             expanded = false;

    private GridView            gridView;

    private SignalGridAdapter   adapter;

    /**
     * Becomes true after the first non-empty setSignals; from then on updateGrid reuses the
     * adapter instead of creating it.
     */
    boolean                     initialized = false;

    /**
     * The adapter's items: index 0 is a synthetic all entry, index i + 1 is signals.get(i).
     */
    private List<Signal>        gridSignals = new ArrayList<>();

    /**
     * Highlighted entries keyed by bssid, or only the search_ap_for_all key when every curve is
     * highlighted; onItemClick and selectAll keep the two kinds from coexisting.
     */
    Map<String, Signal>         selectedBssids = new HashMap<>();

    /**
     * Compared against channel-number ranges in configureChart to pick the x-axis maximum, and
     * passed to BandChannelEnum together with channels.
     */
    private int                 band;

    public ApChannelChart(Context context, int band) {
        this.context = context;
        this.band = band;
        this.inflater = LayoutInflater.from(context);
        // initViews must run first: configureChart uses the chart it looks up, and the click
        // listener it installs reads adapter.
        initViews();
        configureChart();
        BandChannelEnum.handleChannelCountListByChannel(this.band, channels);
    }

    /**
     * Adds one column per channel to both header rows: the channel number over a white divider,
     * and the signal count over a divider. channelCounts must already hold at least channelCount
     * entries, which computeChannelCounts provides when it runs first on a cleared list.
     */
    private void addChannelColumns(int channelCount, int channelHeight, ViewGroup.LayoutParams params) {
        for (int i = 0; i < channelCount; i++) {
            TextView tvChannel = new TextView(context);
            tvChannel.setWidth(channelWidth);
            tvChannel.setHeight(channelHeight);
            tvChannel.setTextSize(10.0f);
            tvChannel.setGravity(Gravity.CENTER);
            tvChannel.setTextColor(Color.WHITE);
            tvChannel.setText(String.valueOf(channels.get(i)));
            channelLayout.addView(tvChannel);
            View vChannel = new View(context);
            vChannel.setLayoutParams(params);
            vChannel.setBackgroundColor(Color.WHITE);
            channelLayout.addView(vChannel);

            TextView tvInterference = new TextView(context);
            tvInterference.setWidth(channelWidth);
            tvInterference.setHeight(channelHeight);
            tvInterference.setTextSize(10.0f);
            tvInterference.setTextColor(Color.WHITE);
            tvInterference.setGravity(Gravity.CENTER);
            tvInterference.setText(String.valueOf(0));
            tvInterference.setText(String.valueOf(channelCounts.get(i)));
            interferenceLayout.addView(tvInterference);
            View vInterference = new View(context);
            vInterference.setLayoutParams(params);
            vInterference.setBackgroundColor(Color.WHITE);
            interferenceLayout.addView(vInterference);
        }
    }

    /**
     * Appends rather than replaces, so the caller clears channelCounts first. Example: channels
     * [1, 6, 11] with signals on 6, 6 and 11 give [0, 2, 1]; a signal on a channel outside the
     * list is counted nowhere.
     */
    private void computeChannelCounts() {
        int channelCount = channels.size();
        int signalCount  = signals.size();

        for (int i = 0; i < channelCount; ++i) {
            int ch = channels.get(i);
            int interference = 0;

            for (int j = 0; j < signalCount; ++j) {
                Signal s = signals.get(j);

                if (s.getChannel() == ch) {
                    interference++;
                }
            }

            channelCounts.add(interference);
        }
    }

    /**
     * Builds one three-point LineDataSet per signal, in signals order and labelled with its bssid;
     * styleDataSets and the grid find a signal's curve again by that label, so two signals sharing
     * a bssid cannot be told apart.
     */
    private LineData buildLineData() {
        List<ILineDataSet> dataSets = new ArrayList<>(16);
        Signal s;
        int channelCount = channels.size();

        for (int i = 0; i < signals.size(); ++i) {
            s = signals.get(i);
            int strength = s.getRssi();
            int currentChannel = s.getChannel();

            List<Entry> values = new ArrayList<>(16);

            // x position of the peak for this signal's channel
            int x = 0;
            // With more than 12 channels the peak follows the channel number on a doubled scale:
            // channel 6 gives x = 11, or 12 once labelWidth is at least half a channel column.
            if (channelCount > 12) {
                x = 2 * (currentChannel - 1) + 1;
                if (labelWidth >= channelWidth / 2) {
                    x = 2 * currentChannel;
                }
            } else {
                // With 12 or fewer channels the peak follows the column index instead: channels
                // [36, 40, 44, 48] put channel 44 at index 2, so x = 4; a channel not in the list
                // yields index -1 and x = -2.
                int index = channels.lastIndexOf(currentChannel);
                x = 2 * index;
            }

            // Each signal is drawn as a curve rising from zero to its strength and back
            Entry entry = new Entry(channelCount > 12 ? x - 4 : x, 0.0f, s.getSsid());
            values.add(entry);
            // The peak shifts rssi up by 100 to fit the 0 to 100 y-axis, so an rssi of -60 peaks
            // at 40. Wide channel lists spread a curve over x - 4 to x + 4, short ones over x to x
            // + 2.
            entry = new Entry(channelCount > 12 ? x : x + 1, strength + 100.0f, s.getSsid());
            values.add(entry);
            entry = new Entry(channelCount > 12 ? x + 4 : x+2, 0.0f, s.getSsid());
            values.add(entry);

            LineDataSet set = new LineDataSet(values, s.getBssid());
            dataSets.add(set);
        }

        List<ILineDataSet> index = new ArrayList<>();
        index.addAll(dataSets);
        return new LineData(index);
    }

    /**
     * Sizes a header label to labelWidth and to the height in channelLayout's layout params, so
     * those params must carry a pixel height.
     */
    private void styleLabel(TextView label, int textResId) {
        int height = channelLayout.getLayoutParams().height;
        label.setWidth(labelWidth);
        label.setHeight(height);
        label.setTextSize(10.0f);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setText(textResId);
    }

    private void configureChart() {
        // The chart is display only; curves are highlighted through the SSID grid instead.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setGridBackgroundColor(Color.WHITE);

        chart.animateY(3000);

        Description desc = new Description();
        desc.setText("");
        chart.setDescription(desc);

        // A high limit keeps MPAndroidChart drawing the value labels of highlighted curves even
        // when many entries are on screen.
        chart.setMaxVisibleValueCount(10000);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(Color.BLACK);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceMin(1f);
        xAxis.setAxisMinimum(0);

        // band is matched against channel-number ranges; a value outside all four ranges leaves
        // the x maximum to the chart's own scaling.
        if (band >= 1 && band <= 13) {
            xAxis.setAxisMaximum(28f);
        } else if (band >= 36 && band <= 64) {
            xAxis.setAxisMaximum(16f);
        } else if (band >= 100 && band <= 140) {
            xAxis.setAxisMaximum(22f);
        } else if (band >= 149 && band <= 165) {
            xAxis.setAxisMaximum(10f);
        }

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 25f, 0f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setValueFormatter(new PercentAxisFormatter(true));

        // Fixed 0 to 100 scale; with a forced label count of 6 the labels fall at 0, 20, 40, 60,
        // 80 and 100.
        leftAxis.setAxisMaxValue(100f);
        leftAxis.setAxisMinValue(0);
        leftAxis.setStartAtZero(true);
        leftAxis.setLabelCount(6, true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Must run after lineData is assigned. A curve is highlighted when its signal is selected or
     * the all key is present: a thick line and a value label in the signal's color. Otherwise it
     * gets a thin word_blue line without labels. A signal whose bssid finds no data set is
     * skipped.
     */
    private void styleDataSets() {
        LineDataSet set = null;
        Signal sig = null;
        int count = signals.size();

        for (int i = 0; i < count; i++) {
            sig = signals.get(i);
            set = (LineDataSet) lineData.getDataSetByLabel(sig.getBssid(), false);

            if (set != null) {
                set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set.setCubicIntensity(0.2f);
                set.setDrawCircles(false);
                set.setHighlightEnabled(false);

                if (sig.isSelected() || selectedBssids.containsKey(context.getResources().getString(R.string.search_ap_for_all))) {
                    set.setLineWidth(3f);
                    set.setDrawValues(true);
                    set.setValueFormatter(new SsidValueFormatter(sig.getSsid()));
                    set.setValueTextSize(DensityUtil.dpToPx(context, 2f));
                    set.setValueTextColor(sig.getColor());
                    set.setColor(sig.getColor());
                } else {
                    set.setDrawValues(false);
                    set.setLineWidth(1f);
                    set.setColor(ResourceUtil.getColor(R.color.word_blue, context));
                }
            }
        }
    }

    /**
     * Rebuilds gridSignals with a fresh all entry in front, carrying its selected state over from
     * selectedBssids. The first call creates the adapter and a one-row 50 dp grid. Later calls
     * notify the adapter and, when expanded, resize the grid to its row count.
     */
    private void updateGrid() {
        gridSignals.clear();
        gridSignals.addAll(signals);

        Signal selectAll = new Signal();
        selectAll.setSsid(context.getResources().getString(R.string.search_ap_for_all));
        selectAll.setBssid(context.getResources().getString(R.string.search_ap_for_all));
        selectAll.setColor(ResourceUtil.getColor(R.color.black, context));

        if (selectedBssids.containsKey(selectAll.getBssid())) {
            selectAll.setSelected(true);
        }

        gridSignals.add(0, selectAll);

        if (initialized) {
            adapter.notifyDataSetChanged();

            if (!expanded) {
                ViewGroup.LayoutParams params = gridLayout.getLayoutParams();
                params.height = DensityUtil.dpToPx(context, 50f);
                gridLayout.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = gridLayout.getLayoutParams();
                // Heights assume three entries per row: up to 3 entries is one 50 dp row, up to 6
                // is two rows, and anything more is capped at three rows (150 dp).
                if (gridSignals.size() <= 3) {
                    params.height = DensityUtil.dpToPx(context, 50f);
                } else if (gridSignals.size() <= 6) {
                    params.height = DensityUtil.dpToPx(context, 100f);
                } else {
                    params.height = DensityUtil.dpToPx(context, 150f);
                }
                gridLayout.setLayoutParams(params);
            }
        } else {
            gridView = (GridView) rootView.findViewById(R.id.grid_view);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            adapter = new SignalGridAdapter();
            gridView.setAdapter(adapter);

            ViewGroup.LayoutParams params = gridLayout.getLayoutParams();
            params.height = DensityUtil.dpToPx(context, 50f);
            gridLayout.setLayoutParams(params);
        }
    }

    /**
     * Rebuilds both header rows from scratch: a title cell and divider, then one cell per channel,
     * then the width of nullView.
     */
    private void layoutHeaders() {
        channelLayout.removeAllViews();
        interferenceLayout.removeAllViews();

        TextView tvChannel = new TextView(context);
        View vChannel = new View(context);
        int channelCount = channels.size();
        int channelHeight = channelLayout.getLayoutParams().height;
        // The screen width is read through the window manager of context cast to ApInfoActivity,
        // so any other Context throws ClassCastException here.
        DisplayMetrics dm = new DisplayMetrics();

        ((ApInfoActivity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        labelWidth = screenWidth/9;

        // The width left after the label and an 11 dp margin is shared evenly by the channels.
        // Example: a 1080 px screen gives labelWidth 120; if the margin comes to 33 px, 13
        // channels get (1080 - 120 - 33) / 13 = 71 px each. An empty channels list divides by
        // zero.
        channelWidth = (screenWidth - labelWidth
                - DensityUtil.dipToPx(11f, context)) / channelCount;

        // One params object, 1 px wide and 20 dp tall, is shared by every divider in both rows.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(1,
                DensityUtil.dpToPx(context, 20f));
        styleLabel(tvChannel, R.string.acceptance_searchap_chart_channel);

        vChannel.setLayoutParams(params);
        vChannel.setBackgroundColor(Color.WHITE);
        channelLayout.addView(tvChannel);
        channelLayout.addView(vChannel);

        TextView tvInterference = new TextView(context);
        tvInterference.setWidth(labelWidth);
        tvInterference.setHeight(channelHeight);
        tvInterference.setTextColor(Color.WHITE);
        tvInterference.setTextSize(10.0f);
        tvInterference.setGravity(Gravity.CENTER);
        tvInterference.setText(R.string.acceptance_searchap_chart_frequency);
        interferenceLayout.addView(tvInterference);

        View vInterference = new View(context);
        vInterference.setLayoutParams(params);
        vInterference.setBackgroundColor(Color.WHITE);
        interferenceLayout.addView(vInterference);
        addChannelColumns(channelCount, channelHeight, params);

        // nullView offsets the chart horizontally: its width is the label width less 24 dp. With
        // 12 or more channels it also loses one channel column when labelWidth is at least half a
        // column.
        int padding = DensityUtil.dipToPx(24f, context);
        nullView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams nullParams = nullView.getLayoutParams();
        if (channelCount >= 12) {
            if (labelWidth >= channelWidth / 2) {
                nullParams.width = labelWidth - padding - channelWidth;
            } else {
                nullParams.width = labelWidth - padding;
            }
        } else {
            nullView.setVisibility(View.VISIBLE);
            nullParams.width = labelWidth - padding;
        }
        nullView.setLayoutParams(nullParams);
    }
    /**
     * Inflates the layout without a parent and caches its views; the expand icon's listener does
     * nothing until setSignals has created the adapter.
     */
    private void initViews() {
        rootView = inflater.inflate(R.layout.layout_chart, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        chart = (LineChart) rootView.findViewById(R.id.chartview);
        channelLayout = (LinearLayout) rootView.findViewById(R.id.frequency_channel);
        interferenceLayout = (LinearLayout) rootView.findViewById(R.id.frequency_interference);
        noDataView = (TextView) rootView.findViewById(R.id.frequency_nodata);
        channelLayout.setVisibility(View.VISIBLE);
        interferenceLayout.setVisibility(View.VISIBLE);
        nullView = rootView.findViewById(R.id.view_null);
        loadMoreIcon = (ImageView) rootView.findViewById(R.id.load_more_iv);
        gridLayout = (LinearLayout) rootView.findViewById(R.id.grid_ll);
        loadMoreIcon.setOnClickListener(view -> {
            if (adapter == null) {
                return;
            }
            // Collapsing returns the grid to one 50 dp row; expanding sizes it by entry count, as
            // updateGrid does. notifyDataSetChanged makes getView re-apply the rule that hides
            // positions above 2 while collapsed.
            if (expanded) {
                loadMoreIcon.setImageResource(R.mipmap.find_ap_down_pic);
                ViewGroup.LayoutParams params = gridLayout.getLayoutParams();
                params.height = DensityUtil.dpToPx(context, 50f);
                gridLayout.setLayoutParams(params);
                expanded = !expanded;
                adapter.notifyDataSetChanged();
            } else {
                loadMoreIcon.setImageResource(R.mipmap.find_ap_up_pic);
                ViewGroup.LayoutParams params = gridLayout.getLayoutParams();
                if (gridSignals.size() <= 3) {
                    params.height = DensityUtil.dpToPx(context, 50f);
                } else if (gridSignals.size() <= 6) {
                    params.height = DensityUtil.dpToPx(context, 100f);
                } else {
                    params.height = DensityUtil.dpToPx(context, 150f);
                }
                gridLayout.setLayoutParams(params);
                expanded = !expanded;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class SignalGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return gridSignals.size();
        }

        @Override
        public Object getItem(int position) {
            return gridSignals.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View layout = null;
            if (convertView == null) {
                holder = new ViewHolder();
                layout = LayoutInflater.from(context).inflate(R.layout.item_search_ap_gv, null);
                holder.textView = (TextView) layout.findViewById(R.id.item_txt_gv);
                layout.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                layout = convertView;
            }
            holder.textView.setText(gridSignals.get(position).getSsid());
            holder.textView.setTextColor(gridSignals.get(position).getColor());
            if (selectedBssids.containsKey(gridSignals.get(position).getBssid())) {
                holder.textView.setBackgroundResource(R.drawable.layout_radiuscorners);
            } else {
                holder.textView.setBackgroundResource(0);
            }
            // Collapsed grid shows only the first row
            if (!expanded && position > 2) {
                holder.textView.setVisibility(View.GONE);
            } else {
                holder.textView.setVisibility(View.VISIBLE);
            }
            holder.textView.setOnClickListener(view -> {
                onItemClick(position);
            });
            return layout;
        }

        /**
         * Does nothing unless at least one real signal follows the all entry. Whether a tap
         * highlights or clears a curve is read from selectedBssids for the tapped entry.
         */
        private void onItemClick(int position) {
            if (position == 0) {
                if (gridSignals.size() < 2) {
                    return;
                }
                selectAll();
            } else {
                if (gridSignals.size() < 2) {
                    return;
                }
                // Tapping a single entry ends all mode: the flag is cleared and the first grid
                // child, the all entry while the grid is scrolled to the top, loses its highlight.
                if (gridSignals.get(0).isSelected()) {
                    gridSignals.get(0).setSelected(false);
                    ((ViewHolder) gridView.getChildAt(0).getTag()).textView.setSelected(false);
                    ((ViewHolder) gridView.getChildAt(0).getTag()).textView.setBackgroundResource(0);
                }
                ILineDataSet set = lineData.getDataSetByLabel(gridSignals.get(position).getBssid(), false);
                // Toggle: a highlighted entry is dimmed and its key removed; otherwise it is
                // highlighted, the all key is dropped and its bssid added. Example: with the all
                // key present, tapping entry 2 leaves only that entry's bssid in selectedBssids.
                boolean wasSelected = selectedBssids.containsKey(gridSignals.get(position).getBssid());
                updateDataSet((LineDataSet)set, gridSignals.get(position), !wasSelected);
                if (wasSelected) {
                    selectedBssids.remove(gridSignals.get(position).getBssid());
                } else {
                    selectedBssids.remove(gridSignals.get(0).getBssid());
                    selectedBssids.put(gridSignals.get(position).getBssid(), gridSignals.get(position));
                }
                notifyDataSetChanged();
                chart.notifyDataSetChanged();
                chart.invalidate();
            }
        }

        /**
         * Toggles all mode, and turning it on first clears every individual selection. Data set i
         * is paired with gridSignals.get(i + 1), which holds because buildLineData creates one set
         * per signal in signals order. Every curve is then highlighted or dimmed together, and
         * each grid child found lose its individual highlight.
         */
        private void selectAll() {
            List<ILineDataSet> list = lineData.getDataSets();
            int length = list.size();

            if (gridSignals.get(0).isSelected()) {
                gridSignals.get(0).setSelected(false);
                selectedBssids.remove(context.getResources().getString(R.string.search_ap_for_all));
            } else {
                gridSignals.get(0).setSelected(true);

                Signal selectAll = new Signal();
                selectAll.setBssid(context.getResources().getString(R.string.search_ap_for_all));
                selectAll.setSsid(context.getResources().getString(R.string.search_ap_for_all));
                selectAll.setColor(R.color.black);
                selectedBssids.clear();
                selectedBssids.put(selectAll.getBssid(), selectAll);
            }
            // Grid entries are offset by one because of the leading "all" entry
            for (int i = 0; i < length; i++) {
                ILineDataSet set = list.get(i);
                Signal signal = gridSignals.get(i+1);
                if (gridView.getChildAt(i + 1) != null) {
                    ((ViewHolder) gridView.getChildAt(i + 1).getTag()).textView.setSelected(false);
                    ((ViewHolder) gridView.getChildAt(i + 1).getTag()).textView.setBackgroundResource(0);
                }
                updateDataSet((LineDataSet)set, signal, selectedBssids.containsKey(context.getResources().getString(R.string.search_ap_for_all)));
            }
            notifyDataSetChanged();
            chart.notifyDataSetChanged();
            chart.invalidate();
        }

        class ViewHolder {
            private TextView textView;
        }
    }

    /**
     * Shows the given string resource over the chart; setSignals hides it again only when it
     * receives a non-empty list.
     */
    public void showNoData(int resId) {
        noDataView.setText(resId);
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * The inflated layout with MATCH_PARENT params, ready to add to a container.
     */
    public View getRootView()
    {
        return this.rootView;
    }

    public void hideNoData() {
        noDataView.setVisibility(View.GONE);
    }

    /**
     * Entry point for new data. The list is copied, so later changes to the caller's list do not
     * reach the chart, but the Signal objects are shared and their selected flag is overwritten
     * from selectedBssids. An empty list returns at once, leaving the previous chart, grid and
     * headers as they were.
     */
    public void setSignals(List<Signal> signalList) {
        List<Signal> localSignals = new ArrayList<>(16);
        localSignals.addAll(signalList);
        signals.clear();
        signals.addAll(localSignals);
        if (signals.isEmpty()) {
            return;
        }
        for (int i = 0; i < signals.size(); i++) {
            if (selectedBssids.containsKey(signals.get(i).getBssid())) {
                signals.get(i).setSelected(true);
            } else {
                signals.get(i).setSelected(false);
            }
        }
        hideNoData();
        channelCounts.clear();
        channelLabels.clear();
        // Counts must exist before layoutHeaders, which writes them into the header row.
        // refreshChart runs before layoutHeaders, so buildLineData reads labelWidth and
        // channelWidth from the previous layout, both 0 on the first call.
        computeChannelCounts();
        refreshChart();
        updateGrid();
        layoutHeaders();
        selectedSignals.clear();
        selectedSignals.addAll(signals);
        initialized = true;
    }

    /**
     * Applies or removes the highlight on one curve and stores the same state on the signal; a
     * null set, as for a bssid without a curve, changes nothing. The chart is not redrawn here, so
     * callers notify and invalidate it afterwards.
     */
    private void updateDataSet(LineDataSet set, Signal sig, boolean isSelected) {
        if (set == null) {
            return;
        }

        if (isSelected) {
            set.setLineWidth(3f);
            set.setValueTextColor(sig.getColor());
            set.setValueFormatter(new SsidValueFormatter(sig.getSsid()));
            set.setDrawValues(true);
            set.setColor(sig.getColor());

            sig.setSelected(true);
        } else {
            set.setLineWidth(1f);
            set.setDrawValues(false);
            set.setColor(ResourceUtil.getColor(R.color.word_blue, context));

            sig.setSelected(false);
        }
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        selectedSignals.clear();
        selectedSignals.addAll(signals);
    }

    /**
     * Labels a point with its y value as text, for example 40.0 at a peak of 40.
     */
    private static final class SsidValueFormatter implements IValueFormatter {
        String ssid;

        public SsidValueFormatter(String ssid) {
            this.ssid = ssid;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            return String.valueOf(value);
        }
    }

    /**
     * Rebuilds lineData, styles it from the current selections, then hands it to the chart;
     * styling must follow the assignment because styleDataSets reads the field.
     */
    private void refreshChart() {
        lineData = buildLineData();
        styleDataSets();
        chart.setData(lineData);

        chart.notifyDataSetChanged();
        chart.invalidate();
    }
}

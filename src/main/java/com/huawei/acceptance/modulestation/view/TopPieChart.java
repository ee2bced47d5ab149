/*
 * Compound view that draws a donut pie chart of the given entries next to a ListView legend built
 * from the same entries. setData builds a styled PieDataSet, then rebuilds the slices list that
 * backs the legend adapter and pads it with blank rows. It then calls setupChart, which selects
 * the first slice so that slice's label and value appear in the centre. Every constructor runs
 * initView, so the view starts in the loading state until setData or showNoData is called.
 */
package com.huawei.acceptance.modulestation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import unnamed.CommonAdapter;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ViewHolder;
import com.huawei.acceptance.modulestation.R;

import java.util.ArrayList;
import java.util.List;

public class TopPieChart extends LinearLayout {

    private Context context;
    private PieChart pieChart;
    private CommonAdapter<PieSlice> legendAdapter;
    private TextView titleText;
    /**
     * Handed to the legend adapter in initView and rebuilt in place by setData; slices with a null
     * colour and a null entry are blank padding rows.
     */
    private List<PieSlice> slices = new ArrayList<>();
    private View contentView;
    private TextView emptyText;

    /**
     * Pairs an entry with the colour its pie slice is drawn in, so a legend row can show both.
     */
    class PieSlice {
        Integer color;
        PieEntry entry;

        public PieSlice(Integer color, PieEntry entry) {
            this.color = color;
            this.entry = entry;
        }

        public Integer getColor() {
            return color;
        }

        public PieEntry getEntry() {
            return entry;
        }
    }

    /**
     * Six colours, used in order and repeated for further entries, e.g. the seventh entry gets the
     * first colour again.
     */
    private List<Integer> createColors() {
        List<Integer> colors = new ArrayList<>(16);
        colors.add(Color.parseColor("#FF3DCBA5"));
        colors.add(Color.parseColor("#6395f9"));
        colors.add(Color.parseColor("#7E82E6"));
        colors.add(Color.parseColor("#fd8733"));
        colors.add(Color.parseColor("#ffb92f"));
        colors.add(Color.parseColor("#a9a9a9"));
        return colors;
    }

    private void setupChart() {
        pieChart.setCenterTextSize(12f);
        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextColor(Color.BLACK);
        // Targets the entry at x 0 of data set 0, which is the first slice; highlightValue below
        // is told to call the listener, so the centre text is set right away.
        Highlight highlight = new Highlight(0, 0, 0);
        highlight.setDataIndex(0);
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Each entry's data must be a String containing "(", since without it indexOf
                // gives -1 and substring throws. The text before it, a newline string and the
                // value with a percent sign form the centre, e.g. data "A (3)" with value 40 gives
                // "A " then "40.0%".
                String centerText = (String)e.getData();
                centerText = centerText.substring(0, centerText.indexOf("("))
                        + context.getString(R.string.aul_common_acceptance_newline) + e.getY() + "%";
                pieChart.setCenterText(centerText);
                pieChart.invalidate();
            }

            @Override
            public void onNothingSelected() {

            }
        });
        pieChart.highlightValue(highlight, true);
    }

    /**
     * A null or empty list shows the no-data state and leaves the previous chart data in place.
     */
    public void setData(List<PieEntry> entries) {
        if (entries == null || entries.isEmpty()) {
            showNoData();
            return;
        }
        emptyText.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(3f);
        List<Integer> colors = createColors();
        dataSet.setColors(colors);
        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setValueTextSize(9f);
        dataSet.setDrawValues(false);
        PieData data = new PieData(dataSet);
        pieChart.setData(data);
        slices.clear();
        for (int i = 0; i < entries.size(); i++) {
            // Uses the same index modulo the colour count that the data set uses when cycling
            // colours, so each legend row's colour matches its slice.
            PieSlice pieSlice = new PieSlice(colors.get(i % colors.size()), entries.get(i));
            pieSlice.getEntry().getValue();
            slices.add(pieSlice);
        }
        // pad the legend with empty rows on both sides so the entries sit in the middle
        for (int i = 0; i < (6 - entries.size()) / 2; i++) {
            // With two entries the loop runs twice, giving 2 blank, 2 real and 2 blank rows; with
            // five or more entries, integer division gives zero and no padding is added.
            slices.add(0, new PieSlice(null, null));
            slices.add(new PieSlice(null, null));
        }
        legendAdapter.notifyDataSetChanged();
        // Runs after the chart has its data so the first-slice highlight has an entry to point at;
        // it also re-registers the selection listener on every call.
        setupChart();
        pieChart.invalidate();
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_chart_top_pie, this);
        contentView = findViewById(R.id.data_top_ssid);
        emptyText = (TextView) findViewById(R.id.tv_data_top_ssid);
        titleText = (TextView) findViewById(R.id.txtTitle);
        pieChart = (PieChart) findViewById(R.id.pieChart);
        ListView legend = (ListView) findViewById(R.id.listView);

        // Draws a donut with no transparent ring, a hole of 70 percent of the radius and no
        // rotation by touch; the centre text stays off until setupChart turns it on.
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setHoleRadius(70f);
        pieChart.setRotationEnabled(false);
        pieChart.setDrawCenterText(false);
        pieChart.setDrawRoundedSlices(false);

        pieChart.setDrawEntryLabels(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);
        // The built-in legend is off because the ListView below serves as the legend.
        pieChart.getLegend().setEnabled(false);
        pieChart.setExtraOffsets(5, 0, 5, 0);

        legendAdapter = new CommonAdapter<PieSlice>(context, slices, R.layout.item_legendview_chart_top_pie) {
            @Override
            public void convert(ViewHolder viewHolder, PieSlice slice) {
                TextView legendIcon = (TextView) viewHolder.getView(R.id.legendIcon);
                TextView legend1 = (TextView) viewHolder.getView(R.id.legend1);
                TextView legend2 = (TextView) viewHolder.getView(R.id.legend2);

                // Padding rows render as blank text with a white icon.
                if (slice == null || slice.getEntry() == null) {
                    legend1.setText("");
                    legend2.setText("");
                    legendIcon.setBackgroundColor(Color.WHITE);
                } else {
                    legend1.setText(slice.getEntry().getLabel());
                    // Shows the entry's data object as text, so the same string the centre label
                    // is cut from appears here, parentheses included; a null data shows "null".
                    legend2.setText(slice.getEntry().getData() + "");
                    legendIcon.setBackgroundColor(slice.getColor());
                }
            }
        };
        legend.setAdapter(legendAdapter);
        // The view stays in the loading state until setData or showNoData runs.
        showLoading();
    }

    public void showLoading() {
        emptyText.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        emptyText.setText(ResourceUtil.getString(R.string.mp_loading, context));
    }

    public TopPieChart(Context context) {
        super(context);
        initView(context);
    }

    public TopPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void showNoData() {
        emptyText.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        emptyText.setText(ResourceUtil.getString(R.string.mp_no_data, context));
    }
}

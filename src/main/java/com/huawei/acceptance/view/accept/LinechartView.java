/*
 * Builds an MPAndroidChart line chart plus its surrounding labels. It serves two modes: one series
 * with limit lines and max/min/average readouts, or, through the second constructor, several
 * series joined into a static report chart. Each constructor calls initLineData once per series;
 * each call restyles the chart and replaces the shared dataSet field, which is then added to
 * datasSet. initLineChart then loads every dataset, sets the axis formatters and limit lines, and
 * finally the layout is inflated. Callers set the title, Y title, average and size before getView,
 * which fills and colors the readouts and attaches the chart. Because dataSet ends up holding the
 * last series built, max, min and setYvalueMate all act on that series only.
 */
package com.huawei.acceptance.view.accept;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.LimitLine.LimitLabelPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.huawei.acceptance.R;
import com.huawei.wlanapp.util.fileutil.ScoreUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.MathUtils;
import unnamed.NetworkStrings;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * [Line Chart View] <br/>
 * dataSet : one line One dataSet 
 * 
 */

public class LinechartView {
    
    /**
     * The most recently built series. getView, setMaxMinValueColor and setYvalueMate all read it.
     */
    private LineDataSet dataSet;
    
    /**
     * Point count set by the caller; isNeedShow compares it with 5.
     */
    private int mSize = 0;
    
    /**
     * Average as text, set through setAvr. getView parses it and then overwrites it with the
     * formatted value.
     */
    private String avr = "";
    
    private LineChart chart;
    
    /**
     * True only from the report constructor. It is set before initLineData runs, because
     * initLineData and initDataStyle branch on it.
     */
    private boolean isFromReport = false;
    
    private View mView;
    
    private Context mContext;
    
    /**
     * Supplies the linear type (cases 1 to 10) and the int-or-float display flag. It stays null in
     * the report constructor, whose getView path never reads it.
     */
    private BindDate mbindDate;
    
    /**
     * Limit values. The first two are the bounds for isOutbound, and every entry becomes a limit
     * line. It stays null in the report constructor.
     */
    private List<Float> mLimit;
    
    /**
     * Every series loaded into the chart, one dataset per line.
     */
    private List<LineDataSet> datasSet;
    
    /**
     * Constructor1
     */
    public LinechartView(Context context, List<String> xValues, List<Entry> yValues, List<Float> limt,
            BindDate vindDate) {
        
        mContext = context;
        mLimit = limt;
        chart = new LineChart(mContext);
        mbindDate = vindDate;
        datasSet = new ArrayList<LineDataSet>(16);
        // Must run before initLineChart, which builds the chart data from datasSet.
        initLineData(chart, yValues);
        if (dataSet != null) {
            datasSet.add(dataSet);
        }
        
        initLineChart(chart, xValues);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent; the chart is attached to this layout later, in getView.
        mView = inflater.inflate(R.layout.view_chart, null);
    }
    
    /**
     * Constructor2
     */
    public LinechartView(Context context, List<List<String>> xValues, List<List<Entry>> yValues) {
        
        mContext = context;
        chart = new LineChart(mContext);
        // isFromReport for normal or report.
        isFromReport = true;
        // yValues needs at least as many entries as xValues, because it is indexed by the same
        // loop counter.
        int len = xValues.size();
        List<String> xValue = new ArrayList<>(16);
        datasSet = new ArrayList<>(16);
        for (int i = 0; i < len; i++) {
            // The labels of all series are joined in order into one list that the x-axis formatter
            // indexes. For example, two series of 3 labels each give indices 0 to 5.
            xValue.addAll(xValues.get(i));
            List<Entry> yValue = yValues.get(i);
            // Each call rebuilds dataSet and repeats the chart styling.
            initLineData(chart, yValue);
            if (dataSet != null) {
                datasSet.add(dataSet);
            }
        }
        
        initLineChart(chart, xValue);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mView = inflater.inflate(R.layout.view_chart, null);
    }
    
    // get Color by Dates
    private NumeriColorDate getColorByDate(double yMax, double yMin, double avrValue) {
        int mMax = 0;
        int mMin = 0;
        int mAvr = 0;
        // The linear type picks the ScoreUtil scoring function. The max, min and average are each
        // converted to an int and scored with it.
        switch (mbindDate.getLinearType()) {
        case 1:
            mMax = ScoreUtil.handleWbeSiteLoadScore(MathUtils.truncateToInt(yMax));
            mMin = ScoreUtil.handleWbeSiteLoadScore(MathUtils.truncateToInt(yMin));
            mAvr = ScoreUtil.handleWbeSiteLoadScore(MathUtils.truncateToInt(avrValue));
            break;
        case 2:
            mMax = ScoreUtil.handleSingStrenScore(MathUtils.truncateToInt(yMax));
            mMin = ScoreUtil.handleSingStrenScore(MathUtils.truncateToInt(yMin));
            mAvr = ScoreUtil.handleSingStrenScore(MathUtils.truncateToInt(avrValue));
            break;
        case 3: // DELAY
            mMax = ScoreUtil.handlePingDelayScore(MathUtils.truncateToInt(yMax));
            mMin = ScoreUtil.handlePingDelayScore(MathUtils.truncateToInt(yMin));
            mAvr = ScoreUtil.handlePingDelayScore(MathUtils.truncateToInt(avrValue));
            break;
        case 4:
            mMax = ScoreUtil.handleApAssociateScore(MathUtils.truncateToInt(yMax));
            mMin = ScoreUtil.handleApAssociateScore(MathUtils.truncateToInt(yMin));
            mAvr = ScoreUtil.handleApAssociateScore(MathUtils.truncateToInt(avrValue));
            break;
        case 5:
            mMax = ScoreUtil.handleInnnerUpLoad(MathUtils.truncateToInt(yMax));
            mMin = ScoreUtil.handleInnnerUpLoad(MathUtils.truncateToInt(yMin));
            mAvr = ScoreUtil.handleInnnerUpLoad(MathUtils.truncateToInt(avrValue));
            break;
        case 6:
            mMax = ScoreUtil.handleInnerDownLoad(MathUtils.truncateToInt(yMax));
            mMin = ScoreUtil.handleInnerDownLoad(MathUtils.truncateToInt(yMin));
            mAvr = ScoreUtil.handleInnerDownLoad(MathUtils.truncateToInt(avrValue));
            break;
        case 7:
            mMax = ScoreUtil.handleInnerDelayScore(MathUtils.truncateToInt(yMax));
            mMin = ScoreUtil.handleInnerDelayScore(MathUtils.truncateToInt(yMin));
            mAvr = ScoreUtil.handleInnerDelayScore(MathUtils.truncateToInt(avrValue));
            break;
        case 8:
            mMax = ScoreUtil.handleIntentUpLoad(MathUtils.truncateToInt(yMax));
            mMin = ScoreUtil.handleIntentUpLoad(MathUtils.truncateToInt(yMin));
            mAvr = ScoreUtil.handleIntentUpLoad(MathUtils.truncateToInt(avrValue));
            break;
        case 9:
            mMax = ScoreUtil.handleIntentDownLoad(MathUtils.truncateToInt(yMax));
            mMin = ScoreUtil.handleIntentDownLoad(MathUtils.truncateToInt(yMin));
            mAvr = ScoreUtil.handleIntentDownLoad(MathUtils.truncateToInt(avrValue));
            break;
        case 10:
            mMax = ScoreUtil.handleIntentDelayScore(MathUtils.truncateToInt(yMax));
            mMin = ScoreUtil.handleIntentDelayScore(MathUtils.truncateToInt(yMin));
            mAvr = ScoreUtil.handleIntentDelayScore(MathUtils.truncateToInt(avrValue));
            break;
        // For an unknown type, all three scores stay 0, which getColorBaseScore turns into red.
        default:
            break;
        }
        
        // Arguments go in the order max, min, average.
        return new NumeriColorDate(getColorBaseScore(mMax), getColorBaseScore(mMin),
                getColorBaseScore(mAvr));
    }
    
    public void setSize(int mSize) {
        this.mSize = mSize;
    }
    
    public int getSize() {
        return mSize;
    }
    
    // 5point 1 page
    public boolean isNeedShow() {
        // True from six points upwards, matching the five-unit visible x range set for the live
        // chart.
        return (mSize > 5);
    }
    
    // chart Title
    public void setTitle(String title) {
        TextView txtTitleChart = (TextView) mView.findViewById(R.id.txt_title_chart);
        // A null or empty title hides the title view instead of showing blank text.
        if (NetworkStrings.isNullOrEmpty(title)) {
            txtTitleChart.setVisibility(View.GONE);
        } else {
            txtTitleChart.setText(title);
        }
    }
    
    // Y axis
    public void setYTitle(String title) {
        TextView txtYtitle = (TextView) mView.findViewById(R.id.txt_ytitle);
        txtYtitle.setText(title);
    }
    
    // avr value
    public void setAvr(String value) {
        this.avr = value;
    }
    
    public String getAvr() {
        return avr;
    }
    
    /**
     * line data
     */
    private void initLineData(LineChart mLineChart, List<Entry> yValue) {
        
        // set DataStyle
        initDataStyle(mLineChart);
        
        // A new dataset on each call. Its label never shows, because initDataStyle disables the
        // legend.
        dataSet = new LineDataSet(yValue, "chartTest");
        
        dataSet.setColor(Color.GRAY);
        dataSet.setCircleColor(Color.BLACK);
        
        // report No value and circle
        if (isFromReport) {
            // Report series with more than 30 points are drawn as a bare line. Those with 30 or
            // fewer show values and 2f circles; for example, 31 points give no circles and 30
            // points do.
            if (!yValue.isEmpty() && yValue.size() > 30) {
                dataSet.setDrawValues(false);
                dataSet.setDrawCircles(false);
            } else {
                dataSet.setDrawValues(true);
                dataSet.setDrawCircles(true);
                dataSet.setCircleSize(2f);
            }
        } else {
            dataSet.setDrawValues(true);
            dataSet.setDrawCircles(true);
            dataSet.setCircleSize(2f);
        }
        dataSet.setFillAlpha(25);
        
        // A transparent highlight color keeps a tapped point from drawing a visible highlight
        // line.
        dataSet.setHighLightColor(Color.TRANSPARENT);
        
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Value labels are shown as whole numbers.
                return "" + MathUtils.floatToInt(value);
            }
        });
        
    }
    
    /**
     * Chart
     */
    private void initLineChart(LineChart mLineChart, List<String> xValues) {
        // Loads every collected series; this is why the constructors must fill datasSet first.
        LineData lineData = new LineData(datasSet.toArray(new ILineDataSet[0]));
        mLineChart.setData(lineData);
        
        YAxis axisLeft = mLineChart.getAxisLeft();
        XAxis axisX = mLineChart.getXAxis();
        axisX.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The x value is cast to an int and used as a label index. For example, 2.0 shows
                // the label at index 2, while 7.0 with only 6 labels shows an empty string.
                int index = (int) value;
                return index >= 0 && index < xValues.size() ? xValues.get(index) : "";
            }
        });
        
        axisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return MathUtils.floatToInt(value) + "";
            }
        });
        
        // Each limit becomes a red dashed line labelled with its own value at the top right. The
        // report constructor leaves mLimit null, so no lines are drawn there.
        if (mLimit != null) {
            int len = mLimit.size();
            for (int j = 0; j < len; j++) {
                LimitLine ll = new LimitLine(mLimit.get(j).floatValue());
                ll.setLineWidth(1f);
                ll.setLineColor(Color.RED);
                ll.enableDashedLine(10f, 10f, 0f);
                ll.setLabel(String.valueOf(mLimit.get(j)));
                ll.setLabelPosition(LimitLabelPosition.RIGHT_TOP);
                axisLeft.addLimitLine(ll);
            }
        }
        
        String xlengend = "";
        // The live chart gets left grid lines and one label per whole x step. It shows at most 5 x
        // units at once; the rest is reached by dragging. This range is set after setData, because
        // it works on the loaded data.
        if (!isFromReport) {
            
            axisLeft.setDrawGridLines(true);
            axisX.setGranularity(1f);
            
            mLineChart.setVisibleXRangeMaximum(5f);
            xlengend = mContext.getString(R.string.acceptance_chart_line_xlengend);
            
        } else {
            xlengend = mContext.getString(R.string.acceptance_chart_line_xlengend_report);
        }
        // The description text carries the x-axis legend, a different string in each mode.
        mLineChart.getDescription().setText(xlengend);
        // INVALIDATE
        mLineChart.invalidate();
    }
    
    /**
     * line view
     */
    public View getView() {
        
        TextView txtMax = (TextView) mView.findViewById(R.id.txt_max);
        TextView txtMin = (TextView) mView.findViewById(R.id.txt_min);
        TextView txtAvr = (TextView) mView.findViewById(R.id.txt_avr);
        
        // In report mode, the average and the labels beside the readouts are hidden.
        if (isFromReport) {
            txtAvr.setVisibility(View.GONE);
            TextView txtAvrLable = (TextView) mView.findViewById(R.id.txt_avg_lable);
            txtAvrLable.setVisibility(View.GONE);
            TextView txtMaxLable = (TextView) mView.findViewById(R.id.txt_max_lable);
            txtMaxLable.setVisibility(View.GONE);
            TextView txtMinLable = (TextView) mView.findViewById(R.id.txt_min_lable);
            txtMinLable.setVisibility(View.GONE);
        } else {
            
            // Parses the average text and colors it against the limits. That color is replaced a
            // few lines below by the score-based color, so in the end the average reflects its
            // score.
            float avgValue = MathUtils.stringToFloat(avr);
            if (!isOutbound(avgValue)) {
                txtAvr.setTextColor(ResourceUtil.getColor(R.color.green_accept, mContext));
            } else {
                txtAvr.setTextColor(Color.RED);
            }
            
            // Max and min come from the last series built, with their score-based colors.
            NumeriColorDate colorDate = getColorByDate(dataSet.getYMax(), dataSet.getYMin(), avgValue);
            String maxValue;
            String minValue;
            // When the int flag is set, all three values are shown with pattern "0". Otherwise the
            // average uses "0.00" and max and min show raw float text, such as "3.5". The avr
            // field is overwritten with the formatted text.
            if (mbindDate.getInt()) { // const.Value int.
                avr = MathUtils.formatNumber((double) avgValue, "0");
                maxValue = MathUtils.formatNumber((double) dataSet.getYMax(), "0");
                minValue = MathUtils.formatNumber((double) dataSet.getYMin(), "0");
            } else { // const.Value Float.
                avr = MathUtils.formatNumber((double) avgValue, "0.00");
                maxValue = String.valueOf(dataSet.getYMax());
                minValue = String.valueOf(dataSet.getYMin());
            }
            txtAvr.setText(avr);
            // by score
            txtAvr.setTextColor(colorDate.getAvgColor());
            txtMax.setText(maxValue);
            txtMax.setTextColor(colorDate.getMaxColor());
            txtMin.setText(minValue);
            txtMin.setTextColor(colorDate.getMinColor());
            
            // Replaces the score colors of max and min with limit-based colors, so those two
            // finally reflect the limit range.
            setMaxMinValueColor(txtMin, txtMax);
        }
        
        LinearLayout layoutChart = (LinearLayout) mView.findViewById(R.id.layout_chart);
        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The chart is added to the layout on every call, and a View can have only one parent, so
        // getView can be called only once per instance.
        layoutChart.addView(chart, mLayoutParams);
        return mView;
    }
    
    private void setMaxMinValueColor(TextView txtMin, TextView txtMax) {
        // Green when the value is inside the limit range, red when outside.
        if (!isOutbound(dataSet.getYMin())) {
            txtMin.setTextColor(ResourceUtil.getColor(R.color.green_accept, mContext));
        } else {
            txtMin.setTextColor(Color.RED);
        }
        
        if (!isOutbound(dataSet.getYMax())) {
            txtMax.setTextColor(ResourceUtil.getColor(R.color.green_accept, mContext));
        } else {
            txtMax.setTextColor(Color.RED);
        }
    }
    
    /**
     * Reads only the first two limits, so mLimit must hold at least two entries.
     */
    private boolean isOutbound(float value) {
        
        // True when the value lies outside the closed range between the two bounds, in either order.
        // With bounds 20 and 80, or 80 and 20, a value of 50 or 80 gives false and 90 gives true.
        return !((Float.compare(value, mLimit.get(0).floatValue()) >= 0 && Float
                .compare(value, mLimit.get(1).floatValue()) <= 0)

                || (Float.compare(value, mLimit.get(1).floatValue()) >= 0 && Float.compare(value,
                        mLimit.get(0).floatValue()) <= 0));
        
    }
    
    public LineChart getChart() {
        return chart;
    }
    
    public void setYvalueMate(boolean isFloat) {
        YAxis axisLeft = chart.getAxisLeft();
        
        // Replaces the integer axis formatter with a two-decimal one. With "##0.00", 0.5 shows as
        // "0.50" and 3.14159 shows as "3.14".
        axisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                
                DecimalFormat fnum = new DecimalFormat("##0.00");
                return fnum.format(value);
            }
        });
        // The new value formatter applies only to the last series built.
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat fnum = new DecimalFormat("##0.00");
                return fnum.format(value);
            }
        });
        
    }
    
    /**
     * Chart Data Style
     */
    private void initDataStyle(LineChart mLineChart) {
        // extra widith
        mLineChart.setExtraLeftOffset(20);
        // Pads the plot by 20 on each side.
        mLineChart.setExtraRightOffset(20);
        // no scale
        mLineChart.setScaleEnabled(false);
        // no legend
        Legend title = mLineChart.getLegend();
        // The legend is turned off, so dataset labels never appear.
        title.setEnabled(false);
        // x axis attr
        XAxis xAxis = mLineChart.getXAxis();
        
        // Shows the x axis along the bottom of the chart.
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setEnabled(true); // display X axis
        
        // y axis attr
        YAxis yAxisLeft = mLineChart.getAxisLeft();
        // Left grid lines start off; initLineChart turns them back on for the live chart.
        yAxisLeft.setDrawGridLines(false);
        
        YAxis yAxisRight = mLineChart.getAxisRight();
        // Only the left axis can ever show values.
        yAxisRight.setEnabled(false); // hide right axis
        
        // The report chart is static, with no x grid and a visible left axis. The live chart is
        // touchable, with an x grid and the left axis hidden.
        if (isFromReport) {
            mLineChart.setTouchEnabled(false);
            xAxis.setDrawGridLines(false); // no Grid Row
            yAxisLeft.setEnabled(true);
        } else {
            mLineChart.setTouchEnabled(true);
            xAxis.setDrawGridLines(true); // Grid Row
            yAxisLeft.setEnabled(false);
        }
    }
    
    /*
     * rule: score≥85 Green==> 85>score≥70 yellow==> score<70 red==>
     */
    private int getColorBaseScore(int score) {
        
        int testColor;
        
        // Thresholds: 85 and above is green, 70 to 84 is yellow, and below 70 is red. For example,
        // 84 gives yellow and 69 gives red.
        if (score >= 85) {
            testColor = ResourceUtil.getColor(R.color.green_accept, mContext);
        } else if (score < 85 && score >= 70) {
            testColor = ResourceUtil.getColor(R.color.yellow1, mContext);
        } else {
            testColor = ResourceUtil.getColor(R.color.red, mContext);
        }
        return testColor;
    }
}

/*
 * Plots three drive-test series on one MPAndroidChart line chart by giving each its own band of a
 * single left Y axis fixed at -1000..2200: the test value chosen by checkType sits in 1200..2200,
 * the first selected metric in 0..1000 and the second in -1000..-200. Each raw value is shifted by
 * its band minimum, divided by a per-band step (the Every fields) and multiplied by 200, so 200
 * axis units equal one step, and MyYValueFormatter reverses that per band to label the axis with
 * raw numbers. init seeds ranges and steps from checkType and the two selections, addEntry appends
 * one sample and rescales everything when a sample leaves the current range, addEntryList rebuilds
 * from a whole list, and restart reseeds. Reference lines mark each band's base value and are
 * rebuilt by changeLimitLine, which must run after the range fields change.
 */
package com.huawei.acceptance.module.drivetest.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.huawei.acceptance.R;
import unnamed.DriveShowBean;
import com.huawei.acceptance.module.drivetest.mpview.MpViewHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.huawei.acceptance.modulewifitool.module.drivertest.view.CombinedChartMarkerViewRoot;

/**
 * 折线图表
 */
public class CombinedCharViewRoot {

    private final Context context;

    /**
     * Inflated root returned by getView; the chart is looked up inside it.
     */
    private View view;

    private LineChart mChart;

    /**
     * Dashed reference line for the test-value band at otherBase; kept so changeLimitLine can
     * remove it from the axis before adding its replacement.
     */
    private LimitLine line0;

    /**
     * Reference line for the first selected metric at firstBase; not created while showSelected1
     * is 2.
     */
    private LimitLine line1;

    private LimitLine line2;

    /**
     * Every sample received, in arrival order; the same list object is handed to the marker view,
     * and index i lines up with index i of the three raw lists.
     */
    private List<DriveShowBean> resultList = new ArrayList<>(16);

    /**
     * Raw, unscaled test values (negatives stored as 0), kept so every entry can be recomputed
     * when a step changes.
     */
    private List<Double> otherList = new ArrayList<>(16);

    private List<Double> firstList = new ArrayList<>(16);

    private List<Double> secondList = new ArrayList<>(16);

    private int checkType; //0.ping 1.网页浏览 2.下载 3.上传

    /**
     * Upper end of the raw window shown in the first band; with firstMin and firstEvery it fixes
     * where a raw value lands between 0 and 1000.
     */
    private double firstMax = Double.MIN_VALUE;

    private double firstMin = Double.MAX_VALUE;

    private double secondMax = Double.MIN_VALUE;

    private double secondMin = Double.MAX_VALUE;

    /**
     * Upper end of the test-value window; that band always starts at raw 0, so only a maximum is
     * tracked.
     */
    private double otherMax = Double.MIN_VALUE;

    /**
     * Raw reference value for the first metric, set by init from showSelected1 and drawn as line1;
     * addEntryList widens the window to keep it inside the band.
     */
    private double firstBase;

    private double secondBase;

    private double otherBase;

    /**
     * Raw units per 200 axis units in the test band; zero only between restart's reset and its
     * call to init.
     */
    private int otherEvery = 0;

    private int firstEvery = 0;

    private int secondEvery = 0;

    /**
     * Index into the drive_setting_show_select string array naming the first band's metric; 2
     * suppresses its reference line, and 1 and 2 are capped at 0 from above instead of clamped at
     * 0 from below.
     */
    private int showSelected1;

    private int showSelected2;

    private CombinedChartMarkerViewRoot markerView = null;

    public CombinedCharViewRoot(Context context,int checkType, int showSelected1, int showSelected2) {
        this.context = context;
        this.checkType = checkType;
        this.showSelected1 = showSelected1;
        this.showSelected2 = showSelected2;
        // Inflated without a parent, so no layout params come from the layout's root; the next
        // statement supplies MATCH_PARENT (-1) for width and height.
        this.view = LayoutInflater.from(context).inflate(
                R.layout.char_view_drivetest, null);
        this.view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        mChart = (LineChart) this.view.findViewById(R.id.chart_view);
        // init must fill the range and step fields before any entry or reference line is computed;
        // initChart only configures the chart and marker.
        init();
        initChart();
    }

    /**
     * Seeds each band's raw window around its base value with padding, then derives the steps.
     * Example for checkType 0 and showSelected1 1: otherMax = 100 + 100 = 200 and otherEvery = 200
     * / 5 = 40; firstMax = -67 + 5 = -62, firstMin = -67 - 5 = -72, firstEvery = 10 / 5 = 2, so a
     * raw -67 plots at (5 × 200) / 2 = 500, mid-band.
     */
    private void init(){
        //0.ping 1.网页浏览 2.下载 3.上传
        if (checkType == 0){
            otherMax = 100;
            otherBase = 100;
        }else if (checkType == 1){
            otherMax = 2000;
            otherBase = 2000;
        }else if (checkType == 2){
            otherMax = 2;
            otherBase = 2;
        }else if (checkType == 3){
            otherMax = 2;
            otherBase = 2;
        }
        // Download and upload get 5 of headroom above the base, ping and web get 100.
        if (checkType == 2 || checkType == 3) {
            otherMax += 5;
        }else {
            otherMax += 100;
        }
        if (showSelected1 == 0){
            firstMax = 100;
            firstMin = 100;
            firstBase = 100;
        }else if (showSelected1 == 1){
            firstMax = -67;
            firstMin = -67;
            firstBase = -67;
        }else if (showSelected1 == 3){
            firstMax = 25;
            firstMin = 25;
            firstBase = 25;
        }else if (showSelected1 == 4){
            firstMin = 15;
            firstMax = 15;
            firstBase = 15;
        }else if (showSelected1 == 5){
            firstMin = 1;
            firstMax = 1;
            firstBase = 1;
        }
        firstMax += 5;
        firstMin -= 5;
        if (showSelected2 == 1){
            secondMax = -67;
            secondMin = -67;
            secondBase = -67;
        }else if (showSelected2 == 3){
            secondMax = 25;
            secondMin = 25;
            secondBase = 25;
        }else if (showSelected2 == 4){
            secondMin = 15;
            secondMax = 15;
            secondBase = 15;
        }else if (showSelected2 == 5){
            secondMin = 1;
            secondMax = 1;
            secondBase = 1;
        }else if (showSelected2 == 6){
            secondMin = 1;
            secondMax = 1;
            secondBase = 1;
        }
        secondMax += 5;
        secondMin -= 4;

        // 第一根线的取值范围修正
        if (firstMin<0 && (showSelected1 != 1) && (showSelected1 != 2)) {
            firstMin = 0;
        }
        if ((showSelected1 == 1 || showSelected1 == 2) && firstMax>0) {
            firstMax = 0;
        }
        // 第二根线的取值范围修正
        if (secondMin<0 && (showSelected2 != 1) && (showSelected2 != 2)) {
            secondMin = 0;
        }
        if ((showSelected2 == 1 || showSelected2 == 2) && secondMax>0) {
            secondMax = 0;
        }
        // The test and first bands split into 5 steps and the second into 4; these divisors must
        // match the ones used when ranges grow, or points would spill out of their
        // 200-unit-per-step bands.
        otherEvery = MathUtils.ceilToInt(otherMax / 5);
        firstEvery = MathUtils.ceilToInt((firstMax - firstMin) / 5);
        secondEvery = MathUtils.ceilToInt((secondMax - secondMin) / 4);
    }

    /**
     * Configures gestures, legend, marker and axes once. The left axis is pinned to -1000..2200
     * with 17 forced labels, one every 3200 / 16 = 200 units, so each label falls on a step
     * boundary of one band; changing the limits or the count would break the formatter's reverse
     * mapping.
     */
    private void initChart() {

        mChart.setDescription("");
        mChart.setNoDataTextDescription(context.getString(R.string.acceptance_drive_start_test));

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setGridBackgroundColor(Color.TRANSPARENT);

        //自定义markeview
        markerView = new CombinedChartMarkerViewRoot(context, R.layout.layout_markerview, checkType);
        mChart.setMarkerView(markerView);

        mChart.setScaleXEnabled(true);

        // 不让显示图表描述
        mChart.setDescription(null);
        // 显示高亮点的信息
        mChart.setHighlightEnabled(true);
        // 拖动时不高亮
        mChart.setHighlightPerDragEnabled(false);

        //获取折线图例
        Legend l = mChart.getLegend();
        // 设置图例的样式
        l.setForm(Legend.LegendForm.CIRCLE);
        // 设置图例的字体大小
        l.setTextSize(11f);
        // 设置图例的字体颜色
        l.setTextColor(Color.BLACK);
        // 设置图例显示在图表的位置
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);

        // 获取图表X轴线
        XAxis xl = mChart.getXAxis();
        // 不显示纵向网格虚线
        xl.setDrawGridLines(false);
        xl.setAvoidFirstLastClipping(true);
        xl.setEnabled(true);
        //设置X轴显示的位置
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 获取图表左Y轴线
        YAxis leftAxis = mChart.getAxisLeft();
        // 设置虚线样式
        leftAxis.enableGridDashedLine(10f, 25f, 0f);
        // 设置自定义Y值格式（带间隔）
        leftAxis.setValueFormatter(new MyYValueFormatter());
        //设置无论值是多少都不从零开始显示Y轴的Label
        leftAxis.setStartAtZero(false);

        // 设置Y轴最大值
        leftAxis.setAxisMaxValue(2200f);

        // 设置Y轴最小值
        leftAxis.setAxisMinValue(-1000f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setLabelCount(17, true);
        YAxis rightAxis = mChart.getAxisRight();
        // Only the left axis is used; every data set depends on it.
        rightAxis.setEnabled(false);

    }

    /**
     * Appends one sample. If all five list extremes still fit the current windows, existing points
     * stay valid and only three new entries are appended; otherwise windows and steps are
     * recomputed and every entry is rebuilt from the raw lists, because each plotted y depends on
     * its band's minimum and step.
     */
    public void addEntry(DriveShowBean result) {
        resultList.add(result);

        // 小于0时变成0
        double other = result.getOther();
        if (MathUtils.compareDouble(other, 0)<0){
            other = 0;
        }
        otherList.add(other);
        double first = result.getFirstView();
        firstList.add(first);
        double second = result.getSecondView();
        secondList.add(second);
        if (markerView != null){
            markerView.setResultBean(resultList);
        }
        //获取list列表中最大值和最小值
        double tempOtherMax = Collections.max(otherList);
        double tempFirstMin = Collections.min(firstList);
        double tempFirstMax = Collections.max(firstList);
        double tempSecondMin = Collections.min(secondList);
        double tempSecondMax = Collections.max(secondList);
        //不需要改变坐标值
        if(!(tempOtherMax > otherMax) && !(tempFirstMin < firstMin) && !(tempFirstMax > firstMax)
                && !(tempSecondMin < secondMin) && !(tempSecondMax > secondMax)) {
            // Created on the first sample; data sets are addressed as index 0 (test value), 1
            // (first metric) and 2 (second metric), the same indices passed to addEntry below.
            LineData data = mChart.getData();
            if (data == null) {
                data = new LineData();
                data.setValueTextColor(Color.BLACK);
                data.setValueTextSize(9f);
                mChart.setData(data);
            }
            LineDataSet setOther = data.getDataSetByIndex(0);
            LineDataSet setPing = data.getDataSetByIndex(1);
            LineDataSet setSignal = data.getDataSetByIndex(2);

            //任一数据集不存在时，创建三条折线
            if (setPing == null || setSignal == null || setOther == null) {
                setOther = createLineDataSet(null, 0);
                setPing = createLineDataSet(null, 1);
                setSignal = createLineDataSet(null, 2);
                data.addDataSet(setOther);
                data.addDataSet(setPing);
                data.addDataSet(setSignal);
            }
            // 往图表中加入标识X坐标的字符串
            data.addXValue("" + data.getXValCount());
            // Example with otherEvery 40: a raw 100 maps to 100 × 200 / 40 + 1200 = 1700.
            other = ((other * 200) / otherEvery) + 1200;
            // All three entries take set 2's count read before set 2 gets its own entry, so they
            // share one x index; adding to set 2 first would shift the other two by one.
            Entry entryOther = new Entry(MathUtils.toFloat(other), setSignal.getEntryCount());
            data.addEntry(entryOther, 0);

            first = ((first - firstMin) * 200) / firstEvery;
            Entry entryPing = new Entry(MathUtils.toFloat(first), setSignal.getEntryCount());
            data.addEntry(entryPing, 1);
            second = ((second - secondMin) * 200) / secondEvery - 1000;
            Entry entrySignal = new Entry(MathUtils.toFloat(second), setSignal.getEntryCount());
            data.addEntry(entrySignal, 2);
            //显示基准线
            if (line0 == null || line1 == null || line2 == null) {
                // On this path the steps have not changed, so existing lines are still in place
                // and are only created once.
                changeLimitLine();
            }

            mChart.notifyDataSetChanged();
        }else {
            //刷新坐标范围
            if (tempOtherMax > otherMax) {
                // The test window only grows: it is pushed past the new maximum by the same
                // headroom init uses, never shrunk.
                if(checkType == 2 || checkType == 3) {
                    otherMax = tempOtherMax + 5;
                }else {
                    otherMax = tempOtherMax + 100;
                }
            }
            otherEvery = MathUtils.ceilToInt(otherMax / 5);
            // The first window grows by 100 for selection 0 and by 5 otherwise, and is still
            // capped at 0 for selections 1 and 2.
            if (tempFirstMax > firstMax) {
                if (showSelected1 == 0){
                    firstMax = tempFirstMax + 100;
                }else {
                    firstMax = tempFirstMax + 5;
                }

                if ((showSelected1 == 1 || showSelected1 == 2) && firstMax > 0) {
                    firstMax = 0;
                }
            }
            if (tempFirstMin < firstMin) {
                firstMin = tempFirstMin - 5;
                if (firstMin<0 && (showSelected1 != 1) && (showSelected1 != 2)) {
                    firstMin = 0;
                }
            }
            firstEvery = MathUtils.ceilToInt((firstMax - firstMin) / 5);
            // The second window is padded by 4 on both sides when it grows, unlike init's +5 and
            // -4.
            if (tempSecondMin < secondMin) {
                secondMin = tempSecondMin - 4;
                if (secondMin<0 && (showSelected2 != 1) && (showSelected2 != 2)) {
                    secondMin = 0;
                }
            }
            if (tempSecondMax > secondMax) {
                secondMax = tempSecondMax + 4;
                if ((showSelected2 == 1 || showSelected2 == 2) && secondMax > 0) {
                    secondMax = 0;
                }
            }
            secondEvery = MathUtils.ceilToInt((secondMax - secondMin) / 4);
            // Full rebuild: x labels are the sample indices as strings and each raw value is
            // remapped with the new steps.
            ArrayList<String> xVals = new ArrayList<String>();
            int count = resultList.size();
            for (int i = 0; i < count; i++) {
                //使得X轴显示每个数据值
                xVals.add(i + "");
            }
            //Y轴的数值
            ArrayList<Entry> yVals0 = new ArrayList<Entry>();
            ArrayList<Entry> yVals1 = new ArrayList<Entry>();
            ArrayList<Entry> yVals2 = new ArrayList<Entry>();
            int i = 0;
            int size = otherList.size();
            for (i = 0; i < size; i++) {
                double other1 = otherList.get(i);
                other1 = ((other1 * 200) / otherEvery) + 1200;
                Entry entryOther = new Entry(MathUtils.toFloat(other1), i);
                yVals0.add(entryOther);
                double first1 = firstList.get(i);
                first1 = ((first1 - (firstMin)) * 200) / firstEvery;
                Entry entryPing = new Entry(MathUtils.toFloat(first1), i);
                yVals1.add(entryPing);
                double second1 = secondList.get(i);
                second1 = ((second1 - (secondMin)) * 200) / secondEvery - 1000;
                Entry entrySignal = new Entry(MathUtils.toFloat(second1), i);
                yVals2.add(entrySignal);
            }

            LineDataSet setOther = createLineDataSet(yVals0, 0);
            LineDataSet setPing = createLineDataSet(yVals1, 1);
            LineDataSet setSignal = createLineDataSet(yVals2, 2);
            ArrayList<LineDataSet> iLineDataSets = new ArrayList<>();
            iLineDataSets.add(setOther);
            iLineDataSets.add(setPing);
            iLineDataSets.add(setSignal);
            LineData data = new LineData(xVals, iLineDataSets);
            data.setValueTextColor(Color.BLACK);
            data.setValueTextSize(9f);
            YAxis leftAxis = mChart.getAxisLeft();
            // The formatter reads the range fields when it formats, so a fresh instance shows the
            // new scale.
            leftAxis.setValueFormatter(new MyYValueFormatter());

            // Run after the steps change so the reference lines move to their newly scaled base
            // positions.
            changeLimitLine();
            mChart.removeAllViews();
            mChart.setData(data);
        }
        // 设置最多显示数值的数据个数
        mChart.setMaxVisibleValueCount(20);
        // 横向显示的数据个数
        mChart.setVisibleXRangeMaximum(10);
        // 移到最后一个X轴坐标点
        mChart.moveViewToX(((LineData)mChart.getData()).getXValCount() - 10);
    }

    /**
     * Replaces all samples with the given list and rebuilds the chart from scratch. Unlike
     * addEntry, the windows come from the data alone and can shrink, then are widened to hold the
     * base value so its reference line stays inside the band.
     */
    public void addEntryList(List<DriveShowBean> list) {
        resultList.clear();
        resultList.addAll(list);
        if (markerView != null){
            markerView.setResultBean(resultList);
        }
        //刷新参考值
        int size = resultList.size();
        otherList.clear();
        firstList.clear();
        secondList.clear();
        int i = 0;
        for (i = 0; i < size; i++) {
            // As in addEntry, negative other values are drawn as 0 here.
            otherList.add(Math.max(resultList.get(i).getOther(), 0d));
            firstList.add(resultList.get(i).getFirstView());
            secondList.add(resultList.get(i).getSecondView());
        }
        // Returns before Collections.max and min, which throw on an empty collection.
        if (size == 0) {
            mChart.clear();
            return;
        }
        //获取list列表中最大值和最小值
        double tempOtherMax = Collections.max(otherList);
        double tempFirstMin = Collections.min(firstList);
        double tempFirstMax = Collections.max(firstList);
        double tempSecondMin = Collections.min(secondList);
        double tempSecondMax = Collections.max(secondList);

        if(checkType == 2 || checkType == 3) {
            otherMax = tempOtherMax + 5;
        }else {
            otherMax = tempOtherMax + 100;
        }
        otherEvery = MathUtils.ceilToInt(otherMax / 5);
        firstMax = tempFirstMax + 5;
        if ((showSelected1 == 1 || showSelected1 == 2) && firstMax > 0) {
            firstMax = 0;
        }
        firstMin = tempFirstMin - 5;
        if (firstMin<0 && (showSelected1 != 1) && (showSelected1 != 2)) {
            firstMin = 0;
        }
        // Only one side is widened because of the else-if. Example for selection 1 with data
        // -50..-42: firstMax = -37, firstMin = -55; base -67 is below that, so firstMin = -72 and
        // firstEvery = 35 / 5 = 7.
        if (showSelected1 != 2) {
            if (firstBase < firstMin) {
                firstMin = firstBase - 5;
            } else if (firstBase > firstMax) {
                firstMax = firstBase + 5;
            }
        }
        firstEvery = MathUtils.ceilToInt((firstMax - firstMin) / 5);

        // Example for selection 1 with values -70..-62: secondMax = -58, secondMin = -74,
        // secondEvery = 16 / 4 = 4, so -70 plots at (4 × 200) / 4 - 1000 = -800; base -67 is
        // inside and nothing is widened.
        secondMax = tempSecondMax + 4;
        if ((showSelected2 == 1 || showSelected2 == 2) && secondMax > 0) {
            secondMax = 0;
        }
        secondMin = tempSecondMin - 4;
        if (secondMin<0 && (showSelected2 != 1) && (showSelected2 != 2)) {
            secondMin = 0;
        }
        if (showSelected2 != 2) {
            if (secondBase < secondMin) {
                secondMin = secondBase - 5;
            } else if (secondBase > secondMax) {
                secondMax = secondBase + 5;
            }
        }
        secondEvery = MathUtils.ceilToInt((secondMax - secondMin) / 4);

        ArrayList<String> xVals = new ArrayList<String>();
        int count = resultList.size();
        for (i = 0; i < count; i++) {
            //使得X轴显示每个数据值
            xVals.add(i + "");
        }

        //Y轴的数值
        ArrayList<Entry> yVals0 = new ArrayList<Entry>();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (i = 0; i < size; i++) {
            double other = otherList.get(i);
            other = ((other * 200) / otherEvery) + 1200;
            Entry entryOther = new Entry(MathUtils.toFloat(other), i);
            yVals0.add(entryOther);
            double first = firstList.get(i);
            first = ((first - (firstMin)) * 200) / firstEvery;
            Entry entryPing = new Entry(MathUtils.toFloat(first), i);
            yVals1.add(entryPing);
            double second = secondList.get(i);
            second = ((second - (secondMin)) * 200) / secondEvery - 1000;
            Entry entrySignal = new Entry(MathUtils.toFloat(second), i);
            yVals2.add(entrySignal);
        }

        LineDataSet setOther = createLineDataSet(yVals0, 0);
        LineDataSet setPing = createLineDataSet(yVals1, 1);
        LineDataSet setSignal = createLineDataSet(yVals2, 2);
        ArrayList<LineDataSet> iLineDataSets = new ArrayList<>();
        iLineDataSets.add(setOther);
        iLineDataSets.add(setPing);
        iLineDataSets.add(setSignal);
        LineData data = new LineData(xVals, iLineDataSets);
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(9f);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setValueFormatter(new MyYValueFormatter());

        // Must follow the range updates so the reference lines use the new steps.
        changeLimitLine();

        mChart.removeAllViews();
        mChart.setData(data);
        // 设置最多显示数值的数据个数
        mChart.setMaxVisibleValueCount(20);
        // 横向显示的数据个数
        mChart.setVisibleXRangeMaximum(10);
        // 移到最后一个X轴坐标点
        mChart.moveViewToX(((LineData)mChart.getData()).getXValCount() - 10);
    }

    /**
     * Builds one styled series on the left axis: type 0 is the test value, 1 the first selection,
     * 2 the second, anything else an empty untitled green set. yVals is null when addEntry creates
     * sets that are filled point by point.
     */
    private LineDataSet createLineDataSet(List<Entry> yVals, int type) {

        String showSelectedTitle1 = "";
        String showSelectedTitle2 = "";
        String[] titles = context.getResources().getStringArray(R.array.drive_setting_show_select);
        // Titles are picked from the selection string array by index; because of the else-if, when
        // both selections have the same index only the first title is filled and the second stays
        // empty.
        for (int i=0; i<titles.length; i++){
            if (i == showSelected1){
                showSelectedTitle1 = titles[i];
            }else if (i == showSelected2){
                showSelectedTitle2 = titles[i];
            }
        }
        LineDataSet set = null;
        if (type == 1) {
            set = new LineDataSet(yVals, showSelectedTitle1);
            set.setColor(Color.parseColor("#ff8c00"));
            set.setCircleColor(Color.parseColor("#ff8c00"));
        } else if (type == 2){
            set = new LineDataSet(yVals, showSelectedTitle2);
            set.setColor(Color.parseColor("#ff6347"));
            set.setCircleColor(Color.parseColor("#ff6347"));
        }else if (type == 0){
            if (checkType == 0) {
                set = new LineDataSet(yVals, context.getResources().getString(R.string.acceptance_main_ping_test_title));
            }else if (checkType == 1){
                set = new LineDataSet(yVals, context.getResources().getString(R.string.acceptance_drive_web_connect));
            }else if (checkType == 2) {
                set = new LineDataSet(yVals, context.getResources().getString(R.string.acceptance_drive_download));
            }else if (checkType == 3) {
                set = new LineDataSet(yVals, context.getResources().getString(R.string.acceptance_drive_upload));
            }
            set.setColor(Color.parseColor("#4682B4"));
            set.setCircleColor(Color.parseColor("#4682B4"));
        } else {
            set = new LineDataSet(null, "");
            set.setColor(Color.rgb(51, 204, 51));
            set.setCircleColor(Color.rgb(51, 204, 51));
        }

        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        // 设置每个点的线条宽度
        set.setLineWidth(1f);
        // 设置节点空心圆的大小
        set.setCircleSize(5f);
        set.setHighLightColor(0);
        // 不显示每个点的值
        set.setDrawValues(false);

        return set;
    }
    /**
     * Null lines are ignored; changeLimitLine uses this and removeLimitLine to swap its lines.
     */
    public void addLimitLine(LimitLine line){
        if (line != null) {
            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.addLimitLine(line);
        }
    }

    public void removeLimitLine(LimitLine line){
        if (line != null) {
            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.removeLimitLine(line);
        }
    }

    /**
     * Same mapping as test-value entries, used to place the reference line; must change together
     * with addEntry, addEntryList and MyYValueFormatter.
     */
    private double getOther (double lineBase){
        return (lineBase * 200) / otherEvery + 1200;
    }

    /**
     * Same mapping as first-metric entries; with firstMin -72 and firstEvery 2 a base of -67 lands
     * at 500.
     */
    private double getFirst (double lineBase){
        return ((lineBase - (firstMin)) * 200) / firstEvery;
    }

    private double getSecond (double lineBase){
        return ((lineBase - (secondMin)) * 200) / secondEvery - 1000;
    }

    /**
     * Rebuilds each reference line at its base value's current scaled position, removing the
     * previous one first so lines do not pile up on the axis. The test line is always drawn and
     * the two metric lines only when their selection is not 2. Ping and web bases are labelled as
     * truncated integers, and selection 0 keeps the decimal form while other metrics are
     * truncated.
     */
    private void changeLimitLine() {
        double other = getOther(otherBase);
        String line0Title = String.valueOf(otherBase);
        if (checkType == 0 || checkType == 1) {
            line0Title = String.valueOf(MathUtils.truncateToInt(otherBase));
        }
        if (line0 != null) {
            removeLimitLine(line0);
        }
        line0 = MpViewHelper.getLimitDashedLine(MathUtils.toFloat(
                other),
                line0Title,
                ResourceUtil.getColor(R.color.new_button_bg_color),
                LimitLine.LimitLabelPosition.RIGHT_TOP);
        addLimitLine(line0);

        if (showSelected1 != 2) {
            double first = getFirst(firstBase);
            String line1Title;
            if (showSelected1 == 0) {
                line1Title = String.valueOf(firstBase);
            } else {
                line1Title = String.valueOf(MathUtils.truncateToInt(firstBase));
            }
            if (line1 != null) {
                removeLimitLine(line1);
            }
            line1 = MpViewHelper.getLimitDashedLine(MathUtils.toFloat(
                    first),
                    line1Title,
                    ResourceUtil.getColor(R.color.new_button_bg_color),
                    LimitLine.LimitLabelPosition.RIGHT_TOP);
            addLimitLine(line1);
        }
        if (showSelected2 != 2) {

            double second = getSecond(secondBase);
            String line2Title;
            if (showSelected2 == 0) {
                line2Title = String.valueOf(secondBase);
            } else {
                line2Title = String.valueOf(MathUtils.truncateToInt(secondBase));
            }
            if (line2 != null) {
                removeLimitLine(line2);
            }
            line2 = MpViewHelper.getLimitDashedLine(MathUtils.toFloat(
                    second),
                    line2Title,
                    ResourceUtil.getColor(R.color.new_button_bg_color),
                    LimitLine.LimitLabelPosition.RIGHT_TOP);
            addLimitLine(line2);
        }
    }

    public View getView() {
        return view;
    }

    /**
     * Turns an axis position back into a raw value, choosing the band by position: below 0 the
     * second metric, above 1000 the test value, otherwise the first metric. Example: with
     * otherEvery 40, the label at 2200 gives temp 5 and prints 200.0; with secondMin -74 and
     * secondEvery 4, the label at -600 gives temp 2 and prints -66.0.
     */
    private final class MyYValueFormatter implements YAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            float temp;
            String yValue;
            if (value < 0){
                temp = (value + 1000) / 200;

                yValue = String.valueOf(MathUtils.toFloat(
                        secondMin + secondEvery * Math.abs(temp)));
            }else if(value > 1000){
                temp = (value - 1200) / 200;
                yValue = String.valueOf(MathUtils.toFloat(MathUtils.ceilToInt(
                        otherEvery * Math.abs(temp))));
            }else {
                temp = (value - 0) / 200;
                yValue = String.valueOf(MathUtils.toFloat(
                        firstMin + firstEvery * Math.abs(temp)));
            }

            return yValue;
        }
    }

    /**
     * Clears all samples, zeroes the steps, lets init reseed windows, bases and steps, and
     * repositions the reference lines before clearing the chart data, so the next addEntry starts
     * a new data object.
     */
    public void restart(){
        resultList.clear();
        otherList.clear();
        firstList.clear();
        secondList.clear();
        otherEvery = 0;
        firstEvery = 0;
        secondEvery = 0;
        init();
        changeLimitLine();
        mChart.clear();
    }

    public interface ClickCallBack{
        void click(DriveShowBean showBean);
    }
}

package com.huawei.acceptance.module.drivetest.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.highlight.BarHighlighter;
import com.github.mikephil.charting.interfaces.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.huawei.wlanapp.util.math.MathUtil;

/**
 * This is a bar chart on the double-X-axis base. Its x range is widened to fit grouped bars and
 * the gaps between groups.
 */
public class DoubleXAxisBarChart extends DoubleXAxisBarLineChartBase<BarData> implements BarDataProvider {

    /** flag that indicates whether highlight arrows are enabled when touched */
    private boolean drawHighlightArrow = false;

    /** if set to true, all values are drawn above their bars, instead of below their top */
    private boolean drawValueAboveBar = true;

    /** if set to true, a grey area is drawn behind each bar that indicates the maximum value */
    private boolean drawBarShadow = false;

    public DoubleXAxisBarChart(Context context) {
        super(context);
    }

    public DoubleXAxisBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleXAxisBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
        xAxisRenderer = new XAxisBarRenderer(mViewPortHandler, xAxis, leftAxisTransformer, this);

        mHighlighter = new BarHighlighter(this);

        // Starting the axis at -0.5 leaves room for the left half of the first bar.
        mXChartMin = -0.5f;
    }

    @Override
    protected void calcMinMax() {
        super.calcMinMax();

        // Example: if super leaves mDeltaX at 4, with 2 data sets, 5 x values and a group space of
        // 0.8, the result is (4 + 0.5) * 2 + 0.8 * 5 = 13, so mXChartMax = 13.5.
        mDeltaX += 0.5f;
        // 把bar的宽度添加到deltaX中，才是真实的坐标轴长度
        mDeltaX *= MathUtil.intToFloat(mData.getDataSetCount());

        float groupSpace = mData.getGroupSpace();
        mDeltaX += groupSpace * MathUtil.intToFloat(mData.getXValCount());
        mXChartMax = mDeltaX - mXChartMin;
    }

    /**
     * set this to true to draw the highlightning arrow
     *
     * @param enabled
     */
    public void setDrawHighlightArrow(boolean enabled) {
        drawHighlightArrow = enabled;
    }

    /** returns true if drawing the highlight arrow is enabled, false if not */
    @Override
    public boolean isDrawHighlightArrowEnabled() {
        return drawHighlightArrow;
    }

    /**
     * set this to true to draw the values above the bars instead of below them
     *
     * @param enabled
     */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /**
     * returns true if drawing values above bars is enabled, false if not
     *
     * @return
     */
    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return drawValueAboveBar;
    }

    /**
     * set this to true to draw a shadow behind each bar that
     * indicates the maximum value
     *
     * @param enabled
     */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /**
     * returns true if drawing shadows (maxvalue) for each bar is enabled, false if not
     *
     * @return
     */
    @Override
    public boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    @Override
    public int getLowestVisibleXIndex() {
        float step = MathUtil.intToFloat(mData.getDataSetCount());
        // div is the width of one x group in axis units: 1 for a single data set, otherwise
        // dataSetCount + groupSpace. For example, 2 sets with 0.8 spacing give 2.8.
        float div = (step <= 1) ? 1 : step + mData.getGroupSpace();

        float[] pts = new float[] {
                mViewPortHandler.contentLeft(),
                mViewPortHandler.contentBottom()
        };

        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        // If the left content edge is at or before the chart minimum, the lowest index is 0.
        if (pts[0] <= getXChartMin()) {
            return MathUtil.floatToInt(0);
        }
        return MathUtil.floatToInt(pts[0] / div + 1);
    }

    @Override
    public int getHighestVisibleXIndex() {
        float step = MathUtil.intToFloat(mData.getDataSetCount());
        float div = (step <= 1) ? 1 : step + mData.getGroupSpace();

        float[] pts = new float[] {
                mViewPortHandler.contentRight(),
                mViewPortHandler.contentBottom()
        };

        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        // If the right content edge reaches past the chart maximum, the result is clamped to the
        // last group.
        if (pts[0] >= getXChartMax()) {
            return MathUtil.floatToInt(getXChartMax() / div);
        }
        return MathUtil.floatToInt(pts[0] / div);
    }
}

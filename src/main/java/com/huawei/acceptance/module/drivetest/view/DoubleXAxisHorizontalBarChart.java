/*
 * Horizontal bar chart whose X axis can carry labels on both the left and right sides. init keeps
 * the base chart's setup but swaps in horizontal transformers, renderer, highlighter and axis
 * renderers. calculateOffsets measures legend, value-axis and X-label space, restrains the
 * viewport, and then rebuilds the matrices; because bars run sideways, the value axes take space
 * above and below and X labels take space left and right. The visible-index methods and
 * calculateLabelModulus read the X position from the vertical direction.
 */
package com.huawei.acceptance.module.drivetest.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.HorizontalBarHighlighter;
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer;
import com.github.mikephil.charting.renderer.YAxisRendererHorizontalBarChart;
import com.github.mikephil.charting.utils.TransformerHorizontalBarChart;
import com.github.mikephil.charting.utils.Utils;
import com.huawei.wlanapp.util.math.MathUtil;

/**
 * 横向柱状图两边加X坐标轴，继承DoubleXAxisBarChart
 *
 */
public class DoubleXAxisHorizontalBarChart extends DoubleXAxisBarChart {

    /**
     * Working sums rebuilt from zero on each calculateOffsets call; xAxisLabelHeight first holds
     * the legend text allowance and is then overwritten with the X-label width.
     */
    private float offsetLeft = 0.f, offsetRight = 0.f,
        offsetTop = 0.f, offsetBottom = 0.f, xAxisLabelHeight = 0.f;

    public DoubleXAxisHorizontalBarChart(Context context) {
        super(context);
    }

    public DoubleXAxisHorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleXAxisHorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // super.init runs first so the fields set below replace its vertical-chart objects rather
        // than being overwritten by them.
        super.init();
        // 替换父类一些Renderer的初始化
        leftAxisTransformer = new TransformerHorizontalBarChart(mViewPortHandler);
        rightAxisTransformer = new TransformerHorizontalBarChart(mViewPortHandler);

        mRenderer = new HorizontalBarChartRenderer(this, mAnimator, mViewPortHandler);

        mHighlighter = new HorizontalBarHighlighter(this);

        leftAxisRenderer = new YAxisRendererHorizontalBarChart(mViewPortHandler, leftAxis, leftAxisTransformer);
        rightAxisRenderer = new YAxisRendererHorizontalBarChart(mViewPortHandler, rightAxis, rightAxisTransformer);
        // Shares leftAxisTransformer so X labels map with the same matrix as the left axis.
        xAxisRenderer = new XAxisHorizontalRenderer(mViewPortHandler, xAxis, leftAxisTransformer, this);
    }

    @Override
    public void calculateOffsets() {
        offsetLeft = 0.f;
        offsetRight = 0.f;
        offsetTop = 0.f;
        offsetBottom = 0.f;
        xAxisLabelHeight = 0.f;

        // A side legend widens that side by its needed width, capped at chart width times
        // getMaxSizePercent, plus twice its x offset; a legend below or above adds its height plus
        // two text heights, capped at that percent of chart height.
        if (mLegend != null && mLegend.isEnabled()) {
            if (mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART
                || mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART_CENTER) {

                offsetRight += Math.min(mLegend.mNeededWidth,
                    mViewPortHandler.getChartWidth() * mLegend.getMaxSizePercent())
                    + mLegend.getXOffset() * 2f;

            } else if (mLegend.getPosition() == Legend.LegendPosition.LEFT_OF_CHART
                || mLegend.getPosition() == Legend.LegendPosition.LEFT_OF_CHART_CENTER) {

                offsetLeft += Math.min(mLegend.mNeededWidth,
                    mViewPortHandler.getChartWidth() * mLegend.getMaxSizePercent())
                    + mLegend.getXOffset() * 2f;

            } else {

                if (mLegend.getPosition() == Legend.LegendPosition.BELOW_CHART_LEFT
                    || mLegend.getPosition() == Legend.LegendPosition.BELOW_CHART_RIGHT
                    || mLegend.getPosition() == Legend.LegendPosition.BELOW_CHART_CENTER) {

                    xAxisLabelHeight = mLegend.mTextHeightMax * 2f;

                    offsetBottom += Math.min(mLegend.mNeededHeight + xAxisLabelHeight,
                        mViewPortHandler.getChartHeight() * mLegend.getMaxSizePercent());

                } else if (mLegend.getPosition() == Legend.LegendPosition.ABOVE_CHART_LEFT
                    || mLegend.getPosition() == Legend.LegendPosition.ABOVE_CHART_RIGHT
                    || mLegend.getPosition() == Legend.LegendPosition.ABOVE_CHART_CENTER) {

                    float yOffset = mLegend.mTextHeightMax * 2f;

                    offsetTop += Math.min(mLegend.mNeededHeight + yOffset,
                        mViewPortHandler.getChartHeight() * mLegend.getMaxSizePercent());
                }
            }
        }

        // Left value-axis labels sit on top and right ones at the bottom, so each adds to a
        // vertical offset.
        if (leftAxis.needsOffset()) {
            offsetTop += leftAxis.getRequiredHeightSpace(leftAxisRenderer.getPaintAxisLabels());
        }
        if (rightAxis.needsOffset()) {
            offsetBottom += rightAxis.getRequiredHeightSpace(rightAxisRenderer.getPaintAxisLabels());
        }

        // offsets for y-labels
        xAxisLabelHeight = MathUtil.intToFloat(xAxis.mLabelWidth);

        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                offsetLeft += xAxisLabelHeight;
            } else if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                offsetRight += xAxisLabelHeight;
            } else if (xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                offsetLeft += xAxisLabelHeight;
                offsetRight += xAxisLabelHeight;
            }
        }

        offsetTop += getExtraTopOffset();
        offsetRight += getExtraRightOffset();
        offsetBottom += getExtraBottomOffset();
        offsetLeft += getExtraLeftOffset();

        // Each side gets at least minOffset dp; if that converts to 30 px, a computed left offset
        // of 12 px becomes 30 px.
        float minOffsetPx = Utils.convertDpToPixel(minOffset);

        mViewPortHandler.restrainViewPort(
            Math.max(minOffsetPx, offsetLeft),
            Math.max(minOffsetPx, offsetTop),
            Math.max(minOffsetPx, offsetRight),
            Math.max(minOffsetPx, offsetBottom));

        if (mLogEnabled) {
            Log.i(LOG_TAG, "offsetLeft: " + offsetLeft + ", offsetTop: " + offsetTop + ", offsetRight: " + offsetRight
                + ", offsetBottom: " + offsetBottom);
            Log.i(LOG_TAG, "Content: " + mViewPortHandler.getContentRect().toString());
        }

        // Runs after restrainViewPort so both matrices are built from the new content area.
        prepareOffsetMatrix();
        prepareMatrices();
    }

    @Override
    protected void prepareMatrices() {
        // Each transformer maps its own axis's value range and the X range starting at mXChartMin
        // across mDeltaX, which calcMinMax widened for bar groups.
        rightAxisTransformer.prepareMatrixValuePx(rightAxis.mAxisMinimum,
            rightAxis.mAxisRange, mDeltaX, mXChartMin);

        leftAxisTransformer.prepareMatrixValuePx(leftAxis.mAxisMinimum,
            leftAxis.mAxisRange, mDeltaX, mXChartMin);

    }

    /**
     * 当内容像素空间小于实际像素空间时，设置X轴标签之间的间距
     */
    @Override
    protected void calculateLabelModulus() {
        // The modulus says how many X values share one label slot: the label heights of all values
        // divided by the zoomed content height, rounded up. With 40 values, 20 px labels, 400 px
        // content height and Y scale 1, ceil(800 / 400) = 2, so every second label is drawn.
        float[] labelMatrix = new float[9];
        mViewPortHandler.getMatrixTouch().getValues(labelMatrix);

        xAxis.mAxisLabelModulus = MathUtil.doubleToInt(Math.ceil((MathUtil.doubleToFloat(
            MathUtil.intToFloat(mData.getXValCount() * xAxis.mLabelHeight) /
                (labelMatrix[Matrix.MSCALE_Y] * mViewPortHandler.contentHeight())))));

        // Keeps the modulus at least 1, for example when there are no X values and the quotient is
        // 0.
        if (xAxis.mAxisLabelModulus < 1) {
            xAxis.mAxisLabelModulus = 1;
        }
    }

    @Override
    public int getLowestVisibleXIndex() {
        // A group spans one unit per data set plus the group space, or 1 with a single data set;
        // the bottom-left pixel is converted to values and its vertical component pts[1] is the X
        // position.
        float step = MathUtil.intToFloat(mData.getDataSetCount());
        float div = (step <= 1) ? 1 : step + mData.getGroupSpace();

        float[] pts = new float[] {
                mViewPortHandler.contentLeft(),
                mViewPortHandler.contentBottom()
        };

        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        // With 3 data sets and group space 0.8, div is 3.8 and pts[1] of 7.6 gives 2 + 1 = 3; at
        // or below 0 it gives 0 + 1.
        return MathUtil.floatToInt(((pts[1] <= 0) ? 0 : (pts[1] / div)) + 1);
    }

    @Override
    public int getHighestVisibleXIndex() {
        float step = MathUtil.intToFloat(mData.getDataSetCount());
        float div = (step <= 1) ? 1 : step + mData.getGroupSpace();

        // Uses the top-left corner of the content area, the opposite end from
        // getLowestVisibleXIndex.
        float[] pts = new float[] {
                mViewPortHandler.contentLeft(),
                mViewPortHandler.contentTop()
        };

        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        // Beyond the chart's X maximum the result is capped at getXChartMax() divided by div.
        if (pts[1] >= getXChartMax()) {
            return MathUtil.floatToInt(getXChartMax() / div);
        }
        return MathUtil.floatToInt(pts[1] / div);
    }
}

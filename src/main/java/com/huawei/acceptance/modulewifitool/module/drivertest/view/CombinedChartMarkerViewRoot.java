/*
 * Shows a chart marker with details for the highlighted drive-test point. The owner passes the
 * data list through setResultBean. On each highlight, refreshContent uses the entry's x value as
 * an index into that list and reports the index to the callback. It then builds a multi-line text:
 * the time, one metric chosen by displayType, a first-view value, and signal strength. getOffset
 * places the marker above the point, reading the currentIndex set by refreshContent, so it depends
 * on refreshContent having run for the same point.
 */
package com.huawei.acceptance.modulewifitool.module.drivertest.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.drivertest.activity.DriveHistoryDetailTitleActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.PointIndexCallback;
import unnamed.DriveShowBean;
import unnamed.MathUtils;

/**
 * defines showing specific values when drive test running
 */

public class CombinedChartMarkerViewRoot extends MarkerView {
    private TextView contentText;

    private Context context;

    /**
     * Starts empty rather than null, so until setResultBean is called every highlight falls into
     * the plain-number branch of refreshContent.
     */
    private List<DriveShowBean> resultBeans = new ArrayList<>(16);

    /**
     * The last highlighted x value truncated to int; getOffset reads it to pick the horizontal
     * shift.
     */
    private int currentIndex;

    /**
     * whether the data comes from an old history record.
     */
    private boolean isOldHistory = false;

    /**
     * Chooses the metric line: 0 is ping in ms, 2 download in Mbps, 3 upload in Mbps, 4 gateway in
     * ms, and any other value, including 1, web connect in ms.
     */
    private int displayType;

    /**
     * Receives the index of each highlighted point that has a matching bean.
     */
    private PointIndexCallback pointIndexCallback;

    /**
     * constructor
     *
     * @param context    context
     * @param layoutResource   layoutResource
     * @param displayType      displayType
     * @param pointIndexCallback  PointIndexCallback
     */
    public CombinedChartMarkerViewRoot(Context context, int layoutResource, int displayType
        , PointIndexCallback pointIndexCallback) {
        super(context, layoutResource);
        this.pointIndexCallback = pointIndexCallback;
        this.context = context;

        // Only a DriveHistoryDetailTitleActivity host can mark the data as old history; any other
        // context uses the newer labels.
        if (context instanceof DriveHistoryDetailTitleActivity) {
            isOldHistory = ((DriveHistoryDetailTitleActivity) context).isOldHistory();
        } else {
            isOldHistory = false;
        }

        this.displayType = displayType;

        contentText = (TextView) findViewById(R.id.markerview_tv);
    }

    @Override
    public MPPointF getOffset() {
        float xOffset;
        if (resultBeans == null) {
            // With no list, the marker is centred on the point; getWidth() / 2 is integer
            // division, so a width of 101 gives -50.
            xOffset = -(getWidth() / 2);
        } else {
            // With 10 beans, index 0 gives offset 0 and the marker extends right, index 9 gives
            // -width and it extends left, and any middle index centres it, keeping the marker
            // inside the chart at both ends.
            if (currentIndex == 0) {
                xOffset = 0;
            } else {
                xOffset =
                    -((currentIndex == resultBeans.size() - 1) ? getWidth() : getWidth() / 2);
            }
        }
        // The negative height plus 10 lifts the marker so its bottom edge sits 10 px above the
        // point.
        return new MPPointF(xOffset, -getHeight() - 10);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast truncates, so an x of 3.7 selects bean 3.
        currentIndex = (int) e.getX();
        // An index past the list, such as 12 with 10 beans, shows only the number and skips the
        // callback.
        if (currentIndex >= resultBeans.size()) {
            contentText.setText(String.valueOf((int) e.getX()));
        } else {
            pointIndexCallback.getPointIndex((int) e.getX());
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(context.getResources().getString(R.string.acceptance_current_time));
            stringBuffer.append(':');
            stringBuffer.append(resultBeans.get(currentIndex).getDate());
            stringBuffer.append(System.getProperty("line.separator"));
            if (displayType == 0) {
                double pair = resultBeans.get(currentIndex).getOther();
                stringBuffer.append(context.getResources().getString(
                    R.string.acceptance_diagnose_ping) + ":" + pair + " ms");
            } else if (displayType == 2) {
                stringBuffer.append(context.getResources().getString(
                    R.string.acceptance_speed_download_title) + ":"
                    + resultBeans.get(currentIndex).getOther() + " Mbps");
            } else if (displayType == 3) {
                stringBuffer.append(context.getResources().getString(
                    R.string.acceptance_speed_upload_title) + ":"
                    + resultBeans.get(currentIndex).getOther() + " Mbps");
            } else if (displayType == 4) {
                stringBuffer.append(context.getResources().getString(
                    R.string.acceptance_gateway) + ":"
                    + resultBeans.get(currentIndex).getOther() + " ms");
            } else {
                stringBuffer.append(context.getResources().getString(
                    R.string.acceptance_web_connect) + ":"
                    + resultBeans.get(currentIndex).getOther() + " ms");
            }
            stringBuffer.append(System.getProperty("line.separator"));
            // In old history this value is printed raw as a gateway ping in ms; otherwise it goes
            // through MathUtils.toInt and is shown as a negotiation rate in Mbps.
            double updateInFirstView = resultBeans.get(currentIndex).getFirstView();
            if (isOldHistory) {
                stringBuffer.append(context.getResources().getString(R.string.acceptance_gateway_ping)
                    + ":" + updateInFirstView + " ms");
            } else {
                stringBuffer.append(context.getResources().getString(R.string.acceptance_roam_negotiation_rate)
                    + ":" + MathUtils.toInt(updateInFirstView) + " Mbps");
            }
            stringBuffer.append(System.getProperty("line.separator"));
            stringBuffer.append(getResources().getString(R.string.acceptance_signal_strength) + ":"
                + MathUtils.ceilToInt(resultBeans.get(currentIndex)
                .getSecondBean().getRssi()) + " dBm");

            contentText.setText(stringBuffer.toString());
        }
        // The superclass call measures and lays out the marker again, so it must follow setText
        // for getOffset to see the new width and height.
        super.refreshContent(e, highlight);
    }

    /**
     * Stores the caller's list reference; later changes to that list show up in the next refresh.
     */
    public void setResultBean(List<DriveShowBean> resultBeans) {
        this.resultBeans = resultBeans;
    }
}

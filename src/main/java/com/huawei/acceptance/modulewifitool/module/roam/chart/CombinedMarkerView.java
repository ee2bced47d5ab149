/*
 * Builds the popup shown over a tapped point on a roaming chart, using the entry's x value as an
 * index into a list of recorded samples. setResultBean supplies that list, and the chart calls
 * refreshContent and getOffset each time a point is highlighted. refreshContent writes one
 * multi-line text: time, SSID, BSSID, channel, speed, ping and RSSI. When x has no matching
 * record, the text is just the index.
 */
package com.huawei.acceptance.modulewifitool.module.roam.chart;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordChartInfo;
import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.ChartIndexHelper;
import unnamed.MathUtils;
import unnamed.NetworkStrings;

/**
 * 漫游点击标记
 *
 */
public class CombinedMarkerView extends MarkerView {

    private TextView markerTextView;

    private ChartIndexHelper chartHelper;

    /**
     * Starts empty, so until setResultBean supplies records every highlighted point shows only its
     * x index.
     */
    private List<HistoryRecordChartInfo> resultList = new ArrayList<>(16);

    public CombinedMarkerView(Context context, int layoutResource, ChartIndexHelper chartHelper) {
        super(context, layoutResource);
        this.chartHelper = chartHelper;
        markerTextView = findViewById(R.id.markerview_tv);
        markerTextView.setBackgroundColor(Color.rgb(51, 204, 51));
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width to center it on the point, and up by its height
        // plus 10 px so it sits just above the point.
        return new MPPointF(-(getWidth() / 2.0f), -getHeight() - 10);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e == null) {
            return;
        }
        // The entry's x, truncated to int, is the record index; an x with no record, e.g. 5
        // against a 3-item list, shows only "5".
        if ((int) e.getX() >= resultList.size()) {
            markerTextView.setText(String.valueOf((int) e.getX()));
        } else {
            chartHelper.getPointIndex((int) e.getX());
            HistoryRecordChartInfo historyRecordChartInfo = resultList.get((int) e.getX());
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(NetworkStrings.splitPart(historyRecordChartInfo.getDate(), " ", 1));
            stringBuffer.append("\n");
            stringBuffer.append(resultList.get((int) e.getX()).getSsid());
            stringBuffer.append("\n");
            String bssid = resultList.get((int) e.getX()).getBssid();
            String rssi;
            // With a BSSID of "N/A", AppConstants.emptyBssid or empty, the stored RSSI is ignored
            // and -127 dBm is shown; an empty BSSID is displayed as AppConstants.emptyBssid.
            if ("N/A".equals(bssid) || AppConstants.emptyBssid.equals(bssid) || "".equals(bssid)) {
                rssi = "-127";
                if ("".equals(bssid)) {
                    bssid = AppConstants.emptyBssid;
                }
            } else {
                rssi = String.valueOf(MathUtils.ceilToInt(resultList.get((int) e.getX()).getRssi()));
            }
            stringBuffer.append(bssid);
            stringBuffer.append("\n");
            // A channel equal to "0" after trimming is shown as CH.N/A.
            if (NetworkStrings.equalsTrimmed(resultList.get((int) e.getX()).getChannel(), "0")) {
                stringBuffer.append("CH.N/A");
            } else {
                stringBuffer.append("CH." + resultList.get((int) e.getX()).getChannel());
            }
            stringBuffer.append("\n");
            stringBuffer.append(resultList.get((int) e.getX()).getSpeed() + " Mbps");
            stringBuffer.append("\n");
            String ping = "";
            // Pings below 1000 show their value; 1000 or more show ">1000", so 1500 gives
            // "Ping:>1000 ms". Any other compareDouble result leaves the value blank.
            if (MathUtils.compareDouble(resultList.get((int) e.getX()).getPing(), 1000) == -1) {
                ping = String.valueOf(resultList.get((int) e.getX()).getPing());
            } else if (MathUtils.compareDouble(resultList.get((int) e.getX()).getPing(), 1000) == 0
                    || MathUtils.compareDouble(resultList.get((int) e.getX()).getPing(), 1000) == 1) {
                ping = ">1000";
            }
            stringBuffer.append("Ping:" + ping + " ms");
            stringBuffer.append("\n");
            stringBuffer.append("RSSI:" + rssi + " dBm");
            markerTextView.setText(stringBuffer.toString());
        }
        // Called after the text is set so the base class measures and lays out the view for the
        // new content.
        super.refreshContent(e, highlight);
    }

    /**
     * Keeps the caller's list by reference; its indexes must line up with the chart entries' x
     * values.
     */
    public void setResultBean(List<HistoryRecordChartInfo> beans) {
        resultList = beans;
    }
}

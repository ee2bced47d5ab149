/*
 * Chart marker that shows, for a highlighted entry, the date, BSSID, speed and RSSI of the result
 * at the entry's x position. The results list must be supplied through setResultBean. Until then
 * the list is empty, and the marker shows only the x index.
 */
package com.huawei.acceptance.modulewifitool.module.stabilitytest.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.huawei.acceptance.datacommon.database.bean.SpeedAndStrengthInfo;
import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChartIndexHelper;

/**
 * <稳定性测试MarkerView>
 *
 */
public class StabilityCombinedMarkerView extends MarkerView {
    private List<SpeedAndStrengthInfo> results = new ArrayList<>(16);

    private ChartIndexHelper indexHelper;

    private TextView markTextView;

    public StabilityCombinedMarkerView(Context context, int layoutResource, ChartIndexHelper indexHelper) {
        super(context, layoutResource);
        this.indexHelper = indexHelper;
        markTextView = findViewById(R.id.markerview_tv);
        markTextView.setBackgroundColor(Color.rgb(51, 204, 51));
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally above the point and lifts it by its height plus 10 px; a
        // 200 by 80 marker gets an offset of (-100, -90).
        return new MPPointF(-(getWidth() / 2f), -getHeight() - 10);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // The x value is truncated to an int index, and any index outside the list shows just the
        // number.
        int xIndex = (int) entry.getX();
        if (xIndex < 0 || xIndex >= results.size()) {
            markTextView.setText(String.valueOf(xIndex));
        } else {
            indexHelper.getPointIndex(xIndex);
            StringBuffer content = new StringBuffer()
                    .append(results.get(xIndex).getDate()).append("\n")
                    .append(results.get(xIndex).getBssid()).append("\n")
                    .append((int) results.get(xIndex).getSpeedValue() + " Mbps").append("\n")
                    .append("RSSI:" + (int) results.get(xIndex).getStrengthValue() + " dBm");
            markTextView.setText(content.toString());
        }
        super.refreshContent(entry, highlight);
    }

    /**
     * Keeps the given list as is and replaces the empty default list.
     */
    public void setResultBean(List<SpeedAndStrengthInfo> results) {
        this.results = results;
    }
}

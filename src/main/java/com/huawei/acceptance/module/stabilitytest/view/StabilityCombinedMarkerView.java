/*
 * Chart marker for the stability test graph. When the charting library highlights an entry,
 * refreshContent uses the entry's x index to look up a point in the list given to setResultBean.
 * It shows that point's title, BSSID, rate and RSSI, and reports the index through the callback.
 * The offsets place the marker centred above the touched value.
 */
package com.huawei.acceptance.module.stabilitytest.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.huawei.acceptance.R;
import com.huawei.acceptance.module.roam.roamnew.callback.IndexCallback;
import com.huawei.acceptance.module.stabilitytest.model.StabilityDataPoint;
import com.huawei.wlanapp.util.math.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 稳定性测试图表的数据标记视图
 *
 */

public class StabilityCombinedMarkerView extends MarkerView {

    private TextView contentView;

    /**
     * Empty until setResultBean is called, and while it is empty every highlight falls into the
     * plain index display.
     */
    private List<StabilityDataPoint> dataList = new ArrayList<>(16);

    private IndexCallback callback;
    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param context
     * @param layoutResource the layout resource to use for the MarkerView
     */
    public StabilityCombinedMarkerView(Context context, int layoutResource, IndexCallback callback) {
        super(context, layoutResource);

        this.callback = callback;
        // The text view can only be found after the superclass constructor has inflated the layout
        // resource.
        contentView = (TextView) findViewById(R.id.markerview_tv);
        contentView.setBackgroundColor(Color.rgb(51, 204, 51));

  }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // An index with no data point just shows the number, and the callback is not told. For
        // example, index 5 with 3 points shows "5".
        if(e.getXIndex() >= dataList.size()) {
            contentView.setText(String.valueOf(e.getXIndex()));
        } else {
            callback.onIndexChanged(e.getXIndex());
            StringBuffer content =  new StringBuffer().append(dataList.get(e.getXIndex()).getTitle()).append("\n");

            String bssid = dataList.get(e.getXIndex()).getBssid();
            // Rate and RSSI are cast to int, which truncates them, so a rate of 72.2 shows as "72
            // Mbps" and an RSSI of -65.7 as "-65 dBm".
            content.append(bssid).append("\n").append((int)dataList.get(e.getXIndex()).getRate() + " Mbps");

            if(!"N/A".equals(bssid) && !"00:00:00:00:00:00".equals(bssid) && !"".equals(bssid)) {
                MathUtil.convertRssi(dataList.get(e.getXIndex()).getRssi());
            } else {
                if("".equals(bssid)) {
                }
            }

            content.append("\n").append("RSSI:" + (int)dataList.get(e.getXIndex()).getRssi() + " dBm");
            contentView.setText(content.toString());
        }
    }
    /**
     * Half the width to the left, so a 200 px marker gets an offset of -100.
     */
    @Override
    public int getXOffset() {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    /**
     * The full height plus 10 px upward, so an 80 px marker gets -90 and leaves a 10 px gap above
     * the point.
     */
    @Override
    public int getYOffset() {
        // this will cause the marker-view to be above the selected value
        return -getHeight() - 10;
    }

    /**
     * Stores the given list itself, so later changes to that list appear on the next refresh.
     */
    public void setResultBean(List<StabilityDataPoint> dataList) {
        this.dataList = dataList;
    }
}

/*
 * Chart marker that, when an entry is highlighted, reports its x-index through IndexCallback and
 * shows a multi-line summary of the NewResultBean at that index. The bean list comes separately
 * through setResultBean and is read only by index inside refreshContent. The text gives date,
 * SSID, BSSID, channel, speed, ping and RSSI, with fallback text for placeholder BSSIDs, channel 0
 * and large pings. The offset overrides place the marker centred above the highlighted point.
 */
package com.huawei.acceptance.module.roam.roamnew.chart;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.huawei.acceptance.R;
import com.huawei.acceptance.module.roam.roamnew.callback.IndexCallback;
import com.huawei.acceptance.module.roam.roamnew.entity.NewResultBean;
import com.huawei.wlanapp.util.math.MathUtil;
import com.huawei.wlanapp.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CombinedMarkerView extends MarkerView {
    private TextView markerText;
    private IndexCallback callback;
    /**
     * Starts empty, so until setResultBean is called every highlight takes the index-only branch
     * of refreshContent.
     */
    private List<NewResultBean> resultBeans = new ArrayList<>(16);

    public CombinedMarkerView(Context context, int layoutResource, IndexCallback call) {
        super(context, layoutResource);
        this.callback = call;
        // The layout passed in must contain markerview_tv, because the cast result is used
        // straight away to set a fixed green background.
        markerText = (TextView) findViewById(R.id.markerview_tv);
        markerText.setBackgroundColor(Color.rgb(51, 204, 51));
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // An index with no matching bean, e.g. x-index 5 with 3 beans, just shows "5" and returns
        // before the callback fires.
        if (e.getXIndex() >= resultBeans.size()) {
            markerText.setText(String.valueOf(e.getXIndex()));
            return;
        }
        callback.onIndexSelected(e.getXIndex());

        StringBuffer sb = new StringBuffer();
        sb.append(resultBeans.get(e.getXIndex()).getDate())
                .append("\n")
                .append(resultBeans.get(e.getXIndex()).getSsid())
                .append("\n");
        String bssid = resultBeans.get(e.getXIndex()).getBssid();
        String rssi;
        // A placeholder BSSID forces the RSSI text to -127 instead of the bean's value; an empty
        // BSSID is shown as all zeros, while "N/A" and the zero address are shown unchanged.
        if ("N/A".equals(bssid) || "00:00:00:00:00:00".equals(bssid) || "".equals(bssid)) {
            if ("".equals(bssid)) {
                bssid = "00:00:00:00:00:00";
            }
            rssi = "-127";
        } else {
            rssi = String.valueOf(MathUtil.round(resultBeans.get(e.getXIndex()).getRssi()));
        }

        sb.append(bssid).append("\n");
        // A channel of "0" is shown as "CH.N/A" rather than "CH.0".
        if (StringUtil.isEquals(resultBeans.get(e.getXIndex()).getChannel(), "0")) {
            sb.append("CH." + "N/A");
        } else {
            sb.append("CH." + resultBeans.get(e.getXIndex()).getChannel());
        }
        sb.append("\n")
                .append(resultBeans.get(e.getXIndex()).getSpeed() + " Mbps")
                .append("\n");
        double v = resultBeans.get(e.getXIndex()).getPing();
        int judge = MathUtil.compare(v, 1000);
        String delay = "";
        // A compare result of -1 prints the raw ping, 0 or 1 print ">1000", and any other result
        // leaves the value blank, giving "Ping: ms".
        switch (judge) {
            case -1:
                delay = String.valueOf(v);
                break;
            case 0:
            case 1:
                delay = ">1000";
                break;
            default:
                break;
        }
        sb.append("Ping:" + delay + " ms").append("\n")
                .append("RSSI:" + rssi + " dBm");
        markerText.setText(sb.toString());
    }

    @Override
    public int getXOffset() {
        // Shifts left by half the marker's width so it is centred horizontally on the point.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset() {
        // Lifts the marker its full height plus 10 pixels so it sits above the point.
        return -getHeight() - 10;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear on the next
     * highlight.
     */
    public void setResultBean(List<NewResultBean> resultBeans) {
        this.resultBeans = resultBeans;
    }
}

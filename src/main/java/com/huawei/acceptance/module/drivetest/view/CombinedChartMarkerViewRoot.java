/*
 * Builds the text of the popup shown over a highlighted point of a drive-test chart from the
 * DriveShowBean at that point's x index. setResultBean supplies the list; refreshContent reads the
 * bean at the entry's x index, reports the index to the ChartIndexListener and writes one line
 * each for time, the chart's metric, a first value and signal strength. Gateway mode is read once,
 * in the constructor, from the hosting DriveHistoryDetailTitleActivity's isBusy and otherwise
 * stays false. getXOffset keeps the popup inside the chart at the first and last points.
 */
package com.huawei.acceptance.module.drivetest.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.huawei.acceptance.R;
import com.huawei.acceptance.module.drivetest.bean.DriveShowBean;
import com.huawei.acceptance.module.drivetest.history.DriveHistoryDetailTitleActivity;
import com.huawei.wlanapp.util.math.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 路测详情图形的标记视图
 *
 */
public class CombinedChartMarkerViewRoot extends MarkerView {
    private List<DriveShowBean> resultBeans = new ArrayList<DriveShowBean>(16);

    private ChartIndexListener indexListener;

    /**
     * Set by each refreshContent and read by getXOffset, so the offset follows the most recent
     * highlight.
     */
    private int currentIndex;

    private TextView contentView;

    private boolean isGatewayMode = false;

    private Context context;

    /**
     * Picks the second line: 0 ping, 2 download, 3 upload, 4 gateway, any other value web connect.
     */
    private int chartType;

    public CombinedChartMarkerViewRoot(Context context, int layoutResource, int chartType, ChartIndexListener listener) {
        super(context, layoutResource);
        this.indexListener = listener;
        this.context = context;
        if (context instanceof DriveHistoryDetailTitleActivity) {
            isGatewayMode = ((DriveHistoryDetailTitleActivity) context).isBusy();
        } else {
            isGatewayMode = false;
        }
        this.chartType = chartType;
        contentView = (TextView) this.findViewById(R.id.markerview_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        currentIndex = e.getXIndex();
        // An index beyond the list shows only the index number, and the listener is not told.
        if (currentIndex >= resultBeans.size()) {
            contentView.setText(String.valueOf(e.getXIndex()));
        } else {
            indexListener.onIndexChanged(e.getXIndex());

            StringBuffer sb = new StringBuffer();
            // 当前时间
            sb.append(context.getResources().getString(R.string.acceptance_current_time));
            sb.append(':');
            sb.append(resultBeans.get(currentIndex).getDate());
            sb.append(System.getProperty("line.separator"));

            // Ping values above 1000 print as ">1000"; 1500.0 shows ">1000 ms" while 35.0 shows
            // "35.0 ms".
            if (chartType == 0) {
                double other = resultBeans.get(currentIndex).getOther();
                sb.append(context.getResources().getString(R.string.acceptance_diagnose_ping) + ':'
                    + (other > 1000 ? ">1000" : other) + " ms");
            } else if (chartType == 2) {
                sb.append(context.getResources().getString(R.string.acceptance_speed_download_title)
                    + ":" + resultBeans.get(currentIndex).getOther() + " Mbps");
            } else if (chartType == 3) {
                sb.append(context.getResources().getString(R.string.acceptance_speed_upload_title)
                    + ":" + resultBeans.get(currentIndex).getOther() + " Mbps");
            } else if (chartType == 4) {
                sb.append(context.getResources().getString(R.string.acceptance_gateway)
                    + ":" + resultBeans.get(currentIndex).getOther() + " ms");
            } else {
                sb.append(context.getResources().getString(R.string.acceptance_web_connect)
                    + ":" + resultBeans.get(currentIndex).getOther() + " ms");
            }
            sb.append(System.getProperty("line.separator"));

            double value = resultBeans.get(currentIndex).getFirstView();
            // In gateway mode the first value prints as a gateway ping in ms; otherwise it goes
            // through MathUtil.doubleToInt and prints as a negotiation rate in Mbps.
            if (isGatewayMode) {
                sb.append(context.getResources().getString(R.string.acceptance_gateway_ping)
                    + ":" + value + " ms");
            } else {
                sb.append(context.getResources().getString(R.string.acceptance_roam_negotiation_rate)
                    + ":" + MathUtil.doubleToInt(value) + " Mbps");
            }
            sb.append(System.getProperty("line.separator"));

            // 信号强度
            sb.append(getResources().getString(R.string.acceptance_signal_strength)
                + ":" + MathUtil.doubleToFloat(resultBeans.get(currentIndex).getSecondBean().getRssi()) + " dBm");
            contentView.setText(sb.toString());
        }
    }

    public void setResultBean(List<DriveShowBean> resultBean) {
        // Keeps the given list itself, so later changes to that list are seen by the marker.
        this.resultBeans = resultBean;
    }

    @Override
    public int getXOffset() {
        if (resultBeans == null) {
            return -(getWidth() / 2);
        }
        // For a marker 200 px wide, the first point gives 0 so it extends right, the last gives
        // -200 so it extends left, and others give -100 to center it.
        if (currentIndex == 0) {
            return 0;
        }
        if (currentIndex == resultBeans.size() - 1) {
            return -(getWidth());
        }
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset() {
        // Places the marker its full height above the point with a further 10 px gap.
        return -getHeight() - 10;
    }

    @Override
    public boolean markViewClick() {
        return false;
    }
}

package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Live line chart: one point per sample, the last 60 shown; type 1 charts RSSI (y from -100 to 0
 * dBm), type 2 link speed (y from 0 Mbps). The trend line is the mean of the last five samples.
 */
public class RssiChart {
    private static final int MAX_POINTS = 60;

    private static final int TREND_WINDOW = 5;

    private final LineChart chart;

    private final List<Entry> points = new ArrayList<>();

    private boolean showTrend = false;

    public RssiChart(Context context) {
        this(context, 1);
    }

    /**
     * @param type 1 for a signal chart, 2 for a link speed chart
     */
    public RssiChart(Context context, int type) {
        chart = new LineChart(context);
        chart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        chart.getDescription().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        YAxis left = chart.getAxisLeft();
        if (type == 2) {
            left.setAxisMinimum(0f);
        } else {
            left.setAxisMaximum(0f);
            left.setAxisMinimum(-100f);
        }
    }

    public View getView() {
        return chart;
    }

    public void addLimitLine(LimitLine limitLine) {
        chart.getAxisLeft().addLimitLine(limitLine);
    }

    /**
     * Clears the points and shows the given text instead.
     */
    public void showNoData(int resId) {
        points.clear();
        chart.setNoDataText(chart.getContext().getString(resId));
        chart.clear();
    }

    public void setShowTrend(boolean showTrend) {
        this.showTrend = showTrend;
        redraw();
    }

    /**
     * Adds the sample as the newest point.
     */
    public void setData(ChartValues data) {
        points.add(new Entry(data.getIndex(), data.getValue()));
        if (points.size() > MAX_POINTS) {
            points.remove(0);
        }
        redraw();
    }

    public List<Entry> getPoints() {
        return points;
    }

    private void redraw() {
        if (points.isEmpty()) {
            return;
        }
        LineDataSet signal = new LineDataSet(new ArrayList<>(points), "RSSI");
        signal.setColor(Color.rgb(0, 122, 255));
        signal.setDrawValues(false);
        LineData data = new LineData(signal);
        if (showTrend) {
            List<Entry> trend = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                float sum = 0f;
                int from = Math.max(0, i - TREND_WINDOW + 1);
                for (int j = from; j <= i; j++) {
                    sum += points.get(j).getY();
                }
                trend.add(new Entry(points.get(i).getX(), sum / (i - from + 1)));
            }
            LineDataSet trendSet = new LineDataSet(trend, "Trend");
            trendSet.setColor(Color.rgb(255, 165, 0));
            trendSet.setDrawValues(false);
            trendSet.setDrawCircles(false);
            data.addDataSet(trendSet);
        }
        chart.setData(data);
        chart.notifyDataSetChanged();
        chart.invalidate();
    }
}

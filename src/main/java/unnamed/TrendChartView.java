/*
 * Wraps one LineChart holding two data sets: speed, green and plotted against the left axis, and
 * strength, blue and plotted against the right. Each add appends an entry at an x equal to that
 * set's current size and redraws at once. setDataList rebuilds both sets from a list. showTrend
 * switches both sets between smoothed lines without circles and straight lines with circles. The
 * results list is handed to the marker view for its text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.huawei.acceptance.datacommon.database.bean.SpeedAndStrengthInfo;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.stabilitytest.view.StabilityCombinedMarkerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart of a stability test: link speed (Mbps, left axis) and signal strength (dBm, right axis)
 * per sample. The trend view draws both lines smoothed, without point circles.
 */
public class TrendChartView implements ChartIndexHelper {
    private final LineChart chart;

    private final LineDataSet speedSet;

    private final LineDataSet strengthSet;

    /**
     * Grows only with strength points, so index k matches the strength entry at x=k.
     */
    private final List<SpeedAndStrengthInfo> results = new ArrayList<>(16);

    private final StabilityCombinedMarkerView markerView;

    public TrendChartView(Context context, int type) {
        chart = new LineChart(context);
        chart.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        chart.getDescription().setEnabled(false);
        speedSet = createSet(context.getString(R.string.stability_speed), Color.rgb(51, 204, 51),
                YAxis.AxisDependency.LEFT);
        strengthSet = createSet(context.getString(R.string.stability_strength), Color.rgb(70, 130, 180),
                YAxis.AxisDependency.RIGHT);
        chart.setData(new LineData(speedSet, strengthSet));
        markerView = new StabilityCombinedMarkerView(context, R.layout.layout_markerview, this);
        markerView.setResultBean(results);
        chart.setMarker(markerView);
    }

    private static LineDataSet createSet(String label, int color, YAxis.AxisDependency axis) {
        LineDataSet set = new LineDataSet(new ArrayList<>(), label);
        set.setColor(color);
        set.setCircleColor(color);
        set.setDrawValues(false);
        set.setAxisDependency(axis);
        return set;
    }

    public View getView() {
        return chart;
    }

    public void addSpeedPoint(SpeedAndStrengthInfo info) {
        // x is the entry count before adding, so entries land at 0, 1, 2 and so on.
        speedSet.addEntry(new Entry(speedSet.getEntryCount(), (float) info.getSpeedValue()));
        refresh();
    }

    /**
     * Also keeps the sample for the marker text.
     */
    public void addStrengthPoint(SpeedAndStrengthInfo info) {
        strengthSet.addEntry(new Entry(strengthSet.getEntryCount(), (float) info.getStrengthValue()));
        results.add(info);
        refresh();
    }

    public void setDataList(List<SpeedAndStrengthInfo> infos) {
        // Clearing first restarts both x counters at 0. For three infos, each set gets x values 0,
        // 1 and 2, and results holds the three in order, which keeps indices aligned across the
        // sets.
        clear();
        for (SpeedAndStrengthInfo info : infos) {
            addSpeedPoint(info);
            addStrengthPoint(info);
        }
    }

    public void clear() {
        // Fresh empty lists replace the entries, so getEntryCount returns 0 again.
        speedSet.setValues(new ArrayList<>());
        strengthSet.setValues(new ArrayList<>());
        results.clear();
        refresh();
    }

    public void showTrend(boolean trend) {
        for (LineDataSet set : new LineDataSet[] {speedSet, strengthSet}) {
            set.setMode(trend ? LineDataSet.Mode.CUBIC_BEZIER : LineDataSet.Mode.LINEAR);
            set.setDrawCircles(!trend);
        }
        refresh();
    }

    private void refresh() {
        // The data must recompute its ranges before the chart recomputes its axes, and invalidate
        // then redraws; without these steps new entries may not appear.
        chart.getData().notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    @Override
    public void getPointIndex(int position) {
    }
}

/*
 * Formats chart axis values by passing each value and the percent flag chosen at construction to
 * NetworkStrings.floatToIntString.
 */
package unnamed;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * ChartView的坐标系格式化
 *
 */
public class PercentAxisFormatter implements IAxisValueFormatter {

    private boolean percent;

    public PercentAxisFormatter(boolean percent) {
        this.percent = percent;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return NetworkStrings.floatToIntString(value, percent);
    }
}

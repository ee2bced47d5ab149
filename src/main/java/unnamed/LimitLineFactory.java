package unnamed;

import android.text.TextUtils;

import com.github.mikephil.charting.components.LimitLine;

/**
 * Makes a chart limit line in one colour, labelled with desc at the given position when desc is
 * not empty.
 */
public final class LimitLineFactory {
    private LimitLineFactory() {
    }

    public static LimitLine create(float limit, String desc, int color, LimitLine.LimitLabelPosition labelPosition) {
        LimitLine line = new LimitLine(limit);
        line.setLineColor(color);
        line.setTextSize(10f);
        if (!TextUtils.isEmpty(desc)) {
            line.setLabel(desc);
            line.setTextColor(color);
            line.setLabelPosition(labelPosition);
        }
        return line;
    }
}

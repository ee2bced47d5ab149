/*
 * Builds a vertical list of text lines for the report, with the connected AP taken from the
 * WifiInfoBean and then each scanned signal.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;

import java.util.List;
import java.util.Locale;

/**
 * The APs heard around the connected one for the shared report: one line per AP with its channel
 * and RSSI, the connected AP first.
 */
public class InterferenceChartView {
    private final LinearLayout chartView;

    public InterferenceChartView(Context context, List<Signal> signals, WifiInfoBean info) {
        chartView = new LinearLayout(context);
        chartView.setOrientation(LinearLayout.VERTICAL);
        // The connected AP's line comes from info, so it is always first, even when the scan does
        // not contain it.
        addLine(context, info.getSsid(), info.getChannel(), info.getSignal());
        for (Signal signal : signals) {
            // Skips the scan entry with the connected BSSID, compared without case, so that AP is
            // not listed twice.
            if (!signal.getBssid().equalsIgnoreCase(info.getBssid())) {
                addLine(context, signal.getSsid(), signal.getChannel(), signal.getRssi());
            }
        }
    }

    private void addLine(Context context, String ssid, int channel, int rssi) {
        TextView line = new TextView(context);
        // E.g. SSID "Office", channel 6 and RSSI -45 give "Office  CH 6  -45 dBm".
        line.setText(String.format(Locale.ROOT, "%s  CH %d  %d dBm", ssid, channel, rssi));
        chartView.addView(line);
    }

    public View getChartView() {
        return chartView;
    }
}

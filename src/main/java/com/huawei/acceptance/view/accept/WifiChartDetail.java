package com.huawei.acceptance.view.accept;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.util.wifiutil.Signal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The detail of an interference test: the strongest APs heard on the channel (as many as the
 * setting asks for, strongest first), one line each with SSID, BSSID, channel and RSSI.
 */
public class WifiChartDetail {
    private final LinearLayout view;

    public WifiChartDetail(Context context, List<Signal> signals, int num) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        List<Signal> sorted = new ArrayList<>(signals);
        sorted.sort((first, second) -> Integer.compare(second.getRssi(), first.getRssi()));
        for (Signal signal : sorted.subList(0, Math.min(Math.max(num, 0), sorted.size()))) {
            TextView line = new TextView(context);
            line.setText(String.format(Locale.ROOT, "%s (%s)  CH %d  %d dBm", signal.getSsid(), signal.getBssid(),
                signal.getChannel(), signal.getRssi()));
            view.addView(line);
        }
    }

    public View getView() {
        return view;
    }
}

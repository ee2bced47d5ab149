package com.huawei.acceptance.module.highspeed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.acceptance.modulewifitool.util.iperfutil.IperfService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The stream test's traffic: one iperf run with the stream settings (server or client, protocol,
 * bandwidth, report interval, length); when it ends, how it ended is written to the results
 * folder (43 done, 91 no connection, 73 not run).
 */
public class TrafficTestTask implements Runnable {
    private final Context context;

    private final String params;

    public TrafficTestTask(Context context, String params) {
        this.context = context;
        this.params = params;
    }

    @Override
    public void run() {
        IperfService iperf = new IperfService(new Handler(Looper.getMainLooper()));
        int result = iperf.prepareBinary(context);
        if (result == 82) {
            result = iperf.runIperf("iperf" + params);
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        SpeedMonitorTask.append("traffic", now + ",iperf" + params + "," + result);
    }
}

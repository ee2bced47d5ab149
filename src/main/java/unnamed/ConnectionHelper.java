/*
 * Polls WifiManager on the main looper. start posts the first check at once, and each unfinished
 * check reposts itself one second later, so with no connection the 30th check ends the watch about
 * 29 seconds after start. stop clears the flag and every pending post; start resets the count, so
 * a helper can be started again.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

/**
 * Watches the phone join a Wi-Fi network: checks once a second and tells the handler 10 when the
 * phone is on the SSID with an address, or 20 after 30 checks without it.
 */
public class ConnectionHelper {
    private static final int MAX_CHECKS = 30;

    private final Context context;

    private final Handler target;

    private final String ssid;

    private final Handler timer = new Handler(Looper.getMainLooper());

    private int checks;

    private boolean running;

    public ConnectionHelper(Context context, Handler target, String ssid) {
        this.context = context;
        this.target = target;
        this.ssid = ssid;
    }

    public void start() {
        running = true;
        checks = 0;
        timer.post(this::check);
    }

    public void stop() {
        running = false;
        timer.removeCallbacksAndMessages(null);
    }

    private void check() {
        if (!running) {
            return;
        }
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Joined needs both the SSID, with quotes removed, to equal ssid and a nonzero IPv4
        // address; a matching SSID with address 0 still counts as a miss.
        boolean joined = manager != null && manager.getConnectionInfo() != null
            && ssid.equals(WifiUtil.removeQuotes(manager.getConnectionInfo().getSSID()))
            && manager.getConnectionInfo().getIpAddress() != 0;
        // checks is incremented only when not joined; the flag is cleared before the message is
        // sent, so a stray queued check returns early.
        if (joined || ++checks >= MAX_CHECKS) {
            running = false;
            Message msg = Message.obtain();
            msg.what = joined ? 10 : 20;
            target.sendMessage(msg);
            return;
        }
        timer.postDelayed(this::check, 1000);
    }
}

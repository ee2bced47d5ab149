/*
 * Measures the delay to the connected Wi-Fi's gateway by running the system ping command on a
 * background schedule. start creates a single-thread scheduler whose task looks up the gateway
 * from the DHCP info, pings it and stores the result in the volatile delay field. getDelay and
 * getValue both read that field from any thread. stop shuts the scheduler down, and reset clears
 * the value between a stop and a start. The value -1 stands for no context, no gateway, no line
 * containing "time=", or a process that could not be run.
 */
package unnamed;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Pings the gateway of the connected Wi-Fi every period ms and keeps the last delay in ms; -1 means
 * no answer or no gateway.
 */
public class DelayProbe {
    /**
     * Gap in ms between the end of one ping and the start of the next; a value of zero or less
     * becomes 1000.
     */
    private final int period;

    /**
     * Passed to ping -s as the payload size in bytes; the task reads it on each run, so a change
     * applies to the next ping.
     */
    private int packetSize = 32;

    /**
     * Volatile because the scheduler thread writes it while callers on other threads read it.
     */
    private volatile double delay = -1.0;

    private ScheduledExecutorService executor;

    public DelayProbe() {
        this(1000);
    }

    public DelayProbe(int period) {
        this.period = period > 0 ? period : 1000;
    }

    public void setPacketSize(int packetSize) {
        this.packetSize = packetSize;
    }

    public synchronized void start() {
        // A second start while already running is ignored, so at most one scheduler pings.
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
            // Fixed delay rather than fixed rate: a ping that waits its full second pushes the
            // next run back instead of letting runs pile up.
            executor.scheduleWithFixedDelay(() -> delay = ping(getGateway()), 0L, period,
                    TimeUnit.MILLISECONDS);
        }
    }

    public synchronized void stop() {
        if (executor != null) {
            // shutdownNow cancels the scheduled task; clearing the field lets a later start create
            // a new scheduler.
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * Clears the last delay and starts probing again.
     */
    public void reset() {
        stop();
        delay = -1.0;
        start();
    }

    public double getDelay() {
        return delay;
    }

    public double getValue() {
        return delay;
    }

    private static String getGateway() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager == null ? null : wifiManager.getDhcpInfo();
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return null;
        }
        int ip = dhcpInfo.gateway;
        // DhcpInfo holds the first octet in the low byte, so the bytes are read from low to high;
        // for example, 0x0101A8C0 gives 192.168.1.1.
        return String.format(Locale.ROOT, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff,
                (ip >>> 24) & 0xff);
    }

    /**
     * One ping; the delay from its "time=" field, or -1.
     */
    private double ping(String address) {
        if (address == null) {
            return -1.0;
        }
        try {
            // -c 1 sends one echo request and -W 1 waits at most one second for it; stderr is
            // merged in, so error text is read like any other line and, lacking "time=", skipped.
            Process process = new ProcessBuilder("ping", "-c", "1", "-W", "1", "-s",
                    String.valueOf(packetSize), address).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int index = line.indexOf("time=");
                    if (index >= 0) {
                        // For a line such as "... time=12.4 ms", the text after "time=" is cut at
                        // the first space, giving "12.4".
                        return MathUtils.stringToDouble(line.substring(index + 5).split(" ")[0]);
                    }
                }
            } finally {
                // Running destroy in finally ends the process even when the loop returns early
                // with a result.
                process.destroy();
            }
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "DelayProbe ping fail");
        }
        return -1.0;
    }
}

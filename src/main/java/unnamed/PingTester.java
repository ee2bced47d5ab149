package unnamed;

import com.huawei.acceptance.modulewifitool.model.PingTestResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Ping item of the Wi-Fi monitor: runs the system ping ("ping -c count -s size address") and reads
 * the reply times, loss and min/avg/max summary from its output. Calls block the calling thread;
 * a cancelled run reports nothing.
 */
public class PingTester {
    private volatile boolean cancelled;

    private volatile Process process;

    /**
     * Summary of one address's ping rounds: delays in ms and loss in percent, as text, with their
     * scores.
     */
    public static class PingSummary {
        public String address;

        public String avg;

        public String min;

        public String max;

        public String lost;

        public boolean success;

        public int pingScore;

        public int lostScore;
    }

    public interface PingCallback {
        void onPingResult(PingTestResult result);
    }

    /**
     * Pings one address; timeout is the wait for each reply in milliseconds.
     */
    public void ping(PingConfig config, String address, int timeout, PingCallback callback) {
        cancelled = false;
        PingTestResult result = run(config, address, timeout);
        if (!cancelled) {
            callback.onPingResult(result);
        }
    }

    /**
     * Pings up to three addresses in turn and reports them in one result: the first in the plain
     * fields, the second in the "Other" fields, the third in the "Another" fields, each with its
     * delay and loss scores. The result succeeds when one address answered; its score fields hold
     * the mean scores of the addresses that answered.
     */
    public void pingAll(PingConfig config, List<String> addresses, int timeout, PingCallback callback) {
        cancelled = false;
        PingTestResult all = new PingTestResult();
        int answered = 0;
        int delayScores = 0;
        int lossScores = 0;
        for (int i = 0; i < addresses.size() && i < 3; i++) {
            PingTestResult one = run(config, addresses.get(i), timeout);
            if (cancelled) {
                return;
            }
            int delayScore = 0;
            int lossScore = 0;
            if (one.isSuccess()) {
                delayScore = WifiScoreCalculator.scorePingDelay(MathUtils.truncateToInt(
                        MathUtils.stringToDouble(one.getPingAvg())));
                lossScore = WifiScoreCalculator.scorePingLoss(MathUtils.truncateToInt(
                        MathUtils.stringToDouble(one.getPingLost())));
                answered++;
                delayScores += delayScore;
                lossScores += lossScore;
            }
            if (i == 0) {
                all.setAddress(one.getAddress());
                all.setSuccessPing(one.isSuccess());
                all.setPingAvg(one.getPingAvg());
                all.setPingMax(one.getPingMax());
                all.setPingMin(one.getPingMin());
                all.setPingLost(one.getPingLost());
                all.setPingTimeList(one.getPingTimeList());
                all.setPingScore(delayScore);
                all.setPingLostScore(lossScore);
            } else if (i == 1) {
                all.setAddressOther(one.getAddress());
                all.setSuccessPingOther(one.isSuccess());
                all.setPingAvgOther(one.getPingAvg());
                all.setPingMaxOther(one.getPingMax());
                all.setPingMinOther(one.getPingMin());
                all.setPingLostOther(one.getPingLost());
                all.setPingScoreOther(delayScore);
                all.setPingLostScoreOther(lossScore);
            } else {
                all.setAddressAnother(one.getAddress());
                all.setSuccessPingAnother(one.isSuccess());
                all.setPingAvgAnother(one.getPingAvg());
                all.setPingMaxAnother(one.getPingMax());
                all.setPingMinAnother(one.getPingMin());
                all.setPingLostAnother(one.getPingLost());
                all.setPingScoreAnother(delayScore);
                all.setPingLostScoreAnother(lossScore);
            }
        }
        all.setSuccess(answered > 0);
        if (answered > 0) {
            all.setPingScoreResult(delayScores / answered);
            all.setPingLostScoreResult(lossScores / answered);
        }
        callback.onPingResult(all);
    }

    /**
     * Stops the ping now running; its caller reports nothing.
     */
    public void cancel() {
        cancelled = true;
        Process running = process;
        if (running != null) {
            running.destroy();
        }
    }

    private PingTestResult run(PingConfig config, String address, int timeout) {
        PingTestResult result = new PingTestResult();
        result.setAddress(address);
        int count = Math.max(config.getCount(), 1);
        int waitSeconds = Math.max(1, (timeout + 999) / 1000);
        List<String> command = new ArrayList<>(8);
        command.add("ping");
        command.add("-c");
        command.add(String.valueOf(count));
        command.add("-s");
        command.add(String.valueOf(config.getSize()));
        command.add("-W");
        command.add(String.valueOf(waitSeconds));
        command.add(address);
        List<String> times = new ArrayList<>(count);
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    parseLine(line.trim(), result, times);
                }
            }
            // Each packet waits at most its reply time plus the second between packets.
            if (!process.waitFor((long) count * (waitSeconds + 1) + 2, TimeUnit.SECONDS)) {
                process.destroy();
            }
            result.setSuccess(process.exitValue() == 0 && !NetworkStrings.isNullOrEmpty(result.getPingAvg()));
        } catch (IOException | InterruptedException | IllegalThreadStateException e) {
            result.setSuccess(false);
        } finally {
            process = null;
        }
        result.setPingTimeList(times);
        return result;
    }

    /**
     * "64 bytes from ...: icmp_seq=1 ttl=64 time=0.05 ms" gives a reply time; "4 packets
     * transmitted, 4 received, 0% packet loss" the loss; "rtt min/avg/max/mdev = a/b/c/d ms" the
     * summary.
     */
    private static void parseLine(String line, PingTestResult result, List<String> times) {
        int time = line.indexOf("time=");
        if (time >= 0) {
            int end = line.indexOf(' ', time);
            times.add(line.substring(time + 5, end < 0 ? line.length() : end));
        } else if (line.contains("packet loss")) {
            String before = line.substring(0, line.indexOf('%'));
            result.setPingLost(before.substring(before.lastIndexOf(' ') + 1));
        } else if (line.contains("min/avg/max")) {
            String[] values = line.substring(line.indexOf('=') + 1).trim().split("/");
            result.setPingMin(values[0]);
            result.setPingAvg(values[1]);
            result.setPingMax(values[2]);
        }
    }
}

/*
 * Runs the system ping command as a child process and turns its output into a PingTestResult sent
 * to a PingCallback. Each run resets exitCode and cancelled, starts ping, drains stdout on a
 * separate thread, blocks until exit, and parses the buffered output only when the exit code is 0.
 * pingHost bounds the run with a polling watchdog thread that may destroy the process; pingAddress
 * posts a main-looper timeout that reports failure itself and settles with the worker under a lock
 * on this. Run state lives in instance fields, so overlapping runs on one instance share it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.acceptance.modulewifitool.model.PingTestResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PingRunner {
    public interface PingCallback {
        void onPingResult(int taskId, PingTestResult result);
    }

    /**
     * Set only by pingAddress and read by reportResult and the timeout runnable; pingHost reports
     * with its own local id.
     */
    private int taskId;

    private Process pingProcess = null;

    /**
     * Stays -1 until waitFor returns; both timeout paths treat a value of 0 or more as a finished
     * process.
     */
    private int exitCode = -1;

    /**
     * Set by cancel() or by the timeout runnable; a run that finds it set after waiting sends no
     * callback.
     */
    private boolean cancelled = false;

    private Handler handler;

    private void waitForProcess() throws InterruptedException {
        // stderr is drained to System.err on its own thread, so the child cannot block writing to
        // it while waitFor blocks here.
        new StreamGobbler(pingProcess.getErrorStream(), System.err).start();
        exitCode = pingProcess.waitFor();
    }

    private static void readFully(InputStream in, StringBuilder out) {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                out.append(line).append('\n');
            }
        } catch (IOException e) {
            // The stream ends when the process is destroyed.
        }
    }

    private boolean reportResult(String address, PingCallback callback, boolean success) {
        // Reports a failure and returns true only when NetworkStrings.isNullOrEmpty accepts the
        // address, letting pingAddress stop early; any other address returns false with no
        // callback.
        if (NetworkStrings.isNullOrEmpty(address)) {
            PingTestResult result = new PingTestResult();
            result.setAddress(address);
            result.setSuccess(success);
            callback.onPingResult(taskId, result);
            return true;
        }
        return false;
    }

    private void waitAndKill(final long startTime, final int timeoutMs) {
        // Spins without sleeping until cancel(), the timeout or an exit code ends the loop. On
        // timeout or exit, a process still at -1 or with a nonzero code is destroyed, and a clean
        // exit is left alone; cancel() ends the loop without destroying anything.
        while (!cancelled) {
            long now = SystemClock.uptimeMillis();
            if (now - startTime > timeoutMs || exitCode >= 0) {
                if (exitCode != 0 && pingProcess != null) {
                    pingProcess.destroy();
                    pingProcess = null;
                }
                break;
            }
        }
        ThreadUtils.sleep(500);
    }

    private void parsePingOutput(final int count, final BufferedReader reader, final PingTestResult result) {
        List<String> timeList = new ArrayList<>(count);
        String min = "";
        String avg = "";
        String max = "";
        String loss = "";

        LineIterator it = new LineIterator(reader);
        while (it.hasNext()) {
            String line = NetworkUtil.trim(it.next());
            if (line.contains("packet loss")) {
                // In "4 packets transmitted, 4 received, 0% packet loss", the +10 skips "received,
                // " and the substring up to % gives "0".
                loss = line.substring(line.indexOf("received") + 10, line.indexOf("%"));
            }
            if (line.contains("time=")) {
                int timeIdx = line.indexOf("time=");
                // "time=12.3 ms" yields "12.3", cut at the first space after time=; a "time out"
                // line records -1 in its place.
                timeList.add(line.substring(timeIdx + 5, line.indexOf(" ", timeIdx)));
            } else if (line.contains("time out")) {
                timeList.add("-1");
            }
            if (line.contains("min/avg/max")) {
                // For "rtt min/avg/max/mdev = 1.1/2.2/3.3/0.4 ms", the text after "= " is split on
                // / and parts 0, 1 and 2 give min, avg and max.
                String times = line.substring(line.indexOf("=") + 2);
                min = NetworkStrings.splitPart(times, "/", 0);
                avg = NetworkStrings.splitPart(times, "/", 1);
                max = NetworkStrings.splitPart(times, "/", 2);
            }
        }

        // This parser marks every clean-exit run successful; only an empty average is replaced
        // with "0".
        result.setSuccess(true);
        if (NetworkStrings.isNullOrEmpty(avg)) {
            result.setPingAvg("0");
        } else {
            result.setPingAvg(PingUtils.roundToString(avg));
        }
        result.setPingLost(loss);
        result.setPingMax(PingUtils.roundToString(max));
        result.setPingMin(PingUtils.roundToString(min));
        result.setPingTimeList(timeList);
    }

    private void parsePingOutputAlt(final int count, final BufferedReader reader, final PingTestResult result) {
        List<String> timeList = new ArrayList<>(count);
        String loss = "";
        String min = "";
        String avg = "";
        String max = "";

        LineIterator it = new LineIterator(reader);
        while (it.hasNext()) {
            String line = NetworkUtil.trim(it.next());
            boolean isTimeOut = line.contains("time out");

            if (line.contains("min/avg/max")) {
                String times = line.substring(line.indexOf("=") + 2);
                min = NetworkStrings.splitPart(times, "/", 0);
                avg = NetworkStrings.splitPart(times, "/", 1);
                max = NetworkStrings.splitPart(times, "/", 2);
            }
            if (line.contains("packet loss")) {
                loss = line.substring(line.indexOf("received") + 10, line.indexOf("%"));
            }

            // Time-out is tested before time= here, so a line holding both markers records -1.
            if (isTimeOut) {
                timeList.add("-1");
            } else if (line.contains("time=")) {
                int timeIdx = line.indexOf("time=");
                String timeStr = line.substring(timeIdx + 5, line.indexOf(" ", timeIdx));
                timeList.add(timeStr);
            }
        }

        // Unlike parsePingOutput, success requires a nonempty average other than "0".
        if (!NetworkStrings.isNullOrEmpty(avg) && !"0".equals(avg)) {
            result.setSuccess(true);
            result.setPingAvg(PingUtils.roundToString(avg));
        } else {
            result.setPingAvg("0");
            result.setSuccess(false);
        }
        result.setPingLost(loss);
        result.setPingMax(PingUtils.roundToString(max));
        result.setPingMin(PingUtils.roundToString(min));
        result.setPingTimeList(timeList);

        // The stored loss and rounded average are parsed, truncated to int and scored separately.
        int lossScore = WifiScoreCalculator.scorePingLoss(
                MathUtils.truncateToInt(MathUtils.stringToDouble(result.getPingLost())));
        int delayScore = WifiScoreCalculator.scorePingDelay(
                MathUtils.truncateToInt(MathUtils.stringToDouble(result.getPingAvg())));
        result.setPingLostScore(lossScore);
        result.setPingScore(delayScore);
    }

    private void scheduleTimeout(final int count, final String address, final PingCallback callback) {
        handler = new Handler(Looper.getMainLooper());
        // Fewer than 4 packets get 12000 ms; otherwise 3000 ms per packet, e.g. 5 packets give
        // 15000 ms.
        int timeout = count < 4 ? 12000 : count * 3000;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Shares the lock with the block in pingAddress that runs after waiting. Either
                // this runnable sees the exit code and stays silent, or it sets cancelled first
                // and the worker then stays silent.
                synchronized (PingRunner.this) {
                    // exitCode >= 0 means waitFor has returned and the worker reports the result.
                    if (exitCode >= 0) {
                        return;
                    }
                    cancelled = true;
                }
                PingTestResult result = new PingTestResult();
                result.setSuccess(false);
                result.setAddress(address);
                callback.onPingResult(taskId, result);
                if (pingProcess != null) {
                    pingProcess.destroy();
                    pingProcess = null;
                }
            }
        }, timeout);
    }

    private void startWatchdog(final int count) {
        // Up to 4 packets get 8000 ms, otherwise 2000 ms per packet, e.g. 10 packets give 20000
        // ms.
        int timeoutMs = count <= 4 ? 8000 : count * 2000;
        final long startTime = SystemClock.uptimeMillis();
        final int capturedTimeout = timeoutMs;
        new Thread(() -> waitAndKill(startTime, capturedTimeout)).start();
    }

    public void pingHost(final PingConfig config, final int delay, final String address,
                         final PingCallback callback) {
        int myTaskId = config.getTaskId();
        int count = config.getPacketCount();
        int size = config.getPacketSize();

        cancelled = false;

        // An empty address, or a command rejected by the FileUtils checks, returns without any
        // callback.
        if (NetworkStrings.isNullOrEmpty(address)) {
            return;
        }

        PingTestResult result = new PingTestResult();
        exitCode = -1;

        InputStream stdout = null;
        BufferedReader reader = null;
        try {
            String cmd = "ping -c " + count + " -s " + size + " " + address;
            if (FileUtils.isTraversalPath(cmd)) {
                return;
            }
            cmd = FileUtils.validatePath(cmd);
            if (TextUtils.isEmpty(cmd)) {
                return;
            }
            pingProcess = CommandExecutor.execute(cmd);
            // Drained while ping runs, so a long output cannot fill the pipe.
            final InputStream pingOut = pingProcess.getInputStream();
            stdout = pingOut;
            final StringBuilder output = new StringBuilder();
            Thread outReader = new Thread(() -> readFully(pingOut, output));
            outReader.start();
            // Started only after pingProcess is assigned, since the watchdog reads it when its
            // time runs out.
            startWatchdog(count);
            waitForProcess();
            // Joining the reader ensures the whole output is in the buffer before it is parsed.
            outReader.join();

            if (cancelled) {
                return;
            }

            if (exitCode != 0) {
                result.setSuccess(false);
            } else {
                // stdout is parsed only after exit, once the exit code is known to be 0.
                reader = new BufferedReader(new StringReader(output.toString()));
                parsePingOutput(count, reader, result);
            }
        } catch (InterruptedException | IOException e) {
            result.setSuccess(false);
        } finally {
            FileUtils.closeQuietly(reader);
            FileUtils.closeQuietly(stdout);
        }

        result.setAddress(address);
        callback.onPingResult(myTaskId, result);
    }

    public void pingAddress(final PingConfig config, final String target, final PingCallback callback) {
        taskId = config.getTaskId();
        int count = config.getPacketCount();
        int size = config.getPacketSize();

        String host = target;
        cancelled = false;

        // An empty host is reported at once as a failure, and nothing is run.
        if (reportResult(host, callback, false)) {
            return;
        }

        PingTestResult result = new PingTestResult();
        exitCode = -1;

        String cmd = "ping -c " + count + " -s " + size + " " + host;
        InputStream stdout = null;
        BufferedReader reader = null;

        try {
            if (FileUtils.isTraversalPath(cmd)) {
                return;
            }
            cmd = FileUtils.validatePath(cmd);
            if (TextUtils.isEmpty(cmd)) {
                return;
            }
            // The timer is posted before the process is launched, so its delay counts from before
            // launch.
            scheduleTimeout(count, host, callback);

            pingProcess = CommandExecutor.execute(cmd);
            // Drained while ping runs, so a long output cannot fill the pipe.
            final InputStream pingOut = pingProcess.getInputStream();
            stdout = pingOut;
            final StringBuilder output = new StringBuilder();
            Thread outReader = new Thread(() -> readFully(pingOut, output));
            outReader.start();
            waitForProcess();
            outReader.join();
            // Removing the pending timeout under the lock means it cannot fire after this point;
            // if it already fired, cancelled is set and the worker returns without a second
            // report.
            synchronized (this) {
                handler.removeCallbacksAndMessages(null);

                if (cancelled) {
                    return;
                }
            }

            if (exitCode != 0) {
                result.setSuccess(false);
            } else {
                reader = new BufferedReader(new StringReader(output.toString()));
                parsePingOutputAlt(count, reader, result);
            }
        } catch (IOException | InterruptedException e) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            result.setSuccess(false);
        } finally {
            FileUtils.closeQuietly(stdout);
            FileUtils.closeQuietly(reader);
        }

        // Checked again after the try, so a cancel() during parsing, or a timeout that raced the
        // exception path, suppresses the report.
        if (cancelled) {
            return;
        }

        result.setAddress(host);
        callback.onPingResult(taskId, result);
    }

    public void cancel() {
        // Only sets the flag. The process keeps running until it exits or the watchdog or timeout
        // ends it, and the waiting run then skips its callback.
        cancelled = true;
    }
}

/*
 * Runs the system ping or ping6 command and reads its text output in four ways. isPingReachable
 * returns a pass/fail flag, pingForResults returns loss figures plus the full output,
 * pingForAverage returns a trimmed mean round-trip time, and pingAsync hands raw output to a
 * listener from a new thread. The synchronous paths share static state: result, pingStr, the
 * Process p and a main-looper timer. isPingReachable and pingForResults set startTime and start
 * that timer first; once more than 3000 ms have passed, it destroys p and clears result.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.libcommon.R;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * URL可达性检测
 */
public final class UrlReachability {
    private static final FileLogger LOGGER = FileLogger.getInstance();

    /**
     * Epoch milliseconds at which the current timed ping started; each timer tick measures
     * elapsedTime from it.
     */
    private static long startTime;

    private static long elapsedTime;

    private static Handler mainHandler;

    private static Runnable runnable;

    /**
     * Process of the latest synchronous ping, which the timeout destroys; pingAsync keeps its own
     * local process instead.
     */
    private static Process p;

    /**
     * Set true for a run that reaches the ping. Invalid input, a path-check failure, an "errors"
     * or "100%" loss line or the 3000 ms timeout clear it.
     */
    private static boolean result;

    /**
     * Loss slice of the last packet-loss line, from ten characters past "received" through "%",
     * tested by checkLossErrors.
     */
    private static String pingStr;

    /**
     * Returns the frequency of the first scan result whose BSSID equals bssid exactly. Returns 0
     * when none matches, and -1 for a null or "N/A" bssid or a null list.
     */
    public static int findFrequencyByBssid(String bssid, List<ScanResult> scanResListAll) {
        if (bssid == null || "N/A".equals(bssid) || scanResListAll == null) {
            return -1;
        }

        int sizes = scanResListAll.size();
        for (int i = 0; i < sizes; i++) {
            ScanResult scanRes = scanResListAll.get(i);
            boolean result = bssid.equals(scanRes.BSSID);
            if (result) {
                return scanRes.frequency;
            }
        }
        return 0;
    }

    private static String getPingMsg(String frequency, String packageSize, String totalTime, String dstIp) {
        return "ping -c " + frequency + " -w 1" + " -s " + packageSize + " -i " + totalTime + " " + dstIp;
    }

    private static String getPingMsg(String frequency, String packageSize, String totalTime, String dstIp, String command) {
        return command + " -c " + frequency + " -w 1" + " -s " + packageSize + " -i " + totalTime + " " + dstIp;
    }

    /**
     * Returns the success text while result is still true. Otherwise, when
     * NetworkStrings.isNullOrEmpty reports no captured output, it returns a synthesized per-packet
     * failure block followed by the failure text; in any other case, only the failure text.
     */
    private static String getPingRes(Context context, String pingNumber, StringBuffer rtnString) {
        String resultText = "";
        if (result) {
            resultText = ResourceUtil.getString(R.string.acceptance_ping_success, context);

        } else if (NetworkStrings.isNullOrEmpty(rtnString.toString())) {
            resultText = getPingFailedMsg(context, pingNumber) + "\n"
                    + ResourceUtil.getString(R.string.acceptance_ping_failed, context);
        } else {
            resultText = ResourceUtil.getString(R.string.acceptance_ping_failed, context);
        }
        return resultText;
    }

    static void runTimeoutCheck() {
        killPingIfTimedOut();
    }

    /**
     * 以固定参数（5 个包、32 字节、间隔 0.2 秒）ping 目标地址，返回是否连通
     */
    public static boolean isPingReachable(String destIp) {
        // startTime is set before setupTimer posts the runnable because the first tick computes
        // elapsed time from it.
        startTime = new Date().getTime();
        setupTimer();
        runPingInternal("5", "32", "0.2", destIp);
        return result;
    }

    /**
     * Copies every raw line into display. For each line with "packet loss", it slices from ten
     * characters past the first "received" through the first "%". For example, "5 packets
     * transmitted, 5 received, 0% packet loss" yields "0%", which is stored in pingStr, checked
     * and added to lossParts. A line without "%" fails the bounds test and is skipped.
     */
    private static void parseReplyLines(
            List<String> lossParts,
            StringBuffer display,
            List<String> lines) {

        for (String raw : lines) {
            display.append(raw).append("\n");
            String line = NetworkUtil.toLowerCase(raw);

            if (!line.contains("packet loss")) {
                continue;
            }

            int receivedIdx = line.indexOf("received");
            int percentIdx = line.indexOf("%");

            int start = receivedIdx + 10;
            int end = percentIdx + 1;

            if (start <= end && end <= line.length()) {
                String lossInfo = line.substring(start, end);
                pingStr = lossInfo;

                // 如果出现 "errors" 字样，直接认为整次测试失败
                checkLossErrors();

                lossParts.add(lossInfo);
            }
        }
    }

    /**
     * Returns -1.0 for null input; otherwise sorts the samples ascending in place. It then returns
     * -1.0 for none and the smallest sample, unrounded, for one or two. For three or more, it
     * returns the mean of all but the two largest, rounded half-up to one decimal: 3, 1, 2, 9, 8
     * sorts to 1, 2, 3, 8, 9 and averages 1, 2, 3 to 2.0.
     */
    private static double averageRtt(List<Double> logList) {
        if (logList == null) {
            return -1.0;
        }

        // 升序排序，便于后续处理
        Collections.sort(logList, new Comparator<Double>() {
            @Override
            public int compare(Double left, Double right) {
                // Comparing raw long bit patterns orders non-negative doubles the same way as
                // their numeric values.
                long leftBits = Double.doubleToLongBits(left);
                long rightBits = Double.doubleToLongBits(right);
                return leftBits - rightBits > 0L ? 1 : (leftBits - rightBits == 0L ? 0 : -1);
            }
        });

        int size = logList.size();

        // 没采到任何样本
        if (size == 0) {
            return -1.0;
        }

        // 样本太少，直接取第一个
        if (size == 1 || size == 2) {
            return logList.get(0);
        }

        double sum = 0.0;
        int validCount = 0;

        // 从升序数组里，丢掉尾部最大的两个值，其余都计入平均
        for (int idx = 0; idx < size - 2; idx++) {
            sum += logList.get(idx);
            validCount++;
        }

        double avg = (validCount == 0) ? sum : (sum / validCount);

        return BigDecimal.valueOf(avg)
                .setScale(1, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    /**
     * For each line containing "time=", parses the text between "time=" and the first "ms" as a
     * double; e.g. "... time=12.3 ms" slices "12.3 ", which Double.valueOf accepts because it
     * trims surrounding whitespace.
     */
    private static void parseRttValues(
            List<Double> rttList,
            List<String> lines) {

        for (String raw : lines) {
            String line = NetworkUtil.toLowerCase(raw);

            if (line.contains("time=")) {
                int timeIdx = line.indexOf("time=");
                int msIdx = line.indexOf("ms");

                int start = timeIdx + 5;
                int end = msIdx;

                if (start <= end && end <= line.length()) {
                    String num = line.substring(start, end);
                    double val = Double.valueOf(num);
                    rttList.add(val);
                }
            }
        }
    }

    /**
     * Only ever clears result and never sets it, so a failure already recorded stays; e.g. a
     * total-loss slice "100%" marks the run failed.
     */
    private static void checkLossErrors() {
        if (pingStr.contains("errors") || pingStr.contains("100%")) {
            result = false;
        }
    }

    /**
     * Posts a runnable at once that reposts itself every 50 ms, refreshes elapsedTime and runs the
     * timeout check. Reposting before the check lets the check's removeCallbacks cancel the tick
     * it just queued; otherwise ticking continues until a caller removes the runnable.
     */
    private static void setupTimer() {
        mainHandler = new Handler(Looper.getMainLooper());
        runnable = new Runnable() {
            @Override
            public void run() {
                getHandler().postDelayed(this, 50L);
                setElapsedTime(new Date().getTime() - getStartTime());
                runTimeoutCheck();
            }
        };
        mainHandler.post(runnable);
    }

    /**
     * Body of isPingReachable: builds the plain ping command, runs it and scans the loss lines,
     * leaving the outcome only in result.
     */
    private static void runPingInternal(
            String pingNumber,
            String dataSize,
            String delaySec,
            String destIp) {

        // 参数不合法直接判定失败，避免走到 ping
        if (NetworkStrings.isNullOrEmpty(pingNumber)
                || !NetworkStrings.isNumeric(pingNumber)
                || NetworkStrings.isNullOrEmpty(dataSize)
                || !NetworkStrings.isNumeric(dataSize)
                || NetworkStrings.isNullOrEmpty(delaySec)
                || !NetworkStrings.isNumeric(delaySec)) {
            result = false;
            return;
        }

        InputStream ins = null;
        try {
            String cmd = getPingMsg(pingNumber, dataSize, delaySec, destIp);
            // A command flagged by isTraversalPath, or reduced to empty by validatePath, counts as
            // a failed ping and is never run.
            if (FileUtils2.isTraversalPath(cmd)) {
                result = false;
                return;
            }

            String safeCmd = FileUtils2.validatePath(cmd);
            if (TextUtils.isEmpty(safeCmd)) {
                result = false;
                return;
            }

            // Set to true before running, so only an "errors" or "100%" loss line, an I/O error or
            // the timeout clears it afterwards.
            result = true;
            p = CommandExecutor.exec(safeCmd);
            ins = p.getInputStream();
            List<String> buff = StreamReader.readBoundedLines(ins, 10485760L);

            parseLossLines(buff);

        } catch (IOException e) {
            LOGGER.log("info", "ping error!");
            result = false;
        } finally {
            // The finally runs for every exit from the try, including the early returns inside it,
            // so the timer stops on each of them.
            mainHandler.removeCallbacks(runnable);
            FileUtils2.closeQuietly(ins);
        }
    }

    private static void parseLossLines(List<String> lines) {
        for (String raw : lines) {
            String line = NetworkUtil.toLowerCase(raw);

            if (line.contains("packet loss")) {
                int s = line.indexOf("received");
                int p = line.indexOf("%");

                int alignA = s + 10;
                int alignB = p + 1;
                if (alignA <= alignB && alignB <= line.length()) {
                    String loss = line.substring(alignA, alignB);
                    pingStr = loss;

                    // 只要出现 errors 就不信任这次结果
                    checkLossErrors();
                }
            }
        }
    }

    private static List<String> addFailure(List<String> result, Context context) {
        UrlReachability.result = false;
        result.add(ResourceUtil.getString(R.string.acceptance_ping_failed, context));
        return result;
    }

    /**
     * 每个包一行失败原因，再附上全部丢包的统计行
     */
    private static String getPingFailedMsg(Context context, String pingNumber) {
        int count = Integer.parseInt(pingNumber);
        String causes = "";
        StringBuffer causeBuffer = new StringBuffer("");
        for (int i = 0; i < count; i++) {
            causeBuffer.append(ResourceUtil.getString(R.string.acceptance_ping_failed_cause_one, context));
            causeBuffer.append("\n");
            causes = causeBuffer.toString();
        }
        // The two leading newlines are cut again by substring(2), so the text opens with the cause
        // lines; e.g. pingNumber "2" gives two cause lines and then "2packets transmitted,0
        // received, 100% packet loss".
        return ("\n\n" + causes + pingNumber + "packets transmitted,0 received, 100% packet loss\n").substring(2);
    }

    /**
     * Returns each loss slice found, followed by one entry holding the full raw output plus the
     * getPingRes summary. On invalid arguments or a rejected command, the list holds only the
     * failure text.
     */
    public static List<String> pingForResults(
            Context context,
            String pingNumber,
            String dataSize,
            String delaySec,
            String destIp) {

        startTime = new Date().getTime();
        setupTimer();

        List<String> pingResult = new ArrayList<>(16);

        if (NetworkStrings.isNullOrEmpty(pingNumber)
                || !NetworkStrings.isNumeric(pingNumber)
                || NetworkStrings.isNullOrEmpty(dataSize)
                || !NetworkStrings.isNumeric(dataSize)
                || NetworkStrings.isNullOrEmpty(delaySec)
                || !NetworkStrings.isNumeric(delaySec)) {
            return addFailure(pingResult, context);
        }

        StringBuffer rtnString = new StringBuffer();
        InputStream ins = null;

        try {
            String command = isIpv6Address(destIp) ? "ping6" : "ping";
            String cmd = getPingMsg(pingNumber, dataSize, delaySec, destIp, command);
            if (FileUtils2.isTraversalPath(cmd)) {
                return addFailure(pingResult, context);
            }

            String safeCmd = FileUtils2.validatePath(cmd);
            if (TextUtils.isEmpty(safeCmd)) {
                return addFailure(pingResult, context);
            }

            // Set before running, so the timeout's failure is not overwritten after the kill.
            result = true;
            p = CommandExecutor.exec(safeCmd);
            ins = p.getInputStream();
            List<String> buff = StreamReader.readBoundedLines(ins, 10485760L);

            parseReplyLines(pingResult, rtnString, buff);

            // The summary must come after parsing, since checkLossErrors may clear result while
            // the lines are scanned.
            String finalMsg = getPingRes(context, pingNumber, rtnString);
            rtnString.append(finalMsg);
            pingResult.add(rtnString.toString());

        } catch (IOException e) {
            LOGGER.log("info", "ping error!");
            pingResult.add(ResourceUtil.getString(R.string.acceptance_ping_failed, context));
        } finally {
            mainHandler.removeCallbacks(runnable);
            FileUtils2.closeQuietly(ins);
        }

        return pingResult;
    }

    /**
     * Starts the ping and returns at once; a new thread reads all output and passes it with destIp
     * to listener.onResult. Invalid numeric arguments return without calling the listener, while a
     * rejected command or an exception during start reports an empty string. This path uses
     * neither the timer nor result.
     */
    public static void pingAsync(
            Context context,
            String number,
            String messageSize,
            String delayStr,
            String destIp,
            ResultListener2 listener) {

        if (NetworkStrings.isNullOrEmpty(number)
                || !NetworkStrings.isNumeric(number)
                || NetworkStrings.isNullOrEmpty(messageSize)
                || !NetworkStrings.isNumeric(messageSize)
                || NetworkStrings.isNullOrEmpty(delayStr)
                || !NetworkStrings.isNumeric(delayStr)) {
            return;
        }
        try {
            String bin = isIpv6Address(destIp) ? "ping6" : "ping";
            String cmd = getPingMsg(number, messageSize, delayStr, destIp, bin);
            if (FileUtils2.isTraversalPath(cmd)) {
                listener.onResult(destIp, "");
                return;
            }

            String safeCmd = FileUtils2.validatePath(cmd);
            if (TextUtils.isEmpty(safeCmd)) {
                listener.onResult(destIp, "");
                return;
            }

            Process p = CommandExecutor.exec(safeCmd);

            new Thread(() -> readProcessOutput(p, listener, destIp)).start();


        } catch (Exception e) {
            LOGGER.log("error", "ping error!");
            listener.onResult(destIp, "");
        }
    }

    static void setElapsedTime(long timeElapsed) {
        elapsedTime = timeElapsed;
    }

    /**
     * Returns averageRtt of the parsed time= values, or -1.0 for invalid arguments, a rejected
     * command or no samples. It starts no timer and sets result true only after reading, so loss
     * lines play no part here. An IOException leaves the sample list empty and so also yields
     * -1.0.
     */
    public static double pingForAverage(
            String pingNumber,
            String dataSize,
            String delaySec,
            String destIp) {

        if (NetworkStrings.isNullOrEmpty(pingNumber)
                || !NetworkStrings.isNumeric(pingNumber)
                || NetworkStrings.isNullOrEmpty(dataSize)
                || !NetworkStrings.isNumeric(dataSize)
                || NetworkStrings.isNullOrEmpty(delaySec)
                || !NetworkStrings.isNumeric(delaySec)) {
            result = false;
            return -1.0;
        }

        List<Double> rttSamples = new ArrayList<>();
        InputStream ins = null;

        try {
            String cmd = getPingMsg(pingNumber, dataSize, delaySec, destIp);
            if (FileUtils2.isTraversalPath(cmd)) {
                result = false;
                return -1.0;
            }

            String safeCmd = FileUtils2.validatePath(cmd);
            if (TextUtils.isEmpty(safeCmd)) {
                result = false;
                return -1.0;
            }

            p = CommandExecutor.exec(safeCmd);
            ins = p.getInputStream();
            List<String> lines = StreamReader.readBoundedLines(ins, 10485760L);
            result = true;

            parseRttValues(rttSamples, lines);

        } catch (IOException e) {
            LOGGER.log("info", "pingnew error!");
        } finally {
            FileUtils2.closeQuietly(ins);
        }

        return averageRtt(rttSamples);
    }

    static Handler getHandler() {
        return mainHandler;
    }

    static long getStartTime() {
        return startTime;
    }

    public static boolean isIpv6Address(String ip) {
        String addr = NetworkUtil.toLowerCase(ip);
        return addr.contains("::") || addr.contains("ipv6.") ||
                addr.matches("([0-9a-f]{1,4}:){7}[0-9a-f]{1,4}");
    }

    /**
     * Text that does not parse as a double returns "0" instead of reaching divideWithScale.
     */
    public static String formatNumber(String value) {
        try {
            return String.valueOf(MathUtils.divideWithScale(Double.parseDouble(value), 1.0, 1));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /**
     * Acts only once elapsedTime exceeds 3000 ms: destroys the current process if there is one,
     * stops the timer and marks the run failed. Later parsing cannot undo that failure, because
     * checkLossErrors only clears result.
     */
    private static void killPingIfTimedOut() {
        if (elapsedTime > 3000) {
            if (p != null) {
                p.destroy();
            }
            mainHandler.removeCallbacks(runnable);
            result = false;
        }
    }

    private static void readProcessOutput(Process pingProcess,
                                          ResultListener2 apiCallback,
                                          String ipStamp) {
        // Try-with-resources closes the stream on both paths; any exception, including one raised
        // while closing, reports an empty string instead of the output.
        try (InputStream stream = pingProcess.getInputStream()) {
            int cap = 10 * 1024 * 1024;
            String data = StreamReader.readBoundedString(stream, cap);
            apiCallback.onResult(ipStamp, data);
            return;
        } catch (Exception ex) {
            LOGGER.log("error", "ping readBoundedString error! ");
            apiCallback.onResult(ipStamp, "");
        }
    }
}

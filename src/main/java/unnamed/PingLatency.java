/*
 * Measures average ping latency by running the system ping command with the given count and a
 * 32-byte payload. It reads the command's output line by line and takes the whole-millisecond part
 * of the average from a line containing "avg". Any rejected input, I/O error, interruption or
 * non-zero exit yields -1.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 使用Ping 命令测试时延
 *
 */
public final class PingLatency {
    /**
     * ping命令测平均时延
     *
     * @param testCount 测试次数
     * @param pingTarget ping的目标（网址）
     * @return 返回平均RTT
     */
    public static long measureAvgLatency(String testCount, String pingTarget) {
        long avgLatency = -1;
        boolean pingSucceeded = false;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        LineIterator iterator = null;
        try {
            // The count must be digits only, and the target must be non-empty and must not start
            // with '-', so neither argument can be read as an extra ping option.
            if (testCount == null || !testCount.matches("\\d+") || pingTarget == null || pingTarget.isEmpty()
                    || pingTarget.startsWith("-")) {
                return -1;
            }
            String command = "ping -c " + testCount + " -s 32 " + pingTarget;
            if (FileUtils2.isTraversalPath(command)) {
                return -1;
            }
            // Arguments are passed as separate list items, so no shell parses them.
            Process process = new ProcessBuilder("ping", "-c", testCount, "-s", "32", pingTarget).start();
            inputStream = process.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            iterator = new LineIterator(bufferedReader);
            while (iterator.hasNext()) {
                String temp = iterator.next();
                if (temp != null && temp.contains("avg")) {
                    int index = temp.indexOf("/", 20);
                    // The value runs from the first '/' at or after index 20 up to the next '.',
                    // so only the whole-millisecond part is kept; a later matching line overwrites
                    // it.
                    avgLatency = Long.parseLong(temp.substring(index + 1, temp.indexOf(".", index)));
                }
            }
            int exitCode = process.waitFor();
            pingSucceeded = exitCode == 0;
        } catch (IOException ex) {
            return -1;
        } catch (InterruptedException ex) {
            // Restores the interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt();
            return -1;
        } finally {
            FileUtils2.closeQuietly(inputStream);
            FileUtils2.closeQuietly(bufferedReader);
            FileUtils2.closeQuietly(iterator);
        }
        if (pingSucceeded) {
            return avgLatency;
        }
        return -1;
    }
}

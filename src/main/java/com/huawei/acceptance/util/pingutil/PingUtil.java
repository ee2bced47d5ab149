package com.huawei.acceptance.util.pingutil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileLogger;

/**
 * Runs the system ping and hands back what it prints, line by line (the older test screens read
 * the reply line's "time=... ms").
 */
public final class PingUtil {
    private PingUtil() {
    }

    /**
     * @param count number of echo requests
     * @param size payload size in bytes
     * @param interval seconds between requests
     * @param host address or name to ping
     * @return the lines ping printed, its error output included; the error's message when ping
     *     cannot be run
     */
    public static List<String> ping(String count, String size, String interval, String host) {
        List<String> lines = new ArrayList<>();
        ProcessBuilder builder = new ProcessBuilder("ping", "-c", count, "-s", size, "-i", interval, host);
        builder.redirectErrorStream(true);
        try {
            Process process = builder.start();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            }
            process.waitFor();
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "ping failed");
            lines.add(String.valueOf(e.getMessage()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            lines.add("interrupted");
        }
        return lines;
    }
}

/*
 * Measures one download and one upload over plain HttpURLConnection, each timed with
 * System.nanoTime from before the connection is opened. Both share open for the cache and timeout
 * settings and megabitsPerSecond for the speed. Every failure is logged and returned as -1 rather
 * than thrown, and the connection is always disconnected in finally.
 */
package com.huawei.acceptance.module.singaltest.manager;

import unnamed.FileLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Times one download and one upload against an internet test server, as the older acceptance
 * tests take them one round at a time. The download fetches the server's test picture from the
 * folder of its address; the upload posts a block of data to the address itself. Speeds are in
 * Mbit/s; -1 means the request failed.
 */
public class ExtraNetService {
    /**
     * Appended to the folder of the server address; the nanoTime after "x=" makes every request a
     * new URL, so no cache can answer it.
     */
    private static final String URL_RANDOM_JPG = "/random2500x2500.jpg?x=";

    /**
     * One mebibyte of zeros, sent as the upload body.
     */
    private static final int UPLOAD_BYTES = 1024 * 1024;

    /**
     * Applies separately to connecting and to each read, so a stalled transfer fails after 10 s.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    public double fileDownload(String serverUrl) {
        HttpURLConnection conn = null;
        try {
            // Everything after the last '/' is replaced by the picture path; an address with no
            // '/' makes substring throw IndexOutOfBoundsException, caught below as -1.
            String url = serverUrl.substring(0, serverUrl.lastIndexOf('/')) + URL_RANDOM_JPG + System.nanoTime();
            long start = System.nanoTime();
            conn = open(url);
            long bytes = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = conn.getInputStream()) {
                // Only the byte count is kept; the picture's contents are thrown away.
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    bytes += n;
                }
            }
            return megabitsPerSecond(bytes, System.nanoTime() - start);
        } catch (IOException | IndexOutOfBoundsException e) {
            FileLogger.getInstance().log("debug", "fileDownload failed");
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public double fileUpload(String serverUrl) {
        HttpURLConnection conn = null;
        try {
            long start = System.nanoTime();
            conn = open(serverUrl);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // A fixed length lets the body stream out without being buffered whole, and sends its
            // Content-Length.
            conn.setFixedLengthStreamingMode(UPLOAD_BYTES);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(new byte[UPLOAD_BYTES]);
            }
            // Reading the status waits for the server's reply, so the timing covers it too; any
            // 4xx or 5xx counts as failure.
            if (conn.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                return -1;
            }
            return megabitsPerSecond(UPLOAD_BYTES, System.nanoTime() - start);
        } catch (IOException e) {
            FileLogger.getInstance().log("debug", "fileUpload failed");
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setUseCaches(false);
        conn.setConnectTimeout(TIMEOUT_MILLIS);
        conn.setReadTimeout(TIMEOUT_MILLIS);
        return conn;
    }

    private static double megabitsPerSecond(long bytes, long nanos) {
        // Example: 1,048,576 bytes in 2 s is 8,388,608 bits, 8.39 Mbit, so 4.19 Mbit/s; zero or
        // negative elapsed time gives 0.
        return nanos <= 0 ? 0 : bytes * 8.0 / 1000000.0 / (nanos / 1000000000.0);
    }
}

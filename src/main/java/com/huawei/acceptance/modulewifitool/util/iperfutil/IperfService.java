/*
 * Runs the iperf3 tool shipped in the app's assets and streams its output to a Handler.
 * prepareBinary sets iperfPath and, if the file is missing, copies the asset there with mode 755;
 * it must run before runIperf, which puts that path first in the command line. runIperf starts a
 * watchdog Timer, runs the process, posts each chunk of output and returns a status code. The
 * watchdog or the end of output marks the run finished, and notifyFinished posts message 43 at
 * most once per run. stopIperf cancels the Timer and kills the process.
 */
package com.huawei.acceptance.modulewifitool.util.iperfutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.FileUtils2;
import unnamed.FileLogger;
import unnamed.CommandExecutor;
import unnamed.NetworkStrings;

public class IperfService {
    private Handler handler;

    @SuppressLint("SdCardPath")
    private String iperfPath = "";

    private boolean timeoutDisabled = false;

    /**
     * Default run length in seconds; the watchdog waits 20 seconds longer than this.
     */
    private int timeoutSeconds = 20;

    /**
     * The running iperf process, kept in a field so stopIperf can destroy it from another call.
     */
    private Process process = null;

    private Timer timer;

    /**
     * Set true by the watchdog or by runIperf when output ends; once true, notifyFinished posts
     * nothing until the next runIperf clears it.
     */
    private boolean finished = false;

    public IperfService(Handler handler) {
        this.handler = handler;
    }

    private void notifyFinished() {
        if (finished) {
            return;
        }

        finished = true;

        Message message = handler.obtainMessage();
        message.what = 43;
        message.obj = "THREAD_FINISH";
        handler.sendMessage(message);
    }

    /**
     * Each call cancels the previous Timer before it creates a new one, so stopIperf cancels the
     * only one left.
     */
    private void scheduleTimeout() {
        if (timer != null) {
            timer.cancel();
        }
        if (!timeoutDisabled) {
            TimerTask task = new TimerTask() {
                public void run() {
                    notifyFinished();
                }
            };

            timer = new Timer();
            // With the default 20 seconds the watchdog fires after (20 + 20) * 1000 = 40000 ms.
            long delay = (timeoutSeconds + 20) * 1000L;
            timer.schedule(task, delay);
        }
    }

    private void copyBinary(Context context) throws IOException, InterruptedException {
        if (NetworkStrings.isNullOrEmpty(iperfPath)) {
            return;
        }
        AssetManager asset = context.getResources().getAssets();
        String name = "iperf" + "3";

        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        InputStream iperfExe;
        iperfExe = asset.open(name);
        try {
            // Opening the target file only tests whether it exists; an existing file is left
            // unchanged and the copy and chmod are skipped.
            try {
                inputStream = new FileInputStream(iperfPath);
            } catch (FileNotFoundException err) {
                outputStream = new FileOutputStream(iperfPath, false);
                int readByte;
                byte[] data = new byte[1024];

                readByte = iperfExe.read(data);
                boolean fileCopied = readByte > 0;
                // Copies in 1024-byte blocks until read returns 0 or -1.
                while (fileCopied) {
                    outputStream.write(data, 0, readByte);
                    readByte = iperfExe.read(data);
                    fileCopied = readByte > 0;
                }

                String cmdStr = "/system/bin/chmod 755 " + iperfPath;
                if (FileUtils2.isTraversalPath(cmdStr)) {
                    return;
                }
                Process chmodProcess = CommandExecutor.exec(cmdStr);

                int ret;
                try {
                    ret = chmodProcess.waitFor();
                } finally {
                    chmodProcess.destroy();
                }

                // A positive chmod exit code is only logged; the method still returns normally, so
                // prepareBinary reports 82.
                if (ret > 0) {
                    FileLogger.getInstance().log("debug", "failed");
                }
            }
        } finally {
            FileUtils2.closeQuietly(inputStream);
            FileUtils2.closeQuietly(iperfExe);
            FileUtils2.closeQuietly(outputStream);
        }
    }

    private void sendMessage(int messageId, String messageContent) {
        if (null == handler) {
            return;
        }

        Message message = handler.obtainMessage();
        message.what = messageId;
        message.obj = messageContent;
        handler.sendMessage(message);
    }

    /**
     * Returns 82 when the copy finishes or is skipped, 81 on an IOException and 91 if waiting for
     * chmod is interrupted.
     */
    public int prepareBinary(Context context) {
        iperfPath = context.getFilesDir().getPath() + "/iperf3";
        int result;
        try {
            copyBinary(context);
            result = 82;
        } catch (IOException e) {
            FileLogger.getInstance().log("info","IOException");
            result = 81;
        } catch (InterruptedException e) {
            FileLogger.getInstance().log("info","InterruptedException");
            result = 91;
        }
        return result;
    }

    public void setTimeoutSeconds(int seconds) {
        timeoutSeconds = seconds;
    }

    /**
     * Passing true turns the watchdog Timer off in scheduleTimeout.
     */
    public void setTimeoutDisabled(boolean terminateAutomatically) {
        timeoutDisabled = terminateAutomatically;
    }

    public int runIperf(String iperfCmd)  {
        BufferedReader reader = null;
        StringBuffer readIperfResult;
        FileLogger.getInstance().log("info", "startIperf");

        scheduleTimeout();

        finished = false;
        // The command is split on single spaces and a leading "iperf" word is replaced by
        // iperfPath, e.g. "iperf -c host -t 10" runs iperfPath with -c host -t 10.
        String[] cmd = iperfCmd.split(" ");
        List<String> cmdList = new ArrayList<>(Arrays.asList(cmd));
        if (cmdList.get(0).equals("iperf")) {
            cmdList.remove(0);
        }
        cmdList.add(0, iperfPath);
        String iperfresult = "";
        try {
            // stderr is merged into stdout, so error text from iperf reaches the checks below.
            process = new ProcessBuilder().command(cmdList).redirectErrorStream(true).start();
            reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            char[] iperfResult = new char[4096];
            int readIperfCount;
            readIperfResult = new StringBuffer();
            readIperfCount = reader.read(iperfResult);
            boolean readIperf = readIperfCount > 0;
            while (readIperf) {
                readIperfResult.append(iperfResult, 0, readIperfCount);
                iperfresult = readIperfResult.toString();
                // Each read of up to 4096 chars is posted as message 92; the buffer is cleared
                // after each read, so every message and iperfresult hold only the latest chunk.
                sendMessage(92, iperfresult.trim());
                if (iperfresult.contains("connect failed: Network is unreachable")) {
                    FileLogger.getInstance().log("error", "iperf error");
                    return 91;
                }
                readIperfCount = reader.read(iperfResult);
                readIperf = readIperfCount > 0;
                readIperfResult.delete(0, readIperfResult.length());
            }

            finished = true;
            // These checks look only at the last chunk read, returning 91 on a failure text and 43
            // otherwise.
            if (iperfresult.contains("No route to host") || iperfresult
                .contains("connect failed")) {
                FileLogger.getInstance().log("error", "iperf error");
                return 91;
            }

            return 43;
        } catch (IOException e) {
            FileLogger.getInstance().log("info", "startIperf IOException error!");
            return 73;
        } finally {
            // Runs on every return path, including the early return of 91, so the process is
            // destroyed and the reader closed.
            if (process != null) {
                process.destroy();
            }
            FileUtils2.closeQuietly(reader);
        }
    }

    /**
     * Always returns 42; a positive exit code after destroy is only logged.
     */
    public int stopIperf() {
        if (timer !=null) {
            timer.cancel();
        }

        FileLogger.getInstance().log("info","stopIperf---");
        if (process != null) {
            FileLogger.getInstance().log("info","stopIperf----------stop");
            process.destroy();
            try {
                int ret = process.waitFor();
                if (ret > 0) {
                    FileLogger.getInstance().log("debug","");
                }
            } catch (InterruptedException e) {
                FileLogger.getInstance().log("info","stopIperf InterruptedException error!");
            }
        }

        return 42;
    }
}

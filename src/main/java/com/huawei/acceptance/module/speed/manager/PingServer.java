/*
 * Runs the system ping command against an external address and returns the average round-trip time
 * as a whole number, or -1 on any failure. ping checks its arguments, builds and runs the command
 * line, and scans the output for the summary line that holds the average. It then uses the exit
 * code to set the success flag. success and avg are static, so every caller shares them and each
 * call overwrites them; isSuccess and setSuccess read and write the same flag.
 */
package com.huawei.acceptance.module.speed.manager;

import unnamed.FileUtils2;
import unnamed.NetworkStrings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.io.LineIterator;

/**
 * Ping 外部服务器
 */
public final class PingServer
{

    // 头
    private static final String MPING = "ping";

    // ping的次数
    private static final String FREQUENCY = "-c";

    // ping的字节数
    private static final String BYTES = "-s";

    // 间隔时间
    private static final String TIME = "-i";

    // 外网有没有通
    private static boolean success;

    // 平均时延
    private static long avg;

    /**
     * Holds only static state and methods, so it is never instantiated.
     */
    private PingServer()
    {
    }

    /**
     * ping 服务器
     *
     * @param frequency
     *            ping的次数
     * @param bytes
     *            ping的字节大小
     * @param seconds
     *            间隔时间
     * @param address
     *            ping 的外部服务器地址
     * @return 平均时延，失败时返回-1
     */
    public static long ping(String frequency, String bytes, String seconds, String address)
    {
        // Count, packet size and interval must be non-empty and numeric, while the address only
        // has to be non-empty; each rejection clears success and returns -1 before any process
        // starts.
        if (NetworkStrings.isNullOrEmpty(frequency) || !NetworkStrings.isNumeric(frequency))
        {
            success = false;
            return -1;
        }
        if (NetworkStrings.isNullOrEmpty(bytes) || !NetworkStrings.isNumeric(bytes))
        {
            success = false;
            return -1;
        }
        if (NetworkStrings.isNullOrEmpty(seconds) || !NetworkStrings.isNumeric(seconds))
        {
            success = false;
            return -1;
        }
        if (NetworkStrings.isNullOrEmpty(address))
        {
            success = false;
            return -1;
        }
        InputStream ins = null;
        BufferedReader buffReader = null;
        try
        {
            // Runtime.exec splits this single string on whitespace, so each option and value
            // becomes its own token, e.g. ping -c 4 -s 56 -i 1 host.
            String ping = MPING + " " + FREQUENCY + " " + frequency + " " + BYTES + " " + bytes + " " + TIME + " " + seconds + " " + address;
            // Clears success and returns -1 here.
            if (FileUtils2.isTraversalPath(ping)) {
                success = false;
                return -1;
            }
            Process process = Runtime.getRuntime().exec(ping);
            ins = process.getInputStream();
            buffReader = new BufferedReader(new InputStreamReader(ins, "UTF-8"));
            LineIterator lineIterator = new LineIterator(buffReader);
            boolean hasNext = lineIterator.hasNext();
            while (hasNext)
            {
                String msg = lineIterator.next();
                if (msg.contains("avg"))
                {
                    // Searching for the slash from index 20 skips the slashes in the
                    // min/avg/max/mdev label. For 'rtt min/avg/max/mdev =
                    // 12.345/23.456/34.567/1.234 ms' the slash is at 29 and the next dot at 32, so
                    // avg becomes 23, the integer part of the average.
                    int indexOf = msg.indexOf("/", 20);
                    int indexOf2 = msg.indexOf(".", indexOf);
                    avg = Long.parseLong(msg.substring(indexOf + 1, indexOf2));
                }
                hasNext = lineIterator.hasNext();
            }

            // Output is read to its end before waiting, so the child cannot stall on a full output
            // pipe; only exit code 0 counts as success.
            int exit = process.waitFor();
            if (exit == 0)
            {
                success = true;
            }
            else
            {
                success = false;
            }
        }
        catch (IOException e)
        {
            success = false;
            return -1;
        }
        catch (InterruptedException e)
        {
            // An interrupted wait returns -1 but leaves success as it was.
            return -1;
        } finally
        {
            FileUtils2.closeQuietly(ins);
            FileUtils2.closeQuietly(buffReader);
        }
        if (success)
        {
            return avg;
        }
        else
        {
            return -1;
        }
    }

    public static boolean isSuccess()
    {
        return success;
    }

    public static void setSuccess(boolean success)
    {
        PingServer.success = success;
    }

}

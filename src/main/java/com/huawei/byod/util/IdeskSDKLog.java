/*
 * Static logger for the SDK: each level method stamps the message with the current time, sends it
 * to the Android log and appends it to a per-day text file under ClientConfig.FILELOGPATH.
 * openSDKLog fixes the file name from today's date and either creates the log directory or prunes
 * old log files in it, while writeIntoFile computes the name lazily if openSDKLog was never
 * called. The one-argument level methods forward to the two-argument ones with the fixed tag.
 */
package com.huawei.byod.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Log 相关
 * 
 */
public final class IdeskSDKLog {
    private static final String LOG_TAG = "iDeskSDK";
    private static final boolean Log_IN_FILE = true;
    private static final int Log_Level_verbose = 0;
    private static final int Log_Level_debug = 1;
    private static final int Log_Level_info = 2;
    private static final int Log_Level_warn = 3;
    private static final int Log_Level_error = 4;
    private static final boolean Log_WITH_POSTION = true;

    /**
     * A message is emitted when its level constant is greater than or equal to this threshold;
     * nothing shown changes it from verbose (0), so all five levels are emitted.
     */
    private static int logLevel = Log_Level_verbose;
    /**
     * Set only by initLogFileName, so a process running past midnight keeps appending to the
     * earlier day's file until openSDKLog is called again.
     */
    private static String logFileName = null;

    public static void openSDKLog(Context con) {
        initLogFileName();

        try {
            File f = new File(ClientConfig.FILELOGPATH);
            // A directory that did not exist holds no old logs, so pruning is only needed in the
            // else branch; the debug line after mkdirs can reach the file because writeIntoFile
            // requires the directory to exist.
            if (!f.exists()) {
                f.mkdirs();
                d(LOG_TAG, "mkdirs sucess:" + ClientConfig.FILELOGPATH);
            } else {
                // 删除过期文件
                deleteOverdueFiles(ClientConfig.FILELOGPATH);
            }
        } catch (Exception e) {
            e(LOG_TAG, "Check file path exception:" + e.toString());
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static void initLogFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = dateFormat.format(date);
        // Yields FILELOGPATH/iDeskSDK_yyyy-MM-dd_log.txt, one file per calendar day in the default
        // time zone.
        logFileName = ClientConfig.FILELOGPATH + "/iDeskSDK_" + currentDate  + "_log.txt";
    }

    /**
     * 传过来的文件路径里面的文件时长大于3天删除
     * 
     * @param path
     */
    public static void deleteOverdueFiles(String path) {
        try {
            // 3天（毫秒）
            long overdueTime = 3*24*60*60*1000L; 
            // 当前时间
            long now = System.currentTimeMillis();
            File file = new File(path);
            // listFiles gives null when path is not a readable directory; the resulting
            // NullPointerException is caught below, so nothing is deleted.
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File pathfile = files[i];
                if (pathfile.isFile() && pathfile.getName().contains("iDeskSDK_")) {
                    long modifiedTime = pathfile.lastModified();
					// overdueTime is 3*24*60*60*1000 = 259,200,000 ms; a file last modified 80
					// hours ago (288,000,000 ms) is deleted, one modified 70 hours ago is kept.
					if ((now - modifiedTime) > overdueTime) {
						pathfile.delete();
					}
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前系统时间格式为：MM-dd HH:mm:ss
     * 
     * @return 当前系统时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String CurrentTime() {
        String time = "";
        try {
            // HH is the 24-hour field, so 01:05 and 13:05 are printed differently.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
            long t1 = System.currentTimeMillis();
            // Output has the form MM-dd HH:mm:ss with no year; any formatting exception yields an
            // empty string instead of a throw.
            if (t1 > 0) {
                Object laty = format.format(t1);
                time = time + laty;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            time = "";
        }
        return time;
    }

    public static void v(String msg) {
        // Log_WITH_POSTION is constant true, so every one-argument level method delegates with
        // LOG_TAG as the Android tag.
        if (Log_WITH_POSTION) {
            v(LOG_TAG, msg);
        }
    }

    public static void v(String tag, String msg) {
        try {
            if (Log_Level_verbose >= logLevel) {
                // Every level builds the same line, including the [NOTICE] label; the timestamp
                // appears twice, and the two CurrentTime calls can differ by a second if a
                // boundary falls between them.
                msg = "<" + CurrentTime() + "> [NOTICE]   iDeskSDK:  "
                        + CurrentTime() + "  " + msg;
                Log.v(tag, msg);
                if (Log_IN_FILE) {
                    writeIntoFile(msg);
                }
            }
        } catch (Exception localException) {
            // Exceptions from formatting, Log or writeIntoFile stop here, so logging never throws
            // into the caller.
            localException.printStackTrace();
        }
    }

    public static void d(String msg) {
        if (Log_WITH_POSTION) {
            d(LOG_TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        try {
            if (Log_Level_debug >= logLevel) {
                msg = "<" + CurrentTime() + "> [NOTICE]   iDeskSDK:  "
                        + CurrentTime() + "  " + msg;
                Log.d(tag, msg);
                if (Log_IN_FILE)
                    writeIntoFile(msg);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public static void i(String msg) {
        if (Log_WITH_POSTION) {
            i(LOG_TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        try {
            if (Log_Level_info >= logLevel) {
                msg = "<" + CurrentTime() + "> [NOTICE]   iDeskSDK:  "
                        + CurrentTime() + "  " + msg;
                Log.i(tag, msg);
                if (Log_IN_FILE)
                    writeIntoFile(msg);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public static void w(String msg) {
        if (Log_WITH_POSTION) {
            w(LOG_TAG, msg);

        }
    }

    public static void w(String tag, String msg) {
        try {
            if (Log_Level_warn >= logLevel) {
                msg = "<" + CurrentTime() + "> [NOTICE]   iDeskSDK:  "
                        + CurrentTime() + "  " + msg;
                Log.w(tag, msg);
                if (Log_IN_FILE)
                    writeIntoFile(msg);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public static void e(String msg) {
        if (Log_WITH_POSTION) {
            e(LOG_TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        try {
            if (Log_Level_error >= logLevel) {
                msg = "<" + CurrentTime() + "> [NOTICE]   iDeskSDK:  "
                        + CurrentTime() + "  " + msg;
                if (msg != null) {
                    Log.e(tag, msg);
                } else {
                    Log.e(LOG_TAG, "info null");
                }
                if (Log_IN_FILE)
                    writeIntoFile(msg);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * The tag ends up inside the message text as "tag: exception" while the Android tag becomes
     * LOG_TAG, because the result goes to the one-argument e.
     */
    public static void e(String tag, Exception paramThrowable) {
        String msg = null;
        try {
            if (paramThrowable == null) {
                msg = tag + ": " + "null";
            } else {
                msg = tag + ": " + paramThrowable.toString();
            }
        } catch (Exception e) {
            paramThrowable.printStackTrace();
        }
        e(msg);
    }

    /**
     * Appends msg plus "# " and a newline, returning true only when the log directory exists and
     * the write finished; a missing directory is not created, and false is returned.
     */
    public static boolean writeIntoFile(String msg) {
        String content = msg + "# \n";
        boolean bool = false;
        FileOutputStream localFileOutputStream = null;
        try {
            if (logFileName == null || "".equals(logFileName)) {
                initLogFileName();  
            }
            
            File localFile = new File(logFileName);
            File pathFile = new File(ClientConfig.FILELOGPATH);
            if (pathFile.exists()) {
                // The true flag opens the file in append mode, creating it if absent; getBytes
                // uses the platform default charset.
                localFileOutputStream = new FileOutputStream(localFile, true);
                localFileOutputStream.write(content.getBytes());
                bool = true;
            }
        } catch (FileNotFoundException localFileNotFoundException) {
            Log.e(LOG_TAG, localFileNotFoundException.toString());
            bool = false;
        } catch (IOException localIOException1) {
            Log.e(LOG_TAG, localIOException1.toString());
            bool = false;
        } finally {
            if (localFileOutputStream != null) {
                try {
                    localFileOutputStream.close();
                } catch (IOException localIOException2) {
                    localIOException2.printStackTrace();
                }
            }
        }
        return bool;
    }
}

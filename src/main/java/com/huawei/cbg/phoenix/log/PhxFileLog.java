/*
 * Writes log records to a dated text file under the app's cache directory, formatting and writing
 * each record on one background handler thread shared by every instance. getInstance builds a
 * single instance whose constructor starts a separate thread. That thread picks the directory,
 * trims old files when the folder has reached its size cap, and opens an append-mode writer. Until
 * that thread finishes, mLogPrinter is null and log() drops records. After that, log() captures
 * the time, the caller's thread label, the level and the tag into a LogRecord and posts it, and
 * handleMessage formats it as one line on the logger thread.
 */
package com.huawei.cbg.phoenix.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.PrintWriterPrinter;
import android.util.Printer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 本地日志工具
 */
public class PhxFileLog extends BasePhxLog implements Handler.Callback {
    private static final String TAG = "phx:log:PhxFileLog";
    /**
     * One looper thread for every instance, started in the static block so that mLogHandler can
     * take its looper when the field is initialized.
     */
    private static final HandlerThread S_LOG_THREAD = new HandlerThread("logger-thread");

    private static final String DELETE_FILE_FAILED = "delete file failed";

    // 当前线程名和线程id
    private static final ThreadLocal<String> S_THREAD_INFO = new ThreadLocal<String>() {
        @Override
        protected final String initialValue() {
            // Runs once per thread on its first get(), so later records from that thread reuse the
            // cached "name(id)" label, for example "worker(17)".
            final Thread t = Thread.currentThread();
            return t.getName() + "(" + Long.toString(t.getId()) + ")";
        }
    };

    static {
        S_LOG_THREAD.start();
    }

    /**
     * 日志输出流
     */
    private volatile Printer mLogPrinter;
    /**
     * These are set by the init thread and kept only so that closeFileIO can close them.
     */
    private FileOutputStream fos = null;
    private OutputStreamWriter osw = null;
    private PrintWriter pw = null;
    /**
     * Only handleMessage uses this, on the single logger thread, which matters because
     * SimpleDateFormat is not thread-safe.
     */
    private SimpleDateFormat logTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
            Locale.getDefault());
    // 日志地址
    private String logFilePath;
    /**
     * Name of the subdirectory under the cache dir; the three-argument getInstance replaces it
     * with the caller's string.
     */
    private String logPath = "logs";
    /**
     * 单一线程处理消息
     */
    private final Handler mLogHandler = new Handler(S_LOG_THREAD.getLooper(), this);
    /**
     * Reused for every message and cleared each time; only the logger thread touches it.
     */
    private final StringBuilder mLogBuffer = new StringBuilder();
    /**
     * The first getInstance call fixes the level, path and context, and later calls return the
     * same instance whatever arguments they pass.
     */
    private static PhxFileLog fileLog;

    // 日志目录最大占用空间
    private long spaceMaxSize = 10 * 1024 * 1024L;
    /**
     * This pattern names each day's file and is also used to parse the date prefix back out of
     * file names, so its length sets how many leading characters are parsed.
     */
    private String logDataFileName = "yyyy-MM-dd";

    /**
     * With the default 10 MiB cap, trimming stops once the folder is at or under 5 MiB.
     */
    private static final int SPACE_MAX_SIZE_HALF = 2;
    private static final long SPACE_MAX_SIZE_10L = 10;
    private static final int SPACE_MAX_SIZE_1024 = 1024;

    private PhxFileLog(int level, Context context) {
        super(level);
        initFile(context);
    }

    private PhxFileLog(int level, String logPath, Context context) {
        super(level);
        this.logPath = logPath;
        initFile(context);
    }

    /**
     * Each pass recomputes the folder size, finds the file whose name prefix parses to the
     * earliest date, and deletes it. It stops when the size is at most spaceMaxSize / 2, when
     * listing fails, or when a delete fails, so a file that can't be deleted does not cause an
     * endless loop.
     */
    private void deleteOverSizeFile(File folder) {
        while (true) {
            Log.i(TAG, "start deleteOverSizeFile");
            if (getFileSize(folder) <= spaceMaxSize / SPACE_MAX_SIZE_HALF) {
                return;
            }
            File[] files = folder.listFiles();
            if (files == null) {
                return;
            }
            int minPos = 0;
            try {
                SimpleDateFormat format = new SimpleDateFormat(logDataFileName, Locale.getDefault());
                // If a prefix fails to parse, the scan ends and the index chosen so far is
                // deleted, which is 0 if no earlier date was found.
                String minLogPath = files[0].getName().substring(0, logDataFileName.length());
                for (int i = 0; i < files.length; i++) {
                    String curLogPath = files[i].getName().substring(0, logDataFileName.length());
                    if (format.parse(curLogPath).getTime() < format.parse(minLogPath).getTime()) {
                        minPos = i;
                        minLogPath = curLogPath;
                    }
                }
            } catch (ParseException e) {
                Log.e(TAG, e.getMessage());
            }
            Log.i(TAG, "minPos : " + minPos);
            if (!files[minPos].delete()) {
                Log.e(TAG, DELETE_FILE_FAILED);
                return;
            }
        }
    }

    /**
     * Sums available() on a freshly opened stream per entry, which for a regular file gives its
     * length. Entries that can't be opened are logged and add nothing.
     */
    private long getFileSize(File folder) {
        long size = 0;
        File[] fileList = folder.listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    size += fis.available();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        return size;
    }

    /**
     * 获取file log
     *
     * @param level   日志级别
     * @param context 上下文
     * @return file log
     */
    public static synchronized PhxFileLog getInstance(int level, Context context) {
        if (fileLog == null) {
            fileLog = new PhxFileLog(level, context);
        }
        return fileLog;
    }

    /**
     * The appid becomes the log subdirectory name, but only if this call creates the singleton.
     */
    public static synchronized PhxFileLog getInstance(int level, String appid, Context context) {
        if (fileLog == null) {
            fileLog = new PhxFileLog(level, appid, context);
        }
        return fileLog;
    }

    /**
     * 日志目录
     */
    private File getLogCacheDir(Context context) {
        // The external cache is used only when free space exceeds spaceMaxSize; otherwise, or when
        // it is unavailable, the internal cache dir is used.
        long freeSpace = StorageSpace.getAvailableSize();
        // 预留空间是否足够
        boolean spaceExceed = (freeSpace - spaceMaxSize) > 0;
        File fit = context.getApplicationContext().getExternalCacheDir();
        if (fit == null || !spaceExceed) {
            fit = context.getApplicationContext().getCacheDir();
        }
        return fit;
    }

    /**
     * init.
     */
    private void initFile(Context context) {
        // With a null context mLogPrinter stays null, so every log() call is dropped.
        if (context == null) {
            return;
        }
        // Disk work runs off the caller's thread; records logged before mLogPrinter is assigned
        // are dropped.
        new Thread(() -> {
            File logDirFile;
            File dirName = getLogCacheDir(context);
            if (dirName != null) {
                logDirFile = new File(dirName, logPath);
                isLogsDirExists(logDirFile);
                long size = getFileSize(logDirFile);
                Log.i(TAG, "file size before new file: " + size);
                // The folder size is checked only here, when the logger starts.
                if (size >= spaceMaxSize) {
                    deleteOverSizeFile(logDirFile);
                }
            } else {
                mLogPrinter = null;
                return;
            }
            File logFile;
            PrintWriterPrinter printWriterPrinter = null;
            SimpleDateFormat format = new SimpleDateFormat(logDataFileName, Locale.getDefault());
            // One file per day, named from the date pattern plus ".log"; opening it in append mode
            // keeps lines written earlier that day.
            logFile = new File(logDirFile, format.format(new Date()) + ".log");
            try {
                logFilePath = logFile.getCanonicalPath();
                this.fos = new FileOutputStream(logFile, true);
                this.osw = new OutputStreamWriter(fos, StandardCharsets.UTF_8);
                // Autoflush makes each println reach the file without an explicit flush.
                this.pw = new PrintWriter(osw, true);
                printWriterPrinter = new PrintWriterPrinter(pw);
            } catch (IOException e) {
                Log.e(TAG, "Failed to init file logger");
            }
            // After an IOException this assigns null, which leaves file logging disabled.
            mLogPrinter = printWriterPrinter;
        }).start();
    }

    private void isLogsDirExists(File logDirFile) {
        if (!logDirFile.exists()) {
            boolean mkSuccess = logDirFile.mkdirs();
            try {
                Log.i(TAG, "mkdirs file:" + logDirFile.getCanonicalPath() + (mkSuccess ? " success" : " fail"));
            } catch (IOException e) {
                Log.e(TAG, "Failed to init file logger");
            }
        }
    }

    /**
     * Each close failure is logged and the remaining streams are still closed.
     */
    public void closeFileIO() {
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                Log.w(TAG, e.getMessage());
            }
        }
        if (osw != null) {
            try {
                osw.close();
            } catch (IOException e) {
                Log.w(TAG, e.getMessage());
            }
        }
        if (pw != null) {
            pw.close();
        }
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    @Override
    public boolean handleMessage(Message message) {
        // The line layout is time, level name, thread label, tag and message, separated by single
        // spaces.
        if (mLogPrinter != null) {
            mLogBuffer.setLength(0); // 清空上次的buffer数据
            final LogRecord logRecord = (LogRecord) message.obj;
            mLogBuffer.append(logTimeFormatter.format(logRecord.time))
                    .append(' ').append(getLevelName(logRecord.level))
                    .append(' ').append(logRecord.threadName)
                    .append(' ').append(logRecord.tag)
                    .append(' ').append(logRecord.message);
            mLogPrinter.println(mLogBuffer.toString());
        }
        return true;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable throwable) {
        // Checking here avoids queueing records while no file is open.
        if (mLogPrinter == null) {
            return;
        }
        final LogRecord logRecord = new LogRecord();
        logRecord.time = new Date();
        // The label is read on the calling thread before posting, so it names the caller rather
        // than the logger thread.
        logRecord.threadName = S_THREAD_INFO.get();
        logRecord.level = priority;
        // A null or empty tag is written as "Phoenix".
        if (TextUtils.isEmpty(tag)) {
            logRecord.tag = "Phoenix";
        } else {
            logRecord.tag = tag;
        }
        logRecord.message = message;
        final Message msg = Message.obtain();
        msg.obj = logRecord;
        mLogHandler.sendMessage(msg);
    }

    /**
     * Removes the cached label only for the thread that calls this.
     */
    public void unload() {
        S_THREAD_INFO.remove();
    }

    /**
     * Carries one record from log() to handleMessage through Message.obj.
     */
    static final class LogRecord {
        /**
         * 时间
         */
        Date time;

        /**
         * 线程名
         */
        String threadName;

        /**
         * 日志级别
         */
        int level;

        /**
         * 标签
         */
        String tag;

        /**
         * 消息
         */
        String message;
    }
}

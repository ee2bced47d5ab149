package com.huawei.netlive.common.utils;

import android.database.SQLException;
import android.media.MediaCasException;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;
import java.util.regex.Pattern;

import org.json.JSONException;

import unnamed.ContextHolder;
import unnamed.ThreadPoolHolder;

/**
 * 日志打印工具类
 *
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    private static String fileNamePrefix = "scene_render";

    private static boolean enabled = true;

    private static boolean writeToFile = true;

    /**
     * 日志级别
     */
    public enum LogLevel {
        VERBOSE(1),
        DEBUG(2),
        INFO(3),
        WARN(4),
        ERROR(5);

        final int level;

        LogLevel(int level) {
            this.level = level;
        }
    }

    private static LogLevel minLevel = LogLevel.INFO;

    private static final Pattern blankPattern = Pattern.compile("[\u00A0\u3000 ]{5,}");

    /**
     * Error级别日志
     *
     * @param tag TAG
     * @param msg 信息
     */
    public static void error(String tag, String msg) {
        log(tag, msg, LogLevel.ERROR);
    }

    /**
     * Error级别日志
     *
     * @param tag TAG
     * @param msg 信息
     * @param tr  Throwable
     */
    public static void error(String tag, String msg, Throwable tr) {
        log(tag, msg + System.lineSeparator() + describeThrowable(tr), LogLevel.ERROR);
    }

    /**
     * Error级别日志
     *
     * @param tag TAG
     * @param tr  Throwable
     */
    public static void error(String tag, Throwable tr) {
        log(tag, describeThrowable(tr), LogLevel.ERROR);
    }

    /**
     * debug级别日志
     *
     * @param tag TAG
     * @param msg msg
     */
    public static void debug(String tag, String msg) {
        log(tag, msg, LogLevel.DEBUG);
    }

    /**
     * info级别日志
     *
     * @param tag TAG
     * @param msg msg
     */
    public static void info(String tag, String msg) {
        log(tag, msg, LogLevel.INFO);
    }

    /**
     * warn级别日志
     *
     * @param tag TAG
     * @param msg msg
     */
    public static void warn(String tag, String msg) {
        log(tag, msg, LogLevel.WARN);
    }

    /**
     * 对日志内容进行去除传入的转义字符，防止日志注入
     *
     * @param logStr 日志内容
     * @return 过滤后日志内容
     */
    private static String sanitize(String logStr) {
        if (TextUtils.isEmpty(logStr)) {
            return logStr;
        }
        return replaceBlankChars(logStr.replace("\r",
                "[R]") // 转回车符
                .replace("%0d", "[R]")
                .replace("\n",
                        "[N]") // 转换行符
                .replace("%0a", "[N]")
                .replace("\f", "[F]") //其他转义字符
                .replace("%0c", "[F]")

                .replace("\b", "[B]") // 退格
                .replace("%08", "[B]")

                .replace("\u007F", "[D]") // 删除符
                .replace("%7f", "[D]")
                .replace("\u000B", "[V]") // 垂直制表符
                .replace("%0b", "[V]")

                .replace("\t", "[T]") // 制表符
                .replace("\\v", "[V]")
                .replace("%09", "[T]"));
    }

    /**
     * 文件以轮转的方式进行维护，按天打印
     *
     * @param level 日志级别
     * @param tag   日志打印类
     * @param msg   日志内容
     */

    private static void writeLog(LogLevel level, String tag, String msg) {
        appendToFile(level.name(), tag, msg);
    }

    private static void log(String tag, String logStr, LogLevel level) {
        if (!enabled || level.level < minLevel.level) {
            return;
        }
        String logTmp = logStr == null ? "" : logStr;
        logTmp = sanitize(logTmp);
        if (level == LogLevel.ERROR) Log.e(tag, logTmp);
        else if (level == LogLevel.WARN) Log.w(tag, logTmp);
        else if (level == LogLevel.INFO) Log.i(tag, logTmp);
        else if (level == LogLevel.DEBUG) Log.d(tag, logTmp);
        else if (level == LogLevel.VERBOSE) Log.v(tag, logTmp);

        writeLogAsync(tag, logTmp, level);
    }

    /**
     * 对日志种特殊空白字符进行替换
     *
     * @param logStr 日志内容
     * @return 过滤后日志内容
     */
    private static String replaceBlankChars(String logStr) {
        return logStr != null ? blankPattern.matcher(logStr).replaceAll("[NBSP]") : null;
    }

    /**
     * 文件以轮转的方式进行维护，按天打印
     *
     * @param content 打印信息
     */
    private static void writeLogAsync(String tag, String content, LogLevel level) {
        if (!writeToFile || ContextHolder.getAppContext() == null) {
            return;
        }
        try {
            ThreadPoolHolder.getScheduledExecutor(1, "LogUtils").execute(() -> writeLog(level, tag, content));
        } catch (Exception e) {
            Log.e(TAG, "writeLogAsync Exception: " + describeThrowable(e));
        }
    }

    /**
     * 文件以轮转的方式进行维护，按天打印
     *
     * @param level   日志级别
     * @param tag     日志打印类
     * @param content 打印信息
     */
    private static void appendToFile(String level, String tag, String content) {
        LocalDateTime localDateTime = LocalDateTime.now();
        //获取yyyy-MM-dd本地时间
        String nowDate = localDateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        //获取yyyy-MM-dd HH:mm:ss本地时间

        String nowDateTime = localDateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String logContent = nowDateTime + " [" + level + "]-[" + tag + "]-" + content;
        String fileDirectory = getLogDirectory();

        try {
            File externalDir = ContextHolder.getAppContext().getExternalFilesDir(fileDirectory);
            if (externalDir == null) {
                return;
            }
            String canonicalPath = externalDir.getCanonicalPath();
            File directory = new File(canonicalPath);
            if (!directory.exists() && !directory.mkdirs()) {
                return;
            }
            File logFile = new File(directory.toString(), fileNamePrefix + "_" + nowDate + ".log");
            if (!logFile.exists() && !logFile.createNewFile()) {
                return;
            }
            try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(logFile, true),
                    StandardCharsets.UTF_8);
                 BufferedWriter bufferWriter = new BufferedWriter(outputStreamWriter)) {
                bufferWriter.write(logContent);
                bufferWriter.newLine();
            }
        } catch (IOException e) {
            Log.e(TAG, "writeLogToFile Exception: " + describeThrowable(e));
        }
    }

    /**
     * 获取日志目录路径
     *
     * @return 日志目录路径
     */
    public static String getLogDirectory() {
        return "app_logs" + File.separator + "run" + File.separator;
    }

    /**
     * 部分异常打印信息进行脱敏
     *
     * @param throwable Throwable对象
     * @return String
     */
    private static String describeThrowable(Throwable throwable) {
        boolean normalException = throwable instanceof FileNotFoundException ||
                throwable instanceof SQLException || throwable instanceof BindException;
        boolean asyncException = throwable instanceof ConcurrentModificationException
                || throwable instanceof MissingResourceException
                || throwable instanceof JarException;
        boolean vmThreadException = throwable instanceof OutOfMemoryError ||
                throwable instanceof StackOverflowError;
        boolean jsonException = throwable instanceof JSONException;
        boolean mediaTransferException = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && throwable instanceof MediaCasException.InsufficientResourceException;
        if (normalException || asyncException || vmThreadException || jsonException || mediaTransferException) {
            return stackTraceToString(throwable);
        }
        return throwable.getMessage();
    }

    private static String stackTraceToString(Throwable throwable) {
        String throwableName = throwable.getClass().getName();
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        StringBuilder throwableInfo = new StringBuilder(throwableName);
        throwableInfo.append(System.lineSeparator());
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            String className = stackTraceElement.getClassName();
            String fileName = stackTraceElement.getFileName();
            String methodName = stackTraceElement.getMethodName();
            int lineNumber = stackTraceElement.getLineNumber();
            throwableInfo.append("       at [className: ")
                    .append(className)
                    .append(", fileName: ")
                    .append(fileName)
                    .append(", methodName: ")
                    .append(methodName)
                    .append(", lineNumber: ")
                    .append(lineNumber)
                    .append("]")
                    .append(System.lineSeparator());
        }
        return throwableInfo.toString();
    }
}

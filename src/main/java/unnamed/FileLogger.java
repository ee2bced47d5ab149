/*
 * Appends timestamped entries to a single log file at a fixed path. Before each write,
 * cleanOldLogs copies the file to a log_<millis>.txt copy once it reaches 50 MB, empties it, and
 * deletes one old file when the folder holds more than four. The singleton is created when the
 * class loads, and its constructor creates the log file if it does not exist.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public final class FileLogger {

    private static final String logDir = FileUtils2.getLogDirPath();

    private static final String logFile = FileUtils2.getLogFilePath();

    private static FileLogger instance = new FileLogger();

    private FileLogger() {
        if (!FileUtils2.fileExists(logFile)) {
            FileUtils2.createFile(logFile);
        }
    }

    private void rotateLogFile() {
        Date date = new Date();
        // The copy is named log_ followed by the current time in epoch milliseconds, and that
        // underscore is what cleanOldLogs looks for when pruning.
        String logCopyPath = "log_" + date.getTime() + ".txt";
        File log = new File(logFile);
        String logCopy = logDir + File.separator + logCopyPath;
        if (!FileUtils2.fileExists(logCopy)) {
            FileUtils2.createFile(logCopy);
        }
        FileUtils2.copyFile(logFile, logCopy);
        // 删除旧日志文件
        if (FileUtils2.deleteRecursively(log) && !FileUtils2.fileExists(logFile)) {
            FileUtils2.createFile(logFile);
        }
    }

    private void cleanOldLogs() {
        File f = new File(logDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        File[] files = f.listFiles();
        // When the folder is empty or cannot be listed, the method stops after createDirectory,
        // and there is no rotation or pruning on this call.
        if (files == null || files.length <= 0) {
            FileUtils2.createDirectory("");
            return;
        }

        // 日志太大时，进行轮替
        File myLog = new File(logFile);
        long length = myLog.length();
        long size = 50;
        // 50 * 1024 * 1024 = 52,428,800 bytes; a file of that size or larger is rotated.
        if (length >= size * 1024 * 1024) {
            rotateLogFile();
        }

        // 保存log个数
        files = f.listFiles();
        int logNum = 4;
        if (files == null || files.length <= logNum) {
            return;
        }
        // Files are sorted oldest first, and only the first name with an underscore is deleted, so
        // at most one file goes per call and names without an underscore are passed over.
        Arrays.sort(files, new LastModifiedComparator());
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.getName().contains("_")) {
                FileUtils2.deleteRecursively(file);
                break;
            }
        }
    }

    public static FileLogger getInstance() {
        if (instance == null) {
            instance = new FileLogger();
        }
        return instance;
    }

    @SuppressLint("SimpleDateFormat")
    public void log(String tag, String msg) {
        Log.e("TAG", "log: " + msg);
        cleanOldLogs();

        // The pattern does not pad hours, minutes or seconds, so 9:05:03 prints as 9:5:3.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd H:m:s");
        String entry = "Time:" + dateFormat.format(new Date());
        entry = entry + ",Message:" + msg;
        entry = entry + "\n";
        appendToFile(tag, entry);
    }

    public void appendToFile(String tag, String msg) {
        // 打开文件，第二个参数表示继续写入
        try (OutputStreamWriter outputStream = new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8);
             BufferedWriter bufferedWriter = new BufferedWriter(outputStream)) {
            // log's entry already ends in \n, and this adds another \n plus newLine, so each entry
            // is followed by two blank lines.
            bufferedWriter.write(msg + "\n");
            bufferedWriter.newLine();
            bufferedWriter.flush();
        } catch (IOException e) {
            // A failed write is only reported to logcat, and the entry is lost.
            Log.i("error", "error");
        }
    }

    private static class LastModifiedComparator implements Comparator<File>, Serializable {

        private static final long serialVersionUID = -531527243118485605L;

        @Override
        public int compare(File f1, File f2) {
            // Sorts by ascending last-modified time, mapping the difference to -1, 0 or 1.
            long diff = f1.lastModified() - f2.lastModified();
            if (diff > 0) {
                return 1;
            }
            if (diff == 0) {
                return 0;
            }
            return -1;
        }
    }
}

package com.huawei.acceptance.libcommon.tools.file;

import android.content.Context;
import android.os.Environment;

import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the app's storage folders.
 */
public final class AppFileUtils {
    private AppFileUtils() {
    }

        /**
     * The folder of the documents the app exports (the data-analysis reports).
     */
    public static String getDocDir() {
        Context context = SingleApplication.getInstance().getApplicationContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        return (dir == null ? new File(context.getFilesDir(), "doc") : dir).getPath();
    }

    /**
     * The app's own folder on the phone's storage.
     */
    public static String getAppDir() {
        Context context = SingleApplication.getInstance().getApplicationContext();
        File dir = context.getExternalFilesDir(null);
        return (dir == null ? context.getFilesDir() : dir).getPath();
    }

    /**
     * The folder of the saved product checklists.
     */
    public static String getChecklistDir() {
        return getAppDir() + File.separator + "Checklist";
    }

    /**
     * The path of an existing file, or "" when the path is empty or names no file.
     */
    public static String getFilePath(String path) {
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            return "";
        }
        return new File(path).getPath();
    }

    /**
     * The app's folder of that name (made when missing), ending in a separator.
     */
    public static String getDirectoryPath(String name) {
        File dir = new File(SingleApplication.getInstance().getApplicationContext().getFilesDir(), name);
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /**
     * The path of an existing folder, or "" when the path is empty or names no folder.
     */
    public static String getDirPath(String path) {
        if (path == null || path.isEmpty() || !new File(path).isDirectory()) {
            return "";
        }
        return new File(path).getPath();
    }

/**
     * Deletes a file, or a folder with everything in it; null does nothing.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /**
     * The app's own files folder, ending in "/".
     */
    public static String getRootDir() {
        return SingleApplication.getInstance().getApplicationContext().getFilesDir().getPath() + "/";
    }

    /**
     * Writes data to dir/name, making the folder when it is missing.
     */
    public static void saveFile(String dir, String name, byte[] data) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("no folder " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(data);
        }
    }

    /**
     * Closes a stream, ignoring null and a failing close.
     */
    public static void closeStream(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            // nothing more to release
        }
    }
}

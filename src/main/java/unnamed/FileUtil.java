/*
 * Small file helpers that report failures only through the log: recursive deletion, recursive
 * search with a FileFilter, whole-file UTF-8 text reading and writing, and saving a Bitmap as
 * JPEG. deletePath and deleteFilesIn call each other to walk a directory tree depth first,
 * removing children before their parent. No method here throws on an I/O failure, and readTextFile
 * returns an empty string instead.
 */
package unnamed;

import android.graphics.Bitmap;

import com.huawei.netlive.common.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class FileUtil {
    private static final String TAG = "common_FileUtil";

    /**
     * 删除指定目录下的所有文件.包括目录.
     *
     * @param dir
     *         路径
     * @param files
     *         目录下的文件
     */
    private static void deleteFilesIn(String dir, File[] files) {
        // listFiles gives null for a plain file or an unreadable directory; treating that as no
        // children lets deletePath go on to delete the path itself.
        files = Optional.ofNullable(files).orElse(new File[0]);

        for (final File child : files) {
            if (child.isDirectory()) {
                // Subdirectories go back through deletePath, so their contents are removed before
                // they are.
                deletePath(dir + File.separator + child.getName());
            } else {
                deleteFile(child);
            }
        }
    }

    /**
     * The files the filter accepts in the folder and all folders below it; none for a folder that
     * cannot be read.
     */
    public static List<File> findFiles(String dir, FileFilter filter) {
        List<File> found = new ArrayList<>(16);
        File[] children = new File(dir).listFiles();
        if (children == null) {
            return found;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Directories are only descended into and never added, and the filter sees files
                // only.
                found.addAll(findFiles(child.getPath(), filter));
            } else if (filter.accept(child)) {
                found.add(child);
            }
        }
        return found;
    }

    /**
     * 删除指定目录下的所有文件.包括目录.
     *
     * @param dir
     *         路径
     */
    public static void deletePath(String dir) {
        final File file = new File(dir);
        if (!file.exists()) {
            return;
        }
        try {

            // Children must be deleted first because File.delete fails on a non-empty directory.
            deleteFilesIn(dir, file.listFiles());

            deleteFile(file);
        } catch (Exception ex) {
            LogUtils.error(TAG, ex);
        }
    }

    private static void deleteFile(File file) {
        // A failed delete returns false and is only logged, so callers cannot detect it.
        boolean deleteFlag = file.delete();
        LogUtils.info(TAG, "delete File " + deleteFlag);
    }

    /**
     * 读取路径文件
     *
     * @param fileName
     *         路径
     *
     * @return String
     */
    public static String readTextFile(String fileName) {
        File sdCardFile = new File(fileName);
        String readString = "";
        try (BufferedInputStream stream = new BufferedInputStream(new FileInputStream(sdCardFile))) {
            // The buffer is sized from available() and filled by a single read whose byte count is
            // only logged. A missing file raises FileNotFoundException, and "" is returned.
            byte[] input = new byte[stream.available()];
            int readCount = stream.read(input);
            LogUtils.info(TAG, "readSDFile," + readCount);
            readString = new String(input, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            LogUtils.error(TAG, ex);
        }
        return readString;
    }

    /**
     * 将图片以JPEG格式保存到指定路径，并回收图片
     *
     * @param bitmap 文件
     * @param filePath  路径
     */
    public static void saveBitmapAsJpeg(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                boolean state = file.createNewFile();
                LogUtils.info(TAG, "saveBitmap.file state: " + state);
                // Uses quality 50 on the 0 to 100 JPEG scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                out.flush();
            }
        } catch (IOException | IllegalStateException e) {
            LogUtils.error(TAG, e);
        } finally {
            // The bitmap is recycled whether or not the write succeeded, so the caller must not
            // use it after this call.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 写入文件到指定路径
     *
     * @param fileName
     *         路径
     * @param content
     *         文件
     * @param append
     *         是否追加写入
     */
    public static void writeTextFile(String fileName, String content, boolean append) {
        if (content == null) {
            LogUtils.info(TAG, "saveSdFile() parameter content is null!");
            return;
        }

        // With append true the text is added to the end of an existing file; with false it
        // replaces the file's contents.
        try (OutputStream stream = new BufferedOutputStream(new FileOutputStream(fileName, append))) {
            stream.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ex) {
            LogUtils.error(TAG, ex);
        }
    }
}

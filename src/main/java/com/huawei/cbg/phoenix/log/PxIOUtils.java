/*
 * File helpers for the log package: recursive delete, stream copy and read, and zip extraction
 * with limits. unzipFiles checks both paths, opens the zip and creates the target dir, then
 * startEnumeration walks the entries and writes each file through writlToFile. Extraction aborts
 * when an entry resolves outside the target, when more than 1024 files are written, or when an
 * entry exceeds 100 MiB.
 */
package com.huawei.cbg.phoenix.log;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.util.file.PhxFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PxIOUtils {
    private static final String TAG = "phx:core:PxIOUtils";
    private static final String PATH_STR = "/";

    //限制解压后大小在100M
    private static final int ZIP_ENTRY_SIZE_LIMIT = 1024 * 1024 * 100;


    private PxIOUtils() {
    }

    /**
     * Converts to MiB and accepts values up to 100. For example, 104857600 bytes gives exactly
     * 100.0 and returns true, while one more byte returns false. A null argument throws on
     * unboxing.
     */
    public static boolean checkFileSizeIsLimit(Long fileSize) {
        double maxFileSize = fileSize / (double) (1024 * 1024);
        return maxFileSize <= 100;
    }

    private static void creatDirs(File file) {
        if (!file.exists()) {
            if (!file.mkdirs()) {
                PhX.log().e(TAG, "mkdir file fail");
            }
        }
    }

    /**
     * Deletes the children first and ignores their results, then deletes the file itself, and
     * returns whether it is gone. A file that doesn't exist counts as success.
     */
    public static boolean deleteFileRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] list = file.listFiles();
            if (list != null) {
                for (File child : list) {
                    deleteFileRecursively(child);
                }
            }
            if (!file.delete()) {
                PxLogUtils.e(TAG, "delete dir fail");
            }
        } else {
            if (!file.delete()) {
                PxLogUtils.e(TAG, "delete file fail");
            }
        }
        return !file.exists();
    }

    /**
     * Copies in 4 KiB chunks until end of stream; it closes and flushes neither stream.
     */
    public static void dumpStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buf = new byte[4096];
        int len;
        while ((len = inputStream.read(buf)) != -1) {
            outputStream.write(buf, 0, len);
        }
    }

    /**
     * Returns null on a read failure or an unsupported encoding, which is also an IOException. The
     * input stream is closed in every case.
     */
    public static String readAsString(InputStream inputStream, String encoding) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            dumpStream(inputStream, outputStream);
            return outputStream.toString(encoding);
        } catch (IOException exp) {
            PhX.log().i(TAG, exp.getMessage());
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException exp) {
                PhX.log().w(TAG, "", exp);
            }

            try {
                outputStream.close();
            } catch (IOException e) {
                PhX.log().w(TAG, "", e);
            }
        }
    }

    /**
     * Returns true after all entries are processed, and false on the first failed write, path
     * escape or count overrun. The zip is closed in finally either way.
     */
    private static boolean startEnumeration(ZipFile targetFile, File pathFile) throws IOException {
        try {
            Enumeration<? extends ZipEntry> enumeration = targetFile.entries();
            int fileCount = 0;
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = enumeration.nextElement();
                String name = zipEntry.getName();
                InputStream inputStream = targetFile.getInputStream(zipEntry);
                // Joins the canonical target path and the entry name, replacing every '*' with
                // '/'.
                String filePath = (pathFile.getCanonicalPath() + PATH_STR + name).replaceAll("\\*", "/");
                // Keeps everything before the last '/'; for a directory entry ending in '/', that
                // is the directory itself.
                String resolvedPath = filePath.substring(0, filePath.lastIndexOf('/'));
                // Entries rejected by isFilePathRight are skipped and do not fail the extraction.
                if (!PhxFileUtils.isFilePathRight(new File(resolvedPath), resolvedPath)) {
                    continue;
                }
                creatDirs(new File(resolvedPath));
                File inFile = new File(filePath);
                if (!PhxFileUtils.isFilePathRight(inFile, filePath)) {
                    continue;
                }
                if (!inFile.isDirectory()) {
                    File file = PhxFileUtils.getFile(filePath);
                    String canonicalPathString = file.getCanonicalPath();
                    // Canonical resolution collapses "..", so an entry that lands outside the
                    // target dir aborts the whole extraction.
                    if (canonicalPathString.startsWith(pathFile.getCanonicalPath())) {
                        if (writlToFile(inputStream, file)) {
                            fileCount++;
                        } else {
                            return false;
                        }
                    } else {
                        PhX.log().e(TAG, "File is outside extraction target directory");
                        return false;
                    }
                    // Only written files are counted, and the check runs after writing, so the
                    // 1025th file is written before the method returns false.
                    if (fileCount > 1024) {
                        PhX.log().e(TAG, "The fileCount is over 1024 limit");
                        return false;
                    }
                }
            }
            return true;
        } finally {
            try {
                targetFile.close();
            } catch (IOException exp) {
                PhX.log().w(TAG, "", exp);
            }
        }
    }

    /**
     * Returns quietly when the path checks fail and throws IOException when extraction fails. The
     * zip is closed on both the error and success paths.
     */
    public static void unzipFiles(File targetFile, File pathFile) throws IOException {
        if (!verificationFile(targetFile, pathFile)) {
            return;
        }
        ZipFile zipFile = new ZipFile(PhxFileUtils.getFile(targetFile.getCanonicalPath()));
        try {
            creatDirs(pathFile);
            if (!startEnumeration(zipFile, pathFile)) {
                throw new IOException("unzip files fail");
            }
        } catch (Throwable exp) {
            try {
                zipFile.close();
            } catch (Throwable suppressed) {
                exp.addSuppressed(suppressed);
            }
            throw exp;
        }
        zipFile.close();
    }

    private static boolean verificationFile(File targetFile, File pathFile) throws IOException {
        if (!PhxFileUtils.isFilePathRight(targetFile.getCanonicalPath())) {
            PhX.log().e(TAG, "params zipFile path is not right");
            return false;
        }
        if (!PhxFileUtils.isFilePathRight(pathFile.getCanonicalPath())) {
            PhX.log().e(TAG, "params pathFile path is not right");
            return false;
        }
        return true;
    }

    /**
     * Counts bytes as they are copied and returns false once the total passes 100 MiB, leaving the
     * bytes already written in the file. Both streams are closed in every case.
     */
    private static boolean writlToFile(InputStream inputStream, File file) throws IOException {
        FileOutputStream out = null;
        int entrySize = 0;
        try {
            out = PhxFileUtils.openOutputStream(file);
            byte[] buffer = new byte[4096];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                entrySize += n;
                if (entrySize > ZIP_ENTRY_SIZE_LIMIT) {
                    PhX.log().e(TAG, "The file" + file.getName() + "is over 100M limit");
                    return false;
                }
                out.write(buffer, 0, n);
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    PhX.log().w(TAG, "", e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    PhX.log().w(TAG, "", e);
                }
            }
        }
        return true;
    }
}

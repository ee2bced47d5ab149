/*
 * Static file helpers: MD5 and CRC32 of a file's bytes, whole-file UTF-8 reads and writes through
 * Okio, deletion of plain files, and building a File under a directory created on demand. I/O
 * failures are logged and swallowed, so callers see null or a fallback value instead of an
 * exception.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.zip.CRC32;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    private FileUtils() {
    }

    public static String getMd5ByFile(File file) {
        String md5 = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Maps the whole file read-only from offset 0 to its current length. Any failure,
            // including a missing file, leaves md5 null.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(byteBuffer);
            // The signum 1 keeps the digest positive. The hex is padded with leading zeros
            // to 32 characters.
            BigInteger bi = new BigInteger(1, md.digest());
            md5 = String.format("%032x", bi);
        } catch (Exception e) {
            MLog.w(TAG, "", e);
        } finally {
            IOUtils.close(in);
        }
        return md5;
    }

    public static String calculateCrc32(File file) {
        String result = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // A file that cannot be opened gives null here, while read errors inside crc32 come
            // back as "0".
            result = String.valueOf(crc32(in));
        } catch (IOException e) {
            MLog.w(TAG, "", e);
        } finally {
            IOUtils.close(in);
        }
        return result;
    }

    /**
     * Reads to the end of the stream in 4096-byte chunks and passes only the count actually read.
     * The result is an unsigned 32-bit value, from 0 to 4294967295.
     */
    private static long crc32(InputStream input) {
        CRC32 crc32 = new CRC32();
        byte[] buffer = new byte[4096];
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(input);
            int count = 0;
            while ((count = bufferedInputStream.read(buffer)) != -1) {
                crc32.update(buffer, 0, count);
            }
            return crc32.getValue();
        } catch (IOException e) {
            MLog.w(TAG, "", e);
        } finally {
            IOUtils.close(bufferedInputStream);
        }
        return 0;
    }

    public static String readString(File file) {
        String result = null;
        // A missing file returns null, the same result as a read failure.
        if (file.exists()) {
            BufferedSource in = null;
            try {
                in = Okio.buffer(Okio.source(file));
                result = in.readUtf8();
            } catch (IOException e) {
                MLog.w(TAG, "", e);
            } finally {
                IOUtils.close(in);
            }
        }
        return result;
    }

    public static void writeString(String content, File file) {
        BufferedSink out = null;
        try {
            // Okio.sink replaces any existing content rather than appending to it.
            out = Okio.buffer(Okio.sink(file));
            out.writeUtf8(content).flush();
        } catch (IOException e) {
            MLog.w(TAG, "", e);
        } finally {
            IOUtils.close(out);
        }
    }

    public static boolean deleteFile(File file) {
        // Returns true for a path that is absent or for a plain file just deleted. Returns false
        // for null, an existing directory or a failed delete.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    public static File newFile(String targetDir, String fileName) {
        File parentFile = new File(targetDir);
        if (!parentFile.exists()) {
            // Only the parent directory is created, and the mkdirs result is not checked.
            parentFile.mkdirs();
        }
        return new File(parentFile, fileName);
    }
}

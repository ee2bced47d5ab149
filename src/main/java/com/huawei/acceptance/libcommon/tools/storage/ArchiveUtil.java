package com.huawei.acceptance.libcommon.tools.storage;

import android.content.Context;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A floor picture comes from the controller as a zip: it is unpacked into a folder (its first file
 * named after the floor) and handed back as a stream. Pictures and unpacked files over
 * MAX_BYTES are refused.
 */
public final class ArchiveUtil {
    /** The largest picture the app takes: 10 MB. */
    public static final int MAX_BYTES = 10 * 1024 * 1024;

    private ArchiveUtil() {
    }

    public static boolean isOversize(int length) {
        return length > MAX_BYTES;
    }

    /**
     * Unpacks the zip's first file into dir as "floorId.png" and hands back its bytes; null when
     * the zip holds no file. An entry larger than MAX_BYTES, or one that leaves dir, is refused.
     */
    public static InputStream extractZip(String zipPath, String dir, Context context, String floorId)
        throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("no folder " + dir);
        }
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.isDirectory()) {
                    continue;
                }
                File target = new File(folder, floorId + ".png");
                if (!target.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
                    throw new IOException("entry outside the folder");
                }
                byte[] bytes = readLimited(zip);
                try (FileOutputStream out = new FileOutputStream(target)) {
                    out.write(bytes);
                }
                return new ByteArrayInputStream(bytes);
            }
        }
        return null;
    }

    /**
     * Tells the user why a picture was refused.
     */
    public static void showMessage(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private static byte[] readLimited(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read = in.read(buffer); read >= 0; read = in.read(buffer)) {
            if (out.size() + read > MAX_BYTES) {
                throw new IOException("entry too large");
            }
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}

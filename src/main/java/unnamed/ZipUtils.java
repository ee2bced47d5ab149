package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the files of a folder into a zip file.
 */
public final class ZipUtils {
    private ZipUtils() {
    }

    /**
     * Zips the plain files directly in folderPath (not the zip itself, not sub-folders) into
     * zipPath. False when the folder has no files or writing fails.
     */
    public static boolean compress(String folderPath, String zipPath) {
        File zipFile = new File(zipPath);
        File[] files = new File(folderPath).listFiles(file -> file.isFile() && !file.equals(zipFile));
        if (files == null || files.length == 0) {
            return false;
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                out.closeEntry();
            }
            return true;
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "zip fail");
            return false;
        }
    }
}

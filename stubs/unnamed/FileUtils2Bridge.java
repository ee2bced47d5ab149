// BRIDGE for the data layer: the members of unnamed/FileUtils2 (owned by another part) that
// FileLogger, ImageUtils and AppConstants use, in plain java.io form with the files kept under
// the temp folder. Delete this file when src/main/java/unnamed/FileUtils2.java is built.
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

final class FileUtils2 {
    private FileUtils2() {
    }

    static String getExternalRootPath() {
        return System.getProperty("java.io.tmpdir") + File.separator;
    }

    static String getLogDirPath() {
        return getExternalRootPath() + "Log";
    }

    static String getLogFilePath() {
        return getLogDirPath() + File.separator + "log.txt";
    }

    static boolean fileExists(String path) {
        return new File(path).exists();
    }

    static boolean createFile(String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    static boolean createDirectory(String path) {
        return new File(getExternalRootPath() + path).mkdirs();
    }

    static void copyFile(String oldPath, String newPath) {
        try {
            Files.copy(new File(oldPath).toPath(), new File(newPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return;
        }
    }

    static Boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            return;
        }
    }

    static String validatePath(String path) {
        return path;
    }

    static boolean isFileSizeWithinLimit(String path) {
        return new File(path).isFile();
    }
}

package unnamed;

import java.io.File;

/**
 * Checks paths before files are read or deleted.
 */
public class FileValidator {
    /**
     * A readable file.
     */
    public static boolean isValid(String path) {
        return isValidPath(path) && new File(path).isFile();
    }

    /**
     * An existing path that does not climb out of its folder.
     */
    public static boolean isValidPath(String path) {
        return path != null && !path.isEmpty() && !path.contains("..") && new File(path).exists();
    }
}

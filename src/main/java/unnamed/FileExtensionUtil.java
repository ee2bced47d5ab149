package unnamed;

/**
 * Extension of a file name, the text after its last dot.
 */
public final class FileExtensionUtil {
    private FileExtensionUtil() {
    }

    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int sep = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return dot < 0 || dot < sep ? "" : path.substring(dot + 1);
    }
}

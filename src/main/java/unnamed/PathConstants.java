/*
 * Builds both constants once when the class loads, from the app context: the directory with a
 * trailing separator, and that directory plus the file name.
 */
package unnamed;

import java.io.File;

public class PathConstants {
    /**
     * dir path
     */
    public static final String DIR_PATH;

    /**
     * file path
     */
    public static final String FILE_PATH;

    static {
        DIR_PATH = DirPathUtil.getDirPath(AppContext.getAppContext()) + File.separator;
        FILE_PATH = DirPathUtil.getDirPath(AppContext.getAppContext()) + File.separator + FileNameUtil.getFileName(AppContext.getAppContext());
    }
}

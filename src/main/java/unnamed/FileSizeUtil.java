package unnamed;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size of a file in megabytes.
 */
public final class FileSizeUtil {
    private FileSizeUtil() {
    }

    /**
     * @param path file path
     * @param scale decimal places kept
     * @return the file's size in MB (0 for a missing file)
     */
    public static double getSizeMb(String path, int scale) {
        long bytes = new File(path).length();
        return BigDecimal.valueOf(bytes).divide(BigDecimal.valueOf(1024L * 1024L), scale, RoundingMode.HALF_UP)
                .doubleValue();
    }
}

/*
 * Orders File objects by last-modified time, newest first, because the second file's time is
 * compared against the first's.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

final class FileTimeComparator implements Comparator {
    @Override
    public int compare(Object file1, Object file2) {
        long millisPast1 = ((File) file1).lastModified();
        long millisPast2 = ((File) file2).lastModified();
        return Long.compare(millisPast2, millisPast1);
    }
}

/*
 * Exposes the inherited glob listing as a public static entry point.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public final class PathListReader extends DirectoryGlobKt {
    /**
     * The arguments are passed through unchanged, and any IOException from listGlob propagates to
     * the caller.
     */
    public static List loadEntries(Path target, String glob, int reservedSlots, Object extension) throws IOException {
        return listGlob(target, glob, reservedSlots, extension);
    }
}

/*
 * Lists the directory entries whose names match a glob pattern, collecting them into a list before
 * returning. Once the directory stream is open, it is closed on both the success path and the
 * failure path, and any failure is rethrown after closing.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

class DirectoryGlobKt extends PathBase {
    public static final List<Path> listGlob(Path path, String glob) throws IOException {
        Intrinsics.checkNotNullParameter(path, "<this>");
        Intrinsics.checkNotNullParameter(glob, "glob");
        DirectoryStream<Path> newDirectoryStream = Files.newDirectoryStream(path, glob);
        List<Path> paths;
        try {
            Intrinsics.checkNotNull(newDirectoryStream);
            paths = ListUtil.toList(newDirectoryStream);
        } catch (Throwable th) {
            // Close the stream, passing along the failure, then rethrow it
            try {
                throw th;
            } finally {
                CloseableUtil.closeFinally(newDirectoryStream, th);
            }
        }
        // On the normal path the stream is closed with no pending failure, after the list is fully
        // collected.
        CloseableUtil.closeFinally(newDirectoryStream, null);
        return paths;
    }

    /**
     * Bit 0 of mask set means the caller left glob out, so "*" is used; for example, mask 1 lists
     * every entry whatever glob was passed.
     */
    public static List listGlobDefault(Path path, String glob, int mask, Object marker) throws IOException {
        if ((mask & 1) != 0) {
            glob = "*";
        }
        return listGlob(path, glob);
    }
}

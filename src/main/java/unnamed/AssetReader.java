/*
 * Copies an asset stream into memory in 4 KB chunks and decodes the whole byte array as UTF-8 only
 * at the end. Decoding at the end keeps multi-byte characters that are split across chunks intact.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a text file of the app's assets.
 */
public class AssetReader {
    public static String readString(String path, Context context) throws IOException {
        // try-with-resources closes the asset stream even when reading throws; the IOException
        // goes on to the caller.
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}

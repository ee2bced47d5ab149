/*
 * Reads streams into byte arrays and URL-decodes text, returning fallback values instead of
 * throwing.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;

public class StreamUtils {

    /**
     * Copies in 4096-byte chunks until read returns -1, and does nothing if either stream is null.
     */
    private static void copy(InputStream source, OutputStream target) throws IOException {
        if (source != null && target != null) {
            byte[] bytes = new byte[4096];
            int len;
            while((len = source.read(bytes)) != -1) {
                target.write(bytes, 0, len);
            }
        }
    }

    /**
     * 输入流转字节数组
     *
     * @param inputStream 要转的字节流
     * @return 返回{@code byte[]}数组
     */
    public static byte[] toByteArray(InputStream inputStream) {
        // Null input or an IOException yields an empty array. The input stream is left open, and
        // only the output buffer is closed.
        if (inputStream == null) {
            return new byte[0];
        }

        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            copy(inputStream, outputStream);
            return outputStream.toByteArray();
        } catch (IOException e) {
            DebugLog.log("HttpUtils", "toByteArray error");
            return new byte[0];
        }
    }

    /**
     * Decodes UTF-8 percent-encoding, so "a%20b+c" becomes "a b c". Any exception, for example
     * malformed "%zz", returns the input unchanged.
     */
    public static String decodeUrl(String text) {
        String str = text;
        try {
            str = URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            // ignore
        }
        return str;
    }
}

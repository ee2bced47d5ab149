/*
 * Reads a whole stream into memory as UTF-8 text and fails once more than maxBytes have arrived.
 * Four public names all call readAll, and readBoundedLines splits that text into lines.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a stream as UTF-8 text up to a size cap; a longer stream fails with an IOException.
 */
public final class StreamReader {
    private StreamReader() {
    }

    public static String readAll(InputStream in, long maxBytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        long total = 0;
        int count;
        while ((count = in.read(buffer)) != -1) {
            total += count;
            // The check runs before the chunk is written. With maxBytes 4096, a 4096-byte stream
            // passes, but a 4097th byte throws, and no chunk past the cap reaches out.
            if (total > maxBytes) {
                throw new IOException("stream exceeds " + maxBytes + " bytes");
            }
            out.write(buffer, 0, count);
        }
        // Decoding happens once at the end, so a multi-byte character split across two reads still
        // decodes whole. Invalid bytes become replacement characters.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static String readToString(InputStream in, long maxBytes) throws IOException {
        return readAll(in, maxBytes);
    }

    public static String readLimited(InputStream in, long maxBytes) throws IOException {
        return readAll(in, maxBytes);
    }

    public static String readBoundedString(InputStream in, long maxBytes) throws IOException {
        return readAll(in, maxBytes);
    }

    public static List<String> readBoundedLines(InputStream in, long maxBytes) throws IOException {
        List<String> lines = new ArrayList<>();
        // Lines are split only after the capped read, so line terminators count toward the cap.
        // readLine drops them, and an empty stream gives an empty list.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
            new java.io.ByteArrayInputStream(readAll(in, maxBytes).getBytes(StandardCharsets.UTF_8)),
            StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        return lines;
    }
}

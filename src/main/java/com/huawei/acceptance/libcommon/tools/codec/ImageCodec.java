package com.huawei.acceptance.libcommon.tools.codec;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A floor picture's bytes as the app keeps them: as text (Base64) in the settings, and as a
 * stream for decoding.
 */
public final class ImageCodec {
    private ImageCodec() {
    }

    public static String toEncodedString(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * The bytes of a Base64 text; null for null or text that is none.
     */
    public static byte[] fromEncodedString(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * All of a stream's bytes (the stream is closed); null when it cannot be read.
     */
    public static byte[] readBytes(InputStream stream) {
        if (stream == null) {
            return null;
        }
        try (InputStream in = stream; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            for (int read = in.read(buffer); read >= 0; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static InputStream toStream(byte[] bytes) {
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }
}

package com.huawei.acceptance.libcommon.helper.span;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Highlights a searched key in a result's text.
 */
public final class SpanUtils {
    private static final int HIGHLIGHT_COLOR = Color.rgb(0, 120, 215);

    private SpanUtils() {
    }

    /**
     * The text with each occurrence of the key (any case) coloured, or null when the text is empty,
     * the key is empty or the text does not hold it.
     */
    public static SpannableString highlight(String text, String key) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return null;
        }
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKey = key.toLowerCase(Locale.ROOT);
        int start = lowerText.indexOf(lowerKey);
        if (start < 0) {
            return null;
        }
        SpannableString span = new SpannableString(text);
        while (start >= 0) {
            span.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, start + key.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerKey, start + key.length());
        }
        return span;
    }
}
